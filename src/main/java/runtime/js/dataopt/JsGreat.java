/*
 * Computes a greater-than test between two operands of mixed kinds and writes 1 or 0 into
 * result.l, setting result.type to 1. Booleans become 0 or 1, numbers compare by Java promotion,
 * and a string beside a number goes through JsDataOpt parsing, the literal infinities or a
 * null-string check, else 0. Two strings compare lexicographically. A HalcType operand is
 * classified by PublicOpt.getTrueType and converted, unwrapped or stringified, then the call
 * re-dispatches to the overload for the converted value, left operand first. Some codes throw
 * HalcExcep, and the caller's result object is filled in and returned through every nested call.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * Holds no state: there is one static overload for each pairing of boolean, byte, int, long,
 * double, String and HalcType. Which overload a re-dispatch reaches is fixed at compile time by
 * the static type of the converted value, so changing a conversion's type changes the comparison
 * rules used.
 */
public class JsGreat {
    //------------------------------- boolean ------------------------------------------
    public static HalcType jsGreat(boolean left, boolean right, HalcType result) throws HalcExcep {
	// Booleans map to 0 and 1 before comparing, so only left true against right false yields 1.
	int left1 = 0;
	int right1 = 0;
	if(left == true)
	    left1 = 1;
	if(right == true)
	    right1 = 1;

	// Example: true vs false gives 1 > 0, which is 1; true vs true gives 1 > 1, which is 0.
	result.l = (left1 > right1) ? 1 : 0;
	result.type = 1;
	
	return result;
    }
	    
