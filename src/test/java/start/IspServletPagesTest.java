/*
 * Serves JScript pages end to end through one AspServer shared by every test in the class, with
 * the pages written into its application folder, which is reached under /app. The tests cover
 * includes, reconversion after edits, error reports with line numbers, Request, Response, Session
 * and Server methods, and JScript built-ins. Because the server and its cookies are shared, tests
 * that depend on session state clear cookies first. inZone changes the JVM's default time zone
 * only for the span of one request.
 */
package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import harness.AspServer;

/** JScript pages served end to end by IspServlet: converted, compiled, loaded and run */
class IspServletPagesTest {
	static final String JS = "<%@ LANGUAGE=\"JScript\" %>";
	@TempDir
	static File dir;
	static AspServer asp;

	@BeforeAll
	static void start() throws Exception {
		asp = new AspServer(dir);
	}

	@AfterAll
	static void stop() throws Exception {
		asp.close();
	}

	@Test
	void htmlExpressionsAndIncludes() throws Exception {
		asp.write("inc/head.inc", "<h1><%= title %></h1>");
		// The file include resolves relative to the page, the virtual one from the server root,
		// and the same head.inc is included both ways.
		asp.write("page.asp", JS + "<% var title = \"T\" + (1 + 2); %><!-- #include file=\"inc/head.inc\" -->"
				+ "<p><% Response.Write(\"x=\" + 4 * 2); %></p><!-- #include virtual=\"/app/inc/head.inc\" -->");
		assertEquals("<h1>T3</h1><p>x=8</p><h1>T3</h1>", asp.get("page.asp"));
		assertEquals(200, asp.status());
		// -1 >>> 0 is 4294967295, undefined | undefined is 0, "1e" * 2 is NaN, and two undefined
		// values are strictly equal.
		asp.write("ops.asp", JS + "<% var u; var v; var h = -1 >>> 0; %><%= (u !== v) + \"|\" + (h >>> 0) + \"|\" + (\"1e\" * 2) + \"|\" + (u | v) %>");
		assertEquals("false|4294967295|NaN|0", asp.get("ops.asp"));
	}

	@Test
	void editedPageAndIncludeAreConvertedAgain() throws Exception {
		asp.write("edit.inc", "a");
		asp.write("edit.asp", JS + "<!-- #include file=\"edit.inc\" -->1");
		assertEquals("a1", asp.get("edit.asp"));
		// Pushing the modification time 2 seconds ahead makes the edit newer than the earlier
		// conversion, even if both writes fall within the same clock tick.
		touch(asp.write("edit.asp", JS + "<!-- #include file=\"edit.inc\" -->2"));
		assertEquals("a2", asp.get("edit.asp"));
		// Editing only the include is enough to make the page be converted again.
		touch(asp.write("edit.inc", "b"));
		assertEquals("b2", asp.get("edit.asp"));
	}

	static void touch(File file) {
		file.setLastModified(System.currentTimeMillis() + 2000);
	}

	@Test
	void scriptSyntaxErrorAnswersMessageAndLine() throws Exception {
		asp.write("bad.asp", JS + "<p>\n\n<% var x = 1;\n x = x + ; %>");
		String answer = asp.get("bad.asp");
		assertEquals(500, asp.status());
		assertTrue(answer.contains("Error message :  '1008' Expected '{'."), answer);
		assertTrue(answer.contains("/app/bad.asp,line 4"), answer);
		asp.write("badfn.asp", JS + "<%\nfunction f(a) {\n var b = a;\n return b;\n}\nvar y = 1;\nResponse.Write(f(y);\n%>");
		answer = asp.get("badfn.asp");
		assertTrue(answer.contains("/app/badfn.asp,line 7"), answer);
		asp.write("nofn.asp", JS + "<%\nvar total;\n\n\ntotal = addTax(10);\nResponse.Write(total);\n%>");
		answer = asp.get("nofn.asp");
		assertEquals(500, asp.status());
		assertTrue(answer.contains("'424' Object required") && answer.contains("/app/nofn.asp, line 5"), answer);
	}

	@Test
	void requestAndResponse() throws Exception {
		asp.write("set.asp", JS + "<% Response.Cookies(\"k\") = \"v\"; Response.Write(\"one\"); Response.End();"
				+ " Response.Write(\"two\"); %>");
		// Response.End stops the page, so "two" is never written.
		assertEquals("one", asp.get("set.asp"));
		assertTrue(asp.last.headers().allValues("Set-Cookie").contains("k=v; Path=/app"));
		asp.write("req.asp", JS + "<%= Request.QueryString(\"a\") + \"|\" + Request.Form(\"b\") + \"|\""
				+ " + Request.ServerVariables(\"REQUEST_METHOD\") + \"|\" + Request.Cookies(\"k\") + Request.Form.Count %>");
		// The cookie k=v set earlier is still held by the client, and one form field gives
		// Form.Count 1, hence "v1".
		assertEquals("1|2|POST|v1", asp.post("req.asp?a=1", "b=2"));
		asp.write("go.asp", JS + "<% Response.Redirect(\"there.asp\"); %>");
		asp.get("go.asp");
		assertEquals(302, asp.status());
		// The Location header is absolute and resolves there.asp against /app.
		assertTrue(asp.header("Location").endsWith("/app/there.asp"), asp.header("Location"));
	}

