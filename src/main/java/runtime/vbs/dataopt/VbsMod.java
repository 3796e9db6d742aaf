/*
 * Computes the remainder operator for the runtime's dynamically typed HalcType values, with
 * overloads for HalcType, boolean, int, long, double and String operands. The public mod overloads
 * decide how each operand becomes a long and pass the pair to a private helper, which does Java's
 * % and writes type and l into the result object the caller supplies. The two-HalcType entry
 * switches on a combined index from Opttable.getTableIndex; the one-HalcType overloads switch on
 * PublicOpt.getTrueType of the dynamic operand. Operands no case covers are replaced through
 * PublicOpt.getDeft and the same overload runs again, and a type 32 at that point raises error
 * 438. The class holds no state, so calls can come in any order.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Only static methods and no fields: all output goes into the result argument, which is mutated
 * and also returned, so passing the same HalcType as an operand and as result lets the operand be
 * overwritten.
 */
public class VbsMod
{

    /**
     * Main entry for two dynamic operands; the index from Opttable.getTableIndex encodes both
     * operand kinds, and each case reads the field that kind stores: l for integer and
     * boolean-style values, d for floating values, obj for strings, and l through getVBDate for
     * the kind converted that way.
     */
    public static HalcType mod(HalcType temp, HalcType temp2, HalcType result) throws HalcExcep
    {
        switch(Opttable.getTableIndex(temp, temp2))
        {
        // Index values with no case land here: both operands are swapped for what
        // PublicOpt.getDeft returns and the method recurses, so the switch runs again on the new
        // pair.
        default:
            temp = PublicOpt.getDeft(temp);
            temp2 = PublicOpt.getDeft(temp2);
            // If either operand is type 32 after getDeft, the call cannot go on and error 438 is
            // thrown instead of recursing.
            if(temp.type != 32 && temp2.type != 32)
                return mod(temp, temp2, result);
            else
                throw new HalcExcep(438, null, null);

        // These indexes give a type 11 result without any arithmetic, so no division-by-zero check
        // is made for them.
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
            // Only the type field is set; l, d and obj keep whatever the result object held
            // before.
            result.type = 11;
            return result;

        case 1:
            new HalcExcep(11, "Division by zero", null);
            // fall through

        case 2:
            // An operand in the boolean style is mapped to 0 when its l is 0 and to -1 otherwise,
            // so l = 5 becomes -1; the dividend here is 0, so the result is 0 unless the divisor
            // maps to 0, in which case IntModInt throws error 11.
            return IntModInt(0L, (long)(temp2.l == 0L ? 0 : -1), result);

        // Dividend fixed at 0: 0 % n is 0 for any nonzero n, so these cases only fail when the
        // divisor is 0.
        case 3:
        case 4:
            return IntModInt(0L, temp2.l, result);

        case 5:
            return LongModLong(0L, temp2.l, result);

        case 6:
            return LongModSingle(0L, temp2.d, result);

        case 7:
        case 8:
            return LongModDouble(0L, temp2.d, result);

        // The divisor's l is first turned into a double by getVBDate and then into a long inside
        // LongModDouble.
        case 9:
            return LongModDouble(0L, DataOpt.getVBDate(temp2.l), result);

        case 10:
            return LongModString(0L, (String)temp2.obj, result);

        case 17:
            // Both sides in the boolean style become 0 or -1, so the outcome is 0 when the divisor
            // is -1 (0 % -1 or -1 % -1) and error 11 when the divisor maps to 0.
            return IntModInt((long)(temp.l == 0L ? 0 : -1), (long)(temp2.l == 0L ? 0 : -1), result);

        case 18:
        case 19:
            return IntModInt((long)(temp.l == 0L ? 0 : -1), temp2.l, result);

        case 16:
            // The divisor passed is the literal 0, and IntModInt throws on a zero divisor, so this
            // case always ends in error 11; the same holds for every case below that passes 0L as
            // divisor.
            return IntModInt((long)(temp.l == 0L ? 0 : -1), 0L, result);

        case 31:
        case 46:
            return IntModInt(temp.l, 0L, result);

        case 48:
        case 49:
            return IntModInt(temp.l, temp2.l, result);

        case 63:
        case 64:
        case 65:
            return LongModLong(temp.l, temp2.l, result);

        case 78:
        case 79:
        case 80:
            return SingleModLong(temp.d, temp2.l, result);

        case 93:
        case 94:
        case 95:
        case 108:
        case 109:
        case 110:
            return DoubleModLong(temp.d, temp2.l, result);

        case 123:
        case 124:
        case 125:
            return DoubleModLong(DataOpt.getVBDate(temp.l), temp2.l, result);

        case 138:
        case 139:
        case 140:
            return StringModLong((String)temp.obj, temp2.l, result);

        case 47:
            return IntModInt(temp.l, (long)(temp2.l == 0L ? 0 : -1), result);

        case 32:
            return IntModInt(temp.l, (long)(temp2.l == 0L ? 0 : -1), result);

        case 33:
            // The only case that uses ByteModByte, whose result carries type 2 rather than the 3
            // or 4 of the other helpers.
            return ByteModByte(temp.l, temp2.l, result);

        case 34:
            return IntModInt(temp.l, temp2.l, result);

        case 50:
            return LongModLong(temp.l, temp2.l, result);

        case 61:
            return LongModLong(temp.l, 0L, result);

        case 76:
            return SingleModLong(temp.d, 0L, result);

        case 91:
        case 106:
        case 121:
            return DoubleModLong(temp.d, 0L, result);

        case 136:
            return StringModLong((String)temp.obj, 0L, result);

        case 137:
            // The string dividend goes through StringToDouble then DoubleToLong, and the divisor
            // is 0 or -1 in the boolean style.
            return StringModLong((String)temp.obj, (long)(temp2.l == 0L ? 0 : -1), result);

        case 35:
            return LongModLong(temp.l, temp2.l, result);

        case 62:
            return LongModLong(temp.l, (long)(temp2.l == 0L ? 0 : -1), result);

        case 20:
            return LongModLong((long)(temp.l == 0L ? 0 : -1), temp2.l, result);
        case 51:
        case 66:
            return LongModSingle(temp.l, temp2.d, result);

        case 81:
            return SingleModSingle(temp.d, temp2.d, result);

        case 96:
        case 111:
            return DoubleModSingle(temp.d, temp2.d, result);

        case 126:
            // Only the dividend passes through getVBDate; the divisor is read from d and converted
            // by FloatToLong in DoubleModSingle.
            return DoubleModSingle(DataOpt.getVBDate(temp.l), temp2.d, result);

        case 141:
            return StringModSingle((String)temp.obj, temp2.d, result);

        case 36:
            return LongModSingle(temp.l, temp2.d, result);
        case 21:
            return LongModSingle((long)(temp.l == 0L ? 0 : -1), temp2.d, result);
        case 67:
        case 68:
            return LongModDouble(temp.l, temp2.d, result);

        case 82:
        case 83:
            return SingleModDouble(temp.d, temp2.d, result);

        case 97:
        case 98:
        case 112:
        case 113:
            return DoubleModDouble(temp.d, temp2.d, result);

        case 127:
        case 128:
            return DoubleModDouble(DataOpt.getVBDate(temp.l), temp2.d, result);

        case 142:
        case 143:
            return StringModDouble((String)temp.obj, temp2.d, result);

        case 37:
        case 38:
        case 52:
        case 53:
            return LongModDouble(temp.l, temp2.d, result);

        case 77:
            return SingleModLong(temp.d, (long)(temp2.l == 0L ? 0 : -1), result);

        case 92:
        case 107:
            return DoubleModLong(temp.d, (long)(temp2.l == 0L ? 0 : -1), result);

        case 122:
            return DoubleModLong(DataOpt.getVBDate(temp.l), (long)(temp2.l == 0L ? 0 : -1), result);
        case 22:
        case 23:
            return LongModDouble((long)(temp.l == 0L ? 0 : -1), temp2.d, result);
        case 39:
        case 54:
        case 69:
            return LongModDouble(temp.l, DataOpt.getVBDate(temp2.l), result);

        case 84:
            return SingleModDouble(temp.d, DataOpt.getVBDate(temp2.l), result);

        case 99:
        case 114:
            return DoubleModDouble(temp.d, DataOpt.getVBDate(temp2.l), result);

        case 129:
            // Both sides are l values converted by getVBDate, then each converted to long by
            // DoubleToLong before the remainder.
            return DoubleModDouble(DataOpt.getVBDate(temp.l), DataOpt.getVBDate(temp2.l), result);

        case 144:
            return StringModDouble((String)temp.obj, DataOpt.getVBDate(temp2.l), result);
        case 24:
            return LongModDouble((long)(temp.l == 0L ? 0 : -1), DataOpt.getVBDate(temp2.l), result);
        case 70:
            return LongModString(temp.l, (String)temp2.obj, result);

        case 85:
            return SingleModString(temp.d, (String)temp2.obj, result);

        case 100:
        case 115:
            return DoubleModString(temp.d, (String)temp2.obj, result);

        case 130:
            return DoubleModString(DataOpt.getVBDate(temp.l), (String)temp2.obj, result);

        case 145:
            // Two strings go to the String/String overload, which parses both and always yields a
            // type 4 result.
            return mod((String)temp.obj, (String)temp2.obj, result);

        case 40:
            return LongModString(temp.l, (String)temp2.obj, result);
        case 25:
            return LongModString((long)(temp.l == 0L ? 0 : -1), (String)temp2.obj, result);
        case 55:
            return LongModString(temp.l, (String)temp2.obj, result);
        }
    }

