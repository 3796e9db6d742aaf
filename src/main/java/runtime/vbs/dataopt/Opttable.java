package runtime.vbs.dataopt;

import runtime.datatype.DataConst;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.PublicOpt;

/**
 * The case label that the VBScript operators switch on for a pair of operand types:
 * table[left][right] = 15 * left + right + 1 over the type codes 0 (Empty) .. 14 (byte array).
 */
public class Opttable {
	static int[][] table = new int[15][15];

	static {
		for (int l = 0; l < 15; l++) {
			for (int r = 0; r < 15; r++) {
				table[l][r] = 15 * l + r + 1;
			}
		}
	}

	/**
	 * 0 for an operand outside the table (an object, whose default value the operator then takes);
	 * an error for a pair that no operator handles: only a Null left side takes any right side.
	 */
	public static int getTableIndex(HalcType l, HalcType r) throws HalcExcep {
		int lt = PublicOpt.getTrueType(l);
		int rt = PublicOpt.getTrueType(r);
		if (lt < 0 || lt > 14 || rt < 0 || rt > 14) return 0;
		if (lt != DataConst.V_NULL && (unhandled(lt) || unhandled(rt))) {
			throw new HalcExcep(lt == DataConst.V_NOTHING || rt == DataConst.V_NOTHING ? 91 : 13, null, null);
		}
		return table[lt][rt];
	}

	private static boolean unhandled(int t) {
		return t == DataConst.V_NOTHING || t >= DataConst.V_ERR;
	}
}
