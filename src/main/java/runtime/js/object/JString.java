/*
 * Implements the JScript String function: calling it as a function turns an argument into a
 * string, newInstance builds string objects through JNewStr, and it serves the static
 * fromCharCode. Construction registers the object as Global.String, links it to Global.Function as
 * its constructor and to Global.Object's prototype as its parent, and installs fromCharCode as a
 * static property. Property reads walk a fixed chain: own DynProp, then the constructor's
 * prototype, then static properties, then the parent prototype. The name listings merge the same
 * sources and filter them against the static propNames list. Method calls go through invokeM,
 * which resolves the name via getProp and calls it, or through invokeMeth, which dispatches the
 * four built-in names directly.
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

/*
*   This class is not the representation of a real JScript String object.
* It is used to hold the prototype of a JScript String object and the static
* method invocations and properties of the String class.
*/
public class JString implements JsFunction, HalcWrap, HalcCollection, JIntrinsic {

  /**
   * Set to Global.Function; its prototype is the second stop in property lookup and name listing,
   * and invokeMeth calls it for "constructor".
   */
  public JFunction constructor;
  /**
   * Created fresh in the constructor and handed out through getPrototype and the "prototype"
   * property; destroy tears it down.
   */
  public JNewStr prototype;

  /**
   * Holds own properties and, via setconprop, static ones such as fromCharCode; every lookup chain
   * starts here.
   */
  private DynProp dynprop;
  /**
   * Global.Object's prototype, the last stop of each lookup chain and of delete's fallback.
   */
  private JNewObj parentproto;
  /**
   * Holder for the most recent newInstance result; each call replaces it.
   */
  private HalcType This;

  /**
   * Registers itself as Global.String first; Global.Function and Global.Object must already be
   * set, since their values are read here. When a holder is given, it is filled with this object
   * and type 16, the tag invokeM requires before casting to JsFunction.
   */
  public JString(HalcType ht) {
    Global.String = this;
    dynprop = new DynProp();
    if (ht != null){
      ht.obj = this;
      ht.type = 16;
    }
    prototype = new JNewStr();
    constructor = Global.Function;
    parentproto = Global.Object.prototype;
    // Installs fromCharCode as a static property; getProp and getItem reach it only after the own
    // and constructor-prototype lookups miss.
    setconprop(dynprop);
  }

  /**
   * Each overload makes a new holder, passes it to the JNewStr constructor for the matching
   * argument type and returns it; the shared This field names only the last instance built.
   */
  public HalcType newInstance() throws HalcExcep {
    This = new HalcType();
    new JNewStr(This);
    return This;
  }

