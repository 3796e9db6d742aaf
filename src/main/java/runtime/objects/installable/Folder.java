/*
 * Wraps one mail folder of a Session for the scripting runtime, exposing its properties by name
 * through getProp. It also hands out the javax.mail.Folder given to setFolder. The constructor
 * takes the session and parent from the given Session. getmessages builds a fresh Messages list on
 * every call and caches it for getDeftProp. Every setProp call and the array invokeM throw error
 * 438, and Messages is the only name the one-argument invokeM accepts.
 */
package runtime.objects.installable;

import java.io.IOException;

import javax.mail.MessagingException;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

import util.HcString;

/**
 * Folder of a session.
 */
public class Folder implements HalcWrap {
	private String _Application;
    private int _Class;
    /**
     * Holds the list from the latest getmessages call; getDeftProp returns it without rebuilding
     * it.
     */
    private Messages _Messages;
    private String _Name;
    private Session _Parent;
    private Session _Session;
    /**
     * Returned by getFolder only when the name is Inbox or Outbox.
     */
    private javax.mail.Folder folder_in;

	public String getapplication() {
		return _Application;
	}

	public void setapplication(String application) {
	}

	public int getclass() {
		return _Class;
	}

	public void setclass(int klass) {
	}

	/**
	 * list of messages in that folder.
	 */
	public Messages getmessages() 
		throws MessagingException, IOException, Exception
	{
		// A new Messages is built on each call from the session and this folder, and it replaces
		// the cached one.
		_Messages = new Messages(_Session, this);
		return _Messages;
	}

	public void setmessages(Messages messages) {
	}

	public String getTypeName() {
		return "Folder";
	}

	public Session getparent() {
		return _Parent;
	}

	public void setparent(Session parent) {
	}

    /**
     * Name of the folder:Inbox etc.
     */
	public String getname() {
		return _Name;
	}

	public void setname(String name) {
		_Name = name;
	}

	/**
	 * session object.
	 */
	public Session getsession() {
		return _Session;
	}

	public void setsession(Session session) {
	}

    /**
     * Normal Constructor for the Folder object.
     */
    public Folder(Session sess) {
		// _Session comes from the given session's own getsession, while _Parent keeps the given
		// object itself.
		_Session = sess.getsession();
		_Parent = sess;
		_Application = "Collaboration Data Objects for NTS version 1.2";
		_Class = Session.CdoFolder;
	}

    public javax.mail.Folder getFolder() throws MessagingException{
        if (_Name.equals("Inbox"))
            return folder_in;
        else
            if (_Name.equals("Outbox"))
                return folder_in;
        return null;
    }
    
    public void setFolder(javax.mail.Folder folder){
		folder_in = folder;
    }

	/**
	 * getProp maps the position HcString.findstring returns to its cases, so index 2 is messages
	 * and index 5 is session.
	 */
	private String[] PropertyName = {"application", "class", "messages",
		"name", "parent", "session"};
	
	public String[] getPropNames(){
		return PropertyName;
	}
	
	public String[] getMethodNames(){
		return null;
	}
	
	public void setProp(String Name,HalcType Value) throws HalcExcep{
		throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}
	
	public void setProp(String Name,HalcType[] Value) throws HalcExcep{
		throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}
	
	public HalcType getProp(String Name) throws HalcExcep{
		int i=HcString.findstring(PropertyName,Name);
		HalcType result=new HalcType();
		// Text properties are tagged 9, the class number 3 and object references 32. An unknown
		// name reaches error 438.
		switch(i){
			case 0:
				result.type=9;
				result.obj=getapplication();
				break;
			case 1:
				result.type=3;
				result.l=_Class;
				break;
			case 2:
				result.type=32;
				try{
					result.obj=getmessages();
				}
				catch(Exception e){
					throw new HalcExcep(65535,"Folder Object","runtime.resource.ObjRuntmErrRes");
				}
				break;
			case 3:
				result.type=9;
				result.obj=getname();
				break;
			case 4:
				result.type=32;
				result.obj=getparent();
				break;
			case 5:
				result.type=32;
				result.obj=getsession();
				break;
			default:
				throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
		}
		return result;
	}
	
	public HalcType invokeM(String Name,HalcType Ret) throws HalcExcep{
		if(Name.equalsIgnoreCase("Messages"))
			return ((Messages)getProp(Name).obj).invokeM("Item",Ret);
		throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}
	
	public HalcType invokeM(String Name,HalcType[] Ret) throws HalcExcep{
		throw new HalcExcep(438,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}
	
	public HalcType getDeftProp()  throws HalcExcep{
		//messages
		HalcType result=new HalcType();
		result.type=32;
		result.obj=_Messages;
		return result;
	}
	
	public void setDeftProp(HalcType Value) throws HalcExcep{
		throw new HalcExcep(65535,"Folder Object","runtime.resource.ObjRuntmErrRes");
	}
	
	public boolean hasDefProp(){
		return false;
	}
	
	public Object getObject(){
		return this;
	}

	int iRef = 0;
	public void addRef(int n) {
		iRef += n;
	}

	public boolean hasRef() {
		return iRef > 0;
	}

	public void destroy() {
	}

	public HalcType invokeMeth(String _id, HalcType arg1) throws HalcExcep{
        return null;
	}

	public HalcType invokeMeth(String _id, HalcType[] arg1) throws HalcExcep{
		return null;
	}
}
