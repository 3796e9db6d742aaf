/*
 * Runs CommandText through JDBC on the active HConnection. Execute builds an HRecordset and hands
 * it to run(), which HConnection.Execute also calls; run picks the command type, builds the SQL
 * with sql(), binds Parameters in collection order, executes, loads the recordset and reads output
 * parameters back. While Prepared is set the statement is kept and reused as long as the SQL is
 * unchanged, and destroy() closes it.
 */
package HADO;

import ADOInterface.ADOCommand;
import ADOInterface.ADOConnection;
import ADOInterface.ADOException;
import ADOInterface.ADOParameter;
import ADOInterface.ADOParameters;
import ADOInterface.ADORecordset;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * ADO Command over JDBC: CommandText with ? marks bound to Parameters in order; a stored
 * procedure is called as {[? =] call name(?,..)} with its output parameters read back.
 */
public class HCommand implements ADOCommand {
	/** read directly by the COMMAND wrapper */
	public HParameters Parameters = new HParameters();
	HConnection con;
	String text = "";
	private String name = "";
	private int type = -1;
	long timeout = 30;
	private boolean prepared;
	/** records affected by the last run (-1 when it gave rows) */
	int count = -1;
	/** the statement kept for the next run while Prepared is set */
	private PreparedStatement kept;
	private String keptSql;
	/**
	 * True only while run() waits on the driver, giving State 4 (executing) instead of 0.
	 */
	private boolean executing;

	public HCommand() {
	}

