/*
 * Keeps the VBScript symbol tables used during conversion, each a binary search tree of SymNode
 * ordered by name. setSymTable builds either the module (global) tree or a fresh function tree
 * from a VarConstList, and it registers non-constant names as fields on the SourceFactory. The
 * field level records which tree is current, and lookups at level 1 fall back to the class tree
 * and then the global tree. addSymtable must be called first, because setSymTable at module level
 * and the lookup methods read the asa and asp tables. search_enter and TrimLowUpperCase turn a
 * script name into the text that is emitted for it.
 */
package convert.iasp.vbs;

import convert.pub.commonVarFunc;

import java.util.Enumeration;
import java.util.Vector;

import util.HcString;

public class SymTable{
	/**
	 * Root of the module-level tree. At level 0 currentTable points to this same node, so entries
	 * made there land in it.
	 */
	SymNode  globalTable=null;  //全局变量符号表
	SymNode  currentTable=null; //当前变量符号表
	asaTable asatable;          //Asa内建对象表
	aspTable asptable;          //Asp内建对象表
	int      level;             //变量表处理的级别 0：全局级别，1：模块函数内级别

	/**
	 * Elements are commonVarFunc, matched by exact, case-sensitive Name in IsJscriptVar and
	 * IsJscriptFunc.
	 */
	Vector JscriptVars;      // 保存转换所得出的所有Jscript变量表
	VbsEngine Engine;

	//Class设计部分
	Vector  	classList = new Vector();       //类名链表

	/**
	 * Built by BuildClasstable and consulted only at level 1 while IsInClass is set.
	 */
	SymNode  classTable = null; //当前class符号表
	boolean  IsInClass=false;   //当前是否模块类中

	//publc进入变量表
    public void setSymTable(VarConstList varList,boolean IsModuleFunc,SourceFactory sourceObj){
      	// A module call replaces the global tree and makes it current. A function call leaves
      	// globalTable intact so that later lookups can fall back to it.
      	if (IsModuleFunc){
      		globalTable=new SymNode();		//建立模块符号表
      		currentTable =globalTable;
      		level=0;                   		//模块级标志
      	}else
      	{
      		currentTable=new SymNode();		//建立函数符号表
      		level=1;                   		//局部级标志
      	}
      	Vector v=varList.getVarList();
      	for (Enumeration e=v.elements();e.hasMoreElements();){
      	  	VarConst vc=(VarConst)e.nextElement();
      	  	if (vc.Type==3)  continue;   //如果为类名,则跳过
      	  	// At function level, a Global name already in the module tree is skipped, so the name
      	  	// keeps resolving to the module entry and gets no local copy.
      	  	if (vc.Type==2&&!IsModuleFunc){ //如果为Global,则且为非模块级别,则
      	  		//为防止Global声明变量在全局变量表中冲突,不能进入
      	    	if (search_exist(vc.varName,globalTable)!=null) continue;

      	    }
      		enterTable_appendField(vc.varName,vc.constValue,vc.isConst,sourceObj);
      	}
      	if (IsModuleFunc){
      		// The asp objects are added only at module level, after the declared names. Because
      		// IsExist skips names already present, a declared name with the same spelling wins.
      		Left_search_asptable(asptable.aspObjects,sourceObj);
      	}


	}
	/**
	 * The tree keeps the script spelling; only the field name is adjusted. Both prefixes can
	 * apply, so a name that is both a Java keyword and a Jscript name gets two underscores.
	 * Constants get no field, because TrimLowUpperCase emits constValue in place of their name.
	 */
	void enterTable_appendField(String varName,String constValue,boolean isConst,SourceFactory sourceObj){
		enterSymtable(varName,constValue,isConst);
		if (Vb_JavaKey.IsJavaKey(varName)) varName="_"+varName;
		if (IsJscriptVar(varName)) varName="_"+varName;
		if (!isConst){
			sourceObj.appendField(varName);
		}
	}

	//输出所有树节点的值,加入到变量表中

