package runtime.objects.installable;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;
import util.HcString;

/** 
* NewMail <p>
* Composes a MIME message with optional file attachments and sends it over SMTP.<BR> 
* The SMTP host, user name and password are read from the CDOInterface properties;<BR> 
* without a host, "localhost" is used.
 */
public class NewMail implements HalcWrap {	

	static String [] Props = 	 {"Bcc", "Body", "BodyFormat", "Cc", "ContentBase", "ContentLocation", "From", "Importance", "MailFormat", "Send", "Subject", "To", "Version"};
	static String [] propertyNames = {"Bcc", "Body", "BodyFormat", "Cc", "ContentBase", "ContentLocation", "From", "Importance", "MailFormat", "Subject", "To", "Value", "Version"};
	static String [] Methods = {"AttachFile", "AttachURL", "Send", "SetLocaleIDs"};
	static String [] methodNames = {"AttachFile", "AttachURL", "Send", "SetLocaleIDs"};
	
	/** Blind carbon copy addresses, separated by ';'. */
	private String	_Bcc;
	
	/** The body text of the message. */
	private String	_Body;
	
	/** The format of the message body: CdoBodyFormatHtml or CdoBodyFormatText. */
	private int _BodyFormat;
	
	/** Carbon copy addresses, separated by ';'. */
	private String	_Cc;
	
	/** Value of the Content-Base header of the message, if set. */
	private String	_ContentBase;
	
	/** Value of the Content-Location header of the message, if set. */
	private String	_ContentLocation;
		
	/** The sender's address. */
	private String	_From;
	
	/** The priority of the message: CdoLow, CdoNormal or CdoHigh. */
	private int _Importance; 
		
	/** The mail format: CdoMailFormatMime or CdoMailFormatText. */
	private int	_MailFormat; 
		
	/** The subject of the message. */
	private String	_Subject;
		
	/** Recipient addresses, separated by ';'. */
	private String	_To; 
		
	private String	_Value; 
		
	/** Version string reported by the object. */
	private String	_Version; 
		
	// Private variables
	private MimeMessage m_MimeMsg;
	private HalcVector   m_attachments;
	private HalcHashtable m_value;
	
	// Message format codes
	private static final int CdoBodyFormatHtml = 0; // Body containes HTML
	private static final int CdoBodyFormatText = 1; // Body containes plain text only
	private static final int CdoMailFormatMime = 0; // Use Mime
	private static final int CdoMailFormatText = 1; // Use plain text
	
	// Mail priority codes
	public static final int CdoLow = 0;
	public static final int CdoNormal = 1;
	public static final int CdoHigh = 2;
	
	// Encoding codes
	public static final int CdoEncodingUUencode = 0;
	public static final int CdoEncodingBase64 = 1;
	private javax.mail.Session session;

	public NewMail() {	
		this.session = null;
		this._BodyFormat = CdoBodyFormatText;
		this._MailFormat = CdoMailFormatMime;
		this._Importance = CdoNormal;
		this._Body = "";
		this.m_attachments = new HalcVector();
		this.m_value = new HalcHashtable();
		this._Version  = "Beta 2";
	}
	
	public Object getObject() {
		return this;
	}
	
	/** Returns the type name of this object. */
	public String getTypeName() {
		return "NewMail";
	};
	

	/** Returns the blind carbon copy addresses.
	@see setbcc(String)
	 */
	public String getbcc() {
		return _Bcc;
	}

	/** Sets the blind carbon copy addresses; null or empty values are ignored.
	@param Param New value for the Bcc property
	 */
	public void setbcc(String Param) throws MessagingException {
		if (Param != null && !Param.equals(""))
			_Bcc = Param;
	}

	/** Returns the body of the message.
	@see setbody(String)
	 */
	public String getbody() {
		return this._Body;
	}

	/** Sets the body of the message.
	@param Param New value for the Body property
	 */
	public void setbody(String Param) {
		_Body = Param;
	}

	/** Returns the body format of the message.
	@see setbodyformat(int)
	 */
	public int getbodyformat() {
		return _BodyFormat;
	}

