package runtime.ADODB;

import ADOInterface.ADOErrors;
import ADOInterface.ADOException;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class ERRORS implements HalcWrap,HalcCollection
{
	ADOErrors errors;
	
	public ERRORS()throws HalcExcep
	{
		throwExcep(new ADOException(177 ,"object.buildin.server"));
	}
	
	public ERRORS(ADOErrors oError)
	{
		errors = oError;
	}
	
	//properties
	//get Count
    public int getCount()throws ADOException
    {
    	int sv = 0;
    	try{
    		sv= errors.getCount();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set Count
    public void setCount(int iv)throws ADOException
    {//read-only
    	throw new ADOException(3219 ,"ADODB.ERRORS");
	}
	
    public void Refresh()throws ADOException
    {
    	try{
    		errors.Refresh();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
	}
	
    public void Clear()
    {
    	errors.Clear();
	}
	
    public void append(ERROR o)throws ADOException
    {
    	try{
    		errors.append(o.error);
    	}catch(ADOException e)
    	{
    		throw e;
    	}
	}
	
    public ERROR Item(int o)throws ADOException
    {
    	ERROR local = null;
    	try{
    		local= new ERROR(errors.Item(o));
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return local;
    }
	
    public ERROR Item(String o)
    {
    	return new ERROR(errors.Item(o));
    }
	
    public HalcType invokeMeth(String M,HalcType vbarg)throws HalcExcep
    {
    	return null;
	}
	
    public HalcType invokeMeth(String M,HalcType[] vbarg)throws HalcExcep
    {
    	return null;
	}

	int refCount = 0;
	
	public String getTypeName()
	{
		return "Errors";
	}
	
	String[] smethod = {
		"Append",
		"Clear",
		"Item",
		"Refresh"
	};
	
	public String[] getPropNames(){return new String[]{"Count"};}
	
	public String[] getMethodNames(){return new String[]{"Append","Clear","Item","Refresh"};}
	
	public Object getObject()
	{
		return this;
	}
	
	/**
     * Opt: com interface
     * set prop
     * @param name is prop name
     * @param v is HalcType
     * @exception HalcExcep
     * @return void
     */
	public void setProp(String name,HalcType v)throws HalcExcep
	{
		try{
			if(name.equalsIgnoreCase("Count"))			//read-only
				setCount(PublicOpt.toInt(v));
		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
	}
	
	/**
     * Opt: com interface
     * set prop(method)
     * @param name is prop name
     * @param v is HalcType[], used when length == 2
     * @exception HalcExcep
     * @return void
     */
	public void setProp(String name,HalcType v[])throws HalcExcep
	{
		try{
			if(name.equalsIgnoreCase("Item"))			//setter
			{
				if(v.length==2)
				{
					if(PublicOpt.getTrueType(v[0])==9)
						Item(PublicOpt.toString(v[0])).setDescription(PublicOpt.toString(v[1]));
					else
						Item(PublicOpt.toInt(v[0])).setDescription(PublicOpt.toString(v[1]));
				}
			}
		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
	}
	
	
	/**
     * Opt: com interface
     * get prop(method)
     * @param name is prop name
     * @return HalcType
     * @exception HalcExcep
     */
	public HalcType getProp(String name)throws HalcExcep
	{
		try{
			if(name.equalsIgnoreCase("Count"))			//getter
			{
				return DataOpt.newHalcType(getCount());
			}else if(name.equalsIgnoreCase("Refresh"))	//method
			{
				Refresh();
				return null;
			}
			else if(name.equalsIgnoreCase("Clear"))		//method
			{
				Clear();
				return null;
			}
		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
		return null;
	}
	
	
	/**
     * Opt: com interface
     * invokeM
     * @param name is method name
     * @param arg is the argument
     * @return HalcType
     * @exception HalcExcep
     */
	public HalcType invokeM(String name,HalcType arg)throws HalcExcep
	{
		try{
			int id = -1;
			byte type = PublicOpt.getTrueType(arg);
			for(int i=0;i<smethod.length;i++)
		    	if(name.equalsIgnoreCase(smethod[i]))
		    	{
		    		id = i;
		    		break;
		    	}
			switch(id)
			{
				case 0://"Append"
					append((ERROR)arg.obj);
					break;
				case 1://"Clear"
					Clear();
					break;
				case 2://"Item"
					if(type==9)
						return DataOpt.newHalcType(Item(PublicOpt.toString(arg)));
					else
						return DataOpt.newHalcType(Item(PublicOpt.toInt(arg)));
				case 3://"Refresh"
					Refresh();
					break;
			}
		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
		return null;
	}
	
	
	/**
     * Opt: com interface
     * invokeM
     * @param name is method name
     * @param v is all arg list
     * @return HalcType
     * @exception HalcExcep
     */
	public HalcType invokeM(String name,HalcType v[])throws HalcExcep
	{
		return null;
	}
	
	/**
     * Opt: com interface
     * hasDefProp()
     * @return boolean
     */
	public boolean hasDefProp(){return false;}
	
	/**
     * Opt: com interface
     * get def prop
     * @return HalcType
     */
	public HalcType getDeftProp(){return null;}

	
   	/**
     * Opt: com interface
     * set def prop
     * @param arg HalcType
     * @return void
     */
	public void setDeftProp(HalcType arg){}
    
	/**
     * Opt: com interface
     * add ref cont
     * @param i check the var ref
     * @return void
     */
	public void addRef(int i)
	{
		refCount+=i;
	}

	/**
     * Opt: com interface
     * hasRef()
     * @return boolean
     */
    public boolean hasRef()
    {
    	if(refCount==0)return false;
    	return true;
	}
	
	public void destroy()
	{
		errors.destroy();
	}
	
	 /**
     * Implementation for collection, items can not be set.
     * @param subscript the item to set
     * @throws HalcExcep always, the collection is read-only
     * @see runtime.halccom.HalcCollection#setItem(runtime.datatype.HalcType, runtime.datatype.HalcType)
     */
    public void setItem(HalcType subscript, HalcType argName)throws HalcExcep
    {
    	throwExcep(new ADOException(3219 ,"ADODB.ERRORS"));
    }
    
    /**
     * Implementation for collection, does nothing.
     * @param subscript the item to set
     * @see runtime.halccom.HalcCollection#setItem(runtime.datatype.HalcType[], runtime.datatype.HalcType)
     */
    public void setItem(HalcType[] subscript, HalcType argName)throws HalcExcep
    {
    	
    }
    
    /**
     * Implementation for collection, not supported.
     * @param subscript the item to retrieve
     * @return null
     * @see runtime.halccom.HalcCollection#getItem(runtime.datatype.HalcType[])
     */
    public HalcType getItem(HalcType[] subscript)throws HalcExcep
    {
    	return null;
    }
    
    /**
     * Implementation for collection, gets an item by name or index.
     * @param subscript the name or index of the item to retrieve
     * @return the item
     * @throws HalcExcep an error condition was
     * encountered
     * @see runtime.halccom.HalcCollection#getItem(runtime.datatype.HalcType)
     */
    public HalcType getItem(HalcType subscript)throws HalcExcep
    {
    	try{
    		if(PublicOpt.getTrueType(subscript)==9)
    			return DataOpt.newHalcType(Item(PublicOpt.toString(subscript)));
    		else
    			return DataOpt.newHalcType(Item(PublicOpt.toInt(subscript)));
    	}catch(ADOException e)
		{//throws new exception
			throwExcep(e);
		}
    	return null;
    }
    
    /**
     * Implementation for collection,Used for "for each..."
     * @return HalcArray 
     * @throws HalcExcep an error condition was
     * encountered
     * @see runtime.halccom.HalcCollection#newEnum()
     */
    public HalcArray newEnum()throws HalcExcep
    {
    	try{
    		int cnt = getCount();
    		if(cnt<1)return null;
    		HalcType[] hType = new HalcType[cnt];
    		for(int i=0;i<cnt;i++)
    		{
    			hType[i] = DataOpt.newHalcType(Item(i));
    		}
    		int[] sub = new int[1];
	    	sub[0] = cnt-1;
	    	return new HalcArray(1,hType,sub);
    	}catch(ADOException e)
		{//throws new exception
			throwExcep(e);
		}
		return null;
    }

	private void throwExcep(ADOException e)throws HalcExcep
	{
		HalcExcep exc = new HalcExcep(e.getErrorCode(),e.getSource(),null);
		exc.setMessage(e.getMessage());
		throw exc;
	}
}
