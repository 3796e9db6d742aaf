/*
 * Generates Java source text for an ASP-style page runtime. Two helpers print the opening of a
 * page class with fields and setters for the built-in objects, one emits pooling methods, one
 * emits a service method skeleton, and generateServlet writes a complete HttpServlet wrapper to
 * disk. On each request that wrapper builds the server, session, request and response objects,
 * loads a fresh page instance by class name, injects the objects through the setters the header
 * helpers emit, and then calls the page's service method. Setter order matters across these
 * pieces: the emitted setResponse reads the Session field, so the wrapper sets a page's session
 * before its response.
 */
package convert.iasp.pub;

import java.io.File;

/**
 * Holds static generators only; no state is kept between calls except what lives in the output
 * targets passed in.
 */
public class SrcGenerator{

    /**
     * Prints the class declaration and built-in object plumbing for a class that can act as the
     * application's global object. It implements AppEventListener as well as AspPageServlet, which
     * the generated servlet relies on when it casts its global to AppEventListener. When declare
     * is true the class also extends runtime.js.object.Global. The opening brace is printed but
     * never closed, so the caller must print the rest of the body and the closing brace.
     */
    public static void appendAsaClassHeader(java.io.PrintWriter out,String javaClassName,boolean declare){
        out.print("public class "+javaClassName);        
        if (declare) out.print(" extends runtime.js.object.Global implements AspPageServlet,AppEventListener{\n\n");
        else         out.print(" implements AspPageServlet,AppEventListener{\n\n");        
        // These five fields start null and are filled only through the setters below, which the
        // generated servlet calls on each request.
        out.print("    private session     Session     = null;\n");
        out.print("    private application Application = null;\n");
        out.print("    private server      Server      = null;\n");
        out.print("    private request     Request     = null;\n");
        out.print("    private response    Response    = null;\n\n");
        // IsUsing is a plain flag with a getter and a setter; nothing emitted here reads it.
        out.print("    private boolean       IsUsing;\n");
        out.print("    public void setSession(session session1){\n");
        out.print("        Session = session1;\n");
        // The emitted setters for session and application also hand over _SessionStatic and
        // _ApplicationStatic, which this header does not declare. The class body printed after it
        // must declare both, or the output will not compile.
        out.print("        Session.setStaticObjects(_SessionStatic);\n");
        out.print("    }\n\n");
        out.print("    public void setApplication(application application1){\n");
        out.print("        Application = application1;\n");
        out.print("        Application.setStaticObjects(_ApplicationStatic);\n");
        out.print("    }\n\n");
        out.print("    public void setRequest(request request1){\n");
        out.print("        Request = request1;\n");
        out.print("    }\n");
        out.print("    public void setResponse(response response1){\n");
        out.print("        Response = response1;\n");
        // The emitted setResponse dereferences the Session field, so setSession must be called
        // before setResponse. If Session is still null, the generated call throws a
        // NullPointerException.
        out.print("        Response.setSession(Session);\n");
        out.print("    }\n\n");
        out.print("    public void setServer(server server1){\n");
        out.print("        Server = server1;\n");
        out.print("    }\n\n");
        out.print("    public void setIsUsing(boolean t){\n");
        out.print("       IsUsing = t;\n");
        out.print("    }\n\n");
        out.print("    public boolean isUsing(){\n");
        out.print("       return IsUsing;\n");
        out.print("    }\n\n");
    }

