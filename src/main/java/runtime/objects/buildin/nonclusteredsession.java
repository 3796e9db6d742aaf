/*
 * Implements a script-visible session object on top of a servlet HttpSession. It holds a contents
 * collection of per-session values and a static-objects collection whose entries start as names
 * and are turned into objects by the server wrapper on first access, alongside code page, LCID and
 * timeout properties. The constructor picks a code page from the JVM's file.encoding and writes
 * its Java encoding name to the "codepage" session attribute, while setCodePage and setLCID check
 * values by binary search in sorted tables. Script access goes through getProp/setProp, invokeM
 * and getItem/setItem, all matching names ignoring case. Abandon only marks the session; a later
 * setEndPage(true) runs destroy, removes the entry from the shared sessions table and invalidates
 * the HttpSession, and timeOut and valueUnbound reach destroy too.
 */
package runtime.objects.buildin;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.mtg.oak.log.Log;
import oracle.mtg.oak.log.LogMessage;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.AppEventListener;
import runtime.halccom.AspPageServlet;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.LCID;
import runtime.util.PublicOpt;

/**
 * Serializable, but the lock flag is transient, so a deserialized instance starts unlocked; the
 * static javacodepages table is not part of instance state.
 */
public class nonclusteredsession implements HalcWrap, HalcCollection,
		HttpSessionBindingListener, Serializable , session {
	/**
	 * Maps a Java encoding name to a Windows code page and is shared by every instance; it is
	 * built by the first constructor that takes an HttpSession, and findStringcodepage needs it to
	 * be non-null.
	 */
	private static volatile Hashtable javacodepages = null;
	/**
	 * Per-session values set through setItem, setContents or setProp; destroy releases its object
	 * entries and then empties it.
	 */
	private collection contents = new collection();
	/**
	 * Each entry is either a String passed to sv.CreateObject or, after first access, the HalcType
	 * holding the created object.
	 */
	private collection staticobjects = new collection();

	/**
	 * Server wrapper used to create static objects; while it is null, the lazy creation paths
	 * return null or leave entries as names.
	 */
	private server sv = null;
	private boolean endpage = false;
	private String sessionid;

	/**
	 * LCID reported by getProp; setHostLcid stores it unchecked, setLCID validates it against the
	 * unicode table.
	 */
	private int lcid = 2048;

	private LCID lCid;

	final private String codePage = "codepage";

	/**
	 * Kept in milliseconds; the default 1200000 reads back as 20 through getProp("Timeout"), which
	 * divides by 60000.
	 */
	private long timeout = 1200000;

	private long creationTime = 0;

	/**
	 * Windows code page number; iaspcodepage holds the matching Java encoding name and the setters
	 * change both together.
	 */
	private int codepage = 1252;

	private HttpSession Sess;

	private HttpServletRequest req;
	
	
	/**
	 * Set true by the HttpSession constructor and by setSessionValue; the no-argument constructor
	 * leaves it false.
	 */
	boolean Support = false;

	private static String[] propname = { "CodePage", "Contents", "LCID",
			"SessionID", "StaticObjects", "TimeOut" };

	private static String[] methname = { "Abandon" };

	/**
	 * Set by Abandon; setEndPage(true) tears the session down only while this is true, and clears
	 * it first.
	 */
	boolean becall = false;
	private AppEventListener event;
	/**
	 * Shared table of sessions keyed by HttpSession id; this object removes its own entry when
	 * abandoned or unbound.
	 */
	private Hashtable sessions;
	/**
	 * Set just before this code invalidates the HttpSession, so valueUnbound does not start a
	 * second teardown.
	 */
	private boolean istimeout = false;
	private Vector staticObjs;
	/**
	 * True once every static-object entry holds a created object, which lets lookups skip the
	 * creation step.
	 */
	private boolean already = false;

	// sorted list of supported LCIDs (searched by binary search)
	private static int[] unicode = {1025,1026,1027,1028,1029,1030,1031,1032,1033,1034,1035,1036,1037,1038,1039,1040,1041,1042,1043,1044,1045,1046,1047,1048,1049,
		1050,1051,1052,1053,1054,1055,1056,1057,1058,1059,1060,1061,1062,1063,1065,1066,1067,1068,1069,1070,1071,1072,1073,1074,1076,1077,1078,1080,1081,
		1082,1084,1085,1086,1089,1091,1092,1097,1102,1103,2048,2049,2052,2055,2057,2058,2060,2064,2066,2067,2068,2070,2072,2073,2074,2077,2092,2108,2110,
		2155,3073,3076,3079,3081,3082,3084,3098,4097,4100,4103,4105,4106,4108,5121,5124,5127,5129,5130,5132,6145,6153,6154,7169,7177,7178,8193,8201,8202,
		9217,9225,9226,10241,10249,10250,11265,11273,11274,12289,12298,13313,13321,13322,14337,14346,15361,15370,16385,16394,17418,18442,19466,20490};

	// binary search of a Windows code page; returns its index or -1
	public int findcodepage(int cpCode) {
		int nLen = wincodepage.length;
		int nPos;
		boolean fFound = false;
		int nTop = nLen - 1, nBottom = 0;
		nPos = 0;
		while (nTop >= nBottom) {
			// Example: for cpCode 1252 over the 67 entries the search probes index 33 (10005),
			// then 16 (874), then 24, which matches; javaencode[24] is Cp1252.
			nPos = (nTop + nBottom) / 2;
			if (wincodepage[nPos] == cpCode) {
				fFound = true;
				break;
			} else if (cpCode < wincodepage[nPos])
				nTop = nPos - 1;
			else
				nBottom = nPos + 1;
		}
		if (fFound)
			return nPos;
		else
			return -1;
	}


	/**
	 * Sorted ascending for findcodepage; index i pairs with javaencode[i].
	 */
	private static int[] wincodepage = { 37, 437, 500, 737, 775, 850, 852, 860,
			861, 862, 863, 864, 865, 866, 869, 870, 874, 875, 932, 936, 949,
			950, 1250, 1251, 1252, 1253, 1254, 1255, 1256, 1257, 1258, 10000,
			10004, 10005, 10006, 10007, 10010, 10017, 10021, 10079, 10081,
			10082, 20127, 20273, 20277, 20278, 20280, 20284, 20285, 20297,
			20420, 20424, 20838, 20871, 20932, 20936, 21025, 28591, 28592,
			28593, 28594, 28595, 28596, 28597, 28598, 28599, 65001 };

	/**
	 * Java encoding names in the same order as wincodepage, so an index from findcodepage selects
	 * the matching name.
	 */
	private static String[] javaencode = { "Cp037", "Cp437", "Cp500", "Cp737",
			"Cp775", "Cp850", "Cp852", "Cp860", "Cp861", "Cp862", "Cp863",
			"Cp864", "Cp865", "Cp866", "Cp869", "Cp870", "Cp874", "Cp875",
			"SJIS", "GBK", "Cp949", "Cp950", "Cp1250", "Cp1251", "Cp1252",
			"Cp1253", "Cp1254", "Cp1255", "Cp1256", "Cp1257", "Cp1258",
			"MacRoman", "MacArabic", "MacHebrew", "MacGreek", "MacCyrillic",
			"MacRomania", "MacUkraine", "MacThai", "MacIceland", "MacTurkish",
			"MacCroatian", "ASCII", "Cp273", "Cp277", "Cp278", "Cp280",
			"Cp284", "Cp285", "Cp297", "Cp420", "Cp424", "Cp838", "Cp871",
			"ISO2022JP", "ISO2022CN_GB", "Cp1025", "ISO8859_1", "ISO8859_2",
			"ISO8859_3", "ISO8859_4", "ISO8859_5", "ISO8859_6", "ISO8859_7",
			"ISO8859_8", "ISO8859_9", "UTF8" };

	// 缺省编码标识。
	String iaspcodepage = "Cp1252";

	/**
	 * 将填入的字符串信息编码转换为business服务器的系统编码，并返还给调用者。
	 * 
	 * 参数： 1. strFrom 待转换的字符串。
	 */
	public String storestringbycode(String strFrom)throws HalcExcep {
		String rtn = null;
		try {
			// Encodes with iaspcodepage and decodes the bytes with the platform default charset; a
			// null strFrom fails here with a NullPointerException.
			rtn = new String(strFrom.getBytes(iaspcodepage));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new HalcExcep(65525, "Runtime error",
												"runtime.resource.ObjRuntmErrRes");
		}
		
		// An empty result falls back to the input, so an empty string comes back unchanged.
		if (rtn != null && rtn.length() != 0)
			return rtn;
		else
			return strFrom;
	}

	/**
	 * 将从Business服务器端取得的字符信息按照iasp编码配置转换成java编码。
	 *
	 * 参数： 1. strFrom 待转换的字符串。
	 * 		   
	 */
	public String getstringbycode(String strFrom) throws HalcExcep {
		String rtn = null;
		try {
			// The reverse direction: bytes in the platform default charset, decoded as
			// iaspcodepage.
			rtn = new String(strFrom.getBytes(), iaspcodepage);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new HalcExcep(65525, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
		}
		
		if (rtn != null && rtn.length() != 0)
			return rtn;
		else
			return strFrom;
	}

	/**
	 * Each row is {key, name}; only keys not present yet are added, so existing entries, created
	 * or not, are kept, and any exception ends the loop silently.
	 */
	public void setStaticObjects(String[][] l) {
		try {
			if (l == null)
				return;
			for (int ii = 0; ii < l.length; ii++) {
				if (staticobjects.getItem(l[ii][0]) == null)
					staticobjects.setItem(l[ii][0], l[ii][1]);
			}

		} catch (Exception e) {
		}
	}

	public boolean getbecall() {
		return becall;
	}

	public void setSessions(Hashtable sessions) {
		this.sessions = sessions;
	}

	/**
	 * @param sess
	 * @param req
	 */
	public nonclusteredsession(HttpSession sess,HttpServletRequest req){
		Sess = sess;
		if(javacodepages == null)
			createHashTable();
		
		sessionid=sess.getId();	
		this.req = req;	
		Support = true;
		String javaCodepage = System.getProperty("file.encoding");
		// The lookup uses the exact, case-sensitive name, so for example both UTF-8 and UTF8 give
		// 65001.
		Integer pageid = this.findStringcodepage(javaCodepage);
		if(pageid.intValue() != -1){
			codepage = pageid.intValue();
			iaspcodepage = javaCodepage;
			Sess.setAttribute(codePage, javaCodepage);
		}else{
			// Encodings missing from javacodepages fall back to 1252, and a log message is sent.
			codepage = 1252;
			iaspcodepage = "cp1252";
			Sess.setAttribute(codePage, "Cp1252");
			Log log = new Log();
			LogMessage lmsg = new LogMessage(1,
							"System encoding not found in supported codepages, using 1252 instead");
			log.sendMessage(lmsg);
			lmsg = null;
		}
		
	}
	
	public String getTypeName() {
		return "ISessionObject";
	}

	public boolean IsSupport() {
		return Support;
	}

	/**
	 * Leaves Sess, sessionid and javacodepages unset; setSessionValue or setHttpSession must
	 * supply the session before the code-page setters, which write to it.
	 */
	public nonclusteredsession() {
	}

	public void setServer(server sv) {
		this.sv = sv;
	}

	public String getID() {
		return sessionid;
	}

	public void setCreationTime(long t) {
		creationTime = t;
	}

	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * Returns the object for a name, creating it on first access; a missing name, a null sv or any
	 * swallowed exception gives null.
	 */
	public HalcType getStaticObject(String name) {
		try {
			// Once already is set the entry is returned as stored, without a creation check.
			if (already)
				return (HalcType) staticobjects.getItem(name);
			if (sv != null) {

				HalcType rtn = null;

				Object item = staticobjects.getItem(name);
				if (item == null)
					return null;

				if (item instanceof String) {
					rtn = new HalcType();
					rtn.obj = sv.CreateObject((String) item, null);
					rtn.type = 32;

					staticobjects.setItem(name, rtn);
					// Recomputes already by reading entries through 1-based indexes: it stays true
					// only if every entry is now a HalcType.
					for (int i = 0; i < staticobjects.getCount0(); i++) {
						if (staticobjects.getItem(i + 1) instanceof HalcType) {
							already = true;
						} else {
							already = false;
							break;
						}
					}
				} else {
					rtn = (HalcType) item;
				}
				return rtn;
			}
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Cleared only while setEndPage calls destroy, so an abandoned session's static objects are
	 * neither released nor removed there.
	 */
	boolean 	candestroy	=	true;
	public void setEndPage(boolean b) throws Exception {
		endpage = b;
		// Nothing happens unless Abandon ran earlier; becall and endpage are cleared before
		// destroy, so a repeated call cannot tear down twice.
		if (endpage && becall) {
			try {
				if (endpage) {
					becall = false;
					endpage = false;
					candestroy	=	false;
					destroy();
					candestroy	=	true;
					try {
						if (Sess != null) {
							// The sessions entry is removed and istimeout set before invalidate,
							// so valueUnbound, if the container calls it, does no second cleanup.
							if (sessions != null)
								sessions.remove(Sess.getId());
							istimeout = true;
							Sess.invalidate();
							Sess = null;
						}
					} catch (Exception e) {
					}
				}
			} catch (Throwable e) {
				// Any failure during the teardown is reported as a HalcExcep with code 450.
				throw new HalcExcep(450, "Runtime error",
												"runtime.resource.ObjRuntmErrRes");
			}
		}
	}
	
	public void setHttpSession(HttpSession sess){
		Sess = sess;
	}
	
	public HttpSession getHttpSession(){
		return Sess;
	}

	public void setCodePage(int codepage) throws Exception {
		// Accepts only code pages listed in wincodepage; on success the Java name replaces
		// iaspcodepage and the "codepage" attribute, so Sess must not be null here.
		int idx = findcodepage(codepage);
		if (idx != -1) {
			this.codepage = codepage;			
			iaspcodepage = javaencode[idx];
			Sess.setAttribute(codePage, iaspcodepage);
		} else
			throw new HalcExcep(65525, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
	}

	public String getIaspCodePage() {
		return this.iaspcodepage;
	}

	public void setCodePage(HalcType V) throws HalcExcep {
		// Same as the int overload after converting V with PublicOpt.toInt.
		int idx = findcodepage(PublicOpt.toInt(V));
		if (idx != -1) {
			this.codepage = PublicOpt.toInt(V);
			iaspcodepage = javaencode[idx];
			Sess.setAttribute(codePage, iaspcodepage);
		} else
			throw new HalcExcep(65525, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
	}

	public void setHostLcid(int lcid) {
		// Stored without validation, and javalocale is left unchanged, unlike setLCID.
		this.lcid = lcid;
	}

	public void setLCID(int lcid) throws HalcExcep {

		// binary search of the supported LCIDs
		int nLen = unicode.length;
		int nPos = 0;
		boolean fFound = false;
		nPos = 0;
		int nTop = nLen - 1, nBottom = 0;
		// Example: 2048 is in the table, so it is accepted and javalocale follows it; 1064 falls
		// between 1063 and 1065 and is rejected with code 65526.
		while (nTop >= nBottom) {
			nPos = (nTop + nBottom) / 2;
			if (lcid == unicode[nPos]) {
				fFound = true;
				break;
			} else if (lcid < unicode[nPos])
				nTop = nPos - 1;
			else
				nBottom = nPos + 1;
		}
		if (fFound) {
			this.lcid = lcid;
			this.javalocale = LCID.getLocale(this.lcid);
		} else {
			throw new HalcExcep(65526, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
	}

	public void setLCID(HalcType V) throws HalcExcep {
		setLCID(PublicOpt.toInt(V));
	}

	public void setSessionID(String ID) {
		sessionid = ID;
	}

	public void setSessionID(HalcType V) throws HalcExcep {
		sessionid = PublicOpt.toString(V);
	}

	public void setTimeout(long t) {
		timeout = t;
	}

	public void setTimeOut(HalcType V) throws HalcExcep {
		// V is in minutes: 30 gives a timeout of 1800000 ms and a container idle limit of 1800
		// seconds.
		timeout = PublicOpt.toInt(V) * 60000;
		if (Sess != null)
			Sess.setMaxInactiveInterval(PublicOpt.toInt(V) * 60);
	}

	public void setContents(HalcType[] V) throws HalcExcep {
		contents.setItem(V[0], V[1]);
	}

	public void setStaticObjects(HalcType[] l) throws HalcExcep {
		staticobjects.setItem(l[0], l[1]);
	}

	public void close() {
		contents = null;
		staticobjects = null;
	}

	public void timeOut() {
		// destroy runs first, while Sess is still set for its attribute disconnect pass; only then
		// is the session invalidated.
		destroy();
		try {
			if (Sess != null) {
				istimeout = true;
				Sess.invalidate();
				Sess = null;
			}
		} catch (Exception e) {
		}

	}

	public void Abandon() throws HalcExcep {
		// Only marks the session; the teardown itself happens in setEndPage(true).
		becall = true;
		endpage = false;

	}

	public void setStaticObjs(String[][] l) {
		try {
			if (l == null)
				return;
			for (int ii = 0; ii < l.length; ii++) {
				// Unlike setStaticObjects(String[][]), this overwrites existing keys, which also
				// puts a created object back to its name.
				staticobjects.setItem(l[ii][0], l[ii][1]);
			}

		} catch (Exception e) {
		}
	}

	public void addEventListener(AppEventListener ev) {
		event = ev;
	}

	public void Session_OnEnd() {
		// Hands this session to the listener, cast to AspPageServlet, before the handler runs;
		// handler exceptions are ignored and application.unlockHeld() runs afterwards either way.
		if (event != null) {
			((AspPageServlet) event).setSession(this);
			try {
				event.Session_OnEnd();
			} catch (Exception e) {
			}
			application.unlockHeld();
		}
	}

	public Integer findStringcodepage(String key) {
		// Names absent from javacodepages give -1.
		Integer Codepage = (Integer) javacodepages.get(key);
		if(Codepage!=null)
			return Codepage;
		else
			return new Integer(-1);

	}

	public void finalize() throws Throwable {
		contents.RemoveAll();
		staticobjects.RemoveAll();
	}

	public void setProp(String key, HalcType value) throws HalcExcep {
		try {
			// Names are matched ignoring case and unknown keys are ignored; any failure, including
			// a rejected LCID or code page, becomes HalcExcep 450.
			if (key.equalsIgnoreCase("LCID"))
				setLCID(PublicOpt.toInt(value));
			else if (key.equalsIgnoreCase("Timeout"))
				setTimeOut(value);
			else if (key.equalsIgnoreCase("SessionID"))
				setSessionID(PublicOpt.toString(value));
			else if (key.equalsIgnoreCase("CodePage")) {
				setCodePage(PublicOpt.toInt(value));
			}
		} catch (Exception e) {
			throw new HalcExcep(450, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
		}
	}

	public void setProp(String key, HalcType[] value) throws HalcExcep {
		try {
			// value[0] is the key and value[1] the item; "value" is an alias for contents.
			if (key.equalsIgnoreCase("contents"))
				contents.setItem(value[0], value[1]);
			else if (key.equalsIgnoreCase("staticobjects"))
				staticobjects.setItem(value[0], value[1]);
			else if (key.equalsIgnoreCase("value"))
				contents.setItem(value[0], value[1]);
		} catch (Exception e) {
			throw new HalcExcep(450, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
		}
	}

	public HalcType getProp(String key) throws HalcExcep {

		HalcType newHalcType = new HalcType();

		try {
			if (key.equalsIgnoreCase("LCID")) {
				newHalcType.type = 4;
				newHalcType.l = (long) lcid;
				return newHalcType;
			}

			if (key.equalsIgnoreCase("Timeout")) {
				newHalcType.type = 4;
				newHalcType.l = timeout / 60000;
				return newHalcType;
			}
			if (key.equalsIgnoreCase("SessionID")) {
				newHalcType.type = 9;
				// SessionID reports the decimal hashCode of the stored id, not the id itself.
				newHalcType.obj = String.valueOf(sessionid.hashCode());
				return newHalcType;
			}
			if (key.equalsIgnoreCase("CodePage")) {
				newHalcType.type = 4;
				newHalcType.l = codepage;
				return newHalcType;
			}
			if (key.equalsIgnoreCase("Abandon")) {
				// Reading Abandon as a property performs Abandon.
				Abandon();
				newHalcType.type = 0;
				return newHalcType;
			}
			if (key.equalsIgnoreCase("contents")) {
				newHalcType.type = 32;
				newHalcType.obj = contents;
				return newHalcType;
			}

			if (key.equalsIgnoreCase("staticobjects")) {
				newHalcType.type = 32;
				HalcType rtn = null;
				// create the objects still given by name on first access
				if (sv != null && already != true) {
					for (int ii = 1; ii <= staticobjects.getCount0(); ii++) {
						Object item = staticobjects.getItem(ii);
						if (item instanceof String) {
							rtn = new HalcType();
							rtn.obj = sv.CreateObject((String) item, null);
							rtn.type = 32;
							staticobjects.setItem(ii, rtn);
						}
					}
					already = true;
					newHalcType.obj = staticobjects;
					return newHalcType;
				} else {
					newHalcType.obj = staticobjects;
					return newHalcType;
				}
			}

		} catch (Exception e) { 
			throw new HalcExcep(450, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
		}
		// Unknown names give an empty HalcType with type 0.
		newHalcType.type = 0;
		return newHalcType;
	}

	public HalcType getLCID() {

		HalcType newHalcType = new HalcType();
		newHalcType.type = 4;
		newHalcType.l = (long) lcid;
		return newHalcType;
	}

	public long getTimeout() {
		return timeout;
	}

	public HalcType getTimeOut() {
		HalcType newHalcType = new HalcType();
		newHalcType.type = 4;
		newHalcType.l = timeout / 60000;
		return newHalcType;
	}

	public HalcType getSessionID() {
		HalcType newHalcType = new HalcType();
		newHalcType.type = 9;
		newHalcType.obj = String.valueOf(sessionid.hashCode());
		return newHalcType;
	}

	public HalcType getContents() {
		HalcType newHalcType = new HalcType();
		newHalcType.type = 32;
		newHalcType.obj = contents;
		return newHalcType;
	}

	public HalcType getCodePage() {
		HalcType newHalcType = new HalcType();
		newHalcType.type = 4;
		newHalcType.l = (long) codepage;
		return newHalcType;
	}

	public HalcType Abandon(HalcType param) throws HalcExcep {

		// ignore param
		HalcType newHalcType = new HalcType();
		// The parameter is ignored.
		Abandon();
		newHalcType.type = 0;

		return newHalcType;
	}

	public HalcType getStaticObjects() throws HalcExcep {

		HalcType newHalcType = new HalcType();
		newHalcType.type = 32;
		HalcType rtn = null;

		try {
			// While sv is set, no name strings remain in the collection the caller receives.
			if (sv != null && already != true) {
				for (int ii = 1; ii <= staticobjects.getCount0(); ii++) {
					Object item = staticobjects.getItem(ii);
					if (item instanceof String) {
						rtn = new HalcType();
						rtn.obj = sv.CreateObject((String) item, null);
						rtn.type = 32;
						staticobjects.setItem(ii, rtn);
					}
				}
				already = true;
				newHalcType.obj = staticobjects;
				return newHalcType;
			} else {
				newHalcType.obj = staticobjects;
				return newHalcType;
			}
		} catch (Exception e) {
			throw new HalcExcep(450, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
		}
	}

	public HalcType getContents(HalcType param) throws HalcExcep {
		return contents.getItem(param);
	}

	public HalcType Value(HalcType index) throws HalcExcep {
		return contents.getItem(index);
	}

	public HalcType getStaticObjects(HalcType param) throws HalcExcep {
		HalcType rtn = null;
		HalcType newHalcType = new HalcType();
		// param selects by name when PublicOpt.getTrueType gives 9 and by index otherwise; a
		// created object is written back under the same key.
		byte type0 = PublicOpt.getTrueType(param);
		if (already) {
			if (type0 == 9) {
				return (HalcType) staticobjects.getItem(param.obj);
			} else {

				return (HalcType) staticobjects.getItem(PublicOpt.toInt(param));
			}
		} else if (sv != null) {

			rtn = null;

			Object item = null;
			if (type0 == 9) {
				item = staticobjects.getItem(param.obj);
			} else {
				item = staticobjects.getItem(PublicOpt.toInt(param));
			}

			if (item == null)
				return null;

			if (item instanceof String) {
				rtn = new HalcType();
				rtn.obj = sv.CreateObject((String) item, null);
				rtn.type = 32;

				if (type0 == 9) {
					staticobjects.setItem(param.obj, rtn);
				} else {
					staticobjects.setItem(PublicOpt.toInt(param), rtn);
				}
				for (int i = 0; i < staticobjects.getCount0(); i++) {
					if (staticobjects.getItem(i + 1) instanceof HalcType) {
						already = true;
					} else {
						already = false;
						break;
					}
				}
			} else {
				rtn = (HalcType) item;
			}

			return rtn;
		}

		return null;
	}

	public HalcType invokeM(String meth, HalcType param) throws HalcExcep {
		HalcType newHalcType = new HalcType();
		HalcType rtn = null;

		try {
			if (meth.equalsIgnoreCase("staticobjects")) {

				// Same lookup and lazy creation as getStaticObjects(HalcType), reached by method
				// name.
				if (already) {
					if (PublicOpt.getTrueType(param) == 9) {
						return (HalcType) staticobjects.getItem(param.obj);
					} else {
						return (HalcType) staticobjects
								.getItem(PublicOpt.toInt(param));
					}
				} else if (sv != null) {
					rtn = null;
					Object item = null;
					if (PublicOpt.getTrueType(param) == 9) {
						item = staticobjects.getItem(param.obj);
					}

					else {
						item = staticobjects.getItem(PublicOpt.toInt(param));
					}

					if (item == null)
						return null;

					if (item instanceof String) {
						rtn = new HalcType();
						rtn.obj = sv.CreateObject((String) item, null);
						rtn.type = 32;

						if (PublicOpt.getTrueType(param) == 9) {
							staticobjects.setItem(param.obj, rtn);
						}

						else {
							staticobjects.setItem(PublicOpt.toInt(param), rtn);
						}
						for (int i = 0; i < staticobjects.getCount0(); i++) {
							if (staticobjects.getItem(i + 1) instanceof HalcType) {
								already = true;
							} else {
								already = false;
								break;
							}

						}
					} else {
						rtn = (HalcType) item;
					}

					return rtn;
				}
				return null;

			}
			
			if (meth.equalsIgnoreCase("contents")) {
				// With a null param the whole contents collection is returned instead of one item.
				if (param != null) {
					return contents.getItem(param);
				} else {
					newHalcType.type = 32;
					newHalcType.obj = contents;
					return newHalcType;
				}
			}

			if (meth.equalsIgnoreCase("Abandon")) {

				Abandon();
				newHalcType.type = 0;
				return newHalcType;
			}

			if (meth.equalsIgnoreCase("value"))
				return contents.getItem(param);
		} catch (Exception e) {
			throw new HalcExcep(450, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
		}
		newHalcType.type = 0;
		return newHalcType;
	}

	public HalcType invokeM(String meth, HalcType[] param) throws HalcExcep {
		// The array form supports no methods and returns null.
		return null;
	}

	String def = "";

	public HalcType getDeftProp() throws HalcExcep {
		// There is no default property; reading or writing one raises code 65535.
		throw new HalcExcep(65535, "Runtime error",
										"runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp(HalcType ht) throws HalcExcep {
		throw new HalcExcep(65535, "Runtime error",
										"runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
		return false;
	}

	int refCount = 0;

	public void addRef(int num) {
		// destroy calls addRef(-1) on held objects and destroys one once hasRef turns false.
		refCount += num;
	}

	public boolean hasRef() {
		// Any nonzero count, negative included, counts as referenced.
		if (refCount == 0)
			return false;
		else
			return true;
	}

	public void destroy() {
		HalcType ht = null;
		// The end handler runs first, while contents and static objects still hold their values.
		Session_OnEnd();
		// Each object-typed entry loses one reference and is destroyed only when none remain, so
		// an object that still has other references survives.
		if (staticobjects != null && candestroy) {
			for (int i = 1; i <= staticobjects.getCount0(); i++) {
				try {
					Object o = staticobjects.getItem(i);
					if (o instanceof HalcType
							&& PublicOpt.getTrueType((HalcType) o) == 32) {
						((HalcWrap) ((HalcType) o).obj).addRef(-1);
						if (!((HalcWrap) ((HalcType) o).obj).hasRef())
							((HalcWrap) ((HalcType) o).obj).destroy();

					}

				} catch (HalcExcep e) {
				}

			}
		}
		if (contents != null) {
			for (int i = 1; i <= contents.getCount0(); i++) {
				try {
					Object o = contents.getItem(i);
					if (o instanceof HalcType
							&& PublicOpt.getTrueType((HalcType) o) == 32) {
						((HalcWrap) ((HalcType) o).obj).addRef(-1);
						if (!((HalcWrap) ((HalcType) o).obj).hasRef())
							((HalcWrap) ((HalcType) o).obj).destroy();
					}

				} catch (HalcExcep e) {
				}

			}

		}
		if (contents != null) {
			contents.RemoveAll();
		}
		if (staticobjects != null&&candestroy)  {
			staticobjects.RemoveAll();
		}
		if (Sess != null) {
			// Container-side attributes are scanned after the script collections are emptied; a
			// null name list ends the method.
			String[] keys = Sess.getValueNames();
			if (keys == null)
				return;
			// disconnect the objects stored under the "_halc_rjax" prefix
			for (int i = 0; i < keys.length; i++) {
				if (keys[i].startsWith("_halc_rjax")) {
					Object jobj = Sess.getValue(keys[i]);
					try {
						// getDeclaredMethod only finds a no-argument disconnect declared by the
						// object's own class, not an inherited one; a missing method or any
						// invocation error is ignored.
						Method m = jobj.getClass().getDeclaredMethod(
								"disconnect", null);
						if (m != null) {
							m.invoke(jobj, null);
						}
					} catch (Exception be) {
						;
					}

				}

			}

		}
	}

	public Object getObject() {
		return this;
	}

	/* Used for getting contents item. */
	public HalcType getItem(HalcType key) throws HalcExcep {
		HalcType ht = null;
		try {
			// Looks in contents first, then in static objects, by the key's string form; a miss or
			// any exception gives an empty HalcType with type 0, never null.
			String name = PublicOpt.toString(key);
			HalcType getObject = null;
			if ((getObject = (HalcType) contents.getItem(name)) != null) {
				return getObject;
			}
			else if ((getObject = (HalcType) staticobjects.getItem(name)) != null) {
				return getObject;
			}
		} catch (Exception e) {
		}
		ht = new HalcType();
		ht.type = 0;
		return ht;
	}

	/* Used for setting contents item */
	public void setItem(HalcType key, HalcType item) throws HalcExcep {
		byte type = PublicOpt.getTrueType(key);
		Object obj = item.obj;
		// Wrappers of the built-in application, session, request, response and server objects are
		// refused with code 65527.
		if ((obj instanceof application) || (obj instanceof session)
				|| (obj instanceof request) || (obj instanceof response)
				|| (obj instanceof server)) {
			throw new HalcExcep(65527, "Runtime error",
											"runtime.resource.ObjRuntmErrRes");
		}

		// An object key is replaced by its default property and the call repeats; otherwise the
		// caller's key is rewritten in place to its upper-case string, so "name" and "NAME" share
		// one entry.
		if (type == 32) {
			HalcType def;
			def = ((HalcWrap) key.obj).getDeftProp();
			if (def == null)

				throw new HalcExcep(438, null, null);
			else
				setItem(def, item);
		} else {

			try {
				key.obj = PublicOpt.toString(key).toUpperCase();
				key.type = 9;
			} catch (Exception e) {
			}
			contents.setItem(key, item);
		}

	}

	public HalcType getItemCount() throws HalcExcep {
		return contents.getItemCount();
	}

	public String[] getPropNames() {
		return propname;
	}

	public String[] getMethodNames() {
		return methname;
	}

	public HalcType getItem(HalcType[] key) throws HalcExcep {
		// Multi-key access is not supported: reads give an empty HalcType and writes are ignored.
		return new HalcType();
	};

	public void setItem(HalcType[] key, HalcType item) throws HalcExcep {

	};

	public HalcArray newEnum() throws HalcExcep {

		return contents.newEnum();
	}

	public void valueBound(HttpSessionBindingEvent se) {

	}

	public void valueUnbound(HttpSessionBindingEvent se) {

		// Runs only when the container unbinds this object, not after this code's own invalidate;
		// Sess is cleared first so timeOut skips a second invalidate.
		if (istimeout == false) {
			HttpSession sess0 = se.getSession();
			if (sessions != null)
				sessions.remove(sess0.getId());

			Sess = null;
			timeOut();
		}
	}

	public void lock() {

		// A non-reentrant lock on this object's monitor: a second lock from the same thread blocks
		// until some thread calls unlock, and interrupts are ignored so the wait resumes.
		synchronized (this) {
			while (lock) {
				try {
					wait();
				} catch (InterruptedException e) {

				}
			}
			lock = true;
		}
	}

	public void unlock() {

		synchronized (this) {
			lock = false;
			// Wakes a single waiter, which rechecks the flag before taking the lock.
			notify();
		}
	}

	public void setSessionValue(HttpSession sess) {
		// For instances made without arguments; it neither sets the code page nor builds
		// javacodepages.
		Sess = sess;
		sessionid = sess.getId();
		Support = true;
	}

	private transient boolean lock = false;

	public HalcType invokeMeth(String name, HalcType param) throws HalcExcep {

		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] param) throws HalcExcep {

		return null;
	}
	
	/**
	 * Updated by setLCID through LCID.getLocale; starts as the JVM default locale.
	 */
	private Locale javalocale = Locale.getDefault();	
	public Locale getLocale() {
		return javalocale;
	}	
	public int getlcid_() {
		return lcid;
	}

	public void setRequest(HttpServletRequest request) {
		
	}
	/**
	 * @return the codepageAttribute
	 */
	public String getCodepageAttribute() {
		return iaspcodepage;
	}
	/**
	 * Publishing a complete table through the volatile field means readers see either null or the
	 * full map; concurrent first constructors may each build one, with equal contents.
	 */
	private void createHashTable(){
		Hashtable javacodepages = new Hashtable(); // filled before it is published to the static field
		javacodepages.put("Cp037", new Integer(37));
		javacodepages.put("Cp437", new Integer(437));
		javacodepages.put("Cp500",new Integer(500));
		javacodepages.put("Cp737",new Integer(737));
		javacodepages.put("Cp775",new Integer(775));
		javacodepages.put("Cp850",new Integer(850));
		javacodepages.put("Cp852",new Integer(852));
		javacodepages.put("Cp860",new Integer(860));
		javacodepages.put("Cp861",new Integer(861));
		javacodepages.put("Cp862",new Integer(862));
		javacodepages.put("Cp863",new Integer(863));
		javacodepages.put("Cp864",new Integer(864));
		javacodepages.put("Cp865",new Integer(865));
		javacodepages.put("Cp866",new Integer(866));
		javacodepages.put("Cp869",new Integer(869));
		javacodepages.put("Cp870",new Integer(870));
		javacodepages.put("Cp874",new Integer(874));
		javacodepages.put("Cp875",new Integer(875));
		javacodepages.put("SJIS",new Integer(932));
		javacodepages.put("GBK",new Integer(936));
		javacodepages.put("Cp949",new Integer(949));
		javacodepages.put("Cp950",new Integer(950));
		javacodepages.put("Cp1250",new Integer(1250));
		javacodepages.put("Cp1251",new Integer(1251));
		javacodepages.put("Cp1252",new Integer(1252));
		javacodepages.put("Cp1253",new Integer(1253));
		javacodepages.put("Cp1254",new Integer(1254));
		javacodepages.put("Cp1255",new Integer(1255));
		javacodepages.put("Cp1256",new Integer(1256));
		javacodepages.put("Cp1257",new Integer(1257));
		javacodepages.put("Cp1258",new Integer(1258));
		javacodepages.put("MacRoman",new Integer(10000));
		javacodepages.put("MacArabic",new Integer(10004));
		javacodepages.put("MacHebrew",new Integer(10005));
		javacodepages.put("MacGreek",new Integer(10006));
		javacodepages.put("MacCyrillic",new Integer(10007));
		javacodepages.put("MacRomania",new Integer(10010));
		javacodepages.put("MacUkraine",new Integer(10017));
		javacodepages.put("MacThai",new Integer(10021));
		javacodepages.put("MacIceland",new Integer(10079));
		javacodepages.put("MacTurkish",new Integer(10081));
		javacodepages.put("MacCroatian",new Integer(10082));
		javacodepages.put("ASCII",new Integer(20127));
		javacodepages.put("Cp273",new Integer(20273));
		javacodepages.put("Cp277",new Integer(20277));
		javacodepages.put("Cp278",new Integer(20278));
		javacodepages.put("Cp280",new Integer(20280));
		javacodepages.put("Cp284",new Integer(20284));
		javacodepages.put("Cp285",new Integer(20285));
		javacodepages.put("Cp297",new Integer(20297));
		javacodepages.put("Cp420",new Integer(20420));
		javacodepages.put("Cp424",new Integer(20424));
		javacodepages.put("Cp838",new Integer(20838));
		javacodepages.put("Cp871",new Integer(20871));
		javacodepages.put("ISO2022JP",new Integer(20932));
		javacodepages.put("ISO2022CN_GB",new Integer(20936));
		javacodepages.put("Cp1025",new Integer(21025));
		javacodepages.put("ISO8859_1",new Integer(28591));
		javacodepages.put("ISO8859_2",new Integer(28592));
		javacodepages.put("ISO8859_3",new Integer(28593));
		javacodepages.put("ISO8859_4",new Integer(28594));
		javacodepages.put("ISO8859_5",new Integer(28595));
		javacodepages.put("ISO8859_6",new Integer(28596));
		javacodepages.put("ISO8859_7",new Integer(28597));
		javacodepages.put("ISO8859_8",new Integer(28598));
		javacodepages.put("ISO8859_9",new Integer(28599));
		javacodepages.put("UTF8", new Integer(65001));
		javacodepages.put("UTF-8", new Integer(65001));//file.encoding as newer JDKs name it
		// The MS names map to the same numbers as Cp874, SJIS, GBK, Cp949 and Cp950, so either
		// spelling of file.encoding is found.
		javacodepages.put("MS874", new Integer(874));
		javacodepages.put("MS932", new Integer(932));
		javacodepages.put("MS936", new Integer(936));
		javacodepages.put("MS949", new Integer(949));
		javacodepages.put("MS950", new Integer(950));
		nonclusteredsession.javacodepages = javacodepages;
	}
}
