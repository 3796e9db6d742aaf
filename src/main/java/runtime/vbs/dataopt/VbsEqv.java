/*
 * Computes a bitwise equivalence over dynamically typed values: each numeric helper turns both
 * operands into whole numbers, XORs them, inverts every bit and writes the outcome into a
 * caller-supplied HalcType, which it then returns. The two-HalcType entry point chooses a
 * conversion from the index that Opttable.getTableIndex computes. The single-HalcType overloads
 * choose theirs from PublicOpt.getTrueType, and the plain Java overloads map true to -1 and false
 * to 0 directly. Strings go through VbsDataConvert.StringToDouble, and fractional values through
 * FloatToLong or DoubleToLong, before the bit step. An operand that matches no case is swapped for
 * the result of PublicOpt.getDeft and retried, and error 438 is thrown when that result has type
 * 32.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Has no fields, so nothing is kept between calls; the only shared state is the result object that
 * each caller passes in and gets back.
 */
public class VbsEqv {
	/**
	 * Overwrites and returns tmp rather than allocating a new value, so a caller that reuses one
	 * holder loses its previous contents. Index values that no case lists, such as 11, 13 to 15,
	 * 146 or 148 to 165, fall to the default branch.
	 */
	public static HalcType eqv(HalcType left,HalcType right,HalcType tmp) throws HalcExcep{
		// The listed cases come in runs of fifteen, one run per way of reading the left operand.
		// Within a run, the first case passes 0 for the right, the second passes -1 or 0 after a
		// nonzero test, the third to fifth pass right.l, the sixth to eighth pass right.d, the
		// ninth passes DataOpt.getVBDate(right.l), the tenth passes the right string, and the
		// twelfth only sets the type.
		switch(Opttable.getTableIndex(left, right)){
		// First run: the left contributes 0, so case 1 gives ~(0^0) = -1, tagged type 4.
		case  1: return LongEqvLong(0,0,tmp);
		case  2: 
			// The -1 or 0 for the right operand is chosen by the nonzero test on left.l. With 0 on
			// the left this yields ~(0^-1) = 0 or ~(0^0) = -1.
			if(left.l!=0)
				return LongEqvLong(0,-1,tmp);
			else
				return LongEqvLong(0,0,tmp);
		case  3: return LongEqvLong(0,right.l,tmp);
		case  4: return LongEqvLong(0,right.l,tmp);
		case  5: return LongEqvLong(0,right.l,tmp);
		case  6: return LongEqvSingle(0,right.d, tmp);
		case  7: return LongEqvDouble(0,right.d, tmp);
		case  8: return LongEqvDouble(0,right.d, tmp);
		// DataOpt.getVBDate turns the l field into a double, which then goes through the same
		// DoubleToLong step as any other fractional value.
		case  9: return LongEqvDouble(0,DataOpt.getVBDate(right.l),tmp);
		case 10: return LongEqvString(0,(String) right.obj,tmp);
		// The twelfth case of every run only sets the type to 11. No arithmetic runs, and the l
		// field of tmp keeps whatever it held before.
		case 12: tmp.type = 11;return tmp;
		case 16: return LongEqvLong(left.l!=0 ? -1 : 0,0,tmp);
		// Both sides are folded to -1 or 0 and sent to BolEqvBol for a type 1 result. -1 with -1
		// gives -1, -1 with 0 gives 0, and 0 with 0 gives -1, so the outcome stays within -1 and
		// 0.
		case 17: 
			if(right.l!=0)
				return BolEqvBol(left.l!=0 ? -1 : 0,-1,tmp);
			else
				return BolEqvBol(left.l!=0 ? -1 : 0,0,tmp);
		case 18: return IntEqvInt(left.l!=0 ? -1 : 0,right.l,tmp);
		case 19: return IntEqvInt(left.l!=0 ? -1 : 0,right.l,tmp);
		case 20: return LongEqvLong(left.l!=0 ? -1 : 0,right.l,tmp);
		case 21: return LongEqvSingle(left.l!=0 ? -1 : 0,right.d,tmp);
		case 22: return LongEqvDouble(left.l!=0 ? -1 : 0,right.d,tmp);
		case 23: return LongEqvDouble(left.l!=0 ? -1 : 0,right.d,tmp);
		case 24: return LongEqvDouble(left.l!=0 ? -1 : 0,DataOpt.getVBDate(right.l),tmp);
		case 25: return LongEqvString(left.l!=0 ? -1 : 0,(String) right.obj,tmp);
		case 27: tmp.type = 11;return tmp;
		// The third to fifth runs pass left.l unchanged; from here on, the right operand's slot in
		// the run decides which helper is used and which type tag results.
		case 31: return LongEqvLong(left.l,0,tmp);
		// The right operand is folded to -1 or 0, and IntEqvInt tags the result type 3. For
		// example, left.l = 6 with a nonzero right gives ~(6^-1) = 6.
		case 32: 
			if(right.l!=0)
				return IntEqvInt(left.l,-1,tmp);
			else
				return IntEqvInt(left.l,0,tmp);
		// This is the only case routed to ByteEqvByte, whose result is masked to the low 8 bits,
		// so 5 and 3 yield 249 here instead of -7.
		case 33: return ByteEqvByte(left.l,right.l, tmp);
		case 34: return IntEqvInt(left.l,right.l, tmp);
		case 35: return LongEqvLong(left.l,right.l,tmp);
		case 36: return LongEqvSingle(left.l,right.d,tmp);
		case 37: return LongEqvDouble(left.l,right.d,tmp);
		case 38: return LongEqvDouble(left.l,right.d,tmp);
		case 39: return LongEqvDouble(left.l,DataOpt.getVBDate(right.l),tmp);
		case 40: return LongEqvString(left.l,(String) right.obj,tmp);
		case 42: tmp.type = 11;return tmp;
		case 46: return LongEqvLong(left.l,0,tmp);
		case 47: 
			if(right.l!=0)
				return IntEqvInt(left.l,-1,tmp);
			else
				return IntEqvInt(left.l,0,tmp);
		case 48: return IntEqvInt(left.l,right.l,tmp);
		case 49: return IntEqvInt(left.l,right.l,tmp);
		case 50: return LongEqvLong(left.l,right.l, tmp);
		case 51: return LongEqvSingle(left.l,right.d, tmp);
		case 52: return LongEqvDouble(left.l,right.d,tmp);
		case 53: return LongEqvDouble(left.l,right.d,tmp);
		case 54: return LongEqvDouble(left.l,DataOpt.getVBDate(right.l),tmp);
		case 55: return LongEqvString(left.l,(String) right.obj,tmp);
		case 57: tmp.type = 11;return tmp;
		case 61: return LongEqvLong(left.l,0,tmp);
		// Unlike the third and fourth runs, this run sends the folded value through LongEqvLong,
		// so the result is tagged type 4 rather than type 3.
		case 62: 
			if(right.l!=0)
				return LongEqvLong(left.l,-1,tmp);
			else
				return LongEqvLong(left.l,0,tmp);
		case 63: return LongEqvLong(left.l,right.l,tmp);
		case 64: return LongEqvLong(left.l,right.l,tmp);
		case 65: return LongEqvLong(left.l,right.l,tmp);
		case 66: return LongEqvSingle(left.l,right.d, tmp);
		case 67: return LongEqvDouble(left.l,right.d, tmp);
		case 68: return LongEqvDouble(left.l,right.d, tmp);
		case 69: return LongEqvDouble(left.l,DataOpt.getVBDate(right.l),tmp);
		case 70: return LongEqvString(left.l,(String) right.obj,tmp);
		case 72: tmp.type = 11;return tmp;
		// The sixth to eighth runs read left.d and convert it with FloatToLong or DoubleToLong
		// before the XOR, so the rounding rules in VbsDataConvert decide how fractions turn into
		// whole numbers.
		case 76: return SingleEqvLong(left.d,0,tmp);
		case 77: 
			if(right.l!=0)
				return SingleEqvLong(left.d,-1,tmp);
			else
				return SingleEqvLong(left.d,0,tmp);
		case 78: return SingleEqvLong(left.d,right.l,tmp);
		case 79: return SingleEqvLong(left.d,right.l,tmp);
		case 80: return SingleEqvLong(left.d,right.l,tmp);
		case 81: return SingleEqvSingle(left.d,right.d,tmp);
		case 82: return SingleEqvDouble(left.d,right.d,tmp);
		case 83: return SingleEqvDouble(left.d,right.d,tmp);
		case 84: return SingleEqvDouble(left.d,DataOpt.getVBDate(right.l),tmp);
		case 85: return SingleEqvString(left.d,(String) right.obj,tmp);
		case 87: tmp.type = 11;return tmp;
		case 91: return DoubleEqvLong(left.d,0,tmp);
		case 92: 
			if(right.l!=0)
				return DoubleEqvLong(left.d,-1,tmp);
			else
				return DoubleEqvLong(left.d,0,tmp);
		case 93: return DoubleEqvLong(left.d,right.l, tmp);
		case 94: return DoubleEqvLong(left.d,right.l, tmp);
		case 95: return DoubleEqvLong(left.d,right.l, tmp);
		case 96: return DoubleEqvSingle(left.d,right.d, tmp);
		case 97: return DoubleEqvDouble(left.d,right.d, tmp);
		case 98: return DoubleEqvDouble(left.d,right.d, tmp);
		case 99: return DoubleEqvDouble(left.d,DataOpt.getVBDate(right.l), tmp);
		case 100: return DoubleEqvString(left.d,(String) right.obj, tmp);
		case 102: tmp.type = 11;return tmp;
		case 106: return DoubleEqvLong(left.d,0,tmp);
		case 107: 
			if(right.l!=0)
				return DoubleEqvLong(left.d,-1,tmp);
			else
				return DoubleEqvLong(left.d,0,tmp);
		case 108: return DoubleEqvLong(left.d,right.l, tmp);
		case 109: return DoubleEqvLong(left.d,right.l, tmp);
		case 110: return DoubleEqvLong(left.d,right.l, tmp);
		case 111: return DoubleEqvSingle(left.d,right.d, tmp);
		case 112: return DoubleEqvDouble(left.d,right.d, tmp);
		case 113: return DoubleEqvDouble(left.d,right.d, tmp);
		case 114: return DoubleEqvDouble(left.d,DataOpt.getVBDate(right.l), tmp);
		case 115: return DoubleEqvString(left.d,(String) right.obj, tmp);
		case 117: tmp.type = 11;return tmp;
		// The ninth run converts left.l with DataOpt.getVBDate before any bit work, so in case 129
		// both operands go through that conversion.
		case 121: return DoubleEqvLong(DataOpt.getVBDate(left.l),0,tmp);
		case 122: 
			if(right.l!=0)
				return DoubleEqvLong(DataOpt.getVBDate(left.l),-1,tmp);
			else
				return DoubleEqvLong(DataOpt.getVBDate(left.l),0,tmp);
		case 123: return DoubleEqvLong(DataOpt.getVBDate(left.l),right.l, tmp);
		case 124: return DoubleEqvLong(DataOpt.getVBDate(left.l),right.l, tmp);
		case 125: return DoubleEqvLong(DataOpt.getVBDate(left.l),right.l, tmp);
		case 126: return DoubleEqvSingle(DataOpt.getVBDate(left.l),right.d, tmp);
		case 127: return DoubleEqvDouble(DataOpt.getVBDate(left.l),right.d, tmp);
		case 128: return DoubleEqvDouble(DataOpt.getVBDate(left.l),right.d, tmp);
		case 129:
			return DoubleEqvDouble(DataOpt.getVBDate(left.l),DataOpt.getVBDate(right.l),tmp);
		case 130: 
			return DoubleEqvString(DataOpt.getVBDate(left.l),(String) right.obj, tmp);
		case 132: tmp.type = 11;return tmp;
		// The tenth run parses the left string with StringToDouble; case 145 instead hands both
		// strings to eqv(String,String).
		case 136: return StringEqvLong((String)left.obj, 0,tmp);
		case 137:
			if(right.l!=0)
				return StringEqvLong((String)left.obj, -1,tmp);
			else
				return StringEqvLong((String)left.obj, 0,tmp);
		case 138: return StringEqvLong((String)left.obj, right.l, tmp);
		case 139: return StringEqvLong((String)left.obj, right.l, tmp);
		case 140: return StringEqvLong((String)left.obj, right.l, tmp);
		case 141: return StringEqvSingle((String)left.obj, right.d, tmp);
		case 142: return StringEqvDouble((String)left.obj, right.d, tmp);
		case 143: return StringEqvDouble((String)left.obj, right.d, tmp);
		case 144: return StringEqvDouble((String)left.obj,DataOpt.getVBDate(right.l), tmp);
		case 145: return eqv((String)left.obj,(String) right.obj, tmp);
		case 147: tmp.type = 11;return tmp;
		// Cases 166 to 180 behave like the twelfth case of each run: they set type 11 and compute
		// nothing.
		case 166:tmp.type = 11;return tmp;
		case 167:tmp.type = 11;return tmp;
		case 168:tmp.type = 11;return tmp;
		case 169:tmp.type = 11;return tmp;
		case 170:tmp.type = 11;return tmp;
		case 171:tmp.type = 11;return tmp;
		case 172:tmp.type = 11;return tmp;
		case 173:tmp.type = 11;return tmp;
		case 174:tmp.type = 11;return tmp;
		case 175:tmp.type = 11;return tmp;
		case 176:tmp.type = 11;return tmp;
		case 177:tmp.type = 11;return tmp;
		case 178:tmp.type = 11;return tmp;
		case 179:tmp.type = 11;return tmp;
		case 180:tmp.type = 11;return tmp;
		// Both operands are replaced with what PublicOpt.getDeft returns, and the whole dispatch
		// runs again on the replacements.
		default:
			HalcType a=PublicOpt.getDeft(left);
	        HalcType b=PublicOpt.getDeft(right);
	        // If either replacement has type 32, the call stops with HalcExcep 438 instead of
	        // retrying.
	        if(a.type==32||b.type==32)
	            throw new HalcExcep(438,null,null);
	        else return eqv(a,b,tmp);
		}
	}
	
