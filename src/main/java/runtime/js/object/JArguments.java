/*
 * Wraps a list of argument values as a script-visible object whose entries live in a DynProp under
 * the keys "0", "1" and so on. Lookups try the object's own entries first, then the prototype of
 * the constructor (Global.Object in both constructors), then static entries for toString, valueOf
 * and constructor, with a type-0 value treated as absent. The name listings merge own names with
 * prototype names, and invokeM resolves a name through getProp before calling the found function
 * with this object as receiver. The length field is fixed when the object is built, and neither
 * setItem nor delete changes it.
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

/**
 * JArguments class holds argument objects.
 *
 */
public class JArguments implements HalcWrap, HalcCollection
{
	public DynProp dynprop;

	public JObject constructor;

	/**
	 * Reported by getProp("length"); set once by a constructor and never updated when entries are
	 * added or deleted.
	 */
	int length = 0;

	/**
	 * Names that getDynPropNames leaves out of its own-name listing and that getPropNames always
	 * appends; getProp also never writes a placeholder under these names.
	 */
	public static String[] props = {"constructor" , "toString" , "valueOf"};

	public static String[] meths = {"constructor" , "toString" , "valueOf"};

	public JArguments(HalcType p) throws HalcExcep
	{
		dynprop = new DynProp();
		constructor = Global.Object;
		setStaticProperty(constructor);
		// A single value becomes key "0", so length is 1.
		dynprop.setProp("0" , p);
		length = 1;
	}

	public JArguments(HalcType[] a) throws HalcExcep
	{
		int i;
		dynprop = new DynProp();
		constructor = Global.Object;
		setStaticProperty(constructor);		
		// For an array of three values, the keys "0", "1" and "2" are stored and length becomes 3.
		length = a.length;
		for (i = 0; i < length; i++)
			dynprop.setProp(String.valueOf(i) , a[i]);
	}

	/**
	 * Each entry carries type code 16; getItem and getProp consult the static entries last, so an
	 * own or prototype value of the same name wins.
	 */
	private void setStaticProperty(JObject constructor)
	{
		HalcType ht;
		
		ht = new HalcType();
		ht.type=16;
		ht.obj=new JMethObj("toString");
		dynprop.setStaticProp("toString",ht);
		
		ht = new HalcType();
		ht.type=16;
		ht.obj=new JMethObj("valueOf");
		dynprop.setStaticProp("valueOf",ht);
		
		ht = new HalcType();
		ht.type=16;
		ht.obj=constructor;
		dynprop.setStaticProp("constructor",ht);
	}
	
	/////////Overwrite HalcCollection interface/////////////
	public HalcType getItem(HalcType[] a) throws HalcExcep
	{
		HalcType ret;

		// Only the first index is used and the rest are ignored; unlike the single-index overload,
		// this path has no "length" case.
		ret = dynprop.getItem(a[0]);
		if (ret == null || ret.type == 0)
			if (constructor != null)
				ret = constructor.prototype.getItem(a[0]);

		if (ret == null || ret.type == 0)
			ret = dynprop.getStaticItem(a[0]);

		return ret;
	}

	public void setItem(HalcType[] a , HalcType b) throws HalcExcep
	{
		dynprop.setItem(a[0] , b);
	}

	public HalcType getItem(HalcType index) throws HalcExcep
	{
		// Goes through getProp, so "length" and the prototype placeholder side effect both apply
		// here.
		return getProp(DynProp.toString(index));
	}

	public void setItem(HalcType index , HalcType value) throws HalcExcep
	{
		dynprop.setItem(index , value);
	}

	public HalcArray newEnum() throws HalcExcep
	{
		HalcArray arr = new HalcArray();
		HalcVector pNames = getDynPropNames();
		int size = pNames.size();

		arr.dim = 1;
		arr.sub = new int[1];
		arr.sub[0] = size;
		arr.array = new HalcType[size];

		// Entries are filled in the reverse of getDynPropNames order, each holding a name with
		// type code 9.
		for (int i = 0; i <= size - 1; i++)
		{
			arr.array[i] = new HalcType();
			arr.array[i].obj = pNames.elementAt(size - i - 1);
			arr.array[i].type = 9;
		}

		return arr;
	}

