/*
 * Answers browser-capability property reads for the current request. The constructor takes the
 * user-agent header and, if properties/browscap.ini exists under the home path, scans it once
 * through fillbrowserinfo, matchbrowser and parseinfo, storing each key=value line of the matched
 * section in a hashtable under its lowercased key. It also looks for a request cookie named
 * BrowsCap. getProp turns a stored value of TRUE or FALSE into type code 1 and anything else into
 * text. If the key is missing, the BrowsCap cookie is used, and "Unknown" is the last resort.
 * Writes, methods and the default property all fail with error 450.
 */
package runtime.objects.installable;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.objects.buildin.cookie;
import runtime.objects.buildin.request;
import runtime.objects.buildin.server;

import servlet.http.util.SysInfo;

public class browsertype implements HalcWrap
{
	String User_Agent_Header = null;
	String browser = "Default";
	double version = 0;
	int majorver = 0;
	double minorver = 0;
	boolean frames = false;
	boolean tables = true;
	boolean cookies = false;
	/**
	 * True only when the ini file existed and opening it raised no exception; getProp ignores both
	 * ht and the cookie when it is false.
	 */
	private boolean hasBrowscapIni; 
	/**
	 * Lowercased key to raw string value from the matched ini section and its parents. A later put
	 * for the same key replaces the earlier value.
	 */
	private Hashtable ht = null;
	cookie cookb;
	collection cooks;
	boolean isBrowsCap = false;
	
	public String getTypeName()
	{ return ("browsertype"); }

	public browsertype( server server )
	{
		HttpServletRequest request = server.getRequest();
		String User_Agent_Header = null;

		// The header names are tried in this order, and the first non-null value wins. If all
		// three are absent the agent is null, the match string becomes "[null]", and matching
		// falls back to the generic and default sections.
		User_Agent_Header = request.getHeader( "HTTP_USER_AGENT");	
		if (User_Agent_Header == null)
		  User_Agent_Header = request.getHeader( "USER_AGENT");	
		if (User_Agent_Header == null)
		  User_Agent_Header = request.getHeader( "User-Agent");	

		ht = new Hashtable(10);
		try
		{
			String browscapPath = SysInfo.getHomePath() + java.io.File.separator + "properties" + java.io.File.separator + "browscap.ini";
			java.io.File f = new java.io.File( browscapPath );
	
			if( f.exists() )// file exist in the properites file
			{
				hasBrowscapIni = true;
				RandomAccessFile fr = new RandomAccessFile( f, "r" );
				fillbrowserinfo( User_Agent_Header, fr );
			}
			else
			{
				hasBrowscapIni = false;
			}
		}
		catch( Exception e )
		{
			hasBrowscapIni = false;
		}

		// Cookie lookup errors are swallowed, so cooks stays null and the BrowsCap fallback stays
		// off.
		request req = (request)server.getrequest();//set cookies
		try
		{
							
			cooks = req.getCook();
		}
		catch( HalcExcep e )
		{
		}
		
		if( cooks != null && cooks.getCount0() > 0 )//cookies not empty
		{
			try
			{
				String name = "BrowsCap";
				// A missing cookie, or a null result from getItem, ends up in the empty catch, so
				// isBrowsCap stays false.
				cookb = (cookie)cooks.getItem( name );

				if( cookb.getName().equalsIgnoreCase(name) )
				{
					isBrowsCap = true;
				}
			}
			catch( Exception e )
			{
			}
		}
	}

	public String[] getPropNames()
	{
		String[] prop = null;

		prop = new String[ 0 ];
		return prop;
	}
	
	public String[] getMethodNames()
	{
		String[] meth = null;

		meth = new String[0];
		return meth;
	}

	/**
	 * Reads key=value lines that follow the current file position until a blank line or end of
	 * file, which ends the section.
	 */
	private void parseinfo( RandomAccessFile fr)
	{
		String s = "";
		String t = "";
		StringTokenizer st = null;
		StringTokenizer st2 = null;

		try
		{
			while( (s = fr.readLine() ) != null && s.trim().length() != 0 )
			{
				// Splitting on "=" keeps only the text up to a second "="; for example "a=b=c"
				// stores "b" under "a", and "a" alone stores an empty string.
				st = new StringTokenizer( s, "=" );
				String key = st.nextToken().trim();
				String val = "";
				if( st.hasMoreTokens() )
					val = st.nextToken().trim();

				ht.put( key.toLowerCase(), val );	

				//the value of parent names another section, whose entries are read as well
				String tmp = null;
				// The parent value is stored too, and then that section is matched and parsed. Its
				// keys overwrite any same-named keys read before the parent line, while lines
				// after it overwrite the parent's. The file pointer is restored so this section
				// resumes where it left off.
				if( key.equalsIgnoreCase("parent") )
				{
					long p = fr.getFilePointer();
					matchbrowser( "[" + val + "]", fr );
					fr.seek( p );

				}
			}
		}
		catch( Exception e )
		{ }
	}


