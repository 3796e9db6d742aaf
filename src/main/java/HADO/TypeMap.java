package HADO;

import ADOInterface.ADOException;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.TimeZone;

import runtime.util.DataOpt;
import runtime.util.DateOpt;

/**
 * ADO data types against JDBC types, and values in the form the ADODB wrappers read: booleans as
 * -1/0, dates as Timestamp, binaries as byte[], numbers as Number, text as String.
 */
public class TypeMap {

	/** ADO DataTypeEnum of a java.sql.Types code */
	public static int adoType(int jdbc) {
		switch (jdbc) {
		case Types.CHAR: return 129;
		case Types.VARCHAR: return 200;
		case Types.LONGVARCHAR: case Types.CLOB: return 201;
		case Types.NCHAR: return 130;
		case Types.NVARCHAR: return 202;
		case Types.LONGNVARCHAR: case Types.NCLOB: return 203;
		case Types.BIT: case Types.BOOLEAN: return 11;
		case Types.TINYINT: return 16;
		case Types.SMALLINT: return 2;
		case Types.INTEGER: return 3;
		case Types.BIGINT: return 20;
		case Types.REAL: return 4;
		case Types.FLOAT: case Types.DOUBLE: return 5;
		case Types.DECIMAL: return 14;
		case Types.NUMERIC: return 131;
		case Types.DATE: return 133;
		case Types.TIME: case Types.TIME_WITH_TIMEZONE: return 134;
		case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return 135;
		case Types.BINARY: return 128;
		case Types.VARBINARY: return 204;
		case Types.LONGVARBINARY: case Types.BLOB: return 205;
		default: return 200;
		}
	}

	/** java.sql.Types code of an ADO DataTypeEnum */
	public static int jdbcType(int ado) {
		switch (ado) {
		case 2: case 17: return Types.SMALLINT;
		case 3: case 18: return Types.INTEGER;
		case 4: return Types.REAL;
		case 5: return Types.DOUBLE;
		case 6: case 14: return Types.DECIMAL;
		case 131: case 139: return Types.NUMERIC;
		case 7: case 135: return Types.TIMESTAMP;
		case 133: return Types.DATE;
		case 134: return Types.TIME;
		case 11: return Types.BOOLEAN;
		case 16: return Types.TINYINT;
		case 19: case 20: case 21: return Types.BIGINT;
		case 128: return Types.BINARY;
		case 204: return Types.VARBINARY;
		case 205: return Types.LONGVARBINARY;
		case 129: return Types.CHAR;
		case 130: return Types.NCHAR;
		case 201: return Types.LONGVARCHAR;
		case 202: return Types.NVARCHAR;
		case 203: return Types.LONGNVARCHAR;
		default: return Types.VARCHAR;
		}
	}

	static boolean isDate(int ado) {
		return ado == 7 || ado == 133 || ado == 134 || ado == 135;
	}

	static boolean isBinary(int ado) {
		return ado == 128 || ado == 204 || ado == 205;
	}

	static boolean isInteger(int ado) {
		return ado == 2 || ado == 3 || (ado >= 16 && ado <= 21);
	}

	static boolean isNumber(int ado) {
		return isInteger(ado) || ado == 4 || ado == 5 || ado == 6 || ado == 14 || ado == 131 || ado == 139;
	}

	static boolean isLong(int ado) {
		return ado == 201 || ado == 203 || ado == 205;
	}

	/** reads column i of the current row as a value of ADO type ado; null for SQL NULL */
	static Object read(ResultSet rs, int i, int ado) throws SQLException {
		Object v;
		if (ado == 11) {
			boolean b = rs.getBoolean(i);
			v = rs.wasNull() ? null : Integer.valueOf(b ? -1 : 0);
		} else if (isDate(ado)) {
			v = rs.getTimestamp(i);
		} else if (isBinary(ado)) {
			v = rs.getBytes(i);
		} else if (ado == 201 || ado == 203) {
			v = rs.getString(i);
		} else {
			v = rs.getObject(i);
			if (v instanceof Clob)
				v = ((Clob) v).getSubString(1, (int) ((Clob) v).length());
			else if (v instanceof Blob)
				v = ((Blob) v).getBytes(1, (int) ((Blob) v).length());
			else if (v instanceof java.util.Date && !(v instanceof Timestamp))
				v = new Timestamp(((java.util.Date) v).getTime());
		}
		return v;
	}

	/**
	 * a value given by a page (String, Double VB date, Number, byte[], Date or null) as a value of
	 * ADO type ado; 3421 when it does not convert
	 */
	static Object convert(Object v, int ado) throws ADOException {
		if (v == null)
			return null;
		try {
			if (ado == 11) {
				String s = v.toString().trim();
				if (s.equalsIgnoreCase("true"))
					return Integer.valueOf(-1);
				if (s.equalsIgnoreCase("false"))
					return Integer.valueOf(0);
				return Integer.valueOf(Double.parseDouble(s) != 0 ? -1 : 0);
			}
			if (isInteger(ado))
				return Long.valueOf(v instanceof Number ? ((Number) v).longValue() : Math.round(Double.parseDouble(v.toString().trim())));
			if (ado == 4 || ado == 5)
				return Double.valueOf(v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().trim()));
			if (isNumber(ado))
				return new BigDecimal(v.toString().trim());
			if (isDate(ado))
				return toTimestamp(v);
			if (isBinary(ado))
				return v instanceof byte[] ? v : v.toString().getBytes();
			if (v instanceof byte[])
				return new String((byte[]) v);
			return v.toString();
		} catch (ADOException e) {
			throw e;
		} catch (Exception e) {
			throw new ADOException(3421, null);
		}
	}

	/** a date from a Date, a VB date number (days since 1899-12-30) or a date text */
	static Timestamp toTimestamp(Object v) throws Exception {
		if (v instanceof java.util.Date)
			return new Timestamp(((java.util.Date) v).getTime());
		if (v instanceof Number)
			return fromLocal(Math.round((((Number) v).doubleValue() - DateOpt.BETWEENDAYS) * DateOpt.MILLSPERDAY));
		String s = v.toString().trim();
		try {
			return Timestamp.valueOf(s);
		} catch (IllegalArgumentException e) {
			return fromLocal(DataOpt.date2dbl(s));
		}
	}

	/** the runtime keeps dates as local wall-clock milliseconds; this gives the instant */
	private static Timestamp fromLocal(long local) {
		TimeZone tz = TimeZone.getDefault();
		long t = local - tz.getOffset(local);
		return new Timestamp(local - tz.getOffset(t));
	}

	/** binds v (already of ADO type ado, or as a page gave it) to parameter i */
	static void bind(PreparedStatement ps, int i, Object v, int ado) throws SQLException, ADOException {
		if (v == null) {
			ps.setNull(i, jdbcType(ado));
			return;
		}
		if (ado == 0 || ado == 12) { // adEmpty, adVariant: as it comes
			ps.setObject(i, v);
			return;
		}
		v = convert(v, ado);
		if (ado == 11)
			ps.setBoolean(i, ((Integer) v).intValue() != 0);
		else if (isDate(ado))
			ps.setTimestamp(i, (Timestamp) v);
		else if (isBinary(ado))
			ps.setBytes(i, (byte[]) v);
		else
			ps.setObject(i, v);
	}
}
