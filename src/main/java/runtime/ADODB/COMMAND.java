/*
 * Wraps an ADOCommand as a script-runtime object. Typed methods forward to the wrapped command,
 * while setProp, getProp and invokeM find a name's position in sprop or smethod and switch on it,
 * turning each ADOException into a HalcExcep through throwExcep. The command and its CONNECTION
 * share a reference count: setActiveConnection adds a reference before it releases the old
 * connection, and destroy releases it. Recordsets registered through setRecordset are kept in
 * recCon and follow changes to the command text, command type and connection. Execute arguments
 * pass through convertHaltype, which fills an empty parameter collection through appendParameters
 * instead of returning values.
 */
package runtime.ADODB;

import ADOInterface.ADOCommand;
import ADOInterface.ADOException;
import ADOInterface.ADORecordset;

import HADO.HCommand;
import HADO.HParameter;
import HADO.HParameters;

import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * Implementing HalcCollection lets script code index a COMMAND directly: getItem and setItem read
 * and write its parameters, and newEnum enumerates them.
 */
public class COMMAND implements HalcWrap, HalcCollection {
    /**
     * appendParameters and convertHaltype cast this to HCommand, so Execute with arguments needs
     * that implementation; the no-argument constructor supplies one.
     */
    ADOCommand command;
    /**
     * Reassigned with a fresh wrapper from getParameters on every setItem, getItem and newEnum
     * call; no other method reads it.
     */
    PARAMETERS Parameters;

    public COMMAND() {
        command = new HCommand();
    }

    /**
     * Any exception from reading the connection or wrapping it is swallowed, which leaves
     * ActiveConnection null so that getActiveConnection later throws. This constructor does not
     * add a reference to the connection. The field's initializer runs before this body, so the
     * value assigned here is kept.
     */
    public COMMAND(ADOCommand cmd) {
        command = cmd;
        try {
            ActiveConnection = new CONNECTION(command.getActiveConnection());
        } catch (Exception ex) {
        }
    }

    public String getTypeName() {
        return "Command";
    }

    /**
     * Holds the recordsets registered through setRecordset, with duplicates allowed; destroy
     * empties it and sets it to null.
     */
    private Vector recCon = new Vector();

    public void setRecordset(RECORDSET recordset) {
        recCon.addElement(recordset);
    }

    /**
     * Clears only this object's link: the reference count and the wrapped command's connection are
     * left as they are.
     */
    public void conClose() {
        ActiveConnection = null;
    }

    public RECORDSET Execute() throws ADOException {
        return Execute(0L);
    }

    /**
     * The new RECORDSET receives the current ActiveConnection, which may be null if none was set
     * or if the constructor could not read it.
     */
    public RECORDSET Execute(long opt) throws ADOException {
        ADORecordset b = command.Execute(opt);
        return new RECORDSET(b, ActiveConnection);
    }

    public RECORDSET Execute(long opt, HalcType params) throws ADOException, HalcExcep {
        return Execute(opt, params, getCommandType());
    }

    /**
     * Passing an explicit cmdType lets invokeM execute with a command type other than the one
     * stored on the command.
     */
    public RECORDSET Execute(long opt, HalcType params, long cmdType) throws ADOException, HalcExcep {
        // unwrap a PARAMETERS collection to the underlying parameters
        Object saved = null;
        // A PARAMETERS wrapper arrives under type code 32. Its obj is swapped for the inner
        // parameters collection so that convertHaltype sees the underlying object.
        if ((params != null) && (PublicOpt.getTrueType(params) == 32) && params.obj instanceof PARAMETERS) {
            saved = params.obj;
            params.obj = ((PARAMETERS) params.obj).parameters;
        }
        ADORecordset r;
        try {
            // whetherUpdate is false here, so only the non-update branch of convertHaltype
            // applies. The finally block restores the caller's obj even when Execute throws.
            r = command.Execute(opt, convertHaltype(params, false), cmdType);
        } finally {
            if (saved != null) {
                params.obj = saved;
            }
        }
        return new RECORDSET(r, ActiveConnection);
    }

    public PARAMETER CreateParameter() throws ADOException {
        return new PARAMETER(command.CreateParameter());
    }

    public PARAMETER CreateParameter(String name) throws ADOException {
        return new PARAMETER(command.CreateParameter(name));
    }

    public PARAMETER CreateParameter(String name, int type) throws ADOException {
        return new PARAMETER(command.CreateParameter(name, type));
    }

