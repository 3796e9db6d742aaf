/*
 * Loadasp reads the first token and then calls line() once per source line until the lexer returns
 * 0. line() splits a line at ':' and hands each statement to statement(), which dispatches on the
 * current token and descends through simple(), target(), expr() and unary(). The blocks stack
 * holds every open construct so that each closing keyword can be matched against the innermost
 * one. Procedure and class headers and their End lines only set pending, and line() acts on it at
 * the newline, so containers change between lines. Every ctrlFlow or lexer.addVariable call is
 * followed by check(), and fail() and expected() always throw.
 */
package convert.iasp.vbs;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * First pass over the VBScript of a page: reads every token through VbsLexer (which packs them
 * into LineTokens), checks the syntax, moves the lines of each Sub, Function, Property and Class
 * into their own containers and registers every declaration (Dim, Const, ReDim, procedure and
 * class names). Syntax errors are reported through ctrlFlow and end the pass with an exception.
 * No Java is produced here; VbsParser reads the containers in the second pass.
 */
public class VbsLoader {
	// keyword codes, shared by both passes
	static final int AND = 257, BYREF = 258, BYVAL = 259, CALL = 260, CASE = 263, CONST = 264, DIM = 265,
		DO = 266, EACH = 267, ELSE = 268, ELSEIF = 269, EQV = 270, EXIT = 271, FOR = 272, FUNCTION = 273,
		GE = 274, IF = 275, IMP = 276, IN = 277, IS = 278, LE = 279, LOOP = 280, MOD = 281, NE = 282,
		NEXT = 283, NOT = 284, ON = 285, OPTION = 286, OR = 287, PRESERVE = 288, PRIVATE = 289,
		PUBLIC = 290, RANDOMIZE = 291, REDIM = 292, REM = 293, RESUME = 294, SELECT = 297, SET = 298,
		STEP = 299, SUB = 300, THEN = 301, TO = 302, UNTIL = 303, WEND = 304, WHILE = 305, VBFUNC = 306,
		CLASS = 307, ID = 308, NUMBER = 309, DEFAULT = 310, EMPTY = 311, ERASE = 312, FALSE = 313,
		GET = 314, GOTO = 315, LET = 316, ME = 317, NEW = 318, NOTHING = 319, NULL = 320, PROPERTY = 321,
		STOP = 322, STRING = 323, TRUE = 324, WITH = 325, XOR = 326, WITHDOT = 330, DATE = 332, END = 333,
		EXPLICIT = 335;

	/**
	 * The tokens that may end a statement: 10, which line() treats as the end of a line, and ':'.
	 * expected() reports this set when neither one follows.
	 */
	static final int[] END_STMT = {10, ':'};

	/**
	 * Maps each keyword, spelled in lower case, to its Integer code. Codes with no word here, such
	 * as ID, NUMBER, STRING, DATE, WITHDOT, GE, LE, NE and VBFUNC, are never returned by TokenKey.
	 */
	static Hashtable keys = new Hashtable();
	static {
		// Words and codes alternate, and each int is boxed to an Integer, so the loop below steps
		// by two and TokenKey can cast the looked-up value back.
		Object[] k = {"and", AND, "byref", BYREF, "byval", BYVAL, "call", CALL, "case", CASE,
			"class", CLASS, "const", CONST, "default", DEFAULT, "dim", DIM, "do", DO, "each", EACH,
			"else", ELSE, "elseif", ELSEIF, "empty", EMPTY, "end", END, "eqv", EQV, "erase", ERASE,
			"exit", EXIT, "explicit", EXPLICIT, "false", FALSE, "for", FOR, "function", FUNCTION,
			"get", GET, "goto", GOTO, "if", IF, "imp", IMP, "in", IN, "is", IS, "let", LET, "loop", LOOP,
			"me", ME, "mod", MOD, "new", NEW, "next", NEXT, "not", NOT, "nothing", NOTHING, "null", NULL,
			"on", ON, "option", OPTION, "or", OR, "preserve", PRESERVE, "private", PRIVATE,
			"property", PROPERTY, "public", PUBLIC, "randomize", RANDOMIZE, "redim", REDIM, "rem", REM,
			"resume", RESUME, "select", SELECT, "set", SET, "step", STEP, "stop", STOP, "sub", SUB,
			"then", THEN, "to", TO, "true", TRUE, "until", UNTIL, "wend", WEND, "while", WHILE,
			"with", WITH, "xor", XOR};
		for (int i = 0; i < k.length; i += 2) {
			keys.put(k[i], k[i + 1]);
		}
	}

