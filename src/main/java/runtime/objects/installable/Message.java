/*
 * Wraps a JavaMail MimeMessage as a scriptable message object that exposes its properties and
 * methods to the runtime by name. Received messages are built from an existing MimeMessage; the
 * constructor reads importance, content headers and body text from it once and caches them.
 * Outgoing messages get a new MimeMessage tied to an SMTP session built from CDOInterface
 * settings, are filled through the setters and are handed to Transport by Send. getProp, setProp
 * and invokeM map names to the typed accessors, turn results into HalcType values and rethrow
 * MessagingException as HalcExcep.
 */
package runtime.objects.installable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class Message implements HalcWrap
{

    /**
     * Name table used by getProp and setProp; each name's position is the case number in their
     * switches, so inserting or reordering entries shifts every property after it. It also lists
     * Delete and Send, so reading either as a property runs that action.
     */
    static String[] Props =
      {
      "Application",
      "Attachments",
      "Class",
      "ContentBase",
      "ContentID",
      "ContentLocation",
      "Delete",
      "HTMLText",
      "Importance",
      "MessageFormat",
      "Parent",
      "Recipients",
      "Send",
      "Sender",
      "Session",
      "Size",
      "Subject",
      "Text",
      "TimeReceived",
      "TimeSent"
      };

    /**
     * Names reported by getPropNames: Props without Delete and Send, which are listed as methods
     * in Ms instead.
     */
    static String[] Ps=
      {
      "Application",
      "Attachments",
      "Class",
      "ContentBase",
      "ContentID",
      "ContentLocation",
      "HTMLText",
      "Importance",
      "MessageFormat",
      "Parent",
      "Recipients",
      "Sender",
      "Session",
      "Size",
      "Subject",
      "Text",
      "TimeReceived",
      "TimeSent"
      };

    static String[] Ms =
      {
      "Delete",
      "Send"
      };


    /**
     * The underlying message; every header, subject, size, date and body read or written by this
     * class goes through it.
     */
    private MimeMessage m_MimeMsg;
    
    /**
     * Cached property values; most are set once by a constructor, while subject, size and the
     * times are refreshed from the MIME message on each read.
     */
    private String _Application;
    private Attachments _Attachments;
    private int _Class;
    private String _ContentBase;
    private String _ContentID;
    private String _ContentLocation;
    private String _HTMLText;
    private int _Importance;
    private int _MessageFormat;
    private Messages _Parent;
    private Recipients _Recipients;
    private AddressEntry _Sender;
    private Session _Session;
    private int _Size;
    private String _Subject;
    private String _Text;
    private String _TimeReceived;
    private String _TimeSent;

    // Importance and message format values
    public static final int CdoLow = 0;
    public static final int CdoNormal = 1;
    public static final int CdoHigh = 2;
    /**
     * CdoMime is the only format any constructor sets; setmessageformat stores other values
     * without changing the MIME content.
     */
    public static final int CdoMime = 0;
    public static final int CdoText = 1;


    public Object getObject(){ return(this); }
    
    public String getTypeName() { return("Message"); }
    
   
    // new message constructor
   public Message(Session SS, Messages PP, MimeMessage MM)
        throws MessagingException, IOException, Exception
   {
       // Stored first because every later step in this constructor reads headers or content from
       // it.
       m_MimeMsg = MM;

       // CDO/NTS
       _Application="Collaboration Data Objects for NTS";
        
       // set the Session object and parent
       _Session = SS;
       _Parent = PP;

       // CDO/NTS
       _Class=Session.CdoMsg; //cdoMessage;

       // CDO/NTS
       String[] priority = m_MimeMsg.getHeader("X-Priority");

       // Importance comes from the first character of the first X-Priority value: 1 or 2 map to
       // high, 3 to normal, 4 or 5 to low. For example "2 (High)" gives CdoHigh. A missing, empty
       // or non-digit header means normal; a leading 0 or 6 to 9 matches no case, so the field
       // keeps its default of 0, which equals CdoLow.
       if (priority == null || priority[0].length() == 0 || !Character.isDigit(priority[0].charAt(0))) 
       {
           _Importance = Message.CdoNormal;
       }
       else 
       {
           switch (Integer.parseInt(priority[0].substring(0, 1))) 
           {

           case 1:
           case 2:
               _Importance = Message.CdoHigh;
               break;

           case 3:
               _Importance = Message.CdoNormal;
               break;

           case 4:
           case 5:
               _Importance = Message.CdoLow;
               break;
           }
        }
        
        // CDO/NTS
        _ContentBase=m_MimeMsg.getHeader("Content-Base", ";");

        // CDO/NTS
        _ContentLocation=m_MimeMsg.getHeader("Content-Location", ";");

        // CDO/NTS
        _ContentID=m_MimeMsg.getHeader("Content-ID", ";");

        // CDO/NTS
        _MessageFormat=Message.CdoMime;
        
        // set Text and HTMLText
        Object cont=m_MimeMsg.getContent();
        // Both text fields start null so that FindText can tell whether a text part has been found
        // yet.
        _Text = null;
        _HTMLText = _Text;
        if (cont instanceof String) 
        {
            _Text = (String)cont;
            _HTMLText = _Text;
        }
        // Multipart bodies are searched for the first text part; if none holds a String, both
        // fields stay null.
        if (cont instanceof MimeMultipart) 
        {
             FindText((MimeMultipart)cont);
        }
        if (cont instanceof InputStream) 
        {
             // Raw stream content is read only when the base type, with parameters after the first
             // semicolon cut off, is exactly text/html; any other stream leaves the text null.
             String ct=m_MimeMsg.getContentType();
             int semi=ct.indexOf(";");
             if (semi!=-1) ct=ct.substring(0, semi);
             if (ct.equals("text/html")){
                  ByteArrayOutputStream buf=new ByteArrayOutputStream();
                  InputStream in=(InputStream) cont;
                  int c;
                  try
                  {
                       // Reads the whole stream byte by byte into memory; the finally block closes
                       // the stream even if a read fails.
                       for(;;) 
                       {
                            c=in.read();
                            if (c==-1) break;
                            buf.write(c);
                       }
                  }
                  finally { in.close(); }
                  // The charset parameter is turned into a Java charset name by MimeUtility; with
                  // none, the bytes are decoded as ISO-8859-1. For "text/html; charset=utf-8" the
                  // name passed on is the Java name for utf-8.
                  String cs=new ContentType(m_MimeMsg.getContentType()).getParameter("charset");
                  _Text = buf.toString(cs==null ? "ISO-8859-1" : MimeUtility.javaCharset(cs));
                  _HTMLText = _Text;
            }
       }
       
       // create the recipients
       _Recipients = new Recipients(_Session, this);
       
       // create attachments (if there any)
       _Attachments = new Attachments(_Session, this);
       
       // create and fill in the sender object
       _Sender = new AddressEntry(_Session, this);
        
    }

    // constructor for a new EMail that is sent

    public Message(Session SS, Messages PP) 
           throws MessagingException, Exception
    {
       // Outgoing messages are bound to the SMTP session, so Transport.send later uses the host
       // and credentials chosen in getSendSession.
       javax.mail.Session ts = getSendSession();
       m_MimeMsg = new MimeMessage(ts); 
       // The From address and its display name come from the caller's session settings.
       InternetAddress f = new InternetAddress(SS.session_in.getProperty("from.address"), SS.getname());
       m_MimeMsg.setFrom(f);

       // CDO/NTS
       _Application="Collaboration Data Objects for NTS";
        
       // set the Session object and parent
       _Session = SS;
       // Attachments stay null here; getattachments creates them on first request. The text fields
       // stay null until settext or sethtmltext is called.
       _Parent = PP;

       // CDO/NTS
       _Attachments=null;

       // CDO/NTS
       _Class=Session.CdoMsg; //cdoMessage;

       // CDO/NTS
       _Importance = Message.CdoNormal;

       // CDO/NTS
       _MessageFormat=Message.CdoMime;
       
       // create the recipients
       _Recipients = new Recipients(_Session, this);
       
       // create and fill in the sender object
       _Sender = new AddressEntry(_Session, this);
        
    }

   /**
    * Sets only the session and the fixed values; m_MimeMsg, _Parent, _Recipients and _Sender
    * remain null.
    */
   public Message(Session SS, MimeMultipart MP)
        throws MessagingException, Exception
   {
       // CDO/NTS
       _Application="Collaboration Data Objects for NTS";
        
       // set the Session object
       _Session = SS;
       _Attachments=null;

       // CDO/NTS
       _Class=Session.CdoMsg; //cdoMessage;

       // CDO/NTS
       _Importance = Message.CdoNormal;

       // CDO/NTS
       _MessageFormat=Message.CdoMime;
        
   } 

   /**
    * Builds the mail session used to send. Settings are loaded lazily from CDOInterface; any
    * failure while loading is swallowed, which leaves the values null and so falls back to
    * localhost with no authentication.
    */
   private javax.mail.Session getSendSession()
   {
       String smtp=null;
       String username=null;
       String password=null;

       try
       {
           if (CDOInterface.props == null) CDOInterface.loadProps();

           smtp= CDOInterface.props.getProperty("smtp");
           username= CDOInterface.props.getProperty("username");
           password= CDOInterface.props.getProperty("password");
       }
       catch (Exception e) { }
       // A blank or missing host becomes localhost; authentication is enabled only when a
       // non-blank username is set.
       if ((smtp==null) || smtp.trim().equals("")) smtp="localhost";
       boolean auth=true;
       if ((username==null) || username.trim().equals("")) auth=false;

       // Get a Properties object
       Properties props = System.getProperties();

       // Set the SMTP server
       props.put("mail.smtp.host", smtp);
       
       // Set other properties if necessary
       if (auth) {
           props.put("mail.smtp.user", username);
           props.put("mail.smtp.ehlo", "true");
           props.put("mail.smtp.auth", "true");
       }

       // Get a Session object
       javax.mail.Session s=
           javax.mail.Session.getDefaultInstance(props, null);

       // Set the security credentials
       if (auth) 
       {
            // With a username but no password, an empty password is registered so the credentials
            // object can still be built.
            if (password==null) password="";
            s.setPasswordAuthentication(
            new URLName("smtp", smtp, -1, null, username, password),
                        new PasswordAuthentication(username, password));
       }

       return s;
   }
   

    public String getapplication(){ return(_Application); }
    /**
     * Setters with empty bodies, here and below, make their properties read-only: the value passed
     * is ignored.
     */
    public void setapplication(String v){ }
    

    /**
     * Created lazily for messages from the sending constructor; an IOException from building the
     * collection is rethrown as MessagingException so callers only handle that type.
     */
    public Attachments getattachments() throws HalcExcep, MessagingException
    {
        // a message made here has none until it is asked for
        if (_Attachments==null)
            try { _Attachments=new Attachments(_Session, this); }
            catch (IOException e) { throw new MessagingException(e.getMessage(), e); }
        return(_Attachments);
    }
    public void setattachments(Attachments v){ }
    

    public int getclass(){ return(_Class); }
    public void setclass(int v){ }
    

    public String getcontentbase(){ return(_ContentBase); }
    /**
     * Keeps the cached value and the MIME header in step, so later reads and the sent message
     * agree.
     */
    public void setcontentbase(String v) throws MessagingException
       { _ContentBase=v; 
         m_MimeMsg.setHeader("Content-Base", _ContentBase);
       }
    

    public String getcontentid() throws MessagingException { return(_ContentID); }
    public void setcontentid(String v) throws MessagingException  { }
    

    public String getcontentlocation(){ return(_ContentLocation); }
    public void setcontentlocation(String v) throws MessagingException
       { _ContentLocation=v; 
         m_MimeMsg.setHeader("Content-Location", _ContentLocation);
       }
    

    public String gethtmltext(){ return(_HTMLText); }
    /**
     * Sets the body as text/html with no explicit charset, then points both text fields at the
     * same value, so gettext afterwards returns this HTML too.
     */
    public void sethtmltext(String v) throws MessagingException
    { 
        m_MimeMsg.setText(v, null, "html"); 
        _HTMLText=v;
        _Text=_HTMLText;
    }
    

    public int getimportance(){ return(_Importance); }
    /**
     * Writes the header values the constructor reads back: low becomes 5, high becomes 1, normal
     * removes the header. Any other value is stored but leaves the header unchanged.
     */
    public void setimportance(int v)  throws MessagingException
    { 
        _Importance=v; 
        switch (_Importance)
        {
           case Message.CdoLow: m_MimeMsg.setHeader("X-Priority", "5"); break;
           case Message.CdoNormal: m_MimeMsg.removeHeader("X-Priority"); break;
           case Message.CdoHigh: m_MimeMsg.setHeader("X-Priority", "1"); break;
        }
    }
    

    public int getmessageformat(){ return(_MessageFormat); }
    public void setmessageformat(int v){ _MessageFormat=v; }
    

    public Messages getparent(){ return(_Parent); }
    public void setparent(Messages v){ }
    


    /**
     * Looks up one recipient by index in the Recipients collection.
     */
    public Recipient recipients(int index) throws HalcExcep
        { 
           return((Recipient) _Recipients.getItem(index));
        }

    public Recipients getrecipients(){ return(_Recipients); }
    public void setrecipients(Recipients v){ _Recipients=v; }
    

    public AddressEntry getsender(){ return(_Sender); }
    public void setsender(AddressEntry v){ }
    

    public Session getsession(){ return(_Session); }
    public void setsession(Session v){ }
    

    /**
     * Asks the MIME message each time rather than trusting the cache; JavaMail reports -1 when the
     * size is unknown.
     */
    public int getsize()  throws MessagingException
       { 
           _Size = m_MimeMsg.getSize(); 
           return(_Size);
       }
    public void setsize(int v){ }
    

    /**
     * Always reread from the MIME message, so a subject set directly on it is seen.
     */
    public String getsubject() throws MessagingException
    { 
        _Subject = m_MimeMsg.getSubject();
        return(_Subject);
    }
    public void setsubject(String v) throws MessagingException
    { 
        _Subject=v; 
        m_MimeMsg.setSubject(_Subject);
    }
    

    public String gettext(){ return(_Text); }
    /**
     * Sets a plain-text body and, as sethtmltext does, mirrors the value into both text fields.
     */
    public void settext(String v) throws MessagingException
    { 
        m_MimeMsg.setText(v); 
        _Text=v;
        _HTMLText=_Text;
    }
    

    /**
     * Returns the received date as text, or when there is none, whatever gettimesent yields.
     */
    public String gettimereceived() throws MessagingException
    {
        Date d=m_MimeMsg.getReceivedDate();
        if (d!=null) { _TimeReceived=d.toString(); return(_TimeReceived); }
        return(gettimesent());
    }
    public void settimereceived(String v){ }
    

    /**
     * Tries the sent date, then the received date. If both are missing, the value from an earlier
     * call is kept, and an empty string is returned when there has never been one.
     */
    public String gettimesent() throws MessagingException 
    {  
        Date d1 = m_MimeMsg.getSentDate();
        if (d1!=null) _TimeSent=d1.toString();
        else
        {
             Date d2 = m_MimeMsg.getReceivedDate();
             if (d2!=null) _TimeSent=d2.toString();
        }
        if (_TimeSent==null) _TimeSent="";
        return(_TimeSent);
    } 
    public void settimesent(String v){ }


    /**
     * Removal is handled by the parent collection, which is passed this message.
     */
    public void Delete() throws MessagingException 
    { 
       _Parent.Delete(this);
    }

    /**
     * Marks the outgoing message with an X-Mailer header before sending.
     */
    public void Send() throws MessagingException
    {
        m_MimeMsg.setHeader("X-Mailer", "Example Systems");
        try
        {
          // Recipients are added before the check, and if the MIME message then has no recipients
          // at all, Send returns without contacting the server.
          _Recipients.AddAllRecipient();
          if (m_MimeMsg.getAllRecipients()==null) return;
          // Other exceptions are wrapped in MessagingException, so callers such as getProp and
          // invokeM only have one failure type to turn into HalcExcep.
          Transport.send(m_MimeMsg);
        }
        catch (MessagingException e) { throw e; }
        catch (Exception e) { throw new MessagingException(e.getMessage(), e); }
    }

   /**
    * Gives same-package collaborators direct access to the underlying MIME message.
    */
   protected MimeMessage GetHandle() 
   {
      return(m_MimeMsg); 
   }

   /**
    * Sets or clears the DELETED flag on the underlying message, depending on the argument.
    */
   protected void SetDeletedFlag(boolean DeleteFLAG) throws MessagingException 
   {
      m_MimeMsg.setFlag(Flags.Flag.DELETED, DeleteFLAG); 
   }

   /**
    * Depth-first search for the first body part whose content is a String; parts whose content is
    * a stream or another object are skipped. For a multipart with a plain part before an HTML
    * part, the plain part wins. The nested call breaks on its own when it finds text, and the
    * check after it stops the outer loop as well.
    */
   private void FindText(MimeMultipart multipart)
      throws MessagingException, IOException
   {
     int n=multipart.getCount();

     Object o=null;
     Object cont=null;
     for (int i=0; i<n; i++) 
     {
       o = multipart.getBodyPart(i).getContent();
       if (o instanceof String) { _Text=(String) o; _HTMLText=_Text; break; }
       if (o instanceof MimeMultipart) 
       {
          FindText((MimeMultipart)o);
          if (_Text!=null) break;
       }
     }
    }

    /**
     * Returns the subject; if reading it fails, an empty HalcType is returned instead of an error.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
         HalcType res=new HalcType();
         try
         {
              String s=getsubject(); 
              res.type=9; res.obj=s;
         }
         catch (MessagingException ex) { }
         return(res);
    }

    public void setDeftProp(HalcType val) throws HalcExcep
        { throw new HalcExcep(65535, "Message Object", "runtime.resource.ObjRuntmErrRes"); }
    /**
     * Reports no default property even though getDeftProp returns the subject.
     */
    public boolean hasDefProp(){ return(false); }
    public String[] getPropNames() { return(Ps); }
    public String[] getMethodNames() { return(Ms); }

    /**
     * The matched position in Props picks a case. Each case calls the typed getter and sets the
     * result's type tag together with obj or l. A null content header gives tag 0 with no value,
     * and a name matching no case raises error 438.
     */
    public HalcType getProp(String name) throws HalcExcep
    {
        HalcType res=new HalcType();
        int i=HcString.findstring(Props, name);
        String s;
        try
        {
            switch (i)
            {
               case 0: 
                  s=getapplication();
                  res.type=9; res.obj=s; 
                  break;
               case 1:
                  Attachments a=getattachments(); 
                  res.type=32; res.obj=a; 
                  break;
               case 2: 
                  int c=getclass(); 
                  res.type=3; res.l=c; 
                  break;
               case 3: 
                  s=getcontentbase(); 
                  if (s==null) res.type=0;
                  else { res.type=9; res.obj=s; }
                  break;
               case 4: 
                  s=getcontentid(); 
                  if (s==null) res.type=0;
                  else { res.type=9; res.obj=s; }
                  break;
               case 5: 
                  s=getcontentlocation(); 
                  if (s==null) res.type=0;
                  else { res.type=9; res.obj=s; }
                  break;
               // Reading Delete or Send runs the action and returns a result with tag 0.
               case 6: 
                  Delete(); 
                  res.type=0; 
                  break;
               case 7: 
                  s=gethtmltext(); 
                  res.type=9; res.obj=s; 
                  break;
               case 8: 
                  int c2=getimportance(); 
                  res.type=3; res.l=c2; 
                  break;
               case 9: 
                  int c3=getmessageformat(); 
                  res.type=3; res.l=c3; 
                  break;
               case 10: 
                  Messages m10=getparent(); 
                  res.type=32; res.obj=m10; 
                  break;
               case 11: 
                  Recipients m11=getrecipients(); 
                  res.type=32; res.obj=m11; 
                  break;
               case 12: 
                  Send(); 
                  res.type=0; 
                  break;
               case 13: 
                  AddressEntry m13=getsender(); 
                  res.type=32; res.obj=m13; 
                  break;
               case 14: 
                  Session m14=getsession(); 
                  res.type=32; res.obj=m14; 
                  break;
               case 15: 
                  int c15=getsize(); 
                  res.type=4; res.l=c15; 
                  break;
               case 16: 
                  s=getsubject(); 
                  res.type=9; res.obj=s; 
                  break;
               case 17: 
                  s=gettext(); 
                  res.type=9; res.obj=s; 
                  break;
               case 18: 
                  s=gettimereceived(); 
                  res.type=9; res.obj=s; 
                  break;
               case 19: 
                  s=gettimesent(); 
                  res.type=9; res.obj=s; 
                  break;
               default: 
                  throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes");
            }
        }
        catch (MessagingException ex) { throw new HalcExcep(65535, "Message Object", "runtime.resource.ObjRuntmErrRes"); }
        return(res);
    }

    /**
     * Only content base, content location, HTML text, importance, format, recipients, subject and
     * text can be written; every other name, including the read-only properties, raises 438.
     */
    public void setProp(String name, HalcType val) throws HalcExcep
    {
        int i=HcString.findstring(Props, name);
        try
        {
            switch (i)
            {
               case 3: 
                  setcontentbase(PublicOpt.toString(val));
                  break;
               case 5: 
                  setcontentlocation(PublicOpt.toString(val));
                  break;
               case 7: 
                  sethtmltext(PublicOpt.toString(val));
                  break;
               case 8: 
                  setimportance(PublicOpt.toInt(val));
                  break;
               case 9: 
                  setmessageformat(PublicOpt.toInt(val));
                  break;
               case 11: 
                  // The value must wrap a Recipients object; the wrapper is unwrapped with
                  // getObject and then cast.
                  Recipients r=(Recipients) ((HalcWrap)val.obj).getObject();
                  setrecipients(r); 
                  break;
               case 16: 
                  setsubject(PublicOpt.toString(val));
                  break;
               case 17: 
                  settext(PublicOpt.toString(val));
                  break;
               default: 
                  throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes");
            }
        }
        catch (MessagingException ex) { throw new HalcExcep(65535, "Message Object", "runtime.resource.ObjRuntmErrRes"); }
    }

    /**
     * Array-valued property writes are not accepted for any name.
     */
    public void setProp(String name, HalcType[] val) throws HalcExcep
        { throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes"); }

    /**
     * Names are matched without regard to case. Recipients and Attachments take an index and
     * return one item, with Attachments passing the argument on to the collection's Item method.
     * Delete and Send ignore the argument.
     */
    public HalcType invokeM(String name, HalcType par) throws HalcExcep
    {
        HalcType res=new HalcType();
        try
        {
           if (name.equalsIgnoreCase("Recipients"))
           {
               Recipient r=recipients(PublicOpt.toInt(par));
               res.type=32; res.obj=r;
           }
           else if (name.equalsIgnoreCase("Attachments"))
               res=getattachments().invokeM("Item", par);
           else if (name.equalsIgnoreCase("Delete"))
           {
               Delete();
               res.type=0;
           }
           else if (name.equalsIgnoreCase("Send"))
           {
               Send();
               res.type=0;
           }
           else throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes");
        }
        catch (MessagingException ex) { throw new HalcExcep(65535, "Message Object", "runtime.resource.ObjRuntmErrRes"); }
        return(res);
    }

    public HalcType invokeM(String name, HalcType[] par) throws HalcExcep
        { throw new HalcExcep(438, "Message Object", "runtime.resource.ObjRuntmErrRes"); }


    /**
     * Reference count adjusted by the runtime through addRef; the object counts as referenced
     * while it is above zero. destroy releases nothing.
     */
    int iRef=0;
    public void addRef(int i){ iRef+=i; }
    public boolean hasRef(){ return(iRef>0); }
    public void destroy(){ }
    /**
     * These entry points return null for every name.
     */
    public HalcType invokeMeth(String name, HalcType val) throws HalcExcep  { return(null); }
    public HalcType invokeMeth(String name, HalcType[] val) throws HalcExcep { return(null); }


}
