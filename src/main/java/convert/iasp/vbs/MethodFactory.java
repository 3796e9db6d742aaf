/*
 * Builds the text of one generated Java method: its head, fields declared as HalcType, the body
 * code and an optional loop buffer. setflowLink or setFlowLink must be called before appendCode,
 * because appendCode reads the flow stack. Empty drops the references, after which appendCode and
 * getMethodFields fail.
 */
package convert.iasp.vbs;

import java.util.Vector;

public class MethodFactory {

    Vector fields = new Vector(); // fields list
    /**
     * Only stored and returned by setVarIndex and getVarIndex.
     */
    int tempVarIndex;
    FlowLink flowLink;
    int pointer;
    StringBuffer codes = new StringBuffer(""); // method code
    String methodHead = null;

    public MethodFactory() {
    }

    public MethodFactory(String _mHead) {
        methodHead = _mHead;
    }

    public void setVarIndex(int k) {
        tempVarIndex = k;
    }

    public int getVarIndex() {
        return tempVarIndex;
    }

    public void appendField(String field) {
        fields.addElement(field);
    }

    public void appendCode(String code) {
        // Outside any for, do or if (the stack is empty), and while the body is under 0x30000
        // (196608) characters, pointer records the offset where the next top-level statement
        // starts.
        if (flowLink.stmtList.size() == 0 && codes.length() < 0x30000) {
            pointer = codes.length();
        }
        // Each piece ends with exactly one newline, added when it is missing. Any piece containing
        // Session.setCodePage is followed by a "Response.setCodePage(null);" line.
        if (code.endsWith("\r\n") || code.endsWith("\n")) {
            codes.append(code);
            if (code.indexOf("Session.setCodePage") != -1) {
                codes.append("Response.setCodePage(null);\n");
            }
        } else {
            codes.append(code).append("\n");
            if (code.indexOf("Session.setCodePage") != -1) {
                codes.append("Response.setCodePage(null);\n");
            }
        }
    }

    public void setMethodHead(String methodHead) {
        this.methodHead = methodHead;
    }

    public String getMethodHead() {
        return methodHead;
    }

    /**
     * For JScript, fields are declared without public and indented four more spaces. For example,
     * field x gives "        HalcType x = DataOpt.newHalcType();" rather than "    public HalcType
     * x = DataOpt.newHalcType();".
     */
    public StringBuffer getMethodFields(boolean isJscript) {
        StringBuffer retf = new StringBuffer();
        String space = "";
        if (isJscript)
            space = space.concat("    ");
        if (isJscript) {
            for (int i = 0; fields.size() > i; i++) {
                retf.append(space + "    HalcType " +
                            (String) fields.elementAt(i));
                retf.append(" = DataOpt.newHalcType();\n");
            }
        } else {
            for (int i = 0; fields.size() > i; i++) {
                retf.append(space + "    public HalcType " +
                            (String) fields.elementAt(i));
                retf.append(" = DataOpt.newHalcType();\n");
            }
        }
        return retf;
    }

    public StringBuffer getMethodCodes() {
        return codes;
    }

    public void setflowLink(FlowLink flowLink) {
        this.flowLink = flowLink;
    }

    /**
     * Created on the first setLoop call, which then keeps appending; getLoop returns "" until
     * then.
     */
    StringBuffer loopbuffer = null;

    public String getLoop() {
        if (loopbuffer == null) {
            return "";
        }
        return loopbuffer.toString();
    }

    public void setLoop(String argv) {
        if (loopbuffer == null) {
            loopbuffer = new StringBuffer();
        }
        loopbuffer.append(argv);
    }

    public void setFlowLink(FlowLink flowLink1) {
        flowLink = flowLink1;
    }

    public void Empty() {
        fields = null;
        flowLink = null;
        codes = null;
        methodHead = null;
    }
}
