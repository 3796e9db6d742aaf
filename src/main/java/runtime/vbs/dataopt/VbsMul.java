/*
 * Multiplies two script values held in HalcType records and writes the product and its type code
 * into a caller-supplied result, which is also returned. The main entry reads a table index for
 * the operand pair and maps each index to one of the private kernels. Before that call, booleans
 * become -1 or 0, dates go through DataOpt.getVBDate and strings through
 * VbsDataConvert.StringToDouble. Unmatched pairs retry with the operands' default values. The
 * overloads taking Java primitives or one HalcType reach the same kernels, so the kernels alone
 * decide how wide the result is and whether an infinite product throws error 6.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

public class VbsMul {
	
	/**
	 * These bounds, equal to Float.MAX_VALUE widened to double and its negation, are used by the
	 * single-precision kernels: a product past them is widened from type code 5 to code 7.
	 */
	static final double FMAX_VALUE = 3.4028234663852886E+38;
	static final double FMIN_VALUE = -3.4028234663852886E+38;
	static final double CURMAX_VALUE = 922337203685477.6;
	static final double CURMIN_VALUE = -922337203685477.6;

	/**
	 * 
	 * @param left left operand (left != null)
	 * @param right right operand (right != null)
	 * @param result operated result (result != null)
	 * @return result
	 * @throws HalcExcep
	 */
	public static HalcType mul(HalcType left, HalcType right, HalcType result) throws HalcExcep {
		// the table index selects the operation for the pair of operand types
		switch (Opttable.getTableIndex(left, right)) {
			// These indexes set a zero product at once without reading either operand's value. The
			// result is code 3 here, code 4 for 5 and 61, and code 5 with d for 6 and 76. The last
			// group gives code 7 with d.
			case 1:
			case 2:
			case 3:
			case 4:
			case 16:
			case 31:
			case 46:
				result.type = 3;
				result.l = 0;
				return result;

			case 5:
			case 61:
				result.type = 4;
				result.l = 0;
				return result;

			case 6:
			case 76:
				result.type = 5;
				result.d = (double)0;
				return result;

			case 7:
			case 8:
			case 9:
			case 10:
			case 91:
			case 106:
			case 121:
			case 136:
				result.type = 7;
				result.d = (double)0;
				return result;

			// These indexes, like 27, 42, 57, 72, 87, 102, 117, 132 and 147 below, give type code
			// 11 and write neither l nor d, so whatever result held there before is left in place.
			case 12:
			case 166:case 167:case 168:case 169:case 170:case 171:case 172:
			case 173:case 174:case 175:case 176:case 177:case 178:case 179:
			case 180:
				//error
				result.type = 11;
				return result;

			// From here the cases run in groups spaced 15 apart, and within a group the left
			// operand is read the same way. Here its l is a flag: nonzero becomes -1 and zero
			// becomes 0, so with a right l of 5 the product is -5 with code 3.
			case 17:
				return IntMulInt(((left.l != 0) ? (long)(-1) : 0),right.l,result);
			case 18:
				return IntMulInt(((left.l != 0) ? (long)(-1) : 0),right.l,result);
			case 19:
				return IntMulInt(((left.l != 0) ? (long)(-1) : 0),right.l,result);
			case 20:
				return LongMulLong(((left.l != 0) ? (long)(-1) : 0),right.l,result);
			case 21:
				return LongMulSingle(((left.l != 0) ? (long)(-1) : 0),right.d,result);
			case 22:
			case 23:
				return LongMulDouble(((left.l != 0) ? (long)(-1) : 0),right.d,result);
			case 24:
				// A right l read as a date is first turned into a double by DataOpt.getVBDate, so
				// it multiplies as a number through LongMulDouble and comes back as code 7.
				return LongMulDouble(((left.l != 0) ? (long)(-1) : 0),DataOpt.getVBDate(right.l),result);
			case 25:
				// LongMulString parses the text with VbsDataConvert.StringToDouble, so the product
				// is code 7 even when the text holds a whole number.
				return LongMulString(((left.l != 0) ? (long)(-1) : 0),(String)right.obj,result);
			case 27:
				result.type = 11;
				return result;

			case 32:
				return IntMulInt(left.l,(right.l != 0) ? (long)(-1) : 0,result);
			case 33:
				// Only this index uses ByteMulByte, so a product up to 255 keeps code 2 while a
				// larger one widens to code 3.
				return ByteMulByte(left.l, right.l, result);
			case 34:
				return IntMulInt(left.l,right.l,result);
			case 35:
				return LongMulLong(left.l,right.l,result);
			case 36:
				// LongMulSingle keeps code 5 while the product stays within the single-precision
				// bounds, so this pairing only widens when those bounds are passed.
				return LongMulSingle(left.l,right.d,result);
			case 37:
			case 38:
				return LongMulDouble(left.l,right.d,result);
			case 39:
				return LongMulDouble(left.l,DataOpt.getVBDate(right.l),result);
			case 40:
				return LongMulString(left.l, (String)right.obj, result);
			case 42:
				result.type = 11;
				return result;

			case 47:
				return IntMulInt(left.l, ((right.l != 0) ? (long)(-1) : 0), result);
			case 48:
				return IntMulInt(left.l, right.l, result);
			case 49:
				return IntMulInt(left.l, right.l, result);
			case 50:
				return LongMulLong(left.l, right.l, result);
			case 51:
				return LongMulSingle(left.l, right.d, result);
			case 52:
			case 53:
				return LongMulDouble(left.l, right.d, result);
			case 54:
				return LongMulDouble(left.l, DataOpt.getVBDate(right.l), result);
			case 55:
				return LongMulString(left.l, (String)right.obj, result);
			case 57:
				result.type = 11;
				return result;

			case 62:
				// This whole group, even the flag case, goes through LongMulLong, so small
				// products come back as code 4 rather than the code 3 that IntMulInt gives in
				// earlier groups.
				return LongMulLong(left.l, ((right.l != 0) ? (long)(-1) : 0), result);
			case 63:
				return LongMulLong(left.l, right.l, result);
			case 64:
				return LongMulLong(left.l, right.l, result);
			case 65:
				return LongMulLong(left.l, right.l, result);
			case 66:
				return LongMulSingle(left.l, right.d, result);
			case 67:
			case 68:
				return LongMulDouble(left.l, right.d, result);
			case 69:
				return LongMulDouble(left.l, DataOpt.getVBDate(right.l), result);
			case 70:
				return LongMulString(left.l, (String)right.obj, result);
			case 72:
				result.type = 11;
				return result;

			case 77:
				// From this group on, the left operand is read from d, from a date or from text.
				// The arguments are swapped so that the integer side fills the kernel's long
				// parameter, which leaves the product unchanged.
				return LongMulSingle(((right.l != 0) ? (long)(-1) : 0),left.d,result);
			case 78:
				return LongMulSingle(right.l,left.d,result);
			case 79:
				return LongMulSingle(right.l,left.d,result);
			case 80:
				return LongMulSingle(right.l,left.d,result);
			case 81:
				// Only this index uses SingleMulSingle; at 96 and 111 a d-by-d product goes to
				// DoubleMulDouble and always yields code 7.
				return SingleMulSingle(left.d,right.d,result);
			case 82:
			case 83:
				return DoubleMulDouble(left.d,right.d,result);
			case 84:
				return DoubleMulDouble(left.d,DataOpt.getVBDate(right.l),result);
			case 85:
				return DoubleMulString(left.d,(String)right.obj,result);
			case 87:
				result.type = 11;
				return result;

			case 92:
				return LongMulDouble(((right.l != 0) ? (long)(-1) : 0),left.d,result);
			case 93:
				return LongMulDouble(right.l,left.d,result);
			case 94:
				return LongMulDouble(right.l,left.d,result);
			case 95:
				return LongMulDouble(right.l,left.d,result);
			case 96:
				return DoubleMulDouble(left.d,right.d,result);
			case 97:
			case 98:
				return DoubleMulDouble(left.d,right.d,result);
			case 99:
				return DoubleMulDouble(left.d,DataOpt.getVBDate(right.l),result);
			case 100:
				return DoubleMulString(left.d, (String)right.obj, result);
			case 102:
				result.type = 11;
				return result;

			case 107:
				return LongMulDouble(((right.l != 0) ? (long)(-1) : 0),left.d,result);
			case 108:
				return LongMulDouble(right.l,left.d,result);
			case 109:
				return LongMulDouble(right.l,left.d,result);
			case 110:
				return LongMulDouble(right.l,left.d,result);
			case 111:
				return DoubleMulDouble(left.d,right.d,result);
			case 112:
			case 113:
				return DoubleMulDouble(left.d,right.d,result);
			case 114:
				return DoubleMulDouble(left.d,DataOpt.getVBDate(right.l),result);
			case 115:
				return DoubleMulString(left.d, (String)right.obj, result);
			case 117:
				result.type = 11;
				return result;

			case 122:
				// In this group left.l is converted with getVBDate, and at 129, where the right
				// side is also a date in l, both are converted before multiplying.
				return LongMulDouble(((right.l != 0) ? (long)(-1) : 0),DataOpt.getVBDate(left.l),result);
			case 123:
				return LongMulDouble(right.l,DataOpt.getVBDate(left.l),result);
			case 124:
				return LongMulDouble(right.l,DataOpt.getVBDate(left.l),result);
			case 125:
				return LongMulDouble(right.l,DataOpt.getVBDate(left.l),result);
			case 126:
			case 127:
			case 128:
				return DoubleMulDouble(right.d,DataOpt.getVBDate(left.l),result);
			case 129:
				return DoubleMulDouble(DataOpt.getVBDate(right.l),DataOpt.getVBDate(left.l),result);
			case 130:
				return DoubleMulString(DataOpt.getVBDate(left.l),(String)right.obj,result);
			case 132:
				result.type = 11;
				return result;

			case 137:
				// The text on the left is parsed only inside the kernel; at 145 both sides are
				// text, and the String overload parses each one.
				return LongMulString(((right.l != 0) ? (long)(-1) : 0),(String)left.obj,result);
			case 138:
				return LongMulString(right.l,(String)left.obj,result);
			case 139:
				return LongMulString(right.l,(String)left.obj,result);
			case 140:
				return LongMulString(right.l,(String)left.obj,result);
			case 141:
				return DoubleMulString(right.d,(String)left.obj,result);
			case 142:
				return DoubleMulString(right.d,(String)left.obj,result);
			case 143:
				return DoubleMulString(right.d,(String)left.obj,result);
			case 144:
				return DoubleMulString(DataOpt.getVBDate(right.l),(String)left.obj,result);
			case 145:
				return mul((String)left.obj,(String)right.obj,result);
			case 147:
				result.type = 11;
				return result;

			// Any index not listed replaces both operands with PublicOpt.getDeft values and runs
			// the whole dispatch again; if either default has type code 32, error 438 is thrown
			// instead.
			default:

				// retry with the operands' default values
				HalcType left_deft = PublicOpt.getDeft(left);
				HalcType right_deft = PublicOpt.getDeft(right);
				if(left_deft.type == 32 || right_deft.type == 32) {
					throw new HalcExcep(438, null, null);
				}

				return mul(left_deft, right_deft, result);
		}
	}

	/**
	 * Each boolean becomes -1 or 0 and the int overload runs IntMulInt, so true * true gives 1
	 * with code 3.
	 */
	public static HalcType mul(boolean op1, boolean op2, HalcType result) throws HalcExcep {
		return mul(((op1) ? -1 : 0), ((op2) ? -1 : 0), result);
	}

	public static HalcType mul(boolean op1, int op2, HalcType result) throws HalcExcep {
		return IntMulInt(((op1) ? (long)(-1) : 0), op2, result);
	}

	public static HalcType mul(int op1, boolean op2, HalcType result) throws HalcExcep {
		return IntMulInt(op1, ((op2) ? (long)(-1) : 0), result);
	}

	public static HalcType mul(boolean op1, long op2, HalcType result) throws HalcExcep {
		return LongMulLong(((op1) ? (long)(-1) : 0), op2, result);
	}

	public static HalcType mul(long op1, boolean op2, HalcType result) throws HalcExcep {
		return LongMulLong(op1, ((op2) ? (long)(-1) : 0), result);
	}

	public static HalcType mul(boolean op1, double op2, HalcType result) throws HalcExcep {
		return LongMulDouble(((op1) ? (long)(-1) : 0), op2, result);
	}

	/**
	 * The boolean goes first because LongMulDouble takes its long factor first; the order does not
	 * change the product.
	 */
	public static HalcType mul(double op1, boolean op2, HalcType result) throws HalcExcep {
		return LongMulDouble(((op2) ? (long)(-1) : 0), op1, result);
	}

	public static HalcType mul(boolean op1, String op2, HalcType result) throws HalcExcep {
		return LongMulString(((op1) ? (long)(-1) : 0), op2, result);
	}

	public static HalcType mul(String op1, boolean op2, HalcType result) throws HalcExcep {
		return LongMulString(((op2) ? (long)(-1) : 0), op1, result);
	}

	public static HalcType mul(String op1, int op2, HalcType result) throws HalcExcep {
		return LongMulString(op2, op1, result);
	}

	public static HalcType mul(int op1, String op2, HalcType result) throws HalcExcep {
		return LongMulString(op1,op2,result);
	}

	public static HalcType mul(String op1, long op2, HalcType result) throws HalcExcep {
		return LongMulString(op2, op1, result);
	}

	public static HalcType mul(long op1, String op2, HalcType result) throws HalcExcep {
		return LongMulString(op1,op2,result);
	}

	public static HalcType mul(String op1, double op2, HalcType result) throws HalcExcep {
		return DoubleMulString(op2, op1, result);
	}

	public static HalcType mul(double op1, String op2, HalcType result) throws HalcExcep {
		return DoubleMulString(op1,op2,result);
	}

	/**
	 * This overload declares no HalcExcep because IntMulInt never throws. The product is computed
	 * in long, so 300 * 300 = 90000 comes back as code 4.
	 */
	public static HalcType mul(int op1,int op2, HalcType result) {
		return IntMulInt(op1, op2, result);
	}

	public static HalcType mul(long op1, long op2, HalcType result) throws HalcExcep {
		return LongMulLong(op1, op2, result);
	}
	
	public static HalcType mul(double op1, double op2, HalcType result) throws HalcExcep {
		return DoubleMulDouble(op1,op2,result);
	}

	public static HalcType mul(HalcType op1, boolean op2, HalcType result) throws HalcExcep {
		return IntMulHalcType(((op2) ? (long)(-1) :  0), op1, result);
	}

	public static HalcType mul(boolean op1, HalcType op2, HalcType result) throws HalcExcep {
		return IntMulHalcType(((op1) ? (long)(-1) :  0), op2, result);
	}

	public static HalcType mul(HalcType op1, int op2, HalcType result) throws HalcExcep {
		return IntMulHalcType(op2, op1, result);
	}

	public static HalcType mul(int op1, HalcType op2, HalcType result) throws HalcExcep {
		return IntMulHalcType(op1, op2, result);
	}

	/**
	 * Switches on PublicOpt.getTrueType(op2) rather than its raw type field. Codes 0 to 3 go
	 * through IntMulInt, so small products stay code 3, and code 4 uses LongMulLong. Codes 5 to 9
	 * go to the single, double, date and string kernels, and code 11 passes straight through.
	 */
	public static HalcType IntMulHalcType(long op1, HalcType op2, HalcType result) throws HalcExcep {
		switch(PublicOpt.getTrueType(op2)) {
			case 0:
				return IntMulInt(op1, 0, result);
			case 1:
				//Boolean -> Boolean
				return IntMulInt(op1, (op2.l) != 0 ? (long)(-1): 0, result);
			case 2:
			case 3:
				return IntMulInt(op1, op2.l, result);
			case 4:
				return LongMulLong(op1, op2.l, result);
			case 5:
				return LongMulSingle(op1, op2.d, result);
			case 6:
			case 7:
				return LongMulDouble(op1, op2.d, result);
			case 8:
				return LongMulDouble(op1, DataOpt.getVBDate(op2.l), result);
			case 9:
				return LongMulString(op1, (String)op2.obj, result);
			case 11:
				result.type = 11;
				return result;
			// Any other true type, including 10, is replaced by its default value and retried; a
			// default with code 32 throws error 438.
			default:
				HalcType op2_deft = PublicOpt.getDeft(op2);
				if(op2_deft.type != 32)
					return IntMulHalcType(op1, op2_deft, result);
				else
					throw new HalcExcep(438, null, null);
		}
	}

	public static HalcType mul(HalcType op1, long op2, HalcType result) throws HalcExcep {
		return LongMulHalcType(op2, op1, result);
	}

	public static HalcType mul(long op1, HalcType op2, HalcType result) throws HalcExcep {
		return LongMulHalcType(op1, op2, result);
	}

	/**
	 * Same dispatch as IntMulHalcType, except that codes 2 to 4 all go through LongMulLong, so 3 *
	 * 4 gives 12 with code 4 rather than code 3.
	 */
	public static HalcType LongMulHalcType(long op1, HalcType op2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(op2)) {
			case 0:
				return LongMulLong(op1, 0, result);
			case 1:
				return LongMulLong(op1,(op2.l != 0) ? (long)(-1) : 0, result);
			case 2:
			case 3:
			case 4:
				return LongMulLong(op1, op2.l, result);
			case 5:
				return LongMulSingle(op1, op2.d, result);
			case 6:
			case 7:
				return LongMulDouble(op1, op2.d, result);
			case 8:
				return LongMulDouble(op1, DataOpt.getVBDate(op2.l), result);
			case 9:
				return LongMulString(op1, (String)op2.obj, result);
			case 11:
				result.type = 11;
				return result;
			default:
				HalcType op2_deft = PublicOpt.getDeft(op2);
				if(op2_deft.type != 32)
					return LongMulHalcType(op1, op2_deft, result);
				else
					throw new HalcExcep(438, null, null);
		}
	}

	public static HalcType mul(HalcType op1, double op2, HalcType result) throws HalcExcep {
		return DoubleMulHalcType(op2, op1, result);
	}

	public static HalcType mul(double op1, HalcType op2, HalcType result) throws HalcExcep {
		return DoubleMulHalcType(op1, op2, result);
	}

	/**
	 * Here integer and boolean forms go through LongMulDouble and floating forms through
	 * DoubleMulDouble. Every returning branch except true type 11 therefore yields code 7, and
	 * code 0 counts as 0.0.
	 */
	public static HalcType DoubleMulHalcType(double op1, HalcType op2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(op2)) {
			case 0:
				return DoubleMulDouble(op1, 0.0, result);
			case 1:
				return LongMulDouble((op2.l != 0) ? (long)(-1) : 0, op1, result);
			case 2:
			case 3:
			case 4:
				return LongMulDouble(op2.l, op1, result);
			case 5:
			case 6:
			case 7:
				return DoubleMulDouble(op1, op2.d, result);
			case 8:
				return DoubleMulDouble(op1, DataOpt.getVBDate(op2.l), result);
			case 9:
				return DoubleMulString(op1, (String)op2.obj, result);
			case 11:
				result.type = 11;
				return result;
			default:
				HalcType op2_deft = PublicOpt.getDeft(op2);
				if(op2_deft.type != 32)
					return DoubleMulHalcType(op1, op2_deft, result);
				else
					throw new HalcExcep(438, null, null);
		}
	}

	/**
	 * Mirrors the numeric HalcType dispatch with the text as the other factor; when op1 is itself
	 * text the call goes to the String-String overload, so both sides are parsed.
	 */
	public static HalcType mul(HalcType op1, String op2, HalcType result) throws HalcExcep {
		switch (PublicOpt.getTrueType(op1)) {
			case 0:
				return LongMulString(0, op2, result);
			case 1:
				return LongMulString((op1.l != 0) ? (long)(-1) : 0, op2, result);
			case 2:
			case 3:
			case 4:
				return LongMulString(op1.l, op2, result);
			case 5:
			case 6:
			case 7:
				return DoubleMulString(op1.d, op2, result);
			case 8:
				return DoubleMulString(DataOpt.getVBDate(op1.l),op2,result);
			case 9:
				return mul((String)op1.obj, op2, result);
			case 11:
				result.type = 11;
				return result;
			default:
				HalcType op1_deft = PublicOpt.getDeft(op1);
				if(op1_deft.type != 32)
					return mul(op1_deft, op2, result);
				else
					throw new HalcExcep(438, null, null);
		}
	}

	public static HalcType mul(String op1, HalcType op2, HalcType result) throws HalcExcep {
		switch(PublicOpt.getTrueType(op2)) {
			case 0:
				return LongMulString(0, op1, result);
			case 1:
				return LongMulString((op2.l != 0) ? (long)(-1) : 0, op1, result);
			case 2:
			case 3:
			case 4:
				return LongMulString(op2.l, op1, result);
			case 5:
			case 6:
			case 7:
				return DoubleMulString(op2.d, op1, result);
			case 8:
				return DoubleMulString(DataOpt.getVBDate(op2.l), op1, result);
			case 9:
				return mul(op1, (String)op2.obj, result);
			case 11:
				result.type = 11;
				return result;
			default:
				HalcType op2_deft = PublicOpt.getDeft(op2);
				if(op2_deft.type != 32)
					return mul(op1, op2_deft, result);
				else
					throw new HalcExcep(438, null, null);
		}
	}

	/**
	 * Both texts are parsed as doubles and multiplied, so if they parse to 2.5 and 4 the result is
	 * 10.0 with code 7. The starting zeros are overwritten by the parse, and only an infinite
	 * product raises error 6.
	 */
	public static HalcType mul(String op1, String op2, HalcType result) throws HalcExcep {
		double num1, num2; num1 = num2 = 0;
		num1 = VbsDataConvert.StringToDouble(op1);
		num2 = VbsDataConvert.StringToDouble(op2);
		double num = num1 * num2;
		if((num == Double.NEGATIVE_INFINITY) || (num == Double.POSITIVE_INFINITY))
			throw new HalcExcep(6, "Overflow", null);
		result.type = 7;
		result.d = num;
		return result;
	}

	//Byte * Byte
	private static HalcType ByteMulByte(long op1, long op2, HalcType result) throws HalcExcep {
		// This kernel treats a negative product as overflow. A product above 0xFF widens to code 3
		// and one up to 255 stays code 2, so 16 * 16 = 256 gives code 3.
		long _num = op1 * op2;
		if(_num < 0){
			throw new HalcExcep(6, "Overflow", null);
		}
		else if(_num > 0xFF)
			result.type = 3;
		else
			result.type = 2;
		result.l = _num;
		return result;
	}

	//Int * Int
	private static HalcType IntMulInt(long op2, long op1, HalcType result) {
		// The product is taken in 64 bits and then checked against the 16-bit range: 181 * 181 =
		// 32761 keeps code 3, while 182 * 182 = 33124 becomes code 4, still stored in l.
		long _num = op1 * op2;
		if(_num < Short.MIN_VALUE || _num > Short.MAX_VALUE)
			result.type = 4;
		else
			result.type = 3;
		result.l = _num;
		return result;
	}

	//Long * Long
	private static HalcType LongMulLong(long op1, long op2, HalcType result) {
		long _num = op1 * op2;
		// A product outside the 32-bit range moves to d as a double with code 7, as with 70000 *
		// 70000 = 4900000000; otherwise it stays in l with code 4.
		if(_num < Integer.MIN_VALUE || _num > Integer.MAX_VALUE)	{
			result.type = 7;
			result.d = (double)_num;
		} else {
			result.type = 4;
			result.l= _num;
		}
		return result;
	}

	//Long * Single
	private static HalcType LongMulSingle(long op1, double op2, HalcType result) {
		double _num = op1 * op2;
		// The full double is kept in d either way, never rounded to float precision, so code 5
		// only marks that the value lies within the float bounds.
		if(_num > FMAX_VALUE || _num < FMIN_VALUE)
			result.type = 7;
		else
			result.type = 5;
		result.d = _num;
		return result;
	}

	//Single * Single
	private static HalcType SingleMulSingle(double op1, double op2, HalcType result) {
		double _num = op1 * op2;
		if(_num > FMAX_VALUE || _num < FMIN_VALUE)
			result.type = 7;
		else
			result.type = 5;
		result.d = _num;
		return result;
	}

	//Long * Double
	private static HalcType LongMulDouble(long op1, double op2, HalcType result) throws HalcExcep {
		double _num = op1 * op2;
		// Only an infinite result counts as overflow; a NaN product passes this check and is
		// returned as code 7.
		if(_num == Double.NEGATIVE_INFINITY || _num == Double.POSITIVE_INFINITY) {
			throw new HalcExcep(6, "Overflow", null);
		}
		result.type = 7;
		result.d = _num;
		return result;
	}

	//Double * Double
	private static HalcType DoubleMulDouble(double op1, double op2, HalcType result) throws HalcExcep {
		double _num = op1 * op2;
		if(_num == Double.NEGATIVE_INFINITY || _num == Double.POSITIVE_INFINITY)
			throw new HalcExcep(6, "Overflow", null);
		result.type = 7;
		result.d = _num;
		return result;
	}

	//Long * String(文字列)
	private static HalcType LongMulString(long op1, String op2, HalcType result) throws HalcExcep {
		// The text is parsed to a double first, so the result is code 7 and overflow is checked as
		// in LongMulDouble.
		return LongMulDouble(op1, VbsDataConvert.StringToDouble(op2), result);
	}

	//Double * String(文字列)
	private static HalcType DoubleMulString(double op1, String op2, HalcType result) throws HalcExcep {
		return DoubleMulDouble(op1, VbsDataConvert.StringToDouble(op2), result);
	}

}
