/*
 * Turns operator applications into strings of Java source that call JavaScript runtime helpers.
 * Each method rewrites the first operand's str, sets its type to 8 and returns that same object,
 * so the caller's Value is changed in place. Most helper calls get a fresh temporary name,
 * "tmpvar" plus an index from ijsConvert.tmpvar, as their last argument. Compound assignments use
 * the left operand there instead. Logical and/or and the conditional build plain Java expressions
 * with no temporary.
 */
package convert.iasp.ijs;

/**
 * This class unites all the Operations of Expression.
 */
public class IjsExpress
{
  private IjsConvert ijsConvert;
  public IjsExpress(IjsConvert theIjsConvert)
  {
    ijsConvert = theIjsConvert;
  }

  /********************************
  * Two Operators ( e.g. val1 OPR val2)
  *********************************/
  Value ExpOperation(Value val1, Value val2, char oper)
  {
      // For example, '+' on x and y with temporary index 3 gives "JsAdd.jsAdd(x,y,tmpvar3)", while
      // 'a' gives "JsAdd.jsAdd(x,y,x)".
      String str1       = val1.str, str2 = val2.str;
      String strOpFun   = getOperatorFunction(oper);
      StringBuffer sb   = new StringBuffer();
      String tmpvar     = null;
      boolean blBoolean = false;
      if( oper == 'O' )
      {
          // Operands not already marked boolean are wrapped, so 'O' on a (not boolean) and b
          // (boolean) gives "JsDataOpt.toBoolean(a) || b".
          if( !val1.bool ) str1 = "JsDataOpt.toBoolean("+str1+")";
          if( !val2.bool ) str2 = "JsDataOpt.toBoolean("+str2+")";
          sb.append(str1).append(" || ").append(str2);
          blBoolean = true;
      }
      else if( oper == 'A' )
      {
          if( !val1.bool ) str1 = "JsDataOpt.toBoolean("+str1+")";
          if( !val2.bool ) str2 = "JsDataOpt.toBoolean("+str2+")";
          sb.append(str1).append(" && ").append(str2);
          blBoolean = true;
      }
      else if( oper == 'a' || oper == 's' || oper == 'm' || oper == 'd' ||
               oper == 'q' || oper == 'w' || oper == 'r' || oper == 'z' ||
               oper == 'p' || oper == 'x' || oper == 'i' )
      {
          // compound assignment: the left operand receives the result
          sb.append(strOpFun).append("(").append(str1).append(",").append(str2);
          sb.append(",").append(str1).append(")");
      }
      else
      {
          // Each call takes a new index, so nested operations get distinct temporaries.
          tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
          sb.append(strOpFun).append("(").append(str1).append(",").append(str2);
          sb.append(",").append(tmpvar).append(")");
      }
      val1.str    = sb.toString();
      val1.type   = 8;
      // Only the 'O' and 'A' branches mark the result as boolean, which lets an enclosing logical
      // operator skip the toBoolean wrapper.
      val1.bool   = blBoolean;

      return val1;
  }

  /*****************************
  * Through the operand, select  proper funtion for operation
  ******************************/
  private String getOperatorFunction(char oper)
  {
    // Each binary operator char shares a helper with its compound-assignment char ('+' and 'a',
    // '%' and 'q', 'Z' and 'z', and so on). An unlisted char returns null.
    switch(oper)
    {
       case '+':
       case 'a':
         return "JsAdd.jsAdd";
       case '-':
       case 's':
         return "JsSub.jsSub";
       case '*':
       case 'm':
         return "JsMul.jsMul";
       case '/':
       case 'd':
         return "JsDiv.jsDiv";
       case '&':
       case 'p':
         return "JsBitAnd.jsBitAnd";
       case '|':
       case 'x':
         return "JsBitOr.jsBitOr";
       case '^':
       case 'i':
         return "JsBitXor.jsBitXor";
       // These two names are not used by ExpOperation, which writes || and && itself for 'O' and
       // 'A'.
       case 'O':
        return "JsOr.jsOr";
       case 'A':
        return "JsAnd.jsAnd";
       case 'l':
        return "JsLessEqu.jsLessEqu";
       case 'g':
        return "JsGreatEqu.jsGreatEqu";
       case '<':
        return "JsLess.jsLess";
       case '>':
        return "JsGreat.jsGreat";
       case 'e':
        return "JsEqual.jsEqual";
       case 'n':
        return "JsNoEqual.jsNoEqual";
       case '%':
       case 'q':
        return "JsMod.jsMod";
       case 'R':
       case 'r':
        return "JsSftRight.jsSftRight";
       case 'L':
       case 'w':
        return "JsSftLeft.jsSftLeft";
       case 'Z':
       case 'z':
        return "JsZSftRight.jsZSftRight";
       case 'y':
        return "JsIdentity.jsIdentity";
       case 't':
        return "JsNonidentity.jsNonidentity";
       default:
        return null;
    }
  }

