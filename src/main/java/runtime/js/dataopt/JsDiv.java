/*
 * Implements the division operator of a script runtime for every pairing of boolean, byte, int,
 * long, double, String and tagged HalcType operands, writing the quotient into the caller's result
 * object and returning that same object. Primitive pairs are widened and passed to a few core
 * overloads that divide in double arithmetic. The cores store an integral quotient in result.l
 * with type 4 and anything else in result.d with type 7. String operands are classified through
 * JsDataOpt, and HalcType operands are dispatched on the code from PublicOpt.getTrueType,
 * unwrapped and passed back to the matching primitive overload, while some codes throw HalcExcep
 * with fixed error numbers. Each path writes either l or d, not both, so readers must choose the
 * field by result.type.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * data division
 * @see JsDataOpt
 */
public class JsDiv {

// Div on bool type
  public static HalcType jsDiv(boolean  op1, long op2,  HalcType result)  
    throws HalcExcep {
    // Core path for a boolean dividend; the boolean, byte and int divisor overloads below all
    // widen into this one.
    double std;
    // A zero divisor gives +Infinity for true (1/0) and NaN for false (0/0), always as a type-7
    // double.
    if(op2 == 0) {   // divided by 0.
      if(op1)    result.d = Double.POSITIVE_INFINITY;
      else       result.d = Double.NaN;
      result.type = 7;
    } else {
      // True counts as 1.0 and false as 0.0, and the division is done in double so a fraction is
      // never lost to integer division.
      std = (op1?1.0:0.0) / (double)op2;
      // The quotient is kept as an integer only when it has no fraction and lies within int range;
      // NaN and the infinities fail the first test because their long cast does not convert back
      // to the same double. Example: true / 2 = 0.5 goes to d with type 7, while true / -1 = -1.0
      // goes to l as -1 with type 4.
      if(std != (long)std || std < Integer.MIN_VALUE || std > Integer.MAX_VALUE) {
        result.d = std;
        result.type = 7;
      } else {
        // The cast is exact because the test above proved std is integral and within int range.
        result.l = (long)std;
        result.type = 4;
      }
    }
    return (result);
  }

