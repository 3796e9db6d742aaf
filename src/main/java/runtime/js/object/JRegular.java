/*
 * Implements a script regular-expression object on top of the pattern and match classes. The
 * constructors turn an argument into pattern text, validate it with patterncheck and load it into
 * patt. test and exec then run match against an input string and copy the captures, match offsets
 * and left and right context onto the shared RegExp constructor object. Property and item lookups
 * fall back in turn from the own dynprop table to the constructor's prototype, static entries and
 * the Object prototype. The mode string has to be set before compile runs, because compile derives
 * ignoreCase and global from its letters.
 */
package runtime.js.object;

import java.util.Vector;

import runtime.Vb5objs.match;
import runtime.Vb5objs.pattern;
import runtime.Vb5objs.synob;
import runtime.Vb5objs.vElement;
import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcHashtable;
import util.HalcVector;

/**
 * Each instance keeps its own dynamic property table plus links to the RegExp constructor and the
 * Object prototype, and the getters search these sources in a fixed order.
 */
public class JRegular
  implements HalcWrap, HalcCollection
{
  /**
   * Set to the end offset of the first match after each successful test or exec, and reported by
   * getProp as a value of type 3.
   */
  private int lastIndex = 0;
  /**
   * Not taken from any flag argument; test and exec set it to whether the last input contained a
   * newline.
   */
  private boolean multiline = false;
  /**
   * Set from mode in the array constructor and in compile, and passed to matchStr together with
   * ignoreCase.
   */
  private boolean global = false;
  private boolean ignoreCase = false;
  /**
   * Text reported by getProp("source") and by toString; the constructors assign it inside the
   * patterncheck branch, which runs whenever patterncheck does not throw.
   */
  private String source = null;
  /**
   * Flag text such as "i", "g" or "gi"; it stays null in most constructors, so toString then
   * prints no flags.
   */
  private String mode = null;
  String patternstr = null;
  /**
   * Nine capture slots that test and exec copy into $1 to $9; slots beyond the current match's
   * group count keep whatever an earlier match stored, and the no-argument constructor leaves all
   * of them null.
   */
  String[] proarr = new String[9];
  boolean gi_flag = true;
  public pattern patt = null;
  /**
   * Result of the last matchStr call; its elements are vElement records whose val, firstid and
   * lastid give the matched text and its offsets.
   */
  public Vector strV = null;
  public match mat = null;
  public DynProp dynprop;
  public JRegExp constructor;
  public JNewObj parentproto;

  /**
   * Installs the built-in method entries through setconprop but leaves the constructor field null
   * and loads no pattern, so getItem and getProp skip the prototype step for such an object.
   */
  public JRegular()
  {
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    setconprop(this.dynprop, Global.RegExp);
    this.patternstr = "";
    this.source = "";
  }

  /**
   * Writes itself into the holder under type 32 so the caller's variable refers to this object; a
   * null holder is allowed here only.
   */
  public JRegular(HalcType holder)
    throws HalcExcep
  {
    if (holder != null)
    {
      holder.obj = this;
      holder.type = 32;
    }
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    this.patternstr = "";
    // patterncheck returns true for the empty string at once, so an empty pattern is loaded.
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = "";
    }

    for (int i = 0; i < 9; i++) {
      this.proarr[i] = "";
    }
    
  }

  public JRegular(HalcType holder, boolean value)
    throws HalcExcep
  {
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    // String.valueOf supplies the Java text, so true becomes the four-letter pattern "true"; such
    // text contains no character patterncheck rejects.
    String str = String.valueOf(value);
    this.patternstr = str;
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = str;
    }

    for (int i = 0; i < 9; i++) {
      this.proarr[i] = "";
    }

  }

  public JRegular(HalcType holder, short value)
    throws HalcExcep
  {
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    // A short such as -7 gives "-7"; a leading minus sign is not among the leading characters
    // patterncheck refuses.
    String str = String.valueOf(value);
    this.patternstr = str;
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = str;
    }

    for (int i = 0; i < 9; i++) {
      this.proarr[i] = "";
    }
  }

  public JRegular(HalcType holder, int value)
    throws HalcExcep
  {
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    // Integer text holds only digits and an optional minus sign, so patterncheck always passes and
    // a pattern is always loaded.
    String str = String.valueOf(value);
    this.patternstr = str;
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = str;
    }

    for (int i = 0; i < 9; i++) {
      this.proarr[i] = "";
    }
  }

  public JRegular(HalcType holder, long value)
    throws HalcExcep
  {
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    String str = String.valueOf(value);
    this.patternstr = str;
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = str;
    }

    for (int i = 0; i < 9; i++)
      this.proarr[i] = "";
  }

  public JRegular(HalcType holder, float value)
    throws HalcExcep
  {
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    // String.valueOf(1.5f) gives "1.5"; the dot is passed to LoadScript exactly as written.
    String str = String.valueOf(value);
    this.patternstr = str;
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = str;
    }

    for (int i = 0; i < 9; i++)
      this.proarr[i] = "";
  }

  public JRegular(HalcType holder, double value)
    throws HalcExcep
  {
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    // Text such as "1.0E10", "NaN" or "Infinity" also goes unchanged to LoadScript.
    String str = String.valueOf(value);
    this.patternstr = str;
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = str;
    }

    for (int i = 0; i < 9; i++)
      this.proarr[i] = "";
  }

  /**
   * The caller's string is used verbatim as the pattern; unlike the single-argument constructor,
   * the holder must not be null.
   */
  public JRegular(HalcType holder, String patternstr)
    throws HalcExcep
  {
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    this.patternstr = patternstr;
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = patternstr;
    }

    for (int i = 0; i < 9; i++) {
      this.proarr[i] = "";
    }
  }

  /**
   * A null argument gives an empty pattern and an empty source; otherwise the argument is
   * converted to text first.
   */
  public JRegular(HalcType holder, HalcType patternArg)
    throws HalcExcep
  {
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    String str = "";
    if (patternArg == null) {
      this.patternstr = "";
    } else {
      if (patternArg.type == 17) {
        // Arguments tagged 17 are refused before any conversion is attempted.
        throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
      }
      try
      {
        // If conversion throws, str stays "" and the object receives an empty pattern rather than
        // an error.
        str = DynProp.toString(patternArg);
      } catch (Exception ignored) {
      }
      this.patternstr = str;
    }
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = str;
    }

    for (int i = 0; i < 9; i++)
      this.proarr[i] = "";
  }

  /**
   * args must have at least two entries: args[0] is the pattern and args[1] the flags, which may
   * be null or empty.
   */
  public JRegular(HalcType holder, HalcType[] args)
    throws HalcExcep
  {
    String str = null;
    try {
      str = DynProp.toString(args[0]);
    } catch (Exception ignored) {
    }
    holder.obj = this;
    holder.type = 32;
    this.dynprop = new DynProp();
    this.parentproto = Global.Object.prototype;
    this.constructor = Global.RegExp;
    this.patternstr = str;
    if (this.patterncheck(this.patternstr))
    {
      this.patt = new pattern();
      this.patt.LoadScript(this.patternstr);
      this.source = str;
    }

    for (int i = 0; i < 9; i++) {
      this.proarr[i] = "";
    }
    // Flags are chosen as follows: null or type 0 gives "defau"; the exact strings "i", "g" and
    // "gi" are kept as given; any other type-9 string made only of i and g, such as "ig" or "ggi",
    // becomes "gi"; anything else throws code 12.
    if ((args[1] == null) || (args[1].type == 0)) {
      this.mode = "defau";
    }
    else if (args[1].type == 9)
    {
      if ((args[1].obj.toString().equals("i")) || (args[1].obj.toString().equals("g")) || (args[1].obj.toString().equals("gi")))
      {
        this.mode = args[1].obj.toString();
      }
      else
      {
        // gi_flagmeth scans the letters; "ig" passes and becomes "gi", while "gx" stops at x and
        // throws.
        if (!gi_flagmeth(args[1].obj.toString()))
        {
          throw new HalcExcep(12, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1399'", "runtime.resource.JSRuntmErrRes");
        }
        this.mode = "gi";
      }
    }
    else
    {
      throw new HalcExcep(12, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1399'", "runtime.resource.JSRuntmErrRes");
    }
    // Maps mode onto the two matcher flags; "defau" leaves both false, and "gi" sets both to true.
    if (this.mode.equals("defau"))
    {
      this.ignoreCase = false;
      this.global = false;
    } else if (this.mode.equals("i"))
    {
      this.ignoreCase = true;
      this.global = false;
    } else if (this.mode.equals("g"))
    {
      this.ignoreCase = false;
      this.global = true;
    } else if (this.mode.equals("gi"))
    {
      this.ignoreCase = true;
      this.global = true;
    }
  }

  public void setItem(HalcType key, HalcType value) throws HalcExcep
  {
    // Writes straight into the own table without consulting any prototype.
    this.dynprop.setItem(key, value);
  }
  public void setItem(HalcType[] keys, HalcType value)
    throws HalcExcep
  {
    // Only the first key is used; any further keys are ignored.
    this.dynprop.setItem(keys[0], value);
  }

  public HalcType getItem(HalcType key) throws HalcExcep {
    // Going through getProp means this form also sees the built-in values source, lastIndex,
    // global, ignoreCase and multiline.
    return getProp(DynProp.toString(key));
  }

  public HalcType getItem(HalcType[] keys)
    throws HalcExcep
  {
    // This form does not see the built-ins: it tries the own item, then the constructor's
    // prototype, then the own static items, then the Object prototype, and treats type 0 as
    // missing at each step.
    HalcType item = this.dynprop.getItem(keys[0]);

    if (((item == null) || (item.type == 0)) && (this.constructor != null))
    {
      item = this.constructor.prototype.getItem(keys[0]);
    }

    if ((item == null) || (item.type == 0))
    {
      item = this.dynprop.getStaticItem(keys[0]);
    }
    if ((item == null) || (item.type == 0)) {
      if (this.parentproto != null) {
        item = this.parentproto.getItem(keys[0]);
      }
    }
    return item;
  }

  /**
   * Builds a one-dimensional array of type-9 names from getDynPropNames, in reverse order; the
   * names [a, b, c] become the elements [c, b, a].
   */
  public HalcArray newEnum() throws HalcExcep {
    HalcArray result = new HalcArray();
    HalcVector names = getDynPropNames();
    int count = names.size();
    result.dim = 1;
    result.sub = new int[1];
    result.sub[0] = count;
    result.array = new HalcType[count];
    for (int j = 0; j <= count - 1; j++) {
      result.array[j] = new HalcType();
      result.array[j].obj = names.elementAt(count - j - 1);
      result.array[j].type = 9;
    }
    return result;
  }

  /**
   * Collects enumerable names and skips every name listed in propNames. Own names are taken last
   * to first and prototype names first to last, while Object-prototype names go between those two
   * groups. Tracing own [x, y], prototype [p] and parent [q, r] gives [y, x, r, q, p].
   */
  public HalcVector getDynPropNames()
  {
    HalcVector protoProps = null;
    HalcVector parentProps = null;
    HalcVector names = new HalcVector();
    HalcVector ownProps = this.dynprop.getProperties();
    if (this.constructor != null)
      protoProps = this.constructor.prototype.dynprop.getProperties();
    if (this.parentproto != null)
      parentProps = this.parentproto.dynprop.getProperties();
    int m;
    if (ownProps != null)
    {
      m = ownProps.size() - 1;
      while (m >= 0) {
        Object name = ownProps.elementAt(m);
        if (!DynProp.isStaticProp(propNames, name.toString()))
          names.addElement(name);
        m--;
      }
    }
    // Index of the last own name, so that parent names are inserted right after the own block
    // rather than appended.
    int insertPos = names.size() - 1;
    if (protoProps != null)
    {
      m = protoProps.size() - 1;
      for (int n = 0; n <= m; n++)
      {
        Object name = protoProps.elementAt(n);
        if ((!names.contains(name)) && (!DynProp.isStaticProp(propNames, name.toString())))
        {
          names.addElement(name);
        }
      }
    }
    if (parentProps != null)
    {
      int n = parentProps.size() - 1;
      while (n >= 0) {
        Object name = parentProps.elementAt(n);
        if ((!names.contains(name)) && (!DynProp.isStaticProp(propNames, name.toString())))
        {
          // Incrementing before each insert keeps the parent names in the order they are visited,
          // here from the end of parentProps.
          insertPos++; names.insertElementAt(name, insertPos);
        }
        n--;
      }
    }
    return names;
  }

  /**
   * Extends the list from dynprop.getProperties with the prototype's names, the Object prototype's
   * names and then propNames, each taken from the end and skipping duplicates; the result is
   * copied into a new array.
   */
  public String[] getPropNames()
  {
    String[] protoNames = null;
    String[] parentNames = null;
    String[] result = null;
    HalcVector props = this.dynprop.getProperties();
    if (this.constructor != null)
      protoNames = this.constructor.prototype.getPropNames();
    if (this.parentproto != null)
      parentNames = this.parentproto.getPropNames();
    int i = -1;
    if (props != null)
      i = props.size();
    int j = -1;
    if (protoNames != null)
      j = protoNames.length;
    int k;
    for (k = j; k > 0; k--)
      if (!props.contains(protoNames[(k - 1)]))
        props.addElement(protoNames[(k - 1)]);
    k = -1;
    if (parentNames != null)
      k = parentNames.length;
    for (int m = k; m > 0; m--)
      if (!props.contains(parentNames[(m - 1)]))
        props.addElement(parentNames[(m - 1)]);
    int m = propNames.length - 1;
    while (m >= 0) {
      if (!props.contains(propNames[m]))
        props.addElement(propNames[m]);
      m--;
    }
    result = new String[props.size()];
    props.copyInto(result);
    return result;
  }

  /**
   * Takes own properties whose stored value has type 16, then adds the prototype's and the Object
   * prototype's method names and then methNames, skipping duplicates; every own property name must
   * have an entry in the values table.
   */
  public String[] getMethodNames()
  {
    String[] protoNames = null;
    String[] parentNames = null;
    HalcVector names = new HalcVector();
    HalcHashtable values = this.dynprop.getPropertiesValue();
    HalcVector props = this.dynprop.getProperties();
    if (props != null)
    {
      int j = props.size() - 1;
      while (j >= 0) {
        Object name = props.elementAt(j);
        if (((HalcType)values.get(name)).type == 16)
          names.addElement(name);
        j--;
      }
    }
    if (this.constructor != null)
      protoNames = this.constructor.prototype.getMethodNames();
    if (this.parentproto != null)
      parentNames = this.parentproto.getMethodNames();
    int i = -1;
    if (protoNames != null)
      i = protoNames.length - 1;
    while (i >= 0) {
      if (!names.contains(protoNames[i]))
        names.addElement(protoNames[i]);
      i--;
    }
    i = -1;
    if (parentNames != null)
      i = parentNames.length - 1;
    while (i >= 0) {
      if (!names.contains(parentNames[i]))
        names.addElement(parentNames[i]);
      i--;
    }

    for (int k = methNames.length - 1; k >= 0; k--)
    {
      if (!names.contains(methNames[k]))
        names.addElement(methNames[k]);
    }
    String[] result = new String[names.size()];
    names.copyInto(result);
    return result;
  }

  public void setProp(String name, HalcType value)
    throws HalcExcep
  {
    // Built-in names such as source are answered by getProp before dynprop is read, so setting
    // them here does not change what getProp returns for them.
    this.dynprop.setProp(name, value);
  }

  public void setProp(String name, HalcType[] values) throws HalcExcep
  {
  }

  /**
   * The five built-in names are answered from fields first. Other names are looked up in the own
   * table, then in the constructor prototype's dynamic and static properties (or in the own static
   * properties when there is no constructor or prototype), and finally in the Object prototype.
   */
  public HalcType getProp(String name)
    throws HalcExcep
  {
    HalcType empty = null;
    HalcType result = null;
    if (name.equals("source"))
    {
      result = new HalcType();
      result.obj = this.source;
      result.type = 9;
      return result;
    }if (name.equals("lastIndex"))
    {
      result = new HalcType();
      result.l = this.lastIndex;
      result.type = 3;
      return result;
    }
    if (name.equals("global"))
    {
      // Booleans are reported as type 1 with -1 for true and 0 for false.
      byte b = 0;
      result = new HalcType();
      if (this.global)
        b = -1;
      result.l = b;
      result.type = 1;
      return result;
    }
    if (name.equals("ignoreCase"))
    {
      byte b = 0;
      result = new HalcType();
      if (this.ignoreCase)
        b = -1;
      result.l = b;
      result.type = 1;
      return result;
    }
    if (name.equals("multiline"))
    {
      byte b = 0;
      result = new HalcType();
      if (this.multiline)
        b = -1;
      result.l = b;
      result.type = 1;
      return result;
    }
    HalcType own = this.dynprop.getProp(name);
    if ((own == null) || (own.type == 0))
    {
      if ((this.constructor != null) && (this.constructor.prototype != null))
      {
        result = this.constructor.prototype.dynprop.getProp(name);
        if ((result == null) || (result.type == 0))
        {
          result = this.constructor.prototype.dynprop.getStaticProp(name);
          if ((result != null) && (result.type != 0))
            return result; 
        }
        else
        {
          // The hit is recorded as an empty own entry so that the name counts as an own property;
          // since the entry has type 0, later calls still fall through to the prototype value.
          if (!DynProp.isStaticProp(propNames, name))
          {
            empty = new HalcType();
            empty.type = 0;
            setProp(name, empty);
          }
          return result;
        }
      }
      else
      {
        result = this.dynprop.getStaticProp(name);
        if ((result != null) && (result.type != 0))
          return result;
      }
      if (this.parentproto != null)
      {
        result = this.parentproto.getProp(name);
        if ((result != null) && (result.type != 0)) {
          // Object-prototype hits are marked in the same way, but only when a constructor is set.
          if ((this.constructor != null) && (!DynProp.isStaticProp(propNames, name)))
          {
            empty = new HalcType();
            empty.type = 0;
            setProp(name, empty);
          }
          return result;
        }
      }
      // A miss returns a fresh type-0 value, never null, so callers test the type.
      empty = new HalcType();
      empty.type = 0;
      return empty;
    }
    return own;
  }

  public void setDeftProp(HalcType value) throws HalcExcep {
  }
  /**
   * The default property is the same /source/flags text that toString builds.
   */
  public HalcType getDeftProp() throws HalcExcep {
    HalcType result = new HalcType();
    result.obj = toString();
    result.type = 9;
    return result;
  }

  /**
   * Handles calls with a single argument. test yields 1 or 0 as type 1. compile with null returns
   * "//" and changes nothing. exec with null returns the text "null". constructor hands this
   * object to the RegExp constructor. Unknown names return an empty type-0 value.
   */
  public HalcType invokeMeth(String name, HalcType arg)
    throws HalcExcep
  {
    HalcType result = new HalcType();
    result.type = 0;
    if (name.equals("test")) {
      if (arg == null) {
        result.l = 0L;
      } else if (test(arg)) {
        result.l = 1L;
      } else {
        result.l = 0L;
      }
      result.type = 1;
    } else if (name.equals("compile")) {
      if (arg == null) {
        result.obj = "//";
      } else {
        // An empty mode contains neither letter, so compile turns off both ignoreCase and global;
        // compiling "a+" this way returns "/a+/".
        this.mode = "";
        result.obj = compile(arg);
      }
      result.type = 9;
    } else if (name.equals("exec")) {
      if (arg == null) {
        result.obj = "null";
      } else {
        HalcType[] args = new HalcType[1];
        result.obj = exec(arg);
      }
      result.type = 9;
    }
    else if (name.equals("constructor")) {
      if (arg == null)
        result = this.constructor.invokeSelf(this);
      else
        result = this.constructor.invokeSelf(this, arg);
    }
    else if (name.equals("toString")) {
      result.type = 9;
      result.obj = toString();
    }
    else if (name.equals("valueOf"))
    {
      result = valueOf();
    }
    return result;
  }

  /**
   * Handles calls with an argument array. compile takes its flags from args[1] only when that is
   * exactly "i", "g" or "gi", and any other value leaves mode null and turns off both flags.
   * Compiling "ab" with "gi" sets both flags and returns "/ab/gi".
   */
  public HalcType invokeMeth(String name, HalcType[] args)
    throws HalcExcep
  {
    HalcType result = new HalcType();
    result.type = 0;
    if (name.equals("test")) {
      if (test(args[0]))
        result.l = 1L;
      else
        result.l = 0L;
      result.type = 1;
    }
    else if (name.equals("compile")) {
      this.mode = null;
      if ((args[1] != null) && (args[1].type == 9) && ((args[1].obj.toString().equals("i")) || (args[1].obj.toString().equals("g")) || (args[1].obj.toString().equals("gi"))))
      {
        this.mode = args[1].obj.toString();
      }result.type = 9;
      result.obj = compile(args[0]);
    }
    else if (name.equals("exec")) {
      HalcType[] execArgs = new HalcType[1];
      result.type = 9;
      result.obj = exec(args[0]);
    }
    else if (name.equals("constructor")) {
      result = this.constructor.invokeSelf(this, args);
    }
    else if (name.equals("toString")) {
      result.type = 9;
      result.obj = toString();
    }
    else if (name.equals("valueOf"))
    {
      result = valueOf();
    }
    return result;
  }

  /**
   * Calls a property looked up through getProp. A type-16 value is invoked with this object, a
   * null result becomes an empty value, a found value that is not a function throws code 4, and a
   * missing name throws code 1; "delete" is routed to delete before any lookup.
   */
  public HalcType invokeM(String name, HalcType arg)
    throws HalcExcep
  {
    HalcType prop = null;
    HalcType empty = null;
    if (name.equals("delete")) {
      return delete(arg);
    }
    prop = getProp(name);
    HalcType result; if ((prop != null) && (prop.type != 0))
    {
      if ((prop.obj != null) && (prop.type == 16))
      {
        if (arg != null)
          result = ((JsFunction)prop.obj).invokeSelf(this, arg);
        else {
          result = ((JsFunction)prop.obj).invokeSelf(this);
        }
        if (result == null) {
          empty = new HalcType();
          empty.type = 0;
          return empty;
        }
        return result; }
      
      throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
    }

    throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
  }

  public HalcType invokeM(String name, HalcType[] args)
    throws HalcExcep
  {
    HalcType prop = null;
    HalcType result = null;
    // Same dispatch as the single-argument form, except that "delete" gets no special handling
    // here.
    prop = getProp(name);
    if ((prop != null) && (prop.type != 0))
    {
      if ((prop.obj != null) && (prop.type == 16))
      {
        result = ((JsFunction)prop.obj).invokeSelf(this, args);
        if (result == null) {
          result = new HalcType();
          result.type = 0;
          return result;
        }
        return result; }
      
      throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
    }

    throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
  }

  /**
   * When the name is visible on the constructor prototype or the Object prototype, an empty own
   * value is stored; otherwise the own entry is removed. Either way the result is 1 of type 1.
   */
  public HalcType delete(HalcType key) throws HalcExcep
  {
    HalcType result = null;
    HalcType inherited = null;
    String name = null;
    try {
      name = DynProp.toString(key);
    } catch (Exception ignored) {
    }
    if ((this.constructor != null) && (this.constructor.prototype != null))
    {
      inherited = this.constructor.prototype.getProp(name);
    }
    // The Object prototype is asked only when the constructor prototype is missing or returned
    // null.
    if (inherited == null) {
      if (this.parentproto != null) {
        inherited = this.parentproto.getProp(name);
      }
    }
    if ((inherited == null) || (inherited.type == 0))
    {
      this.dynprop.delete(name);
    }
    else
    {
      // an inherited property is shadowed by an empty own value
      result = new HalcType();
      result.type = 0;
      this.dynprop.setProp(name, result);
    }
    result = new HalcType();
    result.l = 1L;
    result.type = 1;
    return result;
  }

  public String getTypeName() {
    return "JScriptTypeInfo";
  }
  /**
   * Runs the matcher on the argument's text. With no match it returns false and leaves every field
   * unchanged. Otherwise it copies the first match's groups into proarr, with three groups ["a",
   * "b", "c"] filling slots 0 to 2 and making lastParen "c". It then updates lastIndex and
   * publishes the results on the constructor object, so both patt and constructor must be set.
   */
  public boolean test(HalcType arg) throws HalcExcep {
    this.mat = new match();
    String input = null;
    String lastParen = "";

    int groupCount = 0;
    int j = 0;
    try {
      input = DynProp.toString(arg);
    } catch (Exception ignored) {
    }
    this.mat.setargStr(input);
    this.strV = this.mat.matchStr(this.patt.getTree(), this.ignoreCase, this.global);
    if (this.strV.isEmpty()) return false;
    // rep holds one list of group texts per match, and only the first list is read.
    Vector rep = this.mat.rep;
    if (!rep.isEmpty())
    {
      String firstMatch = ((vElement)this.strV.elementAt(0)).val;
      int repCount = rep.size();
      Vector groups = (Vector)rep.elementAt(0);
      groupCount = groups.size();
      if (groupCount <= 9) {
        for (j = 0; j < groupCount; j++) {
          this.proarr[j] = ((String)groups.elementAt(j));
          if (j != groupCount - 1)
            continue;
          lastParen = this.proarr[j];
        }
      }
      else {
        for (j = 0; j < 9; j++) {
          this.proarr[j] = ((String)groups.elementAt(j));
        }
        lastParen = this.proarr[8];
      }
    }
    this.lastIndex = ((vElement)this.strV.elementAt(0)).lastid;

    this.constructor.$1.obj = this.proarr[0];
    this.constructor.$2.obj = this.proarr[1];
    this.constructor.$3.obj = this.proarr[2];
    this.constructor.$4.obj = this.proarr[3];
    this.constructor.$5.obj = this.proarr[4];
    this.constructor.$6.obj = this.proarr[5];
    this.constructor.$7.obj = this.proarr[6];
    this.constructor.$8.obj = this.proarr[7];
    this.constructor.$9.obj = this.proarr[8];
    this.constructor.index.l = ((vElement)this.strV.elementAt(0)).firstid;
    this.constructor.lastIndex.l = ((vElement)this.strV.elementAt(0)).lastid;
    // lastMatch comes from the last element of strV, while index, lastIndex and the contexts come
    // from the first, so they can differ when global yields several matches.
    this.constructor.lastMatch.obj = ((vElement)this.strV.lastElement()).val;

    this.constructor.lastParen.obj = lastParen;
    this.constructor.input.obj = input;
    // Offsets of the first match split the input; for "xaby" with the match "ab" at 1 to 3,
    // leftContext is "x" and rightContext is "y".
    this.constructor.leftContext.obj = input.substring(0, ((vElement)this.strV.elementAt(0)).firstid);

    this.constructor.rightContext.obj = input.substring(((vElement)this.strV.elementAt(0)).lastid);

    this.multiline = checklinebreak(input);
    return true;
  }

  /**
   * Rereads the source, reloads patt and derives the flags from the letters in mode. Any
   * exception, including one from patterncheck, is swallowed, so source and patternstr may already
   * hold the new text while patt and the flags keep their previous values.
   */
  public String compile(HalcType arg) {
    String str = new String();
    try {
      this.source = DynProp.toString(arg);
      this.patternstr = this.source;
      if (this.patterncheck(this.patternstr))
      {
        this.patt = new pattern();
        this.patt.LoadScript(this.patternstr);
      }
      this.ignoreCase = (this.mode != null) && (this.mode.indexOf('i') != -1);
      this.global = (this.mode != null) && (this.mode.indexOf('g') != -1);
    } catch (Exception ignored) {
    }
    // The flags are appended as mode holds them, so "gi" gives "/src/gi".
    str = "/" + this.source + "/" + this.mode;
    return str;
  }

  /**
   * Matches like test and publishes the same constructor fields, but returns text. With no match
   * it returns the four-letter string "null". With groups it returns the string form of an array
   * holding the whole match followed by each group. Without groups it returns the matched text, so
   * /ab/ against "xaby" gives "ab".
   */
  public String exec(HalcType arg) throws HalcExcep {
    this.mat = new match();
    HalcType result = new HalcType();
    result.type = 45;
    String input = null;
    String lastParen = "";

    int repCount = -1;
    int groupCount = -1;
    JNewArr arr = new JNewArr();
    try {
      input = DynProp.toString(arg);
    } catch (Exception ignored) {
    }
    this.mat.setargStr(input);
    this.strV = this.mat.matchStr(this.patt.getTree(), this.ignoreCase, this.global);
    if (this.strV.isEmpty()) {
      return "null";
    }
    Vector rep = this.mat.rep;
    if (!rep.isEmpty())
    {
      repCount = rep.size();
      Vector groups = (Vector)rep.elementAt(0);
      groupCount = groups.size();
      // The array has one more slot than there are groups: two groups give three elements, with
      // element 0 holding the whole first match.
      arr.elements = new HalcType[groupCount + 1];
      arr.size = (groupCount + 1);
      for (int k = 0; k < groupCount + 1; k++) {
        arr.elements[k] = new HalcType();
        arr.elements[k].type = 9;
        if (k == 0)
          arr.elements[k].obj = ((vElement)this.strV.elementAt(0)).val;
        else {
          arr.elements[k].obj = ((String)groups.elementAt(k - 1));
        }
      }
      if (groupCount <= 9) {
        for (int k = 0; k < groupCount; k++) {
          this.proarr[k] = ((String)groups.elementAt(k));
          if (k != groupCount - 1)
            continue;
          lastParen = this.proarr[k];
        }
      }
      else {
        for (int k = 0; k < 9; k++) {
          this.proarr[k] = ((String)groups.elementAt(k));
        }
        lastParen = this.proarr[8];
      }
    }
    this.lastIndex = ((vElement)this.strV.elementAt(0)).lastid;

    this.constructor.$1.obj = this.proarr[0];
    this.constructor.$2.obj = this.proarr[1];
    this.constructor.$3.obj = this.proarr[2];
    this.constructor.$4.obj = this.proarr[3];
    this.constructor.$5.obj = this.proarr[4];
    this.constructor.$6.obj = this.proarr[5];
    this.constructor.$7.obj = this.proarr[6];
    this.constructor.$8.obj = this.proarr[7];
    this.constructor.$9.obj = this.proarr[8];
    this.constructor.index.l = ((vElement)this.strV.elementAt(0)).firstid;
    this.constructor.lastIndex.l = ((vElement)this.strV.elementAt(0)).lastid;
    this.constructor.lastMatch.obj = ((vElement)this.strV.lastElement()).val;

    this.constructor.lastParen.obj = lastParen;
    this.constructor.input.obj = input;
    this.constructor.leftContext.obj = input.substring(0, ((vElement)this.strV.elementAt(0)).firstid);

    this.constructor.rightContext.obj = input.substring(((vElement)this.strV.elementAt(0)).lastid);

    this.multiline = checklinebreak(input);
    // repCount is still -1 only when the matcher reported no group lists.
    if (repCount != -1) {
      result.obj = arr;
    } else {
      arr.elements = new HalcType[1];
      arr.elements[0] = new HalcType();
      arr.elements[0].type = 9;
      arr.elements[0].obj = ((vElement)this.strV.elementAt(0)).val;
      result.obj = arr.elements[0].obj;
    }
    return result.obj.toString();
  }

  /**
   * With no mode it returns "/source/", or "Undefined" when source is null. "gi" is rewritten in
   * place to "ig", and compile still finds both letters in that text with indexOf.
   */
  public String toString() {
    if (this.mode == null) {
      if (this.source == null) return "Undefined";
      return "/" + this.source + "/";
    }
    if (this.mode.equals("gi")) this.mode = "ig";
    return "/" + this.source + "/" + this.mode;
  }

  public HalcType valueOf()
  {
    // Wraps this object with the same type 32 that the constructors write into the holder.
    HalcType result = new HalcType();
    result.obj = this;
    result.type = 32;
    return result;
  }

  /**
   * Only '\n' counts as a line break; text containing just '\r' gives false.
   */
  private boolean checklinebreak(String text) {
    if (text == "") return false;
    int length = text.length();

    for (int j = 0; j < length; j++) {
      if (text.charAt(j) != '\n') continue;
      return true;
    }
    return false;
  }

  /**
   * Never returns false: it returns true or throws. A leading '+', '*' or '?' throws code 14. A
   * leading '(' with no ')' anywhere, or a leading '[' with no ']', throws code 15. A repeated
   * "**" or "++" throws code 14, and more unescaped '(' than ')' throws code 15; "x(a" throws 15,
   * while "a\(b" passes.
   */
  public boolean patterncheck(String text) throws HalcExcep {
    if ("".equals(text)) {
      return true;
    }
    char first = text.charAt(0);
    int length = text.length();
    int depth = 0;

    int index = 0;
    if ((first == '+') || (first == '*') || (first == '?'))
    {
      throw new HalcExcep(14, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a139a'", "runtime.resource.JSRuntmErrRes");
    }if (((first == '(') && (text.indexOf(41) == -1)) || ((first == '[') && (text.indexOf(93) == -1)))
    {
      throw new HalcExcep(15, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a139c'", "runtime.resource.JSRuntmErrRes");
    }

    while (index < length) {
      char ch = text.charAt(index);
      // A bracket preceded by a backslash is not counted, so an escaped "\(" does not raise the
      // depth.
      if ((ch == '(') && ((index == 0) || (text.charAt(index - 1) != '\\')))
        depth++;
      if ((ch == ')') && ((index == 0) || (text.charAt(index - 1) != '\\')))
        depth--;
      // Only an immediately repeated identical '*' or '+' is caught; "*+" and "+?" pass.
      if ((index < length - 1) && (ch == text.charAt(index + 1)) && ((ch == '*') || (ch == '+')))
      {
        throw new HalcExcep(14, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a139a'", "runtime.resource.JSRuntmErrRes");
      }index++;
    }
    if (depth > 0)
    {
      throw new HalcExcep(15, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a139c'", "runtime.resource.JSRuntmErrRes");
    }

    return true;
  }

  /**
   * Scans the letters and stops at the first one that is neither 'i' nor 'g'; "igx" stops at index
   * 2 and yields false.
   */
  public boolean gi_flagmeth(String flags)
  {
    int length = flags.length();
    for (int j = 0; j < length; j++) {
      if ((flags.charAt(j) != 'i') && (flags.charAt(j) != 'g')) {
        this.gi_flag = false;
        break;
      }
    }
    return this.gi_flag;
  }

  private void printTree(synob node)
  {
    if (node != null) {
      if (node.left != null) printTree(node.left);
      if (node.right != null) printTree(node.right);
    }
  }

  /**
   * Names of the built-in members; they are excluded from enumeration and from the empty-marker
   * writes in getProp, and getPropNames appends them.
   */
  private static String[] propNames = { "compile", "constructor", "exec", "global", "ignoreCase", "lastIndex", "source", "test", "toString", "valueOf" };

  /**
   * Built-in method names that getMethodNames appends after the inherited ones.
   */
  private static String[] methNames = { "compile", "constructor", "exec", "test", "toString", "valueOf" };

  /**
   * Registers six static type-16 entries: five name a JMethObj by method name, and "constructor"
   * holds the RegExp object passed in; only the no-argument constructor calls this.
   */
  private void setconprop(DynProp props, JRegExp regExp)
  {
    HalcType testProp = new HalcType();
    testProp.type = 16;
    testProp.obj = new JMethObj("test");
    props.setStaticProp("test", testProp);
    HalcType compileProp = new HalcType();
    compileProp.type = 16;
    compileProp.obj = new JMethObj("compile");
    props.setStaticProp("compile", compileProp);
    HalcType execProp = new HalcType();
    execProp.type = 16;
    execProp.obj = new JMethObj("exec");
    props.setStaticProp("exec", execProp);
    HalcType constructorProp = new HalcType();
    constructorProp.type = 16;
    constructorProp.obj = regExp;
    props.setStaticProp("constructor", constructorProp);
    HalcType toStringProp = new HalcType();
    toStringProp.type = 16;
    toStringProp.obj = new JMethObj("toString");
    props.setStaticProp("toString", toStringProp);
    HalcType valueOfProp = new HalcType();
    valueOfProp.type = 16;
    valueOfProp.obj = new JMethObj("valueOf");
    props.setStaticProp("valueOf", valueOfProp);
  }

  public Object getObject()
  {
    return null;
  }
  public void addRef(int count) {
  }

  public boolean hasRef() {
    return false;
  }

  /**
   * Reports a default property, which getDeftProp supplies as the toString text.
   */
  public boolean hasDefProp() {
    return true;
  }

  public void destroy()
  {
  }
}
