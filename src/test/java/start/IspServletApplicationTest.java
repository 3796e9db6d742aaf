/*
 * Runs ASP applications on their own AspServer instances, each over the same temporary folder, to
 * check global.asa events and objects, session lifetimes, Application.Lock across concurrent
 * sessions and transactional pages. sessionPages drives the same session scenario against the
 * default servlet setup, a clustered IspServlet and the NativeEngineServlet. Application_OnEnd is
 * checked through the shared Marks list after the server closes.
 */
package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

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
			app.write("stop.asp", JS + "<% Session.Abandon(); Response.End(); %>");
			// Trace: the first request starts session 1, so sessions=1, dict holds "start" plus
			// this session's id (2 entries), and ended is still unset. The second request reuses
			// the session cookie, so nothing changes.
			assertEquals("1|2|undefined", app.get("g.asp"));
			assertEquals("1|2|undefined", app.get("g.asp"));
			app.get("end.asp");
			// Abandoning session 1 ran Session_OnEnd with one basket entry (ended=1). This request
			// starts session 2, so sessions=2 and dict has 3 entries.
			assertEquals("2|3|1", app.get("g.asp"));
			app.get("stop.asp");
			// Abandon followed by Response.End still ends the session, so a third session starts
			// and dict has 4 entries.
			assertEquals("3|4|1", app.get("g.asp"));
		}
		assertTrue(Marks.marks.contains("Application_OnEnd"));
	}

	@Test
	void clusteredSessionKeptInTheContainerSession() throws Exception {
		// AspCluster=true makes the servlet keep the ASP session inside the container's HTTP
		// session.
		try (AspServer app = new AspServer(dir, "convert.servlet.IspServlet", Map.of("AspCluster", "true"))) {
			sessionPages(app);
			// a container session that expires runs Session_OnEnd (once); the next request starts a new session
			app.context.getSessionHandler().setMaxInactiveInterval(1);
			app.get("end.asp");
			assertEquals("new|2", app.get("s2.asp"));
			// Trace: the abandon in end.asp brought ends to 2; after sleeping past the 1-second
			// interval, the container expiry runs Session_OnEnd again (3) and a new session
			// answers "new".
			Thread.sleep(1500);
			assertEquals("new|3", app.get("s2.asp"));
		}
	}

	@Test
	void nativeEngineSessions() throws Exception {
		try (AspServer app = new AspServer(dir, "servlet.http.NativeEngineServlet", Map.of())) {
			sessionPages(app);
			// Without cookies the next request starts a new session, whose cookie name must begin
			// with ASPSESSIONID.
			app.clearCookies();
			app.get("s2.asp");
			assertTrue(app.header("Set-Cookie").startsWith("ASPSESSIONID="), app.header("Set-Cookie"));
		}
	}

	/** Session contents kept across requests until Session.Abandon, which runs Session_OnEnd once; a new session follows */
	static void sessionPages(AspServer app) throws Exception {
		app.write("global.asa", "<SCRIPT LANGUAGE=\"JScript\" RUNAT=\"Server\">\n"
				+ "function Application_OnStart() { Application(\"ends\") = 0; }\n"
				+ "function Session_OnStart() { Session(\"n\") = \"new\"; }\n"
				+ "function Session_OnEnd() { Application(\"ends\") = Application(\"ends\") + 1; }\n</SCRIPT>");
		app.write("s1.asp", JS + "<% Session(\"n\") = Request.QueryString(\"n\"); %>");
		app.write("s2.asp", JS + "<%= Session(\"n\") + \"|\" + Application(\"ends\") %>");
		app.write("end.asp", JS + "<% Session.Abandon(); %>");
		// Sets n=7 in this session, which s2.asp must read back on later requests.
		app.get("s1.asp?n=7");
		assertEquals("7|0", app.get("s2.asp"));
		assertEquals("7|0", app.get("s2.asp"));
		app.get("end.asp");
		assertEquals("new|1", app.get("s2.asp"));
	}

	/** Application.Lock holds other sessions back until Unlock or the end of the page */
	@Test
	void applicationLockAcrossSessions() throws Exception {
		try (AspServer app = new AspServer(dir)) {
			// The page takes the lock and then fails on a division by zero, so the lock must be
			// released when the page ends; otherwise every count.asp would wait forever.
			app.write("left.asp", "<%\nApplication.Lock\nApplication(\"n\") = 0\nx = 1 / 0\n%>");
			// Read, busy loop, then write: without the lock, concurrent requests would overwrite
			// one another and the total would fall short of 8.
			app.write("count.asp", "<%\nApplication.Lock\nn = Application(\"n\")\nFor i = 1 To 100000 : Next\n"
					+ "Application(\"n\") = n + 1\nApplication.Unlock\n%>");
			app.write("n.asp", "<%= Application(\"n\") %>");
			app.get("left.asp");
			HttpClient client = HttpClient.newHttpClient(); // no cookies: each request is a session of its own
			List<CompletableFuture<HttpResponse<String>>> answers = new ArrayList<>();
			for (int i = 0; i < 8; i++)
				answers.add(client.sendAsync(HttpRequest.newBuilder(app.last.uri().resolve("count.asp")).build(),
						HttpResponse.BodyHandlers.ofString()));
			for (CompletableFuture<HttpResponse<String>> answer : answers)
				answer.get(20, TimeUnit.SECONDS);
			assertEquals("8", app.get("n.asp"));
		}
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
			// SetComplete runs OnTransactionCommit and SetAbort runs OnTransactionAbort, each
			// after the page's own output.
			assertEquals("work|committed", app.get("ok.asp"));
			assertEquals("work|aborted", app.get("fail.asp"));
		}
	}
}
