/*
 * Computes a bitwise implication for dynamically typed runtime values and for plain Java operands:
 * the left operand is complemented and OR-ed with the right (~l | r). The HalcType entry points
 * first pick a path from the operand types. Booleans become -1 or 0, dates become doubles through
 * DataOpt.getVBDate, and strings become doubles through VbsDataConvert. Two numbers then go to one
 * private kernel per type pair, and kernels that receive doubles convert them to long, so every
 * non-null result is integral. The result is written into the caller's dest object, whose type and
 * value are overwritten and which is also returned. A NULL_TYPE operand yields either NULL_TYPE or
 * a plain value depending on the other side, and a side that PublicOpt.getDeft resolves to
 * FILE_TYPE raises HalcExcep 438.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Has only static methods and no fields, so calls share no state beyond the dest object the caller
 * supplies.
 */
public class VbsImp {
	
	/**
	 * Most cases read l.l for integral or boolean sides, l.d for floating sides and l.obj for
	 * strings, then call the kernel for that pair. Any index without its own case falls to
	 * default, which unwraps both sides and recurses on the unwrapped values.
	 */
	public static HalcType imp(HalcType l,HalcType r,HalcType dest) throws HalcExcep
	{
		// the index combines the operand types of both sides
		switch(Opttable.getTableIndex(l, r))
		{
			// Neither side contributes bits, so LongImpLong(0, 0) gives ~0 | 0 = -1.
			case 1:
				return LongImpLong(0, 0, dest);
			// The right side is normalized to -1 or 0 so that any nonzero stored value counts as
			// all bits set; with r.l = 1 the result is ~0 | -1 = -1.
			case 2:
				return LongImpLong(0, r.l!=0?-1:0, dest);
			case 3:
			case 4:
			case 5:
				return LongImpLong(0, r.l, dest);
			case 6:
				// The floating right side is read from r.d and converted inside LongImpSingle with
				// FloatToLong, not DoubleToLong.
				return LongImpSingle(0, r.d, dest);
			case 7:
			case 8:
				return LongImpDouble(0, r.d, dest);
			case 9:
				// The right value is stored as a long in r.l and is turned into a double by
				// DataOpt.getVBDate before the kernel converts it back to long.
				return LongImpDouble(0, DataOpt.getVBDate(r.l), dest);
			case 10:
				return LongImpString(0, (String)r.obj, dest);
			// The left contributes 0 and the right is null; LongImpNull complements 0 to -1, which
			// is nonzero, so the result is LONG -1 rather than NULL.
			case 12:
				return LongImpNull(0, dest);
			case 16:
				// The right contributes 0 while the left boolean is normalized, so a true left
				// gives ~(-1) | 0 = 0 and a false left gives -1.
				return LongImpLong(l.l!=0?-1:0, 0, dest);
			case 17:
				// Both sides are normalized to -1 or 0 so BolImpBol works on full bit patterns;
				// stored values 1 and 0 become -1 and 0 and give ~(-1) | 0 = 0.
				return BolImpBol(l.l!=0?-1:0, r.l!=0?-1:0, dest);
			case 18:
			case 19:
				return IntImpInt(l.l, r.l, dest);
			case 20:
				return LongImpLong(l.l!=0?-1:0, r.l, dest);
			case 21:
				return LongImpSingle(l.l!=0?-1:0, r.d, dest);
			case 22:
			case 23:
				return LongImpDouble(l.l!=0?-1:0, r.d, dest);
			case 24:
				return LongImpDouble(l.l!=0?-1:0, DataOpt.getVBDate(r.l), dest);
			case 25:
				return LongImpString(l.l!=0?-1:0, (String)r.obj, dest);
			case 27:
				// A true left complements to 0 and yields NULL_TYPE, while a false left yields BOL
				// -1.
				return BolImpNull(l.l!=0?-1:0, dest);
			case 31:
			case 46:
			case 61:
				return LongImpLong(l.l, 0, dest);
			case 32:
				return IntImpInt(l.l, r.l!=0?-1:0, dest);
			case 33:
				return ByteImpByte(l.l, r.l, dest);
			case 34:
				return IntImpInt(l.l, r.l, dest);
			case 35:
				return LongImpLong(l.l, r.l, dest);
			case 36:
				return LongImpSingle(l.l, r.d, dest);
			case 37:
			case 38:
				return LongImpDouble(l.l, r.d, dest);
			case 39:
				return LongImpDouble(l.l, DataOpt.getVBDate(r.l), dest);
			case 40:
				return LongImpString(l.l, (String)r.obj, dest);
			case 42:
				return ByteImpNull(l.l, dest);
			case 47:
				return IntImpInt(l.l, r.l!=0?-1:0, dest);
			case 48:
			case 49:
				return IntImpInt(l.l, r.l, dest);
			case 50:
				return LongImpLong(l.l, r.l, dest);
			case 51:
				return LongImpSingle(l.l, r.d, dest);
			case 52:
			case 53:
				return LongImpDouble(l.l, r.d, dest);
			case 54:
				return LongImpDouble(l.l, DataOpt.getVBDate(r.l), dest);
			case 55:
				return LongImpString(l.l, (String)r.obj, dest);
			case 57:
				return IntImpNull(l.l, dest);
			case 62:
				return LongImpLong(l.l, r.l!=0?-1:0, dest);
			case 63:
			case 64:
			case 65:
				return LongImpLong(l.l, r.l, dest);
			case 66:
				return LongImpSingle(l.l, r.d, dest);
			case 67:
			case 68:
				return LongImpDouble(l.l, r.d, dest);
			case 69:
				return LongImpDouble(l.l, DataOpt.getVBDate(r.l), dest);
			case 70:
				return LongImpString(l.l, (String)r.obj, dest);
			case 72:
				return LongImpNull(l.l, dest);
			// The floating left is read from l.d and converted with FloatToLong inside
			// SingleImpLong; the integral right is passed unchanged.
			case 76:
				return SingleImpLong(l.d, 0, dest);
			case 77:
				return SingleImpLong(l.d, r.l!=0?-1:0, dest);
			case 78:
			case 79:
			case 80:
				return SingleImpLong(l.d, r.l, dest);
			case 81:
				return SingleImpSingle(l.d, r.d, dest);
			case 82:
			case 83:
				return SingleImpDouble(l.d, r.d, dest);
			case 84:
				return SingleImpDouble(l.d, DataOpt.getVBDate(r.l), dest);
			case 85:
				return SingleImpString(l.d, (String)r.obj, dest);
			case 87:
				return DoubleImpNull(l.d, dest);
			// Two case labels share this call, so both index values produce the same result.
			case 91:
			case 106:
				return DoubleImpLong(l.d, 0, dest);
			case 92:
				return DoubleImpLong(l.d, r.l!=0?-1:0, dest);
			case 93:
			case 94:
			case 95:
				return DoubleImpLong(l.d, r.l, dest);
			case 96:
				return DoubleImpSingle(l.d, r.d, dest);
			case 97:
			case 98:
				return DoubleImpDouble(l.d, r.d, dest);
			case 99:
				return DoubleImpDouble(l.d, DataOpt.getVBDate(r.l), dest);
			case 100:
				return DoubleImpString(l.d, (String)r.obj, dest);
			case 102:
				return DoubleImpNull(l.d, dest);
			case 107:
				return DoubleImpLong(l.d, r.l!=0?-1:0, dest);
			case 108:
			case 109:
			case 110:
				return DoubleImpLong(l.d, r.l, dest);
			case 111:
				return DoubleImpSingle(l.d, r.d, dest);
			case 112:
			case 113:
				return DoubleImpDouble(l.d, r.d, dest);
			case 114:
				return DoubleImpDouble(l.d, DataOpt.getVBDate(r.l), dest);
			case 115:
				return DoubleImpString(l.d, (String)r.obj, dest);
			case 117:
				return DoubleImpNull(l.d, dest);
			// The left is stored as a long in l.l and goes through DataOpt.getVBDate, then back to
			// long inside DoubleImpLong.
			case 121:
				return DoubleImpLong(DataOpt.getVBDate(l.l), 0, dest);
			case 122:
				return DoubleImpLong(DataOpt.getVBDate(l.l), r.l!=0?-1:0, dest);
			case 123:
			case 124:
			case 125:
				return DoubleImpLong(DataOpt.getVBDate(l.l), r.l, dest);
			case 126:
				return DoubleImpSingle(DataOpt.getVBDate(l.l), r.d, dest);
			case 127:
			case 128:
				return DoubleImpDouble(DataOpt.getVBDate(l.l), r.d, dest);
			case 129:
				return DoubleImpDouble(DataOpt.getVBDate(l.l), DataOpt.getVBDate(r.l), dest);
			case 130:
				return DoubleImpString(DataOpt.getVBDate(l.l), (String)r.obj, dest);
			case 132:
				return DoubleImpNull(DataOpt.getVBDate(l.l), dest);
			case 136:
				return StringImpLong((String)l.obj, 0, dest);
			case 137:
				return StringImpLong((String)l.obj, r.l!=0?-1:0, dest);
			case 138:
			case 139:
			case 140:
				return StringImpLong((String)l.obj, r.l, dest);
			case 141:
				return StringImpSingle((String)l.obj, r.d, dest);
			case 142:
			case 143:
				return StringImpDouble((String)l.obj, r.d, dest);
			case 144:
				return StringImpDouble((String)l.obj, DataOpt.getVBDate(r.l), dest);
			case 145:
				// With two strings the call goes to imp(String, String), which parses each side to
				// a double.
				return imp((String)l.obj, (String)r.obj, dest);
			case 147:
				return StringImpNull((String)l.obj, dest);
			// A null left with a right contributing 0 reaches NullImpLong(0), which returns
			// NULL_TYPE.
			case 166:
				return NullImpLong(0, dest);
			case 167:
				// A true right passes through as BOL -1, and a false right gives NULL_TYPE.
				return NullImpBol(r.l!=0?-1:0, dest);
			case 168:
				return NullImpByte(r.l, dest);
			case 169:
				return NullImpInt(r.l, dest);
			case 170:
				return NullImpLong(r.l, dest);
			case 171:
			case 172:
			case 173:
				return NullImpDouble(r.d, dest);
			case 174:
				return NullImpDouble(DataOpt.getVBDate(r.l), dest);
			case 175:
				return NullImpString((String)r.obj, dest);
			case 176:
			case 177:
			case 178:
			case 179:
			case 180:
				// Only the type is set here; dest.l keeps whatever value it held before the call.
				dest.type = HalcType.NULL_TYPE;
				return dest;
			default:
				HalcType dl , dr;
				dl = PublicOpt.getDeft(l);
				dr = PublicOpt.getDeft(r);
				// The FILE_TYPE check runs after unwrapping, so a wrapped FILE_TYPE value is
				// rejected with 438 instead of being recursed on.
				if(dl.type==HalcType.FILE_TYPE || dr.type == HalcType.FILE_TYPE)
				{
					throw new HalcExcep(438,null,null);
				}
				return imp(dl,dr,dest);
		}
	}

