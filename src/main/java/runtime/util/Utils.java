/*
 * Finds the page class for an HTTP request from its script path and creates an instance.
 * getScriptName picks the path and changeNameSpace turns %20 into spaces. getPageObject then
 * strips the extension and turns slashes, backslashes and spaces into underscores, so
 * /app/my%20page.asp becomes class _app_my_page.
 */
package runtime.util;

import javax.servlet.http.HttpServletRequest;

import runtime.halccom.AspPageServlet;

public class Utils {

	public static AspPageServlet getPageObject(HttpServletRequest request) {
		String path = getScriptName(request);
		int dot = path.lastIndexOf('.');
		String cls = (dot < 0 ? path : path.substring(0, dot)).replace('\\', '/').replace('/', '_').replace(' ', '_');
		AspPageServlet aspPage = null;
		try {
			// only page classes may be instantiated from a request path
			Class<?> pageClass = Class.forName(cls, false, Utils.class.getClassLoader());
			// Loading with initialize set to false means a class that is not a page never runs its
			// static initializer here; any exception leaves the result null.
			if (AspPageServlet.class.isAssignableFrom(pageClass)) {
				aspPage = (AspPageServlet) pageClass.newInstance();
			}
		} catch (Exception e) {
		}
		return aspPage;
	}

	private static String changeNameSpace(String path) {
		String result = "";
		while (true) {
			int index = path.indexOf("%20", 0);
			if (index == -1) {
				result += path;
				break;
			}
			String str = path.substring(0, index);
			result += str.concat(" ");
			path = path.substring(index + 3);
		}
		return result;
	}

	private static String getScriptName(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		String scriptName = request.getHeader("SCRIPT_NAME");
		if (scriptName == null) {
			scriptName = request.getPathInfo();
		}
		if (scriptName == null) {
			scriptName = request.getRequestURI();
		}
		scriptName = changeNameSpace(scriptName);
		return scriptName;
	}

}
