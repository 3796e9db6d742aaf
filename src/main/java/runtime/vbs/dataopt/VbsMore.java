/*
 * Implements the greater-than comparison for many pairings of boolean, int, long, float, double,
 * String and HalcType operands, writing the answer into the caller-supplied result object and
 * returning that same object. Boolean operands become -1 or 0 and are then passed to the int, long
 * or double overloads, which do the actual comparison. Strings are parsed with
 * PublicOpt.getStringDouble, and when parsing fails the catch block sets the answer directly.
 * HalcType operands are classified by PublicOpt.getTrueType and routed through the two addtionMore
 * helpers or the String-HalcType overload, which choose the l, d or obj field by type code. In the
 * helpers, an operand of type 11 makes the result type 11, and other codes are unwrapped with
 * PublicOpt.getDeft and retried, with HalcExcep 438 raised when that returns type 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsMore {
	
	//more(BOOLBOOL)
	public static HalcType more(boolean left, boolean right, HalcType result)
			throws HalcExcep {
		// True maps to -1 and false to 0 before the int comparison, so more(true, false) becomes
		// -1 > 0 and returns 0: true never compares greater than false.
		return more(left ? -1 : 0, right ? -1 : 0, result);
	}

	//more(BOOLINT)
	public static HalcType more(boolean left, int right, HalcType result)
			throws HalcExcep {
		return more(left ? -1 : 0, right, result);
	}

	//more(INTBOOL)
	public static HalcType more(int left, boolean right, HalcType result)
			throws HalcExcep {
		return more(left, right ? -1 : 0, result);
	}

	//more(BOOLLONG)
	public static HalcType more(boolean left, long right, HalcType result)
			throws HalcExcep {
		// The long literals -1L and 0L select the long overload, so right keeps its full long
		// range.
		return more(left ? -1L : 0L, right, result);
	}

	//more(LONGBOOL)
	public static HalcType more(long left, boolean right, HalcType result)
			throws HalcExcep {
		return more(left, right ? -1L : 0L, result);
	}

	//more(BOOLDOUBLE)
	public static HalcType more(boolean left, double right, HalcType result)
			throws HalcExcep {
		// The double literals select the double overload; true compares as -1.0, so more(true,
		// -0.5) is -1.0 > -0.5 and gives 0.
		return more(left ? -1.0 : 0.0, right, result);
	}

	//more(DOUBLEBOOL)
	public static HalcType more(double left, boolean right, HalcType result)
			throws HalcExcep {
		return more(left, right ? -1.0 : 0.0, result);
	}

	//more(BOOLSTRING)
	public static HalcType more(boolean left, String right, HalcType result)
			throws HalcExcep {
		try {
			// If getStringDouble throws for the right string, the catch returns 0 (false), so a
			// boolean never exceeds an unparsable right-hand string.
			return more(left ? -1.0 : 0.0, PublicOpt.getStringDouble(right), result);
		} catch (Exception e) {
			result.type = 1;
			result.l = 0L;
			return result;
		}
	}

	//more(STRINGBOOL)
	public static HalcType more(String left, boolean right, HalcType result)
			throws HalcExcep {
		try {
			// A left string that getStringDouble rejects makes the result -1 (true), so unparsable
			// text on the left counts as greater; every String-first overload below follows the
			// same rule.
			double dTemp = PublicOpt.getStringDouble(left);
			return more(dTemp, right ? -1.0 : 0.0, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1;
			return result;
		}
	}

	//more(STRINGINT)
	public static HalcType more(String left,int right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(left);
			return more(dTemp, right, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1;
			return result;
		}
	}

	//more(INTSTRING)
	public static HalcType more(int left,String right, HalcType result)
			throws HalcExcep {
		try {
			// Mirror of the rule above: an unparsable right string yields 0 (false) rather than
			// propagating the exception.
			double dTemp = PublicOpt.getStringDouble(right);
			return more(left,dTemp, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = 0;
			return result;
		}
	}
	
	//more(STRINGLONG)
	public static HalcType more(String left,long right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(left);
			return more(dTemp, right, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1;
			return result;
		}
	}

	//more(LONGSTRING)
	public static HalcType more(long left,String right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(right);
			return more(left,dTemp, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = 0;
			return result;
		}
	}

	//more(STRINGDOUBLE)
	public static HalcType more(String left,double right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(left);
			return more(dTemp, right, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = -1;
			return result;
		}
	}

	//more(DOUBLESTRING)
	public static HalcType more(double left,String right, HalcType result)
			throws HalcExcep {
		try {
			double dTemp = PublicOpt.getStringDouble(right);
			return more(left,dTemp, result);
		} catch (Exception e) {
			result.type = 1;
			result.l = 0;
			return result;
		}
	}

	//more(INTINT)
	public static HalcType more(int left, int right, HalcType result)
			throws HalcExcep {
		// Boolean result: True is -1, False is 0
		result.type = 1;
		result.l = left > right ? -1 : 0;
		return result;
	}

	//more(LONGLONG)
	public static HalcType more(long left, long right, HalcType result)
			throws HalcExcep {
		result.type = 1;
		result.l = left > right ? -1 : 0;
		return result;
	}

	//more(DOUBLEDOUBLE)
	public static HalcType more(double left, double right, HalcType result)
			throws HalcExcep {
		result.type = 1;
		// Java's > is false whenever either side is NaN, so a NaN operand always yields 0.
		result.l = left > right ? -1 : 0;
		return result;
	}

	//more(VARIENTBOOL)
	public static HalcType more(HalcType left, boolean right, HalcType result)
			throws HalcExcep {
		// Uses the same -1/0 boolean encoding as the primitive overloads, and the int then widens
		// to double in addtionMore.
		int iTemp = 0;
		if (right == true)
			iTemp = -1;
		return addtionMore(left, iTemp, result);
	}

	//more(VARIENTINT)
	public static HalcType more(HalcType left, int right, HalcType result)
			throws HalcExcep {
		return addtionMore(left, right, result);
	}

	//more(VARIENTLONG)
	public static HalcType more(HalcType left, long right, HalcType result)
			throws HalcExcep {
		// The long widens to double, so magnitudes above 2^53 are rounded to the nearest double
		// before the comparison.
		return addtionMore(left, right, result);
	}

	//more(VARIENTFLOAT)
	public static HalcType more(HalcType left, float right, HalcType result)
			throws HalcExcep {
		return addtionMore(left, right, result);
	}

	//more(VARIENTDOUBLE)
	public static HalcType more(HalcType left, double right, HalcType result)
			throws HalcExcep {
		return addtionMore(left, right, result);
	}

	//more(VARIENTSTRING)
	public static HalcType more(HalcType left, String right, HalcType result)
			throws HalcExcep {
		// Reuses the less-than routine with the operands swapped, asking left > right as right <
		// left.
		return VbsLess.less(right, left, result);
	}

	//more(BOOLVARIENT)
	public static HalcType more(boolean left, HalcType right, HalcType result)
			throws HalcExcep {
		int iTemp = 0;
		if (left == true)
			iTemp = -1;

		return addtionMore(iTemp, right, result);
	}

	//more(INTVARIENT)
	public static HalcType more(int left, HalcType right, HalcType result)
			throws HalcExcep {
		return addtionMore(left, right, result);
	}

	//more(LONGVARIENT)
	public static HalcType more(long left, HalcType right, HalcType result)
			throws HalcExcep {
		return addtionMore(left, right, result);
	}

	//more(FLOATVARIENT)
	public static HalcType more(float left, HalcType right, HalcType result)
			throws HalcExcep {
		return addtionMore(left, right, result);
	}

	//more(DOUBLEVARIENT)
	public static HalcType more(double left, HalcType right, HalcType result)
			throws HalcExcep {
		return addtionMore(left, right, result);
	}
	
	/******************************************************************************/
	private static HalcType addtionMore(double left, HalcType right,
			HalcType result) throws HalcExcep
	{
		// The type code from getTrueType picks the field: type 0 compares as 0.0, type 1 as -1 or
		// 0 from l, types 2-4 read l, types 5-7 read d, type 8 converts l through
		// DataOpt.getVBDate, and type 9 parses obj as text. result.type is preset to 1 so each
		// branch only has to fill l.
		result.type = 1;
		byte bType = PublicOpt.getTrueType(right);
		if (bType == 0)
		{
			// Example: left 3.0 against a type-0 value is 3.0 > 0.0, so l becomes -1.
			result.l = (left > 0.0 ? -1 : 0);
			return result;
		}
		if (bType == 1)
		{
			// Any nonzero l counts as -1, so left 0.0 against l = 1 compares 0.0 > -1 and gives
			// -1.
			result.l = (left > (right.l != 0 ? -1 : 0) ? -1 : 0);
			return result;
		}
		if (bType < 5)
		{
			result.l = (left > right.l ? -1 : 0);
			return result;
		}
		if (bType < 8)
		{
			result.l = (left > right.d ? -1 : 0);
			return result;
		}
		if (bType == 8)
		{
			result.l = (left > DataOpt.getVBDate(right.l) ? -1 : 0);
			return result;
		}
		if (bType == 9)
		{
			try {
				// A parse failure gives 0, matching the primitive overloads where the unparsable
				// string is the right operand.
				result.l = (left > PublicOpt.getStringDouble(right.obj.toString()) ? -1 : 0);
			} catch (Exception e) {
				result.l = 0;
			}

			return result;
		}
		if (bType == 11)
		{
			// Only type changes here; result.l keeps whatever value it already held.
			result.type = 11;

			return result;
		}

		// fall back to the default property of the object
		HalcType typeTemp=PublicOpt.getDeft(right);

		if (typeTemp.type != 32)
		{

			// Retries with the value getDeft returned, which is dispatched again by its own type
			// code.
			return addtionMore(left, typeTemp, result);
		}
		else
		{
			throw new HalcExcep(438, null, null);
		}
	}

	private static HalcType addtionMore(HalcType left, double right,
			HalcType result) throws HalcExcep
	{
		// Mirror of the helper above with the HalcType on the left, so each branch places the
		// chosen field on the left of >; for example, a type-0 left asks 0.0 > right.
		result.type = 1;
		byte bType = PublicOpt.getTrueType(left);
		if (bType == 0)
		{
			result.l = (0.0 > right ? -1 : 0);
			return result;
		}
		if (bType == 1)
		{
			result.l = ((left.l != 0 ? -1 : 0) > right ? -1 : 0);
			return result;
		}
		if (bType < 5)
		{
			result.l = (left.l > right ? -1 : 0);
			return result;
		}
		if (bType < 8)
		{
			result.l = (left.d > right ? -1 : 0);
			return result;
		}
		if (bType == 8)
		{
			result.l = (DataOpt.getVBDate(left.l) > right ? -1 : 0);
			return result;
		}
		if (bType == 9)
		{
			try {
				result.l = (PublicOpt.getStringDouble(left.obj.toString()) > right ? -1 : 0);
			} catch (Exception e) {
				// Here the unparsable string is the left operand, so the fallback is -1 (true),
				// the opposite of the other helper.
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

			return addtionMore(typeTemp, right, result);
		}
		else
		{
			throw new HalcExcep(438, null, null);
		}
	}
	
	//more(STRINGVARIENT)
	public static HalcType more(String left,HalcType right,HalcType result) throws HalcExcep
	{
		// The string stays text against types 0 and 9 and is parsed only against the numeric-like
		// types; every parse failure there gives -1, keeping unparsable left text greater.
		result.type = 1;

		HalcType typeTemp;

		byte bType = PublicOpt.getTrueType(right);
		if (bType == 0)
		{
			// Any non-empty string is greater than a type-0 value: "a".compareTo("") is 1, giving
			// -1, while "" gives 0.
			result.l = (left.compareTo("") > 0 ? -1 : 0);
			return result;
		}
		if (bType == 1)
		{
			int iTemp=(right.l!=0?-1:0);
			try {
				result.l = (PublicOpt.getStringDouble(left) > iTemp ? -1 : 0);
			} catch (Exception e) {
				result.l = -1;
			}

			return result;
		}
		if (bType <= 4)
		{
			try {
				result.l = (PublicOpt.getStringDouble(left) > right.l ? -1 : 0);
			} catch (Exception e) {
				result.l = -1;
			}

			return result;
		}
		if (bType < 8)
		{
			try {
				result.l = (PublicOpt.getStringDouble(left) > right.d ? -1 : 0);
			} catch (Exception e) {
				result.l = -1;
			}

			return result;
		}
		if (bType == 8)
		{
			try {
				result.l = (PublicOpt.getStringDouble(left) > DataOpt.getVBDate(right.l) ? -1 : 0);
			} catch (Exception e) {
				result.l = -1;
			}

			return result;
		}
		if (bType == 9)
		{
			String sTemp=null;
			// compareTo orders by UTF-16 code units and is case-sensitive: "b" vs "a" gives -1,
			// but "B" vs "a" gives 0 because 66 < 97.
			result.l = (left.compareTo(PublicOpt.toString(right)) > 0 ? -1 : 0);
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
			// Calls this same public overload again so the unwrapped value goes through the full
			// type dispatch.
			return more(left, typeTemp, result);
		}
		else
		{
			throw new HalcExcep(438, null, null);
		}
	}
	
	/************************************************************************************************************************************/
	public static HalcType more(HalcType left, HalcType right,
			HalcType result) throws HalcExcep
	{
		// Both codes are read up front because the branch taken for the left side also depends on
		// the right side's type.
		byte bLeftType = PublicOpt.getTrueType(left);
		byte bRightType = PublicOpt.getTrueType(right);
		
		if (bLeftType == 9)
		{
			String sLeftTemp;
			// Text against text compares lexicographically; against other types, a left string
			// that parses is compared numerically, e.g. "10" against a type-2 value with l = 5
			// gives 10.0 > 5, so -1, while text that fails to parse falls back to the
			// String-HalcType overload.
			sLeftTemp=(String)left.obj;
			
			if (bRightType == 9)
			{
				return more(sLeftTemp, (String)right.obj, result);
			}
			else if (bRightType == 0)
				return more(sLeftTemp, right, result);
			else
			{
				try {
					double dDoubleTemp = PublicOpt.getStringDouble(sLeftTemp);
					return more(dDoubleTemp, right, result);
				} catch (Exception e) {
					return more(sLeftTemp, right, result);
				}
			}
		}
		else if (bLeftType < 8)
		{
			double dOpdouble1;
			
			if (bLeftType == 0)
			{
				if (bRightType == 9)
				{
					// A type-0 left against text is treated as the empty string, which is never
					// greater, because "".compareTo(x) is never positive.
					return more("", right, result);
				}
				else if (bRightType == 0)
				{
					// Two type-0 values are equal, so greater-than is false.
					result.type = 1;
					result.l = 0;
					return result;
				}

				dOpdouble1 = 0.0;
			}
			else if (bLeftType == 1)
			{
				// Converts the left side to a double with the same mapping the helpers use, then
				// lets addtionMore dispatch on the right side.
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

			return addtionMore(dOpdouble1, right, result);
		}
		else if (bLeftType == 8)
		{
			return addtionMore(DataOpt.getVBDate(left.l), right, result);
		}
		else if (bLeftType == 9)
		{
			String sLeftTemp1=(String)left.obj;
			
				
			try {
				double dDoubleTemp = PublicOpt.getStringDouble(sLeftTemp1);
				return more(dDoubleTemp, right, result);
			} catch (Exception e) {
				return more(sLeftTemp1, right, result);
			}
		}
		else if (bLeftType == 11)
		{
			result.type = 11;
			return result;
		}

		//VARAINT
		HalcType typeLeftTemp = PublicOpt.getDeft(left);
		// getDeft runs on both operands, and if either returns type 32 the comparison ends with
		// HalcExcep 438.
		HalcType typeRightTemp = PublicOpt.getDeft(right);

		if (typeLeftTemp.type != 32
				&& typeRightTemp.type != 32)
		{
			// Recursing through this overload dispatches both unwrapped values again by their new
			// type codes.
			return more(typeLeftTemp, typeRightTemp, result);
		}
		else
		{
			throw new HalcExcep(438, null, null);
		}
	}

	

	public static HalcType more(String left,
			String right, HalcType result) //more(STRINGSTRING)
	{
		result.type = 1;
		// Lexicographic, case-sensitive comparison, in which equal strings give 0.
		result.l = (left.compareTo(right) > 0 ? -1 : 0);
		return result;
	}
}
