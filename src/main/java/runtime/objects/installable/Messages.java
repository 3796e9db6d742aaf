/*
 * Exposes the messages of a mail folder as a collection that scripts can use. The constructor
 * loads the messages of the folder behind the Folder parent into the inherited collection under
 * 1-based keys, and the Add, Delete and Get* methods change or walk that collection. Script
 * callers reach the same methods by name through getProp and invokeM, which look the name up in
 * the static name arrays and dispatch on its position. A shared cursor, currpos, links GetFirst,
 * GetNext, GetPrevious and GetLast, so their results depend on the order of calls.
 */
package runtime.objects.installable;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import runtime.datatype.HalcType;
import runtime.objects.buildin.collection;
import runtime.util.PublicOpt;

import util.HcString;

public class Messages extends collection implements runtime.halccom.HalcWrap
{
    /**
     * Names accepted by getProp; HcString.findstring returns a position that must stay in step
     * with the case numbers in getProp, so inserting or reordering an entry changes which action a
     * name triggers.
     */
    static String[] Props = {
	"Add",
	"Application",
	"Class",
	"Count",
	"Delete",
	"GetFirst",
	"GetLast",
	"GetNext",
	"GetPrevious",
	"Parent",
	"Session"
    };

    /**
     * Property names reported by getPropNames.
     */
    static String[] Ps = {
	"Application",
	"Class",
	"Count",
	"Item",
	"Parent",
	"Session"
    };

    /**
     * Names accepted by the one-argument invokeM; each position maps to one of its switch cases 0
     * to 6.
     */
    static String[] Methods = {
	"Add",
	"Delete",
	"GetFirst",
	"GetLast",
	"GetNext",
	"GetPrevious",
	"Item"
    };

    /**
     * Method names reported by getMethodNames.
     */
    static String[] Ms = {
	"Add",
	"Delete",
	"GetFirst",
	"GetLast",
	"GetNext",
	"GetPrevious"
    };

    private String		_Application;
    private Session		_Session;
    private Folder		_Parent;
    private int			_Class;
    private int			_Count;
    private Message		_Item;
    /**
     * 1-based cursor shared by the Get* methods; it stays 0 until GetFirst, GetLast or GetNext
     * first moves it.
     */
    private int		    currpos = 0;

	public Object getObject() {
		return this;
	}

    public Messages(Session ses, Folder fol)
	throws MessagingException, IOException, Exception
    {
	try {
	    _Application = "Collaboration Data Objects for NTS";
	    _Session = ses;
	    _Parent = fol;
	    _Class = Session.CdoMessages;
	    int len = 0;
	    javax.mail.Message[] msgs = null;
	    javax.mail.Folder f = null;
	    // Opens the folder read-write when it is closed, which the expunge in Delete relies on.
	    try {
		f  = _Parent.getFolder();
		if (!f.isOpen()) {
		    f.open(javax.mail.Folder.READ_WRITE);
		}
		len = f.getMessageCount();
		msgs = f.getMessages();
	    } catch (Exception x) {
		// A failure is rethrown only when the folder exists; a null or missing folder leaves len
		// at 0, so the collection starts empty.
		if (f != null && f.exists()) throw x;
	    }
	    Message msg = null;
	    // Without a session no Message wrappers are built, and the collection stays empty even
	    // when the folder holds messages.
	    if (_Session != null) {
		for(int i = 0; i < len; i++) {
		    msg = new Message(_Session, this, (MimeMessage)msgs[i]);
		    HalcType t = new HalcType();
		    // Keys are 1-based: the folder's first message, at array index 0, is stored under key
		    // 1.
		    t.type = 3;
		    t.l = (i+1);
		    HalcType val = new HalcType();
		    val.type = 32;
		    val.obj = msg;
		    setItem(t, val);
		}
	    }
	} catch (Exception x) {
	    throw x;
	}
    }

    public String getapplication() { return _Application; }
    public void setapplication(String v) { }
    public String getTypeName() { return "Messages"; }

    public int getclass() {
	return _Class;
    }
    public void setclass(int v) {
    }

    public Session getsession() {
	return _Session;
    }
    public void setsession(Session v) {
    }

    public Folder getparent() {
	return _Parent;
    }
    public void setparent(Folder v) {
    }

    /**
     * Refreshes the cached _Count from the collection on every read, so it follows Add and Delete.
     */
    public int getcount() {
	_Count = getCount0();
	return _Count;
    }
    public void setcount(int v) {
    }

    public Message Add()
	throws MessagingException, Exception
    {
	return Add("");
    }

