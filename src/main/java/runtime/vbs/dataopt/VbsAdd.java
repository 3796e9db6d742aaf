/*
 * Implements the addition operator over the runtime's HalcType values and over Java primitives and
 * strings, filling a caller-supplied result object's type and its l, d or obj field and returning
 * that same object. The main add(HalcType, HalcType) sends any operand whose true type A is 15 to
 * doAddByteString. Otherwise it looks up a pair index with Opttable.getTableIndex and dispatches
 * to a private kernel chosen by the pair; unmatched pairs resolve each operand's default value
 * through PublicOpt.getDeft and retry. The primitive and mixed overloads map booleans to -1 or 0
 * and reach the same kernels, which widen the result type when the sum leaves a range. Strings
 * concatenate only with another string or an empty operand; against a numeric operand they are
 * parsed with VbsDataConvert.StringToDouble and added.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * All members are static, and every kernel writes into the passed result and returns it, so a
 * caller can reuse one result instance across calls.
 */
public class VbsAdd
{
  /**
   * Float.MAX_VALUE widened to double; LongAddSingle and SingleAddSingle keep type 5 only while
   * the sum stays within plus or minus this bound.
   */
  static final double FMAX_VALUE = 3.4028234663852886E38;
  static final double FMIN_VALUE = -3.4028234663852886E38;
  /**
   * Exclusive bounds for the type 6 kernels: a sum equal to or beyond either one throws error 6
   * with message Overflow.
   */
  static final double CURMAX_VALUE = 9.223372036854776E14;
  static final double CURMIN_VALUE = -9.223372036854776E14;
  /**
   * Exclusive bounds checked on the sum after DataOpt.getVBDate; sums inside keep type 8, others
   * fall back to type 7 with the raw sum in d.
   */
  static final double DATEMAX_VALUE = 2.958466E06;
  static final double DATEMIN_VALUE = -657435.0;

