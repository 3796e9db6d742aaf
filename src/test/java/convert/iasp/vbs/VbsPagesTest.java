/*
 * Runs VBScript pages through one embedded server shared by all tests, comparing each page's
 * output with the value the language rules give. run writes a page and fetches it with an optional
 * query string, and assertError expects a 500 answer showing the error message and line. Since
 * cookies are kept, the tests on that server share one session; expressionsAndBuiltins clears them
 * so its Session.LCID does not carry over, and globalAsaEvents uses a server of its own.
 */
package convert.iasp.vbs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import harness.AspServer;

/** VBScript pages converted, compiled and run through IspServlet */
class VbsPagesTest {
	@TempDir
	static File dir;
	static AspServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new AspServer(dir);
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	/**
	 * The query is appended to the page name, so it must start with "?" or be empty.
	 */
	static String run(String page, String text, String query) throws Exception {
		server.write(page, text);
		return server.get(page + query);
	}

	/** the page is answered with the conversion error message and its line */
	static void assertError(String page, String text, String message, int line) throws Exception {
		String body = run(page, text, "");
		assertEquals(500, server.status(), body);
		assertTrue(body.contains("Error message : " + message), body);
		assertTrue(body.contains("Line number : " + line + "\n"), body);
	}

	@Test
	void expressionsAndBuiltins() throws Exception {
		// 1 + 2 * 3 = 7, -2^2 = -4, 7 Mod 3 and 7 \ 2 give "13", Mid gives "ell" and Null
		// concatenates as nothing; in edge.asp, 2.5 rounds to 2 so 5 Xor 2 = 7, Empty \ True = 0,
		// CByte(1) - CByte(2) = -1, Int("-2.5") = -3, Split with an empty delimiter returns the
		// whole string as its only element ("0abc"), and the query-string day with Monday first
		// gives weekday 7.
		assertEquals("x=7;-4;13;2.5;True;ELL4a-b3t;1,234.50;20031;1;-1;a\tbTrueTrueFalse;1/2/2000 7:08:09 AM 1/2/2000 7:08:09 AM<p>7</p>"
			+ "1234.50|$1234.50|50.00%;0;$1,234,567.89;25.60%;15:05.", run("expr.asp",
			"<%\nDim x, s\nSession.LCID = 1033\nx = 1 + 2 * 3\ns = \"x=\" & x\n"
			+ "Response.Write s & \";\" & -2^2 & \";\" & 7 Mod 3 & 7 \\ 2 & \";\" & 10 / 4 & \";\" & (Not (1 > 2) And \"a\" < \"b\")\n"
			+ "Response.Write \";\" & UCase(Mid(\"hello\", 2, 3)) & Len(\"four\") & Replace(\"aXb\", \"X\", \"-\") & InStr(\"hello\", \"l\") & Trim(\"  t \")\n"
			+ "Response.Write \";\" & FormatNumber(1234.5, 2) & \";\" & Year(#1/2/2003#) & Month(#1/2/2003#) & \";\" & Day(DateAdd(\"d\", 1, DateSerial(2020, 2, 29)))\n"
			+ "Response.Write \";\" & StrComp(\"a\", \"b\") & \";\" & \"a\" & Null & vbTab & \"b\"\n"
			+ "Response.Write IsDate(\"2003-01-02\") & IsDate(\"1/2/2003\") & IsDate(\"x\")\n"
			+ "Response.Write \";\" & CDate(\"1/2/2000 7:08:09 AM\") & \" \" & #1/2/2000 7:08:09 AM#\n%><p><%= x %></p><%\n"
			+ "x = 1234567.891\ns = \"Price: \" & x\nResponse.Write FormatNumber(1234.5, , , , 0) & \"|\" & FormatCurrency(1234.5, , , , 0) & \"|\" & FormatPercent(0.5, , , , 0) & \";\" & StrComp(\"abc\", \"ABC\", 1)\n"
			+ "Response.Write \";\" & FormatCurrency(x) & \";\" & FormatPercent(0.256) & \";\" & FormatDateTime(#3:05:00 PM#, vbShortTime) & \".\"\n%>", ""));
		// operands of mixed types in variables; built-ins on edge values (an empty delimiter, a digit count of 0 or in a
		// string, a date after 1970, a midnight time, a first day of 0, a Request value with a first day, a small negative number, Chr above 127)
		assertEquals("True;True;0;7;-1;True|3;2.57;-3;0abc|30;6;1;7|3;-1;True;-0.00015;233", run("edge.asp", "<%\nSession.LCID = 1033\n"
			+ "x = 10 : y = 5 : t = True : d = 2.5\n"
			+ "Response.Write (\"5\" < x) & \";\" & (y <> t) & \";\" & (e \\ t) & \";\" & (CLng(5) Xor d) & \";\" & (CByte(1) - CByte(2))"
			+ " & \";\" & IsNull(CByte(255) Imp Null) & \"|\"\n"
			+ "Response.Write Round(2.6, 0) & \";\" & Round(2.567, \"2\") & \";\" & Int(\"-2.5\") & \";\" & UBound(Split(\"abc\", \"\")) & Split(\"abc\", \"\")(0) & \"|\"\n"
			+ "Response.Write Second(CDate(\"2020-01-02 10:20:30\")) & \";\" & DateDiff(\"h\", #00:00#, #06:00#) & \";\" & DatePart(\"w\", #1/4/2026#, 0)"
			+ " & \";\" & Weekday(Request.QueryString(\"d\"), 2) & \"|\"\n"
			+ "Response.Write Len(CCur(1.5)) & \";\" & StrComp(\"a\", ChrW(44032)) & \";\" & (x >= \"10\") & \";\" & -0.00015 & \";\" & AscW(Chr(233))\n%>", "?d=2026-01-04"));
		// A new session, so the LCID set by these pages does not reach later tests.
		server.clearCookies();
	}

