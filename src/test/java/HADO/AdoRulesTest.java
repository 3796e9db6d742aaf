/*
 * Checks the ADO layer against an in-memory H2 database. Before each test, open registers a DSN,
 * connects, clears the database and rebuilds table t (seven rows with an auto key) and the keyless
 * table nokey (two rows). Each test then drives HConnection and its recordsets and compares
 * results, or the error codes that code() takes from ADOException.
 */
package HADO;

import static org.junit.jupiter.api.Assertions.*;

import ADOInterface.ADOException;
import ADOInterface.ADORecordset;
import ADOInterface.Data;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the ADO pages rest on, against an H2 database in memory. */
class AdoRulesTest {
	/**
	 * This connection is made anew before each test and shared by that test's recordsets.
	 */
	HConnection con;

	@BeforeEach
	void open() throws Exception {
		// the URL holds ';' of its own, and the DSN's user is overridden by the string
		HConnection.ODBCINI.put("rules", "Driver=org.h2.Driver;URL=jdbc:h2:mem:rules;DB_CLOSE_DELAY=-1;UID=nobody;PWD=;");
		con = new HConnection();
		con.IsPooling = false;
		con.Open("DSN=rules;UID=sa", null, null, -1);
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so
		// everything an earlier test left behind has to be dropped here.
		con.Execute("DROP ALL OBJECTS", 0, -1);
		con.Execute("CREATE TABLE t(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20), n INT)", 0, -1);
		con.Execute("CREATE TABLE nokey(name VARCHAR(20), n INT)", 0, -1);
		// After the drop, ids start again at 1, giving rows r1..r7 with id and n both equal to
		// 1..7.
		for (int i = 1; i <= 7; i++)
			con.Execute("INSERT INTO t(name, n) VALUES('r" + i + "', " + i + ")", 0, -1);
		con.Execute("INSERT INTO nokey VALUES('a', 1), ('b', 2)", 0, -1);
	}

	/**
	 * The connection, cursor type and lock type are all set before Open, which uses them.
	 */
	ADORecordset open(String sql, int cursor, int lock) throws Exception {
		ADORecordset rs = con.CreateRecordset();
		rs.setActiveConnection(con);
		rs.setCursorType(cursor);
		rs.setLockType(lock);
		rs.Open(sql);
		return rs;
	}

	/**
	 * Returns the ADO error code; any other exception, or no exception at all, fails the test.
	 */
	int code(Executable e) {
		try {
			e.run();
		} catch (ADOException x) {
			return x.getErrorCode();
		} catch (Exception x) {
			fail(x);
		}
		return fail("no ADO error");
	}

	/**
	 * Like Runnable, but the body may throw checked exceptions for code() to sort out.
	 */
	interface Executable {
		void run() throws Exception;
	}

	@Test
	void errorsComeFromTheSQLExceptionAndClearOnTheNextCall() throws Exception {
		ADOException e = assertThrows(ADOException.class, () -> con.Execute("SELEC 1", 0, -1));
		assertEquals(-2147217900, e.getErrorCode());
		assertEquals(1, con.getErrors().getCount());
		assertEquals("42001", con.getErrors().Item(0).getSQLState());
		assertEquals(42001, con.getErrors().Item(0).getNativeError());
		assertTrue(con.getErrors().Item(0).getDescription().contains("SELEC"));
		// A duplicate key gives a different code than the syntax error above.
		assertEquals(-2147467259, code(() -> con.Execute("INSERT INTO t(id) VALUES(1)", 0, -1)));
		con.Execute("SELECT 1", 0, -1);
		// A successful call empties the Errors collection that the failed calls filled.
		assertEquals(0, con.getErrors().getCount());
		assertEquals(-2147467259, code(() -> new HConnection().Open("nodsn", null, null, -1)));
		assertEquals(4200, code(() -> new HConnection().Open("Driver=no.Such;URL=jdbc:h2:mem:x", null, null, -1)));
	}

	@Test
	void pagingAndPositionBounds() throws Exception {
		ADORecordset rs = open("SELECT * FROM t ORDER BY id", 3, 1);
		rs.setPageSize(3);
		// With seven rows and a page size of 3 there are three pages, and page 3 begins at row 7.
		assertEquals(3, rs.getPageCount());
		rs.setAbsolutePage(3);
		assertEquals(7, rs.getAbsolutePosition());
		assertEquals(3001, code(() -> rs.setAbsolutePage(4)));
		assertEquals(3001, code(() -> rs.setAbsolutePage(0)));
		rs.MoveNext();
		// Moving past the last row leaves these negative markers, and a further MoveNext is an
		// error.
		assertEquals(-3, rs.getAbsolutePage());
		assertEquals(3021, code(() -> rs.MoveNext()));
		rs.MoveFirst();
		rs.MovePrevious();
		assertEquals(-2, rs.getAbsolutePosition());
		// a forward-only cursor counts nothing and goes only forward
		ADORecordset fwd = open("SELECT * FROM t", 0, 1);
		assertEquals(-1, fwd.getRecordCount());
		assertEquals(-2147217884, code(() -> fwd.MovePrevious()));
		assertEquals(3251, code(() -> fwd.setAbsolutePage(1)));
	}