	void Left_search_node(SymNode s,SourceFactory sourceObj){
   		if (s.Left!=null) Left_search_node(s.Left,sourceObj);

   		String varName=s.varName;
   		String constValue=s.progId;

   		if (!varName.equalsIgnoreCase("mmm+")&&!IsExist(varName)){
   			enterSymtable(varName,null,false);
   			if (Vb_JavaKey.IsJavaKey(varName)) varName="_"+varName;
   			sourceObj.appendField(varName);
   		}
    		if (s.Right!=null) Left_search_node(s.Right,sourceObj);
   }


   //输出所有树节点的值,加入到变量表中

  void Left_search_asptable(SymNode s,SourceFactory sourceObj){

    	// Same in-order walk as Left_search_node, but the names are only entered into the current
    	// tree and no field is appended.
    	if (s.Left!=null) Left_search_asptable(s.Left,sourceObj);
    	String varName=s.varName;
    	String progId=s.progId;

    	if (!varName.equalsIgnoreCase("mmm+")&&!IsExist(varName)){
   			enterSymtable(varName,null,false);
   			if (Vb_JavaKey.IsJavaKey(varName)) varName="_"+varName;
    	}
    	if (s.Right!=null) Left_search_asptable(s.Right,sourceObj);
  }
//加入asatable,aspTable
    public void addSymtable(asaTable t,aspTable t2){
       asatable=t;
       asptable=t2;
    }

  //根据存放node加入符号表中
    public static void enter_SymNode(SymNode NodeTable,String varName){
       SymNode s;
       s=NodeTable;
       while (true){
       	   int j=HcString.compareTo(varName.toLowerCase(),s.varName.toLowerCase());
       	   if (j>0) {
       	      if (s.Right==null) {
                   s.Right=new SymNode(varName);
                   return;
              }
              else s=s.Right;
            }
            else if (j<0){
                if (s.Left==null){
                     s.Left=new SymNode(varName);
                     return;
                }
                else s=s.Left;
            }
            else return;
       }
    }


   //判断是否为VARIABLE或CONSTANTS
   public boolean IsExist(String varName){

       // At level 0 only the current (global) tree is searched. At level 1 the order is the
       // function tree, then the class tree when IsInClass is set, then the global tree.
       SymNode S;
       S=search_exist(varName,currentTable);
       if (S==null&&level==1) {
          	if(IsInClass){
           		S=search_exist(varName,classTable);
			}
          	if (S==null) S=search_exist(varName,globalTable);
       }
       if (S!=null) return true;
       else return false;
   }

   public static boolean IsBuildObj(String varName){
       	// Case-insensitive match against the six ASP intrinsic object names.
       	if (varName.equalsIgnoreCase("response")||varName.equalsIgnoreCase("session")||varName.equalsIgnoreCase("server")||
           varName.equalsIgnoreCase("request")||varName.equalsIgnoreCase("application")||
           varName.equalsIgnoreCase("objectcontext")) return true;
        else return false;
   }


   /**
    * Returns true on the first hit, in this order: current tree, asa built-in objects, asa type
    * library, global tree (function level only), application statics, session statics, asp
    * objects, asp type library. The type-library maps are queried with value as given, not
    * lower-cased.
    */
   public boolean search_exist(String value){
     SymNode s;
     s=search_exist(value,currentTable);
     if (s==null) s=search_exist(value,asatable.buildinobj);
       if (s==null){
           if (this.asatable.typeLib.get(value)!=null)
               return true;
           if (level>0) s=search_exist(value,globalTable);   //是否找到
       }
       if (s==null)
           s=search_exist(value,this.asatable.appstatictable);
       if (s==null)
           s=search_exist(value,this.asatable.sessionstatictable);
       if (s==null)
           s=search_exist(value,this.asptable.aspObjects);
     if (s==null){
        if (this.asptable.typeLib.get(value)!=null)
            return true;
        else return false;
     }
     else return true;
  }

  /**
   * Case-insensitive descent. A null TableObj returns null at once.
   */
  public SymNode search_exist(String value,SymNode TableObj){
  	SymNode s;
  	s=TableObj;
  	while (s!=null){
  		int j=HcString.compareTo(value.toLowerCase(),s.varName.toLowerCase());
        if (j>0) s=s.Right;
        else if (j<0) s=s.Left;
        else return s;
   	}
   	return null;
  }

