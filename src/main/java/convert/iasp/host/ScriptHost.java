/*
 * Turns the parsed scripts of one .asp page or global.asa file into a generated Java class and
 * writes it to disk. A caller sets up to two script engines through getConverter (main and
 * second), along with HTML blocks, static objects and page directives, and then calls
 * WriteJavaFile. That method loads both engines and converts the second engine before the main
 * one, so each engine sees the variables the other exports. It then opens the output file in the
 * page's code page and hands both Source results to WriteJavaFile1, which prints the class parts
 * in a fixed order. clearAll drops the engines and the collected state afterwards.
 */
package convert.iasp.host;

import convert.iasp.ijs.IjsEngine;
import convert.iasp.ijs.IjsSymTable;
import convert.iasp.pub.SrcGenerator;
import convert.iasp.vbs.VbsEngine;
import convert.pub.ScriptEngine;
import convert.pub.Source;
import convert.pub.objHash;
import convert.servlet.IspServlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

import oracle.mtg.oak.log.Log;
import oracle.mtg.oak.log.LogMessage;
import oracle.mtg.oak.resources.MessageBuilder;

/**
 * Translator for .asp and .asa files.
 * Convert all the scripts in an .asp or .asa file.
 */      

public class ScriptHost {
  /**
   * Engine for the main script language, created by getConverter with main true.
   */
  private ScriptEngine defaultEngine = null;
  /**
   * Engine for the other language on the page, or null when the page uses only one language.
   */
  private ScriptEngine secondEngine = null;
  /**
   * Compared case-sensitively in getConverter: only this exact string selects VbsEngine, and any
   * other language selects IjsEngine.
   */
  private String defaultLanguage = "vbscript";
  private String packageName = null;
  private String javaFileName = null;
  /**
   * Ids of objects declared with Application scope, in declaration order.
   */
  public Vector appStaticVector = null;
  public Vector sessionStaticVector = null;
  /**
   * Unscoped object declarations, each stored as "id clsid" with one space, so WriteAspObject can
   * split them again.
   */
  public Vector StaticVector = null;
  // Store all the typelibs in .asa    
  public Hashtable asaTypeLib;  
  public Hashtable aspTypeLib;
  // HTML blocks
  public StringBuffer[] htmlBlocks = new StringBuffer[16];

  // static objects in Application
  private String[] appStaticObjectID = new String[16];
  /**
   * Parallel to appStaticObjectID: slot i holds the class id of the object named in slot i, and
   * both are filled up to aindex.
   */
  private String[] appStaticObjectCLSID = new String[16];
  // static objects in Session
  private String[] sessionStaticObjectID = new String[16];
  private String[] sessionStaticObjectCLSID = new String[16];
  /**
   * Number of HTML blocks stored; addHtmlBlock increments it before the store, and the overflow
   * handler relies on that.
   */
  private int hindex = 0;
  /**
   * Next free slot in the session static-object arrays.
   */
  private int sindex = 0;
  private int aindex = 0;
  /**
   * -1 means no locale id was set, so no Session.setHostLcid call is generated.
   */
  private int lcid = -1;

  /**
   * Passed to every engine that getConverter creates, so setResponse, setIsGlobal and the log must
   * be set before engines are made.
   */
  private HttpServletResponse Response;
  /**
   * True when translating global.asa: it selects the .asa class header, skips request filling and
   * Normal_End, and adds the event methods and static-object tables.
   */
  private boolean IsGlobal;
  // whether this code page uses session. If the code page does not use session,
  // the generated service method clears Session.
  private boolean sessionState = true;
  // Default System Code Page
  public MapCodePage map = new MapCodePage();
  /**
   * Raw code-page number text from the page directive, or null; it sets both the output file
   * encoding and the generated Response.setCodePage call.
   */
  private String codePageDirective = null;
  public Log m_log = null;
  /**
   * When true, the first generated try block also calls Session.setCodePage; it is cleared after
   * that emission so the call appears once.
   */
  private boolean hasAtCodePage = false;
  public ScriptHost(String javaFileName){
    this.javaFileName = javaFileName;
    appStaticVector = new Vector();
    sessionStaticVector = new Vector();
    StaticVector = new Vector();
  }

  /**
   * Same as the one-argument constructor, except that failures in WriteJavaFile go to this log
   * instead of standard output.
   */
  public ScriptHost(String javaFileName, Log m_log){
    this.javaFileName = javaFileName;
    this.m_log = m_log;
    appStaticVector = new Vector();
    sessionStaticVector = new Vector();
    StaticVector = new Vector();
  }

