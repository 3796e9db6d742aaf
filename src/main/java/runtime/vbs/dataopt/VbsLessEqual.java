/*
 * Computes a less-than-or-equal comparison between mixed operands and writes the answer into the
 * caller-supplied c as type 1, with l set to -1 for true and 0 for false. The HalcType-to-HalcType
 * entry dispatches on the left operand's type code and converts that operand to a double, a string
 * or a boolean-like -1/0. It then hands off to the addtionLessEqual cores or to the string
 * overloads. Type 11 propagates unchanged. Other codes are replaced through PublicOpt.getDeft and
 * retried, and a type-32 replacement raises HalcExcep 438. Primitive overloads convert their
 * operands and reuse the int, long and double comparisons.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * A类 包含 小于等于 运算
 *
 */
public class VbsLessEqual {
	public VbsLessEqual() {
	}

	// 两HalcType的小于等于比较
	public static HalcType lessequal(HalcType a, HalcType b, HalcType c)throws HalcExcep {
		// Unlike VbsLess, numeric left codes are checked before strings, but the conversions
		// match: nonzero l becomes -1, and date codes go through getVBDate.
		double da;
		byte t1 = PublicOpt.getTrueType(a);
		byte t2 = PublicOpt.getTrueType(b);
		if (t1 < 8) {
			// Two type-0 operands count as equal, so the result is -1. A type-0 left against a
			// string compares as the empty string; against anything else it counts as 0.0.
			if (t1 == 0)
				if (t2 == 9)
					return lessequal("", b, c);
				else if (t2 == 0) {
					c.type = 1;
					c.l = -1L;
					return c;
				} else
					da = 0.0D;
			else if (t1 == 1) {
				int i1;
				if (a.l != 0L)
					i1 = -1;
				else
					i1 = 0;
					da = i1;
			} else if (t1 < 5)
				da = (double) a.l;
			else
				da = a.d;
			return addtionLessEqual(da, b, c);
		} else if (t1 == 8) {
			da = DataOpt.getVBDate(a.l);
			return addtionLessEqual(da, b, c);
		} else if (t1 == 9) {
			// A string left meets a string or type-0 right lexically. Against any other right, the
			// left string is parsed and compared numerically, falling back to the string overload
			// if parsing throws.
			String sa1 = (String) a.obj;
			if (t2 == 9 || t2 == 0)
				return lessequal(sa1, b, c);
			try {
				da = PublicOpt.getStringDouble(sa1);
				return lessequal(da, b, c);
			} catch (Exception e) {
				return lessequal(sa1, b, c);
			}
		} else if (t1 == 11) {
			// Type 11 is propagated: c takes type 11 and l is left unchanged.
			c.type = 11;
			return c;
		}
		else{
			// Both operands are replaced by getDeft and retried; type 32 on either side raises
			// HalcExcep 438.
			HalcType a1 = PublicOpt.getDeft(a);
			HalcType b1 = PublicOpt.getDeft(b);
			if (a1.type != 32&&b1.type != 32)
			return lessequal(a1,b1, c);
			else
				throw new HalcExcep(438,null,null);		
		}
	}

	// 两boolean的小于等于比较
	public static HalcType lessequal(boolean a, boolean b, HalcType c)throws HalcExcep {
		// true maps to -1 and false to 0, so lessequal(true, false) gives -1, lessequal(false,
		// true) gives 0, and equal booleans give -1.
		HalcType result = null;
		int i1;
		if (a)
			i1 = -1;
		else
			i1 = 0;
		if (b)
			result = lessequal(i1, -1, c);
		else
			result = lessequal(i1, 0, c);
		return result;
	}

	// 一boolean和一int的小于等于比较
	public static HalcType lessequal(boolean a, int b, HalcType c)throws HalcExcep {
		HalcType result = null;
		int i1;
		if (a)
			i1 = -1;
		else
			i1 = 0;
		result = lessequal(i1, b, c);
		return result;
	}

	// 一int和一boolean的小于等于比较
	public static HalcType lessequal(int a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		int i1;
		if (b)
			i1 = -1;
		else
			i1 = 0;
		result = lessequal(a, i1, c);
		return result;
	}

