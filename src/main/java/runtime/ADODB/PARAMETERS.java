/*
 * Wraps an ADOParameters collection for the HALCBasic runtime. Lookups return new PARAMETER
 * wrappers around each item, while Append unwraps a PARAMETER and passes its ADOParameter to the
 * collection. Script calls reach the typed methods through getProp, setProp, invokeM, getItem and
 * newEnum, which convert HalcType arguments with PublicOpt and choose name or index lookup by
 * whether the key is tagged 9. Every ADOException is rethrown as a HalcExcep with code, source and
 * message kept.
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOParameters;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * <p>Title: PARAMETERS</p>
 *
 * <p>Description: ADO参数集合HALCBasic中对象包装</p>
 */
public class PARAMETERS implements HalcWrap, HalcCollection {
    /**
     * The wrapped collection; it is set only by the one-argument constructor, since the other
     * always throws.
     */
    ADOParameters parameters;

    public PARAMETERS() throws HalcExcep {
        ADOException ado = new ADOException(0xb1, "object." + "buildin.server");
        throwExcep(ado);
    }

    public PARAMETERS(ADOParameters params) {
        parameters = params;
    }

    public String getTypeName() {
        return "Parameters";
    }


    /**
     * Hands the wrapped ADOParameter to the collection rather than the PARAMETER wrapper.
     */
    public void Append(PARAMETER param) throws ADOException {
        parameters.Append(param.parameter);
    }

    public void Delete(String name) throws ADOException {
        parameters.Delete(name);
    }

    public void Delete(int name) throws ADOException {
        parameters.Delete(name);
    }

    public void Refresh() throws ADOException {
        parameters.Refresh();
    }

    public long getCount() throws ADOException {
        return parameters.getCount();
    }

    /**
     * Count is read-only and every call throws; setProp calls this only for values tagged 2 to 4
     * and ignores other assignments.
     */
    public void setCount(long count) throws ADOException {
        throw new ADOException(0xc92, "ADODB.PARAMETERS");
    }

    public PARAMETER Item(int index) throws ADOException {
        return new PARAMETER(parameters.Item(index));
    }

    public PARAMETER Item(String name) throws ADOException {
        return new PARAMETER(parameters.Item(name));
    }

    public HalcType invokeMeth(String methodName, HalcType argument) throws
            HalcExcep {
        return null;
    }

    public HalcType invokeMeth(String methodName, HalcType arguments[]) throws
            HalcExcep {
        return null;
    }

    public String[] getPropNames() {
        return new String[] {"Count"};
    }

    public String[] getMethodNames() {
        return new String[] {"Append", "Delete", "Item", "Refresh"};
    }

    /**
     * Assigning Count ends in setCount's exception; other names are ignored.
     */
    public void setProp(String name, HalcType value) throws HalcExcep {
        try {
            if (name.equalsIgnoreCase("count")) {
                setCount(PublicOpt.toInt(value));
            }
        } catch (ADOException ado) {
            throwExcep(ado);
        }
    }

    /**
     * Handles Item(key) = value with exactly two arguments; the key chooses name or index lookup,
     * and the value is stored through PARAMETER.setValue as its string form.
     */
    public void setProp(String nameValue, HalcType value[]) throws HalcExcep {
        if (nameValue.equalsIgnoreCase("Item")) {
            try {
                if (value.length == 2) {
                    // 9: string key
                    if (PublicOpt.getTrueType(value[0]) == 9) {
                        Item(PublicOpt.toString(value[0])).setValue(PublicOpt.
                                toString(value[1]));
                    } else {
                        Item(PublicOpt.toInt(value[0])).setValue(PublicOpt.
                                toString(value[1]));
                    }
                }
            } catch (ADOException ado) {
                throwExcep(ado);
            }
        }
    }

    /**
     * A Refresh read refreshes the collection and returns null, as do unknown names.
     */
    public HalcType getProp(String name) throws HalcExcep {
        try {
            if (name.equalsIgnoreCase("count")) {
                return DataOpt.newHalcType(getCount());
            } else if (name.equalsIgnoreCase("Refresh")) {
                Refresh();
            }
        } catch (ADOException ado) {
            throwExcep(ado);
        }
        return null;
    }

