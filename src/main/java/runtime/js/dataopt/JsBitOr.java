/*
 * Computes a script-level bitwise OR for every pairing of boolean, byte, int, long, double, String
 * and HalcType operands, writing the outcome into the caller-supplied result and returning it.
 * Overloads whose first operand comes later in the order boolean, byte, int, long, double, String,
 * HalcType swap their operands, so the arithmetic lives in the earlier-first overloads. Numbers
 * are cut to a 32-bit int before OR-ing, and the value normally lands in result.l with type code
 * 4. Strings count only when JsDataOpt.isNumberString accepts them. HalcType operands are unpacked
 * by their PublicOpt.getTrueType code, or reduced through HalcWrap.getDeftProp, and then
 * re-dispatched.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * JScript bitwise OR operator for every combination of operand types.
 */
public class JsBitOr
{
    /**
     * Booleans take part as 1 for true and 0 for false, so true | false stores 1 in result.l with
     * type code 4.
     */
    public static HalcType jsBitOr (boolean op1, boolean op2, HalcType result) throws HalcExcep
    {
        result.l = (long) ((op1 ? 1 : 0) | (op2 ? 1 : 0));
        result.type = 4;
        return result;
    }


    /**
     * The byte is sign-extended when widened to int, so true | (byte)-2 gives 1 | 0xFFFFFFFE,
     * which is -1.
     */
    public static HalcType jsBitOr (boolean op1, byte op2, HalcType result) throws HalcExcep
    {
        result.l = (long) ((op1 ? 1 : 0) | (int)op2);
        result.type = 4;
        return result;
    }


    public static HalcType jsBitOr (boolean op1, int op2, HalcType result) throws HalcExcep
    {
        result.l = (long) ((op1 ? 1 : 0) | op2);
        result.type = 4;
        return result;
    }


    /**
     * Only the low 32 bits of op2 take part: 4294967298L narrows to 2, so true | 4294967298L
     * yields 3.
     */
    public static HalcType jsBitOr (boolean op1, long op2, HalcType result) throws HalcExcep
    {
        result.l = (long) ((op1 ? 1 : 0) | (int)op2);
        result.type = 4;
        return result;
    }


    /**
     * An infinite or NaN op2 contributes 0, so the result is just the boolean's 0 or 1; otherwise
     * op2 is truncated toward zero and narrowed to 32 bits.
     */
    public static HalcType jsBitOr (boolean op1, double op2, HalcType result) throws HalcExcep
    {
        double doubresult;

        // NaN is recognised through its string form because NaN compares unequal to every value,
        // itself included.
        if (op2 == Double.POSITIVE_INFINITY || op2 == Double.NEGATIVE_INFINITY ||
            String.valueOf(op2).equals("NaN"))
        {
            // no exception has to be thrown
            if (op1)
            {
                result.l=1;
            }
            else
            {
                result.l=0;
            }
            result.type = 4;
            return result;
        }

        // The double is truncated to long and then to its low 32 bits: 4294967301.5 becomes
        // 4294967301L and then 5, so false | 4294967301.5 is 5; -3.9 becomes -3.
        doubresult = (long) ((op1 ? 1 : 0) | (int)(long)op2);

        // A whole number inside int range goes to result.l with type code 4; otherwise the double
        // is kept in result.d with type code 7.
        if (doubresult==(long)doubresult && doubresult >= Integer.MIN_VALUE && doubresult <= Integer.MAX_VALUE)
        {
            result.l = (long)doubresult;
            result.type = 4;
        }
        else
        {
            result.d = doubresult;
            result.type = 7;
        }

        return result;
    }


    /**
     * A numeric string is parsed to a double and handled by the double overload, so its infinity
     * and NaN rules apply; any other string contributes 0 and leaves the boolean's 0 or 1.
     */
    public static HalcType jsBitOr (boolean op1, String op2, HalcType result) throws HalcExcep
    {
        if (JsDataOpt.isNumberString(op2))
        {
            return jsBitOr(op1, JsDataOpt.getStringDoubleValue(op2), result);
        }
        else
        {
            result.l = (long) (op1 ? 1 : 0);
            result.type = 4;
            return result;
        }
    }


