/*
 * A source code segment to be scanned, with the line where it starts and the name of its file.
 */
package convert.iasp.vbs;

public class SourceElement {
    public StringBuffer src = null; // 被扫描的代码段
    public int startline = 0;   //代码段实际行数
    public String fileName = null;	//代码段对应的原件名

    public SourceElement(StringBuffer _source, int startline, String _FileName) {
        src = _source;
        this.startline = startline;
        fileName = _FileName;
    }
}
