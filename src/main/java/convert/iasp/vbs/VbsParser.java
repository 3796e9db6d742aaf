/*
 * Turns the VBScript token streams of a page, or of global.asa, into Java source text by recursive
 * descent, writing everything through the SourceFactory in Writer. convert sets up the symbol
 * table, the lexer and the FlowLink. It then parses the page-level statements, then each Sub and
 * Function through procedure, then the missing global.asa event stubs, then each class through
 * classBody. statement dispatches on the current token in tok. reference builds a Ref chain for a
 * name, and expr climbs the precedence levels into Exp values; rvalue, assign and call turn these
 * into Java text. Every parse method expects tok on its first token and leaves tok on the token
 * after it, so next must be called once before parsing starts.
 */
package convert.iasp.vbs;

import static convert.iasp.vbs.VbsLoader.*;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import runtime.objects.buildin.TrimName;
import util.HcString;

/**
 * Second pass over the VBScript of a page: replays the LineTokens that VbsLoader distributed over
 * the containers (through ParserLex, which resolves names against SymTable) and writes the Java
 * of the page through SourceFactory: the statements of the service method, one method per Sub,
 * Function and global.asa event, and one inner class per VBScript Class. Expressions are calls
 * of the runtime.vbs.dataopt operators with _DimN temporaries; objects are reached through
 * HalcWrap/HalcCollection, the built-in ASP objects through the members TrimName names.
 */
public class VbsParser {
	/**
	 * Counter behind the _DimN temporaries that temp hands out. It is reset to 0 for the page body
	 * and for each procedure, and afterwards the larger of it and lex.MaxIndex goes to
	 * Writer.setVarIndex.
	 */
	public int index;
	/**
	 * next reads the val of this after each yylex call and copies it into val.
	 */
	public Con_union yylval;
	public SourceFactory Writer;
	public VbsEngine vbsengine;
	/**
	 * convert passes this to ParserLex, so it must be set before convert runs.
	 */
	boolean optionExplicit;

	// kinds of expression values: HalcType, Java number, Java String, Java boolean, built-in object
	static final int VAR = 0, NUM = 1, STR = 2, BOOL = 3, OBJ = 4;

	/**
	 * Java text of an expression together with its kind (VAR, NUM, STR, BOOL or OBJ). The kind
	 * decides how H, Hc, raw and B wrap the text.
	 */
	static class Exp {
		String text;
		int kind;
		boolean var;   // a variable or array element: passed by reference
		boolean byval; // a variable in parentheses: passed by value

		Exp(String text, int kind) {
			this.text = text;
			this.kind = kind;
		}
	}

	// what a name followed by members and argument lists stands for
	static final int R_VALUE = 0, R_OBJ = 1, R_PROC = 2, R_MEMBER = 3, R_ITEM = 4, R_FUNC = 5, R_JSFUNC = 6,
		R_PROP = 7;

	/**
	 * A name chain that has not been resolved yet. rvalue reads it as a value, assign writes to
	 * it, and call runs it as a statement.
	 */
	static class Ref {
		int kind;
		Exp base;     // the value, the built-in object, the object of a member or item
		String name;  // member, procedure, function or property name
		Vector args;  // argument list (Exp), null without parentheses
		/**
		 * Only name() fills this, and only for R_PROC. procCall checks the argument count against
		 * its parameter count.
		 */
		FuncVar fv;

		Ref(int kind, Exp base, String name, Vector args) {
			this.kind = kind;
			this.base = base;
			this.name = name;
			this.args = args;
		}
	}

	/**
	 * convert writes an empty method for each of these events that is defined neither as a
	 * VBScript procedure nor as a JScript function.
	 */
	static final String[] EVENTS = {"Application_OnStart", "Application_OnEnd", "Session_OnStart",
		"Session_OnEnd"};
	/**
	 * builtinMember uses these names to pick the Request collections whose keys are looked up
	 * directly.
	 */
	static final String[] REQUEST_COLLECTIONS = {"form", "querystring", "cookies", "servervariables",
		"clientcertificate"};

	SymTable table;
	ParserLex lex;
	FlowLink flow;
	FuncContain subContainer;
	/**
	 * Code of the current token. The text of that token is kept in val.
	 */
	int tok;
	String val;
	/**
	 * An Exp that call has already parsed as a parenthesized group. primary returns it once
	 * instead of reading tokens, and arg, Not and the unary signs test it first, so the current
	 * token is not taken as the start of a new operand.
	 */
	Exp pendingPrimary;
	int auxCount;                 // numbers _Case and _With variables
	/**
	 * In each int[] the first slot holds the kind. For Select the second slot numbers its _Case
	 * field and the third counts its Case clauses; for If the second slot counts the extra braces
	 * opened by ElseIf.
	 */
	Stack blocks = new Stack();   // open Do {DO, 1 for a while loop}, Select {SELECT, n, cases} and If {IF, extra blocks}
	Stack withs = new Stack();    // objects of the open With statements
	// procedure being converted
	Vb5ClassType cls;
	/**
	 * Name of the procedure being converted. For a Function or Property Get it is also the
	 * variable that holds the return value.
	 */
	String procJava;
	boolean returns;

	public void setVbsengine(VbsEngine engine) {
		vbsengine = engine;
	}

	public void setSrcFactory(SourceFactory factory) {
		Writer = factory;
	}

	public void setOptionExplicit(boolean optionExplicit) {
		this.optionExplicit = optionExplicit;
	}

	/**
	 * Gives 0 before convert and after Empty, when there is no lexer.
	 */
	public int getLinenumber() {
		if (lex == null) return 0;
		return lex.getLinenumber();
	}

