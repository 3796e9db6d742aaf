/*
 * Turns a parsed script into output code by replaying, in order, the reduction codes the parser
 * recorded in the engine's stream. ConvertScript builds the expression, statement and object
 * helpers around this instance, then convertOpcodes walks the codes. A value stack carries
 * sub-expression results from the codes that build them to the codes that consume them, while a
 * separate cursor reads token values such as names and literals from the stream. Once the stream
 * is exhausted, temporaries, global variables, the global object and the constructor are written
 * through the engine's Writer, and Empty releases the helpers afterwards.
 */
package convert.iasp.ijs;

import runtime.exception.HalcExcep;

/**
 * IjsExpress, IjsStatement and ObjOper are each constructed with this instance, so these public
 * fields are the state the helpers share with the converter during one run.
 */
public class IjsConvert {
	public IjsEngine ijsEngine = null;
	public IjsExpress ijsExpress = null;
	public IjsStatement ijsStatement = null;
	public ObjOper ijsObjOper;
	/**
	 * Stack of argument and element counts plus the collected argument values; cases 173, 184 and
	 * 185 fill it while argument lists and array literals are being built.
	 */
	public ExpList hjsExpList = null;
	/**
	 * The engine's yymVal: yym holds the codes, line holds the source line of each code, val holds
	 * the token values, and yIndex is how many codes are valid.
	 */
	private regStream stream;
	/**
	 * Temporary-variable numbering, reset by codes 6 and 7.
	 */
	public TempVar tmpvar;

	private static final String LineSp = System.getProperty("line.separator");

	/**
	 * Every call replaces all helpers, the ExpList and the TempVar, so nothing from an earlier run
	 * carries into this one; Empty relies on the helpers created here.
	 */
	public void ConvertScript(IjsEngine ijsEngine) throws HalcExcep {
		this.ijsEngine = ijsEngine;
		ijsExpress = new IjsExpress(this);
		ijsStatement = new IjsStatement(this);
		ijsObjOper = new ObjOper(this, ijsEngine);
		hjsExpList = new ExpList();
		stream = ijsEngine.yymVal;
		tmpvar = new TempVar();
		// The int returned by convertOpcodes is ignored; failures reach the caller only as
		// exceptions.
		convertOpcodes();
	}

