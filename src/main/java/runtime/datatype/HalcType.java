/*
 * Carries one script value as a type code, the numbers d and l, and an object slot. Clone
 * duplicates a value and clones a nested HalcArray. close and Jclose release the held object by
 * decrementing its HalcWrap count, destroying it when no reference remains, and then emptying the
 * value.
 */
package runtime.datatype;

import java.io.Serializable;

import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * <p>
 * 
 * Title: HalcType
 * </p>
 * <p>
 * 
 * Description: this class represent the VB/VBS data type structure for java
 * </p>
 */

public class HalcType implements Cloneable, Serializable {
	public byte type; /* data type, see DataConst */
	public double d; /* float-pointer value */
	public long l; /* integer value */
	public Object obj; /* object of other data type */

	/* the type codes under the names that VbsImp uses, see DataConst */
	public static final byte EMPTY_TYPE = DataConst.V_NONINIT, BOL_TYPE = DataConst.V_BOL, BYTE_TYPE = DataConst.V_BYT,
			INT_TYPE = DataConst.V_INT, LONG_TYPE = DataConst.V_LNG, FLOAT_TYPE = DataConst.V_SGL, SHRT_TYPE = DataConst.V_CUR,
			DOUB_TYPE = DataConst.V_DBL, DATE_TYPE = DataConst.V_DATE, STR_TYPE = DataConst.V_STR, NULL_TYPE = DataConst.V_NULL,
			FILE_TYPE = DataConst.V_OBJ;

	/**
	 * implement for Cloneable
	 */
	public HalcType Clone(){
		HalcType _value = null;
		try {
			_value = ( HalcType) super.clone();
			_value.type = type;
			_value.d = d;

			if ( PublicOpt.getTrueType( _value) == DataConst.V_STR)// is string
				_value.obj = this.obj.toString();
			byte ptype;

			if ( type <= DataConst.V_VAR)
				ptype = type;
			else
				ptype = ( byte) ( type & DataConst.V_VAR);

			if ( ptype == DataConst.V_ARR){// is array
				_value.obj = ( ( HalcArray) this.obj).clone();
			}else{
				_value.obj = this.obj;
			}
			return _value;
		} catch ( CloneNotSupportedException error) {
			return null;
		}
	}

	/**
	 * Strings are skipped because their obj is not a HalcWrap; any other non-HalcWrap obj makes
	 * the cast fail and is simply dropped. Afterwards the value is tagged V_VAR, whereas Jclose
	 * resets to V_NONINIT unless the type was V_UNDEFINE.
	 */
	public void close() {
		if ( obj != null){
			try {
				if ( type != DataConst.V_STR){
					( ( HalcWrap) obj).addRef( -1);
					if ( ! ( ( HalcWrap) obj).hasRef()){
						( ( HalcWrap) obj).destroy();
					}
				}
			} catch ( Exception e) {
			}
		}
		obj = null;
		type = DataConst.V_VAR;
	}

	public void addRef( int cnt) {
		try {
			( ( HalcWrap) obj).addRef( cnt);
		} catch ( Exception e) {
		}
	}

	public void Jclose() {
		if ( obj != null){
			try {
				( ( HalcWrap) obj).addRef( -1);
				if ( ! ( ( HalcWrap) obj).hasRef()){
					( ( HalcWrap) obj).destroy();
				}
			} catch ( Exception e) {
			}
		}
		obj = null;
		if ( type != DataConst.V_UNDEFINE)
			type = DataConst.V_NONINIT;
	}

}
