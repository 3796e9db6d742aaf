/*
 * Builds HalcType holders, overwrites them in place, and turns strings into numbers and dates for
 * them. Each factory fills some of the holder's l, d and obj fields and sets a numeric tag in
 * type. The newJsHalcType forms differ from newHalcType in storing true as 1 rather than -1 and in
 * how they pick an integer tag. The Assign and SET methods overwrite an existing holder, and every
 * Assign that takes a plain value or a HalcType refuses a holder that carries a HalcArray not
 * marked as variant. getStringDouble tries plain, locale-aware, exponent, octal and hex parsing
 * and falls back to date2dbl, which returns milliseconds counted from 1970-01-01; getVBDate and
 * toJavaDate convert between those milliseconds and day numbers offset by BETWEENDAYS.
 */
package runtime.util;

import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import lombok.SneakyThrows;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

import util.HcString;

public class DataOpt {
	/**
	 * 24 hours times 60 minutes times 60 seconds times 1000 ms; date2dbl, getDate, getVBDate and
	 * toJavaDate all scale whole days by it.
	 */
	public static final int MILLSPERDAY = 86400000;
	/**
	 * getDate subtracts it so that its day count of 25569 for 1970-01-01 lands on millisecond 0,
	 * and getVBDate adds it back.
	 */
	public static final int BETWEENDAYS = 25569;  // days from the VB date epoch to 1970-01-01

	/**
	 * True is stored as -1 and false as 0 in l, with tag 1; getBoolean only tests l against zero,
	 * so it reads this encoding and the 1 used by newJsHalcType(boolean) the same way.
	 */
	public static HalcType newHalcType(boolean l) {
		HalcType halcType = new HalcType();
		halcType.l = l ? -1 : 0;
		halcType.type = 1;
		return halcType;
	}
	
	/**
	 * Only l and type are written, so obj and d keep whatever the reused holder held before.
	 */
	public static HalcType newHalcType(boolean l, HalcType halcType) {
		halcType.l = l ? -1 : 0;
		halcType.type = 1;
		return halcType;
	}
	
	public static HalcType newHalcType(double d) {
		HalcType halcType = new HalcType();
		halcType.d = d;
		halcType.type = 7;
		return halcType;
	}
	
	public static HalcType newHalcType(double d, HalcType halcType) {
		halcType.d = d;
		halcType.type = 7;
		return halcType;
	}
	
	/**
	 * The text stays in obj and the milliseconds from date2dbl go to l; if the text does not
	 * parse, the exception is dropped, l keeps the value the HalcType constructor gave it, and the
	 * tag is still 8.
	 */
	public static HalcType newHalcDate(String s) {
		HalcType halcType = new HalcType();
		halcType.obj = s;
		try {
			halcType.l = date2dbl(s);
		} catch (Exception e) {
		}
		halcType.type = 8;
		return halcType;
	}
	
	/**
	 * Takes the caller's milliseconds as they are and does not run date2dbl as newHalcDate does.
	 */
	public static HalcType newHalcType(String s, long d, boolean date) {
		HalcType halcType = new HalcType();
		halcType.obj = s;
		halcType.l = d;
		halcType.type = 8;
		return halcType;
	}
	
	public static HalcType newHalcType(float f) {
		HalcType halcType = new HalcType();
		halcType.d = f;
		halcType.type = 5;
		return halcType;
	}
	
	public static HalcType newHalcType(float f, HalcType halcType) {
		halcType.d = f;
		halcType.type = 5;
		return halcType;
	}
	
	/**
	 * The tag depends on magnitude: -32768 to 32767 gives 3, values outside the int range give 7,
	 * everything between gives 4. For example 40000 gets 4 and 5000000000L gets 7; both l and d
	 * receive the value.
	 */
	public static HalcType newHalcType(long l) {
		int t = 4;
		if ((l > -32769) && (l < 32768))
			t = 3;
		else if ((l < -2147483648) || (l > 2147483647))
			t = 7;
		HalcType halcType = new HalcType();
		halcType.l = l;
		halcType.d = l;
		halcType.type = (byte)t;
		return halcType;
	}
	
	/**
	 * Same ranges as newHalcType(long), written into the passed holder; obj is left as it was.
	 */
	public static HalcType newHalcType(long l, HalcType halcType) {
		int t = 4;
		if ((l > -32769) && (l < 32768))
			t = 3;
		else if ((l < -2147483648) || (l > 2147483647))
			t = 7;
		halcType.l = l;
		halcType.d = l;
		halcType.type = (byte)t;
		return halcType;
	}
	
	/**
	 * The lower bound is exclusive, so -32767 to 32767 get tag 3 and -32768 gets 4; unlike the
	 * long form, d is not written.
	 */
	public static HalcType newHalcType(int l) {
		HalcType halcType = new HalcType();
		halcType.l = l;
		if ((l > -32768) && (l < 32768))
			halcType.type = 3;
		else
			halcType.type = 4;
		return halcType;
	}
	
	public static HalcType newHalcType(int l, HalcType halcType) {
		halcType.l = l;
		if ((l > -32768) && (l < 32768))
			halcType.type = 3;
		else
			halcType.type = 4;
		return halcType;
	}
	
	public static HalcType newHalcType(short l) {
		HalcType halcType = new HalcType();
		halcType.l = l;
		halcType.type = 3;
		return halcType;
	}
	
	public static HalcType newHalcType(short l, HalcType halcType) {
		halcType.l = l;
		halcType.type = 3;
		return halcType;
	}
	public static HalcType newHalcType(String s) {
		HalcType halcType = new HalcType();
		halcType.obj = s;
		halcType.type = 9;
		return halcType;
	}
	
	/**
	 * Gives the string tag 6 instead of the 9 used by newHalcType(String).
	 */
	public static HalcType newHalcType(String s, boolean s2) {
		HalcType halcType = new HalcType();
		halcType.obj = s;
		halcType.type = 6;
		return halcType;
	}
	
	public static HalcType newHalcType(String s, HalcType halcType) {
		halcType.obj = s;
		halcType.type = 9;
		return halcType;
	}
	
	public static HalcType newHalcType(Object o, HalcType halcType) { 
		return newHalcType(o);
	}
	
	public static HalcType newHalcType(HalcType ptyCopy, HalcType pty) {
		return ptyCopy;
	}
	
	/**
	 * The holder now holds a shared reference to the wrapper, so addRef(1) is called on it before
	 * it is returned with tag 32.
	 */
	public static HalcType newHalcType(HalcWrap halcWrap) {
		HalcType halcType = new HalcType();
		halcType.obj = halcWrap;
		((HalcWrap)halcType.obj).addRef(1);
		halcType.type = 32;
		return halcType;
	}
	
	/**
	 * Returns the same instance rather than a copy; newJsHalcType(HalcType) is the form that
	 * builds a new holder.
	 */
	public static HalcType newHalcType(HalcType nType) {
		return nType;
	}
	
	/**
	 * A null gets tag 11; any non-null object gets 32 whatever its class.
	 */
	public static HalcType newHalcType(Object o) {
		HalcType halcType = new HalcType();
		halcType.obj = o;
		if (o == null)
			halcType.type = 11;
		else
			halcType.type = 32;
		return halcType;
	}
	