	// 一boolean和一long的小于等于比较
	public static HalcType lessequal(boolean a, long b, HalcType c)throws HalcExcep {
		HalcType result = null;
		long i1;
		if (a)
			i1 = -1L;
		else
			i1 = 0L;
		result = lessequal(i1, b, c);
		return result;
	}

	// 一long和一boolean的小于等于比较
	public static HalcType lessequal(long a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		long i1;
		if (b)
			i1 = -1L;
		else
			i1 = 0L;
		result = lessequal(a, i1, c);
		return result;
	}

	// 一boolean和一double的小于等于比较
	public static HalcType lessequal(boolean a, double b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (a)
			i1 = -1D;
		else
			i1 = 0.0D;
		result = lessequal(i1, b, c);
		return result;
	}

	// 一double和一boolean的小于等于比较
	public static HalcType lessequal(double a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (b)
			i1 = -1D;
		else
			i1 = 0.0D;
		result = lessequal(a, i1, c);
		return result;
	}

	// 一boolean和一String的小于等于比较
	public static HalcType lessequal(boolean a, String b, HalcType c)throws HalcExcep {
		// An unparsable string ranks above any number: number-first overloads give -1 here, and
		// the String-first ones below give 0.
		HalcType result = null;
		double i1;
		if (a)
			i1 = -1D;
		else
			i1 = 0.0D;
		try {
			result = lessequal(i1, PublicOpt.getStringDouble(b), c);
		} catch (Exception e) {
			c.type = 1;
			c.l = -1L;
			result = c;
		}
		return result;
	}

	// 一String和一boolean的小于等于比较
	public static HalcType lessequal(String a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (b)
			i1 = -1D;
		else
			i1 = 0.0D;
		try {
			result = lessequal(PublicOpt.getStringDouble(a), i1, c);
		} catch (Exception e) {
			c.type = 1;
			c.l = 0L;
			result = c;
		}
		return result;
	}

