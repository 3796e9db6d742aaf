/*
 * Wraps a single ADOParameter for the HALCBasic runtime: typed getters and setters forward to the
 * wrapped object, and getProp, setProp and invokeM map case-insensitive names to them through the
 * private props and mths tables, where array position is the switch case. The Value property
 * converts between HalcType tags and the stored Object in three steps: setDeftProp picks a Java
 * value by comparing the script value's tag with the tag FIELD.gettype derives from the
 * parameter's ADO type, setValue checks numeric text before storing, and gethalValue turns the
 * stored value back into a tagged HalcType. ADOExceptions are rethrown as HalcExcep with code,
 * source and message kept.
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOParameter;

import HADO.HParameter;

import java.util.Calendar;
import java.util.Date;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * <p>Title: PARAMETER</p>
 *
 * <p>Description: ADO参数HALCBasic中对象包装</p>
 */
public class PARAMETER implements HalcWrap {
    /**
     * PARAMETERS.Append passes this field itself to the collection, handing over the wrapped
     * object rather than the wrapper.
     */
    ADOParameter parameter;

    /**
     * Unlike the collection wrappers, which refuse a no-argument constructor, a standalone
     * parameter starts from a new HParameter.
     */
    public PARAMETER() {
        parameter = new HParameter();
    }

    public PARAMETER(ADOParameter parameter) {
        this.parameter = parameter;
    }

    public String getTypeName() {
        return "Parameter";
    }

    public long getAttributes() throws ADOException {
        return parameter.getAttributes();
    }

    public void setAttributes(long attr) throws ADOException {
        parameter.setAttributes(attr);
    }

    public void setDirection(int dirc) throws ADOException {
        parameter.setDirection(dirc);
    }

    public int getDirection() throws ADOException {
        return parameter.getDirection();
    }

    public void setName(String name) throws ADOException {
        parameter.setName(name);
    }

    public String getName() throws ADOException {
        return parameter.getName();
    }

    public void setNumericScale(int scale) throws ADOException {
        parameter.setNumericScale(scale);
    }

    public int getNumericScale() throws ADOException {
        return parameter.getNumericScale();
    }

    public void setPrecision(int prec) throws ADOException {
        parameter.setPrecision(prec);
    }

    public int getPrecision() throws ADOException {
        return parameter.getPrecision();
    }

    public void setSize(long size) throws ADOException {
        parameter.setSize(size);
    }

    public long getSize() throws ADOException {
        return parameter.getSize();
    }

    public void setType(int type) throws ADOException {
        parameter.setType(type);
    }

    public int getType() throws ADOException {
        return parameter.getType();
    }

    /**
     * The tag derived from the parameter's current type selects the check, so the type should be
     * set before the value; null and the empty string are stored without any check.
     */
    public void setValue(Object value) throws ADOException {
        byte t = FIELD.gettype(getType());
        if (value == null || value.equals(""))  {
            parameter.setValue(value);
            return ;
        }
        // numeric types are only parsed to reject values that do not fit
        try {
            switch (t) {
            // Tag 3 rounds first: "12.6" becomes "13"; a rounded value outside int range such as
            // "3000000000" makes parseInt throw, as does text Double.valueOf cannot read.
            case 3:
                value = (new Long(Math.round(Double.valueOf(value.toString())
                        .doubleValue()))).toString();
                Integer.parseInt(value.toString());
                break;
            case 4:
                // Tag 4 uses the same rounding, and parseLong of a Long's own text always
                // succeeds, so only unreadable text fails here.
                value = (new Long(Math.round(Double.valueOf(value.toString())
                        .doubleValue()))).toString();
                Long.parseLong(value.toString());
                break;
            case 5:
                // For tags 5 to 7 the parsed number is discarded and the original value is stored
                // unchanged; other tags are stored without a check.
                Float.valueOf(value.toString()).floatValue();
                break;
            case 6:
            case 7:
                Double.valueOf(value.toString()).doubleValue();
                break;
            }
        } catch (NumberFormatException nfe) {
            // Any parse failure is reported as an ADOException with code 13 and no source.
            throw new ADOException(13, null);
        }
        parameter.setValue(value);
    }

    public Object getValue() throws ADOException {
        return parameter.getValue();
    }

    /**
     * The Properties collection cannot be replaced; every call throws, including
     * setProp("properties").
     */
    public void setProperties(PROPERTIES properties) throws ADOException {
        throw new ADOException(5, null);
    }

    public PROPERTIES getProperties() throws ADOException {
        // A new PROPERTIES object is built on each call, so Properties(index) and Properties(name)
        // each construct a collection before selecting from it.
        return new PROPERTIES(this, true, null);
    }

