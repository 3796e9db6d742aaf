/*
 * Implements the script "+" operator as static overloads, one per pair of operand kinds; most of
 * them write the outcome into the caller's result holder and return it. A number goes in l with
 * type code 4 or in d with code 7, and a string goes in obj with code 9. The double, long and
 * HalcType paths keep a sum as code 4 only when it is integral and inside the 32-bit int range;
 * the narrow integer pairs store code 4 directly. Overloads taking a HalcType dispatch on
 * PublicOpt.getTrueType: flags and null-like kinds become numbers, text kinds are concatenated,
 * exact type 8 becomes a millisecond count less a fixed 28800000 or date text, and HalcWrap
 * operands are replaced by their default property recursively. Many primitive pairs forward to
 * another overload with the operands swapped or widened, so the arithmetic sits in a few methods.
 * Some branches change their operands, as when JNewDate fills a date's obj or a flag's l is
 * rewritten to 1.
 */
package runtime.js.dataopt;

import java.util.Calendar;
import java.util.Date;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.js.object.JNewDate;
import runtime.util.PublicOpt;

/**
 * This class provides static methods of type JsAdd to perform the "+"
 * operation on the runtime's value types.
 * <p>
 * The "+" operation produces a number when used with numbers and returns a string 
 * when used with string values.
 * <p>
 * Operation with numbers:
 * <pre>
 * value1 + value2
 * </pre>
 * 
 * Operation with strings:
 * <pre>
 * string1 + string2
 * </pre>
 */
public class JsAdd
{
    //-------------------------------------------------------------------
    // Overloaded add functions. 
    //-------------------------------------------------------------------
    static public HalcType jsAdd(boolean _this, boolean value2, HalcType result) throws HalcExcep
    {
        // Flags count as 1 or 0, so true + true gives 2. The largest possible sum is 2, so it is
        // stored in l as code 4 with no range test.
        result.l = (_this ? 1 : 0) + (value2 ? 1 : 0);      
        result.type = 4;
        return result;
    }
    
    /**
     * The byte is widened and the flag adds 1 or 0, so false + 5 gives 5 as code 4. The sum lies
     * between -128 and 128, so no range test is made.
     */
    static public HalcType jsAdd(boolean _this, byte value2, HalcType result) throws HalcExcep
    {
        result.l = value2 + (_this ? 1 : 0);
        result.type = 4;
        return result;
    }
    
    /**
     * The flag adds 1 or 0 to the int before the sum is stored in l; true + 41 gives 42 as code 4.
     */
    static public HalcType jsAdd(boolean _this, int value2, HalcType result) throws HalcExcep
    {
        result.l = value2 + (_this ? 1 : 0);
        result.type = 4;
        return result;
    }
    
    /**
     * Forwards to the (long, boolean) overload with the operands swapped; that overload applies
     * the int-range test to the sum.
     */
    static public HalcType jsAdd(boolean _this, long value2, HalcType result) throws HalcExcep
    {
        return jsAdd (value2, _this, result);
    }
    
    /**
     * The flag is added to the double and the sum is classified. Integral values between
     * -2147483648 and 2147483647 go to l with code 4, and anything else goes to d with code 7.
     * true + 2.5 gives 3.5 as code 7, and true + 2.0 gives 3 as code 4. A NaN sum fails the
     * equality test because (long)NaN is 0, so it stays a double.
     */
    static public HalcType jsAdd(boolean _this, double value2, HalcType result) throws HalcExcep
    {
        double t_value =  value2 + (_this ? 1 : 0);
        
        if(t_value == (long)t_value && t_value >= -2147483648 && t_value <= 2147483647)
        {
            result.l = (long) t_value;
            result.type = 4;
        }
        else
        {
            result.d = t_value;
            result.type = 7;
        }
        return result;
    }
    
    /**
     * Concatenation uses Java's text for the flag, so true + "x" gives "truex" in obj with code 9.
     */
    static public HalcType jsAdd(boolean _this, String value2, HalcType result) throws HalcExcep
    {
        result.obj = String.valueOf(_this).concat(value2);
        result.type = 9;
        return result;
    }
    
    /**
     * Dispatches on the operand's effective kind from PublicOpt.getTrueType. Each case either
     * returns a finished result or breaks to the text-concatenation fallback after the switch.
     */
    static public HalcType jsAdd(boolean _this, HalcType value2, HalcType result) throws HalcExcep
    {
        switch(PublicOpt.getTrueType(value2))
        {
            // Code 0 makes the whole sum NaN, stored as a double with code 7.
            case 0:
                result.d = Double.NaN;
                result.type = 7;
                return result;
            // A code-1 value keeps its truth in l, and any non-zero l counts as 1, so l = 5 adds
            // like true. A zero l goes through the (boolean, long) overload.
            case 1:
                if(value2.l != 0)
                    return jsAdd(_this,1,result);
                else
                    return jsAdd(_this,value2.l,result);
            // Codes 2 to 4 keep an integer in l and go through the (boolean, long) overload and
            // its range test.
            case 2:
            case 3:
            case 4:
                return jsAdd(_this,value2.l,result);
                
            // Codes 5 to 7 keep a double in d and take the double path with its int-range
            // classification.
            case 5:
            case 6:
            case 7:
                return jsAdd(_this, value2.d, result);                
            // An exact raw type 8 is added as a number. Any other raw type whose effective kind is
            // 8 is turned into text and concatenated.
            case 8:
                if(value2.type == 8) 
                {
                    // remove the fixed 8-hour offset (28800000 ms) from the date value
                    double t_double;
                    // With l = 28800000 and a true flag, t_double is 1, stored as code 4; a false
                    // flag gives 0.
                    if(_this)
                        t_double = value2.l - (long)(28800000) + 1;
                    else
                        t_double = value2.l - (long)(28800000);
                
                    // This is the same int-range classification as in the numeric overloads, so an
                    // adjusted value above 2147483647 stays a double with code 7.
                    if(t_double == (long)t_double && t_double >= -2147483648 && t_double<= 2147483647)
                    {
                        result.l = (long) t_double;
                        result.type = 4;	
                    }
                    else
                    {
                        result.d = t_double;
                        result.type = 7;
                    }
                    return result;
                }
                // When no text form exists yet, JNewDate is built on the operand to fill obj from
                // l. The type code is saved and restored so the operand keeps its original code
                // after the constructor runs.
                if(value2.obj == null)
                {
                    byte tempType = value2.type;
                    new JNewDate(value2,value2.l);
                    value2.type = tempType;
                }
                // The flag's text is placed in front of the date text, as in true + text.
                return jsAdd(_this,value2.obj.toString(), result);
            // A code-9 value whose obj is null counts as the empty string, so true plus it gives
            // "true".
            case 9:
                if(value2.obj != null)  
                    return jsAdd(String.valueOf(_this),value2.obj.toString(),result);
                else
                    return jsAdd(String.valueOf(_this),"",result);            	
            // Code 10 adds as zero, so the result is the flag's own 1 or 0 as code 4.
            case 10:
                result.l = _this ? 1 : 0;
                result.type = 4;
                return result;
            // Code 11 also adds as zero, through the (boolean, int) overload.
            case 11:
                return jsAdd(_this,0,result);
            // Code 12 cannot take part in "+", so it raises HalcExcep with code 22.
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
            // Code 13 with a raw type from 32 to 64 breaks out to the text fallback. Any other
            // code-13 value returns the flag alone as a double with code 7, whereas case 10
            // returns code 4.
            case 13:
                if(value2.type >= 32 && value2.type <= 64)
                    break;
                result.d = _this ? 1 : 0;
                result.type = 7;
                return result;
            // Codes 14 and 16 always go to the text fallback after the switch.
            case 14:
            case 16:
                break;
            // Code 17 raises HalcExcep with code 9.
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes"); 
            // A wrapped object with a default property recurses on that property's value. Without
            // one, the flag stands alone as 1 or 0 with code 4.
            case 32:
                if(((HalcWrap)value2.obj).hasDefProp())
                    return jsAdd(_this,((HalcWrap)value2.obj).getDeftProp(),result);
                result.l = _this ? 1 : 0;
                result.type = 4;
                return result;
            // Any unlisted kind returns result without writing to it.
            default:
                return result;
        }
        
        // Text fallback: JsDataOpt.toString renders the operand and the flag's text is placed in
        // front. Any exception from the conversion is dropped, and result is returned as it was.
        try
        {
            return jsAdd(String.valueOf(_this), JsDataOpt.toString(value2), result);
        }
        catch(Exception ex){}
        return result;
    }
    
