/*
 * Builds VBScript RegExp objects by setting the Pattern, Global and IgnoreCase properties by name,
 * then calls Test, Execute and Replace through invokeM. Execute results are flattened to
 * "value@index" strings, so each assertion shows both the matched text and its zero-based
 * FirstIndex.
 */
package runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import runtime.Vb5objs.MatchesCollection;
import runtime.Vb5objs.match_obj;
import runtime.Vb5objs.regexp;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/** The VBScript RegExp object: Pattern, Global, IgnoreCase, Test, Execute, Replace. */
public class CoreRegExpTest {

	private static regexp re(String pattern, boolean global, boolean ignoreCase) throws HalcExcep {
		regexp re = new regexp();
		re.setProp("Pattern", DataOpt.newHalcType(pattern));
		re.setProp("Global", DataOpt.newHalcType(global));
		re.setProp("IgnoreCase", DataOpt.newHalcType(ignoreCase));
		return re;
	}

	private static boolean test(regexp re, String s) throws HalcExcep {
		return PublicOpt.toBoolean(re.invokeM("Test", DataOpt.newHalcType(s)));
	}

	// the matches as "value@index" joined by ','
	private static String execute(regexp re, String s) throws HalcExcep {
		MatchesCollection mc = (MatchesCollection) re.invokeM("Execute", DataOpt.newHalcType(s)).obj;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < PublicOpt.toInt(mc.getProp("Count")); i++) {
			// Item is indexed from 0 here, running up to Count minus 1.
			match_obj m = (match_obj) mc.invokeM("Item", DataOpt.newHalcType(i)).obj;
			sb.append(i == 0 ? "" : ",").append(m.Value).append('@').append(m.FirstIndex);
		}
		return sb.toString();
	}

	private static String replace(regexp re, String s, String with) throws HalcExcep {
		return PublicOpt.toString(re.invokeM("Replace",
				new HalcType[] { DataOpt.newHalcType(s), DataOpt.newHalcType(with) }));
	}

	@Test
	void anchorsAlternationAndQuantifiers() throws HalcExcep {
		assertEquals(true, test(re("^ab", false, false), "abc"));
		assertEquals(false, test(re("^ab", false, false), "cab"));
		assertEquals(true, test(re("^a.c$", false, false), "abc"));
		assertEquals(false, test(re("end$", false, false), "ends"));
		// With Global on, every match is returned: grey at 0 and gray at 5.
		assertEquals("grey@0,gray@5", execute(re("gr(a|e)y", true, false), "grey gray"));
		assertEquals("Ms@0", execute(re("Mr|Ms", true, false), "Ms Li"));
		// The back-reference \1 matches the same character twice, so "ll" at index 2.
		assertEquals("ll@2", execute(re("(\\w)\\1", true, false), "hello"));
		assertEquals("color@0,colour@6", execute(re("colou?r", true, false), "color colour"));
		// Matches do not overlap: five x give xx at 0 and xx at 2, and the fifth x is left over.
		assertEquals("xx@0,xx@2", execute(re("x{2}", true, false), "xxxxx"));
	}

	@Test
	void classesGlobalAndIgnoreCase() throws HalcExcep {
		regexp digits = re("[0-9]+", false, false);
		// With Global off, Execute stops after the first match; setting Global afterwards on the
		// same object changes the next Execute.
		assertEquals("12@1", execute(digits, "a12b345"));
		digits.setProp("Global", DataOpt.newHalcType(true));
		assertEquals(true, PublicOpt.toBoolean(digits.getProp("Global")));
		assertEquals("12@1,345@4", execute(digits, "a12b345"));
		assertEquals("AbC@2", execute(re("abc", true, true), "xxAbC"));
		// Without IgnoreCase, "abc" does not match "AbC".
		assertEquals(false, test(re("abc", true, false), "xxAbC"));
	}

	@Test
	void replaceFillsInGroups() throws HalcExcep {
		regexp mail = re("(\\w+)@(\\w+)", true, false);
		assertEquals(false, test(mail, "nobody here"));
		assertEquals(true, test(mail, "joe@host"));
		// $2 and $1 insert the second and first groups, so joe@host becomes host.joe.
		assertEquals("mail host.joe now", replace(mail, "mail joe@host now", "$2.$1"));
		assertEquals("a-b-c", replace(re("\\s+", true, false), "a  b c", "-"));
	}
}
