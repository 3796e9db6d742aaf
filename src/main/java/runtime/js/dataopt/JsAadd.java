/*
 * Converts a JScript operand to a number, writes it into a HalcType supplied by the caller and
 * returns that same holder. The numeric overloads share one rule: a whole value within the int
 * range goes into l with type 4, and anything else goes into d with type 7. String input is
 * checked with JsDataOpt.isNullString, then isNumberString, and only then parsed. The HalcType
 * overload dispatches on PublicOpt.getTrueType and recurses into the primitive overloads. Wrapped
 * objects are reduced through their default property, and the type codes it rejects raise
 * HalcExcep.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsAadd {

	public JsAadd(){
		
	}

	public static HalcType jsAadd(boolean v1, HalcType value) throws HalcExcep {
		if(v1)
			value.l = 1L;
		else
			value.l = 0L;
		value.type = 4;
		return value;
	}

	public static HalcType jsAadd(byte v1, HalcType value) throws HalcExcep {
		value.l = v1;
		value.type = 4;
		return value;
	}

	public static HalcType jsAadd(int v1, HalcType value) throws HalcExcep {
		value.l = v1;
		value.type = 4;
		return value;
	}

	/**
	 * Example: 5L stays in l with type 4, while 3000000000L exceeds the int range and is stored as
	 * the double 3.0E9 with type 7.
	 */
	public static HalcType jsAadd(long v1, HalcType value)
			throws HalcExcep {
		if(v1 >= Integer.MIN_VALUE  && v1 <= Integer.MAX_VALUE){
			value.l = v1;
			value.type = 4;
		}else{
			value.d = v1;
			value.type = 7;
		}
		
		return value;
	}

	public static HalcType jsAadd(double v1, HalcType value)
			throws HalcExcep {
		
		// The cast comparison rejects fractions, NaN and infinities. For example, 4.0 becomes l=4
		// with type 4, while 2.5 stays d=2.5 with type 7. NaN cast to long is 0, and NaN never
		// equals 0, so it stays type 7.
		if(  v1==(long)v1 && v1 >= Integer.MIN_VALUE  && v1 <= Integer.MAX_VALUE){
			value.l = (long)v1;
			value.type = 4;
		}else{
			value.d = v1;
			value.type = 7;
		}
		return value;
	}

	public static HalcType jsAadd(String v1, HalcType value)
			throws HalcExcep {
		
		// Blank means empty or only spaces and counts as 0; text with tabs is not blank here and
		// goes on to isNumberString, which trims it.
		if(JsDataOpt.isNullString(v1)){
			value.l = 0L;
			value.type = 4;
			return value;
		}
		
		// Examples: "0x1A" is read as base 16 and gives 26 with type 4, "1e3" gives 1000 with type
		// 4, and "1.5" gives type 7.
		if(JsDataOpt.isNumberString(v1)){
			double d = JsDataOpt.getStringDoubleValue(v1);
			if( d==(long)d && d >= Integer.MIN_VALUE  && d <= Integer.MAX_VALUE){
				value.l = (long)d;
				value.type = 4;
			}else{
				value.d = d;
				value.type = 7;
			}
		}else{
			// Any other text becomes NaN except the exact, untrimmed spellings of signed or
			// unsigned Infinity.
			if("-Infinity".equals(v1))
				value.d = Double.NEGATIVE_INFINITY; 
			else if("Infinity".equals(v1) || "+Infinity".equals(v1) )
				value.d = Double.POSITIVE_INFINITY; 
			else
				value.d = Double.NaN;
			value.type = 7;
		}
		return value;
	}

	public static HalcType jsAadd(HalcType v1, HalcType value)
			throws HalcExcep {
		switch(PublicOpt.getTrueType(v1)){
			case 0:
				value.d = Double.NaN;
				value.type = 7;	
				break;
			// Type 11 counts as 0, while type 0 gives NaN.
			case 11:
				value = jsAadd(0,value);
				break;
			case 1:
				if (v1.l==0L) {
					value.l = 0L;
				} else {
					value.l = 1L;
				}
				value.type = 4;
				break;
			case 2 : //$FALL-THROUGH$
			case 3 : //$FALL-THROUGH$
			case 4 :	
				value = jsAadd(v1.l,value);
				break;	
			case 5 : //$FALL-THROUGH$
			case 6 : //$FALL-THROUGH$
			case 7 : 
				value = jsAadd(v1.d,value);
				break;
			// A null string object is converted as blank text and so yields 0.
			case 9:	
				if(v1.obj == null)
					value = jsAadd("",value);
				else	
					value = jsAadd(v1.obj.toString(),value);
				break;
			case 8:
				// Only a raw type of exactly 8 subtracts the fixed offset from l; other values
				// that map to 8 are converted as plain longs. Example: l = 28800000 gives 0 with
				// type 4.
				if(v1.type == 8){
					double result = v1.l - 28800000L;
					if( result==(long)result && result >= Integer.MIN_VALUE  && result <= Integer.MAX_VALUE){
						value.l = (long)result;
						value.type = 4;
					}else{
						value.d = result;
						value.type = 7;
					}
				}else{
					value = jsAadd(v1.l,value);
				}
				break;
			case 13:
				// Types 32 to 64 inclusive try the default property first. If that throws, the
				// empty catch lets control fall into the next case, which reads it once more and
				// throws HalcExcep code 25 on a second failure. Other type-13 values are rejected
				// with code 23.
				if(v1.type>=32 && v1.type<=64) {
					try {
						value = jsAadd(((HalcWrap)v1.obj).getDeftProp(),value);
						break;
					} catch (Exception e) {
						// 失败时在下面再取一次默认属性
					}
				} else {
					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
				}
				//$FALL-THROUGH$
			case 14://$FALL-THROUGH$
			case 16://$FALL-THROUGH$
			case 32:
				try {
					// The default property's value is converted by this same method, so nested
					// wrappers unwind one level per call.
					value = jsAadd(((HalcWrap)v1.obj).getDeftProp(),value);
				} catch (Exception e) {
					throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
				}
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");	
			case 10:
				value.l = 0L;
				value.type = 4;	
				break;
			case 12 :
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			// Unlisted codes leave value untouched and return it as it was passed in.
			default:
				
		}
		
		return value;
	}

}
