/*
 * Computes a loose equality between two values, each of which may be a boolean, a byte, an int, a
 * long, a double, a String or a HalcType runtime value. The answer goes into a result object
 * supplied by the caller, which every overload fills and returns; the class keeps no state of its
 * own. Pairs of primitives are compared with Java ==, after a boolean is turned into 0 or 1.
 * Strings are checked with the JsDataOpt helpers. A HalcType is classified with
 * PublicOpt.getTrueType, unwrapped into its l, d or obj field, and passed to the overload for that
 * primitive or String. Overloads whose left operand is a String or a HalcType swap their operands
 * and reuse the primitive-first code.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsEqual {

  /**
   * Instances carry no fields; every comparison is a static overload.
   */
  public JsEqual()
  {
  }

  public static HalcType jsEqual(boolean left, boolean right, HalcType result)
    throws HalcExcep
  {
    if (left == right) {
      result.l=1;
    } else result.l=0;
    // Every returning path sets result.type to 1. It also sets result.l to 1 for equal and 0 for
    // unequal, except the default branches of the HalcType dispatchers, which leave l untouched.
    result.type=1;

    return result;
  }
  public static HalcType jsEqual(boolean left, byte right, HalcType result)
    throws HalcExcep
  {
    byte templ;
    // false maps to byte 0 and true to byte 1. So true equals a byte of 1, false equals 0, and a
    // byte such as 2 matches neither.
    templ = (left == false)?(byte)0:(byte)1;
    if (templ == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(boolean left, int right, HalcType result)
    throws HalcExcep
  {
    int templ;
    // The same 0/1 mapping as the byte overload, so ints like -1 or 2 never match a boolean.
    templ = (left == false)?0:1;
    if (templ == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(boolean left, long right, HalcType result)
    throws HalcExcep
  {
    // The int 0 or 1 is widened to long for the ==, so only 0L and 1L can match.
    int templ;
    templ = (left == false)?0:1;
    if (templ == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(boolean left, double right, HalcType result)
    throws HalcExcep
  {
    // Widened to double: true equals exactly 1.0, while 0.9999 or NaN give 0.
    int templ;
    templ = (left == false)?0:1;
    if (templ == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;

  }
  public static HalcType jsEqual(boolean left, String right, HalcType result)
    throws HalcExcep
  {
    int templ;
    templ = (left == false)?0:1;
    // A string that JsDataOpt.isNumberString accepts is compared by value: the boolean, as 0 or 1,
    // against the double from getStringDoubleValue.
    if(JsDataOpt.isNumberString(right))
    {
      if (templ == JsDataOpt.getStringDoubleValue(right)){
        result.l=1;
      }
      else
      {
        result.l=0;
      }
    }
    else
    {
      // A non-numeric string that isNullString accepts equals false only (templ 0). Every other
      // non-numeric string is unequal to both booleans.
      if (true == JsDataOpt.isNullString(right))
      {
        if (templ == 0)
        {
          result.l = 1;
        }
        else
        {
          result.l = 0;
        }
      }
      else
      {
        result.l = 0;
      }
    }
    result.type = 1;
    return result;
  }

  /**
   * Classifies right with PublicOpt.getTrueType and re-dispatches on the field that holds its
   * value: l for codes 1 to 4 and 8, d for 5 to 7, and obj's text for 9. Codes 0, 10 and 11 give
   * unequal, codes 12 and 17 throw, and unlisted codes only set result.type.
   */
  public static HalcType jsEqual(boolean left, HalcType right, HalcType result)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         result.l = 0;
         result.type = 1;
         break;
      case 1:
         // Any nonzero l is normalized to 1 before comparing. This writes into the caller's right
         // object, so its l stays 1 after the call.
         if (right.l != 0) right.l = 1;
         result = jsEqual(left, right.l, result);
         break;
      case 2:
      case 3:
      case 4:
         result = jsEqual(left, right.l, result);
         break;
      case 5:
      case 6:
      case 7:
         result = jsEqual(left, right.d, result);
         break;
      // For raw type 8, l is reduced by 60*60*8*1000 = 28,800,000 before comparing, so l =
      // 28,800,000 compares as 0 and equals false. Other raw types that map to code 8 are compared
      // unshifted.
      case 8:
         // short time values are shifted back by eight hours
         if (right.type == 8)
           result = jsEqual(left, right.l - (long)60*60*8*1000, result);
         else
           result = jsEqual(left, right.l, result);
         break;
      case 9:
         // A null obj is compared as the empty string. Otherwise its toString() text goes through
         // the boolean-String overload.
         if (right.obj == null) result = jsEqual(left, "", result);
            else result = jsEqual(left, right.obj.toString(), result);
         break;
      // Codes 12 and 17 are never compared: they raise HalcExcep with codes 22 and 9, naming the
      // JSRuntmErrRes resource.
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         result.l = 0;
         result.type = 1;
         break;
      // Code 13 is unequal unless the raw type lies in 32..64 inclusive. In that range there is no
      // break, so control falls through into the wrapper branch below.
      case 13:
         if (right.type < 32 || right.type > 64) {
           result.l = 0;
           result.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      // wrapped objects are compared through their default property
      try {
            result = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), result);
      } catch (Exception ex1) {
            // Any exception from the HalcWrap cast, from getDeftProp or from the nested comparison
            // becomes HalcExcep code 25. The new exception is built without the caught one.
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         // Unlisted codes set only result.type; result.l keeps whatever value the caller's object
         // already held.
         result.type = 1;
         break;
    }
    return result;
  }


  public static HalcType jsEqual(byte left, boolean right, HalcType result)
    throws HalcExcep
  {
    byte templ;
    // Mirror of the boolean-byte case: true becomes byte 1 and false byte 0.
    templ = (right == false)?(byte)0:(byte)1;
    if (left == templ)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(byte left, byte right, HalcType result)
    throws HalcExcep
  {
     if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(byte left, int right, HalcType result)
    throws HalcExcep
  {
    // The byte is widened to int, so byte -1 equals int -1, and an int such as 200 can never match
    // any byte.
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(byte left, long right, HalcType result)
    throws HalcExcep
  {
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(byte left, double right, HalcType result)
    throws HalcExcep
  {
    // Every byte converts to double exactly, so byte 3 equals 3.0 but not 3.0000001, and a NaN
    // right gives 0.
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(byte left, String right, HalcType result)
    throws HalcExcep
  {
    // Same string rules as the boolean-String overload, with the byte compared against the parsed
    // double, or against zero for strings that isNullString accepts.
    if(JsDataOpt.isNumberString(right))
    {
      if (left == JsDataOpt.getStringDoubleValue(right)){
        result.l=1;
      }
      else
      {
        result.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        if (left == 0)
        {
          result.l = 1;
        }
        else
        {
          result.l = 0;
        }
      }
      else
      {
        result.l = 0;
      }
    }
    result.type = 1;
    return result;
  }

  /**
   * Same dispatch as the boolean-HalcType overload. Code-1 values reach the byte-long overload as
   * 0 or 1, so byte 1 equals any nonzero such value.
   */
  public static HalcType jsEqual(byte left, HalcType right, HalcType result)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         result.l = 0;
         result.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         result = jsEqual(left, right.l, result);
         break;
      case 2:
      case 3:
      case 4:
         result = jsEqual(left, right.l, result);
         break;
      case 5:
      case 6:
      case 7:
         result = jsEqual(left, right.d, result);
         break;
      case 8:
         if (right.type == 8)
           result = jsEqual(left, right.l - (long)60*60*8*1000, result);
         else
           result = jsEqual(left, right.l, result);
         break;
      case 9:
         if (right.obj == null) result = jsEqual(left, "", result);
            else result = jsEqual(left, right.obj.toString(), result);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         result.l = 0;
         result.type = 1;
         break;
      case 13:
         // As in every primitive-left dispatcher, this range test reads the raw type field, not
         // the code from getTrueType.
         if (right.type < 32 || right.type > 64) {
           result.l = 0;
           result.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      try {
            result = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), result);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         result.type = 1;
         break;
    }
    return result;
  }

  public static HalcType jsEqual(int left, boolean right, HalcType result)
    throws HalcExcep
  {
    int templ;
    // true becomes 1 and false 0, so an int left matches a boolean only when it is 0 or 1.
    templ = (right == false)?0:1;
    if (left == templ)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(int left, byte right, HalcType result)
    throws HalcExcep
  {
     if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(int left, int right, HalcType result)
    throws HalcExcep
  {
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(int left, long right, HalcType result)
    throws HalcExcep
  {
    // The int widens to long: int -5 equals long -5, and no long outside the int range can match.
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(int left, double right, HalcType result)
    throws HalcExcep
  {
    // Every int converts to double exactly, so there is no rounding: 7 equals 7.0 and never equals
    // NaN.
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(int left, String right, HalcType result)
    throws HalcExcep
  {
    if(JsDataOpt.isNumberString(right))
    {
      if (left == JsDataOpt.getStringDoubleValue(right)){
        result.l=1;
      }
      else
      {
        result.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        if (left == 0)
        {
          result.l = 1;
        }
        else
        {
          result.l = 0;
        }
      }
      else
      {
        result.l = 0;
      }
    }
    result.type = 1;
    return result;
  }

  /**
   * Dispatch for an int left. Code-1 rights reach the int-long overload as 0 or 1, and code-8
   * rights as a shifted or unshifted long.
   */
  public static HalcType jsEqual(int left, HalcType right, HalcType result)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         result.l = 0;
         result.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         result = jsEqual(left, right.l, result);
         break;
      case 2:
      case 3:
      case 4:
         result = jsEqual(left, right.l, result);
         break;
      case 5:
      case 6:
      case 7:
         result = jsEqual(left, right.d, result);
         break;
      case 8:
         if (right.type == 8)
           result = jsEqual(left, right.l - (long)60*60*8*1000, result);
         else
           result = jsEqual(left, right.l, result);
         break;
      case 9:
         if (right.obj == null) result = jsEqual(left, "", result);
            else result = jsEqual(left, right.obj.toString(), result);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         result.l = 0;
         result.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           result.l = 0;
           result.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      try {
            result = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), result);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         result.type = 1;
         break;
    }
    return result;
  }


  public static HalcType jsEqual(long left, boolean right, HalcType result)
    throws HalcExcep
  {
    int templ;
    templ = (right == false)?0:1;
    // templ is widened to long, so only 0L and 1L match a boolean.
    if (left == templ)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(long left, byte right, HalcType result)
    throws HalcExcep
  {
     if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(long left, int right, HalcType result)
    throws HalcExcep
  {
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(long left, long right, HalcType result)
    throws HalcExcep
  {
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(long left, double right, HalcType result)
    throws HalcExcep
  {
    // The long is converted to double before the ==, which can round. 9007199254740993L becomes
    // 9007199254740992.0, so it equals that double.
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(long left, String right, HalcType result)
    throws HalcExcep
  {
    if(JsDataOpt.isNumberString(right))
    {
      // The same long-to-double rounding applies against the value parsed from the string.
      if (left == JsDataOpt.getStringDoubleValue(right)){
        result.l=1;
      }
      else
      {
        result.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        if (left == 0)
        {
          result.l = 1;
        }
        else
        {
          result.l = 0;
        }
      }
      else
      {
        result.l = 0;
      }
    }
    result.type = 1;
    return result;
  }

  /**
   * Code-8 rights arrive at the long-long overload as a long, reduced by 28,800,000 when their raw
   * type is 8.
   */
  public static HalcType jsEqual(long left, HalcType right, HalcType result)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         result.l = 0;
         result.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         result = jsEqual(left, right.l, result);
         break;
      case 2:
      case 3:
      case 4:
         result = jsEqual(left, right.l, result);
         break;
      case 5:
      case 6:
      case 7:
         result = jsEqual(left, right.d, result);
         break;
      case 8:
         if (right.type == 8)
           result = jsEqual(left, right.l - (long)60*60*8*1000, result);
         else
           result = jsEqual(left, right.l, result);
         break;
      case 9:
         if (right.obj == null) result = jsEqual(left, "", result);
            else result = jsEqual(left, right.obj.toString(), result);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         result.l = 0;
         result.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           result.l = 0;
           result.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      try {
            result = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), result);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         result.type = 1;
         break;
    }
    return result;
  }

  public static HalcType jsEqual(double left, boolean right, HalcType result)
    throws HalcExcep
  {
    int templ;
    templ = (right == false)?0:1;
    // true equals exactly 1.0. false equals 0.0 and also -0.0, because -0.0 == 0 holds in Java.
    if (left == templ)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(double left, byte right, HalcType result)
    throws HalcExcep
  {
     if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(double left, int right, HalcType result)
    throws HalcExcep
  {
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(double left, long right, HalcType result)
    throws HalcExcep
  {
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(double left, double right, HalcType result)
    throws HalcExcep
  {
    // Java == on doubles: NaN equals nothing, not even NaN, while 0.0 equals -0.0.
    if (left == right)
    {
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;
    return result;
  }
  public static HalcType jsEqual(double left, String right, HalcType result)
    throws HalcExcep
  {
    if(JsDataOpt.isNumberString(right))
    {
      if (left == JsDataOpt.getStringDoubleValue(right)){
        result.l=1;
      }
      else
      {
        result.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        // -0.0 also passes this test, so it equals a string that isNullString accepts.
        if (left == 0)
        {
          result.l = 1;
        }
        else
        {
          result.l = 0;
        }
      }
      else {
        // Only the double overload handles these spellings. When neither helper accepts the
        // string, "Infinity" or "+Infinity" match only positive infinity and "-Infinity" only
        // negative infinity; any other text gives 0.
        if ("Infinity".equals(right) || "+Infinity".equals(right))
          if (Double.POSITIVE_INFINITY == left)
            result.l = 1;
          else
            result.l = 0;
        else
          if ("-Infinity".equals(right))
            if (Double.NEGATIVE_INFINITY == left)
              result.l = 1;
            else
              result.l = 0;
          else
            result.l = 0;
      }
    }
    result.type = 1;
    return result;
  }

  /**
   * Rights with codes 1 to 4 and 8 reach the double-long overload, so the comparison happens in
   * double after widening the long.
   */
  public static HalcType jsEqual(double left, HalcType right, HalcType result)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         result.l = 0;
         result.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         result = jsEqual(left, right.l, result);
         break;
      case 2:
      case 3:
      case 4:
         result = jsEqual(left, right.l, result);
         break;
      case 5:
      case 6:
      case 7:
         result = jsEqual(left, right.d, result);
         break;
      case 8:
         if (right.type == 8)
           result = jsEqual(left, right.l - (long)60*60*8*1000, result);
         else
           result = jsEqual(left, right.l, result);
         break;
      case 9:
         if (right.obj == null) result = jsEqual(left, "", result);
            else result = jsEqual(left, right.obj.toString(), result);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         result.l = 0;
         result.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           result.l = 0;
           result.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      try {
            result = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), result);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         result.type = 1;
         break;
    }
    return result;
  }

  public static HalcType jsEqual(String left, boolean right, HalcType result)
    throws HalcExcep
  {
    // Equality here is symmetric, so the String-first overloads swap the operands and reuse the
    // primitive-first String handling.
    return jsEqual(right, left, result);
  }
  public static HalcType jsEqual(String left, byte right, HalcType result)
    throws HalcExcep
  {
    return  jsEqual(right, left, result);
  }
  public static HalcType jsEqual(String left, int right, HalcType result)
    throws HalcExcep
  {
    return  jsEqual(right, left, result);
  }
  public static HalcType jsEqual(String left, long right, HalcType result)
    throws HalcExcep
  {
    return jsEqual(right, left, result);
  }
  public static HalcType jsEqual(String left, double right, HalcType result)
    throws HalcExcep
  {
    return jsEqual(right, left, result);
  }
  public static HalcType jsEqual(String left, String right, HalcType result)
    throws HalcExcep
  {
    // compareTo returns 0 only when both strings hold the same characters. The test is
    // case-sensitive and does no numeric parsing, so "1" and "1.0" are unequal. A null left throws
    // NullPointerException.
    if (left.compareTo(right) == 0){
      result.l=1;
    }
    else
    {
      result.l=0;
    }
    result.type=1;

    return result;
  }

  /**
   * Unlike the primitive-left dispatchers, code 32 is checked before 10 and 11 here. Codes 14 and
   * 16 compare obj's text rather than a default property.
   */
  public static HalcType jsEqual(String left, HalcType right, HalcType result)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         result.l = 0;
         result.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         // Code-1 values reach the long-String overload through the swapping String-long entry, so
         // a nonzero l compares as 1 against the parsed string.
         result = jsEqual(left, right.l, result);
         break;
      case 2:
      case 3:
      case 4:
         result = jsEqual(left, right.l, result);
         break;
      case 5:
      case 6:
      case 7:
         result = jsEqual(left, right.d, result);
         break;
      case 8:
         if (right.type == 8)
           result = jsEqual(left, right.l - (long)60*60*8*1000, result);
         else
           result = jsEqual(left, right.l, result);
         break;
      case 9:
         if (right.obj == null) result = jsEqual(left, "", result);
            else result = jsEqual(left, right.obj.toString(), result);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      // Only code 32 unwraps through getDeftProp here; any failure becomes HalcExcep code 25.
      case 32:
      try {
            result = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), result);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
      case 10:
      case 11:
         result.l = 0;
         result.type = 1;
         break;
      case 13:
         // Raw types 32..64 fall through to the text comparison of obj below, not to a
         // default-property lookup.
         if (right.type < 32 || right.type > 64) {
           result.l = 0;
           result.type = 1;
           break;
         }
      case 14:
      case 16:
         // A null obj is replaced by the empty string before the String-String comparison.
         if (right.obj == null) result = jsEqual(left, "", result);
            else result = jsEqual(left, right.obj.toString(), result);
         break;
      default:
         result.type = 1;
         break;
    }
    return result;

  }

  public static HalcType jsEqual(HalcType left, boolean right, HalcType result)
    throws HalcExcep
  {
    // The HalcType-first overloads swap operands, so the primitive-first dispatcher classifies the
    // HalcType.
    return jsEqual(right, left, result);
  }
  public static HalcType jsEqual(HalcType left, byte right, HalcType result)
    throws HalcExcep
  {
    return  jsEqual(right, left, result);
  }
  public static HalcType jsEqual(HalcType left, int right, HalcType result)
    throws HalcExcep
  {
    return  jsEqual(right, left, result);
  }
  public static HalcType jsEqual(HalcType left, long right, HalcType result)
    throws HalcExcep
  {
    return jsEqual(right, left, result);
  }
  public static HalcType jsEqual(HalcType left, double right, HalcType result)
    throws HalcExcep
  {
    return jsEqual(right, left, result);
  }
  public static HalcType jsEqual(HalcType left, String right, HalcType result)
    throws HalcExcep
  {
    // Swaps into the String-HalcType dispatch, which treats codes 14 and 16 as text.
    return jsEqual(right, left, result);
  }
  /**
   * Switches on the left value's code from getTrueType. Most branches unwrap the left and call the
   * overload for that primitive or String with the right still wrapped, and that overload then
   * dispatches on the right's code. typer is read only by the code-32 branch.
   */
  public static HalcType jsEqual(HalcType left, HalcType right, HalcType result)
    throws HalcExcep
  {
    // two object values are equal only when they are the same object
    if (left.type >= 32 && left.type < 64 && right.type >= 32 && right.type < 64){
      // Both raw types must lie in 32..63 for this test. obj is compared by reference, so two
      // distinct objects with equal contents give 0.
      if (left.obj == right.obj)
        result.l = 1;
      else
        result.l = 0;
      result.type = 1;
      return result;
    }
    byte typel, typer;

    typel = PublicOpt.getTrueType(left);
    typer = PublicOpt.getTrueType(right);
    switch (typel){
      case 0:
         // Left code 0 equals a right whose raw type is 0, 11 or 74. These are raw types, not
         // getTrueType codes, and raw type 10 is not among them.
         if (right.type == 11 || right.type == 0 || right.type == 74) {
             result.l = 1;
             result.type = 1;
           }
         else
           {
             result.l = 0;
             result.type = 1;
           }
         break;
      case 1:
         // A nonzero left.l is overwritten with 1 on the caller's object before the long-HalcType
         // overload runs.
         if (left.l != 0) left.l = 1;
         result = jsEqual(left.l, right, result);
         break;
      case 2:
      case 3:
      case 4:
         result = jsEqual(left.l, right, result);
         break;
      case 5:
      case 6:
      case 7:
         result = jsEqual(left.d, right, result);
         break;
      case 8:
         // When both raw types are 8 the result is 0 without reading the values, even for equal l.
         // Otherwise only the left is shifted here, and a raw-8 right is shifted later by the
         // long-HalcType overload, so at most one side is shifted.
         if (left.type == 8) {
           if (right.type == 8) {
             result.l = 0;
             result.type = 1;
             break;
           }
           result = jsEqual(left.l - (long)60*60*8*1000, right, result);
         }
         else
           result = jsEqual(left.l, right, result);
         break;
      case 9:
         // The left's text, or the empty string for a null obj, is compared through the
         // String-HalcType dispatch.
         if (left.obj == null) result = jsEqual("", right, result);
            else result = jsEqual(left.obj.toString(), right, result);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 32:
      try {
          // A right with code 10 or 11 gives 0 before the default property is read, so getDeftProp
          // is not called for it.
          if (typer == 11 || typer == 10){
            result.l=0;
            result.type = 1;
            break;
          }
          result = jsEqual(((HalcWrap)left.obj).getDeftProp(), right, result);
      } catch (Exception ex1) {
            // If unwrapping or the nested comparison fails, a right with code 11 still yields 0;
            // any other right turns the failure into HalcExcep code 25.
            if (PublicOpt.getTrueType(right) == 11) {
              result.l = 0;
              result.type = 1;
              break;
            }
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
      case 10:
      case 11:
         // Left codes 10 and 11 equal a right whose raw type is 0, 10, 11 or 74. Every other right
         // gives 0, including raw type 32.
         if (right.type == 11 || right.type == 0 || right.type == 74 || right.type == 10) {
           result.l = 1;
           result.type = 1;
           break;
         }
         result.l = 0;
         result.type = 1;
         break;
      case 13:
         // Raw types outside 32..64 are unequal. Inside that range, control falls through to the
         // text comparison of obj in the 14/16 branch.
         if (left.type < 32 || left.type > 64) {
           result.l = 0;
           result.type = 1;
           break;
         }
      case 14:
      case 16:
         if (left.obj == null) result = jsEqual("", right, result);
            else result = jsEqual(left.obj.toString(), right, result);
         break;
      default:
         // Unlisted left codes set only result.type and leave result.l as the caller's object held
         // it.
         result.type = 1;
         break;
    }
    return result;
  }
}
