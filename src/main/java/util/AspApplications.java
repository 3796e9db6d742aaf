/*
 * A static registry, shared across the process, that maps application names to their application
 * objects; unknown names return null.
 */
package util;

import java.util.Hashtable;

import runtime.objects.buildin.application;

public class AspApplications{

	public static Hashtable aspApplications = new Hashtable( 10 );

	public AspApplications(){}

	public static application getApplication( String appName ){
		return (application)aspApplications.get( appName );
	}

	public static void setApplication( String appName ,application app ){
		aspApplications.put( appName,app ) ;
	}

}
