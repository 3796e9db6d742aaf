/*
 * Collects the pieces of a generated Java class in buffers and later writes them, one piece at a
 * time, to a PrintWriter. Converter code feeds it imports, field declarations, MethodSource
 * objects, service body code, and snippets for creating and closing objects. CreateConstruct adds
 * the built-in object fields and an init method that builds those objects. CreateTempVar adds temp
 * variable declarations, sized by the counts given to setFieldVarId. The methods that take a
 * PrintWriter then emit each buffer, so every filling call must come before its matching write,
 * and Empty releases the buffers afterwards.
 */
package convert.iasp.ijs;

import convert.pub.Source;

import java.io.PrintWriter;
import java.util.Vector;

public class WriteSource implements Source
{
   private IjsEngine ijsengine;

   private Vector classfields,classmethods;
   private StringBuffer imports,servicecode;

   /**
    * serviceMethod holds the top-level page code, and currentMethod starts as that same object,
    * which is what isServiceMethod checks by identity.
    */
   private MethodSource  serviceMethod;
   private MethodSource  currentMethod;

   private StringBuffer jconstructor;
   private String closeobj;//关闭对象的代码片断 
   //模拟对象的创建与初始化:Application,Session,Response,Request,Server
   private String Createobjcode;
   private StringBuffer tmpvar=new StringBuffer();
  
   public String declarefunc; 

   /**
    * Counts of temp HalcType variables and temp arrays to declare. Both stay -1 until
    * setFieldVarId is called, and at -1 CreateTempVar declares none.
    */
   private int fieldid,temparrid; 
   private static final String LineSp = System.getProperty("line.separator");
   private String jsFileName = "";
   private String SPACE="";

   public WriteSource(IjsEngine ijsengine)
{
   this.ijsengine=ijsengine;

   classfields=new Vector();
   classmethods=new Vector();

   // Every generated class starts with these three runtime package imports, and no shown method
   // adds any more.
   imports=new StringBuffer("import runtime.js.dataopt.*;"+LineSp);
   imports.append("import runtime.js.object.*;"+LineSp);
   imports.append("import runtime.js.func.*;"+LineSp);

   servicecode=new StringBuffer();
   serviceMethod=new MethodSource(ijsengine,"");

   currentMethod=serviceMethod;

   jconstructor =new StringBuffer();
   closeobj="";
   Createobjcode="";
   declarefunc = "";

   fieldid = -1;
   temparrid = -1;
}
	public boolean isServiceMethod()
	{
		return (currentMethod==serviceMethod);
	}

	public MethodSource getCurrentMethod()
	{
		return currentMethod;
	}

   public void WriteInnerClass(PrintWriter out)
   {
   }   
   public void addMethodSourceToService(MethodSource ms)
   {
      classmethods.addElement(ms);
   }
   public void appendClassField(String code)
   {
     classfields.addElement(code);
   }
  public void appendServiceCode(String code)
   {
      servicecode.append(code);
   }

	public void set_closeobj(String code)
	{      
		closeobj=code;  
	}
	/**
	 * Writes the snippet last given to set_closeobj, or nothing if set_closeobj was never called.
	 */
	public void appendEmptyVar(PrintWriter out)
	{
		out.write(closeobj);
    }
    public void appendFields(PrintWriter out)
    {
   	  int size=classfields.size();
	for(int i=0;i<size;i++)
      		out.write(classfields.elementAt(i).toString());
    }
	/**
	 * Writes the object creation code first, then the temp declarations, then the page code, so
	 * the temps are declared before the body statements that use them.
	 */
	public void appendBody( PrintWriter out){    

	//增加field变量和_tmpvar变量的声明
	out.write(Createobjcode.concat(tmpvar.toString()).concat(servicecode.toString()));
  }
  /**
   * Writes each added MethodSource in the order it was added, then a blank line, then the init
   * method built by CreateConstruct. That last part is empty text if CreateConstruct was never
   * called.
   */
  public void appendMethods( PrintWriter out)
  { 
   int size=classmethods.size();
   for(int i=0;i<size;i++)
   {
	out.write(((MethodSource)classmethods.elementAt(i)).getMethodCodes());
   }

   out.write(LineSp.concat(LineSp));
   //增加模拟对象的方法
   out.write(jconstructor.toString());
  }

