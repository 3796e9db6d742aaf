/*
 * Performs integer division on dynamically typed operands. Each entry point reduces its operands
 * to a long, a double or a String and hands them to a private worker. The worker converts them to
 * whole numbers, throws code 11 for a zero divisor and code 6 for operands outside the signed
 * 32-bit range, then truncates the quotient toward zero. It writes a type code and the quotient
 * into the caller's holder c and returns that same c. Booleans map to -1 for true and 0 for false,
 * strings go through VbsDataConvert.StringToDouble, and date values through DataOpt.getVBDate. An
 * unmatched HalcType kind is replaced by PublicOpt.getDeft and the call is retried, ending in code
 * 438 when the default has type code 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Every method is static, keeps no state and returns the c it was given, mutated in place, so
 * callers must pass a non-null c and expect its type and l fields to be overwritten.
 */
public class VbsIntDiv {
    /**
     * Dispatches on the index Opttable.getTableIndex computes for the pair (a, b). Each case reads
     * l, d or obj from each operand as that pairing requires and forwards to one worker, so the
     * case decides both the conversions applied and the result type code.
     */
    public static HalcType intdiv(HalcType a, HalcType b, HalcType c) throws HalcExcep {
        switch (Opttable.getTableIndex(a, b)) {
            case 1:
                new HalcExcep(11, "Division by zero", null);
                break;
            case 2:
                break;
            case 3:
            case 4:
                // Cases 3 and 4 divide a constant 0 by b.l, so the quotient is 0 unless b.l is 0
                // (code 11) or outside the 32-bit range (code 6).
                return IntIntDivInt(0, b.l, c);
            case 5:
                return LongIntDivLong(0, b.l, c);
            case 6:
                return LongIntDivSingle(0, b.d, c);
            case 7:
            case 8:
                return LongIntDivDouble(0, b.d, c);
            case 9:
                // Date values stored in l are turned into a double by DataOpt.getVBDate before
                // entering the double-based worker.
                return LongIntDivDouble(0, DataOpt.getVBDate(b.l), c);
            case 10:
                return LongIntDivString(0, (String) b.obj, c);
            // This index and 166 through 180, like every other branch that only sets c.type to 11,
            // skip division entirely. No zero test runs and c.l keeps whatever it held before.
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
                c.type = 11;
                return c;
            case 16:
                // The left operand here is a flag, so any nonzero a.l becomes -1 and zero becomes
                // 0. The divisor is fixed at 0, so this case always ends in the division-by-zero
                // exception.
                return IntIntDivInt((a.l != 0) ? -1 : 0, 0, c);
            case 17:
                // Both operands are flags: for example a.l = 1 and b.l = 5 give -1 divided by -1 =
                // 1, and a zero b.l throws code 11.
                return IntIntDivInt((a.l != 0) ? -1 : 0, (b.l != 0) ? -1 : 0, c);
            case 18:
            case 19:
                return IntIntDivInt((a.l != 0) ? -1 : 0, b.l, c);
            case 20:
                return LongIntDivLong((a.l != 0) ? -1 : 0, b.l, c);
            case 21:
                return LongIntDivSingle((a.l != 0) ? -1 : 0, b.d, c);
            case 22:
            case 23:
                return LongIntDivDouble((a.l != 0) ? -1 : 0, b.d, c);
            case 24:
                return LongIntDivDouble((a.l != 0) ? -1 : 0, DataOpt.getVBDate(b.l), c);
            case 25:
                return LongIntDivString((a.l != 0) ? -1 : 0, (String) b.obj, c);
            case 27:
                c.type = 11;
                return c;
            case 31:
            case 46:
                // Cases 31 and 46 pass 0 as divisor, so IntIntDivInt always throws code 11 for
                // them.
                return IntIntDivInt(a.l, 0, c);
            case 32:
                return IntIntDivInt(a.l, (b.l != 0) ? -1 : 0, c);
            case 33:
                // Only this pairing uses ByteIntDivByte, which tests for zero but not for range
                // and tags the result with type code 2 rather than 3.
                return ByteIntDivByte(a.l, b.l, c);
            case 34:
                // Two whole-number operands go to IntIntDivInt and yield type code 3. For example,
                // 7 and -2 give -3 because Java long division truncates toward zero.
                return IntIntDivInt(a.l, b.l, c);
            case 35:
                // Pairings involving the wider whole-number kind go to LongIntDivLong, which
                // applies the same checks but writes type code 4.
                return LongIntDivLong(a.l, b.l, c);
            case 36:
                // A divisor held in d is turned into a whole number by VbsDataConvert.FloatToLong
                // inside LongIntDivSingle before dividing.
                return LongIntDivSingle(a.l, b.d, c);
            case 37:
            case 38:
                return LongIntDivDouble(a.l, b.d, c);
            case 39:
                return LongIntDivDouble(a.l, DataOpt.getVBDate(b.l), c);
            case 40:
                return LongIntDivString(a.l, (String) b.obj, c);
            case 42:
                c.type = 11;
                return c;
            case 47:
                return IntIntDivInt(a.l, (b.l != 0) ? -1 : 0, c);
            case 48:
            case 49:
                return IntIntDivInt(a.l, b.l, c);
            case 50:
                return LongIntDivLong(a.l, b.l, c);
            case 51:
                return LongIntDivSingle(a.l, b.d, c);
            case 52:
            case 53:
                return LongIntDivDouble(a.l, b.d, c);
            case 54:
                return LongIntDivDouble(a.l, DataOpt.getVBDate(b.l), c);
            case 55:
                return LongIntDivString(a.l, (String) b.obj, c);
            case 57:
                c.type = 11;
                return c;
            case 61:
                return LongIntDivLong(a.l, 0, c);
            case 62:
                return LongIntDivLong(a.l, (b.l != 0) ? -1 : 0, c);
            case 63:
            case 64:
            case 65:
                return LongIntDivLong(a.l, b.l, c);
            case 66:
                return LongIntDivSingle(a.l, b.d, c);
            case 67:
            case 68:
                return LongIntDivDouble(a.l, b.d, c);
            case 69:
                return LongIntDivDouble(a.l, DataOpt.getVBDate(b.l), c);
            case 70:
                return LongIntDivString(a.l, (String) b.obj, c);
            case 72:
                c.type = 11;
                return c;
            case 76:
                // The dividend comes from a.d and the divisor is 0, so SingleIntDivLong throws
                // code 11 before a is even converted.
                return SingleIntDivLong(a.d, 0, c);
            case 77:
                return SingleIntDivLong(a.d, (b.l != 0) ? -1 : 0, c);
            case 78:
            case 79:
            case 80:
                return SingleIntDivLong(a.d, b.l, c);
            case 81:
                return SingleIntDivSingle(a.d, b.d, c);
            case 82:
            case 83:
                return SingleIntDivDouble(a.d, b.d, c);
            case 84:
                return SingleIntDivDouble(a.d, DataOpt.getVBDate(b.l), c);
            case 85:
                return SingleIntDivString(a.d, (String) b.obj, c);
            case 87:
                c.type = 11;
                return c;
            case 91:
            case 106:
            case 121:
                // Indexes 91, 106 and 121 all divide a.d by 0 and so always throw code 11.
                return DoubleIntDivLong(a.d, 0, c);
            case 92:
                return DoubleIntDivLong(a.d, (b.l != 0) ? -1 : 0, c);
            case 93:
            case 94:
            case 95:
                return DoubleIntDivLong(a.d, b.l, c);
            case 96:
                return DoubleIntDivSingle(a.d, b.d, c);
            case 97:
            case 98:
                return DoubleIntDivDouble(a.d, b.d, c);
            case 99:
                return DoubleIntDivDouble(a.d, DataOpt.getVBDate(b.l), c);
            case 100:
                return DoubleIntDivString(a.d, (String) b.obj, c);
            case 102:
                c.type = 11;
                return c;
            case 107:
                return DoubleIntDivLong(a.d, (b.l != 0) ? -1 : 0, c);
            case 108:
            case 109:
            case 110:
                return DoubleIntDivLong(a.d, b.l, c);
            case 111:
                return DoubleIntDivSingle(a.d, b.d, c);
            case 112:
            case 113:
                return DoubleIntDivDouble(a.d, b.d, c);
            case 114:
                return DoubleIntDivDouble(a.d, DataOpt.getVBDate(b.l), c);
            case 115:
                return DoubleIntDivString(a.d, (String) b.obj, c);
            case 117:
                c.type = 11;
                return c;
            case 122:
                // Rows from here through 130 read a date from a.l and convert it with
                // DataOpt.getVBDate before the double-based workers.
                return DoubleIntDivLong(DataOpt.getVBDate(a.l), (b.l != 0) ? -1 : 0, c);
            case 123:
            case 124:
            case 125:
                return DoubleIntDivLong(DataOpt.getVBDate(a.l), b.l, c);
            case 126:
                return DoubleIntDivSingle(DataOpt.getVBDate(a.l), b.d, c);
            case 127:
            case 128:
                return DoubleIntDivDouble(DataOpt.getVBDate(a.l), b.d, c);
            case 129:
                return DoubleIntDivDouble(DataOpt.getVBDate(a.l), DataOpt.getVBDate(b.l), c);
            case 130:
                return DoubleIntDivString(DataOpt.getVBDate(a.l), (String) b.obj, c);
            case 132:
                c.type = 11;
                return c;
            case 136:
                return StringIntDivLong((String) a.obj, 0, c);
            case 137:
                return StringIntDivLong((String) a.obj, (b.l != 0) ? -1 : 0, c);
            case 138:
            case 139:
            case 140:
                return StringIntDivLong((String) a.obj, b.l, c);
            case 141:
                return StringIntDivSingle((String) a.obj, b.d, c);
            case 142:
            case 143:
                return StringIntDivDouble((String) a.obj, b.d, c);
            case 144:
                return StringIntDivDouble((String) a.obj, DataOpt.getVBDate(b.l), c);
            case 145:
                // Two strings go to intdiv(String, String), which converts both through
                // StringToDouble and DoubleToLong.
                return intdiv((String) a.obj, (String) b.obj, c);
            case 147:
                c.type = 11;
                return c;
            default:
                // fall back to the default values of both operands
                HalcType a1 = PublicOpt.getDeft(a);
                HalcType b1 = PublicOpt.getDeft(b);
                // If either default has type code 32, the call ends with code 438. Otherwise the
                // whole two-operand dispatch reruns on the defaults, so a default that again falls
                // to this branch recurses once more.
                if ((a1.type != 32) && (b1.type != 32))
                    return intdiv(a1, b1, c);
                throw new HalcExcep(438, null, null);
        }
        // Reached only by indexes 1 and 2, which break out of the switch. It divides 0 by b's flag
        // value (-1 or 0), giving 0 when b.l is nonzero and code 11 when b.l is 0.
        return IntIntDivInt(0, (b.l != 0) ? -1 : 0, c);
    }