    public PARAMETER CreateParameter(String name, int type, int direction) throws ADOException {
        return new PARAMETER(command.CreateParameter(name, type, direction));
    }

    public PARAMETER CreateParameter(String name, int type, int direction, int size) throws ADOException {
        return new PARAMETER(command.CreateParameter(name, type, direction, size));
    }

    /**
     * The value is applied through the PARAMETER wrapper after creation, because the factory call
     * takes no value.
     */
    public PARAMETER CreateParameter(String name, int type, int direction, int size, String value) throws ADOException {
        PARAMETER p = new PARAMETER(command.CreateParameter(name, type, direction, size));
        p.setValue(value);
        return p;
    }

    public void Parameters(String name, String value) throws ADOException {
        command.Parameters(name, value);
    }

    public void Parameters(int index, String value) throws ADOException {
        command.Parameters(index, value);
    }

    public PARAMETER Parameters(int index) throws ADOException {
        return new PARAMETER(command.Parameters(index));
    }

    public PARAMETER Parameters(String name) throws ADOException {
        return new PARAMETER(command.Parameters(name));
    }

    public PARAMETERS getParameters() throws ADOException {
        return new PARAMETERS(command.getParameters());
    }

    public void setParameters(PARAMETERS parameters) throws ADOException {
        // read only
        throw new ADOException(3218, "ADODB.COMMAND");
    }

    public PROPERTY Properties(int index) throws ADOException {
        return getProperties().Item(index);
    }

    public PROPERTY Properties(String name) throws ADOException {
        return getProperties().Item(name);
    }

    /**
     * Every call builds a new PROPERTIES from 90 names. Each name is "Not support" except index
     * 10, which becomes "30". The local starts as null, so the check below always passes and
     * nothing is cached between calls.
     */
    public PROPERTIES getProperties() throws ADOException {
        PROPERTIES properties = null;
        String[] name = new String[90];
        for (int i = 0; i < name.length; i++) {
            name[i] = "Not support";
        }

        name[10] = "30";

        if (properties == null) {
            properties = new PROPERTIES(this, true, name);
        }
        return properties;
    }

    public void setProperties(PROPERTIES properties) throws ADOException {
        throw new ADOException(5, "ADODB.COMMAND");
    }

    public void setCommandTimeout(long timeout) throws ADOException {
        command.setCommandTimeout(timeout);
    }

    public long getCommandTimeout() throws ADOException {
        return command.getCommandTimeout();
    }

    public String getName() throws ADOException {
        return command.getName();
    }

    public void setName(String name) throws ADOException {
        command.setName(name);
    }

    /**
     * The type is set on the command first, so if the command rejects it the registered recordsets
     * keep their old type. Otherwise every registered recordset receives the same value.
     */
    public void setCommandType(int commandType) throws ADOException {
        command.setCommandType(commandType);
        int size = recCon.size();
        for (int si = 0; si < size; si++) {
            ((RECORDSET) recCon.elementAt(si)).setCmdType(commandType);

        }
    }

    public int getCommandType() throws ADOException {
        return command.getCommandType();
    }

    public String getCommandText() throws ADOException {
        return command.getCommandText();
    }

    /**
     * As with setCommandType, the command is updated first and then each registered recordset gets
     * the text as its source through Com_setSource.
     */
    public void setCommandText(String text) throws ADOException {
        command.setCommandText(text);
        int size = recCon.size();
        for (int si = 0; si < size; si++) {
            ((RECORDSET) recCon.elementAt(si)).Com_setSource(text);
        }
    }

    /**
     * Throws rather than returning null, so reading ActiveConnection through getProp raises an
     * error when no connection is set.
     */
    public CONNECTION getActiveConnection() throws ADOException {
        if (ActiveConnection == null) {
            throw new ADOException(-2146828197, null);
        }
        return ActiveConnection;
    }

    CONNECTION ActiveConnection = null;

    /**
     * The new connection gains a reference before the old one is released. Setting the connection
     * it already holds therefore cannot destroy it: with a count of 1, addRef raises it to 2 and
     * releaseCon lowers it back to 1. A null argument fails at addRef, which is why setProp routes
     * type code 10 to setCon instead.
     */
    public void setActiveConnection(CONNECTION connection) throws ADOException {
        connection.addRef(1);
        releaseCon();
        ActiveConnection = connection;
        ActiveConnection.setCommand(this);
        command.setActiveConnection(connection.con);
        // closed recordsets bound to this command follow the new connection
        int size = recCon.size();
        for (int si = 0; si < size; si++) {
            RECORDSET rc = (RECORDSET) recCon.elementAt(si);
            // Only recordsets whose getState returns 0 are rebound, so recordsets in any other
            // state keep their connection.
            if (rc.getState() == 0L) {
                rc.setActiveConnection(connection);
            }
        }
    }