    /**
     * Forwards to the (boolean, byte) overload with the operands swapped, so the flag's 1 or 0 is
     * added to the byte.
     */
    static public HalcType jsAdd(byte _this, boolean value2, HalcType result) throws HalcExcep
    {
        return jsAdd (value2, _this, result);
    }
    
    /**
     * Two bytes sum to a value between -256 and 254, which is stored as code 4 without a range
     * test.
     */
    static public HalcType jsAdd(byte _this, byte value2, HalcType result) throws HalcExcep
    {
        result.l = _this + value2;
        result.type = 4;
        return result;
    }
    
    /**
     * The byte is widened to long before adding, so 127 + 2147483647 gives 2147483774 exactly. The
     * result is code 4 whatever its size.
     */
    static public HalcType jsAdd(byte _this, int value2, HalcType result) throws HalcExcep
    {
        result.l = (long)_this + value2;
        result.type = 4;
        return result;
    }
    
    /**
     * Widens the byte to long and reuses the (long, long) overload, which classifies the sum by
     * the int range.
     */
    static public HalcType jsAdd(byte _this, long value2, HalcType result) throws HalcExcep
    {
        return jsAdd ((long)_this, value2, result);
    }
    
    /**
     * Same classification as the flag version: 1 + 0.5 gives 1.5 as code 7, and 1 + 1.0 gives 2 as
     * code 4.
     */
    static public HalcType jsAdd(byte _this, double value2, HalcType result) throws HalcExcep
    {
        double t_value =  _this + value2;
        
        if(t_value == (long)t_value && t_value >= -2147483648 && t_value <= 2147483647)
        {
            result.l = (long) t_value;
            result.type = 4;
        }
        else
        {
            result.d = t_value;
            result.type = 7;
        }
        return result;
    }
    
    /**
     * Uses the byte's decimal text, so 7 + "a" gives "7a".
     */
    static public HalcType jsAdd(byte _this, String value2, HalcType result) throws HalcExcep
    {
        result.obj = String.valueOf(_this).concat(value2);
        result.type = 9;
        return result;
    }
    
