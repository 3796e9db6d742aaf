/*
 * Turns parsed object expressions (bare names, calls, subscripts, member access, new, delete,
 * assignment) into Java source text for a generated class. It works on the caller's ValueStack of
 * string fragments alongside its own int stack of kind codes. The parser pushes a kind,
 * convertStatus refines it once the next token is known, and a handler (ObjectOp, invokeMethod,
 * ObjAssignCode, DeleteOper, newObject) pops the kind and its operands, consults the symbol table
 * and pushes one Java expression back. Declare_Function and End_Function bracket each function and
 * decide whether emitted code goes to the service body or the open method.
 */
package convert.iasp.ijs;

import java.util.Stack;
import java.util.Vector;

import runtime.objects.buildin.TrimName;

/**
 * Keeps a private int stack of kind codes (opstack/top) next to the caller's ValueStack. Each
 * handler pops one kind and then pops the string operands that kind implies: one for the NAME_
 * kinds, two for the P kinds. Multi-argument forms first write a temporary HalcType array
 * statement with WriteCodes and then name it through tempArr, so tempArr must be read right after
 * the getArgList call that set it.
 */
public class ObjOper {
	// 名字存储方式
	public static int NAME_NO_ARGS = 1;// 不带括号的名字saveName
	public static int NAME_WITHARGS = 3;// 带参数列表的名字saveArgsName
	public static int NAME_WITHBRK = 5;// 带方括号的名字saveBrkName
	public static int NAME_WITHSUB = 7;// 带下标的名字arrName
	
	// 子节点存储方式
	public static int PARRAY_OPER = 9;// 有下标(即数组)的通用子节点saveArray
	public static int POBJECT_BRK = 17;// 带方括号的通用子节点saveBrkNode
	public static int POBJECT_ARGS = 19;// 带参数的列表的通用子节点saveArgsNode
	public static int PCOMMON_OPER = 21;// 常用子节点commonOper
	/**
	 * Values of this kind are literals; in both handlers an operand whose type is 3 is treated as
	 * a regular-expression literal.
	 */
	public static int STRING_CONST = 23;// 字符串常量saveOprand

	/**
	 * newObject pushes this kind after building an instance expression. ObjectOp's default branch
	 * only drops it. invokeMethod's default branch re-pushes the top string with its type dropped.
	 */
	public static int NEW_OBJECT = 25;
	/**
	 * EXP_FLAG marks an already-translated expression, ITEM a subscript applied to a computed
	 * value (set by Item), and THIS_FLAG a this reference passed through as is.
	 */
	public static int EXP_FLAG = 33;
	public static int ITEM = 35;
	public static int THIS_FLAG = 37;
	
	// 字符状态表
	public static int STATUS_ARRAY = 2;// 数组
	public static int STATUS_BRACKET = 4;//方括号
	public static int STATUS_ARGS = 6; //参数
	public static int STATUS_NAME = 8;//名字

	public static final int VARIABLE = 5;
	public static final int FUNCTION = 9;
	public static final int STATEMENT = 17;

	/**
	 * ijsconvert supplies hjsExpList, the argument list of the call being translated, and tmpvar,
	 * the counter behind the tmpvarN and _tmparrN names. ijsEngine supplies the symbol table, the
	 * output Writer and the ExistVbs and IsGlobal flags.
	 */
	private IjsConvert ijsconvert = null;
	private IjsEngine ijsEngine = null;
	
	/**
	 * Every generated statement ends with this separator, and the getArgList methods cut their
	 * output at its last occurrence so that WriteCodes can add the final one.
	 */
	private static final String LineSp = System.getProperty("line.separator");
    // 换行符
	public Space spaceManager = new Space();
	// 处理空格

	Stack substack = new Stack();
    // 存放方法
	Stack tmpvarstack = new Stack();
    // 存放临时值
	String tempArr = null;
	// 临时数组名
	String tempVar = null;
	//临时变量名

	private int[] opstack = new int[8];
	// Obj操作栈
	private int top = -1;

	/**
	 * Mirrors the top of substack; null means code goes to the service body.
	 */
	MethodSource thisMethod = null;

	/**
	 * Depth of nested with blocks. While it is positive and withflag is false, name lookups and
	 * assignments are routed through jsSysfunc.get_With, invoke_With and Set_With.
	 */
	int inWith = 0;
	// 定义在with语句中？
	int varindex = 0;
	// 变量定义索引
	boolean withflag = false;
	// 标记with状态

	public StringBuffer declarefunc = new StringBuffer();
	// 用来存放方法声明描述
	Stack funcStack = new Stack();
	// 存放方法链节点

	Vector InitObjVec = new Vector();
	// 存放初始化new Object的表

	private Vector allnewfuncs = new Vector();
	

	public ObjOper(IjsConvert ijsconvert2, IjsEngine ijsEngine2) {
		ijsconvert = ijsconvert2;
		ijsEngine = ijsEngine2;
	}

	// 压入Obj操作栈
	public void push(int status) {
		// When the array is full it doubles before storing. Example: with length 8 and top 7, a
		// push copies into a 16-slot array and stores at index 8.
		if (top + 1 == opstack.length) {
			int[] bigger = new int[opstack.length * 2];
			System.arraycopy(opstack, 0, bigger, 0, opstack.length);
			opstack = bigger;
		}
		opstack[++top] = status;
	}

	// 弹出Obj操作栈
	public int pop() {
		// No empty check: at top == -1 the index is -1 and Java throws
		// ArrayIndexOutOfBoundsException, so every pop must match an earlier push.
		return opstack[top--];
	}

	// 检测Obj操作栈是否空
	public boolean isempty() {
		// Used by Item to skip work when no kind is pending.
		if (top == -1) {
			return true;
		} else
			return false;
	}

	// peek obj操作栈
	public int peek() {
		// Like pop, this throws when the stack is empty.
		return opstack[top];
	}

	// 判断是否内建对象
	private boolean isBuildinObject(String str) {
		
	
		// With ExistVbs the six names match in any letter case, so "response" counts; otherwise
		// only the exact spelling "Response" does.
		if (ijsEngine.ExistVbs) {
			if (str.equalsIgnoreCase("Response")
					|| str.equalsIgnoreCase("Request")
					|| str.equalsIgnoreCase("Server")
					|| str.equalsIgnoreCase("Session")
					|| str.equalsIgnoreCase("Application")
					|| str.equalsIgnoreCase("ObjectContext"))

				return true;
			else
				return false;

		} else if (str.equals("Response") || str.equals("Request")
				|| str.equals("Server") || str.equals("Session")
				|| str.equals("Application") || str.equals("ObjectContext"))
			return true;
		else
			return false;
	}

	// 获得内建对象名
	private String getBuildInObj(String str) {

		// Without ExistVbs the input is returned unchanged, since only exact spellings passed
		// isBuildinObject. With ExistVbs the case is normalised, and any name not matching the
		// first five comes back as "ObjectContext", so only pass names that isBuildinObject
		// accepted.
		if (!ijsEngine.ExistVbs)
			return str;

		if (str.equalsIgnoreCase("Response"))
			return "Response";

		else if (str.equalsIgnoreCase("Request"))
			return "Request";

		else if (str.equalsIgnoreCase("Server"))
			return "Server";

		else if (str.equalsIgnoreCase("Session"))
			return "Session";

		else if (str.equalsIgnoreCase("Application"))
			return "Application";

		else
			return "ObjectContext";

	}

	// 转换Obj操作状态
	// 根据下一个操作符的head，判断当前Obj的类型
	public void convertStatus(int status) {
		// Replaces the pending kind with a refined one. Example: NAME_NO_ARGS with STATUS_ARGS
		// becomes NAME_WITHARGS, and PCOMMON_OPER with STATUS_ARRAY becomes PARRAY_OPER. Any other
		// kind is pushed back unchanged. The stack must not be empty.
		int kind = pop();
		int opr;
		if (kind == NAME_NO_ARGS) {
			if (status == STATUS_ARRAY) {
				opr = NAME_WITHSUB;
			} else if (status == STATUS_BRACKET) {
				opr = NAME_WITHBRK;
			} else if (status == STATUS_ARGS) {
				opr = NAME_WITHARGS;
			} else if (status == STATUS_NAME) {
				// A following name, or any unknown status, leaves the kind as it was.
				opr = kind;
			} else
				opr = kind;

		} else if (kind == PCOMMON_OPER) {

			if (status == STATUS_ARRAY) {
				opr = PARRAY_OPER;
			} else if (status == STATUS_BRACKET) {
				opr = POBJECT_BRK;
			} else if (status == STATUS_ARGS) {
				opr = POBJECT_ARGS;
			} else if (status == STATUS_NAME) {
				opr = kind;
			} else
				opr = kind;
		} else {
			opr = kind;
		}

		push(opr);
	}
	