	/** code of a keyword, case ignored; 308 for any other word */
	public static int TokenKey(String name) {
		// The lookup is on the lower-cased name, so "Wend" and "WEND" both give 304, while "foo"
		// is absent and gives ID (308).
		Integer code = (Integer)keys.get(name.toLowerCase());
		if (code == null) return ID;
		return code.intValue();
	}

	/**
	 * procHeader, outside a class, replaces a procedure name that equals one of these when case is
	 * ignored with the spelling given here. For example, "application_onstart" becomes
	 * "Application_OnStart".
	 */
	static final String[] EVENTS = {"Application_OnStart", "Application_OnEnd", "Session_OnStart",
		"Session_OnEnd", "OnTransactionCommit", "OnTransactionAbort"};

	public LoadUnion yylval = new LoadUnion();
	/**
	 * True only between openProc and closeProc. It selects the class-body restrictions in
	 * statement() and constDecl and the member check in redim().
	 */
	public boolean IsIn_FuncSub = false;
	public boolean optionExplicit = false;
	/** the last two token codes read that are not operands, [0] the older */
	public Vector tokenKeyVec;

	Vector subFuncNames = new Vector();
	VbsEngine engine;
	VbsLexer lexer;
	ctrlFlow ctrl;
	/**
	 * The code of the current token; 0 means the end of the input.
	 */
	int tok;
	/**
	 * yylval.Name of the current token, or null for the newline token 10.
	 */
	String tokName;
	// open blocks: {keyword, flag}; flag: Do with condition, Select after a Case, If after Else
	Stack blocks;

	// the procedure being read and what it replaced
	String procName;
	/**
	 * SUB, FUNCTION or PROPERTY.
	 */
	int procKind;
	/**
	 * 0 for Get, 1 for Let and 2 for Set; -1 when the procedure is not a Property.
	 */
	int propType;
	/**
	 * One Boolean per parameter, in order, true for ByVal. A parameter with no ByVal or ByRef
	 * counts as ByRef (false).
	 */
	Stack procParams;
	Vector procParamNames;
	/**
	 * The container and variable list that were current before openProc; closeProc puts them back.
	 */
	Vector savedContainer;
	VarConstList savedVarNames;
	String className;
	Vector classSavedContainer;
	// what to do once the '\n' of the current line has been read
	int pending;
	/**
	 * The values of pending; 0 means that nothing waits for the newline.
	 */
	static final int OPEN_PROC = 1, CLOSE_PROC = 2, OPEN_CLASS = 3, CLOSE_CLASS = 4;

	public void addSubFunc(String name) {
		subFuncNames.addElement(name);
	}

	/**
	 * Must run before any other method, since it sets engine, lexer and ctrl. The two 10s make the
	 * token window look as if a line had just begun.
	 */
	public void Loadasp(VbsEngine engine, VbsLexer lexer) throws Exception {
		this.engine = engine;
		this.lexer = lexer;
		ctrl = new ctrlFlow(engine, lexer, this);
		tokenKeyVec = new Vector();
		tokenKeyVec.addElement(Integer.valueOf(10));
		tokenKeyVec.addElement(Integer.valueOf(10));
		IsIn_FuncSub = false;
		blocks = new Stack();
		next();
		while (tok != 0) {
			line();
		}
		// At the end of the input, a block that is still open is reported through notClosed, which
		// always throws.
		if (!blocks.isEmpty()) notClosed();
	}

	/**
	 * Operand tokens (ID, NUMBER, STRING, DATE) do not shift tokenKeyVec. For "x = 5" at the start
	 * of a line, the window goes from [10,10] to [10,'='] and stays there for x and 5.
	 */
	void next() throws Exception {
		tok = lexer.yylex();
		check();
		if (tok == WITHDOT) {
			// the stored token becomes a '.' named ".", so that pass 2 does not declare the member name
			// and tells it from the '.' of a member access
			Token t = (Token)lexer.lineContainer.tokens.lastElement();
			t.IDKey = '.';
			t.Name = ".";
			t.setType(WITHDOT);
		}
		tokName = tok == 10 ? null : yylval.Name;
		if (tok != ID && tok != NUMBER && tok != STRING && tok != DATE) {
			tokenKeyVec.removeElementAt(0);
			tokenKeyVec.addElement(Integer.valueOf(tok));
		}
	}