  /**
   * Each case picks a kernel, and where an operand is a flag value it turns nonzero into -1 and
   * zero into 0 before adding. Operand order matters only for concatenation; numeric kernels may
   * get the operands swapped, for example case 78 passes right.l first and left.d second.
   */
  public static HalcType add(HalcType left, HalcType right, HalcType result) throws HalcExcep {
    byte leftTypeA = PublicOpt.getTrueTypeA(left);
    byte rightTypeA = PublicOpt.getTrueTypeA(right);
    if (leftTypeA == 15 || rightTypeA == 15) {
      return doAddByteString(left, leftTypeA, right, rightTypeA, result);
    }

    // Operands of type A 15 never get here, because the check above already sent them to
    // doAddByteString.
    int i = Opttable.getTableIndex(left, right);
    switch (i)
    {
    // Cases 1 to 10 ignore the left value and use 0 in its place; case 10 turns this into
    // concatenating an empty string with the right string.
    case 1:
      return IntAddInt(0L, 0L, result);
    // Example: right.l of 5 becomes -1, so IntAddInt(0, -1) gives type 3 with l = -1.
    case 2:
      return IntAddInt(0L, (right.l != 0L) ? -1L : 0L, result);
    case 3:
    case 4:
      return IntAddInt(0L, right.l, result);
    case 5:
      return LongAddLong(0L, right.l, result);
    case 6:
      return LongAddSingle(0L, right.d, result);
    case 7:
      return LongAddCurrency(0L, right.d, result);
    case 8:
      return LongAddDouble(0L, right.d, result);
    case 9:
      return LongAddDate(0L, right.l, result);
    case 10:
      return add("", (String)right.obj, result);
    case 16:
      // The conditional yields an int of -1 or 0, which widens to long for the kernel.
      return IntAddInt((left.l != 0L) ? -1 : 0, 0L, result);
    case 17:
      return IntAddInt((left.l != 0L) ? -1 : 0, (right.l != 0L) ? -1 : 0, result);
    case 18:
    case 19:
      return IntAddInt((left.l != 0L) ? -1 : 0, right.l, result);
    case 20:
      return LongAddLong((left.l != 0L) ? -1 : 0, right.l, result);
    case 21:
      return LongAddSingle((left.l != 0L) ? -1 : 0, right.d, result);
    case 22:
      return LongAddCurrency((left.l != 0L) ? -1 : 0, right.d, result);
    case 23:
      return LongAddDouble((left.l != 0L) ? -1 : 0, right.d, result);
    case 24:
      return LongAddDate((left.l != 0L) ? -1 : 0, right.l, result);
    case 25:
      return LongAddString((left.l != 0L) ? -1 : 0, (String)right.obj, result);
    // This case and the others that only set type 11 leave l, d and obj of result as they were.
    case 27:
      result.type = 11;
      return result;
    // The right side counts as zero here, so the left integer alone goes through IntAddInt and
    // takes its type from that kernel's range check.
    case 31:
    case 46:
      return IntAddInt(0L, left.l, result);
    case 32:
      return IntAddInt(left.l, (right.l != 0L) ? -1L : 0L, result);
    case 34:
      return IntAddInt(left.l, right.l, result);
    // Only this pair uses ByteAddByte, which keeps type 2 up to 255, moves to type 3 above that,
    // and throws on a negative sum.
    case 33:
      return ByteAddByte(left.l, right.l, result);
    case 35:
      return LongAddLong(left.l, right.l, result);
    case 36:
      return LongAddSingle(left.l, right.d, result);
    case 37:
      return LongAddCurrency(left.l, right.d, result);
    case 38:
      return LongAddDouble(left.l, right.d, result);
    case 39:
      return LongAddDate(left.l, right.l, result);
    case 40:
      return LongAddString(left.l, (String)right.obj, result);
    case 42:
      result.type = 11;
      return result;
    case 47:
      return IntAddInt(left.l, (right.l != 0L) ? -1 : 0, result);
    case 48:
    case 49:
      return IntAddInt(left.l, right.l, result);
    case 50:
      return LongAddLong(left.l, right.l, result);
    case 51:
      return LongAddSingle(left.l, right.d, result);
    case 52:
      return LongAddCurrency(left.l, right.d, result);
    case 53:
      return LongAddDouble(left.l, right.d, result);
    case 54:
      return LongAddDate(left.l, right.l, result);
    case 55:
      return LongAddString(left.l, (String)right.obj, result);
    case 57:
      result.type = 11;
      return result;
    case 61:
      return LongAddLong(0L, left.l, result);
    case 62:
      return LongAddLong(left.l, (right.l != 0L) ? -1 : 0, result);
    case 63:
    case 64:
    case 65:
      return LongAddLong(left.l, right.l, result);
    case 66:
      return LongAddSingle(left.l, right.d, result);
    case 67:
      return LongAddCurrency(left.l, right.d, result);
    case 68:
      return LongAddDouble(left.l, right.d, result);
    case 69:
      return LongAddDate(left.l, right.l, result);
    case 70:
      return LongAddString(left.l, (String)right.obj, result);
    case 72:
      result.type = 11;
      return result;
    // From this case on, the left value sits in d and the right integer in l, so the integer is
    // passed to the kernels first.
    case 76:
      return LongAddSingle(0L, left.d, result);
    case 77:
      return LongAddSingle((right.l != 0L) ? -1 : 0, left.d, result);
    case 78:
    case 79:
    case 80:
      return LongAddSingle(right.l, left.d, result);
    // Two single-range operands stay type 5 unless the sum goes past FMAX_VALUE in magnitude.
    case 81:
      return SingleAddSingle(left.d, right.d, result);
    case 82:
      return DoubleAddCurrency(left.d, right.d, result);
    case 83:
      return DoubleAddDouble(left.d, right.d, result);
    case 84:
      return DoubleAddDate(left.d, right.l, result);
    case 85:
      return DoubleAddString(left.d, (String)right.obj, result);
    case 87:
      result.type = 11;
      return result;
    case 91:
      return LongAddCurrency(0L, left.d, result);
    case 92:
      return LongAddCurrency((right.l != 0L) ? -1 : 0, left.d, result);
    case 93:
    case 94:
    case 95:
      return LongAddCurrency(right.l, left.d, result);
    case 96:
    case 97:
    case 98:
      return DoubleAddCurrency(right.d, left.d, result);
    case 99:
      return DoubleAddDate(left.d, right.l, result);
    case 100:
      return DoubleAddString(left.d, (String)right.obj, result);
    case 102:
      result.type = 11;
      return result;
    case 106:
      return LongAddDouble(0L, left.d, result);
    case 107:
      return LongAddDouble((right.l != 0L) ? -1 : 0, left.d, result);
    case 108:
    case 109:
    case 110:
      return LongAddDouble(right.l, left.d, result);
    case 111:
      return DoubleAddDouble(left.d, right.d, result);
    case 112:
      return DoubleAddCurrency(left.d, right.d, result);
    case 113:
      return DoubleAddDouble(left.d, right.d, result);
    case 114:
      return DoubleAddDate(left.d, right.l, result);
    case 115:
      return DoubleAddString(left.d, (String)right.obj, result);
    case 117:
      result.type = 11;
      return result;
    case 121:
      return LongAddDate(0L, left.l, result);
    case 122:
      return LongAddDate((right.l != 0L) ? -1 : 0, left.l, result);
    case 123:
    case 124:
    case 125:
      return LongAddDate(right.l, left.l, result);
    // Cases 126 to 128 pass right.d as the amount and left.l as the date to DoubleAddDate.
    case 126:
    case 128:
      return DoubleAddDate(right.d, left.l, result);
    case 127:
      return DoubleAddDate(right.d, left.l, result);
    // Both operands are dates here, and DateAddDate converts each before adding.
    case 129:
      return DateAddDate(right.l, left.l, result);
    case 130:
      return DateAddString(left.l, (String)right.obj, result);
    case 132:
      result.type = 11;
      return result;
    // A string with an empty right side is concatenated with the empty string and so comes back
    // unchanged as type 9.
    case 136:
      return add((String)left.obj, "", result);
    case 137:
      return LongAddString((right.l != 0L) ? -1 : 0, (String)left.obj, result);
    // A string against an integer is parsed and added, not concatenated: right.l of 2 and text
    // that parses to 3.0 give type 4 with l = 5.
    case 138:
    case 139:
    case 140:
      return LongAddString(right.l, (String)left.obj, result);
    case 141:
    case 142:
    case 143:
      return DoubleAddString(right.d, (String)left.obj, result);
    case 144:
      return DateAddString(right.l, (String)left.obj, result);
    case 145:
      return add((String)left.obj, (String)right.obj, result);
    case 147:
      result.type = 11;
      return result;
    // Each pair listed here yields type 11 without reading either operand's value.
    case 12:
    case 166:
    case 167:
    case 168:
    case 169:
    case 170:
    case 171:
    case 172:
    case 173:
    case 174:
    case 175:
    case 176:
    case 177:
    case 178:
    case 179:
    case 180:
      result.type = 11;
      return result;
    default:
      // resolve default properties of objects and retry
      HalcType leftDeft = PublicOpt.getDeft(left);
      HalcType rightDeft = PublicOpt.getDeft(right);
      // If either lookup gives type 32, error 438 is thrown instead of recursing; otherwise
      // recursion continues until a listed case matches.
      if (leftDeft.type == 32 || rightDeft.type == 32) {
        throw new HalcExcep(438, null, null);
      }
      return add(leftDeft, rightDeft, result);
    }
  }