	/**
	 * Mapping true to -1 and false to 0 makes the complement exact, since ~(-1) is 0 and ~0 is -1;
	 * only true with false gives 0, and every other pair gives -1.
	 */
	public static HalcType imp(boolean l, boolean r, HalcType dest) throws HalcExcep {
		long tl = l?-1:0;
		long tr = r?-1:0;
		return BolImpBol(tl, tr, dest);
	}

	/**
	 * The boolean is widened to -1 or 0 and the int is sign-extended, then IntImpInt returns an
	 * INT_TYPE result.
	 */
	public static HalcType imp(boolean l, int r, HalcType dest) throws HalcExcep {
		long tl = l?-1:0;
		return IntImpInt(tl, r, dest);
	}

	public static HalcType imp(int l, boolean r, HalcType dest) throws HalcExcep {
		long tr = r?-1:0;
		return IntImpInt(l, tr, dest);
	}

	public static HalcType imp(boolean l, long r, HalcType dest) throws HalcExcep {
		long tl = l?-1:0;
		return LongImpLong(tl, r, dest);
	}

	public static HalcType imp(long l, boolean r, HalcType dest) throws HalcExcep {
		long tr = r?-1:0;
		return LongImpLong(l, tr, dest);
	}

	public static HalcType imp(boolean l, double r, HalcType dest) throws HalcExcep {
		long tl = l?-1:0;
		return LongImpDouble(tl, r, dest);
	}