    // detach the command's connection
    private void setCon() throws ADOException {
        // The reference is released before the field is cleared, so the CONNECTION is destroyed
        // when this command held its last reference. Closed recordsets are then detached through
        // setACon.
        releaseCon();
        ActiveConnection = null;
        command.setActiveConnection(null);
        int size = recCon.size();
        for (int si = 0; si < size; si++) {
            RECORDSET rc = (RECORDSET) recCon.elementAt(si);
            if (rc.getState() == 0L) {
                rc.setACon();
            }
        }
    }

    /**
     * Decrements the count and destroys the connection once hasRef reports false. It does not
     * clear the field, so callers assign ActiveConnection themselves afterwards.
     */
    private void releaseCon() {
        if (ActiveConnection != null) {
            ActiveConnection.addRef(-1);
            if (!ActiveConnection.hasRef()) {
                ActiveConnection.destroy();
            }
        }
    }

    /**
     * The connection is opened before delegating, so if Open throws, the current connection and
     * its reference count stay unchanged.
     */
    public void setActiveConnection(String connectionString) throws ADOException {
        CONNECTION con = new CONNECTION();
        con.Open(connectionString);
        setActiveConnection(con);
    }

    public boolean getPrepared() throws ADOException {
        return command.getPrepared();
    }

    public void setPrepared(boolean prepared) throws ADOException {
        command.setPrepared(prepared);
    }

    public long getState() throws ADOException {
        return command.getState();
    }

    public void setState(long state) throws ADOException {
        // read only
        throw new ADOException(3218, "ADODB.COMMAND");
    }

    public void Cancel() throws ADOException {
        command.Cancel();
    }

    /**
     * invokeM reads this right after Execute to write the affected-record count back into the
     * caller's argument.
     */
    public int getCountRecordsAffected() {
        return command.getCountRecordsAffected();
    }

    //*********************************
    // Override from runtime structure
    //*********************************
    //method
    public HalcType invokeMeth(String mName, HalcType pa) throws HalcExcep {
        // Both invokeMeth overloads return null; name-based method dispatch is handled by invokeM.
        return null;
    }

    public HalcType invokeMeth(String mName, HalcType pa[]) throws HalcExcep {
        return null;
    }

    //property
    int refCount = 0;

    /**
     * Positions in this array are the case numbers in setProp and getProp, so inserting a name
     * shifts every later case. Entries 8 to 10 are methods; getProp invokes them with default
     * arguments, and setProp ignores them.
     */
    String sprop[] = {"ActiveConnection", "CommandText", "CommandTimeout",
        "CommandType", "Prepared", "State", "Parameters", "Properties", "Cancel", "CreateParameter", "Execute", "Name"};
    /**
     * Positions match the case numbers in invokeM. The array form handles only CreateParameter and
     * Execute, and the single-argument form handles all five.
     */
    String smethod[] = {"Cancel", "CreateParameter",
        "Execute", "Properties", "Parameters"};

    /**
     * Reports a narrower list than sprop: Parameters and Properties are still reachable through
     * getProp but are not advertised here.
     */
    public String[] getPropNames() {
        return new String[]{"ActiveConnection", "CommandText", "CommandTimeout", "CommandType", "Prepared", "State", "Name"};
    }

    public String[] getMethodNames() {
        return new String[]{"Cancel", "CreateParameter", "Execute"};
    }

    public Object getObject() {
        return this;
    }