	/** a lexer or ctrlFlow call that reported an error returns normally: end the pass */
	void check() throws Exception {
		if (!engine.noErrorReported) throw new Exception("VBScript syntax error");
	}

	/**
	 * When the current token is a newline or the end of input, the line number reported is one
	 * less than the lexer's count. The method throws in every case.
	 */
	void fail(int msg) throws Exception {
		int line = lexer.getLinenumber();
		if (tok == 10 || tok == 0) line--;
		engine.stop(VbsScriptExcep.getMessage(msg, line, lexer.getFilename()));
		throw new Exception("VBScript syntax error");
	}

	/**
	 * ctrl.ReportExpectErr gets the first chance to report the codes expected. If it returns
	 * false, fail() reports msg instead. Either way the method throws, so no caller code after it
	 * runs.
	 */
	void expected(int[] set, int msg) throws Exception {
		Vector v = new Vector();
		for (int i = 0; i < set.length; i++) {
			v.addElement(Integer.valueOf(set[i]));
		}
		if (!ctrl.ReportExpectErr(v, tok)) fail(msg);
		throw new Exception("VBScript syntax error");
	}

	/**
	 * 0 matches no keyword code, so an empty stack never equals a block kind.
	 */
	int top() {
		if (blocks.isEmpty()) return 0;
		return ((int[])blocks.peek())[0];
	}

	/**
	 * Searches the whole stack. Closers use it to tell a block of another kind left open inside
	 * from a closer that has no opener at all.
	 */
	boolean isOpen(int kind) {
		for (int i = 0; i < blocks.size(); i++) {
			if (((int[])blocks.elementAt(i))[0] == kind) return true;
		}
		return false;
	}

	/** reports the innermost block as not closed */
	void notClosed() throws Exception {
		// The cases need no break, because expected() always throws. The default case covers
		// Select, Sub, Function, Property, Class and With. Example: "For … If … Next" finds IF on
		// top and reports that Else, ElseIf or End was expected (9).
		switch (top()) {
		case IF:
			expected(new int[]{ELSE, ELSEIF, END}, 9);
		case FOR:
			expected(new int[]{NEXT}, 15);
		case DO:
			expected(new int[]{LOOP}, 14);
		case WHILE:
			expected(new int[]{WEND}, 13);
		default:
			expected(new int[]{END}, 9);
		}
	}

	boolean atEnd() {
		// Else counts as an end, so in "If a Then x Else y" the statement x stops at Else.
		return tok == ':' || tok == 10 || tok == 0 || tok == ELSE;
	}

	void endOfStatement() throws Exception {
		// Only checks the token; line() or inline() consumes the ':' or newline.
		if (tok != ':' && tok != 10) expected(END_STMT, 20);
	}

	/**
	 * first is true only for a line's first statement, which procedure, class and Else headers
	 * require.
	 */
	void line() throws Exception {
		boolean first = true;
		while (true) {
			if (tok == ':') {
				next();
				continue;
			}
			if (tok == 10) {
				// The pending action runs before next(), so a container switch takes effect before
				// the lexer reads the following line's first token.
				int p = pending;
				pending = 0;
				if (p == OPEN_PROC) openProc();
				else if (p == CLOSE_PROC) closeProc();
				else if (p == OPEN_CLASS) openClass();
				else if (p == CLOSE_CLASS) closeClass();
				next();
				return;
			}
			if (tok == 0) return;
			boolean follows = statement(first);
			first = false;
			// Only when statement() returned false (true comes after Else or ElseIf … Then) must
			// ':', a newline or the end come next.
			if (!follows && tok != ':' && tok != 10 && tok != 0) expected(END_STMT, 20);
		}
	}