    public Message Add(String subj)
	throws MessagingException, Exception
    {
	return Add(subj, "");
    }

    public Message Add(String subj, String text)
	throws MessagingException, Exception
    {
	return Add(subj, text, 1);
    }

    /**
     * Builds a Message and appends it under key count+1; with 2 items present it goes to key 3 and
     * becomes what GetLast returns. The shorter overloads pass an empty subject, empty text and
     * importance 1.
     */
    public Message Add(String subj, String text, int importance)
	throws MessagingException, Exception
    {
	Message msg = new Message(_Session, this);
	msg.setsubject(subj);
	msg.settext(text);
	msg.setimportance(importance);
	HalcType t = new HalcType();
	t.type = 3;
	t.l = (getCount0() + 1);
	HalcType val = new HalcType();
	val.type = 32;
	val.obj = msg;
	setItem(t, val);
	return msg;
    }

    public Message GetFirst() throws runtime.exception.HalcExcep
    {
		currpos=1;
	return (Message)(((runtime.datatype.HalcType)getItem(1)).obj);
    }

    public Message GetNext() throws runtime.exception.HalcExcep
    {
	currpos++;
	// Clamps at the end: with 3 items and the cursor at 3, GetNext moves to 4, is pulled back to 3
	// and returns the last message again instead of signalling the end.
	if(currpos > getCount0()) currpos=getCount0();
	return (Message)(((runtime.datatype.HalcType)getItem(currpos)).obj);
    }

    public Message GetPrevious() throws runtime.exception.HalcExcep
    {
	currpos--;
	// Clamps at 1, so GetPrevious on the first item returns that item again.
	if(currpos<1) currpos=1;
	return (Message)(((runtime.datatype.HalcType)getItem(currpos)).obj);
    }

    public Message GetLast() throws runtime.exception.HalcExcep
    {
	currpos = getCount0();
	return (Message)(((runtime.datatype.HalcType)getItem(getCount0())).obj);
    }

    /**
     * Removes the message from the collection, flags it deleted and expunges the whole folder, so
     * any other message already flagged in that folder is removed as well; count then drops by
     * one.
     */
    public void Delete(Message msg) throws MessagingException
    {
		delete(msg);
		msg.SetDeletedFlag(true);
		_Parent.getFolder().expunge();
		count--;
    }

    public void Delete() throws MessagingException, runtime.exception.HalcExcep
    {
	int len = collect.size();
	Message msg = null;
	// Flags are set before RemoveAll because each item is fetched from the collection by its key
	// 1..len.
	for(int i = 1; i <= len; i++) {
	    msg = (Message)(((HalcType)getItem(i)).obj);
	    msg.SetDeletedFlag(true);
	}
	RemoveAll();
	_Parent.getFolder().expunge();
	count=0;
    }


    /**
     * Returns the holder stored under key 1, or null if getItem throws.
     */
    public  HalcType getDeftProp()
        throws runtime.exception.HalcExcep
    {
	HalcType t = null;
	try {
	    t = (HalcType)getItem(1);
	} catch (Exception e) {
	}
	return(t);
    }