    /**
     * The true type code of op2 selects which of its fields holds the value (l, d or obj) and
     * which overload receives it.
     */
    public static HalcType jsBitOr (boolean op1, HalcType op2, HalcType result) throws HalcExcep
    {
        switch (PublicOpt.getTrueType(op2))
        {
            // Codes 0 and 10 contribute nothing, so the result is the boolean's 0 or 1.
            case 0:
            case 10:
                result.l = (long) (op1 ? 1 : 0);
                result.type = 4;
                return result;

            // A nonzero l is rewritten to 1 inside op2 itself before falling into the integer
            // cases, so the caller's object holds 1 afterwards.
            case 1:
                if (op2.l != 0)
                {
                    op2.l = (long)1;
                }
                // NB: Don't insert break

            case 2:
            // Codes 2 to 4 read op2.l and go to the long overload, which keeps only its low 32
            // bits.
            case 3:
            case 4:
                return jsBitOr(op1, op2.l, result);

            // Code 5 reads op2.d but truncates it to long first, so 7.9 takes part as 7.
            case 5:
                return jsBitOr(op1, (long)op2.d, result);

            // Codes 6 and 7 hand op2.d to the double overload, where infinity and NaN contribute
            // 0.
            case 6:
            case 7:
                return jsBitOr(op1, op2.d, result);

            // When op2.type itself is 8, 28800 * 1000 = 28,800,000 is subtracted from op2.l before
            // narrowing, so l = 28,800,005 takes part as 5; other raw types under code 8 are only
            // narrowed.
            case 8:
                if (op2.type == 8)
                {
                    // compensation of jstime basis
                    return jsBitOr(op1,(int)(op2.l-(28800L * 1000L)), result);
                }
                else
                {
                    return jsBitOr(op1,(int)op2.l, result);
                }

            // Code 9 treats op2.obj as text: null becomes the empty string, anything else its
            // toString(), and both go through the string overload, where non-numeric text counts
            // as 0.
            case 9:
                if (op2.obj == null)
                {
                    return jsBitOr(op1, "", result);
                }
                return jsBitOr(op1, op2.obj.toString(), result);

            // Code 11 takes part as the integer 0.
            case 11:
                return jsBitOr(op1, 0, result);

            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

            // Code 13 goes on to the default-property path only when op2.type lies between 32 and
            // 64 inclusive; otherwise HalcExcep code 23 is raised.
            case 13:
                if (op2.type >= 32 && op2.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

            // These codes leave the switch and are resolved through the default property below.
            case 14:
            case 16:
            case 32:
                break;

            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

            // Any other code returns result as the caller passed it, with no field set.
            default:
                return result;
        }

        // wrapped objects take part through their default property
        try {
            // The recursive call chooses its overload from the static return type of getDeftProp.
            return jsBitOr (op1,((HalcWrap)op2.obj).getDeftProp(), result);
        }
        catch (Exception e)
        {
            // Any Exception from the HalcWrap cast, from getDeftProp or from the recursive call is
            // replaced by HalcExcep code 25, so an obj that is not a HalcWrap surfaces as that
            // error.
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        }
    }


    /**
     * Swaps into the boolean-first overload, since OR is symmetric.
     */
    public static HalcType jsBitOr (byte op1, boolean op2, HalcType result) throws HalcExcep
    {
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (byte op1, byte op2, HalcType result) throws HalcExcep
    {
        // Both bytes are sign-extended: (byte)-128 | 1 gives -127.
        result.l = (long) (op1 | op2);
        result.type = 4;
        return result;
    }


    public static HalcType jsBitOr (byte op1, int op2, HalcType result) throws HalcExcep
    {
        result.l = (long) (op1 | op2);
        result.type = 4;
        return result;
    }


    public static HalcType jsBitOr (byte op1, long op2, HalcType result) throws HalcExcep
    {
        // Only the low 32 bits of op2 take part, with op1 sign-extended.
        result.l = (long) (op1 | (int)op2);
        result.type = 4;
        return result;
    }


    /**
     * Only infinities short-circuit here. NaN goes through the casts, and Java turns NaN into 0
     * when casting to long, so NaN also contributes 0.
     */
    public static HalcType jsBitOr (byte op1, double op2, HalcType result) throws HalcExcep
    {
        double doubresult;

        if (op2 == Double.POSITIVE_INFINITY || op2 == Double.NEGATIVE_INFINITY)
        {
            // no exception has to be thrown
            result.l = (long)op1;
            result.type = 4;
            return result;
        }

        // For example, (byte)4 | 3.9 truncates 3.9 to 3 and gives 4 | 3 = 7.
        doubresult = (double) (op1 | (int)(long)op2);

        // A result outside int range is kept as a double with type code 7; otherwise it goes to
        // result.l with type code 4.
        if (doubresult > Integer.MAX_VALUE || doubresult < Integer.MIN_VALUE)
        {
            result.d = doubresult;
            result.type = 7;
        }
        else
        {
            result.l = (long)doubresult;
            result.type = 4;
        }

        return result;
    }


    /**
     * A non-numeric string contributes 0, leaving op1's sign-extended value.
     */
    public static HalcType jsBitOr (byte op1, String op2, HalcType result) throws HalcExcep
    {
        if (JsDataOpt.isNumberString(op2))
        {
            return jsBitOr(op1, JsDataOpt.getStringDoubleValue(op2), result);
        }
        else
        {
            result.l = (long) op1;
            result.type = 4;
            return result;
        }
    }


    /**
     * When op2.type is 32 or more, op1 is widened to int and the int overload performs the whole
     * dispatch.
     */
    public static HalcType jsBitOr (byte op1, HalcType op2, HalcType result) throws HalcExcep
    {
        if (op2.type >= 32)
        {
            return jsBitOr((int) op1, op2, result);
        }

        switch (PublicOpt.getTrueType(op2))
        {
            // Codes 0 and 10 leave op1 alone as the result.
            case 0:
            case 10:
                result.l = (long) op1;
                result.type = 4;
                return result;

            // As in the other dispatchers, a nonzero l is overwritten with 1 inside op2 before the
            // integer cases.
            case 1:
                if (op2.l != 0)
                {
                    op2.l = (long)1;
                }
                // NB: Don't insert break

            case 2:
            case 3:
            case 4:
                return jsBitOr(op1, op2.l, result);

            case 5:
                return jsBitOr(op1, (long)op2.d, result);

            case 6:
            case 7:
                return jsBitOr(op1, op2.d, result);

            // The same 28,800,000 offset is subtracted when op2.type is exactly 8.
            case 8:
                if (op2.type == 8)
                {
                    // compensation of jstime basis
                    return jsBitOr(op1,(int)(op2.l-(28800L * 1000L)), result);
                }
                else
                {
                    return jsBitOr(op1,(int)op2.l, result);
                }

            case 9:
                if (op2.obj == null)
                {
                    return jsBitOr(op1, "", result);
                }
                return jsBitOr(op1, op2.obj.toString(), result);

            // Code 11 resolves to the byte-int overload, giving op1 unchanged.
            case 11:
                return jsBitOr(op1, 0, result);

            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

            // Only raw types 32 to 64 reach this case's break; the pre-check above sends types of
            // 32 or more to the int overload first.
            case 13:
                if (op2.type >= 32 && op2.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

            case 14:
            case 16:
            case 32:
                break;

            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

            default:
                return result;
        }

        // wrapped objects take part through their default property
        try {
            // A failure in the cast, in getDeftProp or in the recursion becomes HalcExcep code 25.
            return jsBitOr (op1,((HalcWrap)op2.obj).getDeftProp(), result);
        }
        catch (Exception e)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        }
    }


    /**
     * Swaps into the boolean-int overload.
     */
    public static HalcType jsBitOr (int op1, boolean op2, HalcType result) throws HalcExcep
    {
        return jsBitOr(op2, op1, result);
    }


    /**
     * Swaps into the byte-int overload.
     */
    public static HalcType jsBitOr (int op1, byte op2, HalcType result) throws HalcExcep
    {
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (int op1, int op2, HalcType result) throws HalcExcep
    {
        // Both operands are already 32-bit, so the OR cannot leave int range.
        result.l = (long) (op1 | op2);
        result.type = 4;
        return result;
    }


    public static HalcType jsBitOr (int op1, long op2, HalcType result) throws HalcExcep
    {
        // The long is cut to its low 32 bits: 7 | 4294967296L gives 7 | 0 = 7.
        result.l = (long) (op1 | (int)op2);
        result.type = 4;
        return result;
    }


    /**
     * Infinities leave op1 unchanged. NaN becomes 0 through Java's cast to long, and finite values
     * are truncated and then narrowed.
     */
    public static HalcType jsBitOr (int op1, double op2, HalcType result) throws HalcExcep
    {
        double doubresult;

        if (op2 == Double.POSITIVE_INFINITY || op2 == Double.NEGATIVE_INFINITY)
        {
            // no exception has to be thrown
            result.l = (long)op1;
            result.type = 4;
            return result;
        }

        // For example, 1 | -2.5 truncates to 1 | -2, which is -1.
        doubresult = (double) (op1 | (int)(long)op2);
        if (doubresult > Integer.MAX_VALUE || doubresult < Integer.MIN_VALUE)
        {
            result.d = doubresult;
            result.type = 7;
        }
        else
        {
            result.l = (long)doubresult;
            result.type = 4;
        }

        return result;
    }


    public static HalcType jsBitOr (int op1, String op2, HalcType result) throws HalcExcep
    {
        // A numeric string goes through the int-double overload; any other string contributes 0.
        if (JsDataOpt.isNumberString(op2))
        {
            return jsBitOr(op1, JsDataOpt.getStringDoubleValue(op2), result);
        }
        else
        {
            result.l = (long) op1;
            result.type = 4;
            return result;
        }
    }


    /**
     * Same type-code dispatch as the byte-first overload, without the raw-type pre-check.
     */
    public static HalcType jsBitOr (int op1, HalcType op2, HalcType result) throws HalcExcep
    {
        switch (PublicOpt.getTrueType(op2))
        {
            case 0:
            case 10:
                // Codes 0 and 10 give op1 itself.
                result.l = (long) op1;
                result.type = 4;
                return result;

            case 1:
                if (op2.l != 0)
                {
                    op2.l = (long)1;
                }
                // NB: Don't insert break

            case 2:
            case 3:
            case 4:
                return jsBitOr(op1, op2.l, result);

            case 5:
                return jsBitOr(op1, (long)op2.d, result);

            case 6:
            case 7:
                return jsBitOr(op1, op2.d, result);

            case 8:
                // Subtracts the 28,800,000 offset only when the raw type is 8 as well.
                if (op2.type == 8)
                {
                    // compensation of jstime basis
                    return jsBitOr(op1,(int)(op2.l-(28800L * 1000L)), result);
                }
                else
                {
                    return jsBitOr(op1,(int)op2.l, result);
                }

            case 9:
                if (op2.obj == null)
                {
                    return jsBitOr(op1, "", result);
                }
                return jsBitOr(op1, op2.obj.toString(), result);

            case 11:
                // Code 11 resolves to the int-int overload, giving op1 unchanged.
                return jsBitOr(op1, 0, result);

            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

            case 13:
                if (op2.type >= 32 && op2.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

            case 14:
            case 16:
            case 32:
                break;

            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

            default:
                return result;
        }

        // wrapped objects take part through their default property
        try {
            // Exceptions from the cast, getDeftProp or the recursion become HalcExcep code 25.
            return jsBitOr (op1,((HalcWrap)op2.obj).getDeftProp(), result);
        }
        catch (Exception e)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        }
    }


    /**
     * Swaps into the boolean-long overload.
     */
    public static HalcType jsBitOr (long op1, boolean op2, HalcType result) throws HalcExcep
    {
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (long op1, byte op2, HalcType result) throws HalcExcep
    {
        // Swaps into the byte-long overload.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (long op1, int op2, HalcType result) throws HalcExcep
    {
        // Swaps into the int-long overload.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (long op1, long op2, HalcType result) throws HalcExcep
    {
        // Both longs are narrowed to their low 32 bits first: 4294967296L | 1L gives 0 | 1 = 1.
        result.l = (long) ((int)op1 | (int)op2);
        result.type = 4;
        return result;
    }


    /**
     * op1 is narrowed to 32 bits on every path. Infinite op2 leaves (int)op1, and NaN counts as 0
     * through the cast.
     */
    public static HalcType jsBitOr (long op1, double op2, HalcType result) throws HalcExcep
    {
        double doubresult;

        if (op2 == Double.POSITIVE_INFINITY || op2 == Double.NEGATIVE_INFINITY)
        {
            // no exception has to be thrown
            result.l = (long)(int)op1;
            result.type = 4;
            return result;
        }

        // For example, 4294967298L | 1.5 narrows to 2 | 1, which is 3.
        doubresult = (double) ((int)op1 | (int)(long)op2);

        if (doubresult > Integer.MAX_VALUE || doubresult < Integer.MIN_VALUE)
        {
            result.d = doubresult;
            result.type = 7;
        }
        else
        {
            result.l = (long)doubresult;
            result.type = 4;
        }

        return result;
    }


    public static HalcType jsBitOr (long op1, String op2, HalcType result) throws HalcExcep
    {
        if (JsDataOpt.isNumberString(op2))
        {
            return jsBitOr(op1, JsDataOpt.getStringDoubleValue(op2), result);
        }
        else
        {
            // A non-numeric string leaves op1's low 32 bits.
            result.l = (long)(int)op1;
            result.type = 4;
            return result;
        }
    }


    /**
     * Dispatches on op2's true type as the other primitive-first overloads do, keeping op1
     * narrowed to 32 bits.
     */
    public static HalcType jsBitOr (long op1, HalcType op2, HalcType result) throws HalcExcep
    {
        switch (PublicOpt.getTrueType(op2))
        {
            case 0:
            case 10:
                // Codes 0 and 10 give op1's low 32 bits.
                result.l = (long) ((int)op1);
                result.type = 4;
                return result;

            case 1:
                if (op2.l != 0)
                {
                    op2.l = (long) 1;
                }
                // NB: Don't insert break

            case 2:
            case 3:
            case 4:
                // Codes 1 to 4 reach the long-long overload, which narrows both sides.
                return jsBitOr(op1, op2.l, result);

            case 5:
                return jsBitOr(op1, (long)op2.d, result);

            case 6:
            case 7:
                return jsBitOr(op1, op2.d, result);

            case 8:
                // The 28,800,000 offset applies only when op2.type is 8.
                if (op2.type == 8)
                {
                    // compensation of jstime basis
                    return jsBitOr(op1,(int)(op2.l-(28800L * 1000L)), result);
                }
                else
                {
                    return jsBitOr(op1,(int)op2.l, result);
                }

            case 9:
                if (op2.obj == null)
                {
                    return jsBitOr(op1, "", result);
                }
                return jsBitOr(op1, op2.obj.toString(), result);

            case 11:
                // Code 11 resolves to long-int, which swaps into int-long and narrows op1.
                return jsBitOr(op1, 0, result);

            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

            case 13:
                if (op2.type >= 32 && op2.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

            case 14:
            case 16:
            case 32:
                break;

            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

            default:
                return result;
        }

        // wrapped objects take part through their default property
        try {
            // Exceptions from the cast, getDeftProp or the recursion become HalcExcep code 25.
            return jsBitOr (op1,((HalcWrap)op2.obj).getDeftProp(), result);
        }
        catch (Exception e)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        }
    }


    /**
     * Swaps into the boolean-double overload, the only primitive one that tests for NaN by name.
     */
    public static HalcType jsBitOr (double op1, boolean op2, HalcType result) throws HalcExcep
    {
        return jsBitOr(op2, op1, result);
    }


    /**
     * Swaps into the byte-double overload.
     */
    public static HalcType jsBitOr (double op1, byte op2, HalcType result) throws HalcExcep
    {
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (double op1, int op2, HalcType result) throws HalcExcep
    {
        // Swaps into the int-double overload.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (double op1, long op2, HalcType result) throws HalcExcep
    {
        // Swaps into the long-double overload.
        return jsBitOr(op2, op1, result);
    }


    /**
     * An infinite or NaN operand counts as 0 on either side, and the other operand is truncated
     * and narrowed to 32 bits.
     */
    public static HalcType jsBitOr (double op1, double op2, HalcType result) throws HalcExcep
    {
        double doubresult;

        if (op1 == Double.NEGATIVE_INFINITY || op1 == Double.POSITIVE_INFINITY ||
            String.valueOf(op1).equals("NaN"))
        {
            // Both non-finite gives 0; otherwise only op2 contributes.
            if (op2 == Double.NEGATIVE_INFINITY || op2 == Double.POSITIVE_INFINITY ||
                String.valueOf(op2).equals("NaN"))
            {
                // no exception has to be thrown
                result.l = 0;
                result.type = 4;
            }
            else
            {
                // op2 is truncated to long, then narrowed: -7.8 becomes -7.
                result.l = (long)(int)(long)op2;
                result.type = 4;
            }
            return result;
        }

        // op1 is finite here, so only op2 needs the non-finite test.
        if (op2 == Double.NEGATIVE_INFINITY || op2 == Double.POSITIVE_INFINITY ||
            String.valueOf(op2).equals("NaN"))
        {
            // no exception has to be thrown
            result.l = (long)(int)(long)op1;
            result.type = 4;
            return result;
        }

        // Both sides are truncated and narrowed: 5.5 | 2.2 becomes 5 | 2 = 7.
        doubresult = (double) ((int)(long)op1 | (int)(long)op2);

        // A result outside int range is kept in result.d with type code 7; otherwise it goes to
        // result.l with type code 4.
        if (doubresult > Integer.MAX_VALUE || doubresult < Integer.MIN_VALUE)
        {
            result.d = doubresult;
            result.type = 7;
        }
        else
        {
            result.l = (long)doubresult;
            result.type = 4;
        }

        return result;
    }


    /**
     * A numeric string goes to the double-double overload; otherwise the string counts as 0 and
     * op1 decides alone.
     */
    public static HalcType jsBitOr (double op1, String op2, HalcType result) throws HalcExcep
    {
        if (JsDataOpt.isNumberString(op2))
        {
            return jsBitOr(op1, JsDataOpt.getStringDoubleValue(op2), result);
        }
        else
        {
            // Infinite op1 gives 0. A NaN op1 reaches the else branch, where the cast to long also
            // yields 0.
            if (op1 == Double.NEGATIVE_INFINITY || op1 == Double.POSITIVE_INFINITY)
            {
                // no exception has to be thrown
                result.l = 0;
                result.type = 4;
            }
            else
            {
                result.l = (long)(int)(long)op1;
                result.type = 4;
            }

            return result;
        }
    }


    /**
     * Double-first dispatch on op2's true type. Integer cases are sent to overloads that take the
     * double second, so its infinity and NaN handling still applies.
     */
    public static HalcType jsBitOr (double op1, HalcType op2, HalcType result) throws HalcExcep
    {
        switch (PublicOpt.getTrueType(op2))
        {
            case 0:
            case 10:
                // With an empty op2, an infinite or NaN op1 yields 0, and a finite op1 is
                // truncated and narrowed.
                if (op1 == Double.NEGATIVE_INFINITY || op1 == Double.POSITIVE_INFINITY ||
                    String.valueOf(op1).equals("NaN"))
                {
                    // no exception has to be thrown
                    result.l = (long) 0;
                }
                else
                {
                    result.l = (long) ((int)(long)op1);
                }

                result.type = 4;
                return result;

            case 1:
                if (op2.l != 0)
                {
                    op2.l = (long) 1;
                }
                // NB: Don't insert break

            case 2:
            case 3:
            case 4:
                // Swaps so that the long-double overload does the work.
                return jsBitOr (op2.l,op1, result);

            case 5:
                // Code 5 truncates op2.d to long and resolves to double-long, which swaps into
                // long-double.
                return jsBitOr(op1, (long)op2.d, result);

            case 6:
            case 7:
                return jsBitOr(op1, op2.d, result);

            case 8:
                // The 28,800,000 offset applies only when op2.type is 8, and the int-double
                // overload computes.
                if (op2.type == 8)
                {
                    // compensation of jstime basis
                    return jsBitOr((int)(op2.l-(28800L * 1000L)), op1, result);
                }
                else
                {
                    return jsBitOr((int)op2.l, op1, result);
                }

            case 9:
                if (op2.obj == null)
                {
                    return jsBitOr(op1, "", result);
                }
                return jsBitOr(op1, op2.obj.toString(), result);

            case 11:
                // Code 11 resolves to double-int, which swaps into int-double with 0 as op1,
                // giving op1's truncated value or 0 when it is not finite.
                return jsBitOr(op1, 0, result);

            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

            case 13:
                if (op2.type >= 32 && op2.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

            case 14:
            case 16:
            case 32:
                break;

            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

            default:
                return result;
        }

        // wrapped objects take part through their default property
        try {
            // Exceptions from the cast, getDeftProp or the recursion become HalcExcep code 25.
            return jsBitOr (op1,((HalcWrap)op2.obj).getDeftProp(), result);
        }
        catch (Exception e)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        }
    }


    /**
     * Swaps into the boolean-String overload.
     */
    public static HalcType jsBitOr (String op1, boolean op2, HalcType result) throws HalcExcep
    {
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (String op1, byte op2, HalcType result) throws HalcExcep
    {
        // Swaps into the byte-String overload.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (String op1, int op2, HalcType result) throws HalcExcep
    {
        // Swaps into the int-String overload.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (String op1, long op2, HalcType result) throws HalcExcep
    {
        // Swaps into the long-String overload.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (String op1, double op2, HalcType result) throws HalcExcep
    {
        // Swaps into the double-String overload.
        return jsBitOr(op2, op1, result);
    }


    /**
     * Worked cases: "3" | "4" gives 7; "abc" | "4" gives 4 through double-String with "abc" as the
     * non-numeric side; "abc" | "xyz" gives 0.
     */
    public static HalcType jsBitOr (String op1, String op2, HalcType result) throws HalcExcep
    {
        double firstoperand;

        if (JsDataOpt.isNumberString(op1))
        {
            // do String c to Number c conversion
            firstoperand = JsDataOpt.getStringDoubleValue(op1);
        }
        else
        {
            if (JsDataOpt.isNumberString(op2))
            {
                // op1 is non-numeric and counts as 0, so op2's numeric value decides through
                // string-double and then double-String.
                return jsBitOr(op1, JsDataOpt.getStringDoubleValue(op2), result);
            }
            // Neither string is numeric, so the result is 0.
            result.l = (long)0;
            result.type = 4;
            return result;
        }

        if (JsDataOpt.isNumberString(op2))
        {
            // do String c to Number c conversion
            return jsBitOr(firstoperand, JsDataOpt.getStringDoubleValue(op2), result);
        }
        else
        {
            // op2 is non-numeric and counts as 0, so op1's parsed value decides through
            // double-String.
            return jsBitOr(firstoperand, op2, result);
        }
    }


    /**
     * String-first dispatch on op2's true type. Most cases forward op1 still as a string, so it is
     * parsed further down the chain.
     */
    public static HalcType jsBitOr (String op1, HalcType op2, HalcType result) throws HalcExcep
    {
        switch (PublicOpt.getTrueType(op2))
        {
            case 0:
            case 10:
                // With an empty op2, a string that isNullString accepts or a non-numeric string
                // gives 0; a numeric one gives its truncated 32-bit value.
                if (JsDataOpt.isNullString(op1))
                {
                    result.l = (long) 0;
                }
                else if (JsDataOpt.isNumberString(op1))
                {
                    // do String c to Number c conversion
                    result.l = (long)(int)(long)JsDataOpt.getStringDoubleValue(op1);
                }
                else
                {
                    result.l = (long) 0;
                }

                result.type = 4;
                return result;

            case 1:
                if (op2.l != 0)
                {
                    op2.l = (long) 1;
                }
                // NB: Don't insert break

            case 2:
            case 3:
            case 4:
                // Resolves to String-long, which swaps into long-String.
                return jsBitOr(op1, op2.l, result);

            case 5:
                return jsBitOr(op1, (long)op2.d, result);

            case 6:
            case 7:
                return jsBitOr(op1, op2.d, result);

            case 8:
                // The 28,800,000 offset applies only when op2.type is 8.
                if (op2.type == 8)
                {
                    // compensation of jstime basis
                    return jsBitOr(op1,(int)(op2.l-(28800L * 1000L)), result);
                }
                else
                {
                    return jsBitOr(op1,(int)op2.l, result);
                }

            case 9:
                if (op2.obj == null)
                {
                    return jsBitOr(op1, "", result);
                }
                return jsBitOr(op1, op2.obj.toString(), result);

            case 11:
                // Code 11 resolves to String-int and then int-String, giving op1's numeric value
                // or 0.
                return jsBitOr(op1, 0, result);

            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

            case 13:
                if (op2.type >= 32 && op2.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

            case 14:
            case 16:
            case 32:
                break;

            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

            default:
                return result;
        }

        // wrapped objects take part through their default property
        try {
            // Exceptions from the cast, getDeftProp or the recursion become HalcExcep code 25.
            return jsBitOr (op1,((HalcWrap)op2.obj).getDeftProp(), result);
        }
        catch (Exception e)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        }
    }


    public static HalcType jsBitOr (HalcType op1, boolean op2, HalcType result) throws HalcExcep
    {
        // Swaps into the boolean-HalcType dispatcher.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (HalcType op1, byte op2, HalcType result) throws HalcExcep
    {
        // Swaps into the byte-HalcType dispatcher.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (HalcType op1, int op2, HalcType result) throws HalcExcep
    {
        // Swaps into the int-HalcType dispatcher.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (HalcType op1, long op2, HalcType result) throws HalcExcep
    {
        // Swaps into the long-HalcType dispatcher.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (HalcType op1, double op2, HalcType result) throws HalcExcep
    {
        // Swaps into the double-HalcType dispatcher.
        return jsBitOr(op2, op1, result);
    }


    public static HalcType jsBitOr (HalcType op1, String op2, HalcType result) throws HalcExcep
    {
        // Swaps into the String-HalcType dispatcher.
        return jsBitOr(op2, op1, result);
    }


    /**
     * Unpacks op1 first and re-dispatches with op2 still wrapped; op2 is read directly only when
     * op1 carries no value.
     */
    public static HalcType jsBitOr (HalcType op1, HalcType op2, HalcType result) throws HalcExcep
    {
        int resultType;
        int op1Type;

        // resultType holds the true type code of op2, not of result.
        resultType = PublicOpt.getTrueType(op2);
        op1Type = PublicOpt.getTrueType(op1);

        // Code 17 is tested before code 12, so a pair holding both raises HalcExcep code 9.
        if (resultType == 17 || op1Type == 17)
        {
            throw new HalcExcep(9,
                                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }

        if (resultType == 12 || op1Type == 12)
        {
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        }

        // leaving this block means the first operand is empty: dispatch on the second one
        firstOperandEmpty:
        {
            // Most codes unpack op1 into a primitive or string and hand op2 to that type's
            // HalcType dispatcher.
            switch (op1Type)
            {
                // Code 0 leaves the labelled block, so op2 alone decides below.
                case 0:
                    break firstOperandEmpty;

                case 1:
                    // A nonzero op1.l is overwritten with 1 in the caller's object before the
                    // integer cases.
                    if (op1.l != 0)
                    {
                        op1.l = (long)1;
                    }
                    // NB: Don't insert break

                case 2:
                case 3:
                case 4:
                    return jsBitOr(op1.l, op2, result);

                case 5:
                    // Code 5 truncates op1.d to long before dispatching.
                    return jsBitOr((long)op1.d, op2, result);

                case 6:
                case 7:
                    return jsBitOr(op1.d, op2, result);

                case 8:
                    // The 28,800,000 offset is subtracted only when op1.type is exactly 8.
                    if (op1.type == 8)
                    {
                        // compensation of jstime basis
                        return jsBitOr((int)(op1.l-(28800L * 1000L)), op2, result);
                    }
                    else
                    {
                        return jsBitOr((int)op1.l, op2, result);
                    }

                case 9:
                    if (op1.obj == null)
                    {
                        return jsBitOr("", op2, result);
                    }
                    return jsBitOr(op1.obj.toString(), op2, result);

                case 10:
                    // Code 10 gives 0 when op2 is also code 0 or 10; otherwise op2 decides below.
                    if (resultType != 0 && resultType != 10)
                    {
                        break firstOperandEmpty;
                    }
                    result.l = 0;
                    result.type = 4;
                    return result;

                case 11:
                    // Code 11 takes part as int 0 in the int-HalcType dispatcher.
                    return jsBitOr(0, op2, result);

                case 12:
                    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

                case 13:
                    if (op1.type >= 32 && op1.type <= 64)
                    {
                        // This break leaves only the switch, not the labelled block, so control
                        // reaches op1's default-property path.
                        break;
                    }
                    throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

                case 14:
                case 16:
                case 32:
                    // These codes also continue to op1's default-property path.
                    break;

                case 17:
                    throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

                default:
                    // An unhandled op1 code returns result with no field set.
                    return result;
            }

            // wrapped objects take part through their default property
            try {
                // op1 is replaced by its default property, and the pair is dispatched again with
                // op2.
                return jsBitOr (((HalcWrap)op1.obj).getDeftProp(), op2, result);
            }
            catch (Exception e)
            {
                // Exceptions from the cast, getDeftProp or the recursion become HalcExcep code 25.
                throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        }

        // Reached only when op1 is code 0, or code 10 with op2 neither 0 nor 10. An empty op1 then
        // acts as 0 through the swapped overloads, so an empty value OR 6 gives 6.
        switch (resultType)
        {
            case 0:
                // Two empty operands give 0.
                result.l = 0;
                result.type = 4;
                return result;

            case 1:
                if (op2.l != 0)
                {
                    op2.l = (long)1;
                }
                // NB: Don't insert break

            case 2:
            case 3:
            case 4:
                // Resolves to HalcType-long, which swaps into long-HalcType; there op1's code 0 or
                // 10 yields the long's low 32 bits.
                return jsBitOr(op1, op2.l, result);

            case 5:
            case 6:
            case 7:
                // Code 5 is passed as a double here, without the truncation to long done
                // elsewhere.
                return jsBitOr(op1, op2.d, result);

            case 8:
                // The 28,800,000 offset applies only when op2.type is exactly 8.
                if (op2.type == 8)
                {
                    // compensation of jstime basis
                    return jsBitOr(op1, (int)(op2.l-(28800L * 1000L)), result);
                }
                else
                {
                    return jsBitOr(op1, (int)op2.l, result);
                }

            case 9:
                if (op2.obj == null)
                {
                    // op2.obj is used as text, with null treated as the empty string.
                    return jsBitOr(op1, "", result);
                }
                return jsBitOr(op1, op2.obj.toString(), result);

            case 10:
                // Code 10 on op2 gives 0.
                result.l = 0;
                result.type = 4;
                return result;

            case 11:
                // Resolves to HalcType-int and then int-HalcType, where an empty op1 yields 0.
                return jsBitOr(op1, 0, result);

            case 13:
                // Only raw types 32 to 64 continue to op2's default property; other code-13 values
                // raise HalcExcep code 23.
                if (op2.type >= 32 && op2.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

            case 14:
            case 16:
            case 32:
                break;

            default:
                // Codes 12 and 17 were rejected above; any other code returns result with no field
                // set.
                return result;
        }

        // wrapped objects take part through their default property
        try {
            // op2 is replaced by its default property and the pair is dispatched again; exceptions
            // along the way become HalcExcep code 25.
            return jsBitOr (op1, ((HalcWrap)op2.obj).getDeftProp(), result);
        }
        catch (Exception e)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
        }
    }

}
