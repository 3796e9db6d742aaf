/*
 * Wraps the recipient list of one Message as a collection of Recipient objects numbered from 1.
 * The constructor reads the To, Bcc and Cc addresses of the message's MimeMessage, in that order,
 * and appends one Recipient for each. Scripts then add or delete entries through Add, Delete,
 * getProp and invokeM, and AddAllRecipient copies the entries onto the MimeMessage. Props and
 * Methods are the dispatch tables behind getProp and the single-argument invokeM, while PropNames
 * and MethodNames are the lists advertised to callers.
 */
package runtime.objects.installable;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.util.PublicOpt;

import util.HcString;

public class Recipients extends collection implements HalcWrap {
  /**
   * Positions in this array are getProp's case numbers, so reordering it changes which action each
   * name triggers.
   */
  static String[] Props = {
      "Add"
      , "Application"
      , "Class"
      , "Count"
      , "Delete"
      , "Parent"
      , "Session"
  };
  static String[] PropNames = {
      "Application"
      , "Class"
      , "Count"
      , "Item"
      , "Parent"
      , "Session"
  };
  /**
   * Dispatch table for the single-argument invokeM; Item is found here although MethodNames does
   * not list it.
   */
  static String[] Methods = {
      "Add", "Delete", "Item"
  };
  static String[] MethodNames = {
      "Add"
      , "Delete"
  };
  private String _Application;
  private Session _Session;
  private Message _Parent;
  private int _Class;
  private int _Count;
  private Recipient _Item;

  public String getTypeName() {
    return "Recipients";
  }

  public String getapplication() {
    return _Application;
  }

  public void setapplication(String vApp) {
  }

  public Object getObject() {
    return this;
  }

  public int getclass() {
    return _Class;
  }

  public void setclass(int vClass) {
  }

  public Session getsession() {
    return _Session;
  }

  public void setsession(Session vSession) {
  }

  public Message getparent() {
    return _Parent;
  }

  public void setparent(Folder vFolder) {
  }

  public int getcount() {
    // The count is read from the collection each time, so _Count only mirrors the last read.
    _Count = super.getCount0();
    return _Count;
  }

  public void setcount(int vCount) {
  }

  public static final int CdoTo = 1;
  public static final int CdoCc = 2;
  public static final int CdoBcc = 3;

  public Recipients(Session ss, Message msg) throws MessagingException,
      Exception {
    _Application = "Collaboration Data Objects for NTS";
    _Session = ss;
    _Parent = msg;
    _Class = Session.CdoRecipients;
    MimeMessage message = _Parent.GetHandle();
    // getRecipients returns null when the message lacks that header, and the null check below
    // skips it.
    InternetAddress[] ias = (InternetAddress[]) message.getRecipients(javax.mail.Message.
        RecipientType.TO);
    Recipient recip = null;
    if (ias != null) {
      for (int i = 0, j = ias.length; i < j; i++) {
        recip = new Recipient(_Session, this);
        // The name is the personal part when there is one; for a bare address getPersonal is null
        // and the address itself becomes the name.
        recip.setname(ias[i].getPersonal());
        if (recip.getname() == null)
          recip.setname(ias[i].getAddress());
        recip.setaddress(ias[i].getAddress());
        recip.settype(CdoTo);
        // Appending at count + 1 numbers items from 1 in the order read: all To first, then Bcc,
        // then Cc.
        setItem(super.getCount0() + 1, recip);
      }
    }
    ias = (InternetAddress[]) message.getRecipients(javax.mail.Message.RecipientType.BCC);
    if (ias != null) {
      for (int i = 0, j = ias.length; i < j; i++) {
        recip = new Recipient(_Session, this);
        recip.setname(ias[i].getPersonal());
        if (recip.getname() == null)
          recip.setname(ias[i].getAddress());
        recip.setaddress(ias[i].getAddress());
        recip.settype(CdoBcc);
        setItem(super.getCount0() + 1, recip);
      }
    }
    ias = (InternetAddress[]) message.getRecipients(javax.mail.Message.RecipientType.CC);
    if (ias != null) {
      for (int i = 0, j = ias.length; i < j; i++) {
        recip = new Recipient(_Session, this);
        recip.setname(ias[i].getPersonal());
        if (recip.getname() == null)
          recip.setname(ias[i].getAddress());
        recip.setaddress(ias[i].getAddress());
        recip.settype(CdoCc);
        setItem(super.getCount0() + 1, recip);
      }
    }
  }

  /**
   * The Add overloads chain down to the four-argument form, filling in an empty name, an empty
   * address and CdoTo as needed.
   */
  public Recipient Add() throws Exception {
    return Add("");
  }

  public Recipient Add(String name) throws Exception {
    return Add(name, "");
  }

  public Recipient Add(String name, String addr) throws Exception {
    return Add(name, addr, Recipient.CdoTo);
  }

  public Recipient Add(String name, String addr, int type) throws Exception {
    Recipient recip = new Recipient(_Session, this);
    recip.setname(name);
    recip.setaddress(addr);
    // settype runs before setItem, so an invalid type throws and nothing is appended.
    recip.settype(type);
    setItem(super.getCount0() + 1, recip);
    return recip;
  }

  public void Delete(Recipient recip) throws Exception {
    super.delete(recip);
  }

  public void Delete() {
    // Removes every recipient; destroy uses this as well.
    super.RemoveAll();
  }

  public void addRef(int i) {
    iRef += i;
  }

  public boolean hasRef() {
    // Only a positive total counts as referenced.
    return iRef > 0;
  }

