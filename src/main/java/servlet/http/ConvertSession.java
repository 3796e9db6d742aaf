/*
 * A session object that serves both as a servlet HttpSession and as the runtime's
 * nonclusteredsession. Setup registers the object with a SessionContext, which returns the id that
 * is then written into the supplied cookie. Named values live in a Hashtable. putValue and
 * removeValue send binding-listener events, and bindAll and unbindAll replay those events for
 * every stored value. Once invalidate removes the session from its context, every accessor that
 * checks isValid throws IllegalStateException.
 */
package servlet.http;

import admin.ApplicationContent;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;

import runtime.objects.buildin.nonclusteredsession;

public class ConvertSession extends nonclusteredsession implements HttpSession,ExtraSession {


	/**
	 * Assigned by SessionContext.setSession and copied into the cookie value.
	 */
	private String sessionID;
	private long creationTime;
	private long lastAccessedTime;
	private Hashtable sessionObjects;
	private SessionContext sc;
	/**
	 * Becomes true only through setCookieSupported.
	 */
	private boolean cookieSupportDetermined;
	private boolean usingCookies;
	private boolean usingURL;
	private Cookie cookie;
	private boolean isNew;
	private boolean isValid;
	/**
	 * Only stored and returned here; nothing in this class expires the session with it.
	 */
	private int maxinterval;
	/**
	 * Replaced by ApplicationContent.ApplicationName when setSessionPara gets a non-null appc.
	 */
	public String appName = "Application1";



	/**
	 * The cookie must be non-null, and its value can be set only after sc.setSession has produced
	 * the id.
	 */
	public ConvertSession( SessionContext sc,Cookie cookie ) {
		sessionObjects = new Hashtable();
		creationTime = System.currentTimeMillis();
		lastAccessedTime = creationTime;
		this.sc = sc;
		cookieSupportDetermined = false;
		this.cookie = cookie;
		sessionID = sc.setSession(this);
		cookie.setValue(sessionID);
		isNew = true;
		isValid = true;
	}

	/**
	 * Leaves every field at its default, so isValid is false and checked accessors throw until
	 * setSessionPara runs.
	 */
	public ConvertSession(){};

	/**
	 * Performs the same setup as the two-argument constructor and also copies the timeout and
	 * application name from appc when it is given.
	 */
	public void setSessionPara(SessionContext sc,Cookie cookie,ApplicationContent appc){
		sessionObjects = new Hashtable();
		creationTime = System.currentTimeMillis();
		lastAccessedTime = creationTime;
		this.sc = sc;
		cookieSupportDetermined = false;
		this.cookie = cookie;
		this.sessionID = sc.setSession(this);
		cookie.setValue(this.sessionID);
		isNew = true;
		isValid = true;

		if( appc != null ){
			// Fills the public timeout field declared further down.
			timeout =appc.SessionTimeOut;
			appName = appc.ApplicationName;
		}


		setSessionValue( this );	
	}		


    public boolean isValid()
    {
        return isValid;
    }

    public void setNew( boolean flag)
    {
        isNew = flag;
    }

    public int getMaxInactiveInterval()
    {
        return maxinterval ;
    }

    public void setMaxInactiveInterval(int maxinterval)
    {
        this.maxinterval = maxinterval ;
    }


    public void setCookieSupported( boolean flag)
    {
        cookieSupportDetermined = true;
        usingCookies = flag;
    }

    public void setLastAccessedTime()
    {
        lastAccessedTime = System.currentTimeMillis();
    }
    public Cookie getCookie() {
        return cookie;
    }

    public boolean  isCookieSupportDetermined() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        return  cookieSupportDetermined;
    }
    public boolean  isUsingCookies() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        return true;
    }

    public boolean isNew() {
        return isNew;
    }
    public boolean isUsingUrlRewriting() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        return false;
    }






    public String getId() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        return sessionID;
    }

    public void setContext( SessionContext sc )
    {	this.sc = sc;
    }

    public HttpSessionContext getSessionContext() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        return sc;
    }

    public long getCreationTime() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        return creationTime;
    }

    public long getLastAccessedTime() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        return lastAccessedTime;
    }

    /**
     * Removes the session from the context before clearing the flag, so a second call throws
     * IllegalStateException.
     */
    public void invalidate() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        sc.removeSession(sessionID);
        isValid=false;
    }



    /**
     * Calling removeValue first means a replaced listener gets valueUnbound before the new value
     * gets valueBound. For example, storing "cart" twice unbinds the old object and then binds the
     * new one. Hashtable rejects a null name or a null value with NullPointerException.
     */
    public void putValue(String name, Object value) {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        removeValue(name);
        sessionObjects.put(name, value);
        if (value instanceof HttpSessionBindingListener)
            ((HttpSessionBindingListener)value).valueBound(new HttpSessionBindingEvent(this, name));
    }

    public Object getValue(String name) {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        return sessionObjects.get(name);
    }

    /**
     * valueUnbound fires only when a value was present, because a null value fails instanceof.
     */
    public void removeValue(String name) {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        Object o = sessionObjects.get(name);
        if (o != null) sessionObjects.remove(name);
        if (o instanceof HttpSessionBindingListener)
            ((HttpSessionBindingListener)o).valueUnbound(new HttpSessionBindingEvent(this, name));
    }

    /**
     * The names come in Hashtable enumeration order, not insertion order.
     */
    public String[] getValueNames() {
        if (!isValid)  throw new IllegalStateException("Attempt to access an invalidated session");
        String[] names = new String[sessionObjects.size()];

        int n=0;
        for (Enumeration e = sessionObjects.keys() ; e.hasMoreElements() ;) {
            names[n++] = (String)e.nextElement();
        }

        return names;
    }

    /**
     * getValue checks validity, so calling this on an invalidated session throws on the first
     * stored name.
     */
    public synchronized void bindAll()
    {
        String name;
        Object obj;
        Enumeration keys;
        for (keys = sessionObjects.keys(); keys.hasMoreElements(); )
        {
            name = (String)keys.nextElement();
            obj = getValue(name);
            if (obj instanceof HttpSessionBindingListener)
                ((HttpSessionBindingListener)obj).valueBound(new HttpSessionBindingEvent(this, name));
        }
    }

    /**
     * Sends the unbind events but keeps every value in the table.
     */
    public synchronized void unbindAll()
    {
        String name;
        Object obj;
        Enumeration keys;
        for (keys = sessionObjects.keys(); keys.hasMoreElements();)
        {
            name = (String)keys.nextElement();
            obj = getValue(name);
            if (obj instanceof HttpSessionBindingListener)
                ((HttpSessionBindingListener)obj).valueUnbound(new HttpSessionBindingEvent(this, name));
        }
    }

    /**
     * Removal goes through removeValue, so removed listener values also receive valueUnbound.
     */
    public synchronized void removeNonSerializables()
    {
        Enumeration keys;
        String name;

        Object obj;
        for (keys = sessionObjects.keys(); keys.hasMoreElements() ;)
        {
            name = (String)keys.nextElement();
            obj = sessionObjects.get(name);
            if (! (obj instanceof Serializable)) removeValue(name);
        }
    }

    public String getAppName(){
        return appName;
    }


    /**
     * Set from ApplicationContent.SessionTimeOut in setSessionPara; this class never reads it.
     */
    public long timeout ;


    public ServletContext getServletContext(){return null; }
    public void removeAttribute(String name){ return ; }
    public void setAttribute(String name,Object obj){ return ; }
    public Enumeration getAttributeNames(){return null; }
    public Object getAttribute(String name){return null;}

}
