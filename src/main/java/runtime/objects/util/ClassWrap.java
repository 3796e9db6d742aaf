/*
 * Wraps an arbitrary Java object so the runtime can read and write its public fields and call its
 * public methods by case-insensitive name, converting between HalcType values and Java values in
 * both directions. The constructor caches the public methods and fields, and findprop indexes into
 * that cached field array for both setProp and getProp. When no field matches, getProp falls back
 * to calling a zero-argument method of that name. Calls that fail with IllegalAccessException are
 * retried through the object's interfaces and then its direct superclass. Argument and result
 * conversion, overload choice and array handling go through one shared MatchMethod helper.
 */
package runtime.objects.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.StrFunc;

public class ClassWrap implements HalcWrap {
  /**
   * The wrapped instance; every reflective read, write and call targets it.
   */
  Object obj;
  Class wrappedClass;
  /**
   * One helper per wrapper; invokeM(String, HalcType[]) loads its candidate methods with
   * setMethods before calling findMethod, so that order must be kept.
   */
  MatchMethod matchMethod = new MatchMethod ();
  public String getTypeName () {return "" ;}
  /**
   * Filled once in the constructor from getMethods and getFields, so they hold public members
   * only, inherited ones included.
   */
  Method[] methods = null;
  Field[] fields = null;
  public ClassWrap (Object obj) {
    this.obj = obj;
    wrappedClass = obj.getClass ();
    try {
      methods = wrappedClass.getMethods ();
      fields = wrappedClass.getFields ();
    } catch (Exception e) {
    }
  }

  /**
   * Linear search comparing names without regard to case, returning the first hit in getFields
   * order or -1. For example "count" finds a field named "Count".
   */
  private int findprop(String prop) {
    int index = -1;
    int len = fields.length;
    for (int i=0; i<len; i++) {
      if (fields[i].getName ().equalsIgnoreCase (prop)) {
	index = i;
	break;
      }
    }
    return index;
  }


  /**
   * Reads getFields again rather than the cached array and returns the names sorted by
   * StrFunc.qsort.
   */
  public String[] getPropNames () {
    Field[] fields = wrappedClass.getFields ();
    int len = fields.length;
    String[] names = new String[len];
    for (int i=0; i<len; i++) {
      names[i] = fields[i].getName ();
    }
    StrFunc.qsort (names);
    return names;
  }
  /**
   * Each overload contributes its own entry, so an overloaded name appears once per overload.
   */
  public String[] getMethodNames () {
    Method[] meths = wrappedClass.getMethods();
    int len = meths.length;
    String[] names = new String[len];
    for (int i=0; i<len; i++) {
      names[i] = meths[i].getName ();
    }
    StrFunc.qsort (names);
    return names;
  }
  
