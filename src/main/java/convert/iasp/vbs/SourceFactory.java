/*
 * Collects generated Java source for a converted script and prints it in parts. Top-level code
 * goes into a service MethodFactory. createMethod makes a new MethodFactory the current target and
 * keeps it in a growing array, and exitCurrentMethod switches back. Every append call writes to
 * whichever method is current, indented by the shared headSpace. For classes, setInnerStart stops
 * new methods from being registered, appendClassMethodCode copies each one into the inner-class
 * buffer, and appendClassWrap ends that buffer with name-based dispatch methods. Empty releases
 * the state, after which the object cannot be used.
 */
package convert.iasp.vbs;

import convert.pub.Source;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public  class SourceFactory  implements Source
{
  /**
   * Count of registered methods, which is also the next free slot in methods.
   */
  private  int mindex=0;
  /**
   * Starts with 16 slots, and createMethod grows it by 16 when full. Slots fill from 0 without
   * gaps, so the first null ends the list for WriteMethod and Empty.
   */
  private  MethodFactory methods[] =new MethodFactory[16];
  private  MethodFactory currentMethod =null;
  /**
   * Holds the top-level code; exitCurrentMethod makes it the current target again.
   */
  private  MethodFactory  serviceMethod =null;
  /**
   * Cleared by EmptyGlobal, after which appendMethods prints the fixed empty handlers instead of
   * the registered methods.
   */
  private  boolean  IsAsp=true;
  /**
   * Indentation put before each code line; it grows and shrinks four spaces at a time. It is
   * public, so callers may also set it directly.
   */
  public   String  headSpace="            ";
  public   void  setIsErrStmt(boolean  isErrStmt)
  {
    IsErrStmt=isErrStmt;
  }
  public void appendFields( PrintWriter out)
  {
     // The service method's fields come first, then two fixed fields. The generated catch code
     // casts Err.obj to VBErr, so Err must wrap a VBErr.
     StringBuffer s=serviceMethod.getMethodFields(false);
     s.append("    HalcType __Randomize = DataOpt.newHalcType();\n");
     s.append("    HalcType Err = DataOpt.newHalcType(new VBErr());\n");
     out.print(s.toString());
  }
  public void   appendBody(PrintWriter out)
  {
    WriteBody(out);
  }
  public void appendMethods( PrintWriter out)
  {
    if(IsAsp)
      WriteMethod(out);
    else
     out.print(Methods.toString());
  }
  public void   appendImports( PrintWriter out)
  {
    out.print("import runtime.vbs.func.*;\n"+
              "import runtime.vbs.dataopt.*;\n"+
              "import runtime.Vb5objs.regexp;\n");
    // The reflection import is added only once inner-class text has been buffered, so this must
    // run after the class is generated.
    if(InnerClass.length()!=0)
       out.print("import java.lang.reflect.*;\n");
  }
  public    SourceFactory()
  {
    // The service method starts as the current target, so code appended before any createMethod
    // lands in the body.
    serviceMethod =new MethodFactory();
    currentMethod =serviceMethod;
  }
 StringBuffer Methods;
 public void  EmptyGlobal()
 {
   // Switches appendMethods to four fixed session and application handlers with empty bodies.
   IsAsp=false;
   Methods=new StringBuffer();
   Methods. append("    public void Session_OnStart(){;}\n");
   Methods. append("    public void Session_OnEnd(){;}\n");
   Methods. append("    public void Application_OnStart(){;}\n");
   Methods. append("    public void Application_OnEnd(){;}\n\n");
 }
 public   boolean IsErrStmt=false;
 FlowLink  flowLink;
 String EmptyVar;
 StringBuffer InnerClass=new StringBuffer();
 boolean WriteInnerClass = false;
 public void appendField(String field)
 {
  currentMethod.appendField(field);
 }
 public void appendMethodCode(String strCode,boolean IsErrIgnore)
 {
     // With both the argument and IsErrStmt set, the line is wrapped in a try whose catch records
     // the exception on Err. Example: with headSpace of four spaces, the output is "try{" at four
     // spaces, the code at eight, then the catch at four. incHeadSpace and subHeadSpace are
     // paired, so headSpace ends unchanged.
     if(IsErrIgnore&&IsErrStmt)
     {
      currentMethod.appendCode(headSpace+"try{\n");
      incHeadSpace();
      String  code=headSpace+strCode;
      subHeadSpace();
      // _X: no VBScript name (a local or parameter X) can take it
      code+=headSpace+"}catch(Exception _X){((VBErr)Err.obj).setErr(_X);}\n";
      currentMethod.appendCode(code);
     }
     else
      currentMethod.appendCode(headSpace+strCode);
 }
 public void appendMethodCode(String strCode)
 {
     currentMethod.appendCode(headSpace+strCode);
 }
 public void appendInnerClass(PrintWriter out){
     out.print(InnerClass.toString());
}
 public void  setInnerStart()
 {
   // Resets indentation to one level and sets WriteInnerClass. Methods created after this are not
   // stored in methods and reach output only through appendClassMethodCode.
   headSpace = "    ";
   WriteInnerClass = true;
 }
 public void   setMethodHead(String strMethodHead)
 {
   currentMethod.setMethodHead(headSpace+strMethodHead);
 }
 public void   setflowLink(FlowLink fLink)
 {
   serviceMethod.setflowLink(fLink);
   // Kept so that createMethod and createProperty can hand the link to each later method.
   flowLink = fLink;
 }
 public   void   incHeadSpace()
 {
  headSpace+="    ";
 }
 public   void   subHeadSpace()
 {
   // Needs at least four characters; a shorter headSpace makes substring throw.
   headSpace=headSpace.substring(0,headSpace.length()-4);
 }
 public   void   createMethod(String methodName)
 {
   // Each new method starts at one indentation level, whatever the previous nesting was.
   headSpace="    ";
   MethodFactory m=new MethodFactory("\n"+methodName);
   currentMethod=m;
   m.setflowLink(flowLink);
   if(!WriteInnerClass){
    // The index is read and mindex incremented before the store fails. Example: with 16 slots
    // full, mindex becomes 17, the array grows to 33, the 16 old entries are copied, and m goes
    // into slot 16.
    try{
       methods[mindex++]=currentMethod;
     }catch(IndexOutOfBoundsException X){
      MethodFactory[]  mts = new MethodFactory[mindex+16];
      System.arraycopy(methods,0,mts,0,mindex-1);
      methods=mts;
      methods[mindex-1]=m;
    }
   }
  }
  public  void  createProperty()
  {
    // A property is indented six spaces and is not recorded in methods. It stays the current
    // target until exitCurrentMethod or the next create call.
    headSpace="      ";
    MethodFactory  m  =new  MethodFactory("\n");
    currentMethod=m;
    m.setflowLink(flowLink);
  }
 public   void  exitCurrentMethod()
 {
   currentMethod=serviceMethod;
 }
 public   void   WriteBody(PrintWriter  out)
 {
   // Body locals are declared first, then the loop text, then the code.
   out.print(declareVar(serviceMethod.getVarIndex(),false));
   out.print(serviceMethod.getLoop());
   out.print(serviceMethod.getMethodCodes());
 }
 public   void   WriteMethod(PrintWriter  out)
 {
    int i=0;
    // Each printed slot is cleared, so a second call prints nothing.
    while(i<methods.length)
    {
      if(methods[i]!=null)
      {
        out.print(methods[i].getMethodHead());
        out.print(methods[i].getMethodFields(true));
        out.print(declareVar(methods[i].getVarIndex(),true));
        out.print(methods[i].getMethodCodes());
        methods[i]=null;
      }
      else
         break;
      ++i;
    }
 }
 public   void  setVarIndex(int n)
 {
   currentMethod.setVarIndex(n);
 }
 /**
  * Declares locals _Dim0 to _Dim(n-1), at eight spaces for methods and twelve for the body; n of
  * zero or less gives only a blank line. Example: n=2 with isMethod false gives two twelve-space
  * lines, for _Dim0 and _Dim1.
  */
 String declareVar(int n,boolean isMethod)
 {
   StringBuffer   s=new  StringBuffer();
   int          i=0;
   String    hs="        ";
   if(!isMethod)
     hs+="    ";
   while(n>i)
   {
     s.append(hs + "HalcType _Dim" + i+ " = DataOpt.newHalcType();\n");
     ++i;
   }
   s.append("\n");
   return  s.toString();
 }
 public   void  setLoop(String s)
 {
   serviceMethod.setLoop(s);
 }
 public  void setEmptyVar(String  as)
 {
    EmptyVar=as;
 }
 public void appendEmptyVar(PrintWriter  out)
 {
    // Prints nothing until setEmptyVar supplies text.
    if(EmptyVar!=null)
     out.print(EmptyVar);
 }
  public    void  Empty()
 {
   // After this, methods is null, so a later createMethod throws NullPointerException.
   headSpace=null;
   Methods=null;
   flowLink=null;
   int  i=0;
   while(i<methods.length)
   {
     if(methods[i]!=null)
     {
       methods[i].Empty();
     }
     else
       break;
     ++i;
  }
  methods=null;
}
/**
 * Name of the hidden field that holds the class name. appendClassField sets it and appendClassWrap
 * reads it, so appendClassField must run first.
 */
public String classNameVar  =null;
public void appendClassHead(String head){
  InnerClass.append(head);
}

public void appendClassField(Vb5ClassType cty){
  classNameVar = "_"+cty.className;
  Vector vct=cty.varNames.getVarList();
  // Underscores are added while the variable list reports the name as present. Example: class Foo
  // with a variable _Foo gives __Foo.
  while(vct.contains(classNameVar))
      classNameVar="_"+classNameVar;
  InnerClass.append("    public HalcType "+classNameVar+" = DataOpt.newHalcType();\n");
  Enumeration em = vct.elements();
  while(em.hasMoreElements()){
   String s = ((VarConst)em.nextElement()).varName;
   // Each class variable becomes a public field, renamed by javaName when it is a Java keyword.
   InnerClass.append("    public HalcType "+javaName(s)+"  = DataOpt.newHalcType();\n");
  }
  InnerClass.append("\n");
}

public void appendClassMethodCode(){
  // Copies the current method's head, fields, locals and code in the same order that WriteMethod
  // uses for top-level methods.
  InnerClass.append(currentMethod.getMethodHead());
  InnerClass.append(currentMethod.getMethodFields(true));
  InnerClass.append(declareVar(currentMethod.getVarIndex(),true));
  InnerClass.append(currentMethod.getMethodCodes());
}

/**
 * Generates getTypeName plus case-insensitive name dispatch in the setProp, getProp and invokeM
 * overloads. IsOne decides whether a branch opens with if, or with else if appended right after
 * the previous closing brace. Property type 0 calls _get, type 1 calls _let and type 2 calls _set.
 */
public void appendClassWrap(Vb5ClassType cty){
  String className=cty.className;
  Vector vn=cty.varNames.getVarList();
  FuncContain fc = cty.subContainer;
  Vector pl = cty.propertyList;
  InnerClass.append("\n");
  InnerClass.append("\t public String  getTypeName(){\n");
  InnerClass.append("\t      return \""+className+"\";\n");
  InnerClass.append("     }\n\n");



  InnerClass.append("\t public void  setProp(String propName,HalcType arg) throws HalcExcep{\n");
  Enumeration em=vn.elements();
  boolean IsOne=true;
  while(em.hasMoreElements()){
   String vn1 = ((VarConst)em.nextElement()).varName;
   if(IsOne){
      InnerClass.append("       if(propName.equalsIgnoreCase(\""+vn1+"\")){\n");
      IsOne=false;
   }
   else
      InnerClass.append("else if(propName.equalsIgnoreCase(\""+vn1+"\")){\n");
      InnerClass.append("          "+javaName(vn1)+" = arg;\n");
      InnerClass.append("       }");
  }
  // The hidden class-name field is always settable, so the one-argument setProp chain is never
  // empty.
  if(IsOne){
      InnerClass.append("       if(propName.equalsIgnoreCase(\""+classNameVar+"\")){\n");
      IsOne=false;
  }
  else{
      InnerClass.append("else if(propName.equalsIgnoreCase(\""+classNameVar+"\")){\n");
  }

  InnerClass.append("          "+classNameVar+" = arg;\n");
  InnerClass.append("       }");

  for(int i =0;pl.size()>i;i++){
    PropertyNode PN=(PropertyNode)pl.elementAt(i);
    int type= PN.type;
    // Only type 1 or 2 properties with exactly one parameter, the assigned value, fit the
    // one-argument form.
    if((type==1||type==2)&&PN.parmsIsByval.size()==1){
      if(IsOne){
       InnerClass.append("       if(propName.equalsIgnoreCase(\""+PN.Name+"\")){\n");
       IsOne=false;
      }
      else
      InnerClass.append("else if(propName.equalsIgnoreCase(\""+PN.Name+"\")){\n");
      if(type==1)
        InnerClass.append("          _let"+PN.Name+"(arg);\n");
      else
        InnerClass.append("          _set"+PN.Name+"(arg);\n");
      InnerClass.append("       }");
    }
  }
  InnerClass.append("\n");
  InnerClass.append("     }\n\n");

  // o.p(i) = v: a Property Let/Set with parameters gets them and the value
  InnerClass.append("\t public void  setProp(String propName,HalcType arg[]) throws HalcExcep{\n");
  for(int i =0;pl.size()>i;i++){
    PropertyNode PN=(PropertyNode)pl.elementAt(i);
    int n=PN.parmsIsByval.size();
    // Each one is a separate if with an arity check and a return, so the first match wins;
    // unmatched names do nothing.
    if(PN.type!=0&&n>1){
      InnerClass.append("       if(propName.equalsIgnoreCase(\""+PN.Name+"\")&&arg.length=="+n+"){\n");
      InnerClass.append("          "+(PN.type==1?"_let":"_set")+PN.Name+"("+argList(n)+");\n");
      InnerClass.append("          return;\n       }\n");
    }
  }
  InnerClass.append("     }\n\n");


  InnerClass.append("\t public HalcType getProp(String propName) throws HalcExcep{\n");
  InnerClass.append("        try{\n");
  em=vn.elements();
  IsOne=true;
  while(em.hasMoreElements()){
   String vn1 = ((VarConst)em.nextElement()).varName;
   if(IsOne){
      InnerClass.append("           if(propName.equalsIgnoreCase(\""+vn1+"\")){\n");
      IsOne=false;
   }
   else
      InnerClass.append("else if(propName.equalsIgnoreCase(\""+vn1+"\")){\n");
      InnerClass.append("               return "+javaName(vn1)+";\n");
      InnerClass.append("           }");
  }

  // Parameterless subs and functions are readable as properties: a function returns its result,
  // while a sub is called and null is returned.
  em=fc.getNames();
  while(em.hasMoreElements()){
    String  mn=(String)em.nextElement();
    if(fc.getToken_Vars(mn).getParmSize()==0){
      if(IsOne){
         InnerClass.append("           if(propName.equalsIgnoreCase(\""+mn+"\")){\n");
         IsOne=false;
       }
      else
         InnerClass.append("else if(propName.equalsIgnoreCase(\""+mn+"\")){\n");
        if(fc.getToken_Vars(mn).IsFunc)
         InnerClass.append("                 return  "+javaName(mn)+"();\n");
        else {
         InnerClass.append("                 "+javaName(mn)+"();\n");
         InnerClass.append("                  return null;\n");
        }
      InnerClass.append("            }");
     }
  }


  for(int i =0;pl.size()>i;i++){
    PropertyNode PN=(PropertyNode)pl.elementAt(i);
    int type= PN.type;
    // Parameterless type-0 properties are read through _get.
    if(type ==0 && PN.parmsIsByval.size()==0){
      if(IsOne){
         InnerClass.append("           if(propName.equalsIgnoreCase(\""+PN.Name+"\")){\n");
         IsOne=false;
      }
      else
         InnerClass.append("else if(propName.equalsIgnoreCase(\""+PN.Name+"\")){\n");
      InnerClass.append("               return _get"+PN.Name+"();\n");
      InnerClass.append("           }");
    }
  }
  InnerClass.append("\n");
  // Names that match no branch fall out of the chain and get null.
  InnerClass.append("        }catch(RuntimeException exp){throw exp;}\n");
  InnerClass.append("        return null;\n");
  InnerClass.append("     }\n\n");








  InnerClass.append("\t public HalcType invokeM(String methName,HalcType arg) throws HalcExcep{\n");
  InnerClass.append("         try{\n");
  em=fc.getNames();
  IsOne=true;
  while(em.hasMoreElements()){
   String  mn=(String)em.nextElement();
   // The one-argument form takes only one-parameter methods, and after them one-parameter type-0
   // properties.
   if(fc.getToken_Vars(mn).getParmSize()==1){
     if(IsOne){
       InnerClass.append("      if(methName.equalsIgnoreCase(\""+mn+"\")){\n");
       IsOne=false;
     }
     else
       InnerClass.append("else if(methName.equalsIgnoreCase(\""+mn+"\")){\n");
     if(fc.getToken_Vars(mn).IsFunc)
      InnerClass.append("            return  "+javaName(mn)+"(arg);\n");
     else{
      InnerClass.append("            "+javaName(mn)+"(arg);\n");
      InnerClass.append("            return null;\n");
     }
     InnerClass.append("             }");
   }
  }
  for(int i =0;pl.size()>i;i++){
    PropertyNode PN=(PropertyNode)pl.elementAt(i);
    if(PN.type==0&&PN.parmsIsByval.size()==1){
      InnerClass.append((IsOne?"      if":"else if")+"(methName.equalsIgnoreCase(\""+PN.Name+"\")){\n");
      InnerClass.append("            return _get"+PN.Name+"(arg);\n");
      InnerClass.append("             }");
      IsOne=false;
    }
  }

  InnerClass.append("\n");
  InnerClass.append("        }catch(RuntimeException exp){throw exp;}\n");
  InnerClass.append("        return null;\n");
  InnerClass.append("     }\n\n");


  InnerClass.append("\t public HalcType invokeM(String methName,HalcType arg[]) throws HalcExcep{\n");
  InnerClass.append("            try{\n");
  em=fc.getNames();
  IsOne=true;
  // Every method is listed whatever its parameter count. The inner arity check sends a call with
  // the wrong count past the chain to return null.
  while(em.hasMoreElements()){
   String  mn=(String)em.nextElement();
   int parmSize =fc.getToken_Vars(mn).getParmSize();
   if(IsOne){
        InnerClass.append("            if(methName.equalsIgnoreCase(\""+mn+"\")){\n");
      IsOne=false;
   }
   else
        InnerClass.append("            else if(methName.equalsIgnoreCase(\""+mn+"\")){\n");

   InnerClass.append("             if(arg.length=="+parmSize+"){\n");

   String  parms=argList(parmSize);
     if(fc.getToken_Vars(mn).IsFunc)
      InnerClass.append("                  return  "+javaName(mn)+"("+parms+");\n");
     else{
      InnerClass.append("                  "+javaName(mn)+"("+parms+");\n");
      InnerClass.append("                  return null;\n");
     }
   InnerClass.append("             }\n");
   InnerClass.append("            }\n");
  }
  for(int i =0;pl.size()>i;i++){
    PropertyNode PN=(PropertyNode)pl.elementAt(i);
    int n=PN.parmsIsByval.size();
    // Type-0 properties with parameters follow the methods, guarded by name and arity together.
    if(PN.type==0&&n>0){
      InnerClass.append("            "+(IsOne?"":"else ")+"if(methName.equalsIgnoreCase(\""+PN.Name+"\")&&arg.length=="+n+"){\n");
      InnerClass.append("                  return _get"+PN.Name+"("+argList(n)+");\n");
      InnerClass.append("            }\n");
      IsOne=false;
    }
  }

  InnerClass.append("        }catch(RuntimeException exp){throw exp;}\n");
  InnerClass.append("        return null;\n");
  InnerClass.append("     }\n");


  // Closes the generated class body.
  InnerClass.append("    }\n");
}

// the Java name of a class member or method: renamed as SymNode.realName
static String javaName(String name){
  return Vb_JavaKey.IsJavaKey(name)?"_"+name:name;
}

// arg[0],arg[1],...: the arguments of a generated lookup
static String argList(int n){
  StringBuffer parms=new StringBuffer();
  // n of zero gives an empty string; n=3 gives arg[0],arg[1],arg[2].
  for(int i=0;i<n;i++)
    parms.append(i==0?"arg[0]":",arg["+i+"]");
  return parms.toString();
}

 public  void appendInitFunc(PrintWriter out){
 }
 public  void WriteInnerClass( PrintWriter  out){
     // Prints the same buffer as appendInnerClass.
     out.print(InnerClass);
 }
}
