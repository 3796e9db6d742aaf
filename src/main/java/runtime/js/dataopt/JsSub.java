/*
 * Implements the subtraction operator for every pairing of boolean, long, byte, int, double,
 * String and HalcType operands. Each method writes the difference into the HalcType passed last
 * and returns that same object. A result goes into l with type 4 when it is stored as a whole
 * number; otherwise it goes into d with type 7. String operands are tested with JsDataOpt for
 * null-ness, for the literal infinities and for numeric text, converted to double and passed on,
 * and any other text gives NaN. HalcType operands are classified by PublicOpt.getTrueType,
 * unpacked into a primitive, a string or a wrapper's default property, and forwarded to the
 * overload matching the unpacked type, with some classifications raising HalcExcep instead.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds only static overloads and no fields, so calls share no state beyond the output HalcType
 * each caller supplies and, in the boolean-classified case, the operand objects themselves.
 */
public class JsSub
{

    /**
     * The boolean counts as 1 or 0, so the result is 1 - l or -l, always tagged 4 with no range
     * test; for example (true, 5) stores -4.
     */
    public static HalcType jsSub(boolean flag, long l, HalcType halctype) throws HalcExcep
    {
        if(flag)
            halctype.l = 1L - l;
        else
            halctype.l = -l;
        halctype.type = 4;
        return halctype;
    }

    /**
     * The difference of two 0/1 values can only be -1, 0 or 1, so tag 4 always holds it; (false,
     * true) stores -1.
     */
    public static HalcType jsSub(boolean flag, boolean flag1, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = (flag ? 1 : 0) - (flag1 ? 1 : 0);
        halctype.type = 4;
        return halctype;
    }

    /**
     * The byte is widened, so results stay within -127 to 129; (true, -128) stores 129 under tag
     * 4.
     */
    public static HalcType jsSub(boolean flag, byte byte0, HalcType halctype)
        throws HalcExcep
    {
        if(flag)
            halctype.l = 1 - byte0;
        else
            halctype.l = -byte0;
        halctype.type = 4;
        return halctype;
    }

    /**
     * The subtraction runs in int arithmetic and is then widened into the long field, tagged 4 in
     * both branches.
     */
    public static HalcType jsSub(boolean flag, int i, HalcType halctype) throws HalcExcep
    {
        if(flag)
            halctype.l = 1 - i;
        else
            halctype.l = -i;
        halctype.type = 4;
        return halctype;
    }

    /**
     * A result is tagged 4 only if it equals its own long truncation and lies in the signed 32-bit
     * range: (true, -2.0) gives 3.0, stored as l=3, while (true, 0.5) gives 0.5 and stays a double
     * under tag 7. NaN always fails the test because (long)NaN is 0.
     */
    public static HalcType jsSub(boolean flag, double d, HalcType halctype)
        throws HalcExcep
    {
        double d1 = (flag ? 1 : 0) - d;
        if(d1 == (double)(long)d1 && d1 >= -2147483648D && d1 <= 2147483647D)
        {
            halctype.l = (long)d1;
            halctype.type = 4;
        } else
        {
            halctype.d = d1;
            halctype.type = 7;
        }
        return halctype;
    }