    public void AppendChunk(String data) throws ADOException {
        parameter.AppendChunk(data);
    }

    public PROPERTY Properties(int index) throws ADOException {
        return getProperties().Item(index);
    }

    public PROPERTY Properties(String name) throws ADOException {
        return getProperties().Item(name);
    }

    public HalcType invokeMeth(String methodName, HalcType argument) throws
            HalcExcep {
        return null;
    }

    public HalcType invokeMeth(String methodName, HalcType arguments[]) throws
            HalcExcep {
        return null;
    }

    /**
     * Raised by addRef; hasRef reports whether it is nonzero, and only a negative count passed to
     * addRef lowers it.
     */
    int refCount = 0;

    public String[] getPropNames() {
        String[] propNames = {"Attributes", "Direction", "Name", "NumericScale",
                             "Precision", "Size", "Type", "Value"};
        return propNames;
    }

    public String[] getMethodNames() {
        return new String[] {"AppendChunk"};
    }

    public Object getObject() {
        return this;
    }

    /**
     * Lower-case names are compared case-insensitively and their positions are the switch cases;
     * "properties" sits in both tables, so it works as a property or as a method, although
     * getPropNames and getMethodNames do not list it.
     */
    private String[] mths = {"appendchunk", "properties"};
    private String[] props = {
                             "attributes", "direction", "name", "numericscale",
                             "precision", "size", "type", "value", "properties"
    };

    /**
     * Value (case 7) goes through setDeftProp so the script tag is converted to match the
     * parameter type; Size is converted with toInt and then widened to long.
     */
    public void setProp(String nameValue, HalcType value) throws HalcExcep {
        try {
            int i = -1;
            do {
                if (props[++i].equalsIgnoreCase(nameValue)) {
                    switch (i) {
                    case 0:
                        setAttributes(PublicOpt.toLong(value));
                        return;
                    case 1:
                        setDirection(PublicOpt.toInt(value));
                        return;
                    case 2:
                        setName(PublicOpt.toString(value));
                        return;
                    case 3:
                        setNumericScale(PublicOpt.toInt(value));
                        return;
                    case 4:
                        setPrecision(PublicOpt.toInt(value));
                        return;
                    case 5:
                        setSize(PublicOpt.toInt(value));
                        return;
                    case 6:
                        setType(PublicOpt.toInt(value));
                        return;
                    case 7:
                        setDeftProp(value);
                        return;
                    case 8:
                        setProperties((PROPERTIES) value.obj);
                        return;
                    }
                }
            } while (i < props.length - 1);
        } catch (ADOException ado) {
            throwExcep(ado);
        }
    }

    public void setProp(String nameValue, HalcType value[]) {
    }

    /**
     * Mirrors setProp; Value is read through gethalValue so the result carries a tag derived from
     * the parameter's type.
     */
    public HalcType getProp(String name) throws HalcExcep {
        try {
            int i = -1;
            do {
                if (props[++i].equalsIgnoreCase(name)) {
                    switch (i) {
                    case 0:
                        return DataOpt.newHalcType(getAttributes());
                    case 1:
                        return DataOpt.newHalcType(getDirection());
                    case 2:
                        return DataOpt.newHalcType(getName());
                    case 3:
                        return DataOpt.newHalcType(getNumericScale());
                    case 4:
                        return DataOpt.newHalcType(getPrecision());
                    case 5:
                        return DataOpt.newHalcType(getSize());
                    case 6:
                        return DataOpt.newHalcType(getType());
                    case 7:
                        return gethalValue();
                    case 8:
                        return DataOpt.newHalcType(getProperties());
                    }
                }
            } while (i < props.length - 1);
        } catch (ADOException ado) {
            throwExcep(ado);
        }
        return null;
    }

