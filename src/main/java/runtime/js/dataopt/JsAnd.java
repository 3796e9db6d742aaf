/*
 * Computes a short-circuit logical AND for each pairing of boolean, byte, int, long, double,
 * String and HalcType operands, writes the outcome into a caller-supplied HalcType and returns it.
 * When the first operand counts as false (false, zero, NaN or an empty string), most overloads
 * return that operand in a normalized form. Otherwise they mostly return the second operand, and a
 * few double overloads store whole values that fit in int as integers. Overloads with a HalcType
 * operand resolve it with PublicOpt.getTrueType and then call the primitive or String overloads
 * again. HalcWrap values are unwrapped through getDeftProp and retried, and some true types raise
 * HalcExcep with fixed codes instead of producing a value.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.js.object.JNewStr;
import runtime.util.PublicOpt;

/**
 * Holds no state. Each overload is static and writes only some of h's l, d, obj and type fields,
 * so any field it does not write keeps whatever h held before, and readers must go by type.
 * Callers should use the returned reference, because a few HalcType-first paths return
 * h1st.Clone() instead of h.
 */
public class JsAnd
{
  /**
   * Both operands are boolean, so the result is type 1 with l set to 1 only when both are true.
   * Both (false, true) and (true, false) give l = 0.
   */
  public static HalcType jsAnd(boolean b1st, boolean b, HalcType h)
  throws HalcExcep
  {
    if (b1st && b)
    {
      h.l = 1;
    }
    else
    {
      h.l = 0;
    }
    h.type = 1;
    return h;
  }

  /**
   * A false first operand short-circuits to l = 0 under type 1. A true one passes the byte through
   * as type 4, so (true, -5) gives l = -5.
   */
  public static HalcType jsAnd(boolean b1st, byte b, HalcType h)
  throws HalcExcep
  {
    if (!b1st)
    {
      h.l = 0;
      h.type = 1;
    }
    else
    {
      h.l = b;
      h.type = 4;
    }
    return h;
  }
      
  /**
   * Same rule as the byte overload, with the int widened into l unchanged.
   */
  public static HalcType jsAnd(boolean b1st, int i, HalcType h) throws HalcExcep 
  {
    if (!b1st)
    {
      h.l = 0;
      h.type = 1;
    }
    else
    {
      h.l = i;
      h.type = 4;
    }
    return h;
  }
  
  /**
   * Same rule again, and the long is stored in l as is.
   */
  public static HalcType jsAnd(boolean b1st, long l, HalcType h)
  throws HalcExcep
  {
    if (!b1st)
    {
      h.l = 0;
      h.type = 1;
    }
    else
    {
      h.l = l;
      h.type = 4;
    }
    return h;
  }
  
  /**
   * With a true first operand, the double goes into l as type 4 only if it has no fractional part
   * and fits in int. For example, 3.0 gives l = 3, 3.5 gives d = 3.5 under type 7, and 3.0E10
   * fails the range test so it stays type 7. NaN also ends up as type 7, because (long)NaN is 0
   * and NaN never equals 0.0.
   */
  public static HalcType jsAnd(boolean b1st, double d, HalcType h)
  throws HalcExcep
  {
    if (!b1st)
    {
      h.l = 0;
      h.type = 1;
    }    
    else if (d == (long)d && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE)
    {
      h.l = (long)d;
      h.type = 4;
    }
    else
    {
      h.d = d;
      h.type = 7;
    } 
    return h;
 
  }

  /**
   * A true first operand stores the String reference itself in obj under type 9. A false one gives
   * type 1 with l = 0.
   */
  public static HalcType jsAnd(boolean b1st, String stringObj, HalcType h)
  throws HalcExcep
  {
    if (!b1st)
    {
      h.l = 0;
      h.type = 1;
    }
    else
    {
      h.obj = stringObj;
      h.type = 9;
   } 
    return h;
  }