	@Test
	void sessionKeptByItsCookieUntilAbandoned() throws Exception {
		// Starts without earlier cookies so that these pages share one fresh session.
		asp.clearCookies();
		asp.write("s1.asp", JS + "<% Session(\"n\") = 5; Application(\"a\") = \"A\"; %>");
		asp.write("s2.asp", JS + "<%= Session(\"n\") + \"|\" + Application(\"a\") %>");
		asp.write("end.asp", JS + "<% Session.Abandon(); %>");
		asp.get("s1.asp");
		assertEquals("5|A", asp.get("s2.asp"));
		asp.get("end.asp");
		// After Abandon the next request has an empty session, while Application values remain.
		assertEquals("undefined|A", asp.get("s2.asp"));
	}

	@Test
	void serverMethods() throws Exception {
		asp.write("sub/x.asp", JS + "<%= Server.MapPath(\"y.txt\") %>");
		// MapPath resolves relative to the folder of the calling page, here sub.
		assertEquals(new File(asp.root, "sub/y.txt").getCanonicalPath(), asp.get("sub/x.asp"));
		asp.write("enc.asp", JS + "<%= Server.HTMLEncode(\"<a&b>\") + \"|\" + Server.URLEncode(\"a b&c\") %>");
		assertEquals("&lt;a&amp;b&gt;|a+b%26c", asp.get("enc.asp"));
		asp.write("inner.asp", JS + "<% Response.Write(\"inner\"); %>");
		asp.write("exec.asp", JS + "<% Response.Write(\"[\"); Server.Execute(\"inner.asp\"); Response.Write(\"]\"); %>");
		// Execute returns to the caller, so "]" follows; a non-ASP file is copied out as text.
		assertEquals("[inner]", asp.get("exec.asp"));
		asp.write("inner.txt", "text");
		asp.write("exectxt.asp", JS + "<% Response.Write(\"[\"); Server.Execute(\"inner.txt\"); Response.Write(\"]\"); %>");
		assertEquals("[text]", asp.get("exectxt.asp"));
		asp.write("transfer.asp", JS + "<% Response.Write(\"[\"); Server.Transfer(\"inner.asp\"); Response.Write(\"]\"); %>");
		// Transfer does not return, so the closing "]" is never written.
		assertEquals("[inner", asp.get("transfer.asp"));
	}

	@Test
	void jscriptBuiltInObjects() throws Exception {
		// Trace: months count from 0, so February is 1. Math.max and Math.floor give "7" and "2".
		// substring(1, 3) of "Hello" is "el", the Enumerator walks the sorted 1,2,3, and the
		// global replace turns both l into L.
		asp.write("js.asp", JS + "<% var d = new Date(2001, 1, 3); var a = [3, 1, 2]; a.sort(); var s = \"Hello\";"
				+ " var e = new Enumerator(a); var t = \"\"; for (; !e.atEnd(); e.moveNext()) t += e.item();"
				+ " Response.Write(d.getFullYear() + \"-\" + d.getMonth() + \"-\" + d.getDate() + \"|\" + Math.max(2, 7)"
				+ " + Math.floor(2.7) + \"|\" + s.toUpperCase() + s.length + s.substring(1, 3) + \"|\" + a.join(\",\")"
				+ " + \"|\" + t + \"|\" + /l+/.test(s) + s.replace(/l/g, \"L\")); %>");
		assertEquals("2001-1-3|72|HELLO5el|1,2,3|123|trueHeLLo", asp.get("js.asp"));
		// 10.0 * 2 prints as 20, and the loop with no update step still advances through i++ in
		// its body.
		asp.write("num.asp", JS + "<% var t = 10.0 * 2, s = \"\"; for (var i = 0; i < 3; ) s += i++; Response.Write(t + \"|\" + s); %>");
		assertEquals("20|012", asp.get("num.asp"));
		// unescape of the %u form gives a character with code 20013, and escape of
		// fromCharCode(20013) gives the same %u form back.
		asp.write("jsconv.asp", JS + "<% var u = unescape(\"%u4E2D\"); %><%= (Number(\"12\") + 1) + \"|\""
				+ " + \"a b c\".lastIndexOf(\" \") + \"|\" + escape(String.fromCharCode(20013)) + u.charCodeAt(0) %>");
		assertEquals("13|3|%u4E2D20013", asp.get("jsconv.asp"));
	}

