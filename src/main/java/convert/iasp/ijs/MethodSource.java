/*
 * Accumulates the Java source text for one generated method or function class, plus its nested
 * local methods, in separate buffers: header, local declarations, generated wrapper members, body
 * code and a closing tail. Callers fill these through the append and set methods, and
 * getMethodCodes stitches them together recursively, so nested sources appear after the parent's
 * header, declarations and wrapper members. For a function symbol node, setLocalVarId,
 * CreateTempVar, setDeclareLocalVar and the body code must already be in place before
 * CreateAdditionalMethod runs, because that call copies them into the wrapper text at that moment.
 * After Empty, appending or assembling text throws NullPointerException.
 */
package convert.iasp.ijs;

import java.util.Vector;

public class MethodSource {
    /**
     * Used only to reach the symbol table when declaring and closing a function's local variables.
     */
    public IjsEngine ijsengine;

    /**
     * Nested sources, emitted inside this one's text in the order they were added.
     */
    public Vector localmethods = null;

    /**
     * Platform line separator placed after most generated lines; funcMatch ends its case lines
     * with a bare "\n" instead.
     */
    private static final String LineSp = System.getProperty("line.separator");

    private StringBuffer localvars = null;

    private StringBuffer mhead = null;

    private StringBuffer codes = null;

    /**
     * Stays empty unless setDeclareLocalVar is called; the wrapper method then gets no extra
     * declaration text.
     */
    private String localvarcode = "";

    /**
     * Filled by CreateTempVar and copied into the wrapper method by funcmethod, so it must be
     * built first.
     */
    private StringBuffer tmpvar = new StringBuffer();

    /**
     * Null for sources built from a header string; this decides whether getAllCodes emits the body
     * directly or leaves it to the wrapper in supermethod.
     */
    private IjsSymNode funcnode = null;

    /**
     * Receives the constructor and wrapper methods from CreateAdditionalMethod; emitted between
     * the local declarations and the nested methods.
     */
    private StringBuffer supermethod = null;

    private StringBuffer functionEnd = new StringBuffer();

    /**
     * Counts stay at -1 until setLocalVarId is called, and CreateTempVar then declares nothing.
     */
    int localid = -1;

    int localarrid = -1;

    /**
     * Header-based source: funcnode stays null, so the body buffer is emitted raw after the nested
     * methods.
     */
    public MethodSource(IjsEngine ijsengine, String head) {
        this.ijsengine = ijsengine;
        localmethods = new Vector();
        mhead = new StringBuffer(head);
        localvars = new StringBuffer();
        codes = new StringBuffer();
        supermethod = new StringBuffer();
    }

    /**
     * Function-based source: the header starts empty until setMethodHead, and the body only
     * appears inside the wrapper that CreateAdditionalMethod generates.
     */
    public MethodSource(IjsEngine ijsengine, IjsSymNode node) {

        this.ijsengine = ijsengine;
        this.funcnode = node;
        localmethods = new Vector();
        mhead = new StringBuffer();
        localvars = new StringBuffer();
        codes = new StringBuffer();
        supermethod = new StringBuffer();
    }

    public void setMethodHead(String head) {
        mhead.append(head);
    }

    public void appendLocalVar(String vars) {
        localvars.append(vars);
    }

    public void appendMethodCode(String code) {
        codes.append(code);
    }

    public void addMethodSource(MethodSource localsource) {
        localmethods.addElement(localsource);
    }

    /**
     * This source's own closing tail is added here, because getAllCodes appends tails only for
     * nested sources.
     */
    public String getMethodCodes() {
        String code = getAllCodes(this);
        return code.concat(getFunctionEnd());
    }

