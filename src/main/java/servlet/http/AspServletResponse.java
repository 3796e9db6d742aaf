package servlet.http;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/** a response of the program's own HTTP engine, which hands over the request's cookies */
public class AspServletResponse extends HttpServletResponseWrapper {
	private final HttpServletRequest request;

	public AspServletResponse(HttpServletRequest request, HttpServletResponse response) {
		super(response);
		this.request = request;
	}

	public Cookie[] getCookies() {
		return request.getCookies();
	}

	/** whether the client asked to keep the connection open */
	public boolean getKeepAlive() {
		return !"close".equalsIgnoreCase(request.getHeader("Connection"));
	}
}
