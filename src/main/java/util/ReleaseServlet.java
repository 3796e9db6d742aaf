/*
 * A front servlet that chooses a per-application servlet class named "appservlet._<app>_Servlet"
 * from the first path segment. It creates and initializes that servlet once, caches it and
 * forwards the request to it, falling back to "_application1_Servlet" when loading fails. A
 * synchronized block runs requests one at a time, which also protects the shared servlet field.
 */
package util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReleaseServlet extends HttpServlet {
	private ServletConfig config = null;
	private ServletInterface servlet = null;
	private Hashtable saveServletObj = new Hashtable();

	public void init(ServletConfig config) throws ServletException {
		this.config = config;
	}

	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        synchronized (this){
        try{
		String servletscriptName = getScriptName(request);
		// For example, "/shop/page.asp" gives index 5 and appName "shop". A path with no second
		// slash uses "application1".
		int index = servletscriptName.indexOf("/", 1);
		String appName;
		if (index != -1) appName = servletscriptName.substring(1, index);
		else appName = "application1";
		String servletName = "_" + appName + "_Servlet";

		String servletFilePath = "appservlet." + servletName;
		servlet = (ServletInterface) saveServletObj.get(servletName);
		if (servlet == null){
			try{
				servlet = (ServletInterface)Class.forName(servletFilePath).newInstance();
				servlet.init(config);
				saveServletObj.put(servletName, servlet);
			}catch(Exception e){
				servlet = (ServletInterface) saveServletObj.get("_application1_Servlet");
				if (servlet == null){
					servlet = (ServletInterface) Class.forName("appservlet._application1_Servlet").newInstance();
					servlet.init(config);
					saveServletObj.put("_application1_Servlet", servlet);
				}
			}
		}
		servlet.service(request, response);

        }catch(Exception ee){ee.printStackTrace(); throw new ServletException(ee.getMessage(), ee); }
        }
	}


	/** Application_OnEnd of each application */
	public void destroy() {
		// Each cached object is cast to HttpServlet, so any other ServletInterface implementation
		// throws ClassCastException here.
		for (Enumeration e = saveServletObj.elements(); e.hasMoreElements();)
			((HttpServlet) e.nextElement()).destroy();
	}

	/**
	 * Looks first at the "SCRIPT_NAME" header, then at the path info, then at the request URI; a
	 * null request returns null.
	 */
	public String getScriptName(HttpServletRequest request) {
		String scriptName;

		if (request == null) return null;

		scriptName = request.getHeader("SCRIPT_NAME");
		if (scriptName != null) return scriptName;

		scriptName = request.getPathInfo();

		if (scriptName != null) return scriptName;
		return request.getRequestURI();
	}
}