	/** Sets the body format of the message.
	@param Param New value for the BodyFormat property
	@see getbodyformat()
	 */
	public void setbodyformat(int Param) {
		_BodyFormat = Param;
	}

	/** Returns the carbon copy addresses.
	@see setcc(String)
	 */
	public String getcc() {
		return this._Cc;
	}

	/** Sets the carbon copy addresses; null or empty values are ignored.
	@param Param New value for the Cc property
	@see getcc()
	 */
	public void setcc(String Param) throws MessagingException {
		if (Param != null && !Param.equals(""))
			_Cc = Param;
	}

	/** Returns the ContentBase of the message.
	@see setcontentbase(String)
	 */
	public String getcontentbase() {
		return _ContentBase;
	}

	/** Sets the ContentBase of the message.
	@param Param New value for the ContentBase property
	@see getcontentbase()
	 */
	public void setcontentbase(String Param) throws MessagingException {
		_ContentBase = Param;
	}
	
	/** Returns the ContentLocation of the message.
	@see setcontentlocation(String)	 
	 */
	public String getcontentlocation() {
		return this._ContentLocation;
	}

	/** Sets the ContentLocation of the message.
	@see getcontentlocation()
	 */
	public void setcontentlocation(String Param) throws MessagingException {
		_ContentLocation = Param;
	}
	
	/** Returns the sender's address.
	@see setfrom(String)
	 */
	public String getfrom() {
		return this._From;
	}

	/** Sets the sender's address.
	@param Param New value for the From property
	@see getfrom()
	 */
	public void setfrom(String Param) throws MessagingException {
		_From = Param;
	}

	/** Returns the importance.
	@see setimportance(int)
	 */
	public int getimportance() {
		return this._Importance;
	}

	/** Sets the importance.
	@param Param New value for the Importance property
	@see getimportance()
	 */
	public void setimportance(int Param) throws MessagingException {
		this._Importance  = Param;
	}

	/** Returns the mail format.
	@see setmailformat(int)
	 */
	public int getmailformat() {
		return this._MailFormat;
	}

	/** Sets the mail format.
	@param Param New value for the MailFormat property
	@see getmailformat()
	 */
	public void setmailformat(int Param) {
		this._MailFormat = Param;
	}

	/** Returns the subject of the message.
	@see setsubject(String)
	 */
	public String getsubject() {
		return this._Subject;
	}

	/** Sets the subject of the message.
	@param Param New value for the Subject property
	@see getsubject()
	 */
	public void setsubject(String Param) throws MessagingException {
		this._Subject = Param;
	}

	/** Returns the recipient addresses of the message.
	@see setto(String)
	 */
	public String getto() {
		return this._To;
	}

	/** Sets the recipient addresses of the message.
	@param Param New value for the To property
	@see getto()
	 */
	public void setto(String Param) throws MessagingException {
		this._To = Param;
	}

	/** Header field values cannot be read back; always returns null.
	@see setvalue(String, String)
	 */
	public String getvalue(String Param) {
		return null;
	}

	/** Sets the value of a header field of the message.
	@param strField Name of the header field
	@param strValue Value of the header field
	 */
	public void setvalue(String strField, String strValue) throws MessagingException {
		m_value.put(strField, strValue);
	}
	
	/** Returns the version string.
	@see setversion(String)
	 */
	public String getversion() {
		return this._Version;
	}

	/** The version is read-only; this does nothing.
	@see getversion()
	 */
	public void setversion(String Param) {
	}

	/** Attaches a file to the message, named after the last part of its path. */
	public void AttachFile(String strFile) throws MessagingException {
		int iPos = strFile.lastIndexOf(File.separator);
		AttachFile(strFile, strFile.substring(iPos + 1));
	}

	public void AttachFile(String strFile, String strDesc) throws MessagingException {
		AttachFile(strFile, strDesc, CdoEncodingUUencode);
	}

