package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

/**
 * Serves as both a wrapper and a collection so the runtime can call methods and index properties
 * on Math; per-instance state lives in the two fields below, while the two name arrays are static
 * and shared by every instance.
 */
public class JMath implements HalcWrap, HalcCollection
{
    /**
     * Object whose prototype is the second lookup level after dynprop; it is set once to
     * Global.Object and is also exposed as the value of the static "constructor" entry.
     */
    private JObject constructor;
    /**
     * Per-instance store holding both script-assigned properties and the static method entries
     * that setconprop registers.
     */
    public DynProp dynprop;

    /**
     * When the caller supplies a holder, it is filled in place to refer to this instance with type
     * 32, the same code valueOf uses. Global.Math is overwritten on every construction, so the
     * most recently built instance is the one published.
     */
    public JMath(HalcType hv)
    {
        Global.Math = this;
        this.dynprop = new DynProp();

        if(hv != null)
       {
            hv.obj = this;
            hv.type = 32;
        }

        // Read at construction time; getDynPropNames, getPropNames and getMethodNames dereference
        // its prototype without a null check, so Global.Object must already be set.
        this.constructor = Global.Object;
        // Runs after dynprop is created because the static method entries are written into it.
        setconprop(dynprop, this.constructor);
    }

    /**
     * Writes straight to the own-property store; a name equal to a constant such as PI is stored,
     * but getProp keeps returning the constant because it checks those names first.
     */
    public void setItem(HalcType name, HalcType value) throws HalcExcep
    {
        this.dynprop.setItem(name, value);
    }

    /**
     * Only the first element of names is used, so a multi-part name is treated as its first part,
     * and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public void setItem(HalcType[] names, HalcType value) throws HalcExcep
    {
        HalcType name = names[0];
        this.dynprop.setItem(name, value);
    }

    /**
     * Goes through getProp, so unlike the array overload this path also answers the eight constant
     * names.
     */
    public HalcType getItem(HalcType name) throws HalcExcep
    {
        return getProp(DynProp.toString(name));
    }

    /**
     * Looks up own properties, then the constructor's prototype, then the static method table;
     * constants are not handled here, so "PI" yields whatever those three stores hold rather than
     * Math.PI.
     */
    public HalcType getItem(HalcType[] names) throws HalcExcep
    {
        HalcType name = names[0];
        HalcType hv = this.dynprop.getItem(name);

        // A type-0 entry counts as missing, so a type-0 entry written into dynprop by getProp or
        // delete falls through to the prototype here.
        if((hv == null || hv.type == 0) && this.constructor != null)
            hv = this.constructor.prototype.getItem(name);

        if(hv == null || hv.type == 0)
           hv = this.dynprop.getStaticItem(name);

        return hv;
    }

    /**
     * Builds a one-dimensional HalcArray of type-9 elements, each holding one name from
     * getDynPropNames, in reverse order: names [a, b, c] become elements [c, b, a].
     */
    public HalcArray newEnum() throws HalcExcep
    {
        HalcArray harray = new HalcArray();
        HalcVector vProps = getDynPropNames();
        int vlength = vProps.size();

        // dim, sub and array must agree: one dimension whose length in sub[0] equals the array
        // length.
        harray.dim = 1 ;
        harray.sub = new int[1] ;
        harray.sub[0] = vlength;
        harray.array = new HalcType[vlength];

        // i runs from 0 to vlength-1 and reads index vlength-i-1, so an empty name list yields a
        // zero-length array with sub[0] = 0.
        for (int i = 0; i <= vlength -1; i++)
        {
            harray.array[i] = new HalcType();
            harray.array[i].obj = vProps.elementAt(vlength - i - 1) ;
            harray.array[i].type = 9 ;
        }

        return harray;

    }

    /**
     * Collects the names an enumeration should see: own properties walked from last to first, then
     * prototype properties in order. A name is skipped if it is listed in propNames, and a
     * prototype name is also skipped if the own store already supplied it.
     */
    public HalcVector getDynPropNames()
    {
        HalcVector vProps = new HalcVector();
        HalcVector vDynProps = this.dynprop.getProperties();
        // Goes through the prototype's dynprop directly rather than its getPropNames, so only the
        // prototype's own dynamic names are considered.
        HalcVector vProtoProps = this.constructor.prototype.dynprop.getProperties();

        if(vDynProps != null)
        {
            for(int i = vDynProps.size() - 1; i >= 0; i--)
            {
                Object keyName = vDynProps.elementAt(i);
                // DynProp.isStaticProp matches names against propNames, which lists the eight
                // constants and every name setconprop registers, so the static method entries are
                // left out of enumeration.
                if(!DynProp.isStaticProp(propNames, keyName.toString()))
                    vProps.addElement(keyName);
            }
        }
        if(vProtoProps != null)
        {
            int vlength = vProtoProps.size()-1 ;
            for (int i=0; i <= vlength; i++)
            {
                Object keyName = vProtoProps.elementAt(i);
                // The contains check stops a name defined both here and on the prototype from
                // appearing twice.
                if(vProps.contains(keyName) == false &&
                !DynProp.isStaticProp(propNames, keyName.toString()))
                {
                    vProps.addElement(keyName);
                }
            }
        }
        return vProps;
    }

    /**
     * Returns every property name: own properties first, then the prototype's names, then all of
     * propNames, each added only if not already present. Unlike getDynPropNames, this list
     * includes the built-in names.
     */
    public String[] getPropNames()
    {
        HalcVector vProps = this.dynprop.getProperties();

        String[] xProps = this.constructor.prototype.getPropNames();
        // Both loops walk their arrays backwards, so later built-in names precede earlier ones in
        // the result; valueOf comes before abs.
        for(int i=xProps.length-1; i>=0; i--)
        {
            if(!vProps.contains(xProps[i]))
                vProps.addElement(xProps[i]);
        }

        for(int i=propNames.length-1; i>=0; i--)
        {
            if(!vProps.contains(propNames[i]))
                vProps.addElement(propNames[i]);
        }

        int vSize = vProps.size();
        String keyNames[] = new String[vSize];
        vProps.copyInto(keyNames);
        return keyNames;
    }

