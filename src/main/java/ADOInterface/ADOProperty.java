package ADOInterface;

/** ADO Property (a dynamic property of a Connection, Recordset, Command, Field or Parameter). */
public interface ADOProperty {
	String getName() throws ADOException;
	void setName(String name) throws ADOException;
	int getType() throws ADOException;
	void setType(int type) throws ADOException;
	String getValue() throws ADOException;
	long getAttributes() throws ADOException;
	void setAttributes(long attributes) throws ADOException;
	void destroy();
}
