/*
 * Defines the byte type codes kept in HalcType.type, which HalcArray, HalcType and HalcExcep
 * compare and assign to tell what a value holds; V_NONINIT (0) is also what a newly constructed
 * HalcType carries, since a byte field starts at 0.
 */
package runtime.datatype;

public class DataConst {

	public static final byte V_NONINIT = 0; /* never been initialized */

	/** data type constant (in Variant) */
	public static final byte V_BOL = 1; /* boolean */
	public static final byte V_BYT = 2; /* byte */
	public static final byte V_INT = 3; /* integer */
	public static final byte V_LNG = 4; /* long */
	public static final byte V_SGL = 5; /* single */
	public static final byte V_CUR = 6; /* currency */
	public static final byte V_DBL = 7; /* double */
	public static final byte V_DATE = 8; /* date */
	public static final byte V_STR = 9; /* string */
	public static final byte V_NOTHING = 10; /* nothing */
	public static final byte V_NULL = 11; /* null */
	public static final byte V_ERR = 12; /* error */
	public static final byte V_ARR = 13; /* array */
	public static final byte V_BYTARR = 14; /* byte array */
	public static final byte V_1BYTSTR = 15; /* string contain single byte */
	public static final byte V_FUNC = 16; /* function */
	public static final byte V_UNDEFINE = 17; /* undefined value */
	public static final byte V_OBJBIT = (byte) 0x001F;
	public static final byte V_OBJ = (byte) 0x0020;
	public static final byte V_VARBIT = (byte) 0x003F;
	/**
	 * Codes can be combined with V_VAR by addition: HalcArray.invokeM tags a value V_VAR + V_ARR,
	 * 64 + 13 = 77, so a code above V_VAR carries a base code on top of this bit.
	 */
	public static final byte V_VAR = (byte) 0x0040;

}