   	public void appendImports(PrintWriter out)
   	{
      		out.write(imports.toString());
   	}
   	public void appendCreateObj(String code)
	{
	   Createobjcode = code;  
	}
	/**
	 * Emits a call to the init method named after the file, indented by the value last passed to
	 * CreateTempVar, and then the declared function text. The call matches the generated method
	 * because both use jsFileName.
	 */
	public void appendInitFunc(PrintWriter out)
	{
		out.write(SPACE+jsFileName+"init();\n");
		out.write(declarefunc);
	}
	public void setFieldVarId(int fieldid, int temparrid)
	{		
		this.fieldid = fieldid;
		this.temparrid = temparrid;
	}
	/**
	 * Declares fieldid HalcType temps named tmpvar0 upward and temparrid null arrays named
	 * _tmparr0 upward. For example, fieldid 3 and temparrid 2 give tmpvar0 to tmpvar2 plus
	 * _tmparr0 and _tmparr1. Declarations are appended, so a second call repeats them.
	 */
	public void CreateTempVar(String space)
	{
		SPACE = space;
		tmpvar.append(LineSp);
		int fieldint = fieldid-1;
		int temparrint = temparrid-1;
		for (int i = 0;i<=fieldint;i++)
		{
			tmpvar.append(space+"HalcType tmpvar"+i+" = "+"DataOpt.newJsHalcType();"+LineSp);
		}
		for (int i = 0;i<=temparrint;i++)
		{
			tmpvar.append(space+"HalcType[] _tmparr"+i+" = "+"null;"+LineSp);
		}
	}
	/**
	 * indent must be at least four characters long or substring throws. The init body uses indent
	 * minus its last four characters, so an indent of twelve spaces gives eight. The built-in
	 * fields are added after any fields already in classfields.
	 */
	public void CreateConstruct(String fileName,String indent)
	{		
		jsFileName=fileName;
		String space = "    ";
                String bodyIndent = indent.substring(0,indent.length()-4);

		classfields.addElement(space+"public HalcType Function = null;"+LineSp);
		classfields.addElement(space+"public HalcType Object = null;"+LineSp);
		classfields.addElement(space+"public HalcType Number = null;"+LineSp);
		classfields.addElement(space+"public HalcType String = null;"+LineSp);
		classfields.addElement(space+"public HalcType Date = null;"+LineSp);
		classfields.addElement(space+"public HalcType Array = null;"+LineSp);
		classfields.addElement(space+"public HalcType VBArray = null;"+LineSp);
		classfields.addElement(space+"public HalcType Boolean = null;"+LineSp);
		classfields.addElement(space+"public HalcType Enumerator=null;"+LineSp);
		classfields.addElement(space+"public HalcType RegExp=null;"+LineSp);
		classfields.addElement(space+"public HalcType Math=null;"+LineSp);
		classfields.addElement(space+"public HalcType Error=null;"+LineSp);
		classfields.addElement(space+"private HalcType THIS=null;"+LineSp);
		classfields.addElement(space+"public HalcType ActiveXObject=null;"+LineSp);
		classfields.addElement(space+"public HalcType RuntimeObject=null;"+LineSp);
		classfields.addElement(space+"private HalcWrap thisTemp=this;"+LineSp+LineSp);
		
		// The generated method is named fileName followed by init, which is the name
		// appendInitFunc calls.
		jconstructor.append("    public void ").append(fileName).append("init(){").append(LineSp);
		jconstructor.append(bodyIndent+"Function = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Function.obj = new JFunction(Function);"+LineSp);
		jconstructor.append(bodyIndent+"Object = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Object.obj = new JObject(Object);"+LineSp);
		// Function and Object must both exist before this line, which links Function's parent
		// prototype to Object's prototype.
		jconstructor.append(bodyIndent+"((JFunction)(Function.obj)).setParentPrototype((JNewObj)((JIntrinsic)(Object.obj)).getPrototype());"+LineSp);
		
		jconstructor.append(bodyIndent+"Number = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Number.obj = new JNumber(Number);"+LineSp);
		jconstructor.append(bodyIndent+"String = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"String.obj = new JString(String);"+LineSp);
		jconstructor.append(bodyIndent+"Date = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Date.obj = new JDate(Date);"+LineSp);
		jconstructor.append(bodyIndent+"Array = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Array.obj = new JArray(Array);"+LineSp);
		jconstructor.append(bodyIndent+"VBArray = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"VBArray.obj = new JVBArray(VBArray);"+LineSp);
		jconstructor.append(bodyIndent+"Boolean = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Boolean.obj = new JBoolean(Boolean);"+LineSp);
		jconstructor.append(bodyIndent+"Enumerator = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Enumerator.obj = new JEnumerator(Enumerator);"+LineSp);
		jconstructor.append(bodyIndent+"RegExp = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"RegExp.obj = new JRegExp(RegExp);"+LineSp);
		jconstructor.append(bodyIndent+"Math = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Math.obj = new JMath(Math);"+LineSp);
		jconstructor.append(bodyIndent+"Error = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"Error.obj = new JError(Error);"+LineSp);
		jconstructor.append(bodyIndent+"ActiveXObject = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"ActiveXObject.obj = new ActiveXObject(ActiveXObject);"+LineSp);
		jconstructor.append(bodyIndent+"RuntimeObject = new HalcType();"+LineSp);
		jconstructor.append(bodyIndent+"RuntimeObject.obj = new RuntimeObject(RuntimeObject);"+LineSp);
		// THIS gets a HalcType with no obj set, unlike the objects above it.
		jconstructor.append(bodyIndent+"THIS = new HalcType();"+LineSp);
		jconstructor.append(space+"}"+LineSp);
	}

   public void setFuncdeclare(String line)
   {
	declarefunc = line;
   }
  
  /**
   * Clears both collections and nulls the buffers and method sources. After this call,
   * appendImports, appendBody, appendMethods and CreateConstruct would hit null buffers.
   */
  public void Empty()
  {
	classfields.removeAllElements();
	classmethods.removeAllElements();
	imports=null;
	servicecode=null;
	serviceMethod.Empty();
	currentMethod.Empty();

	serviceMethod=null;
	currentMethod=null;
	jconstructor=null;
	closeobj="";
	Createobjcode="";
	declarefunc="";
	fieldid = -1;
	temparrid = -1;
  }

}
