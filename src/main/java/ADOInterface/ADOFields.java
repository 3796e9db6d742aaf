/*
 * Contract of a recordset's column collection: Item by position or name, and Append, Delete and
 * Refresh to change it.
 */
package ADOInterface;

/** ADO Fields collection. */
public interface ADOFields {
	int getCount() throws ADOException;
	ADOField Item(int index) throws ADOException;
	ADOField Item(String name) throws ADOException;
	void Refresh() throws ADOException;
	void Append(String name, int type, int definedSize, int attributes) throws ADOException;
	void Delete(String name) throws ADOException;
	void Delete(int index) throws ADOException;
}
