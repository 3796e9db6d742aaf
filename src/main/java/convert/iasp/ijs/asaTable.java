/*
 * Holds symbol trees for the script objects that a global.asa declares at application and session
 * scope. It also holds a shared static tree of the five built-in page objects and a type library
 * table. Each declared name is inserted into its tree, and its node gets a realName, the
 * expression that generated code uses to fetch the object. Empty tears down both scope trees and
 * drops the type library.
 */
package convert.iasp.ijs;

import java.util.Hashtable;
import java.util.Vector;

public class asaTable
{
    public IjsSymNode appstatictable;
    public IjsSymNode sessionstatictable;
    public static IjsSymNode buildinobj;
    public Hashtable typeLib;
    /**
     * Built by hand as a sorted tree in String.compareTo order: Application sits left of Request,
     * and Response, Server and Session run down the right side.
     */
    static
    {
	buildinobj=new IjsSymNode("Request");
	buildinobj.key=32;
	buildinobj.left=new IjsSymNode("Application");
	buildinobj.left.key=32;
	buildinobj.right=new IjsSymNode("Response");
	buildinobj.right.key=32;
	buildinobj.right.right=new IjsSymNode("Server");
	buildinobj.right.right.key=32;
	buildinobj.right.right.right=new IjsSymNode("Session");
	buildinobj.right.right.right.key=32;
    }
    
    public asaTable()
    {
	appstatictable = new IjsSymNode();
        sessionstatictable = new IjsSymNode();
	typeLib = new Hashtable();
    }
    /**
     * The vector holds object names as Strings. Each name is inserted, then looked up again so its
     * node's realName can be set; for example, the name cart gives
     * Application.getStaticObject("cart").
     */
    public void addAppStaticObject(Vector vec)
    {
	for(int i = 0;i<vec.size();i++)
	{
	    String objname = (String)vec.elementAt(i);	    
	    appstatictable.insertNode(objname);		
	    findNode(appstatictable,objname).realName="Application.getStaticObject(\""+objname+"\")";
	}				
    }
    public void addSessionStaticObject(Vector vec)
    {
	for(int i = 0;i<vec.size();i++)
	{
	    String objname = (String)vec.elementAt(i);	    
	    sessionstatictable.insertNode(objname);		
	    findNode(sessionstatictable,objname).realName="Session.getStaticObject(\""+objname+"\")";
	}				
    }
    // pages reach the objects of global.asa through Application and Session
    private IjsSymNode findNode(IjsSymNode n,String objname)
    {
	while(n.name.compareTo(objname)!=0)
	    n = objname.compareTo(n.name)<0 ? n.left : n.right;
	return n;
    }
    public void setTypeLib(Hashtable typelib)
    {
	// A null table is ignored and the previous one is kept.
	if(typelib!=null)
	{
	    typeLib = typelib;
	}
    }
    /**
     * The static buildinobj tree is not touched here and stays shared across instances.
     */
    public void Empty()
    {
	del_applicationTB();
	del_sessionTB();
	del_typeLib();
    }
    private void del_applicationTB()
    {
	deleteTB(appstatictable);
    }
    private void del_sessionTB()
    {
	deleteTB(sessionstatictable);
    }
    //关闭时可删除buildinobj?还是等下次生成时再删除? buildinobj怎么会被修改？
    private void del_buildinObj()
    {
	deleteTB(buildinobj);
    }
    private void del_typeLib()
    {
	typeLib=null;
    }

    /**
     * Clears both children before the node itself, so every node in the subtree has its links and
     * data dropped.
     */
    private void deleteTB(IjsSymNode tbroot)
    {
	if(tbroot == null) return;
	if(tbroot.left!=null)
	{
	    deleteTB(tbroot.left);
	}
	if(tbroot.right!=null)
	{
	    deleteTB(tbroot.right);
	}
	try
	{
	    tbroot.key = 0;
	    tbroot.name = null;
	    tbroot.realName = null;
	    tbroot.parent = null;
	    tbroot.local = null;
	    tbroot.left = null;
	    tbroot.right = null;
	    tbroot.parmsIdp = null;
	    tbroot.body = null;
	    tbroot.startYym = 0;
	    tbroot.endYym = 0;
	    tbroot.startVal = 0;
	    tbroot.endVal = 0;
	    tbroot = null;
	}catch (Exception ex)
	{
	}
    }
}