	// 一String和一int的小于等于比较
	public static HalcType lessequal(String a, int b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = lessequal(PublicOpt.getStringDouble(a), b, c);
		} catch (Exception e) {
			c.type = 1;
			c.l = 0L;
			result = c;
		}
		return result;
	}

	// 一int和一String的小于等于比较
	public static HalcType lessequal(int a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = lessequal(a, PublicOpt.getStringDouble(b), c);
		} catch (Exception e) {
			c.type = 1;
			c.l = -1L;
			result = c;
		}
		return result;
	}

	// 一String和一long的小于等于比较
	public static HalcType lessequal(String a, long b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = lessequal(PublicOpt.getStringDouble(a), b, c);
		} catch (Exception e) {
			c.type = 1;
			c.l = 0L;
			result = c;
		}
		return result;
	}

	// 一long和一String的小于等于比较
	public static HalcType lessequal(long a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = lessequal(a, PublicOpt.getStringDouble(b), c);
		} catch (Exception e) {
			c.type = 1;
			c.l = -1L;
			result = c;
		}
		return result;
	}

	// 一String和一double的小于等于比较
	public static HalcType lessequal(String a, double b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = lessequal(PublicOpt.getStringDouble(a), b, c);
		} catch (Exception e) {
			c.type = 1;
			c.l = 0L;
			result = c;
		}
		return result;
	}

	// 一double和一String的小于等于比较
	public static HalcType lessequal(double a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		try {
			result = lessequal(a, PublicOpt.getStringDouble(b), c);
		} catch (Exception e) {
			c.type = 1;
			c.l = -1L;
			result = c;
		}
		return result;
	}

	// int与int之间的小于等于比较
	public static HalcType lessequal(int a, int b, HalcType c)throws HalcExcep {
		c.type = 1;
		// For example, lessequal(4, 4) and lessequal(3, 4) both store -1, and lessequal(5, 4)
		// stores 0.
		c.l = (a <= b) ?-1L:0L;
		return c;
	}

	// long与long之间的小于等于比较
	public static HalcType lessequal(long a, long b, HalcType c)throws HalcExcep {
		c.type = 1;
		c.l = (a <= b)?-1L:0L;
		return c;
	}

	// double与double之间的小于等于比较
	public static HalcType lessequal(double a, double b, HalcType c)throws HalcExcep {
		c.type = 1;
		c.l = (a <= b)?-1L:0L;
		return c;
	}

	// HalcType与boolean小于等于比较
	public static HalcType lessequal(HalcType a, boolean b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;
		if (b)
			i1 = -1D;
		else
			i1 = 0.0D;

		result = addtionLessEqual(a, i1, c);
		return result;
	}

	// HalcType与int小于等于比较
	public static HalcType lessequal(HalcType a, int b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLessEqual(a, b, c);
		return result;

	}

	// HalcType与long小于等于比较
	public static HalcType lessequal(HalcType a, long b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLessEqual(a, b, c);
		return result;
	}

	// HalcType与float小于等于比较
	public static HalcType lessequal(HalcType a, float b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLessEqual(a, b, c);
		return result;
	}

	// HalcType与double小于等于比较
	public static HalcType lessequal(HalcType a, double b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLessEqual(a, b, c);
		return result;

	}

	// HalcType与String小于等于比较
	public static HalcType lessequal(HalcType a, String b, HalcType c)throws HalcExcep {
		HalcType result = null;
		// a <= b is the same as b >= a, so the operands are swapped into VbsMoreEqual.moreequal.
		result = VbsMoreEqual.moreequal(b, a, c);
		return result;
	}

	// boolean与HalcType小于等于比较
	public static HalcType lessequal(boolean a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		double i1;

		if (a)
			i1 = -1D;
		else
			i1 = 0.0D;
		result = addtionLessEqual(i1, b, c);
		return result;
	}

	// int与HalcType小于等于比较
	public static HalcType lessequal(int a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLessEqual(a, b, c);
		return result;
	}

	// long与HalcType小于等于比较
	public static HalcType lessequal(long a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLessEqual(a, b, c);
		return result;
	}

	// float与HalcType小于等于比较
	public static HalcType lessequal(float a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLessEqual(a, b, c);
		return result;
	}

	// double与HalcType小于等于比较
	public static HalcType lessequal(double a, HalcType b, HalcType c)throws HalcExcep {
		HalcType result = null;
		result = addtionLessEqual(a, b, c);
		return result;
	}

	// double与HalcType的小于等于比较
	private static HalcType addtionLessEqual(double a, HalcType b,
			HalcType c)throws HalcExcep {
		// Core for a double left against any right; c.type is preset to 1, and only the type-11
		// branch changes it.
		double db;
		int i1;
		c.type = 1;
		byte t1 = PublicOpt.getTrueType(b);
		if (t1 == 0) {
			// A type-0 right counts as 0.0; for example, a = 0 gives -1.
			c.l = a <= 0.0D ? -1L:0L;
			return c;
		} else if (t1 == 1) {
			if (b.l != 0L)
				i1 = -1;
			else
				i1 = 0;
			c.l = a <= i1?-1L:0L;
			return c;
		} else if (t1 < 5)
			db = (double) (b.l);
		else if (t1 < 8)
			db = b.d;
		else if (t1 == 8) {
			db = DataOpt.getVBDate(b.l);
		} else if (t1 == 9)
			try {
				// A right string that fails to parse ranks above any number, giving -1.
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
			// Unhandled codes are retried with the getDeft replacement; type 32 raises HalcExcep
			// 438.
			HalcType b1 = PublicOpt.getDeft(b);
			if (b1.type != 32)
			return addtionLessEqual(a, b1, c);
		else
			throw new HalcExcep(438,null,null);
		}
		// For example, a = 2.5 against a type-2 right holding 2 gives 0.
		c.l = a <= db?-1L:0L;
		return c;
	}

	// HalcType与double的小于等于比较
	private static HalcType addtionLessEqual(HalcType a, double b,
			HalcType c)throws HalcExcep {
		// Mirror of the core above with the HalcType on the left; a left string that fails to
		// parse gives 0.
		double da;
		int i1;
		c.type = 1;
		byte t1 = PublicOpt.getTrueType(a);
		if (t1 == 0) {
			c.l = 0D <= b ?-1L:0L;
			return c;
		} else if (t1 == 1) {
			if (a.l != 0L)
				i1 = -1;
			else
				i1 = 0;
			c.l = i1 <= b?-1L:0L;
			return c;
		} else if (t1 < 5)
			da = (double) (a.l);
		else if (t1 < 8)
			da = a.d;
		else if (t1 == 8) {
			da = DataOpt.getVBDate(a.l);
		} else if (t1 == 9)
			try {
				da = PublicOpt.getStringDouble(a.obj.toString());
			} catch (Exception e1) {
				c.l = 0L;
				return c;
			}
		else if (t1 == 11) {
			c.type = 11;
			return c;
		}

		else{
			// The parameter a is overwritten with the getDeft result before the retry.
			a = PublicOpt.getDeft(a);
		if (a.type != 32)
			return addtionLessEqual(a, b, c);	
		else
			throw new HalcExcep(438,null,null);
		}

		c.l = da <= b ?-1L:0L;
		return c;
	}

	// 用于String类型与一般数据类型的运算
	public static HalcType lessequal(String a, HalcType b, HalcType c)throws HalcExcep {
		// Unlike VbsLess, numeric right codes are handled inline: a is parsed and compared
		// directly, and any parse failure gives 0.
		c.type = 1;
		byte t1 = PublicOpt.getTrueType(b);
		if (t1 == 0) {
			// compareTo("") returns a's length, so this yields -1 only when a is empty.
			c.l = a.compareTo("") <= 0 ? (long) -1 : (long) 0;
			return c;
		} else if (t1 == 1) {
			int i1;
			if (b.l != 0L)
				i1 = -1;
			else
				i1 = 0;
			try {
				// The right becomes -1 or 0. For example, a = "-1" against a nonzero l gives -1 <=
				// -1, so the result is -1.
				c.l = PublicOpt.getStringDouble(a) <= i1 ?-1L:0L;
			} catch (Exception e) {
				c.l = 0L;
			}
			return c;
		} else if (t1 <= 4) {
			try {
				// Codes 2 to 4 compare against l widened to double, and codes 5 to 7 compare
				// against d.
				c.l = PublicOpt.getStringDouble(a) <= b.l ? (long) -1 : (long) 0;
			} catch (Exception e) {
				c.l = 0L;
			}
		} else if (t1 < 8) {
			try {
				c.l = PublicOpt.getStringDouble(a) <= b.d ?-1L:0L;
			} catch (Exception e) {
				c.l = 0L;
			}
		} else if (t1 == 8) {
			try {
				// A date-coded right is converted through getVBDate before the numeric comparison.
				c.l = PublicOpt.getStringDouble(a) <= DataOpt.getVBDate(b.l) ? (long) -1 : (long) 0;
			} catch (Exception e) {
				c.l = 0L;
			}
		} else if (t1 == 9) {
			String s = PublicOpt.toString(b);
			// A type-9 right is converted by PublicOpt.toString and ordered with String.compareTo.
			c.l = a.compareTo(s) <= 0 ? (long) -1 : (long) 0;

		} else if (t1 == 11) {
			c.type = 11;
			return c;
		}

		else{
			// Unhandled codes are retried with the getDeft replacement; type 32 raises HalcExcep
			// 438.
			HalcType b1 = PublicOpt.getDeft(b);
			if (b1.type != 32)
			return lessequal(a,b1,c);
		else
			throw new HalcExcep(438,null,null);
		}

		return c;
	}

	// 用于两个String相比较
	public static HalcType lessequal(String a, String b, HalcType c) {
		c.type = 1;
		// For example, "abc" against "abd" gives -1, equal strings give -1, and "b" against "a"
		// gives 0.
		c.l = a.compareTo(b) <= 0 ? -1L:0L;
		return c;
	}

}