    public static HalcType intdiv(boolean a, boolean b, HalcType c) throws HalcExcep {
        // The mapped flags are ints, so this delegates to intdiv(int, int, HalcType). True and
        // false give -1 divided by 0, which throws code 11, while true and true give 1 with type
        // code 3.
        return intdiv((a) ? -1 : 0, (b) ? -1 : 0, c);
    }

    public static HalcType intdiv(boolean a, int b, HalcType c) throws HalcExcep {
        return IntIntDivInt((a) ? -1 : 0, b, c);
    }

    public static HalcType intdiv(int a, boolean b, HalcType c) throws HalcExcep {
        return IntIntDivInt(a, (b) ? -1 : 0, c);
    }

    public static HalcType intdiv(boolean a, long b, HalcType c) throws HalcExcep {
        // Mapped flags go through LongIntDivLong here, so the result carries type code 4 even
        // though -1 and 0 fit the narrower kind.
        return LongIntDivLong((a) ? -1 : 0, b, c);
    }

    public static HalcType intdiv(long a, boolean b, HalcType c) throws HalcExcep {
        return LongIntDivLong(a, (b) ? -1 : 0, c);
    }

    public static HalcType intdiv(boolean a, double b, HalcType c) throws HalcExcep {
        // The double divisor is converted by DoubleToLong inside LongIntDivDouble, and a divisor
        // that converts to 0 throws code 11.
        return LongIntDivDouble((a) ? -1 : 0, b, c);
    }