  public HalcType newInstance(boolean b) throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,b);
    return This;
  }

  public HalcType newInstance(short s) throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,s);
    return This;
  }

  public HalcType newInstance(int i) throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,i);
    return This;
  }

  public HalcType newInstance(long l) throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,l);
    return This;
  }

  public HalcType newInstance(double d) throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,d);
    return This;
  }

  public HalcType newInstance(float f) throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,f);
    return This;
  }

  public HalcType newInstance(String s)throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,s);
    return This;
  }

  public HalcType newInstance(HalcType ht) throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,ht);
    return This;
  }

  public HalcType newInstance(HalcType ht[]) throws HalcExcep {
    This = new HalcType();
    new JNewStr(This,ht);
    return This;
  }

  /* Call the function without parameters */

  public HalcType invokeSelf(HalcWrap hc) {

    // Calling String with no argument yields the empty string; hc is ignored here and in each
    // primitive overload.
    HalcType ht = new HalcType();
    ht.obj = "";
    ht.type = 9;
    return ht;
  }

  /**
   * Primitive overloads use Java's String.valueOf, so formatting follows Java: a double 1 becomes
   * "1.0" and true becomes "true".
   */
  public HalcType invokeSelf(HalcWrap hc, boolean b) {
    HalcType ht = new HalcType();
    ht.obj = String.valueOf(b);
    ht.type = 9;
    return ht;
  }

  public HalcType invokeSelf(HalcWrap hc, int i) {
    HalcType ht = new HalcType();
    ht.obj = String.valueOf(i);
    ht.type = 9;
    return ht;
  }

  public HalcType invokeSelf(HalcWrap hc, short s) {
    HalcType ht = new HalcType();
    ht.obj = String.valueOf(s);
    ht.type = 9;
    return ht;
  }

  public HalcType invokeSelf(HalcWrap hc, long l) {
    HalcType ht = new HalcType();
    ht.obj = String.valueOf(l);
    ht.type = 9;
    return ht;
  }

  public HalcType invokeSelf(HalcWrap hc, float f) {
    HalcType ht = new HalcType();
    ht.obj = String.valueOf(f);
    ht.type = 9;
    return ht;
  }

  public HalcType invokeSelf(HalcWrap hc, double d) {
    HalcType ht = new HalcType();
    ht.obj = String.valueOf(d);
    ht.type = 9;
    return ht;
  }

  public HalcType invokeSelf(HalcWrap hc, String s) {
    HalcType ht = new HalcType();
    ht.obj = s;
    ht.type = 9;
    return ht;
  }

  /**
   * A null argument gives "", a value whose DataOpt type is 11 gives the text "null", and anything
   * else goes through PublicOpt.toString; any exception during conversion is rethrown as HalcExcep
   * code 1.
   */
  public HalcType invokeSelf(HalcWrap hc, HalcType ht) throws HalcExcep{

    HalcType finalStr = new HalcType();
    finalStr.type = 9;

    if(ht == null){
      finalStr.obj = ""; // Assign empty string to this
      return finalStr;
    }
    try{
    if(DataOpt.getType(ht) == 11){
      finalStr.obj = "null";
      return finalStr;
    }
    finalStr.obj = PublicOpt.toString(ht);
    }catch(Exception re){
       throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138d'", "runtime.resource.JSRuntmErrRes");
    }
    return finalStr;
  }


  /**
   * Only the first element is converted and the rest are ignored; an empty array fails on the
   * index, which is caught and reported as the same HalcExcep.
   */
  public HalcType invokeSelf(HalcWrap hc, HalcType ht[]) throws HalcExcep{

    HalcType finalStr = new HalcType();
     try{
    if(DataOpt.getType(ht[0]) == 11){
      finalStr.obj = "null";
    }else
      finalStr.obj = PublicOpt.toString(ht[0]);
    }catch(Exception re){
       throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138d'", "runtime.resource.JSRuntmErrRes");
    }
    finalStr.type = 9;
    return finalStr;

  }


  /**
   * Writes go only to this object's own DynProp.
   */
  public void setItem(HalcType index , HalcType value)
    throws HalcExcep  {

    dynprop.setItem(index, value);
  }


  /**
   * Only the first index is used.
   */
  public void setItem(HalcType index[], HalcType value)
    throws HalcExcep  {

    dynprop.setItem(index[0],value);

  }


  /**
   * Converts the index to a name and uses getProp, so the "length" and "prototype" cases and the
   * placeholder caching apply here, unlike in the array form.
   */
  public HalcType getItem(HalcType index)
      throws HalcExcep {


      return getProp(DynProp.toString(index));

  }

  /**
   * Same chain as getProp (own, constructor prototype, static, parent), where a null or type-0
   * result moves on to the next source; there are no special names and no placeholders.
   */
  public HalcType getItem(HalcType index[]) throws HalcExcep {
     HalcType ht = null;
    ht=dynprop.getItem(index[0]);
      if (ht==null || ht.type==0){
        if(constructor!=null)
        ht=constructor.prototype.getItem(index[0]);
      }
      if (ht==null || ht.type==0)
        ht=dynprop.getStaticItem(index[0]);
      if ((ht==null || ht.type==0)&& parentproto!=null){
        ht=parentproto.getItem(index[0]);
      }

    return ht;
  }

  public HalcWrap getPrototype(){
    return prototype;
  }

  public HalcWrap getConstructor(){
    return constructor;
  }

  /**
   * Builds a one-dimensional array of type-9 name holders from getDynPropNames, in reverse order;
   * if getDynPropNames returns [b,a,e,d,c], the array holds c,d,e,a,b.
   */
  public HalcArray newEnum() throws HalcExcep {
    HalcArray ha = new HalcArray();
    HalcVector hv =  getDynPropNames();
    int sz=hv.size(); int i = 0;
    ha.dim=1; ha.sub = new int[1]; ha.sub[0] = sz;
    ha.array = new HalcType[sz];
    while (i<=sz-1){
    ha.array[i] = new HalcType();
    ha.array[i].obj = hv.elementAt(sz-i-1);
    ha.array[i].type = 9;
    i++;
    }//end-while
      return ha;
  }//end-newEnum

  /**
   * Collects names without duplicates: own names from last to first, then constructor-prototype
   * names in order, then parent-prototype names inserted right after the own names; names in the
   * static propNames list are skipped. Example: own [a,b], constructor [c] and parent [d,e] give
   * [b,a], then [b,a,c], then e and d inserted at 2 and 3, for [b,a,e,d,c].
   */
  public HalcVector getDynPropNames(){
      HalcVector prop=null, tmp=null,
        tmp2=null, res=new HalcVector();
      prop = dynprop.getProperties();
       if (constructor!=null) tmp = constructor.prototype.dynprop.getProperties();
      if (parentproto!=null) tmp2 = parentproto.dynprop.getProperties();
      int i=0,j=0,k;
      //gather prop-names from current dyn-prop.
     if (prop!=null)
      for (i=prop.size()-1;i>=0;i--){
         Object obj=prop.elementAt(i);
         if (!DynProp.isStaticProp(propNames,obj.toString()))
            res.addElement(obj);
      }
    //gather prop-names from constructor prototype's dyn prop
    j=res.size()-1;
     if (tmp!=null)
      for (k=0;k<=tmp.size()-1;k++){
          Object obj = tmp.elementAt(k);
          if (!res.contains(obj))
              if (!DynProp.isStaticProp(propNames,obj.toString()))
          res.addElement(obj);
      }
    //gather prop-names from parent prototype's dynprop.
    if (tmp2!=null)
      for (i=tmp2.size()-1;i>=0;i--){
          Object obj = tmp2.elementAt(i);
          if (!res.contains(obj))
              if (!DynProp.isStaticProp(propNames,obj.toString())){
                  j++;
          res.insertElementAt(obj,j);
              }
      }
     return res;
 }

  /**
   * The local propNames shadows the static list, which is therefore written JString.propNames
   * below. Order is own names, then constructor-prototype names, prototype names and the static
   * list, each merged from its last entry backwards, skipping names already present.
   */
  public String[] getPropNames(){

/*  Returns all properties of
    this object, the constructor's prototype
    and the String prototype
*/


    HalcVector propNames =  dynprop.getProperties();

    String consMethNames[] = constructor.prototype.getPropNames();

    String protMethNames[] = prototype.getPropNames();

    //Merging all prototype properties !!!


    /*
      String Constructor names are also available for other String types !!
    */


    for(int index = consMethNames.length-1;index >= 0;index--){

      if(!propNames.contains(consMethNames[index]))
        propNames.addElement(consMethNames[index]);
    }



    for(int indexx = protMethNames.length-1;indexx >= 0;indexx--){
      if(!propNames.contains(protMethNames[indexx]))
        propNames.addElement(protMethNames[indexx]);
    }


    for(int indexxx = JString.propNames.length-1;indexxx >= 0;indexxx--){
      if(!propNames.contains(JString.propNames[indexxx]))
        propNames.addElement(JString.propNames[indexxx]);
    }

    String fProtMethNames[] = new String[propNames.size()];
    propNames.copyInto(fProtMethNames);

    return fProtMethNames;
  }

  /**
   * Own entries count as methods only when their stored value has type 16. Names from the
   * constructor prototype, this prototype and the static methNames list are then merged in,
   * dropping duplicates.
   */
  public String[] getMethodNames(){


    HalcVector hv = new HalcVector();


    HalcHashtable properties = dynprop.getPropertiesValue();


    HalcVector propNames = dynprop.getProperties();
    if(propNames != null){
      for(int j = propNames.size()-1;j>=0;j--){
        Object key = propNames.elementAt(j);
        HalcType val = (HalcType)properties.get(key);
        if(val.type == 16)
          hv.addElement(key);

      }
    }

    String consMethNames[] = constructor.prototype.getMethodNames();
    String protMethNames[] = prototype.getMethodNames();


    //Merging all prototype properties !!!


    for(int index = consMethNames.length-1;index >= 0;index--){
      if(!hv.contains(consMethNames[index]))
      hv.addElement(consMethNames[index]);
    }

    for(int indexx = protMethNames.length-1;indexx >= 0;indexx--){
      if(!hv.contains(protMethNames[indexx]))
      hv.addElement(protMethNames[indexx]);
    }

    for(int index = methNames.length-1;index >= 0;index--){
      if(!hv.contains(methNames[index]))
      hv.addElement(methNames[index]);
    }

    String fProtMethNames[] = new String[hv.size()];
    hv.copyInto(fProtMethNames);

    return fProtMethNames;
  }


  public void setProp(String propName , HalcType value) throws HalcExcep{
    dynprop.setProp(propName,value);
  }

  public void setProp(String propName , HalcType value[]) throws HalcExcep{

  }

  /**
   * "length" reads as type 3 with l set to 1, and "prototype" as the JNewStr with type 32; other
   * names try own properties, the constructor prototype, static properties and Object's prototype
   * in turn. A miss returns a type-0 holder, never null.
   */
  public HalcType getProp(String propName) throws HalcExcep{

    HalcType ht = null;

    if ( propName.equals("length") ) {
        ht = new HalcType();
        ht.type = 3;
        ht.l    = 1;
        return ht;
    }
    else if( propName.equals("prototype") ) {
        ht = new HalcType();
        ht.obj  = prototype;
        ht.type = 32;
        return ht;
    }

    ht = dynprop.getProp(propName);
    if(ht != null && ht.type!= 0){// Present in current object

      return ht;
    }

    // When the name comes from the constructor prototype and is not in the static list, a type-0
    // entry is stored under it in own properties; the own check treats type 0 as absent, so later
    // reads still reach the prototype.
    if (constructor!=null && constructor.prototype!=null){
       ht =  constructor.prototype.getProp(propName);
                    if(ht != null && ht.type!= 0){
        if (!DynProp.isStaticProp(propNames,propName))
        {// Inherited Property from function's prototype.
            HalcType temp = new HalcType(); temp.type = 0;
            setProp(propName,temp);
            }
                        return ht;
                    }
    }

    // Static properties, such as fromCharCode from setconprop, are reached only after both earlier
    // sources miss.
    if(ht == null || ht.type == 0){
      /*=============================*/
      /*= Check static properties   */
      /*=============================*/
      ht = dynprop.getStaticProp(propName);
      if(ht!= null && ht.type != 0){	/* Static property ? */
        return ht;			/* Yes ! */
      }
    }

    // This step reads parentproto's DynProp directly rather than its getProp. It creates the same
    // type-0 entry only when a constructor is set.
    if( parentproto != null )  {
      ht = parentproto.dynprop.getProp(propName);
      if(ht != null && ht.type != 0) {
        if(constructor!=null )
          if (!DynProp.isStaticProp(propNames,propName))
        {// Inherited Property from Object's prototype.
            HalcType temp = new HalcType(); temp.type = 0;
          setProp(propName,temp);
            }
          return ht;

        }
      }

    ht = new HalcType();
    ht.type = 0;
    return ht;
  }

  public void setDeftProp(HalcType val) throws HalcExcep{
  }

  /**
   * Calls the toString property, when it is a function (type 16), with this as receiver. A result
   * of type 32 or 16 is discarded, HalcExcep propagates, other exceptions are swallowed, and a
   * missing result becomes the empty string.
   */
  public HalcType getDeftProp() throws HalcExcep {
    HalcType ht = null;
    try {
      HalcType toStrFn = getProp("toString");
      if (DataOpt.getType(toStrFn) == 16)
          ht = ((JsFunction)toStrFn.obj).invokeSelf(this);
                if (ht != null) {
                    byte type = DataOpt.getType(ht);
                    if (type == 32 || type == 16)
                        ht = null;
                }
        } catch (HalcExcep e) { throw e; } catch (Exception e) {}
      if (ht == null) {
          ht = new HalcType();
        ht.obj = "";
        ht.type = 9;
      }
     return ht;
  }

  /**
   * Dispatches only the four built-in names; any other name returns a fresh type-0 holder without
   * consulting properties, unlike invokeM.
   */
  public HalcType invokeMeth(String s, HalcType ht) throws HalcExcep{

      HalcType finalMeth = new HalcType();
      finalMeth.type = 0;


      if(s.equals("constructor")){
          // With no argument, the constructor function's no-argument form is used.
          if(ht == null)
          finalMeth = constructor.invokeSelf(this);
          else
          finalMeth = constructor.invokeSelf(this,ht);
          return finalMeth;
      }


      // A null argument maps to the zero-argument fromCharCode, which yields the empty string.
      if(s.equals("fromCharCode")){
        if(ht == null)
          finalMeth = fromCharCode();
        else
          finalMeth = fromCharCode1(ht);
        return finalMeth;
      }

      if(s.equals("toString"))
        return HalctoString();

      if(s.equals("valueOf"))
      return valueOf();

      return finalMeth;

  }

  /**
   * Array form of the same dispatch; the constructor branch passes the array on even when it is
   * null.
   */
  public HalcType invokeMeth(String s, HalcType[] ht) throws HalcExcep{

      HalcType finalMeth = new HalcType();
      finalMeth.type = 0;


      if(s.equals("constructor")){
      finalMeth = constructor.invokeSelf(this,ht);
      return finalMeth;
      }

      if(s.equals("fromCharCode")){
        if(ht != null)
          finalMeth = fromCharCode(ht);
        else
          finalMeth = fromCharCode();
        return finalMeth;
      }

      if(s.equals("valueOf"))
      return valueOf();


      if(s.equals("toString"))
        return HalctoString();

      return finalMeth;

  }


  /**
   * Handles "delete" first, then resolves the name via getProp and calls it with this as receiver.
   * A found value that is not a type-16 function raises HalcExcep code 4, and a missing one raises
   * code 1.
   */
  public HalcType invokeM(String s,HalcType ht) throws HalcExcep{
      HalcType finalMeth = new HalcType();
      finalMeth.type = 0;
      if ( s.equals("delete") ) {
              finalMeth = delete(ht);
              return finalMeth;
          }
      HalcType methobj = getProp(s);

      if( methobj != null && methobj.type != 0 ) {
          if( methobj.obj != null && methobj.type == 16 ) {
              if( ht != null )
                  finalMeth = ((JsFunction)methobj.obj).invokeSelf(this,ht);
              else
                  finalMeth = ((JsFunction)methobj.obj).invokeSelf(this);
              return finalMeth;
          } else {
              throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
          }
      } else {
       throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
      }
  }

  /**
   * Same as the single-argument form but with no special case for "delete", which goes through
   * getProp like any other name.
   */
  public HalcType invokeM(String s,HalcType ht[]) throws HalcExcep{
      HalcType finalMeth = new HalcType();
      finalMeth.type = 0;
      HalcType methobj = getProp(s);
      if( methobj != null && methobj.type != 0 ) {
          if( methobj.obj != null && methobj.type == 16 ) {
              finalMeth = ((JsFunction)methobj.obj).invokeSelf(this,ht);
              return finalMeth;
          } else {
              throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
          }
      } else {
       throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
      }
  }
  // Implementation of delete
  public HalcType delete(HalcType ht) throws HalcExcep {

      // A failed conversion leaves name null, and the lookups below receive it as is.
      String name = null;
    try {
      name = PublicOpt.toString(ht);
    } catch(Exception exp) {   }
    HalcType protoObj = null;
    // If the constructor prototype returns any non-null holder, even one of type 0, Object's
    // prototype is not consulted. A non-empty prototype value is copied into own properties so the
    // inherited value shows through; otherwise the own entry is removed.
    if( constructor != null && constructor.prototype != null )
          protoObj = constructor.prototype.getProp(name);
      if( protoObj == null && parentproto != null )
          protoObj = parentproto.getProp(name);
      if( protoObj != null && protoObj.type != 0 )
          dynprop.setProp(name,protoObj);
      else dynprop.delete(name);
      // The result is type 1 with l set to 1, whatever was removed.
      HalcType finalMeth = new HalcType();
        finalMeth.l = 1;
        finalMeth.type = 1;
        return finalMeth;

  }

  public String getTypeName(){
      return "JScriptTypeInfo";
  }

  public HalcType fromCharCode(){

    HalcType ht = new HalcType();
    ht.type = 9;
    ht.obj = "";
    return ht;
  }

  /**
   * The double is truncated to int and then cast to char, so 65.9 gives "A" and 65601 wraps to 65,
   * also "A". A negative code becomes 63, and a conversion failure leaves code 0.
   */
  public HalcType fromCharCode1(HalcType param){

    HalcType ht = new HalcType();
    ht.type = 9;
    ht.obj = "";
    StringBuffer temp = new StringBuffer();
    int i_char = 0;
    try{
       double num = PublicOpt.toDouble(param);
       i_char = (int)num;

       if(i_char < 0)
       i_char = 63;
    }catch(Exception e){}

    temp.append((char)i_char);
    ht.obj = temp.toString();
    return ht;
  }

  /**
   * Same per-element rule. Because i_char is not reset, an element that fails conversion repeats
   * the previous code, so [72, bad] gives "HH", and a failure on the first element gives char 0.
   * An empty array returns "".
   */
  public HalcType fromCharCode(HalcType param[]){

    HalcType ht = new HalcType();
    ht.type = 9;
    ht.obj = "";
    int length = param.length;
    int i_char = 0;
    StringBuffer temp = new StringBuffer();
    if(length == 0)
      return ht;
    for(int i=0;i<length;i++){
    try{
       double num = PublicOpt.toDouble(param[i]);
       i_char = (int)num;

       if(i_char < 0)
       i_char = 63;
    }catch(Exception e){}

       temp.append((char)i_char);
    }
    ht.obj = temp.toString();

    return ht;
  }

  /**
   * Returns this function object itself, tagged with type 16.
   */
  public HalcType valueOf(){
    HalcType ht = new HalcType();
    ht.type = 16;
    ht.obj = this;
    return ht;
  }

  public String toString(){
    return "\nfunction String() {\n    [native code]\n}\n";
  }

  /**
   * Wraps the fixed native-code text from toString as a type-9 string.
   */
  public HalcType HalctoString(){
    HalcType ht = new HalcType();
    ht.type = 9;
    ht.obj = toString();
    return ht;
  }

