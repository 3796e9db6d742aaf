/*
 * Implements the object-identity test for script values, returning a type-1 result with l = -1 for
 * a match and 0 for a mismatch. Only the overload taking two HalcType operands can succeed. It
 * accepts types 32 and 10 on either side, compares two type-32 values through obj.equals, treats
 * two type-10 values as matching and a 32/10 mix as not matching. Every other combination throws
 * HalcExcep 424, including each primitive and String overload, so both operands must be passed as
 * HalcType to get a result.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.PublicOpt;

public class VbsIs {
	/**
	 * result.type is set to 1 before the checks, so on the throwing path the caller's result has
	 * already been retyped while its l is unchanged.
	 */
	public static HalcType is(HalcType left,
			HalcType right, HalcType result)
			throws HalcExcep {
		byte type1 = PublicOpt.getTrueType(left);
		byte type2 = PublicOpt.getTrueType(right);
		result.type = 1;
		// Class 之间的比较
		if (type1 == 32) {
			if (type2 == 32) {
				// A match here gives -1, the opposite of the 0 that VbsInequal writes for equal
				// operands.
				result.l = left.obj.equals(right.obj) ? -1L : 0L;
				return result;
			}
			// A type-32 left against a type-10 right never matches, giving 0 without an error.
			if (type2 == 10) {
				result.l = 0L;
				return result;
			}
		}
		// The reverse mix is handled the same way: a type-10 left against type 32 also gives 0.
		if (type1 == 10) {
			if (type2 == 32) {
				result.l = 0L;
				return result;
			}
			// Two type-10 operands always match, giving -1.
			if (type2 == 10) {
				result.l = -1L;
				return result;
			}
		}
		// 其他一概报错
		throw new HalcExcep(424,null,null);
	}

	/**
	 * Primitive operands can never be tested for identity, so this overload and each one below
	 * throw error 424 without touching result.
	 */
	public static HalcType is(boolean left, boolean right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(boolean left, int right, HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(int left, boolean right, HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(boolean left, long right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(long left, boolean right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(boolean left, double right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(double left, boolean right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(boolean left, String right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(String left, boolean right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(String left, int right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(int left, String right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(String left, long right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(long left, String right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(String left, double right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(double left, String right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(int left, int right, HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(double left, double right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	/**
	 * A HalcType paired with a primitive or String is rejected as well, even when that HalcType
	 * would be accepted by the pair overload.
	 */
	public static HalcType is(HalcType left, int right, HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(HalcType left, long right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(HalcType left, float right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(HalcType left, double right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(HalcType left, String right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(int left, HalcType right, HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(long left, HalcType right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(float left, HalcType right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(double left, HalcType right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	public static HalcType is(String left, HalcType right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}

	/**
	 * Two Strings are rejected with 424 too; no text comparison is made here.
	 */
	public static HalcType is(String left, String right,
			HalcType result)
			throws HalcExcep {
		throw new HalcExcep(424,null,null);
	}
}
