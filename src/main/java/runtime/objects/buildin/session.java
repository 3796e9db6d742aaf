/*
 * Declares the contract for a session object of the script runtime, tying a servlet HttpSession
 * and HttpServletRequest to properties and methods that scripts read and write as HalcType values.
 * Script access runs through name-based dispatch (getProp and setProp, invokeM, invokeMeth,
 * getItem and setItem, and the default property). AdRotator and AddressEntry implement the same
 * member set through HalcWrap. Plain Java setters and getters serve host code. Reference counting
 * through addRef, hasRef and destroy, plus lock and unlock, belong to the contract, but no call
 * order is fixed here.
 */
package runtime.objects.buildin;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.AppEventListener;

public interface session
{
    public abstract int findcodepage(int i);
    public abstract String storestringbycode(String s)
        throws HalcExcep;
    public abstract String getstringbycode(String s)
        throws HalcExcep;
    /**
     * Static objects can be supplied three ways: as String pairs here, through setStaticObjs with
     * the same String[][] shape, or as script values through the HalcType[] overload, which may
     * throw HalcExcep.
     */
    public abstract void setStaticObjects(String as[][]);
    public abstract void Session_OnEnd();
    public abstract String getTypeName();
    public abstract boolean IsSupport();
    public abstract void setSessions(Hashtable sessions);
    public abstract void setServer(server sv);
    public abstract String getID();
    public abstract void setCreationTime(long l);
    public abstract long getCreationTime();
    public abstract HalcType getStaticObject(String s);
    public abstract void setEndPage(boolean flag)
        throws Exception;
    public abstract void setHttpSession(HttpSession httpsession);
    public abstract HttpSession getHttpSession();
    /**
     * Code page and LCID each have a raw int setter and a HalcType setter for script assignment;
     * the HalcType forms are declared to throw HalcExcep, while this int form may throw any
     * Exception.
     */
    public abstract void setCodePage(int i)
        throws Exception;
    public abstract String getIaspCodePage();
    public abstract void setCodePage(HalcType s)
        throws HalcExcep;
    public abstract void setHostLcid(int i);
    public abstract void setLCID(int i)
        throws HalcExcep;
    public abstract void setLCID(HalcType s)
        throws HalcExcep;
    public abstract void setSessionID(String s);
    public abstract void setSessionID(HalcType s)
        throws HalcExcep;
    /**
     * setTimeout and setTimeOut differ only in case, so they are separate methods: the long form
     * takes a host value and the HalcType form a script value, and getTimeout and getTimeOut pair
     * the same way.
     */
    public abstract void setTimeout(long l);
    public abstract void setTimeOut(HalcType s)
        throws HalcExcep;
    public abstract void setContents(HalcType as[])
        throws HalcExcep;
    public abstract void setStaticObjects(HalcType s[])
        throws HalcExcep;
    public abstract void close();
    public abstract void timeOut();
    public abstract void Abandon()
        throws HalcExcep;
    public abstract void setStaticObjs(String as[][]);
    public abstract void addEventListener(AppEventListener appeventlistener);
    /**
     * Declared public, which widens the protected finalize of Object; implementing classes
     * therefore have to keep it public.
     */
    public abstract void finalize() throws Throwable;
    public abstract void setProp(String s, HalcType s1) throws HalcExcep;
    public abstract void setProp(String s, HalcType as[]) throws HalcExcep;
    public abstract HalcType getProp(String s) throws HalcExcep;
    public abstract HalcType getLCID();
    public abstract long getTimeout();
    public abstract HalcType getTimeOut();
    public abstract HalcType getSessionID();
    public abstract HalcType getContents();
    public abstract HalcType getCodePage();
    public abstract HalcType Abandon(HalcType s)
        throws HalcExcep;
    public abstract HalcType getStaticObjects()
        throws HalcExcep;
    public abstract HalcType getContents(HalcType s)
        throws HalcExcep;
    public abstract HalcType Value(HalcType s)
        throws HalcExcep;
    public abstract HalcType getStaticObjects(HalcType s)
        throws HalcExcep;
    /**
     * Two dispatch families each take a member name plus either one value or an array: invokeM and
     * invokeMeth; the interface does not fix which one a caller reaches.
     */
    public abstract HalcType invokeM(String s, HalcType s1) throws HalcExcep;
    public abstract HalcType invokeM(String s, HalcType as[]) throws HalcExcep;

    public abstract HalcType getDeftProp()
        throws HalcExcep;
    public abstract void setDeftProp(HalcType s)
        throws HalcExcep;
    public abstract boolean hasDefProp();
    public abstract void addRef(int i);
    public abstract boolean hasRef();
    public abstract void destroy();
    public abstract Object getObject();
    public abstract HalcType getItem(HalcType halctype) throws HalcExcep;
    public abstract void setItem(HalcType halctype, HalcType halctype1) throws HalcExcep;
    public abstract HalcType getItemCount() throws HalcExcep;
    public abstract String[] getPropNames();
    public abstract String[] getMethodNames();
    public abstract HalcArray newEnum() throws HalcExcep;
    public abstract HalcType getItem(HalcType as[]) throws HalcExcep;
    public abstract void setItem(HalcType as[], HalcType s) throws HalcExcep;
    public abstract HalcType invokeMeth(String s, HalcType as[])
        throws HalcExcep;
    public abstract HalcType invokeMeth(String s, HalcType s1)
        throws HalcExcep;
        

	/**
	 * These match the HttpSessionBindingListener signatures, but the interface does not extend
	 * that listener, so the servlet container calls them only if an implementing class also
	 * implements it.
	 */
	public abstract void valueBound(HttpSessionBindingEvent event);
	public abstract void valueUnbound(HttpSessionBindingEvent event);
    public abstract boolean getbecall();
    public abstract void lock();
    public abstract void unlock();
    public abstract void setSessionValue(HttpSession httpsession);
    public abstract Locale getLocale();
    public abstract int getlcid_();
    public abstract void setRequest(HttpServletRequest httpservletrequest);

    public abstract String getCodepageAttribute();
}
