package HADO.NoConnectADO;

import ADOInterface.ADOException;

import HADO.RecordsetBase;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;

/**
 * A recordset without a connection: it holds the properties of a Recordset until it is given
 * one, and it is the fabricated recordset (Fields.Append, then Open with no source) and the
 * recordset opened from a file written by Save.
 */
public class Recordset extends RecordsetBase {

	public Recordset() {
	}

	protected RecordsetBase copy() {
		return new Recordset();
	}

	/** no source: a fabricated recordset of the appended fields; else the file or URL a recordset was saved to */
	public void Open(String src) throws ADOException {
		if (getState() != 0)
			throw new ADOException(3705, null);
		if (src == null || src.trim().length() == 0) {
			if (getFields().getCount() == 0)
				throw new ADOException(3001, null);
			setCursorLocation(3);
			opened();
			return;
		}
		src = src.trim();
		boolean url = src.matches("(?s)[A-Za-z][A-Za-z0-9+.-]+:.*");
		try {
			InputStream in = url ? new URL(src).openStream() : new FileInputStream(src);
			ObjectInputStream o;
			try {
				o = new ObjectInputStream(in);
				// only the kinds of value Save writes: names, field data, and the values of rows
				o.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.math.*;java.util.Date;java.util.UUID;java.sql.*;!*"));
			} catch (Exception e) {
				in.close();
				throw e;
			}
			try {
				load((String[]) o.readObject(), (int[][]) o.readObject(), (Object[][]) o.readObject());
			} finally {
				o.close();
			}
		} catch (ADOException e) {
			throw e;
		} catch (Exception e) {
			ADOException ae = new ADOException(4069, null);
			ae.setMessage(e.toString());
			throw ae;
		}
		setSource(src);
		if (!url)
			saveFile = src;
	}

	/** opens again from the same source (the file read again; a fabricated recordset empty) */
	public void Requery() throws ADOException {
		String src = getSource();
		if (getState() != 0)
			Close();
		Open(src);
	}
}
