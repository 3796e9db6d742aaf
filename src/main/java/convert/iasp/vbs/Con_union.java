/*
 * Value the VBScript parser carries for each token: a type key, the translated Java text, and
 * whether the value is a basic type, which needs no out translation. clone copies all three fields
 * into a new object.
 */
package convert.iasp.vbs;

public class Con_union implements Cloneable {
    int Tkey;                  // 变量类型
    String val;                // 翻译后的值
    boolean IsBasicType=false; // 是否是基本类型,如果是，没有out类型转译

    /**
     * 构造函数
     */
    public Con_union() {
        // val starts as an empty string, not null.
        val = new String("");
    }

    /**
     * @param _val 值
     * @param _IsBasicType;指示是否为基本类型,用于确定是否经行out转译
     */
    public Con_union(String _val,boolean _IsBasicType) {
        val=_val;
        IsBasicType=_IsBasicType;
    }

    public Object clone() {
        Con_union wUnion = new Con_union();
        wUnion.Tkey = Tkey;
        wUnion.val = val;
        wUnion.IsBasicType = IsBasicType;
        return wUnion;
    }
}
