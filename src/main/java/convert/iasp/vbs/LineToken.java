package convert.iasp.vbs;

import java.util.Vector;

/**
 * SourceElement aspcode段解析出的token字符串，每次扫描一整行的有效编码
 */
public class LineToken {
    public int lineNumber = 0; // 文件内行数
    public String fileName; // 文件名
    Vector tokens = new Vector(10, 10); //标识token字符串表
    public boolean IS_ = false; //是否与下一行合为一条语句

    /**
     *  SourceElement aspcode段解析出的token字符串，每次扫描一整行的有效编码
     */
    public LineToken() {
        lineNumber = 0;
        tokens = new Vector();
    }

    /**
     * 填充token字符串，每次扫描一整行的有效编码
     * @param token &#160;
     */
    public void addElement(Token token) {
        tokens.addElement(token);
    }

    /**
     * token字符串长度，即每行token个数
     * @return int
     */
    public int size() {
        return tokens.size();
    }

    /**
     * 返回某一个token对象
     * @param i int
     * @return Token
     */
    public Token getToken(int i) {
        return (Token) tokens.elementAt(i);
    }

    /**
     *  设置代码段的文件名
     * @param _FileName &#160;
     */
    public void setFileName(String _FileName) {
        fileName = _FileName;
    }
}
