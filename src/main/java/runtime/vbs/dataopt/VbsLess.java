/*
 * Computes a less-than comparison between two operands of mixed kinds and writes the answer into
 * the caller-supplied result c as type 1, with l set to -1 for true and 0 for false. The
 * HalcType-to-HalcType entry reads each operand's type code through PublicOpt.getTrueType. Strings
 * compare lexically, or numerically when they parse. Booleans become -1 or 0, and date-coded
 * values go through DataOpt.getVBDate. Type 11 passes through unchanged. Other codes are replaced
 * via PublicOpt.getDeft and dispatched again. The many primitive overloads convert their operands
 * and then funnel into the int, long, double, string or addtionLess cores.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * A类 小于 运算
 *
 */
public class VbsLess {
	public VbsLess() {
	}

	/**
	 * Dispatches on the left operand's type code first, and looks at the right code only when the
	 * left is a string or type 0.
	 */
	public static HalcType less(HalcType a, HalcType b, HalcType c) throws HalcExcep{
		double da;
		// 按左操作数的实际类型分派
		byte t1 = PublicOpt.getTrueType(a);
		byte t2 = PublicOpt.getTrueType(b);
		// A left value of type 9 is cast from obj to String. If the right is also type 9 the two
		// are compared lexically, and a type-0 right goes to the string-versus-HalcType overload.
		if (t1 == 9) {
			String sa = (String) a.obj;
			if (t2 == 9) {
				return less(sa, (String) b.obj, c);
			}
			else if (t2 == 0)
				return less(sa, b, c);
			else {
				// If the left string parses as a number, the comparison is numeric; if parsing
				// throws, it falls back to the string-versus-HalcType comparison.
				try {
					return less(PublicOpt.getStringDouble(sa), b, c);
				} catch (Exception e) {
					return less(sa, b, c);
				}
			}

		}
		else if (t1 < 8) {
			// A type-0 left compares as the empty string against a string right. Two type-0
			// operands give 0 (not less), and a type-0 left against anything else counts as 0.0.
			if (t1 == 0)
				if (t2 == 9)
					return less("", b, c);
				else if (t2 == 0) {
					c.type = 1;
					c.l = 0L;
					return c;
				} else
					da = 0.0D;
			else if (t1 == 1) {
				// Any nonzero l counts as -1, matching the boolean mapping used throughout, so a
				// stored true compares below 0.
				if (a.l != 0L)
					da = -1D;
				else
					da = 0.0D;
			} else if (t1 < 5)
				da = (double) a.l;
			else
				da = a.d;
			return addtionLess(da, b, c);
		} else if (t1 == 8) {
			// The value from getVBDate then follows the same numeric path as the other numeric
			// codes.
			da = DataOpt.getVBDate(a.l);
			return addtionLess(da, b, c);
		} else if (t1 == 11) {
			// Type 11 is propagated: c takes type 11 and its l is left as it was.
			c.type = 11;
			return c;
		}
		// Both operands are replaced by getDeft and the comparison is retried; a type-32
		// replacement on either side raises HalcExcep 438.
		HalcType a1 = PublicOpt.getDeft(a);
		HalcType b1 = PublicOpt.getDeft(b);
		if (a1.type!=32&&b1.type!=32)
		return less(a1,b1,c);
		else
			throw new HalcExcep(438,null,null);
	}

	/**
	 * true maps to -1 and false to 0, so less(true, false) becomes less(-1, 0), giving -1, and
	 * less(false, true) gives 0.
	 */
	public static HalcType less(boolean a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		int i1;
		if (a)
			i1 = -1;
		else
			i1 = 0;
		if (b)
			result = less(i1, -1, c);
		else
			result = less(i1, 0, c);
		return result;
	}

	public static HalcType less(boolean a, int b, HalcType c)throws HalcExcep {
		HalcType result = null;
		int i1;
		if (a)
			i1 = -1;
		else
			i1 = 0;
		result = less(i1, b, c);
		return result;
	}

	public static HalcType less(int a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		int i1;
		if (b)
			i1 = -1;
		else
			i1 = 0;
		result = less(a, i1, c);
		return result;
	}

	public static HalcType less(boolean a, long b, HalcType c)throws HalcExcep {
		HalcType result = null;
		long i1;
		if (a)
			i1 = -1L;
		else
			i1 = 0L;
		result = less(i1, b, c);
		return result;
	}

	public static HalcType less(long a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		long i1;
		if (b)
			i1 = -1L;
		else
			i1 = 0L;
		result = less(a, i1, c);
		return result;
	}

	public static HalcType less(boolean a, double b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (a)
			i1 = -1D;
		else
			i1 = 0.0D;
		result = less(i1, b, c);
		return result;
	}

