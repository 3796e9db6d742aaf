package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 *  This class is responsible for performing the
 *  zero-fill right shift  (>>>) binary operation.
 */
public class JsZSftRight {
   
 /**
  * The class declares no fields and every method is static, so an instance carries no state and
  * callers use the overloads directly.
  */
 public JsZSftRight() {
 }

 /** 
   * boolean >>> long
   */
 public static HalcType jsZSftRight(boolean left , long right , HalcType result) 
   throws HalcExcep {
  // The boolean becomes 0 or 1; Java masks an int shift count to its low 5 bits, so a count of 33
  // shifts by 1 and 1 >>> 33 gives 0, while a count of 32 shifts by 0 and leaves 1.
  int a;
  a = 0;
  if(left)
   a = 1;
  result.l = a >>> (int)right ;
  result.type = 4;
  return result;
 }

 /** 
   * boolean >>> boolean
   */
 public static HalcType jsZSftRight(boolean left , boolean right , HalcType result) 
   throws HalcExcep {
  // Both booleans become 0 or 1, so the only outcomes are 0 >>> 0, 0 >>> 1, 1 >>> 0 and 1 >>> 1,
  // which give 0, 0, 1 and 0, always stored in l as type 4.
  int a,b;
  a = 0;
  b = 0;
  if(left)
   a = 1;
  if(right)
   b = 1;
  result.l = a >>> b ;
  result.type = 4;
  return result;
 }
 
 /** 
   * boolean >>> byte
   */
 public static HalcType jsZSftRight(boolean left ,byte right, HalcType result) 
    throws HalcExcep {
  // The byte holding 0 or 1 is promoted to int before the shift, so the outcome matches the
  // int-count overload; a negative count such as -31 masks to 1 and yields 0.
  byte a;
  a = 0;
  if(left)
   a = 1;
  result.l = a >>> right ;
  result.type = 4;
  return result;
 }
 
 /** 
   * boolean >>> int
   */ 
 public static HalcType jsZSftRight( boolean left ,int right , HalcType result )
   throws HalcExcep {
  // The count is already an int, so it is masked to its low 5 bits with no cast; a left of 1
  // survives only when that masked count is 0.
  int a;
  a = 0;
  if(left)
   a = 1;
  result.l = a >>> right;
  result.type = 4;
  return result;
 }
      
 /** 
   * boolean >>> double
   */ 
 public static HalcType jsZSftRight( boolean left, double right, HalcType result )
   throws HalcExcep {
  int a;
  a = 0;
  if(left)
   a = 1;
  // Infinite and NaN counts leave the 0 or 1 unshifted, which works because String.valueOf prints
  // those doubles as the tested words; finite counts are truncated toward zero by the long cast,
  // so 2.9 shifts by 2 and -0.5 shifts by 0.
  if ( String.valueOf(right).equals("Infinity") 
    || String.valueOf(right).equals("-Infinity")
    || String.valueOf(right).equals("NaN")
    || String.valueOf(right).equals("-NaN") )
      result.l = a ;
  else
      result.l = a >>> (long)right ;
  // a is an int, so although the count was cast to long the shift stays 32-bit and uses only the
  // count's low 5 bits.
  result.type = 4;
  return result;
 }

 /** 
   * boolean >>> String
   */
 public static HalcType jsZSftRight( boolean left ,String right ,
               HalcType result ) throws HalcExcep {
  // A numeric string is parsed by JsDataOpt and truncated to a long count before the shift; a
  // string that is not numeric leaves the 0 or 1 unshifted, which is the same as a count of zero.
  int a;
  a = 0;
  if(left) a = 1;
  double d = 0;
  if (JsDataOpt.isNumberString(right)){
   d = a >>> (long)JsDataOpt.getStringDoubleValue(right);
   // Whole values go to l as type 4 and any other value to d as type 7; with a left of 0 or 1 the
   // shift can only give 0 or 1.
   if(d == (long)d){
    result.l = (long)d;
    result.type = 4;
   }else{
   	result.d = d;
   	result.type = 7;
   }
  }else{
   result.l = a; 
   result.type = 4;
  }
  return result;
 } 