	/** one statement; true when another statement may follow without ':' (after Else, ElseIf … Then) */
	boolean statement(boolean first) throws Exception {
		// In a class body outside a procedure, a statement may start only with the listed tokens;
		// anything else fails with message 0.
		if (engine.InClassType && !IsIn_FuncSub) {
			// class body: member declarations and procedures only
			if (tok != DIM && tok != PUBLIC && tok != PRIVATE && tok != SUB && tok != FUNCTION
				&& tok != PROPERTY && tok != END) fail(0);
		}
		// Flag 0 on a Select means no Case has been seen yet. Until one is seen, only Case or End
		// may start a statement.
		if (top() == SELECT && ((int[])blocks.peek())[1] == 0 && tok != CASE && tok != END) {
			expected(new int[]{CASE}, 16);
		}
		switch (tok) {
		case OPTION:
			next();
			if (tok != EXPLICIT) fail(0);
			optionExplicit = true;
			next();
			return false;
		case DIM:
			next();
			varDecls();
			return false;
		case PUBLIC:
		case PRIVATE:
			next();
			// DEFAULT also leads to procHeader, which skips it.
			if (tok == SUB || tok == FUNCTION || tok == PROPERTY || tok == DEFAULT) procHeader(first);
			else if (tok == CONST) constDecl();
			else varDecls();
			return false;
		case CONST:
			constDecl();
			return false;
		case SUB:
		case FUNCTION:
		case PROPERTY:
			procHeader(first);
			return false;
		case CLASS:
			classHeader(first);
			return false;
		case IF:
			ifStmt(false);
			return false;
		case ELSE:
		case ELSEIF:
			return elseStmt(first);
		case SELECT:
			next();
			if (tok != CASE) expected(new int[]{CASE}, 16);
			next();
			expr();
			endOfStatement();
			// caseStmt sets the flag to 1 when the first Case is read.
			blocks.push(new int[]{SELECT, 0});
			return false;
		case CASE:
			caseStmt();
			return false;
		case FOR:
			forStmt();
			return false;
		case NEXT:
			// If a For is open but not innermost, the inner block is the one reported. If no For
			// is open, ctrl.MatchSyntax may report it, and fail(39) reports it otherwise.
			if (top() != FOR) {
				if (isOpen(FOR)) notClosed();
				ctrl.MatchSyntax(NEXT);
				fail(39);
			}
			blocks.pop();
			// Pops the ctrlFlow entry and the loop variable name that forStmt pushed.
			ctrl.pop();
			ctrl.popName();
			next();
			// A variable name after Next is skipped without being checked.
			if (tok == ID) next();
			return false;
		case DO:
			next();
			int cond = 0;
			if (tok == WHILE || tok == UNTIL) {
				next();
				expr();
				// Flag 1 records a condition at the top, so a second condition after Loop is
				// rejected. For example, "Do While a … Loop Until b" reports error 20.
				cond = 1;
			} else if (tok != ':' && tok != 10) {
				expected(new int[]{UNTIL, WHILE}, 22);
			}
			endOfStatement();
			blocks.push(new int[]{DO, cond});
			ctrl.push(ctrlFlow.Do);
			return false;
		case LOOP:
			if (top() != DO) {
				if (isOpen(DO)) notClosed();
				ctrl.MatchSyntax(LOOP);
				fail(30);
			}
			int[] b = (int[])blocks.pop();
			ctrl.pop();
			next();
			if (tok == WHILE || tok == UNTIL) {
				if (b[1] == 1) expected(END_STMT, 20);
				next();
				expr();
			} else if (!atEnd()) {
				expected(new int[]{WHILE, UNTIL, 10, ':'}, 23);
			}
			return false;
		case WHILE:
			next();
			expr();
			endOfStatement();
			// Unlike Do and For, While pushes nothing onto ctrl, and Wend pops only blocks.
			blocks.push(new int[]{WHILE, 0});
			return false;
		case WEND:
			if (top() != WHILE) {
				if (isOpen(WHILE)) notClosed();
				ctrl.MatchSyntax(WEND);
				fail(19);
			}
			blocks.pop();
			next();
			return false;
		case WITH:
			next();
			expr();
			endOfStatement();
			blocks.push(new int[]{WITH, 0});
			return false;
		case END:
			endStmt();
			return false;
		default:
			simple();
			return false;
		}
	}

