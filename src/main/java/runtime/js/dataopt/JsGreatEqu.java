/*
 * Implements a greater-than-or-equal comparison over every pairing of boolean, byte, int, long,
 * double, String and HalcType operands, writing 1 or 0 into a caller-supplied result object and
 * returning that same object. Primitive pairs compare directly under Java's numeric promotion.
 * String operands are first tested as numeric strings, Infinity spellings or null-strings through
 * JsDataOpt. HalcType operands are classified by PublicOpt.getTrueType and unwrapped into a
 * primitive or String, then compared by another overload. A HalcType-versus-HalcType call
 * therefore unwraps the left side first and the right side on the next call.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * JScript "&gt;=" operator for every combination of operand types. The result
 * is stored in the passed HalcType as 1 (true) or 0 (false) with type code 1.
 */
public class JsGreatEqu {

    /**
     * Booleans become 1 or 0 before comparing, so true >= false gives 1 and false >= true gives 0.
     * The result object is reused rather than allocated, so a caller that passes the same instance
     * twice sees the second answer overwrite the first.
     */
    public static HalcType jsGreatEqu(boolean operandLeft, boolean operandRight, HalcType result) throws HalcExcep {
        result.l = (operandLeft ? 1 : 0) >= (operandRight ? 1 : 0) ? 1 : 0;

        result.type = 1;

        return result;
    }

