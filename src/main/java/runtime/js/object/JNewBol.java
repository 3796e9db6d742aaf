/*
 * Wraps a JScript Boolean value as a runtime object. The constructors reduce each kind of input,
 * including a HalcType through getLong, to a truth value. They keep it in value and write it back
 * into the caller's result HalcType as type 33, with obj pointing at this instance. Property reads
 * fall through own dynprop, then constructor.prototype, then static entries, then parentproto, and
 * a missing value is returned as type 0. invokeM finds a type 16 entry through getProp and calls
 * it as a JsFunction with this as receiver, while invokeMeth answers valueOf, toString and
 * constructor directly. The name-listing methods merge own, constructor-prototype and
 * parent-prototype names, skipping duplicates.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcHashtable;
import util.HalcVector;

/**
 * JScriptのBooleanオブジェクト
 */

public class JNewBol implements HalcWrap, HalcCollection {
  /**
   * Own property store; only the no-argument constructor also registers static toString, valueOf
   * and constructor entries here.
   */
  public DynProp dynprop = new DynProp();
  /**
   * Set to Global.Boolean by every constructor that takes a result HalcType; the no-argument
   * constructor leaves it null, which sends getProp to this object's own static entries instead of
   * the prototype.
   */
  public JBoolean constructor;
  public JNewObj parentproto; //newされた直後はGlobal.Object.prototype
  
  /**
   * Only the constructors assign this. The primitive constructors store 0 or 1, but the HalcType
   * constructors store whatever getLong returns, which for type 1 input is the raw l; toString
   * treats any nonzero value as true.
   */
  private long value;
  
  /**
   * Built-in names. getProp and getDynPropNames use them through isStaticProp to decide which
   * names are not enumerated and which get no own placeholder; getPropNames appends them last.
   */
  public static String[] props =
  {
   "constructor",
   "toString",
   "valueOf"};
  /**
   * Appended by getMethodNames so these names are listed even when no entry holds them.
   */
  public static String[] meths =
  {
   "constructor",
   "toString",
   "valueOf"};

  /**
   * Each static entry uses type 16, the type invokeM requires before casting obj to JsFunction;
   * constructor points at Global.Boolean.
   */
  public JNewBol() {
    parentproto = parentproto = Global.Object.prototype;

    HalcType t = new HalcType();
    t.type = 16;
    t.obj = new JMethObj("toString");
    dynprop.setStaticProp("toString", t);

    HalcType t2 = new HalcType();
    t2.type = 16;
    t2.obj = new JMethObj("valueOf");
    dynprop.setStaticProp("valueOf", t2);

    HalcType t3 = new HalcType();
    t3.type = 16;
    t3.obj = Global.Boolean;
    dynprop.setStaticProp("constructor", t3);

  }//JNewBol()


  /*
  *  コンストラクタ
  */
  public JNewBol(HalcType res) {
    // This constructor alone accepts a null result; value stays 0, so the object reads as false.
    if (res != null) {
      res.obj = this;
      res.l = 0;
      res.type = 33;
    }
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
  } //JNewBol(HalcType)


  /*
  *  コンストラクタ
  *  boolean型の時に使用
  */
  public JNewBol(HalcType res, boolean b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    res.obj = this;
    // true gives 1 and false gives 0.
    res.l = (b)?1:0;
    res.type = 33;
    value = res.l;
  } //JNewBol(boolean)


  /*
  *  コンストラクタ
  *  short型の時に使用
  */
  public JNewBol(HalcType res, short b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    res.obj = this;
    // Any nonzero short counts as true; e.g. -3 gives 1.
    res.l = (b==0)?0:1;
    res.type = 33;
    value = res.l;
  } //JNewBol(short)


  /*
  *  コンストラクタ
  *  int型の時に使用
  */
  public JNewBol(HalcType res, int b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.l = (b==0)?0:1;
    res.type = 33;
    value = res.l;
  } //JNewBol(int)


  /*
  *  コンストラクタ
  *  long型の時に使用
  */
  public JNewBol(HalcType res, long b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    res.obj = this;
    res.l = (b==0)?0:1;
    res.type = 33;
    value = res.l;
  } //JNewBol(long)


  /*
  *  コンストラクタ
  *  float型の時に使用
  */
  public JNewBol(HalcType res, float b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    res.obj = this;
    // Both 0.0 and -0.0 compare equal to 0.0, so they, like NaN, give false; e.g. 0.5f gives 1.
    res.l = (b==0.0 || Float.isNaN(b))?0:1;
    res.type = 33;
    value = res.l;
  } //JNewBol(float)


