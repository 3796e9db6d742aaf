/*
 * Supports the parser while it reads script. Argument counts and argument values are stacked so
 * that func_stmt can build a function's parameter nodes. func_stmt and func_end bracket each
 * function body in the symbol table through funcStk. preCompiler switches the lexer's flag across
 * nested conditional-compilation tokens. Redefining a function in the same scope removes its
 * earlier recorded ranges and shifts the ranges of later functions kept in funcVect.
 */
package convert.iasp.ijs;

import java.util.Stack;
import java.util.Vector;

import runtime.exception.HalcExcep;

/**
 *  Tracks variable and function definitions, parameter lists and
 *  conditional-compilation state for the parser.
 */
public class CtrlFlow {

    /**
     * Kinds stored in a symbol node's key; func_stmt tests key with ==, so each node holds exactly
     * one kind.
     */
    public static final int VAR_DEFN  = 0X01 ;
    public static final int FUNC_DEFN = 0X02 ;
    public static final int OBJ_DEFN  = 0X04 ;
    public static final int SYSFUNC_DEFN = 0X08 ;
    public static final int GLB_DEFN = 0X10 ;
    public static final int BINOBJ_DEFN = 0X20 ;

    private        IjsParser ijsParser;

    private        Stack paraVal;
    /**
     * Fixed 256 slots; paraTop is the next free slot.
     */
    private        int   paraNum[];
    private        int   paraTop;

    private         Stack  funcStk;
    private         Vector funcVect;
    private String fileName;
    /**
     * stkCon and StkOnceCC save flag and OnceCC of enclosing conditional levels; level counts
     * nesting depth.
     */
    private Stack stkCon = new Stack();
    private Stack StkOnceCC = new Stack() ;
    private boolean flag = true;
    private boolean OnceCC = false ;
    private int level = 0;

    public CtrlFlow() {
        ijsParser  = null;
        paraVal    = new Stack();
        paraNum    = new int[256];
        paraTop    = 0;
        funcStk   = new Stack();
        funcVect  = new Vector();
    }

    public void setIjsParser(IjsParser parser) {
        ijsParser = parser;
    }

    public void numPush(int paranum) {
        // Stores one more than the argument, so func_stmt pops paranum+1 values.
        paraNum[paraTop++] = paranum + 1;
    }

    public int numPop() {
        return paraNum[--paraTop];
    }

    public void valPush(Value val) {
        paraVal.push(val.Clone());
    }

    public Value valPop() {
        return (Value)paraVal.pop();
    }

    /**
     *  Define variable
     */
    void DeclareVariable(Value val) throws HalcExcep {

        // A name matching a built-in object is reported as error 2021 before the lookups below.
        if(ijsParser.ijsEngine.ijsSymTable.isBuildinObj(val.str))
            ijsParser.ijsEngine.reportError(2021);

        // A new node is entered only if the name is in neither the current local table nor the ASP
        // objects, so repeated declarations are ignored.
        IjsSymNode nodeptr = ijsParser.ijsEngine.ijsSymTable.search_level_symTable(val.str, ijsParser.ijsEngine.ijsSymTable.localTable);

        if(nodeptr != null) return; // variable has already been defined

        nodeptr = ijsParser.ijsEngine.ijsSymTable.search_exist(val.str, ijsParser.ijsEngine.ijsSymTable.asptable.aspObjects);

        if(nodeptr != null) return;

        nodeptr      = ijsParser.ijsEngine.ijsSymTable.enter_symTable(val.str);
        nodeptr.key  = VAR_DEFN;
    }

