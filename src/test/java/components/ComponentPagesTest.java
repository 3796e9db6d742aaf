/*
 * Exercises the objects pages get from Server.CreateObject, New RegExp and Java classes, through
 * one embedded server started once for the class. Every test writes pages and data files into the
 * same application folder, and run wraps script lines into one block, writes the page and returns
 * its body. Each expected string is the concatenation of the values the page writes, traced from
 * the script it runs.
 */
package components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import harness.AspServer;
import servlet.http.util.SysInfo;

/** VBScript pages through IspServlet using the components Server.CreateObject makes, New RegExp and Java classes */
class ComponentPagesTest {
	/**
	 * Static so the one server built in start can use it; files written by any test stay there for
	 * the later ones.
	 */
	@TempDir
	static File dir;
	static AspServer asp;

	@BeforeAll
	static void start() throws Exception {
		// The root becomes "a b/app", so every page path contains a blank.
		asp = new AspServer(new File(dir, "a b")); // a blank in each page's path (PageCounter)
	}

	@AfterAll
	static void stop() throws Exception {
		asp.close();
	}

	static String run(String page, String... lines) throws Exception {
		// The lines are joined with newlines inside a single script block, so each element is one
		// VBScript statement.
		asp.write(page, "<%\n" + String.join("\n", lines) + "\n%>");
		return asp.get(page);
	}

	@Test
	void dictionary() throws Exception {
		// With CompareMode 1, Item("A") finds "a" and Exists("b") finds "B"; Keys keeps insertion
		// order and spelling ("aB"); e renames key "DE" to "GE", giving 1, False, 2; adding "b"
		// again clashes with "B" and writes Err.Number 457.
		assertEquals("apple|True|2|aB|False|1|1False2|457", run("dict.asp", "Dim d, k, e",
				"Set d = Server.CreateObject(\"Scripting.Dictionary\")", "d.CompareMode = 1",
				"d.Add \"a\", \"apple\"", "d.Add \"B\", \"banana\"",
				"Response.Write d.Item(\"A\") & \"|\" & d.Exists(\"b\") & \"|\" & d.Count & \"|\"",
				"For Each k In d.Keys : Response.Write k : Next", "d.Remove \"a\"",
				"Response.Write \"|\" & d.Exists(\"a\") & \"|\" & d.Count & \"|\"",
				"Set e = Server.CreateObject(\"Scripting.Dictionary\")", "e.Add \"IT\", 1", "e.Add \"DE\", 2",
				"e.Remove \"IT\"", "e.Key(\"DE\") = \"GE\"", "Response.Write e.Count & e.Exists(\"IT\") & e.Item(\"GE\") & \"|\"",
				"On Error Resume Next", "d.Add \"b\", \"x\"", "Response.Write Err.Number"));
		// JScript: d.Item(k) = v keeps its own copy
		asp.write("jsdict.asp", "<%@ Language=JScript %><% var d = Server.CreateObject(\"Scripting.Dictionary\");"
				+ " d.Add(\"a\", \"one\"); d.Item(\"b\") = \"two\"; d.Item(\"a\") = \"uno\";"
				+ " Response.Write(\"a=\" + d.Item(\"a\") + \";b=\" + d.Item(\"b\") + \";n=\" + d.Count); %>");
		// Item("b") = "two" adds a key and Item("a") = "uno" replaces a value, so the count is 2.
		assertEquals("a=uno;b=two;n=2", asp.get("jsdict.asp"));
	}

