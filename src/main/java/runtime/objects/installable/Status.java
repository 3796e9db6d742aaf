/*
 * Script-visible server status object. Every property read through getProp gives the text
 * "unavailable" unless the JVM's os.name starts with "Mac", in which case it gives null. The
 * constructor sets isMAC once, and both the individual getters and the generic getProp branch on
 * that flag; getProp ignores which name was asked for. The object has no methods, refuses
 * default-property access, and keeps a reference count for its HalcWrap owner.
 */
package runtime.objects.installable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

public class Status implements HalcWrap{
	/**
	 * Names reported by getPropNames; getProp does not check requests against this list.
	 */
	static String[] Props=new String[] {"ActiveHTTPSessions","AvailableThreads",
			"BusyConnections","CurrentThreads","FreeLowMem","FreeMem",
			"HighHTTPSessions","Ktransferred","PopularPages",
			"RecentVisitors","RefusedConnections","RequestsSinceStart",
			"RequestsToday","ServerVersion","StartDate","StartTime",
			"TimedoutConnections","TotalRequests","VisitorsSinceStart",
			"VisitorsToday"};
	/**
	 * Empty, so the object exposes no methods.
	 */
	static String[] Methods=new String[] {};

	public String getTypeName() { return "Status"; }
	
	boolean isMAC=false;
	/**
	 * Decides once per instance whether the status getters return null (Mac) or "unavailable" (any
	 * other OS).
	 */
	public Status() {
		if(System.getProperty("os.name").startsWith("Mac"))
			isMAC = true;
	}

	public String[] getPropNames() {
		return Props;
	}

	public String[] getMethodNames() {
		return Methods;
	}

	/**
	 * Like every getter below, this returns "unavailable" off Mac and null on Mac.
	 */
	public String getVisitorsSinceStart() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getRequestsSinceStart() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getActiveHTTPSessions() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getHighHTTPSessions() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getServerVersion() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getStartTime() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getStartDate() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getFreeMem() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getFreeLowMem() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getVisitorsToday() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getRequestsToday() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getBusyConnections() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getRefusedConnections() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getTimedoutConnections() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getKtransferred() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getCurrentThreads() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getAvailableThreads() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getRecentVisitors() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	public String getPopularPages() {
		if(!isMAC)
			return "unavailable";

		return null;
	}

	/**
	 * Assignments to any property are accepted and ignored.
	 */
	public void setProp( String sProp, HalcType par0) throws HalcExcep {}

	public void setProp( String  sProp, HalcType[]par0) throws HalcExcep {}

	/**
	 * Answers every name, listed or not, with the same value. The catch wraps any unexpected
	 * exception as error 450.
	 */
	public HalcType getProp( String sProp) throws HalcExcep {
		try {
			if(!isMAC) {
				HalcType myRetVal=new HalcType();
				myRetVal.type= 9;
				myRetVal.obj = "unavailable";
				return myRetVal;
			} else {
				return null;
			}
		} catch( Exception aEx) {
			throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
		}
	}

	/**
	 * Method calls of either arity return null.
	 */
	public HalcType invokeM( String sMethod, HalcType par0) throws HalcExcep {
		return null;
	}

	public HalcType invokeM( String  sMethod, HalcType[] par0) throws HalcExcep {
		return null;
	}

	/**
	 * There is no default property: reading raises 450, writing raises 0xffff, and hasDefProp
	 * reports false.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp(HalcType val) throws HalcExcep {
		throw new HalcExcep(0xffff,"Status Object","runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
		return false;
	} 

	int refCount =0;
	public void addRef(int count) {
		refCount+=count;
	}

	/**
	 * True for any nonzero count, including a negative one.
	 */
	public boolean hasRef() {
		if(refCount == 0)
			return false;

		return true;
	}

	/**
	 * Holds no resources, so there is nothing to release.
	 */
	public void destroy() {}

	public Object getObject() {
		return this;
	}

// ------------------------------------  Java Object methods ----------------------------------- */

	public HalcType invokeMeth( String sMethod, HalcType par0) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth( String  sMethod, HalcType[] par0) throws HalcExcep {
		return null;
	}
}