	/** statements allowed in a one-line If as well */
	void simple() throws Exception {
		switch (tok) {
		case EXIT:
			exitStmt();
			return;
		case ON:
			next();
			// The token after On is passed to ctrl.MatchOnErr ("" for a newline) and then skipped.
			// Only "Resume Next" or "GoTo 0" may follow.
			ctrl.MatchOnErr(tokName == null ? "" : tokName);
			check();
			next();
			if (tok == RESUME) {
				next();
				if (tok != NEXT) fail(0);
				next();
			} else if (tok == GOTO) {
				next();
				if (tok != NUMBER || !"0".equals(tokName)) fail(0);
				next();
			} else {
				fail(0);
			}
			return;
		case SET:
			next();
			target();
			if (tok != '=') expected(new int[]{'='}, 6);
			next();
			// The right side is either New followed by a class name, or an expression.
			if (tok == NEW) {
				next();
				if (tok != ID) expected(new int[]{ID}, 5);
				next();
			} else {
				expr();
			}
			return;
		case CALL:
			next();
			target();
			return;
		case ERASE:
			// Each name is read after a comma or the keyword; at least one is required.
			do {
				next();
				if (tok != ID) expected(new int[]{ID}, 5);
				next();
			} while (tok == ',');
			return;
		case REDIM:
			redim();
			return;
		case RANDOMIZE:
			next();
			if (!atEnd()) expr();
			return;
		case STOP:
			next();
			return;
		case IF:
			// If a Then If b Then c: a one-line If inside a one-line If
			ifStmt(true);
			return;
		case ID:
		case ME:
		case WITHDOT:
			// group is true when the target ends in a single parenthesized argument, as in "P
			// (a)".
			boolean group = target();
			if (tok == '=') {
				next();
				expr();
				return;
			}
			if (atEnd()) return;
			// call with arguments: "P (a) + 1, b" starts its first argument with the group
			if (group && isBinary(tok)) {
				while (isBinary(tok)) {
					next();
					unary();
				}
			} else if (!group && tok != ',') {
				// Without a group, the rest is the first argument of a call without parentheses,
				// as in "Response.Write x".
				expr();
			}
			while (tok == ',') {
				next();
				// Empty arguments are allowed, so "P a,,b" passes.
				if (tok != ',' && !atEnd()) expr();
			}
			return;
		default:
			fail(19);
		}
	}

	void varDecls() throws Exception {
		while (true) {
			if (tok != ID) expected(new int[]{ID}, 5);
			String name = tokName;
			next();
			String bounds = null;
			if (tok == '(') {
				next();
				StringBuffer b = new StringBuffer();
				while (tok != ')') {
					// Each dimension is an ID or NUMBER name, or "" for anything else, checked by
					// ctrl.dimErr. "Dim a(5, n)" gives "5,n"; "Dim b()" gives ""; "Dim c" gives
					// null.
					String t = (tok == NUMBER || tok == ID) ? tokName : "";
					ctrl.dimErr(t);
					check();
					b.append(t);
					next();
					if (tok == ',') {
						b.append(',');
						next();
					} else if (tok != ')') {
						expected(new int[]{')', ','}, 3);
					}
				}
				bounds = b.toString();
				next();
			}
			// Type 1 is used for Dim, Public and Private variables.
			lexer.addVariable(name, bounds, false, 1);
			check();
			if (tok != ',') return;
			next();
		}
	}

	void constDecl() throws Exception {
		// Const is rejected in a class body outside a procedure.
		if (engine.InClassType && !IsIn_FuncSub) fail(0);
		do {
			// The first pass skips the Const keyword itself and later passes skip the ','.
			// Public/Private reach this point with tok still at CONST.
			next();
			if (tok != ID) expected(new int[]{ID}, 5);
			String name = tokName;
			next();
			if (tok != '=') expected(new int[]{'='}, 6);
			next();
			String value = null;
			if (tok == '-' || tok == '+') {
				// Only a sign followed by a number is accepted. "-3" keeps its sign, while "+3" is
				// stored as "3".
				String sign = tok == '-' ? "-" : "";
				next();
				if (tok != NUMBER) fail(37);
				value = sign + tokName;
			} else if (tok == NUMBER || tok == STRING || tok == DATE || tok == TRUE || tok == FALSE
				|| tok == NULL || tok == EMPTY || tok == NOTHING) {
				value = tokName;
			} else {
				fail(37);
			}
			next();
			lexer.addVariable(name, value, true, 1);
			check();
		} while (tok == ',');
	}

	void redim() throws Exception {
		next();
		// Preserve is optional and is not recorded.
		if (tok == PRESERVE) next();
		while (true) {
			if (tok != ID) expected(new int[]{ID}, 5);
			String name = tokName;
			next();
			if (tok != '(') fail(2);
			next();
			expr();
			while (tok == ',') {
				next();
				expr();
			}
			if (tok != ')') expected(new int[]{')', ','}, 3);
			next();
			// in a class method a member keeps its place; elsewhere ReDim declares (type 2)
			if (!(engine.InClassType && IsIn_FuncSub && isClassMember(name))) {
				// Type 2 is used for ReDim.
				lexer.addVariable(name, null, false, 2);
				check();
			}
			if (tok != ',') return;
			next();
		}
	}

