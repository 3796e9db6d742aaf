/*
 * Implements the bitwise Or operator over HalcType values and Java primitives, writing each
 * outcome into a caller-supplied result object and returning that same object. The two-HalcType
 * entry point takes an operand-pair index from Opttable, while the mixed overloads switch on
 * PublicOpt.getTrueType of their HalcType side. Both paths normalize operands the same way,
 * turning booleans into -1 or 0, dates into numbers through DataOpt.getVBDate and strings into
 * numbers through VbsDataConvert.StringToDouble. They then hand off to private helpers, which
 * convert floating values to long, OR the bits and set result.type and result.l. An operand that
 * matches no case is replaced by its PublicOpt.getDeft value and dispatched again, and a default
 * of type 32 raises error 438.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

public class VbsOr {

	/**
	 * Each case reads the fields that suit the operand pair: .l for boolean, integer and date
	 * values, .d for floating values and .obj for strings. It then picks the helper that fixes the
	 * result type. For example, case 17 normalizes both sides as booleans, so true Or false
	 * becomes BolOrBol(-1, 0), which is -1 with type 1.
	 */
	public static HalcType or(HalcType l, HalcType r, HalcType result) throws HalcExcep {
		int type;
		// index into the operand type pair table
		type = Opttable.getTableIndex(l, r);
		switch (type) {
		// Neither operand contributes a value here, so the result is long 0.
		case 1:
			return LongOrLong(0L, 0L, result);
		case 2:
			// Only the right value is read, and it is reduced to -1 or 0 so a nonzero boolean
			// contributes all bits; for example, this left side with true gives long -1.
			return LongOrLong(0L, r.l != 0L ? -1 : 0, result);
		case 3:
		case 4:
		case 5:
			return LongOrLong(0L, r.l, result);
		case 6:
			return LongOrSingle(0L, r.d, result);
		case 7:
		case 8:
			return LongOrDouble(0L, r.d, result);
		case 9:
			// The right date is first turned into its numeric form, so what gets combined is that
			// number after DoubleToLong.
			return LongOrDouble(0L, DataOpt.getVBDate(r.l), result);
		case 10:
			return LongOrString(0L, (String) r.obj, result);
		// Both indexes go through NullOrLong(0), which always produces type 11.
		case 12:
		case 166:
			return NullOrLong(0L, result);
		case 16:
			// The left boolean is normalized and the right side contributes 0, so true gives long
			// -1 and false gives long 0.
			return LongOrLong(l.l != 0L ? -1 : 0, 0L, result);
		case 17:
			// Boolean Or boolean is the only table pair that keeps type 1.
			return BolOrBol(l.l != 0L ? -1 : 0, r.l != 0L ? -1L : 0L, result);
		case 18:
		case 19:
			// A boolean combined with a byte or int value gives an int result of type 3, not a
			// boolean.
			return IntOrInt(l.l != 0L ? -1 : 0, r.l, result);
		case 20:
			return LongOrLong(l.l != 0L ? -1 : 0, r.l, result);
		case 21:
			return LongOrSingle(l.l != 0L ? -1 : 0, r.d, result);
		case 22:
		case 23:
			return LongOrDouble(l.l != 0L ? -1 : 0, r.d, result);
		case 24:
			return LongOrDouble(l.l != 0L ? -1 : 0, DataOpt.getVBDate(r.l), result);
		case 25:
			return LongOrString(l.l != 0L ? -1 : 0, (String) r.obj, result);
		case 27:
			// With Null on the right, a true left survives as boolean -1, while false turns the
			// whole result into Null.
			return NullOrBol(l.l != 0L ? -1 : 0, result);
		case 31:
		case 46:
		case 61:
			return LongOrLong(l.l, 0L, result);
		case 32:
			return IntOrInt(l.l, r.l != 0L ? -1 : 0, result);
		case 33:
			// Byte Or byte is the only table pair that produces type 2; for example, 12 Or 10
			// gives 14.
			return ByteOrByte(l.l, r.l, result);
		case 34:
			return IntOrInt(l.l, r.l, result);
		case 35:
			return LongOrLong(l.l, r.l, result);
		case 36:
			return LongOrSingle(l.l, r.d, result);
		case 37:
		case 38:
			return LongOrDouble(l.l, r.d, result);
		case 39:
			return LongOrDouble(l.l, DataOpt.getVBDate(r.l), result);
		case 40:
			return LongOrString(l.l, (String) r.obj, result);
		case 42:
			// A nonzero byte is returned as type 2, and zero turns the result into Null.
			return NullOrByte(l.l, result);
		case 47:
			return IntOrInt(l.l, r.l != 0L ? -1 : 0, result);
		case 48:
		case 49:
			return IntOrInt(l.l, r.l, result);
		case 50:
			return LongOrLong(l.l, r.l, result);
		case 51:
			return LongOrSingle(l.l, r.d, result);
		case 52:
		case 53:
			return LongOrDouble(l.l, r.d, result);
		case 54:
			return LongOrDouble(l.l, DataOpt.getVBDate(r.l), result);
		case 55:
			return LongOrString(l.l, (String) r.obj, result);
		case 57:
			return NullOrInt(l.l, result);
		case 62:
			return LongOrLong(l.l, r.l != 0L ? -1 : 0, result);
		case 63:
		case 64:
		case 65:
			return LongOrLong(l.l, r.l, result);
		case 66:
			return LongOrSingle(l.l, r.d, result);
		case 67:
		case 68:
			return LongOrDouble(l.l, r.d, result);
		case 69:
			return LongOrDouble(l.l, DataOpt.getVBDate(r.l), result);
		case 70:
			return LongOrString(l.l, (String) r.obj, result);
		case 72:
			return NullOrLong(l.l, result);
		case 76:
			// For single-left pairs, the helper converts the single with FloatToLong, and the long
			// side passes through unchanged.
			return SingleOrLong(l.d, 0L, result);
		case 77:
			return SingleOrLong(l.d, r.l != 0L ? -1 : 0, result);
		case 78:
		case 79:
		case 80:
			return SingleOrLong(l.d, r.l, result);
		case 81:
			return SingleOrSingle(l.d, r.d, result);
		case 82:
		case 83:
			return SingleOrDouble(l.d, r.d, result);
		case 84:
			return SingleOrDouble(l.d, DataOpt.getVBDate(r.l), result);
		case 85:
			return SingleOrString(l.d, (String) r.obj, result);
		case 87:
			return NullOrDouble(l.d, result);
		case 91:
		case 106:
			// The left double is combined with 0, so the result is just its DoubleToLong value as
			// type 4.
			return DoubleOrLong(l.d, 0L, result);
		case 92:
			return DoubleOrLong(l.d, r.l != 0L ? -1 : 0, result);
		case 93:
		case 94:
		case 95:
			return DoubleOrLong(l.d, r.l, result);
		case 96:
			return DoubleOrSingle(l.d, r.d, result);
		case 97:
		case 98:
			return DoubleOrDouble(l.d, r.d, result);
		case 99:
			return DoubleOrDouble(l.d, DataOpt.getVBDate(r.l), result);
		case 100:
			return DoubleOrString(l.d, (String) r.obj, result);
		case 102:
			return NullOrDouble(l.d, result);
		case 107:
			return DoubleOrLong(l.d, r.l != 0L ? -1 : 0, result);
		case 108:
		case 109:
		case 110:
			return DoubleOrLong(l.d, r.l, result);
		case 111:
			return DoubleOrSingle(l.d, r.d, result);
		case 112:
		case 113:
			return DoubleOrDouble(l.d, r.d, result);
		case 114:
			return DoubleOrDouble(l.d, DataOpt.getVBDate(r.l), result);
		case 115:
			return DoubleOrString(l.d, (String) r.obj, result);
		case 117:
			return NullOrDouble(l.d, result);
		case 121:
			// A date on the left is turned into its numeric form and then follows the same double
			// path as cases 91 to 117.
			return DoubleOrLong(DataOpt.getVBDate(l.l), 0L, result);
		case 122:
			return DoubleOrLong(DataOpt.getVBDate(l.l), r.l != 0L ? -1 : 0, result);
		case 123:
		case 124:
		case 125:
			return DoubleOrLong(DataOpt.getVBDate(l.l), r.l, result);
		case 126:
			return DoubleOrSingle(DataOpt.getVBDate(l.l), r.d, result);
		case 127:
		case 128:
			return DoubleOrDouble(DataOpt.getVBDate(l.l), r.d, result);
		case 129:
			return DoubleOrDouble(DataOpt.getVBDate(l.l), DataOpt.getVBDate(r.l), result);
		case 130:
			return DoubleOrString(DataOpt.getVBDate(l.l), (String) r.obj, result);
		case 132:
			return NullOrDouble(DataOpt.getVBDate(l.l), result);
		case 136:
			return StringOrLong((String) l.obj, 0L, result);
		case 137:
			return StringOrLong((String) l.obj, r.l != 0L ? -1 : 0, result);
		case 138:
		case 139:
		case 140:
			return StringOrLong((String) l.obj, r.l, result);
		case 141:
			return StringOrSingle((String) l.obj, r.d, result);
		case 142:
		case 143:
			return StringOrDouble((String) l.obj, r.d, result);
		case 144:
			return StringOrDouble((String) l.obj, DataOpt.getVBDate(r.l), result);
		case 145:
			// Two strings are delegated to or(String, String), which parses both sides.
			return or((String) l.obj, (String) r.obj, result);
		case 147:
			return NullOrString((String) l.obj, result);
		case 167:
			return NullOrBol(r.l != 0L ? -1 : 0, result);
		case 168:
			return NullOrByte(r.l, result);
		case 169:
			return NullOrInt(r.l, result);
		case 170:
			return NullOrLong(r.l, result);
		case 171:
		case 172:
		case 173:
			return NullOrDouble(r.d, result);
		case 174:
			return NullOrDouble(DataOpt.getVBDate(r.l), result);
		case 175:
			return NullOrString((String) r.obj, result);
		// These indexes only set type 11; result.l keeps whatever value the caller's object
		// already held.
		case 176:
		case 177:
		case 178:
		case 179:
		case 180:
			result.type = 11;
			return result;

		// Indexes without a case, such as 11, 13 to 15 or 26, land here. Each operand is replaced
		// by PublicOpt.getDeft, and a type 32 on either side raises error 438 before the pair is
		// dispatched again.
		default:{
			HalcType dl,dr;
			dl = PublicOpt.getDeft(l);
			dr = PublicOpt.getDeft(r);
			if (dl.type == 32 || dr.type == 32)
				throw new HalcExcep(438,null,null);
			return or(dl, dr, result);
		}
		}
		

	}

	/**
	 * Java booleans map to -1 or 0 so results match the HalcType path; for example, true Or false
	 * gives -1 with type 1.
	 */
	public static HalcType or(boolean l, boolean r, HalcType result) throws HalcExcep {

		return BolOrBol(l ? -1 : 0, r ? -1 : 0, result);
	}

	/**
	 * Mixing a boolean and an int gives an int result of type 3.
	 */
	public static HalcType or(boolean l, int r, HalcType result) throws HalcExcep {

		return IntOrInt(l ? -1 : 0, r, result);
	}

	public static HalcType or(int l, boolean r, HalcType result) throws HalcExcep {

		return IntOrInt(l, r ? -1 : 0, result);
	}

	/**
	 * Any long operand makes the result type 4, so true Or 8L gives long -1.
	 */
	public static HalcType or(boolean l, long r, HalcType result) throws HalcExcep {

		return LongOrLong(l ? -1 : 0, r, result);
	}

	public static HalcType or(long l, boolean r, HalcType result) throws HalcExcep {

		return LongOrLong(l, r ? -1 : 0, result);
	}

	/**
	 * The double is converted with DoubleToLong inside the helper, so the result is a long, not a
	 * double.
	 */
	public static HalcType or(boolean l, double r, HalcType result) throws HalcExcep {

		return LongOrDouble(l ? -1 : 0, r, result);
	}

	public static HalcType or(double l, boolean r, HalcType result) throws HalcExcep {

		return DoubleOrLong(l, r ? -1 : 0, result);
	}

	/**
	 * The string is parsed with StringToDouble and then takes the double path; a text that parses
	 * to 3.0 combined with false gives long 3.
	 */
	public static HalcType or(boolean l, String r, HalcType result) throws HalcExcep {

		return LongOrString(l ? -1 : 0, r, result);
	}

	public static HalcType or(String l, boolean r, HalcType result) throws HalcExcep {

		return StringOrLong(l, r ? -1 : 0, result);
	}

	/**
	 * Int and long are both widened to long here, so a string combined with either always yields
	 * type 4.
	 */
	public static HalcType or(String l, int r, HalcType result) throws HalcExcep {

		return StringOrLong(l, r, result);
	}

	public static HalcType or(int l, String r, HalcType result) throws HalcExcep {

		return LongOrString(l, r, result);
	}

	public static HalcType or(String l, long r, HalcType result) throws HalcExcep {

		return StringOrLong(l, r, result);
	}

	public static HalcType or(long l, String r, HalcType result) throws HalcExcep {

		return LongOrString(l, r, result);
	}

	public static HalcType or(String l, double r, HalcType result) throws HalcExcep {

		return StringOrDouble(l, r, result);
	}

	public static HalcType or(double l, String r, HalcType result) throws HalcExcep {

		return DoubleOrString(l, r, result);
	}

	/**
	 * Int Or int keeps type 3, while the long and double overloads below both produce type 4.
	 */
	public static HalcType or(int l, int r, HalcType result) throws HalcExcep {

		return IntOrInt(l, r, result);
	}

	public static HalcType or(long l, long r, HalcType result) throws HalcExcep {

		return LongOrLong(l, r, result);
	}

	public static HalcType or(double l, double r, HalcType result) throws HalcExcep {

		return DoubleOrDouble(l, r, result);
	}

	// ~~~~~~~~~~~~~~~~~~~~~Bol~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static HalcType or(HalcType l, boolean r, HalcType result) throws HalcExcep {

		// ~0L has the same bits as the -1 used elsewhere for true, so HalcTypeOrBol receives -1 or
		// 0.
		return HalcTypeOrBol(l, r ? ~0L : 0, result);
	}

	public static HalcType or(boolean l, HalcType r, HalcType result) throws HalcExcep {

		return BolOrHalcType(l ? ~0L : 0, r, result);
	}

	// ~~~~~~~~~~~~~~~~~~~~~Int~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static HalcType or(HalcType l, int r, HalcType result) throws HalcExcep {

		return HalcTypeOrInt(l, r, result);
	}

	public static HalcType or(int l, HalcType r, HalcType result) throws HalcExcep {

		return IntOrHalcType((long) l, r, result);
	}

	/**
	 * Switches on the category code from PublicOpt.getTrueType of r, which the case comments name.
	 * Categories without a case resolve r's default and retry with the same left value, throwing
	 * 438 when that default has type 32.
	 */
	public static HalcType BolOrHalcType(long l, HalcType r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(r)) {
		case 0:
			// An empty right side acts as 0, and the result is int, not boolean.
			return IntOrInt(l, 0L, result);
		case 1:// bol
			return BolOrBol(l, r.l != 0L ? -1 : 0, result);
		case 2:// byte
		case 3:// int
			return IntOrInt(l, r.l, result);
		case 4:// long
			return LongOrLong(l, r.l, result);
		case 5:// single
			return LongOrSingle(l, r.d, result);
		case 6:// double
		case 7:// vbdouble
			return LongOrDouble(l, r.d, result);
		case 8:// date
			return LongOrDouble(l, DataOpt.getVBDate(r.l), result);
		case 9:// string
			return LongOrString(l, (String) r.obj, result);
		// A nonzero left boolean survives as type 1, and false gives Null.
		case 11:// null
			return NullOrBol(l, result);
		default: {
			HalcType dr;
			dr = PublicOpt.getDeft(r);
			if (dr.type == 32)
				throw new HalcExcep(438,null,null);
			return BolOrHalcType(l, dr, result);
		}
		}
	}

	/**
	 * Mirror of BolOrHalcType with the boolean on the right; only a boolean left keeps the result
	 * boolean, while an empty left gives an int.
	 */
	public static HalcType HalcTypeOrBol(HalcType l, long r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(l)) {
		case 0:
			return IntOrInt(0L, r, result);
		case 1:// bol
			return BolOrBol(l.l != 0L ? -1 : 0, r, result);
		case 2:// byte
		case 3:// int
			return IntOrInt(l.l, r, result);
		case 4:// long
			return LongOrLong(l.l, r, result);
		case 5:// single
			return SingleOrLong(l.d, r, result);
		case 6:// double
		case 7:// vbdouble
			return DoubleOrLong(l.d, r, result);
		case 8:// date
			return DoubleOrLong(DataOpt.getVBDate(l.l), r, result);
		case 9:// string
			return StringOrLong((String) l.obj, r, result);
		case 11:// null
			return NullOrBol(r, result);
		default: {
			HalcType dl;
			dl = PublicOpt.getDeft(l);
			if (dl.type == 32)
				throw new HalcExcep(438,null,null);
			return HalcTypeOrBol(dl, r, result);
		}
		}
	}

	/**
	 * Int on the left: byte, int and boolean right sides stay type 3, and long, floating, date and
	 * string right sides widen to type 4.
	 */
	public static HalcType IntOrHalcType(long l, HalcType r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(r)) {
		case 0:
			return IntOrInt(l, 0L, result);
		case 1:// bol
			return IntOrInt(l, r.l != 0L ? -1 : 0, result);
		case 2:// byte
		case 3:// int
			return IntOrInt(l, r.l, result);
		case 4:// long
			return LongOrLong(l, r.l, result);
		case 5:// single
			return LongOrSingle(l, r.d, result);
		case 6:// double
		case 7:// vbdouble
			return LongOrDouble(l, r.d, result);
		case 8:// date
			return LongOrDouble(l, DataOpt.getVBDate(r.l), result);
		case 9:// string
			return LongOrString(l, (String) r.obj, result);
		case 11:// null
			// With Null on the right, a nonzero int is kept as type 3, and zero gives Null.
			return NullOrInt(l, result);
		default: {
			HalcType dr;
			dr = PublicOpt.getDeft(r);
			if (dr.type == 32)
				throw new HalcExcep(438,null,null);
			return IntOrHalcType(l, dr, result);
		}
		}
	}

	/**
	 * Mirror of IntOrHalcType with the int on the right, using the same category rules and the
	 * same default retry.
	 */
	public static HalcType HalcTypeOrInt(HalcType l, long r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(l)) {
		case 0:
			return IntOrInt(0L, r, result);
		case 1:// bol
			return IntOrInt(l.l != 0L ? -1 : 0, r, result);
		case 2:// byte
		case 3:// int
			return IntOrInt(l.l, r, result);
		case 4:// long
			return LongOrLong(l.l, r, result);
		case 5:// single
			return SingleOrLong(l.d, r, result);
		case 6:// double
		case 7:// vbdouble
			return DoubleOrLong(l.d, r, result);
		case 8:// date
			return DoubleOrLong(DataOpt.getVBDate(l.l), r, result);
		case 9:// string
			return StringOrLong((String) l.obj, r, result);
		case 11:// null
			return NullOrInt(r, result);
		default: {
			HalcType dl;
			dl = PublicOpt.getDeft(l);
			if (dl.type == 32)
				throw new HalcExcep(438,null,null);
			return HalcTypeOrInt(dl, r, result);
		}
		}
	}

	// ~~~~~~~~~~~~~~~~~~~~~Long~~~~~~~~~~~~~~~~~~~~~~~~~

	public static HalcType or(HalcType l, long r, HalcType result) throws HalcExcep {
		// A long on the right forces a long result for every integer-like left side, including
		// byte and int, unlike HalcTypeOrInt, which keeps type 3 for those.
		switch (PublicOpt.getTrueType(l)) {
		case 0:
			return LongOrLong(0L, r, result);
		case 1:// bol
			return LongOrLong(l.l != 0L ? -1 : 0, r, result);

		case 2:// byte
		case 3:// int
		case 4:// long
			return LongOrLong(l.l, r, result);
		case 5:// single
			return SingleOrLong(l.d, r, result);
		case 6:// double
		case 7:// vbdouble
			return DoubleOrLong(l.d, r, result);
		case 8:// date
			return DoubleOrLong(DataOpt.getVBDate(l.l), r, result);
		case 9:// string
			return StringOrLong((String) l.obj, r, result);

		case 11:// null
			return NullOrLong(r, result);
		default: {
			HalcType dl;
			dl = PublicOpt.getDeft(l);
			if (dl.type == 32)
				throw new HalcExcep(438,null,null);
			return or(dl, r, result);
		}
		}

	}

	/**
	 * Mirror of the method above with the long on the left; Null on the right gives the long
	 * value, or Null when it is 0.
	 */
	public static HalcType or(long l, HalcType r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(r)) {
		case 0:
			return LongOrLong(l, 0L, result);
		case 1:// bol
			return LongOrLong(l, r.l != 0L ? -1 : 0, result);
		case 2:// byte
		case 3:// int
		case 4:// long
			return LongOrLong(l, r.l, result);
		case 5:// single
			return LongOrSingle(l, r.d, result);
		case 6:// double
		case 7:// vbdouble
			return LongOrDouble(l, r.d, result);
		case 8:// date
			return LongOrDouble(l, DataOpt.getVBDate(r.l), result);
		case 9:// string
			return LongOrString(l, (String) r.obj, result);
		case 11:// null
			return NullOrLong(l, result);
		default: {
			HalcType dr;
			dr = PublicOpt.getDeft(r);
			if (dr.type == 32)
				throw new HalcExcep(438,null,null);
			return or(l, dr, result);
		}
		}
	}

	/**
	 * Single, double and vbdouble left values are all read from l.d and sent through DoubleToLong,
	 * so a single here is not converted with FloatToLong as it is in the table path.
	 */
	public static HalcType or(HalcType l, double r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(l)) {
		case 0:
			// An empty left side becomes 0.0, so the result is the right value after DoubleToLong.
			return DoubleOrDouble(0.0, r, result);
		case 1:// bol
			return LongOrDouble(l.l != 0L ? -1 : 0, r, result);
		case 2:// byte
		case 3:// int
		case 4:// long
			return LongOrDouble(l.l, r, result);
		case 5:// single
		case 6:// double
		case 7:// vbdouble
			return DoubleOrDouble(l.d, r, result);
		case 8:// date
			return DoubleOrDouble(DataOpt.getVBDate(l.l), r, result);
		case 9:// string
			return StringOrDouble((String) l.obj, r, result);
		case 11:// null
			return NullOrDouble(r, result);
		default: {
			HalcType dl;
			dl = PublicOpt.getDeft(l);
			if (dl.type == 32)
				throw new HalcExcep(438,null,null);
			return or(dl, r, result);
		}
		}
	}

	/**
	 * Mirror of or(HalcType, double) with the double on the left; any non-Null outcome is type 4.
	 */
	public static HalcType or(double l, HalcType r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(r)) {
		case 0:
			return DoubleOrDouble(l, 0.0, result);
		case 1:// bol
			return DoubleOrLong(l, r.l != 0L ? -1 : 0, result);
		case 2:// byte
		case 3:// int
		case 4:// long
			return DoubleOrLong(l, r.l, result);
		case 5:// single
		case 6:// double
		case 7:// vbdouble
			return DoubleOrDouble(l, r.d, result);
		case 8:// date
			return DoubleOrDouble(l, DataOpt.getVBDate(r.l), result);
		case 9:// string
			return DoubleOrString(l, (String) r.obj, result);
		case 11:// null
			return NullOrDouble(l, result);
		default: {
			HalcType dr;
			dr = PublicOpt.getDeft(r);
			if (dr.type == 32)
				throw new HalcExcep(438,null,null);
			return or(l, dr, result);
		}
		}
	}

	/**
	 * The string on the right is parsed by the helpers chosen here, and a string on the left sends
	 * both texts to or(String, String).
	 */
	public static HalcType or(HalcType l, String r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(l)) {
		case 0:
			return LongOrString(0L, r, result);
		case 1:// bol
			return LongOrString(l.l != 0L ? -1 : 0, r, result);
		case 2:// byte
		case 3:// int
		case 4:// long
			return LongOrString(l.l, r, result);
		case 5:// single
		case 6:// double
		case 7:// vbdouble
			return DoubleOrString(l.d, r, result);
		case 8:// date
			return DoubleOrString(DataOpt.getVBDate(l.l), r, result);
		case 9:// string
			return or((String) l.obj, r, result);
		case 11:// null
			return NullOrString(r, result);
		default: {
			HalcType dl;
			dl = PublicOpt.getDeft(l);
			if (dl.type == 32)
				throw new HalcExcep(438,null,null);
			return or(dl, r, result);
		}
		}
	}

	/**
	 * Mirror of the method above with the string on the left; Null on the right keeps the parsed
	 * string value, or gives Null when it converts to 0.
	 */
	public static HalcType or(String l, HalcType r, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(r)) {
		case 0:
			return StringOrLong(l, 0L, result);
		case 1:// bol
			return StringOrLong(l, r.l != 0L ? -1 : 0, result);
		case 2:// byte
		case 3:// int
		case 4:// long
			return StringOrLong(l, r.l, result);
		case 5:// single
		case 6:// double
		case 7:// vbdouble
			return StringOrDouble(l, r.d, result);
		case 8:// date
			return StringOrDouble(l, DataOpt.getVBDate(r.l), result);
		case 9:// string
			return or(l, (String) r.obj, result);
		case 11:// null
			return NullOrString(l, result);
		default: {
			HalcType dr;
			dr = PublicOpt.getDeft(r);
			if (dr.type == 32)
				throw new HalcExcep(438,null,null);
			return or(l, dr, result);
		}
		}
	}

	/**
	 * Each string is parsed to a double, converted with DoubleToLong and then OR-ed, so the result
	 * is always type 4. If the texts parse to 6.0 and 9.0, the result is 6 | 9 = 15.
	 */
	public static HalcType or(String l, String r, HalcType result) throws HalcExcep {
		double dl, dr;
		long halc_long;
		dl = VbsDataConvert.StringToDouble(l);
		dr = VbsDataConvert.StringToDouble(r);
		halc_long = VbsDataConvert.DoubleToLong(dl) | VbsDataConvert.DoubleToLong(dr);
		result.type = 4;
		result.l = halc_long;
		return result;
	}

	/**
	 * Every caller in this class passes -1 or 0 on each side, so the stored boolean is also -1 or
	 * 0.
	 */
	private static HalcType BolOrBol(long l, long r, HalcType result) throws HalcExcep {
		long halc_bool;
		halc_bool = l | r;
		result.type = 1;
		result.l = halc_bool;
		return result;
	}

	/**
	 * Stores the raw OR of the two byte values as type 2.
	 */
	private static HalcType ByteOrByte(long l, long r, HalcType result) throws HalcExcep {
		long halc_byte;
		halc_byte = l | r;
		result.type = 2;
		result.l = halc_byte;
		return result;
	}

	/**
	 * Stores the OR as type 3 without narrowing; for example, -1 Or 5 gives -1.
	 */
	private static HalcType IntOrInt(long l, long r, HalcType result) throws HalcExcep {
		long intIntRet;
		intIntRet = l | r;
		result.type = 3;
		result.l = intIntRet;

		return result;
	}

	/**
	 * This is the common endpoint for integer-like pairs that need a long result.
	 */
	private static HalcType LongOrLong(long l, long r, HalcType result) throws HalcExcep {
		long halc_long;
		halc_long = (l) | (r);
		result.type = 4;
		result.l = halc_long;
		return result;
	}

	/**
	 * The single side goes through FloatToLong, while double sides elsewhere go through
	 * DoubleToLong.
	 */
	private static HalcType LongOrSingle(long l, double r, HalcType result) throws HalcExcep {
		long halc_long;
		halc_long = l | VbsDataConvert.FloatToLong(r);
		result.type = 4;
		result.l = halc_long;
		return result;
	}

	/**
	 * OR is commutative, so swapping the operands to reuse LongOrSingle gives the same bits.
	 */
	private static HalcType SingleOrLong(double l, long r, HalcType result) throws HalcExcep {

		return LongOrSingle(r, l, result);
	}

	/**
	 * Both singles are converted with FloatToLong, and the result is still typed long, not single.
	 */
	private static HalcType SingleOrSingle(double l, double r, HalcType result) throws HalcExcep {
		long halc_single;
		halc_single = VbsDataConvert.FloatToLong(l) | VbsDataConvert.FloatToLong(r);
		result.type = 4;
		result.l = halc_single;
		return result;
	}

	/**
	 * The double is converted with DoubleToLong before the OR, and the result is always type 4.
	 */
	private static HalcType LongOrDouble(long l, double r, HalcType result) throws HalcExcep {
		long halc_double;
		halc_double = (l) | VbsDataConvert.DoubleToLong(r);
		result.type = 4;
		result.l = halc_double;
		return result;
	}

	private static HalcType DoubleOrLong(double l, long r, HalcType result) throws HalcExcep {
		long halc_double;
		halc_double = VbsDataConvert.DoubleToLong(l) | r;
		result.type = 4;
		result.l = halc_double;
		return result;
	}

	/**
	 * Even two doubles give a long result, because Or works on the converted integer bits.
	 */
	private static HalcType DoubleOrDouble(double l, double r, HalcType result) throws HalcExcep {

		long halc_double;
		halc_double = VbsDataConvert.DoubleToLong(l) | VbsDataConvert.DoubleToLong(r);
		result.type = 4;
		result.l = halc_double;
		return result;
	}

	/**
	 * The single side uses FloatToLong and the double side uses DoubleToLong, and DoubleOrSingle
	 * below is the mirror.
	 */
	private static HalcType SingleOrDouble(double l, double r, HalcType result) throws HalcExcep {
		long halc_double;
		halc_double = VbsDataConvert.FloatToLong(l) | VbsDataConvert.DoubleToLong(r);
		result.type = 4;
		result.l = halc_double;
		return result;
	}

	private static HalcType DoubleOrSingle(double l, double r, HalcType result) throws HalcExcep {
		long halc_double;
		halc_double = VbsDataConvert.DoubleToLong(l) | VbsDataConvert.FloatToLong(r);
		result.type = 4;
		result.l = halc_double;
		return result;
	}

	/**
	 * The string is parsed to a double first, so a numeric string acts exactly like the double it
	 * parses to.
	 */
	private static HalcType LongOrString(long l, String r, HalcType result) throws HalcExcep {

		return LongOrDouble(l, VbsDataConvert.StringToDouble(r), result);
	}

	private static HalcType StringOrLong(String l, long r, HalcType result) throws HalcExcep {

		return DoubleOrLong(VbsDataConvert.StringToDouble(l), r, result);
	}

	/**
	 * The parsed string is treated as a double, while the single keeps its FloatToLong conversion.
	 */
	private static HalcType SingleOrString(double l, String r, HalcType result) throws HalcExcep {

		return SingleOrDouble(l, VbsDataConvert.StringToDouble(r), result);
	}

	private static HalcType StringOrSingle(String l, double r, HalcType result) throws HalcExcep {
		return DoubleOrSingle(VbsDataConvert.StringToDouble(l), r, result);
	}

	private static HalcType DoubleOrString(double l, String r, HalcType result) throws HalcExcep {

		return DoubleOrDouble(l, VbsDataConvert.StringToDouble(r), result);
	}

	private static HalcType StringOrDouble(String l, double r, HalcType result) throws HalcExcep {
		return DoubleOrDouble(VbsDataConvert.StringToDouble(l), r, result);
	}

	/**
	 * Null Or x keeps x when it is nonzero; otherwise the result becomes Null with type 11, and
	 * result.l is not written in that branch.
	 */
	private static HalcType NullOrBol(long num, HalcType result) throws HalcExcep {
		if (num != 0L) {
			result.type = 1;
			result.l = num;
		} else
			result.type = 11;
		return result;
	}

	/**
	 * Same rule as NullOrBol with byte type 2; for example, 7 gives byte 7, and 0 gives Null.
	 */
	private static HalcType NullOrByte(long num, HalcType result) throws HalcExcep {
		if (num != 0L) {
			result.type = 2;
			result.l = num;
		} else
			result.type = 11;

		return result;

	}

	/**
	 * Same rule with int type 3.
	 */
	private static HalcType NullOrInt(long num, HalcType result) throws HalcExcep {
		if (num != 0L) {
			result.type = 3;
			result.l = num;
		} else
			result.type = 11;

		return result;
	}

	/**
	 * Same rule with long type 4; NullOrDouble and NullOrString also end here.
	 */
	private static HalcType NullOrLong(long num, HalcType result) throws HalcExcep {
		if (num != 0L) {
			result.type = 4;
			result.l = num;
		} else
			result.type = 11;

		return result;
	}

	/**
	 * The double is reduced with DoubleToLong first, so any value that converts to 0 yields Null.
	 */
	private static HalcType NullOrDouble(double num, HalcType result) throws HalcExcep {

		return NullOrLong(VbsDataConvert.DoubleToLong(num), result);
	}

	/**
	 * The string is parsed to a double and then follows NullOrDouble, so a text that converts to 0
	 * yields Null.
	 */
	private static HalcType NullOrString(String num, HalcType result) throws HalcExcep {
		return NullOrDouble(VbsDataConvert.StringToDouble(num), result);
	}

}
