/*
 * Contract of one command parameter: name, ADO type, direction, size, precision, scale and value.
 */
package ADOInterface;

/** ADO Parameter. */
public interface ADOParameter {
	long getAttributes() throws ADOException;
	void setAttributes(long attributes) throws ADOException;
	/**
	 * Direction values follow ParameterDirectionEnum; HCommand binds values of 1 (input) and 3
	 * (input-output) and reads back every other direction after the run.
	 */
	int getDirection() throws ADOException;
	void setDirection(int direction) throws ADOException;
	String getName() throws ADOException;
	void setName(String name) throws ADOException;
	int getNumericScale() throws ADOException;
	void setNumericScale(int scale) throws ADOException;
	int getPrecision() throws ADOException;
	void setPrecision(int precision) throws ADOException;
	long getSize() throws ADOException;
	void setSize(long size) throws ADOException;
	int getType() throws ADOException;
	void setType(int type) throws ADOException;
	Object getValue() throws ADOException;
	void setValue(Object value) throws ADOException;
	void AppendChunk(String data) throws ADOException;
	void destroy();
}
