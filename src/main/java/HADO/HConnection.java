package HADO;

import ADOInterface.ADOConnection;
import ADOInterface.ADOErrors;
import ADOInterface.ADOException;
import ADOInterface.ADORecordset;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ADO Connection over JDBC. A connection string is "Driver=<JDBC driver class>;URL=<JDBC URL>;
 * UID=<user>;PWD=<password>", a DSN of properties/oakdsn.ini (ODBCINI), or "DSN=name" with keys
 * that override the DSN's. Closed connections go back to a pool when IsPooling is set.
 */
public class HConnection implements ADOConnection {
	/** DSN (lower case) -> "Driver=..;URL=..;UID=..;PWD=..;", filled by runtime.ADODB.ServerInterface */
	public static Hashtable ODBCINI = new Hashtable();
	/** pool settings (properties/dbserver.properties): idle time in ms, on/off, connections kept per data source */
	public int sleepDelay = 120000;
	public boolean IsPooling = true;
	public int poolingSize = 1000;
	/** the connector ids enabled in dbserver.properties */
	public Hashtable connInfo;
	/** records affected by the last Execute */
	public long CountRecordsAffected;

	/** names of the Properties of a connection, in the order of getProValue */
	static final String[] PRONAMES = {"Data Source Name", "Current Catalog", "DBMS Name", "DBMS Version",
			"Driver Name", "Driver Version", "User Name", "Read-Only Data Source"};

	/** idle connections: "url\nuid\npwd" -> Vector of Object[] {Connection, Long idle since} */
	private static Hashtable pool = new Hashtable();

	Connection conn;
	HErrors errors = new HErrors();
	/** the statement running now (for Cancel) */
	Statement running;
	private String poolKey;
	private String dsn;
	private String connectionString = "";
	private String provider = "MSDASQL";
	private long attributes;
	long commandTimeout = 30;
	private long connectionTimeout = 15;
	private long cursorLocation = 2;
	private long isolationLevel = 4096;
	private long mode;
	private boolean inTrans;
	private int refCount;

	public HConnection() throws ADOException {
	}

	public long getAttributes() { return attributes; }
	public void setAttributes(long attributes) { this.attributes = attributes; }
	public long getCommandTimeout() { return commandTimeout; }
	public void setCommandTimeout(long timeout) { commandTimeout = timeout; }
	public String getConnectionString() { return connectionString; }
	public void setConnectionString(String cs) { connectionString = cs == null ? "" : cs; }
	public long getConnectionTimeout() { return connectionTimeout; }
	public void setConnectionTimeout(long timeout) { connectionTimeout = timeout; }
	public long getCursorLocation() { return cursorLocation; }
	public void setCursorLocation(long location) { cursorLocation = location; }
	public long getIsolationLevel() { return isolationLevel; }
	public void setIsolationLevel(long level) { isolationLevel = level; }
	public long getMode() { return mode; }
	public void setMode(long mode) { this.mode = mode; }
	public long getState() { return conn == null ? 0 : 1; }
	public String getProvider() { return provider; }
	public void setProvider(String provider) { this.provider = provider; }
	public String getVersion() { return "2.8"; }
	public ADOErrors getErrors() { return errors; }

	public int addRef(int delta) {
		refCount += delta;
		return refCount;
	}

	public java.sql.Connection getSqlConnection() {
		return conn;
	}

	/** a new recordset on this connection */
	public ADORecordset CreateRecordset() {
		return new HRecordset(this);
	}

	/** fills Errors from e and gives the ADO error for it */
	ADOException fail(SQLException e, String source) {
		errors.fill(e, provider);
		ADOException ae = new ADOException(HErrors.number(e), source);
		ae.setMessage(e.getMessage());
		return ae;
	}

	void checkOpen() throws ADOException {
		if (conn == null)
			throw new ADOException(3704, null);
	}

	// ---------------------------------------------------------------- open and close

