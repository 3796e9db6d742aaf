/*
 * Implements the JScript prefix increment, the counterpart of jsDec. The HalcType overload adds
 * one to numobj, writes the result into both numobj and outvar, and returns outvar. The branch is
 * chosen from PublicOpt.getTrueType(numobj): whole results in int range go to field l with type 4
 * and others to field d with type 7, except that doubles with codes 5 to 7 always stay type 7. For
 * code 32 the default property is incremented recursively and its result is copied back into
 * numobj, and the primitive and String overloads only raise HalcExcep.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * js increment
 */
public class jsInc {

    /**
     * error handling
     */
    public static HalcType inc(boolean aValue, HalcType outvar) throws HalcExcep {
        // Always throws without reading its argument: code 21 for boolean, 18 for the numeric
        // overloads below, and 19 for String.
        throw new HalcExcep(21,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType inc(byte aValue, HalcType outvar) throws HalcExcep {
        throw new HalcExcep(18,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType inc(int aValue, HalcType outvar) throws HalcExcep {
        throw new HalcExcep(18,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType inc(long aValue, HalcType outvar) throws HalcExcep {
        throw new HalcExcep(18,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType inc(double aValue, HalcType outvar) throws HalcExcep {
        throw new HalcExcep(18,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * error handling
     */
    public static HalcType inc(String str, HalcType outvar) throws HalcExcep {
        throw new HalcExcep(19,
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'", "runtime.resource.JSRuntmErrRes");
    }

    /**
     * increment
     * 
     * @return the incremented value
     */
    public static HalcType inc(HalcType numobj, HalcType outvar) throws HalcExcep {
        double doublevalue;
        long longvalue;
        String stringvalue;
        HalcType prType;

        switch (PublicOpt.getTrueType(numobj)) {
        // Code 0 turns both outvar and numobj into NaN with type 7.
        case 0:
            outvar.d = Double.NaN;
            outvar.type = 7;
            numobj.d = Double.NaN;
            numobj.type = 7;
            break;
        case 1:
            // A nonzero l collapses to 1, so the result is 1 or 2 and always lands in l with type
            // 4.
            if (numobj.l != 0) {
                numobj.l = 1;
            }
            longvalue = numobj.l;
            longvalue++;
            // A long always compares equal to itself, so only the int range test picks the branch.
            if (longvalue != longvalue || longvalue < Integer.MIN_VALUE || longvalue > Integer.MAX_VALUE) {
                outvar.d = longvalue;
                outvar.type = 7;
                numobj.d = longvalue;
                numobj.type = 7;
            } else {
                outvar.l = longvalue;
                outvar.type = 4;
                numobj.l = longvalue;
                numobj.type = 4;
            }
            break;
        case 2:
        case 3:
        case 4:
        case 8:
            // Both branches compute l + 1 with no offset for raw type 8 and apply the same int
            // range rule.
            if (numobj.type == 8) {
                // The sum is done in long before widening to double, so l = Integer.MAX_VALUE
                // gives 2147483648, which is beyond the int range and lands in d with type 7.
                doublevalue = numobj.l + 1;
                if (doublevalue < Integer.MIN_VALUE || doublevalue > Integer.MAX_VALUE) {
                    outvar.d = doublevalue;
                    outvar.type = 7;
                    numobj.d = doublevalue;
                    numobj.type = 7;
                } else {
                    outvar.l = (long) doublevalue;
                    outvar.type = 4;
                    numobj.l = (long) doublevalue;
                    numobj.type = 4;
                }
            } else {
                doublevalue = numobj.l + 1;
                if (doublevalue < Integer.MIN_VALUE || doublevalue > Integer.MAX_VALUE) {
                    outvar.d = doublevalue;
                    outvar.type = 7;
                    numobj.d = doublevalue;
                    numobj.type = 7;
                } else {
                    outvar.l = (long) doublevalue;
                    outvar.type = 4;
                    numobj.l = (long) doublevalue;
                    numobj.type = 4;
                }
            }
            break;
        case 5:
        case 6:
        case 7:
            // Doubles are never demoted here: 2.0 becomes 3.0 with type 7, whereas jsDec would
            // store 1 with type 4.
            outvar.d = numobj.d + 1.0;
            outvar.type = 7;
            numobj.d = outvar.d;
            numobj.type = 7;
            break;
        // Codes 10 and 11 become 1 with obj cleared, whatever their payload.
        case 10:
            outvar.l = 1;
            outvar.type = 4;
            numobj.l = 1;
            numobj.obj = null;
            numobj.type = 4;
            break;
        case 11:
            outvar.l = 1;
            outvar.type = 4;
            numobj.l = 1;
            numobj.obj = null;
            numobj.type = 4;
            break;
        case 12:
            // Codes 12 and 17 cannot be incremented and throw HalcExcep 22 and 9.
            throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 17:
            throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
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
            inc(prType, outvar);
            // The incremented property's fields are copied back, so numobj ends up holding the
            // plain number instead of the wrapper.
            numobj.l = prType.l;
            numobj.d = prType.d;
            numobj.type = prType.type;
            numobj.obj = null;
            break;
        case 13:
            // Code 13 with a raw type outside 32 to 64 throws 23; otherwise it falls through into
            // the string cases.
            if (numobj.type < 32 || numobj.type > 64) {
                throw new HalcExcep(23,
                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                        "runtime.resource.JSRuntmErrRes");
            }
        case 9:
        case 14:
        case 16:
            // This null check covers codes 9, 13, 14 and 16 alike; a null obj then counts as empty
            // and gives 1.
            if (numobj.obj == null) {
                numobj.obj = "";
            }
            stringvalue = numobj.obj.toString();
            if ((stringvalue.compareTo("") == 0) || JsDataOpt.isNullString(stringvalue)) {
                outvar.l = 1;
                outvar.type = 4;
                numobj.l = 1;
                numobj.obj = null;
                numobj.type = 4;
            } else if (JsDataOpt.isNumberString(stringvalue)) {
                // Numeric strings are parsed and incremented: "5" gives 6 in l with type 4, "1.5"
                // gives 2.5 in d, and "2147483647" gives 2147483648 in d because it leaves the int
                // range.
                doublevalue = JsDataOpt.getStringDoubleValue(stringvalue);
                doublevalue++;
                if (doublevalue != (long) doublevalue || doublevalue < Integer.MIN_VALUE
                        || doublevalue > Integer.MAX_VALUE) {
                    outvar.d = doublevalue;
                    outvar.type = 7;
                    numobj.d = doublevalue;
                    numobj.type = 7;
                } else {
                    outvar.l = (long) doublevalue;
                    outvar.type = 4;
                    numobj.l = (long) doublevalue;
                    numobj.type = 4;
                }
            } else {
                // Non-numeric strings keep their value only if they are exactly Infinity,
                // +Infinity or -Infinity; anything else becomes NaN, always with type 7.
                if ((stringvalue.compareTo("Infinity") == 0) || (stringvalue.compareTo("+Infinity") == 0)) {
                    outvar.d = Double.POSITIVE_INFINITY;
                    numobj.d = Double.POSITIVE_INFINITY;
                } else {
                    if (stringvalue.compareTo("-Infinity") == 0) {
                        outvar.d = Double.NEGATIVE_INFINITY;
                        numobj.d = Double.NEGATIVE_INFINITY;
                    } else {
                        outvar.d = Double.NaN;
                        numobj.d = Double.NaN;
                    }
                }
                outvar.type = 7;
                numobj.type = 7;
            }
            break;

        }
        
        // outvar is returned as is for codes not listed, since the switch has no default branch.
        return outvar;
    }
}
