/*
 * Computes bitwise XOR between two operands of any mix of boolean, byte, int, long, double, String
 * and the runtime's tagged HalcType value, writing into the caller-supplied result object, which
 * is also returned. Each mixed-type pair is implemented once, in the overload whose first
 * parameter type comes earlier in the order boolean, byte, int, long, double, String, HalcType;
 * the reversed overload swaps the arguments, which XOR allows. Doubles are truncated to 32 bits,
 * and infinite or NaN values and non-numeric strings count as 0. Numeric strings are parsed
 * through JsDataOpt. HalcType operands are classified with PublicOpt.getTrueType and turned into a
 * plain value that is sent back through these same overloads. Results are stored as type 4 with
 * the value in l, or type 7 with the value in d.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds only static overloads with no fields; the state they write is the result object and, for
 * operands with type code 1, the l field of that operand itself.
 */
public class JsBitXor {

	public static HalcType jsBitXor ( boolean v1, boolean v2, HalcType result) throws HalcExcep{
		// Java's ^ on two booleans is exclusive or, so true with false gives 1 and two equal flags
		// give 0.
		int r= v1^v2?1:0;
		result.l=r;
		result.type=4;
		return result;
	}	
		
	public static HalcType jsBitXor ( boolean v1, byte v2, HalcType result) throws HalcExcep{
		// The boolean becomes 1 or 0 before an int XOR, so true with 6 gives 1^6 = 7, stored as
		// type 4.
		double r= (v1?1:0)^v2;
		if(r<=Integer.MAX_VALUE && r>=Integer.MIN_VALUE)
		{
			result.l=(long)r;
			result.type=4;
		}
		else
		{
			result.d=r;
			result.type=7;			
		}
		return result;
	}	
		
	public static HalcType jsBitXor ( boolean v1, int v2, HalcType result) throws HalcExcep{
		double r= (v1?1:0)^v2;
		if(r<=Integer.MAX_VALUE && r>=Integer.MIN_VALUE)
		{
			result.l=(long)r;
			result.type=4;
		}
		else
		{
			result.d=r;
			result.type=7;			
		}
		return result;
	}	
		
	public static HalcType jsBitXor ( boolean v1, long v2, HalcType result) throws HalcExcep{
		// Only the low 32 bits of the long take part: true with 4294967300L uses (int) 4 and gives
		// 1^4 = 5.
		int r= (v1?1:0)^(int)v2;
		result.l=r;
		result.type=4;
		return result;
	}	
		
	public static HalcType jsBitXor ( boolean v1, double v2, HalcType result) throws HalcExcep{
		// An infinite or NaN operand acts as 0, leaving the boolean as 1 or 0; NaN is found
		// through its string form because NaN never equals itself under ==.
		if(v2 == Double.POSITIVE_INFINITY || v2 == Double.NEGATIVE_INFINITY || String.valueOf(v2).equals("NaN"))
		{
			result.l=v1?1L:0L;
			result.type=4;
		}
		else
		{
			// The double is truncated toward zero to a long, then cut to its low 32 bits, so true
			// with 3.7 gives 1^3 = 2 and true with -2.5 gives 1^-2 = -1. Doubles beyond the long
			// range saturate to Long.MAX_VALUE or Long.MIN_VALUE first, whose low 32 bits are -1
			// and 0.
			double r = (v1?1:0) ^ (int)(long)v2;
			if(r>Integer.MAX_VALUE || r<Integer.MIN_VALUE)
			{
				result.type=7;
				result.d=r;
			}
			else
			{
				result.l=(long)r;
				result.type=4;
			}
		}
		return result;
	}	
		
