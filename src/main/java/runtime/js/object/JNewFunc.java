/*
 * Models a script function object at run time. Each instance holds body text, parameter names, a
 * name and its own properties in a DynProp, and links to a constructor function and a parent
 * prototype. Property reads go from the object's own entries to the constructor's prototype, then
 * to static entries, then to the parent prototype. The name-listing methods merge the same levels,
 * dropping duplicates and names in props. Every constructor except the no-argument one sets
 * constructor to Global.Function. When constructor is null, newInstance and invokeSelf swap roles,
 * and toString returns fixed text.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

/**
 * Implements the function, wrapper and collection interfaces so callers can invoke it, create
 * instances from it, read its properties and enumerate its property names.
 */
public class JNewFunc implements JsFunction, HalcWrap, HalcCollection
{
    // property or method
    public DynProp dynprop;
    // constructor
    public JFunction constructor;
    /**
     * Last level of every lookup chain below; all constructors except the no-argument one set it
     * to Global.Object.prototype.
     */
    public JNewObj parentproto;
    /**
     * Returned by getProp("prototype") as a type 32 value; left null by the no-argument
     * constructor, so there "prototype" falls through to the other lookups.
     */
    public JNewUserFunc prototype;
    /**
     * Text placed between the braces by toString; the constructors with a value argument replace
     * it with that value's string form.
     */
    private String body = "[native code]";
    private String[] _args;
    /**
     * Only changed through setName; toString writes it after "function ".
     */
    private String _name = "anonymous";
    /**
     * Raw parameter text kept by setArgs(String); when set, toString prints it verbatim in place
     * of the joined _args.
     */
    private String _arguments;
    /**
     * Lazily created by getProp("arguments") as a type 11 value, or replaced by setArguments;
     * setProp refuses to write this name.
     */
    private HalcType arguments;
    private HalcType caller;
    /**
     * Names treated as static: filtered out of getDynPropNames, appended last by getPropNames, and
     * spared from the type 0 entries that getProp writes.
     */
    public static String[] props = {"arguments", "caller",  "constructor", "prototype", "toString", "valueOf"};
    /**
     * Appended, when not already present, to the end of the list built by getMethodNames.
     */
    public static String[] meths = {"constructor", "toString", "valueOf"};

    /**
     * Replaces the last level of the lookup chain; getItem, getProp, delete and the name-listing
     * methods all read parentproto at call time.
     */
    public void setParentPrototype(JNewObj prot)
    {
        parentproto = prot;
    }

    /**
     * Leaves constructor, prototype and parentproto null and stores constructor, toString and
     * valueOf as static type 16 entries; with constructor null, newInstance throws, invokeSelf
     * returns type 0 and toString gives the fixed native-code text.
     */
    public JNewFunc()
    {
        dynprop = new DynProp();
        HalcType res = new HalcType();
        res.type = 16;
        res.obj = Global.Function;
        dynprop.setStaticProp("constructor", res);
        res = new HalcType();
        res.type = 16;
        res.obj = new JMethObj("toString");
        dynprop.setStaticProp("toString", res);
        res = new HalcType();
        res.type = 16;
        res.obj = new JMethObj("valueOf");
        dynprop.setStaticProp("valueOf", res);
    }

