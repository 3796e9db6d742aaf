/*
 * Keeps parameters in a vector whose order is the order of the ? marks, and get(i) returns the
 * i-th one for binding. Lookups by position are range-checked, lookups by name ignore case and
 * return the first match, and both raise 3265 when nothing is found. Delete looks up through Item
 * first, so an unknown name or index raises an error instead of doing nothing.
 */
package HADO;

import ADOInterface.ADOException;
import ADOInterface.ADOParameter;
import ADOInterface.ADOParameters;

import java.util.Vector;

/** ADO Parameters: the parameters of a command, in the order of its ? marks. */
public class HParameters implements ADOParameters {
	Vector list = new Vector();

	public void Append(ADOParameter param) throws ADOException {
		if (param == null)
			throw new ADOException(3001, "ADODB.Parameters.Append");
		list.addElement(param);
	}

	public void Delete(String name) throws ADOException {
		list.removeElement(Item(name));
	}

	public void Delete(int index) throws ADOException {
		list.removeElement(Item(index));
	}

	public void Refresh() {
	}

	public long getCount() {
		return list.size();
	}

	public ADOParameter Item(int index) throws ADOException {
		if (index < 0 || index >= list.size())
			throw new ADOException(3265, "ADODB.Parameters");
		return (ADOParameter) list.elementAt(index);
	}

	public ADOParameter Item(String name) throws ADOException {
		for (int i = 0; i < list.size(); i++) {
			// Name lookup reads the name field directly, so the elements must be HParameter
			// instances.
			HParameter p = (HParameter) list.elementAt(i);
			if (p.name.equalsIgnoreCase(name))
				return p;
		}
		throw new ADOException(3265, "ADODB.Parameters");
	}

	HParameter get(int i) {
		return (HParameter) list.elementAt(i);
	}

	public void destroy() {
		list.removeAllElements();
	}
}
