/*
 * Runs VBScript built-in functions on the runtime's HalcType values: colour packing, type
 * inspection and Is-tests, array bounds, Array, Split and Filter, Randomize, Beep, GetObject and
 * the locale id. Most functions take their arguments plus a result holder r, write a type code and
 * either r.l or r.obj into it, and return it. The HalcType[] overloads only pick the fixed-arity
 * overload by argument count and raise HalcExcep 438 for any other count. Object arguments (code
 * 32) are often replaced by their default value through PublicOpt.getDeft before
 * PublicOpt.getTrueType tests them, and Boolean results use type 1 with -1 for true and 0 for
 * false. The class keeps no state of its own; getLocale reads the current session through
 * PublicOpt.
 */
package runtime.vbs.func;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.session;
import runtime.objects.installable.VBErr;
import runtime.util.ArrayOpt;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HcString;

public class Hvsmisc {

    /**
     * Both GETOBJECT overloads ignore their arguments and hand back a fresh VBErr instance under
     * code 32, the code that ISOBJECT and TYPENAME treat as an object.
     */
    public static HalcType GETOBJECT(HalcType p1, HalcType r) throws HalcExcep {
        r.type = 32;
        r.obj = new VBErr();
        return r;
    }

    /**
     * Gives the same result as the one-argument form; the second argument is not read either.
     */
    public static HalcType GETOBJECT(HalcType p1, HalcType p2, HalcType r) throws HalcExcep {
        r.type = 32;
        r.obj = new VBErr();
        return r;
    }

    public static HalcType RGB(HalcType[] p, HalcType r) throws HalcExcep {
        // Only the three-argument form exists; any other count ends in error 438 with "RGB" as the
        // dynamic message.
        if (p.length == 3) {
            return RGB(p[0], p[1], p[2], r);
        }
        
        HalcExcep e = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
        
        e.setDynamicMessage("RGB");
        throw e;
    }

    /*
     * RGB function
     *
     * components above 255 are clamped; the result is packed as BBGGRR
     */
    public static HalcType RGB(HalcType p1, HalcType p2, HalcType p3, HalcType r) throws HalcExcep {
        // All three values are converted before any checking. The checks below then run in a fixed
        // order: code 12 on any component gives error 13, then any value above 32767 gives error
        // 6, then any negative value gives error 5.
        int iRed = PublicOpt.toInt(p1);
        int iGreen = PublicOpt.toInt(p2);
        int iBlue = PublicOpt.toInt(p3);
        
        byte tRed = PublicOpt.getTrueType(p1);
        byte tGreen = PublicOpt.getTrueType(p2);
        byte tBlue = PublicOpt.getTrueType(p3);
        
        // The components are tested one at a time, red first, and each test raises the same error
        // 13.
        if (tRed == 12) {
            
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            e.setDynamicMessage("RGB");
            throw e;
        }

        if (tGreen == 12) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("RGB");
            throw e;
        }