	boolean isClassMember(String name) {
		// The class last added by engine.addClass is the one being read; names are compared with
		// case ignored.
		Vector v = ((Vb5ClassType)engine.classList.lastElement()).varNames.getVarList();
		for (int i = 0; i < v.size(); i++) {
			if (((VarConst)v.elementAt(i)).varName.equalsIgnoreCase(name)) return true;
		}
		return false;
	}

	void procHeader(boolean first) throws Exception {
		if (!first) fail(34);
		ctrl.MatchSyntaxErr();
		check();
		// Procedures are allowed only at the top level or directly inside a Class.
		if (!blocks.isEmpty() && !(blocks.size() == 1 && top() == CLASS)) fail(0);
		if (tok == DEFAULT) next();
		int kind = tok;
		if (kind != SUB && kind != FUNCTION && kind != PROPERTY) fail(0);
		next();
		int pType = -1;
		if (kind == PROPERTY) {
			// Property requires a class and one of Get, Let or Set.
			if (!engine.InClassType) fail(0);
			if (tok == GET) pType = 0;
			else if (tok == LET) pType = 1;
			else if (tok == SET) pType = 2;
			else fail(0);
			next();
		}
		if (tok != ID) expected(new int[]{ID}, 5);
		String name = tokName;
		if (!engine.InClassType) {
			for (int i = 0; i < EVENTS.length; i++) {
				if (EVENTS[i].equalsIgnoreCase(name)) name = EVENTS[i];
			}
		}
		next();
		Stack params = new Stack();
		Vector names = new Vector();
		if (tok == '(') {
			next();
			while (tok != ')') {
				boolean byval = false;
				if (tok == BYVAL) {
					byval = true;
					next();
				} else if (tok == BYREF) {
					next();
				}
				if (tok != ID) expected(new int[]{ID}, 5);
				names.addElement(tokName);
				params.push(Boolean.valueOf(byval));
				next();
				// A "()" after a parameter name is accepted and nothing is recorded for it.
				if (tok == '(') {
					next();
					if (tok != ')') expected(new int[]{')', ','}, 3);
					next();
				}
				if (tok == ',') next();
				else if (tok != ')') expected(new int[]{')', ','}, 3);
			}
			next();
		}
		// The header must end its line, because the container switch is tied to that newline.
		if (tok != 10) expected(END_STMT, 20);
		procName = name;
		procKind = kind;
		propType = pType;
		procParams = params;
		procParamNames = names;
		blocks.push(new int[]{kind, 0});
		pending = OPEN_PROC;
	}

	/** after the header's '\n': the header line(s) start the body container of the procedure */
	void openProc() throws Exception {
		if (!engine.InClassType) {
			// Outside a class, the procedure name is declared with type 0.
			lexer.addVariable(procName, null, false, 0);
			check();
		}
		savedContainer = lexer.currentContainer;
		savedVarNames = lexer.varNames;
		Vector body = new Vector();
		// Moves the last line, plus each line directly before it that is flagged IS_, into the
		// body container.
		int i = savedContainer.size() - 1;
		while (i > 0 && ((LineToken)savedContainer.elementAt(i - 1)).IS_) i--;
		while (i < savedContainer.size()) {
			body.addElement(savedContainer.elementAt(i));
			savedContainer.removeElementAt(i);
		}
		lexer.currentContainer = body;
		lexer.varNames = new VarConstList();
		lexer.methodParam = procParamNames;
		IsIn_FuncSub = true;
		// Function and Property Get return a value: the procedure name is declared as a type-1
		// variable in the new list, and ctrl gets Function instead of Sub.
		boolean returns = procKind == FUNCTION || propType == 0;
		if (returns) {
			lexer.addVariable(procName, null, false, 1);
			check();
		}
		ctrl.push(returns ? ctrlFlow.Function : ctrlFlow.Sub);
	}

