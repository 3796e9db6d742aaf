/*
 * Serves rotating content to scripts. Each call names a rotator file, which ConRoFile parses and
 * which stays cached until a different file is named. ChooseContent then draws one entry at random
 * with probability proportional to its weight, and GetAllContent joins all entries. The cached
 * state in con, contentV, weights, len and total is shared by both methods and is valid only after
 * CompareFile has run for the current file.
 */
package runtime.objects.installable;

import java.io.Serializable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

import util.HalcVector;

public class ConRotator implements  Serializable,HalcWrap
{
	ConRoFile con;
	server sv=null;
	private String tempname;
	private HalcVector contentV;
	private int[] weights;
	int len;
	int total;
	public String getTypeName(){ return "ContentRotator";}
	
	public ConRotator(server srv)
	{
		this.sv=srv;
		contentV=null;
	}
	
	private String map(String str)throws HalcExcep
	{
		str=str.trim();
		String name=null;
		// A path containing a colon is used as it stands; anything else is resolved through the
		// server's MapPath.
		if(str.indexOf(":")!=-1)
		   name=str;
		else
		   name=sv.MapPath(str);

		name=name.trim();
		return name;
	}
	
	
	private void CompareFile(String s2)throws HalcExcep
	{
		String name=map(s2);
		// The file is re-parsed only when the mapped name differs, ignoring case, from the cached
		// one, so repeated calls on one file reuse the parsed weights.
		if(!(name.equalsIgnoreCase(tempname)))
		{
			// Clearing tempname first means that if ConRoFile throws, the next call parses again
			// instead of treating the file as cached.
			tempname=null;
			con=new ConRoFile(name);
			contentV=con.getV();
			weights=con.getWeights();
			len=weights.length;
			total=0;

			for(int i=0;i<len;i++)
				total+=weights[i];
			tempname=name;
		}
	}

	private int getIndex()
	{
		// r is uniform in 0 to total-1, and the loop walks the cumulative weights. With weights
		// {2,0,3} and total 5, r of 0 or 1 picks entry 0; r of 2 to 4 passes entry 1, whose range
		// is empty, and picks entry 2.
		int r=(int)(Math.random()*total);
		int s=0;
		for(int i=0;i<len;i++)
		{
			if(r<(s+weights[i]))
			  return i;
		else 
		   s+=weights[i];
		}
		// Reached only when no range contains r; entry 0 is used then.
		return 0;
	}

	//public----------------------------------------
	public String ChooseContent(String s4)throws HalcExcep
	{
		CompareFile(s4);
		int index=getIndex();
		ConInfo ci=(ConInfo)contentV.elementAt(index);
		// A zero-weight entry, which can only come from the fallback, yields an empty string
		// instead of its text.
		if(ci.weight==0)
		   return "";
		else
		   return ci.content;
	}

	public String GetAllContent(String s5)throws HalcExcep
	{
		CompareFile(s5);
		return con.getAllContent();
	}

/***************************************************/
/* HalcWrap interface                              */
/***************************************************/
public void  setProp   (String propName,HalcType  value) throws HalcExcep
{
  throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
}

public void  setProp   (String propName,HalcType[]  value) throws HalcExcep
{
  throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
}

public HalcType getProp   (String propName) throws HalcExcep
{
 return null;
}
public HalcType invokeM(String method,HalcType arg)throws HalcExcep
{
 try
 {
   HalcType ret=new HalcType();
   if(method.equalsIgnoreCase("ChooseContent")){
     ret.type=9;
     ret.obj=ChooseContent(PublicOpt.toString(arg));
   }else if(method.equalsIgnoreCase("GetAllContent")){
     ret.type=9;
     ret.obj=GetAllContent(PublicOpt.toString(arg));
   }
   else throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
   return ret;
 }catch(Exception e){throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");}
}
public String[] getPropNames()
{
  return null;
}
public String[] getMethodNames()
{
  return new String[]{"ChooseContent","GetAllContent"};
}

public HalcType invokeM(String method,HalcType[] arg)throws HalcExcep
{
 throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
}

public HalcType getDeftProp()throws HalcExcep
{
 throw new HalcExcep(65535, "Runtime error", "runtime.resource.ObjRuntmErrRes");
}

public void setDeftProp(HalcType value)throws HalcExcep
{
 throw new HalcExcep(65535, "Runtime error", "runtime.resource.ObjRuntmErrRes");
}

public boolean hasDefProp()
{
 return false;
}
public Object getObject(){ return this;}
int refCount=0;
public void addRef(int i){ refCount+=i;}
public boolean hasRef(){ if(refCount==0)return false;else return true;}
/**
 * Releases the server reference and the parsed file, and empties the cached entry list.
 */
public void destroy(){ sv=null;con=null;if(contentV!=null)contentV.removeAllElements();}
public HalcType invokeMeth(String method,HalcType arg)throws HalcExcep
{ return null;}
public HalcType invokeMeth(String method,HalcType[] arg)throws HalcExcep
{ return null;}
	
}
