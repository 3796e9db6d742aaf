/*
 * Holds one mail recipient, with a display name, an address and a To, Cc or Bcc type, as an entry
 * of a Recipients collection, and serves it to the script runtime through the HalcWrap methods.
 * getProp and setProp look the name up in Props and switch on its position. Only Address, Name and
 * Type can be written, and Type is checked by settype. Delete hands the recipient to its parent
 * collection for removal, and the name is also the default property.
 */
package runtime.objects.installable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class Recipient implements HalcWrap {
  /**
   * Dispatch table for getProp and setProp: their case numbers are positions in this array, so
   * inserting or reordering a name shifts every case after it.
   */
  static String[] Props = {
      "Address"
      , "Application"
      , "Class"
      , "Delete"
      , "Name"
      , "Parent"
      , "Session"
      , "Type"
  };
  /**
   * These are the names getPropNames advertises; unlike Props, the list leaves out Delete, which
   * is offered as a method.
   */
  static String[] PropNames = {
      "Address"
      , "Application"
      , "Class"
      , "Name"
      , "Parent"
      , "Session"
      , "Type"
  };
  static String[] MethodNames = {
      "Delete"
  };
  private String _Address;
  private String _Application;
  private int _Class;
  private String _Name;
  private Recipients _Parent;
  private Session _Session;
  /**
   * A recipient is To until settype changes it.
   */
  private int _Type = CdoTo;

  public String getaddress() {
    return _Address;
  }

  public Object getObject() {
    return this;
  }

  public String getTypeName() {
    return "Recipient";
  }

  public void setaddress(String Val) {
    _Address = Val;
  }

  public String getapplication() {
    return _Application;
  }

  /**
   * Read-only: application, class, parent and session are fixed by the constructor, and these
   * setters ignore their argument.
   */
  public void setapplication(String vApp) {
  }

  public int getclass() {
    return _Class;
  }

  public void setclass(int vClass) {
  }

  public String getname() {
    return _Name;
  }

  public void setname(String vName) {
    _Name = vName;
  }

  public Recipients getparent() {
    return _Parent;
  }

  public void setparent(Recipients vRecips) {
  }

  public Session getsession() {
    return _Session;
  }

  public void setsession(Session vSession) {
  }

  public int gettype() {
    return _Type;
  }

  public void settype(int vtype) throws HalcExcep {
    // Only CdoTo, CdoCc and CdoBcc (1 to 3) are accepted; 4, for example, throws HalcExcep 5 and
    // leaves the old type in place.
    if (vtype < 1 || vtype > 3) {
      throw new HalcExcep(5, "Recipient Object", "runtime.resource.ObjRuntmErrRes");
    }
    _Type = vtype;
  }

  public static final int CdoTo = 1;
  public static final int CdoCc = 2;
  public static final int CdoBcc = 3;

  public Recipient(Session ss, Recipients rs) {
    _Application = "Collaboration Data Objects for NTS";
    _Session = ss;
    _Parent = rs;
    _Class = Session.CdoRecipient;
  }

  public void Delete() throws Exception {
    // The owning Recipients passes this object to its collection's delete.
    _Parent.Delete(this);
  }

  public void addRef(int i) {
    // Reference counting does nothing here: hasRef always reports false and destroy is empty.
    return;
  }

  public boolean hasRef() {
    return false;
  }

  public HalcType invokeMeth(String name, HalcType args) throws HalcExcep {
    return null;
  }

  public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
    return null;
  }

  public void destroy() {
    return;
  }

  public HalcType getDeftProp() throws HalcExcep {
    // Because the name is the default property, reading or assigning the object itself reads or
    // writes the name.
    HalcType val = new HalcType();
    val.type = 9;
    val.obj = getname();
    return val;
  }

  public void setDeftProp(HalcType deft) throws HalcExcep {
    setname(PublicOpt.toString(deft));
  }

  public boolean hasDefProp() {
    return true;
  }

  public String[] getPropNames() {
    return PropNames;
  }

  public String[] getMethodNames() {
    return MethodNames;
  }

  public HalcType getProp(String name) throws HalcExcep {
    HalcType val = new HalcType();
    int index = HcString.findstring(Props, name);
    try {
      Object Tmp_obj = null;
      switch (index) {
        case 0: { //Address
          String tmp_val = getaddress();
          val.type = 9;
          val.obj = tmp_val;
        }
        break;
        case 1: { //Application
          String tmp_val = getapplication();
          val.type = 9;
          val.obj = tmp_val;
        }
        break;
        case 2: { //Class
          int tmp_val = getclass();
          val.type = 3;
          val.l = tmp_val;
        }
        break;
        case 3: { //Delete
          // Reading the Delete property performs the deletion and returns an empty value.
          Delete();
          val.type = 0;
        }
        break;
        case 4: { //Name
          String tmp_val = getname();
          val.type = 9;
          val.obj = tmp_val;
        }
        break;
        case 5: { //Parent
          Recipients tmp_val = getparent();
          val.type = 32;
          val.obj = tmp_val;
        }
        break;
        case 6: { //Session
          Session tmp_val = getsession();
          val.type = 32;
          val.obj = tmp_val;
        }
        break;
        case 7: { //Type
          int tmp_val = gettype();
          val.type = 3;
          val.l = tmp_val;
        }
        break;
        default: {
          throw new HalcExcep(438, "Recipient Object", "runtime.resource.ObjRuntmErrRes");
        }
      }
    }
    catch (Exception e) {
      // A HalcExcep keeps its form; any other exception from a getter or from Delete is rethrown
      // unchecked.
      if (e instanceof HalcExcep) {
        throw (HalcExcep) e;
      }
      throw new RuntimeException(e);
    }
    return val;
  }

  public void setProp(String name, HalcType val) throws HalcExcep {
    // Only Address (0), Name (4) and Type (7) are writable; every other position falls to default
    // and throws 438.
    int index = HcString.findstring(Props, name);
    switch (index) {
      case 0: { //Address
        setaddress(PublicOpt.toString(val));
      }
      break;
      case 4: { //Name
        setname(PublicOpt.toString(val));
      }
      break;
      case 7: { //Type
        // This goes through settype, so an out-of-range value throws HalcExcep 5 and is not
        // stored.
        settype(PublicOpt.toInt(val));
      }
      break;
      default: {
        throw new HalcExcep(438, "Recipient Object", "runtime.resource.ObjRuntmErrRes");
      }
    }
  }

  public void setProp(String name, HalcType[] index) throws HalcExcep {
    throw new HalcExcep(438, "Recipient Object", "runtime.resource.ObjRuntmErrRes");
  }

  public HalcType invokeM(String name, HalcType args) throws HalcExcep {
    // Delete is the only method and its argument is ignored; any other name throws 438.
    if (name.equalsIgnoreCase("Delete")) {
      try {
        Delete();
      }
      catch (Exception e) {
        if (e instanceof HalcExcep) {
          throw (HalcExcep) e;
        }
        throw new RuntimeException(e);
      }
      HalcType ret = new HalcType();
      ret.type = 0;
      return ret;
    }
    throw new HalcExcep(438, "Recipient Object", "runtime.resource.ObjRuntmErrRes");
  }

  public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
    // No method takes several arguments, so every call here throws 438.
    throw new HalcExcep(438, "Recipient Object", "runtime.resource.ObjRuntmErrRes");
  }
}