    /**
     * The argument's tag is read only after a name matches; AppendChunk receives the string form,
     * and Properties selects by name for tag 9 and by index otherwise.
     */
    public HalcType invokeM(String methodName, HalcType arguments) throws
            HalcExcep {
        try {
            int i = -1;
            do {
                if (mths[++i].equalsIgnoreCase(methodName)) {
                    byte argType = PublicOpt.getTrueType(arguments);
                    switch (i) {
                    case 0:
                        AppendChunk(PublicOpt.toString(arguments)
                                );
                        return null;
                    case 1:
                        // 9: string key
                        if (argType == 9) {
                            return DataOpt.newHalcType(Properties(PublicOpt.
                                    toString(arguments)));
                        } else {
                            return DataOpt.newHalcType(Properties(PublicOpt.
                                    toInt(arguments)));
                        }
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

    /**
     * Value is the default property, so reading the parameter object itself gives gethalValue's
     * result.
     */
    public HalcType getDeftProp() throws HalcExcep {
        try {
            return gethalValue();
        } catch (ADOException ado) {
            throwExcep(ado);
        }

        return null;
    }

    /**
     * A null val leaves the tag at 0, which stores null exactly like tag 11.
     */
    public void setDeftProp(HalcType val) throws HalcExcep {
        byte argType = 0;
        if (val != null) {
            argType = PublicOpt.getTrueType(val);
        }
        try {
            byte paramType = FIELD.gettype(getType());
            // isDate is true when the parameter holds dates (tag 8).
            boolean isDate = paramType == 8; //Date

            if (argType == 11 || argType == 0) {
                setValue(null);
            } else if (isDate &&
                       (argType == 1 || argType == 2 ||
                        argType == 3 || argType == 4 ||
                        argType == 5 || argType == 6 ||
                        argType == 7)) {
                setValue(new Double(PublicOpt.toDouble(val)));
            } else if (argType == 8 &&
                       (paramType == 1 || paramType == 2 ||
                        paramType == 3 || paramType == 4 ||
                        paramType == 5 || paramType == 6 ||
                        paramType == 7)) {
                setValue(new Double(PublicOpt.toDouble(val)));
            } else { //  本地是字符串的情况
                // Everything else is stored as a string, so for a tag-3 parameter the script
                // string "7.4" reaches setValue and is stored as "7".
                String tmpValue = PublicOpt.toString(val);
                // For a tag-1 parameter the words true and false in any case become "-1" and "0";
                // other text passes through unchanged.
                if (paramType == 1) {
                    if (tmpValue.equalsIgnoreCase("false")) {
                        tmpValue = "0";
                    } else if (tmpValue.equalsIgnoreCase("true")) {
                        tmpValue = "-1";
                    }
                }
                setValue(tmpValue);
            }
        } catch (ADOException ado) {
            throwExcep(ado);
        }
    }

    public boolean hasDefProp() {
        return true;
    }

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
     * Releasing the wrapper releases the wrapped parameter as well.
     */
    public void destroy() {
        parameter.destroy();
    }

    /**
     * A null value becomes tag 11; text that cannot be parsed as the number its tag expects also
     * becomes tag 11 instead of raising an error. Tag 9 stores the string in obj, tags 5 to 7
     * store a double in d, and tags 1, 3 and 4 store a parsed long in l.
     */
    private HalcType gethalValue() throws ADOException {
        Object value = getValue();
        HalcType ret = new HalcType();
        if (value == null) {
            ret.type = 11;
            return ret;
        }
        byte type = FIELD.gettype(getType());
        if (type == 9) {
            ret.obj = value.toString();
        } else if (type == 6 || type == 5 ||
                   type == 7) {
            try {
                ret.d = Double.valueOf(value.toString()).doubleValue();
            } catch (Exception nfe) {
                ret.type = 11;
                return ret;
            }
        } else if (type == 3 || type == 4 ||
                   type == 1) {
            try {
                ret.l = Long.valueOf(value.toString());
            } catch (Exception nfe) {
                ret.type = 11;
                return ret;
            }
        } else if (type == 8) {
            // dates are held as local-time milliseconds
            synchronized (FIELD.calendar) {
                // FIELD.calendar is a single static Calendar that setTime mutates, so reads of its
                // offsets are serialised on it. Example: 1000 ms in a zone 8 hours ahead with no
                // DST gives offset 28,800,000, so d and l both become 28,801,000.
                FIELD.calendar.setTime( (Date) value);
                int offset = FIELD.calendar.get(Calendar.ZONE_OFFSET) +
                             FIELD.calendar.get(Calendar.DST_OFFSET);
                ret.d = ret.l = ( ( (Date) value).getTime() + offset);
            }
        } else {
            // A String value under any other tag is reported as tag 9; other objects keep the
            // derived tag.
            if (value instanceof String) {
                ret.type = 9;
                ret.obj = value;
                return ret;
            } else {
                ret.obj = value;
            }
        }
        // The derived tag tells readers whether d, l or obj holds the value.
        ret.type = type;
        return ret;
    }

    private void throwExcep(ADOException ado) throws HalcExcep {
        HalcExcep excp = new HalcExcep(ado.getErrorCode(), ado.getSource(),
                                       null);
        excp.setMessage(ado.getMessage());
        throw excp;
    }
}