    /**
     * Prints the header of an ordinary page class. It has the same built-in fields and setters as
     * the global variant, but implements only AspPageServlet and does not pass static objects in
     * setSession or setApplication. As before, the class body is left open for the caller.
     */
    public static void appendAspClassHeader(java.io.PrintWriter out,String javaClassName,boolean declare,boolean hasobjcontext){
        if (declare) out.print("public class "+javaClassName+" extends runtime.js.object.Global");
        else         out.print("public class "+javaClassName);
        out.print(" implements AspPageServlet{\n\n");        

        out.print("    private session       Session       = null;\n");
        out.print("    private application   Application   = null;\n");
        out.print("    private server        Server        = null;\n");
        out.print("    private request       Request       = null;\n");
        out.print("    private response      Response      = null;\n");
        // The ObjectContext field is emitted only when hasobjcontext is true, and this header
        // prints no setter for it.
        if (hasobjcontext){
            out.print("    private objectcontext ObjectContext = null;\n");
        }
        out.print("    private boolean       IsUsing;\n\n");

        out.print("    public void setSession(session session1){\n");
        out.print("        Session = session1;\n");
        out.print("    }\n\n");

        out.print("    public void setApplication(application application1){\n");
        out.print("        Application = application1;\n");
        out.print("    }\n\n");

        out.print("    public void setRequest(request request1){\n");
        out.print("        Request = request1;\n");
        out.print("    }\n\n");

        out.print("    public void setResponse(response response1){\n");
        out.print("        Response = response1;\n");
        // The same ordering rule holds as in the global header: this setResponse reads Session,
        // and the generated servlet calls setSession before it.
        out.print("        Response.setSession(Session);\n");
        out.print("    }\n\n");

        out.print("    public void setServer(server server1){\n");
        out.print("        Server = server1;\n");
        out.print("    }\n\n");

        out.print("    public void setIsUsing(boolean t){\n");
        out.print("       IsUsing = t;\n");
        out.print("    }\n\n");
        out.print("    public boolean isUsing(){\n");
        out.print("       return IsUsing;\n");
        out.print("    }\n\n");
    }

    /**
     * Appends a getter and a putter that pool objects in aspObjList under the key packageName +
     * "." + aspClass, for example "shop.cart" for ("shop","cart"). This text does not declare
     * aspObjList, so the target class must provide it.
     */
    static void appendPoolMethod(StringBuffer s){
        s.append(getEnterAndSpace(2,4));
        s.append("AspPageServlet getAspObj(String packageName,String aspClass){");
        s.append(getEnterAndSpace(1,7));
        // The emitted lookup calls remove rather than get, so a fetched object leaves the pool
        // until putAspObj stores it again under the same key.
        s.append("return (AspPageServlet)aspObjList.remove(packageName+\".\"+aspClass);");
        s.append(getEnterAndSpace(1,4));
        s.append("}");
        s.append(getEnterAndSpace(2,4));
        s.append("void putAspObj(String packageName,String aspClass,Object temp){");
        s.append(getEnterAndSpace(1,7));
        s.append("aspObjList.put(packageName+\".\"+aspClass,temp);");
        s.append(getEnterAndSpace(1,4));
        s.append("}");
    }

