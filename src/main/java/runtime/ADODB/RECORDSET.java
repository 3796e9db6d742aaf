/*
 * Wraps an ADORecordset so a scripting runtime can use it by name. setProp, getProp and the two
 * invokeM methods look names up in string tables and dispatch by index to typed Java methods, and
 * ADOException failures are rethrown as HalcExcep. The shared state is the delegate in recordset,
 * which setConnection and closeOldRec replace; ActiveConnection, whose reference count is kept in
 * step with binding and destroy; the fields cache; and the setfilter, setsort and setsource flags,
 * which carry settings made while closed onto a replacement delegate. Cursor, lock and source
 * settings must be made before Open, which binds a connection, opens the delegate and rebuilds
 * fields; GetRows results pass through convertObject into a HalcArray.
 */
package runtime.ADODB;

import ADOInterface.ADOCommand;
import ADOInterface.ADOException;
import ADOInterface.ADORecordset;
import ADOInterface.Data;

import HADO.HConnection;
import HADO.NoConnectADO.Recordset;

import java.io.File;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * Both wrapper and collection: the runtime reads getDeftProp, which yields the FIELDS wrapper, and
 * newEnum enumerates the fields, so a bare recordset value behaves like its field collection.
 */
public class RECORDSET implements HalcWrap, HalcCollection {
	//recordset:ADO对象数据库中RECORD集
	  ADORecordset recordset = null;
	//proper:ADO对象数据库中RECORD集的属性集
	  PROPERTIES proper = null;
	//ActiveConnection:recordset可以绑定一个CONNECTION，也可以绑定一个字符串，即建立一个默认connection。
	  private CONNECTION ActiveConnection;
	//游标类型
	  private long CursorType = 0;
	//加锁类型
	  private long LockType = 1;
	//每页记录数
	  private long PageSize = 10;
	//缓存的记录数
	  private long CacheSize = 1;
	//集合中最大记录数
	  private int MaxRecords = 0;
	//记录的过滤条件
	  private String Filter = null;
	//记录的排序条件
	  private String Sort = null;
	//数据来源
	  private String Source = null;
	//索引名
	  private String index = "";
	//datamember名
	  private String DataMember = "";
	//recordset是否处于关闭状态
	  private boolean close = true;
	  /**
	   * Marks a filter assigned while closed; setConnection copies it to the new delegate only
	   * when set, then clears it so a later rebind does not copy it again.
	   */
	  private boolean setfilter = false;
	  /**
	   * Same role as setfilter, for the sort string.
	   */
	  private boolean setsort = false;
	  /**
	   * Marks a source assigned while closed; setConnection copies the source when it is set but
	   * does not clear it.
	   */
	  private boolean setsource = false;
	  /**
	   * True once a cursor location is assigned while closed; Open then keeps that location
	   * instead of taking the connection's location 3. Close and closeOldRec clear it.
	   */
	  private boolean setCurLoc = false;
	//由已有的ADORecordset创建，首次addRef时再增加connection的引用
	  private boolean isExecute=false;

	/**
	 * Starts with a disconnected HADO Recordset delegate and no connection; the close flag keeps
	 * its initial true.
	 */
	public RECORDSET()
	{
		recordset = new Recordset();
	}

    /**
     * Used by Clone and NextRecordset to wrap a delegate that already exists. The wrapper
     * registers with the connection, but the connection reference is taken only on the first
     * positive addRef, through isExecute. Fields are built at once, and close is cleared only when
     * the delegate reports a non-zero state.
     */
    RECORDSET(ADORecordset recordset, CONNECTION con) throws ADOException {
		this.recordset = recordset;
		this.ActiveConnection = con;
		isExecute=true;
		if (this.ActiveConnection != null)
			this.ActiveConnection.setRecordset(this);
		fields = new FIELDS(recordset.getFields(), this);
		if (recordset.getState() != 0)
			this.close = false;
	}

	public String getTypeName() {
		return "Recordset";
	}
	/**
	 * Guards operations that need an open recordset: getClose reads the delegate state, and a
	 * state of 0 throws code 3704.
	 */
	private void checkState_close() throws ADOException {
		if (getClose()) {
			throw new ADOException(3704, null);
		}
	}
	/**
	 * Guards settings that may only change while closed: any non-zero delegate state throws code
	 * 3705.
	 */
	private void checkState_open() throws ADOException {
		if (!getClose()) {
			throw new ADOException(3705, null);
		}
	}
	/**
	 * Rebinding through setActiveConnection can replace the delegate, so the command, source text
	 * and command type are written only after it; written first, they would be left on the
	 * discarded delegate.
	 */
	public void setActiveCommand(COMMAND st) throws ADOException {
		checkState_open();
		setActiveConnection(st.getActiveConnection());
		recordset.setActiveCommand(st.command);
		recordset.setSource(st.getCommandText());
		recordset.setCmdType(st.getCommandType());
	}
    /**
     * Narrows the delegate's command type to int for the Open overloads, which widen it back to
     * long.
     */
    private int getCmdType(){
        return (int)recordset.getCmdType();
    }
    void setCmdType(int n) {
        recordset.setCmdType(n);
    }
	/**
	 * Needs an open recordset; returns null when the delegate has no command, otherwise a new
	 * COMMAND wrapper on each call.
	 */
	public COMMAND getActiveCommand() throws ADOException {
		checkState_close();
		ADOCommand cmd = recordset.getActiveCommand();
		if(cmd==null) return null;
		return new COMMAND(cmd);
	}
	/**
	 * Kept only in this wrapper and never passed to the delegate; assignable only while closed.
	 */
	public void setIndex(String str) throws ADOException {
		checkState_open();
		index = str;
	}
	public String getIndex() {
		return index;
	}
	/**
	 * Like index, stored locally and assignable only while closed.
	 */
	public void setDataMember(String str) throws ADOException {
		checkState_open();
		DataMember = str;
	}
	public String getDataMember() {
		return DataMember;
	}
	/**
	 * Page and position moves need an open recordset and go straight to the delegate.
	 */
	public void setAbsolutePage(long l) throws ADOException {
		checkState_close();
		recordset.setAbsolutePage(l);
	}

	public void setAbsolutePosition(long l) throws ADOException {
		checkState_close();
		recordset.setAbsolutePosition(l);
	}
	/**
	 * Detaches the connection, the path setProp takes for value type 10. Outside cursor location 3
	 * the recordset must be closed. When the close flag is set and the delegate is a connected
	 * one, it is swapped for a disconnected copy that keeps the current settings.
	 */
	public void setACon() throws ADOException {
		if (getCursorLocation() != 3)
		{
			checkState_open();
			conISstring=false;
		}
		if (getCursorLocation() == 3) {
		}
		// Passing null releases the old connection reference and clears the delegate's connection,
		// but keeps the same delegate.
		setConnection(null);
		if (close) {
			if(!(recordset instanceof Recordset))
			   recordset = closeOldRec();
		}
	}


