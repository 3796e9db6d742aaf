/*
 * Implements the JScript Function constructor object. Constructing one registers it in
 * Global.Function, optionally stores it into a caller-supplied HalcType, and creates a JNewFunc
 * prototype that is also stored as the static property "prototype". Property reads search own
 * dynamic properties, then the prototype, then static properties, then the parent prototype set by
 * setParentPrototype. getProp answers with a tag-0 value rather than null when nothing matches.
 * Both construction (newInstance) and plain calls (invokeSelf) build a fresh JNewFunc inside a new
 * HalcType, and getPropNames and getMethodNames need setParentPrototype to have run first.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

public class JFunction implements JsFunction, HalcWrap, HalcCollection, JIntrinsic
{
  public DynProp dynprop;
  public JNewFunc prototype;
  public JNewObj parentproto;
  /**
   * Built-in names that are excluded from enumeration and from shadow entries, and that
   * getPropNames appends last.
   */
  private static String props[] = { "constructor", "prototype", "toString", "valueOf" };
  /**
   * Built-in method names that getMethodNames appends last.
   */
  private static String meths[] = { "constructor", "toString", "valueOf" };

  public JFunction(HalcType var)
  {
   // Each construction overwrites the global reference, so Global.Function names the most recently
   // built instance.
   Global.Function = this;

   // When a holder is given, it becomes a tag-16 value pointing at this object, the same tag
   // invokeM requires before casting to JsFunction.
   if (var != null)
   {
    var.obj = this;
    var.type = 16;
   }

   dynprop = new DynProp();
   prototype = new JNewFunc();
   // The prototype is wrapped with tag 16 and kept as a static property of this object, while
   // getProp answers "prototype" directly from the field.
   HalcType prot = new HalcType();
   prot.type = 16;
   prot.obj =prototype;
   dynprop.setStaticProp("prototype", prot);
  }

  public void setParentPrototype(JNewObj p) {
   parentproto = p;
   // Passes the parent on to the prototype so both levels of the chain use the same parent.
   prototype.setParentPrototype(parentproto);
  }
  public JNewObj getParentPrototype() { return parentproto;}

  public HalcWrap getPrototype() {
    return prototype;
  }
  public HalcWrap getConstructor () {
    return this;
  }
  /**
   * Holds the result of the last newInstance call, and every overload overwrites it before
   * returning it.
   */
  private HalcType This;
  public HalcType newInstance() throws HalcExcep {
   This= new HalcType();
   // The JNewFunc constructor fills This in place, so the new object reference itself is
   // discarded.
   new JNewFunc(This);
   return This;
  }

  public HalcType newInstance(boolean flag) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, flag);
   return This;
  }
  public HalcType newInstance(short val) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, val);
   return This;
  }
  public HalcType newInstance(int val) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, val);
   return This;
  }

  public HalcType  newInstance(long val) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, val);
   return This;
  }


  public HalcType  newInstance(double val) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, val);
   return This;
  }


  public HalcType newInstance(float val) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, val);
   return This;
  }


  public HalcType newInstance(String val) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, val);
   return This;
  }


  public HalcType newInstance(HalcType val) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, val);
   return This;
  }


  public HalcType newInstance(HalcType val[]) throws HalcExcep {
   This= new HalcType();
   new JNewFunc(This, val);
   return This;
  }


  /**
   * Only index[0] is used. The lookup order is own dynamic, prototype item, own static, then
   * parent, and a null or tag-0 result moves on to the next level. The result can still be null
   * when the parent is unset.
   */
  public HalcType getItem(HalcType index[]) throws HalcExcep
  {
   HalcType hc = dynprop.getItem(index[0]);
   if ((hc==null)||(hc.type==0))
    hc = prototype.getItem(index[0]);
   if ((hc==null)||(hc.type==0))
    hc = dynprop.getStaticItem(index[0]);
   if (hc==null||(hc.type==0))
     if (parentproto!=null)
       hc = parentproto.getItem(index[0]);     
   return hc;
  }


  public void setItem(HalcType index[], HalcType what) throws HalcExcep
  {
   dynprop.setItem(index[0], what);
  }


  public HalcType getItem(HalcType index) throws HalcExcep
  {
   // Single-key reads go through getProp, so they get the "prototype" and "length" special cases
   // and never return null.
   return getProp(DynProp.toString(index));
  }


  public void setItem(HalcType index, HalcType what) throws HalcExcep
  {
   dynprop.setItem(index, what);
  }


  public HalcArray newEnum() throws HalcExcep {
   // Builds a one-dimensional array of tag-9 entries holding the property names in the reverse of
   // getDynPropNames order.
   HalcArray ha = new HalcArray();
   HalcVector nl = getDynPropNames();
   int sz = nl.size();
   ha.dim=1;
   ha.sub =new int[1];
   ha.sub[0] = sz;
   ha.array=new HalcType[sz];
   for(int i=0; i<=sz-1;i++)
   {
    ha.array[i] = new HalcType();
    // Example: the names [b,a,y,x,c] yield the entries c,x,y,a,b.
    ha.array[i].obj = nl.elementAt(sz-i-1);
    ha.array[i].type = 9;
   }
   return ha;
  }


  /**
   * Collects enumerable names without duplicates or built-ins: own names newest-first, then
   * prototype names in order, with parent names inserted between those two groups.
   */
  public HalcVector getDynPropNames() {
   HalcVector newprops = null;
   HalcVector parentprops = null;
   HalcVector tmpprops = new HalcVector();
   int ind = 0;
   int vsz = 0;


   HalcVector properties = dynprop.getProperties();

   if (prototype!=null) {
     newprops = prototype.dynprop.getProperties();
   }

   if (parentproto!=null) {
     parentprops = parentproto.dynprop.getProperties();
   }

   if (properties!=null) {
    for (int i = properties.size()-1; i>=0; i--)
    {
     Object name = properties.elementAt(i);
     if (!DynProp.isStaticProp(props, name.toString()))
       tmpprops.addElement(name);
    }
   }
   // ind marks the last own name. It is -1 when there are none, so the first parent name goes to
   // index 0.
   ind = tmpprops.size()-1;
   if (newprops != null) {
    vsz = newprops.size()-1;

    for (int i=0;i<=vsz;i++)
    {
     Object stkname = newprops.elementAt(i);
     if (!tmpprops.contains(stkname)&&
         !DynProp.isStaticProp(props,stkname.toString()))
       tmpprops.addElement(stkname);
    }
   }

   if (parentprops!=null) {
      for (int i = parentprops.size()-1; i>=0; i--)
      {
    Object name = parentprops.elementAt(i);
    if (!tmpprops.contains(name)&&
        !DynProp.isStaticProp(props, name.toString()))
      {
         // Example: own [a,b] gives [b,a] with ind 1, and prototype [c] gives [b,a,c]. Parent
         // [x,y] then inserts y at 2 and x at 3, giving [b,a,y,x,c].
         tmpprops.insertElementAt(name, ++ind);
      }
      }
    }

   return tmpprops;

  }


  /**
   * Starts from the own property vector and appends the missing names from the prototype, the
   * parent prototype and the built-in list, scanning each source from its end.
   */
  public String[] getPropNames() {
   HalcVector tmpprops = dynprop.getProperties();
   String[] newprops = prototype.getPropNames();
   String[] parentprops = parentproto.getPropNames();
   int vsz = 0;

   vsz = newprops.length-1;
   for (int i=vsz;i>=0;i--)
   {
    if (!tmpprops.contains(newprops[i]))
      tmpprops.addElement((Object)newprops[i]);
   }

   vsz = parentprops.length-1;
   for (int i=vsz;i>=0;i--)
   {
    if (!tmpprops.contains(parentprops[i]))
      tmpprops.addElement((Object)parentprops[i]);
   }

   vsz = props.length-1;
   for (int i=vsz;i>=0;i--)
   {
    if (!tmpprops.contains(props[i]))
      tmpprops.addElement((Object)props[i]);
   }

   String[] members = new String[tmpprops.size()];
   tmpprops.copyInto(members);
   return members;
  }



  public String[] getMethodNames() {
   HalcVector allmtds = new HalcVector();
   HalcHashtable properties = dynprop.getPropertiesValue();

   // Own entries count as methods only when their stored value carries tag 16, and the keys are
   // scanned newest-first.
   HalcVector vkeys = dynprop.getProperties();
   if (vkeys!=null)
     for (int i=vkeys.size()-1;i>=0;i--)
     {
       Object keyobj = vkeys.elementAt(i);
       HalcType mthd = null;
       mthd = (HalcType) properties.get(keyobj);
       if (mthd.type==16)
         allmtds.addElement(keyobj);
     }

    // Prototype, parent and built-in method names follow, each scanned from its end and skipped if
    // already listed.
    String[]  newmtds = prototype.getMethodNames();
    String[]  parentmtds = parentproto.getMethodNames();
    for (int i=newmtds.length-1;i>=0;i--)
    {
      if (!allmtds.contains(newmtds[i]))
        allmtds.addElement(newmtds[i]);
    }

    for (int i=parentmtds.length-1;i>=0;i--)
    {
      if (!allmtds.contains(parentmtds[i]))
        allmtds.addElement(parentmtds[i]);
    }

    for (int i=meths.length-1;i>=0;i--)
    {
      if (!allmtds.contains(meths[i]))
        allmtds.addElement(meths[i]);
    }

    String allnames_[] = new String[allmtds.size()];
    allmtds.copyInto(allnames_);
    return allnames_;
  }




  public void setProp(String prop, HalcType val[]) throws HalcExcep {

  }


  public void setProp(String prop, HalcType val) throws HalcExcep
  {
    dynprop.setProp(prop, val);
  }




