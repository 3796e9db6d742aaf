/*
 * Computes a bitwise exclusive-or of two script values and writes the outcome into a
 * caller-supplied result holder. The entry points either take two HalcType values, or mix a
 * HalcType with a Java primitive or String, or take two primitives. Each one picks a pair of
 * coercions and hands off to one of the private helpers at the bottom. Those helpers turn both
 * sides into longs, xor them, then set only the result's type code and its l field. Operands that
 * match no known case are first resolved through PublicOpt.getDeft and tried again; if that yields
 * type code 32, the call throws HalcExcep 438.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Stateless holder of static routines; every method reads its operands and writes only into the
 * HalcType passed as the last argument, so calls from different threads share nothing here.
 */
public class VbsXor
{

    public VbsXor()
    {
    }

    /**
     * General entry for two dynamic operands: t3 is mutated in place and also returned, so callers
     * may pass a reused holder but must not expect t1 or t2 to stay unaffected if t3 aliases one
     * of them.
     */
    public static HalcType xor(HalcType t1, HalcType t2, HalcType t3)
        throws HalcExcep
    {
        // Opttable maps the pair of operand types to a single index; each case below fixes how t1
        // and t2 are read (l, d or obj) and which helper produces the result.
        switch(Opttable.getTableIndex(t1, t2))
        {
        // Both sides are taken as 0 without reading t1 or t2, so the result is type 4 with l = 0.
        case 1: // '\001'
            return LongXorLong(0L, 0L, t3);

        case 2: // '\002'
            // A nonzero t2.l is first collapsed to -1 (the int -1 widens to a long with all 64
            // bits set), so 0 ^ -1 gives -1; t2.l = 0 stays 0.
            return LongXorLong(0L, ((long)((t2.l == 0L) ? 0 : -1)), t3);

        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
            // The left side counts as 0 here, so the result is simply t2.l stored as type 4.
            return LongXorLong(0L, t2.l, t3);

        case 6: // '\006'
            // The right value is held in the double field d but goes through the single-precision
            // conversion in LongXorSingle.
            return LongXorSingle(0L, t2.d, t3);

        case 7: // '\007'
        case 8: // '\b'
            return LongXorDouble(0L, t2.d, t3);

        case 9: // '\t'
            // The date operand's l field is turned into a double by DataOpt.getVBDate, and that
            // double is then converted to a long for the xor.
            return LongXorDouble(0L, DataOpt.getVBDate(t2.l), t3);

        case 10: // '\n'
            // The right string is parsed to a double and then handled as in the double cases.
            return LongXorString(0L, (String)t2.obj, t3);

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
            // For this group of indexes only the type code of t3 is set to 11; t3.l, t3.d and
            // t3.obj keep whatever they held before.
            t3.type = 11;
            return t3;

        case 16: // '\020'
            // Left side normalized the same way: t1.l = 7 becomes -1, t1.l = 0 stays 0, and the
            // right side counts as 0.
            return LongXorLong(((long)((t1.l == 0L) ? 0 : -1)), 0L, t3);

        case 17: // '\021'
            // Both sides normalized to 0 or -1, so only BolXorBol yields type 1: -1 ^ -1 = 0, -1 ^
            // 0 = -1.
            return BolXorBol(((long)((t1.l == 0L) ? 0 : -1)), (t2.l != 0L) ? -1L : 0L, t3);

        case 18: // '\022'
        case 19: // '\023'
            // Mixed normalized flag and t2.l; for example t1.l = 3 becomes -1 and t2.l = 5 gives
            // -1 ^ 5 = -6, stored as type 3 without any narrowing.
            return IntXorInt(((long)((t1.l == 0L) ? 0 : -1)), t2.l, t3);

        case 20: // '\024'
            return LongXorLong(((long)((t1.l == 0L) ? 0 : -1)), t2.l, t3);

        case 21: // '\025'
            return LongXorSingle(((long)((t1.l == 0L) ? 0 : -1)), t2.d, t3);

        case 22: // '\026'
        case 23: // '\027'
            return LongXorDouble(((long)((t1.l == 0L) ? 0 : -1)), t2.d, t3);

        case 24: // '\030'
            return LongXorDouble(((long)((t1.l == 0L) ? 0 : -1)), DataOpt.getVBDate(t2.l), t3);

        case 25: // '\031'
            return LongXorString(((long)((t1.l == 0L) ? 0 : -1)), (String)t2.obj, t3);

        case 12: // '\f'
        case 27: // '\033'
            // Same outcome as the other type-11 groups: only t3.type changes.
            t3.type = 11;
            return t3;

        case 32: // ' '
        case 47: // '/'
            // Mirror of the left-normalizing cases: t2.l is collapsed to 0 or -1 before the xor
            // with t1.l.
            return IntXorInt(t1.l, ((long)((t2.l == 0L) ? 0 : -1)), t3);

        case 31: // '\037'
        case 46: // '.'
        case 61: // '='
            // The right side counts as 0, so t1.l passes through unchanged as a type 4 value.
            return LongXorLong(t1.l, 0L, t3);

        case 33: // '!'
            // ByteXorByte is only reached from this index in this method, and it is the only route
            // that gives type code 2.
            return ByteXorByte(t1.l, t2.l, t3);

        case 34: // '"'
            // Same raw longs as the LongXorLong cases; only the stored type code (3) differs.
            return IntXorInt(t1.l, t2.l, t3);

        case 35: // '#'
            return LongXorLong(t1.l, t2.l, t3);

        case 36: // '$'
            return LongXorSingle(t1.l, t2.d, t3);

        case 37: // '%'
        case 38: // '&'
            return LongXorDouble(t1.l, t2.d, t3);

        case 39: // '\''
            return LongXorDouble(t1.l, DataOpt.getVBDate(t2.l), t3);

        case 40: // '('
            return LongXorString(t1.l, (String)t2.obj, t3);

        case 48: // '0'
        case 49: // '1'
            return IntXorInt(t1.l, t2.l, t3);

        case 50: // '2'
            return LongXorLong(t1.l, t2.l, t3);

        case 51: // '3'
            return LongXorSingle(t1.l, t2.d, t3);

        case 52: // '4'
        case 53: // '5'
            return LongXorDouble(t1.l, t2.d, t3);

        case 54: // '6'
            return LongXorDouble(t1.l, DataOpt.getVBDate(t2.l), t3);

        case 55: // '7'
            return LongXorString(t1.l, (String)t2.obj, t3);

        case 62: // '>'
            return LongXorLong(t1.l, ((long)((t2.l == 0L) ? 0 : -1)), t3);

        case 63: // '?'
        case 64: // '@'
        case 65: // 'A'
            return LongXorLong(t1.l, t2.l, t3);

        case 66: // 'B'
            return LongXorSingle(t1.l, t2.d, t3);

        case 67: // 'C'
        case 68: // 'D'
            return LongXorDouble(t1.l, t2.d, t3);

        case 69: // 'E'
            return LongXorDouble(t1.l, DataOpt.getVBDate(t2.l), t3);

        case 70: // 'F'
            return LongXorString(t1.l, (String)t2.obj, t3);

        case 57: // '9'
        case 42: // '*'
        case 72: // 'H'
            t3.type = 11;
            return t3;

        case 77: // 'M'
            // From here the left operand is read from d and converted with FloatToLong, while the
            // right flag is normalized to 0 or -1.
            return SingleXorLong(t1.d, ((long)((t2.l == 0L) ? 0 : -1)), t3);

        case 76: // 'L'
            return SingleXorLong(t1.d, 0L, t3);

        case 78: // 'N'
        case 79: // 'O'
        case 80: // 'P'
            return SingleXorLong(t1.d, t2.l, t3);

        case 81: // 'Q'
            // Both sides are converted by FloatToLong, which differs from the DoubleToLong path
            // used by the double cases.
            return SingleXorSingle(t1.d, t2.d, t3);

        case 82: // 'R'
        case 83: // 'S'
            return SingleXorDouble(t1.d, t2.d, t3);

        case 84: // 'T'
            return SingleXorDouble(t1.d, DataOpt.getVBDate(t2.l), t3);

        case 85: // 'U'
            // The string is parsed to a double but still paired with the single conversion on the
            // left through SingleXorDouble.
            return SingleXorString(t1.d, (String)t2.obj, t3);

        case 87: // 'W'
            t3.type = 11;
            return t3;

        case 92: // '\\'
            // Left operand taken from d through DoubleToLong; right flag normalized to 0 or -1.
            return DoubleXorLong(t1.d, ((long)((t2.l == 0L) ? 0 : -1)), t3);

        case 91: // '['
        case 106: // 'j'
            return DoubleXorLong(t1.d, 0L, t3);

        case 93: // ']'
        case 94: // '^'
        case 95: // '_'
            return DoubleXorLong(t1.d, t2.l, t3);

        case 96: // '`'
            return DoubleXorSingle(t1.d, t2.d, t3);

        case 97: // 'a'
        case 98: // 'b'
            return DoubleXorDouble(t1.d, t2.d, t3);

        case 99: // 'c'
            // Both sides end up as doubles: t1.d as is, t2 through getVBDate.
            return DoubleXorDouble(t1.d, DataOpt.getVBDate(t2.l), t3);

        case 100: // 'd'
            return DoubleXorString(t1.d, (String)t2.obj, t3);

        case 102: // 'f'
            t3.type = 11;
            return t3;

        case 107: // 'k'
            return DoubleXorLong(t1.d, ((long)((t2.l == 0L) ? 0 : -1)), t3);

        case 108: // 'l'
        case 109: // 'm'
        case 110: // 'n'
            return DoubleXorLong(t1.d, t2.l, t3);

        case 111: // 'o'
            return DoubleXorSingle(t1.d, t2.d, t3);

        case 112: // 'p'
        case 113: // 'q'
            return DoubleXorDouble(t1.d, t2.d, t3);

        case 114: // 'r'
            return DoubleXorDouble(t1.d, DataOpt.getVBDate(t2.l), t3);

        case 115: // 's'
            return DoubleXorString(t1.d, (String)t2.obj, t3);

        case 117: // 'u'
            t3.type = 11;
            return t3;

        case 121: // 'y'
            // The left date goes through getVBDate, and the right side counts as 0, so the result
            // is just the converted date as type 4.
            return DoubleXorLong(DataOpt.getVBDate(t1.l), 0L, t3);

        case 122: // 'z'
            return DoubleXorLong(DataOpt.getVBDate(t1.l), ((long)((t2.l == 0L) ? 0 : -1)), t3);

        case 123: // '{'
        case 124: // '|'
        case 125: // '}'
            return DoubleXorLong(DataOpt.getVBDate(t1.l), t2.l, t3);

        case 126: // '~'
            return DoubleXorSingle(DataOpt.getVBDate(t1.l), t2.d, t3);

        case 127: // '\177'
        case 128: // '\200'
            return DoubleXorDouble(DataOpt.getVBDate(t1.l), t2.d, t3);

        case 129: // '\201'
            // Two dates: both l fields go through getVBDate and then DoubleToLong before the xor.
            return DoubleXorDouble(DataOpt.getVBDate(t1.l), DataOpt.getVBDate(t2.l), t3);

        case 130: // '\202'
            return DoubleXorString(DataOpt.getVBDate(t1.l), (String)t2.obj, t3);

        case 132: // '\204'
            t3.type = 11;
            return t3;

        case 137: // '\211'
            // The left string is parsed with StringToDouble and converted through DoubleToLong;
            // the right flag becomes 0 or -1.
            return StringXorLong((String)t1.obj, ((long)((t2.l == 0L) ? 0 : -1)), t3);

        case 136: // '\210'
            return StringXorLong((String)t1.obj, 0L, t3);

        case 138: // '\212'
        case 139: // '\213'
        case 140: // '\214'
            return StringXorLong((String)t1.obj, t2.l, t3);

        case 141: // '\215'
            return StringXorSingle((String)t1.obj, t2.d, t3);

        case 142: // '\216'
        case 143: // '\217'
            return StringXorDouble((String)t1.obj, t2.d, t3);

        case 144: // '\220'
            return StringXorDouble((String)t1.obj, DataOpt.getVBDate(t2.l), t3);

        case 145: // '\221'
            // Two strings go to the String, String overload, which parses both sides.
            return xor((String)t1.obj, (String)t2.obj, t3);

        case 147: // '\223'
            t3.type = 11;
            return t3;

        // Any index not listed is retried after replacing both operands with what
        // PublicOpt.getDeft returns for them; both lookups run even when only one operand needed
        // it.
        default:
            HalcType dt1 = PublicOpt.getDeft(t1);
            HalcType dt2 = PublicOpt.getDeft(t2);
            // If either resolved operand has type code 32, no retry happens and error 438 is
            // raised. Otherwise the call recurses with the resolved pair and the same t3.
            if(dt1.type != 32 && dt2.type != 32)
                return xor(dt1, dt2, t3);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Primitive booleans are encoded as -1 for true and 0 for false; with two booleans this is the
     * only overload that yields type 1.
     */
    public static HalcType xor(boolean leftOpnt, boolean rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return BolXorBol(((long)(leftOpnt ? -1 : 0)), rightOpnt ? -1L : 0L, rsltOpnt);
    }

    public static HalcType xor(boolean leftOpnt, int rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // A boolean mixed with an int gives type 3, for example true with 6 gives -1 ^ 6 = -7.
        return IntXorInt(((long)(leftOpnt ? -1 : 0)), rightOpnt, rsltOpnt);
    }

    public static HalcType xor(int leftOpnt, boolean rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return IntXorInt(leftOpnt, rightOpnt ? -1L : 0L, rsltOpnt);
    }

    public static HalcType xor(boolean leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // A boolean mixed with a long gives type 4; the same bit encoding is used.
        return LongXorLong(((long)(leftOpnt ? -1 : 0)), rightOpnt, rsltOpnt);
    }

    public static HalcType xor(long leftOpnt, boolean rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return LongXorLong(leftOpnt, rightOpnt ? -1L : 0L, rsltOpnt);
    }

    public static HalcType xor(boolean leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // The double goes through DoubleToLong inside LongXorDouble before the xor.
        return LongXorDouble(((long)(leftOpnt ? -1 : 0)), rightOpnt, rsltOpnt);
    }

    public static HalcType xor(double leftOpnt, boolean rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return DoubleXorLong(leftOpnt, rightOpnt ? -1L : 0L, rsltOpnt);
    }

    public static HalcType xor(boolean leftOpnt, String rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // The string is parsed to a double and then handled as in the double overloads.
        return LongXorString(((long)(leftOpnt ? -1 : 0)), rightOpnt, rsltOpnt);
    }

    public static HalcType xor(String leftOpnt, boolean rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return StringXorLong(leftOpnt, ((long)(rightOpnt ? -1 : 0)), rsltOpnt);
    }

    public static HalcType xor(String leftOpnt, int rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // The int widens to long, and the result is type 4 through DoubleXorLong, not type 3.
        return StringXorLong(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(int leftOpnt, String rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return LongXorString(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(String leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return StringXorLong(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(long leftOpnt, String rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return LongXorString(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(String leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return StringXorDouble(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(double leftOpnt, String rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return DoubleXorString(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(int leftOpnt, int rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // Both ints widen to long, and the stored value is the full 64-bit xor tagged as type 3.
        return IntXorInt(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(long leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return LongXorLong(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(double leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // Both doubles go through DoubleToLong, and the result is type 4.
        return DoubleXorDouble(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(HalcType leftOpnt, boolean rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // The boolean is encoded as -1 or 0 and the dynamic side is dispatched by HalcTypeXorBol.
        return HalcTypeXorBol(leftOpnt, rightOpnt ? -1L : 0L, rsltOpnt);
    }

    public static HalcType xor(boolean leftOpnt, HalcType rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return BolXorHalcType(leftOpnt ? -1L : 0L, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(HalcType leftOpnt, int rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return HalcTypeXorInt(leftOpnt, rightOpnt, rsltOpnt);
    }

    public static HalcType xor(int leftOpnt, HalcType rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        return IntXorHalcType(leftOpnt, rightOpnt, rsltOpnt);
    }

    /**
     * Dispatches on the real type of the right operand, with the left already encoded as -1 or 0.
     * Only a right operand with type code 1 keeps the result at type 1.
     */
    public static HalcType BolXorHalcType(long leftOpnt, HalcType rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        // getTrueType supplies the codes switched on here; this code set is smaller than the pair
        // index used by the HalcType, HalcType entry.
        switch(PublicOpt.getTrueType(rightOpnt))
        {
        case 11: // '\013'
            rsltOpnt.type = 11;
            return rsltOpnt;

        case 1: // '\001'
            // Right flag normalized so that, for example, left -1 and right l = 4 give -1 ^ -1 = 0
            // as type 1.
            return BolXorBol(leftOpnt, ((long)((rightOpnt.l == 0L) ? 0 : -1)), rsltOpnt);

        case 0: // '\0'
            // Type code 0 counts as the value 0, so the result is the left flag as type 3.
            return IntXorInt(leftOpnt, 0L, rsltOpnt);

        case 2: // '\002'
        case 3: // '\003'
            return IntXorInt(leftOpnt, rightOpnt.l, rsltOpnt);

        case 4: // '\004'
            return LongXorLong(leftOpnt, rightOpnt.l, rsltOpnt);

        case 5: // '\005'
            return LongXorSingle(leftOpnt, rightOpnt.d, rsltOpnt);

        case 6: // '\006'
        case 7: // '\007'
            return LongXorDouble(leftOpnt, rightOpnt.d, rsltOpnt);

        case 8: // '\b'
            return LongXorDouble(leftOpnt, DataOpt.getVBDate(rightOpnt.l), rsltOpnt);

        case 9: // '\t'
            return LongXorString(leftOpnt, (String)rightOpnt.obj, rsltOpnt);

        default:
            // Unmatched right operands are resolved through getDeft and retried; a resolved type
            // code of 32 raises error 438 instead.
            HalcType dt2 = PublicOpt.getDeft(rightOpnt);
            if(dt2.type != 32)
                return BolXorHalcType(leftOpnt, dt2, rsltOpnt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Mirror of BolXorHalcType with the dynamic operand on the left. The cases match, apart from
     * the order in which the left operand is converted.
     */
    public static HalcType HalcTypeXorBol(HalcType leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(leftOpnt))
        {
        case 11: // '\013'
            rsltOpnt.type = 11;
            return rsltOpnt;

        case 1: // '\001'
            return BolXorBol(((long)((leftOpnt.l == 0L) ? 0 : -1)), rightOpnt, rsltOpnt);

        case 0: // '\0'
            return IntXorInt(0L, rightOpnt, rsltOpnt);

        case 2: // '\002'
        case 3: // '\003'
            return IntXorInt(leftOpnt.l, rightOpnt, rsltOpnt);

        case 4: // '\004'
            return LongXorLong(leftOpnt.l, rightOpnt, rsltOpnt);

        case 6: // '\006'
        case 7: // '\007'
            // Left read from d via DoubleToLong; the right flag (-1 or 0) is xored as is.
            return DoubleXorLong(leftOpnt.d, rightOpnt, rsltOpnt);

        case 5: // '\005'
            return SingleXorLong(leftOpnt.d, rightOpnt, rsltOpnt);

        case 9: // '\t'
            return StringXorLong((String)leftOpnt.obj, rightOpnt, rsltOpnt);

        case 8: // '\b'
            return DoubleXorLong(DataOpt.getVBDate(leftOpnt.l), rightOpnt, rsltOpnt);

        default:
            HalcType dt1 = PublicOpt.getDeft(leftOpnt);
            if(dt1.type != 32)
                return HalcTypeXorBol(dt1, rightOpnt, rsltOpnt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Like BolXorHalcType, but a right operand with type code 1 goes through IntXorInt. The result
     * is then type 3, not type 1.
     */
    public static HalcType IntXorHalcType(long leftOpnt, HalcType rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(rightOpnt))
        {
        case 11: // '\013'
            rsltOpnt.type = 11;
            return rsltOpnt;

        case 1: // '\001'
            // Example: left 9 with a nonzero flag on the right gives 9 ^ -1 = -10, stored as type
            // 3.
            return IntXorInt(leftOpnt, ((long)((rightOpnt.l == 0L) ? 0 : -1)), rsltOpnt);

        case 0: // '\0'
            return IntXorInt(leftOpnt, 0L, rsltOpnt);

        case 2: // '\002'
        case 3: // '\003'
            return IntXorInt(leftOpnt, rightOpnt.l, rsltOpnt);

        case 4: // '\004'
            // Type code 4 on the right lifts the result to type 4 through LongXorLong.
            return LongXorLong(leftOpnt, rightOpnt.l, rsltOpnt);

        case 5: // '\005'
            return LongXorSingle(leftOpnt, rightOpnt.d, rsltOpnt);

        case 6: // '\006'
        case 7: // '\007'
            return LongXorDouble(leftOpnt, rightOpnt.d, rsltOpnt);

        case 8: // '\b'
            return LongXorDouble(leftOpnt, DataOpt.getVBDate(rightOpnt.l), rsltOpnt);

        case 9: // '\t'
            return LongXorString(leftOpnt, (String)rightOpnt.obj, rsltOpnt);

        default:
            HalcType dt2 = PublicOpt.getDeft(rightOpnt);
            if(dt2.type != 32)
                return IntXorHalcType(leftOpnt, dt2, rsltOpnt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Mirror of IntXorHalcType with the dynamic operand on the left; type codes 0 to 3 give type 3
     * and the rest give type 4.
     */
    public static HalcType HalcTypeXorInt(HalcType leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(leftOpnt))
        {
        case 11: // '\013'
            rsltOpnt.type = 11;
            return rsltOpnt;

        case 1: // '\001'
            return IntXorInt(((long)((leftOpnt.l == 0L) ? 0 : -1)), rightOpnt, rsltOpnt);

        case 0: // '\0'
            return IntXorInt(0L, rightOpnt, rsltOpnt);

        case 2: // '\002'
        case 3: // '\003'
            return IntXorInt(leftOpnt.l, rightOpnt, rsltOpnt);

        case 4: // '\004'
            return LongXorLong(leftOpnt.l, rightOpnt, rsltOpnt);

        case 6: // '\006'
        case 7: // '\007'
            return DoubleXorLong(leftOpnt.d, rightOpnt, rsltOpnt);

        case 5: // '\005'
            return SingleXorLong(leftOpnt.d, rightOpnt, rsltOpnt);

        case 9: // '\t'
            return StringXorLong((String)leftOpnt.obj, rightOpnt, rsltOpnt);

        case 8: // '\b'
            return DoubleXorLong(DataOpt.getVBDate(leftOpnt.l), rightOpnt, rsltOpnt);

        default:
            HalcType dt1 = PublicOpt.getDeft(leftOpnt);
            if(dt1.type != 32)
                return HalcTypeXorInt(dt1, rightOpnt, rsltOpnt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Long counterpart of HalcTypeXorInt: type codes 0 to 4 all go through LongXorLong, so the
     * result is type 4 in each reachable branch except code 11.
     */
    public static HalcType xor(HalcType leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(leftOpnt))
        {
        case 11: // '\013'
            rsltOpnt.type = 11;
            return rsltOpnt;

        case 1: // '\001'
            // Left flag normalized before the xor, for example l = 2 becomes -1 and with right 1
            // gives -2.
            return LongXorLong(((long)((leftOpnt.l == 0L) ? 0 : -1)), rightOpnt, rsltOpnt);

        case 0: // '\0'
            return LongXorLong(0L, rightOpnt, rsltOpnt);

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            return LongXorLong(leftOpnt.l, rightOpnt, rsltOpnt);

        case 5: // '\005'
            return SingleXorLong(leftOpnt.d, rightOpnt, rsltOpnt);

        case 6: // '\006'
        case 7: // '\007'
            return DoubleXorLong(leftOpnt.d, rightOpnt, rsltOpnt);

        case 8: // '\b'
            return DoubleXorLong(DataOpt.getVBDate(leftOpnt.l), rightOpnt, rsltOpnt);

        case 9: // '\t'
            return StringXorLong((String)leftOpnt.obj, rightOpnt, rsltOpnt);

        default:
            HalcType dt1 = PublicOpt.getDeft(leftOpnt);
            // A resolved operand that is not type code 32 is passed back into this same overload,
            // so resolution can repeat until a listed case matches.
            if(dt1.type != 32)
                return xor(dt1, rightOpnt, rsltOpnt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Mirror of the previous overload with the long on the left.
     */
    public static HalcType xor(long leftOpnt, HalcType rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(rightOpnt))
        {
        case 11: // '\013'
            rsltOpnt.type = 11;
            return rsltOpnt;

        case 1: // '\001'
            return LongXorLong(leftOpnt, ((long)((rightOpnt.l == 0L) ? 0 : -1)), rsltOpnt);

        case 0: // '\0'
            return LongXorLong(leftOpnt, 0L, rsltOpnt);

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            return LongXorLong(leftOpnt, rightOpnt.l, rsltOpnt);

        case 5: // '\005'
            return LongXorSingle(leftOpnt, rightOpnt.d, rsltOpnt);

        case 6: // '\006'
        case 7: // '\007'
            return LongXorDouble(leftOpnt, rightOpnt.d, rsltOpnt);

        case 8: // '\b'
            return LongXorDouble(leftOpnt, DataOpt.getVBDate(rightOpnt.l), rsltOpnt);

        case 9: // '\t'
            return LongXorString(leftOpnt, (String)rightOpnt.obj, rsltOpnt);

        default:
            HalcType dt2 = PublicOpt.getDeft(rightOpnt);
            if(dt2.type != 32)
                return xor(leftOpnt, dt2, rsltOpnt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Pairs a dynamic left operand with a primitive double. The double always goes through
     * DoubleToLong, and the left operand picks its own conversion.
     */
    public static HalcType xor(HalcType leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(leftOpnt))
        {
        case 11: // '\013'
            rsltOpnt.type = 11;
            return rsltOpnt;

        case 1: // '\001'
            return LongXorDouble(((long)((leftOpnt.l == 0L) ? 0 : -1)), rightOpnt, rsltOpnt);

        case 0: // '\0'
            // Type code 0 is passed as 0.0 through DoubleXorDouble, which leaves the result equal
            // to the converted right value.
            return DoubleXorDouble(0.0D, rightOpnt, rsltOpnt);

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            return LongXorDouble(leftOpnt.l, rightOpnt, rsltOpnt);

        case 5: // '\005'
        // Codes 5, 6 and 7 all use DoubleToLong here, unlike the HalcType, HalcType entry, which
        // uses FloatToLong for some single cases.
        case 6: // '\006'
        case 7: // '\007'
            return DoubleXorDouble(leftOpnt.d, rightOpnt, rsltOpnt);

        case 8: // '\b'
            return DoubleXorDouble(DataOpt.getVBDate(leftOpnt.l), rightOpnt, rsltOpnt);

        case 9: // '\t'
            return StringXorDouble((String)leftOpnt.obj, rightOpnt, rsltOpnt);

        default:
            HalcType dt1 = PublicOpt.getDeft(leftOpnt);
            if(dt1.type != 32)
                return xor(dt1, rightOpnt, rsltOpnt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Mirror of the previous overload with the double on the left. It uses the same case split,
     * with the dynamic operand converted on the right.
     */
    public static HalcType xor(double doubleOpnt, HalcType opnt, HalcType rslt)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(opnt))
        {
        case 11: // '\013'
            rslt.type = 11;
            return rslt;

        case 1: // '\001'
            return DoubleXorLong(doubleOpnt, ((long)((opnt.l == 0L) ? 0 : -1)), rslt);

        case 0: // '\0'
            return DoubleXorDouble(doubleOpnt, 0.0D, rslt);

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            return DoubleXorLong(doubleOpnt, opnt.l, rslt);

        case 5: // '\005'
        case 6: // '\006'
        case 7: // '\007'
            return DoubleXorDouble(doubleOpnt, opnt.d, rslt);

        case 8: // '\b'
            return DoubleXorDouble(doubleOpnt, DataOpt.getVBDate(opnt.l), rslt);

        case 9: // '\t'
            return DoubleXorString(doubleOpnt, (String)opnt.obj, rslt);

        default:
            HalcType dt2 = PublicOpt.getDeft(opnt);
            if(dt2.type != 32)
                return xor(doubleOpnt, dt2, rslt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Pairs a dynamic operand with a string, and the string is always parsed by StringToDouble
     * further down. The operand's l or d is chosen by its type code.
     */
    public static HalcType xor(HalcType opnt, String string, HalcType rslt)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(opnt))
        {
        case 11: // '\013'
            rslt.type = 11;
            return rslt;

        case 1: // '\001'
            return LongXorString(((long)((opnt.l == 0L) ? 0 : -1)), string, rslt);

        case 0: // '\0'
            return LongXorString(0L, string, rslt);

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            return LongXorString(opnt.l, string, rslt);

        case 5: // '\005'
        case 6: // '\006'
        case 7: // '\007'
            return DoubleXorString(opnt.d, string, rslt);

        case 8: // '\b'
            return DoubleXorString(DataOpt.getVBDate(opnt.l), string, rslt);

        case 9: // '\t'
            // A string on both sides goes to the String, String overload instead of one of the
            // mixed helpers.
            return xor((String)opnt.obj, string, rslt);

        default:
            HalcType dt = PublicOpt.getDeft(opnt);
            // Resolution retries through this same overload, keeping the string argument
            // unchanged.
            if(dt.type != 32)
                return xor(dt, string, rslt);
            throw new HalcExcep(438, null, null);
        }
    }

    /**
     * Parses both strings to doubles, converts each with DoubleToLong, and stores their xor as
     * type 4. For example, strings that parse to 12 and 10 give 12 ^ 10 = 6.
     */
    public static HalcType xor(String leftOpnt, String rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = 0.0D;
        double d2 = 0.0D;
        // Any failure in parsing either string comes from StringToDouble, before rsltOpnt is
        // touched.
        double d3 = VbsDataConvert.StringToDouble(leftOpnt);
        double d4 = VbsDataConvert.StringToDouble(rightOpnt);
        long l1 = VbsDataConvert.DoubleToLong(d3);
        long l2 = VbsDataConvert.DoubleToLong(d4);
        long l3 = l1 ^ l2;
        // The type and value are set only after both conversions succeed.
        rsltOpnt.type = 4;
        rsltOpnt.l = l3;
        return rsltOpnt;
    }

    /**
     * Only this helper tags its result as type 1. Callers must pass 0 or -1 on each side for the
     * result to stay in that pair: -1 ^ 0 = -1, -1 ^ -1 = 0.
     */
    private static HalcType BolXorBol(long leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        long val = leftOpnt ^ rightOpnt;
        rsltOpnt.type = 1;
        rsltOpnt.l = val;
        return rsltOpnt;
    }

    /**
     * Stores the raw 64-bit xor tagged as type 2. No masking to a narrower range is done here, so
     * 255 ^ 1 stores 254 and -1 ^ 1 stores -2.
     */
    private static HalcType ByteXorByte(long leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        long val = leftOpnt ^ rightOpnt;
        rsltOpnt.type = 2;
        rsltOpnt.l = val;
        return rsltOpnt;
    }

    /**
     * Stores the raw xor as type 3 with no narrowing, so the callers' choice of helper is what
     * sets the type code.
     */
    private static HalcType IntXorInt(long leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        long val = leftOpnt ^ rightOpnt;
        rsltOpnt.type = 3;
        rsltOpnt.l = val;
        return rsltOpnt;
    }

    /**
     * Type 4 result; for example 5 ^ 3 = 6. The d and obj fields of the result are left as they
     * were.
     */
    private static HalcType LongXorLong(long leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        long val = leftOpnt ^ rightOpnt;
        rsltOpnt.type = 4;
        rsltOpnt.l = val;
        return rsltOpnt;
    }

    /**
     * The double argument is converted by FloatToLong, not DoubleToLong, and that is what marks it
     * as a single operand.
     */
    private static HalcType LongXorSingle(long leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d = rightOpnt;
        long l = leftOpnt ^ VbsDataConvert.FloatToLong(d);
        rsltOpnt.type = 4;
        rsltOpnt.l = l;
        return rsltOpnt;
    }

    /**
     * Single-precision conversion on the left, raw long on the right, result type 4.
     */
    private static HalcType SingleXorLong(double leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d = leftOpnt;
        long l = VbsDataConvert.FloatToLong(d) ^ rightOpnt;
        rsltOpnt.type = 4;
        rsltOpnt.l = l;
        return rsltOpnt;
    }

    /**
     * Both sides use FloatToLong before the xor.
     */
    private static HalcType SingleXorSingle(double leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = leftOpnt;
        double d2 = rightOpnt;
        long l = VbsDataConvert.FloatToLong(d1) ^ VbsDataConvert.FloatToLong(d2);
        rsltOpnt.type = 4;
        rsltOpnt.l = l;
        return rsltOpnt;
    }

    /**
     * The right side goes through DoubleToLong; the string and date paths also end here.
     */
    private static HalcType LongXorDouble(long leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d = rightOpnt;
        long l = leftOpnt ^ VbsDataConvert.DoubleToLong(d);
        rsltOpnt.type = 4;
        rsltOpnt.l = l;
        return rsltOpnt;
    }

    /**
     * The left side goes through DoubleToLong, and the result is type 4 whatever the long
     * operand's source was.
     */
    private static HalcType DoubleXorLong(double leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d = leftOpnt;
        long l = VbsDataConvert.DoubleToLong(d) ^ rightOpnt;
        rsltOpnt.type = 4;
        rsltOpnt.l = l;
        return rsltOpnt;
    }

    /**
     * Both sides go through DoubleToLong; this is where the double, date and string parsing paths
     * meet.
     */
    private static HalcType DoubleXorDouble(double leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = leftOpnt;
        double d2 = rightOpnt;
        long l = VbsDataConvert.DoubleToLong(d1) ^ VbsDataConvert.DoubleToLong(d2);
        rsltOpnt.type = 4;
        rsltOpnt.l = l;
        return rsltOpnt;
    }

    /**
     * Mixes conversions: FloatToLong on the left and DoubleToLong on the right.
     */
    private static HalcType SingleXorDouble(double leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = leftOpnt;
        double d2 = rightOpnt;
        long l = VbsDataConvert.FloatToLong(d1) ^ VbsDataConvert.DoubleToLong(d2);
        rsltOpnt.type = 4;
        rsltOpnt.l = l;
        return rsltOpnt;
    }

    /**
     * Reverse mix: DoubleToLong on the left and FloatToLong on the right.
     */
    private static HalcType DoubleXorSingle(double leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = leftOpnt;
        double d2 = rightOpnt;
        long l = VbsDataConvert.DoubleToLong(d1) ^ VbsDataConvert.FloatToLong(d2);
        rsltOpnt.type = 4;
        rsltOpnt.l = l;
        return rsltOpnt;
    }

    /**
     * The string is parsed first and then treated as a double operand, so any conversion error
     * comes from StringToDouble before rsltOpnt is changed.
     */
    private static HalcType LongXorString(long leftOpnt, String rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        long l = leftOpnt;
        double d = VbsDataConvert.StringToDouble(rightOpnt);
        return LongXorDouble(l, d, rsltOpnt);
    }

    /**
     * The left string is parsed to a double and passed on as a double operand; the long is used as
     * is.
     */
    private static HalcType StringXorLong(String leftOpnt, long rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d = VbsDataConvert.StringToDouble(leftOpnt);
        long l = rightOpnt;
        return DoubleXorLong(d, l, rsltOpnt);
    }

    /**
     * A single left operand keeps its FloatToLong path, while the parsed string side uses
     * DoubleToLong.
     */
    private static HalcType SingleXorString(double leftOpnt, String rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = leftOpnt;
        double d2 = VbsDataConvert.StringToDouble(rightOpnt);
        return SingleXorDouble(d1, d2, rsltOpnt);
    }

    /**
     * The parsed string becomes the double side, and the right value keeps the FloatToLong
     * conversion.
     */
    private static HalcType StringXorSingle(String leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = VbsDataConvert.StringToDouble(leftOpnt);
        double d2 = rightOpnt;
        return DoubleXorSingle(d1, d2, rsltOpnt);
    }

    /**
     * Both sides end up in DoubleXorDouble: the given double and the parsed string.
     */
    private static HalcType DoubleXorString(double leftOpnt, String rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = leftOpnt;
        double d2 = VbsDataConvert.StringToDouble(rightOpnt);
        return DoubleXorDouble(d1, d2, rsltOpnt);
    }

    /**
     * Mirror of DoubleXorString: the string is parsed on the left and joined with a double on the
     * right.
     */
    private static HalcType StringXorDouble(String leftOpnt, double rightOpnt, HalcType rsltOpnt)
        throws HalcExcep
    {
        double d1 = VbsDataConvert.StringToDouble(leftOpnt);
        double d2 = rightOpnt;
        return DoubleXorDouble(d1, d2, rsltOpnt);
    }

}
