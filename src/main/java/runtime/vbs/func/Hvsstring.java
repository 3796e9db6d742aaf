/*
 * Implements a family of named string built-ins over HalcType values. Each one reads its operands'
 * runtime type codes through PublicOpt.getTrueType (or getTrueTypeA) and converts them with
 * PublicOpt.toString, toInt or toLong. It then writes the answer into the caller's result object,
 * setting that object's obj or l field and its type code, and returns the same object. Overloads
 * that take a HalcType array only dispatch on the argument count to fixed-arity overloads, and
 * raise error 438 on any other count. Failures are raised as HalcExcep with a numeric code,
 * usually with the resource bundle name and the function name as dynamic message. The
 * byte-oriented functions share private helpers that flatten a string into two bytes per char, cut
 * at byte offsets and pack bytes back into chars, tagging results with an odd byte count as type
 * 15.
 */
package runtime.vbs.func;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.ArrayOpt;
import runtime.util.LCID;
import runtime.util.PublicOpt;

import util.HcString;

/**
 * All members are static and the class has no fields, so calls need no instance and share no
 * state; the public constructor does nothing.
 */
public class Hvsstring {
    public Hvsstring()
    {
    }

    /**
     * Takes a fast path only when the declared type field is 9, lowering obj's text with
     * String.toLowerCase in the default locale. Any other declared type goes to LCASE1, which
     * resolves the true type first and lowers with HcString.tolowcase instead, so the two paths
     * use different lowering routines.
     */
    public static HalcType LCASE(HalcType arg, HalcType result)
        throws HalcExcep
    {
        short varType = arg.type;
        if(varType == 9)
        {
            result.type = 9;
            result.obj  = arg.obj.toString().toLowerCase();
            return result;
        }
        else
        {
            return LCASE1(arg, result);
        }
    }