	public HalcVector getDynPropNames()
	{
		HalcVector pv;
		HalcVector ctr = null;
		Object o = null;
		String m;
		HalcVector pNames = new HalcVector();
		pv = dynprop.getProperties();
		if (constructor != null)
			ctr = constructor.prototype.dynprop.getProperties();
		int i , l = 0;

		// Own names are walked from last to first, skipping the static names; prototype names not
		// yet present are then appended in forward order.
		if (pv != null)
			for (i = (pv.size() - 1); i >= 0; i--)
			{
				o = pv.elementAt(i);
				m = o.toString();
				if (!(DynProp.isStaticProp(props , m)))
					pNames.addElement(o);
			}

		if (ctr != null)
		{
			for (i = 0 , l = ctr.size() - 1; i <= l; i++)
			{
				o = ctr.elementAt(i);
				m = o.toString();
				if (!(pNames.contains(o)) && !(DynProp.isStaticProp(props , m)))
				{
					pNames.addElement(o);
				}
			}
			return pNames;
		}

		return pNames;
	}

	public String[] getPropNames()
	{
		String[] p = null;
		Object o = null;
		// Result order: own names as stored, then missing prototype names from last to first, then
		// any missing static names; unlike getDynPropNames, this assumes getProperties returns a
		// list.
		HalcVector pNames = (HalcVector) dynprop.getProperties().clone();
		HalcVector prototypeProp = null;

		int l = 0;
		if (constructor != null)
			prototypeProp = constructor.prototype.dynprop.getProperties();

		if (prototypeProp != null)
			l = prototypeProp.size();

		while (l > 0)
		{
			o = prototypeProp.elementAt(l - 1);
			if (!(pNames.contains(o)))
				pNames.addElement(o);
			l--;
		}

		for (l = props.length - 1; l >= 0; l--)
		{
			if (!(pNames.contains(props[l])))
				pNames.addElement(props[l]);
		}

		p = new String[pNames.size()];
		pNames.copyInto(p);
		return p;
	}

	public String[] getMethodNames()
	{
		HalcVector pNames = new HalcVector();
		HalcHashtable props = dynprop.getPropertiesValue();
		HalcVector pv = dynprop.getProperties();
		String[] p = null;
		int l = -1;
		Object o;
		HalcType pt;
		if (pv != null)
		{
			for (int i = pv.size() - 1; i >= 0; i--)
			{
				o = pv.elementAt(i);
				// Every listed property is expected to have a value in the table; only values with
				// type code 16 count as methods.
				pt = (HalcType) props.get(o);
				if (pt.type == 16)
					pNames.addElement(o);
			}
		}

		if (constructor != null)
			p = constructor.prototype.getMethodNames();

		if (p != null)
			l = p.length;
		// Prototype method names are appended from last to first, skipping duplicates, and then
		// any missing entries of meths.
		while (l > 0)
		{
			if (!(pNames.contains(p[l - 1])))
				pNames.addElement(p[l - 1]);
			l--;
		}

		for (l = meths.length - 1; l >= 0; l--)
		{
			if (!(pNames.contains(meths[l])))
				pNames.addElement(meths[l]);
		}

		p = new String[pNames.size()];
		pNames.copyInto(p);
		return p;
	}

	public void setProp(String p , HalcType h) throws HalcExcep
	{
		dynprop.setProp(p , h);
	}

	public void setProp(String p , HalcType[] as) throws HalcExcep
	{}

	public HalcType getProp(String p) throws HalcExcep
	{
		HalcType h;
		if (p.equals("length"))
		{
			h = new HalcType();
			h.l = length;
			h.type = 3;
			return h;
		}
		h = dynprop.getProp(p);
		if (h != null && h.type != 0)
			return h;
		else
		{
			if (constructor != null)
			{
				if (constructor.prototype != null)
				{
					// When a name is found only on the prototype, a type-0 placeholder is stored
					// as an own entry; it still reads as absent, so later lookups reach the
					// prototype again, but the name now shows up among own properties.
					h = constructor.prototype.getProp(p);
					if (h != null && h.type != 0)
					{
						if (!(DynProp.isStaticProp(props , p)))
						{
							HalcType ht = new HalcType();
							ht.type = 0;
							setProp(p , ht);
						}
						return h;
					}
				}
			}
		}
		// As a last resort the static entries are tried; a miss yields a new type-0 value, never
		// null.
		h = dynprop.getStaticProp(p);
		if (h != null && h.type != 0)
			return h;
		h = new HalcType();
		h.type = 0;
		return h;
	}