  /**
   * Booleans use -1 for true and 0 for false, so true plus true is IntAddInt(-1, -1), giving type
   * 3 with l = -2.
   */
  public static HalcType add(boolean left, boolean right, HalcType result) throws HalcExcep {
    return IntAddInt(left ? -1L : 0L, right ? -1L : 0L, result);
  }

  public static HalcType add(boolean left, int right, HalcType result) throws HalcExcep {
    return IntAddInt(left ? -1L : 0L, right, result);
  }

  public static HalcType add(int left, boolean right, HalcType result) throws HalcExcep {
    return IntAddInt(left, right ? -1L : 0L, result);
  }

  public static HalcType add(boolean left, long right, HalcType result) throws HalcExcep {
    return LongAddLong(left ? -1L : 0L, right, result);
  }

  public static HalcType add(long left, boolean right, HalcType result) throws HalcExcep {
    return LongAddLong(left, right ? -1L : 0L, result);
  }

  public static HalcType add(boolean left, double right, HalcType result) throws HalcExcep {
    return LongAddDouble(left ? -1L : 0L, right, result);
  }

  /**
   * The double goes second because LongAddDouble takes the integer first; the sum is the same
   * either way.
   */
  public static HalcType add(double left, boolean right, HalcType result) throws HalcExcep {
    return LongAddDouble(right ? -1L : 0L, left, result);
  }

