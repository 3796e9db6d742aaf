/*
 * Implements greater-or-equal with the same operand pairings and conversions as the greater-than
 * comparison. Booleans become -1 or 0 and strings are parsed with PublicOpt.getStringDouble.
 * HalcType values are classified by PublicOpt.getTrueType and compared through the
 * addtionMoreEqual helpers or the String-HalcType overload, which pick the l, d or obj field by
 * type code. Results go into the caller's result object with type 1 and l set to -1 or 0. In the
 * helpers, an operand of type 11 instead makes the result type 11, and other codes are unwrapped
 * with PublicOpt.getDeft, raising HalcExcep 438 when that returns type 32. Because equality now
 * counts, cases such as two type-0 values give true.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsMoreEqual {
	
	//moreequal(BOOLBOOL)
	public static HalcType moreequal(boolean left, boolean right, HalcType result)
			throws HalcExcep {
		// True and false map to -1 and 0, so moreequal(false, true) is 0 >= -1 and returns -1.
		return moreequal(left ? -1 : 0, right ? -1 : 0, result);
	}

	//moreequal(BOOLINT)
	public static HalcType moreequal(boolean left, int right, HalcType result)
			throws HalcExcep {
		return moreequal(left ? -1 : 0, right, result);
	}

	//moreequal(INTBOOL)
	public static HalcType moreequal(int left, boolean right, HalcType result)
			throws HalcExcep {
		return moreequal(left, right ? -1 : 0, result);
	}

	//moreequal(BOOLLONG)
	public static HalcType moreequal(boolean left, long right, HalcType result)
			throws HalcExcep {
		// The long literals keep the long overload, so right keeps its full long range.
		return moreequal(left ? -1L : 0L, right, result);
	}

	//moreequal(LONGBOOL)
	public static HalcType moreequal(long left, boolean right, HalcType result)
			throws HalcExcep {
		return moreequal(left, right ? -1L : 0L, result);
	}

	//moreequal(BOOLDOUBLE)
	public static HalcType moreequal(boolean left, double right, HalcType result)
			throws HalcExcep {
		// True compares as -1.0, so moreequal(true, -1.0) is -1.0 >= -1.0 and gives -1.
		return moreequal(left ? -1.0 : 0.0, right, result);
	}

	//moreequal(DOUBLEBOOL)
	public static HalcType moreequal(double left, boolean right, HalcType result)
			throws HalcExcep {
		return moreequal(left, right ? -1.0 : 0.0, result);
	}

	//moreequal(BOOLSTRING)
	public static HalcType moreequal(boolean left, String right, HalcType result)
			throws HalcExcep {
		try {
			// An unparsable right string yields 0 (false) instead of an exception, as in every
			// overload whose string is on the right.
			return moreequal(left ? -1.0 : 0.0, PublicOpt.getStringDouble(right), result);
		} catch (Exception e) {
			result.type = 1;
			result.l = 0L;
			return result;
		}
	}

	//moreequal(STRINGBOOL)
	public static HalcType moreequal(String left, boolean right, HalcType result)
			throws HalcExcep {
		try {
			// An unparsable left string yields -1 (true), so text that is not a number counts as
			// at least any number; every String-first overload follows this rule.
			double dTemp = PublicOpt.getStringDouble(left);
			return moreequal(dTemp, right ? -1.0 : 0.0, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1;
			return result;
		}
	}

	//moreequal(STRINGINT)
	public static HalcType moreequal(String left,int right, HalcType result)
			throws HalcExcep {
		try {
			// Example: "7" against 7 parses to 7.0, and 7.0 >= 7 gives -1.
			double dTemp = PublicOpt.getStringDouble(left);
			return moreequal(dTemp, right, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1;
			return result;
		}
	}

	//moreequal(INTSTRING)
	public static HalcType moreequal(int left,String right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(right);
			return moreequal(left,dTemp, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = 0;
			return result;
		}
	}
	
	//moreequal(STRINGLONG)
	public static HalcType moreequal(String left,long right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(left);
			return moreequal(dTemp, right, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1;
			return result;
		}
	}

	//moreequal(LONGSTRING)
	public static HalcType moreequal(long left,String right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(right);
			return moreequal(left,dTemp, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = 0;
			return result;
		}
	}

	//moreequal(STRINGDOUBLE)
	public static HalcType moreequal(String left,double right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(left);
			return moreequal(dTemp, right, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1;
			return result;
		}
	}

	//moreequal(DOUBLESTRING)
	public static HalcType moreequal(double left,String right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(right);
			return moreequal(left,dTemp, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = 0;
			return result;
		}
	}

	//moreequal(INTINT)
	public static HalcType moreequal(int left, int right, HalcType result)
			throws HalcExcep {
		// Boolean result: True is -1, False is 0
		result.type = 1;
		// Written as the negation of <, which for integers is the same as >=, so equal values give
		// -1.
		result.l = left < right ? 0 : -1;
		return result;
	}

	//moreequal(LONGLONG)
	public static HalcType moreequal(long left, long right, HalcType result)
			throws HalcExcep {
		result.type = 1;
		result.l = left < right ? 0 : -1;
		return result;
	}

	//moreequal(DOUBLEDOUBLE)
	public static HalcType moreequal(double left, double right, HalcType result)
			throws HalcExcep {
		result.type = 1;
		// Uses >= directly, so a NaN on either side gives 0, whereas the negated < form used for
		// integers would give -1 for NaN.
		result.l = left >= right ? -1 : 0;
		return result;
	}

	//moreequal(VARIENTBOOL)
	public static HalcType moreequal(HalcType left, boolean right, HalcType result)
			throws HalcExcep {
		// The boolean is encoded as -1/0 and then widened to double by the helper.
		int iTemp = 0;
		if (right == true)
			iTemp = -1;
		return addtionMoreEqual(left, iTemp, result);
	}

	//moreequal(VARIENTINT)
	public static HalcType moreequal(HalcType left, int right, HalcType result)
			throws HalcExcep {
		return addtionMoreEqual(left, right, result);
	}

	//moreequal(VARIENTLONG)
	public static HalcType moreequal(HalcType left, long right, HalcType result)
			throws HalcExcep {
		// Widening long to double rounds magnitudes above 2^53, so two distinct large values can
		// compare as equal.
		return addtionMoreEqual(left, right, result);
	}

	//moreequal(VARIENTFLOAT)
	public static HalcType moreequal(HalcType left, float right, HalcType result)
			throws HalcExcep {
		return addtionMoreEqual(left, right, result);
	}

	//moreequal(VARIENTDOUBLE)
	public static HalcType moreequal(HalcType left, double right, HalcType result)
			throws HalcExcep {
		return addtionMoreEqual(left, right, result);
	}

	//moreequal(VARIENTSTRING)
	public static HalcType moreequal(HalcType left, String right, HalcType result)
			throws HalcExcep {
		// Asks right <= left through the less-or-equal routine with the operands swapped.
		return VbsLessEqual.lessequal(right, left, result);
	}

	//moreequal(BOOLVARIENT)
	public static HalcType moreequal(boolean left, HalcType right, HalcType result)
			throws HalcExcep {
		int iTemp = 0;
		if (left == true)
			iTemp = -1;

		return addtionMoreEqual(iTemp, right, result);
	}

	//moreequal(INTVARIENT)
	public static HalcType moreequal(int left, HalcType right, HalcType result)
			throws HalcExcep {
		return addtionMoreEqual(left, right, result);
	}

	//moreequal(LONGVARIENT)
	public static HalcType moreequal(long left, HalcType right, HalcType result)
			throws HalcExcep {
		return addtionMoreEqual(left, right, result);
	}

	//moreequal(FLOATVARIENT)
	public static HalcType moreequal(float left, HalcType right, HalcType result)
			throws HalcExcep {
		return addtionMoreEqual(left, right, result);
	}

	//moreequal(DOUBLEVARIENT)
	public static HalcType moreequal(double left, HalcType right, HalcType result)
			throws HalcExcep {
		return addtionMoreEqual(left, right, result);
	}
	
	/******************************************************************************/
	private static HalcType addtionMoreEqual(double left, HalcType right,
			HalcType result) throws HalcExcep
	{
		// Uses the same field selection by type code as the greater-than helper: 0 compares as
		// 0.0, 1 as -1 or 0, 2-4 read l, 5-7 read d, 8 goes through DataOpt.getVBDate and 9 parses
		// obj. type is preset to 1 so each branch only fills l.
		result.type = 1;
		byte bType = PublicOpt.getTrueType(right);
		if (bType == 0)
		{
			// Example: left 0.0 against a type-0 value is 0.0 >= 0.0, which is true, so l becomes
			// -1.
			result.l = (left >= 0.0 ? -1 : 0);
			return result;
		}
		if (bType == 1)
		{
			result.l = (left >= (right.l != 0 ? -1 : 0) ? -1 : 0);
			return result;
		}
		if (bType < 5)
		{
			result.l = (left >= right.l ? -1 : 0);
			return result;
		}
		if (bType < 8)
		{
			result.l = (left >= right.d ? -1 : 0);
			return result;
		}
		if (bType == 8)
		{
			result.l = (left >= DataOpt.getVBDate(right.l) ? -1 : 0);
			return result;
		}
		if (bType == 9)
		{
			try {
				result.l = (left >= PublicOpt.getStringDouble(right.obj.toString()) ? -1 : 0);
			} catch (Exception e) {
				// A parse failure of the right-hand text gives 0, matching the primitive
				// overloads.
				result.l = 0;
			}

			return result;
		}
		if (bType == 11)
		{
			// Only type changes; l is left as it was.
			result.type = 11;

			return result;
		}

		// fall back to the default property of the object
		HalcType typeTemp=PublicOpt.getDeft(right);

		if (typeTemp.type != 32)
		{

			// Retries with the unwrapped value, which may be unwrapped again or end in the
			// exception.
			return addtionMoreEqual(left, typeTemp, result);
		}
		else
		{
			throw new HalcExcep(438, null, null);
		}
	}

	private static HalcType addtionMoreEqual(HalcType left, double right,
			HalcType result) throws HalcExcep
	{

		// Mirror helper with the HalcType on the left; a type-0 left asks 0.0 >= right, so a right
		// of -2.5 gives -1.
		result.type = 1;
		byte bType = PublicOpt.getTrueType(left);
		if (bType == 0)
		{
			result.l = (0.0 >= right ? -1 : 0);
			return result;
		}
		if (bType == 1)
		{
			result.l = ((left.l != 0 ? -1 : 0) >= right ? -1 : 0);
			return result;
		}
		if (bType < 5)
		{
			result.l = (left.l >= right ? -1 : 0);
			return result;
		}
		if (bType < 8)
		{
			result.l = (left.d >= right ? -1 : 0);
			return result;
		}
		if (bType == 8)
		{
			result.l = (DataOpt.getVBDate(left.l) >= right ? -1 : 0);
			return result;
		}
		if (bType == 9)
		{
			try {
				result.l = (PublicOpt.getStringDouble(left.obj.toString()) >= right ? -1 : 0);
			} catch (Exception e) {
				// Unparsable text on the left gives -1, the opposite of the right-hand case in the
				// other helper.
				result.l = -1;
			}

			return result;
		}
		if (bType == 11)
		{
			result.type = 11;

			return result;
		}

		HalcType typeTemp;

		typeTemp=PublicOpt.getDeft(left);

		if (typeTemp.type != 32)
		{
			return addtionMoreEqual(typeTemp, right, result);
		}
		else
		{
			throw new HalcExcep(438, null, null);
		}
	}
	
	//moreequal(STRINGVARIENT)
	public static HalcType moreequal(String left,HalcType right,HalcType result) throws HalcExcep
	{
		// The string stays text against types 0 and 9 and is parsed only against the numeric-like
		// types; each parse failure there gives -1.
		result.type = 1;

		HalcType typeTemp;

		byte bType = PublicOpt.getTrueType(right);
		if (bType == 0)
		{
			// compareTo("") returns the string's length, which is never negative, so this branch
			// always yields -1.
			result.l = (left.compareTo("") >= 0 ? -1 : 0);
			return result;
		}
		if (bType == 1)
		{
			int iTemp=(right.l!=0?-1:0);
			try {
				result.l = (PublicOpt.getStringDouble(left) >= iTemp ? -1 : 0);
			} catch (Exception e) {
				result.l = -1;
			}

			return result;
		}
		if (bType <= 4)
		{
			try {
				result.l = (PublicOpt.getStringDouble(left) >= right.l ? -1 : 0);
			} catch (Exception e) {
				result.l = -1;
			}

			return result;
		}
		if (bType < 8)
		{
			try {
				result.l = (PublicOpt.getStringDouble(left) >= right.d ? -1 : 0);
			} catch (Exception e) {
				result.l = -1;
			}

			return result;
		}
		if (bType == 8)
		{
			try {
				result.l = (PublicOpt.getStringDouble(left) >= DataOpt.getVBDate(right.l) ? -1 : 0);
			} catch (Exception e) {
				result.l = -1;
			}

			return result;
		}
		if (bType == 9)
		{
			String sTemp=null;
			// Case-sensitive code-unit order: "a" vs "a" gives -1, but "A" vs "a" gives 0 because
			// 65 < 97.
			result.l = (left.compareTo(PublicOpt.toString(right)) >= 0 ? -1 : 0);
			return result;
		}
		if (bType == 11)
		{
			result.type = 11;

			return result;
		}

		typeTemp = PublicOpt.getDeft(right);

		if (typeTemp.type != 32)
		{
			return moreequal(left, typeTemp, result);
		}
		else
		{
			throw new HalcExcep(438, null, null);
		}
	}
	
	/************************************************************************************************************************************/
	public static HalcType moreequal(HalcType left, HalcType right,
			HalcType result) throws HalcExcep
	{
		// Unlike the greater-than version, numeric left types are tested before text.
		byte bLeftType = PublicOpt.getTrueType(left);
		byte bRightType = PublicOpt.getTrueType(right);
		
		if (bLeftType < 8)
		{
			double dOpdouble1;
			
			if (bLeftType == 0)
			{
				if (bRightType == 9)
				{
					// A type-0 left against text compares as the empty string, so the result is
					// true only when the right text is empty.
					return moreequal("", right, result);
				}
				else if (bRightType == 0)
				{
					// Two type-0 values are equal, so greater-or-equal is true.
					result.type = 1;
					result.l = -1;
					return result;
				}

				dOpdouble1 = 0.0;
			}
			else if (bLeftType == 1)
			{
				// A nonzero l reads as -1.0, so a left with l = 5 compares as -1.0 and is not at
				// least a right of 0.
				dOpdouble1 = left.l != 0 ? -1.0 : 0.0;
			}
			else if (bLeftType < 5)
			{
				dOpdouble1 = (double) left.l;
			}
			else
			{
				dOpdouble1 = left.d;
			}

			return addtionMoreEqual(dOpdouble1, right, result);
		}
		else if (bLeftType == 8)
		{
			return addtionMoreEqual(DataOpt.getVBDate(left.l), right, result);
		}
		else if (bLeftType == 9)
		{
			String sLeftTemp=(String)left.obj;
			// Text against text or type 0 is compared as strings. Other right types first try a
			// numeric parse, so "3" against a type-5 value with d = 3.0 gives -1, and text that
			// fails to parse falls back to the string overload.
			if (bRightType == 9 || bRightType == 0)
				return moreequal(sLeftTemp, right, result);
			try {
				double dDoubleTemp = PublicOpt.getStringDouble(sLeftTemp);
				return moreequal(dDoubleTemp, right, result);
			} catch (Exception e) {
				return moreequal(sLeftTemp, right, result);
			}
		}
		else if (bLeftType == 11)
		{
			result.type = 11;
			return result;
		}

		//VARAINT
		HalcType typeLeftTemp = PublicOpt.getDeft(left);
		// Both sides are unwrapped before the check, and if either returns type 32 the comparison
		// ends with HalcExcep 438.
		HalcType typeRightTemp = PublicOpt.getDeft(right);

		if (typeRightTemp.type != 32
				&& typeLeftTemp.type != 32)
		{
			return moreequal(typeLeftTemp, typeRightTemp, result);
		}
		else
		{
			throw new HalcExcep(438, null, null);
		}
	}

	

	public static HalcType moreequal(String left,
			String right, HalcType result) //moreequal(STRINGSTRING)
	{
		result.type = 1;
		// Equal strings compare as 0, so identical text gives -1.
		result.l = (left.compareTo(right) >= 0 ? -1 : 0);
		return result;
	}
}
