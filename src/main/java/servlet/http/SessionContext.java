package servlet.http;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/** the sessions of the program's own HTTP engine, by id */
public class SessionContext implements HttpSessionContext {
	private final Hashtable<String, HttpSession> sessions = new Hashtable<String, HttpSession>();
	private final SecureRandom random = new SecureRandom();

	/** registers the session under a new id and returns it */
	public synchronized String setSession(HttpSession session) {
		String id = new BigInteger(130, random).toString(32);
		sessions.put(id, session);
		return id;
	}

	public void removeSession(String id) {
		sessions.remove(id);
	}

	public HttpSession getSession(String id) {
		return sessions.get(id);
	}

	public Enumeration<String> getIds() {
		return sessions.keys();
	}
}