 /** 
   * boolean >>> HalcType
   */
 public static HalcType jsZSftRight( boolean left ,HalcType right ,
               HalcType result ) throws HalcExcep {
  // Unwraps right by its type code from PublicOpt.getTrueType and re-enters the overload for the
  // extracted Java value; undefined and the null-like codes 10 and 11 become a count of 0, so left
  // comes back as 0 or 1.
  switch (PublicOpt.getTrueType(right)){ 
   /* js undefined  */
   case 0: return jsZSftRight( left , 0 , result );

   /* js  boolean */
   case 1: if (right.l != 0) right.l = 1;
     // Any nonzero l has just been rewritten to 1 inside the caller's right object, and that
     // change stays after the call; the long overload then shifts by 0 or 1.
     return jsZSftRight( left , right.l , result );
   
   /* js  byte  short  int */
   case 3:case 4:case 2: 
     // Integer kinds keep their value in l, so it is passed as a long count and masked to its low
     // 5 bits by the long overload.
     return jsZSftRight( left , right.l , result );

   // Code 5 keeps its value in d; it is truncated to long and then narrowed to int, so 7.8 becomes
   // a count of 7.
   case 5: return jsZSftRight( left , (int)(long)right.d , result );

   /* js string */
   case 9: if (right.obj == null) return jsZSftRight( left , "" , result );
     // A null obj is passed on as the empty string; otherwise the object's toString text goes
     // through the String overload and its numeric check.
     return jsZSftRight( left , right.obj.toString() , 
                result );
   /* js  double */
   case 7: case 6: return jsZSftRight( left , right.d , result  );
  
   /* js  class  date */
   case 8: 
    // date
    if( right.type == 8){
     // For a right of type 8 the count is l less 28800000, narrowed to int; other values under
     // code 8 use the low 32 bits of l, and the int overload then masks either one.
     return jsZSftRight( left , (int)(right.l-28800000) , result );
    }
    return jsZSftRight( left , (int)right.l , result  );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight( left , 0  , result);

   /* js JavaScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");
   /* wrapper types 32..64 use the default property */
   case 13:if (right.type >= 32 && right.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)right.obj;
                   // Types 32 to 64 are cast to HalcWrap and their default property is shifted
                   // instead; any Exception thrown inside the try, such as a ClassCastException
                   // from the cast, is replaced by a HalcExcep numbered 25, and other types under
                   // code 13 raise one numbered 23.
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* js char */
   case 14: 

   /* class array */ 
   case 16: 

   /* class */
   case 32:
            // Codes 14 and 16 have no statements of their own and fall through to here, so
            // together with 32 they take the default-property route without the 32 to 64 type
            // check that code 13 applies.
            try { HalcWrap dw = (HalcWrap)right.obj;
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
  
   /* enumeration */
   case 17: throw new HalcExcep(9, 
                   "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  // Reached only for type codes with no case, since every listed case returns or throws; result
  // then comes back untouched.
  return result;
 }


    /** 
     * byte >>> long
     */
 public static HalcType jsZSftRight( byte left ,long right , HalcType result)
   throws HalcExcep {
  // A byte is promoted to a sign-extended int before the shift, so -1 >>> 1 gives 2147483647. With
  // a zero count the shift would keep -1, so the negative byte is instead read as unsigned from
  // its 32-bit binary text: -1 becomes 4294967295, stored in l as type 4.
  if(left < 0 && right == 0 )
     result.l = Long.parseLong(Integer.toBinaryString(left),2);
  else
       result.l = left >>> (int)right ;
  result.type = 4;
  return result;
 } 

    /** 
     * byte >>> boolean
     */
 public static HalcType jsZSftRight( byte left ,boolean right , HalcType result)
   throws HalcExcep {
  // Same rule as the long-count version with the boolean turned into 0 or 1: a false count on a
  // negative byte gives the unsigned form, so -128 becomes 4294967168.
  int a;
  a = 0;
  if(right)
   a = 1;
  if(left < 0 && a == 0 )
     result.l = Long.parseLong(Integer.toBinaryString(left),2);
  else
       result.l = left >>> a ;
  result.type = 4;
  return result;
 } 
 

 /** 
  * byte >>> byte
  */
 public static HalcType jsZSftRight( byte left , byte right , HalcType result )
   throws HalcExcep {
  // A negative byte with a zero count is made unsigned by adding 2^32, so -5 gives 4294967291;
  // that value stays in l with type 4 even though it is above the int range.
  if (left < 0){
    if (right == 0){
      result.l = (long)left + 4294967296L;
    }else
      result.l = left>>> right;
  }else
  result.l = left >>> right ;
  result.type = 4;
  return result;
 } 

 /** 
   * byte >>> int
   */
 public static HalcType jsZSftRight( byte left ,int right , HalcType result )
   throws HalcExcep {
  // Same rules with an int count; a count of 28 on -1 gives 15, because all 32 sign-extended bits
  // are shifted, not only the 8 bits of the byte.
  if (left < 0){
    if (right == 0){
      result.l = (long)left + 4294967296L;
    }else
      result.l = left>>> right;
  }else
  result.l = left >>> right;
  result.type = 4;
  return result;
 }
 

 /** 
   * byte >>> double
   */
 public static HalcType jsZSftRight(byte left , double right , HalcType result )
  throws HalcExcep {
  // An infinite or NaN count returns the byte itself, still signed, so -3 stays -3 in l with type
  // 4.
  if (right == Double.NEGATIVE_INFINITY || right == Double.POSITIVE_INFINITY
     || String.valueOf(right).equals("NaN") || String.valueOf(right).equals("-NaN")){  
    result.type = 4;
    result.l = left;
  } else{
    // t is a double so the range test below can see values above the int maximum. A negative byte
    // with count 0 gives left + 2^32, which for every negative byte exceeds 2147483647 and so ends
    // in d as type 7, whereas the byte-count and int-count overloads keep the same number in l.
    double t = 0;
    if (left < 0){
      if (right == 0){
        t = left + 4294967296L;
      }else
        t = left >>> (long)right;
    } else
      t = left >>> (long)right;
    // Only whole values inside the signed 32-bit range go to l as type 4; everything else goes to
    // d as type 7.
    if (t == (long)t && t>= -2147483648 && t<= 2147483647){
      result.l = (long)t;
      result.type = 4;
    }else {
      result.d = t;
      result.type = 7;
    }
  }

  return result;
 } 

  
 /** 
   * byte >>> String
   */
 public static HalcType jsZSftRight(   byte left ,String right ,
                HalcType result ) throws HalcExcep {
  // The shifted int can be negative only when the effective count is 0; adding 2^32 gives the
  // unsigned value, so -1 with "0" becomes 4294967295, which is above the int range and is stored
  // in d as type 7.
  double d = 0;
  if (JsDataOpt.isNumberString(right)){
    d = left >>> (long)JsDataOpt.getStringDoubleValue(right);
    if (d < 0) d += 4294967296L;
    if (d == (long)d && d >=  -2147483648 && d<=  2147483647){
      result.l = (long)d;
      result.type = 4;
    } else{
      result.d = d;
      result.type = 7;
    }
  } else
    {
      // A string that is not numeric acts as a count of zero, but this branch keeps the unsigned
      // value in l with type 4 without a range test, so for -1 the count "x" yields 4294967295 as
      // type 4 while "0" yields it as type 7.
      d = left >>> 0;
      if (d < 0) d += 4294967296L;
      result.l = (long)d;
      result.type = 4;
    }
  return result;
 } 

 
 /** 
   * byte >>> HalcType
   */
 public static HalcType jsZSftRight( byte left ,HalcType right ,
               HalcType result ) throws HalcExcep {
  // Dispatch on right's type code follows the boolean version; the differences are that undefined
  // yields the unsigned byte directly and a type 8 right with a negative byte shifts by 0.
  switch (PublicOpt.getTrueType(right)){
   /* js  undefined  */
   case 0: 
     // Undefined makes the count zero, so a negative byte becomes left + 2^32 in l with type 4: -2
     // gives 4294967294.
     if (left < 0)
       result.l = 4294967296L + left;
     else
       result.l = left ;
     result.type = 4;
     return result;

   /* js  boolean */
   case 1: 
     // Nonzero boolean values are rewritten to 1 in the caller's right.l before being used as the
     // count, so the argument object is changed.
     if (right.l != 0) right.l = 1;
     return jsZSftRight( left , right.l , result );

   /* js  byte short    int */
   case 3: case 4: case 2:
     return jsZSftRight( left , right.l , result );

   case 5:
     // The d value is truncated to long and narrowed to int, so 40.0 becomes 40, which the int
     // overload masks to a shift of 8.
     return jsZSftRight( left , (int)(long)right.d , result );

   /* js  double  */
   case 7: case 6:
     return jsZSftRight( left , right.d , result );
   
   /* js  class  date  */
   case 8: 
     if(right.type == 8) {
        // With a negative byte the type 8 value is ignored and the count is 0, giving the unsigned
        // form of the byte; a non-negative byte shifts by l less 28800000, narrowed to int.
        if (left < 0){
          return jsZSftRight( left , 0 , result );
        } else
          return jsZSftRight( left , (int)(right.l-28800000) , result );
     }
     // Other values under code 8 use the low 32 bits of l as the count.
     return jsZSftRight( left , (int)right.l , result );

   /* js  string  */
   case 9: 
        if (right.obj == null) return jsZSftRight( left , "" , result );
     	return jsZSftRight( left , right.obj.toString() , 
                result);
   
   /* js null radical like undefined */
   case 10: case 11: return jsZSftRight(left,0, result);

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");
   
   /* wrapper types 32..64 use the default property */
   case 13: if (right.type >= 32 && right.type <= 64 )
              {try { HalcWrap dw = (HalcWrap)right.obj;
                   // Types 32 to 64 shift by their HalcWrap default property; a failed cast or any
                   // other Exception in the try becomes a HalcExcep numbered 25, and other types
                   // under code 13 raise one numbered 23.
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char  */
   case 14: 

   /* class  array */
   case 16: 

   /* class  */
   case 32: 
            // Codes 14, 16 and 32 share this path with no type-range check.
            try { HalcWrap dw = (HalcWrap)right.obj;
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }

   /* enumeration */
   case 17: throw new HalcExcep(9, 
                   "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes" );
  }
  // Only reached for type codes the switch does not list; result is returned as passed in.
  return result;
 } 


    /** 
     * int >>> int
     */
 public static HalcType jsZSftRight( int left ,int right , HalcType result)
   throws HalcExcep {
  // A negative int with a zero count is lifted to left + 2^32; that sum lies between 2147483648
  // and 4294967295 for every negative int, so this branch always stores a double with type 7, e.g.
  // -1 gives 4294967295.0.
  if (left < 0){
    double t = 0;
    if (right == 0){
      t = left + 4294967296L ;
      if (t == (long)t && t >= -2147483648 && t <= 2147483647){
        result.l = (long)t;
        result.type = 4;
      }else{
        result.d = t;
        result.type = 7;
      }
      return result;
    }
  }
  double t = 0;
  // For every other input the 32-bit shift result can be negative only when a nonzero count masks
  // to 0, as 32 or 64 do; 2^32 is then added and l holds the unsigned value with type 4, so -8 >>>
  // 1 gives 2147483644 and -8 >>> 32 gives 4294967288.
  t = left >>> right ;
  if (t >=0 )
    result.l = (long)t;
  else
  {
     t = t + 4294967296L;
     result.l = (long)t ;
  }
  result.type = 4;
  return result;
 } 
 

 /** 
   * int >>> boolean
   */
 public static HalcType jsZSftRight( int left ,boolean right , HalcType result)
   throws HalcExcep {
  // A false count on a negative int gives the unsigned form as a double with type 7, as in the
  // int-count overload; on the other branch the shift by 1, or by 0 of a non-negative int, can
  // never be negative, so l needs no adjustment.
  int a;
  a = 0;
  if(right)
   a = 1;
  if(left < 0 && a ==0 ){
    double t = 0;
    t = left + 4294967296L ;
    if (t == (long)t && t >= -2147483648 && t <= 2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
  } else{
    result.l = left >>> a ;
    result.type = 4;
  }
  return result;
 } 


 /** 
   * int >>> byte
   */
 public static HalcType jsZSftRight( int left ,byte right , HalcType result)
  throws HalcExcep {
  // This overload has no zero-count branch: a negative result, which arises when the byte count
  // masks to 0, is lifted by 2^32 and kept in l as type 4, so -1 >>> 0 gives 4294967295 in l
  // rather than in d.
  result.l = left >>> right ;
  if (result.l < 0) result.l += 4294967296L;
  result.type = 4;
  return result;
 } 


 /** 
   * int >>> long
   */
 public static HalcType jsZSftRight( int left ,long right , HalcType result)
   throws HalcExcep {
  // A negative int with count 0 takes the double route as in the int-count overload and so always
  // ends as type 7.
  if (left < 0){
    if (right == 0){
      double t = 0;
      t = left + 4294967296L ;
      if (t == (long)t && t >= -2147483648 && t <= 2147483647){
        result.l = (long)t;
        result.type = 4;
      }else{
        result.d = t;
        result.type = 7;
      }
      return result;
    }
  }
  // Other counts are narrowed to int and masked to 5 bits, and the 32-bit shift result is stored
  // in l as it is.
  result.l = left >>> (int)right;
  result.type = 4;
  return result;
 }

 //****************************//
 //   int >>> double
 //***************************//
 public static HalcType jsZSftRight( int left ,double right , HalcType result)
   throws HalcExcep {
  // Infinite and NaN counts return the int unchanged and signed; the string tests match because
  // String.valueOf prints those doubles as the tested words.
  if ( String.valueOf(right).equals("Infinity") 
    || String.valueOf(right).equals("-Infinity")
    || String.valueOf(right).equals("NaN")
    || String.valueOf(right).equals("-NaN")){
        result.type = 4;
      result.l = left;
  }else 
    if( left < 0 && right == 0 ){
    // A count equal to 0.0, including -0.0 since it compares equal, on a negative int takes the
    // unsigned double route, which always ends as type 7.
    double t = 0;
    t = left + 4294967296L ;
    if (t == (long)t && t >= -2147483648 && t <= 2147483647){
      result.l = (long)t;
      result.type = 4;
    } else{
      result.d = t;
      result.type = 7;
    }
  } else{
    // Remaining counts are truncated toward zero and then masked, so 1.9 shifts by 1; the int
    // result is stored in l unadjusted.
    result.l = left >>> (long)right ;
    result.type = 4;
	}
  return result;
 }

 /** 
   * int >>> String
   */
 public static HalcType jsZSftRight( int left ,String right ,
                HalcType result ) throws HalcExcep {
  // Numeric strings are parsed by JsDataOpt and re-dispatched on the parsed value; anything else
  // shifts by the int 0, which reaches the int-count overload and, for a negative left, its type 7
  // unsigned result.
  if (JsDataOpt.isNumberString(right)){
    return jsZSftRight( left , JsDataOpt.getStringDoubleValue(right) , result );
  }
  else 
    return  jsZSftRight(left , 0 , result);
 } 

 /** 
   * int >>> HalcType
   */
 public static HalcType jsZSftRight( int left ,HalcType right,
               HalcType result ) throws HalcExcep {
  // Dispatch follows the byte version; undefined stores the unsigned form in l as type 4, whereas
  // the null-like codes 10 and 11 go through the int-count overload, which stores the same number
  // in d as type 7 for a negative left.
  switch (PublicOpt.getTrueType(right)){
   /* js undefined  */
   case 0: 
     // With an undefined count -1 gives 4294967295 in l and 5 stays 5.
     if (left < 0)
        result.l = 4294967296L + left;
     else
        result.l = left;
     result.type = 4;
     return result;

   /* js  boolean */
   case 1: if (right.l != 0) right.l = 1;
     // Nonzero boolean values have been rewritten to 1 in the caller's right.l before serving as a
     // long count.
     return jsZSftRight( left , right.l , result );
   
   /* js  byte  short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left , right.l , result );

   // The d value is truncated then narrowed, so -1.5 becomes -1, which the int overload masks to a
   // shift of 31.
   case 5: return jsZSftRight( left , (int)(long)right.d , result );

   /* js  double  */
   case 7: case 6: return jsZSftRight( left , right.d , result );

   /* js   class   date */
   case 8: if(right.type == 8) {
      // As in the byte version, a negative left ignores a type 8 count and shifts by 0, giving the
      // type 7 unsigned result.
      if (left < 0)
        return jsZSftRight( left , 0 , result );
      else
      return jsZSftRight( left , (int)(right.l-28800000) , result );
    }
    return jsZSftRight( left , (int)right.l , result );
   /* js string */
   case 9: if (right.obj == null) return jsZSftRight( left , "" , result );
           return jsZSftRight( left , right.obj.toString() , 
               result );

   /* js  null radical like undefined */
   case 10: case 11: return jsZSftRight(left,0, result);

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");

   /* wrapper types 32..64 use the default property */
   case 13: 
            // Types 32 to 64 are shifted by their HalcWrap default property; any Exception in the
            // try becomes a HalcExcep numbered 25 and other types under code 13 raise one numbered
            // 23.
            if (right.type >= 32 && right.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)right.obj;
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char */
   case 14: 

   /* class  array */
   case 16: 

   /* class */
   case 32: 
            // Codes 14, 16 and 32 arrive here by fall-through and use the default property without
            // a type-range check.
            try { HalcWrap dw = (HalcWrap)right.obj;
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
  
   /* enumeration */
   case 17: throw new HalcExcep( 9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  // Only type codes missing from the switch reach this line.
  return result;
 }



    /** 
     * long >>> long
     */
 public static HalcType jsZSftRight( long left ,long right , HalcType result)
  throws HalcExcep {
  // A negative long with count 0 adds 2^32 to the full 64-bit value rather than to its low 32
  // bits, so the sum can land back in int range: -3000000000 gives 1294967296 in l as type 4,
  // while -1 gives 4294967295 in d as type 7.
  if (left < 0){
    if (right == 0){
      double t = 0;
			t = left + 4294967296L;
      if (t == (long)t && t>= -2147483648 &&  t<=2147483647){
        result.l = (long)t;
        result.type = 4;
      }else {
        result.d = t;
        result.type = 7;
      }
      return result;
    }
  }
  {
    double t = 0;
    // Otherwise only the low 32 bits of left are shifted, so 4294967297 behaves as 1; a negative
    // int result, possible when the count masks to 0, becomes its unsigned value, exceeds the int
    // range and lands in d as type 7.
    t = (int) left >>> (int)right ;
    if (t < 0) t += 4294967296L;
    if (t == (long) t && t >= -2147483648 &&  t<=2147483647){
      result.l = (long)t;
      result.type = 4;
      }else {
        result.d = t;
        result.type = 7;
      }
  }
  return result;
 } 

  /** 
   * long >>> boolean
   */
 public static HalcType jsZSftRight( long left ,boolean right , HalcType result)
   throws HalcExcep {
  int a;
  a = 0;
  if(right)
   a = 1;
  // A false count on a negative long follows the 64-bit plus 2^32 route of the long-count
  // overload.
  if(left < 0 && a == 0 ){
    double t = 0;
    t = left + 4294967296L ;
    if (t == (long)t && t >= -2147483648 && t <= 2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
  }  else {
    double t = 0;
    // Otherwise the low 32 bits are shifted by 0 or 1; only wholeness is tested here, and since
    // the shift is always whole the unsigned result stays in l as type 4 even above the int range.
    t = (int) left >>>  a ;
    if (t < 0) t += 4294967296L;
    if (t == (long)t){
      result.l = (long)t;
      result.type = 4;
    }else {
      result.d = t;
      result.type = 7;
    }
  }
  return result;
 } 

  /** 
   * long >>> String
   */
 public static HalcType jsZSftRight( long left ,String right ,
               HalcType result ) throws HalcExcep {
  // Numeric strings are re-dispatched on the parsed value with the full long left; other strings
  // narrow left to its low 32 bits and reach the int-count overload with a count of 0.
  if (JsDataOpt.isNumberString(right)){
    return jsZSftRight( left , JsDataOpt.getStringDoubleValue(right) , result );
  }else
   return jsZSftRight( (int)left , 0 , result );
 }

 /** 
   * long >>> byte
   */
 public static HalcType jsZSftRight( long left ,byte right , HalcType result)
   throws HalcExcep {
  // Same shape as the long-count overload: a zero count on a negative long adds 2^32 to the 64-bit
  // value, and any other count shifts the low 32 bits with the unsigned and range handling below.
  if(left < 0 && right == 0){
    double t = 0;
    t = left + 4294967296L;
    if (t == (long)t && t >= -2147483648 && t <= 2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
  }else{
    double t = 0;
    t = (int)left >>> (int)right ;
    if (t < 0) t += 4294967296L;
    if (t == (long)t && t>= -2147483648  && t<= 2147483647){
    result.l = (long)t;
    result.type = 4;
  }else {
    result.d = t;
    result.type = 7;
  }
 } 
  return result;
 }

 /** 
   * long >>> int
   */
 public static HalcType jsZSftRight( long left ,int right , HalcType result)
   throws HalcExcep {
  // The int count follows the same two paths; for example 10 >>> 1 gives 5 in l as type 4.
  if(left< 0 && right == 0){
    double t = 0;
    t = left + 4294967296L ;
    if ( t==(long)t && t>= -2147483648 && t <=2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
  }
  else{
    double t = 0;
    t = (int)left >>> right ;
    if (t < 0) t += 4294967296L;
    if (t==(long)t && t>= -2147483648 && t <=2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
    }
  return result;
 } 

 /** 
   * long >>> double
   */
 public static HalcType jsZSftRight( long left ,double right , HalcType result)
   throws HalcExcep {
  // The zero-count test runs first; because -0.0 == 0 it also catches a negative zero count, and
  // it never matches infinite or NaN counts.
  if(left < 0 && right == 0){
    double t = 0;
    t = left + 4294967296L;
    if (t == (long)t && t >= -2147483648 && t <= 2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
  } else if( right == Double.NEGATIVE_INFINITY || right == Double.POSITIVE_INFINITY
     || String.valueOf(right).equals("NaN") || String.valueOf(right).equals("-NaN") ){

      // Infinite and NaN counts keep the low 32 bits of left as a signed int, so 4294967295 yields
      // -1.
      result.l = (int)left ;
      result.type = 4;					
  } else {
    double t = 0;
    // Finite counts are truncated to long, then narrowed to int and masked, so 33.7 becomes 33 and
    // shifts by 1.
    t = (int)left >>> (int)(long)right ;
    if (t < 0) t += 4294967296L;
    if (t == (long)t && t >= -2147483648 && t <=2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
  }
  return result;
 } 



 
 /** 
   * long >>> HalcType
   */
 public static HalcType jsZSftRight( long left ,HalcType right , HalcType result)
   throws HalcExcep {
  // Undefined narrows left to its low 32 bits and, when the long itself is negative, adds 2^32,
  // storing the sum in l as type 4.
  switch(PublicOpt.getTrueType(right)){
   /* js  undefined  */
   case 0:
     if (left < 0)
      result.l = (int)left + 4294967296L ;
     else
      result.l = (int)left ;
     result.type = 4;
     return result;
   /* js  boolean */
   case 1: if (right.l != 0) right.l = 1;
     // Nonzero boolean values are rewritten to 1 in the caller's right.l before being used as a
     // long count.
     return jsZSftRight( left , right.l , result );
   
   /* js  byte   short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left , right.l , result );

   // Code 5 truncates d and narrows it to an int count for the long-int overload.
   case 5: return jsZSftRight( left , (int)(long)right.d , result );
   
   /* js  double  */
   case 7: case 6: return jsZSftRight( left , right.d , result );

   /* js class  date   */
   case 8: if(right.type == 8) {
      // A negative long ignores a type 8 count and shifts by 0; a non-negative one uses l less
      // 28800000, narrowed to int.
      if (left < 0)
       return  jsZSftRight( left ,  0 , result );
      else
      return jsZSftRight( left , (int)(right.l-28800000) , result );
    }
    return jsZSftRight( left , (int)right.l , result );

   /* js string */
   case 9: if (right.obj == null) return jsZSftRight( left , "" , result );
           return jsZSftRight( left , right.obj.toString() , 
               result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight(left,0, result);

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");
   
   /* wrapper types 32..64 use the default property */
   case 13: 
            if (right.type >= 32 && right.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)right.obj;
                   // Types 32 to 64 are shifted by their HalcWrap default property; any Exception
                   // in the try becomes a HalcExcep numbered 25 and other types under code 13
                   // raise one numbered 23.
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");
   
   /* char */
   case 14: 

   /* array */
   case 16: 
   
   /* class */
   case 32: 
            // Codes 14, 16 and 32 share this default-property path without a type-range check.
            try { HalcWrap dw = (HalcWrap)right.obj;
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }


   /* enumeration  */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  // Only type codes the switch does not list fall through to here.
  return result;
 } 

 /** 
   * String >>> long
   */
 public static HalcType jsZSftRight( String left ,long right , HalcType result)
   throws HalcExcep {
  // A numeric left string is parsed and re-dispatched with the same count; a string that is not
  // numeric yields 0 whatever the count.
  if(JsDataOpt.isNumberString(left))
   return jsZSftRight(JsDataOpt.getStringDoubleValue(left) , right , result );
  else{
   result.l = 0; 
   result.type = 4;
  }
  return result; 
 } 

   /** 
   * String >>> boolean
   */
 public static HalcType jsZSftRight( String left ,boolean right , HalcType result)
   throws HalcExcep {
  // Same rule with a boolean count: only a numeric left string is shifted, any other left gives 0
  // as type 4.
  if(JsDataOpt.isNumberString(left))
   return jsZSftRight(JsDataOpt.getStringDoubleValue(left) , right , result );
  else{
   result.l = 0; 
   result.type = 4;
  }
  return result; 
 } 

 /** 
   * String >>> byte
   */
 public static HalcType jsZSftRight( String left ,byte right , HalcType result)
  throws HalcExcep {
  // Same rule with a byte count.
  if(JsDataOpt.isNumberString(left))
   return jsZSftRight(JsDataOpt.getStringDoubleValue(left) , right , result );
  else{
   result.l = 0; 
   result.type = 4;
  }
  return result; 
 } 


   /** 
   * String >>> int
   */
 public static HalcType jsZSftRight( String left ,int right , HalcType result)
  throws HalcExcep {
  // Same rule with an int count.
  if( JsDataOpt.isNumberString(left))
   return jsZSftRight(JsDataOpt.getStringDoubleValue(left) , right , result );
  else{
   result.l = 0; 
   result.type = 4;
  }
  return result; 
 } 

   /** 
   * String >>> double
   */
 public static HalcType jsZSftRight( String left ,double right , HalcType result)
   throws HalcExcep {
  
  // Same rule with a double count; the count is not examined when left is not numeric, so even an
  // infinite count gives 0.
  if( JsDataOpt.isNumberString(left))
   return jsZSftRight(JsDataOpt.getStringDoubleValue(left) , right , result );
  else{
   result.l = 0; 
   result.type = 4;
  }
  return result; 
 } 

   /** 
   * String >>> String
   */
 public static HalcType jsZSftRight( String left ,String right ,
                HalcType result ) throws HalcExcep {
  // Both strings are tested and parsed up front into doubles; the two flags then choose which
  // overload finishes the work.
  boolean ln = false,rn=false;
  double d1=0, d2=0;
  if( JsDataOpt.isNumberString(left)){
    ln = true;
    d1 = JsDataOpt.getStringDoubleValue(left);
  }

  if( JsDataOpt.isNumberString(right)){
    rn = true;
    d2 = JsDataOpt.getStringDoubleValue(right);
  }

	// Both numeric uses the double-double overload; a numeric left with a non-numeric right goes
	// to the double-String overload, where that count acts as 0; a non-numeric left with numeric
	// right goes to the String-double overload, which returns 0; neither numeric gives 0 here.
	if (ln && rn)
    return jsZSftRight(d1 ,d2,result);
  else if (ln && !rn)
    return jsZSftRight(d1,right,result);
  else if (!ln && rn)
    return jsZSftRight(left,d2,result);
  result.l = 0; 
  result.type = 4;
  return result; 
 }

   /** 
   * String >>> HalcType
   */
 public static HalcType jsZSftRight( String left ,HalcType right , HalcType result)
   throws HalcExcep {
  
  // Right is unwrapped by type code while left stays a string to be parsed inside the chosen
  // String overload. For undefined, a numeric left is parsed and sent with the same right back
  // through an overload taking HalcType, which meets undefined again; any other string shifts by 0
  // and gives 0.
  switch(PublicOpt.getTrueType(right)){
   /* js  undefined    */
   case 0:   if( JsDataOpt.isNumberString(left))
            return jsZSftRight(JsDataOpt.getStringDoubleValue(left), right, result);
    else return jsZSftRight(left , 0 , result);


   /* js  boolean */
   case 1: if (right.l != 0) right.l = 1;
     // Nonzero boolean values have been rewritten to 1 in the caller's right.l before being used
     // as a long count.
     return jsZSftRight( left , right.l , result );
   
   /* js  byte short int */
   case 3:case 4:case 2: 
     return jsZSftRight( left , right.l , result );

   // Code 5 truncates d and narrows it to an int count for the String-int overload.
   case 5: return jsZSftRight( left , (int)(long)right.d , result );
   
   /* js double  */
   case 7: case 6: return jsZSftRight( left , right.d , result );

   /* js class  date   */
   case 8: if(right.type == 8) {
      // No negative-left guard appears here because the left operand is still a string; a type 8
      // count is l less 28800000, narrowed to int.
      return jsZSftRight( left , (int)(right.l-28800000) , result );
    }
    return jsZSftRight( left , (int)right.l , result );


   /* js string */
   case 9: if (right.obj == null) return jsZSftRight( left , "" , result );
           return jsZSftRight( left , right.obj.toString() , 
               result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight(left,0l, result);

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");
   
   /* wrapper types 32..64 use the default property */
   case 13: 
            if (right.type >= 32 && right.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)right.obj;
                   // Types 32 to 64 are shifted by their HalcWrap default property; any Exception
                   // in the try becomes a HalcExcep numbered 25 and other types under code 13
                   // raise one numbered 23.
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");
   
   /* char */
   case 14: 

   /* array */
   case 16: 
   
   /* class */
   case 32: 
            // Codes 14, 16 and 32 share this default-property path without a type-range check.
            try { HalcWrap dw = (HalcWrap)right.obj;
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
  
   /* enumeration  */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes" );
  }
  // Only unlisted type codes reach this line with result unchanged.
  return result;
 } 




 /**
   * double >>> double
  */
 public static HalcType jsZSftRight(double left , double right , HalcType result )
  throws HalcExcep {
  // An infinite or NaN left gives 0 whatever the count, and this test comes before any test on the
  // count.
  if (left == Double.POSITIVE_INFINITY || left == Double.NEGATIVE_INFINITY
     || String.valueOf(left).equals("NaN") || String.valueOf(left).equals("-NaN")){
      result.type = 4;
      result.l = 0;
  } else if ( (right == Double.POSITIVE_INFINITY) || (right == Double.NEGATIVE_INFINITY)) {
    result.type = 4;
    // An infinite count leaves left unshifted: it is truncated to long, then to its low 32 bits,
    // and a negative int is shown unsigned by parsing its binary text, so -1.5 gives 4294967295 in
    // l as type 4.
    result.l = (int)(long)left;
    // negative values are shown as their unsigned 32-bit form
    if (result.l < 0)
      result.l = Long.parseLong(Integer.toBinaryString((int)result.l),2);
  } else if ( String.valueOf(right).equals("NaN") || String.valueOf(right).equals("-NaN")) {
    // A NaN count is handled exactly like an infinite one.
    result.type = 4;
    result.l = (int)(long)left;
    if (result.l < 0)
      result.l = Long.parseLong(Integer.toBinaryString((int)result.l),2);
  } else{
    double t = 0;
    double t1 = 0; 
    // t1 holds left truncated toward zero; it is then narrowed to its low 32 bits, so 4294967297.0
    // behaves as 1.
    t1 = (long)left;
    if (left < 0 &&  right == 0){
      // For a negative left with a zero count, any int plus 2^32 is at least 2147483648, so this
      // branch always stores a double as type 7: -2.0 gives 4294967294.0.
      t = (int)(long)t1 + 4294967296L;
      if (t == (long)t && t >=  -2147483648&& t  <=  2147483647){
        result.l = (long)t;
        result.type = 4;
      }else{
        result.d = t;
        result.type = 7;
      }
    }else{
      // Other counts are truncated to long and masked to their low 5 bits; a negative shift
      // result, from a count that masks to 0, is lifted by 2^32 and stored as type 7, while -8.0
      // >>> 1.0 gives 2147483644 as type 4.
      t = (int)(long)t1 >>> (long)right ;
      if (t < 0) t += 4294967296L;
      if (t == (long)t && t >=  -2147483648&& t  <=  2147483647){
        result.type = 4;
        result.l = (long)t;
      }else{
        result.d = t;
        result.type = 7;
      }
    }
  }
  return result;
 }


 /**
   * double >>> String
  */
 public static HalcType jsZSftRight(double left  , String right ,HalcType result)
  throws HalcExcep{
  // An infinite or NaN left yields 0 before the string count is looked at.
  if (left == Double.POSITIVE_INFINITY || left == Double.NEGATIVE_INFINITY
   || String.valueOf(left).equals("NaN") || String.valueOf(left).equals("-NaN")){
    result.l = 0;
    result.type = 4;
  }else if (JsDataOpt.isNullString(right)){
    // When JsDataOpt.isNullString accepts right the count is zero: a negative left becomes its low
    // 32 bits plus 2^32, always above the int range and so type 7, while a non-negative left goes
    // through the long-count overload with 0.
    if (left < 0){
      double t = 0;
      t = (int)(long)left + 4294967296L;
      if (t == (long)t  && t >=  -2147483648 && t  <= 2147483647){
        result.l = (long)t;
        result.type = 4;
      }else{
        result.d = t;
        result.type = 7;
      }
    } else return jsZSftRight(left , 0l , result);
  } else if ("Infinity".equals(right) || "-Infinity".equals(right) || 
                "NaN".equals(right) || "-NaN".equals(right)){
    // A right string spelling an infinite or NaN value is matched literally and gets the same
    // zero-count result as above.
    if (left < 0){
      double t = 0;
      t = (int)(long)left + 4294967296L;
      if (t == (long)t  && t >=  -2147483648 && t  <= 2147483647){
        result.l = (long)t;
        result.type = 4;
      }else{
        result.d = t;
        result.type = 7;
      }
    } else return jsZSftRight(left , 0l , result);
  } else{
    // Other numeric strings are parsed and re-dispatched; non-numeric ones reach the int-count
    // overload with the low 32 bits of left and a count of 0.
    if (JsDataOpt.isNumberString(right))
      return jsZSftRight(left , JsDataOpt.getStringDoubleValue(right) , result );
    else return jsZSftRight((int)(long)left , 0 , result);
  }
  return result;
 }


 
 /**
   * double >>> long
  */
 public static HalcType jsZSftRight(double left,long right,HalcType result)
  throws HalcExcep{
  // An infinite or NaN left gives 0 as type 4 whatever the count.
  if (left == Double.POSITIVE_INFINITY || left == Double.NEGATIVE_INFINITY
     || String.valueOf(left).equals("NaN") || String.valueOf(left).equals("-NaN")){
    result.l = 0;
    result.type = 4;
  } else{
    double t = 0; 
    if (left < 0 && right == 0){
      // Any int plus 2^32 is above 2147483647, so this branch always ends as type 7: -2.0 gives
      // 4294967294.0.
      t = (int)(long)left + 4294967296L;
      if (t == (long)t && t >=  -2147483648 && t <= 2147483647){
        result.l = (long)t;
        result.type = 4;
      }else{
        result.d = t;
        result.type = 7;
      }
    } else{
      // Left is truncated and cut to its low 32 bits, and the long count is narrowed to int and
      // masked, before the shift.
      t = (int)(long)left >>> (int)right ;
      if (t < 0) t += 4294967296L;
      if (t == (long)t && t >=  -2147483648 && t <= 2147483647){
        result.l = (long)t;
        result.type = 4;
      }else{
        result.d = t;
        result.type = 7;
      }
    }
  }
  return result;
 }

 
 /**
   * double >>> boolean
  */
 public static HalcType jsZSftRight(double left,boolean right,HalcType result)
  throws HalcExcep{
  // An infinite or NaN left gives 0; a negative left with a false count yields the unsigned form
  // as a double with type 7.
  if (left == Double.POSITIVE_INFINITY || left ==  Double.NEGATIVE_INFINITY
   || String.valueOf(left).equals("NaN") || String.valueOf(left).equals("-NaN")){
    result.l = 0;
    result.type = 4;
  }else if (left < 0 && !right){
    {
    double t = 0;
    t = (int)(long)left + 4294967296L;
   if (t == (long)t && t >=  -2147483648 && t <= 2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
    }
  } else {
  {
    double t = 0;
    // Shifts by 1 for true or 0 for false; a non-negative left can still narrow to a negative int,
    // so 3000000000.0 with false becomes -1294967296 and is restored to 3000000000 by the 2^32
    // step, stored as type 7.
    t = (int)(long)left >>> (right ? 1 : 0) ;
    if (t < 0) t += 4294967296L;
      if (t == (long)t && t >=  -2147483648 && t <= 2147483647){
      result.type = 4;
      result.l = (long)t;
    }else{
      result.d = t;
      result.type = 7;
    }
  }
  }
  return result;
 }


 /**
   * double >>> byte
  */
 public static HalcType jsZSftRight(double left ,byte right,HalcType result)
     throws HalcExcep{

  // An infinite or NaN left gives 0 as type 4 whatever the byte count.
  if (left == Double.POSITIVE_INFINITY || left == Double.NEGATIVE_INFINITY
   || String.valueOf(left).equals("NaN") || String.valueOf(left).equals("-NaN")){
    result.l = 0;
    result.type = 4;
  }else if (left < 0 && right == 0){
    double t = 0;
    t = (int)(long)left + 4294967296L; 
    // The sum of an int and 2^32 is always at least 2147483648, so this test never passes and a
    // negative left with count 0 always ends in d as type 7.
    if (t >=  -2147483648 && t  <= 2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = (long)t;
      result.type = 7;
    }
  }else {
  {
  double t = 0;
  // Left is truncated and narrowed to 32 bits, the byte count is masked to its low 5 bits, and
  // negative results are lifted by 2^32 as in the other double overloads.
  t =(int)(long)left >>> (int)right ;
  if (t < 0) t += 4294967296L;
    if (t == (long)t && t >=  -2147483648 && t <= 2147483647){
      result.type = 4;
      result.l = (long)t;
    }else{
      result.d = t;
      result.type = 7;
    }
  }
  }
  return result;

 }


 /**
   * double >>> int
  */
 public static HalcType jsZSftRight(double left , int right , HalcType result )
    throws HalcExcep {

  // An infinite or NaN left gives 0 as type 4 whatever the int count.
  if (left == Double.POSITIVE_INFINITY || left == Double.NEGATIVE_INFINITY
   || String.valueOf(left).equals("NaN") || String.valueOf(left).equals("-NaN")){
    result.l = 0;
    result.type = 4;
  } else if (left < 0 && right == 0){
    {
  double t = 0;
  // A negative left with count 0 always yields a value above the int range, so it ends in d as
  // type 7.
  t = (int)(long)left + 4294967296L;
   if (t == (long)t && t >=  -2147483648 && t <= 2147483647){
      result.l = (long)t;
      result.type = 4;
    }else{
      result.d = t;
      result.type = 7;
    }
    }
  }
  else {
  {
    double t = 0;
    // Other counts are masked to 5 bits; for example 10.9 >>> 2 truncates to 10 and gives 2 in l
    // as type 4.
    t = (int)(long)left >>> right ;
    if (t < 0) t += 4294967296L;
    if (t == (long)t && t >=  -2147483648 && t <= 2147483647){
      result.type = 4;
      result.l = (long)t;
    }else{
      result.d = t;
      result.type = 7;
    }
  }
  }
  return result;
 }


 /**
   * double >>> HalcType
  */
 public static HalcType jsZSftRight(double left , HalcType right , HalcType result )
  throws HalcExcep {
  // An infinite or NaN left returns 0 without examining right at all, so a right whose type code
  // raises HalcExcep in the other dispatchers raises nothing here.
  if (left == Double.POSITIVE_INFINITY || left == Double.NEGATIVE_INFINITY
   || String.valueOf(left).equals("NaN") || String.valueOf(left).equals("-NaN")){
    result.l = 0;
    result.type = 4;
  } else{
      // Unlike the other HalcType dispatchers, code 8 here sends the text of right.obj through the
      // String overload instead of using l, and code 5 passes d truncated to long.
      switch (PublicOpt.getTrueType(right)){
       /* js undefined  */
       case 0:  
      {
    // An undefined count is zero: a negative left becomes its low 32 bits plus 2^32 as type 7,
    // while a non-negative left becomes its low 32 bits, which always fit an int and go to l as
    // type 4, so 3000000000.0 gives -1294967296.
    double t = 0;
    if (left < 0){
      t =(int)(long)left +  4294967296L;
      if (t == (long)t  && t >= -2147483648 && t  <= 2147483647){
      result.l = (long)t;
        result.type = 4;
      }else{
      result.d = t;
      result.type = 7;
      }
    } else {
       t = (int)(long)left;
      if (t == (long)t && t >=  -2147483648 && t  <= 2147483647){
        result.l = (long)t;
        result.type = 4;
      }else {
        result.d = t;
        result.type = 7;
      }
    }
      }
    // The break leaves the switch so the result filled for undefined is returned below.
    break;

       /* js  boolean */
       case 1: if (right.l != 0) right.l = 1;
          // Nonzero boolean values have been rewritten to 1 in the caller's right.l before being
          // used as a long count.
          return jsZSftRight( left , right.l , result );
       
       /* js  byte short  int */
       case 3: case 4:case 2: 
         return jsZSftRight( left , right.l , result );

       // The truncated long goes to the long-count overload, which narrows it to int and masks it,
       // so the low 5 bits decide the shift as elsewhere.
       case 5: return jsZSftRight( left , (long)right.d , result );
        
       /* js string */
       case 9: if (right.obj == null) return jsZSftRight( left , "" , result );
            return jsZSftRight( left , right.obj.toString() , 
               result );
       
       /* js double   */
       case 7: case 6: return jsZSftRight( left , right.d , result );
       
       /* js class   date */
       case 8: return jsZSftRight( left , right.obj.toString() , 
               result );
      
       /* js  null size like undefined */
       case 10: case 11: return jsZSftRight(left,0l, result);

       /* js ScriptException */
       case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", 
                   "runtime.resource.JSRuntmErrRes");
       
       /* wrapper types 32..64 use the default property */
       case 13: 
            if (right.type >= 32 && right.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)right.obj;
                   // Types 32 to 64 are shifted by their HalcWrap default property; any Exception
                   // in the try becomes a HalcExcep numbered 25 and other types under code 13
                   // raise one numbered 23.
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

       /* js char */
       case 14: 

       /* array */
       case 16: 

       /* class */
       case 32: 
            // Codes 14, 16 and 32 share this default-property path without a type-range check.
            try { HalcWrap dw = (HalcWrap)right.obj;
                   return jsZSftRight(left , dw.getDeftProp() , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
  
       /* enumeration */
       case 17: throw new HalcExcep(9, 
                            "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                 "runtime.resource.JSRuntmErrRes" );
                         
      }
  }
  // Reached after undefined, after an infinite or NaN left, or for type codes the switch does not
  // list.
  return result;
 }


 /**
   * HalcType >>> boolean
  */
 public static HalcType jsZSftRight(HalcType left , boolean right , HalcType result )
  throws HalcExcep {
  // Left is unwrapped by type code and the same boolean count is passed on; undefined and the
  // null-like codes 10 and 11 act as the int 0, which shifts to 0.
  switch (PublicOpt.getTrueType(left)){
   /* js undefined  */
   case 0: return jsZSftRight( 0 , right , result );

   /* js  boolean */
   case 1: if (left.l != 0) left.l = 1;
     // Nonzero boolean values have been rewritten to 1 in the caller's left.l, so the argument
     // object stays changed after the call.
     return jsZSftRight( left.l , right , result );

   /* js  byte  short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left.l , right , result );

   // Code 5 truncates d to long and narrows to int, so 2147483648.0 becomes -2147483648 before the
   // shift.
   case 5: return jsZSftRight( (int)(long)left.d , right , result );

   /* js  double */
   case 7: case 6: return jsZSftRight( left.d , right , result );

   /* js  class  date */
   case 8: if(left.type == 8) {
      // For a left of type 8 the shifted value is l less 28800000, narrowed to int; other values
      // under code 8 use the low 32 bits of l.
      return jsZSftRight( (int)(left.l-28800000) , right , result );
    }
    return jsZSftRight( (int)left.l , right , result );

   /* js string */
   case 9: if (left.obj == null) return jsZSftRight( "" , right , result );
           // The text of obj goes through the String-boolean overload, which gives 0 unless that
           // text is numeric.
           return jsZSftRight( left.obj.toString() , right , result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight( 0 , right , result );

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");

   /* wrapper types 32..64 use the default property */
   case 13: 
            if (left.type >= 32 && left.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)left.obj;
                   // Types 32 to 64 are replaced by their HalcWrap default property; any Exception
                   // in the try becomes a HalcExcep numbered 25 and other types under code 13
                   // raise one numbered 23.
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char */
   case 14: 

   /* array */
   case 16: 

   /* class */
   case 32: 
            // Codes 14, 16 and 32 arrive by fall-through and use the default property without a
            // type-range check.
            try { HalcWrap dw = (HalcWrap)left.obj;
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }

   /* enumeration */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  // Only unlisted type codes reach this line, leaving result untouched.
  return result;
 }


 /**
   * HalcType >>> byte
  */
 public static HalcType jsZSftRight(HalcType left , byte right , HalcType result )
  throws HalcExcep {
  // Same left unwrapping as the boolean-count version, with the byte count carried unchanged to
  // the overload for the unwrapped left.
  switch (PublicOpt.getTrueType(left)){
   /* js undefined  */
   case 0: return jsZSftRight( 0 , right , result );

   /* js  boolean */
   case 1: if (left.l != 0) left.l = 1;
     // Nonzero boolean values are rewritten to 1 in the caller's left.l before the shift.
     return jsZSftRight( left.l , right , result );

   /* js  byte  short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left.l , right , result );

   case 5: return jsZSftRight( (int)(long)left.d , right , result );

   /* js  double */
   case 7: case 6: return jsZSftRight( left.d , right , result );

   /* js  class  date */
   case 8: if(left.type == 8) {
      // Type 8 uses l less 28800000 narrowed to int as the shifted value.
      return jsZSftRight( (int)(left.l-28800000) , right , result );
    }
    return jsZSftRight( (int)left.l , right , result );

   /* js string */
   case 9: if (left.obj == null) return jsZSftRight( "" , right , result );
           return jsZSftRight( left.obj.toString() , right , result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight( 0 , right , result );

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");

   /* wrapper types 32..64 use the default property */
   case 13: 
            if (left.type >= 32 && left.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)left.obj;
                   // Types 32 to 64 use their default property; failures inside the try become a
                   // HalcExcep numbered 25.
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char */
   case 14: 

   /* array */
   case 16: 

   /* class */
   case 32: 
            // Codes 14, 16 and 32 share the default-property path with no type check.
            try { HalcWrap dw = (HalcWrap)left.obj;
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }

   /* enumeration */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  return result;
 }


 /**
   * HalcType >>> int
  */
 public static HalcType jsZSftRight(HalcType left , int right , HalcType result )
  throws HalcExcep {
  // Same left unwrapping, with the int count carried to the overload for the unwrapped left; 0
  // stands in for undefined and null-like left values.
  switch (PublicOpt.getTrueType(left)){
   /* js undefined  */
   case 0: return jsZSftRight( 0 , right , result );

   /* js  boolean */
   case 1: if (left.l != 0) left.l = 1;
     // Nonzero boolean values are rewritten to 1 in the caller's left.l before the shift.
     return jsZSftRight( left.l , right , result );

   /* js  byte  short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left.l , right , result );

   case 5: return jsZSftRight( (int)(long)left.d , right , result );

   /* js  double */
   case 7: case 6: return jsZSftRight( left.d , right , result );

   /* js  class  date */
   case 8: if(left.type == 8) {
      return jsZSftRight( (int)(left.l-28800000) , right , result );
    }
    return jsZSftRight( (int)left.l , right , result );

   /* js string */
   case 9: if (left.obj == null) return jsZSftRight( "" , right , result );
           return jsZSftRight( left.obj.toString() , right , result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight( 0 , right , result );

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");

   /* wrapper types 32..64 use the default property */
   case 13: 
            if (left.type >= 32 && left.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)left.obj;
                   // Types 32 to 64 use their default property; failures inside the try become a
                   // HalcExcep numbered 25.
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char */
   case 14: 

   /* array */
   case 16: 

   /* class */
   case 32: 
            try { HalcWrap dw = (HalcWrap)left.obj;
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }

   /* enumeration */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  return result;
 }


 /**
   * HalcType >>> long
  */
 public static HalcType jsZSftRight(HalcType left , long right , HalcType result )
  throws HalcExcep {
  // Same left unwrapping, with the long count carried unchanged; the chosen overload narrows it to
  // int and masks it.
  switch (PublicOpt.getTrueType(left)){
   /* js undefined  */
   case 0: return jsZSftRight( 0 , right , result );

   /* js  boolean */
   case 1: if (left.l != 0) left.l = 1;
     // Nonzero boolean values are rewritten to 1 in the caller's left.l before the shift.
     return jsZSftRight( left.l , right , result );

   /* js  byte  short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left.l , right , result );

   case 5: return jsZSftRight( (int)(long)left.d , right , result );

   /* js  double */
   case 7: case 6: return jsZSftRight( left.d , right , result );

   /* js  class  date */
   case 8: if(left.type == 8) {
      return jsZSftRight( (int)(left.l-28800000) , right , result );
    }
    return jsZSftRight( (int)left.l , right , result );

   /* js string */
   case 9: if (left.obj == null) return jsZSftRight( "" , right , result );
           return jsZSftRight( left.obj.toString() , right , result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight( 0 , right , result );

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");

   /* wrapper types 32..64 use the default property */
   case 13: 
            if (left.type >= 32 && left.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)left.obj;
                   // Types 32 to 64 use their default property; failures inside the try become a
                   // HalcExcep numbered 25.
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char */
   case 14: 

   /* array */
   case 16: 

   /* class */
   case 32: 
            try { HalcWrap dw = (HalcWrap)left.obj;
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }

   /* enumeration */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  return result;
 }


 /**
   * HalcType >>> double
  */
 public static HalcType jsZSftRight(HalcType left , double right , HalcType result )
  throws HalcExcep {
  // Same left unwrapping with a double count; infinite and NaN counts are then handled by the
  // overload for the unwrapped left.
  switch (PublicOpt.getTrueType(left)){
   /* js undefined  */
   case 0: return jsZSftRight( 0 , right , result );

   /* js  boolean */
   case 1: if (left.l != 0) left.l = 1;
     // Nonzero boolean values are rewritten to 1 in the caller's left.l before the shift.
     return jsZSftRight( left.l , right , result );

   /* js  byte  short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left.l , right , result );

   case 5: return jsZSftRight( (int)(long)left.d , right , result );

   /* js  double */
   case 7: case 6: return jsZSftRight( left.d , right , result );

   /* js  class  date */
   case 8: if(left.type == 8) {
      return jsZSftRight( (int)(left.l-28800000) , right , result );
    }
    return jsZSftRight( (int)left.l , right , result );

   /* js string */
   case 9: if (left.obj == null) return jsZSftRight( "" , right , result );
           return jsZSftRight( left.obj.toString() , right , result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight( 0 , right , result );

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");

   /* wrapper types 32..64 use the default property */
   case 13: 
            if (left.type >= 32 && left.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)left.obj;
                   // Types 32 to 64 use their default property; failures inside the try become a
                   // HalcExcep numbered 25.
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char */
   case 14: 

   /* array */
   case 16: 

   /* class */
   case 32: 
            try { HalcWrap dw = (HalcWrap)left.obj;
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }

   /* enumeration */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  return result;
 }


 /**
   * HalcType >>> String
  */
 public static HalcType jsZSftRight(HalcType left , String right , HalcType result )
  throws HalcExcep {
  // Same left unwrapping with a string count, which the overload for the unwrapped left parses or
  // treats as 0.
  switch (PublicOpt.getTrueType(left)){
   /* js undefined  */
   case 0: return jsZSftRight( 0 , right , result );

   /* js  boolean */
   case 1: if (left.l != 0) left.l = 1;
     // Nonzero boolean values are rewritten to 1 in the caller's left.l before the shift.
     return jsZSftRight( left.l , right , result );

   /* js  byte  short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left.l , right , result );

   case 5: return jsZSftRight( (int)(long)left.d , right , result );

   /* js  double */
   case 7: case 6: return jsZSftRight( left.d , right , result );

   /* js  class  date */
   case 8: if(left.type == 8) {
      return jsZSftRight( (int)(left.l-28800000) , right , result );
    }
    return jsZSftRight( (int)left.l , right , result );

   /* js string */
   case 9: if (left.obj == null) return jsZSftRight( "" , right , result );
           return jsZSftRight( left.obj.toString() , right , result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight( 0 , right , result );

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");

   /* wrapper types 32..64 use the default property */
   case 13: 
            if (left.type >= 32 && left.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)left.obj;
                   // Types 32 to 64 use their default property; failures inside the try become a
                   // HalcExcep numbered 25.
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char */
   case 14: 

   /* array */
   case 16: 

   /* class */
   case 32: 
            try { HalcWrap dw = (HalcWrap)left.obj;
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }

   /* enumeration */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  return result;
 }


 /**
   * HalcType >>> HalcType
  */
 public static HalcType jsZSftRight(HalcType left , HalcType right , HalcType result )
  throws HalcExcep {
  // Left is unwrapped first and sent, with right still wrapped, to an overload taking HalcType on
  // the right, which then unwraps right; so "8" with an int 1 runs String >>> HalcType, then
  // String >>> long, then the parsed value's overload, and a left that raises HalcExcep does so
  // before right is examined.
  switch (PublicOpt.getTrueType(left)){
   /* js undefined  */
   case 0: return jsZSftRight( 0 , right , result );

   /* js  boolean */
   case 1: if (left.l != 0) left.l = 1;
     // Nonzero boolean values are rewritten to 1 in the caller's left.l before the right side is
     // unwrapped.
     return jsZSftRight( left.l , right , result );

   /* js  byte  short  int */
   case 3:case 4:case 2: 
     return jsZSftRight( left.l , right , result );

   case 5: return jsZSftRight( (int)(long)left.d , right , result );

   /* js  double */
   case 7: case 6: return jsZSftRight( left.d , right , result );

   /* js  class  date */
   case 8: if(left.type == 8) {
      return jsZSftRight( (int)(left.l-28800000) , right , result );
    }
    return jsZSftRight( (int)left.l , right , result );

   /* js string */
   case 9: if (left.obj == null) return jsZSftRight( "" , right , result );
           return jsZSftRight( left.obj.toString() , right , result );

   /* js  null size like undefined */
   case 10: case 11: return jsZSftRight( 0 , right , result );

   /* js ScriptException */
   case 12: throw new HalcExcep(22 , 
                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
              "runtime.resource.JSRuntmErrRes");

   /* wrapper types 32..64 use the default property */
   case 13: 
            if (left.type >= 32 && left.type <= 64 )
               {try { HalcWrap dw = (HalcWrap)left.obj;
                   // Types 32 to 64 use their default property as the left value; failures inside
                   // the try become a HalcExcep numbered 25.
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }
               }
            else
              throw new HalcExcep(23,
                         "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                         "runtime.resource.JSRuntmErrRes");

   /* char */
   case 14: 

   /* array */
   case 16: 

   /* class */
   case 32: 
            // Codes 14, 16 and 32 share this default-property path without a type-range check.
            try { HalcWrap dw = (HalcWrap)left.obj;
                   return jsZSftRight(dw.getDeftProp() , right , result );
                   } catch (Exception ex) {
                     throw new HalcExcep(25,
                                       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                                       "runtime.resource.JSRuntmErrRes");
                   }

   /* enumeration */
   case 17: throw new HalcExcep(9, 
                  "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", 
                "runtime.resource.JSRuntmErrRes");
  }
  // Only type codes the switch does not list reach this line, with result unchanged.
  return result;
 }

}
