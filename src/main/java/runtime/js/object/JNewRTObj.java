/*
 * Backs a script-level generic object with a DynProp table of own properties, whose lookups fall
 * back to the constructor's prototype, then to static built-in entries, then to parentproto, which
 * starts as the Object prototype. getProp and getItem walk that chain, while the setters write
 * only to the own table. Enumeration and the name-listing methods merge the same sources and hide
 * the names in props. invokeM resolves a name through getProp and runs it as a JsFunction with
 * this object as receiver, while invokeMeth answers toString, valueOf and constructor itself.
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

public class JNewRTObj implements HalcWrap, HalcCollection
{
	/**
	 * Holds own properties plus the static entries registered by the no-argument constructor;
	 * every setter writes here and never into a prototype.
	 */
	private DynProp dynprop;
	public JObject constructor;
	public JNewObj parentproto;
	/**
	 * Names skipped when own or inherited names are enumerated, and appended last by getPropNames
	 * so they are always listed.
	 */
	public static String props[] = {"constructor", "toString", "valueOf"};
	/**
	 * Appended last by getMethodNames, so these names appear even when no prototype reports them.
	 */
	public static String meths[] = {"constructor", "toString", "valueOf"};

	/**
	 * Leaves constructor null, so getProp and getItem skip the constructor-prototype step and use
	 * the static entries registered below.
	 */
	public JNewRTObj()
	{
		dynprop = new DynProp();
		parentproto = Global.Object.prototype;
		HalcType type = new HalcType();
		type.type = 16;
		type.obj  = new JMethObj("toString");
		// Static entries live apart from own properties, so getDynPropNames and newEnum never list
		// them, and getProp reaches them only after the constructor prototype misses.
		dynprop.setStaticProp("toString", type);
		type = new HalcType();
		type.type = 16;
		type.obj  = new JMethObj("valueOf");
		dynprop.setStaticProp("valueOf", type);
		type = new HalcType();
		type.type = 16;
		type.obj  = Global.Object;
		dynprop.setStaticProp("constructor", type);
	}

	/**
	 * Writes this object back into rtype as type 32, the same wrapping valueOf returns; a null
	 * rtype is accepted and simply not filled.
	 */
	public JNewRTObj(HalcType rtype)
	{
		dynprop = new DynProp();
		if (rtype != null)
		{
			rtype.obj = this;
			rtype.type = 32;
		}
		constructor = Global.Object;
		parentproto = Global.Object.prototype;
	}

	/*
	 - Adds the runtime objects named by argsarr as properties of this JNewRTObj.
	 */

	public JNewRTObj(HalcType rtype, String argsarr) throws HalcExcep 
	{
		dynprop = new DynProp();
		constructor = Global.Object;
		parentproto = Global.Object.prototype;
		// Unlike the one-argument form, rtype must be non-null here, and argsarr must be non-null
		// because indexOf is called on it.
		rtype.obj = this;
		rtype.type = 32;
		String temp;
		HalcType runtimeobj=null;
		HalcVector runobjcol = null;
		HalcVector runobjname = null;
		int rtsize;

		/*
		 * Look up the runtime objects named by argsarr ("*" or "**" for all)
		 * in Global.This.obj and add them as properties of JNewRTObj
		 */

		if (argsarr.indexOf("*") != -1)
		{
			// "*" and "**" copy every runtime object; any other string containing "*" is handed to
			// getRuntimeObjects as a filter, and an exact name is looked up alone.
			if(argsarr.compareTo("*")==0 || argsarr.compareTo("**")==0)
			{
				runobjcol = ((Global)Global.This.obj).getRuntimeObjects();
				runobjname = ((Global)Global.This.obj).getRuntimeObjName();
				rtsize = runobjcol.size();
				for (int i=0; i < rtsize; i++)
				{
					temp = null;
					runtimeobj = null;
					// Names and objects come from two parallel vectors and are paired by index i,
					// so both must have the same order and length.
					temp = runobjname.elementAt(i).toString();
					runtimeobj = (HalcType)runobjcol.elementAt(i);
					HalcType hrt = new HalcType() ;
					// Each property key is wrapped as a type 9 HalcType holding the name string,
					// the form setItem passes on to dynprop.
					hrt.obj = temp;
					hrt.type = 9;
					this.setItem(hrt, runtimeobj);
				}
			}
			else
			{	
				runobjcol = ((Global)Global.This.obj).getRuntimeObjects(argsarr);
				runobjname = ((Global)Global.This.obj).getRuntimeObjName();
				rtsize = runobjcol.size();
				for (int i=0; i < rtsize; i++)
				{
					temp = null;
					runtimeobj = null;
					temp = runobjname.elementAt(i).toString();
					runtimeobj = (HalcType)runobjcol.elementAt(i);
					HalcType hrt = new HalcType() ;
					hrt.obj = temp;
					hrt.type = 9;
					this.setItem(hrt, runtimeobj);
				}	
			}
		}
		else
		{
			runtimeobj = ((Global)Global.This.obj).getRuntimeObject(argsarr);
			if (runtimeobj != null)
				if (runtimeobj.type != 0)
				{
					HalcType hrt = new HalcType() ;
					 hrt.obj = argsarr;
					 hrt.type = 9;
					this.setItem(hrt, runtimeobj);
				}	
		}
	}

	/**
	 * Uses only hs[0] and checks own, then constructor prototype, then static, then parentproto; a
	 * result of type 0 counts as a miss, so a type-0 own entry does not hide an inherited value.
	 */
	public HalcType getItem(HalcType hs[]) throws HalcExcep
	{
		HalcType ret = dynprop.getItem(hs[0]);
		if ((ret == null) || (ret.type == 0))
			if (constructor != null)
				ret = constructor.prototype.getItem(hs[0]);
		if ((ret == null) || (ret.type == 0))
			ret = dynprop.getStaticItem(hs[0]);
		if ((ret == null) || (ret.type == 0))
			if (parentproto != null)
				ret = parentproto.getItem(hs[0]);
		return ret;
	} 

	public void    setItem(HalcType hs[], HalcType prop) throws HalcExcep
	{
		dynprop.setItem(hs[0], prop);
	}

