/*
 * Implements the RegExp constructor object of this JScript runtime: a wrapper that can be
 * constructed and called, where each newInstance overload builds a new JRegular and a plain call
 * through invokeSelf yields an empty value. Property reads go through getProp, which checks the
 * object's own dynamic table, then the constructor's prototype, then static slots held in fields
 * ($1 to $9, index, input, lastIndex, lastMatch and the rest), then the parent object prototype.
 * The static slot names are kept in the sorted propNames array. getStaticID finds a name there by
 * binary search, and getStaticProperty maps the position it returns to a field. The name-listing
 * methods merge names from the object, the constructor prototype and the prototypes, skipping
 * duplicates. Building one registers it as Global.RegExp and reads Global.Function and
 * Global.Object, so those must be set up first.
 */
package runtime.js.object;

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

public class JRegExp implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {
    public DynProp dynprop;

    public JFunction constructor;
    public JRegular prototype;
    public JNewObj parentproto;

    /**
     * Match slots handed out by getStaticProperty. The same holder objects are returned each time,
     * so a caller that changes one changes the field; each starts as an empty string (type 9).
     */
    public HalcType $1, $2, $3, $4, $5;
    /**
     * index starts at -1, like lastIndex below.
     */
    public HalcType $6, $7, $8, $9, index;

    public HalcType input, lastIndex, lastMatch, lastParen;
    public HalcType leftContext, multiline, rightContext;

    /**
     * Holder most recently created by a newInstance call; each call overwrites it.
     */
    private HalcType This;

    /**
     * A non-null holder is turned into a reference to this object with type 16, the same code
     * valueOf uses. Global.Object must already be set, because its prototype is read here; if
     * Global.Function is still null, constructor stays null.
     */
    public JRegExp(HalcType This) {
        if (This!=null){
		    This.obj = this;
            This.type = 16;
        }
        dynprop = new DynProp();
        // Any later construction replaces this global registration.
        Global.RegExp = this;
        constructor = Global.Function;
        prototype = new JRegular();
        parentproto = Global.Object.prototype;
        $1 = new HalcType();
        $1.obj = "";
        $1.type = 9;
        $2 = new HalcType();
        $2.obj = "";
        $2.type = 9;
        $3 = new HalcType();
        $3.obj = "";
        $3.type = 9;
        $4 = new HalcType();
        $4.obj = "";
        $4.type = 9;
        $5 = new HalcType();
        $5.obj = "";
        $5.type = 9;
        $6 = new HalcType();
        $6.obj = "";
        $6.type = 9;
        $7 = new HalcType();
        $7.obj = "";
        $7.type = 9;
        $8 = new HalcType();
        $8.obj = "";
        $8.type = 9;
        $9 = new HalcType();
        $9.obj = "";
        $9.type = 9;

        index = new HalcType();
        index.l = -1;
        index.type = 3;

        input = new HalcType();
        input.type = 9;
        input.obj = "";
        lastIndex = new HalcType();
        lastIndex.l = -1;
        lastIndex.type = 3;
        lastMatch = new HalcType();
        lastMatch.type = 9;
        lastMatch.obj = "";
        lastParen = new HalcType();
        lastParen.obj = "";
        lastParen.type = 9;

        leftContext = new HalcType();
        leftContext.type = 9;
        leftContext.obj = "";
        multiline = new HalcType();
        multiline.type = 0;
        rightContext = new HalcType();
        rightContext.type = 9;
        rightContext.obj = "";
    }

