/*
 * Computes logical NOT for JScript operands. The primitive overloads write 1 into l for a falsy
 * operand and 0 for a truthy one, set type 1, and return the holder they were given. The HalcType
 * overload dispatches on PublicOpt.getTrueType and negates wrapped objects through their default
 * property.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsLnot {

	public static HalcType jsLnot(boolean v1, HalcType value) throws HalcExcep {
		if(v1 == false)
			value.l = 1;
		else
			value.l = 0;
		value.type = 1;
		return value;
	}
	
	public static HalcType jsLnot(byte v1, HalcType value) throws HalcExcep {
		if(v1 == 0)
			value.l = 1;
		else
			value.l = 0;
		value.type = 1;
		return value;
	}
	
	public static HalcType jsLnot(int v1, HalcType value) throws HalcExcep {
		if(v1 == 0)
			value.l = 1;
		else
			value.l = 0;
		value.type = 1;
		return value;
	}
	
	public static HalcType jsLnot(long v1, HalcType value) throws HalcExcep {
		if(v1 == 0)
			value.l = 1;
		else
			value.l = 0;
		value.type = 1;
		return value;
	}
	
	public static HalcType jsLnot(double v1, HalcType value) throws HalcExcep {
		// NaN is falsy here, so negating NaN gives 1.
		if(v1 == 0 || String.valueOf(v1).equals("NaN") || String.valueOf(v1).equals("-NaN"))
			value.l = 1;
		else
			value.l = 0;
		value.type = 1;
		return value;
	}
	
	public static HalcType jsLnot(String str, HalcType value) throws HalcExcep {
		// Only the empty string is falsy; a string of spaces negates to 0.
		if("".equals(str))
			value.l = 1;
		else
			value.l = 0;
		value.type = 1;
		return value;
	}
	
	public static HalcType jsLnot(HalcType v1, HalcType value) throws HalcExcep {
		// Types from 32 up to, but not including, 64 are truthy outright and give 0.
		if(!(v1.type < 32 || v1.type >= 64)){
			value.l = 0L;
			value.type = 1;
		}else{
			switch(PublicOpt.getTrueType(v1)){
				
				case 1:
				case 2:
				case 3:
				case 4:	
					value = jsLnot(v1.l,value);		
					break;
				case 5:
				case 6:
				case 7:
					value = jsLnot(v1.d,value);
					break;
				case 9:
					value = jsLnot(v1.obj.toString(),value);
					break;
	         	case 0:
	         	case 10 :
				case 11 :
					value.l = 1;
					value.type = 1;
					break;	
				case 8:
					// A raw type of exactly 8 is treated as 0 and negates to 1, matching
					// JsDataOpt.toBoolean returning false for it.
					if(v1.type == 8){
						value = jsLnot(0,value);
					} else {
						value = jsLnot(v1.l,value);
					}
					break;
				case 13 :
					// Only type 64 fails this test, since types 32 to 63 were handled above, and
					// it falls through to the default-property path.
					if(v1.type < 32 || v1.type > 64) {
						value.l = 1;
						value.type = 1;
						break;
					}
					//$FALL-THROUGH$
				case 14 :
				case 16 :
				case 32 :
					// If reading the default property throws, the operand is taken as truthy and
					// the result is 0.
					try {
						value = jsLnot(((HalcWrap)v1.obj).getDeftProp(),value);
					} catch (Exception e) {
						value.l = 0L;
						value.type=1;
					}
					break;
				case 17:
					throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");	
				case 12 :
					throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				default :	
					value.type = 1;
			}	
		}					
		return value;
	}

}
