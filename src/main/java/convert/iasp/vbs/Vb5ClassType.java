/*
 * Collects the parts of one parsed VBScript Class: its member declarations, its subs and
 * functions, its property accessors and its command lines. The constructor creates each container
 * empty.
 */
package convert.iasp.vbs;

import java.util.Vector;

//////////////////////////////////////////////////////
// Class语句:
//         变量表:(VarConstList)
//         Sub方法:(FuncContain)
//         PROPERTY列表(PropertyList保存属性列表,这里没有划分GET,SET)
//////////////////////////////////////////////////////
public class Vb5ClassType
{
   public String  className;
   public VarConstList  varNames;      //类变量符号表
   public FuncContain   subContainer;  //子方法或函数
   public Vector  propertyList;        // 属性列表
   public Vector  commandContainer;    // 执行命令组(此处为Line组)
   public Vb5ClassType(String className)
   {
     this.className=className;
     varNames=new VarConstList();
     subContainer=new FuncContain();
     commandContainer=new Vector();
     propertyList=new Vector();
   }

   /**
   *功能:解析类的属性节点增加
   *i_type
   *   0: get read节点
   *   1: let write 节点
   *   2: set write节点
   */
	public void  addPropertyNode(String name,Vector methodCode,Vector parmsIsByval,VarConstList varList,int i_type)
	{
	   // A null parameter list is replaced by an empty Vector so that every PropertyNode gets a
	   // non-null one. The get, let and set accessors of one name are stored as separate nodes.
	   if (parmsIsByval==null) parmsIsByval=new Vector();
		PropertyNode   pn=new PropertyNode(name,methodCode,parmsIsByval,varList,i_type);
		propertyList.addElement(pn);
	}
}
