/*
 * Evaluates one binary operator on two operand strings. The operator character is found by binary
 * search in a sorted table, and the index it finds selects the switch case. Before the switch,
 * both strings are classified as a long within the 32-bit range (type 4), a double (type 7) or
 * unusable (type 0). Concatenation and the comparisons work on the raw text, while the arithmetic
 * and bitwise cases pick one of four overloads by the pair of operand types and raise error 13
 * when either operand is unusable. atol turns integer text, including &H hex and &O or & octal
 * forms, into a long, or throws so that opt falls back to DataOpt.getStringDouble. Every result
 * opt returns is the single static Ret object, so each call overwrites the value returned by the
 * previous one.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Evaluates binary operators on two string operands.
 */
public class VbsOpt {
    /**
     * Bounds of the 32-bit integer range; IntDiv raises error 6 when either operand, after
     * conversion to long, lies outside them.
     */
    static final double LMAX_VALUE = 2147483647.0;
    static final double LMIN_VALUE = -2147483648.0;
    /**
     * Float magnitude limit: Div tags a quotient inside ±Float.MAX_VALUE as type 5 and anything
     * beyond it as type 7.
     */
    static final double FMAX_VALUE = Float.MAX_VALUE;
    static final double FMIN_VALUE = -Float.MAX_VALUE;
    /**
     * Smallest nonzero double magnitude of each sign. A parsed double is accepted as type 7 only
     * if it is zero or lies strictly beyond these, so ±Double.MIN_VALUE itself, the infinities and
     * NaN leave the operand at type 0.
     */
    static final double NDMAX_VALUE = -Double.MIN_VALUE;
    static final double PDMIN_VALUE = Double.MIN_VALUE;

    /**
     * Shared result holder for opt and every helper it reaches; concurrent calls write into the
     * same object, and a caller that keeps a result past the next evaluation needs to copy its
     * fields first.
     */
    static HalcType Ret = new HalcType();

    /**
     * Binary search returning the index of c or -1; it only gives correct answers while table is
     * in ascending char order.
     */
    private static int search(char[] table, char c) {

        int st = 0;
        int end = table.length - 1;
        int mid;

        while (st <= end) {
            mid = (st + end) / 2;
            if (c == table[mid])
                return mid;
            else if (c < table[mid])
                end = mid - 1;
            else if (c > table[mid])
                st = mid + 1;
        }
        return -1;
    }

