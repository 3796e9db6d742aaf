/*
 * Wraps any Java object so the HalcType runtime can read and write its properties, call its
 * methods and index it like a collection. The constructor introspects the object's class once. It
 * caches the bean property descriptors, the method descriptors, the default-property index and the
 * public static final fields, and every later call resolves names case-insensitively against those
 * caches. Property access converts between HalcType and Java values based on the declared class of
 * the member. Method calls hand name matching and argument conversion to a shared MatchMethod, and
 * results come back through MatchMethod.CreateHalcType. Item access and the default property fall
 * back on each other, and every reflective failure becomes a HalcExcep through RaiseHalcEx.
 */
package runtime.objects.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.StrFunc;

/**
 * this class wraps the java object to corresponding HalcWeb HalcType.
 */
public class BeanWrap implements HalcWrap, HalcCollection {

    Object obj;//the java object to wrap
    /**
     * Filled once in the constructor from BeanInfo. Every method-name lookup in this class scans
     * this array, either directly or after flattening it into a Method array.
     */
    MethodDescriptor[] methods = null;//methods of the object
    /**
     * Also filled once from BeanInfo. findprop indexes into it, and defaultindex refers to a
     * position in this same array.
     */
    PropertyDescriptor[] properties = null;//properties of the object
    /**
     * Holds only the public static final fields of the class, collected by the constructor.
     * getProp consults them when no bean property has the requested name.
     */
    Field[] staticFields = null;//static fields of the object
    /**
     * Taken from BeanInfo.getDefaultPropertyIndex. setProp, invokeM, invokeSet, getItem and
     * setItem compare property indexes against it to decide when to route access through the
     * default property.
     */
    int defaultindex = -1; //index to the default property. -1 means no default property
    /**
     * Shared by all calls on this wrapper. invokeM and invokeSet call setMethods on it before
     * findMethod, so its candidate list always reflects the most recent lookup.
     */
    MatchMethod matchMethod = new MatchMethod();//instance: find corresponding java method
    /**
     * java class names that have a type name in typeName.
     */
    static String[] BeanName = {
        "oracle.mtg.oak.DOMDocument",
        "oracle.mtg.oak.XMLDOMAttribute",
        "oracle.mtg.oak.XMLDOMCDATASection",
        "oracle.mtg.oak.XMLDOMCharacterData",
        "oracle.mtg.oak.XMLDOMComment",
        "oracle.mtg.oak.XMLDOMDocumentFragment",
        "oracle.mtg.oak.XMLDOMDocumentType",
        "oracle.mtg.oak.XMLDOMElement",
        "oracle.mtg.oak.XMLDOMEntity",
        "oracle.mtg.oak.XMLDOMEntityReference",
        "oracle.mtg.oak.XMLDOMImplementation",
        "oracle.mtg.oak.XMLDOMNamedNodeMap",
        "oracle.mtg.oak.XMLDOMNode",
        "oracle.mtg.oak.XMLDOMNodeList",
        "oracle.mtg.oak.XMLDOMNotation",
        "oracle.mtg.oak.XMLDOMParseError",
        "oracle.mtg.oak.XMLDOMProcessingInstruction",
        "oracle.mtg.oak.XMLDOMText",
        "oracle.mtg.oak.XTLRuntime"
    };
	
	/**
	 * type Name corresponding to the java classes.
	 */
    static String[] typeName = {
        "DOMDocument",                      //  instance of oracle.mtg.oak.DOMDocument
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMAttribute
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMCDATASection
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMCharacterData
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMComment
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMDocumentFragment
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMDocumentType
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMElement
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMEntity
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMEntityReference
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMImplementation
        "IXMLDOMNamedNodeMap",              //  instance of oracle.mtg.oak.XMLDOMNamedNodeMap
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMNode
        "IXMLDOMNodeList",                  //  instance of oracle.mtg.oak.XMLDOMNodeList
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMNotation
        "IXMLDOMParseError",                //  instance of oracle.mtg.oak.XMLDOMParseError
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMProcessingInstruction
        "IXMLDOMNode",                      //  instance of oracle.mtg.oak.XMLDOMText
        "IXTLRuntime"                       //  instance of oracle.mtg.oak.XTLRuntime
    };
	