    /**
     * The name lookup is case-insensitive. The value's type code decides how each property
     * converts it.
     */
    public void setProp(String prop, HalcType value) throws HalcExcep {
        int index = -1;
        byte vtype = 0;
        int proplen = sprop.length;
        try {
            // An unknown name walks index past the end of sprop. The resulting
            // ArrayIndexOutOfBoundsException, or a NullPointerException for a null name, is caught
            // and rethrown as error -2146827850.
            while (!prop.equalsIgnoreCase(sprop[++index])) {
                ;
            }
        } catch (Exception e) {
            throwExcep(new ADOException(-2146827850, "ADODB." + "Command" + "." + prop));
        }
        try {
            // With a null value vtype stays 0, so the type-specific branches below treat null as
            // an unmatched type.
            if (value != null) {
                vtype = PublicOpt.getTrueType(value);
            }
            switch (index) {
                case 0: //ActiveConnection
                    // Type code 9 opens a new connection from the value's string, type code 32
                    // uses the wrapped CONNECTION, type code 10 detaches the connection, and any
                    // other code raises 3001.
                    if (vtype == 9) {
                        setActiveConnection(PublicOpt.toString(value));
                    } else if (vtype == 32) {
                        setActiveConnection((CONNECTION) value.obj);
                    } else if (vtype == 10) {
                        setCon();              // for close connection
                    } else {
                        throw new ADOException(3001, "ADODB." + "COMMAND" + ".AcitveConnection");
                    }
                    return;
                case 1: //CommandText
                    // Type codes 11 and 10 are rejected with -2147352571; every other value is
                    // converted to a string.
                    if (vtype == 11 || vtype == 10) {
                        throw new ADOException(-2147352571, "ADODB." + "COMMAND" + ".CommandText");
                    } else {
                        setCommandText(PublicOpt.toString(value));
                    }
                    return;
                case 2: //CommandTimeout
                    setCommandTimeout(PublicOpt.toLong(value));
                    return;
                case 3: //CommandType
                    setCommandType(PublicOpt.toInt(value));
                    return;
                case 4: //Prepared
                    // Any value whose integer conversion is nonzero sets Prepared to true, so -1
                    // and 1 both mean true.
                    if (PublicOpt.toInt(value) == 0) {
                        setPrepared(false);
                    } else {
                        setPrepared(true);
                    }
                    return;
                // State, Parameters and Properties go to setters that always throw, so assigning
                // any of them raises an error.
                case 5: //State
                    setState(PublicOpt.toLong(value));
                    return;
                case 6: //Parameters
                    setParameters((PARAMETERS) value.obj);
                    return;
                case 7: //Properties
                    setProperties((PROPERTIES) value.obj);
                    return;
                case 11: //Name
                    if (vtype == 11 || vtype == 10) {
                        throw new ADOException(-2147352571, "ADODB." + "COMMAND" + ".Name");
                    } else {
                        setName(PublicOpt.toString(value));
                    }
                    return;
                // Indices 8 to 10 (Cancel, CreateParameter, Execute) reach this branch, so
                // assigning to them does nothing.
                default:
                    return;
            }
        } catch (ADOException e) {
            throwExcep(e);
        }
    }

    /**
     * Only Parameters with exactly two values is handled: a first value of type code 9 selects the
     * parameter by name, and any other code selects it by integer index. Every other combination
     * returns silently.
     */
    public void setProp(String prop, HalcType[] values) throws HalcExcep {
        if (prop.equalsIgnoreCase("Parameters") && values.length == 2) {
            try {
                if (PublicOpt.getTrueType(values[0]) == 9) {
                    Parameters(PublicOpt.toString(values[0]), PublicOpt.toString(values[1]));
                } else {
                    Parameters(PublicOpt.toInt(values[0]), PublicOpt.toString(values[1]));
                }
            } catch (ADOException e) {
                throwExcep(e);
            }
        } else {
            return;
        }
    }

    /**
     * Uses the same case-insensitive lookup and error as setProp, so the case numbers here line up
     * with sprop.
     */
    public HalcType getProp(String prop) throws HalcExcep {
        int index = -1;
        try {
            while (!prop.equalsIgnoreCase(sprop[++index])) {
                ;
            }
        } catch (Exception e) {
            throwExcep(new ADOException(-2146827850, "ADODB." + "Command" + "." + prop));
        }
        try {
            switch (index) {
                case 0: //ActiveConnection
                    return DataOpt.newHalcType(getActiveConnection());
                case 1: //CommandText
                    return DataOpt.newHalcType(getCommandText());
                case 2: //CommandTimeout
                    return DataOpt.newHalcType(getCommandTimeout());
                case 3: //CommandType
                    return DataOpt.newHalcType(getCommandType());
                case 4: //Prepared
                    if (getPrepared()) {
                        return DataOpt.newHalcType(true);
                    } else {
                        return DataOpt.newHalcType(false);
                    }
                case 5: //State
                    return DataOpt.newHalcType(getState());
                case 6: //Parameters
                    return DataOpt.newHalcType(getParameters());
                case 7: //Properties
                    return DataOpt.newHalcType(getProperties());
                // Reading Cancel runs it and yields null; reading CreateParameter or Execute runs
                // the no-argument overload.
                case 8: //Cancel
                    Cancel();
                    return null;
                case 9: //CreateParameter
                    return DataOpt.newHalcType(CreateParameter());
                case 10: //Execute
                    return DataOpt.newHalcType(Execute());
                case 11: //Name
                    return DataOpt.newHalcType(getName());
                default:
                    return null;
            }
        } catch (ADOException e) {
            throwExcep(e);
            // throwExcep always throws; this return only satisfies Java's rule that the method
            // must return a value.
            return null;
        }
    }

