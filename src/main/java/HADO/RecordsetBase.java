package HADO;

import ADOInterface.ADOCommand;
import ADOInterface.ADOConnection;
import ADOInterface.ADOException;
import ADOInterface.ADOFields;
import ADOInterface.ADORecordset;
import ADOInterface.Data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;
import java.util.Vector;

import runtime.datatype.HalcType;
import runtime.util.DateOpt;

/**
 * The recordset held in memory, shared by the connected recordset (HRecordset) and the one
 * without a connection (NoConnectADO.Recordset): rows, cursor, BOF/EOF, bookmarks, paging, the
 * edit buffer and row status, Find, Filter, Sort, GetRows, GetString, Clone and Save. Where a
 * change goes to the data source, the connected recordset writes it (write).
 */
public abstract class RecordsetBase implements ADORecordset {

	/** one row: its values, the values as read or last saved, its RecordStatus and its bookmark */
	static class Row {
		Object[] vals;
		Object[] orig;
		int status = 8; // adRecUnmodified
		long id;

		Row(Object[] vals, long id) {
			this.vals = vals;
			this.orig = vals.clone();
			this.id = id;
		}
	}

	Vector cols = new Vector(); // HField
	Vector rows = new Vector(); // Row, shared with clones
	private Vector view = new Vector(); // the rows seen through Filter and Sort
	private long[] lastId = {0}; // bookmarks, shared with clones
	int pos = -1; // index in view: -1 BOF, view.size() EOF
	private boolean currentDeleted; // the current row was deleted and left the view
	int state;
	int editMode;
	private Object[] editBackup;
	private int addFrom;
	HFields fields = new HFields(this);
	ADOCommand activeCommand;
	String source, filter, sort;
	/** the file last saved to or opened from; Save with no name writes there */
	protected String saveFile;
	long cmdType = -1, cursorType = 0, lockType = 1, cursorLocation = 2, cacheSize = 1, pageSize = 10, marshal;
	int maxRecords;

	/** a new, empty recordset of the same kind (for Clone) */
	protected abstract RecordsetBase copy();

	/** sends a saved row to the data source: action 1 insert, 2 update, 4 delete */
	void write(Row r, int action) throws ADOException {
	}

	// ---------------------------------------------------------------- rows and cursor

	long nextId() {
		return ++lastId[0];
	}

	/** starts an open recordset on its rows: the view rebuilt, on the first row */
	protected void opened() throws ADOException {
		state = 1;
		editMode = 0;
		rebuildView();
	}

	Row current() throws ADOException {
		checkOpen();
		if (currentDeleted || pos < 0 || pos >= view.size())
			throw new ADOException(3021, null);
		return (Row) view.elementAt(pos);
	}

	void checkOpen() throws ADOException {
		if (state == 0)
			throw new ADOException(3704, null);
	}

	boolean forwardOnly() {
		return cursorType == 0 && cursorLocation != 3;
	}

	/** moves to index p of the view (before the first: BOF, after the last: EOF), saving an edit first */
	private void go(int p) throws ADOException {
		if (editMode != 0)
			Update();
		currentDeleted = false;
		pos = p < 0 ? -1 : Math.min(p, view.size());
	}

	/** index in the view of the row with bookmark b */
	private int indexOf(long b) throws ADOException {
		for (int i = 0; i < view.size(); i++)
			if (((Row) view.elementAt(i)).id == b)
				return i;
		throw new ADOException(-2147217906, null);
	}

	/** the start of Move, Find and GetRows: 0 current, 1 first, 2 last row */
	private int start(int start) {
		return start == 1 ? 0 : start == 2 ? view.size() - 1 : pos;
	}

	private int start(String bookmark) throws ADOException {
		try {
			return indexOf((long) Double.parseDouble(bookmark.trim()));
		} catch (NumberFormatException e) {
			throw new ADOException(-2147217906, null);
		}
	}

	int column(String name) throws ADOException {
		if (name.startsWith("[") && name.endsWith("]"))
			name = name.substring(1, name.length() - 1);
		for (int i = 0; i < cols.size(); i++)
			if (((HField) cols.elementAt(i)).name.equalsIgnoreCase(name))
				return i;
		throw new ADOException(3265, name);
	}