    /**
     * Array position is the invokeM case number: 0 append, 1 item, 2 delete, 3 Refresh.
     */
    private String[] mths = {"append", "item", "delete", "Refresh"};

    public HalcType invokeM(String methodName, HalcType arguments) throws
            HalcExcep {
        try {
            int i = -1;
            // The tag is read once before the name search and drives key selection for both Item
            // and Delete.
            byte arg1t = PublicOpt.getTrueType(arguments);
            do {
                if (mths[++i].equalsIgnoreCase(methodName)) {
                    switch (i) {
                    case 0:
                        // Append expects the argument's obj to hold a PARAMETER wrapper.
                        Append( (PARAMETER) arguments.obj);
                        //Append
                        return null;
                    case 1:
                        if (arg1t == 9) {
                            return DataOpt.newHalcType(Item(PublicOpt.
                                    toString(arguments))); //转换后返回
                        } else {
                            return DataOpt.newHalcType(Item(PublicOpt.toInt(
                                    arguments)));
                        }
                        //Item
                    case 2:
                        if (arg1t == 9) {
                            Delete(PublicOpt.toString(arguments));
                        } else {
                            Delete(PublicOpt.toInt(arguments));
                        }
                        //Delete
                        return null;
                    case 3:
                        Refresh();
                        //Refresh
                        return null;
                    }
                }
            } while (i < mths.length - 1);
        } catch (ADOException ado) {
            throwExcep(ado);
        }
        return null;

    }

    public HalcType invokeM(String methodName, HalcType arguments[]) {
        return null;
    }

    public HalcType getDeftProp() {
        return null;
    }

    public void setDeftProp(HalcType val) {
    }

    public boolean hasDefProp() {
        return false;
    }

    /**
     * refCount is declared further down; hasRef reports whether the accumulated count is nonzero.
     */
    public void addRef(int count) {
        refCount += count;
    }

    public boolean hasRef() {
        if (refCount == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Releasing the wrapper releases the wrapped collection too.
     */
    public void destroy() {
        parameters.destroy();
    }

    public Object getObject() {
        return this;
    }

    /**
     * Both setItem overloads do nothing; assignment by key is handled by setProp("Item", ...).
     */
    public void setItem(HalcType name, HalcType value) throws HalcExcep {
    }

    public void setItem(HalcType arguments[], HalcType value) throws HalcExcep {
    }

    public HalcType getItem(HalcType arguments[]) throws HalcExcep {
        return null;
    }

    /**
     * A key tagged 9 selects by name and anything else by index; a new PARAMETER wrapper is
     * returned each time.
     */
    public HalcType getItem(HalcType arguments) throws HalcExcep {
        try {
            if (PublicOpt.getTrueType(arguments) == 9) {
                return DataOpt.newHalcType(Item(PublicOpt.toString(arguments)));
            } else {
                return DataOpt.newHalcType(Item(PublicOpt.toInt(arguments)));
            }
        } catch (ADOException ado) {
            throwExcep(ado);
        }
        return null;
    }

    /**
     * The long count is narrowed to int; with 2 parameters the array holds indexes 0 and 1 and
     * bound is {1}, and an empty collection returns null.
     */
    public HalcArray newEnum() throws HalcExcep {
        try {
            int cnt = (int) getCount();
            if (cnt < 1) {
                return null;
            }
            HalcType[] values = new HalcType[cnt];
            for (int i = 0; i < cnt; i++) {
                values[i] = DataOpt.newHalcType(Item(i));
            }
            int[] bound = new int[1];
            bound[0] = cnt - 1;
            return new HalcArray(1, values, bound);
        } catch (ADOException ado) {
            throwExcep(ado);
        }
        return null;
    }

    private int refCount = 0;

    /**
     * Always throws, so the return null after each call site is not reached on that path.
     */
    private void throwExcep(ADOException ado) throws HalcExcep {
        HalcExcep excp = new HalcExcep(ado.getErrorCode(), ado.getSource(),
                                       null);
        excp.setMessage(ado.getMessage());
        throw excp;
    }
}
