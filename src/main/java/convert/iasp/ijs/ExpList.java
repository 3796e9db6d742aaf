/*
 * Collects call arguments: numpush records argument counts on a growable int stack and pushArg
 * stacks values. getValueList pops one count and that many values into an array in their original
 * order.
 */
package convert.iasp.ijs;

import java.util.Stack;

public class ExpList {

    private static final int INC_NUM = 8;
    private        int []    paraNum;
    private        int       paraTop;
    private        int       paraLen;
    private        Stack     valStk;

    public ExpList() {
        paraNum   = new int[INC_NUM];
        paraTop   = 0;
        paraLen = INC_NUM;
        valStk    = new Stack();
    }

    public void numpush(int num) {

        // When the stack would reach 256 it is discarded and restarted with 8 slots, losing all
        // earlier counts.
        if(paraTop + 1 >= 256) {
            paraNum = null;
            paraNum = new int[INC_NUM];
            paraTop = 0;
            paraLen = INC_NUM;
        }

        // Grows by 8 before the slot would reach the end: with paraLen 8, the push at paraTop 7
        // grows the array to 16 first.
        if(paraTop + 1 >= paraLen)
            inc();

        // Stored as one more than given: numpush(1) makes getValueList pop two values.
        paraNum[paraTop++] = num + 1;
    }

    public int numpop() {
        // -1 on an empty stack, which getValueList turns into null.
        if(paraTop <= 0) return -1;
        return paraNum[--paraTop];
    }

    public void pushArg(Value val) {
        valStk.push(val);
    }

    public Value popArg() {
        return (Value)valStk.pop();
    }

    private void inc() {
        int [] tmp = paraNum;
        paraLen   += INC_NUM;
        paraNum    = new int[paraLen];
        System.arraycopy(tmp, 0, paraNum, 0, tmp.length);
    }

    public Value[] getValueList() {

      int num = numpop();
      // -1 means no argument count was recorded

      if(num == -1) return null;

      Value[] valList = new Value[num];

      // means the value list should be [].

      if(num == 0) return valList;
      // Filling from the last index back restores push order: a then b gives [a, b].
      while(num > 0) {
         Value val = popArg();
         valList[num - 1] = val;
         num--;
      }
      return valList;
    }
}
