/*
 * Builds an unbalanced binary tree of variable names ordered by HcString.compareTo. Each node may
 * also carry a class progId or a constant value.
 */
package convert.iasp.vbs;

import util.HcString;

public class SymNode
{
  public  byte   runType;
  public  String varName;
  /**
   * Set only when varName is a Java keyword, to the underscore-prefixed name; otherwise null.
   */
  public  String realName;
  public  boolean IsConst;
  public  String constValue;
  public  String progId; //class
  public  SymNode Left;
  public  SymNode Right;
  public SymNode()
  {
     varName="mmm+";Left=null;Right=null;
  }
  public  SymNode(String    vn)
  {
     String  vname;int pos;
     vname=vn.trim();
     // Splits at the first space after the first character, so "obj Prog" gives varName obj and
     // progId Prog.
     if((pos=vname.indexOf(' ',1))!=-1){
       varName=vname.substring(0,pos);
       progId=vname.substring(pos+1);
     }
     else
       varName=vname;
    if(Vb_JavaKey.IsJavaKey(varName))
     realName="_"+varName;
    Left=null;Right=null;
  }
  public  SymNode(String    vn,String progId)
  {
    varName=vn;
   if(Vb_JavaKey.IsJavaKey(vn))
     realName="_"+vn;
    Left=null;Right=null;
    this.progId=progId;
  }
  public SymNode(String vn,String constV,boolean IsC)
  {
   varName=vn;
   if(Vb_JavaKey.IsJavaKey(vn))
    realName="_"+vn;
   constValue=constV;
   IsConst=IsC;
   Left=null;Right=null;
  }
  public  void insertNode(String insName)
  {
     // Lower names go left; equal names go right, so duplicates become extra nodes.
     if(HcString.compareTo(insName,varName)<0)
     {
       if(Left==null)
       {
         Left=new SymNode(insName);
       }
       else
          Left.insertNode(insName);
     }
     else
     {
       if(Right==null)
       {
           Right=new SymNode(insName);
       }
       else Right.insertNode(insName);
     }
  }
}
