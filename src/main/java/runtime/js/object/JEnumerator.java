/*
 * Acts as the script runtime's Enumerator constructor object. Constructing it registers it as
 * Global.Enumerator and links it to Global.Object's prototype and to Global.Function. Property
 * reads use a layered lookup: own dynamic properties, then the constructor's prototype, then
 * static properties, then the Object prototype, where type 0 counts as not found. The newInstance
 * overloads that take nothing, a HalcType or an array each build a JNewEnum around a fresh holder;
 * the primitive overloads throw. The name-listing methods merge own, prototype, parent and
 * built-in names, dropping duplicates, and newEnum turns the merged names into a one-dimensional
 * script array.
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

public class JEnumerator implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {
  public DynProp dynprop;
  public JFunction constructor;
  public JNewEnum prototype;
  public JNewObj parentproto;
  private HalcType This;
  /**
   * Names treated as built-in: they are left out of enumeration, and reading them through an
   * inherited level never writes a shadowing placeholder.
   */
  private static String[] props = {"constructor", "prototype", "toString", "valueOf"};
  /**
   * Built-in method names that getMethodNames appends when they are not already present.
   */
  private static String[] meths = {"constructor", "toString", "valueOf"};

  /**
   * Reads Global.Object.prototype, so Global.Object must be set up before this constructor runs;
   * Global.Function is copied as it stands, even if null.
   */
  public JEnumerator(HalcType source) {
    Global.Enumerator = this;
    if (source != null) {
      source.obj = this;
      source.type = 0x10;
    }
    dynprop = new DynProp();
    parentproto = Global.Object.prototype;
    constructor = Global.Function;
    prototype = new JNewEnum();
  }

  public HalcWrap getConstructor() {
    return constructor;
  }

  public HalcWrap getPrototype() {
    return prototype;
  }

  /**
   * The holder handed to JNewEnum is the one returned. The This field is overwritten on each call,
   * so it only refers to the most recent instance.
   */
  public HalcType newInstance() throws HalcExcep {
    This = new HalcType();
    JNewEnum enumerator = new JNewEnum(This);
    return This;
  }

  /**
   * Each primitive-argument overload rejects construction with HalcExcep code 3 and the runtime
   * error resource bundle.
   */
  public HalcType newInstance(boolean par) throws HalcExcep {
    throw new
        HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
                  "runtime.resource.JSRuntmErrRes");
  }

  public HalcType newInstance(short par) throws HalcExcep {
    throw new
        HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
                  "runtime.resource.JSRuntmErrRes");
  }

  public HalcType newInstance(int par) throws HalcExcep {
    throw new
        HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
                  "runtime.resource.JSRuntmErrRes");
  }

  public HalcType newInstance(long par) throws HalcExcep {
    throw new
        HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
                  "runtime.resource.JSRuntmErrRes");
  }

  public HalcType newInstance(double par) throws HalcExcep {
    throw new
        HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
                  "runtime.resource.JSRuntmErrRes");
  }

  public HalcType newInstance(float par) throws HalcExcep {
    throw new
        HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
                  "runtime.resource.JSRuntmErrRes");
  }

  public HalcType newInstance(String par) throws HalcExcep {
    throw new
        HalcExcep(3, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c3'",
                  "runtime.resource.JSRuntmErrRes");
  }

  public HalcType newInstance(HalcType par) throws HalcExcep {
    This = new HalcType();
    JNewEnum dateobj = new JNewEnum(This, par);
    return This;
  }

  public HalcType newInstance(HalcType[] par) throws HalcExcep {
    This = new HalcType();
    JNewEnum dateobj = new JNewEnum(This, par);
    return This;
  }

  /**
   * Each invokeSelf overload ignores its receiver and argument and returns a new holder of type 0.
   */
  public HalcType invokeSelf(HalcWrap obj) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, boolean par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, short par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, int par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, long par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, float par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, double par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, String par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, HalcType par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  public HalcType invokeSelf(HalcWrap obj, HalcType[] par) {
    HalcType halctype = new HalcType();
    halctype.type = 0;
    return halctype;
  }

  /**
   * Only item[0] is used, so an empty array fails with an index exception. Each fallback runs only
   * while the result is still null or type 0: own dynamic item, constructor prototype, static
   * item, then parent prototype.
   */
  public HalcType getItem(HalcType[] item) throws HalcExcep {
    HalcType obj = dynprop.getItem(item[0]);
    if ( (obj == null || obj.type == 0) && constructor != null) {
      obj = constructor.prototype.getItem(item[0]);
    }
    if (obj == null || obj.type == 0) {
      obj = dynprop.getStaticItem(item[0]);
    }
    if ( (obj == null || obj.type == 0) && parentproto != null) {
      obj = parentproto.getItem(item[0]);
    }
    return obj;
  }

  public void setItem(HalcType[] item, HalcType prop) throws HalcExcep {
    dynprop.setItem(item[0], prop);
  }

  /**
   * Converts the key to a String and goes through getProp. Unlike the array overload, this gets
   * the "prototype" and "length" handling and may write shadowing placeholders.
   */
  public HalcType getItem(HalcType item) throws HalcExcep {
    return getProp(DynProp.toString(item));
  }

  public void setItem(HalcType item, HalcType prop) throws HalcExcep {
    dynprop.setItem(item, prop);
  }

  /**
   * Builds a one-dimensional array whose size equals the name count, filled in reverse order. For
   * example, names [y,x,r,q,p] become [p,q,r,x,y], and each element is a type 0x9 holder carrying
   * the name object.
   */
  public HalcArray newEnum() throws HalcExcep {
    HalcArray array = new HalcArray();
    HalcVector proparr = getDynPropNames();
    int i, len = proparr.size();

    array.dim = 1;
    array.sub = new int[1];
    array.sub[0] = len;
    array.array = new HalcType[len];
    for (i = 0; i <= len - 1; i++) {
      array.array[i] = new HalcType();
      array.array[i].obj = proparr.elementAt(len - i - 1);
      array.array[i].type = 0x9;
    }
    return array;
  }

  /**
   * Collects enumerable names, skipping any in props and any already collected. Own names are
   * added from last to first. Constructor-prototype names are then appended in forward order.
   * Parent names are inserted right after the own block. For example, own [x,y], prototype [p] and
   * parent [q,r] give [y,x] with the position at 1, then [y,x,p], then r is inserted at 2 and q at
   * 3, giving [y,x,r,q,p].
   */
  public HalcVector getDynPropNames() {
    HalcVector current = null, parent = null;
    HalcVector propnames = new HalcVector();
    Object tempobj;
    int propnamespos;

    HalcVector pr = dynprop.getProperties();
    if (constructor != null) {
      current = constructor.prototype.dynprop.getProperties();
    }
    if (parentproto != null) {
      parent = parentproto.dynprop.getProperties();
    }

    int i, j;
    if (pr != null) {
      for (j = pr.size() - 1; j >= 0; j--) {
        tempobj = pr.elementAt(j);
        if (DynProp.isStaticProp(props, tempobj.toString()) == false) {
          propnames.addElement(tempobj);
        }
      }
    }
    // Marks the last own name. It is -1 when there are none, so parent names are then inserted
    // from index 0.
    propnamespos = propnames.size() - 1;

    if (current != null) {
      i = current.size() - 1;
      for (j = 0; j <= i; j++) {
        tempobj = current.elementAt(j);
        if (propnames.contains(tempobj)) {
          continue;
        }
        else {
          if (DynProp.isStaticProp(props, tempobj.toString())) {
            continue;
          }
          else {
            propnames.addElement(tempobj);
          }
        }
      }
    }

    if (parent != null) {
      for (j = parent.size() - 1; j >= 0; j--) {
        tempobj = parent.elementAt(j);
        if (propnames.contains(tempobj)) {
          continue;
        }
        else {
          if (DynProp.isStaticProp(props, tempobj.toString())) {
            continue;
          }
          else {
            // Advancing before each insert keeps parent names in the order they are visited and
            // keeps all of them ahead of the constructor-prototype names.
            propnamespos++;
            propnames.insertElementAt(tempobj, propnamespos);
          }
        }
      }
    }
    return propnames;
  }

  /**
   * Appends into the vector returned by dynprop.getProperties(). After the own names come the
   * prototype's names, then the parent's, then props, each list walked from last to first and
   * skipping names already present.
   */
  public String[] getPropNames() {
    String[] proto;
    HalcVector propobj = dynprop.getProperties();
    proto = prototype.getPropNames();
    int j;
    String tempstr;
    for (j = proto.length - 1; j >= 0; j--) {
      tempstr = proto[j];
      if (propobj.contains(tempstr) == false) {
        propobj.addElement(tempstr);
      }
    }
    proto = parentproto.getPropNames();
    if (proto != null) {
      j = proto.length - 1;
    }
    else {
      j = -1;
    }
    for (; j >= 0; j--) {
      tempstr = proto[j];
      if (propobj.contains(tempstr) == false) {
        propobj.addElement(tempstr);
      }
    }

    for (j = props.length - 1; j >= 0; j--) {
      tempstr = props[j];
      if (propobj.contains(tempstr) == false) {
        propobj.addElement(tempstr);
      }
    }
    String[] allpropnames = new String[propobj.size()];
    propobj.copyInto(allpropnames);
    return allpropnames;
  }

  /**
   * Lists own properties whose stored value has type 0x10, walked from last to first. It then adds
   * the prototype's method names, then the parent's, then meths, skipping duplicates.
   */
  public String[] getMethodNames() {
    int j;
    String[] proto;
    HalcVector methods = new HalcVector();
    String propname = null, tempstr = null;
    Object tempobj;
    // This local props is the name-to-value table and hides the static props array inside this
    // method. Every name in propobj is looked up in it and dereferenced directly.
    HalcHashtable props = dynprop.getPropertiesValue();
    HalcVector propobj = dynprop.getProperties();

    if (propobj != null) {
      for (j = propobj.size() - 1; j >= 0; j--) {
        tempobj = propobj.elementAt(j);
        if ( ( (HalcType) props.get(tempobj)).type == 0x10) {
          methods.addElement(tempobj);
        }
      }
    }

    proto = prototype.getMethodNames();
    String[] parentmethods = parentproto.getMethodNames();
    int i = -1;
    if (proto != null) {
      i = proto.length - 1;
    }
    for (; i >= 0; i--) {
      tempstr = proto[i];
      if (methods.contains(tempstr) == false) {
        methods.addElement(tempstr);
      }
    }
    // When parentmethods is null, i is left at -1 from the previous loop, so the next loop does
    // not run.
    if (parentmethods != null) {
      i = parentmethods.length - 1;
    }
    for (; i >= 0; i--) {
      tempstr = parentmethods[i];
      if (methods.contains(tempstr) == false) {
        methods.addElement(tempstr);
      }
    }

    for (int k = meths.length - 1; k >= 0; k--) {
      propname = meths[k];
      if (methods.contains(propname) == false) {
        methods.addElement(propname);
      }
    }
    String[] names = new String[methods.size()];
    methods.copyInto(names);
    return names;
  }

  public void setProp(String name, HalcType prop) throws HalcExcep {
    dynprop.setProp(name, prop);
  }

  public void setProp(String name, HalcType[] prop) throws HalcExcep{

  }


  /**
   * "prototype" returns the JNewEnum as type 0x20, and "length" returns type 0x3 with l = 1;
   * neither consults dynprop. Any other name falls through own, constructor-prototype, static and
   * parent levels. The result is never null: a miss yields a new type-0 holder.
   */
  public HalcType getProp(String name) throws HalcExcep {

    HalcType obj = null;

    if (name.equals("prototype") == true) {
      HalcType rtype = new HalcType();
      rtype.obj = (Object) prototype;
      rtype.type = 0x20;
      return rtype;
    }
    else if (name.equals("length") == true) {
      HalcType rtype = new HalcType();
      rtype.type = 0x3;
      rtype.l = 1;
      return rtype;
    }
    else {
      obj = dynprop.getProp(name);
      if (obj != null && obj.type != 0) {
        return obj;
      }
      else {
        if (constructor != null && constructor.prototype != null) {
          obj = constructor.prototype.getProp(name);
          if (obj != null && obj.type != 0) {
            // An inherited, non-built-in hit first stores a type-0 holder under the name in the
            // own properties, then returns the inherited value. Because type 0 counts as absent,
            // later reads still reach the inherited value.
            if (!DynProp.isStaticProp(props, name)) {
              HalcType rtype = new HalcType();
              rtype.type = 0x0;
              setProp(name, rtype);
            }
            return obj;
          }
        }
        obj = dynprop.getStaticProp(name);
        if (obj != null && obj.type != 0) {
          return obj;
        }
        else {
          if (parentproto != null) {
            // Reads the parent's own dynamic properties directly rather than calling its getProp.
            // The placeholder is written here only when a constructor exists.
            obj = parentproto.dynprop.getProp(name);
            if (obj != null && obj.type != 0) {
              if (constructor != null && !DynProp.isStaticProp(props, name)) {
                HalcType rtype = new HalcType();
                rtype.type = 0x0;
                setProp(name, rtype);
              }
              return obj;
            }
          }
          obj = new HalcType();
          obj.type = 0x0;
        }
      }
    }
    return obj;
  }

  /**
   * "delete" is handled before any lookup, so a property with that name cannot be called through
   * this overload. A found value must be type 0x10 with a non-null obj; it is cast to JsFunction
   * and called with this as receiver. A missing name throws code 0x1, and a value that is not a
   * function throws code 0x4.
   */
  public HalcType invokeM(String name, HalcType args) throws HalcExcep {
    HalcType result = null;
    Object obj = null;
    if (name.equals("delete") == true) {
      return (delete(args));
    }
    else {
      HalcType rtype = getProp(name);
      if (rtype != null && rtype.type != 0) {
        if (rtype.obj != null && rtype.type == 0x10) {
          if (args != null) {
            // A null args selects the no-argument invokeSelf rather than passing null through.
            result = ( (JsFunction) rtype.obj).invokeSelf(this, args);
          }
          else {
            result = ( (JsFunction) rtype.obj).invokeSelf(this);
          }

        }
        else {
          throw new HalcExcep(0x4,
              "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
              "runtime.resource.JSRuntmErrRes");
        }
      }
      else {
        throw new HalcExcep(0x1,
            "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
            "runtime.resource.JSRuntmErrRes");
      }
    }
    return result;
  }

  /**
   * Same lookup and error codes as the single-argument form, but with no "delete" special case;
   * args is passed on as given, even if null.
   */
  public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
    Object obj = null;
    HalcType d = getProp(name);
    if (d != null && d.type != 0) {
      if (d.obj != null && d.type == 0x10) {
        return ( (JsFunction) d.obj).invokeSelf(this, args);
      }
      else {
        throw new HalcExcep(0x4,
            "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
            "runtime.resource.JSRuntmErrRes");
      }
    }
    else {
      throw new HalcExcep(0x1,
          "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
          "runtime.resource.JSRuntmErrRes");
    }
  }

  /**
   * Answers the three built-in methods directly without a property lookup. toString gives fixed
   * source text as type 0x9, valueOf gives this as type 0x10, and constructor forwards to the
   * stored constructor with this as receiver. Any other name returns null.
   */
  public HalcType invokeMeth(String name, HalcType args) throws HalcExcep {
    HalcType result = null;
    if (name.equals("toString") == true) {
      HalcType d = new HalcType();
      d.obj = "\nfunction Enumerator() {\n    [native code] }\n";
      d.type = 0x9;
      return (d);
    }
    else if (name.equals("valueOf") == true) {
      HalcType d = new HalcType();
      d.obj = this;
      d.type = 0x10;
      return (d);
    }
    else if (name.equals("constructor") == true) {
      if (args == null) {
        result = constructor.invokeSelf(this);
      }
      else {
        result = constructor.invokeSelf(this, args);
      }
      return result;
    }
    else {
      return result;
    }
  }

  public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
    HalcType result = null;
    if (name.equals("toString") == true) {
      HalcType d = new HalcType();
      d.obj = "\nfunction Enumerator() {\n    [native code] }\n";
      d.type = 0x9;
      return (d);
    }
    else if (name.equals("valueOf") == true) {
      HalcType d = new HalcType();
      d.obj = this;
      d.type = 0x10;
      return (d);
    }
    else if (name.equals("constructor") == true) {
      result = constructor.invokeSelf(this, args);
    }
    return result;
  }

  public String getTypeName() {
    return "JScriptTypeInfo";
  }

  /**
   * A conversion failure is swallowed, leaving the name null for the lookups below. The result is
   * always type 0x1 with l = 1, whether or not anything was removed.
   */
  public HalcType delete(HalcType mname) throws HalcExcep {
    String toBeRemoved = null;
    try {

      toBeRemoved = DynProp.toString(mname);
    }
    catch (Exception e) {}
    HalcType obj = null;
    if (constructor != null && constructor.prototype != null) {
      obj = constructor.prototype.getProp(toBeRemoved);
    }
    // The parent is asked only when the prototype lookup returned null, not when it returned a
    // type-0 holder.
    if (obj == null && parentproto != null) {
      obj = parentproto.getProp(toBeRemoved);
    }
    // A name still visible through a prototype is masked with a type-0 own entry instead of being
    // removed. Otherwise the own entry is deleted outright.
    if (obj != null && obj.type != 0) {
      HalcType d = new HalcType();
      d.type = 0;
      dynprop.setProp(toBeRemoved, d);
    }
    else {
      dynprop.delete(toBeRemoved);
    }

    HalcType d = new HalcType();
    d.l = 1;
    d.type = 0x1;
    return (d);
  }

  public String toString() {
    return "\nfunction Enumerator() {\n    [native code]\n}\n";
  }

  /**
   * Calls the resolved "toString" property when it has type 0x10 and discards a result typed 0x20
   * or 0x10. HalcExcep propagates and any other exception is swallowed. Without a usable result,
   * it returns a type 0x9 holder with an empty String.
   */
  public HalcType getDeftProp() throws HalcExcep {
    HalcType d = null;
    try {
      HalcType prop = getProp("toString");
      if (DataOpt.getType(prop) == 0x10) {
        d = ( (JsFunction) prop.obj).invokeSelf(this);
      }
      if (d != null) {
        byte type = DataOpt.getType(d);
        if (type == 0x20 || type == 0x10) {
          d = null;
        }
      }
    }
    catch (HalcExcep e) { throw e; } catch (Exception e) {}

    if (d == null) {
      d = new HalcType();
      d.obj = (Object) "";
      d.type = 0x9;
    }
    return d;
  }

  public void setDeftProp(HalcType prop) throws HalcExcep {

  }

  public java.lang.Object getObject() {
    return this;
  }

  public void addRef(int par){

  }

  public boolean hasRef(){
    return true;
  }

  public boolean hasDefProp() {
    return true;
  }

  /**
   * Resets the own dynamic properties and destroys the prototype created in the constructor; the
   * Global references and parentproto are left as they are.
   */
  public void destroy() {
    dynprop.init();
    prototype.destroy();
  }
}
