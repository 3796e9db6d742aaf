/*
 * Implements the script math built-ins over HalcType values: trigonometry, ABS, SQR, EXP, LOG,
 * SGN, INT, FIX, a seeded random generator, and ROUND. Each public function reads the argument's
 * type code and rejects bad types or ranges by throwing a HalcExcep carrying an error number and
 * the function name. Otherwise it writes its value and a type code into the caller's result object
 * and returns that object. Some branches instead return the argument object itself, so callers
 * must use the return value rather than assume result was filled. RND, Randomize and
 * resetRandomize share one static Random, the last drawn value and an accumulated seed, so their
 * call order shapes the sequence.
 */
package runtime.vbs.func;

import java.math.BigDecimal;
import java.util.Random;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class Hvsmath {
    /**
     * 正弦
     * SIN(number) 返回number的正弦值
     */
    public static HalcType SIN (HalcType argument,HalcType result) throws HalcExcep{
        // Type code 11 is refused up front with error 94, before any numeric conversion is
        // attempted.
        if(argument.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("SIN");
            throw hex;
        }
        double dval = PublicOpt.toDouble(argument);
        // The converted value must lie within ±2147483647; for example 3e9 throws error 5 and
        // never reaches Math.sin.
        if(dval < -2147483647.0 || dval > 2147483647.0) {
            HalcExcep hex = new HalcExcep(5,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("SIN");
            throw hex;
        }
        // The value goes into result.d with type code 7; other fields of result are left as they
        // were.
        result.d = Math.sin(dval);
        result.type = 7;
        return result;
    }
    /**
     * 余弦
     * COS(number) 返回number的余弦值
     */
    public static HalcType COS(HalcType argument,HalcType result) throws HalcExcep {
        // Guards mirror SIN: type 11 gives error 94, and a value outside ±2147483647 gives error
        // 5.
        if(argument.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("COS");
            throw hex;
        }
        double dval = PublicOpt.toDouble(argument);
        if(dval < -2147483647.0 || dval > 2147483647.0) {
            HalcExcep hex = new HalcExcep(5,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("COS");
            throw hex;
        }
        result.d = Math.cos(dval);
        result.type = 7;
        return result;
    }

    /**
     * 正切(弧度)
     * TAN(number) 返回number的正切值(采用弧度)
     */
    public static HalcType TAN(HalcType argument,HalcType result) throws HalcExcep {
        // Same guard order as SIN and COS; Math.tan's result is stored unchecked, so inputs near
        // odd multiples of pi/2 yield very large magnitudes.
        if(argument.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("TAN");
            throw hex;
        }
        double dval = PublicOpt.toDouble(argument);
        if(dval < -2147483647.0 || dval > 2147483647.0) {
            HalcExcep hex = new HalcExcep(5,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("TAN");
            throw hex;
        }
        result.d = Math.tan(dval);
        result.type = 7;
        return result;
    }

    /**
     * 反正切(弧度)
     * ATN(number) 返回number的反正切值(采用弧度)
     */
    public static HalcType ATN(HalcType argument,HalcType result) throws HalcExcep {
        if(argument.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("ATN");
            throw hex;
        }
        // Unlike the other trigonometric functions there is no range limit, since Math.atan
        // accepts any double and stays within ±pi/2.
        result.d = Math.atan(PublicOpt.toDouble(argument));
        result.type = 7;
        return result;
    }

    /**
     * 绝对值
     * ABS(number) 返回number的绝对值.
     */
    public static HalcType ABS(HalcType argument,HalcType result)  throws HalcExcep {
        // Dispatch uses PublicOpt.getTrueType rather than the raw type field, and each numeric
        // case either keeps or sets the output type code.
        switch(PublicOpt.getTrueType(argument)) {
            case 0:
            case 64:
                   // Codes 0 and 64 produce zero tagged with code 67.
                   result.l = 0;
                   result.type = 67;
                   break;
            case 1:
            case 3:
                // Codes 1 and 3 both come out as code 3; the absolute value of the long field is
                // narrowed to int.
                result.l = (int)Math.abs(argument.l);
                result.type = 3;
                break;
            case 2:
                result.l = (int)Math.abs(argument.l);
                result.type = 2;
                break;
            case 4:
                result.l = Math.abs(argument.l);
                result.type = 4;
                break;
            case 5:
                result.d = Math.abs(argument.d);
                result.type = 5;
                break;
            case 6:
            case 7:
                result.d = Math.abs(argument.d);
                result.type = 7;
                break;
            case 8:
                // Dates are converted to their script-side number with DataOpt.getVBDate, made
                // non-negative, and converted back with DataOpt.toJavaDate into the long field.
                result.l = (long)DataOpt.toJavaDate(Math.abs(DataOpt.getVBDate(argument.l)));
                result.type = 8;
                break;
            case 9:
                result.type = 7;
                result.d = Math.abs(PublicOpt.toDouble(argument));
                break;
            case 11:
                // Code 11 passes through without error and without touching the value fields; any
                // code not listed throws error 13.
                result.type = 11;
                break;
            default:
                HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                hex.setDynamicMessage("ABS");
                throw hex;
        }
        return result;
    }

    /**
     * 平方根
     * SQR(number) 返回number的平方根(number必须为非负值)
     */
    public static HalcType SQR(HalcType argument,HalcType result) throws HalcExcep {
        if(argument.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("SQR");
            throw hex;
        }
        double dval = PublicOpt.toDouble(argument);
        // Only negatives are rejected with error 5; zero gives 0.0.
        if(dval < 0) {
            HalcExcep hex = new HalcExcep(5,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("ABS");
            throw hex;
        }
        result.d = Math.sqrt(dval);
        result.type = 7;
        return result;
    }
    /**
     * 指数
     * EXP(number) 返回e的乘方(e为自然对数的底)
     */
    public static HalcType EXP(HalcType argument,HalcType result) throws HalcExcep {
        if(argument.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("EXP");
            throw hex;
        }
        double dval = PublicOpt.toDouble(argument);
        // Exponents at or above this bound throw error 6 instead of reaching Math.exp; large
        // negative values are accepted and underflow towards 0.0.
        if(dval >= 709.782712893400) {
            HalcExcep hex = new HalcExcep(6,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("EXP");
            throw hex;
        }
        result.d = Math.exp(dval);
        result.type = 7;
        return result;
    }
    /**
     * 对数
     * LOG(number) 返回number的自然对数(底数为e)
     */
    public static HalcType LOG(HalcType argument,HalcType result) throws HalcExcep {
        if(argument.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("LOG");
            throw hex;
        }
        double dval = PublicOpt.toDouble(argument);
        // Zero and negatives both throw error 5, so Math.log is never called with zero or a
        // negative number.
        if(dval < 0 || dval == 0 ) {
            HalcExcep hex = new HalcExcep(5,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("LOG");
            throw hex;
        }
        result.d = Math.log(dval);
        result.type = 7;
        return result;
    }

    /**
     * 符号函数
     * SGN(number) 如果 number＜0，返回－1；如果 number=0，返回0；如果number＞0，返回+1
     */
    public static HalcType SGN(HalcType argument,HalcType result)  throws HalcExcep {
        if(argument.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("ATN");
            throw hex;
        }
        int sgn = 0;
        double dval = PublicOpt.toDouble(argument);
        // Any positive maps to 1 and zero to 0; everything else, including a NaN from conversion,
        // falls to -1. The sign is stored as code 3 in the long field.
        if(dval > 0) { sgn = 1; }
        else if(dval == 0) sgn = 0;
        else sgn = -1;
        result.l = sgn;
        result.type = 3;
        return result;
    }

   /**
    * 取整
    * INT(number)　返回number的整数部分。参数number可为任何有效数字表达式，当number为NULL，则返回NULL
    */
    public static HalcType INT(HalcType argument,HalcType result) throws HalcExcep {
        byte type = PublicOpt.getTrueType(argument);
        // Code 13 is rejected with error 13 before the switch.
        if(type == 13) {
            HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("INT");
            throw hex;
        }
        switch(type) {
            case 0:
            case 64:
                   result.l = 0;
                   result.type = 3;
                   break;
            case 11:
                result.type = 11;
                break;
            case 1:
                 result.l = argument.l;
                 result.type = 3;
                 break;
            case 3:
                // For codes 2, 3 and 4 the argument object itself becomes the return value, so the
                // caller's result object is left unfilled.
                result = argument;
                break;
            case 2:
                result = argument;
                break;
            case 4:
                result =  argument;
                break;
            case 5:
            case 6:
            case 7:
                // Rounds toward negative infinity: the long cast truncates toward zero, so a
                // negative fraction needs one subtracted. For -2.5 the cast gives -2, which is
                // above -2.5, so the result is -3.0; for 2.7 the cast gives 2 and the result is
                // 2.0.
                if((long)argument.d > argument.d)  result.d = (long)argument.d -1;
                else {
                    // Values beyond the long range cannot be truncated through a cast, so they are
                    // returned unchanged; doubles that large have no fractional part anyway.
                    if(argument.d > 9.223372036854775807E18)  result.d = argument.d; // 返回argument.d
                    else
                       result.d = (long)argument.d;
                }
                result.type = argument.type;
                break;
            case 8:
                // A date drops its fractional part by casting DataOpt.getVBDate's value to long
                // before converting back.
                result.l =  (long)DataOpt.toJavaDate((long)DataOpt.getVBDate(argument.l));
                result.type = argument.type;
                break;
            case 9:
                String str = (String)argument.obj;
                long dval=0;
                try{
                    // Numeric text is floored and kept as text: "3.7" becomes "3" and "-3.2"
                    // becomes "-4". Anything Double.valueOf cannot parse throws error 13.
                    dval = (long)Math.floor(Double.valueOf(str).doubleValue());
                }catch( Exception e) {
                    HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                    hex.setDynamicMessage("INT");
                    throw hex;
                }
                result.obj = String.valueOf(dval);
                result.type = 9;
                break;
            case 32:
                HalcType tmp =  PublicOpt.getDeft(argument);
                // PublicOpt.getDeft supplies a replacement value; INT recurses on it unless it is
                // still code 32, which throws error 91.
                if(tmp.type != 32)  return INT(tmp,result);
                else {
                    HalcExcep hex = new HalcExcep(91,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                    hex.setDynamicMessage("INT");
                    throw hex;
                }
            default:
                HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                hex.setDynamicMessage("INT");
                throw hex;
        }
        return result;
    }

    /**
     * FIX(number)   返回number的整数部分，如果number 为负数，则返回大于等于number的第一个负整数
     */
    public static HalcType FIX(HalcType argument,HalcType result) throws HalcExcep {
        byte type = PublicOpt.getTrueType(argument);
        if(type == 13) {
            HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("FIX");
            throw hex;
        }
        switch(type) {
            case 0:
            case 64:
                   result.l = 0;
                   result.type = 3;
                   break;
            case 11:
                result.type = 11;
                break;
            case 1:
                 result.l = argument.l;
                 result.type = 3;
                 break;
            case 2:
            case 3:
            case 4:
                // As in INT, codes 2 to 4 return the argument object itself.
                result = argument;
                break;
            case 5:
            case 6:
            case 7:
                double dd=argument.d;
                // Truncates toward zero: floor for positives, ceil otherwise, so -2.7 becomes -2.0
                // and 2.7 becomes 2.0.
                if(dd>0)  result.d = Math.floor(dd);
                else
                    result.d = Math.ceil(dd);
                // Since == treats -0.0 and 0.0 as equal, every zero result is rewritten as
                // positive 0.0, so -0.3 gives 0.0 rather than -0.0.
                if(result.d == -0.0) result.d = 0.0;
                result.type = argument.type;
                break;
            case 8:
                result.l =  (long)DataOpt.toJavaDate( (long)DataOpt.getVBDate(argument.l) );
                result.type = argument.type;
                break;
            case 9:
                 // Text is trimmed first; a leading parenthesis marks a negative amount, so
                 // "(12.5)" is read as "-12.5", and a missing closing parenthesis throws error 13.
                 String str = ((String)argument.obj).trim();
                 String str2 = str;
                 if(str.charAt(0) == '(') {
                     if(str.charAt(str.length() -1) != ')') {
                         HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                         hex.setDynamicMessage("FIX");
                         throw hex;
                     }
                     str2 = str.substring(1,str.length() -1 );
                     str2 = "-"+str2;
                 }
                 // When an exponent marker is present and the mantissa before it parses to zero,
                 // such as "0e5", the text is replaced with "0"; an unparsable mantissa throws
                 // error 13.
                 int pos = str2.toLowerCase().indexOf("e");
                 if(pos != -1) {
                     try {
                       if( Double.valueOf(str2.substring(0,pos)).doubleValue() == 0.0 )
                          str2 = "0";
                      }catch( Exception e) {
                          HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                          hex.setDynamicMessage("FIX");
                          throw hex;
                      }
                 }
                 double  dval=0;
                 try{
                   dval = Double.valueOf(str2).doubleValue();
                 }catch( Exception e) {
                     HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                     hex.setDynamicMessage("FIX");
                     throw hex;
                 }
                 double dd2=0;
                 if(dval>0)  dd2 = Math.floor(dval);
                 else
                     dd2 = Math.ceil(dval);
                 // BigDecimal.toPlainString writes the truncated double without exponent notation,
                 // so 1.5E20 becomes "150000000000000000000" and -0.5 gives "0"; anything from a
                 // decimal point on is cut off so the text holds only whole digits.
                 str2 = new BigDecimal(dd2).toPlainString();
                 pos = str2.indexOf(".");
                 if(pos != -1) str2 = str2.substring(0,pos);
                 result.obj =  str2;
                 result.type = 9;
                break;
            case 32:
                HalcType tmp =  PublicOpt.getDeft(argument);
                if(tmp.type != 32)  return FIX(tmp,result);
                else {
                    HalcExcep hex = new HalcExcep(91,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                    hex.setDynamicMessage("FIX");
                    throw hex;
                }
            default:
                HalcExcep hex = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                hex.setDynamicMessage("FIX");
                throw hex;
        }
        return result;
    }

    /**随机函数*/
    private static  Random random = new Random(490680615L) ;
    /**
     * Holds the most recently drawn value; RND with a zero argument returns it again without
     * advancing the generator.
     */
    private static  double randomDouble = 0.01953125;
    /**
     * Running total that Randomize(number) adds to on each call and then uses as the seed; only
     * resetRandomize sets it back to zero.
     */
    private static long seedRandomize = 0;

    static {
        // Puts the generator into its fixed starting state when the class loads, so a run that
        // never seeds gets the same sequence every time.
        resetRandomize();
    }

    /**
     * Restores all three pieces of shared state together so that a later RND sequence repeats from
     * the start.
     */
    public static void resetRandomize() {
        seedRandomize = 0;
        random.setSeed(490680615L);
        randomDouble = 0.01953125;
    }

    /**
     * 初始化随机序列生成器
     */
    static void Randomize(HalcType number)  throws HalcExcep{
        // The generator is first seeded with the argument as a long and one value is drawn into
        // randomDouble, then reseeded from the accumulated total, so later RND calls draw from
        // that second seed.
        random.setSeed(PublicOpt.toLong(number));
        randomDouble = random.nextDouble();

        double dval = PublicOpt.toDouble(number);
        // Magnitudes under 10 are spread across the long range: starting from zero, an argument of
        // 5 adds about half of Long.MAX_VALUE plus 10. Larger magnitudes add their truncated
        // absolute value, so 25 adds 25. Because the total accumulates, repeating the same
        // argument gives a different seed each time.
        if(Math.abs(dval) < 10)
           seedRandomize = seedRandomize + (long)((Math.abs(dval)/10) *9223372036854775807.000000) + 10;
        else
           seedRandomize += (long)Math.abs(dval);
        random.setSeed(seedRandomize);
    }
    /**
     * 初始化随机序列生成器
     */
    static void Randomize() {
        // Seeds from the clock and draws one value, leaving the accumulated seed untouched.
        random.setSeed(System.currentTimeMillis());
        randomDouble = random.nextDouble();
    }
    public static HalcType RND(HalcType result) throws HalcExcep {
        // Each call advances the generator; the stored value is narrowed through float and tagged
        // code 5, while randomDouble keeps full precision.
        randomDouble = random.nextDouble();
        result.d = (float)randomDouble;
        result.type = 5;
        return result;
    }

    /**
     * RND 给出一个随机序列
     */
    public static HalcType RND(HalcType number, HalcType result) throws HalcExcep {
        if(number.type == 11) {
            HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
            hex.setDynamicMessage("RND");
            throw hex;
        }
        // Positive arguments draw the next value, negative ones reseed deterministically, and zero
        // repeats the last value; code 11 was already refused with error 94.
        double dval = PublicOpt.toDouble(number);
        if(dval > 0) return RND(result);
        else if (dval < 0) {
            long seed = 0;
            // The seed comes only from the argument, so the same negative argument always yields
            // the same value: -1 seeds with about -0.1 of Long.MAX_VALUE and -25 seeds with -25.
            if(Math.abs(dval)<10)
                seed = (long)(dval/10* Long.MAX_VALUE);
            else seed = (long) dval;
            random.setSeed(seed);
            randomDouble = random.nextDouble();
        }
        // For zero nothing is drawn and randomDouble is returned at full precision, unlike
        // RND(result), which narrows through float.
        result.d = randomDouble;
        result.type = 5;
        return result;
    }

    /**
     * ROUND函数
     */
    public static HalcType ROUND(HalcType[] argType,HalcType result) throws HalcExcep{
        // Only one or two arguments are accepted; any other count throws error 483.
        switch(argType.length) {
            case 1:
                  return  ROUND(argType[0], result);
            case 2:
                  return  ROUND(argType[0],argType[1], result);
            default:
                HalcExcep hex = new HalcExcep(483,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                hex.setDynamicMessage("ROUND");
                throw hex;
        }
    }

    /**
     * 取整
     * ROUND(number) 返回number四舍五入以后的值.
     */
    public static HalcType ROUND(HalcType number,HalcType result) throws HalcExcep {
        // Rounds to a whole number, dispatching on the true type code.
        switch(PublicOpt.getTrueType(number)) {
            case 0:
            case 64:
                  result.l = 0;
                  result.type = 3;
                  break;
            case 1:
                // Code 1 keeps its code but is narrowed to int; codes 2 to 4 return the argument
                // object itself.
                result.l = (int)number.l;
                result.type = 1;
                break;
            case 3:
                result = number;
                break;
            case 2:
                result = number;
                break;
            case 4:
                result =  number;
                break;
            case 5:
            case 6:
            case 7:
                // Doubles outside the long range are returned unchanged; others are rounded by
                // DataOpt.LRound and keep their type code.
                if (number.d >9.223372036854775807E18 || number.d < -9.223372036854775807E18)  result.d = number.d; // 返回argument.d
                else
                    result.d = DataOpt.LRound(number.d);
                result.type = number.type;
                break;
            case 8:
                // Dates are rounded as script-side numbers with DataOpt.Round and converted back.
                result.l = (long)DataOpt.toJavaDate( (long)DataOpt.Round(DataOpt.getVBDate(number.l)) );
                result.type = 8;
                break;
            case 9:
                result.d = DataOpt.LRound(PublicOpt.toDouble(number));
                result.type = 7;
                break;
            case 11:
                // Unlike INT and FIX, code 11 is an error here (94).
                HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                hex.setDynamicMessage("ROUND");
                throw hex;
            case 32:
                HalcType tmp =  PublicOpt.getDeft(number);
                if(tmp.type != 32)  return ROUND(tmp,result);
                else {
                    HalcExcep hex2 = new HalcExcep(91,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                     hex2.setDynamicMessage("ROUND");
                     throw hex2;
                }
            default:
                HalcExcep hex2 = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                hex2.setDynamicMessage("ROUND");
                throw hex2;
        }
        return result;
    }

    /**
     * Two-argument rounding for everything except the code 7 fast path in ROUND below: the digit
     * count is validated first, then the value is rounded by its true type.
     */
    public static HalcType ROUND1(HalcType number,HalcType digitNumber,HalcType result) throws HalcExcep {
        double tens = 1;
        double dval =0;
        String str = null;
        switch(PublicOpt.getTrueType(digitNumber)) {
            case 11:
                  HalcExcep hex = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                  hex.setDynamicMessage("ROUND");
                  throw hex;
            case 13:
                HalcExcep hex2 = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                hex2.setDynamicMessage("ROUND");
                throw hex2;
            default:
                // The digit count is itself rounded with DataOpt.Round and must be 0 to 16
                // inclusive, otherwise error 5; codes 11 and 13 for it throw 94 and 13.
                int digits = DataOpt.Round(PublicOpt.toDouble(digitNumber));
                if(digits < 0 || digits > 16) {
                    HalcExcep hex3 = new HalcExcep(5,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                    hex3.setDynamicMessage("ROUND");
                    throw hex3;
                }
                switch(PublicOpt.getTrueType(number)) {
                    case 0:
                    case 64:
                            result.l = 0;
                            result.type = 3;
                            break;
                    case 1:
                          result.l = (int)number.l;
                          result.type = 1;
                          break;
                    case 2:
                    case 3:
                    case 4:
                         // Integer-like codes come back unchanged with their own code, since there
                         // are no fractional digits to round.
                         result.l =  number.l;
                         result.type = number.type;
                         break;
                    case 5:
                    case 6:
                    case 7:
                        if(digits == 0) {
                            result.d = DataOpt.Round(number.d);
                            result.type = number.type;
                            break;
                        }
                        // The digits after the decimal point in PublicOpt.toString's text decide
                        // whether rounding is needed: with no point, or with no more fractional
                        // digits than requested, the value is returned as is.
                        String text = PublicOpt.toString(number);
                        int pos = text.indexOf(".");
                        if(pos != -1 ) str = text.substring(pos +1);
                        if(str == null || digits >= str.length()) {
                            result.d = number.d;
                            result.type = number.type;
                            break;
                        }
                        // Otherwise the value is scaled by 10 to the digit count, passed to
                        // DataOpt.LRound, and scaled back: for 3.14159 with 2 digits, 314.159 is
                        // rounded and divided by 100.
                        for(;digits>0;digits--) tens*=10.0;
                        result.d =  (double)DataOpt.LRound(number.d * tens )/tens;
                        result.type = number.type;
                        break;
                    case 8:
                        // Dates are returned unchanged whatever the digit count.
                        result.l = number.l;
                        result.type = 8;
                        break;
                    case 9:
                         dval = PublicOpt.toDouble(number);
                         if(digits == 0) {
                            result.d = DataOpt.Round(dval);
                            result.type = 7;
                            break;
                         }
                         // Numeric text follows the same rules but measures its fraction on
                         // Double.toString's form and always returns code 7.
                         text = Double.toString(dval);
                         pos = text.indexOf(".");
                         if(pos != -1 ) str = text.substring(pos +1);
                         if(digits >= str.length()) {
                            result.d = dval;
                            result.type = 7;
                            break;
                         }
                         for(;digits>0;digits--) tens*=10.0;
                         result.d =  (double)DataOpt.LRound(dval * tens)/tens;
                         result.type = 7;
                         break;
                    case 11:
                         HalcExcep hex4 = new HalcExcep(94,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                         hex4.setDynamicMessage("ROUND");
                         throw hex4;
                    case 13:
                         HalcExcep hex6 = new HalcExcep(13,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                         hex6.setDynamicMessage("ROUND");
                         throw hex6;
                    case 32:
                         HalcType tmp =  PublicOpt.getDeft(number);
                         // A replacement value from PublicOpt.getDeft re-enters the three-argument
                         // ROUND, so a code 7 replacement takes the fast path; a value still of
                         // code 32 throws error 91.
                         if(tmp.type != 32)
                            return ROUND(tmp,digitNumber,result);
                         else {
                             HalcExcep hex5 = new HalcExcep(91,"VBSFun Hvsdatetime","runtime.resource.VbsErrRes");
                             hex5.setDynamicMessage("ROUND");
                             throw hex5;
                         }
                    default:
                         // Any other code falls through and leaves result as it was.
                         break;
                }
        }
        return result;
    }

    public static HalcType ROUND(HalcType number,HalcType digitNumber,HalcType result) throws HalcExcep {
        double dval = 0;
        // Code 7 values skip ROUND1 and use the private Round; a code 3 digit count is used
        // directly, any other is converted and rounded with DataOpt.Round. This path applies no 0
        // to 16 range check.
        if(number.type == 7) { // 双精度数的快速通道
             if(digitNumber.type == 3)
                dval = Round(number.d,(int)digitNumber.l);
             else  dval = Round(number.d,DataOpt.Round(PublicOpt.toDouble(digitNumber)));
             result.type = 7;
             result.d = dval;
             return result;
        }
        return ROUND1(number,digitNumber,result);
    }

    /**
     * Rounds half away from zero, using the decimal text of the double to decide whether any work
     * is needed.
     */
    private static double Round(double number,int digitNumber){
        double srcVal = number;
        double val = srcVal;
        long lval = 0;
        double result =0;
        String str = String.valueOf(srcVal);
        int pos=str.indexOf(".");
        // When String.valueOf uses exponent notation, as Java does for magnitudes below 0.001 or
        // from 10 million up, the value is returned unrounded; 12345678.9 prints as 1.23456789E7
        // and comes back as is.
        if(str.indexOf("E") != -1) return srcVal;
        else {
            if( str.substring(pos+1).length() <= digitNumber || digitNumber == 0){
                val = srcVal;
                // With zero digits the long cast drops the fraction and a remainder of at least
                // 0.5 moves one step away from zero: 2.5 gives 3 and -2.5 gives -3, while 2.4
                // gives 2.
                if(digitNumber == 0) {
                   lval = (long)srcVal;
                   if(Math.abs(srcVal - lval) >= 0.50000000)
                      if(lval > 0 || srcVal > 0) lval++;
                      else  {
                           lval = Math.abs(lval) +1;
                           lval = -lval;
                      }
                    result = lval;
                }else
                   result = srcVal;
            }else{
                // The value is scaled up by ten per digit, truncated, bumped away from zero when
                // the dropped part reaches the threshold, then scaled back down: 1.25 with 1 digit
                // becomes 12.5, then 13, then 1.3.
                for(int i=0;i<digitNumber;i++)
                    val = val*10.0;
                lval = (long)val;
                // The threshold sits just under 0.5 so that a scaled value falling a tiny amount
                // short of .5 through binary representation still rounds away from zero.
                if((Math.abs(val-lval)) >= 0.49999999999) {
                  if( lval < 0) {
                    lval = Math.abs(lval);
                    lval +=1;
                    lval = -lval;
                  }else  lval +=1;
                }
                result = lval;
                for(int i=0;i<digitNumber;i++)
                   result = result /10.0;
            }
        }
        return result;
    }
}