	@Test
	void fileSystemObject() throws Exception {
		// WriteLine then Write gives "one", one line-break character and "two", so ReadLine
		// returns "one", ReadAll "two" and each copy is 3 + 1 + 3 = 7 bytes; GetFile on the
		// deleted file writes Err.Number 53.
		String[] answer = run("fso.asp", "Dim fso, p, t, f",
				"Set fso = Server.CreateObject(\"Scripting.FileSystemObject\")", "p = Server.MapPath(\"data\")",
				"fso.CreateFolder p", "Set t = fso.CreateTextFile(fso.BuildPath(p, \"a.txt\"), True)",
				"t.WriteLine \"one\"", "t.Write \"two\"", "t.Close", "Set t = fso.OpenTextFile(p & \"/a.txt\", 1)",
				"Response.Write t.ReadLine & \"+\" & t.ReadAll", "t.Close", "fso.CopyFile p & \"/a.txt\", p & \"/b.txt\"",
				"Response.Write \"|\" & fso.FileExists(p & \"/b.txt\")", "fso.DeleteFile p & \"/a.txt\"",
				"Response.Write \"|\" & fso.FileExists(p & \"/a.txt\") & \"|\"", "On Error Resume Next",
				"Set f = fso.GetFile(p & \"/a.txt\")", "Response.Write Err.Number",
				"fso.CopyFile p & \"/b.txt\", p & \"/c.txt\"",
				"For Each f In fso.GetFolder(p).Files : Response.Write \"|\" & f.Name & \":\" & f.Size : Next").split("\\|");
		assertEquals("one+two,True,False,53", String.join(",", Arrays.copyOf(answer, 4)));
		// Only the folder listing is sorted, so the check does not rest on the order Files
		// returns.
		Arrays.sort(answer, 4, answer.length);
		assertEquals("b.txt:7,c.txt:7", String.join(",", Arrays.copyOfRange(answer, 4, answer.length)));
		// a Move whose copy fails keeps its source; a text file that cannot be made is an error
		asp.write("keep/src/x", "keep");
		// Makes dst/src a directory in advance, so moving the folder src into dst/ meets a name
		// that is already there.
		new File(asp.root, "keep/dst/src/x").mkdirs();
		// Each failing Move writes 76 and leaves src/x in place, and CreateTextFile in a missing
		// folder writes 424.
		assertEquals("76True|76True|424", run("keep.asp", "Dim fso, p, f, t",
				"Set fso = Server.CreateObject(\"Scripting.FileSystemObject\")", "p = Server.MapPath(\"keep\")",
				"On Error Resume Next", "Set f = fso.GetFile(p & \"/src/x\")", "f.Move p & \"/none/y\"",
				"Response.Write Err.Number & fso.FileExists(p & \"/src/x\") & \"|\"", "Err.Clear",
				"Set f = fso.GetFolder(p & \"/src\")", "f.Move p & \"/dst/\"",
				"Response.Write Err.Number & fso.FileExists(p & \"/src/x\") & \"|\"", "Err.Clear",
				"Set t = fso.CreateTextFile(p & \"/none/z.txt\", True)", "Response.Write Err.Number"));
		// a Folder lists afresh; dates in summer time; attributes on Linux
		File june = asp.write("june/a.txt", "x");
		FileTime t = FileTime.from(Instant.parse("2024-06-15T10:00:00Z"));
		// The folder gets the same time as the file, so both Hour values are tested.
		Files.setLastModifiedTime(june.toPath(), t);
		Files.setLastModifiedTime(june.getParentFile().toPath(), t);
		TimeZone zone = TimeZone.getDefault();
		// The default zone changes for the whole JVM, so it is restored in finally; in this zone
		// the time set above is two hours ahead in summer, giving Hour 12 for both.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			// Files.Count goes 1, 2, 1 as b.txt is copied and deleted, showing that the Folder
			// lists afresh; Attributes 1 reads back as 1 and the folder writes 16; after renaming
			// to c.txt and moving to d.txt the File reports d.txt with size 1.
			assertEquals("12121|2116True|10|d.txt1", run("june.asp", "Dim fso, g, f",
					"Set fso = Server.CreateObject(\"Scripting.FileSystemObject\")",
					"Set g = fso.GetFolder(Server.MapPath(\"june\"))", "Set f = fso.GetFile(g.Path & \"/a.txt\")",
					"Response.Write Hour(g.DateLastModified) & Hour(f.DateLastModified) & g.Files.Count & \"|\"",
					"fso.CopyFile f.Path, g.Path & \"/b.txt\"", "f.Attributes = 1",
					"Response.Write g.Files.Count & (f.Attributes And 1) & g.Attributes & IsDate(g.DateLastAccessed) & \"|\"",
					"fso.DeleteFile g.Path & \"/b.txt\"", "f.Attributes = 0", "Response.Write g.Files.Count & f.Attributes",
					"f.Name = \"c.txt\"", "f.Move g.Path & \"/d.txt\"", "Response.Write \"|\" & f.Name & f.Size"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void adRotatorContentRotatorNextLink() throws Exception {
		// The z.gif entry has weight 0 and a.gif weight 1, so every call picks a.gif; the header
		// lines set the redirect, width, height and border.
		asp.write("ads.txt", "REDIRECT /app/redir.asp\nWIDTH 440\nHEIGHT 60\nBORDER 1\n*\n/img/z.gif\n-\nZ\n0\n"
				+ "/img/a.gif\nhttp://a.example/\nCross-border parcels\n1\n");
		asp.write("query.txt", "REDIRECT /app/redir.asp\n*\n/img/q.gif\nhttp://q.example/?a=1&b=2\nQ\n1\n");
		// Entry #0 has weight 0, so ChooseContent always picks #1, and the output shows
		// GetAllContent leaves #0 out too.
		asp.write("content.txt", "%% #0\n<i>never</i>\n%% #1 // first\n<b>one</b>\n");
		// The current page is /app/two.asp, the second entry, so next is three.asp, previous
		// one.asp; the third line's extra tab field is ignored.
		asp.write("links.txt", "one.asp\tPage One\n/app/two.asp\tPage Two\nthree.asp\tPage Three\treviewed 2024\n");
		// The loop empties a if any of 20 more calls differ from the first; in the query-file link
		// the & inside the target URL is written as %26, and Split on the quote character takes
		// the HREF value.
		assertEquals("<A HREF=\"/app/redir.asp?url=http://a.example/&image=/img/a.gif\" ><IMG SRC=\"/img/a.gif\" ALT=\"Cross-border"
				+ " parcels\" WIDTH=440 HEIGHT=60 BORDER=1 ></A>|<b>one</b>\n|<b>one</b>\n<hr>|3,2,three.asp,one.asp,Page Three,one.asp"
				+ "|/app/redir.asp?url=http://q.example/?a=1%26b=2&image=/img/q.gif",
				run("two.asp", "Dim ad, cr, nl, a, i", "Set ad = Server.CreateObject(\"MSWC.AdRotator\")",
						"Set cr = Server.CreateObject(\"MSWC.ContentRotator\")",
						"a = ad.GetAdvertisement(\"ads.txt\") & \"|\" & cr.ChooseContent(\"content.txt\")", "For i = 1 To 20",
						"If a <> ad.GetAdvertisement(\"ads.txt\") & \"|\" & cr.ChooseContent(\"content.txt\") Then a = \"\"", "Next",
						"Response.Write a & \"|\" & cr.GetAllContent(\"content.txt\") & \"|\"",
						"Set nl = Server.CreateObject(\"MSWC.NextLink\")",
						"Response.Write nl.GetListCount(\"links.txt\") & \",\" & nl.GetListIndex(\"links.txt\") & \",\""
								+ " & nl.GetNextURL(\"links.txt\") & \",\" & nl.GetPreviousURL(\"links.txt\") & \",\""
								+ " & nl.GetNextDescription(\"links.txt\") & \",\" & nl.GetNthURL(\"links.txt\", 1)",
						"Response.Write \"|\" & Split(ad.GetAdvertisement(\"query.txt\"), \"\"\"\")(1)"));
	}

	@Test
	void browserTypeFromBrowscap() throws Exception {
		asp.write("bt.asp", "<%\nDim b\nSet b = Server.CreateObject(\"MSWC.BrowserType\")\n"
				+ "Response.Write b.browser & \",\" & b.version & \",\" & b.platform & \",\" & b.vbscript & \",\" & b.frames\n%>");
		// A recognised User-Agent fills the properties from the browscap data; with no header the
		// defaults come back.
		assertEquals("IE,6.0,Win32,True,True", asp.get("bt.asp", "User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)"));
		assertEquals("Default,0.0,Unknown,False,False", asp.get("bt.asp"));
	}

	@Test
	void countersToolsMyInfoStatus() throws Exception {
		File counts = new File(SysInfo.getHomePath(), "properties/counters.txt");
		// Deleted so the counts start from nothing; the closing check shows a component wrote it
		// again.
		counts.delete();
		// Two PageHit calls give 2 for this page and 0 for another; Set 5 then Increment gives 6,
		// Increment on a missing name gives 1, and Remove makes Get return 0.
		assertEquals("2,2,0|6,1,0|True,False,True,0|Ann|unavailable", run("cnt.asp", "Dim pc, c, t, r, m, s",
				"Set pc = Server.CreateObject(\"MSWC.PageCounter\")", "pc.PageHit", "pc.PageHit",
				"Response.Write pc.Hits & \",\" & pc.Hits(\"/app/cnt.asp\") & \",\" & pc.Hits(\"/app/other.asp\") & \"|\"",
				"Set c = Server.CreateObject(\"MSWC.Counters\")", "c.Remove \"y\"", "c.Set \"a b\", 5", "c.Increment \"a b\"",
				"c.Increment \"y\"", "Response.Write c.Get(\"a b\") & \",\" & c.Get(\"y\") & \",\"", "c.Remove \"a b\"", "c.Remove \"y\"",
				"Response.Write c.Get(\"a b\") & \"|\"", "Set t = Server.CreateObject(\"MSWC.Tools\")", "r = t.Random",
				"Response.Write t.FileExists(\"cnt.asp\") & \",\" & t.FileExists(\"none.txt\") & \",\" & (r >= 0 And r <= 32767)"
						+ " & \",\" & t.Owner & \"|\"",
				"Set m = Server.CreateObject(\"MSWC.MyInfo\")", "m.PersonalName = \"Ann\"", "Response.Write m.PersonalName & \"|\"",
				"Set s = Server.CreateObject(\"MSWC.Status\")", "Response.Write s.VisitorsToday"));
		assertTrue(counts.exists());
	}

	@Test
	void regExpAndJavaClasses() throws Exception {
		File classes = new File(dir, "jar");
		File src = new File(classes, "demo/Greeter.java");
		src.getParentFile().mkdirs();
		Files.writeString(src.toPath(), "package demo; public class Greeter { private String name = \"World\";"
				+ " public String getName() { return name; } public void setName(String n) { name = n; }"
				+ " public String greet(String s) { return \"Hello \" + s + \" from \" + name; } }");
		// getSystemJavaCompiler needs a JDK; 0 means the class compiled without errors.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.getPath()));
		// The jar sits at the application root, so the page names it just "comp.jar".
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(asp.root, "comp.jar")))) {
			jar.putNextEntry(new JarEntry("demo/Greeter.class"));
			jar.write(Files.readAllBytes(new File(classes, "demo/Greeter.class").toPath()));
		}
		// The global pattern finds a@b at zero-based index 2 and c@d, Replace swaps the groups,
		// and the trim pattern removes the blanks at both ends; the name property on the jar class
		// reaches setName, a jar alone lists one class, and a missing jar writes 65531.
		assertEquals("True,2,c@d,2,b at a|[a b]|ab|Hello you from jar|1,demo.Greeter|65531", run("java.asp",
				"Dim re, m, sb, g, j", "Set re = New RegExp", "re.Pattern = \"(\\w+)@(\\w+)\"", "re.Global = True",
				"Set m = re.Execute(\"x a@b c@d\")", "Set g = re.Execute(\"e@f\")",
				"Response.Write re.Test(\"a@b\") & \",\" & m.Count & \",\" & m(1).Value & \",\" & m(0).FirstIndex & \",\""
						+ " & re.Replace(\"a@b\", \"$2 at $1\") & \"|\"",
				"re.IgnoreCase = True", "re.Pattern = \"^\\W+|\\W+$\"", "Response.Write \"[\" & re.Replace(\"  a b  \", \"\") & \"]|\"",
				"Set sb = Server.CreateObject(\"java.lang.StringBuilder\")", "sb.append \"a\"", "sb.append \"b\"",
				"Response.Write sb.toString() & \"|\"", "Set g = Server.CreateObject(\"comp.jar\", \"demo.Greeter\")",
				"g.name = \"jar\"", "Response.Write g.greet(\"you\") & \"|\"", "Set j = Server.CreateObject(\"comp.jar\")",
				"Response.Write j.getCount() & \",\" & j.getName(0) & \"|\"", "On Error Resume Next",
				"Set j = Server.CreateObject(\"none.jar\")", "Response.Write Err.Number"));
	}
}