    public static HalcType mod(boolean flag, boolean flag1, HalcType result)
        throws HalcExcep
    {
        // The int literals -1 and 0 select mod(int, int), so two booleans give a type 3 result;
        // true mod false throws error 11 since false maps to 0.
        return mod(flag ? -1 : 0, flag1 ? -1 : 0, result);
    }

    public static HalcType mod(boolean flag, int i, HalcType result)
        throws HalcExcep
    {
        // true becomes -1 and false 0, the same mapping the HalcType switches apply to nonzero and
        // zero l values.
        return IntModInt(flag ? (long)-1 : 0L, i, result);
    }

    public static HalcType mod(int i, boolean flag, HalcType result)
        throws HalcExcep
    {
        return IntModInt(i, flag ? (long)-1 : 0L, result);
    }

    public static HalcType mod(boolean flag, long l, HalcType result)
        throws HalcExcep
    {
        return LongModLong(flag ? (long)-1 : 0L, l, result);
    }


    public static HalcType mod(long l, boolean flag, HalcType result)
        throws HalcExcep
    {
        return LongModLong(l, flag ? (long)-1 : 0L, result);
    }


    public static HalcType mod(boolean flag, double d, HalcType result)
        throws HalcExcep
    {
        // The boolean side becomes -1 or 0; the double divisor is converted by DoubleToLong in
        // LongModDouble, and the zero test runs after that conversion.
        return LongModDouble(flag ? (long)-1 : 0L, d, result);
    }