    public static HalcType jsSub(boolean flag, String s, HalcType halctype)
        throws HalcExcep
    {
        // A string that JsDataOpt.isNullString accepts contributes nothing, so only the boolean's
        // 1 or 0 is returned.
        if(JsDataOpt.isNullString(s))
        {
            halctype.l = flag ? 1L : 0L;
            halctype.type = 4;
            return halctype;
        }
        // Subtracting +Infinity from a finite 0 or 1 gives -Infinity and subtracting -Infinity
        // gives +Infinity. Numeric text is converted and sent to the boolean-double overload,
        // which may narrow to tag 4, and any other text gives NaN.
        if(s.equals("Infinity") || s.equals("+Infinity"))
            halctype.d = (-1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
            halctype.d = (1.0D / 0.0D);
        else
        if(JsDataOpt.isNumberString(s))
            return jsSub(flag, JsDataOpt.getStringDoubleValue(s), halctype);
        else
            halctype.d = (0.0D / 0.0D);
        // Only the infinity and NaN branches reach this point, and all of them left their value in
        // d.
        halctype.type = 7;
        return halctype;
    }

    /**
     * Subtracts a classified HalcType from a boolean by unpacking it according to
     * PublicOpt.getTrueType and calling the boolean overload for the unpacked type. The result
     * always lands in halctype1, never in the operand.
     */
    public static HalcType jsSub(boolean flag, HalcType halctype, HalcType halctype1)
        throws HalcExcep
    {
        // The switch keys on the classification; cases 8 and 13 also read the raw type field,
        // which can differ from it.
        switch(PublicOpt.getTrueType(halctype))
        {
        // Classification 0 yields NaN whatever the left operand is.
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        // Any nonzero l is clamped to 1 in the operand object itself, so the caller's HalcType is
        // changed; an l of 7 becomes 1 and true minus it gives 0.
        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(flag, halctype.l, halctype1);

        // These classifications keep an integral value in l and go through the boolean-long
        // overload.
        case 2:
        case 3:
        case 4:
            return jsSub(flag, halctype.l, halctype1);

        // These classifications keep their value in d; the boolean-double overload may narrow a
        // whole result to tag 4.
        case 5:
        case 6:
        case 7:
            return jsSub(flag, halctype.d, halctype1);

        // The constant 28800000 is subtracted from a local copy only when the raw type is exactly
        // 8, so other raw types that classify as 8 use l unchanged and the operand is not
        // modified.
        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(flag, l, halctype1);

        // The object is subtracted as its toString text, and a null obj is passed on as an empty
        // string to the boolean-String overload.
        case 9:
            if(halctype.obj == null)
                return jsSub(flag, "", halctype1);
            else
            return jsSub(flag, halctype.obj.toString(), halctype1);

        // Classifications 10 and 11 act as int 0, so the result is the boolean's 1 or 0.
        case 10:
        case 11:
            return jsSub(flag, 0, halctype1);

        // Classification 12 throws HalcExcep with 22, the message text and the resource bundle
        // name, and halctype1 is left untouched.
        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        // Classification 13 continues to the wrapper path only when the raw type is between 32 and
        // 64 inclusive; any other raw type throws HalcExcep with 23.
        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        // These classifications skip any conversion and fall through to the wrapper path after the
        // switch.
        case 14:
        case 16:
        case 32:
            break;

        // Classification 17 throws HalcExcep with 9.
        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        // Unlisted classifications set tag 7 but leave d holding whatever halctype1 already
        // carried.
        default:
            halctype1.type = 7;
            return halctype1;
        }
        // wrapped objects are evaluated through their default property
        try
        {
            // The cast requires obj to be a HalcWrap. Any Exception from the cast, from
            // getDeftProp or from the nested subtraction is replaced by HalcExcep with 25, so the
            // original cause does not reach the caller.
            return jsSub(flag, ((HalcWrap)halctype.obj).getDeftProp(), halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Subtracts the boolean's 1 or 0 from l and tags 4 without a range test.
     */
    public static HalcType jsSub(long l, boolean flag, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = l - (flag ? 1L : 0L);
        halctype.type = 4;
        return halctype;
    }

    /**
     * The difference is formed in long arithmetic and then converted to double. Because both
     * operands are integral, only the 32-bit range decides the tag: 2147483647 - (-1) = 2147483648
     * exceeds it and is stored as d=2147483648.0 under tag 7.
     */
    public static HalcType jsSub(long l, long l1, HalcType halctype)
        throws HalcExcep
    {
        double d = l - l1;
        if(d >= -2147483648D && d <= 2147483647D)
        {
            halctype.l = (long)d;
            halctype.type = 4;
        } else
        {
            halctype.d = d;
            halctype.type = 7;
        }
        return halctype;
    }

    /**
     * Stays in long arithmetic, using the same 32-bit range rule as the long-long overload;
     * -2147483648 - 1 = -2147483649 falls outside it and is stored in d under tag 7.
     */
    public static HalcType jsSub(long l, byte byte0, HalcType halctype)
        throws HalcExcep
    {
        long l1 = l - (long)byte0;
        if(l1 >= -2147483648L && l1 <= 2147483647L)
        {
            halctype.l = l1;
            halctype.type = 4;
        } else
        {
            halctype.d = l1;
            halctype.type = 7;
        }
        return halctype;
    }

    /**
     * Same range rule with an int right operand; 2147483647 - (-5) is stored as a double under tag
     * 7.
     */
    public static HalcType jsSub(long l, int i, HalcType halctype) throws HalcExcep
    {
        long l1 = l - (long)i;
        if(l1 >= -2147483648L && l1 <= 2147483647L)
        {
            halctype.l = l1;
            halctype.type = 4;
        } else
        {
            halctype.d = l1;
            halctype.type = 7;
        }
        return halctype;
    }

    /**
     * Uses the whole-number and range test: 10 - 2.0 = 8.0 is stored as l=8 under tag 4, while 10
     * - 2.5 = 7.5 stays in d under tag 7.
     */
    public static HalcType jsSub(long l, double d, HalcType halctype)
        throws HalcExcep
    {
        double d1 = l - d;
        if(d1 == (double)(long)d1 && d1 >= -2147483648D && d1 <= 2147483647D)
        {
            halctype.l = (long)d1;
            halctype.type = 4;
        } else
        {
            halctype.d = d1;
            halctype.type = 7;
        }
        return halctype;
    }

    /**
     * A string accepted by isNullString leaves l unchanged under tag 4 with no range test. The
     * infinities flip sign as the right operand, numeric text goes to the long-double overload,
     * and other text gives NaN.
     */
    public static HalcType jsSub(long l, String s, HalcType halctype)
        throws HalcExcep
    {
        if(JsDataOpt.isNullString(s))
        {
            halctype.l = l;
            halctype.type = 4;
            return halctype;
        }
        if(s.equals("Infinity") || s.equals("+Infinity"))
            halctype.d = (-1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
            halctype.d = (1.0D / 0.0D);
        else
        if(JsDataOpt.isNumberString(s))
            return jsSub(l, JsDataOpt.getStringDoubleValue(s), halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    /**
     * Mirrors the boolean-HalcType dispatch with a long left operand, and again mutates a
     * classification-1 operand in place.
     */
    public static HalcType jsSub(long l, HalcType halctype, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(l, halctype.l, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(l, halctype.l, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(l, halctype.d, halctype1);

        case 8:
            long l1 = halctype.l;
            if(halctype.type == 8)
                l1 -= 28800000L;
            return jsSub(l, l1, halctype1);

        case 9:
            // Unlike most of the other dispatchers, a null obj here forwards the int 0 rather than
            // an empty string, which selects the long-int overload and returns l itself.
            if(halctype.obj == null)
                return jsSub(l, 0, halctype1);
            else
            return jsSub(l, halctype.obj.toString(), halctype1);

        case 10:
        case 11:
            return jsSub(l, 0, halctype1);

        // Throws HalcExcep with 22 before anything is written to halctype1.
        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        // Only raw types 32 to 64 reach the wrapper path; the rest throw HalcExcep with 23.
        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        // Unlisted classifications return halctype1 with its type and values as the caller left
        // them.
        default:
            return halctype1;
        }
        try
        {
            // Any Exception from the cast, the default-property read or the nested call surfaces
            // as HalcExcep with 25.
            return jsSub(l, ((HalcWrap)halctype.obj).getDeftProp(), halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * The result lies between -128 and 127 whatever the boolean, and is stored under tag 4.
     */
    public static HalcType jsSub(byte byte0, boolean flag, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = byte0 - (flag ? 1 : 0);
        halctype.type = 4;
        return halctype;
    }

    /**
     * The byte is widened to long and l subtracted directly; the result is always tagged 4 with no
     * range test.
     */
    public static HalcType jsSub(byte byte0, long l, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = (long)byte0 - l;
        halctype.type = 4;
        return halctype;
    }

    /**
     * Two bytes differ by at most 255 either way, so tag 4 always holds the result; 127 - (-128)
     * stores 255.
     */
    public static HalcType jsSub(byte byte0, byte byte1, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = byte0 - byte1;
        halctype.type = 4;
        return halctype;
    }

    /**
     * Computed in int arithmetic and then widened into l under tag 4.
     */
    public static HalcType jsSub(byte byte0, int i, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = byte0 - i;
        halctype.type = 4;
        return halctype;
    }

    /**
     * Applies the whole-number and 32-bit range test; 3 - 0.25 = 2.75 stays a double under tag 7.
     */
    public static HalcType jsSub(byte byte0, double d, HalcType halctype)
        throws HalcExcep
    {
        double d1 = byte0 - d;
        if(d1 == (double)(long)d1 && d1 >= -2147483648D && d1 <= 2147483647D)
        {
            halctype.l = (long)d1;
            halctype.type = 4;
        } else
        {
            halctype.d = d1;
            halctype.type = 7;
        }
        return halctype;
    }

    public static HalcType jsSub(byte byte0, String s, HalcType halctype)
        throws HalcExcep
    {
        // A string accepted by isNullString leaves just the byte's value under tag 4.
        if(JsDataOpt.isNullString(s))
        {
            halctype.l = byte0;
            halctype.type = 4;
            return halctype;
        }
        // Infinite text flips sign on the right of a finite byte; numeric text goes to the
        // byte-double overload, and anything else is NaN.
        if(s.equals("Infinity") || s.equals("+Infinity"))
            halctype.d = (-1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
            halctype.d = (1.0D / 0.0D);
        else
        if(JsDataOpt.isNumberString(s))
            return jsSub(byte0, JsDataOpt.getStringDoubleValue(s), halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    /**
     * Dispatches on the right operand's classification exactly as the other primitive-left
     * dispatchers do, keeping the byte left operand in every forwarded call.
     */
    public static HalcType jsSub(byte byte0, HalcType halctype, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            // The classification-1 clamp also rewrites the operand's own l here.
            return jsSub(byte0, halctype.l, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(byte0, halctype.l, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(byte0, halctype.d, halctype1);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(byte0, l, halctype1);

        case 9:
            if(halctype.obj == null)
                return jsSub(byte0, "", halctype1);
            else
            return jsSub(byte0, halctype.obj.toString(), halctype1);

        case 10:
        case 11:
            // The literal 0 selects the byte-int overload, so the result is simply the byte.
            return jsSub(byte0, 0, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            // Non-wrapper raw types under classification 13 end with HalcExcep with 23.
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            // Failures while resolving or subtracting the default property become HalcExcep with
            // 25.
            return jsSub(byte0, ((HalcWrap)halctype.obj).getDeftProp(), halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * The boolean's 1 or 0 is subtracted after widening i to long; the result is tagged 4.
     */
    public static HalcType jsSub(int i, boolean flag, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = (long)i - (flag ? 1 : 0);
        halctype.type = 4;
        return halctype;
    }

    /**
     * Widening i first keeps the arithmetic in long; the result is tagged 4 with no range test.
     */
    public static HalcType jsSub(int i, long l, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = (long)i - l;
        halctype.type = 4;
        return halctype;
    }

    /**
     * Computed in long after widening, tagged 4.
     */
    public static HalcType jsSub(int i, byte byte0, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = (long)i - byte0;
        halctype.type = 4;
        return halctype;
    }

    /**
     * The cast makes this long arithmetic, so 2147483647 - (-1) stores 2147483648 in l rather than
     * wrapping to a negative int; the tag is 4 regardless.
     */
    public static HalcType jsSub(int i, int j, HalcType halctype)
        throws HalcExcep
    {
        halctype.l = (long)i - j;
        halctype.type = 4;
        return halctype;
    }

    public static HalcType jsSub(int i, double d, HalcType halctype)
        throws HalcExcep
    {
        // Widening to double first means a result such as 1 - 0.5 = 0.5 keeps its fraction and is
        // stored under tag 7.
        double d1 = (double)i - d;
        if(d1 == (double)(long)d1 && d1 >= -2147483648D && d1 <= 2147483647D)
        {
            halctype.l = (long)d1;
            halctype.type = 4;
        } else
        {
            halctype.d = d1;
            halctype.type = 7;
        }
        return halctype;
    }

    public static HalcType jsSub(int i, String s, HalcType halctype) throws HalcExcep
    {
        // A string accepted by isNullString leaves i itself under tag 4.
        if(JsDataOpt.isNullString(s))
        {
            halctype.l = i;
            halctype.type = 4;
            return halctype;
        }
        // Infinite text flips sign, numeric text goes to the int-double overload, and other text
        // is NaN.
        if(s.equals("Infinity") || s.equals("+Infinity"))
            halctype.d = (-1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
            halctype.d = (1.0D / 0.0D);
        else
        if(JsDataOpt.isNumberString(s))
            return jsSub(i, JsDataOpt.getStringDoubleValue(s), halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    /**
     * Same dispatch with an int left operand; classifications 10 and 11 select the int-int
     * overload and return i.
     */
    public static HalcType jsSub(int i, HalcType halctype, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(i, halctype.l, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(i, halctype.l, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(i, halctype.d, halctype1);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(i, l, halctype1);

        case 9:
            if(halctype.obj == null)
                return jsSub(i, "", halctype1);
            else
            return jsSub(i, halctype.obj.toString(), halctype1);

        case 10:
        case 11:
            return jsSub(i, 0, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        // Classification 13 proceeds only for raw types 32 to 64.
        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            // Any Exception here is reported as HalcExcep with 25.
            return jsSub(i, ((HalcWrap)halctype.obj).getDeftProp(), halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    public static HalcType jsSub(double d, boolean flag, HalcType halctype)
        throws HalcExcep
    {
        // The whole-number test sends 2.0 - 1 = 1.0 to l=1 under tag 4 and 2.5 - 1 = 1.5 to d
        // under tag 7.
        double d1 = d - (flag ? 1 : 0);
        if(d1 == (double)(long)d1 && d1 >= -2147483648D && d1 <= 2147483647D)
        {
            halctype.l = (long)d1;
            halctype.type = 4;
        } else
        {
            halctype.d = d1;
            halctype.type = 7;
        }
        return halctype;
    }

    public static HalcType jsSub(double d, long l, HalcType halctype)
        throws HalcExcep
    {
        // Subtracting an integral value leaves the fraction of d intact, so the tag follows
        // whether d itself is whole and in range.
        double d1 = d - l;
        if(d1 == (double)(long)d1 && d1 >= -2147483648D && d1 <= 2147483647D)
        {
            halctype.l = (long)d1;
            halctype.type = 4;
        } else
        {
            halctype.d = d1;
            halctype.type = 7;
        }
        return halctype;
    }

    public static HalcType jsSub(double d, byte byte0, HalcType halctype)
        throws HalcExcep
    {
        // Same narrowing rule; an infinite d fails the test because its long truncation converts
        // back to a finite double.
        double d1 = d - byte0;
        if(d1 == (double)(long)d1 && d1 >= -2147483648D && d1 <= 2147483647D)
        {
            halctype.l = (long)d1;
            halctype.type = 4;
        } else
        {
            halctype.d = d1;
            halctype.type = 7;
        }
        return halctype;
    }

    public static HalcType jsSub(double d, int i, HalcType halctype)
        throws HalcExcep
    {
        // Same narrowing rule with an int right operand.
        double d1 = d - i;
        if(d1 == (double)(long)d1 && d1 >= -2147483648D && d1 <= 2147483647D)
        {
            halctype.l = (long)d1;
            halctype.type = 4;
        } else
        {
            halctype.d = d1;
            halctype.type = 7;
        }
        return halctype;
    }

    public static HalcType jsSub(double d, double d1, HalcType halctype)
        throws HalcExcep
    {
        // -0.0 passes the whole-number test since (long)-0.0 is 0 and 0.0 == -0.0, so it is stored
        // as l=0 and its sign is not kept. NaN and the infinities always stay in d under tag 7.
        double d2 = d - d1;
        if(d2 == (double)(long)d2 && d2 >= -2147483648D && d2 <= 2147483647D)
        {
            halctype.l = (long)d2;
            halctype.type = 4;
        } else
        {
            halctype.d = d2;
            halctype.type = 7;
        }
        return halctype;
    }

    public static HalcType jsSub(double d, String s, HalcType halctype)
        throws HalcExcep
    {
        if(JsDataOpt.isNullString(s))
        {
            // A string accepted by isNullString leaves d alone, narrowed to tag 4 when it is whole
            // and within 32 bits.
            if(d == (double)(long)d && d >= -2147483648D && d <= 2147483647D)
            {
                halctype.l = (long)d;
                halctype.type = 4;
            } else
            {
                halctype.d = d;
                halctype.type = 7;
            }
            return halctype;
        }
        // +Infinity minus +Infinity is NaN; any other d minus +Infinity is stored as -Infinity.
        if(s.equals("Infinity") || s.equals("+Infinity"))
            if(d == (1.0D / 0.0D))
                halctype.d = (0.0D / 0.0D);
            else
                halctype.d = (-1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
        {
            // -Infinity minus -Infinity is NaN; any other d minus -Infinity is stored as
            // +Infinity.
            if(d == (-1.0D / 0.0D))
                halctype.d = (0.0D / 0.0D);
            else
                halctype.d = (1.0D / 0.0D);
        } else
        if(JsDataOpt.isNumberString(s))
            return jsSub(d, JsDataOpt.getStringDoubleValue(s), halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    /**
     * Same dispatch with a double left operand, forwarding to the double overloads, which narrow
     * whole results to tag 4.
     */
    public static HalcType jsSub(double d, HalcType halctype, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(d, halctype.l, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(d, halctype.l, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(d, halctype.d, halctype1);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(d, l, halctype1);

        case 9:
            if(halctype.obj == null)
                return jsSub(d, "", halctype1);
            else
            return jsSub(d, halctype.obj.toString(), halctype1);

        case 10:
        case 11:
            // The literal 0 selects the double-int overload, which returns d narrowed when
            // possible.
            return jsSub(d, 0, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            // Any Exception here is reported as HalcExcep with 25.
            return jsSub(d, ((HalcWrap)halctype.obj).getDeftProp(), halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    public static HalcType jsSub(String s, boolean flag, HalcType halctype)
        throws HalcExcep
    {
        // The boolean is turned into an int up front so the null-string case can reuse the int-int
        // overload: 0 - 1 = -1 for true.
        int i = flag ? 1 : 0;
        if(JsDataOpt.isNullString(s))
            return jsSub(0, i, halctype);
        // Infinite text on the left stays infinite whatever the boolean. Numeric text goes through
        // the double-boolean overload, and other text is NaN.
        if(s.equals("Infinity") || s.equals("+Infinity"))
            halctype.d = (1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
            halctype.d = (-1.0D / 0.0D);
        else
        if(JsDataOpt.isNumberString(s))
            return jsSub(JsDataOpt.getStringDoubleValue(s), flag, halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    public static HalcType jsSub(String s, long l, HalcType halctype)
        throws HalcExcep
    {
        // A string accepted by isNullString counts as 0, and the literal 0 selects the int-long
        // overload, giving -l under tag 4.
        if(JsDataOpt.isNullString(s))
            return jsSub(0, l, halctype);
        // Left infinities keep their own sign, numeric text is converted and passed to the
        // double-long overload, and anything else is NaN.
        if(s.equals("Infinity") || s.equals("+Infinity"))
            halctype.d = (1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
            halctype.d = (-1.0D / 0.0D);
        else
        if(JsDataOpt.isNumberString(s))
            return jsSub(JsDataOpt.getStringDoubleValue(s), l, halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    public static HalcType jsSub(String s, byte byte0, HalcType halctype)
        throws HalcExcep
    {
        // A string accepted by isNullString counts as 0, so the int-byte overload returns the
        // negated byte.
        if(JsDataOpt.isNullString(s))
            return jsSub(0, byte0, halctype);
        if(s.equals("Infinity") || s.equals("+Infinity"))
            halctype.d = (1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
            halctype.d = (-1.0D / 0.0D);
        else
        if(JsDataOpt.isNumberString(s))
            return jsSub(JsDataOpt.getStringDoubleValue(s), byte0, halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    public static HalcType jsSub(String s, int i, HalcType halctype) throws HalcExcep
    {
        // A string accepted by isNullString counts as 0 and the int-int overload returns -i under
        // tag 4.
        if(JsDataOpt.isNullString(s))
            return jsSub(0, i, halctype);
        if(s.equals("Infinity") || s.equals("+Infinity"))
            halctype.d = (1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
            halctype.d = (-1.0D / 0.0D);
        else
        if(JsDataOpt.isNumberString(s))
            return jsSub(JsDataOpt.getStringDoubleValue(s), i, halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    public static HalcType jsSub(String s, double d, HalcType halctype)
        throws HalcExcep
    {
        // A string accepted by isNullString counts as 0, and the int-double overload applies the
        // narrowing test to -d.
        if(JsDataOpt.isNullString(s))
            return jsSub(0, d, halctype);
        // +Infinity minus +Infinity is NaN; +Infinity minus anything else is stored as +Infinity.
        if(s.equals("Infinity") || s.equals("+Infinity"))
            if(d == (1.0D / 0.0D))
                halctype.d = (0.0D / 0.0D);
            else
                halctype.d = (1.0D / 0.0D);
        else
        if(s.equals("-Infinity"))
        {
            // -Infinity minus -Infinity is NaN; otherwise the result stays -Infinity.
            if(d == (-1.0D / 0.0D))
                halctype.d = (0.0D / 0.0D);
            else
                halctype.d = (-1.0D / 0.0D);
        } else
        if(JsDataOpt.isNumberString(s))
            return jsSub(JsDataOpt.getStringDoubleValue(s), d, halctype);
        else
            halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    /**
     * Resolves the left string to a number, or to an infinity, and hands the right string to a
     * String-right overload for the rest of the work.
     */
    public static HalcType jsSub(String s, String s1, HalcType halctype)
        throws HalcExcep
    {
        // A left string accepted by isNullString counts as int 0, so the result is 0 minus the
        // right string's value.
        if(JsDataOpt.isNullString(s))
            return jsSub(0, s1, halctype);
        // Two positive infinities give NaN at once.
        if((s.equals("Infinity") || s.equals("+Infinity")) && (s1.equals("Infinity") || s1.equals("+Infinity")))
        {
            halctype.d = (0.0D / 0.0D);
            halctype.type = 7;
            return halctype;
        }
        // A left +Infinity becomes a double, so the double-String overload handles the right
        // operand, for example giving +Infinity for "-Infinity".
        if(s.equals("Infinity") || s.equals("+Infinity"))
            return jsSub((1.0D / 0.0D), s1, halctype);
        // A left -Infinity against "-Infinity" ends as NaN inside the double-String overload.
        if(s.equals("-Infinity"))
            return jsSub((-1.0D / 0.0D), s1, halctype);
        // Numeric left text is converted once and reused against the right string.
        if(JsDataOpt.isNumberString(s))
            return jsSub(JsDataOpt.getStringDoubleValue(s), s1, halctype);
        // Non-numeric left text gives NaN without the right string being examined.
        halctype.d = (0.0D / 0.0D);
        halctype.type = 7;
        return halctype;
    }

    /**
     * Subtracts a classified HalcType from a string, keeping the text as the left operand in every
     * forwarded call.
     */
    public static HalcType jsSub(String s, HalcType halctype, HalcType halctype1)
        throws HalcExcep
    {
        // A left string accepted by isNullString is replaced by int 0, which routes the whole
        // computation through the int-HalcType dispatcher.
        if(JsDataOpt.isNullString(s))
            return jsSub(0, halctype, halctype1);
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            // The classification-1 clamp writes 1 into the operand before the String-long overload
            // runs.
            return jsSub(s, halctype.l, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(s, halctype.l, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(s, halctype.d, halctype1);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(s, l, halctype1);

        case 9:
            // An object operand becomes text, so both sides are resolved by the String-String
            // overload.
            if(halctype.obj == null)
                return jsSub(s, "", halctype1);
            else
            return jsSub(s, halctype.obj.toString(), halctype1);

        case 10:
        case 11:
            return jsSub(s, 0, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            // Any Exception from the wrapper path is reported as HalcExcep with 25.
            return jsSub(s, ((HalcWrap)halctype.obj).getDeftProp(), halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Unpacks the left HalcType and forwards it with the boolean to the matching primitive, String
     * or HalcType-left overload; the result lands in halctype1.
     */
    public static HalcType jsSub(HalcType halctype, boolean flag, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            // The clamp mutates the left operand itself, so its l is 0 or 1 afterwards.
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(halctype.l, flag, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(halctype.l, flag, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(halctype.d, flag, halctype1);

        case 8:
            long l = halctype.l;
            // The constant is subtracted from a local copy only when the raw type is exactly 8, so
            // the operand object stays as it was.
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(l, flag, halctype1);

        case 9:
            if(halctype.obj == null)
                return jsSub("", flag, halctype1);
            else
            return jsSub(halctype.obj.toString(), flag, halctype1);

        case 10:
        case 11:
            // Classifications 10 and 11 act as int 0, so the result is 0 or -1.
            return jsSub(0, flag, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            // The default property becomes the new left operand; any Exception along the way
            // becomes HalcExcep with 25.
            return jsSub(((HalcWrap)halctype.obj).getDeftProp(), flag, halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Same left-side dispatch with a long right operand; integral left values reach the long-long
     * overload and its 32-bit range rule.
     */
    public static HalcType jsSub(HalcType halctype, long l, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(halctype.l, l, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(halctype.l, l, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(halctype.d, l, halctype1);

        case 8:
            long l1 = halctype.l;
            if(halctype.type == 8)
                l1 -= 28800000L;
            // After any offset, the long-long overload decides between tag 4 and tag 7.
            return jsSub(l1, l, halctype1);

        case 9:
            if(halctype.obj == null)
                return jsSub("", l, halctype1);
            else
            return jsSub(halctype.obj.toString(), l, halctype1);

        case 10:
        case 11:
            // The literal 0 selects the int-long overload, giving -l under tag 4.
            return jsSub(0, l, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            return jsSub(((HalcWrap)halctype.obj).getDeftProp(), l, halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Same left-side dispatch with a byte right operand.
     */
    public static HalcType jsSub(HalcType halctype, byte byte0, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(halctype.l, byte0, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(halctype.l, byte0, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(halctype.d, byte0, halctype1);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(l, byte0, halctype1);

        case 9:
            if(halctype.obj == null)
                return jsSub("", byte0, halctype1);
            else
            return jsSub(halctype.obj.toString(), byte0, halctype1);

        case 10:
        case 11:
            // Zero minus the byte gives a value between -127 and 128 under tag 4.
            return jsSub(0, byte0, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            return jsSub(((HalcWrap)halctype.obj).getDeftProp(), byte0, halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Same left-side dispatch with an int right operand.
     */
    public static HalcType jsSub(HalcType halctype, int i, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(halctype.l, i, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(halctype.l, i, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(halctype.d, i, halctype1);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(l, i, halctype1);

        case 9:
            if(halctype.obj == null)
                return jsSub("", i, halctype1);
            else
            return jsSub(halctype.obj.toString(), i, halctype1);

        case 10:
        case 11:
            // The int-int overload returns -i under tag 4.
            return jsSub(0, i, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            return jsSub(((HalcWrap)halctype.obj).getDeftProp(), i, halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Same left-side dispatch with a double right operand, so most paths end in a narrowing double
     * overload.
     */
    public static HalcType jsSub(HalcType halctype, double d, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(halctype.l, d, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(halctype.l, d, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(halctype.d, d, halctype1);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(l, d, halctype1);

        case 9:
            if(halctype.obj == null)
                return jsSub("", d, halctype1);
            else
            return jsSub(halctype.obj.toString(), d, halctype1);

        case 10:
        case 11:
            // The int-double overload applies the whole-number and range test to -d.
            return jsSub(0, d, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            return jsSub(((HalcWrap)halctype.obj).getDeftProp(), d, halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Same left-side dispatch with a String right operand; each branch forwards to an overload
     * that parses the text.
     */
    public static HalcType jsSub(HalcType halctype, String s, HalcType halctype1)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype1.d = (0.0D / 0.0D);
            halctype1.type = 7;
            return halctype1;

        case 1:
            if(halctype.l != 0L)
                halctype.l = 1L;
            return jsSub(halctype.l, s, halctype1);

        case 2:
        case 3:
        case 4:
            return jsSub(halctype.l, s, halctype1);

        case 5:
        case 6:
        case 7:
            return jsSub(halctype.d, s, halctype1);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(l, s, halctype1);

        case 9:
            // An object operand becomes text, so the String-String overload resolves both sides.
            if(halctype.obj == null)
                return jsSub("", s, halctype1);
            else
            return jsSub(halctype.obj.toString(), s, halctype1);

        case 10:
        case 11:
            // The int-String overload gives the negated numeric text, or NaN or an infinity.
            return jsSub(0, s, halctype1);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            return halctype1;
        }
        try
        {
            return jsSub(((HalcWrap)halctype.obj).getDeftProp(), s, halctype1);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }

    /**
     * Dispatches on the left operand first and forwards to a primitive-left or String-left
     * overload that then dispatches on the right, so two classifications happen per call.
     */
    public static HalcType jsSub(HalcType halctype, HalcType halctype1, HalcType halctype2)
        throws HalcExcep
    {
        switch(PublicOpt.getTrueType(halctype))
        {
        case 0:
            halctype2.d = (0.0D / 0.0D);
            halctype2.type = 7;
            return halctype2;

        case 1:
            // Leaves 0 and 1 alone and clamps any other value to 1, writing into the left operand.
            if(halctype.l != 0L && halctype.l != 1L)
                halctype.l = 1L;
            return jsSub(halctype.l, halctype1, halctype2);

        case 2:
        case 3:
        case 4:
            return jsSub(halctype.l, halctype1, halctype2);

        case 5:
        case 6:
        case 7:
            return jsSub(halctype.d, halctype1, halctype2);

        case 8:
            long l = halctype.l;
            if(halctype.type == 8)
                l -= 28800000L;
            return jsSub(l, halctype1, halctype2);

        case 9:
            if(halctype.obj == null)
                return jsSub("", halctype1, halctype2);
            else
            return jsSub(halctype.obj.toString(), halctype1, halctype2);

        case 10:
        case 11:
            // Classifications 10 and 11 act as int 0, so the int-HalcType dispatcher negates the
            // right operand's value.
            return jsSub(0, halctype1, halctype2);

        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                "runtime.resource.JSRuntmErrRes");

        case 13:
            // Classification 13 reaches the wrapper path only for raw types 32 to 64 and otherwise
            // throws HalcExcep with 23.
            if(halctype.type >= 32 && halctype.type <= 64)
                break;
            throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                "runtime.resource.JSRuntmErrRes");

        case 14:
        case 16:
        case 32:
            break;

        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                "runtime.resource.JSRuntmErrRes");

        default:
            // Unlisted left classifications return halctype2 without reading the right operand.
            return halctype2;
        }
        try
        {
            // The left wrapper's default property replaces it before the right operand is
            // examined; any Exception becomes HalcExcep with 25.
            return jsSub(((HalcWrap)halctype.obj).getDeftProp(), halctype1, halctype2);
        }
        catch(Exception exception)
        {
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                "runtime.resource.JSRuntmErrRes");
        }
    }
}