	@Test
	void controlStatements() throws Exception {
		// The query value arrives as a string, and Select uses n * 1 to get a number; the
		// comparisons are done on that string.
		String page = "<%\nDim n, i, k, t\nn = Request.QueryString(\"n\")\n"
			+ "If n > 10 Then\n  t = \"big\"\nElseIf n = 10 Then\n  t = \"ten\"\nElse\n  t = \"small\"\nEnd If\n"
			+ "If n = 3 Then t = t & \"3\" Else t = t & \"?\"\n"
			+ "If n > 1 Then If n > 5 Then t = t & \">5\" Else t = t & \"<5\"\n"
			+ "Select Case n * 1\n  Case 1, 2 : t = t & \";a\"\n  Case 3\n    t = t & \";b\"\n  Case Else : t = t & \";c\"\nEnd Select\n"
			+ "For i = 1 To 10 Step 3\n  t = t & i\n  If i > 5 Then Exit For\nNext\n"
			+ "For i = 3 To 1 Step -1 : t = t & i : Next\nt = t & \";\"\n"
			+ "For Each k In Request.QueryString : t = t & k : Next\n"
			+ "i = 0\nDo While i < 5\n  i = i + 1\n  If i = 3 Then Exit Do\nLoop\n"
			+ "Do\n  i = i + 1\nLoop Until i >= 6\n"
			+ "While i < 8 : i = i + 1 : Wend\nDo Until i = 9 : i = i + 1 : Loop\n"
			+ "With Response\n  .Write t & \";\" & i & Request.QueryString(\"tag\").Count & Request.Form(\"tag\").Count\nEnd With\n%>";
		// With n = 3: "small", "3", "<5", ";b"; Step 3 gives 1, 4, 7 and stops after 7 (greater
		// than 5); the loops leave i at 9; absent "tag" values count 0 twice.
		assertEquals("small3<5;b147321;n;900", run("control.asp", page, "?n=3"));
		// Same page fetched again without rewriting it: n = 10 gives "ten", "?", ">5" and Case
		// Else.
		assertEquals("ten?>5;c147321;n;900", server.get("control.asp?n=10"));
	}

	@Test
	void subsAndFunctionsByRefByVal() throws Exception {
		// Swap makes a = 2, b = 1; AddTwice doubles only its ByVal copy, 4 + 5 = 9, leaving a at
		// 2; Call Swap swaps back to 1 and 2, and Swap (a), b passes a by value, so only b becomes
		// 1, giving "11".
		assertEquals("219;120;11", run("procs.asp", "<%\nDim a, b, r\na = 1 : b = 2\nSwap a, b\nr = AddTwice(a, 5)\n"
			+ "Response.Write a & b & r & \";\" & Fact(5) & \";\"\nCall Swap(a, b)\nSwap (a), b\nResponse.Write a & b\n"
			+ "Sub Swap(ByRef p, ByRef q)\n  Dim t\n  t = p : p = q : q = t\nEnd Sub\n"
			+ "Function AddTwice(ByVal v, w)\n  v = v * 2\n  AddTwice = v + w\nEnd Function\n"
			+ "Function Fact(n)\n  Fact = 1\n  If n <= 1 Then Exit Function\n  Fact = n * Fact(n - 1)\nEnd Function\n%>", ""));
	}