	public static HalcType jsBitXor ( boolean v1, String v2, HalcType result) throws HalcExcep{
		int val;
		if(v1) val=1; else val=0;
		// A string JsDataOpt.isNullString accepts counts as 0 and goes to the int,int overload. A
		// numeric string is parsed and handled as a double, so "3.9" with true gives 1^3 = 2. Any
		// other string leaves the boolean's 1 or 0 as the result.
		if (JsDataOpt.isNullString(v2))
			return jsBitXor( val, 0, result);
		else if(JsDataOpt.isNumberString(v2))
		{
			double v = JsDataOpt.getStringDoubleValue(v2);
			return jsBitXor( v1, v, result);
		}
		else
		{
			result.l=val;
			result.type=4;
			return result;
		}
	}	
		
	public static HalcType jsBitXor ( boolean v1, HalcType v2, HalcType result) throws HalcExcep{
		// The code from getTrueType picks the branch, while the code 8 and code 13 branches also
		// read the raw v2.type field, so the two values need not match.
		byte tmptype=PublicOpt.getTrueType(v2);
		switch(tmptype)
		{
			// Codes 0 and 10 count as 0, so the result is the boolean as 1 or 0.
			case 0:
			case 10:
			{
				return jsBitXor(v1?1:0,0,result);
			}
			case 1:
			{
				// Any nonzero value becomes 1 by writing into v2.l, so the caller's operand is
				// changed before it is XORed as a long.
				if(v2.l!=0) v2.l=1;
				return jsBitXor(v1,v2.l,result);
			}
			case 2:
			case 3:
			case 4:
				return jsBitXor( v1, v2.l, result);
			case 5:
			case 6:
			case 7:
				return jsBitXor( v1, v2.d, result);
			case 8:
			{
				long tmplng=0;
				// Within code 8, a value whose raw type is also 8 has 28800000 subtracted first,
				// while other values are used as stored; the int cast then keeps only the low 32
				// bits.
				if(v2.type==8)
					tmplng=v2.l-28800000;
				else
					tmplng=v2.l;
				return jsBitXor( v1, (int)tmplng, result);
			}
			case 9:
			{
				// A null object is treated as the empty string and passes through the string
				// overload's null-string and numeric checks; any other object is converted with
				// toString.
				if(v2.obj==null)
					return jsBitXor( v1, "", result);
				else
				{
					String tmpstr=v2.obj.toString();
					return jsBitXor( v1, tmpstr, result);
				}
			}
			case 11:
			{
				result.l=v1?1L:0L;
				result.type=4;
				return result;
			}
			case 12:
			{
				// Code 12 is rejected with error code 22 before any conversion.
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			}
			case 13:
			{
				// Code 13 is accepted only when the raw type field lies in 32..64 inclusive; it
				// then falls through and is read as a wrapper.
				if(v2.type<32 || v2.type>64)
					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			}
			// falls through to the default-property lookup
			case 14:
			case 16:				
			case 32:
			{
				// The object is cast to HalcWrap and its default property is XORed through this
				// same overload, so nested wrappers unwrap until a plain value is reached. Any
				// Exception raised in the block, such as a ClassCastException or a
				// NullPointerException, is rethrown as error code 25.
				try{
					HalcWrap tmpwrap=(HalcWrap)v2.obj;
					HalcType tmptype1=tmpwrap.getDeftProp();
					return JsBitXor.jsBitXor( v1, tmptype1, result);
				}catch(Exception e)
				{
					throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
				}
			}
			case 17:
			{
				// Code 17 is rejected with error code 9.
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
			default:	
				// Unlisted codes set type 4 but never write l, so the result keeps whatever l the
				// caller's object already held.
				result.type=4;
				return result;
		}
	}	
		
	public static HalcType jsBitXor ( byte v1, boolean v2, HalcType result) throws HalcExcep{
		// XOR is commutative, so this pair is handled once by the boolean-first overload.
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( byte v1, byte v2, HalcType result) throws HalcExcep{
		// Bytes are sign-extended to int before the XOR, so (byte)-1 with 1 gives -2.
		int r=v1^v2;
		result.l=r;
		result.type=4;
		return result;
	}	
		
	public static HalcType jsBitXor ( byte v1, int v2, HalcType result) throws HalcExcep{
		int r=v1^v2;
		result.l=r;
		result.type=4;
		return result;
	}	
		
	public static HalcType jsBitXor ( byte v1, long v2, HalcType result) throws HalcExcep{
		// The long is cut to its low 32 bits first: 2 with 4294967297L uses 1 and gives 3.
		double r=v1^(int)v2;
		
		if(r<=Integer.MAX_VALUE && r>=Integer.MIN_VALUE)
		{
			result.l=(long)r;
			result.type=4;
		}
		else
		{
			result.d=r;
			result.type=7;			
		}
		return result;
	}

	public static HalcType jsBitXor ( byte v1, double v2, HalcType result) throws HalcExcep{
		// An infinite or NaN operand counts as 0, so the byte's own value is returned.
		if (v2 == Double.POSITIVE_INFINITY || v2 == Double.NEGATIVE_INFINITY || String.valueOf(v2).equals("NaN"))
		{
			result.l=v1;
			result.type=4;
		}
		else
		{
			// The double is truncated as in the boolean case, so -1 with 5.9 uses 5 and gives -6.
			double r = v1 ^ ((int)(long)v2);
			if(r>Integer.MAX_VALUE || r<Integer.MIN_VALUE)
			{
				result.type=7;
				result.d=r;
			}
			else
			{
				result.l=(long)r;
				result.type=4;
			}
		}		
		return result;
	}	
		
	public static HalcType jsBitXor ( byte v1, String v2, HalcType result) throws HalcExcep{
		// The null-string case resolves to the byte,int overload, giving v1^0.
		if(JsDataOpt.isNullString(v2))
			return jsBitXor( v1, 0, result);
		else if(JsDataOpt.isNumberString(v2))
		{
			double v = JsDataOpt.getStringDoubleValue(v2);
			return jsBitXor( v1, v, result);
		}
		else
		{
			result.l=v1;
			result.type=4;
			return result;
		}
	}	
		
	public static HalcType jsBitXor ( byte v1, HalcType v2, HalcType result) throws HalcExcep{
		byte tmptype=PublicOpt.getTrueType(v2);
		switch(tmptype)
		{
			case 0:
			case 10:
			{
				// Codes 0 and 10 give the byte value unchanged.
				result.l=v1;
				result.type=4;
				return result;
			}
			case 1:
			{
				if(v2.l!=0) v2.l=1;
				return jsBitXor(v1,v2.l,result);
			}
			case 2:
			case 3:
			case 4:
				return jsBitXor( v1, v2.l, result);
			case 5:
			case 6:
			case 7:
				return jsBitXor( v1, v2.d, result);
			case 8:
			{
				long tmplng=0;
				if(v2.type==8)
					tmplng=v2.l-28800000;
				else
					tmplng=v2.l;
				return jsBitXor( v1, (int)tmplng, result);
			}
			case 9:
			{
				if(v2.obj==null)
					return jsBitXor( v1, "", result);
				else
				{
					String tmpstr=v2.obj.toString();
					return jsBitXor( v1, tmpstr, result);
				}
			}
			case 11:
			{
				// Code 11 is XORed with 0 through the byte,int overload, which again yields the
				// byte value.
				return jsBitXor(v1, 0, result);
			}
			case 12:
			{
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			}
			case 13:
			{
				if(v2.type<32 || v2.type>64)
					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			}
			// falls through to the default-property lookup
			case 14:
			case 16:				
			case 32:
			{
				try{
					HalcWrap tmpwrap=(HalcWrap)v2.obj;
					HalcType tmptype1=tmpwrap.getDeftProp();
					return JsBitXor.jsBitXor( v1, tmptype1, result);
				}catch(Exception e)
				{
					throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
				}
			}
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
			default:	
				result.type=4;
				return result;
		}
	}	
		
	public static HalcType jsBitXor ( int v1, boolean v2, HalcType result) throws HalcExcep{
		// Both arguments are swapped to reach the boolean-first overload.
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( int v1, byte v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( int v1, int v2, HalcType result) throws HalcExcep{
		// Plain 32-bit XOR; many conversions in this class end at this overload.
		int r=v1^v2;
		result.l=r;
		result.type=4;
		return result;
	}	
		
	public static HalcType jsBitXor ( int v1, long v2, HalcType result) throws HalcExcep{
		// Only the low 32 bits of v2 are used, so the result always fits type 4.
		int r=v1^(int)v2;
		result.l=r;
		result.type=4;
		return result;
	}	
		
	public static HalcType jsBitXor ( int v1, double v2, HalcType result) throws HalcExcep{
		// An infinite or NaN double counts as 0, leaving v1.
		if (v2 == Double.POSITIVE_INFINITY || v2 == Double.NEGATIVE_INFINITY || String.valueOf(v2).equals("NaN"))
		{
			result.l=v1;
			result.type=4;
		}
		else
		{
			// 7 with 1e10 truncates to 10000000000L, whose low 32 bits are 1410065408, giving
			// 7^1410065408 = 1410065415.
			long r = v1 ^ ((int)(long)v2);
			if(r>Integer.MAX_VALUE || r<Integer.MIN_VALUE)
			{
				result.type=7;
				result.d=r;
			}
			else
			{
				result.l=r;
				result.type=4;
			}
		}		
		return result;
	}	
		
	public static HalcType jsBitXor ( int v1, String v2, HalcType result) throws HalcExcep{
		// A null string reaches the int,int overload; a numeric string reaches int,double; other
		// strings leave v1.
		if(JsDataOpt.isNullString(v2))
			return jsBitXor( v1, 0, result);
		else if(JsDataOpt.isNumberString(v2))
		{
			double v = JsDataOpt.getStringDoubleValue(v2);
			return jsBitXor( v1, v, result);
		}
		else
		{
			result.l=v1;
			result.type=4;
			return result;
		}
	}	
		
	public static HalcType jsBitXor ( int v1, HalcType v2, HalcType result) throws HalcExcep{
		byte tmptype=PublicOpt.getTrueType(v2);
		switch(tmptype)
		{
			case 0:
			case 10:
			{
				// Codes 0 and 10 return v1 itself.
				result.l=v1;
				result.type=4;
				return result;
			}
			case 1:
			{
				// v2.l is overwritten with 1 when nonzero, changing the caller's operand.
				if(v2.l!=0) v2.l=1;
				return jsBitXor(v1,v2.l,result);
			}
			case 2:
			case 3:
			case 4:
				return jsBitXor( v1, v2.l, result);
			case 5:
			case 6:
			case 7:
				return jsBitXor( v1, v2.d, result);
			case 8:
			{
				long tmplng=0;
				if(v2.type==8)
					tmplng=v2.l-28800000;
				else
					tmplng=v2.l;
				return jsBitXor( v1, (int)tmplng, result);
			}
			case 9:
			{
				if(v2.obj==null)
					return jsBitXor( v1, "", result);
				else
				{
					String tmpstr=v2.obj.toString();
					return jsBitXor( v1, tmpstr, result);
				}
			}
			case 11:
			{
				return jsBitXor(v1, 0, result);
			}
			case 12:
			{
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			}
			case 13:
			{
				if(v2.type<32 || v2.type>64)
					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			}
			// falls through to the default-property lookup
			case 14:
			case 16:				
			case 32:
			{
				try{
					HalcWrap tmpwrap=(HalcWrap)v2.obj;
					HalcType tmptype1=tmpwrap.getDeftProp();
					return JsBitXor.jsBitXor( v1, tmptype1, result);
				}catch(Exception e)
				{
					throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
				}
			}
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
			default:	
				result.type=4;
				return result;
		}
	}	
		
	public static HalcType jsBitXor ( long v1, boolean v2, HalcType result) throws HalcExcep{
		// Swapped to boolean,long, which keeps only the low 32 bits of v1.
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( long v1, byte v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( long v1, int v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( long v1, long v2, HalcType result) throws HalcExcep{
		// Both longs are cut to their low 32 bits, so 4294967299L with 1L uses 3^1 and gives 2.
		double r=(int)v1^(int)v2;
		if(r>Integer.MAX_VALUE || (r<Integer.MIN_VALUE))
		{
			result.d=r;
			result.type=7;
		}
		else
		{
			result.l=(long)r;
			result.type=4;
		}
		return result;
	}	
		
	public static HalcType jsBitXor ( long v1, double v2, HalcType result) throws HalcExcep{
		if (v2 == Double.POSITIVE_INFINITY || v2 == Double.NEGATIVE_INFINITY || String.valueOf(v2).equals("NaN"))
		{
			// A non-finite double counts as 0, so the result is the long's low 32 bits.
			result.l=(int)v1;
			result.type=4;
			return result;
		}
		else
		{
			// The long is cut to int and the double truncated as elsewhere before the XOR.
			double r = (int)v1 ^ ((int)(long)v2);
			if(r>Integer.MAX_VALUE || r<Integer.MIN_VALUE)
			{
				result.type=7;
				result.d=(long)r;
			}
			else
			{
				result.l=(long)r;
				result.type=4;
			}
		}		
		return result;
	}	
		
	public static HalcType jsBitXor ( long v1, String v2, HalcType result) throws HalcExcep{
		// With a null string, jsBitXor(v1, 0, result) picks the long,int overload, which swaps to
		// int,long.
		if(JsDataOpt.isNullString(v2))
			return jsBitXor( v1, 0, result);
		else if(JsDataOpt.isNumberString(v2))
		{
			double v = JsDataOpt.getStringDoubleValue(v2);
			return jsBitXor( v1, v, result);
		}
		else
		{
			// A non-numeric string counts as 0, so only the low 32 bits of v1 remain.
			result.l=(int)v1;
			result.type=4;
			return result;
		}
	}	
		
	public static HalcType jsBitXor ( long v1, HalcType v2, HalcType result) throws HalcExcep{
		byte tmptype=PublicOpt.getTrueType(v2);
		switch(tmptype)
		{
			case 0:
			case 10:
			{
				// Codes 0 and 10 yield the low 32 bits of v1.
				result.l=(int)v1;
				result.type=4;
				return result;
			}
			case 1:
			{
				if(v2.l!=0) v2.l=1;
				return jsBitXor(v1,v2.l,result);
			}
			case 2:
			case 3:
			case 4:
				return jsBitXor( v1, v2.l, result);
			case 5:
			case 6:
			case 7:
				return jsBitXor( v1, v2.d, result);
			case 8:
			{
				long tmplng=0;
				if(v2.type==8)
					tmplng=v2.l-28800000;
				else
					tmplng=v2.l;
				return jsBitXor( v1, (int)tmplng, result);
			}
			case 9:
			{
				if(v2.obj==null)
					return jsBitXor( v1, "", result);
				else
				{
					String tmpstr=v2.obj.toString();
					return jsBitXor( v1, tmpstr, result);
				}
			}
			case 11:
			{
				return jsBitXor(v1, 0, result);
			}
			case 12:
			{
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			}
			case 13:
			{
				if(v2.type<32 || v2.type>64)
					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			}
			// falls through to the default-property lookup
			case 14:
			case 16:				
			case 32:
			{
				try{
					HalcWrap tmpwrap=(HalcWrap)v2.obj;
					HalcType tmptype1=tmpwrap.getDeftProp();
					return JsBitXor.jsBitXor( v1, tmptype1, result);
				}catch(Exception e)
				{
					throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
				}
			}
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
			default:	
				result.type=4;
				return result;
		}
	}	
		
	public static HalcType jsBitXor ( double v1, boolean v2, HalcType result) throws HalcExcep{
		// Double-first pairs with a narrower type are swapped to the overload for that narrower
		// type.
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( double v1, byte v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( double v1, int v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( double v1, long v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( double v1, double v2, HalcType result) throws HalcExcep{
		boolean b1, b2;
		// Each side is flagged separately as infinite or NaN; a flagged side counts as 0.
		if (v1 == Double.POSITIVE_INFINITY || v1 == Double.NEGATIVE_INFINITY || String.valueOf(v1).equals("NaN")) b1=true; else b1=false;
		if (v2 == Double.POSITIVE_INFINITY || v2 == Double.NEGATIVE_INFINITY || String.valueOf(v2).equals("NaN")) b2=true; else b2=false;
		if(b1 && b2)
		{	
			// Both sides non-finite gives 0.
			result.l=0;
			result.type=4;
			return result;
		}
		else if(!b1 && b2)
		{
			// Only v2 is non-finite, so v1 truncated is the result: 5.5 with NaN gives 5.
			result.l=(int)(long)v1;
			result.type=4;
			return result;
		}
		else if(b1 && !b2)
		{
			result.l=(int)(long)v2;
			result.type=4;
			return result;
		}
		else 
		{
			// Both finite: each is truncated to its low 32 bits and handed to int,int.
			return jsBitXor((int)(long)v1,(int)(long)v2, result);
		}		
	}	
		
	public static HalcType jsBitXor ( double v1, String v2, HalcType result) throws HalcExcep{
		if(JsDataOpt.isNullString(v2))
		{
			// This call picks the double,int overload, which swaps to int,double and truncates v1
			// there.
			return jsBitXor(v1,0,result);
		}
		else if(JsDataOpt.isNumberString(v2))
		{				
			double tmpdbl=JsDataOpt.getStringDoubleValue(v2);
			return jsBitXor( v1, tmpdbl, result);				
		}
		else
		{	
			// A non-numeric string counts as 0, so the result is v1 truncated, or 0 when v1 is
			// infinite or NaN.
			if(v1 == Double.NEGATIVE_INFINITY || v1 == Double.POSITIVE_INFINITY || String.valueOf(v1).equals("NaN") || String.valueOf(v1).equals("-NaN"))
			{
				result.l=0;
				result.type=4;
			}
			else
			{
				result.l=(int)(long)v1;
				result.type=4;
			}			
			return result;
		}
	}	
		
	public static HalcType jsBitXor ( double v1, HalcType v2, HalcType result) throws HalcExcep{
		byte tmptype=PublicOpt.getTrueType(v2);
		switch(tmptype)
		{
			case 0:
			case 10:
			{
				// Codes 0 and 10 follow the same rule: v1 truncated, or 0 for an infinite or NaN
				// v1.
				if (v1 == Double.POSITIVE_INFINITY || v1 == Double.NEGATIVE_INFINITY || String.valueOf(v1).equals("NaN") || String.valueOf(v1).equals("-NaN"))
				{
					result.l=0;
					result.type=4;
					return result;
				}
				else
				{
					result.l=(int)(long)v1;
					result.type=4;
					return result;
				}
			}
			case 1:
			{
				if(v2.l!=0) v2.l=1;
				// After the in-place change to 0 or 1, this reaches double,long, which swaps to
				// long,double.
				return jsBitXor(v1,v2.l,result);
			}
			case 2:
			case 3:
			case 4:
				return jsBitXor( v1, v2.l, result);
			case 5:
			case 6:
			case 7:
				return jsBitXor( v1, v2.d, result);
			case 8:
			{
				long tmplng=0;
				if(v2.type==8)
					tmplng=v2.l-28800000;
				else
					tmplng=v2.l;
				return jsBitXor( v1, (int)tmplng, result);
			}
			case 9:
			{
				if(v2.obj==null)
					return jsBitXor( v1, "", result);
				else
				{
					String tmpstr=v2.obj.toString();
					return jsBitXor( v1, tmpstr, result);
				}
			}
			case 11:
			{
				return jsBitXor(v1, 0, result);
			}
			case 12:
			{
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			}
			case 13:
			{
				if(v2.type<32 || v2.type>64)
					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			}
			// falls through to the default-property lookup
			case 14:
			case 16:				
			case 32:
			{
				try{
					HalcWrap tmpwrap=(HalcWrap)v2.obj;
					HalcType tmptype1=tmpwrap.getDeftProp();
					return JsBitXor.jsBitXor( v1, tmptype1, result);
				}catch(Exception e)
				{
					throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
				}
			}
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
			default:	
				// Unlisted codes return result untouched, including its type field.
				return result;
		}
	}	
		
	public static HalcType jsBitXor ( String v1, boolean v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( String v1, byte v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( String v1, int v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( String v1, long v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( String v1, double v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( String v1, String v2, HalcType result) throws HalcExcep{
		// Each string is tested for a numeric form before anything is parsed.
		boolean b1=JsDataOpt.isNumberString(v1);
		boolean b2=JsDataOpt.isNumberString(v2);		

		if(b1 && b2)
		{
			// Both numeric: handled as two doubles, so "6" with "3.5" gives 6^3 = 5.
			double d2=JsDataOpt.getStringDoubleValue(v2);
			double d1=JsDataOpt.getStringDoubleValue(v1);		
			return jsBitXor(d1,d2,result);
		}
		else if(!b1 && b2)
		{
			// Only v2 is numeric: the call reaches double,String with the non-numeric v1, so the
			// result is v2's number truncated, or 0 if that number is infinite or NaN.
			double tmpdbl = JsDataOpt.getStringDoubleValue(v2);
			return jsBitXor(v1,tmpdbl, result);
		}
		else if(b1 && !b2) 
		{
			double tmpdbl = JsDataOpt.getStringDoubleValue(v1);
			// Only v1 is numeric: same rule with the roles swapped.
			return jsBitXor(tmpdbl,v2, result);
		}
		else
		{
			// Neither string is numeric, so both count as 0.
			result.l=0;
			result.type=4;
			return result;
		}
	}	
		
	public static HalcType jsBitXor ( String v1, HalcType v2, HalcType result) throws HalcExcep{
		byte tmptype=PublicOpt.getTrueType(v2);
		switch(tmptype)
		{
			case 0:
			{
				// Code 0 goes through the String,int overload, which swaps to int,String, so v1 is
				// then checked for a null string and parsed like any string operand.
				return jsBitXor( v1, 0, result); 
			}
			case 1:
			{
				if(v2.l!=0) v2.l=1;
				return jsBitXor(v1,v2.l,result);
			}
			case 2:
			case 3:
			case 4:
				return jsBitXor( v1, v2.l, result);
			case 5: 
			case 6:
			case 7:
				return jsBitXor( v1, v2.d, result);
			case 8:
			{
				long tmplng=0;
				if(v2.type==8)
					tmplng=v2.l-28800000;
				else
					tmplng=v2.l;
				return jsBitXor( v1, (int)tmplng, result);				
			}
			case 9:
			{
				if(v2.obj==null)
					return jsBitXor( v1, "", result);
				else
				{
					String tmpstr=v2.obj.toString();
					return jsBitXor( v1, tmpstr, result);
				}
			}
			case 10:
			{
				// Code 10 treats v2 as 0 and returns v1's number, cut toward zero through a long.
				if(JsDataOpt.isNumberString(v1))
				{
					double tmpdbl=JsDataOpt.getStringDoubleValue(v1);
					// Values outside the int range are kept whole as type 7: "5000000000" gives d
					// = 5.0E9, while "12.7" gives type 4 with l = 12.
					if((long)tmpdbl>=Integer.MIN_VALUE && (long)tmpdbl<=Integer.MAX_VALUE)
					{
						result.l=(long)tmpdbl;
						result.type=4;
					}
					else
					{
						result.d=(long)tmpdbl;
						result.type=7;
					}
				}
				else
				{
					// A non-numeric v1 gives 0.
					result.l=0;
					result.type=4;
				}
				return result;
			}
			case 11:
			{
				return jsBitXor( v1, 0, result);
			}
			case 12:
			{
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			}
			case 13:
			{
				if(v2.type<32 || v2.type>64)
					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			}
			// falls through to the default-property lookup
			case 14:
			case 16:
			case 32:
			{
				try{
					HalcWrap tmpwrap=(HalcWrap)v2.obj;
					HalcType tmptype1=tmpwrap.getDeftProp();
					return JsBitXor.jsBitXor( v1, tmptype1, result);
				}catch(Exception e)
				{
					throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
				}
			}
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
			default:	
				// Unlisted codes return result untouched.
				return result;
		}
	}	
		
	public static HalcType jsBitXor ( HalcType v1, boolean v2, HalcType result) throws HalcExcep{
		// HalcType-first pairs are swapped so the other operand's overload performs the HalcType
		// conversion.
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( HalcType v1, byte v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( HalcType v1, int v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( HalcType v1, long v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( HalcType v1, double v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( HalcType v1, String v2, HalcType result) throws HalcExcep{
		return jsBitXor ( v2, v1, result);
	}	
		
	public static HalcType jsBitXor ( HalcType v1, HalcType v2, HalcType result) throws HalcExcep{
		// Both codes are read up front, so code 17 on either side is reported before code 12, and
		// both are rejected before v1 is converted.
		byte type1=PublicOpt.getTrueType(v1);
		byte type2=PublicOpt.getTrueType(v2);
		if(type1==17 || type2==17)
		{
			throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
		}
		if(type1==12 || type2==12)
		{
			throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
		}
		switch(type1)
		{
			case 0:
			case 10:				
			{	
				// v1 is reduced to a plain value and passed with the untouched v2 to the matching
				// primitive,HalcType overload, which then converts v2.
				return jsBitXor( 0, v2, result);
			}
			case 1:
			{	
				// As elsewhere, v1.l is overwritten with 1 when nonzero, changing the caller's
				// operand.
				if(v1.l!=0) v1.l=1;
				return jsBitXor( v1.l, v2, result);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsBitXor( v1.l, v2, result);
			}
			case 5:
			case 6:
			case 7:
			{
				return jsBitXor( v1.d, v2, result);
			}
			case 8:			
			{
				long tmplng=0;
				// The raw type 8 adjustment is the same as in the single-HalcType overloads,
				// followed by the cut to 32 bits.
				if(v1.type==8) tmplng=v1.l-28800000; else tmplng=v1.l;
				return jsBitXor( (int)tmplng, v2, result);
			}
			case 9:			
			{	
				// A null object becomes the empty string; otherwise toString is used, and the
				// String,HalcType overload continues.
				if(v1.obj==null)
					return jsBitXor( "", v2, result);
				else
				{
					String tmpstr=v1.obj.toString();
					return jsBitXor( tmpstr, v2, result);
				}
			}
			case 11:
			{
				return jsBitXor( 0, v2, result);
			}
			case 13:
			{
				// Only raw types 32..64 pass; they fall through to the wrapper lookup.
				if(v1.type<32 || v1.type>64)
					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			}
			// falls through to the default-property lookup
			case 14:	
			case 16:	
			case 32:
			{
				try{
					// The unwrapped default property re-enters this overload, so the code 17 and
					// 12 checks run again on it. Any Exception raised in the block becomes error
					// code 25.
					HalcWrap tmpwrap=(HalcWrap)v1.obj;
					HalcType tmptype=tmpwrap.getDeftProp();
					return jsBitXor( tmptype, v2, result);
				}catch(Exception e)
				{
					throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
				}
			}
			default:	
				// Other codes set type 4 without writing l, leaving the caller's previous l in
				// place.
				result.type=4;
				return result;
		}
	}	
}
