/*
 * Parses a content rotator file into a list of ConInfo entries, one per block of text introduced
 * by a "%%" header that may give a "#weight". ConRotator builds one of these per file and reads
 * the entries and weights from it, and I/O failures surface as HalcExcep 0x80004005.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import runtime.exception.HalcExcep;

import util.HalcVector;

class ConRoFile
{
	private HalcVector coninfov = new HalcVector();

	public ConRoFile( String fname ) throws HalcExcep
	{
		try
		{
			readFile( fname );
		}
		catch( FileNotFoundException e )
		{
			throw new HalcExcep( 0x80004005, "Runtime error", "runtime.resource.ObjRuntmErrRes" );
		}
		catch( IOException e )
		{
			throw new HalcExcep( 0x80004005, "Runtime error", "runtime.resource.ObjRuntmErrRes" );
		}
	}

	private void readFile( String fn ) throws IOException
	{
		// wt stays -1 until the first header, so that header does not flush an entry.
		int wt = -1;
		String content = "";
		File cf = new File( fn );
		BufferedReader bf = new BufferedReader( new FileReader( cf ) );
		try
		{
		String str = "";
		// b is true once content has followed the last header. A second "%%" line before any
		// content is skipped, so only the first header of a run counts.
		boolean b = true;
		while( ( str = bf.readLine() ) != null )
		{
			str = str.trim();
			if( str.length() <= 0 )
				   continue;
			if( str.startsWith( "%%" ) && b == true )
			{
				b = false;
				if( wt != -1 )
				{
					ConInfo ci2 = new ConInfo();
					ci2.weight = wt;
					ci2.content = content;
					coninfov.addElement( ci2 );
					content = "";
				}
				// "%% #weight // comment" header line
				str = str.substring( 2 ).trim();
				if( str.startsWith( "#" ) )
				{
					str = str.substring( 1 );
					int i = str.indexOf( "//" );
					if( i != -1 )
						str = str.substring( 0, i );
					wt = Integer.parseInt( str.trim() );
				}
				else
					 wt = 1;
			}
			else
			{
				if( str.startsWith( "%%" ) )
					   continue;
				b = true;
				// Lines are trimmed and blank ones dropped, so the content keeps each line's text
				// plus a newline but not its indentation or empty lines.
				str += "\n";
				content += str;
			}
		}

		}
		finally
		{
			bf.close();
		}
		// The pending block is appended after the loop, so the last entry needs no closing header.
		ConInfo ci2 = new ConInfo();
		ci2.weight = wt;
		ci2.content = content;
		coninfov.addElement( ci2 );
	}

	public int[] getWeights()
	{
		int len = coninfov.size();
		int[] weight = new int[ len ];
		for( int i = 0; i < len; i++ )
		{
			ConInfo ci = ( ConInfo )coninfov.elementAt( i );
			weight[ i ] = ci.weight;
		}
		return weight;
	}

	public String getAllContent()
	{
		String s = "";
		int len = coninfov.size();
		ConInfo rs = null;
		for( int i = 0; i < len; i++ )
		{
			rs = ( ConInfo )coninfov.elementAt( i );
			// Zero-weight entries are left out, and each included block is followed by "<hr>".
			if( rs.weight != 0 )
			   s += rs.content + "<hr>";
		}
		return s;
	}

	public HalcVector getV()
	{
		return coninfov;
	}

}
