/*
 * Implements script arrays at run time. A HalcArray keeps all its elements in one flat HalcType
 * array, plus the upper bound of each dimension. The methods here create such an array, map
 * subscripts to a flat position, read and write elements, resize while keeping data, and erase.
 * Subscripts are laid out with the first one varying fastest, which is why Preserve may change
 * only the last bound and still keep the old data as a prefix. Failures raise HalcExcep with code
 * 9 for bad subscripts or a missing array, and code 13 for a value that is not an array.
 */
package runtime.util;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

public class ArrayOpt {
	
	/*
	 * 数组操作函数集合
	 * 主要针对数据实现如dim,redim,preserve,ubound,erase等而设计的运行时工具函数
	 */

	public static HalcArray halcnarr(int[] sub) {
		// Each entry of sub is an inclusive upper bound, so a dimension holds sub[i]+1 slots; for
		// sub {2,3} the loop gives 3*4 = 12, and an empty sub gives one slot.
		int len = 1;
		int subLen = sub.length;
		for (int i = 0; i < subLen; i++) {
			len *= (sub[i] + 1);
		}
		HalcArray harr = new HalcArray();
		harr.array = new HalcType[len];
		harr.dim = subLen;
		// The caller's bounds array is kept by reference, so later changes to it change what
		// getIndex checks against.
		harr.sub = sub; 
		return harr;
	}

	/**
	 * Reads by flat position with no bounds check; an empty slot is first filled with a type-0
	 * value, so the result is never null and the slot stays filled.
	 */
	public static HalcType getElement(HalcArray harr, int index) {
		HalcType[] tmp = harr.array;
		if (tmp[index] == null) {
			initElement(tmp, index);
		}
		return tmp[index];
	}

	public static HalcArray setElement(HalcArray harr, int index, HalcType ele)
			throws HalcExcep {
		if (harr == null || harr.array == null) {
			throw new HalcExcep(9, null, null);
		}
		harr.array[index] = ele;
		return harr;
	}

	/**
	 * Same lazy fill as the flat-position getter, but the position comes from getIndex, so bad
	 * subscripts raise error 9 instead.
	 */
	public static HalcType getElement(HalcArray harr, int[] index) throws HalcExcep {
		if (harr == null || harr.array == null) {
			throw new HalcExcep(9, null, null);
		}
		HalcType[] tmp = harr.array;
		int mindex = getIndex(harr, index);
		if (tmp[mindex] == null) {
			initElement(tmp, mindex);
		}
		return tmp[mindex];
	}

	public static HalcArray setElement(HalcArray harr, int[] index, HalcType ele)
			throws HalcExcep {
		if (harr == null || harr.array == null) {
			throw new HalcExcep(9, null, null);
		}
		int mindex = getIndex(harr, index);
		harr.array[mindex] = ele;
		return harr;
	}

	/**
	 * Checks that the subscript count matches the dimension count and that each subscript lies
	 * from 0 to its bound, then folds them into one position. For bounds {2,3} and subscripts
	 * {1,2}, pos starts at 2 and becomes 1 + 3*2 = 7.
	 */
	public static int getIndex(HalcArray harr, int[] index) throws HalcExcep {
		int[] mharr = harr.sub;
		int dim = mharr.length -1;
		int ldim = index.length -1;
		if (ldim != dim) {
			throw new HalcExcep(9, null, null);
		}
		// The reversed copies put the last subscript first, so the fold multiplies it by the most
		// sizes and the first subscript ends up varying fastest.
		int[] index1 = new int[ldim + 1];
		int[] mharr1 = new int[dim +1];
		for (int i = 0; i <= ldim; i++) {
			index1[i] = index[ldim - i];
			mharr1[i] = mharr[ldim - i];
		}
		int pos = index1[0];
		// With one dimension the subscript is the position itself, checked only against its single
		// bound.
		if (dim == 0) {
			if (index[0] > mharr[0] || index[0] < 0) {
				throw new HalcExcep(9, null, null);
			}
		} else {
			// The loop checks reversed positions 0 to dim-1 only, so the last reversed entry,
			// which is the original first subscript, is checked here.
			if (index1[dim] > mharr1[dim] || index1[dim] < 0)
				throw new HalcExcep(9, null, null);
			for (int i = 0; i < dim; i++) {
				if (index1[i] > mharr1[i] || index1[i] < 0)
					throw new HalcExcep(9, null, null);
				pos = index1[i + 1] + (mharr1[i + 1] + 1) * pos;
			}
		}
		return pos;
	}
	/**
	 * Unset slots become a HalcType with type 0 rather than staying null.
	 */
	public static void initElement(HalcType[] tmp, int index) {
		HalcType tmph = new HalcType();
		tmph.type = 0;
		tmp[index] = tmph;
	}
	/**
	 * Gives the slot count implied by the current bounds, the same product that halcnarr
	 * allocates.
	 */
	public static int getMaxNumber(HalcArray harr){
		int temp = 1;
		int[] sub = harr.sub;
		for(int i : sub){
			temp *= (i + 1);
		}
		return temp;
	}
	/**
	 * Converts each bound to int through PublicOpt.toInt, then delegates to the int[] overload.
	 */
	public static void Preserve(HalcType htype, HalcType[] hsub) throws HalcExcep{
		int[] sub = new int[hsub.length];
		for (int i = 0; i < sub.length; i++) {
			sub[i] = PublicOpt.toInt(hsub[i]);
		}
		Preserve(htype, sub);
	}
	