	/**
	 * A null object becomes an empty string, except under tag 13 where it becomes HalcArray(0,
	 * null, null), so code reading obj for that tag finds an array. The int tag is cast to byte,
	 * so values outside the byte range wrap.
	 */
	public static HalcType newHalcType(Object obj, int nType){
		HalcType halcType = new HalcType();
		if (obj == null) {
			if (nType != 13)
				halcType.obj = "";
			else
				halcType.obj = new HalcArray(0, null, null);
		} else
			halcType.obj = obj;
		halcType.type = (byte) nType;
		return halcType;
	}
				
	/**
	 * Tag 64 is at the threshold isVariant tests, and getType folds it to 0.
	 */
	public static HalcType newHalcType() {
		HalcType halcType = new HalcType();
		halcType.type = 64;
		return halcType;
	}
	
	public static HalcType newJsHalcType() {
		HalcType halcType = new HalcType();
		halcType.type = 0;
		return halcType;
	}
	
	public static HalcType newNoHalcType() {
		HalcType halcType = new HalcType();
		halcType.type = 17;
		return halcType;
	}
	
	/**
	 * True becomes 1 here, not the -1 that newHalcType(boolean) stores.
	 */
	public static HalcType newJsHalcType(boolean l) {
		HalcType halcType = new HalcType();
		halcType.l = l ? 1 : 0;
		halcType.type = 1;
		return halcType;
	}
	
	public static HalcType newJsHalcType(double d) {
		HalcType halcType = new HalcType();
		halcType.d = d;
		halcType.type = 7;
		return halcType;
	}
	
	public static HalcType newJsHalcType(float f) {
		HalcType halcType = new HalcType();
		halcType.d = f;
		halcType.type = 5;
		return halcType;
	}
	
	/**
	 * Every value gets tag 4 regardless of magnitude, unlike newHalcType(long), which can pick 3
	 * or 7.
	 */
	public static HalcType newJsHalcType(long l) {
		int t = 4;
		HalcType halcType = new HalcType();
		halcType.l = l;
		halcType.d = l;
		halcType.type = (byte)t;
		return halcType;
	}
	
	/**
	 * Here -32768 falls inside the tag-3 range, whereas newHalcType(int) gives it 4.
	 */
	public static HalcType newJsHalcType(int l) {
		HalcType halcType = new HalcType();
		halcType.l = l;
		if ((l > -32769) && (l < 32768))
			halcType.type = 3;
		else
			halcType.type = 4;
		return halcType;
	}
	
	public static HalcType newJsHalcType(short l) {
		HalcType halcType = new HalcType();
		halcType.l = l;
		halcType.type = 3;
		return halcType;
	}
	
	public static HalcType newJsHalcType(String s) {
		HalcType halcType = new HalcType();
		halcType.obj = s;
		halcType.type = 9;
		return halcType;
	}
	
	public static HalcType newJsHalcType(boolean l, HalcType halcType) {
		halcType.l = l ? 1 : 0;
		halcType.type = 1;
		return halcType;
	}
	
	public static HalcType newJsHalcType(double d, HalcType halcType) {
		halcType.d = d;
		halcType.type = 7;
		return halcType;
	}
	
	public static HalcType newJsHalcType(float f, HalcType halcType) {
		halcType.d = f;
		halcType.type = 5;
		return halcType;
	}
	
	public static HalcType newJsHalcType(long l, HalcType halcType) {
		int t = 4;
		
		halcType.l = l;
		halcType.d = l;
		halcType.type = (byte)t;
		return halcType;
	}
	
	public static HalcType newJsHalcType(int l, HalcType halcType) {
		halcType.l = l;
		if ((l > -32769) && (l < 32768))
			halcType.type = 3;
		else
			halcType.type = 4;
		return halcType;
	}
	
	public static HalcType newJsHalcType(short l, HalcType halcType) {
		halcType.l = l;
		halcType.type = 3;
		return halcType;
	}
	
	public static HalcType newJsHalcType(String s, HalcType halcType) {
		halcType.obj = s;
		halcType.type = 9;
		return halcType;
	}
	public static HalcType newJsHalcType(HalcWrap halcWrap) {
		HalcType halcType = new HalcType();
		halcType.obj = halcWrap;
		((HalcWrap)halcType.obj).addRef(1);
		halcType.type = 32;
		return halcType;
	}
	
	/**
	 * Copies the four fields into a separate holder; obj is shared, so a HalcWrap gets addRef(1)
	 * for the second holder that now points at it.
	 */
	public static HalcType newJsHalcType(HalcType halcType) {
		HalcType nType = new HalcType();
		nType.type = halcType.type;
		nType.l = halcType.l;
		nType.d = halcType.d;
		nType.obj = halcType.obj;
		if (nType.obj instanceof HalcWrap) {
			((HalcWrap)nType.obj).addRef(1);
		}
		return nType;
	}
	
	public static HalcType newJsHalcType(Object o) {
		HalcType halcType = new HalcType();
		halcType.obj = o;
		if (o == null)
			halcType.type = 11;
		else
			halcType.type = 32;
		return halcType;
	}
	
	public static HalcType newJsHalcType(Object o, HalcType halcType) {
		halcType.obj = o;
		if (o == null)
			halcType.type = 11;
		else
			halcType.type = 32;
		return halcType;
	}
	
	
	/**
	 * Unlike newHalcType(Object, int), a null becomes an empty string even under tag 13.
	 */
	public static HalcType newJsHalcType(Object obj, int nType){
		HalcType halcType = new HalcType();
		if (obj == null)
			halcType.obj = "";
		else
			halcType.obj = obj;
		halcType.type = (byte) nType;
		return halcType;
	}
	
	/**
	 * Each bound holder is converted with PublicOpt.toInt before anything is written, so a failing
	 * conversion leaves pty untouched. The array built by ArrayOpt.halcnarr is marked non-variant,
	 * so the Assign guard afterwards refuses to put a scalar into pty.
	 */
	public static void initArray(HalcType pty, HalcType[] lowerUp) throws HalcExcep
	{
		int[] d = new int[lowerUp.length];
		for (int i = 0; i < lowerUp.length; i ++) {
			d[i] = PublicOpt.toInt(lowerUp[i]);
		}
		if (d != null)
		{
			pty.obj = ArrayOpt.halcnarr(d);
			((HalcArray)pty.obj).isVariant = false;
		}
		pty.type = 13;
	}
	
	/**
	 * Converts bounds the same way as initArray but leaves the array's isVariant flag as
	 * ArrayOpt.halcnarr set it.
	 */
	public static HalcType newHalcType(HalcType[] lowerUp) throws HalcExcep
	{
		int[] d = new int[lowerUp.length];
		for (int i = 0; i < lowerUp.length; i ++) {
			d[i] = PublicOpt.toInt(lowerUp[i]);
		}
		return newHalcType(d);
	}
	
	/**
	 * A null bound list still yields tag 13, with obj left as the constructor set it.
	 */
	public static HalcType newHalcType(int[] lowerUp)
	{
		HalcType pty = new HalcType();
		if (lowerUp != null)
		{
			pty.obj = ArrayOpt.halcnarr(lowerUp);
		}
		pty.type = 13;
		
		return pty;
	}
	
	/**
	 * Tags of 64 and above count, the same threshold getType uses when it picks the 0x3f mask.
	 */
	private static boolean isVariant(HalcType pty) {
		return pty.type >= 64;
	}
	