	public void convert(SymTable table, Vector commands, VarConstList varNames, FuncContain subContainer,
		boolean isGlobal) throws Exception {
		// Order matters here: the FlowLink and the symbol table are installed before the lexer is
		// created, and the lexer is given the table before it reads any token.
		this.table = table;
		this.subContainer = subContainer;
		flow = new FlowLink();
		Writer.setflowLink(flow);
		table.setSymTable(varNames, true, Writer);
		lex = new ParserLex(this);
		lex.setSymTable(table);
		lex.setOptionExplicit(optionExplicit);
		Vector v = varNames.getVarList();
		for (int i = 0; i < v.size(); i++) {
			VarConst vc = (VarConst)v.elementAt(i);
			// A page-level array declared with bounds gets its initialization through setLoop. For
			// example, bounds "3,4" on a give DataOpt.initArray(a, new
			// HalcType[]{DataOpt.newHalcType(3), DataOpt.newHalcType(4)});
			if (vc.Type == 1 && isArray(vc)) Writer.setLoop("            " + initArray(jn(vc.varName), vc.constValue) + "\n");
		}
		if (!commands.isEmpty()) {
			index = 0;
			lex.InitLex(commands);
			// Primes tok, since statements expects the first token to be read already.
			next();
			statements();
			Writer.setVarIndex(Math.max(lex.MaxIndex, index));
		}
		// Only a page gets the close list; global.asa does not.
		if (!isGlobal) Writer.setEmptyVar(closeList());
		for (Enumeration e = subContainer.getNames(); e.hasMoreElements();) {
			FuncVar fv = subContainer.getToken_Vars((String)e.nextElement());
			// Page-level procedures are converted with no class, so cls stays null.
			procedure(fv.code, fv.varNames, fv.parmsIsByval, fv.IsFunc ? FUNCTION : SUB, null, null);
		}
		if (isGlobal) {
			for (int i = 0; i < EVENTS.length; i++) {
				// ScriptHost writes the events that a JScript block of global.asa defines
				if (subContainer.getToken_Vars(EVENTS[i]) != null || table.IsJscriptFunc(EVENTS[i])) continue;
				// Gives an empty method for each event that has no definition, so every event
				// method exists.
				Writer.createMethod("    public void " + EVENTS[i] + "() throws HalcExcep{\n");
				Writer.appendMethodCode("}\n");
				Writer.exitCurrentMethod();
			}
		}
		if (!vbsengine.classList.isEmpty()) {
			Writer.setInnerStart();
			for (int i = 0; i < vbsengine.classList.size(); i++) {
				classBody((Vb5ClassType)vbsengine.classList.elementAt(i));
			}
		}
	}

	// ---------------------------------------------------------------- tokens, errors, output

	void next() throws Exception {
		// When the lexer has reported an error, noErrorReported is false and the conversion is
		// aborted right after reading the token.
		tok = lex.yylex();
		if (!vbsengine.noErrorReported) throw new Exception("VBScript conversion error");
		val = yylval.val;
	}

	/**
	 * Reports the message through vbsengine.stop and always throws. Code after a fail call
	 * therefore never runs and is there only for the Java compiler.
	 */
	void fail(int msg) throws Exception {
		vbsengine.stop(VbsScriptExcep.getMessage(msg, lex.getLinenumber(), lex.getFileName()));
		throw new Exception("VBScript conversion error");
	}

	void fail(int msg, String name) throws Exception {
		vbsengine.stop(VbsScriptExcep.getMessage(msg, name, lex.getLinenumber(), lex.getFileName()));
		throw new Exception("VBScript conversion error");
	}

	/**
	 * A statement ends at ':', a newline (10), the end of the stream (0) or Else. Stopping at Else
	 * lets the Then part of a one-line If end before its Else.
	 */
	boolean atEnd() {
		return tok == ':' || tok == 10 || tok == 0 || tok == ELSE;
	}

	/** a simple statement: wrapped in try/catch while On Error Resume Next is in force */
	void stmt(String s) {
		Writer.appendMethodCode(s + "\n", true);
	}

	/**
	 * a condition; under On Error Resume Next it is worked out first by a simple statement, and an
	 * error gives onError: VBScript resumes with the statement after the condition, inside the block
	 */
	String cond(Exp e, boolean onError) {
		// Under On Error Resume Next with index 3, this writes DataOpt.Assign(_Dim3, true);
		// DataOpt.Assign(_Dim3, PublicOpt.toBoolean(x)); and returns PublicOpt.toBoolean(_Dim3).
		// If the second Assign fails, _Dim3 keeps the onError value.
		if (!Writer.IsErrStmt) return B(e);
		String t = temp();
		stmt("DataOpt.Assign(" + t + ", " + onError + "); DataOpt.Assign(" + t + ", " + B(e) + ");");
		return "PublicOpt.toBoolean(" + t + ")";
	}

	/** While c / Do While c / Do Until c; under On Error Resume Next the test is the first statement of the body */
	void loopTop(String label, Exp e, boolean until) {
		// Without error mode, Do Until x with label 2 gives DO2: while(!PublicOpt.toBoolean(x)){
		if (!Writer.IsErrStmt) {
			open(label + "while(" + (until ? "!" : "") + B(e) + "){");
			return;
		}
		open(label + "while(PublicOpt.toBoolean(true)){");
		// Both forms keep looping when the test fails: a While loop passes true as the error
		// value, so the negated test does not break, and an Until loop passes false.
		Writer.appendMethodCode("if(" + (until ? "" : "!") + cond(e, !until) + ") break;\n");
	}

	void open(String s) {
		Writer.appendMethodCode(s + "\n");
		// open raises the indentation after writing the text, and close lowers it before writing.
		// reopen lowers it first, so "}else{" lines up with its if.
		Writer.incHeadSpace();
	}

	void close(String s) {
		Writer.subHeadSpace();
		Writer.appendMethodCode(s + "\n");
	}

	void reopen(String s) {
		Writer.subHeadSpace();
		open(s);
	}

	String temp() {
		// Each call returns a new name, because index only grows within a method.
		return "_Dim" + (index++);
	}

	String jn(String name) {
		// Names that clash with a Java keyword or a JScript variable get a leading underscore.
		// findProc strips that underscore again.
		if (Vb_JavaKey.IsJavaKey(name) || table.IsJscriptVar(name)) return "_" + name;
		return name;
	}

	static boolean isArray(VarConst vc) {
		// An array is a non-constant whose bounds text is not empty.
		return !vc.isConst && vc.constValue != null && vc.constValue.length() > 0;
	}

	static String initArray(String name, String bounds) {
		StringBuffer s = new StringBuffer("DataOpt.initArray(" + name + ", new HalcType[]{");
		// The bounds are split on commas and each is trimmed; each bound then becomes a
		// DataOpt.newHalcType argument.
		String[] b = bounds.split(",");
		for (int i = 0; i < b.length; i++) {
			if (i > 0) s.append(", ");
			s.append("DataOpt.newHalcType(" + b[i].trim() + ")");
		}
		return s.append("});").toString();
	}

	// ---------------------------------------------------------------- value conversions

	/** as a HalcType */
	static String H(Exp e) {
		// A VAR is already a HalcType and an OBJ is cast to HalcWrap. NUM, STR and BOOL texts go
		// to the matching newHalcType overload.
		switch (e.kind) {
		case VAR:
			return e.text;
		case OBJ:
			return "DataOpt.newHalcType((HalcWrap)" + e.text + ")";
		default:
			return "DataOpt.newHalcType(" + e.text + ")";
		}
	}

	/** as a HalcType that an object keeps */
	static String Hc(Exp e) {
		// A VAR, which covers variables and call results alike, gets .Clone() appended. The other
		// kinds already give a new newHalcType expression.
		if (e.kind == VAR) return e.text + ".Clone()";
		return H(e);
	}

	/** as an operand of the runtime operators and of DataOpt.Assign */
	static String raw(Exp e) {
		// Only built-in objects are wrapped. Numbers, strings and booleans go to the operator
		// calls as plain Java values.
		if (e.kind == OBJ) return H(e);
		return e.text;
	}

	static String B(Exp e) {
		return "PublicOpt.toBoolean(" + raw(e) + ")";
	}

