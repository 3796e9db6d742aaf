/*
 * Computes a strict "not identical" test for the script runtime over every pairing of boolean,
 * byte, int, long, double, String and HalcType operands. The answer goes into the caller's
 * returnVal instead of a new object: l becomes 1 when the operands differ and 0 when they match,
 * and type is set to 1. Primitives of different kinds, such as a boolean against a number or a
 * number against a String, give 1 with no conversion, while numeric pairs compare by value after
 * Java widening. HalcType operands are classified by their type field and by
 * PublicOpt.getTrueType, then their l, d or obj payload is unwrapped and passed to the overload
 * for that Java type. Overloads whose left side is a String or a HalcType swap the operands and
 * delegate.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsNonidentity
{
	/**
	 * Two booleans are identical only when they are equal. returnVal is overwritten, so a caller
	 * that reuses one HalcType for several results must read l before the next call.
	 */
	public static HalcType jsNonidentity(boolean opLhs, boolean val, HalcType returnVal) throws
	HalcExcep
	{
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		// type 1 is written on each path that returns, so callers read the answer from l as a 0/1
		// flag.
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(boolean opLhs, byte val, HalcType returnVal) throws
	HalcExcep
	{
		// A boolean is never identical to a number and no conversion happens, so true against 1
		// still gives l = 1; the int, long and double versions below act the same way.
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(boolean opLhs, int val, HalcType returnVal) throws HalcExcep
	{

		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(boolean opLhs, long val, HalcType returnVal) throws
	HalcExcep
	{
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(boolean opLhs, double val, HalcType returnVal) throws
	HalcExcep
	{
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(boolean opLhs, String val, HalcType returnVal) throws
	HalcExcep
	{
		// A boolean against a String gives 1 without looking at the text, so false against "false"
		// gives l = 1.
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(boolean opLhs, HalcType val, HalcType returnVal) throws
	HalcExcep
	{
		// A type field in 32..63 is never identical to a primitive boolean. l is set here, and
		// type is set after the if/else.
		if (val.type >= 32 && val.type < 64)
		{
			returnVal.l = 1;
		} else
		{
			// Other values are grouped by the code getTrueType returns, and each group unwraps the
			// matching payload field and calls the overload for that Java type.
			switch (PublicOpt.getTrueType(val))
			{
			case 0:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 1:

				boolean tmp_bool;
				// Any nonzero l counts as true, so l = 2 compared with true gives l = 0.
				if (val.l == 0)
					tmp_bool = false;
				else
					tmp_bool = true;
				return jsNonidentity(opLhs, tmp_bool, returnVal);
			case 2:
			case 3:
			case 4:
				// Codes 2 to 4 keep their value in l and pass it as a long, which reaches the
				// boolean/long overload and so gives 1.
				return jsNonidentity(opLhs, val.l, returnVal);
			case 5:
			case 6:
			case 7:
				// Codes 5 to 7 keep their value in d.
				return jsNonidentity(opLhs, val.d, returnVal);


			case 8:
				// 28800000 is subtracted only when the raw type field is exactly 8; other values
				// grouped under code 8 compare their raw l.
				if (val.type == 8)
				{
					// date values are compared without their eight-hour offset
					return jsNonidentity(opLhs, val.l
										 - 28800000L, returnVal);
				} else
				{
					return jsNonidentity(opLhs, val.l, returnVal);
				}
			case 9:
				// Code 9 compares the text of obj through the String overload; a null obj throws
				// NullPointerException here.
				return jsNonidentity(opLhs, val.obj.toString(), returnVal);
			case 10:
			case 11:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;

			case 12:
				// Codes 12 and 17 give no result and raise HalcExcep with codes 22 and 9. The last
				// argument names the resource class for the message.
				throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
									"runtime.resource.JSRuntmErrRes");
			case 17:
				throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
									"runtime.resource.JSRuntmErrRes");
			case 13:
				// A code-13 value whose raw type is outside 32..64 gives 1 at once; otherwise it
				// falls through to the wrapper handling below.
				if ((val.type < 32)
					|| (val.type > 64))
				{
					returnVal.l = 1;
					returnVal.type = 1;
					return returnVal;
				}
				// fall through
			case 14:
			case 16:
			case 32:
				// obj is cast to HalcWrap and its default property is compared in its place. Any
				// exception, including a failed cast, is swallowed and control drops into default,
				// which gives l = 1.
				try
				{
					return jsNonidentity(opLhs, ((HalcWrap) val.obj).getDeftProp(),
									 returnVal);
				} catch (Exception ex)
				{
				}
				// fall through
			default:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			}
		}
		// Reached only from the 32..63 branch above, which set l but not type.
		returnVal.type = 1;
		return returnVal;
	}

	// -------------------- byte --------------------
	public static HalcType jsNonidentity(byte opLhs, boolean val, HalcType returnVal) throws
	HalcExcep
	{
		// A byte is never identical to a boolean, whatever the values.
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(byte opLhs, byte val, HalcType returnVal) throws
	HalcExcep
	{
		// Byte pairs compare by value, so 7 against 7 gives l = 0.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(byte opLhs, int val, HalcType returnVal) throws HalcExcep
	{
		// The byte is widened before comparing, so (byte)-1 against int -1 gives l = 0.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(byte opLhs, long val, HalcType returnVal) throws
	HalcExcep
	{
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(byte opLhs, double val, HalcType returnVal) throws
	HalcExcep
	{
		// The byte is widened to double, so 3 against 3.0 gives l = 0. Comparing against NaN
		// always gives 1, because NaN != NaN is true.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(byte opLhs, String val, HalcType returnVal) throws
	HalcExcep
	{
		// A number never matches a String, so 5 against "5" gives l = 1; the int, long and double
		// versions act the same way.
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(byte opLhs, HalcType val, HalcType returnVal) throws
	HalcExcep
	{
		// The dispatch follows the boolean version, except that code 1 gives 1 at once, because a
		// stored boolean never matches a byte.
		if (val.type >= 32 && val.type < 64)
		{
			returnVal.l = 1;
		} else
		{
			switch (PublicOpt.getTrueType(val))
			{
			case 0:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 1:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 2:
			case 3:
			case 4:
				return jsNonidentity(opLhs, val.l, returnVal);
			case 5:
			case 6:
			case 7:
				return jsNonidentity(opLhs, val.d, returnVal);


			case 8:
				if (val.type == 8)
				{
					// The byte is compared with the adjusted long through the byte/long overload.
					return jsNonidentity(opLhs, val.l
										 - 28800000L, returnVal);
				} else
				{
					return jsNonidentity(opLhs, val.l, returnVal);
				}
			case 9:
				return jsNonidentity(opLhs, val.obj.toString(), returnVal);
			case 10:
			case 11:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;

			case 12:
				throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
									"runtime.resource.JSRuntmErrRes");
			case 17:
				throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
									"runtime.resource.JSRuntmErrRes");
			case 13:
				if ((val.type < 32)
					|| (val.type > 64))
				{
					returnVal.l = 1;
					returnVal.type = 1;
					return returnVal;
				}
				// fall through
			case 14:
			case 16:
			case 32:
				try
				{
					// As in the boolean version, a failed cast or lookup ends in default with l =
					// 1.
					return jsNonidentity(opLhs, ((HalcWrap) val.obj).getDeftProp(),
									 returnVal);
				} catch (Exception ex)
				{
				}
				// fall through
			default:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			}
		}
		returnVal.type = 1;
		return returnVal;
	}

	// -------------------- int --------------------
	public static HalcType jsNonidentity(int opLhs, boolean val, HalcType returnVal) throws
	HalcExcep
	{
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(int opLhs, byte val, HalcType returnVal) throws
	HalcExcep
	{
		// The byte widens to int, so values of equal magnitude and sign match.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(int opLhs, int val, HalcType returnVal) throws HalcExcep
	{
		// Plain int comparison gives 0 only for equal values.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(int opLhs, long val, HalcType returnVal) throws HalcExcep
	{
		// The int widens to long, so int 5 against long 5 gives l = 0.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(int opLhs, double val, HalcType returnVal) throws
	HalcExcep
	{
		// The int converts to double without loss, so 2 against 2.0 gives 0 and 2 against 2.5
		// gives 1.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(int opLhs, String val, HalcType returnVal) throws
	HalcExcep
	{
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(int opLhs, HalcType val, HalcType returnVal) throws
	HalcExcep
	{
		// Same classification as the byte version, with results coming from the int overloads.
		if (val.type >= 32 && val.type < 64)
		{
			returnVal.l = 1;
		} else
		{
			switch (PublicOpt.getTrueType(val))
			{
			case 0:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 1:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 2:
			case 3:
			case 4:
				return jsNonidentity(opLhs, val.l, returnVal);
			case 5:
			case 6:
			case 7:
				return jsNonidentity(opLhs, val.d, returnVal);


			case 8:
				if (val.type == 8)
				{
					return jsNonidentity(opLhs, val.l
										 - 28800000L, returnVal);
				} else
				{
					return jsNonidentity(opLhs, val.l, returnVal);
				}
			case 9:
				return jsNonidentity(opLhs, val.obj.toString(), returnVal);
			case 10:
			case 11:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;

			case 12:
				throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
									"runtime.resource.JSRuntmErrRes");
			case 17:
				throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
									"runtime.resource.JSRuntmErrRes");
			case 13:
				if ((val.type < 32)
					|| (val.type > 64))
				{
					returnVal.l = 1;
					returnVal.type = 1;
					return returnVal;
				}
				// fall through
			case 14:
			case 16:
			case 32:
				try
				{
					return jsNonidentity(opLhs, ((HalcWrap) val.obj).getDeftProp(),
									 returnVal);
				} catch (Exception ex)
				{
				}
				// fall through
			default:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			}
		}
		returnVal.type = 1;
		return returnVal;
	}
	// -------------------- long --------------------

	public static HalcType jsNonidentity(long opLhs, boolean val, HalcType returnVal) throws
	HalcExcep
	{
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(long opLhs, byte val, HalcType returnVal) throws
	HalcExcep
	{
		// The byte widens to long before comparing.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(long opLhs, int val, HalcType returnVal) throws HalcExcep
	{
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(long opLhs, long val, HalcType returnVal) throws HalcExcep
	{
		// Two longs compare exactly, with no loss of precision.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(long opLhs, double val, HalcType returnVal) throws
	HalcExcep
	{
		// The long converts to double before comparing and can lose precision: 9007199254740993L
		// against 9007199254740992.0 gives l = 0.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(long opLhs, String val, HalcType returnVal) throws
	HalcExcep
	{
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(long opLhs, HalcType val, HalcType returnVal) throws
	HalcExcep
	{

		// Same classification as the int version; codes 2 to 4 reach the exact long/long
		// comparison.
		if (val.type >= 32 && val.type < 64)
		{
			returnVal.l = 1;
		} else
		{

			switch (PublicOpt.getTrueType(val))
			{
			case 0:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 1:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 2:
			case 3:
			case 4:
				return jsNonidentity(opLhs, val.l, returnVal);
			case 5:
			case 6:
			case 7:
				return jsNonidentity(opLhs, val.d, returnVal);


			case 8:
				if (val.type == 8)
				{
					// After the subtraction, the result is compared exactly with opLhs in long
					// arithmetic.
					return jsNonidentity(opLhs, val.l
										 - 28800000L, returnVal);
				} else
				{
					return jsNonidentity(opLhs, val.l, returnVal);
				}
			case 9:
				return jsNonidentity(opLhs, val.obj.toString(), returnVal);
			case 10:
			case 11:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;

			case 12:
				throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
									"runtime.resource.JSRuntmErrRes");
			case 17:
				throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
									"runtime.resource.JSRuntmErrRes");
			case 13:
				if ((val.type < 32)
					|| (val.type > 64))
				{
					returnVal.l = 1;
					returnVal.type = 1;
					return returnVal;
				}
				// fall through
			case 14:
			case 16:
			case 32:
				try
				{
					return jsNonidentity(opLhs, ((HalcWrap) val.obj).getDeftProp(),
									 returnVal);
				} catch (Exception ex)
				{
				}
				// fall through
			default:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			}
		}
		returnVal.type = 1;
		return returnVal;
	}
	// -------------------------double---------------

	public static HalcType jsNonidentity(double opLhs, boolean val,
											 HalcType returnVal) throws HalcExcep
	{
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(double opLhs, byte val,
											 HalcType returnVal) throws HalcExcep
	{
		// The byte widens to double exactly, so the result depends only on the values and on NaN.
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(double opLhs, int val,
											 HalcType returnVal) throws HalcExcep
	{
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(double opLhs, long val,
											 HalcType returnVal) throws HalcExcep
	{
		if (opLhs != val)
			returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(double opLhs, double val,
											 HalcType returnVal) throws HalcExcep
	{
           // A NaN on either side gives 1, so NaN against NaN reports the operands as not
           // identical.
           if (opLhs != val)
            returnVal.l = 1;
		else
			returnVal.l = 0;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(double opLhs, String val,
											 HalcType returnVal) throws HalcExcep
	{
		returnVal.l = 1;
		returnVal.type = 1;
		return returnVal;
	}
	public static HalcType jsNonidentity(double opLhs, HalcType val,
											 HalcType returnVal) throws HalcExcep
	{

		// Same classification as the long version; codes 5 to 7 reach the double/double
		// comparison, where NaN always gives 1.
		if (val.type >= 32 && val.type < 64)
		{
			returnVal.l = 1;
		} else
		{

			switch (PublicOpt.getTrueType(val))
			{
			case 0:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 1:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 2:
			case 3:
			case 4:
				return jsNonidentity(opLhs, val.l, returnVal);
			case 5:
			case 6:
			case 7:
				return jsNonidentity(opLhs, val.d, returnVal);


			case 8:
				if (val.type == 8)
				{
					return jsNonidentity(opLhs, val.l
										 - 28800000L, returnVal);
				} else
				{
					return jsNonidentity(opLhs, val.l, returnVal);
				}
			case 9:
				return jsNonidentity(opLhs, val.obj.toString(), returnVal);
			case 10:
			case 11:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;

			case 12:
				throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
									"runtime.resource.JSRuntmErrRes");
			case 17:
				throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
									"runtime.resource.JSRuntmErrRes");
			case 13:
				if ((val.type < 32)
					|| (val.type > 64))
				{
					returnVal.l = 1;
					returnVal.type = 1;
					return returnVal;
				}
				// fall through
			case 14:
			case 16:
			case 32:
				try
				{
					return jsNonidentity(opLhs, ((HalcWrap) val.obj).getDeftProp(),
									 returnVal);
				} catch (Exception ex)
				{
				}
				// fall through
			default:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			}
		}
		returnVal.type = 1;
		return returnVal;
	}
	// ----------------string
	public static HalcType jsNonidentity(String opLhs, boolean val,
											 HalcType returnVal) throws HalcExcep
	{
		// Swapped into the boolean/String overload, which gives 1; the other primitive swaps below
		// likewise reach overloads that give 1.
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(String opLhs, byte val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(String opLhs, int val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(String opLhs, long val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(String opLhs, double val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(String opLhs, String val,
											 HalcType returnVal) throws HalcExcep
	{
                // compareTo returns 0 exactly when both strings hold the same characters, so "a"
                // against "a" gives 0 and "a" against "A" gives 1. A null opLhs throws
                // NullPointerException.
                if (opLhs.compareTo(val) == 0) {
                     returnVal.l = 0;
                }
                else
                     returnVal.l = 1;

		returnVal.type = 1;
		return returnVal;
	}

	public static HalcType jsNonidentity(String opLhs, HalcType val,
											 HalcType returnVal) throws HalcExcep
	{
		// getTrueType is called before the 32..63 check here, so it runs even for values whose
		// answer is already fixed.
		byte tmpType = PublicOpt.getTrueType(val);
		if (val.type >= 32 && val.type < 64)
		{
			returnVal.l = 1;
		} else
		{
			switch (tmpType)
			{
			case 0:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 1:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			case 2:
			case 3:
			case 4:
				// Codes 2 to 4 reach the String/long overload, which swaps back and gives 1, so
				// "5" never matches a stored 5.
				return jsNonidentity(opLhs, val.l, returnVal);
			case 5:
			case 6:
			case 7:
				return jsNonidentity(opLhs, val.d, returnVal);

			case 8:
				if (val.type == 8)
				{
					return jsNonidentity(opLhs, val.l
										 - 28800000L, returnVal);
				}

				return jsNonidentity(opLhs, val.l, returnVal);
			case 9:
				// Only code 9 compares text, through the String/String overload, so two strings
				// match only when their text is the same.
				return jsNonidentity(opLhs, val.obj.toString(), returnVal);
			case 10:
			case 11:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;

			case 12:
				throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
									"runtime.resource.JSRuntmErrRes");
			case 17:
				throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
									"runtime.resource.JSRuntmErrRes");
			case 13:
				if ((val.type < 32)
					|| (val.type > 64))
				{
					returnVal.l = 1;
					returnVal.type = 1;
					return returnVal;
				}
				// fall through

			case 14:
			case 16:
			case 32:
				try
				{
					// The default property is compared against the string; a failed cast or lookup
					// drops to default and gives 1.
					return jsNonidentity(opLhs, ((HalcWrap) val.obj).getDeftProp(),
									 returnVal);
				} catch (Exception ex)
				{
				}
				// fall through
			default:
				returnVal.l = 1;
				returnVal.type = 1;
				return returnVal;
			}

		}
		returnVal.type = 1;
		return returnVal;
	}
	//---------------------------------------------------

	public static HalcType jsNonidentity(HalcType opLhs, boolean val,
											 HalcType returnVal) throws HalcExcep
	{
		// The operands are swapped so that the primitive/HalcType overloads do the classification.
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(HalcType opLhs, byte val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(HalcType opLhs, int val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(HalcType opLhs, long val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);
	}
	public static HalcType jsNonidentity(HalcType opLhs, double val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);

	}
	public static HalcType jsNonidentity(HalcType opLhs, String val,
											 HalcType returnVal) throws HalcExcep
	{
		return jsNonidentity(val, opLhs, returnVal);
	}

	public static HalcType jsNonidentity(HalcType opLhs, HalcType val,
											 HalcType returnVal) throws HalcExcep
	{
		byte nTrueValType;
		// If the type fields differ and either is 32 or above, the result is 1 without looking
		// further; for example, types 33 and 2 give l = 1.
		if (opLhs.type != val.type
			&& (opLhs.type >= 32
				|| val.type >= 32))
		{
			returnVal.l = 1;
		} else
		{
			// Values with both types in 32..63 reach here only with equal type fields, because of
			// the check above.
			if (opLhs.type >= 32
				&& opLhs.type < 64
				&& val.type >= 32
				&& val.type < 64)
			{
				// both operands are objects: compare references
				if (opLhs.obj == val.obj)
				{
					returnVal.l = 0;
				} else
				{
					returnVal.l = 1;
				}
			} else
			{
				// The right side's code is computed once for the cases that need it, and dispatch
				// is on the left operand's code.
				nTrueValType = PublicOpt.getTrueType(val);
				switch (PublicOpt.getTrueType(opLhs))
				{
				case 0:
					// A code-0 left side matches only a right side whose raw type field is 0.
					if (val.type != 0)
					{
						returnVal.l = 1;
						break;
					}
					returnVal.l = 0;
					break;
				case 10:
				case 11:
					// Codes 10 and 11 count as identical to each other, so a 10 against an 11
					// gives l = 0.
					if (nTrueValType != 11
						&& nTrueValType != 10)
					{
						returnVal.l = 1;
					} else
					{
						returnVal.l = 0;
					}
					break;
				case 1:
					// A boolean matches only a right side of raw type 1 or 65, compared by truth:
					// l = 1 against l = 5 gives 0, and l = 0 against l = 3 gives 1.
					if ((val.type == 1
						 || val.type == 65))
					{
						if ((opLhs.l == 0 && val.l == 0)
							|| (opLhs.l != 0 && val.l != 0))
						{
							returnVal.l = 0;
						} else
						{
							returnVal.l = 1;
						}
					} else
					{
						returnVal.l = 1;
					}
					break;
				case 2:
				case 3:
				case 4:
					// A numeric left side goes to the long/HalcType or double/HalcType overload,
					// which then classifies the right side.
					return jsNonidentity(opLhs.l, val, returnVal);
				case 5:
				case 6:
				case 7:
					return jsNonidentity(opLhs.d, val, returnVal);

				case 8:
					if (opLhs.type == 8)
					{

						returnVal.l = 1;
						returnVal.type = 1;
						return returnVal;
					}
					return jsNonidentity(opLhs.l, val, returnVal);

				case 9:
					// The left side's text goes through the String/HalcType overload, so it
					// matches only a right side of code 9 with the same text.
					return jsNonidentity(opLhs.obj.toString(), val, returnVal);
				case 13:
					if ((opLhs.type < 32)
						|| (opLhs.type > 64))
					{
						returnVal.l = 1;
						returnVal.type = 1;
						return returnVal;
					}
					// fall through

				case 14:
				case 32:
					try
					{
						// The left side's default property replaces it. On any exception, control
						// falls into the code 16 handling below.
						return jsNonidentity( ((HalcWrap) opLhs.obj).getDeftProp(),
										   val, returnVal);
					} catch (Exception ex)
					{
					}
					// fall through
				case 16:
					// A right side of raw type 16 matches only if it holds the same obj reference.
					// Otherwise the left side is turned into a string by JsDataOpt.toString and
					// compared as a String, and any exception there gives l = 1.
					if (val.type == 16)
					{
						if (opLhs.obj == val.obj)
						{
							returnVal.l = 0;
						} else
						{
							returnVal.l = 1;
						}
					} else
					{
						try
						{
							return jsNonidentity(JsDataOpt.toString(opLhs), val,
											 returnVal);
						} catch (Exception ex)
						{
							returnVal.l = 1;
						}
					}
					break;
				case 12:
					// Left-side codes 12 and 17 raise the same errors as in the primitive
					// overloads.
					throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'",
										"runtime.resource.JSRuntmErrRes");
				case 17:
					throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'",
										"runtime.resource.JSRuntmErrRes");
				default:
				}
			}
		}
		// Cases that break instead of returning set l above and get their type here.
		returnVal.type = 1;
		return returnVal;
	}
}