	/**
	 * Only object-like values are accepted: folded tags 32, 10 and 16, or raw tags 33 to 63.
	 * Anything else raises HalcExcep 91 and leaves pty unchanged; otherwise pty is closed first
	 * and then shares the value's obj.
	 */
	public static void SET(HalcType pty, HalcType ptyValue) throws HalcExcep
	{
		byte type = getType(ptyValue);
		if (type == 32 || type == 10 || (ptyValue.type > 32 && ptyValue.type < 64) || type == 16) {
			pty.close();
			pty.obj = ptyValue.obj;
			// addRef is attempted on whatever obj holds; for a non-HalcWrap object the cast fails,
			// the exception is swallowed, and the assignment still completes.
			try {
				((HalcWrap)pty.obj).addRef(1);
			} catch (Exception e) {
			}
			// The raw tag is copied with its high bits, so pty keeps the variant marker of
			// ptyValue.
			pty.type = ptyValue.type;
		} else {
			// throw a exception for no match
			throw new HalcExcep(91, null, null);
		}
	}
	
	/**
	 * Tags up to 32 are returned as they are; 64 and above keep their low six bits, and 33 to 63
	 * keep their low five. For example 77 folds to 13, and so does 45. Because type is a signed
	 * byte, stored values of 128 and above are negative and pass through the first branch
	 * unchanged.
	 */
	public static byte getType(HalcType pty)
	{
		byte type = pty.type;
		if (type <= 32) {
			return type;
		} else if (type >= 64) {
			return (byte)(type & 0x3f);
		} else {
			return (byte)(type & 0x1f);
		}
	}
	
	/**
	 * For folded tag 9, only "true" in any case gives true, so "1" or "yes" give false; for every
	 * other tag, any non-zero l is true.
	 */
	public  static boolean getBoolean(HalcType ptyResult) throws HalcExcep {
		if (getType(ptyResult) == 9) {
			String s = (String)ptyResult.obj;
			return(s.equalsIgnoreCase("true"));
		} else
			return ptyResult.l != 0;
	}
	
	/**
	 * Rounds half to even on the absolute value and then restores the sign: 2.5 gives 2, 3.5 gives
	 * 4, -2.5 gives -2 and 2.6 gives 3.
	 */
	public static int Round(double d) {
		double result;
		double r1;
		int r2;
		
		result = (d > 0.0 ? d: -d);
		r2 = (int)result;
		r1 = result - r2;
		if (r1 > 0.5 || (r1 == 0.5 && (r2 % 2 != 0)))
			r2 ++;
		return (d > 0.0 ? r2: -r2);
	}
	
	/**
	 * Same half-to-even rule as Round, keeping the integer part in a long.
	 */
	public static long LRound(double d) {
		double result;
		long r2;
		double r1;
		
		result = (d > 0.0 ? d: -d);
		r2 = (long)result;
		r1 = result - r2;
		if (r1 > 0.5 || (r1 == 0.5 && (r2 % 2 != 0)))
			r2 ++;
		return (d > 0.0 ? r2: -r2);
	}

	/**
	 * The trimmed text is scanned from the last character back to the first, and flags record
	 * markers already seen so that each may occur only once. For example "&H1F" passes because F
	 * is allowed when the text contains H, H sits at index 1 and & at index 0. "1.5E+3" also
	 * passes, since E is at neither end and + directly follows E.
	 */
	public static boolean isNumberString(String sTempStr000) {
		String sTempStr = sTempStr000.trim();
		int lenOfStr = sTempStr.length();
		if (lenOfStr == 0)
			return false;
		boolean isScienceFlag = false;
		boolean isSymbolFlag = false;
		boolean isBitFlag = false;
		boolean isDollarFlag = false;
		boolean isHexFlag = false;
		
		for (int i = lenOfStr - 1; i >= 0 ; i --) {
			char tempChar = sTempStr.charAt(i);
			// Among letters, only a to f, o, h, & and $ are accepted; any other letter, such as x
			// or g, gives false.
			if (isLetter(tempChar)) {
				if (isScienceFlag(tempChar) ) {
					switch (tempChar) {
						// '$' may only be first or last. isDollarFlag is shared with '&', so text
						// containing both fails.
						case ('$'):
							if ((i > 0 && i < lenOfStr - 1) || isDollarFlag)
								return false;
							isDollarFlag = true;
							break;
						case ('&'):
							if (i != 0 || isDollarFlag)
								return false;
							isDollarFlag = true;
							break;
					
						// 'o' is allowed only at index 1, as in "&O17".
						case ('o'):
						case ('O'):
							if (i != 1 || isSymbolFlag)
								return false;
							isSymbolFlag = true;
							break;
						// When the text contains h or H these letters are hex digits and are
						// skipped; otherwise an exponent marker must not be first or last and may
						// appear only once.
						case ('e'):
						case ('E'):				
						case ('d'):
						case ('D'):
							if (sTempStr000.indexOf('h') != -1 || sTempStr000.indexOf('H') != -1)
								break;
							if (i == 0 || i == lenOfStr - 1 || isScienceFlag)
								return false;
							isScienceFlag = true;
							break;
						case ('h'):
						case ('H'):
							if (i != 1 || isHexFlag)
								return false;
							isHexFlag = true;
							break;
						// The remaining letters a to f are accepted only in text that contains h
						// or H.
						default:
							if (sTempStr000.indexOf('h') != -1 || sTempStr000.indexOf('H') != -1)
								break;
							return false;
					}
					continue;
				}// end if 
				return false;
			}// end if 
			
			if (tempChar == '.') {
				if (isBitFlag)
					return false;
				isBitFlag = true;
				continue;
			}// end if 
		
			// In text containing o or O, the digits 8 and 9 are rejected.
			if (isNumber(tempChar)) {
				if (sTempStr000.indexOf('O') != -1 || sTempStr000.indexOf('o') != -1)
					if (tempChar >= '8')
						return false;
				continue;
			}// end if 
			// A sign is allowed at the start or directly after e, E, d, D, h or H, so "1-2" fails.
			if (tempChar == '-' || tempChar == '+') {
				if (i != 0) {
					char beforeChar = sTempStr.charAt(i - 1);
					if (beforeChar != 'e' && beforeChar != 'E' && beforeChar != 'h' && beforeChar != 'H' && beforeChar != 'd' && beforeChar != 'D') {
						return false;
					}// end if 
				}
				continue;
			}// end if 
			return false;
		}// end fornext

		// Reached only when every character passed; empty or blank text already returned false.
		return true;
	}
		
	/**
	 * Unlike isletter further down, '$' and '&' count as letters here.
	 */
	private static boolean isLetter(char c) { 
		return  (c >= 'a' && c <= 'z') ||  (c >= 'A' && c <= 'Z') || c == '$' || c == '&';
	}
	
	private static boolean isScienceFlag(char c) {
		return  (c >= 'a' && c <= 'f') ||  (c >= 'A' && c <= 'F') || c == '&' || c == '$' || 
				c == 'O' || c == 'o' || c == 'H' || c == 'h';
	}
		
	private static boolean isNumber(char c) { 
		return  (c <= '9' && c >= '0');
	}

