/*
 * Computes a type-converting "not equal" test between boolean, byte, int, long, double, String and
 * HalcType operands, writing the answer into a HalcType that the caller supplies instead of
 * allocating a new one. Each overload that returns normally sets val.l to 1 when the operands
 * differ or 0 when they match, sets val.type to 1, and returns that same val. Pairs of primitives
 * compare directly under Java numeric promotion. String operands go through the JsDataOpt numeric
 * and null-like checks. HalcType operands are dispatched on PublicOpt.getTrueType and re-enter a
 * primitive or String overload with the extracted value. Overloads whose first argument is a
 * String or HalcType swap the operands and delegate, which works because inequality is symmetric.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Stateless holder of static overloads; all state lives in the HalcType arguments, and the result
 * object val is overwritten and handed back.
 */
public class JsNoEqual {

    // boolean opt boolean/number/string/HalcType
    public static HalcType jsNoEqual(boolean b, boolean obj, HalcType val) throws HalcExcep {
        // Two booleans are compared directly; true against false gives val.l = 1.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        // val.type is set after val.l on each path, so callers read the outcome from val.l of the
        // returned object.
        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(boolean b, byte obj, HalcType val) throws HalcExcep {
        // The boolean is mapped to 1 or 0 before comparing, so true against byte 1 gives 1 != 1,
        // which is false, so val.l = 0, while true against 2 gives val.l = 1.
        if ((b ? 1 : 0) != obj)
            val.l = 1;
        else
            val.l = 0;
        
        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(boolean b, int obj, HalcType val) throws HalcExcep {
        // Same 1/0 mapping as the byte case, with the int compared directly.
        if ((b ? 1 : 0) != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(boolean b, long obj, HalcType val) throws HalcExcep {
        // The 1/0 value widens to long, so false equals 0L and differs from every other long.
        if ((b ? 1 : 0) != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(boolean b, double obj, HalcType val) throws HalcExcep {
        // The 1/0 int widens to double, so true equals 1.0, and a NaN operand is unequal to both
        // booleans because NaN != x is true in Java.
        if ((b ? 1 : 0) != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(boolean b, String obj, HalcType val) throws HalcExcep {
        // nr carries the boolean as 0 or 1 so it can be compared against the parsed double of a
        // numeric string.
        int nr = 0;
        if (b) nr = 1;

        // For a string JsDataOpt reports as numeric, the parsed double is compared: false against
        // text parsing to 0.0 gives 0 != 0.0, which is false, so val.l = 0.
        if (JsDataOpt.isNumberString(obj)) {
            if (nr != JsDataOpt.getStringDoubleValue(obj))
                val.l = 1;
            else
                val.l = 0;
        } else
            if (JsDataOpt.isNullString(obj)) {
                // Strings JsDataOpt reports as null-like are treated as 0, so false equals them
                // and true does not.
                if (nr != 0)
                    val.l = 1;
                else
                    val.l = 0;
            } else {
                // Any other text counts as unequal to either boolean.
                val.l = 1;
            }

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(boolean b, HalcType obj, HalcType val) throws HalcExcep {
        // Dispatch on obj's true-type code: each case either answers directly, extracts a value
        // and re-enters a primitive or String overload, or throws.
        switch(PublicOpt.getTrueType(obj)) {
            case 0: {
                // True type 0 never equals a boolean.
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 1: {
                // Nonzero obj.l is normalized to 1 in place, so the caller's obj keeps the change;
                // with obj.l = 5 and b = true the call compares 1 against 1 and gives val.l = 0.
                if (obj.l != 0) obj.l = 1;
                return jsNoEqual(b, obj.l, val);
            }
            case 2:
            case 3:
            case 4: {
                // Codes 2 to 4 are compared through obj.l using the long overload.
                return jsNoEqual(b, obj.l, val);
            }
            case 5:
            case 6:
            case 7: {
                // Codes 5 to 7 are compared through obj.d using the double overload.
                return jsNoEqual(b, obj.d, val);
            }
            // The offset only applies when the declared type is exactly 8; (long)(60*60*8)*1000 is
            // 28,800,000, and other declared types with true type 8 are compared on obj.l
            // unchanged.
            case 8: {
                // dates are shifted back by eight hours before comparing
                if(obj.type == 8)
                    return jsNoEqual(b, obj.l - (long)(60*60*8)*1000, val);
                else
                    return jsNoEqual(b, obj.l , val);
            }
            case 9: {
                // A null payload becomes the empty string, so the null-like string rule decides
                // the result; otherwise toString() text goes to the String overload.
                if (obj.obj == null)
                    return jsNoEqual(b, "", val);
                else
                    return jsNoEqual(b, obj.obj.toString(), val);
            }
            case 10:
            case 11: {
                // Codes 10 and 11 are unequal to any boolean.
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 12: {
                // Code 12 writes no result and throws HalcExcep with code 22 and the named
                // resource bundle.
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            }
            case 13: {
                // Declared types outside 32..64 give val.l = 1; inside that inclusive range there
                // is no break, so control falls through into the wrapped-object case below.
                if (obj.type < 32 || obj.type > 64) {
                    val.l = 1;
                    val.type = 1;
                    return val;
                }
            }
            case 14: 
            case 16:
            case 32: {
                try{
                    // obj.obj is cast to HalcWrap and its default property is compared instead;
                    // which overload runs is fixed at compile time by getDeftProp's declared
                    // return type.
                    return jsNoEqual(b, ((HalcWrap)obj.obj).getDeftProp(), val);
                }catch(Exception e1){
                    // Any exception from the cast, getDeftProp or the nested comparison is
                    // replaced by HalcExcep code 25, and the original exception is dropped.
                    throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            case 17: {
                // Code 17 throws HalcExcep code 9 without writing a result.
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
            default: {
                // Unlisted codes set only val.type, so val.l keeps whatever value the caller left
                // in it.
                val.type = 1;
                return val;
            }
        }
    }

    // byte opt boolean/number/string/HalcType
    public static HalcType jsNoEqual(byte b, boolean obj, HalcType val) throws HalcExcep {
        // The boolean becomes 1 or 0, so byte 1 equals true and byte 0 equals false.
        if (b != (obj ? 1 : 0))
            val.l = 1;
        else
            val.l = 0;
        
        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(byte b, byte obj, HalcType val) throws HalcExcep {
        // Byte operands compare by value after promotion to int, so (byte)-1 against (byte)-1
        // gives 0.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(byte b, int obj, HalcType val) throws HalcExcep {
        // The byte widens to int; byte -128 against int 128 differs, giving val.l = 1.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(byte b, long obj, HalcType val) throws HalcExcep {
        // The byte widens to long before comparing.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(byte b, double obj, HalcType val) throws HalcExcep {
        // The byte widens to double, so 3 against 3.0 gives val.l = 0, and 3 against 3.5 gives 1.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(byte b, String obj, HalcType val) throws HalcExcep {
        // Same three-way rule as the boolean-string case, using b itself: numeric text by parsed
        // value, null-like text as 0, other text unequal.
        if (JsDataOpt.isNumberString(obj)) {
            if (b != JsDataOpt.getStringDoubleValue(obj))
                val.l = 1;
            else
                val.l = 0;
        } else
        if (JsDataOpt.isNullString(obj))  {
            if (b != 0)
                val.l = 1;
            else
                val.l = 0;
        } else{
                val.l = 1;
        }

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(byte b, HalcType obj, HalcType val) throws HalcExcep {
        // Same true-type dispatch as the boolean version, with the byte forwarded as the left
        // operand.
        switch(PublicOpt.getTrueType(obj)) {
            case 0: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 1: {
                // After normalization a byte 2 against a true-type-1 value with obj.l = 7 compares
                // 2 against 1, giving val.l = 1, and obj.l is left at 1.
                if (obj.l != 0) obj.l = 1;
                return jsNoEqual(b, obj.l, val);
            }
            case 2:
            case 3:
            case 4: {
                return jsNoEqual(b, obj.l, val);
            }
            case 5:
            case 6:
            case 7: {
                return jsNoEqual(b, obj.d, val);
            }
            // The date offset branch re-enters the (byte, long) overload, so the byte widens to
            // long for the comparison.
            case 8: {
                // dates are shifted back by eight hours before comparing
                if(obj.type == 8)
                    return jsNoEqual(b, obj.l - (long)(60*60*8)*1000, val);
                else
                    return jsNoEqual(b, obj.l , val);
            }
            case 9: {
                // A null payload is compared as empty text.
                if (obj.obj == null)
                    return jsNoEqual(b, "", val);
                else
                    return jsNoEqual(b, obj.obj.toString(), val);
            }
            case 10:
            case 11: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 12: {
                // Code 12 throws HalcExcep 22, as in the other dispatchers.
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            }
            case 13: {
                // Declared types 32..64 fall through to the default-property comparison; all
                // others give val.l = 1.
                if (obj.type < 32 || obj.type > 64) {
                    val.l = 1;
                    val.type = 1;
                    return val;
                }
            }
            case 14: 
            case 16:
            case 32: {
                try{
                    // The byte is compared against the wrapped object's default property.
                    return jsNoEqual(b, ((HalcWrap)obj.obj).getDeftProp(), val);
                }catch(Exception e1){
                    // Cast or lookup failures surface as HalcExcep code 25.
                    throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            case 17: {
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
            default: {
                // Unlisted codes leave val.l as the caller set it.
                val.type = 1;
                return val; 
            }
        }
    }

    // int opt boolean/number/string/HalcType
    public static HalcType jsNoEqual(int b, boolean obj, HalcType val) throws HalcExcep {
        // int 1 against true gives 1 != 1, so val.l = 0; int 2 against true gives val.l = 1.
        if (b != (obj ? 1 : 0))
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(int b, byte obj, HalcType val) throws HalcExcep {
        // The byte widens to int.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(int b, int obj, HalcType val) throws HalcExcep {
        // Plain int comparison.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(int b, long obj, HalcType val) throws HalcExcep {
        // The int widens to long, so every int value compares exactly.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(int b, double obj, HalcType val) throws HalcExcep {
        // The int widens to double; every int is exactly representable as a double, so no rounding
        // affects the result.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(int b, String obj, HalcType val) throws HalcExcep {
        // Numeric text is compared by parsed double, null-like text as 0, and other text is
        // unequal.
        if (JsDataOpt.isNumberString(obj)) {
            if (b != JsDataOpt.getStringDoubleValue(obj))
                val.l = 1;
            else
                val.l = 0;
        } else
        if (JsDataOpt.isNullString(obj))  {
            if (b != 0)
                val.l = 1;
            else
                val.l = 0;
        } else{
                val.l = 1;
        }

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(int b, HalcType obj, HalcType val) throws HalcExcep {
        // True-type dispatch with an int left operand, mirroring the byte and boolean dispatchers.
        switch(PublicOpt.getTrueType(obj)) {
            case 0: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 1: {
                // obj.l is normalized in place before the comparison, so later reads of obj see 1
                // instead of the original nonzero value.
                if (obj.l != 0) obj.l = 1;
                return jsNoEqual(b, obj.l, val);
            }
            case 2:
            case 3:
            case 4: {
                return jsNoEqual(b, obj.l, val);
            }
            case 5:
            case 6:
            case 7: {
                return jsNoEqual(b, obj.d, val);
            }
            // The shifted value is a long, so the int b widens to long here.
            case 8: {
                // dates are shifted back by eight hours before comparing
                if(obj.type == 8)
                    return jsNoEqual(b, obj.l - (long)(60*60*8)*1000, val);
                else
                    return jsNoEqual(b, obj.l , val);
            }
            case 9: {
                // Null payload becomes "" so isNullString decides the match.
                if (obj.obj == null)
                    return jsNoEqual(b, "", val);
                else
                    return jsNoEqual(b, obj.obj.toString(), val);
            }
            case 10:
            case 11: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 12: {
                // Code 12 throws HalcExcep 22.
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            }
            case 13: {
                // Only declared types 32..64 reach the default-property comparison below.
                if (obj.type < 32 || obj.type > 64) {
                    val.l = 1;
                    val.type = 1;
                    return val;
                }
            }
            case 14: 
            case 16:
            case 32: {
                try{
                    // The int is compared against the default property of the HalcWrap payload.
                    return jsNoEqual(b, ((HalcWrap)obj.obj).getDeftProp(), val);
                }catch(Exception e1){
                    throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            case 17: {
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
            default: {
                // Unlisted codes keep the incoming val.l.
                val.type = 1;
                return val; 
            }
        }
    }

    // long opt boolean/number/string/HalcType
    public static HalcType jsNoEqual(long b, boolean obj, HalcType val) throws HalcExcep {
        // The boolean becomes 1 or 0 and widens to long.
        if (b != (obj ? 1 : 0))
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(long b, byte obj, HalcType val) throws HalcExcep {
        // The byte widens to long.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(long b, int obj, HalcType val) throws HalcExcep {
        // The int widens to long.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(long b, long obj, HalcType val) throws HalcExcep {
        // Plain long comparison.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(long b, double obj, HalcType val) throws HalcExcep {
        // The long converts to double and can round: 9007199254740993L becomes 9007199254740992.0,
        // so against obj 9007199254740992.0 the result is val.l = 0.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(long b, String obj, HalcType val) throws HalcExcep {
        // The long is compared with the parsed double, so the same long-to-double rounding applies
        // to large values.
        if (JsDataOpt.isNumberString(obj)) {
            if (b != JsDataOpt.getStringDoubleValue(obj))
                val.l = 1;
            else
                val.l = 0;
        } else
            if (JsDataOpt.isNullString(obj)) {
                if (b != 0)
                    val.l = 1;
                else
                    val.l = 0;
            } else {
                val.l = 1;
            }

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(long b, HalcType obj, HalcType val) throws HalcExcep {
        // True-type dispatch with a long left operand.
        switch(PublicOpt.getTrueType(obj)) {
            case 0: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 1: {
                // In-place normalization of obj.l to 1 before comparing.
                if (obj.l != 0) obj.l = 1;
                return jsNoEqual(b, obj.l, val);
            }
            case 2:
            case 3:
            case 4: {
                return jsNoEqual(b, obj.l, val);
            }
            case 5:
            case 6:
            case 7: {
                return jsNoEqual(b, obj.d, val);
            }
            // A declared type 8 value is shifted by 28,800,000 before the long comparison; other
            // true-type-8 values compare raw.
            case 8: {
                // dates are shifted back by eight hours before comparing
                if(obj.type == 8)
                    return jsNoEqual(b, obj.l - (long)(60*60*8)*1000, val);
                else
                    return jsNoEqual(b, obj.l , val);
            }
            case 9: {
                // Null payload is compared as empty text.
                if (obj.obj == null)
                    return jsNoEqual(b, "", val);
                else
                    return jsNoEqual(b, obj.obj.toString(), val);
            }
            case 10:
            case 11: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 12: {
                // Code 12 throws HalcExcep 22.
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            }
            case 13: {
                // Declared types outside 32..64 are unequal; the rest fall through.
                if (obj.type < 32 || obj.type > 64) {
                    val.l = 1;
                    val.type = 1;
                    return val;
                }
            }
            case 14: 
            case 16:
            case 32: {
                try{
                    // The long is compared with the wrapped object's default property.
                    return jsNoEqual(b, ((HalcWrap)obj.obj).getDeftProp(), val);
                }catch(Exception e1){
                    throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            case 17: {
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
            default: {
                // Unlisted codes keep the incoming val.l.
                val.type = 1;
                return val; 
            }
        }
    }

    // double opt boolean/number/string/HalcType
    public static HalcType jsNoEqual(double b, boolean obj, HalcType val) throws HalcExcep {
        // true compares as 1.0 and false as 0.0; NaN differs from both.
        if (b != (obj ? 1 : 0))
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(double b, byte obj, HalcType val) throws HalcExcep {
        // The byte widens to double.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(double b, int obj, HalcType val) throws HalcExcep {
        // The int widens to double exactly.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(double b, long obj, HalcType val) throws HalcExcep {
        // The long converts to double before comparing and can lose precision beyond 2^53.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(double b, double obj, HalcType val) throws HalcExcep {
        // Under Java semantics NaN is unequal even to NaN, giving val.l = 1, while 0.0 and -0.0
        // compare equal, giving 0.
        if (b != obj)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(double b, String obj, HalcType val) throws HalcExcep {
        // Numeric text is compared by parsed double value.
        if (JsDataOpt.isNumberString(obj)) {
            if (b != JsDataOpt.getStringDoubleValue(obj))
                val.l = 1;
            else
                val.l = 0;
        } else
            if (JsDataOpt.isNullString(obj)) {
                // Null-like text acts as 0, so both 0.0 and -0.0 match it.
                if (b != 0)
                    val.l = 1;
                else
                    val.l = 0;
            } else {
                // Text that is neither numeric nor null-like is checked against the three infinity
                // spellings: "Infinity" and "+Infinity" take the positive branch, and any other
                // text is unequal.
                if(!"Infinity".equals(obj) && !"+Infinity".equals(obj)){
                    if("-Infinity".equals(obj)){
                        // "-Infinity" matches only b == Double.NEGATIVE_INFINITY.
                        if(Double.NEGATIVE_INFINITY != b)
                            val.l = 1;
                        else
                            val.l = 0;
                    }else{
                        val.l = 1;
                    }
                }else{
                    // The unsigned and plus-signed spellings match only b ==
                    // Double.POSITIVE_INFINITY.
                    if(Double.POSITIVE_INFINITY != b)
                        val.l = 1;
                    else
                        val.l = 0;
                }
            }

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(double b, HalcType obj, HalcType val) throws HalcExcep {
        // True-type dispatch with a double left operand; the extracted long values widen to
        // double.
        switch(PublicOpt.getTrueType(obj)) {
            case 0: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 1: {
                if (obj.l != 0) obj.l = 1;
                // Normalization makes any nonzero obj.l equal 1.0 once widened.
                return jsNoEqual(b, obj.l, val);
            }
            case 2:
            case 3:
            case 4: {
                return jsNoEqual(b, obj.l, val);
            }
            case 5:
            case 6:
            case 7: {
                return jsNoEqual(b, obj.d, val);
            }
            // The shifted date value is converted to double before comparing.
            case 8: {
                // dates are shifted back by eight hours before comparing
                if(obj.type == 8)
                    return jsNoEqual(b, obj.l - (long)(60*60*8)*1000, val);
                else
                    return jsNoEqual(b, obj.l , val);
            }
            case 9: {
                // Empty or toString() text goes to the (double, String) overload, including its
                // infinity spellings.
                if (obj.obj == null)
                    return jsNoEqual(b, "", val);
                else
                    return jsNoEqual(b, obj.obj.toString(), val);
            }
            case 10:
            case 11: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 12: {
                // Code 12 throws HalcExcep 22.
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            }
            case 13: {
                // Declared types 32..64 fall through to the default-property comparison.
                if (obj.type < 32 || obj.type > 64) {
                    val.l = 1;
                    val.type = 1;
                    return val;
                }
            }
            case 14: 
            case 16:
            case 32: {
                try{
                    // The double is compared with the wrapped object's default property.
                    return jsNoEqual(b, ((HalcWrap)obj.obj).getDeftProp(), val);
                }catch(Exception e1){
                    throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            case 17: {
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
            default: {
                // Unlisted codes keep the incoming val.l.
                val.type = 1;
                return val; 
            }
        }
    }


    // string opt boolean/number/string/HalcType
    public static HalcType jsNoEqual(String b, boolean obj, HalcType val) throws HalcExcep {
        // Swapped to the (boolean, String) overload, which holds the numeric and null-like string
        // rules.
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(String b, byte obj, HalcType val) throws HalcExcep {
        // Swapped to (byte, String).
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(String b, int obj, HalcType val) throws HalcExcep {
        // Swapped to (int, String).
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(String b, long obj, HalcType val) throws HalcExcep {
        // Swapped to (long, String).
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(String b, double obj, HalcType val) throws HalcExcep {
        // Swapped to (double, String), so infinity spellings are honoured here too.
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(String b, String obj, HalcType val) throws HalcExcep {
        // compareTo is zero only for identical character sequences, so the check is case-sensitive
        // and does no numeric conversion: "1" against "1.0" gives val.l = 1. A null argument on
        // either side throws NullPointerException.
        if (b.compareTo(obj) != 0)
            val.l = 1;
        else
            val.l = 0;

        val.type = 1;
        return val;
    }

    public static HalcType jsNoEqual(String b, HalcType obj, HalcType val) throws HalcExcep {
        // True-type dispatch with a String left operand; numeric cases reach the primitive-String
        // rules by swapping back.
        switch(PublicOpt.getTrueType(obj)) {
            case 0: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 1: {
                if (obj.l != 0) obj.l = 1;
                // After normalization, the (String, long) call swaps to (long, String), so text
                // such as "1" compares numerically against 1.
                return jsNoEqual(b, obj.l, val);
            }
            case 2:
            case 3:
            case 4: {
                return jsNoEqual(b, obj.l, val);
            }
            case 5:
            case 6:
            case 7: {
                // The double path reaches (double, String), where infinity spellings are
                // recognised.
                return jsNoEqual(b, obj.d, val);
            }
            case 8: {
                // dates are shifted back by eight hours before comparing
                if(obj.type == 8)
                    return jsNoEqual(b, obj.l - (long)(60*60*8)*1000, val);
                else
                    return jsNoEqual(b, obj.l , val);
            }
            case 9: {
                // String payloads are compared as exact text through compareTo.
                if (obj.obj == null)
                    return jsNoEqual(b, "", val);
                else
                    return jsNoEqual(b, obj.obj.toString(), val);
            }
            case 10:
            case 11: {
                val.l = 1;
                val.type = 1;
                return val;
            }
            case 12: {
                // Code 12 throws HalcExcep 22.
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
            }
            case 13: {
                // Declared types 32..64 continue to the wrapped comparison below.
                if (obj.type < 32 || obj.type > 64) {
                    val.l = 1;
                    val.type = 1;
                    return val;
                }
            }
            case 14: 
            case 16:
            case 32: {
                try{
                    // The text is compared with the default property of the HalcWrap payload.
                    return jsNoEqual(b, ((HalcWrap)obj.obj).getDeftProp(), val);
                }catch(Exception e1){
                    throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                }
            }
            case 17: {
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
            default: {
                // Unlisted codes keep the incoming val.l.
                val.type = 1;
                return val;
            }
        }
    }

    // HalcType opt boolean/number/string/HalcType
    public static HalcType jsNoEqual(HalcType b, boolean obj, HalcType val) throws HalcExcep {
        // Swapped so the HalcType is dispatched by the (boolean, HalcType) overload.
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(HalcType b, byte obj, HalcType val) throws HalcExcep {
        // Swapped to the (byte, HalcType) dispatcher.
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(HalcType b, int obj, HalcType val) throws HalcExcep {
        // Swapped to the (int, HalcType) dispatcher.
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(HalcType b, long obj, HalcType val) throws HalcExcep {
        // Swapped to the (long, HalcType) dispatcher.
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(HalcType b, double obj, HalcType val) throws HalcExcep {
        // Swapped to the (double, HalcType) dispatcher.
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(HalcType b, String obj, HalcType val) throws HalcExcep {
        // Swapped to the (String, HalcType) dispatcher.
        return jsNoEqual(obj, b, val);
    }

    public static HalcType jsNoEqual(HalcType b, HalcType obj, HalcType val) throws HalcExcep {
        // When both declared types lie in [32, 64), equality requires identical l, d, type and the
        // same obj reference, so two distinct payloads with equal content compare unequal.
        if (b.type >= 32 && b.type < 64 && obj.type >= 32 && obj.type < 64) {
            if (b.l == obj.l && b.d == obj.d && b.obj == obj.obj && b.type == obj.type)
                val.l = 0;
            else
                val.l = 1;

            val.type = 1;
            return val;
        }
        // b's true type is read once and used by the code 0 and code 10/11 cases.
        byte trueType = PublicOpt.getTrueType(b);
        // A break to result skips to setting val.type and returning; a plain break leaves only the
        // switch and reaches the default-property step after it.
        result: {
            switch(PublicOpt.getTrueType(obj)) {
                case 0: {
                    // A true-type-0 obj matches a b whose true type is 0, 10 or 11.
                    if (trueType != 11 && trueType != 0 && trueType != 10)
                        val.l = 1;
                    else
                        val.l = 0;
                    break result;
                }
                case 1: {
                    // obj.l is normalized in place, then (HalcType, long) swaps to (long,
                    // HalcType), which dispatches on b's true type.
                    if (obj.l != 0) obj.l = 1;
                    return jsNoEqual(b, obj.l, val);
                }
                case 2:
                case 3:
                case 4: {
                    return jsNoEqual(b, obj.l, val);
                }
                case 5:
                case 6:
                case 7: {
                    // The double goes through (HalcType, double) and then dispatches on b.
                    return jsNoEqual(b, obj.d, val);
                }
                case 8: {
                    // With matching declared types the payload references are compared.
                    if (b.type == obj.type) {
                        if (b.obj != obj.obj)
                            val.l = 1;
                        else
                            val.l = 0;
                        if (b.type == 8)
                            val.l = 1;
                    } else {
                        // Different declared types count as unequal.
                        val.l = 1;
                    }
                    break result;
                }
                case 9: {
                    // Text payloads go to (HalcType, String), which dispatches on b.
                    if (obj.obj == null)
                        return jsNoEqual(b, "", val);
                    else
                        return jsNoEqual(b, obj.obj.toString(), val);
                }
                case 10:
                case 11: {
                    // A b of true type 0, 10 or 11 matches, giving val.l = 0.
                    if (trueType != 0 && trueType != 11 && trueType != 10) {
                        // A text-like b is compared against 0 through the numeric string rules;
                        // null-like text gives val.l = 0.
                        if (trueType == 9)
                            return jsNoEqual(b.obj == null ? "" : b.obj.toString(), 0, val);
                        val.l = 1;
                    } else {
                        val.l = 0;
                    }
                    break result;
                }
                case 12: {
                    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
                }
                case 13: {
                    // Declared types 32..64 inclusive go to the default-property step; others are
                    // unequal.
                    if (obj.type >= 32 && obj.type <= 64)
                        break;
                    val.l = 1;
                    val.type = 1;
                    return val;
                }
                case 14:
                case 16:
                case 32:
                    // These codes go to the default-property step, where the cast and getDeftProp
                    // run without a try/catch, so their exceptions propagate unchanged.
                    break;
                case 17: {
                    // Code 17 throws HalcExcep 9.
                    throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
                }
                default: {
                    // Unlisted codes skip to the end and keep the incoming val.l.
                    break result;
                }
            }
            // wrapped objects: compare against the default property unless the left side is type 32
            if (b.type != 32)
                return jsNoEqual(b, ((HalcWrap)obj.obj).getDeftProp(), val);
            // A type-32 b matches only a payload of the same declared type with the same obj
            // reference.
            if (b.type == obj.type) {
                if (b.obj != obj.obj)
                    val.l = 1;
                else
                    val.l = 0;
            } else {
                val.l = 1;
            }
        }
        // Paths that leave the labeled block finish here.
        val.type = 1;
        return val;
    }
}
