package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.js.object.JNewBol;
import runtime.js.object.JNewFunc;
import runtime.js.object.JNewNum;
import runtime.js.object.JNewStr;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**This class is a glue-like class; it is referenced by other translated Java
 * files.
 */
public class jsData
{
    /**Invokes a method of an object with a single parameter. A missing object
     * or a string value is first wrapped into a script object.
     * @param obj the object that has the method
     * @param name the method name
     * @param param the parameter
     */
    public static HalcType invokeMethod(HalcType obj, String name, HalcType param) throws HalcExcep
    {
        if(obj.obj==null || PublicOpt.getTrueType(obj)==9)
            newObj(obj);
        return ((HalcWrap)obj.obj).invokeM(name, param);
    }

    /**Invokes a method that has two or more parameters.
     */
    public static HalcType invokeMethod(HalcType obj, String name, HalcType[] str) throws HalcExcep
    {
        if(obj.obj==null||PublicOpt.getTrueType(obj)==9)
            newObj(obj);
        return ((HalcWrap)obj.obj).invokeM(name, str);
    }

    /**Retrieves the value of a property of an object. If the property cannot
     * be read, a value of type 0 is returned.
     * @param obj the object
     * @param property the property name
     */
    public static HalcType getProperty(HalcType obj, String property)
    {
        if(obj.obj==null||PublicOpt.getTrueType(obj)==9)
            newObj(obj);
        try
        {
            return ((HalcWrap)obj.obj).getProp(property);
        }catch(Exception e){}
        HalcType hd = new HalcType();
        hd.type = 0;
        return hd;
    }

    /**Sets the value of a property of an object. Nothing is set when the
     * object is missing or holds a string.
     * @param obj the object
     * @param property the property name
     * @param param the property value
     */
    public static HalcType setProperty(HalcType obj, String property, HalcType param) throws HalcExcep
    {
        if(obj.obj!=null&&obj.type!=9)
            ((HalcWrap)obj.obj).setProp(property, param);
        return param;
    }

    /**Sets the value of a property that requires two or more parameters.
     * The parameters are passed from left to right in the array.
     * @param obj the object
     * @param property the property name
     * @param str the parameters
     */
    public static HalcType setProperty(HalcType obj, String property, HalcType[] str) throws HalcExcep
    {
        if(obj.obj==null||PublicOpt.getTrueType(obj)==9)
            newObj(obj);
        ((HalcWrap)obj.obj).setProp(property, str);
        return str[0];
    }

    /**Reads an item of a collection, or calls the object if it is a function.
     */
    public static HalcType getItem(HalcType obj, HalcType item) throws HalcExcep
    {
        if(obj.obj!=null&&obj.type==16)
            return ((JsFunction)obj.obj).invokeSelf((HalcWrap)null, item);
        if(obj.obj!=null&&obj.type!=9)
            return ((HalcCollection)obj.obj).getItem(item);
        HalcType hd = new HalcType();
        hd.type = 0;
        return hd;
    }

    /**Reads an item of a collection with several indexes, or calls the object
     * if it is a function.
     */
    public static HalcType getItem(HalcType obj, HalcType[] item) throws HalcExcep
    {
        if(obj.obj!=null&&obj.type==16)
            return ((JsFunction)obj.obj).invokeSelf((HalcWrap)null,item);
        if(obj.obj!=null&&obj.type!=9)
            return ((HalcCollection)obj.obj).getItem(item);
        HalcType hd = new HalcType();
        hd.type = 0;
        return hd;
    }

    /**Sets an item of a collection.
     */
    public static HalcType setItem(HalcType obj, HalcType item, HalcType x) throws HalcExcep
    {
        if(obj.obj!=null&&obj.type!=9)
            ((HalcCollection)obj.obj).setItem(item, x);
        return x;
    }

    /**Sets an item of a collection to a boolean value.
     */
    public static HalcType setItem(HalcType obj, HalcType item, boolean x) throws HalcExcep
    {
        return setItem(obj, item, DataOpt.newJsHalcType(x));
    }

    /**Always returns a value of type 0.
     */
    public static HalcType getVBItem(HalcType obj, HalcType item) throws HalcExcep
    {
        HalcType x = new HalcType();
        x.type = 0;
        return x;
    }

    /**Wraps a primitive or string value into a script object, keeping the
     * original type code.
     */
    private static void newObj(HalcType obj)
    {
        byte oldType1  = PublicOpt.getTrueType(obj);
        byte oldType2  = obj.type;
        switch(oldType1)
        {
        default:
            return;
        case 0:
            new JNewNum(obj, Double.NaN) ;
            obj.type = oldType2;
            return;
        case 1:
            new JNewBol(obj, obj.l);
            obj.type = oldType2;
            return;
        case 2:
        case 3:
        case 4:
            new JNewNum(obj, obj.l);
            obj.type = oldType2;
            return;
        case 5:
        case 7:
            new JNewNum(obj, obj.d);
            obj.type = oldType2;
            return;
        case 9:
            try
            {
                new JNewStr(obj, obj.obj.toString());
                obj.type = oldType2;
            }catch(Exception exception){}
        }
    }

    /**Wraps a function object.
     */
    public static HalcType newJsInter(JNewFunc func)
    {
        HalcType hd = new HalcType();
        hd.obj  = func;
        hd.type = 16;
        return hd;
    }

    public static HalcType jsDelete(HalcType x)
    {
        HalcType hd = new HalcType();
        hd.type = 1;
        hd.l = 1;
        return hd;
    }

}
