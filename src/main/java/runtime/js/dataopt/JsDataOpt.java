/*
 * Static conversion helpers: a hand-written validator for numeric text, a parser for that text,
 * truth and string conversion for primitives and HalcType values, and int-or-double normalisation
 * for results. JsAadd calls isNullString, isNumberString and getStringDoubleValue in that order,
 * so the parser is reached only with text the validator accepted. The HalcType conversions
 * dispatch on PublicOpt.getTrueType and reduce wrapped objects through HalcWrap.getDeftProp.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsDataOpt{
    private static boolean isHexFlag( char c ) {
		if((c>='a' && c<='f') || (c>='A' && c<='F'))
			return true;
		else 
			return false;
	}
    
    private static boolean isNumber( char c ) {
		if( c >= '0' && c <= '9')
			return true;
		else 
			return false;
	}

	/**
	 * Accepts an optional leading sign, decimal digits with at most one point, an exponent
	 * followed by a sign or digit, or a 0x/0X prefix followed by hex digits. Text that is empty
	 * after trimming counts as numeric, while a single non-digit such as "." or "-" does not.
	 */
	public static boolean isNumberString( String stringPara ) {
		String string = stringPara.trim();
		int len = string.length();
		int state = 0, pos, i;
		boolean hasPoint = false , hasHex = false;
		char c, next;
		if ( len == 0 )
			return true;
		
		if ( len==1 && !isNumber(string.charAt(0)) )
			return false;
		
		// 从左到右逐个检查字符; state 标记字符串是否以小数点开头
		for( i=len-1; i>=0 ; i-- ) {
			pos = len-i-1;
			c = string.charAt(pos);
			switch (c) {
			case 'x' :
			case 'X':
				// x is valid only as the second character after a leading 0 with no point before
				// it, so "0x1F" passes and "10x" fails.
				if ( pos != 1 ) 
					return false;
				else {
					if( hasPoint || string.charAt(0) != '0' )
						return false;
					hasHex = true;
				}
				break;
			case '+':
			case '-':
				// A sign is allowed only in first position; a sign right after e is skipped by the
				// exponent case instead.
				if ( pos != 0 )
					return false;
				break;
			case '.':
				// A leading point sets state, which bars hex letters later; a second point, or any
				// point in hex text, fails.
				if ( pos == 0 && hasHex==false ) {
					state = 1;
				}
				
				if ( hasPoint==false && hasHex==false ) {
					hasPoint = true;
				} else {
					return false;
				}
				break;
			case 'e':
			case 'E':
				// In hex text, e is an ordinary digit.
				if ( hasHex )
					break;
				if ( pos+1 >= len )
					return false;
				next = string.charAt(pos+1);
				// No point may follow the exponent: "1.5e3" passes, while "1e2.5" fails.
				if(string.substring(pos,len).indexOf('.')!=-1)
					return false;
				if (next=='+' || next=='-' || isNumber(next)){
					i--;
				}else
					return false;
				break;
			default:
				if ( !isHexFlag(c) && !isNumber(c) )
					return false;
				// Outside hex text only decimal digits pass; hex letters pass only after a 0x
				// prefix.
				if ( state != 0 ) {
					if ( isHexFlag(c) )
						return false;
				} else {
					if ( !hasHex && !isNumber(c) )
						return false;
				}
			}
		}
		
		return true;
	}
    
    
	public static boolean toBoolean(boolean value){
		return value;
	}

	public static boolean toBoolean(byte value){
		if(value == 0)
			return false;
		else
			return true;
	}
	
	public static boolean toBoolean(int value){
		if(value == 0)
			return false;
		else
			return true;
	}
	
	public static boolean toBoolean(long value){
		if(value == 0)
			return false;
		else
			return true;
	}
	
	public static boolean toBoolean(double value){
		// String.valueOf prints any NaN as "NaN", so NaN is false like 0.
		if(value == 0 || String.valueOf(value).equals("NaN"))
			return false;
		else
			return true;
	}
	
	public static boolean toBoolean(String str){
		// Only the empty string is false; a string of spaces is true.
		if (str.compareTo("") == 0)
			return false;
		else
			return true;
	}
	
	public static boolean toBoolean(HalcType value) throws HalcExcep{
		// Types from 32 up to, but not including, 64 are true without further inspection.
		if (!(value.type < 32 || value.type >= 64)) {
			return true;
		}
		switch (PublicOpt.getTrueType(value)) {
			case 1:
				if (value.l == 0L) {
					return false;
				} else {
					return true;
				}
			case 0 :
				return false;
			case 2 ://$FALL-THROUGH$
			case 3 ://$FALL-THROUGH$
			case 4 :
				if (value.l==0L) {
					return false;
				} else {
					return true;
				}
			case 5 ://$FALL-THROUGH$			
			case 6 ://$FALL-THROUGH$
			case 7 :
				if (value.d == 0 || String.valueOf(value.d).equals("NaN")) {
					return false;
				} else {
					return true;
				}	
			case 8:
				// A raw type of exactly 8 is false; other values that map to 8 are judged by l.
				if(value.type == 8){
					return false;
				}
				return JsDataOpt.toBoolean(value.l);
			case 9:
				if(value.obj.toString().compareTo("")!=0) {
					return true;
				} else {
					return false;
				}
			case 13:
				// Among type-13 values that reach here, those above 64 are false and the rest are
				// true.
				if(value.type > 64) {
					return false;
				} else {
					return true;
				}
			case 14://$FALL-THROUGH$
			case 16://$FALL-THROUGH$
			case 32:
				return true;
			case 10://$FALL-THROUGH$	
			case 11:
				return false;	
			case 17:
	    		throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");	
			case 12 :
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
		}
		// Codes that no case handles are false.
		return false;
	}
	
	public static String toString(HalcType value) throws HalcExcep{
		int t;
		// Types above 32 are reduced to their low five bits, so 40 becomes 8; 32 itself is kept.
		if(value.type<=32) {
			t = value.type;
		} else {
			t = value.type&0x1F;
		}
		switch (t) {
	    	case 1 :
	    		if ( value.l == 0L )
	    			return "False";
				else
					return "True";
	        case 2 :
	        case 3 :
	        case 4 : 
	        	return String.valueOf(value.l);
	        case 5 ://$FALL-THROUGH$
			case 6 ://$FALL-THROUGH$
			case 7 : {
				double result = value.d;
				// NaN and positive infinity get fixed text; negative infinity fails the
				// whole-number check below and prints as "-Infinity".
				if(String.valueOf(result).equals("NaN") ){
					return "1.#QNAN";
				}
				if(String.valueOf(result).equals("Infinity") ){
					return "1.#INF";
				}
				// Whole values print without a fraction: 3.0 gives "3" and 2.5 gives "2.5". 1e20
				// is beyond the long range, so the cast check fails and it prints as "1.0E20".
				if(((long)result - result) == 0)
					return Long.toString((long)result);
				else
					return Double.toString(result);
			}
	    	case 8 :
	    		return value.obj.toString();
	        case 9 :
	        	return value.obj.toString();      
	        case 10 :
	        	// Type 10 raises HalcExcep code 91 instead of producing text.
	        	throw new HalcExcep(91,null,null);	 	        	
	        case 0:
	        	return "";	        
	     	case 11:
	        	return "";        
	        case 13 :
	        	return value.obj.toString();    	
	        case 16:
	        case 32 :
	        	// The text comes from the obj field of the wrapped object's default property.
	        	return ((HalcWrap)value.obj).getDeftProp().obj.toString();
			default :	
	    }
	    // Other codes give null.
	    return null;	
	}
	
	public static double getStringDoubleValue(String p1){
		double result;
		String v1 = p1.trim();
		// Empty text after trimming is 0.0, matching isNumberString, which accepts it.
		if(v1.length() == 0)
			return 0.0;
		if(!v1.startsWith("0x") && !v1.startsWith("0X")){
			// Double.valueOf throws NumberFormatException on text it cannot parse, so callers
			// validate with isNumberString first.
			Double value = Double.valueOf(v1);
			result = value.doubleValue();
		}
			
		else {
			// The digits after the prefix are parsed as a base-16 long: "0xff" gives 255.0.
			result = Long.parseLong(v1.substring(2,v1.length()),16);
		}
		
		return result;
	}
	
	 /**
     *测试结果用于运算的变量是Integer型还是Double型
     */
    public static HalcType testType(int value){
    	HalcType v = new HalcType();
    
        // Every int lies within the int range, so this overload always puts the value in l with
        // type 4, in a new HalcType.
        if ( value<=Integer.MAX_VALUE && value>=Integer.MIN_VALUE ) {
            v.l = value;
            v.type = 4;
        } else {
            v.d = value;
            v.type = 7;
        }
        return v;
    }

    /**
     *测试结果用于运算的变量是Integer型还是Double型
     */
    public static HalcType testType(double value,HalcType result){
        // Same rule as JsAadd: 7.0 becomes l=7 with type 4, while 7.5 and 1e10 stay doubles with
        // type 7.
        if (value == (long)value && value<=Integer.MAX_VALUE && value>=Integer.MIN_VALUE) {
            result.l = (long)value;
            result.type = 4;
        } else {
            result.d = value;
            result.type = 7;
        }
        return result;
    }
    
    /**
     *测试结果用于运算的变量是Integer型还是Double型
     */
    public static HalcType testType(long value,HalcType result){
        // Longs outside the int range, such as 1L<<31, are stored as doubles with type 7.
        if ( value<=Integer.MAX_VALUE && value>=Integer.MIN_VALUE) {
            result.l = value;
            result.type = 4;
        } else {
            result.d = value;
            result.type = 7;
        }
        return result;
    }
    
    
    /**
     * 检查字符串是否为空或只含空格。
     */
	public static boolean isNullString(String str){
		int i, len;
		len = str.length();
		if(len == 0) return true;
		for(i = 0; i < len; i++) {
			// Only the space character counts as blank; a tab makes the string non-blank.
			if( str.charAt(i) != ' ' ) {
				return false;
			}
		}
		return true;
	}
}
