/*
 * Implements the global Array function object of a JScript-style runtime and registers itself as
 * Global.Array. Construction and plain calls both build a new JNewArr inside a fresh HalcType and
 * return that wrapper. Property reads go through a fixed chain: own dynprop, then the prototype of
 * the constructor (Global.Function), then static properties, then Global.Object.prototype. A name
 * found further up the chain may leave a type-0 entry in the own dynprop. Method calls by name
 * resolve the property through that chain and invoke it when it holds a JsFunction.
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
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

/**
 * Acts as a callable constructor (JsFunction) and as a property container (HalcWrap,
 * HalcCollection); the instances it builds are JNewArr objects.
 */
public class JArray
implements JsFunction, HalcWrap, HalcCollection, JIntrinsic
{
   /**
    * Set to Global.Function at construction; its prototype is the second stage of every lookup
    * here.
    */
   public  JFunction constructor;
   public  JNewArr  prototype;
   public  DynProp dynprop;
   /**
    * Global.Object.prototype as captured at construction; it is the last stage of each lookup
    * chain.
    */
   private JNewObj parentproto;
   /**
    * Each newInstance call overwrites this and then returns it, so it holds only the most recently
    * built wrapper.
    */
   private HalcType This;

   public JArray(HalcType This)
   {
      // Global.Array points at this object from the first step of construction onward.
      Global.Array = this;
      this.dynprop = new DynProp();

      if(This != null)
      {
         // The caller's wrapper is made to hold this object with type 16, the type the invocation
         // code checks before casting obj to JsFunction.
         This.obj = this;
         This.type = 16;
      }

      // Reads Global.Function and Global.Object.prototype, so both must be set before an Array is
      // built; a null Global.Object fails with NullPointerException.
      this.constructor = Global.Function;
      prototype = new JNewArr();
      parentproto = Global.Object.prototype;
      HalcType ptype = new HalcType();
      ptype.type = 32;
      ptype.obj  = this.prototype;
      // Stored as a static property so getStaticProp and getStaticItem can find it; getProp
      // answers "prototype" earlier, with its own type-45 wrapper.
      dynprop.setStaticProp("prototype", ptype);
   }

   /**
    * Each newInstance overload allocates a fresh HalcType, lets the matching JNewArr constructor
    * fill it, and returns it; the JNewArr reference itself is discarded.
    */
   public HalcType newInstance() throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This);
     return This;
   }

   public HalcType newInstance(boolean arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   public HalcType newInstance(short arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   public HalcType newInstance(int arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   public HalcType newInstance(long arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   public HalcType newInstance(double arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   public HalcType newInstance(float arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   public HalcType newInstance(String arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   public HalcType newInstance(HalcType arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   public HalcType newInstance(HalcType[] arg) throws HalcExcep
   {
     This = new HalcType();
     new JNewArr(This, arg);
     return This;
   }

   /**
    * The invokeSelf overloads mirror newInstance but ignore the receiver and use a local wrapper,
    * so calling Array as a plain function also builds a new array and leaves the This field
    * untouched.
    */
   public  HalcType invokeSelf(HalcWrap This) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype);
     return htype;
   }

   public  HalcType invokeSelf(HalcWrap This, boolean arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   public  HalcType invokeSelf(HalcWrap This, int arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   public  HalcType invokeSelf(HalcWrap This, short arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   public HalcType invokeSelf(HalcWrap This, long arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   public HalcType invokeSelf(HalcWrap This, float arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   public HalcType invokeSelf(HalcWrap This, double arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   public HalcType invokeSelf(HalcWrap This, String arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   public HalcType invokeSelf(HalcWrap This, HalcType arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   public HalcType invokeSelf(HalcWrap This, HalcType[] arg) throws HalcExcep
   {
     HalcType htype = new HalcType();
     new JNewArr(htype, arg);
     return htype;
   }

   /**
    * Writes go only to the own dynprop; the array overload uses just the first index.
    */
   public void setItem(HalcType idx, HalcType data) throws HalcExcep
   {
     this.dynprop.setItem(idx, data);
   }

   public void setItem(HalcType[] idx, HalcType data) throws HalcExcep
   {
     this.dynprop.setItem(idx[0], data);
   }

   /**
    * The index is turned into a property name, so this goes through the full getProp chain,
    * including the fixed answers for "length" and "prototype".
    */
   public HalcType getItem(HalcType idx) throws HalcExcep
   {
      return getProp(DynProp.toString(idx));
   }

   /**
    * Each stage runs only when the previous one gave null or a type-0 value; if all stages miss,
    * the result can be null or a type-0 value.
    */
   public HalcType getItem(HalcType[] idx) throws HalcExcep
   {
     HalcType retval = null;

     retval = this.dynprop.getItem(idx[0]);

     if ((retval == null || retval.type == 0) && constructor != null)
     {
        retval = constructor.prototype.getItem(idx[0]);
     }
     if(retval == null || retval.type == 0)
     {
        retval = this.dynprop.getStaticItem(idx[0]);
     }

     if((retval == null || retval.type == 0) && parentproto != null)
       retval =  parentproto.getItem(idx[0]);

     return retval;
   }

   public HalcWrap getConstructor()
   {
     return this.constructor;
   }

   public Object getObject()
   {
      return null;
   }

   public HalcWrap getPrototype()
   {
     return this.prototype;
   }

   public void addRef(int val)
   {
   }

   /**
    * Clears the own properties and destroys the prototype object that every lookup through
    * getPrototype shares.
    */
   public void destroy()
   {
      this.dynprop.init();
      this.prototype.destroy();
   }

   public boolean hasRef(){return true;}

   public boolean hasDefProp()
   {
    return true;
   }

   /**
    * Builds a one-dimensional array of type-9 entries holding the names in reverse order: names
    * [a, b, c] give [c, b, a].
    */
   public HalcArray newEnum() throws HalcExcep
   {
     HalcArray enum_array = new HalcArray();

     HalcVector props = getDynPropNames();
     int sub = props.size();

     enum_array.dim = 1;
     enum_array.sub = new int[1];
     enum_array.sub[0] = sub;
     enum_array.array = new HalcType[sub];
     for (int i=0;i<=sub-1; i++) {
       enum_array.array[i] = new HalcType();
       // Index (sub-i)-1 walks the name list backwards; for sub 3, i 0 reads element 2.
       enum_array.array[i].obj = props.elementAt((sub-i)-1);
       enum_array.array[i].type = 9;
     }
     return enum_array;
   }

   /**
    * Collects enumerable names: own names reversed, then parent-prototype names inserted right
    * after them, then constructor-prototype names. Names listed in propNames and duplicates are
    * dropped. Example: own [x, y], constructor [f], parent [p, q] trace to [y, x, f], then [y, x,
    * q, f], then [y, x, q, p, f].
    */
   public HalcVector getDynPropNames()
   {
     HalcVector object_props   = null;
     HalcVector constructorDynProps = null;
     HalcVector parentDynProps = null;
     HalcVector props = new HalcVector();

     object_props = this.dynprop.getProperties();

     if (constructor != null)
       constructorDynProps = this.constructor.prototype.dynprop.getProperties();

     if (this.parentproto != null)
       parentDynProps = this.parentproto.dynprop.getProperties();

     if (object_props != null) {
       int i=object_props.size()-1;
       while(i>=0) {
         Object name = object_props.elementAt(i);
         if (!DynProp.isStaticProp(propNames, name.toString()))
           props.addElement(name);
         --i;
       }
     }

     // end marks the last own-name slot; each parent name is inserted just after it and end
     // advances, which pushes the constructor names back.
     int end = props.size() - 1;

     if (constructorDynProps != null ) {
       int i = 0;
       int i_end = constructorDynProps.size() - 1;
       Object name;
       while (i <= i_end) {
         name = constructorDynProps.elementAt(i);
         if ( (!props.contains(name)) && (!DynProp.isStaticProp(propNames, name.toString())))
           props.addElement(name);
         i++;
       }
     }

     if (parentDynProps != null) {
       int i = parentDynProps.size() - 1;
       Object name;
       while(i>=0) {
         name = parentDynProps.elementAt(i);
         if ( (!props.contains(name)) && (!DynProp.isStaticProp(propNames, name.toString())) ) {
           end++;
           props.insertElementAt(name, end);
         }
         i--;
       }
       return (props);
     }
     return (props);
   }

   /**
    * Merges own names, constructor-prototype names, prototype names and the fixed propNames,
    * skipping any name already present; iteration runs from the end of each source.
    */
   public String[] getPropNames()
   {
      HalcVector v = this.dynprop.getProperties();

      String[] ctorProps = this.constructor.prototype.getPropNames();
      String[] protoProps = prototype.getPropNames();

      int i= ctorProps.length -1;
      while( i>= 0)
      {//add only if the property is not already present
         if( !v.contains(ctorProps[i]) )
             v.addElement(ctorProps[i]);
         i--;
      }

      i = protoProps.length -1;
      while(i>=0)
      {
         if( !v.contains(protoProps[i]) )
            v.addElement(protoProps[i]);
         i--;
      }

      i = propNames.length - 1;
      while(i >= 0)
      {
         if( !v.contains(propNames[i]) )
             v.addElement(propNames[i]);
         i--;
      }

      String[] temp = new String[v.size()];
      v.copyInto(temp);
      return temp;
   }

   public String[] getMethodNames()
   {
      HalcVector vec = new HalcVector();
      HalcHashtable table = this.dynprop.getPropertiesValue();
      HalcVector v = this.dynprop.getProperties();

      if(v != null)
      {
         int i = v.size() -1;
         while(i>= 0)
         {
             Object ele = v.elementAt(i);
             // Casts the table entry directly, so every name from getProperties must have a
             // HalcType value in getPropertiesValue.
             int type = ((HalcType)table.get(ele)).type;
             // Only own properties of type 16, which invokeM treats as callable, count as methods.
             if(type == 16)
                 vec.addElement(ele);
             i--;
         }
      }

      // Then adds the method names of the constructor prototype, of the prototype, and the fixed
      // methNames, each only once.
      String[] ctorProps = this.constructor.prototype.getMethodNames();
      String[] protoProps = prototype.getMethodNames();

      int i= ctorProps.length -1;
      while(i>=0 )
      {
         if( !vec.contains(ctorProps[i]) )
            vec.addElement(ctorProps[i]);
         --i;
      }

      i = protoProps.length -1 ;
      while( i>=0 )
      {
         if( !vec.contains(protoProps[i]) )
           vec.addElement(protoProps[i]);
         --i;
      }

      i = methNames.length -1;
      while( i>=0 )
      {
         if( !vec.contains(methNames[i]) )
            vec.addElement(methNames[i]);
         --i;
      }

      String[] temp = new String[vec.size()];
      vec.copyInto(temp);
      return temp;
   }

   public void setProp(String name, HalcType value) throws HalcExcep
   {
     this.dynprop.setProp(name, value);
   }

   public void setProp(String arrayName, HalcType[] index) throws HalcExcep
   {
   }

   /**
    * Two names get fixed answers; the rest go through own properties, constructor prototype,
    * static properties and the Object prototype, in that order. The first value that is non-null
    * and not type 0 wins.
    */
   public HalcType getProp(String name)throws HalcExcep
   {
     HalcType retval;

     //Check for the length property
     if(name.equals("length"))
     {
         // This fixed value is returned for "length" without reading dynprop, so assigning
         // "length" through setProp does not change what getProp returns.
         HalcType temp = new HalcType();
         temp.type = 3;
         temp.l = 1;
         return temp;
     }

     //Check for the prototype property
     if(name.equals("prototype"))
     {
        HalcType temp = new HalcType();
        temp.obj = this.prototype;
        temp.type = 45;

        return temp;

     }

     retval = this.dynprop.getProp(name);

     if(retval != null && retval.type != 0)
        return retval;

     if( this.constructor != null && this.constructor.prototype != null )
     {
        retval = this.constructor.prototype.getProp(name);

        if(retval != null && retval.type != 0)
        {
           // A name found on the constructor prototype and not listed in propNames leaves a type-0
           // entry in the own dynprop. Because lookups skip type 0, later reads still reach the
           // inherited value, but getDynPropNames now lists the name as an own name.
           if( !DynProp.isStaticProp(propNames, name))
           {
              HalcType temp = new HalcType();
              temp.type = 0;
              this.setProp(name, temp);
           }
           return retval;
        }
     }


     // Static properties come after the constructor prototype, so a same-named property there
     // takes precedence.
     retval = this.dynprop.getStaticProp(name);
     if(retval != null && retval.type != 0)
     {
        return retval;
     }


     if(this.parentproto != null)
     {
        // Only the parent's own dynprop is read, not its full getProp chain.
        retval = this.parentproto.dynprop.getProp(name);
        if(retval != null && retval.type != 0)
        {
           // Unlike the constructor-prototype branch, the type-0 entry is written only when a
           // constructor is set.
           if(this.constructor != null && !DynProp.isStaticProp(propNames, name))
           {
              HalcType temp = new HalcType();
              temp.type = 0;
              this.setProp(name,temp);
           }
           return retval;
        }
     }

      // A miss returns a new type-0 value, never null.
      HalcType temp = new HalcType();
      temp.type = 0;
      return temp;
   }

   public void setDeftProp(HalcType value)throws HalcExcep
   {
      ;
   }

   /**
    * Calls this object's toString property when it holds a callable value, and keeps the result
    * only when it is neither type 32 nor type 16.
    */
   public HalcType getDeftProp() throws HalcExcep
   {
     HalcType result = null;

     // HalcExcep from the call propagates, while any other exception is swallowed and leads to the
     // fallback.
     try
     {
        HalcType func = this.getProp("toString");
        if (DataOpt.getType(func) == 16)
           result = ((JsFunction)func.obj).invokeSelf(this);

        if (result != null)
        {
           byte type = DataOpt.getType(result);
           if ((type == 32) || (type == 16))
              result = null;
        }
     }
     catch (HalcExcep e) { throw e; } catch (Exception e) {}

     //fall back to an empty string
     if (result == null)
     {
        result = new HalcType();
        result.type= 9;
        result.obj = "";
     }

     return result;
   }

   /**
    * Only "constructor", "valueOf" and "toString" are handled; any other name yields a type-0
    * value.
    */
   public HalcType invokeMeth(String name, HalcType args) throws HalcExcep
   {
     HalcType retval = new HalcType();
     retval.type = 0;

     if(name.equals("constructor"))
         retval = constructor.invokeSelf(this, args);
     else if(name.equals("valueOf"))
         return valueOf();
     else if(name.equals("toString"))
         return HalctoString();
     return retval;
   }

   public HalcType invokeMeth(String name, HalcType[] args)throws HalcExcep
   {
     HalcType retval = new HalcType();
     retval.type = 0;

     if(name.equals("constructor"))
     {
         // A null argument array calls the constructor with no arguments; two or more arguments
         // raise HalcExcep code 9, so at most one argument reaches it.
         if(args == null)
           retval = constructor.invokeSelf(this);
         else
           if(args.length >= 2)
              throw new HalcExcep(9,
                               null, null);
           else
              retval = constructor.invokeSelf(this, args);
     }
     else if(name.equals("valueOf"))
        return valueOf();
     else if(name.equals("toString"))
        return HalctoString();

     return retval;
   }

   /**
    * "delete" is handled before any lookup. A missing property raises code 1, and a property that
    * is not a type-16 function raises code 4.
    */
   public HalcType invokeM(String name, HalcType args) throws HalcExcep
   {
      HalcType prop =  new HalcType();
      prop.type = 0;

      if(name.equals("delete"))
          return delete(args);

      prop = this.getProp(name);

      if(prop == null || prop.type == 0)
      {
          throw new HalcExcep(1,
              "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
              "runtime.resource.JSRuntmErrRes");

      }
      else if(prop.obj!= null && prop.type == 16)
      {
         // A null argument calls the function with no arguments; otherwise the single argument is
         // passed on.
         if(args != null)
         {
            return ((JsFunction)prop.obj).invokeSelf(this, args);
         }
         else
         {
            return ((JsFunction)prop.obj).invokeSelf(this);
         }
      }
      else
      {
         throw new HalcExcep(4,
              "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
              "runtime.resource.JSRuntmErrRes");
      }
   }

   /**
    * Unlike the single-argument form, this one has no "delete" shortcut, and the array goes to
    * invokeSelf even when null.
    */
   public HalcType invokeM(String name, HalcType[] args) throws HalcExcep
   {
      HalcType prop =  new HalcType();
      prop.type = 0;

      prop = this.getProp(name);

      if(prop == null || prop.type == 0)
      {
          throw new HalcExcep(1,
              "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
              "runtime.resource.JSRuntmErrRes");

      }
      else if(prop.obj!= null && prop.type == 16)
      {
         return ((JsFunction)prop.obj).invokeSelf(this, args);
      }
      else
      {
         throw new HalcExcep(4,
              "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
              "runtime.resource.JSRuntmErrRes");
      }

   }

   /**
    * If the name exists on the constructor prototype or the Object prototype, the own entry
    * becomes a type-0 value so lookups fall through to it; otherwise the own entry is removed.
    */
   public HalcType delete(HalcType args) throws HalcExcep
   {
      String name_str = null;
      HalcType retval = new HalcType();
      retval.type = 0;
      HalcType prop =  null;

      try
      {
         // A conversion failure is swallowed and leaves name_str null.
         name_str = PublicOpt.toString(args);
      }
      catch(Exception e)
      {
      }

      if(this.constructor != null && this.constructor.prototype != null)
      {
         prop = this.constructor.prototype.getProp(name_str);
      }

      // The Object prototype is read only when the constructor lookup returned null, not when it
      // returned a type-0 value.
      if( prop ==null && this.parentproto != null)
          prop = this.parentproto.getProp(name_str);

      if(prop != null && prop.type != 0)
      {
         HalcType temp = new HalcType();
         temp.type = 0;
         this.dynprop.setProp(name_str, temp);
      }
      else
      {
         this.dynprop.delete(name_str);
      }

      // Every call returns this same type-1 value, whether or not anything was removed.
      retval.l = 1;
      retval.type = 1;
      return retval;
   }

   public String getTypeName()
   {
      return "JScriptTypeInfo";
   }

   /**
    * Wraps this function object itself with type 16, so the result stays callable.
    */
   public HalcType valueOf()
   {
      HalcType temp = new HalcType();
      temp.type = 16;
      temp.obj = this;
      return temp;
   }

  /**
   * Wraps the fixed text from toString as a type-9 string value.
   */
  public HalcType HalctoString()
  {
      HalcType temp = new HalcType();
      temp.type = 9;
      temp.obj = this.toString();
      return temp;
  }

  public String toString()
  {
     return ("\nfunction Array() {\n    [native code]\n}\n");
  }

  /*
   * Strings for getMethodNames and getPropNames
   */
   private static String[] methNames =
      {
         "constructor",
         "toString",
         "valueOf"
      };

   /**
    * Used to keep these names out of enumeration and type-0 entries, and appended by getPropNames.
    */
   private static String[] propNames =
      {
        "constructor",
         "length",
         "prototype",
         "toString",
         "valueOf"
      };
}