    /**
     * Wires the standard links and, when res is non-null, stores this object in res with type 48
     * so the caller receives the new function through res.
     */
    public JNewFunc(HalcType res)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            // The caller's holder is overwritten in place, so any value res held before is lost.
            res.obj = this;
            res.type = 48;
        }
    }

    public JNewFunc(HalcType res, boolean value)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        // The body becomes the text of the value, for example true gives a body of "true".
        body = String.valueOf(value);
    }

    public JNewFunc(HalcType res, short value)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        body = String.valueOf(value);
    }

    public JNewFunc(HalcType res, int value)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        body = String.valueOf(value);
    }

    public JNewFunc(HalcType res, long value)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        body = String.valueOf(value);
    }

    public JNewFunc(HalcType res, float value)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        body = String.valueOf(value);
    }

    public JNewFunc(HalcType res, double value)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        body = String.valueOf(value);
    }

    public JNewFunc(HalcType res, String value)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        body = value;
    }

    /**
     * A null value gives an empty body; a value that DynProp.toString cannot convert also falls
     * back to "" because the exception is caught here.
     */
    public JNewFunc(HalcType res, HalcType value)
    {
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        if (value == null) body = "";
        else
        {
            try {
                body = DynProp.toString(value);
            } catch (Exception e)
            {
                body = "";
            }
        }
    }

    /**
     * Treats the last argument as the body and the earlier ones as parameter names, as for new
     * Function("a", "b", "return a+b"), which gives _args {"a","b"} and body "return a+b".
     */
    public JNewFunc(HalcType res, HalcType[] args)
    {
        int l = args.length;
        dynprop = new DynProp();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        prototype = new JNewUserFunc(this);
        if (res != null)
        {
            res.obj = this;
            res.type = 48;
        }
        try {
            body = DynProp.toString(args[l-1]);
        } catch (Exception e)
        {
            body = "";
        }
        _args = new String[l-1];
        // Filled from the end backwards; a name whose conversion throws is left as null in _args,
        // and toString then prints "null" at that position.
        for (int i=l-2; i>=0; i--)
        {
            try {
                _args[i] = DynProp.toString(args[i]);
            } catch (Exception e){}
        }
    }

    /**
     * Every newInstance overload ignores its argument and returns a fresh JNewUserFunc linked to
     * this object as type 32; they throw HalcExcep code 2 only when constructor is null.
     */
    public HalcType newInstance(boolean par) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance(short par) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance(int par) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance(long par) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance(double par) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance(float par) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance(String par) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance() throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance(HalcType par) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    public HalcType newInstance(HalcType[] args) throws HalcExcep
    {
        if (constructor == null)
            throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
        else
        {
            HalcType l_res = new HalcType();
            l_res.obj = new JNewUserFunc(this);
            l_res.type = 32;
            return l_res;
        }
    }

    /**
     * Every invokeSelf overload ignores its arguments: a function with constructor null returns an
     * empty type 0 result, and any wired function throws HalcExcep code 2.
     */
    public HalcType invokeSelf(HalcWrap par) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, boolean value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, short value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, int value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, long value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, float value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, double value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, String value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, HalcType value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap par, HalcType[] value) throws HalcExcep
    {
        if (constructor == null) {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            return l_res;
        }
        else throw new HalcExcep(2, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
                "runtime.resource.JSRuntmErrRes");
    }

    // Dynamic property or method
    public HalcType getItem(HalcType[] par) throws HalcExcep
    {
        // Only par[0] is used. Each later level is consulted only while the result is still null
        // or type 0, in this order: own entries, constructor prototype, own static entries, parent
        // prototype.
        HalcType l_res = dynprop.getItem(par[0]);
        if (l_res == null || l_res.type == 0)
    	    if (constructor != null)
        	l_res = constructor.prototype.getItem(par[0]);
        if (l_res == null || l_res.type == 0)
            l_res = dynprop.getStaticItem(par[0]);
        if (l_res == null || l_res.type == 0)
            if (parentproto != null)
                l_res = parentproto.getItem(par[0]);
        return l_res;
    }

    /**
     * Writes straight to dynprop, so unlike setProp it does not skip the "arguments" and "caller"
     * names.
     */
    public void setItem(HalcType[] par, HalcType value) throws HalcExcep
    {
        dynprop.setItem(par[0], value);
    }

    public HalcType getItem(HalcType par) throws HalcExcep
    {
        // Single-key reads go through getProp, so "length", "prototype", "arguments" and "caller"
        // get their special handling here, unlike the array form above.
        return getProp(DynProp.toString(par));
    }

    public void setItem(HalcType par, HalcType value) throws HalcExcep
    {
        dynprop.setItem(par, value);
    }

    /**
     * Builds a one-dimensional HalcArray of type 9 names in reverse of getDynPropNames order;
     * names [x,y,z] enumerate as z, y, x.
     */
    public HalcArray newEnum() throws HalcExcep
    {
        HalcArray _res = new HalcArray();
        HalcVector prop = getDynPropNames();
        int l = prop.size();
        _res.dim = 1; _res.sub = new int[1]; _res.sub[0] = l;
        _res.array = new HalcType[l];
        for (int i=0; i<=l-1; i++)
        {
    		_res.array[i] = new HalcType();
        	_res.array[i].obj = prop.elementAt(l-i-1);
        	_res.array[i].type = 9;
        }
        return _res;
    }

    public HalcVector getDynPropNames()
    {
        // props_self is filled from parentproto and props_proto from the constructor's prototype.
        HalcVector props_self = null, props_proto = null;
        HalcVector props = new HalcVector();
        HalcVector _props_self = dynprop.getProperties();
        if (constructor != null)
            props_proto = constructor.prototype.dynprop.getProperties();
        if (parentproto != null)
            props_self = parentproto.dynprop.getProperties();
        int l, i;
        if (_props_self != null)
        {
            l = _props_self.size() - 1;
            // Own names are taken last to first, so an object whose own list is [a,b] starts the
            // result with b, a.
            for (i=l; i>=0; i--)
            {
                Object ps = _props_self.elementAt(i);
                if (!DynProp.isStaticProp(JNewFunc.props, ps.toString()))
            	    props.addElement(ps);
            }
        }
        // parent prototype names are inserted right after the own names
        int pos = props.size()-1;
        // Constructor-prototype names follow in their stored order, skipping any already present
        // or listed in props.
        for (i=0; props_proto != null && i<=(props_proto.size()-1); i++)
        {
            Object ps = props_proto.elementAt(i);
            if (!props.contains(ps) && !DynProp.isStaticProp(JNewFunc.props, ps.toString()))
            	props.addElement(ps);
        }
        if (props_self == null) return props;
        l = props_self.size()-1;
        // With no constructor, parent names are appended in order; otherwise the loop below walks
        // them backwards and inserts each at ++pos. For own [a], prototype [p] and parent [x,y],
        // this gives [a], then [a,p], then [a,y,p], then [a,y,x,p].
        if (constructor == null)
        {
            for (i=0; i<=l; i++)
            {
                Object ps = props_self.elementAt(i);
                if (!props.contains(ps) && !DynProp.isStaticProp(JNewFunc.props, ps.toString()))
            	    props.addElement(ps);
            }
        }
        else
            for (i=l; i>=0; i--)
            {
                Object ps = props_self.elementAt(i);
                if (!props.contains(ps) && !DynProp.isStaticProp(JNewFunc.props, ps.toString()))
            	    props.insertElementAt(ps, ++pos);
            }
        return props;
    }

    /**
     * Starts from the own names and appends, in this order, constructor-prototype names,
     * parent-prototype names and the static props list. Each group is walked from last to first,
     * and names already present are skipped.
     */
    public String[] getPropNames()
    {
        int l;
        // The merged names are added directly to the vector returned by dynprop.getProperties.
        HalcVector _props = dynprop.getProperties();
        String[] props_self = null;
        String[] props_proto = null;
        if (constructor != null)
            props_proto = constructor.prototype.getPropNames();
        if (parentproto != null)
            props_self = parentproto.getPropNames();
        if (props_proto != null) l = props_proto.length;
        else l = 0;
        for (int i=l; i>0; i--)
    	    if (!_props.contains(props_proto[i-1]))
                _props.addElement(props_proto[i-1]);
        if (props_self != null) l = props_self.length;
        else l = 0;
        for (int i=l; i>0; i--)
    	    if (!_props.contains(props_self[i-1]))
                _props.addElement(props_self[i-1]);
        for (int i=props.length-1; i>=0; i--)
            if (!_props.contains(props[i]))
                _props.addElement(props[i]);
        String[] s_props = new String[_props.size()];
        _props.copyInto(s_props);
        return s_props;
    }

    public String[] getMethodNames()
    {
        HalcType item;
        HalcVector props = new HalcVector();
        // Own entries count as methods only when their stored value has type 16; each name is
        // looked up in the value table to check this.
        HalcHashtable props_table = dynprop.getPropertiesValue();
        HalcVector _props = dynprop.getProperties();
        String[] props_self = null;
        String[] props_proto = null;
        // l starts at -1 so the constructor-prototype loop does nothing when there is no
        // constructor.
        int i, l = -1;
        if (_props != null)
        {
            for (i=_props.size() - 1; i>=0; i--)
            {
                Object ps = _props.elementAt(i);
                item = (HalcType)props_table.get(ps);
                if (item.type == 16)
                    props.addElement(ps);
            }
        }
        if (constructor != null)
            props_proto = constructor.prototype.getMethodNames();
        if (parentproto != null)
            props_self = parentproto.getMethodNames();
        // The inherited method names from constructor prototype and parent prototype, then meths,
        // are appended from last to first, skipping duplicates.
        if (props_proto != null) l = props_proto.length;
        for (i=l; i>0; i--)
    	    if (!props.contains(props_proto[i-1]))
                props.addElement(props_proto[i-1]);
        if (props_self != null) l = props_self.length;
        else l = 0;
        for (i=l; i>0; i--)
    	    if (!props.contains(props_self[i-1]))
                props.addElement(props_self[i-1]);
        for (i=meths.length-1; i>=0; i--)
            if (!props.contains(meths[i]))
                props.addElement(meths[i]);
        String[] s_props = new String[props.size()];
        props.copyInto(s_props);
        return s_props;
    }

    /**
     * Writes to "arguments" and "caller" are ignored without error; those values change only
     * through setArguments and setCaller.
     */
    public void setProp(String name, HalcType value) throws HalcExcep
    {
   	if (name.equals("arguments") || name.equals("caller"))
    	    return;
        dynprop.setProp(name, value);
    }

    /**
     * Array values are ignored; nothing is stored.
     */
    public void setProp(String name, HalcType[] value) throws HalcExcep {
    }
    
    public HalcType getProp(String name) throws HalcExcep
    {
        HalcType l_res = null;
        // "length" is answered before any stored property, so it cannot be overridden. It returns
        // type 3 with the parameter count, for example 2 after setArgs("a,b") and 0 when no
        // parameters were set.
        if (name.equals("length"))
        {
            l_res = new HalcType();
            l_res.type = 3;
            if (_args == null) l_res.l = 0;
            else l_res.l = _args.length;
            return l_res;
        }
        // Own entries of type 0 do not count as found, so the lookup continues past them.
        l_res = dynprop.getProp(name);
        if (l_res != null && l_res.type != 0)
            return l_res;    
        if (name.equals("arguments"))
        {
            // A function with constructor null reports "arguments" as type 0; a wired function
            // creates the type 11 value once and returns the same cached HalcType on later reads.
            if (constructor == null) {
                l_res = new HalcType();
                l_res.type = 0;
                return l_res;
            }
            else 
            {
                if (arguments == null)
                {
                    arguments = new HalcType();
                    arguments.type = 11;
                }
                return arguments;
            }
        }
        else if (name.equals("caller"))
        {
            if (constructor == null) {
                l_res = new HalcType();
                l_res.type = 0;
                return l_res;
            }
            else
            {
                if (caller == null)
                {
                    caller = new HalcType();
                    caller.type = 11;
                }
                return caller;
            }
        }
        else if (name.equals("prototype") && prototype != null)
        {
            l_res = new HalcType();
            l_res.obj = prototype;
            l_res.type = 32;
            return l_res;
        }
        else if (constructor != null && constructor.prototype != null)
        {
            // A hit on the constructor's prototype also writes a type 0 own entry under that name,
            // unless the name is in props. The own lookup above skips type 0, so the next read
            // still reaches the prototype.
            l_res = constructor.prototype.dynprop.getProp(name);
    	    if (l_res != null && l_res.type != 0)
    	    {
                if (!DynProp.isStaticProp(props, name)) {
                    HalcType empty = new HalcType();
                    empty.type = 0;
                    setProp(name, empty);
                }
                return l_res;
    	    }
    	    else
    	    {
                // Static entries are taken from the constructor's prototype, not from this object,
                // whenever a constructor with a prototype exists.
                l_res = constructor.prototype.dynprop.getStaticProp(name);
                if (l_res != null && l_res.type != 0)
            	    return l_res;
            }
        }
        else
        {
            l_res = dynprop.getStaticProp(name);
            if (l_res != null && l_res.type != 0)
                return l_res;
        }
        // A hit on the parent prototype with a constructor present writes the same type 0 value
        // both here and on the constructor's prototype, unless the name is in props.
        if (parentproto != null) {
            l_res = parentproto.dynprop.getProp(name);
            if (l_res != null && l_res.type != 0)
            {
                if (constructor != null &&
                    !DynProp.isStaticProp(props, name))
                {
                    HalcType empty = new HalcType();
                    empty.type = 0;
                    setProp(name, empty);
                    constructor.prototype.setProp(name, empty);
                }
                return l_res;
            }
        }
        // Nothing found on any level gives a fresh type 0 value, never null.
        l_res = new HalcType();
        l_res.type = 0;
        return l_res;
    }

    /**
     * "delete" is handled before lookup and forwarded to delete(par). Any other name is resolved
     * through getProp and must yield a type 16 value with an object, or HalcExcep code 1 or 4 is
     * thrown. The function is then called with this object as receiver, using the no-argument
     * invokeSelf when par is null.
     */
    public HalcType invokeM(String name, HalcType par) throws HalcExcep
    {
        HalcType fun = null;
        if (name.equals("delete"))
            return delete(par);
        fun = getProp(name);
        if (fun == null || fun.type == 0)
       	    throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                "runtime.resource.JSRuntmErrRes");
        if (fun.obj == null || fun.type != 16)
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                "runtime.resource.JSRuntmErrRes");
        if (par != null)
            return ((JsFunction)fun.obj).invokeSelf(this, par);
        else
            return ((JsFunction)fun.obj).invokeSelf(this);
    }

    /**
     * Same checks as the single-argument form, but "delete" gets no special case here and the
     * array is always passed on.
     */
    public HalcType invokeM(String name, HalcType[] par) throws HalcExcep
    {
        HalcType fun = null;
        fun = getProp(name);
        if (fun == null || fun.type == 0)
       	    throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                "runtime.resource.JSRuntmErrRes");
        if (fun.obj == null || fun.type != 16)
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                "runtime.resource.JSRuntmErrRes");
        return ((JsFunction)fun.obj).invokeSelf(this, par);
    }

    /**
     * Answers valueOf, toString and constructor directly without a property lookup, so user
     * entries under those names are not used here; any other name gives a type 0 result.
     */
    public HalcType invokeMeth(String name, HalcType par) throws HalcExcep
    {
        HalcType res = new HalcType();
        if (name.equals("valueOf")) return valueOf();
        else if (name.equals("toString"))
        {
	    res.obj = toString();
	    res.type = 9;
	    return res;
        }
        else if (name.equals("constructor"))
        {
            // The call is forwarded to the constructor function with this object as receiver.
            if (par == null) return constructor.invokeSelf(this);
            else return constructor.invokeSelf(this, par);
        }
        res.type = 0;
        return res;
    }

    public HalcType invokeMeth(String name, HalcType[] par) throws HalcExcep
    {
        HalcType res = new HalcType();
        if (name.equals("valueOf")) return valueOf();
        else if (name.equals("toString"))
        {
            res.obj = toString();
            res.type = 9;
            return res;
        }
        else if (name.equals("constructor"))
            return constructor.invokeSelf(this, par);
        res.type = 0;
        return res;
    }

    /**
     * When the name resolves on the constructor's prototype, or on the parent prototype if that
     * lookup returned null, a shared type 0 value is stored as the own entry and on the
     * constructor's prototype. Otherwise the own entry is removed. The result is always type 1
     * with l = 1.
     */
    public HalcType delete(HalcType par) throws HalcExcep
    {
        String pname = null;
        try{
            // A conversion failure is swallowed and leaves pname null for the lookups below.
            pname = DynProp.toString(par);
        }catch(Exception e){}
        HalcType obj = null;
        if (constructor != null && constructor.prototype != null)
            obj = constructor.prototype.getProp(pname);
        if (obj == null) {
            if (parentproto != null) {
                obj = parentproto.getProp(pname);
            }
        }
        if (obj != null && obj.type != 0)
        {
            HalcType l_res = new HalcType();
            l_res.type = 0;
            dynprop.setProp(pname, l_res);
            if (constructor != null && constructor.prototype != null)
                constructor.prototype.setProp(pname, l_res);
        }
	else
            dynprop.delete(pname);
        HalcType l_res = new HalcType();
        l_res.l = 1;
        l_res.type = 1;
        return l_res;
    }

    /**
     * Returns this object itself wrapped as type 16.
     */
    public HalcType valueOf()
    {
    	HalcType l_res = new HalcType();
        l_res.obj = this;
        l_res.type = 16;
        return l_res;
    }

    /**
     * Wraps the toString text as a type 9 value, matching what invokeMeth returns for "toString".
     */
    public HalcType funcToString()
    {
        HalcType l_res = new HalcType();
       	l_res.obj = toString();
       	l_res.type = 9;
        return l_res;        
    }

    /**
     * Builds "function name(params) {\nbody\n}"; with _name "f", _args {"a","b"} and body "return
     * a" the result is "function f(a,b) {\nreturn a\n}".
     */
    public String toString()
    {
    	String s = "";
    	// Functions made by the no-argument constructor always give this fixed text, whatever
    	// name, body or arguments were set.
    	if (constructor == null) return "\nfunction " + "prototype() {\n    [native code] }\n";
    	if (_arguments != null) s = _arguments;
    	else if (_args != null) {
            // Parameters are joined with commas and no spaces; the raw _arguments text, when
            // present, is used instead.
            int l = _args.length-1;
            for (int i=0; i<=l; i++)
            {
                s += _args[i];
                if (i != l) s += ",";
            }
        }
        s = "function " + _name + "(" +  s + ") {" + '\n' + body + '\n' + "}";
        return s;
    }

    /**
     * Calls whatever getProp("toString") yields when it has type 16, with this object as receiver.
     * Results of type 32 or 16 are discarded, and HalcExcep errors are rethrown while other
     * exceptions are swallowed. Anything else falls back to an empty type 9 string.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
        HalcType res = null;
        try{
            HalcType meth = getProp("toString");
            if (DataOpt.getType(meth) == 16)
                res = ((JsFunction)meth.obj).invokeSelf(this);
            if (res != null)
            {
                byte type = DataOpt.getType(res);
                if (type == 32 || type == 16)
                    res = null; // default
            }
        }catch(HalcExcep e) { throw e; } catch(Exception e){}
        if (res == null) {
            res = new HalcType();
            res.obj = "";
            res.type = 9;
        }
        return res;
    }

    /**
     * Ignores the value; the default property cannot be set.
     */
    public void setDeftProp(HalcType res) throws HalcExcep
    {}

    public Object getObject()
    {
        return this;
    }

    /**
     * addRef, hasRef and destroy keep no reference state: addRef and destroy do nothing and hasRef
     * always returns false.
     */
    public void addRef(int flag){}

    public boolean hasRef()
    {
        return false;
    }

    /**
     * Always true, so callers can expect getDeftProp to return a value.
     */
    public boolean hasDefProp()
    {
        return true;
    }

    public void destroy()
    {}

    /**
     * Every instance reports this same fixed type name.
     */
    public String getTypeName()
    {
    	return "JScriptTypeInfo";
    }

    public void setName(String name)
    {
    	_name = name;
    }

    public void setBody(String b)
    {
    	body = b;
    }

    /**
     * Stores the array as given; _arguments is left as it was, and when non-null it still takes
     * precedence in toString.
     */
    public void setArgs(String[] a)
    {
    	_args = a;
    }

    /**
     * Keeps the raw text for toString and splits on commas into _args. "a, b ,c" becomes
     * {"a","b","c"}. The final piece is not trimmed on its own, so "a, b" gives {"a"," b"}. An
     * empty or blank string gives an empty array.
     */
    public void setArgs(String a)
    {
    	_arguments = a;
        if (a == null) return;
        a = a.trim();
        int l = a.length();
        int x = a.indexOf(",");
        int y = 0;
        HalcVector ar = new HalcVector();
        // Each comma-separated piece before the last is trimmed; y marks where the next piece
        // starts.
        while (x >= 0 && x < l)
        {
            ar.addElement(a.substring(y, x).trim());
            y = x+1;
            x = a.indexOf(",", y);
        }
        if (l > y) ar.addElement(a.substring(y, l));
        _args = new String[ar.size()];
        ar.copyInto(_args);
    }

    /**
     * Replaces the cached value with a type 32 JArguments wrapper, which getProp("arguments")
     * returns only when no non-type-0 own entry of that name exists.
     */
    public void setArguments(HalcType[] arg) throws HalcExcep
    {
        arguments = new HalcType();
    	JArguments ar = new JArguments(arg);
    	arguments.obj = ar;
    	arguments.type = 32;
    }

    public void setArguments(HalcType arg) throws HalcExcep
    {
        arguments = new HalcType();
    	JArguments ar = new JArguments(arg);
    	arguments.obj = ar;
    	arguments.type = 32;
    }

    /**
     * Stores the caller as type 16. If func is not a JNewFunc, the cast failure is swallowed and
     * caller is left as a fresh HalcType with neither field set here.
     */
    public void setCaller(HalcWrap func)
    {
        caller = new HalcType();
        try{
            caller.obj = (JNewFunc)func;
            caller.type = 16;
        }catch(Exception e){}
    }
}
