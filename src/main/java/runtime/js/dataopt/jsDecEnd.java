/*
 * Implements the JScript postfix decrement. outvar receives the value numobj held before the
 * operation, while numobj itself is overwritten with that value minus one. The HalcType overload
 * picks a branch from PublicOpt.getTrueType(numobj) and normalises the old and the new value
 * separately: whole numbers in int range go to field l with type 4, and other values to field d
 * with type 7. For code 32 it recurses on the wrapped object's default property, and the primitive
 * and String overloads only raise HalcExcep.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * js decrement on expression end
 */
public class jsDecEnd {

    /**
     * error handling
     */
    public static HalcType dec(boolean aValue, HalcType outobj) throws HalcExcep {
        // Always throws without reading its argument; the boolean overload uses code 20 here,
        // where jsDec uses 21.
        throw new HalcExcep(20,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType dec(byte aValue, HalcType outobj) throws HalcExcep {
        // The byte, int, long and double overloads all throw with code 18 without reading their
        // argument.
        throw new HalcExcep(18,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType dec(int aValue, HalcType outobj) throws HalcExcep {
        throw new HalcExcep(18,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType dec(long aValue, HalcType outobj) throws HalcExcep {
        throw new HalcExcep(18,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType dec(double aValue, HalcType outobj) throws HalcExcep {
        throw new HalcExcep(18,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType dec(String aValue, HalcType outobj) throws HalcExcep {
        // A String argument gets code 19.
        throw new HalcExcep(19,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * decrement on expression end
     * 
     * @return the value before the decrement
     */
    public static HalcType dec(HalcType numobj, HalcType outvar) throws HalcExcep {
        String stringvalue;
        double doublevalue;
        long longvalue;
        HalcType prType;
        switch (PublicOpt.getTrueType(numobj)) {
        // Code 0 reports NaN as the prior value and leaves numobj unchanged.
        case 0:
            outvar.d = Double.NaN;
            outvar.type = 7;
            break;
        case 1:
            // A nonzero l collapses to 1, so the reported old value is 0 or 1 and the stored new
            // value is -1 or 0.
            if (numobj.l != 0) {
                numobj.l = 1;
            }
            longvalue = numobj.l - 1;
            // The old value is copied into outvar before numobj is overwritten below; swapping
            // these two blocks would make outvar report the decremented value instead.
            if (numobj.l == numobj.l && numobj.l <= Integer.MAX_VALUE && numobj.l >= Integer.MIN_VALUE) {
                outvar.l = numobj.l;
                outvar.type = 4;
            } else {
                outvar.d = numobj.l;
                outvar.type = 7;
            }
            if (longvalue == longvalue && longvalue <= Integer.MAX_VALUE && longvalue >= Integer.MIN_VALUE) {
                numobj.l = longvalue;
                numobj.type = 4;
            } else {
                numobj.d = longvalue;
                numobj.type = 7;
            }
            break;
        case 8:
            if (numobj.type == 8) {
                // remove the 8-hour offset (in milliseconds)
                doublevalue = numobj.l - 28800000L;
                // With raw type 8, both the reported old value and the stored new value are
                // shifted. For example, l = 28800005 reports 5 and stores 4.
                if (doublevalue == (long) doublevalue && doublevalue >= Integer.MIN_VALUE
                        && doublevalue <= Integer.MAX_VALUE) {
                    outvar.l = (long) doublevalue;
                    outvar.type = 4;
                } else {
                    outvar.d = doublevalue;
                    outvar.type = 7;
                }
                // This value is recomputed from numobj.l, which has not yet been written, so it
                // reflects the same starting point as the reported value.
                doublevalue = numobj.l - 28800000L - 1;
                if (doublevalue == (long) doublevalue && doublevalue >= Integer.MIN_VALUE
                        && doublevalue <= Integer.MAX_VALUE) {
                    numobj.l = (long) doublevalue;
                    numobj.type = 4;
                } else {
                    numobj.d = doublevalue;
                    numobj.type = 7;
                }
            } else {
                // Other raw types that getTrueType maps to 8 report l unshifted and then store l -
                // 1 under the same int range rule.
                if (numobj.l == numobj.l && numobj.l <= Integer.MAX_VALUE && numobj.l >= Integer.MIN_VALUE) {
                    outvar.l = numobj.l;
                    outvar.type = 4;
                } else {
                    outvar.d = numobj.l;
                    outvar.type = 7;
                }
                doublevalue = numobj.l - 1;
                if (doublevalue == (long) doublevalue && doublevalue >= Integer.MIN_VALUE
                        && doublevalue <= Integer.MAX_VALUE) {
                    numobj.l = (long) doublevalue;
                    numobj.type = 4;
                } else {
                    numobj.d = doublevalue;
                    numobj.type = 7;
                }

            }
            break;
        case 2:
        case 3:
        case 4:
            longvalue = numobj.l - 1;
            // Example: l = Integer.MIN_VALUE reports -2147483648 in l with type 4, then stores
            // -2147483649 in d with type 7 because that value leaves the int range.
            if (numobj.l == numobj.l && numobj.l <= Integer.MAX_VALUE && numobj.l >= Integer.MIN_VALUE) {
                outvar.l = numobj.l;
                outvar.type = 4;
            } else {
                outvar.d = numobj.l;
                outvar.type = 7;
            }
            if (longvalue == longvalue && longvalue <= Integer.MAX_VALUE && longvalue >= Integer.MIN_VALUE) {
                numobj.l = longvalue;
                numobj.type = 4;
            } else {
                numobj.d = longvalue;
                numobj.type = 7;
            }
            break;
        case 5:
        case 6:
        case 7:
            doublevalue = numobj.d - 1;
            // The old double is always reported as type 7, even when it is whole. So 4.0 returns
            // 4.0 in d while numobj becomes 3 in l with type 4; jsDec would return that 3 as type
            // 4.
            outvar.d = numobj.d;
            outvar.type = 7;
            if (doublevalue == (long) doublevalue && doublevalue >= Integer.MIN_VALUE
                    && doublevalue <= Integer.MAX_VALUE) {
                numobj.l = (long) doublevalue;
                numobj.type = 4;
            } else {
                numobj.d = doublevalue;
                numobj.type = 7;
            }
            break;
        // Codes 10 and 11 report 0 as the prior value, store -1, and clear obj.
        case 10:
            outvar.l = 0;
            outvar.type = 4;
            numobj.l = -1;
            numobj.obj = null;
            numobj.type = 4;
            break;
        case 11:
            outvar.l = 0;
            outvar.type = 4;
            numobj.l = -1;
            numobj.obj = null;
            numobj.type = 4;
            break;
        case 12:
            // Codes 12 and 17 cannot be decremented and throw HalcExcep 22 and 9.
            throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 17:
            throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // Code 13 must have a raw type between 32 and 64 or it throws 23; otherwise it falls
            // through into the string cases.
            if (numobj.type < 32 || numobj.type > 64) {
                throw new HalcExcep(23,
                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                        "runtime.resource.JSRuntmErrRes");
            }
        case 9:
            // A null obj in cases 13 and 9 becomes the empty string, which the test below reports
            // as 0.
            if (numobj.obj == null) {
                numobj.obj = "";
            }
        case 14:
        case 16:
            stringvalue = numobj.obj.toString();
            // Empty or null-like strings report 0, store -1, and clear obj.
            if ((stringvalue.compareTo("") == 0) || JsDataOpt.isNullString(stringvalue)) {
                outvar.l = 0;
                outvar.type = 4;
                numobj.l = -1;
                numobj.obj = null;
                numobj.type = 4;
            } else if (JsDataOpt.isNumberString(stringvalue)) {
                // The parsed number is reported before the decrement: "7" reports 7 and stores 6,
                // and "0.5" reports 0.5 in d and stores -0.5 in d.
                doublevalue = JsDataOpt.getStringDoubleValue(stringvalue);
                if (doublevalue == (long) doublevalue && doublevalue <= Integer.MAX_VALUE
                        && doublevalue >= Integer.MIN_VALUE) {
                    outvar.l = (long) doublevalue;
                    outvar.type = 4;
                } else {
                    outvar.d = doublevalue;
                    outvar.type = 7;
                }
                doublevalue--;
                if (doublevalue == (long) doublevalue && doublevalue <= Integer.MAX_VALUE
                        && doublevalue >= Integer.MIN_VALUE) {
                    numobj.l = (long) doublevalue;
                    numobj.type = 4;
                } else {
                    numobj.d = doublevalue;
                    numobj.type = 7;
                }
            } else {
                // Infinities report and store the same infinity, and any other string gives NaN
                // for both. Unlike the numeric branch, the reported value here is the one also
                // stored.
                if ((stringvalue.compareTo("Infinity") == 0) || (stringvalue.compareTo("+Infinity") == 0)) {
                    outvar.d = Double.POSITIVE_INFINITY;
                    numobj.d = Double.POSITIVE_INFINITY;
                } else if (stringvalue.compareTo("-Infinity") == 0) {
                    outvar.d = Double.NEGATIVE_INFINITY;
                    numobj.d = Double.NEGATIVE_INFINITY;
                } else {
                    outvar.d = Double.NaN;
                    numobj.d = Double.NaN;
                }
                outvar.type = 7;
                numobj.type = 7;
            }
            break;
        case 32:
            prType = new HalcType();
            try {
                // A failed cast of obj to HalcWrap, or a failed fetch of its default property,
                // becomes HalcExcep 25.
                prType = ((HalcWrap) numobj.obj).getDeftProp();
            } catch (Exception e) {
                throw new HalcExcep(25,
                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                        "runtime.resource.JSRuntmErrRes");
            }
            // outvar receives the default property's prior value; numobj is not reassigned here.
            dec(prType, outvar);
            prType.obj = null;
            break;
        // Unknown codes leave both arguments as they were.
        default:
            break;
        }
        

        return outvar;
    }
}