	/**
	 * Plain-boolean overloads map true to -1 and false to 0 before the bit step. This one keeps
	 * type 1, so eqv(true, false) returns l = 0.
	 */
	public static HalcType eqv(boolean a,boolean b,HalcType result)throws HalcExcep
	{
		return BolEqvBol(a ? -1L : 0L, b ? -1L : 0L,result);
	}
	/**
	 * A boolean paired with an int goes through IntEqvInt and is tagged type 3; eqv(true, 5) gives
	 * ~(-1^5) = 5.
	 */
	public static HalcType eqv(boolean a,int b,HalcType result)throws HalcExcep
	{
		return IntEqvInt(a ? -1L : 0L, b,result);
	}
	public static HalcType eqv(int a,boolean b,HalcType result)throws HalcExcep
	{
		return IntEqvInt(a, b ? -1L : 0L,result);
	}
	/**
	 * Pairings that involve a long use LongEqvLong and are tagged type 4, even when the other side
	 * is a boolean.
	 */
	public static HalcType eqv(boolean a,long b,HalcType result)throws HalcExcep
	{
		return LongEqvLong(a ? -1L : 0L, b,result);
	}
	public static HalcType eqv(long a,boolean b,HalcType result)throws HalcExcep
	{
		return LongEqvLong(a, b ? -1L : 0L,result);
	}
	/**
	 * The double is converted with DoubleToLong inside the helper, and the boolean becomes -1 or 0
	 * as a long.
	 */
	public static HalcType eqv(boolean a,double b,HalcType result)throws HalcExcep
    {
        return LongEqvDouble(a ? -1L : 0, b, result);
    }
	public static HalcType eqv(double a,boolean b,HalcType result)throws HalcExcep
    {
        return DoubleEqvLong(a,b ? -1L : 0, result);
    }
    /**
     * The string is parsed by StringToDouble and then handled like a double, which gives a type 4
     * result.
     */
    public static HalcType eqv(boolean a,String b,HalcType result)throws HalcExcep
    {
        return LongEqvString(a ? -1L : 0L, b, result);
    }
    public static HalcType eqv(String a,boolean b,HalcType result)throws HalcExcep
    {
        return StringEqvLong(a,b ? -1L : 0L, result);
    }
    /**
     * The int widens to long, so this overload and the String/long one below take the same path
     * and both return type 4.
     */
    public static HalcType eqv(String a,int b,HalcType result)throws HalcExcep
    {
        return StringEqvLong(a, b, result);
    }
    public static HalcType eqv(int a,String b,HalcType result)throws HalcExcep
    {
        return LongEqvString(a, b, result);
    }
    public static HalcType eqv(String a,long b,HalcType result)throws HalcExcep
    {
        return StringEqvLong(a, b, result);
    }
    public static HalcType eqv(long a,String b,HalcType result)throws HalcExcep
    {
        return LongEqvString(a, b, result);
    }
    