    /**
     * Both sides are promoted to int, so a negative byte still compares correctly: true against
     * (byte) -1 is 1 >= -1, giving 1.
     */
    public static HalcType jsGreatEqu(boolean operandLeft, byte operandRight, HalcType result) throws HalcExcep {
        result.l = (operandLeft ? 1 : 0) >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Used by the boolean dispatchers for type codes 10 and 11 and for null-strings, where the
     * right side is the literal 0; both true and false then give 1.
     */
    public static HalcType jsGreatEqu(boolean operandLeft, int operandRight, HalcType result) throws HalcExcep {
        result.l = (operandLeft ? 1 : 0) >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The boolean-versus-HalcType dispatcher lands here for integral codes 1 to 4 and code 8.
     * Example: false against a long of 0 gives 0 >= 0, so 1.
     */
    public static HalcType jsGreatEqu(boolean operandLeft, long operandRight, HalcType result) throws HalcExcep {
        result.l = (operandLeft ? 1 : 0) >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The int 0 or 1 is widened to double. A NaN right operand makes the Java comparison false, so
     * the result is 0 whichever boolean is given; true against 0.5 gives 1.
     */
    public static HalcType jsGreatEqu(boolean operandLeft, double operandRight, HalcType result) throws HalcExcep {
        result.l = (operandLeft ? 1 : 0) >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Conversion order matters: numeric strings first, then the two infinity cases, then
     * null-strings, and anything else last. The boolean is turned into an int before the numeric
     * check, so the numeric path uses an int-left overload rather than a boolean-left one.
     */
    public static HalcType jsGreatEqu(final boolean operandLeft, String operandRight, HalcType result) throws HalcExcep {
        int left = 0;
        if (operandLeft)
            left = 1;
        if (JsDataOpt.isNumberString(operandRight))
            return jsGreatEqu(left, JsDataOpt.getStringDoubleValue(operandRight), result);
        if ("Infinity".equals(operandRight) || "+Infinity".equals(operandRight))
        {
            // A left value of 0 or 1 can never reach positive infinity, so this branch answers 0
            // without parsing.
            result.l = 0;
            result.type = 1;
        } else if ("-Infinity".equals(operandRight))
        {
            // Every finite left value is at least negative infinity, so this branch answers 1.
            result.l = 1;
            result.type = 1;
        } else if (JsDataOpt.isNullString(operandRight))
            return jsGreatEqu(operandLeft, 0, result);
        else {
            // Non-numeric text that is not a null-string ends here and gives 0, the same answer a
            // NaN comparison gives. A null-string instead passes the original boolean with 0 and
            // so always yields 1.
            result.l = 0L;
            result.type = 1;
        }
        return result;
    }

    /**
     * Converts the HalcType right operand according to its getTrueType class, then calls the
     * overload that matches the converted Java type. Codes 12 and 17 always throw. Codes 13 and 32
     * may throw. A conversion that throws inside the code 14 and 16 path is swallowed.
     */
    public static HalcType jsGreatEqu(final boolean operandLeft, HalcType operandRight, HalcType result) throws HalcExcep {
        boolean left;
        left = operandLeft;
        // The class code from getTrueType selects the branch, while the raw type field is read
        // again only in the codes 8 and 13 branches. The two can therefore differ for the same
        // operand.
        switch (PublicOpt.getTrueType(operandRight)) {
            case 0:
                // Code 0 answers 0 without looking at the boolean.
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // This writes into the operand itself, not a copy. An l of 5 becomes 1 and stays 1
                // in the caller's HalcType after this call returns.
                if (operandRight.l != 0)
                    operandRight.l = 1L;
                return jsGreatEqu(left, operandRight.l, result);
            case 2:
            case 3:
            case 4:
                // Integral classes use the long field l and the (boolean, long) overload.
                return jsGreatEqu(left, operandRight.l, result);
            case 5:
            case 6:
            case 7:
                // Classes 5 to 7 read the double field d instead of l, so l is ignored for them.
                return jsGreatEqu(left, operandRight.d, result);
            // Worked number: the subtraction is 28,800,000, so an l of 28,800,000 is compared as
            // 0. A value whose class is 8 but whose raw type is not 8 is compared unshifted.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandRight.type == 8)
                    return jsGreatEqu(left, operandRight.l - 8 * 60 * 60 * 1000, result);
                else
                    return jsGreatEqu(left, operandRight.l, result);
            case 9:
                // A null obj is compared as the empty string, and a present obj as its toString
                // text. Both then go through the boolean-versus-String rules.
                if (operandRight.obj == null)
                    return jsGreatEqu(left, "", result);
                else
                    return jsGreatEqu(left, operandRight.obj.toString(), result);
            // Classes 10 and 11 are compared as the number 0, so either boolean gives 1.
            case 10:
            case 11:
                return jsGreatEqu(left, 0, result);
            case 12:
                // Class 12 always throws HalcExcep with 22 and the resource name, and result is
                // left as the caller passed it.
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Only raw types from 32 to 64 inclusive continue to the string comparison. A raw
                // type of 40 continues; 31 or 65 throws HalcExcep with 23.
                if (operandRight.type < 32 || operandRight.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // Any exception from JsDataOpt.toString or the nested comparison is caught. Only
                // type is set, so l keeps whatever value the caller's result object already held.
                try {
                    return jsGreatEqu(left, JsDataOpt.toString(operandRight), result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                // Class 17 always throws HalcExcep with 9.
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // obj is cast to HalcWrap and its getDeftProp value is compared. The static type
                // of that value picks the overload. A failed cast or any exception inside becomes
                // HalcExcep with 25, and the original exception is not kept.
                try {
                    return jsGreatEqu(left, ((HalcWrap) operandRight.obj).getDeftProp(), result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            default:
                // Any class not listed, 15 included, sets only type and leaves l unchanged.
                result.type = 1;
                return result;
        }
    }

    /**
     * The boolean becomes 1 or 0 and the byte is promoted to int: (byte) 1 against true is 1 >= 1,
     * so 1.
     */
    public static HalcType jsGreatEqu(byte operandLeft, boolean operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= (operandRight ? 1 : 0) ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Signed byte comparison after int promotion: -128 against 127 gives 0, and equal bytes give
     * 1.
     */
    public static HalcType jsGreatEqu(byte operandLeft, byte operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Used for literal-0 comparisons from the byte dispatchers: (byte) -3 against 0 gives 0.
     */
    public static HalcType jsGreatEqu(byte operandLeft, int operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The byte is widened to long. The byte dispatcher lands here for integral codes 1 to 4 and
     * for code 8 after the shift.
     */
    public static HalcType jsGreatEqu(byte operandLeft, long operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The byte is widened to double. A NaN right side gives 0, and (byte) 2 against 1.5 gives 1.
     */
    public static HalcType jsGreatEqu(byte operandLeft, double operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Follows the same order as the boolean version: numeric string, positive infinity, negative
     * infinity, null-string, then 0 for all other text.
     */
    public static HalcType jsGreatEqu(final byte operandLeft, String operandRight, HalcType result) throws HalcExcep {
        byte left;
        left = operandLeft;
        if (JsDataOpt.isNumberString(operandRight))
            return jsGreatEqu(left, JsDataOpt.getStringDoubleValue(operandRight), result);
        if ("Infinity".equals(operandRight) || "+Infinity".equals(operandRight))
        {
            // A byte value can never reach positive infinity, so this branch answers 0.
            result.l = 0;
            result.type = 1;
        } else if ("-Infinity".equals(operandRight))
        {
            // Any byte value is at least negative infinity, so this branch answers 1.
            result.l = 1;
            result.type = 1;
        } else if (JsDataOpt.isNullString(operandRight))
            return jsGreatEqu(left, 0, result);
        else {
            // Reached by text that is neither numeric nor a null-string; the answer is 0 even for
            // a negative byte.
            result.l = 0L;
            result.type = 1;
        }
        return result;
    }

    /**
     * Unwraps the right HalcType with the same class table as the boolean version, but always
     * keeps the byte on the left. Every recursive call therefore resolves to a byte-left overload.
     */
    public static HalcType jsGreatEqu(final byte operandLeft, HalcType operandRight, HalcType result) throws HalcExcep {
        byte left;
        left = operandLeft;
        switch (PublicOpt.getTrueType(operandRight)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // Normalizes a nonzero l to 1 inside the caller's object before comparing: (byte)
                // 0 against an l of 7 is compared as 0 >= 1, giving 0.
                if (operandRight.l != 0)
                    operandRight.l = 1L;
                return jsGreatEqu(left, operandRight.l, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(left, operandRight.l, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(left, operandRight.d, result);
            // Example: raw type 8 with l of 28,800,001 is compared as 1, so (byte) 1 gives 1.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandRight.type == 8)
                    return jsGreatEqu(left, operandRight.l - 8 * 60 * 60 * 1000, result);
                else
                    return jsGreatEqu(left, operandRight.l, result);
            // A present obj contributes its toString text, which then goes through the
            // byte-versus-String rules.
            case 9:
                if (operandRight.obj == null)
                    return jsGreatEqu(left, "", result);
                else
                    return jsGreatEqu(left, operandRight.obj.toString(), result);
            case 10:
            case 11:
                return jsGreatEqu(left, 0, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            // A raw type outside 32 to 64 throws before any string conversion; inside that range
            // the comparison continues as a string.
            case 13:
                if (operandRight.type < 32 || operandRight.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // A caught exception sets type only, so the returned l is whatever the result
                // object held on entry.
                try {
                    return jsGreatEqu(left, JsDataOpt.toString(operandRight), result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // A failed HalcWrap cast is caught with every other exception and reported as
                // HalcExcep with 25.
                try {
                    return jsGreatEqu(left, ((HalcWrap) operandRight.obj).getDeftProp(), result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Unlisted classes change only type and return.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * The boolean becomes 1 or 0: an int of 0 against false is 0 >= 0, so 1.
     */
    public static HalcType jsGreatEqu(int operandLeft, boolean operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= (operandRight ? 1 : 0) ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The byte is promoted to int; 5 against (byte) -1 gives 1.
     */
    public static HalcType jsGreatEqu(int operandLeft, byte operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Plain int comparison; the int-left String and HalcType overloads reach here for null-strings
     * and classes 10 and 11 through the literal 0.
     */
    public static HalcType jsGreatEqu(int operandLeft, int operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The int is widened to long, so a long beyond the int range still compares exactly: 0 against
     * 3,000,000,000L gives 0.
     */
    public static HalcType jsGreatEqu(int operandLeft, long operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The int is widened to double exactly. NaN gives 0.
     */
    public static HalcType jsGreatEqu(int operandLeft, double operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Numeric text is parsed and compared numerically, and the infinity cases are fixed answers. A
     * null-string compares the int against 0, so a negative int gives 0 there.
     */
    public static HalcType jsGreatEqu(final int operandLeft, String operandRight, HalcType result) throws HalcExcep {
        int left;
        left = operandLeft;
        if (JsDataOpt.isNumberString(operandRight))
            return jsGreatEqu(left, JsDataOpt.getStringDoubleValue(operandRight), result);
        if ("Infinity".equals(operandRight) || "+Infinity".equals(operandRight))
        {
            // Even the largest int is below positive infinity, so this branch answers 0.
            result.l = 0;
            result.type = 1;
        } else if ("-Infinity".equals(operandRight))
        {
            // Every int is at least negative infinity, so this branch answers 1.
            result.l = 1;
            result.type = 1;
        } else if (JsDataOpt.isNullString(operandRight))
            return jsGreatEqu(left, 0, result);
        else {
            // Text that is neither numeric nor a null-string gives 0.
            result.l = 0L;
            result.type = 1;
        }
        return result;
    }

    /**
     * Unwraps the right HalcType into long, double, String or 0 and keeps the int on the left.
     * Unlisted classes return with only type set.
     */
    public static HalcType jsGreatEqu(final int operandLeft, HalcType operandRight, HalcType result) throws HalcExcep {
        int left;
        left = operandLeft;
        switch (PublicOpt.getTrueType(operandRight)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // Side effect: the caller's operand l is overwritten with 1 when nonzero, so later
                // reads of that HalcType see 1.
                if (operandRight.l != 0)
                    operandRight.l = 1L;
                return jsGreatEqu(left, operandRight.l, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(left, operandRight.l, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(left, operandRight.d, result);
            // Example: an int 0 against raw type 8 with l of 28,800,000 becomes 0 >= 0, so 1.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandRight.type == 8)
                    return jsGreatEqu(left, operandRight.l - 8 * 60 * 60 * 1000, result);
                else
                    return jsGreatEqu(left, operandRight.l, result);
            case 9:
                // A null obj follows the empty-string route through the int-versus-String
                // overload.
                if (operandRight.obj == null)
                    return jsGreatEqu(left, "", result);
                else
                    return jsGreatEqu(left, operandRight.obj.toString(), result);
            case 10:
            case 11:
                return jsGreatEqu(left, 0, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // The raw type is tested here, not the class code. Only raw types from 32 to 64
                // fall through to the string comparison.
                if (operandRight.type < 32 || operandRight.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // A swallowed exception leaves l as it was, so callers relying on a fresh answer
                // must reset the result beforehand.
                try {
                    return jsGreatEqu(left, JsDataOpt.toString(operandRight), result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // Any exception inside, including the cast, surfaces as HalcExcep with 25.
                try {
                    return jsGreatEqu(left, ((HalcWrap) operandRight.obj).getDeftProp(), result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * The boolean becomes 1 or 0 and is widened to long: -1L against false gives 0.
     */
    public static HalcType jsGreatEqu(long operandLeft, boolean operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= (operandRight ? 1 : 0) ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The byte is widened to long. This is also the target when a String-left overload turns a
     * null-string into the int 0 and the right side is a byte.
     */
    public static HalcType jsGreatEqu(long operandLeft, byte operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The int is widened to long before comparing.
     */
    public static HalcType jsGreatEqu(long operandLeft, int operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Exact 64-bit comparison; Long.MIN_VALUE against itself gives 1.
     */
    public static HalcType jsGreatEqu(long operandLeft, long operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The long is widened to double, which rounds above 2^53. For example, 9,007,199,254,740,993L
     * against 9,007,199,254,740,992.0 compares equal and gives 1.
     */
    public static HalcType jsGreatEqu(long operandLeft, double operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Follows the same string order as the other numeric-left overloads. The long-left HalcType
     * dispatchers reach it through classes 9, 13, 14 and 16.
     */
    public static HalcType jsGreatEqu(final long operandLeft, String operandRight, HalcType result) throws HalcExcep {
        long left;
        left = operandLeft;
        if (JsDataOpt.isNumberString(operandRight))
            return jsGreatEqu(left, JsDataOpt.getStringDoubleValue(operandRight), result);
        if ("Infinity".equals(operandRight) || "+Infinity".equals(operandRight))
        {
            // No long value reaches positive infinity, so this branch answers 0.
            result.l = 0;
            result.type = 1;
        } else if ("-Infinity".equals(operandRight))
        {
            // Every long value is at least negative infinity, so this branch answers 1.
            result.l = 1;
            result.type = 1;
        } else if (JsDataOpt.isNullString(operandRight))
            return jsGreatEqu(left, 0, result);
        else {
            // Unparseable text that is not a null-string answers 0.
            result.l = 0L;
            result.type = 1;
        }
        return result;
    }

    /**
     * The HalcType-left dispatchers send classes 1 to 4 and 8 here with a long left value, so a
     * HalcType right operand on that path is unwrapped by this switch.
     */
    public static HalcType jsGreatEqu(final long operandLeft, HalcType operandRight, HalcType result) throws HalcExcep {
        long left;
        left = operandLeft;
        switch (PublicOpt.getTrueType(operandRight)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // The right operand is normalized in place. A nonzero l of -4 becomes 1 before the
                // comparison.
                if (operandRight.l != 0)
                    operandRight.l = 1L;
                return jsGreatEqu(left, operandRight.l, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(left, operandRight.l, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(left, operandRight.d, result);
            // With raw type 8, a right l of 28,800,000 is compared as 0, so any nonnegative long
            // gives 1.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandRight.type == 8)
                    return jsGreatEqu(left, operandRight.l - 8 * 60 * 60 * 1000, result);
                else
                    return jsGreatEqu(left, operandRight.l, result);
            case 9:
                // A null obj is compared as the empty string and a present obj as its toString
                // text.
                if (operandRight.obj == null)
                    return jsGreatEqu(left, "", result);
                else
                    return jsGreatEqu(left, operandRight.obj.toString(), result);
            case 10:
            case 11:
                return jsGreatEqu(left, 0, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Raw types 32 to 64 continue as strings; any other raw type throws HalcExcep with
                // 23.
                if (operandRight.type < 32 || operandRight.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // A caught exception returns with type 1 and an unchanged l.
                try {
                    return jsGreatEqu(left, JsDataOpt.toString(operandRight), result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // The cast to HalcWrap is inside the try, so a wrong obj class becomes HalcExcep
                // with 25.
                try {
                    return jsGreatEqu(left, ((HalcWrap) operandRight.obj).getDeftProp(), result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Other classes return with only type set.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * The boolean becomes 1 or 0 and is then compared as a double. NaN on the left gives 0 for
     * both booleans.
     */
    public static HalcType jsGreatEqu(double operandLeft, boolean operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= (operandRight ? 1 : 0) ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * NaN against any byte gives 0; 0.0 against (byte) 0 gives 1.
     */
    public static HalcType jsGreatEqu(double operandLeft, byte operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The HalcType-left and String-left overloads arrive here with a double left operand and an
     * int right side.
     */
    public static HalcType jsGreatEqu(double operandLeft, int operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * The long is widened to double before comparing, so very large longs are rounded first.
     */
    public static HalcType jsGreatEqu(double operandLeft, long operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * IEEE rules apply: -0.0 >= 0.0 is 1, positive infinity >= itself is 1, and any comparison
     * involving NaN is 0.
     */
    public static HalcType jsGreatEqu(double operandLeft, double operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft >= operandRight ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Unlike the other numeric-left overloads, the left side itself may be infinite or NaN. The
     * fixed infinity answers do not look at the left value.
     */
    public static HalcType jsGreatEqu(final double operandLeft, String operandRight, HalcType result) throws HalcExcep {
        double left;
        left = operandLeft;
        if (JsDataOpt.isNumberString(operandRight))
            return jsGreatEqu(left, JsDataOpt.getStringDoubleValue(operandRight), result);
        if ("Infinity".equals(operandRight) || "+Infinity".equals(operandRight))
        {
            // This branch answers 0 without reading the left value, even when that value is itself
            // positive infinity.
            result.l = 0;
            result.type = 1;
        } else if ("-Infinity".equals(operandRight))
        {
            // This branch answers 1 without reading the left value, even when that value is NaN.
            result.l = 1;
            result.type = 1;
        } else if (JsDataOpt.isNullString(operandRight))
            return jsGreatEqu(left, 0, result);
        else {
            // Other non-numeric, non-null text answers 0.
            result.l = 0L;
            result.type = 1;
        }
        return result;
    }

    /**
     * Unwraps the right HalcType with the shared class table. Integral classes go to (double,
     * long), and classes 5 to 7 go to (double, double).
     */
    public static HalcType jsGreatEqu(final double operandLeft, HalcType operandRight, HalcType result) throws HalcExcep {
        double left;
        left = operandLeft;
        switch (PublicOpt.getTrueType(operandRight)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // Writes 1 back into a nonzero right l, so 0.5 against an l of 3 is compared as
                // 0.5 >= 1, giving 0.
                if (operandRight.l != 0)
                    operandRight.l = 1L;
                return jsGreatEqu(left, operandRight.l, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(left, operandRight.l, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(left, operandRight.d, result);
            // With raw type 8, 1.0 against an l of 28,800,001 becomes 1.0 >= 1, giving 1.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandRight.type == 8)
                    return jsGreatEqu(left, operandRight.l - 8 * 60 * 60 * 1000, result);
                else
                    return jsGreatEqu(left, operandRight.l, result);
            case 9:
                // Both the null-obj and toString routes end in the double-versus-String overload.
                if (operandRight.obj == null)
                    return jsGreatEqu(left, "", result);
                else
                    return jsGreatEqu(left, operandRight.obj.toString(), result);
            case 10:
            case 11:
                return jsGreatEqu(left, 0, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Only raw types from 32 to 64 reach the string path; others throw HalcExcep with
                // 23.
                if (operandRight.type < 32 || operandRight.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // Exceptions from string conversion leave l unchanged and set type to 1.
                try {
                    return jsGreatEqu(left, JsDataOpt.toString(operandRight), result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // Any failure in the cast or getDeftProp becomes HalcExcep with 25.
                try {
                    return jsGreatEqu(left, ((HalcWrap) operandRight.obj).getDeftProp(), result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Other classes only set type.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * The null-string test comes before the numeric test here, the reverse of the right-String
     * overloads. A null-string left is compared as 0 against the boolean's 0 or 1, so it gives 1
     * for false and 0 for true.
     */
    public static HalcType jsGreatEqu(final String operandLeft, boolean operandRight, HalcType result) throws HalcExcep {
        int tm = 0;
        if (operandRight)
            tm = 1;
        if (JsDataOpt.isNullString(operandLeft))
            return jsGreatEqu(0, tm, result);
        if (JsDataOpt.isNumberString(operandLeft))
            return jsGreatEqu(JsDataOpt.getStringDoubleValue(operandLeft), operandRight, result);
        if ("Infinity".equals(operandLeft) || "+Infinity".equals(operandLeft))
        {
            // This branch answers 1, since positive infinity is at least either boolean.
            result.l = 1;
            result.type = 1;
        } else if ("-Infinity".equals(operandLeft))
        {
            // This branch answers 0, since negative infinity is below both 0 and 1.
            result.l = 0;
            result.type = 1;
        } else {
            // Any other text answers 0.
            result.l = 0;
            result.type = 1;
        }
        return result;
    }

    /**
     * A null-string left is compared as the int 0: against (byte) -1 that gives 1.
     */
    public static HalcType jsGreatEqu(final String operandLeft, byte operandRight, HalcType result) throws HalcExcep {
        if (JsDataOpt.isNullString(operandLeft))
            return jsGreatEqu(0, operandRight, result);
        if (JsDataOpt.isNumberString(operandLeft))
            return jsGreatEqu(JsDataOpt.getStringDoubleValue(operandLeft), operandRight, result);
        if ("Infinity".equals(operandLeft) || "+Infinity".equals(operandLeft))
        {
            // This branch answers 1 for any byte.
            result.l = 1;
            result.type = 1;
        } else if ("-Infinity".equals(operandLeft))
        {
            result.l = 0;
            result.type = 1;
        } else {
            // Non-numeric text that is not a null-string answers 0, matching a NaN comparison.
            result.l = 0;
            result.type = 1;
        }
        return result;
    }

    /**
     * Same order as the other String-left overloads: null-string, numeric, positive infinity,
     * negative infinity, then everything else as 0.
     */
    public static HalcType jsGreatEqu(final String operandLeft, int operandRight, HalcType result) throws HalcExcep {
        if (JsDataOpt.isNullString(operandLeft))
            return jsGreatEqu(0, operandRight, result);
        if (JsDataOpt.isNumberString(operandLeft))
            return jsGreatEqu(JsDataOpt.getStringDoubleValue(operandLeft), operandRight, result);
        if ("Infinity".equals(operandLeft) || "+Infinity".equals(operandLeft))
        {
            // This branch answers 1 for any int right side.
            result.l = 1;
            result.type = 1;
        } else if ("-Infinity".equals(operandLeft))
        {
            result.l = 0;
            result.type = 1;
        } else {
            // Unparseable text gives 0 for every int, including negative ones.
            result.l = 0;
            result.type = 1;
        }
        return result;
    }

    /**
     * A null-string left becomes the int 0 and is compared with the long: against 5L that gives 0.
     */
    public static HalcType jsGreatEqu(final String operandLeft, long operandRight, HalcType result) throws HalcExcep {
        if (JsDataOpt.isNullString(operandLeft))
            return jsGreatEqu(0, operandRight, result);
        if (JsDataOpt.isNumberString(operandLeft))
            return jsGreatEqu(JsDataOpt.getStringDoubleValue(operandLeft), operandRight, result);
        if ("Infinity".equals(operandLeft) || "+Infinity".equals(operandLeft))
        {
            // This branch answers 1 for any long right side.
            result.l = 1;
            result.type = 1;
        } else if ("-Infinity".equals(operandLeft))
        {
            result.l = 0;
            result.type = 1;
        } else {
            // Any other text gives 0.
            result.l = 0;
            result.type = 1;
        }
        return result;
    }

    /**
     * A null-string left is compared as 0 against the double, so a NaN right side still gives 0.
     */
    public static HalcType jsGreatEqu(final String operandLeft, double operandRight, HalcType result) throws HalcExcep {
        if (JsDataOpt.isNullString(operandLeft))
            return jsGreatEqu(0, operandRight, result);
        if (JsDataOpt.isNumberString(operandLeft))
            return jsGreatEqu(JsDataOpt.getStringDoubleValue(operandLeft), operandRight, result);
        if ("Infinity".equals(operandLeft) || "+Infinity".equals(operandLeft))
        {
            // This branch answers 1 without looking at the right value, even if it is NaN.
            result.l = 1;
            result.type = 1;
        } else if ("-Infinity".equals(operandLeft))
        {
            result.l = 0;
            result.type = 1;
        } else {
            // Other text gives 0.
            result.l = 0;
            result.type = 1;
        }
        return result;
    }

    /**
     * Lexicographic comparison by UTF-16 code unit with no numeric parsing: "10" against "9" gives
     * 0 because '1' sorts before '9', "b" against "a" gives 1, and equal strings give 1. A null
     * operandLeft raises NullPointerException.
     */
    public static HalcType jsGreatEqu(String operandLeft, final String operandRight, HalcType result) throws HalcExcep {
        result.l = operandLeft.compareTo(operandRight) >= 0 ? 1 : 0;
        result.type = 1;
        return result;
    }

    /**
     * Unwraps the right HalcType and keeps the String on the left. A String right value from
     * classes 9, 13, 14 and 16 therefore gets a lexicographic comparison, while numeric classes go
     * through the String-left numeric overloads.
     */
    public static HalcType jsGreatEqu(final String operandLeft, HalcType operandRight_o, HalcType result) throws HalcExcep {
        String left;
        left = operandLeft;
        switch (PublicOpt.getTrueType(operandRight_o)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // The right operand's l is overwritten with 1 when nonzero, then compared through
                // (String, long).
                if (operandRight_o.l != 0)
                    operandRight_o.l = 1L;
                return jsGreatEqu(left, operandRight_o.l, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(left, operandRight_o.l, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(left, operandRight_o.d, result);
            // Example: raw type 8 with l of 28,800,005 is compared as 5, so "7" gives 1.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandRight_o.type == 8)
                    return jsGreatEqu(left, operandRight_o.l - 8 * 60 * 60 * 1000, result);
                else
                    return jsGreatEqu(left, operandRight_o.l, result);
            case 9:
                // A null obj becomes the empty string. Together with the String-left text this
                // gives a lexicographic comparison, so any left text gives 1 because every string
                // is at least "".
                if (operandRight_o.obj == null)
                    return jsGreatEqu(left, "", result);
                else
                    return jsGreatEqu(left, operandRight_o.obj.toString(), result);
            case 10:
            case 11:
                // Classes 10 and 11 compare the left text with the int 0 through the null-string
                // and numeric rules of (String, int).
                return jsGreatEqu(left, 0, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Raw types outside 32 to 64 throw HalcExcep with 23; the rest continue as a
                // lexicographic string comparison.
                if (operandRight_o.type < 32 || operandRight_o.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // If conversion or comparison throws, only type is set and l keeps its earlier
                // value.
                try {
                    return jsGreatEqu(left, JsDataOpt.toString(operandRight_o), result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // Any exception from the cast or getDeftProp becomes HalcExcep with 25.
                try {
                    return jsGreatEqu(left, ((HalcWrap) operandRight_o.obj).getDeftProp(), result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Unlisted classes return with type 1 and l unchanged.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * Mirrors the right-side dispatchers for a HalcType on the left. Each branch converts the left
     * operand and keeps the boolean on the right, so the next call is a primitive-left or
     * String-left overload.
     */
    public static HalcType jsGreatEqu(final HalcType operandLeft_o, boolean operandRight, HalcType result) throws HalcExcep {
        switch (PublicOpt.getTrueType(operandLeft_o)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // Mutates the left operand in place. An l of 9 becomes 1, and false on the right
                // then gives 1.
                if (operandLeft_o.l != 0)
                    operandLeft_o.l = 1L;
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 5:
            case 6:
            case 7:
                // Classes 5 to 7 pass d, so a NaN d gives 0 against either boolean.
                return jsGreatEqu(operandLeft_o.d, operandRight, result);
            // The shift applies to the left value here: raw type 8 with l of 28,800,000 compares
            // as 0, which against true gives 0.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandLeft_o.type == 8)
                    return jsGreatEqu(operandLeft_o.l - 8 * 60 * 60 * 1000, operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 9:
                // A present obj's text follows the String-left rules: null-string first, then
                // numeric, then infinity, else 0.
                if (operandLeft_o.obj == null)
                    return jsGreatEqu("", operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.obj.toString(), operandRight, result);
            case 10:
            case 11:
                // Classes 10 and 11 are compared as the int 0, so the answer is 1 only when the
                // boolean is false.
                return jsGreatEqu(0, operandRight, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // The raw type must be from 32 to 64 inclusive for the string comparison to run;
                // otherwise HalcExcep with 23 is thrown.
                if (operandLeft_o.type < 32 || operandLeft_o.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // A swallowed exception leaves l from the caller's result object.
                try {
                    return jsGreatEqu(JsDataOpt.toString(operandLeft_o), operandRight, result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // The left obj must be a HalcWrap; anything else is caught and rethrown as
                // HalcExcep with 25.
                try {
                    return jsGreatEqu(((HalcWrap) operandLeft_o.obj).getDeftProp(), operandRight, result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Classes without a case only set type.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * Unwraps the left HalcType against a byte right side. Class 0 answers 0, and classes 12 and
     * 17 throw before the byte is ever used.
     */
    public static HalcType jsGreatEqu(final HalcType operandLeft_o, byte operandRight, HalcType result) throws HalcExcep {
        switch (PublicOpt.getTrueType(operandLeft_o)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // In-place normalization of the left l, then (long, byte).
                if (operandLeft_o.l != 0)
                    operandLeft_o.l = 1L;
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(operandLeft_o.d, operandRight, result);
            // With raw type 8, an l of 28,799,999 becomes -1, which against (byte) 0 gives 0.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandLeft_o.type == 8)
                    return jsGreatEqu(operandLeft_o.l - 8 * 60 * 60 * 1000, operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 9:
                // Both routes feed a String into (String, byte).
                if (operandLeft_o.obj == null)
                    return jsGreatEqu("", operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.obj.toString(), operandRight, result);
            case 10:
            case 11:
                // The literal 0 selects (int, byte), so a negative byte gives 1 and a positive one
                // gives 0.
                return jsGreatEqu(0, operandRight, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Only raw types from 32 to 64 continue; others throw HalcExcep with 23.
                if (operandLeft_o.type < 32 || operandLeft_o.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // On any exception, type is set and l keeps its earlier value.
                try {
                    return jsGreatEqu(JsDataOpt.toString(operandLeft_o), operandRight, result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // getDeftProp's static type chooses the overload with a byte on the right;
                // failures become HalcExcep with 25.
                try {
                    return jsGreatEqu(((HalcWrap) operandLeft_o.obj).getDeftProp(), operandRight, result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Unlisted classes leave l as it was.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * Unwraps the left HalcType against an int right side. The int is not checked until the
     * converted left value is compared.
     */
    public static HalcType jsGreatEqu(final HalcType operandLeft_o, int operandRight, HalcType result) throws HalcExcep {
        switch (PublicOpt.getTrueType(operandLeft_o)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // The left operand's own l is set to 1 when nonzero, and the change is visible to
                // the caller afterwards.
                if (operandLeft_o.l != 0)
                    operandLeft_o.l = 1L;
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(operandLeft_o.d, operandRight, result);
            // With raw type 8, an l of 28,800,010 compares as 10, so against 10 it gives 1.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandLeft_o.type == 8)
                    return jsGreatEqu(operandLeft_o.l - 8 * 60 * 60 * 1000, operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 9:
                // Null obj compares "" with the int through the String-left rules; a present obj
                // uses its toString text.
                if (operandLeft_o.obj == null)
                    return jsGreatEqu("", operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.obj.toString(), operandRight, result);
            case 10:
            case 11:
                // Classes 10 and 11 become (int, int) with 0 on the left.
                return jsGreatEqu(0, operandRight, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // A raw type of 33 continues to the string path, while 65 throws HalcExcep with
                // 23.
                if (operandLeft_o.type < 32 || operandLeft_o.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // A caught exception leaves l untouched and sets type.
                try {
                    return jsGreatEqu(JsDataOpt.toString(operandLeft_o), operandRight, result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // The HalcWrap cast and getDeftProp share one try, so both kinds of failure become
                // HalcExcep with 25.
                try {
                    return jsGreatEqu(((HalcWrap) operandLeft_o.obj).getDeftProp(), operandRight, result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Other classes only set type.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * Unwraps the left HalcType against a long right side. Integral classes then compare exactly
     * as two longs.
     */
    public static HalcType jsGreatEqu(final HalcType operandLeft_o, long operandRight, HalcType result) throws HalcExcep {
        switch (PublicOpt.getTrueType(operandLeft_o)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // Normalizes the left l to 1 in place: an l of -2 becomes 1, which against 1L
                // gives 1.
                if (operandLeft_o.l != 0)
                    operandLeft_o.l = 1L;
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(operandLeft_o.d, operandRight, result);
            // With raw type 8, an l of 28,800,000 compares as 0L against the right long.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandLeft_o.type == 8)
                    return jsGreatEqu(operandLeft_o.l - 8 * 60 * 60 * 1000, operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 9:
                // A null obj becomes "", a present obj its text, and both go through (String,
                // long).
                if (operandLeft_o.obj == null)
                    return jsGreatEqu("", operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.obj.toString(), operandRight, result);
            case 10:
            case 11:
                // The literal 0 selects (int, long).
                return jsGreatEqu(0, operandRight, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Raw types below 32 or above 64 throw HalcExcep with 23.
                if (operandLeft_o.type < 32 || operandLeft_o.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // Any exception here returns a result with type 1 and its earlier l.
                try {
                    return jsGreatEqu(JsDataOpt.toString(operandLeft_o), operandRight, result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // Failures in the cast or getDeftProp become HalcExcep with 25.
                try {
                    return jsGreatEqu(((HalcWrap) operandLeft_o.obj).getDeftProp(), operandRight, result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Unlisted classes return after setting type.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * Unwraps the left HalcType against a double right side. A NaN right side makes every numeric
     * branch answer 0.
     */
    public static HalcType jsGreatEqu(final HalcType operandLeft_o, double operandRight, HalcType result) throws HalcExcep {
        switch (PublicOpt.getTrueType(operandLeft_o)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // The left l is overwritten with 1 when nonzero, then widened to double.
                if (operandLeft_o.l != 0)
                    operandLeft_o.l = 1L;
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(operandLeft_o.d, operandRight, result);
            // With raw type 8, an l of 28,800,000 becomes 0L, which against -0.5 gives 1.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandLeft_o.type == 8)
                    return jsGreatEqu(operandLeft_o.l - 8 * 60 * 60 * 1000, operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 9:
                // Text from obj or the empty string goes through (String, double).
                if (operandLeft_o.obj == null)
                    return jsGreatEqu("", operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.obj.toString(), operandRight, result);
            case 10:
            case 11:
                // Classes 10 and 11 compare 0 against the double.
                return jsGreatEqu(0, operandRight, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Raw types from 32 to 64 pass; all others throw HalcExcep with 23.
                if (operandLeft_o.type < 32 || operandLeft_o.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // A caught exception leaves l as it was and sets type.
                try {
                    return jsGreatEqu(JsDataOpt.toString(operandLeft_o), operandRight, result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // Any failure becomes HalcExcep with 25.
                try {
                    return jsGreatEqu(((HalcWrap) operandLeft_o.obj).getDeftProp(), operandRight, result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Unlisted classes only set type.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * Unwraps the left HalcType against a String right side. Numeric classes use the numeric-left
     * String overloads, while classes 9, 13, 14 and 16 end in the lexicographic (String, String)
     * comparison.
     */
    public static HalcType jsGreatEqu(final HalcType operandLeft_o, String operandRight, HalcType result) throws HalcExcep {
        switch (PublicOpt.getTrueType(operandLeft_o)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // The left l is normalized to 1 in place, then meets the right text through (long,
                // String).
                if (operandLeft_o.l != 0)
                    operandLeft_o.l = 1L;
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(operandLeft_o.d, operandRight, result);
            // With raw type 8, an l of 28,800,003 compares as 3 against the right text,
            // numerically if that text is numeric.
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandLeft_o.type == 8)
                    return jsGreatEqu(operandLeft_o.l - 8 * 60 * 60 * 1000, operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 9:
                // This route compares two strings lexicographically, so a null obj ("") gives 1
                // only when the right text is also empty.
                if (operandLeft_o.obj == null)
                    return jsGreatEqu("", operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.obj.toString(), operandRight, result);
            case 10:
            case 11:
                // The literal 0 selects (int, String), which applies the numeric-string and
                // null-string rules to the right text.
                return jsGreatEqu(0, operandRight, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Only raw types from 32 to 64 fall through; others throw HalcExcep with 23.
                if (operandLeft_o.type < 32 || operandLeft_o.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                // A swallowed exception sets type and keeps l.
                try {
                    return jsGreatEqu(JsDataOpt.toString(operandLeft_o), operandRight, result);
                } catch (Exception e1) {
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // Cast and getDeftProp failures become HalcExcep with 25.
                try {
                    return jsGreatEqu(((HalcWrap) operandLeft_o.obj).getDeftProp(), operandRight, result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            // Other classes return with type 1 and l unchanged.
            default:
                result.type = 1;
                return result;
        }
    }

    /**
     * Unwraps the left operand first, then lets the primitive-left or String-left overload with a
     * HalcType right side unwrap the right. A left class 0, 12 or 17 therefore decides the outcome
     * before the right operand is inspected, so a right class 17 is never raised in that case.
     */
    public static HalcType jsGreatEqu(final HalcType operandLeft_o, HalcType operandRight, HalcType result) throws HalcExcep {
        switch (PublicOpt.getTrueType(operandLeft_o)) {
            case 0:
                result.l = 0L;
                result.type = 1;
                return result;
            case 1:
                // The left l is normalized in place; the (long, HalcType) overload may then also
                // normalize the right l.
                if (operandLeft_o.l != 0)
                    operandLeft_o.l = 1L;
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 2:
            case 3:
            case 4:
                return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 5:
            case 6:
            case 7:
                return jsGreatEqu(operandLeft_o.d, operandRight, result);
            case 8:
                // type 8 values are shifted back by eight hours
                if (operandLeft_o.type == 8)
                    return jsGreatEqu(operandLeft_o.l - 8 * 60 * 60 * 1000, operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.l, operandRight, result);
            case 9:
                // Text on the left meets the right HalcType in (String, HalcType), which unwraps
                // it next.
                if (operandLeft_o.obj == null)
                    return jsGreatEqu("", operandRight, result);
                else
                    return jsGreatEqu(operandLeft_o.obj.toString(), operandRight, result);
            case 10:
            case 11:
                // The literal 0 selects (int, HalcType) for unwrapping the right side.
                return jsGreatEqu(0, operandRight, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                        "runtime.resource.JSRuntmErrRes");
            case 13:
                // Raw types outside 32 to 64 throw HalcExcep with 23 before the right operand is
                // looked at.
                if (operandLeft_o.type < 32 || operandLeft_o.type > 64)
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                            "runtime.resource.JSRuntmErrRes");
                // falls through: compared as string
            case 14:
            case 16:
                try {
                    return jsGreatEqu(JsDataOpt.toString(operandLeft_o), operandRight, result);
                } catch (HalcExcep e) {
                    throw e;
                } catch (Exception e1) {
                    // As in the other dispatchers, this catch sets only type, so l keeps its
                    // earlier value.
                    result.type = 1;
                    return result;
                }
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                        "runtime.resource.JSRuntmErrRes");
            case 32:
                // Failures in the cast or in getDeftProp become HalcExcep with 25; exceptions
                // raised while unwrapping the right side are also caught and rethrown that way.
                try {
                    return jsGreatEqu(((HalcWrap) operandLeft_o.obj).getDeftProp(), operandRight, result);
                } catch (Exception e) {
                    throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                            "runtime.resource.JSRuntmErrRes");
                }
            default:
                // Unlisted left classes return result without setting type or l.
                return result;
        }
    }

}
