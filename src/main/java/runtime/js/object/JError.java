/*
 * Implements the script-level Error constructor object: a function-like wrapper that builds error
 * instances through newInstance and resolves its own properties through a chain of lookups.
 * Property reads try the object's own DynProp store, then the prototype held by the constructor,
 * then DynProp's static entries, then the shared Object prototype. Name listings merge these same
 * sources while skipping duplicates. Creating the object registers it in Global.Error, and it
 * reads Global.Object.prototype, so Object must already be set up. Method calls go through
 * invokeM, which resolves the name with getProp and runs it only if its value has type 16.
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

public class JError implements JsFunction, HalcWrap, HalcCollection,JIntrinsic 
{
	/**
	 * Holds the properties set on this object; a type 0 value counts as absent in every lookup
	 * below.
	 */
	private DynProp dynprop;
	public JNewErr prototype ;
	public JError  constructor;
	public JNewObj parentproto;
	/**
	 * Holder most recently returned by newInstance; each call overwrites it, so calls share this
	 * field.
	 */
	private HalcType This;
	
	/**
	 * Names DynProp.isStaticProp treats as built-in, so listings and placeholder writes skip them.
	 */
	public static String props[] = new String[] { "constructor","prototype","toString","valueOf"};
	/**
	 * Built-in method names appended last by getMethodNames.
	 */
	public static String[] meths={"constructor","toString","valueOf"};
	
	
	/**
	 * When a holder is supplied it is pointed at this object with type 16, the same type that
	 * invokeM treats as callable.
	 */
	public JError(HalcType op) 
	{
		Global.Error=this;
		if (op!=null)
		   {
		   op.obj = this;
		   op.type=16;
		   }
		dynprop = new DynProp();
		parentproto =Global.Object.prototype;
		constructor =this;
		prototype = new JNewErr();
	}

	public HalcWrap getConstructor() 
	{
      return constructor;
	}

	public HalcWrap getPrototype() 
	{
       return prototype;	
	}
	
	/**
	 * Each overload passes a fresh empty holder, plus the argument, to a new JNewErr and returns
	 * that holder; the JNewErr reference itself is not kept here.
	 */
	public HalcType newInstance() throws HalcExcep {
		This = new HalcType();
		new JNewErr(This);
		return This;
	}

	public HalcType newInstance(boolean arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}

	public HalcType newInstance(short arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}

	public HalcType newInstance(int arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}

	public HalcType newInstance(long arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}

	public HalcType newInstance(double arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}


	public HalcType newInstance(float arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}

	public HalcType newInstance(String arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}

	public HalcType newInstance(HalcType arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}

	public HalcType newInstance(HalcType[] arg0) throws HalcExcep {
		This = new HalcType();
		new JNewErr(This,arg0);
		return This;
	}

	/**
	 * Only key[0] is used, and lookup order differs from getProp: static items are tried after the
	 * prototype but before the parent prototype.
	 */
	public HalcType getItem(HalcType[] key) throws HalcExcep 
	{
		HalcType hl_prop=dynprop.getItem(key[0]);
		if((hl_prop==null||hl_prop.type==0)&&this.constructor!=null)
		{
		  hl_prop=this.constructor.prototype.getItem(key[0]);
		}
		
		if(hl_prop==null||hl_prop.type==0)
		{
		  hl_prop=dynprop.getStaticItem(key[0]);
		}
		
		if((hl_prop==null||hl_prop.type==0)&&this.parentproto!=null)
		{
		  hl_prop=this.parentproto.getItem(key[0]);
		}
		return hl_prop;
	}

	public void setItem(HalcType[] key, HalcType val) throws HalcExcep {
		dynprop.setItem(key[0],val);
	}

	/**
	 * Converts the key to a string so a keyed read follows the same chain as a named read.
	 */
	public HalcType getItem(HalcType key) throws HalcExcep 
	{
		return getProp(DynProp.toString(key));
	}

	public void setItem(HalcType key, HalcType val) throws HalcExcep {
	dynprop.setItem(key, val);
	}

	
	/**
	 * Reverses getDynPropNames, so with names [b,a,y,x,p] the array holds p,x,y,a,b, each wrapped
	 * as a type 9 value.
	 */
	public HalcArray newEnum() throws HalcExcep 
	{
		HalcArray newarray = new HalcArray();
		HalcVector halcv = getDynPropNames();
		int hcvsize = halcv.size();
		newarray.dim = 1;
		newarray.sub = new int[1];
		newarray.sub[0] = hcvsize;
		newarray.array = new HalcType[hcvsize];
		for(int i=0;i<=hcvsize-1;i++)
		{
			newarray.array[i]=new HalcType();
			newarray.array[i].obj = halcv.elementAt(hcvsize-i-1);
			newarray.array[i].type= 9;
		}
		return newarray;
	}

		
	/**
	 * Builds an order of own names, then parent names, then prototype names. Example: own [a,b]
	 * gives [b,a] with the insertion index at 1; prototype [p] gives [b,a,p]; parent [x,y] is
	 * walked from the end, so y is inserted at 2 and x at 3, giving [b,a,y,x,p].
	 */
	public HalcVector getDynPropNames() 
	{
		HalcVector dynprop_prototype=null;
		HalcVector dynprop_obj= null;
		HalcVector all_propnames = new HalcVector();
		HalcVector thisprop = dynprop.getProperties();
		int ind_last_objprop;
		if (constructor !=null)
	   		dynprop_prototype = constructor.prototype.dynprop.getProperties();
    if (parentproto != null)
			dynprop_obj = parentproto.dynprop.getProperties();
	if(thisprop != null)
		{
			for (int i = thisprop.size() - 1; i >= 0; i--) 
			{
				Object temp = thisprop.elementAt(i);
				if(!DynProp.isStaticProp(JError.props,temp.toString())) 
				{
					all_propnames.addElement(temp);
				}
			}
		}
		//Saving index for last property get through "this"
		ind_last_objprop = all_propnames.size()-1;

		int size;
		if(dynprop_prototype!=null)
		{
			size = dynprop_prototype.size()-1;
			for(int i=0;i<=size;i++)
			{
				Object temp = dynprop_prototype.elementAt(i);
				if(!all_propnames.contains(temp))
				{
					if(!DynProp.isStaticProp(JError.props,temp.toString()))	
						all_propnames.addElement(temp);
				}
			}
		}	
			
		if(dynprop_obj!=null)
		{
			for(int i=dynprop_obj.size()-1;i>=0;i--) 
			{
				Object temp = dynprop_obj.elementAt(i);
				if(!all_propnames.contains(temp))
				{
					if(!DynProp.isStaticProp(JError.props,temp.toString()))
					{
						// Pre-increment keeps parent names in a block right after the own names
						// and ahead of the prototype names.
						all_propnames.insertElementAt(temp,++ind_last_objprop);
					}
				}
			}
		}
	return all_propnames;
	}

	/**
	 * Appends prototype names, then parent names, then the static props list, each walked from
	 * last to first, to the vector that getProperties returns, skipping names already there.
	 */
	public String[] getPropNames() 
	{
		int size;
		HalcVector halcv = dynprop.getProperties();
		String[] prototype_props = constructor.prototype.getPropNames();
		String[] instanceprops = parentproto.getPropNames();
		
		 size = prototype_props.length -1;
		 for(int i=size;i>=0;i--)
		 {
			if(!halcv.contains(prototype_props[i]))
			{
				halcv.addElement(prototype_props[i]);
			}
		 }
		 
		 size = instanceprops.length -1;
		 for(int i=size; i>=0;i--)
		 {
			if(!halcv.contains(instanceprops[i]))
			{
				halcv.addElement(instanceprops[i]);
			}
		 }
		 size = props.length -1;
		 for(int i=size;i>=0;i--)
		 {
			if(!halcv.contains(props[i]))
			{
				halcv.addElement(props[i]);
			}
		 }
		 size = halcv.size();

		String[] allpropsnames = new String[size];
		halcv.copyInto(allpropsnames);
		return allpropsnames;
	}

	/**
	 * Own names count as methods only when their stored value has type 16; inherited method names
	 * and meths follow, each walked from the end and deduplicated.
	 */
	public String[] getMethodNames() 
	{
    //getting all object properties holding functions
		HalcVector objpropnames = new HalcVector();
		HalcHashtable rv_hashtab= dynprop.getPropertiesValue();
		HalcVector rv_func = dynprop.getProperties();
		HalcType value;
		int z;
		String[] prototypePropertyNames=null;
		String[] propertyNamesofInstanceObject=null;
	  int size=-1;
	  
      if (rv_func!=null)
      {
      z=rv_func.size()-1;
  		for(int i=z;i>=0;i--)
  		{ 
  			Object s = rv_func.elementAt(i);
  			value = (HalcType)rv_hashtab.get(s);
  			if(value.type==16)
  			{
  				objpropnames.addElement(s);
  			}
  		}
  	 }
  	
  	  if(constructor!=null)
      {  
	  		prototypePropertyNames=constructor.prototype.getMethodNames();
			}
		
   		if(parentproto!=null)
		{
			propertyNamesofInstanceObject=parentproto.getMethodNames();
		}
		   
		if(prototypePropertyNames!=null)
		 {
		 	size = prototypePropertyNames.length;
 	  }
 	  
		// Starts at size -1 when there is no prototype list, so the loop body is skipped.
		for(int i=size;i>0;i--)
	  {
     if(!objpropnames.contains(prototypePropertyNames[i-1]))
      {
		   objpropnames.addElement(prototypePropertyNames[i-1]);   
   	  }
	  }
		
	    z= propertyNamesofInstanceObject.length;
			for(int i= z ;i>0;i--)
			{
  	  	if(!objpropnames.contains(propertyNamesofInstanceObject[i-1]))
        {
		     objpropnames.addElement(propertyNamesofInstanceObject[i-1]); 
			  }
			}
			
	  for( int i=meths.length-1 ; i>=0; i--)
    {
   	if(!objpropnames.contains(meths[i]))
    {
  	objpropnames.addElement(meths[i]);
    }
    }

		size = objpropnames.size();
		String[] allpropsnames = new String[size];
		objpropnames.copyInto(allpropsnames);
		return allpropsnames;
	}

	public void setProp(String name, HalcType val) throws HalcExcep 
	{
		dynprop.setProp(name,val);
	}

	public void setProp(String name, HalcType[] key) throws HalcExcep {
		
	}

	/**
	 * Resolution order is "prototype" first, then own properties, then the prototype, then static
	 * properties, then the parent prototype's store; when nothing matches, a type 0 holder is
	 * returned rather than null.
	 */
	public HalcType getProp(String name) throws HalcExcep 
	{
		HalcType h;
		HalcType em=new HalcType();
		// Answered directly with type 32, so a "prototype" entry stored in dynprop is never read
		// here.
		if(name.equals("prototype"))
			{
				em.obj = prototype;
				em.type=32;
				return em;
			}

		h=dynprop.getProp(name);
 		if(h!=null&& h.type!=0)
		 {
			   return h;
		 }	
		
		if(constructor!=null)
		 if(constructor.prototype!=null)
			{
			h=constructor.prototype.getProp(name);
			if ( h!=null&&h.type!=0)
			{
			 // For a non-static name found on the prototype, writes a type 0 entry into the own
			 // store; since own lookup ignores type 0, later reads still reach the prototype.
			 if(!DynProp.isStaticProp(this.props,name))
			 {
			  HalcType emptyht=new HalcType() ;
			  emptyht.type=0;
			  setProp(name,emptyht);
		  	}
			return h;	
			}
    }
    
    h = dynprop.getStaticProp(name);
    if(h!=null && h.type!= 0)
      return h;
    
    if(parentproto!=null)
      {
    	h=parentproto.dynprop.getProp(name);
    	if (h!=null&&h.type!=0)
    	{
    	 if(constructor!=null) 
		   {
		      if(!DynProp.isStaticProp(this.props,name))
     		  {
     	  			HalcType emptyht=new HalcType() ;
            emptyht.type=0;
            setProp(name,emptyht);
            }
         }   
		    return h;
    	}
    }
    
    h = new HalcType();
    h.type = 0;
    return h;
	}

	/**
	 * Runs toString with this object as the receiver; a result of type 32 or 16 is discarded. Any
	 * exception other than HalcExcep is swallowed, so the result falls back to an empty type 9
	 * string.
	 */
	public HalcType getDeftProp() throws HalcExcep 
	{		
		HalcType hlprop = null;
		HalcType pobj = null;
		byte pobjtype;
	
		// First look for the toString() method.
		try 
		{
			hlprop = getProp("toString");
			byte type = DataOpt.getType(hlprop);
			
			if(type == 16) 
			{
				pobj = ((JsFunction)hlprop.obj).invokeSelf(this);
			}
			if(pobj != null) 
			{
				pobjtype = DataOpt.getType(pobj);
				if(pobjtype == 32 || pobjtype == 16) 
				{
					pobj = null;
				}
			}
		} 
		catch (HalcExcep e) { throw e; } catch (Exception e){}

		if(pobj==null) 
		{
			pobj=new HalcType();
			pobj.obj = "";
			pobj.type = 9;
		}
		
		return pobj;
	}

	public void setDeftProp(HalcType value) throws HalcExcep 
	{
		return ;
	}

	public Object getObject() {
	return this;
	}

	public void addRef(int i) {
	}

	public boolean hasRef() {
		return true;
	}

	public boolean hasDefProp() 
	{
		return true;
	}

	/**
	 * Clears the own property store via init and also destroys the prototype instance.
	 */
	public void destroy() 
	{
		dynprop.init();
		prototype.destroy();
	}

	
	/**
	 * "delete" is handled before lookup, so it cannot be replaced by a stored property. A name
	 * that resolves to a non-type-16 value raises code 4; an unresolved name raises code 1.
	 */
	public HalcType invokeM(String name, HalcType opr) throws HalcExcep 
	{
		HalcType halcobj = null;

		if(name.equals("delete")) 
		{
			return this.delete(opr);
		} 
		else 
		{
			halcobj=getProp(name);
			if(halcobj != null &&  halcobj.type!=0) 
			{
				if((halcobj.obj) != null && halcobj.type == 16) 
				{
						// A null operand chooses the no-argument invokeSelf overload.
						if(opr != null)
							return ((JsFunction)halcobj.obj).invokeSelf(this,opr);
						else
							return ((JsFunction)halcobj.obj).invokeSelf(this);
				}
				else {
							throw new HalcExcep(4,"Oracle9iAS Migration"
							+" Kit for ASP JScript runtime error '800a138a'"
							,"runtime.resource.JSRuntmErrRes");
							
				}
			}
			else
			{
			  throw new HalcExcep(1,"Oracle9iAS Migration"
			  +" Kit for ASP JScript runtime error '800a01b6'"
			  ,"runtime.resource.JSRuntmErrRes");
			  
			}
		}
	}

	 
	public HalcType invokeM(String name, HalcType[] opr) throws HalcExcep 
	{ 	
		HalcType halcobj = null;
		
		halcobj=getProp(name);
		if( halcobj !=null &&  halcobj.type !=0)
		{
		   if((halcobj.obj)!=null && halcobj.type==16) 
			      return ((JsFunction)halcobj.obj).invokeSelf(this,opr);
		   else 
		      	throw new HalcExcep(4,"Oracle9iAS Migration"
		         +" Kit for ASP JScript runtime error '800a138a'"
		         ,"runtime.resource.JSRuntmErrRes");
		  }
		  else
		 throw new HalcExcep(1,"Oracle9iAS Migration"
		      +" Kit for ASP JScript runtime error '800a01b6'"
		      ,"runtime.resource.JSRuntmErrRes");
	}
 
	/**
	 * Handles only the three built-in names; any other name yields a type 0 holder rather than an
	 * exception.
	 */
	public HalcType invokeMeth(String name, HalcType value) throws HalcExcep 
	{
		HalcType halcty = null;
		halcty=new HalcType();
		halcty.type=0;
		if(name.equals("constructor"))
		{
			if(value==null)
			{
				halcty = constructor.invokeSelf(this);
			}
			else 
			{
			   halcty = constructor.invokeSelf(this,value);
			}
		 }

		else if(name.equals("valueOf"))
		{
		   halcty=this.valueOf();
		}
		else if(name.equals("toString")) 
		{
			halcty=this.ObjtoString();	
		}
		return halcty;
	}

	public HalcType invokeMeth(String name, HalcType[] value) throws HalcExcep 
	{	
		HalcType halcty=new HalcType();
		halcty.type=0;
		if(name.equals("constructor"))
	  {			
			halcty=constructor.invokeSelf(this,value); 
		}
		else if(name.equals("valueOf"))
		{
		   halcty=this.valueOf();  
		}
		else if(name.equals("toString"))
		{
		   halcty=this.ObjtoString();
		}
	return halcty;
	}

	
  /**
   * If converting the key throws, key_str stays null and is passed on as it is.
   */
  public HalcType delete(HalcType key) throws HalcExcep
  {
  	HalcType state= null;
    HalcType utility_htobj = null;
  	HalcType halbool= null;;
  	String key_str=null;
  	try
  	{
  		key_str =DynProp.toString(key);
  	}
  	catch(Exception halexp)
  	{
  	   //do nothing for now
   	}
    if(constructor!=null)
		 if(constructor.prototype!=null)
     {
  	  utility_htobj=constructor.prototype.getProp(key_str) ;
     }
  	if(utility_htobj==null && this.parentproto != null )
    {
    	   utility_htobj = parentproto.getProp(key_str);
	  }
  	// With no inherited value the own entry is removed; otherwise a type 0 entry is written
  	// instead of removing it. The result is a type 1 holder with l set to 1 in both branches.
  	if(utility_htobj == null || utility_htobj.type == 0)
   	{
 	 	dynprop.delete(key_str);
    }
    else
    {
 		state=new HalcType();
		state.type=0;
		dynprop.setProp(key_str,state);		
		
    }//end of else
    
    halbool=new HalcType();
    halbool.l=1;
    halbool.type=1;
    
    return halbool;
  }
  
  /**
   * Wraps this object with type 16, the same type invokeM treats as callable.
   */
  public HalcType valueOf()
  {
      HalcType ret_halc = new HalcType();
      ret_halc.obj=this;
      ret_halc.type=16;
      return ret_halc;
  }
  
  private HalcType ObjtoString()
  {
      HalcType ret_halc = new HalcType();
      ret_halc.obj = "[object "+"Error"+"]";
      ret_halc.type=9;
      return ret_halc;
  }

  /**
   * Every invokeSelf overload ignores its receiver and argument and returns this object with type
   * 32; new instances come only from newInstance.
   */
  public HalcType invokeSelf(HalcWrap rolethis) 
  {
 	HalcType retht=new HalcType();
 	retht.obj=this;
 	retht.type=32;
 	return retht;
  }

  public HalcType invokeSelf(HalcWrap rolethis, boolean value)
  {
  	HalcType retht=new HalcType();
 	retht.obj=this;
 	retht.type=32;
 	return retht;
  }
  
  public HalcType invokeSelf(HalcWrap rolethis, int value) 
 {
  	HalcType retht=new HalcType();
 	retht.obj=this;
 	retht.type=32;
 	return retht;
  }

  public HalcType invokeSelf(HalcWrap rolethis, short value) 
  {
  	HalcType retht=new HalcType();
 	retht.obj=this;
 	retht.type=32;
 	return retht;
  }

  public HalcType invokeSelf(HalcWrap rolethis, long value) 
  {
  	HalcType retht=new HalcType();
 	retht.obj=this;
 	retht.type=32;
 	return retht;
  }

  public HalcType invokeSelf(HalcWrap rolethis, float value) 
  {
  	 HalcType retht=new HalcType();
 	 retht.obj=this;
 	 retht.type=32;
 	 return retht;
  }
  
 public HalcType invokeSelf(HalcWrap rolethis, double value) 
  {
  	 HalcType retht=new HalcType();
 	 retht.obj=this;
 	 retht.type=32;
 	 return retht;
  }
 
 public HalcType invokeSelf(HalcWrap rolethis, String value) 
 {
  	 HalcType retht=new HalcType();	
 	 retht.obj=this;
 	 retht.type=32;
 	 return retht;
 }
    
 public HalcType invokeSelf(HalcWrap rolethis, HalcType value) 
 {
     HalcType retht=new HalcType();
     retht.obj=this;
     retht.type=32;
     return retht;
 }
  
 public HalcType invokeSelf(HalcWrap rolethis, HalcType[] value) 
 {
    HalcType retht=new HalcType();
 	 retht.obj=this;
 	 retht.type=32;
 	 return retht;
 }
 
	public String getTypeName() {
		return "JScriptTypeInfo";
	}

}