	void closeProc() {
		ctrl.pop();
		// An empty parameter stack becomes null for Sub and Function nodes, but a Property node
		// receives procParams even when it is empty.
		Stack params = procParams.isEmpty() ? null : procParams;
		if (procKind == SUB) engine.addSubNode(procName, params);
		else if (procKind == FUNCTION) engine.addFuncNode(procName, params);
		else engine.addPropertyNode(procName, procParams, propType);
		lexer.currentContainer = savedContainer;
		lexer.varNames = savedVarNames;
		lexer.methodParam = null;
		IsIn_FuncSub = false;
	}

	void classHeader(boolean first) throws Exception {
		if (!first) fail(34);
		ctrl.MatchSyntaxErr();
		check();
		// A Class is allowed only at the top level, as the first statement of its line, and
		// nothing may follow its name.
		if (!blocks.isEmpty()) fail(0);
		next();
		if (tok != ID) expected(new int[]{ID}, 5);
		className = tokName;
		next();
		if (tok != 10) expected(END_STMT, 20);
		blocks.push(new int[]{CLASS, 0});
		pending = OPEN_CLASS;
	}

	void openClass() throws Exception {
		// Unlike openProc, no lines move: the class body stays in the current container, and
		// InClassType then limits what statement() accepts.
		classSavedContainer = lexer.currentContainer;
		lexer.addVariable(className, null, false, 3);
		check();
		engine.addClass(className);
		engine.InClassType = true;
	}

	void closeClass() {
		engine.InClassType = false;
		lexer.currentContainer = classSavedContainer;
	}

	void endStmt() throws Exception {
		next();
		int w = tok;
		// A bare End with nothing open gets a chance through ctrl.MatchSyntax, then fails with
		// message 19.
		if (blocks.isEmpty()) {
			ctrl.MatchSyntax(END);
			fail(19);
		}
		int open = top();
		// A word that closes nothing names the innermost If, Select, Sub or Function as expected,
		// and End otherwise.
		if (w != IF && w != SELECT && w != SUB && w != FUNCTION && w != PROPERTY && w != CLASS && w != WITH) {
			if (open == IF || open == SELECT || open == SUB || open == FUNCTION) expected(new int[]{open}, 9);
			expected(new int[]{END}, 9);
		}
		// A kind other than the innermost is reported through notClosed. For example, "If … End
		// Sub" reports that Else, ElseIf or End was expected.
		if (w != open) notClosed();
		blocks.pop();
		next();
		if (w == SUB || w == FUNCTION || w == PROPERTY || w == CLASS) {
			// must end its line: the line closes the container
			if (tok != 10) expected(END_STMT, 20);
			pending = w == CLASS ? CLOSE_CLASS : CLOSE_PROC;
		}
	}

	void ifStmt(boolean inline) throws Exception {
		next();
		expr();
		if (tok != THEN) expected(new int[]{THEN}, 12);
		next();
		// Then followed directly by a newline opens a block If, which is not allowed inside a
		// one-line If. A one-line If pushes nothing.
		if (tok == 10) {
			if (inline) fail(19);
			blocks.push(new int[]{IF, 0});
			return;
		}
		// one-line If … Then … [Else …]
		inline();
		if (tok == ELSE) {
			next();
			inline();
		}
	}

	void inline() throws Exception {
		while (true) {
			if (tok == ':') {
				next();
				continue;
			}
			// Else is left for ifStmt, which reads the Else branch.
			if (tok == 10 || tok == 0 || tok == ELSE) return;
			simple();
			if (tok != ':' && tok != 10 && tok != 0 && tok != ELSE) expected(END_STMT, 20);
		}
	}

	boolean elseStmt(boolean first) throws Exception {
		if (blocks.isEmpty()) fail(19);
		// Else must be the line's first statement. Flag 1 marks that Else has been read, so a
		// later Else or ElseIf is reported through notClosed.
		if (top() != IF) notClosed();
		if (!first) expected(END_STMT, 34);
		int[] b = (int[])blocks.peek();
		if (b[1] == 1) notClosed();
		if (tok == ELSE) {
			b[1] = 1;
			next();
			// Returning true allows a statement after Else on the same line, as in "Else x = 1".
			return true;
		}
		next();
		expr();
		if (tok != THEN) expected(new int[]{THEN}, 12);
		next();
		return true;
	}

	void caseStmt() throws Exception {
		if (blocks.isEmpty()) fail(19);
		if (top() != SELECT) notClosed();
		((int[])blocks.peek())[1] = 1;
		next();
		// Case Else, or one or more comma-separated expressions.
		if (tok == ELSE) {
			next();
		} else {
			expr();
			while (tok == ',') {
				next();
				expr();
			}
		}
		endOfStatement();
	}