    /**
     * Builds text depth-first, for example parent P with child C gives P.head, P.vars, P.wrappers,
     * then C.head, C.vars, C.wrappers, C's body if header-based, C's tail, and finally P's body if
     * header-based.
     */
    private String getAllCodes(MethodSource source) {
        String allcode = new String();
        int len = source.localmethods.size();
        allcode = allcode.concat(source.mhead.toString())
                .concat(source.localvars.toString())
                .concat(source.supermethod.toString());
        MethodSource tmpmethod = null;
        for (int i = 0; i < len; i++) {
            tmpmethod = (MethodSource) source.localmethods.elementAt(i);
            allcode = allcode.concat(getAllCodes(tmpmethod)).concat(
                    tmpmethod.getFunctionEnd());
        }
        // A function source's body is left out here because funcmethod has already copied it into
        // supermethod.
        if (source.funcnode == null)
            allcode = allcode.concat(source.codes.toString());

        return allcode;
    }

    //设置临时变量和临时数组的数量
    public void setLocalVarId(int id, int arrid) {
        this.localid = id;
        this.localarrid = arrid;
    }

    //声明生成代码所用的临时变量
    public void CreateTempVar(String space) {
        String sp = System.getProperty("line.separator");
        tmpvar.append(sp);
        // Count minus one is the last index, so with id 2 and arrid 1 this declares tmpvar0,
        // tmpvar1 and _tmparr0, and with the default -1 only the leading separator is added.
        int last = localid - 1;
        int avlast = localarrid - 1;
        for (int i = 0; i <= last; i++) {
            tmpvar.append(space).append("HalcType tmpvar").append(i).append(
                    " = ").append("DataOpt.newHalcType();").append(sp);
        }
        for (int i = 0; i <= avlast; i++) {
            tmpvar.append(space).append("HalcType[] _tmparr").append(i).append(
                    " = ").append("null;").append(sp);
        }
    }

    //追加functionment
    public void CreateAdditionalMethod(String vspace) {
        // Header-based sources get no constructor or wrapper methods.
        if (funcnode == null)
            return;
        // The constructor must be appended before the function method, since both go into
        // supermethod in call order.
        construct(vspace);
        funcmethod(vspace);
    }

    private void construct(String vspace) {
        // The outer indent is vspace with its last two characters removed, so vspace needs at
        // least two characters or substring throws.
        String sp = vspace.substring(0, vspace.length() - 2);
        String funcname = funcnode.getRealName();
        StringBuffer args = new StringBuffer();
        int sz = 0;
        if (funcnode.parmsIdp != null)
            sz = funcnode.parmsIdp.length;
        // Parameter names are joined by commas with no spaces, for example "a,b", and the string
        // is empty when there are no parameters.
        for (int i = 0; i < sz; i++) {
            if (i == 0)
                args.append(funcnode.parmsIdp[i].name);
            else
                args.append(",").append(funcnode.parmsIdp[i].name);
        }
        // The trimmed body is escaped so it can be placed inside the setBody("...") string literal
        // below.
        String tmpbody = funcnode.body.trim();
        String body = replace(tmpbody);
        supermethod.append(sp).append("public HalcType THIS;")
                .append(LineSp);
        // InitLocalVar output starts with a line separator when the symbol table has entries,
        // putting each declaration on its own line.
        supermethod.append(sp).append(InitLocalVar(sp, funcnode)).append(LineSp);
        supermethod.append(sp).append("public ").append(funcname).append(
                "(HalcType t){");
        supermethod.append(LineSp).append(vspace).append("super(t);").append(
                LineSp);
        supermethod.append(vspace).append("THIS=new HalcType();").append(LineSp);
        supermethod.append(vspace).append("setName(\"").append(funcname)
                .append("\");").append(LineSp);
        supermethod.append(vspace).append("setBody(\"").append(body).append(
                "\");").append(LineSp);
        supermethod.append(vspace).append("setArgs(\"").append(args.toString())
                .append("\");").append(LineSp);
        supermethod.append(sp).append("}").append(LineSp).append(LineSp);
    }

