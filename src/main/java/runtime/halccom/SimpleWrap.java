/*
 * Empty implementation of both HalcWrap and HalcCollection: every getter, invocation and newEnum
 * returns null, every setter plus addRef and destroy do nothing, and hasRef and hasDefProp report
 * false.
 */
package runtime.halccom;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public class SimpleWrap implements HalcWrap, HalcCollection{
	@Override
	public String getTypeName() {
		return null;
	}

	@Override
	public String[] getPropNames() {
		return null;
	}

	@Override
	public String[] getMethodNames() {
		return null;
	}

	@Override
	public void setProp(String key, HalcType value) throws HalcExcep {
		
	}

	@Override
	public void setProp(String key, HalcType[] value) throws HalcExcep {
		
	}

	@Override
	public HalcType getProp(String key) throws HalcExcep {
		return null;
	}

	@Override
	public HalcType invokeM(String key, HalcType[] value) throws HalcExcep {
		return null;
	}

	@Override
	public HalcType invokeM(String key, HalcType value) throws HalcExcep {
		return null;
	}

	@Override
	public HalcType invokeMeth(String key, HalcType[] value) throws HalcExcep {
		return null;
	}

	@Override
	public HalcType invokeMeth(String key, HalcType value) throws HalcExcep {
		return null;
	}

	/**
	 * Returns null rather than a HalcType, so code that dereferences the default property gets a
	 * NullPointerException from this class; JsDataOpt.toString does this for types 16 and 32.
	 */
	@Override
	public HalcType getDeftProp() throws HalcExcep {
		return null;
	}

	@Override
	public void setDeftProp(HalcType value) throws HalcExcep {
		
	}

	/**
	 * No underlying Java object is exposed.
	 */
	@Override
	public Object getObject() {
		return null;
	}

	@Override
	public void addRef(int ref) {
		
	}

	@Override
	public boolean hasRef() {
		return false;
	}

	@Override
	public boolean hasDefProp() {
		return false;
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public HalcType getItem(HalcType[] indexs) throws HalcExcep {
		return null;
	}

	@Override
	public void setItem(HalcType[] indexs, HalcType value) throws HalcExcep {

	}

	@Override
	public HalcType getItem(HalcType index) throws HalcExcep {
		return null;
	}

	@Override
	public void setItem(HalcType index, HalcType value) throws HalcExcep {

	}

	/**
	 * No enumeration is produced: the result is null, not an empty HalcArray.
	 */
	@Override
	public HalcArray newEnum() throws HalcExcep {
		return null;
	}
}
