/*
 * Loads settings from cdonts.properties, in the properties folder under the system home path, into
 * the shared static props. loadProps must run before props is read: until then props is null, and
 * when the file is missing props becomes an empty Properties.
 */
package runtime.objects.installable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import servlet.http.util.SysInfo;

public class CDOInterface
{
	public static Properties props = null;
	public static void loadProps() throws IOException
	{
		props = new Properties();
		String propFileName = SysInfo.getHomePath() + File.separator + "properties" + File.separator + "cdonts.properties";
		File pf = new File( propFileName );
		if( pf.exists() )
		{
			InputStream sin = new BufferedInputStream( new FileInputStream( pf ) );
			props.load( sin );
			sin.close();
		}
	}
}
