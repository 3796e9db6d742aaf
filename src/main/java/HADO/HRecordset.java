package HADO;

import ADOInterface.ADOConnection;
import ADOInterface.ADOException;
import ADOInterface.ADORecordset;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The recordset of a connection: Open runs its source through JDBC and reads all rows; AddNew,
 * Update and Delete go to the one table the rows come from as INSERT, UPDATE and DELETE with the
 * values as parameters, the row found by its primary key (or by all its original values).
 */
public class HRecordset extends RecordsetBase {
	HConnection con;
	/** the next result of the same statement, for NextRecordset */
	private HRecordset next;
	/** the table written to, and the columns (indexes in cols) that find a row in it */
	private String table;
	private int[] keys;
	private boolean primaryKey;
	/** the table is known from the result's metadata (names quoted), else parsed from the source */
	private boolean fromMeta;
	private String quote = "";

	HRecordset(HConnection con) {
		this.con = con;
	}

	protected RecordsetBase copy() {
		HRecordset c = new HRecordset(con);
		c.table = table;
		c.keys = keys;
		c.primaryKey = primaryKey;
		c.fromMeta = fromMeta;
		c.quote = quote;
		return c;
	}

	public void setActiveConnection(ADOConnection c) {
		con = (HConnection) c;
	}

	private void checkConnection() throws ADOException {
		if (con == null || con.conn == null)
			throw new ADOException(3709, null);
	}

	/** runs source (or the active command) as CmdType says: text, table or stored procedure */
	public void Open(String src) throws ADOException {
		if (state != 0)
			throw new ADOException(3705, null);
		checkConnection();
		if (src != null)
			source = src;
		HCommand cmd = (HCommand) activeCommand;
		if (cmd == null) {
			cmd = new HCommand();
			cmd.con = con;
			cmd.text = source == null ? "" : source;
			cmd.timeout = con.commandTimeout;
		}
		cmd.run(this, null, cmdType);
	}

	/** takes the results of st: the first rows into this recordset, the rows after into next */
	void load(Statement st, boolean rows) throws SQLException, ADOException {
		HRecordset target = null;
		while (rows || st.getUpdateCount() != -1) {
			if (rows) {
				if (target == null) {
					target = this;
				} else {
					target.next = new HRecordset(con);
					target.next.cursorType = cursorType;
					target.next.cursorLocation = cursorLocation;
					target.next.lockType = lockType;
					target = target.next;
				}
				ResultSet r = st.getResultSet();
				target.fill(r);
				r.close();
			}
			rows = st.getMoreResults();
		}
	}

