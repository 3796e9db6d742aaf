/*
 * Computes the bitwise Not of a runtime value by writing a type code and the l field into the
 * caller-supplied destHType and returning that same object. The HalcType overload switches on the
 * code from PublicOpt.getTrueType. Codes 3 and 4 keep their type, and codes 1 and 2 have their own
 * complement rules. Numeric, date and string codes are first reduced to a long and give type 4,
 * and some codes return null. The primitive overloads apply the matching rule directly to a
 * boolean, int, long, double or String.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

public class VbsNot {

    /**
     * not opt
     *
     * @param medium    source data
     * @param destHType save the result
     * @return destHType, or null for unsupported types
     */
    public static HalcType not(HalcType medium, HalcType destHType) throws HalcExcep {

        long little;
        int hb_hType;

        // The switch works on the code getTrueType reports, and each case reads the field that
        // code implies: l, d or obj.
        hb_hType = PublicOpt.getTrueType(medium);

        switch (hb_hType) {
            case 0:
                destHType.type = 4;
                destHType.l = -1;
                return destHType;
            case 1:
                destHType.type = 1;
                // Any nonzero l counts as -1 before complementing, so 1 and -1 both give 0, while
                // 0 gives -1.
                destHType.l = ~(medium.l != 0 ? -1 : 0);
                return destHType;
            case 2:
                destHType.type = 2;
                // Complements within 8 bits instead of using ~, so an l in 0..255 stays in that
                // range: 0x0F gives 255 - 15 = 240 (0xF0).
                destHType.l = 0xFF - medium.l;
                return destHType;
            case 3:
                destHType.type = 3;
                destHType.l = ~medium.l;
                return destHType;
            case 4:
                destHType.type = 4;
                destHType.l = ~medium.l;
                return destHType;
            case 5:
                little = VbsDataConvert.FloatToLong(medium.d);
                destHType.type = 4;
                destHType.l = ~little;
                return destHType;
            case 6:
            case 7:
                little = VbsDataConvert.DoubleToLong(medium.d);
                destHType.type = 4;
                destHType.l = ~little;
                return destHType;
            case 8:
                destHType.type = 4;
                // The date is first passed through DataOpt.getVBDate, and the double it returns is
                // cut to a long before complementing.
                destHType.l = ~VbsDataConvert.DoubleToLong(DataOpt.getVBDate(medium.l));
                return destHType;

            case 9:
                String hb_str = (String) (medium.obj);
                double dValue = VbsDataConvert.StringToDouble(hb_str);
                little = VbsDataConvert.DoubleToLong(dValue);
                destHType.type = 4;
                destHType.l = ~little;
                return destHType;

            case 10:
                return null;
            case 11:
                destHType.type = 11;
                return destHType;
            case 12:
            case 13:
                return null;
            case 14:
                return null;

            default:
                // Other codes are resolved through PublicOpt.getDeft and negated recursively; a
                // resolved value of type 32 raises error 438 instead.
                HalcType hb_medium = PublicOpt.getDeft(medium);
                if (hb_medium.type != 32) {
                    return not(hb_medium, destHType);
                } else {
                    throw new HalcExcep(438, null, null);
                }
        }

    }

    /**
     * 取非运算
     */
    public static HalcType not(final boolean hType, HalcType destType) throws HalcExcep {
        destType.type = 1;
        // true maps to 0 and false to -1, matching the -1/0 result the HalcType overload gives for
        // code 1.
        destType.l = (hType ? 0 : -1);
        return destType;
    }

    /**
     * 取非运算
     */
    public static HalcType not(final int hType, HalcType destType) throws HalcExcep {
        destType.type = 3;
        destType.l = ~hType;
        return destType;
    }

    /**
     * 取非运算
     */
    public static HalcType not(final long hType, HalcType destType) throws HalcExcep {
        destType.type = 4;
        destType.l = ~hType;
        return destType;
    }

    /**
     * 取非运算
     */
    public static HalcType not(final double hType, HalcType destType) throws HalcExcep {
        destType.type = 4;
        long lHtype = VbsDataConvert.DoubleToLong(hType);
        destType.l = ~lHtype;
        return destType;
    }

    /**
     * 取非运算
     */
    public static HalcType not(final String hType, HalcType destType) throws HalcExcep {
        // Same chain as code 9 above: text to double with StringToDouble, then to a long, then
        // complemented.
        double dHType = VbsDataConvert.StringToDouble(hType);
        long lHtype = VbsDataConvert.DoubleToLong(dHType);
        destType.type = 4;
        destType.l = ~lHtype;
        return destType;
    }
}
