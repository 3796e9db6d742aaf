/*
 * Builds the runtime object behind a script `new Date(...)` call and resolves its properties and
 * methods through a prototype chain. The constructor converts two or more arguments to numbers and
 * hands year, month, day and time fields to setAllfield. It then stores the resulting time, or 0
 * when invalid, in the caller's HalcType handle, which it ties to this object. Lookups first check
 * the own DynProp store, then the Date prototype, then static entries, then Object.prototype. The
 * name and method listings merge those same layers and drop duplicates.
 */
package runtime.js.object;

import java.util.TimeZone;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcHashtable;
import util.HalcVector;

/**
 * Script-visible date object: it is a HalcWrap for property and method access and a HalcCollection
 * for indexed access and enumeration.
 */
public class JNewDate implements HalcWrap, HalcCollection
{
    /**
     * Own property store. Every setter writes here, and every lookup consults it first.
     */
    public DynProp          dynprop;

    /**
     * Always Global.Date after construction. Its prototype is the second place a lookup searches.
     */
    public JDate            constructor;

    /**
     * Always Global.Object.prototype after construction. It is the last place a lookup searches.
     */
    public JNewObj          parentproto;

    /**
     * Only the five-argument path assigns this field, setting it to -1. The constructor's other
     * writes to `date` go to its local of the same name.
     */
    private int             date;

    /**
     * Default zone's raw offset in minutes, captured once at construction. Java's raw offset
     * leaves out daylight saving.
     */
    private int             timezone1;

    /**
     * True when any numeric argument was NaN or the computed time passed the upper bound. The
     * stored time is then 0.
     */
    private boolean         isnan;

    /**
     * Private copy of the handle's time and type, made at the end of the constructor.
     */
    private HalcType        hdate;

    /**
     * Default time zone at the moment this object was built. Later changes to the JVM default do
     * not reach it.
     */
    private TimeZone        zone;

