package convert.iasp.vbs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Method  and  Property  容器封装类
 */
public class FuncContain {

    //Method  and  Property 容器
    Hashtable funcs = null;


/**
 *&#160;&#160;Method  and   Property  容器封装构造函数
 */
    public FuncContain() {
        funcs = new Hashtable();
    }

    /**
     * 容器填充
     * @param name &#160;name
     * @param code  实际Java代码段
     * @param names 变量表
     */
    public void addFuncNode(String name, boolean _IsFunc, Vector code, VarConstList names) {
        FuncVar Funcvar = new FuncVar(code, names, _IsFunc);
        funcs.put(name, Funcvar);
    }

    /**
     * 容器填充
     * @param name &#160;name
     * @param code  实际Java代码段
     * @param names 变量表
     * @param IsByvals 哪几个参数是用值方式传递的
     */
    public void addFuncNode(String name, boolean _IsFunc, Vector code, VarConstList names, Stack IsByvals) {
        FuncVar Funcvar = new FuncVar(code, names, _IsFunc);
        Funcvar.set_Byval_Byref(IsByvals);
        funcs.put(name, Funcvar);
    }

    /**
     * 根据名字取得实际Java代码段，变量表
     * @param name 被调用子函数或Property名
     * @return  FuncVar
     */
    public FuncVar getToken_Vars(String name) {
        Enumeration e = funcs.keys();
        String key;
        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            if (key.equalsIgnoreCase(name)) {
                return (FuncVar) funcs.get(key);
            }
        }
        return null;
    }

    /**
     * 判断是否存在函数或属性
     * @param name 被调用子函数或Property名
     * @return  boolean
     */
    public boolean Is_Exists(String name) {
        if (name.startsWith("_")) name = name.substring(1);

        Enumeration e = funcs.keys();
        String key;
        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            if (key.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取得Method  and  Property名字表
     * @return  Method  and  Property名字表
     */
    public Enumeration getNames() {
        return funcs.keys();
    }

    /**
     *&#160;&#160;Method  and  Property 总个数
     * @return size
     */
    public int getSize() {
        if (funcs == null) {
            return 0;
        }
        return funcs.size();
    }

    /**
     * 将函数属性区分开
     * @param name  是否是函数属性
     * @return  boolean
     */
    public boolean IsFunc(String name) {
        FuncVar funcvar = getToken_Vars(name);
        if (funcvar == null) {
            return false;
        } else {
            return funcvar.IsFunc;
        }
    }

    /**
     *  FuncVar对象销毁
     */
    public void Empty() {
        funcs = null;
    }
}
