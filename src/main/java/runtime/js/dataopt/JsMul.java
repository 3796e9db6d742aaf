/*
 * Implements JScript-style multiplication for every pairing of boolean, byte, int, long, double,
 * String and the runtime's tagged HalcType value, writing each product into a caller-supplied
 * HalcType buffer and returning that same buffer. Whole products inside the int bounds each kernel
 * checks are stored in buffer.l with type 4, while the others, including NaN and infinities, go in
 * buffer.d with type 7. Each path that yields a value sets only one of the two fields, so a reused
 * buffer keeps a stale value in the other. Mixed pairs are swapped or widened until they reach a
 * primitive kernel such as double-by-double or int-by-int, and String operands are classified and
 * parsed through JsDataOpt. HalcType operands are unpacked by switching on PublicOpt.getTrueType
 * and then re-dispatched with the extracted value, and some categories throw HalcExcep with fixed
 * codes instead.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**************************************************************************
 * This Java class contains overloaded functions which perform 
 * the JScript multiplication operation on two operands of various 
 * types and their combinations, respectively.
 *
 **************************************************************************/
public class JsMul {

    /*************************************************************************
     * There are 2 operands of type boolean and their combination.
     *************************************************************************/
    
    public static HalcType jsMul (boolean bOpr1, long lOpr2, HalcType buffer) throws HalcExcep{
	// A true operand counts as 1, so the result is the long itself; a false operand yields 0
	// whatever the long holds.
	if (bOpr1) {
	    // Values beyond the int range move to the double slot, e.g. true * 3000000000 gives d =
	    // 3.0E9 with type 7 rather than a type 4 long.
	    if (lOpr2 > Integer.MAX_VALUE || lOpr2 < Integer.MIN_VALUE) {
		buffer.d = lOpr2;
		buffer.type = 7;
		return buffer;
	    }
	    buffer.l = lOpr2;
	}
	else {
	    buffer.l = 0l;
	}

	// Reached by both the in-range true case and the false case, which share type 4.
	buffer.type = 4;

	return buffer;
    }


    public static HalcType jsMul (boolean bOpr1, boolean bOpr2, HalcType buffer) throws HalcExcep{
	// Both true gives 1 and any false gives 0, so a boolean product is always a small whole number
	// and type 4 is set unconditionally.
	if (bOpr1 && bOpr2) {
	    buffer.l = 1l;
	}
	else {
	    buffer.l = 0l;
	}
	
	buffer.type = 4;
	
	return buffer;
    }
    
    
    public static HalcType jsMul (boolean bOpr1, byte bOpr2, HalcType buffer) throws HalcExcep{
	// A byte times 0 or 1 always fits the int range, so no range test is needed before storing it
	// as type 4.
	if (bOpr1)
	    buffer.l = (long)bOpr2;
	else
	    buffer.l = 0l;

	buffer.type = 4;

	return buffer;
    }


    public static HalcType jsMul(boolean bOpr1, int iOpr2, HalcType buffer) throws HalcExcep{
	// An int times 0 or 1 is still an int, so this result is always type 4.
	if (bOpr1)
	    buffer.l = (long)iOpr2;
	else
	    buffer.l = 0l;
	
	buffer.type = 4;
	
	return buffer;
    }
    

    public static HalcType jsMul (boolean bOpr1, double dOpr2, HalcType buffer) throws HalcExcep{
	if (bOpr1) {
	    // True leaves the double unchanged, and it becomes a type 4 long only when it is whole and
	    // inside the int range, e.g. 5.0 gives l = 5 while 2.5 or 3.0E9 stay in d with type 7; the
	    // infinity and NaN tests keep those values on the double path.
	    if (dOpr2 >= Integer.MIN_VALUE && dOpr2 <= Integer.MAX_VALUE && dOpr2 == (long)dOpr2 && dOpr2 != Double.NEGATIVE_INFINITY && dOpr2 != Double.POSITIVE_INFINITY && !String.valueOf(dOpr2).equals("NaN")) {
		buffer.l = (long)dOpr2;
	
		buffer.type = 4;
	    }
	    else {
		buffer.d = dOpr2;

		buffer.type = 7;
	    }
	}
	else {
	    // False counts as 0, and 0 times an infinity or NaN is NaN in IEEE 754 arithmetic, so only
	    // those three inputs give type 7; every finite double gives a type 4 zero, e.g. false *
	    // -7.5 gives l = 0.
	    if (dOpr2 == Double.NEGATIVE_INFINITY || dOpr2 == Double.POSITIVE_INFINITY || String.valueOf(dOpr2).equals("NaN")) {
		buffer.d = Double.NaN;
		buffer.type = 7;
	    }
	    else {
		buffer.l = 0l;
	    
		buffer.type = 4;
	    }
	}

	return buffer;
    }