	public HalcType invokeM(String name , HalcType para) throws HalcExcep
	{
		HalcType ret;
		HalcType h = null;
		// "delete" is intercepted before any lookup, so this overload cannot call a property of
		// that name; the array overload has no such case.
		if (name.equals("delete"))
			return delete(para);

		h = getProp(name);
		// Error code 1 means the name resolved to nothing; code 4 means it resolved to a value
		// without an object or without type code 16.
		if (h == null || h.type == 0)
			throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'" , "runtime.resource.JSRuntmErrRes");
		if (h.obj == null || h.type != 16)
			throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'" , "runtime.resource.JSRuntmErrRes");
		if (para != null)
			ret = ((JsFunction) h.obj).invokeSelf(this , para);
		else
			ret = ((JsFunction) h.obj).invokeSelf(this);

		return ret;
	}

	public HalcType invokeM(String name , HalcType[] paras) throws HalcExcep
	{
		HalcType ret;
		HalcType h = null;
		h = getProp(name);
		if (h == null || h.type == 0)
			throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'" , "runtime.resource.JSRuntmErrRes");
		if (h.obj == null || h.type != 16)
			throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'" , "runtime.resource.JSRuntmErrRes");
		ret = ((JsFunction) h.obj).invokeSelf(this , paras);
		return ret;
	}

	public HalcType invokeMeth(String name , HalcType para) throws HalcExcep
	{
		// Only three names are handled and any other returns null; constructor is invoked with
		// this object as receiver.
		if (name.equals("valueOf"))
			return valueOf();
		else if (name.equals("toString"))
		{
			HalcType h = new HalcType();
			h.obj = toString();
			h.type = 9;
			return h;
		}
		else if (name.equals("constructor"))
		{
			if (para == null)
				return constructor.invokeSelf(this);
			else
				return constructor.invokeSelf(this , para);
		}
		return null;
	}

	public HalcType invokeMeth(String name , HalcType[] paras) throws HalcExcep
	{
		if (name.equals("valueOf"))
			return valueOf();
		else if (name.equals("toString"))
		{
			HalcType h = new HalcType();
			h.obj = toString();
			h.type = 9;
			return h;
		}
		else if (name.equals("constructor"))
			return constructor.invokeSelf(this , paras);
		return null;
	}

	public HalcType getDeftProp() throws HalcExcep
	{
		HalcType ht = new HalcType();
		// Same fixed text that toString returns.
		ht.obj = "[object Object]";
		ht.type = 9;

		return ht;
	}

	public void setDeftProp(HalcType h) throws HalcExcep
	{}

	public String getTypeName()
	{
		return "JScriptTypeInfo";
	}

	
	public HalcType delete(HalcType prop) throws HalcExcep
	{
		String cp = null;
		HalcType ret;

		try
		{
			cp = DynProp.toString(prop);
		}
		catch (Exception e)
		{}
		HalcType h = null;
		if (constructor != null)
			if (constructor.prototype != null)
				h = constructor.prototype.getProp(cp);

		// If the prototype holds a live value, the own entry is overwritten with a type-0
		// placeholder instead of being removed, so the prototype value stays visible through
		// getProp.
		if (h == null || h.type == 0)
			dynprop.delete(cp);
		else
		{
			ret = new HalcType();
			ret.type = 0;
			dynprop.setProp(cp , ret);
		}
		// The result always has l set to 1 and type code 1, whichever branch ran.
		ret = new HalcType();
		ret.l = 1;
		ret.type = 1;
		return ret;
	}

	public String toString()
	{
		return "[object Object]";
	}

	public HalcType valueOf()
	{
		HalcType h = new HalcType();
		h.obj = this;
		// Wraps the object itself with type code 32.
		h.type = 32;
		return h;
	}

	public Object getObject()
	{
		return this;
	}

	public boolean hasDefProp()
	{
		return true;
	}

	/**
	 * No reference counting: addRef and destroy do nothing.
	 */
	public boolean hasRef()
	{
		return false;
	}

	public void addRef(int i)
	{}

	public void destroy()
	{}
}