  /*
  *  コンストラクタ
  *  double型の時に使用
  */
  public JNewBol(HalcType res, double b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    res.obj = this;
    // Same rule as the float case: zero of either sign or NaN is false.
    res.l = (b==0.0 || Double.isNaN(b))?0:1;
    res.type = 33;
    value = res.l;
  } //JNewBol(double)


  /*
  *  コンストラクタ
  *  String型の時に使用
  */
  public JNewBol(HalcType res, String b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    res.obj = this;
    // Only the empty string is false, so "0" or "false" still gives 1.
    res.l = (b.equals(""))?0:1;
    res.type = 33;
    value = res.l;
  } //JNewBol(String)


  /*
  *  コンストラクタ
  */
  public JNewBol(HalcType res, HalcType b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    // getLong decides truth from the HalcType's type code.
    res.l = getLong(b);
    res.obj = this;
    res.type = 33;
    value = res.l;
  } //JNewBol(HalcType)


  /*
  *  コンストラクタ
  */
  public JNewBol(HalcType res, HalcType[] b) {
    constructor = Global.Boolean;
    parentproto = Global.Object.prototype;
    res.obj = this;
    // Reads b[1]; b[0] does not take part in the conversion.
    res.l = getLong(b[1]);
    res.type = 33;
    value = res.l;
  } //JNewBol(HalcType, HalcType[])


  /*
  *  動的プロパティを取得
  *
  *  @param argv インデックス
  *  @return 取得したプロパティ
  */
  public HalcType getItem(HalcType[] argv) throws HalcExcep {
    // Each level is tried only while the result is null or type 0, so an own entry shadows the
    // prototypes; the final result can still be null or type 0.
    HalcType res = dynprop.getItem(argv[0]);
    if((res == null || res.type == 0) && constructor != null) {
      res = constructor.prototype.getItem(argv[0]);
    }
    if(res == null || res.type == 0) {
      res = dynprop.getStaticItem(argv[0]);
    }
    if((res == null || res.type == 0) && parentproto != null) {
      res = parentproto.getItem(argv[0]);
    }
    return res;
  } //getItem(HalcType[])


  /*
  *  動的プロパティを設定
  */
  public void setItem(HalcType[] argv, HalcType v) 
  	throws HalcExcep {
    // Writes only the own store, leaving prototypes unchanged.
    dynprop.setItem(argv[0], v);
  } //setItem(HalcType[], HalcType)


  /*
  *  動的プロパティを取得
  *
  *  @param argv インデックス
  *  @return 取得したプロパティ
  */
  public HalcType getItem(HalcType argv) throws HalcExcep {
    // Converts the key to a name and runs the full getProp chain, unlike the array overload, which
    // calls getItem on each level.
    return getProp(DynProp.toString(argv));
  } //getItem(HalcType)


  /*
  *  動的プロパティを設定
  */
  public void setItem(HalcType argv, HalcType v) 
  	throws HalcExcep {
    dynprop.setItem(argv, v);
  } //setItem(HalcType, HalcType)


  /*
  *  Emumerator
  */
  public HalcArray newEnum() throws HalcExcep {
  	// Builds a one-dimensional array of type 9 entries holding the names from getDynPropNames in
  	// reverse; e.g. [a, b, c] becomes [c, b, a].
  	HalcArray ret = new HalcArray();
    HalcVector vec = getDynPropNames();
    int sizNum = vec.size();
    ret.dim = 1;
    ret.sub = new int[1];
    ret.sub[0] = sizNum;
    ret.array = new HalcType[sizNum];

    for(int i = 0; i <= sizNum-1; i++) {
      ret.array[i] = new HalcType();
      ret.array[i].obj = vec.elementAt(sizNum-i-1);
      ret.array[i].type = 9;
    }
    return ret;
  } //newEnum()