	@Test
	void classWithPropertiesAndMethods() throws Exception {
		// o and c are the same object, so c.Value 10 plus o.Inc 1 gives 11 and Twice 22; in
		// classerr.asp the Err.Raise 5 in Property Get and 1 / 0 in F reach the caller as 5 and
		// 11.
		assertEquals("5x;22;Counter;two", run("class.asp", "<%\nClass Counter\n  Private count, a(3)\n  Public Name\n"
			+ "  Private Sub Class_Initialize()\n    count = 0\n  End Sub\n"
			+ "  Public Sub Inc(ByVal n)\n    count = count + n\n  End Sub\n"
			+ "  Public Property Get Value()\n    Value = count\n  End Property\n"
			+ "  Public Property Let Value(v)\n    count = v\n  End Property\n"
			+ "  Public Property Get Item(i)\n    Item = a(i)\n  End Property\n"
			+ "  Public Property Let Item(i, v)\n    a(i) = v\n  End Property\n"
			+ "  Public Function Twice()\n    Twice = Me.Value * 2\n  End Function\nEnd Class\n"
			+ "Dim c, o\nSet c = New Counter\nc.Name = \"x\"\nc.Inc 5\nResponse.Write c.Value & c.Name & \";\"\n"
			+ "c.Value = 10\nSet o = c\no.Inc 1\nResponse.Write c.Twice & \";\" & TypeName(c)\n"
			+ "c.Item(2) = \"two\"\nResponse.Write \";\" & c.Item(2)\n%>", ""));
		// an error in a property or method reaches the caller
		assertEquals("5;11", run("classerr.asp", "<%\nClass E\n  Public Property Get P()\n    Err.Raise 5\n  End Property\n"
			+ "  Public Function F(a)\n    F = 1 / a\n  End Function\nEnd Class\nSet o = New E\nOn Error Resume Next\n"
			+ "x = o.P\nResponse.Write Err.Number & \";\"\nErr.Clear\nx = o.F(0)\nResponse.Write Err.Number\n%>", ""));
	}

	@Test
	void arrays() throws Exception {
		// ReDim Preserve keeps x and y when b grows, and Erase on the fixed array a leaves its
		// elements Empty.
		assertEquals("34;x-y-z;m;q1;123;True", run("arrays.asp", "<%\nDim a(3), b(), m(1, 1), i, s\n"
			+ "For i = 0 To 3 : a(i) = i * i : Next\nReDim b(1)\nb(0) = \"x\" : b(1) = \"y\"\nReDim Preserve b(2)\nb(2) = \"z\"\n"
			+ "m(1, 0) = \"m\"\ns = Split(\"p,q\", \",\")\n"
			+ "Response.Write UBound(a) & a(2) & \";\" & Join(b, \"-\") & \";\" & m(1, 0) & \";\" & s(1) & UBound(s) & \";\"\n"
			+ "For Each i In Array(1, 2, 3) : Response.Write i : Next\nErase a\nResponse.Write \";\" & IsEmpty(a(2))\n%>", ""));
	}

	@Test
	void dictionaryWithMethodsAndSet() throws Exception {
		// d.Item("b") = 2 adds a key and d("b") reads it through the default member, so v = 3 and
		// .Count inside With gives 3.
		assertEquals("3:3;abc;True", run("dict.asp", "<%\nDim d, v, k\n"
			+ "Set d = Server.CreateObject(\"Scripting.Dictionary\")\nd.Add \"a\", 1\nd.Item(\"b\") = 2\n"
			+ "v = d.Item(\"a\") + d(\"b\")\nWith d\n  .Add \"c\", 3\n  Response.Write .Count & \":\" & v & \";\"\nEnd With\n"
			+ "For Each k In d.Keys : Response.Write k : Next\nSet d = Nothing\nResponse.Write \";\" & (d Is Nothing)\n%>", ""));
	}

	/** VBScript names that are names of the page class (its fields and methods, the catch variable) */
	@Test
	void namesOfThePageClass() throws Exception {
		// svc, hSes, IsUsing and s_res are also names in the generated page class; they must still
		// work as page variables, a Sub parameter and class members.
		assertEquals("1234;5;67", run("names.asp", "<%\nDim svc, hSes, IsUsing, s_res, o\n"
			+ "svc = 1 : hSes = 2 : IsUsing = 3 : s_res = 4\nResponse.Write svc & hSes & IsUsing & s_res & \";\"\nP 5\n"
			+ "Set o = New C\no.svc = 6\nResponse.Write \";\" & o.svc & o.Service(7)\n"
			+ "Sub P(X)\n  On Error Resume Next\n  Response.Write X\nEnd Sub\n"
			+ "Class C\n  Public svc\n  Function Service(a)\n    Service = a\n  End Function\nEnd Class\n%>", ""));
	}

