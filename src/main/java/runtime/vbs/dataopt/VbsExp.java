/*
 * Evaluates an exponentiation between two runtime values, which may be HalcType holders or Java
 * booleans, ints, longs, doubles and Strings, and writes either a type 7 double or a bare type 11
 * into the holder the caller passes in. The HalcType overloads classify their operands, through
 * Opttable.getTableIndex for two holders or PublicOpt.getTrueType for one, and pick which field to
 * read. Booleans become -1 or 0, dates go through DataOpt.getVBDate and strings through
 * VbsDataConvert.StringToDouble. Every numeric path ends in the private Pow, which checks the
 * domain and calls Math.pow. Kinds that no switch handles are passed through PublicOpt.getDeft and
 * retried, failing with code 438 when that yields type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Stateless: every member is static, and the only object written is the result holder passed in,
 * which is mutated and also returned.
 */
public class VbsExp {

	/**
	 * Judging by the field each branch reads, the table index falls into blocks of fifteen, and
	 * each block fixes how the base is read: 0 for cases 1-12, n1.l as a boolean for 16-27, n1.l
	 * for 31-72, n1.d for 76-117, a date for 121-132 and a string for 136-147. The position within
	 * a block fixes the exponent the same way: offset 2 is a boolean, 3-5 the long field, 6-8 the
	 * double field, 9 a date, 10 a string, and 12 gives type 11.
	 */
	public static HalcType exp(HalcType n1, HalcType n2, HalcType result) throws HalcExcep {
		// index into the operator table for the (base, exponent) type pair
		int t = Opttable.getTableIndex(n1, n2);
		switch (t) {
		// The first position of every block gives 1.0 without reading either operand, so case 46,
		// for example, yields a type 7 value of 1 whatever n1.l holds.
		case 1:
		case 16:
		case 31:
		case 46:
		case 61:
		case 76:
		case 91:
		case 106:
		case 121:
		case 136:
			result.type = 7;
			result.d = 1;
			return result;
		case 2:
			// Booleans become -1 for any nonzero l and 0 otherwise, so a true exponent over this
			// zero base gives Pow(0, -1), which throws error 6, while a false one gives 0^0 = 1.0.
			return LongExpLong(0, n2.l != 0 ? -1 : 0, result);
		case 3:
		case 4:
		case 5:
			return LongExpLong(0, n2.l, result);
		case 6:
		case 7:
		case 8:
			return LongExpDouble(0, n2.d, result);
		case 9:
			return LongExpDouble(0, DataOpt.getVBDate(n2.l), result);
		case 10:
			return LongExpString(0, (String) n2.obj, result);
		// These positions, and the whole range 166-180, set only the type to 11; the d, l and obj
		// fields of result keep whatever they held before.
		case 12:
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
			result.type = 11;
			return result;
		case 17:
			// With both sides booleans, true ^ true is Pow(-1, -1) = -1.0 and true ^ false is
			// (-1)^0 = 1.0.
			return LongExpLong(n1.l != 0 ? -1 : 0, n2.l != 0 ? -1 : 0, result);
		case 18:
		case 19:
		case 20:
			return LongExpLong(n1.l != 0 ? -1 : 0, n2.l, result);
		case 21:
		case 22:
		case 23:
			return LongExpDouble(n1.l != 0 ? -1 : 0, n2.d, result);
		case 24:
			return LongExpDouble(n1.l != 0 ? -1 : 0, DataOpt.getVBDate(n2.l), result);
		case 25:
			return LongExpString(n1.l != 0 ? -1 : 0, (String) n2.obj, result);
		case 27:
			result.type = 11;
			return result;
		case 32:
			return LongExpLong(n1.l, n2.l != 0 ? -1 : 0, result);
		case 33:
		case 34:
		case 35:
			return LongExpLong(n1.l, n2.l, result);
		case 36:
		case 37:
		case 38:
			return LongExpDouble(n1.l, n2.d, result);
		case 39:
			//long to date
			return LongExpDouble(n1.l, DataOpt.getVBDate(n2.l), result);
		case 40:
			//long to string
			return LongExpString(n1.l, (String) n2.obj, result);
		case 42:
			result.type = 11;
			return result;
		case 47:
			return LongExpLong(n1.l, n2.l != 0 ? -1 : 0, result);
		case 48:
		case 49:
		case 50:
			return LongExpLong(n1.l, n2.l, result);
		case 51:
		case 52:
		case 53:
			//long to double
			return LongExpDouble(n1.l, n2.d, result);
		case 54:
			//long to date
			return LongExpDouble(n1.l, DataOpt.getVBDate(n2.l), result);
		case 55:
			return LongExpString(n1.l, (String) n2.obj, result);
		case 57:
			result.type = 11;
			return result;
		case 62:
			return LongExpLong(n1.l, n2.l != 0 ? -1 : 0, result);
		case 63:
		case 64:
		case 65:
			return LongExpLong(n1.l, n2.l, result);
		case 66:
		case 67:
		case 68:
			return LongExpDouble(n1.l, n2.d, result);
		case 69:
			//long to date
			return LongExpDouble(n1.l, DataOpt.getVBDate(n2.l), result);
		case 70:
			return LongExpString(n1.l, (String) n2.obj, result);
		case 72:
			result.type = 11;
			return result;
		case 77:
			// A double base with a boolean exponent: 2.5 ^ true is 2.5^-1 = 0.4.
			return DoubleExpLong(n1.d, n2.l != 0 ? -1 : 0, result);
		case 78:
		case 79:
		case 80:
			return DoubleExpLong(n1.d, n2.l, result);
		case 81:
		case 82:
		case 83:
			//double to double
			return DoubleExpDouble(n1.d, n2.d, result);
		case 84:
			//double to date
			return DoubleExpDouble(n1.d, DataOpt.getVBDate(n2.l), result);
		case 85:
			//double to string
			return DoubleExpString(n1.d, (String) n2.obj, result);
		case 87:
			result.type = 11;
			return result;
		case 92:
			return DoubleExpLong(n1.d, n2.l != 0 ? -1 : 0, result);
		case 93:
		case 94:
		case 95:
			return DoubleExpLong(n1.d, n2.l, result);
		case 96:
		case 97:
		case 98:
			//double to double
			return DoubleExpDouble(n1.d, n2.d, result);
		case 99:
			//double to date
			return DoubleExpDouble(n1.d, DataOpt.getVBDate(n2.l), result);
		case 100:
			//double to string
			return DoubleExpString(n1.d, (String) n2.obj, result);
		case 102:
			result.type = 11;
			return result;
		case 107:
			return DoubleExpLong(n1.d, n2.l != 0 ? -1 : 0, result);
		case 108:
		case 109:
		case 110:
			return DoubleExpLong(n1.d, n2.l, result);
		case 111:
		case 112:
		case 113:
			//double to double
			return DoubleExpDouble(n1.d, n2.d, result);
		case 114:
			//double to date
			return DoubleExpDouble(n1.d, DataOpt.getVBDate(n2.l), result);
		case 115:
			//double to string
			return DoubleExpString(n1.d, (String) n2.obj, result);
		case 117:
			result.type = 11;
			return result;
		case 122:
			// A date base is first turned into a double by DataOpt.getVBDate from the long field,
			// and from then on it is handled like any double base.
			return DoubleExpLong(DataOpt.getVBDate(n1.l), n2.l != 0 ? -1 : 0, result);
		case 123:
		case 124:
		case 125:
			return DoubleExpLong(DataOpt.getVBDate(n1.l), n2.l, result);
		case 126:
		case 127:
		case 128:
			//date to double
			return DoubleExpDouble(DataOpt.getVBDate(n1.l), n2.d, result);
		case 129:
			//date to date
			return DoubleExpDouble(DataOpt.getVBDate(n1.l), DataOpt.getVBDate(n2.l), result);
		case 130:
			//date to string
			return DoubleExpString(DataOpt.getVBDate(n1.l), (String) n2.obj, result);
		case 132:
			result.type = 11;
			return result;
		case 137:
			//string to bool
			return StringExpLong((String) n1.obj, n2.l != 0 ? -1 : 0, result);
		case 138:
		case 139:
		case 140:
			//string to long
			return StringExpLong((String) n1.obj, n2.l, result);
		case 141:
		case 142:
		case 143:
			//string to double
			return StringExpDouble((String) n1.obj, n2.d, result);
		case 144:
			//string to date
			return StringExpDouble((String) n1.obj, DataOpt.getVBDate(n2.l), result);
		case 145:
			//string to string
			return exp((String) n1.obj, (String) n2.obj, result);
		case 147:
			result.type = 11;
			return result;
		default:
			// Kinds with no table entry are replaced by what PublicOpt.getDeft returns and the
			// whole dispatch is retried; if either value is type 32 after that step, the retry
			// stops with error 438.
			n1 = PublicOpt.getDeft(n1);
			n2 = PublicOpt.getDeft(n2);

			if (n1.type == 32 || n2.type == 32) {
				throw new HalcExcep(438, null, null);
			} else {
				return exp(n1, n2, result);
			}

		}

	}

