/*
 * Describes one column of a recordset and reads its values from the owning recordset's current row
 * at this field's index: Value from the row's vals, OriginalValue and UnderlyingValue from its
 * orig. Writes go to rs.setValue. AppendChunk concatenates data onto the current value. GetChunk
 * hands the value out piece by piece and keeps a position that starts over whenever the current
 * row object changes. The recordset fills in the metadata after construction, and copy carries it
 * over to a clone.
 */
package HADO;

import ADOInterface.ADOException;
import ADOInterface.ADOField;

/** ADO Field: a column of a recordset; Value and OriginalValue are read from its current row. */
public class HField implements ADOField {
	RecordsetBase rs;
	/**
	 * Slot in rs.cols and in each row's arrays; HFields.Delete renumbers it so it stays equal to
	 * the field's position.
	 */
	int index;
	String name;
	int type;
	int definedSize;
	int attributes;
	int precision;
	int scale;
	/**
	 * Matches JDBC's columnNullableUnknown (2); the constructor lowers it to 0 (columnNoNulls) and
	 * the recordset's fill overwrites it with the driver's answer.
	 */
	int nullable = 2;
	/** where the column comes from: catalog, schema, table and the column's own name there */
	String catalog = "", schema = "", table = "", column;
	/** GetChunk reads on from here while the row stays the same */
	private Object chunkRow;
	private int chunkAt;

	HField(RecordsetBase rs, int index, String name, int type, int definedSize, int attributes) {
		this.rs = rs;
		this.index = index;
		this.name = name;
		this.column = name;
		this.type = type;
		this.definedSize = definedSize;
		this.attributes = attributes;
		// Neither nullable bit set means no nulls: for example, attributes 0x4 gives nullable 0,
		// while 0x60 keeps 2.
		if ((attributes & 0x60) == 0)
			nullable = 0;
	}

	/** the same column for another recordset (a clone) */
	HField copy(RecordsetBase owner) {
		// The new owner makes the copy read from the clone's rows, while the index stays the same.
		HField f = new HField(owner, index, name, type, definedSize, attributes);
		f.precision = precision;
		f.scale = scale;
		f.nullable = nullable;
		f.catalog = catalog;
		f.schema = schema;
		f.table = table;
		f.column = column;
		return f;
	}

	public int getActualSize() throws ADOException {
		Object v = getValue();
		if (v == null)
			return 0;
		// Bytes for binary values, characters otherwise; an Integer 1234 gives 4.
		if (v instanceof byte[])
			return ((byte[]) v).length;
		return v.toString().length();
	}

	public int getAttributes() { return attributes; }
	public void setAttributes(int attributes) { this.attributes = attributes; }
	public int getDefinedSize() { return definedSize; }
	public void setDefinedSize(int size) { definedSize = size; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getNumericScale() { return scale; }
	public void setNumericScale(int scale) { this.scale = scale; }
	public int getPrecision() { return precision; }
	public void setPrecision(int precision) { this.precision = precision; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getdbName() { return catalog; }
	public String getSchemaName() { return schema; }
	public String getTableName() { return table; }
	public int isNullable() { return nullable; }

	public Object getValue() throws ADOException {
		return rs.current().vals[index];
	}

	public void setValue(Object value) throws ADOException {
		rs.setValue(index, value);
	}

	public Object getOriginalValue() throws ADOException {
		return rs.current().orig[index];
	}

	/** the value the data source holds, as last read */
	public Object getUnderlyingValue() throws ADOException {
		return rs.current().orig[index];
	}

	public void AppendChunk(Object data) throws ADOException {
		Object v = getValue();
		if (TypeMap.isBinary(type)) {
			// A null value counts as empty, and non-byte data is turned into bytes with the
			// platform's default charset.
			byte[] a = v == null ? new byte[0] : (byte[]) v;
			byte[] b = data instanceof byte[] ? (byte[]) data : data.toString().getBytes();
			byte[] c = new byte[a.length + b.length];
			System.arraycopy(a, 0, c, 0, a.length);
			System.arraycopy(b, 0, c, a.length, b.length);
			setValue(c);
		} else {
			setValue((v == null ? "" : v.toString()) + (data instanceof byte[] ? new String((byte[]) data) : data.toString()));
		}
	}

	/** the next length bytes (or characters) of the value; null at its end */
	public Object GetChunk(int length) throws ADOException {
		Object row = rs.current();
		Object v = getValue();
		// Compares by identity, so moving to another row resets the position to 0 even if that row
		// holds the same value.
		if (row != chunkRow) {
			chunkRow = row;
			chunkAt = 0;
		}
		if (v == null)
			return null;
		int size = v instanceof byte[] ? ((byte[]) v).length : v.toString().length();
		if (chunkAt >= size)
			return null;
		// A negative length counts as 0, which gives an empty piece without moving on; with size
		// 10, chunkAt 8 and length 5, end is 10 and 2 elements come back, then null.
		int end = Math.min(size, chunkAt + Math.max(length, 0));
		Object part;
		if (v instanceof byte[]) {
			byte[] b = new byte[end - chunkAt];
			System.arraycopy((byte[]) v, chunkAt, b, 0, b.length);
			part = b;
		} else {
			part = v.toString().substring(chunkAt, end);
		}
		chunkAt = end;
		return part;
	}
}