  /* 提供给vf variant.java 根据 value 查找变量表*/
  public SymNode search_Node(String value){
  	// The global fallback runs only at level 0, where currentTable already is the global tree. At
  	// level 1 only the function tree is searched.
  	SymNode s;
  	 s=search_exist(value,currentTable);
   	 if (s==null&&level==0) s=search_exist(value,globalTable);
   	 return s;
  }

/**
   查找变量,不存在时进入当前符号表;
   Err、标准内建对象及Session/Application静态对象返回常量节点
   */
  public SymNode search_enter(String varName){
    	// The returned node is always a fresh SymNode built here, never the tree node, so changes
    	// to it do not reach the table. IsConst tells the caller that varName holds replacement
    	// text rather than a variable.
    	SymNode  s;
       s=new SymNode(varName);
    	// Err and Error, in any letter case, both become the constant Err.
    	if (varName.equalsIgnoreCase("err")||varName.equalsIgnoreCase("Error")){
       		s.varName="Err";
       		s.IsConst=true;
       		return s;
    	}

    	if (Vb_JavaKey.IsJavaKey(varName)) s.realName="_"+varName;

   	//判断是否有标准内建对象
   	if (this.asptable.typeLib.get(varName.toLowerCase())!=null){
       	s.varName=this.asptable.typeLib.get(varName.toLowerCase()).toString();
      	s.IsConst=true;
       	return s;
   	}
   	if (this.asatable.typeLib.get(varName.toLowerCase())!=null){ // global.asa's type library
       	s.varName=this.asatable.typeLib.get(varName.toLowerCase()).toString();
      	s.IsConst=true;
       	return s;
   	}

    	// This descent compares without lower-casing, unlike search_exist. It leaves p on the
    	// match or on the leaf under which varName belongs, and it needs currentTable to be
    	// non-null.
    	SymNode p=currentTable;
      	while (true){
        	int j=HcString.compareTo(varName,p.varName);
        	if (j>0){
            	if (p.Right==null) break;
            	p=p.Right;
         	}
         	else if (j<0){
              	if (p.Left==null) break;
             	p=p.Left;
         	}
         	else break;
      	}

      	// The comparison is recomputed at p to tell a match from an insertion point. For example,
      	// if the descent stops at a leaf Apple and varName is Zed, j>0, so Zed becomes Apple's
      	// right child.
      	int j=HcString.compareTo(varName,p.varName);
      	if (j==0){
      		s.varName=varName;
      		s.IsConst=false;
	    	return s;
      	}
      	else {
       		//判断是否该变量为Session内建对象
         	if (search_exist(varName,this.asatable.sessionstatictable)!=null){
            	s.varName="Session.getStaticObject(\""+varName+"\")";
            	s.IsConst=true;
            	return s;
         	}

			//判断是否该变量为Application内建对象
	        if (search_exist(varName,this.asatable.appstatictable)!=null){
             	s.varName="Application.getStaticObject(\""+varName+"\")";
             	s.IsConst=true;
             	return s;
       	}

		//插入一个新节点
        if (j>0) p.Right=new SymNode(varName);
        else p.Left=new SymNode(varName);
      	s.varName=varName;
      	s.IsConst=false;
      	return s;
       }
  }



   //进入当前符号表
  public void enterSymtable(String varName,String value,boolean isconst){
      // Case-sensitive insert into currentTable. A duplicate leaves the existing node unchanged,
      // including its value and const flag. Only a Jscript clash sets realName here; Java keyword
      // names get no realName.
      SymNode s;
      s=currentTable;
      while (true){
       int j=HcString.compareTo(varName,s.varName);
       if (j>0){
            if (s.Right==null){
             s.Right=new SymNode(varName,value,isconst);
             if (IsJscriptVar(varName)) s.Right.realName="_"+varName;
             return;
          }
          else s=s.Right;
        }
         else if (j<0){
            if (s.Left==null){
             s.Left=new SymNode(varName,value,isconst);
             if (IsJscriptVar(varName)) s.Left.realName="_"+varName;
             return;
          }
          else s=s.Left;
         }
         else return;
       }
  }