  public static HalcType add(boolean left, String right, HalcType result) throws HalcExcep {
    return LongAddString(left ? -1L : 0L, right, result);
  }

  /**
   * The string is parsed as a number, so true plus text that parses to 4.0 gives -1 + 4 = 3 as
   * type 4 through LongAddLong.
   */
  public static HalcType add(String left, boolean right, HalcType result) throws HalcExcep {
    return LongAddString(right ? -1L : 0L, left, result);
  }

  /**
   * Swapping the operands does not change the result, since the string becomes a number before
   * adding.
   */
  public static HalcType add(String left, int right, HalcType result) throws HalcExcep {
    return LongAddString(right, left, result);
  }

  public static HalcType add(int left, String right, HalcType result) throws HalcExcep {
    return LongAddString(left, right, result);
  }

  public static HalcType add(String left, long right, HalcType result) throws HalcExcep {
    return LongAddString(right, left, result);
  }

  public static HalcType add(long left, String right, HalcType result) throws HalcExcep {
    return LongAddString(left, right, result);
  }

  public static HalcType add(String left, double right, HalcType result) throws HalcExcep {
    return DoubleAddString(right, left, result);
  }

  public static HalcType add(double left, String right, HalcType result) throws HalcExcep {
    return DoubleAddString(left, right, result);
  }

  public static HalcType add(int left, int right, HalcType result) throws HalcExcep {
    return IntAddInt(left, right, result);
  }

  public static HalcType add(long left, long right, HalcType result) throws HalcExcep {
    return LongAddLong(left, right, result);
  }

  public static HalcType add(double left, double right, HalcType result) throws HalcExcep {
    return DoubleAddDouble(left, right, result);
  }

  /**
   * The flag is turned into -1 or 0 and the HalcType side is dispatched by IntAddHalcType.
   */
  public static HalcType add(HalcType left, boolean right, HalcType result) throws HalcExcep {
    return IntAddHalcType(right ? -1L : 0L, left, result);
  }

  public static HalcType add(boolean left, HalcType right, HalcType result) throws HalcExcep {
    return IntAddHalcType(left ? -1L : 0L, right, result);
  }

  public static HalcType add(HalcType left, int right, HalcType result) throws HalcExcep {
    return IntAddHalcType(right, left, result);
  }

  public static HalcType add(int left, HalcType right, HalcType result) throws HalcExcep {
    return IntAddHalcType(left, right, result);
  }

  /**
   * True types not listed, apart from 11, resolve to their default value with PublicOpt.getDeft
   * and retry, and a default of type 32 raises error 438. Type 9 operands are parsed, so this path
   * never concatenates.
   */
  public static HalcType IntAddHalcType(long value, HalcType operand, HalcType result) throws HalcExcep
  {
    switch (PublicOpt.getTrueType(operand))
    {
    // An empty operand counts as 0, so the result type depends only on the range of value.
    case 0:
      return IntAddInt(value, 0L, result);
    case 1:
      return IntAddInt(value, (operand.l != 0L) ? -1 : 0, result);
    case 2:
    case 3:
      return IntAddInt(value, operand.l, result);
    case 4:
      return LongAddLong(value, operand.l, result);
    case 5:
      return LongAddSingle(value, operand.d, result);
    case 6:
      return LongAddCurrency(value, operand.d, result);
    case 7:
      return LongAddDouble(value, operand.d, result);
    case 8:
      return LongAddDate(value, operand.l, result);
    case 9:
      return LongAddString(value, (String)operand.obj, result);
    case 11:
      result.type = 11;
      return result;
    }

    HalcType deft = PublicOpt.getDeft(operand);
    if (deft.type == 32) {
      throw new HalcExcep(438, null, null);
    }
    return IntAddHalcType(value, deft, result);
  }