    /**
     * Gathers own properties whose value has type 16, the code invokeM requires before calling a
     * value, then the prototype's method names, then every name in methNames, skipping duplicates
     * as it adds them.
     */
    public String[] getMethodNames()
    {
        HalcVector vProps = new HalcVector();
        // The name list and the value table come from the same store; each key is looked up in the
        // table below.
        HalcHashtable vValue = this.dynprop.getPropertiesValue();
        HalcVector vKeys = this.dynprop.getProperties();

        if(vKeys != null)
        {
            for(int i=vKeys.size() - 1; i>=0; i--)
            {
                Object keyName = vKeys.elementAt(i);
                // Each key reported by getProperties is expected to have a value in
                // getPropertiesValue, because the type check dereferences it without a null test.
                HalcType propValue = (HalcType)vValue.get(keyName);
                if(propValue.type == 16)
                    vProps.addElement(keyName);
            }
        }

        // Prototype method names come after own ones, so an own function shadows a prototype
        // method of the same name without producing a duplicate.
        String[] xKeyNames = this.constructor.prototype.getMethodNames();
        int vlength = xKeyNames.length-1;
        for(int i=vlength; i>=0; i--)
            if(vProps.contains(xKeyNames[i])==false)
                vProps.addElement(xKeyNames[i]);

        vlength = methNames.length-1;
        for(int i=vlength; i>=0; i--)
            if(vProps.contains(methNames[i])==false)
            vProps.addElement(methNames[i]);

        int vSize = vProps.size();
        String keyNames[] = new String[vSize];
        vProps.copyInto(keyNames);
        return keyNames;
    }

    /**
     * This is the only setProp form that changes state; the array overload below discards its
     * arguments.
     */
    public void setProp(String propName, HalcType prop) throws HalcExcep
    {
        this.dynprop.setProp(propName, prop);
    }

    /**
     * Accepts and discards the call; nothing is written.
     */
    public void setProp(String propName, HalcType [] args) throws HalcExcep
    {
    }

    /**
     * The eight constant names are answered first with fresh type-7 values carrying the number in
     * d, so no stored property can replace them. Any other name falls through the own store, the
     * prototype and the static table, and a miss ends in a type-0 value, never null.
     */
    public HalcType getProp(String propName) throws HalcExcep
    {
        // Plain equals comparisons are case-sensitive, so "pi" is not a constant and goes to the
        // property lookups.
        if(propName.equals("E"))
        {
            HalcType hvRes = new HalcType();
            hvRes.type = 7;
            hvRes.d = Math.E ;
            return hvRes;
        }
        else if(propName.equals("LN2"))
        {
            HalcType hvRes = new HalcType();
            hvRes.type = 7;
            hvRes.d = 0.6931471805599453 ;
            return hvRes;
        }
        else if(propName.equals("LN10"))
        {
            HalcType hvRes = new HalcType();
            hvRes.type = 7;
            hvRes.d = 2.302585092994046 ;
            return hvRes;
        }
        else if(propName.equals("LOG2E"))
        {
            HalcType hvRes = new HalcType();
            hvRes.type = 7;
            hvRes.d = 1.4426950408889634 ;
            return hvRes;
        }
        else if(propName.equals("LOG10E"))
        {
            HalcType hvRes = new HalcType();
            hvRes.type = 7;
            hvRes.d = 0.4342944819032518 ;
            return hvRes;
        }
        else if(propName.equals("PI"))
        {
            HalcType hvRes = new HalcType();
            hvRes.type = 7;
            hvRes.d = Math.PI ;
            return hvRes;
        }
        else if(propName.equals("SQRT1_2"))
        {
            HalcType hvRes = new HalcType();
            hvRes.type = 7;
            hvRes.d = 0.7071067811865476;
            return hvRes;
        }
        else if(propName.equals("SQRT2"))
        {
            HalcType hvRes = new HalcType();
            hvRes.type = 7;
            hvRes.d = 1.4142135623730951 ;
            return hvRes;
        }

        // Own properties take priority, so a script-assigned property hides a prototype property
        // of the same name.
        HalcType hv = this.dynprop.getProp ( propName );
        if(hv != null && hv.type != 0)
            return hv;
        // Both the constructor and its prototype are checked for null here, unlike the
        // name-listing methods above.
        if(this.constructor != null && this.constructor.prototype != null)
        {
            hv = this.constructor.prototype.getProp ( propName );
            if(hv != null && hv.type != 0)
            {
                // When the name is found on the prototype and is not a built-in, a type-0 entry is
                // recorded under it in dynprop before the prototype value is returned. Later reads
                // still skip that entry because type 0 counts as absent.
                if(!DynProp.isStaticProp(propNames, propName))
                {
                    HalcType undef = new HalcType ();
                    undef.type = 0 ;
                    setProp(propName, undef);
                }
                return hv ;
            }

        }

        // Reached for the names setconprop registered: "abs" returns its type-16 entry holding a
        // JMethObj, unless an own or prototype property of that name was found first.
        if(this.dynprop != null)
        {
            hv = this.dynprop.getStaticProp( propName );
            if(hv != null && hv.type != 0)
                return hv ;
        }
        // Returned instead of null so callers can test the type field alone.
        hv = new HalcType ();
        hv.type = 0 ;

        return hv ;
    }

    public void setDeftProp(HalcType propValue) throws HalcExcep
    {
    }

