package admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import servlet.http.util.SysInfo;

/**
 * The load-balanced mode, in which the Application contents live in a database table that several servers share.
 * It is on when properties/application.properties under the home folder names that database (a JDBC URL) under
 * LoadBalanceDatabase; otherwise the Application contents stay in each server's memory.
 */
public class ApplicationInterface {
	public static final String DATABASE_KEY = "LoadBalanceDatabase";

	public static boolean IsLoadBalace() {
		return GetLoadBalaceDatabaseInformation() != null;
	}

	/** the JDBC URL of the shared database, or null when the mode is off */
	public static String GetLoadBalaceDatabaseInformation() {
		File propFile = new File(SysInfo.getHomePath() + File.separator + "properties" + File.separator + "application.properties");
		if (!propFile.exists())
			return null;
		Properties props = new Properties();
		try {
			InputStream in = new FileInputStream(propFile);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		String url = props.getProperty(DATABASE_KEY);
		if (url == null || url.trim().length() == 0)
			return null;
		return url.trim();
	}
}