    private void funcmethod(String vspace) {
        String sp = vspace.substring(0, vspace.length() - 2);
        int sz = 0;
        String addcode = "";
        if (funcnode.parmsIdp != null)
            sz = funcnode.parmsIdp.length;
        String funcname = funcnode.getRealName();
        // The branch with parameters delegates the newInstance and invokeSelf overloads to
        // NewFuncCode and FuncInvokeCode; the branch without them writes those overloads inline
        // below.
        if (sz != 0) {
            supermethod.append(sp).append("public HalcType ").append(funcname)
                    .append("(");
            for (int i = 0; i < sz; i++) {
                if (i == 0)
                    supermethod.append("HalcType ").append(
                            funcnode.parmsIdp[i].name);
                else
                    supermethod.append(",HalcType ").append(
                            funcnode.parmsIdp[i].name);
            }
            supermethod.append(") throws HalcExcep{").append(LineSp);
            supermethod.append(vspace).append(
                    "HalcType _ReturnTmp = DataOpt.newJsHalcType();").append(
                    LineSp);
            if (!localvarcode.equals(""))
                supermethod.append(vspace).append(localvarcode);
            // Temp declarations are added only when non-blank in this branch, while the
            // parameterless branch always appends them.
            if (!tmpvar.toString().trim().equals("")) {
                supermethod.append(vspace).append(tmpvar.toString()).append(
                        LineSp);
            }
            supermethod.append(vspace).append("try{").append(LineSp);
            // Body code is inserted as is and must already carry its own indentation.
            supermethod.append(codes.toString());
            String backline = "return _ReturnTmp;";
            // The close calls sit inside the try block after the body, while the return is emitted
            // after the catch, so it runs once the try finishes normally.
            String back = LObj_Close(vspace, funcnode);
            supermethod.append(back);
            supermethod.append(LineSp);
            String otherspace = vspace;
            // The generated catch recasts the exception to HalcExcep; when it is another type, the
            // cast's ClassCastException is caught and replaced by a HalcExcep with code 0.
            supermethod.append(vspace).append("}catch(Exception __ee){").append(
                    LineSp).append(otherspace);
            supermethod.append("try{ ").append(LineSp).append(otherspace)
                    .append("   ").append("throw (HalcExcep)__ee;").append(
                            LineSp).append(otherspace).append("}catch(");
            supermethod.append("ClassCastException ___ee){").append(LineSp)
                    .append(otherspace).append(
                            "HalcExcep ex=new HalcExcep(0,\"Internal error\"); throw ex;}")
                    .append(LineSp).append(otherspace).append("}").append(LineSp);
            supermethod.append(vspace).append(backline).append(LineSp);
            supermethod.append(sp).append("}").append(LineSp).append(LineSp);
            // Both helpers emit their first line without indentation, so the outer indent is
            // prefixed here.
            supermethod.append(sp).append(NewFuncCode(vspace, funcnode))
                    .append(LineSp);
            supermethod.append(sp).append(FuncInvokeCode(vspace, funcnode))
                    .append(LineSp);
            return;
        }
        supermethod.append(sp).append("public HalcType ").append(funcname)
                .append("() throws HalcExcep{").append(LineSp);
        supermethod.append(vspace).append(
                "HalcType _ReturnTmp = DataOpt.newJsHalcType();").append(LineSp);
        if (!localvarcode.equals(""))
            supermethod.append(vspace).append(localvarcode);
        supermethod.append(vspace).append(tmpvar.toString()).append(LineSp);
        supermethod.append(vspace).append("try{").append(LineSp);
        supermethod.append(codes.toString());
        String backline = "return _ReturnTmp;";
        String back = LObj_Close(vspace, funcnode);
        supermethod.append(back);
        supermethod.append(LineSp);
        String otherspace = vspace;
        supermethod.append(vspace).append("}catch(Exception __ee){").append(
                LineSp).append(otherspace).append("try{ ");
        supermethod.append(LineSp).append(otherspace).append("   ").append(
                "throw (HalcExcep)__ee;").append(LineSp).append(otherspace)
                .append("}catch(");
        supermethod.append("ClassCastException ___ee){").append(LineSp).append(
                otherspace).append(
                "HalcExcep ex =new HalcExcep(0,\"Internal error\"); throw ex; }")
                .append(LineSp).append(otherspace).append("}").append(LineSp);
        supermethod.append(vspace).append(backline).append(LineSp);
        supermethod.append(sp).append("}").append(LineSp).append(LineSp);
        // res_func is shared by both newInstance overloads and res_user by all three invokeSelf
        // overloads.
        StringBuffer res_func = new StringBuffer();
        StringBuffer res_user = new StringBuffer();
        String new_res_user = "     ";
        // The generated code binds THIS.obj to the passed wrapper, or to thisTemp when none is
        // passed.
        res_user.append(vspace).append("if(This == null)").append(LineSp)
                .append(vspace).append(new_res_user).append("THIS.obj=thisTemp;")
                .append(LineSp);
        res_user.append(vspace).append("else").append(LineSp).append(vspace)
                .append(new_res_user).append("THIS.obj=This;").append(LineSp);
        // The new object is wrapped in JNewUserFunc and assigned to THIS before the function runs,
        // so the body sees the instance being built.
        res_func.append(vspace).append(
                "HalcType result =DataOpt.newJsHalcType();").append(LineSp);
        res_func.append(vspace).append(
                "result.obj = new JNewUserFunc(new HalcType(),this);").append(
                LineSp);
        res_func.append(vspace).append("result.type = DataConst.V_OBJ;").append(
                LineSp);
        res_func.append(vspace).append("THIS= result;").append(LineSp);
        supermethod
                .append(sp)
                .append(
                        "public HalcType newInstance(HalcType param) throws HalcExcep {")
                .append(LineSp);
        // With no declared parameters, every overload ignores its arguments and calls the function
        // with none.
        supermethod.append(res_func.toString()).append(vspace).append(
                funcnode.getRealName()).append("();").append(LineSp);
        supermethod.append(vspace).append("return result;").append(LineSp);
        supermethod.append(sp).append("}").append(LineSp).append(LineSp);
        supermethod
                .append(sp)
                .append(
                        "public HalcType newInstance(HalcType param[]) throws HalcExcep {")
                .append(LineSp);
        supermethod.append(res_func.toString()).append(vspace).append(
                funcnode.getRealName()).append("();").append(LineSp);
        supermethod.append(vspace).append("return result;").append(LineSp);
        supermethod.append(sp).append("}").append(LineSp).append(LineSp);
        supermethod
                .append(sp)
                .append(
                        "public HalcType invokeSelf(HalcWrap This) throws HalcExcep {")
                .append(LineSp).append(LineSp);
        supermethod.append(res_user.toString()).append(vspace).append(
                "return ").append(funcname).append("();").append(LineSp);
        supermethod.append(sp).append("}").append(LineSp).append(LineSp);
        supermethod
                .append(sp)
                .append(
                        "public HalcType invokeSelf(HalcWrap This,HalcType param) throws HalcExcep {")
                .append(LineSp).append(LineSp);
        supermethod.append(res_user.toString()).append(vspace).append(
                "return ").append(funcname).append("();").append(LineSp);
        supermethod.append(sp).append("}").append(LineSp).append(LineSp);
        supermethod
                .append(sp)
                .append(
                        "public HalcType invokeSelf(HalcWrap This,HalcType param[]) throws HalcExcep {")
                .append(LineSp).append(LineSp);
        supermethod.append(res_user.toString()).append(vspace).append(
                "return ").append(funcname).append("();").append(LineSp);
        supermethod.append(sp).append("}").append(LineSp).append(LineSp);

        return;
    }

