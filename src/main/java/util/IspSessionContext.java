package util;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import runtime.objects.buildin.nonclusteredsession;
import runtime.objects.buildin.session;

/**
 * The ASP Session objects of one application under a servlet container other than the program's own engine:
 * one nonclusteredsession per container session id, kept in memory. Each is bound into its container session,
 * so that when the container lets that session expire, or Session.Abandon invalidates it, Session_OnEnd runs.
 */
public class IspSessionContext {
	private static int count = 0;

	private Hashtable sessions = new Hashtable();
	// the attribute the ASP Session is bound under; several applications may share one container session
	private String attribute;

	public IspSessionContext() {
		this(null);
	}

	/** name: the name of the servlet context the application runs in */
	public IspSessionContext(String name) {
		synchronized (IspSessionContext.class) {
			attribute = "ASPSession:" + name + ":" + (++count);
		}
	}

	/** the ASP Session of this container session, made and bound into it on the first request */
	public session getSession(HttpSession hsess, HttpServletRequest req) {
		nonclusteredsession sess;
		synchronized (sessions) {
			sess = (nonclusteredsession) sessions.get(hsess.getId());
			if (sess == null) {
				sess = new nonclusteredsession(hsess, req);
				sess.setSessions(sessions);
				sess.setCreationTime(hsess.getCreationTime());
				sessions.put(hsess.getId(), sess);
				hsess.setAttribute(attribute, sess);
			} else {
				sess.setHttpSession(hsess);
			}
		}
		// Session.Timeout (kept in milliseconds) decides when the container lets the session expire
		hsess.setMaxInactiveInterval((int) (sess.getTimeout() / 1000));
		return sess;
	}
}
