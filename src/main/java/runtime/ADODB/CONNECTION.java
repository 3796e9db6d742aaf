/*
 * Wraps an ADOConnection so the Halc script runtime can use it as an ADODB Connection object,
 * passing most property and transaction calls straight through to the wrapped connection. Script
 * calls arrive by name through getProp, setProp and the two invokeM overloads. Each looks the name
 * up by position in sprop or smethod, checks the argument type tags, and calls a typed Java
 * method, turning any ADOException into a HalcExcep. Open must succeed before Execute or
 * OpenSchema, because both check the shared open flag. Recordsets and commands registered through
 * setRecordset and setCommand are closed with the connection in Close and destroy.
 */
package runtime.ADODB;

import ADOInterface.ADOConnection;
import ADOInterface.ADOErrors;
import ADOInterface.ADOException;

import HADO.HConnection;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/* ADO Connection object exposed to the Halc runtime. */
public class CONNECTION implements HalcWrap {
    /**
     * State of the cached PROPERTIES: 0 means none built yet, 1 means built while the connection
     * was closed, 2 means built from the open connection's values; getProperties reads and
     * advances it.
     */
    int flag = 0;
    /**
     * Collection cached by getProperties and returned on later calls until flag moves on.
     */
    PROPERTIES properties = null;
    /**
     * Every delegating getter and setter forwards here; get_Sql_Connection and
     * getCountRecordsAffected cast it to HConnection, so they need an instance of that class.
     */
    ADOConnection con = null;
    /**
     * Value returned by the last con.addRef call; hasRef reports whether it is nonzero.
     */
    int refCount = 0;
    /**
     * Set only after con.Open returns without throwing; cleared by Close and destroy, and checked
     * by Execute and OpenSchema.
     */
    boolean open = false;
    /**
     * Builds a fresh HConnection and copies the delay, pooling switch, pool size and connection
     * info into it from ServerInterface.
     */
    public CONNECTION() throws ADOException {
        con = new HConnection();
        try {
            // The config is loaded only while ServerInterface.connInfo is still null; an
            // IOException from the load becomes ADOException 111112.
            if(ServerInterface.connInfo==null)
                ServerInterface.loadProps();
            /*
             * sleep-Time
             */
            ((HConnection)con).sleepDelay = ServerInterface.DelayTime;
            
            /*
             * Can-be-Pooling
             */
            ((HConnection)con).IsPooling = ServerInterface.IsPooling;
            
            /*
             * Pooling-Size
             */
            ((HConnection)con).poolingSize = ServerInterface.PoolingSize;
            
            /*
             * Connection-Info 
             */
            ((HConnection)con).connInfo = ServerInterface.connInfo;
        } catch(IOException ioe) {
            // Read error
            throw new ADOException(111112, "Read Pooling config file error");
        }
        
    }

    /**
     * Wraps an existing connection without copying any ServerInterface settings into it.
     */
    public CONNECTION(ADOConnection con) {
        this.con = con;
    }
    /* recordsets opened on this connection, closed together with it */
    private Vector  recCon = new Vector();
    /**
     * The recordset is kept until Close or destroy calls its conClose and empties the list.
     */
    public void setRecordset(RECORDSET rs) {
        recCon.addElement(rs);
    }
    /* commands bound to this connection, closed together with it */
    private Vector comCon = new Vector();
    public void setCommand(COMMAND cmd) {
        comCon.addElement(cmd);
    }

    public String getTypeName() {
        return "Connection";
    }

    public long getAttributes() throws ADOException {
        return con.getAttributes();
    }
    public void setAttributes(long lattributes) throws ADOException {
        con.setAttributes(lattributes);
    }

    public long getCommandTimeout() throws ADOException {
        return con.getCommandTimeout();
    }
    public void setCommandTimeout(long lcommandTimeout) throws ADOException {
        con.setCommandTimeout(lcommandTimeout);
    }

    public String getConnectionString() throws ADOException {
        return con.getConnectionString();
    }
    public void setConnectionString(String connectionString) throws ADOException {
        con.setConnectionString(connectionString);
    }

    public long getConnectionTimeout() throws ADOException {
        return con.getConnectionTimeout();
    }
    public void setConnectionTimeout(long connectionTimeout) throws ADOException {
        con.setConnectionTimeout(connectionTimeout);
    }