  public static HalcType add(HalcType left, long right, HalcType result) throws HalcExcep {
    return LongAddHalcType(right, left, result);
  }

  public static HalcType add(long left, HalcType right, HalcType result) throws HalcExcep {
    return LongAddHalcType(left, right, result);
  }

  /**
   * Same dispatch as IntAddHalcType, but true types 0 to 4 all go through LongAddLong, so a small
   * integer sum is type 4, never type 3: 1 + 2 gives type 4 with l = 3.
   */
  public static HalcType LongAddHalcType(long value, HalcType operand, HalcType result) throws HalcExcep
  {
    switch (PublicOpt.getTrueType(operand))
    {
    case 0:
      return LongAddLong(value, 0L, result);
    case 1:
      return LongAddLong(value, (operand.l != 0L) ? -1 : 0, result);
    case 2:
    case 3:
    case 4:
      return LongAddLong(value, operand.l, result);
    case 5:
      return LongAddSingle(value, operand.d, result);
    case 6:
      return LongAddCurrency(value, operand.d, result);
    case 7:
      return LongAddDouble(value, operand.d, result);
    case 8:
      return LongAddDate(value, operand.l, result);
    case 9:
      return LongAddString(value, (String)operand.obj, result);
    case 11:
      result.type = 11;
      return result;
    }

    HalcType deft = PublicOpt.getDeft(operand);
    if (deft.type == 32) {
      throw new HalcExcep(438, null, null);
    }
    return LongAddHalcType(value, deft, result);
  }

  public static HalcType add(HalcType left, double right, HalcType result) throws HalcExcep {
    return DoubleAddHalcType(right, left, result);
  }

  public static HalcType add(double left, HalcType right, HalcType result) throws HalcExcep {
    return DoubleAddHalcType(left, right, result);
  }

  /**
   * Integer and flag operands go through LongAddDouble and single or double operands through
   * DoubleAddDouble, so those paths and the string path return type 7. The exceptions are
   * currency, which gives type 6 or throws, and date, which gives type 8 or 7.
   */
  public static HalcType DoubleAddHalcType(double value, HalcType operand, HalcType result) throws HalcExcep
  {
    switch (PublicOpt.getTrueType(operand))
    {
    case 1:
      return LongAddDouble((operand.l != 0L) ? -1 : 0, value, result);
    case 2:
    case 3:
    case 4:
      return LongAddDouble(operand.l, value, result);
    case 0:
      return DoubleAddDouble(value, 0.0D, result);
    case 5:
    case 7:
      return DoubleAddDouble(value, operand.d, result);
    case 6:
      return DoubleAddCurrency(value, operand.d, result);
    case 8:
      return DoubleAddDate(value, operand.l, result);
    case 9:
      return DoubleAddString(value, (String)operand.obj, result);
    case 11:
      result.type = 11;
      return result;
    }

    HalcType deft = PublicOpt.getDeft(operand);
    if (deft.type == 32) {
      throw new HalcExcep(438, null, null);
    }
    return DoubleAddHalcType(value, deft, result);
  }

  /**
   * The string is wrapped in a new type 9 HalcType so that doAddByteString can join it with a
   * byte-string left operand.
   */
  public static HalcType add(HalcType left, String right, HalcType result) throws HalcExcep {
    byte leftTypeA = PublicOpt.getTrueTypeA(left);
    if (leftTypeA == 15) {
      HalcType stringType = new HalcType();
      stringType.type = 9;
      stringType.obj = right;
      return doAddByteString(left, leftTypeA, stringType, (byte)9, result);
    }
    switch (PublicOpt.getTrueType(left))
    {
    // An empty left operand is concatenated with the empty string, giving right unchanged.
    case 0:
      return add("", right, result);
    case 1:
      return LongAddString((left.l != 0L) ? -1 : 0, right, result);
    case 2:
    case 3:
    case 4:
      return LongAddString(left.l, right, result);
    case 5:
    case 6:
    case 7:
      return DoubleAddString(left.d, right, result);
    case 8:
      return DateAddString(left.l, right, result);
    // Only a string left operand concatenates, and left text stays before right.
    case 9:
      return add((String)left.obj, right, result);
    case 11:
      result.type = 11;
      return result;
    }

    HalcType deft = PublicOpt.getDeft(left);
    if (deft.type == 32) {
      throw new HalcExcep(438, null, null);
    }
    return add(deft, right, result);
  }

