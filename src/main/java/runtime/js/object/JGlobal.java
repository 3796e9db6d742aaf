/*
 * Implements JavaScript global functions over HalcType values. Each public method reads the
 * argument's type code through DataOpt.getType, PublicOpt.getTrueType or a masked type byte, then
 * either returns a fixed answer or the argument itself, or turns the value into text and scans it
 * character by character. escape and unescape share small percent-encoding helpers, and the
 * parseInt overloads share the digit tests isNum1 and isNum2 and the digit lookup getKey over the
 * sorted tables name1 and name2. Results are fresh HalcType objects whose type code tells which
 * field carries the value: obj for text, l for integral numbers and flags, d for NaN and
 * fractional numbers.
 */
package runtime.js.object;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/*
 * JavaScript 全局函数 (escape、unescape、isNaN、isFinite、parseInt、parseFloat) 的实现
 */
public class JGlobal {
	/**
	 * Percent-encodes the text held by a value. A null argument yields the text "undefined", and
	 * the codes in the first group come back as the very same object. A code not listed leaves res
	 * as freshly constructed.
	 */
	public static HalcType escape(HalcType str) {
		HalcType res = new HalcType();
		if (str == null) {
			res.type = 9;
			res.obj = "undefined";
			return res;
		}
		byte strType = DataOpt.getType(str);
		switch (strType) {
		case 0:
		case 1:
		case 3:
		case 4:
		case 5:
		case 7:
		case 11:
			return str;
		// These codes are copied into a new type-9 value and passed back through escape. A null
		// obj becomes "" first, so it does not reach obj.toString().
		case 8:
		case 13:
		case 16:
		case 32:
			HalcType s_variant = new HalcType();
			s_variant.type = 9;
			if (str.obj != null) {
				s_variant.obj = str.obj;
			} else
				s_variant.obj = "";
			return escape(s_variant);
		case 9: {
			String wide_str = str.obj.toString();
			int wide_strlen = wide_str.length();
			StringBuffer buff = new StringBuffer(100);
			// Each UTF-16 char is handled on its own: accepted characters are copied, and all
			// others go through Encode, so "a b" becomes "a%20b".
			for (int WideStrIndex = 0; WideStrIndex < wide_strlen; WideStrIndex++) {

				if (isLetterOrNumber(wide_str
						.charAt(WideStrIndex))) {

					buff.append(wide_str.charAt(WideStrIndex));
				} else {
					buff.append(Encode(wide_str
							.charAt(WideStrIndex)));
				}
			}
			res.type = 9;
			res.obj = buff.toString();
		}
		}
		return res;
	}

	/**
	 * Decides which characters escape leaves as they are: ASCII digits and letters plus + @ - _ /
	 * . and *.
	 */
	static boolean isLetterOrNumber(char c) {
		if (('0' <= c & c <= '9') || ('a' <= c & c <= 'z')
				|| ('A' <= c & c <= 'Z') || c == '+' || c == '@' || c == '-'
				|| c == '_' || c == '/' || c == '.' || c == '*')
			return true;
		else
			return false;
	}

	/**
	 * Builds the escape sequence from the char code in upper-case hex. Codes above 0xFF give %u
	 * plus four digits, for example U+4E2D gives "%u4E2D". A one-digit code gets a leading zero,
	 * so a newline (0xA) gives "%0A". Others give two digits, as a space gives "%20".
	 */
	static String Encode(char c) {
		int i = (int) c;
		String s = Integer.toHexString(i).toUpperCase();
		// A char is at most 0xFFFF, so s has three or four digits here, and "0000".substring pads
		// it to exactly four, e.g. 0x100 gives "%u0100".
		if (i > 0xFF)
			return "%u" + "0000".substring(s.length()) + s;
		if (s.length() == 1)
			return "%0" + s;
		else
			return "%" + s;
	}

