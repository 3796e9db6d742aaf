/*
 * Tracks how control statements are nested during translation, using a stack of labels such as
 * "FOR0", "DO1", "WHILE1" and "IF__". Two counters number the for and do loops; they only grow
 * until Resume clears them and the stack.
 */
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
    int ForLabel = 0;

    /**
     * do-while
     */
    int DoLabel = 0;

    /**
     * 初始化
     */
    public void Resume() {
        ForLabel = 0;
        DoLabel = 0;
        stmtList.removeAllElements();
    }

    /**
     * for-next 中循环标记
     *
     * @return 标记名
     */
    public int getForLabel() {
        return ForLabel;
    }

    /**
     * do-while 中循环标记
     *
     * @return 标记名
     */
    public int getDoLabel() {
        return DoLabel;
    }

    /**
     * 记录for-next位置
     */
    public void add_ForLabel() {
        // The label takes the current number and then the counter grows, so loops get FOR0, FOR1
        // and so on, even after earlier labels are popped.
        stmtList.push("FOR" + ForLabel);
        ForLabel++;

    }

    /**
     * 记录do-while位置
     */
    public void add_DoLabel() {
        stmtList.push("DO" + DoLabel);
        DoLabel++;
    }

    /**
     * 添加while控制标记
     */
    public void add_While() {
        // Does not advance DoLabel: after add_DoLabel pushes DO0, the counter is 1, so a following
        // add_While pushes WHILE1.
        stmtList.push("WHILE" + DoLabel);
    }


    /**
     * 弹出堆栈数据
     */
    public void pop() {
        // Throws EmptyStackException when nothing is pushed; MethodFactory treats an empty stack
        // as the top level.
        stmtList.pop();
    }

    /**
     * 记录if-then-else位置
     */
    public void pushIF() {
        stmtList.push("IF__");
    }
}