  //
  //setProp
  //uses reflection to set the var property.
  public void setProp(String name, HalcType itm) throws HalcExcep {

    // An unknown name and any conversion or access failure below both end in error 438.
    int index = findprop (name);
    if (index == -1) {
      throw new HalcExcep(438 ,"User Object", 
			  "runtime.resource.ObjRuntmErrRes");
    }
    try {
      Field f = fields[index];
      Class cyp = f.getType ();
      // Primitive targets take a narrowing cast of the converted number, so an int value of 300
      // stored into a byte field becomes 44.
      if (cyp.equals (byte.class)) {
	f.setByte(obj, (byte)PublicOpt.toInt (itm));
	return;
      }
      if (cyp.equals (char.class)) {
	f.setChar(obj, (char)PublicOpt.toInt (itm));
	return;
      }
      if (cyp.equals (short.class)) {
	f.setShort(obj, (short)PublicOpt.toInt (itm));
	return;
      }
      if (cyp.equals (int.class)) {
	f.setInt(obj, PublicOpt.toInt (itm));
	return;
      }
      if (cyp.equals (long.class)) {
	f.setLong(obj, PublicOpt.toLong (itm));
	return;
      }
      if (cyp.equals (float.class)) {
	f.setFloat(obj, (float)PublicOpt.toDouble (itm));
	return;
      }
      if (cyp.equals (double.class)) {
	f.setDouble (obj, PublicOpt.toDouble (itm));
        return;
      }
      // Any nonzero numeric value is stored as true.
      if (cyp.equals (boolean.class)) {
	f.setBoolean (obj, PublicOpt.toDouble (itm) != 0.0);
	return;
      }

      // stringClass is loaded on first use and reused, so this compares against the String class.
      if (cyp.equals (stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass)) {
	f.set(obj, PublicOpt.toString (itm));
	return;
      }
      // For a field declared as Object, the boxed type is chosen from the value's runtime type
      // code: 6 and 7 both become Double, 8 is turned into a date from itm.l, 9 stores itm.obj as
      // is, 13 is built as an array, and any other code treats itm.obj as a HalcWrap and stores
      // the object it wraps.
      if (cyp.equals (objectClass==null?(objectClass=loadClass("java.lang.Object")):objectClass)) {
	switch (PublicOpt.getTrueType (itm)) {
	case 1:
	  f.set(obj, new Boolean(PublicOpt.toDouble (itm) != 0.0));
	  break;
	case 2:
	  f.set(obj, new Byte((byte)PublicOpt.toInt (itm)));	
	  break;
	case 3:
	  f.set(obj, new Short ((short)PublicOpt.toInt (itm)));
	  break;
	case 4:
	  f.set(obj, new Integer(PublicOpt.toInt (itm)));
	  break;
	case 5:
	  f.set(obj, new Float ((float)PublicOpt.toDouble (itm)));
	  break;
	case 6:
	case 7:
	  f.set(obj, new Double(PublicOpt.toDouble (itm)));
	  break;
	case 8:
	  f.set(obj, MatchMethod.toDate(itm.l));
	  break;
	case 9:
	  f.set(obj, itm.obj);
	  break;
	case 13:
	  f.set(obj, matchMethod.processArr (cyp, itm));
	  break;
	default:
	  f.set(obj, ((HalcWrap)itm.obj).getObject ());
	  break;
	}
	return;
      }
      // Other reference fields accept only arrays (code 13), code 9 objects passed directly, or
      // unwrapped HalcWrap objects; a mismatched type fails inside set and is reported as 438 by
      // the catch.
      int tmptp = PublicOpt.getTrueType (itm);
      if ( tmptp == 13) {
	f.set(obj, matchMethod.processArr (cyp, itm));
      } else if (tmptp == 9) {
	f.set(obj, itm.obj);
      } else {
	f.set(obj, ((HalcWrap)itm.obj).getObject ());
      }
    } catch (Exception e) {
      throw new HalcExcep(438 ,"User Object", 
			  "runtime.resource.ObjRuntmErrRes");
    }
  }

