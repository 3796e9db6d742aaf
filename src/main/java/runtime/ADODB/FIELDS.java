/*
 * Wraps an ADOFields collection for the HALCBasic runtime, offering Count plus Append, Delete,
 * Item and Refresh both as typed Java methods and through the name-driven entry points getProp,
 * setProp, invokeM, getItem, setItem and newEnum. Each entry point matches names
 * case-insensitively, converts HalcType arguments with PublicOpt, calls the typed method, and
 * wraps any result with DataOpt.newHalcType. Every ADOException raised underneath is rethrown by
 * throwExcep as a HalcExcep with the same code, source and message. Append and Delete also reach
 * into the owning RECORDSET: after changing the columns they replace rec.fields with a new wrapper
 * built from rec.recordset.getFields().
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOFields;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * <p>Title: FIELDS</p>
 *
 * <p>Description: ADO字段集合HALCBasic中对象包装</p>
 */
public class FIELDS implements HalcWrap, HalcCollection {
    /**
     * The wrapped ADO collection that every count, lookup and structural change is forwarded to.
     */
    private ADOFields fields = null;
    /**
     * Owning recordset; Append and Delete dereference it to rebuild its fields member, so it must
     * be non-null on those paths.
     */
    private RECORDSET rec = null;

    /**
     * This constructor always ends in a HalcExcep from throwExcep, so no FIELDS object is ever
     * produced without an ADOFields and a RECORDSET.
     */
    public FIELDS() throws HalcExcep {
        ADOException ado = new ADOException(0xb1, "object." + "buildin.server");
        throwExcep(ado);
    }

    public FIELDS(ADOFields fields, RECORDSET rec) {
        this.fields = fields;
        this.rec = rec;
    }

    public String getTypeName() {
        return "Fields";
    }

    public int getCount() throws ADOException {
        return fields.getCount();
    }

    /**
     * Count is read-only: every call throws, and setProp("Count") routes script assignments here
     * so they surface as a HalcExcep.
     */
    public void setCount(int count) throws ADOException {
        throw new ADOException(0xc93, "ADODB.FIELDS");
    }

    /**
     * Each call builds a new FIELD wrapper around the item the collection returns; nothing is
     * cached, so two lookups of the same index give distinct wrapper objects.
     */
    public FIELD Item(int index) throws ADOException {
        return new FIELD(fields.Item(index));
    }

    public FIELD Item(String name) throws ADOException {
        return new FIELD(fields.Item(name));
    }

    public void Refresh() throws ADOException {
        fields.Refresh();
    }

    /**
     * A type of 0 is rejected before anything is appended; otherwise this delegates with
     * attributes 0, and since the four-argument overload already rebuilds rec.fields, the rebuild
     * on the next lines runs a second time.
     */
    public void Append(String name, int type, int definedSize) throws ADOException {
        if (type == 0) {
            throw new ADOException(-2146825287);
        } else {
            Append(name, type, definedSize, 0);
            rec.fields = new FIELDS(rec.recordset.getFields(), rec);
        }
    }

    public void Append(String name, int type, int definedSize, int attributes)
            throws ADOException {
        // The rebuild after the append gives rec.fields a wrapper over whatever collection the
        // recordset now returns.
        fields.Append(name, type, definedSize, attributes);
        rec.fields = new FIELDS(rec.recordset.getFields(), rec);
    }

    public void Delete(String name) throws ADOException {
        fields.Delete(name);
        rec.fields = new FIELDS(rec.recordset.getFields(), rec);
    }

    public void Delete(int name) throws ADOException {
        fields.Delete(name);
        rec.fields = new FIELDS(rec.recordset.getFields(), rec);
    }


    /**
     * Both invokeMeth overloads return null; method dispatch in this class is done by the invokeM
     * overloads.
     */
    public HalcType invokeMeth(String methodName, HalcType argument) throws
            HalcExcep {
        return null;
    }

    public HalcType invokeMeth(String methodName, HalcType arguments[]) throws HalcExcep {
        return null;
    }