	/**
	 * This object doesn't allow changes to its
	 * default properties.
	 * @param value There is no assigned value to this property.
	 */
	public void setDeftProp(runtime.datatype.HalcType value)
		throws runtime.exception.HalcExcep
	{
		throw new runtime.exception.HalcExcep(65535, "Messages Object", "runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
		return(false);
	}

    public String[] getPropNames()
	{
		return(Ps);
	}

	public String[] getMethodNames()
	{
		return(Ms);
	}

	/**
	 * Reading some names here performs actions: Add creates a message and Delete removes all of
	 * them, just as the same names do through invokeM.
	 */
	public HalcType getProp(String s)
		throws runtime.exception.HalcExcep
	{
		HalcType ht = new HalcType();
	int j = 0;
	j = HcString.findstring(Props, s);
	try {
	    switch(j)
	    {
		case 0:
		    Message msg = Add();
		    ht.type = 32;
		    ht.obj = msg;
		break;

		case 1:
		    String q1 = getapplication();
		    ht.type = 9;
		    ht.obj = q1;
		break;

		case 2:
		    int q2 = getclass();
		    ht.type = 3;
		    ht.l = q2;
		break;

		case 3:
		    int q3 = getcount();
		    ht.type = 3;
		    ht.l = q3;
		break;

		case 4:
		    Delete();
		    ht.type = 0;
		break;

		case 5:
		    Message q = GetFirst();
		    ht.type = 32;
		    ht.obj = q;
		break;

		case 6:
		    Message q7 = GetLast();
		    ht.type = 32;
		    ht.obj = q7;
		break;

		case 7:
		    Message q8 = GetNext();
		    ht.type = 32;
		    ht.obj = q8;
		break;

		case 8:
		    Message q9 = GetPrevious();
		    ht.type = 32;
		    ht.obj = q9;
		break;

		case 9:
		    Folder q10 = getparent();
		    ht.type = 32;
		    ht.obj = q10;
		break;

		case 10:
		    Session q11 = getsession();
		    ht.type = 32;
		    ht.obj = q11;
		break;
		default:
		    throw new runtime.exception.HalcExcep(438, "Messages Object", "runtime.resource.ObjRuntmErrRes");
	    }
	} catch(runtime.exception.HalcExcep e) {
	    throw e;
	} catch(Exception e) {
	    // Checked errors from the mail layer are wrapped in an unchecked exception so the method
	    // keeps its HalcExcep-only signature.
	    throw new RuntimeException(e);
	}
	return(ht);
    }

	public void setProp(String s, runtime.datatype.HalcType ht)
		throws runtime.exception.HalcExcep
	{
		throw new runtime.exception.HalcExcep(438, "Messages Object", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String s, runtime.datatype.HalcType ht[])
		throws runtime.exception.HalcExcep
	{
		throw new runtime.exception.HalcExcep(438, "Messages Object", "runtime.resource.ObjRuntmErrRes");
	}

    public HalcType invokeM(String s, HalcType p)
	throws runtime.exception.HalcExcep
    {
	int i = 0;
	HalcType vnt = new HalcType();
	i = HcString.findstring(Methods, s);
	try {
	    switch(i)
	    {
		case 0:
		    Message msg = Add(PublicOpt.toString(p));
		    vnt.type = 32;
		    vnt.obj = msg;
		break;

		case 1:
		    Delete();
		    vnt.type = 0;
		break;

		case 2:
		    Message mes = GetFirst();
		    vnt.type = 32;
		    vnt.obj = mes;
		break;

		case 3:
		    Message mess = GetLast();
		    vnt.type = 32;
		    vnt.obj = mess;
		break;

		case 4:
		    Message mesag = GetNext();
		    vnt.type = 32;
		    vnt.obj = mesag;
		break;

		case 5:
		    Message mesa = GetPrevious();
		    vnt.type = 32;
		    vnt.obj = mesa;
		break;

		case 6:
		    // Item returns the stored holder itself, looked up by the 1-based index taken from p.
		    vnt = (HalcType)getItem(PublicOpt.toInt(p));
		break;
		default:
		    throw new runtime.exception.HalcExcep(438, "Messages Object", "runtime.resource.ObjRuntmErrRes");
	    }
	} catch(runtime.exception.HalcExcep e) {
	    throw e;
	} catch(Exception e) {
	    throw new RuntimeException(e);
	}
	return(vnt);
    }

	/**
	 * Multi-argument calls accept only Add, with either subject and text or subject, text and
	 * importance; any other argument count raises 450.
	 */
	public HalcType invokeM(String s, HalcType ht[])
		throws runtime.exception.HalcExcep
	{
		HalcType vnt = new HalcType();
	try {
	    if(!s.equalsIgnoreCase("Add"))
		throw new runtime.exception.HalcExcep(438, "Messages Object", "runtime.resource.ObjRuntmErrRes");
	    switch(ht.length)
	    {
		case 2:
		    Message msg = Add(PublicOpt.toString(ht[0]), PublicOpt.toString(ht[1]));
		    vnt.type = 32;
		    vnt.obj = msg;
		break;
		case 3:
		    Message mess = Add(PublicOpt.toString(ht[0]), PublicOpt.toString(ht[1]), PublicOpt.toInt(ht[2]));
		    vnt.type = 32;
		    vnt.obj = mess;
		break;
		default:
		    throw new runtime.exception.HalcExcep(450, "Messages Object", "runtime.resource.ObjRuntmErrRes");
	    }
	} catch(runtime.exception.HalcExcep e) {
	    throw e;
	} catch(Exception e) {
	    throw new RuntimeException(e);
	}
	return(vnt);
    }

    /**
     * Reference count changed by addRef; hasRef reports whether it is above zero, and destroy
     * empties the collection without touching the folder.
     */
    int iRef = 0;

    public void addRef(int c) { iRef += c; }
    public boolean hasRef() { return(iRef > 0); }
    public void destroy() { RemoveAll(); }
}