	/**
	 * Reverses escape, decoding %XX and %uXXXX sequences in the text. It uses the same type
	 * dispatch as escape: null gives "undefined", and the first group of codes comes back
	 * unchanged.
	 */
	public static HalcType unescape(HalcType str) {

		HalcType res = new HalcType();
		if (str == null) {
			res.type = 9;
			res.obj = "undefined";
			return res;
		}
		byte strType = DataOpt.getType(str);
		switch (strType) {
		case 0:
		case 1:
		case 3:
		case 4:
		case 5:
		case 7:
		case 11:
			return str;
		case 8:
		case 13:
		case 16:
		case 32:
			HalcType s_variant = new HalcType();
			s_variant.type = 9;
			if (str.obj != null) {
				s_variant.obj = str.obj;
			} else
				s_variant.obj = "";
			return unescape(s_variant);
		case 9: {
			String wide_str = str.obj.toString();
			res.type = 9;
			// Text with no percent sign is returned without being scanned.
			if (wide_str.indexOf("%") == -1) {
				res.obj = wide_str;
				return res;
			}
			String tempStr = null;
			StringBuffer buff = new StringBuffer();
			char c;
			int wide_strlen = wide_str.length();
			// Text shorter than three characters cannot hold %XX and is returned as is by the last
			// else. Length three is handled on its own branch.
			if (wide_strlen > 3) {
				int WStrIndex = 0;

				// Stops three characters before the end, so that substring(WStrIndex + 1,
				// WStrIndex + 3) stays in range. Whatever is left after the loop is handled below
				// it.
				while (WStrIndex < wide_strlen - 3) {

					c = wide_str.charAt(WStrIndex);

					// A %u sequence needs WStrIndex + 6 <= length for its four hex digits, and
					// decodes to one char, so "%u4E2D" gives one character.
					if (c == '%' && WStrIndex + 6 <= wide_strlen && wide_str.charAt(WStrIndex + 1) == 'u'
							&& isunescapeHex(wide_str.substring(WStrIndex + 2, WStrIndex + 6))) {
						buff.append((char) HexToInt(wide_str.substring(WStrIndex + 2, WStrIndex + 6)));
						WStrIndex = WStrIndex + 6;
						continue;
					}
					if (c == '%') {
						tempStr = wide_str.substring(WStrIndex + 1,
								WStrIndex + 3);
						// Two hex digits decode through unescapeChar, so "%41" gives "A".
						// Otherwise only the % is copied and scanning resumes at the next
						// character, so "%zz" stays "%zz".
						if (isunescapeHex(tempStr)) {

							buff.append(unescapeChar(tempStr));

							WStrIndex = WStrIndex + 3;

							continue;
						} else {
							buff.append(c);
							WStrIndex++;
							continue;
						}
					} else {
						buff.append(c);
						WStrIndex++;
						continue;
					}
				}

				// 处理末尾剩下的三个字符
				if (WStrIndex == wide_strlen - 3) {
					// Runs when the loop stopped exactly three characters from the end, which
					// decodes a trailing %XX. If a sequence jumped past that point, the one or two
					// characters left are copied raw by the else branch, and none are left after a
					// final %u sequence.
					if (wide_str.charAt(WStrIndex) == '%') {
						tempStr = wide_str.substring(WStrIndex + 1);
						if (isunescapeHex(tempStr)) {
							buff.append(unescapeChar(tempStr));
						} else {
							buff.append(wide_str.substring(WStrIndex));
						}
					} else
						buff.append(wide_str.substring(WStrIndex));
				} else {
					buff.append(wide_str.substring(WStrIndex));
				}
				res.obj = buff.toString();
			} else if (wide_strlen == 3) {
				// Text of exactly three characters decodes only when it has the form %XX.
				if (wide_str.charAt(0) == '%') {
					tempStr = wide_str.substring(1);
					if (isunescapeHex(tempStr)) {
						buff.append(unescapeChar(tempStr));

					} else
						buff.append(wide_str);
				} else
					buff.append(wide_str);
				res.obj = buff.toString();
			} else
				res.obj = str.obj;

		}
		}
		return res;

	}

