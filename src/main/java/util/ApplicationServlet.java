/*
 * A servlet that runs compiled page classes for one application. init reads the "AspCluster"
 * parameter and creates the shared application object, attaching an App table connection when load
 * balancing is on. service picks a session source, locks the session, and on the first request
 * loads "appName.global" and fires Application_OnStart. It then fires Session_OnStart for new
 * sessions and runs a page instance taken from a small cache. appName, set through setappName, is
 * used by both init and service.
 */
package util;

import admin.App;
import admin.ApplicationInterface;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import runtime.halccom.AppEventListener;
import runtime.halccom.AspPageServlet;
import runtime.objects.buildin.application;
import runtime.objects.buildin.clusteredsession;
import runtime.objects.buildin.nonclusteredsession;
import runtime.objects.buildin.request;
import runtime.objects.buildin.response;
import runtime.objects.buildin.server;
import runtime.objects.buildin.session;

import servlet.http.AspServletRequest;
import servlet.http.HttpServletConfig;

public class ApplicationServlet extends HttpServlet{

    public String appName ;
    /**
     * One instance is shared by every request and session of this servlet.
     */
    application Application;

    /**
     * Created lazily under the servlet lock on the first request and null until then.
     */
    AspPageServlet global ;

    /**
     * Maps page class names to cached instances. aspNameList keeps their load order for eviction,
     * and HashLength counts every load.
     */
    Hashtable aspObjList = new Hashtable();
    Vector aspNameList = new Vector();
    int HashLength = 0 ;

    /**
     * Set through setGlobal; it gates Session_OnStart, listener registration and
     * Application_OnEnd, but not the loading of global itself.
     */
    boolean isGlobal = false ;
    /**
     * While true, every request reloads and re-instantiates the page class.
     */
    boolean isChanged = false ;
    /**
     * True when the config is an HttpServletConfig; service then casts requests to
     * AspServletRequest and sessions to nonclusteredsession.
     */
    boolean ourServletIF = false;

    IspSessionContext objectcontext ;
    App appDatabase = null ;

    boolean cluster = false ;

    public void init(ServletConfig config) throws ServletException {

        Dispatcher.DispatcherServlet.storeconfig = config ;
        super.init( config ) ;

        //init parameter "AspCluster" in web.xml :
        //"true" : sessions are kept as clusteredsession in the web server session ;
        //otherwise : sessions come from the local session context ;

        config.getServletContext() ;
        //new Boolean() yields false for a null or empty String
        cluster = (new Boolean(config.getInitParameter("AspCluster"))).booleanValue() ;


        Application = new application();
        // Errors while opening the table are swallowed, and the application then has no
        // connection.
        if( ApplicationInterface.IsLoadBalace()){
            appDatabase = new App( appName );
            try{
                if( appDatabase.open_Table( ApplicationInterface.GetLoadBalaceDatabaseInformation() ) )
                    Application.setConn( appDatabase ) ;
            }catch(Exception ae){}
        }


        // objectcontext exists only when neither ourServletIF nor cluster applies, which is the
        // only case in which service uses it.
        if (config instanceof HttpServletConfig)
            ourServletIF = true;
        else if (! cluster  )
            objectcontext = new IspSessionContext();

    }

