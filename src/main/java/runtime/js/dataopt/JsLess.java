/*
 * Evaluates a less-than comparison whose two operands may each be a Java boolean, byte, int, long,
 * double, String or dynamically typed HalcType, with the overload chosen at compile time from the
 * static operand types. Primitive pairs reduce to Java's own < once a boolean becomes 0 or 1.
 * String operands are first tested with JsDataOpt for a numeric form. HalcType operands are
 * classified by PublicOpt.getTrueType and unwrapped into a primitive, a string or a wrapped
 * default property, and then passed back into a sibling overload. The same result object r travels
 * unchanged down that chain, and the call that finally decides writes r.l. No fields are kept; the
 * only state touched is r and, for one category, the operand's own l field.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * JScript '<' operator for every combination of primitive, string and
 * HalcType operands. The result is written into the last argument as a
 * boolean (type 1, value 1 or 0) and that argument is returned.
 */
public class JsLess
{
    /**
     * Booleans become 1 for true and 0 for false, so false against true (0 < 1) is the only pair
     * that writes 1; equal booleans, and true against false, write 0.
     */
    public static HalcType jsLess (boolean a, boolean b, HalcType r)
    throws HalcExcep
    {
        if ( (a?1:0) < (b?1:0) )
        {
            r.l = 1;
        
        }
        else
        {
            r.l = 0;
        }
        r.type = 1;

        return r;
    }

    /**
     * The boolean's 0 or 1 is compared with a signed byte in -128..127: true against 5 checks 1 <
     * 5 and writes 1, while true against -3 writes 0.
     */
    public static HalcType jsLess (boolean a, byte b, HalcType r)
    throws HalcExcep
    {
        if ( (a?1:0) < b )
        {
            r.l = 1;
        
        }
        else
        {
            r.l = 0;
        }
        r.type = 1;

        return r;
    }

    /**
     * An int right operand follows the same rule; false against 0 checks 0 < 0, which fails, so 0
     * is written.
     */
    public static HalcType jsLess (boolean a, int b, HalcType r)
    throws HalcExcep
    {
        if ( (a?1:0) < b )
        {
            r.l = 1;
        
        }
        else
        {
            r.l = 0;
        }
        r.type = 1;

        return r;
    }

    /**
     * The 0 or 1 is promoted to long, so the comparison is exact over the whole long range;
     * Long.MIN_VALUE on the right always gives 0.
     */
    public static HalcType jsLess (boolean a, long b, HalcType r)
    throws HalcExcep
    {
        if ( (a?1:0) < b )
        {
            r.l = 1;
        
        }
        else
        {
            r.l = 0;
        }
        r.type = 1;

        return r;
    }

    /**
     * The 0 or 1 is promoted to double: false against 0.5 writes 1, and a NaN right operand makes
     * Java's < false, so NaN always writes 0.
     */
    public static HalcType jsLess (boolean a, double b, HalcType r)
    throws HalcExcep
    {
        if ( (a?1:0) < b )
        {
            r.l = 1;
        }
        else
        {
            r.l = 0;
        }
        r.type = 1;

        return r;
    }

    /**
     * Gives a string right operand a numeric meaning before comparing, trying in order a numeric
     * string, the Infinity spellings, and a string that JsDataOpt.isNullString accepts; anything
     * left over writes 0.
     */
    public static HalcType jsLess (boolean a, String b, HalcType r)
    throws HalcExcep
    {
        int x;
        double db;
        
        if (a)
        {
            x = 1;
        }
        else
        {
            x = 0;
        }
       
        // If JsDataOpt accepts b as numeric and reads it as 0.5, a false a goes to the double
        // overload as 0 < 0.5 and writes 1.
        if(JsDataOpt.isNumberString(b))
        {
            db = JsDataOpt.getStringDoubleValue(b);
            return jsLess(a, db, r);
        }
        else if("Infinity".equals(b) || "+Infinity".equals(b))
        {
            // Positive infinity exceeds both 0 and 1, so 1 is written without a numeric
            // comparison.
            r.l = 1;
            r.type = 1;

            return r;
        }
        else if("-Infinity".equals(b))
        {
            // Nothing is below negative infinity, so 0 is written for either boolean.
            r.l = 0;
            r.type = 1;

            return r;
        }
        else if (JsDataOpt.isNullString(b))
        {
            // The literal 0 selects the (boolean, int) overload, and because neither 0 < 0 nor 1 <
            // 0 holds, a null-like string always yields 0 here.
            return jsLess(a, 0, r);    				
        }
        else
        {
            // Any remaining string reports 0 whatever a is.
            r.l = 0;
            r.type = 1;

            return r;
        }
    }