  public void setpackageName(String pname){
    packageName = pname;
  }
  public void setResponse(HttpServletResponse res){
    Response = res;
  }
  public void setIsGlobal(boolean isglobal){
    IsGlobal = isglobal;
  }
  public void setSessionState(boolean statevalue){
    sessionState = statevalue;
  }
  public void setCodePageDirective(String codepagevalues){
    codePageDirective = codepagevalues;
  }
  public void setHasAtCodePage(boolean hasAtCodePage){
    this.hasAtCodePage = hasAtCodePage;
  }
  public String getJavaCodePage(){
    return map.getJavaCodePage();
  }
  /**
   * Must run before getJavaCodePage is used for the output writer. The directive is parsed as a
   * decimal integer, so a non-numeric value throws NumberFormatException, which WriteJavaFile
   * catches and turns into false; with no directive, the JVM's file.encoding is used.
   */
  public void setJavaCodePage(){
    if(codePageDirective!=null){
      String codePageDirective = getCodePageDirective();
      int nCodePage = new Integer(codePageDirective).intValue();
      map.setJavaCodePage(nCodePage);
    }
    else{
      // Use default system code page
      String strJavaCodePage = System.getProperty("file.encoding");
      map.setJavaCodePage(strJavaCodePage);
    }
  }
  /**
   * -1 means the page is not transactional; any other value goes unchanged into the generated
   * ObjectContext.setTransaction call and switches on the transaction start, abort and end code.
   */
  private int transType = -1;
  public void setTransType(int trans){
    transType = trans;
  }
  // If a HTML block has been detected, it'll be saved in an array.
  public void addHtmlBlock(StringBuffer str){
    // When the array is full, hindex++ has already advanced before the store throws. The handler
    // therefore copies hindex-1 old entries into an array 16 slots longer and stores at hindex-1.
    // Example: with 16 blocks held, hindex becomes 17, the new array has 33 slots, and the block
    // goes to slot 16.
    try{
      htmlBlocks[hindex++] = str;
    }catch (IndexOutOfBoundsException e){
      StringBuffer temp[] = new StringBuffer[hindex+16];
      System.arraycopy(htmlBlocks,0,temp,0,hindex-1);
      htmlBlocks = temp;
      htmlBlocks[hindex-1] = str;
    }
  }
  public void setLcid(int id){
    lcid = id;
  }

  private String getLcid(){
    if (lcid == -1)
      return null;
    // Returns a ready-made statement for the generated service method, indented to sit inside its
    // try block.
    return "            Session.setHostLcid("+lcid+");";
  }
  private String getCodePageDirective(){
    return codePageDirective;
  }
  /**
   * Sorts a declaration by scope. A null scope goes only to StaticVector, and "Session" in any
   * letter case goes to the session lists. Every other value, not only "Application", is treated
   * as application scope.
   */
  public void declareStaticObjects(String id, String clsid, String scope){
    // No scope
    if (scope == null){      
      StaticVector.addElement(id+" "+clsid);
    } // Session Scope
    else if (scope.equalsIgnoreCase("Session")){
      sessionStaticVector.addElement(id);
      // The CLSID store comes first, so when it overflows sindex has not yet moved; both arrays
      // are then grown by 16 slots together and stay aligned.
      try{
        sessionStaticObjectCLSID[sindex] = clsid;
        sessionStaticObjectID[sindex++] = id;
      }catch (IndexOutOfBoundsException e){
        String temp[] = new String[sindex+16];
        System.arraycopy(sessionStaticObjectCLSID,0,temp,0,sindex);
        sessionStaticObjectCLSID = temp;
        sessionStaticObjectCLSID[sindex] = clsid;

        temp = new String[sindex+16];
        System.arraycopy(sessionStaticObjectID,0,temp,0,sindex);
        sessionStaticObjectID = temp;
        sessionStaticObjectID[sindex++] = id;
      }
    } // Application Scope
    else{
      appStaticVector.addElement(id);
      try{
        appStaticObjectCLSID[aindex] = clsid;
        appStaticObjectID[aindex++] = id;
      }catch (IndexOutOfBoundsException e){
        String temp[] = new String[aindex+16];
        System.arraycopy(appStaticObjectCLSID,0,temp,0,aindex);
        appStaticObjectCLSID = temp;
        appStaticObjectCLSID[aindex] = clsid;

        temp = new String[aindex+16];
        System.arraycopy(appStaticObjectID,0,temp,0,aindex);
        appStaticObjectID = temp;
        appStaticObjectID[aindex++] = id;
      }
    }    
  }
  public void setasaTypeLib(Hashtable typelib){
    asaTypeLib = typelib;
  }
  public void setaspTypeLib(Hashtable typelib){
    aspTypeLib = typelib;
  }
  /**
   * Each call creates a new engine and replaces whatever occupied the chosen slot, so a second
   * call with the same flag discards the earlier engine.
   */
  public ScriptEngine getConverter(String language,boolean main) throws Exception{
    if (main){
      if (language.equals(defaultLanguage)){
        defaultEngine = new VbsEngine(Response,IsGlobal,m_log);
      }
      else{
        defaultEngine = new IjsEngine(Response,javaFileName,IsGlobal,m_log);
      }
      return defaultEngine;
    }      
    else{
      if (language.equals(defaultLanguage)){
        secondEngine = new VbsEngine(Response,IsGlobal,m_log);
      }
      else{
        secondEngine = new IjsEngine(Response,javaFileName,IsGlobal,m_log);
      }
      return secondEngine;    
    }
  }
  public ScriptEngine getMainConvert(){
    return defaultEngine;
  }
  public ScriptEngine getSecondConvert(){
    return secondEngine;
  }
  /**
   * The second engine loads first. After the main engine loads, its exported variables are handed
   * to the second engine as extended variables, together with the JScript built-in objects when
   * the main engine is JScript. Any load failure returns false at once, before the export happens.
   */
  public boolean LoadScripts(){
    if (secondEngine != null){
      if (!secondEngine.LoadScripts()){
        return false;
      }
    }
    if (defaultEngine != null){
      if (!defaultEngine.LoadScripts()){
        return false;
      }
      if (secondEngine != null){
        Vector temp = defaultEngine.getExportVariables();
        // if defaultEngine is jscript, export buildin vars to second Engine
        if (defaultEngine instanceof IjsEngine){
          for (int i=0;i<IjsSymTable.JsObjects.size();i++){
            temp.addElement(IjsSymTable.JsObjects.elementAt(i));
          }
        }
        secondEngine.addExtendVariables(new objHash(temp,objHash.EXTENDVAR));
      }
    }    
    return true;
  }