	/**
	 * The raw text first goes to Double.parseDouble. Text that PublicOpt.isNumberString rejects is
	 * read as a date and returned as a day number through getVBDate. The rest is cleaned of
	 * grouping separators, a minus sign and the currency symbol, then parsed by the locale
	 * NumberFormat, as an exponent form, or as octal or hex. Any failure along the way retries the
	 * date reading and ends in HalcExcep 13.
	 */
	public static double getStringDouble(String str0) throws HalcExcep {
		double result = 0;
		String str = str0;
		String sign = "-";
		try {
			result = Double.parseDouble(str);
			return result;
		} catch (Exception e) {
		}
		try {
			if (!PublicOpt.isNumberString(str)) {
				try {
					result = getVBDate(date2dbl(str));
					return result;
				} catch (Exception e) {
					throw new HalcExcep(13, null, null);
				}
			}

			// The currency symbol, grouping character and decimal character come from PublicOpt's
			// locale, so the same text can parse differently under another locale.
			String dollar = PublicOpt.getCurrencySymbol().toLowerCase();
			int dollarSignLen = dollar.length();
			Locale loc = PublicOpt.getJavaLocale();
			DecimalFormatSymbols dfs = new DecimalFormatSymbols(loc);
			char thousands = dfs.getGroupingSeparator();
			char floatChar = dfs.getDecimalSeparator();
			str = str.toLowerCase().trim(); 

			// Every grouping separator is removed wherever it sits; with ',' as separator, "1,2,3"
			// becomes "123".
			int index = str.indexOf(thousands);
			while (index != -1) {
				str = new StringBuffer().append(str.substring(0, index)).append(str.substring(index+1, str.length())).toString(); 
				index = str.indexOf(thousands);
			}// end while
			boolean flag = false;
			// The minus is taken off so that a currency symbol right after it can be stripped, and
			// it is put back once the symbol is gone.
			if (str.indexOf("-") == 0) {
				flag = true;
				str = str.substring(1);
			}// end if
			if (str.startsWith(dollar))
				str = str.substring(dollarSignLen);
			if (str.endsWith(dollar)) {
				int posLen = str.length();
				str = str.substring(0,posLen - dollarSignLen);
			}
			str = str.trim();
			if (flag)
				str = sign.concat(str);
			// If stripping left the text empty, for instance when it was only a currency symbol,
			// charAt throws and the outer catch sends the text to the date reading.
			char beginChar = str.charAt(0);
			char endChar = str.charAt(str.length() - 1);
			String retStr;
			// a value in parentheses is negative
			if (beginChar == '(' && endChar == ')') {
				// A currency symbol may also lead or trail inside the parentheses; "(5)" becomes
				// "-5".
				String temp = str.substring(1, str.length() - 1).trim();
				if (temp.startsWith(dollar)) {
					temp = temp.substring(dollarSignLen);
					temp = temp.trim();
				}
				if (temp.endsWith(dollar)) {
					int posLen1 = temp.length();
					temp = temp.substring(0,posLen1 - dollarSignLen);
				}
				retStr = sign.concat(temp);
			} else
				retStr = str;
			// Text without an exponent letter but with the locale decimal separator goes to the
			// locale NumberFormat, and if that fails it falls through to Double.valueOf. With an
			// exponent, the locale decimal separator is replaced by '.', the only one
			// Double.valueOf reads.
			if (retStr.toLowerCase().indexOf("e") == -1) {
				if (retStr.indexOf(floatChar) != -1) {
					try {
						NumberFormat nf = NumberFormat.getInstance(loc);
						return nf.parse(retStr).doubleValue();
					} catch (Exception ex) {
					}
				}	// end if	( retStr.indexOf(floatChar) != -1)
			} else {
				if (retStr.indexOf(floatChar) != -1)
					retStr = retStr.replace(floatChar,'.');
			}
			// A d exponent is rewritten as e so Double.valueOf accepts it, e.g. "1.5d3" becomes
			// "1.5e3" and yields 1500; this is skipped when '&' is present.
			String s = retStr;
			if (retStr.indexOf('D') != -1 && retStr.indexOf("&") == -1)
				retStr = retStr.replace('D', 'E');
			else if (retStr.indexOf('d') != -1 && retStr.indexOf("&") == -1)
				retStr = retStr.replace('d', 'e');
			else {
				// A currency character still at either end is cut off. "&o" and "&h" prefixes read
				// the rest as base 8 or base 16, and a bare "&" as base 8. Since str was
				// lowercased, "&H1F" arrives as "&h1f" and yields 31.
				int f = retStr.indexOf(dollar.charAt(0));
				if	(f != -1){
					if	(f == 0)
						retStr = retStr.substring(dollarSignLen, s.length());
					else
						retStr = retStr.substring(0, s.length() - dollarSignLen);
				} else if ((retStr.startsWith("&o") || retStr.startsWith("&O")))
					return Long.parseLong(retStr.substring(2, s.length()), 8);
				else if ((retStr.startsWith("&h") || retStr.startsWith("&H")))
					return Long.parseLong(retStr.substring(2, s.length()), 16);
				else if ((retStr.startsWith("&")))
					return Long.parseLong(retStr.substring(1), 8);
			}
			return Double.valueOf(retStr).doubleValue();
		} catch (Exception e) {
			// The date fallback reads str as already lowercased and stripped, not the caller's
			// original text.
			try {
				return getVBDate(date2dbl(str));
			} catch (Exception e2) {
				throw new HalcExcep(13, null, null);
			}
		}
	}
	
	/**
	 * The retPty argument is replaced at once, so the caller's object is never written. The result
	 * is a field-by-field copy that shares obj, and a null source gives null.
	 */
	public static HalcType copy(HalcType retPty, HalcType halcType) {
		retPty = new HalcType();
		if (halcType == null)
			retPty = halcType;
		else {
			retPty.d = halcType.d;
			retPty.l = halcType.l;
			retPty.type = halcType.type;
			retPty.obj = halcType.obj;
		}
		return retPty;
	}
	
	/**
	 * obj is compared by reference, so two holders with equal strings held in different String
	 * objects are unequal; two nulls are equal, while one null and one holder are not.
	 */
	public static boolean equal(HalcType h1, HalcType h2) {
		if (h1 == null || h2 == null)
			return (h1 == h2);
		return (h1.l == h2.l 
				&& h1.d == h2.d 
				&& h1.obj == h2.obj 
				&& h1.type == h2.type);
	}
	
	/**
	 * Uses the same tag ranges as newHalcType(long); obj is cleared, so any earlier string or
	 * array reference is dropped.
	 */
	public static void Assign(HalcType pty, long value) throws HalcExcep
	{		
		// This guard, repeated in the other Assign overloads that take a plain value or a
		// HalcType, makes a holder with a non-variant array, such as one built by initArray,
		// reject a scalar with HalcExcep 13.
		if (pty.obj != null && getType(pty) == 13 && !((HalcArray)pty.obj).isVariant) {
			// throw a exception for no match
			throw new HalcExcep(13, null, null);
		} else {
			int ret = 4;
			if (value > -32769 && value < 32768)
				ret = 3;
			else if (value < -2147483648 || value > 2147483647)
				ret = 7;
			
			pty.obj = null;
			pty.d = (double)value;
			pty.l = value;
			pty.type = (byte)ret;
		}		
	}
	
	/**
	 * 32767 is inclusive and -32768 excluded for tag 3; d is reset to 0, while the long overload
	 * copies the value into d.
	 */
	public static void Assign(HalcType pty, int value) throws HalcExcep
	{		
		if (pty.obj != null && getType(pty) == 13 && !((HalcArray)pty.obj).isVariant) {
			// throw a exception for no match
			throw new HalcExcep(13, null, null);
		} else {
			int ret = 4;
			if (value > -32768 && value <= 32767)
				ret = 3;
			
			pty.obj = null;
			pty.d = 0.0;
			pty.l = (long)value;
			pty.type = (byte)ret;
		}
	}
	
