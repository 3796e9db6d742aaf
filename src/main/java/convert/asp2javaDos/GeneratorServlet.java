/*
 * Builds the Java source text of a servlet class named srcName and writes it to srcName.java in
 * the appservlet folder under IspServlet.IspHome. appInfo holds alternating application-name and
 * Boolean global-flag entries. More than one pair switches on multi-application mode, where the
 * generated service picks an application by URI prefix and checks that application's global flag.
 * With a single pair, the Boolean alone decides whether the global object, its startup and session
 * hooks, and destroy are emitted. generate appends fragments from the private helpers in a fixed
 * order: fields, then init, service, the URI helpers the generated service calls, LogMessage and
 * destroy.
 */
package convert.asp2javaDos;

import convert.servlet.IspServlet;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

public class GeneratorServlet{

	/**
	 * appInfo must be non-empty with String and Boolean entries alternating. Example: ["shop",
	 * FALSE] gives multiFlag false and globalFlag false, so no global field and no destroy are
	 * written. ["a", TRUE, "b", FALSE] gives multi mode, and globalFlag stays true because it is
	 * only read from the vector in single mode.
	 */
	public static void generate(String srcName, Vector appInfo){
		boolean multiFlag = false;
		boolean globalFlag = true;
		// A size above 2 means more than one name/flag pair.
		if(appInfo.size()>2){
			multiFlag = true;
		} else {
			globalFlag = ((Boolean)appInfo.elementAt(1)).booleanValue();
		}
		StringBuffer buffer = new StringBuffer("");
		//imports
		buffer.append("package  appservlet;\n\n");
		buffer.append("import java.io.*;\n");
		buffer.append("import java.util.*;\n");
		buffer.append("import javax.servlet.*;\n");
		buffer.append("import javax.servlet.http.*;\n");
		buffer.append("import servlet.http.*;\n");
		buffer.append("import util.*;\n");
		buffer.append("import util.AspApplications;\n");
		buffer.append("import admin.*;\n");
		buffer.append("import runtime.datatype.*;\n");
		buffer.append("import runtime.objects.buildin.*;\n");
		buffer.append("import runtime.halccom.*;\n");
		buffer.append("import runtime.util.*;\n\n");
		// srcName is used as the class name here and as the file name below, so the public class
		// matches its file.
		buffer.append("public class "+srcName+" extends HttpServlet implements ServletInterface{\n\n");

		//field
		buffer.append("    application    Application = null;\n");
		// getService and getDestroy emit code that uses global under the same flag, so the field
		// and its users are always generated together.
		if(globalFlag){
			buffer.append("    AspPageServlet global = null;\n");
		}
		buffer.append("    Hashtable aspObjList = new Hashtable();\n");
		buffer.append("    Vector    aspNameList = new Vector();\n");
		buffer.append("    int  HashLength  = 0 ;\n");
		buffer.append("    boolean ourServletIF = false;\n");
		buffer.append("    App appDatabase = null;\n");
		buffer.append("    IspSessionContext objectcontext;\n");
		buffer.append("    public HttpSession hSes;\n"); 
		buffer.append("    public ServletContext sCon;\n"); 
		buffer.append("    private ThreadLocal reqLocal = new ThreadLocal();\n");
		buffer.append("    boolean isGlobal = false; \n\n"); 
		buffer.append("    boolean cluster = false; \n\n"); 
		// Emits appNameArray and globalArray. Generated init reads appNameArray[0], and generated
		// service matches request URIs against both arrays.
		buffer.append(initField(appInfo));
		// saveObj is read and written only by the multi-application session tracking in the
		// generated service.
		buffer.append("    Hashtable saveObj = new Hashtable();\n\n");

		//method
		buffer.append(getInit(multiFlag,srcName));
		buffer.append(getService(globalFlag,multiFlag,appInfo));
		buffer.append(getScriptName());
		buffer.append(getPackageJavaName());
		buffer.append(changeNameSpace());
		buffer.append(changeSeparator());
		buffer.append(changeChar());
		buffer.append(getLogMessage());
		// destroy is emitted only with a global object, because its body calls Application_OnEnd
		// on global.
		if (globalFlag) {
		   buffer.append(getDestroy(multiFlag));
		}

		// This closing brace ends the generated class and must come after every method fragment.
		buffer.append("}");

		//write
		PrintWriter pw = null;
		try{
			// No separator is inserted between IspHome and "appservlet", so the folder is created
			// directly under whatever path IspHome spells out.
			String path = IspServlet.IspHome;
			path = path + "appservlet" + File.separator;
			File dirPath = new File(path);
			if (!dirPath.exists()){
			    dirPath.mkdirs();
			}
			String fileName = path + srcName + ".java";
			// Passing false truncates any earlier generated file instead of appending to it.
			FileWriter fw = new FileWriter(fileName,false);
			pw = new PrintWriter(fw);
			pw.println(buffer.toString());
			// pw is set to null after a successful close, so the catch block only closes a writer
			// that a failure left open.
			pw.close();
	      		fw = null;
	      		pw = null;
		}catch(Exception exp){
			if (pw != null){
			    try{
				      pw.close();
				}catch(Exception exception){}
			}
			throw new RuntimeException(exp);
	    	}
	}
    
