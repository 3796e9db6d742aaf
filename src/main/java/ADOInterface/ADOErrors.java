/*
 * Contract of the Errors collection a connection fills on failure, read by index or key.
 */
package ADOInterface;

/** ADO Errors collection. */
public interface ADOErrors {
	int getCount() throws ADOException;
	void Refresh() throws ADOException;
	void append(ADOError error) throws ADOException;
	ADOError Item(int index) throws ADOException;
	void Clear();
	ADOError Item(String index);
	void destroy();
}
