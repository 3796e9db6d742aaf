package convert.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Names of the page a request asks for: its virtual path, its file, and the
 * package and class it is converted into. The names are made as the generated
 * appservlet makes them (GeneratorServlet's getScriptName and getPackageJavaName),
 * so online and offline conversion give a page the same class.
 */
public class Misc {

	/** the virtual path of the page, e.g. /app/page.asp; for Server.Execute the executed page */
	public static String getScriptName(HttpServletRequest request) {
		if (request == null) return null;
		Object execute = request.getAttribute("executestr");
		if (execute != null) return execute.toString();
		String script = request.getHeader("SCRIPT_NAME");
		if (script == null) script = request.getPathInfo();
		if (script == null) script = request.getRequestURI();
		return script;
	}

	/** the file of the page */
	public static String getRealScriptName(HttpServletRequest request) {
		return getRealPath(request, getScriptName(request));
	}

	/** the file of a virtual path; a path that starts with the context path is taken from the context's root */
	public static String getRealPath(HttpServletRequest request, String virtualPath) {
		String context = request.getContextPath();
		if (context.length() > 0 && virtualPath.startsWith(context + "/"))
			virtualPath = virtualPath.substring(context.length());
		String real = request.getRealPath(virtualPath);
		if (real == null) return null;
		return real.replace('\\', '/');
	}

	/** the package of the page's class, null for a page in the root */
	public static String getPackageName(HttpServletRequest request) {
		return getPackageName(getScriptName(request));
	}

	/** the page's class name: _ and the file name without its extension */
	public static String getJavaName(HttpServletRequest request) {
		return getJavaName(getScriptName(request));
	}

	public static String getPackageName(String script) {
		script = normalize(script);
		int i = script.lastIndexOf('/');
		if (i == -1 || i == 0) return null;
		return script.substring(0, i).replace('/', '.');
	}

	public static String getJavaName(String script) {
		script = normalize(script);
		return "_" + script.substring(script.lastIndexOf('/') + 1, script.length() - 4);
	}

	/** %20 to space, // to /, no leading /, the characters Java names cannot hold to _, lower case */
	private static String normalize(String script) {
		int index;
		while ((index = script.indexOf("%20")) != -1)
			script = script.substring(0, index) + " " + script.substring(index + 3);
		while ((index = script.indexOf("//")) != -1)
			script = script.substring(0, index) + script.substring(index + 1);
		if (script.startsWith("/")) script = script.substring(1);
		String odd = "~!@#$%^&*()-+=[]{};', ";
		for (int i = 0; i < odd.length(); i++)
			script = script.replace(odd.charAt(i), '_');
		return script.toLowerCase();
	}
}
