/*
 * Gives the script runtime a per-user session object that sits on top of the servlet HttpSession
 * reached through the current request. User values live in one collection. Static objects are
 * first stored as strings and turned into real objects through the server reference when they are
 * first accessed. Code page and locale ids are checked against sorted tables, and the Java
 * encoding name that matches the code page is mirrored into the HttpSession. Scripts reach all of
 * this by name through getProp, setProp and invokeM. Abandon only sets a flag, and the teardown
 * runs later in setEndPage, timeOut or valueUnbound, each of which ends in destroy.
 */
package runtime.objects.buildin;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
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
 * Implements the runtime's wrapper and collection contracts so scripts can address the session by
 * name, and the servlet binding listener so that the container unbinding it can trigger destroy.
 */
public  class clusteredsession  implements HalcWrap,
                                    HalcCollection,
                                    HttpSessionBindingListener,
                                    Serializable,
                                    session
                    
{
 
	/**
	 * User values, keyed by name; setItem upper-cases string keys before storing here, while
	 * setContents and setProp store keys as given.
	 */
	private collection    contents;
	/**
	 * Each entry is either a String that will be passed to serverRef.CreateObject, or the HalcType
	 * created from it, which replaces the string in place the first time it is accessed.
	 */
	private collection    staticobjects;
	/**
	 * Static objects can only be created while this is set; with it null, the lazy getters return
	 * null or hand back the collection with its string entries.
	 */
	private transient	server serverRef;
	private boolean endpage;
	private String  sessionid;
	private int   lcid;
	private LCID  lCid;
	/**
	 * Milliseconds; the minute-based getters divide by 60000, so the default 1200000 reads as 20.
	 */
	private long    timeout;
	private long    creationTime;
	/**
	 * Numeric code page, kept paired with the Java encoding name in iaspcodepage.
	 */
	private int   codepage;
	/**
	 * Attribute key under which the Java encoding name is stored in the HttpSession.
	 */
	private final String codePage = "codepage";


    private transient	HttpSession Sess;
	private transient	HttpServletRequest req;


	/**
	 * Set to true at the end of the constructor and reported by IsSupport.
	 */
	boolean Support = false ;
	/**
	 * Names reported by getPropNames; the actual dispatch is in getProp and setProp, which compare
	 * names ignoring case.
	 */
	private static transient String[] propname = {
	    "CodePage", "Contents",  "LCID",  "SessionID",  "StaticObjects",  "TimeOut" };
	private static transient String[] methname = {    "Abandon" };




	/**
	 * Set by Abandon and cleared by setEndPage once teardown starts.
	 */
	boolean becall;
	private transient AppEventListener event;
	private Hashtable    sessions;
	/**
	 * Set just before the HttpSession is invalidated, so the valueUnbound call that follows skips
	 * a second destroy.
	 */
	private boolean istimeout;
	private Vector staticObjs;
	/** true once every static object has been created */
	private boolean already = false;

	// binary search in wincodepage: returns the index or -1
	public int findcodepage(int winCodePage) 
	{

// Binary search over the sorted wincodepage table; the index it returns is also the index of the
// matching Java name in javaencode.
int i;
int length;
boolean found = false;
int low = 0;	
length = wincodepage.length;

// The loop ends when the range [low, i] is empty or a match is found; i serves as the upper bound
// and then carries the result.
for (i = length-1, low = 0, found = false; i >= low && found == false; )
{
	// Worked example for 1252 over the 67 entries: l=33 gives 10005, which is larger, so i=32;
	// l=16 gives 874, which is smaller, so low=17; l=24 matches and 24 is returned.
	int l = (i + low) / 2;
	if (wincodepage[l] == winCodePage)
	{
		found = true;
		i = l;
	}
	else if (winCodePage < wincodepage[l])
		i = l - 1;
	else
		low = l + 1; 
}
if (found)
 return i;			
else 
 return -1;
}
    

// supported LCIDs, sorted for the binary search in setLCID
private static transient int[] unicode =  {
				1025, 1026, 1027, 1028, 1029, 1030, 1031, 1032, 1033, 1034, 1035, 1036,
				1037, 1038, 1039, 1040, 1041, 1042, 1043, 1044, 1045, 1046, 1047, 1048,
				1049, 1050, 1051, 1052, 1053, 1054, 1055, 1056, 1057, 1058, 1059, 1060,
				1061, 1062, 1063, 1065, 1066, 1067, 1068, 1069, 1070, 1071, 1072, 1073,
				1074, 1076, 1077, 1078, 1080, 1081, 1082, 1084, 1085, 1086, 1089, 1091,
				1092, 1097, 1102, 1103, 2048, 2049, 2052, 2055, 2057, 2058, 2060, 2064,
				2066, 2067, 2068, 2070, 2072, 2073, 2074, 2077, 2092, 2108, 2110, 2155,
				3073, 3076, 3079, 3081, 3082, 3084, 3098, 4097, 4100, 4103, 4105, 4106,
				4108, 5121, 5124, 5127, 5129, 5130, 5132, 6145, 6153, 6154, 7169, 7177,
				7178, 8193, 8201, 8202, 9217, 9225, 9226, 10241, 10249, 10250, 11265,
				11273, 11274, 12289, 12298, 13313, 13321, 13322, 14337, 14346, 15361,
				15370, 16385, 16394, 17418, 18442, 19466, 20490
			    };



/**
 * Must stay in ascending order for findcodepage, and its entry i must line up with javaencode[i].
 */
private static transient int[] wincodepage = {

							37/*IBM EBCDIC U.S CANADA 037*/,
							437/*DOS LATIN-US*/,
							500/*IBM EBCDIC INTERNATIONAL*/,
							737/*DOS GREEK*/,
							775/*DOS BALTIC RIM*/,
							850/*DOS LATIN-1 MULTILINGUAL*/,
							852/*DOS LATIN-2 CENTRAL EUROPEAN*/,
							860/*DOS PORTUGUESE*/,
							861/*DOS ICELANDIC*/,
							862/*DOS ISRAELI HEBREW*/,
							863/*DOS CANADA FRENCH*/,
							864/*DOS ARABIC*/,
							865/*DOS NORDIC*/,
							866/*RUSSIAN MS DOS*/,
							869/*DOS MODERN GREEK*/,
							870/*IBM EBCDIC MULTILINGUAL LATIN 2*/,
							874/*THAI WINDOWS*/,
							875/*IBM EBCDIC MODERN GREEK*/,
							932/*SHIFT-JIS*/,
							936/*CHINESE SIMPLIFIED-GBK*/,
							949/*KOREAN-WANSUNG MS*/,
							950/*CHINESE TRADITIONAL BIG 5*/,
							1250/*WINDOWS CENTRAL EUROPE*/,
							1251/*WINDOWS CYRILLIC*/,
							1252/*WINDOWS LATIN-1*/,
							1253/*WINDOWS GREEK*/,
							1254/*WINDOWS LATIN 5*/,
							1255/*WINDOWS HEBREW*/,
							1256/*WINDOWS ARABIC*/,
							1257/*WINDOWS BALTIC*/,
							1258/*MS WINDOWS VIETNAMESE*/,
							10000/*MAC ROMAN*/,
							10004/*MAC ARABIC*/,
							10005/*MAC HEBREW*/,
							10006/*MAC GREEK*/,
							10007/*MAC RUSSIAN CYRILLIC*/,
							10010/*MAC ROMANIAN*/,
							10017/*MAC UKRAINIAN*/,
							10021/*MAC THAI*/,
							10079/*MAC ICELAND*/,
							10081/*MAC TURKISH*/,
							10082/*MAC CROATIAN*/,
							20127/*US-ASCII 7-BIT*/,
							20273/*IBM EBCDIC GERMANY*/,
							20277/*IBM EBCDIC DENMARK/NORWAY*/,
							20278/*IBM EBCDIC FINLAND/SWEDEN*/,
							20280/*IBM EBCDIC ITALY*/,
							20284/*IBM EBCDIC LATIN AMERICA/SPAIN*/,
							20285/*IBM EBCDIC UNITED KINGDOM*/,
							20297/*IBM EBCDIC FRANCE*/,
							20420/*IBM EBCDIC ARABIC*/,
							20424/*IBM EBCDIC HEBREW*/,
							20838/*IBM EBCDIC THAI*/,
							20871/*IBM EBCDIC ICELANDIC*/,
							20932/*JAPANESE*/,
							20936/*CHINESE SIMPLIFIED*/,
							21025/*IBM EBCDIC CYRILLIC*/,
							28591/*LATIN1*/,
							28592/*ISO 8859-2*/,
							28593/*ISO 8859-3*/,
							28594/*ISO 8859-4*/,
							28595/*ISO 8859-5*/,
							28596/*ISO 8859-6*/,
							28597/*ISO 8859-7*/,
							28598/*ISO 8859-8*/,
							28599/*ISO 8859-9*/,
							65001/*utf-8*/
							};
/**
 * Parallel to wincodepage: setCodePage stores javaencode[findcodepage(cp)], so 1252 gives index
 * 24, "Cp1252", and 65001 gives index 66, "UTF8".
 */
private static String[] javaencode = {"Cp037","Cp437","Cp500","Cp737","Cp775","Cp850","Cp852","Cp860"
									  ,"Cp861","Cp862","Cp863","Cp864","Cp865","Cp866","Cp869","Cp870"
									  ,"Cp874","Cp875","SJIS","GBK","Cp949",
									  "Cp950","Cp1250","Cp1251","Cp1252"
									  ,"Cp1253","Cp1254","Cp1255","Cp1256","Cp1257"
									  ,"Cp1258",
									  "MacRoman","MacArabic","MacHebrew","MacGreek","MacCyrillic",
									  "MacRomania","MacUkraine","MacThai","MacIceland","MacTurkish"
									  ,"MacCroatian","ASCII","Cp273","Cp277","Cp278"
									  ,"Cp280","Cp284","Cp285","Cp297","Cp420"
									  ,"Cp424","Cp838","Cp871","ISO2022JP","ISO2022CN_GB"
									  ,"Cp1025","ISO8859_1","ISO8859_2","ISO8859_3","ISO8859_4"
									  ,"ISO8859_5","ISO8859_6","ISO8859_7","ISO8859_8","ISO8859_9"
									  ,"UTF8"
									  };

  
 	/** Java encoding name -> Windows code page */
	private static volatile Hashtable javacodepages = null;
    private static Hashtable codePages  = new Hashtable(10);
    /**
     * Java charset name used by the two string conversions below; it starts as Cp1252 and is
     * replaced by the constructor or by setCodePage.
     */
    String iaspcodepage = "Cp1252";


  /**
   * Reverse lookup from a Java encoding name to a code page, for example "UTF-8" to 65001; it
   * relies on the table the constructor builds and returns a boxed -1 when the name is absent.
   */
  public Integer findStringcodepage(String encoding) 
	{
	 Integer postemp ;
	 postemp = (Integer)javacodepages.get(encoding);
	 if(postemp!= null)
	  return postemp;
	 else
	 	return new Integer(-1);
	}
		
    //***************************************************************************************
	public boolean getbecall() {
		return becall;
	}
	
	//***********************************************************************************
    /**
    * Function:storestringbycode(String bytestream)
    * parametro: java string
    * Post Condition: store a java string in bytestream
    */
 	public String storestringbycode(String text) throws HalcExcep{
	 		
	 		// Encodes text into bytes with the session charset and decodes them with the platform
	 		// default charset.
	 		String store;
	 	
	 		
			//bytestream into string
			try
			{
					store = new String(text.getBytes(iaspcodepage));
			} 
			catch (UnsupportedEncodingException ex)
			{
				// An encoding name the JVM does not support ends here with runtime error 65525.
				throw new HalcExcep(65525, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			}
	 		// An empty result only comes from empty input, and then the input is returned as it
	 		// is.
	 		if(store != null && store.length()!=0){
	 			return store;
	 		} else{
	 			return text;
	 		}
	 	
	 	}
    
    /**
     * Works in the opposite direction to storestringbycode: encodes with the platform default
     * charset and decodes with the session charset.
     */
    public String getstringbycode(String text) throws HalcExcep{
 		
 		String store;
 	
 		
		//bytestream into string
		try
		{
				store = new String(text.getBytes(),iaspcodepage);
		} 
		catch (UnsupportedEncodingException ex)
		{
			throw new HalcExcep(65525, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
 		if(store != null && store.length() !=0){
 			return store;
 		} else{
 			return text;
 		}
 	
 	}
    
    /**
     * Each row holds a name in [0] and, in [1], the string later passed to CreateObject.
     */
    public void setStaticObjects(String[][] entries)
	{
		try{
			if(entries == null)
				return;

			int size=entries.length;

			for(int i=0;i<size;i++){
				staticobjects.setItem(entries[i][0], entries[i][1]);
			}
		}catch(Exception e){
			// Any failure, such as a row with fewer than two entries, stops the loop and is only
			// printed; the rows stored before it stay.
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the script's end-of-session handler with this object set as its session.
	 */
	public void Session_OnEnd(){
		if(event!=null){
		    ((AspPageServlet)event).setSession(this);
			try{
				// An exception from the handler is dropped so that the teardown that follows in
				// destroy still runs.
				event.Session_OnEnd();
			}catch(Exception e){
				/*ignore NON sollevo l'eccezione*/
			}
			// Runs whether or not the handler failed.
			application.unlockHeld();
		}
	}
	
	/**
	 * Fills a local table and publishes it to the volatile static field only at the end, so a
	 * thread that sees a non-null field sees every entry; two constructors racing here each build
	 * the same table, and the later assignment wins.
	 */
	private void createHashTable()
	{
	 Hashtable javacodepages = new Hashtable(); // filled before it is published to the static field
	 javacodepages.put("Cp037", new Integer(37));
   	 javacodepages.put("Cp437", new Integer(437));
	 javacodepages.put("Cp500", new Integer(500));
	 javacodepages.put("Cp737", new Integer(737)); 
	 javacodepages.put("Cp775", new Integer(775));
	 javacodepages.put("Cp850", new Integer(850));
	 javacodepages.put("Cp852", new Integer(852));
 	 javacodepages.put("Cp860", new Integer(860));
	 javacodepages.put("Cp861", new Integer(861));
	 javacodepages.put("Cp862", new Integer(862));
	 javacodepages.put("Cp863", new Integer(863));
  javacodepages.put("Cp864", new Integer(864));
  javacodepages.put("Cp865", new Integer(865));
  javacodepages.put("Cp866", new Integer(866));
  javacodepages.put("Cp869", new Integer(869));
  javacodepages.put("Cp870", new Integer(870));
  javacodepages.put("Cp874", new Integer(874));
  javacodepages.put("Cp875", new Integer(875));
   javacodepages.put("SJIS",new Integer(932));   
   javacodepages.put("GBK",new Integer(936));
    javacodepages.put("Cp949",new Integer(949));
  javacodepages.put("Cp950", new Integer(950));
   javacodepages.put("Cp1250", new Integer(1250));
    javacodepages.put("Cp1251", new Integer(1251));
  javacodepages.put("Cp1252", new Integer(1252));
 javacodepages.put("Cp1253", new Integer(1253));
  javacodepages.put("Cp1254", new Integer(1254));
  javacodepages.put("Cp1255", new Integer(1255));
   javacodepages.put("Cp1256", new Integer(1256));  
    javacodepages.put("Cp1257", new Integer(1257));
  javacodepages.put("Cp1258", new Integer(1258));
  
 	 javacodepages.put("MacRoman",new Integer( 10000 ));
   javacodepages.put("MacArabic", new Integer(10004));
  javacodepages.put("MacHebrew", new Integer(10005));
  javacodepages.put("MacGreek", new Integer(10006));
  javacodepages.put("MacCyrillic", new Integer(10007));
  javacodepages.put("MacRomania", new Integer(10010));
  javacodepages.put("MacUkraine", new Integer(10017));
  javacodepages.put("MacThai", new Integer(10021));
  javacodepages.put("MacIceland", new Integer(10079));
  javacodepages.put("MacTurkish", new Integer(10081));
  javacodepages.put("MacCroatian", new Integer(10082));
   javacodepages.put("ASCII", new Integer(20127));
  javacodepages.put("Cp273", new Integer(20273));
   javacodepages.put("Cp277", new Integer(20277));
   javacodepages.put("Cp278", new Integer(20278));
    javacodepages.put("Cp280", new Integer(20280));
  javacodepages.put("Cp284", new Integer(20284));
  javacodepages.put("Cp285", new Integer(20285));
   javacodepages.put("Cp297", new Integer(20297));   
   javacodepages.put("Cp420",new Integer(20420));
   javacodepages.put("Cp424", new Integer(20424));
    javacodepages.put("Cp838", new Integer(20838));
    javacodepages.put("Cp871", new Integer(20871));
	  javacodepages.put("ISO2022JP", new Integer(20932));
     javacodepages.put("ISO2022CN_GB", new Integer(20936));
      javacodepages.put("Cp1025", new Integer(21025));
	 	javacodepages.put("ISO8859_1", new Integer(28591));
		 javacodepages.put("ISO8859_2",new Integer( 28592));
		  javacodepages.put("ISO8859_3", new Integer(28593));
		   javacodepages.put("ISO8859_4", new Integer(28594));
	   javacodepages.put("ISO8859_5", new Integer(28595));
	    javacodepages.put("ISO8859_6",new Integer( 28596));
	  javacodepages.put("ISO8859_7",new Integer( 28597));
	   javacodepages.put("ISO8859_8", new Integer(28598));
	  javacodepages.put("ISO8859_9",new Integer( 28599));
    javacodepages.put("UTF8", new Integer(65001));
    // Both spellings map to 65001, so either form of the file.encoding property resolves.
    javacodepages.put("UTF-8", new Integer(65001));//file.encoding as newer JDKs name it
  	 // MS-prefixed aliases map to the same numbers as their Cp, SJIS and GBK counterparts;
  	 // setCodePage still stores the javaencode name, not these aliases.
  	 javacodepages.put("MS874", new Integer(874));
	 javacodepages.put("MS932",new Integer(932));
	 javacodepages.put("MS936",new Integer(936));  
	 javacodepages.put("MS949",new Integer(949));
		 javacodepages.put("MS950",new Integer(950));
	 clusteredsession.javacodepages = javacodepages;
  }

	/**
	 * The request must not be null, since it is dereferenced below.
	 */
	public clusteredsession(HttpServletRequest request)
	{

	  // The shared encoding table is built once, on the first construction.
	  if (javacodepages==null) createHashTable();
	  contents      = new collection();
	  staticobjects = new collection();
	   serverRef = null;
	   endpage = false;
	   // Defaults used until the setters run; a timeout of 1200000 ms reads as 20 minutes through
	   // getTimeOut.
	   lcid = 0x0800;
	   timeout=1200000;
	   creationTime=0;
	   codepage = 1252;
	   becall = false; 
             istimeout = false;
	   req = request;
	   String encoding;
	   Integer postemp;
		// getSession(false) never creates a session; without an existing one, sessionid stays null
		// until setSessionID and the code page stays 1252.
		if( req.getSession(false)!= null)
		{
			sessionid = req.getSession(false).getId();
			// Adopts the platform encoding when the table knows it, for example UTF-8 giving code
			// page 65001.
			encoding = System.getProperty("file.encoding");
			postemp =  findStringcodepage(encoding);
			if(postemp.intValue() != -1)	{
				// Mirrors the encoding name into the HttpSession under the codepage key.
				req.getSession(false).setAttribute(codePage, System.getProperty("file.encoding"));
				iaspcodepage = encoding;
				codepage = postemp.intValue();
			}
			else {
				// Falls back to code page 1252 and logs that the platform encoding was not found.
				codepage = 1252;
				iaspcodepage = "cp1252";
				req.getSession(false).setAttribute(codePage, "Cp1252");
				Log local = new Log();
				LogMessage local2 = new LogMessage(1, "System encoding not found in supported codepages using 1252 instead");
				local.sendMessage(local2);

			}
		}
		this.Support = true;
	}
	
	 /**
     * Function:String getTypeName()
     * Post Condition: return ISessionObject
     */
    public String getTypeName()
    {
        return "ISessionObject";
    }
	
      public boolean IsSupport() {
		return Support;
	}
	
	 /**
     * Function:setSessions(Hashtable listsession)
     * parametro: lista di tabelle sessioni
     * Post Condition: Memorizza la tabella delle sessioni
     */ 
	public void setSessions(Hashtable hashtable){
		sessions=hashtable;
	}
	
	 /**
     * Function::setServer(server server1)
     * parametro: Oggetto server di riferimento
     * Post Condition: Memorizza l' oggetto server
     */
   
	public void setServer(server server1) {
		serverRef = server1;
	}
	
   
	 /**
     * Function::getID()
     * Post Condition: restituisce lid della sessione
     */
	public String getID(){
		// Returns the raw id, whereas getSessionID and getProp("SessionID") return the string form
		// of its hashCode.
		return sessionid;
	}
	
	
	 /**
     * Function::setCreationTime(long i)
     * parametro: tempo di creazione
     * Post Condition:  Memorizza tempo di creazione
     */
	public void setCreationTime(long i) {
	   creationTime=i;
	}
	
		
   
     /**
     * Function::getCreationTime()
     * Post Condition: restituisce il tempo di creazione
     */
	public long getCreationTime(){
    return creationTime;
	}
	
	
	
	 /**
     *Function::getStaticObject(String key)
     * Parametro: chiave
     * Post Condition: ottieni l' oggetto statico con una certa chiave
     */
	
   	

	public HalcType getStaticObject(String str) {
	  // Creates only the requested static object, then rescans the collection to decide whether
	  // every entry is now created.
	  try{
	    // Once every entry is created, the stored value is returned without the server.
	    if(already) 
	    	return (HalcType)staticobjects.getItem(str);
   	    // Without a server reference nothing can be created, and the method falls through to
   	    // return null.
   	    if (serverRef!=null){
  		    
	    	HalcType halcType=null;
	    	Object possObj = staticobjects.getItem(str);
  		   if (possObj==null) return null;
    		   // A String entry has not been created yet; its created object replaces it under the
    		   // same key.
    		   if (possObj instanceof String){
    			    halcType=new HalcType();
    			    halcType.obj=serverRef.CreateObject((String)possObj,null);
    			    halcType.type=32;
    			    staticobjects.setItem(str, halcType);
    			    
    			    // Check whether all static objects have been created
    			    boolean notAll = false;
    			    // Positions in the collection are 1-based, hence getItem(i+1); any
    			    // non-HalcType entry that remains keeps already false.
    			    int count = staticobjects.getCount0();
    			    for (int i=0;i<count;i++){
    			    	Object obj = staticobjects.getItem(i+1);
    			    	if (!(obj instanceof HalcType)){
    			    		notAll = true;
    			    		break;
    			    	}
    			    }
    			    if (notAll) already=false; else already=true;
   		   	   	    return halcType;
    		   }
    		   else return (HalcType)possObj;
    		} 
  		}catch(Exception e){
    		// Any failure, including a failed cast or a CreateObject error, yields null instead of
    		// an exception.
    		return null;
  		}
  		return null;
	}


	/**
	 * Cleared only while setEndPage calls destroy, so abandoning a session neither releases nor
	 * removes its static objects.
	 */
	boolean candestroy=true;
 	/**
    * Function::setEndPage(boolean b)
    * Parametro: fine della pagina
    * Post Condition: se Abandon e' stato chiamato, distrugge e invalida la sessione
    */
	public void setEndPage(boolean b) throws Exception{
	    endpage = b;
	    // Teardown needs both an earlier Abandon and an end-of-page signal; otherwise only the
	    // flag is stored.
	    if(endpage && becall){
	    	try {
	    		
	    		if(endpage){
	    			// Both flags are cleared before destroy, so another end-of-page call cannot
	    			// repeat the teardown.
	    			becall = false;
	    			
	    			endpage = false;
					// manage reference
					candestroy=false;
					destroy();
					candestroy=true;
					
	    			// Uses the request currently held, so setRequest must have supplied the live
	    			// request.
	    			HttpSession sess = req.getSession(false);
	    			try{
				      	if (sess != null) { 
				      		// Set before invalidate so that valueUnbound, triggered by the
				      		// invalidation, does not call destroy again.
				      		istimeout = true;
 	    				    sess.invalidate();
 	 			      	}
				    }catch(Exception e){	
				    	
				    }
	    		}
	    	} catch (Throwable e) {
	    		// Any Throwable from destroy or from reaching the session is reported as runtime
	    		// error 450.
	    		throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	    	}
	    }
	}
	
	
	/**
    * Function::setHttpSession(HttpSession sess)
    * Parametro: sessione Http
    * Post Condition: non fa nulla
    */
	 public void setHttpSession(HttpSession sess){     
			}
	
	 /**
     * Function ::getHttpSession()
     * Post Condition: restituisce la sessione Http
     */
		public HttpSession getHttpSession(){
		   // Returns null when no servlet session exists, because getSession(false) does not
		   // create one.
		   return 	req.getSession(false);
		}


	/**
	 * The request is transient, so after deserialization it must be set again before the methods
	 * that use it.
	 */
	public void setRequest(HttpServletRequest req){
		this.req = req;
		}
		
		
	 /**
     * Function::setCodePage(int CodePage)
     * parametro: codePage
     * Post Condition: Memorizza il seguente codepage nella sessione HTTP
     */

public void setCodePage(int CodePage) throws Exception{
		// Accepts only code pages listed in wincodepage; for example 65001 resolves to index 66
		// and "UTF8".
		int code;
	
		code = findcodepage(CodePage);
		if(code != -1){
			codepage=CodePage;
			iaspcodepage = javaencode[code];
			// getSession() with no argument creates a servlet session when none exists.
			req.getSession().setAttribute(codePage,iaspcodepage);
			return;
		} else throw new
HalcExcep(65525, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	
	}


public String getIaspCodePage() {
return iaspcodepage;
}
    
/**
 * Same check as the int overload, with the script value first converted by PublicOpt.toInt.
 */
public void setCodePage(HalcType value) throws HalcExcep{
		int code;
	
		code = findcodepage(PublicOpt.toInt(value));
		if(code != -1){
			codepage =PublicOpt.toInt(value);
			iaspcodepage = javaencode[code];
			req.getSession().setAttribute(codePage,iaspcodepage);
			return;
		} else throw new
HalcExcep(65525, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	
	}
	
	    
	 /**
    * Function::setHostLcid(int lcid)
    * Parametro: lcid
    * Post Condition: Memorizza lcid senza verificarlo
    */
	public void setHostLcid(int lcid) {
	   // Unlike setLCID, this skips the table check and leaves javalocale unchanged.
	   this.lcid=lcid;
	}
	
	/**
     * Function::setLCID(int value)
     * Parametro: lcid
     * Post Condition: Memorizza il seguente lcid
     */
	public void setLCID(int value) throws HalcExcep  {
	    // Binary search over the sorted unicode table; for example 1033 is listed and accepted,
	    // while 1064, which falls between 1063 and 1065, is rejected with 65526 and lcid is left
	    // unchanged.
	    int i;
	    int j;
	    boolean trovato;

	    j = unicode.length;
	    trovato = false;
	    i=0; 
	    j--;
	    while(j >= i && !trovato){
	        int k = (i + j) / 2;
	        if(value == unicode[k]){
	            trovato = true;
	            j = k;
	            break;
	        }
	        if(value < unicode[k]){
	            j = k - 1;
	            continue;
	        }
	        i = k + 1;
	    } 

	    if(trovato){
	        lcid=value;	     
	        // Keeps the Java locale that getLocale returns in step with the accepted id.
	        javalocale= LCID.getLocale(lcid);
		 return;
	    }
	    else throw new
HalcExcep(65526, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	    
	}
    
    
    public void setLCID(HalcType lcidv) throws HalcExcep  {
        setLCID(PublicOpt.toInt(lcidv));
	}
	
	
	/**
     * Function::setSessionID(String s)
     * Parametro: sessionid
     * Post Condition: Memorizza il seguente sessionid
     */
	public void setSessionID(String s) {
	   sessionid=s;
	}

    public void setSessionID(HalcType s) throws HalcExcep  {
	   sessionid=PublicOpt.toString(s);
	}
	
	
		
	 /**
     * Function::setTimeout(long time)
     * Parametro: time
     * Post Condition: Memorizza il seguente time nella sessione HTTP
   	 */
	
	public void  setTimeout(long time){
	   // Takes milliseconds, while the servlet interval is in seconds, so 1200000 becomes 1200; an
	   // HttpSession is updated only if one exists.
	   timeout=time;
	   if(req!=null && req.getSession(false)!=null)
	      req.getSession(false).setMaxInactiveInterval((int)(time/1000));
	}
	
	
	/**
	 * The script value is in minutes: 20 gives 1200000 ms here and 1200 seconds on the
	 * HttpSession.
	 */
	public void  setTimeOut(HalcType time) throws HalcExcep{
	   timeout=PublicOpt.toInt(time)*60000;
	   if(req!=null && req.getSession(false)!=null)
	      req.getSession(false).setMaxInactiveInterval(PublicOpt.toInt(time)*60);
	}
	
	
	/**
     * Function::setContents(HalcType[] items)
     * Parametro: coppia di halctype
     * Post Condition: Memorizza i seguenti valori in contents
   	*/
	public void setContents(HalcType[] items)throws HalcExcep{
		// items[0] is the key and items[1] the value; unlike setItem, the key is not upper-cased
		// and built-in objects are not rejected.
		contents.setItem(items[0],items[1]);
	}
	
	
	/**
    * Function::setStaticObjects(HalcType[] items)
    * Parametro: coppia di halctype
    * Post Condition: Memorizza i seguenti valori negli oggetti statici
    */
	 public void setStaticObjects (HalcType[] items)throws HalcExcep{
	 	staticobjects.setItem(items[0],items[1]);
	 }
	
	/**
    * Function::close()
    * Post Condition:  Cancella tutto cio' che riguarda la sessione( Collection di oggetti)
    */
	public void close() {
		// Later calls that reach either collection will fail, except destroy, which checks both
		// for null.
		contents=null;
		staticobjects=null;
	}
	
	
	
	/**
    * Function::timeOut()
    * Post Condition:  notifica l' esaurimento del tempo, quindi si autodistrugge
    */
	
	public void timeOut(){
 		
     // Releases everything first, with candestroy true so static objects go too, and then
     // invalidates the servlet session with istimeout set.
     this.destroy();
     
try{
     
     if(req != null){
       HttpSession sess = req.getSession(false);
 	      if (sess != null){
 	        istimeout = true;
 	        sess.invalidate();
 	      }
     }
                             	
                             }catch(Exception e){	
                             	
                             }
	}
	
	
	/**
    * Function::Abandon()
    * Post Condition: Inizia ad abbandonare la sessione
    */
	public void Abandon() throws HalcExcep {
			
	    // Only sets a flag; the session is torn down when setEndPage(true) follows.
	    becall = true;
	    endpage = false;
	    	 	         
	}
	

	/**
	 * Same row format as setStaticObjects(String[][]), but failures are dropped without printing.
	 */
	public void setStaticObjs (String[][] str)
	{	
		try	{
			if(str == null)
				return;
				
			for(int j= 0;j<(str.length);j++){
				staticobjects.setItem(str[j][0], str[j][1]);		
			} 
		} 
		catch(Exception e)	{}
	}
	
	
      public void addEventListener(AppEventListener aspPageServlet) {
    	 event =aspPageServlet;
      }

    
     /**
      * Empties both collections when the object is collected.
      */
     public void finalize() throws Throwable {
       contents.RemoveAll();
       staticobjects.RemoveAll();
    }
	

	/**
	 * Names are compared ignoring case, and unknown names are ignored; any failure, including a
	 * rejected LCID or code page, is replaced by runtime error 450.
	 */
	public void setProp(String propertyName, 
						HalcType Value) 
						throws HalcExcep{
		try{
		if(propertyName.equalsIgnoreCase("LCID")){
			setLCID(PublicOpt.toInt(Value)) ;
		}
		else if(propertyName.equalsIgnoreCase("Timeout")){
			setTimeOut(Value);
		}
		else if(propertyName.equalsIgnoreCase("SessionID"))	{
			setSessionID(PublicOpt.toString(Value)); 
		}
		else if(propertyName.equalsIgnoreCase("CodePage") )
			setCodePage(PublicOpt.toInt(Value));

		}
		catch(Exception e)
		{throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		

	}

	/**
	 * "contents" and "value" both write into contents.
	 */
	public  void  setProp( String propertyName, 
				   HalcType[] Values) throws HalcExcep{		
		try{
			if(propertyName.equalsIgnoreCase("contents"))	
				contents.setItem(Values[0], Values[1]);
			else if(propertyName.equalsIgnoreCase("staticobjects"))	
				staticobjects.setItem(Values[0], Values[1]);
			else if(propertyName.equalsIgnoreCase("value"))	
				contents.setItem(Values[0], Values[1]);
		}
		catch(Exception e){
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}

	}

	/**
	 * Returns a fresh HalcType for each call; properties whose names are not matched come back
	 * with type code 0.
	 */
	public HalcType getProp(String propertyName) 
							throws HalcExcep	{
		HalcType returnValue=new HalcType();
		try{
			if(propertyName.equalsIgnoreCase("LCID")){
				returnValue.type = 4;
				returnValue.l  = lcid;
				return returnValue;
			}
			else if(propertyName.equalsIgnoreCase("Timeout")){
				returnValue.type = 4;
				// Integer division into minutes: 1200000 gives 20, and 90000 gives 1.
				returnValue.l  = timeout/60000;
				return returnValue;
			   		
			}else if(propertyName.equalsIgnoreCase("SessionID")){
				returnValue.type = 9;
				// Exposes the string form of the id's hashCode, not the id itself.
				returnValue.obj  = String.valueOf(sessionid.hashCode());   	 	 	
				return returnValue;
			}else if(propertyName.equalsIgnoreCase("CodePage")){
				returnValue.type = 4;
				returnValue.l = codepage;
				return returnValue;
			} else if(propertyName.equalsIgnoreCase("Abandon")){
			       // Reading "Abandon" as a property runs Abandon.
			       Abandon();
			       returnValue.type= 0;
			       return returnValue;
			}
			else if(propertyName.equalsIgnoreCase("contents")){
			   
			   returnValue.type = 32;
			   returnValue.obj  = contents; 
			   return returnValue;
			}else if(propertyName.equalsIgnoreCase("staticobjects")){
			   
			   returnValue.type = 32;
			   Object possObj = null;
			   
			    // The first access with a server present creates every pending entry, then sets
			    // already so that later reads skip the scan.
			    if (serverRef!=null && !already){
					for (int i=1;i<=staticobjects.getCount0();i++){
						possObj = staticobjects.getItem(i);
						if (possObj instanceof String){
							HalcType halcType=new HalcType();
							halcType.obj=serverRef.CreateObject((String)possObj,null);
							halcType.type=32;
							staticobjects.setItem(i, halcType);
						}
					}
					already=true;
		 		    returnValue.obj  = staticobjects;
					return returnValue;
			    } else {
					// Without a server, the collection is returned with its string entries still
					// in place.
					returnValue.obj  = staticobjects;
					return returnValue;
			    }
			}
		}
		catch(Exception e){
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");}
		// unknown property: void
		returnValue.type= 0;
		return returnValue; 

	}

	 public HalcType getLCID(){
		HalcType h = new HalcType();
		 h.type=4;
		 h.l=this.lcid;
		 return h;
	}
	
	public long getTimeout() {
		return timeout;
	}
	
	public HalcType getTimeOut(){
		HalcType h = new HalcType();
		 h.type=4;
		 h.l= this.timeout/60000;
		return h;
	}
	
	public HalcType getSessionID(){
		HalcType h = new HalcType();
		 h.type=9;
		 h.obj=String.valueOf(sessionid.hashCode()) ;
		return h;
	}
	
	public HalcType getContents(){
	   	HalcType h = new HalcType();
		 h.type=32;
		 h.obj=contents;
		return h;
	}
	
	public HalcType getCodePage(){
		 HalcType h=new HalcType();
		 h.type=4;
		 h.l  = codepage;
		 return h;
	}
	
	public HalcType Abandon(HalcType dd)throws HalcExcep{
		 HalcType x=new HalcType();
		 Abandon();
		 x.type=0;
	return x;
	}

	/**
	 * Performs the same bulk creation as the staticobjects branch of getProp.
	 */
	public HalcType getStaticObjects()  throws HalcExcep	{
		HalcType h = new HalcType();
		h.type = 32;
		Object possObj = null;

		try{
			if (serverRef!=null&& !already){
				for (int i=1;i<=staticobjects.getCount0();i++){
					possObj = staticobjects.getItem(i);
					if (possObj instanceof String){
						HalcType h1=new HalcType();
						h1.obj=serverRef.CreateObject((String)possObj,null);
						h1.type=32;
						staticobjects.setItem(i, h1);
					}
				}
				already=true;
				h.obj = staticobjects;
			} else {
				h.obj = staticobjects;
			}
		}
		catch(Exception e)    {
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		
		return h;		
	}
	
	public HalcType getContents(HalcType lvindex) throws HalcExcep{
	 return contents.getItem(lvindex);
    }
    
    
    public HalcType Value(HalcType lvindex) throws HalcExcep{
	 return contents.getItem(lvindex);
    }
    
        
    /**
     * Type code 9 selects lookup by the wrapped object, and any other type selects lookup by the
     * position from PublicOpt.toInt; with no server and some entries not yet created, the result
     * is null.
     */
    public HalcType getStaticObjects(HalcType lvindex) throws HalcExcep{
     	HalcType h1 = new HalcType();
     	Object possObj = null;
     	byte type = PublicOpt.getTrueType(lvindex);
     	if(already){
			if (type==9)
				return (HalcType)staticobjects.getItem(lvindex.obj);
			else
				return (HalcType)staticobjects.getItem(PublicOpt.toInt(lvindex));
     	}else if (serverRef!=null){
			if (type==9)
				possObj=staticobjects.getItem(lvindex.obj);
			else
				possObj=staticobjects.getItem(PublicOpt.toInt(lvindex));
			if (possObj==null) return null;
			if (possObj instanceof String){
				h1 = new HalcType();
				h1.obj=serverRef.CreateObject((String)possObj,null);
				h1.type=32;
				if (type==9)
					staticobjects.setItem(lvindex.obj, h1);
				else
					staticobjects.setItem(PublicOpt.toInt(lvindex), h1);
				boolean notAll = false;
				int count = staticobjects.getCount0();

				// Check whether all static objects have been created
				for (int i=0;i<count;i++){
					possObj = staticobjects.getItem(i+1);
					if (!(possObj instanceof HalcType)){
						notAll=true;
						break;
					}
				}

				if (notAll) {
					// there are other static objects still to create
					already=false;
				} else {
					already=true;
				}

				return h1;
			}else{
				return (HalcType)possObj;
			}
	    } else{
			return null;
		}
    }
    
    /**
     * Dispatches calls by name, ignoring case; the staticobjects branch follows the same
     * lazy-creation steps as getStaticObjects(HalcType).
     */
    public HalcType invokeM( String mthName,         
		        HalcType state) throws HalcExcep    {
	HalcType returnValue=new HalcType();
	Object possObj = null;
	try	{
	    if(mthName.equalsIgnoreCase("staticobjects"))	{
			byte type=PublicOpt.getTrueType(state);
			if(already)		
			{
				if (type==9)
					return(HalcType)staticobjects.getItem(state.obj);
				else
					return(HalcType)staticobjects.getItem(PublicOpt.toInt(state));

			}
			else if(serverRef!=null)	{
				if (type==9)
					possObj=staticobjects.getItem(state.obj);
				else
					possObj=staticobjects.getItem(PublicOpt.toInt(state));

				if (possObj==null) return null;

				if (possObj instanceof String){

					HalcType halcType=new HalcType();
					halcType.obj=serverRef.CreateObject((String)possObj,null);
					halcType.type=32;
					if (type==9)
						staticobjects.setItem(state.obj, halcType);
					else
						staticobjects.setItem(PublicOpt.toInt(state), halcType);
					boolean notAll = false;
					int count = staticobjects.getCount0();

					// Check whether all static objects have been created
					for (int i=0;i<count;i++){
						possObj = staticobjects.getItem(i+1);
						if (!(possObj instanceof HalcType)){
							notAll=true;
							break;
						}
					}

					if (notAll) {
						// there are other static objects still to create
						already=false;
					} else {
						already=true;
					}

					return halcType;

				}

				else

				return (HalcType)possObj;

				}
			// Reached when some static objects are not yet created and there is no server to
			// create them.
			return null;

			} else if(mthName.equalsIgnoreCase("contents")){

			  	// With no argument, the whole collection is returned instead of one item.
			  	if(state!=null)
			   	 return contents.getItem(state);
			     returnValue.type=32;
			     returnValue.obj=contents;
			     return returnValue;
			     
	} else if(mthName.equalsIgnoreCase("Abandon")){
	 
	       Abandon();
	       returnValue.type=0;
	       return returnValue;
	}
	else if(mthName.equalsIgnoreCase("value")){
			 return contents.getItem(state);
	} 
	}catch(Exception e){
	       throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	       }
        returnValue.type=0;
	return returnValue;         
   }

	public HalcType invokeM( String mthName, 
				HalcType[] argvs) 
				throws HalcExcep{    
		return null;             

	}


	String def="";
	/**
	 * There is no default property, which matches hasDefProp returning false; getting or setting
	 * it raises 65535.
	 */
	public HalcType getDeftProp() throws HalcExcep
	{
          throw new HalcExcep(65535, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp(HalcType home) throws HalcExcep
	{
	 throw new HalcExcep(65535, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	  }

	public boolean hasDefProp()
	{
		return false;
	}

	/**
	 * Changed only by addRef; hasRef reports true for any non-zero count, including negative ones.
	 */
	int refCount=0;
	public void addRef(int num)
	{
		refCount+=num;
	}

	public boolean hasRef()
	{
		if (refCount==0) return false;
		return true;    
	}


 

	/**
	 * Runs the end handler first, then gives up one reference on each object-typed entry (type
	 * code 32) and destroys that object once it has none left.
	 */
	public void destroy()
	{
		Session_OnEnd();

		// Skipped while candestroy is false, so the static objects survive an Abandon.
		if (staticobjects!=null && candestroy){
		    for (int i=1;i<=staticobjects.getCount0();i++)
		    {
		       // A HalcExcep on one entry is ignored so the loop can go on to the rest.
		       try{
		             Object obj = staticobjects.getItem(i);
			     if (obj instanceof HalcType){
				   if (PublicOpt.getTrueType((HalcType)obj)==32){
					 ((HalcWrap)((HalcType)obj).obj).addRef(-1);
					 if (!((HalcWrap)((HalcType)obj).obj).hasRef())
					 ((HalcWrap)((HalcType)obj).obj).destroy();
				   	}
				}
			} catch(HalcExcep halce )
		       		{
					}
		    }        
		}

		// Contents are always released, whatever candestroy is.
		if (contents!=null){        
		    for (int i=1;i<=contents.getCount0();i++)
		    {
			   try{
				 Object obj = contents.getItem(i);
				if (obj instanceof HalcType){
				    if (PublicOpt.getTrueType((HalcType)obj)==32){
					    ((HalcWrap)((HalcType)obj).obj).addRef(-1);
					    // It has to be checked if it still has references
					    if (!((HalcWrap)((HalcType)obj).obj).hasRef())
					    ((HalcWrap)((HalcType)obj).obj).destroy();
				    }
				}
	           }catch(HalcExcep halce){
			   }
		    }
		}
		// svuoto le collezioni
		if(contents!=null)
			contents.RemoveAll();
		
		if(staticobjects!=null && candestroy)
			staticobjects.RemoveAll();

	}

	
	public Object getObject()
	{
		return this;
	}
	/**
	 * Looks in contents first, then in the static objects; on a miss or a failure, the result is
	 * an empty HalcType with type code 0.
	 */
	public HalcType getItem(HalcType param) throws HalcExcep	{
		try		{
			
			String itemName=PublicOpt.toString(param);
			HalcType h;
		 if( (h = (HalcType)contents.getItem(itemName))!=null){
		       
		        return h;
		  }
		  else if(( h = (HalcType)staticobjects.getItem(itemName))!=null){

		        return h;
		  }
		} 
		catch(Exception e){}
		HalcType result = new HalcType();
		result.type =0;
		return result;
	}
	
	
	/**
	 * Built-in objects are rejected with runtime error 65527.
	 */
	public void setItem(HalcType param, HalcType val) throws HalcExcep 
	{
		byte trueType = PublicOpt.getTrueType(param);
		Object obj = val.obj;

		// built-in objects can't be stored inside the session
		if (!(obj instanceof application   )&&
			!(obj instanceof session       )&&
			!(obj instanceof request       )&&
			!(obj instanceof response      )&&
			!(obj instanceof server        )) 
		    {
		        // An object used as a key is replaced by its default property, and the method runs
		        // again with that value; a null default property raises 438.
		        if (trueType==32){
		          	HalcType h=((HalcWrap)param.obj).getDeftProp();
		          	if (h==null)
		      		throw new HalcExcep(438,null, null);
		         	setItem(h,val);
		       }else{
			       try{
			 	 // Rewrites the caller's key in place as an upper-case string, so "user" is stored
			 	 // as "USER"; if the conversion fails, the key is left as given.
			 	 param.obj=PublicOpt.toString(param).toUpperCase();
			         param.type=9;
			       }catch(Exception e1){};
			   contents.setItem(param,val);
		       }
		    }
	    else{
			throw new HalcExcep(65527, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	    }
	}
	
	
	public HalcType getItemCount() throws HalcExcep{
	   return   contents.getItemCount();
	}
	
	
	public String[]  getPropNames (){
	   return   propname;
	}
	
	public String [] getMethodNames(){
	   return   methname;
	}

	public HalcArray newEnum() throws HalcExcep{
	       return contents.newEnum();
	}
        
        
	public void valueBound(HttpSessionBindingEvent event){
	};

	/**
	 * Container-driven unbinding destroys the session unless timeOut or setEndPage has already
	 * done so.
	 */
	public void valueUnbound(HttpSessionBindingEvent event)	{
		if (!istimeout)
			destroy();
       	}
       	
       	/**
       	 * A monitor-based mutex that is not reentrant: a second lock() from the thread that holds
       	 * it blocks until another thread calls unlock.
       	 */
       	private transient boolean lock = false;     
  public void lock() {
	synchronized(this) {
	    while(lock) {
		try {
		    // Waiting inside the while loop rechecks the flag after every wake-up; interrupts are
		    // ignored and the wait continues.
		    wait(); 
		} catch (InterruptedException e) {
		}
	    }
        lock = true;
	}
  }
    
 public void unlock() {
   synchronized(this) {
	lock = false;
	// notify wakes one waiting thread, which then finds the flag cleared.
	notify();
  }
  }
  		
	public void setSessionValue(HttpSession sess)
	{	
	}
	
 	
       public HalcType getItem(HalcType[] argvs)    throws HalcExcep      {                  
   		  return new HalcType();
	}
    public void setItem(HalcType[] argvs,
			HalcType value )  throws HalcExcep      {
			
    }
    

   public HalcType invokeMeth(String  methName, HalcType argv)         throws HalcExcep      {                  
     return null;
    }
    
     public HalcType invokeMeth(String  methName, HalcType[] argvs)         throws HalcExcep      {                  
      return null;
      }

    /**
     * Starts as the JVM default locale; only setLCID(int) replaces it.
     */
    private Locale javalocale  =  Locale.getDefault();
      
  public Locale getLocale(){
         return javalocale;	
}
       public int getlcid_(){
         return lcid;
      }


      /**
       * Returns the same value as getIaspCodePage.
       */
      public String getCodepageAttribute() {
        return iaspcodepage;
      }
      
}
