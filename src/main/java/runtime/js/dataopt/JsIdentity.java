/*
 * Decides whether two operands are identical and writes the answer into a caller-supplied
 * HalcType, setting its l field to 1 or 0 and its type field to 1, then returns that same object.
 * There are overloads for every pairing of boolean, byte, int, long, double, String and HalcType.
 * Pairs of plain Java values are settled directly: numbers compare by value across widths, and a
 * boolean, a number and a String are never identical to one another. An overload with a HalcType
 * operand first classifies it with PublicOpt.getTrueType. It then settles the answer itself,
 * throws a HalcExcep, or pulls out the operand's l, d or obj field (or the value of getDeftProp)
 * and calls the matching overload again with the same ret. That ret object is the only state
 * carried through the chain of calls, and each step overwrites its fields.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsIdentity {
  /**
   * Holds no fields; every comparison is static, so no instance is needed to call one.
   */
  public JsIdentity() {}
		
	/**
	 * Two booleans are identical exactly when they are equal: true with true gives 1, and true
	 * with false gives 0.
	 */
	public static HalcType jsIdentity(boolean l, boolean r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * A boolean never matches a number or a String, so this overload and the next four set 0
	 * without reading either value.
	 */
	public static HalcType jsIdentity(boolean l,  byte   r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(boolean l,  int    r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(boolean l,  long   r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(boolean l, double  r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(boolean l,  String r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * Compares a boolean with a wrapped value, unwrapping r by its true type until a plain
	 * overload can decide. Every branch that returns early has already set ret.type through the
	 * overload it called.
	 */
	public static HalcType jsIdentity(boolean l,  HalcType r, HalcType ret) throws HalcExcep
	{
		// Raw type codes 32 through 63 never match a boolean, so the answer is 0 before
		// getTrueType is consulted at all.
		if (r.type>=32 && r.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		// Type codes not listed below reach default, which leaves ret.l as it was on entry and
		// only sets ret.type.
		switch(PublicOpt.getTrueType(r)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			// This rewrites the caller's operand in place. The result depends only on whether r.l
			// is zero, so for l true and r.l 5 the answer is 1 either way.
			if (r.l!=0) r.l = 1;
			if ((l && r.l!=0) || ( !l && r.l==0))
				ret.l = 1;
			else
				ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			// True types 2 to 4 are compared through r.l, which lands in a boolean-versus-number
			// overload and so always gives 0.
			return jsIdentity(l,r.l,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l,r.d,ret);
		case 8:
			// Only a raw type of exactly 8 has 28800000 subtracted from l; other raw types whose
			// true type is 8 compare l unchanged.
			if (r.type == 8) {
				return jsIdentity(l,r.l-28800000,ret);
			}
			else {
				return jsIdentity(l,r.l,ret);
			}
		case 9:
			// A null obj compares as the empty String, so it is matched with the same rules as a
			// real String.
			if (r.obj==null)
				return jsIdentity(l,"",ret);
			else
				return jsIdentity(l,r.obj.toString(),ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			// True type 12 cannot be compared and is reported as HalcExcep code 22.
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
						
		case 13:
			// Raw types 32 to 63 have already returned above, so only raw type 64 falls through to
			// the getDeftProp step; every other raw type gives 0.
			if (r.type < 32 || r.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				// Any Exception from the cast to HalcWrap, from getDeftProp or from the nested
				// comparison is replaced by HalcExcep code 25.
				return jsIdentity(l, ((HalcWrap)r.obj).getDeftProp() ,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			// True type 17 is rejected with HalcExcep code 9.
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
						
		default:
			break;
		};
		// Sets the result type on the paths that ended in break rather than returning from an
		// overload.
		ret.type = 1;
		return ret;
	}

	/**
	 * A byte is never identical to a boolean, even when it is 0 or 1.
	 */
	public static HalcType jsIdentity(byte l, boolean  r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * The same-width and widening byte overloads use Java ==, so byte -3 matches int -3, long -3
	 * and double -3.0.
	 */
	public static HalcType jsIdentity(byte l, byte   r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(byte l,  int    r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(byte l,  long   r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * The byte widens to double before the comparison: 2 with 2.0 gives 1, and 2 with 2.5 gives 0.
	 */
	public static HalcType jsIdentity(byte l, double  r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * A String is never identical to a number here, so "5" against byte 5 gives 0.
	 */
	public static HalcType jsIdentity(byte l,  String r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * Uses the same dispatch as the boolean variant, except that true type 1 never matches a byte
	 * and gives 0 without touching r.
	 */
	public static HalcType jsIdentity(byte l,  HalcType r, HalcType ret) throws HalcExcep
	{
		if (r.type>=32 && r.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}

		// The code is kept in a local variable because only the switch reads it; raw checks
		// elsewhere still use r.type.
		int t = PublicOpt.getTrueType(r);

		switch(t) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			// Codes 2 to 4 go to a byte-versus-integer overload, so byte 5 with r.l 5 gives 1.
			return jsIdentity(l,r.l,ret);
		case 5:
		case 6:
		case 7:
			// Codes 5 to 7 compare against the double field, so byte 5 with r.d 5.0 gives 1.
			return jsIdentity(l,r.d,ret);
		case 8:
			if (r.type == 8) {
				// With raw type 8 and r.l 28800005 the shifted value is 5, which matches byte 5
				// and gives 1.
				return jsIdentity(l,r.l-28800000,ret);
			}
			else {
				return jsIdentity(l,r.l,ret);
			}
		case 9:
			if (r.obj==null)
				return jsIdentity(l,"",ret);
			else
				return jsIdentity(l,r.obj.toString(),ret);
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			// As in the other single-HalcType overloads, only raw type 64 survives this test to
			// reach getDeftProp.
			if (r.type < 32 || r.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(l, ((HalcWrap)r.obj).getDeftProp() ,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

		default:
			break;
		};

		ret.type = 1;
		return ret; 
	}
	 
	/**
	 * An int against a boolean always gives 0.
	 */
	public static HalcType jsIdentity(int l, boolean  r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * The byte is sign-extended before ==, so int -1 matches byte -1 and int 255 does not.
	 */
	public static HalcType jsIdentity(int l, byte   r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(int l,  int    r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(int l,  long   r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * The int widens to double, so 7 with 7.0 gives 1 and 7 with 7.000001 gives 0.
	 */
	public static HalcType jsIdentity(int l, double  r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * An int against any String gives 0, whatever the String holds.
	 */
	public static HalcType jsIdentity(int l,  String r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * Unwraps r with the same true-type rules as the byte variant and compares the result with
	 * this int.
	 */
	public static HalcType jsIdentity(int l,  HalcType r, HalcType ret) throws HalcExcep
	{
		if (r.type>=32 && r.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(r)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l,r.l,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l,r.d,ret);
		case 8:
			if (r.type == 8) {
				return jsIdentity(l,r.l-28800000,ret);
			}
			else {
				return jsIdentity(l,r.l,ret);
			}
		case 9:
			if (r.obj==null)
				return jsIdentity(l,"",ret);
			else
				return jsIdentity(l,r.obj.toString(),ret);
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (r.type < 32 || r.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(l, ((HalcWrap)r.obj).getDeftProp() ,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}
	 
	/**
	 * A long against a boolean always gives 0.
	 */
	public static HalcType jsIdentity(long l, boolean  r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(long l, byte   r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(long l,  int    r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(long l,  long   r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * The long is widened to double before the comparison, so 7 with 7.0 gives 1.
	 */
	public static HalcType jsIdentity(long l, double  r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * A long against any String gives 0.
	 */
	public static HalcType jsIdentity(long l,  String r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * Unwraps r with the same true-type rules as the byte variant and compares the result with
	 * this long.
	 */
	public static HalcType jsIdentity(long l,  HalcType r, HalcType ret) throws HalcExcep
	{
		if (r.type>=32 && r.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(r)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l,r.l,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l,r.d,ret);
		case 8:
			if (r.type == 8) {
			return jsIdentity(l,r.l-28800000,ret);
			}
			else {
				return jsIdentity(l,r.l,ret);
			}			
		case 9:
			if (r.obj==null)
				return jsIdentity(l,"",ret);
			else
				return jsIdentity(l,r.obj.toString(),ret);
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (r.type < 32 || r.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(l, ((HalcWrap)r.obj).getDeftProp() ,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}
	 
	/**
	 * A double against a boolean gives 0, even for 0.0 or 1.0.
	 */
	public static HalcType jsIdentity(double l, boolean  r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * The integer side widens to double, so 3.0 with byte 3 gives 1.
	 */
	public static HalcType jsIdentity(double l, byte   r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(double l,  int    r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(double l,  long   r, HalcType ret) throws HalcExcep
	{
		ret.l = (l ==r) ? 1 : 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * A NaN on either side gives 0, because Java == is false for NaN, and the explicit check sets
	 * 0 when both are NaN. Positive and negative zero compare equal under ==, so 0.0 with -0.0
	 * gives 1.
	 */
	public static HalcType jsIdentity(double l, double  r, HalcType ret) throws HalcExcep
	{
		if (String.valueOf(l).equals("NaN") && String.valueOf(r).equals("NaN"))
			ret.l = 0;
		else
			ret.l = (l ==r) ? 1 : 0;
				
		ret.type = 1;
		
		return ret;
	}

	/**
	 * A double against any String gives 0, even "3.0" against 3.0.
	 */
	public static HalcType jsIdentity(double l,  String r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * Unwraps r with the same true-type rules as the byte variant and compares the result with
	 * this double.
	 */
	public static HalcType jsIdentity(double l,  HalcType r, HalcType ret) throws HalcExcep
	{
		if (r.type>=32 && r.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(r)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l,r.l,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l,r.d,ret);
		case 8:
			if (r.type == 8) {
				return jsIdentity(l,r.l-28800000,ret);
			}
			else {
				return jsIdentity(l,r.l,ret);
			}
		case 9:
			if (r.obj==null)
				return jsIdentity(l,"",ret);
			else
				return jsIdentity(l,r.obj.toString(),ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (r.type < 32 || r.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(l, ((HalcWrap)r.obj).getDeftProp() ,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}			
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}
	 
	/**
	 * A String never matches a boolean, byte, int, long or double, so this overload and the next
	 * four always give 0.
	 */
	public static HalcType jsIdentity(String l, boolean  r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(String l, byte   r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(String l,  int    r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(String l,  long   r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	public static HalcType jsIdentity(String l, double  r, HalcType ret) throws HalcExcep
	{
		ret.l = 0;
		ret.type = 1;
		
		return ret;
	}

	/**
	 * compareTo returns 0 only for equal character sequences, so "a" with "a" gives 1 and "a" with
	 * "A" gives 0. A null l throws NullPointerException; the true-type 9 paths pass "" instead of
	 * null.
	 */
	public static HalcType jsIdentity(String l,  String r, HalcType ret) throws HalcExcep	
	{
		if (l.compareTo(r) == 0)
			ret.l = 1;
		else
			ret.l = 0;
	
		ret.type = 1;
		
		return ret;
	}

	/**
	 * Unwraps r with the same true-type rules; its true type 9 reaches the String-String overload,
	 * and the other codes mostly end in a 0-giving overload.
	 */
	public static HalcType jsIdentity(String l,  HalcType r, HalcType ret) throws HalcExcep	
	{
		if (r.type>=32 && r.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(r)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l,r.l,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l,r.d,ret);
		case 8:
			if (r.type == 8) {
			return jsIdentity(l,r.l-28800000,ret);
			}
			else {
				return jsIdentity(l,r.l,ret);
			}						
		case 9:
			if (r.obj==null)
				return jsIdentity(l,"",ret);
			else
				return jsIdentity(l,r.obj.toString(),ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (r.type < 32 || r.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(l, ((HalcWrap)r.obj).getDeftProp() ,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}

	/**
	 * Mirrors the boolean-first overload with the wrapped value on the left, so each result is the
	 * same as for the swapped arguments.
	 */
	public static HalcType jsIdentity(HalcType l,  boolean r, HalcType ret) throws HalcExcep	
	{
		if (l.type>=32 && l.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(l)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			// The rewrite to 1 happens only for raw types above 64 and changes the caller's
			// operand. The test below only checks l.l against zero, so l.l 3 with r true gives 1
			// in both cases.
			if (l.type>64 && l.l!=0) l.l = 1;
			if ((l.l==0 && !r) || (l.l!=0 && r))
				ret.l = 1;
			else
				ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l.l,r,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l.d,r,ret);
		case 8:
			if (l.type == 8) {
			return jsIdentity(l.l-28800000,r,ret);
			}
			else {
				return jsIdentity(l.l,r,ret);
			}
		case 9:
			if (l.obj==null)
				return jsIdentity("",r,ret);
			else
				return jsIdentity(l.obj.toString(),r,ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			// Raw types 32 to 63 returned above, so only raw type 64 reaches getDeftProp from
			// here.
			if (l.type < 32 || l.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				// Only the wrapped left side is unwrapped; r stays a plain value, so the chain
				// ends in one of the plain overloads.
				return jsIdentity(((HalcWrap)l.obj).getDeftProp(), r,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}

	/**
	 * Mirrors the byte-versus-HalcType overload with the operands swapped; true type 1 again gives
	 * 0.
	 */
	public static HalcType jsIdentity(HalcType l,  byte r, HalcType ret) throws HalcExcep	
	{
		if (l.type>=32 && l.type <64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(l)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l.l,r,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l.d,r,ret);
		case 8:
			if (l.type == 8) {
				// Raw type 8 with l.l 28800003 becomes 3 and matches byte 3.
				return jsIdentity(l.l-28800000,r,ret);
			}
			else {
				return jsIdentity(l.l,r,ret);
			}
		case 9:
			if (l.obj==null)
				return jsIdentity("",r,ret);
			else
				return jsIdentity(l.obj.toString(),r,ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (l.type < 32 || l.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(((HalcWrap)l.obj).getDeftProp(), r,ret);
			}
			catch (Exception e) {
			  throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}

	/**
	 * Mirrors the int-versus-HalcType overload with the operands swapped.
	 */
	public static HalcType jsIdentity(HalcType l, int r, HalcType ret) throws HalcExcep	
	{
		if (l.type>=32 && l.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(l)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l.l,r,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l.d,r,ret);
		case 8:
			if (l.type == 8) {
			return jsIdentity(l.l-28800000,r,ret);
			}
			else {
			return jsIdentity(l.l,r,ret);
			}
		case 9:
			if (l.obj==null)
				return jsIdentity("",r,ret);
			else
				return jsIdentity(l.obj.toString(),r,ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (l.type < 32 || l.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(((HalcWrap)l.obj).getDeftProp(), r,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}

	/**
	 * Mirrors the long-versus-HalcType overload with the operands swapped.
	 */
	public static HalcType jsIdentity(HalcType l,  long r, HalcType ret) throws HalcExcep	
	{
		if (l.type>=32 && l.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(l)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l.l,r,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l.d,r,ret);
		case 8:
			if (l.type == 8) {
			return jsIdentity(l.l-28800000,r,ret);
			}
			else {
			return jsIdentity(l.l,r,ret);
			}
		case 9:
			if (l.obj==null)
				return jsIdentity("",r,ret);
			else
				return jsIdentity(l.obj.toString(),r,ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (l.type < 32 || l.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(((HalcWrap)l.obj).getDeftProp(), r,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}

	/**
	 * Mirrors the double-versus-HalcType overload with the operands swapped; true types 5 to 7
	 * reach the NaN-aware double comparison.
	 */
	public static HalcType jsIdentity(HalcType l, double r, HalcType ret) throws HalcExcep	
	{
		if (l.type>=32 && l.type < 64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(l)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l.l,r,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l.d,r,ret);
		case 8:
			if (l.type == 8) {
			return jsIdentity(l.l-28800000,r,ret);
			}
			else {
			return jsIdentity(l.l,r,ret);
			}
		case 9:
			if (l.obj==null)
				return jsIdentity("",r,ret);
			else
				return jsIdentity(l.obj.toString(),r,ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (l.type < 32 || l.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(((HalcWrap)l.obj).getDeftProp(), r,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}

	/**
	 * Mirrors the String-versus-HalcType overload; only true type 9, or a getDeftProp value that
	 * resolves to a String, can give 1.
	 */
	public static HalcType jsIdentity(HalcType l,  String r, HalcType ret) throws HalcExcep	
	{
		if (l.type>=32 && l.type<64) {
			ret.l = 0;
			ret.type = 1;
			return ret;
		}
		switch(PublicOpt.getTrueType(l)) {
		case 0:
			ret.l = 0;
			break;
		case 1:
			ret.l = 0;
			break;
		case 2:
		case 3:
		case 4:
			return jsIdentity(l.l,r,ret);
		case 5:
		case 6:
		case 7:
			return jsIdentity(l.d,r,ret);
		case 8:
			if (l.type == 8) {
			return jsIdentity(l.l-28800000,r,ret);
			}
			else {
				return jsIdentity(l.l,r,ret);
			}
		case 9:
			if (l.obj==null)
				return jsIdentity("",r,ret);
			else
				return jsIdentity(l.obj.toString(),r,ret);
			
		case 10:
		case 11:
			ret.l = 0;
			break;

		case 12:
			throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
			
		case 13:
			if (l.type < 32 || l.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
			}
			// falls through to the default property comparison
		case 14:
		case 16:
		case 32:
			try{
				return jsIdentity(((HalcWrap)l.obj).getDeftProp(), r,ret);
			}
			catch (Exception e) {
				throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
			}
			
		case 17:
			throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
			
		default:
			break;
		};
			
		ret.type = 1;
		return ret; 
	}

	/**
	 * Compares two wrapped values. The raw-type checks run first, and the true-type switch then
	 * unwraps only the left operand, handing r to a single-HalcType overload.
	 */
	public static HalcType jsIdentity(HalcType l,  HalcType r, HalcType ret) throws HalcExcep
	{
		// Both codes are computed before any check, because the first test and the cases 10, 11
		// and 16 need the code of r as well.
		byte lt = PublicOpt.getTrueType(l);
		byte rt = PublicOpt.getTrueType(r);
		
		// Left true type 11 with right true type 10 gives 1 at once; the reverse pair is handled
		// by case 10 of the switch.
		if (lt == 11 && rt == 10)
		{
			ret.l = 1;
		}
		else if (l.type != r.type && (l.type >= 32 || r.type >= 32)) {
			ret.l = 0;
		}
		else if (l.type>=32 && l.type < 64 && r.type>=32 && r.type< 64) {
			// both operands are references: compare the referenced objects
			if (l.obj == r.obj)
				ret.l = 1;
			else
				ret.l = 0;
		}
		else {
		  // The switch is reached only when both raw types are below 32, or when they are equal
		  // and 64 or above.
		  switch(lt) {
		  case 0:
		  	// Raw types 0 on both sides are identical; otherwise l.l is compared with r through
		  	// the long overload, which unwraps r.
		  	if (r.type == 0)
					ret.l = 1;
			  else
					return jsIdentity(l.l,r,ret);
			  break;
		  case 1:
			// True type 1 is identical only to the same true type with equal l, d and obj fields.
			// For example, l.l 1 against r.l 1 gives 1 only if d and obj also match.
			if (lt==rt && l.l==r.l &&l.d==r.d &&l.obj==r.obj)
			  ret.l = 1;
			else
					ret.l = 0;
			break;
		  case 2:
		  case 3:
		  case 4:
		  return jsIdentity(l.l,r,ret);
		  case 5:
		  case 6:
		  case 7:
		  return jsIdentity(l.d,r,ret);
		  case 8:
		  if (l.type == 8) {
		  	// Two values of raw type 8 always give 0 here, even with equal l fields; a raw 8 left
		  	// side against anything else is shifted and compared.
		  	if (r.type == 8) {
		  		ret.l = 0;
		  		break;
		  	}
		  return jsIdentity(l.l-28800000,r,ret);
		  }
			else
		  return jsIdentity(l.l,r,ret);
		  case 9:
		    if (l.obj==null)
		      return jsIdentity("",r,ret);
		    else
		      return jsIdentity(l.obj.toString(),r,ret);
		  case 10:
		  case 11:
		  	// Gives 1 when r has raw type 11 or true type 10, and 0 otherwise. For example, left
		  	// true type 10 against right raw type 11 gives 1.
		  	if (r.type != 11 && rt != 10)
		  		ret.l = 0;
		  	else
		  		ret.l = 1;
		  	break;
		  case 12:
			throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			
		  case 13:
		  	// Equal raw types 32 to 63 were settled above, so only raw type 64 gets past this
		  	// test.
		  	if (l.type < 32 || l.type > 64) {
				ret.l = 0;
				ret.type = 1;
				return ret;
				}
				// falls through to the default property comparison
		  case 14:
		  case 32:
				// Replaces l with its getDeftProp value and compares that with the still-wrapped
				// r; any Exception becomes HalcExcep code 25.
				try {
	    		return jsIdentity(((HalcWrap)l.obj).getDeftProp(), r, ret);
				}
			
				catch (Exception e)
				{
					throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
				}
				
		  case 16:
		  	// Two raw type 16 operands are identical only when they hold the same obj reference.
		  	if (r.type == 16) {
		  		if (l.obj == r.obj)
		  			ret.l = 1;
		  		else
		  			ret.l = 0;
		  		break;
		  	}
		  	try {
		  		// Otherwise the text form from JsDataOpt.toString is compared with r. Here an
		  		// Exception from the conversion or the nested comparison gives 0 instead of an
		  		// error.
		  		return jsIdentity(JsDataOpt.toString(l), r, ret);
		  	}
		  	catch (Exception e) {
		  		ret.l = 0;
		  	}
		  	break;
	    	case 17:
				throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
				
		    // Unlisted codes leave ret.l as it was on entry.
		    default:
		    	break;
		  }
	  }

		// Sets the result type on every path that ended in break instead of returning from another
		// overload.
		ret.type = 1;
	return ret; 
	}

}