	/**
	 * Walks appInfo two entries per loop pass and builds the two array declarations side by side.
	 * Names containing a dot are inserted just after the opening brace, so they come out in
	 * reverse input order, ahead of undotted names in input order. Example:
	 * ["a",T,"x.y",F,"b",T,"p.q",T] gives names {"p.q","x.y","a","b"} and flags
	 * {true,false,true,true}. Both buffers follow the same rule, so index i still pairs each name
	 * with its flag. The generated lookup stops at the first prefix match, so a dotted name is
	 * tried before an undotted one.
	 */
	private static StringBuffer initField(Vector appInfo){
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer1 = new StringBuffer();
		String appNameArray = "    String[]  appNameArray = {";
		String globalArray = "    boolean[] globalArray  = {";
		// The insertion offsets are the header lengths, which point just past each opening brace.
		int lengthName = appNameArray.length();
		int lengthGlobal = globalArray.length();
		buffer.append(appNameArray);
		buffer1.append(globalArray);
		String name;
		boolean temp;
		for(int i=0;i<appInfo.size();i++){
			name = (String)appInfo.elementAt(i);
			// The second increment moves i onto the Boolean that belongs to the name just read.
			i++;
			temp = ((Boolean)appInfo.elementAt(i)).booleanValue();
			// names containing a dot are placed at the front of the arrays
			if (name.indexOf('.') != -1){
				buffer.insert(lengthName,"\""+name+"\",");
				buffer1.insert(lengthGlobal,temp+",");
			} else {
				buffer.append("\""+name+"\",");
				buffer1.append(temp+",");
			}
		}
		// Overwrites the comma left after the last element with the closing brace of the array
		// initializer.
		buffer.setCharAt(buffer.length()-1,'}');
		buffer1.setCharAt(buffer1.length()-1,'}');
		buffer.append(";\n");
		buffer1.append(";\n");
		// Returns the names line followed by the flags line as one fragment.
		buffer.append(buffer1);
		return buffer;
	}

	/**
	 * In the generated init, config is stored in the dispatcher before anything else, then
	 * super.init runs. The cluster flag is read from the AspCluster init parameter;
	 * Boolean(String) yields true only for "true" ignoring case, and false for null. When load
	 * balancing is on, a database connection is opened for appNameArray[0]. Finally the
	 * Application object is registered under the servlet context name.
	 */
	private static StringBuffer getInit(boolean multiFlag,String srcName){
		StringBuffer buffer = new StringBuffer();
		buffer.append("    public void init(ServletConfig config) throws ServletException{\n");
		buffer.append("        Dispatcher.DispatcherServlet.storeconfig = config;\n");
		if(!multiFlag){
			buffer.append("        Application = new application();\n");
		}
		buffer.append("   super.init(config); \n");
		buffer.append("   Boolean clusterBool = new Boolean(config.getInitParameter(\"AspCluster\")); \n");
		buffer.append(" if (clusterBool != null); \n");
		buffer.append(" { \n");
		buffer.append("     cluster = clusterBool.booleanValue(); \n");
		buffer.append("} \n");
		buffer.append("   ServletContext context = config.getServletContext(); \n");
		buffer.append("        if(ApplicationInterface.IsLoadBalace()){\n");
		buffer.append("            appDatabase=new App(appNameArray[0]);\n");
		buffer.append("            try{\n");
		buffer.append("                if(appDatabase.open_Table(ApplicationInterface.GetLoadBalaceDatabaseInformation()))\n");
		buffer.append("                    Application.setConn(appDatabase);\n");
		buffer.append("            }catch(Exception e){\n");
		buffer.append("                e.printStackTrace();\n");
		buffer.append("            }\n");
		buffer.append("        }\n");
		// ourServletIF marks the container's own config type. On that path the generated service
		// casts the request to AspServletRequest and the session to nonclusteredsession, and no
		// IspSessionContext is created. The context is also skipped when clustering is on.
		buffer.append("        if(config instanceof HttpServletConfig)\n");
		buffer.append("            ourServletIF=true;\n");
		buffer.append("           else if (!cluster) \n");
		buffer.append("         { \n");
		buffer.append("            objectcontext=new IspSessionContext(context.getServletContextName());\n");
		buffer.append("         } \n");
		buffer.append("         AspApplications.setApplication(context.getServletContextName(),Application); \n");
		buffer.append("    }\n\n");
		
		return buffer;
	}

