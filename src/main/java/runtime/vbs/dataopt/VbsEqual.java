/*
 * Implements an equality operator for a dynamically typed runtime: each overload writes into the
 * caller-supplied temp, sets its type to 1, stores -1 when the operands match and 0 otherwise, and
 * returns that same object. Mixed pairs go to a few helpers: equaltionEqual compares a double with
 * a HalcType, equal(String, HalcType) compares a string with one, and equal(HalcType, HalcType)
 * dispatches on the left operand's true type code. Where a string must be parsed as a number, most
 * overloads report unequal if parsing fails instead of raising. Operands of type code 11 give a
 * type-11 result, and codes no branch handles are passed through PublicOpt.getDeft and retried.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsEqual {
  /**
   * Both true type codes are read first so that a type-0 left operand can choose its comparison
   * from the right operand's code.
   */
  public static HalcType equal(HalcType value1,HalcType value2,HalcType temp)
      throws HalcExcep {
    byte bt1 = PublicOpt.getTrueType(value1);
    byte bt2 = PublicOpt.getTrueType(value2);
    // Codes below 8 collapse to one double dr: code 1 maps any nonzero l to -1, codes 2 to 4 read
    // l, codes 5 to 7 read d, and equaltionEqual does the comparison.
    if (bt1 < 8) {
      double dr = 0;

      // A type-0 left operand is passed as "" to the string comparison when the right is type 9,
      // matches another type-0 operand outright, and otherwise compares as 0. Example: against a
      // type-2 value with l=0, dr=0 and equaltionEqual finds 0==0, storing -1.
      if (bt1 == 0) {
        if (bt2 == 9)
          return equal("", value2, temp);
        if (bt2 == 0) {
          temp.type = 1;
          temp.l = -1;
          return temp;
        }
        else {
          dr = 0;
          return equaltionEqual(dr, value2, temp);
        }
      }

      if (bt1 == 1)
        dr = value1.l == 0 ? 0 : -1;
      else if (bt1 < 5)
        dr = value1.l;
      else
        dr = value1.d;

      return equaltionEqual(dr, value2, temp);
    }
    else if (bt1 == 8)
      return equaltionEqual(DataOpt.getVBDate(value1.l), value2, temp);
    else if (bt1 == 9) {
      String s = (String) value1.obj;
      // A string stays text against type 9 or type 0, so two strings compare exactly; otherwise it
      // is parsed and compared as a number, falling back to the text comparison if parsing throws.
      // Example: "3" against a type-2 value with l=3 parses to 3.0 and matches.
      if (bt2 == 9 || bt2 == 0)
        return equal(s, value2, temp);
      try {
        return equal(PublicOpt.getStringDouble(s), value2, temp);
      }
      catch (Throwable e) {
        return equal(s, value2, temp);
      }
    }
    else if (bt1 == 10)
      throw new HalcExcep(91, null, null);
    else if (bt1 == 11) {
      // No comparison is made; temp.l keeps whatever it already held.
      temp.type = 11;
      return temp;
    }

    // Any other left code has both operands resolved through PublicOpt.getDeft and the whole
    // comparison retried; a type-32 result on either side raises error 438 instead.
    value1 = PublicOpt.getDeft(value1);
    value2 = PublicOpt.getDeft(value2);

    if (value2.type == 32 || value1.type == 32)
      throw new HalcExcep(438, null, null);

    return equal(value1, value2, temp);
  }

  /**
   * Boolean overloads map true to -1 and false to 0, the same encoding as the result, so a boolean
   * equals a number only when that number is -1 or 0.
   */
  public static HalcType equal(boolean value1,boolean value2,HalcType temp)
      throws HalcExcep {
    temp.type = 1;
    temp.l = value1 == value2 ? -1 : 0;
    return temp;
  }

  public static HalcType equal(boolean value1,int value2,HalcType temp) throws
      HalcExcep {
    return equal(value1 ? -1 : 0, value2, temp);
  }

  public static HalcType equal(int value1,boolean value2,HalcType temp) throws
      HalcExcep {
    return equal(value1, value2 ? -1 : 0, temp);
  }

  public static HalcType equal(boolean value1,long value2,HalcType temp) throws
      HalcExcep {
    return equal(value1 ? -1L : 0L, value2, temp);
  }

  public static HalcType equal(long value1,boolean value2,HalcType temp) throws
      HalcExcep {
    return equal(value1, value2 ? -1L : 0L, temp);
  }

  public static HalcType equal(boolean value1,double value2,HalcType temp) throws
      HalcExcep {
    return equal(value1 ? -1 : 0, value2, temp);
  }

  public static HalcType equal(double value1,boolean value2,HalcType temp) throws
      HalcExcep {
    return equal(value1, value2 ? -1 : 0, temp);
  }

  /**
   * An unparsable string makes the pair unequal (l=0) rather than raising; every String/primitive
   * overload below follows this rule.
   */
  public static HalcType equal(boolean value1,String v2,HalcType temp) throws
      HalcExcep {
    try {
      double value2 = PublicOpt.getStringDouble(v2);
      return equal(value1 ? -1 : 0, value2, temp);
    }
    catch (Exception e) {
      temp.type = 1;
      temp.l = 0;
      return temp;
    }
  }

  public static HalcType equal(String v1,boolean value2,HalcType temp) throws
      HalcExcep {
    try {
      double value1 = PublicOpt.getStringDouble(v1);
      return equal(value1, value2 ? -1 : 0, temp);
    }
    catch (Exception e) {
      temp.type = 1;
      temp.l = 0;
      return temp;
    }
  }

  /**
   * The int is widened to double, so "2.0" matches 2 while "2.5" does not.
   */
  public static HalcType equal(String v1,int value2,HalcType temp) throws
      HalcExcep {
    try {
      double value1 = PublicOpt.getStringDouble(v1);
      return equal(value1, (double) value2, temp);
    }
    catch (Exception e) {
      temp.type = 1;
      temp.l = 0;
      return temp;
    }
  }

  public static HalcType equal(int value1,String v2,HalcType temp) throws
      HalcExcep {
    try {
      double value2 = PublicOpt.getStringDouble(v2);
      return equal( (double) value1, value2, temp);
    }
    catch (Exception e) {
      temp.type = 1;
      temp.l = 0;
      return temp;
    }
  }

  public static HalcType equal(String v1,long value2,HalcType temp) throws
      HalcExcep {
    try {
      double value1 = PublicOpt.getStringDouble(v1);
      return equal(value1, (double) value2, temp);
    }
    catch (Exception e) {
      temp.type = 1;
      temp.l = 0;
      return temp;
    }
  }

  public static HalcType equal(long value1,String v2,HalcType temp) throws
      HalcExcep {
    try {
      double value2 = PublicOpt.getStringDouble(v2);
      return equal( (double) value1, value2, temp);
    }
    catch (Exception e) {
      temp.type = 1;
      temp.l = 0;
      return temp;
    }
  }

  public static HalcType equal(String v1,double value2,HalcType temp) throws
      HalcExcep {
    try {
      double value1 = PublicOpt.getStringDouble(v1);
      return equal(value1, value2, temp);
    }
    catch (Exception e) {
      temp.type = 1;
      temp.l = 0;
      return temp;
    }
  }

  public static HalcType equal(double value1,String v2,HalcType temp) throws
      HalcExcep {
    try {
      double value2 = PublicOpt.getStringDouble(v2);
      return equal(value1, value2, temp);
    }
    catch (Exception e) {
      temp.type = 1;
      temp.l = 0;
      return temp;
    }
  }

  public static HalcType equal(int value1,int value2,HalcType temp) throws
      HalcExcep {
    temp.type = 1;
    temp.l = value1 == value2 ? -1 : 0;
    return temp;
  }

  public static HalcType equal(long value1,long value2,HalcType temp) throws
      HalcExcep {
    temp.type = 1;
    temp.l = value1 == value2 ? -1 : 0;
    return temp;
  }

  /**
   * Plain Java == on doubles, so NaN never matches and 0.0 matches -0.0.
   */
  public static HalcType equal(double value1,double value2,HalcType temp) throws
      HalcExcep {
    temp.type = 1;
    temp.l = value1 == value2 ? -1 : 0;
    return temp;
  }

  /**
   * The primitive becomes a double and the HalcType is passed as equaltionEqual's right argument,
   * since the comparison is symmetric.
   */
  public static HalcType equal(HalcType value1,boolean value2,HalcType temp) throws
      HalcExcep {
    double dr2 = value2 ? -1 : 0;
    return equaltionEqual(dr2, value1, temp);
  }

  public static HalcType equal(HalcType value1,int value2,HalcType temp) throws
      HalcExcep {
    double dr2 = value2;
    return equaltionEqual(dr2, value1, temp);
  }

  public static HalcType equal(HalcType value1,long value2,HalcType temp) throws
      HalcExcep {
    double dr2 = value2;
    return equaltionEqual(dr2, value1, temp);
  }

  public static HalcType equal(HalcType value1,float value2,HalcType temp) throws
      HalcExcep {
    double dr2 = value2;
    return equaltionEqual(dr2, value1, temp);
  }

  public static HalcType equal(HalcType value1,double value2,HalcType temp) throws
      HalcExcep {
    double dr2 = value2;
    return equaltionEqual(dr2, value1, temp);
  }

  /**
   * Operands are swapped to reuse equal(String, HalcType).
   */
  public static HalcType equal(HalcType value1,String value2,HalcType temp) throws HalcExcep {
    return equal(value2, value1, temp);
  }

  public static HalcType equal(boolean value1,HalcType value2,HalcType temp) throws
      HalcExcep {
    double dr = value1 ? -1 : 0;
    return equaltionEqual(dr, value2, temp);
  }

  public static HalcType equal(int value1,HalcType value2,HalcType temp) throws
      HalcExcep {
    return equaltionEqual( (double) value1, value2, temp);
  }

  public static HalcType equal(long value1,HalcType value2,HalcType temp) throws
      HalcExcep {
    return equaltionEqual( (double) value1, value2, temp);
  }

  public static HalcType equal(float value1,HalcType value2,HalcType temp) throws
      HalcExcep {
    return equaltionEqual( (double) value1, value2, temp);
  }

  public static HalcType equal(double value1,HalcType value2,HalcType temp) throws
      HalcExcep {
    return equaltionEqual(value1, value2, temp);
  }

  /**
   * Converts value2 by its true type code and compares it with dr1; temp.type is set to 1 up front
   * and overwritten only for code 11.
   */
  private static HalcType equaltionEqual(double dr1,HalcType value2,HalcType temp) throws HalcExcep {
    double dr2;

    temp.type = 1;
    byte bt2 = PublicOpt.getTrueType(value2);
    if (bt2 == 0) {
      // Only zero matches a type-0 operand: dr1=0.0 gives -1, dr1=-1.0 gives 0.
      temp.l = (dr1 == 0) ? -1 : 0;
      return temp;
    }
    else if (bt2 == 1) {
      // Normalizing to 0 or -1 means l=7 compares as -1 and so equals a true boolean.
      dr2 = (value2.l == 0) ? 0 : -1;
      temp.l = (dr2 == dr1) ? -1 : 0;
      return temp;
    }
    else if (bt2 < 5) {
      dr2 = value2.l;
      temp.l = (dr2 == dr1) ? -1 : 0;
      return temp;
    }
    else if (bt2 < 8) {
      dr2 = value2.d;
      temp.l = (dr2 == dr1) ? -1 : 0;
      return temp;
    }
    else if (bt2 == 8) {
      dr2 = DataOpt.getVBDate(value2.l);
      temp.l = (dr2 == dr1) ? -1 : 0;
      return temp;
    }
    else if (bt2 == 9) {
      // Any exception from parsing yields unequal rather than an error.
      try {
        dr2 = PublicOpt.getStringDouble(value2.obj.toString());
        temp.l = (dr1 == dr2) ? -1 : 0;
        return temp;
      }
      catch (Exception e) {
        temp.l = 0;
        return temp;
      }
    }
    else if (bt2 == 11) {
      temp.type = 11;
      return temp;
    }
    // Remaining codes are resolved through PublicOpt.getDeft and retried; a type-32 result raises
    // error 438.
    HalcType mid = PublicOpt.getDeft(value2);
    if (mid.type != 32)
      return equaltionEqual(dr1, mid, temp);
    else
      throw new HalcExcep(438, null, null);
  }

  /**
   * Type 9 compares as text; codes 1 to 8 compare v1 parsed as a number; a failed parse gives
   * unequal.
   */
  public static HalcType equal(String v1,HalcType value2,HalcType temp) throws
      HalcExcep {
    double s1 = 0;
    long s2 = 0;

    temp.type = 1;

    byte bt1 = PublicOpt.getTrueType(value2);

    if (bt1 == 0) {
      // A null v1 gives 0 here, because "".equals(null) is false.
      temp.l = "".equals(v1) ? -1 : 0;
      return temp;
    }
    else if (bt1 == 1) {
      // Any nonzero l becomes -1, so "-1" matches a code-1 value with l=5 while "1" does not.
      s2 = value2.l == 0 ? 0 : -1;

      try {
        s1 = PublicOpt.getStringDouble(v1);
        temp.l = (s1 == s2) ? -1 : 0;
        return temp;
      }
      catch (Throwable err) {
        temp.l = 0;
        return temp;
      }

    }
    else if (bt1 <= 4) {
      try {
        s1 = PublicOpt.getStringDouble(v1);
        s2 = value2.l;
        // The long s2 widens to double for ==, so "4.0" equals a value with l=4.
        temp.l = (s1 == s2) ? -1 : 0;
        return temp;
      }
      catch (Throwable err1) {
        temp.l = 0;
        return temp;
      }
    }
    else if (bt1 < 8) {
      try {
        s1 = PublicOpt.getStringDouble(v1);
        double d2 = value2.d;
        temp.l = (s1 == d2) ? -1 : 0;
        return temp;
      }
      catch (Throwable err) {
        temp.l = 0;
        return temp;
      }
    }
    else if (bt1 == 8) {
      try {
        s1 = PublicOpt.getStringDouble(v1);
        double d2 = DataOpt.getVBDate(value2.l);
        temp.l = (s1 == d2) ? -1 : 0;
        return temp;
      }
      catch (Throwable e) {
        temp.l = 0;
        return temp;
      }
    }
    else if (bt1 == 9) {
      // Exact, case-sensitive match against the operand's PublicOpt.toString text.
      temp.l = v1.equals(PublicOpt.toString(value2)) ? -1 : 0;
      return temp;
    }
    else if (bt1 == 11) {
      // Result becomes type 11 without comparing; temp.l keeps its previous value.
      temp.type = 11;
      return temp;
    }

    HalcType mid = PublicOpt.getDeft(value2);
    if (mid.type != 32)
      return equal(v1, mid, temp);
    else
      throw new HalcExcep(438, null, null);
  }

  /**
   * A null v1 throws NullPointerException, while a null v2 just gives 0.
   */
  public static HalcType equal(String v1,String v2,HalcType temp) {
    temp.type = 1;
    temp.l = v1.equals(v2) ? -1 : 0;
    return temp;
  }

}