// members found in a prototype get an undefined own entry
    public HalcType getProp(String prop) throws HalcExcep
	{
	// "prototype" and "length" are answered before any stored entry is read. "length" is always
	// tag 3 with l set to 1.
	HalcType var = null;
	if (prop.equals("prototype"))
	{
	  var = new HalcType();
	  var.type = 16;
	  var.obj = prototype;
	  return var;
	}
    if (prop.equals("length"))
	{
	  var = new HalcType();
	  var.type = 3;
	  var.l = 1;
	  return var;
	}
	 var = dynprop.getProp(prop);
	// Own entries with tag 0 fall through, so a shadow entry written below does not hide the
	// inherited value on later reads.
	if (var != null && var.type != 0) return var;


	if (prototype != null)
	{
	   var = prototype.dynprop.getProp(prop);
	   
	   if (var != null && var.type != 0)
	   {
			 // Built-in names never get a shadow entry.
			 if (!DynProp.isStaticProp(props,prop))
			 {
	 		    HalcType undef = new HalcType();
				undef.type = 0;
				setProp(prop, undef);
			 }
			 return var;
	   }
		
	  // Static props are read from the prototype when one exists, otherwise from this object's own
	  // static table.
	  var = prototype.dynprop.getStaticProp(prop);

      if (var != null && var.type != 0)
	   {
	     return var;
	   }
	 
	}
	else {
	  var = dynprop.getStaticProp(prop);
	  if (var != null && var.type != 0)
	   {
	     return var;
	   }
	}

	if (parentproto != null)
	{
	   var = parentproto.dynprop.getProp(prop);
	   
	   if (var != null && var.type != 0)
	   {
			 // A hit on the parent writes a shadow entry only when a prototype exists.
			 if (prototype!=null)				
				 if (!DynProp.isStaticProp(props,prop))
				 {
					HalcType undef = new HalcType();
					undef.type = 0;
					setProp(prop, undef);
				 }
			 return var;
	   }
	}

   // When nothing is found, a fresh tag-0 value is returned instead of null.
   var = new HalcType();
   var.type = 0;   
   return var;
	}




    public HalcType invokeM(String mthd, HalcType arg_passwd) throws HalcExcep
	{
	  HalcType funcval = null;

      // Only this single-argument form routes "delete" to delete(). The array form resolves
      // "delete" as an ordinary property.
      if (mthd.equals("delete")) return delete(arg_passwd);
	  funcval = getProp(mthd);

	  // A tag-0 lookup raises error code 1, and a value that is not a tag-16 object raises code 4,
	  // both before the cast to JsFunction.
	  if ((funcval == null) || (funcval.type == 0))
	    throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
	  if ((funcval.obj == null) || (funcval.type != 16))
	    throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
					"runtime.resource.JSRuntmErrRes");
	  // The method runs with this object as receiver, and a null argument selects the no-argument
	  // overload.
	  if (arg_passwd != null)
	    return ((JsFunction) funcval.obj).invokeSelf(this, arg_passwd);
	  else
	    return ((JsFunction) funcval.obj).invokeSelf(this);
    }


    public HalcType invokeM(String mthd, HalcType arg_passwd[]) throws HalcExcep
	{
	  HalcType funcval = null;

	  funcval = getProp(mthd);
	  if ((funcval == null) || (funcval.type == 0))
	    throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
	  if ((funcval.obj == null) || (funcval.type != 16))
	    throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
					"runtime.resource.JSRuntmErrRes");
	  return ((JsFunction) funcval.obj).invokeSelf(this, arg_passwd);
    }

    public HalcType invokeMeth(String mthd, HalcType arg_passwd) throws HalcExcep
	{
	 // Handles the three built-in methods directly. Any other name returns null, which leaves
	 // dispatch to the caller.
	 if (mthd.equals("valueOf"))
	   return valueOf();

	 if (mthd.equals("toString"))
	 {
	   HalcType hc = new HalcType();
	   hc.obj = toString();
	   hc.type = 9;
	   return hc;
	 }

     if (mthd.equals("constructor"))
     {
       // Calling constructor creates a new function object through invokeSelf.
       if (arg_passwd == null) return invokeSelf(this);
       return invokeSelf(this, arg_passwd);
     }
	 return null;
    }


    public HalcType invokeMeth(String mthd, HalcType arg_passwd[]) throws HalcExcep
	{
    if (mthd.equals("valueOf"))
      return valueOf();

    if (mthd.equals("toString"))
    {
      HalcType hc = new HalcType();
      hc.obj = toString();
      hc.type = 9;
      return hc;
    }

     if (mthd.equals("constructor"))
	 {
       return invokeSelf(this, arg_passwd);
	 }
	 return null;
    }

    public String getTypeName()
	{
	   return "JScriptTypeInfo";
   }

   public HalcType delete(HalcType prop_rev)throws HalcExcep
   { 
       String prop_ = null;
       // Any failure converting the key is swallowed, leaving prop_ null.
       try { prop_ = DynProp.toString(prop_rev); } catch(Exception e){}

       HalcType hc = null;
       if (prototype!= null)
	     hc = prototype.getProp(prop_);
       if (hc ==null)
        if (parentproto!= null)
	     hc = parentproto.getProp(prop_);
       // If the name is visible through the prototype, or through the parent when the prototype
       // lookup gives null, the own slot is overwritten with a tag-0 entry. Otherwise the own
       // entry is deleted.
       if (hc!=null && hc.type!= 0)
       {
          hc = new HalcType();
          hc.type = 0;
          dynprop.setProp(prop_, hc);
       }
       else
        dynprop.delete(prop_);

       // The result is always tag 1 with l set to 1, whatever happened above.
       HalcType mhc = new HalcType();
       mhc.l = 1;
       mhc.type = 1;
      return mhc;
    }
 

	public HalcType valueOf()
	{
        HalcType hc = new HalcType();
		hc.obj = (HalcWrap) this;
		hc.type = 16;
	    return hc;
    }

    public String toString()
	{
	  String funcstr = "\nfunction Function() {\n";
	  funcstr += "    [native code]\n";
	  funcstr += "}\n";
	  return funcstr;
    }
	/**
	 * Uses the toString property resolved through getProp rather than the Java toString, so a
	 * toString stored on the object or its chain is used.
	 */
	public HalcType getDeftProp() throws HalcExcep
	{

	 HalcType ret = null;

	 try {

	 HalcType prop = getProp("toString");
	  if (DataOpt.getType(prop)== 16)
	    ret = ((JsFunction) prop.obj).invokeSelf((HalcWrap)this);
	  if (ret!= null)
	  {
	   // Results tagged 32 or 16 are discarded, and failures other than HalcExcep are swallowed.
	   // Both cases end in the empty-string default below.
	   byte type = DataOpt.getType(ret);
	   if ((type == 32) || (type == 16))
	    ret = null;
   	  }
	 }
	 catch(HalcExcep e){ throw e; }
	 catch(Exception e){}
	 if (ret == null)
	 {
	 ret = new HalcType();
	 ret.obj = "";
	 ret.type = 9;
	 }
	 return ret;
	}


	public void setDeftProp(HalcType deft_) throws HalcExcep
	{
	}


	public Object getObject()
	{return this;}
	public void addRef(int refcount){}
	public boolean hasRef()
	{return true;}
	public boolean hasDefProp()
	{
	  return true;
	}

	/**
	 * Clears own properties and tears down the prototype, leaving the parent prototype alone.
	 */
	public void destroy() { dynprop.init(); prototype.destroy(); }

    public HalcType invokeSelf(HalcWrap _this) 
	{
	   HalcType  hc = new HalcType();
	   // Every invokeSelf overload ignores the receiver. The cast selects the JNewFunc(HalcType,
	   // HalcType) constructor for the null argument.
	   new JNewFunc(hc, (HalcType)null);
	   return hc;
	}  

	public HalcType invokeSelf(HalcWrap _this, boolean val) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	}

	public HalcType invokeSelf(HalcWrap _this, short val) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	}
	public HalcType invokeSelf(HalcWrap _this, int val) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	}

	public HalcType invokeSelf(HalcWrap _this, long val) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	}
	public HalcType invokeSelf(HalcWrap _this, float val) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	}
	public HalcType invokeSelf(HalcWrap _this, double val) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	}

	public HalcType invokeSelf(HalcWrap _this, String val) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	}

	public HalcType invokeSelf(HalcWrap _this, HalcType val) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	
	}
	public HalcType invokeSelf(HalcWrap _this, HalcType val[]) 
	{
	   HalcType  hc = new HalcType();
	   new JNewFunc(hc, val);
	   return hc;
	}


}
