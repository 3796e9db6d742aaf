/*
 * Evaluates the "<=" comparison for a script runtime across every pairing of boolean, byte, int,
 * long, double, String and HalcType operands, and writes the outcome into a HalcType the caller
 * supplies, returning that same object. Primitive pairs compare directly under Java numeric
 * promotion, with booleans counting as 1 or 0. A String beside a number is first turned into a
 * number through JsDataOpt; an unrecognised string makes the result 0, while two Strings compare
 * lexicographically. A HalcType operand is routed by PublicOpt.getTrueType to the overload that
 * matches its payload (l, d or obj), throws a HalcExcep for some type codes, or falls back to
 * comparing its string form. The overloads call one another recursively, and each conversion lands
 * on a more concrete signature until a primitive or String pair is reached.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * JScript "<=" operator. Every result is written into the last argument
 * as type 1 (boolean) with l set to 1 or 0.
 */
public class JsLessEqu {

  /**
   * Both booleans become byte 1 or 0, so false<=true and any equal pair give l=1, and true<=false
   * gives l=0.
   */
  public static HalcType jsLessEqu(boolean value1, boolean value2, HalcType obj) throws HalcExcep {

    obj.l = ((value1?(byte)1:(byte)0) <= (value2?(byte)1:(byte)0))?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The boolean becomes 1 or 0 and is compared with the signed byte; true against (byte)-1 is
   * 1<=-1, giving l=0.
   */
  public static HalcType jsLessEqu(boolean value1, byte value2, HalcType obj) throws HalcExcep {

    obj.l = ((value1?(byte)1:(byte)0) <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The byte 1 or 0 widens to int, so false is <= any non-negative int and true is <= any int of 1
   * or more.
   */
  public static HalcType jsLessEqu(boolean value1, int value2, HalcType obj) throws HalcExcep {

    obj.l = ((value1?(byte)1:(byte)0) <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The 1-or-0 byte widens to long; HalcType boolean and integer operands land here after their l
   * field is read.
   */
  public static HalcType jsLessEqu(boolean value1, long value2, HalcType obj) throws HalcExcep {

    obj.l = ((value1?(byte)1:(byte)0) <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The 1-or-0 byte widens to double; if value2 is NaN the Java comparison is false, so l=0 for
   * either boolean.
   */
  public static HalcType jsLessEqu(boolean value1, double value2, HalcType obj) throws HalcExcep {

    obj.l = ((value1?(byte)1:(byte)0) <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The checks run in order: a numeric string compares as the double JsDataOpt parses from it, the
   * infinity spellings become the matching Double infinity, a string JsDataOpt counts as null
   * compares as int 0, and anything else ends as false. For example, true against a string parsed
   * as 0.5 reaches the double overload as 1<=0.5 and gives l=0.
   */
  public static HalcType jsLessEqu(boolean value1, String value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value2))
      return jsLessEqu(value1, JsDataOpt.getStringDoubleValue(value2), obj);
    else if("Infinity".equals(value2) || "+Infinity".equals(value2))
      return jsLessEqu(value1, Double.POSITIVE_INFINITY, obj);
    else if("-Infinity".equals(value2))
      return jsLessEqu(value1, Double.NEGATIVE_INFINITY, obj);
    else if(JsDataOpt.isNullString(value2))
      return jsLessEqu(value1, 0, obj);
    else {
      // Text that is none of the recognised forms makes the comparison false whatever the boolean
      // is.
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * Branches on PublicOpt.getTrueType(value2) rather than on value2.type, so several stored type
   * codes can share a branch; each branch calls jsLessEqu again with value2 unpacked into a
   * primitive, a String or int 0.
   */
  public static HalcType jsLessEqu(boolean value1, HalcType value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value2)) {

    // True type 0 gives false without looking at value1.
    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    // A non-zero l is rewritten to 1 on value2 itself, so the argument stays changed after the
    // call; l=7 becomes 1, and true<=1 then gives l=1.
    case 1:
      if(value2.l != 0)
        value2.l = 1;
      return jsLessEqu(value1, value2.l, obj);

    // Types 2 to 4 keep an integral value in l and compare as long.
    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1, value2.l, obj);

    // Types 5 to 7 keep their value in d and compare as double.
    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1, value2.d, obj);

    // 3600*8*1000 = 28,800,000 is subtracted only when the stored type is exactly 8; other stored
    // types that getTrueType maps to 8 compare l unchanged. With type 8 and l=28,800,001 the
    // comparison sees 1.
    case 8:
      if(value2.type == 8) {
        return jsLessEqu(value1, (value2.l - 3600*8*1000), obj);
      }
      else
        return jsLessEqu(value1, value2.l, obj);

    // Type 9 carries its value in obj and compares through obj.toString(); a null obj is replaced
    // by the empty string, so the String overload is not handed null here.
    case 9:
      if(value2.obj == null)
        return jsLessEqu(value1, "", obj);
      return jsLessEqu(value1, value2.obj.toString(), obj);

    // Types 10 and 11 compare as int 0, so true<=0 gives l=0 and false<=0 gives l=1.
    case 10:
    case 11:
      return jsLessEqu(value1, 0, obj);

    case 12:
      // True type 12 is not comparable and throws HalcExcep code 22, naming the resource bundle.
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    // Type 13 is accepted only when the stored type lies in 32..64 inclusive; the break then
    // leaves the switch for the string comparison below, and any other stored type throws code 23.
    case 13:
      if(value2.type >= 32 && value2.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    // Types 14 and 16 go straight to the string comparison after the switch.
    case 14:
    case 16:
      break;

    // True type 17 throws HalcExcep code 9.
    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // Type 32 keeps a HalcWrap in obj; getDeftProp's result goes to whichever overload matches its
    // return type. An exception from the cast or from the call is replaced by code 25.
    case 32:
      try {
        return jsLessEqu(value1, ((HalcWrap)value2.obj).getDeftProp(), obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }

    // For any other true type, only the result type is set, and obj.l keeps whatever value it held
    // before.
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // This point is reached only from the breaks for types 13, 14 and 16; JsDataOpt.toString
      // renders value2, and the String overload then parses it as described above.
      return jsLessEqu(value1, JsDataOpt.toString(value2), obj);
    }
    catch(Exception e2)
    {
    }
    // If the conversion or the comparison throws an Exception, it is discarded and obj comes back
    // with type 1 and l unchanged.
    obj.type = 1;
    return obj;
  }

  /**
   * The byte is compared with 1 or 0, so (byte)0<=true gives l=1 and (byte)2<=true gives l=0.
   */
  public static HalcType jsLessEqu(byte value1, boolean value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= (value2?(byte)1:(byte)0))?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * Both bytes are promoted to int before comparing; (byte)-128<=(byte)127 gives l=1.
   */
  public static HalcType jsLessEqu(byte value1, byte value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The byte widens to int, so every int value compares exactly.
   */
  public static HalcType jsLessEqu(byte value1, int value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The byte widens to long, so every long value compares exactly.
   */
  public static HalcType jsLessEqu(byte value1, long value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The byte widens to double; a NaN value2 gives l=0.
   */
  public static HalcType jsLessEqu(byte value1, double value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * Strings are recognised as in the boolean-left case, with the byte compared numerically;
   * (byte)3 against a string parsed as 2.5 is 3<=2.5, giving l=0.
   */
  public static HalcType jsLessEqu(byte value1, String value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value2))
      return jsLessEqu(value1, JsDataOpt.getStringDoubleValue(value2), obj);
    else if("Infinity".equals(value2) || "+Infinity".equals(value2))
      return jsLessEqu(value1, Double.POSITIVE_INFINITY, obj);
    else if("-Infinity".equals(value2))
      return jsLessEqu(value1, Double.NEGATIVE_INFINITY, obj);
    else if(JsDataOpt.isNullString(value2))
      return jsLessEqu(value1, 0, obj);
    else {
      // An unrecognised string makes the result 0 for any byte.
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * Unpacks value2 by its true type, exactly as when a boolean is on the left, and calls again
   * with the byte unchanged.
   */
  public static HalcType jsLessEqu(byte value1, HalcType value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value2)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    // value2.l is normalised to 1 in place first, so (byte)1 against a stored l of -3 compares
    // 1<=1 and gives l=1.
    case 1:
      if(value2.l != 0)
        value2.l = 1;
      return jsLessEqu(value1, value2.l, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1, value2.l, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1, value2.d, obj);

    // The subtraction is done in long arithmetic; with type 8 and l=0 the right side becomes
    // -28,800,000, which is below every byte, so l=0.
    case 8:
      if(value2.type == 8) {
        return jsLessEqu(value1, (value2.l - 3600*8*1000), obj);
      }
      else
        return jsLessEqu(value1, value2.l, obj);

    // A null obj becomes the empty string; otherwise toString() feeds the byte-String overload.
    case 9:
      if(value2.obj == null)
        return jsLessEqu(value1, "", obj);
      return jsLessEqu(value1, value2.obj.toString(), obj);

    // Types 10 and 11 compare the byte against 0, so any negative byte gives l=1.
    case 10:
    case 11:
      return jsLessEqu(value1, 0, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    // The type 13 range test decides between the string fallback and code 23.
    case 13:
      if(value2.type >= 32 && value2.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(value1, ((HalcWrap)value2.obj).getDeftProp(), obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }

    // Unhandled true types leave obj.l as it was.
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // This is the string fallback for types 13, 14 and 16; a thrown Exception drops through to
      // the return below.
      return jsLessEqu(value1, JsDataOpt.toString(value2), obj);
    }
    catch(Exception e2)
    {
    }
    obj.type = 1;
    return obj;
  }

  /**
   * The boolean becomes 1 or 0; 2<=true is 2<=1, giving l=0.
   */
  public static HalcType jsLessEqu(int value1, boolean value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= (value2?(byte)1:(byte)0))?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The byte is promoted to int before comparing.
   */
  public static HalcType jsLessEqu(int value1, byte value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * Plain int comparison; no arithmetic is done, so overflow cannot occur.
   */
  public static HalcType jsLessEqu(int value1, int value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The int widens to long, so the comparison is exact.
   */
  public static HalcType jsLessEqu(int value1, long value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * Every int is exactly representable as a double, so only a NaN value2 makes the result differ
   * from plain ordering, giving l=0.
   */
  public static HalcType jsLessEqu(int value1, double value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * A string JsDataOpt counts as null compares as 0, so -1 against it is -1<=0, giving l=1.
   */
  public static HalcType jsLessEqu(int value1, String value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value2))
      return jsLessEqu(value1, JsDataOpt.getStringDoubleValue(value2), obj);
    else if("Infinity".equals(value2) || "+Infinity".equals(value2))
      return jsLessEqu(value1, Double.POSITIVE_INFINITY, obj);
    else if("-Infinity".equals(value2))
      return jsLessEqu(value1, Double.NEGATIVE_INFINITY, obj);
    else if(JsDataOpt.isNullString(value2))
      return jsLessEqu(value1, 0, obj);
    else {
      // Unrecognised text gives 0 for any int.
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * Same true-type dispatch on value2, with the int carried unchanged into each recursive call.
   */
  public static HalcType jsLessEqu(int value1, HalcType value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value2)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    // The normalisation of l to 1 changes value2 for the caller as well.
    case 1:
      if(value2.l != 0)
        value2.l = 1;
      return jsLessEqu(value1, value2.l, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1, value2.l, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1, value2.d, obj);

    // With value1=0 and a type 8 value2 holding l=28,800,000, the comparison is 0<=0, giving l=1.
    case 8:
      if(value2.type == 8) {
        return jsLessEqu(value1, (value2.l - 3600*8*1000), obj);
      }
      else
        return jsLessEqu(value1, value2.l, obj);

    // A type 9 obj is compared through its text, or through the empty string when obj is null.
    case 9:
      if(value2.obj == null)
        return jsLessEqu(value1, "", obj);
      return jsLessEqu(value1, value2.obj.toString(), obj);

    // Types 10 and 11 behave as the number 0.
    case 10:
    case 11:
      return jsLessEqu(value1, 0, obj);

    // True type 12 always throws code 22 here.
    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    // Stored types 32 to 64 go to the string comparison; any other stored type throws code 23.
    case 13:
      if(value2.type >= 32 && value2.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // getDeftProp supplies the value that is compared; any failure becomes code 25.
    case 32:
      try {
        return jsLessEqu(value1, ((HalcWrap)value2.obj).getDeftProp(), obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    // l is left untouched for true types without a branch.
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // The string fallback; an Exception here is discarded.
      return jsLessEqu(value1, JsDataOpt.toString(value2), obj);
    }
    catch(Exception e2)
    {
    }
    // Reached only when the string fallback threw.
    obj.type = 1;
    return obj;
  }

  /**
   * The boolean becomes 1 or 0 and widens to long; 0L<=false gives l=1.
   */
  public static HalcType jsLessEqu(long value1, boolean value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= (value2?(byte)1:(byte)0))?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The byte widens to long.
   */
  public static HalcType jsLessEqu(long value1, byte value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The int widens to long, so the comparison is exact.
   */
  public static HalcType jsLessEqu(long value1, int value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * Direct long comparison; Long.MIN_VALUE<=anything gives l=1.
   */
  public static HalcType jsLessEqu(long value1, long value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The long is converted to double, so values beyond 2^53 can round: 9007199254740993L becomes
   * 9007199254740992.0 and compares as equal to that double, giving l=1.
   */
  public static HalcType jsLessEqu(long value1, double value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * A numeric string goes to the long-double overload, so the rounding described there applies.
   */
  public static HalcType jsLessEqu(long value1, String value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value2))
      return jsLessEqu(value1, JsDataOpt.getStringDoubleValue(value2), obj);
    else if("Infinity".equals(value2) || "+Infinity".equals(value2))
      return jsLessEqu(value1, Double.POSITIVE_INFINITY, obj);
    else if("-Infinity".equals(value2))
      return jsLessEqu(value1, Double.NEGATIVE_INFINITY, obj);
    else if(JsDataOpt.isNullString(value2))
      return jsLessEqu(value1, 0, obj);
    else {
      // Unrecognised text gives 0 for any long.
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * Same dispatch on value2, keeping the long as the left operand.
   */
  public static HalcType jsLessEqu(long value1, HalcType value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value2)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    // The boolean payload is forced to 1 in value2 before the long-long comparison.
    case 1:
      if(value2.l != 0)
        value2.l = 1;
      return jsLessEqu(value1, value2.l, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1, value2.l, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1, value2.d, obj);

    // Both operands stay long, so the offset subtraction is exact.
    case 8:
      if(value2.type == 8) {
        return jsLessEqu(value1, (value2.l - 3600*8*1000), obj);
      }
      else
        return jsLessEqu(value1, value2.l, obj);

    // The obj text, or the empty string when obj is null, goes through the long-String overload.
    case 9:
      if(value2.obj == null)
        return jsLessEqu(value1, "", obj);
      return jsLessEqu(value1, value2.obj.toString(), obj);

    // Types 10 and 11 compare the long against 0.
    case 10:
    case 11:
      return jsLessEqu(value1, 0, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    // Stored types in 32..64 go to the string fallback; others throw code 23.
    case 13:
      if(value2.type >= 32 && value2.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(value1, ((HalcWrap)value2.obj).getDeftProp(), obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }

    // For unhandled true types, obj.l is not written.
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // The string fallback; an Exception drops through to the return below.
      return jsLessEqu(value1, JsDataOpt.toString(value2), obj);
    }
    catch(Exception e2)
    {
    }
    // obj keeps its earlier l.
    obj.type = 1;
    return obj;
  }

  /**
   * NaN compares false against both 0 and 1, so NaN<=true gives l=0.
   */
  public static HalcType jsLessEqu(double value1, boolean value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= (value2?(byte)1:(byte)0))?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The byte widens to double.
   */
  public static HalcType jsLessEqu(double value1, byte value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The int widens to double exactly.
   */
  public static HalcType jsLessEqu(double value1, int value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * The long is converted to double and may round above 2^53.
   */
  public static HalcType jsLessEqu(double value1, long value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * IEEE comparison: -0.0<=0.0 is true, giving l=1, and any NaN operand gives l=0.
   */
  public static HalcType jsLessEqu(double value1, double value2, HalcType obj) throws HalcExcep {

    obj.l = (value1 <= value2)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * String.valueOf renders NaN as "NaN", so a NaN left operand gives l=0 before the string is
   * examined. Unlike the other String overloads, the branches that do not recurse fall through to
   * the single return at the end.
   */
  public static HalcType jsLessEqu(double value1, String value2, HalcType obj) throws HalcExcep {

    if(    String.valueOf(value1).equals("NaN")
        || String.valueOf(value1).equals("-NaN")) {
      // A NaN left operand never reaches the string parsing.
      obj.l = 0;
      obj.type = 1;
    }
    else if(JsDataOpt.isNumberString(value2))
      return jsLessEqu(value1, JsDataOpt.getStringDoubleValue(value2), obj);
    else if("Infinity".equals(value2) || "+Infinity".equals(value2))
      return jsLessEqu(value1, Double.POSITIVE_INFINITY, obj);
    else if("-Infinity".equals(value2))
      return jsLessEqu(value1, Double.NEGATIVE_INFINITY, obj);
    else if(JsDataOpt.isNullString(value2))
      return jsLessEqu(value1, 0, obj);
    else {
      // Unrecognised text gives false.
      obj.l = 0;
      obj.type = 1;
    }
    // This return is shared by the NaN branch and the unrecognised-string branch.
    return obj;
  }

  /**
   * Same dispatch on value2; for true types 5 to 7 the comparison ends double against double.
   */
  public static HalcType jsLessEqu(double value1, HalcType value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value2)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    // The normalised boolean payload widens to double for the comparison.
    case 1:
      if(value2.l != 0)
        value2.l = 1;
      return jsLessEqu(value1, value2.l, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1, value2.l, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1, value2.d, obj);

    // The offset is subtracted as a long and the result widens to double in the double-long
    // overload.
    case 8:
      if(value2.type == 8) {
        return jsLessEqu(value1, (value2.l - 3600*8*1000), obj);
      }
      else
        return jsLessEqu(value1, value2.l, obj);

    // The obj text reaches the double-String overload, where its NaN check runs first.
    case 9:
      if(value2.obj == null)
        return jsLessEqu(value1, "", obj);
      return jsLessEqu(value1, value2.obj.toString(), obj);

    // Types 10 and 11 compare the double against 0; NaN gives 0.
    case 10:
    case 11:
      return jsLessEqu(value1, 0, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    // The stored type range 32..64 selects the string fallback; anything else throws code 23.
    case 13:
      if(value2.type >= 32 && value2.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(value1, ((HalcWrap)value2.obj).getDeftProp(), obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    // obj.l is not set for unhandled true types.
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // The string fallback; an Exception is discarded.
      return jsLessEqu(value1, JsDataOpt.toString(value2), obj);
    }
    catch(Exception e2)
    {
    }
    // Reached only after the fallback threw.
    obj.type = 1;
    return obj;
  }

  /**
   * Same string recognition as the right-hand cases, applied to the left operand; a string parsed
   * as 0.5 against true is 0.5<=1, giving l=1.
   */
  public static HalcType jsLessEqu(String value1, boolean value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value1))
      return jsLessEqu(JsDataOpt.getStringDoubleValue(value1), value2, obj);
    else if("Infinity".equals(value1) || "+Infinity".equals(value1))
      return jsLessEqu(Double.POSITIVE_INFINITY, value2, obj);
    else if("-Infinity".equals(value1))
      return jsLessEqu(Double.NEGATIVE_INFINITY, value2, obj);
    else if(JsDataOpt.isNullString(value1))
      return jsLessEqu(0, value2, obj);
    else {
      // An unrecognised left string gives 0.
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * The parsed double is compared with the byte widened to double.
   */
  public static HalcType jsLessEqu(String value1, byte value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value1))
      return jsLessEqu(JsDataOpt.getStringDoubleValue(value1), value2, obj);
    else if("Infinity".equals(value1) || "+Infinity".equals(value1))
      return jsLessEqu(Double.POSITIVE_INFINITY, value2, obj);
    else if("-Infinity".equals(value1))
      return jsLessEqu(Double.NEGATIVE_INFINITY, value2, obj);
    else if(JsDataOpt.isNullString(value1))
      return jsLessEqu(0, value2, obj);
    else {
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * A string JsDataOpt counts as null goes to the int-int overload as 0.
   */
  public static HalcType jsLessEqu(String value1, int value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value1))
      return jsLessEqu(JsDataOpt.getStringDoubleValue(value1), value2, obj);
    else if("Infinity".equals(value1) || "+Infinity".equals(value1))
      return jsLessEqu(Double.POSITIVE_INFINITY, value2, obj);
    else if("-Infinity".equals(value1))
      return jsLessEqu(Double.NEGATIVE_INFINITY, value2, obj);
    else if(JsDataOpt.isNullString(value1))
      return jsLessEqu(0, value2, obj);
    else {
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * A numeric left string meets the long through the double-long overload, so rounding above 2^53
   * applies.
   */
  public static HalcType jsLessEqu(String value1, long value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value1))
      return jsLessEqu(JsDataOpt.getStringDoubleValue(value1), value2, obj);
    else if("Infinity".equals(value1) || "+Infinity".equals(value1))
      return jsLessEqu(Double.POSITIVE_INFINITY, value2, obj);
    else if("-Infinity".equals(value1))
      return jsLessEqu(Double.NEGATIVE_INFINITY, value2, obj);
    else if(JsDataOpt.isNullString(value1))
      return jsLessEqu(0, value2, obj);
    else {
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * The parsed value and value2 meet in the double-double overload, so a NaN value2 gives l=0.
   */
  public static HalcType jsLessEqu(String value1, double value2, HalcType obj) throws HalcExcep {

    if(JsDataOpt.isNumberString(value1))
      return jsLessEqu(JsDataOpt.getStringDoubleValue(value1), value2, obj);
    else if("Infinity".equals(value1) || "+Infinity".equals(value1))
      return jsLessEqu(Double.POSITIVE_INFINITY, value2, obj);
    else if("-Infinity".equals(value1))
      return jsLessEqu(Double.NEGATIVE_INFINITY, value2, obj);
    else if(JsDataOpt.isNullString(value1))
      return jsLessEqu(0, value2, obj);
    else {
      obj.l = 0;
      obj.type = 1;
      return obj;
    }
  }

  /**
   * Compares by String.compareTo, character by character in UTF-16 code units, with no numeric
   * parsing; "10"<="9" gives l=1 because '1' precedes '9', and equal strings give l=1.
   */
  public static HalcType jsLessEqu(String value1, String value2, HalcType obj) throws HalcExcep {

    obj.l = (value1.compareTo(value2) <= 0)?1:0;
    obj.type = 1;
    return obj;
  }

  /**
   * Dispatches on value2 with the String on the left; numeric payloads go to the String-number
   * overloads, which parse value1, while obj text and the string fallback reach the lexicographic
   * String-String comparison.
   */
  public static HalcType jsLessEqu(String value1, HalcType value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value2)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    case 1:
      if(value2.l != 0)
        value2.l = 1;
      // The boolean payload becomes 1, and value1 is then parsed in the String-long overload.
      return jsLessEqu(value1, value2.l, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1, value2.l, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1, value2.d, obj);

    case 8:
      if(value2.type == 8) {
        return jsLessEqu(value1, (value2.l - 3600*8*1000), obj);
      }
      else
        return jsLessEqu(value1, value2.l, obj);

    // obj text is compared lexicographically with value1; "abc" against an obj whose toString() is
    // "abd" gives l=1.
    case 9:
      if(value2.obj == null)
        return jsLessEqu(value1, "", obj);
      return jsLessEqu(value1, value2.obj.toString(), obj);

    // Types 10 and 11 make value1 go through the String-int overload against 0.
    case 10:
    case 11:
      return jsLessEqu(value1, 0, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    // The stored type range 32..64 sends value2 to the lexicographic fallback; anything else
    // throws code 23.
    case 13:
      if(value2.type >= 32 && value2.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(value1, ((HalcWrap)value2.obj).getDeftProp(), obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    // obj.l stays as it was.
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // Both sides end up as text, so this comparison is lexicographic, not numeric.
      return jsLessEqu(value1, JsDataOpt.toString(value2), obj);
    }
    catch(Exception e2)
    {
    }
    // Reached only if the fallback threw.
    obj.type = 1;
    return obj;
  }

  /**
   * Mirrors the value2 dispatch but unpacks value1, the left operand, by its true type, keeping
   * the boolean on the right.
   */
  public static HalcType jsLessEqu(HalcType value1, boolean value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value1)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    case 1:
      // A non-zero l on value1 is overwritten with 1, so value1 stays changed for the caller.
      if(value1.l != 0)
        value1.l = 1;
      return jsLessEqu(value1.l, value2, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1.l, value2, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1.d, value2, obj);

    case 8:
      // With type 8 and l=28,800,000, the left side is 0, and 0<=false gives l=1.
      if(value1.type == 8) {
        return jsLessEqu(value1.l - 3600*8*1000, value2, obj);
      }
      else return jsLessEqu(value1.l, value2, obj);

    // A null obj is replaced by the empty string; otherwise its text reaches the String-boolean
    // overload.
    case 9:
      if(value1.obj == null)
        return jsLessEqu("", value2, obj);
      return jsLessEqu(value1.obj.toString(), value2, obj);

    // Types 10 and 11 become a left operand of 0, so 0<=false gives l=1.
    case 10:
    case 11:
      return jsLessEqu(0, value2, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    case 13:
      // Stored types 32..64 go to the string fallback; others throw code 23.
      if(value1.type >= 32 && value1.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // The default property becomes the left operand; any failure is turned into code 25.
    case 32:
      try {
        return jsLessEqu(((HalcWrap)value1.obj).getDeftProp(), value2, obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    // For unhandled true types, l keeps its prior value.
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // value1 is rendered as text and parsed again in the String-boolean overload.
      return jsLessEqu(JsDataOpt.toString(value1), value2, obj);
    }
    catch(Exception e2)
    {
    }
    obj.type = 1;
    return obj;
  }

  /**
   * Unpacks value1 by its true type with the byte on the right.
   */
  public static HalcType jsLessEqu(HalcType value1, byte value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value1)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    case 1:
      // value1.l is normalised in place before the long-byte comparison.
      if(value1.l != 0)
        value1.l = 1;
      return jsLessEqu(value1.l, value2, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1.l, value2, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1.d, value2, obj);

    case 8:
      // The offset is applied only for stored type 8, not for other types that map to 8.
      if(value1.type == 8) {
        return jsLessEqu(value1.l - 3600*8*1000, value2, obj);
      }
      else return jsLessEqu(value1.l, value2, obj);

    // A null obj yields the empty string as the left operand.
    case 9:
      if(value1.obj == null)
        return jsLessEqu("", value2, obj);
      return jsLessEqu(value1.obj.toString(), value2, obj);

    case 10:
    case 11:
      return jsLessEqu(0, value2, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    case 13:
      // The stored type range test decides between the fallback and code 23.
      if(value1.type >= 32 && value1.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(((HalcWrap)value1.obj).getDeftProp(), value2, obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // The string fallback; an Exception drops through.
      return jsLessEqu(JsDataOpt.toString(value1), value2, obj);
    }
    catch(Exception e2)
    {
    }
    obj.type = 1;
    return obj;
  }

  /**
   * Unpacks value1 with an int on the right; integral payloads compare in the long-int overload.
   */
  public static HalcType jsLessEqu(HalcType value1, int value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value1)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    case 1:
      // Normalising l to 1 changes value1 itself.
      if(value1.l != 0)
        value1.l = 1;
      return jsLessEqu(value1.l, value2, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1.l, value2, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1.d, value2, obj);

    case 8:
      // Long arithmetic keeps the offset exact before widening.
      if(value1.type == 8) {
        return jsLessEqu(value1.l - 3600*8*1000, value2, obj);
      }
      else return jsLessEqu(value1.l, value2, obj);

    // obj text is compared through the String-int overload.
    case 9:
      if(value1.obj == null)
        return jsLessEqu("", value2, obj);
      return jsLessEqu(value1.obj.toString(), value2, obj);

    // Types 10 and 11 compare 0 with value2, so 0<=-1 gives l=0.
    case 10:
    case 11:
      return jsLessEqu(0, value2, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    case 13:
      // Stored types 32..64 go to the fallback; others throw code 23.
      if(value1.type >= 32 && value1.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(((HalcWrap)value1.obj).getDeftProp(), value2, obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // value1 is turned into text and parsed again against the int.
      return jsLessEqu(JsDataOpt.toString(value1), value2, obj);
    }
    catch(Exception e2)
    {
    }
    obj.type = 1;
    return obj;
  }

  /**
   * Unpacks value1 with a long on the right; the d payloads of types 5 to 7 meet it in the
   * double-long overload.
   */
  public static HalcType jsLessEqu(HalcType value1, long value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value1)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    case 1:
      // The in-place normalisation applies to value1 here.
      if(value1.l != 0)
        value1.l = 1;
      return jsLessEqu(value1.l, value2, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1.l, value2, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1.d, value2, obj);

    case 8:
      // Type 8 compares the offset-adjusted l as a long.
      if(value1.type == 8) {
        return jsLessEqu(value1.l - 3600*8*1000, value2, obj);
      }
      else return jsLessEqu(value1.l, value2, obj);

    // The obj text is parsed by the String-long overload.
    case 9:
      if(value1.obj == null)
        return jsLessEqu("", value2, obj);
      return jsLessEqu(value1.obj.toString(), value2, obj);

    case 10:
    case 11:
      return jsLessEqu(0, value2, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    case 13:
      // The range check on the stored type selects the fallback or code 23.
      if(value1.type >= 32 && value1.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(((HalcWrap)value1.obj).getDeftProp(), value2, obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // The string fallback; an Exception is discarded.
      return jsLessEqu(JsDataOpt.toString(value1), value2, obj);
    }
    catch(Exception e2)
    {
    }
    obj.type = 1;
    return obj;
  }

  /**
   * Unpacks value1 with a double on the right; a NaN value2 makes every numeric branch give l=0.
   */
  public static HalcType jsLessEqu(HalcType value1, double value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value1)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    case 1:
      // value1.l is forced to 1 when non-zero.
      if(value1.l != 0)
        value1.l = 1;
      return jsLessEqu(value1.l, value2, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1.l, value2, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1.d, value2, obj);

    case 8:
      // The adjusted long widens to double in the long-double overload.
      if(value1.type == 8) {
        return jsLessEqu(value1.l - 3600*8*1000, value2, obj);
      }
      else return jsLessEqu(value1.l, value2, obj);

    // The obj text reaches the String-double overload.
    case 9:
      if(value1.obj == null)
        return jsLessEqu("", value2, obj);
      return jsLessEqu(value1.obj.toString(), value2, obj);

    case 10:
    case 11:
      return jsLessEqu(0, value2, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    case 13:
      // Stored types 32..64 use the fallback; others throw code 23.
      if(value1.type >= 32 && value1.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(((HalcWrap)value1.obj).getDeftProp(), value2, obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // The string fallback; an Exception drops through.
      return jsLessEqu(JsDataOpt.toString(value1), value2, obj);
    }
    catch(Exception e2)
    {
    }
    obj.type = 1;
    return obj;
  }

  /**
   * Unpacks value1 with a String on the right; numeric payloads make the number-String overloads
   * parse value2, while obj text and the fallback give a lexicographic comparison.
   */
  public static HalcType jsLessEqu(HalcType value1, String value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value1)) {

    case 0:
      obj.l = 0;
      obj.type = 1;
      return obj;

    case 1:
      // The normalised boolean payload meets value2 in the long-String overload.
      if(value1.l != 0)
        value1.l = 1;
      return jsLessEqu(value1.l, value2, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1.l, value2, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1.d, value2, obj);

    case 8:
      // The adjusted l is compared with the number parsed from value2.
      if(value1.type == 8) {
        return jsLessEqu(value1.l - 3600*8*1000, value2, obj);
      }
      else return jsLessEqu(value1.l, value2, obj);

    // Both sides are text here, so the comparison is lexicographic.
    case 9:
      if(value1.obj == null)
        return jsLessEqu("", value2, obj);
      return jsLessEqu(value1.obj.toString(), value2, obj);

    case 10:
    case 11:
      return jsLessEqu(0, value2, obj);

    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    case 13:
      // The stored type range picks the fallback or code 23.
      if(value1.type >= 32 && value1.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(((HalcWrap)value1.obj).getDeftProp(), value2, obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // Text against text, compared lexicographically.
      return jsLessEqu(JsDataOpt.toString(value1), value2, obj);
    }
    catch(Exception e2)
    {
    }
    obj.type = 1;
    return obj;
  }

  /**
   * Unpacks only value1 here; the overload it chooses then unpacks value2 with its own switch, so
   * a pair of HalcTypes passes through two dispatches. A left operand of true type 2 with a right
   * operand of type 5 goes through jsLessEqu(long, HalcType) to jsLessEqu(long, double).
   */
  public static HalcType jsLessEqu(HalcType value1, HalcType value2, HalcType obj) throws HalcExcep {

    switch(PublicOpt.getTrueType(value1)) {

    // A left operand of true type 0 gives false before value2 is examined, so value2 types that
    // would throw never do in this case.
    case 0:
      obj.l = 0;
      obj.type = 1;
      obj.type = 1;
      return obj;

    case 1:
      // value1 is normalised in place, and value2 is then unpacked by the long-HalcType overload.
      if(value1.l != 0)
        value1.l = 1;
      return jsLessEqu(value1.l, value2, obj);

    case 2:
    case 3:
    case 4:
      return jsLessEqu(value1.l, value2, obj);

    case 5:
    case 6:
    case 7:
      return jsLessEqu(value1.d, value2, obj);

    case 8:
      // The adjusted l is carried into the long-HalcType dispatch.
      if(value1.type == 8) {
        return jsLessEqu(value1.l - 3600*8*1000, value2, obj);
      }
      else return jsLessEqu(value1.l, value2, obj);

    // value1's text is paired with value2 through the String-HalcType dispatch.
    case 9:
      if(value1.obj == null)
        return jsLessEqu("", value2, obj);
      return jsLessEqu(value1.obj.toString(), value2, obj);

    // Types 10 and 11 make the left operand 0 for the int-HalcType dispatch.
    case 10:
    case 11:
      return jsLessEqu(0, value2, obj);

    // These throws for value1 happen before value2 is looked at.
    case 12:
      throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");

    case 13:
      if(value1.type >= 32 && value1.type <= 64)
        break;
      throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

    case 14:
    case 16:
      break;

    case 17:
      throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

    // A failing cast or getDeftProp call becomes code 25.
    case 32:
      try {
        return jsLessEqu(((HalcWrap)value1.obj).getDeftProp(), value2, obj);
      }
      catch(Exception e) {
        throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
      }
      
    default:
      obj.type = 1;
      return obj;
    }

    // the remaining types are compared by their string value
    try
    {
      // value1's text goes to the String-HalcType dispatch, which then unpacks value2.
      return jsLessEqu(JsDataOpt.toString(value1), value2, obj);
    }
    catch(Exception e2)
    {
    }
    // Reached only if the fallback threw; l is left as it was.
    obj.type = 1;
    return obj;
  }
}
