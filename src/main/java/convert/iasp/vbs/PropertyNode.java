/*
 * Holds one property's name, translated code, flags for parameters passed by value, variable table
 * and type code, all stored as given to the constructor.
 */
package convert.iasp.vbs;

import java.util.Vector;

public class PropertyNode {
    public String Name; // Name
    public Vector MethodCode; // 代码段
    public Vector parmsIsByval; // 哪几个参数是用值方式传递的
    public VarConstList varNames; // 变量表
    public int type; // 类型
    public PropertyNode(String name,
                        Vector methodCode,
                        Vector _ParmOfByval,
                        VarConstList _varNames,
                        int _type) {
        Name = name;
        MethodCode = methodCode;
        parmsIsByval = _ParmOfByval;
        varNames = _varNames;
        type = _type;
    }
}