  /**
   * Resolves h2 to its true type and calls the overloads above again for numbers and strings, so
   * the primitive rules apply unchanged once h2 has been resolved.
   */
  public static HalcType jsAnd(boolean b1st, HalcType h2, HalcType h)
  throws HalcExcep
  {
    byte tempTrueType = PublicOpt.getTrueType(h2);
    // With a true first operand, raw types 32 through 63 return before the switch, and all four
    // fields of h2 are copied into h as they are. A false first operand skips this shortcut and
    // goes through the switch.
    if (b1st && h2.type >= 32 && h2.type < 64)
    {
      h.l = h2.l;
      h.d = h2.d;
      h.obj = h2.obj;
      h.type = h2.type;
      return h;
    }
    switch (tempTrueType)
    {
      // For true type 0, a false first operand gives type 1 with l = 0. A true one sets type 0 and
      // leaves l, d and obj untouched.
      case 0 :
        if (!b1st)
        {
          h.l = 0;
          h.type = 1;
        }
        else
        {
          h.type = 0;
        }
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(b1st, h2.l, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(b1st, h2.d, h);
      case 8:
        // Only raw type 8 gets the fixed result l = 0 under type 4, whatever b1st is. A value
        // whose true type is 8 under another raw type falls through to case 9 and is handled as
        // the string from obj.toString().
        if (h2.type == 8)
        {
          h.l = 0;
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(b1st, h2.obj.toString(), h);
      // True type 10 always gives l = 0 as type 4, even when the first operand is false.
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      // True type 11 works like case 0, except that a true first operand leaves type 11.
      case 11:
        if (!b1st)
        {
          h.l = 0;
          h.type = 1;
        }
        else
        {
          h.type = 11;
        }
        break;
      // True type 12 always fails with code 22, whatever the first operand is.
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        // Type 13 throws code 23 only for raw types above 64. Lower raw types fall into the unwrap
        // cases below.
        if (h2.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        // h2.obj is cast to HalcWrap and its default property is retried as the second operand.
        // Any exception here is caught and the switch is left, including a HalcExcep from the
        // nested call or a failed cast. h is then returned holding only whatever the nested call
        // had already written.
        try
        {
          return jsAnd(b1st,((HalcWrap)h2.obj).getDeftProp(),h);
        }
        catch (Exception ex)
        {
          break;
        }
      // True type 17 always fails with code 9.
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");
        
    }
    // Reached after cases 0 and 11 and after a swallowed unwrap failure. It is also reached for
    // any true type that matches no case, in which case h comes back unchanged.
    return h;
  }

  /**
   * A zero byte short-circuits to l = 0 under type 4, so the false result keeps an integral type.
   * Any nonzero byte, negative ones included, returns b as type 1 with l set to 1 or 0.
   */
  public static HalcType jsAnd(byte b1st, boolean b, HalcType h)
  throws HalcExcep
  {
    if (b1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else
    {
      if (b)
      {
      	h.l = 1;
      }
      else
      {
        h.l = 0;
      }
      h.type = 1;
    }
    return h;
  }

  /**
   * A zero first operand gives l = 0, and any other value copies the second byte, so (3, 7) yields
   * 7 and not a bitwise result. Both outcomes are type 4.
   */
  public static HalcType jsAnd(byte b1st, byte b, HalcType h)
  throws HalcExcep
  {
    if (b1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = b;
    }
    h.type = 4;
    return h;
  }
      
  /**
   * As with the byte pair, l gets 0 or i, always under type 4.
   */
  public static HalcType jsAnd(byte b1st, int i, HalcType h) throws HalcExcep 
  {
    if (b1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = i;
    }
    h.type = 4;
    return h;
  }
  
  /**
   * Gives 0 or l, always type 4; the long second operand is never narrowed.
   */
  public static HalcType jsAnd(byte b1st, long l, HalcType h)
  throws HalcExcep
  {
    if (b1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = l;
    }
    h.type = 4;
    return h;
  }
  
  /**
   * Zero short-circuits to l = 0 as type 4. Otherwise the double goes through the same
   * whole-number and int-range test as the boolean-first overload: it becomes type 4 if it passes
   * and stays type 7 if not.
   */
  public static HalcType jsAnd(byte b1st, double d, HalcType h)
  throws HalcExcep
  {
    if (b1st==0)
    {
      h.l = 0;
      h.type = 4;
    }    
    else if (d == (long)d && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE)
    {
      h.l = (long)d;
      h.type = 4;
    }    
    else
    {
      h.d = d;
      h.type = 7;
    }
    return h;
  }

  /**
   * A zero byte gives l = 0 as type 4 rather than a string. Any other byte passes the String
   * reference through as type 9.
   */
  public static HalcType jsAnd(byte b1st, String stringObj, HalcType h)
  throws HalcExcep
  {
    if (b1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else
    {
      h.obj = stringObj;
      h.type = 9;
    }
    return h;
  }

  /**
   * Uses the same dispatch as the boolean-first version, with nonzero meaning true. It differs in
   * giving a type 4 zero for a false first operand and in its signed handling of type 8 values.
   */
  public static HalcType jsAnd(byte b1st, HalcType h2, HalcType h)
  throws HalcExcep
  {
    if (b1st!=0 && h2.type >= 32 && h2.type < 64)
    {
      h.l = h2.l;
      h.d = h2.d;
      h.obj = h2.obj;
      h.type = h2.type;
      return h;
    }
    switch (PublicOpt.getTrueType(h2))
    {
      case 0 :
        if ( b1st == 0) 
        {
          h.l = 0;
          h.type = 4;
        }
        else
        {
           h.type = 0;
        }
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(b1st, h2.l, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(b1st, h2.d, h);
      case 8:
        // For raw type 8, a negative first operand yields h2.l minus the offset, while zero or a
        // positive value yields 0. For example, b1st = -1 with h2.l = 28800005 gives l = 5.
        if (h2.type == 8)
        {
          if (b1st < 0)
          {
            // 28800000 ms is an 8-hour offset
            h.l =  h2.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(b1st, h2.obj.toString(), h);
      // True type 10 gives 0 as type 4, whatever b1st is.
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        // For true type 11, zero gives l = 0 as type 4, and any other value leaves type 11 in h.
        if ( b1st == 0) 
        {
          h.l = 0;
          h.type = 4;
        }
        else
        {
          h.type = 11;
        }
        break;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h2.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        // Unwraps and retries as in the boolean overload. A failure of any kind is swallowed, and
        // h is returned from the end of the method.
        try
        {
          return jsAnd(b1st,((HalcWrap)h2.obj).getDeftProp(),h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");
        
    }
    return h;
  }

  /**
   * Zero short-circuits to an integral 0 under type 4. A nonzero int returns b as type 1.
   */
  public static HalcType jsAnd(int i1st, boolean b, HalcType h)
  throws HalcExcep
  {
    if (i1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else
    {
      if (b)
      {
      	h.l = 1;
      }
      else
      {
        h.l = 0;
      }
      h.type = 1;
    }
    return h;
  }

  /**
   * Gives 0 for a zero int and the byte otherwise, always as type 4.
   */
  public static HalcType jsAnd(int i1st, byte b, HalcType h)
  throws HalcExcep
  {
    if (i1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = b;
    }
    h.type = 4;
    return h;
  }
      
  public static HalcType jsAnd(int i1st, int i, HalcType h) throws HalcExcep 
  {
    if (i1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = i;
    }
    h.type = 4;
    return h;
  }
  
  public static HalcType jsAnd(int i1st, long l, HalcType h)
  throws HalcExcep
  {
    if (i1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = l;
    }
    h.type = 4;
    return h;
  }
  
 
  /**
   * Unlike the boolean-first and byte-first overloads, a nonzero int passes the double through as
   * type 7 with no narrowing. So (1, 2.0) gives d = 2.0 under type 7.
   */
  public static HalcType jsAnd(int i1st, double d, HalcType h)
  throws HalcExcep
  {
    if (i1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else
    {
      h.d = d;
      h.type = 7;
    }
      
    return h;
  }
  /**
   * Zero gives an integral 0, and any other int returns the String reference as type 9.
   */
  public static HalcType jsAnd(int i1st, String stringObj, HalcType h)
  throws HalcExcep
  {
    if (i1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else
    {
      h.obj = stringObj;
      h.type = 9;
    }
    return h;
  }


  /**
   * Mirrors the byte-first dispatch. Cases 1 to 7 and 9 call the int-first overloads for long,
   * double and String.
   */
  public static HalcType jsAnd(int i1st, HalcType h2, HalcType h)
  throws HalcExcep
  {
    if (i1st!=0 && h2.type >= 32 && h2.type < 64)
    {
      h.l = h2.l;
      h.d = h2.d;
      h.obj = h2.obj;
      h.type = h2.type;
      return h;
    }
    switch (PublicOpt.getTrueType(h2))
    {
      case 0 :
        if ( i1st == 0) 
        {
          h.l = 0;
          h.type = 4;
        }
        else
        {
           h.type = 0;
        }
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(i1st, h2.l, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(i1st, h2.d, h);
      case 8:
        if (h2.type == 8)
        {
          // As in the byte version, a negative int subtracts the fixed offset from h2.l, and zero
          // or a positive value gives 0.
          if (i1st < 0)
          {
            h.l =  h2.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(i1st, h2.obj.toString(), h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        if ( i1st == 0) 
        {
          h.l = 0;
          h.type = 4;
        }
        else
        {
          h.type = 11;
        }
        break;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h2.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          // Retries with the wrapped default property. Any exception, a HalcExcep included, is
          // swallowed here.
          return jsAnd(i1st,((HalcWrap)h2.obj).getDeftProp(),h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");
        
    }
    return h;
  }

  /**
   * Zero short-circuits to an integral 0 under type 4. A nonzero long returns b as type 1.
   */
  public static HalcType jsAnd(long l1st, boolean b, HalcType h)
  throws HalcExcep
  {
    if (l1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else
    {
      if (b)
      {
      	h.l = 1;
      }
      else
      {
        h.l = 0;
      }
      h.type = 1;
    }
    return h;
  }

  public static HalcType jsAnd(long l1st, byte b, HalcType h)
  throws HalcExcep
  {
    if (l1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = b;
    }
    h.type = 4;
    return h;
  }
      
  public static HalcType jsAnd(long l1st, int i, HalcType h) throws HalcExcep 
  {
    if (l1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = i;
    }
    h.type = 4;
    return h;
  }
  
  /**
   * Returns l itself for a nonzero first operand. For example, (5L, -2L) gives -2, not a bitwise
   * AND of the two.
   */
  public static HalcType jsAnd(long l1st, long l, HalcType h)
  throws HalcExcep
  {
    if (l1st==0)
    {
      h.l = 0;
    }
    else
    {
      h.l = l;
    }
    h.type = 4;
    return h;
  }
  
   
  /**
   * No integral narrowing happens here: a nonzero long always returns d as type 7.
   */
  public static HalcType jsAnd(long l1st, double d, HalcType h)
  throws HalcExcep
  {
    if (l1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else
    {
      h.d = d;
      h.type = 7;
    }
      
    return h;
  }

  public static HalcType jsAnd(long l1st, String stringObj, HalcType h)
  throws HalcExcep
  {
    if (l1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else
    {
      h.obj = stringObj;
      h.type = 9;
    }
    return h;
  }



  /**
   * Same dispatch as the int version, using long comparisons. Only a nonzero l1st counts as true
   * for the raw 32 to 63 shortcut.
   */
  public static HalcType jsAnd(long l1st, HalcType h2, HalcType h)
  throws HalcExcep
  {
    if (l1st !=0 && h2.type >= 32 && h2.type < 64)
    {
      h.l = h2.l;
      h.d = h2.d;
      h.obj = h2.obj;
      h.type = h2.type;
      return h;
    }
    switch (PublicOpt.getTrueType(h2))
    {
      case 0 :
        if ( l1st == 0) 
        {
          h.l = 0;
          h.type = 4;
        }
        else
        {
           h.type = 0;
        }
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(l1st, h2.l, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(l1st, h2.d, h);
      case 8:
        if (h2.type == 8)
        {
          // A negative l1st subtracts the offset from h2.l, and zero or a positive value gives 0.
          if (l1st < 0)
          {
            h.l =  h2.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(l1st, h2.obj.toString(), h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        if ( l1st == 0) 
        {
          h.l = 0;
          h.type = 4;
        }
        else
        {
          h.type = 11;
        }
        break;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h2.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          return jsAnd(l1st,((HalcWrap)h2.obj).getDeftProp(),h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");
        
    }
    return h;
  }

  /**
   * Zero short-circuits to an integral 0 under type 4, and -0.0 counts as zero because it compares
   * equal to 0. NaN is kept as type 7. Any other value, infinities included, returns b as type 1.
   */
  public static HalcType jsAnd(double d1st, boolean b, HalcType h)
  throws HalcExcep
  {
    if (d1st==0)
    {
      h.l = 0;
      h.type = 4;
    }
    else if ( String.valueOf(d1st).equals("NaN"))
    {
      // Every NaN prints as "NaN", so this string test catches all of them, which the == 0 test
      // above cannot. The first operand itself becomes the result.
      h.d = d1st;
      h.type = 7;
    }
    else
    {
      if (b)
      {
      	h.l = 1;
      }
      else
      {
        h.l = 0;
      }
      h.type = 1;
    }
    return h;
  }

  /**
   * Unlike the boolean-second overload, zero here yields d = 0.0 as type 7, so (-0.0, 5) gives
   * 0.0. Values that are neither zero nor NaN return the byte as type 4.
   */
  public static HalcType jsAnd(double d1st, byte b, HalcType h)
  throws HalcExcep
  {
    if (d1st==0)
    {
      h.d = 0.0;
      h.type = 7;
    }
    else if ( String.valueOf(d1st).equals("NaN"))
    {
      h.d = d1st;
      h.type = 7;
    }
    else
    {
      h.l = b;
      h.type = 4;
    }
    return h;
  }
      
  /**
   * Same three-way split as the byte version: 0.0, NaN, or i as type 4.
   */
  public static HalcType jsAnd(double d1st, int i, HalcType h) throws HalcExcep 
  {
    if (d1st==0)
    {
      h.d = 0.0;
      h.type = 7;
    }
    else if ( String.valueOf(d1st).equals("NaN"))
    {
      h.d = d1st;
      h.type = 7;
    }
    else
    {
      h.l = i;
      h.type = 4;
    }
    return h;
  }
  
  public static HalcType jsAnd(double d1st, long l, HalcType h)
  throws HalcExcep
  {
    if (d1st==0)
    {
      h.d = 0.0;
      h.type = 7;
    }
    else if ( String.valueOf(d1st).equals("NaN"))
    {
      h.d = d1st;
      h.type = 7;
    }
    else
    {
      h.l = l;
      h.type = 4;
    }
    return h;
  }
  /**
   * Zero gives 0.0, NaN gives NaN, and anything else returns d unchanged. All three outcomes are
   * type 7, and no narrowing to type 4 is done.
   */
  public static HalcType jsAnd(double d1st, double d, HalcType h)
  throws HalcExcep
  {
    if (d1st==0)
    {
      h.d = 0.0;
      h.type = 7;
    }
    else if ( String.valueOf(d1st).equals("NaN"))
    {
      h.d = d1st;
      h.type = 7;
    }
    else
    {
      h.d = d;
      h.type = 7;
    }
    return h;
  }
  /**
   * Only the double decides the outcome. A nonzero, non-NaN double returns stringObj as type 9
   * even when stringObj is empty.
   */
  public static HalcType jsAnd(double d1st, String stringObj, HalcType h)
  throws HalcExcep
  {
    if (d1st==0)
    {
      h.d = 0.0;
      h.type = 7;
    }
    else if ( String.valueOf(d1st).equals("NaN"))
    {
      h.d = d1st;
      h.type = 7;
    }
    else
    {
      h.obj = stringObj;
      h.type = 9;
    }
    return h;
  }


  /**
   * NaN is tested before anything else, so it wins over every second operand, including raw types
   * 32 to 63 and those that would otherwise throw. In that case the result is always NaN as type
   * 7.
   */
  public static HalcType jsAnd(double d1st, HalcType h2, HalcType h)
  throws HalcExcep
  {
    if (String.valueOf(d1st).equals("NaN"))
    {
      h.d = Double.NaN;
      h.type = 7;
      return h;
    }
    // A nonzero first operand with h2 raw type 32 to 63 copies h2 whole.
    if (d1st !=0 && h2.type >= 32 && h2.type < 64)
    {
      h.l = h2.l;
      h.d = h2.d;
      h.obj = h2.obj;
      h.type = h2.type;
      return h;
    }
    switch (PublicOpt.getTrueType(h2))
    {
      // Zero gives an integral 0 as type 4, and a nonzero value leaves type 0.
      case 0 :
        if ( d1st == 0) 
        {
          h.l = 0;
          h.type = 4;
        }
        else if ( String.valueOf(d1st).equals("NaN") )
        {
          h.d = Double.NaN;
          h.type = 7;
        }
        else
        {
           h.type = 0;
        }
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(d1st, h2.l, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(d1st, h2.d, h);
      case 8:
        if (h2.type == 8)
        {
          // The infinity test keeps -Infinity on the 0 branch. Any other negative value subtracts
          // the offset, so -0.5 with h2.l = 28800010 yields l = 10.
          if (d1st < 0 && d1st != Double.NEGATIVE_INFINITY)
          {
            h.l =  h2.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(d1st, h2.obj.toString(), h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        // For true type 11, zero gives 0 as type 4, a NaN gives NaN as type 7, and any other value
        // leaves type 11.
        if ( d1st == 0) 
        {
          h.l = 0;
          h.type = 4;
        }
        else if ( !String.valueOf(d1st).equals("NaN") && !String.valueOf(d1st).equals("-NaN"))
        {
          h.type = 11;
        }
        else
        {
          h.d = Double.NaN;
          h.type = 7;
        }
        break;

      case 13:
        if (h2.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          return jsAnd(d1st,((HalcWrap)h2.obj).getDeftProp(),h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");
        
    }
    return h;
  }

  /**
   * Only the empty string counts as false here, and it comes back as type 9 holding the same
   * reference. Any other string, "0" and "false" included, returns b as type 1.
   */
  public static HalcType jsAnd(String s1st, boolean b, HalcType h)
  throws HalcExcep
  {
    if ("".equals(s1st))
    {
      h.obj = s1st;
      h.type = 9;
    }
    else
    {
      if (b)
      {
        h.l = 1;
      }
      else
      {
        h.l = 0;
      }
      h.type = 1;
    }
    return h;
  }
 
  /**
   * An empty first operand returns itself as type 9. Any other string returns the byte as type 4.
   */
  public static HalcType jsAnd(String s1st, byte b, HalcType h)
  throws HalcExcep
  {
    if ("".equals(s1st))
    {
      h.obj = s1st;
      h.type = 9;
    }
    else
    { 
      h.l = b;
      h.type = 4;
    }
    return h;
  }
        
  public static HalcType jsAnd(String s1st, int i, HalcType h) throws HalcExcep 
  {
    if ("".equals(s1st))
    {
      h.obj = s1st;
      h.type = 9;
    }
    else
    {
      h.l =  i;
      h.type = 4;
    
    }
    return h;
  }
    
  /**
   * The empty first operand goes through a JNewStr built on h, instead of the direct obj
   * assignment the neighbouring overloads use. Type is then set to 9.
   */
  public static HalcType jsAnd(String s1st, long l, HalcType h)
  throws HalcExcep
  {
    if ("".equals(s1st))
    {
      new JNewStr(h, s1st);
      h.type = 9;
    }
    else
    {
      h.l = l;
      h.type = 4;
    }
    return h;
  }
    
  /**
   * A non-empty first operand returns d as type 7 with no narrowing, so ("a", 4.0) gives d = 4.0.
   */
  public static HalcType jsAnd(String s1st, double d, HalcType h)
  throws HalcExcep
  {
    if ("".equals(s1st))
    {
      h.obj = s1st;
      h.type = 9;
    }
    else
    {
      h.d = d;
      h.type = 7;
    }
      
    return h;
  }  

  /**
   * Both branches build the result through a JNewStr on h, using "" for an empty first operand and
   * s otherwise, each under type 9.
   */
  public static HalcType jsAnd(String s1st, String s, HalcType h)
  throws HalcExcep
  {
    if ("".equals(s1st))
    {
      new JNewStr(h,  "");
      h.type = 9;
    }
    else
    {
      new JNewStr(h, s);
      h.type = 9;
    }
    return h;
  }

  /**
   * Resolves h2 and dispatches to the String-first overloads, with emptiness as the only test of
   * the first operand.
   */
  public static HalcType jsAnd(String s1st, HalcType h2, HalcType h)
  throws HalcExcep
  {
    // A non-empty first operand with raw type 32 to 63 copies h2 whole.
    if (!"".equals(s1st) && h2.type >= 32 && h2.type < 64)
    {
      h.l = h2.l;
      h.d = h2.d;
      h.obj = h2.obj;
      h.type = h2.type;
      return h;
    }
    byte tempType = PublicOpt.getTrueType(h2);
    // An empty first operand returns itself as type 9 for every h2 raw type except 11, before the
    // switch is reached. So none of the throwing cases below can fire for it unless h2.type is 11.
    if ( "".equals(s1st) && h2.type != 11) 
    {
      h.obj = s1st;
      h.type = 9;
      return h;
    }
    switch (tempType)
    {
      case 0 :
        if ( "".equals(s1st)) 
        {
          new JNewStr(h,  s1st);
          h.type = 9;
        }
        else
        {
          h.type = 0;
        }
        break;

      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(s1st, h2.l, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(s1st, h2.d, h);
      case 8:

        if (h2.type == 8)
        {
          // For raw type 8, the offset is subtracted from h2.l only when JsDataOpt.isNumberString
          // accepts s1st and getStringDoubleValue returns a value below zero. For example, if "-3"
          // is accepted, h2.l = 28800007 gives 7; otherwise the result is 0.
          if (JsDataOpt.isNumberString(s1st) && JsDataOpt.getStringDoubleValue(s1st) < 0)
          {
            h.l = h2.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      // Other raw forms of true type 8, and strings, are handled as two Strings using
      // h2.obj.toString().
      case 9:
        return jsAnd(s1st, h2.obj.toString(), h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      // For true type 11, an empty first operand gives "" as type 9, and any other string leaves
      // type 11.
      case 11:
        if ( "".equals(s1st)) 
        {
          h.obj = "";
          h.type = 9;
        }
        else
        {
          h.type = 11;
        }
        break;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h2.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          return jsAnd(s1st,((HalcWrap)h2.obj).getDeftProp(),h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");
        
    }
    return h;
  }

  /**
   * Resolves the first operand and calls the primitive or String overloads again with b as the
   * second operand.
   */
  public static HalcType jsAnd(HalcType h1st, boolean b, HalcType h)  
  throws HalcExcep
  {
    byte tempTrueType = PublicOpt.getTrueType(h1st);
    // A raw type from 32 to 63 whose true type is not 11 counts as true, and the result is b as
    // type 1. With true type 11, a clone of h1st is returned instead, so h is not written and the
    // caller gets a different object.
    if (h1st.type >= 32 && tempTrueType != 11 && h1st.type < 64)
    {
      if (b)
      {
        h.l = 1;
      }
      else
      {
        h.l = 0;
      }
      h.type = 1;
      return h;
    }
    else if (h1st.type >= 32 && tempTrueType == 11 && h1st.type < 64)
    {
      return h1st.Clone();
    }
    switch (tempTrueType)
    {
      case 0 :
        h.type = 0;
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(h1st.l, b, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(h1st.d, b, h);
      case 8:
        // Raw type 8 returns a clone of the first operand whatever b is. Other raw forms of true
        // type 8 fall through to the string path.
        if (h1st.type == 8)
        {
          return h1st.Clone();
        }
      case 9:
        return jsAnd(h1st.obj.toString(), b, h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      // True type 11 sets type 11 in h and ignores b.
      case 11:
        h.type = 11;
        return h;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h1st.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          // Retries with the first operand's default property against b. Failures leave h as it
          // is.
          return jsAnd(((HalcWrap)h1st.obj).getDeftProp(),b,h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");

    }
    return h;
  }
  
  /**
   * Raw types 32 to 63 count as true and give the byte as type 4.
   */
  public static HalcType jsAnd(HalcType h1st, byte b, HalcType h)
  throws HalcExcep
  {
    if (h1st.type >= 32 && h1st.type < 64)
    {
      h.l = b;
      h.type = 4;
      return h;
    }
  
    switch (PublicOpt.getTrueType(h1st))
    {
      case 0 :
        h.type = 0;
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(h1st.l, b, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(h1st.d, b, h);
      case 8:
        if (h1st.type == 8)
        {
          // Here the sign test is on the second operand: b < 0 subtracts the fixed offset from
          // h1st.l. So h1st.l = 28800003 with b = -1 gives 3.
          if (b < 0)
          {
            h.l =  h1st.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(h1st.obj.toString(), b, h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        h.type = 11;
        return h;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h1st.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          return jsAnd(((HalcWrap)h1st.obj).getDeftProp(),b,h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");

    }
    return h;
  }
  
  /**
   * Same dispatch as the byte overload, with the int as the second operand.
   */
  public static HalcType jsAnd(HalcType h1st, int i, HalcType h)
  throws HalcExcep
  {
    if (h1st.type >= 32 && h1st.type < 64)
    {
      h.l = i;
      h.type = 4;
      return h;
    }
  
    switch (PublicOpt.getTrueType(h1st))
    {
      case 0 :
        h.type = 0;
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(h1st.l, i, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(h1st.d, i, h);
      case 8:
        if (h1st.type == 8)
        {
          // A negative i subtracts the offset from h1st.l, and zero or a positive i gives 0.
          if (i < 0)
          {
            h.l =  h1st.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(h1st.obj.toString(), i, h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        h.type = 11;
        return h;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h1st.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          return jsAnd(((HalcWrap)h1st.obj).getDeftProp(),i,h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");

    }
    return h;
  }
  
  /**
   * Same dispatch again, with raw types 32 to 63 returning l as type 4.
   */
  public static HalcType jsAnd(HalcType h1st, long l, HalcType h)
  throws HalcExcep
  {
    if (h1st.type >= 32 && h1st.type < 64)
    {
      h.l = l;
      h.type = 4;
      return h;
    }
  
    switch (PublicOpt.getTrueType(h1st))
    {
      case 0 :
        h.type = 0;
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(h1st.l, l, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(h1st.d, l, h);
      case 8:
        if (h1st.type == 8)
        {
          // A negative l subtracts the offset from h1st.l, and zero or a positive l gives 0.
          if (l < 0)
          {
            h.l =  h1st.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(h1st.obj.toString(), l, h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        h.type = 11;
        return h;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h1st.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          return jsAnd(((HalcWrap)h1st.obj).getDeftProp(),l,h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");

    }
    return h;
  }
  
  /**
   * Raw types 32 to 63 return d as type 7 without the int narrowing used elsewhere.
   */
  public static HalcType jsAnd(HalcType h1st, double d, HalcType h)
  throws HalcExcep
  {
    if (h1st.type >= 32 && h1st.type < 64)
    {
      h.d =  d;
      h.type = 7;
      return h;
    }
    switch (PublicOpt.getTrueType(h1st))
    {
      case 0 :
        h.type = 0;
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(h1st.l, d, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(h1st.d, d, h);
      case 8:
        if (h1st.type == 8)
        {
          // The sign of d alone picks between the offset result and 0. -Infinity also counts as
          // negative here.
          if ( d < 0)
          {
            h.l =  h1st.l - 28800000L;
          }
          else
          {
            h.l = 0;
          }
          h.type = 4;
          return h;
        }
      case 9:
        return jsAnd(h1st.obj.toString(), d, h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        h.type = 11;
        return h;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h1st.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          return jsAnd(((HalcWrap)h1st.obj).getDeftProp(),d,h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");

    }
    return h;
  }

  /**
   * Resolves the first operand and pairs it with the String s.
   */
  public static HalcType jsAnd(HalcType h1st, String s, HalcType h)
  throws HalcExcep
  {
    if (h1st.type >= 32 && h1st.type < 64)
    {
      h.obj =  s;
      h.type = 9;
      return h;
    }
    switch (PublicOpt.getTrueType(h1st))
    {
      case 0 :
        h.type = 0;
        break;
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(h1st.l, s, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(h1st.d, s, h);
      case 8:
        if (h1st.type == 8)
        {
          // The operands are swapped into the String-first overload. There an empty s
          // short-circuits to "" as type 9, and a negative numeric s subtracts the offset from
          // h1st.l; any other s gives 0.
          return jsAnd(s, h1st, h);
        }
      case 9:
        return jsAnd(h1st.obj.toString(), s, h);
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      case 11:
        h.type = 11;
        return h;
      case 12:
         throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");

      case 13:
        if (h1st.type > 64)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 16:
      case 32:
        try
        {
          return jsAnd(((HalcWrap)h1st.obj).getDeftProp(),s,h);
        }
        catch (Exception ex)
        {
          break;
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");

    }
    return h;
  }
  
   
  /**
   * Resolves the first operand's true type and routes both operands to the matching overloads.
   * Wrapped values are unwrapped and retried, and a string conversion is the last resort.
   */
  public static HalcType jsAnd(HalcType h1st, HalcType h2, HalcType h)
  throws HalcExcep
  {
    // When the first operand's raw type is 32 to 63, it counts as true and h2 is copied over
    // whole, without looking at h2's own type.
    if (h1st.type >= 32 && h1st.type < 64)
    {
      h.l = h2.l;
      h.d = h2.d;
      h.obj = h2.obj;
      h.type = h2.type;
      return h;
    }

    switch (PublicOpt.getTrueType(h1st))
    {
      // For a true type 0 first operand, h2 raw type 12 throws code 22 and raw type 77 throws code
      // 23. Raw types 72 and 74 give 0 as type 4, and any other second operand leaves type 0.
      case 0 :
        if (h2.type == 12)
        {
          throw new HalcExcep(22
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
        if (h2.type == 77)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
        if (h2.type != 74 && h2.type != 72)
        {
          h.type = 0;
          return h;
        }
        h.l = 0;
        h.type = 4;
        return h;
      // Numbers go to the long-first or double-first overloads that take a HalcType second
      // operand, so h2 is resolved there.
      case 1:
      case 2:
      case 3:
      case 4:
        return jsAnd(h1st.l, h2, h);
      case 5:
      case 6:
      case 7:
        return jsAnd(h1st.d, h2, h);
      case 8:
      {
        // For a raw type 8 first operand, h2's true type picks the path. Primitive and string
        // results are computed by the HalcType-first overloads above, with h1st passed as it is.
        if (h1st.type == 8)
        {
          switch (PublicOpt.getTrueType(h2))
          {
            case 0:
            case 10:
            case 11:
              h.l = 0;
              h.type = 4;
              return h;
            case 1:
            case 2:
            case 3:
            case 4:
              return jsAnd(h1st, h2.l, h);
            case 5:
            case 6:
            case 7:
              return jsAnd(h1st, h2.d, h);
            case 8:
              if (h2.type == 8)
              {
                // Two raw type 8 values each have the offset removed from l and are ANDed bitwise,
                // then stored as type 4 when the result fits in int. For example, 28800012 and
                // 28800010 give 12 & 10 = 8 as type 4. A result past Integer.MAX_VALUE is kept as
                // a double under type 7.
                double rv3 = (h1st.l - 28800000L) & (h2.l - 28800000L);
                if (rv3 == (long)rv3 && rv3 >= Integer.MIN_VALUE && rv3 <= Integer.MAX_VALUE)
                {
                  h.l = (long)rv3;
                  h.type = 4;
                }
                else
                {
                  h.d = rv3;
                  h.type = 7;
                }
                return h;
              }
              // A true type 8 second operand under another raw type is handled as its string form.
              return jsAnd(h1st, h2.obj.toString(), h);
            case 9:
              return jsAnd(h1st, h2.obj.toString(), h);
            case 12:
              throw new HalcExcep(22
                                  ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                                  ,"runtime.resource.JSRuntmErrRes");
            case 13:
              if (h2.type > 64)
              {
                throw new HalcExcep(23
                                    ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                                    ,"runtime.resource.JSRuntmErrRes");
              }
            case 14:
            case 16:
            case 32:
              // This unwrap, unlike the outer ones, is not inside a try, so an exception from the
              // cast or from getDeftProp reaches the caller.
              return jsAnd(h1st, ((HalcWrap)h2.obj).getDeftProp(), h);
            case 17:
              throw new HalcExcep(9
                                  ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                                  ,"runtime.resource.JSRuntmErrRes");
          }
        }
        // Reached for a raw type 8 first operand whose second true type matched no inner case, and
        // for a first operand of true type 8 under another raw type. Any h2 raw type up to 64
        // other than 8 leaves the switch and ends in the string path at the bottom.
        if (h2.type <= 64 && h2.type != 8)
        {
          break;
        }
        byte tempH2TrueType = PublicOpt.getTrueType(h2);
        if (tempH2TrueType == 12)
        {
          throw new HalcExcep(22
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
        if (h2.type == 8)
        {
          // Only h2.l has the offset removed before the AND. For example, h1st.l = 6 and h2.l =
          // 28800003 give 6 & 3 = 2 as type 4.
          double rv3 = h1st.l & (h2.l - 28800000L);
          if (rv3 == (long)rv3 && rv3 <= Integer.MAX_VALUE && rv3 >= Integer.MIN_VALUE)
          {
            h.l = (long)rv3;
            h.type = 4;
          }
          else
          {
            h.d = rv3;
            h.type = 7;
          }
          return h;
        }
        // A second operand of true type 10 gives 0 as type 4, and true type 13 throws code 23.
        // Anything else breaks to the string path.
        if (tempH2TrueType == 10)
        {
          h.l = 0;
          h.type = 4;
          return h;
        }
        if (tempH2TrueType == 13)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
        break;
      }
      // A string first operand is handled after the switch, by the String-first overload applied
      // to h1st.obj.toString().
      case 9:
        break;
      case 10:
        h.l = 0;
        h.type = 4; 
        return h;
      // Works like case 0 for the h2 raw types 12, 77, 72 and 74, but otherwise leaves type 11.
      case 11:
        if (h2.type == 12)
        {
          throw new HalcExcep(22
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
        if (h2.type == 77)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
        if (h2.type != 74 && h2.type != 72)
        {
          h.type = 11;
          return h;
        }
        h.l = 0;
        h.type = 4;
        return h;
      case 12:
        throw new HalcExcep(22
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                            ,"runtime.resource.JSRuntmErrRes");
      case 13:
        // Type 13 against raw type 13 throws code 23. Any other second operand tries the default
        // property as cases 14 and 32 do.
        if (h2.type == 13)
        {
          throw new HalcExcep(23
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 14:
      case 32:
        try
        { 
          // If unwrapping or the nested call throws, a HalcExcep included, control falls into case
          // 16 below instead of leaving the switch.
          return jsAnd(((HalcWrap)h1st.obj).getDeftProp(),h2,h);
        }
        catch (Exception ex)
        {
          // continue with the handling below
        }
      case 16:
        // Entering case 16 directly skips the unwrapping. A second operand of true type 16 is
        // copied whole with type forced to 16; otherwise the first operand is turned into a string
        // by JsDataOpt.toString and retried.
        if (PublicOpt.getTrueType(h2) == 16)
        {
          h.l = h2.l;
          h.d = h2.d;
          h.obj = h2.obj;
          h.type = 16;
          return h;
        }
        try
        {
          return jsAnd(JsDataOpt.toString(h1st), h2, h);
        }
        catch (Exception ex)
        {
          // A HalcExcep from the nested call propagates unchanged, and any other exception becomes
          // code 25.
          if (ex instanceof HalcExcep)
          {
            throw (HalcExcep)ex;
          }
          throw new HalcExcep(25
                              ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'"
                              ,"runtime.resource.JSRuntmErrRes");
        }
      case 17:
        throw new HalcExcep(9
                            ,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                            ,"runtime.resource.JSRuntmErrRes");
      // True types with no case return h unchanged.
      default:
        return h;
    }
    // Reached from case 9 and from the type 8 breaks. The first operand's obj is rendered with
    // toString and ANDed as a string against h2.
    return jsAnd(h1st.obj.toString(), h2, h);
  }
}