	// obj操作与赋值
	public void ObjectOp(ValueStack stack) {
		// Translates an object expression in value position. It pops one kind and its operands and
		// pushes exactly one string Value. Some branches first write helper statements, such as a
		// temporary argument array, through WriteCodes.
		int type = pop();
		String optext = null;

		// Stays empty when no branch applies, for example an unknown name outside a with block in
		// NAME_WITHARGS. The empty string is still pushed, so the stack depth is preserved.
		StringBuffer paramlist = new StringBuffer();
		String str = null;
		String str2 = null;
		String value = null;
		Value operand = null;

		switch (type) {
		case 1: { // NAME_NO_ARGS
			value = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(value);
			if (node != null) {
				// Inside a with block the runtime resolves the name; the compile-time variable is
				// passed as the fallback.
				if ((inWith > 0) && (!withflag)) {
					paramlist.append("jsSysfunc.get_With(\"").append(value)
							.append("\",").append(value).append(")");
				} else {
					if (node.key == 2) {
						paramlist.append(node.getRealName());
					} else {
						paramlist.append(node.getRealName());
					}

				}
			} else {
				if ((inWith > 0) && (!withflag))
					paramlist.append("jsSysfunc.get_With(\"").append(value)
							.append("\",(HalcType)null)");
				else {
					paramlist.append(value);
				}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}

		case 3: { // NAME_WITHARGS

			value = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(value);
			// Arguments come from ijsconvert.hjsExpList and are each passed through getRealValue,
			// so literal and temporary values arrive already wrapped.
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			// 可能将参数变为 PublicOpt.JsArgCk() 包装的参数
			if (args.length == 1 && args[0].indexOf('.') == -1) {
				args[0] = new StringBuffer()
						.append("PublicOpt.JsArgCk(")
						.append(args[0])
						.append(")").toString();
			}
			
			if (node != null) {
				if ((inWith > 0) && (!withflag)) {
					// Inside with, only the one-argument form produces text.
					if (args.length == 1) {
						paramlist.append("jsSysfunc.invoke_With(\"")
								.append(value).append("\",").append(value)
								.append(",").append(args[0]).append(")");
					}
				} else {
					if (node.key == 32)
						//第一个操作数是internal变量
						paramlist.append(value).append(".getItem(").append(
								args[0]).append(")");
					else if (node.key == 2) {
						// Calls to key 2 symbols take three steps. First an array of the actual
						// arguments is built and passed to setArguments. Then a second array is
						// built, cut or padded to the formal count in parmsIdp, and used for
						// invokeSelf. Example: f(a,b,c) with 2 formals gives _tmparrN of size 3
						// for setArguments, then _tmparrM = {a,b} for the call.
						int arrsize = 0;
						if (node.parmsIdp != null)//方法的形参数
							arrsize = node.parmsIdp.length;
						if (arrsize != 0) {//此方法含有参数
							
							WriteCodes(getArgList(args));							
							WriteCodes(("((JNewFunc)").concat(value).concat(".obj).setArguments(")
									.concat(tempArr).concat(");"));							
							WriteCodes(getArgList(args,arrsize));
						} else{//此方法不含有参数
							// With no formals a one-slot array holding an empty value is still
							// built, so tempArr names a real array.
							WriteCodes(getArgList(0));
						}
						WriteCodes(("((JNewFunc)").concat(value).concat(".obj).setCaller(this);"));
						paramlist.append("((JsFunction)(")
						.append(value).append(".obj)).").append(
								"invokeSelf(").append("(HalcWrap)null")
								.append(",").append(tempArr).append(")");
					}
						
					else if (node.key == 4) {
						if (args.length == 1) {
							paramlist.append("((JsFunction)").append(value)
									.append(".obj).invokeSelf(").append(
											"(HalcWrap)");
							paramlist.append(value).append(".obj,").append(
									args[0]).append(")");
						} else {
							WriteCodes(getArgList(args));
							paramlist.append("((JsFunction)").append(value)
									.append(".obj).invokeSelf(").append(
											"(HalcWrap)");
							paramlist.append(value).append(".obj,").append(
									tempArr).append(")");
						}
					}
					/*a[1][1]这种情况，此处数组不用成员函数getItem()来实现
					 * 而用jsData.getItem(obj,args)实现*/
					else {
						// Any other symbol is read as a collection, and only the first argument is
						// used as the index.
						paramlist.append("jsData.getItem(").append(
								node.getRealName()).append(",");
						paramlist.append(args[0]).append(")");
					}

				}
			} else {
				// An unknown name outside a with block generates no text here.
				if ((inWith > 0) && (!withflag))
					if (args.length == 1) {						
						paramlist
								.append("jsSysfunc.invoke_With(\"")
								.append(value)
								.append("\",(HalcType)null")
								.append(",").append(args[0]).append(")");
					}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}

		// Handles a name with an empty bracket pair. No argument list is read. Key 2 functions
		// receive an array of empty values sized to their formal count, or a single slot when they
		// have none.
		case 5: { // NAME_WITHBRK
			value = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(value);
			if (node != null) {
				if ((inWith > 0) && (!withflag)) {
					paramlist.append("jsSysfunc.invoke_With(\"").append(value)
							.append("\",").append(node.getRealName())
							.append(",(HalcType)null").append(")");
				} else if (node.key == 2) {
					int arrsize = 0;
					if (node.parmsIdp != null)
						arrsize = node.parmsIdp.length;
					if (arrsize != 0) {
						WriteCodes(getArgList(arrsize));
					} else {
						WriteCodes(getArgList(0));
					}
					WriteCodes(("((JNewFunc)").concat(node.getRealName()).concat(".obj).setCaller(this);"));
					paramlist.append("((JsFunction)(")
					.append(node.getRealName()).append(".obj)).").append(
							"invokeSelf(").append("(HalcWrap)null")
							.append(",").append(tempArr).append(")");
				} else {
					// Other symbols invoke themselves with their own obj as the wrapper argument.
					paramlist.append("((JsFunction)(")
					.append(node.getRealName()).append(".obj)).").append(
							"invokeSelf(").append("(HalcWrap)")
							.append(node.getRealName()).append(".obj)");
				}
			} else {
				if ((inWith > 0) && (!withflag))
					paramlist.append("jsSysfunc.invoke_With(\"").append(value)
							.append("\",(HalcType)null").append(
									",HalcType(null)").append(")");
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}

		case 7: { // NAME_WITHSUB
			// Only args[0] is used as the subscript, so the argument list must hold at least one
			// value.
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			String oper;
			if (args[0].indexOf('.') == -1) {
				oper = new StringBuffer().append("PublicOpt.JsArgCk(").append(
						args[0]).append(")").toString();
			} else
				oper = args[0];
			value = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(value);
			if (node != null) {
				if ((inWith > 0) && (!withflag)) {
					String withobj = "jsSysfunc.get_With(\"".concat(value).concat("\",")
							.concat(node.getRealName()).concat(")");
					paramlist.append("jsData.getItem(").append(withobj).append(",")
							.append(oper).append(")");
				} else if (node.key == 32) {
					paramlist.append(value).append(".getItem(").append(oper)
							.append(")");
				} else {
					paramlist.append("jsData.getItem(").append(
							node.getRealName()).append(",");
					paramlist.append(oper).append(")");
				}
			} else {
				// An unknown name outside a with block produces an empty expression.
				if ((inWith > 0) && (!withflag)) {
					String withobj = "jsSysfunc.get_With(\"".concat(value).concat(
							"\",(HalcType)null)");
					paramlist.append("jsData.getItem(").append(withobj).append(",")
							.append(oper).append(")");
				}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 9: { // PARRAY_OPER
			// Builds owner.member[index]. For built-in owners, TrimName.getPropName supplies the
			// accessor name and its result is cast to HalcCollection. Other owners get a nested
			// jsData.getProperty inside jsData.getItem.
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			String oper;
			if (args[0].indexOf('.') == -1) {
				oper = new StringBuffer().append("PublicOpt.JsArgCk(").append(
						args[0]).append(")").toString();
			} else
				oper = args[0];
			str = (stack.pop()).str;
			str2 = (stack.pop()).str;
			if (isBuildinObject(str2)) {
				String buffer = TrimName.getPropName(str2, str);
				paramlist.append("((HalcCollection)").append(
						getBuildInObj(str2))
						.append(".").append(buffer).append("()").append(
								".obj).getItem(").append(oper).append(")");
			} else {
				paramlist.append("jsData.getItem(").append(
						"jsData.getProperty(").append(str2).append(",\"")
						.append(str).append("\")").append(",").append(oper)
						.append(")");
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 17: { // POBJECT_BRK

			// methodcall - funcName ->(param)
			str = (stack.pop()).str;
			str2 = (stack.pop()).str;
			if (isBuildinObject(str2)) {
				// Built-in members are looked up as methods first. When getMethodName returns an
				// empty string, the property accessor is called instead, with no arguments in both
				// cases.
				String buffer = TrimName.getMethodName(str2, str);
				if (!buffer.equals("")) {
					paramlist.append(
							getBuildInObj(str2)).append(".").append(buffer)
							.append("()");
				} else {
					String buffer2 = TrimName.getPropName(str2, str);
					paramlist.append(
							getBuildInObj(str2)).append(".").append(buffer2)
							.append("()");
				}
			} else {
				paramlist.append("jsData.invokeMethod(").append(str2)
						.append(",\"").append(str).append("\"").append(
								",(HalcType)null").append(")");
			}

			stack.push(new Value(paramlist.toString()));
			break;

		}
		case 19: { // POBJECT_ARGS

			//methodcall - funcName(param)
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			str = (stack.pop()).str;
			str2 = (stack.pop()).str;
			// With one argument the value is inlined. With more, a temporary array is built and
			// passed.
			if (args.length == 1) {
				if (args[0].indexOf('.') == -1) {
					args[0] = new StringBuffer().append("PublicOpt.JsArgCk(")
							.append(args[0]).append(")").toString();
				}
				if (isBuildinObject(str2)) {
					// A built-in name that is also in the symbol table with a key other than 32
					// reports error 424, but translation still continues.
					IjsSymNode pnode = ijsEngine.ijsSymTable
							.search_exist(str2);
					if (pnode != null) {
						if (pnode.key != 32)
							ijsEngine.reportError(424);// 动态内建对象，不能调用方法
					}
					String buffer = TrimName.getMethodName(str2, str);
					if (!buffer.equals("")) {
						paramlist.append(getBuildInObj(str2))
								.append(".").append(buffer).append("(").append(
										args[0]).append(")");
					} else {
						// The property fallback takes no argument, so args[0] is dropped.
						String buffer2 = TrimName.getPropName(str2, str);
						paramlist.append(getBuildInObj(str2))
								.append(".").append(buffer2).append("()");
					}
				} else {
					paramlist.append("jsData.invokeMethod(").append(str2)
							.append(",\"").append(str).append("\",").append(
									args[0]).append(")");
				}
			} else {
				WriteCodes(getArgList(args));
				if (isBuildinObject(str2)) {
					String buffer = TrimName.getMethodName(str2, str);
					paramlist.append(
							getBuildInObj(str2)).append(".").append(buffer)
							.append("(").append(tempArr).append(")");
				} else {
					paramlist.append("jsData.invokeMethod(")
							.append(str2).append(",\"").append(str).append("\",").append(
									tempArr).append(")");
				}
			}
			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 21: { // PCOMMON_OPER
			str = (stack.pop()).str;
			str2 = (stack.pop()).str;
			if (isBuildinObject(str2)) {
				IjsSymNode pnode = ijsEngine.ijsSymTable
						.search_exist(str2);
				if (pnode != null) {
					if (pnode.key != 32)
						ijsEngine.reportError(424);// 动态内建对象，不能调用方法
				}
				String buffer = TrimName.getPropName(str2, str);
				paramlist.append(getBuildInObj(str2))
						.append(".").append(buffer).append("()");
			} else {
				paramlist.append("jsData.getProperty(")
						.append(str2).append(",\"").append(str).append("\")");
			}
			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 23: { // STRING_CONST
			operand = stack.pop();
			// 正则表达式转换
			if (operand.type == 3) {
				optext = dealRegExp(operand.str);
				stack.push(new Value(optext));
			} else {
				paramlist.append(getRealValue(operand));
				stack.push(new Value(paramlist.toString()));
			}

			break;
		}
		case 33: { // EXP_FLAG
			operand = stack.pop();
			optext = operand.str;

			// Type-1 operands are wrapped in JsNew.jsNew; every other type passes through as text.
			if (operand.type == 1) {
				// new Function 的情况
				paramlist.append("JsNew.jsNew(").append(optext).append(")");
			} else
				paramlist.append(optext);
			stack.push(new Value(paramlist.toString()));

			break;
		}
		case 35: { // ITEM
			// Pops the object first and then reads the argument list. For built-ins only args[0]
			// is used, even when there are more.
			str = (stack.pop()).str;
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			// 可能将参数变为 PublicOpt.JsArgCk() 包装的参数
			if (args.length == 1 && args[0].indexOf('.') == -1) {
				args[0] = new StringBuffer()
						.append("PublicOpt.JsArgCk(")
						.append(args[0]).append(")").toString();
			}
			if (isBuildinObject(str)) {
				paramlist.append(getBuildInObj(str)).append(".getItem(")
						.append(args[0]).append(")");

			} else {
				if (args.length == 1) {
					paramlist.append("jsData.getItem(").append(str).append(",")
							.append(args[0]).append(")");
				} else {
					WriteCodes(getArgList(args));
					
					paramlist.append("jsData.getItem(").append(str).append(",")
							.append(tempArr).append(")");
				}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 37: { // THIS_FLAG

			paramlist.append((stack.pop()).str);
			stack.push(new Value(paramlist.toString()));
			break;
		}
		// Unknown kinds consume only the kind code; the ValueStack is untouched.
		default:
			break;
		}

	}

	/** 方法调用，仅返回最后产生的字符串 */
	public void invokeMethod(ValueStack stack) {
		// Translates an object expression in call position. The cases mirror ObjectOp with these
		// differences: names not in the symbol table are registered as globals, unresolvable calls
		// report errors, STRING_CONST keeps raw text typed 2, EXP_FLAG keeps the operand type, and
		// the default case re-pushes the top value.
		int type = pop();
		String optext = null;
		StringBuffer paramlist = new StringBuffer();
		String str = null;
		String str2 = null;
		String value = null;
		Value operand = null;
		switch (type) {
		case 1: { // NAME_NO_ARGS
			value = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(value);
			if (node != null) {
				if ((inWith > 0) && (!withflag))
					paramlist.append("jsSysfunc.get_With(\"").append(value)
							.append("\",").append(value).append(")");
				else {
					if (node.key == 2)
						paramlist.append(node.getRealName());
					else
						paramlist.append(node.getRealName());
				}
			} else {
				if ((inWith > 0) && (!withflag)) {
					// Unknown names other than THIS are entered in the global table with key 1 and
					// isVardef 0. Such entries later get a DataOpt.newNoHalcType() field in
					// DeclareGlobalVar and a Jclose call in GObj_Close.
					if (!value.equals("THIS")) {
						IjsSymNode tnode = ijsEngine.ijsSymTable.globalTable;
						IjsSymNode symnode = ijsEngine.ijsSymTable
								.enter_symTable(value, tnode);
						// If registration fails, error 5009 is reported and the method returns
						// without pushing a result, so the value stack is one entry shorter than
						// in the other paths.
						if (symnode == null) {
							ijsEngine.reportError(5009);
							return;
						}
						symnode.key = 1;
						symnode.isVardef = 0;
					}
					paramlist.append("jsSysfunc.get_With(\"").append(value)
							.append("\",").append(value).append(")");
				} else {
					// 未定义的名字登记到全局符号表
					if (!value.equals("THIS")) {
						IjsSymNode tnode = ijsEngine.ijsSymTable.globalTable;
						IjsSymNode symnode = ijsEngine.ijsSymTable
								.enter_symTable(value, tnode);
						if (symnode == null) {
							ijsEngine.reportError(5009);
							return;
						}
						symnode.key = 1;
						symnode.isVardef = 0;
					}
					paramlist.append(value);
				}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}

		case 3: { // NAME_WITHARGS
			value = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(value);
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			// 可能将参数变为 PublicOpt.JsArgCk() 包装的参数
			if (args.length == 1 && args[0].indexOf('.') == -1) {
				args[0] = new StringBuffer()
						.append("PublicOpt.JsArgCk(")
						.append(args[0]).append(")").toString();
			}
			if (node != null) {
				// From here on the generated code uses the symbol's real name, not the source
				// spelling.
				value = node.getRealName();
				if ((inWith > 0) && (!withflag)) {

					// Inside with, a key 2 function gets an argument array cut or padded to its
					// formal count; any other symbol is handled only for a single argument.
					if (node.key == 2) {
						int arrsize = 0;
						if (node.parmsIdp != null)
							arrsize = node.parmsIdp.length;
						if (arrsize != 0) {
							WriteCodes(getArgList(args, arrsize));
						} else{
							WriteCodes(getArgList(0));
						}
						paramlist.append("jsSysfunc.invoke_With(\"").append(
								value).append("\",")
								.append(value).append(",").append(tempArr)
								.append(")");
					} else {
						if (args.length == 1)
							paramlist.append("jsSysfunc.invoke_With(\"").append(
									value).append("\",").append(value).append(",")
									.append(args[0]).append(")");
					}
				} else {
					// For isVardef 2, key 2 symbols become a direct Java call with exactly
					// parmsLength arguments: extra arguments are dropped and missing ones are
					// filled with DataOpt.newJsHalcType(). Example: parmsLength 3 with args {a}
					// gives name(a,DataOpt.newJsHalcType(),DataOpt.newJsHalcType()).
					if (node.isVardef == 2) {
						if (node.key == 2) {
							StringBuffer functplist = new StringBuffer();
							// 缓存function参数数组
							int parmsLength = node.parmsLength;
							for (int i = 0; i < parmsLength; i++) {
								String argi = i < args.length ? args[i]
										: "DataOpt.newJsHalcType()";
								if (i == 0)
									functplist.append(argi);
								else
									functplist.append(",").append(
											argi);
							}
							paramlist.append(
									node.getRealName())
									.append("(")
									.append(functplist)
									.append(")");

						} else {
							if (args.length == 1)
								paramlist.append("jsData.getItem(").append(
										node.getRealName()).append(",")
										.append(args[0]).append(")");
							else {
								WriteCodes(getArgList(args));
								
								paramlist.append("jsData.getItem(").append(
										node.getRealName())
										.append(",").append(tempArr).append(
												")");
							}
						}

					} else if (node.key == 2) {
						// Same three-step sequence as in ObjectOp: setArguments gets the full
						// actual list, setCaller runs, then invokeSelf gets the copy fitted to the
						// formals.
						int arrsize = 0;
						if (node.parmsIdp != null)
							arrsize = node.parmsIdp.length;
						if (arrsize != 0) {
							WriteCodes(getArgList(args));
							
							WriteCodes(("((JNewFunc)").concat(value).concat(".obj).setArguments(")
									.concat(tempArr).concat(");"));
							
							WriteCodes(getArgList(args,arrsize));
						}
						else {
							WriteCodes(getArgList(0));
						}
						WriteCodes(("((JNewFunc)").concat(value).concat(".obj).setCaller(this);"));
						
						paramlist.append("((JsFunction)(")
						.append(value).append(".obj)).").append(
								"invokeSelf(").append("(HalcWrap)null")
								.append(",").append(tempArr).append(")");
					} else if (node.key == 8) {

						// Only the listed global functions and RuntimeObject generate text for key
						// 8; any other key 8 name leaves the expression empty.
						if (value.equals("eval")
								|| value.equals("escape")
								|| value.equals("parseFloat")
								|| value.equals("parseInt")
								|| value.equals("isNaN")
								|| value.equals("unescape")
								|| value.equals("isFinite")) {
							if (args.length == 1) {
								paramlist.append(value).append("(").append(
										args[0]).append(")");
							} else {
								WriteCodes(getArgList(args));
								paramlist.append(value).append("(").append(
										tempArr).append(")");
							}

						} else if (value.equals("RuntimeObject")) {
							if (args.length == 1) {
								paramlist.append("((JsFunction)").append(value)
										.append(".obj).invokeSelf(").append(
												"(HalcWrap)");
								paramlist.append(value).append(".obj,").append(
										args[0]).append(")");
							} else {
								WriteCodes(getArgList(args));
								paramlist.append("((JsFunction)").append(value)
										.append(".obj).invokeSelf(").append(
												"(HalcWrap)");
								paramlist.append(value).append(".obj,").append(
										tempArr).append(")");
							}
						}

					} else if (node.key == 32) {// 对对象数组的操作
						// Uses args[0] only.
						paramlist.append(value).append(".getItem(").append(
								args[0]).append(")");
					} else if (node.key == 4) {
						if (args.length == 1) {
							paramlist.append("((JsFunction)").append(value).append(
									".obj).invokeSelf(").append("(HalcWrap)");
							paramlist
									.append(value)
									.append(".obj,").append(args[0]).append(")");
						} else {
							WriteCodes(getArgList(args));
							
							paramlist.append("((JsFunction)").append(value).append(
									".obj).invokeSelf(").append("(HalcWrap)");
							paramlist
									.append(value)
									.append(".obj,").append(tempArr).append(")");
						}
					} else {
						if (args.length == 1)
							paramlist.append("jsData.getItem(").append(
									node.getRealName()).append(",")
									.append(args[0]).append(")");
						else {
							WriteCodes(getArgList(args));
							
							paramlist
									.append("jsData.getItem(").append(
											node.getRealName()).append(",")
									.append(tempArr).append(")");
						}
					}
				}
			} else {
				if ((inWith > 0) && (!withflag)) {
					if (args.length == 1)
						paramlist.append("jsSysfunc.invoke_With(\"").append(value)
								.append("\",(HalcType)null,").append(args[0]).append(
										")");
					else {
						WriteCodes(getArgList(args));
						
						paramlist.append("jsSysfunc.invoke_With(\"").append(value)
								.append("\",(HalcType)null,").append(tempArr).append(
										")");
					}
				}

				else {
					// An unknown built-in name is indexed with args[0]. Any other unknown name
					// becomes a plain Java call on a freshly built argument array, even for a
					// single argument, and error 424 is reported.
					if (isBuildinObject(value)) {
						paramlist.append(getBuildInObj(value)).append(".getItem(")
								.append(args[0]).append(")");
					} else {
						WriteCodes(getArgList(args));
						
						paramlist.append(value).append("(")
								.append(tempArr).append(")");
						ijsEngine.reportError(424);
					}
				}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}

		case 5: { // NAME_WITHBRK
			// Name followed by empty brackets in call position; no argument list is read.
			str = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(str);
			if (node != null) {
				if ((inWith > 0) && (!withflag)) {
					if (node.key == 2) {
						int arrsize = 0;
						if (node.parmsIdp != null) {
							arrsize = node.parmsIdp.length;
						}
						if (arrsize != 0) {
							WriteCodes(getArgList(arrsize));
						}else{
							WriteCodes(getArgList(0));
						}
						paramlist.append("jsSysfunc.invoke_With(\"").append(
								str)
								.append("\",").append(node.getRealName()).append(",").append(
										tempArr).append(")");
					} else {
						paramlist.append("jsSysfunc.invoke_With(\"").append(
								str)
								.append("\",").append(node.getRealName()).append(
										",(HalcType)null").append(")");
					}

				}

				else {
					// For isVardef 2 only key 2 symbols produce text, as a direct call with no
					// arguments.
					if (node.isVardef == 2) {
						if (node.key == 2) {
							paramlist.append(
									node.getRealName())
									.append("()");
						}

					} else {

						if (node.key == 2) {
							int arrsize = 0;
							if (node.parmsIdp != null)
								arrsize = node.parmsIdp.length;
							// When the function has formals, an array of empty values is built
							// before setCaller and passed to invokeSelf. Without formals
							// invokeSelf gets only the null wrapper and no array. setCaller uses
							// the source name while invokeSelf uses the real name.
							if (arrsize != 0) {
								WriteCodes(getArgList(arrsize));
								
								WriteCodes(("((JNewFunc)").concat(str).concat(".obj).setCaller(this);"));
								
								paramlist.append("((JsFunction)(")
								.append(node.getRealName()).append(".obj)).").append(
										"invokeSelf(").append("(HalcWrap)null")
										.append(",").append(tempArr).append(
												")");
							}
							else {
								
								WriteCodes(("((JNewFunc)").concat(str).concat(".obj).setCaller(this);"));
								
								paramlist.append("((JsFunction)(")
								.append(node.getRealName()).append(".obj)).").append(
										"invokeSelf(").append("(HalcWrap)null")
										.append(")");
							}
						} else if (node.key == 8) {
							// 内建方法
							if (str.equals("ScriptEngine")
									|| str.equals("ScriptEngineBuildVersion")
									|| str.equals("ScriptEngineMajorVersion")
									|| str.equals("ScriptEngineMinorVersion")) {
								// These four names get a tmpvarN argument taken from the
								// temp-variable counter. The following checks are separate ifs,
								// but the name sets do not overlap, so at most one appends text.
								StringBuffer para = new StringBuffer()
										.append("tmpvar").append(
												ijsconvert.tmpvar.getIndex());
								String tmp = para.toString();
								paramlist.append("jsSysfunc.").append(str)
										.append("(").append(tmp).append(")");
							}

							if (str.equals("eval")
									|| str.equals("escape")
									|| str.equals("parseFloat")
									|| str.equals("parseInt")
									|| str.equals("isNaN")
									|| str.equals("unescape")
									|| str.equals("isFinite")) {
								paramlist.append(str).append("(").append(
										"(HalcType)null)");
							}

							if (str.equals("RuntimeObject")) {
								paramlist.append("((JsFunction)").append(str)
										.append(".obj).invokeSelf(").append(
												"(HalcWrap)").append(str)
										.append(".obj)");
							}

						} else if (node.key == 4) {
							paramlist.append("((JsFunction)").append(str)
									.append(".obj).invokeSelf(").append(
											"(HalcWrap)").append(
													str).append(
													".obj)");
						} else {
							// Any other defined symbol is indexed with an empty value.
							paramlist.append("jsData.getItem(").append(node.getRealName()).append(",").append(
											"DataOpt.newJsHalcType()").append(")");
						}
					}
				}
			} else {
				// Inside with the call is resolved at run time. The next check then adds text only
				// outside with blocks: nothing for built-in names, and name() plus error 424 for
				// anything else.
				if ((inWith > 0) && (!withflag)) {
					paramlist.append("jsSysfunc.invoke_With(\"").append(str)
							.append("\",(HalcType)null").append(
									",(HalcType)null)");
				}

				if (isBuildinObject(str))
					;
				// 空转化
				else {
					// 找不到函数定义
					if (inWith <= 0) {
						paramlist.append(str).append("()");
						ijsEngine.reportError(424);
					}
				}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 7: { // NAME_WITHSUB
			// Differs from ObjectOp: the target is cast to HalcCollection and its getItem is
			// called directly, while isVardef 2 symbols go through jsData.getVBItem.
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			String oper;
			if (args[0].indexOf('.') == -1) {
				oper = new StringBuffer().append("PublicOpt.JsArgCk(").append(
						args[0]).append(")").toString();
			} else
				oper = args[0];
			str = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(str);
			if (node != null) {
				if ((inWith > 0) && (!withflag)) {
					String withobj = "jsSysfunc.get_With(\"".concat(str).concat("\",")
							.concat(node.getRealName()).concat(")");
					paramlist.append("((HalcCollection)").append(withobj).append(".obj")
							.append(")");
					paramlist.append(".getItem(").append(oper).append(")");
				} else if (node.key == 32) {
					paramlist.append(str).append(".getItem(").append(oper).append(")");
				} else if (node.isVardef == 2) {
					paramlist.append("jsData.getVBItem(").append(str).append(",")
							.append(oper).append(")");
				} else {
					paramlist.append("((HalcCollection)").append(node.getRealName())
							.append(".obj").append(")");
					paramlist.append(".getItem(").append(oper).append(")");
				}
			} else {
				if ((inWith > 0) && (!withflag)) {
					String withobj = "jsSysfunc.get_With(\"".concat(str).concat(
							"\",(HalcType)null)");
					paramlist.append("((HalcCollection)").append(withobj).append(".obj")
							.append(")");
					paramlist.append(".getItem(").append(oper).append(")");
				} else if (str.equals("THIS")) {
					// THIS and other unknown names outside with produce the same collection
					// access.
					paramlist.append("((HalcCollection)").append(str).append(".obj)");
					paramlist.append(".getItem(").append(oper).append(")");
				} else {
					paramlist.append("((HalcCollection)").append(str).append(".obj)");
					paramlist.append(".getItem(").append(oper).append(")");
				}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 9: { // PARRAY_OPER
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			String oper;
			if (args[0].indexOf('.') == -1) {
				oper = new StringBuffer().append("PublicOpt.JsArgCk(").append(
						args[0]).append(")").toString();
			} else
				oper = args[0];
			str = (stack.pop()).str;
			str2 = (stack.pop()).str;
			// Like ObjectOp's PARRAY_OPER, but it also checks built-ins for error 424 and casts
			// the property value itself to HalcCollection.
			if (isBuildinObject(str2)) {
				IjsSymNode pnode = ijsEngine.ijsSymTable
						.search_exist(str2);
				if (pnode != null)
					if (pnode.key != 32)
						ijsEngine.reportError(424);// 动态内建对象，不能调用方法
				String buffer = TrimName.getPropName(str2, str);
				paramlist.append("((HalcCollection)").append(
						getBuildInObj(str2))
						.append(".").append(buffer).append("()").append(
								".obj).getItem(").append(oper).append(")");

			} else {
				paramlist.append("((HalcCollection)").append("jsData.getProperty(")
						.append(str2).append(",\"")
						.append(str).append("\")").append(".obj).getItem(")
						.append(oper).append(")");
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 17: { // POBJECT_BRK
			// 方法调用中带（）的调用 - funcName()

			str = (stack.pop()).str;
			str2 = (stack.pop()).str;
			if (isBuildinObject(str2)) {
				IjsSymNode pnode = ijsEngine.ijsSymTable
						.search_exist(str2);
				if (pnode != null)
					if (pnode.key != 32)
						ijsEngine.reportError(424);// 动态内建对象，不能调用方法
				String buffer = TrimName.getMethodName(
						str2, str);
				if (!buffer.equals("")) {
					paramlist.append(
							getBuildInObj(str2))
							.append(".").append(buffer).append("()");
				} else {
					String buffer2 = TrimName.getPropName(
							str2, str);
					paramlist.append(
							getBuildInObj(str2))
							.append(".").append(buffer2).append("()");
				}
			} else {
				paramlist.append("jsData.invokeMethod(").append(str2)
						.append(",\"").append(str).append("\"").append(
								",(HalcType)null").append(")");
			}

			stack.push(new Value(paramlist.toString()));
			break;

		}
		case 19: { // POBJECT_ARGS

			//methodcall - funcName(param)
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			str = (stack.pop()).str;
			str2 = (stack.pop()).str;
			if (args.length == 1) {
				// Here the JsArgCk wrapping is decided per branch rather than beforehand, with the
				// same '.' test.
				if (isBuildinObject(str2)) {

					IjsSymNode pnode = ijsEngine.ijsSymTable
							.search_exist(str2);
					if (pnode != null)
						if (pnode.key != 32)
							ijsEngine.reportError(424);// 动态内建对象，不能调用方法
					String buffer = TrimName.getMethodName(
							str2, str);
					if (!buffer.equals("")) {
						if (args[0].indexOf('.') != -1) {
							paramlist.append(
									getBuildInObj(str2))
									.append(".").append(buffer).append("(")
									.append(args[0]).append(")");
						} else {
							paramlist.append(
									getBuildInObj(str2))
									.append(".").append(buffer).append("(")
									.append("PublicOpt.JsArgCk(").append(
											args[0]).append("))");
						}
					} else {
						String buffer2 = TrimName.getPropName(
								str2, str);
						paramlist.append(
								getBuildInObj(str2))
								.append(".").append(buffer2).append("()");
					}
					// Both helpers return false in this class, so these statements add nothing.
					if (isWrite(str2, str))
						;
					else if (isWriteBlock(str2, str))
						;
				} else {
					if (args[0].indexOf('.') != -1) {
						paramlist.append("jsData.invokeMethod(")
								.append(str2).append(",\"").append(str).append(
										"\",").append(args[0]).append(")");
					} else {
						paramlist.append("jsData.invokeMethod(")
								.append(str2).append(",\"").append(str).append(
										"\",").append("PublicOpt.JsArgCk(")
								.append(args[0]).append("))");
					}
				}
			} else {
				WriteCodes(getArgList(args));
				
				if (isBuildinObject(str2)) {
					String buffer = TrimName.getMethodName(
							str2, str);
					paramlist
							.append(getBuildInObj(str2))
							.append(".").append(buffer).append("(").append(
									tempArr).append(")");
				} else {
					
					paramlist.append("jsData.invokeMethod(")
							.append(str2).append(",\"").append(str).append("\",").append(
									tempArr).append(")");
				}
			}
			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 21: { // PCOMMON_OPER
			str = (stack.pop()).str;
			str2 = (stack.pop()).str;
			if (isBuildinObject(str2)) {
				IjsSymNode pnode = ijsEngine.ijsSymTable
						.search_exist(str2);
				if (pnode != null)
					if (pnode.key != 32)
						ijsEngine.reportError(424);// 动态内建对象，不能调用方法
				String buffer = TrimName.getPropName(
						str2, str);
				paramlist.append(getBuildInObj(str2))
						.append(".").append(buffer).append("()");
			} else {
				paramlist.append("jsData.getProperty(").append(str2).append(",\"")
						.append(str).append("\")");
			}
			stack.push(new Value(paramlist.toString()));
			break;
		}
		case 23: { // STRING_CONST
			operand = stack.pop();
			// 正则表达式转换
			if (operand.type == 3) {
				optext = dealRegExp(operand.str);
				stack.push(new Value(optext));
			} else {
				// The raw text is typed 2, so a later getRealValue wraps it as
				// DataOpt.newJsHalcType(text,tmpvarN).
				paramlist.append(operand.str);
				stack.push(new Value(paramlist.toString(), 2));
			}
			break;
		}
		case 33: { // EXP_FLAG
			operand = stack.pop();
			optext = operand.str;

			paramlist.append(optext);
			// Keeping the operand type lets a type-1 expression still be wrapped later by
			// getRealValue.
			stack.push(new Value(paramlist.toString(), operand.type));

			break;
		}
		case 35: { // ITEM
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			// 可能将参数变为 PublicOpt.JsArgCk() 包装的参数
			if (args.length == 1 && args[0].indexOf('.') == -1) {
				args[0] = new StringBuffer()
						.append("PublicOpt.JsArgCk(")
						.append(args[0]).append(")").toString();
			}
			str = (stack.pop()).str;
			if (isBuildinObject(str)) {
				paramlist.append(getBuildInObj(str)).append(".getItem(")
						.append(args[0]).append(")");

			} else {
				if (args.length == 1) {
					paramlist.append("jsData.getItem(").append(str).append(",")
							.append(args[0]).append(")");
				} else {
					WriteCodes(getArgList(args));
					
					paramlist.append("jsData.getItem(").append(str).append(",")
							.append(tempArr).append(")");
				}
			}

			stack.push(new Value(paramlist.toString()));
			break;
		}
		default:
			// Pops the kind and rebuilds the top value as plain text, for example after newObject
			// has pushed NEW_OBJECT.
			paramlist.append(stack.pop().str);
			stack.push(new Value(paramlist.toString()));
		}
	}

	// 用来处理正则表达式
	private String dealRegExp(String param) {

		String value = param;
		String newvalue = null;
		// Splits a literal such as /ab+c/gi at its last slash into a pattern and flags. With
		// flags, it writes a two-slot array (pattern, flags) and returns
		// JsNew.jsNew(RegExp,_tmparrN). Without flags, such as /ab/, it returns
		// JsNew.jsNew(RegExp,"ab"). If the last slash is at index 0, substring(1, 0) throws.
		int lastnum = value.lastIndexOf("/");
		// the lexer has already doubled the backslashes: only " is escaped for the Java string
		String str1 = value.substring(1, lastnum).replace("\"", "\\\"");
		String str2 = value.substring(lastnum + 1).replace("\"", "\\\"");
		String ln = getSpace();

		// Only the flagged form needs the temporary array; this also overwrites tempArr.
		if (!str2.equals("")) {
			tempArr = new StringBuffer().append("_tmparr").append(
					ijsconvert.tmpvar.getArrIndex()).toString();
			String initarr = LineSp.concat(ln).concat(tempArr)
					.concat(" = new HalcType[").concat("2").concat("];")
					.concat(LineSp).concat(ln).concat(tempArr).concat(
							"[0] = DataOpt.newJsHalcType(\"").concat(str1)
					.concat("\");").concat(LineSp).concat(ln).concat(
							tempArr).concat(
							"[1] = DataOpt.newJsHalcType(\"").concat(str2)
					.concat("\");").concat(LineSp);
			WriteCodes(initarr);
			newvalue = new StringBuffer().append("JsNew.jsNew(RegExp,")
					.append(tempArr).append(")").toString();
		} else
			newvalue = new StringBuffer().append("JsNew.jsNew(RegExp,\"")
					.append(str1).append("\")").toString();

		return newvalue;

	}

	// 得到参数
	public String getParam(int num) {
		// Returns num comma-separated empty-value constructors. Example: 2 gives
		// "DataOpt.newJsHalcType(),DataOpt.newJsHalcType()"; 0 gives "".
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < num; i++) {
			if (i == 0) {
				str.append("DataOpt.newJsHalcType()");
			} else {
				str.append(",").append("DataOpt.newJsHalcType()");
			}
		}
		return str.toString();
	}

	// 得到参数
	public String getParam(int num, String[] arg) {
		// Joins the first num arguments, padding with empty values when fewer are supplied.
		// Example: num 3 and args {a} give "a,DataOpt.newJsHalcType(),DataOpt.newJsHalcType()".
		int arrsize = num;
		int argsnum = arg.length;
		StringBuffer para = new StringBuffer();
		int i = 0;
		if (argsnum >= arrsize) {
			for (i = 0; i < arrsize; i++) {
				if (i == 0) {
					para.append(arg[0]);
				} else {
					para.append(",").append(
							arg[i]);
				}
			}
		} else {
			for (i = 0; i < argsnum; i++) {
				if (i == 0) {
					para.append(arg[0]);
				} else {
					para.append(",").append(
							arg[i]);
				}

			}
			for (int j = 0; j < arrsize - argsnum; j++) {
				para.append(",").append("DataOpt.newJsHalcType()");
			}

		}
		return para.toString();
	}

	// new 表达式
	public Value newExp(ValueStack stack) {
		// Pops the constructor name without touching the kind stack. Key 2 symbols call
		// newInstance with one empty value; all other names, defined or not, go through
		// JsNew.jsNew with a null argument.
		String str = (stack.pop()).str;
		IjsSymNode node = ijsEngine.ijsSymTable.search_exist(str);
		StringBuffer paramlist = new StringBuffer();
		
		if (node != null) {
			if (node.key == 2) {
				paramlist.append("((JsFunction)(").append(str).append(".obj))")
				.append(".").append("newInstance(")
				.append("DataOpt.newJsHalcType()").append(")");
			} else
				paramlist.append("JsNew.jsNew(").append(str)
				.append(",").append("(HalcType)null").append(")");
		}

		else {
			paramlist.append("JsNew.jsNew(").append(str)
			.append(",").append("(HalcType)null").append(")");
		}
		return new Value(paramlist.toString());
	}

	// 处理new object及其相关操作
	// 参数说明：是否前有new、是否带参数列表
	public void newObject(ValueStack stack, boolean isnew, boolean hasArgs) {
		// Builds a construction expression and pushes NEW_OBJECT. arglist is only filled when
		// exactly one argument is present, and only the single-argument branches read it.
		Value[] valuelist = null;
		Value para = null;
		String arglist = "";
		if (hasArgs) {
			valuelist = ijsconvert.hjsExpList.getValueList();
			if (valuelist.length == 1) {
				para = valuelist[0];
				arglist = para.str;
			}
		}
		StringBuffer paramlist = new StringBuffer();

		if (isnew) {
			String value = (stack.pop()).str;
			IjsSymNode node = null;
			node = ijsEngine.ijsSymTable.search_exist(value);
			// An unresolved constructor reports error 5009 and returns early: the name has been
			// popped, but no result and no NEW_OBJECT are pushed.
			if (node == null) {
				ijsEngine.reportError(5009);
				return;
			}
			if (node.key == 2) {
				int arrsize = 0;
				if (node.parmsIdp != null)
					arrsize = node.parmsIdp.length;
				// Without an argument list, the instance gets an array of empty values sized to
				// the formals, or one slot when there are none.
				if (!hasArgs) {
					if (arrsize != 0) {
						WriteCodes(getArgList(arrsize));
					}
					else{
						WriteCodes(getArgList(0));
					}
					paramlist.append("((JsFunction)(").append(value).append(
							".obj)).").append("newInstance(").append(
									tempArr).append(")");
				} else {
					if (arrsize != 0) {
						// With a single formal, the one argument is passed straight to
						// setArguments and newInstance with no array. getRealValue is evaluated
						// once for each use.
						if (arrsize == 1) {
							WriteCodes(("((JNewFunc)").concat(value).concat(".obj).setArguments(")
									.concat(getRealValue(valuelist[0])).concat(");"));
							
							paramlist.append("((JsFunction)(").append(value)
							.append(".obj)).").append("newInstance(").append(
									getRealValue(valuelist[0])).append(")");
						} else {
							String[] args =	Value2String(valuelist);
							WriteCodes(getArgList(args));
							WriteCodes(("((JNewFunc)").concat(value).concat(".obj).setArguments(")
									.concat(tempArr).concat(");"));
							WriteCodes(getArgList(args,arrsize));
							paramlist.append("((JsFunction)(").append(value)
							.append(".obj)).").append("newInstance(")
							.append(tempArr).append(")");
						}

					}
					else{
						WriteCodes(getArgList(0));
						paramlist.append("((JsFunction)(").append(value).append(
								".obj)).").append("newInstance(").append(
										tempArr).append(")");
					}
				}
			} else {
				if (!hasArgs)
					paramlist.append("JsNew.jsNew(").append(value)
							.append(",").append("(HalcType)null").append(")");
				else {
					if (valuelist.length == 1)
						paramlist.append("JsNew.jsNew(").append(value)
								.append(",").append(arglist).append(")");
					else {
						String[] args =	Value2String(valuelist);
						WriteCodes(getArgList(args));
						
						paramlist.append("JsNew.jsNew(").append(value)
								.append(",").append(tempArr).append(")");
					}
				}
			}

		} else {
			// The non-new form drops the pending member-access kind, then pops the member name and
			// its owner. The constructor is looked up as ((HalcWrap)owner.obj).getProp("member").
			pop();
			String value = (stack.pop()).str;
			String str2 = (stack.pop()).str;

			StringBuffer para2 = new StringBuffer();
			para2.append("((HalcWrap)").append(str2).append(".obj)").append(
					".getProp(\"").append(value).append("\")");

			if (!hasArgs)
				paramlist.append("JsNew.jsNew(").append(para2)
						.append(",").append("(HalcType)null").append(")");
			else {
				if (valuelist.length == 1)
					paramlist.append("JsNew.jsNew(").append(para2).append(
							",DataOpt.newJsHalcType(").append(arglist).append("))");
				else {
					String[] args = Value2String(valuelist);
					WriteCodes(getArgList(args));
					
					paramlist.append("JsNew.jsNew(").append(para2).append(",")
							.append(tempArr).append(")");
				}
			}

		}

		stack.push(new Value(paramlist.toString()));
		// Leaves NEW_OBJECT pending so the next handler treats the pushed string as one opaque
		// value.
		push(NEW_OBJECT);
	}

	/**
	 * Builds a declaration for an array of args.length slots, one assignment per argument, and
	 * sets tempArr to its name. The first line has no indent because WriteCodes adds it. Example:
	 * {"x","a.b"} gives _tmparrN = new HalcType[2]; then [0] = PublicOpt.JsArgCk(x); and [1] =
	 * a.b;.
	 */
	public String getArgList(String[] args) {
		int arrsize = args.length;
		String ln = getSpace();
		tempArr = new StringBuffer().append("_tmparr").append(
				ijsconvert.tmpvar.getArrIndex()).toString();

		String initarr = tempArr.concat(
				new StringBuffer().append(" = new HalcType[").append(arrsize)
						.append("];").toString()).concat(LineSp);

		int i = 0;
		String arselem = null;
		for (i = 0; i < arrsize; i++) {
			// Same textual '.' test as elsewhere: values without a dot are wrapped in
			// PublicOpt.JsArgCk.
			if (args[i].indexOf(".") != -1)
				arselem = new StringBuffer().append(ln.concat(tempArr).concat("[")).append(i).append(
						"] = ".concat(args[i]).concat(";").concat(LineSp))
						.toString();
			else
				arselem = new StringBuffer().append(ln.concat(tempArr).concat("[")).append(i).append(
						"] = ".concat("PublicOpt.JsArgCk(").concat(args[i])
								.concat(");").concat(LineSp)).toString();

			initarr = (initarr.concat(arselem));
		}

		// Drops the trailing separator so WriteCodes can append its own; with no arguments only
		// the declaration line remains.
		return initarr.substring(0, initarr.lastIndexOf(LineSp));
	}

	/**
	 * Builds an array of empty values. A size of 0 still yields one slot, so invokeSelf and
	 * newInstance always get an array. Unlike the overload above, the text starts with a line
	 * separator, which leaves a blank line in the output.
	 */
	public String getArgList(int arrsize) {
		String ln = getSpace();
		tempArr = new StringBuffer().append("_tmparr").append(
				ijsconvert.tmpvar.getArrIndex()).toString();
		int i = 0;
		String initarr = null;
		String arselem = null;
		if(arrsize != 0) {
			initarr = (LineSp).concat(ln).concat(tempArr).concat(" = new HalcType[")
			.concat(String.valueOf(arrsize)).concat("];").concat(LineSp);
			
			for (i = 0; i < arrsize; i++) {
				arselem = (ln.concat(tempArr).concat("[").concat(
						String.valueOf(i))
						.concat("] = ".concat("DataOpt.newJsHalcType()"))
						.concat(";").concat(LineSp));
				initarr = (initarr.concat(arselem));
			}
		}else {
			initarr = (LineSp).concat(ln).concat(tempArr).concat(" = new HalcType[")
			.concat(String.valueOf(1)).concat("];").concat(LineSp).concat(ln).concat(tempArr)
			.concat("[").concat(String.valueOf(0))
			.concat("] = ".concat("DataOpt.newJsHalcType()"))
			.concat(";").concat(LineSp);			
		}
		

		return initarr.substring(0, initarr.lastIndexOf(LineSp));
	}

	/**
	 * Sizes the array to argsize (the formal count), copies arguments without JsArgCk wrapping,
	 * and drops or pads as needed. Example: args {a,b,c} with argsize 2 gives [0]=a and [1]=b;
	 * args {a} with argsize 3 gives a and two empty values.
	 */
	public String getArgList(String[] args, int argsize) {
		String ln = getSpace();
		tempArr = new StringBuffer().append("_tmparr").append(
				ijsconvert.tmpvar.getArrIndex()).toString();
		
		int arrsize = args.length;
		int arrsize2 = argsize;
		String arselem = null;
		String initarr = (LineSp).concat(ln).concat(tempArr).concat(new StringBuffer()
				.append(" = new HalcType[").append(arrsize2).append("];")
				.toString()).concat(LineSp);

		int i = 0;
		if (arrsize >= arrsize2) {
			for (i = 0; i < arrsize2; i++) {
				arselem = new StringBuffer().append(ln.concat(tempArr).concat("["))
						.append(i).append("] = ".concat(args[i]).concat(";")
								.concat(LineSp)).toString();

				initarr = (initarr.concat(arselem));
			}
		} else {
			for (i = 0; i < arrsize; i++) {
				arselem = new StringBuffer().append(ln.concat(tempArr).concat("[")).append(i)
						.append("] = ".concat(
								args[i]).concat(";").concat(LineSp)).toString();

				initarr = (initarr.concat(arselem));
			}
			for (i = arrsize; i < arrsize2; i++) {
				arselem = (ln.concat(tempArr).concat("[").concat(
						String.valueOf(i))
						.concat("] = ".concat("DataOpt.newJsHalcType();").concat(
								LineSp)));

				initarr = (initarr.concat(arselem));
			}
		}
		return initarr.substring(0, initarr.lastIndexOf(LineSp));
	}

	// 处理delete对象
	public void DeleteOper(ValueStack stack) {
		// Translates delete. A bare name becomes jsData.jsDelete. A subscript and a member each
		// call invokeM("delete", ...) on the owner, with args[0] or the member name respectively.
		// Other kinds leave the ValueStack as it was and push an empty string.
		int type = pop();
		String str = null;
		String str2 = null;
		StringBuffer paramlist = new StringBuffer();

		switch (type) {
		case 1: { // NAME_NO_ARGS
			str = (stack.pop()).str;
			paramlist.append("jsData.jsDelete(").append(str).append(")");

			break;

		}
		case 7: { // NAME_WITHSUB
			String[] args = Value2String(ijsconvert.hjsExpList
					.getValueList());
			str2 = stack.pop().str;
			paramlist.append("((HalcWrap)(").append(str2).append(".obj)").append(
					").invokeM(\"").append("delete\"").append(",").append(args[0]).append(")");
			break;
		}
		case 21: { // PCOMMON_OPER

			str = stack.pop().str;
			str2 = stack.pop().str;
			paramlist.append("((HalcWrap)(").append(str2).append(".obj)").append(
					").invokeM(\"").append("delete\"").append(",DataOpt.newJsHalcType(\"").append(str)
					.append("\"))");
			break;
		}
		default:
			break;
		}
		stack.push(new Value(paramlist.toString()));

	}

	// 处理var变量的声明与赋值问题
	public Value Declare(String str, Value value) {

		// The name must already be in the symbol table. A null value means a declaration without
		// an initialiser and yields an empty string.
		IjsSymNode node = ijsEngine.ijsSymTable.search_exist(str);
		String name = node.getRealName();
		StringBuffer paramlist = new StringBuffer();
		if (value != null) {
			String valuestr = value.str;
			paramlist.append("jsAssign.jsAssign(").append(name).append(
					",").append(valuestr).append(")");			
		}
		return new Value(paramlist.toString());
	}

	// 变量定义代码
	public void Write_VarCode(ValueStack stack) {
		// Pops varindex declaration strings and prepends each one, so the first declaration comes
		// first in the output. Example with "a" pushed before "b": pops b, then a, giving "a;"
		// LineSp indent "b;" indent. Resets the counter at the end.
		String text = "";
		int max = varindex - 1;
		for (int i = 0; i < varindex; i++) {
			if (i == 0)
				text = ((stack.pop()).str).concat(";")
				.concat(getSpace()).concat(text);
			else if (i == max) {
				text = ((stack.pop()).str).concat(";").concat(
						LineSp).concat(getSpace()).concat(text);
			} else {
				text = ((stack.pop()).str).concat(";").concat(
						LineSp).concat(getSpace()).concat(text);
			}
		}
		// An empty result writes nothing, but the counter is still reset.
		if (!text.equals(""))
			WriteCodes(text);
		InitVarindex();
	}

	// 计数递增（变量定义）
	public void addVarindex() {
		// Called once per declaration pushed onto the value stack.
		varindex++;
	}

	// 计数归零（变量定义）
	public void InitVarindex() {
		varindex = 0;
	}

	// 处理obj 操作与赋值
	public void ObjAssignCode(ValueStack stack, Value assigned) {
		// Translates "target = assigned". The pending kind selects the form of the target, and
		// assigned is the already-translated right side. Exactly one statement string is pushed,
		// which is empty when no branch applies.
		String str = null;
		String str2 = null;
		StringBuffer paramlist = new StringBuffer();
		Value value = null;
		switch (pop()) {
		case 1: { // NAME_NO_ARGS
			String name = stack.pop().str;
			IjsSymNode node = ijsEngine.ijsSymTable
					.search_exist(name);
			if (node != null) {
				if ((inWith > 0) && (!withflag)) {

					value = assigned;
					String parmsvalue = getRealValue(value);
					paramlist.append("jsSysfunc.Set_With(\"").append(
							node.getRealName()).append("\",")
							.append(node.getRealName())
							.append(",(HalcType)null,").append(parmsvalue)
							.append(")");
				} else {
					// A right side naming a built-in object is wrapped in DataOpt.newJsHalcType so
					// the assignment stores the object itself.
					if(isBuildinObject(assigned.str)){
						paramlist.append("jsAssign.jsAssign(").append(node.getRealName())
						.append(",DataOpt.newJsHalcType(").append(getBuildInObj(assigned.str)).append(")")
						.append(")");
					}else	
					    paramlist.append("jsAssign.jsAssign(")
					    .append(node.getRealName())
					    .append(",")
					    .append(assigned.str)
					    .append(")");
				}

			} else {
				// An undefined target is registered as a global with key 1 and isVardef 0 before
				// the same translation runs.
				IjsSymNode tnode = ijsEngine.ijsSymTable.globalTable;
				IjsSymNode symnode = ijsEngine.ijsSymTable
						.enter_symTable(name, tnode);
				symnode.key = 1;
				symnode.isVardef = 0;

				if ((inWith > 0) && (!withflag)) {
					// 如果当前在with上下文中
					value = assigned;
					String parmsvalue = getRealValue(value);
					paramlist.append("jsSysfunc.Set_With(\"").append(name)
							.append("\",").append(name).append(
									",(HalcType)null,").append(parmsvalue)
							.append(")");
				} else {
					//处理内建的js或vbs对象
					if(isBuildinObject(assigned.str)){
						paramlist.append("jsAssign.jsAssign(").append(symnode.getRealName())
						.append(",DataOpt.newJsHalcType(").append(getBuildInObj(assigned.str)).append(")")
						.append(")");
					}else	
					    paramlist.append("jsAssign.jsAssign(")
					    .append(symnode.getRealName())
					    .append(",")
					    .append(assigned.str)
					    .append(")");

				}
			}
			break;
		}
		// A call-shaped target such as f(i) = v is treated as an item store at args[0].
		case 3: { // NAME_WITHARGS
			value = assigned;
			String parmsvalue = getRealValue(value);
			String name = stack.pop().str;
			IjsSymNode node = ijsEngine.ijsSymTable
					.search_exist(name);
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			if (node != null) {
				// 处理internal变量item赋值
				if (node.key == 32) {
					if ((inWith > 0) && (!withflag)) {
						paramlist.append("jsSysfunc.Set_With(\"").append(name)
								.append("\",").append(name).append(",").append(args[0])
								.append(",").append(parmsvalue).append(")");
					} else {
						paramlist.append(node.getRealName())
								.append(".setItem(").append(args[0]).append(",")
								.append(parmsvalue).append(")");
					}
				} else {
					paramlist.append("((HalcCollection)").append(node.getRealName())
							.append(".obj).setItem(").append(args[0]).append(",")
							.append(parmsvalue).append(")");
				}
			} else {
				paramlist.append("((HalcCollection)").append(name)
						.append(".obj).setItem(").append(args[0]).append(",")
						.append(parmsvalue).append(")");
			}
			break;
		}
		// Only the first subscript is used. An undefined name outside with produces text only for
		// THIS.
		case 7: { // NAME_WITHSUB
			value = assigned;
			String parmsvalue = getRealValue(value);
			String argslist = Value2String(ijsconvert.hjsExpList.getValueList())[0];
			String name = stack.pop().str;
			IjsSymNode node = ijsEngine.ijsSymTable
					.search_exist(name);
			if (node != null) {// 若变量已经定义
				if ((inWith > 0) && (!withflag)) {
					// 如果当前上下文为with语句块
					String obj2 = new StringBuffer().append("jsSysfunc.get_With(\"").append(
							name).append("\",").append(node.getRealName()).append(")").toString();
					
					paramlist.append("jsData.setItem(").append(obj2).append(",").append(
							argslist).append(",").append(parmsvalue)
							.append(")");
				} else if (node.key == 32) {
					// 处理internal变量item赋值
					paramlist.append(
							node.getRealName())
							.append(".setItem(").append(argslist).append(",")
							.append(parmsvalue).append(")");
				} else {
					// 非internal变量item赋值
					paramlist.append("jsData.setItem(")
							.append(node.getRealName()).append(",").append(
									argslist).append(",").append(parmsvalue)
							.append(")");

				}

			} else {// 未定义变量赋值
				if ((inWith > 0) && (!withflag)) {
					// 如果当前上下文为with语句块
					String obj2 = new StringBuffer().append("jsSysfunc.get_With(\"").append(
							name).append("\",(HalcType)null)").toString();
					
					paramlist.append("jsData.setItem(").append(obj2).append(",").append(
									argslist).append(",").append(parmsvalue)
							.append(")");
				} else {
					if(name.equals("THIS"))
						paramlist.append("((HalcCollection)")
							.append(name).append(".obj)")
							.append(".setItem(").append(argslist).append(",")
							.append(parmsvalue).append(")");
				}
			}
			break;
		}
		// owner.member[index] = v: built-ins go through their accessor cast to HalcCollection;
		// other owners through jsData.setItem on jsData.getProperty.
		case 9: { // PARRAY_OPER
			value = assigned;
			String parmsvalue = getRealValue(value);
			String argslist = Value2String(ijsconvert.hjsExpList.getValueList())[0];
			str = stack.pop().str;
			str2 = stack.pop().str;
			if (isBuildinObject(str2)) {
				String temp = TrimName.getPropName(str2, str);
				paramlist.append("((HalcCollection)").append(getBuildInObj(str2)).append(".")
						.append(temp).append("()").append(".obj).setItem(")
						.append(argslist).append(",").append(parmsvalue).append(")");
			} else {
				paramlist.append("jsData.setItem(jsData.getProperty(").append(str2)
						.append(",\"").append(str).append("\")").append(",")
						.append(argslist).append(",").append(parmsvalue).append(")");
			}
			break;
		}
		case 19: { // POBJECT_ARGS

			// owner.m(a,b) = v writes one array holding a, b and then v, and passes it to
			// setProp("m", ...). Example: two arguments give a three-slot array with v at index 2,
			// because i equals args.length when the loop ends.
			value = assigned;
			String parmsvalue = getRealValue(value);
			str = stack.pop().str;
			str2 = stack.pop().str;// str2 可能为变量也可能为字符串
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());

			// 参数与右值依次放入临时数组，右值为最后一个元素
			String ln = getSpace();
			int paramnum = args.length + 1;
			int paramsize = paramnum - 1;
			tempArr = new StringBuffer().append("_tmparr").append(
					ijsconvert.tmpvar.getArrIndex()).toString();

			String initarr = (LineSp).concat(ln).concat(tempArr).concat(
					new StringBuffer().append(" = new HalcType[")
							.append(paramnum).append("];").toString()).concat(
					LineSp);

			int i = 0;
			String arselem = null;
			for (i = 0; i < paramsize; i++) {
				arselem = new StringBuffer().append(ln.concat(tempArr).concat("["))
						.append(i).append("] = ".concat(args[i]).concat(";")
								.concat(LineSp)).toString();

				initarr = (initarr.concat(arselem));
			}

			arselem = new StringBuffer().append(ln.concat(tempArr).concat("[")).append(i).append(
					"] = ".concat(parmsvalue).concat(";").concat(LineSp))
					.toString();
			String initcode = (initarr.concat(arselem));

			if (isBuildinObject(str2)) {
				WriteCodes(initcode);
				paramlist.append(getBuildInObj(str2)).append(".setProp(").append("\"")
						.append(str).append("\"").append(",").append(tempArr)
						.append(")");
			} else {
				WriteCodes(initcode);
				paramlist.append("((HalcWrap)").append(
						str2).append(".obj)").append(".setProp(").append("\"")
						.append(str).append("\"").append(",").append(tempArr)
						.append(")");

			}

			break;
		}
		case 21:// PCOMMON_OPER，相关于方法属性赋值,如x.y=data情况
		{

			value = assigned;
			String parmsvalue = getRealValue(value);
			str = stack.pop().str;
			str2 = stack.pop().str;
			if (isBuildinObject(str2)) {
				
				
				// The setter name is built by cutting the first three characters of the accessor
				// name and prefixing "set". Example: an accessor named getX gives setX. The
				// accessor name must therefore be at least three characters long.
				String temp = TrimName.getPropName(str2, str);
				temp = temp.substring(3);
				paramlist.append(getBuildInObj(str2)).append(".set").append(temp)
						.append("(").append(parmsvalue).append(")");
			} else {
				paramlist.append("jsData.setProperty(").append(str2).append(",\"")
						.append(str).append("\",").append(parmsvalue).append(")");
			}
			break;
		}
		case 33:// EXP_FLAG，相关于无前置标记exp赋值
		{
			// A plain expression target is used verbatim; if it is not in the symbol table it is
			// entered through the one-argument enter_symTable with key 1.
			value = assigned;
			String parmsvalue = getRealValue(value);
			String str3 = stack.pop().str;
			IjsSymNode symnode = ijsEngine.ijsSymTable.search_exist(str3);
			if (symnode == null) {
				IjsSymNode tNode = ijsEngine.ijsSymTable.enter_symTable(str3);
				tNode.key = 1;
			}

			paramlist.append("jsAssign.jsAssign(").append(str3).append(",").append(
					parmsvalue).append(")");

			break;
		}
		case 35:// ITEM，相关于数组赋值，如y[0]=1情况
		{
			// A built-in target calls its own setItem; anything else goes through jsData.setItem.
			// Both use args[0] only.
			str = stack.pop().str;
			value = assigned;
			String parmsvalue = getRealValue(value);
			String[] args = Value2String(ijsconvert.hjsExpList.getValueList());
			if (isBuildinObject(str)) {
				paramlist.append(getBuildInObj(str)).append(".setItem(").append(
						args[0]).append(",").append(parmsvalue)
						.append(")");
			} else
				paramlist.append("jsData.setItem(").append(str).append(
						",").append(args[0]).append(",").append(parmsvalue)
						.append(")");
			break;
		}
		default:
			break;
		}
		stack.push(new Value(paramlist.toString()));
	}

	// 处理方法的声明
	public void Declare_Function(String name) {

		// Opens translation of a function body. It must be matched by End_Function, which undoes
		// each step below in reverse.
		IjsSymNode ijsSymNode = ijsEngine.ijsSymTable.search_exist(name);

		// An undeclared function reports error 9 and returns before any state is pushed.
		if (ijsSymNode == null) {
			ijsEngine.reportError(9);
			return;
		}
		name = ijsSymNode.getRealName();
		StringBuffer str1 = new StringBuffer();

		str1.append("class ").append(name).append(" extends JNewFunc").append(
				"{").append(LineSp);

		// The MethodSource is attached to its parent before becoming current, so nested functions
		// land inside the enclosing method.
		MethodSource method = new MethodSource(ijsEngine, ijsSymNode);
		push_method_source(method);

		// Since the new method is already current, this is the class indent; the class header is
		// written four characters to the left of it, so the indent must be at least four
		// characters.
		String ln = getSpace();
		String ln2 = ln.substring(0, ln.length() - 4);
		String methodHead = ln2.concat(str1.toString());
		method.setMethodHead(methodHead);
		IncSpace();

		// Each function gets a fresh temp counter, so its tmpvar and _tmparr names start over; the
		// outer counter comes back in End_Function.
		tmpvarstack.push(ijsconvert.tmpvar);
		ijsconvert.tmpvar = new TempVar();

		// Lookups inside the body now search the function's own table first.
		funcStack.push(ijsEngine.ijsSymTable.localTable);
		ijsEngine.ijsSymTable.localTable = method.getFuncNode();

		allnewfuncs.addElement(new Vector());

	}

	// 函数定义结束
	public void End_Function() {
		// Closes the current function. The steps run in order: locals are declared from its table,
		// temp counts are recorded while its own counter is still active, temp and additional
		// methods are created at body indent, the closing brace is written one level out, and then
		// the counter, table and current method are restored.
		String ln = getSpace();
		MethodSource method = (MethodSource) substack.peek();
		method.setDeclareLocalVar(DeclareLocalVar(method.getFuncNode()));
		// Must run before tmpvar is restored, or the outer function's counts would be recorded.
		setTempVarId();
		thisMethod.CreateTempVar(ln);
		method.CreateAdditionalMethod(ln);
		DecSpace();
		method.WriteFunctionEnd(getSpace().concat("}").concat(LineSp)
				.concat(LineSp));
		// Restores the state saved by Declare_Function in reverse order.
		ijsconvert.tmpvar = (TempVar) tmpvarstack.pop();
		ijsEngine.ijsSymTable.localTable = (IjsSymNode) funcStack
				.pop();// 退回
		pop_method_source();
		allnewfuncs.removeElementAt(allnewfuncs.size() - 1);

	}
	/**
	 * Throws NullPointerException when no method is open.
	 */
	public IjsSymNode getFuncNode() {
		return thisMethod.getFuncNode();
	}

	// 往代码块中添加代码
	public void WriteCodes(String str) {

		// Sends one indented line to the service body when no method is open, otherwise to the
		// current method. Multi-line strings from getArgList carry their own indent on every line
		// after the first.
		boolean isServ = false;
		if (thisMethod == null || substack.isEmpty())
			isServ = true;

		String ln = getSpace();

		if (isServ) {
			ijsEngine.Writer.appendServiceCode(ln.concat(str)
					.concat(LineSp));
		} else {
			thisMethod.appendMethodCode(ln.concat(str)
					.concat(LineSp));
		}
	}

	// 往需要定义的变量区域添加变量（变量定义语句）
	public void WriteVarCodes(String str) {
		// Same routing as WriteCodes, but to the field area or the method's local-variable area.
		boolean isServ = false;
		if (thisMethod == null || substack.isEmpty())
			isServ = true;
		String ln = getSpace();
		if (isServ) {
			ijsEngine.Writer.appendClassField(ln.concat(str)
					.concat(LineSp));
		} else {
			thisMethod.appendLocalVar(ln.concat(str).concat(LineSp));
		}
	}

	// 压入方法
	public void push_method_source(MethodSource method) {
		// Registers the method with the service or with the enclosing method, then makes it
		// current.
		boolean isServ = false;
		if (substack.isEmpty() || thisMethod == null)
			isServ = true;
		if (isServ) {
			ijsEngine.Writer.addMethodSourceToService(method);
		} else {
			thisMethod.addMethodSource(method);
		}
		substack.push(method);
		thisMethod = method;
	}

	// 弹出方法
	public void pop_method_source() {
		// java.util.Stack throws EmptyStackException if nothing is open; otherwise thisMethod
		// reverts to the enclosing method or to null.
		substack.pop();
		if (substack.isEmpty())
			thisMethod = null;
		else
			thisMethod = (MethodSource) substack.peek();

	}

	// 缩进递增
	public void IncSpace() {
		// The level raised depends on whether a method is open at the moment of the call.
		boolean isServ = false;
		if (substack.isEmpty() || thisMethod == null)
			isServ = true;
		if (isServ)
			spaceManager.incServiceSpace();
		else
			spaceManager.incClassSpace();
	}

	// 缩进递减
	public void DecSpace() {
		boolean isServ = false;
		if (substack.isEmpty() || thisMethod == null)
			isServ = true;
		if (isServ)
			spaceManager.decServiceSpace();
		else
			spaceManager.decClassSpace();
	}


	/**
	 * Same routing test as WriteCodes, so the indent always matches where the code will land.
	 */
	public String getSpace() {
		
		String space = null;
		boolean isServ = false;
		if (substack.isEmpty() || thisMethod == null)
			isServ = true;
		if (isServ)
			space = spaceManager.getServiceSpace();
		else
			space = spaceManager.getClassSpace();
		return space;

	}

	// 把临时变量的最高位置传给jsEngine，用来再函数结束后声明
	public void setTempVarId() {
		// Passes the highest temp-variable and temp-array indices used, so their declarations can
		// be emitted once the scope closes.
		boolean isServ = false;
		if (substack.isEmpty() || thisMethod == null)
			isServ = true;
		if (isServ) {
			ijsEngine.Writer.setFieldVarId(ijsconvert.tmpvar
					.getLastIndex(), ijsconvert.tmpvar
					.getLastArrIndex());
		}

		else {
			thisMethod.setLocalVarId(ijsconvert.tmpvar
					.getLastIndex(), ijsconvert.tmpvar
					.getLastArrIndex());
		}
	}

	// 转换参数为String型数组

	private String[] Value2String(Value[] valList) {

		// Converts each Value with getRealValue, keeping the order.
		int valnum = valList.length;
		String[] tempArr = new String[valnum];
		for (int i = 0; i < valnum; i++) {
			tempArr[i] = getRealValue(valList[i]);

		}
		return tempArr;
	}

	// 获取对应对象的值
	// 判断传入的参数是不是临时变量
	public String getTrueValue(Value val) {
		// Types 1 and 2 are wrapped in DataOpt.newJsHalcType(str) without a temp argument, and
		// other types pass through. Unlike getRealValue, built-in names are not checked.
		String value = null;
		if (val.type == 1) {
			value = new StringBuffer().append("DataOpt.newJsHalcType(")
					.append(val.str).append(")").toString();
		} else if (val.type == 2) {
			// Only the tempVar field receives the new name; the returned text does not use it.
			tempVar = new StringBuffer().append("tmpvar").append(
					ijsconvert.tmpvar.getIndex()).toString();
			value = "DataOpt.newJsHalcType(".concat(val.str).concat(")");
		} else
			value = val.str;
		return value;
	}

	/**
	 * A built-in name, checked before the type, becomes DataOpt.newJsHalcType(Name,tmpvarN). Types
	 * 1 and 2 become DataOpt.newJsHalcType(str,tmpvarN); any other type is returned unchanged.
	 * Example: Value("1+2", 1) gives DataOpt.newJsHalcType(1+2,tmpvarN), where N comes from the
	 * counter.
	 */
	public String getRealValue(Value val) {
		String newValue = null;
		String tempvar = null;
		if (isBuildinObject(val.str)) {
			tempvar = new StringBuffer().append("tmpvar").append(
					ijsconvert.tmpvar.getIndex()).toString();
			newValue = "DataOpt.newJsHalcType(".concat(
					getBuildInObj(val.str)).concat(",").concat(tempvar)
					.concat(")");
		} else if (val.type == 1) {
			tempvar = new StringBuffer().append("tmpvar").append(
					ijsconvert.tmpvar.getIndex()).toString();
			newValue = "DataOpt.newJsHalcType(".concat(val.str).concat(",").concat(
					tempvar).concat(")");
		} else if (val.type == 2) {
			// 该表达式为临时变量表达式
			tempvar = new StringBuffer().append("tmpvar").append(
					ijsconvert.tmpvar.getIndex()).toString();
			newValue = "DataOpt.newJsHalcType(".concat(val.str).concat(",").concat(
					tempvar).concat(")");
		} else {
			newValue = val.str;
		}

		return newValue;
	}

	/**
	 * Emits one public HalcType field per global entry with key 1 or 2. Functions declared with
	 * isVardef 1 start as null and get an instantiation line in declarefunc. Other declared
	 * variables start as DataOpt.newJsHalcType(). Implicit entries (isVardef 0) start as
	 * DataOpt.newNoHalcType(). Other isVardef values are skipped.
	 */
	public void DeclareGlobalVar() {

		IjsSymNode globalTable = ijsEngine.ijsSymTable.globalTable;

		Vector info = ijsEngine.ijsSymTable.search_the_symTable(globalTable);

		StringBuffer gvar = new StringBuffer();
		String tab = "    ";
		String ln = getSpace();
		String ln2 = ln.substring(0, ln.length() - 4);
		int size = info.size();
		for (int i = 0; i < size; i++) {
			IjsSymNode pNode = (IjsSymNode) info.elementAt(i);

			if (pNode.key == 1 || 
					pNode.key == 2) {
				String realname = pNode.getRealName();
				if (pNode.isVardef == 1) {
					if (pNode.key == 2) {
						gvar
								.append(tab).append("public HalcType ").append(
										realname).append("= null;")
								.append(LineSp);

						// The first entry's line gets no ln2 prefix; later lines are indented by
						// ln2.
						if (i == 0)
							declarefunc.append("    ").append(realname).append(
									"=jsData.newJsInter(new ").append(realname)
									.append("(new HalcType()));").append(LineSp);
						else
							declarefunc.append("    ").append(ln2).append(
									realname).append("=jsData.newJsInter(new ")
									.append(realname).append("(new HalcType()));")
									.append(LineSp);

					} else
						gvar.append(tab).append("public HalcType ").append(
								realname).append("= DataOpt.newJsHalcType();").append(
								LineSp);
				} else if (pNode.isVardef == 0) {

					gvar.append(tab).append("public HalcType ").append(
							realname).append("=DataOpt.newNoHalcType();").append(LineSp);

				}
			}

		}
		
		// Function instantiations go to the Writer separately from the field declarations.
		ijsEngine.Writer.setFuncdeclare(declarefunc.toString());
		ijsEngine.Writer.appendClassField(gvar.toString());
	}

	/**
	 * Builds local declarations for a function's table, starting with a line separator and
	 * indented by the current indent. A null table yields "".
	 */
	public String DeclareLocalVar(IjsSymNode functNode) {
		Vector info = ijsEngine.ijsSymTable.search_the_symTable(functNode);
		String ln = getSpace();
		ln.substring(0, ln.length() - 2);
		StringBuffer lvar = new StringBuffer(LineSp);
		if (info == null)
			return "";
		String tab = ln;
		int size = info.size();
		for (int i = 0; i < size; i++) {
			IjsSymNode pNode = (IjsSymNode) info.elementAt(i);
			if (pNode.key == 1 || 
					pNode.key == 2) {
				String realname = pNode.getRealName();

				int parmsLength = 0;
				String parmsName = null;
				boolean isparm = false;
				// Entries whose real name matches a formal parameter are not redeclared when
				// isVardef is 1; isVardef 0 entries are declared whether they match or not.
				if (functNode.parmsIdp != null)
					parmsLength = functNode.parmsIdp.length;
				for (int j = 0; j < parmsLength; j++) {
					parmsName = functNode.parmsIdp[j].name;
					if (realname.equals(parmsName)) {
						isparm = true;
					}
				}

				if (pNode.isVardef == 1 && isparm == false) {
					if (pNode.key == 2) {
						lvar.append(tab).append(realname).append("= jsData.newJsInter(new ").append(
										realname).append("(new HalcType()));").append(LineSp);
					} else

						lvar.append(tab).append(realname).append("= DataOpt.newJsHalcType();").append(
								LineSp);
				} else if (pNode.isVardef == 0) {

					lvar.append(tab).append(realname).append("=DataOpt.newNoHalcType();").append(LineSp);

				}
			}

		}

		return lvar.toString();
	}

	/**
	 * Turns a pending call or subscript into a single operand so that a further subscript applies
	 * to its result, as in a(1)[2]. The expression is evaluated with ObjectOp and ITEM is pushed.
	 * The pop and push of temp leave the stack as it was. Other kinds, or an empty kind stack,
	 * change nothing.
	 */
	public void Item(ValueStack stack) {
		if (isempty())
			return;
		int type = peek();
		Value temp = null;
		if (type == ITEM || type == POBJECT_ARGS || type == NAME_WITHARGS
				|| type == NAME_WITHSUB || type == NAME_WITHBRK) {
		} else
			return;
		ObjectOp(stack);
		temp = stack.pop();
		stack.push(temp);
		push(ITEM);
	}

	/**
	 * Both operands go through getRealValue and become the two arguments of jsSysfunc.Comma.
	 */
	public Value Comma_Exp(Value exp1, Value exp2) {
		String addexp = "";
		String str1 = getRealValue(exp1);
		String str2 = getRealValue(exp2);
		addexp = "jsSysfunc.Comma(".concat(str1).concat(",").concat(str2)
				.concat(")");
		return new Value(addexp);
	}

	/**
	 * Must pair with Write_With_Start: the depth goes down, and the runtime with-scope added at
	 * the start is removed.
	 */
	void Write_With_End() {
		inWith--;
		WriteCodes("jsSysfunc.move_With();");
	}

	/**
	 * Raises the depth used by every with check, then emits the runtime push of the scope object.
	 */
	void Write_With_Start(Value exp) {
		inWith++;
		WriteCodes("jsSysfunc.add_With(".concat(exp.str).concat(");"));
	}

	/**
	 * While true, names inside a with block are translated directly, without the with-lookup
	 * helpers.
	 */
	void Set_WithFlag(boolean flag) {
		withflag = flag;
	}

	/**
	 * Overwrites the passed Value's text with "THIS" and returns the same object.
	 */
	public Value Write_THIS(Value exp) {
		String value1 = "THIS";
		exp.str = value1;
		// At the top level (a local table with no parent), every this reference writes the
		// THIS.obj assignment again.
		if(ijsEngine.ijsSymTable.localTable.parent == null)
			WriteCodes("THIS.obj=thisTemp;");
		return exp;
	}

	/**
	 * Always builds a temporary array, even for a single element, and constructs an Array from it.
	 */
	public Value Write_ArrayExp() {

		StringBuffer paramlist = new StringBuffer();

		Value[] valuelist = ijsconvert.hjsExpList.getValueList();

		String[] args = Value2String(valuelist);

		WriteCodes(getArgList(args));
		

		paramlist.append("JsNew.jsNew(Array,").append(tempArr).append(")");

		return new Value(paramlist.toString());

	}

	public Value Write_EmptyArr() {

		StringBuffer paramlist = new StringBuffer();
		paramlist.append("JsNew.jsNew(Array,").append("(HalcType)null)");
		return new Value(paramlist.toString());
	}

	// 创建一个空对象
	public Value Write_EmptyObj() {

		// Type 16 matches the type of the object-literal value from Write_InitnewObj.
		StringBuffer paramlist = new StringBuffer();

		paramlist.append("JsNew.jsNew(Object,").append("(HalcType)null)");

		return new Value(paramlist.toString(), 16);
	}

	// 非全局时设置关闭全局对象的代码
	public void Close_GlobalObj() {

		// The close code is only set when the engine is not in global mode.
		if (!ijsEngine.IsGlobal) {
			
			ijsEngine.Writer.set_closeobj(GObj_Close());
		}
	}

	/**
	 * Emits a Jclose call for each global with key 1; functions are skipped. Without VBS it first
	 * closes each object from getaspObject, using the text before its first space.
	 */
	public String GObj_Close() {

		IjsSymNode globalTable = ijsEngine.ijsSymTable.globalTable;

		Vector info = ijsEngine.ijsSymTable.search_the_symTable(globalTable);

		StringBuffer gvar = new StringBuffer();
		if(!ijsEngine.ExistVbs){
			Vector s1 = ijsEngine.ijsSymTable.getaspObject();
			if(!s1.isEmpty()){
				int s = s1.size();
				for(int i = 0;i<s;i++){
					String strbuf = (String)s1.elementAt(i);
					// Each entry must contain a space, otherwise indexOf returns -1 and substring
					// throws.
					String str1 = strbuf.substring(0,strbuf.indexOf(' '));
					gvar.append(getSpace()).append(str1).append(".Jclose();").append(LineSp);
				}
			}
		}
		int size = info.size();
		for (int i = 0; i < size; i++) {
			IjsSymNode pNode = (IjsSymNode) info.elementAt(i);
			if (pNode.key == 1) {
				String realname = pNode.getRealName();

				gvar.append(getSpace()).append(realname).append(".Jclose();").append(LineSp);

			}

		}
		return gvar.toString();
	}

	
	// 移走原来的数据
	public void MoveInitObj() {
		// Clear before collecting a new object literal, since Write_InitnewObj reads the whole
		// vector.
		InitObjVec.removeAllElements();
	}

	// 添加新的数值
	public void Add_InitObjValue(Value obj) {
		// Callers must add a name and then its value, so the vector keeps an even size.
		InitObjVec.addElement(obj);
	}

	/**
	 * Writes code that creates an Object in tmpvarN and sets one property per name/value pair.
	 * Names typed 4 are quoted. The last line gets no separator because WriteCodes adds one. An
	 * odd number of entries makes elementAt throw. Example: {a:1} gives jsAssign(tmpvarN, new
	 * Object) followed by setProperty(tmpvarN,"a",...).
	 */
	public Value Write_InitnewObj() {
		String str = new StringBuffer()
				.append("tmpvar").append(ijsconvert.tmpvar.getIndex()).toString();

		StringBuffer buffer = new StringBuffer();
		buffer.append("jsAssign.jsAssign(").append(str).append(
				",JsNew.jsNew(Object,(HalcType)null));").append(LineSp);
		int i = 0;
		int vemlist_size = InitObjVec.size();
		String elem_name = null;
		String objValue = null;
		Value temp = null;
		Value temp2 = null;
		while (i < vemlist_size) {
			temp = (Value) InitObjVec.elementAt(i++);
			if (temp.type == 4) {
				elem_name = "\"".concat(temp.str).concat("\"");
			} else
				elem_name = temp.str;

			temp2 = (Value) InitObjVec.elementAt(i++);
			objValue = getTrueValue(temp2);
			if (i != vemlist_size) {
				buffer.append(getSpace()).append(
						"jsData.setProperty(").append(str).append(",").append(
						elem_name).append(",").append(objValue).append(");")
						.append(LineSp);

			} else {
				buffer.append(getSpace()).append(
						"jsData.setProperty(").append(str).append(",").append(
						elem_name).append(",").append(objValue).append(");");
			}
		}
		WriteCodes(buffer.toString());
		return new Value(str, 16);
	}


	/**
	 * Both helpers return false unconditionally.
	 */
	public boolean isWrite(String module,String value) {
		return false;
	}
	public boolean isWriteBlock(String module,String value) {
		return false;
	}
	/**
	 * True while at least one function body is being translated.
	 */
	public boolean inMethod(){
		return !substack.isEmpty();
	}
	/**
	 * Clears the four stacks. thisMethod keeps its value, but every routing check also tests
	 * substack.isEmpty(), so later output goes to the service body.
	 */
	public void Empty(){
		substack.removeAllElements();
		tmpvarstack.removeAllElements();
		funcStack.removeAllElements();
		allnewfuncs.removeAllElements();
		
	}
}