	/** the arguments as HalcTypes, separated by commas */
	static String list(Vector args) {
		StringBuffer s = new StringBuffer();
		// A null list, for a name without parentheses, gives an empty string.
		for (int i = 0; args != null && i < args.size(); i++) {
			if (i > 0) s.append(", ");
			s.append(H((Exp)args.elementAt(i)));
		}
		return s.toString();
	}

	static String array(Vector args) {
		return "new HalcType[]{" + list(args) + "}";
	}

	/** one index as itself, several as an array */
	static String index(Vector args) {
		// The caller must pass a non-null list. For a(1, 2) this gives new
		// HalcType[]{DataOpt.newHalcType(1), DataOpt.newHalcType(2)}.
		if (args.size() == 1) return H((Exp)args.elementAt(0));
		return array(args);
	}

	static Vector plus(Vector args, Exp last) {
		// Works on a copy, so r.args is left as it is. A null list gives a one-element list. This
		// appends the assigned value as the last argument of a property Let/Set or a member call.
		Vector v = args == null ? new Vector() : (Vector)args.clone();
		v.addElement(last);
		return v;
	}

	// ---------------------------------------------------------------- statements

	void statements() throws Exception {
		while (tok != 0) {
			// Separators are skipped here, and every statement leaves tok on its terminator.
			if (tok == ':' || tok == 10) next();
			else statement();
		}
	}

	void statement() throws Exception {
		int n;
		Exp e;
		switch (tok) {
		case OPTION:
		case DIM:
		case PUBLIC:
		case PRIVATE:
		case CONST:
		case STOP:
			while (!atEnd()) next();
			return;
		case REDIM:
			redim();
			return;
		case IF:
			next();
			e = expr();
			// Skips the token that follows the condition.
			next();
			open("if(" + cond(e, true) + "){");
			flow.pushIF();
			// A newline after the condition starts a block If, which stays open until End If.
			if (tok == 10) {
				blocks.push(new int[]{IF, 0, 0});
				return;
			}
			// one-line If: closed at the end of its line
			inline();
			// A one-line If: its Then part runs up to Else or the end of the line, and an optional
			// Else part follows.
			if (tok == ELSE) {
				next();
				reopen("}else{");
				inline();
			}
			close("}");
			flow.pop();
			return;
		case ELSEIF:
			next();
			e = expr();
			next();
			if (Writer.IsErrStmt) {
				// the condition is worked out in an Else branch, closed by End If
				reopen("}else{");
				open("if(" + cond(e, true) + "){");
				((int[])blocks.peek())[1]++;
			} else {
				reopen("}else if(" + B(e) + "){");
			}
			return;
		case ELSE:
			next();
			reopen("}else{");
			return;
		case SELECT:
			next();
			// The second next skips the word that follows Select.
			next();
			e = expr();
			// Each Select gets its own _Case field, so nested Selects do not share the tested
			// value.
			n = auxCount++;
			Writer.appendField("_Case" + n);
			stmt("DataOpt.Assign(_Case" + n + ", " + raw(e) + ");");
			blocks.push(new int[]{SELECT, n, 0});
			return;
		case CASE:
			caseStmt();
			return;
		case FOR:
			forStmt();
			return;
		case NEXT:
			next();
			// The optional loop variable after Next is skipped without checking it.
			if (tok == ID) next();
			close("}");
			flow.pop();
			return;
		case DO:
			next();
			// The label number is read before add_DoLabel, so Exit Do finds the same DO label.
			n = flow.getDoLabel();
			if (tok == WHILE || tok == UNTIL) {
				boolean until = tok == UNTIL;
				next();
				loopTop("DO" + n + ": ", expr(), until);
				// The 1 marks a loop whose test is at the top; Loop then only closes the brace.
				blocks.push(new int[]{DO, 1, 0});
			} else {
				open("DO" + n + ": do{");
				blocks.push(new int[]{DO, 0, 0});
			}
			flow.add_DoLabel();
			return;
		case LOOP:
			next();
			// A loop tested at the top only closes its brace. A Loop While or Loop Until becomes a
			// do-while, and a bare Loop repeats with no end.
			if (((int[])blocks.pop())[1] == 1) {
				close("}");
			} else if (tok == WHILE || tok == UNTIL) {
				boolean until = tok == UNTIL;
				next();
				e = expr();
				// an error in the condition leaves the loop
				close("}while(" + (until ? "!" : "") + cond(e, until) + ");");
			} else {
				close("}while(PublicOpt.toBoolean(true));");
			}
			flow.pop();
			return;
		case WHILE:
			next();
			loopTop("", expr(), false);
			flow.add_While();
			return;
		case WEND:
			next();
			close("}");
			flow.pop();
			return;
		case WITH:
			next();
			e = expr();
			// A With on anything other than a built-in object stores that object in a _With field
			// with SET, so the expression is evaluated only once.
			if (e.kind != OBJ) {
				n = auxCount++;
				Writer.appendField("_With" + n);
				stmt("DataOpt.SET(_With" + n + ", " + H(e) + ");");
				e = new Exp("_With" + n, VAR);
			}
			// reference takes the top of this stack for ".member" inside the With.
			withs.push(e);
			return;
		case END:
			next();
			int w = tok;
			next();
			if (w == IF) {
				// Closes the if brace plus one brace for each extra block that ElseIf opened.
				for (int i = ((int[])blocks.pop())[1]; i >= 0; i--) close("}");
				flow.pop();
			} else if (w == SELECT) {
				// A Select with no Case clause opened no if, so nothing needs closing.
				if (((int[])blocks.pop())[2] > 0) {
					close("}");
					flow.pop();
				}
			} else if (w == WITH) {
				withs.pop();
			}
			// End Sub, Function, Property: the end of the container
			return;
		case EXIT:
			next();
			w = tok;
			next();
			// The search goes from the innermost open statement outward and takes the first label
			// with the prefix. "if(true)" is there because Java rejects statements that follow an
			// unconditional break or return.
			if (w == FOR || w == DO) {
				String prefix = w == FOR ? "FOR" : "DO";
				for (int i = flow.stmtList.size() - 1; i >= 0; i--) {
					String label = (String)flow.stmtList.elementAt(i);
					if (label.startsWith(prefix)) {
						Writer.appendMethodCode("if(true) break " + label + ";\n");
						break;
					}
				}
			} else if (returns) {
				Writer.appendMethodCode("if(true) return " + procJava + ";\n");
			} else {
				Writer.appendMethodCode("if(true) return;\n");
			}
			return;
		case ON:
			// Consumes On and Error. Error mode is on only when the next word is Resume, and the
			// word after that is skipped without being read.
			next();
			next();
			Writer.setIsErrStmt(tok == RESUME);
			next();
			next();
			return;
		case SET:
			next();
			Ref r = reference();
			// Skips the '=' after the target.
			next();
			if (tok == NEW) {
				next();
				// New must name a known VBScript class.
				if (!table.isclassName(val)) fail(46);
				e = new Exp("Server.CreateVb5ClassObj(new " + val + "())", VAR);
				next();
			} else {
				e = expr();
			}
			// Set accepts only variables, call results and built-in objects, not literals.
			if (e.kind != VAR && e.kind != OBJ) fail(46);
			assign(r, e, true);
			return;
		case CALL:
			next();
			call(true);
			return;
		case ERASE:
			do {
				next();
				// Each name in the comma list is erased in turn.
				stmt("ArrayOpt.ERASE(" + rvalue(reference()).text + ");");
			} while (tok == ',');
			return;
		case RANDOMIZE:
			next();
			if (atEnd()) stmt("Hvsmisc.RANDOMIZE();");
			else stmt("Hvsmisc.RANDOMIZE(" + H(expr()) + ");");
			return;
		default:
			// Anything else is an assignment or a call without Call.
			call(false);
		}
	}