    /**
     * Resolves a dynamically typed right operand by the category that PublicOpt.getTrueType
     * assigns to b. It extracts a primitive, a string or a wrapped default property, then
     * re-enters a sibling overload with the same a and r. Matching uses getTrueType's result,
     * while some branches also read b.type, the raw code, which can differ from that result.
     */
    public static HalcType jsLess (boolean a, HalcType b, HalcType r)
    throws HalcExcep
	{
		String s;

        switch(PublicOpt.getTrueType(b))
        {
            // Category 0 writes 0 at once, without reading any of b's payload fields.
            case 0:
                r.l = 0;
                r.type = 1;

                return r;
            case 1:
                // Category 1 clamps any nonzero l to 1 and stores it back into b, so b itself
                // holds 1 after the call; an l of 7 becomes 1, making true < b false and writing
                // 0.
                if( b.l != 0 )
                {
                    b.l = 1;
                }
                return jsLess(a,b.l,r);
            // Categories 2 to 4 carry their value in l and 5 to 7 in d; the declared type of that
            // field decides which primitive overload the call binds to.
            case 2:
            case 3:
            case 4:
                return jsLess(a, b.l, r);
            case 5:
            case 6:
            case 7:
                return jsLess(a, b.d, r);
            case 8:
                // getTrueType can report 8 for a raw type other than 8, so the raw code is checked
                // again; only raw type 8 has 28800000 subtracted from l, so an l of 28800003 is
                // compared as 3.
                if(b.type==8)
                {
                    return jsLess(a, b.l-28800000, r);
                }
                else
                {
                    return jsLess(a, b.l, r);
                }
            case 9:
                // A null obj is compared as the empty string, which then passes through the string
                // overload's numeric, null-like and fallback tests.
                if (b.obj == null)
                {
                    return jsLess(a, "", r);
                }
                else
                {
                    return jsLess(a, b.obj.toString(), r);
                }
            // Categories 10 and 11 compare as the int 0, so either boolean ends with 0.
            case 10:
            case 11:
                return jsLess(a,0,r);
            // Category 12 always raises HalcExcep code 22 with the JSRuntmErrRes resource name,
            // and r is not written.
            case 12:
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
            case 13:
                // Within category 13 the raw type decides: 32 through 64 inclusive leaves the
                // switch for the string conversion below, and any other raw type raises code 23.
                if (b.type >= 32 && b.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
            // Categories 14 and 16 take no value from a field; they leave the switch and are
            // compared through their string form.
            case 14:
            case 16:
                break;
            // Category 17 always raises code 9.
            case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
            // Category 32 treats obj as a HalcWrap and compares a against its default property,
            // using the overload that matches getDeftProp's declared return type.
            case 32:
                try
                {
                    return jsLess(a,
                    ((HalcWrap)b.obj).getDeftProp(),
                    r);
                }
                catch(Exception e)
                {
                    // Any Exception from the cast, the property read or the nested comparison
                    // becomes HalcExcep code 25; the caught exception is not handed to the new
                    // one.
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
            // An unlisted category only sets r.type, so r.l keeps whatever value the caller left
            // in it.
            default:
                r.type = 1;
                return r;
        }

        // Only the break paths reach here, namely category 13 with raw type 32 to 64 and
        // categories 14 and 16; b is rendered by JsDataOpt.toString and compared as a string.
        try
        {
            s = JsDataOpt.toString(b);
            return jsLess(a, s, r);
        }
        catch(Exception e){}

        // A failure in that conversion or comparison is swallowed, and r is returned with type 1
        // and its earlier l.
        r.type = 1;
        return r;
    }

   /**
    * The boolean becomes 0 or 1 and the byte is promoted to int: -1 against false checks -1 < 0
    * and writes 1, while 0 against false writes 0.
    */
   public static HalcType jsLess (byte a, boolean b, HalcType r)
   throws HalcExcep
   {
       if ( a < (b?1:0) )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * Both bytes promote to int, so the sign is respected: -128 against 127 writes 1 and 127
    * against -128 writes 0.
    */
   public static HalcType jsLess (byte a, byte b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The byte promotes to int; 100 against 200 writes 1.
    */
   public static HalcType jsLess (byte a, int b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The byte widens to long, so a right operand beyond int range, such as 4294967296, still
    * compares exactly and writes 1 for every byte.
    */
   public static HalcType jsLess (byte a, long b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The byte converts exactly to double; 3 against 2.5 writes 0, and a NaN right operand writes
    * 0.
    */
   public static HalcType jsLess (byte a, double b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * Applies the same ordered string tests as the boolean-left string form, with the byte itself
    * used as the number.
    */
   public static HalcType jsLess (byte a, String b, HalcType r)
   throws HalcExcep
   {
       double db;
       
       // A string read as 2.5 against byte 3 reaches the double overload as 3 < 2.5 and writes 0.
       if(JsDataOpt.isNumberString(b))
       {
           db = JsDataOpt.getStringDoubleValue(b);
           return jsLess(a, db, r);
       }
       else if("Infinity".equals(b) || "+Infinity".equals(b))
       {
            // Every byte is below positive infinity, so 1 is fixed.
            r.l = 1;
            r.type = 1;

            return r;
       }
       else if("-Infinity".equals(b))
       {
            // No byte can be below negative infinity.
            r.l = 0;
            r.type = 1;

            return r;
       }
       else if (JsDataOpt.isNullString(b))
       {
           // A null-like string counts as int 0: byte -5 against it writes 1 and byte 0 writes 0.
           return jsLess(a, 0, r);    				
       }
       else
       {
            // Strings matching none of the tests give 0 for any byte.
            r.l = 0;
            r.type = 1;

            return r;
       }
   }

   /**
    * Mirrors the boolean-left HalcType dispatcher but keeps a as a byte, so every value pulled
    * from b lands in a byte-left overload, including the string overloads on the null, toString
    * and fallback paths.
    */
   public static HalcType jsLess (byte a, HalcType b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(b))
       {
           case 0:
                // Category 0 gives 0 for any byte.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // The clamp to 1 happens before the call, so byte 0 against a category-1 value
                // whose l was 9 compares 0 < 1 and writes 1.
                if( b.l != 0 )
                {
                    b.l = 1;
                }
                return jsLess(a,b.l,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a, b.l, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a, b.d, r);
           case 8:
                // With raw type 8 the offset applies first: byte 10 against an l of 28800000
                // compares 10 < 0 and writes 0.
                if(b.type==8)
                {
                    return jsLess(a, b.l-28800000, r);
                }
                else
                {
                    return jsLess(a, b.l, r);
                }
           case 9:
                // A null obj becomes the empty string, so the outcome depends on how JsDataOpt
                // classifies that string.
                if (b.obj == null)
                {
                    return jsLess(a, "", r);
                }
                else
                {
                    return jsLess(a, b.obj.toString(), r);
                }
           // These two categories compare against int 0, so any negative byte writes 1.
           case 10:
           case 11:
                return jsLess(a,0,r);
           // Raises code 22 before anything is written to r.
           case 12:
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Raw type 32..64 falls through to the string conversion; other raw types raise
                // code 23.
                if (b.type >= 32 && b.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // The HalcWrap default property becomes the right operand; any Exception on the way is
           // reported as code 25.
           case 32:
                try
                {
                    return jsLess(a,
                        ((HalcWrap)b.obj).getDeftProp(),
                        r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                        "runtime.resource.JSRuntmErrRes");
                }
           // Only r.type is set; r.l is left as it was.
           default:
                r.type = 1;
                return r;
        }

        // Break paths end here, comparing the byte against b's string form.
        try
        {
            s = JsDataOpt.toString(b);
            return jsLess(a, s, r);
        }
        catch(Exception e){}

        // A swallowed failure still returns r with type 1 and an untouched l.
        r.type = 1;
        return r;
    }

   /**
    * The boolean becomes 0 or 1: int 0 against true checks 0 < 1 and writes 1, while int 1 against
    * true writes 0.
    */
   public static HalcType jsLess (int a, boolean b, HalcType r)
   throws HalcExcep
   {
       if ( a < (b?1:0) )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The byte promotes to int: 200 against 100 writes 0, and -200 against -128 writes 1.
    */
   public static HalcType jsLess (int a, byte b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * Direct int comparison with no arithmetic, so extreme values cannot overflow:
    * Integer.MIN_VALUE against Integer.MAX_VALUE writes 1.
    */
   public static HalcType jsLess (int a, int b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The int widens to long: Integer.MAX_VALUE against 2147483648 writes 1.
    */
   public static HalcType jsLess (int a, long b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * Every int converts exactly to double: 3 against 3.5 writes 1, and NaN writes 0.
    */
   public static HalcType jsLess (int a, double b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * String right operand for an int; the numeric test comes first, so digits are compared as
    * numbers, not as text.
    */
   public static HalcType jsLess (int a, String b, HalcType r)
   throws HalcExcep
   {
       double db;
       
       // Int 2 against a string read as 10 compares 2 < 10.0 and writes 1.
       if(JsDataOpt.isNumberString(b))
       {
           db = JsDataOpt.getStringDoubleValue(b);
           return jsLess(a, db, r);
       }
       else if("Infinity".equals(b) || "+Infinity".equals(b))
       {
            // Every int is below positive infinity.
            r.l = 1;
            r.type = 1;

            return r;
       }
       else if("-Infinity".equals(b))
       {
            // No int is below negative infinity.
            r.l = 0;
            r.type = 1;

            return r;
       }
       else if (JsDataOpt.isNullString(b))
       {
           // The null-like case becomes int 0: -1 against it writes 1.
           return jsLess(a, 0, r);    				
       }
       else
       {
            // Unrecognised strings give 0.
            r.l = 0;
            r.type = 1;

            return r;
       }
   }

   /**
    * Int-left counterpart of the HalcType dispatcher; each branch forwards a unchanged together
    * with the value drawn from b.
    */
   public static HalcType jsLess (int a, HalcType b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(b))
       {
           case 0:
                // Category 0 ends with 0 regardless of a.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // Int -1 against a category-1 value with l 0 keeps l at 0 and checks -1 < 0,
                // writing 1.
                if( b.l != 0 )
                {
                    b.l = 1;
                }
                return jsLess(a,b.l,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a, b.l, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a, b.d, r);
           case 8:
                // The offset moves raw-type-8 values: int 0 against an l of 28800001 compares 0 <
                // 1 and writes 1.
                if(b.type==8)
                {
                    return jsLess(a, b.l-28800000, r);
                }
                else
                {
                    return jsLess(a, b.l, r);
                }
           case 9:
                // A null obj is compared as the empty string; otherwise obj's toString text is
                // used.
                if (b.obj == null)
                {
                    return jsLess(a, "", r);
                }
                else
                {
                    return jsLess(a, b.obj.toString(), r);
                }
           case 10:
           // Compared as int 0, so only negative ints write 1.
           case 11:
                return jsLess(a,0,r);
           case 12:
                // Category 12 raises code 22.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Raw code 32 through 64 continues below; any other raw code raises 23.
                if (b.type >= 32 && b.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                // Category 17 raises code 9.
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // Compares against the HalcWrap default property; a failure anywhere in that call
           // raises code 25.
           case 32:
                try
                {
                    return jsLess(a,
                        ((HalcWrap)b.obj).getDeftProp(),
                        r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                        "runtime.resource.JSRuntmErrRes");
                }
           // Unknown categories leave r.l untouched.
           default:
                r.type = 1;
                return r;
        }

        // Reached by categories 13 in range, 14 and 16, which compare against b's text.
        try
        {
            s = JsDataOpt.toString(b);
            return jsLess(a, s, r);
        }
        catch(Exception e){}

        // On a swallowed failure r returns with type 1 and the caller's l.
        r.type = 1;
        return r;
    }

   /**
    * The boolean is copied into an int x, 1 only when b is true, and x widens to long: -1 against
    * false checks -1 < 0 and writes 1.
    */
   public static HalcType jsLess (long a, boolean b, HalcType r)
   throws HalcExcep
   {
       int x;
       x=0;
               
       if(b)
           x=1;
       
       if ( a < x )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The byte widens to long: 128 against 127 writes 0.
    */
   public static HalcType jsLess (long a, byte b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The int widens to long: 3000000000 against Integer.MAX_VALUE writes 0.
    */
   public static HalcType jsLess (long a, int b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * Plain long comparison; Long.MIN_VALUE against Long.MAX_VALUE writes 1.
    */
   public static HalcType jsLess (long a, long b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The long converts to double first, which rounds above 2^53: 9007199254740993 becomes
    * 9007199254740992.0, so against 9007199254740992.0 it writes 0.
    */
   public static HalcType jsLess (long a, double b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * String right operand for a long, using the same ordered tests as the other integer-left
    * string forms.
    */
   public static HalcType jsLess (long a, String b, HalcType r)
   throws HalcExcep
   {
       double db;
       
       if(JsDataOpt.isNumberString(b))
       {
           db = JsDataOpt.getStringDoubleValue(b);
           // A string read as 1000 against 999 compares 999 < 1000.0 and writes 1.
           return jsLess(a, db, r);
       }
       else if("Infinity".equals(b) || "+Infinity".equals(b))
       {
            // Every long is below positive infinity, so 1.
            r.l = 1;
            r.type = 1;

            return r;
       }
       else if("-Infinity".equals(b))
       {
            // None is below negative infinity, so 0.
            r.l = 0;
            r.type = 1;

            return r;
       }
       else if (JsDataOpt.isNullString(b))
       {
           // Null-like strings are int 0 here: -1 against one writes 1.
           return jsLess(a, 0, r);    				
       }
       else
       {
            // Other strings write 0.
            r.l = 0;
            r.type = 1;

            return r;
       }
   }

   /**
    * Long-left HalcType dispatcher; b is unwrapped exactly as in the other dispatchers and a
    * reaches a long-left overload.
    */
   public static HalcType jsLess (long a, HalcType b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(b))
       {
           case 0:
                // Category 0 on the right fixes 0.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // Clamping rewrites b.l to 1, so long 0 against an l of 5 compares 0 < 1 and
                // writes 1.
                if( b.l != 0 )
                {
                    b.l = 1;
                }
                return jsLess(a,b.l,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a, b.l, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a, b.d, r);
           case 8:
                // Long 0 against raw type 8 with l 28800000 compares 0 < 0, which writes 0.
                if(b.type==8)
                {
                    return jsLess(a, b.l-28800000, r);
                }
                else
                {
                    return jsLess(a, b.l, r);
                }
           case 9:
                // Null obj compares against the empty string.
                if (b.obj == null)
                {
                    return jsLess(a, "", r);
                }
                else
                {
                    return jsLess(a, b.obj.toString(), r);
                }
           case 10:
           // Categories 10 and 11 compare with int 0.
           case 11:
                return jsLess(a,0,r);
           case 12:
                // Code 22 for category 12.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Category 13 continues only for raw codes 32..64; otherwise code 23.
                if (b.type >= 32 && b.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // Default property route; any Exception becomes code 25.
           case 32:
                try
                {
                    return jsLess(a,
                        ((HalcWrap)b.obj).getDeftProp(),
                        r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                        "runtime.resource.JSRuntmErrRes");
                }
           // Default sets only the type.
           default:
                r.type = 1;
                return r;
            }

        // String-form comparison for the break paths.
        try
        {
            s = JsDataOpt.toString(b);
            return jsLess(a, s, r);
        }
        catch(Exception e){}

        // Failures here are swallowed and l keeps its earlier value.
        r.type = 1;
        return r;
    }

   /**
    * The boolean becomes 1.0 or 0.0 directly; a NaN a writes 0, and -0.0 against false writes 0
    * because -0.0 < 0.0 is false in Java.
    */
   public static HalcType jsLess (double a, boolean b, HalcType r)
   throws HalcExcep
   {
       if ( a < (b?1.0:0.0) )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }


   /**
    * The byte converts to double: 0.5 against 1 writes 1.
    */
   public static HalcType jsLess (double a, byte b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The int converts exactly: -0.5 against 0 writes 1.
    */
   public static HalcType jsLess (double a, int b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * The long converts to double and can round above 2^53: 9007199254740992.0 against
    * 9007199254740993 compares equal values and writes 0.
    */
   public static HalcType jsLess (double a, long b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * Java double comparison: NaN on either side writes 0, equal infinities write 0, and negative
    * infinity against positive infinity writes 1.
    */
   public static HalcType jsLess (double a, double b, HalcType r)
   throws HalcExcep
   {
       if ( a < b )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * Unlike the integer-left string forms, the Infinity spellings here become real double
    * infinities and go through the double comparison, so a left operand that is itself positive
    * infinity writes 0 against them.
    */
   public static HalcType jsLess (double a, String b, HalcType r)
   throws HalcExcep
   {
       double db;
       // A string read as 2.0 against 1.5 compares 1.5 < 2.0 and writes 1.
       if(JsDataOpt.isNumberString(b))
       {
           db = JsDataOpt.getStringDoubleValue(b);
           return jsLess(a, db, r);
       }
       else if("Infinity".equals(b) || "+Infinity".equals(b))
       {
           return jsLess(a, Double.POSITIVE_INFINITY, r);
       }
       else if("-Infinity".equals(b))
       {
           return jsLess(a, Double.NEGATIVE_INFINITY, r);
       }
       else if (JsDataOpt.isNullString(b))
       {
           // Null-like strings become int 0, widened to 0.0: -0.5 against one writes 1, and -0.0
           // writes 0.
           return jsLess(a, 0, r);    				
       }
       else
       {
            // Other strings write 0.
            r.l = 0;
            r.type = 1;

            return r;
       }
   }

   /**
    * Double-left HalcType dispatcher; b's value is converted as in the other dispatchers and
    * compared through a double-left overload.
    */
   public static HalcType jsLess (double a, HalcType b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(b))
       {
           case 0:
                // Category 0 always writes 0 for any double, NaN included.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // After the clamp, 0.5 against a category-1 value compares 0.5 < 1 and writes 1.
                if( b.l != 0 )
                {
                    b.l = 1;
                }
                return jsLess(a,b.l,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a, b.l, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a, b.d, r);
           case 8:
                // Raw type 8 offset: 1.5 against an l of 28800002 compares 1.5 < 2 and writes 1.
                if(b.type==8)
                {
                    return jsLess(a, b.l-28800000, r);
                }
                else
                {
                    return jsLess(a, b.l, r);
                }
           case 9:
                // Null obj is compared as "", which routes to the double-left string overload.
                if (b.obj == null)
                {
                    return jsLess(a, "", r);
                }
                else
                {
                    return jsLess(a, b.obj.toString(), r);
                }
           case 10:
           // Compared against 0, so -0.0 writes 0 and -0.1 writes 1.
           case 11:
                return jsLess(a,0,r);
           case 12:
                // Category 12 raises code 22.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Raw codes 32..64 in category 13 use the string path; others raise 23.
                if (b.type >= 32 && b.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // HalcWrap default property; failure raises 25.
           case 32:
                try
                {
                    return jsLess(a,
                    ((HalcWrap)b.obj).getDeftProp(),
                    r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           // Unknown categories return r with l unchanged.
           default:
                r.type = 1;
                return r;
        }

        // Break paths compare a against b's string form.
        try
        {
            s = JsDataOpt.toString(b);
            return jsLess(a, s, r);
        }
        catch(Exception e){}

        // Swallowed failures leave r.l as it was.
        r.type = 1;
        return r;
    }

   /**
    * Gives a string left operand a numeric meaning against a boolean; the Infinity outcomes mirror
    * the right-hand string forms, and a string matching none of the tests writes 0.
    */
   public static HalcType jsLess (String a, boolean b, HalcType r)
   throws HalcExcep
   {
       int x;
       double db;
       
       x=0;
	
       if(b)
           x=1;

       // A string read as 7 against true goes to the double overload with the boolean intact and
       // checks 7.0 < 1.0, writing 0.
       if(JsDataOpt.isNumberString(a))
       {
           db = JsDataOpt.getStringDoubleValue(a);
           return jsLess(db, b , r);
       }
       else if("Infinity".equals(a) || "+Infinity".equals(a))
       {
            // Positive infinity on the left is never below 0 or 1, so 0.
            r.l = 0;
            r.type = 1;

            return r;
       }
       else if("-Infinity".equals(a))
       {
            // Negative infinity on the left is below both, so 1.
            r.l = 1;
            r.type = 1;

            return r;
       }
       else if (JsDataOpt.isNullString(a))
       {
           // Null-like strings become int 0 and reach the (int, boolean) overload: against true
           // this writes 1, against false 0.
           return jsLess(0, b, r);    				
       }
       else
       {
            // Unrecognised strings write 0 here.
            r.l = 0;
            r.type = 1;

            return r;
       }               
   }


   /**
    * String left against a byte: numeric strings use the double overload, null-like ones count as
    * 0, and the rest write 0.
    */
   public static HalcType jsLess (String a, byte b, HalcType r)
   throws HalcExcep
   {
       double db;
       
       if(JsDataOpt.isNumberString(a))
       {
           db = JsDataOpt.getStringDoubleValue(a);
           // A string read as 2.5 against byte 3 compares 2.5 < 3 and writes 1.
           return jsLess(db, b , r);
       }
       else if("Infinity".equals(a) || "+Infinity".equals(a))
       {
            // Positive infinity is never below a byte.
            r.l = 0;
            r.type = 1;

            return r;
       }
       else if("-Infinity".equals(a))
       {
            // Negative infinity is below every byte.
            r.l = 1;
            r.type = 1;

            return r;
       }
       else if (JsDataOpt.isNullString(a))
       {
           // Treated as 0: against byte 5 this writes 1, and against -5 it writes 0.
           return jsLess(0, b, r);
       }
       else
       {
            // Unrecognised strings write 0.
            r.l = 0;
            r.type = 1;

            return r;
       }
   }

   /**
    * String left against an int, with the same ordered tests.
    */
   public static HalcType jsLess (String a, int b, HalcType r)
   throws HalcExcep
   {
       double db;
       
       if(JsDataOpt.isNumberString(a))
       {
           db = JsDataOpt.getStringDoubleValue(a);
           // A string read as 9 against int 10 compares 9.0 < 10 and writes 1.
           return jsLess(db, b , r);
       }
       else if("Infinity".equals(a) || "+Infinity".equals(a))
       {
            r.l = 0;
            r.type = 1;

            return r;
       }
       else if("-Infinity".equals(a))
       {
            r.l = 1;
            r.type = 1;

            return r;
       }
       else if (JsDataOpt.isNullString(a))
       {
           // Treated as 0: against int -1 this writes 0.
           return jsLess(0, b, r);
       }
       else
       {
            r.l = 0;
            r.type = 1;

            return r;
       }
   }

   /**
    * String left against a long.
    */
   public static HalcType jsLess (String a, long b, HalcType r)
   throws HalcExcep
   {
       double db;
       
       if(JsDataOpt.isNumberString(a))
       {
           db = JsDataOpt.getStringDoubleValue(a);
           // The long converts to double here, so a string read as 1000 against 1001 writes 1, but
           // values above 2^53 may round.
           return jsLess(db, b , r);
       }
       else if("Infinity".equals(a) || "+Infinity".equals(a))
       {
            r.l = 0;
            r.type = 1;

            return r;
       }
       else if("-Infinity".equals(a))
       {
            r.l = 1;
            r.type = 1;

            return r;
       }
       else if (JsDataOpt.isNullString(a))
       {
           // Null-like string as int 0, widened to long for the comparison.
           return jsLess(0, b, r);
       }
       else
       {
            r.l = 0;
            r.type = 1;

            return r;
       }
   }

   /**
    * String left against a double.
    */
   public static HalcType jsLess (String a, double b, HalcType r)
   throws HalcExcep
   {
       double db;
       
       if(JsDataOpt.isNumberString(a))
       {
           db = JsDataOpt.getStringDoubleValue(a);
           // A string read as 1.5 against 2.0 writes 1; a NaN b writes 0.
           return jsLess(db, b , r);
       }
       else if("Infinity".equals(a) || "+Infinity".equals(a))
       {
            r.l = 0;
            r.type = 1;

            return r;
       }
       else if("-Infinity".equals(a))
       {
            r.l = 1;
            r.type = 1;

            return r;
       }
       else if (JsDataOpt.isNullString(a))
       {
           // Treated as 0: against -0.0 this checks 0 < -0.0, which is false, so 0.
           return jsLess(0, b, r);
       }
       else
       {
            r.l = 0;
            r.type = 1;

            return r;
       }
   }

   /**
    * Compares by String.compareTo, which is lexicographic on UTF-16 code units with no numeric
    * conversion: "10" against "9" writes 1, "Z" against "a" writes 1, and equal strings write 0. A
    * null a or b raises NullPointerException.
    */
   public static HalcType jsLess (String a, String b, HalcType r)
   throws HalcExcep
   {
       if ( a.compareTo(b) < 0 )
       {
           r.l = 1;
       
       }
       else
       {
           r.l = 0;
       }
       r.type = 1;

       return r;
   }

   /**
    * String-left HalcType dispatcher; the value drawn from b goes to a String-left overload, so
    * numeric values trigger the string's numeric tests and text values use compareTo.
    */
   public static HalcType jsLess (String a, HalcType b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(b))
       {
           case 0:
                // Category 0 writes 0 for any string.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // After the clamp the string is compared against 1, so a string read as 0.5 writes
                // 1.
                if( b.l != 0 )
                {
                    b.l = 1;
                }
                return jsLess(a,b.l,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a, b.l, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a, b.d, r);
           case 8:
                // The offset is applied before the string's numeric tests run.
                if(b.type==8)
                {
                    return jsLess(a, b.l-28800000, r);
                }
                else
                {
                    return jsLess(a, b.l, r);
                }
           case 9:
                if (b.obj == null)
                {
                    // With a null obj this becomes a compareTo against "", and no string sorts
                    // below the empty string, so this path always writes 0.
                    return jsLess(a, "", r);
                }
                else
                {
                    return jsLess(a, b.obj.toString(), r);
                }
           case 10:
           case 11:
                // Compared with int 0 through the string's numeric tests.
                return jsLess(a,0,r);
           case 12:
                // Category 12 raises code 22.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Raw codes 32..64 continue to the string path; others raise 23.
                if (b.type >= 32 && b.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // HalcWrap default property against the string; any Exception raises 25.
           case 32:
                try
                {
                    return jsLess(a,
                    ((HalcWrap)b.obj).getDeftProp(),
                    r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           // Only the type is set here.
           default:
                r.type = 1;
                return r;
            }

        // Both sides end as strings here, so the result comes from compareTo.
        try
        {
            s = JsDataOpt.toString(b);
            return jsLess(a, s, r);
        }
        catch(Exception e){}

        // A swallowed failure returns r with its earlier l.
        r.type = 1;
        return r;
    }

   /**
    * Unwraps the left operand by its getTrueType category while b stays a boolean, so each branch
    * re-enters an overload whose first parameter is the extracted value.
    */
   public static HalcType jsLess (HalcType a, boolean b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(a))
       {
           case 0:
                // Category 0 on the left writes 0 whatever b is.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // The clamp rewrites a.l, so a itself holds 1 afterwards; against true this then
                // checks 1 < 1 and writes 0.
                if( a.l != 0 )
                {
                    a.l = 1;
                }
                return jsLess(a.l,b,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a.l, b, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a.d, b, r);
           case 8:
                // Raw type 8 offset on the left: an l of 28800000 against true compares 0 < 1 and
                // writes 1.
                if(a.type==8)
                {
                    return jsLess(a.l-28800000, b, r);
                }
                else
                {
                    return jsLess(a.l, b, r);
                }
           case 9:
                // A null obj on the left becomes "", which is then tested by the String-left
                // boolean overload.
                if (a.obj == null)
                {
                    return jsLess("", b, r);
                }
                else
                {
                    return jsLess(a.obj.toString(), b, r);
                }
           case 10:
           case 11:
                // Categories 10 and 11 act as int 0 on the left, so against true they write 1.
                return jsLess(0,b,r);
           case 12:
                // Category 12 on the left raises code 22.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // The raw code of a decides category 13: 32..64 continues, others raise 23.
                if (a.type >= 32 && a.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                // Category 17 raises code 9.
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           case 32:
                // The HalcWrap default property becomes the left operand; any Exception raises 25.
                try
                {
                    return jsLess(
                    ((HalcWrap)a.obj).getDeftProp(),b,
                    r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           // Unknown categories set only the type.
           default:
                r.type = 1;
                return r;
            }

        // The left side's string form is compared through the String-left boolean overload.
        try
        {
            s = JsDataOpt.toString(a);
            return jsLess(s, b, r);
        }
        catch(Exception e){}

        // Swallowed failures keep r.l unchanged.
        r.type = 1;
        return r;
    }

   /**
    * Left-hand dispatcher against a byte; the unwrapped left value meets b in a byte-right
    * overload.
    */
   public static HalcType jsLess (HalcType a, byte b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(a))
       {
           case 0:
                // Category 0 writes 0.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // After the clamp, a category-1 value against byte 2 compares 1 < 2 and writes 1.
                if( a.l != 0 )
                {
                    a.l = 1;
                }
                return jsLess(a.l,b,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a.l, b, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a.d, b, r);
           case 8:
                // An l of 28800005 with raw type 8 against byte 5 compares 5 < 5 and writes 0.
                if(a.type==8)
                {
                    return jsLess(a.l-28800000, b, r);
                }
                else
                {
                    return jsLess(a.l, b, r);
                }
           case 9:
                // A null obj becomes "", tested as a string against the byte.
                if (a.obj == null)
                {
                    return jsLess("", b, r);
                }
                else
                {
                    return jsLess(a.obj.toString(), b, r);
                }
           case 10:
           case 11:
                // Compared as 0 against the byte: positive bytes write 1.
                return jsLess(0,b,r);
           case 12:
                // Category 12 raises code 22.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Category 13 needs a raw code of 32..64 to continue; otherwise 23.
                if (a.type >= 32 && a.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // Default property on the left; failure raises 25.
           case 32:
                try
                {
                    return jsLess(
                    ((HalcWrap)a.obj).getDeftProp(),
                    b,
                    r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           // r.l untouched here.
           default:
                r.type = 1;
                return r;
            }

        // Break paths compare a's string form with the byte.
        try
        {
            s = JsDataOpt.toString(a);
            return jsLess(s, b, r);
        }
        catch(Exception e){}

        r.type = 1;
        return r;
    }

   /**
    * Left-hand dispatcher against an int.
    */
   public static HalcType jsLess (HalcType a, int b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(a))
       {
           case 0:
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // The clamp writes 1 into a.l before comparing it with b.
                if( a.l != 0 )
                {
                    a.l = 1;
                }
                return jsLess(a.l,b,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a.l, b, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a.d, b, r);
           case 8:
                // Raw type 8 with l 28800000 against int 1 compares 0 < 1 and writes 1.
                if(a.type==8)
                {
                    return jsLess(a.l-28800000, b, r);
                }
                else
                {
                    return jsLess(a.l, b, r);
                }
           case 9:
                // A null obj is compared as "" against the int.
                if (a.obj == null)
                {
                    return jsLess("", b, r);
                }
                else
                {
                    return jsLess(a.obj.toString(), b, r);
                }
           case 10:
           case 11:
                // Categories 10 and 11 act as 0: against int -1 this writes 0.
                return jsLess(0,b,r);
           case 12:
                // Code 22 for category 12.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Raw codes 32..64 continue; others raise 23.
                if (a.type >= 32 && a.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // Default property path, with code 25 on failure.
           case 32:
                try
                {
                    return jsLess(
                    ((HalcWrap)a.obj).getDeftProp(),
                    b,
                    r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           // Only the type is set.
           default:
                r.type = 1;
                return r;
            }

        // String form of a against the int.
        try
        {
            s = JsDataOpt.toString(a);
            return jsLess(s, b, r);
        }
        catch(Exception e){}

        // Swallowed failures leave r.l as it was.
        r.type = 1;
        return r;
    }

   /**
    * Left-hand dispatcher against a long.
    */
   public static HalcType jsLess (HalcType a, long b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(a))
       {
           case 0:
                // Category 0 gives 0 for any long.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // The clamp stores 1 back into a.l.
                if( a.l != 0 )
                {
                    a.l = 1;
                }
                return jsLess(a.l,b,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a.l, b, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a.d, b, r);
           case 8:
                // Raw type 8 offset before the long comparison.
                if(a.type==8)
                {
                    return jsLess(a.l-28800000, b, r);
                }
                else
                {
                    return jsLess(a.l, b, r);
                }
           case 9:
                // A null obj is compared as "".
                if (a.obj == null)
                {
                    return jsLess("", b, r);
                }
                else
                {
                    return jsLess(a.obj.toString(), b, r);
                }
           case 10:
           case 11:
                // Compared as 0 against the long; 1 results only when b is positive.
                return jsLess(0,b,r);
           case 12:
                // Category 12 raises code 22.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Category 13 continues only for raw codes 32..64; otherwise 23.
                if (a.type >= 32 && a.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // Default property of the HalcWrap on the left; code 25 on failure.
           case 32:
                try
                {
                    return jsLess(
                    ((HalcWrap)a.obj).getDeftProp(),
                    b,
                    r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           // Unknown categories leave r.l as it was.
           default:
                r.type = 1;
                return r;
            }

        // String form of a against the long.
        try
        {
            s = JsDataOpt.toString(a);
            return jsLess(s, b, r);
        }
        catch(Exception e){}

        r.type = 1;
        return r;
    }

   /**
    * Left-hand dispatcher against a double.
    */
   public static HalcType jsLess (HalcType a, double b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(a))
       {
           case 0:
                // Category 0 writes 0, even when b is NaN or infinite.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // After the clamp, a category-1 value against 1.5 compares 1 < 1.5 and writes 1.
                if( a.l != 0 )
                {
                    a.l = 1;
                }
                return jsLess(a.l,b,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a.l, b, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a.d, b, r);
           case 8:
                // Raw type 8 with l 28800000 against 0.5 compares 0 < 0.5 and writes 1.
                if(a.type==8)
                {
                    return jsLess(a.l-28800000, b, r);
                }
                else
                {
                    return jsLess(a.l, b, r);
                }
           case 9:
                // A null obj is compared as "".
                if (a.obj == null)
                {
                    return jsLess("", b, r);
                }
                else
                {
                    return jsLess(a.obj.toString(), b, r);
                }
           case 10:
           case 11:
                // Treated as 0 against the double: NaN b writes 0.
                return jsLess(0,b,r);
           case 12:
                // Code 22 for category 12.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Raw codes 32..64 continue; others raise 23.
                if (a.type >= 32 && a.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // Default property path; any Exception raises 25.
           case 32:
                try
                {
                    return jsLess(
                    ((HalcWrap)a.obj).getDeftProp(),
                    b,
                    r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           // Only the type is written.
           default:
                r.type = 1;
                return r;
            }

        // String form of a against the double.
        try
        {
            s = JsDataOpt.toString(a);
            return jsLess(s, b, r);
        }
        catch(Exception e){}

        r.type = 1;
        return r;
    }

   /**
    * Left-hand dispatcher against a string; every unwrapped left value reaches an overload that
    * applies b's numeric tests or, for text, compareTo.
    */
   public static HalcType jsLess (HalcType a, String b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(a))
       {
           case 0:
                // Category 0 writes 0 for any b.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                // After the clamp, a category-1 value against a string read as 2 writes 1.
                if( a.l != 0 )
                {
                    a.l = 1;
                }
                return jsLess(a.l,b,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a.l, b, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a.d, b, r);
           case 8:
                // The raw type 8 offset is applied before b's numeric tests.
                if(a.type==8)
                {
                    return jsLess(a.l-28800000, b, r);
                }
                else
                {
                    return jsLess(a.l, b, r);
                }
           case 9:
                // A null obj becomes "", and "" sorts before every non-empty string, so against
                // any non-empty b this writes 1.
                if (a.obj == null)
                {
                    return jsLess("", b, r);
                }
                else
                {
                    return jsLess(a.obj.toString(), b, r);
                }
           case 10:
           case 11:
                // Compared as int 0 with b's numeric tests.
                return jsLess(0,b,r);
           case 12:
                // Category 12 raises code 22.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Raw codes 32..64 continue; otherwise 23.
                if (a.type >= 32 && a.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           // HalcWrap default property on the left; code 25 on failure.
           case 32:
                try
                {
                    return jsLess(
                    ((HalcWrap)a.obj).getDeftProp(),
                    b,
                    r);
                }
                catch(Exception e)
                {
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           // Only the type is set.
           default:
                r.type = 1;
                return r;
            }

        // Both sides end as text here, so compareTo decides.
        try
        {
            s = JsDataOpt.toString(a);
            return jsLess(s, b, r);
        }
        catch(Exception e){}

        // Swallowed failures return r with its earlier l.
        r.type = 1;
        return r;
    }

   /**
    * Both operands are dynamic: a is resolved here, and the resulting call lands in a dispatcher
    * whose right parameter is HalcType, which then resolves b. Categories are therefore handled
    * left first, and an error category on a is raised before b is looked at.
    */
   public static HalcType jsLess (HalcType a, HalcType b, HalcType r)
   throws HalcExcep
   {
       String s;
       

       switch(PublicOpt.getTrueType(a))
       {
           case 0:
                // Category 0 on a writes 0 without inspecting b, even when b's category would
                // raise.
                r.l = 0;
                r.type = 1;

                return r;
           case 1:
                if( a.l != 0 )
                {
                    // The clamp rewrites a.l; b is resolved afterwards by the next dispatcher.
                    a.l = 1;
                }
                return jsLess(a.l,b,r);
           case 2:
           case 3:
           case 4:
                return jsLess(a.l, b, r);
           case 5:
           case 6:
           case 7:
                return jsLess (a.d, b, r);
           case 8:
                if(a.type==8)
                {
                    // The raw type 8 offset on a is applied first, and b may then get its own
                    // offset in the next dispatcher.
                    return jsLess(a.l-28800000, b, r);
                }
                else
                {
                    return jsLess(a.l, b, r);
                }
           case 9:
                if (a.obj == null)
                {
                    // A null obj on a becomes "", so b is then resolved by the String-left
                    // dispatcher.
                    return jsLess("", b, r);
                }
                else
                {
                    return jsLess(a.obj.toString(), b, r);
                }
           case 10:
           case 11:
                // Categories 10 and 11 pass int 0 to the int-left dispatcher, which then unwraps
                // b.
                return jsLess(0,b,r);
           case 12:
                // Category 12 on a raises code 22 before b is examined.
                throw new HalcExcep(22,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
                    "runtime.resource.JSRuntmErrRes");
           case 13:
                // Category 13 on a needs a raw code of 32..64; otherwise code 23.
                if (a.type >= 32 && a.type <= 64)
                {
                    break;
                }
                throw new HalcExcep(23,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                    "runtime.resource.JSRuntmErrRes");
           case 14:
           case 16:
                break;
           case 17:
                // Category 17 on a raises code 9.
                throw new HalcExcep(9,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
                    "runtime.resource.JSRuntmErrRes");
           case 32:
                try
                {
                    // The default property of a is compared against b, which is unwrapped inside
                    // the nested call.
                    return jsLess(
                    ((HalcWrap)a.obj).getDeftProp(),
                    b,
                    r);
                }
                catch(Exception e)
                {
                    // Any Exception raised while b is resolved in that nested call is turned into
                    // code 25 as well.
                    throw new HalcExcep(25,
                    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'",
                    "runtime.resource.JSRuntmErrRes");
                }
           default:
                // Unknown categories on a leave r.l unchanged.
                r.type = 1;
                return r;
            }

        try
        {
            // a's string form is compared through the String-left dispatcher, which then unwraps
            // b.
            s = JsDataOpt.toString(a);
            return jsLess(s, b, r);
        }
        catch(HalcExcep e)
        {
            // A runtime error raised while b is resolved, such as an undefined b, is passed on.
            throw e;
        }
        catch(Exception e){}

        // If that chain fails with any other Exception, it is swallowed and r returns with type 1.
        r.type = 1;
        return r;
    }

}
