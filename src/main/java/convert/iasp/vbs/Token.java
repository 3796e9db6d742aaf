/*
 * Holds one lexical token: an identifier code and text set by the constructor, plus a type set
 * separately through setType.
 */
package convert.iasp.vbs;

public class Token {
     public int     IDKey;     //标识符号
     public String  Name;      //名称
     public int     Type;      //类型

   public Token(int IDKey, String Name) {
     this.IDKey=IDKey;
     this.Name=Name;
  }

  public void setType(int type){
     this.Type=type;
  }
  public int getType(){
     return Type;
  }
}
