/*
 * Converts the VBScript of an ASP page into Java source. Script text is queued through
 * addScriptCommand and addScriptBlock; LoadScripts merges it and has the loader and lexer build
 * the command containers; convertScripts then passes those containers and the symbol table to the
 * parser, which writes into a SourceFactory returned as the Source. addClass, addSubNode,
 * addFuncNode and addPropertyNode take the lexer's current container and file each routine under
 * the engine or under the last added class, depending on InClassType. LoadScripts must run first,
 * because it creates the table and srcfactory that the later calls use.
 */
package convert.iasp.vbs;

import convert.pub.ScriptEngine;
import convert.pub.Source;
import convert.pub.commonVarFunc;
import convert.pub.objHash;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

import oracle.mtg.oak.log.Log;
import oracle.mtg.oak.log.LogMessage;
import oracle.mtg.oak.resources.MessageBuilder;

public class VbsEngine implements ScriptEngine {
    /**
     * Growable array of queued commands; cindex is the next free slot, and addScriptCommand
     * enlarges the array when it is full.
     */
    public SourceElement[] scriptCommands = null;
    public int cindex = 0;
    public SourceElement[] scriptBlocks = null;
    public int bindex = 0;
    /**
     * Top-level commands; LoadScripts makes it the lexer's current container before loading.
     */
    public Vector commandContainer = null;
    /**
     * Subs and functions declared outside any class; classes keep their own.
     */
    public FuncContain subContainer = null;
    public VarConstList varNames = new VarConstList();
    private VbsLoader loader = null;
	private VbsParser parser = null;
    private VbsLexer lexer = null;
    public boolean IsGlobal = false;
        public asaTable asatable;
        public aspTable asptable;
        public SymTable table;
    public HttpServletResponse Response;
        public SourceFactory srcfactory;
        /**
         * Gates ReportError; only stop clears it, so after stop no further messages are logged.
         */
        boolean noErrorReported=true;
        // JScript variables appended in declarations and expressions
        Vector ExtendVar;
    /**
     * Vb5ClassType entries in declaration order; the last one is the class whose members are being
     * filed.
     */
    public Vector classList = new Vector();
    // set while the body of a class is being handled
    public boolean InClassType;

    /**
     * When null, ReportError prints the raw message to standard output instead.
     */
    private Log m_log=null;       // Log object
    public MessageBuilder msgBld;   // MessageBuilder object

