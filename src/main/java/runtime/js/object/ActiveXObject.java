/*
 * Implements the script-level ActiveXObject function object. It registers itself in Global,
 * creates component instances through a server object when called with new and a name argument,
 * and throws an error for every plain call. Property reads use four sources in a fixed order: the
 * own dynamic properties, then the constructor's prototype, then static properties, then the
 * parent prototype. Any value of type code 0 counts as absent. The name-listing methods merge
 * names from these same sources and skip duplicates. The constructor creates dynprop, prototype
 * and sv, and every later call shares them.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.objects.buildin.server;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class ActiveXObject implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {
	/**
	 * Set to Global.Function in the constructor. getItem, getProp, delete and the name-listing
	 * methods consult its prototype as the second lookup source.
	 */
	public JFunction constructor;
	private DynProp dynprop;
	/**
	 * Holds the per-object prototype properties. The constructor seeds it with a clone of thisObj
	 * under "constructor", and destroy tears it down.
	 */
	public JNewObj prototype;
	/**
	 * Set to Global.Object.prototype. Lookups reach it last, after own, constructor-prototype and
	 * static properties.
	 */
	public JNewObj parentproto; 

	
	//server object;
	server sv=null;
	
	//create ActiveXObject object;
	private HalcType This; 
	

	/**
	 * Names treated as static. getDynPropNames leaves them out, and getProp never writes a
	 * placeholder for them.
	 */
	private static String props[] = { 
		"constructor",
		"prototype",
		"toString",
		"valueOf"
	};
	
	/**
	 * Appended last by getMethodNames when not already present, so these three names always appear
	 * in its result.
	 */
	private static String meths[] = { 
		"constructor",
		"toString",
		"valueOf"
	};
	
	/**
	 * Replaces Global.ActiveXObject with this instance. When thisObj is given, it is pointed at
	 * this object with type code 16, the code invokeM requires before it will call a value.
	 */
	public ActiveXObject(HalcType thisObj) {
		Global.ActiveXObject = this;
                dynprop = new DynProp();

		if( thisObj != null ) {
			thisObj.obj	= this;
			thisObj.type	= 16;
		}

		constructor	= Global.Function;
		parentproto	= Global.Object.prototype;
		prototype	= new JNewObj();
		
		// When thisObj is null, Clone throws and the empty catch swallows it, so prototype is left
		// without a "constructor" entry.
		try {
			HalcType ht = thisObj.Clone();

			prototype.setProp("constructor", ht);
		} catch( Exception e ) {
		} //end try;	
		

		
		// Created once per instance. Both newInstance(String) and the HalcType overloads delegate
		// creation to it.
		sv = new server();
		
	}


	/*** Interface HalcWrap ***/
	/***************************/
        public HalcWrap getPrototype() 
        {
               	return prototype;
        }
        public HalcWrap getConstructor() 
        {
               	return constructor;
        }

        /****************************/	

	/*** Interface JsFunction ***/
        /****************************/

	public HalcType newInstance() throws HalcExcep
	{
	    // Reached by new with no arguments, which fails with error code 10, the same code used
	    // when creation fails.
	    throw new HalcExcep(10, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01ad'", "runtime.resource.JSRuntmErrRes");	
	}
	
	
	/**
	 * The boolean and numeric overloads below all fail with error code 11, so only string or
	 * HalcType arguments can create an instance.
	 */
	public HalcType newInstance( boolean bool ) throws HalcExcep
	{
	    throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}


	public HalcType newInstance( short s ) throws HalcExcep
	{
	    throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}
	
	
	public HalcType newInstance( int i ) throws HalcExcep
	{
	    throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}


	public HalcType newInstance( long l ) throws HalcExcep
	{
	    throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}
	
	
	public HalcType newInstance( double d ) throws HalcExcep
	{
	    throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}
	
	
	public HalcType newInstance( float f ) throws HalcExcep
	{
	    throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}
	
	//Create Instance From ProgId;
	public HalcType newInstance( String s ) throws HalcExcep
	{
		// The result is stored in the shared This field, so each successful call replaces the
		// previously kept instance.
		This = new HalcType();
		
		try
		{
			// Any exception from CreateObject becomes error code 10, and the original exception is
			// dropped. A success is wrapped with type code 32.
			This.obj	= sv.CreateObject(s, null);
			This.type	= 32;
		}catch(Exception e){	throw new HalcExcep(10, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01ad'", "runtime.resource.JSRuntmErrRes");}
		
		return This;
	}
	
	
	public HalcType newInstance( HalcType s ) throws HalcExcep
	{
		// The server interprets the HalcType argument itself. A null result is reported as error
		// code 10.
		This = sv.CreateObject(s);
		
		if(This!=null)
			return This;
		else
			throw new HalcExcep(10, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01ad'", "runtime.resource.JSRuntmErrRes");
	}
	
	public HalcType newInstance( HalcType s[] ) throws HalcExcep
	{
	       // Only the first argument is used and the rest are ignored. An empty array throws an
	       // index exception rather than a HalcExcep.
	       This = sv.CreateObject(s[0]);
		
		if(This!=null)
			return This;
		else
			throw new HalcExcep(10, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01ad'", "runtime.resource.JSRuntmErrRes");
	}

	
	/**
	 * Only s[0] is used as the key. The first result that is non-null with a nonzero type wins.
	 * Unlike getProp, no placeholder entries are written and "prototype"/"length" get no special
	 * handling.
	 */
	public HalcType getItem( HalcType s[] ) throws HalcExcep
	{
		HalcType obj = dynprop.getItem(s[0]);
                    
               	if((obj == null || obj.type == 0) && constructor != null)
	          	obj = constructor.prototype.getItem(s[0]);
        
		if((obj == null || obj.type == 0))
	               	obj = dynprop.getStaticItem(s[0]);
            
		if((obj == null || obj.type == 0) && parentproto != null)
	               	obj = parentproto.getItem(s[0]);

		return obj;
	}
	
	
	public void setItem( HalcType s[], HalcType val ) throws HalcExcep
	{
		// Writes only the own dynamic properties, so a same-named prototype value is shadowed, not
		// changed.
		dynprop.setItem(s[0], val);
	}

	/****************************/	

	/*** Interface HalcCollection ***/
	/********************************/
	
	public HalcType getItem( HalcType s ) throws HalcExcep {
		// The key is converted to a name and sent through getProp. Collection access therefore
		// sees the "prototype" and "length" special cases.
		String n = DynProp.toString(s);

		return getProp(n);		
	}



	public void setItem(HalcType p, HalcType val ) throws HalcExcep {
		dynprop.setItem(p, val);
	}
	
	
	
	
	/**
	 * Builds a one-dimensional array of the names from getDynPropNames in reverse order, each with
	 * type code 9, the code ObjtoString uses for strings. For example, names [a, b, c] give [c, b,
	 * a]. With no names, index is -1 and the array has length 0.
	 */
	public HalcArray newEnum() throws HalcExcep{
		HalcArray hcp = new HalcArray();
		HalcVector v = getDynPropNames();
		int index = v.size()-1;
                hcp.dim = 1;
                hcp.sub = new int[1];
                hcp.sub[0] = index + 1;
                hcp.array = new HalcType[index + 1];

                for( int i = 0; i <= index; i++ ) {
                        hcp.array[i]          = new HalcType();
                        hcp.array[i].obj      = v.elementAt(index-i);
                        hcp.array[i].type     = 9;
                }

		return hcp;

	}
	
	/**
	 * Merges names while skipping static names and duplicates. Own names come in reverse, then
	 * constructor-prototype names in order, and parent names go between those two groups. Example:
	 * own [x, y], constructor [p], parent [q, r] gives [y, x, r, q, p].
	 */
	public HalcVector getDynPropNames() {
                HalcVector cprop = null;
                HalcVector pprop = null;
                HalcVector aprop = null;
 
                HalcVector v     = new HalcVector();
                cprop = dynprop.getProperties();

                if( constructor != null ) {
                        aprop = constructor.prototype.dynprop.getProperties();  
                }

		if( parentproto != null ) {
                        pprop = parentproto.dynprop.getProperties();  
                }

                if( cprop != null ) {
                        int n = cprop.size() - 1;

                        for( int i = n; i >= 0; i-- ){
                                Object s = cprop.elementAt(i);

                                if( !DynProp.isStaticProp(props, s.toString()) ) {
                                        v.addElement(s);
                                }
                        }
                }

                // This is the index of the last own name. Each parent name is inserted right after
                // the previously inserted one, which keeps the parent group ahead of the
                // constructor-prototype names.
                int previ = v.size() - 1;

                if( aprop != null ) {
                        int n = aprop.size() - 1;

                        for( int i = 0; i <= n; i++ ) {
                                Object s = aprop.elementAt(i);

                                if( !v.contains(s) ) {
                                        if( !DynProp.isStaticProp(props, s.toString()) ) {
                                                v.addElement(s);
                                        }
                                }
                        }
                }

                if( pprop != null ) {
                        int n = pprop.size() - 1;

                        for( int i = n; i >= 0; i-- ) {
                                Object s = pprop.elementAt(i);

                                if( !v.contains(s) ) {
                                      	if( !DynProp.isStaticProp(props, s.toString()) ) {
                                                previ++;
                                                v.insertElementAt(s, previ);
                                        }
                                }
                        }
                }

                return v;
        }

	/**
	 * Starts from the own property vector and appends the constructor-prototype names, then the
	 * parent names, then props, each group walked backwards and skipping names already present.
	 * Unlike getDynPropNames, static names are included.
	 */
	public String[] getPropNames() {
                HalcVector  v  = dynprop.getProperties();
                String s[] = null;
                String t[] = null;
                int    sl  = 0;
                int    tl  = 0;

                if( constructor != null ) {
                        s = constructor.prototype.getPropNames();  
       	        }

                if( parentproto != null ) {
                        t = parentproto.getPropNames();  
                }

                if( s != null ) sl = s.length;

               	for( int i = sl; i > 0; i-- ) {
                        if( !v.contains(s[i - 1]) ) {
                                v.addElement(s[i-1]);
                        }
                }

                if( t != null ) tl = t.length;
                for( int i = tl; i > 0; i-- ) {
                       if( !v.contains(t[i - 1]) ) {
                               v.addElement(t[i - 1]);
                       }
                }

               	int n = props.length - 1;
                for( int i = n; i >= 0; i-- ) {
                        if( !v.contains(props[i]) ) {
                               v.addElement(props[i]);
               	        }
                }

               	String str[] = new String[v.size()];
                v.copyInto(str);

               	return str;
        }

        public String[] getMethodNames() {
                HalcVector  v  = new HalcVector();

                // Maps each own name to its stored HalcType. Only entries whose type code is 16
                // count as methods here.
                HalcHashtable ht	= dynprop.getPropertiesValue();
		HalcVector cprop 	= dynprop.getProperties();
		String s[]		= null;
                String t[]		= null;
                int    sl		= 0;
                int    tl		= 0;

		if(cprop != null) {
			int n = cprop.size() - 1;

			for(int i = n; i >= 0; i--) {
				Object p = cprop.elementAt(i);
				Object o = ht.get(p);

				if( ((HalcType)o).type == 16 )
					v.addElement(p);
			}
		}

                // Inherited method names follow the own ones, then the meths entries, with
                // duplicates skipped as in getPropNames.
                if( constructor != null ) {
                        s = constructor.prototype.getMethodNames();  
                }

                if( parentproto != null ) {
                        t = parentproto.getMethodNames();  
                }

                if( s != null ) sl = s.length;

                for( int i = sl; i > 0; i-- ) {
                        if( !v.contains(s[i - 1]) ) {
                                v.addElement(s[i-1]);
                        }
                }

                if( t != null ) tl = t.length;
                for( int i = tl; i > 0; i-- ) {
                       if( !v.contains(t[i - 1]) ) {
                               v.addElement(t[i - 1]);
                       }
                }

                int n = meths.length - 1;
                for( int i = n; i >= 0; i-- ) {
                        if( !v.contains(meths[i]) ) {
                               v.addElement(meths[i]);
                        }
                }

                String str[] = new String[v.size()];
                v.copyInto(str);

                return str;
        }

	/********************************/	

	public void setProp(String name, HalcType val) throws HalcExcep { 
		// Writes only the own dynamic properties. getProp's placeholders and delete's shadow
		// entries also land here.
		dynprop.setProp(name, val);	
	}

	public void setProp(String name, HalcType val[]) throws HalcExcep{	
		
	}	

	public HalcType getProp(String name) throws HalcExcep {
		// Answered before any lookup, so own entries named "prototype" or "length" are never
		// returned. "length" is always 1, stored in l with type code 3.
		if( name.equals("prototype" )) {
			HalcType h 	= new HalcType();
	
			h.obj	= prototype;
			h.type	= 32;	

			return h;
		}

		if( name.equals("length" ) ) {
			HalcType h 	= new HalcType();
			h.type 	= 3;
			h.l		= 1;
	
			return h;
		}

		HalcType obj = dynprop.getProp(name);

		if( obj != null && obj.type != 0) 
                    return obj;

		// When a non-static name is found on the constructor prototype, a type-code-0 placeholder
		// is written to the own properties. Lookups in this class treat type code 0 as absent, so
		// later reads still fall through to the prototype value.
		if(constructor != null && constructor.prototype != null){
			obj = constructor.prototype.getProp( name );
			if( obj != null && obj.type != 0 ) {
				if(!DynProp.isStaticProp(props, name)) {
					HalcType h 	= new HalcType();
					h.type	= 0;

					setProp(name, h);
				}
	
				return obj;
			}
		}

		// look up the static property
		obj = dynprop.getStaticProp(name);
					
		if( obj != null && obj.type != 0) 
			return obj;

		
		// Only the parent prototype's own dynamic properties are searched, not its further chain.
		// A placeholder is written only when a constructor is set.
		if( parentproto != null ) {
			HalcType tobj;	
			tobj = parentproto.dynprop.getProp(name);	

			if( tobj != null && tobj.type != 0) {
				if(constructor != null && !DynProp.isStaticProp(props, name)) {
					HalcType h = new HalcType();

					h.type	= 0;
					setProp(name, h);
				}
	
				return tobj;
			}
		}
	
		// A miss returns a fresh type-code-0 value rather than null, so callers test the type
		// code.
		HalcType h 	= new HalcType();
		h.type	= 0;
			
		return h;
	}	

	/*JIntrinsic*/
	public HalcType invokeM( String name, HalcType val ) throws HalcExcep {
		// "delete" is handled before any property lookup, so it cannot be overridden by a property
		// of that name.
		if( name.equals("delete") ) {
			return delete(val);
		}

		HalcType prop = getProp(name);

		// A missing name raises error code 1. A name that is found but is not type code 16 raises
		// error code 4. A null val calls the function with no argument.
		if(prop != null && prop.type != 0) {
			if(prop.obj != null && prop.type == 16 ) {
				if(val != null)
                                        return ((JsFunction)prop.obj).invokeSelf(this, val);
                                	else
                                        	return ((JsFunction)prop.obj).invokeSelf(this);
			}
			else {
				throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
			}
		}
		else {
			throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Same lookup and errors as the single-argument form, but without the "delete" special case.
	 */
	public HalcType invokeM( String name, HalcType args[] ) throws HalcExcep {
		HalcType prop = getProp(name);

		if(prop != null && prop.type != 0) {
			if(prop.obj != null && prop.type == 16 ) {
				return  ((JsFunction)prop.obj).invokeSelf(this, args);
			}
			else {
				throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
			}
		}
		else {
			throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		}

	}

	public HalcType invokeMeth(String name, HalcType p) throws HalcExcep {
		HalcType h = null;
		
		// The inner if/else is complete, so the following else pairs with the outer "constructor"
		// test. Names other than the three handled ones return null.
		if( name.equals("constructor") ) 
                        if( p == null )
                                h = constructor.invokeSelf(this);
                        else
                                h = constructor.invokeSelf(this, p);


                else if( name.equals("valueOf") )
                        h = valueOf();
                else if( name.equals("toString") )
                        h = ObjtoString();

                return h;
	}

	public HalcType invokeMeth(String name, HalcType p[]) throws HalcExcep {
		HalcType h = null;
		
		// The array form passes all arguments to the constructor. Unknown names fall through to
		// the null h.
		if( name.equals("constructor") ) return constructor.invokeSelf(this, p);
			else if( name.equals("valueOf") ) return valueOf();
			else if( name.equals("toString") ) return ObjtoString();

		return h;
	}
	
	
	
	/*** ActiveXObject Methods ***/
	public HalcType delete(HalcType h) throws HalcExcep {
		String p = null;
	
		// If the name cannot be converted, p stays null and is passed on as null.
		try {
			p = DynProp.toString(h); 
		} catch(Exception e) {}

		HalcType obj	= null;
		
		// If a prototype still has the name, the own entry is replaced by a type-code-0
		// placeholder, so later reads fall through to the prototype instead of the value being
		// deleted. The parent is consulted only when the constructor lookup returned null, not
		// when it returned type code 0.
		if(constructor != null && constructor.prototype != null) {
			obj = constructor.prototype.getProp(p);
		}

		if(obj == null && parentproto != null)
			obj = parentproto.getProp(p);
		if(obj != null && obj.type != 0) {
			HalcType ht = new HalcType();

			ht.type = 0;
			dynprop.setProp(p, ht);
		}
		else
			dynprop.delete(p);
		
		// Always returns type code 1 with l set to 1, whether or not anything was removed.
		HalcType ht1 = new HalcType();
                ht1.l 		= 1;
               	ht1.type 	= 1;
                
                return ht1; 


	}

	public HalcType valueOf() {
		HalcType h = new HalcType();
		
		// Returns this object itself with type code 16, so valueOf yields a callable value rather
		// than a primitive.
		h.obj	= this;
		h.type	= 16;

		return h;
	}


	public HalcType ObjtoString() {
		HalcType h = new HalcType();
	
		h.obj	= toString();
		h.type	= 9;

		return h;
	}


	/**
	 * Fixed native-function style text, used by ObjtoString and so by the default toString path.
	 */
	public String toString() {
		return "\nfunction ActiveXObject() {\n    [native code] }\n";
	}

	/******************************/

	public HalcType getDeftProp() throws HalcExcep {
		HalcType v = null;
                int    t = 0;

		try {
                	// toString is resolved through getProp, so an own override takes precedence.
                	// It is called only if its type code is 16. HalcExcep errors propagate and
                	// other exceptions are swallowed.
                	HalcType tobj = getProp("toString");    
			t     = DataOpt.getType(tobj);

                  	if(t == 16)
                           v = ((JsFunction)tobj.obj).invokeSelf(this);

                } catch(HalcExcep e) { throw e; } catch(Exception e) {}

                if( v != null ) {
                    t = DataOpt.getType(v);    

                   	// Results with type code 32 or 16 are discarded, so only primitive-like
                   	// results survive. Otherwise an empty string with type code 9 is returned.
                   	if( t == 32 || t == 16  )
                         v = null;
                }

                if( v == null ) {
                      	v 	= new HalcType();
                        v.obj 	= "";
                        v.type	= 9;
                }

                return v;
	}


	public void setDeftProp(HalcType h) throws HalcExcep{
		
	}

	public Object getObject() {
                return this;
        }

        public void addRef( int refadd ) 
        {
        }
        public boolean hasRef()
        {
               	return true;
        }

        public boolean hasDefProp()
        {
                return false;
        }

       public void  destroy()
        {
                // Clears the own dynamic properties and destroys the prototype. The constructor
                // and parent prototype are shared and left untouched.
                dynprop.init();
                prototype.destroy();
        }

	/*JsFunction*/
	public HalcType invokeSelf( HalcWrap This ) throws HalcExcep{

		// A plain call without arguments is rejected with error code 11. The typed overloads below
		// reject their values the same way.
		throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}


	public HalcType invokeSelf( HalcWrap This, boolean val ) throws HalcExcep{

		throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}


	public HalcType invokeSelf( HalcWrap This, short val ) throws HalcExcep{

		throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}


	public HalcType invokeSelf( HalcWrap This, long val ) throws HalcExcep{

		throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}


	public HalcType invokeSelf( HalcWrap This, float val ) throws HalcExcep{

		throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}


	public HalcType invokeSelf( HalcWrap This, double val ) throws HalcExcep{

		throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}


	public HalcType invokeSelf( HalcWrap This, String val ) throws HalcExcep{

		// An empty string gives error code 11 and any other string gives code 13, matching the
		// type-code-9 case of the HalcType overload.
		if( val.equals("") )
			throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
		else
			throw new HalcExcep(13, "Oracle9iAS Migration Kit for ASP JScript error '800401e4'", "runtime.resource.JSRuntmErrRes");
	}


        public HalcType invokeSelf( HalcWrap This, int val ) throws HalcExcep{

		throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
	}
	
        public HalcType invokeSelf( HalcWrap This, HalcType val ) throws HalcExcep{
		String str = null;

		// Every branch throws. The listed type codes give error 11, strings give 11 or 13
		// depending on emptiness, and all other codes give 13.
		switch(DataOpt.getType(val)) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                        case 11:
                          throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
                        case 9:
				str = val.obj.toString();
				if( str.equals("") )
					throw new HalcExcep(11, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a000d'", "runtime.resource.JSRuntmErrRes");
				else
					throw new HalcExcep(13, "Oracle9iAS Migration Kit for ASP JScript error '800401e4'", "runtime.resource.JSRuntmErrRes");
			default: 
				throw new HalcExcep(13, "Oracle9iAS Migration Kit for ASP JScript error '800401e4'", "runtime.resource.JSRuntmErrRes");
                }

	}


	public HalcType invokeSelf( HalcWrap This, HalcType selfarg[] ) throws HalcExcep {

	// Only the first argument decides the error. An empty array throws an index exception instead.
	return invokeSelf(This, selfarg[0]);

	}

	

	public String getTypeName() {
		// Always the fixed name "JScriptTypeInfo", whatever the instance holds.
		return "JScriptTypeInfo";
	}




}
