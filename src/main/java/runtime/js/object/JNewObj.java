/*
 * JNewObj is a script-level object that boxes a value, or wraps another object, behind the
 * HalcWrap and HalcCollection interfaces. Each constructor stores the boxed value in hcdata, picks
 * a constructor intrinsic from Global by the argument's type code, and rewrites the caller's
 * HalcType so its obj points at the new instance. Property reads search own dynprop entries, then
 * the constructor's prototype, then static entries, then parentproto. Type-0 entries count as
 * absent at every step. Method calls resolve a name through getProp and invoke the found value
 * with this object as receiver.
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

public class JNewObj implements HalcWrap, HalcCollection  {

        /**
         * Intrinsic whose prototype is the second lookup stop; it is cast to JIntrinsic for
         * lookups and to JsFunction in invokeMeth. The no-argument constructor leaves it null,
         * which skips the prototype step and makes getDynPropNames return only own names.
         */
        private HalcWrap constructor;

        /**
         * Holds both the object's own properties and the static entries registered through
         * setStaticProp, which are read separately via getStaticProp and getStaticItem.
         */
        public DynProp dynprop;

        /**
         * Last stop of every lookup; each constructor sets it to Global.Object.prototype, and only
         * a failed unwrap of a type-32 argument clears it to null.
         */
        private JNewObj parentproto;

        /**
         * Boxed primitive or default value, read by valueOf, toString and getDeftProp; it stays
         * null after the no-argument and single-HalcType constructors until getDeftProp fills it.
         */
        private HalcType hcdata;

        //all properties of Object instance should be placed here
        public static String[] props = {"constructor","toString", "valueOf"};
        //all methods of Object instance should be placed here
        public static String[] meths = {"constructor","toString", "valueOf"};

        /**
         * Registers constructor, toString and valueOf as static entries instead of setting the
         * constructor field, so lookups on such an object skip the prototype step.
         */
        public JNewObj() {
            dynprop = new DynProp();
            //statically add prototype's properties
            parentproto = Global.Object.prototype;
            //statically add properties
            HalcType value =new HalcType();
            value.type = 16;
            value.obj = Global.Object;
            dynprop.setStaticProp("constructor",value);
            // A fresh HalcType per entry keeps the three static entries from sharing one instance.
            value =new HalcType();
            value.type = 16;
            value.obj = new JMethObj("toString");
            dynprop.setStaticProp("toString",value);
            value =new HalcType();
            value.type = 16;
            value.obj = new JMethObj("valueOf");
            dynprop.setStaticProp("valueOf",value);
        }

        /**
         * Wraps nothing; hc may be null, and when present it is rewritten to type 32 with obj
         * pointing at this object. With hcdata left null, valueOf and toString both yield "[object
         * Object]".
         */
        public JNewObj(HalcType hc) {
            dynprop = new DynProp();
            if(hc != null){
                hc.obj = this;
                hc.type = 32;
            }
            //statically add prototype's properties
            parentproto = Global.Object.prototype;
            constructor = Global.Object;
        }

    /**
     * Boxes a boolean; hc must be non-null since it is dereferenced, and its l field mirrors the
     * value as 1 or 0.
     */
    public JNewObj(HalcType hc,boolean v) throws HalcExcep {

        dynprop = new DynProp();

        //statically add prototype's properties
        parentproto = Global.Object.prototype;
        //statically add properties
        constructor = Global.Boolean;
        hcdata = DataOpt.newHalcType(v);

        hc.obj = this;
        // Keeps the primitive readable from the caller's HalcType without going through hcdata,
        // e.g. true gives hc.l = 1.
        hc.l = (v)?1:0;
        hc.type = 32;
    }

    public JNewObj(HalcType hc,int v) throws HalcExcep {

            dynprop = new DynProp();

            //statically add prototype's properties
            parentproto = Global.Object.prototype;
            //statically add properties
            constructor = Global.Number;
            hcdata = DataOpt.newHalcType(v);

            hc.obj = this;
            hc.l = v;
            hc.type = 32;
        }

    public JNewObj(HalcType hc,short v) throws HalcExcep {

        dynprop = new DynProp();

        //statically add prototype's properties
        parentproto = Global.Object.prototype;
        //statically add properties
        constructor = Global.Number;
        hcdata = DataOpt.newHalcType(v);

        hc.obj = this;
        hc.l = v;
        hc.type = 32;
    }

    /**
     * Unlike the int and short forms, this copies both l and d from the HalcType that DataOpt
     * built, so hc carries whichever field that conversion filled.
     */
    public JNewObj(HalcType hc,long v) throws HalcExcep {

        dynprop = new DynProp();

        //statically add prototype's properties
        parentproto = Global.Object.prototype;
        //statically add properties
        constructor = Global.Number;
        hcdata = DataOpt.newHalcType(v);

        hc.obj = this;
        hc.l = hcdata.l;
        hc.d = hcdata.d;
        hc.type = 32;
    }

    /**
     * Floating values are mirrored in hc.d rather than hc.l; the float form below does the same
     * after widening to double.
     */
    public JNewObj(HalcType hc,double v) throws HalcExcep {

            dynprop = new DynProp();

            //statically add prototype's properties
            parentproto = Global.Object.prototype;
            //statically add properties
            constructor = Global.Number;
            hcdata = DataOpt.newHalcType(v);

            hc.obj = this;
            hc.d = v;
            hc.type = 32;
        }

    public JNewObj(HalcType hc,float v) throws HalcExcep {

            dynprop = new DynProp();

            //statically add prototype's properties
            parentproto = Global.Object.prototype;
            //statically add properties
            constructor = Global.Number;
            hcdata = DataOpt.newHalcType(v);

            hc.obj = this;
            hc.d = v;
            hc.type = 32;
        }

    /**
     * Boxes a string; the own "length" property is set from the Java string length, e.g. "abc"
     * gives length 3.
     */
    public JNewObj(HalcType hc,String v) throws HalcExcep {

        dynprop = new DynProp();

        //statically add prototype's properties
        parentproto = Global.Object.prototype;
        //statically add properties
        constructor = Global.String;
        hcdata = DataOpt.newHalcType(v);

        hc.obj = this;
        hc.type = 32;

        dynprop.setProp("length", DataOpt.newJsHalcType(v.length()));
    }

    /**
     * Boxes or wraps hc2 by its type code and rewrites hc to refer to this object. A null hc2
     * yields a plain object whose default value is "[object Object]" with type 41.
     */
    public JNewObj(HalcType hc,HalcType hc2) throws HalcExcep {

            hcdata = new HalcType();

            dynprop = new DynProp();

            //statically add prototype's properties
            parentproto = Global.Object.prototype;
            //statically add properties
            if(hc2 == null) {
                constructor = Global.Object;
                hc.obj = this;
                hc.type = 32;

                hcdata.obj = "[object Object]";
                hcdata.type = 41;
            } else {
                switch(DataOpt.getType(hc2)) {
                case 0:
                    // Only the type code is kept in hcdata; the value fields stay at their
                    // defaults.
                    constructor = Global.Object;
                    hcdata.type = hc2.type;

                    hc.obj = this;
                    hc.type = 32;
                    break;
                case 2:
                case 3:
                case 4:
                    hcdata.l = hc2.l;
                    hcdata.type = hc2.type;
                    constructor = Global.Number;

                    hc.obj = this;
                    hc.l = hc2.l;
                    hc.type = 32;
                    break;
                case 5:
                case 7:
                    hcdata.d = hc2.d;
                    hcdata.type = hc2.type;
                    constructor = Global.Number;

                    hc.obj = this;
                    hc.d = hc2.d;
                    hc.type = 32;
                    break;
                case 9:
                    hcdata.obj = hc2.obj;
                    hcdata.type = hc2.type;
                    constructor = Global.String;

                    hc.obj = this;
                    hc.type = 32;

                    // For a string argument, length comes from obj.toString(), so any obj with a
                    // toString works.
                    dynprop.setProp("length",
                            DataOpt.newJsHalcType(hc2.obj.toString().length()));
                    break;
                case 1:
                    hcdata.l = hc2.l;
                    hcdata.type = hc2.type;
                    constructor = Global.Boolean;

                    hc.obj = this;
                    hc.l = hc2.l;
                    hc.type = 32;
                    break;
                case 11:
                case 32:
                    // Adopts the wrapped object's default value and its "constructor" property. If
                    // either call throws, a type-11 argument falls back to Global.Object, while a
                    // type-32 argument leaves constructor null and drops parentproto, so lookups
                    // then stop at own and static entries.
                    try {
                        hcdata = ((HalcWrap)hc2.obj).getDeftProp();
                        constructor = (HalcWrap)((HalcWrap)hc2.obj).getProp("constructor").obj;
                    } catch(Exception e) {
                        if(hc2.type == 11) {
                            constructor = Global.Object;
                        } else {
                            parentproto = null;
                        }
                    }
                    hc.obj = this;
                    hc.type = 32;

                    break;
                // Copies the array's length and every element into own properties named by index,
                // e.g. length 2 produces "length", "0" and "1". If the cast or an access throws,
                // constructor becomes Global.VBArray, and any properties already set remain.
                case 13:

                    hcdata.obj = hc2.obj;
                    hcdata.type = hc2.type;
                    hc.obj = this;
                    hc.type = 32;
                    try {
                        int length = ((JNewArr) hc2.obj).getLength();
                        dynprop.setProp ("length", DataOpt.newJsHalcType(length));
                        constructor = Global.Array;
                        for(int i = 0; i < length; i++) {
                            dynprop.setProp(String.valueOf(i),((JNewArr) hc2.obj).elements[i]);
                        }
                    } catch (Exception e) {
                        constructor = Global.VBArray;
                    }
                    break;
                // Function values make hc type 16 instead of 32, and "length" is taken from the
                // wrapped function's own "length" property.
                case 16:
                    hcdata.obj = hc2.obj;
                    hcdata.type = hc2.type;
                    constructor = Global.Function;

                    hc.obj = this;
                    hc.type = 16;

                    dynprop.setProp("length", ((HalcWrap) hc2.obj).getProp("length"));
                    break;
                case 8:
                    // hcdata becomes hc2 itself rather than a copy, so later changes to hc2 show
                    // through valueOf.
                    hcdata = hc2;
                    constructor = Global.Date;

                    hc.obj = this;
                    hc.type = 32;
                    break;
                // Type code 17 is rejected with a HalcExcep of code 9 before hc is modified.
                case 17:

                    throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                            "runtime.resource.JSRuntmErrRes");
                // Unhandled type codes leave constructor null and hc unchanged, so hc does not
                // refer to this object.
                default:
                    break;
                }
            }
        }

    /**
     * Same type dispatch as the two-HalcType constructor, applied to arguments[0], which must
     * exist. With a null first element hcdata keeps a bare HalcType rather than "[object Object]".
     */
    public JNewObj(HalcType hc, HalcType[] arguments) throws HalcExcep {

            hcdata = new HalcType();

            dynprop = new DynProp();

            //statically add prototype's properties
            parentproto = Global.Object.prototype;
            //statically add properties
            if(arguments[0] == null) {
                constructor = Global.Object;
                hc.obj = this;
                hc.type = 32;
            } else {
                switch(DataOpt.getType(arguments[0])) {
                case 0:
                    constructor = Global.Object;
                    hcdata.type = arguments[0].type;

                    hc.obj = this;
                    hc.type = 32;
                    break;
                case 2:
                case 3:
                case 4:
                    hcdata.l = arguments[0].l;
                    hcdata.type = arguments[0].type;
                    constructor = Global.Number;

                    hc.obj = this;
                    hc.l = arguments[0].l;
                    hc.type = 32;
                    break;
                case 5:
                case 7:
                    hcdata.d = arguments[0].d;
                    hcdata.type = arguments[0].type;
                    constructor = Global.Number;

                    hc.obj = this;
                    hc.d = arguments[0].d;
                    hc.type = 32;
                    break;
                case 9:
                    hcdata.obj = arguments[0].obj;
                    hcdata.type = arguments[0].type;
                    constructor = Global.String;

                    hc.obj = this;
                    hc.type = 32;

                    dynprop.setProp("length",
                            DataOpt.newJsHalcType(arguments[0].obj.toString().length()));
                    break;
                case 1:
                    hcdata.l = arguments[0].l;
                    hcdata.type = arguments[0].type;
                    constructor = Global.Boolean;

                    hc.obj = this;
                    hc.l = arguments[0].l;
                    hc.type = 32;
                    break;
                case 11:
                case 32:
                    try {
                        hcdata = ((HalcWrap)arguments[0].obj).getDeftProp();
                        constructor = (HalcWrap)((HalcWrap)arguments[0].obj).getProp("constructor").obj;
                    } catch(Exception e) {
                        // On an unwrap failure for type 11, this also forces the type of whatever
                        // hcdata currently holds to 32.
                        if(arguments[0].type == 11) {
                            constructor = Global.Object;
                            hcdata.type = 32;
                        } else {
                            parentproto = null;
                        }
                    }
                    hc.obj = this;
                    hc.type = 32;

                    break;
                // Unlike the two-HalcType form, only "length" is copied here, not the elements,
                // and there is no type-17 case, so that code falls to default.
                case 13:

                    hcdata.obj = arguments[0].obj;
                    hcdata.type = arguments[0].type;
                    constructor = Global.Array;
                    hc.obj = this;
                    hc.type = 32;
                    try {
                        dynprop.setProp("length",
                                DataOpt.newJsHalcType(((JNewArr) arguments[0].obj).getLength()));
                        constructor = Global.Array;
                    } catch (Exception e) {
                        constructor = Global.VBArray;
                    }
                    break;
                case 16:
                    hcdata.obj = arguments[0].obj;
                    hcdata.type = arguments[0].type;
                    constructor = Global.Function;

                    hc.obj = this;
                    hc.type = 16;

                    dynprop.setProp("length", ((HalcWrap) arguments[0].obj).getProp("length"));
                    break;
                case 8:
                    hcdata = arguments[0];
                    constructor = Global.Date;

                    hc.obj = this;
                    hc.type = 32;
                    break;
                default:
                    break;
                }
            }
        }

    /**
     * Index lookup that tries own entries, the constructor prototype's getItem, static entries,
     * then parentproto.getItem, moving on whenever the result is null or type 0. Only index[0] is
     * used.
     */
    public HalcType getItem(HalcType[] index) throws HalcExcep {
            HalcType ret = dynprop.getItem(index[0]);
            if (ret == null || ret.type == 0) {
                if(constructor != null)
                    ret = ((HalcCollection)((JIntrinsic)constructor).getPrototype()).getItem(index[0]);
                if (ret == null || ret.type == 0)
                    ret = dynprop.getStaticItem(index[0]);
                if (ret == null || ret.type == 0) {
                    if(parentproto != null){
                        ret=parentproto.getItem(index[0]);
                    }
                }
            }

            return ret;
        }

    /**
     * Writes always go to own entries, so they shadow prototype values without changing the
     * prototypes.
     */
    public void setItem(HalcType[] index,HalcType value) throws HalcExcep {
            dynprop.setItem(index[0],value);

        }

    /**
     * The single-index form converts the index to a property name and shares getProp's lookup and
     * placeholder behaviour.
     */
    public HalcType getItem(HalcType index) throws HalcExcep {
            return getProp(DynProp.toString(index));
        }

    public void setItem(HalcType index,HalcType value) throws HalcExcep {
            dynprop.setItem(index,value);
        }

    /**
     * Builds a one-dimensional array of type-9 name entries from getDynPropNames, reversing its
     * order. For example, own names a, b, constructor-prototype name x and parent names p, q
     * produce the list b, a, q, p, x, which enumerates as x, p, q, a, b.
     */
    public HalcArray newEnum() throws HalcExcep {
        HalcArray ret = new HalcArray();

        HalcVector enums = getDynPropNames();
        int enumCount = enums.size();

        ret.dim = 1;
        ret.sub = new int[1];
        ret.sub[0] = enumCount;
        ret.array = new HalcType[enumCount];

        // names are listed in reverse order
        for(int i = 0; i <= enumCount - 1; i ++) {
            ret.array[i] = new HalcType();
            ret.array[i].obj = enums.elementAt(enumCount - i - 1);
            ret.array[i].type = 9;
        }

        return ret;
    }

    /**
     * Collects enumerable names: own names from last to first, then constructor-prototype names in
     * order, then parent-prototype names. Names listed in props are skipped. Only the listed
     * intrinsic classes contribute prototype names; any other constructor type adds none.
     */
    public HalcVector getDynPropNames() {
            HalcVector ret = null;
            HalcVector propNames = new HalcVector();
            HalcVector dynpropnames = dynprop.getProperties();

            if(constructor != null) {
                if(constructor instanceof JString)
                    ret = ((JString)constructor).prototype.dynprop.getProperties();
                else if(constructor instanceof JBoolean)
                    ret = ((JBoolean)constructor).prototype.dynprop.getProperties();
                else if(constructor instanceof JObject)
                    ret = ((JObject)constructor).prototype.dynprop.getProperties();
                else if(constructor instanceof JNumber)
                   ret = ((JNumber)constructor).prototype.dynprop.getProperties();
                else if(constructor instanceof JArray)
                   ret = ((JArray)constructor).prototype.dynprop.getProperties();
                else if(constructor instanceof JVBArray)
                   ret = ((JVBArray)constructor).prototype.dynprop.getProperties();
                else if(constructor instanceof JFunction)
                   ret = ((JFunction)constructor).prototype.dynprop.getProperties();
                else if(constructor instanceof JDate)
                   ret = ((JDate)constructor).prototype.dynprop.getProperties();
            } else {
                // Without a constructor the own names are returned as-is, unreversed and with
                // static names left in.
                return dynpropnames;
            }

            HalcVector pproto = null;
            if(parentproto != null) {
                pproto = parentproto.dynprop.getProperties();
            }

            Object temp = null;
            if(dynpropnames != null) {
                for(int i = dynpropnames.size() - 1; i >= 0; i --) {
                    temp = dynpropnames.elementAt(i);
                    if(!DynProp.isStaticProp(props,temp.toString()))
                        propNames.addElement(temp);
                }
            }
            int i = 0;
            // k tracks the last own name so that parent names can be inserted after it, before the
            // constructor-prototype names.
            int k = propNames.size() - 1;
            if(ret != null) {
                for(i = 0; i <= ret.size() - 1; i ++) {
                    temp = ret.elementAt(i);
                    if(!propNames.contains(temp) && !DynProp.isStaticProp(props,temp.toString()))
                        propNames.addElement(temp);
                }
            }

            // parent prototype names go right after the object's own names
            if(pproto != null){
                for(i = pproto.size() - 1; i >= 0; i --) {
                    temp = pproto.elementAt(i);
                    if(!propNames.contains(temp) && !DynProp.isStaticProp(props,temp.toString())) {
                        if(constructor == null)
                            propNames.addElement(temp);
                        else
                            propNames.insertElementAt(temp, ++k);
                    }
                }
            }

            return propNames;
        }

    /**
     * Returns own names, then constructor-prototype names, parent-prototype names and the static
     * props, each walked from last to first. A name already collected is not added twice.
     */
    public String[] getPropNames() {
            String[] ret = null;
            String[] cret = null;
            String[] pret = null;
            String[] staticProps = props;

            int i = 0;
            HalcVector propNames = dynprop.getProperties();

            if(constructor != null) {
                cret = ((JIntrinsic)constructor).getPrototype().getPropNames();
            }

            if(parentproto != null)
                pret = parentproto.getPropNames();

            if(cret != null) i = cret.length;
            // When cret is null, i stays 0 and the loop is skipped; after a full run i is 0 again,
            // so the next block starts cleanly.
            for(i = i; i > 0;i -- )
                if(propNames.contains(cret[i - 1]) == false)
                    propNames.addElement(cret[i - 1]);

            if(pret != null) i = pret.length;
            for(i = i; i > 0;i -- )
                if(propNames.contains(pret[i - 1]) == false)
                    propNames.addElement(pret[i - 1]);

            for(int k = staticProps.length - 1; k >= 0; k --)
                if(propNames.contains(staticProps[k]) == false)
                    propNames.addElement(staticProps[k]);

            ret = new String[propNames.size()];
            propNames.copyInto(ret);

            return ret;
        }

    /**
     * Lists own entries whose value has type 16, then method names from the constructor prototype,
     * the parent prototype and meths, each walked backwards, without duplicates.
     */
    public String[] getMethodNames() {
            String[] ret = null;
            HalcVector methodnames = new HalcVector();
            HalcHashtable dynpropValue = dynprop.getPropertiesValue();
            HalcVector dynpropNames = dynprop.getProperties();
            HalcType v = null;
            Object name = null;

            String[] cret = null;
            String[] pret = null;

            // Starting at -1 makes each of the following loops empty when its source array is
            // null.
            int i = -1;

            if(dynpropNames != null) {
                for(int k = dynpropNames.size() - 1; k >= 0; k --) {
                    name = dynpropNames.elementAt(k);
                    v=(HalcType)dynpropValue.get(name);
                    if(v.type == 16) methodnames.addElement(name);
                    v=null;
                }
            }

            if(constructor != null) {
                cret = ((JIntrinsic)constructor).getPrototype().getMethodNames();
            }

            if(parentproto != null) pret = parentproto.getMethodNames();

            if(cret != null) i = cret.length - 1;
            for(i = i; i >= 0;i -- )
                if(methodnames.contains(cret[i]) == false) methodnames.addElement(cret[i]);

            if(pret != null) i = pret.length - 1;
            for(i = i; i >= 0;i -- )
                if(methodnames.contains(pret[i]) == false) methodnames.addElement(pret[i]);

            for(int k = meths.length - 1; k >= 0; k --)
                if(methodnames.contains(meths[k]) == false) methodnames.addElement(meths[k]);

            ret = new String[methodnames.size()];
            methodnames.copyInto(ret);

            return ret;
        }

    public void setProp(String prop,HalcType value ) throws HalcExcep {
            dynprop.setProp(prop, value);
        }

    /**
     * Intentionally not supported.
     */
    public void setProp(String prop,HalcType[] args) throws HalcExcep {
        }

    /**
     * Resolution order is own, constructor prototype, static, then parentproto's own entries only,
     * with type 0 treated as missing. When a non-static name is found on a prototype, a type-0
     * placeholder is written under that name in dynprop; the parentproto step does this only when
     * constructor is set. A later read still falls through to the prototype because placeholders
     * count as absent.
     */
    public HalcType getProp(String prop) throws HalcExcep {
            HalcType v = null;
            v = dynprop.getProp(prop);
            if(v != null && v.type != 0) {
                return v;
            }

            if(constructor != null) {
                v = ((JIntrinsic)constructor).getPrototype().getProp(prop);
                if(v != null && v.type != 0){
                    if(!DynProp.isStaticProp(props,prop)) {
                        HalcType temp = new HalcType();
                        temp.type = 0;
                        setProp(prop,temp);
                    }
                    return v;
                }
            }

            v = dynprop.getStaticProp(prop);
            if(v != null && v.type != 0) return v;

            if(parentproto != null) {
                v = parentproto.dynprop.getProp(prop);
                if(v != null && v.type != 0){
                    if(constructor != null && !DynProp.isStaticProp(props,prop)) {
                        HalcType temp = new HalcType();
                        temp.type = 0;
                        setProp(prop, temp);
                    }
                    return v;
                }
            }
            // A missing property yields a fresh type-0 value, never null.
            v = new HalcType();
            v.type = 0;
            return v;
        }

    /**
     * Resolves methodname through getProp and calls a type-16 value with this object as receiver,
     * passing _param only when it is non-null. "delete" is intercepted first. A non-callable hit
     * throws code 4, and a miss throws code 1.
     */
    public HalcType invokeM(String methodname,HalcType _param) throws HalcExcep {
            HalcType v = null;
            HalcType r = null;

            if(methodname.equals("delete")) return delete(_param);

            v = getProp(methodname);

            if(v != null && v.type != 0) {
                if(v.obj != null && v.type == 16) {
                    if(_param != null) {
                        r = ((JsFunction)v.obj).invokeSelf(this,_param);
                    } else {
                        r = ((JsFunction) v.obj).invokeSelf(this);
                    }
                    return r;
                } else {
                    throw new HalcExcep(4,
                            "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                            "runtime.resource.JSRuntmErrRes");
                }
            } else {
                throw new HalcExcep(1,
                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                        "runtime.resource.JSRuntmErrRes");
            }
        }

    /**
     * Array-argument variant; unlike the single-argument form it does not intercept "delete", so
     * that name is looked up like any other.
     */
    public HalcType invokeM(String methodname,HalcType[] _params) throws HalcExcep {
            HalcType v = null;

            v = getProp(methodname);

            if(v != null && v.type != 0) {
                if(v.obj != null && v.type == 16) {
                    return ((JsFunction)v.obj).invokeSelf(this,_params);
                } else {
                    throw new HalcExcep(4,
                            "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                            "runtime.resource.JSRuntmErrRes");
                }
            } else {
                throw new HalcExcep(1,
                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                        "runtime.resource.JSRuntmErrRes");
            }
        }

    /**
     * Answers the three built-in names directly without any property lookup, so own or prototype
     * overrides of them are not consulted. Any other name yields a type-0 value.
     */
    public HalcType invokeMeth(String methodname,HalcType _param) throws HalcExcep {
            HalcType v = null;
            HalcType r = null;

            if(methodname.equals("valueOf")) {
                return valueOf();
            } else if(methodname.equals("toString")) {
                v = new HalcType();
                v.obj = toString();
                v.type = 9;
                return v;
            } else if(methodname.equals("constructor")) {
                if(_param == null) {
                    r = ((JsFunction)constructor).invokeSelf(this);
                } else {
                    r = ((JsFunction)constructor).invokeSelf(this, _param);
                }
                return r;
            }
            v = new HalcType();
            v.type = 0;
            return v;
        }

    public HalcType invokeMeth(String methodname,HalcType[] _params) throws HalcExcep {
            HalcType v = null;

            if(methodname.equals("valueOf")) {
                return valueOf();
            } else if(methodname.equals("toString")) {
                v = new HalcType();
                v.obj = toString();
                v.type = 9;
                return v;
            } else if(methodname.equals("constructor")) {
                return ((JsFunction)constructor).invokeSelf(this, _params);
            }

            v = new HalcType();
            v.type = 0;
            return v;
        }

    /**
     * Removes an own property, or masks it when the name is visible through the constructor
     * prototype or parentproto by storing a type-0 entry. The masking entry hides the inherited
     * value only from steps that check type 0 before falling through. Whenever it completes, the
     * result is a type-1 value with l = 1.
     */
    public HalcType delete(HalcType prop) throws HalcExcep {
            HalcType ret = null;
            String propStr = null;
            try {
                // A name that cannot be converted becomes null and is passed on to the lookups and
                // to dynprop unchanged.
                propStr = DynProp.toString(prop);
            } catch(Exception e) {
                propStr = null;
            }

            //check prototype
            if(constructor != null) {
                ret = ((JIntrinsic)constructor).getPrototype().getProp(propStr);
            }

            //check parentproto
            if((ret == null || ret.type == 0) && parentproto != null) {
                ret = parentproto.getProp(propStr);
            }

            if(ret == null || ret.type == 0) {
                dynprop.delete(propStr);
            } else {
                ret = new HalcType();
                ret.type = 0;
                dynprop.setProp(propStr, ret);
            }
            ret = new HalcType();
            ret.l = 1;
            ret.type = 1;
            return ret;
        }

        /**
         * Maps hcdata to a primitive: missing, type 11 or type 0 give "[object Object]" with type
         * 41; type 40 becomes an l value of type 4; a type-32 wrapper delegates to its
         * getDeftProp. Any other type returns hcdata itself, shared rather than copied.
         */
        private HalcType valueOf() {
            HalcType ret = new HalcType();

            if(hcdata == null || hcdata.type == 11 ||
                hcdata.type == 0){
                ret.obj = "[object Object]";
                ret.type = 41;
            } else if(hcdata.type == 40) {
                try {
                    ret.l = hcdata.l;
                    ret.type = 4;
                } catch(Exception e) {}
            } else if(hcdata.type != 32) {
                ret = hcdata;
            } else  {
                try{
                    ret = ((HalcWrap)hcdata.obj).getDeftProp();
                }catch(Exception e){}
            }
            return ret;
        }

        /**
         * A null hcdata gives "[object Object]", no constructor gives an empty string, type codes
         * 32, 11 and 0 give "[object Object]", and anything else is converted by DynProp. Any
         * exception also yields an empty string.
         */
        public String toString() {
            int typecode;
            String ret = null;

            if(hcdata==null)    return "[object Object]";
            try{
                typecode = DataOpt.getType(hcdata);
                if(constructor == null) {
                    ret = "";
                } else if(typecode == 32 ||
                            typecode == 11 ||
                                typecode == 0) {
                    ret = "[object Object]";
                } else {
                    ret = DynProp.toString(hcdata);
                }
            }catch(Exception e){
                ret = "";
            }
            return ret;
        }

    /**
     * Lazily installs "[object Object]" with type 41 when hcdata is null or type 0. Afterwards
     * hcdata is non-null, and valueOf and toString see that value too.
     */
    public HalcType getDeftProp() throws HalcExcep {
            if(hcdata==null||hcdata.type==0){
                hcdata=new HalcType();
                hcdata.obj="[object Object]";
                hcdata.type=41;
            }
            return hcdata;
        }

	    public Object getObject() {
            return (Object)this;
        }

	    public void setDeftProp(HalcType hc) throws HalcExcep {
        }

        /**
         * Returns true unconditionally, which matches getDeftProp always supplying a value.
         */
        public boolean hasDefProp() {
            return true;
        }

        public boolean hasRef() {
            return false;
        }

        public void addRef(int n) {
        }

        /**
         * Returns the same fixed name for every instance, whatever value is boxed.
         */
        public String getTypeName() {
            return "JScriptTypeInfo";
        }

        public void destroy() {
        }
    }