	/**
	 * Resolves to exp(int, int) and on to Pow; false ^ false is 0^0, which Math.pow gives as 1.0.
	 */
	public static HalcType exp(boolean n1, boolean n2, HalcType result) throws HalcExcep {
		return exp(n1 ? -1 : 0, n2 ? -1 : 0, result);
	}

	/**
	 * The mixed primitive overloads only turn each boolean into -1 or 0 and hand off to the helper
	 * named for the two operand kinds; ints widen to long on the way.
	 */
	public static HalcType exp(boolean n1, int n2, HalcType result) throws HalcExcep {
		return LongExpLong(n1 ? -1 : 0, n2, result);
	}

	public static HalcType exp(int n1, boolean n2, HalcType result) throws HalcExcep {
		return LongExpLong(n1, n2 ? -1 : 0, result);
	}

	public static HalcType exp(boolean n1, long n2, HalcType result) throws HalcExcep {
		return LongExpLong(n1 ? -1 : 0, n2, result);
	}

	public static HalcType exp(long n1, boolean n2, HalcType result) throws HalcExcep {
		return LongExpLong(n1, n2 ? -1 : 0, result);
	}

	public static HalcType exp(boolean n1, double n2, HalcType result) throws HalcExcep {
		return LongExpDouble(n1 ? -1 : 0, n2, result);
	}