    public static HalcType eqv(String a,double b,HalcType result)throws HalcExcep
    {
        return StringEqvDouble(a,b, result);
    }
    public static HalcType eqv(double a,String b,HalcType result)throws HalcExcep
    {
        return DoubleEqvString(a, b, result);
    }
    
    /**
     * Int pairs keep type 3, long pairs below get type 4, and double pairs are converted with
     * DoubleToLong and get type 4.
     */
    public static HalcType eqv(int a, int b,HalcType result) throws HalcExcep
    {
        return IntEqvInt(a, b, result);
    }
    
    public static HalcType eqv(long a, long b,HalcType result) throws HalcExcep
    {
        return LongEqvLong(a, b, result);
    }
    
    public static HalcType eqv(double a, double b,HalcType result) throws HalcExcep
    {
        return DoubleEqvDouble(a, b, result);
    }
    
    /**
     * The boolean is folded to -1 or 0 here, and the HalcType side is then classified by
     * PublicOpt.getTrueType inside HalcTypeEqvBol.
     */
    public static HalcType eqv(HalcType a, boolean b,HalcType result) throws HalcExcep
    {
        return HalcTypeEqvBol(a,b ? -1l : 0,result);
    }
    public static HalcType eqv(boolean a,HalcType b, HalcType result) throws HalcExcep
    {     
        return BolEqvHalcType(a ? -1l : 0l,b,result);
    }
    