	/**
	 * The double goes through DoubleImpLong, so it is converted to long before being combined with
	 * the boolean's -1 or 0.
	 */
	public static HalcType imp(double l, boolean r, HalcType dest) throws HalcExcep {
		long tr = r?-1:0;
		return DoubleImpLong(l, tr, dest);
	}

	public static HalcType imp(boolean l, String r, HalcType dest) throws HalcExcep {
		long tl = l?-1:0;
		return LongImpString(tl, r, dest);
	}

	public static HalcType imp(String l, boolean r, HalcType dest) throws HalcExcep {
		long tr = r?-1:0;
		return StringImpLong(l, tr, dest);
	}

	/**
	 * The int is widened to long and the path ends in DoubleImpLong, so the result is LONG_TYPE
	 * rather than INT_TYPE.
	 */
	public static HalcType imp(String l, int r, HalcType dest) throws HalcExcep {
		return StringImpLong(l, (long)r, dest);
	}

	public static HalcType imp(int l, String r, HalcType dest) throws HalcExcep {
		return LongImpString((long)l, r, dest);
	}

	public static HalcType imp(String l, long r, HalcType dest) throws HalcExcep {
		return StringImpLong(l, r, dest);
	}

	public static HalcType imp(long l, String r, HalcType dest) throws HalcExcep {
		return LongImpString(l, r, dest);
	}

	public static HalcType imp(String l, double r, HalcType dest) throws HalcExcep {
		return StringImpDouble(l, r, dest);
	}

	public static HalcType imp(double l, String r, HalcType dest) throws HalcExcep {
		return DoubleImpString(l, r, dest);
	}

	/**
	 * The primitive overloads forward straight to the kernel of matching width, giving INT_TYPE
	 * for ints and LONG_TYPE for longs and doubles.
	 */
	public static HalcType imp(int l, int r, HalcType dest) throws HalcExcep {
		return IntImpInt(l, r, dest);
	}

	public static HalcType imp(long l, long r, HalcType dest) throws HalcExcep {
		return LongImpLong(l, r, dest);
	}

	public static HalcType imp(double l, double r, HalcType dest) throws HalcExcep {
		return DoubleImpDouble(l, r, dest);
	}
	
	/**
	 * The boolean is fixed to -1 or 0 here, and HalcTypeImpBol then resolves the typed side.
	 */
	public static HalcType imp(HalcType l, boolean r, HalcType dest) throws HalcExcep {
		long tr = r?-1:0;
		return HalcTypeImpBol(l, tr, dest);
	}
	
	public static HalcType imp(boolean l, HalcType r, HalcType dest) throws HalcExcep {
		long tl = l?-1:0;
		return BolImpHalcType(tl, r, dest);
	}
	