	/**
	 * At cursor location 3 the closed check is skipped, yet the connection is rebound only while
	 * close is true, so an open location-3 recordset keeps its current connection.
	 */
	public void setActiveConnection(CONNECTION con) throws ADOException {
		if (getCursorLocation() != 3)
		{
			checkState_open();
			conISstring=false;
		}
		if (getCursorLocation() != 3 || close) {
			setConnection(con);
		}
	}
	/**
	 * Records whether the last connection was given as a string; set only when the cursor location
	 * is not 3.
	 */
	boolean conISstring=false;
	/**
	 * Opens a new CONNECTION from the text and binds it; at location 3 on an open recordset it
	 * returns before any connection is created.
	 */
	public void setActiveConnection(String con) throws ADOException {
		if (getCursorLocation() != 3)
		{
			checkState_open();
			conISstring=true;
		}
		if (getCursorLocation() == 3 && !close)
			return;
		CONNECTION temp = new CONNECTION();
		temp.Open(con);
		setConnection(temp);
	}
	/**
	 * Core rebinding. The previous connection loses one reference unless this wrapper came from an
	 * existing delegate and has not yet taken its reference, and it is destroyed when none remain.
	 * A non-null connection gets a fresh delegate with the old delegate's settings copied onto it.
	 */
	private void setConnection(CONNECTION con) throws ADOException {
		if (ActiveConnection != null && ActiveConnection != con && !isExecute) {
			ActiveConnection.addRef(-1);
			if(!ActiveConnection.hasRef()) ActiveConnection.destroy();
		}
		ActiveConnection = con;
		if (con != null) {
			HConnection adocon=(HConnection) con.con;
			ADORecordset adors=adocon.CreateRecordset();
			adors.setActiveConnection(adocon);
			adors.setCursorType(getCursorType());
			// The lock type is read raw through getLockType1, so the location-3 mapping in
			// getLockType is not applied. setLockType1 also runs checkState_open, which reads the
			// old delegate's state.
			setLockType1(getLockType1(),adors);
			adors.setPageSize(getPageSize());
			adors.setCacheSize(getCacheSize());
			adors.setCursorLocation(getCursorLocation());
			adors.setMaxRecords(getMaxRecords());
			// Filter and sort are copied only when assigned while closed, and each flag is reset
			// once it has been used.
			if (setfilter) {
				setfilter = false;
				adors.setFilter(getFilter());
			}
			if (setsort) {
				setsort = false;
			    adors.setSort(getSort());
			}
			if (setsource) {
				adors.setSource(getSource());
			}
			// Closes the replaced delegate only when this wrapper believes it is open, before the
			// reference to it is dropped.
			if(!close)
			   recordset.Close();
			recordset=adors;
			// The reference taken here is the one released by the next rebind or by destroy.
			ActiveConnection.addRef(1);
			ActiveConnection.setRecordset(this);
		} else {
			// A null connection leaves the current delegate in place with no connection.
			recordset.setActiveConnection(null);
		}
	}
	public void setBookmark(long l) throws ADOException {
		checkState_close();
		recordset.setBookmark(l);
	}
	/**
	 * A cache size of 0 is rejected with 3001; any other value, negatives included, goes to the
	 * delegate unchanged.
	 */
	public void setCacheSize(long l) throws ADOException {
		if (l == 0)
			throw new ADOException(3001, "ADODB.RECORDSET.AcitveConnection");
		recordset.setCacheSize(l);
	}
	/**
	 * Allowed only while closed. Values outside 1 to 3, such as 0 or 4, throw 3001; a valid value
	 * is written to the current delegate.
	 */
	public void setCursorLocation(long l) throws ADOException {
		checkState_open();
		if (close)
			setCurLoc = true;
		if (l<1 || l>3)
			throw new ADOException(3001, null);
		recordset.setCursorLocation(l);
	}
	public void setCursorType(long l) throws ADOException {
		checkState_open();
		recordset.setCursorType(l);
	}
	/**
	 * Edit mode is read-only: every call throws 450.
	 */
	public void setEditMode(long l) throws ADOException {
			throw new ADOException(450, null);

	}
	/**
	 * Allowed in any state; while closed the filter is also flagged so a later connection bind
	 * copies it onto the new delegate.
	 */
	public void setFilter(String str) throws ADOException {
		if (close) {
			setfilter = true;
		}
		recordset.setFilter(str);
	}
	/**
	 * When the target delegate has an active command, only 1 to 4 pass through and anything else
	 * becomes 1 (for example 7 becomes 1); without a command the value is passed unchanged.
	 */
	private void setLockType1(long type,ADORecordset adors) throws ADOException {
		checkState_open();
		if (adors.getActiveCommand() != null) {
			if (type == 1 || type == 2 || type == 3 || type == 4)
				adors.setLockType(type);
			else
				adors.setLockType(1);
		} else
			adors.setLockType(type);
	}
	/**
	 * Applies to the current delegate, so it is subject to the closed-state check in setLockType1.
	 */
	public void setLockType(long type) throws ADOException {
	     setLockType1(type,recordset);
	}
	public void setMarshalOptions(long l) throws ADOException {
		checkState_close();
		recordset.setMarshalOptions(l);
	}
	/**
	 * Maximum records can only change while closed.
	 */
	public void setMaxRecords(int l) throws ADOException {
		checkState_open();
		recordset.setMaxRecords(l);
	}
	public void setPageCount(long l) throws ADOException {
		checkState_close();
		recordset.setPageCount(l);
	}
	/**
	 * Page size has no state check and may change on an open recordset.
	 */
	public void setPageSize(long l) throws ADOException {
		recordset.setPageSize(l);
	}
	public void setRecordCount(long l) throws ADOException {
			throw new ADOException(450, null);
	}

	/**
	 * Clearing the sort with an empty string on a recordset in state 1 rebuilds the FIELDS wrapper
	 * from the delegate's current fields.
	 */
	public void setSort(String s) throws ADOException {
		if (close)
			setsort = true;
		recordset.setSort(s);
		if(getState()==1&&s.equals(""))
		   fields = new FIELDS(recordset.getFields(), this);
	}
	/**
	 * Flags the source when closed, then requires the closed state; Com_setSource below does the
	 * same without that check.
	 */
	public void setSource(String com) throws ADOException {
		if (close)
			setsource = true;
		checkState_open();
        recordset.setSource(com);
	}
	/**
	 * Same as setSource minus the closed-state check, so the source can be written whatever the
	 * state.
	 */
	public void Com_setSource(String com) throws ADOException {
		if (close)
			setsource = true;
		recordset.setSource(com);
	}

	/**
	 * State, status, fields, properties, BOF and EOF cannot be assigned; each setter only throws
	 * (450, 438 or 3219).
	 */
	public void setState(long l) throws ADOException {
		throw new ADOException(450, null);
	}

	public void setStatus(long l) throws ADOException {
		throw new ADOException(450, null);
	}
	public void setFields(FIELDS fields) throws ADOException {
		throw new ADOException(438, null);
	}
	public void setProperties(PROPERTIES properties) throws ADOException {
		throw new ADOException(3219, "ADODB.RecordSet.ADOProperties");
	}
	public void setBof(boolean value) throws ADOException {
		throw new ADOException(450, null);
	}

	public void setEof(boolean value) throws ADOException {
		throw new ADOException(450, null);
	}
	/**
	 * BOF and EOF need an open recordset and report the delegate's flags.
	 */
	public boolean getBof() throws ADOException {
		checkState_close();
		return recordset.getBof();
	}
	public boolean getEof() throws ADOException {
		checkState_close();
		return recordset.getEof();
	}
	public long getAbsolutePage() throws ADOException {
		checkState_close();
		return recordset.getAbsolutePage();
	}
	public long getAbsolutePosition() throws ADOException {
		checkState_close();
		return recordset.getAbsolutePosition();
	}
	/**
	 * No state check; returns null when no connection is bound.
	 */
	public CONNECTION getActiveConnection() throws ADOException {
			return ActiveConnection;
	}
	public long getBookmark() throws ADOException {
		checkState_close();
		return recordset.getBookmark();
	}
	public long getCacheSize() throws ADOException {
		return recordset.getCacheSize();
	}
	public long getCursorLocation() throws ADOException {
		return recordset.getCursorLocation();
	}
	public long getCursorType() throws ADOException {
		return recordset.getCursorType();
	}
	/**
	 * A delegate edit mode of 4 is reported as 0; other values pass through.
	 */
	public long getEditMode() throws ADOException {
		checkState_close();
		long ret = recordset.getEditMode();
		if (ret == 4)
			return 0;
		return ret;
	}
	public String getFilter() throws ADOException {
		return recordset.getFilter();
	}
	/**
	 * Raw lock type, used when copying settings so the mapping in getLockType is not applied
	 * twice.
	 */
	private long getLockType1() throws ADOException {
		return recordset.getLockType();	
	}
	/**
	 * With cursor location 3 a stored lock type of 2 is reported as 4; for example, location 3
	 * with lock 2 returns 4, and location 2 with lock 2 returns 2.
	 */
	public long getLockType() throws ADOException {
		if (recordset.getCursorLocation() == 3 && recordset.getLockType() == 2)
			return 4;
		return recordset.getLockType();
	}
	public long getMarshalOptions() throws ADOException {
		return recordset.getMarshalOptions();
	}
	public int getMaxRecords() throws ADOException {
		return recordset.getMaxRecords();
	}
	public long getPageCount() throws ADOException {
		checkState_close();
		return recordset.getPageCount();
	}
	public long getPageSize() throws ADOException {
		return recordset.getPageSize();
	}

	public long getRecordCount() throws ADOException {
		checkState_close();
		return recordset.getRecordCount();
	}
	public String getSort() throws ADOException {
		return recordset.getSort();
	}
	public String getSource() throws ADOException {
		return recordset.getSource();
	}

	public long getState() throws ADOException {
		return recordset.getState();
	}
	public long getStatus() throws ADOException {
		checkState_close();
		return recordset.getStatus();
	}

	/**
	 * Builds the wrapper lazily only when the close flag is set and nothing is cached. An open
	 * recordset returns the wrapper cached by Open, Requery or the constructor.
	 */
	public FIELDS getFields() throws ADOException {
		if (close&&fields==null) {
			fields = new FIELDS(recordset.getFields(), this);
			return fields;
		} else
			return fields;
	}

	/**
	 * Fills 90 entries with the same placeholder text except entry 10. The PROPERTIES object is
	 * created once, from the first caller's rs, and cached in proper; later calls rebuild the
	 * array but return the cached object.
	 */
	public PROPERTIES getProperties(RECORDSET rs) throws ADOException {
		String[] prop = new String[90];
		for (int i = 0; i < 90; i++)
			prop[i] = "Not support";
		prop[10] = "30";
		if (proper == null) {
			proper = new PROPERTIES(rs, true, prop);
		}
		return proper;
	}
	/**
	 * The clone shares this wrapper's connection; through the constructor it takes a connection
	 * reference only when first addRef'd.
	 */
	public RECORDSET Clone() throws ADOException {
		checkState_close();
		return new RECORDSET(recordset.Clone(), ActiveConnection);
	}