    /**
     * The one-argument form of method calls, looked up case-insensitively in smethod with the same
     * unknown-name error as setProp.
     */
    public HalcType invokeM(String method, HalcType arg) throws HalcExcep {
        int index = -1;
        try {
            while (!method.equalsIgnoreCase(smethod[++index])) {
                ;
            }
        } catch (Exception e) {
            throwExcep(new ADOException(-2146827850, "ADODB." + "Command" + "." + method));
        }
        try {
            byte vtype = 0;
            if (arg != null) {
                vtype = PublicOpt.getTrueType(arg);
            }
            switch (index) {
                case 0: //Cancel
                    Cancel();
                    return null;
                case 1: //CreateParameter
                    // A null argument uses the no-argument factory; otherwise the argument's
                    // string becomes the parameter name.
                    if (arg == null) {
                        return DataOpt.newHalcType(CreateParameter());
                    } else {
                        return DataOpt.newHalcType(CreateParameter(PublicOpt.toString(arg)));
                    }
                case 2: //Execute
                    if (arg == null) {
                        return DataOpt.newHalcType(Execute());
                    } else {
                        // Type codes 11 and 10 are rejected. Otherwise the argument is read as the
                        // options first and then overwritten below, so it serves as both input and
                        // output.
                        if (vtype == 11 || vtype == 10) {
                            throw new ADOException(-2147352571, "ADODB." + "COMMAND" + ".Execute");
                        } else {
                            HalcType re = DataOpt.newHalcType(Execute(PublicOpt.toLong(arg)));
                            // the argument receives the number of affected records
                            arg.l = getCountRecordsAffected();
                            arg.type = 4;
                            return re;
                        }
                    }
                case 3: //Properties
                    // Type code 9 looks the item up by name; any other code converts the argument
                    // to an integer index.
                    if (vtype == 9) {
                        return DataOpt.newHalcType(Properties(PublicOpt.toString(arg)));
                    } else {
                        return DataOpt.newHalcType(Properties(PublicOpt.toInt(arg)));
                    }
                case 4: //Parameters
                    if (vtype == 9) {
                        return DataOpt.newHalcType(Parameters(PublicOpt.toString(arg)));
                    } else {
                        return DataOpt.newHalcType(Parameters(PublicOpt.toInt(arg)));
                    }
                default:
                    return null;
            }
        } catch (ADOException e) {
            throwExcep(e);
            return null;
        }
    }