    /**
     * The caller's handle is changed in place: obj, type and l all end up set here. The number of
     * arguments picks which date fields are read and which are filled with defaults.
     */
    public JNewDate(final HalcType hdate, HalcType[] arguments)
    {
        // Ties the caller's handle to this object before any field parsing, so the handle points
        // here even if parsing fails.
        hdate.obj = this;

        // 40 is the tag the caller's handle carries for this object. The same value is copied into
        // this.hdate at the end.
        hdate.type = 40;

        this.dynprop      = new DynProp();

        this.constructor  = Global.Date;
        this.parentproto  = Global.Object.prototype;

        int argumentsLength;

        long year;

        long month;

        long date;

        long hours;

        long minutes;

        long seconds;

        long millisec;

        HalcType tmpType;

        // The zone must be read before setAllfield is called below.
        zone           = TimeZone.getDefault();
        // Worked example: a raw offset of +5:30 is 19,800,000 ms, and dividing by 60000 gives 330
        // minutes.
        timezone1  = zone.getRawOffset() / 60000;
        date       = -1;
        this.isnan  = false;
        // -1 marks a field that was never read. A NaN argument leaves its field at -1.
        year           = -1;
        month          = -1;
        date           = -1;
        hours          = -1;
        minutes        = -1;
        seconds        = -1;
        millisec       = -1;

        // Each case reads the arguments in order: year, month, day, hours, minutes, seconds,
        // milliseconds.
        argumentsLength = arguments.length;

        // Two-digit years (0..99) are taken as 1900..1999.
        switch ( argumentsLength )
        {

        // With two arguments the day defaults to 1 and every time field defaults to 0.
        case 2 :
            tmpType = JDate.toNumber(arguments[0]);
            // A value tagged 7 from JDate.toNumber carries a double in d, and any other tag is
            // read from l. A NaN flags the whole date invalid but leaves the field at -1, and
            // setAllfield is still called. The cast truncates toward zero, so 2.9 becomes 2.
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            // Worked example: `new Date(98, 4)` arrives here as setAllfield(1998, 4, 1, 0, 0, 0,
            // 0). A NaN year stays -1 and skips the 1900 adjustment.
            this.setAllfield(year, month, 1, 0, 0, 0, 0);
            break;

        // Three arguments give year, month and day. Hours, minutes, seconds and milliseconds
        // default to 0.
        case 3 :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, 0, 0, 0, 0);
            break;

        // Four arguments add hours. Minutes, seconds and milliseconds default to 0.
        case 4 :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            tmpType = JDate.toNumber(arguments[3]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    hours = (long)tmpType.d;
                else
                    hours = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, hours, 0, 0, 0);
            break;

        // Five arguments add minutes. Seconds and milliseconds default to 0.
        case 5 :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            // The local day is preset to 0 here, so a NaN day argument leaves 0 on this path
            // instead of the -1 the other cases keep.
            this.date = -1;
            date = 0;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            tmpType = JDate.toNumber(arguments[3]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    hours = (long)tmpType.d;
                else
                    hours = tmpType.l;
            tmpType = JDate.toNumber(arguments[4]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    minutes = (long)tmpType.d;
                else
                    minutes = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, hours, minutes, 0, 0);
            break;

        // Six arguments add seconds. Milliseconds default to 0.
        case 6 :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            tmpType = JDate.toNumber(arguments[3]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    hours = (long)tmpType.d;
                else
                    hours = tmpType.l;
            tmpType = JDate.toNumber(arguments[4]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    minutes = (long)tmpType.d;
                else
                    minutes = tmpType.l;
            tmpType = JDate.toNumber(arguments[5]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    seconds = (long)tmpType.d;
                else
                    seconds = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, hours, minutes, seconds, 0);
            break;

        // Any count other than two to six lands here. It reads exactly the first seven arguments
        // and ignores any beyond the seventh.
        default :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            tmpType = JDate.toNumber(arguments[3]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    hours = (long)tmpType.d;
                else
                    hours = tmpType.l;
            tmpType = JDate.toNumber(arguments[4]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    minutes = (long)tmpType.d;
                else
                    minutes = tmpType.l;
            tmpType = JDate.toNumber(arguments[5]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    seconds = (long)tmpType.d;
                else
                    seconds = tmpType.l;
            tmpType = JDate.toNumber(arguments[6]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    millisec = (long)tmpType.d;
                else
                    millisec = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, hours, minutes, seconds, millisec);
            break;

        }

        // Only a date with no NaN field asks getTime for its value. The double is stored truncated
        // to a long in hdate.l.
        if ( !this.isnan )
        {
            double d;

            d = this.getTime();
            // Times beyond the largest representable date make the date invalid.
            if ( d > (double)8640000000000000L )
            {
                this.isnan = true;
                // An invalid date always stores 0 in l. Only isnan tells an invalid date apart
                // from one whose time is exactly 0.
                hdate.l    = 0;
            }
            else
                hdate.l    = (long)d;
        }
        else
            hdate.l = 0;

        // The copy keeps only l and type, not obj, so it does not point back to this object. Later
        // edits to the caller's handle do not affect it.
        this.hdate      = new HalcType();
        this.hdate.l    = hdate.l;
        this.hdate.type = hdate.type;

        return;
    }

    /**
     * Indexed read that uses only arguments[0] as the key. A result that is null or tagged 0
     * counts as missing and moves the search to the next layer. The order is own store, Date
     * prototype, own static items, Object.prototype.
     */
    public HalcType getItem(HalcType arguments[]) throws HalcExcep
    {
        HalcType ret = null;
        ret = this.dynprop.getItem(arguments[0]);
        // If every layer misses, the last result is returned as is, which may be null or a value
        // tagged 0.
        if ((ret == null || ret.type == 0) && (this.constructor != null))
        {
            ret = this.constructor.prototype.getItem(arguments[0]);
        }
        if (ret == null || ret.type == 0)
        {
            ret = this.dynprop.getStaticItem(arguments[0]);
        }
        if ((ret == null || ret.type == 0) && (this.parentproto != null))
        {
            ret = this.parentproto.getItem(arguments[0]);
        }
        return ret;
    }

    /**
     * Only the first index element is used as the key. The write always goes to the own store,
     * never to a prototype.
     */
    public void setItem(HalcType arguments[], HalcType type) throws HalcExcep
    {
        this.dynprop.setItem(arguments[0], type);
    }

    /**
     * Converts the key to a string and takes getProp's resolution path, which differs from the
     * array overload's order.
     */
    public HalcType getItem(HalcType arg) throws HalcExcep
    {
        return this.getProp(DynProp.toString(arg));
    }

    public void setItem(HalcType arg_name, HalcType arg_value) throws HalcExcep
    {
        this.dynprop.setItem(arg_name, arg_value);
    }

    /**
     * Builds a one-dimensional array with one entry per name from getDynPropNames. Each entry
     * holds the name in obj and is tagged 9.
     */
    public HalcArray newEnum() throws HalcExcep
    {
        HalcArray array = new HalcArray();
        HalcVector v = this.getDynPropNames();
        // size is the last index, so an empty name list gives -1 and a zero-length array.
        int size = v.size() - 1;
        array.dim = 1;
        array.sub = new int[1];
        array.sub[0] = size+1;
        array.array = new HalcType[size + 1];
        for (int i = 0; i <= size; i++)
        {
            array.array[i] = new HalcType();
            // Fills the array in reverse order. With names [a, b, c], array[0] is c and array[2]
            // is a.
            array.array[i].obj = v.elementAt(size - i);
            array.array[i].type = 9;
        }
        v = null;

        return array;
    }

    /**
     * Merges enumerable names from three stores and skips static names and duplicates. The local
     * `prototype` holds the Date prototype's names and the local `constructor` holds
     * Object.prototype's names.
     */
    public HalcVector getDynPropNames()
    {
        HalcVector localDynProps = null;
        HalcVector prototype = null;
        HalcVector constructor = null;
        HalcVector propNames = new HalcVector();
        // Own names are added from last to first.
        localDynProps = (HalcVector) this.dynprop.getProperties();
        if (this.constructor != null)
        {
            prototype = (HalcVector) this.constructor.prototype.dynprop.getProperties();
        }
        if (this.parentproto != null)
        {
            constructor = this.parentproto.dynprop.getProperties();
        }

        int objSize = -1;
        int i;

        if (localDynProps != null)
        {
            for (i = localDynProps.size() - 1; i >= 0; i--)
            {
                Object propName = localDynProps.elementAt(i);
                if (!DynProp.isStaticProp(props, propName.toString()))
                {
                    propNames.addElement(propName);
                }
            }
        }

        // objSize marks the last own name. Object.prototype names are inserted right after it
        // below.
        objSize = propNames.size() - 1;

        // Date prototype names are appended in their stored order.
        if (prototype != null)
        {
            int protoSize = prototype.size() - 1;

            for (i = 0; i <= protoSize; i++)
            {
                Object propName = prototype.elementAt(i);
                // At this point the duplicate check only sees own names, so an own name hides a
                // prototype name of the same spelling.
                if (!propNames.contains(propName)
                                    && !DynProp.isStaticProp(props, propName.toString()))
                {
                    propNames.addElement(propName);
                }
            }
        }
        // Object.prototype names are skipped if an own or Date prototype name already has that
        // spelling.
        if (constructor != null)
        {
            int constrSize = constructor.size() - 1;
            for (i = constrSize; i >= 0; i--)
            {
                Object propName = constructor.elementAt(i);
                if (!propNames.contains(propName)
                                    && !DynProp.isStaticProp(props, propName.toString()))
                {

                    // Worked example: own names [L], Object.prototype names [P0, P1]. The loop
                    // runs from P1 to P0 and inserts at index 1, then 2, giving [L, P1, P0] ahead
                    // of any Date prototype names.
                    objSize++;
                    propNames.insertElementAt(propName, objSize);
                }
            }
        }
        return propNames;
    }

    /**
     * Unlike getDynPropNames, this list does not filter out static names and includes every entry
     * of props. Names are appended to the vector the own store returned.
     */
    public String[] getPropNames()
    {
        HalcVector localDynProps = (HalcVector) this.dynprop.getProperties();
        String[] propNames = null;
        String[] prototype = null;

        if (this.constructor != null)
        {
            propNames = this.constructor.prototype.getPropNames();
        }
        if (this.parentproto != null)
        {
            prototype = this.parentproto.getPropNames();
        }

        int length = 0;
        if (propNames != null)
        {
            length = propNames.length;
        }
        // Date prototype names are appended from last to first, each only if not already present.
        while (length > 0)
        {
            if (!localDynProps.contains(propNames[length - 1]) == true)
                localDynProps.addElement(propNames[length - 1]);
            length--;
        }

        if (prototype != null)
        {
            length = prototype.length;
        }
        while (length > 0)
        {
            if (!localDynProps.contains(prototype[length - 1]) == true)
                localDynProps.addElement(prototype[length - 1]);
            length--;
        }

        // The props entries come last, also from last to first, with duplicates skipped.
        for (int i = props.length - 1; i >= 0; i--)
        {
            if (!localDynProps.contains(props[i]))
            {
                localDynProps.addElement(props[i]);
            }
        }

        // The merged vector is copied into a String array of exactly its size.
        propNames = new String[localDynProps.size()];
        localDynProps.copyInto(propNames);
        return propNames;
    }

    /**
     * Collects method names: own properties whose stored value is tagged 16, then the Date
     * prototype's and Object.prototype's method names, then meths. Duplicates are skipped at every
     * step.
     */
    public String[] getMethodNames()
    {
        HalcVector localMethod = new HalcVector();
        HalcHashtable propertiesValue = this.dynprop.getPropertiesValue();
        HalcVector props = (HalcVector) this.dynprop.getProperties();
        String[] methodNames = null;
        String[] parentprotoMethod = null;
        int length = -1;

        if (props != null)
        {
            for (int i = props.size() - 1; i >= 0; i--)
            {
                Object propName = props.elementAt(i);

                // Only values tagged 16 count as methods. Other own properties are left out of
                // this list.
                if (((HalcType) propertiesValue.get(propName)).type == 16)
                {
                    localMethod.addElement(propName);
                }
            }
        }

        if (this.constructor != null)
        {
            methodNames = this.constructor.prototype.getMethodNames();
        }
        if (this.parentproto != null)
        {
            parentprotoMethod = this.parentproto.getMethodNames();
        }

        if (methodNames != null)
        {
            length = methodNames.length;
        }
        // The later parentprotoMethod pass reuses length. This loop leaves it at 0 or -1 before it
        // is reassigned.
        while (length > 0)
        {
            if (!localMethod.contains(methodNames[length - 1]) == true)
                localMethod.addElement(methodNames[length - 1]);
            length--;
        }

        length = parentprotoMethod.length;
        while (length > 0)
        {
            if (!localMethod.contains(parentprotoMethod[length - 1]) == true)
                localMethod.addElement(parentprotoMethod[length - 1]);
            length--;
        }

        // The meths entries go last, walked from last to first.
        for (int i = meths.length - 1; i >= 0; i--)
        {
            if (!localMethod.contains(meths[i]))
            {
                localMethod.addElement(meths[i]);
            }
        }
        methodNames = new String[localMethod.size()];
        localMethod.copyInto(methodNames);
        return methodNames;
    }

    /**
     * Always writes to the own store, even when the name resolves to a prototype value.
     */
    public void setProp(String name, HalcType value) throws HalcExcep
    {
        this.dynprop.setProp(name, value);
    }

    /**
     * Only args[0] is stored, and any further arguments are ignored.
     */
    public void setProp(String name, HalcType[] args) throws HalcExcep
    {
        this.dynprop.setProp(name, args[0]);
    }

    /**
     * Resolves a name. A value that is null or tagged 0 counts as missing. The order is own value,
     * Date prototype value, static value, then Object.prototype value. If nothing matches, a new
     * value tagged 0 is returned.
     */
    public HalcType getProp(String name) throws HalcExcep
    {
        HalcType localProp = null;
        HalcType parentprotoProp = null;
        HalcType constructorProp = null;

        localProp = this.dynprop.getProp(name);
        // An own value hides every prototype layer, including static ones.
        if ((localProp != null) && (localProp.type != 0))
        {
            return localProp;
        }
        else
        {
            if ((this.constructor != null) && (this.constructor.prototype != null))
            {
                parentprotoProp = this.constructor.prototype.dynprop.getProp(name);
                if ((parentprotoProp != null) && (parentprotoProp.type != 0))
                {
                    // A non-static inherited name gets an own placeholder tagged 0. Because the
                    // tag is 0, the next lookup still treats the own value as missing and resolves
                    // to the prototype again.
                    if (!DynProp.isStaticProp(props, name))
                    {
                        HalcType value = new HalcType();
                        value.type = 0;
                        this.setProp(name, value);
                    }
                    return parentprotoProp;
                }
                else
                {
                    // Static entries on the Date prototype are only checked when its regular
                    // property misses.
                    constructorProp = this.constructor.prototype.dynprop
                                        .getStaticProp(name);
                    if ((constructorProp != null)
                                        && (constructorProp.type != 0))
                    {
                        return constructorProp;
                    }
                }
            }
            else
            {
                // Without a Date prototype, the static lookup falls back to this object's own
                // store.
                constructorProp = this.dynprop.getStaticProp(name);
                if ((constructorProp != null)
                                    && (constructorProp.type != 0))
                {
                    return constructorProp;
                }
            }
            if (this.parentproto != null)
            {
                parentprotoProp = this.parentproto.dynprop.getProp(name);
                if ((parentprotoProp != null)
                                    && (parentprotoProp.type != 0))
                {
                    // The placeholder is written only when a Date constructor is set, which is
                    // always true after construction.
                    if (this.constructor != null)
                    {
                        if (!DynProp.isStaticProp(props, name))
                        {
                            HalcType value = new HalcType();
                            value.type = 0;
                            this.setProp(name, value);
                        }
                    }
                    return parentprotoProp;
                }
            }
        }
        // The caller gets a new value tagged 0 instead of null, so callers can test the type
        // without a null check.
        HalcType value = new HalcType();
        value.type = 0;
        return value;
    }

    /**
     * Invokes a named method with one argument, or with none when args is null.
     */
    public HalcType invokeM(String name, HalcType args) throws HalcExcep
    {
        JsFunction value = null;
        HalcType tmp = null;
        HalcType retType = null;

        // The name "delete" is routed to delete before any lookup, so a property named delete is
        // never invoked through this overload.
        if (name.equals("delete"))
        {
            return this.delete(args);
        }
        retType = this.getProp(name);
        // A name that resolves to nothing returns a new HalcType instead of raising an error.
        if ((retType == null) || (retType.type == 0))
        {
            return new HalcType();
        }
        // A found value that is not tagged 16, or has no object, raises runtime error 4 with this
        // message and resource name.
        if ((retType.obj == null) || (retType.type != 16))
        {
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
        else
        {
            value = (JsFunction) retType.obj;
            // A null args uses the no-argument invokeSelf. In both calls this object is passed as
            // the receiver.
            if (args != null)
            {
                tmp = value.invokeSelf(this, args);
            }
            else
            {
                tmp = value.invokeSelf(this);
            }
        }
        return tmp;
    }

    /**
     * Array overload. It has no "delete" special case and always passes args to invokeSelf, even
     * when it is null.
     */
    public HalcType invokeM(String name, HalcType[] args) throws HalcExcep
    {
        JsFunction value = null;
        HalcType retType = null;

        retType = this.getProp(name);
        if ((retType == null) || (retType.type == 0))
        {
            return new HalcType();
        }
        // Uses the same rule as the single-argument overload: only a value tagged 16 with a
        // non-null object can be invoked.
        if ((retType.obj == null) || (retType.type != 16))
        {
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
        else
        {
            value = (JsFunction) retType.obj;
            // The function's result replaces retType and is returned unchanged.
            retType = value.invokeSelf(this, args);
        }
        return retType;
    }

}