	public static HalcType imp(HalcType l, int r, HalcType dest) throws HalcExcep {
		return HalcTypeImpInt(l, (long)r, dest);
	}
	
	public static HalcType imp(int l, HalcType r, HalcType dest) throws HalcExcep {
		return IntImpHalcType((long)l, r, dest);
	}
	
	/**
	 * Callers in this file pass l as -1 or 0, and the typed right side is resolved with
	 * PublicOpt.getTrueType. An empty right counts as 0, so a true left gives ~(-1) | 0 = 0 and a
	 * false left gives -1, both as INT_TYPE.
	 */
	public static HalcType BolImpHalcType(long l, HalcType r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(r)){
		case HalcType.EMPTY_TYPE:
			return IntImpInt(l, 0, dest);
		case HalcType.BOL_TYPE:
			return BolImpBol(l, r.l!=0?-1:0, dest);
		case HalcType.BYTE_TYPE:
		case HalcType.INT_TYPE:	
			return IntImpInt(l, r.l, dest);
		case HalcType.LONG_TYPE:
			return LongImpLong(l, r.l, dest);
		case HalcType.FLOAT_TYPE:
			return LongImpSingle(l, r.d, dest);
		case HalcType.DOUB_TYPE:	
		case HalcType.SHRT_TYPE:
			return LongImpDouble(l, r.d, dest);
		case HalcType.DATE_TYPE:
			double d = DataOpt.getVBDate(r.l);
			return LongImpDouble(l, d, dest);
		case HalcType.STR_TYPE:
			return LongImpString(l, (String)r.obj, dest);
		case HalcType.NULL_TYPE:
			return BolImpNull(l, dest);
		default:
			// Types outside the listed ones are unwrapped with PublicOpt.getDeft and retried, with
			// FILE_TYPE rejected first.
			HalcType re = PublicOpt.getDeft(r);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return BolImpHalcType(l, re, dest);
		}
	}
	
	/**
	 * Uses the same scheme as BolImpHalcType with the sides swapped. A null left goes to
	 * NullImpBol, which returns NULL_TYPE when r is 0 and BOL r otherwise.
	 */
	public static HalcType HalcTypeImpBol(HalcType l, long r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(l))
		{
		case HalcType.EMPTY_TYPE:
			return IntImpInt(0, r, dest);
		case HalcType.BOL_TYPE:
			return BolImpBol(l.l!=0?-1:0, r, dest);
		case HalcType.INT_TYPE:
		case HalcType.BYTE_TYPE:
			return IntImpInt(l.l, r, dest);
		case HalcType.LONG_TYPE:
			return LongImpLong(l.l, r, dest);
		case HalcType.FLOAT_TYPE:
			return SingleImpLong(l.d, r, dest);
		case HalcType.DOUB_TYPE:
		case HalcType.SHRT_TYPE:
			return DoubleImpLong(l.d, r, dest);
		case HalcType.DATE_TYPE:
			return DoubleImpLong(DataOpt.getVBDate(l.l), r, dest);
		case HalcType.STR_TYPE:
			return StringImpLong((String)l.obj, r, dest);
		case HalcType.NULL_TYPE:
			return NullImpBol(r, dest);
		default:
			HalcType re = PublicOpt.getDeft(l);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return HalcTypeImpBol(re, r, dest);
		}
	}
	
	/**
	 * A boolean right is normalized but stays on IntImpInt, so the result is INT_TYPE rather than
	 * BOL_TYPE because the left is an int.
	 */
	public static HalcType IntImpHalcType(long l, HalcType r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(r)){
		case HalcType.EMPTY_TYPE:
			return IntImpInt(l, 0, dest);
		case HalcType.BOL_TYPE:
			return IntImpInt(l, r.l!=0?-1:0, dest);
		case HalcType.BYTE_TYPE:	
		case HalcType.INT_TYPE:
			return IntImpInt(l, r.l, dest);
		case HalcType.LONG_TYPE:
			return LongImpLong(l, r.l, dest);
		case HalcType.FLOAT_TYPE:
			return LongImpSingle(l, r.d, dest);
		case HalcType.DOUB_TYPE:	
		case HalcType.SHRT_TYPE:
			return LongImpDouble(l, r.d, dest);
		case HalcType.DATE_TYPE:
			return LongImpDouble(l, DataOpt.getVBDate(r.l), dest);
		case HalcType.STR_TYPE:
			return LongImpString(l, (String)r.obj, dest);
		case HalcType.NULL_TYPE:
			return IntImpNull(l, dest);
		default:
			HalcType re = PublicOpt.getDeft(r);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return IntImpHalcType(l, re, dest);
		}
	}
	
	/**
	 * Mirrors IntImpHalcType; for an empty left the result is ~0 | r = -1 as INT_TYPE for any r.
	 */
	public static HalcType HalcTypeImpInt(HalcType l, long r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(l)){
		case HalcType.EMPTY_TYPE:
			return IntImpInt(0, r, dest);
		case HalcType.BOL_TYPE:
			return IntImpInt(l.l!=0?-1:0, r, dest);
		case HalcType.INT_TYPE:
		case HalcType.BYTE_TYPE:	
			return IntImpInt(l.l, r, dest);
		case HalcType.LONG_TYPE:
			return LongImpLong(l.l, r, dest);
		case HalcType.FLOAT_TYPE:
			return SingleImpLong(l.d, r, dest);
		case HalcType.DOUB_TYPE:
		case HalcType.SHRT_TYPE:
			return DoubleImpLong(l.d, r, dest);
		case HalcType.DATE_TYPE:
			return DoubleImpLong(DataOpt.getVBDate(l.l), r, dest);
		case HalcType.STR_TYPE:
			return StringImpLong((String)l.obj, r, dest);
		case HalcType.NULL_TYPE:
			return NullImpInt(r, dest);
		default:
			HalcType re = PublicOpt.getDeft(l);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return HalcTypeImpInt(re, r, dest);
		}
	}
	
	/**
	 * Unlike HalcTypeImpInt, byte, int and long left sides all go through LongImpLong, so the
	 * result is LONG_TYPE and a byte left is not masked.
	 */
	public static HalcType imp(HalcType l, long r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(l)){
		case HalcType.EMPTY_TYPE:
			return LongImpLong(0, r, dest);
		case HalcType.BYTE_TYPE:
			return LongImpLong(l.l, r, dest);
		case HalcType.BOL_TYPE:
			return LongImpLong(l.l!=0?-1:0, r, dest);
		case HalcType.LONG_TYPE:	
		case HalcType.INT_TYPE:	
			return LongImpLong(l.l, r, dest);
		case HalcType.FLOAT_TYPE:
			return SingleImpLong(l.d, r, dest);
		case HalcType.DOUB_TYPE:	
		case HalcType.SHRT_TYPE:
			return DoubleImpLong(l.d, r, dest);
		case HalcType.DATE_TYPE:
			return DoubleImpLong(DataOpt.getVBDate(l.l), r, dest);
		case HalcType.STR_TYPE:
			return StringImpLong((String)l.obj, r, dest);
		case HalcType.NULL_TYPE:
			return NullImpLong(r, dest);
		default:
			HalcType re = PublicOpt.getDeft(l);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return imp(re, r, dest);
		}
	}
	
	/**
	 * A null right goes to LongImpNull, so l = -1 yields NULL_TYPE and any other l yields LONG ~l.
	 */
	public static HalcType imp(long l, HalcType r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(r)){
		case HalcType.EMPTY_TYPE:
			return LongImpLong(l, 0, dest);
		case HalcType.BYTE_TYPE:
			return LongImpLong(l, r.l, dest);
		case HalcType.BOL_TYPE:
			return LongImpLong(l, r.l!=0?-1:0, dest);
		case HalcType.INT_TYPE:	
		case HalcType.LONG_TYPE:
			return LongImpLong(l, r.l, dest);
		case HalcType.FLOAT_TYPE:
			return LongImpSingle(l, r.d, dest);
		case HalcType.SHRT_TYPE:
		case HalcType.DOUB_TYPE:
			return LongImpDouble(l, r.d, dest);
		case HalcType.DATE_TYPE:
			return LongImpDouble(l, DataOpt.getVBDate(r.l), dest);
		case HalcType.STR_TYPE:
			return LongImpString(l, (String)r.obj, dest);
		case HalcType.NULL_TYPE:
			return LongImpNull(l, dest);
		default:
			HalcType re = PublicOpt.getDeft(r);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return imp(l, re, dest);
		}
	}

	/**
	 * An empty left becomes 0.0 for DoubleImpDouble. Float, double and short sides are all read
	 * from l.d and converted with DoubleToLong here, and the result is LONG_TYPE.
	 */
	public static HalcType imp(HalcType l, double r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(l))
		{
		case HalcType.EMPTY_TYPE:
			return DoubleImpDouble(0, r, dest);
		case HalcType.BYTE_TYPE:
			return LongImpDouble(l.l, r, dest);
		case HalcType.BOL_TYPE:
			return LongImpDouble(l.l!=0?-1:0, r, dest);
		case HalcType.INT_TYPE:	
		case HalcType.LONG_TYPE:
			return LongImpDouble(l.l, r, dest);
		case HalcType.FLOAT_TYPE:
		case HalcType.SHRT_TYPE:	
		case HalcType.DOUB_TYPE:
			return DoubleImpDouble(l.d, r, dest);
		case HalcType.DATE_TYPE:
			return DoubleImpDouble(DataOpt.getVBDate(l.l), r, dest);
		case HalcType.STR_TYPE:
			return StringImpDouble((String)l.obj, r, dest);
		case HalcType.NULL_TYPE:
			return NullImpDouble(r, dest);
		default:
			HalcType re = PublicOpt.getDeft(l);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return imp(re, r, dest);
		}
	}
	
	/**
	 * Integral right sides go to DoubleImpLong as they are, and only the double left is converted
	 * with DoubleToLong.
	 */
	public static HalcType imp(double l, HalcType r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(r))
		{
		case HalcType.EMPTY_TYPE:
			return DoubleImpDouble(l, 0, dest);
		case HalcType.BOL_TYPE:
			return DoubleImpLong(l, r.l!=0?-1:0, dest);
		case HalcType.BYTE_TYPE:
		case HalcType.INT_TYPE:
		case HalcType.LONG_TYPE:
			return DoubleImpLong(l, r.l, dest);
		case HalcType.FLOAT_TYPE:
		case HalcType.DOUB_TYPE:	
		case HalcType.SHRT_TYPE:
			return DoubleImpDouble(l, r.d, dest);
		case HalcType.DATE_TYPE:
			return DoubleImpDouble(l, DataOpt.getVBDate(r.l), dest);
		case HalcType.STR_TYPE:
			return DoubleImpString(l, (String)r.obj, dest);
		case HalcType.NULL_TYPE:
			return DoubleImpNull(l, dest);
		default:
			HalcType re = PublicOpt.getDeft(r);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return imp(l, re, dest);
		}
	}
	
	/**
	 * A string left goes to imp(String, String), so both sides are parsed. A null left goes to
	 * NullImpString, which parses r and returns NULL_TYPE when it converts to 0.
	 */
	public static HalcType imp(HalcType l, String r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(l))
		{
		case HalcType.EMPTY_TYPE:
			return LongImpString(0, r, dest);
		case HalcType.BOL_TYPE:
			return LongImpString(l.l!=0?-1:0, r, dest);
		case HalcType.BYTE_TYPE:	
		case HalcType.INT_TYPE:
		case HalcType.LONG_TYPE:
			return LongImpString(l.l, r, dest);
		case HalcType.SHRT_TYPE:
		case HalcType.FLOAT_TYPE:	
		case HalcType.DOUB_TYPE:
			return DoubleImpString(l.d, r, dest);
		case HalcType.DATE_TYPE:
			return DoubleImpString(DataOpt.getVBDate(l.l), r, dest);
		case HalcType.STR_TYPE:
			return imp((String)l.obj, r, dest);
		case HalcType.NULL_TYPE:
			return NullImpString(r, dest);
		default:
			HalcType re = PublicOpt.getDeft(l);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return imp(re, r, dest);
		}
	}
	
	/**
	 * A null right goes to StringImpNull, so the parsed left decides the result: NULL_TYPE when it
	 * converts to -1, LONG otherwise.
	 */
	public static HalcType imp(String l, HalcType r, HalcType dest) throws HalcExcep {
		switch(PublicOpt.getTrueType(r))
		{
		case HalcType.EMPTY_TYPE:
			return StringImpLong(l, 0, dest);
		case HalcType.BOL_TYPE:
			return StringImpLong(l, r.l!=0?-1:0, dest);
		case HalcType.BYTE_TYPE:	
		case HalcType.INT_TYPE:
		case HalcType.LONG_TYPE:
			return StringImpLong(l, r.l, dest);
		case HalcType.SHRT_TYPE:
		case HalcType.FLOAT_TYPE:
		case HalcType.DOUB_TYPE:
			return StringImpDouble(l, r.d, dest);
		case HalcType.DATE_TYPE:
			return StringImpDouble(l, DataOpt.getVBDate(r.l), dest);
		case HalcType.STR_TYPE:
			return imp(l, (String)r.obj, dest);
		case HalcType.NULL_TYPE:
			return StringImpNull(l, dest);
		default:
			HalcType re = PublicOpt.getDeft(r);
			if(re.type == HalcType.FILE_TYPE) throw new HalcExcep(438,null,null);
			return imp(l, re, dest);
		}
	}
	
	/**
	 * Both strings are parsed to doubles, converted to long and combined, and the result is
	 * LONG_TYPE even for small integers. If they convert to 5 and 3, the result is ~5 | 3 = -6 | 3
	 * = -5.
	 */
	public static HalcType imp(String l, String r, HalcType dest) throws HalcExcep {
		double tl = 0;
		double tr = 0;
		tl = VbsDataConvert.StringToDouble(l);
		tr = VbsDataConvert.StringToDouble(r);
		
		long ll = VbsDataConvert.DoubleToLong(tl);
		long lr = VbsDataConvert.DoubleToLong(tr);

		long c = ~ll | lr;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	/**
	 * With inputs of -1 or 0 the result is also -1 or 0, for example ~0 | 0 = -1 and ~(-1) | 0 =
	 * 0.
	 */
	private static HalcType BolImpBol(long l, long r, HalcType dest) throws HalcExcep {
		long c = ~l | r;
		dest.type = HalcType.BOL_TYPE;
		dest.l = c;
		return dest;
	}
	
	/**
	 * The mask keeps the result in 0..255, because the complement of a byte value is negative. For
	 * l = 0x0F and r = 0, ~0x0F | 0 = -16, and -16 & 0xFF = 240.
	 */
	private static HalcType ByteImpByte(long l, long r, HalcType dest) throws HalcExcep {
		long c = (~l | r) & 0xFF;
		dest.type = HalcType.BYTE_TYPE;
		dest.l = c;
		return dest;
	}
	/**
	 * No mask is applied, because for inputs in int range both ~ and | keep the sign extension, so
	 * the result stays in int range. For l = 5 and r = 3, ~5 | 3 = -6 | 3 = -5.
	 */
	private static HalcType IntImpInt(long l, long r, HalcType dest) throws HalcExcep {
		long c = ~l | r;
		dest.type = HalcType.INT_TYPE;
		dest.l = c;
		return dest;
	}
	
	/**
	 * Applies the same formula at full 64-bit width and stores the result as LONG_TYPE.
	 */
	private static HalcType LongImpLong(long l, long r, HalcType dest) throws HalcExcep {
		long c = ~l | r;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	/**
	 * The float side is converted with VbsDataConvert.FloatToLong before combining, and the result
	 * is LONG_TYPE whatever the operand widths.
	 */
	private static HalcType LongImpSingle(long l, double r, HalcType dest) throws HalcExcep {
		long lr = VbsDataConvert.FloatToLong(r);
		long c = ~l | lr;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	private static HalcType SingleImpLong(double l, long r, HalcType dest) throws HalcExcep {
		long ll = VbsDataConvert.FloatToLong(l);
		long c = ~ll | r;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	private static HalcType SingleImpSingle(double l, double r, HalcType dest) throws HalcExcep {
		long lr = VbsDataConvert.FloatToLong(r);
		long ll = VbsDataConvert.FloatToLong(l);
		long c = ~ll | lr;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	/**
	 * The double side is converted with DoubleToLong, so a fractional value becomes whatever long
	 * that converter returns before any bits are combined.
	 */
	private static HalcType LongImpDouble(long l, double r, HalcType dest) throws HalcExcep {
		long lr = VbsDataConvert.DoubleToLong(r);
		long c = ~l | lr;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	private static HalcType DoubleImpLong(double l, long r, HalcType dest) throws HalcExcep {
		long ll = VbsDataConvert.DoubleToLong(l);
		long c = ~ll | r;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	private static HalcType DoubleImpDouble(double l, double r, HalcType dest) throws HalcExcep {
		long lr = VbsDataConvert.DoubleToLong(r);
		long ll = VbsDataConvert.DoubleToLong(l);
		long c = ~ll | lr;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	/**
	 * The left uses FloatToLong while the right uses DoubleToLong, so each side is converted by
	 * the rule for its own width.
	 */
	private static HalcType SingleImpDouble(double l, double r, HalcType dest) throws HalcExcep {
		long lr = VbsDataConvert.DoubleToLong(r);//only change to long to calculate
		long ll = VbsDataConvert.FloatToLong(l);
		long c = ~ll | lr;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}
	
	/**
	 * The left is converted with DoubleToLong and the right with FloatToLong, the reverse of
	 * SingleImpDouble.
	 */
	private static HalcType DoubleImpSingle(double l, double r, HalcType dest) throws HalcExcep {
		long lr = VbsDataConvert.FloatToLong(r);
		long ll = VbsDataConvert.DoubleToLong(l);
		long c = ~ll | lr;
		dest.type = HalcType.LONG_TYPE;
		dest.l = c;
		return dest;
	}

	/**
	 * The string is converted twice: text to double here, then double to long inside
	 * LongImpDouble.
	 */
	private static HalcType LongImpString(long l, String r, HalcType dest) throws HalcExcep {
		double tr = VbsDataConvert.StringToDouble(r);
		return LongImpDouble(l, tr, dest);
	}

	/**
	 * DoubleImpLong writes into and returns the same dest object, so the reassignment keeps the
	 * caller's instance.
	 */
	private static HalcType StringImpLong(String l, long r, HalcType dest) throws HalcExcep {
		double tl = VbsDataConvert.StringToDouble(l);
		dest = DoubleImpLong(tl, r, dest);
		return dest;
	}

	/**
	 * The parsed right goes through SingleImpDouble, so the float left uses FloatToLong and the
	 * parsed right uses DoubleToLong.
	 */
	private static HalcType SingleImpString(double l, String r, HalcType dest) throws HalcExcep {
		double tr = VbsDataConvert.StringToDouble(r);
		return SingleImpDouble(l, tr, dest);
	}
	
	/**
	 * DoubleImpSingle converts the parsed left with DoubleToLong and the float right with
	 * FloatToLong.
	 */
	private static HalcType StringImpSingle(String l, double r, HalcType dest) throws HalcExcep {
		double tl = VbsDataConvert.StringToDouble(l);
		return DoubleImpSingle(tl, r, dest);
	}

	private static HalcType DoubleImpString(double l, String r, HalcType dest) throws HalcExcep {
		double tr = VbsDataConvert.StringToDouble(r);
		return DoubleImpDouble(l, tr, dest);
	}

	private static HalcType StringImpDouble(String l, double r, HalcType dest) throws HalcExcep {
		double tl = VbsDataConvert.StringToDouble(l);
		return DoubleImpDouble(tl, r, dest);
	}

	/**
	 * With a null left, a right of 0 gives NULL_TYPE and any nonzero right is returned unchanged
	 * as BOL_TYPE; on the NULL path dest.l is left as it was.
	 */
	private static HalcType NullImpBol(long l, HalcType dest) throws HalcExcep {
		if (l == 0) {
			dest.type = HalcType.NULL_TYPE;
			return dest;
		} else {
			dest.type = HalcType.BOL_TYPE;
			dest.l = l;
			return dest;
		}
	}

	/**
	 * The complement decides the outcome: l = -1 gives 0 and so NULL_TYPE, while l = 0 gives -1
	 * and BOL_TYPE. dest.l is written even on the NULL path.
	 */
	private static HalcType BolImpNull(long l, HalcType dest) throws HalcExcep {
		long reverse = ~l;
		dest.l = reverse;
		if (dest.l == 0) {
			dest.type = HalcType.NULL_TYPE;
		} else {
			dest.type = HalcType.BOL_TYPE;
		}
		return dest;
	}
	
	/**
	 * Applies the NullImpBol rule to bytes: 0 gives NULL_TYPE, and any other value passes through
	 * as BYTE_TYPE without masking.
	 */
	private static HalcType NullImpByte(long l, HalcType dest) throws HalcExcep {
		if (l == 0) {
			dest.type = HalcType.NULL_TYPE;
			return dest;
		} else {
			dest.type = HalcType.BYTE_TYPE;
			dest.l = l;
			return dest;
		}
	}

	/**
	 * Because the mask is applied before the test, only an l whose low eight bits are all set,
	 * such as 255, produces NULL_TYPE; l = 0x0F gives 0xF0 as BYTE_TYPE.
	 */
	private static HalcType ByteImpNull(long l, HalcType dest) throws HalcExcep {
		long reverse = ~l & 0xFF;
		dest.l = reverse;
		if (dest.l == 0) {
			dest.type = HalcType.NULL_TYPE;
		} else {
			dest.type = HalcType.BYTE_TYPE;
		}
		return dest;
	}
	
	/**
	 * A right of 0 gives NULL_TYPE, and any other value passes through as INT_TYPE.
	 */
	private static HalcType NullImpInt(long l, HalcType dest) throws HalcExcep {
		if (l == 0) {
			dest.type = HalcType.NULL_TYPE;
			return dest;
		} else {
			dest.type = HalcType.INT_TYPE;
			dest.l = l;
			return dest;
		}
	}

	/**
	 * Only l = -1 complements to 0 and yields NULL_TYPE; l = 0 yields INT -1, and l = 5 yields INT
	 * -6.
	 */
	private static HalcType IntImpNull(long l, HalcType dest) throws HalcExcep {
		long reverse = ~l;
		dest.l = reverse;
		if (dest.l == 0) {
			dest.type = HalcType.NULL_TYPE;
		} else {
			dest.type = HalcType.INT_TYPE;
		}
		return dest;
	}

	/**
	 * A right of 0 gives NULL_TYPE, and any other value passes through as LONG_TYPE; NullImpDouble
	 * and NullImpString also end here.
	 */
	private static HalcType NullImpLong(long l, HalcType dest) throws HalcExcep {
		if (l == 0) {
			dest.type = HalcType.NULL_TYPE;
			return dest;
		} else {
			dest.type = HalcType.LONG_TYPE;
			dest.l = l;
			return dest;
		}
	}

	/**
	 * Applies the IntImpNull rule at long width; DoubleImpNull and StringImpNull also end here
	 * after their conversions.
	 */
	private static HalcType LongImpNull(long l, HalcType dest) throws HalcExcep {
		long reverse = ~l;
		dest.l = reverse;
		if (dest.l == 0) {
			dest.type = HalcType.NULL_TYPE;
		} else {
			dest.type = HalcType.LONG_TYPE;
		}
		return dest;
	}

	/**
	 * The double is converted to long first, so any value that DoubleToLong maps to 0 yields
	 * NULL_TYPE.
	 */
	private static HalcType NullImpDouble(double l, HalcType dest) throws HalcExcep {
		long ll = VbsDataConvert.DoubleToLong(l);
		return NullImpLong(ll, dest);
	}

	/**
	 * A value that DoubleToLong maps to -1 yields NULL_TYPE, and any other value yields LONG of
	 * its complement.
	 */
	private static HalcType DoubleImpNull(double l, HalcType dest) throws HalcExcep {
		long ll = VbsDataConvert.DoubleToLong(l);
		return LongImpNull(ll, dest);
	}

	/**
	 * Parses the text to a double and then follows NullImpDouble, so the outcome depends on the
	 * long the string finally converts to.
	 */
	private static HalcType NullImpString(String l, HalcType dest) throws HalcExcep {
		double ll = VbsDataConvert.StringToDouble(l);
		return NullImpDouble(ll, dest);
	}

	/**
	 * Uses the same two-step conversion as NullImpString but ends in LongImpNull, so a string
	 * converting to -1 gives NULL_TYPE.
	 */
	private static HalcType StringImpNull(String l, HalcType dest) throws HalcExcep {
		double ll = VbsDataConvert.StringToDouble(l);
		return DoubleImpNull(ll, dest);
	}

}
