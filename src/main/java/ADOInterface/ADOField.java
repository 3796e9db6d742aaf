/*
 * Contract of one column of a recordset: its name, ADO type, size, precision and scale, the
 * attributes bits, its value in the current row with the original and underlying values, and the
 * database, schema and table it comes from.
 */
package ADOInterface;

/** ADO Field: a column of a recordset, its Value read from the current row. */
public interface ADOField {
	int getActualSize() throws ADOException;
	int getAttributes() throws ADOException;
	void setAttributes(int attributes) throws ADOException;
	int getDefinedSize() throws ADOException;
	void setDefinedSize(int size) throws ADOException;
	String getName() throws ADOException;
	void setName(String name) throws ADOException;
	int getNumericScale() throws ADOException;
	void setNumericScale(int scale) throws ADOException;
	Object getOriginalValue() throws ADOException;
	int getPrecision() throws ADOException;
	void setPrecision(int precision) throws ADOException;
	int getType() throws ADOException;
	void setType(int type) throws ADOException;
	Object getUnderlyingValue() throws ADOException;
	Object getValue() throws ADOException;
	void setValue(Object value) throws ADOException;
	void AppendChunk(Object data) throws ADOException;
	/**
	 * Reads up to length units of a long value, as ADO's GetChunk does.
	 */
	Object GetChunk(int length) throws ADOException;
	String getdbName() throws ADOException;
	String getSchemaName() throws ADOException;
	String getTableName() throws ADOException;
	int isNullable() throws ADOException;
}