    /**
     * Maps the true type to a string before lowering. Type 11 is passed through as the result type
     * with obj left as whatever result already held, and type 0 becomes the empty string. The
     * listed scalar and object types are converted by PublicOpt.toString. Type 10 raises error 91
     * and any unlisted type raises error 13, both tagged LCASE.
     */
    public static HalcType LCASE1(HalcType arg, HalcType result)
        throws HalcExcep
    {
        String strresult = "";
        short Type = PublicOpt.getTrueType(arg);

        switch(Type){
        case 11:
            result.type = 11;
            return result;
        case 0:
            strresult = "";
            break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 32:
        case 64:
            strresult = PublicOpt.toString(arg);//将Arg变换成String
            break;
        case 10:
            Exception e = new HalcExcep(91, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("LCASE");
            throw (HalcExcep)e;
        default:
            e = new HalcExcep(13, "VBSFun Hvsstring",
                                  "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("LCASE");
            throw (HalcExcep)e;
        }
        // Lowering happens only after the switch, so the empty string from type 0 and every
        // converted value pass through HcString.tolowcase and come back as type 9.
        result.obj = HcString.tolowcase(strresult);
        result.type = 9;
        return result;
    }

    /**
     * Mirrors LCASE: a declared type of 9 is upper-cased directly, and anything else is resolved
     * through UCASE1.
     */
    public static HalcType UCASE(HalcType arg, HalcType result)
        throws HalcExcep
    {
        short Type = arg.type;
        if(Type == 9)
        {
            result.type = 9;
            result.obj  = arg.obj.toString().toUpperCase();
            return result;
        }
        else
        {
            return UCASE1(arg, result);
        }
    }

    /**
     * Uses the same type mapping and errors as LCASE1 under the name UCASE; the final step uses
     * String.toUpperCase in the default locale, the same routine as the fast path.
     */
    public static HalcType UCASE1(HalcType arg, HalcType result)
        throws HalcExcep
    {
        String strresult = "";
        short Type = PublicOpt.getTrueType(arg);

        switch(Type){
        case 11:
            result.type = 11;
            return result;
        case 0:
            strresult = "";
            break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 32:
        case 64:
            strresult = PublicOpt.toString(arg);//将Arg变换成String
            break;
        case 10:
            Exception e = new HalcExcep(91, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("UCASE");
            throw (HalcExcep)e;
        default:
            e = new HalcExcep(13, "VBSFun Hvsstring",
                                  "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("UCASE");
            throw (HalcExcep)e;
        }
        result.obj = strresult.toUpperCase();
        result.type = 9;
        return result;
    }


    /**
     * Accepts exactly two operands, the source and the count.
     */
    public static HalcType LEFT(HalcType[] arg, HalcType result)
        throws HalcExcep
    {
        int Length = arg.length;
        if(Length == 2)
        {
            return LEFT(arg[0], arg[1], result);
        }
        else
        {
            Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("LEFT");
            throw (HalcExcep)e;
        }
    }

    /**
     * Converts the count before looking at the source, so a negative count raises error 5 even
     * when the source is type 11. A source of true type 12 raises error 13, type 11 yields a
     * type-11 result, and anything else is converted to text. Example: "abcdef" with count 3 gives
     * "abc", count 10 takes the whole-string branch and returns "abcdef", and count 0 returns "".
     */
    public static HalcType LEFT(HalcType arg1, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        String strresult = "";
        String str = "";
        int intNumber= PublicOpt.toInt(arg3); //将Arg3变换成Int

        if(intNumber < 0)
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("LEFT");
            throw (HalcExcep)e;
        }

        short Type = PublicOpt.getTrueType(arg1);
        if(Type == 12)
        {
            Exception e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("LEFT");
            throw (HalcExcep)e;
        }

	if ( Type == 11 ) {
	    result.type = 11;
	} else {
	    str = PublicOpt.toString(arg1); //将Arg1变换成String

	    //当num为0时，返回一个空字符串("")
	    if(intNumber == 0)
	    {
		strresult = "";
		result.obj = strresult;
		result.type = 9;
	    } 
	    else if (intNumber >= str.length())
	    {
		//当num大于字符串的长度时，返回整个字符串
		strresult = str;
		result.obj = strresult;
		result.type = 9;
	    }
	    else
	    {
		// Reached only when 0 < intNumber < str.length(), so the end index lies inside the string.
		strresult = str.substring(0,intNumber);
		result.obj = strresult;
		result.type = 9;
	    }
	}

        return result;
    }

    /**
     * Accepts exactly two operands, the source and the count.
     */
    public static HalcType RIGHT(HalcType[] arg, HalcType result)
        throws HalcExcep
    {
        int Length = arg.length;
        if(Length == 2)
        {
            return RIGHT(arg[0], arg[1], result);
        }
        else
        {
            Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("RIGHT");
            throw (HalcExcep)e;
        }
    }

    /**
     * Follows LEFT's order of checks: the count is converted and rejected with error 5 if negative
     * before the source is examined, and a type-11 source gives a type-11 result. There is no
     * separate type-12 test, so the source goes straight to PublicOpt.toString.
     */
    public static HalcType RIGHT(HalcType arg1, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        int num= 0;
        String strresult = "";
        String str = "";
        int intNumber= PublicOpt.toInt(arg3); //将Arg3变换成Int

        if(intNumber < 0)
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("RIGHT");
            throw (HalcExcep)e;
        }

        short Type = PublicOpt.getTrueType(arg1);

	if ( Type == 11 ) {
	    result.type = 11;
	} else {
	    str = PublicOpt.toString(arg1); //将Arg1变换成String

	    //当num为0时，返回一个空字符串("")
	    if(intNumber == 0)
	    {
		strresult = "";
		result.obj = strresult;
		result.type = 9;
	    }
	    //当num大于字符串的长度时，返回整个字符串
	    else if (intNumber >= str.length())
	    {
		strresult = str;
		result.obj = strresult;
		result.type = 9;
	    }
	    else
	    {
		// The cut point is the length minus the count, which the branches above keep between 1 and
		// length-1. Example: "abcdef" with count 2 gives num = 6 - 2 = 4, and substring(4) returns
		// "ef".
		num = (str.length()-intNumber);
		strresult = str.substring(num);
		result.obj = strresult;
		result.type = 9;
	    }
	}

        return result;
    }

    /**
     * Two operands go to the binary comparison, and three put the third operand in the mode slot.
     * In both cases option is forwarded as the last operand: the binary overload does not read it,
     * while the mode overload parses its text as the locale id used for text comparison.
     */
    public static HalcType STRCOMP(HalcType[] arg, HalcType option, HalcType result)
        throws HalcExcep
    {
        int Length = arg.length;
        switch(Length)
        {
        case 2:
            return STRCOMP(arg[0], arg[1], option, result);

        case 3:
            return STRCOMP(arg[0], arg[1], arg[2], option, result);
        default:
            Exception e = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("STRCOMP");
            throw (HalcExcep)e;
        }
    }

    /**
     * Compares in binary whatever arg3 holds, since arg3 is not read. Either operand of true type
     * 11 gives a type-11 result with obj set to null; otherwise both are converted to text and
     * compared.
     */
    public static HalcType STRCOMP(HalcType arg1, HalcType arg2, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        short intresult = 0;
        String str1 = "";
        String str2 = "";

        //当String1或String2中的任意一个值为 null 时, STRCOMP 返回 Null
        if(PublicOpt.getTrueType(arg1) == 11||
           PublicOpt.getTrueType(arg2) == 11){
            result.obj = null;
            result.type = 11;
            return result;
        }

        str1 = PublicOpt.toString(arg1);//将Arg1变换成String
        str2 = PublicOpt.toString(arg2);//将Arg2变换成String

        // String.compareTo compares UTF-16 code units in order, and signum folds the difference to
        // -1, 0 or 1. For "abc" against "abd", compareTo gives 'c' - 'd' = -1, so the result is
        // -1; a shorter prefix such as "ab" against "abc" also gives -1.
        intresult = (short)Integer.signum(str1.compareTo(str2)); //执行二进制比较,返回结果

        if(intresult > 0)
        {
            intresult = 1;
        }
        else if(intresult < 0)
        {
            intresult = -1;
        }

        // The comparison outcome goes in the integer field l with type 3, not in obj.
        result.l= intresult;
        result.type =  3;
        return result;
    }

    /**
     * Reads the mode from arg3: 0 compares binary, and 1 lowers both strings with the Locale that
     * LCID.getLocale returns for arg4 before comparing. Any other mode skips both branches, so the
     * result stays 0. The type-11 check runs before the mode is converted, so a type-11 operand
     * returns type 11 whatever the mode.
     */
    public static HalcType STRCOMP(HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType result)
        throws HalcExcep
    {
        short intresult = 0;
        String str1 = "";
        String str2 = "";
        int intNumber = 0;

        //当String1或String2中的任意一个值为 null 时, STRCOMP 返回 Null
        if(PublicOpt.getTrueType(arg1) == 11||
           PublicOpt.getTrueType(arg2) == 11){
            result.obj = null;
            result.type = 11;
            return result;
        }

        str1 = PublicOpt.toString(arg1);//将Arg1变换成String
        str2 = PublicOpt.toString(arg2);//将Arg2变换成String
        intNumber = PublicOpt.toInt(arg3); //将Arg3变换成Int

        //方式为0（要执行一个二进制比较）
        if(intNumber == 0)
        {
            intresult = (short)Integer.signum(str1.compareTo(str2)); //返回结果

            if(intresult > 0)
            {
                intresult = 1;
            }
            else if(intresult < 0)
            {
                intresult = -1;
            }
        }
        //方式为1（要执行一个按照原文的比较）
        else if(intNumber == 1)
        {
            // The locale id comes from Integer.parseInt on arg4's text, so text that is not a
            // decimal integer throws NumberFormatException rather than a HalcExcep. Lowering both
            // strings in the same locale before compareTo makes "ABC" and "abc" compare equal,
            // giving 0.
            intresult = (short)Integer.signum(str1.toLowerCase(LCID.getLocale(Integer.parseInt(PublicOpt.toString(arg4)))).compareTo(str2.toLowerCase(LCID.getLocale(Integer.parseInt(PublicOpt.toString(arg4)))))); //返回结果
            if(intresult > 0)
            {
                intresult = 1;
            }
            else if(intresult < 0)
            {
                intresult = -1;
            }

        }

        result.l= intresult;
        result.type =  3;
        return result;
    }

    /**
     * Accepts exactly two operands, the count and the character source.
     */
    public static HalcType STRING$(HalcType[] arg, HalcType result)
        throws HalcExcep
    {
        int Length = arg.length;
        if(Length == 2)
        {
            return STRING$(arg[0], arg[1], result);
        }
        else
        {
            Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("STRING$");
            throw (HalcExcep)e;
        }
    }

    /**
     * Builds a string of num copies of one character. Numeric sources give the character code,
     * reduced into 0..255; string sources of type 9 or 32 give their first char; true types
     * outside the switch raise error 13. The count must lie in 0..Integer.MAX_VALUE-1, otherwise
     * error 5 is raised before the source is examined.
     */
    public static HalcType STRING$(HalcType arg1, HalcType arg2, HalcType result)
        throws HalcExcep
    {
        StringBuffer buffer = null;
        String strRet = "";
	int  b = 0;
        int j;
	int num = PublicOpt.toInt(arg1);

        if(num < 0 || num >= Integer.MAX_VALUE)
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("STRING$");
            throw (HalcExcep)e;
        }

        short variantType = PublicOpt.getTrueType(arg2);

        switch(variantType)
        {
        case 0:
        case 64:
            strRet = " ";
            break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
	case 8:
            // The numeric code is only stored here; its range check and the repetition happen
            // after the switch, in the block guarded by the non-string test.
            b = PublicOpt.toInt(arg2);
            break;
        case 9:
        case 32:
            strRet = PublicOpt.toString(arg2);
	    // An empty string has no first char to repeat, so it raises error 5, with the dynamic
	    // message STRING rather than STRING$.
	    if ( strRet.length() == 0 ) {
		Exception e = new HalcExcep(5,
					    "VBSFun Hvsstring",
					    "runtime.resource.VbsErrRes");
		((HalcExcep)e).setDynamicMessage("STRING");
		throw (HalcExcep)e;
	    }	    
            if(num < 0 || strRet == null)
            {
                Exception e = new HalcExcep(8, "VBSFun Hvsstring",
                                            "runtime.resource.VbsErrRes");
                ((HalcExcep)e).setDynamicMessage("STRING$");
                throw (HalcExcep)e;
            }

	    if ( num > Integer.MAX_VALUE ) {
                Exception e = new HalcExcep(14, "VBSFun Hvsstring",
                                            "runtime.resource.VbsErrRes");
                ((HalcExcep)e).setDynamicMessage("STRING$");
                throw (HalcExcep)e;
	    }

            if(num != 0)
            {
		// Preallocating num chars avoids regrowth. The loop appends strRet.charAt(0), so "xyz"
		// with num 3 becomes "xxx" and every char after the first is ignored.
		buffer = new StringBuffer( num );
		for( j = 0;j < num ; j++ ) {
		    buffer.append(strRet.charAt(0));
		}
            }
            else
            {
                buffer = new StringBuffer("");
            }

            break;

        default:
            Exception e = new HalcExcep(13, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("STRING$");
            throw (HalcExcep)e;

        }
	
	// Runs for each non-string source that got through the switch and turns b into a char; the
	// string path has already filled buffer and skips this block.
	if ( variantType != 9 && 
	     variantType != 32 ) {
	    // Codes outside the short range raise error 6 before any reduction, so 40000 is rejected
	    // while 321 is accepted.
	    if ( b > Short.MAX_VALUE || b < Short.MIN_VALUE) {
		Exception e = new HalcExcep(6,
					    "VBSFun Hvsstring",
					    "runtime.resource.VbsErrRes");
		((HalcExcep)e).setDynamicMessage("STRING$");
		throw (HalcExcep)e;
	    }

	    // Reduces the code into one byte's range: 321 % 256 = 65, giving 'A'. A negative code is
	    // counted back from 256, so -1 gives 256 - 1 = 255 and -200 gives 256 - 200 = 56.
	    if ( b >= 0 ) {
		b %= 256;
	    } else {
		b = 256 - Math.abs(b % 256);
	    }

	    if ( num != 0 ) {
		buffer = new StringBuffer( num );
		for( j = 0;j < num ; j++ ) {
		    buffer.append((char)b);
		}
	    }else{
		buffer = new StringBuffer("");
	    }
        }

        // A count of 0 leaves an empty buffer on either path, so the result is the empty string
        // with type 9.
        result.obj = buffer.toString();
        result.type = 9;
        return result;
    }

    public static HalcType STRING(HalcType[] arg, HalcType result)
        throws HalcExcep
    {
        int Length = arg.length;
        if(Length == 2)
        {
            return STRING(arg[0], arg[1], result);
        }
        else
        {
            Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("STRING");
            throw (HalcExcep)e;
        }
    }

    /**
     * Adds two up-front checks before delegating to STRING$: a source of true type 11 raises error
     * 94 and one of type 10 raises error 91. STRING$ alone would report both through its default
     * case as error 13.
     */
    public static HalcType STRING(HalcType arg1, HalcType arg2, HalcType result)
        throws HalcExcep
    {
 	int Type = PublicOpt.getTrueType( arg2);
 	
 	if( Type == 11 ) {
 	   Exception e = new HalcExcep(94, "VBSFun Hvsstring",
 					    "runtime.resource.VbsErrRes");
 	    ((HalcExcep)e).setDynamicMessage("STRING");
 	    throw (HalcExcep)e;
 	}

 	if( Type == 10 ) {
 	   Exception e = new HalcExcep(91, "VBSFun Hvsstring",
 					    "runtime.resource.VbsErrRes");
 	    ((HalcExcep)e).setDynamicMessage("STRING");
 	    throw (HalcExcep)e;
 	}
        return STRING$(arg1, arg2, result);
    }

    /**
     * Two operands mean source and search text, three put a start position first, and four add the
     * compare mode last.
     */
    public static HalcType INSTR(HalcType[] arg, HalcType result)
        throws HalcExcep
    {
        int Length = arg.length;
        switch(Length)
        {
        case 2:
            return INSTR(arg[0], arg[1], result);

        case 3:
            return INSTR(arg[0], arg[1], arg[2], result);

        case 4:
            return INSTR(arg[0], arg[1], arg[2], arg[3], result);

        default:
            Exception e = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("INSTR");
            throw (HalcExcep)e;
        }
    }

    /**
     * Supplies start 1 as type 4 and compare mode 0 as type 3, then calls the full overload with
     * the two strings shifted into its second and third slots.
     */
    public static HalcType INSTR(HalcType arg1, HalcType arg2, HalcType result)
        throws HalcExcep
    {
        HalcType start = new HalcType();
        start.l= 1;
        start.type = 4;

        HalcType compar = new HalcType();
        compar.l= 0;
        compar.type = 3;

        return INSTR(start, arg1, arg2, compar, result);
    }

    /**
     * Takes the start position as arg1 and fills in compare mode 0, so a three-operand call
     * searches in binary.
     */
    public static HalcType INSTR(HalcType arg1, HalcType arg2, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        HalcType compar = new HalcType();
        compar.l = 0;
        compar.type = 3;

        return INSTR(arg1, arg2, arg3, compar, result);
    }

    /**
     * Searches arg2 for arg3 from the 1-based position arg1 and returns the 1-based hit in l, or 0
     * when nothing is found. A type-11 string operand leaves its text empty but still lets the
     * search run; the final type then becomes 11 instead of 4. The start must lie in 1..65535 and
     * the mode in 0..65535, otherwise error 5 is raised.
     */
    public static HalcType INSTR(HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType result)
        throws HalcExcep
    {
        int retnum = 0;
        int resultType = 4;
        int Start;
        int CompareMode;
        String InitStr = "";
        String SearStr = "";

        short Arg2T = PublicOpt.getTrueType(arg2);
        short Arg3T = PublicOpt.getTrueType(arg3);
        short Arg1T = PublicOpt.getTrueType(arg1);
        short Arg4T = PublicOpt.getTrueType(arg4);

        // Get a string1 value.
        if(Arg2T == 11)
        {
            resultType = 11;
        }
        else
        {
            InitStr = PublicOpt.toString(arg2);
        }

        // Get a string2 value.
        if(Arg3T == 11)
        {
            resultType = 11;
        }
        else
        {
            SearStr = PublicOpt.toString(arg3);
        }

        // Get a start value.

        Start = PublicOpt.toInt(arg1);

        if ((Start <=0) || (Start > 65535))
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("INSTR");
            throw (HalcExcep)e;
        }


        // Get a Compar value.
        try
        {
            CompareMode = PublicOpt.toInt(arg4);
        }
        catch(Exception e)
        {
            // Any exception from the conversion, not only a HalcExcep, is replaced by error 13
            // tagged INSTR, so the caller sees one code for a mode of the wrong kind.
            Exception exp = new HalcExcep(13, "VBSFun Hvsstring","runtime.resource.VbsErrRes");
            ((HalcExcep)exp).setDynamicMessage("INSTR");
            throw (HalcExcep)exp;
        }
        if ((CompareMode < 0) || (CompareMode > 65535))
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("INSTR");
            throw (HalcExcep)e;
        }

        // Check the validity of parameters.
        if(Start > InitStr.length())
        {
            // A start past the last char gives 0 without searching. With an empty InitStr every
            // valid start lands here, which is how a type-11 source ends up with 0.
            retnum = 0;
        }
        else
        {
            // Text compare: search without case.
            if(CompareMode != 0)
            {
                // Any nonzero mode counts as text comparison: both sides are lowered with
                // HcString.tolowcase before indexOf, so "HeLLo" searched for "ll" in mode 1 finds
                // position 3.
                InitStr = HcString.tolowcase(InitStr);
                SearStr = HcString.tolowcase(SearStr);
            }

            // indexOf takes a 0-based index, hence Start-1, and its -1 for a miss becomes 0.
            // Example: "hello" searched for "l" from start 4 gives indexOf("l", 3) = 3, reported
            // as 4. An empty search string matches at Start-1, so the result equals Start.
            retnum = InitStr.indexOf(SearStr,Start-1)+1;
        }

        result.l = retnum;
        // resultType stays 4 unless either string operand was type 11.
        result.type = (byte)resultType;

        return result;
    }

