/*
 * Wraps a HalcArray as a script object that exposes the array's shape and elements through the
 * built-ins dimensions, getItem, lbound, ubound and toArray, and that also holds script-defined
 * properties in a DynProp store. Only the two-HalcType constructor attaches an array; the
 * no-argument constructor registers the built-ins but leaves the array unset, and every other
 * two-argument overload throws. Property reads walk a chain: the object's own DynProp, then the
 * constructor's prototype (or the object's own static properties when there is no usable
 * constructor), then the parent prototype taken from Global.Object. Named calls go one of two
 * ways: invokeM resolves the name through that chain and runs the JsFunction it finds, while
 * invokeMeth maps built-in names straight to the Java methods below.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.ArrayOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JNewVBArr implements HalcWrap,HalcCollection{

	/**
	*built-in properties
	*/

	private static String[] props = {"dimensions", "getItem","toArray", "ubound","lbound","toString","valueOf","constructor" };

	/**
	*built-in Methods
	*/																 

	private static String[] meths = {"dimensions", "getItem","toArray", "ubound","lbound","toString","valueOf", "constructor" };

	/**
	*array itself
	*/
	HalcArray safearray;

	private int type;

	/**
	*dynamic property
	*/

	public DynProp dynprop;

	/**
	*prototype
	*/
	public JNewObj parentproto;

	/**
	*constructor
	*/

   public JVBArray constructor;


	/**
	 * Registers each built-in name as a static property whose value is a JMethObj tagged 16, the
	 * tag that invokeM requires before it casts a value to JsFunction. The constructor field stays
	 * null here, so getProp takes its else branch and finds these static entries on this same
	 * object. The safearray field is never set by this constructor.
	 */
	public JNewVBArr(){
		dynprop = new DynProp();
      parentproto = Global.Object.prototype;

    	HalcType dynval = new HalcType();

		dynval.obj = new JMethObj("dimensions");
    	dynval.type = 16;
    	dynprop.setStaticProp("dimensions", dynval);

	  	dynval = new HalcType();
		dynval.obj = new JMethObj("getItem");
    	dynval.type = 16;
    	dynprop.setStaticProp("getItem", dynval);

		dynval = new HalcType();
		dynval.obj = new JMethObj("lbound");
    	dynval.type = 16;
    	dynprop.setStaticProp("lbound", dynval);

		dynval = new HalcType();
		dynval.obj = new JMethObj("toArray");
    	dynval.type = 16;
    	dynprop.setStaticProp("toArray", dynval);

		dynval = new HalcType();
		dynval.obj = new JMethObj("ubound");
    	dynval.type = 16;
    	dynprop.setStaticProp("ubound", dynval);

	  	dynval = new HalcType();
		dynval.obj = new JMethObj("toString");
    	dynval.type = 16;
    	dynprop.setStaticProp("toString", dynval);

		dynval = new HalcType();
		dynval.obj = new JMethObj("valueOf");
    	dynval.type = 16;
    	dynprop.setStaticProp("valueOf", dynval);

     	dynval = new HalcType();
		// Unlike the other entries, the static constructor property holds Global.VBArray itself
		// rather than a JMethObj, but it is still tagged 16 so it resolves like a method.
		dynval.obj = Global.VBArray;
    	dynval.type = 16;
    	dynprop.setStaticProp("constructor", dynval);

  }

	/**
	 * dynval works as an out-parameter: on return it holds this object tagged 32, the same tag and
	 * payload that valueOf produces. The caller gets the new wrapper through it. Setting
	 * constructor to Global.VBArray sends later property lookups through that constructor's
	 * prototype instead of through the static built-ins.
	 */
	public JNewVBArr(HalcType dynval, HalcType array) throws HalcExcep{

		if (array == null)
			throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
            				"runtime.resource.JSRuntmErrRes");

		dynprop = new DynProp();
		parentproto = Global.Object.prototype;

		constructor = Global.VBArray;
    // dynval is filled in before the array payload is checked, so a call that throws at the next
    // check has still already written this object into dynval.
    if (dynval != null){ 
    	dynval.obj = this;
	  	dynval.type = 32; 
    }
		// The HalcArray is taken by reference and is not copied, so element reads through this
		// wrapper see whatever the array holds at that time. A payload of any other type leaves
		// safearray null and raises the same code-5 error as a null argument.
		if (array != null && array.obj instanceof HalcArray)
			safearray = (HalcArray)array.obj;

      		if (safearray == null)
                throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
            				"runtime.resource.JSRuntmErrRes");

	}

  /**
   * This overload and each typed overload after it, for short, int, long, float, double, String
   * and HalcType[], throws the same code-5 error unconditionally, so a script can build an array
   * wrapper only from a wrapped HalcArray.
   */
  public JNewVBArr(HalcType dynval, boolean val) throws HalcExcep{
		throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
                        				"runtime.resource.JSRuntmErrRes");
	}

  public JNewVBArr(HalcType dynval, short val) throws HalcExcep{
		throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
                        				"runtime.resource.JSRuntmErrRes");
	}

  public JNewVBArr(HalcType dynval, int val) throws HalcExcep{
		throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
                        				"runtime.resource.JSRuntmErrRes");
	}

  public JNewVBArr(HalcType dynval, long val) throws HalcExcep{
		throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
                        				"runtime.resource.JSRuntmErrRes");
	}

  public JNewVBArr(HalcType dynval, float val) throws HalcExcep{
		throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
                        				"runtime.resource.JSRuntmErrRes");
	}

	public JNewVBArr(HalcType dynval, double val) throws HalcExcep{
		throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
                        				"runtime.resource.JSRuntmErrRes");
	}
	public JNewVBArr(HalcType dynval, String val) throws HalcExcep{
		throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
                        				"runtime.resource.JSRuntmErrRes");
	}
	public JNewVBArr(HalcType dynval, HalcType[] val) throws HalcExcep{
		throw new HalcExcep(5,"Microsoft JScript runtime error '800a1395'",
                        				"runtime.resource.JSRuntmErrRes");
	}



	/**
	 * Only idx[0] is used, and an empty array fails with an index error. An entry counts as
	 * missing when it is null or tagged 0. The lookup order is own dynamic property, constructor
	 * prototype, own static built-ins, then parent prototype, so a prototype override shadows a
	 * built-in of the same name.
	 */
	public HalcType getItem(HalcType []idx) throws HalcExcep{

	   // create element with a dynamic variable's name

		HalcType element = dynprop.getItem(idx[0]);
    // looking for in the prototype's properties if we don't have a set

        if ((element == null || element.type ==0) && constructor != null){
        	element = constructor.prototype.getItem(idx[0]);

    	}

    	if (element == null || element.type ==0){
        	element = dynprop.getStaticItem(idx[0]);
    	}
  		// if we don't have a set the value then we find in the the parent's prototype
  		if((element == null || element.type ==0) && parentproto != null)
 		element = parentproto.getItem(idx[0]);

    	// If every stage misses, this returns whatever the last lookup produced, which may be null
    	// or a type-0 value, so callers must test for both.
    	return element;
	}


	/**
	 * Writes only into the dynamic property store, keyed by the first index, and never into
	 * safearray; array elements are read-only through this wrapper.
	 */
	public void setItem(HalcType []idx, HalcType dynval) throws HalcExcep{
    	dynprop.setItem(idx[0], dynval);
	}

	/**
	 * The single-index read turns the key into a string and goes through getProp. Unlike the array
	 * form, getProp can leave type-0 placeholders in the own store as a side effect.
	 */
	public HalcType getItem(HalcType idx) throws HalcExcep{
    	return getProp(DynProp.toString(idx));
	}


	public void setItem(HalcType idx, HalcType dynval) throws HalcExcep{
    	dynprop.setItem(idx, dynval);
	}


	/**
	*We'll make a safe array for enuming(getEnum)
	*/

	public HalcArray newEnum() throws HalcExcep{

   	// Builds a one-dimensional HalcArray of the enumerable property names, each tagged 9, the same
   	// tag toString uses for its string result. When there are no names, the result has sub[0]
   	// equal to 0 and an empty element array.
   	HalcArray enumArray = new HalcArray();

    /*
    *array's user properties
    */

    //saveing user-defined attrs
    //get the user-properties
    HalcVector elements = getDynPropNames();

    int nLength = elements.size();

    enumArray.dim = 1;
    enumArray.sub = new int[1];
    enumArray.sub[0] = nLength;
    enumArray.array = new HalcType[nLength];

  	// fill the array in reverse order
  	for (int n = 0; n <= nLength - 1; ++n)
  	{
    	enumArray.array[n] = new HalcType();
    	// The order is reversed: for names [a, b, c] position 0 gets c, position 1 gets b and
    	// position 2 gets a.
    	enumArray.array[n].obj = elements.elementAt(nLength - n - 1);
    	enumArray.array[n].type = 9;
  	}

  return enumArray;

}

  /**
   * Gathers names for enumeration from three sources and skips duplicates with contains. Names
   * listed in props are dropped from the own and constructor-prototype stages so the built-ins
   * stay hidden from enumeration.
   */
  public HalcVector getDynPropNames(){

	HalcVector ownProps, constprops = null, parentprops= null;
  	HalcVector foundProps = new HalcVector(); 
  	int parentLength, constLength;
  	Object elem;

  	ownProps = dynprop.getProperties();
  	if (constructor != null){
	    constprops = constructor.prototype.dynprop.getProperties();
	}

	if(parentproto != null)
		parentprops = parentproto.dynprop.getProperties();

		// Own names are added last to first, so own [a, b] enters foundProps as [b, a].
		for (int i_prop = ownProps.size() - 1; i_prop >= 0; i_prop--){
	    	elem = ownProps.elementAt(i_prop);

    		if (!DynProp.isStaticProp(props, elem.toString()))
       			foundProps.addElement(elem);
		}

  	// indx_prop marks the last own name. When a constructor exists, parent names are later
  	// inserted right after this point, ahead of the constructor-prototype names.
  	int indx_prop = foundProps.size() - 1 ;
  	int indx_constr = 0 ;
// begin constructor's prototype props
  	constLength = (constprops != null) ? constprops.size()-1 : -1;


  	for (int i_constr = indx_constr; i_constr <= constLength; i_constr++){
    	elem = constprops.elementAt(i_constr);
    	if (foundProps.contains(elem))
    	{
      	continue;
    	}

			if (!DynProp.isStaticProp(props, elem.toString()))
        foundProps.addElement(elem);
  	}

// begin parent_prop

  	parentLength = (parentprops != null) ? parentprops.size()-1 : -1;

	// Without a constructor, parent names are appended after the own names in their original
	// order, and the method returns early.
	if (constructor == null) {

		for (int i_parent = 0; i_parent <= parentLength; i_parent++){
	    	elem = parentprops.elementAt(i_parent);
	     	if (foundProps.contains(elem))
    	  		continue;
     			if (!DynProp.isStaticProp(props, elem.toString()))
        		foundProps.addElement(elem);
    	}
		return foundProps;
	}

	// parent's props are inserted right after the object's own props
	for (int i_parent = parentLength; i_parent >= 0; i_parent--){
	    	elem = parentprops.elementAt(i_parent);
      	if (foundProps.contains(elem))
        		continue;
      	indx_prop++;
      	foundProps.insertElementAt(elem, indx_prop);
	}

  return foundProps;
}

	/**
	 * Unlike getDynPropNames, this list includes the built-in names. Own names come first, then
	 * constructor-prototype names, then parent names, then the entries of props, with each of the
	 * last three sources walked back to front and any name already present skipped.
	 */
	public String[] getPropNames(){
		HalcVector propNames = dynprop.getProperties();
		String[] nativeProps = null;
		String[] parentnProps = null;
		int i;

		if(constructor != null)
			nativeProps = constructor.prototype.getPropNames();

		if(parentproto != null)
			parentnProps = parentproto.getPropNames();

		if(nativeProps != null)
			i = nativeProps.length;
		else
			i = 0;

		while (i > 0)
		{
			//Checking - we haven't the same element
			if (!propNames.contains(nativeProps[i-1]))
				propNames.addElement(nativeProps[i-1]);
			i--;
		}

		if(parentnProps != null)
			i = parentnProps.length;
		else
			i = 0;

		while (i > 0)
		{
			if (!propNames.contains(parentnProps[i-1]))
				propNames.addElement(parentnProps[i-1]);
			i--;
		}

		i = props.length-1;
		while (i >= 0) {
			if (!propNames.contains(props[i]))
				propNames.addElement(props[i]);
			i--;
		}

		String[] result= new String[propNames.size()];
		propNames.copyInto(result);
		return result;

	}

	//get all methods names: dynamic, constructor's, parent's and built-in
  	public String[] getMethodNames(){
		// Collects method names: own dynamic properties whose stored value is tagged 16, walked
		// back to front, then constructor-prototype and parent-prototype method names, then the
		// built-in meths list, with duplicates skipped by contains.
		HalcVector result = new HalcVector();
		HalcHashtable dPropValue = dynprop.getPropertiesValue();
		HalcVector dProp = dynprop.getProperties();
		String[] cMethods = null;
		String[] pMethods = null;
		int i;

		//gets methods names from dynamic storage
		if (dProp != null)
		{
  			i = dProp.size()-1;
			while (i >= 0) {
				//obj - name of property
				Object elem = dProp.elementAt(i);
				//Gets value of dynamic property
				HalcType val = (HalcType)dPropValue.get(elem);
				//if val is a Method then dynprop adds to result
				if (val.type == 16){
					// Own properties holding data values rather than functions are left out, so a
					// script field is not reported as a method.
					result.addElement(elem);
				}
				i--;
			}
		}

		//Gets constructor's methods names
		if (constructor != null){
        		cMethods = constructor.prototype.getMethodNames();
		}

		//Gets parent's prototype methods names
		if (parentproto != null)
			pMethods = parentproto.getMethodNames();

		if(cMethods != null)
			i = cMethods.length;
		else
			i = 0;

		while (i > 0)
		{
			//Checking - we haven't the same element
			if (!result.contains(cMethods[i-1]))
				result.addElement(cMethods[i-1]);
			i--;
		}

			i = pMethods.length;
		while (i > 0)
		{
			if (!result.contains(pMethods[i-1]))
				result.addElement(pMethods[i-1]);
			i--;
		}

		//add local methods to the result vector
		i = meths.length-1;
		while (i >= 0) {
			if (!result.contains(meths[i]))
				result.addElement(meths[i]);
			i--;
		}

		String[] mres = new String[result.size()];
		result.copyInto(mres);
		return mres;
	}

   public void setProp(String prop, HalcType idx) throws HalcExcep{
    	dynprop.setProp(prop, idx);
	}

  /**
   * Only the first element of val is stored; any further values are ignored.
   */
  public void setProp(String prop, HalcType []val) throws HalcExcep{
    	dynprop.setProp(prop, val[0]);
	}

  /**
   * Resolves a name through the chain and never returns null: a complete miss yields a fresh
   * type-0 value. A stored value tagged 0 counts as absent at every stage, so it lets the search
   * continue.
   */
  public HalcType getProp(String prop) throws HalcExcep{


   	 	HalcType val = dynprop.getProp(prop);

   if(val != null && val.type != 0)
       return val;

	/*
    if we haven't this property or property object we'll find into prototype's constructor
    */

   if (constructor != null && constructor.prototype != null)
	{

	    // The else branch further down handles both a missing constructor and a constructor
	    // without a prototype, so in either case the object's own static built-ins are used
	    // instead.
	    val = constructor.prototype.dynprop.getProp(prop);

			if(val != null && val.type != 0){

	    	// For a non-built-in name found on the prototype, a type-0 placeholder is stored in
	    	// the own store. Its type 0 makes later reads fall through again, so the prototype's
	    	// current value stays visible, while the name now exists among the own properties.
	    	if(!DynProp.isStaticProp(props, prop)){

            	HalcType nval = new HalcType();
					nval.type = 0;
					setProp(prop, nval);
        		}

			return val;
	    }

	    /*
	     if we haven't the property in prototype of constructor we'll find into constructor's static properties.
	    */

	    val = constructor.prototype.dynprop.getStaticProp(prop);

	 		if(val != null && val.type != 0)
		    	return val;
		}else{

	    //if we haven't the constructor we'll find into static properties

	    	val = dynprop.getStaticProp(prop);

	    	if(val != null && val.type != 0)
		    	return val;
		}
   
	/*
    	looked for the same property into parent's prototype
   	*/

   	if(parentproto != null){
    	// The parent prototype is reached only after the constructor path misses. A placeholder is
    	// stored here only when a constructor exists, which matches the rule used on the prototype
    	// path.
    	val = parentproto.dynprop.getProp(prop);

			if(val != null && val.type != 0){
			if(constructor != null &&
					!DynProp.isStaticProp(props, prop)){
				HalcType nval = new HalcType();
                nval.type = 0;
                setProp(prop, nval);
					}
			return val;
		}
   	}
   	HalcType idx =	new HalcType();
   	idx.type = 0;
	return idx;
	}

  /**
   * A call to delete is intercepted before the lookup, so a property named delete cannot replace
   * it. A missing name raises code 1 and a value not tagged 16 raises code 4; otherwise the
   * function runs with this object as its receiver, and a null prm selects the no-argument call.
   */
  public HalcType invokeM(String mname, HalcType prm) throws HalcExcep{
  	Object owner = null;
  	HalcType idx;

  	if(mname.equals("delete"))
  		return delete(prm);

  	//we looking for an internal property's pool
  	HalcType val =	getProp(mname);

  	if(val == null || val.type == 0)
  		throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                        	"runtime.resource.JSRuntmErrRes");

  	if(val.obj == null || val.type != 16)
  		throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                          	"runtime.resource.JSRuntmErrRes");

  	if(prm != null)
  		idx = ((JsFunction)val.obj).invokeSelf(this,prm);
  	else
  		idx = ((JsFunction)val.obj).invokeSelf(this);

  	return idx;

  } 

  /**
   * Unlike the single-argument form, this one does not intercept delete, so the name goes through
   * the normal lookup.
   */
  public HalcType invokeM(String mname, HalcType []prm) throws HalcExcep{

  	  	Object owner = null;
	    HalcType val =	getProp(mname);

  		if(val == null || val.type == 0)
    		throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                         					"runtime.resource.JSRuntmErrRes");

  		if(val.obj == null || val.type != 16)
    		throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                        					"runtime.resource.JSRuntmErrRes");

  		return ((JsFunction)val.obj).invokeSelf(this,prm);

  }

   //here we want to call build-in methods
   public HalcType invokeMeth(String mname, HalcType prm) throws HalcExcep {
   	// Dispatches built-in names straight to the Java methods, bypassing the property chain. An
   	// override stored on the object or a prototype is therefore not seen here, and an unknown name
   	// yields the type-0 retVar.
   	HalcType retVar = new HalcType();
   	retVar.type = 0;

   	 if(mname.equals("constructor")) {

   	 	if (prm == null)
      		return constructor.invokeSelf(this);
   	 	else
   	 		return constructor.invokeSelf(this, prm);
    	}
   else if(mname.equals("dimensions"))
         return dimensions();

   else if(mname.equals("lbound"))
   {
     if(prm == null)
       return lbound();
     else
       return lbound(prm);
   }
   else if(mname.equals("ubound"))
   {
   	if(prm == null)
       return ubound();
     else
       return ubound(prm);
   }
   else if(mname.equals("getItem"))
     if(prm == null)
   	   throw new HalcExcep(7,"Microsoft JScript runtime error '800a01c1'",
   							 "runtime.resource.JSRuntmErrRes");
     else
       return getItemM(prm);
   else if(mname.equals("toArray"))
     return toArray();
   else if(mname.equals("toString"))
   {
     // Always returns the fixed tag string tagged 9, whatever the array contains.
     retVar.obj = "[object Object]";
     retVar.type = 9;
	 return retVar;
   }

   else if(mname.equals("valueOf"))
       return valueOf();

   return retVar;
  }


   public HalcType invokeMeth(String mname, HalcType prm[]) throws HalcExcep {

   	// In this array form, lbound and ubound use only prm[0], while getItem passes the whole array
   	// to the multi-index getItemM, which needs one index per dimension.
   	HalcType retVar = new HalcType();
   	retVar.type = 0;

   	if(mname.equals("constructor"))
      return constructor.invokeSelf(this, prm);

   else if(mname.equals("dimensions"))
         return dimensions();
   else if(mname.equals("lbound"))
   {
     if(prm == null)
       return lbound();
     else
       return lbound(prm[0]);
   }
   else if(mname.equals("ubound"))
   {
   	if(prm == null)
       return ubound();
     else
       return ubound(prm[0]);
   }
   else if(mname.equals("getItem"))
     if(prm[0] == null)
   	   throw new HalcExcep(7,"Microsoft JScript runtime error '800a01c1'",
                         					 "runtime.resource.JSRuntmErrRes");
     else
       return getItemM(prm);
   else if(mname.equals("toArray"))
     return toArray();
   else if(mname.equals("toString"))
   {
     HalcType str = new HalcType(); 
     str.obj = "[object Object]"; 
     str.type = 9;
	 return str;
   }
   else if(mname.equals("valueOf"))
	  return valueOf();
   else
     return retVar;
  }


  /**
   * Reports a fixed type name regardless of the array's contents.
   */
  public String getTypeName(){
      return "JScriptTypeInfo";
  }


  /**
   * A failed string conversion is swallowed and leaves prop null. If the name resolves to a
   * non-zero value on the constructor prototype, or failing that on the parent, a type-0
   * placeholder is written to the own store instead of removing the entry; otherwise the own entry
   * is deleted. Either way the result is type 1 with l set to 1.
   */
  public HalcType delete(HalcType index) throws HalcExcep
  {
	HalcType val;
    String prop = null;

    try{
      prop = DynProp.toString(index);
    }catch(Exception e){}

    //looked prototypes
    if(constructor != null && constructor.prototype != null)
    	val = constructor.prototype.getProp(prop);
    else
    	val = null;

   //looking into parentproto
    if(val == null && parentproto != null)
       val = parentproto.getProp(prop);

    if(val != null && val.type !=  0)
    {
      val = new HalcType();
      val.type = 0;
      dynprop.setProp(prop, val);
    }else
    	dynprop.delete(prop);

    val = new HalcType();
    val.l = 1;
    val.type = 1;

    return val;

}


  /**
   * Reading a default property always raises code 11, and the matching setter below ignores its
   * argument.
   */
  public HalcType getDeftProp() throws HalcExcep{
		throw new HalcExcep(11,"Microsoft JScript runtime error '800a000d'",
      			"runtime.resource.JSRuntmErrRes");
  	}

	public void setDeftProp(HalcType dynval) throws HalcExcep{
  	}

	public void addRef(int refcount){}

	public boolean hasRef(){
  	return false;
 	}

  public boolean hasDefProp(){
    return false;
  }

  public void destroy(){}

  /**
   * Returns null rather than the wrapped array; the array is reachable only through the built-in
   * methods.
   */
  public Object getObject(){
      return null;
  }

  public String toString(){
	  return  "[object Object]";
  }

  /**
   * Produces the same 32-tagged self reference that the main constructor writes into its dynval
   * out-parameter.
   */
  public HalcType valueOf() {
    HalcType val = new HalcType();
    val.obj = this;
    val.type = 32;

    return val;
  }

  /**
   * Returns the dimension count as a type-3 integer held in l.
   */
  public HalcType dimensions(){
    HalcType res = new HalcType();
    res.type = 3;
    res.l = safearray.dim;

    return res;
  }

  /**
   * The lower bound reported is always 0. A null array gives a type-0 result, and an array with no
   * dimension sizes raises code 6.
   */
  public HalcType lbound() throws HalcExcep{
  	HalcType res = new HalcType();
  	int i = 0;

	if(safearray == null)
    	res.type = 0;
  	else if( i > safearray.array.length || safearray.sub.length == 0)
     	throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
                         	"runtime.resource.JSRuntmErrRes");
  	else{
    	res.type = 3;
    	res.l = 0;
  	}
    return res;
  }


	/**
	 * Returns sub[0], the stored value for the first dimension, unchanged: sub {5} gives 5. An
	 * empty sub raises code 6.
	 */
	public HalcType ubound() throws HalcExcep{
  		HalcType res = new HalcType();
  		int i = 0;

  		if(safearray == null)
    		res.type = 0;
    	else if(safearray.sub.length == 0)
     		throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
                          		"runtime.resource.JSRuntmErrRes");
  		else {
    		res.type = 3;
    		res.l = safearray.sub[i];
  		}
 		return res;
	}


	/**
	 * Accepts only one-dimensional arrays. The index is converted through JDate.toNumber; a NaN
	 * double becomes 0 and any other double is cast toward zero, so 2.9 gives 2 and -0.5 gives 0,
	 * which passes the negative check.
	 */
	public HalcType getItemM(HalcType idx) throws HalcExcep{

    int i;

    if(safearray.dim > 1)
      throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
      		"runtime.resource.JSRuntmErrRes");


    HalcType tidx = JDate.toNumber(idx);


	 if(tidx.type == 7 &&
		Double.isNaN(tidx.d))
		i = 0;
	 else if(tidx.type == 7)
		i = (int)tidx.d;
	 else
		i = (int)tidx.l;

   
    // Rejects negative indexes and indexes above sub[0]. The element returned is the stored
    // HalcType itself, not a copy.
    if(i > safearray.sub[0] || i<0)
     	throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
      		"runtime.resource.JSRuntmErrRes");

  
    return safearray.array[i];
  }

	public HalcType getItemM(HalcType []index) throws HalcExcep{

  	int i;

  	int len = index.length;

		// The number of indexes must equal the number of dimensions, so a two-dimensional array
		// needs exactly two.
		if(len != safearray.sub.length)
    		throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
      		"runtime.resource.JSRuntmErrRes");

		int nIndexes[] = new int[len];
		HalcType tidx;
		for(i=0; i<len; i++){
		    tidx = JDate.toNumber(index[i]);

          if(tidx.type == 7 &&
             Double.isNaN(tidx.d))
                nIndexes[i] = 0;
         else if(tidx.type == 7)
                nIndexes[i] = (int)tidx.d;
         else
                nIndexes[i] = (int)tidx.l;

       	// Each converted index is checked against its own dimension's sub entry before
       	// ArrayOpt.getElement resolves the element.
       	if(nIndexes[i] > safearray.sub[i] || nIndexes[i] < 0)
     		throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
      		  "runtime.resource.JSRuntmErrRes");

		}

       	return ArrayOpt.getElement(safearray, nIndexes);
	}

  public HalcType lbound(HalcType index) throws HalcExcep{

	HalcType res = new HalcType();
  	int i;

  	// Type-11 arguments and NaN dimension numbers are rejected with code 6 before any range check
  	// is done.
  	if(index.type == 11)
    	throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
      		"runtime.resource.JSRuntmErrRes");

  	HalcType tidx = JDate.toNumber(index);

	if(tidx.type == 7 &&
		Double.isNaN(tidx.d))
    	throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
      	"runtime.resource.JSRuntmErrRes");

    if(tidx.type == 7)
		i = (int)tidx.d;
	else
		i = (int)tidx.l;

		// Any accepted dimension reports a lower bound of 0, so the dimension number only serves
		// to validate the call.
		if(safearray == null)
    		res.type = 0;
    	else if( i < 0 || i > safearray.sub.length || safearray.sub.length == 0)
     		throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
      		"runtime.resource.JSRuntmErrRes");
  		else {
    		res.type = 3;
    		res.l = 0;
  		}
  		return res;
	}


	/**
	 * A null argument returns sub[0], the same result as ubound(). Otherwise the argument is a
	 * 1-based dimension number, as the inner comment notes.
	 */
	public HalcType ubound(HalcType index) throws HalcExcep{

  		HalcType res = new HalcType();

	 	if(index == null){

			if(safearray == null)
	   	 		res.type = 0;
			else {
	   	 		res.type = 3;
	   	 		res.l = safearray.sub[0];
			}
	    	return res;
	 	}

		if(safearray == null)
	   		res.type = 0;
		else{
	    	int i;
			HalcType tidx = JDate.toNumber(index);

			if(tidx.type == 7 &&
				Double.isNaN(tidx.d))
      	 		throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
         			"runtime.resource.JSRuntmErrRes");

			// dimension numbers are 1-based
			if(tidx.type == 7){
				// Example: with sub {4, 7}, ubound(2) gives i = 1 and returns 7, while ubound(3)
				// gives i = 2, which is not below sub.length, so it raises code 6.
				i = (int)tidx.d - 1;
				if(i < 0 || i >= safearray.sub.length)
					throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
						"runtime.resource.JSRuntmErrRes");
	    		res.l = safearray.sub[i];
	 		}
	 		else {
				i = (int)tidx.l - 1;
				if(i < 0 || i >= safearray.sub.length)
					throw new HalcExcep(6,"Microsoft JScript runtime error '800a0009'",
						"runtime.resource.JSRuntmErrRes");
	    		res.l = safearray.sub[i];
	    	}
		}
		if(res != null)
	   		res.type = 3;

		return res;
	}


  public HalcType toArray() throws HalcExcep{
    HalcType val = new HalcType();

    // The JNewArr constructor receives the fresh val together with the backing element array, and
    // val is returned; the result is whatever that constructor leaves in val, and the JNewArr
    // reference itself is not kept.
    JNewArr toarr= new JNewArr(val, safearray.array);
     return val;
  }

}