	/**
	 * Same as Clone, with the lock type passed to the delegate's clone.
	 */
	public RECORDSET Clone(int lockType) throws ADOException {
		checkState_close();
		return new RECORDSET(recordset.Clone(lockType), ActiveConnection);
	}
	/**
	 * True after Close and cleared by Open and closeOldRec; Open without a connection uses it to
	 * choose the file-loading path.
	 */
	private boolean isclose = false;
	/**
	 * The field wrapper is dropped only for a disconnected delegate, so a connected delegate keeps
	 * its fields across Close.
	 */
	public void Close() throws ADOException {
		checkState_close();
		recordset.Close();
		isclose = true;
		if(recordset instanceof Recordset){
		   fields=null;
		}
		close = true;
		setCurLoc = false;
	}

	/**
	 * Outside cursor location 3, drops the connection without changing its reference count and
	 * moves to a disconnected copy. closeOldRec reads the old delegate's settings, so it must run
	 * before that delegate is closed.
	 */
	public void conClose() throws ADOException {
		if (getCursorLocation() == 3)
			return;
		ActiveConnection = null;			
		ADORecordset recordset_new = closeOldRec();
		recordset.Close();
		recordset=recordset_new;
	}
	/**
	 * Builds a disconnected delegate carrying cursor, lock, paging, cache, location and
	 * record-limit settings. Non-null filter, sort and source are copied and their pending flags
	 * set, so the next connection bind copies them again. The lock type comes from getLockType, so
	 * location 3 with lock 2 is copied as 4.
	 */
	private ADORecordset closeOldRec() throws ADOException {
		ADORecordset recordset_new = new Recordset();
		recordset_new.setCursorType(getCursorType());
		recordset_new.setLockType(getLockType());
		recordset_new.setPageSize(getPageSize());
		recordset_new.setCacheSize(getCacheSize());
		recordset_new.setCursorLocation(getCursorLocation());
		recordset_new.setMaxRecords(getMaxRecords());
		if (getFilter() != null) {
			setfilter = true;
			recordset_new.setFilter(getFilter());
		}
		if ( getSort() != null) {
			setsort=true;
			recordset_new.setSort(getSort());
		}
		if (getSource() != null) {
			setsource = true;
			recordset_new.setSource(getSource());
		}
        fields=null;
		isclose = false;
		close = true;
		setCurLoc = false;
		return recordset_new;
	}
	/**
	 * Depends only on the delegate state: 0 means closed, any other value means open, whatever the
	 * close field holds.
	 */
	public boolean getClose() throws ADOException {
		if (getState() == 0) {
			return true;
		}
		return false;
	}
	/**
	 * The argument is ignored; only the current record is deleted.
	 */
	public void Delete(long rec) throws ADOException {
		Delete();
	}
	public void Delete() throws ADOException {
		checkState_close();
		recordset.Delete();
	}
	/**
	 * Each GetRows overload needs an open recordset, and its result is converted by convertObject,
	 * which accepts only a two-dimensional array.
	 */
	public HalcType GetRows() throws ADOException, HalcExcep {
		checkState_close();
		return convertObject(recordset.GetRows());
	}
	public HalcType GetRows(int rows) throws ADOException, HalcExcep {
		checkState_close();
		return convertObject(recordset.GetRows(rows));
	}
	public HalcType GetRows(int rows, int field) throws ADOException, HalcExcep {
		checkState_close();
		return convertObject(recordset.GetRows(rows, field));
	}
	public HalcType GetRows(int rows, String whichFields) throws ADOException, HalcExcep {
		checkState_close();
		return convertObject(recordset.GetRows(rows, whichFields));
	}
	/**
	 * whichFields is converted as field names or ordinals (index1 true) before reaching the
	 * delegate.
	 */
	public HalcType GetRows(int rows, String start, HalcType whichFields) throws ADOException, HalcExcep {
		checkState_close();
		return convertObject(recordset.GetRows(rows, start, convertHaltype(whichFields,true)));
	}
	public HalcType GetRows(int rows, int start, HalcType whichFields) throws ADOException, HalcExcep {
		checkState_close();
		return convertObject(recordset.GetRows(rows, start, convertHaltype(whichFields,true)));
	}
	public void MoveFirst() throws ADOException {
		checkState_close();
		recordset.MoveFirst();
	}
	public void MoveLast() throws ADOException {
		checkState_close();
		recordset.MoveLast();
	}
	/**
	 * At EOF this moves to the last record instead of stepping back, so stepping past the end and
	 * calling MovePrevious lands on the last row.
	 */
	public void MovePrevious() throws ADOException {
		checkState_close();
		if (getEof())
			recordset.MoveLast();
		else
			recordset.MovePrevious();
	}
	/**
	 * At BOF this moves to the first record instead of stepping forward.
	 */
	public void MoveNext() throws ADOException {
		checkState_close();
		if (getBof())
			recordset.MoveFirst();
		else
			recordset.MoveNext();
	}
	public RECORDSET NextRecordset() throws ADOException {
		return NextRecordset(0);
	}
	/**
	 * Returns null when the delegate has no further result; otherwise wraps it on the same
	 * connection. This wrapper's close flag is set, but getClose still reads the delegate state.
	 */
	public RECORDSET NextRecordset(int value) throws ADOException {
		checkState_close();
		ADORecordset next = recordset.NextRecordSet(value);
		if(next==null) return null;
		RECORDSET Record_set = new RECORDSET(next, ActiveConnection);
		close = true;
		return Record_set;
	}

	/**
	 * The requeried delegate may report different fields, so the wrapper is rebuilt afterwards.
	 */
	public void Requery() throws ADOException {
		checkState_close();
		recordset.Requery();
		fields = new FIELDS(recordset.getFields(), this);
	}
	public void Resync() throws ADOException {
		// Resync with no argument passes 1.
		Resync(1);
	}
	public void Resync(int value) throws ADOException {
		checkState_close();
		recordset.Resync(value);
	}
	public void Update() throws ADOException {
		checkState_close();
		recordset.Update();
	}
	/**
	 * Field identifiers are converted as names or ordinals, and values as plain data (index1
	 * false).
	 */
	public void Update(HalcType fields, HalcType values) throws ADOException, HalcExcep {
		checkState_close();
        recordset.Update(convertHaltype(fields,true), convertHaltype(values,false));
	}
	/**
	 * Uses the current source and bound connection; with no connection Open follows its file or
	 * local path.
	 */
	public void Open() throws ADOException {
		Open(getSource());
	}

	public void Open(String source) throws ADOException {
		Open(source, ActiveConnection);
	}
    
	/**
	 * Missing arguments are filled from the current cursor type, the raw lock type and the
	 * delegate's command type.
	 */
	public void Open(String source, String con) throws ADOException {
		Open(source, con, getCursorType(), getLockType1(),getCmdType());
	}
	public void Open(String source, String con, long curType) throws ADOException {
		Open(source, con, curType, getLockType1(),getCmdType());
	}
	public void Open(String source, String con, long curType, long lockType) throws ADOException {
		Open(source, con, curType, lockType,getCmdType());
	}
	/**
	 * Binds by string first, which opens a new CONNECTION, then opens against that binding.
	 */
	public void Open(String source, String con, long curType, long lockType, long cmdType) throws ADOException {
		setActiveConnection(con);
		Open(source, ActiveConnection, curType, lockType,cmdType);
	}
	/**
	 * Missing arguments come from the current delegate, as in the string overloads.
	 */
	public void Open(String source, CONNECTION con) throws ADOException {
		Open(source, con, getCursorType(), getLockType1(),getCmdType());
	}
	public void Open(String source, CONNECTION con, long curType) throws ADOException {
		Open(source, con, curType, getLockType1(),getCmdType());
	}
	public void Open(String source, CONNECTION con, long curType, long lockType) throws ADOException {
		Open(source, con, curType, lockType,getCmdType());
	}
	/**
	 * Requires the closed state. A lock type of -1 becomes 1 before either path runs.
	 */
	public void Open(String source, CONNECTION con, long curType, long lockType, long cmdType) throws ADOException {
		checkState_open();
		if (lockType == -1)
			lockType = 1;
		// With no connection the source is opened by the delegate itself, either as a file or with
		// forced local settings.
		if (con==null) {
			// The file path is taken when the last Close left a connected delegate or when no
			// fields are cached. openFile must accept the source, or -2146824579 is thrown; the
			// cursor type is forced to 3 while the caller's lock type is kept.
			if ((isclose&&(!(recordset instanceof Recordset)))||fields==null) {//file
            	if(!openFile(source)){
					throw new ADOException(-2146824579, null);
            	}
                recordset.setCursorType(3);
                recordset.setLockType(lockType);				
                recordset.Open(source);
		        fields = new FIELDS(recordset.getFields(), this);
                if(recordset.getState()==1) close=false;
								
            }
			else{
    		    // Otherwise location 3, cursor type 3 and lock type 4 are forced, and the caller's
    		    // cursor and lock arguments are not used.
    		    recordset.setCursorLocation(3);				
		        recordset.setCursorType(3);
			    recordset.setLockType(4);
			    recordset.Open(source);
		
		        if(recordset.getState()==1) close=false;
		    }
		} else {
			// The connection must be open; state 0 throws -2146824579.
			if (con.getState() == 0)
				throw new ADOException(-2146824579, null);
			// A different connection is bound first, which gives a fresh delegate carrying the
			// current settings.
			if (ActiveConnection != con) {
				setActiveConnection(con);
			}
			// && binds tighter than ||, so this reads (connection location 3 and no explicit
			// location) or delegate location 3. For example, a location-3 connection with a
			// location set to 2 while closed skips this branch.
			if (con.getCursorLocation() == 3 && !setCurLoc || recordset.getCursorLocation() == 3) {
				if (!setCurLoc)
					recordset.setCursorLocation(3);
				recordset.setCursorType(3);
				recordset.setLockType(lockType);
			} else {
				// Lock type 4 forces cursor type 3; otherwise the caller's cursor type is used,
				// and setLockType applies the command-aware lock rules.
				if(lockType==4)
				   recordset.setCursorType(3);
				else    
				   recordset.setCursorType(curType);
				setLockType(lockType);
			}
			// ADOException passes through unchanged; any other Exception or Error destroys the
			// delegate with false, marks closed and becomes an ADOException with code -1 and the
			// original message.
			try{
			recordset.setCmdType(cmdType);
			recordset.Open(source);
			fields = new FIELDS(recordset.getFields(), this);
            if(recordset.getState()==1) close=false;
			}catch(ADOException ex){
			   throw ex;
			}
            catch(Exception ex){
                recordset.destroy(false);
                close = true;
                ADOException adoex=new ADOException(-1);
                adoex.setMessage(ex.getMessage());
                throw adoex;
            }
            catch(Error er){
                recordset.destroy(false);
                close = true;
                ADOException adoex=new ADOException(-1);
                adoex.setMessage(er.getMessage());
                throw adoex;
            }			
		}
		// Reached only after a successful open, so a failed open leaves isclose as it was.
		isclose = false;
	}	
	public void UpdateBatch() throws ADOException {
		checkState_close();
		recordset.UpdateBatch();
	}

