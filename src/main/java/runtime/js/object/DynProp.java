/*
 * Stores the dynamic properties of one scripted object: an insertion-ordered name list, a
 * name-to-value table of HalcType holders, and a separate table of static properties. setProp and
 * setItem copy the incoming fields into a holder the object owns, or overwrite an existing holder
 * in place, so a holder already returned by getProp or getItem sees later updates. Item access
 * first turns the index into a string key with toString, which dispatches on the value's type
 * code. isStaticProp binary-searches a sorted array of fixed names.
 */
package runtime.js.object;

import java.util.Enumeration;

import runtime.datatype.HalcType;
import runtime.halccom.HalcWrap;
import runtime.util.DateOpt;

import util.HalcHashtable;
import util.HalcVector;

public class DynProp {
    /**
     * Null until the first setProp or setItem; created, appended and shrunk together with
     * PropMethVal, so both always hold the same names.
     */
    private HalcVector PropMeth; // Propietà o metodi di oggetti di un certo tipo
    private HalcHashtable PropMethVal; // Puntatore al valore della proprietà o
                                       // del metodo
    private HalcHashtable staticPropVal;

    /**
     * Drops both instance containers, so getProp returns null and getProperties returns null until
     * the next set, then calls close on every static value while leaving the static entries in the
     * table.
     */
    public void init() {
        PropMeth = null;
        PropMethVal = null;
        HalcType tT;
        if (staticPropVal != null) {
            Enumeration e = staticPropVal.elements();
            while (e.hasMoreElements()) {
                tT = ((HalcType) e.nextElement());
                tT.close();
            }
        }
    }

    /**
     * Returns the stored holder itself, not a copy; null when the name is absent or nothing was
     * set yet.
     */
    public HalcType getProp(String name) {
        if (PropMethVal != null) {
            return (HalcType) PropMethVal.get(name);
        }
        return null;
    }

    /**
     * value must be non-null because its fields are read directly; copying into a new holder lets
     * the caller reuse its own object afterwards.
     */
    public void setProp(String name, HalcType value) {
        HalcType hT = new HalcType();
        hT.l = value.l;
        hT.d = value.d;
        hT.obj = value.obj;
        hT.type = value.type;
        if (PropMeth == null) { // Se sono le prime proprietà o metodi per
                                // l'HalcWrapObject
            PropMeth = new HalcVector();
            PropMethVal = new HalcHashtable();
        }
        Object actVal;
        actVal = PropMethVal.get(name);
        // A new name is appended, so the order follows first assignment; re-setting a name keeps
        // its position and updates the shared holder in place.
        if (actVal == null) {
            PropMeth.addElement(name);
            PropMethVal.put(name, hT);
        } else {
            hT = (HalcType) actVal;
            hT.obj = value.obj;
            hT.l = value.l;
            hT.d = value.d;
            hT.type = value.type;
        }

    }

    /**
     * On first set the caller's object itself is stored, and later sets copy fields into that same
     * object.
     */
    public void setStaticProp(String name, HalcType value) {
        if (staticPropVal == null) { // Se sono le prime proprietà o metodi per
                                     // l'HalcWrapObject
            staticPropVal = new HalcHashtable();
        }
        Object actVal;
        actVal = staticPropVal.get(name);
        if (actVal == null) {
            staticPropVal.put(name, value);
        } else {
            HalcType tmpT = (HalcType) actVal;
            tmpT.obj = value.obj;
            tmpT.l = value.l;
            tmpT.d = value.d;
            tmpT.type = value.type;
        }

    }

    public HalcType getStaticProp(String name) {
        if (staticPropVal != null) {
            return (HalcType) staticPropVal.get(name);
        }
        return null;
    }