    /**
     * Called only when the function has at least one parameter, so parmsIdp is non-null here.
     */
    private String NewFuncCode(String vspace, IjsSymNode node) {
        String sp = vspace.substring(0, vspace.length() - 2);
        StringBuffer result = new StringBuffer();
        StringBuffer res1 = new StringBuffer();
        StringBuffer res2 = new StringBuffer();
        res2.append("public HalcType newInstance(HalcType arg) throws HalcExcep {")
                .append(LineSp);
        res1.append(
                "public HalcType newInstance(HalcType param[]) throws HalcExcep {")
                .append(LineSp);
        StringBuffer args = new StringBuffer();
        StringBuffer res_func = new StringBuffer();
        res_func.append(vspace).append(
                "HalcType result =DataOpt.newJsHalcType();").append(LineSp);
        res_func.append(vspace).append(
                "result.obj = new JNewUserFunc(new HalcType(),this);").append(
                LineSp);
        res_func.append(vspace).append("result.type = DataConst.V_OBJ;").append(
                LineSp);
        res_func.append(vspace).append("THIS= result;").append(LineSp);
        int sz = node.parmsIdp.length;
        // Each parameter is passed as a clone, for example with two parameters
        // "param[0].Clone(),param[1].Clone()".
        for (int i = 0; i < sz; i++) {
            if (i == 0)
                args.append("param[").append(i).append("].Clone()");
            else
                args.append(",param[").append(i).append("].Clone()");
        }
        StringBuffer paramArg = new StringBuffer();
        // The first line carries no indent because it is appended after vspace; the remaining
        // lines add their own.
        paramArg.append("HalcType param[] = new HalcType[").append(sz).append(
                "];").append(LineSp);
        // The single-argument overload fills the whole array, for example with three parameters
        // param[0]=arg and param[1], param[2] fresh values.
        for (int i = 0; i < sz; i++) {
            if (i == 0)
                paramArg.append(vspace).append("param[").append(i).append(
                        "]=arg;").append(LineSp);
            else
                paramArg.append(vspace).append("param[").append(i).append(
                        "]=DataOpt.newJsHalcType();").append(LineSp);
        }
        res2.append(res_func.toString()).append(vspace).append(
                paramArg.toString()).append(vspace).append(node.getRealName())
                .append("(").append(args).append(");").append(LineSp);
        res2.append(vspace).append("return result;").append(LineSp);
        // The array overload uses the caller's array directly without checking its length.
        res1.append(res_func.toString()).append(vspace).append(
                node.getRealName()).append("(").append(args).append(");")
                .append(LineSp);
        res1.append(vspace).append("return result;").append(LineSp);
        // res2's first line is unindented and relies on the caller's sp prefix, while res1 gets sp
        // here.
        result.append(res2.toString()).append(LineSp);
        result.append(sp).append("}").append(LineSp);
        result.append(sp).append(res1.toString()).append(LineSp);
        result.append(sp).append("}").append(LineSp);
        return result.toString();
    }