  public void setProp (String prop, HalcType[] idxes) throws HalcExcep {
    // indexed properties are not supported
  }
  //
  //Get the property value, return a HalcType.
  //
  public HalcType getProp (String name) throws HalcExcep {
    HalcType itm = new HalcType ();
    
    int index = findprop (name);
    Object ot;
    if (index == -1) {//it is a method
      //
      // Also, we supported getProp to get method.
      //
      for (int i=0; i<methods.length; i++) {
	Method m = methods[i];
	if (m.getName ().equalsIgnoreCase (name)) {
	  Class[] cyps = m.getParameterTypes ();
	  if (cyps.length == 0) {
	    try {
	      ot = m.invoke (obj, null );
	      if (ot == null) {
		// A null result passes the declared return type to CreateHalcType instead of a value.
		Class o = m.getReturnType ();
		matchMethod.CreateHalcType(itm, o);
	      } else {
		matchMethod.CreateHalcType(itm, ot);
	      }
	    } catch (IllegalAccessException e) {
	      // On IllegalAccessException every zero-argument interface method with the name is tried,
	      // each success overwriting itm, and failures are ignored.
	      Class[] inters = obj.getClass ().getInterfaces ();
	      for (int j=0; j<inters.length; j++) {
		Method[] imets = inters[j].getMethods ();
		for (int k=0; k<imets.length; k++) {
		  // for interface, we only support 0 paras!
		  Method imeth = imets[k];
		  if (imeth.getName ().equalsIgnoreCase (name)) {
		    Class[] icyps = imeth.getParameterTypes ();
		    if (icyps.length == 0) {
		      try {
			ot = imeth.invoke (obj, null );
			if (ot == null) {
			  Class o = imeth.getReturnType ();
			  matchMethod.CreateHalcType(itm, o);
			} else {
			  matchMethod.CreateHalcType(itm, ot);
			}
		      } catch (Exception e1) {
			
		      }
		    }
		  } 
		}//for
	      }
	      // The superclass is searched only when itm's type code is still 0 after the interface
	      // pass.
	      if (itm.type == 0) {
		// find in parent class
		Class sp = obj.getClass ().getSuperclass ();
		Method[] imets = sp.getMethods ();
		for (int k=0; k<imets.length; k++) {
		  // for interface, we only support 0 paras!
		  Method imeth = imets[k];
		  if (imeth.getName ().equalsIgnoreCase (name)) {
		    Class[] icyps = imeth.getParameterTypes ();
		    if (icyps.length == 0) {
		      try {
			ot = imeth.invoke (obj, null );
			if (ot == null) {
			  Class o = imeth.getReturnType ();
			  matchMethod.CreateHalcType(itm, o);
			} else {
			  matchMethod.CreateHalcType(itm, ot);
			}
		      } catch (Exception e1) {
		      } 
		    }
		  }
		}
	      }
	      // Returns itm even when neither fallback filled it.
	      return itm;
	    } catch (Exception e) {
	      throw new HalcExcep (438,"User Object", "runtime.resource.ObjRuntmErrRes");
	    }
	    return itm;
	  }//if
	}// if equal
      }// for
      throw new HalcExcep (438,"User Object", "runtime.resource.ObjRuntmErrRes");
    }
    try {
      Field f = fields[index];
      Class cyp = f.getType ();
      // Type codes used: byte 2, char and short 3, int and long 4, float 5, double 7, boolean 1,
      // String 9.
      if (cyp.equals (byte.class)) {
	itm.type = 2;
	itm.l = f.getByte (obj);
	return itm;
      }
      if (cyp.equals (char.class)) {
	itm.type = 3;
	itm.l = f.getChar (obj);
	return itm;
      }
      if (cyp.equals (short.class)) {
	itm.type = 3;
	itm.l = f.getShort (obj);
	return itm;
      }
      if (cyp.equals (int.class)) {
	itm.type = 4;
	itm.l = f.getInt (obj);
	return itm;
      }
      if (cyp.equals (long.class)) {
	itm.type = 4;
	itm.l = f.getLong (obj);
	return itm;
      }
      if (cyp.equals (float.class)) {
	itm.type = 5;
	itm.d = f.getFloat (obj);
	return itm;
      }
      if (cyp.equals (double.class)) {
	itm.type = 7;
	itm.d = f.getDouble (obj);
	return itm;
      }
      if (cyp.equals (boolean.class)) {
	itm.type =  1;
	// True is stored as -1 and false as 0; setProp reads any nonzero value as true, so a value
	// read here and written back keeps its meaning.
	itm.l = (f.getBoolean (obj))?-1:0;
	return itm;
      }

      if (cyp.equals (stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass)) {
	itm.type = 9;
	itm.obj = (String)f.get (obj);
	return itm;
      }
      // Code 32 is the starting code for other references; a null value is described from the
      // field's declared class instead.
      itm.type = 32;
      Object o = f.get(obj);
      if (o == null) {
	matchMethod.CreateHalcType(itm, cyp);
	return itm;
      }
      // Array fields are recognised by a class name starting with "["; the runtime class name is
      // looked up in carr to get its element code from vctype, with 32 when it is not listed.
      if (cyp.getName ().startsWith ("[")) { // the field is an array
	itm.type = 13;
	int VCNum = matchMethod.carr.length;
	String ts = o.getClass ().getName ();
	int kidx;
	for (kidx=0; kidx<VCNum; kidx++) {
	  if (ts.equals (matchMethod.carr[kidx])) {
	    break;
	  }
	}
	int tp = kidx<VCNum? matchMethod.vctype[kidx]:32;
	
	// Byte arrays longer than 200 are returned raw under code 14; shorter ones, say 10 bytes, are
	// converted by generalHalcarr like other arrays.
	if (tp == 2) {
	  byte[] ba = (byte[])o;
	  if (ba.length > 200) {
	    itm.type = 14;
	    itm.obj = ba;
	    return itm;
	  }
	}
	itm.obj = matchMethod.generalHalcarr (o, tp);
	return itm;
      }

      //
      // use a BeanWrap when the class has a BeanInfo class,
      //
      String cname = o.getClass ().getName ();
      // If a class named after the object's class plus "BeanInfo" loads, the value gets a
      // BeanWrap; any failure to load it gives a nested ClassWrap.
      try {
	Class.forName (cname+"BeanInfo");
	itm.obj = new BeanWrap (o); 
      } catch (Exception e) {
	itm.obj = new ClassWrap (o);
      }
      return itm;
    } catch (Exception e) {
    }
    // Reached when a field read throws; itm keeps whatever was set before the failure, such as
    // code 32 with no object.
    return itm;
  }