 /**
  * function desc
  * 1：在符号表中存在,则当变量考虑返回 String
  * 2：在内部编译文本中,则直接输出
  */

   public String TrimLowUpperCase(String value){
	    // Resolves in the same order as IsExist.
	    SymNode s;
       s=search_exist(value,currentTable);
       if (s==null&&level==1) {
          if(IsInClass){
           		s=search_exist(value,classTable);
           		if(s==null) s=search_exist(value,globalTable);
			}else
   	  		s=search_exist(value,globalTable);
       }

       // Unknown names pass through unchanged, except the intrinsic objects, which are normalised:
       // RESPONSE becomes Response, and objectcontext becomes ObjectContext.
       if (s==null){
           if (IsBuildObj(value))
              if (value.equalsIgnoreCase("ObjectContext"))
               return "ObjectContext";
              else return value.substring(0,1).toUpperCase()+value.substring(1).toLowerCase();
           else return value;
       }
       // A constant's name is replaced by its stored value.
       if (s.IsConst){
           return s.constValue;
       }

	   // Otherwise the stored spelling is used. With MyVar declared, a lookup of myvar returns
	   // MyVar, or _MyVar if realName was set.
	   if (s.realName!=null) return s.realName;
       else return s.varName;

   }


   public int getLevel(){
       return level;
   }

   public void setVbsEngine(VbsEngine Engine){
       this.Engine=Engine;
   }

   public void setJscriptVar(Vector v){
      JscriptVars=v;
   }

   /**
    * Linear scan with a case-sensitive Name match. Returns false when no list has been set.
    */
   public boolean IsJscriptVar(String varName){
      if (JscriptVars!=null){
         for (Enumeration e=JscriptVars.elements();e.hasMoreElements();){
            commonVarFunc c=(commonVarFunc)e.nextElement();
            if (c.Name.equals(varName)) return true;
         }
      }
      return false;
   }

   /**
    * Works like IsJscriptVar, but only entries whose type is 1 count.
    */
   public boolean IsJscriptFunc(String varName){
      if (JscriptVars!=null){
         for (Enumeration e=JscriptVars.elements();e.hasMoreElements();){
            commonVarFunc c=(commonVarFunc)e.nextElement();
            if (c.Name.equals(varName)&&c.type==1) return true;
         }
      }
      return false;
   }

   //存放类名入类名链表
   public void addClassName(String className){
   		// Names are stored lower-cased, so isclassName matches in any letter case.
   		classList.addElement(className.toLowerCase());
   }

    	//判断是否为类名
   public boolean isclassName(String className){
   		return classList.contains(className.toLowerCase());
   }

   /**
    * Enables the class-tree step in the IsExist and TrimLowUpperCase lookups. Nothing in this
    * class clears it.
    */
   public void setClassStatus(){
   	   IsInClass=true;
   }

    //产生模块中私有方法变量表
	public void BuildClasstable(VarConstList  classvar,FuncContain  subFuncTable){
	    	// Each call replaces the class tree with one that holds the class variables and every
	    	// name from subFuncTable, inserted through SymNode.insertNode.
	    	classTable=new SymNode();
	    	//加入属性变量
	    	Vector v=classvar.getVarList();
	    	for (Enumeration e=v.elements();e.hasMoreElements();){
	     		VarConst vc=(VarConst)e.nextElement();
	      		classTable.insertNode(vc.varName);
	    	}
	    	//加入每个私有方法
	    	Enumeration e=subFuncTable.getNames();
	    	while (e.hasMoreElements()){
	      		String name=(String) e.nextElement();
	      		classTable.insertNode(name);
	    	}
	}

   /**
    * Drops the tree and table references. level, classTable, classList and IsInClass are left as
    * they are.
    */
   public void Empty(){
     globalTable=null;
     currentTable=null;
     asatable=null;
     asptable=null;
     JscriptVars=null;
   }
}