    /**
     * Array position is the case number in both invokeM switches: 0 Append, 1 Delete, 2 Item, 3
     * Refresh; reordering it changes which method runs.
     */
    String[] methodNames = {"Append", "Delete", "Item", "Refresh"};

    public String[] getPropNames() {
        return new String[] {"Count"};
    }

    public String[] getMethodNames() {
        // A fresh local array is returned, so a caller that modifies it leaves the dispatch table
        // above untouched.
        return new String[] {"Append", "Delete", "Item", "Refresh"};
    }

    public Object getObject() {
        return this;
    }

    /**
     * Only Count is recognised and other names are ignored; because setCount always throws,
     * assigning Count always ends in a HalcExcep.
     */
    public void setProp(String name, HalcType value) throws HalcExcep {
        if (name.equalsIgnoreCase("Count")) {
            try {
                setCount(PublicOpt.toInt(value));
            } catch (ADOException ado) {
                throwExcep(ado);
            }
        }
    }

    /**
     * Handles Item(key) = value with exactly two arguments: a key tagged 9 selects by name, any
     * other key is converted to an int index, and the value is always stored as its string form;
     * other names or lengths do nothing.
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
                        Item(PublicOpt.toInt(value[0])).setValue(PublicOpt.toString(value[1]));
                    }
                }
            } catch (ADOException ado) {
                throwExcep(ado);
            }
        }
    }

    /**
     * Refresh is also reachable as a property read: it refreshes and returns null, as do unknown
     * names.
     */
    public HalcType getProp(String name) throws HalcExcep {
        try {
            if (name.equalsIgnoreCase("Count")) {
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
     * Single-argument dispatch; arg1t stays 0 when arguments is null, so a null argument takes the
     * numeric index branches.
     */
    public HalcType invokeM(String methodName, HalcType arguments) throws HalcExcep {
        try {
            int methodIndex = -1;
            byte arg1t = 0;
            if (arguments != null) {
                arg1t = PublicOpt.getTrueType(arguments);
            }

            for (int i = 0; i < methodNames.length; i++) {
                if (methodName.equalsIgnoreCase(methodNames[i])) {
                    methodIndex = i;
                    break;
                }
            }

            // Append (0) always throws because it needs a name and a type; Delete (1) breaks out
            // to the code after the switch; Item and Refresh return directly; an unknown name
            // leaves methodIndex at -1 and returns null.
            switch (methodIndex) {
            case 0:
                throwException();
                //Append
                break;
            case 1:
                break;
            case 2:
                // For example Item("ID") arrives tagged 9 and looks up by name, while Item(2) is
                // converted with toInt and looks up by position.
                if (arg1t == 9) {
                    return DataOpt.newHalcType(Item(PublicOpt.toString(arguments))); //转换后返回
                } else {
                    return DataOpt.newHalcType(Item(PublicOpt.toInt(arguments))); //转换后返回
                }
                //Item
            case 3:
                Refresh();
                //Refresh
                return null;
            default:
                return null;
            }

            // Reached only from case 1: a string-tagged argument deletes by name, anything else by
            // position.
            if (arg1t == 9) {
                Delete(PublicOpt.toString(arguments));
            } else {
                Delete(PublicOpt.toInt(arguments));
            }
            //Delete
            return null;
        } catch (ADOException ado) {
            throwExcep(ado);
        }
        return null;
    }

    /**
     * Multi-argument dispatch acts only for Append (0) and Item (2); Delete, Refresh and unknown
     * names fall through to null.
     */
    public HalcType invokeM(String methodName, HalcType arguments[]) throws HalcExcep {
        try {
            int methodIndex = -1;

            for (int i = 0; i < methodNames.length; i++) {
                if (methodName.equalsIgnoreCase(methodNames[i])) {
                    methodIndex = i;
                    break;
                }
            }

            switch (methodIndex) {
            case 0:
                // A single argument means the type is missing, so this throws before arguments[1]
                // is read.
                if (arguments.length == 1) {
                    throwException();
                }
                String name = "";
                int type = 0;
                int definedSize = 0;
                int attr = 0;
                byte arg1t = PublicOpt.getTrueType(arguments[0]);
                byte arg2t = PublicOpt.getTrueType(arguments[1]);
                // 12: argument omitted
                if (arg1t == 12) {
                    // Name and type are both required; passing either as omitted throws instead of
                    // defaulting.
                    throwException();
                } else {
                    name = PublicOpt.toString(arguments[0]);
                }
                if (arg2t == 12) {
                    throwException();
                } else {
                    type = PublicOpt.toInt(arguments[1]);
                }
                // Worked example: Append("Qty", 3) keeps definedSize 0 and attr 0, Append("Qty",
                // 3, <omitted>) uses definedSize 4, and an omitted fourth argument throws while
                // simply leaving it off is accepted; this path calls the four-argument Append
                // directly, so the type-0 check of the three-argument overload does not run.
                if (arguments.length >= 3) {
                    if (PublicOpt.getTrueType(arguments[2]) == 12) {
                        definedSize = 4;
                    } else {
                        definedSize = PublicOpt.toInt(arguments[2]);
                    }
                }
                if (arguments.length >= 4) {
                    if (PublicOpt.getTrueType(arguments[3]) == 12) {
                        throwException();
                    } else {
                        attr = PublicOpt.toInt(arguments[3]);
                    }
                }
                Append(name, type, definedSize, attr);
                //Append
                return null;
            case 2:
                // Item(key, value) assigns through setItem, which uses the same name-or-index rule
                // as setProp.
                setItem(arguments[0], arguments[1]);
                //Item
                return null;
            }

            return null;
        } catch (ADOException ado) {
            throwExcep(ado);
        }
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
     * References are not counted here: addRef ignores its argument and hasRef always reports true,
     * whereas PARAMETER and PARAMETERS keep a refCount.
     */
    public void addRef(int count) {
    }

    public boolean hasRef() {
        return true;
    }

    public void destroy() {
        //无需回收
    }

    /**
     * A key tagged 9 selects by name and anything else by index; the value is always stored as its
     * string form.
     */
    public void setItem(HalcType arg, HalcType value) throws HalcExcep {
        try {
            if (PublicOpt.getTrueType(arg) == 9) {
                Item(PublicOpt.toString(arg)).setValue(PublicOpt.
                                                       toString(value));
            } else {
                Item(PublicOpt.toInt(arg)).setValue(PublicOpt.toString(value));
            }
        } catch (ADOException ado) {
            throwExcep(ado);
        }
    }

    public void setItem(HalcType[] arguments, HalcType value) throws HalcExcep {
    }

    public HalcType getItem(HalcType arguments[]) throws HalcExcep {
        return null;
    }

    /**
     * Same key rule as setItem; the FIELD found is wrapped with DataOpt.newHalcType.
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
     * Builds a one-dimensional HalcArray of new FIELD wrappers in index order; an empty collection
     * returns null rather than an empty array. For 3 fields, values holds indexes 0..2 and bound
     * is {2}, so the bound is the last index, not the count.
     */
    public HalcArray newEnum() throws HalcExcep {
        try {
            int cnt = fields.getCount();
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

    /**
     * Shared error for a missing required argument; it is thrown as an ADOException so the calling
     * invokeM's catch converts it like any other ADO failure.
     */
    private void throwException() throws ADOException {
        ADOException ado = new ADOException( -2147217887, "ADODB.Fields");
        ado.setMessage("Argument not optional.");
        throw ado;
    }

    /**
     * Always throws, carrying over error code, source and message, so the return null that follows
     * each call site is not reached on that path.
     */
    private void throwExcep(ADOException ado) throws HalcExcep {
        HalcExcep excp = new HalcExcep(ado.getErrorCode(), ado.getSource(),
                                       null);
        excp.setMessage(ado.getMessage());
        throw excp;
    }
}