    public long getCursorLocation() throws ADOException {
        return con.getCursorLocation();
    }
    public void setCursorLocation(long cursorLocation) throws ADOException {
        con.setCursorLocation(cursorLocation);
    }
    
    public long getIsolationLevel() throws ADOException {
        return con.getIsolationLevel();
    }
    public void setIsolationLevel(long isolationLevel) throws ADOException {
        con.setIsolationLevel(isolationLevel);
    }

    public long getMode() throws ADOException {
        return con.getMode();
    }
    public void setMode(long mode) throws ADOException {
        con.setMode(mode);
    }

    public long getState() throws ADOException {
        return con.getState();
    }
    /**
     * State is read-only here, so every assignment fails with error 3218.
     */
    public void setState(long state) throws ADOException {
        throw new ADOException(3218,null);
    }

    public String getProvider() throws ADOException {
        return con.getProvider();
    }
    public void setProvider(String provider) throws ADOException {
        con.setProvider(provider);
    }

    public String getVersion() throws ADOException {
        return con.getVersion();
    }
    /**
     * Version is read-only and fails with error 3218; setProperties and setErrors below fail with
     * error 3219.
     */
    public void setVersion(String version) throws ADOException {
        throw new ADOException(3218, "ADODB.CONNECTION");
    }

    public void setProperties(PROPERTIES properties) throws ADOException {
        throw new ADOException(3219, "ADODB.CONNECTION");
    }

    /**
     * Builds a new ERRORS wrapper around the connection's current error list on every call.
     */
    public ERRORS getErrors() {
        ADOErrors erros = con.getErrors();
        return (new ERRORS(erros));
    }
      public void setErrors(ERRORS errs) throws ADOException {
        throw new ADOException(3219, "ADODB.CONNECTION");
    }

    public long BeginTrans() throws ADOException {
        return (con.BeginTrans());
    }

    public void CommitTrans() throws ADOException {
        con.CommitTrans();
    }

    public void RollbackTrans() throws ADOException {
        con.RollbackTrans();
    }

    public void Cancel() throws ADOException {
        con.Cancel();
    }
    /* 
    Closes the connection and every recordset and command still bound to it.
     */
    public void Close() throws ADOException {
        // The wrapped connection is closed first, and open is cleared only if that close does not
        // throw.
        con.Close();
        open = false;
        int num = recCon.size();
        for (int i = 0; i < num; i++) {
            RECORDSET rs = (RECORDSET) recCon.elementAt(i);
            // Recordsets that are already closed are skipped, while every command is told,
            // whatever its state.
            if (!rs.getClose())
                rs.conClose();
        }
        // Emptying both lists means a second Close does not notify the same recordsets or commands
        // again.
        recCon.removeAllElements();
        num = comCon.size();
        for (int i = 0; i < num; i++) {
            COMMAND cmd = (COMMAND) comCon.elementAt(i);
            cmd.conClose();
        }
        comCon.removeAllElements();
    }

    public RECORDSET Execute(String sql) throws ADOException {
        // Defaults are 0 for records and -1 for options; the two-argument form also passes -1 for
        // options.
        return (Execute(sql, 0, -1));
    }
    public RECORDSET Execute(String sql, long records) throws ADOException {
        return (Execute(sql,records,-1));
    }
    public RECORDSET Execute(String sql, long records,long options) throws ADOException  {
        // Error 3704 is raised unless Open has succeeded since the last Close or destroy.
        if (!open)
            throw (new ADOException(3704, "ADODB.connection.Open"));
        // The recordset gets this wrapper as its connection.
        return new RECORDSET(con.Execute(sql, records, options), this);
    }