	public static void Assign(HalcType pty, float d) throws HalcExcep
	{		
		if (pty.obj != null && getType(pty) == 13 && !((HalcArray)pty.obj).isVariant) {
			// throw a exception for no match
			throw new HalcExcep(13, null, null);
		} else {
			pty.obj = null;
			pty.d = d;
			pty.l = 0;
			pty.type = 5;
		}
	}
	
	public static void Assign(HalcType pty, double d) throws HalcExcep
	{		
		if (pty.obj != null && getType(pty) == 13 && !((HalcArray)pty.obj).isVariant) {
			// throw a exception for no match
			throw new HalcExcep(13, null, null);
		} else {
			pty.obj = null;
			pty.d = d;
			pty.l = 0;
			pty.type = 7;
		}
	}
	
	public static void Assign(HalcType pty, String s) throws HalcExcep {
		if (pty.obj != null && getType(pty) == 13 && !((HalcArray)pty.obj).isVariant) {
			// throw a exception for no match
			throw new HalcExcep(13, null, null);
		}
		pty.obj = s;
		pty.d = 0;
		pty.l = 0;
		pty.type = 9;
	}
	
	/**
	 * Only l and type change, so obj and d keep their earlier values.
	 */
	public static void Assign(HalcType pty, boolean value) throws HalcExcep
	{	
		if (pty.obj != null && getType(pty) == 13 && !((HalcArray)pty.obj).isVariant) {
			// throw a exception for no match
			throw new HalcExcep(13, null, null);
		} else {
			pty.l = value ? -1 : 0;
			pty.type = 1;
		}
	}
	/**
	 * SneakyThrows lets checked exceptions thrown in the body escape without being declared.
	 */
	@SneakyThrows
	public static void Assign(HalcType pty, HalcType nValue) throws HalcExcep
	{	
		byte nType;
		if (pty.obj != null && getType(pty) == 13 && !((HalcArray)pty.obj).isVariant) {
			// throw a exception for no match
			throw new HalcExcep(13, null, null);
		} else {
			// For folded tags 32 and 16, the value is first replaced by what PublicOpt.getDeft
			// returns and the fields are copied from that result; nType still holds the original
			// folded tag, so the array and byte branches below are skipped for it.
			nType = getType(nValue);
			if (nType == 32 ||	nType == 16){
				nValue = PublicOpt.getDeft(nValue);
			}
			pty.d = nValue.d;
			pty.l = nValue.l;
			// pty receives the result of clone() marked as variant, so a later scalar Assign to
			// pty passes the guard above.
			if (nType == 13) {
				if(nValue.obj != null && nValue.obj instanceof HalcArray) {
					pty.obj = ((HalcArray)nValue.obj).clone();
					((HalcArray)pty.obj).isVariant = true;
				} else {
					pty.obj = nValue.obj;
				}
			} else if (nType == 14) {
				pty.obj = ((byte[])nValue.obj).clone();
			} else {
				pty.obj = nValue.obj;
			}
			// The raw tag is copied, including bits above 32.
			pty.type = nValue.type;
		}		
	}

	/**
	 * These three overloads skip the array guard and take the tag as given, zeroing the fields not
	 * supplied.
	 */
	public static void Assign(HalcType pty, double d, byte nType) {
		pty.d = d;
		pty.l = 0;
		pty.obj = null;
		pty.type = nType;
	}
	
	public static void Assign(HalcType pty, long l, byte nType) {
		pty.d = 0;
		pty.l = l;
		pty.obj = null;
		pty.type = nType;
	}
	
	public static void Assign(HalcType pty, Object o, byte nType) {
		pty.d = 0;
		pty.l = 0;
		pty.obj = o;
		pty.type = nType;
	}
	
	/**
	 * The index holders are converted with PublicOpt.toInt and the element found by
	 * ArrayOpt.getElement is assigned in place; getElement returns null unless pty's folded tag is
	 * 13, so pty must hold an array.
	 */
	public static void Assign(HalcType pty, HalcType[] lowerUp, double value, byte nType) throws HalcExcep{
		Assign(getElement(pty, lowerUp), value, nType);
	}
	
	public static void Assign(HalcType pty, HalcType[] lowerUp, long value, byte nType) throws HalcExcep{
		Assign(getElement(pty, lowerUp), value, nType);
	}
	
	public static void Assign(HalcType pty, HalcType[] lowerUp, String value) throws HalcExcep {
		Assign(getElement(pty, lowerUp), value);
	}
	
	public static void Assign(HalcType pty, HalcType[] lowerUp, HalcType cVal) throws HalcExcep {
		Assign(getElement(pty, lowerUp), cVal);
	}
	
	public static void Assign(HalcType pty, int[] lowerUp, HalcType cVal) throws HalcExcep {
		Assign(getElement(pty, lowerUp), cVal);
	}

	public static HalcType getElement(HalcType pty, HalcType[] lowerUp) throws HalcExcep	{
		int len = lowerUp.length;
		int[] d = new int[len];
		for (int i = 0; i < len; i ++) {
			d[i] = PublicOpt.toInt(lowerUp[i]);
		}
		return getElement(pty, d);
	}
	
	/**
	 * Any holder whose folded tag is not 13 yields null; otherwise ArrayOpt.getElement does the
	 * lookup.
	 */
	public static HalcType getElement(HalcType pty, int[] lowerUp) throws HalcExcep	{
		if (getType(pty) == 13) {
			return ArrayOpt.getElement((HalcArray)pty.obj, lowerUp);
		}
		return null;
	}