    /**
     * In this form only CreateParameter and Execute do work; the other method names return null.
     */
    public HalcType invokeM(String method, HalcType args[]) throws HalcExcep {
        int index = -1;
        try {
            while (!method.equalsIgnoreCase(smethod[++index])) {
                ;
            }
        } catch (Exception e) {
            throwExcep(new ADOException(-2146827850, "ADODB." + "Command" + "." + method));
        }
        try {
            switch (index) {
                case 1: //CreateParameter
                    // Defaults are name "", type 3, direction 1 and size 0, and any slot with type
                    // code 12 keeps its default. Example: ("id", code 12, 2) gives name "id", type
                    // 3, direction 2, size 0. args[0] and args[1] are read unconditionally, so at
                    // least two elements are required.
                    String ParName = "";
                    String Value = "";
                    int Type = 3;
                    int Direction = 1;
                    int Size = 0;
                    // CreateParameter(Name, Type, Direction, Size, Value)
                    if (args[0].type != 12) {
                        ParName = PublicOpt.toString(args[0]);
                    }
                    if (args[1].type != 12) {
                        Type = PublicOpt.toInt(args[1]);
                    }
                    if ((args.length >= 3) && (args[2].type != 12)) {
                        Direction = PublicOpt.toInt(args[2]);
                    }
                    if ((args.length >= 4) && (args[3].type != 12)) {
                        Size = PublicOpt.toInt(args[3]);
                    }
                    PARAMETER pa = null;
                    pa = CreateParameter(ParName, Type, Direction, Size);
                    if ((args.length >= 5) && (args[4].type != 12)) {
                        // The fifth argument is applied through setDeftProp after creation, so the
                        // factory call never sees it.
                        pa.setDeftProp(args[4]);
                    }
                    return DataOpt.newHalcType(pa);
                case 2: //Execute
                    // Options default to -1 when the first argument has type code 12. The second
                    // argument's raw type field is checked: codes 10 and 11 raise 3001 and code 0
                    // raises 3708.
                    long op = -1;
                    HalcType re;
                    if (args[0].type != 12) {
                        op = PublicOpt.toLong(args[0]);
                    }
                    if (args[1].type == 10 || args[1].type == 11) {
                        throw new ADOException(3001);
                    }
                    if (args[1].type == 0) {
                        throw new ADOException(3708);
                    }
                    // With two arguments the command's stored type is used. With three, the third
                    // supplies the command type, and a value of 128 changes the result's type to
                    // code 10. In both cases args[0] is overwritten with the affected count as
                    // type code 4. Any other length returns null without executing.
                    if (args.length == 2) {
                        re = DataOpt.newHalcType(Execute(op, args[1]));
                        args[0].l = getCountRecordsAffected();
                        args[0].type = 4;
                        return re;
                    }
                    if (args.length == 3) {
                        re = DataOpt.newHalcType(Execute(op, args[1], PublicOpt.toLong(args[2])));
                        if (PublicOpt.toLong(args[2]) == 128L) {
                            re.type = 10;
                        }
                        args[0].l = getCountRecordsAffected();
                        args[0].type = 4;
                        return re;
                    }
                    return null;
                default:
                    return null;
            }
        } catch (ADOException e) {
            throwExcep(e);
            return null;
        }
    }

    /**
     * No default property exists: both reading and writing it raise error 438, and hasDefProp
     * reports false.
     */
    public HalcType getDeftProp() throws HalcExcep {
        throwExcep(new ADOException(438, null));
        return null;
    }

    public void setDeftProp(HalcType value) throws HalcExcep {
        throwExcep(new ADOException(438, null));
    }

    public boolean hasDefProp() {
        return false;
    }

    /**
     * Callers adjust the count by signed amounts; releaseCon and destroy use -1 on connections the
     * same way.
     */
    public void addRef(int count) {
        refCount += count;
        return;
    }

    public boolean hasRef() {
        if (refCount == 0) {
            return false;
        }
        return true;
    }

    /**
     * Releases the connection the same way releaseCon does but leaves the field set. It then
     * destroys the wrapped command and drops the recordset list without destroying the recordsets.
     */
    public void destroy() {
        // release the reference to the connection
        if (ActiveConnection != null) {
            ActiveConnection.addRef(-1);
            if (!ActiveConnection.hasRef()) {
                ActiveConnection.destroy();
            }
        }
        command.destroy();
        recCon.removeAllElements();
        recCon = null;
    }

    /**
     * An index with type code 9 selects the parameter by name, and any other code selects it by
     * integer position. The value is stored as a string, and a lookup returning null is skipped
     * without an error.
     */
    public void setItem(HalcType index, HalcType value) throws HalcExcep {
        try {
            Parameters = getParameters();
            if (Parameters == null) {
                throw new ADOException(3265, "ADODB." + "COMMAND" + ".Parameters");
            }
            byte type = PublicOpt.getTrueType(index);
            if (type == 9) {
                PARAMETER item = Parameters.Item(PublicOpt.toString(index));
                if (item != null) {
                    item.setValue(PublicOpt.toString(value));
                }
            } else {
                PARAMETER item = Parameters.Item(PublicOpt.toInt(index));
                if (item != null) {
                    item.setValue(PublicOpt.toString(value));
                }
            }
        } catch (ADOException e) {
            throwExcep(e);
        }
    }

    /**
     * Multi-index access is a no-op for writes and returns null for reads.
     */
    public void setItem(HalcType index[], HalcType value) throws HalcExcep {
    }

    public HalcType getItem(HalcType am[]) throws HalcExcep {
        return null;
    }