	/** reads the columns and all rows of r */
	void fill(ResultSet r) throws SQLException, ADOException {
		ResultSetMetaData md = r.getMetaData();
		int n = md.getColumnCount();
		cols = new Vector();
		for (int i = 1; i <= n; i++) {
			int type = TypeMap.adoType(md.getColumnType(i));
			int nullable = md.isNullable(i);
			int attr = (nullable != 0 ? 0x60 : 0) | (TypeMap.isLong(type) ? 0x80 : 0)
					| (lockType != 1 && !md.isReadOnly(i) ? 0x4 : 0)
					| (TypeMap.isNumber(type) || TypeMap.isDate(type) || type == 11 || type == 129 ? 0x10 : 0);
			HField f = new HField(this, i - 1, md.getColumnLabel(i), type, md.getPrecision(i), attr);
			f.precision = md.getPrecision(i);
			f.scale = md.getScale(i);
			f.nullable = nullable;
			f.column = md.getColumnName(i);
			f.table = nz(md.getTableName(i));
			f.schema = nz(md.getSchemaName(i));
			f.catalog = nz(md.getCatalogName(i));
			cols.addElement(f);
		}
		rows = new Vector();
		while (r.next()) {
			Object[] v = new Object[n];
			for (int i = 0; i < n; i++)
				v[i] = TypeMap.read(r, i + 1, ((HField) cols.elementAt(i)).type);
			rows.addElement(new Row(v, nextId()));
		}
		table = null;
		keys = null;
		opened();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	public void Close() throws ADOException {
		super.Close();
		next = null;
	}

	public void destroy(boolean last) {
		super.destroy(last);
		next = null;
	}

	public void Cancel() throws ADOException {
		if (con != null)
			con.Cancel();
	}

	public void Requery() throws ADOException {
		if (state != 0)
			Close();
		Open(source);
	}

	public ADORecordset NextRecordSet(int affected) throws ADOException {
		HRecordset n = next;
		if (n != null) {
			next = null;
			Close();
		}
		return n;
	}

	// ---------------------------------------------------------------- writing rows

	/** finds the table the rows come from and the columns that identify a row */
	private void resolve() throws ADOException, SQLException {
		if (table != null)
			return;
		DatabaseMetaData md = con.conn.getMetaData();
		String name = null, schema = null, catalog = null;
		for (int i = 0; i < cols.size(); i++) {
			HField f = (HField) cols.elementAt(i);
			if (f.table.length() == 0)
				continue;
			if (name == null) {
				name = f.table;
				schema = f.schema;
				catalog = f.catalog;
			} else if (!name.equals(f.table) || !schema.equals(f.schema)) {
				throw new ADOException(-2147418113, null);
			}
		}
		String t;
		fromMeta = name != null;
		if (fromMeta) {
			quote = md.getIdentifierQuoteString().trim();
			t = (schema.length() > 0 ? quote + schema + quote + "." : "") + quote + name + quote;
		} else {
			// no table in the metadata: the one table of the source, as written there
			Matcher m = Pattern.compile("(?is)^\\s*(?:select\\s.*?\\sfrom\\s+)?([\\w.\\[\\]\"`]+)\\s*(?:(?:where|order|group|having)\\s.*)?;?\\s*$").matcher(source == null ? "" : source);
			if (!m.matches())
				throw new ADOException(-2147418113, null);
			quote = "";
			t = m.group(1);
			name = t.replaceAll("[\\[\\]\"`]", "");
			if (name.indexOf('.') >= 0) {
				schema = name.substring(0, name.lastIndexOf('.'));
				name = name.substring(name.lastIndexOf('.') + 1);
			}
			if (md.storesUpperCaseIdentifiers()) {
				name = name.toUpperCase();
				schema = schema == null ? null : schema.toUpperCase();
			}
		}
		Vector k = new Vector();
		ResultSet pk = md.getPrimaryKeys(catalog == null || catalog.length() == 0 ? null : catalog,
				schema == null || schema.length() == 0 ? null : schema, name);
		primaryKey = true;
		while (pk.next()) {
			int c = find(pk.getString("COLUMN_NAME"));
			if (c < 0)
				primaryKey = false;
			else
				k.addElement(Integer.valueOf(c));
		}
		pk.close();
		if (k.isEmpty() || !primaryKey) {
			// the key is not among the columns: a row is found by all its values (but long ones)
			primaryKey = false;
			k.removeAllElements();
			for (int i = 0; i < cols.size(); i++)
				if (writable(i) && !TypeMap.isLong(((HField) cols.elementAt(i)).type))
					k.addElement(Integer.valueOf(i));
		}
		if (k.isEmpty())
			throw new ADOException(-2147467260, null);
		keys = new int[k.size()];
		for (int i = 0; i < keys.length; i++)
			keys[i] = ((Integer) k.elementAt(i)).intValue();
		table = t;
	}

	/** the column of the table named column */
	private int find(String column) {
		for (int i = 0; i < cols.size(); i++)
			if (writable(i) && ((HField) cols.elementAt(i)).column.equalsIgnoreCase(column))
				return i;
		return -1;
	}

	/** a column of the table written to (not an expression or a column of another table) */
	private boolean writable(int i) {
		return !fromMeta || ((HField) cols.elementAt(i)).table.length() > 0;
	}

	private String col(int i) {
		return quote + ((HField) cols.elementAt(i)).column + quote;
	}

	/** INSERT, UPDATE or DELETE of r; new values and keys as parameters */
	void write(Row r, int action) throws ADOException {
		checkConnection();
		try {
			resolve();
			Vector args = new Vector(); // column index, value
			StringBuffer sql = new StringBuffer();
			if (action == 1) {
				StringBuffer names = new StringBuffer(), marks = new StringBuffer();
				for (int i = 0; i < cols.size(); i++)
					if (writable(i) && r.vals[i] != null) {
						names.append(names.length() > 0 ? "," : "").append(col(i));
						marks.append(marks.length() > 0 ? ",?" : "?");
						args.addElement(new Object[] {Integer.valueOf(i), r.vals[i]});
					}
				sql.append("INSERT INTO ").append(table);
				sql.append(names.length() > 0 ? " (" + names + ") VALUES (" + marks + ")" : " DEFAULT VALUES");
			} else {
				if (action == 2) {
					for (int i = 0; i < cols.size(); i++)
						if (writable(i) && !same(r.vals[i], r.orig[i])) {
							sql.append(sql.length() == 0 ? "UPDATE " + table + " SET " : ",").append(col(i)).append("=?");
							args.addElement(new Object[] {Integer.valueOf(i), r.vals[i]});
						}
					if (sql.length() == 0)
						return;
				} else {
					sql.append("DELETE FROM ").append(table);
				}
				for (int j = 0; j < keys.length; j++) {
					Object v = r.orig[keys[j]];
					sql.append(j == 0 ? " WHERE " : " AND ").append(col(keys[j]));
					if (v == null) {
						if (primaryKey)
							throw new ADOException(-1, null);
						sql.append(" IS NULL");
					} else {
						sql.append("=?");
						args.addElement(new Object[] {Integer.valueOf(keys[j]), v});
					}
				}
			}
			PreparedStatement ps = action == 1 ? con.conn.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS)
					: con.conn.prepareStatement(sql.toString());
			try {
				for (int j = 0; j < args.size(); j++) {
					Object[] a = (Object[]) args.elementAt(j);
					int i = ((Integer) a[0]).intValue();
					TypeMap.bind(ps, j + 1, a[1], ((HField) cols.elementAt(i)).type);
				}
				int n = ps.executeUpdate();
				if (n == 0)
					throw new ADOException(4238, null);
				if (action == 1) {
					// generated keys (an identity column) into the new row
					ResultSet gk = ps.getGeneratedKeys();
					if (gk.next()) {
						ResultSetMetaData gm = gk.getMetaData();
						for (int j = 1; j <= gm.getColumnCount(); j++) {
							int i = find(gm.getColumnName(j));
							if (i >= 0)
								r.vals[i] = TypeMap.read(gk, j, ((HField) cols.elementAt(i)).type);
						}
					}
					gk.close();
				}
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw con.fail(e, "ADODB.Recordset.Update");
		}
	}

	/** reads the rows again from the table (affect 1: the current row, else all) */
	public void Resync(int affect) throws ADOException {
		checkOpen();
		checkConnection();
		Vector todo = new Vector();
		if (affect == 1)
			todo.addElement(current());
		else
			todo.addAll(rows);
		try {
			resolve();
			StringBuffer sql = new StringBuffer("SELECT ");
			Vector read = new Vector();
			for (int i = 0; i < cols.size(); i++)
				if (writable(i)) {
					sql.append(read.isEmpty() ? "" : ",").append(col(i));
					read.addElement(Integer.valueOf(i));
				}
			sql.append(" FROM ").append(table);
			for (int k = 0; k < todo.size(); k++) {
				Row r = (Row) todo.elementAt(k);
				StringBuffer where = new StringBuffer(sql.toString());
				for (int j = 0; j < keys.length; j++)
					where.append(j == 0 ? " WHERE " : " AND ").append(col(keys[j])).append(r.orig[keys[j]] == null ? " IS NULL" : "=?");
				PreparedStatement ps = con.conn.prepareStatement(where.toString());
				try {
					for (int j = 0, p = 1; j < keys.length; j++)
						if (r.orig[keys[j]] != null)
							TypeMap.bind(ps, p++, r.orig[keys[j]], ((HField) cols.elementAt(keys[j])).type);
					ResultSet res = ps.executeQuery();
					if (!res.next())
						throw new ADOException(-2147217885, null);
					for (int j = 0; j < read.size(); j++) {
						int i = ((Integer) read.elementAt(j)).intValue();
						r.vals[i] = r.orig[i] = TypeMap.read(res, j + 1, ((HField) cols.elementAt(i)).type);
					}
					r.status = 8;
					res.close();
				} finally {
					ps.close();
				}
			}
		} catch (SQLException e) {
			throw con.fail(e, "ADODB.Recordset.Resync");
		}
	}

	// ---------------------------------------------------------------- OpenSchema

	/** JDBC column names of the metadata results, and the ADO names they take */
	private static final String[] SCHEMA_NAMES = {"TABLE_CAT", "TABLE_CATALOG", "TABLE_SCHEM", "TABLE_SCHEMA",
			"PKTABLE_CAT", "PK_TABLE_CATALOG", "PKTABLE_SCHEM", "PK_TABLE_SCHEMA", "PKTABLE_NAME", "PK_TABLE_NAME",
			"PKCOLUMN_NAME", "PK_COLUMN_NAME", "FKTABLE_CAT", "FK_TABLE_CATALOG", "FKTABLE_SCHEM", "FK_TABLE_SCHEMA",
			"FKTABLE_NAME", "FK_TABLE_NAME", "FKCOLUMN_NAME", "FK_COLUMN_NAME", "PROCEDURE_CAT", "PROCEDURE_CATALOG",
			"PROCEDURE_SCHEM", "PROCEDURE_SCHEMA", "KEY_SEQ", "ORDINAL", "ORDINAL_POSITION", "ORDINAL_POSITION"};

	/** Connection.OpenSchema: 20 tables, 23 views, 4 columns, 28 primary keys, 27 foreign keys, 12 indexes, 16 procedures, 1 catalogs, 17 schemata */
	public void startSchem(String[] c, int schema) throws ADOException {
		checkConnection();
		try {
			DatabaseMetaData md = con.conn.getMetaData();
			ResultSet r;
			switch (schema) {
			case 20: r = md.getTables(arg(c, 0), arg(c, 1), arg(c, 2), arg(c, 3) == null ? null : new String[] {arg(c, 3)}); break;
			case 23: r = md.getTables(arg(c, 0), arg(c, 1), arg(c, 2), new String[] {"VIEW"}); break;
			case 4: r = md.getColumns(arg(c, 0), arg(c, 1), arg(c, 2), arg(c, 3)); break;
			case 28: r = md.getPrimaryKeys(arg(c, 0), arg(c, 1), arg(c, 2)); break;
			case 27: r = arg(c, 5) == null && arg(c, 2) != null ? md.getExportedKeys(arg(c, 0), arg(c, 1), arg(c, 2))
					: md.getImportedKeys(arg(c, 3), arg(c, 4), arg(c, 5)); break;
			case 12: r = md.getIndexInfo(arg(c, 0), arg(c, 1), arg(c, 4), false, true); break;
			case 16: r = md.getProcedures(arg(c, 0), arg(c, 1), arg(c, 2)); break;
			case 1: r = md.getCatalogs(); break;
			case 17: r = md.getSchemas(); break;
			default: throw new ADOException(3251, "ADODB.Connection.OpenSchema");
			}
			cursorType = 3;
			lockType = 1;
			fill(r);
			r.close();
		} catch (SQLException e) {
			throw con.fail(e, "ADODB.Connection.OpenSchema");
		}
		for (int i = 0; i < cols.size(); i++) {
			HField f = (HField) cols.elementAt(i);
			for (int j = 0; j < SCHEMA_NAMES.length; j += 2)
				if (f.name.equalsIgnoreCase(SCHEMA_NAMES[j]))
					f.name = SCHEMA_NAMES[j + 1];
		}
		if (schema == 4) { // DATA_TYPE as an ADO type
			int dt = column("DATA_TYPE");
			for (int k = 0; k < rows.size(); k++) {
				Row row = (Row) rows.elementAt(k);
				if (row.vals[dt] instanceof Number)
					row.vals[dt] = row.orig[dt] = Integer.valueOf(TypeMap.adoType(((Number) row.vals[dt]).intValue()));
			}
		}
	}

	private static String arg(String[] c, int i) {
		return c == null || i >= c.length ? null : c[i];
	}
}
