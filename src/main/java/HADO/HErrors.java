package HADO;

import ADOInterface.ADOError;
import ADOInterface.ADOErrors;
import ADOInterface.ADOException;

import java.sql.SQLException;
import java.util.Vector;

/** ADO Errors: the errors of the last failed operation on a connection. */
public class HErrors implements ADOErrors {
	private Vector list = new Vector();

	/** SQLState class 42 is a syntax error or access violation; anything else the generic failure */
	static int number(SQLException e) {
		String state = e.getSQLState();
		return state != null && state.startsWith("42") ? -2147217900 : -2147467259;
	}

	/** refills the collection from the chain of e */
	void fill(SQLException e, String source) {
		list.removeAllElements();
		for (; e != null; e = e.getNextException())
			list.addElement(new HError(number(e), e.getMessage(), e.getErrorCode(), e.getSQLState(), source));
	}

	public int getCount() { return list.size(); }
	public void Refresh() { }
	public void append(ADOError error) { list.addElement(error); }
	public void Clear() { list.removeAllElements(); }
	public void destroy() { list.removeAllElements(); }

	public ADOError Item(int index) throws ADOException {
		if (index < 0 || index >= list.size())
			throw new ADOException(3265, "ADODB.Errors");
		return (ADOError) list.elementAt(index);
	}

	/** noT in the contract: a name that is not an index gives null */
	public ADOError Item(String index) {
		try {
			return Item(Integer.parseInt(index.trim()));
		} catch (Exception e) {
			return null;
		}
	}
}