  public void destroy() {
    Delete();
  }

  int iRef = 0;

  // adds every recipient of the collection to the parent message
  public void AddAllRecipient() throws Exception {
    // Items are fetched by index from 1 through the collection size.
    int count = collect.size();
    InternetAddress[] addrs = new InternetAddress[1];
    Recipient item = null;
    for (int iTi = 1; iTi <= count; iTi++) {
      item = (Recipient) super.getItem(iTi);
      // A single-slot array is refilled on each pass so that each recipient is added under its own
      // type, with the name as the personal part.
      addrs[0] = new InternetAddress(item.getaddress(), item.getname());
      javax.mail.Message.RecipientType type = null;
      // One case always matches, because a Recipient starts as CdoTo and settype rejects anything
      // outside 1 to 3.
      switch (item.gettype()) {
        case CdoTo:
          type = javax.mail.Message.RecipientType.TO;
          break;
        case CdoCc:
          type = javax.mail.Message.RecipientType.CC;
          break;
        case CdoBcc:
          type = javax.mail.Message.RecipientType.BCC;
          break;
      }
      // addRecipients adds to whatever recipients the MimeMessage already holds; nothing here
      // clears them first.
      _Parent.GetHandle().addRecipients(type, addrs);
    }
  }

  public HalcType getDeftProp() throws HalcExcep {
    HalcType ret = new HalcType();
    try {
      ret.type = 32;
      // The default value is the first item; if getItem(1) throws, the exception is dropped and
      // ret returns with type 32 and no object assigned.
      ret.obj = super.getItem(1);
    }
    catch (Exception ex) {}
    return ret;
  }

  public void setDeftProp(HalcType deft) throws HalcExcep {
    throw new HalcExcep(65535, "Recipients Object", "runtime.resource.ObjRuntmErrRes");
  }

  public boolean hasDefProp() {
    return false;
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
      switch (index) {
        case 0: { //Add
          // Reading Add as a property appends a blank To recipient and returns it; reading Delete
          // clears the whole collection.
          Recipient tmp_val = Add();
          val.type = 32;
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
        case 3: { //Count
          int tmp_val = getcount();
          val.type = 3;
          val.l = tmp_val;
        }
        break;
        case 4: { //Delete
          Delete();
          val.type = 0;
        }
        break;
        case 5: { //Parent
          Message tmp_val = getparent();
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
        default: {
          throw new HalcExcep(438, "Recipients Object", "runtime.resource.ObjRuntmErrRes");
        }
      }
    }
    catch (HalcExcep e) {
      // A HalcExcep passes through; any other exception is dropped and val is returned with
      // whatever had been set before the failure.
      throw e;
    }
    catch (Exception e) {}
    return val;
  }

  public void setProp(String name, HalcType val) throws HalcExcep {
    throw new HalcExcep(438, "Recipients Object", "runtime.resource.ObjRuntmErrRes");
  }

  public void setProp(String name, HalcType[] index) throws HalcExcep {
    throw new HalcExcep(438, "Recipients Object", "runtime.resource.ObjRuntmErrRes");
  }

  public HalcType invokeM(String name, HalcType args) throws HalcExcep {
    HalcType ret = new HalcType();
    int index = HcString.findstring(Methods, name);
    try {
      switch (index) {
        case 0: { //Add
          // With one argument, Add takes it as the name and leaves the address empty and the type
          // CdoTo.
          Recipient tmp_val = Add(PublicOpt.toString(args));
          ret.type = 32;
          ret.obj = tmp_val;
        }
        break;
        case 1: { //Delete
          // Delete called as a method with an argument is refused with 450; the collection is
          // cleared through the Delete property instead.
          throw new HalcExcep(450, "Recipients Object", "runtime.resource.ObjRuntmErrRes");
        }
        case 2: { //Item
          ret.type = 32;
          // The argument is the item number, counted from 1 as setItem stores it.
          ret.obj = getItem(PublicOpt.toInt(args));
        }
        break;
        default: {
          throw new HalcExcep(438, "Recipients Object", "runtime.resource.ObjRuntmErrRes");
        }
      }
    }
    catch (HalcExcep e) {
      throw e;
    }
    catch (Exception e) {}
    return ret;
  }

  public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
    HalcType ret = new HalcType();
    try {
      int index = 0;
      if (name.equalsIgnoreCase("Add")) {
        // Two arguments give a name and an address with type CdoTo; three add the type, so ("Ann",
        // addr, 2) creates a Cc recipient, while 4 makes settype throw HalcExcep 5, which is
        // rethrown. Any other count throws 450.
        switch ((index = args.length)) {
          case 2: {
            Recipient tmp_val = Add(PublicOpt.toString(args[0]),
                                    PublicOpt.toString(args[1]));
            ret.type = 32;
            ret.obj = tmp_val;
          }
          break;
          case 3: {
            Recipient tmp_val = Add(PublicOpt.toString(args[0]),
                                    PublicOpt.toString(args[1]), PublicOpt.toInt(args[2]));
            ret.type = 32;
            ret.obj = tmp_val;
          }
          break;
          default: {
            throw new HalcExcep(450, "Recipients Object", "runtime.resource.ObjRuntmErrRes");
          }
        }
      }
      else {
        throw new HalcExcep(438, "Recipients Object", "runtime.resource.ObjRuntmErrRes");
      }
    }
    catch (HalcExcep e) {
      throw e;
    }
    catch (Exception e) {}
    return ret;
  }
}