	/**
	 * The generated service runs these steps in order. It normalizes the script name and keeps the
	 * request in a ThreadLocal for LogMessage. It picks the application, maps the URI to a page
	 * class name and obtains the session. It locks the session, runs global startup and session
	 * start, then fetches or creates the page object, serves it, and unlocks. Every exception is
	 * logged inside the generated method and not passed to the container.
	 */
	private static StringBuffer getService(boolean globalFlag,boolean multiFlag,Vector appInfo){
		StringBuffer buffer = new StringBuffer();
		buffer.append("    public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException,java.io.IOException{\n");
		buffer.append("        try{\n");
		buffer.append("            res.setContentType(\"text/html\");\n\n");
		buffer.append("            String URI = getScriptName(req);\n");
		buffer.append("            reqLocal.set(req);\n");
		// Matches the URI, with slashes turned into dots, against each application-name prefix and
		// takes that entry's global flag. Example: "shop/cart/view.asp" becomes
		// "shop.cart.view.asp", which matches "shop.cart" before "shop". This local isGlobal
		// shadows the field of the same name.
		if(globalFlag){
			buffer.append("            String appName = \"\";\n");
			buffer.append("            boolean isGlobal = false;\n");
			buffer.append("            for (int i=0;i<appNameArray.length;i++){\n");
			buffer.append("                appName = appNameArray[i];\n");
			buffer.append("                if (URI.replace('/','.').startsWith(appName)){\n");
			buffer.append("                    isGlobal = globalArray[i];\n");
			buffer.append("                    break;\n");
			buffer.append("                }\n");
			buffer.append("            }\n\n");
		}else{
			// Without a global object there is one application, whose name is written in as a
			// literal.
			buffer.append("            String appName = \""+ (String)appInfo.elementAt(0) + "\";\n");
		}
		buffer.append("            String executeURI =null;\n");
		buffer.append("            // SetUp the aspclassName for executed or transfered URL's\n");
		// For requests carrying the executestr attribute, a value starting with "/" replaces the
		// URI without that slash, and any other value sets the URI to an empty string.
		buffer.append("            if (req.getAttribute(\"executestr\") != null) \n");
		buffer.append("            {\n");
		buffer.append("              // Get the physical path of the file to be executed from\n");
		buffer.append("              // the \"executeflag\" flag attribute of the request.\n");
		buffer.append("              executeURI = req.getAttribute(\"executestr\").toString();\n");
		buffer.append("              if(executeURI.startsWith(\"/\"))\n");
		buffer.append("              {\n");
		buffer.append("                executeURI = executeURI.substring(1,executeURI.length());\n");
		buffer.append("                URI = executeURI;\n");
		buffer.append("              }\n");
		buffer.append("              else\n");
		buffer.append("              {\n");
		buffer.append("                URI=\"\";\n");
		buffer.append("              }\n");
		buffer.append("            }  \n");
		// Element 0 is the package name, which may be null, and element 1 is the class name.
		buffer.append("            Vector vector = getPackageJavaName(URI);\n");
		buffer.append("            String packageName  = (String)vector.elementAt(0);\n");
		buffer.append("            String aspclassName = (String)vector.elementAt(1);\n\n");
		buffer.append("            if(packageName != null)\n");
		buffer.append("                aspclassName = packageName + \".\" + aspclassName;\n\n");
		
		buffer.append("            server Server = new server(req);\n");
		buffer.append("            Application.setServer(Server);\n\n");
		
		buffer.append("            session Session = null;\n");
buffer.append("            HttpSession hsess =null;\n");
		// The session comes from one of three sources. On the container's own config path, the
		// HttpSession itself is cast. In cluster mode, a clusteredsession is stored under the
		// "SESSION" attribute; it is created on first use, and later requests rebind the new
		// request to it. Otherwise the session comes from objectcontext.
		buffer.append("            if(ourServletIF){\n");
		buffer.append("                ((AspServletRequest)req).interp = false;\n");
		buffer.append("                hsess = req.getSession(true);\n");
		buffer.append("                Session = (nonclusteredsession)hsess;\n");
		buffer.append("            }else\n");
		buffer.append(" { \n");
		buffer.append("     hsess=req.getSession(true); \n");
		buffer.append("       if (cluster) \n");
		buffer.append("     { \n");
		buffer.append("        Session= (clusteredsession)hsess.getAttribute(\"SESSION\"); \n");
		buffer.append("        if(Session==null) \n");
		buffer.append("        {   \n");
		buffer.append("           Session =new clusteredsession(req); \n");
		buffer.append("           hsess.setAttribute(\"SESSION\",Session); \n");
		buffer.append("         } \n");
		buffer.append("         else \n");
		buffer.append("         { \n");
		buffer.append("           Session.setRequest(req);  \n");
		buffer.append("         } \n");
		buffer.append("    }  \n ");
		buffer.append("   else \n");
		buffer.append("   { \n");
		buffer.append("     Session = objectcontext.getSession(hsess,req); \n");
		buffer.append("   } \n");
		buffer.append(" } \n");
		// Only requests without executestr lock the session, and the finally block unlocks under
		// the same flag, so lock and unlock stay paired.
		buffer.append("            boolean sessionflag = req.getAttribute(\"executestr\") == null;\n");
		buffer.append("            if (sessionflag)\n");
		buffer.append("                Session.lock();\n\n");
		buffer.append("            try{\n");
		
		if(globalFlag){
			String space = "";
			// In multi mode the global block is wrapped in an isGlobal check; space only indents
			// the generated text.
			if(multiFlag){
				space = "    ";
				buffer.append("            if (isGlobal){\n");
			}
			// Loading under the servlet instance's lock makes global load, and Application_OnStart
			// run, only while global is still null. The class loaded is appName + ".global".
			buffer.append(space+"            synchronized(this){\n");
			buffer.append(space+"                if(global==null){\n");
			buffer.append(space+"                    try{\n");
			buffer.append(space+"                        global = (AspPageServlet)(Class.forName(appName+\".global\").newInstance());\n");
			// Sets both the local and the field isGlobal. Generated destroy reads the field in
			// multi mode.
			buffer.append("                           isGlobal = true; this.isGlobal = true; \n");
			buffer.append(space+"                        global.setServer(new server(req));\n");
			buffer.append(space+"                        global.setApplication(Application);\n");			
			buffer.append(space+"                        global.setSession(Session);\n");
			buffer.append(space+"                        global.service(req,res);\n");
			// With load balancing, the key is the first path-info segment with a fixed prefix
			// added. Example: "/shop/cart/view.asp" finds "/" at index 5 and keeps "/shop".
			// OnStart runs only when appDatabase reports the key as new, and the key is recorded
			// right after.
			buffer.append(space+"                        if(ApplicationInterface.IsLoadBalace()){\n");
			buffer.append(space+"                            String virtualPath = req.getPathInfo();\n");
			buffer.append(space+"                            int index = virtualPath.indexOf(\"/\",1);\n");
			buffer.append(space+"                            if (index != -1)\n");
			buffer.append(space+"                                virtualPath = virtualPath.substring(0,index);\n");
			buffer.append(space+"                            virtualPath = \"@<!!!>\" + virtualPath;\n");
			buffer.append(space+"                            if (appDatabase.isNew(virtualPath)){\n");
			buffer.append(space+"                                ((AppEventListener)global).Application_OnStart();\n");
			buffer.append(space+"                                appDatabase.addVal(virtualPath,\"\");\n");
			buffer.append(space+"                            }\n");
			buffer.append(space+"                        }else\n");
			buffer.append(space+"                            ((AppEventListener)global).Application_OnStart();\n");
			// An Exception sends 404 and ends the request. An Error resets global to null so a
			// later request tries loading again, then the Error is rethrown.
			buffer.append(space+"                    }catch(Exception exp){\n");
			buffer.append("                    LogMessage(exp); \n");
			buffer.append("     res.sendError(res.SC_NOT_FOUND); \n");			
			buffer.append(space+"                        return;\n");
			buffer.append(space+"                    }catch(Error err){\n");
			buffer.append(space+"                        global = null;\n");
			buffer.append(space+"                        throw err;\n");
			buffer.append(space+"                    }\n");
			buffer.append(space+"                }\n");
			buffer.append(space+"            }\n\n");
			if(multiFlag)
				buffer.append("            }\n");
	
			// setBuiltInObj failing is logged, and the request ends without running the page.
			buffer.append("            request Request = new request(req,res);\n");
			buffer.append("            response Response = new response(req,res);\n");
			buffer.append("            Request.setResponse(Response); \n");
			buffer.append("            try{\n");
			buffer.append("                Server.setBuiltInObj(Request,Response,null,null,res);\n");
			buffer.append("            }catch(Exception exp){\n");
			buffer.append("                    LogMessage(exp); \n");
			buffer.append("                return;\n");
			buffer.append("            }\n\n");
			// Makes Session_OnStart run once per session per application. saveObj keeps the last
			// session seen under appName+"Session", and the set of started sessions under
			// appName+"Vector". That set holds its members through a WeakHashMap, so it does not
			// keep finished sessions alive. Example: session S on its first request to "shop" is
			// not the stored session and not in the set, so it is added and OnStart runs. A second
			// request from S equals the stored session and skips the block.
			if(multiFlag){
				buffer.append("            if (isGlobal){\n");
				buffer.append("                session currentSession = (session)saveObj.get(appName+\"Session\");\n");
				buffer.append("                if (currentSession != Session){\n");
				buffer.append("                    saveObj.put(appName+\"Session\",Session);\n");
				buffer.append("                    Set saveSession = (Set)saveObj.get(appName+\"Vector\");\n");
				buffer.append("                    if (saveSession == null)\n");
				buffer.append("                        saveSession = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));\n");
				buffer.append("                    if (!saveSession.contains(Session)){\n");
				buffer.append("                        saveSession.add(Session);\n");
				buffer.append("                        saveObj.put(appName+\"Vector\",saveSession);\n\n");
				buffer.append("                        global.setServer(Server);\n");
				buffer.append("                        global.setResponse(Response);\n");
				buffer.append("                        global.setRequest(Request);\n");
				buffer.append("                        Session.addEventListener((AppEventListener)global);\n");
				buffer.append("                        global.setSession(Session);\n");
				buffer.append("                        Session.setServer(Server);\n");
				buffer.append("                        try{\n");
				buffer.append("                            ((AppEventListener)global).Session_OnStart();\n");
				buffer.append("                        }catch(Exception exp){\n");
				buffer.append("                    LogMessage(exp); \n");
				buffer.append("                            exp.printStackTrace();\n");
				buffer.append("                            return;\n");
				buffer.append("                        }catch(Error err){\n");
				buffer.append("                        }\n");
				buffer.append("                    }\n");
				buffer.append("                }\n");				
				buffer.append("            }\n\n");
			}else{
				
				// In single mode, Session_OnStart runs only on a brand-new HttpSession. The global
				// listener and server are then attached to the session on every global request.
				buffer.append("            if (hsess.isNew() && isGlobal)\n");
				buffer.append("{ \n");
				buffer.append("                global.setServer(Server);\n");
				buffer.append("                global.setResponse(Response);\n");
				buffer.append("                global.setRequest(Request);\n");
				buffer.append("                global.setSession(Session);\n");
				buffer.append("                Session.setServer(Server);\n");
				buffer.append("                try{\n");
				buffer.append("                    ((AppEventListener)global).Session_OnStart();\n");
				buffer.append("                }catch(Exception exp){\n");
				buffer.append("                    LogMessage(exp); \n");
				buffer.append("                    return;\n");
				buffer.append("                }catch(Error err){\n");
				buffer.append("                }\n");
				buffer.append("            }\n\n");
				buffer.append("  if (isGlobal) \n");
				buffer.append("  { \n");
				buffer.append("  Session.addEventListener((AppEventListener)global); \n");
				buffer.append("  Session.setServer(Server);    \n");
				buffer.append("  } \n");
			}
		}else{
			buffer.append("            request Request = new request(req,res);\n");
			buffer.append("            response Response = new response(req,res);\n");
			buffer.append("            Request.setResponse(Response); \n");
			buffer.append("            try{\n");
			buffer.append("                Server.setBuiltInObj(Request,Response,null,null,res);\n");
			buffer.append("            }catch(Exception exp){\n");
			buffer.append("                    LogMessage(exp); \n");
			buffer.append("                return;\n");
			buffer.append("            }\n");

		}
		
		// Page objects are cached in aspObjList by class name, and aspNameList records load order.
		// Once HashLength passes 10, each new load evicts the oldest name. HashLength is never
		// decremented, so the cache holds at most 10 pages; the 11th load removes the first.
		buffer.append("            AspPageServlet pageobj = null;\n");
		buffer.append("            synchronized(this){\n");
		buffer.append("                pageobj = (AspPageServlet)aspObjList.get(aspclassName);\n");
		buffer.append("                if(pageobj==null){\n");
		buffer.append("                    try{\n");
		// The class is loaded through the servlet's own class loader without running static
		// initializers. A class that is not an AspPageServlet is reported as not found, which
		// sends 404.
		buffer.append("                        Class pageClass = Class.forName(aspclassName, false, getClass().getClassLoader());\n");
		buffer.append("                        if (!AspPageServlet.class.isAssignableFrom(pageClass))\n");
		buffer.append("                            throw new ClassNotFoundException(aspclassName);\n");
		buffer.append("                        pageobj = (AspPageServlet)pageClass.newInstance();\n");
		buffer.append("                        aspObjList.put(aspclassName,pageobj);\n");
		buffer.append("                        aspNameList.addElement(aspclassName);\n");
		buffer.append("                        HashLength++ ;\n");
		buffer.append("                        if(HashLength>10){\n");
		buffer.append("                            String tempName = (String)aspNameList.elementAt(0);\n");
		buffer.append("                            aspNameList.removeElementAt(0);\n");
		buffer.append("                            aspObjList.remove(tempName);\n");
		buffer.append("                        }\n");
		buffer.append("                    }catch(Exception exp){\n");
		buffer.append("                    LogMessage(exp); \n");
		buffer.append("     res.sendError(res.SC_NOT_FOUND); \n");		
		buffer.append("                        return;\n");
		buffer.append("                    }\n");
		// A cached page already serving a request is not shared. A fresh, uncached instance is
		// made for this request, and the in-use flag is set while the lock is held.
		buffer.append("                }else if(pageobj.isUsing()){\n");
		buffer.append("                    try{\n");
		buffer.append("                        pageobj = (AspPageServlet)((pageobj.getClass()).newInstance());\n");
		buffer.append("                    }catch(Exception exp){\n");
		buffer.append("                    LogMessage(exp); \n");
		buffer.append("                    }\n");
		buffer.append("                }\n");
		buffer.append("                pageobj.setIsUsing(true);\n");
		buffer.append("            }\n\n");
		// The built-in objects are set outside the lock, on the instance this request owns. The
		// finally block clears the in-use flag even if the page throws.
		buffer.append("            pageobj.setApplication(Application);\n");
		buffer.append("            pageobj.setServer(Server);\n");
		buffer.append("            pageobj.setSession(Session);\n");
		buffer.append("            pageobj.setRequest(Request);\n");
		buffer.append("            pageobj.setResponse(Response);\n");
		buffer.append("            try{\n");
		buffer.append("                pageobj.service(req,res);\n");
		buffer.append("            }finally{\n");
		buffer.append("                pageobj.setIsUsing(false);\n");
		buffer.append("            }\n");
		// Unlocks the session and releases application locks held by this request, under the same
		// flag as the lock.
		buffer.append("            }finally{\n");
		buffer.append("                if (sessionflag){\n");
		buffer.append("                    Session.unlock();\n");
		buffer.append("                    application.unlockHeld();\n");
		buffer.append("                }\n");
		buffer.append("            }\n");
                // In cluster mode, if the HttpSession still exists, the session object is stored
                // back under "SESSION" so changes made during the request are saved there.
                buffer.append("    if (cluster) \n");
                buffer.append(" { \n");
                buffer.append("   if (req.getSession(false)!=null) \n");
                buffer.append("   { \n");
                buffer.append("   try \n");
                buffer.append("   { \n");
                buffer.append("     hsess.setAttribute(\"SESSION\",Session); \n");
                buffer.append("    } \n");
                buffer.append("    catch (Exception exp) \n");
                buffer.append("    { \n");
                buffer.append("                    LogMessage(exp); \n");
                buffer.append("    } \n");
                buffer.append("    }//if req\n");
                buffer.append("  }//if hess\n");
           
		buffer.append("}catch(Exception exp){\n");
		buffer.append("LogMessage(exp); \n");
		buffer.append("}\n");
		buffer.append("}\n\n");
		
		return buffer;
	}

