/*
 * Represents a script runtime error both as a Java exception and as the script-visible error
 * object, whose properties are reached by name through getProp, setProp, invokeM and getDeftProp.
 * The three-argument constructor loads a HalcErrResource by class name, cached per name in the
 * static resHash, and getMessage fills an empty Description from it by number. The valid flag
 * gates the getters: before a constructor, setProp or Raise marks it, and after Clear, they report
 * 0 or an empty string. Raise never alters this instance; it throws a new one.
 */
package runtime.exception;

import java.util.Hashtable;

import runtime.datatype.DataConst;
import runtime.datatype.HalcType;
import runtime.js.object.JNewErr;
import runtime.resource.HalcErrResource;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class HalcExcep extends Exception {
	private int Number = 0;
	private String Description = "";
	private int HelpContext = 0;
	private String HelpFile = "";
	private String Source = "";
	private String resourceName = "";
	/**
	 * Cache of resource instances keyed by class name, shared by every instance so a loaded
	 * resource is reused rather than created again.
	 */
	private static Hashtable resHash = new Hashtable();

	private HalcErrResource errres = null;
	private String dynamicMsg = "";
	private static final int IErr = 800200004;
	/* indicates whether the error is currently valid */
	private boolean valid;

	/* a copy of the value passed by a throw statement; null marks an error the script did not throw */
	private HalcType throwparam = null;

	public static String runtimeError = "Oracle9iAS Migration Kit for ASP Runtime Error";

	public HalcExcep() {
		super();
		Description = "";
		HelpFile = "";
		Source = "Microsoft VBScript runtime error";
		resourceName = "";
		dynamicMsg = "";
		valid = false;
	}

	public HalcExcep( int nbr, String strMsg) {
		super();
		Number = nbr;
		Description = strMsg;
		HelpFile = "";
		Source = "Oracle9iAS Migration Kit for ASP Security error";
		resourceName = "";
		dynamicMsg = "";
		valid = true;
	}

	/**
	 * Description and dynamicMsg keep their empty initial values, so getMessage later resolves the
	 * text from the resource by Number.
	 */
	public HalcExcep( int nbr, String dynamicMessage, String resName) {
		super();
		Number = nbr;
		Source = "Microsoft VBScript runtime error";
		resourceName = resName == null ? "" : resName;
		valid = true;
		fillInfo();
	}

	/**
	 * Used for thrown script values: throwparam keeps a copy of the value for getErrorObj, and
	 * Description receives its string form. A failed conversion leaves Description empty.
	 */
	public HalcExcep( int nbr, HalcType param) {
		super();
		try {
			/* save throw paramater of error throws */
			throwparam = param.Clone();
			Description = PublicOpt.toString( param);
		} catch ( Exception _exc) {
		}
		HelpFile = "";
		Source = "Oracle9iAS Migration Kit for ASP Security error";
		resourceName = "";
		dynamicMsg = "";
		Number = nbr;
		valid = true;
	}

	/**
	 * A value thrown by the script is returned as it was thrown. Otherwise a JNewErr is built from
	 * Number and the message. A failure there returns an empty V_NONINIT value.
	 */
	public HalcType getErrorObj(){
		HalcType retval = new HalcType();
		if ( throwparam != null)
		// thrown param is specified
		{
			retval = throwparam;
		} else{// throw e
			try {
				retval.type = DataConst.V_OBJ;
				HalcType params[] = new HalcType[ 2];
				params[ 0] = DataOpt.newJsHalcType( getNumber());
				params[ 1] = DataOpt.newJsHalcType( getDescription());
				retval.obj = new JNewErr( retval, params);
			} catch ( Exception e) {
				retval = new HalcType();
			}
		}
		return retval;
	}

	/**
	 * get the inside props, can be used when use error as an object
	 */

	public Object getObject(){
		return ( Object) this;
	}

	public void setMessage( String msg) {
		Description = msg;
	}

	public void setDynamicMessage( String msg) {
		dynamicMsg = msg;
	}

	/**
	 * An empty name falls back to the default resource class. On a cache miss, the class is
	 * created by reflection through its no-argument constructor and stored in resHash.
	 */
	private void fillInfo(){
		if ( resourceName.equals( ""))
			resourceName = "runtime.resource.VbsErrRes";
		Object obj = resHash.get( resourceName);
		if ( obj == null){
			try {
				errres = ( HalcErrResource) Class.forName( resourceName).newInstance();
			} catch ( Exception e) {
			}
			resHash.put( resourceName, errres);
		} else
			errres = ( HalcErrResource) obj;
	}

	/**
	 * Invalid errors give an empty message. An empty Description is filled from the resource by
	 * Number and kept in the field, so the lookup runs once. dynamicMsg is appended in quotes only
	 * when Description is still empty after that lookup.
	 */
	public String getMessage(){
		if ( !valid)
			return "";
		if ( Description.equals( "")){
			if ( errres == null)
				fillInfo();
			Description = errres.getDescription( Number);
		}
		if ( !Description.equals( "")){
			return Description;
		} else if ( dynamicMsg.equals( "")){
			return Description;
		} else{
			return Description + ": '" + dynamicMsg + "'";
		}
	}

	// ///////////// error properties ///////////////

	public String getDescription() {
		return getMessage();
	}

	public void setDescription( String description) {
		Description = description;
	}

	public void setNumber( int number) {
		Number = number;
	}

	public int getNumber() {
		if ( !valid)
			return 0;
		return Number;
	}

	public int getHelpContext() {
		return HelpContext;
	}

	public void setHelpContext( int helpContext) {
		HelpContext = helpContext;
	}

	public String getHelpFile() {
		if ( !valid)
			return "";
		return HelpFile;
	}

	public void setHelpFile( String helpFile) {
		HelpFile = helpFile;
	}

	public String getSource() {
		return valid ? Source : "";
	}

	public void setSource( String source) {
		Source = source;
	}

	// ///////////// end error properties ///////////////

	// ///////////// error functions ///////////////

	public void Raise() throws HalcExcep {
		throw new HalcExcep( 450, null, null);
	}

	public void Raise( int nbr) throws HalcExcep {
		throw new HalcExcep( nbr, null, null);
	}

	public void Raise( int nbr, String source) throws HalcExcep {
		HalcExcep exp = new HalcExcep( nbr, null, null);
		exp.setSource( source);
		throw exp;
	}

	public void Raise( int nbr, String source, String description) throws HalcExcep {
		HalcExcep exp = new HalcExcep( nbr, null, null);
		exp.setSource( source);
		exp.setDescription( description);
		throw exp;
	}

	public void Raise( int nbr, String source, String description, String helpfile) throws HalcExcep {
		HalcExcep exp = new HalcExcep( nbr, null, null);
		exp.setSource( source);
		exp.setDescription( description);
		exp.setHelpFile( helpfile);
		throw exp;
	}

	public void Raise( int nbr, String source, String description, String helpfile, int HelpContext)
			throws HalcExcep {
		HalcExcep exp = new HalcExcep( nbr, null, null);
		exp.setSource( source);
		exp.setDescription( description);
		exp.setHelpFile( helpfile);
		exp.setHelpContext( HelpContext);
		throw exp;
	}

	public void Clear() {
		Number = 0;
		Description = "";
		HelpContext = 0;
		HelpFile = "";
		Source = "";
		resourceName = "";
		dynamicMsg = "";
		valid = false;
	}

	public void setProp( String name, HalcType value) throws HalcExcep {
		if ( name.equalsIgnoreCase( "Description"))
			Description = PublicOpt.toString( value);
		else if ( name.equalsIgnoreCase( "HelpContext"))
			HelpContext = ( int) PublicOpt.toDouble( value);
		else if ( name.equalsIgnoreCase( "HelpFile"))
			HelpFile = PublicOpt.toString( value);
		else if ( name.equalsIgnoreCase( "Number"))
			setNumber( ( int) PublicOpt.toDouble( value));
		else if ( name.equalsIgnoreCase( "Source"))
			Source = PublicOpt.toString( value);
		else
			throw new HalcExcep( 438, null, null);
		valid = true;
	}

	public void setProp( String name, HalcType params[]) throws HalcExcep {
	}

	/**
	 * Numbers are returned as V_LNG with the value in d. Reading Raise always throws, and reading
	 * Clear resets the object and returns an empty V_NONINIT value.
	 */
	public HalcType getProp( String name) throws HalcExcep {
		HalcType val = new HalcType();
		if ( name.equalsIgnoreCase( "Description")){
			val.obj = getDescription();
			val.type = DataConst.V_STR;
		}else if ( name.equalsIgnoreCase( "HelpContext")){
			val.d = getHelpContext();
			val.type = DataConst.V_LNG;
		}else if ( name.equalsIgnoreCase( "HelpFile")){
			val.obj = getHelpFile();
			val.type = DataConst.V_STR;
		}else if ( name.equalsIgnoreCase( "Number")){
			val.d = getNumber();
			val.type = DataConst.V_LNG;
		}else if ( name.equalsIgnoreCase( "Source")){
			val.obj = getSource();
			val.type = DataConst.V_STR;
		}else if ( name.equalsIgnoreCase( "Raise"))
			Raise();
		else if ( name.equalsIgnoreCase( "Clear"))
			Clear();
		else
			throw new HalcExcep( 438, null, null);
		return val;
	}

	public HalcType invokeM( String name, HalcType pvar) throws HalcExcep {
		if ( name.equalsIgnoreCase( "Raise"))
			Raise( ( int) PublicOpt.toDouble( pvar));
		else
			throw new HalcExcep( 438, null, null);
		return null;
	}

	/**
	 * Argument counts 2 to 5 map to the matching Raise overload; any other count matches no case
	 * and returns null without raising.
	 */
	public HalcType invokeM( String name, HalcType params[]) throws HalcExcep {
		if ( name.equalsIgnoreCase( "Raise")){
			int len = params.length;
			switch ( len) {
			case 2:
				Raise( ( int) PublicOpt.toDouble( params[ 0]), PublicOpt.toString( params[ 1]));
				break;
			case 3:
				Raise( ( int) PublicOpt.toDouble( params[ 0]), PublicOpt.toString( params[ 1]),
						PublicOpt.toString( params[ 2]));
				break;
			case 4:
				Raise( ( int) PublicOpt.toDouble( params[ 0]), PublicOpt.toString( params[ 1]),
						PublicOpt.toString( params[ 2]), PublicOpt.toString( params[ 3]));
				break;
			case 5:
				Raise( ( int) PublicOpt.toDouble( params[ 0]), PublicOpt.toString( params[ 1]),
						PublicOpt.toString( params[ 2]), PublicOpt.toString( params[ 3]), 
						( int) PublicOpt.toDouble( params[ 4]));
				break;
			}
		}else
			throw new HalcExcep( 438, null, null);
		return null;
	}

	/**
	 * Mirrors getNumber: Number as a V_LNG value in d, or 0 while invalid.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType val = new HalcType();
		val.type = DataConst.V_LNG;
		val.d = ( !valid) ? 0 : Number;
		return val;
	}

	public void setDeftProp( HalcType val) throws HalcExcep {
	}

	/**
	 * Reference counting is inert here: addRef and destroy do nothing, and hasRef is always false.
	 */
	public void addRef( int cnt) {
		// just do nothing
	}

	public boolean hasRef() {
		return false;
	}

	public void destroy() {
	}

	public String[] getMethodNames(){
		return null;
	}

	public String[] getPropNames(){
		return null;
	}

	public boolean hasDefProp() {
		return false;
	}
}