  /*
  *  プロパティ名を動的プロパティのもののみ取得
  *
  *  @return プロパティ名
  */
  public HalcVector getDynPropNames() {
    // Own names are collected last-to-first without built-ins. Constructor-prototype names are
    // appended in order. Parent-prototype names are inserted just after the own block, so they
    // precede the constructor-prototype names.
    int d;
    HalcVector def = null;
    HalcVector parentdef = null;
    HalcVector temp = new HalcVector();
    HalcVector _props = dynprop.getProperties();
    if(constructor != null) {
      def = constructor.prototype.dynprop.getProperties();
    }//if()
    parentdef = parentproto.dynprop.getProperties();
    int insertAt = 0;
    if(_props != null) {
      for(int i = _props.size()-1; i >= 0; i--) {
        Object key = _props.elementAt(i);
        if(!DynProp.isStaticProp(props, key.toString())) { 
          temp.addElement(key);
        }//if()
      } //for()
    }//if()
    // Index of the last own name, or -1 when there is none, so the first parent name then lands at
    // index 0.
    insertAt = temp.size()-1;

    if(def != null) {
      d = def.size()-1;
      for(int i = 0; i <= d; i++) {
        Object x = def.elementAt(i);
        if(!temp.contains(x)) {
          if(!DynProp.isStaticProp(props, x.toString())) { 
            temp.addElement(x);
          }//if
        }//if()
      }//for()
    }//if()

    if(parentdef != null) {
      for(int i = parentdef.size()-1; i >= 0; i--) {
        Object x = parentdef.elementAt(i);
        if(!temp.contains(x)) {
          if(!DynProp.isStaticProp(props, x.toString())) { 
            // Incrementing before each insert keeps parent names contiguous. With own [x], def [p]
            // and parent [q, r], r goes in at 1 giving [x, r, p], then q at 2 giving [x, r, q, p].
            insertAt++;
            temp.insertElementAt(x, insertAt);
          }//if()
        }//if()
      }//for()
    }//if

    return temp;
  } //getDynPropNames()


  /*
  *  プロパティ名を全部取得
  */
  public String[] getPropNames() {
    // Unlike getDynPropNames, nothing is filtered out. Own names are reversed, then
    // constructor-prototype, parent-prototype and built-in names are each added last-to-first,
    // with duplicates skipped.
    int d = 0;
    HalcVector def = null;
    HalcVector parentdef = null;
    HalcVector temp = new HalcVector();
    HalcVector _props = dynprop.getProperties();
    if(_props != null) {
      for(d = _props.size()-1; d >= 0; d--) {
        temp.addElement(_props.elementAt(d));
      }//for()
    }//if()

    if(constructor != null) {
      def = constructor.prototype.dynprop.getProperties();
    }//if()
    if(parentproto != null) {
      parentdef = parentproto.dynprop.getProperties();
    }//if()

    // 直前のループで d は 0 以下になっているため、null の一覧は走査されない
    if(def != null) {
      d = def.size();
    }
    for(; d > 0; d--) {
      Object x = def.elementAt(d-1);
      if(!temp.contains(x)) {
        temp.addElement(x);
      }//if()
    }//for()

    if(parentdef != null) {
      d = parentdef.size();
    }
    for(; d > 0; d--) {
      Object x = parentdef.elementAt(d-1);
      if(!temp.contains(x)) {
        temp.addElement(x);
      }//if()
    }//for()

    // Built-in names are added only if not already present, so each appears once.
    d = props.length-1;
    for(int i = d; i >= 0; i--) {
      if(!temp.contains(props[i])) {
        temp.addElement(props[i]);
      }//if()
    } //for()

    String[] ret = new String[temp.size()];
    temp.copyInto(ret);
    return ret;
  } //getPropNames()


  /*
  *  プロパティ名を動的なメソッドのもののみ取得
  *
  *  @return メソッド名
  */
  public String[] getMethodNames() {
    int d;
    int d2;
    int d3;
    HalcVector temp = new HalcVector();
    // Keeps only own entries whose stored value has type 16; each listed name is looked up in
    // hash.
    HalcHashtable hash = dynprop.getPropertiesValue();
    HalcVector _props = dynprop.getProperties();
    String[] def = null;
    String[] parentdef = null;
    if(_props != null) {
      d = _props.size()-1;
      for(int i = d; i >= 0; i--) {
        Object key = _props.elementAt(i);
        HalcType elem = (HalcType)hash.get(key);
        if(elem.type == 16) {
          temp.addElement(key);
        }//if()
      }//for()
    }//if()

    if(constructor != null) {
      // Inherited method names come from the prototypes' own getMethodNames.
      def = constructor.prototype.getMethodNames();
    }//if()
    if(parentproto != null) {
      parentdef = parentproto.getMethodNames();
    }//if()

    // -1 when def is null, so the following loop does not run.
    d2 = -1;
    if(def != null) {
      d2 = def.length;
    }
    for(int i = d2; i > 0; i--) {
      if(!temp.contains(def[i-1])) {
        temp.addElement(def[i-1]);
      }//if()
    }//for()


    for(int i = parentdef.length; i > 0; i--) {
      if(!temp.contains(parentdef[i-1])) {
        temp.addElement(parentdef[i-1]);
      }//if()
    }//for()

    d3 = meths.length-1;
    for(int i = d3; i >= 0; i--) {
      if(!temp.contains(meths[i])) {
        temp.addElement(meths[i]);
      }//if()
    } //for()

    String[] ret = new String[temp.size()];
    temp.copyInto(ret);
    return ret;
  } //getMethodNames()