    /**
     * Generates three invokeSelf overloads: no arguments passes fresh values, one argument fills
     * the first slot, and an array is padded by funcMatch when short.
     */
    private String FuncInvokeCode(String vspace, IjsSymNode node) {
        String sp = vspace.substring(0, vspace.length() - 2);
        String new_sp = "     ";
        StringBuffer result = new StringBuffer();
        StringBuffer res3 = new StringBuffer();
        StringBuffer res_user = new StringBuffer();
        res_user.append(vspace).append("if(This == null)").append(LineSp)
                .append(vspace).append(new_sp).append("THIS.obj=thisTemp;")
                .append(LineSp);
        res_user.append(vspace).append("else").append(LineSp).append(vspace)
                .append(new_sp).append("THIS.obj=This;").append(LineSp);
        StringBuffer args = new StringBuffer();
        int sz = node.parmsIdp.length;
        for (int i = 0; i < sz; i++) {
            if (i == 0)
                args.append("param[").append(i).append("].Clone()");
            else
                args.append(",param[").append(i).append("].Clone()");
        }
        StringBuffer paramInvoke = new StringBuffer();
        paramInvoke.append(vspace).append("HalcType param[] = new HalcType[")
                .append(sz).append("];").append(LineSp);
        for (int i = 0; i < sz; i++) {
            paramInvoke.append(vspace).append("param[").append(i).append(
                    "]=DataOpt.newJsHalcType();").append(LineSp);
        }
        StringBuffer argInvoke = new StringBuffer();
        argInvoke.append(vspace).append("HalcType param[] = new HalcType[")
                .append(sz).append("];").append(LineSp);
        for (int i = 0; i < sz; i++) {
            if (i == 0)
                argInvoke.append(vspace).append("param[").append(i).append(
                        "]=arg;").append(LineSp);
            else
                argInvoke.append(vspace).append("param[").append(i).append(
                        "]=DataOpt.newJsHalcType();").append(LineSp);
        }
        res3.append(
                "public HalcType invokeSelf(HalcWrap This) throws HalcExcep {")
                .append(LineSp);
        res3.append(res_user.toString()).append(paramInvoke.toString()).append(
                vspace).append("return ").append(node.getRealName()).append(
                "(").append(args).append(");").append(LineSp);
        res3.append(sp).append("}").append(LineSp).append(LineSp);
        res3
                .append(sp)
                .append(
                        "public HalcType invokeSelf(HalcWrap This,HalcType arg) throws HalcExcep {")
                .append(LineSp);
        res3.append(res_user.toString()).append(argInvoke.toString()).append(
                vspace).append("return ").append(node.getRealName()).append(
                "(").append(args).append(");").append(LineSp);
        res3.append(sp).append("}").append(LineSp).append(LineSp);
        res3
                .append(sp)
                .append(
                        "public HalcType invokeSelf(HalcWrap This,HalcType param[]) throws HalcExcep {")
                .append(LineSp);
        // funcMatch's first line starts without indent; vspace is prefixed here.
        res3.append(res_user.toString()).append(vspace).append(
                funcMatch(vspace, node)).append(vspace).append("return ").append(
                node.getRealName()).append("(").append(args).append(");")
                .append(LineSp);
        result.append(res3.toString()).append(LineSp);
        result.append(sp).append("}").append(LineSp);
        return result.toString();
    }