/*=============================================*/
/*= setconprop                                */
/*=                                           */
/*= Sets the static properties of the         */
/*= JScript function String                   */
/*=                                           */
/*= Parameter :                               */
/*=   DynProp prop                            */
/*=============================================*/

  private void setconprop(DynProp prop) {
    // fromCharCode is stored as a JMethObj in the static area; invokeMeth does not use it and
    // calls the local fromCharCode methods directly.
    HalcType ht = new HalcType();


    /* fromCharCode */

    ht.type = 16;
    ht.obj = new JMethObj("fromCharCode");
    prop.setStaticProp("fromCharCode", ht);
  }

  /**
   * Built-in names: getProp and getDynPropNames skip them when caching or listing, and
   * getPropNames appends them.
   */
  private static String []propNames={"constructor","fromCharCode","prototype","length","toString","valueOf"};
  /**
   * Method names that getMethodNames appends to its result.
   */
  private static String []methNames={"constructor","fromCharCode","toString", "valueOf"};

  public Object getObject()
  {
    return(null);
  }

  public void addRef(int x)
  {
  }

  public boolean hasRef()
  {
    return true;
  }

  public boolean hasDefProp()
  {
    return true;
  }

  /**
   * Resets the own DynProp and tears down the prototype; Global.String still refers to this object
   * afterwards.
   */
  public void destroy() {
      dynprop.init();
      prototype.destroy();
  }

}