    public static HalcType opt(String s1, String s2, char op) throws HalcExcep {
        double d1 = 0, d2 = 0;
        long l1 = 0, l2 = 0;
        int type_1 = 0, type_2 = 0;

        // Kept in ascending char order, as search requires; the index found is the switch case, so
        // 'M' lands at 13 (Mod), and inserting a character shifts every later case number. Word
        // operators are keyed by one letter: A And, E Eqv, G Ge, I Imp, L Le, M Mod, N Ne, O Or, X
        // Xor.
        char chars[] = {'&', '*', '+', '-', '/', '<', '=', '>', 'A', 'E', 'G', 'I', 'L', 'M', 'N', 'O', 'S',
                'X', '\\', '^'};
        int sub;

        // An op that is not in the table gives -1, which reaches the default case and raises error
        // 13, but only after both operands have been parsed.
        sub = search(chars, op);

        // Both operands are classified even for & and the comparisons, which never use the
        // results. Integer text that fits in 32 bits becomes type 4 in l1, and larger integers are
        // widened into d1 as type 7: "&HFFFFFFFF" parses to 4294967295 and becomes d1 =
        // 4294967295.0.
        try {
            l1 = atol(s1);//将字符串转化为长整形
            if (l1 >= -2147483648 && l1 <= 2147483647)
                type_1 = 4;
            else {
                d1 = l1;
                type_1 = 7;
            }

        } catch (Exception e1) {
            // Reached when atol rejects the text, as with "1.5" or "1E3"; type_1 stays 0 if the
            // double fails the test below or getStringDouble throws.
            try {

                d1 = DataOpt.getStringDouble(s1);
                if (d1 > Double.NEGATIVE_INFINITY && d1 < NDMAX_VALUE || d1 > PDMIN_VALUE && d1 < Double.POSITIVE_INFINITY || d1 == 0)
                    type_1 = 7;

            } catch (Exception e2) {
                type_1 = 0;
            }
        }

        // Same classification for the second operand, into l2 or d2 and type_2.
        try {
            l2 = atol(s2);
            if (l2 >= -2147483648 && l2 <= 2147483647)
                type_2 = 4;
            else {
                d2 = l2;
                type_2 = 7;
            }
        } catch (Exception e1) {
            try {
                d2 = DataOpt.getStringDouble(s2);
                if (d2 > Double.NEGATIVE_INFINITY && d2 < NDMAX_VALUE || d2 > PDMIN_VALUE && d2 < Double.POSITIVE_INFINITY || d2 == 0)
                    type_2 = 7;
            } catch (Exception e2) {
                type_2 = 0;
            }

        }

        switch (sub) {
            case 0://&运算

                // Joins the raw text without any numeric parsing and returns type 9 with the
                // String in obj, so "1" & "2" gives "12".
                Ret.type = 9;
                s1 = s1 + s2;
                Ret.obj = s1;
                return Ret;

            case 1://*运算

                // Each arithmetic case tries the four type pairs in turn; a type 0 operand matches
                // none of them and ends in error 13.
                if (type_1 == 4 && type_2 == 4)
                    return Mul(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return Mul(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return Mul(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return Mul(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 2://+运算

                if (type_1 == 4 && type_2 == 4)
                    return Add(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return Add(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return Add(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return Add(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 3://-运算

                if (type_1 == 4 && type_2 == 4)
                    return Sub(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return Sub(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return Sub(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return Sub(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 4:///运算

                // Two integer operands always give a type 7 double (4 / 2 is 2.0), while a double
                // operand goes through Div(double, double), which may tag the result as type 5.
                if (type_1 == 4 && type_2 == 4)
                    return Div(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return Div(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return Div(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return Div(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 5://<运算

                // Comparisons use String.compareTo on the raw text, not numeric order: "10" < "9"
                // is true because '1' sorts before '9'. True is stored as 0xffffffff, an int
                // literal equal to -1, so l becomes -1; false is 0.
                Ret.type = 1;
                if (s1.compareTo(s2) < 0)
                    Ret.l = 0xffffffff;
                else
                    Ret.l = 0;
                return Ret;

            case 6://=运算

                Ret.type = 1;
                // Exact, case-sensitive text equality, so "1" = "1.0" is false.
                if (s1.equals(s2))
                    Ret.l = 0xffffffff;
                else
                    Ret.l = 0;
                return Ret;

            case 7://>运算

                Ret.type = 1;
                if (s1.compareTo(s2) > 0)
                    Ret.l = 0xffffffff;
                else
                    Ret.l = 0;
                return Ret;

            case 8://And运算

                // And, Or, Xor, Eqv and Imp convert any double operand with
                // VbsDataConvert.DoubleToLong and then combine the two longs bit by bit.
                if (type_1 == 4 && type_2 == 4)
                    return And(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return And(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return And(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return And(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 9://Eqv运算

                if (type_1 == 4 && type_2 == 4)
                    return Eqv(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return Eqv(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return Eqv(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return Eqv(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 10://Ge运算

                Ret.type = 1;
                if (s1.compareTo(s2) >= 0)
                    Ret.l = 0xffffffff;
                else
                    Ret.l = 0;
                return Ret;
            case 11://Imp运算

                if (type_1 == 4 && type_2 == 4)
                    return Imp(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return Imp(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return Imp(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return Imp(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 12://Le运算

                Ret.type = 1;
                if (s1.compareTo(s2) <= 0)
                    Ret.l = 0xffffffff;
                else
                    Ret.l = 0;
                return Ret;

            case 13://Mod运算

                if (type_1 == 4 && type_2 == 4)
                    return Mod(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return Mod(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return Mod(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return Mod(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 14://Ne运算

                Ret.type = 1;
                if (!s1.equals(s2))
                    Ret.l = 0xffffffff;
                else
                    Ret.l = 0;
                return Ret;

            case 15://Or运算
                if (type_1 == 4 && type_2 == 4)
                    return Or(l1, l2);
                if (type_1 == 4 && type_2 == 7)
                    return Or(l1, d2);
                if (type_1 == 7 && type_2 == 4)
                    return Or(d1, l2);
                if (type_1 == 7 && type_2 == 7)
                    return Or(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 16:
                // 'S' is in the table but raises error 424 whatever the operands are.
                throw new HalcExcep(424, null, null);

            case 17:
                if (type_1 == 4 && type_2 == 4)
                    return Xor(l1, l2);

                if (type_1 == 4 && type_2 == 7)
                    return Xor(l1, d2);

                if (type_1 == 7 && type_2 == 4)
                    return Xor(d1, l2);

                if (type_1 == 7 && type_2 == 7)
                    return Xor(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 18://\运算

                if (type_1 == 4 && type_2 == 4)
                    return IntDiv(l1, l2);

                // There is no two-argument (long, double) overload, so this call widens l1 and
                // resolves to IntDiv(double, double).
                if (type_1 == 4 && type_2 == 7)
                    return IntDiv(l1, d2);

                if (type_1 == 7 && type_2 == 4)
                    return IntDiv(d1, l2);

                if (type_1 == 7 && type_2 == 7)
                    return IntDiv(d1, d2);
                else throw new HalcExcep(13, null, null);

            case 19://^运算

                // Every type pair is widened to doubles and computed by Exp(double, double).
                if (type_1 == 4 && type_2 == 4)
                    return Exp(l1, l2);

                if (type_1 == 4 && type_2 == 7)
                    return Exp(l1, d2);

                if (type_1 == 7 && type_2 == 4)
                    return Exp(d1, l2);

                if (type_1 == 7 && type_2 == 7)
                    return Exp(d1, d2);
                else throw new HalcExcep(13, null, null);

            default:
                throw new HalcExcep(13, null, null);
        }
    }

    private static HalcType Add(long l1, long l2) throws HalcExcep {
        // Both operands come from type 4 text within 32 bits, so the long sum cannot overflow; a
        // sum outside that range is kept as a double: 2147483647 + 1 gives type 7 with d =
        // 2147483648.0.
        long l3 = l1 + l2;

        if (l3 >= -2147483648 && l3 <= 2147483647) {
            Ret.type = 4;
            Ret.l = l3;
        } else {
            Ret.type = 7;
            Ret.d = l3;
        }

        return Ret;

    }

    private static HalcType Add(long l1, double d2) throws HalcExcep {
        // Mixed operands are widened to double, so the sum is type 7 even when it is whole: 1 plus
        // a double 2.0 gives 3.0 as type 7.
        return Add(l1 * 1.0, d2);
    }

    private static HalcType Add(double d1, long l2) throws HalcExcep {
        return Add(d1, l2 * 1.0);
    }

    private static HalcType Add(double d1, double d2) throws HalcExcep {
        double d3 = d1 + d2;

        Ret.type = 7;
        Ret.d = d3;
        return Ret;

    }

    private static HalcType Sub(long l1, long l2) throws HalcExcep {
        // Same range rule as Add: -2147483648 - 1 gives type 7 with d = -2147483649.0.
        long l3 = l1 - l2;


        if (l3 >= -2147483648 && l3 <= 2147483647) {
            Ret.type = 4;
            Ret.l = l3;
        } else {
            Ret.type = 7;
            Ret.d = l3;
        }
        return Ret;

    }

    private static HalcType Sub(long l1, double d2) throws HalcExcep {
        return Sub(l1 * (double) 1, d2);
    }

    private static HalcType Sub(double d1, long l2) throws HalcExcep {
        return Sub(d1, l2 * (double) 1);
    }

    private static HalcType Sub(double d1, double d2) throws HalcExcep {
        double d3;

        d3 = d1 - d2;

        Ret.type = 7;
        Ret.d = d3;
        return Ret;

    }

    private static HalcType Mul(long l1, long l2) throws HalcExcep {
        // With both operands within 32 bits the long product is exact (magnitude at most 2^62);
        // 65536 * 65536 = 4294967296 exceeds the range and is stored as type 7.
        long l3 = l1 * l2;

        if (l3 >= -2147483648 && l3 <= 2147483647) {
            Ret.type = 4;
            Ret.l = l3;
        } else {
            Ret.type = 7;
            Ret.d = l3;
        }

        return Ret;
    }

    private static HalcType Mul(long l1, double d2) throws HalcExcep {
        return Mul(l1 * (double) 1, d2);
    }

    private static HalcType Mul(double d1, long l2) throws HalcExcep {
        return Mul(d1, l2 * (double) 1);
    }

    private static HalcType Mul(double d1, double d2) throws HalcExcep {
        double d3;

        d3 = d1 * d2;

        Ret.type = 7;
        Ret.d = d3;
        return Ret;

    }

    private static HalcType Div(long l1, long l2) throws HalcExcep {
        double d3;
        // A zero divisor raises error 11 before dividing; the quotient is always a double, so 7 /
        // 2 gives 3.5 as type 7.
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        d3 = (double) l1 / l2;

        Ret.type = 7;
        Ret.d = d3;

        return Ret;
    }

    private static HalcType Div(long l1, double d2) throws HalcExcep {
        return Div((double) l1, d2);
    }

    private static HalcType Div(double d1, long l2) throws HalcExcep {
        return Div(d1, (double) l2);
    }

    private static HalcType Div(double d1, double d2) throws HalcExcep {
        double d3;

        // Tested on the double, so a divisor of 0.0 or -0.0 raises error 11 rather than producing
        // an infinity.
        if (d2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        d3 = d1 / d2;

        // Type 5 or 7 is chosen by magnitude only; d keeps the full double value in both cases.
        if (d3 > FMAX_VALUE || d3 < FMIN_VALUE)
            Ret.type = 7;
        else
            Ret.type = 5;

        Ret.d = d3;
        return Ret;
    }

    private static HalcType IntDiv(long l1, long l2) throws HalcExcep {
        long l3;
        // The zero test comes before the range test, which raises error 6 for operands outside 32
        // bits. Java long division truncates toward zero: 7 \ 2 = 3 and -7 \ 2 = -3.
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        if (l1 > LMAX_VALUE || l1 < LMIN_VALUE || l2 > LMAX_VALUE || l2 < LMIN_VALUE)
            throw new HalcExcep(6, null, null);

        l3 = l1 / l2;

        Ret.type = 4;
        Ret.l = l3;
        return Ret;
    }

    private static HalcType IntDiv(long l1, double d2, HalcType arg) throws HalcExcep {
        long l2 = VbsDataConvert.DoubleToLong(d2);
        long l3;
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        if (l1 > LMAX_VALUE || l1 < LMIN_VALUE || l2 > LMAX_VALUE || l2 < LMIN_VALUE)
            throw new HalcExcep(6, null, null);

        l3 = l1 / l2;

        arg.type = 4;
        arg.l = l3;
        return arg;
    }

    private static HalcType IntDiv(double d1, long l2) throws HalcExcep {
        long l3;
        // Here the divisor is tested before d1 is converted, and the converted dividend is then
        // range-checked together with it.
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        long l1 = VbsDataConvert.DoubleToLong(d1);

        if (l2 > LMAX_VALUE || l2 < LMIN_VALUE || l1 > LMAX_VALUE || l1 < LMIN_VALUE)
            throw new HalcExcep(6, null, null);

        l3 = l1 / l2;

        Ret.type = 4;
        Ret.l = l3;
        return Ret;
    }

    private static HalcType IntDiv(double d1, double d2) throws HalcExcep {
        // Both operands are converted before the zero test, so it sees the converted divisor
        // rather than d2 itself.
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);
        long l3;

        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        if (l2 > LMAX_VALUE || l2 < LMIN_VALUE || l1 > LMAX_VALUE || l1 < LMIN_VALUE)
            throw new HalcExcep(6, null, null);

        l3 = l1 / l2;

        Ret.type = 4;
        Ret.l = l3;
        return Ret;
    }

    private static HalcType Mod(long l1, long l2) throws HalcExcep {
        long l3;
        // No 32-bit range check is made here, unlike IntDiv. Java's % takes the sign of the
        // dividend: -7 Mod 3 = -1 and 7 Mod -3 = 1.
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        l3 = l1 % l2;

        Ret.type = 4;
        Ret.l = l3;
        return Ret;
    }

    private static HalcType Mod(long l1, double d2) throws HalcExcep {
        // The double divisor is converted first, so the zero test applies to its long value.
        long l2 = VbsDataConvert.DoubleToLong(d2);
        long l3;
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        l3 = l1 % l2;

        Ret.type = 4;
        Ret.l = l3;
        return Ret;
    }

    private static HalcType Mod(double d1, long l2) throws HalcExcep {
        long l3;
        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        // The dividend is converted with DoubleToLong before taking the remainder, and the result
        // is type 4.
        l3 = VbsDataConvert.DoubleToLong(d1) % l2;

        Ret.type = 4;
        Ret.l = l3;

        return Ret;
    }

    private static HalcType Mod(double d1, double d2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);
        long l3;

        if (l2 == 0)
            throw new HalcExcep(11, "Division by zero", null);

        l3 = l1 % l2;

        Ret.type = 4;
        Ret.l = l3;
        return Ret;
    }

    private static HalcType Exp(long l1, long l2) throws HalcExcep {
        return Exp(l1 * (double) 1, l2 * (double) 1);
    }

    private static HalcType Exp(long l1, double d2) throws HalcExcep {
        return Exp(l1 * (double) 1, d2);
    }

    private static HalcType Exp(double d1, long l2) throws HalcExcep {
        return Exp(d1, l2 * (double) 1);
    }

    private static HalcType Exp(double d1, double d2) throws HalcExcep {
        double d3;

        // Zero raised to a negative power raises error 6 instead of returning infinity.
        if (d1 == 0.0 && d2 < 0)
            throw new HalcExcep(6, null, null);

        // Math.pow gives NaN for a negative base with a non-integral exponent, so that case raises
        // error 6. (long) d2 truncates, so 0.5 leaves a remainder of 0.5 and is rejected, while
        // base -8 with exponent 3 passes and gives -512.0.
        if (d1 < 0 && (d2 - (long) d2) != 0)
            throw new HalcExcep(6, null, null);

        d3 = Math.pow(d1, d2);

        // Overflow to infinity also raises error 6; every accepted result is type 7, so 2 ^ 10
        // gives 1024.0.
        if (d3 == Double.NEGATIVE_INFINITY || d3 == Double.POSITIVE_INFINITY)
            throw new HalcExcep(6, null, null);

        Ret.type = 7;
        Ret.d = d3;
        return Ret;
    }

    private static HalcType Or(long l1, long l2) throws HalcExcep {
        long l3;

        // Or, Xor and And combine all 64 bits and tag the result as type 4 with no range check.
        l3 = l1 | l2;
        Ret.type = 4;
        Ret.l = l3;
        return Ret;

    }

    private static HalcType Or(long l1, double d2) throws HalcExcep {
        // The double is cut to a long first; each mixed or double overload ends in the (long,
        // long) form.
        long l2 = VbsDataConvert.DoubleToLong(d2);
        return Or(l1, l2);
    }


    private static HalcType Or(double d1, long l2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        return Or(l1, l2);
    }

    private static HalcType Or(double d1, double d2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);

        return Or(l1, l2);
    }

    private static HalcType Xor(long l1, long l2) throws HalcExcep {
        long l3;
        l3 = l1 ^ l2;
        Ret.type = 4;
        Ret.l = l3;
        return Ret;

    }

    private static HalcType Xor(long l1, double d2) throws HalcExcep {
        long l2 = VbsDataConvert.DoubleToLong(d2);
        return Xor(l1, l2);
    }

    private static HalcType Xor(double d1, long l2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        return Xor(l1, l2);
    }

    private static HalcType Xor(double d1, double d2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);

        return Xor(l1, l2);
    }

    private static HalcType And(long l1, long l2) throws HalcExcep {
        long l3;

        l3 = l1 & l2;
        Ret.type = 4;
        Ret.l = l3;
        return Ret;

    }

    private static HalcType And(long l1, double d2) throws HalcExcep {
        long l2 = VbsDataConvert.DoubleToLong(d2);
        return And(l1, l2);
    }

    private static HalcType And(double d1, long l2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        return And(l1, l2);
    }

    private static HalcType And(double d1, double d2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);

        return And(l1, l2);
    }

    private static HalcType Eqv(long l1, long l2) throws HalcExcep {
        long l3;

        // Eqv is the complement of Xor, so bits that agree become 1: for 5 Eqv 3, 5 ^ 3 = 6 and ~6
        // = -7.
        l3 = l1 ^ l2;
        l3 = ~l3;
        Ret.type = 4;
        Ret.l = l3;
        return Ret;

    }

    private static HalcType Eqv(double d1, long l2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        return Eqv(l1, l2);
    }

    private static HalcType Eqv(long l1, double d2) throws HalcExcep {
        long l2 = VbsDataConvert.DoubleToLong(d2);
        return Eqv(l1, l2);

    }

    private static HalcType Eqv(double d1, double d2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);

        return Eqv(l1, l2);
    }

    private static HalcType Imp(long l1, long l2) throws HalcExcep {
        long l3;

        // Computes (Not l1) Or l2: for 5 Imp 3, ~5 = -6 and -6 | 3 = -5.
        l1 = ~l1;
        l3 = l1 | l2;
        Ret.type = 4;
        Ret.l = l3;
        return Ret;

    }

    private static HalcType Imp(long l1, double d2) throws HalcExcep {
        long l2 = VbsDataConvert.DoubleToLong(d2);
        return Imp(l1, l2);

    }

    private static HalcType Imp(double d1, long l2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        return Imp(l1, l2);

    }

    private static HalcType Imp(double d1, double d2) throws HalcExcep {
        long l1 = VbsDataConvert.DoubleToLong(d1);
        long l2 = VbsDataConvert.DoubleToLong(d2);

        return Imp(l1, l2);
    }

    /**
     * Parses integer-looking text into a long and throws a bare Exception for anything it does not
     * accept. Inner failures, such as empty text or bad digits, are replaced by a new Exception,
     * so opt sees only that parsing failed.
     */
    public static long atol(String s) throws Exception {
        String hstr1 = "", hstr2 = "";
        int num1, num2;


        try {
            s = s.trim();
            // Currency marks: a leading "-$" becomes "-", then a '$' at the very start or end is
            // dropped, so "$12" and "12$" both become "12".
            if (s.indexOf("-") == 0 && s.indexOf("$") == 1) {
                s = "-" + s.substring(2);
            }
            num1 = s.indexOf("$");
            num2 = s.length();
            if (num1 == 0)
                s = s.substring(1, s.length());

            if (num1 == num2 - 1)
                s = s.substring(0, s.length() - 1);

            s = s.trim();
            num1 = s.length();
            num2 = 0;
            // Empty text throws here on charAt(0), and the catch turns that into a failed parse.
            char c1 = s.charAt(0);
            char c2 = s.charAt(num1 - 1);

            // Accounting-style parentheses mean negative: "(12)" and "($12)" both become "-12".
            if (c1 == '(' && c2 == ')') {
                s = s.substring(1, num1 - 1).trim();
                if (s.charAt(0) == '$')
                    s = "-" + s.substring(1).trim();
                else
                    s = "-" + s;
                hstr2 = s;
            } else {
                hstr2 = s;
            }

            // The '&' test keeps radix text with D digits, such as "&HD", out of this branch. Text
            // that takes the D, d or '$' branch returns no value and reaches the throw after the
            // try, so opt parses it as a double instead.
            if (s.indexOf('D') != -1 && s.indexOf('&') == -1) {
                s.replace('D', 'E');
            } else if (s.indexOf('d') != -1 && s.indexOf('&') == -1) {
                s.replace('d', 'e');
            } else if ((num1 = s.indexOf('$')) != -1) {
                if (num1 == 0)
                    hstr1 = s.substring(1, hstr2.length());
                else
                    hstr1 = s.substring(0, hstr2.length() - 1);
            } else if (s.startsWith("&o") ||
                    s.startsWith("&O")) {
                // &O text is octal: "&O17" gives 15.
                hstr1 = s.substring(2, hstr2.length());
                return Long.parseLong(hstr1, 8);
            } else if (s.startsWith("&h") ||
                    s.startsWith("&H")) {
                // &H text is hexadecimal: "&H1F" gives 31.
                hstr1 = s.substring(2, hstr2.length());
                return Long.parseLong(hstr1, 16);
            } else if (s.startsWith("&")) {
                // A bare '&' prefix is octal as well, so "&17" gives 15.
                hstr1 = s.substring(1);
                return Long.parseLong(hstr1, 8);
            } else {
                // Plain decimal text with an optional sign from the steps above; "12.5" or "1E3"
                // fails here and goes to the double path.
                return Long.parseLong(s);
            }
        } catch (Exception e) {
            throw new Exception();
        }
        // exponent and currency forms are not taken as integers
        throw new Exception();
    }
}
