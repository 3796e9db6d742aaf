package servlet.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/** a request of the program's own HTTP engine; interp is cleared when a converted page serves it */
public class AspServletRequest extends HttpServletRequestWrapper {
	public boolean interp = true;

	public AspServletRequest(HttpServletRequest request) {
		super(request);
	}
}