    /**
     * Computes the default value by calling whatever toString resolves to through getProp, with
     * this object as the receiver. A result of type 32 or 16 is rejected, a HalcExcep propagates,
     * and any other exception is swallowed; in each failing case the result falls back to a type-9
     * empty string.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
        HalcType res = null ;
        try
        {
            HalcType hv = getProp("toString") ;
            // With no override in the own or prototype stores, getProp resolves toString to the
            // static entry from setconprop.
            if(DataOpt.getType(hv) == 16)
            {
                res = ((JsFunction)hv.obj).invokeSelf(this);
            }

            if(res != null)
            {
                // An object-like or function result is not accepted as a default value and is
                // replaced by the fallback below.
                byte restype = DataOpt.getType(res);
                if(restype == 32 || restype == 16)
                res = null;
            }
        }
        catch(HalcExcep e) { throw e; } catch(Exception e)
        {
        }

        // Reached when toString is not callable, when it returned null or a rejected type, or when
        // it threw something other than HalcExcep.
        if(res == null)
        {
            HalcType hv = new HalcType() ;
            hv.obj = "" ;
            hv.type = 9 ;
            return hv ;
        }

        return res;

    }

    /**
     * Dispatches one argument by index: the number from getMethodId is the name's position in
     * methNames, so "floor" is case 9. The two-argument methods get a single value here: atan2 and
     * pow give NaN, while max and min receive the same argument twice, so max(x) yields x's
     * numeric value.
     */
    public HalcType invokeMeth(String methName, HalcType args) throws HalcExcep
    {
        HalcType res = null;

        // An unknown name gives -1, which skips the switch and ends in a type-0 result.
        int b = getMethodId(methNames, methName);

        if(b != -1)
        {
            switch(b)
            {
                case 0: return abs(args);
                case 1: return acos(args);
                case 2: return asin(args);
                case 3: return atan(args);
                case 4: {
                    res = new HalcType();
                    res.type = 7;
                    res.d = Double.NaN ;
                    break;
                }
                case 5: return ceil(args);
                // Case 6 is "constructor": the call goes to Global.Object's invokeSelf with this
                // object as the receiver, using the receiver-only overload when args is null.
                case 6: if(args == null) return this.constructor.invokeSelf(this);
                            else return this.constructor.invokeSelf(this, args);
                case 7: return cos(args);
                case 8: return exp(args);
                case 9: return floor(args);
                case 10: return log(args);
                case 11: return max(args, args);
                case 12: return min(args, args);
                case 13: {
                    res = new HalcType();
                    res.type = 7;
                    res.d = Double.NaN ;
                    break;
                }
                case 14:{
                    res = new HalcType();
                    res.type = 7;
                    // random ignores args; Math.random yields a double in [0, 1).
                    res.d = random() ;
                    break;
                }
                case 15: return round(args);
                case 16: return sin(args);
                case 17: return sqrt(args);
                case 18: return tan(args);
                case 19: return HalctoString();
                case 20: return valueOf();
            }
        }

        // Only the cases that break instead of returning, and unknown names, reach here; res is
        // still null only for an unknown name.
        if(res == null)
        {
            res = new HalcType() ;
            res.type = 0 ;
        }
        return res;
    }

    /**
     * Dispatches an argument array by the same index. args must hold as many elements as the
     * chosen method reads (two for atan2, max, min and pow, one for the other math functions), or
     * ArrayIndexOutOfBoundsException is thrown. Extra elements are ignored, so max(1, 5, 9)
     * compares only 1 and 5 and gives 5.0.
     */
    public HalcType invokeMeth(String methName, HalcType[] args) throws HalcExcep
    {
        HalcType res = null;

        int b = getMethodId(methNames, methName);

        // No -1 guard is needed: -1 matches no case and falls through to the type-0 result.
        switch(b)
        {
            case 0: return abs(args[0]);
            case 1: return acos(args[0]);
            case 2: return asin(args[0]);
            case 3: return atan(args[0]);
            case 4: return atan2(args[0], args[1]);
            case 5: return ceil(args[0]);
            // The whole array is forwarded here, whereas the math methods pick out single
            // elements.
            case 6: return this.constructor.invokeSelf(this, args);
            case 7: return cos(args[0]);
            case 8: return exp(args[0]);
            case 9: return floor(args[0]);
            case 10: return log(args[0]);
            case 11: return max(args[0], args[1]);
            case 12: return min(args[0], args[1]);
            case 13: return pow(args[0], args[1]);
            case 14:{
                res = new HalcType();
                res.type = 7;
                res.d = random() ;
                break;
            }
            case 15: return round(args[0]);
            case 16: return sin(args[0]);
            case 17: return sqrt(args[0]);
            case 18: return tan(args[0]);
            case 19: return HalctoString();
            case 20: return valueOf();
        }

        if(res == null)
        {
            res = new HalcType() ;
            res.type = 0 ;
        }
        return res;
    }

