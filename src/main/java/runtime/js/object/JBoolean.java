/*
 * Implements the script runtime's Boolean constructor object: creating it registers it as
 * Global.Boolean and links it to a fresh JNewBol prototype, to Global.Function as its constructor
 * and to Global.Object.prototype as its parent prototype. Calls through newInstance build a
 * wrapped JNewBol, while invokeSelf converts its argument to a type-1 value whose l field is 0 or
 * 1. Property reads walk a chain of the own DynProp store, the constructor's prototype, static
 * entries and then the parent prototype. Name listing, enumeration and invokeM method dispatch all
 * build on that same chain.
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

/**
 * Every instance also overwrites Global.Boolean when constructed, so the most recently built one
 * is the global Boolean.
 */
public class JBoolean implements JsFunction,HalcWrap,HalcCollection,JIntrinsic {
    public DynProp dynprop;
    public JNewBol prototype;
    public JFunction constructor;
    public JNewObj parentproto;
    /**
     * Scratch result holder that each newInstance and invokeSelf call replaces and returns, so a
     * caller keeps the returned reference rather than reading this field later.
     */
    private HalcType This;
    /**
     * Built-in names that getDynPropNames and getProp treat as static, so they are never
     * enumerated or shadowed by an own entry.
     */
    private static String[] props = new String[] { "constructor", "prototype",
                                              "toString", "valueOf" };
    /**
     * Built-in method names that getMethodNames always appends if they were not already collected.
     */
    private static String[] meths = new String[] { "constructor", "toString",
                                              "valueOf"};