    public void service( HttpServletRequest req, HttpServletResponse res ){

        String pkgName = convert.util.Misc.getPackageName(req);
        String javaName = convert.util.Misc.getJavaName(req);



        // For example, package "shop" and name "index" give "shop.index".
        String aspPage;
        if (pkgName != null)
            aspPage = pkgName + "." + javaName;
        else
            aspPage = javaName;

        server server = new server(req);
        Application.setServer(server);
 
        session session = null;
        
        HttpSession conSession = null;

        if (ourServletIF) {
        	((AspServletRequest)req).interp = false;
            conSession = req.getSession(true);
            session = (nonclusteredsession) conSession;

        }else{

	        // AP request session add
	        conSession = req.getSession(true);
	        // The clusteredsession lives in the container session under "SESSION"; an existing one
	        // is given the current request.
	        if( cluster ){
	            session = (clusteredsession)conSession.getAttribute("SESSION");
	            if(session == null){
	                session = new clusteredsession( req ) ;
	                conSession.setAttribute("SESSION",session);
	             }else{
	                session.setRequest( req ) ;
	             }
	        }else{
	            session = objectcontext.getSession( conSession , req ) ;
	        }
		}

        // Requests that carry an "executestr" attribute neither lock nor unlock the session.
        boolean sessionflag = req.getAttribute("executestr") == null ;
        if( sessionflag )
            session.lock() ;
        try{


        // The servlet lock makes only one thread load global and fire Application_OnStart.
        synchronized( this ){

            if( global == null ){
                try{
                    // A thrown Exception is swallowed. If it happens after global is assigned,
                    // global stays set and later requests skip this block. An Error clears global
                    // so the next request retries.
                    Class globalClass = LoadClass.getLoadClass( appName+".global" );
                    global = (AspPageServlet)globalClass.newInstance();


                    global.setServer( new server(req) ) ;
                    global.setApplication(Application);
                    global.setSession(session);

                    global.service(req,res);



                    if( ApplicationInterface.IsLoadBalace() ){
                        //check this application start
                        String path = convert.util.Misc.getScriptName(req);
                        // For example, "/shop/x.asp" gives index 5, path "/shop" and key
                        // "@<!!!>/shop". Application_OnStart then fires only while the App table
                        // reports that key as new, and the key is stored right after.
                        int index = path.indexOf("/",1);
                        if( index != -1 ) path = path.substring( 0 , index ) ;
                        String  checkApp = "@<!!!>" + path  ;
                        if( appDatabase.isNew( checkApp ) ){
                            ((AppEventListener)global).Application_OnStart();
                            appDatabase.addVal( checkApp , "" ) ;
                        }
                    }else{
                        ((AppEventListener)global).Application_OnStart();
                    }

                }catch(Exception ae){
                }catch(Error e){
                    global = null ;
                    throw e ;
                }
            }



        }

        request request = new request( req , res ) ;
        response response = new response( req , res ) ;
        request.setResponse( response ) ;

        // A failure here ends the request without output; the outer finally still unlocks the
        // session.
        try{
            server.setBuiltInObj(request,response,null,null,res);
        }catch( Exception e){
                 return ;
        }



        // An Exception from Session_OnStart ends the request, while an Error is ignored and
        // processing continues.
        if( conSession.isNew() && isGlobal ) {

            global.setServer(server);
            global.setResponse(response);
			global.setRequest(request);
			global.setSession(session);
			session.setServer(server);

            try {
                ((AppEventListener)global).Session_OnStart();
            }catch( Exception e ){
                return ;
            }catch( Error err ){
            }

        }


        if( isGlobal )
        {
            session.addEventListener( (AppEventListener)global ) ;
			session.setServer( server ) ;
        }


        AspPageServlet tempobj = null;

        synchronized( this ){

            // Reloading happens when isChanged is set or the page is not cached.
            tempobj = (AspPageServlet)aspObjList.get(aspPage);
            if( isChanged || tempobj==null ){
                try{
                    java.lang.Class pageClass = LoadClass.getLoadClass(aspPage);
                    tempobj = (AspPageServlet)pageClass.newInstance();
                    aspObjList.put(aspPage,tempobj);

                    // keep at most 10 cached pages, dropping the oldest
                    aspNameList.addElement(aspPage);
                    HashLength++;

                    // HashLength is never decremented. From the eleventh load on, every new load
                    // evicts the oldest name, keeping ten entries.
                    if( HashLength > 10 )
                    {
                        String firstKey = (String ) aspNameList.elementAt(0) ;
                        aspNameList.removeElementAt(0) ;
                        aspObjList.remove( firstKey ) ;
                    }
                }catch(Exception ae){
                    // The wrapped exception propagates after the finally blocks release the
                    // session lock.
                    throw new RuntimeException( ae ) ;
                }
            }else if( tempobj.isUsing() ){
                try{
                    tempobj=(AspPageServlet)tempobj.getClass().newInstance();
                }catch(Exception e){}
            }
            // The flag is set inside the lock so that concurrent requests see the instance as
            // busy.
            tempobj.setIsUsing( true ) ;
        }

        tempobj.setApplication( Application );
        tempobj.setServer( server );
        tempobj.setSession( session ) ;
        tempobj.setRequest( request ) ;
        tempobj.setResponse( response ) ;

        // The flag is cleared even when the page throws.
        try{
            tempobj.service(req,res);
        }finally{
            // isUsing() is false
            tempobj.setIsUsing( false ) ;
        }
        }finally{
            if( sessionflag ){
                session.unlock() ;
                application.unlockHeld() ; // a Lock the page left is released at its end
            }
        }

        // Writes the session back under "SESSION" after the page has run; skipped when the request
        // no longer has a container session.
        if (cluster){
                if( req.getSession(false) != null ){
                    try{
                        conSession.setAttribute("SESSION",session);
                    }catch( Exception ae ){
                    }
                }
        }

   }

    public void setGlobal(boolean state){
        isGlobal = state ;
    }

    public void setChangeAsp(boolean state){
        isChanged = state;
    }

    public void setappName( String app ){
        appName = app ;
    }

    /**
     * Any exception is ignored, including a missing or non-listener global.
     */
    public void destroy(){
        if( isGlobal ){
            try{

                ((AppEventListener)global).Application_OnEnd();
            }catch(Exception ae){}

        }
    }

}