    public static HalcType intdiv(double a, boolean b, HalcType c) throws HalcExcep {
        return DoubleIntDivLong(a, (b) ? -1 : 0, c);
    }

    public static HalcType intdiv(boolean a, String b, HalcType c) throws HalcExcep {
        return LongIntDivString((a) ? -1 : 0, b, c);
    }

    public static HalcType intdiv(String a, boolean b, HalcType c) throws HalcExcep {
        return StringIntDivLong(a, (b) ? -1 : 0, c);
    }

    public static HalcType intdiv(String a, int b, HalcType c) throws HalcExcep {
        // String operands here and in the following string overloads are parsed with
        // StringToDouble, then converted with DoubleToLong before dividing.
        return StringIntDivLong(a, b, c);
    }

    public static HalcType intdiv(int a, String b, HalcType c) throws HalcExcep {
        return LongIntDivString(a, b, c);
    }

    public static HalcType intdiv(String a, long b, HalcType c) throws HalcExcep {
        return StringIntDivLong(a, b, c);
    }

    public static HalcType intdiv(long a, String b, HalcType c) throws HalcExcep {
        return LongIntDivString(a, b, c);
    }

    public static HalcType intdiv(String a, double b, HalcType c) throws HalcExcep {
        return StringIntDivDouble(a, b, c);
    }