	/**
	 * Linear, case-insensitive scan of the cached property descriptors. The first match wins, so
	 * when two property names differ only in case the earlier descriptor is always chosen. It
	 * returns -1 when nothing matches, and callers treat that as an unknown property.
	 */
	private int findprop(String name) {
		int index = -1;
		int len = properties.length;
		for (int i = 0; i < len; i++) {
			if (properties[i].getName().equalsIgnoreCase(name)) {
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * Same lookup as findprop, but over staticFields. This lets getProp read public constants that
	 * are not bean properties.
	 */
	private int findfield(String name) {
		int index = -1;
		int len = staticFields.length;
		for (int i = 0; i < len; i++) {
			if (staticFields[i].getName().equalsIgnoreCase(name)) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * the constructor
	 * @param object --the java object to wrap
	 */
	public BeanWrap(Object object) {
		obj = object;
		// The wrapped object must not be null, because getClass is called on it here.
		Class c = obj.getClass();
		try {
			//get a BeanInfo object of the class
			BeanInfo beanInfo = Introspector.getBeanInfo(c);
			if (beanInfo != null) {
				// Introspector also reports the read-only "class" property inherited from Object,
				// so that name appears among the properties and in getPropNames.
				properties = beanInfo.getPropertyDescriptors();//all properties of the class
				// Stays -1 when the BeanInfo names no default property, which matches the sentinel
				// used throughout this class.
				defaultindex = beanInfo.getDefaultPropertyIndex();
				methods = beanInfo.getMethodDescriptors();//get all methods of the class
			}
        
        
			//get all static fields of the class
			Field[] fds = c.getFields();
			// The fields are collected in a Vector first and then copied into an array of the
			// exact size.
			Vector vct = new Vector();
			for (int i = 0; i < fds.length; i++) {
				int mod = fds[i].getModifiers();
				if (Modifier.isFinal(mod) && Modifier.isStatic(mod)) {
					vct.addElement(fds[i]);
				}
			}
			int len = vct.size();
			staticFields = new Field[len];
			for (int i = 0; i < len; i++)
				staticFields[i] = (Field) vct.elementAt(i);

		} catch (Exception e) {
		}
	}

	/**
	 * get the name of all properties of the java object
	 * @return String[]
	 */
	public String[] getPropNames() {
		// The names are sorted with StrFunc.qsort after copying. Their order therefore no longer
		// matches the descriptor array and cannot be used as an index into properties.
		int len = properties.length;
		String[] names = new String[len];
		for (int i = 0; i < len; i++)
			names[i] = properties[i].getName();
            
		StrFunc.qsort(names);
		return names;
	}
	
	/**
	 * get the name of all methods of the java object
	 * @return String[]
	 */
	public String[] getMethodNames() {
		// Overloaded methods have one descriptor each, so the same name can appear several times
		// in the sorted result.
		int len = methods.length;
		String[] names = new String[len];
		for (int i = 0; i < len; i++)
			names[i] = methods[i].getName();

		StrFunc.qsort(names);
		return names;
	}
	
    /**
     * These are resolved lazily by classOf on first use in setProp or getProp and then reused.
     * Comparing a property's declared class against them with equals selects the conversion
     * branch.
     */
    static Class halcTypeClass;
    static Class stringClass;
    static Class objectClass;
	/**
	 * set the specified value to the property of the java object
	 * @param prop -- the name of the property
	 * @param newValue -- a HalcType to be converted to a java object to be set to the property
	 * @exception HalcExcep
	 */
	public void setProp(String prop, HalcType newValue) throws HalcExcep {
		// An unknown name raises HalcExcep 438, with the text taken from the
		// runtime.resource.ObjRuntmErrRes bundle.
		int index = findprop(prop);
        
		if (index == -1) {
			throw new HalcExcep(
				438,
				"User Object",
				"runtime.resource.ObjRuntmErrRes");
		}
		// This is null for a property without a setter. The invoke at the end then throws, and the
		// catch hands that exception to RaiseHalcEx.
		Method m = properties[index].getWriteMethod();//get the setter method for the property
		Object[] param = new Object[1];
		Class c = properties[index].getPropertyType();//get the property's class
		
        if(c.equals(halcTypeClass == null ? (halcTypeClass = classOf("runtime.datatype.HalcType")) : halcTypeClass)){
	    param[0] = newValue;//HalcType
        }else if(c.equals(byte.class)){
            // The narrowing cast keeps only the low bits, so a value of 300 becomes the byte 44.
            param[0] = new Byte((byte)PublicOpt.toInt(newValue));
        }else if(c.equals(char.class)){
            param[0] = new Character((char)PublicOpt.toInt(newValue));
        }else if(c.equals(short.class)){
            param[0] = new Short((short)PublicOpt.toInt(newValue));
        }else if(c.equals(int.class)){
            param[0] = new Integer(PublicOpt.toInt(newValue));
        }else if(c.equals(long.class)){
            param[0] = new Long(PublicOpt.toLong(newValue));
        }else if(c.equals(float.class)){
            param[0] = new Float((float)PublicOpt.toDouble(newValue));
        }else if(c.equals(double.class)){
            param[0] = new Double(PublicOpt.toDouble(newValue));
        }else if(c.equals(boolean.class)){
            // Any nonzero numeric value gives true, so -1 and 2 both become true and only 0
            // becomes false.
            param[0] = new Boolean(PublicOpt.toDouble(newValue)!=0);
        }else if(c.equals(stringClass == null ? (stringClass = classOf("java.lang.String")) : stringClass)){
            param[0] = PublicOpt.toString(newValue);
        }else if(c.equals(objectClass == null ? (objectClass = classOf("java.lang.Object")) : objectClass)){
            // For an Object-typed property the value's own code picks the boxed type. 1 becomes
            // Boolean, 2 Byte, 3 Short, 4 Integer, 5 Float, 6 and 7 Double, 8 a date, 9 the raw
            // object and 13 an array. These are the same numbers getProp writes into value.type.
            int trueType = PublicOpt.getTrueType(newValue);
                switch(trueType){
                  case 1:
                      param[0] = new Boolean(PublicOpt.toDouble(newValue)!=0);
                      break;
                  case 2:
                      param[0] = new Byte((byte)PublicOpt.toInt(newValue));
                      break;
                  case 3:
                      param[0] = new Short((short)PublicOpt.toInt(newValue));
                      break;
                  case 4:
                      param[0] = new Integer(PublicOpt.toInt(newValue));
                      break;
                  case 5:
                      param[0] = new Float((float)PublicOpt.toDouble(newValue));
                      break;
                  case 6:
                  case 7:
                      param[0] = new Double(PublicOpt.toDouble(newValue));
                      break;
                  case 8:
                      // Code 8 is converted from the long field l by MatchMethod.toDate.
                      param[0] = MatchMethod.toDate(newValue.l);
                      break;
                  case 9:
                      param[0] = newValue.obj;
                      break;
                  case 13:
                      // processArr receives c as the target type, and here c is Object.class.
                      param[0] = matchMethod.processArr(c,newValue);
                      break;
               default:
                      // Any other code is treated as a wrapped object, and the cast requires
                      // newValue.obj to be a HalcWrap. If the wrapper has a default property, that
                      // property's value is passed, with type 0 giving null. Otherwise the wrapped
                      // Java object itself is passed.
                      if(((HalcWrap) newValue.obj).hasDefProp()){
                          HalcType defProp = ((HalcWrap) newValue.obj).getDeftProp();
                          if(defProp.type == 0){
                            param[0] = null;
                          }else
                            param[0] = defProp.obj;
                      }else
                          param[0] = ((HalcWrap) newValue.obj).getObject();//non-basic type, objects
               }
        }else{
            // For any other declared class the value must be an array (13), which processArr
            // converts to c, or code 9, whose object is passed as is. Anything else must be a
            // HalcWrap whose wrapped object is passed. A failed cast is reported through
            // RaiseHalcEx.
            byte trueType = PublicOpt.getTrueType(newValue);
	    if(trueType == 13){
                param[0] = matchMethod.processArr(c,newValue);
            }else{
                if(trueType == 9){
                    param[0] = newValue.obj;
                }else{
                    try{
                        param[0] = ((HalcWrap) newValue.obj).getObject();
                    }catch(Exception e){
                        RaiseHalcEx(e);
                    }
                }
            }
        }
        
        try{
          // Reflection unboxes the wrapper objects built above for primitive setters. An exception
          // thrown inside the setter arrives as an InvocationTargetException, which RaiseHalcEx
          // unwraps.
          m.invoke(obj, param);//call the setter method to set the property
        }catch(Exception e){
            RaiseHalcEx(e);
        }
	}

    /**
     * set a property with several arguments: the default property goes through invokeSet,
     * any other property calls its setter with all the arguments.
       */
    public void setProp(String name ,HalcType[] newValue) throws HalcExcep{
	// This form takes several arguments, for properties whose setter needs index arguments in
	// addition to the value.
	int index = findprop(name);
        
        if (index == -1) {
            throw new HalcExcep(438,
                                "User Object",
                                "runtime.resource.ObjRuntmErrRes");
        }
        // The default property goes through invokeSet. That lets the last argument be treated as
        // the value even when the property has only a read method.
        if(index == defaultindex){
            this.invokeSet(name ,newValue);
        }else{
            Method m = properties[index].getWriteMethod();    
            // Only the setter's name is passed on, so invokeM resolves overloads again by the
            // argument types instead of calling m directly.
            this.invokeM(m.getName(),newValue);
        }
    }
	/**
	 * get the value of a property of the java object
	 * @param prop -- the name of the property
	 * @return  HalcType: the value of the property
	 * @exception HalcExcep
	 */
	public HalcType getProp(String prop) throws HalcExcep {
		// A fresh HalcType whose type stays 0 until something fills it. The fallback paths below
		// test for that 0.
		HalcType value = new HalcType();
		int index = findprop(prop);
		int fi = -1;
        
		// Static fields are consulted only when no bean property has the name, so a property hides
		// a constant of the same name.
		if (index == -1) {
	   	fi = findfield(prop);
		}
        
		Method m = null;
		Field fd = null;
		Class c =null;
		Object o = null;
        
		// The name is neither a property nor a constant. The code falls back to the first
		// zero-argument method from BeanInfo whose name matches case-insensitively, so asking for
		// "Count" calls a method count().
		if (index == -1 && fi == -1) 
		{
	    // support both method and property access	    
	    for(int i=0 ; i< methods.length ;i++)
	    {	
		m = methods[i].getMethod();	
		if(m.getName().equalsIgnoreCase(prop) && (m.getParameterTypes().length)==0 )
		{
            
		    try{
		    try{
			// A null result still gets a typed, empty HalcType, built from the method's declared
			// return type.
			o = m.invoke(obj ,null);
			if(o == null)
			{	
			    Class cls = m.getReturnType();
			    matchMethod.CreateHalcType(value,cls);				
			}
			else{
			    matchMethod.CreateHalcType(value , o);
			}
		    }
		    catch(IllegalAccessException ie)// class not accessible: try the interface and superclass methods
		    {
			Class []cls = obj.getClass().getInterfaces() ;
			Object o2 = null;
			// Each interface method that matches is invoked in turn and writes into the same
			// value, so with several matches the last call's result is what remains.
			for(int count = 0; count < cls.length ; count ++)
			{
			    java.lang.reflect.Method []m2 = cls[count].getMethods();
			    for(int j = 0 ; j < m2.length ; j++)
			    {
				Method m3 = m2[j];
				if(m3.getName().equalsIgnoreCase(prop) && (m3.getParameterTypes().length)==0 )
				{
				    try{
					o = m3.invoke(obj ,null);
					if(o == null)
					{	
					    Class cls1 = m3.getReturnType();
					    matchMethod.CreateHalcType(value,cls1);				
					}
					else{
					    matchMethod.CreateHalcType(value , o);
					}
				    }
				    catch(Exception e2)
				    {
					throw e2;
				    }
				}
			    }
			}
			// The superclass is searched only when no interface method filled value.
			if(value.type == 0)
			{
			    java.lang.reflect.Method []m2 = obj.getClass().getSuperclass().getMethods();
			    for(int i2=0 ; i2< m2.length ; i2++)
			    {	
				Method m3 = m2[i2];
				if(m3.getName().equalsIgnoreCase(prop) && (m3.getParameterTypes().length)==0 )
				{
				    try{
					o = m3.invoke(obj ,null);
					if(o == null)
					{	
					    Class cls1 = m3.getReturnType();
					    matchMethod.CreateHalcType(value,cls1);				
					}
					else{
					    matchMethod.CreateHalcType(value , o);
					}
				    }
				    catch(Exception e2)
				    {
					throw e2;
				    }
				}
			    }
			    return value;
			}
			return value;
		    }
		    }
		    catch(Exception e)
		    {
			RaiseHalcEx(e);
		    }
		    return value;
		}
	    }
	    // Reached only when no zero-argument method matched the name at all.
	    throw new HalcExcep(
				438,
				"User Object",
				"runtime.resource.ObjRuntmErrRes");
	}
        
		// From here on, c is the declared type of the property or constant, and either m (the
		// getter) or fd (the field) supplies the value.
		if (index != -1) {
	    	m = properties[index].getReadMethod();
	    	c = properties[index].getPropertyType();
		}
		else {
	    	fd = staticFields[fi];
	    	c = fd.getType();
        	}
        
		try {
            
	    // A HalcType-typed member is returned unchanged, except that a plain Java object inside
	    // type 32 gets wrapped first.
	    if (c.equals(halcTypeClass == null ? (halcTypeClass = classOf("runtime.datatype.HalcType")) : halcTypeClass)) {
		value =
		    (HalcType) (index != -1 ? m.invoke(obj, null)
				: fd.get(obj)); // HalcType
		// The wrapper depends on whether a class named after the object's class plus "BeanInfo"
		// can be loaded. If it loads, the object gets a BeanWrap, otherwise a ClassWrap. Objects
		// that are already a BeanWrap or ClassWrap are left alone.
		if ((value.type == 32) && (value.obj!=null) && (!(value.obj instanceof BeanWrap))  &&  (!(value.obj instanceof ClassWrap))) {
                String objectName = value.obj.getClass().getName();
                try{
                    Class.forName(objectName + "BeanInfo");
                    value.obj = new BeanWrap(value.obj);
                }
                catch(Exception ce)
                {
		    value.obj = new ClassWrap(value.obj);
                }
            }
	    } else if (c.equals(byte.class)) {
		// Each primitive is stored in the long field l or the double field d. The getter returns a
		// boxed value, which is unboxed here.
		value.type = 2;
		value.l =
		    index != -1
			? ((Byte) m.invoke(obj, null)).byteValue()
			: fd.getByte(obj);
	    } else if (c.equals(char.class)) {
		value.type = 3;
		value.l =
		    index != -1
			? ((Character) m.invoke(obj, null)).charValue()
			: fd.getChar(obj);
	    } else if (c.equals(short.class)) {
		value.type = 3;
		value.l =
		    index != -1
			? ((Short) m.invoke(obj, null)).shortValue()
			: fd.getShort(obj);
	    } else if (c.equals(int.class)) {
		value.type = 4;
		value.l =
		    index != -1 ? ((Integer) m.invoke(obj, null)).intValue()
			: fd.getInt(obj);
	    } else if (c.equals(long.class)) {
		value.type = 4;
		value.l = index != -1? ((Long) m.invoke(obj, null)).longValue() : fd.getLong(obj);
	    } else if (c.equals(float.class)) {
		value.type = 5;
		value.d =
		    index != -1
			? ((Float) m.invoke(obj, null)).floatValue()
			: fd.getFloat(obj);
	    } else if (c.equals(double.class)) {
		value.type = 7;
		value.d = index != -1? ((Double) m.invoke(obj, null)).doubleValue() : fd.getDouble(obj);
	    } else if (c.equals(boolean.class)) {
		value.type = 1;
		if (index != -1)
		    value.l = ((Boolean) m.invoke(obj, null)).booleanValue()? -1L : 0L;
		else
		    value.l = fd.getBoolean(obj)? -1L : 0L;
	    } else if (c.equals(stringClass == null ? (stringClass = classOf("java.lang.String")) : stringClass)) {
		value.type = 9;
		if(index != -1)
		    value.obj = (String)m.invoke(obj,null);
		else
		    value.obj = (String)fd.get(obj);
	    } else {
			// Any other class starts as type 32. A null result is returned as type 32 with no
			// object set.
			value.type = 32;
			Object t = (index != -1)? m.invoke(obj, null) : fd.get(obj);
			if (t == null) return value;
			// Array class names begin with '[', and such results become type 13 HalcArrays.
			if (c.getName().startsWith("[")){		    
		    value.type = 13;
		    // The runtime class name is looked up in MatchMethod.carr. The parallel vctype array
		    // at the same index gives the element type code, and an unlisted array class uses 32.
		    int len = MatchMethod.carr.length;
		    String classname = t.getClass().getName();
		    int i0 = 0;					
		    while(i0 < len){
			if(classname.equals(MatchMethod.carr[i0])){
			    break;
			}
			i0++;
		    }
		    int itype = (i0<len)? MatchMethod.vctype[i0]:32;
		    if(itype == 2)			
			//byte array longer than 200: keep it as a raw byte array
		    {
			byte [] tb = (byte[])t;
			// Byte arrays longer than 200 elements are returned as type 14 holding the raw byte[]
			// instead of being expanded. An array of 200 elements gives type 13, and one of 201
			// gives type 14.
			if(tb.length > 200)
			{
			    value.type = 14;
			    value.obj = tb;					    
			    return value;
			}
		    }				
                value.obj = matchMethod.generalHalcarr(t,itype);				
		return value;
	    }
            
		// Non-array objects are wrapped by the same BeanInfo-class test used for HalcType members
		// above.
		String objectName = t.getClass().getName();
		try{
		    Class.forName(objectName + "BeanInfo");
		    value.obj = new BeanWrap(t);
		}
		catch(Exception ce)
		{
		    value.obj = new ClassWrap(t);
		}
	    }
		} catch (Exception e) {
			RaiseHalcEx(e);
		}
		return value;
	}

	/**
	 * invoke the specified method of the wrapped object; without arguments when arg is null
	 * @param method -- the name of the method
	 * @param arg -- the single argument, or null
	 * @return  HalcType: the value returned from the java method
	 * @exception HalcExcep
	 */
    public HalcType invokeM(String method, HalcType arg) throws HalcExcep {
	// A null argument means a call with no arguments. Only zero-parameter BeanInfo methods are
	// matched, using the same fallback chain as getProp.
	if(arg == null)
	{
	    HalcType value = new HalcType();
	    Method m = null;

	    for(int i=0 ; i< methods.length ;i++)
	    {
		m = methods[i].getMethod();
		if(m.getName().equalsIgnoreCase(method) && ((m.getParameterTypes().length)==0))
		{
		    //call the method
		    try{
			//call java method
			try{
			    Object o = m.invoke(obj , null);
			    if(o == null)
			    {
				Class cls = m.getReturnType();
				matchMethod.CreateHalcType(value,cls);
			    }
			    else
			    {
				matchMethod.CreateHalcType(value , o);
			    }
			}    
			catch(IllegalAccessException ie)
			{
			    // Same retry as in getProp after an IllegalAccessException: interface methods
			    // first, then the superclass if value is still unset.
			    Class []cls = obj.getClass().getInterfaces() ;
			    Object o2 = null;
			    for(int count = 0; count < cls.length ; count ++)
			    {
				java.lang.reflect.Method []m2 = cls[count].getMethods();
				for(int j = 0 ; j < m2.length ; j++)
				{		
				    Method m3 = m2[j];
				    if(m3.getName().equalsIgnoreCase(method) && (m3.getParameterTypes().length)==0 )
				    {
					try{
					    o2 = m3.invoke(obj ,null);
					    if(o2 == null)
					    {	
						Class cls1 = m3.getReturnType();
						matchMethod.CreateHalcType(value,cls1);				
					    }
					    else{
						matchMethod.CreateHalcType(value , o2);
					    }
					}
					catch(Exception e2)
					{
					    throw e2;
					}
				    }
				}
			    }			    
			    if(value.type == 0)
			    {
				java.lang.reflect.Method []m2 = obj.getClass().getSuperclass().getMethods();
				for(int i2=0 ; i2< m2.length ; i2++)
				{
				    Method m3 = m2[i2];
				    if(m3.getName().equalsIgnoreCase(method) && (m3.getParameterTypes().length)==0 )
				    {
					try{
					    o2 = m3.invoke(obj ,null);
					    if(o2 == null)
					    {	
						Class cls1 = m3.getReturnType();
						matchMethod.CreateHalcType(value,cls1);				
					    }
					    else{
						matchMethod.CreateHalcType(value , o2);
					    }
					}
					catch(Exception e2)
					{
					    throw e2;
					}
				    }			    
				}
				return value;
			    }
			    return value;
			}
		    }
		    catch(Exception e)
		    {
			RaiseHalcEx(e);
		    }
		    return value;
		}
	    }
	    // No zero-argument method of that name exists.
	    throw new HalcExcep(
				438,
				"User Object",
				"runtime.resource.ObjRuntmErrRes");
	} else{
	    // A non-null single argument is wrapped in a one-element array and handled by the array
	    // overload.
	    HalcType[] arg1 = new HalcType[1];
	    arg1[0] = arg;
	    return invokeM(method,arg1);
	}
	
    }
    
	/**
	 * invoke the specified method of the wrapped object
	 * @param method -- the name of method
	 * @param arg_array -- the arguments to delivered to the method
	 * @return  HalcType: the return value of the method
	 * @exception HalcExcep
	 */
	public HalcType invokeM(String method, HalcType[] arg_array)
		throws HalcExcep {
		    
		HalcType value = new HalcType();
        
			// call the method using reflection
		Method[] mthArr = new Method[methods.length];
		// The descriptors are flattened so that MatchMethod.findmeth can select candidates by
		// name.
		for (int i = 0; i < methods.length; i++)
			mthArr[i] = methods[i].getMethod();
			
			// find the method
		Vector vct = matchMethod.findmeth(mthArr, method);
		int len = vct.size();
		boolean usedefaultprop = false;
		Method m = null;
        // No BeanInfo method has the name, so all public methods of the class are searched. If the
        // name is a property, its read method's name is searched for instead. If that property is
        // the default one, it is flagged so a failed argument match can retry as an item lookup.
        if (len == 0) {
	    Method[] allMethods = obj.getClass().getMethods();
	    int pIndex = findprop(method);
	    if(pIndex == -1){
	    	vct = matchMethod.findmeth(allMethods, method);
	    	len = vct.size();
	    	if (len == 0) {
                throw new HalcExcep(
				438,
				"User Object",
				"runtime.resource.ObjRuntmErrRes");
	    	}
	    }else{
			vct = matchMethod.findmeth(allMethods,properties[pIndex].getReadMethod().getName());
			if(pIndex == defaultindex) usedefaultprop = true;
			len = vct.size();
	    	if (len == 0) {
                throw new HalcExcep(
				450,
				"User Object",
				"runtime.resource.ObjRuntmErrRes");
	    	}
	    }
		}
		Method[] m2 = new Method[len];
		for (int i = 0; i < len; i++)
			m2[i] = (Method) vct.elementAt(i);
			
		// setMethods must come before findMethod. findMethod chooses among these candidates and
		// fills oret with the converted arguments.
		matchMethod.setMethods(m2);
        
		Object[] oret = new Object[arg_array.length];
		Object o = null;
		
		try {
			m = matchMethod.findMethod(arg_array, oret);
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			if(!usedefaultprop)
		    	throw new HalcExcep(450,
		    		"User Object",
		    		"runtime.resource.ObjRuntmErrRes");
		    //invoke the default property.		
		    try{
				// The default property's zero-argument getter is called. If it returns a wrapped
				// object (type 32), all arguments go to that object's getItem, so Items(3) becomes
				// getItem([3]) on the returned collection. A null or non-object result falls
				// through to the normal invoke below, using that getter as m.
				for(int i=0;i<len;i++){
					if(((Method)vct.elementAt(i)).getParameterTypes().length == 0){
						m = ((Method)vct.elementAt(i));
						break;
					} 
				}
				o = m.invoke(obj,null);
               if (o != null) {
                    matchMethod.CreateHalcType(value, o);
                    if (value.type == 32) {
                        //the returned object is a collection: look the item up in it
                        return ((HalcCollection) value.obj).getItem(arg_array);
                    }
               }
		    }
            catch(Exception e1){
		    throw new HalcExcep(450,
		    		"User Object",
		    		"runtime.resource.ObjRuntmErrRes");
            }
		}
		// Invoke the method
		try {
			try{ 
			o = m.invoke(obj, oret);
			if (o == null) {				
					Class cl = m.getReturnType();
					matchMethod.CreateHalcType(value, cl);
			} else
				matchMethod.CreateHalcType(value, o);
			}
			catch(IllegalAccessException ie){					
				// A separate MatchMethod is used here so the shared candidate list is not
				// replaced. The argument match is retried against each public interface's methods
				// in turn.
				MatchMethod mat = new MatchMethod();
				Class []cls = obj.getClass().getInterfaces() ;
				Object o2 = null;				
				m = null;
				
				for(int count = 0; count < cls.length ; count ++)
				{				
					mat.setMethods(cls[count].getMethods());
					m = mat.findMethod(arg_array, oret);			
					if(m!=null)
						break;
				}
				if(m != null)
				try{
					o = m.invoke(obj ,oret);		
				}
				catch(Exception e3){
					throw e3;
				}

				// If no interface method matched, only zero-argument superclass methods with the
				// same name are tried, ignoring the arguments.
				if(m == null)
				{
					Method[] ms1 = obj.getClass().getSuperclass().getMethods();						
					for(int i=0 ; i< ms1.length ; i++)
					{	
						Method m3 = ms1[i];
						if(m3.getName().equalsIgnoreCase(method) && (m3.getParameterTypes().length)==0 )
						{
							try{
								o = m3.invoke(obj ,null);
								m = m3;
								if(o == null)
								{	
									Class cls1 = m3.getReturnType();
									matchMethod.CreateHalcType(value,cls1);				
								}
								else{
									matchMethod.CreateHalcType(value , o);
								}
							}
							catch(Exception ex0){
								throw ex0;
							}
						}			    									
					}	
				}			
			}
			// The final conversion runs on every successful path and rebuilds value from o,
			// including after the superclass fallback has already filled it.
			if (o == null) {				
				Class cl = m.getReturnType();
				matchMethod.CreateHalcType(value, cl);
			} else
				matchMethod.CreateHalcType(value, o);
			}
			catch (Exception e) {
				RaiseHalcEx(e);
			}			
		return value;
	}
	
	/**
	 * Always throws. It unwraps chains of InvocationTargetException down to the real cause and
	 * builds a HalcExcep with an error code, a description and a source.
	 */
	private void RaiseHalcEx(Throwable e) throws HalcExcep
	{
		HalcExcep hcex;
    	String source = "",desp="Unhandled exception invoking Bean.";
		int errorcode = 2048;
    	// The loop repeats only while the cause is an InvocationTargetException. Any other
    	// throwable ends it after one pass.
    	while(e!=null){
    		if(e instanceof InvocationTargetException){
    			e = ((InvocationTargetException)e).getTargetException();
    		}
    		else if( e.getClass().getName().equals("oracle.mtg.oak.winsvc.ActiveXException")){
	   			try{
    	   			Method merr = e.getClass().getDeclaredMethod("getError",null);
    	   			errorcode = ((Byte) merr.invoke(e,null)).intValue();
    	   		}
    	   		catch(Exception ex)
    	   		{
    	   		}
				String msg = e.getMessage();
				if(msg != null){
					// The text after "<Error Source>:" (15 characters) up to the first comma, or
					// else the first colon, becomes the source, so "<Error Source>:Foo, x" gives
					// "Foo". The text after "<Error Description>:" (20 characters) becomes the
					// description.
					if(msg.indexOf("<Error Source>:") != -1){
						source = msg.substring(msg.indexOf("<Error Source>:") + 15);
						if(source.indexOf(",") != -1)
							source = source.substring(0,source.indexOf(","));						
						else if(source.indexOf(":") != -1)
							source = source.substring(0,source.indexOf(":"));
					}
					else
						source = obj.getClass().getName();
					if(msg.indexOf("<Error Description>:") != -1){
						desp = msg.substring(msg.indexOf("<Error Description>:") + 20);
					}
					else
						desp = msg;
				}
    		break;
    		}
	    	else{
				// Any other exception uses the wrapped object's class name as the source. It keeps
				// the default description when the message is null.
				source = obj.getClass().getName();
				if(e.getMessage() != null)
					desp = e.getMessage();	    	
	    		break;
    		}
    	}
    	hcex = new HalcExcep(errorcode, desp);
    	hcex.setSource(source); 
    	throw hcex;
    }
    
    
    /**
	 * Get the default property if any
	 */
	public HalcType getDeftProp() throws HalcExcep	{
		// Without a BeanInfo default property, a toString declared by the object's own class
		// serves as the default and is returned as type 9. getDeclaredMethod does not see a
		// toString that is only inherited.
		if(defaultindex == -1){
			Class [] clarr = new Class[0];
			Class c = obj.getClass();
			Method m = null;
			try{
				m = c.getDeclaredMethod("toString",clarr);
			}catch(Exception ce){}
			if(m != null){
				HalcType retv = new HalcType();
				retv.type = 9;
				try{					
					retv.obj = m.invoke(obj,clarr);
				}catch(Exception e){}
				return retv;
			}
			else 
				throw new HalcExcep(65535, "User object",
                                    "runtime.resource.ObjRuntmErrRes");
		}
		else
			return getProp(properties[defaultindex].getName());
	}
	
	/**
	 * set to the default property if any
	 */
	public void setDeftProp(HalcType value) throws HalcExcep {
		// Unlike getDeftProp, there is no toString fallback here. Without a BeanInfo default
		// property, the call fails with 65535.
		if(defaultindex == -1)
			throw new HalcExcep(65535, "User object",
                                "runtime.resource.ObjRuntmErrRes");
		else
			setProp(properties[defaultindex].getName(),value);
	}
	
	/**
	 * whether this object has default property
	 */
	public boolean hasDefProp(){
		// Mirrors getDeftProp's choice of branch. It returns true for a BeanInfo default property
		// or for a toString declared directly on the object's class.
		if(defaultindex == -1){
			Class [] clarr = new Class[0];
			Class c = obj.getClass();
			Method m = null;
			try{
				m = c.getDeclaredMethod("toString",clarr);
			}catch(Exception ce){}
			if(m != null)
				return true;
			else 
				return false;
		}
		else
			return true;
	}
	
	/**
	 * get the wrapped object
	 */
	public Object getObject() {
		return obj;
	}


	/**
	 * Reference counting is not kept: addRef ignores its argument and hasRef always returns false.
	 */
	public void addRef(int d)                   {}
	public boolean hasRef()                     {	return false;}
    
    /**
     * Calls a no-argument destroy method declared on the object's own class, if one exists. A
     * missing method or a failure in it is ignored.
     */
    public void destroy(){
        try{
            Method m = this.obj.getClass().getDeclaredMethod("destroy",null);
            if(m!= null){
                m.invoke(obj,null);
            }
        }
        catch(Exception e){
        
        }
    }
	public HalcType invokeMeth(String s, HalcType arg)
    		throws HalcExcep {
        return null;
    }
	public HalcType invokeMeth(String s, HalcType[] args)
    	throws HalcExcep{
		return null;
	}
	
	/**
	 * Exact, case-sensitive match of a class name against BeanName. The entry at the same index of
	 * the parallel typeName array is returned, or an empty string when nothing matches. If a name
	 * occurred twice, the last match would win.
	 */
	String gettypeName(String typeName)	{
		int i,typenum = -1;		
		for(i=0 ; i<BeanName.length ; i++)	{
			if(typeName.equals(BeanName[i]))
				typenum = i;
		}
		if(typenum !=-1){
			// this.typeName refers to the static array, because the parameter of the same name
			// hides it.
			return this.typeName[typenum];			
		}
		else
			return "";
	}
	public String getTypeName()	{
		return gettypeName(obj.getClass().getName());
	}

	/**
	 * Get the enumeration of this object as an array:
	 * invokes the object's "_NewEnum" method and converts its result.
	 */

	public HalcArray newEnum() throws HalcExcep {
		// Only a _NewEnum method declared on the object's own class is found. If it is absent or
		// fails, the empty HalcArray created above is returned.
		Object enumObj = null;
		HalcArray ret = new HalcArray();
		try{
			Method m = this.obj.getClass().getDeclaredMethod("_NewEnum",null);
			if(m != null){
				enumObj = m.invoke(obj, null);
			}
		}
		catch(Exception e){
		}
		if(enumObj != null){
			HalcType hct = new HalcType();
			matchMethod.CreateHalcType(hct,enumObj);
			// An array result is used directly, and a raw byte array (type 14) is expanded with
			// element code 2. Any other value becomes a one-dimensional array of length 1 holding
			// it.
			if(hct.type == 13){
				ret = (HalcArray)hct.obj;
			}
			else if(hct.type == 14){
				ret = matchMethod.generalHalcarr(hct.obj,2);
			}
			else{
				ret.dim = 1;
				ret.sub = new int[1];
				ret.sub[0] = 1;
				ret.array = new HalcType[1];
				ret.array[0] = hct;
			}
		}
		return ret;
	}


	/**
	 * Resolves a setter the same way invokeM resolves a call. When the property has only a read
	 * method, the last argument is split off as the value and the rest become the getter's
	 * arguments.
	 */
	private void invokeSet(String method, HalcType[] arg_array)
		throws HalcExcep {
	    // call the method using java reflection
		HalcType value = new HalcType();
		Method[] mthArr = new Method[methods.length];
		for (int i = 0; i < methods.length; i++)
			mthArr[i] = methods[i].getMethod();			
	    
		Vector vct = matchMethod.findmeth(mthArr, method);
		int len = vct.size();
		boolean usedefaultprop = false;
		boolean changeto_readmeth = false;
		Method m = null;
		if (len == 0) {
			Method[] mals = obj.getClass().getMethods();
			int pIndex = findprop(method);
			if(pIndex == -1){					
			    	vct = matchMethod.findmeth(mals,method);
				len = vct.size();
				if (len == 0) {
				throw new HalcExcep(438,
		    		"User Object",
		    		"runtime.resource.ObjRuntmErrRes");
	    	    }
	    	}else{
			// A property without a write method switches to its read method. Its result later
			// receives the value through setDeftProp.
			usedefaultprop = (pIndex == defaultindex);
			if(properties[pIndex].getWriteMethod() == null){
				vct = matchMethod.findmeth(mals,properties[pIndex].getReadMethod().getName());
				changeto_readmeth = true;
			}
			else{
				vct = matchMethod.findmeth(mals,properties[pIndex].getWriteMethod().getName());
			}
			len = vct.size();
			if (len == 0) {
			    throw new HalcExcep(450,
		    		"User Object",
		    		"runtime.resource.ObjRuntmErrRes");
	    	}
            }
		}
		Method[] m2 = new Method[len];
		for (int i = 0; i < len; i++)
			m2[i] = (Method) vct.elementAt(i);
			
		matchMethod.setMethods(m2);
        
		Object[] oret = new Object[arg_array.length];
		Object o = null;
		HalcType [] arg_prop = null;
		try {
			if(changeto_readmeth){
				arg_prop = new HalcType[1];
				// For arguments (2, "x"), the getter is matched against (2), and "x" is kept in
				// arg_prop for the returned object.
				arg_prop[0] = arg_array[arg_array.length-1]; //the last one
				HalcType [] arg_index = new HalcType[arg_array.length-1];
				System.arraycopy(arg_array,0,arg_index,0,arg_array.length-1);
				oret = new Object[arg_index.length];
				m = matchMethod.findMethod(arg_index, oret);				
			}
			else
				m = matchMethod.findMethod(arg_array, oret);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Retry for the default property only. If its zero-argument getter returns a wrapped
			// object and there are at least two arguments, setItem receives all but the last
			// argument as the index and the last as the value. Otherwise, or on any failure, error
			// 450 is raised.
			if(!usedefaultprop)
		    	throw new HalcExcep(450,
		    		"User Object",
		    		"runtime.resource.ObjRuntmErrRes");
			// invoke the default property.		
			try{                   
				for (int i=0; i<len; i++)
				{
					if(((Method)vct.elementAt(i)).getParameterTypes().length == 0)
					{
						m = ((Method)vct.elementAt(i));
						break;
					} 
				}
				o = m.invoke(obj,null);
                if (o != null) {
                    matchMethod.CreateHalcType(value, o);
                    if ((value.type == 32) && (arg_array.length >= 2)) {

                        HalcType [] arg_temp = new HalcType[arg_array.length-1];
                        HalcType arg_temp1 = arg_array[arg_array.length-1];
                        System.arraycopy(arg_array,0,arg_temp,0,arg_array.length-1);
                        ((HalcCollection) value.obj).setItem(arg_temp,arg_temp1); //the last one  is the value
                        return;
                    }
			    }
			}
			  catch(Exception e1){}
    		throw new HalcExcep(450,
		    		"User Object",
		    		"runtime.resource.ObjRuntmErrRes");
		}
		// Invoke the method
		try {			
			o = m.invoke(obj, oret);
			// On the read-method path, a wrapped-object result takes the value through
			// setDeftProp. Any other result is discarded.
			if(changeto_readmeth && o!= null){
				matchMethod.CreateHalcType(value,o);
				if(value.type == 32){
					((HalcWrap)value.obj).setDeftProp(arg_prop[0]);
					return;
				}
			}
		} 
		catch (Exception e) {
			RaiseHalcEx(e);
		}
	    }

    
    /**
     * First tries the object's own setItem method with (index, value). If that call fails with a
     * HalcExcep and a default property exists, the same arguments go to invokeSet on that
     * property; otherwise the original error is rethrown.
     */
    public void setItem(HalcType idx, HalcType val) throws HalcExcep {
	HalcType [] arg_arr = new HalcType[2];
	arg_arr[0] = idx;
	arg_arr[1] = val;
	try{
	    invokeM("setItem",arg_arr);
		} catch(HalcExcep ex){
		if(defaultindex != -1)
		    invokeSet(properties[defaultindex].getName(),arg_arr);
		else 
		    throw ex;
	}
    }

    /**
     * Same fallback for reads: the getItem method first, then a call on the default property with
     * the index.
     */
    public HalcType getItem(HalcType idx) throws HalcExcep {
		try{
	    return (invokeM("getItem",idx));
		} catch(HalcExcep ece){
		if(defaultindex != -1)
		    return(invokeM(properties[defaultindex].getName(),idx));
		else 
		    throw ece;
		}
    }
    
    /**
     * The indices and the value form one argument list, so idx [1, 2] with val v becomes [1, 2,
     * v].
     */
    public void setItem(HalcType[] idx, HalcType val) throws HalcExcep {
	int len = idx.length;
	HalcType [] arg_arr = new HalcType[len + 1];
	for(int i = 0;i< len; i++)
	    arg_arr[i] = idx[i];
	arg_arr[len] = val;
	try{
	    this.invokeM("setItem",arg_arr);
	} catch(HalcExcep ex){
	    if(defaultindex != -1)
		invokeSet(properties[defaultindex].getName(), arg_arr);
	    else 
		throw ex;
	}
    }
    public HalcType getItem(HalcType[] idx) throws HalcExcep {
		try{
	   		return (this.invokeM("getItem",idx));
		} catch(HalcExcep ece){
			if(defaultindex != -1)
				return (this.invokeM(properties[defaultindex].getName(),idx));
			else 
		    	throw ece;
		}
    }     
    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
     * do not have to declare a checked exception.
     */
    static Class classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
   }
}
