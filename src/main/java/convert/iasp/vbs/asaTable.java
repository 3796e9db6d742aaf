/*
 * Holds the symbol trees for application and session objects created statically, a type-library
 * table, and one tree of built-in ASP objects shared by every instance.
 */
package convert.iasp.vbs;

import java.util.Hashtable;
import java.util.Vector;

public class asaTable {
  public SymNode appstatictable = new SymNode();//静态时创建的application对象
  public SymNode sessionstatictable = new SymNode() ;//静态时创建的session对象
  public static SymNode buildinobj ;//内置对象树
  public Hashtable typeLib = new Hashtable();
  static{
      buildinobj = new SymNode("Request");
      buildinobj.Left = new SymNode("Application");
      buildinobj.Right = new SymNode("Response");
      buildinobj.Right.Right = new SymNode("Server");
      buildinobj.Right.Right.Right = new SymNode("Session");
  }
  public void addAppStaticObject(Vector obj)
  {
      for (int i =  0 ; i<obj.size() ;i++){
         appstatictable.insertNode((String)obj.elementAt(i));
      }
  }
  public void addSessionStaticObject(Vector Obj)
  {
      for (int i = 0; i<Obj.size() ; i++){
         sessionstatictable.insertNode((String)Obj.elementAt(i));
      }
  }
  public asaTable(){
  }
  /**
   * A null argument keeps the current table.
   */
  public void setTypeLib(Hashtable aspTypeLib){
    if(aspTypeLib !=null)
         typeLib = aspTypeLib;
  }

}
