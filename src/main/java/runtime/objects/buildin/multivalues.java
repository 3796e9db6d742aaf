/*
 * Wraps a string list as a script-visible collection object, exposing its items through property
 * access, method invocation, default-property reads and enumeration. The array given at
 * construction is the only state, and every reader goes through getValue, getItem or getCount.
 * Script-facing indexes are 1-based, while setItem(int, String) and getItem(int) take 0-based
 * ones. Returned HalcType values carry type 9 with a string, or type 0 when there is nothing to
 * return.
 */
package runtime.objects.buildin;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class multivalues implements HalcWrap, HalcCollection
{
	private String[]	 values	=null;    
	
	/**
	 * A single String becomes a one-element array. Any other argument is cast to String[], so null
	 * leaves the list empty (count 0) and other types throw ClassCastException.
	 */
	public multivalues(Object value)
	{
		if(value instanceof String)
		{
			values=new String[1];
			values[0]=(String)value;						
		}
		else
		{
			values=(String[])value;		
		}
	}

	public String[] getobjvalue()
	{
		return values;
	}

	public void setValue(String value)
	{
	}
	
    /**
     * Joins the items with a comma and a space, e.g. {"a","b","c"} gives "a, b, c"; returns null,
     * not "", when the list is null or empty.
     */
    public String getValue()
    {
    	String val=null;
		if (this.values != null && this.values.length > 0)
		{
			int count = this.values.length;
			val=this.values[0];
			for (int i = 1;i< count;i++)
			{
				val=val+","+" "+this.values[i];
			}
		}
    	return val;
    }

    /**
     * Same join as getValue, but an empty or null list yields an empty string instead of null.
     */
    public String toString()
    {
    	String val="";
		if (this.values != null && this.values.length > 0)
		{
			int count = this.values.length;
			val=this.values[0];
			for (int i = 1;i< count;i++)
			{
				val=val+","+" "+this.values[i];
			}
		}
    	return val;
    }
    
	public void setItem(int index,String item)
	{
		values[index]=item;
	}
	
    /**
     * Index is 0-based; anything outside 0..length-1, or a null list, yields null instead of
     * throwing.
     */
    public String getItem(int index)
    {
		if(values!=null)
		{
			if((index>=0)&&(index<values.length))
			{
				return values[index];
			}
		}
		return null;
    }

	public void setCount(int value)
	{
		
	} 

	public int getCount()
	{
		if(values==null)
		{
			return 0;
		}
		else
		{
			return values.length;
		}
	} 


	public String[] 	getPropNames() 		{return null;}
	public String 		getTypeName() 		{return "IStringList";}
	public String[] 	getMethodNames()	{return null;}

	public void    		setProp(String sName, HalcType vVal) 	throws HalcExcep  
	{
		if(sName.equalsIgnoreCase("Value"))
		{
			setValue(PublicOpt.toString(vVal));
		}
		else if(sName.equalsIgnoreCase("Count"))
		{
			setCount(PublicOpt.toInt(vVal));
		}		
	}
	
	public void		setProp(String sName, HalcType  vVal[])	throws HalcExcep  
	{

	}
	
	public HalcType	getProp(String sName) 	throws HalcExcep    
	{
		HalcType ret=new HalcType();
		if(sName.equalsIgnoreCase("Value"))
		{
			ret.obj=getValue();
			ret.type=(ret.obj!=null)&&(((String) ret.obj).length()!=0)?(byte)9:(byte)0;			
		}
		else if(sName.equalsIgnoreCase("Count"))
		{
			ret.type=3;
			ret.l=getCount();
		}
		else if(sName.equalsIgnoreCase("Item"))
		{
			// Item read as a property returns the whole joined string, not a single element.
			ret.obj=getValue();
			ret.type=(ret.obj==null)?(byte)0:(byte)9;		
		}
		else
		{
			// the property name is a 1-based item index
			int index=Integer.parseInt(sName);
			// Names that are not decimal integers make parseInt throw NumberFormatException;
			// in-range ones map 1 to values[0], and out-of-range ones return type 0.
			if((index>0)&&(index<=getCount()))
			{
				ret.obj=values[index-1];	
			}
			ret.type=(ret.obj==null)?(byte)0:(byte)9;	
		}
		return ret;
	}	
	

	public HalcType	invokeM(String mName,  HalcType vArgIn)  throws HalcExcep   
	{
		HalcType	ret = new HalcType();
		if(mName.equalsIgnoreCase("getItem"))
		{
			// This method name passes the index straight to the 0-based getItem(int), unlike Item
			// below; an empty string also comes back as type 0.
			ret.obj=getItem(PublicOpt.toInt(vArgIn));
			ret.type=(ret.obj==null)||(((String)ret.obj).length()==0)?(byte)0:(byte)9;;			
		}
		else if(mName.equalsIgnoreCase("Item"))
		{
			if(vArgIn!=null)
			{
				// Item is 1-based: with three values, Item(3) reads values[2], while Item(4) gives
				// index 3, past the last slot 2, so it throws error 65534.
				int index=(PublicOpt.toInt(vArgIn))-1;
				if((values==null)||(index<0)||(index>(values.length-1)))
				{
					throw new HalcExcep(65534 ,"" ,"runtime.resource.ObjRuntmErrRes");      
				}
				ret.obj=getItem((PublicOpt.toInt(vArgIn))-1);
				ret.type=(ret.obj==null)?(byte)0:(byte)9;	;			
			}
			else
			{
				// Item with no argument returns all items joined by getValue.
				ret.obj=getValue();
				ret.type=(ret.obj==null)?(byte)0:(byte)9;					
			}
		}
		return ret;
	}
	public HalcType	invokeM(String mName,  HalcType vArgIn[]) throws HalcExcep   
	{
		HalcType	ret = new HalcType();
		if(mName.equalsIgnoreCase("setItem"))
		{
			// Expects two arguments, a 0-based index and the new string, written in place into the
			// existing array.
			setItem(PublicOpt.toInt(vArgIn[0]), PublicOpt.toString(vArgIn[1]));	
		}
		return ret;
	}
	public HalcType    	getDeftProp()       		throws HalcExcep  
	{								
		HalcType    ret=new HalcType();  				
    	ret.obj=getValue();				
    	ret.type=ret.obj==null?(byte)0:(byte)9;;
    	return ret;
  	}
	public void        	setDeftProp(HalcType value) throws HalcExcep
    {
		setValue( PublicOpt.toString(value));
    }
	public boolean  hasDefProp()     { return true; }
		
	public Object getObject()
	{
		return this;
	}

	public void addRef(int delta)
	{

	}

	public boolean hasRef()
	{
		return false;
	}
	public void destroy()
	{		
	}
	

	public HalcType  	getItem(HalcType index)    	throws HalcExcep
	{
		HalcType ret=new HalcType();
		int ind=-1;
		if(index!=null)
		{
			ind=PublicOpt.toInt(index);
		}
		if((ind>0)&&(ind<=getCount()))
		{
			ret.obj=(Object)values[ind-1];
		}
		ret.type=(ret.obj==null)?(byte)0:(byte)9;
		return ret;
	}
	
	public void      setItem(HalcType index,HalcType item)	throws HalcExcep
	{

	}
	
	/**
	 * Builds a one-dimensional HalcArray whose bound is the highest index, so three values give
	 * bounds {2}; an empty list gives a default-constructed array.
	 */
	public HalcArray  	newEnum()    	throws HalcExcep
	{
		int count=getCount();
		if(count<1)
		{
			return new HalcArray();
		}
		
		HalcType[]   sarry=new HalcType[count]; 
		for(int i=0;i<count;i++)
		{
			HalcType ret=new HalcType();				
			ret.obj=(Object)values[i];
			ret.type=(ret.obj==null)?(byte)0:(byte)9;
			sarry[i]=ret;
		}		
				
		int[] bounds=new int[1];
		bounds[0]=count-1;					
		return new HalcArray(1	,sarry,bounds);
	}
	
	public HalcType  	getItem(HalcType index[])   	throws HalcExcep
	{
		return new HalcType();
	}
		
	public void      	setItem(HalcType index[],HalcType item)	 throws HalcExcep
	{

	}

	public HalcType     invokeMeth(String mName,  HalcType vArgIn)    	throws HalcExcep    
	{
		return null;
	}
	
	public HalcType     invokeMeth(String mName,  HalcType vArgIn[])   	throws HalcExcep
	{
		return null;
	}


}