    public static HalcType intdiv(double a, String b, HalcType c) throws HalcExcep {
        return DoubleIntDivString(a, b, c);
    }

    public static HalcType intdiv(int a, int b, HalcType c) throws HalcExcep {
        return IntIntDivInt(a, b, c);
    }

    public static HalcType intdiv(long a, long b, HalcType c) throws HalcExcep {
        return LongIntDivLong(a, b, c);
    }

    public static HalcType intdiv(double a, double b, HalcType c) throws HalcExcep {
        // Both doubles go through DoubleToLong. For example, 9.0 and 2.0 yield 4 with type code 4,
        // provided the conversion keeps those whole values.
        return DoubleIntDivDouble(a, b, c);
    }

    public static HalcType intdiv(HalcType a, boolean b, HalcType c) throws HalcExcep {
        // Routes through HalcTypeIntDivInt, so a narrow whole-number left operand yields type code
        // 3 rather than 4.
        return HalcTypeIntDivInt(a, (b) ? -1 : 0, c);
    }

    public static HalcType intdiv(boolean a, HalcType b, HalcType c) throws HalcExcep {
        return IntIntDivHalcType((a) ? -1 : 0, b, c);
    }

    public static HalcType intdiv(HalcType a, int b, HalcType c) throws HalcExcep {
        return HalcTypeIntDivInt(a, b, c);
    }

    public static HalcType intdiv(int a, HalcType b, HalcType c) throws HalcExcep {
        return IntIntDivHalcType(a, b, c);
    }