    /**
     * Define function
     * Example: function a(aa, bb)
     */
    void func_stmt(Value val, boolean fParams) {
        
	    
	// save prev node ptr
        IjsSymNode prevnode = ijsParser.ijsEngine.ijsSymTable.localTable;
        IjsSymNode nodeptr  = ijsParser.ijsEngine.ijsSymTable.search_level_symTable(val.str, prevnode);
	
        // Redefinition in the same scope: the old yym and val ranges are removed, and functions
        // recorded after it shift down by the removed counts. For example, 10 removed yym entries
        // move a later range of 50..60 to 40..50.
        if((nodeptr != null) &&  (nodeptr.key == FUNC_DEFN) ) {

            int yymnum = ijsParser.ijsEngine.yymVal.removeYym(nodeptr.startYym, nodeptr.endYym);
            int valnum = ijsParser.ijsEngine.yymVal.removeVal(nodeptr.startVal, nodeptr.endVal);
            int num    = funcVect.size();
            int i      = 0;
            IjsSymNode tmpnode = null;
            for(i = 0; i < num; i++) {
                tmpnode = (IjsSymNode) funcVect.elementAt(i);
                // Functions starting at or before the removed one keep their ranges.
                if(tmpnode.startYym <= nodeptr.startYym) continue;
                tmpnode.startYym  -= yymnum;
                tmpnode.endYym    -= yymnum;
                tmpnode.startVal -= valnum;
                tmpnode.endVal   -= valnum;
            }

            ijsParser.ijsEngine.ijsSymTable.delete_local_symtable(nodeptr.local);
        }

        // start recording the function body
        ijsParser.lexobject.setFuncBody();

        Vector localNames = ijsParser.ijsEngine.ijsSymTable.getLocalName();

        // create the symbol table node for the function
        nodeptr = ijsParser.ijsEngine.ijsSymTable.enter_symTable(val.str);
        
        // A function named like its enclosing scope, ignoring case, gets an underscore prefix on
        // the parent's realName if set, else on its own name: "foo" inside "foo" becomes "_foo".
        if(nodeptr.name.equalsIgnoreCase(nodeptr.parent.name)) {            
            if(nodeptr.parent.realName != null)
                nodeptr.realName = "_" + nodeptr.parent.realName; 
            else
                nodeptr.realName = "_" + nodeptr.name;
        }

        // Cached on the first call and reused by later ones.
        if (fileName == null) {
            fileName = ijsParser.ijsEngine.ijsSymTable.getFileName();
        }

        // A name that matches the file name, ignoring case, gets one more leading underscore.
        if(nodeptr.realName != null) {
            if(nodeptr.realName.equalsIgnoreCase(fileName))
                nodeptr.realName = "_" + nodeptr.realName;
        } else {
            if(nodeptr.name.equalsIgnoreCase(fileName))
                nodeptr.realName = "_" + nodeptr.name;
        }
        

        if(localNames != null) {
            int size = localNames.size();
            for(int i = 0; i < size; i++) {
                if(!nodeptr.name.equals((String) localNames.elementAt(i))) {
                    // Each local name differing only in case adds an underscore: "Count" beside a
                    // local "count" becomes "_Count".
                    if(nodeptr.name.equalsIgnoreCase((String) localNames.elementAt(i))) {
                        if(nodeptr.realName != null)
                            nodeptr.realName = "_" + nodeptr.realName; 
                        else
                            nodeptr.realName = "_" + nodeptr.name;
                    }
                }
            }
        }

        nodeptr.key  = FUNC_DEFN;
        // Until func_end, localTable is this function node, so DeclareVariable's lookups check the
        // function's scope.
        ijsParser.ijsEngine.ijsSymTable.localTable = nodeptr;

        IjsSymNode[] idp = null;

        if(fParams) {

            int num = numPop();
            idp     = new IjsSymNode[num];
            // Values are popped last first, so the slots fill from the end: with count 2 and aa
            // then bb pushed, bb goes to idp[1] and aa to idp[0].
            for(int i = num - 1; i >= 0; i--) {
                idp[i]  = ijsParser.ijsEngine.ijsSymTable.enter_symTable(valPop().str);
                idp[i].key  = VAR_DEFN;
            }
            nodeptr.parmsIdp = idp;
        }

        // parent is set only after the name checks above, which read the parent from
        // enter_symTable.
        nodeptr.parent = prevnode;
        // With endYym and endVal set in func_end, these bound the range that a later redefinition
        // removes.
        nodeptr.startYym  = ijsParser.ijsEngine.yymVal.yIndex;
        nodeptr.startVal  = ijsParser.ijsEngine.yymVal.vIndex;

        // Pushed as previous scope then function node; func_end pops them in reverse to restore
        // the scope.
        funcStk.push(prevnode);
        funcStk.push(nodeptr);
    }

    // set the end of current function file position and line
    void func_end() {

        IjsSymNode FuncNode = (IjsSymNode) funcStk.pop(); // current function 

        FuncNode.body   = ijsParser.lexobject.getFuncBody();

        // The yym range ends one past yIndex and the val range one before vIndex.
        FuncNode.endYym = ijsParser.ijsEngine.yymVal.yIndex + 1;
        FuncNode.endVal = ijsParser.ijsEngine.yymVal.vIndex - 1;
        funcVect.addElement(FuncNode);

        ijsParser.ijsEngine.ijsSymTable.localTable = (IjsSymNode) funcStk.pop();
    }

    void preCompiler(boolean tmp, int token) {

	switch(token) {

	    case 343:
	    case 344:
	    case 345:
		// Token 343 opens a level, tokens 343 to 345 select a branch, and 346 closes the level.
		// Only the first branch with tmp true sets the lexer flag: false, true, true gives false,
		// true, false.
		if(token == 343) {
		    level++;
		}

		// A nested level saves the outer state and starts active only if the outer level has
		// already taken a branch.
		if(level > 1 && token == 343) {
		    stkCon.push(new Boolean(flag));
		    StkOnceCC.push(new Boolean (OnceCC));
		    if (OnceCC)
			flag = true;
		    else
			flag = false;
		    OnceCC = false;
		}

		if(tmp) {
		    if(!OnceCC && flag) {		    
			ijsParser.lexobject.flag = true;
			OnceCC = true;
		    }
		    else		    
			ijsParser.lexobject.flag = false;		  
		}
		else
		    ijsParser.lexobject.flag= false;
		break;

	    case 346:
		level--;
		if(!stkCon.empty())
		    flag = ((Boolean) stkCon.pop()).booleanValue();
		if(!StkOnceCC.empty())
		    OnceCC = ((Boolean) StkOnceCC.pop()).booleanValue();
		if(OnceCC)
		    ijsParser.lexobject.flag = true;
		else
		    ijsParser.lexobject.flag = false;
		// Back at the outermost level, leftover saved entries are dropped and everything resets to
		// active.
		if(level == 0) {
		   if(!stkCon.empty())
		       stkCon.pop();
		   if(!StkOnceCC.empty())
		       StkOnceCC.pop();
		    ijsParser.lexobject.flag = true;
		    flag = true;
		    OnceCC = false;
		}
		break;

	    default: 
		break;
	}
    }

    /**
     * Clears only the value stack, function stack and function list; the count array, paraTop and
     * conditional state are kept.
     */
    public void Empty() {

        paraVal.removeAllElements();
        funcStk.removeAllElements();
        funcVect.removeAllElements();
    }
}