  //
  //the method will return a HalcType
  public HalcType invokeM (String name ,HalcType itm) throws HalcExcep {
    // A non-null argument goes to the array overload; a null argument means a zero-argument call
    // using the same search and fallbacks as getProp.
    if (itm != null) {
      HalcType paras[] = new HalcType[1];
      paras[0] = itm;
      return invokeM (name, paras);
    }
    
    HalcType ht = new HalcType ();
    Object ot;
    for (int i=0; i<methods.length; i++) {
      Method m = methods[i];
      if (m.getName ().equalsIgnoreCase (name)) {
	Class[] cyps = m.getParameterTypes ();
	if (cyps.length == 0) {
	  try {
	    ot = m.invoke (obj, null );
	    if (ot == null) {
	      Class o = m.getReturnType ();
	      matchMethod.CreateHalcType(ht, o);
	    } else {
	      matchMethod.CreateHalcType(ht, ot);
	    }
	  } catch (IllegalAccessException e) {
	    Class[] inters = obj.getClass ().getInterfaces ();
	    for (int j=0; j<inters.length; j++) {
	      Method[] imets = inters[j].getMethods ();
	      for (int k=0; k<imets.length; k++) {
		// for interface, we only support 0 paras!
		Method imeth = imets[k];
		if (imeth.getName ().equalsIgnoreCase (name)) {
		  Class[] icyps = imeth.getParameterTypes ();
		  if (icyps.length == 0) {
		    try {
		      ot = imeth.invoke (obj, null );
		      if (ot == null) {
			Class o = imeth.getReturnType ();
			matchMethod.CreateHalcType(ht, o);
		      } else {
			matchMethod.CreateHalcType(ht, ot);
		      }
		    } catch (Exception e1) {
		    }
		  }
		} 
	      }//for
	    }
	    if (ht.type == 0) {
	      // find in parent class
	      Class sp = obj.getClass ().getSuperclass ();
	      Method[] imets = sp.getMethods ();
	      for (int k=0; k<imets.length; k++) {
		// for interface, we only support 0 paras!
		Method imeth = imets[k];
		if (imeth.getName ().equalsIgnoreCase (name)) {
		  Class[] icyps = imeth.getParameterTypes ();
		  if (icyps.length == 0) {
		    try {
		      ot = imeth.invoke (obj, null );
		      if (ot == null) {
			Class o = imeth.getReturnType ();
			matchMethod.CreateHalcType(ht, o);
		      } else {
			matchMethod.CreateHalcType(ht, ot);
		      }
		    } catch (Exception e1) {
		    } 
		  }
		}
	      }
	    }
	    return ht;
	  } catch (Exception e) {
	  }
	  // Exceptions other than IllegalAccessException, such as one thrown by the method itself,
	  // return ht unchanged instead of raising an error.
	  return ht;
	}//if
      }// if equal
    }// for
    throw new HalcExcep (438,"User Object", "runtime.resource.ObjRuntmErrRes");
  }