	/** Attaches a file to the message under the given file name; the encoding is ignored. */
	public void AttachFile(String strFile, String strDesc, int iEncoding) throws MessagingException {
		MimeBodyPart mesgBodyPart = new MimeBodyPart();
		// Locate file
		FileDataSource fds = new FileDataSource(strFile);
		mesgBodyPart.setDataHandler(new DataHandler(fds));
		mesgBodyPart.setFileName(strDesc);
		m_attachments.addElement(mesgBodyPart);
	}

	/** Attaches a resource to the message with a Content-Location header. */
	public void AttachURL(String strURL, String strDesc) throws MessagingException {
		AttachURL(strURL, strDesc, null);
	}

	public void AttachURL(String strURL, String strDesc, String strBase) throws MessagingException {
		AttachURL(strURL, strDesc, strBase, CdoEncodingUUencode);
	}
	
	/** Attaches a resource to the message, read as a file, with Content-Location and optional
	Content-Base headers; the encoding is ignored.
	 */
	public void AttachURL(String strURL, String strDesc, String strBase, int iEncoding) throws MessagingException {
		// Attach to message body
		MimeBodyPart mesgBodyPart = new MimeBodyPart();

		// Load the resource as a file
		FileDataSource fds = new FileDataSource(strURL);
		mesgBodyPart.setDataHandler(new DataHandler(fds));
		mesgBodyPart.setFileName(strURL);
		// Set header information
		if (strBase != null)
			mesgBodyPart.setHeader("Content-Base", strBase);
		mesgBodyPart.setHeader("Content-Location", strDesc);
		m_attachments.addElement(mesgBodyPart);
	}

	/** Sends the message to the intended recipients. */
	public void Send() throws MessagingException {
		SendMail(_From, _To, _Subject, _Body, _Importance);
	}

	public void Send(String strNewFrom) throws MessagingException {
		SendMail(strNewFrom, _To, _Subject, _Body, _Importance);
	}

	public void Send(String strNewFrom, String strNewTo) throws MessagingException {
		SendMail(strNewFrom, strNewTo, _Subject, _Body, _Importance);
	}

	public void Send(String strNewFrom, String strNewTo, String strNewSubject) throws MessagingException {
		SendMail(strNewFrom, strNewTo, strNewSubject, _Body, _Importance);
	}

	public void Send(String strNewFrom, String strNewTo, String strNewSubject, String strNewBody) throws MessagingException {
		SendMail(strNewFrom, strNewTo, strNewSubject, strNewBody, _Importance);
	}

	/** Sends the message with the given sender, recipients, subject, body and importance. */
	public void Send(String strNewFrom, String strNewTo, String strNewSubject, String strNewBody, int iNewImportance) throws MessagingException {
		SendMail(strNewFrom, strNewTo, strNewSubject, strNewBody, iNewImportance);
	}