  /**
   * A boolean divisor becomes 1 or 0, so true / false reaches the zero-divisor branch and yields
   * +Infinity.
   */
  public static HalcType jsDiv(boolean  op1, boolean op2,  HalcType result) throws HalcExcep {
    return (jsDiv(op1, (op2?1:0), result));
  }
  public static HalcType jsDiv(boolean  op1, byte op2,     HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  public static HalcType jsDiv(boolean  op1, int op2,      HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  /**
   * Same logic as the long-divisor core but divides by the double directly; isInt only records the
   * dividend's truth value and picks +Infinity or NaN for a zero divisor.
   */
  public static HalcType jsDiv(boolean  op1, double op2,   HalcType result) throws HalcExcep {
    double std;
    boolean isInt;
    if(op1) isInt = true;
    else    isInt = false;
    if(op2 == 0) { // divided by 0.
      if(isInt) result.d = Double.POSITIVE_INFINITY;
      else      result.d = Double.NaN;
      result.type = 7;
    } else {
      // Example: true / 0.5 = 2.0 is integral and stored as l = 2 with type 4, while true / 4.0
      // keeps 0.25 in d. A NaN divisor is not equal to 0, so it reaches this division and comes
      // out as NaN with type 7.
      std = (op1?1.0:0.0) / op2;
      if(std != (long)std || std < Integer.MIN_VALUE || std > Integer.MAX_VALUE) {
        result.d = std;
        result.type = 7;
      } else {
        result.l = (long)std;
        result.type = 4;
      }
    }
    return (result);
  }

  /**
   * String divisors are classified in a fixed order: the null-string test first, so such a string
   * divides as zero, then numeric text, then the two infinity literals, and any other text gives
   * NaN.
   */
  public static HalcType jsDiv(boolean  op1, String op2,   HalcType result) throws HalcExcep {
    if(JsDataOpt.isNullString(op2)) {
      return (jsDiv(op1, 0, result));
    } else if(JsDataOpt.isNumberString(op2)) {
      return (jsDiv(op1, JsDataOpt.getStringDoubleValue(op2), result));
    } else if("Infinity".equals(op2) || "-Infinity".equals(op2)) {
      // A finite dividend over either infinity is zero, so integer 0 with type 4 is written
      // directly instead of dividing.
      result.l = 0;
      result.type = 4;
      return (result);
    } else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  /**
   * Dispatches a tagged divisor on its true type code; most codes convert the value and call the
   * primitive overload for this dividend, a few answer directly, and some throw HalcExcep.
   */
  public static HalcType jsDiv(boolean  op1, HalcType op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op2)) {
      case 0: {
        // Code 0 divides to NaN whatever the dividend is.
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        // Code 1 collapses any non-zero l to 1 in the caller's own op2 object and then falls
        // through to the integer path, so op2 keeps the rewritten value after the call.
        if(op2.l != 0) op2.l = 1;
      } case 2:  case 3:    case 4: {
        // Codes 2 to 4 are read from l, codes 5 and 6 from d.
        return (jsDiv(op1, op2.l, result));
      } case 5: case 6: {
        return (jsDiv(op1, op2.d, result));
      } case 7: {
        // Code 7 holds a double; a zero whose raw type is below 64 is answered here instead of by
        // the double overload, giving -Infinity for true and NaN for false. Raw types of 64 and
        // above skip this check and divide normally.
        if(op2.d == 0 && op2.type < 64) {
          if(op1) result.d = Double.NEGATIVE_INFINITY;
          else    result.d = Double.NaN;
          result.type = 7;
          return (result);
        }
        return (jsDiv(op1, op2.d, result));
      } case 8: {
        // Code 8 reads l; when the raw type is exactly 8 the constant 28800000 is subtracted
        // first, otherwise l is used as it is.
        if(op2.type == 8) {
          return (jsDiv(op1, op2.l - 28800000L, result));
        } return (jsDiv(op1, op2.l, result));
      } case 9: {
        // Code 9 holds an object that is divided by its string form; a null obj is replaced by the
        // empty string and goes through the String overload's classification.
        if(op2.obj == null) {
          return (jsDiv(op1, "", result));
        }
        return (jsDiv(op1, op2.obj.toString(), result));
      } case 10: case 11: {
        // Codes 10 and 11 act as a zero divisor.
        return (jsDiv(op1, 0, result));
      } case 12: {
        // Code 12 is rejected with error number 22.
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        // Code 13 is accepted only when its raw type lies between 32 and 64 inclusive; otherwise
        // error 23 is thrown, and an accepted value falls through to the wrapper path below.
        if(op2.type < 32 || op2.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        // Codes 13 (when accepted), 14, 16 and 32 expect a HalcWrap in obj and divide by its
        // default property. Any Exception raised in this block, such as a failed cast or a null
        // obj, is replaced by error 25.
        try {
          return (jsDiv(op1, ((HalcWrap)op2.obj).getDeftProp(), result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        // Code 17 is rejected with error number 9.
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    // Any other code only sets the type to 7, so d keeps whatever the caller's result object
    // already held.
    result.type = 7;
    return (result);
  }

// Div on long type
  public static HalcType jsDiv(long op1, long op2,   HalcType result)  
    throws HalcExcep {
    // Core signed path that the long, byte, int and boolean divisor overloads below all reach.
    double std;
    // A zero divisor maps the dividend's sign to +Infinity or -Infinity, and 0/0 gives NaN.
    if(op2 == 0) {  // divided by 0.
      if(op1 > 0)    result.d = Double.POSITIVE_INFINITY;
      else if(op1 < 0) result.d = Double.NEGATIVE_INFINITY;
      else           result.d = Double.NaN;
      result.type = 7;
    } else {
      // Both operands are widened to double before dividing. Example: 7 / 2 = 3.5 goes to d, 6 /
      // -3 = -2.0 goes to l as -2, and 5000000000 / 1 is integral but above Integer.MAX_VALUE and
      // so stays in d with type 7.
      std = (double)op1 / (double)op2;
      if(std != (long)std || std < Integer.MIN_VALUE || std > Integer.MAX_VALUE) {
        result.d = std;
        result.type = 7;
      } else {
        result.l = (long)std;
        result.type = 4;
      }
    }
    return (result);
  }

  public static HalcType jsDiv(long op1, boolean op2,  HalcType result) throws HalcExcep {
    // A boolean divisor becomes 1 or 0, so any dividend over false takes the zero-divisor branch.
    return (jsDiv(op1, (op2?1L:0L), result));
  }
  public static HalcType jsDiv(long op1, byte op2,     HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  public static HalcType jsDiv(long op1, int op2,      HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  /**
   * Same zero-divisor and integral-range rules as the long core, but the divisor stays a double.
   */
  public static HalcType jsDiv(long op1, double op2,   HalcType result) throws HalcExcep {
    double std;
    if(op2 == 0) { // divided by 0.
      if(op1 > 0)    result.d = Double.POSITIVE_INFINITY;
      else if(op1 < 0) result.d = Double.NEGATIVE_INFINITY;
      else           result.d = Double.NaN;
      result.type = 7;
    } else {
      // Example: 3 / 1.5 = 2.0 is stored as l = 2 with type 4, while 3 / 2.0 keeps 1.5 in d.
      std = (double)op1 / op2;
      if(std != (long)std || std < Integer.MIN_VALUE || std > Integer.MAX_VALUE) {
        result.d = std;
        result.type = 7;
      } else {
        result.l = (long)std;
        result.type = 4;
      }
    }
    return (result);
  }

  /**
   * Same string classification as the boolean-dividend version: a null string divides as zero, and
   * an infinity literal yields integer 0 directly.
   */
  public static HalcType jsDiv(long op1, String op2,  HalcType result) throws HalcExcep {
    if(JsDataOpt.isNullString(op2)) {
      return (jsDiv(op1, 0, result));
    } else if(JsDataOpt.isNumberString(op2)) {
      return (jsDiv(op1, JsDataOpt.getStringDoubleValue(op2), result));
    } else if("Infinity".equals(op2) || "-Infinity".equals(op2)) {
      result.l = 0;
      result.type = 4;
      return (result);
    } else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  /**
   * Tagged-divisor dispatch for a long dividend, using the same code table and error numbers as
   * the boolean version.
   */
  public static HalcType jsDiv(long op1, HalcType op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op2)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        // The rewrite to 1 changes op2.l in the caller's object, not a copy.
        if(op2.l != 0) op2.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1, op2.l, result));
      } case 5: case 6: {
        return (jsDiv(op1, op2.d, result));
      } case 7: {
        // For a code-7 zero divisor with raw type below 64, a positive dividend gives -Infinity, a
        // negative one +Infinity and zero NaN, the opposite signs from the primitive zero-divisor
        // branch.
        if(op2.d == 0 && op2.type < 64) {
          if(op1 == 0)     result.d = Double.NaN;
          else if(op1 > 0) result.d = Double.NEGATIVE_INFINITY;
          else             result.d = Double.POSITIVE_INFINITY;
          result.type = 7;
          return (result);
        }
        return (jsDiv(op1, op2.d, result));
      } case 8: {
        if(op2.type == 8) {
          // Raw type 8 has 28800000 taken off l before dividing, as in the boolean version.
          return (jsDiv(op1, op2.l - 28800000L, result));
        } return (jsDiv(op1, op2.l, result));
      } case 9: {
        if(op2.obj == null) {
          return (jsDiv(op1, "", result));
        }
        return (jsDiv(op1, op2.obj.toString(), result));
      } case 10: case 11: {
        return (jsDiv(op1, 0, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op2.type < 32 || op2.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          // Wrapped values are divided by their default property; any Exception here becomes error
          // 25.
          return (jsDiv(op1, ((HalcWrap)op2.obj).getDeftProp(), result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    // Unlike most dispatchers, an unknown code returns result without setting its type or value
    // fields.
    return (result);
  }
  
// Div on byte type
  public static HalcType jsDiv(byte op1, long op2,   HalcType result)  
    throws HalcExcep {
    // Byte dividend path with the same arithmetic as the long core, the byte being widened to
    // double.
    double std;
    if(op2 == 0) {  // divided by 0.
      if(op1 > 0)    result.d = Double.POSITIVE_INFINITY;
      else if(op1 < 0) result.d = Double.NEGATIVE_INFINITY;
      else           result.d = Double.NaN;
      result.type = 7;
    } else {
      // Example: -9 / 2 = -4.5 stays in d, while -8 / 2 = -4.0 becomes l = -4.
      std = (double)op1 / (double)op2;
      if(std != (long)std || std < Integer.MIN_VALUE || std > Integer.MAX_VALUE) {
        result.d = std;
        result.type = 7;
      } else {
        result.l = (long)std;
        result.type = 4;
      }
    }
    return (result);
  }

  public static HalcType jsDiv(byte op1, boolean op2,  HalcType result) throws HalcExcep {
    // The int 1 or 0 goes through the int-divisor overload, which widens it again to reach the
    // byte core.
    return (jsDiv(op1, (op2?1:0), result));
  }
  public static HalcType jsDiv(byte op1, byte op2,     HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  public static HalcType jsDiv(byte op1, int op2,      HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  public static HalcType jsDiv(byte op1, double op2,   HalcType result) throws HalcExcep {
    double std;
    if(op2 == 0) { // divided by 0.
      if(op1 > 0)    result.d = Double.POSITIVE_INFINITY;
      else if(op1 < 0) result.d = Double.NEGATIVE_INFINITY;
      else           result.d = Double.NaN;
      result.type = 7;
    } else {
      // Example: -6 / 1.5 = -4.0 is stored as l = -4 with type 4.
      std = (double)op1 / op2;
      if(std != (long)std || std < Integer.MIN_VALUE || std > Integer.MAX_VALUE) {
        result.d = std;
        result.type = 7;
      } else {
        result.l = (long)std;
        result.type = 4;
      }
    }
    return (result);
  }

  /**
   * Null string, numeric text, infinity literals and then NaN, checked in the same order as the
   * other String-divisor overloads.
   */
  public static HalcType jsDiv(byte op1, String op2,  HalcType result) throws HalcExcep {
    if(JsDataOpt.isNullString(op2)) {
      return (jsDiv(op1, 0, result));
    } else if(JsDataOpt.isNumberString(op2)) {
      return (jsDiv(op1, JsDataOpt.getStringDoubleValue(op2),result));
    } else if("Infinity".equals(op2) || "-Infinity".equals(op2)) {
      result.l = 0;
      result.type = 4;
      return (result);
    } else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  /**
   * Tagged-divisor dispatch for a byte dividend, with the same code table as the long version.
   */
  public static HalcType jsDiv(byte op1, HalcType op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op2)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        // Collapsing to 1 also rewrites op2.l in the caller's object.
        if(op2.l != 0) op2.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1, op2.l, result));
      } case 5: case 6: {
        return (jsDiv(op1, op2.d, result));
      } case 7: {
        if(op2.d == 0 && op2.type < 64) {
          // A code-7 zero divisor below raw type 64 gives -Infinity for a positive byte, +Infinity
          // for a negative one and NaN for zero.
          if(op1 > 0)    result.d = Double.NEGATIVE_INFINITY;
          else if(op1 < 0) result.d = Double.POSITIVE_INFINITY;
          else           result.d = Double.NaN;
          result.type = 7;
          return (result);
        }
        return (jsDiv(op1, op2.d, result));
      } case 8: {
        if(op2.type == 8) {
          return (jsDiv(op1, op2.l - 28800000L, result));
        } return (jsDiv(op1, op2.l, result));
      } case 9: {
        if(op2.obj == null) {
          return (jsDiv(op1, "", result));
        }
        return (jsDiv(op1, op2.obj.toString(), result));
      } case 10: case 11: {
        return (jsDiv(op1, 0, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op2.type < 32 || op2.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          // Codes 13 (when accepted), 14, 16 and 32 divide by the HalcWrap default property, and
          // any Exception becomes error 25.
          return (jsDiv(op1, ((HalcWrap)op2.obj).getDeftProp(), result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

// Div on int type
  public static HalcType jsDiv(int op1, long op2,   HalcType result)  
    throws HalcExcep {
    // Int dividend core. Example: Integer.MIN_VALUE / -1 gives 2147483648.0, which is above
    // Integer.MAX_VALUE and is therefore kept in d with type 7 rather than overflowing.
    double std;
    if(op2 == 0) { // divided by 0.
      if(op1 > 0)    result.d = Double.POSITIVE_INFINITY;
      else if(op1 < 0) result.d = Double.NEGATIVE_INFINITY;
      else           result.d = Double.NaN;
      result.type = 7;
    } else {
      std = (double)op1 / (double)op2;
      if(std != (long)std || std < Integer.MIN_VALUE || std > Integer.MAX_VALUE) {
        result.d = std;
        result.type = 7;
      } else {
        result.l = (long)std;
        result.type = 4;
      }
    }
    return (result);
  }

  public static HalcType jsDiv(int op1, boolean op2,  HalcType result) throws HalcExcep {
    return (jsDiv(op1, (op2?1:0), result));
  }
  public static HalcType jsDiv(int op1, byte op2,     HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  public static HalcType jsDiv(int op1, int op2,      HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  /**
   * Example: 10 / 4.0 = 2.5 stays in d, while 10 / 2.5 = 4.0 becomes l = 4.
   */
  public static HalcType jsDiv(int op1, double op2,   HalcType result) throws HalcExcep {
    double std;
    if(op2 == 0) { // divided by 0.
      if(op1 > 0)    result.d = Double.POSITIVE_INFINITY;
      else if(op1 < 0) result.d = Double.NEGATIVE_INFINITY;
      else           result.d = Double.NaN;
      result.type = 7;
    } else {
      std = (double)op1 / op2;
      if(std != (long)std || std < Integer.MIN_VALUE || std > Integer.MAX_VALUE) {
        result.d = std;
        result.type = 7;
      } else {
        result.l = (long)std;
        result.type = 4;
      }
    }
    return (result);
  }

  /**
   * A null string divides as zero; an infinity literal short-cuts to integer 0.
   */
  public static HalcType jsDiv(int op1, String op2,  HalcType result) throws HalcExcep {
    if(JsDataOpt.isNullString(op2)) {
      return (jsDiv(op1, 0, result));
    } else if(JsDataOpt.isNumberString(op2)) {
      return (jsDiv(op1, JsDataOpt.getStringDoubleValue(op2), result));
    } else if("Infinity".equals(op2) || "-Infinity".equals(op2)) {
      result.l = 0;
      result.type = 4;
      return (result);
    } else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  /**
   * Tagged-divisor dispatch for an int dividend, with the same table and error numbers as the
   * other dispatchers.
   */
  public static HalcType jsDiv(int op1, HalcType op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op2)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        if(op2.l != 0) op2.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1, op2.l, result));
      } case 5: case 6: {
        return (jsDiv(op1, op2.d, result));
      } case 7: {
        if(op2.d == 0 && op2.type < 64) {
          // A zero divisor of code 7 below raw type 64 maps a positive int to -Infinity, a
          // negative one to +Infinity and zero to NaN.
          if(op1 > 0)    result.d = Double.NEGATIVE_INFINITY;
          else if(op1 < 0) result.d = Double.POSITIVE_INFINITY;
          else           result.d = Double.NaN;
          result.type = 7;
          return (result);
        }
        return (jsDiv(op1, op2.d, result));
      } case 8: {
        if(op2.type == 8) {
          return (jsDiv(op1, op2.l - 28800000L, result));
        } return (jsDiv(op1, op2.l, result));
      } case 9: {
        if(op2.obj == null) {
          return (jsDiv(op1, "", result));
        }
        return (jsDiv(op1, op2.obj.toString(), result));
      } case 10: case 11: {
        // Codes 10 and 11 pass int 0, so the int-by-int overload reaches the zero-divisor branch
        // of the int core.
        return (jsDiv(op1, 0, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op2.type < 32 || op2.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          // Wrapped values divide by their default property; a failed cast, null obj or other
          // Exception becomes error 25.
          return (jsDiv(op1, ((HalcWrap)op2.obj).getDeftProp(), result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

// Div on double type
  public static HalcType jsDiv(double op1, long op2,   HalcType result)  
    throws HalcExcep {
    // Double-dividend core with a long divisor; the integral test and the int-range test are
    // nested rather than combined, with the same outcome.
    double std;
    if(op2 == 0) {   // divided by 0.
      // A NaN dividend fails both sign comparisons and yields NaN.
      if(op1 > 0)		   result.d = Double.POSITIVE_INFINITY;
      else if(op1 < 0) result.d = Double.NEGATIVE_INFINITY;
      else				   result.d = Double.NaN;
      result.type = 7;
    } else {
      // Example: 9.0 / 3 = 3.0 becomes l = 3, 7.5 / 3 = 2.5 stays in d, and 1e10 / 1 is integral
      // but outside int range, so it stays in d.
      std = op1 / (double)op2;
      if(std == (long)std) {
        if(std >= Integer.MIN_VALUE && std <= Integer.MAX_VALUE) {
          result.l = (long)std;
          result.type = 4;
        } else {
          result.d = std;
          result.type = 7;
        }
      } else {
        result.d = std;
        result.type = 7;
      }
    }
    return (result);
  }

  public static HalcType jsDiv(double op1, boolean op2,  HalcType result) throws HalcExcep {
    // (op2?1:0) is an int, so this goes through the int-divisor overload to the long-divisor core.
    return (jsDiv(op1, (op2?1:0), result));
  }
  public static HalcType jsDiv(double op1, byte op2,     HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  public static HalcType jsDiv(double op1, int op2,      HalcType result) throws HalcExcep {
    return (jsDiv(op1, (long)op2, result));
  }
  /**
   * Double-by-double division, which most string and tagged conversions end in.
   */
  public static HalcType jsDiv(double op1, double op2,   HalcType result) throws HalcExcep {
    double std;
    if(op2 == 0) { // divided by 0.
      if(op1 > 0)    result.d = Double.POSITIVE_INFINITY;
      else if(op1 < 0) result.d = Double.NEGATIVE_INFINITY;
      else           result.d = Double.NaN;
      result.type = 7;
    } else {
      std = op1 / op2;
      // There is no int-range test here: any integral quotient from a finite dividend goes to l
      // through a long cast, while an infinite dividend always stays a double. Example: 1e10 / 1.0
      // gives l = 10000000000 with type 4, and 1.0 / Infinity = 0.0 gives l = 0.
      if(std == (long)std && op1 != Double.POSITIVE_INFINITY 
                          && op1 != Double.NEGATIVE_INFINITY) {
        result.l = (long)std;
        result.type = 4;
      } else {
        result.d = std;
        result.type = 7;
      }
    }
    return (result);
  }

  /**
   * Unlike the integer-dividend versions, the infinity literals are divided through rather than
   * answered with 0. Example: Infinity over "Infinity" gives NaN, and 5.0 over "-Infinity" gives
   * -0.0, which compares equal to 0 and is stored as l = 0.
   */
  public static HalcType jsDiv(double op1, String op2,  HalcType result) throws HalcExcep {
    if(JsDataOpt.isNullString(op2)) {
      return (jsDiv(op1, 0, result));
    } else if(JsDataOpt.isNumberString(op2)) {
      return (jsDiv(op1, JsDataOpt.getStringDoubleValue(op2), result));
    } else if("Infinity".equals(op2)) {
      return (jsDiv(op1, Double.POSITIVE_INFINITY, result));
    } else if("-Infinity".equals(op2)) {
      return (jsDiv(op1, Double.NEGATIVE_INFINITY, result));
    } else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  /**
   * Tagged-divisor dispatch for a double dividend.
   */
  public static HalcType jsDiv(double op1, HalcType op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op2)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        if(op2.l != 0) op2.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1, op2.l, result));
      } case 5: case 6: {
        return (jsDiv(op1, op2.d, result));
      } case 7: {
        // Code 7 first answers a zero dividend over any non-zero divisor with 0.0 as a double,
        // never as integer 0; a NaN divisor counts as non-zero here because NaN != 0 holds.
        if(op1 == 0 && op2.d != 0) {
          result.d = 0.0;
          result.type  = 7;
          return (result);
        } else if(op2.d == 0 && op2.type < 64) {
          if(op1 > 0)    result.d = Double.NEGATIVE_INFINITY;
          else if(op1 < 0) result.d = Double.POSITIVE_INFINITY;
          else           result.d = Double.NaN;
          result.type = 7;
          return (result);
        }
        return (jsDiv(op1, op2.d, result));
      } case 8: {
        if(op2.type == 8) {
          return (jsDiv(op1, op2.l - 28800000L, result));
        } return (jsDiv(op1, op2.l, result));
      } case 9: {
        if(op2.obj == null) {
          return (jsDiv(op1, "", result));
        }
        return (jsDiv(op1, op2.obj.toString(), result));
      } case 10: case 11: {
        // Codes 10 and 11 pass int 0, reaching the long-divisor double core and its zero branch.
        return (jsDiv(op1, 0, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op2.type < 32 || op2.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          // Codes 13 (when accepted), 14, 16 and 32 divide by the wrapper's default property; any
          // Exception in this block becomes error 25.
          return (jsDiv(op1, ((HalcWrap)op2.obj).getDeftProp(), result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

// Div on string type
  public static HalcType jsDiv(String op1, long op2,   HalcType result)  
    throws HalcExcep {
    // String dividends are classified like string divisors: a null string becomes int 0, numeric
    // text its double value, the infinity literals the matching infinities, and any other text
    // gives NaN without looking at the divisor.
    if     (JsDataOpt.isNullString(op1))   return (jsDiv(0, op2, result));
    else if(JsDataOpt.isNumberString(op1)) return (jsDiv(JsDataOpt.getStringDoubleValue(op1), op2, result));
    else if("Infinity".equals(op1)) return (jsDiv(Double.POSITIVE_INFINITY, op2, result));
    else if("-Infinity".equals(op1)) return (jsDiv(Double.NEGATIVE_INFINITY, op2, result));
    else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  public static HalcType jsDiv(String op1, boolean op2,  HalcType result) throws HalcExcep {
    // The int 0 for a null string reaches the int-by-boolean overload, so an empty dividend over
    // true is integer 0 and over false is NaN.
    if     (JsDataOpt.isNullString(op1))   return (jsDiv(0, op2, result));
    else if(JsDataOpt.isNumberString(op1)) return (jsDiv(JsDataOpt.getStringDoubleValue(op1), op2, result));
    else if("Infinity".equals(op1)) return (jsDiv(Double.POSITIVE_INFINITY, op2, result));
    else if("-Infinity".equals(op1)) return (jsDiv(Double.NEGATIVE_INFINITY, op2, result));
    else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  public static HalcType jsDiv(String op1, byte op2,     HalcType result) throws HalcExcep {
    // Each of these overloads repeats the classification and hands the converted dividend to the
    // overload for the same divisor type.
    if     (JsDataOpt.isNullString(op1))   return (jsDiv(0, op2, result));
    else if(JsDataOpt.isNumberString(op1)) return (jsDiv(JsDataOpt.getStringDoubleValue(op1), op2, result));
    else if("Infinity".equals(op1)) return (jsDiv(Double.POSITIVE_INFINITY, op2, result));
    else if("-Infinity".equals(op1)) return (jsDiv(Double.NEGATIVE_INFINITY, op2, result));
    else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  public static HalcType jsDiv(String op1, int op2,      HalcType result) throws HalcExcep {
    if     (JsDataOpt.isNullString(op1))   return (jsDiv(0, op2, result));
    else if(JsDataOpt.isNumberString(op1)) return (jsDiv(JsDataOpt.getStringDoubleValue(op1), op2, result));
    else if("Infinity".equals(op1)) return (jsDiv(Double.POSITIVE_INFINITY, op2, result));
    else if("-Infinity".equals(op1)) return (jsDiv(Double.NEGATIVE_INFINITY, op2, result));
    else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  public static HalcType jsDiv(String op1, double op2,   HalcType result) throws HalcExcep {
    // Text that none of the tests accept gives NaN even when the divisor is zero.
    if     (JsDataOpt.isNullString(op1))   return (jsDiv(0, op2, result));
    else if(JsDataOpt.isNumberString(op1)) return (jsDiv(JsDataOpt.getStringDoubleValue(op1), op2, result));
    else if("Infinity".equals(op1)) return (jsDiv(Double.POSITIVE_INFINITY, op2, result));
    else if("-Infinity".equals(op1)) return (jsDiv(Double.NEGATIVE_INFINITY, op2, result));
    else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  public static HalcType jsDiv(String op1, String op2,   HalcType result) throws HalcExcep {
    // Two strings are divided numerically only when both pass isNumberString. Otherwise an
    // infinity literal on the left is converted and the right string is classified again through
    // the double-dividend overload, then an infinity literal on the right is converted through the
    // string-dividend overload, and any other pair, including one numeric side with one
    // non-numeric side, gives NaN. Example: "Infinity" over "Infinity" becomes Infinity / Infinity
    // = NaN.
    if     (JsDataOpt.isNumberString(op1) && JsDataOpt.isNumberString(op2)) {
      return (jsDiv(JsDataOpt.getStringDoubleValue(op1), JsDataOpt.getStringDoubleValue(op2), result));
    } else if("Infinity".equals(op1))   return (jsDiv(Double.POSITIVE_INFINITY, op2, result));
    else if  ("-Infinity".equals(op1)) return (jsDiv(Double.NEGATIVE_INFINITY, op2, result));
    else if  ("Infinity".equals(op2))   return (jsDiv(op1, Double.POSITIVE_INFINITY, result));
    else if  ("-Infinity".equals(op2)) return (jsDiv(op1, Double.NEGATIVE_INFINITY, result));
    else {
      result.d = Double.NaN;
      result.type = 7;
      return (result);
    }
  }

  /**
   * Tagged-divisor dispatch for a string dividend; the string stays text and is converted only
   * inside the chosen overload.
   */
  public static HalcType jsDiv(String op1, HalcType op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op2)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        if(op2.l != 0) op2.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1, op2.l, result));
      } case 5: case 6: {
        return (jsDiv(op1, op2.d, result));
      } case 7: {
        if(op2.d == 0 && op2.type < 64) {
          // A code-7 zero divisor below raw type 64 is answered from the dividend text: numeric,
          // non-null text gives -Infinity when positive, +Infinity when negative and NaN when
          // zero, and any other text gives NaN.
          if     (JsDataOpt.isNumberString(op1) && !JsDataOpt.isNullString(op1)) {
            double val = JsDataOpt.getStringDoubleValue(op1);
            if     (val > 0) result.d = Double.NEGATIVE_INFINITY;
            else if(val < 0) result.d = Double.POSITIVE_INFINITY;
            else             result.d = Double.NaN;
          } else {
              result.d = Double.NaN;
          }
          result.type = 7;
          return (result);
        }
        return (jsDiv(op1, op2.d, result));
      } case 8: {
        if(op2.type == 8) {
          return (jsDiv(op1, op2.l - 28800000L, result));
        } return (jsDiv(op1, op2.l, result));
      } case 9: {
        if(op2.obj == null) {
          return (jsDiv(op1, "", result));
        }
        return (jsDiv(op1, op2.obj.toString(), result));
      } case 10: case 11: {
        // Codes 10 and 11 divide the string by int 0.
        return (jsDiv(op1, 0, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op2.type < 32 || op2.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          // Wrapped values divide by their default property, with any Exception replaced by error
          // 25.
          return (jsDiv(op1, ((HalcWrap)op2.obj).getDeftProp(), result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

// Div on HalcType
  public static HalcType jsDiv(HalcType op1, long op2, HalcType result) throws HalcExcep {
    // Tagged-dividend dispatch: the same code table as the tagged-divisor versions, applied to
    // op1, with the call going to the overload for op2's primitive type.
    switch(PublicOpt.getTrueType(op1)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        // Code 1 rewrites the caller's op1.l to 1 when it is non-zero, then falls through to the
        // integer path.
        if(op1.l != 0) op1.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1.l, op2, result));
      } case 5: case 6: {
        return (jsDiv(op1.d, op2, result));
      } case 7: {
        if(op1.d == 0 && op1.type < 64) {
          // A code-7 zero dividend below raw type 64 is answered directly: 0 / 0 is NaN, and 0
          // over any other divisor is 0 as a double rather than integer 0.
          if(op2 == 0) result.d = Double.NaN;
          else         result.d = 0;
          result.type  = 7;
          return (result);
        }
        return (jsDiv(op1.d, op2, result));
      } case 8: {
        if(op1.type == 8) {
          // Raw type 8 has 28800000 subtracted from l before dividing.
          return (jsDiv(op1.l - 28800000L, op2, result));
        } return (jsDiv(op1.l, op2, result));
      } case 9: {
        if(op1.obj == null) {
          return (jsDiv("", op2, result));
        }
        return (jsDiv(op1.obj.toString(), op2, result));
      } case 10: case 11: {
        // Codes 10 and 11 divide int 0 by op2.
        return (jsDiv(0, op2, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op1.type < 32 || op1.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          // Codes 13 (when accepted), 14, 16 and 32 use the wrapper's default property as
          // dividend; any Exception becomes error 25.
          return (jsDiv(((HalcWrap)op1.obj).getDeftProp(), op2, result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

  /**
   * Boolean-divisor version; in the code-7 zero shortcut, true counts as a non-zero divisor and
   * false as zero.
   */
  public static HalcType jsDiv(HalcType op1, boolean op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op1)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        if(op1.l != 0) op1.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1.l, op2, result));
      } case 5: case 6: {
        return (jsDiv(op1.d, op2, result));
      } case 7: {
        if(op1.d == 0 && op1.type < 64) {
          // A zero dividend over true is 0.0 and over false NaN.
          if(op2) result.d = 0;
          else    result.d = Double.NaN;
          result.type  = 7;
          return (result);
        }
        return (jsDiv(op1.d, op2, result));
      } case 8: {
        if(op1.type == 8) {
          return (jsDiv(op1.l - 28800000L, op2, result));
        } return (jsDiv(op1.l, op2, result));
      } case 9: {
        if(op1.obj == null) {
          return (jsDiv("", op2, result));
        }
        return (jsDiv(op1.obj.toString(), op2, result));
      } case 10: case 11: {
        // Codes 10 and 11 reach the int-by-boolean overload, giving integer 0 over true and NaN
        // over false.
        return (jsDiv(0, op2, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op1.type < 32 || op1.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          return (jsDiv(((HalcWrap)op1.obj).getDeftProp(), op2, result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

  /**
   * Byte-divisor version of the tagged-dividend dispatch.
   */
  public static HalcType jsDiv(HalcType op1, byte op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op1)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        if(op1.l != 0) op1.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1.l, op2, result));
      } case 5: case 6: {
        return (jsDiv(op1.d, op2, result));
      } case 7: {
        if(op1.d == 0 && op1.type < 64) {
          // A zero dividend gives NaN over a zero byte and 0.0 over any other.
          if(op2 == 0) result.d = Double.NaN;
          else         result.d = 0;
          result.type  = 7;
          return (result);
        }
        return (jsDiv(op1.d, op2, result));
      } case 8: {
        if(op1.type == 8) {
          return (jsDiv(op1.l - 28800000L, op2, result));
        } return (jsDiv(op1.l, op2, result));
      } case 9: {
        if(op1.obj == null) {
          return (jsDiv("", op2, result));
        }
        return (jsDiv(op1.obj.toString(), op2, result));
      } case 10: case 11: {
        return (jsDiv(0, op2, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op1.type < 32 || op1.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          return (jsDiv(((HalcWrap)op1.obj).getDeftProp(), op2, result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

  /**
   * Int-divisor version of the tagged-dividend dispatch.
   */
  public static HalcType jsDiv(HalcType op1, int op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op1)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        if(op1.l != 0) op1.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1.l, op2, result));
      } case 5: case 6: {
        return (jsDiv(op1.d, op2, result));
      } case 7: {
        if(op1.d == 0 && op1.type < 64) {
          // A zero dividend gives NaN over int 0 and 0.0 over any other int.
          if(op2 == 0) result.d = Double.NaN;
          else         result.d = 0;
          result.type  = 7;
          return (result);
        }
        return (jsDiv(op1.d, op2, result));
      } case 8: {
        if(op1.type == 8) {
          return (jsDiv(op1.l - 28800000L, op2, result));
        } return (jsDiv(op1.l, op2, result));
      } case 9: {
        if(op1.obj == null) {
          return (jsDiv("", op2, result));
        }
        return (jsDiv(op1.obj.toString(), op2, result));
      } case 10: case 11: {
        return (jsDiv(0, op2, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op1.type < 32 || op1.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          return (jsDiv(((HalcWrap)op1.obj).getDeftProp(), op2, result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

  /**
   * Double-divisor version of the tagged-dividend dispatch.
   */
  public static HalcType jsDiv(HalcType op1, double op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op1)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        if(op1.l != 0) op1.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1.l, op2, result));
      } case 5: case 6: {
        return (jsDiv(op1.d, op2, result));
      } case 7: {
        if(op1.d == 0 && op1.type < 64) {
          // A zero dividend gives NaN over a zero divisor and 0.0 over any other divisor, NaN
          // included, since NaN == 0 is false.
          if(op2 == 0) result.d = Double.NaN;
          else         result.d = 0;
          result.type  = 7;
          return (result);
        }
        return (jsDiv(op1.d, op2, result));
      } case 8: {
        if(op1.type == 8) {
          return (jsDiv(op1.l - 28800000L, op2, result));
        } return (jsDiv(op1.l, op2, result));
      } case 9: {
        if(op1.obj == null) {
          return (jsDiv("", op2, result));
        }
        return (jsDiv(op1.obj.toString(), op2, result));
      } case 10: case 11: {
        return (jsDiv(0, op2, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op1.type < 32 || op1.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          return (jsDiv(((HalcWrap)op1.obj).getDeftProp(), op2, result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    result.type = 7;
    return (result);
  }

  /**
   * String-divisor version of the tagged-dividend dispatch.
   */
  public static HalcType jsDiv(HalcType op1, String op2, HalcType result) throws HalcExcep {
    switch(PublicOpt.getTrueType(op1)) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        if(op1.l != 0) op1.l = 1;
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1.l, op2, result));
      } case 5: case 6: {
        return (jsDiv(op1.d, op2, result));
      } case 7: {
        if(op1.d == 0 && op1.type < 64) {
          // For a code-7 zero dividend, the result is 0.0 only when the divisor text is numeric,
          // not a null string and non-zero; a zero value or any other text gives NaN.
          if(JsDataOpt.isNumberString(op2) && !JsDataOpt.isNullString(op2)) {
            if(JsDataOpt.getStringDoubleValue(op2) == 0) result.d = Double.NaN;
            else                                         result.d = 0.0;
          } else {
            result.d = Double.NaN;
          }
          result.type  = 7;
          return (result);
        }
        return (jsDiv(op1.d, op2, result));
      } case 8: {
        if(op1.type == 8) {
          return (jsDiv(op1.l - 28800000L, op2, result));
        } return (jsDiv(op1.l, op2, result));
      } case 9: {
        if(op1.obj == null) {
          return (jsDiv("", op2, result));
        }
        return (jsDiv(op1.obj.toString(), op2, result));
      } case 10: case 11: {
        return (jsDiv(0, op2, result));
      } case 12: {
        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                                "runtime.resource.JSRuntmErrRes");
      } case 13: {
        if(op1.type < 32 || op1.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      } case 14: case 16: 
      case 32:    {
        try {
          return (jsDiv(((HalcWrap)op1.obj).getDeftProp(), op2, result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      } case 17: {
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                                "runtime.resource.JSRuntmErrRes");
      }
    }
    // Unknown codes return result unchanged, without setting the type.
    return (result);
  }

  /**
   * Both operands are tagged, so both codes are read first and checked for the two rejected codes
   * before op1 is unwrapped; the call then goes to an overload that still takes op2 as a HalcType.
   */
  public static HalcType jsDiv(HalcType op1, HalcType op2, HalcType result) throws HalcExcep {
    byte op1Type = PublicOpt.getTrueType(op1);
    byte op2Type = PublicOpt.getTrueType(op2);
    // Code 17 is checked before code 12, so a code-17 operand yields error 9 even when the other
    // operand is code 12.
    if(op1Type == 17  || op2Type == 17) {
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                              "runtime.resource.JSRuntmErrRes");
    }
    if(op1Type == 12 || op2Type == 12) {
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                              "runtime.resource.JSRuntmErrRes");
    }
    // Codes 12 and 17 need no case here because they were rejected above.
    switch(op1Type) {
      case 0: {
        result.d    = Double.NaN;
        result.type = 7;
        return (result);
      }
      case 1: {
        // Unlike the single-tagged versions, code 1 is passed on as a boolean and op1.l is not
        // rewritten.
        return (jsDiv(op1.l != 0, op2, result));
      } case 2:  case 3:    case 4: {
        return (jsDiv(op1.l, op2, result));
      } 
      case 5:  
      case 6: 
      // Codes 5, 6 and 7 all pass d straight to the double-dividend overload, so the code-7 zero
      // shortcut of the single-tagged versions is not applied to op1 here.
      case 7: {
        return (jsDiv(op1.d, op2, result));
      }
      case 8: {
        if(op1.type == 8) {
          // Raw type 8 has 28800000 taken off l, as in the other dispatchers.
          return (jsDiv(op1.l - 28800000L, op2, result));
        } return (jsDiv(op1.l, op2, result));
      }
      case 9: {
        if(op1.obj == null) {
          // A null obj is divided as the empty string and goes through the String-dividend
          // overload.
          return (jsDiv("", op2, result));
        }
        return (jsDiv(op1.obj.toString(), op2, result));
      }
      case 10: 
      case 11: {
        // Codes 10 and 11 become an int 0 dividend.
        return (jsDiv(0, op2, result));
      }
      case 13: {
        // Code 13 outside raw types 32 to 64 is rejected with error 23; inside that range it falls
        // through to the wrapper path.
        if(op1.type < 32 || op1.type > 64) {
          throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                  "runtime.resource.JSRuntmErrRes");
        }
        // not break here
      }
      case 14: 
      case 16:   
      case 32:    {
        try {
          // The wrapper's default property becomes the dividend, and any Exception in this block
          // is reported as error 25.
          return (jsDiv(((HalcWrap)op1.obj).getDeftProp(), op2, result));
        } catch(Exception e) {
          throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                  "runtime.resource.JSRuntmErrRes");
        }
      }
    }
    // Codes not listed return result untouched.
    return (result);
  }

}