	public void Open(String cs, String uid, String pwd, long options) throws ADOException {
		errors.Clear();
		if (conn != null)
			throw new ADOException(3705, "ADODB.Connection.Open");
		if (cs == null || cs.trim().length() == 0)
			cs = connectionString;
		Hashtable keys = parse(cs);
		if (uid != null)
			keys.put("uid", uid);
		if (pwd != null)
			keys.put("pwd", pwd);
		String driver = value(keys, "driver");
		String url = value(keys, "url");
		uid = value(keys, "uid");
		pwd = value(keys, "pwd");
		if (url == null)
			throw new ADOException(-2147467259, "ADODB.Connection.Open");
		if (driver != null) {
			try {
				Class.forName(driver);
			} catch (Throwable e) {
				throw new ADOException(4200, "ADODB.Connection.Open");
			}
		}
		poolKey = url + "\n" + uid + "\n" + pwd;
		Connection c = IsPooling ? fromPool(poolKey, sleepDelay) : null;
		try {
			if (c == null) {
				DriverManager.setLoginTimeout((int) connectionTimeout);
				c = DriverManager.getConnection(url, uid, pwd);
			}
			c.setAutoCommit(true);
			c.setReadOnly(mode == 1);
		} catch (SQLException e) {
			close(c);
			throw fail(e, "ADODB.Connection.Open");
		}
		conn = c;
		dsn = (String) keys.get("dsn");
		connectionString = (dsn == null ? "" : "DSN=" + dsn + ";") + (driver == null ? "" : "Driver=" + driver + ";")
				+ "URL=" + url + ";" + (uid == null ? "" : "UID=" + uid + ";");
	}

	/** the keys of a connection string (driver, url, uid, pwd, dsn), a DSN expanded through ODBCINI */
	static Hashtable parse(String cs) throws ADOException {
		Hashtable keys = new Hashtable();
		cs = cs == null ? "" : cs.trim();
		if (cs.length() > 0 && cs.indexOf('=') < 0 && !cs.startsWith("jdbc:"))
			cs = "DSN=" + cs;
		String last = null;
		StringTokenizer st = new StringTokenizer(cs, ";");
		while (st.hasMoreTokens()) {
			String t = st.nextToken().trim();
			int i = t.indexOf('=');
			String k = i < 0 ? "" : t.substring(0, i).trim().toLowerCase();
			String v = i < 0 ? t : t.substring(i + 1).trim();
			if (k.equals("user id") || k.equals("user"))
				k = "uid";
			else if (k.equals("password"))
				k = "pwd";
			if (k.equals("dsn")) {
				String d = (String) ODBCINI.get(v.toLowerCase());
				if (d == null)
					throw new ADOException(-2147467259, "ADODB.Connection.Open");
				Hashtable dk = parse(d);
				for (Enumeration e = dk.keys(); e.hasMoreElements();) {
					Object o = e.nextElement();
					if (!keys.containsKey(o))
						keys.put(o, dk.get(o));
				}
				keys.put("dsn", v);
				last = k;
			} else if (k.equals("url") || k.equals("driver") || k.equals("uid") || k.equals("pwd")) {
				keys.put(k, v);
				last = k;
			} else if (i < 0 && t.startsWith("jdbc:")) {
				keys.put("url", t);
				last = "url";
			} else if ("url".equals(last) && t.length() > 0) {
				// a JDBC URL may hold ';' itself (jdbc:h2:...;MODE=...): what follows it belongs to it
				keys.put("url", keys.get("url") + ";" + t);
			}
		}
		return keys;
	}

	/** a key's value; the text "null" (a key missing from oakdsn.ini) is none */
	private static String value(Hashtable keys, String k) {
		String v = (String) keys.get(k);
		return v == null || v.equals("null") || (v.length() == 0 && !k.equals("pwd")) ? null : v;
	}

	private static Connection fromPool(String key, long maxIdle) {
		synchronized (pool) {
			Vector idle = (Vector) pool.get(key);
			while (idle != null && !idle.isEmpty()) {
				Object[] e = (Object[]) idle.remove(idle.size() - 1);
				Connection c = (Connection) e[0];
				try {
					if (System.currentTimeMillis() - ((Long) e[1]).longValue() < maxIdle && c.isValid(1))
						return c;
				} catch (SQLException x) {
				}
				close(c);
			}
		}
		return null;
	}

	/** gives the connection back: to the pool (closing those idle too long), or closed */
	private void release() {
		Connection c = conn;
		conn = null;
		inTrans = false;
		if (c == null)
			return;
		try {
			if (!c.getAutoCommit()) {
				c.rollback();
				c.setAutoCommit(true);
			}
			if (IsPooling) {
				synchronized (pool) {
					long now = System.currentTimeMillis();
					for (Enumeration e = pool.elements(); e.hasMoreElements();) {
						Vector idle = (Vector) e.nextElement();
						for (int i = idle.size() - 1; i >= 0; i--) {
							Object[] o = (Object[]) idle.elementAt(i);
							if (now - ((Long) o[1]).longValue() >= sleepDelay) {
								idle.removeElementAt(i);
								close((Connection) o[0]);
							}
						}
					}
					Vector idle = (Vector) pool.get(poolKey);
					if (idle == null)
						pool.put(poolKey, idle = new Vector());
					if (idle.size() < poolingSize) {
						idle.addElement(new Object[] {c, Long.valueOf(now)});
						return;
					}
				}
			}
		} catch (SQLException e) {
		}
		close(c);
	}

