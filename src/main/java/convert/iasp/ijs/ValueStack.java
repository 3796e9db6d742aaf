package convert.iasp.ijs;

import java.util.Stack;

/** the operand stack of IjsConvert */
class ValueStack extends Stack<Value> {
}
