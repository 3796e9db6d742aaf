/*
 * Implements the script runtime's built-in Number function object: calling it converts an argument
 * into a numeric HalcType, and newInstance wraps a value in a new JNewNum. Property reads go
 * through getProp. It first answers fixed names such as the numeric constants, then searches this
 * object's own DynProp table, the constructor's prototype, the static items and finally the Object
 * prototype, treating null or type 0 as not found. The enumeration and name-listing methods merge
 * the same sources while skipping duplicates. Construction reads Global.Object and
 * Global.Function, so both must already exist, and it registers the instance as Global.Number.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JNumber implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {

    /**
     * Own property table: every setter writes here, and lookups consult it before any prototype.
     */
    private DynProp		dynprop;
    public JNewNum		prototype;
    public JFunction	constructor;
    public JNewObj		parentproto;

    private String[]	sprops;
    private String[]	smeths;
    private HalcType	This;


    /**
     * Names left out of enumeration and never given the type 0 entries that getProp records;
     * getPropNames also appends them at the end.
     */
    public static String[] props = {"constructor", "prototype",
				    "toString", "valueOf"};
    /**
     * Appended last by getMethodNames when not already listed.
     */
    public static String[] meths = {"constructor",
				    "toString", "valueOf"};


    /**
     * When a holder is passed, it is bound to this object with type 16, the same type code invokeM
     * requires before calling a value as a function.
     */
    public JNumber(HalcType This) {
	Global.Number = this;
	if (This != null) {
	    This.obj = this;
	    This.type = 16;
	}
	dynprop = new DynProp();
	// Reads Global.Object.prototype, so a null Global.Object here fails with a
	// NullPointerException.
	parentproto = Global.Object.prototype;
	constructor = Global.Function;
	prototype = new JNewNum();
    }

    public HalcWrap getConstructor() {
	return (HalcWrap)constructor;
    }

    public HalcWrap getPrototype() {
	return (HalcWrap)prototype;
    }

    /**
     * Each newInstance overload makes a fresh holder, stores it in the This field (replacing the
     * previous one), hands it to a new JNewNum built from the argument and returns the holder; the
     * JNewNum reference itself is not kept here.
     */
    public HalcType newInstance() throws HalcExcep {
	This = new HalcType();
	JNewNum newnum = new JNewNum(This);
	return This;
    }

    public HalcType newInstance(boolean val) throws HalcExcep {
	This = new HalcType();
	JNewNum newnum = new JNewNum(This, val);
	return This;
    }

    public HalcType newInstance(short val) throws HalcExcep {
	JNewNum newnum;
	This = new HalcType();
	newnum = new JNewNum(This, val);
	return This;
    }

    public HalcType newInstance(int val) throws HalcExcep {
	JNewNum newnum;
	This = new HalcType();
	newnum = new JNewNum(This, val);
	return This;
    }

    public HalcType newInstance(long val) throws HalcExcep {
	JNewNum newnum;
	This = new HalcType();
	newnum = new JNewNum(This, val);
	return This;
    }

    public HalcType newInstance(double val) throws HalcExcep {
	JNewNum newnum;
	This = new HalcType();
	newnum = new JNewNum(This, val);
	return This;
    }

    public HalcType newInstance(float val) throws HalcExcep {
	JNewNum newnum;
	This = new HalcType();
	newnum = new JNewNum(This, val);
	return This;
    }

    public HalcType newInstance(String val) throws HalcExcep {
	JNewNum newnum;
	This = new HalcType();
	newnum = new JNewNum(This, val);
	return This;
    }

    public HalcType newInstance(HalcType param)  throws HalcExcep {
	JNewNum newnum;
	This = new HalcType();
	newnum = new JNewNum(This, param);
	return This;
    }

    public HalcType newInstance(HalcType[] params) throws HalcExcep {
	JNewNum newnum;
	This = new HalcType();
	newnum = new JNewNum(This, params);
	return This;
    }

    /**
     * Uses only param[0]. Tries the own table, the constructor prototype, the static items and
     * then the Object prototype, moving on whenever the result is null or type 0; when all miss,
     * the null or type 0 value from the last step taken is returned.
     */
    public HalcType getItem(HalcType[] param) throws HalcExcep {
	HalcType obj = null;
	obj = dynprop.getItem(param[0]);
	if (obj == null || obj.type == 0) {
	    if (constructor != null)
		obj = constructor.prototype.getItem(param[0]);
	}
	if (obj == null || obj.type == 0) {
	    obj = dynprop.getStaticItem(param[0]);
	}
	if (obj == null || obj.type == 0) {
	    if (parentproto != null)
		obj = parentproto.getItem(param[0]);
	}

	return obj;
    }

    /**
     * Writes only into the own table; prototypes are never changed through this object.
     */
    public void setItem(HalcType[] param, HalcType value) throws HalcExcep {
	dynprop.setItem(param[0], value);
    }

    /**
     * Unlike the array form, converts the key to a string and goes through getProp, so fixed names
     * such as MAX_VALUE also resolve here.
     */
    public HalcType getItem(HalcType param) throws HalcExcep {
	String opstr = DynProp.toString(param);
	return getProp(opstr);
    }

    public void setItem(HalcType param, HalcType value) throws HalcExcep {

	dynprop.setItem(param, value);
    }

    /**
     * Builds a one-dimensional array of type 9 entries from getDynPropNames in reverse order; for
     * names [a, b, c] the array is [c, b, a].
     */
    public HalcArray newEnum() throws HalcExcep {
	HalcArray result = new HalcArray();
	HalcVector obj = getDynPropNames();
	int size, i;

	size = obj.size();
	result.dim = 1;
	result.sub = new int[1];
	result.sub[0] = size;
	result.array = new HalcType[size];
	i=0;
	while (i<=size-1) {
	    result.array[i] = new HalcType();
	    result.array[i].obj = obj.elementAt((size-i)-1);
	    result.array[i].type = 9;
	    i++;
	}
	return result;
    }

    /**
     * Merges property names for enumeration from three tables, leaving out names listed in props
     * and any duplicate.
     */
    public HalcVector getDynPropNames() {
	HalcVector vec1, vec2, vec3, names;
	Object elem;
	int n;

	vec2 = null;
	vec3 = null;
	names = new HalcVector();
	vec1 = dynprop.getProperties();
	if (constructor != null)
	    vec2 = constructor.prototype.dynprop.getProperties();
	if (parentproto != null)
	    vec3 = parentproto.dynprop.getProperties();

	// Get the properties from this Number Object.
	if (vec1 != null) {
	    // Own names are walked from the end, so they are added in reverse.
	    for (n=vec1.size()-1; n>=0; n--) {
		elem = vec1.elementAt(n);
		if (!DynProp.isStaticProp(props, elem.toString()))
		    names.addElement(elem);
	    }
	}

	// Append the properties of the constructor's prototype which are not present yet.
	n = names.size()-1;
	// n was fixed before the constructor-prototype names are appended, so it still marks the last
	// own name, and the parent-prototype loop below inserts right after it.
	if (vec2 != null) {
	    for (int i=0; i<=vec2.size()-1; i++) {
		elem = vec2.elementAt(i);
		if (!names.contains(elem) && !DynProp.isStaticProp(props, elem.toString()))
		    names.addElement(elem);
	    }
	}

	// Insert the properties of the parent prototype right after this object's own properties.
	if (vec3 != null) {
	    // Walking vec3 backwards while inserting at a growing position reverses it as well: with
	    // own names [x], constructor names [c] and parent names [p, q], the list becomes [x, q, p,
	    // c].
	    for (int j=vec3.size()-1; j>=0; j--) {
		elem = vec3.elementAt(j);
		if (!names.contains(elem) && !DynProp.isStaticProp(props, elem.toString())) {
		    n++;
		    names.insertElementAt(elem, n);
		}
	    }
	    return names;
	}

	return names;
    }

    /**
     * Unlike getDynPropNames, needs both constructor and parentproto to be non-null. Adds
     * constructor-prototype names, then Object-prototype names, then props, each list walked from
     * its end and skipping names already present.
     */
    public String[] getPropNames() {
	HalcVector names;
	int i;

	names = dynprop.getProperties();
	String[] lnameslist = constructor.prototype.getPropNames();
	String[] pnameslist = parentproto.getPropNames();
	i=lnameslist.length-1;

	while (i>=0) {
	    if (!names.contains(lnameslist[i])) {
		names.addElement(lnameslist[i]);
	    }
	    i--;
	}

	i=pnameslist.length-1;
	while (i>=0) {
	    if (!names.contains(pnameslist[i])) {
		names.addElement(pnameslist[i]);
	    }
	    i--;
	}
	i=props.length-1;

	while (i>=0) {
	    if (!names.contains(props[i]) ) {
		names.addElement(props[i]);
	    }
	    i--;
	}
	String[] namelist = new String[names.size()];
	names.copyInto(namelist);
	return namelist;
    }

    /**
     * Collects own properties whose value has type 16, then the method names of the constructor
     * prototype and of the Object prototype, then meths, skipping duplicates.
     */
    public String[] getMethodNames() {
	int i, count;
	HalcVector methods;
	HalcVector vec1;
	HalcHashtable proptab;
	Object o1;
	String[] CtorNames, ParentNames;
	HalcType propv;

	methods = new HalcVector();
	proptab = dynprop.getPropertiesValue();
	vec1 = dynprop.getProperties();

	CtorNames = null;
	ParentNames = null;
	// count starts at -1, so the constructor loop is skipped when there is no constructor
	// prototype.
	i = count = -1;

	if (vec1 != null) {
	    for (i=vec1.size()-1; i>=0; i--) {
		o1 = vec1.elementAt(i);
		propv = (HalcType)proptab.get(o1);
		if (propv.type == 16)
		    methods.addElement(o1);
	    }
	}

	if (constructor != null)
	    CtorNames = constructor.prototype.getMethodNames();
	if (parentproto != null)
	    ParentNames = parentproto.getMethodNames();

	if (CtorNames != null)
	    count = CtorNames.length;

	while (count > 0) {
	    if (!methods.contains(CtorNames[count-1])) {
		methods.addElement(CtorNames[count-1]);
	    }
	    count--;
	}

	count = ParentNames.length;
	while (count > 0) {
	    if (!methods.contains(ParentNames[count-1])) {
		methods.addElement(ParentNames[count-1]);
	    }
	    count--;
	}

	i = meths.length-1;
	while (i >= 0) {
	    if (!methods.contains(meths[i])) {
		methods.addElement(meths[i]);
	    }
	    i--;
	}

	String[] names = new String[methods.size()];
	methods.copyInto(names);
	return names;
    }

    public void setProp(String name, HalcType value) throws HalcExcep {
	dynprop.setProp(name, value);
    }

    public void setProp(String name, HalcType[] args) throws HalcExcep {}

    /**
     * Never returns null: a miss yields a fresh type 0 holder. The fixed names are checked before
     * any table, so setProp cannot override them; MAX_VALUE always gives type 7 with
     * Double.MAX_VALUE, and length gives type 3 with l = 1.
     */
    public HalcType getProp(String name) throws HalcExcep {
	HalcType obj, protobj;

	if (name.equals("prototype")) {
	    obj = new HalcType();
	    obj.obj = prototype;
	    obj.type = 32;
	    return obj;
	}
	if (name.equals("NaN")) {
	    obj = new HalcType();
	    obj.d = Double.NaN;
	    obj.type = 7;
	    return obj;
	}
	if (name.equals("MAX_VALUE")) {
	    obj = new HalcType();
	    obj.d = Double.MAX_VALUE;
	    obj.type = 7;
	    return obj;
	}
	if (name.equals("MIN_VALUE")) {
	    obj = new HalcType();
	    obj.d = Double.MIN_VALUE;
	    obj.type = 7;
	    return obj;
	}
	if (name.equals("NEGATIVE_INFINITY")) {
	    obj = new HalcType();
	    obj.d = Double.NEGATIVE_INFINITY;
	    obj.type = 7;
	    return obj;
	}
	if (name.equals("POSITIVE_INFINITY")) {
	    obj = new HalcType();
	    obj.d = Double.POSITIVE_INFINITY;
	    obj.type = 7;
	    return obj;
	}
	if (name.equals("length")) {
	    obj = new HalcType();
	    obj.type = 3;
	    obj.l = 1;
	    return obj;
	}

	// A type 0 entry in the own table counts as absent, so the search goes on.
	obj = dynprop.getProp(name);
	if (obj != null && obj.type != 0) {
	    return obj;
	}
	if (constructor != null && constructor.prototype != null) {
	    protobj = constructor.prototype.getProp(name);
	    if (protobj != null && protobj.type != 0) {
		// For a non-static name found on the constructor prototype, a type 0 entry under that name
		// is written to the own table; since type 0 reads as absent, later reads still reach the
		// prototype value.
		if (!DynProp.isStaticProp(props, name)) {
		    obj = new HalcType();
		    obj.type = 0;
		    setProp(name, obj);
		}
		return protobj;
	    }
	}
	obj = dynprop.getStaticProp(name);
	if (obj != null && obj.type != 0)
	    return obj;
	// Reads the Object prototype's table directly rather than through its getProp, and writes the
	// type 0 entry only when a constructor exists.
	if (parentproto != null) {
	    protobj = parentproto.dynprop.getProp(name);
	    if (protobj != null && protobj.type != 0) {
		if (constructor != null && !DynProp.isStaticProp(props, name)) {
		    obj = new HalcType();
		    obj.type = 0;
		    setProp(name, obj);
		}
		return protobj;
	    }
	}
	obj = new HalcType();
	obj.type = 0;
	return obj;
    }

    /**
     * Builds the default value by calling the toString property as a function with this object as
     * receiver, and discards a result of type 32 or 16. HalcExcep propagates, other exceptions are
     * swallowed, and any miss falls back to a type 9 holder with an empty string.
     */
    public HalcType getDeftProp() throws HalcExcep {
	HalcType obj = null;
	HalcType prop;
	try {
	    prop = getProp("toString");
	    if (DataOpt.getType(prop) == 16) {
		obj = ((JsFunction)prop.obj).invokeSelf(this);
	    }
	    if (obj != null) {
		int typ = DataOpt.getType(obj);
		if (typ == 32 || typ == 16) {
		    obj = null;
		}
	    }
	} catch(HalcExcep e) {
	    throw e;
	} catch(Exception e) {}
	if (obj == null) {
	    obj = new HalcType();
	    obj.obj = "";
	    obj.type = 9;
	}
	return obj;
    }

    public void setDeftProp(HalcType param) throws HalcExcep {}

    public Object getObject() {
	return this;
    }

    public void addRef(int type) {}

    public boolean hasRef() {
	return true;
    }

    public boolean hasDefProp() {
	return true;
    }

    /**
     * Clears the own table and destroys the prototype JNewNum.
     */
    public void destroy() {
	dynprop.init();
	prototype.destroy();
    }

    //////////////////////////////////////////////////////////////////////////////

    public HalcType invokeM(String name, HalcType arg) throws HalcExcep { // Method to call
	// The name delete is handled first without a lookup. Any other name is looked up through
	// getProp and called with this object as receiver when its value is non-null with type 16; a
	// value that is found but cannot be called raises code 4, and a miss raises code 1.
	HalcType obj = null;
	JsFunction func = null;

	if (name.equals("delete")) {
	    return delete(arg);
	}
	obj = getProp(name);
	if (obj != null && obj.type != 0) {
	    if (obj.obj != null && obj.type == 16) {
		func = (JsFunction)obj.obj;
		// A null arg selects the no-argument invokeSelf.
		if (arg != null) {
		    return func.invokeSelf(this, arg);
		}
		else {
		    return func.invokeSelf(this);
		}
	    } else {
		throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
	    }
	} else {
	    throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
	}
    }

    /**
     * Same dispatch for an argument array, except that delete is not special-cased and goes
     * through getProp like any other name.
     */
    public HalcType invokeM(String name, HalcType[] args) throws HalcExcep { // Method to call
	HalcType obj = null;
	JsFunction func = null;

	obj = getProp(name);
	if (obj != null && obj.type != 0) {
	    if (obj.obj != null && obj.type == 16) {
		func = (JsFunction)obj.obj;
		return func.invokeSelf(this, args);
	    } else {
		throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
	    }
	} else {
	    throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
	}
    }


    /**
     * Built-in methods by name: constructor calls the constructor function with this object as
     * receiver, valueOf and toString use the local helpers, and any other name returns a type 0
     * holder.
     */
    public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep {
	HalcType obj = new HalcType();

	obj.type = 0; // Nothing happens for a method which is not available

	if (name.equals("constructor")) {
	    if (arg == null) {
		obj = constructor.invokeSelf(this);
	    }
	    else {
		obj = constructor.invokeSelf(this, arg);
	    }
	    return obj;
	}
	if (name.equals("valueOf")) {
	    return valueOf();
	}
	else if (name.equals("toString")) {
	    return ObjtoString();
	}
	return obj;
    }

    /**
     * In the array form, constructor returns the constructor's default value instead of calling
     * it, and the arguments are not used.
     */
    public HalcType invokeMeth(String name, HalcType[] arg) throws HalcExcep {
	HalcType obj = new HalcType();

	obj.type = 0; // Nothing happens for a method which is not available
	if (name.equals("constructor")) {
    	    return constructor.getDeftProp();
	}
	if (name.equals("valueOf")) {
	    return valueOf();
	}
	else if (name.equals("toString")) {
	    return ObjtoString();
	}
	return obj;
    }


    /**
     * If the constructor prototype's lookup, or the Object prototype's when that lookup gave null,
     * finds the key with a type other than 0, a type 0 entry is written instead of deleting;
     * otherwise the own entry is removed. Always returns type 1 with l = 1.
     */
    public HalcType delete(HalcType arg) throws HalcExcep {
	String prop = null;
	HalcType lobj = null;
	try {
	    prop = DynProp.toString(arg);
	} catch (Exception err) {
	    prop = null;
	}
	if (constructor != null && constructor.prototype != null)
	    lobj = constructor.prototype.getProp(prop);
	if (lobj == null && parentproto != null)
	    lobj = parentproto.getProp(prop);
	if (lobj != null && lobj.type != 0) {
	    lobj = new HalcType();
	    lobj.type = 0;
	    dynprop.setProp(prop, lobj);
	} else {
	    dynprop.delete(prop);
	}
	lobj = new HalcType();
	lobj.l = 1;
	lobj.type = 1;
	return lobj;
    }

    public String toString(){
	return "\nfunction Number() {\n    [native code]\n}\n";
    }

    /**
     * Returns this object itself wrapped with type 16, not a number.
     */
    public HalcType valueOf() {
	HalcType result = new HalcType();
	result.obj = (Object)this;
	result.type = 16;
	return result;
    }

    private HalcType ObjtoString() {
	HalcType obj = new HalcType();

	obj.obj = toString();
	obj.type = 9;

	return obj;
    }

    /**
     * Calling Number with no argument gives type 3 with l = 0.
     */
    public HalcType invokeSelf(HalcWrap This) {
	HalcType result = new HalcType();

	result.l = 0;
	result.type = 3;

	return result;
    }

    /**
     * true maps to l = 1 and false to l = 0, both with type 3.
     */
    public HalcType invokeSelf(HalcWrap This, boolean arg) {
	HalcType result = new HalcType();

	if (arg == true) {
	    result.l = 1;
	}
	else {
	    result.l = 0;
	}

	result.type = 3;
	return result;
    }

    public HalcType invokeSelf(HalcWrap This, int arg) {
	HalcType result = new HalcType();

	result.l = arg;
	result.type = 3;
	return result;
    }

    public HalcType invokeSelf(HalcWrap This, short arg) {
	HalcType result = new HalcType();

	result.l = (int)arg;
	result.type = 3;
	return result;
    }

    /**
     * long gives type 4, while int and short give type 3.
     */
    public HalcType invokeSelf(HalcWrap This, long arg) {
	HalcType result = new HalcType();

	result.l = arg;
	result.type = 4;
	return result;
    }

    public HalcType invokeSelf(HalcWrap This, float arg) {
	HalcType result = new HalcType();

	result.d = (double)arg;
	result.type = 7;
	return result;
    }

    public HalcType invokeSelf(HalcWrap This, double arg) {
	HalcType result = new HalcType();

	result.d = arg;
	result.type = 7;
	return result;
    }

    /**
     * Parsed with Double.parseDouble; any failure, including a null argument, leaves NaN. For
     * example "12.5" gives d = 12.5 and "abc" gives NaN, both with type 7.
     */
    public HalcType invokeSelf(HalcWrap This, String arg) {
	HalcType result = new HalcType();

	result.d = Double.NaN;
	try {
	    result.d = Double.parseDouble(arg);
	} catch (Exception e) {}
	result.type = 7;
	return result;
    }

    /**
     * Converts by the argument's type code: 1 and 3 become type 3 via l, 4 and 8 become type 4, 5
     * and 7 keep d and their type, 9 is parsed as a string, 32 yields NaN, and any other code
     * returns a type 0 holder.
     */
    public HalcType invokeSelf(HalcWrap This, HalcType arg) {
	byte type;
	type = DataOpt.getType(arg);
	HalcType result = new HalcType();
	result.type = 0;

	switch (type) {
	case 1:
	    result.l = arg.l;
	    result.type = 3;
	    return result;
	case 3:
	    result.l = arg.l;
	    result.type = 3;
	    return result;
	case 4:
	    result.l = arg.l;
	    result.type = 4;
	    return result;
	case 5:
	    result.d = arg.d;
	    result.type = 5;
	    return result;
	case 7:
	    result.d = arg.d;
	    result.type = 7;
	    return result;
	case 8:
	    result.l = arg.l;
	    result.type = 4;
	    return result;
	case 9:
	    // Calls toString on arg.obj, so a type 9 holder needs a non-null obj.
	    return invokeSelf(This, arg.obj.toString());
	case 32:
	    result.d = Double.NaN;
	    result.type = 7;
	    return result;
	default:
	    return result;
	}
    }

    /**
     * Converts only arg[0] with the same mapping as the single-argument form, so the array needs
     * at least one element, and later elements are ignored.
     */
    public HalcType invokeSelf(HalcWrap This, HalcType[] arg) {
	byte type;
	type = DataOpt.getType(arg[0]);
	HalcType result = new HalcType();
	result.type = 0;

	switch (type) {
	case 1:
	    result.l = arg[0].l;
	    result.type = 3;
	    return result;
	case 3:
	    result.l = arg[0].l;
	    result.type = 3;
	    return result;
	case 4:
	    result.l = arg[0].l;
	    result.type = 4;
	    return result;
	case 5:
	    result.d = arg[0].d;
	    result.type = 5;
	    return result;
	case 7:
	    result.d = arg[0].d;
	    result.type = 7;
	    return result;
	case 8:
	    result.l = arg[0].l;
	    result.type = 4;
	    return result;
	case 9:
	    return invokeSelf(This, arg[0].obj.toString());
	case 32:
	    result.d = Double.NaN;
	    result.type = 7;
	    return result;
	default:
	    return result;
	}
    }
    /**
     * The same fixed name is returned for every instance.
     */
    public String getTypeName() {
	return "JScriptTypeInfo";
    }
}
