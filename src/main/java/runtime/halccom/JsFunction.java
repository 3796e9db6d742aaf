/*
 * Defines two overload families: newInstance builds a new object from zero, one or many arguments,
 * and invokeSelf calls the function with an explicit HalcWrap as the receiver. Each primitive
 * type, String, a single HalcType and a HalcType array has its own overload, and each overload
 * returns a HalcType. JsNew dispatches to newInstance and widens byte to short, because there is
 * no byte overload.
 */
package runtime.halccom;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

/**
 * JS函数的类支持下列方法.一般用于需模拟构造函数和执行普通函数的对象.
 */
public interface JsFunction {
	public HalcType newInstance(boolean arg1) throws HalcExcep;
	public HalcType newInstance(short arg1) throws HalcExcep;
	public HalcType newInstance(int arg1) throws HalcExcep;
	public HalcType newInstance(long arg1) throws HalcExcep;
	public HalcType newInstance(double arg1) throws HalcExcep;
	public HalcType newInstance(float arg1) throws HalcExcep;
	public HalcType newInstance(String arg1) throws HalcExcep;
	public HalcType newInstance() throws HalcExcep;
	public HalcType newInstance(HalcType arg1) throws HalcExcep;
	public HalcType newInstance(HalcType[] arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,boolean arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,int arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,short arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,long arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,float arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,double arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,String arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,HalcType arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self,HalcType[] arg1) throws HalcExcep;
	public HalcType invokeSelf(HalcWrap self) throws HalcExcep;
};