    /**
     * Generates a switch that pads a short argument array; with two parameters, case 0 calls
     * f(new,new) and case 1 calls f(param[0].Clone(),new), while null or long enough arrays skip
     * the switch.
     */
    private String funcMatch(String vspace, IjsSymNode node) {
        String new_sp = "     ";
        StringBuffer res_arg = new StringBuffer();
        int sz = node.parmsIdp.length;
        String num = Integer.toString(sz);
        StringBuffer result = new StringBuffer();
        res_arg.append("if(param !=null){").append(LineSp);
        result.append(res_arg.toString()).append(vspace).append("if(param.length < ").append(
                num).append("){").append(LineSp);
        result.append(vspace).append(new_sp).append("switch(param.length){")
                .append(LineSp);
        StringBuffer caseLocal = null;
        for (int i = 0; i < sz; i++) {
            caseLocal = new StringBuffer();
            result.append(vspace).append(new_sp).append("case ").append(i)
                    .append(":").append(LineSp);
            caseLocal.append(vspace).append(new_sp).append("return ").append(
                    node.getRealName()).append("(");
            for (int j = 0; j < i; j++) {
                caseLocal.append("param[").append(j).append("].Clone(),");
            }
            // Because i is below sz, at least one fresh value is added, so a trailing comma always
            // exists to replace.
            for (int k = 0; k < sz - i; k++) {
                caseLocal.append("DataOpt.newJsHalcType(),");
            }
            // Turns the trailing comma into the closing parenthesis of the call.
            caseLocal.setCharAt(caseLocal.length() - 1, ')');
            caseLocal.append(";\n");
            result.append(caseLocal.toString());
        }
        // Closes the switch, the length check and the null check, in that order.
        result.append(vspace).append(new_sp).append("}").append(LineSp).append(
                vspace).append("}").append(LineSp).append(vspace).append("}")
                .append(LineSp);
        return result.toString();
    }

    //code之后，追加functionment
    public void WriteFunctionEnd(String code) {
        // Tail text accumulates across calls and is emitted after the method's code.
        functionEnd.append(code);
    }

    public String getFunctionEnd() {
        return functionEnd.toString();
    }

    public IjsSymNode getFuncNode() {
        return funcnode;
    }