	/**
	 * Returns true when every character is a hex digit in either case. Every caller passes two or
	 * four characters.
	 */
	static boolean isunescapeHex(String hexstr) {
		int hexstrlen = hexstr.length();
		char ch;
		for (int i = 0; i < hexstrlen; i++) {
			ch = hexstr.charAt(i);
			if (!((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F') || (ch >= 'a' && ch <= 'f')))
				return false;
		}
		return true;
	}

	/**
	 * Converts the hex text to an int and narrows it to a single char.
	 */
	static String unescapeChar(String tempStr) {
		int i = HexToInt(tempStr);
		char c = (char) i;
		return (new Character(c)).toString();

	}

	/**
	 * Accumulates value*16 + digit from left to right, so "4E" gives 4*16 + 14 = 78. Characters
	 * outside 0-9 and a-f take the A-F formula, so the text is first checked by isunescapeHex at
	 * each call here.
	 */
	static int HexToInt(String tempStr) {
		int tempStrlen = tempStr.length();
		char c;
		int res = 0;
		for (int i = 0; i < tempStrlen; i++) {
			if (((c = tempStr.charAt(i)) >= '0' && c <= '9'))
				res = res * 16 + c - '0';
			else if (((c = tempStr.charAt(i)) >= 'a' && c <= 'f'))
				res = res * 16 + 10 + c - 'a';
			else
				res = res * 16 + 10 + c - 'A';
		}
		return res;

	}

	/**
	 * Answers with type 1, with l set to 1 for "not a number" and 0 otherwise. null and codes 0,
	 * 16 and 32 give 1, and the second group gives 0. Code 7 tests d, and codes 9 and 13 parse
	 * their text.
	 */
	public static HalcType isNaN(HalcType res) {
		HalcType temp;
		if (res == null) {
			temp = new HalcType();
			temp.type = 1;
			temp.l = 0x01;
			return temp;
		}
		byte resType = DataOpt.getType(res);

		temp = new HalcType();
		temp.type = 1;
		switch (resType) {
		case 0:
		case 16:
		case 32: {
			temp.l = 0x01;
			return temp;
		}
		case 1:
		case 3:
		case 4:
		case 5:
		case 8:
		case 11: {
			temp.l = 0;
			return temp;
		}
		case 7: {
			if (Double.isNaN(res.d)) {
				temp.l = 0x01;
			} else
				temp.l = 0;
			return temp;
		}
		case 9:
		case 13: {
			String str = res.obj.toString();
			double double_value = Double.NaN;
			try {
				// Blank text counts as 0, not NaN. Other text goes to Double.valueOf, which
				// ignores surrounding whitespace, so " 12 " gives 0 and "abc" gives 1 through the
				// catch. The text "NaN" parses to NaN and gives 1.
				double_value = str.trim().length() == 0 ? 0 : Double.valueOf(str).doubleValue();
			} catch (Exception e) {
				double_value = Double.NaN;
			}

			if (Double.isNaN(double_value)) {
				temp.l = 0x01;
			} else
				temp.l = 0;
			return temp;
		}
		}

		return temp;
	}

	/**
	 * Answers with type 1, with l set to 1 for finite and 0 otherwise. null and codes 0 and 16
	 * give 0, and the listed numeric codes give 1. Code 7 rejects NaN and infinities, and codes 9,
	 * 13 and 32 parse their text.
	 */
	public static HalcType isFinite(HalcType res) {
		HalcType temp;
		if (res == null) {
			temp = new HalcType();
			temp.type = 1;
			temp.l = 0;
			return temp;
		}

		byte resType = DataOpt.getType(res);
		temp = new HalcType();
		temp.type = 1;
		switch (resType) {
		case 0:
		case 16: {
			temp.l = 0;
			return temp;
		}
		case 1:
		case 3:
		case 4:
		case 5:
		case 8:
		case 10:
		case 11: {
			temp.l = 1;
			return temp;
		}
		case 7: {
			if (Double.isNaN(res.d)) {
				temp.l = 0;
			} else if (Double.isInfinite(res.d)) {
				temp.l = 0;
			} else
				temp.l = 1;
			return temp;
		}
		case 9: {
			String str = res.obj.toString();
			// Only an empty string counts as finite here. " " is not empty, and Double.valueOf
			// rejects it after trimming, so it gives 0, while "" gives 1.
			if (str.length() == 0) {
				temp.l = 1;
				return temp;
			}
			Double double_value = null;
			try {
				double_value = Double.valueOf(str);
			} catch (NumberFormatException e) {
				temp.l = 0;
				return temp;
			}
			// Text such as "Infinity" or "1e400" parses to an infinite double and so gives 0.
			if ((double_value.isInfinite()) || double_value.isNaN()) {
				temp.l = 0;
			} else
				temp.l = 1;
			return temp;
		}
		case 13:
		case 32: {
			String str = DynProp.toString(res);
			if (str.length() == 0) {
				temp.l = 1;
				return temp;
			}
			Double double_value = null;
			try {
				double_value = Double.valueOf(str);
			} catch (NumberFormatException e) {
				temp.l = 0;
				return temp;
			}
			if ((double_value.isInfinite()) || double_value.isNaN()) {
				temp.l = 0;
			} else
				temp.l = 1;
			return temp;
		}
		}

		return temp;
	}

	/**
	 * One-argument parseInt. Integral results use type 4 with l, and NaN uses type 7 with d.
	 * Prefixes choose the radix: 0x gives 16, and a leading 0 gives 8. The string work is done by
	 * the parseInt(String, int) helper.
	 */
	public static HalcType parseInt(HalcType param0) throws HalcExcep {
		HalcType res = new HalcType();
		res.type = 4;
		String param0_Str = null;
		if (param0 == null) {
			res.d = Double.NaN;
			res.type = 7;
			return res;
		}
		byte param0_type = DataOpt.getType(param0);

		switch (param0_type) {
		case 0:
		case 1:
		case 8:
		case 11:
		case 16:

			res.d = Double.NaN;
			res.type = 7;
			return res;

		case 3:
		case 4:
			res.l = param0.l;
			return res;
		case 5:
		case 7:
			// Integral doubles keep their full long value. Others are truncated toward zero
			// through an int cast, so 2.7 gives 2 and -2.7 gives -2.
			if (param0.d == (long) param0.d) {
				res.l = (long) param0.d;
			} else
				res.l = (int) param0.d;
			return res;
		case 9:
			// Only code 9 text is trimmed before parsing; code 13 text is used as is.
			param0_Str = param0.obj.toString().trim();
			break;
		case 13:
			param0_Str = param0.obj.toString();
			break;
		case 32:
			try {
				param0_Str = DynProp.toString(param0);
			} catch (Exception e) {

			}
			break;
		}

		if (param0_Str.length() == 0) {
			res.d = Double.NaN;
			res.type = 7;
			return res;
		}
		int param0_StrLen = param0_Str.length();
		double parint_value = 0;
		byte type = 10;
		char ch = param0_Str.charAt(0);
		// Unsigned text. With two or more characters and no '.' second: a leading 0 followed by a
		// letter other than x or X gives 0, so "0b1" gives 0. "0x1F" parses "1F" in hex to 31.
		// Other leading-zero text parses as octal, so "017" becomes "17" and gives 15. Everything
		// else parses as decimal up to the first non-digit, so "12px" gives 12.
		if (ch != '+' && ch != '-') {

			if (param0_StrLen >= 2 && param0_Str.charAt(1) != '.') {
				if (param0_Str.charAt(0) == '0') {
					ch = param0_Str.charAt(1);
					if ((ch >= 'a') && (ch <= 'z') && ch != 'x' || ch >= 'A'
							&& ch <= 'Z' && ch != 'X') {
						res.l = 0;
						return res;
					}

					if ((ch == 'x') || (ch == 'X')) {
						type = 16;
						parint_value = parseInt(param0_Str.substring(2), type);
					} else {
						type = 8;
						if (param0_Str.charAt(1) != '0') {
							param0_Str = param0_Str.substring(1);
						}
						parint_value = parseInt(param0_Str, type);
					}
				} else {
					type = 10;
					parint_value = parseInt(param0_Str, type);
					if (Double.isNaN(parint_value)) {
						res.d = Double.NaN;
						res.type = 7;
						return res;
					}
				}
			} else {
				// A single character, or text with '.' second: "0.5" gives 0, and a leading digit
				// gives just that digit, so "7.9" gives 7. Anything else, such as ".5", gives NaN.
				if (param0_StrLen >= 2 && param0_Str.charAt(1) == '.'
						&& param0_Str.charAt(0) == '0') {
					res.l = 0;
					return res;
				}
				if (isNum2(param0_Str.charAt(0), 10)) {
					param0_Str = param0_Str.substring(0, 1);
					Double parint_value_Double = Double.valueOf(param0_Str);
					res.l = parint_value_Double.intValue();
					return res;
				}
				res.d = Double.NaN;
				res.type = 7;
				return res;
			}

		} else {
			// 带符号的情况
			ch = param0_Str.charAt(0);
			// Signed text follows the same prefix rules with the sign skipped. "-0x10" parses "10"
			// in hex to 16 and negates it to -16, and "-12" gives -12.
			if (param0_StrLen >= 3 && param0_Str.charAt(2) != '.') {
				if (param0_Str.charAt(1) == '0') {
					char ch1 = param0_Str.charAt(2);
					// Only a lower-case letter other than x is checked after "+0" or "-0", and the
					// method then returns with d set to 0.
					if ((ch1 >= 'a') && (ch1 <= 'z') && ch1 != 'x') {
						res.d = 0;
						return res;
					}
					if (ch1 == 'x' || ch1 == 'X') {
						type = 16;

						// 跳过符号和 "0x" 前缀
						String substr = param0_Str.substring(3);
						parint_value = parseInt(substr, type);
					} else {
						type = 8;
						if (param0_Str.charAt(2) != '0') {
							param0_Str = param0_Str.substring(2);
						}
						parint_value = parseInt(param0_Str, type);
					}

				} else {

					type = 10;
					parint_value = parseInt(param0_Str.substring(1), type);
				}
			} else {

				// Short signed text: a sign followed by "0." gives 0, and a sign followed by a
				// digit uses that digit alone, so "-7.5" gives -7. Otherwise the result is NaN.
				if (param0_StrLen >= 3 && param0_Str.charAt(2) == '.'
						&& param0_Str.charAt(1) == '0') {
					parint_value = 0;
				} else if (isNum2(param0_Str.charAt(1), 10)) {
					String temp = param0_Str.substring(1, 2);
					Double parint_value_Double = Double.valueOf(temp);
					parint_value = parint_value_Double.doubleValue();
				} else {
					parint_value = Double.NaN;
				}

			}

			// The sign is applied to d. A NaN fails d == (long) d, because (long) NaN is 0, so it
			// stays type 7, while integral values move into l with type 4.
			if (ch == '-') {
				res.d = -parint_value;
			} else
				res.d = parint_value;
			if (res.d == (long) res.d) {
				res.l = (long) res.d;
				res.type = 4;
			} else
				res.type = 7;
			return res;

		}

		// The unsigned branches end here. A NaN from the hex or decimal helper keeps type 7.
		res.d = parint_value;
		if (res.d == (long) res.d) {
			res.l = (long) res.d;
			res.type = 4;
		} else
			res.type = 7;
		return res;
	}

	/**
	 * Takes the longest prefix of digits valid for the radix, checked by isNum2 for radix 2-10 and
	 * by isNum1 up to 36. It then sums digit*radix^position from the right in double arithmetic,
	 * so "1F" in radix 16 gives 15 + 1*16 = 31. The callers here pass only 8, 10 or 16.
	 */
	static double parseInt(String param0_Str, int type) {

		char ch;
		int pos = 32;
		int param0_StrLen = param0_Str.length();
		int index = 0;
		if (type <= 10 && type >= 2) {

			while (index < param0_StrLen && isNum2(param0_Str.charAt(index), type)) {

				index++;
			}
		} else if (type <= 36) {

			while (index < param0_StrLen && isNum1(param0_Str.charAt(index), type)) {

				index++;
			}
		}

		// When no digit is found, radix 8 yields 0 and the other radixes yield NaN.
		if (index == 0) {
			if (type == 8)
				return 0;
			else
				return Double.NaN;

		} else
			param0_Str = param0_Str.substring(0, index);
		double base = 0;
		int key;
		int exp = 0;
		double temp_exp = 0;

		pos = 0;
		for (pos = index - 1; pos >= 0; pos--) {
			ch = param0_Str.charAt(pos);
			// Lower-case digits are found in name2, and upper-case letters fall back to name1. In
			// both tables the index equals the digit value.
			key = getKey(name2, ch);

			if (key == -1)
				key = getKey(name1, ch);
			temp_exp = Math.pow(type, exp);
			base = base + key * temp_exp;

			exp++;
		}
		return base;
	}

	/**
	 * Two-argument parseInt with an explicit radix. null and codes 0 and 1 give NaN. Numeric
	 * arguments are first turned into text through an int cast, so 12.9 becomes "12".
	 */
	public static HalcType parseInt(HalcType param0, HalcType param1) {
		HalcType res = new HalcType();
		res.type = 4;
		if (param0 == null || param0.type == 0
				|| param0.type == 1) {
			res.d = Double.NaN;
			res.type = 7;
			return res;
		}
		// Codes above 32 keep only their low five bits, so 41 is treated as 9.
		byte param0_type = param0.type > 32 ? (byte) (param0.type & 31)
				: param0.type;
		String param0_Str = null;

		if (param0_type == 32) {
			param0_Str = getObjectString(((HalcWrap) param0.obj)).trim();

		} else if (param0_type == 3
				|| param0_type == 4) {
			param0_Str = String.valueOf((int) (param0.l));
		} else {
			if (param0_type == 5 || param0_type == 7) {
				param0_Str = String.valueOf((int) param0.d);
			} else
				param0_Str = param0.obj.toString().trim();
		}

		if (param0_Str.length() == 0) {
			res.d = Double.NaN;
			res.type = 7;
			return res;
		}
		int param0_StrLen = param0_Str.length();

		int radix = 10;
		// The radix comes from param1. Absent-like codes pick 16 when the text starts with 0x and
		// 10 otherwise. Text codes are parsed with Integer.valueOf and fall back to 10, numeric
		// codes are truncated, and any other code leaves 10.
		switch (PublicOpt.getTrueType(param1)) {
		case 0:
		case 1:
		case 8:
		case 11:
		case 16: {
			radix = (param0_Str.startsWith("0x") || param0_Str.startsWith("0X")) ? 16 : 10;
			break;
		}
		case 9:
		case 13:
		case 32: {
			try {
				radix = Integer.valueOf(param1.obj.toString())
						.intValue();
			} catch (Exception e) {
				radix = 10;
			}
			break;
		}
		case 3:
		case 4: {
			radix = (int) param1.l;
			break;
		}
		case 5:
		case 7: {
			radix = (int) param1.d;
			break;
		}
		}

		// A radix outside 2-36, including 0, makes the result NaN.
		if (radix < 2 || radix > 36) {
			try {
				res.d = Double.NaN;
				res.type = 7;
				return res;
			} catch (Exception invalid_radix) {
			}
		}
		String param0_String_exponent = null;

		char ch = (param0_Str.charAt(0));
		// A sign is stripped, along with spaces after it, and ch keeps the sign for later. The 0x
		// prefix is stripped only for radix 16, so "0x1A" gives 26 in radix 16 but 0 in radix 10.
		if (ch == '+' || ch == '-') {
			param0_String_exponent = param0_Str.substring(1).trim();
		} else if (ch == '0' && radix == 16 && param0_StrLen > 1) {
			ch = (param0_Str.charAt(1));
			if (ch == 'x' || ch == 'X')
				param0_String_exponent = param0_Str.substring(2).trim();
			else
				param0_String_exponent = param0_Str;
		} else
			param0_String_exponent = param0_Str;

		int param0_String_exponent_Index = 0;
		int param0_String_exponent_Len = param0_String_exponent.length();

		if (radix <= 10 && radix >= 2) {
			while (param0_String_exponent_Index < param0_String_exponent_Len
					&& isNum2(
							param0_String_exponent
									.charAt(param0_String_exponent_Index),
							radix))
				param0_String_exponent_Index++;
		} else if (radix <= 36) {
			while (param0_String_exponent_Index < param0_String_exponent_Len
					&& isNum1(
							param0_String_exponent
									.charAt(param0_String_exponent_Index),
							radix))
				param0_String_exponent_Index++;
		}

		int key;
		long base = 0;
		long temp_exp = 0;
		int param0_String_exponent_Index1 = 0;

		// Accumulates in long arithmetic from the right, so "777" in radix 8 gives 7*64 + 7*8 + 7
		// = 511. Only then is the sign applied.
		if (param0_String_exponent_Index != 0) {

			param0_String_exponent = param0_String_exponent.substring(0,
					param0_String_exponent_Index);

			int pos = param0_String_exponent_Index - 1;
			int exp = 0;
			for (pos = param0_String_exponent_Index - 1; pos >= 0; pos--) {
				char digit = param0_String_exponent.charAt(pos);
				key = getKey(name2, digit);

				if (key == -1)
					key = getKey(name1, digit);
				temp_exp = (long) Math.pow(radix, exp);
				base = base + key * temp_exp;
				exp++;
			}

			if (ch == '-') {
				res.l = -base;
			} else
				res.l = base;
			return res;
		}
		// When there are no digits, radix 8 yields 0, so "z" in radix 8 gives 0; every other radix
		// yields NaN.
		if (radix == 8) {
			res.l = 0;
			return res;
		} else {
			res.d = Double.NaN;
			res.type = 7;
			return res;
		}
	}

	/**
	 * Parses a leading decimal number from the text. Codes other than 9, 13 and 32 return at once
	 * as type 7: the values of codes 3 and 4 are copied from l, codes 0 and 16 give NaN, and all
	 * other codes copy d.
	 */
	public static HalcType parseFloat(HalcType param0) {
		HalcType res = new HalcType();
		res.type = 7;

		if (param0 == null) {
			res.d = Double.NaN;
			return res;
		}
		byte param0_type = param0.type > 32 ? (byte) (param0.type & 31)
				: param0.type;
		String param0_Str = null;

		if (param0_type != 9 && param0_type != 32 && param0_type != 13) {
			if (param0_type == 3 || param0_type == 4)
				res.d = param0.l;
			else if (param0_type == 0 || param0_type == 16)
				res.d = Double.NaN;
			else
				res.d = param0.d;
			return res;
		}
		if (param0_type == 32) {
			param0_Str = getObjectString(((HalcWrap) param0.obj)).trim();
		} else {
			param0_Str = param0.obj.toString().trim();
		}

		if (param0_Str.length() == 0) {
			res.d = Double.NaN;
			return res;
		}
		char ch = param0_Str.charAt(0);
		// The sign is stripped here but stays in ch, which negates the value at the end.
		if (ch == '+' || ch == '-') {
			param0_Str = param0_Str.substring(1).trim();
		}

		int param0_StrLen = param0_Str.length();
		int param0_StrIndex = 0;
		int dot_occur = 0;
		// Scans digits and dots, stopping at the second dot, so "1.2.3" scans "1.2".
		while (param0_StrIndex < param0_StrLen
				&& isNumP(param0_Str.charAt(param0_StrIndex))) {
			if (param0_Str.charAt(param0_StrIndex) == '.')
				dot_occur++;
			if (dot_occur == 2) {
				break;
			}

			param0_StrIndex++;
		}

		double parseInt_value = 0;

		// 科学计数法
		if (param0_StrIndex < param0_StrLen
				&& (param0_Str.charAt(param0_StrIndex) == 'e' || param0_Str.charAt(param0_StrIndex) == 'E')) {
			int Index_start = -1;
			boolean positive = true;
			boolean isEExp = false;
			param0_StrIndex++;
			if (param0_StrIndex < param0_StrLen && (param0_Str.charAt(param0_StrIndex) == '-'
					|| param0_Str.charAt(param0_StrIndex) == '+')) {
				if (param0_Str.charAt(param0_StrIndex) == '+')
					positive = true;
				else
					positive = false;
				param0_StrIndex++;
				if (param0_StrIndex < param0_StrLen && isNum(param0_Str.charAt(param0_StrIndex))) {
					// With a sign, an exponent whose first digit is 0 leaves Index_start at -1,
					// and so does a sign with no digit after it. Then only the mantissa is used,
					// so "1e-05" gives 1, while "1e05" goes through the unsigned branch and gives
					// 100000.
					if (param0_Str.charAt(param0_StrIndex) != '0') {
						Index_start = param0_StrIndex - 2;
						while ((param0_StrIndex < param0_StrLen)
								&& (isNum(param0_Str.charAt(param0_StrIndex)))) {

							param0_StrIndex++;

						}

					} else {
						param0_StrIndex--;
					}
				}

				else {
					param0_StrIndex--;
				}

			} else if (param0_StrIndex < param0_StrLen
					&& isNum(param0_Str.charAt(param0_StrIndex))) {
				Index_start = param0_StrIndex - 1;
				positive = true;
				isEExp = true;
				while ((param0_StrIndex < param0_StrLen)
						&& (isNum(param0_Str.charAt(param0_StrIndex)))) {

					param0_StrIndex++;

				}
			}

			// With no usable exponent, the text before the 'e' is parsed. A trailing dot is
			// dropped, so "3.e" uses "3", and text that is only "e" followed by nothing valid
			// gives NaN.
			if (Index_start == -1) {
				if (param0_StrIndex - 1 == 0) {
					res.d = Double.NaN;
				} else {
					String subStr = param0_Str.substring(0,
							(param0_StrIndex - 1));
					if (subStr.lastIndexOf('.') == (param0_StrIndex - 2)) {

						subStr = subStr.substring(0, param0_StrIndex - 2);
					}
					double value = Double.valueOf(subStr);

					if (ch == '-') {
						res.d = -value;
					} else
						res.d = value;
				}
				if (res.d == (long) res.d) {
					res.l = (long) res.d;
					res.type = 4;
				}
				return res;
			}

			Double param0_Str_Sqare1;
			String param0_Str_Sqare;
			if (isEExp)
				param0_Str_Sqare = param0_Str.substring(Index_start + 1,
						(param0_StrIndex));
			else
				param0_Str_Sqare = param0_Str.substring(Index_start + 2,
						(param0_StrIndex));

			String param0_Str_Value = param0_Str.substring(0, Index_start);

			Double param0_Str_Value_Double = Double
					.valueOf(param0_Str_Value);
			param0_Str_Sqare1 = Double.valueOf(param0_Str_Sqare);
			// The power of ten is computed as a long and used to scale the mantissa, so "1.5e3"
			// gives 1.5*1000 = 1500 and "2.5e-2" gives 2.5/100 = 0.025.
			long num = (long) Math.pow(10, param0_Str_Sqare1.intValue());
			if (positive) {
				parseInt_value = (param0_Str_Value_Double.doubleValue() * num);
			} else {
				parseInt_value = (param0_Str_Value_Double.doubleValue() / num);
			}

			if (ch == '-') {
				res.d = -parseInt_value;
			} else
				res.d = parseInt_value;
			if (res.d == (long) res.d) {
				res.l = (long) res.d;
				res.type = 4;
			}
			return res;
		}
		// No scanned characters gives NaN. A trailing dot is dropped, so "5." parses "5".
		if (param0_StrIndex == 0) {
			res.d = Double.NaN;
		} else {
			String parseInt_value_str = param0_Str.substring(0, param0_StrIndex);
			if (parseInt_value_str.lastIndexOf('.') == (param0_StrIndex - 1))
				parseInt_value_str = parseInt_value_str.substring(0,
						param0_StrIndex - 1);
			Double parseInt_value_Double = Double.valueOf(parseInt_value_str);
			parseInt_value = (parseInt_value_Double.doubleValue());

			if (ch == '-') {
				res.d = -parseInt_value;
			} else
				res.d = parseInt_value;
		}
		// Integral results, such as "3.0", are stored in l with type 4, while "3.25" and NaN stay
		// type 7.
		if (res.d == (long) res.d) {
			res.l = (long) res.d;
			res.type = 4;
		}
		return res;

	}

	/**
	 * Gets the text of a wrapped object from its default property. null or type 0 gives "", type 9
	 * gives its text, and type 32 recurses into the nested wrapper. Any other type gives
	 * String.valueOf(d), for example "5.0", and any exception gives "".
	 */
	static String getObjectString(HalcWrap baseWrap) {
		HalcType deftProp;
		try {
			deftProp = (baseWrap).getDeftProp();
			if ((deftProp == null) || (deftProp.type == 0)) {
				return "";
			} else {
				if (deftProp.type == 9) {
					return deftProp.obj.toString();
				} else if (deftProp.type == 32) {
					return getObjectString((HalcWrap) deftProp.obj);
				} else {
					return String.valueOf(deftProp.d);
				}
			}
		} catch (Exception e) {
			return "";
		}
	}

	static boolean isNum(char c) {
		if (c >= '0' && c <= '9')
			return true;
		return false;
	}

	/**
	 * Accepts 0-9 and letters up to 'A' + radix - 11 in either case, so radix 16 allows A-F and
	 * radix 36 allows A-Z.
	 */
	static boolean isNum1(char c, int radix) {
		if (c >= '0' && c <= '9' || c >= 'A' && c <= (10 + (radix - 10))
				+ ('A' - 11) || c >= 'a' && c <= (10 + (radix - 10))
				+ ('a' - 11))
			return true;

		else
			return false;
	}

	/**
	 * Accepts '0' through '0' + radix - 1, so radix 8 allows only 0-7.
	 */
	static boolean isNum2(char c, int radix) {
		if (c >= '0' && c <= (0x30 + (radix - 1)))
			return true;
		else
			return false;
	}

	static boolean isNumP(char c) {
		if (c >= '0' && c <= '9' || c == '.')
			return true;
		else
			return false;
	}

	// 在有序数组中二分查找字符，返回其下标，找不到返回 -1
	static int getKey(char[] numArry, char key) {
		// Binary search that depends on the table being in ascending order, as name1 and name2
		// are. Because each table starts with '0'-'9', the returned index equals the digit value,
		// so 'f' gives 15.
		int low = 0;
		int high = numArry.length - 1;
		int mid = (high + low) / 2;

		while (low <= high) {
			if (key > numArry[mid]) {
				low = mid + 1;
			} else if (key >= numArry[mid]) {
				return mid;
			} else {
				high = mid - 1;
			}
			mid = (high + low) / 2;
		}
		return -1;

	}

	/**
	 * Must stay sorted and aligned so that each index equals its digit value, since getKey
	 * searches this table by bisection.
	 */
	static char[] name1 = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
			'Y', 'Z' };
	static char[] name2 = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k',
			'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
			'y', 'z' };

}
