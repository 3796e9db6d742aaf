/*
 * Wraps one HalcExcep so script code can read and change an error's number, description, help
 * context, help file and source by name, and can clear or raise it. Property reads and writes find
 * the index of the lowercased name in propname and switch on that index. Methods are matched by
 * name, ignoring case. Clear swaps in a new HalcExcep, and Raise delegates to the held exception.
 * setErr lets the runtime load a caught exception into the object, and destroy drops it.
 */
package runtime.objects.installable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class VBErr implements HalcWrap
{
	/**
	 * The single error state that every property, method and the default property act on; Clear
	 * and setErr replace it rather than mutate it.
	 */
	private HalcExcep he = null;

	public VBErr()
	{ he = new HalcExcep(); }
	
	public VBErr( HalcExcep e )
	{ he = e; }

	public String getTypeName() 
	{ return "Err"; }

	/**
	 * Only HalcExcep instances are kept as they are; any other exception becomes error 51 with a
	 * fixed description and resource name, so the original message is not carried over.
	 */
	public void setErr( Exception e )
	{ 
		if( e instanceof HalcExcep ) 
			he = (HalcExcep)e; 
		else he = new HalcExcep( 51, "VBscript Internal Error", "runtime.resource.VbsErrRes" );
	}
	
	private static String[] propname = { "Clear", "Description", "HelpContext", "HelpFile", "Number", "Raise", "Source" };
	private static String[] methname = { "Clear", "Raise" };
	
	/**
	 * The default property reports the number as an absolute value, so a stored -5 reads as 5.
	 * When he is null, the new HalcType's own l is returned as it stands.
	 */
	public HalcType getDeftProp() throws HalcExcep
	{ 
		HalcType t = new HalcType(); 
		t.type = 4; 
		if( he != null )
			t.l = java.lang.Math.abs( he.getNumber() ); 
		return t; 
	}

	public void setDeftProp( HalcType t ) throws HalcExcep
	{ he.setNumber( PublicOpt.toInt( t ) ); }

	public boolean hasDefProp()
	{ return true; }

	/**
	 * The switch index is the position of the name in propname, so reordering that array changes
	 * which branch each name reaches.
	 */
	public HalcType getProp( String name ) throws HalcExcep
	{
		int i = HcString.findstring( propname, HcString.tolowcase( name ) );
		HalcType t = new HalcType();
		
		if( i != -1 )
		{
			switch( i )
			{
			// Reading Clear resets the error and, with no break, also runs the description branch,
			// so the caller gets the description of the fresh exception.
			case 0: // clear, then falls through to description
				he = new HalcExcep();
				t.type = 0;

			case 1: // description
				t.type = 9;
				t.obj = he.getDescription();
				break;

			case 2: // helpcontext
				t.type = 4;
				t.l = he.getHelpContext();
				break;

			case 3: // helpfile
				t.type = 9;
				t.obj = he.getHelpFile();
				break;

			case 4: // number
				t.type = 4;
				t.l = java.lang.Math.abs( he.getNumber() );
				break;

			case 5: // raise
				he.Raise();
				break;

			case 6: // source
				t.type = 9;
				t.obj = he.getSource();
				break;

			default: 
				break;
			}
				
			return t;	
		}
		else throw new HalcExcep( 438, "Err object", "runtime.resource.ObjRuntmErrRes" );
	}

	/**
	 * Only the number is reset; the description, source and help fields of the held exception stay
	 * as they were.
	 */
	public void initNumber() throws HalcExcep
	{ he.setNumber( 0 ); }

	/**
	 * Clear and Raise (indexes 0 and 5) reach the default branch and fail with 438, like unknown
	 * names, so only the five data properties are writable.
	 */
	public void setProp( String name, HalcType t ) throws HalcExcep
	{
		int i = HcString.findstring( propname, HcString.tolowcase( name ) );

		if( i != -1 )
		{
			switch( i )
			{
			case 1: // description
				he.setDescription( PublicOpt.toString( t ) );
				break;

			case 2: // helpcontext
				he.setHelpContext( PublicOpt.toInt( t ) );
				break;

			case 3: // helpfile
				he.setHelpFile( PublicOpt.toString( t ) );
				break;

			case 4: // number
				he.setNumber( PublicOpt.toInt( t ) );
				break;

			case 6: // source
				he.setSource( PublicOpt.toString( t ) );
				break;

			default: 
				throw new HalcExcep( 438, "Err object", "runtime.resource.ObjRuntmErrRes" );
			}
		}
		else throw new HalcExcep( 438, "Err object", "runtime.resource.ObjRuntmErrRes" );
	}

	public void setProp( String name, HalcType[] t ) throws HalcExcep
	{ }

	/**
	 * A null argument selects the no-argument Raise; otherwise the argument is converted to an int
	 * and passed as the number.
	 */
	public HalcType invokeM( String name, HalcType t ) throws HalcExcep
	{
		if( name.equalsIgnoreCase( "Clear" ) )
		{ 
			he = new HalcExcep();
			return null; 
		}
		
		if( name.equalsIgnoreCase( "Raise" ) )
		{
			if( t == null )
			 	he.Raise();
			else he.Raise( PublicOpt.toInt( t ) );
		}
		
		throw new HalcExcep( 438, "Err object", "runtime.resource.ObjRuntmErrRes" );
	}
	
	public HalcType invokeMeth( String name, HalcType t ) throws HalcExcep 
	{ return null; }

	/**
	 * The argument count selects the Raise overload, in the order number, three strings, then an
	 * int. For example, two arguments call Raise(number, text). With more than five arguments no
	 * overload is called and null is returned.
	 */
	public HalcType invokeM( String name, HalcType[] t ) throws HalcExcep
	{
		if( name.equalsIgnoreCase( "raise" ) )
		{
			if( t.length == 0 )
				he.Raise();
			else if( t.length == 1 )
				he.Raise( PublicOpt.toInt( t[0] ) );
			else if( t.length == 2 )
				he.Raise( PublicOpt.toInt( t[0] ), PublicOpt.toString( t[1] ) );
			else if( t.length == 3 )
				he.Raise( PublicOpt.toInt( t[0] ), PublicOpt.toString( t[1] ), 
						 PublicOpt.toString( t[2] ) );
			else if( t.length == 4 )
				he.Raise( PublicOpt.toInt( t[0] ), PublicOpt.toString( t[1] ), 
						 PublicOpt.toString( t[2] ), PublicOpt.toString( t[3] ) );
			else if( t.length == 5 )
				he.Raise( PublicOpt.toInt( t[0] ), PublicOpt.toString( t[1] ), 
						 PublicOpt.toString( t[2] ), PublicOpt.toString( t[3] ),
						 PublicOpt.toInt( t[4] ) );
			
			return null;
		}

		throw new HalcExcep( 438, "Err object", "runtime.resource.ObjRuntmErrRes" );
	}

	public HalcType invokeMeth( String name, HalcType[] t ) throws HalcExcep
	{ return null; }

	public Object getObject()
	{ return he; }

	/**
	 * Reference count adjusted by addRef with a signed step; hasRef holds only while it is above
	 * zero.
	 */
	private int refi=0;
	
	public void addRef( int i )
	{ refi += i; }

	public boolean hasRef()
	{ return refi>0; }

	public void destroy()
	{ he = null; }

	public String[] getPropNames()
	{ return propname; }

	public String[] getMethodNames()
	{ return methname; }
}