	private static void close(Connection c) {
		try {
			if (c != null)
				c.close();
		} catch (SQLException e) {
		}
	}

	/** a connection in a transaction cannot be closed */
	public void Close() throws ADOException {
		checkOpen();
		if (inTrans)
			throw new ADOException(3264, "ADODB.Connection.Close");
		release();
	}

	public void destroy() {
		release();
	}

	public void Cancel() throws ADOException {
		try {
			if (running != null)
				running.cancel();
		} catch (SQLException e) {
			throw fail(e, "ADODB.Connection.Cancel");
		}
	}

	// ---------------------------------------------------------------- transactions

	private int isolation() {
		if (isolationLevel == 256)
			return Connection.TRANSACTION_READ_UNCOMMITTED;
		if (isolationLevel == 65536)
			return Connection.TRANSACTION_REPEATABLE_READ;
		if (isolationLevel == 1048576)
			return Connection.TRANSACTION_SERIALIZABLE;
		return Connection.TRANSACTION_READ_COMMITTED;
	}

	public long BeginTrans() throws ADOException {
		errors.Clear();
		checkOpen();
		if (inTrans)
			throw new ADOException(-2147168237, "ADODB.Connection.BeginTrans");
		try {
			if (isolationLevel != -1 && isolationLevel != 16)
				conn.setTransactionIsolation(isolation());
			conn.setAutoCommit(false);
		} catch (SQLException e) {
			throw fail(e, "ADODB.Connection.BeginTrans");
		}
		inTrans = true;
		return 1;
	}

	public void CommitTrans() throws ADOException {
		end(true, 131072);
	}

	public void RollbackTrans() throws ADOException {
		end(false, 262144);
	}

	/** commits or rolls back; with adXactCommitRetaining / adXactAbortRetaining a new transaction starts */
	private void end(boolean commit, long retaining) throws ADOException {
		errors.Clear();
		checkOpen();
		if (!inTrans)
			throw new ADOException(-2147168242, commit ? "ADODB.Connection.CommitTrans" : "ADODB.Connection.RollbackTrans");
		try {
			if (commit)
				conn.commit();
			else
				conn.rollback();
			if ((attributes & retaining) == 0) {
				conn.setAutoCommit(true);
				inTrans = false;
			}
		} catch (SQLException e) {
			throw fail(e, commit ? "ADODB.Connection.CommitTrans" : "ADODB.Connection.RollbackTrans");
		}
	}

	// ---------------------------------------------------------------- statements

	/**
	 * runs sql; options are a CommandTypeEnum (1 text, 2 table, 4 stored procedure, 8 unknown,
	 * 512 table direct) with ExecuteOptionEnum bits, or -1. Rows come back in an open
	 * forward-only read-only recordset; else the recordset is closed and CountRecordsAffected set.
	 */
	public ADORecordset Execute(String sql, long records, long options) throws ADOException {
		errors.Clear();
		checkOpen();
		long type = -1;
		if (options != -1) {
			type = (options & 512) != 0 ? 2 : options & 0xF;
			if (type == 0)
				type = -1;
		}
		HCommand cmd = new HCommand();
		cmd.con = this;
		cmd.text = sql;
		cmd.timeout = commandTimeout;
		HRecordset rs = new HRecordset(this);
		rs.cursorLocation = cursorLocation;
		rs.cursorType = cursorLocation == 3 ? 3 : 0;
		rs.source = sql;
		cmd.run(rs, null, type);
		CountRecordsAffected = cmd.count;
		return rs;
	}

	public String[] getProValue() throws ADOException {
		checkOpen();
		try {
			DatabaseMetaData md = conn.getMetaData();
			return new String[] {dsn, conn.getCatalog(), md.getDatabaseProductName(), md.getDatabaseProductVersion(),
					md.getDriverName(), md.getDriverVersion(), md.getUserName(), md.isReadOnly() ? "-1" : "0"};
		} catch (SQLException e) {
			throw fail(e, "ADODB.Connection.Properties");
		}
	}
}
