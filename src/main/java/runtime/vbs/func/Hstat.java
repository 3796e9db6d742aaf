/*
 * Empties a value of true type 13 by putting an array built from an empty int array in its object;
 * null or other types throw error 13.
 */
package runtime.vbs.func;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.ArrayOpt;
import runtime.util.PublicOpt;

public class Hstat {
	// Sub $ERASE (arrayvar)
	public void ERASE(HalcType pdata) throws HalcExcep {
		if (pdata != null) {
			if (PublicOpt.getTrueType(pdata) == 13) {
				pdata.obj = ArrayOpt.halcnarr((new int[] {}));
				return;
			}
		}

		// Reached for null input and for every type other than 13.
		throw new HalcExcep(13,null,null);
	}

}