  public Source convertMain(){
    if (defaultEngine != null){
      // The cast succeeds only when the main engine is JScript, and that engine is then told that
      // a VBScript engine is present. Any exception from the cast is swallowed, so conversion
      // continues.
      try{
        if (secondEngine instanceof VbsEngine){
          ((IjsEngine)defaultEngine).setExistVbs(true);
        }
      }catch (Exception e){;}
      return defaultEngine.convertScripts();
    } 
    return null;    
  }
  /**
   * Must run before convertMain. After converting, it passes the second engine's exported
   * variables to the main engine so the main conversion can resolve them, adding the JScript
   * built-ins when the second engine is JScript. Returns null when there is no second engine.
   */
  public Source convertSub(){
    Source result = null;
    if (secondEngine != null){
      try{
        if (defaultEngine instanceof VbsEngine){
          ((IjsEngine)secondEngine).setExistVbs(true);
        }
      }catch (Exception e){;}
      result = secondEngine.convertScripts();
      Vector vec = secondEngine.getExportVariables();
      // if the secondEngine is Jscript, we export buildin variables to default Engine
      if (secondEngine instanceof IjsEngine){
        int max=IjsSymTable.JsObjects.size();
        for (int i=0;i<max;i++){
          vec.addElement(IjsSymTable.JsObjects.elementAt(i));
        }
      }
      if(defaultEngine != null)
        defaultEngine.addExtendVariables(new objHash(vec,objHash.EXTENDVAR));
    }
    return result;
  }
  /**
   * Returns a Vector whose element 0 is a Boolean telling whether any HTML exists. Element 1 is
   * present only when that Boolean is true and holds a Java array-initializer text. Blocks are
   * read from slot 0 up to the first null.
   */
  public Vector initHtmlBlockArray(){
    Vector result = new Vector();
    // NO HTML.
    if (htmlBlocks[0] == null){
      result.addElement(new Boolean(false));      
    }
    else{
      // have HTML,convert to java arrays
      result.addElement(new Boolean(true));
      StringBuffer str = new StringBuffer("{\n");
      for (int i=0;i<htmlBlocks.length && htmlBlocks[i] != null;i++){
        str.append("       \"");
        // Escapes each character so the block becomes a valid Java string literal; for example,
        // the text a"b plus a line feed becomes "a\"b\n" followed by a comma.
        for (int j=0;j<htmlBlocks[i].length();j++){
          // preprocess htmlBlocks[i]
          switch (htmlBlocks[i].charAt(j)){
            case '\r':
            str.append("\\r");
            break;
            case '\n':
            str.append("\\n");
            break;
            case '\\':
            str.append("\\\\");
            break;
            case '\'':
            str.append("\\'");
            break;
            case '\"':
            str.append("\\\"");
            break;
            case '\t':
            str.append("\\t");
            break;
            default:
            str.append(htmlBlocks[i].charAt(j));
          }       
        }
        str.append("\",\n");
      }
      str.append("    };\n");    
      result.addElement(str);
    }
    return result;
  }
  /**
   * Builds a private String[][] field whose rows are {id, clsid} pairs, stopping at the first null
   * id; with no objects it yields an empty initializer.
   */
  public String initStaticObjectArray(String[] objectID, String[] objectCLSID,String ArrayName){
    StringBuffer result = new StringBuffer("    private String[][] "+ArrayName+" = \n");
    result.append("    {\n");    
    for (int i=0;i<objectID.length && objectID[i] != null;i++){
      // {"id","clsid"},
      result.append("        {");
      result.append("\"");
      result.append(objectID[i]);
      result.append("\"");
      result.append(',');
      result.append("\"");      
      result.append(objectCLSID[i]);
      result.append("\"");
      result.append('}');
      result.append(',');
      if (i < objectID.length-1)
        result.append('\n');
    }
    // preprocess, the last line should end with '\n'
    result.setCharAt(result.length()-1,'\n');
    result.append("    };\n");        
    return result.toString();    
  }
  /**
   * Returns false when loading fails, when an existing engine yields no Source, or when any
   * exception occurs while writing.
   */
  public boolean WriteJavaFile(){
    // at first, Load All the Scripts
    if (!LoadScripts()){
      return false;
    }
    // Convert All scripts
    Source subResult = convertSub();
    Source mainResult = convertMain();
    if (mainResult == null && defaultEngine != null){
      return false;
    }
    if (subResult == null && secondEngine != null){
      return false;
    }
    // The target path is IspHome (or an empty prefix, meaning relative to the working directory),
    // then the package path with dots turned into separators, then javaFileName.java; missing
    // directories are created.
    String directory;
    try{
      if (IspServlet.IspHome == null)
        directory = new String();
      else
        directory = IspServlet.IspHome;
      if (packageName != null){
        directory += packageName.replace('.',File.separatorChar);
        directory += File.separator;
        File dir = new File(directory);
        if (!dir.exists()){
          // make directories
          dir.mkdirs();
        }        
      }
      String javafilename = directory+javaFileName+".java";
      FileOutputStream out = new FileOutputStream(javafilename);
      try{
        // setJavaCodePage
        setJavaCodePage(); 
        // The encoding comes from setJavaCodePage just above, so the file is written in the page's
        // code page.
        PrintWriter wt = new PrintWriter(new OutputStreamWriter(out,getJavaCodePage()));
        boolean tmp=true;
        tmp = WriteJavaFile1(wt,subResult,mainResult);
        // Closing the writer flushes buffered output; the finally block then closes the underlying
        // stream as well.
        wt.close();
        return tmp;
      }finally{
        out.close();
      }
    }catch (Exception e){
      Object[] args1 = new Object[1];
      args1[0] = e.toString();
      MessageBuilder msgBuilder1 = new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");
      String strMessage1 = msgBuilder1.getMessage("10",args1);
      LogMessage msg1 = new LogMessage(6,strMessage1);
      if(m_log!=null)
        m_log.sendMessage(msg1);
      else
        System.out.println(e.toString());
      return false;
    }      
  }

