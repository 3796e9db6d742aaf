package util;

import javax.servlet.http.HttpServletRequest;

/**
 * The virtual path of the page that runs, e.g. /app/page.asp, as MSWC.NextLink compares it with
 * the entries of a link list. (convert.util.Misc.getRealScriptName gives the page's file.)
 */
public final class Misc {
	private Misc() {
	}

	/** the page Server.Execute runs, else the page asked for: convert.util.Misc.getScriptName */
	public static String getRealScriptName(HttpServletRequest req) {
		return convert.util.Misc.getScriptName(req);
	}
}
