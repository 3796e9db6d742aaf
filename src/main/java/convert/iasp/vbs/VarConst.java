/*
 * Holds one declared name with its const flag, its value or type text, and a Type code that
 * SymTable and VarConstList test.
 */
package convert.iasp.vbs;

public class VarConst
{
    public String varName;      //变量名
    public boolean isConst;     //是否为常量
    public String constValue;   //如果为常量为其常量值,否则为其变量Type类型
    public int    Type;  //类型0：声明节点
                        //      1，局部Dim公共
                        //      2，Global
                        //      3，Class名
public        VarConst(String varName,String constValue,boolean isConst,int Type)
{
   this.varName=varName;
   this.constValue=constValue;
   this.isConst=isConst;
   this.Type=Type;
}

}
