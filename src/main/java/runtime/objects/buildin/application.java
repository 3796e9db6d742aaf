/*
 * Application-wide shared state for script pages: a contents collection of values and a
 * staticobjects collection whose entries start as program-id strings and are replaced, as they are
 * first read, by objects that the server creates. Script calls arrive by name through getProp,
 * setProp, invokeM, getItem and setItem, which match names without regard to case and reach the
 * same two collections. Writes to contents go through setContent, which waits on appLock, so a
 * thread that called Lock keeps other writers out until Unlock or unlockHeld. setServer must run
 * before static objects can be created, and setConn swaps contents for an appCollection bound to
 * the App. close runs destroy at most once, and finalize runs it only if close has not.
 */
package runtime.objects.buildin;

import admin.App;

import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.AppEventListener;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class application implements HalcWrap, HalcCollection {
    private  server sv=null;
    /**
     * Replaced by setConn, so entries stored before setConn are no longer reachable through this
     * object.
     */
    private collection contents = new collection();
    /**
     * Values are either a program-id String still waiting to be created or a HalcType of type 32
     * holding the created object.
     */
    private collection staticobjects = new collection();
    private int count =0;
    // held from Lock to Unlock (or the end of the page or event); writes to contents wait for it
    private final ReentrantLock appLock = new ReentrantLock();
    // the application whose Lock this thread holds
    private static final ThreadLocal<application> lockedHere = new ThreadLocal<application>();
    /**
     * getPropNames and getMethodNames hand out these arrays themselves, not copies.
     */
    private String[] propname = {"Contents", "StaticObjects"};
    private String[] methname = {"Lock", "Unlock"};
    private AppEventListener event;
    private Vector staticObjs;

	/**
	 * Each pair is {id, program id}; a null array does nothing, and a pair that throws is printed
	 * and skipped while the remaining pairs are still stored.
	 */
	public  void setStaticObjects(String [][] pairs)
	{
		if(pairs==null) return;
		for(int i=0;i<pairs.length;i++)
		{
			try
			{
				staticobjects.setItem(pairs[i][0],pairs[i][1]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * True once every staticobjects entry has been turned into a HalcType; while true, lookups
	 * cast entries directly and create nothing.
	 */
	private boolean already=false;

    private App DataConnect = null;

    public void setConn(App conn) {
        DataConnect = conn;
        contents = new appCollection(conn);

    }

    public void setServer(server svv) {
        sv = svv;

    }

    public String getTypeName() {
        return "IApplicationObject";
    }

	/**
	 * Returns null if sv is unset or the name is absent. A String entry is created through sv,
	 * stored back under the same name as type 32, and then all entries are rescanned. Example:
	 * entries {A:"prog", B:HalcType}; creating A leaves two HalcTypes, so already becomes true.
	 * Exceptions are printed and give null.
	 */
	public HalcType getStaticObject(String name)
	{
		try
		{
			if(already) return (HalcType) staticobjects.getItem(name);
			else	if(sv!=null)
			{
				HalcType ret=null;
				Object prog= staticobjects.getItem(name);
				if(prog==null) return null;
				if(prog instanceof String)
				{
					HalcType rt=new HalcType();
	 				rt.obj=sv.CreateObject((String)prog,null);
					rt.type=32;
					staticobjects.setItem(name, rt);
					// already ends true only if no entry is a non-HalcType: each HalcType sets it,
					// and the first String sets it false and stops the scan; with no entries it
					// keeps its old value.
					for(int xx=0;xx<staticobjects.getCount0();xx++)
				 	{
					 	if(!(staticobjects.getItem(xx+1) instanceof HalcType))
					 	{
						 	already=false;
						 	break;
					 	}
					 	already=true;
				 	}
					return rt;
				 }
				 else return (HalcType) prog;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();

		}
		return null;
	}
	public application(){}

    /**
     * Only records id to program-id strings; the objects are created later, when first read.
     */
    public  void setStaticObjs(Vector staticobjs)throws Exception{
      staticObjs=staticobjs;
      	HalcType xx = new HalcType();

      	for(int i=0;i<staticObjs.size();i++){

      		staticobjects.setItem(((StaticObject)staticObjs.elementAt(i)).getId(),((StaticObject)staticObjs.elementAt(i)).getprog());
      	}
    }

    /**
     * Creates the object at once, from progid when set and otherwise from clsid; sv must already
     * be set. addRef(1) is the reference that destroy later gives back with addRef(-1).
     */
    public  void addstaticobject(StaticObject newStaticobject)throws Exception{
		HalcType rt=null;
		HalcType newstatic = new HalcType();
    	if(newStaticobject.progid!=null)
    	{
	      newstatic.type=32;
	      newstatic.obj=sv.CreateObject(newStaticobject.progid,null);
		      ((HalcWrap)(newstatic.obj)).addRef(1);
	}
	else{
	      newstatic.type=32;
	      newstatic.obj=sv.CreateObject(newStaticobject.clsid,null);
		      ((HalcWrap)(newstatic.obj)).addRef(1);
	}
      	staticobjects.setItem(newStaticobject.getId(),newstatic);
    }
    /**
     * The held check stops a second Lock on the same thread from raising the hold count, so a
     * single Unlock always releases it.
     */
    public void Lock() {
	if(!appLock.isHeldByCurrentThread()) appLock.lock();
	lockedHere.set(this);

    }
    /**
     * On a thread that does not hold the lock this only clears lockedHere.
     */
    public void Unlock() {
	  if(appLock.isHeldByCurrentThread()) appLock.unlock();
	  lockedHere.remove();
    }
    // a write to contents waits while another thread holds the Lock
    private void setContent(HalcType key, HalcType val) throws HalcExcep {
	  appLock.lock();
	  try { contents.setItem(key,val); }
	  finally { appLock.unlock(); }
    }
    /** releases the Lock that a page or event that ended on this thread left held */
    public static void unlockHeld() {
	  application app = lockedHere.get();
	  if(app != null) app.Unlock();
    }
    private boolean closed=false;
    /**
     * The closed flag keeps Application_OnEnd and the reference release from running twice through
     * close.
     */
    public void close()
    {
	  if(closed) return;
	  closed=true;
	  destroy();
    }
    protected void finalize() throws Throwable {
	  if(!closed) destroy();
	  super.finalize();
    }
    /**
     * Single-value writes are accepted and ignored.
     */
    public void  setProp(String prop, HalcType paramval)throws HalcExcep
    {
    }


   /**
    * paramval[0] is the key and paramval[1] the value. "contents" and "value" both write to
    * contents and refuse the intrinsic objects with 65527; "staticobjects" writes go in without
    * that check or the lock; any other name gives 450.
    */
   public void  setProp(String prop, HalcType[] paramval)throws HalcExcep
   {
	  if(prop.equalsIgnoreCase("contents"))
	  {
	   Object value=paramval[1].obj;
	   if((value instanceof application)||(value instanceof session)||(value instanceof request)||(value instanceof response)||(value instanceof server) )
		  {
		   throw new HalcExcep(65527,"Runtime error","runtime.resource.ObjRuntmErrRes");
		  }
          setContent(paramval[0],paramval[1]);
	   }
	  else if(prop.equalsIgnoreCase("staticobjects"))
	  {

		  staticobjects.setItem(paramval[0],paramval[1]);
	  }
	  else if(prop.equalsIgnoreCase("value"))
	  {
	      Object value=paramval[1].obj;
		  if((value instanceof application)||(value instanceof session)||(value instanceof request)||(value instanceof response)||(value instanceof server) )
		  {
			  throw new HalcExcep(65527,"Runtime error","runtime.resource.ObjRuntmErrRes");
		  }
                           setContent(paramval[0],paramval[1]);


	   }
	else
	   throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");

   }

   /**
    * Lock and Unlock are reachable as properties here and return an empty type 0 value. Reading
    * staticobjects creates every String entry in one pass and then sets already.
    */
   public HalcType getProp(String prop)throws HalcExcep
   {
		HalcType ret = new HalcType();
		if(prop.equalsIgnoreCase("lock"))
		{
		Lock();
		ret.type=0;
		return ret;
		}
		else if(prop.equalsIgnoreCase("unlock"))
		{
						Unlock();
						ret.type=0;
						return ret;
		}
		else if(prop.equalsIgnoreCase("staticobjects"))
		{
		ret.type=32;
		HalcType htack=null;
				if(sv!=null&&(!already))
					{
						// Collection indices are 1-based, so the loop runs from 1 to getCount0
						// inclusive.
						for(int i=1;i<=staticobjects.getCount0();i++){
						Object prog= staticobjects.getItem(i);
					      		if(prog instanceof String)
				      				{
							HalcType rt=new HalcType();
								rt.obj=sv.CreateObject((String)prog,null);
								rt.type=32;
								staticobjects.setItem(i, rt);
				      				}

						}
						already=true;

    			ret.obj=staticobjects;
				return ret;
					}
				ret.obj=staticobjects;
				return ret;

		}
		else if(prop.equalsIgnoreCase("contents"))
		{
	   		ret.type=32;
	   		ret.obj=contents;
	   		return ret;
		}
	    else throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");

   }

   public void  setContents(HalcType[] paramval) throws HalcExcep
   {
  	Object value=paramval[1].obj;
  	if((value instanceof application)||(value instanceof session)||(value instanceof request)||(value instanceof response)||(value instanceof server) )
  	{
  	throw new HalcExcep(65527,"Runtime error","runtime.resource.ObjRuntmErrRes");
  	}
     	  setContent(paramval[0],paramval[1]);
   }

   public void  setStaticObjects(HalcType[] paramval)throws HalcExcep
   {

	  staticobjects.setItem(paramval[0],paramval[1]);
   }

   public HalcType getContents()
   {
	 HalcType ret = new HalcType();
	 ret.type=32;
	 ret.obj=contents;
	    return(ret);

   }

   /**
    * Same eager creation as the staticobjects branch of getProp: after the first call with sv set,
    * every entry is an object.
    */
   public HalcType getStaticObjects()throws HalcExcep
   {

	HalcType ret = new HalcType();
	ret.type=32;
	HalcType htack=null;
		if(sv!=null&&(!already))
				{
					for(int i=1;i<=staticobjects.getCount0();i++){
					Object prog= staticobjects.getItem(i);
				      		if(prog instanceof String)
				      			{
						HalcType rt=new HalcType();
							rt.obj=sv.CreateObject((String)prog,null);
							rt.type=32;
							staticobjects.setItem(i, rt);
				      			}

					}
					already=true;

			    ret.obj=staticobjects;
			    return(ret);
				}
	    ret.obj=staticobjects;
	    return(ret);
   }

   /**
    * A key of true type 9 is looked up by its object; any other key is converted with toInt and
    * used as a 1-based index. A String entry is created, stored back under the same key, and
    * already is recomputed as in getStaticObject.
    */
   public HalcType getStaticObjects(HalcType param)throws HalcExcep
   {
	   if(already)
	   {
		   if(PublicOpt.getTrueType(param)==9)
		   {
			   return  (HalcType)staticobjects.getItem(param.obj);

		   }
		   else
		   {
			   return  (HalcType)staticobjects.getItem(PublicOpt.toInt(param));
		   }

	   }
	   else	if(sv!=null)
	   {
	   HalcType ret=null;
	   Object prog=null;
			   if(PublicOpt.getTrueType(param)==9)
			   {
			       prog=staticobjects.getItem(param.obj);

			   }
			   else
			   {
				   prog=staticobjects.getItem(PublicOpt.toInt(param));

			   }

	    if(prog==null) return null;
			if(prog instanceof String)
			{
		HalcType rt=new HalcType();
			rt.obj=sv.CreateObject((String)prog,null);
			rt.type=32;
			if(PublicOpt.getTrueType(param)==9)
			{
			       staticobjects.setItem(param.obj,rt);

			}
			else
			{
				   staticobjects.setItem(PublicOpt.toInt(param),rt);

			}

			for(int xx=0;xx<staticobjects.getCount0();xx++)
		 	{
			 	if(!(staticobjects.getItem(xx+1) instanceof HalcType))
			 	{
				 	already=false;
				 	break;
			 	}
			 	already=true;
		 	}

				 		return rt;
			 }
		else	return (HalcType) prog;
		}

	   return null;

   }

   /**
    * The argument is ignored; the call behaves like Lock() and returns an empty type 0 value.
    */
   public HalcType Lock(HalcType parmval ) throws HalcExcep
   {
     HalcType ret =new HalcType();
     ret.type=0;
     Lock();
     return ret;

   }

   public HalcType Unlock(HalcType parmval ) throws HalcExcep
   {
     HalcType ret =new HalcType();
     ret.type=0;
     Unlock();
     return ret;

   }

   /**
    * Same lookup as Value: both read contents with the index as given.
    */
   public HalcType  getContents(HalcType index)throws HalcExcep
   {
     return   contents.getItem(index);
   }

   public HalcType Value(HalcType index) throws HalcExcep
   {
	  return  contents.getItem(index);
   }

   /**
    * "staticobjects" follows the same lazy path as getStaticObjects(param); "contents" with a null
    * argument returns the whole collection and otherwise one item; Lock and Unlock fall through to
    * return ret with type 0; unknown names give 450.
    */
   public HalcType  invokeM(String methname, HalcType param0)throws HalcExcep
   {
       HalcType ret=new HalcType();
       if(methname.equalsIgnoreCase("staticobjects"))
		{
		       if(already)
		       {
			       if(PublicOpt.getTrueType(param0)==9)
			       {
				       return  (HalcType)staticobjects.getItem(param0.obj);

			       }
			       else
			       {
				       return  (HalcType)staticobjects.getItem(PublicOpt.toInt(param0));
			       }
		       }
		       else	if(sv!=null)
		       {
				HalcType ret_rt=null;
				Object prog=null;
				   if(PublicOpt.getTrueType(param0)==9)
				   {
					   prog=staticobjects.getItem(param0.obj);

				   }
				   else
				   {
					   prog=staticobjects.getItem(PublicOpt.toInt(param0));

				   }

		    if(prog==null) return null;
				if(prog instanceof String)
				{
			HalcType rt=new HalcType();
				rt.obj=sv.CreateObject((String)prog,null);
				rt.type=32;
				if(PublicOpt.getTrueType(param0)==9)
				{
					   staticobjects.setItem(param0.obj,rt);

				}
				else
				{
					   staticobjects.setItem(PublicOpt.toInt(param0),rt);

				}

				for(int xx=0;xx<staticobjects.getCount0();xx++)
			 	{
				 	if(!(staticobjects.getItem(xx+1) instanceof HalcType))
				 	{
					 	already=false;
					 	break;
				 	}
				 	already=true;
			 	}

				 		return rt;
				 }
			else	return (HalcType) prog;
		}
		   return null;

	  }
	 else if(methname.equalsIgnoreCase("contents"))
		{
		 if(param0!=null)
		 {
         return  contents.getItem(param0);
		 }
		 else
			 {
	           ret.type=32;
	           ret.obj=contents;
	           return(ret);
		 }

		}
	  else if(methname.equalsIgnoreCase("Lock"))
		{
	      Lock();
	      ret.type=0;
	    }
	   else if(methname.equalsIgnoreCase("Unlock"))
		{
	      Unlock();
	      ret.type=0;
	    }
	   else if(methname.equalsIgnoreCase("value"))
		{
		return contents.getItem(param0);
	    }
	   else	throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");


       return ret;
   }

   /**
    * Every call with an argument array fails with 450.
    */
   public HalcType  invokeM(String methname, HalcType[] paral)throws HalcExcep
   {

   throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
   }

   /**
    * There is no default property, so reading or writing it fails with 65535.
    */
   public HalcType  getDeftProp()throws HalcExcep
   {
	   throw new HalcExcep(65535,"Runtime error","runtime.resource.ObjRuntmErrRes");
   }

   public void  setDeftProp(HalcType index)throws HalcExcep{

     throw new HalcExcep(65535,"Runtime error","runtime.resource.ObjRuntmErrRes");

    }

   public boolean hasDefProp()
   {
       return false;
   }
  /**
   * addRef can push the count below zero; hasRef is true for any non-zero count.
   */
  int refCount=0;
   public void addRef(int cc)
	{
		 refCount=refCount+cc;
	}
	public boolean hasRef()
	{
		if(refCount==0)return false;
		else return true;
	}
   /**
    * Runs Application_OnEnd, ignoring its errors, and then for each type 32 entry in both
    * collections drops one reference, destroying the object when none remain. Errors are swallowed
    * per entry, so an entry that is still a String is skipped without stopping the loop. Both
    * collections are emptied last.
    */
   public void destroy()
  {
    Object obj = null;

    if(event!=null)
    {
	try
	{
	event.Application_OnEnd();
	}
	catch(Exception e)
	{

	}
    }
	if(staticobjects!=null){
		for(int i=1;i<=staticobjects.getCount0();i++)
  	{
	  	try
	  	{
	  		Object prog= staticobjects.getItem(i);
	  		HalcType htype = (HalcType)prog;
	  		if(PublicOpt.getTrueType(htype)==32){
		  	    ((HalcWrap)htype.obj).addRef(-1);
		  		if(!((HalcWrap)htype.obj).hasRef())
		  			((HalcWrap)htype.obj).destroy();
	  		}
	  	}
	  	catch(Exception e)
	  	{

	  	}
  	}
	}
	if(contents!=null){
		for(int i=1;i<=contents.getCount0();i++)
		{
			try{
			Object prog= contents.getItem(i);
	  		HalcType htype = (HalcType)prog;
	  		if(PublicOpt.getTrueType(htype)==32){
		  	    ((HalcWrap)htype.obj).addRef(-1);
		  		if(!((HalcWrap)htype.obj).hasRef())
		  			((HalcWrap)htype.obj).destroy();
	  		}
			}catch(Exception e){
				
			}
		}
	}
	  contents.RemoveAll();
	  staticobjects.RemoveAll();
  }

public Object getObject()
{
	  return this;
}

	 /**
	  * Looks in contents first and then in staticobjects under the string form of the key; a miss
	  * or any exception gives an empty type 0 value instead of an error.
	  */
	 public HalcType  getItem(HalcType param)throws HalcExcep{
		try{
			String key= PublicOpt.toString(param);
			HalcType prog = null;
			if((prog = (HalcType) contents.getItem(key))!=null){
				return prog;
			}else if((prog=(HalcType) staticobjects.getItem(key))!=null){
				return prog;
			}

		}catch(Exception xx){


		}
		HalcType ret=new HalcType();
		ret.type=0;
		return ret;

	     }


	 /**
	  * A type 32 key is replaced by its default property and the call repeats with it, or fails
	  * with 438 when that is null. Any other key is rewritten in place, in the caller's object, as
	  * an upper-case string of type 9, so "Name" and "NAME" reach the same entry; if the
	  * conversion throws, the key is used unchanged.
	  */
	 public void  setItem(HalcType param, HalcType val)throws HalcExcep{
		 
		 byte t=PublicOpt.getTrueType(param);
		  Object value=val.obj;
	  	if((value instanceof application)||(value instanceof session)||(value instanceof request)||(value instanceof response)||(value instanceof server) )
	  	{
	  	throw new HalcExcep(65527,"Runtime error","runtime.resource.ObjRuntmErrRes");
	  	}
		if(t==32)
		{
			HalcType xx=((HalcWrap)param.obj).getDeftProp();
			if(xx==null)
			{
				throw new HalcExcep(438,null,null);
			}
			else
			{
			setItem(xx,val);
			}

		  }
		  else
		  {
			   try
				   {
			   String ss1=PublicOpt.toString(param);
			   param.obj=ss1.toUpperCase();
			   param.type=9;
				   }catch(Exception ee){

				   }

			   setContent(param,val);
		  }

	   }


	 public HalcType  getItemCount()throws HalcExcep{
		return contents.getItemCount();
	     }


	 public String[]  getPropNames(){

			return propname;
	}

	 public String[]  getMethodNames(){

	return methname;
	    }

	 public HalcArray	newEnum()throws HalcExcep{
		return contents.newEnum();

	       }

	 /**
	  * Multi-index access and the invokeMeth overloads do nothing: they give an empty value, no
	  * effect or null.
	  */
	 public HalcType  getItem(HalcType[] param)throws HalcExcep{
		return new HalcType();

	 }
	 public void  setItem(HalcType[] prop,HalcType val)throws HalcExcep{

	  }

	 public HalcType  invokeMeth(String methname, HalcType param)throws HalcExcep{
		 return null;
	   }
	 public HalcType  invokeMeth(String methname, HalcType[] parms)throws HalcExcep{
		 return null;
	   }

/**
 * Adds a reference to an object value, then hands the value to DataConnect under a string key,
 * taken directly from a type 9 key or from a type 9 default property of an object key. Other keys
 * store nothing, though the reference is still added. setConn must run first.
 */
public void ContentSetitem(HalcType param, HalcType val)throws HalcExcep
{
	if(PublicOpt.getTrueType(val)==32)
	{
		((HalcWrap)val.obj).addRef(1);
	}
		  
		if(PublicOpt.getTrueType(param)==32)
		{
		HalcType xx=((HalcWrap)param.obj).getDeftProp();
		if(xx!=null&&PublicOpt.getTrueType(xx)==9)
		DataConnect.addVal(PublicOpt.toString(xx),val);
		 }
		else	if(PublicOpt.getTrueType(param)==9)
		{
			DataConnect.addVal(PublicOpt.toString(param),val);
		  }
     }
}