  /**
   * Emits the generated class in a fixed order: package and imports, the class header, the service
   * method, then methods, fields, static objects, HTML blocks, global.asa members and inner
   * classes. The service body is a single try, whose opening is printed by whichever of the sub,
   * main or static-only sections comes first; noBody tracks this.
   */
  public boolean WriteJavaFile1(PrintWriter wt,
    Source subResult,Source mainResult){
    Vector tempvec = initHtmlBlockArray();
    boolean existHtml = ((Boolean)tempvec.elementAt(0)).booleanValue();

    if (packageName != null)
      wt.print("package "+packageName+";\n");
  
    wt.print("import java.util.Locale;\n");
    
    wt.print("import javax.servlet.*;\n");
    wt.print("import javax.servlet.http.*;\n");

    wt.print("import runtime.objects.buildin.*;\n");    
    wt.print("import runtime.datatype.*;\n");
    wt.print("import runtime.halccom.*;\n");
    wt.print("import runtime.util.*;\n");
    wt.print("import runtime.objects.installable.VBErr;\n");
    
    // exception for custom components
    wt.print("import runtime.exception.*;\n");

    wt.print("import oracle.mtg.oak.resources.LogResConsts;\n");
    wt.print("import oracle.mtg.oak.resources.LogResourceBundle;\n");

    if (mainResult != null)
      mainResult.appendImports(wt);
    if (subResult != null)
      subResult.appendImports(wt);
    wt.print("\n");    
    boolean existIJS = false;

    // existIJS tells the header generator to add JScript support when either engine is JScript.
    if (defaultEngine != null && defaultEngine instanceof IjsEngine)
      existIJS = true;
    if (secondEngine != null && secondEngine instanceof IjsEngine)
      existIJS = true;
    if (IsGlobal){
      SrcGenerator.appendAsaClassHeader(wt,this.javaFileName,existIJS);
    }
    else{
      SrcGenerator.appendAspClassHeader(wt,this.javaFileName,existIJS,transType != -1);
    }
    wt.print("    public HttpSession hSes;\n");
    wt.print("    \n");
    wt.print("    public ServletContext svc;\n");

    wt.print("    \n");
    wt.print("    private static java.util.ResourceBundle s_res = LogResourceBundle.getBundle(\"oracle.mtg.oak.resources.LogResourceBundle\",Locale.getDefault());\n");
    wt.print("    \n");  
    wt.print("    public void service(HttpServletRequest _req, HttpServletResponse _res){\n");
    // If Transactional, Start Transaction
    if (transType != -1){
      wt.print("        try{\n");
      wt.print("\t\t\tObjectContext = (objectcontext)_req.getAttribute(\"ObjectContext\");\n");
      wt.print("\t\t\tObjectContext = new objectcontext(ObjectContext);\n");
      wt.print("\t\t\tObjectContext.setTransaction("+transType+");\n");
      wt.print("\t\t\tServer.setObjectContext(ObjectContext);\n");

      wt.print("        }catch(Exception e){\n");
      wt.print("\t\t\ttry{\n");
      wt.print("\t\t\t\tServletOutputStream out = _res.getOutputStream();\n");
      wt.print("\t\t\t\tif (e instanceof java.io.IOException){\n");
      wt.print("\t\t\t\t\tout.print(\"Connection to Oracle9iAS Migration Kit for ASP COM Services Failed<br><br>\");\n");
      wt.print("\t\t\t\t}else{\n");
      wt.print("\t\t\t\t\tout.print(\"Oracle9iAS Migration Kit for ASP COM Services Error<br><br>\");\n");
      wt.print("\t\t\t\t}\n");
      wt.print("\t\t\t\tout.print(e.getMessage());\n");
      wt.print("\t\t\t}catch(Exception ex){}\n");
      wt.print("\t\t\treturn;\n");
      wt.print("        }\n\n");
    }
    String lcid = getLcid();
    // Stays true until some section prints the opening try, and decides whether the catch blocks
    // and cleanup are emitted.
    boolean noBody = true;
    
    // whether this page uses Session, if no, push null in Session.
    if (!sessionState){          
      wt.print("        Session = null;\n");
    }

    if (subResult != null){      
      wt.print("        try{\n");
      if (lcid != null){
        wt.print(lcid);
      }
      wt.print("            PublicOpt.setSession(Session);\n");
      // hasAtCodePage is reset here, so the main section below does not repeat
      // Session.setCodePage.
      if (getCodePageDirective() != null){
        // Response.setCodePage() must be invoked here
        wt.print("           Response.setCodePage(\""+codePageDirective+"\");\n");
        if(hasAtCodePage){
          wt.print("           Session.setCodePage(Integer.parseInt(\""+codePageDirective+"\"));\n");
        }
        hasAtCodePage = false;
      }
      // if not global.asa, then we fill request object
      if (!IsGlobal){
        wt.print("           Request.fillform();\n");
        wt.print("           Request.fillquerystring();\n");
      }        

      // The JScript init function is emitted for the section whose engine is JScript, before the
      // HTML and static objects are set up.
      if (secondEngine != null && secondEngine instanceof IjsEngine)
        subResult.appendInitFunc(wt);
      if (existHtml){
        wt.print("            Response.setHtmls(HtmlBlocks);\n");          
      }
      if (StaticVector != null){
        WriteAspObject(wt,1);
      }              
      subResult.appendBody(wt);
      noBody = false;
    }
    // if mainResult != null, convert it
    if (mainResult != null){
      // The main section opens the try only when the sub section did not, repeating the same setup
      // lines.
      if (noBody){
        wt.print("        try{\n");
        if (lcid != null){
          wt.print(lcid);
        }        
        wt.print("            PublicOpt.setSession(Session);\n");
        if (getCodePageDirective() != null){
          // Response.setCodePage() must be invoked here
          wt.print("              Response.setCodePage(\""+codePageDirective+"\");\n");          
          if(hasAtCodePage){
            wt.print("           Session.setCodePage(Integer.parseInt(\""+codePageDirective+"\"));\n");
          }
          hasAtCodePage = false;
        }
        // if not global.asa, then we fill request object
        if (!IsGlobal){
          wt.print("           Request.fillform();\n");
          wt.print("           Request.fillquerystring();\n");
        }        
        if (existHtml){
          wt.print("            Response.setHtmls(HtmlBlocks);\n");
        }
      }
      if (defaultEngine != null && defaultEngine instanceof IjsEngine)
        mainResult.appendInitFunc(wt);
      // static objects are created here only if the sub script did not already create them
      if (subResult == null && StaticVector != null){
        WriteAspObject(wt,1);
      }              
      mainResult.appendBody(wt);
      noBody = false;
    }
    // Set only when static objects were created in a try of their own; it makes the cleanup part
    // close them.
    boolean exactStatic = false;
    if (noBody && StaticVector != null){
      wt.print("        try{\n");
      WriteAspObject(wt,1);
      exactStatic = true;
      noBody = false;
    }
    // With nothing emitted, the service method is just closed, and no try, catch or cleanup is
    // written.
    if (noBody){
      wt.print("\t}\n");
    }
    else{
      // Transactional pages call Normal_End after the transaction code instead, outside the try.
      if (!IsGlobal && transType == -1){
        wt.print("            Response.Normal_End();\n");
      }
      // Generated handler: when system property Debug is true and Session is non-null, it logs the
      // exception to the servlet context. It then prints a runtime-error message, using the
      // exception's own message only for HalcExcep.
      wt.print("\t    }catch(Exception exp){\n");
      if(transType != -1){
        wt.print("          ObjectContext.setAbort();\n");
      }
      wt.print("          String debugStr = System.getProperty(\"Debug\");\n");
      wt.print("          if(debugStr!=null && debugStr.equalsIgnoreCase(\"true\") && Session!=null)\n");
      wt.print("          if(exp != null)\n");
      wt.print("          {\n");
      wt.print("            hSes = _req.getSession(true);\n");
      wt.print("            if(hSes != null)\n");
      wt.print("            {\n");
      wt.print("              svc = hSes.getServletContext();\n");
      wt.print("              if(svc != null)\n");
      wt.print("              {\n");
      wt.print("                if(exp != null)\n");
      wt.print("                {\n");
      wt.print("                  svc.log(s_res.getString(LogResConsts.ERROR_MSG_RUNTIME),exp);\n");
      wt.print("                }\n");
      wt.print("                else\n");
      wt.print("                {\n");
      wt.print("                  svc.log(s_res.getString(LogResConsts.ERROR_MSG_RUNTIME));\n");
      wt.print("                }\n");
      wt.print("              }\n");
      wt.print("            }\n");
      wt.print("          }\n");
      wt.print("          else\n");
      wt.print("          { }\n");

      wt.print("\t\t  try{\n");
      wt.print("\t\t     ServletOutputStream output = _res.getOutputStream();\n");

      wt.print("             if(exp instanceof HalcExcep)\n");
      wt.print("\t\t        output.print(\"Oracle9iAS Migration Kit for ASP Runtime Error<br>\"+((HalcExcep)exp).getMessage());\n");
      wt.print("             else\n");
      wt.print("\t\t        output.print(\"Oracle9iAS Migration Kit for ASP Runtime Error<br>\"+\"Internal error\");\n");
      wt.print("\t\t  }catch(Exception Sun){;}\n");
      // The Error handler logs the same way but skips errors whose message is "Response End", and
      // it prints nothing to the response.
      wt.print("\t    }catch(Error err){\n");
      wt.print("          String ErrMsg = err.getMessage();\n");
      wt.print("          String debugStr = System.getProperty(\"Debug\");\n");
      wt.print("          if(debugStr!=null && debugStr.equalsIgnoreCase(\"true\") && Session!=null && (ErrMsg == null || !ErrMsg.equals(\"Response End\")))\n");
      wt.print("          if(err != null)\n");
      wt.print("          {\n");
      wt.print("            hSes = _req.getSession(true);\n");
      wt.print("            if(hSes != null)\n");
      wt.print("            {\n");
      wt.print("              svc = hSes.getServletContext();\n");
      wt.print("              if(svc != null)\n");
      wt.print("              {\n");
      wt.print("                if(err != null)\n");
      wt.print("                {\n");
      wt.print("                  svc.log(s_res.getString(LogResConsts.ERROR_MSG_RUNTIME),err);\n");
      wt.print("                }\n");
      wt.print("                else\n");
      wt.print("                {\n");
      wt.print("                  svc.log(s_res.getString(LogResConsts.ERROR_MSG_RUNTIME));\n");
      wt.print("                }\n");
      wt.print("              }\n");
      wt.print("            }\n");
      wt.print("          }\n");
      wt.print("          else\n");
      wt.print("          { }\n");

      wt.print("        }\n");
      // if Transaction, end the transaction 
      if (transType != -1){
        // Each flag is -1 when no handler exists. For a VBScript main engine, 0 means a VBScript
        // sub and 1 means a JScript function. For a JScript main engine, the symbol table's lookup
        // value is used as is, and 0 or 1 pick the same call forms below.
        int transCommit = -1;
        int transAbort = -1;
        if (defaultEngine != null){
          if (defaultEngine instanceof IjsEngine){
            transCommit = ((IjsEngine)defaultEngine).ijsSymTable.search_function_exist("OnTransactionCommit");
            transAbort = ((IjsEngine)defaultEngine).ijsSymTable.search_function_exist("OnTransactionAbort");
          }
          else{
            if (((VbsEngine)defaultEngine).subContainer.getToken_Vars("OnTransactionCommit") != null){
              transCommit = 0;
            }
            else if (((VbsEngine)defaultEngine).table.IsJscriptFunc("OnTransactionCommit")){
              transCommit = 1;
            }
            if (((VbsEngine)defaultEngine).subContainer.getToken_Vars("OnTransactionAbort") != null){
              transAbort = 0;
            }
            else if (((VbsEngine)defaultEngine).table.IsJscriptFunc("OnTransactionAbort")){
              transAbort = 1;
            }  
          }
        }
        // Generated code: a false TransSucc attribute forces an abort. A context with isExtend set
        // stores its own outcome in that attribute; otherwise the event is fired and the matching
        // commit or abort handler, if any, is called.
        wt.print("\t    try{\n");
        wt.print("\t\t\tif (ObjectContext.supportTransaction()){\n");                    
        wt.print("\t\t\t\tObject temp = _req.getAttribute(\"TransSucc\");\n");
        wt.print("\t\t\t\tif (temp != null && !((Boolean)temp).booleanValue()){\n");
        wt.print("\t\t\t\t\tObjectContext.setAbort();\n");
        wt.print("\t\t\t\t}\n");
        wt.print("\t\t\t\tboolean succ = ObjectContext.getSuccFlag();\n");
        wt.print("\t\t\t\tif (ObjectContext.isExtend){\n");
        wt.print("\t\t\t\t\t_req.setAttribute(\"TransSucc\",new Boolean(succ));\n");
        wt.print("\t\t\t\t}else{\n");
        wt.print("\t\t\t\t\tObjectContext.fireEvent();\n");
        wt.print("\t\t\t\t}\n");
        // Three cases cover which handlers exist; when neither exists, only the outcome logic is
        // emitted.
        if (transAbort != -1 && transCommit != -1){
          wt.print("\t\t\t\tif (succ){\n");                    
          if (transCommit == 0){
            wt.print("\t\t\t\t\tOnTransactionCommit();\n");
          }
          else if (transCommit == 1){
            wt.print("\t\t\t\t\t((JsFunction)(OnTransactionCommit.obj)).invokeSelf((HalcWrap)null);;\n");
          }
          wt.print("\t\t\t\t}else{\n");
          if (transAbort == 0){
            wt.print("\t\t\t\t\tOnTransactionAbort();\n");
          }
          else if (transAbort == 1){
            wt.print("\t\t\t\t\t((JsFunction)(OnTransactionAbort.obj)).invokeSelf((HalcWrap)null);\n");
          }
          wt.print("\t\t\t\t}\n");
        }
        else if (transAbort != -1 && transCommit == -1){
          wt.print("\t\t\t\tif (!succ){\n");
          if (transAbort == 0){
            wt.print("\t\t\t\t\tOnTransactionAbort();\n");
          }
          else if (transAbort == 1){
            wt.print("\t\t\t\t\t((JsFunction)(OnTransactionAbort.obj)).invokeSelf((HalcWrap)null);\n");
          }
          wt.print("\t\t\t\t}\n");
        }
        else if (transAbort == -1 && transCommit != -1){
          wt.print("\t\t\t\tif (succ){\n");
          if (transCommit == 0){
            wt.print("\t\t\t\t\tOnTransactionCommit();\n");
          }
          else if (transCommit == 1){
            wt.print("\t\t\t\t\t((JsFunction)(OnTransactionCommit.obj)).invokeSelf((HalcWrap)null);\n");
          }
          wt.print("\t\t\t\t}\n");
        }        
        wt.print("\t\t\t}\n");
        wt.print("\t\t}catch(Exception e){}\n");
        wt.print("\t\tResponse.Normal_End();\n");

      }
      // Empty all the variables to free memory
      if (mainResult != null)
        mainResult.appendEmptyVar(wt);
      if (subResult != null)
        subResult.appendEmptyVar(wt);
      if (exactStatic)
        WriteAspObject(wt,2);
      // Session removal is skipped when the request carries the executeflag attribute.
      wt.print("if (_req.getAttribute(\"executeflag\") == null)\n");
      wt.print("{\n");
      wt.print("        PublicOpt.RemoveSession();\n");
      wt.print("}\n");
      wt.print("    }\n\n");
    } 
    // Methods of both results follow the service method; main's come before sub's here, the
    // reverse of the body order.
    if (mainResult != null){
      mainResult.appendMethods(wt);
    } 
    if (subResult != null){
      subResult.appendMethods(wt);
    } 
    wt.print("\n");
    if (mainResult != null){
      mainResult.appendFields(wt);
    }
    if (subResult != null){
      subResult.appendFields(wt);
    }
    // Mode 0 declares a HalcType field for every unscoped static object.
    if (StaticVector != null){
      WriteAspObject(wt,0);
    }
    if (existHtml){
      wt.print("\n");
      // Ends with the initializer text built by initHtmlBlockArray, which already carries the
      // closing semicolon.
      wt.print("    static String[] HtmlBlocks = ");
      wt.print(tempvec.elementAt(1).toString());
    }
    // With no script at all, a global.asa class gets four empty application and session event
    // methods; otherwise appendJsEvents adds the ones JScript defines.
    if (IsGlobal){
      if (mainResult == null && subResult == null){
        wt.print("    public void Application_OnStart(){}\n");       
        wt.print("    public void Application_OnEnd(){}\n");
        wt.print("    public void Session_OnStart(){}\n");
        wt.print("    public void Session_OnEnd(){}\n");
      }
      else{
        appendJsEvents(wt);
      }
      wt.print("\n");
      // Static Objects in Session
      wt.print(initStaticObjectArray(sessionStaticObjectID,sessionStaticObjectCLSID,"_SessionStatic"));
      // Static Objects in Application
      wt.print(initStaticObjectArray(appStaticObjectID,appStaticObjectCLSID,"_ApplicationStatic"));    
    }
    wt.print("\n\n");
    if (mainResult != null){
      mainResult.WriteInnerClass(wt);
    } 
    if (subResult != null){
      subResult.WriteInnerClass(wt);
    } 
    wt.print("}");
    return true;
  }
  // global.asa's events that are JScript functions; empty ones when no VBScript defines them
  private void appendJsEvents(PrintWriter wt){
    // Only the first JScript engine found is consulted, main before second; without one, nothing
    // is written.
    IjsEngine ijs = null;
    if (defaultEngine instanceof IjsEngine)
      ijs = (IjsEngine)defaultEngine;
    else if (secondEngine instanceof IjsEngine)
      ijs = (IjsEngine)secondEngine;
    if (ijs == null)
      return;
    boolean existVbs = defaultEngine instanceof VbsEngine || secondEngine instanceof VbsEngine;
    String[] events = {"Application_OnStart","Application_OnEnd","Session_OnStart","Session_OnEnd"};
    for (int i=0;i<events.length;i++){
      int found = ijs.ijsSymTable.search_function_exist(events[i]);
      // A found value of 1 means a JScript function exists, and it gets a wrapper that calls it. A
      // value of -1 gets an empty method only when no VBScript engine is present. Other values
      // write nothing.
      if (found == 1){
        wt.print("    public void "+events[i]+"() throws Exception{\n");
        wt.print("        ((JsFunction)("+events[i]+".obj)).invokeSelf((HalcWrap)null);\n");
        wt.print("    }\n");
      }
      else if (found == -1 && !existVbs){
        wt.print("    public void "+events[i]+"(){}\n");
      }
    }
  }
  /**
   * Splits each StaticVector entry at its first space, so ids are assumed to contain no space; a
   * mode other than 0, 1 or 2 writes nothing.
   */
  public void WriteAspObject(PrintWriter wt,int mode){
    for (int i=0;StaticVector.size()>i;i++){
      String tmpstr = (String)StaticVector.elementAt(i);
      int index = tmpstr.indexOf(" ");
      String id = tmpstr.substring(0,index);
      String clsid = tmpstr.substring(index+1);
      // mode 0 declares the objects, 1 creates them, 2 closes them
      if (mode == 0){        
        wt.print("    HalcType "+id+";\n");
      }
      else if (mode == 1){
        wt.print("            "+id+
          " = Server.CreateObject(DataOpt.newHalcType(\""+clsid+"\"));\n");
      }
      else if (mode == 2){
        wt.print("\t\t"+id+".close();\n");
      }        
    }
  }

  /**
   * Empties both engines' variables and drops the collected state; later calls such as
   * WriteJavaFile would meet these nulls, so this belongs at the end.
   */
  void clearAll(){
    if(defaultEngine!=null){
      defaultEngine.EmptyVar();
      defaultEngine=null;
    }
    if(secondEngine!=null){
      secondEngine.EmptyVar();
      secondEngine=null;
    }
    
    StaticVector = null;
    aspTypeLib = null;
    htmlBlocks = null;
    appStaticObjectID = null;
    appStaticObjectCLSID = null;
    sessionStaticObjectID = null;
    sessionStaticObjectCLSID = null;
    
    Response = null;
    
  }
}