  /*
  *  プロパティを設定
  */
  public void setProp(String name, HalcType prop)
  	throws HalcExcep {
    // Writes only the own store.
    dynprop.setProp(name, prop);
  } //setProp(String, HalcType)


  /*
  *  プロパティを設定(何もしない)
  */
  public void setProp(String name, HalcType[] prop)
  	throws HalcExcep {
  } //setProp(String, HalcType[])


  /*
  *  プロパティを取得
  *
  *  @param name プロパティの名前
  *  @return プロパティ
  */
  public HalcType getProp(String name) throws HalcExcep {
    // An own entry wins unless it is type 0, which counts as missing.
    HalcType res = dynprop.getProp(name);
    if(res != null && res.type != 0) {
      return res;
    }

    if(constructor != null && constructor.prototype != null) {
      res = constructor.prototype.dynprop.getProp(name);
      //JavaのObjectから継承したプロパティが書き換えられているかチェック
      if(res != null && res.type != 0) {
        // A found prototype value that is not a built-in name gets a type 0 entry in the own
        // store. Because own type 0 counts as missing, later reads still reach the prototype.
        if(!DynProp.isStaticProp(props, name)) {
          HalcType nundef = new HalcType();
          nundef.type = 0;
          setProp(name, nundef);
        }//if()
        return res;
      }//if()

      // The prototype's static entries are consulted only after its dynamic ones miss.
      HalcType resstat = constructor.prototype.dynprop.getStaticProp(name);
      if(resstat != null && resstat.type != 0) {
        return resstat;
      }//if()
    } else {
      // Without a constructor, the static entries registered by the no-argument constructor
      // answer.
      res = dynprop.getStaticProp(name);
      if(res != null && res.type != 0) {
        return res;
      }//if()
    }//if

    if(parentproto != null) {
      res = parentproto.dynprop.getProp(name);
      //JavaのObjectから継承したプロパティが書き換えられているかチェック
      if(res != null && res.type != 0) {
        // The placeholder is written only when a constructor is set.
        if(constructor != null) {
          if(!DynProp.isStaticProp(props, name)) {
            HalcType nundef = new HalcType();
            nundef.type = 0;
            setProp(name, nundef);
          }//if()
        }//if()
        return res;
      }//if()
    }//if()

    // A fresh type 0 is returned instead of null, so callers can test the type.
    res = new HalcType();
    res.type = 0;
    return res;
  } //getProp(String)


