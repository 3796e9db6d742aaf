/*
 * The contract ReleaseServlet expects from per-application servlets: init receives the front
 * servlet's config once, and service handles each forwarded request.
 */
package util;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ServletInterface{

	public void init( ServletConfig config ) throws ServletException ;
	public void service( HttpServletRequest httpRequest , HttpServletResponse httpResponse) throws ServletException, IOException;
}