	public static HalcType exp(double n1, boolean n2, HalcType result) throws HalcExcep {
		return DoubleExpLong(n1, n2 ? -1 : 0, result);
	}

	public static HalcType exp(boolean n1, String n2, HalcType result) throws HalcExcep {
		return LongExpString(n1 ? -1 : 0, n2, result);
	}

	public static HalcType exp(String n1, boolean n2, HalcType result) throws HalcExcep {
		return StringExpLong(n1, n2 ? -1 : 0, result);
	}

	/**
	 * The String is parsed inside the helper, so both base and exponent reach Pow as doubles.
	 */
	public static HalcType exp(String n1, int n2, HalcType result) throws HalcExcep {
		return StringExpLong(n1, n2, result);
	}

	public static HalcType exp(int n1, String n2, HalcType result) throws HalcExcep {
		return LongExpString(n1, n2, result);
	}

	public static HalcType exp(String n1, long n2, HalcType result) throws HalcExcep {
		return StringExpLong(n1, n2, result);
	}

	public static HalcType exp(long n1, String n2, HalcType result) throws HalcExcep {
		return LongExpString(n1, n2, result);
	}

	public static HalcType exp(String n1, double n2, HalcType result) throws HalcExcep {
		return StringExpDouble(n1, n2, result);
	}

	public static HalcType exp(double n1, String n2, HalcType result) throws HalcExcep {
		return DoubleExpString(n1, n2, result);
	}

	public static HalcType exp(int n1, int n2, HalcType result) throws HalcExcep {
		return LongExpLong(n1, n2, result);
	}

	public static HalcType exp(long n1, long n2, HalcType result) throws HalcExcep {
		return LongExpLong(n1, n2, result);
	}

	public static HalcType exp(double n1, double n2, HalcType result) throws HalcExcep {
		return DoubleExpDouble(n1, n2, result);
	}

	/**
	 * The holder-and-boolean forms reuse the holder/int helpers with -1 or 0 in place of the
	 * boolean.
	 */
	public static HalcType exp(HalcType n1, boolean n2, HalcType result) throws HalcExcep {
		return HalcTypeExpInt(n1, n2 ? -1 : 0, result);
	}