	/**
	 * The generated method takes the script name from the SCRIPT_NAME header, then the path info,
	 * then the request URI. It decodes %20, collapses doubled slashes, drops a leading slash,
	 * replaces punctuation and lowercases the result. Example: "/My%20App//Default.asp" becomes
	 * "/My App//Default.asp", then "/My App/Default.asp", then "my_app/default.asp".
	 */
	private static StringBuffer getScriptName(){
		StringBuffer buffer = new StringBuffer();

		//getScriptName
		buffer.append("    private static String getScriptName(HttpServletRequest req){\n");
		buffer.append("        if(req == null)\n");
		buffer.append("            return null;\n");
		buffer.append("        String script = req.getHeader(\"SCRIPT_NAME\");\n");
		buffer.append("        if(script == null)\n");
		buffer.append("            script = req.getPathInfo();\n");
		buffer.append("        if(script == null)\n");
		buffer.append("            script = req.getRequestURI();\n");
		buffer.append("        if(script != null){\n");
		buffer.append("            script = changeNameSpace(script);\n");
		buffer.append("            script = changeSeparator(script);\n");
		buffer.append("            if (script.startsWith(\"/\"))\n");
		buffer.append("                script = script.substring(1,script.length());\n");
		buffer.append("            script = changeChar(script).toLowerCase();\n");
		buffer.append("        }\n");
		buffer.append("        return script;\n");
		buffer.append("    }\n\n");

		return buffer;
	}

