/*
 * Acts as the script-level global object: global constants and functions are public HalcType
 * fields, and names are resolved by reflection against this class's declared fields before falling
 * back to a DynProp store for properties without a field. getProp, getItem, getRuntimeObject and
 * setProp share that field-then-dynprop lookup. invokeM builds on getProp: it calls the JsFunction
 * held by a type-16 entry, or a same-named Java method found by reflection when the name resolves
 * to type 0. getRuntimeObjects enumerates the qualifying fields, optionally filtered by a wildcard
 * pattern, and refills RuntimeObjNames in step with the returned values, while the per-function
 * methods at the end forward to static JGlobal helpers.
 */
package runtime.js.object;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcVector;

public class Global
    implements HalcWrap, HalcCollection 
{
    
    /**
     * Holds properties that have no declared field of the same name. Every lookup here tries
     * getClass().getDeclaredField first, which sees only fields declared directly on the runtime
     * class and not inherited ones, and falls back to dynprop only when that throws
     * NoSuchFieldException.
     */
    private DynProp dynprop = new DynProp();
    
    /**** Constant & Function Map *****/
    public HalcType NaN = new HalcType();
    {
        // Instance initializer blocks run in textual order right after their field's initializer,
        // so NaN is already allocated here; type 7 entries carry their number in d.
        NaN.type = 7;
        NaN.d = Double.NaN;
    }
    
    public HalcType Infinity = new HalcType();
    {
        Infinity.type = 7;
        Infinity.d = Double.POSITIVE_INFINITY;
    }
    
    public HalcType escape = new HalcType();
    {
        // Each global function entry uses type 16 with a JMethObj naming the function. invokeM
        // casts the obj of a type-16 entry to JsFunction and calls invokeSelf on it, and
        // getRuntimeObjects and getMethodNames pick these entries out by the same type.
        escape.type = 16;
        escape.obj = new JMethObj("escape");
    }
    
    public HalcType eval  = new HalcType();
    {
        eval.type = 16;
        eval.obj   = new JMethObj("eval");
    }
    
    public HalcType isFinite = new HalcType();
    {
        isFinite.type = 16;
        isFinite.obj   = new JMethObj("isFinite");
    }
    
    public HalcType isNaN = new HalcType();
    {
        isNaN.type = 16;
        isNaN.obj   = new JMethObj("isNaN");
    }    
    
    public HalcType parseFloat = new HalcType();
    {
        parseFloat.type = 16;
        parseFloat.obj   = new JMethObj("parseFloat");
    }

    public HalcType parseInt = new HalcType();
    {
        parseInt.type = 16;
        parseInt.obj   = new JMethObj("parseInt");
    }
    
    public HalcType unescape = new HalcType();
    {
        unescape.type = 16;
        unescape.obj   = new JMethObj("unescape");
    }
    
    /**
     * Filled by each getRuntimeObjects call with the field names in the same order as the returned
     * values, so index i here names element i there; stays null until the first such call.
     */
    public HalcVector RuntimeObjNames;
    
    /****  JScript Native Objects *****/   
    public static HalcType This;
    {
        // This is static but assigned in an instance initializer, so each new Global replaces the
        // shared value with one whose obj points at the newest instance. Being a HalcType field
        // with type 32, it also passes the filter in getRuntimeObjects.
        This = new HalcType();
        This.obj = this;
        This.type = 32; 
    }
    
    /**
     * These static fields are not HalcType, so the instanceof checks in getRuntimeObject and
     * getRuntimeObjects skip them.
     */
    public static JFunction Function;
    public static JObject Object;
    public static JNumber Number;
    public static JString String;
    public static JDate Date;
    public static JArray Array;
    public static JVBArray VBArray;
    public static JBoolean Boolean;
    public static JEnumerator Enumerator;
    public static JRegExp RegExp;
    public static JMath Math;
    public static JError Error;
    
    /**** Runtime Objects ****/
    public static ActiveXObject ActiveXObject;
    public static RuntimeObject RuntimeObject;
    
    /**
     * A missing declared field is not an error and sends the lookup to dynprop, whose result is
     * returned without the type filter applied below. For a declared field, a non-HalcType value,
     * a HalcType whose type is 0, 17 or 64 and above, or a failed reflective read yields null.
     */
    public HalcType getRuntimeObject(String i_name)
    {
    	HalcType ret = null;
    	
    	Field obj = null;
        try
        {
            obj = getClass().getDeclaredField(i_name);
        }
        catch (NoSuchFieldException e)
        { } //not error
        
        if ( obj != null )
        {
            try
            {
                Object o_field = obj.get(this);
                if (!(o_field instanceof HalcType)) return null;
                ret = (HalcType)o_field;
                
                if(ret == null
                   || ret.type == 0
                   || ret.type == 17
                   || ret.type >= 64 )
                    return null;
            }
            catch(IllegalAccessException iae)
            {
            }
        }
        else 
        {
            ret = dynprop.getProp(i_name);
        }    
        
        return ret;
    }

    /**
     * Returns the names gathered by the most recent getRuntimeObjects call, or null before one.
     */
    public HalcVector getRuntimeObjName() {
        return RuntimeObjNames;
    }
    
    /**
     * Walks the declared fields in the order getDeclaredFields reports them, keeping HalcType
     * values whose type is not 0, 17 or 64 and above; DynProp entries are not included.
     */
    public HalcVector getRuntimeObjects() {

        HalcVector vtmp = new HalcVector();
        HalcType   tmp = null;
        
        int j = 0;
        RuntimeObjNames = new HalcVector();
        
        Field[] obj = getClass().getDeclaredFields();
        
        if(obj != null) 
        {
            for(int i=0, size=obj.length; i < size ; i++)
            {
                try
                {
                    Object o_field = obj[i].get(this);
                    if (!(o_field instanceof HalcType)) continue;
                    tmp = (HalcType)o_field;

                    if (tmp == null || 
                        tmp.type == 0 ||
                        tmp.type == 17 ||
                        tmp.type >= 64) continue;
                        
                    String key = obj[i].getName();
                    
                    // function entries are kept ahead of the other entries
                    if (tmp.type == 16) {
                        
                        // j counts the type-16 entries seen so far, so each is inserted right
                        // after the previous one and all of them stay ahead of the appended
                        // entries in their original relative order; for example fields NaN,
                        // escape, Infinity, eval come out as escape, eval, NaN, Infinity.
                        vtmp.insertElementAt(tmp, j);
                        // Names are inserted at the same index as the values so RuntimeObjNames
                        // stays parallel to vtmp.
                        RuntimeObjNames.insertElementAt(key, j);
                        j++;
                        
                    } else {
                        
                        vtmp.addElement(tmp);
                        RuntimeObjNames.addElement(key);                    
                    }
                }
                catch(IllegalAccessException iae) { }
            }
    
            return vtmp;
                
        } else {
            
            return vtmp;
        }  
    }
    
    /**
     * Same enumeration as the no-argument overload, but a field is kept only when its name matches
     * i_name, where a star counts only at the ends: '*x' tests suffix, 'x*' tests prefix, '*x*'
     * tests containment. A non-empty pattern without a star, or whose first star is neither first
     * nor last, matches nothing.
     */
    public HalcVector getRuntimeObjects(String i_name) {
        
        HalcVector vtmp = new HalcVector();
        HalcType   tmp = null;
        
        int j = 0;
        RuntimeObjNames = new HalcVector();
        
        Field[] obj = getClass().getDeclaredFields();
        
        if(obj != null) 
        {
            for(int i=0, size=obj.length; i < size ; i++)
            {
                tmp = null;
                
                try
                {   
                    Object o_field = obj[i].get(this);
                    if (!(o_field instanceof HalcType)) continue;
                    tmp = (HalcType)o_field;
                    
                    if (tmp == null || 
                       tmp.type == 0 ||
                       tmp.type == 17 ||
                       tmp.type >= 64) continue;
                    
                    String key = obj[i].getName();
            
                    //compare to passed property name.
                    int     j_prop_name_size   = key.length();
                    int     j_toseek_size      = i_name.length();
                    // j_macth_start_pos doubles as the match flag: it is set to -1 whenever the
                    // name fails the test, and any other value at the check below means a match.
                    int     j_macth_start_pos  = i_name.indexOf("*");
                    
                    if ( j_macth_start_pos == 0   )
                    {
                        int j_macth_end_pos = i_name.lastIndexOf("*");
                        
                        if ( j_macth_end_pos == j_macth_start_pos )//if "*" one
                        {
                            //"*~"
                            String j_str_to_seek = i_name.substring(1);                        
                            int    j_seek_size   = j_str_to_seek.length(); 
                        
                            // For '*x', the last occurrence of x must end exactly at the end of
                            // key; e.g. pattern '*Float' with key 'parseFloat' gives j_seek_last
                            // 5, which equals 10 - 5, so it matches. A lone '*' searches for the
                            // empty string, whose last index is key.length(), so it matches every
                            // key.
                            int j_seek_last = key.lastIndexOf(j_str_to_seek);
                            
                            if (j_seek_last  < 0
                                ||   j_seek_last != j_prop_name_size - j_seek_size)
                                j_macth_start_pos = -1;
                        }
                        else if ( j_macth_end_pos != j_macth_start_pos ) //잇는 경우.
                        {
                            //"*~*"
                            String j_str_to_seek = i_name.substring(1, j_macth_end_pos);
                            // Only the text between the first and the last star is searched for,
                            // anywhere in key; characters after the last star take no part in the
                            // test.
                            int j_seek = key.indexOf(j_str_to_seek);
                            
                            //return pos must be ge -1
                            if (j_seek == -1) j_macth_start_pos = -1;
                        }
                    }
                    else if ( j_macth_start_pos == j_toseek_size -1 )//if "*" matches end
                    {   
                        //"~*"
                        String j_str_to_seek = i_name.substring(0, j_macth_start_pos);
                        
                        // For 'x*', x must occur at index 0 of key; e.g. 'parse*' matches parseInt
                        // and parseFloat but not isNaN.
                        int j_seek = key.indexOf(j_str_to_seek);
                        
                        if (j_seek !=  0 ) 
                            j_macth_start_pos = -1;
                    }
                    else
                    {
                        j_macth_start_pos = -1;
                    }
            
                                    
                    if ( j_macth_start_pos != -1) { //if string mach property name.
                            
                        if (tmp.type == 16) {
                            
                        vtmp.insertElementAt(tmp, j);
                        RuntimeObjNames.insertElementAt(key, j);
                        j++;
                                
                        }  else {
                            
                            vtmp.addElement(tmp);
                            RuntimeObjNames.addElement(key);                    
                        }
                     }   
                }
                catch(IllegalAccessException iae) { }
            }
    
            return vtmp;
            
        } else {
            
            return vtmp;
        }  
    }
    
    /****   DeftProp Start < Halccom library drived classes > ****/
    
    public HalcType getItem(HalcType[] i_name) throws HalcExcep
    {
        // Only the first element of i_name names the property; further elements are ignored.
        // Resolution is field first, then dynprop, with no type filter, and a missing or
        // unreadable property comes back as a fresh HalcType with type 0 rather than null.
        String j_prop_name = DynProp.toString(i_name[0]);

        Field obj = null ;
        HalcType res = null; 
        
        try
        {
            obj = getClass().getDeclaredField(j_prop_name);
        }
        catch (NoSuchFieldException e) {  }
        
        if (obj != null) {
            try
            {
                res  = (HalcType)obj.get(this);
            }
            catch(IllegalAccessException iae)
            { }
        }
        else {
            res = dynprop.getProp(j_prop_name);
        }    

        if (res == null)
        {
            res  = new HalcType();
            res.type = 0;
        }
        
        return res;
    }
    
    public void setItem(HalcType[] i_name, HalcType i_v) throws HalcExcep
    {
    }
    
    public HalcType getItem(HalcType i_idx) throws HalcExcep
    {
        // Same field-then-dynprop resolution and type-0 result for unknown names as the array
        // overload, keyed by a single index value.
        String j_prop_name = DynProp.toString(i_idx);

        Field obj = null ;
        HalcType res = null; 
        
        try
        {
            obj = getClass().getDeclaredField(j_prop_name);
        }
        catch (NoSuchFieldException e) {  }
        
        if (obj != null) {
            try
            {
                res  = (HalcType)obj.get(this);
            }
            catch(IllegalAccessException iae)
            { }
        }
        else {
            res = dynprop.getProp(j_prop_name);
        }    

        if (res == null)
        {
            res  = new HalcType();
            res.type = 0;
        }
        
        return res;
    }
    
    /**
     * Assigns only to a name that already resolves, meaning a declared field with a non-null value
     * or an existing DynProp entry; the write goes through setProp and any exception from it is
     * discarded. An unknown name throws HalcExcep with code 1 instead of creating a property.
     */
    public void setItem(HalcType i_idx, HalcType i_v) throws HalcExcep
    {
        String j_prop_name = DynProp.toString(i_idx);

        //Check  if i_name is javascript native methods>
        Field obj = null ;
        HalcType res = null; 
        
        try
        {
            obj = getClass().getDeclaredField(j_prop_name);
        }
        catch (NoSuchFieldException e) {  }
        
        if (obj != null) {
            try
            {
                res  = (HalcType)obj.get(this);
            }
            catch(IllegalAccessException iae)
            { }
        }
        else {
            res = dynprop.getProp(j_prop_name);
        }    

        if (res != null)  {
            
            try
            {
                setProp(j_prop_name, i_v);
            }
            catch(Exception e)
            { }
            
        } else {
            
            throw new HalcExcep(1, 
                                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", 
                                "runtime.resource.JSRuntmErrRes");                    
        }      
    }    
     
    
    
    public HalcArray newEnum() throws HalcExcep
    {
        return null;
    }
    

	/**
	 * Lists the name of every declared field, whatever its type or value, from the last array
	 * entry to the first, so the result is the reverse of getDeclaredFields order; DynProp names
	 * are not included.
	 */
	public String[] getPropNames() 
	{
        String[] ret = null;
        Field[] obj = getClass().getDeclaredFields();
        
        if(obj != null) 
        {
            HalcVector vtmp = new HalcVector();
            HalcType tmp;
            
            for(int i = obj.length-1; i >= 0 ; i--)
            {
                tmp = null;
                try
                {
                    tmp = (HalcType)obj[i].get(this);
                }
                catch(Exception e)
                { }

                vtmp.addElement(obj[i].getName());
            }
            
            int retsize = vtmp.size();
            ret = new String[retsize];
            vtmp.copyInto(ret);    
            
            return ret;
        }
        
        return ret;
    }
	
	/**
	 * Walks the declared fields in reverse and adds a field's name when tmp has type 16.
	 */
	public String[] getMethodNames()
	{
        String[] ret = null;
        Field[] obj = getClass().getDeclaredFields();
        
        if(obj != null) 
        {
            HalcVector vtmp = new HalcVector();
            HalcType tmp = null;
            
            for(int i = obj.length-1; i >= 0 ; i--)
            {
                try
                {
                    // tmp is declared before the loop and not cleared per field, so when a read or
                    // cast fails it still holds the previous field's value and the type test below
                    // uses that value.
                    tmp = (HalcType)obj[i].get(this);
                }
                catch(Exception e)
                {  }
        
                if (tmp != null && tmp.type == 16)
                    vtmp.addElement(obj[i].getName());
            }
            
            int retsize = vtmp.size();
            ret = new String[retsize];
            vtmp.copyInto(ret);    

            return ret;
        }
        
        return ret;
    }
    
    /**
     * Writes a declared field reflectively when one exists, otherwise stores i_v in dynprop under
     * i_name; an IllegalAccessException from the field write is swallowed.
     */
    public void setProp(String i_name, HalcType i_v) throws HalcExcep
    {
        //Check  if i_name is javascript native methods>
        Field obj = null ;
        
        try
        {
            obj = getClass().getDeclaredField(i_name);
        }
        catch (NoSuchFieldException e) {  }
        
        if ( obj != null )
        {
            try
            {
                obj.set(this, i_v);
            }
            catch(IllegalAccessException iae)
            { }
        }
        else
        {
            dynprop.setProp(i_name, i_v);
        }
    }
    public void setProp(String i_name, HalcType[] i_args) throws HalcExcep
    {
    }
    
    /**
     * Returns a non-null result: a name found nowhere, or a field whose read fails, yields a new
     * HalcType with type 0, which invokeM tests to detect unknown names.
     */
    public HalcType getProp(String i_name) throws HalcExcep
    {
        HalcType ret = null;
        
		//Check  if i_name is javascript native methods>
        Field obj = null ;
        
        try
        {
            obj = getClass().getDeclaredField(i_name);
        }
        catch (NoSuchFieldException e)
        { } //not error
        
        
        if ( obj != null )
        {
            try
            {
                ret = (HalcType)obj.get(this);
            }
            catch(IllegalAccessException iae)
            {
            }
        }
        else 
        {
            ret = dynprop.getProp(i_name);
        }    
        
        if (ret == null)
        {
            ret  = new HalcType();
            ret.type = 0;
        }
        
        return ret; 
    }
    
    /**
     * Calls the global named i_classname with one argument, or none when i_args is null, after
     * handling delete before any lookup. A name that resolves to type 0 falls back to a declared
     * Java method of that name, and any exception from that call, or finding no such method,
     * becomes HalcExcep code 1.
     */
    public HalcType invokeM(String i_classname, HalcType i_args) 
        throws HalcExcep
    { 
        JsFunction impl  = null;
        
        if (i_classname.equals("delete"))
            return delete(i_args);
        
        
        HalcType res  = getProp(i_classname);
        
        if ( res == null || res.type == 0)
        {
            Method[] methods = getClass().getDeclaredMethods();
            
            if(methods != null) 
            {
                for(int i=0; i < methods.length ; i++)
                {
                    if( !methods[i].getName().equals(i_classname)) continue;
                    
                    // A null otmp makes Method.invoke pass no arguments, so only a parameterless
                    // method of that name can succeed here.
                    Object otmp[] = null;
                    
                    if ( i_args != null)
                    {    
                        otmp = new Object[1];
                        otmp[0] = i_args;
                    }
                    
                    try
                    {
                        // The first method whose name matches is tried and its outcome is final;
                        // other overloads of the same name are not attempted, and
                        // getDeclaredMethods gives no fixed order among them.
                        return (HalcType) methods[i].invoke(this, otmp);
                    }     
                    catch(Exception e)
                    {
                        throw new HalcExcep(1, 
                                            "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", 
                                            "runtime.resource.JSRuntmErrRes");
                    }    
                }
            }
            
            throw new HalcExcep(1, 
                                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", 
                                "runtime.resource.JSRuntmErrRes");
        }
        
        // A name that resolves to anything other than a type-16 entry with an obj, such as NaN, is
        // not callable and raises HalcExcep code 4.
        if ( res.obj != null && res.type == 16) 
            impl = (JsFunction)res.obj;
        else
            throw new HalcExcep(4, 
                                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", 
                                "runtime.resource.JSRuntmErrRes");
        
        if ( i_args != null)
            return impl.invokeSelf(this, i_args);

        return  impl.invokeSelf(this);
    }
    
    /**
     * Same resolution and errors as the single-argument invokeM, but delete gets no special case,
     * so unless getProp finds it, it is reached only through the reflective fallback.
     */
    public HalcType invokeM(String i_classname, HalcType[] i_args) 
    throws HalcExcep
    { 
        JsFunction impl  = null;
        
        //Check  if i_name is javascript native methods.
        HalcType res  = getProp(i_classname);
        
        if ( res == null || res.type == 0)
        {
            Method[] methods = getClass().getDeclaredMethods();
            
            if(methods != null) 
            {
                for(int i=0; i < methods.length ; i++)
                {
                    if( !methods[i].getName().equals(i_classname)) continue;
                    
                    int isize = i_args.length; 
                    Object[] otmp = new Object[isize];
                    
                    // Copies i_args back to front into an Object array that Method.invoke spreads
                    // as separate parameters, so the matched method must take exactly
                    // i_args.length arguments.
                    while(isize > 0) {
                    
                        otmp[isize-1] = i_args[isize-1];
                        isize--;
                    }
                    
                    try
                    {
                        return (HalcType) methods[i].invoke(this, otmp);
                    }     
                    catch(Exception e)
                    {
                        throw new HalcExcep(1, 
                                            "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", 
                                            "runtime.resource.JSRuntmErrRes");
                    }
               }  
            }
                
            throw new HalcExcep(1, 
                                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", 
                                "runtime.resource.JSRuntmErrRes");
        }
            
        if ( res.obj != null && res.type == 16) 
            impl = (JsFunction)res.obj;
        else
            throw new HalcExcep(4, 
                                "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                                "runtime.resource.JSRuntmErrRes");
        
        // Unlike the single-argument form, the array is always passed to invokeSelf, even when
        // empty.
        return impl.invokeSelf(this, i_args);
    }
    
    /**
     * Direct dispatch by name to the overloads below, without reflection or dynprop; an
     * unrecognized name returns null. Only the unescape branch catches exceptions, and a failure
     * there also ends in null.
     */
    public HalcType invokeMeth(String i_name, HalcType i_arg)
            throws HalcExcep
    {
        if ( i_name.equals("escape") )
            return escape(i_arg);
        else if ( i_name.equals("eval") )
            return eval(i_arg);
        else if ( i_name.equals("isFinite") )
            return isFinite(i_arg);
        else if ( i_name.equals("isNaN") )
            return isNaN(i_arg);
        else if ( i_name.equals("parseFloat") )
            return parseFloat(i_arg);
        else if ( i_name.equals("parseInt") )
            return parseInt(i_arg);
        else if ( i_name.equals("unescape") )
        {
            try
            {
                return unescape(i_arg);            
            }
            catch(Exception e)
            { }
        }
        return null;
    }   
    
    /**
     * Each function gets only i_args[0] except parseInt, which receives the whole array so a
     * second element is passed on to JGlobal.parseInt; unlike the single-argument form, unescape
     * exceptions propagate here.
     */
    public HalcType invokeMeth(String i_name, HalcType[] i_args) 
        throws HalcExcep
    {
        if ( i_name.equals("escape") )
            return escape(i_args[0]);
        else if ( i_name.equals("eval") )
            return eval(i_args[0]);
        else if ( i_name.equals("isFinite") )
            return isFinite(i_args[0]);
        else if ( i_name.equals("isNaN") )
            return isNaN(i_args[0]);
        else if ( i_name.equals("parseFloat") )
            return parseFloat(i_args[0]);
        else if ( i_name.equals("parseInt") )
            return parseInt(i_args);
        else if ( i_name.equals("unescape") )
            return unescape(i_args[0]);
            
        return null;    
    }   
    
    /**
     * No default property: returns null, matching hasDefProp reporting false.
     */
    public HalcType getDeftProp() throws HalcExcep
    {
        return null;
    }
    
    public void setDeftProp(HalcType i_v) throws HalcExcep
    {
        //this method doesn't implements
    }

    /********************** Native Implements *****************************/    
    public Object getObject()
    {
		return null;
    }
    
    /**
     * Reference tracking is a no-op: addRef ignores its hint and hasRef reports false.
     */
    public void addRef(int i_hint)
    {}
    
    public boolean hasRef()
    {
        return false;
    }
    
    public boolean hasDefProp()
    {
        return false;
    }
    
    public void destroy()
    {}
    
    public String getTypeName()
    {
		return "JScriptTypeInfo";
    }    
    
    /** methods  *****/
    
    public HalcType delete(HalcType args) throws HalcExcep
    {
        // Removes a dynamic property only; declared fields are not touched. If DynProp.toString
        // fails, the exception is discarded and null is passed to dynprop.delete, and the returned
        // HalcType has type 1 and l set to 1 without checking whether anything was removed.
        String name = null;
        
        try
        {
            name = DynProp.toString(args);
        }
        catch(Exception e)
        {
        }
        
        dynprop.delete(name);
        
        HalcType res = new HalcType();
        res.l = 1;
        res.type = 1;
        return res;
    }
    
    public HalcType eval(HalcType[] i_script) {
    
        return eval(i_script[0]);
    }
    
    public HalcType eval(HalcType i_script) {
        
        HalcType res = new HalcType();
        
        return res;
    }
    
    /**
     * The array overloads use element 0 and ignore the rest; an empty array throws
     * ArrayIndexOutOfBoundsException before JGlobal is reached.
     */
    public HalcType escape(HalcType[] i_str) {
        
        return JGlobal.escape(i_str[0]);
    }

    public HalcType escape(HalcType i_str) {
        
        return JGlobal.escape(i_str);
    }

    public HalcType unescape(HalcType[] i_char) {
    
        return JGlobal.unescape(i_char[0]);  
    }

    public HalcType unescape(HalcType i_char) {
    
        return JGlobal.unescape(i_char);  
    }
    
    public HalcType isNaN(HalcType[] i_num) {
    
        return JGlobal.isNaN(i_num[0]); 
    }
    
    public HalcType isNaN(HalcType i_num) {
        
        return JGlobal.isNaN(i_num); 
    }

    public HalcType isFinite(HalcType[] i_num) {
    
        return JGlobal.isFinite(i_num[0]);
    }
    
    public HalcType isFinite(HalcType i_num) {
    
        return JGlobal.isFinite(i_num);      
    }

    public HalcType parseInt(HalcType[] o_num) throws HalcExcep {
        
        // One element calls the single-argument JGlobal.parseInt; two or more pass o_num[1] as the
        // second argument and ignore the rest, e.g. a string and 16 forwards both values.
        if (o_num.length < 2)
            return JGlobal.parseInt(o_num[0]);
        return JGlobal.parseInt(o_num[0], o_num[1]);
    }

    public HalcType parseInt(HalcType o_num) throws HalcExcep {
        
        return JGlobal.parseInt(o_num);
    }
    
    public HalcType parseFloat(HalcType[] o_DataNum) {
    
        return JGlobal.parseFloat(o_DataNum[0]);
    }

    public HalcType parseFloat(HalcType o_DataNum) {
    
        return JGlobal.parseFloat(o_DataNum);
    }
}
