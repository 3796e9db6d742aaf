/*
 * Implements the bitwise AND operator for script values through a grid of static overloads, one
 * for each pairing of boolean, byte, int, long, double, String and the tagged HalcType value.
 * Mixed pairs swap their arguments and delegate, because AND is commutative, so the real
 * arithmetic happens in a few numeric overloads that cut both sides to 32-bit ints. A HalcType
 * operand is dispatched on PublicOpt.getTrueType and unwrapped to a primitive, a string or a
 * default property, which is then fed back into the matching overload. Every method writes into
 * the caller-supplied returnval, setting type 4 with the value in l or type 7 with the value in d,
 * and returns that object.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

//Binary and (&)
public class JsBitAnd
   {
   public static HalcType jsBitAnd(boolean o1, boolean o2, HalcType returnval) throws HalcExcep
      {
      // With two booleans the result is 1 only when both are true, otherwise 0, and it is always
      // type 4.
      if(o1&&o2)
      returnval.l=1L;
      else returnval.l=0L;
      returnval.type=4;
      return returnval;
      }
   public static HalcType jsBitAnd(boolean o1, byte o2, HalcType returnval) throws HalcExcep
      {
      // With true on the left the result is the low bit of o2, as in 1 & o2; a negative odd value
      // gives -1 from o2%2, which is not 0, so -3 still yields 1, matching 1 & -3.
      if(o1==false) returnval.l=0L;
      else if(o2%2==0) returnval.l=0L;
      else returnval.l=1L;
      returnval.type=4;
      return returnval;
      }
   public static HalcType jsBitAnd(boolean o1, int o2, HalcType returnval) throws HalcExcep
      {
      if(o1==false) returnval.l=0L;
      else if(o2%2==0) returnval.l=0L;
      else returnval.l=1L;
      returnval.type=4;
      return returnval;
      }
   public static HalcType jsBitAnd(boolean o1, long o2, HalcType returnval) throws HalcExcep
      {
      if(o1==false) returnval.l=0L;
      else if(o2%2==0) returnval.l=0L;
      else returnval.l=1L;
      returnval.type=4;
      return returnval;
      }
   public static HalcType jsBitAnd(boolean o1, double o2, HalcType returnval) throws HalcExcep
      {
      // The double is truncated toward zero before the parity test, so 3.7 gives 1 and 2.9 gives
      // 0; NaN casts to 0 in Java and gives 0.
      if(o1==false) returnval.l=0L;
      else if(((long)o2)%2==0) returnval.l=0L;
      else returnval.l=1L;
      returnval.type=4;
      return returnval;
      }
   public static HalcType jsBitAnd(boolean o1, String o2, HalcType returnval) throws HalcExcep
      {
      // A string takes part only when JsDataOpt.isNumberString accepts it; its parsed double then
      // goes through the boolean-double overload, otherwise the result is 0 as type 4.
      if(JsDataOpt.isNumberString(o2))
         {returnval=jsBitAnd(o1, JsDataOpt.getStringDoubleValue(o2), returnval);}
      else
         {returnval.l=0;
         returnval.type=4;}
      return returnval;
      }

   public static HalcType jsBitAnd(boolean o1, HalcType o2, HalcType returnval) throws HalcExcep
      {
      // The switch uses the true type from PublicOpt.getTrueType rather than the raw type field,
      // and a true type with no case leaves returnval exactly as the caller passed it.
      switch(PublicOpt.getTrueType(o2))
         {
         case 0:
         returnval.l=0;
         returnval.type=4;
         return returnval;

         case 1:
         // A nonzero l is clamped to 1 before falling through to the integer cases; this writes
         // into o2 itself, so the caller's operand keeps the 1 afterwards.
         if(o2.l!=0L) o2.l=1L;
         case 2:
         case 3:
         case 4:
         return jsBitAnd(o1, o2.l, returnval);

         case 5:
         return jsBitAnd(o1, o2.d, returnval);

         case 6:
         case 7:
         return jsBitAnd(o1, o2.d, returnval);


         case 8:
         // Only when the raw type is 8 is 28800000 subtracted before narrowing to int, so an l of
         // 28800005 is ANDed as 5; other raw types under true type 8 use l unchanged.
         if(o2.type==8)
            return jsBitAnd(o1, (int)(o2.l-28800000L), returnval);
         else return jsBitAnd(o1, (int)o2.l, returnval);

         case 9:
            // A null obj is passed on as an empty string, otherwise as its toString text, and the
            // String overload then decides whether it is numeric.
            if(o2.obj==null)
               return jsBitAnd(o1, "", returnval);
            else return jsBitAnd(o1, o2.obj.toString(), returnval);

         case 10:
            returnval.l=0L;
            returnval.type=4;
            return returnval;
         case 11:
            // Type 11 is ANDed as the int 0.
            return jsBitAnd(o1, 0, returnval);
          case 13:
                // Type 13 is accepted only when its raw type lies in 32 to 64 inclusive, in which
                // case it falls through and is handled as a wrapped object like 14, 16 and 32; any
                // other raw type throws error 23.
                if(o2.type<32 || o2.type>64)
                throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
          case 14:
          case 16:
          case 32:
            // obj is cast to HalcWrap and its default property is ANDed in its place; any
            // Exception raised here, such as a ClassCastException for another class or a
            // NullPointerException for a null obj, is replaced by error 25.
            try
               {
               return jsBitAnd(o1, ((HalcWrap)o2.obj).getDeftProp(), returnval);
               }
             catch(Exception e)
               {
               throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
               }

         // Types 17 and 12 never produce a value and always raise errors 9 and 22.
         case 17:
             throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
          case 12:
             throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
         }
      return returnval;
      }


   public static HalcType jsBitAnd(byte o1, boolean o2, HalcType returnval) throws HalcExcep
      {
      // Swapped so that the boolean leads and its overload holds the logic.
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(byte o1, byte o2, HalcType returnval) throws HalcExcep
      {
      // Both bytes are sign-extended to int before the AND, so (byte)-1 & (byte)5 gives 5; the int
      // result is widened to double and stored as type 4 in l when it is integral and inside int
      // range, otherwise as type 7 in d, and the other field of returnval keeps whatever it held.
      double d=o1 & o2;
      if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
         {returnval.l=(long)d;returnval.type=4;}
      else
         {returnval.d=d;returnval.type=7;}
      return returnval;
      }
   public static HalcType jsBitAnd(byte o1, int o2, HalcType returnval) throws HalcExcep
      {
      double d=o1 & o2;
      if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
         {returnval.l=(long)d;returnval.type=4;}
      else
         {returnval.d=d;returnval.type=7;}
      return returnval;
      }
   public static HalcType jsBitAnd(byte o1, long o2, HalcType returnval) throws HalcExcep
      {
      // The long is cut to its low 32 bits first, so 4294967301L, which is 2^32 plus 5, acts as 5.
      double d=o1 & (int)o2;
      if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
         {returnval.l=(long)d;returnval.type=4;}
      else
         {returnval.d=d;returnval.type=7;}
      return returnval;
      }
   public static HalcType jsBitAnd(byte o1, double o2, HalcType returnval) throws HalcExcep
      {
      // Either infinity gives 0 straight away, before any cast.
      if(o2==Double.POSITIVE_INFINITY || o2==Double.NEGATIVE_INFINITY)
            {
            returnval.l=0L;
            returnval.type=4;
            return returnval;
            }
         // The double is truncated toward zero to long and then cut to its low 32 bits, so
         // 4294967297.0 acts as 1, -2.5 acts as -2 and NaN acts as 0.
         double d=o1 & (int)(long)o2;
         if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
            {returnval.l=(long)d;returnval.type=4;}
         else
            {returnval.d=d;returnval.type=7;}
      return returnval;
      }
   public static HalcType jsBitAnd(byte o1, String o2, HalcType returnval) throws HalcExcep
      {
       // Non-numeric strings give 0 as type 4; numeric ones are parsed and ANDed through the
       // byte-double overload.
       if(JsDataOpt.isNumberString(o2))
           {returnval=jsBitAnd(o1, JsDataOpt.getStringDoubleValue(o2), returnval);}
          else
           {returnval.l=0;
           returnval.type=4;}
          return returnval;
      }

   public static HalcType jsBitAnd(byte o1, HalcType o2, HalcType returnval) throws HalcExcep
      {
      // Same unwrapping as the boolean version, except that types 0 and 10 share one branch that
      // gives 0.
      switch(PublicOpt.getTrueType(o2))
         {
         case 0:
         case 10:
         returnval.l=0;
         returnval.type=4;
         return returnval;

         case 1:
         // Clamping writes into o2, as in the boolean version, before the fall-through to the
         // integer cases.
         if(o2.l!=0L) o2.l=1L;
         case 2:
         case 3:
         case 4:
         return jsBitAnd(o1, o2.l, returnval);

         case 5:
         return jsBitAnd(o1, o2.d, returnval);

         case 6:
         case 7:
         return jsBitAnd(o1, o2.d, returnval);

         case 8:
         if(o2.type==8)
            return jsBitAnd(o1, (int)(o2.l-28800000L), returnval);
         else return jsBitAnd(o1, (int)o2.l, returnval);

         case 9:
            if(o2.obj==null)
               return jsBitAnd(o1, "", returnval);
            else return jsBitAnd(o1, o2.obj.toString(), returnval);

            case 11:
            // The int literal 0 resolves to the byte-int overload, so the result is 0.
            return jsBitAnd(o1, 0, returnval);


                case 13:
                      // The raw type range check gates the fall-through into the wrapped-object
                      // path; outside 32 to 64 the call ends with error 23.
                      if(o2.type<32 || o2.type>64)
                      throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
                case 14:
                case 16:
                case 32:

            try
               {
               // Any failure in the cast, the getDeftProp call or the nested AND surfaces as error
               // 25 rather than its original exception.
               return jsBitAnd(o1, ((HalcWrap)o2.obj).getDeftProp(), returnval);
               }
             catch(Exception e)
               {
               throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
               }

         case 17:
             throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
          case 12:
             throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
         }
         return returnval;
      }

   public static HalcType jsBitAnd(int o1, boolean o2, HalcType returnval) throws HalcExcep
      {
      // Swapped so the boolean-int overload does the work.
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(int o1, byte o2, HalcType returnval) throws HalcExcep
      {
      // Swapped so the byte-int overload does the work.
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(int o1, int o2, HalcType returnval) throws HalcExcep
      {
      // A plain 32-bit AND, for example 12 & 10 gives 8, stored through the same type 4 or type 7
      // check as the byte version.
      double d=o1 & o2;
      if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
         {returnval.l=(long)d;returnval.type=4;}
      else
         {returnval.d=d;returnval.type=7;}
      return returnval;
      }
   public static HalcType jsBitAnd(int o1, long o2, HalcType returnval) throws HalcExcep
      {
      // The long is cut to its low 32 bits before the AND, so values above the int range wrap
      // rather than saturate.
      double d=o1 & (int)o2;
      if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
         {returnval.l=(long)d;returnval.type=4;}
      else
         {returnval.d=d;returnval.type=7;}
      return returnval;
      }

    public static HalcType jsBitAnd(int o1, double o2, HalcType returnval) throws HalcExcep
      {
      // An infinite o2 gives 0 without touching o1.
      if(o2==Double.POSITIVE_INFINITY || o2==Double.NEGATIVE_INFINITY)
            {
            returnval.l=0L;
            returnval.type=4;
            return returnval;
            }
         // The double is truncated to long and then to its low 32 bits, so 7 & 12.9 becomes 7 &
         // 12, which gives 4.
         double d=o1 & (int)(long)o2;
         if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
            {returnval.l=(long)d;returnval.type=4;}
         else
            {returnval.d=d;returnval.type=7;}
      return returnval;
      }
   public static HalcType jsBitAnd(int o1, String o2, HalcType returnval) throws HalcExcep
      {
       // Numeric strings are parsed and sent to the int-double overload; all other strings give 0.
       if(JsDataOpt.isNumberString(o2))
           {returnval=jsBitAnd(o1, JsDataOpt.getStringDoubleValue(o2), returnval);}
          else
           {returnval.l=0;
           returnval.type=4;}
          return returnval;
      }

   public static HalcType jsBitAnd(int o1, HalcType o2, HalcType returnval) throws HalcExcep
      {
      // Same unwrapping as the boolean version, re-dispatching o2 to the int overloads.
      switch(PublicOpt.getTrueType(o2))
         {
         case 0:
         returnval.l=0;
         returnval.type=4;
         return returnval;

         case 1:
         // Clamping a nonzero l to 1 changes the caller's o2 in place.
         if(o2.l!=0L) o2.l=1L;
         case 2:
         case 3:
         case 4:
         return jsBitAnd(o1, o2.l, returnval);

         case 5:
         return jsBitAnd(o1, o2.d, returnval);

         case 6:
         case 7:
         return jsBitAnd(o1, o2.d, returnval);

         case 8:
         if(o2.type==8)
            return jsBitAnd(o1, (int)(o2.l-28800000L), returnval);
         else return jsBitAnd(o1, (int)o2.l, returnval);

         case 9:
            if(o2.obj==null)
               return jsBitAnd(o1, "", returnval);
         else return jsBitAnd(o1, o2.obj.toString(), returnval);

         case 10:
            returnval.l=0L;
            returnval.type=4;
            return returnval;

         case 11:
            // Type 11 is ANDed as the int 0, so the result is 0.
            return jsBitAnd(o1, 0, returnval);


              case 13:
                    // Raw type 32 to 64 falls through into the wrapped-object handling; anything
                    // else throws error 23.
                    if(o2.type<32 || o2.type>64)
                    throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
              case 14:
              case 16:
              case 32:

            try
               {
               // Exceptions from the cast, getDeftProp or the nested call all become error 25.
               return jsBitAnd(o1, ((HalcWrap)o2.obj).getDeftProp(), returnval);
               }
             catch(Exception e)
               {
               throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
               }

         case 17:
             throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
          case 12:
             throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
         }
      return returnval;
      }

   public static HalcType jsBitAnd(long o1, boolean o2, HalcType returnval) throws HalcExcep
      {
      // Each long-first pair with a narrower type is swapped so the narrower overload handles it.
      return jsBitAnd(o2, o1, returnval);
      }
   public static HalcType jsBitAnd(long o1, byte o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2, o1, returnval);
      }
   public static HalcType jsBitAnd(long o1, int o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(long o1, long o2, HalcType returnval) throws HalcExcep
      {
      // Both longs are cut to their low 32 bits before the AND, so 0x10000000FL & 0xFFL gives 15.
      double d=(int)o1 & (int)o2;
      if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
         {returnval.l=(long)d;returnval.type=4;}
      else
         {returnval.d=d;returnval.type=7;}
      return returnval;
      }
   public static HalcType jsBitAnd(long o1, double o2, HalcType returnval) throws HalcExcep
      {
      // An infinite o2 gives 0 straight away.
      if(o2==Double.POSITIVE_INFINITY || o2==Double.NEGATIVE_INFINITY)
            {
            returnval.l=0L;
            returnval.type=4;
            return returnval;
            }
         // o1 is cut to 32 bits directly, and o2 is truncated to long first and then cut, so
         // fractions are dropped before any wrapping.
         double d=(int)o1 & (int)(long)o2;
         if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
            {returnval.l=(long)d;returnval.type=4;}
         else
            {returnval.d=d;returnval.type=7;}
      return returnval;
      }
  public static HalcType jsBitAnd(long o1, String o2, HalcType returnval) throws HalcExcep
      {
       // Numeric strings go through the long-double overload; all other strings give 0.
       if(JsDataOpt.isNumberString(o2))
           {returnval=jsBitAnd(o1, JsDataOpt.getStringDoubleValue(o2), returnval);}
          else
           {returnval.l=0;
           returnval.type=4;}
          return returnval;
      }
   public static HalcType jsBitAnd(long o1, HalcType o2, HalcType returnval) throws HalcExcep
                {
                // Types 0 and 10 give 0; type 5 is truncated to long, for example 7.9 to 7, and
                // takes the long-long path, while types 6 and 7 keep their double for the
                // long-double overload.
                switch(PublicOpt.getTrueType(o2))
                   {
                   case 0:
                   case 10:
                   returnval.l=0;
                   returnval.type=4;
                   return returnval;

                   case 1:
                   // As elsewhere, the clamp to 1 is written back into o2.
                   if(o2.l!=0L) o2.l=1L;
                   case 2:
                   case 3:
                   case 4:
                   return jsBitAnd(o1, o2.l, returnval);

                   case 5:
                   return jsBitAnd(o1, (long)o2.d, returnval);

                   case 6:
                   case 7:
                   return jsBitAnd(o1, o2.d, returnval);


                   case 8:
                   if(o2.type==8)
                      return jsBitAnd(o1, (int)(o2.l-28800000L), returnval);
                   else return jsBitAnd(o1, (int)o2.l, returnval);

                   case 9:
                      if(o2.obj==null)
                         return jsBitAnd(o1, "", returnval);
                    else return jsBitAnd(o1, o2.obj.toString(), returnval);

                   case 11:
                      // The int 0 lands on the int-long overload through the swap, giving 0.
                      return jsBitAnd(o1, 0, returnval);


                    case 13:
                          // Only raw types 32 to 64 reach the wrapped-object path; others throw
                          // error 23.
                          if(o2.type<32 || o2.type>64)
                          throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
                    case 14:
                    case 16:
                    case 32:
                    try
                       {
                       // Any Exception here is rethrown as error 25, hiding the original cause.
                       return jsBitAnd(o1, ((HalcWrap)o2.obj).getDeftProp(), returnval);
                       }
                     catch(Exception e)
                       {
                       throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                       }

                   case 17:
                       throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
                    case 12:
                       throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
                   }
                return returnval;
                }

   public static HalcType jsBitAnd(double o1, boolean o2, HalcType returnval) throws HalcExcep
      {
      // Each double-first pair is swapped so the other operand leads; a long lands on the
      // long-double overload and its infinity check.
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(double o1, byte o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(double o1, int o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(double o1, long o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(double o1, double o2, HalcType returnval) throws HalcExcep
      {
      // Either operand being infinite gives 0; otherwise both are truncated toward zero, cut to 32
      // bits and ANDed, so 6.8 & 3.2 becomes 6 & 3, which gives 2.
      if(Double.isInfinite(o1) ||
         Double.isInfinite(o2))
            {
            returnval.l=0L;
            returnval.type=4;
            return returnval;
            }
      else
         {
         double d=(int)(long)o1 & (int)(long)o2;
         if(d==(long)d && d>=Integer.MIN_VALUE && d<=Integer.MAX_VALUE)
            {returnval.l=(long)d;returnval.type=4;}
         else
            {returnval.d=d;returnval.type=7;}
         }
      return returnval;
      }

   public static HalcType jsBitAnd(double o1, String o2, HalcType returnval) throws HalcExcep
      {
       // Numeric strings are parsed and sent to the double-double overload; all other strings give
       // 0.
       if(JsDataOpt.isNumberString(o2))
           {returnval=jsBitAnd(o1, JsDataOpt.getStringDoubleValue(o2), returnval);}
          else
           {returnval.l=0;
           returnval.type=4;}
          return returnval;
      }

   public static HalcType jsBitAnd(double o1, HalcType o2, HalcType returnval) throws HalcExcep
      {
      // Same unwrapping as the other primitive versions; type 5 is truncated to long before
      // re-dispatch, while types 6 and 7 keep their double.
      switch(PublicOpt.getTrueType(o2))
         {
         case 0:
         returnval.l=0;
         returnval.type=4;
         return returnval;

         case 1:
            // The clamp to 1 overwrites o2.l in the caller's object.
            if(o2.l!=0L)
               o2.l=1L;
         case 2:
         case 3:
         case 4:
            return jsBitAnd(o1, o2.l, returnval);

         case 5:
            return jsBitAnd(o1, (long)o2.d, returnval);

         case 6:
         case 7:
            return jsBitAnd(o1, o2.d, returnval);

         case 8:
            if(o2.type==8)
               return jsBitAnd(o1, (int)(o2.l-28800000L), returnval);
            else return jsBitAnd(o1, (int)o2.l, returnval);

         case 9:
            if(o2.obj==null)
               return jsBitAnd(o1, "", returnval);
            else
            {
               return jsBitAnd(o1, o2.obj.toString(), returnval);
            }
         case 10:
            returnval.l=0L;
            returnval.type=4;
            return returnval;
         case 11:
            // The int 0 reaches the int-double overload through the swap and gives 0.
            return jsBitAnd(o1, 0, returnval);

          case 13:
                // Raw types 32 to 64 fall through to the wrapped-object path; any other raw type
                // throws error 23.
                if(o2.type<32 || o2.type>64)
                throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
          case 14:
          case 16:
          case 32:

            try
               {
               // The default property of the HalcWrap replaces the operand, and any Exception
               // becomes error 25.
               return jsBitAnd(o1, ((HalcWrap)o2.obj).getDeftProp(), returnval);
               }
             catch(Exception e)
               {
               throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
               }

         case 17:
             throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
          case 12:
             throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
         }
      return returnval;
      }
   public static HalcType jsBitAnd(String o1, boolean o2, HalcType returnval) throws HalcExcep
      {
      // Each String-first pair is swapped so the String comes second and reaches the overload that
      // tests it with isNumberString.
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(String o1, byte o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(String o1, int o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(String o1, long o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2,o1, returnval);
      }
   public static HalcType jsBitAnd(String o1, double o2, HalcType returnval) throws HalcExcep
      {
      return jsBitAnd(o2,o1, returnval);
      }

   public static HalcType jsBitAnd(String o1, String o2, HalcType returnval) throws HalcExcep
       {
      // Both strings must pass isNumberString, and if either fails the result is 0 as type 4
      // without parsing; otherwise both are parsed and ANDed as doubles in swapped order, which
      // does not change the result.
      if(JsDataOpt.isNumberString(o2) && JsDataOpt.isNumberString(o1))
         return jsBitAnd(JsDataOpt.getStringDoubleValue(o2), JsDataOpt.getStringDoubleValue(o1), returnval);
      else
         {
         returnval.l=0L;returnval.type=4;
         return returnval;
         }
      }

   public static HalcType jsBitAnd(String o1, HalcType o2, HalcType returnval) throws HalcExcep
           {
           // Unwraps o2 as the other versions do, but each case ends in a String-and-primitive
           // overload that swaps and parses o1.
           switch(PublicOpt.getTrueType(o2))
              {
              case 0:
                 returnval.l=0;
                 returnval.type=4;
                 return returnval;

               case 1:
                  // The clamp to 1 is written into o2 before the fall-through.
                  if(o2.l!=0L) o2.l=1L;
               case 4:
               case 3:
               case 2:
                  return jsBitAnd(o1, o2.l, returnval);

                case 5:
                  return jsBitAnd(o1, (long)o2.d, returnval);

                case 6:
                case 7:
                   return jsBitAnd(o1, o2.d, returnval);

                case 8:
                   // The narrowed int reaches the int-String overload through the swap, so o1 is
                   // parsed there.
                   if(o2.type==8)
                      return jsBitAnd(o1, (int)(o2.l-28800000L), returnval);
                   else return jsBitAnd(o1, (int)o2.l, returnval);
                case 9:
                   if(o2.obj==null)
                      return jsBitAnd(o1, "",returnval);
               else return jsBitAnd(o1, o2.obj.toString(), returnval);

               case 10:
                   returnval.l=0L;
                   returnval.type=4;

                   return returnval;

                  case 11:
                     // The int 0 pairs with the string, so the result is 0 when the string is
                     // numeric and also 0 when it is not.
                     return jsBitAnd(o1, 0, returnval);


                    case 13:
                          // Raw types 32 to 64 continue into the wrapped-object path; others throw
                          // error 23.
                          if(o2.type<32 || o2.type>64)
                          throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
                    case 14:
                    case 16:
                    case 32:

                   try
                      {
                      // The default property of the HalcWrap stands in for o2, and any Exception
                      // is reported as error 25.
                      return jsBitAnd(o1, ((HalcWrap)o2.obj).getDeftProp(), returnval);
                      }
                    catch(Exception e)
                      {
                      throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                      }

                case 17:
                    throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
                 case 12:
                    throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
              }
           return returnval;
           }
   public static HalcType jsBitAnd(HalcType o1, boolean o2, HalcType returnval) throws HalcExcep
      { return jsBitAnd(o2,o1, returnval);}
   public static HalcType jsBitAnd(HalcType o1, byte o2, HalcType returnval) throws HalcExcep
      { return jsBitAnd(o2,o1, returnval);}
   public static HalcType jsBitAnd(HalcType o1, int o2, HalcType returnval) throws HalcExcep
         { return jsBitAnd(o2,o1, returnval);}
   public static HalcType jsBitAnd(HalcType o1, long o2, HalcType returnval) throws HalcExcep
         { return jsBitAnd(o2, o1, returnval);}
   public static HalcType jsBitAnd(HalcType o1, double o2, HalcType returnval) throws HalcExcep
         { return jsBitAnd(o2,o1, returnval);}
   public static HalcType jsBitAnd(HalcType o1, String o2, HalcType returnval) throws HalcExcep
         { return jsBitAnd(o2,o1, returnval);}
   public static HalcType jsBitAnd(HalcType o1, HalcType o2, HalcType returnval) throws HalcExcep
      {
         // ttype1 holds the true type of o2 and ttype2 holds that of o1.
         byte ttype1=PublicOpt.getTrueType(o2);
         byte ttype2=PublicOpt.getTrueType(o1);
         // Types 17 and 12 are checked on both sides before any unwrapping, so 17 on either side
         // wins over 12, and both win over every other type, including a 0 on the left.
         if((ttype1==17) || (ttype2==17)) {throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");}
         else if((ttype1==12) || (ttype2==12)) {throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");}
         else
            {
            // Only o1 is unwrapped here; each case hands its primitive or String to an overload
            // whose own switch then unwraps o2.
            switch(ttype2)
               {
               // Type 0 on the left gives 0 without inspecting o2 beyond the checks above.
               case 0:
	                returnval.l=0L;
   	             returnval.type=4;
                  break;

               case 1:
                  // The clamp to 1 is written into o1, so the caller's left operand changes too.
                  if(o1.l!=0L)
                     o1.l=1L;
               case 2:
               case 3:
               case 4:
                  returnval=jsBitAnd(o1.l, o2, returnval);
                  break;

               case 5:
                  // Type 5 is truncated to long, for example 9.6 to 9, before it is paired with
                  // o2.
                  returnval=jsBitAnd((long)o1.d, o2, returnval);
                  break;

               case 6:
               case 7:
                  returnval=jsBitAnd(o1.d, o2, returnval);
                  break;

               case 8:
                  // As on the right-hand side, 28800000 is subtracted only when the raw type is 8.
                  if(o1.type==8)
                     returnval=jsBitAnd((int)(o1.l-28800000L), o2, returnval);
                  else returnval=jsBitAnd((int)o1.l, o2, returnval);
                  break;

               case 9:
                  if(o1.obj==null)
                     returnval=jsBitAnd("", o2,returnval);
               else {returnval=jsBitAnd(o1.obj.toString(), o2,returnval);}
               break;

               case 10:
                  // Type 10 on the left gives 0, except that an o2 of true type 13 with a raw type
                  // outside 32 to 64 raises error 23 first, the same check o2's own switch would
                  // have made.
                  if(ttype1==13 && (o2.type<32 || o2.type>64))
                     {throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");}
                  returnval.l=0L;
   	             returnval.type=4;
                  break;

                  case 11:
                       // The int 0 is paired with o2 through the int-HalcType overload, so o2 is
                       // still unwrapped and checked.
                       returnval=jsBitAnd(0, o2, returnval);
                     break;


               case 13:
               // A left operand of type 13 must have a raw type in 32 to 64 to fall through to the
               // wrapped-object path; otherwise error 23 is thrown.
               if(o1.type<32 || o1.type>64)
                  {throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");}
                  case 14:
                  case 16:
                  case 32:

                  try
                     {
                     // The left operand's default property replaces it, and any Exception from the
                     // cast, the property or the nested AND on o2 becomes error 25.
                     returnval=jsBitAnd(((HalcWrap)o1.obj).getDeftProp(), o2, returnval);
                     }
                   catch(Exception e)
                     {
                     throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
                     }
                  break;
               // Any other true type on the left leaves returnval as the caller supplied it.
               default:
               //breaks from switch
               }
            return returnval;
            }
      }
   }