    /**
     * Builds the servlet source for the page named by the request, writes it to disk and returns
     * the file's path. The class name is the page's Java name plus "servlet": jfileName "index"
     * gives class indexservlet in indexservlet.java. declaredServlet picks between the variant
     * that drives a global object and the plain variant; both bodies are built every time but only
     * one is appended. appVDir becomes the application key in the generated code and, in the
     * global variant, the package of the global class.
     */
    public static String generateServlet(javax.servlet.http.HttpServletRequest request,boolean declaredServlet,String appVDir){
        StringBuffer ret = new StringBuffer("");
        String pkgName  = convert.util.Misc.getPackageName(request);
        String jfileName = convert.util.Misc.getJavaName(request);
        String servletName = jfileName+"servlet";

        // With no package name, the package line is skipped, the page class is loaded by its bare
        // name, and the file goes straight into IspHome.
        if(pkgName != null)
          ret.append("package "+pkgName+";\n");

        ret.append(getEnterAndSpace(1,0));
        ret.append("import javax.servlet.*;");
        ret.append(getEnterAndSpace(1,0));
        ret.append("import javax.servlet.http.*;");
        ret.append(getEnterAndSpace(1,0));
        ret.append("import runtime.datatype.*;");
        ret.append(getEnterAndSpace(1,0));
        ret.append("import runtime.objects.buildin.*;");
        ret.append(getEnterAndSpace(1,0));
        ret.append("import runtime.halccom.*;");
        ret.append(getEnterAndSpace(1,0));
        ret.append("import runtime.util.*;");

        ret.append(getEnterAndSpace(1,0));
        ret.append("import util.*;");

        ret.append(getEnterAndSpace(1,0));
        ret.append("import convert.servlet.*;");
        ret.append(getEnterAndSpace(1,0));
        ret.append("import servlet.http.*;");

        ret.append(getEnterAndSpace(2,0));
        ret.append("public class "+servletName+" extends HttpServlet{");


        // Body of the variant with a global object. Application and global are shared through
        // IspServlet.saveApplication, so every servlet generated with the same appVDir looks up
        // the same entries.
        StringBuffer src_global = new StringBuffer(""); 
        src_global.append(getEnterAndSpace(1,4));
        src_global.append("application    Application;");
        src_global.append(getEnterAndSpace(1,4));
        // appVDir is pasted between quotes without escaping, so it must not contain quote or
        // backslash characters for the output to compile.
        src_global.append("String         appName = \""+appVDir+"\";");
        src_global.append(getEnterAndSpace(1,4));
        src_global.append("ServletConfig  config;");
        src_global.append(getEnterAndSpace(1,4));
        src_global.append("AspPageServlet global;");
        src_global.append(getEnterAndSpace(1,4));
        src_global.append("boolean ourServletIF=false;");
        src_global.append(getEnterAndSpace(1,4));
        src_global.append("IspSessionContext objectcontext;");

        src_global.append(getEnterAndSpace(2,4));
        src_global.append("public void init(ServletConfig config)throws ServletException{");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("Dispatcher.DispatcherServlet.storeconfig = config;");
        src_global.append(getEnterAndSpace(1,8));
        // The emitted init fetches the application for appName, or creates and registers one if
        // none exists. Servlets initialised later for the same application reuse that stored
        // object.
        src_global.append("Application = (application)IspServlet.saveApplication.get(appName);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("if(Application==null){");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("Application = new application();");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("IspServlet.saveApplication.put(appName,Application);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}");

        src_global.append(getEnterAndSpace(1,8));
        // The emitted text ends with a // comment. It stays harmless only because the next append
        // begins with a newline; anything emitted on the same line would be commented out.
        src_global.append("if(config instanceof HttpServletConfig) "
                +" //8/18/99, added for halding session");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("ourServletIF=true;");
        
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("else");
        
        src_global.append(getEnterAndSpace(1,12));
        // The IspSessionContext is created only when the config is not an HttpServletConfig. This
        // matches service, which uses objectcontext only in that same case.
        src_global.append("objectcontext=new IspSessionContext();");


        src_global.append(getEnterAndSpace(1,8));
        // init only looks up an existing global under appName + "_global", for example
        // "myapp_global". It may be null here, in which case the first request creates it.
        src_global.append("global = (AspPageServlet)IspServlet.saveApplication.get(appName+\"_global\");");
        src_global.append(getEnterAndSpace(1,4));
        src_global.append("}");

        src_global.append(getEnterAndSpace(2,4));
        src_global.append("public void service(HttpServletRequest req, HttpServletResponse res){");

        src_global.append(getEnterAndSpace(1,8));
        // Each request gets a new server object, which also replaces the application's current
        // server.
        src_global.append("server Server=new server(req);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("Application.setServer(Server);");


        src_global.append(getEnterAndSpace(1,8));
        // The global object is created lazily under this servlet instance's lock, so concurrent
        // first requests on the instance create it once. The class name is appVDir + ".global", so
        // appVDir must be a valid package name holding a class named global. The object is
        // serviced, receives Application_OnStart, and only then is stored for other servlets. Any
        // exception resets global to null and abandons the request, so the next request tries
        // again.
        src_global.append("synchronized(this){if(global==null){");
        
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("try{");

        src_global.append(getEnterAndSpace(1,16));
        src_global.append("global = (AspPageServlet)(new "+appVDir+".global());");

        src_global.append(getEnterAndSpace(1,16));
        src_global.append("global.setServer(new server(req));");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("global.setApplication(Application);");
        
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("global.service(req,res);");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("((AppEventListener)global).Application_OnStart();");
        
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("IspServlet.saveApplication.put(appName+\"_global\",global);");

        src_global.append(getEnterAndSpace(1,12));
        src_global.append("}catch(Exception exp){global=null;exp.printStackTrace();return;}");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}}");

        
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("session Session=null;");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("HttpSession hsess =null;");

        src_global.append(getEnterAndSpace(2,8));
        // The casts to AspServletRequest and session are made only when init saw an
        // HttpServletConfig; otherwise the session wrapper comes from objectcontext. Either way
        // getSession(true) creates a session if none exists, so hsess is non-null below.
        src_global.append("if(ourServletIF){");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("((AspServletRequest)req).interp=false;");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("hsess=req.getSession(true);");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("Session = (session)hsess;");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}else{");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("hsess=req.getSession(true);");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("Session = objectcontext.getSession(hsess,req);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}");

