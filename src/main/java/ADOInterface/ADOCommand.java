/*
 * Contract of an ADO Command: CommandText, CommandType, timeout, Prepared and a Parameters
 * collection, run by Execute on an active connection; HCommand implements it over JDBC.
 */
package ADOInterface;

/** ADO Command. */
public interface ADOCommand {
	ADOConnection getActiveConnection() throws ADOException;
	void setActiveConnection(ADOConnection con) throws ADOException;
	ADORecordset Execute(long options) throws ADOException;
	/**
	 * In HCommand, params is an Object[] or null whose items replace the input parameters' values
	 * for one run, and cmdType is a CommandTypeEnum with ExecuteOptionEnum bits.
	 */
	ADORecordset Execute(long options, Object params, long cmdType) throws ADOException;
	ADOParameter CreateParameter() throws ADOException;
	ADOParameter CreateParameter(String name) throws ADOException;
	ADOParameter CreateParameter(String name, int type) throws ADOException;
	ADOParameter CreateParameter(String name, int type, int direction) throws ADOException;
	ADOParameter CreateParameter(String name, int type, int direction, int size) throws ADOException;
	void Parameters(String name, String value) throws ADOException;
	void Parameters(int index, String value) throws ADOException;
	ADOParameter Parameters(int index) throws ADOException;
	ADOParameter Parameters(String name) throws ADOException;
	ADOParameters getParameters() throws ADOException;
	void setCommandTimeout(long timeout) throws ADOException;
	long getCommandTimeout() throws ADOException;
	String getName() throws ADOException;
	void setName(String name) throws ADOException;
	void setCommandType(int type) throws ADOException;
	int getCommandType() throws ADOException;
	String getCommandText() throws ADOException;
	void setCommandText(String text) throws ADOException;
	boolean getPrepared() throws ADOException;
	void setPrepared(boolean prepared) throws ADOException;
	long getState() throws ADOException;
	void Cancel() throws ADOException;
	/**
	 * In HCommand, the update count of the last run, or -1 when it returned rows.
	 */
	int getCountRecordsAffected();
	void destroy();
}
