/*
 * Wraps one ADOProperty for the script runtime, exposing name, type, value and attributes as
 * properties and value as the default property. Script reads and writes look the property name up
 * in the props table, then switch on its index to reach the typed getters and setters. Those
 * forward to the underlying property, except setValue, which rejects every write. ADOExceptions
 * are turned into HalcExcep by throwExcep.
 */
package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOProperty;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class PROPERTY implements HalcWrap{
  ADOProperty property;

  /**
   * Always throws through throwExcep, so an instance needs a backing ADOProperty.
   */
  public PROPERTY() throws HalcExcep {
      //Exception only in server
    throwExcep(new ADOException(177,"object.buildin.server"));
  }

  public PROPERTY(ADOProperty property) {
    this.property = property;
  }
  public String getTypeName(){ return "Property"; }
  /*
   *Attributes
   *
   */
  public String getName() throws ADOException{
    return property.getName();
  }

  public void setName(
    String name
  )throws ADOException{
    property.setName(name);
  }

  //R/W
  public int getType() throws ADOException{
    return property.getType();
  }
  //R/W
  public void setType(
      int type
   ) throws ADOException{
    property.setType(type);
  }

  public String getValue() throws ADOException{
    return property.getValue();
  }
  // setting the value is not supported
  public void setValue( String value ) throws ADOException{
      throw new ADOException(3291,null);
  }
  //Read/Write
  public long getAttributes() throws ADOException{
    return property.getAttributes();
  }

  public void setAttributes( long attributes) throws ADOException {
    property.setAttributes( attributes );
  }

  public void destroy(){
    property.destroy();
  }
  void dere(int add){
  }
  /**
   *Implementing HalcWrap, Just Do Nothing.
   */
  public HalcType invokeMeth(String bm,HalcType type) throws HalcExcep{ return null; }
  /**
   *Implementing HalcWrap, Just Do Nothing.
   */
  public HalcType invokeMeth(String bm,HalcType[] type) throws HalcExcep{return null; }
  /**
   * The order here fixes the switch cases: 0 name, 1 type, 2 value, 3 attributes. getPropNames
   * returns a different order and plays no part in lookup.
   */
  private String[] props={"name","type","value","attributes"};
  /**
   *Implementing HalcWrap
   */
  public String[] getPropNames() {
    return new String[]{
      "Attributes","Name","Type","Value"
    };
  }
  /**
   *Implementing HalcWrap, Just Do Nothing.
   */
  public String[] getMethodNames() {
    return null;
  }
  /**
   *Implementing HalcWrap
   *Public properties  invoker
   */
  public void setProp(String pName,HalcType value) throws HalcExcep {
    // The scan starts at -1 and pre-increments, so "VALUE" matches at index 2. An unknown or null
    // name runs past the end; the resulting index exception is reported with the source
    // "ADODB.Property." plus the name, and throwExcep stops execution there.
    int i=-1;
    try {
      while(!((props[++i]).equalsIgnoreCase(pName)));
    } catch (ArrayIndexOutOfBoundsException e) {
      throwExcep(new ADOException(-2146827850,"ADODB.Property."+pName));
    }
    try {
      switch(i){
        case 2:
          setValue(PublicOpt.toString(value));
          break;
        // Name and type are refused through this script path, although setName and setType are
        // still reachable by direct Java callers.
        case 0:
        case 1:
          throwExcep(new ADOException(41001,"ADODB.Property."+pName));
          break;
        case 3:
          setAttributes(PublicOpt.toLong(value));
      }
    }catch (ADOException e) {
      throwExcep(e);
    }
  }
  /**
   *Implementing HalcWrap
   */
  public void setProp(String index,HalcType[] values) throws HalcExcep{
  }
  /**
   *Implementing HalcWrap
   */
  public HalcType getProp(String pName) throws HalcExcep {
    int i=-1;
    try {
      while(!((props[++i]).equalsIgnoreCase(pName)));
    } catch (ArrayIndexOutOfBoundsException e) {
      throwExcep(new ADOException(-2146827850,"ADODB.Property."+pName));
    }
    try {
      switch(i){
        case 0:
          return DataOpt.newHalcType(getName());
        case 1:
          return DataOpt.newHalcType(getType());
        case 2:
          // A null value is returned as a HalcType whose type is 0, not as null.
          if(getValue()!=null)
            return DataOpt.newHalcType(getValue());
          else{
            HalcType t=new HalcType();
            t.type=0;
            return t;
          }
        case 3:
          return DataOpt.newHalcType(getAttributes());
      }
    }catch (ADOException e) {
      throwExcep(e);
    }
    return null;
  }

  public HalcType invokeM(String pName,HalcType index) throws HalcExcep{
    return null;
  }
  /**
   *Implementing HalcWrap, Just Do Nothing.
   */
  public HalcType invokeM(String pName,HalcType[] index) throws HalcExcep{
    return null;
  }
  /**
   *Implementing HalcWrap
   */
  public HalcType getDeftProp() throws HalcExcep {
    try{
      // The default property is the value, with the same handling of null.
      if(getValue()!=null)
        return DataOpt.newHalcType(getValue());
      else{
          HalcType t=new HalcType();
          t.type=0;
          return t;
      }
    }catch (ADOException e) {
      throwExcep(e);
    }
    return null;
  }

  public void setDeftProp(HalcType aValue) throws HalcExcep {
      try{
        setValue(PublicOpt.toString(aValue));
      }catch (ADOException e) {
        throwExcep(e);
      }
  }
  public boolean hasDefProp(){
    return true;
  }

  /**
   * Net reference count; hasRef is true for any nonzero total.
   */
  private int refCount=0;
  public void addRef(int add){
    refCount+=add;
  }
  public boolean hasRef(){
    if(refCount==0)
      return false;
    return true;
  }

  public Object getObject() {
    return this;
  }
  private void throwExcep(ADOException _e) throws HalcExcep {
    HalcExcep e = new HalcExcep(_e.getErrorCode(),_e.getSource(),null);
    e.setMessage(_e.getMessage());
    throw e;
  }
}