	void inline() throws Exception {
		// Stops at a newline, at the end or at Else, so a one-line If can take its Else.
		while (tok != 10 && tok != 0 && tok != ELSE) {
			if (tok == ':') next();
			else statement();
		}
	}

	void caseStmt() throws Exception {
		next();
		// The top of blocks is the Select that is currently open.
		int[] b = (int[])blocks.peek();
		String head;
		if (tok == ELSE) {
			next();
			// A lone Case Else opens a plain block; after other clauses it becomes an else.
			head = b[2] == 0 ? "{" : "}else{";
		} else {
			Exp c = new Exp("_Case" + b[1], VAR);
			StringBuffer cond = new StringBuffer();
			while (true) {
				// Each value is compared to the _Case field. For example, a first "Case 1, 2" in
				// Select 0 gives if(PublicOpt.toBoolean(VbsEqual.equal(_Case0, 1, _Dim4)) ||
				// PublicOpt.toBoolean(VbsEqual.equal(_Case0, 2, _Dim5))){
				cond.append(B(binop("VbsEqual.equal", c, expr())));
				if (tok != ',') break;
				next();
				cond.append(" || ");
			}
			head = (b[2] == 0 ? "if(" : "}else if(") + cond + "){";
		}
		// The first clause opens the if and registers it with flow; later clauses close the
		// previous branch and open the next one.
		if (b[2] == 0) {
			open(head);
			flow.pushIF();
		} else {
			reopen(head);
		}
		b[2]++;
	}

	void forStmt() throws Exception {
		next();
		// The label number is read before add_ForLabel, so Exit For finds this FOR label.
		int n = flow.getForLabel();
		if (tok == EACH) {
			next();
			String v = variable(reference());
			// Skips the word before the collection.
			next();
			Exp e = expr();
			String item = "_Item" + n, each = "_Each" + n;
			// _Each holds the array, and getNext yields items until it returns null.
			Writer.appendMethodCode("HalcArray " + each + " = PublicOpt.getArr(" + H(e) + ");\n");
			open("FOR" + n + ": for(HalcType " + item + " = " + each + ".getNext(); " + item + " != null; "
				+ item + " = " + each + ".getNext()){");
			flow.add_ForLabel();
			// Items whose getTrueType is 32 are bound with SET; all others are copied with Assign.
			Writer.appendMethodCode("if(PublicOpt.getTrueType(" + item + ") == 32) DataOpt.SET(" + v + ", " + item
				+ "); else DataOpt.Assign(" + v + ", " + item + ");\n");
		} else {
			String v = variable(reference());
			// Skips '=', and the later next skips the word before the end value.
			next();
			Exp from = expr();
			next();
			Exp to = expr();
			String step = "1";
			if (tok == STEP) {
				next();
				step = raw(expr());
			}
			String t = temp();
			// The end and step values are evaluated once, into the _ForTo and _ForStep fields,
			// before the loop starts. The temporary t is shared by the test and the increment.
			Writer.appendField("_ForTo" + n);
			Writer.appendField("_ForStep" + n);
			stmt("DataOpt.Assign(_ForTo" + n + ", " + raw(to) + ");");
			stmt("DataOpt.Assign(_ForStep" + n + ", " + step + ");");
			stmt("DataOpt.Assign(" + v + ", " + raw(from) + ");");
			open("FOR" + n + ": for(; PublicOpt.ForCondition(" + v
				+ ", _ForTo" + n + ", _ForStep" + n + ", " + t + "); DataOpt.Assign(" + v + ", VbsAdd.add(" + v
				+ ", _ForStep" + n + ", " + t + "))){");
			flow.add_ForLabel();
		}
	}

	String variable(Ref r) throws Exception {
		// Only a plain variable can be a loop variable; anything else fails.
		if (r.kind != R_VALUE || !r.base.var) fail(42);
		return r.base.text;
	}

	void redim() throws Exception {
		next();
		boolean preserve = false;
		if (tok == PRESERVE) {
			preserve = true;
			next();
		}
		while (true) {
			Ref r = reference();
			// "a(5)" reaches here as an item on the variable a, whose argument list gives the new
			// bounds.
			if (r.kind != R_ITEM || !r.base.var) fail(42);
			String a = r.base.text, dims = array(r.args);
			if (preserve) {
				// With Preserve, the contents are kept when a already has true type 13; otherwise
				// a new array is built.
				stmt("if(PublicOpt.getTrueType(" + a + ") == 13) ArrayOpt.Preserve(" + a + ", " + dims
					+ "); else DataOpt.initArray(" + a + ", " + dims + ");");
			} else {
				stmt("DataOpt.initArray(" + a + ", " + dims + "); ((HalcArray)" + a + ".obj).setReDim(true);");
			}
			if (tok != ',') return;
			next();
		}
	}

	/** assignment, or call of a procedure or method as a statement */
	void call(boolean isCall) throws Exception {
		Ref r = reference();
		// '=' after the reference makes this an assignment, except in a Call statement.
		if (!isCall && tok == '=') {
			next();
			assign(r, expr(), false);
			return;
		}
		Vector args;
		boolean paren = false;
		if (atEnd()) {
			// "P (a)" without Call: the parentheses belong to the argument
			args = r.args;
			// Without Call, a single parenthesized list at the end of the statement marks its
			// argument as passed by value.
			paren = !isCall && args != null;
		} else {
			args = new Vector();
			if (r.args != null) {
				// "P (a) + 1, b": the group starts the first argument
				if (r.args.size() != 1) fail(20);
				// The group becomes pendingPrimary, so the first arg continues the expression from
				// it. A group with more than one element fails.
				pendingPrimary = parenthesized((Exp)r.args.elementAt(0));
			}
			args.addElement(arg());
			while (tok == ',') {
				next();
				args.addElement(arg());
			}
		}
		// The arguments now live in args, so R_FUNC and R_JSFUNC get them back explicitly.
		r.args = null;
		switch (r.kind) {
		case R_PROC:
			// "P (a, b)" without Call is rejected.
			if (paren && args.size() > 1) fail(36);
			stmt(procCall(r.name, r.fv, args, paren) + ";");
			return;
		case R_MEMBER:
			if (paren && args.size() > 1) fail(36);
			stmt(member(r.base, r.name, args) + ";");
			return;
		case R_FUNC:
		case R_JSFUNC:
			r.args = args;
			stmt(rvalue(r).text + ";");
			return;
		default:
			// A bare value used as a statement fails, naming the value.
			fail(44, r.name == null ? r.base.text : r.name);
		}
	}

