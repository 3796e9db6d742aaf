/*
 * Contract of an ADO Connection: its settings, Open and Close, transactions, Execute of SQL into a
 * recordset, and an Errors collection that failing calls fill; HConnection implements it over
 * JDBC.
 */
package ADOInterface;

/** ADO Connection. */
public interface ADOConnection {
	long getAttributes() throws ADOException;
	void setAttributes(long attributes) throws ADOException;
	long getCommandTimeout() throws ADOException;
	void setCommandTimeout(long timeout) throws ADOException;
	String getConnectionString() throws ADOException;
	void setConnectionString(String cs) throws ADOException;
	long getConnectionTimeout() throws ADOException;
	void setConnectionTimeout(long timeout) throws ADOException;
	long getCursorLocation() throws ADOException;
	void setCursorLocation(long location) throws ADOException;
	long getIsolationLevel() throws ADOException;
	void setIsolationLevel(long level) throws ADOException;
	long getMode() throws ADOException;
	void setMode(long mode) throws ADOException;
	long getState() throws ADOException;
	String getProvider() throws ADOException;
	void setProvider(String provider) throws ADOException;
	String getVersion() throws ADOException;
	ADOErrors getErrors();
	long BeginTrans() throws ADOException;
	void CommitTrans() throws ADOException;
	void RollbackTrans() throws ADOException;
	void Cancel() throws ADOException;
	void Close() throws ADOException;
	ADORecordset Execute(String sql, long records, long options) throws ADOException;
	void Open(String cs, String uid, String pwd, long options) throws ADOException;
	/**
	 * In HConnection, the values of the connection's Properties, in the order of
	 * HConnection.PRONAMES.
	 */
	String[] getProValue() throws ADOException;
	/**
	 * In HConnection, adds delta to a reference count and returns the result, so addRef(0) reads
	 * it.
	 */
	int addRef(int delta);
	void destroy();
}