    /**
     * Resolves the method as a property through getProp instead of the methNames switch, so
     * script-assigned functions and prototype functions can be called as well as the built-ins;
     * "delete" is intercepted before any lookup.
     */
    public HalcType invokeM(String methName, HalcType args) throws HalcExcep
    {
        if(methName.equals("delete") == true)
        {
            return  delete(args);
        }
        else
        {
            // getProp never returns null, so the null test only matters if that changes; a type-0
            // result means the name was not found anywhere.
            HalcType hv = getProp(methName);
            if(hv == null || hv.type == 0)
                throw new HalcExcep(1,
                "Oracle9iAS Migration Kit for ASP JScript runtime error \'800a01b6\'", "runtime.resource.JSRuntmErrRes");

            // A name bound to anything other than a non-null type-16 value is rejected with error
            // code 4, while a missing name got code 1 above.
            if(hv.obj != null && hv.type == 16)
            {
                HalcType res = null;
                // A null args selects the receiver-only invokeSelf overload.
                if(args != null)
                    res = ((JsFunction)hv.obj).invokeSelf(this, args);
                else
                    res = ((JsFunction)hv.obj).invokeSelf(this);

                // A null function result is turned into type 0 so callers never receive null.
                if(res == null)
                {
                    res = new HalcType();
                    res.type = 0;
                }

                return res ;
            }
            else
                throw new HalcExcep(4,
                "Oracle9iAS Migration Kit for ASP JScript runtime error \'800a138a\'" , "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Uses the same resolution and error codes as the single-argument form, but "delete" is not
     * intercepted, so it is looked up like any other property name.
     */
    public HalcType invokeM(String methName, HalcType [] args) throws HalcExcep
    {
        HalcType hv = getProp(methName);
        if(hv == null || hv.type == 0)
            throw new HalcExcep(1,
            "Oracle9iAS Migration Kit for ASP JScript runtime error \'800a01b6\'", "runtime.resource.JSRuntmErrRes");

        if(hv.obj != null && hv.type == 16)
        {
            HalcType res = ((JsFunction)hv.obj).invokeSelf(this, args);
            if(res == null)
            {
                res = new HalcType();
                res.type = 0;
            }
            return res ;
        }
        else
            throw new HalcExcep(4,
                "Oracle9iAS Migration Kit for ASP JScript runtime error \'800a138a\'" , "runtime.resource.JSRuntmErrRes");
    }

    /**
     * Removes a property by name. When the prototype also defines the name, the own entry is
     * overwritten with type 0 instead of being removed; because type 0 counts as absent, reads
     * then resolve to the prototype value. The result is always a type-1 value with l = 1, whether
     * or not anything was removed.
     */
    public HalcType delete(HalcType args) throws HalcExcep
    {
        String keyName = null;
        try
        {
            // A conversion failure is ignored and leaves keyName null, which is then passed on to
            // the prototype and dynprop calls.
            keyName = PublicOpt.toString(args);
        }
        catch(Exception oje)
        {
        }
        HalcType propValue = null;
        if(this.constructor != null && this.constructor.prototype != null)
            propValue = this.constructor.prototype.getProp(keyName);
        // A type-0 prototype result counts as missing, so the own entry is removed outright.
        if(propValue != null && propValue.type != 0)
        {
            HalcType undef = new HalcType () ;
            undef.type = 0 ;
            this.dynprop.setProp(keyName, undef);
        }
        else
            this.dynprop.delete(keyName);
        HalcType res = new HalcType();
        res.l = 1;
        res.type = 1 ;
        return res ;
    }

    /**
     * Reference counting does nothing for this object: addRef ignores inc, and hasRef below always
     * reports true.
     */
    public void addRef( int inc)
    {
    }

    public boolean hasRef()
    {
        return true ;
    }

    /**
     * No underlying host object is exposed for Math.
     */
    public Object getObject()
    {
        return null ;
    }

    /**
     * Returns the same fixed type name for every instance, whatever properties it holds.
     */
    public String getTypeName()
    {
        return "JScriptTypeInfo";
    }

    /**
     * Reports that a default value exists; getDeftProp supplies it.
     */
    public boolean hasDefProp()
    {
        return true;
    }

    /**
     * Keeps integer-like results as integers. Types 1, 3 and 4 return type 3 with the absolute
     * value of l, and whole-valued doubles are narrowed to type 4: -3.0 gives type 4 with l = 3,
     * while -2.5 gives type 7 with d = 2.5. Strings are parsed and narrowed the same way; blank
     * strings give 0 and unparseable ones give NaN.
     */
    public HalcType abs(HalcType arg1)
    {
        HalcType result = new HalcType();
        result.type = 7;
        double retVal;

        if(arg1 == null)
        {
            retVal = Double.NaN;
            result.d = retVal;
        }
        else
        {
            // getTrueType supplies the code that every branch below tests; the later methods rely
            // on the same call.
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 3 || argType == 4  || argType == 1)
            {
                result.type = 3;
                result.l = Math.abs(arg1.l);
                return result;
            }
            else if (argType == 7 || argType == 5)
            {
                // The (int) cast saturates, so a value outside int range such as 3e10 differs from
                // its cast and stays a type-7 double; NaN also fails the test.
                if(arg1.d == (int) arg1.d)
                {
                    result.type = 4 ;
                    result.l = (int)Math.abs(arg1.d);

                }
                else
                {
                result.type = 7 ;
                result.d = Math.abs(arg1.d);
                }
                return result;
            }
            else if (argType == 8)
            {
                // left as a double of 0
            }
            else if (argType == 0)
            {
                // Type 0 returns NaN immediately, without going through string parsing.
                retVal= Double.NaN;
                result.type = 7;
                result.d = retVal;
                return result;
            }
            else if(argType == 11)
            {
                // Type 11 maps to the integer 0, the same result as a blank string.
                result.type = 3;
                result.l = 0;
                return result;
            }
            else if (argType == 9 || argType == 13)
            {
                // Only types 9 and 13 are parsed as text here; unlike the other math methods, type
                // 32 is not converted and falls to the NaN branch at the end.
                String val = arg1.obj.toString();
                if(val.trim().equals(""))
                {
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                try
                {
                    // Double.valueOf accepts surrounding whitespace and forms such as "1e3" or
                    // "Infinity", so " -7 " gives type 4 with l = 7.
                    double dtmp = Double.valueOf(val).doubleValue();
                    if(dtmp == (int) dtmp)
                    {
                        result.type = 4;
                        result.l = (int)Math.abs(dtmp);
                    }
                    else
                    {
                    result.type = 7;
                    result.d = Math.abs(dtmp) ;
                    }

                }
                catch(NumberFormatException nfe)
                {
                    retVal = Double.NaN;
                    result.d = retVal;
                    return result;
                }
            }
            else
            {
                // Every type not listed above, including type 32, ends as a type-7 NaN.
                retVal = Double.NaN;
                result.d = retVal;
            }
        }
        return result;
    }

    /**
     * Returns a type-7 value in d. Math.acos gives NaN outside [-1, 1], so "2" yields NaN. Blank
     * strings and type 11 both give acos(0), which is PI/2, about 1.5708.
     */
    public HalcType acos(HalcType arg1)
    {
        HalcType result = new HalcType();
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            // Types 9, 32 and 13 are converted through the text of their object's toString; for
            // type 32 that text parses only if the wrapped object prints as a number.
            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                    retVal = Math.acos(0);
                else
                {
                    double dTemp;

                    try
                    {
                            dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                            dTemp = Double.NaN;
                    }
                    retVal = Math.acos(dTemp);
                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;

                return result;
            }
            else if(argType == 11)
            {
                retVal = (Math.PI / 2);
                result.type = 7;
                result.d = retVal;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.acos(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * Uses the same coercion as acos. Blank strings and type 11 return type 3 with l = 0, since
     * asin(0) is 0, and values outside [-1, 1] give NaN.
     */
    public HalcType asin(HalcType arg1)
    {
        HalcType result = new HalcType();
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                // The zero cases return an integer type rather than a type-7 0.0, so the result
                // type depends on how the zero arrived: "" gives type 3, while "0" gives type 7.
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 0;
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                            dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                            dTemp= Double.NaN;
                    }
                    retVal = Math.asin(dTemp);
                }
            }
            else if(argType == 11)
            {
                retVal = 0;
                result.type = 3;
                result.l = 0;
                return result;
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp= Double.NaN;
                }
                retVal = Math.asin(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * Follows the same coercion scheme. The zero inputs (blank string, type 11) return type 3 with
     * l = 0 early; other values go through Math.atan, so "1" gives about 0.7854.
     */
    public HalcType atan(HalcType arg1)
    {
        HalcType result = new HalcType();
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 0;
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        dTemp = Double.NaN;

                    }
                    retVal = Math.atan(dTemp);

                }
            }
            else if(argType == 11)
            {
                retVal = 0;
                result.type = 3;
                result.l = 0;

                return result;
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.atan(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * Converts both arguments with the shared rules, plus a type-1 case that reads l directly,
     * then calls Math.atan2 with arg1 as y and arg2 as x: atan2(1, 1) gives about 0.7854 and
     * atan2(1, -1) about 2.3562. A null in either position yields NaN.
     */
    public HalcType atan2(HalcType arg1, HalcType arg2)
    {
        HalcType result = new HalcType();
        result.type = 7;
        double retVal = 0;
        double arg11 = 0;
        double arg22 = 0;

        if(arg1 == null || arg2 == null|| (arg1 == null && arg2 == null))
            retVal= Double.NaN;
        else
        {
            byte arg1Type = PublicOpt.getTrueType(arg1);
            // This conversion of arg1 is repeated for arg2 below and again in max, min and pow, so
            // any change to the coercion rules must be made in all eight places.
            if(arg1Type == 9 || arg1Type == 32 || arg1Type == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    arg11 = 0;
                }
                else
                {
                    try
                    {
                        arg11 = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        arg11 = Double.NaN;
                    }
                }
            }
            else if(arg1Type == 11)
                arg11 = 0;
            else if(arg1Type == 0)
                arg11 = Double.NaN;
            else if(arg1Type == 1)
                arg11 = arg1.l;
            else
            {
                try
                {
                        arg11 = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        arg11 = Double.NaN;
                }
            }

            byte arg2Type = PublicOpt.getTrueType(arg2);
            // arg2 is converted with exactly the rules applied to arg1, so mixed inputs such as
            // ("1", 1) give the same result as (1, 1).
            if(arg2Type == 9 || arg2Type == 32 || arg2Type == 13)
            {
                if(arg2.obj.toString().trim().equals(""))
                {
                    arg22 = 0;
                }
                else
                {
                    try
                    {
                        arg22 = Double.valueOf(arg2.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        arg22 = Double.NaN;
                    }
                }

            }
            else if(arg2Type == 11)
                arg22 = 0;
            else if(arg2Type == 0)
                arg22 = Double.NaN;
            else if(arg2Type == 1)
                arg22 = arg2.l;
            else
            {
                try
                {
                        arg22 = PublicOpt.toDouble(arg2);
                }
                catch(Exception e)
                {
                        arg22 = Double.NaN;
                }
            }
            retVal = Math.atan2(arg11, arg22);
        }
        result.d = retVal;
        return result;
    }

    /**
     * Blank strings and type 11 return type 3 with l = 0. Other values are rounded up by Math.ceil
     * but stay type 7, so "2.1" gives d = 3.0 and "-2.1" gives d = -2.0.
     */
    public HalcType ceil(HalcType arg1)
    {
        HalcType result = new HalcType();
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 0;
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();

                    }
                    catch(Exception e)
                    {
                        dTemp = Double.NaN;
                    }
                    retVal = Math.ceil(dTemp);

                }
            }
            else if(argType == 11)
            {
                retVal = 0;
                result.type = 3;
                result.l = 0;

                return result;
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;

                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.ceil(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * The zero inputs map to cos(0) = 1 and are returned as type 3 with l = 1. Parsed values go
     * through Math.cos in radians, so "3.141592653589793" gives -1.0.
     */
    public HalcType cos(HalcType arg1)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 1;
                    result.type = 3;
                    result.l = 1;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        dTemp = Double.NaN;
                    }
                    retVal = Math.cos(dTemp);
                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;

                return result;
            }
            else if(argType == 11)
            {
                retVal = 1;
                result.type = 3;
                result.l = 1;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.cos(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * The zero inputs give exp(0) = 1 as type 3. "1" gives about 2.71828, and a large exponent
     * such as "1000" overflows to Infinity in d.
     */
    public HalcType exp(HalcType arg1)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 1;
                    result.type = 3;
                    result.l = 1;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();

                    }
                    catch(Exception e)
                    {
                        dTemp= Double.NaN;
                    }
                    retVal = Math.exp(dTemp);

                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;
                return result;
            }
            else if(argType == 11)
            {
                retVal = 1;
                result.type = 3;
                result.l = 1;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.exp(dTemp);
            }
        }

        result.d = retVal;
        return result;
    }

    /**
     * The zero inputs give type 3 with l = 0. Other values pass through Math.floor and stay type
     * 7, so "-2.1" gives -3.0.
     */
    public HalcType floor(HalcType arg1)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            // A whitespace-only string counts as blank after trim, just like an empty one.
            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 0;
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();

                    }
                    catch(Exception e)
                    {
                        dTemp = Double.NaN;
                    }
                    retVal = Math.floor(dTemp);
                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;
                return result;
            }
            else if(argType == 11)
            {
                retVal = 0;
                result.type = 3;
                result.l = 0;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.floor(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * Natural logarithm: Math.log gives NaN for negative input and -Infinity for 0.
     */
    public HalcType log(HalcType arg1)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    // The zero inputs return the text "-Infinity" as a type-9 string, not a
                    // number, whereas a parsed "0" reaches Math.log and yields a numeric -Infinity
                    // in d.
                    result.type = 9;
                    result.obj = "-Infinity";

                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        dTemp = Double.NaN;

                    }
                    retVal = Math.log(dTemp);
                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;
                return result;
            }
            else if(argType == 11)
            {
                result.type = 9;
                result.obj = "-Infinity";
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.log(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * Coerces both arguments with the shared rules and compares them with Math.max, which returns
     * NaN if either side is NaN: max("3", 7) gives 7.0, and max("abc", 7) gives NaN. The result
     * stays type 7 even when both inputs are integers.
     */
    public HalcType max(HalcType arg1, HalcType arg2)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;
        double arg11 = 0;
        double arg22 = 0;

        if(arg1 == null || arg2 == null|| (arg2 == null && arg1 == null))
            retVal= Double.NaN;
        else
        {
            byte arg1Type = PublicOpt.getTrueType(arg1);
            // In this method and in min and pow, type 1 is checked before type 0, unlike atan2;
            // since the tests are on distinct codes, the order does not change any result.
            if(arg1Type == 9 || arg1Type == 32 || arg1Type == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                    arg11 = 0;
                else
                {
                    try
                    {
                        arg11 = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        arg11 = Double.NaN;
                    }
                }
            }
            else if(arg1Type == 11)
                arg11 = 0;
            else if(arg1Type == 1)
                arg11 = arg1.l;
            else if(arg1Type == 0)
                arg11 = Double.NaN;
            else
            {
                try
                {
                        arg11 = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        arg11 = Double.NaN;
                }
            }

            byte arg2Type = PublicOpt.getTrueType(arg2);
            if(arg2Type == 9 || arg2Type == 32 || arg2Type == 13)
            {
                if(arg2.obj.toString().trim().equals(""))
                    arg22 = 0;
                else
                {
                    try
                    {
                        arg22 = Double.valueOf(arg2.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        arg22 = Double.NaN;
                    }
                }
            }
            else if(arg2Type == 11)
                arg22 = 0;
            else if(arg2Type == 1)
                arg22 = arg2.l;
            else if(arg2Type == 0)
                arg22 = Double.NaN;
            else
            {
                try
                {
                        arg22 = PublicOpt.toDouble(arg2);
                }
                catch(Exception e)
                {
                        arg22 = Double.NaN;
                }
            }
            retVal = Math.max(arg11, arg22);
        }

        result.d = retVal ;
        return result;
    }

    /**
     * Mirrors max, using Math.min. min("", 4) treats the blank string as 0 and gives 0.0, and
     * Math.min ranks -0.0 below 0.0.
     */
    public HalcType min(HalcType arg1, HalcType arg2)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;
        double arg11 = 0;
        double arg22 = 0;

        if(arg1 == null || arg2 == null|| (arg2 == null && arg1 == null))
            retVal= Double.NaN;
        else
        {
            byte arg1Type = PublicOpt.getTrueType(arg1);
            if(arg1Type == 9 || arg1Type == 32 || arg1Type == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                    arg11 = 0;
                else
                {
                    try
                    {
                        arg11 = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        arg11 = Double.NaN;
                    }
                }
            }
            else if(arg1Type == 11)
                arg11 = 0;
            else if(arg1Type == 1)
                arg11 = arg1.l;
            else if(arg1Type == 0)
                arg11 = Double.NaN;
            else
            {
                try
                {
                        arg11 = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        arg11 = Double.NaN;
                }
            }

            byte arg2Type = PublicOpt.getTrueType(arg2);
            if(arg2Type == 9 || arg2Type == 32 || arg2Type == 13)
            {
                if(arg2.obj.toString().trim().equals(""))
                    arg22 = 0;
                else
                {
                    try
                    {
                        arg22 = Double.valueOf(arg2.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        arg22 = Double.NaN;
                    }
                }
            }
            else if(arg2Type == 11)
                arg22 = 0;
            else if(arg2Type == 1)
                arg22 = arg2.l;
            else if(arg2Type == 0)
                arg22 = Double.NaN;
            else
            {
                try
                {
                        arg22 = PublicOpt.toDouble(arg2);
                }
                catch(Exception e)
                {
                        arg22 = Double.NaN;
                }
            }
            retVal = Math.min(arg11, arg22);

        }

        result.d = retVal;
        return result;
    }

    /**
     * Coerces base and exponent like max. A zero exponent returns type 3 with l = 1 before
     * Math.pow runs, even when the base is NaN; otherwise pow("2", "10") gives d = 1024.0.
     */
    public HalcType pow(HalcType arg1, HalcType arg2)
    {
        HalcType result = new HalcType();
        result.type = 7;
        double retVal = 0;
        double arg11 = 0;
        double arg22 = 0;

        // A null base or exponent gives NaN; the zero-exponent shortcut below is only reached when
        // both are present.
        if(arg1 == null || arg2 == null|| (arg2 == null && arg1 == null))
            retVal= Double.NaN;
        else
        {
            byte arg1Type = PublicOpt.getTrueType(arg1);
            if(arg1Type == 9 || arg1Type == 32 || arg1Type == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                    arg11 = 0;
                else
                {
                    try
                    {
                        arg11 = Double.valueOf(arg1.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        arg11 = Double.NaN;
                    }
                }
            }
            else if(arg1Type == 11)
                arg11 = 0;
            else if(arg1Type == 1)
                arg11 = arg1.l;
            else if(arg1Type == 0)
                arg11 = Double.NaN;
            else
            {
                try
                {
                        arg11 = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        arg11 = Double.NaN;
                }
            }

            byte arg2Type = PublicOpt.getTrueType(arg2);
            if(arg2Type == 9 || arg2Type == 32 || arg2Type == 13)
            {
                if(arg2.obj.toString().trim().equals(""))
                    arg22 = 0;
                else
                {
                    try
                    {
                        arg22 = Double.valueOf(arg2.obj.toString()).doubleValue();
                    }
                    catch(Exception e)
                    {
                        arg22 = Double.NaN;
                    }
                }
            }
            else if(arg2Type == 11)
                arg22 = 0;
            else if(arg2Type == 1)
                arg22 = arg2.l;
            else if(arg2Type == 0)
                arg22 = Double.NaN;
            else
            {
                try
                {
                        arg22 = PublicOpt.toDouble(arg2);
                }
                catch(Exception e)
                {
                        arg22 = Double.NaN;
                }
            }
            // Runs after both conversions, so a blank-string or type-11 exponent, each of which
            // becomes 0, also takes this path.
            if(arg22 == 0)
            {
                result.type = 3;
                result.l = 1;
                return result;
            }

            retVal = Math.pow(arg11, arg22);
        }

        result.d = retVal;
        return result;
    }

    /**
     * Delegates to java.lang.Math.random, returning a double in [0, 1); invokeMeth wraps it in a
     * type-7 value.
     */
    public double random()
    {
        return Math.random() ;
    }

    /**
     * String inputs are rounded with Math.round and returned as type 3 in l; other numeric inputs
     * stay type 7 in d. Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
     */
    public HalcType round(HalcType arg1)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 0;
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                else
                {
                    try
                    {
                        double dtemp = Double.valueOf(arg1.obj.toString()).doubleValue();
                        // The long returned by Math.round is cast to int before it is stored in l.
                        result.l = (int)Math.round(dtemp);
                        result.type = 3;
                        return result;
                    }
                    catch(Exception e)
                    {
                        retVal = Double.NaN;

                    }
                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;
                return result;
            }
            else if(argType == 11)
            {
                retVal = 0;
                result.type = 3;
                result.l = 0;
                return result;
            }
            else
            {
                // -1 is only a starting value; every branch below assigns rounded before it is
                // read.
                double rounded = -1;

                // Types 3 and 4 already hold a whole number in l, and type 7 reads d directly
                // without calling PublicOpt.
                if(argType == 3 || argType == 4 )
                    rounded = arg1.l;
                else if(argType == 7)
                    rounded = arg1.d;
                else
                {
                    if(argType == 0)
                    {
                        retVal = Double.NaN;
                        result.d = retVal;
                        return result;
                    }
                    try
                    {
                            rounded = PublicOpt.toDouble(arg1);
                    }
                    catch(Exception e)
                    {
                            rounded = Double.NaN;
                    }
                }

                // NaN is detected by its string form, since NaN never compares equal to itself.
                // Values beyond the long range, including the infinities, are returned unchanged
                // (1e20 stays 1e20), because Math.round would clamp them to Long.MAX_VALUE or
                // Long.MIN_VALUE.
                if((String.valueOf(rounded)).equals("NaN"))
                {
                    retVal = Double.NaN;
                    result.d = retVal;
                    return result;
                }
                else if(rounded > Long.MAX_VALUE | rounded < Long.MIN_VALUE)
                    retVal = rounded;
                else
                    retVal = Math.round(rounded);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * The zero inputs give type 3 with l = 0. Other values go through Math.sin in radians, so
     * "1.5707963267948966" gives 1.0.
     */
    public HalcType sin(HalcType arg1)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 0;
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();

                    }
                    catch(Exception e)
                    {
                        dTemp = Double.NaN;
                    }
                    retVal = Math.sin(dTemp);
                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;

                return result;
            }
            else if(argType == 11)
            {
                retVal = 0;
                result.type = 3;
                result.l = 0;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.sin(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * The zero inputs give type 3 with l = 0. Negative values give NaN from Math.sqrt, and "16"
     * gives 4.0 as type 7.
     */
    public HalcType sqrt(HalcType arg1)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 0;
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();

                    }
                    catch(Exception e)
                    {
                        dTemp = Double.NaN;
                    }
                    retVal = Math.sqrt(dTemp);
                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;

                return result;
            }
            else if(argType == 11)
            {
                retVal = 0;
                result.type = 3;
                result.l = 0;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.sqrt(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * The zero inputs give type 3 with l = 0. Other values use Math.tan in radians, so
     * "0.7853981633974483" gives a value very close to 1.0.
     */
    public HalcType tan(HalcType arg1)
    {
        HalcType result = new HalcType() ;
        result.type = 7;
        double retVal = 0;

        if(arg1 == null) retVal = Double.NaN;
        else
        {
            byte argType = PublicOpt.getTrueType(arg1);

            if(argType == 9 || argType == 32 || argType == 13)
            {
                if(arg1.obj.toString().trim().equals(""))
                {
                    retVal = 0;
                    result.type = 3;
                    result.l = 0;
                    return result;
                }
                else
                {
                    double dTemp;

                    try
                    {
                        dTemp = Double.valueOf(arg1.obj.toString()).doubleValue();

                    }
                    catch(Exception e)
                    {
                        dTemp = Double.NaN;
                    }
                    retVal = Math.tan(dTemp);
                }
            }
            else if(argType == 0)
            {
                retVal = Double.NaN;
                result.type = 7;
                result.d = retVal;

                return result;
            }
            else if(argType == 11)
            {
                retVal = 0;
                result.type = 3;
                result.l = 0;
                return result;
            }
            else
            {
                double dTemp;
                try
                {
                        dTemp = PublicOpt.toDouble(arg1);
                }
                catch(Exception e)
                {
                        dTemp = Double.NaN;
                }
                retVal = Math.tan(dTemp);
            }
        }
        result.d = retVal;
        return result;
    }

    /**
     * Returns this object wrapped as type 32, the same code the constructor writes into its
     * holder; no number is derived.
     */
    public HalcType valueOf()
    {
        HalcType result = new HalcType();
        result.type = 32;
        result.obj = this;

        return result;
    }

    /**
     * Fixed text, independent of any properties; HalctoString wraps it for script callers.
     */
    public String toString()
    {
        return "[object Math]";
    }

    /**
     * Wraps the fixed text as a type-9 value; this is what invokeMeth returns for "toString".
     */
    public HalcType HalctoString()
    {
        HalcType result = new HalcType();
        result.type = 9;
        result.obj = toString();
        return result;
    }

    /**
     * Registers the static method table in props. Every name in methNames gets a type-16 value;
     * all of them hold a JMethObj with that name except "constructor", which holds conprot.
     * getProp and getItem consult these entries last, after own and prototype properties.
     */
    private void setconprop(DynProp props, JObject conprot)
    {
        HalcType absMeth  = new HalcType();
        absMeth.type = 16;
        absMeth.obj = new JMethObj("abs") ;
        props.setStaticProp("abs", absMeth);

        HalcType acosMeth  = new HalcType();
        acosMeth.type = 16 ;
        acosMeth.obj = new JMethObj("acos") ;
        props.setStaticProp("acos", acosMeth);

        HalcType asinMeth  = new HalcType();
        asinMeth.type = 16 ;
        asinMeth.obj = new JMethObj("asin") ;
        props.setStaticProp("asin", asinMeth);

        HalcType atanMeth  = new HalcType();
        atanMeth.type = 16 ;
        atanMeth.obj = new JMethObj("atan") ;
        props.setStaticProp("atan", atanMeth);

        HalcType atan2Meth  = new HalcType();
        atan2Meth.type = 16 ;
        atan2Meth.obj = new JMethObj("atan2") ;
        props.setStaticProp("atan2", atan2Meth);

        HalcType ceilMeth  = new HalcType();
        ceilMeth.type = 16 ;
        ceilMeth.obj = new JMethObj("ceil") ;
        props.setStaticProp("ceil", ceilMeth);

        HalcType cosMeth  = new HalcType();
        cosMeth.type = 16 ;
        cosMeth.obj = new JMethObj("cos") ;
        props.setStaticProp("cos", cosMeth);

        // The constructor entry also uses type 16, so getMethodNames-style checks on the value
        // type treat it as callable.
        HalcType constructorProp  = new HalcType();
        constructorProp.type = 16 ;
        constructorProp.obj = conprot ;
        props.setStaticProp("constructor", constructorProp);

        HalcType expMeth  = new HalcType();
        expMeth.type = 16 ;
        expMeth.obj = new JMethObj("exp") ;
        props.setStaticProp("exp", expMeth);

        HalcType floorMeth  = new HalcType();
        floorMeth.type = 16 ;
        floorMeth.obj = new JMethObj("floor") ;
        props.setStaticProp("floor", floorMeth);

        HalcType logMeth  = new HalcType();
        logMeth.type = 16 ;
        logMeth.obj = new JMethObj("log") ;
        props.setStaticProp("log", logMeth);

        HalcType maxMeth  = new HalcType();
        maxMeth.type = 16 ;
        maxMeth.obj = new JMethObj("max") ;
        props.setStaticProp("max", maxMeth);

        HalcType minMeth  = new HalcType();
        minMeth.type = 16 ;
        minMeth.obj = new JMethObj("min") ;
        props.setStaticProp("min", minMeth);

        HalcType powMeth  = new HalcType();
        powMeth.type = 16 ;
        powMeth.obj = new JMethObj("pow") ;
        props.setStaticProp("pow", powMeth);

        HalcType randomMeth  = new HalcType();
        randomMeth.type = 16 ;
        randomMeth.obj = new JMethObj("random") ;
        props.setStaticProp("random", randomMeth);

        HalcType roundMeth  = new HalcType();
        roundMeth.type = 16 ;
        roundMeth.obj = new JMethObj("round") ;
        props.setStaticProp("round", roundMeth);

        HalcType sinMeth  = new HalcType();
        sinMeth.type = 16 ;
        sinMeth.obj = new JMethObj("sin") ;
        props.setStaticProp("sin", sinMeth);

        HalcType sqrtMeth  = new HalcType();
        sqrtMeth.type = 16 ;
        sqrtMeth.obj = new JMethObj("sqrt") ;
        props.setStaticProp("sqrt", sqrtMeth);

        HalcType tanMeth  = new HalcType();
        tanMeth.type = 16 ;
        tanMeth.obj = new JMethObj("tan") ;
        props.setStaticProp("tan", tanMeth);

        HalcType toStringMeth  = new HalcType();
        toStringMeth.type = 16 ;
        toStringMeth.obj = new JMethObj("toString") ;
        props.setStaticProp("toString", toStringMeth);

        HalcType valueOfMeth  = new HalcType();
        valueOfMeth.type = 16 ;
        valueOfMeth.obj = new JMethObj("valueOf") ;
        props.setStaticProp("valueOf", valueOfMeth);

    }

    // binary search, so the name array must stay sorted
    private int getMethodId(String[] methName, String methName1)
    {
        // Returns the index of methName1 in methName, or -1 if it is absent; invokeMeth uses that
        // index as its case number.
        int b =-1;
        int lo = 0, hi = methName.length -1;
        int mid = (hi + lo)/2;

        // Worked example for "max" in methNames: lo=0, hi=20, mid=10 is "log" and "max" is
        // greater, so lo=11 and mid=15 is "round"; "max" is less, so hi=14 and mid=12 is "min";
        // "max" is less again, so hi=11 and mid=11 is "max", which returns 11. String.compareTo is
        // case-sensitive, so "Max" is not found.
        while(lo < hi +1)
        {
            int com =  methName1.compareTo(methName[mid]);
            if(com > 0)
            {
                lo = mid +1;
            }
            else if(com <0)
            {
                hi = mid -1;
            }
            else
            {
                // An exact match stops the loop at once; when the names differ, the loop ends once
                // lo passes hi.
                b = mid;
                break;
            }
            mid = (hi + lo)/2;
        }
        return b;
    }

    /**
     * A name's position here is its case number in both invokeMeth switches, so inserting a name
     * shifts every later case. The order follows String.compareTo, which puts "atan" before
     * "atan2" and "tan" before "toString".
     */
    private static String[] methNames = { "abs","acos","asin","atan","atan2","ceil","constructor","cos","exp","floor","log",
                                              "max","min","pow","random","round","sin","sqrt","tan","toString","valueOf"} ;

    /**
     * The names DynProp.isStaticProp checks when getDynPropNames and getProp decide whether a name
     * is built in; it holds the eight constants and all 21 names of the static method table, and
     * getPropNames appends every entry.
     */
    private static String[] propNames = { "E","LN2","LN10","LOG2E","LOG10E","PI","SQRT1_2","SQRT2","abs","acos","asin","atan",
                                        "atan2","ceil","constructor","cos","exp","floor","log","max","min","pow","random",
                                        "round","sin","sqrt","tan","toString","valueOf"} ;

    /**
     * Resets the property store through DynProp.init; the constructor field, the static name
     * arrays and Global.Math are left unchanged.
     */
    public void destroy() {
	    dynprop.init();
    }
}
