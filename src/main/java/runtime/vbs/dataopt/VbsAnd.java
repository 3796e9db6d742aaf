/*
 * Computes the bitwise And of two script values and writes the result into a caller-supplied
 * HalcType, which is then returned. The general and(HalcType, HalcType, HalcType) entry point
 * picks a case from a table index built from both operands. Each overload that takes one or two
 * plain Java values picks a case from the true type of its HalcType operand. Every branch converts
 * its operands to a long and masks them with &, and the private helpers then record a result type
 * code. If an operand's type matches no case, PublicOpt.getDeft is tried and the dispatch runs
 * again; if that yields type 32, HalcExcep 438 is thrown.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Stateless holder of static And routines. The only mutable object involved is the result HalcType
 * t: each helper writes t.type and usually t.l, leaves t.d and t.obj untouched, and returns the
 * same instance.
 */
public class VbsAnd {

    /**
     * Main dispatcher for two HalcType operands. Booleans are normalised to -1 or 0 before
     * masking, so a true operand keeps every bit of the other side. Dates go through
     * DataOpt.getVBDate first, and strings are parsed to doubles by the helpers. The helper chosen
     * fixes the result type code.
     */
    public static HalcType and(HalcType l, HalcType r, HalcType t) throws HalcExcep {
        // the table index encodes the type pair of both operands
        switch (Opttable.getTableIndex(l, r)) {
            // Both operands are taken as 0, so the result is a long 0 with type code 4.
            case 1:
                return LongAndLong(0, 0, t);
            // The left operand is taken as 0 and the right one's stored long is masked with it, so
            // these cases always produce 0 with type code 4.
            case 2:
            case 3:
            case 4:
            case 5:
                return LongAndLong(0, r.l, t);
            case 6:
                return LongAndSingle(0, r.d, t);
            case 7:
            case 8:
                return LongAndDouble(0, r.d, t);
            case 9:
                return LongAndDouble(0, DataOpt.getVBDate(r.l), t);
            case 10:
                return LongAndString(0, (String) r.obj, t);
            // Both indices call NullAndLong with 0, which takes its zero branch, so the result is
            // long 0 (type code 4) rather than type 11.
            case 12:
            case 166:
                return NullAndLong(0, t);
            case 16:
            case 31:
            case 46:
            case 61:
                return LongAndLong(l.l, 0, t);
            // A nonzero stored left value becomes -1, with all bits set, so the And keeps the
            // right value's bits. For example, a stored 1 and a right value of 6 give -1 & 6 = 6
            // and not 1 & 6 = 0.
            case 17:
                return BolAndBol(l.l != 0 ? -1 : 0, r.l, t);
            case 18:
            case 19:
                return IntAndInt(l.l != 0 ? -1 : 0, r.l, t);
            case 20:
                return LongAndLong(l.l != 0 ? -1 : 0, r.l, t);
            case 21:
                return LongAndSingle(l.l != 0 ? -1 : 0, r.d, t);
            case 22:
            case 23:
                return LongAndDouble(l.l != 0 ? -1 : 0, r.d, t);
            case 24:
                return LongAndDouble(l.l != 0 ? -1 : 0, DataOpt.getVBDate(r.l), t);
            case 25:
                return LongAndString(l.l != 0 ? -1 : 0, (String) r.obj, t);
            // Only the left long reaches NullAndBol. If it is 0 the result is type 1 with value 0;
            // otherwise the result is type 11.
            case 27:
                return NullAndBol(l.l, t);
            // Same normalisation as above, applied to the right operand, so left 5 with a nonzero
            // right gives 5 & -1 = 5 as type code 3.
            case 32:
                return IntAndInt(l.l, r.l != 0 ? -1 : 0, t);
            case 33:
                return ByteAndByte(l.l, r.l, t);
            case 34:
                return IntAndInt(l.l, r.l, t);
            case 35:
                return LongAndLong(l.l, r.l, t);
            case 36:
                return LongAndSingle(l.l, r.d, t);
            case 37:
            case 38:
                return LongAndDouble(l.l, r.d, t);
            case 39:
                return LongAndDouble(l.l, DataOpt.getVBDate(r.l), t);
            case 40:
                return LongAndString(l.l, (String) r.obj, t);
            // Only the left long decides the result here. If it is 0, the result is 0 tagged type
            // 2; otherwise it is type 11.
            case 42:
                return NullAndByte(l.l, t);
            case 47:
                return IntAndInt(l.l, r.l != 0 ? -1 : 0, t);
            case 48:
            case 49:
                return IntAndInt(l.l, r.l, t);
            case 50:
                return LongAndLong(l.l, r.l, t);
            case 51:
                return LongAndSingle(l.l, r.d, t);
            case 52:
            case 53:
                return LongAndDouble(l.l, r.d, t);
            case 54:
                return LongAndDouble(l.l, DataOpt.getVBDate(r.l), t);
            case 55:
                return LongAndString(l.l, (String) r.obj, t);
            case 57:
                return NullAndInt(l.l, t);
            case 62:
                return LongAndLong(l.l, r.l != 0 ? -1 : 0, t);
            case 63:
            case 64:
            case 65:
                return LongAndLong(l.l, r.l, t);
            case 66:
                return LongAndSingle(l.l, r.d, t);
            case 67:
            case 68:
                return LongAndDouble(l.l, r.d, t);
            case 69:
                return LongAndDouble(l.l, DataOpt.getVBDate(r.l), t);
            case 70:
                return LongAndString(l.l, (String) r.obj, t);
            case 72:
                return NullAndLong(l.l, t);
            // From here the left operand is read from l.d. The Single helpers convert it with
            // VbsDataConvert.FloatToLong, and the Double helpers use DoubleToLong. Both paths end
            // in type code 4.
            case 76:
                return SingleAndLong(l.d, 0, t);
            case 77:
                return SingleAndLong(l.d, r.l != 0 ? -1 : 0, t);
            case 78:
            case 79:
            case 80:
                return SingleAndLong(l.d, r.l, t);
            case 81:
                return SingleAndSingle(l.d, r.d, t);
            // The left long goes through DataOpt.getVBDate, and the resulting double is converted
            // by DoubleToLong inside the Double helpers before masking.
            case 82:
            case 83:
                return SingleAndDouble(l.d, r.d, t);
            case 84:
                return SingleAndDouble(l.d, DataOpt.getVBDate(r.l), t);
            case 85:
                return SingleAndString(l.d, (String) r.obj, t);
            case 87:
                return NullAndDouble(l.d, t);
            case 91:
            case 106:
                return DoubleAndLong(l.d, 0, t);
            case 92:
                return DoubleAndLong(l.d, r.l != 0 ? -1 : 0, t);
            case 93:
            // The left operand is l.obj cast to String. Parsing happens in StringAndLong and the
            // other String helpers, so any conversion error comes from
            // VbsDataConvert.StringToDouble.
            case 94:
            case 95:
                return DoubleAndLong(l.d, r.l, t);
            case 96:
                return DoubleAndSingle(l.d, r.d, t);
            case 97:
            case 98:
                return DoubleAndDouble(l.d, r.d, t);
            case 99:
                return DoubleAndDouble(l.d, DataOpt.getVBDate(r.l), t);
            case 100:
                return DoubleAndString(l.d, (String) r.obj, t);
            case 102:
                return NullAndDouble(l.d, t);
            case 107:
                return DoubleAndLong(l.d, r.l != 0 ? -1 : 0, t);
            case 108:
            case 109:
            case 110:
                return DoubleAndLong(l.d, r.l, t);
            case 111:
                return DoubleAndSingle(l.d, r.d, t);
            case 112:
            case 113:
                return DoubleAndDouble(l.d, r.d, t);
            case 114:
                return DoubleAndDouble(l.d, DataOpt.getVBDate(r.l), t);
            case 115:
                return DoubleAndString(l.d, (String) r.obj, t);
            case 117:
                return NullAndDouble(l.d, t);
            case 121:
                return DoubleAndLong(DataOpt.getVBDate(l.l), 0, t);
            case 122:
                return DoubleAndLong(DataOpt.getVBDate(l.l), r.l != 0 ? -1 : 0, t);
            case 123:
            case 124:
            case 125:
                return DoubleAndLong(DataOpt.getVBDate(l.l), r.l, t);
            case 126:
                return DoubleAndSingle(DataOpt.getVBDate(l.l), r.d, t);
            case 127:
            case 128:
                return DoubleAndDouble(DataOpt.getVBDate(l.l), r.d, t);
            case 129:
                return DoubleAndDouble(DataOpt.getVBDate(l.l), DataOpt.getVBDate(r.l), t);
            case 130:
                return DoubleAndString(DataOpt.getVBDate(l.l), (String) r.obj, t);
            case 132:
                return NullAndDouble(DataOpt.getVBDate(l.l), t);
            case 136:
                return StringAndLong((String) l.obj, 0, t);
            case 137:
                return StringAndLong((String) l.obj, r.l != 0 ? -1 : 0, t);
            case 138:
            case 139:
            case 140:
                return StringAndLong((String) l.obj, r.l, t);
            case 141:
                return StringAndSingle((String) l.obj, r.d, t);
            case 142:
            case 143:
                return StringAndDouble((String) l.obj, r.d, t);
            case 144:
                return StringAndDouble((String) l.obj, DataOpt.getVBDate(r.l), t);
            // Two strings go to the String-String overload, which parses both and returns type
            // code 4.
            case 145:
                return and((String) l.obj, (String) r.obj, t);
            case 147:
                return NullAndString((String) l.obj, t);
            // These cases mirror the left-hand Null cases, with the right operand as the value
            // that decides between a typed 0 and type 11.
            case 167:
                return NullAndBol(r.l, t);
            case 168:
                return NullAndByte(r.l, t);
            case 169:
                return NullAndInt(r.l, t);
            case 170:
                return NullAndLong(r.l, t);
            case 171:
            case 172:
            case 173:
                return NullAndDouble(r.d, t);
            case 174:
                return NullAndDouble(DataOpt.getVBDate(r.l), t);
            case 175:
                return NullAndString((String) r.obj, t);
            // Only t.type is set to 11. t.l keeps whatever the caller left in it.
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
                t.type = 11;
                return t;
            // Unmatched pairs are retried on the values from PublicOpt.getDeft for both sides. The
            // retry is recursive, so it ends only when the new pair hits a case or either side
            // comes back as type 32.
            default:
                HalcType deftRight = PublicOpt.getDeft(r);
                HalcType deftLeft = PublicOpt.getDeft(l);
                // If either default value has type 32, the operation fails with HalcExcep code 438
                // and t is not written.
                if (deftRight.type != 32 &&
                        deftLeft.type != 32) {
                    return and(deftLeft, deftRight, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Each boolean becomes -1 or 0. For example, true And false gives -1 & 0 = 0, and true And
     * true gives -1, both with type code 1.
     */
    public static HalcType and(boolean l, boolean r, HalcType t) throws HalcExcep {
        return BolAndBol(l == true ? -1 : 0, r == true ? -1 : 0, t);
    }

    /**
     * The boolean is widened to -1 or 0 and masked with the int, so true And 12 gives 12 with type
     * code 3.
     */
    public static HalcType and(boolean l, int r, HalcType t) throws HalcExcep {
        return IntAndInt(l == true ? -1 : 0, r, t);
    }

    public static HalcType and(int l, boolean r, HalcType t) throws HalcExcep {
        return IntAndInt(l, r == true ? -1 : 0, t);
    }

    /**
     * A boolean paired with a long uses LongAndLong, so the result carries type code 4 rather than
     * the int code 3 used by the int overloads.
     */
    public static HalcType and(boolean l, long r, HalcType t) throws HalcExcep {
        return LongAndLong(l == true ? -1 : 0, r, t);
    }

    public static HalcType and(long l, boolean r, HalcType t) throws HalcExcep {
        return LongAndLong(l, r == true ? -1 : 0, t);
    }

    /**
     * The double goes through DoubleToLong before masking, giving type code 4.
     */
    public static HalcType and(boolean l, double r, HalcType t) throws HalcExcep {
        return LongAndDouble(l == true ? -1 : 0, r, t);
    }

    public static HalcType and(double l, boolean r, HalcType t) throws HalcExcep {
        return DoubleAndLong(l, r == true ? -1 : 0, t);
    }

    public static HalcType and(boolean l, String r, HalcType t) throws HalcExcep {
        return LongAndString(l == true ? -1 : 0, r, t);
    }

    public static HalcType and(String l, boolean r, HalcType t) throws HalcExcep {
        return StringAndLong(l, r == true ? -1 : 0, t);
    }

    /**
     * Unlike and(int, int), pairing an int with a string produces type code 4, because
     * StringAndLong converts through a double.
     */
    public static HalcType and(String l, int r, HalcType t) throws HalcExcep {
        return StringAndLong(l, r, t);
    }

    public static HalcType and(int l, String r, HalcType t) throws HalcExcep {
        return LongAndString(l, r, t);
    }

    public static HalcType and(String l, long r, HalcType t) throws HalcExcep {
        return StringAndLong(l, r, t);
    }

    public static HalcType and(long l, String r, HalcType t) throws HalcExcep {
        return LongAndString(l, r, t);
    }

    public static HalcType and(String l, double r, HalcType t) throws HalcExcep {
        return StringAndDouble(l, r, t);
    }

    public static HalcType and(double l, String r, HalcType t) throws HalcExcep {
        return DoubleAndString(l, r, t);
    }

    /**
     * Two ints are masked directly. For example, 12 And 10 gives 8, tagged type code 3.
     */
    public static HalcType and(int l, int r, HalcType t) throws HalcExcep {
        return IntAndInt(l, r, t);
    }

    /**
     * Plain longs are masked as is. For example, 12 And 10 gives 8, tagged type code 4.
     */
    public static HalcType and(long l, long r, HalcType t) throws HalcExcep {
        return LongAndLong(l, r, t);
    }

    /**
     * Both doubles are converted by DoubleToLong before the mask, so the fractional part is
     * handled by that converter and not here.
     */
    public static HalcType and(double l, double r, HalcType t) throws HalcExcep {
        return DoubleAndDouble(l, r, t);
    }

    /**
     * The boolean is mapped to -1 or 0 and the HalcType side is resolved by HalcTypeAndBol.
     */
    public static HalcType and(HalcType l, boolean r, HalcType t) throws HalcExcep {
        return HalcTypeAndBol(l, r == true ? -1 : 0, t);
    }

    public static HalcType and(boolean l, HalcType r, HalcType t) throws HalcExcep {
        return BolAndHalcType(l == true ? -1 : 0, r, t);
    }

    /**
     * The int is kept as a long and the HalcType side is resolved by HalcTypeAndInt, so plain int
     * pairings end in type code 3.
     */
    public static HalcType and(HalcType l, int r, HalcType t) throws HalcExcep {
        return HalcTypeAndInt(l, r, t);
    }

    public static HalcType and(int l, HalcType r, HalcType t) throws HalcExcep {
        return IntAndHalcType(l, r, t);
    }

    /**
     * Masks an already normalised boolean long (-1 or 0) with a HalcType, switching on
     * PublicOpt.getTrueType. Type 0 counts as 0. Type 1 is normalised and keeps the boolean result
     * code. Types 2 and 3 give type code 3, and wider numeric types give code 4.
     */
    public static HalcType BolAndHalcType(long l, HalcType r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(r)) {
            case 0:
                return IntAndInt(l, 0, t);
            case 1:
                return BolAndBol(l, r.l != 0 ? -1 : 0, t);
            case 2:
            case 3:
                return IntAndInt(l, r.l, t);
            case 4:
                return LongAndLong(l, r.l, t);
            case 5:
                return LongAndSingle(l, r.d, t);
            case 6:
            case 7:
                return LongAndDouble(l, r.d, t);
            case 8:
                return LongAndDouble(l, DataOpt.getVBDate(r.l), t);
            case 9:
                return LongAndString(l, (String) r.obj, t);
            // A Null right side with l = 0 gives a boolean 0. With l = -1 it gives type 11.
            case 11:
                return NullAndBol(l, t);
            // An unknown true type is retried with the value's default. That value must not have
            // type 32, or error 438 is raised.
            default:
                HalcType deft = PublicOpt.getDeft(r);
                if (deft.type != 32) {
                    return BolAndHalcType(l, deft, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Mirror of BolAndHalcType with the HalcType on the left. Single values go through
     * SingleAndLong, and dates go through getVBDate then DoubleAndLong.
     */
    public static HalcType HalcTypeAndBol(HalcType l, long r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(l)) {
            case 0:
                return IntAndInt(0, r, t);
            case 1:
                return BolAndBol(l.l != 0 ? -1 : 0, r, t);
            case 2:
            case 3:
                return IntAndInt(l.l, r, t);
            case 4:
                return LongAndLong(l.l, r, t);
            case 5:
                return SingleAndLong(l.d, r, t);
            case 6:
            case 7:
                return DoubleAndLong(l.d, r, t);
            case 8:
                return DoubleAndLong(DataOpt.getVBDate(l.l), r, t);
            case 9:
                return StringAndLong((String) l.obj, r, t);
            case 11:
                return NullAndBol(r, t);
            default:
                HalcType deft = PublicOpt.getDeft(l);
                if (deft.type != 32) {
                    return HalcTypeAndBol(deft, r, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Masks an int-valued long with a HalcType. Small integer types keep type code 3, while long,
     * floating, date and string right sides widen the result to type code 4.
     */
    public static HalcType IntAndHalcType(long l, HalcType r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(r)) {
            case 0:
                return IntAndInt(l, 0, t);
            case 1:
                return IntAndInt(l, r.l != 0 ? -1 : 0, t);
            case 2:
            case 3:
                return IntAndInt(l, r.l, t);
            case 4:
                return LongAndLong(l, r.l, t);
            case 5:
                return LongAndSingle(l, r.d, t);
            case 6:
            case 7:
                return LongAndDouble(l, r.d, t);
            case 8:
                return LongAndDouble(l, DataOpt.getVBDate(r.l), t);
            case 9:
                return LongAndString(l, (String) r.obj, t);
            // Null on the right with a left value of 0 gives an int 0. Any other left value gives
            // type 11.
            case 11:
                return NullAndInt(l, t);
            default:
                HalcType deft = PublicOpt.getDeft(r);
                if (deft.type != 32) {
                    return IntAndHalcType(l, deft, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Mirror of IntAndHalcType with the HalcType on the left and the int on the right, with the
     * same result type codes.
     */
    public static HalcType HalcTypeAndInt(HalcType l, long r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(l)) {
            case 0:
                return IntAndInt(0, r, t);
            case 1:
                return IntAndInt(l.l != 0 ? -1 : 0, r, t);
            case 2:
            case 3:
                return IntAndInt(l.l, r, t);
            case 4:
                return LongAndLong(l.l, r, t);
            case 5:
                return SingleAndLong(l.d, r, t);
            case 6:
            case 7:
                return DoubleAndLong(l.d, r, t);
            case 8:
                return DoubleAndLong(DataOpt.getVBDate(l.l), r, t);
            case 9:
                return StringAndLong((String) l.obj, r, t);
            case 11:
                return NullAndInt(r, t);
            default:
                HalcType deft = PublicOpt.getDeft(l);
                if (deft.type != 32) {
                    return HalcTypeAndInt(deft, r, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Long version. True types 2 to 4 all go through LongAndLong, so even small integer HalcTypes
     * give type code 4 here.
     */
    public static HalcType and(HalcType l, long r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(l)) {
            case 0:
                return LongAndLong(0, r, t);
            case 1:
                return LongAndLong(l.l != 0 ? -1 : 0, r, t);
            case 2:
            case 3:
            case 4:
                return LongAndLong(l.l, r, t);
            case 5:
                return SingleAndLong(l.d, r, t);
            case 6:
            case 7:
                return DoubleAndLong(l.d, r, t);
            case 8:
                return DoubleAndLong(DataOpt.getVBDate(l.l), r, t);
            case 9:
                return StringAndLong((String) l.obj, r, t);
            case 11:
                return NullAndLong(r, t);
            default:
                HalcType deft = PublicOpt.getDeft(l);
                if (deft.type != 32) {
                    return and(deft, r, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Mirror of the previous method with the long on the left.
     */
    public static HalcType and(long l, HalcType r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(r)) {
            case 0:
                return LongAndLong(l, 0, t);
            case 1:
                return LongAndLong(l, r.l != 0 ? -1 : 0, t);
            case 2:
            case 3:
            case 4:
                return LongAndLong(l, r.l, t);
            case 5:
                return LongAndSingle(l, r.d, t);
            case 6:
            case 7:
                return LongAndDouble(l, r.d, t);
            case 8:
                return LongAndDouble(l, DataOpt.getVBDate(r.l), t);
            case 9:
                return LongAndString(l, (String) r.obj, t);
            case 11:
                return NullAndLong(l, t);
            default:
                HalcType deft = PublicOpt.getDeft(r);
                if (deft.type != 32) {
                    return and(l, deft, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Double version. True type 0 passes 0.0 into DoubleAndDouble. True types 5 to 7 all read l.d
     * with DoubleToLong, so a single value here is not converted by FloatToLong.
     */
    public static HalcType and(HalcType l, double r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(l)) {
            case 0:
                return DoubleAndDouble(0, r, t);
            case 1:
                return LongAndDouble(l.l != 0 ? -1 : 0, r, t);
            case 2:
            case 3:
            case 4:
                return LongAndDouble(l.l, r, t);
            case 5:
            case 6:
            case 7:
                return DoubleAndDouble(l.d, r, t);
            case 8:
                return DoubleAndDouble(DataOpt.getVBDate(l.l), r, t);
            case 9:
                return StringAndDouble((String) l.obj, r, t);
            // Null with the double r decides through NullAndDouble: a value that converts to 0
            // gives long 0, and anything else gives type 11.
            case 11:
                return NullAndDouble(r, t);
            default:
                HalcType deft = PublicOpt.getDeft(l);
                if (deft.type != 32) {
                    return and(deft, r, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Mirror of the previous method with the double on the left.
     */
    public static HalcType and(double l, HalcType r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(r)) {
            case 0:
                return DoubleAndDouble(l, 0, t);
            case 1:
                return DoubleAndLong(l, r.l != 0 ? -1 : 0, t);
            case 2:
            case 3:
            case 4:
                return DoubleAndLong(l, r.l, t);
            case 5:
            case 6:
            case 7:
                return DoubleAndDouble(l, r.d, t);
            case 8:
                return DoubleAndDouble(l, DataOpt.getVBDate(r.l), t);
            case 9:
                return DoubleAndString(l, (String) r.obj, t);
            case 11:
                return NullAndDouble(l, t);
            default:
                HalcType deft = PublicOpt.getDeft(r);
                if (deft.type != 32) {
                    return and(l, deft, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * String version. The HalcType side is converted as in the other overloads, and the string is
     * parsed by the String helpers.
     */
    public static HalcType and(HalcType l, String r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(l)) {
            case 0:
                return LongAndString(0, r, t);
            case 1:
                return LongAndString(l.l != 0 ? -1 : 0, r, t);
            case 2:
            case 3:
            case 4:
                return LongAndString(l.l, r, t);
            case 5:
            case 6:
            case 7:
                return DoubleAndString(l.d, r, t);
            case 8:
                return DoubleAndString(DataOpt.getVBDate(l.l), r, t);
            // A string on both sides delegates to the String-String overload.
            case 9:
                return and((String) l.obj, r, t);
            case 11:
                return NullAndString(r, t);
            default:
                HalcType deft = PublicOpt.getDeft(l);
                if (deft.type != 32) {
                    return and(deft, r, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Mirror of the previous method with the string on the left.
     */
    public static HalcType and(String l, HalcType r, HalcType t) throws HalcExcep {
        switch (PublicOpt.getTrueType(r)) {
            case 0:
                return StringAndLong(l, 0, t);
            case 1:
                return StringAndLong(l, r.l != 0 ? -1 : 0, t);
            case 2:
            case 3:
            case 4:
                return StringAndLong(l, r.l, t);
            case 5:
            case 6:
            case 7:
                return StringAndDouble(l, r.d, t);
            case 8:
                return StringAndDouble(l, DataOpt.getVBDate(r.l), t);
            case 9:
                return and(l, (String) r.obj, t);
            case 11:
                return NullAndString(l, t);
            default:
                HalcType deft = PublicOpt.getDeft(r);
                if (deft.type != 32) {
                    return and(l, deft, t);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }
    }

    /**
     * Both strings are parsed with StringToDouble, then converted with DoubleToLong and masked.
     * The result is always type code 4, whatever the text looked like. For example, strings that
     * parse to 12.0 and 10.0 give 12 & 10 = 8. A parse failure throws before t is modified.
     */
    public static HalcType and(String l, String r, HalcType t) throws HalcExcep {
        double sl = 0;
        double sr = 0;
        sl = VbsDataConvert.StringToDouble(l);
        sr = VbsDataConvert.StringToDouble(r);
        long ll = VbsDataConvert.DoubleToLong(sl);
        long lr = VbsDataConvert.DoubleToLong(sr);
        long lt = ll & lr;
        t.type = 4;
        t.l = lt;
        return t;
    }

    /**
     * Ands two longs already normalised to -1 or 0 and tags the result type code 1. For example,
     * -1 & 0 = 0 and -1 & -1 = -1.
     */
    private static HalcType BolAndBol(long l, long r, HalcType t) throws HalcExcep {
        long lt = l & r;
        t.type = 1;
        t.l = lt;
        return t;
    }

    /**
     * Same mask as the other integer helpers, differing only in the type code 2 written to t.
     */
    private static HalcType ByteAndByte(long l, long r, HalcType t) throws HalcExcep {
        long lt = l & r;
        t.type = 2;
        t.l = lt;
        return t;
    }

    /**
     * Integer mask tagged type code 3. The long is stored as is, without narrowing.
     */
    private static HalcType IntAndInt(long l, long r, HalcType t) throws HalcExcep {
        long lt = l & r;
        t.type = 3;
        t.l = lt;
        return t;
    }

    /**
     * Integer mask tagged type code 4. Every floating and string helper below funnels into this
     * result code.
     */
    private static HalcType LongAndLong(long l, long r, HalcType t) throws HalcExcep {
        long lt = l & r;
        t.type = 4;
        t.l = lt;
        return t;
    }

    /**
     * The double argument is converted with VbsDataConvert.FloatToLong, not DoubleToLong, before
     * masking.
     */
    private static HalcType LongAndSingle(long l, double r, HalcType t) throws HalcExcep {
        long lt = l & VbsDataConvert.FloatToLong(r);
        t.type = 4;
        t.l = lt;
        return t;
    }

    private static HalcType SingleAndLong(double l, long r, HalcType t) throws HalcExcep {
        long lt = VbsDataConvert.FloatToLong(l) & r;
        t.type = 4;
        t.l = lt;
        return t;
    }

    /**
     * Both operands are converted with FloatToLong. The result is a long with type code 4, not a
     * floating value.
     */
    private static HalcType SingleAndSingle(double l, double r, HalcType t) throws HalcExcep {
        long lon = VbsDataConvert.FloatToLong(l);
        long ron = VbsDataConvert.FloatToLong(r);
        long lt = lon & ron;
        t.type = 4;
        t.l = lt;
        return t;
    }

    /**
     * The double is converted with DoubleToLong, so any rounding or range error raised by that
     * converter propagates from here.
     */
    private static HalcType LongAndDouble(long l, double r, HalcType t) throws HalcExcep {
        long lt = l & VbsDataConvert.DoubleToLong(r);
        t.type = 4;
        t.l = lt;
        return t;
    }

    private static HalcType DoubleAndLong(double l, long r, HalcType t) throws HalcExcep {
        long lt = VbsDataConvert.DoubleToLong(l) & r;
        t.type = 4;
        t.l = lt;
        return t;
    }

    private static HalcType DoubleAndDouble(double l, double r, HalcType t) throws HalcExcep {
        long lon = VbsDataConvert.DoubleToLong(l);
        long ron = VbsDataConvert.DoubleToLong(r);
        long lt = lon & ron;
        t.type = 4;
        t.l = lt;
        return t;
    }

    /**
     * Mixed pair: the left operand uses FloatToLong and the right uses DoubleToLong, matching how
     * the dispatcher split single and double sources.
     */
    private static HalcType SingleAndDouble(double l, double r, HalcType t) throws HalcExcep {
        long lon = VbsDataConvert.FloatToLong(l);
        long ron = VbsDataConvert.DoubleToLong(r);
        long lt = lon & ron;
        t.type = 4;
        t.l = lt;
        return t;
    }

    /**
     * Mirror of SingleAndDouble with the converters swapped by side.
     */
    private static HalcType DoubleAndSingle(double l, double r, HalcType t) throws HalcExcep {
        long lon = VbsDataConvert.DoubleToLong(l);
        long ron = VbsDataConvert.FloatToLong(r);
        long lt = lon & ron;
        t.type = 4;
        t.l = lt;
        return t;
    }

    /**
     * The string is parsed to a double first, then handled exactly like a numeric double operand.
     */
    private static HalcType LongAndString(long l, String r, HalcType t) throws HalcExcep {
        double sr = 0;
        sr = VbsDataConvert.StringToDouble(r);
        return LongAndDouble(l, sr, t);
    }

    /**
     * Mirror of LongAndString with the string on the left.
     */
    private static HalcType StringAndLong(String l, long r, HalcType t) throws HalcExcep {
        double sl = 0;
        sl = VbsDataConvert.StringToDouble(l);
        return DoubleAndLong(sl, r, t);
    }

    /**
     * After parsing, the string side goes through DoubleToLong while the single side keeps
     * FloatToLong.
     */
    private static HalcType SingleAndString(double l, String r, HalcType t) throws HalcExcep {
        double sr = 0;
        sr = VbsDataConvert.StringToDouble(r);
        return SingleAndDouble(l, sr, t);
    }

    /**
     * Mirror of SingleAndString with the string on the left.
     */
    private static HalcType StringAndSingle(String l, double r, HalcType t) throws HalcExcep {
        double sl = 0;
        sl = VbsDataConvert.StringToDouble(l);
        return DoubleAndSingle(sl, r, t);
    }

    /**
     * The parsed string and the double are both converted with DoubleToLong in DoubleAndDouble.
     */
    private static HalcType DoubleAndString(double l, String r, HalcType t) throws HalcExcep {
        double sr = 0;
        sr = VbsDataConvert.StringToDouble(r);
        return DoubleAndDouble(l, sr, t);
    }

    /**
     * Mirror of DoubleAndString with the string on the left.
     */
    private static HalcType StringAndDouble(String l, double r, HalcType t) throws HalcExcep {
        double sl = 0;
        sl = VbsDataConvert.StringToDouble(l);
        return DoubleAndDouble(sl, r, t);
    }

    // Null And 0 gives 0 of the other operand's type, anything else gives Null
    private static HalcType NullAndBol(long value, HalcType t) throws HalcExcep {
        // Only an exact 0 takes this branch. Any nonzero value, including -1 from a true boolean,
        // yields type 11 and leaves t.l unchanged.
        if (value == 0) {
            t.type = 1;
            t.l = value;
        } else {
            t.type = 11;
        }
        return t;
    }

    /**
     * Same rule as NullAndBol, except that the zero result is tagged type code 2.
     */
    private static HalcType NullAndByte(long value, HalcType t) throws HalcExcep {
        if (value == 0) {
            t.type = 2;
            t.l = value;
        } else {
            t.type = 11;
        }
        return t;
    }

    /**
     * Same rule, except that the zero result is tagged type code 3.
     */
    private static HalcType NullAndInt(long value, HalcType t) throws HalcExcep {
        if (value == 0) {
            t.type = 3;
            t.l = value;
        } else {
            t.type = 11;
        }
        return t;
    }

    /**
     * Same rule with type code 4. The double and string variants end here, so their zero result is
     * always a long.
     */
    private static HalcType NullAndLong(long value, HalcType t) throws HalcExcep {
        if (value == 0) {
            t.type = 4;
            t.l = value;
        } else {
            t.type = 11;
        }
        return t;
    }

    /**
     * The double is converted with DoubleToLong first, so the test is on the converted long, not
     * on the double being exactly 0.0.
     */
    private static HalcType NullAndDouble(double value, HalcType t) throws HalcExcep {
        return NullAndLong(VbsDataConvert.DoubleToLong(value), t);
    }

    /**
     * The string is parsed to a double, then to a long. Text that converts to 0 yields long 0, and
     * any other value yields type 11.
     */
    private static HalcType NullAndString(String value, HalcType t) throws HalcExcep {
        double sr = 0;
        sr = VbsDataConvert.StringToDouble(value);
        return NullAndDouble(sr, t);
    }
}