	public static void Preserve(HalcType htype, int[] sub) throws HalcExcep{
		// Only a value whose true type is 13 can be resized; anything else raises error 13.
		int type = PublicOpt.getTrueType(htype);
		if(type != 13){
			throw new HalcExcep(13 , null , null);
		}
		int lastDim = sub.length - 1;
		
		HalcArray harr = (HalcArray)htype.obj;
		// With no array object or no bounds yet, a new array of the requested size is built and
		// nothing is copied.
		if(harr == null){
			htype.obj = halcnarr(sub); 
			htype.type = 13;
			return;
		}
		int[] reDims = harr.sub;
		if(reDims == null){
			htype.obj = halcnarr(sub);
			htype.type = 13;
			return;
		}
		int temp = 1;
		// Walks from the last dimension down: every bound except the last must equal the current
		// one, or error 9 is raised. Meanwhile temp accumulates the new slot count.
		for(int i = lastDim; i >= 0; i--){
			if(i < lastDim){
				if(i >= reDims.length || sub[i] != reDims[i]){
					throw new HalcExcep(9 , null , null);
				}
			}
			temp *= (sub[i] + 1);
		}
		// An unchanged last bound means an unchanged size, so the array is left as it is.
		if(reDims != null && reDims.length > lastDim && sub[lastDim] == reDims[lastDim]){
			return;
		}
		HalcType[] tmp = harr.array;
		HalcType[] newArray = new HalcType[temp];
		// Because the first subscript varies fastest, fixed earlier bounds make the old layout a
		// prefix of the new one. Growing {2,3} to {2,5} copies 12 of the 18 slots; shrinking to
		// {2,1} copies the first 6.
		int copyLen = tmp.length > temp ? temp : tmp.length;
		for(int i = 0; i < copyLen; i++){
			newArray[i] = tmp[i];
		}
		harr.array = newArray;
		harr.sub = sub;
		htype.obj = harr;
		htype.type = 13;
	}

	/**
	 * A null value or a value that is not an array raises error 13.
	 */
	public static void ERASE(HalcType htype) throws HalcExcep{
		//此刻该变量为数组
		if(htype == null)throw new HalcExcep(13, null, null);
		if(PublicOpt.getTrueType(htype) != 13){
			throw new HalcExcep(13, null, null);
		}
		//如果为同名空数组
		if(((HalcArray)htype.obj).isReDim){
			// For an array flagged isReDim, each wrapped object (type 32) drops one reference and
			// is destroyed once none remain. The array is then replaced by a one-slot array with
			// no dimensions.
			HalcType[] old = ((HalcArray)htype.obj).array;
			for(int i = 0 ; old != null && i < old.length ; i++){
				if(old[i] != null && PublicOpt.getTrueType(old[i]) == 32){
					HalcWrap hobj = (HalcWrap)old[i].obj;
					hobj.addRef(-1);
					if(!hobj.hasRef()){
						hobj.destroy();
					}
				}
			}
			htype.obj=halcnarr(new int[0]);
		}else{
			// Otherwise the size is kept and every slot is reset to a new HalcType. Wrapped
			// objects release a reference first, as in the other branch.
			for(int i = 0 ; i < ((HalcArray)htype.obj).array.length ; i++){
				if(((HalcArray)htype.obj).array[i] == null){
					((HalcArray)htype.obj).array[i] = new HalcType();
					continue;
				}
				if(PublicOpt.getTrueType(((HalcArray)htype.obj).array[i]) == 9){
					((HalcArray)htype.obj).array[i] = new HalcType();
				}else if(PublicOpt.getTrueType(((HalcArray)htype.obj).array[i]) == 32){
					HalcWrap hobj = (HalcWrap)(((HalcArray)htype.obj).array[i]).obj;
					hobj.addRef(-1);
					if(!hobj.hasRef()){
						hobj.destroy();
					}
					((HalcArray)htype.obj).array[i] = new HalcType();
				}else{
					((HalcArray)htype.obj).array[i] = new HalcType();
				}
			}
		}
	}
}