	/** Sets up the SMTP session and credentials, builds the message and sends it. */
	private synchronized void SendMail(String strNewFrom, String strNewTo, String strNewSubject, String strNewBody, int iNewImportance) throws MessagingException {
		String host=null, username=null, passwd=null;
		
		// read the smtp properties
		try {
			if(CDOInterface.props == null)
				CDOInterface.loadProps();
			host = CDOInterface.props.getProperty("smtp");
			username = CDOInterface.props.getProperty("username");
			passwd = CDOInterface.props.getProperty("password");
		} catch(Exception e) {
		}
		
		if(host == null || host.trim().equals("")) host =  "localhost";
		boolean authJava = true;
		if(username == null || username.trim().equals("")) {
			authJava = false;
		} 
		
		// set the smtp server
		Properties props = System.getProperties();
		props.put("mail.smtp.host", host);
		
		// set usename and password if exists
		if(authJava){
			props.put("mail.smtp.user", username);
			props.put("mail.smtp.ehlo", "true");
			props.put("mail.smtp.auth", "true");
		}
		
		// Get the mail session.
		session = javax.mail.Session.getDefaultInstance(props, null);
		
		if(authJava){
			String password = passwd == null ? "" : passwd;
			URLName name = new URLName("smtp", host, -1, null, username, password);
			session.setPasswordAuthentication(name, new PasswordAuthentication(username, password));
		}
		
		// Create and fill the message.
		m_MimeMsg = new MimeMessage(session);
		
		// Set any fields passed in the Fields collection
		Enumeration Fieldx = m_value.keys();
		String strName = null;
		
		while (Fieldx.hasMoreElements()) {
			strName = (String) Fieldx.nextElement();
			Object objValue = m_value.get(strName);
			m_MimeMsg.setHeader(strName, (String)objValue);
		}
		
		// Set content base and location if specified
		if (_ContentBase != null) {
			m_MimeMsg.setHeader("Content-Base", _ContentBase);
		}
		
		if (_ContentLocation != null) {
			m_MimeMsg.setHeader("Content-Location", _ContentLocation);
		}
		
		m_MimeMsg.setFrom(new InternetAddress(strNewFrom));
		m_MimeMsg.setRecipients(javax.mail.Message.RecipientType.TO, ParseAddress(strNewTo));
		
		// Optionally add BCC and CC addresses to message
		if (_Bcc != null) {
			m_MimeMsg.setRecipients(javax.mail.Message.RecipientType.BCC, ParseAddress(_Bcc));
		}
		if (_Cc != null) {
			m_MimeMsg.setRecipients(javax.mail.Message.RecipientType.CC, ParseAddress(_Cc));
		}
		m_MimeMsg.setSubject(strNewSubject);
		
		// Set importance
		switch (iNewImportance) {
			case CdoHigh:
				m_MimeMsg.setHeader("X-Priority", "1");
				break;
			case CdoLow:
				m_MimeMsg.setHeader("X-Priority", "5");
				break;
			default:
				break;
		}
		
		// If there are any attachments then use MimeMultipart class to create a composite message
		if (m_attachments.size() != 0) {
			// Create a Multipart
			javax.mail.internet.MimeMultipart multipart = new javax.mail.internet.MimeMultipart();
			MimeBodyPart mesgBodyPart = new MimeBodyPart();
			mesgBodyPart.setText(strNewBody);
			
			// Set HTML flag if needed
			if (_BodyFormat == CdoBodyFormatHtml) {
				mesgBodyPart.setHeader("Content-Type", "text/html");
			}
			multipart.addBodyPart(mesgBodyPart);
			// Add all parts
			int iSize = m_attachments.size();
			
			for (int iIndex = 0; iIndex < iSize; iIndex++) {
				MimeBodyPart mbp = (MimeBodyPart) m_attachments.elementAt(iIndex);
				multipart.addBodyPart(mbp);
			}
			m_MimeMsg.setContent(multipart);
		}
		else {
			// No attachments, just add the single body
			m_MimeMsg.setText(strNewBody);
			// Set HTML flag if needed
			if (_BodyFormat == CdoBodyFormatHtml) {
				m_MimeMsg.setHeader("Content-Type", "text/html");
			}
		}
		// Add an X-Mailer header
		m_MimeMsg.setHeader("X-Mailer", "Example Mail Runtime");
		
		// Send the message
		try {
			Transport.send(m_MimeMsg);
		}
		catch (MessagingException e) {
			throw e;
		}
	}

	/** Locale IDs are not supported; this does nothing. */
	public void SetLocaleIDs(int strSize) {
	}

	/** Parses a ';'-separated list of mail addresses. */
	public Address[] ParseAddress(String strAddress) throws AddressException {
		String[] strTo = ParseString(strAddress);
		HalcVector vAddr = new HalcVector();
		int iSize = strTo.length;
		for (int iIndex = 0; iIndex < iSize; iIndex++) {
			if (strTo[iIndex].trim().length() != 0)
				vAddr.addElement(new javax.mail.internet.InternetAddress(strTo[iIndex]));
		}
		Address[] aoTo = new Address[vAddr.size()];
		for (int iIndex = 0; iIndex < aoTo.length; iIndex++) {
			aoTo[iIndex] = (Address) vAddr.elementAt(iIndex);
		}
		return aoTo;
	}