	@Test
	void writesFindTheRowByKeyOrByAllValues() throws Exception {
		ADORecordset rs = open("SELECT * FROM nokey ORDER BY n", 3, 3);
		// The last row by n is ('b', 2); nokey has no key, so Update must find that row by all its
		// old values.
		rs.MoveLast();
		rs.getFields().Item("n").setValue("20");
		rs.Update();
		assertEquals(3251, code(() -> open("SELECT * FROM t", 3, 1).AddNew()));
		ADORecordset a = open("SELECT * FROM t WHERE id = 1", 3, 3);
		ADORecordset b = open("SELECT * FROM t WHERE id = 1", 3, 3);
		a.Delete();
		b.getFields().Item("name").setValue("gone");
		// Row 1 was deleted through a, so b's update finds no row to change.
		assertEquals(4238, code(() -> b.Update()));
		assertEquals(-2147418113, code(() -> {
			ADORecordset j = open("SELECT t.name, nokey.n FROM t, nokey", 3, 3);
			j.Delete();
		}));
		Object[][] rows = (Object[][]) con.Execute("SELECT n FROM nokey ORDER BY n", 0, -1).GetRows();
		// GetRows is indexed [field][row]: ordered by n the values are 1 and 20, so rows[0][1] is
		// the changed row.
		assertEquals("20", ((Data) rows[0][1]).val.toString());
	}

	@Test
	void batchChangesWaitForUpdateBatch() throws Exception {
		ADORecordset rs = open("SELECT * FROM t ORDER BY id", 3, 4);
		rs.getFields().Item("name").setValue("x");
		// The three pending changes are an edit of row 1, the deletion of row 2 and one added row.
		rs.MoveNext(); // saves the edit locally
		rs.Delete();
		rs.AddNew(new Object[] {"name", "n"}, new Object[] {"new", "8"});
		rs.setFilter("1");
		// Filter "1" shows three rows, as many as the pending changes, and the table still holds
		// seven, so nothing has been written yet.
		assertEquals(3, rs.getRecordCount());
		rs.setFilter("");
		assertEquals("7", con.Execute("SELECT COUNT(*) FROM t", 0, -1).getFields().Item(0).getValue().toString());
		rs.CancelBatch();
		// CancelBatch drops all three changes, and the recordset shows the original seven rows
		// again.
		assertEquals(7, rs.getRecordCount());
		rs.MoveFirst();
		rs.getFields().Item("name").setValue("y");
		rs.Update();
		rs.UpdateBatch();
		assertEquals("y", con.Execute("SELECT name FROM t WHERE id = 1", 0, -1).getFields().Item(0).getValue());
	}

	@Test
	void transactionsDoNotNestAndMustEndBeforeClose() throws Exception {
		con.BeginTrans();
		// A second BeginTrans and a Close inside an open transaction are both errors; after
		// CommitTrans there is nothing left to roll back.
		assertEquals(-2147168237, code(() -> con.BeginTrans()));
		assertEquals(3264, code(() -> con.Close()));
		con.CommitTrans();
		assertEquals(-2147168242, code(() -> con.RollbackTrans()));
	}

	@Test
	void aSavedRecordsetOpensAgainWithoutConnection() throws Exception {
		java.io.File f = java.io.File.createTempFile("ado", ".dat");
		// Only the temporary file's name is used; it is deleted so that Save writes a new file.
		f.delete();
		HADO.NoConnectADO.Recordset made = new HADO.NoConnectADO.Recordset();
		made.getFields().Append("k", 200, 10, 0);
		made.getFields().Append("d", 135, 16, 0x20);
		made.setLockType(4);
		made.Open(null);
		made.AddNew(new Object[] {"k", "d"}, new Object[] {"one", Double.valueOf(36526.5)});
		made.Save(f.getPath());
		// Saving a second time onto the file that now exists gives code 1.
		assertEquals(1, code(() -> open("SELECT * FROM t", 3, 1).Save(f.getPath())));
		HADO.NoConnectADO.Recordset back = new HADO.NoConnectADO.Recordset();
		back.setCursorType(3);
		back.Open(f.getPath());
		// Item looks names up without regard to case, so "K" finds field k.
		assertEquals("one", back.getFields().Item("K").getValue());
		// The double 36526.5 comes back as 2000-01-01 12:00:00: the whole part counts days and .5
		// is noon.
		assertEquals(java.sql.Timestamp.valueOf("2000-01-01 12:00:00"), back.getFields().Item("d").getValue());
		f.delete();
	}
}
