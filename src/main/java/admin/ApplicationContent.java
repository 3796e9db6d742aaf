package admin;

/** an application's settings that a native-engine session takes */
public class ApplicationContent {
	public String ApplicationName;
	public long SessionTimeOut;
}
