/*
 * Holds one match result, its start index, length and matched text, and exposes it to the runtime
 * through the HalcWrap property interface. Properties are read-only: getProp looks names up
 * ignoring case, and the default property is the matched text.
 */
package runtime.Vb5objs;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

public class match_obj implements HalcWrap {
	public int FirstIndex=-1;
	public int Length=-1;
	public String Value=null;

	public static String[] propertyarr={"FirstIndex","Length","Value"};

    public String[] getPropNames()
    {
    	return propertyarr;
    	
    }

    public String[] getMethodNames()
    {
    	return null;
    }

	/**
	 * Assigning a property is refused with an exception.
	 */
	public void setProp (String name, HalcType value) throws HalcExcep { 
   	throw new HalcExcep(); }

	public void setProp (String name, HalcType[] args) throws HalcExcep {  }

	public HalcType getProp (String name) throws HalcExcep {
       	HalcType ret=null;
        // FirstIndex and Length come back in field l with type code 3, and Value comes back in obj
        // with type code 9; any other name throws.
        if(name.equalsIgnoreCase("FirstIndex"))
        {
        	ret= new HalcType();
        	ret.l=FirstIndex;
        	ret.type=3;
        }
		else if(name.equalsIgnoreCase("Length"))
		{
        	ret= new HalcType();
        	ret.l=Length;
        	ret.type=3;
		}
		else if(name.equalsIgnoreCase("Value"))
		{
			ret=new HalcType();
        	ret.obj=Value;
        	ret.type=9;
		}
		else
		{
			throw new HalcExcep();
        }
        return ret;
	}

	public HalcType getDeftProp() throws HalcExcep {
		HalcType ret=new HalcType();
		ret.obj=toString();
		ret.type=9;
		return ret;
	}

	public void setDeftProp(HalcType value) throws HalcExcep { }

	/**
	 * No methods are exposed, so each invoke variant returns null.
	 */
	public HalcType invokeMeth (String name, HalcType args) throws HalcExcep {
	  return null;
	
	}
        public HalcType invokeM (String name, HalcType arg) throws HalcExcep {
    	    return null;
        
        }


	public HalcType invokeMeth (String name, HalcType[] args) throws HalcExcep {
	   return null;
	
	}
        public HalcType invokeM (String name, HalcType[] args) throws HalcExcep {
    	   return null;
        
        }

	 public boolean hasDefProp() { return true; }

	 /**
	  * Returns null until Value is set.
	  */
	 public String toString()//<可输出>
	{
		return Value;
	}

    public String getTypeName() { return null; }

    public void destroy() { }
    
    public void addRef(int cnt){}
    
    public boolean hasRef(){ return false; }
    
    public Object getObject()
    {
        return (Object)this;
    }
}