	/**
	 * Splits at the last slash: the part before it, with dots for slashes, is the package, and the
	 * file name minus its last four characters, prefixed with "_", is the class. Example:
	 * "shop/cart/view.asp" gives package "shop.cart" and class "_view". With no slash, or a slash
	 * only at index 0, the package is null.
	 */
	private static StringBuffer getPackageJavaName(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("    private static Vector getPackageJavaName(String URI){\n");
		buffer.append("        String packageName = null;\n");
		buffer.append("        String JavaName = null;\n");
		buffer.append("        Vector vector = new Vector();\n");
		buffer.append("        int i = URI.lastIndexOf('/');\n");
		buffer.append("        if((i != -1)&&(i!=0))\n");
		buffer.append("            packageName = URI.substring(0,i).replace('/','.');\n");
		buffer.append("        JavaName = \"_\"+URI.substring(i+1,URI.length()-4);//for deal with javakey and ISP some class ;\n");
		buffer.append("        vector.addElement(packageName);\n");
		buffer.append("        vector.addElement(JavaName);\n");
		buffer.append("        return vector;\n");
		buffer.append("    }\n\n");
		
		return buffer;
	}

	/**
	 * Replaces each "%20" with a space, scanning left to right. Example: "a%20b%20c" becomes "a b
	 * c".
	 */
	private static StringBuffer changeNameSpace(){
		StringBuffer buffer = new StringBuffer();

		buffer.append("    private static String changeNameSpace(String srcName){\n");
		buffer.append("        String str = \"\";\n");
		buffer.append("        while(true){\n");
		buffer.append("            int index = srcName.indexOf(\"%20\",0);\n");
		buffer.append("            if(index == -1){\n");
		buffer.append("                str += srcName;\n");
		buffer.append("                break;\n");
		buffer.append("            }\n");
		buffer.append("            str += srcName.substring(0,index).concat(\" \");\n");
		buffer.append("            srcName = srcName.substring(index+3);\n");
		buffer.append("        }\n");
		buffer.append("        return str;\n");
		buffer.append("    }\n\n");

		return buffer;
	}

