package convert.iasp.vbs;

import java.util.Stack;

/**
 * 控制流程的源语言解析
 */
public class FlowLink {

    /**
     * for
     */
    public static int FOR = 0;
    /**
     * do  until
     */
    public static int DOUntil = 1;
    /**
     * do while
     */
    public static int DO = 2;
    /**
     * if-then-else
     */
    public static int IF = 3;

    /**
     * for-next&amp;for-each&amp;do-while&amp;if  分析堆栈
     */
    public Stack stmtList = new Stack();

    /**
     *  循环标记名
     */
    int ForLable = 0;

    /**
     * do-while
     */
    int DoLable = 0;

    /**
     * 初始化
     */
    public void Resume() {
        ForLable = 0;
        DoLable = 0;
        stmtList.removeAllElements();
    }

    /**
     * for-next 中循环标记
     *
     * @return 标记名
     */
    public int getForLable() {
        return ForLable;
    }

    /**
     * do-while 中循环标记
     *
     * @return 标记名
     */
    public int getDoLable() {
        return DoLable;
    }

    /**
     * 记录for-next位置
     */
    public void add_ForLable() {
        stmtList.push("FOR" + ForLable);
        ForLable++;

    }

    /**
     * 记录do-while位置
     */
    public void add_DoLable() {
        stmtList.push("DO" + DoLable);
        DoLable++;
    }

    /**
     * 添加while控制标记
     */
    public void add_While() {
        stmtList.push("WHILE" + DoLable);
    }


    /**
     * 弹出堆栈数据
     */
    public void pop() {
        stmtList.pop();
    }

    /**
     * 记录if-then-else位置
     */
    public void pushIF() {
        stmtList.push("IF__");
    }
}