  /********************************
  * Logical Not '!' Operation
  *********************************/
  Value LNotOperation(Value val1)
  {
    // The unary builders below follow one pattern, producing "Helper.method(operand,tmpvarN)" with
    // a fresh temporary index.
    String  tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str       = "JsLnot.jsLnot(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type      = 8;

    return val1;
  }

  /********************************
  * NOT Operation '~'
  *********************************/
  Value NotOperation(Value val1)
  {
    String  tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str       = "JsNot.jsNot(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type      = 8;

    return val1;
  }

  /********************************
  * Self-Decre Operation
  *********************************/
  Value SSubOperation(Value val1)
  {
    String  tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str       = "JsSsub.jsSsub(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type      = 8;

    return val1;
  }

  /********************************
  * Self-Incre Operation
  *********************************/
  Value AAddOperation(Value val1)
  {
    String  tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str       = "JsAadd.jsAadd(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type      = 8;

    return val1;
  }

  /********************************
  * ++ Operation
  *********************************/
  Value IncOperation(Value val1)
  {
    String  tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    // Uses jsInc.inc, while IncEndOperation uses jsIncEnd.inc; the two differ only in the helper
    // they call.
    val1.str       = "jsInc.inc(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type      = 8;

    return val1;
  }

  Value IncEndOperation(Value val1)
  {
    String  tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str       = "jsIncEnd.inc(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type      = 8;

    return val1;
  }

  /********************************
  * -- Operation
  *********************************/
  Value DecOperation(Value val1)
  {
    String  tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str       = "jsDec.dec(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type      = 8;

    return val1;
  }

  Value DecEndOperation(Value val1)
  {
    String  tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str       = "jsDecEnd.dec(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type      = 8;

    return val1;
  }

  /********************************
  * Condition Question Operation '?:'
  *********************************/
  Value Condition_oper(Value oper_val, Value yes_val, Value no_val)
  {
    StringBuffer buffer = new StringBuffer();
    // The condition always goes through toBoolean, and each branch is resolved with getRealValue.
    // For example, c, p and q give "JsDataOpt.toBoolean(c)?" plus the real values of p and q.
    buffer.append("JsDataOpt.toBoolean(").append(oper_val.str).append(")").append("?")
          .append( ijsConvert.ijsObjOper.getRealValue(yes_val) ).append(":")
          .append( ijsConvert.ijsObjOper.getRealValue(no_val) );
    oper_val.str  = buffer.toString();
    oper_val.type = 8;

    return oper_val;
  }

  Value instanceofOper(Value val1, Value val2)
  {
    String tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    // Takes three arguments: the tested value, the second operand, and the temporary.
    val1.str      = "jsSysfunc.jinstanceof(".concat(val1.str).concat(",").concat(val2.str)
                    .concat(",").concat(tmpvar).concat(")");
    val1.type     = 8;

    return val1;
  }

  Value TypeOfOper(Value val1)
  {
    String tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str      = "jsSysfunc.typeof(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type     = 8;

    return val1;
  }

  Value VoidOper(Value val1)
  {
    String tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    val1.str      = "JsVoid.jsvoid(".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type     = 8;

    return val1;
  }

  Value NewNull(Value val1)
  {
    String tmpvar = "tmpvar" + ijsConvert.tmpvar.getIndex();
    // The operand is cast to Object before it is passed to DataOpt.newJsHalcType.
    val1.str      = "DataOpt.newJsHalcType((Object)".concat(val1.str).concat(",").concat(tmpvar).concat(")");
    val1.type     = 8;

    return val1;
  }
}
