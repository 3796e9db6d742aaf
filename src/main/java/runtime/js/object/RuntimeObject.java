/*
 * Implements the script runtime's built-in object-constructor function object, which both behaves
 * as a callable function and holds its own dynamic properties. The constructor registers the
 * instance in Global.RuntimeObject and links it to Global.Function as its constructor and to
 * Global.Object.prototype as parentproto. Property reads go to the own DynProp store first, then
 * constructor.prototype, then the static names, then parentproto; writes always go to the own
 * store. Calling it through invokeSelf builds a JNewRTObj, while every newInstance overload
 * throws, so it cannot be used with those overloads.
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

public class RuntimeObject implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {

    /**
     * Also overwrites the shared Global.RuntimeObject slot, so the last instance built is the one
     * other code finds there; when obj is null, constructor stays null and no wrapper is filled
     * in.
     */
    public RuntimeObject(HalcType obj) {
        Global.RuntimeObject = this;
        dynprop = new DynProp();
        if(obj != null) {
            // Wraps this instance in the caller's HalcType with tag 16, the tag that invokeM and
            // getDeftProp check before casting obj to JsFunction.
            obj.obj = this;
            obj.type = 16;
            constructor = Global.Function;
        }
        parentproto = Global.Object.prototype;
    }

    /**
     * Returns null because inheritance here runs through the constructor and parentproto fields
     * rather than through a prototype of this object.
     */
    public HalcWrap getPrototype() {
        return null;
    }

    public HalcWrap getConstructor() {
        return constructor;
    }

    public HalcType newInstance()
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(boolean flag)
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(short word0)
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(int i)
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(long l)
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(double d)
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(float f)
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(String s)
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(HalcType dyn)
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(HalcType s[])
        throws HalcExcep {
        throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * Only the first key in s is used. The lookup moves on to the next source whenever the result
     * is null or has tag 0, and it may return null if parentproto is null and every earlier source
     * returned null.
     */
    public HalcType getItem(HalcType s[])
        throws HalcExcep {
        HalcType id = dynprop.getItem(s[0]);
        if(id == null || id.type == 0)
            if(constructor != null)
                id = constructor.prototype.getItem(s[0]);
        if(id == null || id.type == 0)
            id = dynprop.getStaticItem(s[0]);
        if(id == null || id.type == 0)
            if(parentproto != null)
                id = parentproto.getItem(s[0]);
        return id;
    }

    public void setItem(HalcType s[], HalcType value)
        throws HalcExcep {
        dynprop.setItem(s[0], value);
    }

    /**
     * Converts the key to a string and uses getProp, so unlike the array form it also applies
     * getProp's placeholder side effect.
     */
    public HalcType getItem(HalcType id)
        throws HalcExcep {
        return getProp(DynProp.toString(id));
    }

    public void setItem(HalcType id, HalcType value)
        throws HalcExcep {
        dynprop.setItem(id, value);
    }

    /**
     * Builds a one-dimensional array of string values (tag 9) in reverse order of getDynPropNames;
     * for example, names [y, x, n, m, p] become [p, m, n, x, y].
     */
    public HalcArray newEnum()
        throws HalcExcep {
        HalcArray newArr = new HalcArray();
        HalcVector dynPropNames = getDynPropNames();
        int len = dynPropNames.size();
        newArr.dim = 1;
        newArr.sub = new int[1];
        newArr.sub[0] = len;
        newArr.array = new HalcType[len];
        for(int i = 0; i <= len - 1; i++) {
            newArr.array[i] = new HalcType();
            newArr.array[i].obj = dynPropNames.elementAt((len - i) - 1);
            newArr.array[i].type = 9;
        }

        return newArr;
    }

    /**
     * Merges three name lists, skips names found in props, and skips duplicates. Own names are
     * taken in reverse, constructor-prototype names follow in order, and parentproto names are
     * inserted between the two groups. Example: own [x, y], constructor prototype [p], parentproto
     * [m, n] gives [y, x] then [y, x, p]; n is inserted at 2 and m at 3, giving [y, x, n, m, p].
     */
    public HalcVector getDynPropNames() {
        HalcVector ownProps = null;
        HalcVector ctorProps = null;
        HalcVector fixedProps = new HalcVector();
        HalcVector vector3 = dynprop.getProperties();
        if(constructor != null)
            ownProps = constructor.prototype.dynprop.getProperties();
        if(parentproto != null)
            ctorProps = parentproto.dynprop.getProperties();
        if(vector3 != null) {
            int ownPropsLen = vector3.size();
            for(int ownInd = ownPropsLen - 1; ownInd >= 0; ownInd--) {
                Object obj = vector3.elementAt(ownInd);
                if(!DynProp.isStaticProp(props, obj.toString()))
                    fixedProps.addElement(obj);
            }

        }
        // parent prototype names are inserted right after the object's own names
        int propInsertPos = fixedProps.size() - 1;
        if(ownProps != null) {
            int ownPropsLen = ownProps.size();
            for(int ownInd = 0; ownInd <= ownPropsLen - 1; ownInd++) {
                Object obj = ownProps.elementAt(ownInd);
                if(!fixedProps.contains(obj) && !DynProp.isStaticProp(props, obj.toString()))
                    fixedProps.addElement(obj);
            }

        }
        if(ctorProps != null) {
            int ctorPropsLen = ctorProps.size();
            for(int ctorInd = ctorPropsLen - 1; ctorInd >= 0; ctorInd--) {
                Object obj = ctorProps.elementAt(ctorInd);
                if(!fixedProps.contains(obj) && !DynProp.isStaticProp(props, obj.toString())) {
                    propInsertPos++;
                    fixedProps.insertElementAt(obj, propInsertPos);
                }
            }

        }
        return fixedProps;
    }

    /**
     * Appends the constructor prototype's names, then parentproto's, then the static props, each
     * group walked from its last entry and skipping names already present.
     */
    public String[] getPropNames() {
        String ctorProps[] = null;
        String ctorProto[] = null;
        HalcVector nameVector = dynprop.getProperties();
        int num = 0;
        if(constructor != null)
            ctorProps = constructor.prototype.getPropNames();
        if(parentproto != null)
            ctorProto = parentproto.getPropNames();
        if(ctorProps != null)
            num = ctorProps.length;
        if(num > 0) {
            for(int i = num; i > 0; i--)
                if(!nameVector.contains(ctorProps[i - 1]))
                    nameVector.addElement(ctorProps[i - 1]);

        }
        num = 0;
        if(ctorProto != null)
            num = ctorProto.length;
        if(num > 0) {
            for(int i = num; i > 0; i--)
                if(!nameVector.contains(ctorProto[i - 1]))
                    nameVector.addElement(ctorProto[i - 1]);

        }
        int staticLen = props.length;
        for(int i = staticLen - 1; i >= 0; i--)
            if(!nameVector.contains(props[i]))
                nameVector.addElement(props[i]);

        int propsLength = nameVector.size();
        String names[] = new String[propsLength];
        nameVector.copyInto(names);
        return names;
    }

    /**
     * Collects only own names whose stored value has tag 16, walking them from last to first, then
     * adds the inherited method names and the static meths in the same order getPropNames uses.
     */
    public String[] getMethodNames() {
        String ctorProps[] = null;
        String ctorProto[] = null;
        HalcType type = null;
        HalcVector nameVector = new HalcVector();
        HalcHashtable table1 = dynprop.getPropertiesValue();
        HalcVector table2 = dynprop.getProperties();
        // Starts at -1 so that a missing array and an empty one both fail the num > 0 test.
        int num = -1;
        if(table2 != null) {
            int nameCount = table2.size();
            for(int i = nameCount - 1; i >= 0; i--) {
                Object key = table2.elementAt(i);
                type = (HalcType)table1.get(key);
                if(type.type == 16)
                    nameVector.addElement(key);
            }

        }
        if(constructor != null)
            ctorProps = constructor.prototype.getMethodNames();
        if(parentproto != null)
            ctorProto = parentproto.getMethodNames();
        if(ctorProps != null)
            num = ctorProps.length;
        if(num > 0) {
            for(int i = num; i > 0; i--)
                if(!nameVector.contains(ctorProps[i - 1]))
                    nameVector.addElement(ctorProps[i - 1]);

        }
        num = -1;
        if(ctorProto != null)
            num = ctorProto.length;
        if(num > 0) {
            for(int i = num; i > 0; i--)
                if(!nameVector.contains(ctorProto[i - 1]))
                    nameVector.addElement(ctorProto[i - 1]);

        }
        int mlen = meths.length;
        for(int i = mlen - 1; i >= 0; i--)
            if(!nameVector.contains(meths[i]))
                nameVector.addElement(meths[i]);

        int nmlen = nameVector.size();
        String names[] = new String[nmlen];
        nameVector.copyInto(names);
        return names;
    }

    public void setProp(String name, HalcType value)
        throws HalcExcep {
        dynprop.setProp(name, value);
    }

    /**
     * Accepts the array form and stores nothing.
     */
    public void setProp(String name, HalcType value[])
        throws HalcExcep {
    }

    /**
     * Returns the first value with a tag other than 0, and otherwise a new tag-0 value, so callers
     * never get null from this method.
     */
    public HalcType getProp(String name)
        throws HalcExcep {
        HalcType tmpobj = dynprop.getProp(name);
        if(tmpobj != null && tmpobj.type != 0)
            return tmpobj;
        if(constructor != null)
            if(constructor.prototype != null) {
                tmpobj = constructor.prototype.getProp(name);
                if(tmpobj != null && tmpobj.type != 0) {
                    // When a non-static name is found on the constructor prototype, a tag-0
                    // placeholder is stored under that name in the own store before the inherited
                    // value is returned.
                    if(!DynProp.isStaticProp(props, name)) {
                        HalcType obj = new HalcType();
                        obj.type = 0;
                        setProp(name, obj);
                    }
                    return tmpobj;
                }
            }
        tmpobj = dynprop.getStaticProp(name);
        if(tmpobj != null && tmpobj.type != 0)
            return tmpobj;
        if(parentproto != null) {
            // Reads parentproto's own store directly rather than its getProp, so the search stops
            // here and does not follow parentproto's own chain.
            tmpobj = parentproto.dynprop.getProp(name);
            if(tmpobj != null && tmpobj.type != 0) {
                // The placeholder is written only when a constructor is set; an instance built
                // with a null wrapper leaves its own store unchanged.
                if(constructor != null && !DynProp.isStaticProp(props, name)) {
                    HalcType obj = new HalcType();
                    obj.type = 0;
                    setProp(name, obj);
                }
                return tmpobj;
            }
        }
        tmpobj = new HalcType();
        tmpobj.type = 0;
        return tmpobj;
    }

    /**
     * The name "delete" is handled before any lookup and never reaches the property chain. A
     * missing name throws error code 1, and a value that is not a tag-16 function throws code 4. A
     * null arg selects the no-argument invokeSelf, with this as the receiver.
     */
    public HalcType invokeM(String name, HalcType arg)
        throws HalcExcep {
        HalcType res = null;
        if(name.equals("delete"))
            return delete(arg);
        HalcType obj = getProp(name);
        if(obj == null || obj.type == 0)
            throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        if(obj.obj != null && obj.type == 16) {
            if(arg != null)
                res = ((JsFunction)obj.obj).invokeSelf(this, arg);
            else
                res = ((JsFunction)obj.obj).invokeSelf(this);
        } else {
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
        return res;
    }

    public HalcType invokeM(String name, HalcType args[])
        throws HalcExcep {
        HalcType res = null;
        HalcType obj = getProp(name);
        if(obj == null || obj.type == 0)
            throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        if(obj.obj != null && obj.type == 16)
            res = ((JsFunction)obj.obj).invokeSelf(this, args);
        else
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        return res;
    }

    /**
     * Dispatches only the three built-in names; any other name returns null without an error.
     */
    public HalcType invokeMeth(String name, HalcType caller)
        throws HalcExcep {
        HalcType ret = null;
        if(name.equals("constructor")) {
            if(caller == null)
                ret = constructor.invokeSelf(this);
            else
                ret = constructor.invokeSelf(this, caller);
        } else
        if(name.equals("valueOf"))
            ret = valueOf();
        else
        if(name.equals("toString"))
            ret = ObjtoString();
        return ret;
    }

    public HalcType invokeMeth(String name, HalcType caller[])
        throws HalcExcep {
        HalcType ret = null;
        if(name.equals("constructor"))
            ret = constructor.invokeSelf(this, caller);
        else
        if(name.equals("valueOf"))
            ret = valueOf();
        else
        if(name.equals("toString"))
            ret = ObjtoString();
        return ret;
    }

    /**
     * Always returns a tag-1 value with l set to 1, whether or not anything was removed. If the
     * argument cannot be converted to a string, the exception is swallowed and the name stays
     * null.
     */
    public HalcType delete(HalcType arg)
        throws HalcExcep {
        String name = null;
        try {
            name = DynProp.toString(arg);
        } catch(Exception ex) {
        }
        HalcType prop = null;
        if(constructor != null)
            if(constructor.prototype != null)
                prop = constructor.prototype.getProp(name);
        // Parentproto is consulted only when the constructor prototype gave null, not when it gave
        // a tag-0 value.
        if(prop == null)
            if(parentproto != null)
                prop = parentproto.getProp(name);
        if(prop != null && prop.type != 0) {
            // inherited property: shadow it with an empty value instead of removing it
            HalcType obj = new HalcType();
            obj.type = 0;
            dynprop.setProp(name, obj);
        } else {
            dynprop.delete(name);
        }
        HalcType ret = new HalcType();
        ret.l = 1L;
        ret.type = 1;
        return ret;
    }

    /**
     * Wraps this object with tag 16, the same tag the constructor puts on its wrapper.
     */
    public HalcType valueOf() {
        HalcType ret = new HalcType();
        ret.obj = this;
        ret.type = 16;
        return ret;
    }

    public HalcType ObjtoString() {
        HalcType ret = new HalcType();
        ret.obj = toString();
        ret.type = 9;
        return ret;
    }

    public String toString() {
        return "\nfunction RuntimeObject() {\n    [native code] }\n";
    }

    /**
     * Looks up and calls the toString property through the normal chain. A HalcExcep is rethrown,
     * but any other exception leaves the result null. A result tagged 32 or 16 is discarded, and a
     * null result becomes the empty string with tag 9.
     */
    public HalcType getDeftProp()
        throws HalcExcep {
        HalcType result = null;
        try {
            HalcType prop = getProp("toString");
            byte type = DataOpt.getType(prop);
            if(type == 16)
                result = ((JsFunction)prop.obj).invokeSelf(this);
        } catch(HalcExcep e) { throw e; } catch(Exception ex) {
            result = null;
        }
        if(result != null) {
            byte type = DataOpt.getType(result);
            if(type == 32 || type == 16)
                result = null;
        }
        if(result == null) {
            result = new HalcType();
            result.obj = "";
            result.type = 9;
        }
        return result;
    }

    public void setDeftProp(HalcType obj)
        throws HalcExcep {
    }

    public Object getObject() {
        return this;
    }

    public void addRef(int i) {
    }

    public boolean hasRef() {
        return true;
    }

    public boolean hasDefProp() {
        return true;
    }

    /**
     * Resets only the own property store; the constructor and parentproto links stay in place.
     */
    public void destroy() {
        dynprop.init();
    }

    /**
     * Ignores the receiver and returns a fresh HalcType, which the JNewRTObj constructor fills
     * with the new object.
     */
    public HalcType invokeSelf(HalcWrap obj) {
        HalcType obj1 = new HalcType();
        new JNewRTObj(obj1);
        return obj1;
    }

    /**
     * All primitive-argument calls other than the string one throw error code 11.
     */
    public HalcType invokeSelf(HalcWrap obj, boolean flag)
        throws HalcExcep {
        throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap obj, short word0)
        throws HalcExcep {
        throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap obj, long l)
        throws HalcExcep {
        throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap obj, float f)
        throws HalcExcep {
        throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap obj, double d)
        throws HalcExcep {
        throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap obj, int i)
        throws HalcExcep {
        throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap obj, String s)
        throws HalcExcep {
        HalcType obj1 = new HalcType();
        new JNewRTObj(obj1, s);
        return obj1;
    }

    /**
     * Converts any value to its string form before building the object.
     */
    public HalcType invokeSelf(HalcWrap obj, HalcType id)
        throws HalcExcep {
        HalcType obj1 = new HalcType();
        new JNewRTObj(obj1, DynProp.toString(id));
        return obj1;
    }

    /**
     * Uses only the last argument; an empty array gives index -1 and throws
     * ArrayIndexOutOfBoundsException.
     */
    public HalcType invokeSelf(HalcWrap obj, HalcType args[])
        throws HalcExcep {
        int val = args.length - 1;
        HalcType obj1 = new HalcType();
        new JNewRTObj(obj1, DynProp.toString(args[val]));
        return obj1;
    }

    public String getTypeName() {
        return "JScriptTypeInfo";
    }

    /**
     * Set only when the constructor received a non-null wrapper; getItem, getProp and delete
     * search its prototype second, right after the own store.
     */
    public JFunction constructor;
    /**
     * Holds the properties set on this object, which every setter writes to.
     */
    private DynProp dynprop;
    /**
     * Taken from Global.Object.prototype and searched last.
     */
    public JNewObj parentproto;
    /**
     * Names that are filtered out of inherited name lists and that never get a placeholder written
     * by getProp.
     */
    private static String props[] = {
        "constructor", "toString", "valueOf"
    };
    /**
     * Method names that getMethodNames always appends after the inherited names.
     */
    private static String meths[] = {
        "constructor", "toString", "valueOf"
    };

}