    /**
     * Passes null for the connection string, user and password, and -1 for options.
     */
    public void Open() throws ADOException {
        Open(null,null,null,-1);
    }
    /**
     * Parses an ODBC-style string, for example "DSN=pubs; UID=sa ;PWD=x" gives dsn "pubs", uid
     * "sa", pwd "x" and then calls Open("pubs","sa","x",-1); a null constr throws
     * NullPointerException at trim.
     */
    public void Open(String constr) throws ADOException {
        String dsn=null;
        String uid=null;
        String pwd=null;
        int index;
        StringTokenizer st = new StringTokenizer(constr.trim(), ";");
        while (st.hasMoreElements()) {
            String s = ((String) st.nextElement()).trim();
            index = s.indexOf('=');
            // Segments without '=' are ignored, and keys are matched without regard to case after
            // the whole segment is trimmed.
            if (index < 0)
                continue;
            // Only the key before the first '=' is compared, so in a segment such as "PWD=a=b" the
            // value is "a=b".
            String temp = s.substring(0, index);
            if (temp.equalsIgnoreCase("DSN")) {
                dsn = s.substring(index + 1);
                continue;
            }
            if (temp.equalsIgnoreCase("UID")) {
                uid = s.substring(index + 1);
                continue;
            }
            if (temp.equalsIgnoreCase("PWD")) {
                pwd = s.substring(index + 1);
            }
        }
        // With a DSN key the parsed parts are used, and UID and PWD stay null if absent; without
        // one the whole original string goes to the driver with null user and password.
        if (dsn != null) {
            Open(dsn, uid, pwd, -1);
        } else if (dsn == null) {
            Open(constr, null, null, -1);
        }
    }

    public void Open(String connection, String userid) throws ADOException {
        Open(connection, userid, null, -1);
    }

    public void Open(String connection, String userid, String password) throws ADOException {
        Open(connection, userid, password, -1);
    }

    /**
     * Every other Open overload ends here; it passes -1 as the options when the caller gives none.
     */
    public void Open(String constr, String userid, String password,
                                                 long lOptions) throws ADOException {
        con.Open(constr, userid, password, lOptions);
        open = true;
    }

    public RECORDSET OpenSchema(int lSchema) throws ADOException{
        return OpenSchema(lSchema, null);
    }
    public RECORDSET OpenSchema(int lSchema,String[] QObjectCriteria) throws ADOException{
        return OpenSchema(lSchema,QObjectCriteria,null);
    }
    /**
     * Error 3705 is raised unless the connection is open. The recordset is bound to this wrapper
     * before startSchem runs, with the criteria array as given, including null.
     */
    public RECORDSET OpenSchema(int lSchema,String[] QObjectCriteria,Object SchemaID) throws ADOException {
        if (!open)
            throw (new ADOException(3705, "ADODB.connection.Open"));
        RECORDSET rs = new RECORDSET();
        rs.setActiveConnection(this);
        rs.startSchem(QObjectCriteria, lSchema);
            return (rs);
    }

    public PROPERTY Properties(int index) throws ADOException {
        return (getProperties(this).Item(index));
    }
    public PROPERTY Properties(String strindex) throws ADOException {
        return (getProperties(this).Item(strindex));
    }
    
        /**
         * While the connection is closed, a property set without values is built once and reused.
         * The first call after opening replaces it with one filled from con.getProValue(). After
         * that the cached set is returned, even if the connection is later closed.
         */
        public PROPERTIES getProperties(CONNECTION conn) throws ADOException {
        String[] proValue =null;
        if (!open) {
            if (flag == 0) {
                flag = 1;
                properties = new PROPERTIES(conn, false, proValue);
            }
        } else if (flag != 2) {
            proValue = con.getProValue();
            properties = new PROPERTIES(conn, true, proValue);
            flag = 2;
        }
        return properties;
    }
    public ERROR Errors(int index) throws ADOException {
        return (getErrors().Item(index));
    }

    
	// HalcWrap ADO CONNECTION

	public HalcType invokeMeth(String methodName, HalcType param) throws HalcExcep {
		// Both invokeMeth overloads return null for any name; script dispatch goes through
		// invokeM.
		return null;
	}
	public HalcType invokeMeth(String methodName, HalcType[] params) throws HalcExcep {
		return null;
	}


	/**
	 * The position of each name is the case number in setProp and getProp, so reordering or
	 * inserting names changes which method runs. Entries 13 to 19 are reachable only through
	 * getProp.
	 */
	String sprop[] =
	{"Attributes","CommandTimeout","ConnectionString","ConnectionTimeout"
	,"CursorLocation","DefaultDatabase","IsolationLevel","Mode"
	,"Provider","State","Version","Properties","Errors"
    ,"BeginTrans","CommitTrans","RollbackTrans","Cancel","Close","Open","Commit"};

	/**
	 * Positions are the case numbers in both invokeM overloads; getPropNames and getMethodNames
	 * return their own lists and play no part in dispatch.
	 */
	String smethod[] =
    {"BeginTrans","CommitTrans","RollbackTrans","Cancel","Close","Execute","Open","OpenSchema",
            "Properties","Errors","list"};

