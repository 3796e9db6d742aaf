/*
 * Negates a script value held in a HalcType and writes the negated value and a type code into the
 * supplied result, which is also returned. The HalcType overload switches on
 * PublicOpt.getTrueType: text is parsed, dates go through DataOpt, and other types retry with
 * PublicOpt.getDeft. The primitive overloads set fixed codes.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

public class VbsNeg {

	/**
	 *
	 * @param op Operand	(op != null)
	 * @param result operated result
	 * @return result
	 * @throws HalcExcep
	 */
	public static HalcType neg(HalcType op, HalcType result) throws HalcExcep{

		switch (PublicOpt.getTrueType(op)) {

		case 0:
			result.type = 3;
			result.l = 0;
			return result;
		case 1:
			//Boolean -> Boolean
			int num = ((op.l) != 0 ? (-1) : 0);
			result.type = 3;
			result.l = -num;
			return result;
		case 2:	case 3:
			result.type = 3;
			result.l = -(op.l);
			return result;
		case 4:
			// Unlike codes 2 and 3, which come back as code 3, these keep the operand's raw type
			// field and only flip the sign.
			result.type = op.type;
			result.l = -(op.l);
			return result;
		case 5:	case 6:
		case 7:
			result.type = op.type;
			result.d = -(op.d);
			return result;
		case 8:
			result.type = op.type;
			// The date is negated as a number from getVBDate, converted back with toJavaDate and
			// stored in l.
			result.l = (long)DataOpt.toJavaDate(-DataOpt.getVBDate(op.l));
			return result;
		case 9:
			String num_str = (String)op.obj;
			double num_d = 0;
			num_d = VbsDataConvert.StringToDouble(num_str);
			result.type = 7;
			result.d = -num_d;
			return result;
		case 11:
			result.type = 11;
			return result;
			default:
				HalcType op_deft = PublicOpt.getDeft(op);
				if(op_deft.type != 32)
					return neg(op_deft, result);
				else
					throw new HalcExcep(438, null, null);
		}

	}

	public static HalcType neg(boolean op, HalcType result) throws HalcExcep {
		result.type = 3;
		result.l = -((op ? (long)(-1): 0));
		return result;
	}

	public static HalcType neg(int op, HalcType result) throws HalcExcep {
		result.type = 3;
		result.l = -(op);
		return result;
	}

	public static HalcType neg(long op, HalcType result) throws HalcExcep {
		result.type = 4;
		result.l = -(op);
		return result;
	}

	public static HalcType neg(double op, HalcType result) throws HalcExcep {
		result.type = 7;
		result.d = -(op);
		return result;
	}

	public static HalcType neg(String op, HalcType result) throws HalcExcep {
		double num = 0;
		num = VbsDataConvert.StringToDouble(op);
		result.type = 7;
		result.d = -(num);
		return result;
	}

}
