/*
 * Computes the script runtime's remainder operator for all 49 pairings of boolean, long, byte,
 * int, double, String and HalcType operands. Each result goes into the caller's HalcType, and that
 * same object is returned. Primitive pairs use Java's % directly. A zero, NaN or false divisor
 * gives d = NaN with type 7. Otherwise a whole remainder usually goes to l with type 4 and a
 * fractional one to d with type 7. Strings are turned into numbers through JsDataOpt and passed to
 * the numeric overloads. HalcType operands are sorted by PublicOpt.getTrueType: they are unpacked
 * into the matching primitive, rejected with a HalcExcep, or resolved through HalcWrap.getDeftProp
 * and passed back in recursively.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * The class has no fields, so calls share no state. Which overload runs depends only on the static
 * Java types of the two operands. An int literal such as 0 passed on re-dispatch therefore selects
 * an int overload.
 */
public class JsMod
{
	/**
	 * All work is done by static methods, so an instance carries nothing.
	 */
	public JsMod()
	{
		
	}
  /**
   * The boolean dividend becomes 1 or 0 before a long %. The remainder takes the sign of the
   * dividend, so true % -5 gives 1 and false % 7 gives 0. Its magnitude never exceeds 1, so no
   * int-range test is made and type 4 is always used.
   */
  public static HalcType jsMod(boolean leftop,long rightop,HalcType result) throws HalcExcep
  {
    // A zero divisor must be caught here because integer % by zero would throw ArithmeticException
    // instead of producing NaN.
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=(leftop?1:0)%rightop;result.type=4;return result;
  }
  /**
   * A true divisor means 1, and any integer % 1 is 0, so the only outcomes are NaN for false and l
   * = 0 for true.
   */
  public static HalcType jsMod(boolean leftop,boolean rightop,HalcType result) throws HalcExcep
  {
    if(!rightop)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=0;result.type=4;return result;
  }		
  /**
   * A byte divisor follows the same rule as the long overload: zero gives NaN, otherwise 1 or 0 %
   * rightop goes to l.
   */
  public static HalcType jsMod(boolean leftop,byte rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=(leftop?1:0)%rightop;result.type=4;return result;
  }
  /**
   * An int divisor behaves the same way; true % 3 gives 1 and false % 3 gives 0, both as type 4.
   */
  public static HalcType jsMod(boolean leftop,int rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=(leftop?1:0)%rightop;result.type=4;return result;
  }
  public static HalcType jsMod(boolean leftop,double rightop,HalcType result) throws HalcExcep
  {
    // NaN never equals itself under ==, so NaN is detected by comparing Double.toString's text
    // with "NaN".
    if(rightop==0||String.valueOf(rightop).equals("NaN")||String.valueOf(rightop).equals("-NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    else if(rightop==Double.NEGATIVE_INFINITY||rightop==Double.POSITIVE_INFINITY)
    {
      // A finite dividend modulo ±Infinity is the dividend itself, so the result is 1 or 0 as type
      // 4.
      result.l=(leftop?1:0);result.type=4;return result;
    }
    // Examples: 1 % 0.5 is 0.0 and gives l = 0; 1 % 0.75 is 0.25 and gives d with type 7; 1 % 2.5
    // is 1.0 and gives l = 1.
    double d=(leftop?1:0)%rightop;
    // A whole remainder moves to l only when it also lies within int range; larger whole values
    // stay in d as type 7.
    if(d==(long)d&&d>=Integer.MIN_VALUE&&d<=Integer.MAX_VALUE) {result.l=(long)d;result.type=4;return result;}
    else {result.d=d;result.type=7;return result;}
  }
  /**
   * This overload has no isNullString branch. A string that isNumberString rejects and that is not
   * an exact Infinity spelling yields NaN.
   */
  public static HalcType jsMod(boolean leftop,String rightop,HalcType result) throws HalcExcep
  {
    if(JsDataOpt.isNumberString(rightop)) return jsMod(leftop,JsDataOpt.getStringDoubleValue(rightop),result);
    else if("Infinity".equals(rightop) || "+Infinity".equals(rightop)) return jsMod(leftop,Double.POSITIVE_INFINITY,result);
    else if("-Infinity".equals(rightop)) return jsMod(leftop,Double.NEGATIVE_INFINITY,result);
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }

  /**
   *Dispatches on the true type of the HalcType operand; wrapped objects
   *are resolved through their default property.
   */
  public static HalcType jsMod(boolean leftop,HalcType rightop,HalcType result) throws HalcExcep
  {
    // How each true-type code is handled for the divisor: 0 gives NaN; 1 becomes a boolean from l
    // != 0; 2–4 pass l; 5–7 pass d; 8 passes l; 9 passes obj as text; 10 and 11 give NaN; 12 and
    // 17 throw; 13 (when allowed), 14, 16 and 32 leave the switch to be unwrapped.
    switch(PublicOpt.getTrueType(rightop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod(leftop,(rightop.l==0?false:true),result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop,rightop.l,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop,rightop.d,result);
    case 8:
      // The constant 28800000 is subtracted only when the raw type field is exactly 8; other raw
      // types that getTrueType maps to 8 pass l as is. With l = 28800005 and type 8, true % 5 is
      // computed, giving l = 1.
      if(rightop.type==8)
       return jsMod(leftop,(rightop.l-28800000),result);
      else return jsMod(leftop,rightop.l,result);
    case 9:
      // A null obj is passed as the empty string, and the boolean/String overload decides what
      // that means.
      if(rightop.obj==null) return jsMod(leftop,"",result);
      else return jsMod(leftop,rightop.obj.toString(),result);
    case 10:
    case 11:
      result.d=Double.NaN;result.type=7;return result;
    case 12:
      // Kind 12 aborts with HalcExcep code 22 instead of computing anything.
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      // Kind 13 is unwrapped only when the raw type field lies in 32..64 inclusive; any other raw
      // type raises code 23.
      if( rightop.type>=32&&rightop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      // These kinds skip every return in the switch and fall through to the default-property
      // lookup below.
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      // Unlisted kinds return result untouched, so it keeps whatever d, l and type it held on
      // entry.
      return result;
    }
    try
    {
      // obj is cast to HalcWrap and its default property is fed back into jsMod. The overload
      // chosen depends on getDeftProp's declared return type.
      return jsMod(leftop,((HalcWrap)rightop.obj).getDeftProp(),result);
    }
    catch(Exception e)
    {
      // Any Exception raised inside the try, whether by the cast, getDeftProp or the recursive
      // call, is replaced by HalcExcep code 25, and the original cause is not attached.
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
  /**
   * Both operands stay long for %. The result is widened to double only for the whole-number and
   * range test.
   */
  public static HalcType jsMod(long leftop,long rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    // 7 % -3 is 1, because the sign follows the dividend, and goes to l with type 4. 5000000000 %
    // 6000000000 is 5000000000, which is outside int range and so goes to d with type 7.
    double d=leftop%rightop;
    if(d==(long)d&&d>=Integer.MIN_VALUE&&d<=Integer.MAX_VALUE) {result.l=(long)d;result.type=4;return result;}
    else {result.d=d;result.type=7;return result;}
  }
	
  /**
   * A true divisor is 1, and every long % 1 is 0.
   */
  public static HalcType jsMod(long leftop,boolean rightop,HalcType result) throws HalcExcep
  {
    if(!rightop)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=0;result.type=4;return result;
  }
  /**
   * The byte divisor is promoted to long. The remainder's magnitude stays below |rightop| ≤ 128,
   * so the range test always passes and type 4 is the only non-NaN outcome.
   */
  public static HalcType jsMod(long leftop,byte rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    double d=leftop%rightop;
    if(d==(long)d&&d>=Integer.MIN_VALUE&&d<=Integer.MAX_VALUE) {result.l=(long)d;result.type=4;return result;}
    else {result.d=d;result.type=7;return result;}
  }
  /**
   * With an int divisor the remainder's magnitude is below |rightop| ≤ 2^31, so it always fits an
   * int. -10000000000 % 7 gives -2 as type 4.
   */
  public static HalcType jsMod(long leftop,int rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    double d=leftop%rightop;
    if(d==(long)d&&d>=Integer.MIN_VALUE&&d<=Integer.MAX_VALUE) {result.l=(long)d;result.type=4;return result;}
    else {result.d=d;result.type=7;return result;}
  }
  /**
   * Infinite divisors need no special case here because % already returns the dividend for them.
   */
  public static HalcType jsMod(long leftop,double rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0||String.valueOf(rightop).equals("NaN")||String.valueOf(rightop).equals("-NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    else
    {
      // leftop is converted to double before %. So 7 % Infinity gives 7.0, stored as l = 7; 7 %
      // 2.5 gives 2.0, also type 4; 7 % 0.3 leaves a fraction in d.
      double res=(double)leftop%rightop;
      // Unlike the double-dividend overloads, this one also checks int range, so 3000000000 %
      // Infinity lands in d as type 7.
      if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE) {result.l=(long)res;result.type=4;return result;}
      else {result.d=res;result.type=7;return result;}
    }
  }
  public static HalcType jsMod(long leftop,String rightop,HalcType result) throws HalcExcep
  {
    // Number strings go to jsMod(long,double). A null string becomes an int 0 divisor and so
    // yields NaN. The Infinity spellings are exact, case-sensitive matches.
    if(JsDataOpt.isNumberString(rightop)) return jsMod(leftop,JsDataOpt.getStringDoubleValue(rightop),result);
    else if(JsDataOpt.isNullString(rightop)) return jsMod(leftop,0,result);
    else if(rightop.equals("Infinity") || rightop.equals("+Infinity")) return jsMod(leftop,Double.POSITIVE_INFINITY,result);
    else if(rightop.equals("-Infinity")) return jsMod(leftop,Double.NEGATIVE_INFINITY,result);
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
	public static HalcType jsMod(long leftop,HalcType rightop,HalcType result) throws HalcExcep
	{
    // Kinds 10 and 11 as a divisor give NaN at once, whereas the HalcType-dividend overloads treat
    // the same kinds as a dividend of 0.
    switch(PublicOpt.getTrueType(rightop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod(leftop,(rightop.l==0?false:true),result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop,rightop.l,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop,rightop.d,result);
    case 8:
      if(rightop.type==8)
       return jsMod(leftop,(rightop.l-28800000),result);
      else return jsMod(leftop,rightop.l,result);
    case 9:
      if(rightop.obj==null) return jsMod(leftop,"",result);
      else return jsMod(leftop,rightop.obj.toString(),result);
    case 10:
    case 11:
      result.d=Double.NaN;result.type=7;return result;
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( rightop.type>=32&&rightop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      // Whatever the default property resolves to is divided into the unchanged long dividend by
      // the overload matching its static type.
      return jsMod(leftop,((HalcWrap)rightop.obj).getDeftProp(),result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }

		 
	}
  /**
   * The magnitude of byte % long never exceeds that of the byte, so type 4 is used without a range
   * test. -7 % 3 gives -1.
   */
  public static HalcType jsMod(byte leftop,long rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=leftop%rightop;result.type=4;return result;
  }
  /**
   * A true divisor leaves every byte % 1 at 0, so no arithmetic is done.
   */
  public static HalcType jsMod(byte leftop,boolean rightop,HalcType result) throws HalcExcep
  {
    if(!rightop)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=0;result.type=4;return result;
  }
	/**
	 * Both bytes are promoted to int. -128 % -1 gives 0 with no exception, so only the zero
	 * divisor needs a guard.
	 */
	public static HalcType jsMod(byte leftop,byte rightop,HalcType result) throws HalcExcep
	{
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=leftop%rightop;result.type=4;return result;
		 
	}
	/**
	 * The byte is promoted to int; for example 100 % -7 is 2, stored as type 4.
	 */
	public static HalcType jsMod(byte leftop,int rightop,HalcType result) throws HalcExcep
	{
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=leftop%rightop;result.type=4;return result;
		 
	}
  public static HalcType jsMod(byte leftop,double rightop,HalcType result) throws HalcExcep
  {
    // ±Infinity is not screened out, because % keeps the dividend: 5 % -Infinity gives 5.0, stored
    // as l = 5.
    if(rightop==0||String.valueOf(rightop).equals("NaN")||String.valueOf(rightop).equals("-NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    else
    {
      // -7 % 2.5 is -2.0 and gives l = -2; -7 % 2.25 is -0.25 and goes to d.
      double d=leftop%rightop;
      if(d==(long)d&&d>=Integer.MIN_VALUE&&d<=Integer.MAX_VALUE) {result.l=(long)d;result.type=4;return result;}
      else {result.d=d;result.type=7;return result;}
    }
  }
  /**
   * The byte dividend is kept as a byte on every re-dispatch, so parsed divisors reach
   * jsMod(byte,double) or jsMod(byte,int).
   */
  public static HalcType jsMod(byte leftop,String rightop,HalcType result) throws HalcExcep
  {
    if(JsDataOpt.isNumberString(rightop)) return jsMod(leftop,JsDataOpt.getStringDoubleValue(rightop),result);
    else if(JsDataOpt.isNullString(rightop)) return jsMod(leftop,0,result);
    else if(rightop.equals("Infinity") || rightop.equals("+Infinity")) return jsMod(leftop,Double.POSITIVE_INFINITY,result);
    else if(rightop.equals("-Infinity")) return jsMod(leftop,Double.NEGATIVE_INFINITY,result);
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
	/**
	*在基础类别不支持,而且包含Halc类别(如java对象等)时，需要解析，取出基础类
	*/
	public static HalcType jsMod(byte leftop,HalcType rightop,HalcType result) throws HalcExcep
	{
    // The dispatch matches the other HalcType-divisor overloads. Only the static type of leftop
    // differs, and that keeps the byte overloads selected after unpacking.
    switch(PublicOpt.getTrueType(rightop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod(leftop,(rightop.l==0?false:true),result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop,rightop.l,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop,rightop.d,result);
    case 8:
      if(rightop.type==8)
       return jsMod(leftop,(rightop.l-28800000),result);
      else return jsMod(leftop,rightop.l,result);
    case 9:
      if(rightop.obj==null) return jsMod(leftop,"",result);
      else return jsMod(leftop,rightop.obj.toString(),result);
    case 10:
    case 11:
      result.d=Double.NaN;result.type=7;return result;
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( rightop.type>=32&&rightop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      // The default property is re-dispatched with the byte dividend unchanged; failures become
      // code 25 below.
      return jsMod(leftop,((HalcWrap)rightop.obj).getDeftProp(),result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }

	}
	
  /**
   * An int dividend keeps the remainder within int range, so the long result is stored as type 4
   * without a check.
   */
  public static HalcType jsMod(int leftop,long rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=leftop%rightop;result.type=4;return result;
  }
	
  /**
   * A true divisor is 1, so the result is always 0.
   */
  public static HalcType jsMod(int leftop,boolean rightop,HalcType result) throws HalcExcep
  {
    if(!rightop)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=0;result.type=4;return result;
  }
	public static HalcType jsMod(int leftop,byte rightop,HalcType result) throws HalcExcep
	{
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=leftop%rightop;result.type=4;return result;
		 
	}
	/**
	 * Integer.MIN_VALUE % -1 is 0 in Java, so the zero divisor is the only case that needs
	 * handling.
	 */
	public static HalcType jsMod(int leftop,int rightop,HalcType result) throws HalcExcep
	{
    if(rightop==0)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    result.l=leftop%rightop;result.type=4;return result;
	}
  /**
   * The int dividend is widened to double. For example, 9 % 2.5 is 1.5 and goes to d with type 7,
   * while 9 % 4.5 is 0.0 and gives l = 0.
   */
  public static HalcType jsMod(int leftop,double rightop,HalcType result) throws HalcExcep
  {
    if(rightop==0||String.valueOf(rightop).equals("NaN")||String.valueOf(rightop).equals("-NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    else
    {
      double d=leftop%rightop;
      if(d==(long)d&&d>=Integer.MIN_VALUE&&d<=Integer.MAX_VALUE) {result.l=(long)d;result.type=4;return result;}
      else {result.d=d;result.type=7;return result;}
    }
  }
  /**
   * A null-string divisor becomes int 0 and reaches jsMod(int,int), where it yields NaN.
   */
  public static HalcType jsMod(int leftop,String rightop,HalcType result) throws HalcExcep
  {
    if(JsDataOpt.isNumberString(rightop)) return jsMod(leftop,JsDataOpt.getStringDoubleValue(rightop),result);
    else if(JsDataOpt.isNullString(rightop)) return jsMod(leftop,0,result);
    else if(rightop.equals("Infinity") || rightop.equals("+Infinity")) return jsMod(leftop,Double.POSITIVE_INFINITY,result);
    else if(rightop.equals("-Infinity")) return jsMod(leftop,Double.NEGATIVE_INFINITY,result);
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
  /**
   * After unpacking, kind 1 reaches jsMod(int,boolean) and kinds 2–4 reach jsMod(int,long). A
   * wrapped divisor is resolved before any arithmetic.
   */
  public static HalcType jsMod(int leftop,HalcType rightop,HalcType result) throws HalcExcep
  {
    switch(PublicOpt.getTrueType(rightop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod(leftop,(rightop.l==0?false:true),result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop,rightop.l,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop,rightop.d,result);
    case 8:
      if(rightop.type==8) return jsMod(leftop,(rightop.l-28800000),result);
      else return jsMod(leftop,rightop.l,result);
    case 9:
      if(rightop.obj==null) return jsMod(leftop,"",result);
      else return jsMod(leftop,rightop.obj.toString(),result);
    case 10:
    case 11:
      result.d=Double.NaN;result.type=7;return result;
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( rightop.type>=32&&rightop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      return jsMod(leftop,((HalcWrap)rightop.obj).getDeftProp(),result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
	
  public static HalcType jsMod(double leftop,long rightop,HalcType result) throws HalcExcep
  {
    // A NaN dividend is rejected before the divisor is looked at. An infinite dividend is not
    // rejected here.
    if(String.valueOf(leftop).equals("NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
		// Infinity % 4 yields NaN, which fails res == (long) res because NaN is unequal to 0. It
		// is therefore stored in d as type 7.
		if(rightop==0)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
    else
    {
      double res=leftop%rightop;
      // 9.0 % 4 is 1.0 and gives l = 1. 7.5 % 2 is 1.5 and goes to d. 3e9 % 4e9 is 3e9, whole but
      // above Integer.MAX_VALUE, so it also goes to d.
      if(res==(long)res&&res>=Integer.MIN_VALUE&&res<=Integer.MAX_VALUE) {result.l=(long)res;result.type=4;return result;}
      else {result.d=res;result.type=7;return result;}
    }
  }
	 
	public static HalcType jsMod(double leftop,boolean rightop,HalcType result) throws HalcExcep
	{
    if(String.valueOf(leftop).equals("NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
		if(!rightop)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
    else
    {
      // A true divisor is 1.0, so the result is leftop's fractional part with its sign: 5.75 gives
      // 0.75 and -2.5 gives -0.5.
      double res=leftop%(double)(rightop?1:0);
      // Because |res| < 1, the whole-number branch is taken only when the remainder is 0, as for
      // 4.0.
      if(res==(long)res){result.l=(long)res;result.type=4;return result;}
      else {result.d=res;result.type=7;return result;}
    }
	}
  public static HalcType jsMod(double leftop,byte rightop,HalcType result) throws HalcExcep
  {
    if(String.valueOf(leftop).equals("NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
		if(rightop==0)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
		else
		{
      // The remainder's magnitude is below |rightop| ≤ 128 for finite dividends, so no range test
      // is needed. 10.0 % 3 gives l = 1 and -7.5 % 2 gives d = -1.5.
      double res=leftop%(double)rightop;
      if(res==(long)res){result.l=(long)res;result.type=4;return result;}
      else {result.d=res;result.type=7;return result;}
		}
	}
	public static HalcType jsMod(double leftop,int rightop,HalcType result) throws HalcExcep
	{
    if(String.valueOf(leftop).equals("NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
		if(rightop==0)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
		else
		{
      // This overload always uses type 7, even for whole remainders. 10.0 % 3 gives d = 1.0 here,
      // whereas jsMod(double,byte) gives l = 1 with type 4.
      double res=leftop%rightop;
      result.d=res;result.type=7;return result;
		}

	}
  public static HalcType jsMod(double leftop,double rightop,HalcType result) throws HalcExcep
  {
    if(String.valueOf(leftop).equals("NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    // Both operands are screened: a NaN dividend was handled above, and a zero or NaN divisor is
    // handled here.
    if(rightop==0||String.valueOf(rightop).equals("NaN")||String.valueOf(rightop).equals("-NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    else
    {
      // No int-range test is made here. 1e10 % 3e10 is whole and becomes l = 10000000000 with type
      // 4; 5 % Infinity stays 5 and gives l = 5.
      double res=leftop%rightop;
      if(res==(long)res){result.l=(long)res;result.type=4;return result;}
      else {result.d=res;result.type=7;return result;}
    }
  }
  public static HalcType jsMod(double leftop,String rightop,HalcType result) throws HalcExcep
  {
    if(String.valueOf(leftop).equals("NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    // In this overload the null-string check comes before the number check. It routes to
    // jsMod(double,int) with 0, which yields NaN.
    if(JsDataOpt.isNullString(rightop)) return jsMod(leftop,0,result);
    else if(JsDataOpt.isNumberString(rightop)) return jsMod(leftop,JsDataOpt.getStringDoubleValue(rightop),result);
    else if(rightop.equals("Infinity") || rightop.equals("+Infinity")) return jsMod(leftop,Double.POSITIVE_INFINITY,result);
    else if(rightop.equals("-Infinity")) return jsMod(leftop,Double.NEGATIVE_INFINITY,result);
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
	/**
	 * Kind 1 reaches jsMod(double,boolean), so a non-zero l gives the dividend's signed fractional
	 * part.
	 */
	public static HalcType jsMod(double leftop,HalcType rightop,HalcType result) throws HalcExcep
	{
    switch(PublicOpt.getTrueType(rightop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod(leftop,(rightop.l==0?false:true),result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop,rightop.l,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop,rightop.d,result);
    case 8:
      if(rightop.type==8)
       return jsMod(leftop,(rightop.l-28800000),result);
      else return jsMod(leftop,rightop.l,result);
    case 9:
      if(rightop.obj==null) return jsMod(leftop,"",result);
      else return jsMod(leftop,rightop.obj.toString(),result);
    case 10:
    case 11:
      result.d=Double.NaN;result.type=7;return result;
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( rightop.type>=32&&rightop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      return jsMod(leftop,((HalcWrap)rightop.obj).getDeftProp(),result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
  public static HalcType jsMod(String leftop,long rightop,HalcType result) throws HalcExcep
  {
    // A null-string dividend becomes int 0 and goes to jsMod(int,long): 0 % 5 gives l = 0, and 0 %
    // 0 gives NaN. There is no Infinity-spelling branch for the dividend here.
    if(JsDataOpt.isNullString(leftop))
    {
      return JsMod.jsMod(0,rightop,result);
    }
    else if(JsDataOpt.isNumberString(leftop))
    {
      // A number-string dividend is converted to double, so the NaN and infinite-dividend rules of
      // jsMod(double,long) apply.
      return JsMod.jsMod(JsDataOpt.getStringDoubleValue(leftop),rightop,result);
    }
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
  public static HalcType jsMod(String leftop,boolean rightop,HalcType result) throws HalcExcep
  {
    // The false divisor is rejected first, so any dividend paired with false, numeric or not,
    // gives NaN.
    if(!rightop)
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    else if(JsDataOpt.isNullString(leftop))
    {
      // A null-string dividend with a true divisor gives 0 directly, without any parsing.
      result.l=0;result.type=4;return result;
    }
    else if(JsDataOpt.isNumberString(leftop))
    {
      return JsMod.jsMod(JsDataOpt.getStringDoubleValue(leftop),rightop,result);
    }
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
  public static HalcType jsMod(String leftop,byte rightop,HalcType result) throws HalcExcep
  {
    // A null string becomes int 0 and reaches jsMod(int,byte); a number string reaches
    // jsMod(double,byte).
    if(JsDataOpt.isNullString(leftop))
    {
      return JsMod.jsMod(0,rightop,result);
    }
    else if(JsDataOpt.isNumberString(leftop))
    {
      return JsMod.jsMod(JsDataOpt.getStringDoubleValue(leftop),rightop,result);
    }
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
  public static HalcType jsMod(String leftop,int rightop,HalcType result) throws HalcExcep
  {
    if(JsDataOpt.isNullString(leftop))
    {
      // A null string becomes int 0 and goes through jsMod(int,int), giving type 4. A number
      // string goes through jsMod(double,int), which always yields type 7.
      return JsMod.jsMod(0,rightop,result);
    }
    else if(JsDataOpt.isNumberString(leftop))
    {
      return JsMod.jsMod(JsDataOpt.getStringDoubleValue(leftop),rightop,result);
    }
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
  public static HalcType jsMod(String leftop,double rightop,HalcType result) throws HalcExcep
  {
    // The divisor is screened before the dividend is parsed, so a zero divisor gives NaN even for
    // text that is not a number.
    if(rightop==0||String.valueOf(rightop).equals("NaN"))
    {
      result.d=Double.NaN;result.type=7;return result;
    }
    else if(JsDataOpt.isNullString(leftop))
    {
      // A null-string dividend short-circuits to l = 0 without using the divisor, including when
      // the divisor is infinite.
      result.l=0;result.type=4;return result;
    }
    else if(JsDataOpt.isNumberString(leftop))
    {
      return JsMod.jsMod(JsDataOpt.getStringDoubleValue(leftop),rightop,result);
    }
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
  public static HalcType jsMod(String leftop,String rightop,HalcType result) throws HalcExcep
  {
    if(JsDataOpt.isNullString(leftop))
    {
      // A null-string dividend is replaced by "0" before the number-string test. The divisor
      // string is then parsed by jsMod(double,String).
      leftop="0";
    }
    if(JsDataOpt.isNumberString(leftop))
    {
      return JsMod.jsMod(JsDataOpt.getStringDoubleValue(leftop),rightop,result);
    }
    else
    {
      result.d=Double.NaN;result.type=7;return result;
    }
  }
  public static HalcType jsMod(String leftop,HalcType rightop,HalcType result) throws HalcExcep
  {
    // The String dividend is passed through unchanged, so the String-dividend overloads decide how
    // it is parsed once the divisor's kind is known.
    switch(PublicOpt.getTrueType(rightop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod(leftop,(rightop.l==0?false:true),result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop,rightop.l,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop,rightop.d,result);
    case 8:
      if(rightop.type==8)
       return jsMod(leftop,(rightop.l-28800000),result);
      else return jsMod(leftop,rightop.l,result);
    case 9:
      if(rightop.obj==null) return jsMod(leftop,"",result);
      else return jsMod(leftop,rightop.obj.toString(),result);
    case 10:
    case 11:
      result.d=Double.NaN;result.type=7;return result;
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( rightop.type>=32&&rightop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      return jsMod(leftop,((HalcWrap)rightop.obj).getDeftProp(),result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
	
  public static HalcType jsMod(HalcType leftop,long rightop,HalcType result) throws HalcExcep
  {
		// The zero divisor is checked before the dividend's kind. A zero divisor therefore yields
		// NaN even for kinds 12, 13 and 17, which would otherwise throw.
		if(rightop==0)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
    switch(PublicOpt.getTrueType(leftop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod((leftop.l==0?false:true),rightop,result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop.l,rightop,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop.d,rightop,result);
    case 8:
      if(leftop.type==8)
       return jsMod((leftop.l-28800000),rightop,result);
      else return jsMod(leftop.l,rightop,result);
    case 9:
      if(leftop.obj==null) return jsMod("",rightop,result);
      else return jsMod(leftop.obj.toString(),rightop,result);
    case 10:
    case 11:
      // As a dividend, kinds 10 and 11 count as int 0: with divisor 5 the result is l = 0 with
      // type 4.
      return jsMod(0,rightop,result);
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( leftop.type>=32&&leftop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      // A wrapped dividend is replaced by its default property while the long divisor is kept
      // unchanged.
      return jsMod(((HalcWrap)leftop.obj).getDeftProp(),rightop,result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
	 
	public static HalcType jsMod(HalcType leftop,boolean rightop,HalcType result) throws HalcExcep
	{
		// The false divisor is screened first, so even kinds that would throw produce NaN here.
		if(!rightop)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
    switch(PublicOpt.getTrueType(leftop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod((leftop.l==0?false:true),rightop,result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop.l,rightop,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop.d,rightop,result);
    case 8:
      if(leftop.type==8)
       return jsMod((leftop.l-28800000),rightop,result);
      else return jsMod(leftop.l,rightop,result);
    case 9:
      if(leftop.obj==null) return jsMod("",rightop,result);
      else return jsMod(leftop.obj.toString(),rightop,result);
    case 10:
    case 11:
      return jsMod(0,rightop,result);
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( leftop.type>=32&&leftop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      return jsMod(((HalcWrap)leftop.obj).getDeftProp(),rightop,result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
	}
	
  public static HalcType jsMod(HalcType leftop,byte rightop,HalcType result) throws HalcExcep
  {
		// The byte divisor is screened for zero before dispatch, for the same reason as in the
		// long-divisor version.
		if(rightop==0)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
    switch(PublicOpt.getTrueType(leftop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod((leftop.l==0?false:true),rightop,result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop.l,rightop,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop.d,rightop,result);
    case 8:
      if(leftop.type==8)
       return jsMod((leftop.l-28800000),rightop,result);
      else return jsMod(leftop.l,rightop,result);
    case 9:
      if(leftop.obj==null) return jsMod("",rightop,result);
      else return jsMod(leftop.obj.toString(),rightop,result);
    case 10:
    case 11:
      return jsMod(0,rightop,result);
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( leftop.type>=32&&leftop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      return jsMod(((HalcWrap)leftop.obj).getDeftProp(),rightop,result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
  public static HalcType jsMod(HalcType leftop,int rightop,HalcType result) throws HalcExcep
  {
		// Same pre-check for an int divisor. A kind-8 dividend with raw type 8 has 28800000
		// removed before the int division.
		if(rightop==0)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
    switch(PublicOpt.getTrueType(leftop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod((leftop.l==0?false:true),rightop,result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop.l,rightop,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop.d,rightop,result);
    case 8:
      if(leftop.type==8)
       return jsMod((leftop.l-28800000),rightop,result);
      else return jsMod(leftop.l,rightop,result);
    case 9:
      if(leftop.obj==null) return jsMod("",rightop,result);
      else return jsMod(leftop.obj.toString(),rightop,result);
    case 10:
    case 11:
      return jsMod(0,rightop,result);
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( leftop.type>=32&&leftop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      return jsMod(((HalcWrap)leftop.obj).getDeftProp(),rightop,result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
  public static HalcType jsMod(HalcType leftop,double rightop,HalcType result) throws HalcExcep
  {
		// Only zero is pre-screened here. A NaN divisor is left to the overload reached after
		// dispatch, so unlike zero it does not stop kinds 12, 17 or an out-of-range 13 from
		// throwing.
		if(rightop==0.0)
		{
      result.d=Double.NaN;result.type=7;return result;
		}
    switch(PublicOpt.getTrueType(leftop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod((leftop.l==0?false:true),rightop,result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop.l,rightop,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop.d,rightop,result);
    case 8:
      if(leftop.type==8)
       return jsMod((leftop.l-28800000),rightop,result);
      else return jsMod(leftop.l,rightop,result);
    case 9:
      if(leftop.obj==null) return jsMod("",rightop,result);
      else return jsMod(leftop.obj.toString(),rightop,result);
    case 10:
    case 11:
      return jsMod(0,rightop,result);
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( leftop.type>=32&&leftop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      return jsMod(((HalcWrap)leftop.obj).getDeftProp(),rightop,result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
  public static HalcType jsMod(HalcType leftop,String rightop,HalcType result) throws HalcExcep
  {
    // A String divisor cannot be screened before it is parsed, so the dividend is dispatched first
    // and each String-divisor overload reached then interprets rightop.
    switch(PublicOpt.getTrueType(leftop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod((leftop.l==0?false:true),rightop,result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop.l,rightop,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop.d,rightop,result);
    case 8:
      if(leftop.type==8)
       return jsMod((leftop.l-28800000),rightop,result);
      else return jsMod(leftop.l,rightop,result);
    case 9:
      if(leftop.obj==null) return jsMod("",rightop,result);
      else return jsMod(leftop.obj.toString(),rightop,result);
    case 10:
    case 11:
      // This 0 is an int, so jsMod(int,String) handles it like any other int dividend.
      return jsMod(0,rightop,result);
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( leftop.type>=32&&leftop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      return result;
    }
    try
    {
      return jsMod(((HalcWrap)leftop.obj).getDeftProp(),rightop,result);


    }
    catch(Exception e)
    {
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
  }
	/**
	*对于只支持一个DefaultProperty类型,为基础类时做出相应的处理
	*上面所有的类别都必须解析DefaultProperty,然后取对应的基础类型,去运算
	*/
  public static HalcType jsMod(HalcType leftop,HalcType rightop,HalcType result) throws HalcExcep
	{
    // Only the dividend is sorted here. The divisor stays a HalcType and is sorted by the
    // X/HalcType overload reached next, so one call may unwrap the dividend and then the divisor
    // in two separate getDeftProp steps.
    switch(PublicOpt.getTrueType(leftop))
    {
    case 0:
      result.d=Double.NaN;result.type=7;return result;
    case 1:
      return jsMod((leftop.l==0?false:true),rightop,result);
    case 2:
    case 3:
    case 4:
      return jsMod(leftop.l,rightop,result);
    case 5:
    case 6:
    case 7:
      return jsMod(leftop.d,rightop,result);
    case 8:
      if(leftop.type==8)
       return jsMod((leftop.l-28800000),rightop,result);
      else return jsMod(leftop.l,rightop,result);
    case 9:
      if(leftop.obj==null) return jsMod("",rightop,result);
      else return jsMod(leftop.obj.toString(),rightop,result);
    case 10:
    case 11:
      // A kind-10 or kind-11 dividend becomes int 0, but the same kind as a divisor still yields
      // NaN through jsMod(int,HalcType).
      return jsMod(0,rightop,result);
    case 12:
      throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
    case 13:
      if( leftop.type>=32&&leftop.type<=64) break;
      else throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
    case 14:
    case 16:
    case 32:
      break;
    case 17:
      throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
    default:
      // An unlisted dividend kind returns result as it was, without looking at the divisor.
      return result;
    }
    try
    {
      // The dividend's default property replaces it, and the divisor is passed on still wrapped
      // for its own dispatch.
      return jsMod(((HalcWrap)leftop.obj).getDeftProp(),rightop,result);


    }
    catch(Exception e)
    {
      // This catch also covers exceptions raised while the divisor is later dispatched, so they
      // too surface as code 25.
      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
    }
	}
}
