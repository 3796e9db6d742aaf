package HADO;

import ADOInterface.ADOException;
import ADOInterface.ADOProperties;
import ADOInterface.ADOProperty;

import java.util.Vector;

import runtime.halccom.HalcWrap;

/** ADO Properties: the dynamic properties of a Connection, Recordset, Command, Field or Parameter. */
public class HProperties implements ADOProperties {
	/** names of the Recordset and Command values the wrappers pass (an array of 90, "Not support" where none) */
	static final String[] ROWSET = new String[90];
	/** names of the Field values: base catalog, column, schema and table */
	static final String[] FIELD = {"BASECATALOGNAME", "BASECOLUMNNAME", "BASESCHEMANAME", "BASETABLENAME"};
	static {
		ROWSET[10] = "Command Time Out";
	}

	private Vector list = new Vector();

	public HProperties() throws ADOException {
	}

	public void Submit(HalcWrap owner, boolean open, String[] values) throws ADOException {
		list.removeAllElements();
		String type = owner.getTypeName();
		String[] names;
		if (type.equals("Connection"))
			names = HConnection.PRONAMES;
		else if (type.equals("Field"))
			names = FIELD;
		else if (type.equals("Recordset") || type.equals("Command"))
			names = ROWSET;
		else
			return;
		for (int i = 0; i < names.length; i++) {
			String v = values == null || i >= values.length ? null : values[i];
			if (names[i] == null || "Not support".equals(v))
				continue;
			list.addElement(new HProperty(names[i], 8, v)); // adBSTR: the values come as text
		}
	}

	public int getCount() {
		return list.size();
	}

	public ADOProperty Item(int index) throws ADOException {
		if (index < 0 || index >= list.size())
			throw new ADOException(3265, "ADODB.Properties");
		return (ADOProperty) list.elementAt(index);
	}

	public ADOProperty Item(String name) throws ADOException {
		for (int i = 0; i < list.size(); i++) {
			HProperty p = (HProperty) list.elementAt(i);
			if (p.name.equalsIgnoreCase(name))
				return p;
		}
		throw new ADOException(3265, "ADODB.Properties");
	}

	public void destroy() {
		list.removeAllElements();
	}
}