	void assign(Ref r, Exp e, boolean set) throws Exception {
		switch (r.kind) {
		case R_VALUE:
			if (!r.base.var) fail(42);
			// Set binds the object with SET; a plain assignment copies the value with Assign.
			if (set) stmt("DataOpt.SET(" + r.base.text + ", " + H(e) + ");");
			else stmt("DataOpt.Assign(" + r.base.text + ", " + raw(e) + ");");
			return;
		case R_ITEM:
			if (r.base.kind == OBJ) stmt(r.base.text + ".setItem(" + index(r.args) + ", " + Hc(e) + ");");
			else stmt("((HalcCollection)" + r.base.text + ".obj).setItem(" + index(r.args) + ", " + Hc(e) + ");");
			return;
		case R_MEMBER:
			boolean plain = r.args == null || r.args.isEmpty();
			if (r.base.kind == OBJ) {
				// For example, obj.Color = "red" on a HalcType object gives
				// ((HalcWrap)obj.obj).setProp("Color", DataOpt.newHalcType("red"));
				if (plain) stmt(r.base.text + ".setProp(\"" + r.name + "\", " + H(e) + ");");
				else stmt(r.base.text + ".setProp(\"" + r.name + "\", " + array(plus(r.args, e)) + ");");
			} else {
				String o = "((HalcWrap)" + r.base.text + ".obj)";
				if (plain) stmt(o + ".setProp(\"" + r.name + "\", " + Hc(e) + ");");
				else stmt(o + ".setProp(\"" + r.name + "\", new HalcType[]{" + list(r.args) + ", " + Hc(e) + "});");
			}
			return;
		case R_PROP:
			PropertyNode p = property(r.name, set ? 2 : 1);
			if (p == null) fail(42);
			// Calls the Set or Let procedure depending on the statement, with the value appended
			// after any arguments.
			stmt((set ? "_set" : "_let") + p.Name + "(" + args(plus(r.args, e)) + ");");
			return;
		default:
			fail(42);
		}
	}

	// ---------------------------------------------------------------- names, members, calls

	/** a name with its members and argument lists */
	Ref reference() throws Exception {
		Ref r;
		// A chain starts with ".member" inside a With, with Me, with a built-in function, or with
		// a name.
		if (tok == '.') {
			// member of the object of the innermost With
			next();
			if (withs.isEmpty()) fail(0);
			r = new Ref(R_MEMBER, (Exp)withs.peek(), val, null);
			next();
		} else if (tok == ME) {
			if (cls == null) fail(29);
			// Inside a class, Me is the variable of SourceFactory that holds the class instance.
			r = new Ref(R_VALUE, new Exp(Writer.classNameVar, VAR), null, null);
			next();
		} else if (tok == VBFUNC) {
			r = new Ref(R_FUNC, null, val, null);
			next();
		} else if (tok == ID) {
			String name = val;
			next();
			r = name(name);
		} else {
			fail(18);
			return null;
		}
		while (true) {
			// The first argument list attaches to a callable reference. Any other list, or a
			// second one, indexes the value so far: a(1) on a variable and f(1)(2) both become
			// R_ITEM.
			if (tok == '(') {
				next();
				Vector args = new Vector();
				if (tok != ')') {
					args.addElement(arg());
					while (tok == ',') {
						next();
						args.addElement(arg());
					}
				}
				next();
				if (r.args == null && (r.kind == R_PROC || r.kind == R_FUNC || r.kind == R_JSFUNC
					|| r.kind == R_MEMBER || r.kind == R_PROP)) {
					r.args = args;
				} else {
					Exp b = rvalue(r);
					r = new Ref(R_ITEM, b, r.name, args);
				}
			} else if (tok == '.' && !".".equals(val)) {
				next();
				// Member access on the value of everything so far; the member name is read after
				// the '.'.
				r = new Ref(R_MEMBER, rvalue(r), val, null);
				next();
			} else {
				return r;
			}
		}
	}

	/** what a name that ParserLex resolved stands for; tok is the token after it */
	Ref name(String v) throws Exception {
		// The checks run in a fixed order: literal, built-in object, the procedure's own name,
		// procedure, class property, class name, JScript function, variable.
		Exp e = literal(v);
		if (e != null) return new Ref(R_VALUE, e, v, null);
		if (SymTable.IsBuildObj(v)) return new Ref(R_OBJ, new Exp(v, OBJ), v, null);
		// the own name is the return variable, or with arguments a recursive call
		boolean own = returns && v.equalsIgnoreCase(procJava);
		// Inside Function F, "F = 1" writes the return variable, while "F(2)" falls through to the
		// procedure lookup and becomes a recursive call.
		if (own && tok != '(') return new Ref(R_VALUE, variable(v), v, null);
		// a local variable hides a procedure or property of the same name
		boolean local = !own && table.getLevel() == 1 && table.search_Node(v) != null;
		Ref r = new Ref(R_PROC, null, v, null);
		r.fv = findProc(v);
		if (r.fv != null && !local) return r;
		if (cls != null && !local && (property(v, 0) != null || property(v, 1) != null || property(v, 2) != null)) {
			return new Ref(R_PROP, null, v, null);
		}
		if (table.isclassName(v)) fail(46);
		if (table.IsJscriptFunc(v)) return new Ref(R_JSFUNC, new Exp(v, VAR), v, null);
		return new Ref(R_VALUE, variable(v), v, null);
	}

	static Exp variable(String v) {
		Exp e = new Exp(v, VAR);
		// Text that contains '(' is not a plain variable, so it is not passed by reference.
		e.var = v.indexOf('(') < 0;
		return e;
	}

