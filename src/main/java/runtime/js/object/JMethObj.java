/*
 * Models a script function object: it stores a name, the argument names and a body text, and
 * answers property reads, enumeration and method calls over three layers. The layers are the
 * object's own DynProp, the prototype of its constructor, and parentproto. Lookups try them in
 * that order, and an entry of type 0 counts as absent so the search moves on. Calls through
 * invokeM resolve a property to a type-16 JsFunction and run it with this object as receiver. Each
 * newInstance overload throws, so the object cannot be used to build instances.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JMethObj implements JsFunction, HalcWrap, HalcCollection
{
    private String name;
    private String body;
    private String args[];
    public DynProp dynprop;
    public JFunction constructor;
    public JNewObj   parentproto;
    /**
     * Names that are left out of every enumeration in getDynPropNames, even when a layer defines
     * them.
     */
    private static String[] props = {"constructor", "toString", "valueOf"};

    /**
     * Reads Global.Function and Global.Object.prototype, so those globals must already be set up;
     * the body text is only stored and never parsed here.
     */
    public JMethObj()
    {
	name = "anonymous";
	body = "[native code]";
	dynprop = new DynProp();
	constructor = Global.Function;
	parentproto = Global.Object.prototype;
    }

    public JMethObj(String name)
    {
	this.name = name;
	dynprop = new DynProp();
	constructor = Global.Function;
	// Only this constructor tolerates Global.Object being unset; parentproto then stays null until
	// getProp fills it in from the constructor.
	if(Global.Object != null) 
	    parentproto = Global.Object.prototype;
    }

    // the last element is the body, the ones before it are the argument names
    public JMethObj(String name, String argválues[])
    {
	this.name = name;
	// Example: {"a","b","return a+b"} gives args {"a","b"} and body "return a+b", so length reads
	// 2. {"x"} gives args null and body "x", so length reads 0. An empty array gives args null and
	// body "".
	if(argválues != null) {
	    if(argválues.length > 1) {
		args = new String[argválues.length - 1];
		System.arraycopy(argválues, 0, args, 0, argválues.length - 1);
	    }
	    else
		args = null;
	    body = argválues.length > 0 ? argválues[argválues.length - 1] : "";

	}
	else {
	    args = null;
	    body = "";
	}
	
	dynprop = new DynProp();
	constructor = Global.Function;
	parentproto = Global.Object.prototype;
    }

    public JMethObj(String name, String args[], String body)
    {
	this.name = name;
	this.args = args;
	this.body = body;
	dynprop = new DynProp();
	constructor = Global.Function;
	parentproto = Global.Object.prototype;
    }

    public HalcType newInstance() throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(boolean value) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(short value) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(int value) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(long value) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(double value) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }


    public HalcType newInstance(float value) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(String value) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(HalcType value) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType newInstance(HalcType[] arg) throws HalcExcep
    {
	throw new HalcExcep(2,
	    "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01bd'",
	    "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeSelf(HalcWrap obj) throws HalcExcep 
    {
	// Each invokeSelf overload wraps a primitive argument with DataOpt.newHalcType and forwards
	// this function's name to the receiver's invokeMeth, so the receiver decides how the name is
	// run.
	return obj.invokeMeth(name, (HalcType)null);
    }

    public HalcType invokeSelf(HalcWrap obj, boolean arg) throws HalcExcep 
    {
	return obj.invokeMeth(name, DataOpt.newHalcType(arg));
    }

    public HalcType invokeSelf(HalcWrap obj, short arg) throws HalcExcep 
    {
	return obj.invokeMeth(name, DataOpt.newHalcType(arg));
    }

    public HalcType invokeSelf(HalcWrap obj, int arg) throws HalcExcep 
    {
	return obj.invokeMeth(name, DataOpt.newHalcType(arg));
    }

    public HalcType invokeSelf(HalcWrap obj, long arg) throws HalcExcep 
    {
	return obj.invokeMeth(name, DataOpt.newHalcType(arg));
    }

    public HalcType invokeSelf(HalcWrap obj, float arg) throws HalcExcep 
    {
	return obj.invokeMeth(name, DataOpt.newHalcType(arg));
    }

    public HalcType invokeSelf(HalcWrap obj, double arg) throws HalcExcep 
    {
	return obj.invokeMeth(name, DataOpt.newHalcType(arg));
    }

    public HalcType invokeSelf(HalcWrap obj, String arg) throws HalcExcep 
    {
	return obj.invokeMeth(name, DataOpt.newHalcType(arg));
    }

    public HalcType invokeSelf(HalcWrap obj, HalcType arg) throws HalcExcep 
    {
	return obj.invokeMeth(name, arg);
    }

    public HalcType invokeSelf(HalcWrap obj, HalcType[] args) throws HalcExcep 
    {
	return obj.invokeMeth(name, args);
    }

    // inherits from HalcCollection
    public HalcType getItem(HalcType[] name) throws HalcExcep 
    { 
	// Reads only name[0] and ignores any further indices. The order here differs from getProp,
	// because DynProp's static items are tried between the constructor prototype and parentproto.
	HalcType outhaltype = dynprop.getItem(name[0]);
	if(outhaltype == null || outhaltype.type == 0) {
	    if(constructor != null)
		outhaltype = constructor.prototype.getItem(name[0]);
	}
	if(outhaltype == null || outhaltype.type == 0) {
	    outhaltype = dynprop.getStaticItem(name[0]);
	}
	if(outhaltype == null || outhaltype.type == 0) {
	    if(parentproto != null)
		outhaltype = parentproto.getItem(name[0]);
	}
	return outhaltype;
    }
 
    public void setItem(HalcType[] name, HalcType value) throws HalcExcep 
    {
	// Writes only to the own layer; the prototype layers are never changed through this object.
	dynprop.setItem(name[0], value);
    }

    public HalcType getItem(HalcType name) throws HalcExcep 
    { 
	return getProp(DynProp.toString(name)); 
    }

    public void setItem(HalcType name, HalcType value) throws HalcExcep 
    {
	dynprop.setItem(name, value);
    }
 
    public HalcArray newEnum() throws HalcExcep 
    {
        HalcArray outharcoll = new HalcArray();
        HalcVector vector = getDynPropNames();
        int j = vector.size();
        outharcoll.dim = 1;
        outharcoll.sub = new int[1];
        outharcoll.sub[0] = j;
        outharcoll.array = new HalcType[j];
        for(int k = 0; k <= j - 1; k++) {
            outharcoll.array[k] = new HalcType();
            // Fills the array from the end of the name list, so names [p,q,r] become r, q, p, each
            // stored as a type-9 String.
            outharcoll.array[k].obj = vector.elementAt(j - k - 1);
            outharcoll.array[k].type = 9;
        }
        return outharcoll;	
    }

    public HalcVector getDynPropNames()
    {
        HalcVector obj = null;
        HalcVector vector = null;
        HalcVector outhavec = new HalcVector();
	HalcVector vector2 = dynprop.getProperties();
	if( constructor != null ) {
	    obj = constructor.prototype.dynprop.getProperties();
	}
	if( parentproto != null )
	    vector = parentproto.dynprop.getProperties();
        int i = 0;
        if(vector2 != null) {
            // Own names are added last to first and the fixed props are skipped. k then marks the
            // last own name, which is where parent names are inserted.
            for(i = vector2.size() - 1; i >= 0; i--) {
                Object obj1 = vector2.elementAt(i);
                if(!DynProp.isStaticProp(props, obj1.toString()))
                    outhavec.addElement(obj1);
            }
	}
        int k = outhavec.size() - 1;
	// Constructor-prototype names are appended in their own order, with duplicates of names
	// already listed skipped.
	if(obj != null) {
	    int m = obj.size() - 1;
	    for(int n = 0; n <= m; n++) {
		Object obj3 = obj.elementAt(n);
		if(!outhavec.contains(obj3) &&
		   !DynProp.isStaticProp(props, obj3.toString())) {
		    outhavec.addElement(obj3);
		}
	    }
	}
        if(vector != null) {
            int j = vector.size() - 1;
            // Parent names are inserted just after the own names, walking the list backwards.
            // Example: own [x], constructor [c] and parent [a,b] give [x,b,a,c]. A parent name
            // that matches any earlier name, including the constructor's, is skipped.
            for(int l = j; l >= 0; l--) {
                Object obj2 = vector.elementAt(l);
                if(!outhavec.contains(obj2) &&
                   !DynProp.isStaticProp(props, obj2.toString())) {
                    k++;
                    outhavec.insertElementAt(obj2, k);
                }
            }
            return outhavec;
        }
	return outhavec;
    }

    public String[] getPropNames()
    {
	HalcVector vector1 = dynprop.getProperties();
	// Needs a non-null parentproto and a non-null own property list. Own names come first, then
	// the parent's, with no removal of duplicates.
	String[] globalprpnames = parentproto.getPropNames();
	int i = vector1.size();
	int j = globalprpnames.length;
	String outstrarr[] = new String[i + j];
	vector1.copyInto(outstrarr);
	System.arraycopy(globalprpnames, 0, outstrarr, i, j);
	return outstrarr;
    }

    public String[] getMethodNames()
    {
	HalcVector vector2 = new HalcVector();
	HalcHashtable hashtable = dynprop.getPropertiesValue();
	HalcVector vector1 = dynprop.getProperties();
	if(vector1 != null) {
	    // Keeps own names whose stored value has type 16, the code valueOf uses for a function,
	    // and walks them last to first. The parent's method names follow them.
	    for(int i = vector1.size() - 1; i >= 0; i--) {
		Object obj = vector1.elementAt(i);
		if(((HalcType) hashtable.get(obj)).type == 16) 
		    vector2.addElement(obj);
	    }
	}
	String[] globalmethnames = parentproto.getMethodNames();
	int j = vector2.size();
	int k = globalmethnames.length;
	String outstrarr[] = new String[j + k];
	vector2.copyInto(outstrarr);
	System.arraycopy(globalmethnames, 0, outstrarr, j, k);
	return outstrarr;
    }

    public void setProp(String name, HalcType value) throws HalcExcep
    {
	dynprop.setProp(name, value);
    }

   /**
    * Ignores the array form of a property write.
    */
   public void setProp(String name, HalcType args[]) throws HalcExcep
    {
    }

    public HalcType getProp(String name) throws HalcExcep
    {
	HalcType outhaltype1 = null;

	// "length" is always worked out from args, so an own property of that name never shadows it.
	if(name.equals("length")) {
	  HalcType  outhaltype2 = new HalcType();
	  outhaltype2.type = 3;
	  outhaltype2.l = (args == null) ? 0 : args.length;
	  return outhaltype2;
	}
	else if( dynprop != null ) {
	    outhaltype1 = dynprop.getProp(name);
	    if( outhaltype1 != null && outhaltype1.type != 0 )
		return outhaltype1;
	}

	if( constructor != null && constructor.prototype != null ) {
	    outhaltype1 = constructor.prototype.getProp(name);
	    if( outhaltype1 != null && outhaltype1.type != 0 ) {
		// On a prototype hit, a type-0 entry is written under the name in the own layer. Because
		// type 0 counts as absent in the step above, later reads still fall through to the
		// prototype.
		HalcType  outhaltype2 = new HalcType(); 
		outhaltype2.type = 0;
		dynprop.setProp(name, outhaltype2);
		return outhaltype1;
	    }
       }

	if( parentproto == null ) {
	    // Fills parentproto lazily from the constructor. This relies on constructor being non-null
	    // whenever parentproto is null.
	    parentproto = constructor.getParentPrototype();
	}
	if( parentproto != null ) {
	    outhaltype1 = parentproto.getProp(name);
	    if( outhaltype1 != null && outhaltype1.type != 0 ) {
		HalcType outhaltype2 = new HalcType();
		outhaltype2.type = 0;
		dynprop.setProp(name, outhaltype2);
		return outhaltype1;
	    }
	}
	// A miss returns a fresh type-0 value, not null, and callers test the type for absence.
	HalcType outhaltype4 = new HalcType();
	outhaltype4.type = 0;
	return outhaltype4;
    
    }
 
    public HalcType invokeM(String s, HalcType arglist) throws HalcExcep
    {
	HalcType outhaltype = new HalcType();
	outhaltype.type = 0;
	// "delete" is handled before lookup, so a property of that name is never invoked through this
	// path.
	if(s.equals("delete"))
	    return delete(arglist);
	if( dynprop != null )
	    outhaltype = getProp(s);
	// Error code 1 is raised when no layer defines the name. Code 4 is raised when the name
	// resolves to something that is not a type-16 object.
	if( outhaltype == null || outhaltype.type == 0 )
	    throw new HalcExcep(1,
				"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
				"runtime.resource.JSRuntmErrRes");
	if( outhaltype.obj == null || outhaltype.type != 16 )
	    throw new HalcExcep(4, 
				"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
				"runtime.resource.JSRuntmErrRes");
	// A null arglist selects the no-argument invokeSelf form, so the called function sees no
	// argument at all rather than a null one.
	if(arglist != null)
	    return ((JsFunction)outhaltype.obj).invokeSelf(this, arglist);
	else
	    return ((JsFunction)outhaltype.obj).invokeSelf(this);
    }
 
    public HalcType invokeM(String s, HalcType arglist[]) throws HalcExcep
    {
	HalcType outhaltype = new HalcType();
	outhaltype.type = 0;
	// Unlike the single-argument form, this form has no special case for "delete".
	if( dynprop != null )
	    outhaltype = getProp(s);
	if( outhaltype == null || outhaltype.type == 0 )
	    throw new HalcExcep(1, 
				"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
				"runtime.resource.JSRuntmErrRes");
	if( outhaltype.obj == null || outhaltype.type != 16 )
	    throw new HalcExcep(4, 
				"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
				"runtime.resource.JSRuntmErrRes");
	return ((JsFunction)outhaltype.obj).invokeSelf(this, arglist);
    }

    // inherits from HalcWrap
    public HalcType invokeMeth(String name, HalcType arg1) throws HalcExcep
    {
	// Only valueOf and toString are answered, the argument is ignored, and any other name yields
	// null.
	if( name.equals("valueOf") )
	    return valueOf();
	else if( name.equals("toString") )
	    return functoString();
	return null;
    }

    public HalcType invokeMeth(String name, HalcType arg[]) throws HalcExcep 
    { 
	return null; 
    }

    public String getTypeName() 
    { 
	return "JScriptTypeInfo"; 
    }

    public HalcType delete(HalcType arg) throws HalcExcep
    {
	String s;
	try {
	    // If the name cannot be turned into a string, s becomes null and is still passed on to the
	    // lookups and to the delete.
	    s = DynProp.toString(arg);
	}
	catch(Exception exception) {
	    s = null;
	}

	HalcType outhaltype2 = null;
	if( constructor != null && constructor.prototype != null ) {
	    outhaltype2 = constructor.prototype.getProp(s);
	}
	// parentproto is consulted only when the constructor prototype returned null; a type-0 result
	// there does not fall through to it.
	if( outhaltype2 == null && parentproto != null ) {
	    outhaltype2 = parentproto.getProp(s);
	}
	// A name that a prototype still defines is shadowed with a type-0 entry instead of being
	// removed. Since getProp treats that entry as absent, the prototype value stays visible.
	if(outhaltype2 != null && outhaltype2.type != 0) {
	    outhaltype2 = new HalcType();
	    outhaltype2.type = 0;
	    dynprop.setProp(s, outhaltype2);
	} 
	else
	    dynprop.delete(s);
	// Always returns type 1 with l set to 1, whether or not anything was actually removed.
	HalcType outhaltype = new HalcType();
	outhaltype.l = 1;
	outhaltype.type = 1;
	return outhaltype;

    }

    public HalcType valueOf()
    { 
	HalcType outhaltype = new HalcType();
	outhaltype.obj = this;
	outhaltype.type = 16;
	return outhaltype;
    }

    public HalcType functoString()
    {
	HalcType outhaltype = new HalcType();
	// The text comes from toString, so it is a fixed native-code stub built from the name and
	// never shows the stored body.
	outhaltype.obj = toString();
	outhaltype.type = 9;
	return outhaltype;
    }

    public String toString()
    { 
	return "\nfunction " + name + "() {"   +
	    '\n' + "    [native code]"           +
	    '\n' + "}"                           +
	    '\n';
    }

    public HalcType getDeftProp() throws HalcExcep 
    { 
	HalcType outhaltype = null;
	try {
	    // Resolves toString through the normal layers, so an own or prototype override is used
	    // when it is a type-16 function.
	    HalcType outhaltype1 = getProp("toString");
	    if(DataOpt.getType(outhaltype1) == 16) {
		JsFunction func = (JsFunction) outhaltype1.obj;
		outhaltype = func.invokeSelf(this);
	    }
	    if(outhaltype != null) {
		byte byte0 = DataOpt.getType(outhaltype);
		// A result of type 32 or 16 is discarded, so the default property always ends up as a
		// non-object value.
		if(byte0 == 32 ||
		   byte0 == 16)
		    outhaltype = null;
	    }
	}
	catch(HalcExcep e) { throw e; } catch(Exception exception) {
	}
	// The fallback is an empty type-9 string, used when no usable toString result was obtained.
	if(outhaltype == null) {
	    outhaltype = new HalcType();
	    outhaltype.obj = "";
	    outhaltype.type = 9;
	}
	return outhaltype; 
    }

    public void setDeftProp(HalcType obj) throws HalcExcep 
    {
    }

    public Object getObject() 
    { 
	return this; 
    }

    public void addRef(int i) 
    {
    }

    public boolean hasRef()
    { 
	return false; 
    }

    public boolean hasDefProp()
    { 
	return true; 
    }

    public void destroy() 
    {
        // Clears only this object's own layer; the shared prototypes are left untouched.
        dynprop.init();
    }
}
