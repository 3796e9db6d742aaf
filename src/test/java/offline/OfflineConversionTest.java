/*
 * Converts a small application tree ahead of time with the Asp2javaDos command-line entry point,
 * mapping the virtual folder lib to a separate directory. It then serves the output folder through
 * AspServer with util.ReleaseServlet and checks includes, VBScript and JScript pages, global.asa
 * events and an application-scope object. A second test runs the converter in a child JVM to
 * capture the message it prints for a -p option without a value.
 */
package offline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import convert.asp2javaDos.Asp2javaDos;
import harness.AspServer;
import start.Marks;

/** an application converted ahead of time by the command-line start and served by util.ReleaseServlet */
class OfflineConversionTest {
	@TempDir
	File dir;

	@Test
	void convertCompileAndServe() throws Exception {
		// The virtual include /lib/head.inc resolves only through the -p lib= mapping given to the
		// converter, since lib sits outside src.
		write("src/app/vb.asp", "<!--#include virtual=\"/lib/head.inc\"--><% Dim x : x = 1 + 2 : Response.Write \"vb=\" & x %>");
		// Application("start") comes from Application_OnStart; dict is the application-scope
		// Dictionary from global.asa, and nothing adds to it, so Count is 0.
		write("src/app/js.asp", "<%@ LANGUAGE=\"JScript\" %><%= Application(\"start\") + \"|\" + dict.Count %>");
		write("src/app/global.asa", "<SCRIPT LANGUAGE=\"JScript\" RUNAT=\"Server\">\n"
				+ "function Application_OnStart() { Application(\"start\") = \"yes\"; }\n"
				+ "function Application_OnEnd() { Server.CreateObject(\"start.Marks\").add(\"offline OnEnd\"); }\n"
				+ "</SCRIPT>\n<OBJECT RUNAT=\"Server\" SCOPE=\"Application\" ID=\"dict\" PROGID=\"Scripting.Dictionary\"></OBJECT>");
		write("lib/head.inc", "<h1>head</h1>");
		// The arguments are the source folder, the output folder, then -p with name=path for the
		// virtual folder.
		Asp2javaDos.main(new String[] { dir + "/src", dir + "/out", "-p", "lib=" + dir + "/lib" });
		try (AspServer app = new AspServer(dir, "util.ReleaseServlet", Map.of(), new File(dir, "out"))) {
			assertEquals("<h1>head</h1>vb=3", app.get("vb.asp"));
			assertEquals("yes|0", app.get("js.asp"));
		}
		// Application_OnEnd runs only when the application shuts down, so the mark is checked
		// after the try-with-resources has closed the server.
		assertTrue(Marks.marks.contains("offline OnEnd"));
	}

	@Test
	void badVirtualDirectoryOption() throws Exception {
		// A separate JVM with this test's class path lets the converter's output be read whole,
		// with stderr merged into stdout.
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Asp2javaDos.class.getName(), dir + "/src", dir + "/out", "-p", "lib")
				.redirectErrorStream(true).start();
		// The output is read before waitFor, so the child cannot block on a full pipe.
		String out = new String(java.getInputStream().readAllBytes());
		java.waitFor();
		// "-p lib" has no '=' and so no path, which yields this message.
		assertEquals("parameter '-p' error,(variable 'lib' no have value),", out.trim());
	}

	/**
	 * Creates any missing parent folders first, because the test paths reach two levels below the
	 * temporary folder.
	 */
	private void write(String path, String text) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