	/** a value text of a constant, or null */
	static Exp literal(String v) {
		char c = v.charAt(0);
		if (c == '"' || v.startsWith("(new Character")) return new Exp(v, STR);
		// The # marks are stripped and the rest is quoted for newHalcDate.
		if (c == '#') return new Exp("DataOpt.newHalcDate(\"" + v.substring(1, v.length() - 1) + "\")", VAR);
		if (Character.isDigit(c) || c == '-' || c == '.') {
			String s = v;
			// The L or D suffix is stripped only for the parse check, and the text keeps it. For
			// example, "12L" parses as 12 and stays NUM "12L"; text that does not parse gives
			// null.
			if (s.endsWith("L") || s.endsWith("D")) s = s.substring(0, s.length() - 1);
			try {
				Double.parseDouble(s);
				return new Exp(v, NUM);
			} catch (NumberFormatException ex) {
				return null;
			}
		}
		if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) return new Exp(v.toLowerCase(), BOOL);
		if (v.equalsIgnoreCase("empty")) return new Exp("DataOpt.newHalcType()", VAR);
		if (v.equalsIgnoreCase("null")) return new Exp("DataOpt.newHalcType((Object)null)", VAR);
		if (v.equalsIgnoreCase("nothing")) return new Exp("DataOpt.newHalcType((Object)null, 10)", VAR);
		return null;
	}

	FuncVar findProc(String name) {
		// a name that is a Java keyword or a name of the page class arrives as _name
		if (name.startsWith("_")) name = name.substring(1);
		if (cls != null) {
			// Procedures of the current class hide page procedures of the same name.
			FuncVar fv = cls.subContainer.getToken_Vars(name);
			if (fv != null) return fv;
		}
		return subContainer.getToken_Vars(name);
	}

	/** property of the current class; type 0 Get, 1 Let, 2 Set */
	PropertyNode property(String name, int type) {
		// cls must be set; the callers check it first. Names are compared without regard to case.
		for (int i = 0; i < cls.propertyList.size(); i++) {
			PropertyNode p = (PropertyNode)cls.propertyList.elementAt(i);
			if (p.type == type && p.Name.equalsIgnoreCase(name)) return p;
		}
		return null;
	}

	Exp rvalue(Ref r) throws Exception {
		Exp e;
		switch (r.kind) {
		case R_PROC:
			// A Sub used as a value fails.
			if (!r.fv.IsFunc) fail(44, r.name);
			return new Exp(procCall(r.name, r.fv, r.args, false), VAR);
		case R_FUNC:
			return builtin(r.name, r.args == null ? new Vector() : r.args);
		case R_JSFUNC:
			if (r.args == null || r.args.isEmpty()) {
				// A JScript function is called through invokeSelf with a null object, with or
				// without an argument array.
				return new Exp("((JsFunction)" + r.base.text + ".obj).invokeSelf((HalcWrap)null)", VAR);
			}
			return new Exp("((JsFunction)" + r.base.text + ".obj).invokeSelf((HalcWrap)null, " + array(r.args) + ")",
				VAR);
		case R_PROP:
			PropertyNode p = property(r.name, 0);
			if (p == null) fail(45, r.name);
			return new Exp("_get" + p.Name + "(" + args(r.args) + ")", VAR);
		case R_MEMBER:
			return new Exp(member(r.base, r.name, r.args), VAR);
		case R_ITEM:
			if (r.base.kind == OBJ) return new Exp(r.base.text + ".getItem(" + index(r.args) + ")", VAR);
			e = new Exp("((HalcCollection)" + r.base.text + ".obj).getItem(" + index(r.args) + ")", VAR);
			// A collection item is marked as a variable, so it can be passed by reference.
			e.var = true;
			return e;
		default:
			// R_VALUE and R_OBJ give their base unchanged.
			return r.base;
		}
	}

	/** arguments of a user procedure: variables by reference */
	static String args(Vector args) {
		// For example, P x, (y), 3 gives "x, y.Clone(), DataOpt.newHalcType(3)".
		StringBuffer s = new StringBuffer();
		for (int i = 0; args != null && i < args.size(); i++) {
			Exp a = (Exp)args.elementAt(i);
			if (i > 0) s.append(", ");
			if (a.var) s.append(a.text);
			else if (a.byval) s.append(a.text + ".Clone()");
			else s.append(H(a));
		}
		return s.toString();
	}

	String procCall(String name, FuncVar fv, Vector args, boolean paren) throws Exception {
		int n = args == null ? 0 : args.size();
		// The argument count must equal the parameter count.
		if (n != fv.getParmSize()) fail(41);
		// "P (a)" without Call passes its single argument by value.
		if (paren && n == 1) args.setElementAt(parenthesized((Exp)args.elementAt(0)), 0);
		return name + "(" + args(args) + ")";
	}

	static Exp parenthesized(Exp e) {
		// Works on a copy, so the parsed Exp is left as it is. The copy is never a variable, so
		// args clones it when byval is set.
		Exp p = new Exp(e.text, e.kind);
		p.byval = e.var || e.byval;
		return p;
	}

	/** member of an object: a HalcType or a built-in object */
	String member(Exp base, String name, Vector args) {
		if (base.kind == OBJ) return builtinMember(base.text, name, args);
		String o = "((HalcWrap)" + raw(base) + ".obj)";
		// With no arguments this reads a property; otherwise it calls invokeM with one argument or
		// an array.
		if (args == null || args.isEmpty()) return o + ".getProp(\"" + name + "\")";
		return o + ".invokeM(\"" + name + "\", " + index(args) + ")";
	}

	String builtinMember(String x, String name, Vector args) {
		String obj = x.toLowerCase();
		if (args == null || args.isEmpty()) {
			// Without arguments, a property name is tried first, then a method name, and finally
			// the generic getProp.
			String m = TrimName.getPropName(obj, name);
			if (m.length() == 0) m = TrimName.getMethodName(obj, name);
			if (m.length() > 0) return x + "." + m + "()";
			return x + ".getProp(\"" + name + "\")";
		}
		// one key goes to the collection's own lookup below, which gives an empty list for a missing key; not
		// a QueryString key that may be a number: that lookup by number loses the order of the query
		boolean lookup = args.size() == 1
			&& (((Exp)args.elementAt(0)).kind == STR || !name.equalsIgnoreCase("querystring"));
		if (obj.equals("request") && !lookup && HcString.findstring(REQUEST_COLLECTIONS, name) != -1) {
			// For example, Request.QueryString(1) is not a lookup, because the key is a number, so
			// it reads item 1 of the collection directly.
			return "((HalcCollection)" + x + "." + TrimName.getPropName(obj, name) + "().obj).getItem(" + index(args)
				+ ")";
		}
		if (obj.equals("response") && name.equalsIgnoreCase("write") && args.size() == 1
			&& ((Exp)args.elementAt(0)).kind == STR) {
			// A string literal passed to Response.Write goes straight to Write.
			return x + ".Write(" + ((Exp)args.elementAt(0)).text + ")";
		}
		String m = TrimName.getMethodName(obj, name);
		if (m.length() > 0) return x + "." + m + "(" + index(args) + ")";
		return x + ".invokeM(\"" + name + "\", " + index(args) + ")";
	}

	/** call of a VBScript built-in function */
	Exp builtin(String name, Vector args) throws Exception {
		// A name for which getFuncName returns no '.' is not a known function, and it fails.
		String c = VBFunc.getFuncName(name);
		if (c.equals("CREATEOBJECT")) return new Exp("Server.CreateObject(" + index(args) + ")", VAR);
		if (c.indexOf('.') < 0) fail(45, name);
		StringBuffer s = new StringBuffer(c + "(");
		if (name.equalsIgnoreCase("IsDate") && args.size() == 1) {
			// IsDate with one argument also gets the locale.
			s.append(H((Exp)args.elementAt(0)) + ", Hvsmisc.GETLOCALE(" + temp() + "), ");
		} else if (name.equalsIgnoreCase("StrComp") && args.size() == 2) {
			// StrComp with two arguments gets 0 as its third argument; with three, the locale is
			// added after them.
			s.append(H((Exp)args.elementAt(0)) + ", " + H((Exp)args.elementAt(1)) + ", DataOpt.newHalcType(0), ");
		} else if (name.equalsIgnoreCase("StrComp") && args.size() == 3) {
			s.append(list(args) + ", Hvsmisc.GETLOCALE(" + temp() + "), ");
		} else if (VBFunc.IsArrayParm(name)) {
			// element 0 of the array of the Format functions is the locale
			String t = temp();
			if (c.startsWith("HvsFormat.")) s.append("new HalcType[]{Hvsmisc.GETLOCALE(" + temp() + "), " + list(args)
				+ "}, " + t);
			else s.append(array(args) + ", " + t);
			// Array-parameter functions get their arguments as one array, followed by a temporary.
			return new Exp(s.append(")").toString(), VAR);
		} else {
			for (int i = 0; i < args.size(); i++) {
				s.append(H((Exp)args.elementAt(i))).append(", ");
			}
		}
		// Every call ends with a fresh temporary, for example c(DataOpt.newHalcType(s), _Dim2).
		return new Exp(s.append(temp()).append(")").toString(), VAR);
	}

	// ---------------------------------------------------------------- expressions

	Exp expr() throws Exception {
		return binary(0);
	}

	/** an argument; an empty slot is an omitted value (type 12) */
	Exp arg() throws Exception {
		// An empty slot is one that starts on ',', ')' or the end of the statement, unless a
		// pending group already starts the argument.
		if (pendingPrimary == null && (tok == ',' || tok == ')' || atEnd())) {
			return new Exp("DataOpt.newHalcType((Object)null, 12)", VAR);
		}
		return expr();
	}

	// precedence levels, lowest first: Imp, Eqv, Xor, Or, And, Not, comparisons, &, + -, Mod, \, * /,
	// unary - +, ^
	static String operator(int level, int t) {
		// Levels 5 (Not) and 12 (signs and ^) are handled in binary. A null result ends the
		// operator loop of a level.
		switch (level) {
		case 0: return t == IMP ? "VbsImp.imp" : null;
		case 1: return t == EQV ? "VbsEqv.eqv" : null;
		case 2: return t == XOR ? "VbsXor.xor" : null;
		case 3: return t == OR ? "VbsOr.or" : null;
		case 4: return t == AND ? "VbsAnd.and" : null;
		case 6:
			switch (t) {
			case '=': return "VbsEqual.equal";
			case NE: return "VbsInequal.inequal";
			case '<': return "VbsLess.less";
			case '>': return "VbsMore.more";
			case LE: return "VbsLessEqual.lessequal";
			case GE: return "VbsMoreEqual.moreequal";
			case IS: return "VbsIs.is";
			}
			return null;
		case 7: return t == '&' ? "VbsConc.conc" : null;
		case 8: return t == '+' ? "VbsAdd.add" : t == '-' ? "VbsSub.sub" : null;
		case 9: return t == MOD ? "VbsMod.mod" : null;
		case 10: return t == '\\' ? "VbsIntDiv.intdiv" : null;
		case 11: return t == '*' ? "VbsMul.mul" : t == '/' ? "VbsDiv.div" : null;
		}
		return null;
	}

	/**
	 * Operators on each level group to the left. For example, a + b * c gives VbsAdd.add(a,
	 * VbsMul.mul(b, c, _Dim0), _Dim1), because the inner binop takes its temporary first.
	 */
	Exp binary(int level) throws Exception {
		if (level == 5) {
			// Not recurses on its own level, so Not Not x works, and it binds looser than
			// comparisons: Not a = b negates a = b.
			if (pendingPrimary == null && tok == NOT) {
				next();
				Exp a = binary(5);
				return new Exp("VbsNot.not(" + raw(a) + ", " + temp() + ")", VAR);
			}
			return binary(6);
		}
		if (level == 12) {
			// A unary sign binds tighter than * but looser than ^: -2^2 becomes VbsNeg.neg of
			// VbsExp.exp(2, 2, ...).
			if (pendingPrimary == null && (tok == '-' || tok == '+')) {
				boolean minus = tok == '-';
				next();
				Exp a = binary(12);
				return minus ? negate(a) : a;
			}
			Exp l = primary();
			while (tok == '^') {
				next();
				Exp r;
				// An exponent may carry its own sign: 2^-1 takes NUM "-1" through negate.
				if (tok == '-' || tok == '+') {
					boolean minus = tok == '-';
					next();
					r = primary();
					if (minus) r = negate(r);
				} else {
					r = primary();
				}
				l = binop("VbsExp.exp", l, r);
			}
			return l;
		}
		Exp l = binary(level + 1);
		String op;
		while ((op = operator(level, tok)) != null) {
			next();
			l = binop(op, l, binary(level + 1));
		}
		return l;
	}

	Exp binop(String op, Exp l, Exp r) {
		String a = raw(l), b = raw(r);
		// overloads the runtime lacks
		if (op.equals("VbsIs.is")) {
			if (l.kind == BOOL) a = H(l);
			if (r.kind == BOOL) b = H(r);
		}
		if ((op.equals("VbsEqv.eqv") || op.equals("VbsXor.xor")) && l.kind == STR && r.kind == VAR) a = H(l);
		return new Exp(op + "(" + a + ", " + b + ", " + temp() + ")", VAR);
	}

	Exp negate(Exp e) {
		// A numeric literal folds its sign: "-5" becomes "5" and "5" becomes "-5". Anything else
		// goes through VbsNeg with a temporary.
		if (e.kind == NUM) {
			if (e.text.startsWith("-")) return new Exp(e.text.substring(1), NUM);
			return new Exp("-" + e.text, NUM);
		}
		return new Exp("VbsNeg.neg(" + raw(e) + ", " + temp() + ")", VAR);
	}

	Exp primary() throws Exception {
		if (pendingPrimary != null) {
			Exp p = pendingPrimary;
			// Cleared before it is returned, so the group is used only once.
			pendingPrimary = null;
			return p;
		}
		Exp e;
		switch (tok) {
		case NUMBER:
			e = new Exp(val, NUM);
			break;
		case STRING:
			e = new Exp(val, STR);
			break;
		case DATE:
		case TRUE:
		case FALSE:
		case EMPTY:
		case NULL:
		case NOTHING:
			e = literal(val);
			break;
		case '(':
			next();
			// The next after the switch consumes the ')'. The default case returns before that
			// next, because reference has already moved past its tokens.
			e = parenthesized(expr());
			break;
		default:
			return rvalue(reference());
		}
		next();
		return e;
	}

	// ---------------------------------------------------------------- procedures and classes

	/** kind: SUB, FUNCTION, or for a property GET, LET, SET with its name in prop */
	void procedure(Vector code, VarConstList vars, Vector byval, int kind, String prop, Vb5ClassType c)
		throws Exception {
		// Each method starts fresh: error mode off, the table set to its locals, cls set and index
		// reset.
		if (prop != null) Writer.createProperty();
		else Writer.createMethod("");
		Writer.setIsErrStmt(false);
		table.setSymTable(vars, false, Writer);
		cls = c;
		index = 0;
		lex.InitLex(code);
		lex.setIsFuncParm(true);
		next();
		while (tok == PUBLIC || tok == PRIVATE || tok == DEFAULT) next();
		if (tok == PROPERTY) next();
		next();
		String name = val;
		next();
		Vector params = new Vector();
		if (tok == '(') {
			next();
			while (tok != ')') {
				if (tok == BYVAL || tok == BYREF) next();
				params.addElement(val);
				next();
				// An array parameter "a()" skips its two parentheses.
				if (tok == '(') {
					next();
					next();
				}
				if (tok == ',') next();
			}
			next();
		}
		lex.setIsFuncParm(false);
		// The parameter count must equal the number of ByVal flags.
		if (params.size() != (byval == null ? 0 : byval.size())) fail(41);
		returns = kind == FUNCTION || kind == GET;
		procJava = name;
		StringBuffer head = new StringBuffer(returns ? "public HalcType " : "public void ");
		if (prop == null) head.append(name);
		else head.append(kind == GET ? "_get" : kind == LET ? "_let" : "_set").append(prop);
		head.append("(");
		for (int i = 0; i < params.size(); i++) {
			if (i > 0) head.append(", ");
			head.append("HalcType " + params.elementAt(i));
		}
		Writer.setMethodHead(head.append(") throws HalcExcep{\n").toString());
		Writer.incHeadSpace();
		for (int i = 0; i < params.size(); i++) {
			// ByVal parameters are replaced at entry by their Clone.
			if (Boolean.TRUE.equals(byval.elementAt(i))) {
				Writer.appendMethodCode(params.elementAt(i) + " = " + params.elementAt(i) + ".Clone();\n");
			}
		}
		Vector v = vars.getVarList();
		for (int i = 0; i < v.size(); i++) {
			VarConst vc = (VarConst)v.elementAt(i);
			if (vc.Type == 1 && isArray(vc)) Writer.appendMethodCode(initArray(jn(vc.varName), vc.constValue) + "\n");
		}
		statements();
		// A Function or Property Get returns its own-name variable.
		if (returns) Writer.appendMethodCode("return " + name + ";\n");
		Writer.subHeadSpace();
		Writer.appendMethodCode("}\n");
		Writer.setVarIndex(Math.max(lex.MaxIndex, index));
		// Methods of a class go into that class's code.
		if (c != null) Writer.appendClassMethodCode();
		Writer.exitCurrentMethod();
		// Reset so the next procedure, or code outside any procedure, does not use this return
		// variable.
		returns = false;
		procJava = null;
	}

	void classBody(Vb5ClassType c) throws Exception {
		// Sets up the class symbols, builds a Java inner class named in lower case and a
		// constructor, then converts the Subs and Functions, then the properties, each through
		// procedure with c.
		table.BuildClasstable(c.varNames, c.subContainer);
		// a bare property name inside the class names the property, not a new local
		for (int i = 0; i < c.propertyList.size(); i++) {
			table.classTable.insertNode(((PropertyNode)c.propertyList.elementAt(i)).Name);
		}
		table.setClassStatus();
		lex.setClassStatus();
		String lower = c.className.toLowerCase();
		Writer.appendClassHead("\n    class " + lower + " extends SimpleWrap{\n");
		Writer.appendClassField(c);
		Writer.createMethod("    public " + lower + "() throws HalcExcep{\n");
		Writer.incHeadSpace();
		// The constructor first stores this wrapper in the class name variable, which Me reads.
		Writer.appendMethodCode(Writer.classNameVar + " = DataOpt.newHalcType((HalcWrap)this);\n");
		Vector v = c.varNames.getVarList();
		for (int i = 0; i < v.size(); i++) {
			VarConst vc = (VarConst)v.elementAt(i);
			if (isArray(vc)) Writer.appendMethodCode(initArray(SourceFactory.javaName(vc.varName), vc.constValue) + "\n");
		}
		for (Enumeration e = c.subContainer.getNames(); e.hasMoreElements();) {
			String name = (String)e.nextElement();
			// Class_Initialize, when defined, runs at the end of the constructor.
			if (name.equalsIgnoreCase("Class_Initialize")) Writer.appendMethodCode(name + "();\n");
		}
		Writer.subHeadSpace();
		Writer.appendMethodCode("}\n");
		Writer.appendClassMethodCode();
		Writer.exitCurrentMethod();
		for (Enumeration e = c.subContainer.getNames(); e.hasMoreElements();) {
			FuncVar fv = c.subContainer.getToken_Vars((String)e.nextElement());
			procedure(fv.code, fv.varNames, fv.parmsIsByval, fv.IsFunc ? FUNCTION : SUB, null, c);
		}
		for (int i = 0; i < c.propertyList.size(); i++) {
			PropertyNode p = (PropertyNode)c.propertyList.elementAt(i);
			// Type 0 is Get, type 1 is Let, and any other type is Set.
			int kind = p.type == 0 ? GET : p.type == 1 ? LET : SET;
			procedure(p.MethodCode, p.varNames, p.parmsIsByval, kind, p.Name, c);
		}
		cls = null;
		Writer.appendClassWrap(c);
	}

	/** closes the page variables at the end of a request (the page object is reused) */
	String closeList() {
		StringBuffer s = new StringBuffer();
		// Walks the global table in order, left subtree, node, then right subtree.
		closeNodes(table.globalTable, s);
		return s.toString();
	}

	void closeNodes(SymNode n, StringBuffer s) {
		if (n == null) return;
		closeNodes(n.Left, s);
		// Skips the entry named mmm+, constants, procedure names, class names and ASP objects.
		if (!n.varName.equals("mmm+") && !n.IsConst && subContainer.getToken_Vars(n.varName) == null
			&& !table.isclassName(n.varName) && table.search_exist(n.varName, table.asptable.aspObjects) == null) {
			// realName is used when it is set.
			s.append("        " + (n.realName != null ? n.realName : n.varName) + ".close();\n");
		}
		closeNodes(n.Right, s);
	}

	public void Empty() {
		// Afterwards getLinenumber gives 0.
		if (lex != null) lex.Empty();
		lex = null;
		table = null;
		flow = null;
		subContainer = null;
		blocks = null;
		withs = null;
	}
}