	public static HalcType exp(boolean n1, HalcType n2, HalcType result) throws HalcExcep {
		return IntExpHalcType(n1 ? -1 : 0, n2, result);
	}

	public static HalcType exp(HalcType n1, int n2, HalcType result) throws HalcExcep {
		return HalcTypeExpInt(n1, n2, result);
	}

	public static HalcType exp(int n1, HalcType n2, HalcType result) throws HalcExcep {
		return IntExpHalcType(n1, n2, result);
	}

	/**
	 * Dispatches on PublicOpt.getTrueType, whose codes differ from the table index used by
	 * exp(HalcType, HalcType). Here 0 reads as exponent 0, 1 as a boolean, 2-4 the long field, 5-7
	 * the double field, 8 a date, 9 a string and 11 a type 11 result. Any other code falls out of
	 * the switch to the getDeft retry.
	 */
	public static HalcType IntExpHalcType(long n1, HalcType n2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(n2)) {
		case 1:
			return LongExpLong(n1, n2.l != 0 ? -1 : 0, result);
		case 2:
		case 3:
		case 4:
			return LongExpLong(n1, n2.l, result);
		case 0:
			// Code 0 contributes exponent 0, so 5 raised to such a value is Pow(5, 0) = 1.0.
			return LongExpLong(n1, 0, result);
		case 5:
		case 6:
		case 7:
			return LongExpDouble(n1, n2.d, result);
		case 8:
			return LongExpDouble(n1, DataOpt.getVBDate(n2.l), result);
		case 9:
			return LongExpString(n1, (String) n2.obj, result);
		case 11:
			result.type = 11;
			return result;
		}
		// The retry calls this same method, so the recursion ends when getTrueType gives a handled
		// code, or when getDeft yields type 32 and error 438 is thrown.
		n2 = PublicOpt.getDeft(n2);