	/**
	 * Returns a fresh array on each call, holding only the plain property names and not
	 * Properties, Errors or the method-like entries in sprop.
	 */
	public String[] getPropNames() {
		return new String[] {
			"Attributes","CommandTimeout","ConnectionString","ConnectionTimeout"
			,"CursorLocation","DefaultDatabase","IsolationLevel","Mode"
			,"Provider","State","Version"};
	}
	public String[] getMethodNames() {
		return new String[] {
			"BeginTrans","Cancel","Close","CommitTrans","Execute"
					,"Open","OpenSchema","RollbackTrans","Errors"};
	}

	public Object getObject() {
		return this;
	}

	/**
	 * Matches the name against sprop without regard to case; an unknown name, or any index above
	 * 12, reaches the default branch and fails with error -2146827850.
	 */
	public void setProp(String propname, HalcType param) throws HalcExcep {
		try {

			// search for property name
			int pindex = -1;
			for (int i = 0; i < sprop.length; i++) {
				if (propname.equalsIgnoreCase(sprop[i])) {
					pindex = i;
					break;
				}
			}
			byte ptype = 0;
			// A null param keeps tag 0, so the ConnectionString type check passes; the conversion
			// of null is left to PublicOpt.
			if (param != null) {
				ptype = PublicOpt.getTrueType(param);
			}

			switch (pindex) {
			case 0:
				setAttributes(PublicOpt.toLong(param));
				return;
			case 1:
				setCommandTimeout(PublicOpt.toLong(param));
				return;
			case 2:
				// A value whose type tag is 11, 10 or 32 is refused with error -2147352571 before
				// reaching setConnectionString.
				if (ptype == 11 || ptype == 10 || ptype == 32) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
				setConnectionString(PublicOpt.toString(param));
				return;
			case 3:
				setConnectionTimeout(PublicOpt.toLong(param));
				return;
			case 4:
				setCursorLocation(PublicOpt.toLong(param));
				return;
			case 5:
				// DefaultDatabase is accepted but ignored
				return;
			case 6:
				setIsolationLevel(PublicOpt.toLong(param));
				return;
			case 7:
				setMode(PublicOpt.toLong(param));
				return;
			case 8:
				setProvider(PublicOpt.toString(param));
				return;
			case 9:
				setState(PublicOpt.toLong(param));
				return;
			case 10:
				setVersion(PublicOpt.toString(param));
				return;
			case 11:
				// Properties and Errors take the raw object held in param.obj and cast it, though
				// both setters throw anyway.
				setProperties((PROPERTIES) param.obj);
				return;
			case 12:
				setErrors((ERRORS) param.obj);
				return;
			default:
				throwExcep(new ADOException( -2146827850,
									   "ADODB.Connection." +
									   propname));
				return;
			}
		} catch (ADOException excep) {
			throwExcep(excep);
		}
	}

	public void setProp(String propname, HalcType[] params) {
	}

	/**
	 * Index 5 (DefaultDatabase) always reads as an empty string. Indexes 13 to 18 are method names
	 * that run the method when read as a property, where only BeginTrans returns a value.
	 */
	public HalcType getProp(String propname) throws HalcExcep {
		try {

			// search for property name
			int pindex = -1;
			for (int i = 0; i < sprop.length; i++) {
				if (propname.equalsIgnoreCase(sprop[i])) {
					pindex = i;
					break;
				}
			}

			switch (pindex) {
			case 0:
				return getLongHalType(getAttributes());
			case 1:
				return getLongHalType(getCommandTimeout());
			case 2:
				return (DataOpt.newHalcType(getConnectionString()));
			case 3:
				return getLongHalType(getConnectionTimeout());
			case 4:
				return getLongHalType(getCursorLocation());
			case 5:
				return (DataOpt.newHalcType(""));
			case 6:
				return getLongHalType(getIsolationLevel());
			case 7:
				return getLongHalType(getMode());
			case 8:
				return (DataOpt.newHalcType(getProvider()));
			case 9:
				return getLongHalType(getState());
			case 10:
				return (DataOpt.newHalcType(getVersion()));
			case 11:
				return (DataOpt.newHalcType(getProperties(this)));
			case 12:
				return (DataOpt.newHalcType(getErrors()));
			case 13:
				return getLongHalType(BeginTrans());
			case 14:
				CommitTrans();
				return null;
			case 15:
				RollbackTrans();
				return null;
			case 16:
				Cancel();
				return null;
			case 17:
				Close();
				return null;
			case 18:
				Open();
				return null;
			// Commit is accepted as a name but does nothing and returns null.
			case 19:
				return null;
			default:
				throw new ADOException( -2146827850,
									   "ADODB.Connection." +
									   propname);
			}
		} catch (ADOException excep) {
			throwExcep(excep);
		}
		// Reached only on the catch path, since throwExcep always throws; Java still requires a
		// return here.
		return null;
	}

