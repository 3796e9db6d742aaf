/*
 * Calls the VBScript operator implementations VbsAdd, VbsConc and VbsEqual directly on HalcType
 * values of mixed kinds, and a JDictionary through its by-name member interface. Small helpers
 * build string, integer, null-typed (type 11) and one-element array (type 13) operands, and each
 * result is read back through PublicOpt conversions or the thrown HalcExcep number.
 */
package runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.objects.installable.JDictionary;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.dataopt.VbsAdd;
import runtime.vbs.dataopt.VbsConc;
import runtime.vbs.dataopt.VbsEqual;

/** VBScript operators over mixed operand types (Opttable), and name lookup in a component. */
public class CoreOperatorsTest {

	private static HalcType str(String s) {
		return DataOpt.newHalcType(s);
	}

	private static HalcType num(int i) {
		return DataOpt.newHalcType(i);
	}

	private static HalcType nul() {
		HalcType h = new HalcType();
		h.type = 11;
		return h;
	}

	private static HalcType arr() {
		HalcType h = new HalcType();
		h.type = 13;
		// A one-element array holding the number 1, used only to show that arrays are rejected as
		// operands.
		h.obj = new HalcArray(1, new HalcType[] { num(1) }, new int[] { 0 });
		return h;
	}

	@Test
	void addTakesNumbersFromStringsAndJoinsTwoStrings() throws HalcExcep {
		// A numeric string plus a number is added numerically (5), two strings are joined ("23"),
		// and Null with anything stays Null (type 11).
		HalcType r = VbsAdd.add(str("2"), num(3), new HalcType());
		assertEquals(5, PublicOpt.toInt(r));
		r = VbsAdd.add(str("2"), str("3"), new HalcType());
		assertEquals("23", PublicOpt.toString(r));
		assertEquals(11, VbsAdd.add(nul(), num(1), new HalcType()).type);
	}

	@Test
	void concatenationTreatsNullAsEmptyUnlessBothAreNull() throws HalcExcep {
		assertEquals("a", PublicOpt.toString(VbsConc.conc(str("a"), nul(), new HalcType())));
		assertEquals("7a", PublicOpt.toString(VbsConc.conc(num(7), str("a"), new HalcType())));
		assertEquals(11, VbsConc.conc(nul(), nul(), new HalcType()).type);
		HalcType date = new HalcType();
		date.type = 8;
		// The number 2.5 is expected to print as "2.5", followed by whatever string conversion the
		// type-8 operand has.
		assertEquals("2.5" + PublicOpt.toString(date), PublicOpt.toString(VbsConc.conc(DataOpt.newHalcType(2.5), date, new HalcType())));
	}

	@Test
	void twoStringsAreComparedAsText() throws HalcExcep {
		// "1.0" and "1" are equal as numbers but not as text, so two strings must not be compared
		// numerically.
		assertEquals(false, PublicOpt.toBoolean(VbsEqual.equal(str("1.0"), str("1"), new HalcType())));
		assertEquals(false, PublicOpt.toBoolean(VbsEqual.equal(str("0"), new HalcType(), new HalcType())));
	}

	@Test
	void anArrayOperandIsATypeMismatch() {
		// Error 13 is raised whichever side the array is on, including the overload of conc that
		// takes a plain Java String.
		assertEquals(13, assertThrows(HalcExcep.class, () -> VbsAdd.add(arr(), num(1), new HalcType())).getNumber());
		assertEquals(13, assertThrows(HalcExcep.class, () -> VbsConc.conc(arr(), str("x"), new HalcType())).getNumber());
		assertEquals(13, assertThrows(HalcExcep.class, () -> VbsConc.conc("x", arr(), new HalcType())).getNumber());
	}

	@Test
	void dictionaryFindsMembersWhateverTheirCase() throws HalcExcep {
		JDictionary d = new JDictionary();
		// Member names are matched without regard to case: ADD, exists and COUNT all resolve.
		// Exists answers -1, the VBScript value for True.
		d.invokeM("ADD", new HalcType[] { str("k"), num(1) });
		assertEquals(-1, PublicOpt.toInt(d.invokeM("exists", str("k"))));
		assertEquals(1, PublicOpt.toInt(d.getProp("COUNT")));
		// An unknown member name raises error 438 instead of returning a value.
		assertEquals(438, assertThrows(HalcExcep.class, () -> d.getProp("Size")).getNumber());
	}
}