    public static HalcType mod(double d, boolean flag, HalcType result)
        throws HalcExcep
    {
        return DoubleModLong(d, flag ? (long)-1 : 0L, result);
    }


    public static HalcType mod(boolean flag, String s, HalcType result)
        throws HalcExcep
    {
        return LongModString(flag ? (long)-1 : 0L, s, result);
    }


    public static HalcType mod(String s, boolean flag, HalcType result)
        throws HalcExcep
    {
        return StringModLong(s, flag ? (long)-1 : 0L, result);
    }


    public static HalcType mod(String s, int i, HalcType result)
        throws HalcExcep
    {
        // The int widens to long; the string is parsed by StringToDouble and converted with
        // DoubleToLong inside StringModLong.
        return StringModLong(s, i, result);
    }


    public static HalcType mod(int i, String s, HalcType result)
        throws HalcExcep
    {
        return LongModString(i, s, result);
    }


    public static HalcType mod(String s, long l, HalcType result)
        throws HalcExcep
    {
        return StringModLong(s, l, result);
    }


    public static HalcType mod(long l, String s, HalcType result)
        throws HalcExcep
    {
        return LongModString(l, s, result);
    }


    public static HalcType mod(String s, double d, HalcType result)
        throws HalcExcep
    {
        return StringModDouble(s, d, result);
    }


