package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import harness.AspServer;

/** an ASP application's global.asa and the session paths of util.ApplicationServlet, each on its own server */
class IspServletApplicationTest {
	static final String JS = "<%@ LANGUAGE=\"JScript\" %>";
	@TempDir
	File dir;

	@Test
	void globalAsaEventsAndObjects() throws Exception {
		try (AspServer app = new AspServer(dir)) {
			app.write("global.asa", "<SCRIPT LANGUAGE=\"JScript\" RUNAT=\"Server\">\n"
					+ "function Application_OnStart() { Application(\"sessions\") = 0; dict.Add(\"start\", 0); }\n"
					+ "function Session_OnStart() { Application(\"sessions\") = Application(\"sessions\") + 1; }\n"
					+ "function Session_OnEnd() { Application(\"ended\") = basket.Count; }\n"
					+ "function Application_OnEnd() { Server.CreateObject(\"start.Marks\").add(\"Application_OnEnd\"); }\n"
					+ "</SCRIPT>\n"
					+ "<OBJECT RUNAT=\"Server\" SCOPE=\"Application\" ID=\"dict\" PROGID=\"Scripting.Dictionary\"></OBJECT>"
					+ "<OBJECT RUNAT=\"Server\" SCOPE=\"Session\" ID=\"basket\" PROGID=\"Scripting.Dictionary\"></OBJECT>");
			app.write("g.asp", JS + "<% dict.Item(Session.SessionID) = 1; basket.Item(Session.SessionID) = 1; %>"
					+ "<%= Application(\"sessions\") + \"|\" + dict.Count + \"|\" + Application(\"ended\") %>");
			app.write("end.asp", JS + "<% Session.Abandon(); %>");
			assertEquals("1|2|undefined", app.get("g.asp"));
			assertEquals("1|2|undefined", app.get("g.asp"));
			app.get("end.asp");
			assertEquals("2|3|1", app.get("g.asp"));
		}
		assertTrue(Marks.marks.contains("Application_OnEnd"));
	}

	@Test
	void clusteredSessionKeptInTheContainerSession() throws Exception {
		try (AspServer app = new AspServer(dir, "convert.servlet.IspServlet", Map.of("AspCluster", "true"))) {
			sessionPages(app);
		}
	}

	@Test
	void nativeEngineSessions() throws Exception {
		try (AspServer app = new AspServer(dir, "servlet.http.NativeEngineServlet", Map.of())) {
			sessionPages(app);
			app.clearCookies();
			app.get("s2.asp");
			assertTrue(app.header("Set-Cookie").startsWith("ASPSESSIONID="), app.header("Set-Cookie"));
		}
	}

	/** Session contents kept across requests until Session.Abandon; ends with the answer of a new session */
	static void sessionPages(AspServer app) throws Exception {
		app.write("s1.asp", JS + "<% Session(\"n\") = Request.QueryString(\"n\"); %>");
		app.write("s2.asp", JS + "<%= Session(\"n\") %>");
		app.write("end.asp", JS + "<% Session.Abandon(); %>");
		app.get("s1.asp?n=7");
		assertEquals("7", app.get("s2.asp"));
		assertEquals("7", app.get("s2.asp"));
		app.get("end.asp");
		assertFalse(app.get("s2.asp").contains("7"));
	}

	@Test
	void transactionalPages() throws Exception {
		try (AspServer app = new AspServer(dir)) {
			String events = "<% function OnTransactionCommit() { Response.Write(\"|committed\"); }"
					+ " function OnTransactionAbort() { Response.Write(\"|aborted\"); } %>";
			app.write("ok.asp", "<%@ TRANSACTION=Required LANGUAGE=\"JScript\" %>" + events
					+ "<% Response.Write(\"work\"); ObjectContext.SetComplete(); %>");
			app.write("fail.asp", "<%@ TRANSACTION=Required LANGUAGE=\"JScript\" %>" + events
					+ "<% Response.Write(\"work\"); ObjectContext.SetAbort(); %>");
			assertEquals("work|committed", app.get("ok.asp"));
			assertEquals("work|aborted", app.get("fail.asp"));
		}
	}
}
