/*
 * Tests IspSessionContext against container sessions built as dynamic proxies over a plain map,
 * which unbind a listener attribute when it is replaced by another object or when the session is
 * invalidated. A second proxy, global, stands in for the page servlet and event listener and
 * records which session Session_OnEnd ran for. The tests check one ASP session per id and per
 * context, how Session.Timeout reaches the container's inactive interval, and that both expiry and
 * Abandon end a session once and forget its id.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.junit.jupiter.api.Test;

import runtime.halccom.AppEventListener;
import runtime.halccom.AspPageServlet;
import runtime.objects.buildin.session;
import runtime.util.DataOpt;

/** IspSessionContext with the real nonclusteredsession, over container sessions that bind and unbind as containers do */
class AspSessionContextTest {
	/** the sessions Session_OnEnd was run for */
	private final List<Object> ended = new ArrayList<Object>();
	/**
	 * The last session handed to setSession; Session_OnEnd records whatever is here, so the
	 * recorded session is right only if setSession comes first.
	 */
	private Object current;
	private final Object global = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { AspPageServlet.class, AppEventListener.class }, (proxy, m, args) -> {
				if (m.getName().equals("setSession"))
					current = args[0];
				if (m.getName().equals("Session_OnEnd"))
					ended.add(current);
				return null;
			});

	/** a container session: replacing or invalidating (the container's expiry too) unbinds an attribute */
	private static HttpSession containerSession(String id, Map<String, Object> attributes, int[] maxInactive) {
		return (HttpSession) Proxy.newProxyInstance(AspSessionContextTest.class.getClassLoader(), new Class[] { HttpSession.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getId": return id;
					case "getCreationTime": return 1000L;
					case "getValueNames": return attributes.keySet().toArray(new String[0]);
					case "getAttribute": return attributes.get(args[0]);
					// The seconds are kept in a one-element array so the test can read what the
					// context set.
					case "setMaxInactiveInterval": maxInactive[0] = (Integer) args[0]; return null;
					case "setAttribute":
						Object old = attributes.put((String) args[0], args[1]);
						// Setting the same object again must not unbind it, or rebinding the ASP
						// session on each request would end it.
						if (old instanceof HttpSessionBindingListener && old != args[1])
							((HttpSessionBindingListener) old).valueUnbound(new HttpSessionBindingEvent((HttpSession) proxy, (String) args[0]));
						return null;
					case "invalidate":
						// Loops over a copy because entries are removed from attributes inside the
						// loop.
						for (Map.Entry<String, Object> e : new HashMap<String, Object>(attributes).entrySet()) {
							attributes.remove(e.getKey());
							if (e.getValue() instanceof HttpSessionBindingListener)
								((HttpSessionBindingListener) e.getValue()).valueUnbound(new HttpSessionBindingEvent((HttpSession) proxy, e.getKey()));
						}
						return null;
					default: return null;
					}
				});
	}

	@Test
	void oneSessionPerIdBoundIntoTheContainerSession() throws Exception {
		IspSessionContext context = new IspSessionContext("app");
		Map<String, Object> attributes = new HashMap<String, Object>();
		int[] maxInactive = { -1 };
		HttpSession a = containerSession("a", attributes, maxInactive);

		session first = context.getSession(a, null);
		assertSame(first, context.getSession(a, null));
		assertNotSame(first, context.getSession(containerSession("b", new HashMap<String, Object>(), new int[1]), null));
		assertTrue(attributes.containsValue(first));
		assertEquals("a", first.getID());
		assertEquals(1000L, first.getCreationTime());
		// the ASP default of 20 minutes, then Session.Timeout, rules the container session's life
		assertEquals(1200, maxInactive[0]);
		// setTimeout takes milliseconds: 5 * 60000 ms is 300 seconds, and the new value is only
		// checked after the next getSession.
		first.setTimeout(5 * 60000);
		context.getSession(a, null);
		assertEquals(300, maxInactive[0]);
		// a page's Session.Timeout (minutes) reaches the container session at once, not on the session's next request
		first.setTimeOut(DataOpt.newHalcType(1));
		assertEquals(60, maxInactive[0]);
		// a second application in the same container session keeps its own ASP Session
		assertNotSame(first, new IspSessionContext("app").getSession(a, null));
		assertSame(first, context.getSession(a, null));
	}

	@Test
	void expiryRunsSessionOnEndOnce() {
		IspSessionContext context = new IspSessionContext();
		HttpSession a = containerSession("a", new HashMap<String, Object>(), new int[1]);
		session s = context.getSession(a, null);
		s.addEventListener((AppEventListener) global);

		a.invalidate();
		// Exactly one entry, s, shows Session_OnEnd ran once on invalidation.
		assertEquals(List.of(s), ended);
		// the id is forgotten: a new container session under it gets a new ASP Session
		assertNotSame(s, context.getSession(containerSession("a", new HashMap<String, Object>(), new int[1]), null));
	}

	@Test
	void abandonRunsSessionOnEndAtPageEndAndInvalidatesOnce() throws Exception {
		IspSessionContext context = new IspSessionContext();
		Map<String, Object> attributes = new HashMap<String, Object>();
		HttpSession a = containerSession("a", attributes, new int[1]);
		session s = context.getSession(a, null);
		s.addEventListener((AppEventListener) global);

		s.Abandon();
		// Abandon alone runs nothing; the end is deferred until the page finishes.
		assertEquals(List.of(), ended);
		s.setEndPage(true);
		assertEquals(List.of(s), ended);
		// An empty map shows the container session was invalidated, which removed every attribute.
		assertTrue(attributes.isEmpty());
		assertNotSame(s, context.getSession(containerSession("a", new HashMap<String, Object>(), new int[1]), null));
	}
}
