package admin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * The Application contents of the load-balanced mode (see ApplicationInterface): a table in a database that several
 * servers share, so that they all see one Application.Contents. Each application has its own rows (APP: its name).
 * Keys keep the case they were given in and are found in any case; items are numbered from 1 in the order they were
 * added; values are stored serialized.
 * A database error is thrown on as a RuntimeException.
 */
public class App {
	public static final String TABLE = "APPLICATION_CONTENTS";

	private Connection conn = null;
	/** the name of the application whose contents these are */
	private final String application;

	public App(String application) {
		this.application = application;
	}

	/** connects to the database (a JDBC URL) and creates the table there if it is missing */
	public synchronized boolean open_Table(String url) {
		try {
			conn = DriverManager.getConnection(url);
			Statement st = conn.createStatement();
			try {
				try {
					st.executeQuery("SELECT COUNT(*) FROM " + TABLE).close();
				} catch (SQLException missing) {
					st.executeUpdate("CREATE TABLE " + TABLE
							+ " (ID INTEGER NOT NULL PRIMARY KEY, APP VARCHAR(255), NAME VARCHAR(255), NAME_KEY VARCHAR(255), VAL BLOB)");
				}
			} finally {
				st.close();
			}
			return true;
		} catch (SQLException e) {
			conn = null;
			return false;
		}
	}

	/** true if no item has this key */
	public synchronized boolean isNew(String key) {
		return idOf(key) == -1;
	}

	/** sets the item with this key, adding it at the end if there is none */
	public synchronized void addVal(String key, Object value) {
		int id = idOf(key);
		if (id == -1)
			insert(key, value);
		else
			update(id, value);
	}

	/** sets the index-th item; an index past the end adds an item without a key */
	public synchronized void setItem(int index, Object value) {
		if (index < 1)
			return;
		int id = idAt(index);
		if (id == -1)
			insert(null, value);
		else
			update(id, value);
	}

	public synchronized void delVal(String key) {
		delete(idOf(key));
	}

	public synchronized void delVal(int index) {
		delete(idAt(index));
	}

	public synchronized void empty_Table() {
		try {
			PreparedStatement ps = conn.prepareStatement("DELETE FROM " + TABLE + " WHERE APP = ?");
			try {
				ps.setString(1, application);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** the item with this key, or null */
	public synchronized Object getItem(String key) {
		return valueOf(idOf(key));
	}

	/** the index-th item, or null */
	public synchronized Object getItem(int index) {
		return valueOf(idAt(index));
	}

	/** the key of the index-th item: "" for an item without a key or past the end */
	public synchronized Object getItemKey(int index) {
		Vector keys = getVector();
		if (index < 1 || index > keys.size())
			return "";
		return keys.elementAt(index - 1);
	}

	public synchronized int getCount() {
		return getVector().size();
	}

	/** the keys of all items in order ("" for an item without a key) */
	public synchronized Vector getVector() {
		Vector keys = new Vector();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT NAME FROM " + TABLE + " WHERE APP = ? ORDER BY ID");
			try {
				ps.setString(1, application);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					String name = rs.getString(1);
					keys.addElement(name == null ? "" : name);
				}
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return keys;
	}

	private void insert(String key, Object value) {
		try {
			for (;;) {
				int id;
				Statement st = conn.createStatement();
				try {
					ResultSet rs = st.executeQuery("SELECT MAX(ID) FROM " + TABLE);
					rs.next();
					id = rs.getInt(1) + 1;
				} finally {
					st.close();
				}
				PreparedStatement ps = conn.prepareStatement("INSERT INTO " + TABLE + " (ID, APP, NAME, NAME_KEY, VAL) VALUES (?, ?, ?, ?, ?)");
				try {
					ps.setInt(1, id);
					ps.setString(2, application);
					ps.setString(3, key);
					ps.setString(4, key == null ? null : key.toLowerCase());
					ps.setBytes(5, serialize(value));
					ps.executeUpdate();
					return;
				} catch (SQLException e) {
					// another server took this id first: take the next one
					String state = e.getSQLState();
					if (state == null || !state.startsWith("23"))
						throw e;
				} finally {
					ps.close();
				}
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private void update(int id, Object value) {
		try {
			PreparedStatement ps = conn.prepareStatement("UPDATE " + TABLE + " SET VAL = ? WHERE ID = ?");
			try {
				ps.setBytes(1, serialize(value));
				ps.setInt(2, id);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private void delete(int id) {
		if (id == -1)
			return;
		try {
			PreparedStatement ps = conn.prepareStatement("DELETE FROM " + TABLE + " WHERE ID = ?");
			try {
				ps.setInt(1, id);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** the id of the item with this key, or -1 */
	private int idOf(String key) {
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT ID FROM " + TABLE + " WHERE APP = ? AND NAME_KEY = ?");
			try {
				ps.setString(1, application);
				ps.setString(2, key.toLowerCase());
				ResultSet rs = ps.executeQuery();
				return rs.next() ? rs.getInt(1) : -1;
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** the id of the index-th item, or -1 */
	private int idAt(int index) {
		if (index < 1)
			return -1;
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT ID FROM " + TABLE + " WHERE APP = ? ORDER BY ID");
			try {
				ps.setString(1, application);
				ResultSet rs = ps.executeQuery();
				for (int i = 1; rs.next(); i++) {
					if (i == index)
						return rs.getInt(1);
				}
				return -1;
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** the value of the item with this id, or null */
	private Object valueOf(int id) {
		if (id == -1)
			return null;
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT VAL FROM " + TABLE + " WHERE ID = ?");
			try {
				ps.setInt(1, id);
				ResultSet rs = ps.executeQuery();
				if (!rs.next())
					return null;
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1)));
				try {
					return in.readObject();
				} finally {
					in.close();
				}
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] serialize(Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