  public static HalcType add(String left, HalcType right, HalcType result) throws HalcExcep {
    byte rightTypeA = PublicOpt.getTrueTypeA(right);
    if (rightTypeA == 15) {
      HalcType stringType = new HalcType();
      stringType.type = 9;
      stringType.obj = left;
      return doAddByteString(stringType, (byte)9, right, rightTypeA, result);
    }
    switch (PublicOpt.getTrueType(right))
    {
    // Concatenating the empty string gives left unchanged.
    case 0:
      return add("", left, result);
    case 1:
      return LongAddString((right.l != 0L) ? -1 : 0, left, result);
    case 2:
    case 3:
    case 4:
      return LongAddString(right.l, left, result);
    case 5:
    case 6:
    case 7:
      return DoubleAddString(right.d, left, result);
    case 8:
      return DateAddString(right.l, left, result);
    // Order is kept here: the left text comes first.
    case 9:
      return add(left, (String)right.obj, result);
    case 11:
      result.type = 11;
      return result;
    }

    HalcType deft = PublicOpt.getDeft(right);
    if (deft.type == 32) {
      throw new HalcExcep(438, null, null);
    }
    return add(left, deft, result);
  }

  /**
   * Null on either side counts as empty, so two nulls give an empty type 9 string and no
   * exception.
   */
  public static HalcType add(String left, String right, HalcType result) throws HalcExcep
  {
    result.type = 9;
    if (left == null) {
      left = "";
    }
    if (right == null) {
      right = "";
    }
    result.obj = new StringBuffer().append(left).append(right).toString();
    return result;
  }

  /**
   * A negative sum throws error 6 with message Overflow; 200 + 100 = 300 exceeds 255 and is stored
   * as type 3, while 100 + 100 = 200 stays type 2.
   */
  private static HalcType ByteAddByte(long left, long right, HalcType result) throws HalcExcep
  {
    long sum = left + right;
    if (sum < 0L)
    {
      throw new HalcExcep(6, "Overflow", null); }
    if (sum > 255L)
    {
      result.type = 3;
    }
    else
    {
      result.type = 2;
    }
    result.l = sum;

    return result;
  }

  /**
   * Sums within the 16-bit signed range get type 3 and others type 4, with the value always in l;
   * 30000 + 5000 = 35000 exceeds 32767 and becomes type 4.
   */
  private static HalcType IntAddInt(long left, long right, HalcType result)
  {
    long sum = left + right;
    if ((-32768L <= sum) && (sum <= 32767L))
      result.type = 3;
    else {
      result.type = 4;
    }
    result.l = sum;

    return result;
  }

  /**
   * Sums within the 32-bit signed range stay type 4 in l; beyond that the value moves to d as type
   * 7, so 2147483647 + 1 gives d = 2147483648.0. Only l or d is written, and the other field keeps
   * its old content.
   */
  private static HalcType LongAddLong(long left, long right, HalcType result)
  {
    long sum = left + right;
    if ((-2147483648L <= sum) && (sum <= 2147483647L))
    {
      result.type = 4;
      result.l = sum;
    }
    else {
      result.type = 7;
      result.d = sum;
    }

    return result;
  }

  /**
   * A NaN sum passes both negated comparisons and stays type 5; only sums past FMAX_VALUE in
   * magnitude become type 7. The full double is stored in d either way.
   */
  private static HalcType LongAddSingle(long left, double right, HalcType result)
  {
    double sum = left + right;
    if (!(sum > FMAX_VALUE) && !(sum < FMIN_VALUE)) {
      result.type = 5;
    } else {
      result.type = 7;
    }
    result.d = sum;
    return result;
  }

