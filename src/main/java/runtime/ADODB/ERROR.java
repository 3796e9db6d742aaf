package runtime.ADODB;

import ADOInterface.ADOError;
import ADOInterface.ADOException;

import HADO.HError;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class ERROR implements HalcWrap
{
	ADOError error;
	
	public ERROR()throws HalcExcep
	{
		try{
			error = new HError();
		}catch(HalcExcep e)
		{
			throw e;
		}
	}
	
	public ERROR(ADOError oError)
	{
		error = oError;
	}
	
	//properties
	//get Error Description
    public String getDescription()throws ADOException
    {
    	String sv = null;
    	try{
    		sv= error.getDescription();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }

	//set Error Description
    public void setDescription(String iv)throws ADOException
    {
    	error.setDescription(iv);
	}
	
	//get Error HelpContext
    public String getHelpContext()throws ADOException
    {
    	String sv = null;
    	try{
    		sv= error.getHelpContext();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }

	//set Error HelpContext
    public void setHelpContext(String iv)throws ADOException
    {//read-only
    	throw new ADOException(3219 ,"ADODB.ERROR");
	}
	
	//get Error HelpFile
    public String getHelpFile()throws ADOException
    {
    	String sv = null;
    	try{
    		sv= error.getHelpFile();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
	
	//set Error HelpFile
    public void setHelpFile(String iv)throws ADOException
    {//read-only
    	throw new ADOException(3219 ,"ADODB.ERROR");
	}
	
    //get NativeError
    public long getNativeError()throws ADOException
    {
    	long sv = 0;
    	try{
    		sv= error.getNativeError();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set NativeError
    public void setNativeError(long iv)throws ADOException
    {
    	error.setNativeError(iv);
	}
	
    //get Number
    public long getNumber()throws ADOException
    {
    	long sv = 0;
    	try{
    		sv= error.getNumber();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set Number
    public void setNumber(long iv)throws ADOException
    {
    	error.setNumber(iv);
	}
	
    //get Source
    public String getSource()throws ADOException
    {
    	String sv = null;
    	try{
    		sv= error.getSource();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }

	//set Source
    public void setSource(String iv)throws ADOException
    {
    	error.setSource(iv);
	}
	
    //get SQLstate
    public String getSQLState()throws ADOException
    {
    	String sv = null;
    	try{
    		sv= error.getSQLState();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
	//set SQLstate
    public void setSQLState(String iv)throws ADOException
    {
    	error.setSQLState(iv);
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
		return "Error";
	}
	
	/**
     * Opt: com interface
     * get all prop names
     */
	String[] sprop = {
		"Description",
		"HelpContext",
		"HelpFile",
		"NativeError",
		"Number",
		"Source",
		"SQLState",
	};
	public String[] getPropNames(){return sprop;}

	/**
     * Opt: com interface
     * get all method names
     */
	public String[] getMethodNames()
	{
		return null;
	}
	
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
			int id = -1;
			for(int i=0;i<sprop.length;i++)
		    	if(name.equalsIgnoreCase(sprop[i]))
		    	{
		    		id = i;
		    		break;
		    	}
			switch(id)
			{
				case 0:setDescription(PublicOpt.toString(v));return;//"Description"
				case 1:setHelpContext(PublicOpt.toString(v));return;//"HelpContext"
				case 2:setHelpFile(PublicOpt.toString(v));return;//"HelpFile"
				case 3:setNativeError(PublicOpt.toLong(v));return;//"NativeError"
				case 4:setNumber(PublicOpt.toLong(v));return;//"Number"
				case 5:setSource(PublicOpt.toString(v));return;//"Source"
				case 6:setSQLState(PublicOpt.toString(v));return;//"SQLState"
			}
		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
	}
	
	/**
     * Opt: com interface
     * set prop(method), not supported
     * @param name is prop name
     * @param v is HalcType[]
     * @return void
     */
	public void setProp(String name,HalcType v[])
	{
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
			int id = -1;
			for(int i=0;i<sprop.length;i++)
		    	if(name.equalsIgnoreCase(sprop[i]))
		    	{
		    		id = i;
		    		break;
		    	}
			
			switch(id)
			{
				case 0:return DataOpt.newHalcType(getDescription());//"Description"
				case 1:return DataOpt.newHalcType(getHelpContext());//"HelpContext"
				case 2:return DataOpt.newHalcType(getHelpFile());//"HelpFile"
				case 3:return DataOpt.newHalcType(getNativeError());//"NativeError"
				case 4:return DataOpt.newHalcType(getNumber());//"Number"
				case 5:return DataOpt.newHalcType(getSource());//"Source"
				case 6:return DataOpt.newHalcType(getSQLState());//"SQLState"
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
     */
	public HalcType invokeM(String name,HalcType arg)
	{
		return null;
	}
	
	
	/**
     * Opt: com interface
     * invokeM
     * @param name is method name
     * @param v is all arg list
     * @return HalcType
     */
	public HalcType invokeM(String name,HalcType v[])
	{
		return null;
	}
	
	/**
     * Opt: com interface
     * get def prop
     * @return HalcType
     * @exception HalcExcep
     */
	public HalcType getDeftProp()throws HalcExcep
   {
   		try{
   			return DataOpt.newHalcType(getDescription());
   		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
		return null;
   }
   
   	/**
     * Opt: com interface
     * set def prop
     * @param arg HalcType
     * @exception HalcExcep
     * @return void
     */
	public void setDeftProp(HalcType arg)throws HalcExcep
    {
    	try{
    		setDescription(PublicOpt.toString(arg));
    	}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
    }
    
    /**
     * Opt: com interface
     * hasDefProp()
     * @return boolean
     */
	public boolean hasDefProp(){return true;}
	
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
		error.destroy();
	}

	private void throwExcep(ADOException e)throws HalcExcep
	{
		HalcExcep exc = new HalcExcep(e.getErrorCode(),e.getSource(),null);
		exc.setMessage(e.getMessage());
		throw exc;
	}
}