        src_global.append(getEnterAndSpace(2,8));
        src_global.append("request Request = new request(req,res);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("response Response = new response(req,res);");


        // the generated service gives up when setBuiltInObj fails
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("try{");
        
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("Server.setBuiltInObj(Request,Response,null,null,res);");
        
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}catch(Exception exp){");
        
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("return;");
        
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}");
        

        src_global.append(getEnterAndSpace(2,8));
        // Only the first request of a new HTTP session fires Session_OnStart. Under the servlet
        // lock, the global's built-in objects are switched to this request's, session before
        // response, and the global is registered as the session's event listener. If
        // Session_OnStart fails, the error is printed and the page is still served.
        src_global.append("if(hsess.isNew()){");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("synchronized(this){");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("global.setServer(Server);");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("global.setSession(Session);");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("global.setResponse(Response);");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("global.setRequest(Request);");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("Session.addEventListener((AppEventListener)global);");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("Session.setServer(Server);");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("try{");
        src_global.append(getEnterAndSpace(1,20));
        src_global.append("((AppEventListener)global).Session_OnStart();");
        src_global.append(getEnterAndSpace(1,16));
        src_global.append("}catch(Exception exp){exp.printStackTrace();}");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("}");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}");

        src_global.append(getEnterAndSpace(2,8));
        src_global.append("AspPageServlet pageobj = null;");
        
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("try{");

        // A new page instance is loaded by its fully qualified name on every request, so page
        // fields do not carry over between requests. If loading or instantiation fails, the stack
        // trace is printed and the request ends without calling the page.
        if(pkgName != null){
          src_global.append(getEnterAndSpace(1,12));
          src_global.append("pageobj = (AspPageServlet)util.LoadClass.getLoadClass(\""+pkgName+"."+jfileName+"\").newInstance();");
        }
        else{
          src_global.append(getEnterAndSpace(1,12));
          src_global.append("pageobj = (AspPageServlet)util.LoadClass.getLoadClass(\""+jfileName+"\").newInstance();");
        }
        
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}catch(Exception exp){exp.printStackTrace();return;}");
        
        src_global.append(getEnterAndSpace(2,8));
        // Setter order follows the header helpers: application and server first, then session
        // before response, because the emitted setResponse passes on the already-set Session.
        src_global.append("pageobj.setApplication(Application);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("pageobj.setServer(Server);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("pageobj.setSession(Session);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("pageobj.setRequest(Request);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("pageobj.setResponse(Response);");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("pageobj.service(req,res);");
        src_global.append(getEnterAndSpace(1,4));
        src_global.append("}");

        src_global.append(getEnterAndSpace(2,4));
        // The emitted destroy fires Application_OnEnd on the global. If no global was ever
        // created, the call throws and the catch only prints it.
        src_global.append("public void destroy(){");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("try{");
        src_global.append(getEnterAndSpace(1,12));
        src_global.append("((AppEventListener)global).Application_OnEnd();");
        src_global.append(getEnterAndSpace(1,8));
        src_global.append("}catch(Exception exp){exp.printStackTrace();}");
        src_global.append(getEnterAndSpace(1,4));
        src_global.append("}");
        
        src_global.append(getEnterAndSpace(1,0));
        src_global.append("}");

        // Plain variant: the same init and per-request setup, but with no global field, no lazy
        // creation, no Session_OnStart and no destroy. This servlet therefore fires no application
        // or session events.
        StringBuffer src_withoutglobal = new StringBuffer(""); 
        src_withoutglobal.append(getEnterAndSpace(1,4));
        src_withoutglobal.append("application    Application;");
        src_withoutglobal.append(getEnterAndSpace(1,4));
        src_withoutglobal.append("String         appName =  \""+appVDir+"\";");
        src_withoutglobal.append(getEnterAndSpace(1,4));
        src_withoutglobal.append("ServletConfig  config  ;");
        src_withoutglobal.append(getEnterAndSpace(1,4));
        src_withoutglobal.append("boolean ourServletIF=false;");
        src_withoutglobal.append(getEnterAndSpace(1,4));
        src_withoutglobal.append("IspSessionContext objectcontext;");

        src_withoutglobal.append(getEnterAndSpace(2,4));
        src_withoutglobal.append("public void init(ServletConfig config)throws ServletException{");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("Dispatcher.DispatcherServlet.storeconfig = config;");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("Application = (application)IspServlet.saveApplication.get(appName);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("if(Application==null){");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("Application = new application();");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("IspServlet.saveApplication.put(appName,Application);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("}");
        
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("if(config instanceof HttpServletConfig) "
                    +" //8/18/99, added for halding session");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("ourServletIF=true;");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("else");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("objectcontext=new IspSessionContext();");
        src_withoutglobal.append(getEnterAndSpace(1,4));
        src_withoutglobal.append("}");

        src_withoutglobal.append(getEnterAndSpace(2,4));
        src_withoutglobal.append("public void service(HttpServletRequest req, HttpServletResponse res){");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("server Server=new server(req);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("Application.setServer(Server);");

        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("session Session=null;");

        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("HttpSession hsess =null;");
        src_withoutglobal.append(getEnterAndSpace(2,8));
        src_withoutglobal.append("if(ourServletIF){");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("((AspServletRequest)req).interp=false;");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("hsess=req.getSession(true);");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("Session = (session)hsess;");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("}else{");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("hsess=req.getSession(true);");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("Session = objectcontext.getSession(hsess,req);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("}");

        src_withoutglobal.append(getEnterAndSpace(2,8));
        src_withoutglobal.append("request Request  = new request(req,res);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("response Response = new response(req,res);");

        // the generated service gives up when setBuiltInObj fails
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("try{");
        
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("Server.setBuiltInObj(Request,Response,null,null,res);");
        
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("}catch(Exception exp){");
        
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("return;");
        
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("}");


        src_withoutglobal.append(getEnterAndSpace(2,8));
        src_withoutglobal.append("AspPageServlet pageobj = null;");



        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("try{");

        if(pkgName != null){
            src_withoutglobal.append(getEnterAndSpace(1,12));
            src_withoutglobal.append("pageobj = (AspPageServlet)util.LoadClass.getLoadClass(\""+pkgName+"."+jfileName+"\").newInstance();");
        }else{
            src_withoutglobal.append(getEnterAndSpace(1,12));
            src_withoutglobal.append("pageobj = (AspPageServlet)util.LoadClass.getLoadClass(\""+jfileName+"\").newInstance();");
        }

        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("}catch(Exception exp){");
        src_withoutglobal.append(getEnterAndSpace(1,12));
        src_withoutglobal.append("exp.printStackTrace();return;");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("}");

        src_withoutglobal.append(getEnterAndSpace(2,8));
        src_withoutglobal.append("pageobj.setApplication(Application);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("pageobj.setServer(Server);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("pageobj.setSession(Session);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("pageobj.setRequest(Request);");
        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("pageobj.setResponse(Response);");

        src_withoutglobal.append(getEnterAndSpace(1,8));
        src_withoutglobal.append("pageobj.service(req,res);");
        src_withoutglobal.append(getEnterAndSpace(1,4));
        src_withoutglobal.append("}");
        src_withoutglobal.append(getEnterAndSpace(1,0));
        src_withoutglobal.append("}");

        // Only the chosen body is appended after the class header; the other buffer is discarded.
        if(declaredServlet)
            ret.append(src_global);
        else
            ret.append(src_withoutglobal);
        
        String source=ret.toString();
        String fileName=servletName+".java";
        java.io.PrintWriter writer=null;
        try{
            // The package path is appended directly after IspHome with no separator inserted, so
            // IspHome has to end in one. For example, IspHome "/srv/isp/" with package
            // "shop.pages" gives "/srv/isp/shop/pages/indexservlet.java", and any missing
            // directories are created.
            String dir = convert.servlet.IspServlet.IspHome;
            if (pkgName != null){
                dir += pkgName.replace('.',java.io.File.separatorChar)+java.io.File.separator;
                File f = new File(dir);
                if (!f.exists())
                    f.mkdirs();
            }
            fileName = dir + fileName;
            // The false flag truncates any existing file, so regenerating overwrites the previous
            // servlet source.
            java.io.FileWriter   fout    = new java.io.FileWriter(fileName,false);
            writer  = new java.io.PrintWriter(fout);
            writer.println(source);
            writer.close();
            writer=null;
            fout=null;
            source=null;
        }catch(Exception exp){
            if(writer!=null){
                try{writer.close();}catch(Exception exc){;}
                writer=null;
            }
            throw new RuntimeException(exp);
        }
        return fileName;
    }

    /**
     * Returns, without writing anything, the text of a service method indented by tab spaces, with
     * its body four spaces deeper. The first line gets no leading newline, so the caller decides
     * what precedes it. The emitted body wraps new server and session objects with
     * DataOpt.newHalcType and passes sessionStaticObjects to the session, so that field must exist
     * in the class this text is pasted into. The emitted request and response stay null.
     */
    public  static StringBuffer getAppDeclaredCode(byte tab){
        StringBuffer ret = new StringBuffer("");
        ret.append(getEnterAndSpace(0,tab));
        ret.append("public void service(HttpServletRequest req, HttpServletResponse res){");
        
        // tab + 4 and tab + 8 are int arithmetic: tab 8 puts body lines at 12 spaces and the
        // nested session lines at 16.
        ret.append(getEnterAndSpace(1,tab+4));
        ret.append("HalcType server=null;");
        
        ret.append(getEnterAndSpace(1,tab+4));
        ret.append("HalcType session = null;");
        
        ret.append(getEnterAndSpace(1,tab+4));
        ret.append("HalcType request=null;");
        
        ret.append(getEnterAndSpace(1,tab+4));
        ret.append("HalcType response=null;");
        
        ret.append(getEnterAndSpace(1,tab+4));
        ret.append("server = DataOpt.newHalcType(new server());");
        
        ret.append(getEnterAndSpace(1,tab+4));
        ret.append("if(req.getSession() !=null){");
        
        ret.append(getEnterAndSpace(1,tab+8));
        ret.append("session = DataOpt.newHalcType(new session());");
        
        ret.append(getEnterAndSpace(1,tab+8));
        ret.append("((session)session.obj).setStaticObjects(sessionStaticObjects);");
        
        ret.append(getEnterAndSpace(1,tab+4));
        ret.append("}");
        
        ret.append(getEnterAndSpace(1,tab));
        ret.append("}");
        return ret;
    }

    // returns the given number of line breaks followed by the given number of spaces
    private static StringBuffer getEnterAndSpace(int enter,int space){
        StringBuffer ret = new StringBuffer("");
        // Zero or negative counts add nothing. For example, (2,4) yields two newlines and then
        // four spaces, the separator used before each member of the generated servlet.
        for(int k=0;k<enter;k++)ret.append("\n");
        for(int k=0;k<space;k++)ret.append(' ');
        return ret;
    }
}