		if (n2.type == 32) {
			throw new HalcExcep(438, null, null);
		} else {
			return IntExpHalcType(n1, n2, result);
		}

	}

	/**
	 * Mirrors IntExpHalcType with the holder as the base; code 0 gives base 0, so a negative
	 * exponent throws error 6 in Pow.
	 */
	public static HalcType HalcTypeExpInt(HalcType n1, long n2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(n1)) {
		case 1:
			return LongExpLong(n1.l != 0 ? -1 : 0, n2, result);
		case 2:
		case 3:
		case 4:
			return LongExpLong(n1.l, n2, result);
		case 0:
			return LongExpLong(0, n2, result);
		case 5:
		case 6:
		case 7:
			return DoubleExpLong(n1.d, n2, result);
		case 8:
			return DoubleExpLong(DataOpt.getVBDate(n1.l), n2, result);
		case 9:
			return StringExpLong((String) n1.obj, n2, result);
		case 11:
			result.type = 11;
			return result;
		}
		n1 = PublicOpt.getDeft(n1);

		if (n1.type == 32) {
			throw new HalcExcep(438, null, null);
		} else {
			return HalcTypeExpInt(n1, n2, result);
		}

	}

	/**
	 * Same branches as HalcTypeExpInt; the retry at the end resolves back to this overload because
	 * the arguments are still (HalcType, long).
	 */
	public static HalcType exp(HalcType n1, long n2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(n1)) {
		case 1:
			return LongExpLong(n1.l != 0 ? -1 : 0, n2, result);
		case 2:
		case 3:
		case 4:
			return LongExpLong(n1.l, n2, result);
		case 0:
			return LongExpLong(0, n2, result);
		case 5:
		case 6:
		case 7:
			return DoubleExpLong(n1.d, n2, result);
		case 8:
			return DoubleExpLong(DataOpt.getVBDate(n1.l), n2, result);
		case 9:
			return StringExpLong((String) n1.obj, n2, result);
		case 11:
			result.type = 11;
			return result;
		}
		n1 = PublicOpt.getDeft(n1);

		if (n1.type == 32) {
			throw new HalcExcep(438, null, null);
		} else {
			return exp(n1, n2, result);
		}

	}

	/**
	 * Mirrors the overload above with the holder as the exponent, and its retry likewise resolves
	 * back to itself.
	 */
	public static HalcType exp(long n1, HalcType n2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(n2)) {
		case 1:
			return LongExpLong(n1, n2.l != 0 ? -1 : 0, result);
		case 2:
		case 3:
		case 4:
			return LongExpLong(n1, n2.l, result);
		case 0:
			return LongExpLong(n1, 0, result);
		case 5:
		case 6:
		case 7:
			return LongExpDouble(n1, n2.d, result);
		case 8:
			return LongExpDouble(n1, DataOpt.getVBDate(n2.l), result);
		case 9:
			return LongExpString(n1, (String) n2.obj, result);
		case 11:
			result.type = 11;
			return result;
		}
		n2 = PublicOpt.getDeft(n2);

		if (n2.type == 32) {
			throw new HalcExcep(438, null, null);
		} else {
			return exp(n1, n2, result);
		}

	}

	public static HalcType exp(HalcType n1, double n2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(n1)) {
		case 1:
			return LongExpDouble(n1.l != 0 ? -1 : 0, n2, result);
		case 2:
		case 3:
		case 4:
			return LongExpDouble(n1.l, n2, result);
		case 0:
			return DoubleExpDouble(0, n2, result);
		case 5:
		case 6:
		case 7:
			return DoubleExpDouble(n1.d, n2, result);
		case 8:
			return DoubleExpDouble(DataOpt.getVBDate(n1.l), n2, result);
		case 9:
			return StringExpDouble((String) n1.obj, n2, result);
		case 11:
			result.type = 11;
			// Besides setting type 11, this branch writes -1 into result.l, which the other type
			// 11 branches in this class leave unchanged.
			result.l = -1;
			return result;
		}
		n1 = PublicOpt.getDeft(n1);

		if (n1.type == 32) {
			throw new HalcExcep(438, null, null);
		} else {
			return exp(n1, n2, result);
		}

	}

	/**
	 * Code 0 makes the exponent 0, so any base, including 0, gives 1.0.
	 */
	public static HalcType exp(double n1, HalcType n2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(n2)) {
		case 1:
			return DoubleExpLong(n1, n2.l != 0 ? -1 : 0, result);
		case 2:
		case 3:
		case 4:
			return DoubleExpLong(n1, n2.l, result);
		case 0:
			return DoubleExpDouble(n1, 0, result);
		case 5:
		case 6:
		case 7:
			return DoubleExpDouble(n1, n2.d, result);
		case 8:
			return DoubleExpDouble(n1, DataOpt.getVBDate(n2.l), result);
		case 9:
			return DoubleExpString(n1, (String) n2.obj, result);
		case 11:
			result.type = 11;
			return result;
		}
		n2 = PublicOpt.getDeft(n2);

		if (n2.type == 32) {
			throw new HalcExcep(438, null, null);
		} else {
			return exp(n1, n2, result);
		}

	}

	/**
	 * Code 9 routes to exp(String, String), so both texts are parsed before Pow.
	 */
	public static HalcType exp(HalcType n1, String n2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(n1)) {
		case 1:
			return LongExpString(n1.l != 0 ? -1 : 0, n2, result);
		case 2:
		case 3:
		case 4:
			return LongExpString(n1.l, n2, result);
		case 0:
			return LongExpString(0, n2, result);
		case 5:
		case 6:
		case 7:
			return DoubleExpString(n1.d, n2, result);
		case 8:
			return DoubleExpString(DataOpt.getVBDate(n1.l), n2, result);
		case 9:
			return exp((String) n1.obj, n2, result);
		case 11:
			result.type = 11;
			return result;
		}
		n1 = PublicOpt.getDeft(n1);

		if (n1.type == 32) {
			throw new HalcExcep(438, null, null);
		} else {
			return exp(n1, n2, result);
		}

	}

	/**
	 * Mirrors the overload above with the String as the base.
	 */
	public static HalcType exp(String n1, HalcType n2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(n2)) {
		case 1:
			return StringExpLong(n1, n2.l != 0 ? -1 : 0, result);
		case 2:
		case 3:
		case 4:
			return StringExpLong(n1, n2.l, result);
		case 0:
			return StringExpLong(n1, 0, result);
		case 5:
		case 6:
		case 7:
			return StringExpDouble(n1, n2.d, result);
		case 8:
			return StringExpDouble(n1, DataOpt.getVBDate(n2.l), result);
		case 9:
			return exp(n1, (String) n2.obj, result);
		case 11:
			result.type = 11;
			return result;
		}
		n2 = PublicOpt.getDeft(n2);

		if (n2.type == 32) {
			throw new HalcExcep(438, null, null);
		} else {
			return exp(n1, n2, result);
		}

	}

	/**
	 * The base is converted before the exponent, so a failure in the first conversion is raised
	 * before the second is attempted; the zero initial values are always overwritten.
	 */
	public static HalcType exp(String n1, String n2, HalcType result) throws HalcExcep {
		double d1, d2;
		d1 = d2 = 0;
		d1 = VbsDataConvert.StringToDouble(n1);
		d2 = VbsDataConvert.StringToDouble(n2);
		return Pow(d1, d2, result);
	}

	/**
	 * The numeric helpers all widen to double and call Pow; a long beyond 2^53 loses low digits in
	 * that widening, so 9007199254740993 becomes 9007199254740992.0.
	 */
	private static HalcType LongExpLong(long n1, long n2, HalcType result) throws HalcExcep {
		return Pow(n1, n2, result);
	}

	private static HalcType LongExpDouble(long n1, double n2, HalcType result) throws HalcExcep {
		return Pow(n1, n2, result);
	}

	private static HalcType DoubleExpLong(double n1, long n2, HalcType result) throws HalcExcep {
		return Pow(n1, n2, result);
	}

	private static HalcType DoubleExpDouble(double n1, double n2, HalcType result) throws HalcExcep {
		return Pow(n1, n2, result);
	}

	/**
	 * The String helpers parse the string side with VbsDataConvert.StringToDouble and keep the
	 * other operand in its place; here the string is the exponent.
	 */
	private static HalcType LongExpString(long n1, String n2, HalcType result) throws HalcExcep {
		double d1 = 0;
		d1 = VbsDataConvert.StringToDouble(n2);
		return Pow(n1, d1, result);
	}

	/**
	 * Here the string is the base and the long stays the exponent.
	 */
	private static HalcType StringExpLong(String n1, long n2, HalcType result) throws HalcExcep {
		double d1 = 0;
		d1 = VbsDataConvert.StringToDouble(n1);
		return Pow(d1, n2, result);
	}

	private static HalcType DoubleExpString(double n1, String n2, HalcType result) throws HalcExcep {
		double d1 = 0;
		d1 = VbsDataConvert.StringToDouble(n2);
		return Pow(n1, d1, result);
	}

	private static HalcType StringExpDouble(String n1, double n2, HalcType result) throws HalcExcep {
		double d1 = 0;
		d1 = VbsDataConvert.StringToDouble(n1);
		return Pow(d1, n2, result);
	}

	/**
	 * Every numeric path computes the power here, fills result as type 7 with the double and
	 * returns it; each domain failure throws code 6 before result is touched.
	 */
	private static HalcType Pow(double n1, double n2, HalcType result) throws HalcExcep {
		// Zero raised to a negative power, such as 0 ^ -2, is rejected; 0 ^ 0 passes, and Math.pow
		// gives 1.0.
		if (n1 == 0 && n2 < 0) {
			throw new HalcExcep(6, null, null);
		}

		// a negative base with a fractional exponent has no real result
		if (n1 < 0 && n2 - (long) n2 != 0) {
			// Take a base of -8: an exponent of 0.5 leaves 0.5 after subtracting (long)0.5 = 0, so
			// it throws, while 3.0 leaves 0 and reaches Math.pow, giving -512.0.
			throw new HalcExcep(6, null, null);
		}

		// Overflow shows up as infinity from Math.pow: 10 ^ 400 exceeds the double range and is
		// thrown as error 6, while a tiny result such as 10 ^ -400 underflows to 0.0 and is
		// returned.
		n1 = Math.pow(n1, n2);
		if (n1 == Double.NEGATIVE_INFINITY || n1 == Double.POSITIVE_INFINITY) {
			throw new HalcExcep(6, null, null);
		}

		result.type = 7;
		result.d = n1;
		return result;
	}
}
