/*
 * Holds per-request transaction state for script code: which transaction applies, whether the work
 * succeeded, and whether a transaction is supported at all. setTransaction picks or creates a
 * TransactionContextEx, and script calls to setAbort and setComplete flip the success flag.
 * fireEvent later completes or aborts the transaction according to that flag and then destroys it.
 * The RJAX handle used to create transactions is static and shared by every instance.
 */
package runtime.objects.buildin;

import java.io.IOException;

import oracle.mtg.oak.winsvc.ActiveXException;
import oracle.mtg.oak.winsvc.RJAX;
import oracle.mtg.oak.winsvc.RJAXConnection;
import oracle.mtg.oak.winsvc.TransactionContextEx;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

public class objectcontext implements HalcWrap
{
    /**
     * Created lazily by getRjax and reused by all instances.
     */
    private static RJAX rjax;

    private boolean succFlag=true;
    private boolean supportFlag=true;
    private TransactionContextEx transaction = null;
    public boolean isExtend=false; 
    
    public objectcontext(){}

    /**
     * Copies only the transaction, so the copy shares it while its flags start at their defaults.
     */
    public objectcontext(final objectcontext object)
    {
		if (object != null)
		{
		    transaction=object.transaction;
		}
    }

    /**
     * Codes 0 to 3 select how a transaction is attached; any other code changes nothing. isExtend
     * ends true only when an existing transaction is kept.
     */
    public void setTransaction(int transop) throws ActiveXException , IOException
    {
    	switch( transop )
		{
		// Reuses a present transaction, marking it as extended, or creates a new one.
		case 0:  
			isExtend=true;
			if(transaction == null)
			{
				transaction=new TransactionContextEx(getRjax());
				isExtend=false;
			}
			supportFlag=true;			
    		return;							
		// Always starts a new transaction, dropping any previous one.
		case 1:
			transaction=new TransactionContextEx(getRjax());
			isExtend=false;
			supportFlag=true;	
			return;
		// Supported only if a transaction already exists; nothing is created.
		case 2:
				supportFlag=(transaction==null?false:true);	
				isExtend=supportFlag;	
		        return;
		// Detaches the transaction and turns support off, so fireEvent does nothing.
		case 3:
				transaction = null;
				isExtend=false;
				supportFlag=false;	
		        return;
		}
    }

    public void setComplete()
    {
		succFlag=true;
    }

    public void setAbort()
    {
		succFlag=false;
    }

    /**
     * The connection name is fixed; failures surface as IOException or ActiveXException on the
     * first call.
     */
    private RJAX getRjax() throws IOException, ActiveXException
    {
		if(rjax==null)
		{		
		    final RJAXConnection rjaxConnection = new RJAXConnection("mtsconn");
		    rjax =rjaxConnection.getRJAX();
		}
		return rjax;
    }

    public TransactionContextEx getTransaction()
    {
    	return transaction;
    }

    public boolean supportTransaction()
    {
		return supportFlag; 
    }    

    public boolean getSuccFlag()
    {
		return succFlag;
    }
    
    /**
     * Runs only when supportFlag is true and calls transaction methods directly, relying on a
     * transaction being set, as codes 0 and 1 of setTransaction ensure. The transaction is
     * destroyed after being completed or aborted.
     */
    public void fireEvent()
    {
		if(supportFlag)
		{
		    if(succFlag)
		    {
		    	transaction.setComplete();				
		    }
			else 
		    {
		    	transaction.setAbort();
		    }

			destroy();
		}
    }

	public String 		getTypeName() 		{return "IASPObjectContext";}
	public String[] 	getPropNames() 		{return new String[]{};}
	public String[] 	getMethodNames()	{return new String[]{"setAbort","setComplete"};}

	public void    		setProp(String propertyName, HalcType value) 	throws HalcExcep  
	{
		throw new HalcExcep(438,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");     
	}
	
	public void setProp(String name, HalcType[] param) throws HalcExcep  
	{
		throw new HalcExcep(438,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");     
	}
	
	public HalcType	getProp(String name) 	throws HalcExcep    
	{
		HalcType ret=new HalcType();
		// Reading setAbort or setComplete as a property performs the call and returns type 0; any
		// other name raises error 438.
		if(name.equalsIgnoreCase("setAbort"))
		{
			ret.type=0;	
			setAbort();
		}	
		else if (name.equalsIgnoreCase("setComplete"))
		{
			ret.type=0;	
			setComplete();
		}	
		else
		{
			throw new HalcExcep(438,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");     
		}	
		return ret;
	}



	public HalcType	invokeM(String name, HalcType param) throws HalcExcep   {
		HalcType ret = new HalcType();
		if(name.equalsIgnoreCase("setAbort")){
			// Both methods take no argument, so a non-null param raises error 450.
			if(param != null){
				throw new HalcExcep(450,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
			}
			ret.type=0;	
			setAbort();
		}else if(name.equalsIgnoreCase("setComplete")){
			if(param != null){
				throw new HalcExcep(450,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
			}
			ret.type=0;	
			setComplete();
		}else{
			throw new HalcExcep(438,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
	    }	
		return ret;
	}
	public HalcType	invokeM(String mName,  HalcType vArgIn[]) throws HalcExcep   
	{
		throw new HalcExcep(438,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");     			
	}

	public HalcType     invokeMeth(String name,  HalcType param)    	throws HalcExcep
	{
		return null;
	}
	public 	HalcType     invokeMeth(String mName,  HalcType vArgIn[])   	throws HalcExcep
	{
		return null;
	}

	public HalcType    	getDeftProp()       		throws HalcExcep  
	{								
		throw new HalcExcep(65535,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");		
  	}

	public void        	setDeftProp(HalcType value) throws HalcExcep
    {
		throw new HalcExcep(65535,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");     		
    }

  	public boolean  hasDefProp()    { return false; }
	    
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
		transaction.destroy();
	}

}