	@Test
	void onErrorResumeNext() throws Exception {
		// An error in the Do While condition at i = 2 resumes inside the body, making i 3, then 1
		// / (2 - 3) is negative and ends the loop; the Do loop adds one to reach 4 and leaves at
		// its Until error, so "411"; On Error GoTo 0 clears Err.
		assertEquals("11 Division by zero;13;5;OrderPage: Out of stock;then;elseif;411;0", run("onerror.asp", "<%\nOn Error Resume Next\nDim x, i\nx = 1 / 0\n"
			+ "Response.Write Err.Number & \" \" & Err.Description & \";\"\nErr.Clear\nFails\nResponse.Write Err.Number & \";\"\n"
			+ "Err.Clear\nErr.Raise 5\nResponse.Write Err.Number & \";\"\nErr.Raise 1001, \"OrderPage\", \"Out of stock\"\n"
			+ "Response.Write Err.Source & \": \" & Err.Description & \";\"\nErr.Clear\n"
			// an error in a condition resumes inside the block; in a Loop condition, after the loop
			+ "If 1 / 0 = 1 Then Response.Write \"then;\"\nIf x Then\nElseIf CInt(\"q\") Then\n  Response.Write \"elseif;\"\nEnd If\n"
			+ "Do While 1 / (2 - i) > 0 : i = i + 1 : Loop\nDo : i = i + 1 : Loop Until 1 / 0\nFor x = 1 To 1 / 0 : Next\n"
			+ "Response.Write i & Err.Number & \";\"\nErr.Clear\nOn Error GoTo 0\nResponse.Write Err.Number\n"
			+ "Sub Fails\n  Response.Write CInt(\"x\")\nEnd Sub\n%>", ""));
	}

	/** Response properties and cookies (keys, Path, Expires, encoded) read back by the next page; HTTP_ variables */
	@Test
	void requestAndResponseObjects() throws Exception {
		server.write("out.asp", "<%\nResponse.ContentType = \"text/plain\"\nResponse.Status = \"403 Forbidden\"\n"
			+ "Response.Cookies(\"prefs\")(\"color\") = \"blue\"\nResponse.Cookies(\"prefs\").Path = \"/app\"\n"
			+ "Response.Cookies(\"prefs\").Expires = Date + 30\nResponse.Cookies(\"city\") = \"New York\"\n"
			+ "Response.Write Request.ServerVariables(\"HTTP_USER_AGENT\")\n%>");
		// The User-Agent header reaches the page as HTTP_USER_AGENT.
		assertEquals("Agent/1", server.get("out.asp", "User-Agent", "Agent/1"));
		assertEquals(403, server.status());
		assertEquals("text/plain", server.header("Content-Type"));
		// Only the prefix is compared, because the Expires value depends on the day of the run.
		assertTrue(server.last.headers().allValues("Set-Cookie").stream().anyMatch(c -> c.startsWith("prefs=color=blue; Path=/app; Expires=")));
		// A blank is sent as "+", and the cookie gets Path /app although the page set none.
		assertTrue(server.last.headers().allValues("Set-Cookie").contains("city=New+York; Path=/app"));
		// The kept cookies reach the next page, which reads a plain value and a keyed one.
		assertEquals("New York|blue", run("in.asp", "<%= Request.Cookies(\"city\") & \"|\" & Request.Cookies(\"prefs\")(\"color\") %>", ""));
		// a browser's escape()d value (%uXXXX) and a value ending in %
		server.write("in2.asp", "<%= Request.Cookies(\"nm\") & \"|\" & Request.Cookies(\"off\") %>");
		// %u escapes become the two characters, and a trailing % is kept as written.
		assertEquals("\u4E2D\u6587|50%", server.get("in2.asp", "Cookie", "nm=%u4E2D%u6587; off=50%"));
	}