    //转义函数体中的反斜杠和双引号，使其可以放入Java字符串常量
    private String replace(String fbody) {
        String result = "";
        String tmp = "";
        int lastpoint = 0, i;
        int len = fbody.length();
        // Fast path returns the input unchanged when nothing needs escaping.
        if (fbody.indexOf("\\") == -1 && fbody.indexOf("\"") == -1)
            return fbody;
        // Backslashes are doubled before quotes are escaped, otherwise the backslash added before
        // each quote would be doubled too; for example a\"b becomes a\\"b and then a\\\"b.
        while (true) {
            i = fbody.indexOf("\\", lastpoint);
            if (i == -1) {
                tmp = tmp.concat(fbody.substring(lastpoint, len));
                break;
            }
            // Each backslash is copied as two, and the scan resumes just past it.
            tmp = tmp.concat(fbody.substring(lastpoint, i)).concat("\\\\");
            lastpoint = i + 1;
        }
        lastpoint = 0;

        //replace "\"" to "\\\""
        while (true) {
            i = tmp.indexOf("\"", lastpoint);
            int leng = tmp.length();
            if (i == -1) {
                result = result.concat(tmp.substring(lastpoint, leng));
                break;
            }
            // Each quote is prefixed with a backslash, and the scan continues after it.
            result = result.concat(tmp.substring(lastpoint, i)).concat("\\\"");
            lastpoint = i + 1;
        }

        // The quote pass always copies the rest of tmp, so result is empty only when tmp is.
        if (result.equals(""))
            return tmp;
        else
            return result;
    }

    public void setDeclareLocalVar(String str) {
        this.localvarcode = str;
    }

    //声明函数内部非参数的局部变量
    public String InitLocalVar(String space, IjsSymNode node) {
        // Lists the symbol entries tied to this function node; when the lookup returns null,
        // nothing is declared.
        Vector stable = ijsengine.ijsSymTable.search_the_symTable(node);
        space = space;
        StringBuffer code = new StringBuffer(LineSp);

        if (stable == null)
            return "";
        for (int i = 0; i < stable.size(); i++) {
            IjsSymNode vnode = (IjsSymNode) stable.elementAt(i);
            // Only entries whose key is 1 or 2 are considered.
            if (vnode.key == 1 || vnode.key == 2) {
                String name = vnode.getRealName();
                int sz = 0;
                if (node.parmsIdp != null)
                    sz = node.parmsIdp.length;
                int flag = 0;
                // A name matching any parameter name is skipped, since the parameter already
                // declares it in the method signature.
                for (int k = 0; k < sz; k++) {
                    if (name.equals(node.parmsIdp[k].name)) {
                        flag = 1;
                    }
                }
                // Only entries flagged with isVardef 1 get a null-initialized declaration.
                if (vnode.isVardef == 1 && flag == 0) {
                    code.append(space).append("HalcType ").append(name).append(
                            "=null;").append(LineSp);
                }
            }
        }
        return code.toString();
    }

    //在函数结束的时候追加这句
    public String LObj_Close(String space, IjsSymNode node) {
        // Emits a Jclose call for each key-1 entry in the function's symbol list, inserted at the
        // end of the wrapper's try block.
        Vector stable = ijsengine.ijsSymTable.search_the_symTable(node);
        space.substring(0, space.length() - 2);
        StringBuffer code = new StringBuffer();
        if (stable == null)
            return "";
        int size = stable.size();
        for (int i = 0; i < stable.size(); i++) {
            IjsSymNode vnode = (IjsSymNode) stable.elementAt(i);
            if (vnode.key == 1) {
                String name = vnode.getRealName();
                // The trailing separator is left off only when the entry is the list's last
                // element.
                if (i != size - 1) {
                    code.append(space).append(name).append(".Jclose();").append(
                            LineSp);
                } else {
                    code.append(space).append(name).append(".Jclose();");
                }
            }
        }
        return code.toString();
    }

    /**
     * The nested list is replaced with a new empty Vector, but the text buffers are set to null,
     * so only getFunctionEnd and the Vector-based methods still work afterwards.
     */
    public void Empty() {
        localmethods.removeAllElements();
        localmethods = new Vector();
        mhead = null;
        localvars = null;
        codes = null;
        supermethod = null;
    }
}
