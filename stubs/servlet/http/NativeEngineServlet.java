/*
 * Stand-in for the program's own HTTP engine, which is not in this repository. That engine runs the servlets with
 * an HttpServletConfig and hands them requests whose sessions are ConvertSession objects kept in a SessionContext,
 * which is what puts util.ApplicationServlet and the generated application servlets on their native-engine path.
 * This servlet does only that: it starts convert.servlet.IspServlet with an HttpServletConfig and passes each
 * request on as an AspServletRequest whose session is a ConvertSession found by the session cookie.
 */
package servlet.http;

import convert.servlet.IspServlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NativeEngineServlet extends HttpServlet {
	public static final String SESSION_COOKIE = "ASPSESSIONID";

	private final SessionContext sessions = new SessionContext();
	private final IspServlet isp = new IspServlet();

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		isp.init(new HttpServletConfig(config));
	}

	protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		isp.service((ServletRequest) new EngineRequest(req, res), (ServletResponse) res);
	}

	public void destroy() {
		isp.destroy();
	}

	/** a request whose session is the ConvertSession named by its session cookie, made on demand */
	private class EngineRequest extends AspServletRequest {
		private final HttpServletResponse res;
		private ConvertSession session = null;

		EngineRequest(HttpServletRequest req, HttpServletResponse res) {
			super(req);
			this.res = res;
		}

		public HttpSession getSession() {
			return getSession(true);
		}

		public HttpSession getSession(boolean create) {
			if (session != null && session.isValid())
				return session;
			synchronized (sessions) {
				Cookie[] cookies = getCookies();
				for (int i = 0; cookies != null && i < cookies.length; i++) {
					if (!SESSION_COOKIE.equals(cookies[i].getName()))
						continue;
					ConvertSession found = (ConvertSession) sessions.getSession(cookies[i].getValue());
					if (found != null) {
						found.setNew(false);
						found.setLastAccessedTime();
						session = found;
						return session;
					}
				}
				if (!create)
					return null;
				Cookie cookie = new Cookie(SESSION_COOKIE, "");
				cookie.setPath("/");
				session = new ConvertSession();
				session.setSessionPara(sessions, cookie, null);
				res.addCookie(cookie);
				return session;
			}
		}
	}
}