    public static HalcType mod(double d, String s, HalcType result)
        throws HalcExcep
    {
        return DoubleModString(d, s, result);
    }


    public static HalcType mod(int i, int j, HalcType result)
        throws HalcExcep
    {
        // Both ints widen to long for IntModInt, which tags the result type 3.
        return IntModInt(i, j, result);
    }


    public static HalcType mod(long l, long l1, HalcType result)
        throws HalcExcep
    {
        return LongModLong(l, l1, result);
    }


    public static HalcType mod(double d, double d1, HalcType result)
        throws HalcExcep
    {
        // Both doubles become longs through DoubleToLong first, so the remainder is always
        // integral and tagged type 4.
        return DoubleModDouble(d, d1, result);
    }


    public static HalcType mod(HalcType temp, boolean flag, HalcType result)
        throws HalcExcep
    {
        // Routed to HalcTypeModInt, so integer-like operands give a type 3 result; the long
        // overload further down gives type 4 for the same inputs.
        return HalcTypeModInt(temp, flag ? (long)-1 : 0L, result);
    }

    public static HalcType mod(boolean flag, HalcType temp2, HalcType result)
        throws HalcExcep
    {
        return IntModHalcType(flag ? (long)-1 : 0L, temp2, result);
    }

    public static HalcType mod(HalcType temp, int i, HalcType result)
        throws HalcExcep
    {
        return HalcTypeModInt(temp, i, result);
    }


    public static HalcType mod(int i, HalcType temp2, HalcType result)
        throws HalcExcep
    {
        return IntModHalcType(i, temp2, result);
    }

    /**
     * Dynamic divisor with a fixed long dividend; cases 0 through 3 give a type 3 result through
     * IntModInt and the others type 4.
     */
    public static HalcType IntModHalcType(long l, HalcType temp2, HalcType result)
        throws HalcExcep
    {
        // getTrueType picks the case; the default branch rewrites temp2 with getDeft and recurses
        // until a listed kind or type 32 appears.
        switch(PublicOpt.getTrueType(temp2))
        {
        default:
            temp2 = PublicOpt.getDeft(temp2);
            if(temp2.type != 32)
                return IntModHalcType(l, temp2, result);
            else
                throw new HalcExcep(438, null, null);

        // A type 11 divisor yields a type 11 result before any zero check, so even l = 0 gives no
        // error here.
        case 11:
            result.type = 11;
            return result;

        case 0:
            // A type 0 divisor counts as 0, so this case always throws error 11.
            return IntModInt(l, 0L, result);

        case 1:
            return IntModInt(l, (long)(temp2.l == 0L ? 0 : -1), result);

        case 2:
        case 3:
            return IntModInt(l, temp2.l, result);

        case 4:
            return LongModLong(l, temp2.l, result);

        case 5:
            return LongModSingle(l, temp2.d, result);

        case 6:
        case 7:
            return LongModDouble(l, temp2.d, result);

        case 9:
            return LongModString(l, (String)temp2.obj, result);

        case 8:
            return LongModDouble(l, DataOpt.getVBDate(temp2.l), result);
        }
    }