    public VbsEngine(HttpServletResponse response,boolean aIsGlobal,Log log) {
      m_log=log;
        Response=response;
        this.IsGlobal=aIsGlobal;
        scriptCommands = new SourceElement[16];
        scriptBlocks = new SourceElement[16];
        asatable=new asaTable();
        asptable=new aspTable();
        commandContainer = new Vector(16,16);
        subContainer = new FuncContain();
        loader = new VbsLoader();
	parser=new VbsParser();
        lexer = new VbsLexer(this,loader);
    }
    /**
     * Routes each objHash by its type to the application/session table, the page table, or
     * ExtendVar; an unrecognised type is ignored.
     */
    public void addExtendVariables(objHash oh) {
        if(oh.type==objHash.APPSTATICOBJ)
          asatable.addAppStaticObject(oh.objNames);
        else if(oh.type==objHash.SESSIONSTATICOBJ)
          asatable.addSessionStaticObject(oh.objNames);
        else if(oh.type==objHash.ASPSTATICOBJ)
          asptable.addAspObject(oh.objNames);
        else if(oh.type==objHash.ASATYPELIB)
          asatable.setTypeLib(oh.typeLib);
        else if(oh.type==objHash.ASPTYPELIB)
          asptable.setTypeLib(oh.typeLib);
        else if(oh.type==objHash.EXTENDVAR)
          ExtendVar=oh.objNames;
    }
    /**
     * Builds the class, moves the last entry of the lexer's current container into it, and
     * redirects the lexer so that later commands land in the class. Needs table, which LoadScripts
     * creates.
     */
    public void addClass(String name) {
        //构造类型类
        Vb5ClassType classType = new Vb5ClassType(name);
        if(lexer.currentContainer.size() >= 1) {
            Object o = lexer.currentContainer.elementAt(lexer.currentContainer.size()-1);
            lexer.currentContainer.removeElementAt(lexer.currentContainer.size()-1);
            classType.commandContainer.addElement(o);
        }
        lexer.currentContainer = classType.commandContainer;
        classList.addElement(classType);
        table.addClassName(name);
    }
    /**
     * Files a sub, flagged false as not a function. Inside a class it goes to the last class;
     * otherwise it is also registered with the loader. A null parms_isByval selects the overload
     * without parameter data.
     */
    public void addSubNode(String name, Stack parms_isByval) {
        if(InClassType) {
            Vb5ClassType thisClassType = (Vb5ClassType)classList.lastElement();
            if(parms_isByval == null) {
                thisClassType.subContainer.addFuncNode(name, false, lexer.currentContainer,lexer.varNames);
            } else {
                thisClassType.subContainer.addFuncNode(name, false, lexer.currentContainer, lexer.varNames, parms_isByval);
            }
        } else {
            loader.addSubFunc(name);
            if(parms_isByval == null) {
                subContainer.addFuncNode(name, false, lexer.currentContainer,lexer.varNames);
            } else {
                subContainer.addFuncNode(name, false, lexer.currentContainer, lexer.varNames, parms_isByval);
            }
        }
    }
    /**
     * Same as addSubNode, but the node is flagged true as a function.
     */
    public void addFuncNode(String name, Stack parms_isByval) {
        if(InClassType) {
            Vb5ClassType thisClassType = (Vb5ClassType)classList.lastElement();
            if(parms_isByval == null) {
                thisClassType.subContainer.addFuncNode(name, true, lexer.currentContainer,lexer.varNames);
            } else {
                thisClassType.subContainer.addFuncNode(name, true, lexer.currentContainer, lexer.varNames, parms_isByval);
            }
        } else {
            loader.addSubFunc(name);
            if(parms_isByval == null) {
                subContainer.addFuncNode(name, true, lexer.currentContainer,lexer.varNames);
            } else {
                subContainer.addFuncNode(name, true, lexer.currentContainer, lexer.varNames, parms_isByval);
            }
        }
    }
    /**
     * Properties exist only on classes, so classList must be non-empty, or lastElement throws.
     */
    public void addPropertyNode(String name, Stack parms_isByval, int type_confine) {
        Vb5ClassType thisClassType = (Vb5ClassType)classList.lastElement();
        thisClassType.addPropertyNode(name, lexer.currentContainer,parms_isByval,lexer.varNames,type_confine);
    }
    /**
     * Describes each exported name as a commonVarFunc with type 1 for a function, 0 for a sub, 2
     * for a variable and 3 for a constant (carrying its value). With no global symbol tree, only
     * routines are listed.
     */
    public Vector getExportVariables() {
        Vector Exportvar = new Vector();
        SymNode root=table.globalTable;
        if(root==null)
        {
          commonVarFunc cvf = null;
          Enumeration names = subContainer.getNames();
          while(names.hasMoreElements()) {
            cvf = new commonVarFunc();
            String subname=(String)names.nextElement();
            FuncVar fc = subContainer.getToken_Vars(subname);
            if(fc.IsFunc)
              cvf.type=1;
            else
              cvf.type=0;
            cvf.Name=subname;
            if(fc.parmsIsByval==null)
              cvf.parmsLength=0;
            else
              cvf.parmsLength=fc.parmsIsByval.size();

            Exportvar.addElement(cvf);
          }
          return Exportvar;
        }
        Left_Search_Table(root,Exportvar);
        return Exportvar;
    }
    /**
     * In-order walk: left subtree, node, right subtree. Names found in subContainer are reported
     * as routines; all others are variables or constants. The name "mmm+" is skipped.
     */
    void Left_Search_Table(SymNode root,Vector v)
    {
      if(root.Left!=null)
        Left_Search_Table(root.Left,v);
      if(!root.varName.equalsIgnoreCase("mmm+"))
      {
        commonVarFunc cvf = new commonVarFunc();
        FuncVar fc=subContainer.getToken_Vars(root.varName);
        if(fc!=null)
        {
          if(fc.IsFunc)
            cvf.type=1;
          else
            cvf.type=0;
          cvf.Name=root.varName;
          if(fc.parmsIsByval==null)
            cvf.parmsLength=0;
          else
            cvf.parmsLength=fc.parmsIsByval.size();
        }
        else
        {
          cvf.Name=root.varName;
          if(root.IsConst)
          {
            cvf.type=3;
            cvf.constValue=root.constValue;
          }
          else
            cvf.type=2;
        }

        v.addElement(cvf);
      }
      if(root.Right!=null)
        Left_Search_Table(root.Right,v);
    }
    /**
     * cindex++ runs before the bounds check. With 16 slots, the 17th call leaves cindex at 17 and
     * throws, so the catch allocates 32 slots, copies the first 16, and stores the element at
     * index 16.
     */
    public void addScriptCommand(StringBuffer data, int lineNumber, String name) {
        try {
            scriptCommands[cindex++] = new SourceElement(data, lineNumber, name);
        } catch(IndexOutOfBoundsException e) {
            SourceElement[] newScriptCommands = new SourceElement[cindex+15];
            System.arraycopy(scriptCommands, 0, newScriptCommands, 0, cindex-1);
            scriptCommands = newScriptCommands;
            scriptCommands[cindex-1] = new SourceElement(data, lineNumber, name);
        }
    }
    /**
     * Grows scriptBlocks exactly as addScriptCommand grows scriptCommands, using bindex.
     */
    public void addScriptBlock(StringBuffer data, int lineNumber, String name) {
        try {
            scriptBlocks[bindex++] = new SourceElement(data, lineNumber, name);
        } catch(IndexOutOfBoundsException e) {
            SourceElement[] newScriptBlocks = new SourceElement[bindex+15];
            System.arraycopy(scriptBlocks, 0, newScriptBlocks, 0, bindex-1);
            scriptBlocks = newScriptBlocks;
            scriptBlocks[bindex-1] = new SourceElement(data, lineNumber, name);
        }
    }
    /**
     * Reports first, while noErrorReported is still true, so this message is logged and later ones
     * are suppressed. It then drops srcfactory, loader and parser.
     */
    public void stop(String aErrorMessage) {
      ReportError(aErrorMessage);
      this.noErrorReported=false;
        srcfactory = null;
	    this.loader=null;
		this.parser=null;
    }
    public void stop() {
        srcfactory = null;
	    this.loader=null;
		this.parser=null;
    }
    /**
     * A fresh SourceFactory and SymTable are made on each call. With no script text, a global page
     * still loads after EmptyGlobal; any other page returns false. An exception logs error 0 with
     * the lexer's position and returns false.
     */
    public boolean LoadScripts() {
        srcfactory = new SourceFactory();
        table=new SymTable();
        // VBScript's own class: New RegExp makes a runtime.Vb5objs.regexp (imported by SourceFactory)
        table.addClassName("RegExp");

        try {
          boolean IsExistCommandContainer=aspCommandScriptBlock();
          if(!IsExistCommandContainer)
            if(IsGlobal) {
              this.srcfactory.EmptyGlobal();
            }
            else
              return false;

                lexer.setCurrentContainer(this.commandContainer);
                loader.Loadasp(this, lexer);
                return true;
        } catch (Exception e) {
          if(noErrorReported)
              ReportError(VbsScriptExcep.getMessage(0,lexer.getLinenumber(), lexer.getFilename()));
        }
        return false;
    }
    /**
     * Returns srcfactory once the parser has filled it. On an exception it logs error 43 at the
     * parser's line and returns null; parser is null after stop, and then nothing is reported.
     */
    public Source convertScripts() {
        table.setVbsEngine(this);
        table.setJscriptVar(this.ExtendVar);
        try {
          table.addSymtable(asatable,asptable);//we add asatable and asptable in symtable
                parser.setVbsengine(this);
                parser.setSrcFactory(this.srcfactory);
                parser.setOptionExplicit(loader.optionExplicit);
                parser.convert(table, this.commandContainer, this.varNames,this.subContainer,this.IsGlobal);
                return this.srcfactory;
        } catch (Exception e) {
              if(parser!=null)
              ReportError(VbsScriptExcep.getMessage(43,parser.getLinenumber(), lexer.getFilename()));
        }
        return null;
    }
    // merges script commands and script blocks into scriptCommands
    public boolean aspCommandScriptBlock() {
        Vector VScriptCommandsBlock = new Vector();

        int i = 0;
        if(scriptCommands!=null) {
            while(((scriptCommands.length-1) >= i) && (scriptCommands[i] != null)) {
                VScriptCommandsBlock.addElement(scriptCommands[i]);
                i++;
            }
        }
        i = 0;
        if(scriptBlocks!=null) {
            while(((scriptBlocks.length-1) >= i) && (scriptBlocks[i] != null)) {
                VScriptCommandsBlock.addElement(scriptBlocks[i]);
                i++;
            }
        }

        if(VScriptCommandsBlock.size()!=0) {
            this.scriptCommands=new SourceElement[VScriptCommandsBlock.size()];
            i=0;
                while(((VScriptCommandsBlock.size()-1) >= i) ) {
                    this.scriptCommands[i]=(SourceElement) VScriptCommandsBlock.elementAt(i);
                  i++;
                }
            return true;
        }
        else
            return false;
    }
    /**
     * Calls Empty on loader, parser, table and srcfactory, so it must follow LoadScripts and must
     * not follow stop, which nulls three of them.
     */
    public void EmptyVar() {
      this.loader.Empty();
      this.parser.Empty();
      this.table.Empty();
      this.srcfactory.Empty();
      this.scriptCommands=null;
      this.scriptBlocks=null;
      this.commandContainer=null;
      this.subContainer=null;
      this.varNames=null;

      this.asatable=null;
      this.asptable=null;
      this.table=null;
    }

    /**
     * The message is resource key 39 with err as its argument, at level 2. If building or sending
     * it throws, the catch repeats the same steps once, without checking noErrorReported.
     */
    public void ReportError(String err) {
        try {
          if(noErrorReported)
          {
            Object[] oj=new Object[1];
            oj[0] = err;
            this.msgBld=new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");

            String message = msgBld.getMessage("39",oj);
            LogMessage lm=new LogMessage(2,message);

            
            if (this.m_log!=null) this.m_log.sendMessage(lm);
            else System.out.println(err);
          }
        }catch(Exception e) {
            Object[] oj=new Object[1];
            oj[0] = err;
            this.msgBld=new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");
            String message = msgBld.getMessage("39",oj);
            LogMessage lm=new LogMessage(2,message);
            if (this.m_log!=null) this.m_log.sendMessage(lm);
            else System.out.println(err);
        }
    }
}