	/**
	 * Digit runs and month names are collected in expList as date fields, and digit runs joined by
	 * ':' or '.' in tmList as time fields. Any AM or PM goes to ampm, while weekday names and the
	 * zone words checked below are dropped. The fields are then resolved into month, day and year
	 * by getDate and into a time of day by getTime. Any exception inside, including index errors
	 * when the scan runs past the end, becomes HalcExcep 13.
	 */
	public static long date2dbl(String datestr0) throws Exception {
		String datestr = datestr0;
		long longD = 0;
		Vector expList = new Vector();
		Vector tmList = new Vector();
		char nextChar;

		try {
			// '#' is the terminator the scan stops on, so one is appended when missing and a
			// leading one is removed.
			if (datestr.indexOf("#") == -1)
				datestr = new StringBuffer().append(datestr).append("#").toString();
			else {
				if (datestr.startsWith("#"))
					datestr = datestr.substring(1);
			}
			int len = datestr.length();
			int pos = 0;
			boolean depChar = false;
			String ampm = "";

			nextChar = datestr.charAt(pos ++);
			while (is_space(nextChar)) {
				nextChar = datestr.charAt(pos ++);
			}// end while

			boolean oclockFlag = false;
			char tempNextChar = ' ';
			char charPlus2 = ' ';

			// Stepping back one place lets the branches below read the first letter or digit
			// again, so a token's start index equals the position of nextChar.
			if (isletter(nextChar)) {
				pos --;
			} else if (isNumber(nextChar)) {
				pos --;
			}// end if
		
			
			// here begin analyze the date string
			while (nextChar != '#' && pos <= len) {
				// The character ending a digit run must be a separator, a letter or '#'; anything
				// else fails.
				if (nextChar >= '0' && nextChar <= '9') {
					depChar = true;
					int tpos = pos;
					while (nextChar >= '0' && nextChar <= '9') {
						nextChar = datestr.charAt(pos ++);
					}// end while
					if (!isDateTime(nextChar) && nextChar != '#' && !isletter(nextChar)) {
						throw new HalcExcep(13, null, null);
					}// end if
					// pos has already moved past the character that ended the run, hence pos - 1.
					String temp = datestr.substring(tpos, pos - 1);
					boolean jumpFlag = false;
					while (is_space(nextChar)) {
						nextChar = datestr.charAt(pos ++);
						jumpFlag = true;
					}// end while
					// Backing up one place makes the next round read the separator or token again.
					pos --;
					// A number becomes a date field when no time is being read, fewer than three
					// date fields and no time field exist, and it is followed, after blanks, by
					// another token or a separator other than ':', or directly by '#'.
					if (!oclockFlag && (((nextChar >= '0' && nextChar <= '9') || isletter(nextChar) || (isDateTime(nextChar) && nextChar != ':'))) 
							&& (jumpFlag || nextChar == '#')
							&& (expList.size() < 3 && tmList.size() < 1)) {
						expList.addElement(temp.trim());
					} else if (nextChar == ':' || nextChar == '.' || 
							oclockFlag && nextChar != '/') {
						// A time part is accepted only when the last recorded separator was ':',
						// '.' or blank, so "1-2:30" fails: the '-' recorded after "1" is still
						// current when "2:" arrives.
						if (tempNextChar == ':' || tempNextChar == ' ' || tempNextChar == '.') {
							tmList.addElement(temp.trim());
						} else {
							throw new HalcExcep(13, null, null);
						}// end if
						// oclockFlag marks that a time is being read; it ends once three time
						// parts are collected.
						oclockFlag = true;
						if (tmList.size() == 3 || nextChar == ' ')
							oclockFlag = false;
					} else{
						expList.addElement(temp.trim());
					}// end if
					// tempNextChar keeps the latest date separator and charPlus2 the one before;
					// when a new token follows blanks both shift and tempNextChar is reset.
					if ((jumpFlag && (nextChar >= '0' && nextChar <= '9')) || isletter(nextChar)) {
						charPlus2 = tempNextChar;
						tempNextChar = ' ';
					}// end if
				}// end if

				else if (isletter(nextChar)) {
					depChar = true;
					int tpos = pos;
					while (isletter(nextChar)) {
						nextChar = datestr.charAt(pos ++);
					}// end while
					
					boolean jumpFlag = false;
					if ((isDateTime(nextChar) || nextChar == '#')) {
						while (is_space(nextChar)) {
							nextChar = datestr.charAt(pos ++);
							jumpFlag = true;
						}// end while
					} else {
						throw new HalcExcep(13, null, null);
					}// end if
					
					if ((jumpFlag && (nextChar >= '0' && nextChar <= '9'))) {
						charPlus2 = tempNextChar;
						tempNextChar = ' ';
					}// end if
					pos --;
			
					String temp = datestr.substring(tpos, pos);
					temp = temp.trim();
					// findweekday and findspecstring throw for words shorter than three letters,
					// so a two-letter word other than AM or PM makes the whole parse fail.
					if (!temp.equalsIgnoreCase("AM") && !temp.equalsIgnoreCase("PM")) {
						if (oclockFlag)
							if (expList.size() > 3)
								throw new HalcExcep(13, null, null);
						String tempStr2 = temp.trim();
						if (!findweekday(tempStr2) && !findspecstring(tempStr2) && !tempStr2.equalsIgnoreCase("BST"))
							expList.addElement(tempStr2);
					} else {
						ampm = temp;
					}// end if
				} else {
					// Once a time part exists, only ':', '/', '.' and whitespace may separate
					// tokens.
					if (tmList.size() > 0)
						if (nextChar != ':' && 
							nextChar != '\n' && 
							nextChar != '\t' && 
							nextChar != '\r' && 
							nextChar != ' ' &&
		    				nextChar != '/' &&
		    				nextChar != '.')			{
							throw new HalcExcep(13, null, null);
						}
		
					if (!isDateTime(nextChar)) {
							throw new HalcExcep(13, null, null);
					}// end if
		
					if (depChar == false || (!isDateTime(nextChar) && nextChar != '#')) {
							throw new HalcExcep(13, null, null);
					}// end if
					// A date separator such as '-', '/' or ',' is recorded after the older one
					// shifts to charPlus2; with more than two date fields already collected, this
					// is allowed only while a time is being read.
					if (nextChar != ' ') {
						if (nextChar != ':' & nextChar != '.') {
							if (expList.size() > 2) {
								if (!oclockFlag)
									throw new HalcExcep(13, null, null);
							}// end if	
							oclockFlag = false;
					
							charPlus2 = tempNextChar;
							tempNextChar = nextChar;
						}// end if	
					}// end if
					// Consumes the separator, skips a second separator right after it (as in ",
					// "), skips blanks, and steps back if a token starts there.
					nextChar = datestr.charAt(pos ++);
					if ((depChar && isDateTime(nextChar)))
						nextChar = datestr.charAt(pos ++);
					while (is_space(nextChar)) {
						nextChar = datestr.charAt(pos ++);
					}// end while
					
					if (isletter(nextChar) || nextChar >= '0' && nextChar <= '9') {
						pos --;
					}// end if
					depChar = false;
				}// end if	
			}// end while	

			// With three date fields, an AM or PM marker and no time part, the last date field
			// becomes the hour, provided charPlus2 recorded no date separator.
			if (expList.size() > 2) {
				if (ampm != "") {
					if (tmList.size() < 1) {
						if (charPlus2 == ' ') {
							tmList.addElement(expList.elementAt(expList.size() - 1));
							expList.removeElementAt(expList.size() - 1);
						} else {
							throw new HalcExcep(13, null, null);
						}
					}	// end if	(tmList.size() < 1)
				}	// end if	(ampm != "")
			}	// end if	(expList.size() > 2)
			int dateFieldCount = expList.size();
			int timeFieldCount = tmList.size();
			
			if (dateFieldCount < 1 && timeFieldCount < 1 || dateFieldCount > 3 || 
				(timeFieldCount < 1 && ampm != "") || timeFieldCount > 3)	{
				throw new HalcExcep(13, null, null);
			}
		
			// A single time part is accepted only with an AM or PM marker, and the scan must end
			// on a blank, digit, letter or '#'.
			if (timeFieldCount == 1 && ampm == "" || nextChar != ' ' && !isNumber(nextChar) && !isletter(nextChar) && nextChar != '#')
				throw new HalcExcep(13, null, null);

			
			long lp1, lp3;
			lp3 = lp1 = 0;
			// A single date field is taken as the bare integer, not scaled to milliseconds; when a
			// time is present it is ignored, since date and time are combined only with two or
			// more date fields.
			if (dateFieldCount == 1) {
				lp1 = Integer.parseInt((String) expList.elementAt(0));
			} else if (dateFieldCount == 2) {
				int temp1,temp2,temp3;
				temp1 = temp2 = temp3 = 0;
				boolean alphaFlag = false;
		
				String tempstr = (String) expList.elementAt(0);
				// Digits sort before 'A', so this separates words from numbers; a word must be
				// matched by findmonth.
				if (tempstr.compareTo("A") > 0) {
					alphaFlag = true;
					temp1 = findmonth((String) expList.elementAt(0));
					if (temp1 < 0)
						throw new HalcExcep(13, null, null);
				} else
					temp1 = Integer.valueOf((String) expList.elementAt(0)).intValue();
		
				tempstr = (String) expList.elementAt(1);
				// With the month name second, as in "5 March", the number moves to the day slot.
				if (tempstr.compareTo("A") > 0) {
					if (alphaFlag)
						throw new HalcExcep(13, null, null);
					alphaFlag = true;
					temp2 = temp1;
					temp1 = findmonth((String) expList.elementAt(1));
					if (temp1 < 0)
						throw new HalcExcep(13, null, null);
				} else
					temp2 = Integer.valueOf((String) expList.elementAt(1)).intValue();

				// With two numbers, the first is the month unless it exceeds 12, in which case
				// they swap: "15/3" gives month 3, day 15, and two numbers above 12 fail.
				temp3 = temp1;
				if (!alphaFlag){
					if (temp3 > 12)
						temp3 = temp2;
					if (temp3 > 12)
						throw new HalcExcep(13, null, null);
					if (temp3 == temp2)
						temp2 = temp1;
					temp1 = temp3;
				}// end if	(!alphaFlag)
				// The year defaults to the current year from Calendar in the default time zone.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				// a day number that cannot fit the month is taken as the year
				if (is_specyear(year) &&
					temp1 == 2 && temp2 > 29) {
					// For example, month 2 with day 30 makes the year 30 and the day 1, and
					// getDate then turns year 30 into 1930.
					year = temp2;
					temp2 = 1;
				} else if (!is_specyear(year) && temp1 == 2 && temp2 > 28) {
					year = temp2;
					temp2 = 1;
				} else if ((temp2 == 31) && (temp1 == 4) ||
						   (temp2 == 31) && (temp1 == 6) ||
						   (temp2 == 31) && (temp1 == 9) ||
						   (temp2 == 31) && (temp1 == 11)) {
					year = temp2;
					temp2 = 1;
				} else if (temp2 == 0) {
					year = temp2;
					temp2 = 1;
				} else if (temp2 > 31) {
					year = temp2;
					temp2 = 1;
				} else if (temp1 == 0 && temp2 < 13 && temp2 > 0) {
					temp1 = temp2;
					temp2 = 1;
					year = 0;
				}// end if
				lp1 = getDate(temp1, temp2, year);
			} else if (dateFieldCount == 3) {
				int temp1,temp2,temp3,temp4;
		
				boolean alphaFlag = false;
				String tempstr = (String) expList.elementAt(0);
				if (tempstr.compareTo("A") > 0) {
					temp1 = findmonth((String) expList.elementAt(0));
					if (temp1 >= 0) {
						alphaFlag = true;
					} else
						throw new HalcExcep(13, null, null);
				} else {
					temp1 = Integer.valueOf((String) expList.elementAt(0)).intValue();
				}// end if

				tempstr = (String) expList.elementAt(1);
				if (tempstr.compareTo("A") > 0) {
					if (alphaFlag) {
						throw new HalcExcep(13, null, null);
					} else {
						alphaFlag = true;
						temp2 = temp1;
						temp1 = findmonth((String) expList.elementAt(1));
						if (temp1 < 0)
							throw new HalcExcep(13, null, null);
					}// end if
				} else {
					temp2 = Integer.valueOf((String) expList.elementAt(1)).intValue();
				}// end if

				// A second field above 31 cannot be a day, and the input is rejected.
				if (temp2 > 31)
					throw new HalcExcep(13, null, null);

				tempstr = (String) expList.elementAt(2);
				// With the month name last, the number above 31 among the first two becomes the
				// year and the other the day.
				if (tempstr.compareTo("A") > 0) {
					if (alphaFlag) {
						throw new HalcExcep(13, null, null);
					} else {
						temp3 = temp1;
						temp1 = findmonth((String) expList.elementAt(2));
						if (temp1 < 0)
							throw new HalcExcep(13, null, null);
						alphaFlag = true;
						if (temp3 > 31)
							temp4 = temp3;
						else {
							temp4 = temp2;
							temp2 = temp3;
						}
					}// end if
				} else {
					temp4 = Integer.valueOf((String) expList.elementAt(2)).intValue();
				}// end if

				// A first number above 12 with a second of 12 or less rotates the fields:
				// "2024/1/2" gives month 1, day 2, year 2024, and "15/3/2024" gives month 3 with
				// 2024 and 15 left for getrealday to order.
				if (temp1 > 12 && temp2 < 13) {
					temp3 = temp1;
					temp1 = temp2;
					temp2 = temp4;
					temp4 = temp3;
				}// end if
		
				// If the month slot still holds a number above 12, the second field is tried, and
				// a second value above 12 fails too.
				temp3 = temp1;
				if (!alphaFlag) {
					if (temp3 > 12)
						temp3 = temp2;
		
					if (temp3 > 12)
						throw new HalcExcep(13, null, null);
					if (temp3 == temp2)
						temp2 = temp1;
					else if (temp3 == temp4)
						temp4 = temp1;
					temp1 = temp3;
				}// end if

				// A month or day of zero is rejected here, before getrealday indexes its tables by
				// month.
				if (temp1 == 0 || temp2 == 0)
					throw new HalcExcep(13, null, null);
				// "4/31/15" shows the swap: 31 does not fit April, 15 does, so getDate receives
				// month 4, day 15 and year 31, which becomes 1931.
				int day1 = getrealday(temp1, temp2, temp4);
				if (day1 == temp2)
					lp1 = getDate(temp1, temp2, temp4);
				else
					lp1 = getDate(temp1, temp4, temp2);
			}
			
			// Without a marker, "AM" is passed, which leaves the hour as written.
			if (timeFieldCount == 1) {
				lp3 = getTime(Integer.valueOf((String)tmList.elementAt(0)).intValue(), 0, 0, ampm == "" ? "AM" : ampm);
			} else if (timeFieldCount == 2) {
				lp3 = getTime(Integer.valueOf((String)tmList.elementAt(0)).intValue(), 
						Integer.valueOf((String)tmList.elementAt(1)).intValue(), 
						0, ampm == "" ? "AM" : ampm);
			} else if (timeFieldCount == 3) {
				lp3 = getTime(Integer.valueOf((String)tmList.elementAt(0)).intValue(), 
						Integer.valueOf((String)tmList.elementAt(1)).intValue(), 
						Integer.valueOf((String)tmList.elementAt(2)).intValue(), 
						ampm == "" ? "AM" : ampm);
			}// end if

			if (dateFieldCount > 1 && timeFieldCount > 0) {
				longD = getDateTime(lp1, lp3);
			} else if (timeFieldCount > 0) {
				// A time alone sits on day 0 of the day-number scale: "12:30 PM" gives 45,000,000
				// ms minus 25569 days, which getVBDate turns into about 0.52.
				longD =  lp3 - (long) BETWEENDAYS * MILLSPERDAY;
			} else {
				longD =  lp1;
			}// end if
		} catch (Exception e) {
			throw new HalcExcep(13, null, null);
		}
		return longD;
	}
		