	private int column(Object nameOrIndex) throws ADOException {
		if (nameOrIndex instanceof Number) {
			int i = ((Number) nameOrIndex).intValue();
			if (i < 0 || i >= cols.size())
				throw new ADOException(3265, null);
			return i;
		}
		return column(nameOrIndex.toString());
	}

	private int type(int col) {
		return ((HField) cols.elementAt(col)).type;
	}

	/** the rows that pass Filter (deleted rows only under the pending filter), in Sort order; the first current */
	void rebuildView() throws ADOException {
		Crit crit = null;
		String f = filter == null ? "" : filter.trim();
		boolean pending = f.equals("1") || f.equals("2");
		if (f.length() > 0 && !f.equals("0") && !pending && !f.equals("3") && !f.equals("5"))
			crit = new Crit(this, f).parse();
		view = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			Row r = (Row) rows.elementAt(i);
			if (f.equals("5") || (pending ? r.status == 8 || r.status == 0 : r.status == 4))
				continue;
			if (crit == null || crit.test(r))
				view.addElement(r);
		}
		if (sort != null && sort.trim().length() > 0)
			sortView(sort);
		currentDeleted = false;
		pos = 0;
	}

	private void sortView(String spec) throws ADOException {
		String[] parts = spec.split(",");
		final int[] idx = new int[parts.length];
		final boolean[] desc = new boolean[parts.length];
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			String u = p.toUpperCase();
			if (u.endsWith(" DESC") || u.endsWith(" ASC")) {
				desc[i] = u.endsWith(" DESC");
				p = p.substring(0, p.lastIndexOf(' ')).trim();
			}
			idx[i] = column(p);
		}
		Collections.sort(view, new Comparator() {
			public int compare(Object a, Object b) {
				for (int i = 0; i < idx.length; i++) {
					int c = compareValues(((Row) a).vals[idx[i]], ((Row) b).vals[idx[i]]);
					if (c != 0)
						return desc[i] ? -c : c;
				}
				return 0;
			}
		});
	}

	/** nulls first, numbers by value, dates by time, anything else as text without case */
	static int compareValues(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof java.util.Date && b instanceof java.util.Date)
			return ((java.util.Date) a).compareTo((java.util.Date) b);
		return a.toString().compareToIgnoreCase(b.toString());
	}

	// ---------------------------------------------------------------- properties

	public void setActiveConnection(ADOConnection con) throws ADOException {
	}

	public void setActiveCommand(ADOCommand cmd) { activeCommand = cmd; }
	public ADOCommand getActiveCommand() { return activeCommand; }
	public void setSource(String source) { this.source = source; }
	public String getSource() { return source; }
	public void setCmdType(long type) { cmdType = type; }
	public long getCmdType() { return cmdType; }
	public void setCacheSize(long size) { cacheSize = size; }
	public long getCacheSize() { return cacheSize; }
	public void setCursorLocation(long location) { cursorLocation = location; }
	public long getCursorLocation() { return cursorLocation; }
	public void setCursorType(long type) { cursorType = type; }
	public long getCursorType() { return cursorType; }
	public void setLockType(long type) { lockType = type; }
	public long getLockType() { return lockType; }
	public long getEditMode() { return editMode; }
	public void setMarshalOptions(long options) { marshal = options; }
	public long getMarshalOptions() { return marshal; }
	public void setMaxRecords(int max) { maxRecords = max; }
	public int getMaxRecords() { return maxRecords; }
	public long getPageSize() { return pageSize; }
	public long getState() { return state; }
	public ADOFields getFields() { return fields; }
	public String getAlias() { return "iASP_ADO 1.000"; }
	public String getFilter() { return filter; }
	public String getSort() { return sort; }

	public void setFilter(String filter) throws ADOException {
		String old = this.filter;
		this.filter = filter;
		if (state != 0) {
			if (editMode != 0)
				Update();
			try {
				rebuildView();
			} catch (ADOException e) {
				this.filter = old;
				rebuildView();
				throw e;
			}
		}
	}

	public void setSort(String sort) throws ADOException {
		String old = this.sort;
		this.sort = sort;
		if (state != 0) {
			if (editMode != 0)
				Update();
			try {
				rebuildView();
			} catch (ADOException e) {
				this.sort = old;
				rebuildView();
				throw e;
			}
		}
	}

	public void setPageSize(long size) throws ADOException {
		if (size < 1)
			throw new ADOException(3001, null);
		pageSize = size;
	}

	public void setPageCount(long count) throws ADOException {
		throw new ADOException(3218, null);
	}

	public long getPageCount() throws ADOException {
		checkOpen();
		if (forwardOnly())
			return -1;
		return (view.size() + pageSize - 1) / pageSize;
	}

	public long getRecordCount() throws ADOException {
		checkOpen();
		return forwardOnly() ? -1 : view.size();
	}

	public boolean getBof() throws ADOException {
		checkOpen();
		return view.size() == 0 || pos < 0;
	}

	public boolean getEof() throws ADOException {
		checkOpen();
		return view.size() == 0 || pos >= view.size();
	}

	/** -1 unknown, -2 BOF, -3 EOF (PositionEnum) */
	private long position() {
		if (forwardOnly() || view.size() == 0)
			return -1;
		if (pos < 0)
			return -2;
		if (pos >= view.size())
			return -3;
		return 0;
	}

	public long getAbsolutePosition() throws ADOException {
		checkOpen();
		long p = position();
		return p < 0 ? p : pos + 1;
	}

	public void setAbsolutePosition(long p) throws ADOException {
		checkOpen();
		if (forwardOnly())
			throw new ADOException(3251, null);
		if (p < 1 || p > view.size())
			throw new ADOException(3001, null);
		go((int) p - 1);
	}

	public long getAbsolutePage() throws ADOException {
		checkOpen();
		long p = position();
		return p < 0 ? p : pos / pageSize + 1;
	}

	public void setAbsolutePage(long page) throws ADOException {
		if (forwardOnly())
			throw new ADOException(3251, null);
		if (page < 1 || page > getPageCount())
			throw new ADOException(3001, null);
		go((int) ((page - 1) * pageSize));
	}

	public long getBookmark() throws ADOException {
		return current().id;
	}

	public void setBookmark(long bookmark) throws ADOException {
		checkOpen();
		go(indexOf(bookmark));
	}

	public long getStatus() throws ADOException {
		if (currentDeleted)
			return 4;
		return current().status;
	}

	public boolean Supports(long options) {
		long s = 0x100 | 0x80000; // adHoldRecords, adFind
		if (!forwardOnly())
			s |= 0x200 | 0x2000 | 0x4000; // adMovePrevious, adBookmark, adApproxPosition
		if (lockType != 1)
			s |= 0x1000400 | 0x1000800 | 0x1008000; // adAddNew, adDelete, adUpdate
		if (lockType == 4)
			s |= 0x10000; // adUpdateBatch
		return (s & options) == options;
	}

	public int CompareBookmarks(long b1, long b2) {
		int i1 = -1, i2 = -1;
		for (int i = 0; i < rows.size(); i++) {
			long id = ((Row) rows.elementAt(i)).id;
			if (id == b1)
				i1 = i;
			if (id == b2)
				i2 = i;
		}
		if (i1 < 0 || i2 < 0)
			return 4; // adCompareNotComparable
		return i1 < i2 ? 0 : i1 == i2 ? 1 : 2;
	}

	// ---------------------------------------------------------------- moving

	public void MoveFirst() throws ADOException {
		checkOpen();
		go(0);
	}

	public void MoveLast() throws ADOException {
		checkOpen();
		go(view.size() - 1);
	}

	public void MoveNext() throws ADOException {
		checkOpen();
		if (currentDeleted) { // the next row has taken the place of the deleted one
			currentDeleted = false;
			return;
		}
		if (pos >= view.size())
			throw new ADOException(3021, null);
		go(pos + 1);
	}

	public void MovePrevious() throws ADOException {
		checkOpen();
		if (forwardOnly())
			throw new ADOException(-2147217884, null);
		if (pos < 0)
			throw new ADOException(3021, null);
		go(pos - 1);
	}

	public void Move(int n) throws ADOException {
		Move(n, 0);
	}

	public void Move(int n, int start) throws ADOException {
		checkOpen();
		if (start == 0 && n != 0 && (n < 0 ? pos < 0 : pos >= view.size()))
			throw new ADOException(3021, null);
		move(n, start(start));
	}

	public void Move(int n, String start) throws ADOException {
		checkOpen();
		move(n, start(start));
	}

	private void move(int n, int from) throws ADOException {
		if (forwardOnly() && from + n < pos)
			throw new ADOException(-2147217884, null);
		go(from + n);
	}

	// ---------------------------------------------------------------- editing

	private void checkUpdatable() throws ADOException {
		checkOpen();
		if (lockType == 1)
			throw new ADOException(3251, null);
	}

	/** Field.Value = v: starts an edit of the current row */
	void setValue(int col, Object v) throws ADOException {
		checkUpdatable();
		Row r = current();
		v = TypeMap.convert(v, type(col));
		if (editMode == 0) {
			editBackup = r.vals.clone();
			editMode = 1;
		}
		r.vals[col] = v;
	}

	private void setValues(Object names, Object values) throws ADOException {
		Object[] n = (Object[]) names;
		Object[] v = (Object[]) values;
		if (n.length != v.length)
			throw new ADOException(3001, null);
		for (int i = 0; i < n.length; i++)
			setValue(column(n[i]), v[i]);
	}

	public void AddNew() throws ADOException {
		checkUpdatable();
		if (editMode != 0)
			Update();
		addFrom = pos;
		Row r = new Row(new Object[cols.size()], nextId());
		r.status = 1; // adRecNew
		rows.addElement(r);
		view.addElement(r);
		pos = view.size() - 1;
		currentDeleted = false;
		editMode = 2;
	}

	public void AddNew(Object names, Object values) throws ADOException {
		AddNew();
		setValues(names, values);
		Update();
	}

	public void Update(Object names, Object values) throws ADOException {
		setValues(names, values);
		Update();
	}

	/** saves the edit: to the data source now, or with lock type 4 at UpdateBatch */
	public void Update() throws ADOException {
		if (editMode == 0)
			return;
		Row r = current();
		if (lockType == 4) {
			if (r.status != 1)
				r.status = 2; // adRecModified
		} else {
			write(r, editMode == 2 ? 1 : 2);
			r.orig = r.vals.clone();
			r.status = 0; // adRecOK
		}
		editMode = 0;
		editBackup = null;
	}

	public void CancelUpdate() throws ADOException {
		if (editMode == 2) {
			Row r = current();
			rows.removeElement(r);
			view.removeElement(r);
			pos = addFrom;
		} else if (editMode == 1) {
			current().vals = editBackup;
		}
		editMode = 0;
		editBackup = null;
	}

	public void Delete() throws ADOException {
		checkUpdatable();
		if (editMode != 0)
			CancelUpdate();
		Row r = current();
		if (lockType == 4) {
			if (r.status == 1)
				rows.removeElement(r);
			else
				r.status = 4; // adRecDeleted
		} else {
			write(r, 4);
			rows.removeElement(r);
		}
		view.removeElementAt(pos);
		currentDeleted = true;
	}

	public void UpdateBatch() throws ADOException {
		UpdateBatch(3);
	}

	/** sends the pending changes (affect 1: of the current row only, else all) */
	public void UpdateBatch(long affect) throws ADOException {
		checkOpen();
		if (editMode != 0)
			Update();
		Vector todo = batch(affect);
		for (int i = 0; i < todo.size(); i++) {
			Row r = (Row) todo.elementAt(i);
			if (r.status == 1 || r.status == 2 || r.status == 4) {
				write(r, r.status);
				if (r.status == 4)
					rows.removeElement(r);
				r.orig = r.vals.clone();
				r.status = 0;
			}
		}
	}

	/** the rows a batch call affects: 1 the current row, else all */
	private Vector batch(long affect) throws ADOException {
		Vector todo = new Vector();
		if (affect == 1)
			todo.addElement(current());
		else
			todo.addAll(rows);
		return todo;
	}

	public void CancelBatch() throws ADOException {
		CancelBatch(3);
	}

	public void CancelBatch(long affect) throws ADOException {
		checkOpen();
		if (editMode != 0)
			CancelUpdate();
		Vector todo = batch(affect);
		for (int i = 0; i < todo.size(); i++) {
			Row r = (Row) todo.elementAt(i);
			if (r.status == 1)
				rows.removeElement(r);
			else if (r.status == 2 || r.status == 4) {
				r.vals = r.orig.clone();
				r.status = 8;
			}
		}
		rebuildView();
	}

	// ---------------------------------------------------------------- reading many rows

	/** the columns named or numbered in fields (all when null) */
	private int[] columns(Object fields) throws ADOException {
		if (fields == null) {
			int[] all = new int[cols.size()];
			for (int i = 0; i < all.length; i++)
				all[i] = i;
			return all;
		}
		Object[] f = fields instanceof Object[] ? (Object[]) fields : new Object[] {fields};
		int[] idx = new int[f.length];
		for (int i = 0; i < f.length; i++)
			idx[i] = column(f[i]);
		return idx;
	}

	/** Object[field][row] of Data (null for Null) from row `from` on; the cursor ends after the last row read */
	private Object rows(int n, int from, Object fields) throws ADOException {
		checkOpen();
		int[] idx = columns(fields);
		go(from);
		if (pos < 0 || pos >= view.size())
			throw new ADOException(3021, null);
		int count = view.size() - pos;
		if (n >= 0 && n < count)
			count = n;
		Object[][] out = new Object[idx.length][count];
		for (int j = 0; j < count; j++) {
			Row r = (Row) view.elementAt(pos + j);
			for (int i = 0; i < idx.length; i++) {
				Object v = r.vals[idx[i]];
				out[i][j] = v == null ? null : new Data(type(idx[i]), v);
			}
		}
		go(pos + count);
		return out;
	}

	public Object GetRows() throws ADOException { return rows(-1, pos, null); }
	public Object GetRows(int n) throws ADOException { return rows(n, pos, null); }
	public Object GetRows(int n, int start) throws ADOException { return rows(n, start(start), null); }
	public Object GetRows(int n, String start) throws ADOException { return rows(n, start(start), null); }
	public Object GetRows(int n, String start, Object fields) throws ADOException { return rows(n, start(start), fields); }
	public Object GetRows(int n, int start, Object fields) throws ADOException { return rows(n, start(start), fields); }

	/** the rows as text (format 2, adClipString); the cursor ends after the last row read */
	public Object GetString(int format, int n, String colDelim, String rowDelim, String nullExpr) throws ADOException {
		if (format != 2)
			throw new ADOException(3001, null);
		Object[][] data = (Object[][]) rows(n, pos, null);
		StringBuffer b = new StringBuffer();
		int count = data.length == 0 ? 0 : data[0].length;
		for (int j = 0; j < count; j++) {
			for (int i = 0; i < data.length; i++) {
				if (i > 0)
					b.append(colDelim);
				b.append(data[i][j] == null ? nullExpr : text(((Data) data[i][j]).val));
			}
			b.append(rowDelim);
		}
		return b.toString();
	}

	/** a value as a page shows it (dates as the script runtime writes them) */
	static String text(Object v) {
		if (v instanceof java.util.Date) {
			long t = ((java.util.Date) v).getTime();
			HalcType d = new HalcType();
			d.type = 8;
			d.l = t + TimeZone.getDefault().getOffset(t);
			try {
				return DateOpt.date2string(d);
			} catch (Exception e) {
				return v.toString();
			}
		}
		return v.toString();
	}

	// ---------------------------------------------------------------- Find

	public void Find(String criteria, long skip, int direction) throws ADOException {
		checkOpen();
		find(criteria, skip, direction, pos);
	}

	public void Find(String criteria, long skip, int direction, int start) throws ADOException {
		checkOpen();
		find(criteria, skip, direction, start(start));
	}

	public void Find(String criteria, long skip, int direction, String start) throws ADOException {
		checkOpen();
		find(criteria, skip, direction, start(start));
	}

	/** the first row from `from` (skipping skip rows) that meets criteria; none: EOF (forward) or BOF */
	private void find(String criteria, long skip, int direction, int from) throws ADOException {
		Crit c = new Crit(this, criteria).parse();
		if (direction == -1) {
			if (forwardOnly())
				throw new ADOException(-2147217884, null);
			for (int p = Math.min(from, view.size() - 1) - (int) skip; p >= 0; p--)
				if (c.test((Row) view.elementAt(p))) {
					go(p);
					return;
				}
			go(-1);
		} else {
			for (int p = Math.max(from, 0) + (int) skip; p < view.size(); p++)
				if (c.test((Row) view.elementAt(p))) {
					go(p);
					return;
				}
			go(view.size());
		}
	}

	// ---------------------------------------------------------------- whole recordset

	public void Close() throws ADOException {
		checkOpen();
		state = 0;
		editMode = 0;
		rows = new Vector();
		view = new Vector();
		pos = -1;
	}

	public void destroy(boolean last) {
		state = 0;
		rows = new Vector();
		view = new Vector();
	}

	public void Cancel() throws ADOException {
	}

	public void Resync(int affect) throws ADOException {
		throw new ADOException(3251, null);
	}

	public ADORecordset NextRecordSet(int affected) throws ADOException {
		return null;
	}

	public void startSchem(String[] criteria, int schema) throws ADOException {
		throw new ADOException(3709, "ADODB.Connection.OpenSchema");
	}

	public ADORecordset Clone() throws ADOException {
		return Clone((int) lockType);
	}

	/** the same rows (changes show in both) with a cursor of its own */
	public ADORecordset Clone(int lock) throws ADOException {
		checkOpen();
		RecordsetBase c = copy();
		for (int i = 0; i < cols.size(); i++)
			c.cols.addElement(((HField) cols.elementAt(i)).copy(c));
		c.rows = rows;
		c.lastId = lastId;
		c.source = source;
		c.cmdType = cmdType;
		c.cursorType = cursorType;
		c.cursorLocation = cursorLocation;
		c.lockType = lock == -1 ? lockType : lock;
		c.pageSize = pageSize;
		c.opened();
		return c;
	}

	public void Save() throws ADOException {
		Save(saveFile, 0);
	}

	public void Save(int format) throws ADOException {
		Save(saveFile, format);
	}

	public void Save(String file) throws ADOException {
		Save(file, 0);
	}

	/**
	 * writes the fields and the rows in view to file, in the one format NoConnectADO.Recordset
	 * opens (whatever the format asked). A file that exists is an error, unless it is the one
	 * this recordset came from or saved to.
	 */
	public void Save(String file, int format) throws ADOException {
		checkOpen();
		if (file == null || file.length() == 0)
			throw new ADOException(3001, null);
		if (new File(file).exists() && !file.equals(saveFile))
			throw new ADOException(1, null);
		int n = cols.size();
		String[] names = new String[n];
		int[][] meta = new int[n][];
		for (int i = 0; i < n; i++) {
			HField f = (HField) cols.elementAt(i);
			names[i] = f.name;
			meta[i] = new int[] {f.type, f.definedSize, f.attributes, f.precision, f.scale, f.nullable};
		}
		Object[][] data = new Object[view.size()][];
		for (int j = 0; j < data.length; j++)
			data[j] = ((Row) view.elementAt(j)).vals;
		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(file);
			ObjectOutputStream out = new ObjectOutputStream(fo);
			out.writeObject(names);
			out.writeObject(meta);
			out.writeObject(data);
			out.close();
		} catch (Exception e) {
			if (fo != null) {
				try {
					fo.close();
				} catch (Exception x) {
				}
				new File(file).delete();
			}
			ADOException ae = new ADOException(3, null);
			ae.setMessage(e.toString());
			throw ae;
		}
		saveFile = file;
	}

	/** the fields and rows of a file written by Save */
	protected void load(String[] names, int[][] meta, Object[][] data) throws ADOException {
		cols = new Vector();
		for (int i = 0; i < names.length; i++) {
			HField f = new HField(this, i, names[i], meta[i][0], meta[i][1], meta[i][2]);
			f.precision = meta[i][3];
			f.scale = meta[i][4];
			f.nullable = meta[i][5];
			cols.addElement(f);
		}
		rows = new Vector();
		for (int j = 0; j < data.length; j++)
			rows.addElement(new Row(data[j], nextId()));
		opened();
	}

	static boolean same(Object a, Object b) {
		if (a == null || b == null)
			return a == b;
		if (a instanceof byte[] && b instanceof byte[])
			return Arrays.equals((byte[]) a, (byte[]) b);
		return a.equals(b);
	}
}
