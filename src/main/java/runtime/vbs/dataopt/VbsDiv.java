/*
 * Implements division for the runtime's dynamic values, leaving a double quotient in a
 * caller-supplied result object that is also returned. The HalcType-by-HalcType entry and the
 * single-HalcType variants look at each operand's kind and reduce it to a long, double or String.
 * Booleans become -1 or 0, and date values go through DataOpt.getVBDate. Each then hands off to
 * one private helper that checks for a zero divisor, divides and writes type and value into
 * result. An operand whose kind no branch matches is replaced by PublicOpt.getDeft and dispatch is
 * retried, failing with error 438 when that replacement has type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

public class VbsDiv {
	final static double FMAX_VALUE = 3.4028234663852886E38;
	final static double FMIN_VALUE = -3.4028234663852886E38;

	/**
	 * Divides two dynamic values by mapping the pair of operand kinds to one table index and
	 * routing each index to the helper that suits both operands; the result object is filled in
	 * and returned rather than a new one being created.
	 */
	public static HalcType div(HalcType t1, HalcType t2, HalcType result)
			throws HalcExcep {

		// Judging by the fields each branch reads, indices come in runs of fifteen: the run fixes
		// t1's kind and the position inside the run fixes t2's kind, the same kind numbers
		// LongDivHalcType switches on.
		switch (Opttable.getTableIndex(t1, t2)) {
		case 1:
			// Only the pair where both operands are kind 0 raises error 6; kind 0 paired with
			// anything else is treated as the value zero.
			throw new HalcExcep(6, null, null);
		case 2:
			// A kind-1 divisor is reduced to -1 when its long is nonzero and 0 otherwise, so 0
			// divided by true gives 0 / -1 = -0.0 with type 7, while false raises division by
			// zero.
			return LongDivLong(0L, (t2.l != 0L) ? -1L : 0L, result);

		case 3:
		case 4:
		case 5:
			// The kind-0 dividend counts as 0, so the quotient is zero unless t2.l is zero, which
			// raises error 11.
			return LongDivLong(0L, t2.l, result);
		case 6:
			return LongDivSingle(0L, t2.d, result);

		case 7:
		case 8:
			return LongDivDouble(0L, t2.d, result);
		case 9:
			return LongDivDouble(0L, DataOpt.getVBDate(t2.l), result);
		case 10:
			return LongDivString(0L, (String) t2.obj, result);

		case 12:
		case 27:
		case 42:
		case 57:
		case 72:
		case 87:
		case 102:
		case 117:
		case 132:
		case 147:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:
		case 173:
		case 174:
		case 175:
		case 176:
		case 177:
		case 178:
		case 179:
		case 180:
			// If either operand is kind 11, the result becomes type 11 with no division done; only
			// the type field is written, so d and l keep whatever result held before.
			result.type = 11;
			return result;
		case 16:
			// Example: a true dividend with a kind-0 divisor becomes LongDivLong(-1, 0), which
			// raises error 11 rather than returning a value.
			return LongDivLong((t1.l != 0L) ? -1L : 0L, 0L, result);

		case 17:
		case 18:
		case 19:
		case 20:
			return LongDivLong((t1.l != 0L) ? -1L : 0L, t2.l, result);

		case 21:
			return LongDivSingle((t1.l != 0L) ? -1L : 0L, t2.d, result);

		case 22:
		case 23:
			return LongDivDouble((t1.l != 0L) ? -1L : 0L, t2.d, result);

		case 24:
			return LongDivDouble((t1.l != 0L) ? -1L : 0L, DataOpt
					.getVBDate(t2.l), result);

		case 25:
			return LongDivString((t1.l != 0L) ? -1L : 0L, (String) t2.obj,
					result);

		case 31:
		case 46:
		case 61:
			return LongDivLong(t1.l, 0L, result);
		case 32:
			return LongDivLong(t1.l, (t2.l != 0L) ? -1L : 0L, result);

		case 33:
		case 34:
		case 35:
			return LongDivLong(t1.l, t2.l, result);
		case 36:
			return LongDivSingle(t1.l, t2.d, result);

		case 37:
		case 38:
			return LongDivDouble(t1.l, t2.d, result);
		case 39:
			return LongDivDouble(t1.l, DataOpt.getVBDate(t2.l), result);

		case 40:
			return LongDivString(t1.l, (String) t2.obj, result);

		case 47:
			return LongDivLong(t1.l, (t2.l != 0L) ? -1L : 0L, result);

		case 48:
		case 49:
		case 50:
			return LongDivLong(t1.l, t2.l, result);
		case 51:
			return LongDivSingle(t1.l, t2.d, result);

		case 52:
		case 53:
			return LongDivDouble(t1.l, t2.d, result);
		case 54:
			return LongDivDouble(t1.l, DataOpt.getVBDate(t2.l), result);

		case 55:
			return LongDivString(t1.l, (String) t2.obj, result);

		case 62:
			return LongDivLong(t1.l, (t2.l != 0L) ? -1L : 0L, result);

		case 63:
		case 64:
		case 65:
			return LongDivLong(t1.l, t2.l, result);
		case 66:
			return LongDivSingle(t1.l, t2.d, result);

		case 67:
		case 68:
			return LongDivDouble(t1.l, t2.d, result);
		case 69:
			return LongDivDouble(t1.l, DataOpt.getVBDate(t2.l), result);

		case 70:
			return LongDivString(t1.l, (String) t2.obj, result);

		case 76:
			return SingleDivLong(t1.d, 0L, result);

		case 77:
			return SingleDivLong(t1.d, (t2.l != 0L) ? -1L : 0L, result);

		case 78:
		case 79:
		case 80:
			return SingleDivLong(t1.d, t2.l, result);
		case 81:
			return SingleDivSingle(t1.d, t2.d, result);

		case 82:
		case 83:
			return DoubleDivDouble(t1.d, t2.d, result);
		case 84:
			return DoubleDivDouble(t1.d, DataOpt.getVBDate(t2.l), result);

		case 85:
			return DoubleDivString(t1.d, (String) t2.obj, result);

		case 91:
		case 106:
			return DoubleDivLong(t1.d, 0L, result);
		case 92:
			return DoubleDivLong(t1.d, (t2.l != 0L) ? -1L : 0L, result);

		case 93:
		case 94:
		case 95:
			return DoubleDivLong(t1.d, t2.l, result);
		case 96:
		case 97:
		case 98:
			return DoubleDivDouble(t1.d, t2.d, result);
		case 99:
			return DoubleDivDouble(t1.d, DataOpt.getVBDate(t2.l), result);

		case 100:
			return DoubleDivString(t1.d, (String) t2.obj, result);

		case 107:
			return DoubleDivLong(t1.d, (t2.l != 0L) ? -1L : 0L, result);

		case 108:
		case 109:
		case 110:
			return DoubleDivLong(t1.d, t2.l, result);
		case 111:
		case 112:
		case 113:
			return DoubleDivDouble(t1.d, t2.d, result);
		case 114:
			return DoubleDivDouble(t1.d, DataOpt.getVBDate(t2.l), result);

		case 115:
			return DoubleDivString(t1.d, (String) t2.obj, result);

		case 121:
			return DoubleDivLong(DataOpt.getVBDate(t1.l), 0L, result);
		case 122:
			return DoubleDivLong(DataOpt.getVBDate(t1.l),
					(t2.l != 0L) ? -1L : 0L, result);

		case 123:
		case 124:
		case 125:
			return DoubleDivLong(DataOpt.getVBDate(t1.l), t2.l, result);
		case 126:
		case 127:
		case 128:
			return DoubleDivDouble(DataOpt.getVBDate(t1.l), t2.d, result);
		case 129:
			return DoubleDivDouble(DataOpt.getVBDate(t1.l), DataOpt
					.getVBDate(t2.l), result);
		case 130:
			return DoubleDivString(DataOpt.getVBDate(t1.l), (String) t2.obj,
					result);

		case 136:
			return StringDivLong((String) t1.obj, 0L, result);
		case 137:
			return StringDivLong((String) t1.obj, (t2.l != 0L) ? -1L : 0L,
					result);

		case 138:
		case 139:
		case 140:
			return StringDivLong((String) t1.obj, t2.l, result);
		case 141:
		case 142:
		case 143:
			return StringDivDouble((String) t1.obj, t2.d, result);
		case 144:
			return StringDivDouble((String) t1.obj, DataOpt.getVBDate(t2.l),
					result);
		case 145:
			// Both operands are strings, so both are parsed as numbers by the String overload
			// below.
			return div((String) t1.obj, (String) t2.obj, result);

		}

		// Indices no case handles fall through to here; each operand is swapped for its getDeft
		// replacement before the lookup is retried.
		t1 = PublicOpt.getDeft(t1);
		t2 = PublicOpt.getDeft(t2);

		// A replacement of type 32 cannot take part in division, so error 438 stops the retry
		// instead of recursing on it.
		if ((t1.type == 32) || (t2.type == 32)) {
			throw new HalcExcep(438, null, null);
		}
		// The recursion ends only once the replaced operands reach an index handled above or
		// trigger the type 32 check.
		return div(t1, t2, result);
	}

	public static HalcType div(boolean b1, boolean b2, HalcType result) throws HalcExcep {
		// Booleans use -1 for true and 0 for false, so true / true gives -1 / -1 = 1.0 with type
		// 7, and any false divisor raises error 11.
		return div(b1?-1:0, b2?-1:0, result);
	}

	public static HalcType div(boolean b, int i, HalcType result) throws HalcExcep {
		return LongDivLong((b)?-1:0, (long)i,result);
	}

	public static HalcType div(int i, boolean b, HalcType result) throws HalcExcep {
		return LongDivLong((long)i, (b)?-1:0, result);
	}

	public static HalcType div(boolean b, long i, HalcType result) throws HalcExcep {
		return LongDivLong((b)?-1:0, i,result);
	}

	public static HalcType div(long i, boolean b, HalcType result) throws HalcExcep {
		return LongDivLong(i, (b)?-1:0,result);
	}

	public static HalcType div(boolean b, double d, HalcType result) throws HalcExcep {
		// The boolean is widened to long -1 or 0 before dividing, so true / 4.0 gives -0.25.
		return LongDivDouble((b)?-1:0, d,result);
	}

	public static HalcType div(double d, boolean b, HalcType result) throws HalcExcep {
		return DoubleDivLong(d, (b)?-1:0,result);
	}

	public static HalcType div(boolean b, String s, HalcType result) throws HalcExcep {
		return LongDivString((b)?-1:0, s, result);
	}

	public static HalcType div(String s, boolean b, HalcType result) throws HalcExcep {
		return StringDivLong(s, (b)?-1:0, result);
	}

	public static HalcType div(String s, int i, HalcType result) throws HalcExcep {
		return StringDivLong(s, (long) i, result);
	}

	public static HalcType div(int i, String s, HalcType result) throws HalcExcep {
		return LongDivString((long)i, s, result);
	}

	public static HalcType div(String s, long l, HalcType result) throws HalcExcep {
		return StringDivLong(s, l, result);
	}

	public static HalcType div(long l, String s, HalcType result) throws HalcExcep {
		return LongDivString(l, s, result);
	}

	public static HalcType div(String s, double d, HalcType result) throws HalcExcep {
		return StringDivDouble(s, d,result);
	}

	public static HalcType div(double d, String s, HalcType result) throws HalcExcep {
		return DoubleDivString(d, s, result);
	}

	public static HalcType div(int i1, int i2, HalcType result) throws HalcExcep {
		return LongDivLong((long)i1, (long) i2, result);
	}
	
	public static HalcType div(long l1, long l2, HalcType result) throws HalcExcep {
		return LongDivLong(l1,l2, result);
	}
	public static HalcType div(double d1, double d2, HalcType result) throws HalcExcep {
		return DoubleDivDouble(d1, d2, result);
	}

	public static HalcType div(HalcType t1, boolean b, HalcType result) throws HalcExcep {
		// Boolean divisors go through the long path, so a false divisor reaches LongDivLong with 0
		// and raises error 11.
		return HalcTypeDivLong(t1, (b)?-1:0, result);
	}

	public static HalcType div(boolean b, HalcType t2, HalcType result) throws HalcExcep {
		return LongDivHalcType((b)?-1:0, t2, result);
	}

	public static HalcType div(HalcType t1, int i, HalcType result) throws HalcExcep {
		return HalcTypeDivLong(t1,(long) i, result);
	}

	public static HalcType div(int i, HalcType t2, HalcType result) throws HalcExcep {
		return LongDivHalcType(i, t2, result);
	}

	public static HalcType div(HalcType t1, long l, HalcType result) throws HalcExcep {
		return HalcTypeDivLong(t1,l, result);
	}

	public static HalcType div(long l, HalcType t2, HalcType result) throws HalcExcep {
		return LongDivHalcType(l, t2, result);
	}
	/**
	 * Divides a primitive long by a dynamic value whose kind is read with getTrueType; the kind
	 * numbers here match the position inside each fifteen-index run of the main switch.
	 */
	public static HalcType LongDivHalcType(long l, HalcType t2,HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(t2)) {
		case 0:
			// A kind-0 divisor counts as zero, so this branch always raises division by zero.
			return LongDivLong(l,0L, result);

		case 1:
			return LongDivLong(l,(t2.l != 0L) ? -1L : 0L, result);

		case 2:
		case 3:
		case 4:
			return LongDivLong(l,t2.l, result);

		case 5:
			return LongDivSingle(l,t2.d, result);

		case 6:
		case 7:
			return LongDivDouble(l,t2.d, result);

		case 8:
			return LongDivDouble(l,DataOpt.getVBDate(t2.l), result);

		case 9:
			return LongDivString(l,(String) t2.obj, result);

		case 11:
			result.type = 11;
			return result;

		}
		// As in the main dispatch, an unmatched kind is replaced via getDeft and retried, with
		// type 32 ending in error 438.
		t2 = PublicOpt.getDeft(t2);
		if (t2.type == 32) {
			throw new HalcExcep(438, null, null);
		}
		return LongDivHalcType(l,t2, result);

	}

	/**
	 * Mirror of LongDivHalcType with the dynamic value as dividend: kind 0 becomes 0 and kind 1
	 * becomes -1 or 0, and the long divisor is checked for zero by the helper chosen.
	 */
	public static HalcType HalcTypeDivLong(HalcType t1, long l2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(t1)) {
		case 0:
			return LongDivLong(0L, l2, result);

		case 1:
			return LongDivLong((t1.l != 0L) ? -1L : 0L, l2, result);

		case 2:
		case 3:
		case 4:
			return LongDivLong(t1.l, l2, result);

		case 5:
			// A kind-5 dividend keeps the range check of SingleDivLong, so the result type may be
			// 5 rather than 7.
			return SingleDivLong(t1.d, l2, result);

		case 6:
		case 7:
			return DoubleDivLong(t1.d, l2, result);
		case 8:
			return DoubleDivLong(DataOpt.getVBDate(t1.l), l2, result);

		case 9:
			return StringDivLong((String) t1.obj, l2, result);

		case 11:
			result.type = 11;
			return result;

		}
		t1 = PublicOpt.getDeft(t1);
		if (t1.type == 32) {
			throw new HalcExcep(438, null, null);
		}
		return HalcTypeDivLong(t1, l2, result);
	}

	public static HalcType div(HalcType t1, double d2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(t1)) {
		case 0:
			// A kind-0 dividend yields 0.0 / d2, which is 0.0 for any nonzero d2.
			return DoubleDivDouble(0.0D, d2, result);

		case 1:
			return LongDivDouble((t1.l != 0L) ? -1L : 0L, d2, result);

		case 2:
		case 3:
		case 4:
			return LongDivDouble(t1.l, d2, result);

		case 5:
		// Unlike the long-divisor path, kind 5 is grouped with 6 and 7 here, so dividing by a
		// double always gives type 7.
		case 6:
		case 7:
			return DoubleDivDouble(t1.d, d2, result);

		case 8:
			return DoubleDivDouble(DataOpt.getVBDate(t1.l), d2, result);

		case 9:
			return StringDivDouble((String) t1.obj, d2, result);

		case 11:
			result.type = 11;
			return result;

		}
		t1 = PublicOpt.getDeft(t1);
		if (t1.type == 32) {
			throw new HalcExcep(438, null, null);
		}
		return div(t1, d2, result);
	}

	public static HalcType div(double d1, HalcType t2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(t2)) {
		case 0:
			return DoubleDivDouble(d1, 0.0D, result);

		case 1:
			return DoubleDivLong(d1, (t2.l != 0L) ? -1L : 0L, result);

		case 2:
		case 3:
		case 4:
			return DoubleDivLong(d1, t2.l, result);

		case 5:
		case 6:
		case 7:
			return DoubleDivDouble(d1, t2.d, result);

		case 8:
			return DoubleDivDouble(d1, DataOpt.getVBDate(t2.l), result);

		case 9:
			return DoubleDivString(d1, (String) t2.obj, result);

		case 11:
			result.type = 11;
			return result;

		}
		t2 = PublicOpt.getDeft(t2);
		if (t2.type == 32) {
			throw new HalcExcep(438, null, null);
		}
		return div(d1, t2, result);
	}

	public static HalcType div(HalcType t, String s, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(t)) {
		case 0:
			return LongDivString(0L, s, result);

		case 1:
			return LongDivString((t.l != 0L) ? -1L : 0L, s, result);

		case 2:
		case 3:
		case 4:
			return LongDivString(t.l, s, result);

		case 5:
		case 6:
		case 7:
			return DoubleDivString(t.d, s, result);

		case 8:
			return DoubleDivString(DataOpt.getVBDate(t.l), s, result);

		case 9:
			return div((String) t.obj, s, result);

		case 11:
			result.type = 11;
			return result;

		}
		// The replacement is kept in a local, leaving the caller's t untouched, before the retry.
		HalcType deft = PublicOpt.getDeft(t);
		if (deft.type == 32) {
			throw new HalcExcep(438, null, null);
		}
		return div(deft, s, result);
	}

	public static HalcType div(String s, HalcType t2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(t2)) {
		case 0:
			return StringDivLong(s, 0L, result);

		case 1:
			return StringDivLong(s, (t2.l != 0L) ? -1L : 0L, result);

		case 2:
		case 3:
		case 4:
			return StringDivLong(s, t2.l, result);

		case 5:
		case 6:
		case 7:
			return StringDivDouble(s, t2.d, result);

		case 8:
			return StringDivDouble(s, DataOpt.getVBDate(t2.l), result);

		case 9:
			return div(s, (String) t2.obj, result);

		case 11:
			result.type = 11;
			return result;

		}
		t2 = PublicOpt.getDeft(t2);
		if (t2.type == 32) {
			throw new HalcExcep(438, null, null);
		}

		return div(s, t2, result);
	}

	/**
	 * Parses both strings with VbsDataConvert.StringToDouble and divides; s1 is parsed even when
	 * s2 turns out to be zero.
	 */
	public static HalcType div(String s1, String s2, HalcType result) throws HalcExcep {
		double d4 = 0.0D;


		double d2 = VbsDataConvert.StringToDouble(s1);
		double d3 = VbsDataConvert.StringToDouble(s2);
		// The zero test runs on the parsed value, so a string that parses to zero raises error 11.
		if (d3 == 0.0D) {
			throw new HalcExcep(11, "Division by zero", null);
		}

		d4 = d2 / d3;
		result.type = 7;
		result.d = d4;
		return result;
	}

	/**
	 * Innermost helper for two integers; every long pairing above, booleans included, ends here.
	 */
	private static HalcType LongDivLong(long l1, long l2, HalcType result)
			throws HalcExcep {
		double d = 0.0D;

		if (l2 == 0L) {
			throw new HalcExcep(11, "Division by zero", null);
		}

		// l1 is cast to double before dividing, so 7 / 2 gives 3.5 and not the integer 3.
		d = (double) l1 / l2;
		result.type = 7;
		result.d = d;
		return result;
	}

	private static HalcType LongDivSingle(long l, double d11, HalcType result) throws HalcExcep {
		double d12 = 0.0D;

		if (d11 == 0.0D) {
			throw new HalcExcep(11, "Division by zero", null);
		}

		// The quotient is computed in double precision and compared with the float limits; for
		// example 1 / 1.0E-39 = 1.0E39 exceeds 3.4028234663852886E38, so the result becomes type
		// 7, while 1 / 4.0 = 0.25 stays type 5.
		d12 = l / d11;
		// stays a Single unless the quotient leaves the float range
		if ((d12 > 3.4028234663852886E+38D)
				|| (d12 < -3.4028234663852886E+38D)) {
			result.type = 7;
		} else {
			result.type = 5;
		}
		result.d = d12;
		return result;
	}

	/**
	 * Same range rule as LongDivSingle, with the long as divisor: 1.0 / 4 gives 0.25 with type 5.
	 */
	private static HalcType SingleDivLong(double d1, long l2, HalcType result)
			throws HalcExcep {
		double d3 = 0.0D;

		if (l2 == 0L) {
			throw new HalcExcep(11, "Division by zero", null);
		}

		d3 = d1 / l2;
		if ((d3 > 3.4028234663852886E+38D)
				|| (d3 < -3.4028234663852886E+38D)) {
			result.type = 7;
		} else {
			result.type = 5;
		}
		result.d = d3;
		return result;
	}

	/**
	 * Both operands follow the float-range rule; dividing 3.0E38 by 0.5 gives 6.0E38, beyond the
	 * limit, so the type is 7.
	 */
	private static HalcType SingleDivSingle(double d1, double d2,
			HalcType result) throws HalcExcep {
		double d3 = 0.0D;

		if (d2 == 0.0D) {
			throw new HalcExcep(11, "Division by zero", null);
		}

		d3 = d1 / d2;
		if ((d3 > 3.4028234663852886E+38D)
				|| (d3 < -3.4028234663852886E+38D)) {
			result.type = 7;
		} else {
			result.type = 5;
		}
		result.d = d3;
		return result;
	}

	/**
	 * No range check here, so the result is always type 7 regardless of magnitude.
	 */
	private static HalcType LongDivDouble(long l1, double d2, HalcType result)
			throws HalcExcep {
		double d = 0.0D;

		if (d2 == 0.0D) {
			throw new HalcExcep(11, "Division by zero", null);
		}

		d = l1 / d2;
		result.type = 7;
		result.d = d;
		return result;
	}

	/**
	 * Zero is tested on the long before conversion, and the quotient is stored as type 7.
	 */
	private static HalcType DoubleDivLong(double d1, long l2, HalcType result)
			throws HalcExcep {
		double d3 = 0.0D;

		if (l2 == 0L) {
			throw new HalcExcep(11, "Division by zero", null);
		}
		d3 = d1 / l2;
		result.type = 7;
		result.d = d3;
		return result;
	}

	/**
	 * A divisor of -0.0 also compares equal to 0.0 and raises error 11.
	 */
	private static HalcType DoubleDivDouble(double d1, double d2,
			HalcType result) throws HalcExcep {
		double d3 = 0.0D;

		if (d2 == 0.0D) {
			throw new HalcExcep(11, "Division by zero", null);
		}

		d3 = d1 / d2;
		result.type = 7;
		result.d = d3;
		return result;
	}

	/**
	 * The string is parsed first, so a string parsing to zero raises division by zero inside
	 * LongDivDouble.
	 */
	private static HalcType LongDivString(long l, String s, HalcType result)
			throws HalcExcep {
		return (LongDivDouble(l, VbsDataConvert.StringToDouble(s), result));
	}

	/**
	 * The string becomes the dividend; the zero test applies only to the long divisor.
	 */
	private static HalcType StringDivLong(String s, long l, HalcType result)
			throws HalcExcep {
		return (DoubleDivLong(VbsDataConvert.StringToDouble(s), l, result));
	}

	/**
	 * Parses the divisor string, then defers the zero test and division to DoubleDivDouble.
	 */
	private static HalcType DoubleDivString(double d, String s, HalcType result)
			throws HalcExcep {
		double d2 = VbsDataConvert.StringToDouble(s);
		return (DoubleDivDouble(d, d2, result));
	}

	/**
	 * Parses the dividend string; the double divisor is checked for zero afterwards in
	 * DoubleDivDouble.
	 */
	private static HalcType StringDivDouble(String s, double d, HalcType result)
			throws HalcExcep {
		double d2 = VbsDataConvert.StringToDouble(s);
		return (DoubleDivDouble(d2, d, result));
	}
}
