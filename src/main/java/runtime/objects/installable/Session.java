/*
 * Wraps a JavaMail POP3 store as a script-visible mail session object exposed through HalcWrap.
 * LogonSMTP fills the read-only properties, opens the store, and binds the server's INBOX and
 * Outbox folders into two Folder wrappers. Logoff clears those properties and closes the folders
 * and the store. Script access arrives through getProp, setProp and invokeM: property names are
 * lowercased and looked up as an index in PropertyName, and method names are matched
 * case-insensitively. Logoff expects an earlier LogonSMTP to have opened pickup, drop, rf and
 * store, because it calls them without null checks.
 */
package runtime.objects.installable;

import java.net.InetAddress;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Service;
import javax.mail.Store;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class Session implements HalcWrap{
// properties
	private String _Application;
	/**
	 * Holds CdoSession after LogonSMTP and -1 after Logoff.
	 */
	private int _Class;
	private Folder _Inbox;
	/**
	 * CdoText after LogonSMTP and -1 after Logoff; this is the only property whose setter stores
	 * the value it is given.
	 */
	private int _MessageFormat;
	private String _Name;
	private Folder _Outbox;
	private Object _Parent;
	private Session _Session;
	private String _Version;

// constants
	public static final int CdoMime = 0;
	public static final int CdoText = 1;
	public static final int CdoDefaultFolderInbox = 1;
	public static final int CdoDefaultFolderOutbox = 2;

	protected static final String NoInit =  "CdoE_NOT_INITIALIZED";
	public static final int CdoAddressEntry =8 ;
	public static final int CdoAttachment=5 ;
	public static final int CdoAttachments=18 ;
	public static final int CdoFolder=2 ;
	public static final int CdoMsg=3 ;
	public static final int CdoMessages=16 ;
	public static final int CdoRecipient=4 ;
	public static final int CdoRecipients=17 ;
	public static final int CdoSession=0 ;

	public String getapplication(){
		return _Application;
	}

	/**
	 * Like every setter here except setmessageformat, this ignores its argument, so these
	 * properties change only through LogonSMTP and Logoff.
	 */
	public void setapplication(String sValue){
		return;
	}

	public String getTypeName(){
		return "Session";
	}

	public int getclass(){
		return _Class;
	}

	public void setclass(int iValue){
		return;
	}

	public Folder getinbox(){
		return _Inbox;
	}

	public void setinbox(Folder oValue){
		return;
	}

	public int getmessageformat(){
		return _MessageFormat;
	}

	public void setmessageformat(int iValue){
		_MessageFormat=iValue;
		return;
	}

	public String getname(){
		return _Name;
	}

	public void setname(String sValue){
		return;
	}

	public Folder getoutbox(){
		return _Outbox;
	}

	public void setoutbox(Folder oValue){
		return;
	}

	public Object getparent(){
		return _Parent;
	}

	public void setparent(Object oValue){
		return;
	}

	public Session getsession(){
		return _Session;
	}

	public void setsession(Session oValue){
		return;
	}

	public String getversion(){
		return _Version;
	}

	public void setversion(String sValue){
		return;
	}

	/**
	 * The default property reads the profile name that was passed to LogonSMTP.
	 */
	public String getdefault(){
		return _Name;
	}

	/**
	 * Always throws HalcExcep 0xffff; script writes to the default property go through setDeftProp
	 * instead.
	 */
	public void setdefault() throws HalcExcep{
		throw new HalcExcep(0xffff,"session object","runtime.resource.ObjRuntmErrRes");
	}
/***************************************************************************************************
*** implementation
***
***
***	properties: application, class, inbox, messageformat, name, outbox, parent, session, version
***	methods: GetDefaultFolder, Logoff, LogonSMTP, SetLocaleIDs
*/
	javax.mail.Session session_in=null;
	/**
	 * JavaMail handles opened by LogonSMTP: store is the POP3 store, rf is the folder that gets
	 * listed, pickup is the Outbox and drop is the INBOX. Logoff closes all of them.
	 */
	Store store=null;
	javax.mail.Folder pickup=null;
	javax.mail.Folder drop=null;
    javax.mail.Folder rf=null;
   
    /**
     * Set to the same javax.mail.Session as session_in during logon, and handed to other code
     * through getSession.
     */
    private javax.mail.Session session;		
	
	protected javax.mail.Session getSession() {
		return session;
	}

	/**
	 * Maps CdoDefaultFolderInbox (1) and CdoDefaultFolderOutbox (2) to the wrappers built at
	 * logon. Any other id, or a call made before logon, gives null.
	 */
	public Folder GetDefaultFolder(int id){
		if (id==Session.CdoDefaultFolderInbox)
			return _Inbox;
		else if (id==Session.CdoDefaultFolderOutbox)
			return _Outbox;
		return null;
	}
	public void Logoff() throws MessagingException{
		_Application=null;            /*   property application   */
		_Class=-1;                    /*   property class         */
		_Inbox=null;                  /*   property inbox         */
		_MessageFormat=-1;			  /*   property messageformat */
		_Name=null;					  /*   property name          */
		_Outbox=null;				  /*   property outbox        */
		_Parent=null;				  /*   property parent        */
		_Session=null;				  /*   property session       */
		// close(true) expunges messages flagged deleted. Only open folders are closed, because
		// JavaMail throws IllegalStateException when closing a folder that is already closed.
		if(pickup.isOpen())
		pickup.close(true);
		if(drop.isOpen())
		drop.close(true);
		if(rf.isOpen())
		rf.close(true);
        ((Service)store).close();
		session=null;
		session_in=null;
	}
	/**
	 * Synchronized on this object, so concurrent logons on one session run one at a time.
	 */
	public synchronized void LogonSMTP(String profName, String address, String pwd) throws MessagingException{
        try{
           _Parent=null;			     /*   property parent        */
	      _Application="Collaboration Data Objects for NTS version 1.2";        /*   property application   */
		 _Class=CdoSession;			      /*   property class*/
		 _Version="1.2";		/* property version*/
		 _Name=profName;				  /*   property name*/
		 _MessageFormat=CdoText;
		  _Session=this;		    /*   property session       */
 
		javax.mail.Folder[] f = new javax.mail.Folder[0];
		// smtpHost and storeName stay empty, so mail.smtp.host and mail.smtp.user are set to empty
		// strings.
		String smtpHost="";
		String storeName="";
		String challengeResponse = pwd;
		String defaultFolderNm = null;
		String addr=address;
		try
		{
			// Uses the system properties as defaults, so JVM-wide mail settings apply wherever the
			// puts below don't override them.
			Properties props = new Properties(System.getProperties());
		
			props.put("mail.transport.protocol", "smtp");
			props.put("mail.store.protocol", "pop3");
			props.put("mail.smtp.class","com.sun.mail.smtp.SMTPTransport");
			props.put("mail.pop3.class","com.sun.mail.pop3.POP3Store");
			props.put("mail.smtp.host",smtpHost);
			props.put("mail.smtp.user",storeName);
		    props.put("mail.from",profName);
		    props.put("from.address", address);
		
		// getInstance builds a new mail session on each logon rather than reusing the shared
		// default session.
		session_in = javax.mail.Session.getInstance(props, null);
	    // Splits the address at its first '@'. For local part U and domain D, the user is U, host
	    // is D and popHost is pop.D. With no '@', ind is -1 and substring(0,-1) throws, which the
	    // catch below turns into a MessagingException.
	    int ind = addr.indexOf('@');
		String host= addr.substring(ind+1);
		String popHost="pop."+host;
				String user1=addr.substring(0,ind);
			session = session_in;

			//connection establishement

			store = session_in.getStore("pop3");
			// Connects to pop.D if that name resolves. If resolution or that connect fails, it
			// retries against the bare domain D, and a second failure propagates.
			try {
			    // Check if the pop. host resolves
			  InetAddress.getByName(popHost);
			    // Valid, now connect
			    ((Service)store).connect(popHost, user1, challengeResponse);
			} catch (Exception e) {
			    // Fall back to the bare mail domain
				((Service)store).connect(host, user1, challengeResponse);
	
			}
			 
			// defaultFolderNm is always null at this point, so rf is the store's default folder.
			if(defaultFolderNm != null)
			{
				rf = store.getFolder(defaultFolderNm);
			}
			else
			{
				rf = store.getDefaultFolder();
			}
			// The "%" pattern lists only the folders directly under rf, not deeper levels.
			f = rf.list("%");
		
		 }
		catch(Exception cx){ throw new MessagingException(cx.getMessage(), cx); }


		// Matching is case-sensitive: "Outbox" becomes pickup and "INBOX" becomes drop. If a name
		// appears twice, the later folder wins.
		for (int i=0; i < f.length; i++)
		{
			if (f[i].getName().equals("Outbox"))
			{
				pickup = f[i];
			}
			else 	if (f[i].getName().equals("INBOX"))
			{
				drop = f[i];
			}
		}

		// If no folder named INBOX was listed, the Inbox wrapper receives whatever drop already
		// held.
		_Inbox = new Folder(this);
		_Inbox.setFolder(drop);
		_Inbox.setname("Inbox");

		_Outbox = new Folder(this);
		_Outbox.setname("Outbox");
		 // When no Outbox was listed, a folder with that name is created on the store to hold
		 // messages.
		 if (pickup == null)
			{
				pickup =  store.getFolder("Outbox");
				pickup.create(javax.mail.Folder.HOLDS_MESSAGES);
			}
		_Outbox.setFolder(pickup);
       }catch(Exception cx){ throw (cx instanceof MessagingException) ? (MessagingException)cx : new MessagingException(cx.getMessage(), cx); }
	}


	/**
	 * Accepts a locale id and does nothing with it.
	 */
	public void SetLocaleIDs(int i){
	}

/******************************* implementation of HalcWrap **************************************
*** necessary properties and methods
***/

	private String[] PropertyName={"application","class","inbox",
		"logoff","messageformat","name","outbox","parent","session","version"};

	/**
	 * Reports nine names, but PropertyName, which getProp and setProp use, has ten, with "logoff"
	 * at index 3. The switch indices below follow PropertyName.
	 */
	public String[] getPropNames(){
		return new String[] {"application","class","inbox",
			"messageformat","name","outbox","parent","session","version"};
	}


	public String[] getMethodNames(){
		return new String[]{"GetDefaultFolder","Logoff","LogonSMTP","SetLocaleIDs"};
	}

	/**
	 * A name not found in PropertyName (-1) is ignored without error. Only messageformat (4)
	 * changes state. Inbox, name and outbox reach setters that ignore the value, session (8) is
	 * accepted silently, and the other names raise error 438.
	 */
	public void setProp( String prop, HalcType val)  throws HalcExcep{
		String test=HcString.tolowcase(prop);
		int propN=HcString.findstring(PropertyName,test);
		if (propN != -1) {
			switch(propN) {
				case 2:
						if (val.obj instanceof Folder) {
							Folder setW=(Folder)val.obj;
							setinbox(setW);
						}
						break;
				case 4:  setmessageformat(PublicOpt.toInt(val));break;
				case 5:  setname(PublicOpt.toString(val));break;
				case 6:  if (val.obj instanceof Folder) {
						Folder setW=(Folder)val.obj;
						setoutbox(setW);
					} break;
				case 8: break;
				default: throw new HalcExcep(438,"Session Object","runtime.resource.ObjRuntmErrRes");
			}
		}
	}

	/**
	 * Array-valued assignment is refused for every property.
	 */
	public void setProp(String prop,   HalcType[] val)  throws HalcExcep
	{
		throw new HalcExcep(438,"Session Object","runtime.resource.ObjRuntmErrRes");
	}

	/**
	 * Uses the same lookup as setProp. Reading "logoff" (3) performs Logoff, discards any error
	 * and returns null, as an unknown name also does. Parent (7) returns a value with only its
	 * type set.
	 */
	public HalcType getProp( String prop) throws HalcExcep
	{
		String test=HcString.tolowcase(prop);
		int propN=HcString.findstring(PropertyName,test);
		HalcType myRetVal=new HalcType();
		if (propN != -1) {
			switch(propN) {
				case 0:  myRetVal.type= 9;
						myRetVal.obj=getapplication();
						return myRetVal;
				case 1: myRetVal.type= 3;
						myRetVal.l=getclass();
						return myRetVal;
				case 2:  myRetVal.type= 32;
						myRetVal.obj=getinbox();
						return myRetVal;
				case 3:  
					try{
						Logoff();
					}
					catch(Exception cx){ }
					break;
				case 4:  myRetVal.type= 3;
						myRetVal.l=getmessageformat();
						return myRetVal;
				case 5:  myRetVal.type= 9;
						myRetVal.obj=getname();
						return myRetVal;
				case 6:  myRetVal.type= 32;
						myRetVal.obj=getoutbox();
						return myRetVal;
				case 7:  myRetVal.type= 10;
						return myRetVal;
				case 8:  myRetVal.type= 32;
						myRetVal.obj=getsession();
						return myRetVal;
				case 9:  myRetVal.type= 9;
						myRetVal.obj=getversion();
						return myRetVal;
				default: throw new HalcExcep(438,"Session Object","runtime.resource.ObjRuntmErrRes");
			}
		}
		return null;
	}

	/**
	 * GetDefaultFolder returns the wrapper chosen by the integer argument. "setlocalids" calls
	 * SetLocaleIDs. Logoff runs with its errors discarded. LogonSMTP raises 450 because it needs
	 * two or three arguments. Any other name returns null.
	 */
	public HalcType invokeM( String method, HalcType par0) throws HalcExcep
	{
		HalcType myRetVal=new HalcType();

		if (method.equalsIgnoreCase("getdefaultfolder")) {
			myRetVal.type= 32;
			myRetVal.obj=GetDefaultFolder( PublicOpt.toInt(par0));
			return myRetVal;
		}
		if (method.equalsIgnoreCase("setlocalids")) {
				SetLocaleIDs( PublicOpt.toInt(par0));
		}
		else if (method.equalsIgnoreCase("Logoff"))
		{ 
			try{
				Logoff();
			}
			catch(Exception cx){ }
		}
		else if (method.equalsIgnoreCase("LogonSMTP"))
		{
			throw new HalcExcep(450,"Session Object","runtime.resource.ObjRuntmErrRes");
		}
		return null;
	}

	/**
	 * LogonSMTP with two arguments logs on with an empty password, and with three it passes the
	 * third as the password; other counts raise 450. A MessagingException from the logon is
	 * caught, so the call returns null whether or not it connected. Other method names raise 438.
	 */
	public HalcType invokeM( String  method, HalcType[] par0) throws HalcExcep 
	{

		if (method.equalsIgnoreCase("LogonSMTP")) {
			try{
				if(par0.length == 2) {
					LogonSMTP( PublicOpt.toString(par0[0]),
							    PublicOpt.toString(par0[1]),
							   "" );
				} else if(par0.length == 3) {
					LogonSMTP( PublicOpt.toString(par0[0]),
							    PublicOpt.toString(par0[1]),
							    PublicOpt.toString(par0[2]) );
				} else {
					throw new HalcExcep(450,"Session Object","runtime.resource.ObjRuntmErrRes");
				}
			}
			catch(MessagingException cx){ }
			return null;
		} else {
			throw new HalcExcep(438,"Session Object","runtime.resource.ObjRuntmErrRes");
		}
	}
	/**
	 * Wraps the profile name returned by getdefault.
	 */
	public HalcType getDeftProp()  throws HalcExcep
	{
		HalcType myRetVal=new HalcType();
		myRetVal.type= 9;
		myRetVal.obj = getdefault();
		return myRetVal;
	}
	/**
	 * Converts the value to a string and passes it to setname, which ignores it.
	 */
	public void setDeftProp(HalcType val) throws HalcExcep
	{
		String setN=null;
		setN=PublicOpt.toString(val);
		setname(setN);
	}

	public boolean hasDefProp()
	{
		return true;
	}
	public Object getObject() 
	{ 
		return this; 
	} 

/*
*** addRef(), hasRef(), destroy() are required by the HalcWrap interface
***/

	int iRef=0;
	/**
	 * Reference count adjusted by the caller; hasRef is true only while the count is positive.
	 */
	public void addRef(int aDiff) {  iRef+=aDiff; }
	public boolean hasRef() { return iRef>0; }
	/**
	 * Tears down by logging off and discarding any exception Logoff throws.
	 */
	public void destroy() {
		try{
				Logoff();
		}catch(Exception cx){ }
	 }


/* -----------------------------------  Java Object methods  ---------------------------------- */

	public HalcType invokeMeth( String method, HalcType par0) throws HalcExcep {
		// Java-side method calls are not dispatched and return null.
		return null;
	}

	public HalcType invokeMeth( String  method, HalcType[] par0) throws HalcExcep {
		return null;
	}
}