	public void UpdateBatch(long rec) throws ADOException {
		checkState_close();
		recordset.UpdateBatch(rec);
	}

	public void Cancel() throws ADOException {
		checkState_close();
		recordset.Cancel();
	}

	public void CancelBatch() throws ADOException {
		checkState_close();
		recordset.CancelBatch();
	}

	public void CancelBatch(long rec) throws ADOException {
		checkState_close();
		recordset.CancelBatch(rec);
	}
	public void AddNew() throws ADOException {
		checkState_close();
		recordset.AddNew();
	}
	public void AddNew(HalcType field, HalcType values) throws ADOException, HalcExcep {
		checkState_close();
		recordset.AddNew(convertHaltype(field,true), convertHaltype(values,false));
	}

	public void CancelUpdate() throws ADOException {
		checkState_close();
		recordset.CancelUpdate();
	}

	/**
	 * Defaults are skip 0 and search direction 1.
	 */
	public void Find(String criteria) throws ADOException {
		Find(criteria, 0, 1);
	}
	public void Find(String criteria, long skipRows) throws ADOException {
		Find(criteria, skipRows, 1);
	}
	public void Find(String criteria, long skipRows, int searchDirection) throws ADOException {
		checkState_close();
		recordset.Find(criteria, skipRows, searchDirection);
	}
	public void Find(String criteria, long skipRows, int searchDirection, int start) throws ADOException {
		checkState_close();
		recordset.Find(criteria, skipRows, searchDirection, start);
	}
	public void Find(String criteria, long skipRows, int searchDirection, String start) throws ADOException {
		checkState_close();
		recordset.Find(criteria, skipRows, searchDirection, start);
	}

	public void Move(int recordsToMove) throws ADOException {
		checkState_close();
		recordset.Move(recordsToMove);
	}
	public void Move(int recordsToMove, String start) throws ADOException {
		checkState_close();
		recordset.Move(recordsToMove, start);
	}
	public void Move(int recordsToMove, int start) throws ADOException {
		checkState_close();
		recordset.Move(recordsToMove, start);
	}

	public void Save() throws ADOException {
		checkState_close();
		recordset.Save();
	}

	public void Save(String filename) throws ADOException {
		checkState_close();
		recordset.Save(filename);
	}

	public void Save(int persistFormat) throws ADOException {
		checkState_close();
		recordset.Save(persistFormat);
	}
	public void Save(String filename, int persistFormat) throws ADOException {
		checkState_close();
		recordset.Save(filename, persistFormat);
	}

	/**
	 * No state check; the delegate answers for closed recordsets too.
	 */
	public boolean Supports(long cursorOptions) throws ADOException {
		return recordset.Supports(cursorOptions);
	}

