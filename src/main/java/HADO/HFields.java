/*
 * Serves the owning recordset's cols vector as the Fields collection and keeps no list of its own,
 * so counts and lookups always reflect rs.cols. Name lookups go through rs.column. Append and
 * Delete work only while the recordset is closed (state 0) and raise 3219 otherwise.
 */
package HADO;

import ADOInterface.ADOException;
import ADOInterface.ADOField;
import ADOInterface.ADOFields;

/** ADO Fields: the columns of a recordset; Append and Delete define a fabricated one before Open. */
public class HFields implements ADOFields {
	private RecordsetBase rs;

	HFields(RecordsetBase rs) {
		this.rs = rs;
	}

	public int getCount() {
		return rs.cols.size();
	}

	public ADOField Item(int index) throws ADOException {
		if (index < 0 || index >= rs.cols.size())
			throw new ADOException(3265, "ADODB.Fields");
		return (ADOField) rs.cols.elementAt(index);
	}

	public ADOField Item(String name) throws ADOException {
		return Item(rs.column(name));
	}

	public void Refresh() {
	}

	public void Append(String name, int type, int definedSize, int attributes) throws ADOException {
		if (rs.state != 0)
			throw new ADOException(3219, "ADODB.Fields.Append");
		for (int i = 0; i < rs.cols.size(); i++)
			if (((HField) rs.cols.elementAt(i)).name.equalsIgnoreCase(name))
				throw new ADOException(3001, "ADODB.Fields.Append");
		// The new field's index is the old size, which equals its position.
		rs.cols.addElement(new HField(rs, rs.cols.size(), name, type, definedSize, attributes));
	}

	public void Delete(String name) throws ADOException {
		Delete(rs.column(name));
	}

	public void Delete(int index) throws ADOException {
		if (rs.state != 0)
			throw new ADOException(3219, "ADODB.Fields.Delete");
		// Range check only: an index outside the list raises 3265 before anything is removed.
		Item(index);
		rs.cols.removeElementAt(index);
		// Renumbering keeps each field's index equal to its position: deleting 0 of three fields
		// leaves indexes 0 and 1.
		for (int i = 0; i < rs.cols.size(); i++)
			((HField) rs.cols.elementAt(i)).index = i;
	}
}