    /**
     * Global.Function and Global.Object must already be set, because the constructor copies
     * Global.Function and dereferences Global.Object.prototype.
     */
    public JBoolean (HalcType halcTy) {
        Global.Boolean = this;
        dynprop = new DynProp();
        // A null holder is allowed; the object is then only reachable through Global.Boolean.
        if (halcTy != null) {
            halcTy.obj = this;
            halcTy.type = 16;
        }
        prototype = new JNewBol();
        constructor = Global.Function;
        parentproto = Global.Object.prototype;
        // The prototype is stored as a static entry of type 16, so getStaticItem and getStaticProp
        // can find it.
        HalcType pv = new HalcType();
        pv.type = 16;
        pv.obj = prototype;
        dynprop.setStaticProp("prototype",pv);
    }
    /**
     * JNewBol fills in the fresh holder passed to it; the local jb is not needed afterwards.
     */
    public HalcType newInstance () throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This);
        return This;
    }
    public HalcType newInstance (boolean h) throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This,h);
        return This;
    }
    public HalcType newInstance (short h) throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This,h);
        return This;
    }
    public HalcType newInstance (int h) throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This,h);
        return This;
    }
    public HalcType newInstance (long h) throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This,h);
        return This;
    }
    public HalcType newInstance (double h) throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This,h);
        return This;
    }
    public HalcType newInstance (float h) throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This,h);
        return This;
    }
    public HalcType newInstance (String h) throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This,h);
        return This;
    }
    /**
     * Any exception thrown while building from a HalcType is caught here, so the returned holder
     * may be left as JNewBol set it before failing.
     */
    public HalcType newInstance (HalcType h) throws HalcExcep {
        This = new HalcType();
        try {
            JNewBol jb = new JNewBol(This,h);
        } catch (Exception e) {}
        return This;
    }
    public HalcType newInstance (HalcType[] h) throws HalcExcep {
        This = new HalcType();
        JNewBol jb = new JNewBol(This,h);
        return This;
    }
    /**
     * With no argument the result is false (l is 0), as with Boolean().
     */
    public HalcType invokeSelf (HalcWrap this_wrap) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        This.l = 0; 
        return This;
    }
    /**
     * l is only set to 1 when the argument is true; otherwise it keeps the value HalcType gives
     * it.
     */
    public HalcType invokeSelf (HalcWrap this_wrap,boolean h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        if (h)
            This.l = 1;
        return This;
    }
    public HalcType invokeSelf (HalcWrap this_wrap,short h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        if (h != 0)
            This.l = 1;
        return This;
    }
    public HalcType invokeSelf (HalcWrap this_wrap,int h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        if (h != 0)
            This.l = 1;
        return This;
    }
    public HalcType invokeSelf (HalcWrap this_wrap,long h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        if (h != 0)
            This.l = 1;
        return This;
    }
    public HalcType invokeSelf (HalcWrap this_wrap,float h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        if (h != 0 && !Float.isNaN(h))
            This.l = 1;
        return This;
    }
    public HalcType invokeSelf (HalcWrap this_wrap,double h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        if (h != 0 && !Double.isNaN(h))
            This.l = 1;
        return This;
    }
    /**
     * Only an empty string stays false; for example "0" or "false" both yield l of 1.
     */
    public HalcType invokeSelf (HalcWrap this_wrap,String h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        if (!h.equals(""))
            This.l = 1;
        return This;
    }
    public HalcType invokeSelf (HalcWrap this_wrap,HalcType h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        // Truthiness of a wrapped value is delegated to JNewBol.getLong.
        This.l = JNewBol.getLong(h);
        return This;
    }
    public HalcType invokeSelf (HalcWrap this_wrap,HalcType[] h) throws HalcExcep {
        this.This = new HalcType();
        This.type = 1;
        // Only the first array element is converted; any further arguments are ignored.
        This.l = JNewBol.getLong(h[0]);
        return This;
    }
    public HalcWrap getPrototype () {
        return prototype;
    }
    public HalcWrap getConstructor () {
        return constructor;
    }
    /**
     * Lookup order is own entries, then the constructor's prototype, then static entries, then the
     * parent prototype. A result of type 0 counts as missing at every step.
     */
    public HalcType getItem (HalcType[] h) throws HalcExcep {
        HalcType Prop = dynprop.getItem(h[0]);
        if ((Prop == null || Prop.type == 0) && constructor != null ) {
            Prop = constructor.prototype.getItem(h[0]);
        }
        if (Prop == null || Prop.type == 0)
            Prop = dynprop.getStaticItem(h[0]);
        if ((Prop == null || Prop.type == 0)&&parentproto != null) {
            Prop = parentproto.getItem(h[0]);
        }
        return Prop;
    }
    public void setItem (HalcType[] h,HalcType h1) throws HalcExcep {
        dynprop.setItem(h[0],h1);
    }
    /**
     * This routes through getProp, not the array overload, so the "prototype" and "length" special
     * cases apply here.
     */
    public HalcType getItem (HalcType h) throws HalcExcep {
        String p = DynProp.toString(h);
        return this.getProp(p);
     }
    public void setItem (HalcType h1, HalcType h2) throws HalcExcep {
        dynprop.setItem(h1,h2);
    }
    /**
     * Names are stored in reverse. For example, if getDynPropNames gives [a, b, c], the array
     * holds c, b, a, each as a type-9 entry.
     */
    public HalcArray newEnum () throws HalcExcep {
        HalcArray arr = new HalcArray();
        HalcVector vec = this.getDynPropNames();
        int  i, j;
        j = vec.size();
        arr.dim = 1;
        arr.sub = new int[1];
        arr.sub[0] = j;
        arr.array = new HalcType[j];
        for (i=0; i<=j-1 ;i++) {
            arr.array[i] = new HalcType();
            arr.array[i].obj = vec.elementAt(j-i-1);
            arr.array[i].type = 9;
        }
        return arr;
    }
    /**
     * Own names are added newest-last-first, constructor-prototype names are appended in order,
     * and parent-prototype names are inserted right after the own block. For example, own [x, y],
     * constructor prototype [p] and parent [q, r] give [y, x, r, q, p].
     */
    public HalcVector getDynPropNames () {
        int i,j;
        Object obj;
        HalcVector vec0 = null,vec1 = null,vec2 = new HalcVector(),vec3; 
        vec3 = dynprop.getProperties();
        if (constructor != null ) {
            vec0 = constructor.prototype.dynprop.getProperties();
        }
        if (parentproto != null ) {
            vec1 = parentproto.dynprop.getProperties();
        }
        if (vec3 != null) {
            j = vec3.size()-1;
            for (i=j;i>=0;i--) {
                obj = vec3.elementAt(i);
                if (!DynProp.isStaticProp(props,obj.toString())) {
                    vec2.addElement(obj);
                } 
            }
        }
        // Marks the last own name, so parent-prototype names can be slotted in between own and
        // constructor-prototype names.
        int insert = vec2.size()-1;
        if (vec0 != null) {
            j = vec0.size()-1;
            for (i=0;i<=j;i++) {
                obj = vec0.elementAt(i);
                if (!vec2.contains(obj) && !DynProp.isStaticProp(props,obj.toString()))
                    vec2.addElement(obj);
            }
        } 
        if (vec1 != null) {
            j = vec1.size()-1;
            for (i=j;i>=0;i--) {
                obj = vec1.elementAt(i);
                if (!vec2.contains(obj) && !DynProp.isStaticProp(props,obj.toString())) {
                    // insert advances before each insertion, so the reversed parent names stay in
                    // the order they were visited.
                    insert++;
                    vec2.insertElementAt(obj,insert);
                }
            }
            return vec2;
        }
    return vec2;
    }
    /**
     * Merges own property names with those of the prototype, the parent prototype and the fixed
     * props list. A name is added only if it is not already present.
     */
    public String[] getPropNames () {
        int i,j;
        HalcVector vec = dynprop.getProperties();
        String[] array = prototype.getPropNames();
        String[] array0 = parentproto.getPropNames();
        j = array.length -1;
        for (i= j; i>=0; i--) {
            if (!vec.contains(array[i])) {
                vec.addElement(array[i]);
            }
        }
        if (array0 != null) {
            j = array0.length -1;
            for (i= j; i>=0; i--) {
                if (!vec.contains(array0[i])) {
                    vec.addElement(array0[i]);
                }
            }
        } else 
            i = -1;
        j = props.length -1;
        for (i= j; i>=0; i--) {
            if (!vec.contains(props[i])) {
                vec.addElement(props[i]);
            }
        }
        array = new String[vec.size()];
        vec.copyInto(array);
        return array;
    }
    /**
     * Own entries count as methods only when their stored value has type 16. After them come the
     * prototype's and parent prototype's method names and then meths, with duplicates skipped.
     */
    public String[] getMethodNames () {
        int i,j;
        Object obj;
        HalcVector vec = new HalcVector();
        HalcHashtable propValues;
        HalcVector vec1 = dynprop.getProperties();
        HalcType ty;
        String[] array = null;
        String[] array0 = null;
        propValues = dynprop.getPropertiesValue();
        if (vec1 != null) {
        j = vec1.size()-1;
        for (i=j;i>=0;i--) {
            obj = vec1.elementAt(i);
            ty = (HalcType)propValues.get(obj);
            if (ty.type == 16) 
                    vec.addElement(obj);
        }
        }
        array = prototype.getMethodNames();
        array0 = parentproto.getMethodNames();
        // Starting j at -1 makes the loop below run zero times when the prototype reports no
        // names.
        j = -1;
        if (array != null)
        j = array.length -1;
            for (i= j; i>=0; i--) {
                if (!vec.contains(array[i])) {
                    vec.addElement(array[i]);
                }
            }
        j = -1;
        if (array0 != null) 
            j = array0.length -1;
            for (i= j; i>=0; i--) {
               if (!vec.contains(array0[i])) {
                    vec.addElement(array0[i]);
               }
            }
        j = meths.length -1;
        for (i= j; i>=0; i--) {
            if (!vec.contains(meths[i])) {
                vec.addElement(meths[i]);
            }
        }
        array = new String[vec.size()];
        vec.copyInto(array);
        return array ;
    } 
    public void setProp (String n, HalcType h) throws HalcExcep {
        dynprop.setProp(n,h);
    }
    public void setProp (String n, HalcType[] h) throws HalcExcep {
    }
    /**
     * "prototype" and "length" are answered before any lookup, so own entries under those names
     * are never returned here; "length" is always type 3 with l of 1.
     */
    public HalcType getProp (String n) throws HalcExcep {
        HalcType Prop, pv;
        if (n.equals("prototype")) {
            pv = new HalcType();
            pv.obj = this.prototype;
            pv.type = 32;
            return pv;
        } else if( n.equals("length") ) {
            pv = new HalcType();
            pv.type = 3;
            pv.l = 1;
            return pv;
        } 
        Prop = dynprop.getProp(n);
        if (Prop != null && Prop.type != 0 ) 
            return Prop;
        // When a non-static name is found on the constructor's prototype, an own entry of type 0
        // is recorded. Own lookups skip type-0 entries, so the inherited value is still returned
        // on later reads.
        if (constructor != null && constructor.prototype != null) {
            Prop = constructor.prototype.getProp(n);
            if (Prop != null && Prop.type != 0) {
                if (!DynProp.isStaticProp(props,n)) {
                    pv = new HalcType();
                    pv.type = 0;
                    this.setProp(n,pv);
                }
                return Prop;
            }
        }
        Prop = dynprop.getStaticProp(n);
        if (Prop != null && Prop.type != 0 ) 
            return Prop;
        // The parent prototype is read through its DynProp directly, so its own getProp chain is
        // not consulted.
        if (parentproto != null) {
            Prop = parentproto.dynprop.getProp(n);
            if (Prop != null && Prop.type != 0) {
                if (constructor != null && !DynProp.isStaticProp(props,n)) {
                    pv = new HalcType();
                    pv.type = 0;
                    this.setProp(n,pv);
                 }
                 return Prop;
            } 
        } 
        // A missing property yields a type-0 value rather than null, which callers such as invokeM
        // test for.
        pv = new HalcType();
        pv.type = 0;
        return pv;
    }
    /**
     * "delete" is intercepted before lookup. Otherwise a missing property raises code 1 and a
     * property that is not a type-16 function raises code 4.
     */
    public HalcType invokeM (String n, HalcType h) throws HalcExcep {
        Object f = null;
        if (n.equals("delete"))
            return delete(h);
        HalcType Prop = this.getProp(n);
        HalcType ret;
        if (Prop == null || Prop.type == 0) {
            throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime " +
                                "error '800a01b6'","runtime.resource.JSRuntmErrRes");
            }
        if (Prop.obj == null || Prop.type != 16) {
            throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime " +
                                  "error '800a138a'","runtime.resource.JSRuntmErrRes");
        }
        // A null argument selects the zero-argument invokeSelf, so a function can tell "no
        // argument" from an argument.
        if (h != null) { 
            ret = ((JsFunction)Prop.obj).invokeSelf(this,h);
        } else {
            ret = ((JsFunction)Prop.obj).invokeSelf(this);
        }
        return ret;
    }
    /**
     * Unlike the single-argument form, there is no "delete" case here, so "delete" goes through
     * normal lookup.
     */
    public HalcType invokeM (String n, HalcType[] h) throws HalcExcep {
        Object f = null;
        HalcType Prop = this.getProp(n);
        if (Prop == null || Prop.type == 0) {
            throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime " + 
                                  "error '800a01b6'","runtime.resource.JSRuntmErrRes");
        }
        if (Prop.obj == null || Prop.type != 16) {
            throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime " +
                                  "error '800a138a'","runtime.resource.JSRuntmErrRes");
        }
        return(((JsFunction)Prop.obj).invokeSelf(this,h));
    }
    /**
     * Dispatches only the built-in names directly, without property lookup; any other name returns
     * type 0 instead of throwing.
     */
    public HalcType invokeMeth (String n, HalcType h) throws HalcExcep {
        HalcType ret;
	if (n.equals("valueOf")) {
            return valueOf();
        }
        else if (n.equals("toString")) {
            ret = new HalcType();
            ret.obj = toString();
            ret.type = 9;
            return ret;
        }
        else if (n.equals("constructor")) {
            Object ai_wrap = null;
            if (h == null) {
                ret = constructor.invokeSelf(this);
            } else {
                ret = constructor.invokeSelf(this, h);
            }
            return ret;
        }
        else {
            ret = new HalcType();
            ret.type = 0;
            return ret;
        }
    }
    /**
     * Array form of the built-in dispatch; "constructor" always passes the array on, even when it
     * is empty.
     */
    public HalcType invokeMeth (String n, HalcType[] h) throws HalcExcep {
        HalcType ret;
        if (n.equals("valueOf")) {
            return valueOf();
        }
        else if (n.equals("toString")) {
            ret = new HalcType();
            ret.obj = toString();
            ret.type = 9;
            return ret;
        }
        else if (n.equals("constructor")) {
            ret = constructor.invokeSelf(this, h);
            return ret;
        }
         else { 
            ret = new HalcType();
            ret.type = 0;
            return ret;
        }
    }
    public String getTypeName () {
        return "JScriptTypeInfo";
    }
    /**
     * Inherited names are looked up on the constructor's prototype first and on the parent
     * prototype only when that returns null. The result is always type 1 with l of 1, whether or
     * not anything was removed.
     */
    public HalcType delete (HalcType h) throws HalcExcep {
        HalcType Pr = null;
        String p = null;
        p = DynProp.toString(h);
        if (constructor != null && constructor.prototype != null) {
            Pr = constructor.prototype.getProp(p);
        }
        if (Pr == null)
            if (parentproto != null) {
                Pr = parentproto.getProp(p);
            }
        // an inherited property is shadowed by an empty own entry instead of being removed
        if (Pr != null && Pr.type != 0)
        {
            Pr = new HalcType();
            Pr.type = 0;
            dynprop.setProp(p,Pr);
        }
        else
            dynprop.delete(p);

        Pr = new HalcType();
        Pr.l = 1;
        Pr.type = 1;
        return Pr;
    }
    /**
     * Returns the fixed function text rather than any property value, so an own "toString" entry
     * does not change it.
     */
    public String toString () {
        String temp = "\n" + "function Boolean() {\n"+
                      "    [native code]\n}\n";
        return temp;
    }
    /**
     * Returns the constructor object itself wrapped as type 16, not a primitive.
     */
    public HalcType valueOf () {
        HalcType ret = new HalcType();
        ret.obj = this;
        ret.type = 16;
        return ret;
    }
    /**
     * Calls the "toString" property when it is a type-16 function. A result of type 16 or 32 is
     * discarded; a script error is passed on, any other exception is swallowed.
     */
    public HalcType getDeftProp () throws HalcExcep {
        HalcType prop = null, deft = null;
        try {
        prop = this.getProp("toString");
        if (DataOpt.getType(prop) == 16)
            deft = ((JsFunction)prop.obj).invokeSelf(this);
        if (deft != null) {
        byte type = DataOpt.getType(deft);
        if (type == 32 || type == 16)
            deft = null;
        }
        }
        catch (HalcExcep e) { throw e; } catch (Exception e) {}
        // When no usable result was produced, an empty string of type 9 is returned.
        if (deft == null) {
            deft = new HalcType();
            deft.obj = "";
            deft.type = 9;
        } 
        return deft;
    }
    public void setDeftProp (HalcType h) throws HalcExcep {
    }
    public Object getObject () {
        return this;
    }
    /**
     * Reference counting is a no-op here, and hasRef always reports true.
     */
    public void addRef (int ref) {
    }
    public boolean hasRef () {
        return true;
    }
    public boolean hasDefProp () {
        return true;
    }
    /**
     * Clears the own property store first, then releases the prototype, which other holders of
     * that prototype will also see.
     */
    public void destroy () {
        dynprop.init();
        prototype.destroy();
    }
}