	@Test
	void globalAsaEvents(@TempDir File own) throws Exception {
		// A separate folder and server, so this global.asa and its Application state do not reach
		// the shared server.
		try (AspServer app = new AspServer(own)) {
			// an event in JScript, the others in VBScript
			app.write("global.asa", "<script language=\"JScript\" runat=\"server\">\n"
				+ "function Application_OnStart(){ Application(\"hits\") = 10; }\n</script>\n"
				+ "<script language=\"VBScript\" runat=\"server\">\nSub Session_OnStart\n  Application.Lock\n"
				+ "  Application(\"hits\") = Application(\"hits\") + 1\n  Application.UnLock\n"
				+ "  Session(\"id\") = Application(\"hits\")\nEnd Sub\n</script>\n");
			app.write("hits.asp", "<%= Application(\"hits\") & \"/\" & Session(\"id\") %>");
			// The first request runs Application_OnStart (10) and Session_OnStart (11); the second
			// stays in the same session, so neither runs again.
			assertEquals("11/11", app.get("hits.asp"));
			assertEquals("11/11", app.get("hits.asp"));
			app.clearCookies();
			// Without cookies a new session starts and Session_OnStart raises the count to 12.
			assertEquals("12/12", app.get("hits.asp"));
		}
	}

	@Test
	void examplePage() throws Exception {
		// The paths are relative to the working directory, so the test must run from the project
		// folder.
		for (String name : new String[] {"vbscript.asp", "header.inc"})
			server.write(name, new String(Files.readAllBytes(Paths.get("src/main/webapp", name)), "UTF-8"));
		// The name is sent as an encoded <Ann>; the text holds b twice and a once.
		String body = server.get("vbscript.asp?name=%3CAnn%3E&text=b+a+b");
		assertTrue(body.contains("<p>Hello, &lt;Ann&gt;! (VBScript)</p>"), body);
		assertTrue(body.contains("<tr><td>b</td><td>2</td></tr>\r\n<tr><td>a</td><td>1</td></tr>"), body);
	}

	@Test
	void optionExplicitUndeclaredName() throws Exception {
		assertError("explicit.asp", "<%\nOption Explicit\nDim a\na = 1\nb = 2\n%>", "Variable is undefined: 'b'", 5);
	}

	@Test
	void syntaxError() throws Exception {
		// Here the answer must be the normal page, not a conversion error.
		assertError("syntax.asp", "<%\nDim a\nIf a = 1\n  a = 2\nEnd If\n%>", "Expected 'Then'", 3);
		// not errors: two blanks between directive attributes; a script block right at the start of an HTML comment
		assertEquals("1", run("blanks.asp", "<%@ LANGUAGE=\"VBScript\"  LCID=1033 %><%= 1 %>", ""));
		// The script block is evaluated even though it sits right after the comment opener.
		assertEquals("<!--2-->", run("comment.asp", "<!--<%= 1 + 1 %>-->", ""));
	}

	/** errors of the first pass: block structure, statement layout, declarations */
	@Test
	void firstPassErrors() throws Exception {
		assertError("e1.asp", "<%\nFor i = 1 To 3\n  If i Then\nNext\n%>", "Expected 'End'", 4);
		assertError("e2.asp", "<%\nDo x\nLoop\n%>", "Expected 'While' or 'Until'", 2);
		assertError("e3.asp", "<%\nNext\n%>", "Unexpected 'Next'", 2);
		assertError("e4.asp", "<%\nx = 1 Else\n%>", "Must be first statement on the line", 2);
		assertError("e5.asp", "<%\nSub Foo x\nEnd Sub\n%>", "Expected '('", 2);
		// Array bounds in Dim must be integer constants, not a variable.
		assertError("e6.asp", "<%\nDim a(n)\n%>", "Expected integer constant", 2);
		assertError("e7.asp", "<%\nDim a\nSub a\nEnd Sub\n%>", "Name redefined", 3);
		assertError("e8.asp", "<%\nSub P\n  Exit For\nEnd Sub\n%>", "Invalid 'exit' statement", 3);
	}

	/** errors of the second pass: calls, assignments, Me */
	@Test
	void secondPassErrors() throws Exception {
		assertError("s1.asp", "<%\nSub P(a)\nEnd Sub\nP 1, 2\n%>", "Wrong number of arguments or invalid property assignment", 4);
		// Two arguments in parentheses in a Sub call statement are rejected, while one is allowed
		// as a by-value argument.
		assertError("s2.asp", "<%\nSub P(a, b)\nEnd Sub\nP(1, 2)\n%>", "Cannot use parentheses when calling a Sub", 4);
		assertError("s3.asp", "<%\nConst C = 1\nC = 2\n%>", "Illegal assignment", 3);
		// Me is used outside any class.
		assertError("s4.asp", "<%\nx = Me\n%>", "Invalid use of 'Me' keyword", 2);
	}
}
