/*
 * Implements JScript Error objects for the runtime. The no-arg constructor builds the shared
 * prototype with fixed constructor, toString and valueOf entries. The other constructors build
 * instances that place themselves into a caller-supplied result slot as type 32 and store a
 * converted "number" property, and sometimes a "description". Property reads walk a chain: own
 * properties, then the Error constructor's prototype, then static entries, then the Object
 * prototype; some inherited hits leave a type-0 entry under that name among own properties. Name
 * listings merge the same sources without duplicates, and method calls resolve the name through
 * getProp and invoke the found function with this object as receiver.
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

public class JNewErr implements HalcWrap,HalcCollection
{
	/**
	 * Own property store. Every constructor creates it before any setProp call, because setProp
	 * writes straight into it.
	 */
	public DynProp dynprop = null;
	/**
	 * Stays null only for the no-arg prototype constructor; instance constructors set it to
	 * Global.Error, whose prototype getProp, delete and the name listings then consult.
	 */
	private JError constructor=null;
	private JNewObj parentproto=null;


	/**
	 * Names treated as static: getDynPropNames omits them, getProp writes no type-0 entries for
	 * them, and getPropNames appends them last.
	 */
	public static String[] props={"constructor","toString","valueOf"}; 
	
		/**
		 * Appended by getMethodNames after own and inherited method names that are not already
		 * present.
		 */
		public static String[] meths={"constructor","toString","valueOf",};
		/*	Create Object prototype
		*/
		public JNewErr()
		{

			dynprop=new DynProp();


			parentproto=Global.Object.prototype;

			HalcType t=null;

			// Type 16 marks a function value; getMethodNames keeps only own entries of this type,
			// and invokeM refuses to call anything else.
			t=new HalcType();
			t.type=16;
			t.obj=Global.Error;
			dynprop.setStaticProp("constructor",t);


			t=new HalcType();
			t.type=16;
			t.obj=new JMethObj("toString");
			dynprop.setStaticProp("toString",t);

			t=new HalcType();
			t.type=16;
			t.obj=new JMethObj("valueOf");
			dynprop.setStaticProp("valueOf",t);

		}

		/*	Create Error object
		*/
		public JNewErr(HalcType retvalue) // Error
		{
			dynprop=new DynProp();
			
			// Only this constructor tolerates a null retvalue; all the others dereference it at
			// once.
			if(retvalue!=null)
			{
				retvalue.obj=this;
				retvalue.type=32;
			}

			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;
		}

		/*	Create Error object, value is boolean
		*/
		public JNewErr(HalcType retvalue, boolean val) throws HalcExcep
    {
			retvalue.obj=this;
			retvalue.type=32;
			dynprop=new DynProp();		
			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;

			// true is stored as number 1 and false as 0, both under integer type 3, the same tag
			// the int and short constructors use.
			HalcType numvalue=new HalcType();
			if(val==true)
				numvalue.l=1;
			else
				numvalue.l=0;
			numvalue.type=3;


			setProp("number",numvalue);
		}

		/*	Create Error object , value is double
		*/
		public JNewErr(HalcType retvalue, double val) throws HalcExcep
    {
			retvalue.obj=this;
			retvalue.type=32;
			dynprop=new DynProp();		
			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;

			HalcType numvalue=new HalcType();
			numvalue.d=val;
			numvalue.type=7;


			setProp("number",numvalue);
		}

		public JNewErr(HalcType retvalue, float val) throws HalcExcep
    {
			retvalue.obj=this;
			retvalue.type=32;
			dynprop=new DynProp();		
			
			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;


			// The float is widened into the double field but tagged type 5, where the double
			// constructor uses 7.
			HalcType numvalue=new HalcType();
			numvalue.d=(double)val;
			numvalue.type=5;


			setProp("number",numvalue);
		}

		/*	Create Error object, value is long
		*/
		public JNewErr(HalcType retvalue, long val) throws HalcExcep
    {
			retvalue.obj=this;
			retvalue.type=32;

			dynprop=new DynProp();		
			
			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;


			// A long keeps type 4; int and short values are widened to long under type 3.
			HalcType numvalue=new HalcType();
			numvalue.l=val;
			numvalue.type=4;

			setProp("number",numvalue);
		}

		/*	Create Error object, value is int
		*/
		public JNewErr(HalcType retvalue, int val) throws HalcExcep
    {
			retvalue.obj=this;
			retvalue.type=32;
	 
			dynprop=new DynProp();		
			
			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;


			HalcType numvalue=new HalcType();
			numvalue.l=(long)val;
			numvalue.type=3;


			setProp("number",numvalue);
		}

		/*	Create Error object, value is short
		*/
		public JNewErr(HalcType retvalue, short val) throws HalcExcep
    {
			retvalue.obj=this;
			retvalue.type=32;

			dynprop=new DynProp();		
			
			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;


			HalcType numvalue=new HalcType();
			numvalue.l=(long)val;
			numvalue.type=3;


			setProp("number",numvalue);
		}

		/*	Create Error object , value is string
		*/
		public JNewErr(HalcType retvalue, String val) throws HalcExcep
    {
			retvalue.obj=this;
			retvalue.type=32;

			dynprop=new DynProp();		
			
			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;


			HalcType numvalue=new HalcType();
			// val must be non-null. "" gives 0 as type 3; otherwise it is parsed as a double, so
			// "12.5" gives 12.5 as type 7, and text that does not parse, such as "abc", gives NaN
			// as type 7.
			if(val.equals(""))
			{			
				numvalue.l=0;
				numvalue.type=3;
				setProp("number",numvalue);
			}
			else
			{
				try
				{
					numvalue.d=Double.valueOf(val);
					numvalue.type=7;
					setProp("number",numvalue);
				}
				catch(NumberFormatException e)
				{
					numvalue.d=Double.NaN;
					numvalue.type=7;
					setProp("number",numvalue);
				}
			}
		}

		/*	Create Error object, value is HalcType
		*/
		public JNewErr(HalcType retvalue, HalcType val) throws HalcExcep
    {
			retvalue.obj=this;
			retvalue.type=32;

			dynprop=new DynProp();		
			
			parentproto=Global.Object.prototype;
			this.constructor=Global.Error;

			 //convert HalcType number arguments
			HalcType numvalue= JDate.toNumber(val);
			setProp("number",numvalue);
		}

    /*  Create Error object, value is HalcType array
    */
    public JNewErr(HalcType retvalue, HalcType[] val) throws HalcExcep
    {
      retvalue.obj=this;
      retvalue.type=32;

      dynprop=new DynProp();

      parentproto=Global.Object.prototype;
      this.constructor=Global.Error;

      // val needs at least two elements: the first becomes "number" through JDate.toNumber, and
      // the second becomes a type-9 string "description".
      HalcType numvalue= JDate.toNumber(val[0]);
			HalcType desc = new HalcType();
			desc.obj = DynProp.toString(val[1]);
			desc.type = 9;
			setProp("number",numvalue);
			setProp("description",desc);
    }

    
    
    
	/*	Get a property
	*/
	public HalcType getItem(HalcType[] prop) throws HalcExcep
	{
		// A type-0 or null result counts as a miss. The search order is own dynamic properties,
		// then the constructor prototype, then own static entries, then the Object prototype.
		HalcType ret=null;
		ret=dynprop.getItem(prop[0]);
		if((ret==null||ret.type==0)&&constructor!=null)
			ret=constructor.prototype.getItem(prop[0]);
		if(ret==null||ret.type==0)
			ret=dynprop.getStaticItem(prop[0]);
		if((ret==null||ret.type==0)&&parentproto!=null)
			ret=parentproto.getItem(prop[0]);

		return ret;
	}

	/*	Set a property
	*/
	public void setItem( HalcType[] prop, HalcType value ) throws HalcExcep
	{
		dynprop.setItem(prop[0],value);
	}
	
	public HalcType getItem(HalcType prop) throws HalcExcep
	{
		// Goes through getProp, so unlike the array form it may write type-0 own entries, and with
		// a constructor it checks that prototype's static entries instead of its own.
		return getProp(DynProp.toString(prop));
	}
	
	public void setItem( HalcType prop, HalcType value ) throws HalcExcep
	{
		dynprop.setItem(prop, value);
	}


	/*	Get the collection new enumeration
	*/
	public HalcArray newEnum() throws HalcExcep
	{

		// Builds a one-dimensional array whose length is the number of names, reversed: for names
		// [a, b, c] the slots hold c, b, a, each as type 9.
		HalcArray ret=new HalcArray();
		HalcVector v=getDynPropNames();
		int size=v.size();
		ret.dim=1;
		ret.sub=new int[1];
		ret.sub[0]=size;
		ret.array= new HalcType[size];
		for(int i=0;i<=size-1;i++)
		{
			ret.array[i]=new HalcType();
			ret.array[i].obj=v.elementAt(size-i-1);
			ret.array[i].type=9;
		}

		return ret;
	}


	/*  Get names of dynamic properties.
	*/
	public HalcVector getDynPropNames()
	{
		String tempname;


		HalcVector props1 = null,props2 = null;
		HalcVector props0=new HalcVector();


		 // Own names are taken last-to-first, then constructor-prototype names first-to-last, then
		 // Object-prototype names. Static names and duplicates are skipped throughout.
		 HalcVector v=dynprop.getProperties();
		 if(constructor!=null)
       props1 = constructor.prototype.dynprop.getProperties();

     if(parentproto!=null)
       props2=parentproto.dynprop.getProperties();

		 int pos=0;
		if(v!=null)
			for(int i=v.size()-1;i>=0;i--)
			{
				Object temp=v.elementAt(i);
				tempname=temp.toString();

				if(!DynProp.isStaticProp(props,tempname))
					props0.addElement(temp);

			}
		
		 int right=props0.size()-1;
		 int i=0;
		if(props1!=null)
			for(i=0;i<=props1.size()-1;i++)
			{
				Object temp=props1.elementAt(i);
				tempname=temp.toString();

				if(!props0.contains(temp))
				if (!DynProp.isStaticProp(props,tempname))
					props0.addElement(temp);
			}


		if(props2!=null)
			for(i=props2.size()-1;i>=0;i--)
			{
				Object temp=props2.elementAt(i);
				tempname=temp.toString();

				if(!props0.contains(temp))
					if (!DynProp.isStaticProp(props,tempname))
					{
						// Object-prototype names go directly after the own names, ahead of the
						// constructor-prototype names. With own [x], constructor [p] and parent
						// [q1, q2], the list becomes [x, q2, q1, p], which newEnum turns into p,
						// q1, q2, x.
						props0.insertElementAt(temp,++right);

					}


			}







		return props0;
	}

	/*  Get names of all properties.
	*/
	public String[] getPropNames()
	{
		// Merges own names, then constructor-prototype names, then Object-prototype names, then
		// the static list. Each foreign list is walked from its end, and duplicates are dropped.
		HalcVector props0 = dynprop.getProperties();
    String[] props1 = null, props2 = null;
    if(constructor!=null)
		   props1 = constructor.prototype.getPropNames();

     if(parentproto!=null)
       props2=parentproto.getPropNames();

    int size=0;
		int i = 0;
		if(props1!=null)
			size = props1.length;
    for(i=size;i>0;i--)
			{
				if(!props0.contains(props1[i-1]))
					props0.addElement(props1[i-1]);
			}
		
		size=0;
		if(props2!=null)
			size = props2.length;
    for(i=size;i>0;i--)
			{
				if(!props0.contains(props2[i-1]))
					props0.addElement(props2[i-1]);
      }

			for(i=props.length-1;i>=0;i--)
			{
				if(!props0.contains(props[i]))
					props0.addElement(props[i]);
			}

      String[] ret=new String[props0.size()];
			props0.copyInto(ret);
   	   return ret;
	}

	/*  Get names of all methods.
	*/
	public String[] getMethodNames()
	{
		HalcVector props0 = new HalcVector();


			// Only own entries whose value has type 16 count as methods. Their types come from the
			// value table, keyed by the names from the name list.
			HalcHashtable static_prop = dynprop.getPropertiesValue();
			HalcVector static_name = dynprop.getProperties();

			String[] props1 = null, props2 = null;
			if(static_name != null)
			{
					for(int i=static_name.size()-1;i>=0;i--)
					{
							Object name = static_name.elementAt(i);
							HalcType static_type = (HalcType) static_prop.get(name);
							if (static_type.type == 16)
							{
									props0.addElement(name);
							}
					}
			}


			if(constructor != null)
					props1 = constructor.prototype.getMethodNames();
			if(parentproto != null)
					props2 = parentproto.getMethodNames();


				int size = -1;
    if(props1!=null)
			size=props1.length;
    for(int i=size;i>0;i--)
			{
				if(!props0.contains(props1[i-1]))
					props0.addElement(props1[i-1]);
			}

    for(int i=props2.length;i>0;i--)
			{
				if(!props0.contains(props2[i-1]))
					props0.addElement(props2[i-1]);
      }

      //Add methods from the array
			for(int i=meths.length-1;i>=0;i--)
			{
				if(!props0.contains(meths[i]))
					props0.addElement(meths[i]);
			}
			String[] ret=new String[props0.size()];
			props0.copyInto(ret);
			return ret;
	}

	/*	Set a property , value is HalcType
	*/
	public void setProp(String prop, HalcType value) throws HalcExcep
	{
		dynprop.setProp(prop,value);
	}


	/*	Set a property , value is a HalcType array
	*/
	public void setProp(String prop, HalcType[] value) throws HalcExcep
	{
		// Only the first array element is stored.
		dynprop.setProp(prop,value[0]);
	}


	/*	Get a propery
	*/
	public HalcType getProp(String prop)throws HalcExcep
	{
		HalcType ret=null;
			
		// A miss on own properties tries the constructor prototype's dynamic and then static
		// entries. Without a constructor it tries own static entries instead, then the Object
		// prototype; if every step misses, a fresh type-0 value is returned.
		ret= dynprop.getProp(prop);
		if((ret == null)||(ret.type == 0))
		{
			if(constructor!=null && constructor.prototype!=null)
			{
				ret= constructor.prototype.dynprop.getProp(prop);
				if((ret == null)||(ret.type == 0))
				{
						ret= constructor.prototype.dynprop.getStaticProp(prop);
						if((ret != null)&&(ret.type != 0))
							return ret;
				}
				else
				{
					// A hit on the constructor prototype writes a type-0 value under that name
					// into own properties, unless the name is static, and then returns the
					// inherited value.
					if (!DynProp.isStaticProp(props, prop)) {
						HalcType unsetType=new HalcType();
						unsetType.type=0;
						setProp(prop,unsetType);
					}
					return ret;
				}
			}
			else
			{
				ret= dynprop.getStaticProp(prop);
				if((ret != null)&&(ret.type != 0))
					return ret;
			}


			if(parentproto!=null)
			{
				ret= parentproto.dynprop.getProp(prop);
				if((ret != null)&&(ret.type != 0))
				{
					// The same type-0 write happens for Object-prototype hits, but only on
					// instances, since the prototype object has no constructor.
					if (!(constructor == null) && !DynProp.isStaticProp(props, prop))
					{
						 HalcType t=new HalcType();
						 t.type=0;
						 setProp(prop,t);
					}

					return ret;
				}
			}

			HalcType ret2=new HalcType();
			ret2.type=0;
			return ret2;
		}

		return ret;
	}


	/*	Get default property
	*/
	public HalcType getDeftProp() throws HalcExcep
	{
		// The default property is the type-9 string from toString.
		HalcType ret=new HalcType();
		ret.type=9;
		ret.obj=toString();
		return ret;
	}


	/*	Set default property
	*/
	public void setDeftProp(HalcType val) throws HalcExcep
	{
	}



		

	/*	Other methods
	*/
	public Object getObject()
	{

		return null;


	}
	/**
	 * Reference counting does nothing here: addRef ignores its argument, and hasRef reports false.
	 */
	public void addRef( int i ){}



	public boolean hasRef()
	{

		return false;
	}

	public boolean hasDefProp(){return true;}

	
	public void destroy()
	{
	}

	/*	Invoke methods
	*/

	/*	Invoke a method, without any arguments
	*/

	public HalcType invokeM(String name,HalcType retvalue) throws HalcExcep
	{
		Object obj=null;

		// For "delete", retvalue carries the property name instead of a result slot.
		if (name.equals("delete") == true)
			return delete(retvalue);

		HalcType mm=getProp(name);


		// A missing name raises error code 1, and a value that is not a type-16 function raises
		// code 4.
		if(mm==null||mm.type==0)
			throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");

		if(mm.obj==null||mm.type!=16)
			throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");

		// The found value's obj is cast to JsFunction and called with this object as receiver,
		// passing retvalue only when one was given.
		if(retvalue!=null)
			retvalue=((JsFunction)mm.obj).invokeSelf(this,retvalue );
		else
			retvalue=((JsFunction)mm.obj).invokeSelf(this);
		return retvalue;
	}
	

	/*	Invoke a method with arguments
	*/

	public HalcType invokeM(String name,HalcType[] args) throws HalcExcep
	{
		Object obj=null;
		HalcType mm=getProp(name);
		if(mm==null||mm.type==0)
			throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");

		if(mm.obj==null||mm.type!=16)
			throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");

		return ((JsFunction)mm.obj).invokeSelf(this,args);
	}
	
	/*	Invoke internal methods that has no arguments
	*/
	public HalcType invokeMeth(String name,HalcType retvalue) throws HalcExcep
	{
		HalcType ret=new HalcType();
		// Handles the built-in names without any property lookup; any other name yields a type-0
		// value.
		if(name.equals("constructor"))
		{
			if(retvalue==null)
				return constructor.invokeSelf(this);
			else
				return constructor.invokeSelf(this,retvalue);
		}

		if(name.equals("valueOf"))
		{

			return valueOf();
		}

		if(name.equals("toString"))
			return ObjtoString();

		ret.type=0;
		return ret;
	}


	/*	Invoke internal methods that have arguments
	*/
	public HalcType invokeMeth(String name,HalcType[] ret) throws HalcExcep
	{
		HalcType ret2=new HalcType();
		// Only the constructor call receives the arguments; valueOf and toString ignore them.
		if (name.equals("constructor"))
		{
			return constructor.invokeSelf(this, ret);
		}

		if(name.equals("valueOf"))
		{

			return valueOf();

		}

		if(name.equals("toString"))
			return ObjtoString();

		ret2.type=0;
		return ret2;
	}

	/**  Deletes a property.
      @param retval the name of the property.
      @retval HalcType a boolean HalcType, always true.
*/

    public HalcType delete(HalcType retval) throws HalcExcep
	    {

		HalcType ret=null;
		String temp=null;

		try
			{
				// If conversion throws, the exception is swallowed and the name stays null for the
				// lookups below.
				temp=DynProp.toString(retval);
			}
		catch(Exception e)
			{
			}
		if(constructor!=null && constructor.prototype!=null)
		{
			ret = constructor.prototype.getProp(temp);
		}

		// The Object prototype is asked only when the constructor-prototype lookup did not run or
		// returned null.
		if(ret==null&&parentproto!=null)
			ret = parentproto.getProp(temp);

		// With no inherited value, the own entry is removed. Otherwise it is overwritten with type
		// 0, so later lookups fall through to the inherited value.
		if((ret==null)||(ret.type==0))
		     dynprop.delete(temp);
		else
		{
			HalcType t=new HalcType();
			t.type=0;
			dynprop.setProp(temp,t);
		}
		// The result is always type 1 with l = 1, whatever was found or removed.
		HalcType t2=new HalcType();
		t2.l=1;
		t2.type=1;

		return t2;
	}

/**  Returns the string of this Object.
      @retval String the string of the Object, which is "[object Error]".
	*/

        public String toString()
	{
		return "[object Error]";



	}
    
	public HalcType valueOf()
	{
		// Wraps this object itself as type 32 instead of returning a primitive.
		HalcType t=new HalcType();
		t.obj=this;
		t.type=32;
		return t;
	}

    private HalcType ObjtoString()
	{
			// String form of toString used by invokeMeth, tagged type 9.
			HalcType t = new HalcType();
			t.obj = "[object Error]";
			t.type = 9;
			return t;
  }

     public String getTypeName()
      {
		 // Every instance reports the same type name.
		 return "JScriptTypeInfo";
      }

}
