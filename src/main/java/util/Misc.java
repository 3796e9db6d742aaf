package util;

import javax.servlet.http.HttpServletRequest;

/**
 * The virtual path of the page that runs, e.g. /app/page.asp, as MSWC.NextLink compares it with
 * the entries of a link list. (convert.util.Misc.getRealScriptName gives the page's file path.)
 */
public final class Misc {
	private Misc() {
	}

	/**
	 * The page Server.Execute runs (request attribute "executestr"), else the script name:
	 * header SCRIPT_NAME, else the path info, else the request URI.
	 */
	public static String getRealScriptName(HttpServletRequest req) {
		Object executed = req.getAttribute("executestr");
		if (executed != null)
			return executed.toString();
		String name = req.getHeader("SCRIPT_NAME");
		if (name == null)
			name = req.getPathInfo();
		if (name == null)
			name = req.getRequestURI();
		return name;
	}
}