	static boolean is_space(char c) {
		return (c == ' ' || c == '\t' || c == '\r');
	}
	
	/**
	 * Any piece of at least three letters found inside a month name matches, and the first month
	 * containing it wins: "ber" gives 9 and "mar" gives 3. The English list is tried only when the
	 * locale loop ran through 13 entries.
	 */
	static int findmonth(String mon0) throws HalcExcep{
		String monstring[] = null;
		
		String mon = HcString.tolowcase(mon0.trim());
		if (mon.length() < 3)
			throw new HalcExcep(13, null, null);
		
		monstring = new DateFormatSymbols(PublicOpt.getJavaLocale()).getMonths();
		int i = 0;
		for (i = 0; i < monstring.length; i ++)
			if (monstring[i].toLowerCase().indexOf(mon) != -1)
				return i + 1;
		
		if (i == 13) {
			monstring = new String[]{"january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december"};
			for (i = 0; i < 12; i ++)
				if (monstring[i].indexOf(mon) != -1)
					return i + 1;
		} else 
			return -1;
		return -1;
	}
	
	/**
	 * The word has at least three characters and each listed word has exactly three, so only a
	 * full match with "cdt" or "cst" after tolowcase succeeds.
	 */
	static boolean findspecstring(String spec0) throws HalcExcep {
		String spec = HcString.tolowcase(spec0.trim());
		if (spec.length() < 3)
			throw new HalcExcep(13, null, null);
		String specstring[] = null;
		
		specstring = new String[]{"cdt","cst"};
		for (int i = 0; i < 2; i ++)
			if (specstring[i].indexOf(spec) != -1)
				return true;
		return false;
	}
	