    /**
     * Divides a plain whole number by a HalcType, with PublicOpt.getTrueType(b) choosing how b's
     * value is read. Kinds 2 and 3 keep the narrower type code 3 result, while kind 4 goes to
     * LongIntDivLong and gets type code 4.
     */
    public static HalcType IntIntDivHalcType(long a, HalcType b, HalcType c) throws HalcExcep {
        switch (PublicOpt.getTrueType(b)) {
            case 0:
                // Kind 0 is treated as a zero divisor, so this branch always throws code 11.
                return IntIntDivInt(a, 0, c);
            case 1:
                return IntIntDivInt(a, (b.l != 0) ? -1 : 0, c);
            case 2:
            case 3:
                return IntIntDivInt(a, b.l, c);
            case 4:
                return LongIntDivLong(a, b.l, c);
            case 5:
                return LongIntDivSingle(a, b.d, c);
            case 6:
            case 7:
                return LongIntDivDouble(a, b.d, c);
            case 8:
                return LongIntDivDouble(a, DataOpt.getVBDate(b.l), c);
            case 9:
                return LongIntDivString(a, (String) b.obj, c);
            // Kind 11 returns type code 11 at once without dividing or testing for zero.
            case 11:
                c.type = 11;
                return c;
            default:
                // Unmatched kinds are replaced by b's default and retried. Type code 32 from
                // getDeft ends the chain with code 438.
                HalcType b1 = PublicOpt.getDeft(b);
                if (b1.type != 32)
                    return IntIntDivHalcType(a, b1, c);
                throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Mirrors IntIntDivHalcType with the HalcType on the left. Kind 0 acts as a zero dividend, so
     * its result is 0 unless b is 0 or outside the 32-bit range.
     */
    public static HalcType HalcTypeIntDivInt(HalcType a, long b, HalcType c) throws HalcExcep {
        switch (PublicOpt.getTrueType(a)) {
            case 0:
                return IntIntDivInt(0, b, c);
            case 1:
                return IntIntDivInt((a.l != 0) ? -1 : 0, b, c);
            case 2:
            case 3:
                return IntIntDivInt(a.l, b, c);
            case 4:
                return LongIntDivLong(a.l, b, c);
            case 5:
                return SingleIntDivLong(a.d, b, c);
            case 6:
            case 7:
                return DoubleIntDivLong(a.d, b, c);
            case 8:
                return DoubleIntDivLong(DataOpt.getVBDate(a.l), b, c);
            case 9:
                return StringIntDivLong((String) a.obj, b, c);
            case 11:
                c.type = 11;
                return c;
            default:
                HalcType a1 = PublicOpt.getDeft(a);
                if (a1.type != 32)
                    return HalcTypeIntDivInt(a1, b, c);
                throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Unlike HalcTypeIntDivInt, this sends kinds 2 through 4 all to LongIntDivLong. Every
     * whole-number left operand therefore yields type code 4 here.
     */
    public static HalcType intdiv(HalcType a, long b, HalcType c) throws HalcExcep {
        switch (PublicOpt.getTrueType(a)) {
            case 0:
                return LongIntDivLong(0, b, c);
            case 1:
                return LongIntDivLong((a.l != 0) ? -1 : 0, b, c);
            case 2:
            case 3:
            case 4:
                return LongIntDivLong(a.l, b, c);
            case 5:
                return SingleIntDivLong(a.d, b, c);
            case 6:
            case 7:
                return DoubleIntDivLong(a.d, b, c);
            case 8:
                return DoubleIntDivLong(DataOpt.getVBDate(a.l), b, c);
            case 9:
                return StringIntDivLong((String) a.obj, b, c);
            case 11:
                c.type = 11;
                return c;
            default:
                HalcType a1 = PublicOpt.getDeft(a);
                if (a1.type != 32)
                    return intdiv(a1, b, c);
                throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Uses the same kind table as intdiv(HalcType, long) with the HalcType as divisor, and kind 0
     * passes 0, which always throws code 11.
     */
    public static HalcType intdiv(long a, HalcType b, HalcType c) throws HalcExcep {
        switch (PublicOpt.getTrueType(b)) {
            case 0:
                return LongIntDivLong(a, 0, c);
            case 1:
                return LongIntDivLong(a, (b.l != 0) ? -1 : 0, c);
            case 2:
            case 3:
            case 4:
                return LongIntDivLong(a, b.l, c);
            case 5:
                return LongIntDivSingle(a, b.d, c);
            case 6:
            case 7:
                return LongIntDivDouble(a, b.d, c);
            case 8:
                return LongIntDivDouble(a, DataOpt.getVBDate(b.l), c);
            case 9:
                return LongIntDivString(a, (String) b.obj, c);
            case 11:
                c.type = 11;
                return c;
            default:
                HalcType b1 = PublicOpt.getDeft(b);
                if (b1.type != 32)
                    return intdiv(a, b1, c);
                throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Kind 5 shares the DoubleIntDivDouble path with kinds 6 and 7, so its d value is converted
     * with DoubleToLong rather than the FloatToLong the two-HalcType dispatch uses for index 81.
     */
    public static HalcType intdiv(HalcType a, double b, HalcType c) throws HalcExcep {
        switch (PublicOpt.getTrueType(a)) {
            case 0:
                // Kind 0 yields 0 divided by b, which is 0 unless b converts to 0 (code 11) or
                // lies outside the 32-bit range (code 6).
                return DoubleIntDivDouble(0, b, c);
            case 1:
                return LongIntDivDouble((a.l != 0) ? -1 : 0, b, c);
            case 2:
            case 3:
            case 4:
                return LongIntDivDouble(a.l, b, c);
            case 5:
            case 6:
            case 7:
                return DoubleIntDivDouble(a.d, b, c);
            case 8:
                return DoubleIntDivDouble(DataOpt.getVBDate(a.l), b, c);
            case 9:
                return StringIntDivDouble((String) a.obj, b, c);
            case 11:
                c.type = 11;
                return c;
            default:
                HalcType a1 = PublicOpt.getDeft(a);
                if (a1.type != 32)
                    return intdiv(a1, b, c);
                throw new HalcExcep(438, null, null);
        }
    }

    public static HalcType intdiv(double a, HalcType b, HalcType c) throws HalcExcep {
        switch (PublicOpt.getTrueType(b)) {
            case 0:
                // Kind 0 divides by 0, so this branch always throws code 11.
                return DoubleIntDivDouble(a, 0, c);
            case 1:
                return DoubleIntDivLong(a, (b.l != 0) ? -1 : 0, c);
            case 2:
            case 3:
            case 4:
                return DoubleIntDivLong(a, b.l, c);
            case 5:
            case 6:
            case 7:
                return DoubleIntDivDouble(a, b.d, c);
            case 8:
                return DoubleIntDivDouble(a, DataOpt.getVBDate(b.l), c);
            case 9:
                return DoubleIntDivString(a, (String) b.obj, c);
            case 11:
                c.type = 11;
                return c;
            default:
                HalcType b1 = PublicOpt.getDeft(b);
                if (b1.type != 32)
                    return intdiv(a, b1, c);
                throw new HalcExcep(438, null, null);
        }
    }

    /**
     * The string divisor is parsed once, via StringToDouble, inside LongIntDivString or
     * DoubleIntDivString. Kind 9 hands both strings to intdiv(String, String).
     */
    public static HalcType intdiv(HalcType a, String b, HalcType c) throws HalcExcep {
        switch (PublicOpt.getTrueType(a)) {
            case 0:
                return LongIntDivString(0, b, c);
            case 1:
                return LongIntDivString((a.l != 0) ? -1 : 0, b, c);
            case 2:
            case 3:
            case 4:
                return LongIntDivString(a.l, b, c);
            case 5:
            case 6:
            case 7:
                return DoubleIntDivString(a.d, b, c);
            case 8:
                return DoubleIntDivString(DataOpt.getVBDate(a.l), b, c);
            case 9:
                return intdiv((String) a.obj, b, c);
            case 11:
                c.type = 11;
                return c;
            default:
                HalcType a1 = PublicOpt.getDeft(a);
                if (a1.type != 32)
                    return intdiv(a1, b, c);
                throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Mirrors intdiv(HalcType, String) with the string as dividend, and kind 0 as divisor always
     * throws code 11.
     */
    public static HalcType intdiv(String a, HalcType b, HalcType c) throws HalcExcep {
        switch (PublicOpt.getTrueType(b)) {
            case 0:
                return StringIntDivLong(a, 0, c);
            case 1:
                return StringIntDivLong(a, (b.l != 0) ? -1 : 0, c);
            case 2:
            case 3:
            case 4:
                return StringIntDivLong(a, b.l, c);
            case 5:
            case 6:
            case 7:
                return StringIntDivDouble(a, b.d, c);
            case 8:
                return StringIntDivDouble(a, DataOpt.getVBDate(b.l), c);
            case 9:
                return intdiv(a, (String) b.obj, c);
            case 11:
                c.type = 11;
                return c;
            default:
                HalcType b1 = PublicOpt.getDeft(b);
                if (b1.type != 32)
                    return intdiv(a, b1, c);
                throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Converts each string with StringToDouble and then DoubleToLong. Here the 32-bit range test
     * runs before the zero test, so an out-of-range dividend with a zero divisor throws code 6
     * instead of code 11. For "7" and "2", if the conversions give 7 and 2, the result is 3 with
     * type code 4.
     */
    public static HalcType intdiv(String a, String b, HalcType c) throws HalcExcep {
        double doubleA = 0;
        double doubleB = 0;
        long longA = 0;
        long longB = 0;
        doubleA = VbsDataConvert.StringToDouble(a);
        doubleB = VbsDataConvert.StringToDouble(b);
        longA = VbsDataConvert.DoubleToLong(doubleA);
        longB = VbsDataConvert.DoubleToLong(doubleB);
        if ((longA > 0x7FFFFFFF) || (longA < -0x80000000) || (longB > 0x7FFFFFFF) || (longB < -0x80000000)) {
            throw new HalcExcep(6, null, null);
        }
        if ((longB) == 0) {
            throw new HalcExcep(11, "Division by zero", null);
        }
        longA /= longB;
        c.type = 4;
        c.l = longA;
        return c;
    }

    /**
     * Divides with only a zero test and tags the quotient with type code 2. Its sole caller is
     * index 33 of the two-HalcType dispatch.
     */
    private static HalcType ByteIntDivByte(long a, long b, HalcType c) throws HalcExcep {
        if (b == 0) {
            throw new HalcExcep(11, "Division by zero", null);
        }
        a = (a / b);
        c.type = 2;
        c.l = a;
        return c;

    }

    /**
     * Tests for zero first, then requires both operands to lie in -2147483648 through 2147483647.
     * The literal -0x80000000 negates Integer.MIN_VALUE and so stays -2147483648 when widened to
     * long. The quotient truncates toward zero, for example -7 divided by 2 gives -3, and is
     * tagged type code 3.
     */
    private static HalcType IntIntDivInt(long a, long b, HalcType c) throws HalcExcep {
        if (b == 0) {
            throw new HalcExcep(11, "Division by zero", null);
        }
        if ((a > 0x7FFFFFFF) || (a < -0x80000000) || (b > 0x7FFFFFFF) || (b < -0x80000000)) {
            throw new HalcExcep(6, null, null);
        }
        a = (a / b);
        c.type = 3;
        c.l = a;
        return c;
    }

    /**
     * Same tests in the same order as IntIntDivInt, and only the written type code, 4, differs.
     */
    private static HalcType LongIntDivLong(long a, long b, HalcType c) throws HalcExcep {
        if (b == 0) {
            throw new HalcExcep(11, "Division by zero", null);
        }
        if ((a > 0x7FFFFFFF) || (a < -0x80000000) || (b > 0x7FFFFFFF) || (b < -0x80000000)) {
            throw new HalcExcep(6, null, null);
        }
        a = (a / b);
        c.type = 4;
        c.l = a;
        return c;
    }

    /**
     * Converts the divisor with FloatToLong and tests it for zero, then divides. Only after
     * dividing does it range-test the quotient and the dividend a.
     */
    private static HalcType LongIntDivSingle(long a, double b, HalcType c)
            throws HalcExcep {
        long longA = 0;
        long longB = 0;
        longB = VbsDataConvert.FloatToLong(b);
        if ((longB) == 0) {
            throw new HalcExcep(11, "Division by zero", null);
        }
        longA = (a / longB);
        if ((longA > 0x7FFFFFFF) || (longA < -0x80000000) || (a > 0x7FFFFFFF) || (a < -0x80000000)) {
            throw new HalcExcep(6, null, null);
        }
        c.type = 4;
        c.l = longA;
        return c;
    }

    /**
     * The zero test on b comes before FloatToLong converts a, so a zero divisor throws code 11
     * whatever a holds. For example, a = 7.0 and b = 2 give 3 if FloatToLong maps 7.0 to 7.
     */
    private static HalcType SingleIntDivLong(double a, long b, HalcType c)
            throws HalcExcep {
        long longA = 0;
        if (b == 0) {
            throw new HalcExcep(11, "Division by zero", null);
        }
        longA = VbsDataConvert.FloatToLong(a);
        if ((b > 0x7FFFFFFF) || (b < -0x80000000) || (longA > 0x7FFFFFFF) || (longA < -0x80000000)) {
            throw new HalcExcep(6, null, null);
        }
        longA = (longA / b);
        c.type = 4;
        c.l = longA;
        return c;
    }

    /**
     * Both operands pass through FloatToLong, and the divisor is zero-tested after conversion, so
     * any value that FloatToLong maps to 0 counts as division by zero.
     */
    private static HalcType SingleIntDivSingle(double a, double b, HalcType c)
            throws HalcExcep {
        long longA = 0;
        long longB = 0;
        longA = VbsDataConvert.FloatToLong(a);
        longB = VbsDataConvert.FloatToLong(b);
        if ((longB) == 0) {
            throw new HalcExcep(11, "Division by zero", null);
        }
        if ((longB > 0x7FFFFFFF) || (longB < -0x80000000) || (longA > 0x7FFFFFFF) || (longA < -0x80000000)) {
            throw new HalcExcep(6, null, null);
        }
        longA = (longA / longB);
        c.type = 4;
        c.l = longA;
        return c;
    }

    /**
     * The divisor is converted by DoubleToLong and zero-tested after conversion. The dividend is
     * already whole and is only range-tested.
     */
    private static HalcType LongIntDivDouble(long a, double b, HalcType c)
            throws HalcExcep {
        long longA = 0;
        long longB = 0;

	    longB = VbsDataConvert.DoubleToLong(b);
	    if ((longB) == 0) {
	        throw new HalcExcep(11, "Division by zero", null);
	    }
	    if ((longB > 0x7FFFFFFF) || (longB < -0x80000000) || (a > 0x7FFFFFFF) || (a < -0x80000000)) {
	        throw new HalcExcep(6, null, null);
	    }
	    longA = (a / longB);
	    c.type = 4;
	    c.l = longA;
	    return c;
	}

	/**
	 * Tests b for zero before converting a with DoubleToLong, in the same order as
	 * SingleIntDivLong but using the double conversion.
	 */
	private static HalcType DoubleIntDivLong(double a, long b, HalcType c)
	        throws HalcExcep {
	    long longA = 0;
	    if (b == 0) {
	        throw new HalcExcep(11, "Division by zero", null);
	    }
	    longA = VbsDataConvert.DoubleToLong(a);
	    if ((b > 0x7FFFFFFF) || (b < -0x80000000) || (longA > 0x7FFFFFFF) || (longA < -0x80000000)) {
	        throw new HalcExcep(6, null, null);
	    }
	    longA = longA / b;
	    c.type = 4;
	    c.l = longA;
	    return c;
	}

	/**
	 * Most double-only paths end here, including DoubleIntDivString and StringIntDivDouble after
	 * StringToDouble. Both sides go through DoubleToLong, then the zero and range tests, and the
	 * result carries type code 4.
	 */
	private static HalcType DoubleIntDivDouble(double a, double b, HalcType c)
	        throws HalcExcep {
	    long longA = 0;
	    long longB = 0;
	
	    longA = VbsDataConvert.DoubleToLong(a);
	    longB = VbsDataConvert.DoubleToLong(b);
	    if ((longB) == 0) {
	        throw new HalcExcep(11, "Division by zero", null);
	    }
	    if ((longB > 0x7FFFFFFF) || (longB < -0x80000000) || (longA > 0x7FFFFFFF) || (longA < -0x80000000)) {
	        throw new HalcExcep(6, null, null);
	    }
	    longA = (longA / longB);
	    c.type = 4;
	    c.l = longA;
	    return c;
	}

	/**
	 * Mixes conversions, using FloatToLong for the dividend and DoubleToLong for the divisor. It
	 * is reached from index 82, 83 and 84 and from SingleIntDivString.
	 */
	private static HalcType SingleIntDivDouble(double a, double b, HalcType c)
	        throws HalcExcep {
	    long longA = 0;
	    long longB = 0;
	    longA = VbsDataConvert.FloatToLong(a);
	    longB = VbsDataConvert.DoubleToLong(b);
	    if ((longB) == 0) {
	        throw new HalcExcep(11, "Division by zero", null);
	    }
	    if ((longB > 0x7FFFFFFF) || (longB < -0x80000000) || (longA > 0x7FFFFFFF) || (longA < -0x80000000)) {
	        throw new HalcExcep(6, null, null);
	    }
	    longA = (longA / longB);
	    c.type = 4;
	    c.l = longA;
	    return c;
	}

	/**
	 * Mirrors SingleIntDivDouble, with DoubleToLong for the dividend and FloatToLong for the
	 * divisor.
	 */
	private static HalcType DoubleIntDivSingle(double a, double b, HalcType c)
	        throws HalcExcep {
	    long longA = 0;
	    long longB = 0;
	    longA = VbsDataConvert.DoubleToLong(a);
	    longB = VbsDataConvert.FloatToLong(b);
	    if ((longB) == 0) {
	        throw new HalcExcep(11, "Division by zero", null);
	    }
	    if ((longB > 0x7FFFFFFF) || (longB < -0x80000000) || (longA > 0x7FFFFFFF) || (longA < -0x80000000)) {
	        throw new HalcExcep(6, null, null);
	    }
	    longA = (longA / longB);
	    c.type = 4;
	    c.l = longA;
	    return c;
	}

	/**
	 * Parses the string divisor with StringToDouble and delegates, so the zero and range tests
	 * apply to the converted value. A string that converts to 0 throws code 11.
	 */
	private static HalcType LongIntDivString(long a, String b, HalcType c)
	        throws HalcExcep {
	    double Temp;
	    Temp = VbsDataConvert.StringToDouble(b);
	    return LongIntDivDouble(a, Temp, c);
	}

	/**
	 * Parses the dividend string and delegates to DoubleIntDivLong, whose zero test on b runs
	 * before the parsed dividend is used.
	 */
	private static HalcType StringIntDivLong(String a, long b, HalcType c)
	        throws HalcExcep {
	    double Temp;
	    Temp = VbsDataConvert.StringToDouble(a);
	    return DoubleIntDivLong(Temp, b, c);
	}

	/**
	 * The divisor string is parsed to a double and then converted with DoubleToLong inside
	 * SingleIntDivDouble, while the dividend keeps the FloatToLong conversion.
	 */
	private static HalcType SingleIntDivString(double a, String b, HalcType c)
	        throws HalcExcep {
	    double Temp;
	    Temp = VbsDataConvert.StringToDouble(b);
	    c = SingleIntDivDouble(a, Temp, c);
	    return c;
	}

	/**
	 * The parsed dividend takes the DoubleToLong side and the divisor the FloatToLong side of
	 * DoubleIntDivSingle.
	 */
	private static HalcType StringIntDivSingle(String a, double b, HalcType c)
	        throws HalcExcep {
	    double Temp;
	    Temp = VbsDataConvert.StringToDouble(a);
	    c = DoubleIntDivSingle(Temp, b, c);
	    return c;
	}

	/**
	 * The parsed divisor joins a in DoubleIntDivDouble, so both are converted with DoubleToLong.
	 */
	private static HalcType DoubleIntDivString(double a, String b, HalcType c)
	        throws HalcExcep {
	    double Temp;
	    Temp = VbsDataConvert.StringToDouble(b);
	    c = DoubleIntDivDouble(a, Temp, c);
	    return c;
	}

	/**
	 * Parses the dividend string and sends both values through DoubleToLong in DoubleIntDivDouble.
	 */
	private static HalcType StringIntDivDouble(String a, double b, HalcType c)
	        throws HalcExcep {
	    double Temp;
	    Temp = VbsDataConvert.StringToDouble(a);
	    return DoubleIntDivDouble(Temp, b, c);
	}

}
