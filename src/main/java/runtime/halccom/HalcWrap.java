/*
 * Uniform wrapper around a scripted object. It lists property and method names, gets and sets
 * properties by name, and invokes methods by name with one or many HalcType arguments. It also
 * exposes a default property, the wrapped Java object, and the addRef, hasRef and destroy trio.
 * JsAadd, JsLnot and JsDataOpt call getDeftProp to reduce a wrapped object to a primitive value
 * before converting it.
 */
package runtime.halccom;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public interface HalcWrap {

    public String getTypeName();
    public String[] getPropNames();
    public String[] getMethodNames();
    public void setProp(String key,HalcType value)
            throws HalcExcep;
    public void setProp(String key,HalcType[] value)
            throws HalcExcep;
    public HalcType getProp(String key)
            throws HalcExcep;
    public HalcType invokeM(String key,HalcType[] value)
            throws HalcExcep;
    public HalcType invokeM(String key,HalcType value)
            throws HalcExcep;
    public HalcType invokeMeth(String key,HalcType[] value)
            throws HalcExcep;
    public HalcType invokeMeth(String key,HalcType value)
            throws HalcExcep;

    public HalcType getDeftProp()
            throws HalcExcep;
    public void setDeftProp(HalcType value)
            throws HalcExcep;

	public Object getObject();
	public void addRef(int ref);
	public boolean hasRef();
	public boolean hasDefProp();
	public void destroy();
}