    public HalcType getItem(HalcType am) throws HalcExcep {
        try {
            byte typen = PublicOpt.getTrueType(am);
            Parameters = getParameters();
            if (Parameters == null) {
                throw new ADOException(3265, "ADODB." + "COMMAND" + ".getItem");
            }
            if (typen == 9) {
                return DataOpt.newHalcType(Parameters.Item(PublicOpt.toString(am)));
            } else {
                return DataOpt.newHalcType(Parameters.Item(PublicOpt.toInt(am)));

            }
        } catch (ADOException e) {
            throwExcep(e);
            return null;
        }
    }

    /**
     * Builds a one-dimensional HalcArray of the parameters in positional order from 0, with an
     * upper bound of count minus one: three parameters give bound [2]. With no parameters it
     * returns null rather than an empty array.
     */
    public HalcArray newEnum() throws HalcExcep {
        try {
            Parameters = getParameters();
            if (Parameters == null) {
                throw new ADOException(3265, "ADODB." + "RECORDSET" + ".Item");
            }
            int maxNumber = (int) Parameters.getCount();
            if (maxNumber < 1) {
                return null;
            } else {
                HalcType[] value = new HalcType[maxNumber];
                for (int ai = 0; ai < maxNumber; ai++) {
                    value[ai] = DataOpt.newHalcType(Parameters.Item(ai));
                }
                int[] bound = new int[1];
                bound[0] = maxNumber - 1;
                return new HalcArray(1, value, bound);
            }
        } catch (ADOException e) {
            throwExcep(e);
            return null;
        }
    }

    /**
     * Pooling hooks do nothing, and CanBePooled reports false.
     */
    public void Activate() {        
    }

    public boolean CanBePooled() {        
        return false;
    }

    public void DeActivate() {        
    }

    //************************************************
    // interface to debug and deal with error
    //************************************************
    private void print(String s) {
         
    }

    /**
     * Copies the error code, source and message into a HalcExcep and always throws it.
     */
    private void throwExcep(ADOException ex) throws HalcExcep {
        HalcExcep th = new HalcExcep(ex.getErrorCode(),
                ex.getSource(), null);
        th.setMessage(ex.getMessage());
        throw th;
    }

    /**
     * Maps a runtime value's type code to a data type, value and size, then appends one input
     * parameter (direction 1) to the HCommand. Defaults are type 129 with size 0. Type code 9 also
     * sets the size to the string length, so "abc" gives type 129, size 3. Type code 12 appends
     * nothing, and unlisted codes raise 3708.
     */
    private void appendParameters(HalcType p) throws ADOException, HalcExcep {
        int Type = 129;
        Object Value = "";
        int Size = 0;
        if (p != null) {
            byte vtype = PublicOpt.getTrueType(p);
            switch (vtype) {
                case 1:
                    Type = 11;
                    Value = PublicOpt.toString(p);
                    break;
                case 2:
                    Type = 17;
                    // Type codes 2, 3, 4, 5 and 7 all pass through toInt, and only the declared
                    // type differs among them.
                    Value = new Integer(PublicOpt.toInt(p));
                    break;
                case 3:
                    Type = 2;
                    Value = new Integer(PublicOpt.toInt(p));
                    break;
                case 4:
                    Type = 3;
                    Value = new Integer(PublicOpt.toInt(p));
                    break;
                case 5:
                    Type = 4;
                    Value = new Integer(PublicOpt.toInt(p));
                    break;
                case 7:
                    Type = 5;
                    Value = new Integer(PublicOpt.toInt(p));
                    break;
                case 8:
                    Type = 133;
                    Value = PublicOpt.toString(p);
                    break;
                case 9:
                    Type = 129;
                    Value = PublicOpt.toString(p);
                    Size = Value.toString().length();
                    break;
                case 13: {
                    // Each array element becomes its own parameter, in order, through recursion.
                    // An element that is itself an array raises 3708, so only one level is
                    // accepted.
                    for (int ai = 0; ai < PublicOpt.getMaxNumber(p); ai++) {
                        // nested arrays are not allowed
                        if (PublicOpt.getTrueType(PublicOpt.getArrayElement(ai, p)) == 13) {
                            throw new ADOException(3708);
                        }
                        appendParameters(PublicOpt.getArrayElement(ai, p));
                    }
                    return;
                }
                case 32: {
                    Object cObj = p.obj;
                    if (cObj instanceof PARAMETER) {
                        // Copies the type and value from the wrapped HParameter, so that parameter
                        // must be the HParameter implementation.
                        HParameter Temp = (HParameter) ((PARAMETER) cObj).parameter;
                        Value = Temp.Value;
                        Type = Temp.Type;
                        // character types are passed as a string sized by the value
                        if (Type == 129 || Type == 200
                                || Type == 202 || Type == 130
                                || Type == 8) {
                            Type = 129;
                            // For example, a value of "hello" gives type 129 and size 5.
                            Size = Value.toString().length();
                        }
                        break;
                    } else {
                        throw new ADOException(3708);
                    }
                }
                case 12: // argument omitted: no parameter
                    return;
                default: {
                    throw new ADOException(3708);
                }
            }
        } else {
            // A null argument still appends a parameter: type 129, size -1 and an empty value.
            Type = 129;
            Size = -1;
            Value = "";
        }
        //build parameter and append it
        HParameter pa = new HParameter();
        pa.setType(Type);
        pa.setSize(Size);
        pa.setValue(Value);
        pa.setDirection(1);
        ((HCommand) command).Parameters.Append(pa);
    }