  private static HalcType SingleAddSingle(double left, double right, HalcType result)
  {
    double sum = left + right;
    if (!(sum > FMAX_VALUE) && !(sum < FMIN_VALUE)) {
      result.type = 5;
    } else {
      result.type = 7;
    }
    result.d = sum;
    return result;
  }

  /**
   * Always gives type 7; the long is widened to double before adding, so magnitudes above 2^53 can
   * lose low bits.
   */
  private static HalcType LongAddDouble(long left, double right, HalcType result) {
    double sum = left + right;
    result.type = 7;
    result.d = sum;
    return result;
  }

  private static HalcType DoubleAddDouble(double left, double right, HalcType result)
  {
    double sum = left + right;
    result.type = 7;
    result.d = sum;
    return result;
  }

  /**
   * The parsed number goes through LongAddLong only when it lies strictly inside plus or minus
   * 9223372036854775807.0 and has no fractional part. Value 2 with text parsing to 2.5 takes
   * LongAddDouble and gives type 7 with d = 4.5. A NaN fails the range test and also takes the
   * double path.
   */
  private static HalcType LongAddString(long value, String text, HalcType result) throws HalcExcep
  {
    double number = VbsDataConvert.StringToDouble(text);
    if ((number < 9223372036854775807.0D) && (number > -9223372036854775807.0D) && 
      (number - (long)number == 0.0D))
      return LongAddLong(value, (long)number, result);
    return LongAddDouble(value, number, result);
  }

  /**
   * Always gives type 7, since value and the parsed text meet in DoubleAddDouble.
   */
  private static HalcType DoubleAddString(double value, String text, HalcType result)
    throws HalcExcep
  {
    return DoubleAddDouble(value, VbsDataConvert.StringToDouble(text), result);
  }

  /**
   * The parsed text becomes the amount and date stays the date argument, so an in-range result is
   * a date shifted by that number.
   */
  private static HalcType DateAddString(double date, String text, HalcType result) throws HalcExcep
  {
    return DoubleAddDate(VbsDataConvert.StringToDouble(text), date, result);
  }

  /**
   * A sum at or beyond CURMIN_VALUE or CURMAX_VALUE throws error 6 before result is touched; a NaN
   * sum fails the check as well.
   */
  private static HalcType LongAddCurrency(long left, double right, HalcType result) throws HalcExcep
  {
    double sum = left + right;
    if (!((sum > CURMIN_VALUE) && (sum < CURMAX_VALUE))) {
      throw new HalcExcep(6, "Overflow", null);
    }
    result.type = 6;
    result.d = sum;
    return result;
  }

  private static HalcType DoubleAddCurrency(double left, double right, HalcType result) throws HalcExcep
  {
    double sum = left + right;
    if (!((sum > CURMIN_VALUE) && (sum < CURMAX_VALUE))) {
      throw new HalcExcep(6, "Overflow", null);
    }
    result.type = 6;
    result.d = sum;
    return result;
  }

  /**
   * date is converted by DataOpt.getVBDate before adding. An in-range sum is converted back with
   * DataOpt.toJavaDate and truncated to long in l; a sum outside the open date bounds is returned
   * unconverted as type 7 in d.
   */
  private static HalcType LongAddDate(long value, double date, HalcType result) throws HalcExcep
  {
    double sum = value + DataOpt.getVBDate(date);
    if ((sum > DATEMIN_VALUE) && (sum < DATEMAX_VALUE)) {
      result.type = 8;
      result.l = (long)DataOpt.toJavaDate(sum);
    } else {
      result.type = 7;
      result.d = sum;
    }

    return result;
  }

  private static HalcType DoubleAddDate(double value, double date, HalcType result) throws HalcExcep
  {
    // value is reused to hold the sum, and the same range rule as LongAddDate follows.
    value += DataOpt.getVBDate(date);
    if ((value > DATEMIN_VALUE) && (value < DATEMAX_VALUE)) {
      result.type = 8;
      result.l = (long)DataOpt.toJavaDate(value);
    } else {
      result.type = 7;
      result.d = value;
    }
    return result;
  }

