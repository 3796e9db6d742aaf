/*
 * Contract of one entry of a connection's Errors collection: an error's description, number,
 * native driver code, source and SQLState, with the help file and context only readable.
 */
package ADOInterface;

/** ADO Error. */
public interface ADOError {
	String getDescription() throws ADOException;
	void setDescription(String description) throws ADOException;
	String getHelpContext() throws ADOException;
	String getHelpFile() throws ADOException;
	long getNativeError() throws ADOException;
	void setNativeError(long nativeError) throws ADOException;
	long getNumber() throws ADOException;
	void setNumber(long number) throws ADOException;
	String getSource() throws ADOException;
	void setSource(String source) throws ADOException;
	String getSQLState() throws ADOException;
	void setSQLState(String state) throws ADOException;
	void destroy();
}