	/**
	 * Removes one slash from each "//" until none remains. Example: "a///b" becomes "a//b", then
	 * "a/b".
	 */
	private static StringBuffer changeSeparator(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("    private static String changeSeparator(String srcName){\n");
		buffer.append("        while (true){\n");
		buffer.append("            int index = srcName.indexOf(\"//\",0);\n");
		buffer.append("            if(index == -1)\n");
		buffer.append("                break;\n");
		buffer.append("            srcName = srcName.substring(0,index) + srcName.substring(index+1);\n");
		buffer.append("        }\n");
		buffer.append("        return srcName;\n");
		buffer.append("    }\n\n");

		return buffer;
	}

	/**
	 * Turns a fixed set of punctuation marks, including space and the single quote, into
	 * underscores. Dot and slash are not in the set, so package splitting still works afterwards.
	 */
	private static StringBuffer changeChar(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("    private static String changeChar(String str){\n");
		buffer.append("        str = str.replace('~','_');\n");
		buffer.append("        str = str.replace('!','_');\n");
		buffer.append("        str = str.replace('@','_');\n");
		buffer.append("        str = str.replace('#','_');\n");
		buffer.append("        str = str.replace('$','_');\n");
		buffer.append("        str = str.replace('%','_');\n");
		buffer.append("        str = str.replace('^','_');\n");
		buffer.append("        str = str.replace('&','_');\n");
		buffer.append("        str = str.replace('*','_');\n");
		buffer.append("        str = str.replace('(','_');\n");
		buffer.append("        str = str.replace(')','_');\n");
		buffer.append("        str = str.replace('-','_');\n");
		buffer.append("        str = str.replace('+','_');\n");
		buffer.append("        str = str.replace('=','_');\n");
		buffer.append("        str = str.replace('[','_');\n");
		buffer.append("        str = str.replace(']','_');\n");
		buffer.append("        str = str.replace('{','_');\n");
		buffer.append("        str = str.replace('}','_');\n");
		buffer.append("        str = str.replace(';','_');\n");
		// The doubled backslash leaves \' in the generated text, which is the char literal for a
		// single quote.
		buffer.append("        str = str.replace('\\'','_');\n");
		buffer.append("        str = str.replace(',','_');\n");
		buffer.append("        str = str.replace(' ','_');\n");
		buffer.append("        return str;\n");
		buffer.append("    }\n\n");

		return buffer;
	}
		
