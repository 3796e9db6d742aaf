/*
 * Holds one application's settings: its name, its real filesystem path, and its session and script
 * timeouts. Each value is only stored by its setter and returned by its getter.
 */
package convert.iasp.pub;

public class AppContext {
	//应用程序名称
	public String appname = null;

	public String realPath = null;

	/**
	 * -1 means the timeout has not been set yet; the same holds for scriptTimeout.
	 */
	private int sessionTimeout = -1;

	public AppContext()
	{

	}

	public void setAppName(String name){
		appname = name;
	}

	public void setRealPath(String value){
		realPath = value;
	}

	public void setSessionTimeout(int t)
	{
		this.sessionTimeout = t;
	}

	private int scriptTimeout = -1;

	public void setScriptTimeout(int t)
	{
		this.scriptTimeout = t;
	}

	public String getAppName(){
		return appname;
	}

	public String getRealPath()
	{
		return this.realPath;
	}

	public int getSessionTimeout()
	{
		return this.sessionTimeout;
	}

	public int getScriptTimeout()
	{
		return this.scriptTimeout;
	}

}
