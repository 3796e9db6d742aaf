/*
 * Contract of a command's parameter collection; HCommand binds its items to the ? marks in
 * collection order.
 */
package ADOInterface;

/** ADO Parameters collection. */
public interface ADOParameters {
	void Append(ADOParameter param) throws ADOException;
	void Delete(String name) throws ADOException;
	void Delete(int index) throws ADOException;
	void Refresh() throws ADOException;
	long getCount() throws ADOException;
	ADOParameter Item(int index) throws ADOException;
	ADOParameter Item(String name) throws ADOException;
	void destroy();
}