	public String[] ParseString(String strIn) {
		String[] strRet = null;
		
		// Count ;'s
		int iLen = strIn.length();
		int iCount = 0;
		for (int iIndex = 0; iIndex < iLen; iIndex++) {
			if (strIn.charAt(iIndex) == ';') {
				iCount++;
			}
		}
		strRet = new String[iCount + 1];
		String strTemp = strIn;
		iCount = 0;
		int iOffset = -1;
		
		do {
			iOffset = strTemp.indexOf(";");
			if (iOffset == -1) {
				strRet[iCount] = strTemp;
			} else {
				strRet[iCount] = strTemp.substring(0, iOffset);
				strTemp = strTemp.substring(iOffset + 1);
			}
			iCount++;
		} while (iOffset != -1);
		return strRet;
	}
	
	public HalcType getDeftProp() throws HalcExcep {
		throw new HalcExcep(65535,
		"Newmail Object", "runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp(HalcType val) throws HalcExcep {
		throw new HalcExcep(65535,
		"Newmail Object", "runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() { return false; }

	public String[] getPropNames() { return(propertyNames); }
	public String[] getMethodNames() { return(methodNames); }
	
	public HalcType getProp(String propname) throws HalcExcep {
	
		HalcType retval = new HalcType();
		int prop = HcString.findstring(Props, propname);
		
		try {
			switch (prop) {
				case 0:  // "Bcc"
					retval.obj = getbcc();
					retval.type = 9;
					break;
				case 1:  // "Body"
					retval.obj = getbody();
					retval.type = 9;
					break;
				case 2:  // "BodyFormat"
					retval.l = getbodyformat();
					retval.type = 3;
					break;
				case 3:  // "Cc"
					retval.obj = getcc();
					retval.type = 9;
					break;
				case 4: // content base
					retval.obj = getcontentbase();
					retval.type = 9;
					break;
				case 5: // content location
					retval.obj = getcontentlocation();
					retval.type = 9;
					break;
				case 6: // From
					retval.obj = getfrom();
					retval.type = 9;
					break;
				case 7: // importance
					retval.l = getimportance();
					retval.type = 3;
					break;
				case 8: // mail format
					retval.l = getmailformat();
					retval.type = 3;
					break;
				case 9: // send
					Send();
					retval.type = 0;
					break;
				case 10: // subject
					retval.obj = getsubject();
					retval.type = 9;
					break;
				case 11:
					retval.obj = getto();
					retval.type = 9;
					break;
				case 12:
					retval.obj = getversion();
					retval.type = 9;
					break;
				default:
					throw new HalcExcep(438,
					"Newmail Object", "runtime.resource.ObjRuntmErrRes");
			}
		} catch(MessagingException e) {
				throw new HalcExcep(101,
				"Newmail Object", "runtime.resource.ObjRuntmErrRes");
		}
		return(retval);
	}

	public void setProp(String propname, HalcType value) throws HalcExcep {
		int prop = HcString.findstring(Props, propname);
		try {
			switch (prop) {
				case 0:  // "Bcc"
					setbcc(PublicOpt.toString(value));
					break;
				case 1:
					setbody(PublicOpt.toString(value));
					break;
				case 2: // bodyformat
					setbodyformat(PublicOpt.toInt(value));
					break;
				case 3: // CC
					setcc(PublicOpt.toString(value));
					break;
				case 4: // content base
					setcontentbase(PublicOpt.toString(value));
					break;
				case 5: // content location
					setcontentlocation(PublicOpt.toString(value));
					break;
				case 6: // From
					setfrom(PublicOpt.toString(value));
					break;
				case 7: // importance
					setimportance(PublicOpt.toInt(value));
					break;
				case 8: // mail format
					setmailformat(PublicOpt.toInt(value));
					break;
				case 10: // subject
					setsubject(PublicOpt.toString(value));
					break;
				case 11:
					setto(PublicOpt.toString(value));
					break;
				default:
					throw new HalcExcep(438,
					"Newmail Object", "runtime.resource.ObjRuntmErrRes");
			}
		} catch(MessagingException e) {
		}
	}

	public void setProp(String propname, HalcType[] args) throws HalcExcep {
		if(propname.equalsIgnoreCase("Value")) {
			try {
				setvalue(PublicOpt.toString(args[0]), PublicOpt.toString(args[1]));
			} catch(MessagingException e) {
			}
		} else{
			throw new HalcExcep(438,
			"Newmail Object", "runtime.resource.ObjRuntmErrRes");
		}
	}

	public HalcType invokeM(String name, HalcType arg)
	throws HalcExcep {
		HalcType retval = new HalcType();
		int meth = HcString.findstring(Methods, name);
		try {
			switch (meth) {
				case 0:
					AttachFile(PublicOpt.toString(arg));
					retval.type = 0;
					break;
				case 1:
					AttachFile(PublicOpt.toString(arg));
					retval.type = 0;
					break;
				case 2:
					if(arg != null)
						Send(PublicOpt.toString(arg));
					else
						Send();
					retval.type = 0;
					break;
				case 3:
					SetLocaleIDs(PublicOpt.toInt(arg));
					retval.type = 0;
					break;
				case 4:
					retval.obj = getvalue(PublicOpt.toString(arg));
					retval.type = 9;
					break;
				default:
					throw new HalcExcep(438,
					"Newmail Object", "runtime.resource.ObjRuntmErrRes");
			}
		} catch(MessagingException e) {
			if(meth == 2)
				throw new HalcExcep(101,
				"Newmail Object", "runtime.resource.ObjRuntmErrRes");
		}
		return(retval);
	}

	public HalcType invokeM(String name, HalcType[] args)
	 throws HalcExcep {
		HalcType retval = new HalcType();
		int meth = HcString.findstring(Methods, name);
		try {
			switch (meth) {
				case 0: // AttachFile
					switch(args.length) {
						case 2:
							AttachFile(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]));
							retval.type = 0;
							break;
						case 3:
							AttachFile(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]),
								PublicOpt.toInt(args[2]));
							retval.type = 0;
							break;
						default:
							throw new HalcExcep(450,
							"Newmail Object", "runtime.resource.ObjRuntmErrRes");
					}
					break;
				case 1: //AttachURL
					switch(args.length) {
						case 2:
							AttachURL(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]));
							retval.type = 0;
							break;
						case 3:
							AttachURL(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]),
								PublicOpt.toString(args[2]));
							retval.type = 0;
							break;
						case 4:
							AttachURL(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]),
								PublicOpt.toString(args[2]),
								PublicOpt.toInt(args[3]));
							retval.type = 0;
							break;
						default:
							throw new HalcExcep(450,
							"Newmail Object", "runtime.resource.ObjRuntmErrRes");
					}
					break;
				case 2: //Send
					switch(args.length) {
						case 2:
							Send(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]));
							retval.type = 0;
							break;
						case 3:
							Send(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]),
								PublicOpt.toString(args[2]));
							retval.type = 0;
							break;
						case 4:
							Send(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]),
								PublicOpt.toString(args[2]),
								PublicOpt.toString(args[3]));
							retval.type = 0;
							break;
						case 5:
							Send(PublicOpt.toString(args[0]),
								PublicOpt.toString(args[1]),
								PublicOpt.toString(args[2]),
								PublicOpt.toString(args[3]),
								PublicOpt.toInt(args[4]));
							retval.type = 0;
							break;
						default:
							throw new HalcExcep(450,
							"Newmail Object", "runtime.resource.ObjRuntmErrRes");
					}
					break;
				default:
					throw new HalcExcep(438,
					"Newmail Object", "runtime.resource.ObjRuntmErrRes");
			}
		} catch(MessagingException e) {
			if(meth == 2)
				throw new HalcExcep(101,
				"Newmail Object", "runtime.resource.ObjRuntmErrRes");
		}
		return(retval);
	}
	
	int iRef = 0;
	public void addRef(int n) { iRef += n; }
	public boolean hasRef() { return(iRef > 0); }
	public void destroy() {}
	
	public HalcType invokeMeth(String name, HalcType arg)
		 throws HalcExcep {
			return(null);
	}
	public HalcType invokeMeth(String name, HalcType[] arg)
		 throws HalcExcep {
			return(null);
	}

}