    /**
     * Dispatch follows the (boolean, HalcType) overload, with the byte's value in place of the
     * flag's 1 or 0.
     */
    static public HalcType jsAdd(byte _this, HalcType value2, HalcType result) throws HalcExcep
    {
        switch(PublicOpt.getTrueType(value2))
        {
            case 0:
                result.d = Double.NaN;
                result.type = 7;
                return result;
            case 1:
                if(value2.l != 0)
                    return jsAdd(_this,1,result);
                else
                    return jsAdd(_this,value2.l,result);
            case 2:
            case 3:
            case 4:
                return jsAdd(_this,value2.l,result);
                
            case 5:
            case 6:
            case 7:
                return jsAdd(_this, value2.d,result);                
            case 8:
                if(value2.type == 8) 
                {
                    // The fixed 28800000 ms is removed from the date before the byte is added: l =
                    // 28800500 with a byte of 3 gives 503 as code 4.
                    double t_double = value2.l - (long)(28800000) + _this;
                
                    if(t_double == (long)t_double && t_double >= -2147483648 && t_double<= 2147483647)
                    {
                        result.l = (long) t_double;
                        result.type = 4;	
                    }
                    else
                    {
                        result.d = t_double;
                        result.type = 7;
                    }
                    return result;
                }
                // The date text is built through JNewDate, with the type code saved and restored
                // around the constructor.
                if(value2.obj == null)
                {
                    byte tempType = value2.type;                		
                    new JNewDate(value2,value2.l);
                    value2.type = tempType;
                }
                return jsAdd(_this,value2.obj.toString(), result);
            case 9:
                if(value2.obj != null)  
                    return jsAdd(String.valueOf(_this),value2.obj.toString(),result);
                else
                    return jsAdd(String.valueOf(_this),"",result);            	
            // Code 10 adds as zero, so the byte itself comes back as code 4.
            case 10:
                result.l = _this;
                result.type = 4;
                return result;
            case 11:
                return jsAdd(_this,0,result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes"); 
            // Code 13 outside raw types 32 to 64 returns the byte alone as a double with code 7.
            // Inside that range it goes to the text fallback.
            case 13:
                if(value2.type >= 32 && value2.type <= 64)
                    break;
                result.d = _this;
                result.type = 7;
                return result;
            case 14:
            case 16:
                break;
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes"); 
            // Recurses on the wrapper's default property when it has one; otherwise returns the
            // byte alone as code 4.
            case 32:
                if(((HalcWrap)value2.obj).hasDefProp())
                    return jsAdd(_this,((HalcWrap)value2.obj).getDeftProp(),result);
                result.l = _this;
                result.type = 4;
                return result;
            default:
                return result;
        }        	        
        // Text fallback: the byte's text is followed by JsDataOpt.toString(value2). A conversion
        // exception returns result untouched.
        try
        {
            return jsAdd(String.valueOf(_this), JsDataOpt.toString(value2), result);
        }
        catch(Exception ex)
        {
            return result;
        }
    }
    
    /**
     * The flag is added in long arithmetic, so 2147483647 + true gives 2147483648 exactly. It is
     * stored as code 4 regardless of size.
     */
    static public HalcType jsAdd(int _this, boolean value2, HalcType result) throws HalcExcep
    {
        if(value2)
            result.l = 1L + _this;
        else
            result.l = _this; 
        
        result.type = 4;
        return result;               
    }
    
    /**
     * The byte is widened to long before the sum, which is stored as code 4.
     */
    static public HalcType jsAdd(int _this, byte value2, HalcType result) throws HalcExcep
    {
        result.l = (long)value2 + _this;
        result.type = 4;
        return result;
    }
    
    /**
     * Both ints are summed in long, so 2147483647 + 1 is stored as 2147483648 with code 4 rather
     * than wrapping around.
     */
    static public HalcType jsAdd(int _this, int value2, HalcType result) throws HalcExcep
    {
        result.l = (long)value2 + _this;
        result.type = 4;
        return result;
    }
    
    /**
     * The sum is converted to double and classified. 5 + 10L gives 15 as code 4, while 1 +
     * 2147483647L gives 2147483648, which is outside the int range, so it goes to d with code 7.
     */
    static public HalcType jsAdd(int _this, long value2, HalcType result) throws HalcExcep
    {
        double t_value =  _this + value2;
        
        if(t_value == (long)t_value && t_value >= -2147483648 && t_value <= 2147483647)
        {
            result.l = (long) t_value;
            result.type = 4;
        }
        else
        {
            result.d = t_value;
            result.type = 7;
        }
        return result;
    }
    
    /**
     * Method for performing "+" on double values
     */
    static public HalcType jsAdd(int _this, double value2, HalcType result) throws HalcExcep
    {
        // A NaN operand is recognised by its text and returned as NaN with code 7. Otherwise 2 +
        // 0.25 gives 2.25 as code 7, and 2 + 3.0 gives 5 as code 4.
        if(String.valueOf(value2).equals("NaN"))
        {
            result.d = Double.NaN;
            result.type = 7;
        }
        else
        {
            double t_value =  _this + value2;
            if(t_value == (long)t_value && t_value >= -2147483648 && t_value <= 2147483647)
            {
                result.l = (long) t_value;
                result.type = 4;
            }
            else
            {
                result.d = t_value;
                result.type = 7;
            }
        }
        return result;
    }
    
    static public HalcType jsAdd(int _this, String value2, HalcType result) throws HalcExcep
    {
        // Prefixes the int's decimal text, so 12 + "px" gives "12px".
        result.obj = String.valueOf(_this).concat(value2);
        result.type = 9;
        return result;
    }
    
    static public HalcType jsAdd(int _this, HalcType value2, HalcType result) throws HalcExcep
    {
        // Dispatch follows the (boolean, HalcType) pattern, with the int as the left operand.
        switch(PublicOpt.getTrueType(value2))
        {
            case 0:
                result.d = Double.NaN;
                result.type = 7;
                return result;
            case 1:
                if(value2.l != 0)
                    return jsAdd(_this,1,result);
                else
                    return jsAdd(_this,value2.l,result);
            case 2:
            case 3:
            case 4:
                return jsAdd(_this,value2.l,result);
                
            case 5:
            case 6:
            case 7:
                return jsAdd(_this, value2.d,result);                
            case 8:
                if(value2.type == 8) 
                {
                    // Date arithmetic: l = 28800000 with _this = -5 gives -5 as code 4.
                    double t_double = value2.l - (long)(28800000) + _this;
                
                    if(t_double == (long)t_double && t_double >= -2147483648 && t_double<= 2147483647)
                    {
                        result.l = (long) t_double;
                        result.type = 4;	
                    }
                    else
                    {
                        result.d = t_double;
                        result.type = 7;
                    }
                    return result;
                }
                // A date value without text gets it from JNewDate; the operand's type code is
                // restored afterwards.
                if(value2.obj == null)
                {
                    byte tempType = value2.type;
                    new JNewDate(value2,value2.l);
                    value2.type = tempType;
                }
                return jsAdd(_this,value2.obj.toString(), result);
            case 9:
                if(value2.obj != null)  
                    return jsAdd(String.valueOf(_this),value2.obj.toString(),result);
                else
                    return jsAdd(String.valueOf(_this),"",result);            	
            // Code 10 adds as zero, so the int itself comes back as code 4.
            case 10:
                result.l = _this;
                result.type = 4;
                return result;
            case 11:
                return jsAdd(_this,0,result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            // Code 13 outside raw types 32 to 64 returns the int alone as a double with code 7.
            case 13:
                if(value2.type >= 32 && value2.type <= 64)
                    break;
                result.d = _this;
                result.type = 7;
                return result;
            case 14:
            case 16:
                break;
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            // Recurses on the wrapper's default property when present; otherwise the int alone is
            // returned as code 4.
            case 32:
                if(((HalcWrap)value2.obj).hasDefProp())
                    return jsAdd(_this,((HalcWrap)value2.obj).getDeftProp(),result);
                result.l = _this;
                result.type = 4;
                return result;
            default:
                return result;
        }
        // Text fallback for code 14, code 16 and code 13 with raw type 32 to 64. A conversion
        // exception returns result untouched.
        try
        {
            return jsAdd(String.valueOf(_this), JsDataOpt.toString(value2), result);
        }
        catch(Exception ex)
        {
            return result;
        }
    }
    
    static public HalcType jsAdd(long _this, boolean value2, HalcType result) throws HalcExcep
    {
        // Adds the flag's 1 or 0 and classifies the sum, so 2147483647L + true gives 2147483648,
        // beyond the int range, as code 7.
        double t_value = _this + (value2 ? 1 : 0);
        if(t_value == (long)t_value && t_value >= -2147483648 && t_value <= 2147483647)
        {
            result.l = (long) t_value;
            result.type = 4;
        }
        else
        {
            result.d = t_value;
            result.type = 7;
        }
        return result;
    }    
    
    /**
     * Forwards to the (byte, long) overload, which widens the byte and reaches (long, long).
     */
    static public HalcType jsAdd(long _this, byte value2, HalcType result) throws HalcExcep
    {
        return jsAdd(value2, _this, result);
    }
    
    /**
     * Forwards to the (int, long) overload and its range test.
     */
    static public HalcType jsAdd(long _this, int value2, HalcType result) throws HalcExcep
    {
        return jsAdd (value2, _this, result);
    }
    
    static public HalcType jsAdd(long _this, long value2, HalcType result) throws HalcExcep
    {
        // The long sum is converted to double and classified: 4L + 5L gives 9 as code 4, while
        // 3000000000L + 1L stays in d with code 7.
        double t_value = _this + value2;
        if(t_value == (long)t_value && t_value >= -2147483648 && t_value <= 2147483647)
        {
            result.l = (long) t_value;
            result.type = 4;
        }
        else
        {
            result.d = t_value;
            result.type = 7;
        }
        return result;
    }
    
    /**
     * Method for performing "+" on double values
     */
    static public HalcType jsAdd(long _this, double value2, HalcType result) throws HalcExcep
    {
        // -3L + 0.5 gives -2.5 as code 7, and 1L + 2.0 gives 3 as code 4.
        double t_value =  _this + value2;
        
        if(t_value == (long)t_value && t_value >= -2147483648 && t_value <= 2147483647)
        {
            result.l = (long) t_value;
            result.type = 4;
        }
        else
        {
            result.d = t_value;
            result.type = 7;
        }
        return result;
    }  
    
    static public HalcType jsAdd(long _this, String value2, HalcType result) throws HalcExcep
    {         
        // Prefixes the long's decimal text, so 42L + "x" gives "42x".
        result.obj = String.valueOf(_this).concat(value2);
        result.type = 9;
        return result;        
    }
    
    static public HalcType jsAdd(long _this, HalcType value2, HalcType result) throws HalcExcep
    {
        // Dispatch for a long left operand. It differs from the narrower versions in two ways:
        // codes 14 and 16 concatenate text inside their own case, and code 32 breaks to the
        // default-property step after the switch.
        switch(PublicOpt.getTrueType(value2))
        {
            case 0:
                result.d = Double.NaN;
                result.type = 7;
                return result;
            case 1:
                // A non-zero flag is written back as 1 into value2.l itself, so the caller's
                // operand holds 0 or 1 after this call.
                if(value2.l != 0)
                    value2.l = 1;
                return jsAdd(_this,value2.l,result);
            case 2:
            case 3:
            case 4:
                return jsAdd(_this,value2.l,result);
                
            case 5:
            case 6:
            case 7:
                return jsAdd(_this, value2.d,result);                
            case 8:
                if(value2.type == 8) 
                {
                    // Date arithmetic: l = 28801000 with _this = 0 gives 1000 as code 4.
                    double t_double = value2.l - (long)(28800000) + _this;
                
                    if(t_double == (long)t_double && t_double >= -2147483648 && t_double<= 2147483647)
                    {
                        result.l = (long) t_double;
                        result.type = 4;	
                    }
                    else
                    {
                        result.d = t_double;
                        result.type = 7;
                    }
                    return result;
                }
                // A date value without text gets it from JNewDate; the operand's type code is
                // restored afterwards.
                if(value2.obj == null)
                {
                    byte tempType = value2.type;
                    new JNewDate(value2,value2.l);
                    value2.type = tempType;
                }
                return jsAdd(_this,value2.obj.toString(), result);
            case 9:
                if(value2.obj != null)  
                    return jsAdd(String.valueOf(_this) ,value2.obj.toString() ,result);
                else
                    return jsAdd(String.valueOf(_this) , "" ,result);            	
            case 10:
                // Code 10 returns the long itself, as code 4 when it passes the range test and
                // otherwise in d with code 7; for example, 5000000000L stays a double.
                if(_this >= Integer.MIN_VALUE && _this < Integer.MAX_VALUE)
                {	result.l = _this;
                    result.type = 4;
                }
                else
                { 	result.d = (double)_this;
                    result.type = 7;	
                }
                return result;
            // Code 11 adds 0L through the (long, long) overload, which applies the range test.
            case 11:
                return jsAdd(_this,0L,result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");             	
            case 13:
                // Code 13 with raw type 32 to 64 breaks to the default-property step; any other
                // code-13 value returns the long alone as a double with code 7.
                if(value2.type >= 32 && value2.type <= 64)
                    break;
                result.d = _this;
                result.type = 7;
                return result;
            case 14:
            case 16:
                // Codes 14 and 16 concatenate the long's text with JsDataOpt.toString(value2). An
                // exception returns result untouched.
                try
                {
                    return jsAdd(String.valueOf(_this), JsDataOpt.toString(value2), result);
                }
                catch(Exception ex)
                {
                    return result;
                }
            case 32:
                break;
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");             	
            default:
                return result;
        }
        // Only code 32 and code 13 with raw type 32 to 64 reach this step. The wrapper's default
        // property is added recursively, or, without one, the long alone is returned as code 4.
        if(((HalcWrap)value2.obj).hasDefProp())
            return jsAdd(_this,((HalcWrap)value2.obj).getDeftProp(),result);
        result.l = _this;
        result.type = 4;
        return result;
    }
    
    static public HalcType jsAdd(String _this, boolean value2, HalcType result) throws HalcExcep
    {
        // Appends Java's text for the flag, so "x" + false gives "xfalse".
        result.obj = _this.concat(String.valueOf(value2));
        result.type = 9;
        return result;
    }
    
    static public HalcType jsAdd(String _this, byte value2, HalcType result) throws HalcExcep
    {
        // Appends the byte's decimal text, so "v" + 3 gives "v3".
        result.obj = _this.concat(String.valueOf(value2));
        result.type = 9;
        return result;
    }

    static public HalcType jsAdd(String _this, int value2, HalcType result) throws HalcExcep
    {
        // Appends the int's decimal text.
        result.obj = _this.concat(String.valueOf(value2));
        result.type = 9;
        return result;
    }
    
    static public HalcType jsAdd(String _this, long value2, HalcType result) throws HalcExcep
    {
        // Appends the long's decimal text, so "n" + 10L gives "n10".
        result.obj = _this.concat(String.valueOf(value2));
        result.type = 9;
        return result;
    }
    
    /**
     * Method for performing "+" on a string and a double value
     */
    static public HalcType jsAdd(String _this, double value2, HalcType result) throws HalcExcep
    {
        // Appends Java's double text, so an integral double keeps its fraction: "x" + 3.0 gives
        // "x3.0", and NaN appends "NaN".
        result.obj = _this.concat(String.valueOf(value2));
        result.type = 9;
        return result;        
    }
    
    /**
     * Method for performing "+" on two strings
     */
    static public HalcType jsAdd(String _this, String value2, HalcType result) throws HalcExcep
    {
        // String.concat dereferences both strings, so neither argument may be null.
        result.obj = _this.concat(value2);
        result.type = 9;
        return result;
    }
    
    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(String _this, HalcType value2, HalcType result) throws HalcExcep
    {
        // Dispatch for a string left operand: numbers, flags, dates and null-like kinds are turned
        // into text and appended, and wrapped objects are resolved through their default property.
        switch(PublicOpt.getTrueType(value2))
        {
            case 0:
                // Code 0 appends the word "undefined".
                result.obj = _this.concat("undefined");
                result.type = 9;
                return result;
            case 1:
                // The called overload writes into result, so returning result afterwards yields
                // the string followed by "true" or "false"; any non-zero l counts as true.
                if(value2.l == 0)
                    jsAdd(_this,"false",result);
                else
                    jsAdd(_this,"true",result);
                return result;
            case 2:
            case 3:
            case 4:
                // Codes 2 to 4 append the integer's decimal text.
                return jsAdd(_this,String.valueOf(value2.l),result);
                
            case 5:
            case 6:
            case 7:            	
                // An integral double is printed through its long, so 4.0 appends "4" while 4.5
                // appends "4.5". NaN is not equal to its long cast of 0, so it appends "NaN".
                double t_double = value2.d;          	
                long t_long     = (long)t_double;
                if(value2.d == t_long)
                    return jsAdd(_this,String.valueOf(t_long),result);
                else
                    return jsAdd(_this,String.valueOf(value2.d),result);                
            case 8:
                // For an exact raw type 8, the text comes from obj, which is built first if it is
                // absent.
                if(value2.type == 8) 
                {            		
                    String str;
                    if(value2.obj == null)
                    {
                        // When obj is null, the zone and daylight offsets of the default time zone
                        // at that instant are subtracted from l before JNewDate builds the text.
                        // In a zone one hour ahead of UTC with no daylight saving, the offset is
                        // 3600000 ms.
                        Calendar localGMTcal = Calendar.getInstance();
                        synchronized(localGMTcal){
                        localGMTcal.setTime(new Date(value2.l));
                        int offset       = (localGMTcal.get(Calendar.ZONE_OFFSET) + localGMTcal.get(Calendar.DST_OFFSET));
                        new JNewDate(value2, value2.l - offset);}
                        str = value2.obj.toString();
                    }
                    else
                    {
                        // An existing obj has its first and last characters removed, and the rest
                        // is parsed with the Date(String) constructor and printed in Date.toString
                        // form. Unparsable text makes that constructor throw
                        // IllegalArgumentException.
                        String strNew = value2.obj.toString();
                        Date   tempDate  = new Date(strNew.substring(1,strNew.length()-1)); 
                        str = tempDate.toString();
                    }
                    
                    result.obj = _this.concat(str);
                    result.type = 9;
                    return result;
                }
                // Other kinds reported as 8 get their text from JNewDate, with the type code
                // restored afterwards.
                if(value2.obj == null)
                {
                    byte tempType = value2.type;
                    new JNewDate(value2,value2.l);
                    value2.type = tempType;
                }
                return jsAdd(_this,value2.obj.toString(),result);
            case 9:
                // A null obj counts as the empty string, so the result is _this unchanged.
                if(value2.obj != null)
                    return jsAdd(_this,value2.obj.toString(),result);
                else
                    return jsAdd(_this,"",result);            	
            // Codes 10 and 11 both append "null".
            case 10:
                result.obj = _this.concat("null");
                result.type = 9;
                return result;
            case 11:
                return jsAdd(_this,"null",result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            // Code 13 outside raw types 32 to 64 returns the string alone and ignores value2's
            // content.
            case 13:
                if(value2.type >= 32 && value2.type <= 64)
                    break;
                result.obj = _this;
                result.type = 9;
                return result;
            // Codes 14, 16 and 32, and code 13 with raw type 32 to 64, go to the default-property
            // step below.
            case 14:
            case 16:
            case 32:
                break;
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            default:
                return result;
        }
        try
        {
            // With a default property, its value is added recursively; if fetching or adding it
            // throws, the empty string is appended instead. Without one, the string alone is the
            // result. An exception outside that inner step, such as obj not being a HalcWrap, is
            // dropped and result is returned as it was.
            if(((HalcWrap)value2.obj).hasDefProp())
            {
                HalcType o = null;
                try
                {
                    o = ((HalcWrap)value2.obj).getDeftProp();
                    // add _this value to deft prop
                    return jsAdd(_this,o,result);
                }
                catch(Exception ex)
                {
                    return jsAdd(_this,"",result);
                }
            }
            result.obj = _this;
            result.type = 9;
            return result;
        }
        catch(Exception ex){}
        return result;
    }
    
    static public HalcType jsAdd(double _this, boolean value2, HalcType result) throws HalcExcep
    {                                                                                   
        // Forwards to the (boolean, double) overload with the operands swapped.
        return jsAdd (value2, _this, result);                                           
    } 
    
    static public HalcType jsAdd(double _this, byte value2, HalcType result) throws HalcExcep
    {
        // Forwards to the (byte, double) overload with the operands swapped.
        return jsAdd (value2, _this, result);
    }
    
    static public HalcType jsAdd(double _this, int value2, HalcType result) throws HalcExcep
    {
        // Forwards to the (int, double) overload, which returns NaN directly for a NaN operand.
        return jsAdd (value2, _this, result);
    }
    
    static public HalcType jsAdd(double _this, long value2, HalcType result) throws HalcExcep
    {
        // Forwards to the (long, double) overload with the operands swapped.
        return jsAdd (value2, _this, result);
    }
    
    static public HalcType jsAdd(double _this, double value2, HalcType result) throws HalcExcep
    {
        // 0.1 + 0.2 is not integral and stays code 7, and 1.5 + 1.5 gives 3 as code 4. A sum of
        // 3e9 is integral but beyond the int range, so it is code 7.
        double t_double = _this + value2;
        
        if(t_double == (long)t_double && t_double >= -2147483648 && t_double<= 2147483647)
        {
            result.l = (long) t_double;
            result.type = 4;	
        }
        else
        {
            result.d = t_double;
            result.type = 7;
        }
        return result;
    }
    
    static public HalcType jsAdd(double _this, String value2, HalcType result) throws HalcExcep
    {
        // An integral double is written without its fraction: 3.0 + "px" gives "3px", and 2.5 +
        // "px" gives "2.5px". NaN differs from its long cast of 0, so it is written as "NaN".
        long t_long = (long)_this;
        if(t_long == _this)
            result.obj = String.valueOf(t_long).concat(value2);
        else
            result.obj = String.valueOf(_this).concat(value2);
        result.type = 9;
        return result;
    }
    
    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(double _this, HalcType value2, HalcType result) throws HalcExcep
    {
        // Dispatch for a double left operand, following the integer versions case by case.
        switch(PublicOpt.getTrueType(value2))
        {
            case 0:
                result.d = Double.NaN;
                result.type = 7;
                return result;
            case 1:
                // A non-zero flag adds as 1 via the (double, int) overload, which forwards to
                // (int, double).
                if(value2.l != 0)
                    return jsAdd(_this,1,result);
                return jsAdd(_this,value2.l,result);
            case 2:
            case 3:
            case 4:
                return jsAdd(_this,value2.l,result);
                
            case 5:
            case 6:
            case 7:
                return jsAdd(_this, value2.d ,result);                
            case 8:
                if(value2.type == 8) 
                {
                    // Date arithmetic with a fractional left operand: l = 28800000 with 0.5 gives
                    // 0.5 as code 7.
                    double t_double = value2.l - (long)(28800000) + _this;
                
                    if(t_double == (long)t_double && t_double >= -2147483648 && t_double<= 2147483647)
                    {
                        result.l = (long) t_double;
                        result.type = 4;	
                    }
                    else
                    {
                        result.d = t_double;
                        result.type = 7;
                    }
                    return result;
                }
                if(value2.obj == null)
                {
                    byte tempType = value2.type;
                    new JNewDate(value2,value2.l);
                    value2.type = tempType;
                }
                return jsAdd(_this, value2.obj.toString(), result);             	            	
            case 9:
                // Text goes through the (double, String) overload, so 2.0 + "a" gives "2a".
                if(value2.obj != null)
                    return jsAdd(_this, value2.obj.toString(), result);  
                else
                    return jsAdd(_this, "", result);
            // Codes 10 and 11 add as zero, so the double is reclassified: 7.0 becomes 7 with code
            // 4.
            case 10:
            case 11:
                return jsAdd(_this, 0, result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            case 13:
                // Code 13 with raw type 32 to 64 goes to the text fallback; any other returns the
                // double alone with code 7.
                if(value2.type >= 32 && value2.type <= 64)
                    break;
                result.d = _this;
                result.type = 7;
                return result;
            case 14:
            case 16:
                break;
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            case 32:
                // Recurses on the wrapper's default property when present. Otherwise the double
                // alone is returned, classified by the same int-range test.
                if(((HalcWrap)value2.obj).hasDefProp())
                    return jsAdd(_this,((HalcWrap)value2.obj).getDeftProp(),result);
                if(_this == (long)_this && _this >= -2147483648 && _this <= 2147483647)
                {
                    result.l = (long) _this;
                    result.type = 4;	
                }
                else
                {
                    result.d = _this;
                    result.type = 7;
                }            	
                return result;            	
            default:
                return result;
        }        	        
        // Text fallback uses String.valueOf(_this), so 2.0 contributes "2.0" here; an exception
        // returns result untouched.
        try
        {
            return jsAdd(String.valueOf(_this), JsDataOpt.toString(value2), result);
        }
        catch(Exception ex)
        {
            return result;
        }
    }
    
    //-------------------------------------------------
    // jsAdd functions with this param of type HalcType
    //-------------------------------------------------
    
    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(HalcType _this, boolean value2, HalcType result) throws HalcExcep
    {
        // The checks run in order. Code 12 throws, exact raw type 8 is handed to the (boolean,
        // HalcType) overload with the operands swapped, and code 13 with raw type above 64 returns
        // the operand itself. Only after these are text and wrapper kinds handled. Every other
        // kind goes to the (boolean, HalcType) overload with the operands swapped.
        byte trueType = PublicOpt.getTrueType(_this);
        if(trueType == 12)
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        if(_this.type == 8)
            return jsAdd(value2, _this, result);
        // The operand object itself is returned instead of result, so the caller receives the same
        // instance.
        if(trueType == 13 && _this.type > 64)
            return _this;
        
        // Codes 40 and 9 keep left-to-right order: the obj text is followed by the flag, or the
        // flag's text stands alone when obj is null.
        if(trueType == 40 || trueType == 9)
        {
            if(_this.obj != null)
                result.obj = _this.obj.toString().concat(String.valueOf(value2));
            else
                result.obj = String.valueOf(value2);
            result.type = 9;
        }
        else if(trueType == 13 || trueType == 14 || trueType == 16)
        {
            // Codes 13, 14 and 16 take the wrapper's default property and append the flag to its
            // obj text. If this throws, the exception is dropped and result.obj keeps its prior
            // contents, while the type is still set to 9.
            try
            {        		
                HalcType defProp    = ((HalcWrap)_this.obj).getDeftProp();
                result.obj          = defProp.obj.toString().concat(String.valueOf(value2));
            }
            catch(Exception ex){}
            result.type = 9;
        }
        else if(trueType == 32)
        {
            // Code 32 recurses on the default property when present, or yields type code 0, which
            // the string overloads render as "undefined".
            if(((HalcWrap)_this.obj).hasDefProp())
                return jsAdd(((HalcWrap)_this.obj).getDeftProp(),value2,result);
            result.type = 0;
            return result;
        }
        else
            return jsAdd(value2, _this, result);
        return result;
    }
    
    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(HalcType _this, byte value2, HalcType result) throws HalcExcep
    {
        // Raw type 77 is refused first with HalcExcep code 24. The remaining checks match the
        // (HalcType, boolean) overload, and unhandled kinds go to the (byte, HalcType) overload
        // with the operands swapped.
        if(_this.type == 77)
            throw new HalcExcep(24, "Oracle9iAS Migration Kit for ASP JScript runtime error 'ASP 0106 : 80020005'", "runtime.resource.JSRuntmErrRes");   
        
        byte trueType = PublicOpt.getTrueType(_this);
        if(trueType == 12)
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        if(_this.type == 8)
            return jsAdd(value2, _this, result);    	
        if(trueType == 13 && _this.type > 64)
            return _this;
        // Text kinds keep left-to-right order, so "id" + 7 gives "id7".
        if(trueType == 40 || trueType == 9)
        {
            if(_this.obj != null)
                result.obj = _this.obj.toString().concat(String.valueOf(value2));
            else
                result.obj = String.valueOf(value2);
            result.type = 9;
        }
        else if(trueType == 13 || trueType == 14 || trueType == 16)
        {
            try
            {        		
                HalcType defProp    = ((HalcWrap)_this.obj).getDeftProp();
                result.obj          = defProp.obj.toString().concat(String.valueOf(value2));
            }
            catch(Exception ex){}
            result.type = 9;
        }
        else if(trueType == 32)
        {
            if(((HalcWrap)_this.obj).hasDefProp())
                return jsAdd(((HalcWrap)_this.obj).getDeftProp(),value2,result);
            result.type = 0;
            return result;
        }
        else
            return jsAdd(value2, _this, result);
        return result;
    }
    
    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(HalcType _this, int value2, HalcType result) throws HalcExcep
    {
        // Same sequence as the byte version, with unhandled kinds passed to the (int, HalcType)
        // overload with the operands swapped.
        if(_this.type == 77)
            throw new HalcExcep(24, "Oracle9iAS Migration Kit for ASP JScript runtime error 'ASP 0106 : 80020005'", "runtime.resource.JSRuntmErrRes");   
        
        byte trueType = PublicOpt.getTrueType(_this);
        if(trueType == 12)
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        if(_this.type == 8)
            return jsAdd(value2, _this, result);    	
        if(trueType == 13 && _this.type > 64)
            return _this;
        if(trueType == 40 || trueType == 9)
        {
            // With a null obj, only the int's text remains, so the result is "7" for 7.
            if(_this.obj != null)
                result.obj = _this.obj.toString().concat(String.valueOf(value2));
            else
                result.obj = String.valueOf(value2);
            result.type = 9;
        }
        else if(trueType == 13 || trueType == 14 || trueType == 16)
        {
            try
            {
                HalcType defProp    = ((HalcWrap)_this.obj).getDeftProp();
                result.obj          = defProp.obj.toString().concat(String.valueOf(value2));
            }
            catch(Exception ex){}
            result.type = 9;
        }
        else if(trueType == 32)
        {
            if(((HalcWrap)_this.obj).hasDefProp())
                return jsAdd(((HalcWrap)_this.obj).getDeftProp(),value2,result);
            result.type = 0;
            return result;
        }
        else
            return jsAdd(value2, _this, result);
        return result;
    }
    
    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(HalcType _this, long value2, HalcType result) throws HalcExcep
    {
        // For a long, the exact raw type 8 test runs before the code-12 test, so a date operand is
        // forwarded before code 12 is checked.
        if(_this.type == 77)
            throw new HalcExcep(24, "Oracle9iAS Migration Kit for ASP JScript runtime error 'ASP 0106 : 80020005'", "runtime.resource.JSRuntmErrRes");   
        
        if( _this.type == 8)
            return jsAdd(value2, _this, result);
       
        byte trueType = PublicOpt.getTrueType(_this);
        if(trueType == 12)
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        if(trueType == 13 && _this.type > 64)
            return _this;
        // Text kinds append the long's decimal text after the obj text.
        if(trueType == 40 || trueType == 9)
        {	    
            if(_this.obj != null)
                result.obj = _this.obj.toString().concat(String.valueOf(value2));
            else
                result.obj = String.valueOf(value2);
            result.type = 9;
        }
        else if(trueType == 13 || trueType == 14 || trueType == 16)
        {
            try
            {        	
                HalcType defProp    = ((HalcWrap)_this.obj).getDeftProp();
                result.obj          = defProp.obj.toString().concat(String.valueOf(value2));
            }
            catch(Exception ex){}
            result.type = 9;
        }
        else if(trueType == 32)
        {
            if(((HalcWrap)_this.obj).hasDefProp())
                return jsAdd(((HalcWrap)_this.obj).getDeftProp(),value2,result);
            result.type = 0;
            return result;
        }
        else
            return jsAdd(value2, _this, result);
        return result;
    }

    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(HalcType _this, double value2, HalcType result) throws HalcExcep
    {
        // Same sequence as the long version, with unhandled kinds passed to the (double, HalcType)
        // overload with the operands swapped.
        if(_this.type == 77)
            throw new HalcExcep(24, "Oracle9iAS Migration Kit for ASP JScript runtime error 'ASP 0106 : 80020005'", "runtime.resource.JSRuntmErrRes");   
        
        if(_this.type == 8)
            return jsAdd(value2, _this, result);
        
        byte trueType = PublicOpt.getTrueType(_this);
        if(trueType == 12)
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        if(trueType == 13 && _this.type > 64)
            return _this;
        if(trueType == 40 || trueType == 9)
        {
            // String.valueOf gives Java's double text, so "v" + 2.0 gives "v2.0".
            if(_this.obj != null)
                result.obj = _this.obj.toString().concat(String.valueOf(value2));
            else
                result.obj = String.valueOf(value2);
            result.type = 9;
        }
        else if(trueType == 13 || trueType == 14 || trueType == 16)
        {
            try
            {        
                HalcType defProp    = ((HalcWrap)_this.obj).getDeftProp();
                result.obj          = defProp.obj.toString().concat(String.valueOf(value2));
            }
            catch(Exception ex){}
            result.type = 9;
        }
        else if(trueType == 32)
        {
            if(((HalcWrap)_this.obj).hasDefProp())
                return jsAdd(((HalcWrap)_this.obj).getDeftProp(),value2,result);
            result.type = 0;
            return result;
        } 
        else
            return jsAdd(value2, _this, result);
        return result;
    }
    
    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(HalcType _this, String value2, HalcType result) throws HalcExcep
    {
        // Dispatch for a wrapped left operand and a string right operand: each kind is turned into
        // its text, and the string is appended after it.
        switch(PublicOpt.getTrueType(_this))
        {
            case 0:
                result.obj = "undefined".concat(value2);
                result.type = 9;
                return result;
            case 1:
                // A non-zero l reads as "true" and zero as "false".
                if(_this.l == 0)
                    return jsAdd("false", value2,result);
                else
                    return jsAdd("true", value2,result);
            case 2:
            case 3:
            case 4:
                return jsAdd(String.valueOf(_this.l), value2, result);
                
            case 5:
            case 6:
            case 7:
                // Integral doubles go through the (long, String) overload, so 6.0 + "x" gives
                // "6x"; other values use Java's double text.
                double t_double = _this.d;
                long t_long     = (long)t_double;
                if(_this.d == t_long)
                    return jsAdd(t_long, value2, result);
                else
                    return jsAdd(String.valueOf(_this.d), value2, result);
            case 8:
                if(_this.type == 8)
                {
                    String str;
                    // An exact raw type 8 without obj has its text built by JNewDate from l less
                    // 28800000 ms, and obj is read back after the constructor.
                    if(_this.obj == null)
                    {
                        new JNewDate(_this, _this.l - 28800000L);
                        str = _this.obj.toString();
                    }
                    else
                    {
                        // Existing text has its first and last characters removed and is reparsed
                        // with Date(String) before being printed by Date.toString.
                        String strTemp = _this.obj.toString();
                        Date tempDate  = new Date(strTemp.substring(1,strTemp.length()-1));
                        str = tempDate.toString();
                    }
                    result.obj = str.concat(value2);
                    result.type = 9;
                    return result;
                }
                // A date value without text gets it from JNewDate; the operand's type code is
                // restored afterwards.
                if(_this.obj == null)
                {
                    byte tempType = _this.type;
                    new JNewDate(_this,_this.l);
                    _this.type = tempType;
                }
                return jsAdd(_this.obj.toString(), value2, result);
            case 9:
                if(_this.obj != null)
                    return jsAdd(_this.obj.toString(),value2,result);
                else
                    return jsAdd("",value2,result);            	
            case 10:
                result.obj = "null".concat(value2);
                result.type = 9;
                return result;
            case 11:
                return jsAdd("null",value2,result);
            case 12:
                throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
            // Code 13 outside raw types 32 to 64 returns a copy made by Clone. The copy ignores
            // value2 and result is left untouched.
            case 13:
                if(_this.type >= 32 && _this.type <= 64)
                    break;
                return _this.Clone();
            case 14:
            case 16:
            case 32:
                break;
            case 17:
                throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
            default:
                return result;
        }
        // Codes 13 with raw type 32 to 64, 14, 16 and 32 land here and cast obj to HalcWrap. With
        // a default property the method recurses; otherwise result gets type code 0.
        if(((HalcWrap)_this.obj).hasDefProp())
        {
            return jsAdd(((HalcWrap)_this.obj).getDeftProp(), value2, result);
        }
        result.type = 0;
        return result;
    }
    
    /**
     * Method for performing "+" on HalcType object
     */
    static public HalcType jsAdd(HalcType _this, HalcType value2, HalcType result) throws HalcExcep
    {
        // General case. Both kinds are read first; code 17 on either side throws HalcExcep 9, and
        // then code 12 on either side throws HalcExcep 22. The switch on the left kind then either
        // finishes the operation or converts the left operand and delegates to an overload taking
        // value2 as a HalcType.
        byte trueType1 = PublicOpt.getTrueType(_this);
        byte trueType2 = PublicOpt.getTrueType(value2);
        if(trueType1 == 17 || trueType2 == 17)
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        if(trueType1 == 12 || trueType2 == 12)
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        switch(trueType1)
        {
            case 0:
                // For a code-0 left operand, numeric right operands give NaN, and text-like ones
                // are concatenated after "undefined".
                switch(PublicOpt.getTrueType(value2))
                {
                    case 0:
                    case 1:
                        // Codes 0 and 1 rewrite value2.l in place to 0 or 1. NaN plus that value
                        // then comes back as NaN with code 7 through the (double, long) overload.
                        if(value2.l != 0)
                            value2.l = 1;
                        return jsAdd(Double.NaN, value2.l, result);
                    case 2:
                    case 3:
                    case 4:
                        return jsAdd(Double.NaN, value2.l, result);
                    case 5:
                    case 6:
                    case 7:
                    case 10:
                    case 11:
                        result.d = Double.NaN;
                        result.type = 7;
                        return result;
                    case 8:
                        // A date right operand is printed as date text after "undefined": from l
                        // less 28800000 via JNewDate when obj is null, or by stripping and
                        // reparsing obj.
                        if(value2.type == 8)
                        {
                            String str;
                            if(value2.obj == null)
                            {
                                new JNewDate(value2, value2.l - 28800000L);
                                str = value2.obj.toString();
                            }
                            else
                            {
                                String strTemp = value2.obj.toString();
                                str = new Date(strTemp.substring(1, strTemp.length()-1)).toString();
                            }
                            result.obj = "undefined".concat(str);
                            result.type = 9;
                            return result;
                        }
                        if(value2.obj == null)
                        {
                            byte tempType = value2.type;
                            new JNewDate(value2, value2.l);
                            value2.type = tempType;
                        }
                        result.obj = "undefined".concat(value2.obj.toString());
                        result.type = 9;
                        return result;
                    case 9:
                        if(value2.obj != null)
                            result.obj = "undefined".concat(value2.obj.toString());
                        else
                            result.obj = "undefined";
                        result.type = 9;
                        return result;
                    case 13:
                        // Here code 13 breaks to text conversion for any raw type up to 64 except
                        // 13 itself; raw type 13, or any above 64, gives NaN.
                        if(value2.type <= 64 && value2.type != 13)
                            break;
                        result.d = Double.NaN;
                        result.type = 7;
                        return result;
                    case 14:
                    case 16:
                        break;
                    case 32:
                        if(((HalcWrap)value2.obj).hasDefProp())
                            return jsAdd(_this, ((HalcWrap)value2.obj).getDeftProp(), result);
                        result.type = 0;
                        return result;
                    default:
                        return result;
                }
                // Text fallback: "undefined" is followed by JsDataOpt.toString(value2), and an
                // exception returns result untouched.
                try
                {
                    result.obj = "undefined".concat(JsDataOpt.toString(value2));
                    result.type = 9;
                    return result;
                }
                catch(Exception ex)
                {
                    return result;
                }
            case 1:
                // A code-1 left operand becomes a Java boolean from l and uses the (boolean,
                // HalcType) overload.
                boolean str1 = false ;
                if(_this.l != 0)
                    str1 = true;
                return jsAdd(str1, value2, result);
            case 2:
            case 3:
            case 4:
                // Integer and double kinds pass their stored value to the matching primitive
                // overload.
                return jsAdd(_this.l, value2, result);
            case 5:
            case 6:
            case 7:
                return jsAdd(_this.d, value2, result);                
            case 8:
                // For an exact raw type 8 on the left, the right operand decides between date
                // arithmetic and date text.
                if(_this.type == 8) 
                {
                    byte valueType = PublicOpt.getTrueType(value2);
                    if(valueType == 12)
                        throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
                    // Raw type 77 on the right is not added; the date's l less 28800000 is
                    // returned, so l = 28801000 gives 1000 as code 4.
                    if(value2.type == 77)
                    {
                        double new_date = _this.l - (long)(28800000);
                        if(new_date == (long)new_date && new_date >= -2147483648 && new_date <= 2147483647)
                        {
                            result.l = (long) new_date;
                            result.type = 4;
                        }
                        else
                        {
                            result.d = new_date;
                            result.type = 7;
                        }
                        return result;
                    }
                    // Two dates each lose the fixed offset before being added, so 28800005 and
                    // 28800007 give 12 as code 4.
                    if(value2.type == 8 && valueType == 8)
                    {
                        double new_date = _this.l - (long)(28800000) + value2.l - (long)(28800000);
                        if(new_date == (long)new_date && new_date >= -2147483648 && new_date <= 2147483647)
                        {
                            result.l = (long) new_date;
                            result.type = 4;
                        }
                        else
                        {
                            result.d = new_date;
                            result.type = 7;
                        }
                        return result;
                    }
                    // Raw type 13 gives the adjusted date as a double with code 7, even when the
                    // value is integral.
                    if(value2.type == 13)
                    {
                        result.d = _this.l - (long)(28800000);
                        result.type = 7;
                        return result;
                    }
                    // Raw type 32 without a default property copies the date's l into result with
                    // type 8.
                    if(value2.type == 32)
                    {
                        if(((HalcWrap)value2.obj).hasDefProp())
                            return jsAdd(_this, ((HalcWrap)value2.obj).getDeftProp(), result);
                        result.l = _this.l;
                        result.type = 8;
                        return result;
                    }
                    // Right operands that are not text-like or wrapped take the numeric path
                    // through the (double, HalcType) overload. For example, l = 28800000 plus 2
                    // gives 2 as code 4.
                    if(valueType != 8 && valueType != 9 && valueType != 13 && valueType != 14
                            && valueType != 16 && valueType != 32)
                        return jsAdd((double)(_this.l - (long)(28800000)), value2, result);
                    
                    String localString;
                    // Otherwise the date's text is built, either from obj by stripping and
                    // reparsing or from l less the offset via JNewDate. That text is then given to
                    // the (String, HalcType) overload.
                    if(_this.obj != null)
                    {
                        localString = _this.obj.toString();
                        String newString   = localString.substring(1, localString.length()-1);
                        localString = new Date(newString).toString();
                    }
                    else
                    {
                        new JNewDate(_this, _this.l - 28800000L);
                        localString = _this.obj.toString();
                    }
                    return jsAdd(localString, value2, result);
                }
                // Other kinds reported as 8 get their text from JNewDate with the type code
                // restored, then they are concatenated.
                if(_this.obj == null)
                {
                    byte tempType = _this.type;
                    new JNewDate(_this, _this.l);
                    _this.type = tempType;
                }
                return jsAdd(_this.obj.toString(), value2, result);
            case 9:
                // A code-9 left operand with a null obj counts as the empty string.
                if(_this.obj != null)
                    return jsAdd(_this.obj.toString(), value2, result);
                else
                    return jsAdd("", value2, result);
            case 10:
            case 11: 
                // Left codes 10 and 11 act as zero with numbers and as "null" with text.
                switch(PublicOpt.getTrueType(value2))
                {
                    case 0:
                        result.d = Double.NaN;
                        result.type = 7;
                        return result;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Codes 1 to 4 copy value2.l as code 4, so null + true gives 1 and null +
                        // 9 gives 9.
                        result.l = value2.l;
                        result.type = 4;
                        return result;
                    case 5:
                    case 6:
                    case 7:
                        // Doubles are reclassified: 2.0 becomes 2 with code 4, while 2.5 stays
                        // code 7.
                        if(value2.d == (long)value2.d && value2.d >= -2147483648 && value2.d <= 2147483647)
                        {
                            result.l = (long) value2.d;
                            result.type = 4;
                            return result;
                        }
                        result.d = value2.d;
                        result.type = 7;
                        return result;
                    case 8:
                        if(value2.type == 8) 
                        {
                            // An exact date returns l less 28800000, with the usual range test.
                            double new_date = value2.l - (long)(28800000);
                            if(new_date == (long)new_date && new_date >= -2147483648 && new_date <= 2147483647)
                            {
                                result.l = (long) new_date;
                                result.type = 4;
                            }
                            else
                            {
                                result.d = new_date;
                                result.type = 7;
                            }
                            return result;
                        }
                        // Other date kinds read value2.obj directly and put "null" in front of its
                        // text.
                        result.obj = "null".concat(value2.obj.toString());
                        result.type = 9;
                        return result;
                    case 9:
                        if(value2.obj != null)
                            result.obj = "null".concat(value2.obj.toString());
                        else
                            result.obj = "null";
                        result.type = 9;
                        return result;
                    case 10:
                    case 11:
                        // When both sides are null-like, the result is 0 with code 4.
                        result.l = 0;
                        result.type = 4;
                        return result;
                    case 13:
                        // Code 13 with raw type 32 to 64 goes to the text fallback; any other
                        // code-13 value gives 0.0 with code 7.
                        if(value2.type <= 64 && value2.type >= 32)
                            break;
                        result.d = 0.0;
                        result.type = 7;
                        return result;
                    case 14:
                    case 16:
                        break;
                    case 32:
                        // Without a default property, the left operand itself is returned instead
                        // of result.
                        if(((HalcWrap)value2.obj).hasDefProp())
                            return jsAdd(_this, ((HalcWrap)value2.obj).getDeftProp(), result);
                        return _this;
                    default:
                        return result;
                }
                // Text fallback: "null" is followed by JsDataOpt.toString(value2), and an
                // exception returns result untouched.
                try
                {
                    result.obj = "null".concat(JsDataOpt.toString(value2));
                    result.type = 9;
                    return result;
                }
                catch(Exception ex)
                {
                    return result;
                }
            case 13: 
                // A left code 13 outside raw types 32 to 64 is returned as it is. Inside that
                // range it falls, like codes 14 and 16, to the final text conversion.
                if(_this.type >= 32 && _this.type <= 64)
                    break;
                return _this;
            case 14:
            case 16:
                break;
            case 32:
                // Code 32 recurses on the default property, or yields type code 0 without one.
                if(((HalcWrap)_this.obj).hasDefProp())
                    return jsAdd(((HalcWrap)_this.obj).getDeftProp(),value2,result);
                result.type = 0;
                return result;
            default:
                return result;
        }
        // Final step: the left operand is rendered with JsDataOpt.toString and joined through the
        // (String, HalcType) overload, which may recurse again for a wrapped right operand. No
        // catch surrounds this call.
        return jsAdd(JsDataOpt.toString(_this), value2, result);
    }
}
