/*
 * Converts an application's global.asa and its ASP pages into Java source through ScriptHost and
 * HostLoad, then serves requests through one ApplicationServlet that is created on first use.
 * processAsa with first set to true must run before processAsp if pages are to see global.asa's
 * objects. That call fills appHash, sessionHash and asaTypeLib, and every later processAsp call
 * adds them as extend variables to the page's main and second script engines, next to the page's
 * own static objects and type library. Each converted page's include-file list is kept per URI for
 * getIncludeVector. Both conversion methods return "ok" on success and null on any parse or write
 * failure.
 */
package convert.iasp.pub;

import convert.iasp.host.HostLoad;
import convert.iasp.host.LoadScriptExcep;
import convert.iasp.host.ScriptHost;
import convert.pub.ScriptEngine;
import convert.pub.objHash;
import convert.servlet.IspServlet;
import convert.util.Misc;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.mtg.oak.log.Log;
import util.ApplicationServlet;
import util.LoadClass;

public class AspPageProcessor{

    /**
     * Set to true only by the non-first branch of processAsa, once className.global loads;
     * runServlet hands it to the servlet on every request.
     */
    public boolean globalExist = false;
    /**
     * Maps a page URI to the include-file vector its loader collected; entries are added only
     * while IspServlet.StaticUpdate is false.
     */
    private Hashtable HostList = null;
    /**
     * Created by the first runServlet call and reused afterwards; destroy releases it.
     */
    private ApplicationServlet servlet = null;
    /**
     * appHash and sessionHash stay null until a first-pass processAsa succeeds; asaTypeLib also
     * stays null when global.asa has no type library.
     */
    private objHash appHash;
    private objHash sessionHash;
    private objHash asaTypeLib;
    // where the converters report errors; null: System.out
    public Log m_log = null;

    public AspPageProcessor() {
        this.HostList = new Hashtable();
    }