    /**
     * While the HCommand has no parameters, the argument is appended as parameters and null is
     * returned. Once any parameter exists, later calls take the value-array path below. Note that
     * a type code 12 argument appends nothing, so the collection can stay empty.
     */
    private Object convertHaltype(HalcType p, boolean whetherUpdate) throws ADOException, HalcExcep {
        if (((HCommand) command).Parameters.getCount() == 0) {
            appendParameters(p);
            return null;
        }
        // With parameters already present, a null argument passes no values.
        if (p == null) {
            return null;
        }
        byte vtype = PublicOpt.getTrueType(p);
        Object[] re = null;
        // The update branch accepts only type code 9, the integer codes and arrays of those;
        // anything else raises 3265, through throwExcep at the top level.
        if (whetherUpdate) {
            switch (vtype) {
                case 9: {
                    re = new Object[1];
                    re[0] = PublicOpt.toString(p);
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5:
                case 7: {
                    re = new Object[1];
                    re[0] = new Integer(PublicOpt.toInt(p));
                    break;
                }
                case 13: {
                    int maxNumber = PublicOpt.getMaxNumber(p);
                    re = new Object[maxNumber];
                    for (int ai = 0; ai < maxNumber; ai++) {
                        byte mvtype = PublicOpt.getTrueType(PublicOpt.getArrayElement(ai, p));
                        switch (mvtype) {
                            case 9: {
                                re[ai] = PublicOpt.toString(PublicOpt.getArrayElement(ai, p));
                                break;
                            }
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 7: {
                                re[ai] = new Integer(PublicOpt.toInt(PublicOpt.getArrayElement(ai, p)));
                                break;
                            }
                            default: {
                                throw new ADOException(3265, "ADODB.RecordSet.Update");
                            }
                        }
                    }
                    break;
                }
                default: {
                    throwExcep(new ADOException(3265, "ADODB.RecordSet.Update"));
                }
            }
        } else {
            // Type codes 11 and 0 become a single null value, code 14 a byte array, and code 12 no
            // values at all. Every other scalar is converted to a string.
            switch (vtype) {
                case 11:
                case 0: {
                    re = new Object[1];
                    re[0] = null;
                    break;
                }
                case 14: {
                    re = new Object[1];
                    re[0] = PublicOpt.toByteArray(p);
                    break;
                }
                case 12: {
                    return null;
                }
                // Arrays convert element by element: codes 11, 0 and 12 become null, code 14
                // becomes bytes, a nested array raises 3265, and the rest become strings. A
                // three-element array whose middle element has code 12 gives {string, null,
                // string}.
                case 13: {
                    int maxNumber = PublicOpt.getMaxNumber(p);
                    re = new Object[maxNumber];
                    for (int ai = 0; ai < maxNumber; ai++) {
                        byte mvtype = PublicOpt.getTrueType(PublicOpt.getArrayElement(ai, p));
                        switch (mvtype) {
                            case 11:
                            case 0:
                            case 12: {
                                re[ai] = null;
                                break;
                            }
                            case 14: {
                                re[ai] = PublicOpt.toByteArray(PublicOpt.getArrayElement(ai, p));
                                break;
                            }
                            case 13: {
                                throw new ADOException(3265, "ADODB.RecordSet.Update");
                            }
                            default: {
                                re[ai] = PublicOpt.toString(PublicOpt.getArrayElement(ai, p));
                                break;
                            }
                        }
                    }
                    break;
                }
                default: {
                    re = new Object[1];
                    re[0] = PublicOpt.toString(p);
                }
            }
        }
        return re;
    }
}
