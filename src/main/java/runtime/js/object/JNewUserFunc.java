/*
 * Implements a script object made by a user constructor function, whose property reads fall
 * through four sources in turn: the object's own DynProp table, the constructor's prototype, the
 * built-in static entries and then the global Object prototype. Most constructors store the
 * constructor and parent prototype, then write this object into a caller-supplied HalcType slot
 * with type 32. getProp, getItem and delete all treat a type 0 entry as absent. Method calls go
 * through invokeM, which resolves the name via getProp and needs a type 16 entry holding a
 * JsFunction.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcHashtable;
import util.HalcVector;

public class JNewUserFunc implements HalcWrap,HalcCollection
{
	/**
	 * Holds this object's own entries, plus any static toString, valueOf and constructor entries
	 * added by the first constructor; every lookup consults it first.
	 */
	private DynProp dynprop = new DynProp();
	public JNewFunc constructor;
	/**
	 * Last link of each lookup chain; every constructor sets it to the global Object prototype.
	 */
	public JNewObj  parentproto;

	/**
	 * Names hidden from getDynPropNames but appended to getPropNames, so the built-ins are listed
	 * yet never enumerated.
	 */
	public static String [] props = {"constructor","toString","valueOf"};
	public static String [] meths = {"constructor","toString","valueOf"};

	/**
	 * Seeds the static table with method objects for toString and valueOf and the given function
	 * under constructor, each as type 16 so invokeM accepts them; this form leaves the constructor
	 * field unset, so getItem skips its prototype step.
	 */
	public JNewUserFunc(JNewFunc func)
	{
		parentproto = Global.Object.prototype;

		HalcType prop = new HalcType();
		prop.type = 16;
		prop.obj = new JMethObj("toString");
		dynprop.setStaticProp("toString",prop);

		prop = new HalcType();
		prop.type = 16;
		prop.obj = new JMethObj("valueOf");
		dynprop.setStaticProp("valueOf",prop);

		prop = new HalcType();
		prop.type = 16;
		prop.obj = func;
		dynprop.setStaticProp("constructor",prop);
	}

	/**
	 * The only constructor that accepts a null ret; otherwise ret is pointed at the new object
	 * with type 32, so the caller's slot holds the result.
	 */
	public JNewUserFunc (HalcType ret,JNewFunc func)
	{
		if(ret != null){
			ret.obj = this;
			ret.type = 32;
		}
		constructor = func;
		parentproto = Global.Object.prototype;
	}

	/**
	 * The extra argument in this and the following overloads is ignored; it only selects an
	 * overload for the argument type, and each behaves like the two-argument form with a non-null
	 * ret.
	 */
	public JNewUserFunc (HalcType ret,JNewFunc func, boolean n) 
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}

	public JNewUserFunc (HalcType ret,JNewFunc func, short n)
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}

	public JNewUserFunc (HalcType ret,JNewFunc func, int n)
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}

	public JNewUserFunc (HalcType ret,JNewFunc func, long n)
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}

	public JNewUserFunc (HalcType ret,JNewFunc func, float n)
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}

	public JNewUserFunc (HalcType ret,JNewFunc func, double n)
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}

	public JNewUserFunc (HalcType ret,JNewFunc func, String n)
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}


	public JNewUserFunc (HalcType ret,JNewFunc func, HalcType obj)
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}

	public JNewUserFunc (HalcType ret,JNewFunc func, HalcType []objs)
	{
		constructor = func;
		parentproto = Global.Object.prototype;
		ret.obj = this;
		ret.type = 32;
	}

	/**
	 * Uses only args[0] and tries own entries, constructor prototype, static entries and parent
	 * prototype, moving on whenever the result is null or type 0; unlike getProp it never writes
	 * placeholder entries.
	 */
	public HalcType getItem(HalcType[] args) throws HalcExcep 
	{
		HalcType ret;

		ret = dynprop.getItem(args[0]);
		if((ret == null || ret.type == 0) && constructor != null)
			ret = constructor.prototype.getItem(args[0]);
		if(ret == null || ret.type == 0)
			ret = dynprop.getStaticItem(args[0]);
		if((ret == null || ret.type == 0) && parentproto != null)
			ret = parentproto.getItem(args[0]);		
		
		return ret;
	}

	public void setItem(HalcType[] args, HalcType value) throws HalcExcep 
	{
		dynprop.setItem(args[0],value);
	}

	/**
	 * Converts the key to a string and goes through getProp, so this single-key read can add
	 * placeholder own entries as a side effect.
	 */
	public HalcType getItem(HalcType arg) throws HalcExcep 
	{
		return getProp(DynProp.toString(arg));
	}

	public void setItem(HalcType arg, HalcType value) throws HalcExcep 
	{
		dynprop.setItem(arg,value);
	}

	/**
	 * Builds a one-dimensional array of type 9 entries in the reverse of getDynPropNames order;
	 * for names [a,b,c], array[0] is c and array[2] is a.
	 */
	public HalcArray newEnum() throws HalcExcep 
	{
		int i,size;
		HalcVector vector;
		HalcArray harray = new HalcArray();

		vector = getDynPropNames();
		size = vector.size();
		harray.dim = 1;

		harray.sub = new int[1];
		harray.sub[0] = size;

		harray.array = new HalcType[size];
		
		for(i=0;i<=size-1;i++){
			harray.array[i] = new HalcType();
			harray.array[i].obj = vector.elementAt(size-i-1);
			harray.array[i].type = 9;
		}
		return harray;
	}

	/**
	 * Merges own, constructor-prototype and parent-prototype names, skipping names in props and
	 * duplicates; prv counts the own names kept, so own names stay first.
	 */
	public HalcVector getDynPropNames() 
	{
		int i,num,prv=0;
		HalcVector props,ctorprops=null,parentprops=null;

		HalcVector rv = new HalcVector();

		props = dynprop.getProperties();
		if(constructor != null)
			ctorprops = constructor.prototype.dynprop.getProperties();
		if(parentproto != null)
			parentprops = parentproto.dynprop.getProperties();

		if(props != null)
		{
			num = props.size()-1;
			for(i=num;i>=0;i--)
			{
				Object obj = props.elementAt(i);
				if(DynProp.isStaticProp(JNewUserFunc.props,obj.toString())){
					continue;
				}
				rv.addElement(obj);
				prv++;
			}
		}

		if(ctorprops != null)
		{
			num = ctorprops.size()-1;
			for(i=0;i<=num;i++)
			{
				Object obj = ctorprops.elementAt(i);
				if(rv.contains(obj) || DynProp.isStaticProp(JNewUserFunc.props,obj.toString()))
					continue;
				rv.addElement(obj);
			}
		}

		// Each parent name is inserted at prv, which then grows: own [x,y] gives y,x with prv 2,
		// constructor [p] gives y,x,p, and parent [q,r] walked backwards gives y,x,r,q,p.
		if(parentprops != null)
		{
			num = parentprops.size()-1;
			for(i=num;i >= 0;i--)
			{
				Object obj = parentprops.elementAt(i);
				if(rv.contains(obj) || DynProp.isStaticProp(JNewUserFunc.props,obj.toString()))
					continue;
				// parent names go right after the object's own names
				rv.insertElementAt(obj,prv++);
			}
		}

		return rv;
	}

	/**
	 * Starts from the own-name vector and appends, each in reverse order and only if absent,
	 * constructor-prototype names, parent-prototype names and then props.
	 */
	public String[] getPropNames() 
	{
		int i;

		String [] parent =null;
		String [] ctor = null;

		HalcVector rv = dynprop.getProperties();

		if(constructor != null)
			ctor = constructor.prototype.getPropNames();
		if(parentproto != null)
			parent = parentproto.getPropNames();
	
		if(ctor != null)
			i = ctor.length;
		else
			i = 0;

		for(;i > 0;i--)
		{
			if(!rv.contains(ctor[i-1]))
				rv.addElement(ctor[i-1]);
		}

		if(parent != null)
			i = parent.length;
		else
			i = 0;

		for(;i > 0;i--)
		{
			if(!rv.contains(parent[i-1]))
				rv.addElement(parent[i-1]);
		}

		for(i = props.length-1; i >= 0; i--)
		{
			if(!rv.contains(props[i]))
				rv.addElement(props[i]);
		}

		String [] names = new String[rv.size()];
		rv.copyInto(names);
		return names;
	}

  /**
   * Own names are kept only if their entry in the value table has type 16; then
   * constructor-prototype, parent-prototype and meths names are appended in reverse order without
   * duplicates.
   */
  public String [] getMethodNames()
  {
	int i;
	String []parent=null,ctor=null;

	HalcVector rv = new HalcVector();

	HalcType prop;
	HalcHashtable proptab = dynprop.getPropertiesValue();
	HalcVector names = dynprop.getProperties();

	if(names != null)
	{
		for(i = names.size()-1;i>=0;i--)
		{
			Object obj = names.elementAt(i);
			prop = (HalcType)proptab.get(obj);
			if (prop.type == 16)
				rv.addElement(obj);
		}
	}

	if(constructor != null)
		ctor = constructor.prototype.getMethodNames();
	if(parentproto != null)
		parent = parentproto.getMethodNames();

	// Both -1 and 0 skip the next loop, which runs only while i is positive.
	if(ctor != null)
		i = ctor.length;
	else
		i = -1;

	for(;i > 0;i--)
	{
		if(!rv.contains(ctor[i-1]))
			rv.addElement(ctor[i-1]);
	}

	for(i = parent.length;i > 0;i--)
	{
		if(!rv.contains(parent[i-1]))
			rv.addElement(parent[i-1]);
	}

	for(i = meths.length-1; i >=0; i--)
	{
		if(!rv.contains(meths[i]))
			rv.addElement(meths[i]);
	}

	String [] ret = new String[rv.size()];
	rv.copyInto(ret);
	return ret;
  }

  public void setProp(String name,HalcType value) throws HalcExcep 
  {
	dynprop.setProp(name,value);
  }

  public void setProp(String name,HalcType []values) throws HalcExcep 
  {
  }

  /**
   * Order is own entry, constructor prototype's own then static entry, this object's static entry,
   * then the parent prototype's own entry; a miss everywhere returns a fresh type 0 value, not
   * null.
   */
  public  HalcType getProp(String name) throws HalcExcep 
  {
	HalcType prop = dynprop.getProp(name);
	if(prop != null && prop.type != 0)
	{
		return prop;
	}
	
	if(constructor != null && constructor.prototype != null)
	{	
		prop = constructor.prototype.dynprop.getProp(name);
		if(prop != null && prop.type != 0)
		{	
			// register an undefined own entry for the inherited name
			if(!DynProp.isStaticProp(JNewUserFunc.props,name) )
			{
				HalcType undef = new HalcType();
				undef.type = 0;
				// Because the first step treats a type 0 own entry as a miss, later reads of this
				// name still reach the prototype value.
				setProp(name,undef);
			}
			return prop;
		}
		prop = constructor.prototype.dynprop.getStaticProp(name);
		if(prop != null && prop.type != 0){	
			return prop;
		}
	}

	prop = dynprop.getStaticProp(name);
	if(prop != null && prop.type != 0){	
		return prop;
	}

	if(parentproto != null){
		prop = parentproto.dynprop.getProp(name);
		if(prop != null && prop.type != 0)
		{
			// A parent-prototype hit adds a placeholder only when a constructor is set, and never
			// for the built-in names.
			if(constructor != null && !DynProp.isStaticProp(JNewUserFunc.props,name))
			{
				HalcType undef = new HalcType();
				undef.type = 0;
				setProp(name,undef);
			}
			return prop;
		}
	}

	prop = new HalcType();
	prop.type = 0;
	return prop;
  }

  /**
   * 'delete' is handled before lookup, so it works even when no such property exists; a missing
   * name raises code 1 and an entry that is not a type 16 object raises code 4.
   */
  public HalcType invokeM(String name,HalcType arg) throws HalcExcep 
  {
	  JsFunction obj = null;
  
		if(name.equals("delete"))
			return delete(arg);

		HalcType prop = getProp(name);
		if(prop == null || prop.type == 0){
			throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
		}
		if(prop.obj == null || prop.type != 16)
		{
			throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		}

		// A null arg selects the no-argument invokeSelf; in both cases this object is the
		// receiver.
		if(arg != null)
			return ((JsFunction)prop.obj).invokeSelf(this,arg);

		return ((JsFunction)prop.obj).invokeSelf(this);
	}

	/**
	 * Same lookup and checks as the single-argument form, but 'delete' is not intercepted here, so
	 * it resolves like any other name.
	 */
	public HalcType invokeM(String name,HalcType []args) throws HalcExcep 
	{
		JsFunction obj = null;
		HalcType prop = getProp(name);
		if(prop == null || prop.type == 0){
			throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
		}

		if(prop.obj == null || prop.type != 16)
		{
			throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		}

		return ((JsFunction)prop.obj).invokeSelf(this,args);
	}


	/**
	 * Dispatches the three built-in names directly, without lookup, and returns null for any other
	 * name; constructor reruns the stored function with this object as receiver.
	 */
	public HalcType invokeMeth(String name,HalcType arg) throws HalcExcep 
	{
		if(name.equals("valueOf"))
			return valueOf();
		if(name.equals("toString")){
			HalcType ret = new HalcType();
			ret.obj = toString();
			ret.type = 9;
			return ret;
		}
		if(name.equals("constructor"))
		{
			if(arg == null)
				return constructor.invokeSelf(this);
			return constructor.invokeSelf(this,arg);
		}
		return null;
	}

	public HalcType invokeMeth(String name,HalcType []args) throws HalcExcep 
	{
		if(name.equals("valueOf"))
			return valueOf();
		if(name.equals("toString")){
			HalcType ret = new HalcType();
			ret.obj = toString();
			ret.type = 9;
			return ret;
		}
		if(name.equals("constructor"))
		{
			return constructor.invokeSelf(this,args);
		}
		return null;
	}

	public String getTypeName()
	{
		return "JScriptTypeInfo";
	}

	/**
	 * If a prototype still yields a value of nonzero type, the own entry is overwritten with type
	 * 0 rather than removed, so later getProp calls fall through to that prototype; otherwise the
	 * own entry is removed.
	 */
	public HalcType delete(HalcType value) throws HalcExcep 
	{
		String name=null;
		name = DynProp.toString(value);
		HalcType obj = null;
		if(constructor != null && constructor.prototype != null)
			obj = constructor.prototype.getProp(name);
		if(obj == null && parentproto != null)
			obj = parentproto.getProp(name);

		if(obj != null && obj.type != 0){
			obj = new HalcType();
			obj.type = 0;
			dynprop.setProp(name,obj);
		}
		else
			dynprop.delete(name);
		// The result is always a new type 1 value whose l field is 1.
		obj = new HalcType();
		obj.l = 1L;
		obj.type = 1;
		return obj;
	}

	public String toString()
	{
		return "[object Object]";
	}

	/**
	 * Wraps this object in the same type 32 form that the constructors write into ret.
	 */
	public HalcType valueOf()
	{
		HalcType ret = new HalcType();
		ret.obj = this;
		ret.type = 32;
		return ret;
	}

	/**
	 * Returns the same text as toString as a type 9 value, and hasDefProp reports that this
	 * default exists.
	 */
	public HalcType getDeftProp() throws HalcExcep 
	{
		HalcType ret = new HalcType();
		ret.obj = "[object Object]";
		ret.type = 9;
		return ret;
	}

	public void setDeftProp(HalcType value) throws HalcExcep 
	{
	}

	public Object getObject(){
		return this;
	}

	/**
	 * Reference counting and destroy do nothing here, and hasRef always answers false.
	 */
	public void addRef(int val){
	}

	public boolean hasRef(){
		return false;
	}

	public boolean hasDefProp(){
		return true;
	}

	public void destroy()
	{
	}

}
