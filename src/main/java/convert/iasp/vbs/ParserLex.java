/*
 * Lexer for the Bison-built VbsParser. It walks a vector of LineToken rows one token at a time,
 * keeps the current line and file for messages, and resolves identifiers against the symbol table.
 * InitLex and setSymTable must be called before yylex. A name right after '.' passes unchanged.
 * Otherwise, known symbols and built-in objects are normalized, VB functions become VBFUNC outside
 * parameter lists, and VB constants become their Java text. Class names are lowercased and JScript
 * variables pass unchanged; any other name is looked up or entered, and may be added as a field of
 * the current method or, under Option Explicit, stop the conversion.
 */
package convert.iasp.vbs;

import java.util.Vector;

public class ParserLex {
    /**
     * Tokens 块对象
     */
    public Vector tokens;
    /**
     * Token 行对象
     */
    LineToken lineTokens;
    /**
     * Line and fileName follow the row being scanned and are used in error messages.
     */
    int Line;
    String fileName;
    int order;
    int index;
    /**
     * tokens 最大长度
     */
    public int MaxIndex;
    VbsParser parser;
    SymTable symtable;
    /**
     * 是否是函数或属性参数
     */
    public boolean IsFuncParam = false;
    /**
     * 判断是否使用option explict
     */
    boolean optionExplicit = false;
    int pretoken = 0;
    //判断 类边界
    boolean classBegin = false;
    public ParserLex(VbsParser parser) {
        this.parser = parser;
    }

    public void InitLex( Vector _tokens) {
        tokens = _tokens;
        MaxIndex = 0;
        // Row 0 is loaded right here, so scanning continues from row 1; the vector must not be
        // empty.
        index = 1;
        order = 0; //扫描的行中有效token偏移
        lineTokens = (LineToken) _tokens.elementAt(0);
        Line = lineTokens.lineNumber; //扫描行位置
        fileName = lineTokens.fileName;
    }

    public void setIsFuncParm(boolean y) {
        IsFuncParam = y;
    }

    //标识是否有option explict语句
    public void setOptionExplicit(boolean optionExplicit) {
        this.optionExplicit = optionExplicit;
    }

    public int getLinenumber() {
        return Line;
    }

    public String getFileName() {
        return fileName;
    }

    public void setSymTable(SymTable symtable) {
        this.symtable = symtable;
    }

    /**
     *  每次扫描一整行
     * @return Token
     */
    Token getNextToken() {
        if (order == lineTokens.size()) {//每次扫描一整行
            if (index == tokens.size()) {
                // An id of 0 with no name tells the parser that input has ended.
                return new Token(0, null);
            }
            // When a row does not continue onto the next, the logical statement ends: the
            // high-water mark of parser.index goes into MaxIndex and parser.index is reset.
            // Continuation rows keep counting.
            if (!lineTokens.IS_) { //下一行如果是合行符就不累加
                if (parser.index > MaxIndex) //Token最大长度
                    MaxIndex = parser.index;
                parser.index = 0;
            }

            lineTokens = (LineToken) tokens.elementAt(index++); //记录行数
            Line = lineTokens.lineNumber;
            fileName = lineTokens.fileName;
            order = 0;
        }
        return lineTokens.getToken(order++);
    }

    /**
     *  判断是类边界
     */
    public void setClassStatus() {
        classBegin = true;
    }

    /**
     *   Bison通用接口
     *  @return int
     */
    public int yylex() {
        int ret = resolveToken();
        // pretoken remembers the last code returned, so an ID that follows '.' is left untouched.
        pretoken = ret;
        return ret;
    }

    /**
     *    获取Real Token
     *    308: 变量, 306: 函数调用, 0: 无token
     * @return int
     */
    int resolveToken() {
        Token t = getNextToken();
        // A fresh value is made for each token, holding the raw name unless a branch below
        // rewrites it.
        parser.yylval = new Con_union();
        parser.yylval.val = t.Name;
        if (t.IDKey == VbsLoader.ID) {
            // In "obj.Name", Name is returned as it is, with no symbol lookup and no field
            // created.
            if (pretoken == '.')
                return VbsLoader.ID;
            if (symtable.IsExist(t.Name)||SymTable.IsBuildObj(t.Name) ) {
                parser.yylval.val = symtable.TrimLowUpperCase(t.Name);
                return VbsLoader.ID;
            } else if (VBFunc.IsVbFunc(t.Name) && !IsFuncParam) {
                // 为了接下来的分析，将vb内置函数进行模式改变
                parser.yylval.val = t.Name;
                // Inside a parameter list, a VB function name is not turned into VBFUNC and falls
                // through to the checks below.
                return VbsLoader.VBFUNC;
            } else if (Vb_JavaKey.IsVbConst(t.Name)) {
                //Vb常量处理
                parser.yylval.val = Vb_JavaKey.getVbConst(t.Name);
                return VbsLoader.ID;
            } else { //翻译class对象的name
                if (symtable.isclassName(t.Name)) {
                    parser.yylval.val = t.Name.toLowerCase();
                    return VbsLoader.ID;
                }
                if (symtable.IsJscriptVar(t.Name)) {
                    parser.yylval.val = t.Name;
                    return VbsLoader.ID;
                }
                // Finds the name or enters it; a constant resolves to its varName and adds no
                // field.
                SymNode node = symtable.search_enter(t.Name);

                if (node.IsConst) {
                    parser.yylval.val = node.varName;
                } else {
                    // Under Option Explicit, a name not found in the symbol table, outside a
                    // parameter list and outside an error statement, stops the engine with message
                    // 40 and returns token 0.
                    if (optionExplicit && !IsFuncParam && !parser.Writer.IsErrStmt) {
                        parser.vbsengine.
                            stop(VbsScriptExcep.
                                 getMessage(40, t.Name,Line,fileName));
                        return 0; //当使用option explict
                    }
                    // realName is preferred over varName when set; outside parameter lists the
                    // chosen name is also added as a field of the method being written.
                    if (node.realName != null) {
                        if (!IsFuncParam) {
                            parser.Writer.appendField(node.realName);
                        }
                        parser.yylval.val = node.realName;
                    } else {
                        if (!IsFuncParam) {
                            parser.Writer.appendField(node.varName);
                        }
                        parser.yylval.val = node.varName;
                    }
                    return VbsLoader.ID;
                }
            }
        }

        // Other tokens, including punctuation, return their own id unchanged.
        return t.IDKey;

    }

    /**
     * 释放内存空间
     */
    public void Empty() {
        tokens = null;
        lineTokens = null;
        fileName = null;
    }
}