  public HalcType invokeM (String name ,HalcType[] paras) throws HalcExcep {
    // Candidates with the name are gathered, handed to matchMethod, and findMethod picks one while
    // filling op with converted arguments.
    Vector vec = matchMethod.findmeth (methods, name);
    int len = vec.size ();
    if (len == -1) { // no methods
      return null;
    }
    Method[] tmps = new Method[len];
    for (int ii=0; ii<len; ii++) {
      tmps[ii] = (Method)vec.elementAt (ii);
    }
    matchMethod.setMethods (tmps);
    
    HalcType ht = new HalcType ();
    Object op[] = new Object[paras.length];
    Object o = null;
    Method m = matchMethod.findMethod (paras, op);
    try {
      o = m.invoke (obj, op);
      if (o == null) {
	Class cyp = m.getReturnType ();
	matchMethod.CreateHalcType (ht, cyp);
      } else {
	matchMethod.CreateHalcType (ht, o);
      }
      return ht;
    } catch (IllegalAccessException e) {
      // The fallback only calls interface or superclass methods whose parameter type arrays equal
      // the chosen method's, reusing the same converted arguments.
      Class[] inters = obj.getClass ().getInterfaces ();
      for (int j=0; j<inters.length; j++) {
	Method[] imets = inters[j].getMethods ();
	for (int k=0; k<imets.length; k++) {
	  // for interface, call the method with the same parameters
	  Method imeth = imets[k];
	  if (imeth.getName ().equalsIgnoreCase (name)) {
	    Class[] icyps = imeth.getParameterTypes ();
	    if (Arrays.equals (icyps, m.getParameterTypes ())) {
	      try {
		o = imeth.invoke (obj, op);
		if (o == null) {
		  Class cyp = imeth.getReturnType ();
		  matchMethod.CreateHalcType(ht, cyp);
		} else {
		  matchMethod.CreateHalcType(ht, o);
		}
	      } catch (Exception e1) {
		// Another IllegalAccessException is skipped so the remaining interfaces can be tried; any
		// other failure is error 438.
		if (!(e1 instanceof IllegalAccessException)) {
		  throw new HalcExcep (438,"User Object", "runtime.resource.ObjRuntmErrRes");
		}
	      } 
	    }
	  }
	}//for
      }
      if (ht.type == 0) {
	// find in parent class
	Class sp = obj.getClass ().getSuperclass ();
	Method[] imets = sp.getMethods ();
	for (int k=0; k<imets.length; k++) {
	  // call the method with the same parameters
	  Method imeth = imets[k];
	  if (imeth.getName ().equalsIgnoreCase (name)) {
	    Class[] icyps = imeth.getParameterTypes ();
	    if (Arrays.equals (icyps, m.getParameterTypes ())) {
	      try {
		o = imeth.invoke (obj, op);
		if (o == null) {
		  Class cyp = imeth.getReturnType ();
		  matchMethod.CreateHalcType(ht, cyp);
		} else {
		  matchMethod.CreateHalcType(ht, o);
		}
	      } catch (Exception e1) {
		throw new HalcExcep (438,"User Object", "runtime.resource.ObjRuntmErrRes");
	      } 
	    }
	  }
	}
      }
      return ht;
    } catch (Exception e) {
      // Any other failure, including an exception thrown by the invoked method, becomes error 438.
      throw new HalcExcep (438,"User Object", "runtime.resource.ObjRuntmErrRes");
    }
    
  }
  public HalcType invokeMeth (String meth, HalcType inParas) 
    throws HalcExcep {
    return null;
  }
  public HalcType invokeMeth (String meth, HalcType[] inParas) 
    throws HalcExcep {
    return null;
  }


  public HalcType getDeftProp () throws HalcExcep {
    //
    //the Java class object can have default property to be obtained
    //
    HalcType ht = new HalcType ();
    // The default property is the wrapped object itself, converted by CreateHalcType.
    matchMethod.CreateHalcType(ht, obj);
    return ht;
  }
  public void setDeftProp (HalcType obj) throws HalcExcep {
    // Writing the default property is refused with error 65535.
    throw  new HalcExcep (65535, 
			  "User object", 
			  "runtime.resource.ObjRuntmErrRes");
  }

  /**
   * getDeclaredMethod ignores inherited methods, so this is true only when the object's own class
   * declares toString().
   */
  public boolean hasDefProp () {
    Class[] cyps = new Class[0];
    Class c = obj.getClass ();
    Method m = null;
    try {
      m = c.getDeclaredMethod ("toString", cyps );
    } catch (Exception e) {
    }    
    if (m != null) {
      return true;
    }
    return false;
  }


  
  public Object getObject () {
    return obj;
  }

  public boolean hasRef () {
    return false;
  }
  public void addRef (int i) {

  }
  public void destroy () {
    try {
      // Calls a no-argument destroy declared directly on the object's class; a missing,
      // inaccessible or failing method is ignored.
      Method m = obj.getClass ().getDeclaredMethod ("destroy", null );
      if (m != null) {
	m.invoke (obj, null );
      }
    } catch (Exception e) {
    }
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError so callers need no checked exception.
   */
  static Class loadClass(String name) {
    try { return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Static caches shared by all wrappers, filled lazily by the String and Object comparisons in
   * setProp and getProp.
   */
  static Class stringClass;
  static Class objectClass;

}