  	/**
  	 * Cached FIELDS wrapper shared by getFields, getItem, setItem, newEnum and Fields; null until
  	 * built, and reset on some closes and rebinds.
  	 */
  	public FIELDS fields = null;
	/**
	 * invokeMeth returns null for every name; named calls go through invokeM.
	 */
	public HalcType invokeMeth(String nm, HalcType par) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String nm, HalcType[] ps) throws HalcExcep {
		return null;
	}

	/**
	 * Names reported to the runtime as readable properties; the lookup itself uses the props
	 * table.
	 */
	public String[] getPropNames() {
		String[] prop = new String[]{
		"absolutepage",
	    "absoluteposition",
		"activeconnection",
		"bof",
		"bookmark",
		"cachesize",
		"cursorlocation",
		"cursortype",
		"editmode",
		"eof",
		"filter",
		"locktype",
		"marshaloptions",
		"maxrecords",
		"pagecount",
		"pagesize",
		"recordcount",
		"sort",
		"source",
		"state",
		"status",
		"ActiveCommand"};
		return prop;
	}

	/**
	 * Method names reported to the runtime; dispatch itself uses the mths table.
	 */
	public String[] getMethodNames() {
		return new String[] { "AddNew", "Cancel", "CancelBatch", "CancelUpdate", "Clone", "Close", "CompareBookmarks", "Delete", "Find", "GetRows", "GetString", "Move", "MoveFirst", "MoveLast", "MoveNext", "MovePrevious", "NextRecordset", "Open", "RDSSubmit", "ReOpen", "Requery", "Resync", "Save", "Supports", "Update", "UpdateBatch"};
	}
  //下标与setProp/getProp中的case对应
  private String[] props = new String[]{
	  "absolutepage",
	  "absoluteposition",
	  "activeconnection",
	  "bof", "bookmark",
	  "cachesize",
	  "cursorlocation",
	  "cursortype",
	  "editmode", "eof",
	  "filter",  "locktype",
	  "marshaloptions",
	  "maxrecords", "pagecount",
	  "pagesize", "recordcount",
	  "sort", "source", "state", "status", "fields", "properties",
	  "addnew", "cancelbatch", "cancelupdate", "clone", "close", "delete", "getrows", "movefirst", "movelast", "moveprevious", "movenext", "nextrecordset", "requery", "resync", "update", "open","UpdateBatch","cancel","ActiveCommand","GetString","getAlias","index","DataMember"
  };

   /**
    * Scans props case-insensitively; running past the end throws an index exception, which becomes
    * -2146827850, and throwExcep always throws, so index is never used out of range.
    */
   public void setProp(String nm, HalcType val) throws HalcExcep {
	    int index = -1;
		//越界即为未知的属性名
		try {
		   while (!nm.equalsIgnoreCase(props[++index])) { };
		} catch(Exception ex) {
            throwExcep(new ADOException(-2146827850,"ADODB.Recordset."+nm));
		}
		try {
		// A null value keeps type code 0. Type 11 is rejected with -2147352571 for the listed
		// numeric-style properties.
		byte vtype=0;
        if(val!=null)
            vtype = PublicOpt.getTrueType(val);
		if(vtype==11){
			if(index==0||index==1||index==4||index==5||index==6||index==7||index==8||index==11||index==12||index==13||index==14||index==15||index==16||index==19||index==20)
			   throw new ADOException(-2147352571,"ADODB.Recordset."+nm);
		}
		switch (index) {
			case 0: setAbsolutePage(PublicOpt.toLong(val));break;
			case 1: setAbsolutePosition(PublicOpt.toLong(val));break;
			// The value type picks the connection form: 9 goes to the string overload, 10 detaches
			// through setACon, 32 is cast to CONNECTION, and any other type throws 3001.
			case 2: if(vtype==9){
				 	    setActiveConnection(PublicOpt.toString(val));
				    } else if(vtype==10){
						setACon();
				    }else if(vtype==32) {
				        setActiveConnection((CONNECTION) val.obj);
				    } else {
					    throw new ADOException(3001,"ADODB.RECORDSET.AcitveConnection");
				    }
				    break;
			case 3:
			case 9: throw new ADOException(450,null);
			// A bookmark is accepted only with type code 7; any other type throws -2147217906.
			case 4:
				   if(PublicOpt.getTrueType(val)==7)
	  				 setBookmark(PublicOpt.toLong(val));
				   else throw new ADOException(-2147217906,"ADODB.Recordset.Find");
				   break;
			case 5: setCacheSize(PublicOpt.toLong(val));break;
			case 6: setCursorLocation(PublicOpt.toLong(val));break;
			case 7: setCursorType(PublicOpt.toLong(val));break;
			case 8: setEditMode(PublicOpt.toLong(val));break;
			// Types 11, 10 and 0 are rejected. Type 9 sets the text filter. Types 3 and 4 map 0 to
			// an empty filter and 1, 2, 3 and 5 to their digit strings, and throw 3251 for other
			// numbers such as 4.
			case 10: if(vtype==11||vtype==10||vtype==0)
				 	     throw new ADOException(3001,"ADODB.RECORDSET.Filter");
				 	 else if(vtype==9){
					  	 setFilter(PublicOpt.toString(val));
					   } else if(vtype==3||vtype==4) {
					     if(PublicOpt.toInt(val)==0) setFilter("");
					     else if(PublicOpt.toInt(val)==1) setFilter("1");
						 else if(PublicOpt.toInt(val)==2) setFilter("2");
						 else if(PublicOpt.toInt(val)==3) setFilter("3");
						 else if(PublicOpt.toInt(val)==5) setFilter("5");	
						 else 	
					        throw new ADOException(3251,"The operation requested by the application is not supported by the provider.");
					   } else
					     throw new ADOException(-2147352571,"ADODB.RECORDSET.Filter");
				       break;
			case 11: setLockType(PublicOpt.toLong(val));break;
			case 12: setMarshalOptions(PublicOpt.toLong(val));break;
			case 13: setMaxRecords(PublicOpt.toInt(val));break;
			case 14: setPageCount(PublicOpt.toLong(val));break;
			case 15: setPageSize(PublicOpt.toLong(val));break;
			case 16: setRecordCount(PublicOpt.toLong(val));break;
			// Sort and source reject types 11 and 10 before conversion to text.
			case 17: if(vtype==11||vtype==10)
				 	throw new ADOException(-2147352571,"ADODB.RECORDSET.Sort");
				 	 setSort(PublicOpt.toString(val));break;
			case 18: if(vtype==11||vtype==10)
				 	throw new ADOException(-2147352571,"ADODB.RECORDSET.Source");
			         setSource(PublicOpt.toString(val));break;
			case 19: setState(PublicOpt.toLong(val));break;
			case 20: setStatus(PublicOpt.toLong(val));break;
			case 21: setFields((FIELDS)val.obj);break;
			case 22: setProperties((PROPERTIES)val.obj);break;
			// Indices 23 to 40, 42 and 43 are method or read-only names with no setter here, so
			// they fall to the default error.
			case 41: setActiveCommand((COMMAND)val.obj);break;
			case 44: setIndex(PublicOpt.toString(val));break;
			case 45: setDataMember(PublicOpt.toString(val));break;
		default:throwExcep(new ADOException(-2146827850,"ADODB.Recordset."+nm));
		}
		} catch(ADOException ex) {
	             throwExcep(ex);
	    }
   }

    /**
     * Only a two-argument "Fields" assignment is handled, by setting that field's value; other
     * keys or argument counts are ignored.
     */
    public void setProp(String key, HalcType[] para) throws HalcExcep {
		if(key.equalsIgnoreCase("Fields")&&para.length==2){
		   setItem(para[0],para[1]);
		}
	}

   /**
    * The array forms of setItem and getItem do nothing and return null.
    */
   public void setItem(HalcType[] para, HalcType val) throws HalcExcep {
   }

   public HalcType getItem(HalcType[] para) throws HalcExcep {
	   return null;
	}

   /**
    * Same lookup as setProp. Property indices return values, while method-name indices invoke the
    * method, so a bare name like MoveNext performs the move.
    */
   public HalcType getProp(String nm) throws HalcExcep {
	    int index = -1;
		try {
		   while (!nm.equalsIgnoreCase(props[++index])) { };
		} catch(Exception ex) {
            throwExcep(new ADOException(-2146827850,"ADODB.RECORDSET."+nm));
		}
		try {
		switch (index) {
			case 0: return DataOpt.newHalcType(getAbsolutePage());
			case 1: return DataOpt.newHalcType(getAbsolutePosition());
			case 2: return DataOpt.newHalcType(getActiveConnection());
			case 3: if(getBof())
				        return DataOpt.newHalcType(true);
			        else
				        return DataOpt.newHalcType(false);
			// Bookmarks are returned as a double value.
			case 4: return DataOpt.newHalcType((double)getBookmark());
			case 5: return DataOpt.newHalcType(getCacheSize());
			case 6: return DataOpt.newHalcType(getCursorLocation());
			case 7: return DataOpt.newHalcType(getCursorType());
			case 8: return DataOpt.newHalcType(getEditMode());
			case 9: if(getEof())
				        return DataOpt.newHalcType(true);
			        else
				        return DataOpt.newHalcType(false);
			case 10: return DataOpt.newHalcType(getFilter());
			case 11: return DataOpt.newHalcType(getLockType());
			case 12: return DataOpt.newHalcType(getMarshalOptions());
			case 13: return DataOpt.newHalcType(getMaxRecords());
			case 14: return DataOpt.newHalcType(getPageCount());
			case 15: return DataOpt.newHalcType(getPageSize());
			case 16: return DataOpt.newHalcType(getRecordCount());
			case 17: return DataOpt.newHalcType(getSort());
			case 18: return DataOpt.newHalcType(getSource());
			case 19: return DataOpt.newHalcType(getState());
			case 20: return DataOpt.newHalcType(getStatus());
			case 21: return DataOpt.newHalcType(getFields());
			case 22: return DataOpt.newHalcType(getProperties(this));
			// Void methods break out and reach the final return null.
			case 23: AddNew();break;
			case 24: CancelBatch();break;
			case 25: CancelUpdate();break;
			case 26: return DataOpt.newHalcType(Clone());
			case 27: Close();break;
			case 28: Delete();break;
			case 29: return GetRows();
			case 30: MoveFirst();break;
			case 31: MoveLast();break;
			case 32: MovePrevious();break;
			case 33: MoveNext();break;
			// No further result gives a value of type 10 holding null; otherwise type 32 holding
			// the new wrapper.
			case 34: RECORDSET rc=NextRecordset();
			         HalcType r = new HalcType();
			         r.obj = rc;
			         if(rc==null)
			            r.type = 10;
			         else
			            r.type = 32;
			         return r;
			case 35: Requery();break;
			case 36: Resync();break;
			case 37: Update();break;
			case 38: Open();break;
			case 39: UpdateBatch();break;
			case 40: Cancel();break;
			case 41: return DataOpt.newHalcType(this.getActiveCommand());
			case 42: return DataOpt.newHalcType(this.GetString());
			case 43: return DataOpt.newHalcType(getAlias());
			case 44: return DataOpt.newHalcType(getIndex());
			case 45: return DataOpt.newHalcType(getDataMember());
		default:throwExcep(new ADOException(-2146827850,"ADODB.RECORDSET."+nm));
		}
		} catch(ADOException ex) {
	             throwExcep(ex);
	    }
		return null;
   }

   //下标与invokeM中的case对应
   private String[] mths = new String[]{"addnew","cancel","cancelbatch","cancelupdate","clone","close","comparebookmarks","delete",
                                        "find","getrows","getstring","move","movefirst","movelast","movenext","moveprevious","nextrecordset",
                                        "open","rdssubmit","reopen","requery","resync","save","supports","update","UpdateBatch","fields","properties","getAlias"};
   /**
    * Copied back into the caller's argument by the one-argument Delete call.
    */
   private long NUM_Affected=-1;
   /**
    * A null para means the method was called without an argument. Type 11 is rejected for the
    * listed methods (such as delete, getrows, move, open and save).
    */
   public HalcType invokeM(String nm, HalcType para) throws HalcExcep {
		int index = -1;
		try {
		   while (!nm.equalsIgnoreCase(mths[++index])) { };
		} catch(Exception ex) {
            throwExcep(new ADOException(-2146827850,"ADODB.RECORDSET."+nm));
		}
		try {
		byte vtype=0;
        if(para!=null){
           vtype = PublicOpt.getTrueType(para);
           if(vtype==11)
		      if(index==7||index==9||index==10||index==11||index==16||index==17||index==21||index==22||index==25||index==27)
			     throw new ADOException(-2147352571,"ADODB.Recordset."+nm);
        }
		switch (index) {
			case 0: AddNew();break;
			case 1: Cancel();break;
			case 2: if(para==null) CancelBatch(); else CancelBatch(PublicOpt.toLong(para));break;
			case 3: CancelUpdate();break;
			case 4: return DataOpt.newHalcType(Clone());
			case 5: Close();break;
			// With an argument, the Delete result is written back into para as a type 4 value
			// taken from NUM_Affected, acting as an output parameter.
			case 7: if(para==null) Delete(); else {Delete(PublicOpt.toLong(para));para.d=(double)this.NUM_Affected;para.type=4;}return null;
			// Only the criteria is taken; skip and direction use the Find defaults.
			case 8: Find(PublicOpt.toString(para));return null;
			case 9: if(para==null) return GetRows();else return GetRows(PublicOpt.toInt(para));
			case 10: return DataOpt.newHalcType(GetString(PublicOpt.toInt(para)));
			case 11: Move(PublicOpt.toInt(para));return null;
			case 12: MoveFirst();break;
			case 13: MoveLast();break;
			case 14: MoveNext();break;
			case 15: MovePrevious();break;
			case 16: RECORDSET rc=null;
	                 if(para==null) rc=NextRecordset();else rc=NextRecordset(PublicOpt.toInt(para));
			         HalcType r = new HalcType();
			         r.obj = rc;
			         if(rc==null)
			            r.type = 10;
			         else
			            r.type = 32;
			         return r;
			// With no argument Open uses the current source. Type 12 also uses the current source;
			// a COMMAND links itself to this recordset and binds its connection and command text;
			// type 10 throws -2146824579; any type other than 9 throws 3001.
			case 17: if(para==null){
			             Open();
			             break;
			         }
			         String src;
			         if(vtype==12) src=getSource();
			         else if(vtype==32&&para.obj instanceof COMMAND){
			             COMMAND cm=(COMMAND)para.obj;
			             cm.setRecordset(this);
			             setActiveCommand(cm);
			             src=getSource();
			         } else {
			             if(vtype==10) throw new ADOException(-2146824579,"ADODB.RecordSet.Open");
			             if(vtype!=9) throw new ADOException(3001,"ADODB.RECORDSET.Open");
			             src=PublicOpt.toString(para);
			         }
			         Open(src);
			         break;
			case 20: Requery();break;
			case 21: if(para==null) Resync();else Resync(PublicOpt.toInt(para));break;
			// A type 9 argument is taken as a file name; any other type as a persist format.
			case 22: if(para==null) Save();else if(vtype==9) Save(PublicOpt.toString(para)); else Save(PublicOpt.toInt(para));break;
			case 23: if(Supports(PublicOpt.toLong(para))) return DataOpt.newHalcType(true);
			         else return DataOpt.newHalcType(false);
			case 24: Update();break;
			case 25: if(para==null) UpdateBatch();else UpdateBatch(PublicOpt.toLong(para));break;
			// Resolves to the single-value getItem, looking up a field by name or ordinal.
			case 26: return this.getItem(para);
			// Type 9 looks up the property by name, otherwise by ordinal.
			case 27: if(vtype == 9) return DataOpt.newHalcType(this.Properties(PublicOpt.toString(para)));
			         else return DataOpt.newHalcType(this.Properties(PublicOpt.toInt(para)));
			case 28: return DataOpt.newHalcType(getAlias());
		default:throwExcep(new ADOException(-2146827850,"ADODB.RECORDSET."+nm));
		}
		} catch(ADOException ex) {
	             throwExcep(ex);
	    }
		return null;

	}

  
   /**
    * Multi-argument dispatch, with the same table and the same unknown-name error as the
    * single-argument form.
    */
   public HalcType invokeM(String nm, HalcType[] para) throws HalcExcep {
		int index = -1;
		try {
		   while (!mths[++index].equalsIgnoreCase(nm)) { };
		} catch(Exception ex) {
            throwExcep(new ADOException(-2146827850,"ADODB.RECORDSET."+nm));
		}
		try {
		switch (index) {
			    // Exactly two arguments are required (41001 otherwise); a first argument of type
			    // 12 throws 3001.
			    case 0: if(para.length==2){
					       if(PublicOpt.getTrueType(para[0])==12) throw new ADOException(3001,"ADODB.RECORDSET.AddNew");
					        AddNew(para[0],para[1]);
				        }    else throw new ADOException(41001,"ADODB.RECORDSET.AddNew");break;
			   case 6:if(para.length==2){
					        return DataOpt.newHalcType(CompareBookmarks(PublicOpt.toLong(para[0]),PublicOpt.toLong(para[1])));
				      }else throw new ADOException(41001,"ADODB.RECORDSET.CompareBookmarks");
			   // Search direction defaults to 1 and is taken only when the third argument has type
			   // 3. With four arguments, a start of type 9 throws -2147217906, type 7 is passed as
			   // text, and other types as an int.
			   case 8: {
			   int st=1;
			   if(para.length==2)
				   Find(PublicOpt.toString(para[0]),PublicOpt.toLong(para[1]));
				   else if(para.length==3){
				   if(PublicOpt.getTrueType(para[2])==3)
				      st=PublicOpt.toInt(para[2]);
				      Find(PublicOpt.toString(para[0]),PublicOpt.toLong(para[1]),st);
				       }else if(para.length==4){
					   if(PublicOpt.getTrueType(para[2])==3)
					      st=PublicOpt.toInt(para[2]);
					   byte vtype=PublicOpt.getTrueType(para[3]);
					   if(vtype==9)
					       throw new ADOException(-2147217906,"ADODB.Recordset.Find");
					   if(vtype==7)
						   Find(PublicOpt.toString(para[0]),PublicOpt.toLong(para[1]),st,PublicOpt.toString(para[3]));
                       else
						   Find(PublicOpt.toString(para[0]),PublicOpt.toLong(para[1]),st,PublicOpt.toInt(para[3]));
				   }else throw new ADOException(41001,"ADODB.RECORDSET.Find");
				   return null;
			   }
			   // More than three arguments throws 41001. The row count defaults to getRecordCount
			   // and is replaced by the first argument for types 2, 3, 4, 5, 7 and 9; type 12
			   // keeps the default and type 10 throws.
			   case 9: {
			           if(para.length>3)
				          throw new ADOException(41001,"ADODB.RECORDSET.GetRows");
			           int num=(int)getRecordCount();
			           byte vtype0=PublicOpt.getTrueType(para[0]);
			           switch(vtype0){
			           	  case 12: break;
			           	  case 2:
			           	  case 3:
			           	  case 4:
			           	  case 5:
			           	  case 7:
			           	  case 9: if(para.length==4&&PublicOpt.toLong(para[3])==0)
			           		                        throw new ADOException(3001,"ADODB.RECORDSET.GetRows");
						          					 num=PublicOpt.toInt(para[0]);break;
						  case 10: throw new ADOException(-2147352571,"ADODB.RECORDSET.GetRows");
			           }
			           // For a two-argument call, the start is passed as text for type 7 and as an
			           // int for other types except 9, which throws. Three arguments add a field
			           // list, and a start of type 12 becomes 0. Other counts return null.
			           if(para.length==2){
			           	    byte vtype1=PublicOpt.getTrueType(para[1]);
			           	    if(vtype1==9) throw new ADOException(-2147217906,"ADODB.Recordset.Find");
			           	    if(vtype1==7)
						         return GetRows(num,PublicOpt.toString(para[1]));
						    else
						         return GetRows(num,PublicOpt.toInt(para[1]));
					   }else if(para.length==3){
					   	 byte vtype1=PublicOpt.getTrueType(para[1]);
					   	 if(vtype1==12)
						     return GetRows(num,0,para[2]);
						 else if(vtype1==9) 
					           throw new ADOException(-2147217906,"ADODB.Recordset.Find");
                         else if(vtype1==7)
						     return GetRows(num,PublicOpt.toString(para[1]),para[2]);
						 else
						     return GetRows(num,PublicOpt.toInt(para[1]),para[2]);
				       } else return null;
			   }
           // Defaults are format 2, all rows (-1), tab column delimiter, newline row delimiter and
           // an empty null text; arguments of type 12 keep their default.
           case 10: {
                        if(para.length>5)
				           throw new ADOException(41001,"ADODB.RECORDSET.GetString");
			            int num1=2;
			            int p2=-1;String p3="\t";String p4="\n";String p5="";
			            byte vtype1=PublicOpt.getTrueType(para[0]);
			            byte vtype2=PublicOpt.getTrueType(para[1]);
			            	if(vtype1!=12)
						       num1=PublicOpt.toInt(para[0]);
						    if(vtype2!=12)
						       p2=PublicOpt.toInt(para[1]);
						 if(para.length>=3)
							if(PublicOpt.getTrueType(para[2])!=12)
						       p3=PublicOpt.toString(para[2]);
				         if(para.length>=4)
							if(PublicOpt.getTrueType(para[3])!=12)
						       p4=PublicOpt.toString(para[3]);
				         if(para.length==5)
							if(PublicOpt.getTrueType(para[4])!=12)
						       p5=PublicOpt.toString(para[4]);
						       String result=this.GetString(num1,p2,p3,p4,p5);
						       return DataOpt.newHalcType(result);
           }
						 // Needs two arguments; a start of type 9 goes as text, any other as an
						 // int.
						 case 11:if(para.length==2){
					  		  	if(PublicOpt.getTrueType(para[1])==9) Move(PublicOpt.toInt(para[0]),PublicOpt.toString(para[1])); else Move(PublicOpt.toInt(para[0]),PublicOpt.toInt(para[1]));return null;
				  			  	}else throw new ADOException(41001,"ADODB.RECORDSET.Move");
				  		// Source from the first argument: type 12 uses the current source. A
				  		// COMMAND needs a type 12 connection argument (3707 otherwise) and
				  		// supplies the source, connection and, unless -1, the command type. Type
				  		// 10 throws -2147212908, and any type other than 9 throws 3001.
				  		case 17: {
				  		   if(para.length>5) throw new ADOException(41001,"ADODB.RECORDSET.Update");
			               CONNECTION con=null;
			               long curType=getCursorType();
			               long locType=getLockType1();
			               long cmdtyp=-1;
			               String s="";
			               byte vtype0=PublicOpt.getTrueType(para[0]);
			               byte vtype1=PublicOpt.getTrueType(para[1]);
			               if(vtype0==12) s=getSource();
			               else if(vtype0==32&&para[0].obj instanceof COMMAND){
			                   if(vtype1!=12)
			                       throw new ADOException(3707,"ADODB.RECORDSET.Open");
			                   COMMAND cm=(COMMAND)para[0].obj;
			                   setActiveCommand(cm);
				    		   s=getSource();
							   con=this.ActiveConnection;
				    		   if(((COMMAND)para[0].obj).getCommandType()!=-1) cmdtyp=((COMMAND)para[0].obj).getCommandType();
			               } else {
			                   if(vtype0==10) throw new ADOException(-2147212908,"ADODB.RecordSet.Open");
			                   if(vtype0!=9) throw new ADOException(3001,"ADODB.RECORDSET.Open");
			                   s=PublicOpt.toString(para[0]);
			               }
			               // Connection from the second argument: 12 keeps the bound one, 9 opens
			               // and binds a new connection from text, 32 uses the CONNECTION object,
			               // and others throw 3001.
			               switch(vtype1){
			               	  case 12: con=this.ActiveConnection;break;
			               	  case 9: this.setActiveConnection(PublicOpt.toString(para[1]));con=this.ActiveConnection;break;
			               	  case 32: con=(CONNECTION)para[1].obj;break;
			               	  default: throw new ADOException(3001,"ADODB.RECORDSET.Open");
			               }
			               if(para.length>=3){
			               	  byte vtype2=PublicOpt.getTrueType(para[2]);
			               	  if(vtype2!=12){
							     if(vtype2==11) throw new ADOException(3159,"");
			               	     curType=PublicOpt.toLong(para[2]);
							  }
					       }
					       // A lock type parsed from a numeric or text argument must not be 0
					       // (3001), and type 11 throws 3159. For example ("select ...", "conn
					       // text", 3, 1) opens with cursor 3, lock 1 and command type -1.
					       if(para.length>=4){
					       	  byte vtype2=PublicOpt.getTrueType(para[3]);
					       	  if(vtype2!=12){
					       	  if(vtype2==2||vtype2==4||vtype2==3||vtype2==5||vtype2==7||vtype2==9){
					       	  	 locType=PublicOpt.toLong(para[3]);if(locType==0) throw new ADOException(3001,"ADODB.RECORDSET.Open");}
					       	  else if(vtype2==11) throw new ADOException(3159,"");
					       	  else locType=PublicOpt.toLong(para[3]);}
					       }
                           if(para.length==5){
               	           if(PublicOpt.getTrueType(para[4])==11) throw new ADOException(3159,"");else cmdtyp=PublicOpt.toLong(para[4]);}
                           this.Open(s,con,curType,locType,cmdtyp);
                           return null;
				  		}
		// Resync with arguments is always refused.
		case 21:throw new ADOException(-2147467258);
		// Takes a file name and a format from the first two arguments.
		case 22:Save(PublicOpt.toString(para[0]),PublicOpt.toInt(para[1]));return null;
		// Needs exactly two arguments; a first argument of type 12 throws 3001.
		case 24:if(para.length==2){
                if(PublicOpt.getTrueType(para[0])==12) throw new ADOException(3001,"ADODB.RECORDSET.Open");
				Update(para[0],para[1]);break;
				}
				else throw new ADOException(41001,"ADODB.RECORDSET.Update");
		default:throw new ADOException(-2146827850,"ADODB.RECORDSET."+nm);
		}
		} catch(ADOException ex) {
	             throwExcep(ex);
	    }
		return null;

   }

   /**
    * The default property is the field collection, so indexing the recordset reaches its fields.
    */
   public HalcType getDeftProp() throws HalcExcep{
	   try{
	   return DataOpt.newHalcType(getFields());
	   }catch(ADOException ex) {
	           throwExcep(ex);
	   }
	   return null;
   }

    /**
     * The default property cannot be assigned; this always throws 438.
     */
    public void setDeftProp(HalcType obj) throws HalcExcep{
    	throwExcep(new ADOException(438,null));
    }
	
    public Object getObject(){
	   return this;
	}
    /**
     * Script-side references to this wrapper; addRef adds or subtracts and hasRef tests for zero.
     */
    int refCount = 0;
	/**
	 * A negative va releases references. A wrapper built from an existing delegate takes one
	 * connection reference the first time the count is positive, then clears isExecute so later
	 * rebinds release it normally.
	 */
	public void addRef(int va){
	   refCount+=va;
	   if(refCount>0&&isExecute&&ActiveConnection!=null){
            isExecute=false;
            ActiveConnection.addRef(1);
	   }
	}

	public boolean hasRef(){
		if ( refCount ==0 ) return false;
		return true;
	}

	public boolean hasDefProp(){
		return true;
	}

	/**
	 * Releases this wrapper's connection reference, destroys the connection when none remain, then
	 * destroys the delegate with true and marks closed.
	 */
	public void destroy() {
		if (ActiveConnection != null) {
			ActiveConnection.addRef(-1);
			if(!ActiveConnection.hasRef()) ActiveConnection.destroy();
		}
		recordset.destroy(true);
		fields = null;
		close = true;
	}
	/**
	 * Throws 3265 when no field wrapper exists; type 9 selects a field by name, any other type by
	 * ordinal.
	 */
	public HalcType getItem(HalcType value) throws HalcExcep{
		try{
			if(fields==null) throw new ADOException(3265,"ADODB.RECORDSET.Item");
			if(PublicOpt.getTrueType(value)==9)
			   return DataOpt.newHalcType(fields.Item(PublicOpt.toString(value)));
			else
			   return DataOpt.newHalcType(fields.Item(PublicOpt.toInt(value)));
		}catch(ADOException ex) {
	   		throwExcep(ex);
		}
		return null;
	}
	/**
	 * Needs an open recordset and cached fields; the value is written through the field's default
	 * property, and a null field is ignored.
	 */
	public void setItem(HalcType value,HalcType obj) throws HalcExcep{
		try{
			checkState_close();
			if(fields==null) throw new ADOException(3265,"ADODB.RECORDSET.setItem");
			FIELD field=null;
			if(PublicOpt.getTrueType(value)==9)
			   field=fields.Item(PublicOpt.toString(value));
			else
			   field=fields.Item(PublicOpt.toInt(value));
		   	if(field!=null)
               field.setDeftProp(obj);
		}catch(ADOException ex) {
	   		throwExcep(ex);
		}
	}
	/**
	 * Builds a one-dimensional HalcArray of the fields whose bound is the last index, so 3 fields
	 * give bounds {2}; no fields return null. throwExcep always throws, so a null cache never
	 * reaches getCount.
	 */
	public HalcArray newEnum() throws HalcExcep {
		 try{
		 if(fields==null) throwExcep(new ADOException(3265,"ADODB.RECORDSET.Item"));
       	 int dm=fields.getCount();
       	 if(dm<1) return null;
		 HalcType[] ret=new HalcType[dm];
       	 for(int i=0;i<dm;i++){
       	 	ret[i]=DataOpt.newHalcType(fields.Item(i));
       	 }
       	 int[] dms=new int[1];
       	 dms[0]=dm-1;
       	 return new HalcArray(1,ret,dms);
		 } catch(ADOException ex) {
	   		throwExcep(ex);
		}
		return null;
	}
	public void Activate(){
	}
	/**
	 * Pooling hooks: activation does nothing and pooling is refused.
	 */
	public boolean CanBePooled(){
		return false;
	}
	public void DeActivate(){
	}
    private void print(String msg){
	}
	/**
	 * Needs an open recordset; the delegate's result is cast to String.
	 */
	public String GetString(int format, int rows, String coldelim,String rowdelim, String nullexpr) throws ADOException {
		checkState_close();
		return (String) recordset.GetString(format, rows, coldelim, rowdelim, nullexpr);
    }
    /**
     * Only the format is supplied; other arguments use all rows, tab, newline and empty null text.
     */
    public String GetString(int format) throws ADOException {
		return GetString(format, -1, "\t", "\n", "");
	}
    /**
     * Same defaults with format 2.
     */
    public String GetString() throws ADOException {
		return GetString(2,-1, "\t", "\n", "");
	}
   public int CompareBookmarks(long b1, long b2) throws ADOException {
	   checkState_close();
       return recordset.CompareBookmarks(b1,b2);
	}
  	/**
  	 * Both Properties lookups go through the lazily built, cached PROPERTIES collection.
  	 */
  	public PROPERTY Properties(int i) throws ADOException {
       return getProperties(this).Item(i);
   	}
	public PROPERTY Properties(String key) throws ADOException {
	   return getProperties(this).Item(key);
	}
	/**
	 * Runs a schema query on the delegate, then rebuilds fields and marks open. Non-ADO failures
	 * destroy the delegate with true and are rethrown as code -1 carrying the message.
	 */
	public void startSchem(String[] para,int sch) throws ADOException {
		try{
	        recordset.startSchem(para,sch);
	    	fields = new FIELDS(recordset.getFields(), this);
	    	close = false;
	     }catch(ADOException ex){
			throw ex;
	     }
         catch(Exception ex){
			recordset.destroy(true);
           	ADOException adoex=new ADOException(-1);
           	adoex.setMessage(ex.getMessage());
           	throw adoex;
       	 }
         catch(Error er){
           	recordset.destroy(true);
           	ADOException adoex=new ADOException(-1);
           	adoex.setMessage(er.getMessage());
           	throw adoex;
		}
	}
	//本地文件须存在；带协议前缀的只检查URL格式
	private boolean openFile(String str) throws ADOException {
		
		// An empty source throws -2146824579. Backslashes become the platform separator, and a
		// lowercase copy is used only for detection.
		if(str.equals("")) throw new ADOException(-2146824579,"ADODB.RECORDSET.Open");
        char av=System.getProperty("file.separator").charAt(0);
        String astr=str.trim().replace('\\',av);
	    boolean is_it_http=false;
		boolean is_it_file=false;
		str=astr.toLowerCase();
		// A colon at index 4, or an "https:" prefix, marks a URL form; "file:/x.xml" matches,
		// while "C:\x.xml" has its colon at index 1 and is checked as a local path.
		if((str.length()>4&&str.charAt(4)==':')||str.startsWith("https:")){
		    is_it_http=true;
			is_it_file=true;
		    if(str.substring(0,4).equals("http")) is_it_file=false;
		}
            
		if(!is_it_http){
			// A local path is accepted only if it exists and is a regular file.
			File f=new File(astr);
			if(f.exists()&&f.isFile()) return true;
            return false;
		} else {
			try{
				// java.net.URL only checks the syntax and a known protocol; nothing is fetched
				// here.
				URL url=new URL(astr);
				return true;
			} catch(Exception ex) {
				return false;
			}
		}
	}
	/**
	 * Both Fields lookups throw 3265 when no field wrapper exists.
	 */
	public FIELD Fields(int i) throws ADOException {
	   if(fields==null) throw new ADOException(3265,"ADODB.RECORDSET.Item");
       return fields.Item(i);
   	}
	public FIELD Fields(String key) throws ADOException {
		if(fields==null) throw new ADOException(3265,"ADODB.RECORDSET.Item");
	    return fields.Item(key);
	}
	/**
	 * A closed wrapper returns a fixed text; an open one asks the delegate.
	 */
	public String getAlias() {
		if(close)
           return "iASP_ADO 1.000";
        return recordset.getAlias();
	}
	/**
	 * Always throws, copying the code, source and message, so code after any call to it is never
	 * reached.
	 */
	private void throwExcep(ADOException ex) throws HalcExcep{
		HalcExcep e=new HalcExcep(ex.getErrorCode(),ex.getSource(),null);
		e.setMessage(ex.getMessage());
		throw e;
	}
	//index1为true时转换字段名或序号，否则转换字段值
	private Object convertHaltype(HalcType htt,boolean index1) throws ADOException,HalcExcep {
	    // index1 true accepts a name (type 9), a number (types 2, 3, 4, 5, 7) or an array of
	    // these, giving Strings and Integers; anything else throws 3265. index1 false turns types
	    // 11 and 0 into null and 14 into bytes, rejects nested arrays, and turns anything else
	    // into text.
	    byte typ=PublicOpt.getTrueType(htt);
	    Object[] objs=null;
        if(index1){
	         if(typ==9){
		     objs=new Object[1];
		     objs[0]=PublicOpt.toString(htt);
		 }
	     else if(typ==2||typ==4||typ==3||typ==5||typ==7){
		    objs=new Object[1];
		    objs[0]=new Integer(PublicOpt.toInt(htt));
		 }
	     else if(typ==13) {
			int leng=PublicOpt.getMaxNumber(htt);
		    objs=new Object[leng];
			for(int i=0;i<leng;i++){
                   byte fieldtyp=PublicOpt.getTrueType(PublicOpt.getArrayElement(i,htt));
                   if(fieldtyp==9){
                       objs[i]=PublicOpt.toString(PublicOpt.getArrayElement(i,htt));
                   }
                   else if(fieldtyp==2||fieldtyp==4||fieldtyp==3||fieldtyp==5||fieldtyp==7){
                      objs[i]=new Integer(PublicOpt.toInt(PublicOpt.getArrayElement(i,htt)));
            	   }
            	   else throw new ADOException(3265,"ADODB.RecordSet.Update");
			}
	   }
	   else throwExcep(new ADOException(3265,"ADODB.RecordSet.Update"));
	    }
	    else{
		 if(typ==11||typ==0){
			objs=new Object[1];objs[0]=null;
		 }
		 else if(typ==14){
		    objs=new Object[1];objs[0]=PublicOpt.toByteArray(htt);
		 }
		 else if(typ==13) {
              int leng=PublicOpt.getMaxNumber(htt);
		      objs=new Object[leng];
			  for(int i=0;i<leng;i++){
				   byte fieldtyp=PublicOpt.getTrueType(PublicOpt.getArrayElement(i,htt));
                   if(fieldtyp==11 || fieldtyp==0) objs[i]=null;
                   else if(fieldtyp==14) objs[i]=PublicOpt.toByteArray(PublicOpt.getArrayElement(i,htt));
           		   else if(fieldtyp==13) throw new ADOException(3265,"ADODB.RecordSet.Update");
           		   else objs[i]=PublicOpt.toString(PublicOpt.getArrayElement(i,htt));
			   }
		  }
		 else{
		    objs=new Object[1];objs[0]=PublicOpt.toString(htt);
		 }
	    }
        return objs;	
	}
	//把二维的Data数组转换为HalcArray
	private HalcType convertObject(Object vs) throws ADOException,HalcExcep {
           // Only a two-dimensional array is accepted; the first index is the row and the second
           // the column.
           if(getArrayDims(vs)!=2) throw new ADOException(-1,"");
           Object[][] obs=(Object[][])vs;
           int row=obs.length;
           int col=obs[0].length;
           // Bounds are upper indices, so 3 rows by 2 columns give {2,1}, and each cell is stored
           // at (row, column).
           HalcType ha=DataOpt.newHalcType(new int[]{row-1,col-1});
           HalcType[] b3=new HalcType[2];
           for(int i=0;i<col;i++)
              for(int j=0;j<row;j++){
                 b3[0]=DataOpt.newHalcType(j);
                 b3[1]=DataOpt.newHalcType(i);
                 HalcType d=new HalcType();
                 Object ob=obs[j][i];
                 if(ob==null)
                    d.type=11;
                 else{
                  // The mapped type is written back into the Data object itself. Numeric text that
                  // fails to parse turns the cell into type 11.
                  Data d3=(Data)ob;
                   byte to=FIELD.gettype(d3.type);
                   d3.type=to;
                   d.type=to;
                   if(d.type==9){
                   if(d3.val==null) d.obj="";
                   else d.obj=d3.val.toString();
                   }else if(d.type==6||d.type==5||d.type==7){
                   try{
                	   d.d=Double.valueOf(d3.val.toString());}catch(Exception ex){d.type=11;}
                   }else if(d.type==3||d.type==4||d.type==1){
                   try{
                   d.l=Long.valueOf(d3.val.toString());}catch(Exception ex){d.type=11;}
                   }else if(d.type==8){
                   // A null or empty date becomes type 11. Otherwise parsing tries, in order, a
                   // Timestamp instance, Timestamp.valueOf, the default locale's date format and
                   // Time.valueOf.
                   if(d3.val==null||d3.val.toString().equals("")) d.type=11;
                   else{
                   try{
                        Date auvJob=null;
                        if(d3.val instanceof Timestamp) auvJob=(Date)d3.val;
        				else{
    					    try{ auvJob= Timestamp.valueOf(d3.val.toString());
                        	}catch(Exception exdate1){
                               		try{
                                    auvJob= DateFormat.getDateInstance().parse(d3.val.toString());
                        		}catch(Exception exdate2){
                               		auvJob= Time.valueOf(d3.val.toString());//HOUR MINUTE SECOND
                        		}
                        	}
        				}
      // FIELD.calendar is shared, so access is synchronized. The zone and daylight offsets are
      // added to the UTC milliseconds: a zone at +01:00 without daylight saving adds 3,600,000.
      synchronized (FIELD.calendar) {
      FIELD.calendar.setTime(auvJob);
      int offset = FIELD.calendar.get(Calendar.ZONE_OFFSET) + FIELD.calendar.get(Calendar.DST_OFFSET);
      d.l = auvJob.getTime()+offset;
      }
      }catch(Exception ex){
      //无法解析时置为空值
      d.type=11;
      }
      }
                   }
                   else
                      d.obj=d3.val;
                 }
                 ((HalcArray)ha.obj).setItem(b3,d); 
              }
        return ha;    
	}
	
	/**
	 * Counts array nesting from the runtime class: Object[][] gives 2 and a non-array gives 0.
	 */
	private int getArrayDims(Object obs){
         int de=0;
         Class ac= obs.getClass();
         while(ac.isArray()){
         ac=ac.getComponentType();
         de++;
         }
        return de; 
	}

}