	/* wraps a long value as a Halc value of type 4 */
	private HalcType getLongHalType(long value) {
		HalcType result = DataOpt.newHalcType(value);
		// Replaces whatever type tag newHalcType picked with 4, so every long-valued property
		// reaches the script with the same tag.
		result.type = 4;
		return result;
	}

	public void addRef(int i) {
        // refCount takes the count the wrapped connection reports rather than counting locally.
        refCount = con.addRef(i);
	}

	public boolean hasRef() {
		// Any nonzero count, negative included, counts as still referenced.
		if (refCount == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same cleanup as Close, except that con.destroy is called instead of con.Close. The two lists
	 * are set to null, so setRecordset, setCommand and Close throw NullPointerException
	 * afterwards. Exceptions raised during this cleanup are discarded.
	 */
	public void destroy() {
        con.destroy();
        open = false;
        try {
            int num = recCon.size();
            for (int i = 0; i < num; i++) {
                RECORDSET rs = (RECORDSET) recCon.elementAt(i);
                if (!rs.getClose()) {
                    rs.conClose();
                }
            }
            recCon.removeAllElements();
            recCon = null;
            num = comCon.size();
            for (int i = 0; i < num; i++) {
                COMMAND cmd = (COMMAND) comCon.elementAt(i);
                cmd.conClose();
            }
            comCon.removeAllElements();
            comCon = null;
        } catch (Exception ex) {}
	}

	public void Activate() {
	}

	/**
	 * Pooling is decided inside HConnection from the settings copied in the constructor, and this
	 * wrapper always reports false.
	 */
	public boolean CanBePooled() {
		return false;
	}

	public void DeActivate() {
	}
	private void print(String s) {
	}

	/**
	 * Single-argument dispatch by position in smethod. A null argument leaves the type tag at 11,
	 * so Execute with no argument fails with error -2147352571, while Open with none calls the
	 * no-argument Open.
	 */
	public HalcType invokeM(String methodname, HalcType params)
				throws HalcExcep {
		try {

			// search for method name
			int mindex = -1;
			for (int i = 0; i < smethod.length; i++) {
				if (methodname.equalsIgnoreCase(smethod[i])) {
					mindex = i;
					break;
				}
			}
			byte ptype = 11;
			if (params != null) {
				ptype = PublicOpt.getTrueType(params);
			}

			// now do invoking!
			switch (mindex) {
			case 0:
				// public long BeginTrans()
				BeginTrans();
				return null;
			case 1:
				// public void CommitTrans()
				CommitTrans();
				return null;
			case 2:
				// public void RollbackTrans()
				RollbackTrans();
				return null;
			case 3:
				// public void Cancel()
				Cancel();
				return null;
			case 4:
				// public void Close()
				Close();
				return null;
			// Argument tags 11 and 10 are refused before the SQL text is converted; records and
			// options default to 0 and -1.
			case 5:
				// public RECORDSET Execute(String sql)
				if (ptype == 11 || ptype == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Execute");
				return (DataOpt.newHalcType(Execute(PublicOpt.toString(params))));
			case 6:
				// public void Open(String ConnectionString)
				if (params == null) {
					Open();
					return null;
				} else {
					if (ptype == 11||ptype == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
					Open(PublicOpt.toString(params));
					return null;
				}
			case 7:
				// public RECORDSET OpenSchema(int lSchema)
				return (DataOpt.newHalcType(OpenSchema(PublicOpt.toInt(params))));
			case 8:
				// A tag of 9 looks the property up by name; any other tag converts the argument to
				// an int index.
				if (ptype == 9) {
					return (DataOpt.newHalcType(Properties(PublicOpt.
							toString(params))));
				} else {
					return (DataOpt.newHalcType(Properties(PublicOpt.toInt(
							params))));
				}
			case 9:
				return (DataOpt.newHalcType(Errors(PublicOpt.toInt(params))));
			case 10:
                // The list method name is accepted and returns null without doing anything.
                return (null);
			default:
				throw new ADOException( -2146827850,
									   "ADODB.Connection." +
									   methodname);
			}
		} catch (ADOException excep) {
			throwExcep(excep);
		}
		return null;
	}
	/**
	 * Reads the count the last Execute left on the HConnection; it needs con to be an HConnection.
	 */
	private long getCountRecordsAffected(){
        return((HConnection)this.con).CountRecordsAffected;
    }

	/**
	 * Multi-argument dispatch. Execute, Open and OpenSchema check each argument's type tag, and
	 * any argument count they do not handle returns null without calling anything. Other names
	 * fall out of the switch and fail with error -2146827850.
	 */
	public HalcType invokeM(String methodname, HalcType[] params)
			throws HalcExcep {
		try {

			// search for method name
			int mindex = -1;
			for (int i = 0; i < smethod.length; i++) {
				if (methodname.equalsIgnoreCase(smethod[i])) {
					mindex = i;
					break;
				}
			}
			switch (mindex) {
				case 5:
					// public RECORDSET Execute(String sql,long records,long options)
					int ptype = PublicOpt.getTrueType(params[0]);
					 if (ptype == 11||ptype == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Execute");
					if (params.length == 2) {
						byte ptype2 = PublicOpt.getTrueType(params[1]);
						 if (ptype2 == 11||ptype2 == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Execute");
                        // The second argument supplies the records value for Execute. Afterwards
                        // it is overwritten in place with tag 4 and the affected-record count, so
                        // the script receives that count through its variable.
                        RECORDSET rs = Execute(PublicOpt.toString(params[0]),PublicOpt.toLong(params[1]));
                        /* hand the affected record count back through the second argument */
                        params[1].type = 4;
                        params[1].l = getCountRecordsAffected();
						return DataOpt.
								newHalcType(rs);
					} else if (params.length == 3) {
						byte ptype2 = PublicOpt.getTrueType(params[1]);
						 if (ptype2 == 11||ptype2 == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Execute");
                        RECORDSET rs = Execute(PublicOpt.toString(params[0]),PublicOpt.toLong(params[1]),PublicOpt.toLong(params[2]));
                        /* hand the affected record count back through the second argument */
                        params[1].type = 4;
                        params[1].l = getCountRecordsAffected();
						return DataOpt.
							   newHalcType(rs);
					}
					// Execute with one or more than three arguments in this overload returns null
					// without running anything.
					return null;
				case 6:
					// public void Open(String ConnectionString,String
					// UserName,String password)
					ptype = PublicOpt.getTrueType(params[0]);
					 if (ptype == 11||ptype == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
					// Two, three or four arguments map to user, password and options. Every
					// argument passed is refused with error -2147352571 if its tag is 11 or 10.
					if (params.length == 2) {
						byte ptype2 = PublicOpt.getTrueType(params[1]);
						if (ptype2 == 11||ptype2 == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
                        Open(PublicOpt.toString(params[0]),PublicOpt.toString(params[1]));
						return (null);
					} else if (params.length == 3) {
						byte ptype2 = PublicOpt.getTrueType(params[1]);
						 if (ptype2 == 11||ptype2 == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
						byte ptype3 = PublicOpt.getTrueType(params[2]);
						if (ptype3 == 11||ptype3 == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
                        Open(PublicOpt.toString(params[0]),PublicOpt.toString(params[1]),PublicOpt.toString(params[2]));
						return (null);
					} else if (params.length == 4) {
						byte ptype2 = PublicOpt.getTrueType(params[1]);
						if (ptype2 == 11||ptype2 == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
						byte ptype3 = PublicOpt.getTrueType(params[2]);
						if (ptype3 == 11||ptype3 == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
						byte ptype4 = PublicOpt.getTrueType(params[3]);
						if (ptype4 == 11||ptype4 == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
                        Open(PublicOpt.toString(params[0]),PublicOpt.toString(params[1]),PublicOpt.toString(params[2]),PublicOpt.toLong(params[3]));
						return (null);
					}
					return null;
				case 7:
					// public RECORDSET OpenSchema(int lSchema,String[] QObjectCriteria,Object SchemaID)
					ptype = PublicOpt.getTrueType(params[0]);
					if (ptype == 11||ptype == 10) throw new ADOException(-2147352571,"ADODB.CONNECTION.Open");
					if(params.length==2){
						byte ptype2 = PublicOpt.getTrueType(params[1]);
						// Tag 10 for the criteria fails with error 3251. Tag 13 is read as a
						// collection, and any other value becomes a one-element criteria array.
						if (ptype2 == 10)
							throw (new ADOException(3251, "ADODB.CONNECTION.Open"));
						if(ptype2==13){
							// Items 0 to maxnum-1 are copied by index; for example, a collection
							// whose item 1 has tag 0 gives {"a", null, "c"}, so criteria positions
							// are kept.
							int maxnum = PublicOpt.getMaxNumber(params[1]);
							String[] s = new String[maxnum];
							for(int i=0;i<maxnum;i++){
								HalcType temp = ((HalcCollection)params[1].obj).getItem(DataOpt.newHalcType(i));
								if(PublicOpt.getTrueType(temp)==0||PublicOpt.getTrueType(temp)==11)// empty entries stay null
									continue;
								s[i] = PublicOpt.toString(temp);
							}
							return (DataOpt.newHalcType(OpenSchema(PublicOpt.toInt(params[0]),s)));
						}else{
							String[] s = new String[1];
							s[0]= PublicOpt.toString(params[1]);
							return (DataOpt.newHalcType(OpenSchema(PublicOpt.toInt(params[0]),s)));
						}
					} else if (params.length == 3) {
						byte ptype2 = PublicOpt.getTrueType(params[1]);
						if (ptype2 == 10)
							throw (new ADOException(3251, "ADODB.CONNECTION.Open"));
						if (ptype2 == 13) {
							int maxnum = PublicOpt.getMaxNumber(params[1]);
							String[] s = new String[maxnum];
							for (int i = 0; i < maxnum; i++) {
								HalcType temp = ((HalcCollection) params[1].obj).
										getItem(DataOpt.newHalcType(i));
								if (PublicOpt.getTrueType(temp) == 0 ||
									PublicOpt.getTrueType(temp) == 11) // empty entries stay null
									continue;
								s[i] = PublicOpt.toString(temp);
							}
							// The third argument's raw object is passed as SchemaID; the criteria
							// are built the same way as in the two-argument branch above.
							return (DataOpt.newHalcType(OpenSchema(PublicOpt.toInt(
									params[0]), s,params[2].obj)));
						} else {
							String[] s = new String[1];
							s[0] = PublicOpt.toString(params[1]);
							return (DataOpt.newHalcType(OpenSchema(PublicOpt.toInt(
									params[0]), s, params[2].obj)));
						}
					}
					// OpenSchema with one or more than three arguments returns null.
					return null;
			}

			throw new ADOException( -2146827850,
								   "ADODB.Connection." +
								   methodname);

		} catch (ADOException excep) {
			throwExcep(excep);
		}
		return null;
	}

	/**
	 * ConnectionString is the default property, so a bare reference to the object reads it and a
	 * bare assignment writes it through setDeftProp.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		try {
			return (DataOpt.newHalcType(getConnectionString()));
		} catch (ADOException excep) {
			throwExcep(excep);
		}
		return null;
	}


	public void setDeftProp(HalcType param) throws HalcExcep {
		try {
			setConnectionString(PublicOpt.toString(param));
		} catch (ADOException excep) {
			throwExcep(excep);
		}
	}


	public boolean hasDefProp() {
		return true;
	}

	/* converts an ADOException into a HalcExcep carrying the same code, source and message */
	private void throwExcep(ADOException ae) throws HalcExcep{
		// Carries over the code and source, and passes the message through setMessage instead of
		// the constructor.
		HalcExcep h = new HalcExcep(ae.getErrorCode(),ae.getSource(),null);
        h.setMessage(ae.getMessage());
		throw h;
	}

    /**
     * Returns the underlying SQL connection from HConnection; a connection of any other class
     * passed to the second constructor causes ClassCastException here.
     */
    public Object get_Sql_Connection() {
        return (((HConnection)con).getSqlConnection());
    }
}