  /*
  *  メソッドを呼び出し
  */
  public HalcType invokeM(String m, HalcType argv) throws HalcExcep {
    JsFunction f = null;

    // "delete" is handled before lookup, so in this overload it always removes a property and
    // never invokes a stored function.
    if(m.equals("delete")) {
      return delete(argv);
    }

    HalcType fun = getProp(m);
    if(fun != null && fun.type != 0) {
      // A value that exists but is not a type 16 object raises code 4; a missing one raises code
      // 1.
      if(fun.obj == null || fun.type != 16) {
        throw new HalcExcep(4,
                                          "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                                          "runtime.resource.JSRuntmErrRes");
      }//if()
      HalcType ret;
      // A null argument selects the no-argument invokeSelf.
      if(argv != null) {
        ret = ((JsFunction)fun.obj).invokeSelf(this, argv);
      } else {
        ret = ((JsFunction)fun.obj).invokeSelf(this);
      }//if()
      return ret;
    } else {
      throw new HalcExcep(1,
                                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                                        "runtime.resource.JSRuntmErrRes");
    }//if()
  } //invokeM(String, HalcType)


  /*
  *  メソッドを呼び出し
  */
  public HalcType invokeM(String m, HalcType[] args) throws HalcExcep {
    JsFunction f = null;
    // This overload has no "delete" shortcut; every name goes through getProp.
    HalcType fun = getProp(m);
    if(fun != null && fun.type != 0) {
      if(fun.obj == null || fun.type != 16) {
        throw new HalcExcep(4,
                                          "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                                          "runtime.resource.JSRuntmErrRes");
      }//if()
      return ((JsFunction)fun.obj).invokeSelf(this, args);
    } else {
      throw new HalcExcep(1,
                                        "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                                        "runtime.resource.JSRuntmErrRes");
    }//if()
  } //invokeM(String, HalcType[])


  public HalcType invokeMeth(String fun, HalcType argv) 
  throws HalcExcep {
    // Built-in names are answered without property lookup, so own overrides are not consulted; any
    // other name returns null rather than throwing.
    if(fun.equals("valueOf")) {
      return valueOf();
    }
    if(fun.equals("toString")) {
      HalcType hal = new HalcType();
      // Gives "true" or "false" as a type 9 value.
      hal.obj = this.toString();
      hal.type = 9;
      return hal;
    }//if()
    if(fun.equals("constructor")) {
      if(argv == null) {
        return constructor.invokeSelf(this);
      } else {
        return constructor.invokeSelf(this, argv);
      }
    }//if
    return null;
  } //invokeMeth(String, HalcType)


  public HalcType invokeMeth(String fun, HalcType[] argv) 
  throws HalcExcep {
    if(fun.equals("valueOf")) {
      return valueOf();
    }
    if(fun.equals("toString")) {
      HalcType hal = new HalcType();
      hal.obj = this.toString();
      hal.type = 9;
      return hal;
    }//if()
    if(fun.equals("constructor")) {
      return constructor.invokeSelf(this, argv);
    }//if
    return null;
  } //invokeMeth(String, HalcType[])


  public String getTypeName() {
    return "JScriptTypeInfo";
  } //getTypeName()


  /*
  *    JScriptでプロパティを削除する際に実行される
  *
  *    ret = (delete o);
  */
  public HalcType delete(HalcType arg) throws HalcExcep {
    String s = null;
    try {
      // A failed conversion is ignored and s stays null.
      s = DynProp.toString(arg);
    } catch(Exception e) { } //try~catch

    HalcType x = null;
    // If the name resolves with a value through constructor.prototype or parentproto, the own
    // entry is replaced by a type 0 placeholder; otherwise it is removed. parentproto is asked
    // only when the first lookup returns null.
    if(constructor != null && constructor.prototype != null) {
      x = constructor.prototype.getProp(s);
    }//if()
    if(x == null && parentproto != null) {
      x = parentproto.getProp(s);
    }//if()
    if(x != null && x.type != 0) {
      HalcType undef = new HalcType();
      undef.type = 0;
      dynprop.setProp(s, undef);
    } else {
      dynprop.delete(s);
    }//if

    /*
        JSではObjectで継承されたプロパティを削除した場合は
              true
        を返すためHalcyonもこれに(ますは)準拠する
    */
    HalcType ret = new HalcType();
    // Always answers true (type 1, l = 1), whether or not anything was removed.
    ret.l = 1;
    ret.type = 1;

    return ret;
  } //delete(HalcType)


  public String toString() {
    // Any nonzero value reads as true.
    return (value == 0) ? "false" : "true";
  } //toString()


  public HalcType valueOf() {
    HalcType ret = new HalcType();
    // Returns the stored value as type 1; getDeftProp returns the same.
    ret.l = value;
    ret.type = 1;
    return ret;
  } //valueOf()


  public HalcType getDeftProp() throws HalcExcep {
    HalcType ret = new HalcType();
    ret.l = value;
    ret.type = 1;
    return ret;
  } //getDeftProp() 


  /**
   * The value cannot be changed here; only the constructors set it.
   */
  public void setDeftProp(HalcType v) throws HalcExcep {
  } //setDeftProp(HalcType)


  public Object getObject() {
    return this;
  } //getObject()


  /**
   * Reference counting is not used: addRef does nothing and hasRef is false.
   */
  public void addRef(int i) {
  } //addRef()


  public boolean hasRef() { return false; }
  public boolean hasDefProp() { return true; }
  public void destroy() {}


  /*
  *  JScriptでの真偽値の判別を行う
  *
  *  @return 0(false)か0以外(true)のどちらか
  */
  public static long getLong(HalcType t) {
    // Null and type 0 give 0. Type 1 returns l unchanged. Types 3 and 4 normalize l to 0 or 1.
    // Types 5 and 7 give 0 for NaN or zero d. Type 9 gives 0 only for an empty string. Type 11
    // gives 0, and type 13 and any other type give 1; e.g. type 5 with d = -2.5 gives 1.
    if(t == null) {
      return 0;
    }
    switch(t.type) {
      case 0:
        return 0;

      case 1:
        return t.l;

      case 3:
      case 4:
        if (t.l != 0) {
          return 1;
        }//if
        return 0;

      case 5:
      case 7:
        if(Double.isNaN(t.d)) {
          return 0;
        } else if(t.d != 0) {
          return 1;
        } else {
          return 0;
        }//if

      case 9:
        if(t.obj.toString().equals("")) {
          return 0;
        }
        return 1;

      case 11:
        return 0;

      case 13:
        return 1;

      default:
        return 1;
    }
  } //getLong(HalcType)


} //JNewBol