    /**
     * Unlike setProp, a null value is accepted and stores a freshly constructed HalcType; the
     * index becomes the key through toString.
     */
    public void setItem(HalcType index, HalcType value) {
        HalcType hT = new HalcType();
        if (value != null) {
            hT.l = value.l;
            hT.d = value.d;
            hT.obj = value.obj;
            hT.type = value.type;
        }
        String index1 = null;
        try {
            index1 = toString(index);
        } catch (Exception e) {
        }
        // A null key means nothing is stored, for example when toString fails or returns null for
        // type code 10 or 17, so such indexes are silently ignored.
        if (index1 != null) {
            if (PropMeth == null) { // Se sono le prime proprietà o metodi per
                                    // l'HalcWrapObject
                PropMeth = new HalcVector();
                PropMethVal = new HalcHashtable();
            }
            Object actVal;
            actVal = PropMethVal.get(index1);
            if (actVal == null) {
                PropMeth.addElement(index1);
                PropMethVal.put(index1, hT);
            } else {
                HalcType tmpT = (HalcType) actVal;
                tmpT.obj = hT.obj;
                tmpT.l = hT.l;
                tmpT.d = hT.d;
                tmpT.type = hT.type;
            }
        }
    }

    /**
     * Never returns null: a missing key yields a new holder with type 0, which toString renders as
     * "undefined".
     */
    public HalcType getItem(HalcType index) {

        String index1 = null;
        HalcType hT = null;
        try {
            index1 = toString(index);
        } catch (Exception e) {
        }
        if (PropMethVal != null) {
            hT = (HalcType) PropMethVal.get(index1);
        }
        if (hT == null) {
            hT = new HalcType();
            hT.type = 0;
        }
        return hT;
    }

    /**
     * Same lookup as getItem but against the static table.
     */
    public HalcType getStaticItem(HalcType index) {

        String index1 = null;
        HalcType hT = null;
        try {
            index1 = toString(index);
        } catch (Exception e) {
        }
        if (staticPropVal != null) {
            hT = (HalcType) staticPropVal.get(index1);
        }
        if (hT == null) {
            hT = new HalcType();
            hT.type = 0;
        }
        return hT;
    }

    /**
     * Always returns true, whether or not the name existed; static properties are untouched.
     */
    public boolean delete(String nameProp) {
        if (PropMeth != null && PropMeth.indexOf(nameProp) != -1) {
            PropMethVal.remove(nameProp);
            PropMeth.removeElement(nameProp);
        }
        return true;
    }

    /**
     * Returns the live containers, not copies; changes made through them bypass setProp.
     */
    public HalcVector getProperties() {
        return PropMeth;
    }

    public HalcHashtable getPropertiesValue() {
        return PropMethVal;
    }

    /**
     * fixedlab must be sorted ascending by String.compareTo. Example with {"a","c","e"} and "e":
     * middle 1 gives "c", left becomes 2, middle 2 matches, true. An empty array sets right to -1
     * and returns false.
     */
    public static boolean isStaticProp(String[] fixedlab, String prop) {
        if (fixedlab == null) {
            return false;
        }
        int left = 0;
        int right = fixedlab.length - 1;
        int middle = (left + right) / 2;
        while (left <= right) {
            int compRet = prop.compareTo(fixedlab[middle]);
            if (compRet > 0) {
                left = middle + 1;
            } else if (compRet < 0) {
                right = middle - 1;
            } else {
                return true;
            }
            middle = (left + right) / 2;
        }
        return false;
    }