  private static HalcType DateAddDate(double leftDate, double rightDate, HalcType result) throws HalcExcep
  {
    // Both operands are converted with DataOpt.getVBDate before adding, then the same range rule
    // applies.
    double sum = DataOpt.getVBDate(leftDate) + DataOpt.getVBDate(rightDate);
    if ((sum > DATEMIN_VALUE) && (sum < DATEMAX_VALUE)) {
      result.type = 8;
      result.l = (long)DataOpt.toJavaDate(sum);
    } else {
      result.type = 7;
      result.d = sum;
    }
    return result;
  }

  // Concatenates strings where type 15 marks a byte string packing two bytes per char
  private static HalcType doAddByteString(
    HalcType left, byte leftTypeA, HalcType right, byte rightTypeA, HalcType result) throws HalcExcep
  {
    HalcType deft;
    // An operand of type A 32 is replaced by its default value, and the call repeats only when
    // that default is true type 9; any other default falls through to error 13.
    if (leftTypeA == 32)
    {
      deft = PublicOpt.getDeft(left);
      if (PublicOpt.getTrueType(deft) == 9)
        return doAddByteString(deft, 
          PublicOpt.getTrueTypeA(deft), right, rightTypeA, result);
    }
    else
    {
      if (rightTypeA == 32)
      {
        deft = PublicOpt.getDeft(right);
        if (PublicOpt.getTrueType(deft) == 9)
          return doAddByteString(
            left, leftTypeA, deft, 
            PublicOpt.getTrueTypeA(deft), result);
      }
      else if (PublicOpt.getTrueType(left) == PublicOpt.getTrueType(right))
      {
        // A null text counts as length 0.
        char[] leftChars = PublicOpt.toString(left) == null ? null : PublicOpt.toString(left).toCharArray();
        char[] rightChars = PublicOpt.toString(right) == null ? null : PublicOpt.toString(right).toCharArray();
        int leftLength = leftChars == null ? 0 : leftChars.length;
        int rightLength = rightChars == null ? 0 : rightChars.length;
        // Each type 15 side counts half a char less before rounding up: a type 15 left of length 3
        // and a type 15 right of length 2 give ceil(2.5 + 1.5) = 4, and the same left with a type
        // 9 right of length 2 gives ceil(4.5) = 5.
        int length = (int)Math.ceil(((leftTypeA == 15) ? leftLength - 0.5D : leftLength) + ((rightTypeA == 15) ? rightLength - 0.5D : rightLength));
        char[] chars = new char[length];
        // With a type 15 left, its last char is ORed with the right's first char shifted up 8
        // bits, and each later right char is shifted up 8 bits into its own slot: left a, b, c and
        // right x, y give a, b, c | x<<8, y<<8.
        if (leftTypeA == 15)
        {
          for (int index = 0; index < leftLength - 1; index++) {
            chars[index] = leftChars[index];
          }
          // With an empty left nothing is merged, and the loop below starts at the right's second
          // char.
          if (leftLength > 0)
          {
            if (rightLength > 0)
              chars[(leftLength - 1)] = ((char)(leftChars[(leftLength - 1)] | rightChars[0] << 8));
            else
              chars[(leftLength - 1)] = leftChars[(leftLength - 1)];
          }
          for (int index = 1; index < rightLength; index++)
            chars[(leftLength + index - 1)] = ((char)(rightChars[index] << 8));
        }
        else {
          // Otherwise the two texts are copied side by side unchanged.
          for (int index = 0; index < leftLength; index++)
            chars[index] = leftChars[index];
          for (int index = 0; index < rightLength; index++) {
            chars[(leftLength + index)] = rightChars[index];
          }
        }
        result.obj = new String(chars);
        // With this class's callers one side is always type A 15, so equal type A means both are
        // 15 and the result is type 9; a mix gives type 15.
        if (leftTypeA == rightTypeA)
          result.type = 9;
        else
          result.type = 15;
        return result;
      }
    }
    // Reached when the true types differ or a resolved default is not a string.
    throw new HalcExcep(13, null, null);
  }
}