	/**
	 * Any piece of three or more letters inside a weekday name matches, such as "tue", "urs" or
	 * "day".
	 */
	static boolean findweekday(String weekday0) throws HalcExcep {
		String weekday = HcString.tolowcase(weekday0.trim());
		if (weekday.length() < 3)
			throw new HalcExcep(13, null, null);
		String weekstring[] = null;
		
		weekstring = new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
		for (int i = 0; i < 7; i ++)
			if (weekstring[i].indexOf(weekday) != -1)
				return true;
		return false;
	}
	
	/**
	 * '#' is not among these separators, which is why callers test it separately.
	 */
	static boolean isDateTime(char c) {
		return (c == '-' || c == ':' || c == '/' || c == ',' || is_space(c) || c == '.');
	}
	
	static int getchangeday(int month, int day, int year) throws HalcExcep {
		int month_day[] = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int month_day_special[] = {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		if (day > (is_specyear(year) ? month_day_special : month_day)[month]) {
			if (year > (is_specyear(day) ? month_day_special : month_day)[month])
				throw new HalcExcep(13, null, null);
			else
				return year;// end if
		}// end if
		else
			return day;
	}
	
	/**
	 * The day is returned when it fits the month for that year; otherwise the year is returned if
	 * it fits as a day, and HalcExcep 13 is thrown if neither fits.
	 */
	static int getrealday(int month, int day, int year) throws HalcExcep {
		int month_day[] = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int month_day_special[] = {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		// if the day does not fit the month, the values are taken swapped
		if (day > (is_specyear(year) ? month_day_special : month_day)[month]) {
			if (year > (is_specyear(day) ? month_day_special : month_day)[month])
				throw new HalcExcep(13, null, null);
			else
				return year;
		} else
			return day;
	}
	
	/**
	 * Only ASCII letters count here; '$' and '&' do not.
	 */
	static boolean isletter(char c) {
		return ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'));
	}
	
	/**
	 * Throws for a month above 12 or a year above 9999, and dayth throws for a day beyond the
	 * month's length.
	 */
	private static long getDate(int month, int day, int year)
	throws HalcExcep {
		if (year > 9999 || month > 12)
			throw new HalcExcep(13, null, null);
		int realDay = day;
		long dayCount = 0L;
		if (year > 9999) {
			year %= 10000;
		}// end if
		if (month > 12) {
			month %= 12;
		}
		if (day > 31) {
			day %= 31;
		}
		if (year == 0 && month == 0 && day == 0)
			dayCount = 0;
		else {
			// Two-digit years 0 to 29 become 2000 to 2029, and 30 to 99 become 1930 to 1999.
			if (year < 100 && year >= 0) {
				if (year >= 0 && year < 30) {
					year += 2000;
				}// end if
				else if ((year >= 30)) {
					year += 1900;
				}// end if
			}	// end if	(year < 100 && year >= 0)
			// For 1970-01-01: 70 * 365 = 25550, plus 17 leap days from incday, plus 2 from dayth,
			// gives 25569, so the result is 0 ms.
			dayCount = (long) (year - 1900) * 365;
			if (year >= 1900)
				dayCount += incday(year);
			else
				dayCount -= incday(year);
			dayCount += dayth(year, month, day, realDay);
		}// end if
		return (dayCount - BETWEENDAYS) * MILLSPERDAY;
	}
		
	/**
	 * Hours below 12 with PM gain 12, while 12 stays 12 under both markers: 2:05:30 PM gives (14 *
	 * 60 + 5) * 60000 + 30000 = 50,730,000 ms.
	 */
	public static long getTime(long h, long m, long s, String ampm)
	throws HalcExcep {
		if (h < 24 && m < 60 && s < 60) {
			// am and pm
			if (ampm.equalsIgnoreCase("PM") && h < 12) {
				h += 12; 
			}// end if
		}// end if
		else
			throw new HalcExcep(13, null, null);
		return (h * 60 + m) * 60 * 1000 + s * 1000;
	}
	
	public static long getDateTime(long lp1, long lp2)	{
		if (lp1 >= 0)
			return lp1 + lp2;
		else
		return lp1 + lp2;
	}
	
	/**
	 * Counts leap days between 1900 and the year; for 2000 it is 99/4 - 99/100 + 399/400 = 24, the
	 * years 1904 to 1996. For years before 1900, getDate subtracts the count.
	 */
	private static int incday(int year) {
		int leapdays;
		// number of leap days between 1900 and the year
		leapdays = 0;
		if (year > 1900)
			leapdays = (year - 1901) / 4 - (year - 1901) / 100 + (year - 1601) / 400;
		else
			leapdays = (1900 - year) / 4 - (1900 - year) / 100 + (2000 - year) / 400;
		return leapdays;
	}
	
	/**
	 * Gregorian leap rule: 2000 is a leap year and 1900 is not.
	 */
	private static boolean is_specyear(int year) {
		return (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0);
	}
	
	/**
	 * Adds the lengths of the months before the given one, then day + 1; March 1, 2024 gives 31 +
	 * 29 + 2 = 62. day1 is the value before getDate's modulo step and is the one checked against
	 * the month's length.
	 */
	private static int dayth(int year, int month, int day, int day1)
	throws HalcExcep {
		int month_day[] = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int month_day_special[] = {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int days = 0;
		if (is_specyear(year)) {
			if (day1 > month_day_special[month])
				throw new HalcExcep(13, null, null);
			else {
				for (int i = 0; i < month; i ++)
					days += month_day_special[i];
				days += (day + 1);
			}// end if
		}
		else {
			if (day1 > month_day[month])
				throw new HalcExcep(13, null, null);
			else {
				for (int i = 0; i < month; i ++)
					days += month_day[i];
				days += (day + 1);
			}
		}// end if (!is_specyear(year))
		return days;
	}

	/**
	 * Millisecond 0 gives 25569.0, and 43,200,000 ms gives 25569.5.
	 */
	public static double getVBDate(double nd) {
		return nd / MILLSPERDAY + BETWEENDAYS;
	}
	
	/**
	 * Inverse of getVBDate, rounded to the nearest millisecond: 25569.5 gives 43,200,000.
	 */
	public static double toJavaDate(double nd) {
		return Math.round((nd - BETWEENDAYS) * MILLSPERDAY);
	}
}