    /**
     * With first true, parses realPath as global.asa, shares its objects with its own engines and
     * writes className.global, returning "ok", or null on failure. With first false, it only
     * checks that className.global can be loaded and returns "asaClassExist"; otherwise it prints
     * the stack trace and returns null.
     */
    public String processAsa(HttpServletRequest request, HttpServletResponse
                             response, String realPath, String className,
                             boolean first) {
        if (first) {
            // convert global.asa into className.global; its static objects and type library reach the pages
            ScriptHost scriptHost = new ScriptHost("global", m_log);
            scriptHost.setpackageName(className);
            scriptHost.setResponse(response);
            HostLoad hostLoader = new HostLoad(realPath);
            hostLoader.setScriptHost(scriptHost);
            hostLoader.setGlobalAsa(true);
            hostLoader.setHttpServlet(request, response);
            try {
                hostLoader.parse(realPath);
            }
            catch (LoadScriptExcep ex) {
                // with no response HostLoad reports nothing: the offline converter's errors are printed here
                if (response == null) System.out.println(ex.getMessage());
                // An early return here leaves any hashes from an earlier successful pass in place.
                return null;
            }
            appHash = new objHash(scriptHost.appStaticVector, objHash.APPSTATICOBJ);
            sessionHash = new objHash(scriptHost.sessionStaticVector, objHash.SESSIONSTATICOBJ);
            if (scriptHost.asaTypeLib != null) {
                asaTypeLib = new objHash(scriptHost.asaTypeLib, objHash.ASATYPELIB);
            }
            // the global.asa's own events use its objects too
            ScriptEngine[] engines = {scriptHost.getMainConvert(), scriptHost.getSecondConvert()};
            for (int i = 0; i < engines.length; i++) {
                if (engines[i] != null) {
                    engines[i].addExtendVariables(appHash);
                    engines[i].addExtendVariables(sessionHash);
                }
            }
            if (scriptHost.WriteJavaFile()) {
                return "ok";
            }
            return null;
        }
        // This branch rebuilds none of the hashes, so pages converted after it get global objects
        // only if an earlier first pass on this same processor filled them.
        try {
            LoadClass.getLoadClass(className + ".global");
            globalExist = true;
            return "asaClassExist";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String processAsp(HttpServletRequest request, HttpServletResponse
                             response, String realPath) {
        // Takes the page URI and its real file from the request; the realPath argument becomes the
        // javaName of the generated class.
        return processAsp(request, response, Misc.getScriptName(request), Misc.getRealScriptName(request), realPath);
    }

    /** converts the page uri (its file realFile) into the class javaName; offline, request and response are null */
    public String processAsp(HttpServletRequest request, HttpServletResponse
                             response, String uri, String realFile, String javaName) {

        // The package name is taken from the URI, while javaName names the class inside it.
        String className = Misc.getPackageName(uri);
        ScriptHost scriptHost = new ScriptHost(javaName, m_log);
        scriptHost.setpackageName(className);
        scriptHost.setResponse(response);
        scriptHost.setIsGlobal(false);
        HostLoad hostLoader = new HostLoad(uri);
        hostLoader.setScriptHost(scriptHost);
        hostLoader.setHttpServlet(request, response);
        try {
            hostLoader.parse(realFile);
        }
        catch (LoadScriptExcep ex) {
            if (response == null) System.out.println(ex.getMessage());
            return null;
        }

        // When static update is on, nothing is recorded and getIncludeVector returns null for this
        // page.
        if (!IspServlet.StaticUpdate) {
            HostList.put(uri, hostLoader.includeFileVec.clone());
        }

        ScriptEngine convertEngine = scriptHost.getMainConvert();
        ScriptEngine secondConvert = scriptHost.getSecondConvert();

        // Extend variables are added in a fixed order: application objects, session objects,
        // global type library, the page's static objects, then the page's type library. Each
        // engine that is null is skipped.
        if (appHash != null) {
            if (convertEngine != null) {
                convertEngine.addExtendVariables(appHash);
            }
            if (secondConvert != null) {
                secondConvert.addExtendVariables(appHash);
            }
        }

        if (sessionHash != null) {
            if (convertEngine != null) {
                convertEngine.addExtendVariables(sessionHash);
            }
            if (secondConvert != null) {
                secondConvert.addExtendVariables(sessionHash);
            }
        }

        if (asaTypeLib != null) {
            if (convertEngine != null) {
                convertEngine.addExtendVariables(asaTypeLib);
            }
            if (secondConvert != null) {
                secondConvert.addExtendVariables(asaTypeLib);
            }
        }

        // The page's own static objects and type library are wrapped anew on each call and are not
        // kept for other pages.
        if (scriptHost.StaticVector != null) {
            objHash staticHash = new objHash(scriptHost.StaticVector, objHash.ASPSTATICOBJ);
            if (convertEngine != null) {
                convertEngine.addExtendVariables(staticHash);
            }
            if (secondConvert != null) {
                secondConvert.addExtendVariables(staticHash);
            }
        }

        if (scriptHost.aspTypeLib != null) {
            objHash typeLibHash = new objHash(scriptHost.aspTypeLib, objHash.ASPTYPELIB);
            if (convertEngine != null) {
                convertEngine.addExtendVariables(typeLibHash);
            }
            if (secondConvert != null) {
                secondConvert.addExtendVariables(typeLibHash);
            }
        }

        if (scriptHost.WriteJavaFile()) {
            return "ok";
        }
        else {
            return null;
        }
    }

    public Vector getIncludeVector(HttpServletRequest request) {
        String uri = Misc.getScriptName(request);

        // Returns null for a URI that was never converted, or that was converted while static
        // update was on.
        return (Vector) HostList.get(uri);
    }

    /**
     * appName and config are used only when the servlet is first created and are ignored on later
     * calls. The global and changeAsp flags are refreshed before each service call.
     */
    public void runServlet(HttpServletRequest request, HttpServletResponse
                           response, boolean changeAsp, ServletConfig config,
                           String appName) {
        try {
            if (servlet == null) {
                servlet = new ApplicationServlet();
                servlet.appName = appName;
                servlet.init(config);
            }
            servlet.setGlobal(globalExist);
            servlet.setChangeAsp(changeAsp);

            servlet.service(request, response);
        }
        catch (Exception e) {
            e.printStackTrace();
            if (!response.isCommitted()) {
                try {
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    public void destroy() {
        if (servlet != null) {
            servlet.destroy();
        }
    }

}