	@Test
	void arraysOfOneElementAndTheirLength() throws Exception {
		// Trace: each one-element concat keeps length 1 and its value. u = new Array(1) joins to
		// an empty string. Setting length to 4 pads t with empty slots, giving "1-2--", and length
		// 3.0 gives f one trailing empty slot, giving "1,2,".
		asp.write("arr.asp", JS + "<% var b = [true], g = [false], s = [\"abc\"], u = new Array(1), t = [1, 2], f = [1, 2];"
				+ " var c = b.concat(), d = s.concat(), e = s.concat([]); t[\"length\"] = 4; f.length = 3.0;"
				+ " Response.Write(c.length + \":\" + c + \"|\" + d.length + d[0] + \"|\" + e.length + \"|\" + b.concat([])"
				+ " + u.concat().length + \"|\" + g.join() + \"[\" + u.join() + \"]|\" + t.length + t.join(\"-\")"
				+ " + \"|\" + f.length + f); %>");
		assertEquals("1:true|1abc|1|true1|false[]|41-2--|31,2,", asp.get("arr.asp"));
		// A numeric comparator sorts 10 last instead of by text; concat flattens array arguments;
		// and assigning z[2] makes the length 3.
		asp.write("sort.asp", JS + "<% function cmp(a, b) { return a - b; } var a = [5, 1, 4, 10], n = 0, z = new Array(n);"
				+ " z[2] = 7; a.sort(cmp); var e = new Array(), f = new Array();"
				+ " Response.Write(a + \"|\" + e.concat([1, 2], [3]) + \"|\" + f.concat(5).length + \"|\" + z.length); %>");
		assertEquals("1,4,5,10|1,2,3|1|3", asp.get("sort.asp"));
	}

	/** the UTC hour and the UTC day the UTC setters keep, with the server's zone set to each of these, and the offset a local setter or setTime takes across a daylight-saving change */
	@Test
	void utcHoursAndSettersInPositiveAndNegativeZones() throws Exception {
		// Trace for Kolkata, UTC+5:30: 05:10 on Feb 3 is 23:40 UTC on Feb 2, so the UTC hour is
		// 23, and setUTCHours keeps the UTC day 2. For Shanghai, UTC+8: 10:10 is 02:10 UTC, day 3.
		// For New York, 22:10 on Feb 3 is 03:10 UTC on Feb 4.
		asp.write("utc.asp", JS + "<% var h = Request.QueryString(\"h\") - 0, d = new Date(2001, 1, 3, h, 10);"
				+ " var e = new Date(2001, 1, 3, h, 10), f = new Date(2001, 1, 3, h, 10), r = d.getUTCHours() + \"|\";"
				+ " d.setUTCHours(5); e.setUTCMonth(5, 10); f.setUTCFullYear(2005, 5, 10);"
				+ " Response.Write(r + d.getUTCDate() + \"|\" + e.getUTCDate() + \"|\" + f.getUTCDate()); %>");
		assertEquals("23|2|10|10", inZone("Asia/Kolkata", "utc.asp?h=5"));
		assertEquals("2|3|10|10", inZone("Asia/Shanghai", "utc.asp?h=10"));
		assertEquals("10|3|10|10", inZone("UTC", "utc.asp?h=10"));
		assertTrue(inZone("America/New_York", "utc.asp?h=22").startsWith("3|4|"), asp.last.body());
		// In Berlin, setMonth(6) keeps 12:00 local time across the change to summer time, so d
		// equals e and is 10:00 UTC; setTime keeps the local hour 12.
		asp.write("dst.asp", JS + "<% var d = new Date(2026, 0, 15, 12), e = new Date(2026, 6, 15, 12), f = new Date(2026, 0, 15, 12);"
				+ " d.setMonth(6); f.setTime(e.getTime()); Response.Write((d.getTime() - e.getTime()) + \"|\" + d.getUTCHours() + \"|\" + f.getHours()); %>");
		assertEquals("0|10|12", inZone("Europe/Berlin", "dst.asp"));
	}

	/**
	 * The pages take the JVM's default zone, so it is set only around this one request and
	 * restored in finally for the tests that follow.
	 */
	static String inZone(String zone, String path) throws Exception {
		TimeZone old = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		try {
			return asp.get(path);
		} finally {
			TimeZone.setDefault(old);
		}
	}

	@Test
	void concatAndCaughtErrors() throws Exception {
		// A JScript Error keeps its number and description; a failed ADO Execute is caught with
		// number -2147217900, and its description names the table in upper case.
		asp.write("err.asp", JS + "<% var a = [1, 2]; var b = a.concat(3); var c = 10 + 1; Response.Write(b + \"|\");"
				+ " try { throw new Error(1001, \"no funds\"); } catch (e) { Response.Write(e.number + \":\" + e.description); }"
				+ " var conn = Server.CreateObject(\"ADODB.Connection\"); conn.Open(\"Driver=org.h2.Driver;URL=jdbc:h2:mem:js;UID=sa;PWD=\");"
				+ " try { conn.Execute(\"SELECT nme FROM products\"); } catch (e) { Response.Write(\"|\" + e.number"
				+ " + (e.description.indexOf(\"PRODUCTS\") >= 0)); } %>");
		assertEquals("1,2,3|1001:no funds|-2147217900true", asp.get("err.asp"));
		// Comparing with the undefined zz throws, and only the low 16 bits of the error number are
		// written.
		asp.write("less.asp", JS + "<% var a = [1]; try { Response.Write(a < zz); } catch (e) { Response.Write(e.number & 0xFFFF); } %>");
		assertEquals("9", asp.get("less.asp"));
	}
}
