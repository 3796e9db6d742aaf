/*
 * Offers two access shapes, an array of index values or a single index, each with a getter and a
 * setter; newEnum returns the members as a HalcArray.
 */
package runtime.halccom;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

/**
 * 按索引存取集合元素并枚举集合的接口.
 */
public interface HalcCollection {

		public HalcType getItem(HalcType[] indexs) throws HalcExcep;
	    public void setItem(HalcType[] indexs,HalcType value) throws HalcExcep;
	    
	    public HalcType getItem(HalcType index) throws HalcExcep;
	    public void setItem(HalcType index,HalcType value) throws HalcExcep;
	    
	    public HalcArray newEnum() throws HalcExcep;
}