    public static HalcType eqv(HalcType a,int b, HalcType result) throws HalcExcep
    {
        return HalcTypeEqvInt(a,b,result);
    }
    
    public static HalcType eqv(int a,HalcType b, HalcType result) throws HalcExcep
    {
        return IntEqvHalcType(a,b,result);
    }
    
    /**
     * Picks the helper from PublicOpt.getTrueType(b) with a already folded to a long. Codes 0, 2
     * and 3 give type 3, code 1 folds b and gives type 1, code 4 and the fractional, date and
     * string codes give type 4, and code 11 only sets the type.
     */
    public static HalcType BolEqvHalcType(long a,HalcType b, HalcType result)throws HalcExcep  
    {
        switch (PublicOpt.getTrueType(b))
        {
            case 0: return IntEqvInt(a,0,result);
            case 1: return BolEqvBol(a,b.l!=0 ? -1 : 0,result);
            case 2: return IntEqvInt(a, b.l, result);
            case 3: return IntEqvInt(a,b.l, result);
            case 4: return LongEqvLong(a,b.l, result);
            case 5: return LongEqvSingle(a,b.d, result);
            case 6: return LongEqvDouble(a,b.d, result);
            case 7: return LongEqvDouble(a,b.d, result);
            case 8: return LongEqvDouble(a,DataOpt.getVBDate(b.l),result);
            case 9: return LongEqvString(a,(String) b.obj, result);
            case 11: result.type = 11;return result;
            // For any other code, b is replaced by PublicOpt.getDeft(b) and the dispatch is
            // retried, unless the replacement has type 32, in which case HalcExcep 438 is thrown.
            default:
                HalcType b2 = PublicOpt.getDeft(b);
                if (b2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return BolEqvHalcType(a,b2, result);
        }
    }
    
    /**
     * Mirrors BolEqvHalcType with the HalcType on the left, so the left side's value is the one
     * converted by the Single/Double-to-long helpers.
     */
    public static HalcType HalcTypeEqvBol(HalcType a,long b, HalcType result)throws HalcExcep
    {
        switch (PublicOpt.getTrueType(a))
        {
            // Code 0 uses 0 for a's value, and IntEqvInt then tags the result type 3.
            case 0: return IntEqvInt(0,b , result);
            case 1: return BolEqvBol(a.l!=0 ? -1 : 0, b, result);
            case 2: return IntEqvInt(a.l, b, result);
            case 3: return IntEqvInt(a.l, b, result);
            case 4: return LongEqvLong(a.l, b, result);
            case 5: return SingleEqvLong(a.d, b, result);
            case 6: return DoubleEqvLong(a.d, b, result);
            case 7: return DoubleEqvLong(a.d,b, result);
            case 8: return DoubleEqvLong(DataOpt.getVBDate(a.l), b, result);
            case 9: return StringEqvLong((String) a.obj,b, result);
            case 11: result.type = 11;return result;
            default:
                HalcType a2 = PublicOpt.getDeft(a);
                if (a2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return HalcTypeEqvBol(a2,b,result);
        }
    }
    
    /**
     * Same dispatch as BolEqvHalcType, except that code 1 is folded and sent to IntEqvInt, so a
     * true HalcType against an int yields type 3 rather than type 1.
     */
    public static HalcType IntEqvHalcType(long a,HalcType b, HalcType result)throws HalcExcep
    { 
        switch (PublicOpt.getTrueType(b))
        {
            case 0: return IntEqvInt(a,0, result);
            case 1: return IntEqvInt(a,b.l!=0 ? -1 : 0,result);
            case 2: return IntEqvInt(a,b.l, result);
            case 3: return IntEqvInt(a,b.l, result);
            case 4: return LongEqvLong(a,b.l, result);
            case 5: return LongEqvSingle(a,b.d, result);
            case 6: return LongEqvDouble(a,b.d, result);
            case 7: return LongEqvDouble(a,b.d, result);
            case 8: return LongEqvDouble(a,DataOpt.getVBDate(b.l), result);
            case 9: return LongEqvString(a,(String) b.obj, result);
            case 11: result.type = 11;return result;
            default:
                HalcType b2 = PublicOpt.getDeft(b);
                if (b2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return IntEqvHalcType(a,b2,result);
        }
    }
    
    /**
     * Mirrors IntEqvHalcType with the HalcType on the left; the retry on unmatched codes recurses
     * into this same method.
     */
    public static HalcType HalcTypeEqvInt(HalcType a,long b, HalcType result)throws HalcExcep
    { 
        switch (PublicOpt.getTrueType(a))
        {
            case 0: return IntEqvInt(0,b, result);
            case 1: return IntEqvInt(a.l!=0 ? -1 : 0,b, result);
            case 2: return IntEqvInt(a.l, b, result);
            case 3: return IntEqvInt(a.l, b, result);
            case 4: return LongEqvLong(a.l, b, result);
            case 5: return SingleEqvLong(a.d, b, result);
            case 6: return DoubleEqvLong(a.d, b, result);
            case 7: return DoubleEqvLong(a.d, b, result);
            case 8: return DoubleEqvLong(DataOpt.getVBDate(a.l), b, result);
            case 9: return StringEqvLong((String) a.obj,b, result);
            case 11: result.type = 11;return result;
            default:
                HalcType a2 = PublicOpt.getDeft(a);
                if (a2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return HalcTypeEqvInt(a2,b,result);
        }
    }
    
    /**
     * Codes 0 through 4 all route to LongEqvLong, so every integral pairing with a long is tagged
     * type 4, unlike the int overloads.
     */
    public static HalcType eqv(HalcType a,long b, HalcType result)throws HalcExcep
    {
        switch (PublicOpt.getTrueType(a))
        {
            case 0: return LongEqvLong(0,b, result);
            case 1: return LongEqvLong(a.l!=0 ? -1 : 0,b, result);
            case 2: return LongEqvLong(a.l,b, result);
            case 3: return LongEqvLong(a.l,b, result);
            case 4: return LongEqvLong(a.l,b, result);
            case 5: return SingleEqvLong(a.d,b, result);
            case 6: return DoubleEqvLong(a.d,b, result);
            case 7: return DoubleEqvLong(a.d,b, result);
            case 8: return DoubleEqvLong(DataOpt.getVBDate(a.l),b, result);
            case 9: return StringEqvLong((String) a.obj,b, result);
            case 11: result.type = 11;return result;
            default:
                HalcType a2 = PublicOpt.getDeft(a);
                if (a2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return eqv(a2,b,result);
        }
    }
    
    public static HalcType eqv(long a,HalcType b, HalcType result)throws HalcExcep
    {
        switch (PublicOpt.getTrueType(b))
        {
            case 0: return LongEqvLong(a,0,result);
            case 1: return LongEqvLong(a,b.l!=0 ? -1 : 0,result);
            case 2: return LongEqvLong(a,b.l, result);
            case 3: return LongEqvLong(a,b.l, result);
            case 4: return LongEqvLong(a,b.l, result);
            case 5: return LongEqvSingle(a,b.d, result);
            case 6: return LongEqvDouble(a,b.d, result);
            case 7: return LongEqvDouble(a,b.d, result);
            case 8: return LongEqvDouble(a,DataOpt.getVBDate(b.l), result);
            case 9: return LongEqvString(a,(String) b.obj, result);
            case 11: result.type = 11;return result;
            default:
                HalcType b2 = PublicOpt.getDeft(b);
                if (b2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return eqv(a,b2, result);
        }
    }
    
    /**
     * Codes 0 and 5 through 8 send both sides through DoubleToLong by way of DoubleEqvDouble, and
     * codes 1 through 4 use LongEqvDouble; every numeric path yields type 4.
     */
    public static HalcType eqv(HalcType a,double b, HalcType result)throws HalcExcep
    {
        switch (PublicOpt.getTrueType(a))
        {
            case 0: return DoubleEqvDouble(0,b, result);
            case 1: return LongEqvDouble(a.l!=0 ? -1 : 0,b, result);
            case 2: return LongEqvDouble(a.l, b, result);
            case 3: return LongEqvDouble(a.l, b, result);
            case 4: return LongEqvDouble(a.l, b, result);
            case 5: return DoubleEqvDouble(a.d, b, result);
            case 6: return DoubleEqvDouble(a.d, b, result);
            case 7: return DoubleEqvDouble(a.d,b, result);
            case 8: return DoubleEqvDouble(DataOpt.getVBDate(a.l), b, result);
            case 9: return StringEqvDouble((String) a.obj,b, result);
            case 11: result.type = 11;return result;
            default:
                HalcType a2 = PublicOpt.getDeft(a);
                if (a2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return eqv(a2,b,result);
        }
    }
    
    /**
     * Mirrors the overload above with the double on the left; codes 1 through 4 use DoubleEqvLong.
     */
    public static HalcType eqv(double a,HalcType b, HalcType result)throws HalcExcep
    {
        switch (PublicOpt.getTrueType(b))
        {
            case 0: return DoubleEqvDouble(a,0, result);
            case 1: return DoubleEqvLong(a,b.l!=0 ? -1 : 0,result);
            case 2: return DoubleEqvLong(a,b.l, result);
            case 3: return DoubleEqvLong(a,b.l, result);
            case 4: return DoubleEqvLong(a,b.l, result);
            case 5: return DoubleEqvDouble(a,b.d, result);
            case 6: return DoubleEqvDouble(a,b.d, result);
            case 7: return DoubleEqvDouble(a,b.d, result);
            case 8: return DoubleEqvDouble(a,DataOpt.getVBDate(b.l), result);
            case 9: return DoubleEqvString(a,(String) b.obj, result);
            case 11: result.type = 11;return result;
            default:
                HalcType b2 = PublicOpt.getDeft(b);
                if (b2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return eqv(a,b2, result);
        }
    }
    
    /**
     * The string b is parsed inside whichever helper is chosen; a HalcType of code 9 sends both
     * strings to eqv(String,String).
     */
    public static HalcType eqv(HalcType a,String b, HalcType result)throws HalcExcep
    {
        switch (PublicOpt.getTrueType(a))
        {
            case 0: return LongEqvString(0,b,result);
            case 1: return LongEqvString(a.l!=0 ? -1 : 0,b, result);
            case 2: return LongEqvString(a.l,b, result);
            case 3: return LongEqvString(a.l,b, result);
            case 4: return LongEqvString(a.l,b, result);
            case 5: return DoubleEqvString(a.d,b, result);
            case 6: return DoubleEqvString(a.d,b, result);
            case 7: return DoubleEqvString(a.d,b, result);
            case 8: return DoubleEqvString(DataOpt.getVBDate(a.l),b, result);
            case 9: return eqv((String) a.obj,b, result);
            case 11: result.type = 11;return result;
            default:
                HalcType a2 = PublicOpt.getDeft(a);
                if (a2.type == 32)
                    throw new HalcExcep(438,null, null);
                else return eqv(a2,b,result);
        }
    }
    
    /**
     * Parses both strings with StringToDouble, converts each value with DoubleToLong, and returns
     * the inverted XOR tagged type 4. If the converted values are 12 and 10, the result is
     * ~(12^10) = ~6 = -7.
     */
    public static HalcType eqv(String a, String b,HalcType result) throws HalcExcep
    {
        
        double c = 0, d = 0;
        c = VbsDataConvert.StringToDouble(a);
        d = VbsDataConvert.StringToDouble(b);
        long c_l = VbsDataConvert.DoubleToLong(c);
        long d_l = VbsDataConvert.DoubleToLong(d);
        long r = ((c_l ^ d_l));
        r=~r;
        result.type=4;
        result.l=r;
        return result;
    }
	
	/**
	 * Works on full 64-bit values rather than a single truth bit. Inputs of -1 and 0 give -1 or 0,
	 * but 1 and 0 would give ~1 = -2, still tagged type 1.
	 */
	private static HalcType BolEqvBol(long a,long b,HalcType result) throws HalcExcep{
		result.type = 1;
		long r = a^b;
		r=~r;
		result.l = r;
		return result;
	}
	
	/**
	 * The mask keeps only the low 8 bits, so the result lies in 0..255: 5 and 3 give ~6 = -7,
	 * which is masked to 249.
	 */
	private static HalcType ByteEqvByte(long a,long b,HalcType result) throws HalcExcep{
		result.type = 2;
		long r = a^b;
		r=(~r)&0xFF;
		result.l = r;
		return result;
	}
	
	/**
	 * No narrowing is done: the full 64-bit inverted XOR is stored, and only the type tag 3 sets
	 * this apart from LongEqvLong.
	 */
	private static HalcType IntEqvInt(long a,long b,HalcType result) throws HalcExcep{
		result.type = 3;
		long r = a^b;
		r=~r;
		result.l = r;
		return result;
	}
	
	/**
	 * Base helper for type 4 results; 6 and 3 give ~(6^3) = ~5 = -6.
	 */
	private static HalcType LongEqvLong(long a,long b,HalcType result) throws HalcExcep{
		result.type = 4;
		long r = a^b;
		r=~r;
		result.l = r;
		return result;
	}
	
	/**
	 * b is converted with FloatToLong, whose rounding and range handling live in VbsDataConvert;
	 * the XOR then runs on two longs.
	 */
	private static HalcType LongEqvSingle(long a,double b,HalcType result) throws HalcExcep{
		long r = a^(VbsDataConvert.FloatToLong(b));
		r=~r;
		result.type = 4;
		result.l = r;
		return result;
	}
	
	private static HalcType SingleEqvLong(double a,long b,HalcType result) throws HalcExcep{
		long r = (VbsDataConvert.FloatToLong(a))^b;
		r=~r;
		result.type = 4;
		result.l = r;
		return result;
	}
	
	private static HalcType SingleEqvSingle(double a,double b,HalcType result) throws HalcExcep{
		long r = (VbsDataConvert.FloatToLong(a))^(VbsDataConvert.FloatToLong(b));
		r=~r;
		result.type = 4;
		result.l = r;
		return result;
	}
	
	/**
	 * b goes through DoubleToLong before the XOR. The remaining mixed helpers differ only in
	 * whether each side goes through FloatToLong or DoubleToLong.
	 */
	private static HalcType LongEqvDouble(long a,double b,HalcType result) throws HalcExcep{
		long r = a^VbsDataConvert.DoubleToLong(b);
		r=~r;
		result.type = 4;
		result.l = r;
		return result;
	}
	
	private static HalcType DoubleEqvLong(double a,long b,HalcType result) throws HalcExcep{
		long r = VbsDataConvert.DoubleToLong(a)^b;
		r=~r;
		result.type = 4;
		result.l = r;
		return result;
	}
	
	/**
	 * Also the final step for the string helpers below, so every parsed string ends up here or in
	 * a Single variant.
	 */
	private static HalcType DoubleEqvDouble(double a,double b,HalcType result) throws HalcExcep{
		long r = VbsDataConvert.DoubleToLong(a)^VbsDataConvert.DoubleToLong(b);
		r=~r;
		result.type = 4;
		result.l = r;
		return result;
	}
	
	private static HalcType SingleEqvDouble(double a,double b,HalcType result) throws HalcExcep{
		long r = ((VbsDataConvert.FloatToLong(a))^(VbsDataConvert.DoubleToLong(b)));
		r=~r;
		result.type = 4;
		result.l = r;
		return result;
	}
	
	private static HalcType DoubleEqvSingle(double a,double b,HalcType result) throws HalcExcep{
		long r = (VbsDataConvert.DoubleToLong(a)^(VbsDataConvert.FloatToLong(b)));
		r=~r;
		result.type = 4;
		result.l = r;
		return result;
	}
	
	/**
	 * Strings never reach the bit step directly: each is parsed to a double first and then takes
	 * the same path as a double operand.
	 */
	private static HalcType LongEqvString(long a,String b,HalcType result) throws HalcExcep{
		return LongEqvDouble(a, VbsDataConvert.StringToDouble(b), result);
	}
	
	private static HalcType StringEqvLong(String a,long b,HalcType result) throws HalcExcep{
		return DoubleEqvLong(VbsDataConvert.StringToDouble(a), b, result);
	}
	
	/**
	 * The parsed string goes through DoubleToLong, while a goes through FloatToLong in
	 * SingleEqvDouble.
	 */
	private static HalcType SingleEqvString(double a,String b,HalcType result) throws HalcExcep{
		return SingleEqvDouble(a, VbsDataConvert.StringToDouble(b), result);
	}
	
	private static HalcType StringEqvSingle(String a,double b,HalcType result) throws HalcExcep{
		return DoubleEqvSingle(VbsDataConvert.StringToDouble(a), b, result);
	}
	
	private static HalcType DoubleEqvString(double a,String b,HalcType result) throws HalcExcep{
		return DoubleEqvDouble(a, VbsDataConvert.StringToDouble(b), result);
	}
	
	/**
	 * Mirrors DoubleEqvString with the string on the left; the parsed value then goes through
	 * DoubleToLong like any other double.
	 */
	private static HalcType StringEqvDouble(String a,double b,HalcType result) throws HalcExcep{
		return DoubleEqvDouble(VbsDataConvert.StringToDouble(a), b, result);
	}
}
