/*
 * Implements a script-style signed right shift for every pairing of boolean, byte, int, long,
 * double, String and HalcType operands, writing the result into the caller's varDest and returning
 * that same object. Primitive pairs shift directly with Java's int >>, so the left value is first
 * narrowed to 32 bits and the count is masked to its low five bits. String operands are tested and
 * parsed by JsDataOpt and then re-enter the numeric overloads. HalcType operands are classified by
 * PublicOpt.getTrueType and forwarded to the primitive overload that matches the field read, or
 * unwrapped through HalcWrap.getDeftProp and shifted again. Results are stored as tag 4 in
 * varDest.l, or as tag 7 in varDest.d on the paths that range-check, and nothing is kept between
 * calls. Some branches also write into the HalcType operands themselves, so callers must not
 * assume those stay untouched.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
    将 JavaScript 中的操作数进行 JavaScript 式的有符号右移位运算，并将运算后的结果存入 varDest 对应的存储变量中。
    <p>数值类型的运算结果都是32位有符号整数，即Int类型，这与 Java 是不同的，需注意。
*/
public class JsSftRight{

/**
 * Booleans become 1 or 0 before the shift, so the result is 1 only when varValue is true and
 * varShiftBits is false; true shifted by true is 1 >> 1, which is 0.
 */
public static HalcType jsSftRight(boolean varValue, boolean varShiftBits, HalcType varDest)
	throws HalcExcep
{
    varDest.l = (varValue ? 1 : 0) >> (varShiftBits ? 1 : 0);
    varDest.type = 4;

    return varDest;
}
/**
 * Java masks an int shift count to its low five bits, so true shifted by 32 stays 1, any count
 * from 1 to 31 gives 0, and a byte count of -1 acts as 31.
 */
public static HalcType jsSftRight(boolean varValue, byte varShiftBits, HalcType varDest)
	throws HalcExcep
{
    varDest.l = (varValue ? 1 : 0) >> varShiftBits;
    varDest.type = 4;

    return varDest;
}
/**
 * Same masking as the byte-count form: true shifted by 64 gives 1 because 64 & 31 is 0.
 */
public static HalcType jsSftRight(boolean varValue, int varShiftBits, HalcType varDest)
	throws HalcExcep
{
    varDest.l = (varValue ? 1 : 0) >> varShiftBits;
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(boolean varValue, long varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// The cast keeps only the low 32 bits of the count before the five-bit mask, so a count of
	// 4294967297 acts as 1 and true then gives 0.
	varDest.l = (varValue ? 1 : 0) >> (int)varShiftBits;
    varDest.type = 4;

    return varDest;
}
/**
 * An infinite or NaN count means no shift and leaves 1 or 0; a finite count is truncated toward
 * zero through long and int, so 1.9 shifts by 1.
 */
public static HalcType jsSftRight(boolean varValue, double varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// NaN is detected by its text because NaN never compares equal to itself, and String.valueOf
	// renders a NaN double as "NaN".
	if( varShiftBits == Double.NEGATIVE_INFINITY
		|| varShiftBits == Double.POSITIVE_INFINITY
		|| String.valueOf(varShiftBits).equals("NaN")
		|| String.valueOf(varShiftBits).equals("-NaN"))
		varDest.l = varValue ? 1 : 0;
	else
		varDest.l = (varValue ? 1 : 0) >> (int)((long) varShiftBits);

    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(boolean varValue, String varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// A false left gives 0 without parsing the count, since 0 shifted by any amount is 0.
	if(!varValue)
		varDest.l = 0;
    else if( JsDataOpt.isNumberString(varShiftBits) )
    {
        // For true, a numeric count string is parsed, and the double-count overload sets both
        // value and tag, which is why this branch returns at once; a non-numeric string counts as
        // no shift and leaves 1.
        double varNumResult = JsDataOpt.getStringDoubleValue(varShiftBits);
        return jsSftRight(varValue, varNumResult, varDest);
    }
    else
        varDest.l = 1;

    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(boolean varValue, HalcType varShiftBits, HalcType varDest)
	throws HalcExcep
{

    // getTrueType's code decides which field of varShiftBits holds the count, and each numeric
    // case forwards to the primitive overload of that field's type so that overload's truncation
    // and masking rules apply. Cases that break fall through to the default-property lookup after
    // the switch.
    switch( PublicOpt.getTrueType(varShiftBits) )
    {
		// Code 0 is treated as a zero count, so the boolean comes back as 1 or 0 unshifted.
		case 0:
            varDest.l = varValue ? 1 : 0;
            varDest.type = 4;

            return varDest;
        case 1:
            // Code 1 reads l as a flag: a nonzero value is overwritten with 1 in the caller's
            // varShiftBits object itself, so the operand is changed by this call and the shift is
            // by 1.
            if( varShiftBits.l != 0 )
                varShiftBits.l = 1;

            return jsSftRight(varValue, varShiftBits.l, varDest);
		case 2:
		case 3:
		case 4:
			// Codes 2 to 4 pass l to the long-count overload.
			return jsSftRight(varValue, varShiftBits.l, varDest);
		case 5:
			// Code 5 truncates d toward zero to a long first, so 2.9 counts as 2, and the
			// long-count overload used here has no infinity or NaN test.
			return jsSftRight(varValue, (long) varShiftBits.d, varDest);
		case 6:
		case 7:
			// Codes 6 and 7 pass d unchanged, so the double-count overload decides how infinite or
			// NaN counts behave.
			return jsSftRight(varValue, varShiftBits.d, varDest);
		case 8:
			// Code 8 reads l as an int; only when the raw tag is exactly 8 is 28800000 subtracted
			// first, so a stored 28800005 shifts by 5, while any other raw tag uses l as it is.
			if( varShiftBits.type == 8 )
				return jsSftRight(varValue, (int)(varShiftBits.l-28800000), varDest);
			else
				return jsSftRight(varValue, (int)varShiftBits.l, varDest);
		case 9:
			// Code 9 shifts by the text of obj through the String-count overload; a null obj is
			// passed as an empty string, and JsDataOpt decides whether that text is numeric.
			if( varShiftBits.obj == null )
				return jsSftRight(varValue, "", varDest);
			else
				return jsSftRight(varValue, varShiftBits.obj.toString(), varDest);
        case 10:	// 当作0值处理。
        case 11:
			// The literal 0 is an int, so the int-count overload runs and the left value is
			// returned unshifted.
			return jsSftRight(varValue, 0, varDest);
        case 12:
            // Code 12 always throws HalcExcep carrying 22, and varDest is left as it was.
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
        case 13:
            // Code 13 reaches the default-property lookup only when the raw tag lies in 32 to 64
            // inclusive; any other raw tag throws HalcExcep carrying 23.
            if( varShiftBits.type >= 32 && varShiftBits.type <= 64 )
                break;
            throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        // Codes 14, 16 and 32 go straight to the default-property lookup below.
        case 14:
        case 16:
        case 32:
            break;
        case 17:
            // Code 17 always throws HalcExcep carrying 9.
            throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
            // Any other code returns varDest as given, with neither l nor the tag written, so it
            // still holds whatever the caller left in it.
            return varDest;
    }

    // 缺省属性是对象的，取它的缺省属性。
    try{
		// The count's obj is cast to HalcWrap, and its default property is shifted by the overload
		// matching getDeftProp's declared type; a failed cast, a null obj, or any Exception from
		// the nested shift is rethrown as HalcExcep carrying 25.
		return jsSftRight(varValue, ((HalcWrap) varShiftBits.obj).getDeftProp(), varDest);
    }catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}

/**
 * The byte widens to int with its sign, so -8 shifted by true gives -4; the sign bit is copied in
 * from the left.
 */
public static HalcType jsSftRight(byte varValue, boolean varShiftBits, HalcType varDest)
	throws HalcExcep
{
    varDest.l = varValue >> (varShiftBits ? 1 : 0);
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(byte varValue, byte varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // -128 >> 7 gives -1 because the vacated bits fill with the sign; a count of 33 acts as 1
    // after masking.
    varDest.l = varValue >> varShiftBits;
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(byte varValue, int varShiftBits, HalcType varDest)
	throws HalcExcep
{
    varDest.l = varValue >> varShiftBits;
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(byte varValue, long varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // The count is narrowed to int and then masked, so only its low five bits decide the shift.
    varDest.l = varValue >> (int)varShiftBits;
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(byte varValue, double varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// An infinite or NaN count stores the byte unchanged; otherwise the count is truncated toward
	// zero, so 100 shifted by 2.8 gives 25.
	if( varShiftBits == Double.NEGATIVE_INFINITY
		|| varShiftBits == Double.POSITIVE_INFINITY
		|| String.valueOf(varShiftBits).equals("NaN")
		|| String.valueOf(varShiftBits).equals("-NaN"))
		varDest.l = varValue;
	else
		varDest.l = varValue >> (int)((long) varShiftBits);

    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(byte varValue, String varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // A numeric count string re-enters the double-count overload, which sets the tag itself; a
    // non-numeric string means no shift and keeps the byte.
    if( JsDataOpt.isNumberString(varShiftBits) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varShiftBits);
        return jsSftRight(varValue, varNumResult, varDest);
    }
    else
        varDest.l = varValue;

    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(byte varValue, HalcType varShiftBits, HalcType varDest)
	throws HalcExcep
{

    // Dispatches the count exactly as the boolean-left form does, with code 0 storing the byte
    // unshifted.
    switch( PublicOpt.getTrueType(varShiftBits) )
    {
		case 0:
			varDest.l = varValue;
			varDest.type = 4;

			return varDest;
		case 1:
			// As in the boolean form, code 1 rewrites the caller's varShiftBits.l to 1 when it is
			// nonzero, before shifting.
			if( varShiftBits.l != 0 )
				varShiftBits.l = 1;

			return jsSftRight(varValue, varShiftBits.l, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue, varShiftBits.l, varDest);
		case 5:
			// Truncating d here bypasses the non-finite test of the double-count overload: an
			// infinite d becomes Long.MAX_VALUE, whose low 32 bits act as a shift of 31, so -8
			// gives -1.
			return jsSftRight(varValue, (long) varShiftBits.d, varDest);
		case 6:
		case 7:
			return jsSftRight(varValue, varShiftBits.d, varDest);
		case 8:
			// Code 8 subtracts 28800000 from l only when the raw tag is 8, as in the other
			// dispatchers.
			if( varShiftBits.type == 8 )
				return jsSftRight(varValue, (int)(varShiftBits.l-28800000), varDest);
			else
				return jsSftRight(varValue, (int)varShiftBits.l, varDest);
		case 9:
			if( varShiftBits.obj == null )
				return jsSftRight(varValue, "", varDest);
			else
				return jsSftRight(varValue, varShiftBits.obj.toString(), varDest);
        case 10:	// 当作0值处理。
        case 11:
			// The int 0 selects the byte-left, int-count overload, returning the byte unchanged.
			return jsSftRight(varValue, 0, varDest);
        case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
        case 13:
            if( varShiftBits.type >= 32 && varShiftBits.type <= 64 )
                break;
            throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
        case 16:
        case 32:
            break;
        case 17:
            throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
            // Unlisted codes leave varDest exactly as it was passed in.
            return varDest;
    }

    // 缺省属性是对象的，取它的缺省属性。
    try{
		// Failure while unwrapping or shifting the default property is reported as HalcExcep
		// carrying 25.
		return jsSftRight(varValue, ((HalcWrap) varShiftBits.obj).getDeftProp(), varDest);
    }catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}

public static HalcType jsSftRight(int varValue, boolean varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // true shifts by one, and because >> rounds toward negative infinity, -7 shifted by true gives
    // -4, not -3.
    varDest.l = varValue >> (varShiftBits ? 1 : 0);
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(int varValue, byte varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // The byte count is sign-extended before masking, so a count of -1 acts as 31: any
    // non-negative int then gives 0 and any negative int gives -1.
    varDest.l = varValue >> varShiftBits;
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(int varValue, int varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// The int shift result is widened to double, then stored as an integer in l with tag 4 when it
	// is whole and within int range, or in d with tag 7 otherwise; 1024 shifted by 3 yields 128 in
	// l.
	double temp = varValue >> varShiftBits;

	if(temp==(long) temp && temp >= Integer.MIN_VALUE && temp <= Integer.MAX_VALUE){
		varDest.l = (long) temp;
		varDest.type=4;
	}else{
		varDest.d = temp;
		varDest.type =7;
	}

    return varDest;
}
public static HalcType jsSftRight(int varValue, long varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // The long count is narrowed to int and masked, so 35 acts as 3 and 64 shifted by 35 gives 8.
    double temp = varValue >> (int)varShiftBits;

	if(temp==(long) temp && temp >= Integer.MIN_VALUE && temp <= Integer.MAX_VALUE){
		varDest.l = (long) temp;
		varDest.type=4;
	}else{
		varDest.d = temp;
		varDest.type =7;
	}

    return varDest;
}
public static HalcType jsSftRight(int varValue, double varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// An infinite or NaN count stores the int unchanged; a finite one is truncated toward zero, so
	// -16 shifted by 2.5 gives -4.
	if( varShiftBits == Double.NEGATIVE_INFINITY
		|| varShiftBits == Double.POSITIVE_INFINITY
		|| String.valueOf(varShiftBits).equals("NaN")
		|| String.valueOf(varShiftBits).equals("-NaN"))
		varDest.l = varValue;
	else
		varDest.l = varValue >> (int)((long) varShiftBits);

    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(int varValue, String varShiftBits, HalcType varDest)
	throws HalcExcep
{
    if( JsDataOpt.isNumberString(varShiftBits) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varShiftBits);
        return jsSftRight(varValue, varNumResult, varDest);
    }
    else
        varDest.l = varValue;

    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(int varValue, HalcType varShiftBits, HalcType varDest)
	throws HalcExcep
{

    // Dispatch matches the boolean-left form, with code 0 storing the int unshifted.
    switch( PublicOpt.getTrueType(varShiftBits) )
    {
		case 0:
			varDest.l = varValue;
			varDest.type = 4;

			return varDest;
		case 1:
			if( varShiftBits.l != 0 )
				varShiftBits.l = 1;

			return jsSftRight(varValue, varShiftBits.l, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue, varShiftBits.l, varDest);
		case 5:
			// A d of 1.5 becomes a count of 1 here, so 10 gives 5.
			return jsSftRight(varValue, (long) varShiftBits.d, varDest);
		case 6:
		case 7:
			return jsSftRight(varValue, varShiftBits.d, varDest);
		case 8:
			if( varShiftBits.type == 8 )
				return jsSftRight(varValue, (int)(varShiftBits.l-28800000), varDest);
			else
				return jsSftRight(varValue, (int)varShiftBits.l, varDest);
		case 9:
			if( varShiftBits.obj == null )
				return jsSftRight(varValue, "", varDest);
			else
				return jsSftRight(varValue, varShiftBits.obj.toString(), varDest);
        case 10:	// 当作0值处理。
        case 11:
			return jsSftRight(varValue, 0, varDest);
        case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
        case 13:
            if( varShiftBits.type >= 32 && varShiftBits.type <= 64 )
                break;
            throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
        case 16:
        case 32:
            break;
        case 17:
            throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
            return varDest;
    }

    // 缺省属性是对象的，取它的缺省属性。
    try{
		return jsSftRight(varValue, ((HalcWrap) varShiftBits.obj).getDeftProp(), varDest);
    }catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}

public static HalcType jsSftRight(long varValue, boolean varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // The long is cut to its low 32 bits before shifting, so 4294967298 behaves as 2 and shifts to
    // 1 when the count is true.
    varDest.l = (int)varValue >> (varShiftBits ? 1 : 0);
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(long varValue, byte varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // Narrowing happens before the shift: 2147483648 becomes -2147483648, and shifting that by 31
    // gives -1.
    double temp = (int)varValue >> varShiftBits;

	if(temp==(long) temp && temp >= Integer.MIN_VALUE && temp <= Integer.MAX_VALUE){
		varDest.l = (long) temp;
		varDest.type=4;
	}else{
		varDest.d = temp;
		varDest.type =7;
	}

    return varDest;
}
public static HalcType jsSftRight(long varValue, int varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // Both casts narrow to int; -4294967292 has low 32 bits equal to 4, so shifted by 1 it gives
    // 2.
    double temp = (int)varValue >> varShiftBits;

	if(temp==(long) temp && temp >= Integer.MIN_VALUE && temp <= Integer.MAX_VALUE){
		varDest.l = (long) temp;
		varDest.type=4;
	}else{
		varDest.d = temp;
		varDest.type =7;
	}

    return varDest;
}
/**
 * A count of 32 narrows and masks to 0, so 5 shifted by 32 gives 5.
 */
public static HalcType jsSftRight(long varValue, long varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// 按照32位操作进行。
    varDest.l = (int)varValue >> (int)varShiftBits;
    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(long varValue, double varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// 按照32位进行操作
	if( varShiftBits == Double.NEGATIVE_INFINITY
		|| varShiftBits == Double.POSITIVE_INFINITY
		|| String.valueOf(varShiftBits).equals("NaN")
		|| String.valueOf(varShiftBits).equals("-NaN"))
	{
		// For an infinite or NaN count the long is cut to 32 bits as in the finite branch, but not
		// shifted, and stored with tag 4.
		varDest.l = (int)varValue;
		varDest.type = 4;
	}
	else
	{
		// A finite count is truncated toward zero, so -9 shifted by 1.0 gives -5.
		double temp = (int)varValue >> (int)((long) varShiftBits);

		if(temp==(long) temp && temp >= Integer.MIN_VALUE && temp <= Integer.MAX_VALUE){
			varDest.l = (long) temp;
			varDest.type=4;
		}else{
			varDest.d = temp;
			varDest.type =7;
		}
	}

    return varDest;
}
public static HalcType jsSftRight(long varValue, String varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // A numeric count string re-enters the double-count overload; otherwise varValue is cut to
    // 32 bits and stored unshifted.
    if( JsDataOpt.isNumberString(varShiftBits) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varShiftBits);
        return jsSftRight(varValue, varNumResult, varDest);
    }
    else
        varDest.l = (int)varValue;

    varDest.type = 4;

    return varDest;
}
public static HalcType jsSftRight(long varValue, HalcType varShiftBits, HalcType varDest)
	throws HalcExcep
{

    // Same dispatch as the boolean-left form; code 0 stores the long cut to 32 bits, without
    // shifting.
    switch( PublicOpt.getTrueType(varShiftBits) )
    {
		case 0:
			varDest.l = (int)varValue;
			varDest.type = 4;

			return varDest;
		case 1:
			// Code 1 writes 1 back into the caller's varShiftBits.l when it was nonzero.
			if( varShiftBits.l != 0 )
				varShiftBits.l = 1;

			return jsSftRight(varValue, varShiftBits.l, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue, varShiftBits.l, varDest);
		case 5:
			return jsSftRight(varValue, (long) varShiftBits.d, varDest);
		case 6:
		case 7:
			return jsSftRight(varValue, varShiftBits.d, varDest);
		case 8:
			if( varShiftBits.type == 8 )
				return jsSftRight(varValue, (int)(varShiftBits.l-28800000), varDest);
			else
				return jsSftRight(varValue, (int)varShiftBits.l, varDest);
		case 9:
			if( varShiftBits.obj == null )
				return jsSftRight(varValue, "", varDest);
			else
				return jsSftRight(varValue, varShiftBits.obj.toString(), varDest);
        case 10:	// 当作0值处理。
        case 11:
			// The int 0 selects the long-left, int-count overload, which narrows the long to 32
			// bits, so unlike code 0 a value beyond int range comes back narrowed.
			return jsSftRight(varValue, 0, varDest);
        case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
        case 13:
            if( varShiftBits.type >= 32 && varShiftBits.type <= 64 )
                break;
            throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
        case 16:
        case 32:
            break;
        case 17:
            throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
            return varDest;
    }

    // 缺省属性是对象的，取它的缺省属性。
    try{
		return jsSftRight(varValue, ((HalcWrap) varShiftBits.obj).getDeftProp(), varDest);
    }catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}

/**
 * Infinite or NaN left values give 0. Finite ones are truncated toward zero to long and then cut
 * to 32 bits, so 3.9 shifted by true gives 1, and 4294967296.0 becomes 0.
 */
public static HalcType jsSftRight(double varValue, boolean varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// 按照32位进行操作。
	if( varValue == Double.NEGATIVE_INFINITY
		|| varValue == Double.POSITIVE_INFINITY
		|| String.valueOf(varValue).equals("NaN")
		|| String.valueOf(varValue).equals("-NaN"))
	{
		varDest.l = 0;
		varDest.type = 4;
	}
	else
	{
		double temp = (int)((long) varValue) >> (varShiftBits ? 1 : 0);

		if( temp > Integer.MAX_VALUE
			|| temp < Integer.MIN_VALUE ) {
			varDest.d = temp;
			varDest.type = 7;	// 存入double型
		}
		else {
			varDest.l = (long) temp;
			varDest.type = 4;
		}
	}

    return varDest;
}
/**
 * -2.5 truncates to -2, and -2 shifted by 1 gives -1.
 */
public static HalcType jsSftRight(double varValue, byte varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// 按照32位进行操作。
	if( varValue == Double.NEGATIVE_INFINITY
		|| varValue == Double.POSITIVE_INFINITY
		|| String.valueOf(varValue).equals("NaN")
		|| String.valueOf(varValue).equals("-NaN"))
	{
		varDest.l = 0;
		varDest.type = 4;
	}
	else
	{
		double temp = (int)((long) varValue) >> varShiftBits;

		if( temp > Integer.MAX_VALUE
			|| temp < Integer.MIN_VALUE ) {
			varDest.d = temp;
			varDest.type = 7;	// 存入double型
		}
		else {
			varDest.l = (long) temp;
			varDest.type = 4;
		}
	}

    return varDest;
}
/**
 * A value beyond long range saturates at Long.MAX_VALUE, whose low 32 bits are -1, so 1e20 shifted
 * by 0 gives -1.
 */
public static HalcType jsSftRight(double varValue, int varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// 按照32位进行操作。
	if( varValue == Double.NEGATIVE_INFINITY
		|| varValue == Double.POSITIVE_INFINITY
		|| String.valueOf(varValue).equals("NaN")
		|| String.valueOf(varValue).equals("-NaN"))
	{
		varDest.l = 0;
		varDest.type = 4;
	}
	else
	{
		double temp = (int)((long) varValue) >> varShiftBits;

		if( temp > Integer.MAX_VALUE
			|| temp < Integer.MIN_VALUE ) {
			varDest.d = temp;
			varDest.type = 7;	// 存入double型
		}
		else {
			varDest.l = (int)((long) temp);
			varDest.type = 4;
		}
	}

    return varDest;
}
/**
 * temp is a long here; the count is narrowed to int, so a count of 4294967296 acts as 0 and the
 * value comes back narrowed but unshifted.
 */
public static HalcType jsSftRight(double varValue, long varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// 按照32位进行操作。
	if( varValue == Double.NEGATIVE_INFINITY
		|| varValue == Double.POSITIVE_INFINITY
		|| String.valueOf(varValue).equals("NaN")
		|| String.valueOf(varValue).equals("-NaN"))
	{
		varDest.l = 0;
		varDest.type = 4;
	}
	else
	{
		long temp = (int)((long) varValue) >> (int)varShiftBits;

		if( temp > Integer.MAX_VALUE
			|| temp < Integer.MIN_VALUE ) {
			varDest.d = temp;
			varDest.type = 7;	// 存入double型
		}
		else {
			varDest.l = temp;
			varDest.type = 4;
		}
	}

    return varDest;
}

/**
	通用重载函数。
*/
public static HalcType jsSftRight(double varValue, double varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// Non-finite left values give 0 whatever the count; all other pairings are shifted in 32 bits.
	if( varValue == Double.NEGATIVE_INFINITY
		|| varValue == Double.POSITIVE_INFINITY
		|| String.valueOf(varValue).equals("NaN")
		|| String.valueOf(varValue).equals("-NaN"))
	{
		varDest.l = 0;
		varDest.type = 4;
	}
	else
	{
		double temp;

		// 无穷大的移位数按 NaN 处理，即移 0 位
		if(	varShiftBits == Double.NEGATIVE_INFINITY
			|| varShiftBits == Double.POSITIVE_INFINITY )
			varShiftBits = Double.NaN;

		// Casting NaN to long gives 0, which is why the substituted NaN means a zero count;
		// without the substitution an infinite count would become Long.MAX_VALUE, whose low 32
		// bits act as a shift of 31. A finite count is truncated toward zero, so 20.0 shifted by
		// 2.7 gives 5.
		temp = (int)((long) varValue) >> (int)((long) varShiftBits);

		if(temp ==(long) temp ) {
			varDest.l = (long) temp;
			varDest.type = 4;
		}
		else {
			varDest.d = temp;
			varDest.type = 7;	// 存入double型
		}
	}

    return varDest;
}
public static HalcType jsSftRight(double varValue, String varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// A non-finite left gives 0 before the count text is examined.
	if( varValue == Double.POSITIVE_INFINITY
		|| varValue == Double.NEGATIVE_INFINITY
		|| String.valueOf(varValue).equals("NaN")
		|| String.valueOf(varValue).equals("-NaN"))
	{
		varDest.l = 0;
		varDest.type = 4;
	}
	else if( JsDataOpt.isNumberString(varShiftBits) )
	{
        double varNumResult = JsDataOpt.getStringDoubleValue(varShiftBits);
        return jsSftRight(varValue, varNumResult, varDest);
	}
	else
	{
		// A non-numeric count means no shift, so only the 32-bit narrowing applies and 7.8 gives
		// 7.
		varDest.l = (int)((long) varValue) >> 0;
	    varDest.type = 4;
	}

    return varDest;
}
public static HalcType jsSftRight(double varValue, HalcType varShiftBits, HalcType varDest)
	throws HalcExcep
{
	// A non-finite left returns 0 without inspecting varShiftBits, so none of the count exceptions
	// below are raised in that case.
	if( varValue == Double.NEGATIVE_INFINITY
		|| varValue == Double.POSITIVE_INFINITY
		|| String.valueOf(varValue).equals("NaN")
		|| String.valueOf(varValue).equals("-NaN"))
	{
		varDest.l = 0;
		varDest.type = 4;
	}
	else
	{
		switch( PublicOpt.getTrueType(varShiftBits) )
		{
			case 0:
				// Code 0 stores the truncated value cut to 32 bits with tag 4: 3.7 gives 3, and
				// 5e9 gives 705032704.
				if( (long) varValue > Integer.MAX_VALUE
					|| (long) varValue < Integer.MIN_VALUE )
				{
					varDest.l = (int)((long) varValue);
					varDest.type = 4;
				}
				else
				{
					varDest.l = (long) varValue;
					varDest.type = 4;
				}

				return varDest;
			case 1:
				// Code 1 rewrites the caller's varShiftBits.l to 1 when it is nonzero.
				if( varShiftBits.l != 0 )
					varShiftBits.l = 1;

				return jsSftRight(varValue, varShiftBits.l, varDest);
			case 2:
			case 3:
			case 4:
				return jsSftRight(varValue, varShiftBits.l, varDest);
			case 5:
				return jsSftRight(varValue, (long) varShiftBits.d, varDest);
			case 6:
			case 7:
				return jsSftRight(varValue, varShiftBits.d, varDest);
			case 8:
				if( varShiftBits.type == 8 )
					return jsSftRight(varValue, (int)(varShiftBits.l-28800000), varDest);
				else
					return jsSftRight(varValue, (int)varShiftBits.l, varDest);
			case 9:
				if( varShiftBits.obj == null )
					return jsSftRight(varValue, "", varDest);
				else
					return jsSftRight(varValue, varShiftBits.obj.toString(), varDest);
			case 10:	// 当作0值处理。
			case 11:
				return jsSftRight(varValue, 0, varDest);
			case 12:
				throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
			case 13:
				if( varShiftBits.type >= 32 && varShiftBits.type <= 64 )
					break;
				throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
			default:
				return varDest;
		}

		// 缺省属性是对象的，取它的缺省属性。
		try{
			return jsSftRight(varValue, ((HalcWrap) varShiftBits.obj).getDeftProp(), varDest);
		}catch( Exception e ){
			throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
		}
	}

    // Reached only from the non-finite branch, since every switch path returns or throws.
    return varDest;
}

public static HalcType jsSftRight(String varValue, boolean varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // A numeric string is parsed and shifted by the double-left overload, with the flag turned
    // into an int count of 1 or 0; any other string gives 0, matching how non-finite doubles are
    // treated.
    if( JsDataOpt.isNumberString(varValue) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varValue);
        return jsSftRight(varNumResult, varShiftBits ? 1 : 0, varDest);
    }
    else
	{
    	varDest.l = 0;
		varDest.type = 4;
	}

    return varDest;
}
public static HalcType jsSftRight(String varValue, byte varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // Numeric text goes to the double-left, byte-count overload; non-numeric text gives 0.
    if( JsDataOpt.isNumberString(varValue) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varValue);
        return jsSftRight(varNumResult, varShiftBits, varDest);
    }
    else
	{
    	varDest.l = 0;
		varDest.type = 4;
	}

    return varDest;
}
public static HalcType jsSftRight(String varValue, int varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // Same pattern as the byte-count form, reaching the double-left, int-count overload.
    if( JsDataOpt.isNumberString(varValue) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varValue);
        return jsSftRight(varNumResult, varShiftBits, varDest);
    }
    else
	{
    	varDest.l = 0;
		varDest.type = 4;
	}

    return varDest;
}
public static HalcType jsSftRight(String varValue, long varShiftBits, HalcType varDest)
	throws HalcExcep
{
    if( JsDataOpt.isNumberString(varValue) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varValue);
        return jsSftRight(varNumResult, varShiftBits, varDest);
    }
    else
	{
    	varDest.l = 0;
		varDest.type = 4;
	}

    return varDest;
}
public static HalcType jsSftRight(String varValue, double varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // A numeric left reaches the double, double overload, so an infinite or NaN count means no
    // shift there.
    if( JsDataOpt.isNumberString(varValue) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varValue);
        return jsSftRight(varNumResult, varShiftBits, varDest);
    }
    else
	{
    	varDest.l = 0;
		varDest.type = 4;
	}

    return varDest;
}
public static HalcType jsSftRight(String varValue, String varShiftBits, HalcType varDest)
	throws HalcExcep
{
    // The left text is parsed here and the count text by the double-left, String-count overload; a
    // non-numeric left gives 0 without the count being examined.
    if( JsDataOpt.isNumberString(varValue) )
    {
        double varNumResult = JsDataOpt.getStringDoubleValue(varValue);
        return jsSftRight(varNumResult, varShiftBits, varDest);
    }
    else
	{
    	varDest.l = 0;
		varDest.type = 4;
	}

    return varDest;
}
public static HalcType jsSftRight(String varValue, HalcType varShiftBits, HalcType varDest)
	throws HalcExcep
{

    // Counts are dispatched as in the other HalcType-count forms, but every forwarded call keeps
    // the left as a String, so it is parsed at the end of the chain.
    switch( PublicOpt.getTrueType(varShiftBits) )
    {
		case 0:
			// Code 0 parses a numeric left and passes the same varShiftBits to the double-left
			// overload, whose code-0 branch returns the truncated value cut to 32 bits;
			// non-numeric text gives 0.
			if( JsDataOpt.isNumberString(varValue) )
			{
				double varNumResult = JsDataOpt.getStringDoubleValue(varValue);
				return jsSftRight(varNumResult, varShiftBits, varDest);
			}
			else
			{
				varDest.l = 0;
				varDest.type = 4;
			}
			return varDest;
		case 1:
			if( varShiftBits.l != 0 )
				varShiftBits.l = 1;

			return jsSftRight(varValue, varShiftBits.l, varDest);	// 注意：还是用 long 型的参数，否则将是递归死循环，耗尽资源
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue, varShiftBits.l, varDest);
		case 5:
			return jsSftRight(varValue, (long) varShiftBits.d, varDest);
		case 6:
		case 7:
			return jsSftRight(varValue, varShiftBits.d, varDest);
		case 8:
			if( varShiftBits.type == 8 )
				return jsSftRight(varValue, (int)(varShiftBits.l-28800000), varDest);
			else
				return jsSftRight(varValue, (int)varShiftBits.l, varDest);
		case 9:
			if( varShiftBits.obj == null )
				return jsSftRight(varValue, "", varDest);
			else
				return jsSftRight(varValue, varShiftBits.obj.toString(), varDest);
        case 10:	// 当作0值处理。
        case 11:
			// The int 0 reaches the String-left, int-count overload.
			return jsSftRight(varValue, 0, varDest);
        case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
        case 13:
            if( varShiftBits.type >= 32 && varShiftBits.type <= 64 )
                break;
            throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
        case 16:
        case 32:
            break;
        case 17:
            throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
			// Only the tag is set here; l keeps whatever varDest held.
			varDest.type = 4;

			return varDest;
    }

    // 缺省属性是对象的，取它的缺省属性。
    try{
		return jsSftRight(varValue, ((HalcWrap) varShiftBits.obj).getDeftProp(), varDest);
    }catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}

/*
	将对象类型的操作数也如此重载。
*/
public static HalcType jsSftRight(HalcType varValue, boolean varShiftBits, HalcType varDest)
        throws HalcExcep
{
    // The left operand is classified by getTrueType and forwarded, with the count unchanged, to
    // the overload matching the field read; code 0 yields 0 instead of passing a value on.
    switch(  PublicOpt.getTrueType(varValue) )
    {
		case 0:
			varDest.l = 0;
			varDest.type = 4;

			return varDest;
		case 1:
            // Code 1 overwrites the caller's varValue.l with 1 when it is nonzero, so the operand
            // itself changes.
            if(varValue.l != 0)
                varValue.l = 1;

            return jsSftRight(varValue.l, varShiftBits, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue.l, varShiftBits, varDest);
        case 5:
			// Code 5 truncates d to long, and the long-left overload then cuts it to 32 bits:
			// 3000000000.5 becomes 3000000000 and then -1294967296 before the shift.
			return jsSftRight((long) varValue.d, varShiftBits, varDest);
		case 6:
        case 7:
            return jsSftRight(varValue.d, varShiftBits, varDest);
        case 8:
            if(varValue.type == 8)
                return jsSftRight((int)(varValue.l-28800000), varShiftBits, varDest);
            else
				return jsSftRight((int)varValue.l, varShiftBits, varDest);
        case 9:
			// Code 9 uses obj's text as a String left, or an empty string when obj is null.
			if(varValue.obj==null)
				return jsSftRight("", varShiftBits, varDest);
			else
	            return jsSftRight(varValue.obj.toString(),varShiftBits,varDest);
		// Codes 10 and 11 count as a zero left, and 0 shifted by any count is 0.
		case 10:
		case 11:
			return jsSftRight(0, varShiftBits, varDest);	// 调转成整数运算
		case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
		case 13:
			// Code 13 unwraps the default property only for raw tags 32 to 64 inclusive; any other
			// raw tag throws HalcExcep carrying 23.
			if( varValue.type >= 32 && varValue.type <= 64 )
				break;
			throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
			// 置为默认类型
			varDest.type = 4;

			// Only the tag is written; l keeps its previous content.
			return varDest;
    }

	try{
		// The left's obj is cast to HalcWrap and its default property is shifted by the same
		// count; a failed cast, a null obj, or any Exception from that call becomes HalcExcep
		// carrying 25.
		return jsSftRight(((HalcWrap) varValue.obj).getDeftProp(), varShiftBits, varDest);
	}catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}
/**
 * Same left-operand dispatch as the boolean-count form, with the byte count passed through
 * unchanged.
 */
public static HalcType jsSftRight(HalcType varValue, byte varShiftBits, HalcType varDest)
        throws HalcExcep
{
    switch(  PublicOpt.getTrueType(varValue) )
    {
		case 0:
			varDest.l = 0;
			varDest.type = 4;

			return varDest;
		case 1:
            if(varValue.l != 0)
                varValue.l = 1;

            return jsSftRight(varValue.l, varShiftBits, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue.l, varShiftBits, varDest);
        case 5:
			return jsSftRight((long) varValue.d, varShiftBits, varDest);
		case 6:
        case 7:
            return jsSftRight(varValue.d, varShiftBits, varDest);
        case 8:
            if(varValue.type == 8)
                return jsSftRight((int)(varValue.l-28800000), varShiftBits, varDest);
            else
				return jsSftRight((int)varValue.l, varShiftBits, varDest);
        case 9:
			if(varValue.obj==null)
				return jsSftRight("", varShiftBits, varDest);
			else
	            return jsSftRight(varValue.obj.toString(),varShiftBits,varDest);
		case 10:
		case 11:
			return jsSftRight(0, varShiftBits, varDest);	// 调转成整数运算
		case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
		case 13:
			if( varValue.type >= 32 && varValue.type <= 64 )
				break;
			throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
			// 置为默认类型
			varDest.type = 4;

			return varDest;
    }

	try{
		return jsSftRight(((HalcWrap) varValue.obj).getDeftProp(), varShiftBits, varDest);
	}catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}
/**
 * Same dispatch with an int count; code 0 gives 0, and codes 10 and 11 forward a zero left, so
 * both yield 0.
 */
public static HalcType jsSftRight(HalcType varValue, int varShiftBits, HalcType varDest)
        throws HalcExcep
{
    switch( PublicOpt.getTrueType(varValue) )
    {
		case 0:
			varDest.l = 0;
			varDest.type = 4;

			return varDest;
		case 1:
            if(varValue.l != 0)
                varValue.l = 1;

            return jsSftRight(varValue.l, varShiftBits, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue.l, varShiftBits, varDest);
        case 5:
			return jsSftRight((long) varValue.d, varShiftBits, varDest);
		case 6:
        case 7:
            return jsSftRight(varValue.d, varShiftBits, varDest);
        case 8:
            if(varValue.type == 8)
                return jsSftRight((int)(varValue.l-28800000), varShiftBits, varDest);
            else
				return jsSftRight((int)varValue.l, varShiftBits, varDest);
        case 9:
			if(varValue.obj==null)
				return jsSftRight("", varShiftBits, varDest);
			else
	            return jsSftRight(varValue.obj.toString(),varShiftBits,varDest);
		case 10:
		case 11:
			return jsSftRight(0, varShiftBits, varDest);
		case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
		case 13:
			if( varValue.type >= 32 && varValue.type <= 64 )
				break;
			throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
			// 置为默认类型
			varDest.type = 4;

			return varDest;
    }

	try{
		return jsSftRight(((HalcWrap) varValue.obj).getDeftProp(), varShiftBits, varDest);
	}catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}
/**
 * Same dispatch with a long count, which every forwarded overload narrows to int before masking.
 */
public static HalcType jsSftRight(HalcType varValue, long varShiftBits, HalcType varDest)
        throws HalcExcep
{
    switch(  PublicOpt.getTrueType(varValue) )
    {
		case 0:
			varDest.l = 0;
			varDest.type = 4;

			return varDest;
		case 1:
            if(varValue.l != 0)
                varValue.l = 1;

            return jsSftRight(varValue.l, varShiftBits, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue.l, varShiftBits, varDest);
        case 5:
			return jsSftRight((long) varValue.d, varShiftBits, varDest);
		case 6:
        case 7:
            return jsSftRight(varValue.d, varShiftBits, varDest);
        case 8:
            if(varValue.type == 8)
                return jsSftRight((int)(varValue.l-28800000), varShiftBits, varDest);
            else
				return jsSftRight((int)varValue.l, varShiftBits, varDest);
        case 9:
			if(varValue.obj==null)
				return jsSftRight("", varShiftBits, varDest);
			else
	            return jsSftRight(varValue.obj.toString(),varShiftBits,varDest);
		case 10:
		case 11:
			return jsSftRight(0, varShiftBits, varDest);
		case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
		case 13:
			if( varValue.type >= 32 && varValue.type <= 64 )
				break;
			throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
			// 置为默认类型
			varDest.type = 4;

			return varDest;
    }

	try{
		return jsSftRight(((HalcWrap) varValue.obj).getDeftProp(), varShiftBits, varDest);
	}catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}

/**
    通用重载函数。
*/
public static HalcType jsSftRight(HalcType varValue, double varShiftBits, HalcType varDest)
    throws HalcExcep
{
    // Same dispatch with a double count; whichever overload is reached treats an infinite or NaN
    // count as no shift.
    switch( PublicOpt.getTrueType(varValue) )
    {
		case 0:
			varDest.l = 0;
			varDest.type = 4;

			return varDest;
		case 1:
            if(varValue.l != 0)
                varValue.l = 1;

            return jsSftRight(varValue.l, varShiftBits, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue.l, varShiftBits, varDest);
        case 5:
			return jsSftRight((long) varValue.d, varShiftBits, varDest);
		case 6:
        case 7:
            return jsSftRight(varValue.d, varShiftBits, varDest);
        case 8:
            if(varValue.type == 8)
                return jsSftRight((int)(varValue.l-28800000), varShiftBits, varDest);
            else
				return jsSftRight((int)varValue.l, varShiftBits, varDest);
        case 9:
			if(varValue.obj==null)
				return jsSftRight("", varShiftBits, varDest);
			else
	            return jsSftRight(varValue.obj.toString(),varShiftBits,varDest);
		case 10:
		case 11:
			return jsSftRight(0, varShiftBits, varDest);
		case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
		case 13:
			if( varValue.type >= 32 && varValue.type <= 64 )
				break;
			throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
			// 置为默认类型
			varDest.type = 4;

			return varDest;
    }

	try{
		return jsSftRight(((HalcWrap) varValue.obj).getDeftProp(), varShiftBits, varDest);
	}catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}
/**
 * Same dispatch with a String count, which each reached overload parses through JsDataOpt;
 * non-numeric text there means no shift.
 */
public static HalcType jsSftRight(HalcType varValue, String varShiftBits, HalcType varDest)
    throws HalcExcep
{
    switch( PublicOpt.getTrueType(varValue) )
    {
		case 0:
			varDest.l = 0;
			varDest.type = 4;

			return varDest;
		case 1:
            if(varValue.l != 0)
                varValue.l = 1;

            return jsSftRight(varValue.l, varShiftBits, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue.l, varShiftBits, varDest);
        case 5:
			return jsSftRight((long) varValue.d, varShiftBits, varDest);
		case 6:
        case 7:
            return jsSftRight(varValue.d, varShiftBits, varDest);
        case 8:
            if(varValue.type == 8)
                return jsSftRight((int)(varValue.l-28800000), varShiftBits, varDest);
            else
				return jsSftRight((int)varValue.l, varShiftBits, varDest);
        case 9:
			if(varValue.obj==null)
				return jsSftRight("", varShiftBits, varDest);
			else
	            return jsSftRight(varValue.obj.toString(),varShiftBits,varDest);
		case 10:
		case 11:
			return jsSftRight(0, varShiftBits, varDest);
		case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
		case 13:
			if( varValue.type >= 32 && varValue.type <= 64 )
				break;
			throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
			// 置为默认类型
			varDest.type = 4;

			return varDest;
    }

	try{
		return jsSftRight(((HalcWrap) varValue.obj).getDeftProp(), varShiftBits, varDest);
	}catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}
/**
 * Both sides may be wrapped: the left is resolved here first, and each forwarded call then runs
 * its own HalcType-count switch, so exceptions for the left are raised before the count is
 * examined.
 */
public static HalcType jsSftRight(HalcType varValue, HalcType varShiftBits, HalcType varDest)
    throws HalcExcep
{
    switch( PublicOpt.getTrueType(varValue) )
    {
		case 0:
			varDest.l = 0;
			varDest.type = 4;

			return varDest;
		case 1:
            if(varValue.l != 0)
                varValue.l = 1;

            // Code 1 normalizes the caller's varValue.l in place; the forwarded call's own code-1
            // branch may later rewrite the count as well.
            return jsSftRight(varValue.l, varShiftBits, varDest);
		case 2:
		case 3:
		case 4:
			return jsSftRight(varValue.l, varShiftBits, varDest);
        case 5:
			return jsSftRight((long) varValue.d, varShiftBits, varDest);
		case 6:
        case 7:
            return jsSftRight(varValue.d, varShiftBits, varDest);
        case 8:
            if(varValue.type == 8)
                return jsSftRight((int)(varValue.l-28800000), varShiftBits, varDest);
            else
				return jsSftRight((int)varValue.l, varShiftBits, varDest);
        case 9:
			if(varValue.obj==null)
				return jsSftRight("", varShiftBits, varDest);
			else
	            return jsSftRight(varValue.obj.toString(),varShiftBits,varDest);
		case 10:
		case 11:
			return jsSftRight(0, varShiftBits, varDest);
		case 12:
            throw new HalcExcep( 22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes" );
		case 13:
			if( varValue.type >= 32 && varValue.type <= 64 )
				break;
			throw new HalcExcep( 23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes" );
        case 14:
		case 16:
		case 32:
			break;
		case 17:
			throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes" );
        default:
			// 置为默认类型
			varDest.type = 4;

			return varDest;
    }

	try{
		// Unwrapping the left keeps the count as a HalcType, so it is still dispatched afterwards;
		// failures become HalcExcep carrying 25.
		return jsSftRight(((HalcWrap) varValue.obj).getDeftProp(), varShiftBits, varDest);
	}catch( Exception e ){
		throw new HalcExcep( 25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes" );
	}
}
}