    /**
     * The byte is sign-extended, so true vs -1 gives 1 > -1, which is 1, and true vs 1 gives 0.
     */
    public static HalcType jsGreat(boolean left, byte right, HalcType result) throws HalcExcep {
	int left1 = 0;
	if(left == true)
	    left1 = 1;

	result.l = (left1 > (int)right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    /**
     * Example: false vs -3 gives 0 > -3, which is 1, so a negative right makes either boolean
     * greater.
     */
    public static HalcType jsGreat(boolean left, int right, HalcType result) throws HalcExcep {
	int left1 = 0;
	if(left == true)
	    left1 = 1;
	
	result.l = (left1 > right) ? 1 : 0;
	result.type = 1;

	return result;
    }
	    

    /**
     * left1 is kept as a long so right is compared without narrowing.
     */
    public static HalcType jsGreat(boolean left, long right, HalcType result) throws HalcExcep {
	long left1 = 0L;
	if(left == true)
	    left1 = 1;
	
	result.l = (left1 > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    /**
     * Comparison in double: true vs 0.5 gives 1.0 > 0.5, which is 1, while a NaN right makes the
     * test false and yields 0.
     */
    public static HalcType jsGreat(boolean left, double right, HalcType result) throws HalcExcep {
	double left1 = 0.0;
	if(left == true)
	    left1 = 1.0;
	
	result.l = (left1 > right) ? 1 : 0;
	result.type = 1;

	return result;
    }

    /**
     * Turns a string right into something comparable in a fixed order: numeric text first, then
     * the exact infinity literals, then the null-string check, and anything else yields 0.
     */
    public static HalcType jsGreat(boolean left, String right, HalcType result) throws HalcExcep {
	int left1 = 0;
	if(left == true)
	    left1 = 1;

	// The parsed double is compared against the int left1, so "0.5" against true gives 1 > 0.5,
	// which is 1.
	if (JsDataOpt.isNumberString(right))
	    return jsGreat(left1, JsDataOpt.getStringDoubleValue(right), result);
	// The literals are matched exactly and case-sensitively; a finite 0 or 1 never exceeds
	// positive infinity, so the answer is fixed at 0.
	if ("Infinity".equals(right) || "+Infinity".equals(right))	{
	    result.l = 0;
	    result.type = 1;
	    
	    return result;
	}
  
	else if ("-Infinity".equals(right))	{
	    // Negative infinity is below both 0 and 1, so the answer is fixed at 1.
	    result.l = 1;
	    result.type = 1;

	    return result;
	}
	else if (JsDataOpt.isNullString(right))
	    return jsGreat(left, 0, result);

	// Reached for text that is neither numeric, an infinity literal nor a null string, such as
	// "abc". The answer is then 0 whatever left is.
	result.l = 0;
	result.type = 1;
  
	return result;
    }

    // special treat for special cases
    public static HalcType jsGreat(boolean left, HalcType right, HalcType result) throws HalcExcep {       
	// Dispatch uses the code returned by getTrueType, while the cases for codes 8 and 13 also read
	// the raw right.type. Cases that break out of the switch fall through to the string comparison
	// after it.
	int trueRightType = PublicOpt.getTrueType(right); 

	switch (trueRightType)
	{
	// Code 0 answers 0 without looking at left.
	case 0:
	    result.l = 0;
	    result.type = 1;
	    return result;
    
	case 1:
	    // Any nonzero value collapses to 1 in the caller's right object itself, so the caller sees
	    // the change too. A value of 5 is stored back as 1, and true vs it gives 1 > 1, which is
	    // 0.
	    if(right.l != 0)
		right.l = 1;
	    return jsGreat(left, right.l, result);
    
	// Codes 2 to 4 compare right.l as is.
	case 2:
	case 3:
	case 4:
	    return jsGreat(left, right.l, result);
            
	// Codes 5 to 7 compare right.d instead of right.l.
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left, right.d, result);

	// The shift happens only when the raw type is also 8. 28800000 is 8 × 3,600,000, so a right.l
	// of 28,800,000 compares as 0 and true beats it with 1. Other raw types that map to code 8
	// compare unshifted.
	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(right.type == 8)
		return jsGreat(left, right.l - 28800000L, result);
	    else 
		return jsGreat(left, right.l, result); 

	// A null obj is compared as the empty string, which then goes through the string rules above.
	// Otherwise obj's toString result is used.
	case 9:
	    if (right.obj == null)
		return jsGreat(left, "", result);
	    else
		return jsGreat(left, right.obj.toString(), result);

	// Codes 10 and 11 compare as the number 0, so true gives 1 and false gives 0.
	case 10:
	case 11:
	    return jsGreat(left, 0, result);

	// Code 12 throws code 22 before result is touched.
	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	// Beyond the existing check, the bounds are inclusive: a raw type of 32 or 64 reaches the
	// string comparison, while 31 or 65 throws code 23.
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((right.type>=32) && (right.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	// Codes 14 and 16 go straight to the string comparison after the switch. Code 15 is not listed
	// and lands in default.
	case 14:
	case 16:
	    break;

	// Code 17 throws code 9.
	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		// Casts obj to HalcWrap and compares against what getDeftProp returns. Any Exception
		// inside the try becomes code 25, whether it comes from the cast, the lookup or the nested
		// comparison, and e is not passed on.
		try
		{
			return jsGreat(left, ((HalcWrap)right.obj).getDeftProp(), result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	// Codes with no case, such as 15 or 18, set only type and leave result.l as the caller
	// supplied it.
	default:
	    result.type = 1;
	    return result;
	}

	// Reached only through the breaks for codes 13, 14 and 16. An obj whose toString is "2" gives
	// true vs "2", which is 1 > 2.0, which is 0.
	try	{
	    return jsGreat(left, right.obj.toString(), result);
	}
	catch (Exception e2)	{
	    // If toString throws, for example a NullPointerException when obj is null, only type is
	    // set.
	    result.type = 1;
	    return result;
	}
    }
  
    //-----------------------------byte-------------------------------------
    public static HalcType jsGreat(byte left, boolean right, HalcType result) throws HalcExcep {
	// Example: byte 2 vs true gives 2 > 1, which is 1; byte 1 vs true gives 0; a negative byte
	// never exceeds false.
	int right1 = 0;
	if(right == true)
	    right1 = 1;

	result.l = (left > right1) ? 1 : 0;
	result.type = 1;
	
	return result;
    }
	    
    public static HalcType jsGreat(byte left, byte right, HalcType result) throws HalcExcep {

	// Both bytes are promoted to int, so -128 vs 127 compares by sign and yields 0.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    public static HalcType jsGreat(byte left, int right, HalcType result) throws HalcExcep {	
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }
	    

    public static HalcType jsGreat(byte left, long right, HalcType result) throws HalcExcep {	
	// The byte is widened to long, so no value of right is truncated.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    public static HalcType jsGreat(byte left, double right, HalcType result) throws HalcExcep {
	// Example: byte 3 vs 2.5 gives 1, and byte 3 vs NaN gives 0.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }

    public static HalcType jsGreat(byte left, String right, HalcType result) throws HalcExcep {
	// Parsing comes first: byte 0 vs "-5" compares 0 > -5.0 and yields 1.
	if (JsDataOpt.isNumberString(right))
	    return jsGreat(left, JsDataOpt.getStringDoubleValue(right), result);
	// No byte exceeds positive infinity, so the answer is fixed at 0.
	if ("Infinity".equals(right) || "+Infinity".equals(right))	{
	    result.l = 0;
	    result.type = 1;
	    
	    return result;
	}
  
	else if ("-Infinity".equals(right))	{
	    // Every byte exceeds negative infinity, so the answer is fixed at 1.
	    result.l = 1;
	    result.type = 1;

	    return result;
	}
	else if (JsDataOpt.isNullString(right))
	    return jsGreat(left, 0, result);

	// Unparseable text such as "x" yields 0 even for byte 127.
	result.l = 0;
	result.type = 1;
  
	return result;
    }

    // special treat for special cases
    public static HalcType jsGreat(byte left, HalcType right, HalcType result) throws HalcExcep {       
	// Same classification as the boolean-left form, but each converted right value is compared
	// against a byte.
	int trueRightType = PublicOpt.getTrueType(right); 

	switch (trueRightType)
	{
	case 0:
	    result.l = 0;
	    result.type = 1;
	    return result;
    
	case 1:
	    // This mutates the caller's right. Byte 1 vs a stored 7 becomes 1 > 1, which is 0.
	    if(right.l != 0)
		right.l = 1;
	    return jsGreat(left, right.l, result);
    
	case 2:
	case 3:
	case 4:
	    return jsGreat(left, right.l, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left, right.d, result);

	// A right.l of 28,800,005 with raw type 8 compares as 5, so byte 6 yields 1 and byte 5 yields
	// 0.
	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(right.type == 8)
		return jsGreat(left, right.l - 28800000L, result);
	    else 
		return jsGreat(left, right.l, result); 

	// A null obj turns into byte vs "", whose outcome rests on how JsDataOpt classifies the empty
	// string.
	case 9:
	    if (right.obj == null)
		return jsGreat(left, "", result);
	    else
		return jsGreat(left, right.obj.toString(), result);

	case 10:
	case 11:
	    return jsGreat(left, 0, result);

	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((right.type>=32) && (right.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(left, ((HalcWrap)right.obj).getDeftProp(), result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
	    result.type = 1;
	    return result;
	}

	// Only codes 13, 14 and 16 reach here, and a failing toString leaves result.l unchanged.
	try	{
	    return jsGreat(left, right.obj.toString(), result);
	}
	catch (Exception e2)	{
	    result.type = 1;
	    return result;
	}
    }

    //-----------------------------int-------------------------------------
    public static HalcType jsGreat(int left, boolean right, HalcType result) throws HalcExcep {
	// Example: int 1 vs true gives 0, and int 2 vs true gives 1.
	int right1 = 0;
	if(right == true)
	    right1 = 1;

	result.l = (left > right1) ? 1 : 0;
	result.type = 1;
	
	return result;
    }
	    
    public static HalcType jsGreat(int left, byte right, HalcType result) throws HalcExcep {

	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    public static HalcType jsGreat(int left, int right, HalcType result) throws HalcExcep {	
	// A plain int comparison, with no conversion or overflow involved.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }
	    

    public static HalcType jsGreat(int left, long right, HalcType result) throws HalcExcep {	
	// The int is widened to long, so 2147483647 vs 2147483648L yields 0.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    public static HalcType jsGreat(int left, double right, HalcType result) throws HalcExcep {
	// Every int is exactly representable as a double, so only NaN or fractional rights matter: 3
	// vs 2.9 gives 1.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }

    public static HalcType jsGreat(int left, String right, HalcType result) throws HalcExcep {
	// Example: int 12 vs "11.5" parses to 11.5, and 12 > 11.5 yields 1.
	if (JsDataOpt.isNumberString(right))
	    return jsGreat(left, JsDataOpt.getStringDoubleValue(right), result);
	if ("Infinity".equals(right) || "+Infinity".equals(right))	{
	    result.l = 0;
	    result.type = 1;
	    
	    return result;
	}
  
	else if ("-Infinity".equals(right))	{
	    result.l = 1;
	    result.type = 1;

	    return result;
	}
	else if (JsDataOpt.isNullString(right))
	    return jsGreat(left, 0, result);

	// A non-numeric string never compares greater or smaller here; the answer is plainly 0.
	result.l = 0;
	result.type = 1;
  
	return result;
    }

    // special treat for special cases
    public static HalcType jsGreat(int left, HalcType right, HalcType result) throws HalcExcep {       
	// Converts right by code and re-dispatches to the int-left overloads. Codes 12, 17 and
	// out-of-range 13 throw before left is used.
	int trueRightType = PublicOpt.getTrueType(right); 

	switch (trueRightType)
	{
	case 0:
	    result.l = 0;
	    result.type = 1;
	    return result;
    
	case 1:
	    // Collapsing to 1 writes into right, so int 2 vs a stored 9 compares 2 > 1 and yields 1.
	    if(right.l != 0)
		right.l = 1;
	    return jsGreat(left, right.l, result);
    
	case 2:
	case 3:
	case 4:
	    return jsGreat(left, right.l, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left, right.d, result);

	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(right.type == 8)
		return jsGreat(left, right.l - 28800000L, result);
	    else 
		return jsGreat(left, right.l, result); 

	case 9:
	    if (right.obj == null)
		return jsGreat(left, "", result);
	    else
		return jsGreat(left, right.obj.toString(), result);

	// Codes 10 and 11 compare as 0, so int -1 yields 0 and int 1 yields 1.
	case 10:
	case 11:
	    return jsGreat(left, 0, result);

	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((right.type>=32) && (right.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(left, ((HalcWrap)right.obj).getDeftProp(), result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
	    result.type = 1;
	    return result;
	}

	// The string form of obj goes through the int-vs-String rules, so "7" against int 8 yields 1.
	try	{
	    return jsGreat(left, right.obj.toString(), result);
	}
	catch (Exception e2)	{
	    result.type = 1;
	    return result;
	}
    }

    //-----------------------------long-------------------------------------
    public static HalcType jsGreat(long left, boolean right, HalcType result) throws HalcExcep {
	// right1 stays a long, so a long left is compared without narrowing: 1L vs true gives 0.
	long right1 = 0L;
	if(right == true)
	    right1 = 1;

	result.l = (left > right1) ? 1 : 0;
	result.type = 1;
	
	return result;
    }
	    
    public static HalcType jsGreat(long left, byte right, HalcType result) throws HalcExcep {

	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    public static HalcType jsGreat(long left, int right, HalcType result) throws HalcExcep {	
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }
	    

    public static HalcType jsGreat(long left, long right, HalcType result) throws HalcExcep {	
	// A direct long comparison.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    public static HalcType jsGreat(long left, double right, HalcType result) throws HalcExcep {
	// The long is converted to double, which rounds beyond 2^53. 9007199254740993L becomes
	// 9007199254740992.0, so comparing it with 9007199254740992.0 yields 0.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }

    public static HalcType jsGreat(long left, String right, HalcType result) throws HalcExcep {
	// The string goes through a double, so a long-sized numeric string can round before the
	// comparison.
	if (JsDataOpt.isNumberString(right))
	    return jsGreat(left, JsDataOpt.getStringDoubleValue(right), result);
	if ("Infinity".equals(right) || "+Infinity".equals(right))	{
	    result.l = 0;
	    result.type = 1;
	    
	    return result;
	}
  
	else if ("-Infinity".equals(right))	{
	    result.l = 1;
	    result.type = 1;

	    return result;
	}
	else if (JsDataOpt.isNullString(right))
	    return jsGreat(left, 0, result);

	result.l = 0;
	result.type = 1;
  
	return result;
    }

    // special treat for special cases
    public static HalcType jsGreat(long left, HalcType right, HalcType result) throws HalcExcep {       
	// Mirrors the other numeric-left dispatchers with a long left.
	int trueRightType = PublicOpt.getTrueType(right); 

	switch (trueRightType)
	{
	case 0:
	    result.l = 0;
	    result.type = 1;
	    return result;
    
	case 1:
	    if(right.l != 0)
		right.l = 1;
	    return jsGreat(left, right.l, result);
    
	case 2:
	case 3:
	case 4:
	    return jsGreat(left, right.l, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left, right.d, result);

	// For a raw type of 8, long 28,800,000 vs right.l 28,800,000 compares against 0 and yields 1;
	// for other raw types with code 8 it yields 0.
	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(right.type == 8)
		return jsGreat(left, right.l - 28800000L, result);
	    else 
		return jsGreat(left, right.l, result); 

	case 9:
	    if (right.obj == null)
		return jsGreat(left, "", result);
	    else
		return jsGreat(left, right.obj.toString(), result);

	// The right becomes int 0, which is widened for the long comparison.
	case 10:
	case 11:
	    return jsGreat(left, 0, result);

	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((right.type>=32) && (right.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(left, ((HalcWrap)right.obj).getDeftProp(), result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
	    result.type = 1;
	    return result;
	}

	// If obj is null on this path, the NullPointerException is caught and result.l keeps its prior
	// value.
	try	{
	    return jsGreat(left, right.obj.toString(), result);
	}
	catch (Exception e2)	{
	    result.type = 1;
	    return result;
	}
    }

    //-----------------------------double-------------------------------------
    public static HalcType jsGreat(double left, boolean right, HalcType result) throws HalcExcep {
	// Example: 1.5 vs true compares 1.5 > 1.0 and yields 1; NaN vs false yields 0.
	double right1 = 0.0;
	if(right == true)
	    right1 = 1.0;

	result.l = (left > right1) ? 1 : 0;
	result.type = 1;
	
	return result;
    }
	    
    public static HalcType jsGreat(double left, byte right, HalcType result) throws HalcExcep {

	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    public static HalcType jsGreat(double left, int right, HalcType result) throws HalcExcep {	
	// The int is converted to double exactly before comparing.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }
	    

    public static HalcType jsGreat(double left, long right, HalcType result) throws HalcExcep {	
	// The long right is converted to double, with rounding above 2^53.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }


    public static HalcType jsGreat(double left, double right, HalcType result) throws HalcExcep {
	// Any NaN operand gives 0, and positive infinity vs positive infinity also gives 0.
	result.l = (left > right) ? 1 : 0;
	result.type = 1;

	return result;
    }

    public static HalcType jsGreat(double left, String right, HalcType result) throws HalcExcep {
	// Example: 0.1 vs "0.05" parses and yields 1. Left NaN yields 0 on every branch, since the
	// fixed answers come only from the literal checks and NaN > 0 is false.
	if (JsDataOpt.isNumberString(right))
	    return jsGreat(left, JsDataOpt.getStringDoubleValue(right), result);
	if ("Infinity".equals(right) || "+Infinity".equals(right))	{
	    result.l = 0;
	    result.type = 1;
	    
	    return result;
	}
  
	else if ("-Infinity".equals(right))	{
	    // Even NaN on the left gets 1 here, because this branch never compares.
	    result.l = 1;
	    result.type = 1;

	    return result;
	}
	else if (JsDataOpt.isNullString(right))
	    return jsGreat(left, 0, result);

	result.l = 0;
	result.type = 1;
  
	return result;
    }

    // special treat for special cases
    public static HalcType jsGreat(double left, HalcType right, HalcType result) throws HalcExcep {       
	// Converts right by code as in the other dispatchers, then compares against a double.
	int trueRightType = PublicOpt.getTrueType(right); 

	switch (trueRightType)
	{
	case 0:
	    result.l = 0;
	    result.type = 1;
	    return result;
    
	case 1:
	    if(right.l != 0)
		right.l = 1;
	    return jsGreat(left, right.l, result);
    
	case 2:
	case 3:
	case 4:
	    return jsGreat(left, right.l, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left, right.d, result);

	// The shifted value is a long, so the double-vs-long overload converts it back to double for
	// the test.
	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(right.type == 8)
		return jsGreat(left, right.l - 28800000L, result);
	    else 
		return jsGreat(left, right.l, result); 

	case 9:
	    if (right.obj == null)
		return jsGreat(left, "", result);
	    else
		return jsGreat(left, right.obj.toString(), result);

	// 0.0 vs code 10 yields 0, and -0.0 also yields 0.
	case 10:
	case 11:
	    return jsGreat(left, 0, result);

	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((right.type>=32) && (right.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(left, ((HalcWrap)right.obj).getDeftProp(), result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
	    result.type = 1;
	    return result;
	}

	try	{
	    return jsGreat(left, right.obj.toString(), result);
	}
	catch (Exception e2)	{
	    result.type = 1;
	    return result;
	}
    }

    //-----------------------------String-------------------------------------
    public static HalcType jsGreat(String left, boolean right, HalcType result) throws HalcExcep {
	// A numeric left string is parsed and compared as a double, so "3" vs true gives 3.0 > 1.0,
	// which is 1.
	if (JsDataOpt.isNumberString(left))
	    return jsGreat(JsDataOpt.getStringDoubleValue(left), right, result);
	// The literals become real infinities and still go through the comparison: "Infinity" vs true
	// yields 1.
	if ("Infinity".equals(left) || "+Infinity".equals(left))	{
	    return  jsGreat(Double.POSITIVE_INFINITY, right, result);
	}
  
	else if ("-Infinity".equals(left))	{
	    // Negative infinity exceeds nothing, so "-Infinity" vs false yields 0.
	    return jsGreat(Double.NEGATIVE_INFINITY, right, result);
	}
	else if (JsDataOpt.isNullString(left))
	    return jsGreat(0, right, result);

	// An unparseable left such as "abc" yields 0. The null-string case is handled first and
	// compares as int 0.
	result.l = 0;
	result.type = 1;
  
	return result;
    }
	    
    public static HalcType jsGreat(String left, byte right, HalcType result) throws HalcExcep {
	// Example: "200" vs byte 127 parses to 200.0 and yields 1.
	if (JsDataOpt.isNumberString(left))
	    return jsGreat(JsDataOpt.getStringDoubleValue(left), right, result);
	if ("Infinity".equals(left) || "+Infinity".equals(left))	{
	    return  jsGreat(Double.POSITIVE_INFINITY, right, result);
	}
  
	else if ("-Infinity".equals(left))	{
	    return jsGreat(Double.NEGATIVE_INFINITY, right, result);
	}
	else if (JsDataOpt.isNullString(left))
	    return jsGreat(0, right, result);

	result.l = 0;
	result.type = 1;
  
	return result;
    }

  
    public static HalcType jsGreat(String left, int right, HalcType result) throws HalcExcep {
	// Example: "-Infinity" vs int -2147483648 still yields 0.
	if (JsDataOpt.isNumberString(left))
	    return jsGreat(JsDataOpt.getStringDoubleValue(left), right, result);
	if ("Infinity".equals(left) || "+Infinity".equals(left))	{
	    return  jsGreat(Double.POSITIVE_INFINITY, right, result);
	}
  
	else if ("-Infinity".equals(left))	{
	    return jsGreat(Double.NEGATIVE_INFINITY, right, result);
	}
	else if (JsDataOpt.isNullString(left))
	    return jsGreat(0, right, result);

	result.l = 0;
	result.type = 1;
  
	return result;
    }
	    

    public static HalcType jsGreat(String left, long right, HalcType result) throws HalcExcep {
	// The parsed double is compared with a long, so precision above 2^53 is lost on both sides.
	if (JsDataOpt.isNumberString(left))
	    return jsGreat(JsDataOpt.getStringDoubleValue(left), right, result);
	if ("Infinity".equals(left) || "+Infinity".equals(left))	{
	    return  jsGreat(Double.POSITIVE_INFINITY, right, result);
	}
  
	else if ("-Infinity".equals(left))	{
	    return jsGreat(Double.NEGATIVE_INFINITY, right, result);
	}
	else if (JsDataOpt.isNullString(left))
	    return jsGreat(0, right, result);

	result.l = 0;
	result.type = 1;
  
	return result;
    }


    public static HalcType jsGreat(String left, double right, HalcType result) throws HalcExcep {
	// "Infinity" vs Double.POSITIVE_INFINITY compares equal infinities and yields 0.
	if (JsDataOpt.isNumberString(left))
	    return jsGreat(JsDataOpt.getStringDoubleValue(left), right, result);
	if ("Infinity".equals(left) || "+Infinity".equals(left))	{
	    return  jsGreat(Double.POSITIVE_INFINITY, right, result);
	}
  
	else if ("-Infinity".equals(left))	{
	    return jsGreat(Double.NEGATIVE_INFINITY, right, result);
	}
	else if (JsDataOpt.isNullString(left))
	    return jsGreat(0, right, result);

	result.l = 0;
	result.type = 1;
  
	return result;
    }

    public static HalcType jsGreat(String left, String right, HalcType result) throws HalcExcep {	
	// Neither side is parsed, so the order is by UTF-16 code units. "10" vs "9" yields 0 because
	// '1' < '9', and "b" vs "a" yields 1. This differs from "10" vs the number 9, which yields 1.
	// A null left throws NullPointerException.
	result.l = (left.compareTo(right) > 0) ? 1 : 0;
	result.type = 1;

	return result;
    }


    // special treat for special cases
    public static HalcType jsGreat(String left, HalcType right, HalcType result) throws HalcExcep {            
	// Mixes the two comparison kinds. Codes 9, 13, 14 and 16 leave right as text and compare
	// lexicographically, while numeric codes parse left against the converted value.
	int trueRightType = PublicOpt.getTrueType(right); 

	switch (trueRightType)
	{
	case 0:
	    result.l = 0;
	    result.type = 1;
	    return result;
    
	case 1:
	    // This mutates right, then compares the left string against 1 through numeric parsing.
	    if(right.l != 0)
		right.l = 1;
	    return jsGreat(left, right.l, result);
    
	case 2:
	case 3:
	case 4:
	    return jsGreat(left, right.l, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left, right.d, result);

	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(right.type == 8)
		return jsGreat(left, right.l - 28800000L, result);
	    else 
		return jsGreat(left, right.l, result); 

	// A null obj compares left against "", which by compareTo yields 1 for any non-empty left and
	// 0 for an empty one.
	case 9:
	    if (right.obj == null)
		return jsGreat(left, "", result);
	    else
		return jsGreat(left, right.obj.toString(), result);

	// This re-dispatches to String vs int, so "0.5" against code 10 parses to 0.5 > 0 and yields
	// 1.
	case 10:
	case 11:
	    return jsGreat(left, 0, result);

	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((right.type>=32) && (right.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(left, ((HalcWrap)right.obj).getDeftProp(), result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
	    result.type = 1;
	    return result;
	}

	// The toString text is compared lexicographically, not numerically: "9" vs an obj printing
	// "10" yields 1.
	try	{
	    return jsGreat(left, right.obj.toString(), result);
	}
	catch (Exception e2)	{
	    result.type = 1;
	    return result;
	}
    }

    //-----------------------------HalcType-------------------------------------
    public static HalcType jsGreat(HalcType left, boolean right, HalcType result) throws HalcExcep {
	// Unpacks the left operand by its code and keeps right as the same boolean. Codes 12, 17 and
	// out-of-range 13 throw code 22, 9 or 23 before right matters.
	int trueLeftType = PublicOpt.getTrueType(left); 

	switch (trueLeftType)
    	{
 	case 0:
    	    // Code 0 on the left yields 0 regardless of right.
    	    result.l = 0;
    	    result.type = 1;
    	    return result;
    
	case 1:
    	    // This writes 1 into the caller's left for any nonzero value. A left of 4 then
    	    // compares as 1 > true, which is 0.
    	    if(left.l != 0)
    		left.l = 1;
    	    return jsGreat(left.l, right, result);
    
    	case 2:
  	case 3:
	case 4:
	    return jsGreat(left.l, right, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left.d, right, result);

	// With raw type 8, a left.l of 28,800,001 compares as 1 > true and yields 0; with 28,800,002
	// it yields 1.
	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(left.type == 8)
		return jsGreat(left.l - 28800000L, right, result);
	    else 
		return jsGreat(left.l, right, result); 

	// The left becomes a string, so this reaches the String-vs-boolean rules with their parsing
	// and literal checks.
	case 9:
	    if (left.obj == null)
		return jsGreat("", right, result);
	    else
		return jsGreat(left.obj.toString(), right, result);

	// Codes 10 and 11 on the left compare as 0, which never exceeds a boolean.
	case 10:
	case 11:
	    return jsGreat(0, right, result);

	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((left.type>=32) && (left.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		// The value from getDeftProp becomes the new left. Any Exception from the cast, the lookup
		// or the nested comparison is replaced by code 25.
		try
		{
			return jsGreat(((HalcWrap)left.obj).getDeftProp(), right, result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
		result.type = 1;
		return result;
    	}

	// Reached only via codes 13, 14 and 16. The stringified left then follows the
	// String-vs-boolean rules.
	try	{
		return jsGreat(left.obj.toString(), right, result);
	}
	catch (Exception e2)	{
		// A failing toString sets only type.
		result.type = 1;
		return result;

	}
    }
	    
    public static HalcType jsGreat(HalcType left, byte right, HalcType result) throws HalcExcep {
	// Same unpacking of the left, followed by a comparison with a byte right.
	int trueLeftType = PublicOpt.getTrueType(left); 

	switch (trueLeftType)
    	{
 	case 0:
    	    result.l = 0;
    	    result.type = 1;
    	    return result;
    
	case 1:
    	    // The collapse is stored in left, so a left of 3 vs byte 0 compares 1 > 0 and yields
    	    // 1.
    	    if(left.l != 0)
    		left.l = 1;
    	    return jsGreat(left.l, right, result);
    
    	case 2:
  	case 3:
	case 4:
	    return jsGreat(left.l, right, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left.d, right, result);

	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(left.type == 8)
		return jsGreat(left.l - 28800000L, right, result);
	    else 
		return jsGreat(left.l, right, result); 

	case 9:
	    if (left.obj == null)
		return jsGreat("", right, result);
	    else
		return jsGreat(left.obj.toString(), right, result);

	// Code 10 vs byte -1 compares 0 > -1 and yields 1.
	case 10:
	case 11:
	    return jsGreat(0, right, result);

	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((left.type>=32) && (left.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(((HalcWrap)left.obj).getDeftProp(), right, result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
		result.type = 1;
		return result;
    	}

	try	{
		return jsGreat(left.obj.toString(), right, result);
	}
	catch (Exception e2)	{
		result.type = 1;
		return result;

	}
    }

  
    public static HalcType jsGreat(HalcType left, int right, HalcType result) throws HalcExcep {
	// Same unpacking of the left against an int right.
	int trueLeftType = PublicOpt.getTrueType(left); 

	switch (trueLeftType)
    	{
 	case 0:
    	    result.l = 0;
    	    result.type = 1;
    	    return result;
    
	case 1:
    	    if(left.l != 0)
    		left.l = 1;
    	    return jsGreat(left.l, right, result);
    
    	case 2:
  	case 3:
	case 4:
	    return jsGreat(left.l, right, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left.d, right, result);

	// Without the raw-type-8 match, code 8 compares left.l directly, e.g. 100 vs 99 yields 1.
	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(left.type == 8)
		return jsGreat(left.l - 28800000L, right, result);
	    else 
		return jsGreat(left.l, right, result); 

	case 9:
	    if (left.obj == null)
		return jsGreat("", right, result);
	    else
		return jsGreat(left.obj.toString(), right, result);

	case 10:
	case 11:
	    return jsGreat(0, right, result);

	case 12: 
	    throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((left.type>=32) && (left.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(((HalcWrap)left.obj).getDeftProp(), right, result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
		result.type = 1;
		return result;
    	}

	// The stringified left is parsed if numeric, so "5" vs int 4 yields 1 and "five" yields 0.
	try	{
		return jsGreat(left.obj.toString(), right, result);
	}
	catch (Exception e2)	{
		result.type = 1;
		return result;

	}
    }
	    

    public static HalcType jsGreat(HalcType left, long right, HalcType result) throws HalcExcep {
	// Same unpacking of the left against a long right.
	int trueLeftType = PublicOpt.getTrueType(left); 

	switch (trueLeftType)
    	{
 	case 0:
    	    result.l = 0;
    	    result.type = 1;
    	    return result;
    
	case 1:
    	    if(left.l != 0)
    		left.l = 1;
    	    return jsGreat(left.l, right, result);
    
    	case 2:
  	case 3:
	case 4:
	    return jsGreat(left.l, right, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left.d, right, result);

	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(left.type == 8)
		return jsGreat(left.l - 28800000L, right, result);
	    else 
		return jsGreat(left.l, right, result); 

	// A null obj becomes "" vs the long, decided by how JsDataOpt treats the empty string.
	case 9:
	    if (left.obj == null)
		return jsGreat("", right, result);
	    else
		return jsGreat(left.obj.toString(), right, result);

	case 10:
	case 11:
	    return jsGreat(0, right, result);

	case 12: 
		throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((left.type>=32) && (left.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(((HalcWrap)left.obj).getDeftProp(), right, result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
		result.type = 1;
		return result;
    	}

	try	{
		return jsGreat(left.obj.toString(), right, result);
	}
	catch (Exception e2)	{
		result.type = 1;
		return result;

	}
    }


    public static HalcType jsGreat(HalcType left, double right, HalcType result) throws HalcExcep {
	// Same unpacking of the left against a double right; a NaN right makes every numeric branch
	// yield 0.
	int trueLeftType = PublicOpt.getTrueType(left); 

	switch (trueLeftType)
    	{
 	case 0:
    	    result.l = 0;
    	    result.type = 1;
    	    return result;
    
	case 1:
    	    if(left.l != 0)
    		left.l = 1;
    	    return jsGreat(left.l, right, result);
    
    	case 2:
  	case 3:
	case 4:
	    return jsGreat(left.l, right, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left.d, right, result);

	// The shifted long is compared with the double right after conversion to double.
	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(left.type == 8)
		return jsGreat(left.l - 28800000L, right, result);
	    else 
		return jsGreat(left.l, right, result); 

	case 9:
	    if (left.obj == null)
		return jsGreat("", right, result);
	    else
		return jsGreat(left.obj.toString(), right, result);

	case 10:
	case 11:
	    return jsGreat(0, right, result);

	case 12: 
		throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((left.type>=32) && (left.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(((HalcWrap)left.obj).getDeftProp(), right, result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
		result.type = 1;
		return result;
    	}

	try	{
		return jsGreat(left.obj.toString(), right, result);
	}
	catch (Exception e2)	{
		result.type = 1;
		return result;

	}
    }

    public static HalcType jsGreat(HalcType left, String right, HalcType result) throws HalcExcep {
	// Unpacks the left and pairs it with a String right. The string-left branches for codes 9, 13,
	// 14 and 16 compare lexicographically, while numeric branches parse right.
	int trueLeftType = PublicOpt.getTrueType(left); 

	switch (trueLeftType)
    	{
 	case 0:
    	    result.l = 0;
    	    result.type = 1;
    	    return result;
    
	case 1:
    	    if(left.l != 0)
    		left.l = 1;
    	    return jsGreat(left.l, right, result);
    
    	case 2:
  	case 3:
	case 4:
	    return jsGreat(left.l, right, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left.d, right, result);

	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(left.type == 8)
		return jsGreat(left.l - 28800000L, right, result);
	    else 
		return jsGreat(left.l, right, result); 

	// A null obj yields "" vs right by compareTo, which is 0 for any right string.
	case 9:
	    if (left.obj == null)
		return jsGreat("", right, result);
	    else
		return jsGreat(left.obj.toString(), right, result);

	// This becomes int 0 vs right with parsing, so "-1" gives 1 and "x" gives 0.
	case 10:
	case 11:
	    return jsGreat(0, right, result);

	case 12: 
		throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((left.type>=32) && (left.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		try
		{
			return jsGreat(((HalcWrap)left.obj).getDeftProp(), right, result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
		result.type = 1;
		return result;
    	}

	try	{
		return jsGreat(left.obj.toString(), right, result);
	}
	catch (Exception e2)	{
		result.type = 1;
		return result;

	}
    }


    public static HalcType jsGreat(HalcType left, HalcType right, HalcType result) throws HalcExcep {
	// Unpacks the left first. Each branch then calls an overload whose right is still a HalcType,
	// which unpacks the right in turn. A code 0, 12 or 17 on the left settles the outcome without
	// inspecting right.
	int trueLeftType = PublicOpt.getTrueType(left); 

	switch (trueLeftType)
    	{
 	case 0:
    	    result.l = 0;
    	    result.type = 1;
    	    return result;
    
	// This mutates left before the right is even classified. If the right then throws, the change
	// to left has already been made.
	case 1:
    	    if(left.l != 0)
    		left.l = 1;
    	    return jsGreat(left.l, right, result);
    
    	case 2:
  	case 3:
	case 4:
	    return jsGreat(left.l, right, result);
            
	case 5:           
	case 6:
	case 7:
	    return jsGreat(left.d, right, result);

	// Both sides are shifted independently: two raw-type-8 values of 28,800,010 and 28,800,000
	// compare as 10 vs 0 and yield 1.
	case 8: 
	    // 8-hour time zone offset in milliseconds
	    if(left.type == 8)
		return jsGreat(left.l - 28800000L, right, result);
	    else 
		return jsGreat(left.l, right, result); 

	// A string left meets the String-vs-HalcType dispatcher, so a string-coded right compares
	// lexicographically.
	case 9:
	    if (left.obj == null)
		return jsGreat("", right, result);
	    else
		return jsGreat(left.obj.toString(), right, result);

	case 10:
	case 11:
	    return jsGreat(0, right, result);

	case 12: 
		throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
		
	case 13:
	    // types 32..64 are compared through their string form below
	    if ((left.type>=32) && (left.type<=64))
		break;
	    else
		throw new HalcExcep(23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");

	case 14:
	case 16:
	    break;

	case 17:
		throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");  

	// Wrapped Java Object
	case 32:
		// The unwrapped left keeps the right as a HalcType. A HalcExcep from classifying the right
		// is still subject to this catch if it is an Exception.
		try
		{
			return jsGreat(((HalcWrap)left.obj).getDeftProp(), right, result);
		}
		catch (Exception e)
		{
			throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
		}
      
	default:
		result.type = 1;
		return result;
    	}

	// Only codes 13, 14 and 16 reach here, sending the left's text to the String-vs-HalcType
	// rules. Any exception on this path sets only type.
	try	{
		return jsGreat(left.obj.toString(), right, result);
	}
	catch (Exception e2)	{
		result.type = 1;
		return result;
	}
    }
}