	//return true if matchs, false not
	private boolean matchbrowser( String matchstring, RandomAccessFile fr )
	{
		// Rewinds and tests every non-empty line: the line is lowercased and split on '*', and it
		// matches when every piece occurs somewhere in the lowercased match string. For example,
		// the line "[Mozilla/4.0*]" gives "[mozilla/4.0" and "]", both inside "[mozilla/4.0
		// (compatible)]". The first matching line's section is parsed, and the method returns
		// true.
		String s = null;
		StringTokenizer st = null;
		StringTokenizer st2 = null;
		boolean tf = true;

		try
		{
			matchstring = matchstring.toLowerCase();	
			fr.seek( 0 ); //start from 0 position each time
			s = fr.readLine();

			while( s != null )//!feof
			{
				s = (s.toLowerCase()).trim();
				st = new StringTokenizer( s, "*" );
				tf = true;

				if( st.countTokens() == 0 )//empty line
				{
				}
				else
				{
					while( st.hasMoreTokens() )
					{
						String tmp = st.nextToken().trim();

						if( matchstring.indexOf(tmp) == -1 )
							tf = false;	
					}

					if( tf )//matching
					{
						parseinfo( fr );
						return true;
					}
				}

				s = fr.readLine();
			}
		}
		catch( Exception e )
		{
		}

		return false;
	}

	/**
	 * The empty branches make this a chain that stops at the first success: the exact agent, then
	 * the "[*]" pattern, then the default section. The file is closed whichever branch is taken.
	 */
	private void fillbrowserinfo( String uas, RandomAccessFile fr )
	{
		//match and parse
		if( matchbrowser( "[" + uas + "]", fr ) ) //speicific browsers
		{
		}
		else if( matchbrowser( "[*]",fr ) )//generic matchs
		{
		}
		else if( matchbrowser( "[Default Browser Capability Settings]" , fr ) )
		{
		}

		try
		{
			fr.close();
		}
		catch( Exception e )
		{ }
	}

	public void setProp( String name, HalcType obj ) throws HalcExcep//impossible
	{
		throw new HalcExcep( 450, "Runtime error", "runtime.resource.ObjRuntmErrRes" );
	}
	
	public void setProp( String name, HalcType[] obj ) throws HalcExcep//impossible
	{
		throw new HalcExcep( 450, "Runtime error", "runtime.resource.ObjRuntmErrRes" );
	}

	/**
	 * Lookup is by the lowercased name, so property names match ini keys regardless of case.
	 */
	public HalcType getProp( String name ) throws HalcExcep
	{
		HalcType t = new HalcType();
		t.type = 9;
		String strValue = "";
		if( hasBrowscapIni ) //from browscap.ini
		{
			Object obj = ht.get( name.toLowerCase() ); 
			if( obj != null )
			{
				strValue = (String)obj;

				if( strValue.equalsIgnoreCase("TRUE") )
				{
					t.type = 1;
					t.l = -1L;
				}
				else if( strValue.equalsIgnoreCase( "FALSE" ) )
				{
					t.type = 1;
					t.l = 0L;
				}
				else
				{
					t.obj = strValue;
				}

				return t;
			}
			else
			{
				//use BrowsCap Cookies
				if( isBrowsCap )
				{
					String bname = name;
					String bvalue = cookb.getItem( bname );
					strValue = bvalue.toString();

					if( strValue.length() > 0 ) //found in the cookie
					{
						if( strValue.equalsIgnoreCase("TRUE") )
						{
							t.type = 1;
							t.l = -1L;
						}
						else if( strValue.equalsIgnoreCase( "FALSE" ) )
						{
							t.type = 1;
							t.l = 0L;
						}
						else
						{
							t.obj = bvalue;
						}	
					}
					else
					{
						t.obj = "Unknown";
					}
				}
				else
				{
					t.obj = "Unknown";
				}
			}			
		}
		else
		{
			t.obj = "Unknown";
		}

		return t;
	}
	
	public HalcType invokeM( String name, HalcType p ) throws HalcExcep //impossible
	{
		throw new HalcExcep( 450, "Runtime error", "runtime.resource.ObjRuntmErrRes" );
	}
	
	public HalcType invokeM( String name, HalcType[] p ) throws HalcExcep //impossible
	{
		throw new HalcExcep( 450, "Runtime error", "runtime.resource.ObjRuntmErrRes" );
	}

	public HalcType invokeMeth( String name, HalcType p ) throws HalcExcep { return null;}
	public HalcType invokeMeth( String name, HalcType[] p ) throws HalcExcep { return null;}

	public HalcType getDeftProp() throws HalcExcep
	{ 
		throw new HalcExcep( 450, "Runtime error", "runtime.resource.ObjRuntmErrRes" ); 
	}

	public void setDeftProp( HalcType m ) throws HalcExcep
	{ 
		throw new HalcExcep( 450, "Runtime error", "runtime.resource.ObjRuntmErrRes" ); 
	}

	public boolean hasDefProp()
	{ return false; }

	int refCount = 0;

	public void addRef( int i )
	{ refCount += i; } 

	/**
	 * True for any nonzero count, negative included.
	 */
	public boolean hasRef()
	{
		if( refCount == 0 )
			return false;
		return true;
	}

	public void destroy()
	{ }
	
	public Object getObject()
	{ return this; }
}