        if (tBlue == 12) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("RGB");
            throw e;
        }

        // Overflow is tested before sign, so RGB(40000, -1, 0) raises error 6, not error 5.
        if (iRed > Short.MAX_VALUE || iGreen > Short.MAX_VALUE || iBlue > Short.MAX_VALUE) {
            HalcExcep e = new HalcExcep(6, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("RGB");
            throw e;
        }

        if (iRed < 0 || iGreen < 0 || iBlue < 0) {
            HalcExcep e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("RGB");
            throw e;
        }

        // Values from 256 to 32767 pass the checks and are cut to 255 here, so RGB(300, 10, 0)
        // behaves like RGB(255, 10, 0).
        if (iRed > 255) {
            iRed = 255;
        }
        
        if (iGreen > 255) {
            iGreen = 255;
        }
        
        if (iBlue > 255) {
            iBlue = 255;
        }

        // Color.getRGB returns ARGB with alpha 255, so the int is negative and Integer.toHexString
        // always yields eight digits starting with ff. That fixed width is what makes the
        // substring offsets below valid.
        Color C = new Color(iRed, iGreen, iBlue);
        String hexString = Integer.toHexString(C.getRGB());

        // drop the alpha byte, then swap RRGGBB into BBGGRR
        hexString = hexString.substring(2);
        // Worked example: RGB(1, 2, 3) gives getRGB 0xFF010203, hex "ff010203", "010203" without
        // alpha, "030201" after the swap, which parses to 197121 = 3*65536 + 2*256 + 1.
        hexString = hexString.substring(4) + hexString.substring(2, 4) + hexString.substring(0, 2);
        // The packed value goes in r.l under type 4, the code TYPENAME names Long.
        r.l = Integer.parseInt(hexString, 16);
        r.type = 4;
        
        return r;
    }

    // maps the internal type code to the VBScript VarType value
    public static HalcType VARTYPE(HalcType p, HalcType r) throws HalcExcep {
        
        // The code from PublicOpt.getTrueType is translated case by case. Codes 0, 17 and 64 all
        // give 0, codes 10 and 32 both give 9, and the array codes 13 and 14 give 8204 and 8209.
        int ret = 0;
        int h = PublicOpt.getTrueType(p);
        
        switch (h) {
            case 0:
            case 17:
            case 64:
                ret = 0;
                break;
                
            case 1:
                ret = 11;
                break;
                
            case 2:
                ret = 17;
                break;
                
            case 3:
                ret = 2;
                break;
                
            case 4:
                ret = 3;
                break;
                
            case 5:
                ret = 4;
                break;
                
            case 6:
                ret = 6;
                break;
                
            case 7:
                ret = 5;
                break;
                
            case 8:
                ret = 7;
                break;
                
            case 9:
                ret = 8;
                break;
                
            case 10:
            case 32:
                ret = 9;
                break;
                
            case 11:
                ret = 1;
                break;
                
            case 12:
                ret = 10;
                break;
                
            case 13:
                ret = 8204;
                break;
                
            case 14:
                ret = 8209;
                break;
                
            // Any code not listed, for example one above 14 other than 17, 32 or 64, raises error
            // 13.
            default:
                HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("RGB");
                throw e;
            
        }

        // The number is returned in r.l under type 3, so a String argument (code 9) returns 8.
        r.l = ret;
        r.type = 3;
        return r;
    }

    public static HalcType ISEMPTY(HalcType p, HalcType r) throws HalcExcep {
        
        // An object argument is judged by the type of its default value. If that is still an
        // object, the answer is false. If getDeft throws, the exception is swallowed and tp1 stays
        // 32, so the answer is also false.
        short tp1 = (short) PublicOpt.getTrueType(p);
        
        if (tp1 == 32) {
            try {
                tp1 = (short) PublicOpt.getTrueType(PublicOpt.getDeft(p));
                if (tp1 == 32) {
                    r.type = 1;
                    r.l = 0;
                    return r;
                }
            } catch (Exception ex) {
            }
        }

        r.type = 1;
        // Only codes 0 and 64 count as empty here; code 17, which VARTYPE and TYPENAME also report
        // as Empty, gives false.
        r.l = (tp1 == 0 || tp1 == 64) ? -1 : 0;
        return r;
    }

    public static HalcType ISNULL(HalcType p, HalcType r) throws HalcExcep {
        // ISNULL uses the same default-value unwrapping as ISEMPTY. An object whose default value
        // cannot be read, or is itself an object, is reported as not Null.
        short tp1 = (short) PublicOpt.getTrueType(p);
        
        if (tp1 == 32) {
            try {
                tp1 = (short) PublicOpt.getTrueType(PublicOpt.getDeft(p));
                if (tp1 == 32) {
                    r.type = 1;
                    r.l = 0;
                    return r;
                }
            } catch (Exception ex) {
            }
        }

        r.type = 1;
        // The result is true (-1) only for code 11, the code TYPENAME names Null.
        r.l = (tp1 == 11) ? -1 : 0;
        return r;
    }

    public static HalcType ISNUMERIC(HalcType p, HalcType r) throws HalcExcep {
        
        boolean ret = false;
        
        short tp1 = (short) PublicOpt.getTrueType(p);
        
        // Objects and Nothing (codes 32 and 10) are unwrapped to their default value before
        // testing. A null obj reference raises error 94, and a ClassCastException from getDeft
        // becomes error 13; other exceptions pass through unchanged.
        if (tp1 == 32 || tp1 == 10) {
            
            if (p.obj == null) {
                HalcExcep e = new HalcExcep(94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("ISNUMERIC");
                throw e;
            }
            
            try {
                p = PublicOpt.getDeft(p);
                tp1 = (short) PublicOpt.getTrueType(p);
            } catch (ClassCastException ex) {
                HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("ISNUMERIC");
                throw e;
            }

        }

        // Empty (0, 64), Boolean and the numeric codes 2 to 7 count as numeric. Date, Null and
        // arrays (8, 11, 13) give false.
        switch (tp1) {
            
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 64:
                ret = true;
                break;
                
            case 8:
            case 11:
            case 13:
                break;
                
            case 9:
                // Strings are trimmed first and then judged by DataOpt.isNumberString, so leading
                // or trailing blanks do not change the result.
                String tmp = PublicOpt.toString(p).trim();
                
                ret = DataOpt.isNumberString(tmp) ? true : false;
                
                break;
                
            // Any other code raises error 13. This includes an object whose default value is still
            // an object, and code 17.
            default:
                HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("ISNUMERIC");
                throw e;
            
        }
        
        r.type = 1;
        r.l = ret ? -1 : 0;
        return r;
    }

    public static void RANDOMIZE(HalcType[] p) throws HalcExcep {
        // RANDOMIZE accepts exactly one argument. A Null (code 11) calls the no-argument overload,
        // and anything else is passed on as the seed. An empty or longer list raises error 438.
        if (p.length == 1) {
            HalcType h = p[0];
            if ((short) PublicOpt.getTrueType(h) == 11) {
                RANDOMIZE();
            } else {
                RANDOMIZE(h);
            }
            return;
        }
        
        HalcExcep e = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
        
        e.setDynamicMessage("RANDOMIZE");
        throw e;
    }

    public static void RANDOMIZE(HalcType p) throws HalcExcep {
        // Seeding is left entirely to Hvsmath.Randomize; these overloads only forward.
        Hvsmath.Randomize(p);
    }

    public static void RANDOMIZE() throws HalcExcep {
        Hvsmath.Randomize();
    }

    public static HalcType ISARRAY(HalcType p, HalcType r) throws HalcExcep {
        // After the same default-value unwrapping used by ISEMPTY, only code 13 is reported as an
        // array; code 14, which TYPENAME calls Byte(), gives false.
        short tp1 = (short) PublicOpt.getTrueType(p);
        
        if (tp1 == 32) {
            try {
                tp1 = (short) PublicOpt.getTrueType(PublicOpt.getDeft(p));
                if (tp1 == 32) {
                    r.l = 0;
                    r.type = 1;
                    return r;
                }
            } catch (Exception ex) {
            }
        }

        r.l = (tp1 == 13) ? -1 : 0;
        r.type = 1;
        return r;
    }

    public static HalcType ISOBJECT(Object p, HalcType r) throws HalcExcep {
        
        // For a raw Java value the only test is whether it is a HalcWrap instance.
        r.l = (p instanceof HalcWrap) ? -1 : 0;
        r.type = 1;
        return r;
    }

    public static HalcType ISOBJECT(HalcType obj, HalcType r) throws HalcExcep {
        
        short p = (short) PublicOpt.getTrueType(obj);
        
        // Codes 32 and 10 both give true, so Nothing is reported as an object. No unwrapping is
        // done.
        r.l = (p == 32 || p == 10) ? -1 : 0;
        r.type = 1;
        return r;
    }

    public static HalcType LBOUND(HalcType[] p, HalcType r) throws HalcExcep {
        
        // One argument asks for dimension 1; two arguments add an explicit dimension number; other
        // counts raise error 438.
        switch (p.length) {
            case 1:
                return LBOUND(p[0], r);
            case 2:
                return LBOUND(p[0], p[1], r);
            default:
                
                HalcExcep e = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("LBOUND");
                throw e;
            
        }
    }

    public static HalcType LBOUND(HalcType read, HalcType r) throws HalcExcep {
        // The result never depends on the array's contents: once the argument is confirmed as code
        // 13, the answer is 0 under type 4.
        short tp1 = (short) PublicOpt.getTrueType(read);
        
        if (tp1 == 32) {
            try {
                tp1 = (short) PublicOpt.getTrueType(PublicOpt.getDeft(read));
                if (tp1 == 32) {
                    // Whether or not the catch below absorbs this exception, tp1 is still 32
                    // afterwards, so the call ends in error 13 either way.
                    HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                    
                    e.setDynamicMessage("LBOUND");
                    throw e;
                }
            } catch (Exception ex) {
            }
        }

        if (tp1 != 13) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("LBOUND");
            throw e;
        }

        r.l = 0;
        r.type = 4;
        return r;
    }

    public static HalcType LBOUND(HalcType read, HalcType d, HalcType r) throws HalcExcep {
        short tp1 = (short) PublicOpt.getTrueType(read);
        
        if (tp1 == 32) {
            try {
                // Unlike the one-argument form, the unwrapped default value replaces read here, so
                // its obj is the array examined below.
                read = PublicOpt.getDeft(read);
                tp1 = (short) PublicOpt.getTrueType(read);
            } catch (Exception ex) {
            }
        }

        if (tp1 != 13) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("LBOUND");
            throw e;
        }

        // An array value with no HalcArray behind it answers 0 without checking the dimension
        // argument.
        if (read.obj == null) {
            r.type = 4;
            r.l = 0;
            return r;
        }

        // The dimension is 1-based and checked against sub.length. Below 1 raises error 9, and
        // above the count raises error 6; for example, dimension 3 of a two-dimensional array
        // gives error 6.
        int part = PublicOpt.toInt(d);
        int dims = ((HalcArray) read.obj).sub.length;
        
        if (part < 1) {
            HalcExcep e = new HalcExcep(9, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("LBOUND");
            throw e;
        }

        if (part > dims) {
            HalcExcep e = new HalcExcep(6, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("LBOUND");
            throw e;
        }

        // Every valid dimension gets lower bound 0.
        r.l = 0;
        r.type = 4;
        return r;
    }

    public static HalcType UBOUND(HalcType[] p, HalcType r) throws HalcExcep {
        switch (p.length) {
            case 1:
                return UBOUND(p[0], r);
            case 2:
                return UBOUND(p[0], p[1], r);
            default:
                
                HalcExcep e = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("UBOUND");
                throw e;
            
        }
    }

    public static HalcType UBOUND(HalcType p, HalcType r) throws HalcExcep {
        // No unwrapping is done here: the argument itself must have code 13, otherwise error 13 is
        // raised.
        byte x = PublicOpt.getTrueType(p);
        
        if (x != 13) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("UBOUND");
            throw e;
        }

        // sub holds the last index of each dimension, so sub[0] is the upper bound of dimension 1.
        // For example, the result of SPLIT on "a b c" has sub[0] = 2. An array with no HalcArray
        // behind it gives -1.
        if (p.obj != null) {
            r.l = ((HalcArray) p.obj).sub[0];
        } else {
            r.l = -1;
        }

        r.type = 4;
        return r;
    }

    public static HalcType UBOUND(HalcType p, HalcType pp, HalcType r) throws HalcExcep {
        short t1 = (short) PublicOpt.getTrueType(p);
        
        // The null-obj test runs before the type test, so any argument with no obj, whatever its
        // type, yields -1 instead of an error.
        if (p.obj == null) {
            r.type = 4;
            r.l = -1;
            return r;
        }

        if (t1 != 13) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("UBOUND");
            throw e;
        }

        HalcArray a = (HalcArray) p.obj;
        // The dimension number goes through toLong and is narrowed to int. It must lie from 1 to
        // a.dim or error 9 is raised, and sub is read 0-based, so dimension 2 reads sub[1].
        int ss = (int) PublicOpt.toLong(pp);
        
        if (ss > a.dim || ss < 1) {
            HalcExcep e = new HalcExcep(9, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("UBOUND");
            throw e;
        }

        r.l = a.sub[ss - 1];
        r.type = 4;
        return r;
    }

    public static HalcType TYPENAME(HalcType p, HalcType r) throws HalcExcep {
        // Maps the true type code to a VBScript type name, returned as a String in r.obj under
        // type 9. Codes 0, 17 and 64 all read as Empty, and unknown codes raise error 13.
        byte t1 = PublicOpt.getTrueType(p);
        
        String tn = null;
        
        switch (t1) {
            case 0:
            case 17:
            case 64:
                tn = "Empty";
                break;
                
            case 1:
                tn = "Boolean";
                break;
                
            case 2:
                tn = "Byte";
                break;
                
            case 3:
                tn = "Integer";
                break;
                
            case 4:
                tn = "Long";
                break;
                
            case 5:
                tn = "Single";
                break;
                
            case 6:
                tn = "Currency";
                break;
                
            case 7:
                tn = "Double";
                break;
                
            case 8:
                tn = "Date";
                break;
                
            case 9:
                // a string carrying this marker holds a byte array
                if (PublicOpt.getTrueTypeA(p) == 15 && p.d == 0.658282) {
                    tn = "Byte()";
                } else {
                    tn = "String";
                }
                break;
                
            case 10:
                tn = "Nothing";
                break;
                
            case 11:
                tn = "Null";
                break;
                
            case 13:
                tn = "Variant()";
                break;
                
            case 14:
                tn = "Byte()";
                break;
                
            case 32:
                // For an object, the wrapped value names itself through HalcWrap.getTypeName. A
                // null reference reads as Nothing, and any exception, including a cast failure
                // when obj is not a HalcWrap, falls back to "Object".
                if (p.obj == null) {
                    tn = "Nothing";
                } else {
                    try {
                        tn = ((HalcWrap) p.obj).getTypeName();
                    } catch (Exception ex) {
                        tn = "Object";
                    }
                }
                break;
                
            default:
                HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("TYPENAME");
                throw e;
            
        }

        r.obj = tn;
        r.type = 9;
        return r;
    }

    public static void BEEP() throws HalcExcep {
        // Sounds the system beep through the default AWT toolkit; nothing is returned.
        Toolkit.getDefaultToolkit().beep();
    }

    public static HalcType ARRAY(HalcType[] list, HalcType r) throws HalcExcep {
        r.type = 13;
        // newHalcType builds a one-dimensional array whose last index is list.length - 1; with no
        // arguments that index is -1. Its element array is then set to the caller's list itself,
        // so the result shares that Java array.
        HalcType x = DataOpt.newHalcType(new int[]{list.length - 1});
        
        ((HalcArray) x.obj).array = list;
        // The value returned is the new one from newHalcType; r only has its type set to 13.
        return x;
    }

    public static HalcType ARRAY(HalcType r) throws HalcExcep {
        // In the zero-argument form, r is marked as an array (code 13) but its obj is left as it
        // was.
        r.type = 13;
        return r;
    }

    public static HalcType SPLIT(HalcType[] p, HalcType r) throws HalcExcep {
        // The overload is picked by count, with arguments in the order text, delimiter, limit,
        // compare mode; any other count raises error 438.
        switch (p.length) {
            case 1:
                return SPLIT(p[0], r);
            case 2:
                return SPLIT(p[0], p[1], r);
            case 3:
                return SPLIT(p[0], p[1], p[2], r);
            case 4:
                return SPLIT(p[0], p[1], p[2], p[3], r);
            default:
                
                HalcExcep e = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("SPLIT");
                throw e;
            
        }
    }

    public static HalcType SPLIT(HalcType p1, HalcType r) throws HalcExcep {
        // A missing delimiter defaults to a single space, so "a b c" splits into three elements.
        p1 = PublicOpt.getDeft(p1);
        HalcType s = new HalcType();
        s.obj = " ";
        s.type = 9;
        return SPLIT(p1, s, r);
    }

    public static HalcType SPLIT(HalcType p1, HalcType p2, HalcType r) throws HalcExcep {
        p1 = PublicOpt.getDeft(p1);
        p2 = PublicOpt.getDeft(p2);
        
        // Text and delimiter are unwrapped to their default values. Nothing (code 10) in either
        // raises error 91 and Null (code 11) raises error 95, and Nothing is tested first.
        short t1 = (short) PublicOpt.getTrueType(p1);
        short t2 = (short) PublicOpt.getTrueType(p2);
        
        if (t1 == 10 || t2 == 10) {
            HalcExcep e = new HalcExcep(91, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        if (t1 == 11 || t2 == 11) {
            HalcExcep e = new HalcExcep(95, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        // Both values are converted to strings: content is the delimiter, and buf is the text
        // still to cut, which shrinks as pieces are taken.
        String content = PublicOpt.toString(p2);
        // text to split
        String buf = PublicOpt.toString(p1);
        
        Vector sp = new Vector();
        // An empty delimiter never matches, so the whole text becomes one element. An empty text
        // also gives one element, the empty string, with upper bound 0.
        int index = content.length() == 0 ? -1 : buf.indexOf(content);
        int delimLen = content.length();
        
        // Each pass takes the text before the next delimiter and keeps the remainder after it.
        // Trace for "a,b," with ",": take "a", leaving "b,"; take "b", and since that delimiter
        // ends the text, add "" and clear buf, giving "a", "b", "".
        while (index != -1) {
            sp.addElement(buf.substring(0, index));
            
            if (index + delimLen == buf.length()) {
                sp.addElement("");
                buf = null;
                break;
            }
            
            buf = buf.substring(index + delimLen);
            index = buf.indexOf(content);
        }

        // buf is null only when the loop already added the trailing empty piece; otherwise the
        // remainder after the last delimiter becomes the final element.
        if (buf != null) {
            sp.addElement(buf);
        }
        
        // ii is the last index. The HalcArray gets one dimension with that upper bound and a slot
        // for each piece before r points to it.
        int ii = sp.size() - 1;
        HalcArray a = new HalcArray();
        a.sub = new int[1];
        a.sub[0] = ii;
        a.dim = 1;
        a.array = new HalcType[ii + 1];
        r.obj = a;
        r.type = 13;
        int[] dimst = new int[1];
        
        // Elements are written from the last index down through DataOpt.Assign, each as a new
        // String HalcType (code 9).
        while (ii >= 0) {
            String item = sp.elementAt(ii).toString();
            HalcType rr = new HalcType();
            rr.obj = item;
            rr.type = 9;
            dimst[0] = ii;
            
            DataOpt.Assign(r, dimst, rr);
            ii--;
        }

        return r;
    }

    public static HalcType SPLIT(HalcType p1, HalcType p2, HalcType p3, HalcType r) throws HalcExcep {
        p1 = PublicOpt.getDeft(p1);
        p2 = PublicOpt.getDeft(p2);
        p3 = PublicOpt.getDeft(p3);
        
        // All three arguments are unwrapped, then get the same Nothing (error 91) and Null (error
        // 95) checks as the two-argument form.
        short t1 = (short) PublicOpt.getTrueType(p1);
        short t2 = (short) PublicOpt.getTrueType(p2);
        short t3 = (short) PublicOpt.getTrueType(p3);
        
        if (t1 == 10 || t2 == 10 || t3 == 10) {
            HalcExcep e = new HalcExcep(91, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        if (t1 == 11 || t2 == 11 || t3 == 11) {
            HalcExcep e = new HalcExcep(95, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        String content = PublicOpt.toString(p2);
        // text to split
        String buf = PublicOpt.toString(p1);
        // The limit is read through toLong and narrowed to int. A limit of -1 means no limit,
        // values below -1 raise error 5, 0 raises error 9, and 1 returns the text unsplit as one
        // element.
        int num = (int) PublicOpt.toLong(p3);
        
        if (num < -1) {
            HalcExcep e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        if (num == 0) {
            HalcExcep e = new HalcExcep(9, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        Vector sp = new Vector();
        
        if (num != 1) {
            int index = content.length() == 0 ? -1 : buf.indexOf(content);
            int delimLen = content.length();
            
            while (index != -1) {
                // bufLen is taken before buf is shortened, because the end-of-text test compares
                // index + delimLen with the length of the text that index was found in.
                int bufLen = buf.length();
                sp.addElement(buf.substring(0, index));
                
                buf = buf.substring(index + delimLen);
                
                // The loop stops once limit - 1 pieces are taken, so the remainder becomes the
                // last element. Trace for "a,b,c,d" with "," and limit 2: take "a", size 1 reaches
                // 1, break, then "b,c,d" is appended.
                if (sp.size() >= num - 1 && num != -1) {
                    break;
                }

                // The limit test comes first, so "a," with limit 2 stops there and appends the
                // empty remainder; without a limit hit, a delimiter at the very end adds "" here
                // directly.
                if (index + delimLen == bufLen) {
                    sp.addElement("");
                    buf = null;
                    break;
                }
                
                index = buf.indexOf(content);
            }

            if (buf != null) {
                sp.addElement(buf);
            }
            
        } else {

            sp.addElement(buf);
        }

        int ii = sp.size() - 1;
        HalcArray a = new HalcArray();
        a.sub = new int[1];
        a.sub[0] = ii;
        a.dim = 1;
        a.array = new HalcType[ii + 1];
        r.obj = a;
        r.type = 13;
        int[] dimst = new int[1];
        
        while (ii >= 0) {
            String item = sp.elementAt(ii).toString();
            HalcType rr = new HalcType();
            rr.obj = item;
            rr.type = 9;
            dimst[0] = ii;
            // This overload stores each element straight into a.array instead of going through
            // DataOpt.Assign.
            a.array[ii] = rr;
            ii--;
        }

        return r;
    }

    public static HalcType SPLIT(HalcType p1, HalcType p2, HalcType p3, HalcType p4, HalcType r) throws HalcExcep {
        // This overload reads its arguments as passed, without default-value unwrapping, then
        // applies the same Nothing and Null checks.
        short t1 = (short) PublicOpt.getTrueType(p1);
        short t2 = (short) PublicOpt.getTrueType(p2);
        short t3 = (short) PublicOpt.getTrueType(p3);
        short t4 = (short) PublicOpt.getTrueType(p4);
        
        if (t1 == 10 || t2 == 10 || t3 == 10 || t4 == 10) {
            HalcExcep e = new HalcExcep(91, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        if (t1 == 11 || t2 == 11 || t3 == 11 || t4 == 11) {
            HalcExcep e = new HalcExcep(95, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        String content = PublicOpt.toString(p2);
        // text to split
        String buf = PublicOpt.toString(p1);
        int compareType = (int) PublicOpt.toLong(p4);
        int num = (int) PublicOpt.toLong(p3);
        
        // The compare mode must be 0 or 1 and the limit -1 or above, otherwise error 5 is raised.
        // Here a limit of 0 also raises error 5, and a limit of 1 returns the text whole.
        if (compareType < 0 || num < -1 || compareType > 1) {
            HalcExcep e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        if (num == 0) {
            HalcExcep e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("SPLIT");
            throw e;
        }

        Vector sp = new Vector();
        
        if (num != 1) {
            int index = 0;
            String lowerBuf = "";
            String lowerContent = "";
            
            // In mode 1 both strings are lowered with HcString.tolowcase and searched in the
            // lowered copy, but the index cuts the original buf, so pieces keep their case. For
            // example, "aXbxc" split on "x" gives "a", "b", "c". This relies on tolowcase keeping
            // each string's length.
            if (compareType > 0) {
                lowerBuf = HcString.tolowcase(buf);
                lowerContent = HcString.tolowcase(content);
                index = lowerBuf.indexOf(lowerContent);
            } else {
                index = buf.indexOf(content);
            }
            // An empty delimiter disables splitting, whatever the mode.
            if (content.length() == 0) {
                index = -1;
            }

            int delimLen = content.length();
            
            while (index != -1) {
                int bufLen = buf.length();
                sp.addElement(buf.substring(0, index));
                
                buf = buf.substring(index + delimLen);
                
                // The limit rule is the same as in the three-argument form: stop after limit - 1
                // pieces and keep the rest as the last element.
                if (sp.size() >= num - 1 && num != -1) {
                    break;
                }

                if (index + delimLen == bufLen) {
                    sp.addElement("");
                    buf = null;
                    break;
                }

                // The lowered copies are rebuilt from the shortened buf on each pass, so the next
                // index refers to the current remainder.
                if (compareType > 0) {
                    lowerBuf = HcString.tolowcase(buf);
                    lowerContent = HcString.tolowcase(content);
                    index = lowerBuf.indexOf(lowerContent);
                } else {
                    index = buf.indexOf(content);
                }
            }

            if (buf != null) {
                sp.addElement(buf);
            }
            
        } else {
            sp.addElement(buf);
        }

        int ii = sp.size() - 1;
        HalcArray a = new HalcArray();
        a.sub = new int[1];
        a.sub[0] = ii;
        a.dim = 1;
        a.array = new HalcType[ii + 1];
        r.obj = a;
        r.type = 13;
        int[] dimst = new int[1];
        
        while (ii >= 0) {
            String item = sp.elementAt(ii).toString();
            HalcType rr = new HalcType();
            rr.obj = item;
            rr.type = 9;
            dimst[0] = ii;
            // As in the two-argument form, elements are filled from the last index down through
            // DataOpt.Assign.
            DataOpt.Assign(r, dimst, rr);
            ii--;
        }

        return r;
    }

    public static HalcType FILTER(HalcType[] list, HalcType r) throws HalcExcep {
        // FILTER takes two to four arguments in the order source array, match text, include flag,
        // compare mode; other counts raise error 438.
        switch (list.length) {
            case 2:
                return FILTER(list[0], list[1], r);
            case 3:
                return FILTER(list[0], list[1], list[2], r);
            case 4:
                return FILTER(list[0], list[1], list[2], list[3], r);
            default:
                
                HalcExcep e = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
                
                e.setDynamicMessage("SPLIT");
                throw e;
            
        }
    }

    public static HalcType FILTER(HalcType p1, HalcType p2, HalcType r) throws HalcExcep {
        p1 = PublicOpt.getDeft(p1);
        p2 = PublicOpt.getDeft(p2);
        Vector v = new Vector();
        String s = null;
        String p = null;
        HalcArray ps = null;
        // The arguments are unwrapped like in SPLIT. After the Nothing and Null checks, the source
        // must be an array (code 13) or error 13 is raised.
        short t1 = (short) PublicOpt.getTrueType(p1);
        short t2 = (short) PublicOpt.getTrueType(p2);
        
        if (t1 == 10 || t2 == 10) {
            HalcExcep e = new HalcExcep(91, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("FILTER");
            throw e;
        }

        if (t1 == 11 || t2 == 11) {
            HalcExcep e = new HalcExcep(95, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("FILTER");
            throw e;
        }

        if (t1 != 13) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsmisc", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("filter");
            throw e;
        }

        ps = (HalcArray) p1.obj;
        p = PublicOpt.toString(p2);
        // getMaxNumber gives the number of elements visited, read by index from 0.
        int count = ArrayOpt.getMaxNumber(ps);
        
        // Each element is turned into a string before a case-sensitive substring test, and a match
        // keeps the string form, not the original element.
        for (int i = 0; i < count; i++) {
            s = PublicOpt.toString(ArrayOpt.getElement(ps, i));
            
            if (s.indexOf(p) != -1) {
                v.addElement(s);
            }
            
        }

        // With no matches ii is -1, so the result has upper bound -1 and no element slots, which
        // UBOUND then reports as -1.
        int ii = v.size() - 1;
        HalcArray a = new HalcArray();
        a.sub = new int[1];
        a.sub[0] = ii;
        a.dim = 1;
        a.array = new HalcType[ii + 1];
        r.obj = a;
        r.type = 13;
        int[] dimst = new int[1];
        
        while (ii >= 0) {
            s = v.elementAt(ii).toString();
            dimst[0] = ii;
            HalcType rr = new HalcType();
            rr.obj = s;
            rr.type = 9;
            
            DataOpt.Assign(r, dimst, rr);
            ii--;
        }
        
        return r;
    }

    public static HalcType FILTER(HalcType p1, HalcType p2, HalcType p3, HalcType r) throws HalcExcep {
        p1 = PublicOpt.getDeft(p1);
        p2 = PublicOpt.getDeft(p2);
        p3 = PublicOpt.getDeft(p3);
        
        Vector v = new Vector();
        
        String s = null;
        String p = null;
        
        boolean o = true;
        HalcArray ps = null;
        
        short t1 = (short) PublicOpt.getTrueType(p1);
        short t2 = (short) PublicOpt.getTrueType(p2);
        short t3 = (short) PublicOpt.getTrueType(p3);
        
        if (t1 == 10 || t2 == 10 || t3 == 10) {
            HalcExcep e = new HalcExcep(91, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("FILTER");
            throw e;
        }

        if (t1 == 11 || t2 == 11 || t3 == 11) {
            HalcExcep e = new HalcExcep(95, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("FILTER");
            throw e;
        }

        if (t1 != 13) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsmisc", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("filter");
            throw e;
        }

        ps = (HalcArray) p1.obj;
        p = PublicOpt.toString(p2);
        
        int count = ArrayOpt.getMaxNumber(ps);
        
        for (int i = 0; i < count; i++) {
            s = PublicOpt.toString(ArrayOpt.getElement(ps, i));
            
            // The include flag is converted again for every element. True keeps elements that
            // contain the match text, and false keeps those that do not. For example, "apple" and
            // "pear" filtered on "pp" with false leave only "pear".
            o = DataOpt.getBoolean(p3);
            // The ternary yields only -1 or 0, so the empty default branch is never reached.
            switch (o ? -1 : 0) {
                case -1:

                    if (s.indexOf(p) != -1) {
                        v.addElement(s);
                    }

                    break;
                case 0:

                    if (s.indexOf(p) == -1) {
                        v.addElement(s);
                    }

                    break;
                default:
                            
            }

        }

        int ii = v.size() - 1;
        HalcArray a = new HalcArray();
        a.sub = new int[1];
        a.sub[0] = ii;
        a.dim = 1;
        a.array = new HalcType[ii + 1];
        r.obj = a;
        r.type = 13;
        int[] dimst = new int[1];
        
        while (ii >= 0) {
            s = v.elementAt(ii).toString();
            dimst[0] = ii;
            
            HalcType rr = new HalcType();
            rr.obj = s;
            rr.type = 9;
            DataOpt.Assign(r, dimst, rr);
            ii--;
        }
        
        return r;
    }

    public static HalcType FILTER(HalcType p1, HalcType p2, HalcType p3, HalcType p4, HalcType r) throws HalcExcep {
        p1 = PublicOpt.getDeft(p1);
        p2 = PublicOpt.getDeft(p2);
        p3 = PublicOpt.getDeft(p3);
        p4 = PublicOpt.getDeft(p4);
        
        Vector v = new Vector();
        String s = null;
        String p = null;
        boolean o = true;
        HalcArray ps = null;
        short t1 = (short) PublicOpt.getTrueType(p1);
        short t2 = (short) PublicOpt.getTrueType(p2);
        short t3 = (short) PublicOpt.getTrueType(p3);
        short t4 = (short) PublicOpt.getTrueType(p4);
        
        if (t1 == 10 || t2 == 10 || t3 == 10 || t4 == 10) {
            HalcExcep e = new HalcExcep(91, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("FILTER");
            throw e;
        }

        if (t1 == 11 || t2 == 11 || t3 == 11 || t4 == 11) {
            HalcExcep e = new HalcExcep(95, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("FILTER");
            throw e;
        }

        if (t1 != 13) {
            HalcExcep e = new HalcExcep(13, "VBSFun Hvsmisc", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("filter");
            throw e;
        }

        ps = (HalcArray) p1.obj;
        p = PublicOpt.toString(p2);
        int count = ArrayOpt.getMaxNumber(ps);
        // The compare mode is read through toLong and narrowed to int.
        int type = (int) PublicOpt.toLong(p4);
        
        // Only a negative mode is rejected, with error 5. Mode 0 compares the strings unchanged,
        // and any positive mode lowers both sides.
        if (type < 0) {
            HalcExcep e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            
            e.setDynamicMessage("FILTER");
            throw e;
        }

        for (int i = 0; i < count; i++) {
            s = PublicOpt.toString(ArrayOpt.getElement(ps, i));
            
            o = DataOpt.getBoolean(p3);
            // a compare type above 0 matches case-insensitively
            String subjectStr = "";
            // Matching uses the lowered or unchanged copies, but the element added is always the
            // original string s.
            String matchStr = "";
            
            if (type > 0) {
                subjectStr = HcString.tolowcase(s);
                matchStr = HcString.tolowcase(p);
            } else {
                subjectStr = s;
                matchStr = p;
            }

            // Keep or drop works as in the three-argument form, now on the possibly lowered
            // strings, so "Apple" with "AP" in mode 1 counts as a match.
            switch (o ? -1 : 0) {
                case -1:

                    if (subjectStr.indexOf(matchStr) != -1) {
                        v.addElement(s);
                    }

                    break;
                case 0:

                    if (subjectStr.indexOf(matchStr) == -1) {
                        v.addElement(s);
                    }

                    break;
                default:
                            
            }

        }

        int ii = v.size() - 1;
        HalcArray a = new HalcArray();
        a.sub = new int[1];
        a.sub[0] = ii;
        a.dim = 1;
        a.array = new HalcType[ii + 1];
        r.obj = a;
        r.type = 13;
        int[] dimst = new int[1];
        
        while (ii >= 0) {
            s = v.elementAt(ii).toString();
            dimst[0] = ii;
            HalcType rr = new HalcType();
            rr.obj = s;
            rr.type = 9;
            
            DataOpt.Assign(r, dimst, rr);
            ii--;
        }
        
        return r;
    }

    /**
     * Returns the id from getLocale as type 3.
     */
    public static HalcType GETLOCALE(HalcType r) throws HalcExcep {
        r.type = 3;
        r.l = getLocale();
        return r;
    }

    /**
     * A session lcid is returned unless there is no session or it equals 2048. Otherwise the Java
     * locale from PublicOpt.getJavaLocale is matched against a fixed table.
     */
    public static int getLocale() {
        session vbsSession = PublicOpt.getSession();
        if (vbsSession != null) {
            int lcid = vbsSession.getlcid_();

            if (lcid != 2048) {
                return lcid;
            }
        }

        // Language and country are compared case-insensitively, one pair per branch, and the first
        // branch that matches returns its id, so branch order matters when two branches test the
        // same pair.
        Locale locale = PublicOpt.getJavaLocale();
        String lo = locale.getLanguage();
        String coun = locale.getCountry();

        if (lo.equalsIgnoreCase("bg") && coun.equalsIgnoreCase("BG")) {
            return 0x0402;
        }
            /*Bulgarian */
        
        if (lo.equalsIgnoreCase("ca") && coun.equalsIgnoreCase("ES")) {
            return 0x0403;
        }
            /*Catalan */

        if (lo.equalsIgnoreCase("zh") && coun.equalsIgnoreCase("TW")) {
            return 0x0404;
        }
            /*Chinses Traditional */

        if (lo.equalsIgnoreCase("zh") && coun.equalsIgnoreCase("CN")) {
            return 0x0804;
        }
            /*Chinses Republic */

        if (lo.equalsIgnoreCase("cs") && coun.equalsIgnoreCase("CZ")) {
            return 0x0405;
        }
            /*Czech */

        if (lo.equalsIgnoreCase("da") && coun.equalsIgnoreCase("DK")) {
            return 0x0406;
        }
            /*Danish */

        if (lo.equalsIgnoreCase("de") && coun.equalsIgnoreCase("DE")) {
            return 0x0407;
        }
            /*German */

        if (lo.equalsIgnoreCase("de") && coun.equalsIgnoreCase("CH")) {
            return 0x0807;
        }
            /*German Swiss */

        if (lo.equalsIgnoreCase("de") && coun.equalsIgnoreCase("AT")) {
            return 0x0C07;
        }
            /*German Austrian */

        if (lo.equalsIgnoreCase("el") && coun.equalsIgnoreCase("GR")) {
            return 0x0408;
        }
            /*Greek */

        if (lo.equalsIgnoreCase("en") && coun.equalsIgnoreCase("US")) {
            // Example: a Java locale of en_US passes every earlier branch and returns 0x0409,
            // which is 1033.
            return 0x0409;
        }
            /*English United Stated */

        if (lo.equalsIgnoreCase("en") && coun.equalsIgnoreCase("GB")) {
            return 0x0809;
        }
            /*English United Kingdom */

        if (lo.equalsIgnoreCase("en") && coun.equalsIgnoreCase("AU")) {
            return 0x0C09;
        }
            /*English Australian */

        if (lo.equalsIgnoreCase("en") && coun.equalsIgnoreCase("CA")) {
            return 0x1009;
        }
            /*English Canadian */

        if (lo.equalsIgnoreCase("en") && coun.equalsIgnoreCase("NZ")) {
            return 0x1409;
        }
            /*English New Zealand */

        if (lo.equalsIgnoreCase("en") && coun.equalsIgnoreCase("IE")) {
            return 0x1809;
        }
            /*English Irish */

        if (lo.equalsIgnoreCase("en") && coun.equalsIgnoreCase("ZA")) {
            return 0x1C09;
        }
            /*English South Africa */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("ES")) {
            return 0x040A;
        }
            /*Spanish Spain(Tranditional) */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("MX")) {
            return 0x080A;
        }
            /*Spanish Mexico */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("MX")) {
            return 0x0C0A;
        }
            /*Spanish Spain(Modern) */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("GT")) {
            return 0x100A;
        }
            /*Spanish Guatemala */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("CR")) {
            return 0x140A;
        }
            /*Spanish Costa Rica */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("PA")) {
            return 0x180A;
        }
            /*Spanish Panama */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("DO")) {
            return 0x1C0A;
        }
            /*Spanish Dominican Republic */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("VE")) {
            return 0x200A;
        }
            /*Spanish Venezuela */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("CO")) {
            return 0x240A;
        }
            /*Spanish Colombia */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("PE")) {
            return 0x280A;
        }
            /*Spanish Peru */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("AR")) {
            return 0x2C0A;
        }
            /*Spanish Argentina */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("EC")) {
            return 0x300A;
        }
            /*Spanish Ecuador */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("CL")) {
            return 0x340A;
        }
            /*Spanish Chile */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("UY")) {
            return 0x380A;
        }
            /*Spanish Uruguay */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("PY")) {
            return 0x3C0A;
        }
            /*Spanish Paraguay */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("BO")) {
            return 0x400A;
        }
            /*Spanish Bolivia */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("SV")) {
            return 0x440A;
        }
            /*Spanish El Salvador */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("HN")) {
            return 0x480A;
        }
            /*Spanish Honduras */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("NI")) {
            return 0x4C0A;
        }
            /*Spanish Nicaragua */

        if (lo.equalsIgnoreCase("es") && coun.equalsIgnoreCase("PR")) {
            return 0x500A;
        }
            /*Spanish Puerto Rico */

        if (lo.equalsIgnoreCase("fi") && coun.equalsIgnoreCase("FI")) {
            return 0x040B;
        }
            /*Finnish */

        if (lo.equalsIgnoreCase("fr") && coun.equalsIgnoreCase("FR")) {
            return 0x040C;
        }
            /*French */

        if (lo.equalsIgnoreCase("fr") && coun.equalsIgnoreCase("BE")) {
            return 0x080C;
        }
            /*French Belgian */

        if (lo.equalsIgnoreCase("fr") && coun.equalsIgnoreCase("CA")) {
            return 0x0C0C;
        }
            /*French Canadian */

        if (lo.equalsIgnoreCase("fr") && coun.equalsIgnoreCase("CH")) {
            return 0x100C;
        }
            /*French Swiss */

        if (lo.equalsIgnoreCase("iw") && coun.equalsIgnoreCase("IL")) {
            return 0x040D;
        }
            /*Hebrew */

        if (lo.equalsIgnoreCase("hu") && coun.equalsIgnoreCase("HU")) {
            return 0x040E;
        }
            /*Hungarian */

        if (lo.equalsIgnoreCase("is") && coun.equalsIgnoreCase("IS")) {
            return 0x040F;
        }
            /*Icelandic */

        if (lo.equalsIgnoreCase("it") && coun.equalsIgnoreCase("IT")) {
            return 0x0410;
        }
            /*Italian */

        if (lo.equalsIgnoreCase("it") && coun.equalsIgnoreCase("CH")) {
            return 0x0810;
        }
            /*Italian Swiss */

        if (lo.equalsIgnoreCase("ja") && coun.equalsIgnoreCase("JP")) {
            return 0x0411;
        }
            /*Japanese */

        if (lo.equalsIgnoreCase("ko") && coun.equalsIgnoreCase("KR")) {
            return 0x0412;
        }
            /*Korean */

        if (lo.equalsIgnoreCase("ko") && coun.equalsIgnoreCase("KR")) {
            return 0x0812;
        }

        if (lo.equalsIgnoreCase("nl") && coun.equalsIgnoreCase("NL")) {
            return 0x0413;
        }
            /*Dutch */

        if (lo.equalsIgnoreCase("nl") && coun.equalsIgnoreCase("BE")) {
            return 0x0813;
        }
            /*Dutch Belgian */

        if (lo.equalsIgnoreCase("no") && coun.equalsIgnoreCase("NO") && !locale.getVariant().equalsIgnoreCase("NY")) {
            return 0x0414;
        }
            /*Norwegian Bokmal */

        if (lo.equalsIgnoreCase("no") && coun.equalsIgnoreCase("NO") && locale.getVariant().equalsIgnoreCase("NY")) {
            return 0x0814;
        }
            /*Norwegian(Nyorsk) */

        if (lo.equalsIgnoreCase("pl") && coun.equalsIgnoreCase("PL")) {
            return 0x0415;
        }
            /*Polish */

        if (lo.equalsIgnoreCase("pt") && coun.equalsIgnoreCase("BR")) {
            return 0x0416;
        }
            /*Portuguese Brazil */

        if (lo.equalsIgnoreCase("pt") && coun.equalsIgnoreCase("PT")) {
            return 0x0816;
        }
            /*Portuguese(Traditional) */

        if (lo.equalsIgnoreCase("ro") && coun.equalsIgnoreCase("RO")) {
            return 0x0418;
        }
            /*Romanian */

        if (lo.equalsIgnoreCase("ru") && coun.equalsIgnoreCase("RU")) {
            return 0x0419;
        }
            /*Russian */

        if (lo.equalsIgnoreCase("hr") && coun.equalsIgnoreCase("HR")) {
            return 0x041A;
        }
            /*Croatian */

        if (lo.equalsIgnoreCase("sr") && coun.equalsIgnoreCase("YU")) {
            return 0x0C1A;
        }
            /*Serbian Yugoslavia(Cyrillic) */

        if (lo.equalsIgnoreCase("sk") && coun.equalsIgnoreCase("SK")) {
            return 0x041B;
        }
            /*Slovak */

        if (lo.equalsIgnoreCase("sq") && coun.equalsIgnoreCase("AL")) {
            return 0x041C;
        }
            /*Albanian */

        if (lo.equalsIgnoreCase("sv") && coun.equalsIgnoreCase("SE")) {
            return 0x041D;
        }
            /*Swedisth */

        if (lo.equalsIgnoreCase("th") && coun.equalsIgnoreCase("TH")) {
            return 0x041E;
        }
            /*Thai */

        if (lo.equalsIgnoreCase("tr") && coun.equalsIgnoreCase("TR")) {
            return 0x041F;
        }
            /*Turkish */

        if (lo.equalsIgnoreCase("uk") && coun.equalsIgnoreCase("UA")) {
            return 0x0422;
        }
            /*Ukrainian */

        if (lo.equalsIgnoreCase("sl") && coun.equalsIgnoreCase("SI")) {
            return 0x0424;
        }
            /*Slovene */

        if (lo.equalsIgnoreCase("et") && coun.equalsIgnoreCase("EE")) {
            return 0x0425;
        }
            /*Estonian */

        if (lo.equalsIgnoreCase("lv") && coun.equalsIgnoreCase("LV")) {
            return 0x0426;
        }
            /*Latvian */

        if (lo.equalsIgnoreCase("lt") && coun.equalsIgnoreCase("LT")) {
            return 0x0427;
        }
            /*Lithuanian */

        if (lo.equalsIgnoreCase("mk") && coun.equalsIgnoreCase("MK")) {
            return 0x042F;
        }
            /*Macedonian */

        if (lo.equalsIgnoreCase("ar") && coun.equalsIgnoreCase("EG")) {
            return 0x0C01;
        }
            /*Arabic */

        System.out.println("can't get suited lcid");
        // With no matching pair, a notice is printed to standard output and 2048 is returned, the
        // same value that is skipped when read from the session.
        return 2048;
    }
}
