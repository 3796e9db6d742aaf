/*
 * Wraps an ADOProperties collection so the script runtime can use it through the HalcWrap and
 * HalcCollection calls: reading Count, looking items up by name or position, and enumerating them.
 * Each lookup wraps the underlying item in a new PROPERTY. Script-facing entry points (setProp,
 * getProp, invokeM, setItem, getItem, newEnum) route to the typed methods, and any ADOException is
 * converted by throwExcep into a HalcExcep with the same code, source and message. A usable
 * instance needs a backing collection from one of the argument constructors.
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOProperties;

import HADO.HProperties;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class PROPERTIES implements HalcWrap,HalcCollection{
  ADOProperties properties;

  HalcWrap object;

  /**
   * The no-arg constructor always throws through throwExcep, so no instance exists without a
   * backing collection.
   */
  public PROPERTIES()throws HalcExcep {
    //Exception only in server
    throwExcep(new ADOException(177,"object.buildin.server"));
  }

  public PROPERTIES(ADOProperties properties) {
    this.properties = properties;
  }

  /**
   * Builds a fresh HProperties and fills it from the owner object, the ADO mode flag and the
   * database names; the owner is kept in object.
   */
  public PROPERTIES(HalcWrap obj,boolean ADOmode,String[] _dDBName)throws ADOException {
    object=obj;
    properties = new HProperties();
    properties.Submit(obj,ADOmode,_dDBName);
  }

  public String getTypeName(){ return "Properties"; }
  /*
   *
   * Attribute
   *
   */
  public void setCount(
    int count
  )throws ADOException{
    // Count is read-only: every call throws, including those routed from setProp("count").
    throw new ADOException(91,null);
  }

  public int getCount() throws ADOException{
    return properties.getCount();
  }
  /*
   *
   * Methods
   *
   */
  public void Refresh() throws ADOException{
  }

  public PROPERTY Item(
    int ind
  )throws ADOException{
    return new PROPERTY(properties.Item(ind));
  }

  public PROPERTY Item(
    String name
  )throws ADOException{
    return new PROPERTY(properties.Item(name));
  }

  /**
   * Net reference count changed by addRef; hasRef is true for any nonzero total, negative
   * included.
   */
  int refCount = 0;
  public HalcType invokeMeth(String name,HalcType type) throws HalcExcep{
    return null;
  }
  public HalcType invokeMeth(String name,HalcType[] type) throws HalcExcep{
    return null;
  }
  public String[] getPropNames() {
    return new String[]{
      "Count"
    };
  }
  public String[] getMethodNames() {
    return new String[]{
      "Item","Refresh"
    };
  }

  public void setProp(String pName,HalcType aValue) throws HalcExcep {
    if (pName.equalsIgnoreCase("count")) {
      try{
        setCount(PublicOpt.toInt(aValue));
      }catch( ADOException e){ throwExcep(e); }
    }
  }
  public void setProp(String pName,HalcType[] aValue) throws HalcExcep {
    try{
      if((pName.equalsIgnoreCase("Item")) && (aValue.length == 2)){
        // Expects exactly two arguments, index then new value. When getTrueType reports 9 the
        // index is looked up by name via toString, otherwise by position via toInt; the value goes
        // to PROPERTY.setValue as a string.
        if(PublicOpt.getTrueType(aValue[0]) == 9){
          Item(PublicOpt.toString(aValue[0])).setValue(PublicOpt.toString(aValue[1]));
        }else{
          Item(PublicOpt.toInt(aValue[0])).setValue(PublicOpt.toString(aValue[1]));
        }
      }
    }catch( ADOException e){ throwExcep(e);  }
  }

  public HalcType getProp(String pName) throws HalcExcep {
    try{
      if(pName.equalsIgnoreCase("count")){
        return DataOpt.newHalcType(getCount());
      }else if(pName.equalsIgnoreCase("Refresh")){
        Refresh();
      }
    }catch( ADOException e){   throwExcep(e); }
    return null;
  }

  public HalcType invokeM(String pName,HalcType aValue) throws HalcExcep {
    try{
      if(pName.equalsIgnoreCase("Item")){
        // Same name-or-position choice as setProp; the found PROPERTY is wrapped with
        // DataOpt.newHalcType, and names other than Item return null.
        if(PublicOpt.getTrueType(aValue) == 9){
          return DataOpt.newHalcType(Item(PublicOpt.toString(aValue)));
        }else{
          return DataOpt.newHalcType(Item(PublicOpt.toInt(aValue)));
        }
      }else if(pName.equalsIgnoreCase("Refresh")){
        Refresh();
      }
    }catch( ADOException e){   throwExcep(e); }
    return null;
  }
  public HalcType invokeM(String pName,HalcType[] aValue) throws HalcExcep {
    return null;
  }
  public Object getObject() {
    return this;
  }

  public HalcType getDeftProp() throws HalcExcep {
    return null;
  }

  public void setDeftProp(HalcType aValue) throws HalcExcep {
  }
  public boolean hasDefProp(){
    return false;
  }
  public void addRef(int add){
    refCount+=add;
  }
  public boolean hasRef(){
    if(refCount==0)
      return false;
    return true;
  }
  public void destroy(){
    properties.destroy();
  }

  public void setItem(HalcType idx,HalcType value) throws HalcExcep {
    try {
      PROPERTY prop=null;
      if(PublicOpt.getTrueType(idx)==9){
        prop = Item(PublicOpt.toString(idx));
      }else{
        prop = Item(PublicOpt.toInt(idx));
      }
      if(prop!=null){
        prop.setValue(PublicOpt.toString(value));
      }
    }catch (ADOException e){
      throwExcep(e);
    }
  }

  public void setItem(HalcType[] idx,HalcType value) throws HalcExcep {
  }

  public HalcType getItem(HalcType[] idx) throws HalcExcep {
    return null;
  }

   public HalcType getItem(HalcType idx) throws HalcExcep {
    try {
      // Indexer read, with the same choice between name and position lookup as invokeM.
      if(PublicOpt.getTrueType(idx)==9)
        return DataOpt.newHalcType(Item(PublicOpt.toString(idx)));
      else{
        return DataOpt.newHalcType(Item(PublicOpt.toInt(idx)));
      }
    }catch (ADOException e){
      throwExcep(e);
    }
    return null;
  }

  public HalcArray newEnum() throws HalcExcep{
    try {
      int size=getCount();
      // An empty collection yields null, not an empty array.
      if(size<1)
        return null;
      HalcType[] array=new HalcType[size];
      for(int i=0;i<size;i++){
        array[i]=DataOpt.newHalcType(Item(i));
      }
      int[] bound=new int[1];
      // The bound holds the highest index: three properties give an array of three built from
      // positions 0 to 2, and a bound of {2}.
      bound[0]=size-1;
      return new HalcArray(1,array,bound);
    }catch (ADOException e){
      throwExcep(e);
    }
    return null;
  }
  private void throwExcep(ADOException _e) throws HalcExcep {
    // Always throws, so no caller's catch block continues past this call.
    HalcExcep e = new HalcExcep(_e.getErrorCode(),_e.getSource(),null);
    e.setMessage(_e.getMessage());
    throw e;
  }

}