	public ADOConnection getActiveConnection() { return con; }
	public void setActiveConnection(ADOConnection c) { con = (HConnection) c; }
	public void setCommandTimeout(long timeout) { this.timeout = timeout; }
	public long getCommandTimeout() { return timeout; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setCommandType(int type) { this.type = type; }
	public int getCommandType() { return type; }
	public String getCommandText() { return text; }
	public void setCommandText(String text) { this.text = text == null ? "" : text; }
	public boolean getPrepared() { return prepared; }
	public void setPrepared(boolean prepared) { this.prepared = prepared; }
	public long getState() { return executing ? 4 : 0; }
	public int getCountRecordsAffected() { return count; }
	public ADOParameters getParameters() { return Parameters; }

	/**
	 * Defaults: type 0, direction 1 (input), size 0.
	 */
	public ADOParameter CreateParameter() { return CreateParameter("", 0, 1, 0); }
	public ADOParameter CreateParameter(String name) { return CreateParameter(name, 0, 1, 0); }
	public ADOParameter CreateParameter(String name, int type) { return CreateParameter(name, type, 1, 0); }
	public ADOParameter CreateParameter(String name, int type, int direction) { return CreateParameter(name, type, direction, 0); }

	/** a new parameter, not yet appended */
	public ADOParameter CreateParameter(String name, int type, int direction, int size) {
		HParameter p = new HParameter();
		p.setName(name);
		p.Type = type;
		p.direction = direction;
		p.size = size;
		return p;
	}

	public void Parameters(String name, String value) throws ADOException { Parameters.Item(name).setValue(value); }
	public void Parameters(int index, String value) throws ADOException { Parameters.Item(index).setValue(value); }
	public ADOParameter Parameters(int index) throws ADOException { return Parameters.Item(index); }
	public ADOParameter Parameters(String name) throws ADOException { return Parameters.Item(name); }

	public ADORecordset Execute(long options) throws ADOException {
		return Execute(options, null, type);
	}

	/**
	 * runs the command; params (Object[] or null) replace the values of the input parameters for
	 * this run. cmdType is the Options argument: a CommandTypeEnum with ExecuteOptionEnum bits.
	 */
	public ADORecordset Execute(long options, Object params, long cmdType) throws ADOException {
		// 3709 (invalid connection) when there is no connection or it is closed.
		if (con == null || con.conn == null)
			throw new ADOException(3709, "ADODB.Command.Execute");
		HRecordset rs = new HRecordset(con);
		rs.cursorLocation = con.getCursorLocation();
		// A client cursor (3) gives a static cursor (3), any other location forward-only (0).
		rs.cursorType = rs.cursorLocation == 3 ? 3 : 0;
		rs.source = text;
		rs.activeCommand = this;
		run(rs, (Object[]) params, cmdType);
		return rs;
	}

	public void Cancel() throws ADOException {
		if (con != null)
			con.Cancel();
	}

	public void destroy() {
		closeKept();
		Parameters.destroy();
	}

	private void closeKept() {
		try {
			if (kept != null)
				kept.close();
		} catch (SQLException e) {
		}
		kept = null;
	}

	/** the SQL for CommandType t: a table is read whole, a procedure called with a ? per parameter */
	private String sql(long t) {
		String s = text.trim();
		boolean bare = s.indexOf(' ') < 0 && s.indexOf('\t') < 0 && s.indexOf('\n') < 0 && !s.startsWith("{");
		// Type 2 reads a table, and so does an unspecified or unknown type whose text is one bare
		// word: "Orders" gives "SELECT * FROM Orders".
		if (t == 2 || ((t == -1 || t == 8) && bare))
			return "SELECT * FROM " + s;
		if (t == 4 && !s.startsWith("{")) {
			StringBuffer b = new StringBuffer("{");
			int n = Parameters.list.size();
			int first = 0;
			// A first parameter with direction 4 (return value) becomes "? =" and takes no place
			// in the argument list: "GetTotal" with a return value and two inputs gives "{? = call
			// GetTotal(?,?)}", and with no parameters "{call GetTotal}".
			if (n > 0 && Parameters.get(0).direction == 4) {
				b.append("? = ");
				first = 1;
			}
			b.append("call ").append(s);
			if (n > first) {
				b.append('(');
				for (int i = first; i < n; i++)
					b.append(i > first ? ",?" : "?");
				b.append(')');
			}
			return b.append('}').toString();
		}
		return s;
	}

	/** runs the command into rs (left closed when there are no rows) and reads the output parameters */
	void run(HRecordset rs, Object[] values, long cmdType) throws ADOException {
		con.errors.Clear();
		// The low four bits give the type, or the command's own type when they are 0 or cmdType is
		// -1: 0x81 (text with adExecuteNoRecords) gives 1, and 0x200 (table direct) gives 0 here
		// and then 2 below.
		long t = cmdType == -1 || (cmdType & 0xF) == 0 ? type : cmdType & 0xF;
		if (cmdType != -1 && (cmdType & 512) != 0)
			t = 2;
		String sql = sql(t);
		int n = Parameters.list.size();
		// Any parameter that is not pure input needs a CallableStatement, since only it can
		// register output parameters.
		boolean call = sql.startsWith("{");
		for (int i = 0; i < n; i++)
			call |= Parameters.get(i).direction != 1;
		PreparedStatement ps = null;
		try {
			// The kept statement is reused only with Prepared set and the same SQL; otherwise the
			// old one is closed before a new one is prepared.
			if (prepared && kept != null && sql.equals(keptSql)) {
				ps = kept;
			} else {
				closeKept();
				ps = call ? con.conn.prepareCall(sql) : con.conn.prepareStatement(sql);
			}
			ps.setQueryTimeout((int) timeout);
			if (rs.maxRecords > 0)
				ps.setMaxRows(rs.maxRecords);
			if (rs.cacheSize > 1)
				ps.setFetchSize((int) rs.cacheSize);
			// v walks values, used only by input and input-output parameters, and once it runs out
			// a parameter binds its own Value: with [input, output, input] and values {"a"},
			// marker 1 gets "a" and marker 3 its Value. Every parameter, return value included,
			// owns marker i + 1.
			int v = 0;
			for (int i = 0; i < n; i++) {
				HParameter p = Parameters.get(i);
				if (p.direction == 1 || p.direction == 3)
					TypeMap.bind(ps, i + 1, values != null && v < values.length ? values[v++] : p.Value, p.Type);
				if (p.direction != 1)
					((CallableStatement) ps).registerOutParameter(i + 1, TypeMap.jdbcType(p.Type));
			}
			executing = true;
			// Set so Cancel() on the connection can cancel this statement; cleared in finally.
			con.running = ps;
			boolean rows = ps.execute();
			count = rows ? -1 : ps.getUpdateCount();
			rs.load(ps, rows);
			for (int i = 0; i < n; i++) {
				HParameter p = Parameters.get(i);
				if (p.direction != 1) {
					Object o = ((CallableStatement) ps).getObject(i + 1);
					// Booleans come back as -1 for true and 0 for false, and dates as Timestamps.
					if (o instanceof Boolean)
						o = Integer.valueOf(((Boolean) o).booleanValue() ? -1 : 0);
					else if (o instanceof java.util.Date)
						o = new java.sql.Timestamp(((java.util.Date) o).getTime());
					p.Value = o;
				}
			}
		} catch (SQLException e) {
			throw con.fail(e, "ADODB.Command.Execute");
		} finally {
			executing = false;
			con.running = null;
			// A reused kept statement stays open; a new one is kept when Prepared is set and
			// closed otherwise.
			if (ps != null && ps != kept) {
				if (prepared) {
					kept = ps;
					keptSql = sql;
				} else {
					try {
						ps.close();
					} catch (SQLException e) {
					}
				}
			}
		}
	}
}