	/**
	 * Generated destroy calls Application_OnEnd on global and prints any exception it throws. In
	 * multi mode the call is guarded by the isGlobal field, which is set once global has loaded.
	 */
	private static StringBuffer getDestroy(boolean multiFlag){
		StringBuffer buffer = new StringBuffer();
		buffer.append("    public void destroy(){\n");
		String space = "";
		if(multiFlag){
			space = "    ";
			buffer.append("        if (isGlobal){\n");
		}
		buffer.append(space+"        try{\n");
		buffer.append(space+"            ((AppEventListener)global).Application_OnEnd();\n");
		buffer.append(space+"        }catch(Exception exp){\n");
		buffer.append(space+"            exp.printStackTrace();\n");
		buffer.append(space+"        }\n");
		if(multiFlag){
			buffer.append("        }\n");
		}
		buffer.append("    }\n");

		return buffer;
	}

	/**
	 * Uses the request that service stored in reqLocal to reach the servlet context through an
	 * existing session; getSession(false) does not create one. The message logged is
	 * exp.toString(). Without a session nothing is logged, and a stack trace is printed only when
	 * the session has no context.
	 */
	private static StringBuffer getLogMessage(){
	    StringBuffer buffer = new StringBuffer();
	    
	    buffer.append(" private void LogMessage(Exception exp) \n"); 
	    buffer.append(" {  \n");
	    buffer.append("      hSes = ((HttpServletRequest)reqLocal.get()).getSession(false); \n");
	    buffer.append("      if(hSes != null) \n"); 
	    buffer.append("      { \n");
	    buffer.append("         sCon = hSes.getServletContext();\n");
	    buffer.append("         if(sCon != null)\n");
	    buffer.append("         { \n");
	    buffer.append("           sCon.log(exp.toString());\n");
	    buffer.append("         }\n");
	    buffer.append("         else \n");
	    buffer.append("         {  \n");
	    buffer.append("           exp.printStackTrace();   \n");
	    buffer.append("          } \n");
	    buffer.append("       } \n");
	    buffer.append(" } \n");

	    return buffer;
	}

}