    //求字符串或字节数据的长度
    public static HalcType LEN(HalcType arg, HalcType result)
        throws HalcExcep
    {
        short varType = PublicOpt.getTrueType(arg);

        if(varType == 11)
        {
            result.type = 11;
            return result;
        }
        else if(varType == 32)
        {
	    arg = ((HalcWrap)arg.obj).getDeftProp();
        }

        result.l = Length(arg);
        result.type = 4;
	// getTrueTypeA can report type 15, which LEFTB, RIGHTB and MIDB$ give to results with an odd
	// byte count. In those strings the last char holds the lone odd byte, so one is subtracted
	// when that char is below 255 or has a zero low byte.
	if ( PublicOpt.getTrueTypeA(arg) == 15 ) {
	    char[] ch = (((String)arg.obj)).toCharArray();
	    char l = ch[ch.length - 1];
	    if ( l < 255 || ( l & (char)255) == 0 ) {
		result.l--;
	    }
	}
        return result;
    }

    /**
     * Counts chars by true type. Type 0 gives 0, and type 1 gives 5 when l is 0 and 4 otherwise.
     * Types 2 to 4 count the digits of l including any minus sign; 5 and 8 count the
     * FORMATDATETIME output; 6 and 7 count PublicOpt.dbl2str of d. Type 9 counts the string
     * directly, 32 counts the wrapper's default property text, 64 gives 12, and any other type
     * gives 0.
     */
    public static int Length(HalcType arg)
        throws HalcExcep
    {
        String strString = "";
        int len = 0;


        switch(PublicOpt.getTrueType(arg))
        {
        case 0:
            len = 0;
            break;

        case 1:
            if(arg.l == 0)
            {
                len = 5;
                break;
            }
            len = 4;
            break;

        case 2:
        case 3:
        case 4:
	    // String.valueOf of the long includes the sign, so -42 becomes "-42" with a length of 3.
	    strString  = String.valueOf(arg.l);
	    len = strString.length();
	    break;

        case 5:
        case 8:

            // The format operand is a fresh type-4 value whose d field holds Hvsmisc.getLocale();
            // res receives the formatted text that is then measured.
            HalcType res = new HalcType();

            HalcType type = new HalcType();
	    type.type = 4;
            type.d = Hvsmisc.getLocale();

            strString = ((String)HvsFormat.FORMATDATETIME(type, arg, res).obj);
            len = strString.length();
	    
            break;

        case 32:
	    HalcWrap wobj = (HalcWrap)arg.obj;
	    HalcWrap dbcObj = wobj;
	    // dbcObj is just another name for wobj; a wrapper whose obj is null raises error 91 tagged
	    // LENGTH before getDeftProp is reached.
	    if( dbcObj == null ) {
		Exception e = new HalcExcep(91, "VBSFun Hvsstring",
					    "runtime.resource.VbsErrRes");
		((HalcExcep)e).setDynamicMessage("LENGTH");
		throw (HalcExcep)e;
	    }
	    strString = PublicOpt.toString(dbcObj.getDeftProp());
	    len = strString.length();                
	    break;

        case 6:
        case 7:
            strString  = PublicOpt.dbl2str(arg.d);
            len        = strString.length();
            break;

        case 9:
	    len = ((String)arg.obj).length();
            break;

        case 64:
            len = 12;
            break;

        default:
            break;
        }

        return len;
    }


    /**
     * Two operands return the tail from a start, and three a slice of given length; any other
     * count raises error 438 tagged LENGTH.
     */
    public static HalcType MID$(HalcType[] arg, HalcType result)
        throws HalcExcep
    {

        int Length = arg.length;
        switch(Length)
        {
        case 2:
            return MID$(arg[0], arg[1], result);

        case 3:
            return MID$(arg[0], arg[1], arg[2], result);


        default:
            Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("LENGTH");
            throw (HalcExcep)e;
        }

    }

    // 返回从start开始到末尾的子串
    public static HalcType MID$(HalcType arg1, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        String strresult = "";
        int start = PublicOpt.toInt(arg3); //将Arg3变换成Int

        // The start must lie in 1..65535, or error 5 tagged LENGTH is raised; the source is
        // converted only after this check.
        if(start <= 0 || start > 65535)
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("LENGTH");
            throw (HalcExcep)e;
        }

        String str = PublicOpt.toString(arg1); //将Arg1变换成String

        // A start beyond the last char returns "" so that substring is not given an index past the
        // end; otherwise the 1-based start becomes a 0-based index. Example: "abcdef" from 3 gives
        // substring(2) = "cdef", and from 7 gives "".
        if(start > str.length())
        {
            strresult = "";
        }
        else
        {
            strresult = str.substring(start-1);
        }

        result.obj = strresult;
        result.type = 9;

