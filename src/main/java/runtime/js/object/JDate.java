/*
 * Implements the script runtime's global Date function object and routes the three ways scripts
 * use it. `new Date(...)` goes to newInstance, which hands a fresh holder to JNewDate. A plain
 * call goes to invokeSelf, which returns a date string. Static members go by name through
 * invokeMeth; parse rewrites loose date text before passing it to java.util.Date.parse, and UTC
 * fills omitted fields and shifts by the timezone offset. Property reads walk a chain: own dynprop
 * entries, the Function prototype, the static parse/UTC entries, then the Object prototype.
 * Enumeration and the name listings merge that same chain. The static helpers getRealType and
 * toNumber classify and coerce tagged HalcType values.
 */
package runtime.js.object;

import java.util.Date;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JDate implements JsFunction, HalcWrap, HalcCollection, JIntrinsic
{
    private double value = 0;
    private HalcType halvalue;
    /**
     * Built-in property names; getDynPropNames leaves them out of enumeration, getPropNames
     * appends them last, and getProp never shadows them with an undefined own entry.
     */
    private static String[] props = {"constructor", "prototype", "toString", "valueOf", "parse", "UTC"};
    /**
     * Built-in method names that getMethodNames appends after the own and inherited method names.
     */
    private static String[] meths = {"constructor", "toString", "valueOf", "parse", "UTC"};
    
    private String []sprops;
    private String []smeths;

    /**
     * Own properties of the Date function, plus the static parse and UTC entries that the
     * constructor registers.
     */
    public DynProp dynprop;
    /**
     * Set to Global.Function, so constructor.prototype in the lookups below is the Function
     * prototype, not the Date prototype.
     */
    public JFunction constructor;
    public JNewDate prototype;
    /**
     * Object prototype, the last link consulted when a name is not found on this object.
     */
    public JNewObj parentproto;
    private int type;
    /**
     * Holder filled by the most recent newInstance call; each call replaces it with a new
     * HalcType.
     */
    private HalcType This;


    /**
     * Publishes itself as Global.Date before anything else. Global.Object and Global.Function must
     * already be set, because parentproto and constructor are read from them here. parse and UTC
     * are stored as type 16 JMethObj entries so that getProp finds them as callable values. The
     * caller's holder is then filled with this object, tagged 16.
     */
    public JDate(HalcType This) 
    {
            Global.Date = this;
            dynprop = new DynProp();
            parentproto = Global.Object.prototype;
            constructor = Global.Function;
            prototype = new JNewDate();
            HalcType tmp = new HalcType();
            tmp.type = 16;
            tmp.obj = new JMethObj("parse");
            dynprop.setStaticProp("parse", tmp);
            
            tmp = new HalcType();
            tmp.type = 16;
            tmp.obj = new JMethObj("UTC");
            dynprop.setStaticProp("UTC", tmp);                     
            This.obj = (Object) this;
            This.type = 16;
    }
    
    public HalcWrap getConstructor() 
    {
        return constructor;
    }
    
    public HalcWrap getPrototype() 
    {
        return prototype;
    }
    
    /**
     * Each overload passes a new holder to a JNewDate constructor and returns that holder, so the
     * caller sees the new date only through what JNewDate stores in it; the local jo is not
     * returned.
     */
    public HalcType newInstance() throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This);
        return This;
    }


    public HalcType newInstance(boolean param) throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }


    public HalcType newInstance(short param) throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }


    public HalcType newInstance(int param) throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }


    public HalcType newInstance(long param) throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }


    public HalcType newInstance(double param) throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }


    public HalcType newInstance(float param) throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }


    public HalcType newInstance(String param) throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }
    
    public HalcType newInstance(HalcType param) throws HalcExcep
    {
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }
    
    public HalcType newInstance(HalcType param[]) throws HalcExcep
    { 
        This = new HalcType();
        JNewDate jo = new JNewDate(This, param);
        return This;
    }


    /**
     * A plain call ignores both self and any argument and returns the current date string from
     * date(). Any exception is turned into a null result instead of being propagated.
     */
    public HalcType invokeSelf(HalcWrap self)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    /**
     * Like the other invokeSelf overloads, the argument is ignored; the result comes only from
     * date().
     */
    public HalcType invokeSelf(HalcWrap self, boolean param)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public HalcType invokeSelf(HalcWrap self, short param)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public HalcType invokeSelf(HalcWrap self, int param)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public HalcType invokeSelf(HalcWrap self, long param)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public HalcType invokeSelf(HalcWrap self, float param)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public HalcType invokeSelf(HalcWrap self, double param)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public HalcType invokeSelf(HalcWrap self, String param)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public HalcType invokeSelf(HalcWrap self, HalcType param)
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public HalcType invokeSelf(HalcWrap self, HalcType param[])
    {
        try
        {
            return date();
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * Only index[0] is used. Each stage runs only while the result so far is null or type 0
     * (undefined), in this order: own properties, Function prototype, static parse/UTC, Object
     * prototype. The final result may still be null or undefined.
     */
    public HalcType getItem(HalcType index[]) throws HalcExcep
    {
        HalcType res = dynprop.getItem(index[0]);
        if ( (res == null || res.type == 0) && constructor != null)
        {
            res = constructor.prototype.getItem(index[0]);
        }  
        
        if (res == null || res.type == 0)
        {
            res = dynprop.getStaticItem(index[0]);
        }
        
        if ( (res == null || res.type == 0) && parentproto != null )
        {
            res = parentproto.getItem(index[0]);
        }
        return res;
    }

    /**
     * Writes go only to the own property table; inherited entries are never changed from here.
     */
    public void setItem(HalcType index[], HalcType value) throws HalcExcep
    {
        dynprop.setItem(index[0], value);
    }

    /**
     * Converts the key to a string and goes through getProp, so "prototype" and "length" get their
     * special handling, and inherited hits record an undefined own entry.
     */
    public HalcType getItem(HalcType index) throws HalcExcep
    {
        return getProp(DynProp.toString(index));
    }
    
    public void setItem(HalcType index, HalcType value) throws HalcExcep
    {
        dynprop.setItem(index, value);
    }
    
    /**
     * Builds a one-dimensional HalcArray of type 9 entries from getDynPropNames in reverse order;
     * names [a, b, c] yield the array [c, b, a].
     */
    public HalcArray newEnum() throws HalcExcep
    {
        HalcArray ret = new HalcArray();
        HalcVector data = getDynPropNames();
        int dim;
        dim = data.size();

        ret.dim = 1;
        ret.sub = new int[ret.dim];
        ret.sub[0] = dim;
        ret.array = new HalcType[dim];

        // Walks i from 0 to dim-1 while reading data from the back; when there are no names, the
        // array is empty and the loop does not run.
        for (int i = 0; i <= dim - 1; i++) 
        {
            ret.array[i] = new HalcType();
            ret.array[i].obj = data.elementAt(dim - i - 1);
            ret.array[i].type = 9;
        }
        return ret;
    }
 
    /**
     * Merges enumerable names along the lookup chain, skipping every built-in name in props. Own
     * names are taken last to first. Function prototype names are appended in order, and Object
     * prototype names are inserted right after the own names. Example: own [x, y], Function [f],
     * Object [p, q] gives [x, y, q, p, f].
     */
    public HalcVector getDynPropNames() 
    {
            HalcVector ctorCollection = null, protoCollection = null;

            HalcVector vec = new HalcVector();
            HalcVector collection = dynprop.getProperties();
            int j=0;
            
            if (constructor != null)
            {
                ctorCollection = constructor.prototype.dynprop.getProperties();
            }
            if (parentproto != null) 
            {
                protoCollection = parentproto.dynprop.getProperties();
            }
            if (collection != null) 
            {
                Object s;
                for(int i = collection.size() - 1; i >= 0; i--) 
                {
                    s = collection.elementAt(i);
                    if (!DynProp.isStaticProp(props, s.toString()))
                        vec.addElement(s);
                }
            } 
            // j marks the last own name (-1 when there are none), so the Object prototype names
            // below are inserted right after the own block, before the Function prototype names.
            j = vec.size() - 1;
            if (ctorCollection != null) 
            {
                int size = ctorCollection.size()-1;
                Object value;
                for (int i = 0; i <= size; i++) 
                {
                    value = ctorCollection.elementAt(i);
                    if (!vec.contains(value) && !DynProp.isStaticProp(props, value.toString()))
                        vec.addElement(value);
                }
            }

            if (protoCollection != null) 
            {
                Object s;

                for(int i = protoCollection.size() - 1; i >= 0; i--) 
                {
                    s = protoCollection.elementAt(i);

                    if (vec.contains(s) || DynProp.isStaticProp(props, s.toString()))
                        continue;

                    // Each insert goes one slot after the previous one; since the Object prototype
                    // list is walked from its end, those names end up reversed.
                    j++;
                    vec.insertElementAt(s, j);
                }
            }
            return vec;
	}   

        /**
         * Unlike getDynPropNames, this dereferences constructor and parentproto without null
         * checks, so both must be set. Names are added to the list returned by
         * dynprop.getProperties in this order: own names, Function prototype names, Object
         * prototype names, then props. Each group is walked from its end, and names already
         * present are skipped.
         */
        public String[] getPropNames() 
        {

            int i;
            HalcVector d = dynprop.getProperties();
            String []ctorcol = constructor.prototype.getPropNames();
            String []protocol= parentproto.getPropNames();

            for(i = ctorcol.length - 1; i >= 0; i--)
                if(!d.contains(ctorcol[i]))
                    d.addElement(ctorcol[i]);
             for(i = protocol.length - 1; i >= 0; i--)
                if(!d.contains(protocol[i])) 
                    d.addElement(protocol[i]);
            for(i = props.length - 1; i >= 0; i--) 
                if(!d.contains(props[i]))
                    d.addElement(props[i]);
            
            String rets[] = new String[d.size()];
            d.copyInto(rets);
            return rets;
        }

        /**
         * Collects own properties whose value is tagged 16, then the method names of the Function
         * and Object prototypes, then meths, skipping duplicates. values.get must find an entry
         * for every own property name, or the cast and field read fail.
         */
        public String[] getMethodNames() 
        {

            int i;
            HalcVector vec = new HalcVector();
            HalcHashtable values = dynprop.getPropertiesValue();
            HalcVector d = dynprop.getProperties();
            if (d != null)
            {
                Object s;
                for(i = d.size() - 1; i >= 0; i--)
                {
                    s = d.elementAt(i);
                    // only own properties holding a method
                    if (((HalcType) values.get(s)).type == 16)
                        vec.addElement(s);
                }
            }
            String []ctorcol = constructor.prototype.getMethodNames();
            String []protocol= parentproto.getMethodNames();

            for(i = ctorcol.length - 1; i >= 0; i--)
                if(!vec.contains(ctorcol[i]))
                    vec.addElement(ctorcol[i]);
            for(i = protocol.length - 1; i >= 0; i--)
                if(!vec.contains(protocol[i])) 
                    vec.addElement(protocol[i]);
            for(i = meths.length - 1; i >= 0; i--) 
                if(!vec.contains(meths[i]))
                    vec.addElement(meths[i]);
            
            String rets[] = new String[vec.size()];
            vec.copyInto(rets);
            return rets;
        }


    /**
     * Stores directly in the own table; an undefined (type 0) value is still treated as absent by
     * the lookups.
     */
    public void setProp(String name, HalcType value) throws HalcExcep
    {
        dynprop.setProp(name, value);
    }

    public void setProp(String name, HalcType value[]) throws HalcExcep
    {

    }

    /**
     * Resolves a name in this order: "prototype" (the Date prototype, tagged 40), "length" (a
     * fixed 7, tagged 3), own properties, Function prototype, static parse/UTC, Object prototype.
     * When nothing matches, it returns a new type 0 holder, so it never returns null.
     */
    public HalcType getProp(String name) throws HalcExcep
    {
        HalcType res = null;
        if (name.equals("prototype"))
        {
            res = new HalcType();
            res.obj = prototype;
            res.type = 40;
            return res;
        }
        else
        if (name.equals("length"))
        {
            res = new HalcType();
            res.type = 3;
            res.l = 7;
            return res;
        }
        // A null or type 0 own entry counts as missing, including the undefined entries that this
        // method itself records below.
        res = dynprop.getProp(name);
        if(res == null || res.type == 0) 
        {

            if (constructor != null && constructor.prototype != null) 
            {
                res = constructor.prototype.getProp(name);
                if(res != null && res.type != 0) 
                {
         
                    // On an inherited hit for a non-built-in name, an own entry holding undefined
                    // (type 0) is recorded. Because type 0 counts as missing, later reads still
                    // fall through to the inherited value.
                    if (!DynProp.isStaticProp(props, name)) 
                    {
                        HalcType undefined = new HalcType();
                        undefined.type = 0;
                        setProp(name, undefined);
                    }
                    return res;
                }
            }

            // Static entries are checked after the Function prototype, so a parse or UTC property
            // there would win over the ones registered in the constructor.
            res = dynprop.getStaticProp(name);
            if(res != null && res.type != 0) 
            {
                 return res;
            }

            if (parentproto != null)
            {
                // Reads the Object prototype's dynprop directly rather than its getProp, so only
                // its own table is consulted here.
                res = parentproto.dynprop.getProp(name);
                if(res != null && res.type != 0) 
                {
                    // The undefined own entry is recorded here only when constructor is set,
                    // unlike the earlier branch, which is already inside a constructor check.
                    if(constructor != null && !DynProp.isStaticProp(props, name)) 
                    {
                        HalcType undefined = new HalcType();
                        undefined.type = 0;
                        setProp(name, undefined);
                    }
                    return res;
                }
            }
            res = new HalcType();
            res.type = 0;
        }
        return res;
    }

    /**
     * "delete" is intercepted before any lookup. Any other name must resolve through getProp to a
     * type 16 value with a non-null object; a defined non-function value raises HalcExcep code 4,
     * and an undefined one raises code 1. A null param calls the no-argument invokeSelf, and this
     * object is always passed as self.
     */
    public HalcType invokeM(String name, HalcType param) throws HalcExcep
    {
        HalcType res = new HalcType();
        JsFunction m;
        HalcType mfunc;

        if(name.equals("delete")) 
            return delete(param);
        
        mfunc = getProp(name);
        if (mfunc != null && mfunc.type != 0)
        {
            if( mfunc != null && mfunc.obj != null && mfunc.type == 16 )
                m = (JsFunction) mfunc.obj;
            else
                throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                        "runtime.resource.JSRuntmErrRes");
        }
        else
        {
            throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                    "runtime.resource.JSRuntmErrRes");
        }
        if(param != null)
            res = m.invokeSelf(this, param);
        else
            res = m.invokeSelf(this);
        
        return res;
    }

    /**
     * Same lookup and error codes as the single-argument form, but with no "delete" shortcut; the
     * argument array is handed to the function unchanged.
     */
    public HalcType invokeM(String name, HalcType param[]) throws HalcExcep
    {  
        JsFunction m;
        HalcType mfunc;
        mfunc = getProp(name);
        if (mfunc != null && mfunc.type != 0)
        {
            if( mfunc != null && mfunc.obj != null && mfunc.type == 16 )
                m = (JsFunction) mfunc.obj;
            else
                throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                        "runtime.resource.JSRuntmErrRes");
        }
        else
        {
            throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                    "runtime.resource.JSRuntmErrRes");
        }
        return m.invokeSelf(this, param);
    }
    
    /**
     * Dispatches built-in names directly, without property lookup. parse returns a type 4
     * millisecond count, or a type 7 NaN when parsing fails. Names it does not handle yield a type
     * 0 result.
     */
    public HalcType invokeMeth(String name, HalcType param0) throws HalcExcep
    {
        HalcType res = new HalcType();
        if(name.equals("constructor")) 
        {
            if(param0 == null) 
                return constructor.invokeSelf(this);
            else
	        {
                return constructor.invokeSelf(this, param0);
            }
        } 
        if(name.equals("valueOf")) 
            return valueOf();
        else
        if(name.equals("toString")) 
            return ObjtoString();
        else
        if(name.equals("parse"))
        {
            res = new HalcType();
            // parse is called twice, once for the NaN test and once for the value; because it has
            // no side effects on this object, both calls give the same result.
            if (!Double.isNaN(parse(param0)) )
            {
                res.l = (long)parse(param0);
                res.type = 4;
            }
            else
            {
                res.d = Double.NaN;
                res.type = 7;
            }
            return res;
        }
        else
        if(name.equals("UTC"))
        {
            // With one argument, UTC runs as UTC(year, 0, 1). For example, UTC(2000) is computed
            // from year 2000, month 0, day 1, and the overload chain adds zero time fields. With
            // no argument, the year is 0.
            HalcType argsC[] = new HalcType[3];
            for (int i = 0; i < 3; i++)
            {
                argsC[i] = new HalcType();
            }
            if(param0 == null)
            {
                argsC[0].type = 3;
                argsC[0].l = 0;
            }
            else
                argsC[0] = param0;
            argsC[1].type = 3;
            argsC[1].l = 0;
            argsC[2].type = 3;
            argsC[2].l = 1;
            double tmp = UTC(argsC[0], argsC[1], argsC[2]);
            if(Double.isNaN(tmp))
            {
                res.d = tmp;
                res.type = 7;
            }
            else
            {
                res.l = (long)tmp;
                res.type = 4;
            }
            return res;
        }
        else
            res.type = 0;
        return res;
    }

    /**
     * Array form of invokeMeth. parse reads param[0], so the array must not be empty. UTC passes
     * two to seven arguments through positionally, and a two-argument call gets day 1.
     */
    public HalcType invokeMeth(String name, HalcType param[]) throws HalcExcep
    {
        HalcType res = new HalcType();
        if(name.equals("constructor"))
        {
            return constructor.invokeSelf(this, param);
        }
        if(name.equals("valueOf"))
            return valueOf();
        else
        if(name.equals("toString"))
            return ObjtoString();
        else
        if(name.equals("parse"))
        {
            res = new HalcType();
            if (!Double.isNaN(parse(param[0])))
            {
                res.l = (long)parse(param[0]);
                res.type = 4;
            }
            else
            {
                res.d = Double.NaN;
                res.type = 7;
            }
            return res;
        }
        else
        if(name.equals("UTC"))
        {
            HalcType argsC[] = new HalcType[3];
            res = new HalcType();
            int args = param.length;

            for (int i = 0; i < 3; i++)
            {
                argsC[i] = new HalcType();
            }
            // Counts 3 to 7 map to the matching UTC overload. The default case reads the first
            // seven elements, so it expects at least seven; anything beyond seven is ignored.
            switch(args)
            {
                case 2:
                    argsC[0] = param[0];
                    argsC[1] = param[1];
                    argsC[2].type = 3;
                    argsC[2].l = 1;
                    double tmp = UTC(argsC[0], argsC[1], argsC[2]);
                    if(Double.isNaN(tmp))
                    {
                        res.d = tmp;
                        res.type = 7;
                    }
                    else
                    {
                        res.l = (long)tmp;
                        res.type = 4;
                    }
                    break;
                case 3:
                    tmp = UTC(param[0], param[1], param[2]);
                    if(Double.isNaN(tmp))
                    {
                        res.d = tmp;
                        res.type = 7;
                    }
                    else
                    {
                        res.l = (long)tmp;
                        res.type = 4;
                    }
                    break;
                case 4:
                    tmp = UTC(param[0], param[1], param[2], param[3]);
                    if(Double.isNaN(tmp))
                    {
                        res.d = tmp;
                        res.type = 7;
                    }
                    else
                    {
                        res.l = (long)tmp;
                        res.type = 4;
                    }
                    break;
                case 5:
                    tmp = UTC(param[0], param[1], param[2], param[3], param[4]);
                    if(Double.isNaN(tmp))
                    {
                        res.d = tmp;
                        res.type = 7;
                    }
                    else
                    {
                        res.l = (long)tmp;
                        res.type = 4;
                    }
                    break;
                case 6:
                    tmp = UTC(param[0], param[1], param[2], param[3], param[4], param[5]);
                    if(Double.isNaN(tmp))
                    {
                        res.d = tmp;
                        res.type = 7;
                    }
                    else
                    {
                        res.l = (long)tmp;
                        res.type = 4;
                    }
                    break;
                case 7:
                    tmp = UTC(param[0], param[1], param[2], param[3], param[4], param[5], param[6]);
                    if(Double.isNaN(tmp))
                    {
                        res.d = tmp;
                        res.type = 7;
                    }
                    else
                    {
                        res.l = (long)tmp;
                        res.type = 4;
                    }
                    break;
                default: 
                    tmp = UTC(param[0], param[1], param[2], param[3], param[4], param[5], param[6]);
                    if(Double.isNaN(tmp))
                    {
                        res.d = tmp;
                        res.type = 7;
                    }
                    else
                    {
                        res.l = (long)tmp;
                        res.type = 4;
                    }
                    break;
            }
            return res;
        }
        else
            res.type = 0;
        return res;
    }

    /**
     * Key conversion errors are swallowed, leaving index null. If an inherited definition is
     * found, the own entry becomes undefined, which shadows it; otherwise the own entry is
     * removed. The result is always type 1 with l = 1, whatever happened.
     */
    public HalcType delete(HalcType param0) throws HalcExcep
    {
        HalcType res = null;
        String index = null;
        try
        {
            index = DynProp.toString(param0);
        }
        catch(Exception e) { ; }

        if (constructor != null && constructor.prototype != null)
            res = constructor.prototype.getProp(index);
        if(res == null && parentproto != null)
            res = parentproto.getProp(index);

        // an inherited property is shadowed by an undefined own one
        if(res != null && res.type != 0)
        {
            HalcType un = new HalcType();
            un.type = 0;
            dynprop.setProp(index, un);
        }
        else
            dynprop.delete(index);
        
        res = new HalcType();
        res.l = 1;
        res.type = 1;
        return res;
    }

    /**
     * Fixed native-function text used by the "toString" dispatch and, through ObjtoString, as the
     * string form of Date itself.
     */
    public String toString()
    {
        return "\nfunction Date() {\n    [native code]\n}\n";
    }

    /**
     * Returns the Date function itself as a type 16 value, not a number.
     */
    public HalcType valueOf()
    {
        HalcType vo = new HalcType();
        vo.obj = this;
        vo.type = 16;
        return vo;
    }

    /**
     * Wraps the fixed native-function text as a type 9 (string) value for invokeMeth.
     */
    private HalcType ObjtoString()
    {
        HalcType sas = new HalcType();
        sas.obj = toString();
        sas.type = 9;
        return sas;
    }
    
    public String getTypeName()
    { 
        return "JScriptTypeInfo";
    }

    /**
     * Only type 9 (string) values are parsed; every other type, including numbers, gives NaN. The
     * text is normalized first: time zone text split off, text between the first '(' and ')'
     * removed, seconds added to a lone hh:mm, dashes turned into slashes, and month/day/year
     * rebuilt. It is then passed to java.util.Date.parse, and any exception becomes NaN.
     */
    public double parse(HalcType obj)
    {
        String rawDate;
        byte type;

        type = this.getRealType(obj);

        switch (type)
        {
            case 1: 
            case 3:
            case 4:
            case 7: return Double.NaN;

            case 9:
                try
                {
                    // Spaces are added on both ends so that the backward and forward scans below
                    // always find a space boundary.
                    rawDate = " " + obj.obj.toString() + " ";
                    rawDate = rawDate.toLowerCase();
                    
                    String rawTimeZone = null;
                    // The zone text starts one character before the first match of "mt", "tc",
                    // "st" or "dt". For example, " 5 jan 2000 10:00:00 gmt+0100 " splits into " 5
                    // jan 2000 10:00:00 " and "gmt+0100 ".
                    int rawTimeZoneLoc = rawDate.indexOf("mt");
                    if (rawTimeZoneLoc == -1)
                        rawTimeZoneLoc = rawDate.indexOf("tc");
                    if (rawTimeZoneLoc == -1)
                        rawTimeZoneLoc = rawDate.indexOf("st");
                    if (rawTimeZoneLoc == -1)
                        rawTimeZoneLoc = rawDate.indexOf("dt");

                    if (rawTimeZoneLoc != -1)
                    {
                        rawTimeZone = rawDate.substring(rawTimeZoneLoc - 1);
                        rawDate = rawDate.substring(0, rawTimeZoneLoc - 1);
                    }

                    String rawDayName;
                    String rawTail;
                    // Everything from the first '(' through the first ')' is dropped. If there is
                    // no ')', the text is kept as is.
                    int startPos = rawDate.indexOf('(');
                        
                        if(startPos != -1)
                        {
                            rawDayName = rawDate.substring(0, startPos);

                            int endPos = rawDate.indexOf(')');
                            
                            if(endPos != -1)
                            {
                                rawTail = rawDate.substring(endPos + 1);
                                rawDate = rawDayName + rawTail;     
                            }            
                        }

                        // counts the colons; rest keeps what follows the last one
                        String rest = rawDate;
                        startPos = 0;
                        int endPos = rest.indexOf(':');
                        while(rest.indexOf(':') != -1)
                        {
                            startPos++;
                            rest = rest.substring(endPos + 1);
                            endPos = rest.indexOf(':');
                        }
                        // With exactly one colon, commas become spaces, and ":00" is added after
                        // the time token when a digit follows the colon. For example, " 10:30
                        // 1/2/2000 " becomes " 10:30:00 1/2/2000 ".
                        if(startPos == 1)
                        {
                            rawDate = rawDate.replace(',',' ');

                            int pp = rawDate.indexOf(':');
            
                            char ch1 = rawDate.charAt(pp);
                            char ch2 = rawDate.charAt(pp+1);
                            if(ch2 != ' ')
                            {
                                while(ch1 != ' ')
                                {
                                    pp++;
                                    if(pp != rawDate.length() - 1)
                                    {
                                        ch1 = rawDate.charAt(pp);
                                    }
                                    else
                                        ch1 = ' ';
                                }
                                if(pp < rawDate.length() - 1)
                                    rawDate = rawDate.substring(0, pp) + ":00 " + rawDate.substring(pp+1);
                                else
                                    rawDate = rawDate + ":00";
                            }
                        }
                        // Dashes become slashes so that "1-15-2000" takes the same month/day/year
                        // path as "1/15/2000".
                        int midDate=rawDate.indexOf('-');
                        if(midDate != -1)
                        {
                            rawDate = rawDate.replace('-','/');
                            rest = rawDate;
                        }
                        rest = rawDate;
                        startPos = 0;
                        endPos = rest.indexOf('/');
                        while(endPos != -1)
                        {
                            startPos++;
                            rest = rest.substring(endPos + 1);
                            endPos = rest.indexOf('/');
                        }
                        // Exactly two slashes means month/day/year. The month runs back from the
                        // first slash to a space, the day lies between the slashes, and the year
                        // runs up to the next space. They are passed to JNewDate as [year,
                        // month-1, day], and the text is rebuilt from its getters, keeping the
                        // text before and after.
                        if(startPos == 2)
                        {
                            // month/day/year, normalized through JNewDate
                            HalcType fields[] = new HalcType[3];
                            int pp = rawDate.indexOf('/');
                            int ppf = pp;
                            char ch1 = rawDate.charAt(pp);
                            while(ch1 != ' ')
                            {
                                pp--;
                                ch1 = rawDate.charAt(pp);
                            }
                    
                            fields[1] = new HalcType();
                            fields[1].type = 3;
                            // Double.valueOf tolerates the leading space included in the
                            // substring, and intValue truncates any fraction.
                            fields[1].l = Double.valueOf(rawDate.substring(pp, ppf)).intValue() - 1;
                            
                            rawDayName = rawDate.substring(0, pp);
                    
                            pp = ppf + 1;
                            ch1 = rawDate.charAt(pp);
                            while(ch1 != '/')
                            {
                                pp++;
                                ch1 = rawDate.charAt(pp);
                            }
                            fields[2] = new HalcType();
                            fields[2].type = 3;
                            fields[2].l = Double.valueOf(rawDate.substring(ppf+1, pp)).intValue();
                            pp++;
                            ppf = pp;
                            ch1 = rawDate.charAt(pp);
                            while(ch1 != ' ')
                            {
                                pp++;
                                ch1 = rawDate.charAt(pp);
                            }
                            fields[0] = new HalcType();
                            fields[0].type = 3;
                            fields[0].l = Double.valueOf(rawDate.substring(ppf, pp)).intValue();
                            rawTail = rawDate.substring(pp);
                            JNewDate us = new JNewDate(new HalcType(), fields);
                            rawDate = rawDayName + (us.getMonth() + 1) + "/" + us.getDate() + "/" + us.getFullYear() + rawTail;
                        }

                        double retval = 0.0;
                        try
                        {
                            if(rawTimeZone != null)
                            {
                                rawDate += rawTimeZone;
                            }
                            // The zone text removed earlier is appended back before parsing, so
                            // the zone still affects the result.
                            retval = Date.parse(rawDate);
                        }
                        catch(Exception e)
                        {
                            retval = Double.NaN;
                        }
                        if (!Double.isNaN(retval))
                        {
                            // The parsed time is rejected when the original text contains no '/'
                            // or '-' and does not contain the resulting year. For example, "jan 5
                            // 2000" parses to year 2000, which appears in the text, so the value
                            // is kept.
                            long year = (new JNewDate(new HalcType(), (long)retval)).getFullYear();
                             
                            rawDate = (" " + year).trim();
                            if (obj.obj.toString().indexOf(rawDate) == -1 && obj.obj.toString().indexOf('/')==-1 && obj.obj.toString().indexOf('-')==-1)
                                retval = Double.NaN;
                        }
                        return retval;                
                    }
                    catch(Exception e)
                    {
                        return Double.NaN;
                    }

            default:
                return Double.NaN;
        }
    }

    /**
     * The shorter UTC overloads fill the fields they omit with zero: hour, minute and second as
     * type 3 zero, and millisecond as type 4 zero. One zero holder is passed for several fields at
     * once.
     */
    public double UTC(HalcType year, HalcType month, HalcType day)
    {
        HalcType mo = new HalcType();
        mo.type = 3;
        mo.l = 0;
        HalcType ms = new HalcType();
        ms.type = 4;
        ms.l = 0;
        return UTC(year, month, day, mo, mo, mo, ms);
    }

    public double UTC(HalcType year, HalcType month, HalcType day, HalcType hour)
    {
        HalcType mo = new HalcType();
        mo.type = 3;
        mo.l = 0;
        HalcType ms = new HalcType();
        ms.type = 4;
        ms.l = 0;
        return UTC(year, month, day, hour, mo, mo, ms);
    }

    public double UTC(HalcType year, HalcType month, HalcType day, HalcType hour, HalcType minute)
    {
        HalcType mo = new HalcType();
        mo.type = 3;
        mo.l = 0;
        HalcType ms = new HalcType();
        ms.type = 4;
        ms.l = 0;
        return UTC(year, month, day, hour, minute, mo, ms);
    }


    public double UTC(HalcType year, HalcType month, HalcType day, HalcType hour, HalcType minute, HalcType second)
    {
        HalcType ms = new HalcType();
        ms.type = 4;
        ms.l = 0;
        return UTC(year, month, day, hour, minute, second, ms);
    }

    /**
     * Returns NaN only when a field is tagged 7 and holds NaN; other values go unchecked to
     * JNewDate. That date's getTime is then shifted by the timezone offset in minutes. For
     * example, a timezone of 300 adds 300*60*1000 = 18,000,000 ms.
     */
    public double UTC(HalcType year, HalcType month, HalcType day, HalcType hour, HalcType minute, HalcType second, HalcType millisecond)
    {
        if( year.type == 7 )
        {
            if( Double.isNaN(year.d) )
            	return Double.NaN;

        }

        if( month.type == 7 )
        {
            if( Double.isNaN(month.d) )
            	return Double.NaN;

        }

        if( day.type == 7 )
        {
            if( Double.isNaN(day.d) )
            	return Double.NaN;

        }

        if( hour.type == 7 )
        {
            if( Double.isNaN(hour.d) )
            	return Double.NaN;

        }

        if( minute.type == 7 )
        {
            if( Double.isNaN(minute.d) )
            	return Double.NaN;

        }

        if( second.type == 7 )
        {
            if( Double.isNaN(second.d) )
            	return Double.NaN;

        }

        if( millisecond.type == 7 )
        {
            if( Double.isNaN(millisecond.d) )
            	return Double.NaN;

        }

        HalcType obj[] = new HalcType[7];
        obj[0] = year; obj[1] = month; obj[2] = day; obj[3] = hour; obj[4] = minute; obj[5] = second; obj[6] = millisecond;

        JNewDate d = new JNewDate(new HalcType(), obj);
        double retDate = d.getTime();
        // shift the local time back by the timezone offset (minutes)
        retDate = retDate + d.timezone*60*1000;
        return retDate;
    }
    
    /**
     * Tags above 32 keep only their low five bits (40 & 0x1f = 8), and tags 19 to 31 become 16.
     * Every other tag, including 13 and 32, is returned unchanged.
     */
    public static byte getRealType(HalcType p)
    {
        byte t = p.type;
        if(t > 32)
            return(byte)(t & 0x1f);
        else if(t == 13)
            return t;
        else if(t > 18 && t < 32)
            return 16;
        else
            return t;
    }

    /**
     * Calls this object's toString property when it resolves to a function, and uses the result
     * unless it is another function or object (16 or 32). Otherwise it falls back to an empty type
     * 9 string. HalcExcep is rethrown; any other exception is swallowed.
     */
    public HalcType getDeftProp () throws HalcExcep
    {
        HalcType toSt = null;
        try
        {
            HalcType toStFunc = getProp("toString");
            if(DataOpt.getType(toStFunc) == 16 )
               toSt = ((JsFunction)(toStFunc.obj)).invokeSelf(this);
            if(toSt != null)
            {
                byte tst = DataOpt.getType(toSt);
                if (tst == 32 || tst == 16)
                toSt = null;
            }
        }
        catch(HalcExcep e) { throw e; } catch(Exception e) { ; }
        if(toSt == null)
        {
            toSt = new HalcType();
            toSt.obj = "";
            toSt.type = 9;
        }
        return toSt;
    }

    public void setDeftProp(HalcType value) throws HalcExcep
    {
    }

    public Object getObject()
    {
    	return this;
    }

    public void addRef(int i)
    {

    }

    public boolean hasRef()
    {
		return true;
    }
    
    public boolean hasDefProp()
    {
    	return true;
    }
    
    /**
     * Clears the own property table, including the static parse/UTC entries, and tears down the
     * prototype.
     */
    public void destroy()
    {
        dynprop.init();
        prototype.destroy();
    }


    /**
     * Relies on the JNewDate constructor storing itself in ds.obj; the holder's object is cast
     * back to JNewDate to produce the date text, which is returned tagged 9.
     */
    public HalcType date()
    {
        HalcType ret = new HalcType();
        ret.type = 9;
        HalcType ds = new HalcType();
        new JNewDate(ds, (HalcType)null);
        ret.obj = ((JNewDate)ds.obj).todatestr();
        return ret;
    }

    /**
     * Coerces a tagged value to a number, returning an integer as type 4 or a double as type 7.
     * null becomes 0. An array is 0 when its string form is empty, takes the integer part of its
     * element when it has one element, and is NaN otherwise. Functions and objects (16/32) are
     * converted through their default property. Type 17 gives null, and unlisted types give a
     * fresh default holder.
     */
    public static HalcType toNumber(HalcType value)
    {
        double d = 0;
        int i = 0;

        HalcType n = new HalcType();

        if(value == null)
        {
            n.l = 0;
            n.type = 4;
            return n;
        }

        byte type = getRealType(value);
        switch(type)
        {
            case 13: // array
                if(value.obj.toString().equals(""))
                {
                    n.l = 0;
                    n.type = 4;
                    break;
                }
                if(((JNewArr)(value.obj)).size == 1)
                {
                    n.l = (int) toNumber(((JNewArr)(value.obj)).elements[0]).l;
                    n.type = 4;
                }
                else
                {
                    n.d = Double.NaN;
                    n.type = 7;
                }
                break;


            case 9: // string
                String s=(value.obj.toString());
                if (s.equals(""))
                {
                    n.l = 0;
                    n.type = 4;
                    break;
                }
                try
                {
                    // Decimal text is truncated to an int: "3.9" becomes 3, and "1e3" becomes
                    // 1000, both as type 4. Text that Double.valueOf rejects is retried as a hex
                    // literal.
                    i = java.lang.Double.valueOf(s).intValue();
                    n.type = 4;
                    n.l = i;
                }
                catch(NumberFormatException e)
                {
                    d = parseDouble(s);
                    n.d = d;
                    n.type = 7;
                }   
                break;

            case 11:
                n.l = 0;
                n.type = 4;
            	break;

            case 1:
            case 2:
            case 3:
            case 4:
                n.l = value.l;
                n.type = 4;
            	break;

            case 7: // double
                // The input holder itself is returned, not a copy.
                n = value;
                n.type = 7;
            	break;

            case 0:
            case 8:
                n.d = Double.NaN;
                n.type = 7;
				break;

            case 32:
            case 16:
                try
                {
                    // The default property (normally the toString result) is converted
                    // recursively, and any failure yields NaN.
                    n = toNumber(((HalcWrap) value.obj).getDeftProp());
                }
                catch(Exception e)
                {
                    n.d = Double.NaN;
                    n.type = 7;
                    break;
                }
                break;
            case 17:
                n = null;
                break;
            default:
                break;
        }
        return n;
    }



    // parses a hexadecimal literal such as "0x1F"
    private static double parseDouble(String input)
    {
        // Trims the input, then requires a "0x" or "0X" prefix followed by at least one hex digit;
        // any other character gives NaN. Each digit adds to value*16. For example, "0x1F" gives 1,
        // then 1*16+15 = 31.
        double value = 0.0;
        input = input.trim();
        if (input.length() == 0)
            return Double.NaN;
        if (input.charAt(0) != '0')
        {
            return Double.NaN;
        }
        else if (! (input.charAt(1) == 'x' || input.charAt(1) == 'X'))
            return Double.NaN;
        else
            if (input.length() > 2)
            {
                input = input.substring(2);
                int len = input.length();
                char c;
                for (int i = 0; i < len; i++)
                {
                    c = input.charAt(i);
                    if (c >= '0' && c <= '9')
                    {
                        value = value * 16 + (double)c - 48;
                    }
                    else if (c >= 'a' && c <= 'f')
                    {
                        value = value * 16 + 10 + (double)c - 97;
                    }
                    else if (c >= 'A' && c <= 'F')
                    {
                        value = value * 16 + 10 + (double)c - 65;
                    }
                    else
                        return Double.NaN;
                }
                return value;
            }
            else
                return Double.NaN;
    }

}