/* FOR COLLECTION CLASS    */

	public HalcType getItem(HalcType hs) throws HalcExcep
	{
	  // Converts the key to a name and uses getProp, which unlike the array form may also write
	  // placeholder entries.
	  String prop = DynProp.toString(hs);
	  return getProp(prop);
	}

	public void    setItem(HalcType hs, HalcType prop) throws HalcExcep
	{
	  dynprop.setItem(hs, prop);
	}

	/**
	 * Reverses getDynPropNames. For own [a,b], constructor prototype [c] and parentproto [d,e],
	 * that method returns [b,a,e,d,c] and this array becomes c,d,e,a,b, each entry a type 9 name.
	 */
	public HalcArray newEnum() throws HalcExcep
	{
		HalcArray newEnum        = new HalcArray();
		HalcVector prevector = getDynPropNames();
		int size = prevector.size();
		newEnum.dim   = 1;
		newEnum.sub   = new int[1];
		newEnum.sub[0] = size;
		
		newEnum.array = new HalcType[size];

		for (int i=0; i <= size-1; i++)
		{
			newEnum.array[i] = new HalcType();
			newEnum.array[i].obj = prevector.elementAt(size-i-1);
			newEnum.array[i].type = 9;
		}	
		return newEnum;
	}

	public HalcVector getDynPropNames()
	{
		HalcVector propvector = null;
		HalcVector cproto     = null;
		HalcVector bclass     = null;
		HalcVector propNames   = new HalcVector();
		int count   = 0;
		Object ref;

		propvector = dynprop.getProperties();
		if (constructor != null)
		{
			cproto = constructor.prototype.dynprop.getProperties();
		}
		if (parentproto != null)
		{
			bclass = parentproto.dynprop.getProperties();
		}

		if (propvector != null)
		{
			for (int j = propvector.size() - 1; j >= 0; j--)
			{
				ref = propvector.elementAt(j);
				 if (!DynProp.isStaticProp(props, ref.toString()))
					propNames.addElement(ref);
			}
		}

		// count marks the last own name; parentproto names are inserted right after it, so they
		// sit between own names and constructor-prototype names.
		count = propNames.size() - 1;

		if (cproto != null)
		{
			for (int j = 0,size = cproto.size()-1; j <= size; j++)
			{
				ref = cproto.elementAt(j);
				 if (!propNames.contains(ref) && !DynProp.isStaticProp(props, ref.toString()))
					propNames.addElement(ref);
			}
		}

		if (bclass != null)
		{
			for (int j = bclass.size(); j > 0; j--)
			{
				ref = bclass.elementAt(j-1);
				if (!propNames.contains(ref) && !DynProp.isStaticProp(props, ref.toString()))
				{
					count++;
					// Each insert goes one slot past the previous one, so walking bclass backwards
					// leaves its names in reverse order: [d,e] becomes e,d.
					propNames.insertElementAt(ref, count);
				}
			}
			return(propNames);
		}
		else
			return(propNames);
	}

	public String[] getPropNames()
	{
		HalcVector propvector = dynprop.getProperties();
		String [] cproto    = null, bclass = null;
		if (constructor != null)
			cproto = constructor.prototype.getPropNames();
		if(parentproto!=null)
			bclass = parentproto.getPropNames();

		int count=0;

		// When cproto is null, count stays 0 and the first loop is skipped; it also ends at 0, so
		// count is always set again before the bclass loop when bclass exists.
		if(cproto!=null) count = cproto.length;
		for(;count>0;count--){
			if(!propvector.contains(cproto[count-1]))
				propvector.addElement(cproto[count-1]);
		}

		if(bclass!=null) count = bclass.length;
		for(int i=count;i>0;i--){
			if(!propvector.contains(bclass[i-1]))
				propvector.addElement(bclass[i-1]);
		}

		// Appends props last, so constructor, toString and valueOf are always reported even if no
		// table holds them.
		for(int i=props.length-1;i>=0;i--){
			if(!propvector.contains(props[i]))
				propvector.addElement(props[i]);
		}

		String[] vecprop = new String[propvector.size()];
		propvector.copyInto(vecprop);
		return vecprop;
	}

	public String[] getMethodNames()
	{
		HalcVector methodvector  = new HalcVector();
		HalcHashtable methodhash = dynprop.getPropertiesValue();
		HalcVector propvector    = dynprop.getProperties();
		String [] cproto    = null, bclass = null;
		Object temp;
		int count =0;
		HalcType val;
		if(propvector!=null)
		{
			for(int j = propvector.size() - 1; j >= 0; j--)
			{
				temp = propvector.elementAt(j);
				val = (HalcType)methodhash.get(temp);
				// Only own entries of type 16 count as methods, the same type invokeM demands
				// before calling.
				if(val.type == 16)
					methodvector.addElement(temp);
			}
		}

		if (constructor != null)
			cproto = constructor.prototype.getMethodNames();
		if(parentproto!=null)
			bclass = parentproto.getMethodNames();
		if (cproto!=null)
			count = cproto.length;
		for(int i=count;i>0;i--)
		{
			if(!methodvector.contains(cproto[i-1]))
				methodvector.addElement(cproto[i-1]);
		}

		// bclass is read without a null check, unlike cproto, so this relies on parentproto being
		// set.
		for(int i=bclass.length;i>0;i--)
		{
			if(!methodvector.contains(bclass[i-1]))
				methodvector.addElement(bclass[i-1]);
		}

		for(int i=meths.length-1;i>=0;i--)
		{
			if(!methodvector.contains(meths[i]))
				methodvector.addElement(meths[i]);
		}

		String[] vecmeth = new String[methodvector.size()];
		methodvector.copyInto(vecmeth);
		return vecmeth;
	}

	public void setProp(String name,HalcType value) throws HalcExcep
	{
		dynprop.setProp(name, value);
	}

	public void setProp(String name,HalcType[] args) throws HalcExcep
	{
	}

	public HalcType getProp(String name) throws HalcExcep
	{
		HalcType hr; 
		hr = dynprop.getProp(name);
		if ((hr != null) && (hr.type != 0))
			return hr;

		// A hit on the constructor prototype writes a type-0 own entry for non-static names;
		// lookups skip it because type 0 counts as missing, so the prototype value is still what
		// gets returned.
		if ((constructor != null) && (constructor.prototype != null))
		{
			hr = constructor.prototype.getProp(name);
			if ((hr != null) && (hr.type != 0))
			{
				if(!DynProp.isStaticProp(props, name))
				{
					HalcType undef = new HalcType();
					undef.type = 0;
					this.setProp(name,undef);
				}
				return hr;
			}
		}



		hr =  dynprop.getStaticProp(name);
		if ((hr != null) && (hr.type != 0))
			return hr;
		if (parentproto != null)
		{
			// Reads parentproto's own table directly rather than its getProp, so only one level of
			// that chain is searched here.
			hr =  (parentproto).dynprop.getProp(name);
			if ((hr != null) && (hr.type != 0))
			{
				// The placeholder is written only when a constructor is set, so objects built with
				// the no-argument constructor are never changed by a read.
				if ((constructor != null) && (!DynProp.isStaticProp(props, name)))
				{
					HalcType undef = new HalcType();
					undef.type = 0;
					this.setProp(name,undef);
				}
				return hr;
			}
		}
		// A complete miss returns a fresh type-0 value rather than null; callers such as invokeM
		// check for both.
		HalcType undef = new HalcType();
		undef.type = 0;
		return undef;
	}

    public HalcType invokeM(String methname, HalcType args) throws HalcExcep
    {
		Object obj = null;

		// "delete" is intercepted before lookup, so a property with that name can never be invoked
		// through this overload.
		if(methname.equals("delete"))
		{
			return(delete(args));
		}
		
		HalcType hrt = getProp(methname);
		// Code 1 is raised when the name resolves to nothing; code 4 when it resolves to a
		// non-callable value.
		if( (hrt == null) || (hrt.type == 0))
			throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
		if((hrt.obj==null)||(hrt.type!=16))
			throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		HalcType ret =null;
		// A null args selects the receiver-only invokeSelf overload rather than passing null on.
		if (args != null)
			ret = ((JsFunction)hrt.obj).invokeSelf(this,args);
		else
			ret = ((JsFunction)hrt.obj).invokeSelf(this);
		return ret;

    }

	public HalcType invokeM(String name, HalcType[] hs) throws HalcExcep
	{
		Object obj = null;
		HalcType hrt = getProp(name);
		if((hrt == null) || (hrt.type == 0))
			throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
		if((hrt.obj==null)||(hrt.type!=16))
			throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		return ((JsFunction)hrt.obj).invokeSelf(this,hs);

	}

	public HalcType invokeMeth(String name, HalcType args) throws HalcExcep
	{
		// Only these three names are handled; any other name yields null and is left to the
		// caller.
		if (name.equals("valueOf"))
			return valueOf();
		if (name.equals("toString"))
		{
			HalcType rt = new HalcType();
			rt.obj = toString();
			rt.type = 9;
			return rt;
		}
		if (name.equals("constructor"))
		{
			// Falls back to Global.Object because the no-argument constructor leaves constructor
			// null.
			JObject ctor = (constructor != null) ? constructor : Global.Object;
			if (args == null)
				return ctor.invokeSelf(this);
			return ctor.invokeSelf(this, args);
		}

		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep
	{
		if (name.equals("valueOf"))
			return valueOf();
		if (name.equals("toString"))
		{
			HalcType rt = new HalcType();
			rt.obj = toString();
			rt.type = 9;
			return rt;
		}
		if (name.equals("constructor"))
			return ((constructor != null) ? constructor : Global.Object).invokeSelf(this, args);

		return null;
	}

	public String getTypeName()
	{
		return "JScriptTypeInfo";
	}

	/**
	 * When a prototype still has the name, the own entry is overwritten with type 0 rather than
	 * removed; otherwise it is removed outright.
	 */
	public HalcType delete(HalcType hr) throws HalcExcep
	{
		String prop = null;
		prop = DynProp.toString(hr);
		HalcType res = null;
		if ((constructor != null) && (constructor.prototype != null))
		{
			res = constructor.prototype.getProp(prop);
		}
		// parentproto is consulted only when the constructor-prototype lookup gave null, not when
		// it gave a type-0 value.
		if (res == null && parentproto != null)
		{
			res = parentproto.getProp(prop);
		}
		if ((res != null) && (res.type != 0))
		{
			res = new HalcType();
			res.type = 0;
			dynprop.setProp(prop,res);
		}
		else
			dynprop.delete(prop);

		HalcType re = new HalcType();
		// Always reports type 1 with l set to 1, whether or not the property existed.
		re.l = 1;
		re.type = 1;
		return re;
	}

	public String   toString()  { return("[object Object]"); }

	/**
	 * Wraps this object as type 32, the same form the rtype constructors write into their
	 * argument.
	 */
	public HalcType valueOf()
	{
		HalcType hr  = new HalcType();
		hr.obj = this;
		hr.type = 32;
		return hr;
	}

    public HalcType getDeftProp() throws HalcExcep
	{
		HalcType ret   = new HalcType();
		// Yields the same text as toString, wrapped as a type 9 string value.
		ret.obj = "[object Object]";
		ret.type = 9;
		return ret;
	}

    public void setDeftProp(HalcType p) throws HalcExcep
	{
	}

    public Object getObject()
    {
        return this;
    }

    public void   addRef(int tt) {}
    public boolean hasRef() { return false; }
    public void   destroy() {}
	public boolean hasDefProp() { return true; }
}