        return result;
    }

    // 返回从start开始、长度为len的子串
    public static HalcType MID$(HalcType arg, HalcType arg1, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        String strresult = "";

        int start   = PublicOpt.toInt(arg1);   //Int value calculated by transferring arg1 .
        int len     = PublicOpt.toInt(arg3);   //Int value calculated by transferring arg3 .

        // Start must lie in 1..65535 and length in 0..65535, otherwise error 5 tagged MID$ is
        // raised before the source is converted.
        if(start <= 0 || start > 65535 || len < 0 || len > 65535)
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("MID$");
            throw (HalcExcep)e;
        }

        String str = PublicOpt.toString(arg);  // String value calculated by transferring arg.

        // Three cases pick the slice. With "abcdef", start 2 and length 3 gives 2+3 = 5 within 6,
        // so substring(1,4) returns "bcd". Start 5 and length 3 gives 8, past the end, so the tail
        // "ef" is taken. A length of 6 or more also takes the tail from start, start 7 gives "",
        // and length 0 gives substring(1,1) = "".
        if(start > str.length())
        {
            strresult = "";
        }
        else if(len < str.length())
        {
            if((start + len) > str.length())
            {
                strresult = str.substring(start-1);
            }
            else
            {
                strresult = str.substring(start-1,(len+start-1));
            }
        }
        else
        {
            strresult = str.substring(start-1);
        }

        result.obj = strresult;
        result.type = 9;

        return result;
    }

    /**
     * Same dispatch as MID$, with arity errors tagged MID$.
     */
    public static HalcType MID(HalcType[] arg, HalcType result)
      throws HalcExcep  {

        int Length = arg.length;
        switch(Length)
        {
        case 2:
            return MID(arg[0], arg[1], result);

        case 3:
            return MID(arg[0], arg[1], arg[2], result);

        default:
            Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("MID$");
            throw (HalcExcep)e;
        }

    };

    /**
     * Unlike MID$, checks for a type-11 source first and returns type 11 without converting
     * anything or validating the start.
     */
    public static HalcType MID(HalcType arg1, HalcType arg2, HalcType result) throws HalcExcep
    {
        if (PublicOpt.getTrueType(arg1) == 11) {
            result.type = 11;
        } else {
            result = MID$(arg1, arg2, result);
        }

        return result;
    };

    /**
     * Three-operand form with the same type-11 short cut before delegating to MID$.
     */
    public static HalcType MID(HalcType arg1, HalcType arg2, HalcType arg3, HalcType result)
      throws HalcExcep
    {
        if (PublicOpt.getTrueType(arg1) == 11) {
            result.type = 11;
        } else {
            result = MID$(arg1, arg2, arg3, result);
        }

        return result;
    };

    //RTRIM 函数
    //返回一字符串的拷贝,其中字符串尾部的空格被去掉.
    public static HalcType RTRIM(HalcType arg, HalcType result)
        throws HalcExcep
    {
        String strresult = "";

        // A type-11 value passes through as type 11 with obj untouched.
        if(PublicOpt.getTrueType(arg) == 11)
        {
            result.type = 11;
            return result;
        }

        String str = PublicOpt.toString(arg);
        if( str.equals("") )
        {
            result.obj = "";
        }
        //去掉字符串尾的空格
	else {
	    // Walks back from the end over ' ' only, so tabs and other blanks stay. The break at zero
	    // stops charAt from reading index -1 for an all-space string. Example: "ab  " stops at
	    // length 2 and gives "ab", and "   " gives "".
	    int length = str.length();
	    while ( str.charAt(length - 1) == ' ' ) {
		length--;
		if ( length == 0 ) break;
	    }
	    if ( length == 0 ) {
		strresult = "";
	    } else {
		strresult = str.substring(0,length);
	    }
        }

        result.obj = strresult;
        result.type = 9;
        return result;
    }

    // LTRIM 函数
    //返回一字符串的拷贝,其中字符串首部的空格被去掉.
    public static HalcType LTRIM(HalcType arg, HalcType result)
        throws HalcExcep
    {
        String strresult = "";


        if(PublicOpt.getTrueType(arg) == 11)
        {
            result.type = 11;
            return result;
        }

        String str = PublicOpt.toString(arg);

        if( str.equals("") )
        {
            result.obj = "";
        }
        //去掉字符串首部的空格
	else {
	    int index = 0;

	    // Advances over leading ' ' chars, bounded by the length, so an all-space string stops at
	    // its end and yields "". Example: "  ab" stops at index 2 and returns "ab".
	    while ( index < str.length() && str.charAt(index) == ' ' ) {
		index++;
	    }
	    if ( index == str.length() ) {
		strresult = "";
	    } else {
		strresult = str.substring(index);
	    }
        }

        result.obj = strresult;
        result.type = 9;
        return result;

    }

    //TRIM 函数
    //返回一字符串的拷贝,其中字符串两端的空格被去掉.
    public static HalcType TRIM(HalcType arg, HalcType result)
        throws HalcExcep
    {
        String strresult;

        if(PublicOpt.getTrueType(arg) == 11)
        {
            result.type = 11;
            return result;
        }

        // String.trim removes every leading and trailing char up to U+0020, including tabs and
        // line breaks, so TRIM strips more than LTRIM and RTRIM, which drop only ' '.
        String str = PublicOpt.toString(arg);
        //去掉字符串的两端的空格
        strresult = str.trim();
        result.obj = strresult;
        result.type = 9;
        return result;
    }

    // SPACE 函数
	public static HalcType SPACE(HalcType arg, HalcType result)
		throws HalcExcep
	{
		//变量初始化
		String strresult = "";
		char  space     = ' '  ;
		char  spacetemp [] ;

		//将Arg变换成Int
		int num = PublicOpt.toInt(arg);

		// A negative count raises error 5. There is no upper bound, so the char array below is
		// allocated at whatever size the count gives; a count of 0 yields "".
		if(num < 0)
		{
			Exception e = new HalcExcep(5,
			 	"VBSFun Hvsstring","runtime.resource.VbsErrRes");
			((HalcExcep)e).setDynamicMessage("SPACE");
			throw (HalcExcep)e;
		}

		// Filling a char array and wrapping it once builds the string in one allocation; a count
		// of 3 gives three ' ' chars.
		spacetemp = new char [num] ;	
		for(int i=0;i<num ;i++)
			spacetemp[i]=space;
		strresult = new String(spacetemp);
		result.obj = strresult;                    
      		result.type = 9;                         

	      	return result;                                               
	};

     /**
     *  INSTRREV 函数
     *  功能描述：计算一字符串在另一字符串中最后一次出现的位置.

     *  1.参数: stri1 = 要处理的串
     *          stri2 = 被查找的串
     */

    public static HalcType INSTRREV(HalcType[] arg, HalcType result) throws HalcExcep
    {
        // Two operands search the whole string, three add a start and four add a compare mode;
        // other counts raise error 438 with no dynamic message set.
        int Length = arg.length;
        switch(Length)
        {
            case 2:
                return INSTRREV(arg[0], arg[1], result);

            case 3:
                return INSTRREV(arg[0], arg[1], arg[2], result);

            case 4:
                return INSTRREV(arg[0], arg[1], arg[2], arg[3], result);

            default:
                Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                            "runtime.resource.VbsErrRes");
                throw (HalcExcep)e;
        }
    }

    /**
     * Finds the last occurrence of arg2 in arg1 as a 1-based position, or 0. Either operand of
     * true type 11 raises error 94. An empty source gives 0 before the search text is converted,
     * and an empty search text gives the source length.
     */
    public static HalcType INSTRREV(HalcType arg1, HalcType arg2, HalcType result) throws HalcExcep
    {
        String stri1;
        String stri2;

        //判断类型
        short Arg1T = PublicOpt.getTrueType(arg1);
        short Arg2T = PublicOpt.getTrueType(arg2);

        //判断是否是空值
        if(Arg1T == 11 || Arg2T == 11)
        {
            Exception e = new HalcExcep(94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("INSTRREV");
            throw (HalcExcep)e;
        }

        //取出参数值
        stri1 = PublicOpt.toString(arg1);
        if(stri1.length() == 0) {
            result.l = 0;
            result.type = 4;
            return result;
        }

        stri2 = PublicOpt.toString(arg2);
        if(stri2.length() == 0) {
            result.l = stri1.length();
            result.type = 4;
            return result;
        }

        // lastIndexOf returns the 0-based start of the rightmost match or -1, so "abcabc" searched
        // for "bc" gives 4 + 1 = 5, and a miss gives 0.
        result.l = stri1.lastIndexOf(stri2) + 1;
        result.type = 4;
        return result;
    }


    /**
     *  INSTRREV 函数
     *  功能描述：计算一字符串在另一字符串中最后一次出现的位置.

     *  1.参数: stri1 = 要处理的串
     *          stri2 = 被查找的串
     *          start = 起始位置
     *    说明：只在stri1的前start个字符中查找stri2,
     */

    public static HalcType INSTRREV(HalcType arg1, HalcType arg2, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        // Applies the same null rule as the two-operand form, error 94 for a type-11 string,
        // before reading the start.
        String stri1 = null;
        String stri2;

        int    start;
        int    strlength;
        int    strlength2;
        String strTemp ;
	
        //判断类型
        short Arg1T = PublicOpt.getTrueType(arg1);
        short Arg2T = PublicOpt.getTrueType(arg2);

        //判断是否是空值
        if(Arg1T == 11 || Arg2T == 11)
        {
            Exception e = new HalcExcep(94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("INSTRREV");
            throw (HalcExcep)e;
        }

        //取出参数值
        stri1 = PublicOpt.toString(arg1);
        stri2 = PublicOpt.toString(arg2);

        //取出起始位置
        start     = (int)PublicOpt.toLong(arg3);
        // The start comes from toLong narrowed to int, so a long outside the int range wraps
        // before this test. Only -1 and positive values pass; anything else raises error 5.
        if(start < -1 || start == 0)
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("INSTRREV");
            throw (HalcExcep)e;
        }

        strlength  = stri1.length();
        strlength2 = stri2.length();

        // An empty search text matches at the start itself. Start -1 maps to the source length, a
        // start within the length is returned as is, and one past the length gives 0.
        if(strlength2 == 0)
        {
            if (start <= strlength) {
                result.l = (start == -1) ? strlength : start;
            } else {
                result.l  = 0;
            }

            result.type = 4;
            return  result;

        }

        // A start past the end gives 0 rather than cutting; otherwise strTemp is either the whole
        // source or its first start chars.
        if(start > strlength)
        {
            result.l = 0;
            result.type = 4;
            return result;
        }
        else if(start == -1)
        {
            strTemp = stri1;
        }
        else
        {
            strTemp = stri1.substring(0,start);
        }

        if(strlength2 > strTemp.length())
        {
            result.l = 0;
            result.type = 4;
        }

        // Searching only the prefix keeps the end of the match at or before start. Example:
        // "abcabc" searched for "bc" with start 4 uses "abca", where lastIndexOf gives 1, reported
        // as 2; with start -1 the answer is 5.
        result.l = strTemp.lastIndexOf(stri2) + 1;
        result.type = 4;

        return result;
    }

    /**
        *  INSTRREV 函数
        *  功能描述：计算一字符串在另一字符串中最后一次出现的位置.
        *
        *  1.参数: arg1 = 要处理的串
        *          arg2 = 被查找的串
        *          arg3 = start 搜索起始位置
        *          arg4 = 比较的规则
        *    说明：如出现字符串内搜索失败，则返回0.
        *
        */

    public static HalcType INSTRREV(HalcType arg1, HalcType arg2, HalcType arg3,
                                    HalcType arg4, HalcType result) throws HalcExcep
    {
        String stri1 = null;
        String stri2;
        String strTemp;

        int start;
        int mode;
        int strlength;
        int strlength2;

        //判断类型
        short Arg1T = PublicOpt.getTrueType(arg1);
        short Arg2T = PublicOpt.getTrueType(arg2);

        //判断是否是空值
        if(Arg1T == 11 || Arg2T == 11)
        {
            Exception e = new HalcExcep(94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("INSTRREV");
            throw (HalcExcep)e;
        }

        //取出参数值
        stri1 = PublicOpt.toString(arg1);
        stri2 = PublicOpt.toString(arg2);

        //取出起始位置
        start     = (int)PublicOpt.toLong(arg3);
        // Uses the same start rules as the three-operand form: the value is narrowed from a long,
        // -1 means the whole string, and any other value below 1 raises error 5.
        if(start < -1 || start == 0)
        {
            Exception e = new HalcExcep(5, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("INSTRREV");
            throw (HalcExcep)e;
        }

        //取出第四个参数
        mode     = (int)PublicOpt.toLong(arg4);

        // The mode, read just above, is narrowed from a long and not range-checked; 0 selects a
        // binary search and any other value a lowered one.
        strlength  = stri1.length();
        strlength2 = stri2.length();

        if(strlength2 == 0)
        {
            if (start <= strlength) {
                result.l = start;
            } else {
                result.l  = 0;
            }

            result.type = 4;
            return  result;

        }

        if(start > strlength)
        {
            result.l = 0;
            result.type = 4;
            return result;
        }
        else if(start == -1)
        {
            strTemp = stri1;
        }
        else if(mode == 0)
        {
            strTemp = stri1.substring(0,start);
        }
        else
        {
            strTemp = stri1.substring(0,start);
        }

        if(strlength2 > strTemp.length())
        {
            result.l = 0;
            result.type = 4;
        }

        // In text mode, both the prefix and the search text go through HcString.tolowcase after
        // the prefix is cut, so start counts chars of the original string. Example: "ABcab"
        // searched for "AB" with mode 1 and start -1 finds "ab" at index 3 and returns 4.
        if(mode == 0)
        {
            result.l = strTemp.lastIndexOf(stri2) + 1;
        }
        else
        {
            strTemp = HcString.tolowcase(strTemp);
            stri2 = HcString.tolowcase(stri2);
            result.l = strTemp.lastIndexOf(stri2) + 1;
        }

        result.type = 4;
        return result;
    }

/**
 * JOIN 函数
 * 说明: Join (array, delim)
          array - 必选. 包含要连接的子字符串的一维数组.
          delim - 可选. 代表分隔字符的字符串表达式. 如果省略此参数, 则使用空格 (" ") 作分隔符.
          返回一个字符串。
 */


    public static HalcType JOIN(HalcType[] arg, HalcType result)
        throws HalcExcep
    {
        // One operand joins with a space, and two take the separator from the second operand.
        int Length = arg.length;
        switch(Length)
        {
            case 1:
                return JOIN(arg[0], result);

            case 2:
                return JOIN(arg[0], arg[1], result);

            default:
                Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                            "runtime.resource.VbsErrRes");
                ((HalcExcep)e).setDynamicMessage("JOIN");
                throw (HalcExcep)e;
        }
    }

/**
 * JOIN 函数
 * 说明: Join (array)

 */

    public static HalcType JOIN(HalcType arg, HalcType result)
        throws HalcExcep
    {
        String strstri  = " ";  //默认分隔符
        HalcArray array = null;

        // Only true type 13 is accepted, with any other type raising error 13; its obj is then
        // used as a HalcArray.
        if(PublicOpt.getTrueType(arg) != 13)
        {
            Exception e = new HalcExcep(13, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("JOIN");
            throw (HalcExcep)e;
        }

        //获取元素个数
        array = (HalcArray)arg.obj;
        // strnum is one less than what ArrayOpt.getMaxNumber reports, the index of the last
        // element; a negative value means nothing to join and returns "".
        int strnum = ArrayOpt.getMaxNumber(array) - 1;
	String strresult = "";

        if(strnum < 0)
        {
            result.obj = strresult;
            result.type = 9;
            return result;
        }

        // The first element gets a trailing separator only when there is more than one element.
        // The loop adds each middle element with a trailing separator, and the last element is
        // appended bare. Example with a, b, c: strnum 2 gives "a ", then "a b ", then "a b c"; a
        // single element x gives just "x".
        if(strnum != 0)
        {
            strresult = PublicOpt.toString(ArrayOpt.getElement(array,0)).concat(strstri);
        }

        for(int i = 1; i < strnum; i++)
        {
            strresult = strresult.concat(PublicOpt.toString(ArrayOpt.getElement(array,i)).concat(strstri));
        }

        result.obj = strresult.concat(PublicOpt.toString(ArrayOpt.getElement(array,strnum)));

        result.type = 9;
        return result;

    }

/**
 * JOIN 函数
 * 说明: Join (array,delim)

 */
    public static HalcType JOIN(HalcType arg1, HalcType arg2, HalcType result)
        throws HalcExcep
    {
        String strstri;
        String strresult = "";

        HalcArray array = null;

        // A non-array raises error 94 here, not error 13 as in the one-operand form. An array
        // value whose obj is null returns type 0 with obj untouched.
        if(PublicOpt.getTrueType(arg1) != 13)
        {
            Exception e = new HalcExcep(94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("JOIN");
            throw (HalcExcep)e;
        }

        if(arg1.obj == null)
        {
            result.type = 0;
            return result;
        }
        // A type-11 separator raises error 9. Any other separator is taken as its text, so ","
        // joins a, b, c into "a,b,c".
        if(PublicOpt.getTrueType(arg2) == 11)
        {
            Exception e = new HalcExcep(9, "VBSFun Hvsstring",
                                        "runtime.resource.VbsErrRes");
            ((HalcExcep)e).setDynamicMessage("JOIN");
            throw (HalcExcep)e;
        }

        //取出分隔符
        strstri = PublicOpt.toString(arg2);

        //获取数组元素个数
        array = (HalcArray)arg1.obj;
        // Concatenation follows the same pattern as the one-operand form, with the given separator
        // in place of the space.
        int strnum = ArrayOpt.getMaxNumber(array) - 1;

        if(strnum != 0)
        {
            strresult = PublicOpt.toString(ArrayOpt.getElement(array,0)).concat(strstri);
        }

        for(int i = 1; i < strnum; i++)
        {
            strresult = strresult.concat(PublicOpt.toString(ArrayOpt.getElement(array,i)).concat(strstri));
        }

        result.obj = strresult.concat(PublicOpt.toString(ArrayOpt.getElement(array,strnum)));
        result.type = 9;
        return result;
    }

    /**
     * Any true type other than 11 is converted to text and reversed; type 11 raises error 94.
     */
    public static HalcType STRREVERSE(HalcType arg, HalcType result) throws HalcExcep
    {
        String str1 = "";

        short typ = PublicOpt.getTrueType( arg);

        //取出待处理字符串。字符串不能为空，参数错。

        switch(typ)
        {
            case 11:
                Exception ex = new HalcExcep(94, "VBSFun Hvsstring",
                                             "runtime.resource.VbsErrRes");
                ((HalcExcep)ex).setDynamicMessage("STRREVERSE");
                throw (HalcExcep)ex;
            default:
                str1 = PublicOpt.toString(arg);
                break;
        }

	char[] tmp = str1.toCharArray();
	int len = str1.length();
	int icounter;
	char temp;
	
	// Swaps chars pairwise from both ends of a char copy of the string. For odd lengths the
	// (len+1)/2 bound also visits the middle char, which swaps with itself. Example: "abc" swaps a
	// and c at index 0, leaves b at index 1 and gives "cba"; an empty string runs no iterations.
	for ( icounter = 0; icounter < (len + 1)/2; icounter++ ) {
	    temp = tmp[len-icounter-1];
	    tmp[len-icounter-1] = tmp[icounter];
	    tmp[icounter] = temp;
	}
	
	result.obj = new String(tmp);
	result.type = 9;

	return result;
    }


    /**
      * 功能:     REPLACE函数
      * 说明:     按参数个数调用对应的REPLACE函数。
      */

    public static HalcType REPLACE(HalcType[] args, HalcType result)
        throws HalcExcep
    {
        // Dispatches three to six operands: source, find and replacement, then optional start,
        // count and compare mode.
        int argsNum = args.length;

        switch(argsNum)
        {
            case 3:
                return REPLACE(args[0],args[1],args[2],result);
            case 4:
                return REPLACE(args[0],args[1],args[2],args[3],result);
            case 5:
                return REPLACE(args[0],args[1],args[2],args[3],args[4],result);
            case 6:
                return REPLACE(args[0],args[1],args[2],args[3],args[4],args[5],result);

            default:
                Exception e = new HalcExcep(438, "VBSFun Hvsstring",
                                            "runtime.resource.VbsErrRes");
                ((HalcExcep)e).setDynamicMessage("REPLACE");
                throw (HalcExcep)e;
        }
    }

    /**
      * 功能:     REPLACE函数（3个参数）
      * 说明:     在String1中查找SearchStr1，如果找到，将该查找到的SearchStr1用ReplaceStr替换
      * 生成新字符串ReturnStr
      */

    public static HalcType REPLACE(HalcType arg1, HalcType arg2, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        String str1 = "";
        String str2 = "";
        String str3 = "";

        short type1  = 0;
        short type2  = 0;
        short type3  = 0;

	type1 = PublicOpt.getTrueType(arg1);
	type2 = PublicOpt.getTrueType(arg2);
	type3 = PublicOpt.getTrueType(arg3);

        // A type-11 value in any of the three operands raises error 94 before any conversion.
        if(type1     == 11 || type2 == 11 ||
	   type3     == 11)
            {
	    Exception ex = new HalcExcep(94, "VBSFun Hvsstring",
                              "runtime.resource.VbsErrRes");
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
	    throw (HalcExcep)ex;
	}
 
	str1 = PublicOpt.toString(arg1);
	str2 = PublicOpt.toString(arg2);
	str3 = PublicOpt.toString(arg3);

	//str1应该是整个字符串
	if (str1.length() == 0)
        {
	    result.obj = "";
	    result.type = 9;
	    return result; 
        }

	//如果Arg2是空的，那么返回Arg1
	if (str2.equalsIgnoreCase(""))
        {
	    // An empty find string returns the source unchanged. This also keeps the loop below from
	    // matching at index 0 again and again without consuming any text.
	    result.obj = str1;
	    result.type = 9;
	    return result;
	}

	// Matches are found left to right and do not overlap, because each pass continues after the
	// end of the previous match; the search is case-sensitive. Example: "aaa" with find "aa" and
	// replacement "b" matches at 0, continues on "a" and gives "ba".
	StringBuffer returnstr = new StringBuffer();
	
	int index = str1.indexOf(str2);

	while(index != -1)
        {
	    returnstr.append(str1.substring(0, index));
	    returnstr.append(str3);
	    str1 = str1.substring(index+str2.length());
	    if (str1 == null )
            {
		break;
            }
	    index = str1.indexOf(str2);
	}
	
	if (str1 != null)
        {
	  returnstr.append(str1);   
	}        
       
        result.obj = returnstr.toString();
	result.type = 9;
        
	return result;
    }

    /**
      * 功能:     REPLACE函数（4个参数）
      * 说明:     从String1的特定位置Start开始查找SearchStr1，如果找到，将该查找到的SearchStr1用ReplaceStr替换
      * 生成新字符串ReturnStr
      */
    public static HalcType REPLACE(HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType result) throws HalcExcep
    {
        String str1 = "";
        String str2 = "";
        String str3 = "";

        short type1  = 0;
        short type2  = 0;
        short type3  = 0;
        short stype1 = 0;

	type1 = PublicOpt.getTrueType(arg1);
	type2 = PublicOpt.getTrueType(arg2);
	type3 = PublicOpt.getTrueType(arg3);
	stype1 = PublicOpt.getTrueType(arg4);

        // A type-11 value in any operand, including the start, raises error 94.
        if(type1     == 11 || type2  == 11 ||
	   type3     == 11 || stype1 == 11)
            {
	    Exception ex = new HalcExcep(94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
	    throw (HalcExcep)ex;
	}


	//取第四个参数
        int start = PublicOpt.toInt(arg4);

        // The start is 1-based and must be positive, otherwise error 5 is raised.
        if(start <= 0)
        {
            Exception ex = new HalcExcep(5, "VBSFun Hvsstring",
                                         "runtime.resource.VbsErrRes");
            ((HalcExcep)ex).setDynamicMessage("REPLACE");
            throw (HalcExcep)ex;
        }

	str1 = PublicOpt.toString(arg1);

	//起始位置超出字符串长度时返回空字符串
	if (start > str1.length()) {
	    // A start past the end gives "" rather than the source. This test comes first, so an empty
	    // source also ends here, since every start that reaches it is at least 1.
	    result.obj = "";
	    result.type = 9;
	    return result;
	}

	//str1应该是整个字符串
	if (str1.length() == 0) {
	    result.obj = "";
	    result.type = 9;
	    return result;
	}

	//截取start之后的字符串
	str1 = str1.substring(start-1); 

	// The chars before start have just been dropped from str1, so they are missing from every
	// later result, including the unchanged-text return for an empty find string. Example:
	// "abcabc" with find "b", replacement "X" and start 3 works on "cabc" and gives "caXc".
	str2 = PublicOpt.toString(arg2);

	//如果Arg2是空的，那么返回Arg1
	if (str2.equalsIgnoreCase("")) {
	    result.obj =str1; 
	    result.type = 9;
	    return result; 
	}

	str3 = PublicOpt.toString(arg3);

	// The replacement loop is the same as in the three-operand form, applied to the cut string.
	StringBuffer returnstr = new StringBuffer();
	int index = str1.indexOf(str2);

	while(index != -1) {
	    returnstr.append(str1.substring(0, index));
	    returnstr.append(str3);
	    str1 = str1.substring(index + str2.length());

	    if (str1 == null) {
		break;
            }

	    index = str1.indexOf(str2);
	}       

	if (str1 != null) {
	    returnstr.append(str1);
	}

        result.obj = returnstr.toString();
	result.type = 9;
	return result;
    }


    /**
      * 功能:     REPLACE函数（5个参数）
      * 说明:     从String1的特定位置Start开始查找SearchStr1，如果找到，将该查找到的SearchStr1用ReplaceStr替换，
      * 最多替换count次，生成新字符串ReturnStr
      */
    public static HalcType REPLACE(HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType arg5, HalcType result) throws HalcExcep {

        String str1 = "";
        String str2 = "";
        String str3 = "";
	
        short type1  = 0;
        short type2  = 0;
        short type3  = 0;
        short stype1 = 0;
        short stype2 = 0;
	
	type1 = PublicOpt.getTrueType(arg1);
	type2 = PublicOpt.getTrueType(arg2);
	type3 = PublicOpt.getTrueType(arg3);
	stype1 = PublicOpt.getTrueType(arg4);
	stype2 = PublicOpt.getTrueType(arg5);

        if(type1     == 11 || type2  == 11 ||
	   type3     == 11 || stype1 == 11 ||
	   stype2    == 11) {
	    Exception ex = new HalcExcep( 94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
	    throw (HalcExcep)ex;
	}



	//取第四个参数
        int start = PublicOpt.toInt(arg4);
	 	
        // A start of 0 raises error 5 before the count is read.
        if(start == 0) {
		    Exception ex = new HalcExcep(5, "VBSFun Hvsstring",
									                 "runtime.resource.VbsErrRes");
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
	    throw (HalcExcep)ex;
        }
	//取第五个参数
	int count  = (int)PublicOpt.toLong(arg5);
	// The count is narrowed from a long; -1 means no limit, and anything below -1 raises error 5.
	if(count < -1) {
	    Exception ex = new HalcExcep(5, "VBSFun Hvsstring",
                                     "runtime.resource.VbsErrRes");
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
	    throw (HalcExcep)ex;
        }

	str1 = PublicOpt.toString(arg1);	

	//起始位置超出字符串长度时返回空字符串
	if (start > str1.length()) {
	    result.obj = "";
	    result.type = 9;
	    return result;
	}

	//str1应该是整个字符串
	if (str1.length() == 0) {
	    result.obj = "";
	    result.type = 9;
	    return result;
	}

	//截取start之后的字符串
 	str1 = str1.substring(start-1); 
	// A count of 0 returns the cut string without any replacement, before the find string is even
	// converted.
	if (count == 0) {
	    result.obj = str1;
            result.type = 9;
            return result;
        }
	
	str2 = PublicOpt.toString(arg2);
	
	//如果Arg2是空的，那么返回Arg1
	if (str2.equalsIgnoreCase("")) {
	    result.obj = str1;
	    result.type = 9;
	    return result;
        }                                                                   	

	str3 = PublicOpt.toString(arg3);

	StringBuffer returnstr = new StringBuffer();

	int index = str1.indexOf(str2); 

	while(index != -1) {
	    returnstr.append(str1.substring(0, index));
	    returnstr.append(str3);

	    str1 = str1.substring(index+str2.length());
	    // Counting down from -1 goes to -2, -3 and so on and does not reach 0, so -1 replaces
	    // every match; a positive count stops after that many replacements. Example: "aaaa" with
	    // find "a", replacement "b" and count 2 stops after two passes with "aa" left and gives
	    // "bbaa".
	    --count;

	    if (str1 == null || count == 0) {
		 break;
	    }

	    index = str1.indexOf(str2);
	}
	
	if (str1 != null) {
	     returnstr.append(str1);
	}                                                  	

        result.obj = returnstr.toString();
	result.type = 9;

	return result;
    }

    /**
      * 功能:     REPLACE函数（6个参数）
      * 说明:     从String1的特定位置Start开始按比较方式查找SearchStr1，如果找到，将该查找到的SearchStr1用ReplaceStr替换，
      * 最多替换count次，生成新字符串ReturnStr
      */
    public static HalcType REPLACE(HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType arg5, HalcType arg6, HalcType result)
        throws HalcExcep
    {
        String str1 = "";
        String str2 = "";
        String str3 = "";

        short type1  = 0;
        short type2  = 0;
        short type3  = 0;
        short stype1 = 0;
        short stype2 = 0;
        short stype3 = 0;
	
	type1 = PublicOpt.getTrueType(arg1);
	type2 = PublicOpt.getTrueType(arg2);
	type3 = PublicOpt.getTrueType(arg3);
	stype1 = PublicOpt.getTrueType(arg4);
	stype2 = PublicOpt.getTrueType(arg5);
	stype3 = PublicOpt.getTrueType(arg6);
        
        if(type1     == 11 || type2  == 11 ||
	   type3     == 11 || stype1 == 11 ||
	   stype2    == 11 || stype3 == 11) {
	    Exception ex = new HalcExcep( 94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes" );
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
	    throw (HalcExcep)ex;
            
	}

	//取第六个参数
	int comptype  = (int)PublicOpt.toLong(arg6);
	// The compare mode is checked first among the numeric operands: a negative value raises error
	// 5, 0 means binary, and any positive value means text comparison.
	if(comptype < 0) {
	    Exception ex = new HalcExcep(5, "VBSFun Hvsstring","runtime.resource.VbsErrRes");
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
	    throw (HalcExcep)ex;
	}

	//取第四个参数
        int start = PublicOpt.toInt(arg4);
	 	
        // A start of 0 raises error 5; otherwise the start follows the same rules as in the
        // five-operand form.
        if(start == 0) {
	    Exception ex = new HalcExcep(5, "VBSFun Hvsstring",
                                     "runtime.resource.VbsErrRes");
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
        throw (HalcExcep)ex;
        }


	//取第五个参数
	int count = (int)PublicOpt.toLong(arg5);


	//得到要比较的项的个数
	if(count < -1) {
	    Exception ex = new HalcExcep(5, "VBSFun Hvsstring","runtime.resource.VbsErrRes");
	    ((HalcExcep)ex).setDynamicMessage("REPLACE");
	    throw (HalcExcep)ex;
	}

	int mycount = count;

	str1 = PublicOpt.toString(arg1);	

	//起始位置超出字符串长度时返回空字符串
	if (start > str1.length()) {
	    result.obj = "";
	    result.type = 9;
	    return result;
	}

	//str1应该是整个字符串
	if (str1.length() == 0) {
	    result.obj = "";
	    result.type = 9;
	    return result;
	}

	//截取start之后的字符串
	str1 = str1.substring(start-1); 
	
	if (count == 0) {
	    result.obj = str1; 
	    result.type = 9;
	    return result; 
        }

	// Converting the find string is wrapped so that any exception from it surfaces as error 5
	// tagged REPLACE.
	try{
	    str2 = PublicOpt.toString(arg2);
        }catch(Exception ex){
            Exception exp = new HalcExcep(5, "VBSFun Hvsstring","runtime.resource.VbsErrRes");
            ((HalcExcep)exp).setDynamicMessage("REPLACE");
            throw (HalcExcep)exp;
        }

	if (str2.equalsIgnoreCase("")) {
	    result.obj = str1; 
	    result.type = 9;
	    return result; 
        }                                                                   

	str3 = PublicOpt.toString(arg3);

	String str1_temp = "";
	String str2_temp = "";

	StringBuffer returnstr = new StringBuffer();

	// Searching runs on the _temp copies, which are lowered in text mode, while slicing and
	// appending use the original str1 and the length of str2. The two line up only while
	// HcString.tolowcase keeps the string length unchanged.
	str1_temp = str1;
	str2_temp = str2;

	//the compare type is text
	if (comptype > 0){
		str1_temp = HcString.tolowcase(str1);
		str2_temp = HcString.tolowcase(str2);
        }

	int index = str1_temp.indexOf(str2_temp);

	while(index != -1) {
	    returnstr.append(str1.substring(0, index));
	    returnstr.append(str3);
	    str1 = str1.substring(index+str2.length());
	    // The lowered copy is rebuilt from what remains after each match, so the next index refers
	    // to the same remainder. Example: "aXbxc" with find "x", replacement "-", count -1 and
	    // mode 1 matches at 1, then at 1 again in "bxc", and gives "a-b-c".
	    str1_temp = (comptype > 0) ? HcString.tolowcase(str1) : str1;
	    --count;

	    if (str1 == null || count == 0) {
		break;
            }
	    index = str1_temp.indexOf(str2_temp);
        }
	   
	if (str1 != null) {
	    returnstr.append(str1);   
	}

        result.obj = returnstr.toString();
	result.type = 9;
	return result;
    }

    // 字节类型
    private static int IndexOf(byte[] source,byte[] target,int start)
    {
        // Returns the first index at or after start where target occurs in source, or -1; an empty
        // target matches at start itself. isSame only becomes true on a full match, which returns
        // at once, so it is false each time a new first byte is tried.
        boolean isSame = false;

        int targetLength = target.length;

        if(targetLength == 0)
        {
            return start;
        }

        // The bound i <= source.length - targetLength keeps source[i+j] inside the array. Example:
        // source {1,2,3,2,3}, target {2,3}, start 2 checks i = 2 and then matches at i = 3.
        for(int i = start;i <= source.length-targetLength && i < source.length;i++)
        {
            if(source[i] == target[0])
            {
                isSame = true;
                for(int j = 0;j < targetLength;j++)
                {
                    if(source[i+j] != target[j])
                    {
                        isSame = false;
                        break;
                    }
                }
            }

            if(isSame)
            {
                return i;
            }

        }

        return -1;

    }

    /**
     * Lays each char out as two bytes, low byte first, then truncates to size when size is smaller
     * than twice the char count. Both branches write the same little-endian pair: 'A' becomes 0x41
     * 0x00 and U+4E2D becomes 0x2D 0x4E. The byte functions pass a LENB count as size.
     */
    private static byte[] ConvertUnicodeToByteArray(String source,int size)
    {
        char[] ch = source.toCharArray();

        byte[] arr = new byte[ch.length * 2];


        int index = 0;
        for(int i = 0;i < ch.length;i++)
        {
            if(ch[i] < 255)
            {
                arr[index++] = (byte)ch[i];
                arr[index++] = (byte)0;
            }
            else
            {
                arr[index++] = (byte)(ch[i] & 255);
                arr[index++] = (byte)(ch[i] >> 8 & 255);
            }

        }

        if(size < arr.length)
        {
            byte[] result = new byte[size];

            System.arraycopy(arr,0,result,0,size);

            return result;
        }
        else
        {
            return arr;
        }

    }

    /**
     * Reverses that layout: each byte pair becomes one char with the first byte as the low half,
     * and an odd trailing byte becomes a char by itself.
     */
    private static String ByteArrayToSingleChar(byte[] arr)
    {
        int len = arr.length / 2;

        int temp = arr.length % 2;

        char[] ch = new char[len + temp];

        int index = 0;

        for(int i = 0;i < len;i++)
        {
            // Masking negative bytes with 255 stops sign extension from filling the high bits, so
            // the pair 0xE9 0x00 gives U+00E9 rather than a char with the upper bits set.
            ch[i] = (char)((((arr[index] < 0) ? arr[index] & 255 : arr[index])) | (((arr[index + 1] < 0) ? arr[index + 1] & 255 : arr[index + 1]) << 8));

            index += 2;

        }

        if(temp == 1)
        {
            // The lone byte is cast directly, and a byte cast to char sign-extends, so 0x42 gives
            // 'B' while bytes 0x80 to 0xFF give chars 0xFF80 to 0xFFFF. LEN and LENB inspect this
            // trailing char for type-15 strings.
            ch[len + temp - 1] = (char)arr[index];
        }

        return new String(ch);
    }

    // 按字节截取字符串; arg3为null时截取到末尾
    public static HalcType MIDB$(HalcType arg, HalcType arg1, HalcType arg3, HalcType result)
        throws HalcExcep
    {
        int start   = PublicOpt.toInt(arg1);

        // The 1-based byte start splits into a char index and a byte offset inside that char:
        // start 4 gives iChar = (4-1)/2 = 1 and more = 1, the high byte of the second char.
        int iChar = (start-1)/2;

        int more = (start-1)%2;

        String strresult = null;

        int len = 0;

        // num is the byte length LENB reports; it serves both as the past-the-end test and as the
        // truncation size for the byte array.
        int num = PublicOpt.toInt(LENB(arg,new HalcType()));
        String str = PublicOpt.toString(arg);  // String value calculated by transferring arg.

        if(start > num)
        {
            result.type = 9;
            result.obj  = "";
            return result;
        }

        String temp = null;

        if(arg3 != null)
        {
            //取出长度
            len     = PublicOpt.toInt(arg3);   //Int value calculated by transferring arg3 .

            // Only the chars that can hold the requested bytes are converted, len/2 + 1 chars from
            // iChar, clipped at the string end. A null arg3 is how MIDB's two-operand form asks
            // for everything from the start to the end.
            temp = str.substring(iChar,Math.min(iChar + len / 2 + 1, str.length()));
        }
        else
        {
            temp = str.substring(iChar);
        }


        byte[] source = ConvertUnicodeToByteArray(temp,num);

        if(arg3 == null)
        {
            len = source.length - more;
        }

        // Clamps the byte count to what the converted chars hold after the first more bytes are
        // skipped.
        if(len + more > source.length)
        {
            len = source.length - more;
        }

        byte[] DesArray = new byte[len];

        // Example: "ABC" with start 2 and length 2 converts "AB" to 0x41 0x00 0x42 0x00, copies
        // two bytes from offset 1, giving 0x00 0x42, and packs them into the char 0x4200 with type
        // 9; an odd byte count gives type 15 instead.
        System.arraycopy(source,more,DesArray,0,len);

        strresult = ByteArrayToSingleChar(DesArray);

        if(len % 2 == 0)
        {
            result.type = 9;
        }
        else
        {
            result.type = 15;
        }

        result.obj = strresult;

        return result;
    }


    // 返回字符串的字节长度
    public static HalcType LENB(HalcType arg,HalcType result)
        throws HalcExcep
    {
       // Uses getTrueTypeA, so type-15 values from the byte functions are recognised. The byte
       // count is twice Length of the value, reduced by one for type 15 when the last char holds a
       // lone byte, meaning it is below 255 or has a zero low byte. The ch.length check keeps an
       // empty string from being indexed.
       short varType = PublicOpt.getTrueTypeA(arg);

       if(varType == 11)
       {
           result.type = 11;
           return result;
       }
       else if(varType == 32)
       {
            //如果是合并类型则取里面的数据
           HalcWrap wobj = (HalcWrap)arg.obj;
           // The type-15 test below still uses varType from the value before unwrapping.
           arg = wobj.getDeftProp();

       }

       result.l = Length(arg) * 2;
       result.type = 4;

       if(varType == 15)
       {
           char[] ch = ((String)arg.obj).toCharArray();

           if(ch.length >0)
           {
               char l = ch[ch.length -1];

               if(l < 255 || (l & (char)255) == 0)
               {
                   result.l--;
               }

           }
       }

       return result;
    }

    /**
     * Two-operand form: a type-11 source gives type 11, and otherwise null is passed as the
     * length, which MIDB$ reads as "to the end".
     */
    public static HalcType MIDB(HalcType arg, HalcType arg1, HalcType result)
        throws HalcExcep
    {
        if (PublicOpt.getTrueType(arg) == 11) {
            result.type = 11;
        } else {
            result = MIDB$(arg, arg1,null,result);
        }

        return result;
    }

    /**
     * Three-operand form with the same type-11 short cut before delegating to MIDB$.
     */
    public static HalcType MIDB(HalcType arg1, HalcType arg2, HalcType arg3, HalcType result)
      throws HalcExcep
    {
        if (PublicOpt.getTrueType(arg1) == 11) {
            result.type = 11;
        } else {
            result = MIDB$(arg1, arg2, arg3, result);
        }

        return result;
    };



    // 按字节截取字符串左边的部分
    public static HalcType LEFTB(HalcType arg, HalcType arg1, HalcType result)
        throws HalcExcep
    {
        int start = 0;

        // A type-11 byte count raises error 94 with no bundle or message. A negative count raises
        // error 5 tagged LeftB, and only after both checks is the source tested for type 11.
        if(PublicOpt.getTrueType(arg1) == 11)
        {
           //出现空数据
           Exception e = new HalcExcep(94, null, null);
           throw (HalcExcep)e;
        }

        //取出字节数
        start     = PublicOpt.toInt(arg1);

        if(start < 0)
        {
            HalcExcep ex  = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ex.setDynamicMessage("LeftB");
            throw ex;
        }

        short argtype = (short)PublicOpt.getTrueTypeA(arg);

        if(argtype == 11)
        {
            result.type = 11;
            return result;
        }

        //截取左边参数个字节的串

        String stemp = PublicOpt.toString(arg);
        // Takes start/2 + start%2 chars, the fewest that cover start bytes, clipped to the string.
        // Example: "ABC" with 3 bytes takes "AB" and flattens it to 0x41 0x00 0x42 0x00. It keeps
        // three bytes and packs them as 'A' plus a lone-byte char 'B', marked type 15.
        String str = stemp.substring(0,Math.min(start / 2 + start % 2, stemp.length()));
        int num = PublicOpt.toInt(LENB(arg,new HalcType()));

        byte[] source = ConvertUnicodeToByteArray(str,num);

        // A count larger than the available bytes is clamped rather than rejected.
        if(start > source.length)
        {start = source.length;}

        byte[] DesArray = new byte[start];

        System.arraycopy(source,0,DesArray,0,start);

        result.obj = ByteArrayToSingleChar(DesArray);

        if(start % 2 == 1)
        {
            result.type = 15;
        }
        else
        {
            result.type = 9;
        }

        return result;
    }

    // 按字节截取字符串右边的部分
    public static HalcType RIGHTB(HalcType arg, HalcType arg1, HalcType result)
        throws HalcExcep
    {
        int start = 0;

        // Makes the same checks in the same order as LEFTB, with the message RightB.
        if(PublicOpt.getTrueType(arg1) == 11)
        {
           //出现空数据
           Exception e = new HalcExcep(94, null, null);
           throw (HalcExcep)e;
        }

        //取出字节数
        start     = PublicOpt.toInt(arg1);

        if(start < 0)
        {
            HalcExcep ex  = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            ex.setDynamicMessage("RightB");
            throw ex;
        }

        short argtype = (short)PublicOpt.getTrueTypeA(arg);

        if(argtype == 11)
        {
            result.type = 11;
            return result;
        }

        String stemp = PublicOpt.toString(arg);

        // The last start/2 + start%2 chars are taken next, with the begin index kept at 0 or
        // above. Example: "ABC" with 3 bytes takes "BC", giving 0x42 0x00 0x43 0x00. The last
        // three bytes, 0x00 0x43 0x00, become the chars 0x4300 and 0x0000, type 15.
        int len = stemp.length();

        //截取右边参数个字节的串

        String  str =  stemp.substring(Math.max(len - start / 2 - start % 2, 0));

        int num = PublicOpt.toInt(LENB(arg,new HalcType()));

        byte[] source = ConvertUnicodeToByteArray(str,num);

        if(start > source.length)
        {
            start = source.length;
        }

        byte[] DesArray = new byte[start];

        // Copying from source.length - start keeps the rightmost bytes; start was clamped just
        // above, so the offset is not negative.
        System.arraycopy(source,source.length - start,DesArray,0,start);

        result.obj = ByteArrayToSingleChar(DesArray);

        if(start % 2 == 1)
        {
            result.type = 15;
        }
        else
        {
            result.type = 9;
        }

        return result;
    }

    /**
     * Defaults the start to 1 and the compare mode to 0, then delegates to the full overload.
     */
    public static HalcType INSTRB(HalcType arg1, HalcType arg2, HalcType result) throws HalcExcep
    {
      HalcType start = new HalcType();
      start.l= 1;
      start.type = 4;

      HalcType compar = new HalcType();
      compar.l= 0;
      compar.type = 3;

      return INSTRB(start,arg1,arg2,compar,result);
    }

    /**
     * Takes arg1 as the start and fills in compare mode 0.
     */
    public static HalcType INSTRB(HalcType arg1, HalcType arg2, HalcType arg3, HalcType result)
        throws HalcExcep
    {
      HalcType compar = new HalcType();
      compar.l= 0;
      compar.type = 3;
      return INSTRB(arg1,arg2,arg3,compar,result);
    }

    /**
     *  INSTRB 函数
     *  功能描述：按字节计算一字符串在另一字符串中第一次出现的位置.
     */
    public static HalcType INSTRB(HalcType arg1, HalcType arg2, HalcType arg3, HalcType arg4, HalcType result)
        throws HalcExcep
    {
        int type;

        //比较类型转换
        type = PublicOpt.toInt(arg4);

        // The mode is converted before any type checks and must be 0 or 1, otherwise error 5 is
        // raised with no bundle.
        if((type != 0) && (type != 1))
        {
           //参数错误
           Exception e = new HalcExcep(5, null, null);
           throw (HalcExcep)e;
        }

        // The checks below run in a fixed order across all four operands. Any type 12 raises error
        // 13, then any type 10 raises error 91, then a type-11 start or mode raises error 94. A
        // type-11 string operand instead gives a type-11 result.
        short Arg2T = (short)PublicOpt.getTrueType(arg2);
        short Arg3T = (short)PublicOpt.getTrueType(arg3);
        short Arg1T = (short)PublicOpt.getTrueType(arg1);
        short Arg4T = (short)PublicOpt.getTrueType(arg4);

        //参数正常性判断
        if((Arg2T == 12) ||
			(Arg3T == 12) ||
			(Arg1T == 12) ||
			(Arg4T == 12))
		{
			HalcExcep e = new HalcExcep(13, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
			e.setDynamicMessage("InstrB");
			throw e;
		}

		if((Arg2T == 10) ||
			(Arg3T == 10) ||
			(Arg1T == 10) ||
			(Arg4T == 10))
		{
			HalcExcep e = new HalcExcep(91, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
			e.setDynamicMessage("InstrB");
			throw e;
		}

		if((Arg1T == 11) ||
			(Arg4T == 11))
		{
			HalcExcep e = new HalcExcep(94, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
			e.setDynamicMessage("InstrB");
			throw e;
		}

        //字符串转换
        if(Arg2T == 11)
        {
            //空数据
            result.type = 11;
            return result;
        }
        else
        {
          // Both strings are flattened with ConvertUnicodeToByteArray, each sized by its own LENB,
          // so the positions below are byte positions.
          byte[] str1 = ConvertUnicodeToByteArray(PublicOpt.toString(arg2),
          PublicOpt.toInt(LENB(arg2,new HalcType())));

            if(Arg3T == 11)
            {
                //空数据
                result.type = 11;
                return result;
            }
            else
            {
                byte[] str2 = ConvertUnicodeToByteArray(PublicOpt.toString(arg3),
                 PublicOpt.toInt(LENB(arg3,new HalcType())));

                int strstart = PublicOpt.toInt(arg1) - 1;

                int num;

                // The start becomes a 0-based byte index. A value outside 0..65535 raises error 5
                // with no bundle, and one past the source's byte length gives 0.
                if(strstart < 0 || strstart > 65535)
                {
                    //参数有负数或大于0xFFFF
                    Exception e = new HalcExcep(5, null, null);
                    throw (HalcExcep)e;
                }
                else if(strstart > str1.length)
                {
                    num = 0;
                }
                else
                {

                    // IndexOf's -1 for a miss becomes 0, and a hit becomes 1-based. Example: "AB"
                    // as 0x41 0x00 0x42 0x00 searched for "B" as 0x42 0x00 from start 1 matches at
                    // index 2 and returns 3.
                    num = IndexOf(str1,str2,strstart);

                    num++;
                }
                result.l = num;
            }
        }
        result.type = 4;
        return result;
    }

}