    public static HalcType jsMul (boolean bOpr1, String sOpr2, HalcType buffer) throws HalcExcep{
	// Text that JsDataOpt classes as a null string yields 0 of type 4 regardless of the boolean.
	if (JsDataOpt.isNullString(sOpr2)) {
	    buffer.l =0L;
	    buffer.type = 4;
	}
	else if (JsDataOpt.isNumberString(sOpr2)) {
	    // Numeric text is parsed to a double and handled by the boolean-by-double overload, so
	    // true * "4" ends as l = 4 with type 4.
	    buffer = jsMul(bOpr1, JsDataOpt.getStringDoubleValue(sOpr2), buffer);
	}
	else {
	    // The infinity literals are matched by exact text; true keeps the sign, while false gives
	    // NaN because 0 times infinity is NaN.
	    if ("Infinity".equals(sOpr2) || "+Infinity".equals(sOpr2)) {
		buffer.d = bOpr1 ? Double.POSITIVE_INFINITY : Double.NaN;
	    }
	    else if ("-Infinity".equals(sOpr2)) {
		buffer.d = bOpr1 ? Double.NEGATIVE_INFINITY : Double.NaN;
	    }
	    else {
		buffer.d = Double.NaN;
	    }
	
	    // All non-numeric paths store into d, so type 7 is set once after the branches.
	    buffer.type = 7;
	}

	return buffer;
    }

    
    public static HalcType jsMul (boolean bOpr1, HalcType hpOpr2, HalcType buffer) throws HalcExcep{
	// Unpacks the second operand by the category PublicOpt.getTrueType reports: categories 2 to 4
	// are read from l and 5 to 7 from d, while other categories are converted, rejected or left
	// alone.
	switch (PublicOpt.getTrueType(hpOpr2)) {
	// Category 0 makes the product NaN without looking at the boolean.
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    // Any nonzero l is rewritten to 1 in the operand object itself, so the caller's HalcType
	    // keeps that change after the call; the case then shares the long path below.
	    if (hpOpr2.l != 0)
		hpOpr2.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(bOpr1, hpOpr2.l, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(bOpr1, hpOpr2.d, buffer);
	    break;
	// Other type values that getTrueType places in category 8 use l without the offset; either way
	// l is converted to a double before multiplying.
	case 8:
	    // date values of type 8 are shifted back by eight hours
	    if (hpOpr2.type == 8)
		buffer = jsMul(bOpr1, (double)(hpOpr2.l - 28800000L), buffer);
	    else
		buffer = jsMul(bOpr1, (double)hpOpr2.l, buffer);
	    break;
	case 9:
	    // A null payload is passed on as the empty string; otherwise the payload's toString text
	    // goes through the boolean-by-String overload.
	    if (hpOpr2.obj == null) {
		buffer = jsMul(bOpr1, "", buffer);
	    }
	    else {
		buffer = jsMul(bOpr1, hpOpr2.obj.toString(), buffer);
	    }
	    break;
	// Categories 10 and 11 are multiplied as the int 0, which gives l = 0 with type 4.
	case 10:
	case 11:
	    buffer = jsMul(bOpr1, 0, buffer);
	    break;
	// Categories 12 and 17 always throw HalcExcep, with codes 22 and 9, and never touch the
	// buffer.
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	// Category 13 is accepted only when the type field lies between 32 and 64 inclusive; any other
	// type throws code 23, and accepted values continue into the wrapped-object path.
	case 13:
	    if (hpOpr2.type < 32 || hpOpr2.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    // wrapped objects are multiplied by their default property
	    try {
		// The payload is cast to HalcWrap here; a failed cast, a failing property read or an
		// exception from the nested multiplication is caught as Exception and rethrown as
		// HalcExcep code 25, so the original cause is not carried along.
		buffer = jsMul(bOpr1, ((HalcWrap)hpOpr2.obj).getDeftProp(), buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	// Categories with no case, 15 among them, leave the buffer exactly as the caller passed it in.
	default:
	}
	    
	return buffer;
    }


    /*************************************************************************
     * There are 2 operands of type byte and their combination.
     *************************************************************************/
    
    public static HalcType jsMul (byte bOpr1, long lOpr2, HalcType buffer) throws HalcExcep{
	// The product is formed in long arithmetic and only then converted to double for the range
	// test.
	double result = (double)(bOpr1 * lOpr2);

	// The upper bound here is Integer.MAX_VALUE + 1, so 2 * 1073741824 = 2147483648 still gives a
	// type 4 long, while the lower bound is Integer.MIN_VALUE inclusive.
	if (result == (long)result && result >= Integer.MIN_VALUE && result <= ((double)Integer.MAX_VALUE + 1)) {
	    buffer.l = (long)result;
	    buffer.type = 4;
	}
	else {
	    buffer.d = result;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (byte bOpr1, boolean bOpr2, HalcType buffer) throws HalcExcep{
	// Boolean handling lives in the boolean-first overloads, so the operands are swapped.
	return jsMul(bOpr2, bOpr1, buffer);
    }
	


    public static HalcType jsMul (byte bOpr1, byte bOpr2, HalcType buffer) throws HalcExcep{
	// Byte operands lie in -128 to 127, so the product lies between -16256 and 16384 and always
	// fits as a type 4 long without a range test.
	buffer.l = bOpr1 * bOpr2;
	buffer.type = 4;

	return buffer;
    }

    
    public static HalcType jsMul (byte bOpr1, int iOpr2, HalcType buffer) throws HalcExcep{
	// Widening the byte reuses the int-by-int kernel and its range rules.
	return jsMul((int)bOpr1, iOpr2, buffer);
    }


    public static HalcType jsMul (byte bOpr1, double dOpr2, HalcType buffer) throws HalcExcep{
	// The byte is widened and multiplied as a double, e.g. 3 * 2.5 = 7.5 fails the whole-number
	// test and stays in d with type 7, while 4 * 2.5 = 10.0 becomes l = 10.
	double result = bOpr1 * dOpr2;

	// Both int bounds are inclusive here, as in the other double-based kernels.
	if (result == (long)result && result >= Integer.MIN_VALUE && result <= Integer.MAX_VALUE) {
	    buffer.l = (long)result;
	    buffer.type = 4;
	}
	else {
	    buffer.d = result;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (byte bOpr1, String sOpr2, HalcType buffer) throws HalcExcep{
	// A null string counts as the int 0 through the byte-by-int overload and numeric text is
	// parsed to a double; any text isNumberString rejects gives NaN, since this overload has no
	// separate check for the infinity literals.
	if (JsDataOpt.isNullString(sOpr2)) {
	    return jsMul(bOpr1, 0, buffer);
	}
	else if (JsDataOpt.isNumberString(sOpr2)) {
	    return jsMul(bOpr1, JsDataOpt.getStringDoubleValue(sOpr2), buffer);
	}
	else {
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (byte bOpr1, HalcType hpOpr2, HalcType buffer) throws HalcExcep{
	// Same category dispatch as the boolean version, each branch forwarding the extracted value to
	// the matching byte-first overload.
	switch (PublicOpt.getTrueType(hpOpr2)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    // As in the other dispatchers, a nonzero l is overwritten with 1 in the operand object.
	    if (hpOpr2.l != 0)
		hpOpr2.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(bOpr1, hpOpr2.l, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(bOpr1, hpOpr2.d, buffer);
	    break;
	case 8:
	    // The offset is subtracted in long arithmetic before the double conversion.
	    if (hpOpr2.type == 8)
		buffer = jsMul(bOpr1, (double)(hpOpr2.l - 28800000L), buffer);
	    else
		buffer = jsMul(bOpr1, (double)hpOpr2.l, buffer);
	    break;
	case 9:
	    if (hpOpr2.obj == null) {
		buffer = jsMul(bOpr1, "", buffer);
	    }
	    else {
		buffer = jsMul(bOpr1, hpOpr2.obj.toString(), buffer);
	    }
	    break;
	case 10:
	case 11:
	    // The literal 0 is an int, so this goes through the byte-by-int overload into the
	    // int-by-int kernel.
	    buffer = jsMul(bOpr1, 0, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr2.type < 32 || hpOpr2.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		// Java picks the target overload from getDeftProp's declared return type at compile time.
		buffer = jsMul(bOpr1, ((HalcWrap)hpOpr2.obj).getDeftProp(), buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }


    /*************************************************************************
     * There are 2 operands of type int and their combination.
     *************************************************************************/
    
    public static HalcType jsMul (int iOpr1, int iOpr2, HalcType buffer) throws HalcExcep{
	// One operand is cast to double before multiplying, so the product is computed in floating
	// point rather than int arithmetic.
	double result = (double)iOpr1 * iOpr2;
	
	// Both bounds are exclusive here, so a product equal to Integer.MAX_VALUE or
	// Integer.MIN_VALUE, e.g. 2147483647 * 1, is stored in d with type 7, and 65536 * 32768 =
	// 2147483648 likewise goes to d.
	if (result < Integer.MAX_VALUE && result > Integer.MIN_VALUE && result == (long)result) {
	    buffer.l = (long)result;
	    buffer.type = 4;
	}
	else {
	    buffer.d = result;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (int iOpr1, boolean bOpr2, HalcType buffer) throws HalcExcep{
	// Swapped so the boolean-first overload applies the 0 or 1 rule.
	return jsMul(bOpr2, iOpr1, buffer);
    }


    public static HalcType jsMul (int iOpr1, byte bOpr2, HalcType buffer) throws HalcExcep{
	// Delegates to the byte-by-int overload, which widens the byte and lands in the int-by-int
	// kernel.
	return jsMul(bOpr2, iOpr1, buffer);
    }
	

    public static HalcType jsMul (int iOpr1, long lOpr2, HalcType buffer) throws HalcExcep{
	// Here the multiplication happens in long arithmetic before the double conversion, and both
	// int bounds are inclusive.
	double result = (double)(iOpr1 * lOpr2);

	if (result == (long)result && result >= Integer.MIN_VALUE && result <= Integer.MAX_VALUE) {
	    buffer.l = (long)result;
	    buffer.type = 4;
	}
	else {
	    buffer.d = result;
	    buffer.type = 7;
	}
	
	return buffer;
    }


    public static HalcType jsMul (int iOpr1, double dOpr2, HalcType buffer) throws HalcExcep{
	// Mixed int-by-double pairs from several overloads end here, e.g. 3 * 0.5 = 1.5 stays a double
	// with type 7.
	double result = iOpr1 * dOpr2;

	if (result == (long)result && result >= Integer.MIN_VALUE && result <= Integer.MAX_VALUE) {
	    buffer.l = (long)result;
	    buffer.type = 4;
	}
	else {
	    buffer.d = result;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (int iOpr1, String sOpr2, HalcType buffer) throws HalcExcep{
	// A null string counts as 0 through the int-by-int kernel, giving l = 0 with type 4; numeric
	// text goes to the int-by-double overload.
	if (JsDataOpt.isNullString(sOpr2)) {
	    return jsMul(iOpr1, 0, buffer);
	}
	else if (JsDataOpt.isNumberString(sOpr2)) {
	    return jsMul(iOpr1, JsDataOpt.getStringDoubleValue(sOpr2), buffer);
	}
	else {
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (int iOpr1, HalcType hpOpr2, HalcType buffer) throws HalcExcep{
	// Forwards each category to the int-first overload that matches the extracted value.
	switch (PublicOpt.getTrueType(hpOpr2)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr2.l != 0)
		hpOpr2.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(iOpr1, hpOpr2.l, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(iOpr1, hpOpr2.d, buffer);
	    break;
	case 8:
	    if (hpOpr2.type == 8)
		buffer = jsMul(iOpr1, (double)(hpOpr2.l - 28800000L), buffer);
	    else
		buffer = jsMul(iOpr1, (double)hpOpr2.l, buffer);
	    break;
	case 9:
	    if (hpOpr2.obj == null) {
		buffer = jsMul(iOpr1, "", buffer);
	    }
	    else {
		buffer = jsMul(iOpr1, hpOpr2.obj.toString(), buffer);
	    }
	    break;
	case 10:
	case 11:
	    // The int literal 0 selects the int-by-int kernel.
	    buffer = jsMul(iOpr1, 0, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr2.type < 32 || hpOpr2.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(iOpr1, ((HalcWrap)hpOpr2.obj).getDeftProp(), buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    
    /*************************************************************************
     * There are 2 operands of type long and their combination.
     *************************************************************************/
    
    public static HalcType jsMul (long lOpr1, long lOpr2, HalcType buffer) throws HalcExcep{
	// Formed in long arithmetic, e.g. 3 * 4 = 12 gives l = 12 with type 4, while 100000 * 100000 =
	// 1.0E10 goes to d with type 7.
	double result = (double)(lOpr1 * lOpr2);

	if (result == (long)result && result >= Integer.MIN_VALUE && result <= Integer.MAX_VALUE) {
	    buffer.l = (long)result;
	    buffer.type = 4;
	}
	else {
	    buffer.d = result;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (long lOpr1, boolean bOpr2, HalcType buffer) throws HalcExcep{
	// Swapped so the boolean-first overload decides between the long and 0.
	return jsMul(bOpr2, lOpr1, buffer);
    }
	

    public static HalcType jsMul (long lOpr1, String sOpr2, HalcType buffer) throws HalcExcep{
	// A null string reaches the long-by-int overload with 0, which swaps into the int-by-long
	// overload; numeric text goes to the long-by-double overload.
	if (JsDataOpt.isNullString(sOpr2)) {
	    return jsMul(lOpr1, 0, buffer);
	}
	else if (JsDataOpt.isNumberString(sOpr2)) { 
	    return jsMul(lOpr1, JsDataOpt.getStringDoubleValue(sOpr2), buffer);
	}
	else {
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (long lOpr1, byte bOpr2, HalcType buffer) throws HalcExcep{
	// Swapped into the byte-by-long overload, whose upper bound is one above Integer.MAX_VALUE.
	return jsMul(bOpr2, lOpr1, buffer);
    }


    public static HalcType jsMul (long lOpr1, double dOpr2, HalcType buffer) throws HalcExcep{
	// Long times double is evaluated in double arithmetic, then narrowed to type 4 only when whole
	// and within the int range.
	double result = lOpr1 * dOpr2;

	if (result == (long)result && result >= Integer.MIN_VALUE && result <= Integer.MAX_VALUE) {
	    buffer.l = (long)result;
	    buffer.type = 4;
	}
	else {
	    buffer.d = result;
	    buffer.type = 7;
	}
	
	return buffer;
    }


    public static HalcType jsMul (long lOpr1, int iOpr2, HalcType buffer) throws HalcExcep{
	// Swapped into the int-by-long overload.
	return jsMul(iOpr2, lOpr1, buffer);
    }
    
    
    public static HalcType jsMul (long lOpr1, HalcType hpOpr2, HalcType buffer) throws HalcExcep{
	// Dispatches on the second operand's category and forwards the value to the long-first
	// overloads.
	switch (PublicOpt.getTrueType(hpOpr2)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr2.l != 0)
		hpOpr2.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(lOpr1, hpOpr2.l, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(lOpr1, hpOpr2.d, buffer);
	    break;
	case 8:
	    if (hpOpr2.type == 8)
		buffer = jsMul(lOpr1, (double)(hpOpr2.l - 28800000L), buffer);
	    else
		buffer = jsMul(lOpr1, (double)hpOpr2.l, buffer);
	    break;
	case 9:
	    if (hpOpr2.obj == null) {
		buffer = jsMul(lOpr1, "", buffer);
	    }
	    else {
		buffer = jsMul(lOpr1, hpOpr2.obj.toString(), buffer);
	    }
	    break;
	case 10:
	case 11:
	    // 0L keeps this on the long-by-long kernel, where most dispatchers pass an int 0.
	    buffer = jsMul(lOpr1, 0L, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr2.type < 32 || hpOpr2.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(lOpr1, ((HalcWrap)hpOpr2.obj).getDeftProp(), buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    
    /*************************************************************************
     * There are 2 operands of type String and their combination.
     *************************************************************************/
    
    public static HalcType jsMul (String sOpr1, long lOpr2, HalcType buffer) throws HalcExcep{
	// Operand order does not change a product, so the String-first overloads with a primitive
	// partner swap and reuse the matching String-second overload.
	return  jsMul(lOpr2, sOpr1, buffer);
    }

    
    public static HalcType jsMul (String sOpr1, boolean bOpr2, HalcType buffer) throws HalcExcep{
	return jsMul(bOpr2, sOpr1, buffer);
    }
	

    public static HalcType jsMul (String sOpr1, byte bOpr2, HalcType buffer) throws HalcExcep{
	return jsMul(bOpr2, sOpr1, buffer);
    }


    public static HalcType jsMul (String sOpr1, int iOpr2, HalcType buffer) throws HalcExcep{
	return jsMul(iOpr2, sOpr1, buffer);
    }


    public static HalcType jsMul (String sOpr1, double dOpr2, HalcType buffer) throws HalcExcep{
	return jsMul(dOpr2, sOpr1, buffer);
    }
	
    
    public static HalcType jsMul (String sOpr1, String sOpr2, HalcType buffer) throws HalcExcep{
	// Only the first string is classified here, and its value is paired with the still-unparsed
	// second string, so "3" * "4" becomes 3.0 * "4" and finally 3.0 * 4.0, giving l = 12 with type
	// 4.
	if (JsDataOpt.isNullString(sOpr1)) {
	    return jsMul(0, sOpr2, buffer);
	}
	else if ("Infinity".equals(sOpr1) || "+Infinity".equals(sOpr1)) {
	    return jsMul(Double.POSITIVE_INFINITY, sOpr2, buffer);
	}
	else if ("-Infinity".equals(sOpr1)) {
	    return jsMul(Double.NEGATIVE_INFINITY, sOpr2, buffer);
	}
	else if (JsDataOpt.isNumberString(sOpr1)) {
	    return jsMul(JsDataOpt.getStringDoubleValue(sOpr1), sOpr2, buffer);
	}
	else {
	    // Non-numeric first text gives NaN without examining the second operand.
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (String sOpr1, HalcType hpOpr2, HalcType buffer) throws HalcExcep{
	// Unlike the other dispatchers, extracted numeric values are turned back into text with
	// String.valueOf and multiplied through the String-by-String overload, so both sides go
	// through the same string parsing.
	switch (PublicOpt.getTrueType(hpOpr2)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr2.l != 0)
		hpOpr2.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(sOpr1, String.valueOf(hpOpr2.l), buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    // String.valueOf writes a double infinity as "Infinity" or "-Infinity", texts that the
	    // string overloads test for directly.
	    buffer = jsMul(sOpr1, String.valueOf(hpOpr2.d), buffer);
	    break;
	// The date offset is subtracted before the value is converted to text.
	case 8:
	    if (hpOpr2.type == 8)
		buffer = jsMul(sOpr1, String.valueOf(hpOpr2.l - 28800000L), buffer);
	    else
		buffer = jsMul(sOpr1, String.valueOf(hpOpr2.l), buffer);
	    break;
	case 9:
	    if (hpOpr2.obj == null) {
		buffer = jsMul(sOpr1, "", buffer);
	    }
	    else {
		buffer = jsMul(sOpr1, hpOpr2.obj.toString(), buffer);
	    }
	    break;
	case 10:
	case 11:
	    // The int 0 selects the String-by-int overload, which swaps into the int-by-String
	    // overload.
	    buffer = jsMul(sOpr1, 0, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr2.type < 32 || hpOpr2.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(sOpr1, ((HalcWrap)hpOpr2.obj).getDeftProp(), buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    /*************************************************************************
     * There are 2 operands of type double and their combination.
     *************************************************************************/
    
    public static HalcType jsMul (double dOpr1, double dOpr2, HalcType buffer) throws HalcExcep{
	// Most other overloads end in this kernel, e.g. 2.5 * 4.0 = 10.0 is whole and in range, so it
	// becomes l = 10 with type 4.
	double result = dOpr1 * dOpr2;

	// NaN never equals its long cast and an infinity cast to long comes back as a finite value, so
	// both always take the double branch; a negative zero such as -1.0 * 0.0 compares equal to 0
	// and is stored as the long 0.
	if (result == (long)result && result >= Integer.MIN_VALUE && result <= Integer.MAX_VALUE) {
	    buffer.l = (long)result;
	    buffer.type = 4;
	}
	else {
	    buffer.d = result;
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (double dOpr1, String sOpr2, HalcType buffer) throws HalcExcep{
	// Here numeric text is tested first and the null-string test comes last, after the infinity
	// literals.
	if (JsDataOpt.isNumberString(sOpr2)) {
	    return jsMul(dOpr1, JsDataOpt.getStringDoubleValue(sOpr2), buffer);
	}
	else {
	    // Infinity literals are multiplied in IEEE arithmetic, so 0 * "Infinity" gives NaN and -2
	    // * "Infinity" gives -Infinity, both as type 7.
	    if (sOpr2.equals("Infinity") || sOpr2.equals("+Infinity")) {
		buffer.d = dOpr1 * Double.POSITIVE_INFINITY;
	    }
	    else if (sOpr2.equals("-Infinity")) {
		buffer.d = dOpr1 * Double.NEGATIVE_INFINITY;
	    }
	    else if (JsDataOpt.isNullString(sOpr2)) {
		// A null string becomes 0 through the double-by-int overload, which returns early so the
		// type 7 below is skipped.
		return jsMul(dOpr1, 0, buffer);
	    }
	    else {
		buffer.d = Double.NaN;
	    }
		
	    buffer.type = 7;
	}
	
	return buffer;
    }

    
    public static HalcType jsMul (double dOpr1, long lOpr2, HalcType buffer) throws HalcExcep{
	// Swapped into the long-by-double overload.
	return jsMul(lOpr2, dOpr1, buffer);
    }

    
    public static HalcType jsMul (double dOpr1, boolean bOpr2, HalcType buffer) throws HalcExcep{
	return jsMul(bOpr2, dOpr1, buffer);
    }

    
    public static HalcType jsMul (double dOpr1, byte bOpr2, HalcType buffer) throws HalcExcep{
	return jsMul(bOpr2, dOpr1, buffer);
    }


    public static HalcType jsMul (double dOpr1, int iOpr2, HalcType buffer) throws HalcExcep{
	return jsMul(iOpr2, dOpr1, buffer);
    }
    
    
    public static HalcType jsMul (double dOpr1, HalcType hpOpr2, HalcType buffer) throws HalcExcep{
	// Forwards each category to the double-first overloads; categories 1 to 4 reach
	// double-by-long, which swaps into long-by-double.
	switch (PublicOpt.getTrueType(hpOpr2)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr2.l != 0)
		hpOpr2.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(dOpr1, hpOpr2.l, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(dOpr1, hpOpr2.d, buffer);
	    break;
	case 8:
	    if (hpOpr2.type == 8)
		buffer = jsMul(dOpr1, (double)(hpOpr2.l - 28800000L), buffer);
	    else
		buffer = jsMul(dOpr1, (double)hpOpr2.l, buffer);
	    break;
	case 9:
	    if (hpOpr2.obj == null) {
		buffer = jsMul(dOpr1, "", buffer);
	    }
	    else {
		buffer = jsMul(dOpr1, hpOpr2.obj.toString(), buffer);
	    }
	    break;
	case 10:
	case 11:
	    // The int 0 routes through double-by-int into int-by-double, where 0 times an infinite
	    // double gives NaN.
	    buffer = jsMul(dOpr1, 0, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr2.type < 32 || hpOpr2.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(dOpr1, ((HalcWrap)hpOpr2.obj).getDeftProp(), buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    
    /*************************************************************************
     * There are 2 operands of type HalcType and their combination.
     *************************************************************************/
    
    public static HalcType jsMul (HalcType hpOpr1, boolean bOpr2, HalcType buffer) throws HalcExcep{
	// Mirrors the HalcType-second dispatchers with the HalcType as the first operand, forwarding
	// the extracted value and the boolean to the matching overload.
	switch (PublicOpt.getTrueType(hpOpr1)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    // This too rewrites a nonzero l to 1 in the caller's operand object.
	    if (hpOpr1.l != 0l)
		hpOpr1.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(hpOpr1.l, bOpr2, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(hpOpr1.d, bOpr2, buffer);
	    break;
	case 8:
	    if (hpOpr1.type == 8)
		buffer = jsMul((double)(hpOpr1.l - 28800000L), bOpr2, buffer);
	    else
		buffer = jsMul((double)hpOpr1.l, bOpr2, buffer);
	    break;
	case 9:
	    if (hpOpr1.obj == null) {
		buffer = jsMul("", bOpr2, buffer);
	    }
	    else {
		buffer = jsMul(hpOpr1.obj.toString(), bOpr2, buffer);
	    }
	    break;
	case 10:
	case 11:
	    // Int 0 goes to the int-by-boolean overload, which swaps into boolean-by-int.
	    buffer = jsMul(0, bOpr2, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr1.type < 32 || hpOpr1.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		// Any Exception here, including one from the nested multiplication, is reported as code
		// 25.
		buffer = jsMul(((HalcWrap)hpOpr1.obj).getDeftProp(), bOpr2, buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    
    public static HalcType jsMul (HalcType hpOpr1, byte bOpr2, HalcType buffer) throws HalcExcep{
	// Same dispatch with a byte second operand; the extracted long or double meets the byte
	// through the long-by-byte or double-by-byte overloads.
	switch (PublicOpt.getTrueType(hpOpr1)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr1.l != 0l)
		hpOpr1.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(hpOpr1.l, bOpr2, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(hpOpr1.d, bOpr2, buffer);
	    break;
	case 8:
	    if (hpOpr1.type == 8)
		buffer = jsMul((double)(hpOpr1.l - 28800000L), bOpr2, buffer);
	    else
		buffer = jsMul((double)hpOpr1.l, bOpr2, buffer);
	    break;
	case 9:
	    if (hpOpr1.obj == null) {
		buffer = jsMul("", bOpr2, buffer);
	    }
	    else {
		buffer = jsMul(hpOpr1.obj.toString(), bOpr2, buffer);
	    }
	    break;
	case 10:
	case 11:
	    buffer = jsMul(0, bOpr2, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr1.type < 32 || hpOpr1.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(((HalcWrap)hpOpr1.obj).getDeftProp(), bOpr2, buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    
    public static HalcType jsMul (HalcType hpOpr1, int iOpr2, HalcType buffer) throws HalcExcep{
	// Same dispatch with an int second operand, forwarding to the long-by-int, double-by-int and
	// related overloads.
	switch (PublicOpt.getTrueType(hpOpr1)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr1.l != 0l)
		hpOpr1.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(hpOpr1.l, iOpr2, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(hpOpr1.d, iOpr2, buffer);
	    break;
	case 8:
	    if (hpOpr1.type == 8)
		buffer = jsMul((double)(hpOpr1.l - 28800000L), iOpr2, buffer);
	    else
		buffer = jsMul((double)hpOpr1.l, iOpr2, buffer);
	    break;
	case 9:
	    if (hpOpr1.obj == null) {
		buffer = jsMul("", iOpr2, buffer);
	    }
	    else {
		buffer = jsMul(hpOpr1.obj.toString(), iOpr2, buffer);
	    }
	    break;
	case 10:
	case 11:
	    // 0 times an int lands in the int-by-int kernel, so the result is l = 0 with type 4.
	    buffer = jsMul(0, iOpr2, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr1.type < 32 || hpOpr1.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(((HalcWrap)hpOpr1.obj).getDeftProp(), iOpr2, buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    
    public static HalcType jsMul (HalcType hpOpr1, long lOpr2, HalcType buffer) throws HalcExcep{
	// Same dispatch with a long second operand.
	switch (PublicOpt.getTrueType(hpOpr1)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr1.l != 0l)
		hpOpr1.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(hpOpr1.l, lOpr2, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(hpOpr1.d, lOpr2, buffer);
	    break;
	case 8:
	    if (hpOpr1.type == 8)
		buffer = jsMul((double)(hpOpr1.l - 28800000L), lOpr2, buffer);
	    else
		buffer = jsMul((double)hpOpr1.l, lOpr2, buffer);
	    break;
	case 9:
	    if (hpOpr1.obj == null) {
		buffer = jsMul("", lOpr2, buffer);
	    }
	    else {
		buffer = jsMul(hpOpr1.obj.toString(), lOpr2, buffer);
	    }
	    break;
	case 10:
	case 11:
	    // Int 0 with a long reaches the int-by-long overload.
	    buffer = jsMul(0, lOpr2, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr1.type < 32 || hpOpr1.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(((HalcWrap)hpOpr1.obj).getDeftProp(), lOpr2, buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    
    public static HalcType jsMul (HalcType hpOpr1, double dOpr2, HalcType buffer) throws HalcExcep{
	// Same dispatch with a double second operand; long values meet it in long-by-double.
	switch (PublicOpt.getTrueType(hpOpr1)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr1.l != 0l)
		hpOpr1.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(hpOpr1.l, dOpr2, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(hpOpr1.d, dOpr2, buffer);
	    break;
	case 8:
	    if (hpOpr1.type == 8)
		buffer = jsMul((double)(hpOpr1.l - 28800000L), dOpr2, buffer);
	    else
		buffer = jsMul((double)hpOpr1.l, dOpr2, buffer);
	    break;
	case 9:
	    if (hpOpr1.obj == null) {
		buffer = jsMul("", dOpr2, buffer);
	    }
	    else {
		buffer = jsMul(hpOpr1.obj.toString(), dOpr2, buffer);
	    }
	    break;
	case 10:
	case 11:
	    // Int 0 with a double reaches int-by-double, where 0 * Infinity gives NaN of type 7.
	    buffer = jsMul(0, dOpr2, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr1.type < 32 || hpOpr1.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(((HalcWrap)hpOpr1.obj).getDeftProp(), dOpr2, buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }


    
    public static HalcType jsMul (HalcType hpOpr1, String sOpr2, HalcType buffer) throws HalcExcep{
	// With a String second operand, the extracted value is paired with the unparsed text, which
	// the value-by-String overloads parse later.
	switch (PublicOpt.getTrueType(hpOpr1)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr1.l != 0l)
		hpOpr1.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(hpOpr1.l, sOpr2, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(hpOpr1.d, sOpr2, buffer);
	    break;
	case 8:
	    if (hpOpr1.type == 8)
		buffer = jsMul((double)(hpOpr1.l - 28800000L), sOpr2, buffer);
	    else
		buffer = jsMul((double)hpOpr1.l, sOpr2, buffer);
	    break;
	case 9:
	    // A null payload becomes the empty string, so both operands reach the String-by-String
	    // overload as text.
	    if (hpOpr1.obj == null) {
		buffer = jsMul("", sOpr2, buffer);
	    }
	    else {
		buffer = jsMul(hpOpr1.obj.toString(), sOpr2, buffer);
	    }
	    break;
	case 10:
	case 11:
	    buffer = jsMul(0, sOpr2, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr1.type < 32 || hpOpr1.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		buffer = jsMul(((HalcWrap)hpOpr1.obj).getDeftProp(), sOpr2, buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }

    
    public static HalcType jsMul (HalcType hpOpr1, HalcType hpOpr2, HalcType buffer) throws HalcExcep{
	// Unpacks only the first operand and hands its value to an overload that still takes the
	// second operand as a HalcType, so that operand is unpacked by its own switch in the next
	// call.
	switch (PublicOpt.getTrueType(hpOpr1)) {
	case 0:
	    buffer.d = Double.NaN;
	    buffer.type = 7;
	    break;
	case 1:
	    if (hpOpr1.l != 0l)
		hpOpr1.l = 1l;
	    // falls through
	case 2:
	case 3:
	case 4:
	    buffer = jsMul(hpOpr1.l, hpOpr2, buffer);
	    break;
	case 5:
	case 6:
	case 7:
	    buffer = jsMul(hpOpr1.d, hpOpr2, buffer);
	    break;
	case 8:
	    if (hpOpr1.type == 8)
		buffer = jsMul((double)(hpOpr1.l - 28800000L), hpOpr2, buffer);
	    else
		buffer = jsMul((double)hpOpr1.l, hpOpr2, buffer);
	    break;
	case 9:
	    if (hpOpr1.obj == null) {
		buffer = jsMul("", hpOpr2, buffer);
	    }
	    else {
		buffer = jsMul(hpOpr1.obj.toString(), hpOpr2, buffer);
	    }
	    break;
	case 10:
	case 11:
	    // 0L selects the long-by-HalcType dispatcher.
	    buffer = jsMul(0L, hpOpr2, buffer);
	    break;
	case 12:
	    throw new HalcExcep (22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
	case 13:
	    if (hpOpr1.type < 32 || hpOpr1.type > 64)
		throw new HalcExcep (23, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
	    // falls through
	case 14:
	case 16:
	case 32:
	    try {
		// The default property is multiplied by the untouched second operand, so that operand's
		// own category can still raise codes 22, 23, 9 or 25, and this catch reports any such
		// Exception as code 25.
		buffer = jsMul(((HalcWrap)hpOpr1.obj).getDeftProp(), hpOpr2, buffer);
	    }
	    catch (Exception e) {
		throw new HalcExcep (25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
	    }
	    break;
	case 17:
	    throw new HalcExcep (9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
	default:
	}
	    
	return buffer;
    }


}