    /**
     * Every overload does the same thing: it creates a fresh holder, passes it with the argument
     * to a new JRegular, and returns the holder. The JRegular object is not kept, so whatever it
     * leaves in the holder is the whole result.
     */
    public HalcType newInstance() throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, (HalcType)null);

        return This;
    }

    public HalcType newInstance(boolean b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    public HalcType newInstance(short b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    public HalcType newInstance(int b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    public HalcType newInstance(long b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    public HalcType newInstance(double b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    public HalcType newInstance(float b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    public HalcType newInstance(String b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    public HalcType newInstance(HalcType b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    public HalcType newInstance(HalcType[] b) throws HalcExcep {
        //new JRegular
        This = new HalcType();
        new JRegular(This, b);

        return This;
    }

    /**
     * Calling RegExp as a plain function gives a fresh empty value (type 0) whatever the receiver
     * or argument; every invokeSelf overload is the same.
     */
    public HalcType invokeSelf(HalcWrap This) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, boolean b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, short b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, int b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, long b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, float b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, double b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, String b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, HalcType b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcType invokeSelf(HalcWrap This, HalcType[] b) {
        HalcType temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public HalcWrap getPrototype() {
        return prototype;
    }

    public HalcWrap getConstructor() {
        return constructor;
    }

    public void setItem(HalcType index, HalcType value)
        throws HalcExcep {
        dynprop.setItem(index, value);
    }

    /**
     * Only the first key of a multi-key index is used.
     */
    public void setItem(HalcType[] index, HalcType value)
        throws HalcExcep {
        dynprop.setItem(index[0], value);
    }

    /**
     * Unlike the array form, this goes through getProp. Static slots, the placeholder entries and
     * the "prototype" special case therefore apply to it.
     */
    public HalcType getItem(HalcType index)
        throws HalcExcep {
        return getProp(DynProp.toString(index));
    }

    /**
     * Lookup order: own table, constructor prototype, the own table's static items, then parent
     * prototype. Each step runs only while the value so far is null or empty (type 0).
     */
    public HalcType getItem(HalcType[] index)
        throws HalcExcep {
        HalcType temp = dynprop.getItem(index[0]);
        if ((temp == null || temp.type == 0) &&
            constructor != null) {
            temp = constructor.prototype.getItem(index[0]);
        }
        if (temp == null || temp.type == 0)
            temp = dynprop.getStaticItem(index[0]);
        if ((temp == null || temp.type == 0) && parentproto != null) {
            temp = parentproto.getItem(index[0]);
        }
        return temp;
    }

    /**
     * The names come back in reverse order: element i is vtProps[size - i - 1]. For example, names
     * [a, b, c] give an array [c, b, a], and every element is a string holder (type 9).
     */
    public HalcArray newEnum()
        throws HalcExcep {
        HalcArray ary = new HalcArray();

        HalcVector vtProps = getDynPropNames();
        int i, size;
        size = vtProps.size();

        ary.dim = 1;
        ary.sub = new int[1];
        ary.sub[0] = size;
        ary.array = new HalcType[size];

        for (i = 0; i <= size - 1; i++) {
            ary.array[i] = new HalcType();
            ary.array[i].obj = vtProps.elementAt(size - i - 1);
            ary.array[i].type = 9;
        }
        return ary;
    }

    /**
       Method getDynPropNames returns the dynamic property names of this
       object, its constructor's prototype and its parent prototype,
       leaving out the static ones.

       @return HalcVector : the collected property names.
	*/

    public HalcVector getDynPropNames() {
        // Static names from propNames are dropped at every stage. Duplicates are skipped only
        // against what result already holds.
        HalcVector dynprops = dynprop.getProperties(),
            conDynProp = null, proDynProp = null, result = new HalcVector();
        Object o;
        int i, j, k;

        if (constructor != null)
            conDynProp = constructor.prototype.dynprop.getProperties();
        if (parentproto != null)
            proDynProp = parentproto.dynprop.getProperties();
        if (dynprops != null) {
            j = dynprops.size() - 1;
            // Own names are walked from last to first, so they come out reversed.
            for (i = j; i >= 0; i--) {
                o = dynprops.elementAt(i);
                if (!DynProp.isStaticProp(propNames, o.toString()))
                    result.addElement(o);
            }
        }

        // parent prototype names are inserted right after the object's own names
        j = result.size() - 1;

        // Constructor-prototype names are appended after everything else, in their stored order.
        if (conDynProp != null) {
            k = conDynProp.size() - 1;
            for (i = 0; i <= k; i++) {
                o = conDynProp.elementAt(i);
                if (!result.contains(o) &&
                    !DynProp.isStaticProp(propNames, o.toString())) {
                    result.addElement(o);
                }
            }
        }

        if (proDynProp != null) {
            k = proDynProp.size() - 1;
            // Walking from last to first and inserting at ++j puts the parent names right after
            // the own names, in reverse order. For example, own [x, y] gives [y, x] with j = 1.
            // Constructor [p] then gives [y, x, p]. Parent [m, n] inserts n at 2 and then m at 3,
            // giving [y, x, n, m, p].
            for (i = k; i >= 0; i--) {
                o = proDynProp.elementAt(i);
                if (!result.contains(o) &&
                    !DynProp.isStaticProp(propNames, o.toString()))
                    result.insertElementAt(o, ++j);
            }
        }

        return result;
    }

    /**
       Method getPropNames returns the property names as a string array.

       @return String[]
    */

    public String[] getPropNames() {
        // Needs a non-null constructor, because constructor.prototype is read with no null check.
        // The order is own properties, then constructor-prototype names, JRegular prototype names
        // and the static propNames. Each of the last three groups is walked from the end, and
        // names already present are skipped.
        String[] temp;
        HalcVector result = dynprop.getProperties();
        String[] con = constructor.prototype.getPropNames();
        String[] pro = prototype.getPropNames();

        int i, j;

        j = result.size();
        i = con.length - 1;
        for (; i >= 0; i--) {
            if (!result.contains(con[i]))
                result.addElement(con[i]);
        }

        i = pro.length - 1;
        for (; i >= 0; i--) {
            if (!result.contains(pro[i]))
                result.addElement(pro[i]);
        }

        i = propNames.length - 1;
        for (; i >= 0; i--) {
            if (!result.contains(propNames[i]))
                result.addElement(propNames[i]);
        }

        temp = new String[result.size()];
        result.copyInto(temp);
        return temp;

    }

    /**
     * An own property counts as a method only when its stored value has type 16, the type that
     * invokeM casts to JsFunction. Constructor-prototype, prototype and the fixed methNames
     * entries follow, each walked from the end and with duplicates skipped. Like getPropNames, it
     * needs a non-null constructor.
     */
    public String[] getMethodNames() {
        HalcHashtable temp;
        String temp2[], o_proto[];
        HalcVector vgetMethNames = new HalcVector();
        HalcVector vgetProps = dynprop.getProperties();
        Object o;
        temp = dynprop.getPropertiesValue();
        int i;

        if (vgetProps != null) {
            for (i = vgetProps.size() - 1; i >= 0; i--) {
                o = vgetProps.elementAt(i);
                if (((HalcType)temp.get(o)).type == 16)
                    vgetMethNames.addElement(o);
            }
        }

        temp2 = constructor.prototype.getMethodNames();
        o_proto = prototype.getMethodNames();

        for (i = temp2.length - 1; i >= 0; i--) {
            if (!vgetMethNames.contains(temp2[i]))
                vgetMethNames.addElement(temp2[i]);
        }

        for (i = o_proto.length - 1; i >= 0; i--) {
            if (!vgetMethNames.contains(o_proto[i]))
                vgetMethNames.addElement(o_proto[i]);
        }

        for (i = methNames.length - 1; i >= 0; i--) {
            if (!vgetMethNames.contains(methNames[i]))
                vgetMethNames.addElement(methNames[i]);
        }

        String[] result = new String[vgetMethNames.size()];
        vgetMethNames.copyInto(result);
        return result;
    }

    /**
     * Writes only into the own table; prototypes and static slots are never changed here.
     */
    public void setProp(String prop, HalcType value) throws HalcExcep {
        dynprop.setProp(prop, value);
    }

    public void setProp(String prop, HalcType[] value) throws HalcExcep {
    }

    /**
       Method getProp looks a property up.

       @param String prop: The properties name

       @return HalcType : if prop is found return the found one,
       else return newly created halctype object with type EMPTY;

	*/

    public HalcType getProp(String prop) throws HalcExcep {
        // "prototype" is answered before any lookup, with a new holder (type 32) around the
        // prototype field each time.
        HalcType temp = null;
        if (prop.equals("prototype")) {
            temp = new HalcType();
            temp.obj = prototype;
            temp.type = 32;
            return temp;
        }
        temp = dynprop.getProp(prop);
        // An own value is ignored when the name is a static slot, so for "$1" or "index" the
        // static field wins over an own entry with that name.
        if (temp != null && temp.type != 0 && getStaticProperty(prop)==null)
            return temp;
        if (constructor != null && constructor.prototype!=null) {
            temp = constructor.prototype.getProp(prop);
            if (temp != null && temp.type != 0) {
                // When a non-static name is found on the constructor prototype, an empty entry
                // under that name is written into the own table. Because that entry is empty,
                // later reads still fall through to the prototype.
                if (!DynProp.isStaticProp(propNames, prop)) {
                    HalcType temp1 = new HalcType();
                    temp1.type = 0;
                    setProp(prop, temp1);
                }
                return temp;
            }
        }
        // Names in propNames with no case in getStaticProperty (constructor, toString, valueOf)
        // get null here and carry on to the parent prototype.
        temp=getStaticProperty(prop);
        if (temp!=null && temp.type!=0) return temp;
        if (parentproto != null) {
            // Only the parent's dynamic table is searched, not its full getProp chain. The empty
            // own entry is written only when constructor is non-null.
            temp = parentproto.dynprop.getProp(prop);
            if (temp != null && temp.type != 0) {
                if (constructor != null) {
                    if (!DynProp.isStaticProp(propNames, prop)) {
                        HalcType temp1 = new HalcType();
                        temp1.type = 0;
                        setProp(prop, temp1);
                    }
                }
                return temp;
            }
    }

        // Never returns null: a name that is found nowhere gives a fresh empty holder.
        temp = new HalcType();
        temp.type = 0;
        return temp;
    }

    public void setDeftProp(HalcType defProp) throws HalcExcep {
    }

    /**
       getDeftProp

       @return HalcType : the result of toString, or an empty string
    */

    public HalcType getDeftProp() throws HalcExcep {
        // Resolves toString through getProp and calls it with this object as receiver only if it
        // has type 16. A result of type 32 or 16 is thrown away. A HalcExcep is passed on, while
        // any other exception is swallowed, and both of these cases end in an empty string (type
        // 9).
        HalcType temp = null;
        try {
            HalcType func = getProp("toString");
            if (DataOpt.getType(func) == 16)
                temp = ((JsFunction)func.obj).invokeSelf(this);
            if (temp != null) {
                byte type = DataOpt.getType(temp);
                if (type == 32 || type == 16)
                    temp = null;
            }
        } catch (HalcExcep e) { throw e; } catch (Exception e) {
        }
        if (temp == null) {
            temp = new HalcType();
            temp.obj = "";
            temp.type = 9;
        }
        return temp;
    }

    /**
     * Only toString, valueOf and constructor are handled; any other name returns an empty value
     * without an error. toString gives the fixed native-code text below. A null arg makes the
     * constructor call use the no-argument invokeSelf.
     */
    public HalcType invokeMeth(String methodName, HalcType arg) throws HalcExcep {
        HalcType temp = new HalcType();
        temp.type = 0;
        if (methodName.equals("toString")) {
            temp.type = 9;
            temp.obj = toString();
        } else if (methodName.equals("valueOf")) {
            temp = valueOf();
        }else if(methodName.equals("constructor")){
            if(arg==null){
                temp=constructor.invokeSelf(this);
            }else
                temp=constructor.invokeSelf(this, arg);
        }

        return temp;

    }

    /**
     * Same as the single-argument form, but the array is always passed through to the
     * constructor's invokeSelf, even if it is null.
     */
    public HalcType invokeMeth(String methodName, HalcType[] arg) throws HalcExcep {
        HalcType temp = new HalcType();
        temp.type = 0;
        if (methodName.equals("toString")) {
            temp.type = 9;
            temp.obj = toString();
        } else if (methodName.equals("valueOf")) {
            temp = valueOf();
        }else if(methodName.equals("constructor")){
            temp=constructor.invokeSelf(this, arg);
        }

        return temp;

    }

    /**
       invokeM

       @param String functionid, HalcType arg

       @return HalcType
    */

    public HalcType invokeM(String functionid, HalcType arg) throws HalcExcep {
        // "delete" is intercepted before property lookup. Only this single-argument form does
        // that; the array form treats "delete" as an ordinary property name.
        HalcType temp = new HalcType();
        temp.type = 0;
        if(functionid.equals("delete")){
            return delete(arg);
        }
        temp = getProp(functionid);
        // A non-empty property with a non-null value is called with this object as receiver only
        // when its type is 16. A property that is found but can't be called raises code 4, and a
        // name that isn't found raises code 1.
        if (temp != null && temp.type != 0) {
            if (temp.obj != null) {
                if(temp.type==16){
                    if(arg!=null)
                        return ((JsFunction) temp.obj).invokeSelf(this, arg);
                    else
                        return ((JsFunction) temp.obj).invokeSelf(this);
                }else{
                    throw new HalcExcep(4,"Acme Porting Suite for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
                }
            } else {
                throw new HalcExcep(4,
                                    "Acme Porting Suite for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
            }
        } else {
            throw new HalcExcep(1,
                                "Acme Porting Suite for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
        }
    }

    /**
       invokeM

       @param String functionid, HalcType[] arg

       @return HalcType
    */

    public HalcType invokeM(String functionid, HalcType[] arg) throws HalcExcep {
        // Same resolution and error codes as the single-argument form, except that the array is
        // always passed to invokeSelf and "delete" is not special.
        HalcType temp = new HalcType();
        temp.type = 0;
        temp = getProp(functionid);
        if (temp != null && temp.type != 0) {
            if (temp.obj != null) {
                if(temp.type==16){
                    return ((JsFunction) temp.obj).invokeSelf(this, arg);
                }else{
                    throw new HalcExcep(4,"Acme Porting Suite for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
                }
            } else {
                throw new HalcExcep(4,
                                    "Acme Porting Suite for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
            }
        } else {
            throw new HalcExcep(1,
                                "Acme Porting Suite for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
        }
    }

    public HalcType delete(HalcType ID) throws HalcExcep {
        HalcType temp = null,val; String prop;
        try{
            // A name that can't be converted becomes null and is still passed to the lookups
            // below.
            prop = DynProp.toString(ID);
        }catch(Exception e){
            prop = null;
        }

        // The parent prototype is consulted only when the constructor-prototype lookup returned
        // null. An empty, non-null result stops it being consulted.
        if (constructor != null && constructor.prototype != null)
            temp = constructor.prototype.getProp(prop);
        if (temp == null && parentproto != null)
            temp = parentproto.getProp(prop);
        // If a prototype still supplies the name, the own entry is overwritten with an empty value
        // rather than removed; otherwise the own entry is removed.
        if (temp != null && temp.type!=0) {
            val = new HalcType();
            val.type = 0;
            dynprop.setProp(prop, val);
        }
        else{
            dynprop.delete(prop);
        }
        // Always reports success as a holder of type 1 with l = 1, whether or not anything was
        // removed.
        val = new HalcType();
        val.type = 1;
        val.l =  1;
        return val;
    }

    public String getTypeName() {
        return "JScriptTypeInfo";
    }

    public String toString() {
        return "\nfunction RegExp() {\n    [native code]\n}\n";
    }

    /**
     * Wraps this object itself with type 16, the code the constructor gives an incoming holder.
     */
    public HalcType valueOf() {
	    HalcType temp = new HalcType();
	    temp.obj = this;
	    temp.type = 16;
        return temp;

    }

    // maps an index of propNames to the matching static property, or null
    private HalcType getStaticProperty(String prop){
        // Positions 0 to 4 go through this array and 5 to 8 name the fields directly; both give
        // the same field for the same position. For example, "$3" is found at position 2, and
        // groups[2] is $3.
        HalcType groups[]={$1,$2,$3,$4,$5,$6,$7,$8,$9,};

        // Position 9 (constructor), 18, 19 and -1 (not found) have no case, so those fall through
        // to null.
        switch ( getStaticID(propNames, prop) ) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return groups[getStaticID(propNames,prop)];
            case 5:
                return $6;
            case 6:
                return $7;
            case 7:
                return $8;
            case 8:
                return $9;
            case 10:
                return index;
            case 11:
                return input;
            case 12:
                return lastIndex;
            case 13:
                return lastMatch;
            case 14:
                return lastParen;
            case 15:
                return leftContext;
            case 16:
                return multiline;
            case 17:
                return rightContext;
        }
	return null;
    }

    /**
     * Binary search that needs arr sorted ascending by String.compareTo; it returns the position,
     * or -1 if the name is absent. For example, "index" in propNames: 0..19 probes 9 "constructor"
     * (greater), 10..19 probes 14 "lastParen" (less), 10..13 probes 11 "input" (less, since 'd' <
     * 'p'), and 10..10 probes 10, which matches and returns 10.
     */
    public static int getStaticID(String[] arr,
                                  String name){
        int count1 = 0,
            count2 = arr.length - 1,
            count = (count1 + count2)/2;
        int comres;
        while(count1 <= count2){
            comres = name.compareTo(arr[count]);
            if(comres > 0)
                count1 = count + 1;
            else if(comres < 0)
                count2 = count - 1;
            else
                return count;
            count = (count1 + count2)/2;
        }
        return -1;
    }

    public boolean hasRef() {
        return true;
    }

    public boolean hasDefProp() {
        return true;
    }

    public Object getObject() {
        return null;
    }

    public void addRef(int iQty) {
    }

    /**
     * Clears the own property table first, then destroys the prototype this object created.
     */
    public void destroy() {
        dynprop.init();
        prototype.destroy();
    }

    /**
     * Must stay sorted in String.compareTo order for getStaticID, which is why "lastIndex",
     * "lastMatch" and "lastParen" (uppercase letters) come before "leftContext". The positions 0
     * to 17 are also fixed in the cases of getStaticProperty, so inserting or reordering names
     * changes which field a name maps to.
     */
    private static String propNames[] = {
	"$1","$2","$3","$4","$5",
        "$6","$7","$8","$9","constructor",
	"index","input","lastIndex","lastMatch","lastParen",
        "leftContext","multiline","rightContext","toString","valueOf"
    };

    /**
     * Appended last by getMethodNames, after the own and prototype method names, with duplicates
     * skipped.
     */
    private static String methNames[] = {
	"constructor","toString","valueOf"
    };
}
