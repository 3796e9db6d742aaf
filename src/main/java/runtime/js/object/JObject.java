/*
 * Implements the runtime's built-in Object function, a value that can be called or constructed and
 * that builds new objects through JNewObj. Property reads look in four places in turn: the own
 * DynProp table, then the constructor's prototype, then the static entries, then this object's own
 * prototype. Writes go only to the own table. The enumeration, property-name and method-name lists
 * merge the same sources and add the fixed names in props and meths. Each construction also
 * replaces the shared Global.Object and can wrap itself in the HalcType it is given.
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

public class JObject implements JsFunction, HalcWrap, HalcCollection,
		JIntrinsic {
	public JFunction constructor;
	/**
	 * Own property table, holding both ordinary entries (setItem/setProp) and static entries
	 * (setStaticProp/getStaticProp); lookups treat a null or type-0 entry as absent.
	 */
	private DynProp dynprop;
	public JNewObj prototype;
	/**
	 * Overwritten by every newInstance call, so it holds only the latest result, and overlapping
	 * calls share it.
	 */
	private HalcType This;

	/**
	 * Names treated as built-in: left out of enumeration, appended by getPropNames, and never
	 * given empty own entries by getProp.
	 */
	private static String props[] = { "constructor", "prototype", "toString",
			"valueOf" };
	private static String meths[] = { "constructor", "toString", "valueOf" };

	/**
	 * With a non-null t, t becomes a type-16 wrapper around this object and the constructor link
	 * is set to Global.Function. With null, constructor stays null, which skips the
	 * constructor-prototype step in every lookup and listing.
	 */
	public JObject(HalcType t) {
		Global.Object = this;
		this.dynprop = new DynProp();
		if (t != null) {
			t.obj = this;
			t.type = 16;
			this.constructor = Global.Function;
		}
		// The prototype is also stored as the static entry "prototype" (type 32), so the
		// getStaticItem step of the array-form getItem can find it.
		this.prototype = new JNewObj();
		HalcType pt = new HalcType();
		pt.type = 32;
		pt.obj = this.prototype;
		this.dynprop.setStaticProp("prototype", pt);
	}

	public HalcWrap getPrototype() {
		return prototype;
	}

	public HalcWrap getConstructor() {
		return constructor;
	}

	/**
	 * Each newInstance overload fills a fresh HalcType through the matching JNewObj constructor,
	 * records it in This and returns it.
	 */
	public HalcType newInstance() throws HalcExcep {
		This = new HalcType();
		new JNewObj(This);
		return This;
	}

	public HalcType newInstance(boolean i) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, i);
		return This;
	}

	public HalcType newInstance(short i) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, i);
		return This;
	}

	public HalcType newInstance(int i) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, i);
		return This;
	}

	public HalcType newInstance(long i) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, i);
		return This;
	}

	public HalcType newInstance(double i) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, i);
		return This;
	}

	public HalcType newInstance(float i) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, i);
		return This;
	}

	public HalcType newInstance(String i) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, i);
		return This;
	}

	public HalcType newInstance(HalcType i) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, i);
		return This;
	}

	public HalcType newInstance(HalcType[] t) throws HalcExcep {
		This = new HalcType();
		new JNewObj(This, t);
		return This;
	}

	/**
	 * Only p[0] is used as the key. Each step runs only while the previous result is null or type
	 * 0, and the last step's result, possibly null or empty, is returned unchanged.
	 */
	public HalcType getItem(HalcType[] p) throws HalcExcep {
		HalcType t = dynprop.getItem(p[0]);
		if (t == null || t.type == 0) {
			if (constructor != null) {
				t = constructor.prototype.getItem(p[0]);
			}
		}
		if (t == null || t.type == 0) {
			t = dynprop.getStaticItem(p[0]);
		}
		if (t == null || t.type == 0) {
			if (prototype != null) {
				t = prototype.getItem(p[0]);
			}
		}
		return t;
	}

	/**
	 * Writes touch only the own table, so an inherited value is shadowed, never changed.
	 */
	public void setItem(HalcType[] p, HalcType v) throws HalcExcep {
		dynprop.setItem(p[0], v);
	}

	/**
	 * Unlike the array form, this goes through getProp, so it gets the fixed "prototype" and
	 * "length" answers and the empty-entry side effect.
	 */
	public HalcType getItem(HalcType v) throws HalcExcep {
		return getProp(DynProp.toString(v));
	}

	public void setItem(HalcType v, HalcType p) throws HalcExcep {
		dynprop.setItem(v, p);
	}

	/**
	 * Names come out in reverse of getDynPropNames order, each wrapped as type 9. For example,
	 * names [a, b, c] give the array [c, b, a]. No names gives a one-dimensional array of size 0.
	 */
	public HalcArray newEnum() throws HalcExcep {
		HalcArray t = new HalcArray();
		HalcVector names = getDynPropNames();
		int size = names.size();
		t.dim = 1;
		t.sub = new int[1];
		t.sub[0] = size;
		t.array = new HalcType[size];
		for (int i = 0; i <= size - 1; i++) {
			t.array[i] = new HalcType();
			t.array[i].obj = names.elementAt(size - i - 1);
			t.array[i].type = 9;
		}
		return t;
	}

	/**
	 * Own names, taken last to first and skipping props, come first. Constructor-prototype names
	 * are then appended in order, without duplicates. Own-prototype names go in right after the
	 * own names. Trace with own [a], constructor-prototype [c] and prototype [x, y]: [a], then [a,
	 * c], then y at 1 gives [a, y, c], then x at 2 gives [a, y, x, c].
	 */
	public HalcVector getDynPropNames() {
		HalcVector vecC = null;
		HalcVector dv = null;
		HalcVector vec = new HalcVector();
		HalcVector vecP = dynprop.getProperties();
		if (constructor != null)
			vecC = constructor.prototype.dynprop.getProperties();
		if (prototype != null)
			dv = prototype.dynprop.getProperties();
		int pos = 0;
		if (vecP != null) {
			for (int i = vecP.size() - 1; i >= 0; i--) {
				Object e = vecP.elementAt(i);
				if (!DynProp.isStaticProp(props, e.toString())) {
					vec.addElement(e);
				}
			}
		}
		// pos marks the last own name, or -1 when there is none, so the prototype names start at
		// index 0.
		pos = vec.size() - 1;
		if (vecC != null) {
			int size = vecC.size() - 1;
			for (int i = 0; i <= size; i++) {
				Object e = vecC.elementAt(i);
				if (!vec.contains(e) && !DynProp.isStaticProp(props, e.toString()))
					vec.addElement(e);
			}
		}
		if (dv != null) {
			for (int i = dv.size() - 1; i >= 0; i--) {
				Object e = dv.elementAt(i);
				if (!vec.contains(e) && !DynProp.isStaticProp(props, e.toString())) {
					pos++;
					vec.insertElementAt(e, pos);
				}
			}
		}
		return vec;
	}

	/**
	 * The result is own names in table order, then constructor-prototype names, then prototype
	 * names, then props. Each of the last three is read last to first and skips names already
	 * present. count stays 0 when sa is null, so that loop is skipped.
	 */
	public String[] getPropNames() {
		HalcVector vec = dynprop.getProperties();
		String sa[] = null;
		String da[] = null;
		int count = 0;
		if (constructor != null)
			sa = constructor.prototype.getPropNames();
		if (prototype != null)
			da = prototype.getPropNames();
		if (sa != null)
			count = sa.length;
		while (count > 0) {
			if (!vec.contains(sa[count - 1]))
				vec.addElement(sa[count - 1]);
			count--;
		}
		if (da != null)
			count = da.length;
		while (count > 0) {
			if (!vec.contains(da[count - 1]))
				vec.addElement(da[count - 1]);
			count--;
		}
		count = props.length - 1;
		while (count >= 0) {
			if (!vec.contains(props[count]))
				vec.addElement(props[count]);
			count--;
		}
		String t[] = new String[vec.size()];
		vec.copyInto(t);
		return t;
	}

	/**
	 * Only own entries whose value has type 16 count as methods. Inherited method names and meths
	 * are then merged, last to first and without duplicates, as in getPropNames.
	 */
	public String[] getMethodNames() {
		HalcVector vecM = new HalcVector();
		HalcHashtable ho = dynprop.getPropertiesValue();
		HalcVector vec = dynprop.getProperties();
		String sa[] = null;
		String da[] = null;
		int count = -1;
		if (vec != null) {
			for (int i = vec.size() - 1; i >= 0; i--) {
				Object e = vec.elementAt(i);
				HalcType t = (HalcType) ho.get(e);
				if (t.type == 16) {
					vecM.addElement(e);
				}
			}
		}
		if (constructor != null)
			sa = constructor.prototype.getMethodNames();
		if (prototype != null)
			da = prototype.getMethodNames();
		if (sa != null)
			count = sa.length;
		while (count > 0) {
			if (!vecM.contains(sa[count - 1]))
				vecM.addElement(sa[count - 1]);
			count--;
		}
		if (da != null)
			count = da.length;
		while (count > 0) {
			if (!vecM.contains(da[count - 1]))
				vecM.addElement(da[count - 1]);
			count--;
		}
		count = meths.length - 1;
		while (count >= 0) {
			if (!vecM.contains(meths[count]))
				vecM.addElement(meths[count]);
			count--;
		}
		String t[] = new String[vecM.size()];
		vecM.copyInto(t);
		return t;
	}

	public void setProp(String name, HalcType v) throws HalcExcep {
		dynprop.setProp(name, v);
	}

	public void setProp(String name, HalcType[] p) throws HalcExcep {
	}

	/**
	 * "prototype" returns a new type-32 wrapper on each call, and "length" always gives type 3
	 * with l = 0, before any table is consulted.
	 */
	public HalcType getProp(String name) throws HalcExcep {
		HalcType t = null;
		if (name.equals("prototype")) {
			t = new HalcType();
			t.obj = prototype;
			t.type = 32;
			return t;
		}
		if (name.equals("length")) {
			t = new HalcType();
			t.type = 3;
			t.l = 0;
			return t;
		}
		t = dynprop.getProp(name);
		if (t != null && t.type != 0) {
			return t;
		}
		// The constructor's prototype is searched before this object's static entries, so a name
		// defined there shadows a static entry of the same name.
		if (constructor != null && constructor.prototype != null) {
			t = constructor.prototype.getProp(name);
			if (t != null && t.type != 0) {
				// register an empty own entry for the inherited name
				if (!DynProp.isStaticProp(props, name)) {
					HalcType empty = new HalcType();
					empty.type = 0;
					setProp(name, empty);
				}
				return t;
			}
		}
		if (dynprop != null) {
			t = dynprop.getStaticProp(name);
			if (t != null && t.type != 0) {
				return t;
			}
		}
		// Here the empty own entry is added only when a constructor link exists. Because a type-0
		// own entry counts as absent, later reads still fall through to the inherited value, but
		// the name now shows up in the own-property listings.
		if (prototype != null) {
			t = prototype.dynprop.getProp(name);
			if (t != null && t.type != 0) {
				if (constructor != null && !DynProp.isStaticProp(props, name)) {
					HalcType empty = new HalcType();
					empty.type = 0;
					setProp(name, empty);
				}
				return t;
			}
		}
		t = new HalcType();
		t.type = 0;
		return t;
	}

	/**
	 * "delete" is handled before any lookup, so a property of that name cannot be called this way.
	 * A missing or empty property throws code 1. A present value that is not a type-16 wrapper
	 * with an object throws code 4. A function is invoked with this object as receiver.
	 */
	public HalcType invokeM(String name, HalcType val) throws HalcExcep {
		HalcType t = null;
		if (name.equals("delete")) {
			t = delete(val);
			return t;
		}
		t = getProp(name);
		if (t != null && t.type != 0) {
			if (t.obj != null && t.type == 16) {
				if (val != null)
					t = ((JsFunction) t.obj).invokeSelf(this, val);
				else
					t = ((JsFunction) t.obj).invokeSelf(this);
				return t;
			}
		} else {
			throw new HalcExcep(1,
					"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
		}
		throw new HalcExcep(4,
				"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
				"runtime.resource.JSRuntmErrRes");
	}

	/**
	 * There is no type-16 check here. A non-function value fails the JsFunction cast and is
	 * reported as code 4, while a HalcExcep thrown by the callee passes through unchanged. A null
	 * val calls the function with no arguments.
	 */
	public HalcType invokeM(String name, HalcType[] val) throws HalcExcep {
		HalcType t = null;
		t = getProp(name);
		if (t != null && t.type != 0) {
			try {
				if (val != null && t.type != 0)
					t = ((JsFunction) t.obj).invokeSelf(this, val);
				else
					t = ((JsFunction) t.obj).invokeSelf(this);
				return t;
			} catch (HalcExcep e) {
				throw e;
			} catch (Exception e) {
				throw new HalcExcep(4,
						"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
						"runtime.resource.JSRuntmErrRes");
			}
		} else {
			throw new HalcExcep(1,
					"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Only the three built-in names are handled. Any other name returns null. "constructor"
	 * forwards the call to the constructor function with this as receiver.
	 */
	public HalcType invokeMeth(String name, HalcType v) throws HalcExcep {
		HalcType t = null;
		if (name.equals("constructor")) {
			if (v == null)
				t = constructor.invokeSelf(this);
			else
				t = constructor.invokeSelf(this, v);
			return t;
		}
		if (name.equals("valueOf")) {
			t = valueOf();
			return t;
		}
		if (name.equals("toString")) {
			t = ObjtoString();
			return t;
		}
		return t;
	}

	/**
	 * Same dispatch as the single-argument form, except that the argument array is always passed
	 * to the constructor, even when null.
	 */
	public HalcType invokeMeth(String name, HalcType[] val) throws HalcExcep {
		HalcType t = null;
		if (name.equals("constructor")) {
			t = constructor.invokeSelf(this, val);
			return t;
		}
		if (name.equals("valueOf")) {
			t = valueOf();
			return t;
		}
		if (name.equals("toString")) {
			t = ObjtoString();
			return t;
		}
		return t;
	}

	/**
	 * If the name cannot be converted, the lookups continue with a null name. The prototype is
	 * asked only when the constructor-prototype lookup returned null. A non-empty inherited value
	 * leaves a type-0 own entry instead of removing the name. The result is type 1 with l = 1
	 * whatever was found.
	 */
	public HalcType delete(HalcType v) throws HalcExcep {
		String propName;
		try {
			propName = DynProp.toString(v);
		} catch (Exception e) {
			propName = null;
		}
		HalcType t = null;
		if (constructor != null && constructor.prototype != null) {
			t = constructor.prototype.getProp(propName);
		}
		if (t == null && prototype != null) {
			t = prototype.getProp(propName);
		}
		if (t != null && t.type != 0) {
			t = new HalcType();
			t.type = 0;
			dynprop.setProp(propName, t);
		} else {
			dynprop.delete(propName);
		}
		t = new HalcType();
		t.l = 1;
		t.type = 1;
		return t;
	}

	/**
	 * Returns this object under the same type code 16 that the constructor gives its wrapper.
	 */
	public HalcType valueOf() {
		HalcType t = new HalcType();
		t.obj = this;
		t.type = 16;
		return t;
	}

	public HalcType ObjtoString() {
		HalcType t = new HalcType();
		t.obj = this.toString();
		t.type = 9;
		return t;
	}

	public String toString() {
		return "\nfunction Object() {\n    [native code]\n}\n";
	}

	/**
	 * toString is found through getProp, so an own or inherited override is the one called. A
	 * result of type 32 or 16 is discarded. A discarded result, a non-function toString or a
	 * failure other than HalcExcep gives an empty string of type 9, while HalcExcep is rethrown.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType t = null;
		int ty = 0;
		try {
			HalcType f = getProp("toString");
			ty = DataOpt.getType(f);
			if (ty == 16)
				t = ((JsFunction) f.obj).invokeSelf(this);
		} catch (HalcExcep e) { throw e; } catch (Exception e) {
			t = null;
		}
		if (t != null) {
			ty = DataOpt.getType(t);
			if (ty == 32 || ty == 16)
				t = null;
		}
		if (t == null) {
			t = new HalcType();
			t.obj = "";
			t.type = 9;
		}
		return t;
	}

	public void setDeftProp(HalcType v) throws HalcExcep {
	}

	public Object getObject() {
		return this;
	}

	public void addRef(int v) {
	}

	public boolean hasRef() {
		return true;
	}

	public boolean hasDefProp() {
		return true;
	}

	/**
	 * Clears the own table and then destroys the prototype, which must not be null at this point.
	 */
	public void destroy() {
		dynprop.init();
		prototype.destroy();
	}

	/**
	 * Each invokeSelf overload ignores the receiver o and builds a new object like newInstance,
	 * but leaves This untouched.
	 */
	public HalcType invokeSelf(HalcWrap o) throws HalcExcep {
		HalcType t = new HalcType();
		new JNewObj(t);
		return t;
	}

	public HalcType invokeSelf(HalcWrap o, boolean i) throws HalcExcep {
		HalcType t = new HalcType();
		new JNewObj(t, i);
		return t;
	}

	public HalcType invokeSelf(HalcWrap o, short i) throws HalcExcep {
		HalcType t = new HalcType();
		new JNewObj(t, i);
		return t;
	}

	public HalcType invokeSelf(HalcWrap o, long i) throws HalcExcep {
		HalcType t = new HalcType();
		new JNewObj(t, i);
		return t;
	}

	public HalcType invokeSelf(HalcWrap o, float i) throws HalcExcep {
		HalcType t = new HalcType();
		new JNewObj(t, i);
		return t;
	}

	public HalcType invokeSelf(HalcWrap o, double i) throws HalcExcep {
		HalcType t = new HalcType();
		new JNewObj(t, i);
		return t;
	}

	public HalcType invokeSelf(HalcWrap o, String i) throws HalcExcep {
		HalcType t = new HalcType();
		new JNewObj(t, i);
		return t;
	}

	public HalcType invokeSelf(HalcWrap o, int i) throws HalcExcep {
		HalcType t = new HalcType();
		new JNewObj(t, i);
		return t;
	}

	public HalcType invokeSelf(HalcWrap o, HalcType t) throws HalcExcep {
		HalcType t1 = new HalcType();
		new JNewObj(t1, t);
		return t1;
	}

	public HalcType invokeSelf(HalcWrap o, HalcType[] t) throws HalcExcep {
		HalcType t1 = new HalcType();
		new JNewObj(t1, t);
		return t1;
	}

	public String getTypeName() {
		return "JScriptTypeInfo";
	}

}