	void forStmt() throws Exception {
		next();
		String var;
		if (tok == EACH) {
			next();
			if (tok != ID) expected(new int[]{ID}, 5);
			var = tokName;
			next();
			if (tok != IN) expected(new int[]{IN}, 38);
			next();
			expr();
		} else {
			if (tok != ID) expected(new int[]{EACH, ID}, 5);
			var = tokName;
			next();
			if (tok != '=') expected(new int[]{'='}, 6);
			next();
			expr();
			if (tok != TO) expected(new int[]{TO}, 8);
			next();
			expr();
			if (tok == STEP) {
				next();
				expr();
			}
		}
		endOfStatement();
		// forStmt pushes ForNext and the loop variable name onto ctrl; the Next case of
		// statement() pops them.
		ctrl.push(ctrlFlow.ForNext);
		ctrl.pushName(var);
		check();
		blocks.push(new int[]{FOR, 0});
	}

	void exitStmt() throws Exception {
		next();
		switch (tok) {
		case DO:
			ctrl.MatchExitDo();
			break;
		case FOR:
			ctrl.MatchExitFor();
			break;
		case SUB:
			ctrl.MatchExitSub();
			break;
		case FUNCTION:
			ctrl.MatchExitFunction();
			break;
		case PROPERTY:
			// Exit Property is checked here against procKind; the other kinds are checked by ctrl.
			if (!(IsIn_FuncSub && procKind == PROPERTY)) fail(31);
			break;
		default:
			expected(new int[]{DO, FOR, SUB, FUNCTION}, 31);
		}
		check();
		next();
	}

	/** target = (ID | Me | .ID) { (args) | .ID }; true when it ends with a group of one argument */
	boolean target() throws Exception {
		if (tok == WITHDOT) {
			next();
			// The WITHDOT token is the dot itself, so the member name must come next.
			if (tok != ID) expected(new int[]{ID}, 5);
		} else if (tok != ID && tok != ME) {
			expected(new int[]{ID}, 5);
		}
		next();
		boolean group = false;
		while (true) {
			if (tok == '.') {
				next();
				if (tok != ID) expected(new int[]{ID}, 5);
				next();
				group = false;
			} else if (tok == '(') {
				next();
				int n = 0;
				if (tok != ')') {
					if (tok != ',') expr();
					n = 1;
					while (tok == ',') {
						next();
						if (tok != ',' && tok != ')') expr();
						n++;
					}
				}
				if (tok != ')') expected(new int[]{')', ','}, 3);
				next();
				// "a(1)" gives true; "a(1, 2)", "a()" and "a(1).b" give false. Empty arguments
				// such as "a(, 2)" are allowed.
				group = n == 1;
			} else {
				return group;
			}
		}
	}

	static boolean isBinary(int t) {
		switch (t) {
		// '=' is included, so inside an expression it is a comparison; simple() checks for
		// assignment before it calls expr().
		case '+': case '-': case '*': case '/': case '\\': case '^': case '&': case '=': case '<': case '>':
		case GE: case LE: case NE: case MOD: case AND: case OR: case XOR: case EQV: case IMP: case IS:
			return true;
		}
		return false;
	}

	/**
	 * Checks only that operands and binary operators alternate; precedence plays no part here.
	 */
	void expr() throws Exception {
		unary();
		while (isBinary(tok)) {
			next();
			unary();
		}
	}

	void unary() throws Exception {
		while (tok == '-' || tok == '+' || tok == NOT) next();
		switch (tok) {
		case NUMBER: case STRING: case DATE: case TRUE: case FALSE: case NULL: case EMPTY: case NOTHING:
			next();
			return;
		case '(':
			next();
			expr();
			if (tok != ')') expected(new int[]{')', ','}, 3);
			next();
			return;
		case ID: case ME: case WITHDOT:
			target();
			return;
		default:
			fail(18);
		}
	}

	/**
	 * Releases the references. ctrl is null if Loadasp never ran, and the loader cannot be used
	 * afterwards.
	 */
	public void Empty() {
		if (ctrl != null) ctrl.Empty();
		tokenKeyVec = null;
		yylval = null;
		subFuncNames = null;
		blocks = null;
	}
}