    /**
     * Mirror of IntModHalcType with the dynamic value as dividend; a type 0 dividend counts as 0,
     * giving 0 for any nonzero l.
     */
    public static HalcType HalcTypeModInt(HalcType temp, long l, HalcType result)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(temp))
        {
        default:
            temp = PublicOpt.getDeft(temp);
            if(temp.type != 32)
                return HalcTypeModInt(temp, l, result);
            else
                throw new HalcExcep(438, null, null);

        case 11:
            result.type = 11;
            return result;

        case 0:
            return IntModInt(0L, l, result);

        case 1:
            return IntModInt((long)(temp.l == 0L ? 0 : -1), l, result);

        case 2:
        case 3:
            return IntModInt(temp.l, l, result);

        case 4:
            return LongModLong(temp.l, l, result);

        case 5:
            return SingleModLong(temp.d, l, result);

        case 6:
        case 7:
            return DoubleModLong(temp.d, l, result);

        case 9:
            return StringModLong((String)temp.obj, l, result);

        case 8:
            return DoubleModLong(DataOpt.getVBDate(temp.l), l, result);
        }
    }

    /**
     * Same dispatch as HalcTypeModInt except that true types 2 through 4 all go to LongModLong, so
     * the result is always type 4 instead of 3.
     */
    public static HalcType mod(HalcType temp, long l, HalcType result)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(temp))
        {
        default:
            temp = PublicOpt.getDeft(temp);
            if(temp.type != 32)
                return mod(temp, l, result);
            else
                throw new HalcExcep(438, null, null);

        case 11:
            result.type = 11;
            return result;

        case 0:
            return LongModLong(0L, l, result);

        case 1:
            return LongModLong((long)(temp.l == 0L ? 0 : -1), l, result);

        case 4:
        case 2:
        case 3:
            return LongModLong(temp.l, l, result);

        case 5:
            return SingleModLong(temp.d, l, result);

        case 6:
        case 7:
            return DoubleModLong(temp.d, l, result);

        case 9:
            return StringModLong((String)temp.obj, l, result);

        case 8:
            return DoubleModLong(DataOpt.getVBDate(temp.l), l, result);
        }
    }

    public static HalcType mod(long l, HalcType temp2, HalcType result)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(temp2))
        {
        default:
            temp2 = PublicOpt.getDeft(temp2);
            if(temp2.type != 32)
                return mod(l, temp2, result);
            else
                throw new HalcExcep(438, null, null);

        case 11:
            result.type = 11;
            return result;

        case 0:
            return LongModLong(l, 0L, result);

        case 1:
            return LongModLong(l, (long)(temp2.l == 0L ? 0 : -1), result);

        case 2:
        case 3:
        case 4:
            return LongModLong(l, temp2.l, result);

        case 5:
            return LongModSingle(l, temp2.d, result);

        case 6:
        case 7:
            return LongModDouble(l, temp2.d, result);

        case 9:
            return LongModString(l, (String)temp2.obj, result);

        case 8:
            return LongModDouble(l, DataOpt.getVBDate(temp2.l), result);
        }
    }

    /**
     * The fixed double is the divisor; true types 5 through 7 are read from d and both sides are
     * converted with DoubleToLong in DoubleModDouble.
     */
    public static HalcType mod(HalcType temp, double d, HalcType result)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(temp))
        {
        default:
            temp = PublicOpt.getDeft(temp);
            if(temp.type != 32)
                return mod(temp, d, result);
            else
                throw new HalcExcep(438, null, null);

        case 11:
            result.type = 11;
            return result;

        case 0:
            // A type 0 dividend becomes 0.0, so the result is 0 unless d converts to 0.
            return DoubleModDouble(0D, d, result);

        case 1:
            return LongModDouble((long)(temp.l == 0L ? 0 : -1), d, result);

        case 2:
        case 4:
        case 3:
            return LongModDouble(temp.l, d, result);

        case 5:
        case 6:
        case 7:
            return DoubleModDouble(temp.d, d, result);

        case 9:
            return StringModDouble((String)temp.obj, d, result);

        case 8:
            return DoubleModDouble(DataOpt.getVBDate(temp.l), d, result);
        }
    }

    /**
     * Fixed double dividend against a dynamic divisor; the divisor's kind chooses which field is
     * read and how it is converted to long.
     */
    public static HalcType mod(double d, HalcType temp2, HalcType result)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(temp2))
        {
        default:
            temp2 = PublicOpt.getDeft(temp2);
            if(temp2.type != 32)
                return mod(d, temp2, result);
            else
                throw new HalcExcep(438, null, null);

        case 11:
            result.type = 11;
            return result;

        case 0:
            return DoubleModDouble(d, 0D, result);

        case 1:
            return DoubleModLong(d, (long)(temp2.l == 0L ? 0 : -1), result);

        case 2:
        case 4:
        case 3:
            return DoubleModLong(d, temp2.l, result);

        case 5:
        case 6:
        case 7:
            return DoubleModDouble(d, temp2.d, result);

        case 9:
            return DoubleModString(d, (String)temp2.obj, result);

        case 8:
            return DoubleModDouble(d, DataOpt.getVBDate(temp2.l), result);
        }
    }

    /**
     * A type 9 dividend is treated as a String and sent to the String/String overload; the other
     * kinds pair with s as parsed by StringToDouble.
     */
    public static HalcType mod(HalcType temp, String s, HalcType result)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(temp))
        {
        default:
            temp = PublicOpt.getDeft(temp);
            if(temp.type != 32)
                return mod(temp, s, result);
            else
                throw new HalcExcep(438, null, null);

        case 11:
            result.type = 11;
            return result;

        case 0:
            return LongModString(0L, s, result);

        case 1:
            return LongModString((long)(temp.l == 0L ? 0 : -1), s, result);

        case 2:
        case 3:
        case 4:
            return LongModString(temp.l, s, result);

        case 5:
        case 6:
        case 7:
            return DoubleModString(temp.d, s, result);

        case 9:
            return mod((String)temp.obj, s, result);

        case 8:
            return DoubleModString(DataOpt.getVBDate(temp.l), s, result);
        }
    }

    /**
     * Mirror of the previous method with the string as dividend; a type 0 divisor makes
     * StringModLong throw error 11 whatever s holds.
     */
    public static HalcType mod(String s, HalcType temp2, HalcType result)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(temp2))
        {
        default:
            temp2 = PublicOpt.getDeft(temp2);
            if(temp2.type != 32)
                return mod(s, temp2, result);
            else
                throw new HalcExcep(438, null, null);

        case 11:
            result.type = 11;
            return result;

        case 0:
            return StringModLong(s, 0L, result);

        case 1:
            return StringModLong(s, (long)(temp2.l == 0L ? 0 : -1), result);

        case 2:
        case 3:
        case 4:
            return StringModLong(s, temp2.l, result);

        case 5:
        case 6:
        case 7:
            return StringModDouble(s, temp2.d, result);

        case 9:
            return mod(s, (String)temp2.obj, result);

        case 8:
            return StringModDouble(s, DataOpt.getVBDate(temp2.l), result);
        }
    }

    /**
     * Both strings are parsed to double, then converted to long, so "7.0" mod "2" works like 7 % 2
     * = 1.
     */
    public static HalcType mod(String firstStr, String secondStr, HalcType result)
        throws HalcExcep
    {
        double temp = 0.0D;
        double temp2 = 0.0D;
        temp = VbsDataConvert.StringToDouble(firstStr);
        temp2 = VbsDataConvert.StringToDouble(secondStr);
        // The divisor is tested only after conversion, so a non-zero string whose conversion gives
        // 0 still raises error 11.
        long temp_ll = VbsDataConvert.DoubleToLong(temp);
        long temp_ll2 = VbsDataConvert.DoubleToLong(temp2);
        if(temp_ll2 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        // Java % truncates toward zero and keeps the dividend's sign: -7 % 3 = -1 and 7 % -3 = 1.
        temp_ll = temp_ll % temp_ll2;
        result.type = 4;
        result.l = temp_ll;
        return result;
    }

    /**
     * Same check and % as the other long helpers, differing only in tagging the result type 2.
     */
    private static HalcType ByteModByte(long l, long l1, HalcType result)
        throws HalcExcep
    {
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        l = l % l1;
        result.type = 2;
        result.l = l;
        return result;
    }

    /**
     * Arguments are long even for the type 3 result, so no narrowing happens here; a zero divisor
     * throws before % and result stays untouched.
     */
    private static HalcType IntModInt(long l, long l1, HalcType result)
        throws HalcExcep
    {
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        // With Long.MIN_VALUE % -1, Java gives 0 and raises no exception, so that pair returns 0.
        l = l % l1;
        result.type = 3;
        result.l = l;
        return result;
    }

    /**
     * Core long remainder used by most of the other paths; result becomes type 4 holding l % l1.
     */
    private static HalcType LongModLong(long l, long l1, HalcType result)
        throws HalcExcep
    {
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        l = l % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * The double divisor is converted by FloatToLong before the zero check, so the check sees the
     * converted value.
     */
    private static HalcType LongModSingle(long l, double d, HalcType result)
        throws HalcExcep
    {
        long l1 = VbsDataConvert.FloatToLong(d);
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        l = l % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    private static HalcType SingleModLong(double d, long l1, HalcType result)
        throws HalcExcep
    {
        // Here the divisor is checked before the dividend is converted, so a zero divisor throws
        // before FloatToLong runs.
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        long l = VbsDataConvert.FloatToLong(d) % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * Both sides go through FloatToLong, and only the converted divisor is tested for zero.
     */
    private static HalcType SingleModSingle(double d, double d1, HalcType result)
        throws HalcExcep
    {
        long l = VbsDataConvert.FloatToLong(d);
        long l1 = VbsDataConvert.FloatToLong(d1);
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        l = l % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * The divisor goes through DoubleToLong first; the dividend is already a long and is used as
     * is.
     */
    private static HalcType LongModDouble(long l, double d, HalcType result)
        throws HalcExcep
    {
        long l1 = VbsDataConvert.DoubleToLong(d);
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        l = l % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * The zero test is on l1 itself, made before DoubleToLong converts the dividend.
     */
    private static HalcType DoubleModLong(double d, long l1, HalcType result)
        throws HalcExcep
    {
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        long l = VbsDataConvert.DoubleToLong(d) % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * Both doubles are converted with DoubleToLong and then the long remainder is taken, so 7.0
     * mod 2.0 gives 1 of type 4.
     */
    private static HalcType DoubleModDouble(double d, double d1, HalcType result)
        throws HalcExcep
    {
        long l = VbsDataConvert.DoubleToLong(d);
        long l1 = VbsDataConvert.DoubleToLong(d1);
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        l = l % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * Mixed conversion: FloatToLong on the dividend and DoubleToLong on the divisor, whose result
     * is the one checked for zero.
     */
    private static HalcType SingleModDouble(double d, double d1, HalcType result)
        throws HalcExcep
    {
        long l = VbsDataConvert.FloatToLong(d);
        long l1 = VbsDataConvert.DoubleToLong(d1);
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        l = l % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * Reverse of SingleModDouble: DoubleToLong on the dividend, FloatToLong on the divisor.
     */
    private static HalcType DoubleModSingle(double d, double d1, HalcType result)
        throws HalcExcep
    {
        long l = VbsDataConvert.DoubleToLong(d);
        long l1 = VbsDataConvert.FloatToLong(d1);
        if(l1 == 0L)
            throw new HalcExcep(11, "Division by zero", null);
        l = l % l1;
        result.type = 4;
        result.l = l;
        return result;
    }

    /**
     * The string is parsed by StringToDouble, and the value then goes through DoubleToLong and the
     * zero check in LongModDouble.
     */
    private static HalcType LongModString(long l, String s, HalcType result)
        throws HalcExcep
    {
        return LongModDouble(l, VbsDataConvert.StringToDouble(s), result);
    }

    /**
     * The string dividend is parsed and converted by DoubleModLong; the long divisor is checked
     * for zero before parsing is used.
     */
    private static HalcType StringModLong(String s, long l, HalcType result)
        throws HalcExcep
    {
        return DoubleModLong(VbsDataConvert.StringToDouble(s), l, result);
    }

    /**
     * The parsed string becomes the divisor and is converted with DoubleToLong in SingleModDouble,
     * while d uses FloatToLong.
     */
    private static HalcType SingleModString(double d, String s, HalcType result)
        throws HalcExcep
    {
        return SingleModDouble(d, VbsDataConvert.StringToDouble(s), result);
    }

    /**
     * The parsed string is the dividend and goes through DoubleToLong; d is the divisor and goes
     * through FloatToLong.
     */
    private static HalcType StringModSingle(String s, double d, HalcType result)
        throws HalcExcep
    {
        return DoubleModSingle(VbsDataConvert.StringToDouble(s), d, result);
    }

    /**
     * Both d and the parsed string are converted with DoubleToLong in DoubleModDouble before the
     * zero check and the remainder.
     */
    private static HalcType DoubleModString(double d, String s, HalcType result)
        throws HalcExcep
    {
        return DoubleModDouble(d, VbsDataConvert.StringToDouble(s), result);
    }

    /**
     * Same path as DoubleModString with the parsed string as dividend and d as divisor.
     */
    private static HalcType StringModDouble(String s, double d, HalcType result)
        throws HalcExcep
    {
        return DoubleModDouble(VbsDataConvert.StringToDouble(s), d, result);
    }

}