    /**
     * Three ranges of the byte type code: up to 32 is switched directly, above 64 on its low six
     * bits, and 33 to 64 either gives "" for 64 or switches on the low five bits. Codes with no
     * matching case fall through to null, including negative bytes.
     */
    public static String toString(HalcType hcode) {
        byte hType = hcode.type;
        double d = hcode.d;
        long l = hcode.l;
        if (hcode.type <= 32) {
            switch (hType) {
            case 0:
                return "undefined";
            case 1:
                if (l == 0L)
                    return "false";
                return "true";
            case 2:
            case 3:
            case 4:
                return String.valueOf(l);
            case 5:
                // Integral doubles print without a fraction, so 3.0 gives "3" while 2.5 gives
                // "2.5"; a huge value such as 1e300 saturates the long cast, fails the test and
                // prints as "1.0E300".
                if ((long) hcode.d == hcode.d) {
                    return String.valueOf((long) hcode.d);
                } else {
                    return String.valueOf(hcode.d);
                }
            case 6:
            case 7:
                if (hcode.d == Double.NaN)
                    return "NaN";
                else if (hcode.d == Double.NEGATIVE_INFINITY)
                    return "-Infinity";
                else if ((long) hcode.d == hcode.d) {
                    return String.valueOf((long) hcode.d);
                } else {
                    return String.valueOf(hcode.d);
                }
            // Any exception from DateOpt turns into null.
            case 8:
                try {
                    return DateOpt.date2string(hcode);
                } catch (Exception e) {
                    return null;
                }
            case 9:
                return hcode.obj.toString();
            case 10:
                return null;
            case 11:
                return "null";
            case 13:
                return null;
            case 16:
            // obj holds a HalcWrap; the result is the string of its default property, recursively,
            // or null when it has none or getDeftProp throws.
            case 32: {
                HalcWrap wrap = (HalcWrap) hcode.obj;
                HalcType hTDeft = null;
                try {
                    hTDeft = wrap.getDeftProp();
                } catch (Exception e) {
                }
                if (hTDeft == null) {
                    return null;
                }
                return toString(hTDeft);
            }
            case 17:
                return null;
            default:
                break;
            }
        } else {
            // Example: 73 is above 64, and 73 & 0x3f is 9, so obj is cast to String rather than
            // converted.
            if (hcode.type > 64) {
                // Base type in the lower six bits
                switch ((byte) (hType & 0x3f)) {
                case 0:
                    return "undefined";
                case 1:
                    return l == 0L ? "false" : "true";
                case 2:
                case 3:
                case 4:
                    return String.valueOf(l);
                case 5:
                    if ((long) hcode.d == hcode.d) {
                        return String.valueOf((long) hcode.d);
                    } else {
                        return String.valueOf(hcode.d);
                    }
                case 6:
                case 7:
                    if (hcode.d == Double.NaN)
                        return "NaN";
                    else if (hcode.d == Double.NEGATIVE_INFINITY)
                        return "-Infinity";
                    else if ((long) hcode.d == hcode.d) {
                        return String.valueOf((long) hcode.d);
                    } else {
                        return String.valueOf(hcode.d);
                    }
                case 8:
                    try {
                        return DateOpt.date2string(hcode);
                    } catch (Exception e) {
                        return null;
                    }
                case 9:
                    return (String) hcode.obj;
                case 10:
                    return null;
                case 11:
                    return "null";
                case 32: {
                    HalcWrap wrap = (HalcWrap) hcode.obj;
                    HalcType hTDeft = null;
                    try {
                        hTDeft = wrap.getDeftProp();
                    } catch (Exception e) {
                    }
                    if (hTDeft == null) {
                        return null;
                    }
                    return toString(hTDeft);
                }
                // Unmatched low bits here still format d instead of returning null.
                default:
                    if (d == (long) d) {
                        return String.valueOf((long) d);
                    } else {
                        return String.valueOf(d);
                    }
                }
            }
            if (hcode.type == 64) {
                return "";
            }
            // Base type in the lower five bits
            switch ((byte) (hType & 0x1f)) {
            case 0:
                return "undefined";
            case 1:
                if (l == 0L)
                    return "false";
                return "true";
            case 3:
            case 4:
                return String.valueOf(l);
            case 7:
                if (hcode.d == Double.NaN)
                    return "NaN";
                else if (hcode.d == Double.NEGATIVE_INFINITY)
                    return "-Infinity";
                else if (hcode.d == Double.POSITIVE_INFINITY)
                    return "Infinity";
                else if ((long) hcode.d == hcode.d) {
                    return String.valueOf((long) hcode.d);
                } else {
                    return String.valueOf(hcode.d);
                }
            // In this range codes 8, 9 and 13 all use obj.toString instead of date formatting.
            case 8:
                return hcode.obj.toString();
            case 9:
                return hcode.obj.toString();
            case 11:
                return "null";
            case 13:
                return hcode.obj.toString();
            case 16: {
                HalcWrap wrap = (HalcWrap) hcode.obj;
                HalcType hTDeft = null;
                try {
                    hTDeft = wrap.getDeftProp();
                } catch (Exception e) {
                }
                if (hTDeft == null) {
                    return null;
                }
                return toString(hTDeft);
            }
            case 17:
                return null;
            default:
                break;
            }
        }
        // Reached only by the default breaks of the first and last switches.
        return null;
    }

}
