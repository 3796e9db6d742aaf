/*
 * Implements the not-equal comparison for script values. It writes into the caller-supplied result
 * a type-1 value whose l is 0 when the operands match and -1 when they differ. Overloads for pairs
 * of primitives or Strings turn booleans into -1 or 0 and parse strings through
 * PublicOpt.getStringDouble, then funnel into the int, long, double or String base cases. HalcType
 * operands are dispatched on PublicOpt.getTrueType: numeric, type-8 and boolean-like codes reduce
 * to addtionInequal, strings reduce to the String overloads, and type 11 is passed on as the
 * result type. Other types are unwrapped through PublicOpt.getDeft and retried, with error 438
 * when a type-32 value is reached.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsInequal {
	
	/**
	 * Turns the left operand into a double, a String or a recursive call by its true type, and
	 * lets the chosen overload inspect the right operand; result is mutated and returned.
	 */
	public static HalcType inequal(HalcType left, HalcType right, HalcType result) throws HalcExcep {
		byte leftType = PublicOpt.getTrueType(left);
		byte rightType = PublicOpt.getTrueType(right);
		double a = 0.0D;
		if (leftType < 8) {
			// A type-0 left acts as an empty string against a string right and counts as equal (0)
			// to another type 0. Otherwise it falls through with a still 0.0, so it compares as
			// zero.
			if (leftType == 0) {
				if (rightType == 9) {
					return VbsInequal.inequal("", right, result);
				} else if (rightType == 0) {
					result.type = 1;
					result.l = 0L;
					return result;
				}
			} else {
				if (leftType == 1) {
					// Nonzero l becomes -1.0 and zero becomes 0.0, the same mapping the boolean
					// overloads use, so l = 1 gives a = -1.0.
					if (left.l == 0L) {
						a = 0.0D;
					} else {
						a = -1.0D;
					}
				} else {
					// Codes 2 to 4 hold their value in l and codes 5 to 7 in d; both are widened
					// to double.
					if (leftType < 5) {
						a = (double)left.l;
					} else {
						a = left.d;
					}
				}
			}
			return VbsInequal.inequal(a, right, result);
		} else if (leftType == 8) {
			// A type-8 left is converted from l by DataOpt.getVBDate and then compared as a
			// double.
			return VbsInequal.inequal(DataOpt.getVBDate(left.l), right, result);
		} else if (leftType == 9) {
			String strl = (String)left.obj;
			// Against another string or a type-0 value the comparison stays textual. Otherwise a
			// parsable left string is compared numerically, so "2" against integer 2 gives 0; a
			// string that fails to parse falls back to text comparison.
			if (rightType == 9 || rightType == 0)
				return VbsInequal.inequal(strl, right, result);
			try {
				return VbsInequal.inequal(PublicOpt.getStringDouble(strl), right, result);
			} catch (Exception e) {
                return VbsInequal.inequal(strl, right, result);
			}
		} else if (leftType == 11) {
			// Type 11 propagates: the result takes type 11, and its l is not written.
			result.type = 11;
			return result;
		}
		// Remaining types are unwrapped through PublicOpt.getDeft and the whole comparison is
		// retried. If either side is still type 32, error 438 is thrown instead of recursing.
		right = PublicOpt.getDeft(right);
		left = PublicOpt.getDeft(left);
		if (right.type != 32 && left.type != 32) {
			return inequal(left,right,result);
		}
		throw new HalcExcep(438,null,null);
	}
	
	public static HalcType inequal(boolean left, boolean right, HalcType result) throws HalcExcep {
		result.type = 1;
		// Equal operands give 0 and different ones give -1, the encoding every overload here
		// writes into result.l.
		result.l = left == right ? 0L : -1L;
		return result;
	}

	public static HalcType inequal(boolean left, int right, HalcType result) throws HalcExcep {
		int lefti = 0;
		// true becomes -1 and false becomes 0 before the integer compare, so true against -1
		// yields 0 and true against 1 yields -1.
		if (left == true) {
			lefti = -1;
		}
		return inequal(lefti,right,result);
	}

	public static HalcType inequal(int left, boolean right, HalcType result) throws HalcExcep {
		int rightint = 0;
		if (right == true) {
			rightint = -1;
		}
		return inequal(left,rightint,result);
	}

	public static HalcType inequal(boolean left, long right, HalcType result) throws HalcExcep {
		long lefti = 0L;
		if (left == true) {
			lefti = -1L;
		}
		return inequal(lefti,right,result);
	}

	public static HalcType inequal(long left, boolean right, HalcType result) throws HalcExcep {
		long rightint = 0;
		if (right == true) {
			rightint = -1;
		}
		return inequal(left,rightint,result);
	}

	public static HalcType inequal(boolean left, double right, HalcType result) throws HalcExcep {
		double lefti = 0.0D;
		if (left == true) {
			lefti = -1.0D;
		}
		return inequal(lefti,right,result);
	}

	public static HalcType inequal(double left, boolean right, HalcType result) throws HalcExcep {
		double rightint = 0.0D;
		if (right == true) {
			rightint = -1.0D;
		}
		return inequal(left,rightint,result);
	}

	public static HalcType inequal(boolean left, String right, HalcType result) throws HalcExcep {
		// A string that cannot be parsed as a number counts as unequal, so the catch writes -1
		// instead of rethrowing; the String/number overloads below do the same.
		try {
			double lefti = 0.0D;
			if (left == true) {
				lefti = -1.0D;
			}			
			return inequal(lefti,PublicOpt.getStringDouble(right),result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1L;
			return result;
		}
	}

	public static HalcType inequal(String left, boolean right, HalcType result) throws HalcExcep {
		try {
			double rightint = 0.0D;
			if (right == true) {
				rightint = -1.0D;
			}			
			return inequal(PublicOpt.getStringDouble(left),rightint,result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1L;
			return result;
		}
	}

	public static HalcType inequal(String left, int right, HalcType result) throws HalcExcep {
		try {
			return inequal(PublicOpt.getStringDouble(left),right,result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1L;
			return result;
		}
	}
	
	public static HalcType inequal(int left, String right, HalcType result) throws HalcExcep {
		try {
			return inequal(left,PublicOpt.getStringDouble(right),result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1L;
			return result;
		}
	}
	
	public static HalcType inequal(String left, long right, HalcType result) throws HalcExcep {
		try {
			return inequal(PublicOpt.getStringDouble(left),right,result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1L;
			return result;
		}
	}
	
	public static HalcType inequal(long left, String right, HalcType result) throws HalcExcep {
		try {
			return inequal(left,PublicOpt.getStringDouble(right),result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1L;
			return result;
		}
	}
	
	public static HalcType inequal(String left, double right, HalcType result) throws HalcExcep {
		try {
			return inequal(PublicOpt.getStringDouble(left),right,result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1L;
			return result;
		}
	}
	
	public static HalcType inequal(double left, String right, HalcType result) throws HalcExcep {
		try {
			return inequal(left,PublicOpt.getStringDouble(right),result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1L;
			return result;
		}
	}
	
	public static HalcType inequal(int left, int right, HalcType result) throws HalcExcep {
		result.type = 1;
		result.l = left == right ? 0L : -1L;
		return result;
	}

	public static HalcType inequal(long left, long right, HalcType result) throws HalcExcep {
		result.type = 1;
		result.l = left == right ? 0L : -1L;
		return result;
	}

	public static HalcType inequal(double left, double right, HalcType result) throws HalcExcep {
		result.type = 1;
		// Java == on doubles treats 0.0 and -0.0 as equal (0) and NaN as unequal to everything,
		// including itself (-1).
		result.l = left == right ? 0L : -1L;
		return result;
	}

	public static HalcType inequal(HalcType left, boolean right, HalcType result) throws HalcExcep {
		// Equality is symmetric, so the overloads with a HalcType on the left pass the primitive
		// first to addtionInequal without changing the outcome.
		double rightdb = (right) ? -1.0D : 0.0D;
		return VbsInequal.addtionInequal(rightdb, left, result);
	}

	public static HalcType inequal(HalcType left, int right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal((double)right, left, result);
	}

	public static HalcType inequal(HalcType left, long right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal((double)right, left, result);
	}

	public static HalcType inequal(HalcType left, float right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal((double)right, left, result);
	}

	public static HalcType inequal(HalcType left, double right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal(right, left, result);
	}

	public static HalcType inequal(HalcType left, String right, HalcType result) throws HalcExcep {
		// Swapped into the String-first overload for the same reason.
		return VbsInequal.inequal(right, left, result);
	}

	public static HalcType inequal(boolean left, HalcType right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal(left ? -1.0D : 0.0D, right, result);
	}

	public static HalcType inequal(int left, HalcType right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal(left, right, result);
	}

	public static HalcType inequal(long left, HalcType right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal(left, right, result);
	}

	public static HalcType inequal(float left, HalcType right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal(left, right, result);
	}

	public static HalcType inequal(double left, HalcType right, HalcType result) throws HalcExcep {
		return VbsInequal.addtionInequal(left, right, result);
	}

	/**
	 * Compares a double already derived from a primitive against a HalcType by its true type,
	 * mirroring the left-side dispatch of the HalcType pair overload.
	 */
	private static HalcType addtionInequal(double left, HalcType right, HalcType result) throws HalcExcep {
		result.type = 1;
		byte rightType = PublicOpt.getTrueType(right);
		if (rightType == 0) {
			// Type 0 equals only 0.0 here, so 0 against it gives 0 and 5 against it gives -1.
			result.l = left == 0.0D ? 0L : -1L;
			return result;
		} else if (rightType == 1) {
			int rint = right.l != 0L ? -1 : 0;
			result.l = rint == left ? 0L : -1L;
			return result;
		} else if (rightType < 5) {
			// The long l is widened to double, so integer 3 matches 3.0.
			result.l = right.l == left ? 0L : -1L;
			return result;
		} else if (rightType < 8) {
			result.l = right.d ==  left ? 0L : -1L;
			return result;
		} else if (rightType == 8) {
			result.l = DataOpt.getVBDate(right.l) == left ? 0L : -1L;
			return result;
		} else if (rightType == 9) {
			try {
				// A string right side is parsed first; a parse failure makes the pair unequal.
				result.l = left == (PublicOpt.getStringDouble(right.obj.toString())) ? 0L : -1L;
				return result;
			} catch (Exception e) {
				result.l = -1L;
				return result;
			}
		} else if (rightType == 11) {
			result.type = 11;
			return result;
		}
		// Unwrap and retry; a type-32 value after unwrapping ends in error 438.
		right = PublicOpt.getDeft(right);
		if (right.type != 32) {
			return addtionInequal(left,right,result);
		}
		throw new HalcExcep(438,null,null);
	}

	/**
	 * Mirrors addtionInequal with a String on the left: every numeric right type parses the string
	 * first, while a string right type is compared as text.
	 */
	public static HalcType inequal(String left, HalcType right, HalcType result) throws HalcExcep {
		result.type = 1;
		byte rightType = PublicOpt.getTrueType(right);
		if (rightType == 0) {
			// Type 0 matches only the empty string.
			result.l = "".equals(left) ? 0L : -1L;
			return result;
		}
		else if (rightType == 1) {
			// A boolean-like right becomes -1 or 0, so "-1" against a true value gives 0 when it
			// parses to -1.0.
			int rint = right.l != 0 ? -1 : 0;
			try {
				result.l = (PublicOpt.getStringDouble(left) == rint) ? 0L : -1L;
				return result;
			} catch (Exception e) {
				result.l = -1L;
				return result;
			}
		}
		else if (rightType <= 4) {
			try {
				result.l = (PublicOpt.getStringDouble(left) == right.l) ? 0L : -1L;
				return result;
			} catch (Exception e) {
				result.l = -1L;
				return result;
			}
		}
		else if (rightType < 8) {
			try {
				result.l = (PublicOpt.getStringDouble(left) == right.d) ? 0L : -1L;
				return result;
			} catch (Exception e) {
				result.l = -1L;
				return result;
			}
		}
		else if (rightType == 8) {
			try {
				result.l = (PublicOpt.getStringDouble(left) == DataOpt.getVBDate(right.l)) ? 0L : -1L;
				return result;
			} catch (Exception e) {
				result.l = -1L;
				return result;
			}
		}
		else if (rightType == 9) {
			Object compiler = null;
			// String.equals is case-sensitive, so "a" against "A" gives -1.
			result.l = left.equals(PublicOpt.toString(right)) ? 0L : -1L;
			return result;
		}
		else if (rightType == 11) {
			result.type = 11;
			return result;
		}
		
		right = PublicOpt.getDeft(right);
		if (right.type != 32) {
			return inequal(left,right,result);
		}
		throw new HalcExcep(438,null,null);
	}

	public static HalcType inequal(String left, String right, HalcType result) {
		result.type = 1;
		// A text-only comparison with no numeric parsing, so "1" and "1.0" give -1.
		result.l = left.equals(right) ? 0L : -1L;
		return result;
	}
}
