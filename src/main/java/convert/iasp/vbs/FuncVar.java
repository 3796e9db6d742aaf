/*
 * Holds the translated code and variable table of one VBScript function or property, its IsFunc
 * flag, and optional flags for the parameters passed by value.
 */
package convert.iasp.vbs;

import java.util.Stack;
import java.util.Vector;

/**
 * Method  and  Property对象
 */
public class FuncVar {
    /**
     *  实际代码段
     */
    public Vector code;

    /**
     *  实际代码段变量表
     */
    public VarConstList varNames;

    /**
     * 哪几个参数是用值方式传递的
     */
    public Vector parmsIsByval;
    /**
     *  函数属性区分
     */
    public boolean IsFunc;

/**
 *  对象构造函数
 */
    public FuncVar() {
        code = new Vector();
        varNames = new VarConstList();
    }

    /**
     * 对象构造函数
     * @param _code &#160;
     * @param _varNames &#160;
     */
    public FuncVar(Vector _code, VarConstList _varNames, boolean _IsFunc) {
        code = _code;
        varNames = _varNames;
        IsFunc = _IsFunc;
    }

/**
 *&#160;&#160;填充哪个参数是用值方式传递
 * @param IsByvals
 */
    public void set_Byval_Byref(Stack IsByvals) {
        // Stack extends Vector, so the cast holds; the clone keeps later pushes and pops on the
        // caller's stack from changing these flags.
        parmsIsByval = (Vector) IsByvals.clone();
    }

    /**
     * 取得子函数入口参数
     * @return  int
     */
    public int getParmSize() {
        // 0 when set_Byval_Byref was never called.
        if (parmsIsByval == null) {
            return 0;
        }
        return parmsIsByval.size();
    }
}