	// Replays the parser's reduction codes, using a value stack for sub-expressions
	private int convertOpcodes() throws HalcExcep {
		int cur = 0; // 当前操作码位置索引
		// Cursor into stream.val, kept apart from cur because only codes that carry a token read
		// one. Codes and tokens line up by order alone, so each case that reads a token must
		// advance it exactly once; for codes 11 then 156, the function name is val[0] and the
		// literal is val[1], and a missed increment would shift every later token.
		int argindex = 0;
		// Holds Value results of sub-expressions until an enclosing rule pops them; binary
		// operators push one result for two popped, so a balanced expression leaves a single value
		// for its statement.
		ValueStack valstack = new ValueStack();
		// Bounded by yIndex rather than the array length, so any slots past the recorded count are
		// never read.
		for (int size = stream.yIndex; cur < size; ++cur) {
			int opcode = stream.yym[cur];
			// Set before dispatch so the helpers called below see the source line of the code
			// being handled.
			ijsEngine.ruleLine = stream.line[cur];
			try {
				// Codes with no case here are skipped without touching the stack or the token
				// cursor.
				switch (opcode) {
				case 6:
					tmpvar.resetId();
					break;
				case 7:
					tmpvar.resetId();
					break;
				case 9: {
					Value stateval = valstack.pop();
					// A type 16 value produces no output; any other statement value is written
					// with a semicolon appended, e.g. str "a=1" becomes "a=1;".
					if (stateval.type == 16)
						break;
					ijsObjOper.WriteCodes(stateval.str + ";");
					break;
				}
				case 10:
					// Write_VarCode receives the whole stack and takes the declared values itself.
					ijsObjOper.Write_VarCode(valstack);
					break;
				case 11:
					// Codes 11, 13, 15 and 17 each open a function named by the next token, and
					// 12, 14, 16 and 18 close it, so the pairs must stay balanced.
					ijsObjOper.Declare_Function(stream.val[argindex++].str);
					break;
				case 12:
					ijsObjOper.End_Function();
					break;
				case 13:
					ijsObjOper.Declare_Function(stream.val[argindex++].str);
					break;
				case 14:
					ijsObjOper.End_Function();
					break;
				case 15:
					ijsObjOper.Declare_Function(stream.val[argindex++].str);
					break;
				case 16:
					ijsObjOper.End_Function();
					break;
				case 17:
					ijsObjOper.Declare_Function(stream.val[argindex++].str);
					break;
				case 18:
					ijsObjOper.End_Function();
					break;
				case 19:
					ijsStatement.Write_Bracket_End();
					break;
				case 20:
					ijsStatement.Write_Bracket_End();
					break;
				case 21:
					ijsStatement.Write_Switch_End1();
					break;
				case 22:
					ijsStatement.Write_Switch_End2();
					break;
				case 23:
					ijsStatement.Write_WhileCode(valstack.pop());
					break;
				// Codes 24 to 27 close a loop; each one also pops the recycle stack so loop
				// nesting in IjsStatement matches the source.
				case 24:
					ijsStatement.Write_Bracket_End();
					ijsStatement.Pop_RecycleStk();
					break;
				case 25:
					ijsStatement.Write_DoWhileCode(valstack.pop());
					ijsStatement.Pop_RecycleStk();
					break;
				case 26:
					ijsStatement.Write_Bracket_End();
					ijsStatement.Pop_RecycleStk();
					break;
				case 27:
					ijsStatement.Write_Bracket_End();
					ijsStatement.Pop_RecycleStk();
					break;
				case 30: {
					Value val = valstack.pop();
					ijsStatement.Write_Return(val);
					break;
				}
				case 31:
					ijsStatement.Write_Return();
					break;
				case 32:
					// With a label token the break names its target; code 33 writes a plain break
					// and reads no token.
					ijsStatement.Write_Break(stream.val[argindex++].str);
					break;
				case 33:
					ijsStatement.Write_Break();
					break;
				case 34:
					ijsStatement.Write_continue(stream.val[argindex++].str);
					break;
				case 35:
					ijsStatement.Write_continue();
					break;
				case 36:
					ijsObjOper.Write_With_End();
					break;
				case 46:
					ijsObjOper.Declare(stream.val[argindex++].str, null);
					break;
				case 47: {
					Value val1 = valstack.pop();
					// The declaration with an initializer replaces the initializer on the stack
					// with the result of Declare; code 46 declares without a value and pushes
					// nothing.
					valstack.push(ijsObjOper.Declare(stream.val[argindex++].str, val1));
					ijsObjOper.addVarindex();
					break;
				}
				case 51: {
					Value val = valstack.pop();
					ijsStatement.Write_IF(val);
					break;
				}
				case 54:
					ijsStatement.Write_ELSE();
					break;
				case 55:
					ijsStatement.Write_Switch(valstack.pop());
					break;
				case 58:
					ijsStatement.Write_Case();
					break;
				case 59:
					ijsStatement.Write_Default();
					break;
				case 61: {
					ijsStatement.Write_SwitchExp(valstack.pop());
					break;
				}
				case 62: {
					ijsStatement.Write_SwitchExp(valstack.pop());
					break;
				}
				case 64:
					ijsStatement.Write_Do();
					break;
				case 65: {
					// Parts of a three-part for are popped in reverse: exp3 (update) first, then
					// exp2 (condition), then exp1 (initializer).
					Value exp3 = valstack.pop();
					Value exp2 = valstack.pop();
					Value exp1 = valstack.pop();
					ijsStatement.Write_FOR(exp1, exp2, exp3);
					break;
				}
				// Codes 66 to 72 cover the forms with parts omitted and pass null for each missing
				// part; e.g. code 67 has an initializer and update but no condition, so it pops
				// exp3 then exp1.
				case 66: {
					Value exp2 = valstack.pop();
					Value exp1 = valstack.pop();
					ijsStatement.Write_FOR(exp1, exp2, null);
					break;
				}
				case 67: {
					Value exp3 = valstack.pop();
					Value exp1 = valstack.pop();
					ijsStatement.Write_FOR(exp1, null, exp3);
					break;
				}
				case 68: {
					Value exp1 = valstack.pop();
					ijsStatement.Write_FOR(exp1, null, null);
					break;
				}
				case 69: {
					Value exp3 = valstack.pop();
					Value exp2 = valstack.pop();
					ijsStatement.Write_FOR(null, exp2, exp3);
					break;
				}
				case 70: {
					Value exp2 = valstack.pop();
					ijsStatement.Write_FOR(null, exp2, null);
					break;
				}
				case 71: {
					Value exp3 = valstack.pop();
					ijsStatement.Write_FOR(null, null, exp3);
					break;
				}
				case 72: {
					ijsStatement.Write_FOR(null, null, null);
					break;
				}
				case 73: {
					// The var-declaring for forms pop only the condition and update, leaving the
					// declarations on the stack for Write_FORVAR to take.
					Value exp3 = valstack.pop();
					Value exp2 = valstack.pop();
					ijsStatement.Write_FORVAR(valstack, exp2, exp3);
					break;
				}
				case 74: {
					Value exp3 = valstack.pop();
					ijsStatement.Write_FORVAR(valstack, exp3, null);
					break;
				}
				case 75: {
					Value exp3 = valstack.pop();
					ijsStatement.Write_FORVAR(valstack, null, exp3);
					break;
				}
				case 76: {
					ijsStatement.Write_FORVAR(valstack, null, null);
					break;
				}
				case 77: {
					// Code 77 pops the iterated object and passes the stack for the declared loop
					// variable; code 78 instead takes the loop variable from the next token.
					Value obj = valstack.pop();
					ijsStatement.Write_Forin_Obj(valstack, obj);
					break;
				}
				case 78: {
					Value obj = valstack.pop();
					ijsStatement.Write_For_in(stream.val[argindex++], obj);
					break;
				}
				case 79:
					ijsStatement.Write_Try();
					break;
				case 81:
					ijsStatement.Write_Catch(stream.val[argindex++]);
					break;
				case 82:
					ijsStatement.Write_Catch_End();
					break;
				case 83:
					ijsStatement.Write_Throw(valstack.pop());
					break;
				case 84:
					// The with flag is raised before the object expression is replayed and cleared
					// by code 85 once Write_With_Start has used it; code 36 writes the end.
					ijsObjOper.Set_WithFlag(true);
					break;
				case 85:
					ijsObjOper.Write_With_Start(valstack.pop());
					ijsObjOper.Set_WithFlag(false);
					break;
				case 109: {
					// Binary operators pop the right operand first; for a - b the stack holds [a,
					// b], so val2 is b, val1 is a, and ExpOperation(a, b, '-') is pushed.
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsObjOper.Comma_Exp(val1, val2));
					break;
				}
				case 110: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '*'));
					break;
				}
				case 111: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '/'));
					break;
				}
				case 112: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '%'));
					break;
				}
				case 113: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '+'));
					break;
				}
				case 114: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '-'));
					break;
				}
				case 115: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					// The character passed to ExpOperation selects the operator; each tag here
					// must match the one ExpOperation expects for the same operator.
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'L'));
					break;
				}
				case 116: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'R'));
					break;
				}
				case 117: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'Z'));
					break;
				}
				case 118: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '<'));
					break;
				}
				case 119: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'l'));
					break;
				}
				case 120: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '>'));
					break;
				}
				case 121: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'g'));
					break;
				}
				case 122: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'e'));
					break;
				}
				case 123: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'n'));
					break;
				}
				case 124: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '&'));
					break;
				}
				case 125: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '^'));
					break;
				}
				case 126: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, '|'));
					break;
				}
				case 127: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'A'));
					break;
				}
				case 128: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'O'));
					break;
				}
				case 129: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'a'));
					break;
				}
				case 130: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 's'));
					break;
				}
				case 131: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'm'));
					break;
				}
				case 132: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'd'));
					break;
				}
				case 133: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'q'));
					break;
				}
				case 134: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'w'));
					break;
				}
				case 135: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'r'));
					break;
				}
				case 136: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'z'));
					break;
				}
				case 137: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'p'));
					break;
				}
				case 138: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'i'));
					break;
				}
				case 139: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'x'));
					break;
				}
				case 140: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 'y'));
					break;
				}
				case 141: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.ExpOperation(val1, val2, 't'));
					break;
				}
				case 142: {
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.instanceofOper(val1, val2));
					break;
				}
				case 143: {
					// The conditional pops three values, last operand first, and pushes one
					// result.
					Value val3 = valstack.pop();
					Value val2 = valstack.pop();
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.Condition_oper(val1, val2, val3));
					break;
				}
				case 144: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.LNotOperation(val1));
					break;
				}
				case 145: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.NotOperation(val1));
					break;
				}
				case 146: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.SSubOperation(val1));
					break;
				}
				case 147: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.AAddOperation(val1));
					break;
				}
				case 148: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.IncOperation(val1));
					break;
				}
				case 149: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.DecOperation(val1));
					break;
				}
				case 150: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.IncEndOperation(val1));
					break;
				}
				case 151: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.DecEndOperation(val1));
					break;
				}
				case 152: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.TypeOfOper(val1));
					break;
				}
				case 153: {
					Value val1 = valstack.pop();
					valstack.push(ijsExpress.VoidOper(val1));
					break;
				}
				case 154: {
					// Delete, new, assignment, method calls and item access work on the stack
					// directly inside ObjOper instead of popping here.
					ijsObjOper.DeleteOper(valstack);
					break;
				}
				case 155: {
					valstack.push(ijsObjOper.newExp(valstack));
					break;
				}
				case 156:
					// Literal codes push the stream token as it stands; code 158 passes its token
					// through NewNull first.
					valstack.push(stream.val[argindex++]);
					break;
				case 157:
					valstack.push(stream.val[argindex++]);
					break;
				case 158:
					valstack.push(ijsExpress.NewNull(stream.val[argindex++]));
					break;
				case 159:
					valstack.push(stream.val[argindex++]);
					break;
				case 160:
					valstack.push(stream.val[argindex++]);
					break;
				case 161: {
					Value val1 = valstack.pop();
					ijsObjOper.ObjAssignCode(valstack, val1);
					break;
				}
				case 162:
					ijsObjOper.invokeMethod(valstack);
					break;
				case 163: {
					valstack.push(ijsObjOper.Write_ArrayExp());
					break;
				}
				case 164:
					valstack.push(ijsObjOper.Write_EmptyArr());
					break;
				case 165: {
					valstack.push(ijsObjOper.Write_EmptyObj());
					break;
				}
				case 166:
					ijsObjOper.MoveInitObj();
					break;
				case 168:
					valstack.push(stream.val[argindex++]);
					break;
				case 169:
					ijsObjOper.Item(valstack);
					break;
				case 170:
					ijsObjOper.convertStatus(ObjOper.STATUS_ARGS);
					break;
				case 171: {
					ijsObjOper.convertStatus(ObjOper.STATUS_BRACKET);
					break;
				}
				case 172:
					ijsObjOper.Item(valstack);
					break;
				case 173:
					ijsObjOper.convertStatus(ObjOper.STATUS_ARRAY);
					// Opens an array literal: a new count of 0 is pushed on hjsExpList and the
					// first element is popped from the value stack into it.
					hjsExpList.numpush(0);
					hjsExpList.pushArg(valstack.pop());
					break;
				case 174:
					ijsObjOper.push(ObjOper.EXP_FLAG);
					break;
				case 175:
					ijsObjOper.newObject(valstack, true, true);
					break;
				case 176:
					ijsObjOper.newObject(valstack, true, false);
					break;
				case 177:
					ijsObjOper.newObject(valstack, false, true);
					break;
				case 178:
					ijsObjOper.newObject(valstack, false, false);
					break;
				case 179:
					valstack.push(stream.val[argindex++]);
					// Besides the value stack, ObjOper keeps its own stack of kind markers, and
					// these codes push the marker for the operand just produced.
					ijsObjOper.push(ObjOper.STRING_CONST);
					break;
				case 180:
					valstack.push(ijsObjOper.Write_THIS(stream.val[argindex++]));
					ijsObjOper.push(ObjOper.NAME_NO_ARGS);
					break;
				case 181: {
					ijsObjOper.push(ObjOper.NAME_NO_ARGS);
					break;
				}
				case 183:
					// ObjectOp runs on the current stack before the marker and the member-name
					// token are pushed.
					ijsObjOper.ObjectOp(valstack);
					ijsObjOper.push(ObjOper.PCOMMON_OPER);
					valstack.push(stream.val[argindex++]);
					break;
				case 184:
					// Starts a new argument count at 0 for the first argument of a list.
					hjsExpList.numpush(0);
					hjsExpList.pushArg(valstack.pop());
					break;
				case 185: {
					// Pops the current count and pushes it back before appending the next
					// argument, so the count that belongs to this list stays on top.
					hjsExpList.numpush(hjsExpList.numpop());
					hjsExpList.pushArg(valstack.pop());
					break;
				}
				case 187:
					ijsStatement.Write_Bracket_Start();
					break;
				case 188:
					ijsStatement.Write_Bracket_End1();
					break;
				case 189:
					valstack.push(ijsObjOper.Write_InitnewObj());
					break;
				case 192:
					// An initializer entry adds its key token before its value, and
					// Add_InitObjValue receives them in that order.
					ijsObjOper.Add_InitObjValue(stream.val[argindex++]);
					ijsObjOper.Add_InitObjValue(valstack.pop());
					break;
				case 193:
					ijsObjOper.Add_InitObjValue(stream.val[argindex++]);
					ijsObjOper.Add_InitObjValue(valstack.pop());
					break;
				case 194:
					ijsStatement.Write_Label(stream.val[argindex++].str);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
		// These steps run only after every code has been replayed, in this order: temporary ids,
		// temporary variables, global declarations, closing the global object, then the
		// constructor named after the engine's FileName.
		ijsObjOper.setTempVarId();
		
		ijsEngine.Writer.CreateTempVar(ijsObjOper.getSpace()); // 创建全局临时变量
		ijsObjOper.DeclareGlobalVar();
		ijsObjOper.Close_GlobalObj();
		ijsEngine.Writer.CreateConstruct(ijsEngine.FileName, ijsObjOper.getSpace());
		// Returns 0 on completion.
		return 0;
	}

	/**
	 * Calls Empty on the statement and object helpers before dropping them; calling this before
	 * ConvertScript, or twice, dereferences a null helper. ijsEngine, stream and tmpvar are left
	 * as they are.
	 */
	public void Empty() {
		ijsStatement.Empty();
		ijsObjOper.Empty();
		hjsExpList = null;
		ijsExpress = null;
		ijsStatement = null;
		ijsObjOper = null;
	}

	/**
	 * Leaves the helpers, stream and tmpvar null; ConvertScript must run before anything that uses
	 * them.
	 */
	public IjsConvert() {
		ijsObjOper = null;
		stream = null;
		tmpvar = null;
		return;
	}
}