	public static HalcType less(double a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (b)
			i1 = -1D;
		else
			i1 = 0.0D;
		result = less(a, i1, c);
		return result;
	}

	/**
	 * If the string does not parse, the number is taken as less than it (-1). The String-first
	 * overloads below return 0 in the same case, so a non-numeric string always ranks above a
	 * number.
	 */
	public static HalcType less(boolean a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (a)
			i1 = -1D;
		else
			i1 = 0.0D;
		try {
			result = less(i1, PublicOpt.getStringDouble(b), c);
		} catch (Exception e) {
			c.type = 1;
			c.l = -1L;
			result = c;
		}
		return result;
	}

	/**
	 * Mirror of the overload above: a non-numeric string on the left is never less than a number,
	 * so the catch gives 0.
	 */
	public static HalcType less(String a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (b)
			i1 = -1D;
		else
			i1 = 0.0D;
		try {
			result = less(PublicOpt.getStringDouble(a), i1, c);
		} catch (Exception e) {
			c.type = 1;
			c.l = 0L;
			result = c;
		}
		return result;
	}

	public static HalcType less(String a, int b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = less(PublicOpt.getStringDouble(a), b, c);
		} catch (Exception e) {
			c.type = 1;
			c.l = 0L;
			result = c;
		}
		return result;
	}

	public static HalcType less(int a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = less(a, PublicOpt.getStringDouble(b), c);
		} catch (Exception e) {
			c.type = 1;
			c.l = -1L;
			result = c;
		}
		return result;
	}

	public static HalcType less(String a, long b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = less(PublicOpt.getStringDouble(a), b, c);
		} catch (Exception e) {
			c.type = 1;
			c.l = 0L;
			result = c;
		}
		return result;
	}

	public static HalcType less(long a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = less(a, PublicOpt.getStringDouble(b), c);
		} catch (Exception e) {
			c.type = 1;
			c.l = -1L;
			result = c;
		}
		return result;
	}

	public static HalcType less(String a, double b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = less(PublicOpt.getStringDouble(a), b, c);
		} catch (Exception e) {
			c.type = 1;
			c.l = 0L;
			result = c;
		}
		return result;
	}

	public static HalcType less(double a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = less(a, PublicOpt.getStringDouble(b), c);
		} catch (Exception e) {
			c.type = 1;
			c.l = -1L;
			result = c;
		}
		return result;
	}

	/**
	 * For example, less(2, 5) stores -1 and less(5, 5) stores 0.
	 */
	public static HalcType less(int a, int b, HalcType c)throws HalcExcep {
		c.type = 1;
		c.l = ((a < b) ? true : false) ? (long) -1 : (long) 0;
		return c;
	}

	public static HalcType less(long a, long b, HalcType c)throws HalcExcep {
		c.type = 1;
		c.l = ((a < b) ? true : false) ? (long)-1 : (long)0;
		return c;
	}

	public static HalcType less(double a, double b, HalcType c)throws HalcExcep {
		c.type = 1;
			c.l = ((a < b) ? true : false) ? (long)-1 : (long)0;
		return c;
	}

	public static HalcType less(HalcType a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (b)
			i1 = -1D;
		else
			i1 = 0.0D;

		result = addtionLess(a, i1, c);
		return result;
	}

	public static HalcType less(HalcType a, int b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLess(a, b, c);
		return result;

	}

	public static HalcType less(HalcType a, long b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLess(a, b, c);
		return result;
	}

	public static HalcType less(HalcType a, float b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLess(a, b, c);
		return result;
	}

	public static HalcType less(HalcType a, double b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLess(a, b, c);
		return result;
	}

	/**
	 * a < b is the same as b > a, so the operands are swapped into VbsMore.more.
	 */
	public static HalcType less(HalcType a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = VbsMore.more(b, a, c);
		return result;
	}

	public static HalcType less(boolean a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;

		if (a)
			i1 = -1D;
		else
			i1 = 0.0D;
		result = addtionLess(i1, b, c);
		return result;
	}

	public static HalcType less(int a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLess(a, b, c);
		return result;
	}

	public static HalcType less(long a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLess(a, b, c);
		return result;
	}

	public static HalcType less(float a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLess(a, b, c);
		return result;
	}

	public static HalcType less(double a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLess(a, b, c);
		return result;
	}

	// double与HalcType的小于比较
	private static HalcType addtionLess(double a, HalcType b,
			HalcType c)throws HalcExcep {
		// Handles a double left against any right operand. c.type is set to 1 up front so that
		// every return except the type-11 one yields a type-1 result.
		double db;
		int i1;
		c.type = 1;
		byte t1 = PublicOpt.getTrueType(b);
		if (t1 == 0) {
			// A type-0 right counts as 0.0; for example, a = -2 gives -1.
			c.l = a < 0.0D ?-1L:0L;
			return c;
		} else if (t1 == 1) {
			if (b.l != 0L)
				i1 = -1;
			else
				i1 = 0;
			c.l = a < i1?-1L:0L;
			return c;
		} else if (t1 < 5)
			db = (double) (b.l);
		else if (t1 < 8)
			db = b.d;
		else if (t1 == 8) {
			db = DataOpt.getVBDate(b.l);
		} else if (t1 == 9)
			try {
				// A right string that fails to parse ranks above any number, so the result is -1.
				db = PublicOpt.getStringDouble(b.obj.toString());
			} catch (Exception e1) {
				c.l = -1L;
				return c;
			}
		else if (t1 == 11) {
			c.type = 11;
			return c;
		}
		else{
			// Unhandled codes are replaced by getDeft and retried; type 32 raises HalcExcep 438.
			HalcType b1 = PublicOpt.getDeft(b);
			if (b1.type != 32)
			return addtionLess(a, b1, c);
		else
			throw new HalcExcep(438,null,null);
		}

		// For example, a = 3 and db = 3 give 0, because equality is not less.
		c.l = a < db?-1:0;
		return c;
	}

	// HalcType与double的小于比较
	private static HalcType addtionLess(HalcType a, double b,
			HalcType c)throws HalcExcep {
		// Mirror of the method above with the HalcType on the left; here a left string that fails
		// to parse gives 0.
		double da;
		int i1;
		c.type = 1;
		byte t1 = PublicOpt.getTrueType(a);
		if (t1 == 0) {
			c.l = 0D < b ?-1L:0L;
			return c;
		} else if (t1 == 1) {
			if (a.l != 0L)
				i1 = -1;
			else
				i1 = 0;
			c.l = i1 < b ?-1L:0L;
			return c;

		} else if (t1 < 5)
			da = (double) (a.l);
		else if (t1 < 8)
			da = a.d;
		else if (t1 == 8) {
			da = DataOpt.getVBDate(a.l);
		} else if (t1 == 9) {
			try {
				da = PublicOpt.getStringDouble(a.obj.toString());
			} catch (Exception e1) {
				c.type = 1;
				c.l = 0L;
				return c;
			}
		}		else if (t1 == 11) {
			c.type = 11;
			return c;
		}
		else{
		// The parameter a is overwritten with the getDeft result before the retry.
		a = PublicOpt.getDeft(a);
		if (a.type != 32)
		return addtionLess(a, b, c);
		else
			throw new HalcExcep(438,null,null);
		}

		c.l = da < b ?-1L:0L;
		return c;
	}

	// 用于String类型与一般数据类型的运算
	public static HalcType less(String a, HalcType b, HalcType c)throws HalcExcep {
		// Compares a Java string with any HalcType, choosing a lexical or numeric comparison by
		// the right operand's code.
		double da;
		c.type = 1;
		byte t1 = PublicOpt.getTrueType(b);
		if (t1 == 0) {
			// compareTo("") returns a's length, which is never negative, so a type-0 right always
			// gives 0.
			c.l = a.compareTo("") < 0 ? (long) -1 : (long) 0;
			return c;
		} else if (t1 == 1) {
			// A type-1 right is turned into a boolean (nonzero means true) and sent to the
			// String-boolean overload.
			return less(a, b.l != 0L, c);
		} else if (t1 < 9)
			try {
				// Codes 2 to 8 parse a and compare numerically; a parse failure leaves 0 and
				// reaches the final return.
				da = PublicOpt.getStringDouble(a);
				return addtionLess(da, b, c);
			} catch (Exception e) {
				c.l = 0L;
			}
		else if (t1 == 9) {
			// A type-9 right is converted through PublicOpt.toString and compared lexically.
			String s = PublicOpt.toString(b);
			return less(a, s, c);
		} else if (t1 == 11) {
			c.type = 11;
			return c;
		}
		else{
			HalcType b1 = PublicOpt.getDeft(b);
			if (b1.type != 32)
			return less(a,b1,c);
		else
			throw new HalcExcep(438,null,null);
		}
		return c;
	}

	// 用于两个String相比较
	public static HalcType less(String a, String b, HalcType c) {
		// String.compareTo orders by UTF-16 code units and is case-sensitive, so "B" is less than
		// "a" and gives -1.
		c.type = 1;
		if (a.compareTo(b) < 0)
			c.l = -1L;
		else
			c.l = 0L;
		return c;
	}
}
