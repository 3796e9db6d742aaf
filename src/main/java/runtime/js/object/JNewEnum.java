/*
 * Implements a JScript-style Enumerator. The constructors take a snapshot array of elements from
 * an array or collection, and atEnd, item, moveFirst and moveNext walk it with a cursor. Property
 * lookups try the object's own DynProp first, then the constructor's prototype, then the parent
 * Object prototype, and an empty (type 0) value counts as missing. invokeM resolves a name through
 * getProp and calls the result with this object as self, while invokeMeth dispatches the built-in
 * names directly. The cursor fields index and count are shared by the navigation methods, and only
 * moveFirst and moveNext change index.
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

public class JNewEnum implements HalcWrap,HalcCollection
{
	/**
	 * Holds this object's own properties; the no-argument constructor also stores the built-in
	 * members here as static props.
	 */
	private DynProp dynprop;

	/**
	 * Every constructor except the no-argument one sets this to Global.Enumerator; that one leaves
	 * it null, so getProp falls back to the static props on dynprop.
	 */
	public JEnumerator constructor;

	public JNewObj parentproto;
	/**
	 * Snapshot of the enumerated values; it stays null when the source yields nothing, which
	 * leaves the enumerator empty with count 0.
	 */
	private HalcType[] elements;
	/**
	 * index is the cursor, kept in 0..count; index equal to count means past the end.
	 */
	private int count=0, index=0;

	/**
	 * Built-in member names; getDynPropNames skips these names, and getProp never records empty
	 * placeholder entries for them.
	 */
	public static String[] props = {"atEnd", "constructor", "item","moveFirst","moveNext","toString","valueOf"};
   
	public static String[] meths = {"atEnd", "constructor", "item","moveFirst","moveNext","toString","valueOf"};
 
	/**
	 * Stores each built-in member as a static prop of type 16, the type invokeM requires before it
	 * calls a value as a function.
	 */
	public JNewEnum()
	{
		dynprop = new DynProp();
		parentproto = Global.Object.prototype;
		HalcType t = new HalcType();
		t.type = 16;
		t.obj = Global.Enumerator;
		dynprop.setStaticProp("constructor",t);
		HalcType t1 = new HalcType();
		t1.type = 16;
		t1.obj = new JMethObj("atEnd");
		dynprop.setStaticProp("atEnd",t1);
		HalcType t2 = new HalcType();
		t2.type = 16;
		t2.obj = new JMethObj("item");
		dynprop.setStaticProp("item",t2);
		HalcType t3 = new HalcType();
		t3.type = 16;
		t3.obj = new JMethObj("moveFirst");
		dynprop.setStaticProp("moveFirst",t3);
		HalcType t4 = new HalcType();
		t4.type = 16;
		t4.obj = new JMethObj("moveNext");
		dynprop.setStaticProp("moveNext",t4);
		HalcType t5 = new HalcType();
		t5.type = 16;
		t5.obj = new JMethObj("toString");
		dynprop.setStaticProp("toString",t5);
		HalcType t6 = new HalcType();
		t6.type = 16;
		t6.obj = new JMethObj("valueOf");
		dynprop.setStaticProp("valueOf",t6);
	}

	/**
	 * Creates an enumerator with no elements, so atEnd is true at once; when param is given, it
	 * becomes a type-32 reference to the new object.
	 */
	public JNewEnum(HalcType param)
	{
		if(param!=null)
		{
			param.obj = this;
			param.type = 32;
		}
		dynprop = new DynProp();
		constructor = Global.Enumerator;
		parentproto = Global.Object.prototype;
	}

	/**
	 * For a JNewArr, the keys are enumerated first and each one is read back with getItem, so
	 * elements holds values, not keys. A type-32 value of any other kind except the listed object
	 * kinds is read as a HalcCollection. A type-32 value of a listed kind raises an error, and a
	 * non-32 value leaves the enumerator empty. param must be non-null.
	 */
	public JNewEnum(HalcType param, HalcType obj) throws HalcExcep
	{
		try
		{
			if(obj!=null)
			{
				if(obj.obj==null) throw new HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
						"runtime.resource.JSRuntmErrRes");
				if(obj.obj instanceof JNewArr)
				{
					HalcType ht[]=((JNewArr)(obj.obj)).newEnum().array;
					elements = new HalcType[ht.length];
					for(int i=0;i<elements.length;i++) 
						elements[i] = ((JNewArr)(obj.obj)).getItem(ht[i]);
				}
				else if(!(obj.type!=32 || 
					obj.obj instanceof JNewObj ||
					obj.obj instanceof JNewVBArr || obj.obj instanceof JNewRTObj || 
					(obj.obj instanceof JRegular)))
				{
					HalcCollection l = (HalcCollection)obj.obj;
					if(l.newEnum()==null) { }
					else elements =  l.newEnum().array;
				}
 				else if(obj.type==32) throw new HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
						"runtime.resource.JSRuntmErrRes");
			}
		}
		catch(Exception e)
		{
	    		// Every failure, including a failed cast to HalcCollection and the errors thrown
	    		// above, is rethrown as the same code-3 runtime error.
	    		throw new HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
					"runtime.resource.JSRuntmErrRes");
		}
		if(elements!=null) count = elements.length;
		dynprop = new DynProp();
		constructor = Global.Enumerator;
		parentproto = Global.Object.prototype;
		param.obj = this;
		param.type = 32;
	}


	/**
	 * Enumerates the collection held by the first argument; an empty sub array or a value that is
	 * not a collection ends in the code-3 error.
	 */
	public JNewEnum(HalcType param, HalcType[] sub) throws HalcExcep
	{
		try
		{
			HalcCollection l = (HalcCollection)sub[0].obj;
			if(l.newEnum()==null) { }
			else elements =  l.newEnum().array;
		}
		catch(Exception e)
		{
	    		throw new HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
					"runtime.resource.JSRuntmErrRes");
		}
		if(elements!=null) count = elements.length;
		dynprop = new DynProp();
		constructor = Global.Enumerator;
		parentproto = Global.Object.prototype;
		param.obj = this;
		param.type = 32;
	}


	/**
	 * Looks the key up in this order: own dynamic props, the constructor's prototype, own static
	 * props, then the parent prototype. A type-0 result counts as not found and moves the search
	 * on, and the last result is returned even if it is still null or type 0.
	 */
	public HalcType getItem(HalcType[] sub) throws HalcExcep
	{
		HalcType ret = dynprop.getItem(sub[0]);
		if((ret==null || ret.type==0) && constructor !=null)
		{
			ret = constructor.prototype.getItem(sub[0]);
		}
		if(ret==null || ret.type==0)
		{
	 		ret = ( dynprop.getStaticItem(sub[0]) );
		}
		if( (ret==null || ret.type==0) && parentproto !=null)
		{
			ret = parentproto.getItem(sub[0]);
		}
		return ret;
	}

	public void setItem(HalcType[] sub, HalcType data) throws HalcExcep
	{
		dynprop.setItem(sub[0],data);
	}

	/**
	 * String-keyed access goes through getProp, so the result is never null.
	 */
	public HalcType getItem(HalcType name) throws HalcExcep
	{
		return ( getProp(DynProp.toString(name)) );
	}

	public void setItem(HalcType name, HalcType data) throws HalcExcep
	{
		dynprop.setItem(name,data);
	}

	/**
	 * Returns the property names in the reverse of getDynPropNames order, each as a type-9 string;
	 * for names [a, b, c] the array is [c, b, a].
	 */
	public HalcArray newEnum() throws HalcExcep
	{
		HalcArray arr = new HalcArray();
		HalcVector names = getDynPropNames();
		int size = names.size();
		arr.dim = 1;
		arr.sub = new int[1];
		arr.sub[0] = size;
		arr.array = new HalcType[size];
		for (int i=0;i<=size-1;i++)
		{
			arr.array[i] = new HalcType();
			arr.array[i].obj = names.elementAt(size-i-1);
			arr.array[i].type = 9; 
		}
		return arr;
	}

     	/**
     	 * Collects enumerable names with no duplicates and no built-ins: own names last-to-first,
     	 * then the parent prototype's names inserted right after them, then the constructor
     	 * prototype's names at the end.
     	 */
     	public HalcVector getDynPropNames()
	{
		HalcVector static_props = null;
		HalcVector obj_props = null;
		HalcVector props_list = new HalcVector();
		HalcVector value_props = dynprop.getProperties();

		if(constructor !=null) static_props = constructor.prototype.dynprop.getProperties();
		if(parentproto!=null) obj_props =  (parentproto.dynprop.getProperties());
		
		int prop_size = 0;
		if(value_props != null)
		{ 
			for(prop_size=value_props.size() -1;prop_size >=0;prop_size--)
			{
				Object prop_name = value_props.elementAt(prop_size);
				if(DynProp.isStaticProp(props,prop_name.toString())==false)
					props_list.addElement(prop_name);
			}
		}
		// prop_size now marks the last own name, which is the insertion point for the parent
		// names.
		prop_size = props_list.size() - 1;
		int s_size = 0;
		if(static_props !=null)
		{
			for(s_size = 0;s_size <= static_props.size() -1;s_size++)
			{
				Object prop_name = static_props.elementAt(s_size);
				if(props_list.contains(prop_name) == false && DynProp.isStaticProp(props,prop_name.toString())==false)
					props_list.addElement(prop_name);	
			}
		}
		if(obj_props !=null)
		{
			// parent prototype names go right after the object's own names
			for(int p_size = obj_props.size() -1;p_size >=0;p_size--)
			{
				// Inserting at ++prop_size while walking backwards reverses the parent list: own
				// [x, y], constructor [s] and parent [p, q] give [y, x, q, p, s].
				Object prop_name = obj_props.elementAt(p_size);
				if(props_list.contains(prop_name)== false && DynProp.isStaticProp(props,prop_name.toString())==false)
					props_list.insertElementAt(prop_name,++prop_size);	
			}
		}
		return props_list;
	
	}

	/**
	 * Unlike getDynPropNames, this includes the built-in names. It lists own names, then the
	 * constructor prototype's names, then the parent prototype's names, then the props list,
	 * walking each of the last three last-to-first and dropping duplicates.
	 */
	public String[] getPropNames()
	{
		String[] static_props = null;
		String[] obj_props = null;
		HalcVector props_list = dynprop.getProperties();
		if(constructor !=null) 	static_props = constructor.prototype.getPropNames();
		if(parentproto!=null) obj_props =  (parentproto.getPropNames());
		// end starts at 0 so that a missing list skips its loop; the first loop always leaves it
		// back at 0.
		int end = 0;
		if(static_props !=null) end = static_props.length;
		for(;end > 0 ;end--)
		{
			if(props_list.contains(static_props[end-1])==false)
			{
				props_list.addElement(static_props[end-1]);
			}
		}
		if(obj_props !=null) end = obj_props.length;
		for(;end > 0 ;end--)
		{
			if(props_list.contains(obj_props[end-1])==false)
			{
				props_list.addElement(obj_props[end-1]);
			}
		}
		for(int prop_size=props.length - 1;prop_size >=0;prop_size--)
		{
			if(props_list.contains(props[prop_size])==false)
			{
				props_list.addElement(props[prop_size]);
			}
		}
		String[] names_of_props = new String[props_list.size()];
		props_list.copyInto(names_of_props);
		return names_of_props;
	}

	/**
	 * Lists own properties whose stored value has type 16, then method names from the constructor
	 * prototype and the parent prototype, then the built-in meths, skipping duplicates.
	 */
	public String[] getMethodNames()
	{
		String[] static_meths = null;
		String[] obj_meths = null;
		HalcVector meths_list = new HalcVector();

		HalcHashtable table = dynprop.getPropertiesValue();
		HalcVector value_props = dynprop.getProperties();

		if(value_props != null)
		{
			for(int prop_size=value_props.size() -1;prop_size >=0;prop_size--)
			{
				Object prop_name =  value_props.elementAt(prop_size);
				HalcType obj = (HalcType)table.get(prop_name);
				if(obj.type==16)
					meths_list.addElement(prop_name);
			}
		}
		if(constructor !=null) static_meths = constructor.prototype.getMethodNames();
		if(parentproto!=null) obj_meths =  (parentproto.getMethodNames());
		int end = -1;
		if(static_meths !=null) end = static_meths.length;
		for(;end > 0 ;end--)
		{
			if(meths_list.contains(static_meths[end-1])==false)
			{
				meths_list.addElement(static_meths[end-1]);
			}
		}
		// Relies on parentproto being set, as each constructor does.
		for(int p_size = obj_meths.length;p_size > 0 ;p_size--)
		{
			if(meths_list.contains(obj_meths[p_size-1])==false)
				meths_list.addElement(obj_meths[p_size-1]);
		}
		for(int prop_size=meths.length - 1;prop_size >=0;prop_size--)
		{
			if(meths_list.contains(meths[prop_size])==false)
			{
				meths_list.addElement(meths[prop_size]);
			}
		}
		String[] names_of_meths = new String[meths_list.size()];
		meths_list.copyInto(names_of_meths);
		return names_of_meths;
	}

	public void setProp(String name, HalcType obj) throws HalcExcep
	{
		dynprop.setProp(name,obj);
	}

	public void setProp(String name, HalcType[] sub) throws HalcExcep
	{
		
	}

	/**
	 * Resolves a name through own dynamic props, then the constructor prototype's dynamic and
	 * static props (or own static props when there is no constructor prototype), then the parent
	 * prototype's dynamic props. A miss yields a new type-0 value rather than null.
	 */
	public HalcType getProp(String name) throws HalcExcep
	{
		HalcType ret = null;

		ret = dynprop.getProp(name);
		if(ret==null || ret.type==0)
		{
			if(constructor !=null && constructor.prototype != null)
			{
				ret =  constructor.prototype.dynprop.getProp(name);
				if(ret==null || ret.type==0)
				{
					ret = ( constructor.prototype.dynprop.getStaticProp(name) );
				}
				else
				{
					// When the value comes from the constructor prototype and the name is not a
					// built-in, an empty type-0 entry is recorded under that name in this object's
					// own dynprop.
					if(!DynProp.isStaticProp(props,name))
					{
						HalcType obj = new HalcType();
						obj.type = 0;
						setProp(name,obj);
					}
				}
			}
			else 
			{
				ret = ( dynprop.getStaticProp(name) );
			}
		}
		else return ret;
		if((ret==null || ret.type==0)&&parentproto!=null)
		{
			ret = parentproto.dynprop.getProp(name);
			if(ret!=null && ret.type!=0)
			{
				// The same empty entry is recorded for a parent-prototype hit, but only when a
				// constructor is set.
				if(constructor != null)
				{
					if(!DynProp.isStaticProp(props,name))
					{
						HalcType obj = new HalcType();
						obj.type = 0;
						setProp(name,obj);
					}
				}
				return ret;
			}
		}
		if(ret==null || ret.type==0) 
		{
			ret = new HalcType();
			ret.type = 0;
		}
		return ret;
	}

	/**
	 * delete is handled before any lookup, so this overload never calls a property named delete. A
	 * missing name gives the code-1 error, a value that is not a type-16 function gives the code-4
	 * error, and the function runs with this object as self.
	 */
	public HalcType invokeM(String name,HalcType param) throws HalcExcep
	{
		HalcType ret = null;
		if(name.equals("delete"))
		{
			return delete (param);		
		}
		HalcType obj = getProp(name);
		if(obj==null || obj.type==0)
		{
			throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
		}
		else if(obj.obj==null || obj.type!=16)
		{
			throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
					"runtime.resource.JSRuntmErrRes");
		}
		if(param!= null)
			ret = ((JsFunction)(obj.obj)).invokeSelf(this,param);
		else
			ret = ((JsFunction)(obj.obj)).invokeSelf(this);
		return ret;
	}

	/**
	 * Makes the same checks as the single-argument overload, but has no delete shortcut.
	 */
	public HalcType invokeM(String name,HalcType[] param) throws HalcExcep
	{
		HalcType ret = null;
		HalcType obj = getProp(name);
		if(obj==null || obj.type==0)
		{
			throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
		}
		else if(obj.obj==null || obj.type!=16)
		{
			throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
					"runtime.resource.JSRuntmErrRes");
		}
		ret = ((JsFunction)(obj.obj)).invokeSelf(this,param);
		return ret;
	}

	/**
	 * Calls the built-in members directly, with no property lookup; toString is wrapped as a
	 * type-9 string, and an unrecognised name returns null.
	 */
	public HalcType invokeMeth(String name, HalcType val ) throws HalcExcep 
	{
		HalcType ret = null;
		if(name.equals("atEnd"))
			ret = atEnd(); 
		else if(name.equals("item"))
			ret = item(); 
		else if(name.equals("moveFirst"))
			ret = moveFirst(); 
		else if(name.equals("moveNext"))
			ret = moveNext(); 
		else if(name.equals("valueOf"))
			ret = valueOf(); 
		else if(name.equals("toString"))
		{ 
			ret = new HalcType() ;
			ret.obj = toString();
		        ret.type = 9;
		}
		else if(name.equals("constructor"))
		{
			if(val==null)
				ret = constructor.invokeSelf(this);
			else
				ret = constructor.invokeSelf(this,val);
		}
		return ret;
	}

	public HalcType invokeMeth(String name, HalcType[] param ) throws HalcExcep 
	{
		HalcType ret = null;
		if(name.equals("atEnd"))
			ret = atEnd(); 
		else if(name.equals("item"))
			ret = item(); 
		else if(name.equals("moveFirst"))
			ret = moveFirst(); 
		else if(name.equals("moveNext"))
			ret = moveNext(); 
		else if(name.equals("valueOf"))
			ret = valueOf(); 
		else if(name.equals("toString"))
		{ 
			ret = new HalcType() ;
			ret.obj = toString();
		        ret.type = 9;
		}
		else if(name.equals("constructor"))
		{
			ret = constructor.invokeSelf(this,param);
		}
		return ret;
	}

	/**
	 * If the name still resolves through a prototype, deleting it stores an empty type-0 own entry
	 * instead of removing it; otherwise the own entry is removed. The result is always type 1 with
	 * l set to 1, and a value that fails string conversion leaves the name null.
	 */
	public HalcType delete(HalcType val)throws HalcExcep
	{
		HalcType ret = null;
		String i =null;
		try
		{
			 i = DynProp.toString(val);
		}
		catch(Exception e)
		{
		}
		ret = null;
		if(constructor != null)
		{
			if(constructor.prototype !=null) ret = constructor.prototype.getProp(i);
		}
		// The parent prototype is consulted only when the constructor prototype lookup returned
		// null, not when it returned type 0.
		if(ret == null && parentproto!=null) ret = parentproto.getProp(i);
		if(ret!=null && ret.type!=0)
		{
			HalcType obj=new HalcType();
			obj.type = 0;
			dynprop.setProp(i,obj);
		}
		else
			dynprop.delete(i);		
		ret = new HalcType();
		ret.type = 1;
		ret.l = 1;
		return ret;
	}

	/**
	 * Returns the same text as toString, as a type-9 string.
	 */
	public HalcType getDeftProp() throws HalcExcep
	{
		HalcType obj = new HalcType();
		obj.obj = "[object Object]";
		obj.type = 9;
		return obj;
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

  	/**
  	 * No reference count is kept; addRef and destroy do nothing.
  	 */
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
	}

	public String toString() 
	{
		return "[object Object]";
	}

	/**
	 * Returns the stored element itself, or a fresh type-0 value when there are no elements or the
	 * cursor is past the end.
	 */
	private HalcType item()
	{
		HalcType ret = new HalcType();
		if(elements==null || index >= count)
		{
			ret.type = 0;
			return ret;
		}
		else
		{
			return elements[index];
		}
	}

	/**
	 * Gives the same text as toString, tagged with type 41.
	 */
	private HalcType valueOf()
	{
		HalcType ret = new HalcType();
		ret.obj = toString();
		ret.type = 41;
		return ret;
	}

	/**
	 * Gives true (l = 1) only when index equals count; with an empty snapshot count is 0, so it is
	 * true from the start.
	 */
	private HalcType atEnd()
	{
		HalcType ret = new HalcType();
		ret.type = 1;
		if(index==count)
			ret.l = 1;
		else
			ret.l = 0;
		return ret;
	}

	/**
	 * Rewinds the cursor without re-reading the source, and returns an empty value.
	 */
	private HalcType moveFirst()
	{
		HalcType ret = new HalcType();
		index = 0;
		ret.type = 0;
		return ret;
	}

	/**
	 * Stops at count, so calls past the end leave index there; with three elements, three calls
	 * move index from 0 to 3 and atEnd turns true.
	 */
	private HalcType moveNext()
	{
		HalcType ret = new HalcType();
		if(index<count) index++;
		ret.type = 0;
		return ret;
	}

 	public String getTypeName()
	{
		return "JScriptTypeInfo";
	}



}
