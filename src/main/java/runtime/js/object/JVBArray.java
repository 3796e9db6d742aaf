/*
 * Implements the runtime's global VBArray constructor object. Constructing it registers it in
 * Global and creates its prototype. Only newInstance(HalcType) builds an instance, handing a fresh
 * HalcType to JNewVBArr; every other newInstance and invokeSelf overload throws HalcExcep code 5.
 * Property reads look first in the object's own DynProp, then the constructor's prototype, then
 * static properties, then Object.prototype, and yield a type-0 HalcType when nothing matches. The
 * name-listing methods merge the same sources, drop duplicates and treat the fixed names in props
 * and meths specially. invokeM resolves a name through getProp and calls it only when it holds a
 * function (type 16).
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

public class JVBArray implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {
	/**
	 * newArray is replaced on every newInstance(HalcType) call, so it only ever refers to the most
	 * recently built instance.
	 */
	private HalcType newArray, vba;
	public JFunction constructor;
	public JNewVBArr prototype;
	public JNewObj parentproto;
	private DynProp dynprop;
	/**
	 * Names in props count as built-in: getDynPropNames leaves them out, getPropNames appends any
	 * that are missing, and getProp never writes a type-0 entry for them.
	 */
	private static String[] props = new String[]{"constructor", "prototype", 
	"toString", "valueOf"};	
	/**
	 * Appended at the end of getMethodNames when not already listed.
	 */
	private static String[] meths = new String[]{"constructor", "toString", 
	"valueOf"};

	/**
	 * Reads Global.Function and Global.Object.prototype, so both must already exist when this
	 * runs. A non-null std is turned into a function value (type 16) that points at this object.
	 */
	public JVBArray(HalcType std) {
		Global.VBArray = this;
		prototype = new JNewVBArr();
		constructor = Global.Function;
		parentproto = Global.Object.prototype;
		dynprop = new DynProp();
		if(std != null) {
			std.obj = this;
			std.type = 16;
		}
	}
	
	/**
	 * Every constructor call shape except a single HalcType argument is rejected with error number
	 * 5.
	 */
	public HalcType newInstance() throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	public HalcType newInstance(boolean arg0) throws HalcExcep  {
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	public HalcType newInstance(short arg0) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	public HalcType newInstance(int arg0) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	public HalcType newInstance(long arg0) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	public HalcType newInstance(double arg0) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	public HalcType newInstance(float arg0) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	public HalcType newInstance(String arg0) throws HalcExcep  {
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	/**
	 * The JNewVBArr constructor fills in the HalcType it is given, so the returned wrapper holds
	 * the new instance even though the JNewVBArr reference itself is discarded.
	 */
	public HalcType newInstance(HalcType arg0) throws HalcExcep  {		
		newArray = new HalcType();	
		// the new VBArray object attaches itself to newArray
		new JNewVBArr(newArray, arg0);	
		return newArray;		
	} 

	public HalcType newInstance(HalcType[] arg0) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	/** @exclude */
	public HalcType invokeSelf(HalcWrap arg0) throws HalcExcep  { 		
			// Calling VBArray as a plain function fails with the same error 5, whatever the
			// arguments.
			throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	} 
		
	/** @exclude */
	public HalcType invokeSelf(HalcWrap arg0, boolean arg1) throws HalcExcep  { 		
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	/** @exclude */
	public HalcType invokeSelf(HalcWrap arg0, short arg1) throws HalcExcep  { 		
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}

	/** @exclude */
	public HalcType invokeSelf(HalcWrap arg0, int arg1) throws HalcExcep  {  		
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	/** @exclude */	
	public HalcType invokeSelf(HalcWrap arg0, long arg1) throws HalcExcep  { 		
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	/** @exclude */	
	public HalcType invokeSelf(HalcWrap arg0, float arg1) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	/** @exclude */	
	public HalcType invokeSelf(HalcWrap arg0, double arg1) throws HalcExcep  {  
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	/** @exclude */	
	public HalcType invokeSelf(HalcWrap arg0, String arg1) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	/** @exclude */	
	public HalcType invokeSelf(HalcWrap arg0, HalcType arg1) throws HalcExcep  { 
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	/** @exclude */	
	public HalcType invokeSelf(HalcWrap arg0, HalcType[] arg1) throws HalcExcep  {  
		throw new HalcExcep(5, "Microsoft JScript runtime error '800a1395'", "runtime.resource.JSRuntmErrRes");
	}
	
	
	public HalcWrap getConstructor() { 
	  	return constructor;
	}
	
	public HalcWrap getPrototype() { 
	  	return prototype;
	}
	
	/** @exclude */	
	public HalcType getItem(HalcType[] arg0) throws HalcExcep  {

		// Only arg0[0] is used; an empty array throws ArrayIndexOutOfBoundsException. A null
		// result and a type-0 result both count as "not found" at each step, so lookup moves on
		// through own, constructor prototype, static and Object.prototype values.
		HalcType ret = dynprop.getItem(arg0[0]);
		if (ret == null || ret.type == 0) {
			if (constructor != null) {
				ret = (constructor.prototype).getItem(arg0[0]);
			}
		}
		if (ret == null || ret.type == 0)
			ret = dynprop.getStaticItem(arg0[0]);
		if ((ret == null || ret.type == 0) && parentproto != null )
			ret = parentproto.getItem(arg0[0]);
		
		return ret;
	}
	
	public void setItem(HalcType[] arg0, HalcType arg1) throws HalcExcep  {
		// Writes only to this object's own DynProp, keyed by the first index; prototypes are never
		// changed here.
		dynprop.setItem(arg0[0], arg1);
	}
	
	/** @exclude */	
	public HalcType getItem(HalcType  arg0) throws HalcExcep  {
	   	// Converts the key to a string and goes through getProp, so the special "prototype" and
	   	// "length" answers apply here too.
	   	return getProp(DynProp.toString(arg0));
	}
	
	public void setItem(HalcType arg0, HalcType arg1) throws HalcExcep  {
		dynprop.setItem(arg0, arg1);
	}
	
	/** @exclude */	
	public HalcArray newEnum() throws HalcExcep {
		// Builds a one-dimensional array whose length is the number of enumerable names, filled in
		// reverse: names [a, b, c] give elements [c, b, a]. Each element is stored as type 9, the
		// same type this class gives its string results.
		HalcArray halcarray = new HalcArray();		
		HalcVector dynpropnames = this.getDynPropNames();
		int size = dynpropnames.size();		
		halcarray.dim = 1;
		halcarray.sub = new int[1];
		halcarray.sub[0] = size;
		halcarray.array = new HalcType[size];
		
		for (int i=0; i<=size-1; i++) {
			halcarray.array[i] = new HalcType();
			halcarray.array[i].obj = dynpropnames.elementAt(size - i - 1);
			halcarray.array[i].type = 9;
		}
		return halcarray;
	}
	
	/** @exclude */	
	public HalcVector getDynPropNames() {
		int i, last;
		HalcVector dynpropnames = null, parent_props = null, constru_props = null;
		HalcVector total_props = new HalcVector();

		// Own names are collected from last to first, skipping the built-in props names. Own names
		// are not checked against each other for duplicates.
		dynpropnames = dynprop.getProperties();

		if (constructor != null) {
			// Assumes a non-null constructor also has a non-null prototype.
			constru_props = constructor.prototype.dynprop.getProperties();
		}
		if (parentproto != null)
			parent_props = parentproto.dynprop.getProperties();
		if (dynpropnames != null) {
			i = dynpropnames.size() - 1;
			while (i >= 0) {
				Object key = dynpropnames.elementAt(i);
				if (!DynProp.isStaticProp(props, key.toString()))
						total_props.addElement(key);	
				i--;
			}
		}
		// parent properties are inserted right after the object's own properties
		last = total_props.size() - 1;
		
		// Constructor-prototype names are appended in their stored order, skipping names already
		// collected and built-in names.
		if (constru_props != null) {			
			i = 0;
			int len = constru_props.size() - 1;					
			while (i <= len) {
				Object key = constru_props.elementAt(i);
				if (!total_props.contains(key) && 
					!DynProp.isStaticProp(props, key.toString()))
					total_props.addElement(key);				
				i++;
			}
		}			
		// Object.prototype names are walked from last to first, and each is inserted just after
		// the previous insertion. They therefore sit between the own names and the
		// constructor-prototype names. Example: own [x], constructor [c], parent [p, q] gives [x,
		// c], then [x, q, c], then [x, q, p, c].
		if (parent_props != null) {			
			i = parent_props.size() - 1;
			while (i >=0) {
				Object key = parent_props.elementAt(i);				
				if (!total_props.contains(key)) {
						if (!DynProp.isStaticProp(props, key.toString())) {
							last++;
							total_props.insertElementAt(key, last);								
						}
				}
				i--;
			}	
		} 

		return total_props;
	}
	
	/** @exclude */	
	public String[] getPropNames() {
		HalcVector total_props;
		String[] names;

		// Unlike getDynPropNames, this list keeps built-in names and ends with every props entry.
		// constructor.prototype, parentproto and the own property vector must all be non-null
		// here.
		total_props = this.dynprop.getProperties();
		names = constructor.prototype.getPropNames();
		
		int i = names.length - 1;
		while (i >= 0) {
			if (!total_props.contains(names[i])) {
				total_props.addElement(names[i]);
			}
			i--;
		}

		names = parentproto.getPropNames();
		i = names.length - 1;
		while (i >= 0) {
			if (!total_props.contains(names[i])) 
				total_props.addElement(names[i]);
			i--;
		}

		i = props.length - 1;
		while (i >= 0) {
			if (!total_props.contains(props[i])) 
				total_props.addElement(props[i]);
			i--;
		}

		names = new String[total_props.size()];
		total_props.copyInto(names);
		return names;	
	}
	
	/** @exclude */	
	public String[] getMethodNames() {
		HalcVector total_props = new HalcVector();
		// Every name returned by getProperties must map to a HalcType in getPropertiesValue;
		// otherwise the cast or the type read fails. Only own values of type 16 (functions) are
		// listed.
		HalcHashtable prop_meths = dynprop.getPropertiesValue();
		HalcVector dynprops = dynprop.getProperties();
		Object key;
		// This local array hides the static props field, which is why the final loop appends meths
		// rather than props.
		String[] props;

		int i = 0;
 		if (dynprops != null) {
			i = dynprops.size() - 1;
			while (i >= 0) {
				key = dynprops.elementAt(i);
				if (((HalcType)prop_meths.get(key)).type == 16) {
					total_props.addElement(key);
				}
				i--;
			}
        }

		props = constructor.prototype.getMethodNames();
		i = props.length - 1;
		while (i >= 0) {
			if (!total_props.contains(props[i])) {
				total_props.addElement(props[i]);
			}
			i--;
		}

		props = parentproto.getMethodNames();
		i = props.length - 1;
		while (i >= 0) {
	 		if (!total_props.contains(props[i])) {
				total_props.addElement(props[i]);
			}
			i--;
		}

		i = meths.length - 1;

		while (i >= 0) {
			if (!total_props.contains(meths[i])) {
				total_props.addElement(meths[i]);
			}
			i--;
		}

		props = new String[total_props.size()];
		total_props.copyInto(props);
		return props;
	}
	
	public void setProp(String arg0, HalcType arg1) throws HalcExcep  {	
		dynprop.setProp(arg0, arg1);
	}
	
	/** @exclude */	
	public void setProp(String arg0, HalcType[] arg1) throws HalcExcep  {
	}
	
	/** @exclude */	
	public HalcType getProp(String arg0) throws HalcExcep  {
		HalcType vb = null, tmp;
		// "prototype" and "length" are answered before DynProp is consulted, so a stored "length"
		// can never be read back this way; length is always 1 (type 3, l = 1).
		if(arg0.equals("prototype")){
			tmp = new HalcType();
			tmp.obj = prototype;
			tmp.type = 32;
			return tmp;
		} else if(arg0.equals("length")) {
			tmp = new HalcType();
			tmp.type = 3;
			tmp.l = 1;
			return tmp;
		}

 		vb = dynprop.getProp(arg0);

		// When the constructor's prototype supplies a non-built-in name, a type-0 entry is stored
		// under that name in the own DynProp. Type 0 counts as absent everywhere in this method,
		// so later reads still fall through to the prototype.
		if (vb == null || vb.type == 0) {
			if (constructor != null && constructor.prototype != null) {
					vb = constructor.prototype.getProp(arg0);
					if (vb == null || vb.type == 0) {}
					else {
						if (!DynProp.isStaticProp(props, arg0)) {
							tmp = new HalcType();
							tmp.type = 0;
							this.setProp(arg0, tmp);
						}
					}
			}
		}

		if (vb == null || vb.type == 0)
		{ 
			vb = dynprop.getStaticProp(arg0);
		}
		// Only Object.prototype's own DynProp is searched, not its full lookup chain. A type-0 own
		// entry is written only when constructor is non-null.
		if (vb == null || vb.type == 0) {
			if (parentproto != null) {
				vb = parentproto.dynprop.getProp(arg0);
				if (vb == null || vb.type == 0) {
	   			}
				else {
					if (constructor != null) {
						if (!DynProp.isStaticProp(props, arg0)) {
							tmp = new HalcType();
							tmp.type = 0;
							this.setProp(arg0, tmp);
						}
					}  
				}
			}
		}

		// Misses return a fresh type-0 value rather than null, so callers must test the type.
		if (vb == null || vb.type == 0) {
			tmp = new HalcType();
			tmp.type = 0;
			return tmp;
		}
		
		return vb;
	}

	/** @exclude */	
	public HalcType invokeM(String arg0, HalcType arg1) throws HalcExcep  {
		HalcType ret;

		ret = new HalcType();
		// "delete" is handled before any lookup, so a stored property with that name cannot be
		// called through this overload. Otherwise a missing name raises error 1, a value that is
		// not a type-16 function raises error 4, and a null arg1 selects the no-argument
		// invokeSelf.
		if(arg0.equals("delete")) {
			ret = this.delete(arg1);
		} else {
			ret = this.getProp(arg0);	
			if(ret == null || ret.type == 0) {
				throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
						"runtime.resource.JSRuntmErrRes");
			}

			if(ret.obj == null || ret.type != 16) {
		     	throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
		     			"runtime.resource.JSRuntmErrRes");
		    }

			if (arg1 != null) {
				ret = ((JsFunction)ret.obj).invokeSelf(this, arg1);
			}
			else { 
				ret = ((JsFunction)ret.obj).invokeSelf(this);
			}
		}
		return ret;
	}
	
	/** @exclude */	
	public HalcType invokeM(String arg0, HalcType[] arg1) throws HalcExcep  {
		// This array overload has no "delete" case and passes arg1 on unchanged, even when it is
		// null.
		HalcType ret = null;

		ret = this.getProp(arg0);

		if(ret == null || ret.type == 0) {
			throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
		}

		if(ret.obj == null || ret.type != 16) {
	     	throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
	     			"runtime.resource.JSRuntmErrRes");
	    }

		return ((JsFunction)ret.obj).invokeSelf(this,arg1);	
	}
	
	/** @exclude */	
	public String getTypeName() { 
	  	return "JScriptTypeInfo";
	}
	
	/** @exclude */	
	public HalcType delete(HalcType arg0) throws HalcExcep  { 
		HalcType result, vb;
		String p=null;
		try {
			// If the key cannot be converted, the exception is dropped and p stays null.
			p = DynProp.toString(arg0);
		} catch (Exception e) {}
		
		result = null;
		// Object.prototype is consulted only when the constructor-prototype lookup returned null,
		// not when it returned type 0.
		if (constructor != null && constructor.prototype != null)
			result = constructor.prototype.getProp(p);
		if (result == null && parentproto != null )
			result = parentproto.getProp(p);
		
		// When an inherited value exists, the own entry is replaced by a type-0 value rather than
		// removed. Otherwise the own entry is deleted. Both paths return type 1 with l = 1.
		if (result != null && result.type != 0) {
			result = new HalcType();
			result.type = 0;
			dynprop.setProp(p, result);	
		} else {
			dynprop.delete(p);
		}

		result = new HalcType();
		result.l = 1;
		result.type = 1;
		
		return result;
	}
	
	/** @exclude */	
	public HalcType invokeMeth(String arg0, HalcType arg1) throws HalcExcep  { 
		HalcType result = new HalcType();
		// Built-in method dispatch: "toString" returns fixed source text as type 9, and
		// "constructor" forwards to Global.Function's invokeSelf with this object as the receiver.
		// Unknown names give type 0 instead of throwing.
		if(arg0.equals("toString")) {
			result.obj = new String("\nfunction VBArray() {\n    [native code] }\n");
			result.type = 9;
		} else if(arg0.equals("valueOf")) {
			return this.valueOf();
		} else if(arg0.equals("constructor")) {								
			if(arg1 == null) {
				result = constructor.invokeSelf(this);
				return result;
			} else {
				result = constructor.invokeSelf(this, arg1);
				return result;
			}
		} else {
			result.type = 0;
		}
		return result;
	} 

	/** @exclude */	
	public HalcType invokeMeth(String arg0, HalcType[] arg1) throws HalcExcep  {	
		HalcType result = new HalcType(); 

		if (arg0.equals("toString")) {
			result.obj = new String("\nfunction VBArray() {\n    [native code] }\n");
			result.type = 9;
		} else if (arg0.equals("valueOf")) {
			return this.valueOf();
		} else if (arg0.equals("constructor")) {
			// The argument array is passed on even when it is null.
			return constructor.invokeSelf(this, arg1);
		} else {
			result.type = 0;
		}
		return result;	
	}
	
	/** @exclude */	
	public HalcType getDeftProp() throws HalcExcep  {
		HalcType result = null, tmp;
		// Computes the default value by calling the object's toString property when it is a
		// function. An object (32) or function (16) result is discarded, and the fallback is an
		// empty type-9 string.
		tmp = getProp("toString");

		int type = DataOpt.getType(tmp);
		if (type == 16) {
			result = ((JsFunction)tmp.obj).invokeSelf(this);
		}
		if (result != null) {
			type = DataOpt.getType(result);
			if (type == 32 || type == 16) {
				result = null;
			}
		}
		if (result == null) {
			result = new HalcType();
			result.type = 9;
			result.obj = new String("");
		}
		return result;
	}

	/** @exclude */	
	private HalcType valueOf() {
		// Returns this object wrapped as a function value (type 16).
		HalcType result = new HalcType();
		
		result.obj = this;
		result.type = 16;

		return result;
	}
	
	public String toString() {
		return new String("\nfunction VBArray() {\n    [native code]\n}\n");
	}
	
	/** @exclude */	
	public void addRef(int arg0) {}
	
	/** @exclude */	
	public void destroy() {
		// Clears only this object's own properties and its prototype; the shared constructor and
		// Object.prototype are left as they are.
		dynprop.init();
		prototype.destroy();	
	}

	/** @exclude */	
	public void setDeftProp(HalcType arg0) throws HalcExcep  {}

	/** @exclude */	
	public Object getObject() { return null; }

	/** @exclude */	
	public boolean hasRef() { 
		return true	; 
	}

	/** @exclude */	
	public boolean hasDefProp() { 
		// Returning true tells callers that getDeftProp supplies a default value.
		return true;
	}
}
