/*
 * VBScript pages reach a file-based H2 database through ADODB, using a DSN defined in an
 * oakdsn.ini written to the temporary folder. Before each test the people table is rebuilt with
 * five rows, and page wraps each script after an opened connection. The expected strings trace
 * Execute, transactions, Command parameters, updatable and client-side Recordsets, typelib
 * constants and error reporting.
 */
package runtime.ADODB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import harness.AspServer;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** VBScript pages reaching an H2 database through ADODB, by a DSN of oakdsn.ini. */
class AdoPagesTest {
	@TempDir
	static File dir;
	static String url;
	static AspServer server;

	@BeforeAll
	static void start() throws Exception {
		// The same file URL serves both the DSN the pages use and the direct JDBC setup in data.
		url = "jdbc:h2:" + new File(dir, "db").getPath();
		File ini = new File(dir, "oakdsn.ini");
		// The [adotest] section name is the DSN name, with user sa and an empty password.
		Files.write(ini.toPath(), ("[adotest]\nDRIVER=org.h2.Driver\nURL=" + url + "\nUID=sa\nPWD=\n").getBytes());
		ServerInterface.OakDSNfilePath = ini.getPath();
		ServerInterface.connInfo = null; // the next Connection reads the settings again
		server = new AspServer(dir);
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	@BeforeEach
	void data() throws Exception {
		// Each test starts from ids 1 to 5: Ann 30, Bob 25, Cid 41, Dee 19, Eve 33.
		try (Connection c = DriverManager.getConnection(url, "sa", ""); Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS people");
			s.execute("CREATE TABLE people(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20), age INT)");
			s.execute("INSERT INTO people(name, age) VALUES('Ann', 30), ('Bob', 25), ('Cid', 41), ('Dee', 19), ('Eve', 33)");
		}
	}

	/**
	 * Every script runs after conn has been opened on DSN adotest.
	 */
	String page(String name, String script) throws Exception {
		server.write(name, "<%\nSet conn = Server.CreateObject(\"ADODB.Connection\")\nconn.Open \"DSN=adotest\"\n" + script + "\n%>");
		return server.get(name);
	}

	@Test
	void listingCountingTransactionAndErrors() throws Exception {
		// Trace: the UPDATE touches Cid 41 and Eve 33, so n=2. The rollback restores all five
		// rows. The DELETE removes Dee 19 and the Command renames id 1 to Al, giving
		// Al,Bob,Cid,Eve. The misspelled statement leaves one error whose description quotes the
		// SQL.
		assertEquals("Ann,Bob,Cid,Dee,Eve,|n=2|count=5|Al,Bob,Cid,Eve,|errors=1 -2147217900 True", page("connection.asp",
				"Set rs = conn.Execute(\"SELECT name FROM people ORDER BY id\")\n"
				+ "Do While Not rs.EOF\n  Response.Write rs(\"name\") & \",\"\n  rs.MoveNext\nLoop\n"
				+ "conn.Execute \"UPDATE people SET age = age + 1 WHERE age > 30\", n\n"
				+ "Response.Write \"|n=\" & n\n"
				+ "conn.BeginTrans\n"
				+ "conn.Execute \"DELETE FROM people\"\n"
				+ "conn.RollbackTrans\n"
				+ "Response.Write \"|count=\" & conn.Execute(\"SELECT COUNT(*) FROM people\")(0)\n"
				// omitted arguments
				+ "conn.Execute \"DELETE FROM people WHERE age < 20\", , 128\nSet cmd = Server.CreateObject(\"ADODB.Command\")\n"
				+ "cmd.ActiveConnection = conn\ncmd.CommandText = \"UPDATE people SET name = 'Al' WHERE id = 1\"\ncmd.Execute , , 128\n"
				+ "Set rs = Server.CreateObject(\"ADODB.Recordset\")\nrs.Open \"SELECT name FROM people ORDER BY id\", conn, , , 1\n"
				+ "Response.Write \"|\" & rs.GetString(2, -1, \"\", \",\")\n"
				+ "On Error Resume Next\n"
				+ "conn.Execute \"SELEC name FROM people\"\n"
				+ "Response.Write \"|errors=\" & conn.Errors.Count & \" \" & conn.Errors(0).Number & \" \" & (InStr(conn.Errors(0).Description, \"SELEC\") > 0)\n"
				+ "conn.Close"));
	}

	@Test
	void recordsetChangesAndCommandParameter() throws Exception {
		// Trace: AddNew builds "Fay" from a value plus AppendChunk, age 28, and gets id 6. Find
		// reaches Dee, which is deleted, then the first row, Ann, is deleted, leaving
		// Bob,Cid,Eve,Fay. The parameter 28 then selects age > 28, which is Cid 41 and Eve 33.
		assertEquals("added=6|Bob,Cid,Eve,Fay,|Cid,Eve,", page("edit.asp",
				"Set rs = Server.CreateObject(\"ADODB.Recordset\")\n"
				+ "rs.Open \"SELECT * FROM people ORDER BY id\", conn, 1, 3\n"
				+ "rs.AddNew\n"
				+ "rs(\"name\") = \"F\"\n"
				+ "rs(\"name\").AppendChunk \"ay\"\n"
				+ "rs(\"age\") = 28\n"
				+ "rs.Update\n"
				+ "Response.Write \"added=\" & rs(\"id\") & \"|\"\n"
				+ "rs.MoveFirst\n"
				+ "rs.Find \"name = 'Dee'\"\n"
				+ "rs.Delete\n"
				+ "rs.MoveFirst\n"
				+ "rs.Delete\n"
				+ "rs.Close\n"
				+ "Response.Write conn.Execute(\"SELECT name FROM people ORDER BY id\").GetString(2, -1, \"\", \",\") & \"|\"\n"
				+ "Set cmd = Server.CreateObject(\"ADODB.Command\")\n"
				+ "cmd.ActiveConnection = conn\n"
				+ "cmd.CommandText = \"SELECT name FROM people WHERE age > ? ORDER BY name\"\n"
				+ "cmd.Parameters.Append cmd.CreateParameter(\"age\", 3, 1, 4, 28)\n"
				+ "Set found = cmd.Execute\n"
				+ "Do While Not found.EOF\n  Response.Write found(\"name\") & \",\"\n  found.MoveNext\nLoop"));
	}

	@Test
	void pagingFindFilterSortAndGetRows() throws Exception {
		// Trace, by name Ann, Bob, Cid, Dee, Eve: a page size of 2 gives 3 pages, and page 2
		// starts at Cid. Find age < 30 from the first row stops at Bob. The bad Sort is skipped
		// under On Error. The filter keeps Cid and Eve. Sorting by age DESC puts Cid 41 then Eve
		// 33 first, and GetRows(2) leaves three rows, so EOF is False.
		assertEquals("pages=3 page2=Cid|find=Bob|filter=2|sort=Cid|rows=Cid 41 Eve 33 eof=False", page("client.asp",
				"Set rs = Server.CreateObject(\"ADODB.Recordset\")\n"
				+ "rs.CursorLocation = 3\n"
				+ "rs.Open \"SELECT name, age FROM people ORDER BY name\", conn\n"
				+ "rs.PageSize = 2\n"
				+ "rs.AbsolutePage = 2\n"
				+ "Response.Write \"pages=\" & rs.PageCount & \" page2=\" & rs(\"name\")\n"
				+ "rs.MoveFirst\n"
				+ "rs.Find \"age < 30\"\n"
				+ "Response.Write \"|find=\" & rs(\"name\")\n"
				+ "On Error Resume Next\nrs.Sort = \"nosuch\"\nOn Error GoTo 0\n"
				+ "rs.Filter = \"name LIKE 'C*' OR age > 32\"\n"
				+ "Response.Write \"|filter=\" & rs.RecordCount\n"
				+ "rs.Filter = \"\"\n"
				+ "rs.Sort = \"age DESC\"\n"
				+ "Response.Write \"|sort=\" & rs(\"name\")\n"
				+ "a = rs.GetRows(2)\n"
				+ "Response.Write \"|rows=\" & a(0, 0) & \" \" & a(1, 0) & \" \" & a(0, 1) & \" \" & a(1, 1) & \" eof=\" & rs.EOF"));
	}

	@Test
	void bareDsnNameAndAdoConstantsOfTheTypelib(@TempDir File own) throws Exception {
		String consts = "<%= adOpenStatic & \",\" & adLockOptimistic & \",\" & adCmdText %>";
		// A bare DSN name without "DSN=" also opens, with State 1. The METADATA typelib directive
		// makes the ADO constant names usable in the page.
		assertEquals("1|3,3,1", page("typelib.asp", "conn.Close\nconn.Open \"adotest\"\nResponse.Write conn.State & \"|\"\n%>"
				+ "<!--METADATA TYPE=\"typelib\" FILE=\"C:\\Program Files\\Common Files\\System\\ado\\msado15.dll\"-->" + consts + "<%"));
		try (AspServer app = new AspServer(own)) {
			// In global.asa the typelib declaration covers every page of the application, so
			// consts.asp needs no directive of its own.
			app.write("global.asa", "<!--METADATA TYPE=\"typelib\" FILE=\"msado15.dll\"-->\n");
			app.write("consts.asp", consts);
			assertEquals("3,3,1", app.get("consts.asp"));
		}
	}

	@Test
	void aBadStatementReachesTheErrorPage() throws Exception {
		// H2 names the missing table in upper case, and that text must reach the error page; the
		// body is shown if it does not.
		assertTrue(page("bad.asp", "conn.Execute \"SELECT nothing FROM nowhere\"").contains("NOWHERE"), server.last.body());
	}
}
