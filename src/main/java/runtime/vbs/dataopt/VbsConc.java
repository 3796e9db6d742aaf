/*
 * Implements the string concatenation operator for the runtime's tagged HalcType values. Every
 * entry point writes the joined text into the caller-supplied result c, sets c.type (9 on the
 * ordinary path) and returns that same c. The three-HalcType conc reads both operands' type codes
 * and sends any pair that involves type 15 to doConcByteString. Any other pair goes through
 * Opttable.table to an op code whose case renders each side (l as True/False or a whole number, d
 * as single or double, dates through DateOpt) and joins them with a private XConcY helper. The
 * overloads that mix one HalcType with a Java primitive or String switch on that one tagged
 * operand instead of using the table. Operands that no switch takes are replaced by
 * PublicOpt.getDeft and retried; a default that is still type 32 ends in error 438, and noDeft and
 * the table default raise 13 or 91.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DateOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * VBS连接运算
 */
public class VbsConc {

	
	//处理一个类型是byte-string类型的串连接
	private static HalcType doConcByteString(HalcType a,
										 byte ta,
										 HalcType b,
										 byte tb,
										 HalcType c) throws HalcExcep
	{
		//对象类型先取其默认值
		if(ta == 32)
		{
			// A left operand of type 32 is swapped for its default value and the call restarts
			// with that value's type, so the merging code below runs only once neither type is 32.
			HalcType a2 = PublicOpt.getDeft(a);
			return doConcByteString(a2, PublicOpt.getTrueTypeA(a2), b, tb, c);
		}
		if(tb == 32)
		{
			// Same for the right side; the already resolved left operand and its type are passed
			// through unchanged.
			HalcType b2 = PublicOpt.getDeft(b);
			return doConcByteString(a, ta, b2, PublicOpt.getTrueTypeA(b2), c);
		}
		
		// PublicOpt.toString renders each operand as text whatever its type, and a null rendering
		// is treated as an empty operand of length 0.
		char[] chars_A = PublicOpt.toString(a) == null ? null : PublicOpt.toString(a).toCharArray();
		char[] chars_B = PublicOpt.toString(b) == null ? null : PublicOpt.toString(b).toCharArray();
		
		int len_A = chars_A == null ? 0 : chars_A.length;
		int len_B = chars_B == null ? 0 : chars_B.length;
		
		//a是字节串时，a的最后一个字符与b的第一个字符合并成一个字符，b的其余字符左移8位
		char[] ct = new char[(int)Math.ceil(((ta == 15) ? (len_A - 0.5) : len_A) 
								+ ((tb == 15) ? (len_B - 0.5) : len_B))];
		
		// ct was sized by counting each type-15 operand as half a char short and rounding up. With
		// both sides byte strings of lengths 3 and 2, ceil(2.5 + 1.5) = 4: two copied chars, one
		// merged char and one shifted char.
		if(ta == 15)
		{
			for(int i = 0; i < len_A - 1; i++)
			{
				ct[i] = chars_A[i];
			}
			
			
			if(len_A > 0)
			{
				if(len_B > 0)
				{
					// ORs a's last char with b's first char shifted left 8, so 0x0041 followed by
					// 0x0042 gives 0x4241. The cast keeps 16 bits, so only b's low byte survives
					// the shift.
					ct[len_A - 1] = (char)(chars_A[len_A - 1]
							| chars_B[0] << 8);
				}
				else//len_B == 0
				{
					// With b empty, a's last char is copied as is, so a lone byte string passes
					// through unchanged.
					ct[len_A - 1] = chars_A[len_A - 1];
				}
			}
			
			// Each later b char lands at i + len_A - 1, one slot earlier than plain concatenation
			// would put it, because b[0] already went into the merged slot.
			for(int i = 1; i < len_B; i++)
			{
				ct[i + len_A - 1] = (char)(chars_B[i] << 8);
			}
		}
		else
		{
			// When a is not a byte string, a and b are copied end to end without merging, even
			// when b is type 15.
			for(int i = 0; i < len_A; i++)
			{
				ct[i] = chars_A[i];
			}
			
			for (int i = 0; i < len_B; i++) 
			{
				ct[i + ((len_A != 0) ? len_A : 0)] = chars_B[i];
			}
		}
		
		c.obj = new String(ct);
		// In every shown caller one side is type 15 and the other side's type is fixed or
		// resolved, so equal types mean both were byte strings and the result becomes type 9. A
		// mixed pair keeps type 15.
		if (ta == tb)
		{
			c.type = 9;
		}
		else
		{
			c.type = 15;
		}
		
		
		return c;
	}
	
	/**
	 * An operand that no case takes and that has no default value (an array, an
	 * error value, Nothing) would come back unchanged and recurse without end:
	 * it is a type mismatch (13), or 91 for Nothing.
	 */
	private static void noDeft(HalcType x, HalcType deft) throws HalcExcep
	{
		byte t = PublicOpt.getTrueType(x);
		// deft == x compares references, so a new object returned by getDeft never throws here,
		// even if its content is equal. Type 32 is left to the callers, which test the default's
		// type next.
		if(deft == x && t != 32)
		{
			throw new HalcExcep(t == 10 ? 91 : 13, null, null);
		}
	}

	/**
	 * 串连接运算
	 */
	public static HalcType conc(HalcType a, HalcType b, HalcType c) throws HalcExcep
	{
		// These codes serve both for the byte-string test and as the table's row and column
		// indices.
		byte ta = PublicOpt.getTrueTypeA(a);
		byte tb = PublicOpt.getTrueTypeA(b);
		
		// Byte strings skip the table entirely: a pair with type 15 on either side goes to
		// doConcByteString, even when the other side is an object of type 32.
		if(ta == 15 || tb == 15)
		{
			return doConcByteString(a, ta, b, tb, c);
		}
		
		// Set before the switch so that each case that only writes c.obj yields a type-9 string.
		// Only the 0xb0 group overrides it.
		c.type = 9;
		//防止出现数组越界异常
		int op;
		try
		{
			// An index outside the table throws, and the catch turns it into the sentinel 0xff,
			// which the default branch treats as "resolve defaults and retry".
			op = Opttable.table[ta][tb];
		}
		catch(Exception e)
		{
			op = 0xff;
		}
		
		// The case bodies show which pair each code covers. For example, 0x02 joins an empty left
		// to b rendered True/False, 0x11 joins two True/False values, and 0x91 joins two type-9
		// strings. Codes that pair a value with an empty side, such as 0x03, 0x1f or 0xa8, render
		// just that value.
		switch (op)
		{
			case 0x01:
				// Two empty sides give an empty string rather than a null obj.
				return conc("", "", c);
			// An empty prefix followed by b.l: 0 gives False and any other value gives True.
			case 0x02: return StringConcBol("", b.l, c);
			case 0x03:
			case 0x04:
			case 0x05:
				c.obj = VbsDataConvert.LongToString(b.l);
				return c;
			case 0x06:
				// The double field is narrowed to float and formatted by sng2str, not by
				// DoubleToString.
				c.obj = PublicOpt.sng2str((float) (b.d));
				return c;
			case 0x07:
			case 0x08:
				c.obj = VbsDataConvert.DoubleToString(b.d);
				return c;
			case 0x09: 
				c.obj = DateOpt.date2string(b);
				return c;
			case 0x0a: return conc("", (String) (b.obj), c);
			case 0x0c:
			// Both codes produce an empty string.
			case 0xa6:
				c.obj = "";
				return c;
			case 0x0f: return conc("", PublicOpt.toString(b), c);
			case 0x10: return BolConcString(a.l, "", c);
			case 0x11: return BolConcBol(a.l, b.l, c);
			case 0x12:
			case 0x13:
			case 0x14: return BolConcLong(a.l, b.l, c);
			case 0x15: return BolConcSingle(a.l, (float) (b.d), c);
			case 0x16:
			case 0x17: return BolConcDouble(a.l, b.d, c);
			case 0x18:
				// A date operand is rendered by DateOpt.date2string, which receives the whole
				// HalcType, not one field.
				return BolConcString(a.l, DateOpt.date2string(b), c);
			case 0x19:
				return BolConcString(a.l, (String) (b.obj), c);
			case 0x1b: 
				// A True/False left with an empty right yields just the word: 0 gives False, and
				// any other value, for example -1, gives True.
				if (a.l == 0)
				{
					c.obj = "False";
				}
				else
				{
					c.obj = "True";
				}
				return c;
			case 0x1e:
				return BolConcString(a.l, PublicOpt.toString(b), c);

			case 0x1f: 
			case 0x2e:
			case 0x3d:
				c.obj = VbsDataConvert.LongToString(a.l);
				return c;
			case 0x20:
				return LongConcBol(a.l, b.l, c);
			case 0x21:
			case 0x22:
			case 0x23:
				return LongConcLong(a.l, b.l, c);
			case 0x24:
				return LongConcSingle(a.l, (float) (b.d), c);
			case 0x25:
			case 0x26:
				return LongConcDouble(a.l, b.d, c);
			case 0x27:
				return LongConcString(a.l, DateOpt.date2string(b), c);
			case 0x28:
				return LongConcString(a.l, (String) (b.obj), c);

			case 0x2a: 
			case 0x39:
			case 0x48:
				c.obj = VbsDataConvert.LongToString(a.l);
				return c;
			case 0x2d:
				return conc(a.l, PublicOpt.toString(b), c);
			case 0x2f:
				return LongConcBol(a.l, b.l, c);
			case 0x30:
			case 0x31:
			case 0x32:
				return LongConcLong(a.l, b.l, c);
			case 0x33:
				return LongConcSingle(a.l, (float) (b.d), c);
			case 0x34:
			case 0x35:
				return LongConcDouble(a.l, b.d, c);
			case 0x36:
				return LongConcString(a.l, DateOpt.date2string(b), c);
			case 0x37:
				return LongConcString(a.l, (String) (b.obj), c);

			case 0x3c:
				return conc(a.l, PublicOpt.toString(b), c);
			case 0x3e:
				return LongConcBol(a.l, b.l, c);
			case 0x3f:
			case 0x40:
			case 0x41:
				return LongConcLong(a.l, b.l, c);
			case 0x42:
				return LongConcSingle(a.l, (float) (b.d), c);
			case 0x43:
			case 0x44:
				return LongConcDouble(a.l, b.d, c);
			case 0x45:
				return LongConcString(a.l, DateOpt.date2string(b), c);
			case 0x46:
				return LongConcString(a.l, (String) (b.obj), c);

			case 0x4b: return conc(a.l, PublicOpt.toString(b), c);
			case 0x4c: 
				c.obj = PublicOpt.sng2str((float) (a.d));
				return c;
			case 0x4d:
				return SingleConcBol((float) (a.d), b.l, c);
			case 0x4e:
			case 0x4f:
			case 0x50:
				return SingleConcLong((float) (a.d), b
						.l, c);
			case 0x51:
				return SingleConcSingle((float) (a.d), (float) (b.d),
						c);
			case 0x52:
			case 0x53:
				return SingleConcDouble((float) (a.d), b.d, c);
			case 0x54:
				return SingleConcString((float) (a.d), DateOpt
						.date2string(b), c);
			case 0x55:
				return SingleConcString((float) (a.d),
						(String) (b.obj), c);
			case 0x57: 
				c.obj = PublicOpt.sng2str((float) (a.d));
				return c;
			case 0x5a:
				return conc((float) (a.d), PublicOpt
						.toString(b), c);

			case 0x5b: 
			case 0x6a:
				c.obj = VbsDataConvert.DoubleToString((a.d));
				return c;
			case 0x5c:
				return DoubleConcBol((a.d), b.l, c);
			case 0x5d:
			case 0x5e:
			case 0x5f:
				return DoubleConcLong((a.d), b.l, c);
			case 0x60:
				return DoubleConcSingle((a.d), (float) (b
						.d), c);
			case 0x61:
			case 0x62:
				return DoubleConcDouble((a.d), (b.d), c);
			case 0x63:
				return DoubleConcString((a.d), DateOpt
						.date2string(b), c);
			case 0x64:
				return DoubleConcString((a.d), (String) (b.obj), c);
			case 0x66: 
			case 0x75:
				c.obj = VbsDataConvert.DoubleToString((a.d));
				return c;
			case 0x69:
				return conc((a.d), PublicOpt.toString(b),
						c);

			case 0x6b:
				return DoubleConcBol((a.d), b.l, c);
			case 0x6c:
			case 0x6d:
			case 0x6e:
				return DoubleConcLong((a.d), b.l, c);
			case 0x6f:
				return DoubleConcSingle((a.d), (float) (b.d), c);
			case 0x70:
			case 0x71:
				return DoubleConcDouble((a.d), (b.d), c);
			case 0x73:
				return DoubleConcString((a.d), (String) (b.obj), c);
			case 0x72:
				return DoubleConcString((a.d), DateOpt
						.date2string(b), c);
			case 0x78:
				return conc((a.d), PublicOpt.toString(b),
						c);
			case 0x79:
				c.obj = DateOpt.date2string(a);
				return c;
			case 0x7a:
				return StringConcBol(DateOpt.date2string(a), b.l, c);
			case 0x7b:
			case 0x7c:
			case 0x7d:
				return StringConcLong(DateOpt.date2string(a), b.l, c);
			case 0x7e:
				return StringConcSingle(DateOpt.date2string(a),
						(float) (b.d), c);
			case 0x7f:
			case 0x80:
				return StringConcDouble(DateOpt.date2string(a), b.d, c);
			case 0x81:
				return conc(DateOpt.date2string(a), DateOpt.date2string(b),
						c);
			case 0x82:
				return conc(DateOpt.date2string(a),
						(String) (b.obj), c);
			case 0x84: 
				c.obj = DateOpt.date2string(a);
				return c;
			case 0x87:
				return conc(DateOpt.date2string(a), PublicOpt
						.toString(b), c);

			case 0x88:
				return conc((String) (a.obj), "", c);
			case 0x89:
				return StringConcBol((String) (a.obj), b.l, c);
			case 0x8a:
			case 0x8b:
			case 0x8c:
				return StringConcLong((String) (a.obj), b.l, c);
			case 0x8d:
				return StringConcSingle((String) (a.obj),
						(float) (b.d), c);
			case 0x8e:
			case 0x8f:
				return StringConcDouble((String) (a.obj), b.d, c);
			case 0x90:
				return conc((String) (a.obj), DateOpt.date2string(b),
						c);
			case 0x91:
				return conc((String) (a.obj), (String) (b.obj), c);
			case 0x93:
				return conc((String) (a.obj), "", c);
			case 0x96:
				return conc((String) (a.obj), PublicOpt
						.toString(b), c);
			case 0xa7: 
				// Mirror of 0x1b for a True/False right operand with an empty left.
				if (b.l == 0)
				{
					c.obj = "False";
				}
				else
				{
					c.obj = "True";
				}
				return c;
			case 0xa8: 
			case 0xa9:
			case 0xaa:
				c.obj = VbsDataConvert.LongToString(b.l);
				return c;
			case 0xab: 
				c.obj = PublicOpt.sng2str((float) (b.d));
				return c;
			case 0xac: 
			case 0xad:
				c.obj = VbsDataConvert.DoubleToString((b.d));
				return c;
			case 0xae: 
				c.obj = DateOpt.date2string(b);
				return c;
			case 0xaf: 
				return conc("", (String) (b.obj), c);
			case 0xb0:
			case 0xb1:
			case 0xb2:
			case 0xb3:
			case 0xb4:
				// This group alone returns type 11, and it leaves c.obj as the caller passed it.
				c.type = 11;
				return c;
			default:
				// A table code that no case takes is a type error, unlike the 0xff sentinel that
				// comes from an out-of-range index.
				if(op != 0xff)
				{
					// a pair of the table that no case takes: arrays, error values, Nothing
					throw new HalcExcep(ta == 10 || tb == 10 ? 91 : 13, null, null);
				}
				// Out-of-range pairs are retried with both operands' default values; if either
				// default is still type 32, the operation fails with 438.
				HalcType ha = PublicOpt.getDeft(a);
				HalcType hb = PublicOpt.getDeft(b);
				if(ha.type != 32
					&& hb.type != 32)
				{
					return conc(ha, hb, c);
				}
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}
	
	/**
	 * int和int的串连接
	 */
	public static HalcType conc(int a, int b, HalcType c)
	{
		c.type = 9;
		// Uses IntToString, while the long overload goes through LongConcLong and LongToString.
		c.obj = new StringBuffer().append(VbsDataConvert.IntToString(a)).append(VbsDataConvert.IntToString(b)).toString();
		return c;
	}
	
	/**
	 * long和long的串连接
	 */
	public static HalcType conc(long a, long b, HalcType c) throws HalcExcep
	{
		return LongConcLong(a, b, c);
	}
	
	/**
	 * boolean和boolean的串连接
	 */
	public static HalcType conc(boolean a, boolean b, HalcType c) throws HalcExcep
	{
		c.type = 9;
		// The booleans become the words True/False and are joined directly, with no table lookup;
		// conc(String, String) sets type 9 again.
		return conc(a? "True" : "False", b? "True" : "False", c);
	}
	
	/**
	 * boolean和int的串连接
	 */
	public static HalcType conc(boolean a, int b, HalcType c) throws HalcExcep
	{
		// Java booleans become the same True/False words that l values produce and then reuse the
		// string-and-number helpers.
		return StringConcLong(a ? "True" : "False", b, c);
	}
	
	/**
	 * int和boolean的串连接
	 */
	public static HalcType conc(int a, boolean b, HalcType c) throws HalcExcep
	{
		return LongConcString(a, b ? "True" : "False", c);
	}
	
	/**
	 * boolean和long的串连接
	 */
	public static HalcType conc(boolean a, long b, HalcType c) throws HalcExcep
	{
		return StringConcLong(a ? "True" : "False", b, c);
	}
	
	/**
	 * long和boolean的串连接
	 */
	public static HalcType conc(long a, boolean b, HalcType c) throws HalcExcep
	{
		return LongConcString(a, b ? "True" : "False", c);
	}
	
	/**
	 * boolean和double的串连接
	 */
	public static HalcType conc(boolean a, double b, HalcType c) throws HalcExcep
	{
		return StringConcDouble(a ? "True" : "False", b ,c);
	}
	
	/**
	 * double和boolean的串连接
	 */
	public static HalcType conc(double a, boolean b, HalcType c) throws HalcExcep
	{
		return DoubleConcString(a, b ? "True" : "False", c);
	}
	
	/**
	 * boolean和string的串连接
	 */
	public static HalcType conc(boolean a, String b, HalcType c) throws HalcExcep
	{
		return conc(a ? "True" : "False", b, c);
	}
	
	/**
	 * string和boolean的串连接
	 */
	public static HalcType conc(String a, boolean b, HalcType c) throws HalcExcep
	{
		return conc(a, b ? "True" : "False", c);
	}
	
	/**
	 * string和int的串连接
	 */
	public static HalcType conc(String a, int b, HalcType c) throws HalcExcep
	{
		return StringConcLong(a, b , c);
	}
	
	/**
	 * int和string的串连接
	 */
	public static HalcType conc(int a, String b, HalcType c) throws HalcExcep
	{
		return LongConcString(a, b ,c);
	}
	
	/**
	 * string和long的串连接
	 */
	public static HalcType conc(String a, long b, HalcType c) throws HalcExcep
	{
		return StringConcLong(a, b, c);
	}
	
	/**
	 * long和string的串连接
	 */
	public static HalcType conc(long a, String b, HalcType c) throws HalcExcep
	{
		return LongConcString(a, b, c);
	}
	
	/**
	 * string和double的串连接
	 */
	public static HalcType conc(String a, double b, HalcType c) throws HalcExcep
	{
		return StringConcDouble(a, b, c);
	}
	
	/**
	 * double和string的串连接
	 */
	public static HalcType conc(double a, String b, HalcType c) throws HalcExcep
	{
		return DoubleConcString(a, b, c);
	}
	
	/**
	 * double和double的串连接
	 */
	public static HalcType conc(double a, double b, HalcType c)
	{
		c.type = 9;
		return DoubleConcDouble(a, b, c);
	}
	
	/**
	 * HalcType和boolean的串连接
	 */
	public static HalcType conc(HalcType a, boolean b, HalcType c) throws HalcExcep
	{
		byte ta = PublicOpt.getTrueTypeA(a);
		
		if(ta == 15)
		{
			// The boolean is wrapped as a type-1 HalcType with l = -1 for true and 0 for false,
			// matching the l == 0 test the other paths use, so doConcByteString can render it.
			HalcType b1 = new HalcType();
			b1.type = 1;
			b1.l = (b ? -1 : 0);
			return doConcByteString(a, ta , b1, (byte) 1 , c);
		}
		c.type = 9;
		// Switches on getTrueType, not on the getTrueTypeA used for the byte-string test above.
		switch(PublicOpt.getTrueType(a))
		{
			case 0:
			// Types 0 and 11 add nothing, so the result is just the other operand's text.
			case 11:
				return conc("", b ? "True" : "False", c);
			case 1:
				return BolConcString(a.l, b ? "True" : "False", c);
			case 2:
			case 3:	
			case 4:	return LongConcString(a.l, b ? "True" : "False", c);
			case 5:	return SingleConcString((float) (a.d), b ? "True" : "False", c);
			case 6: 
			case 7:	return DoubleConcString(a.d, b ? "True" : "False", c);
			case 8:
				return conc(DateOpt.date2string(a), 
						b ? "True" : "False", c);
			case 9:
				return conc((String) (a.obj), b ? "True" : "False", c);
			case 14:
				return conc(PublicOpt.toString(a), b ? "True" : "False", c);
			default:
				// Other types are replaced by their default value. noDeft stops when getDeft hands
				// back the operand itself, a type-32 default ends in 438, and otherwise the call
				// repeats with the default.
				HalcType ha = PublicOpt.getDeft(a);
				noDeft(a, ha);
				if(ha.type != 32)
				{
					return conc(ha, b ,c);
				}   
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}
	
	/**
	 * boolean和HalcType的串连接
	 */
	public static HalcType conc(boolean a, HalcType b, HalcType c) throws HalcExcep
	{
		byte tb = PublicOpt.getTrueTypeA(b);
		if(tb == 15)
		{
			HalcType a2 = new HalcType();
			a2.type = 1;
			a2.l = (a ? -1 : 0);
			return doConcByteString(a2, (byte) 1, b, tb, c);
		}
		
		c.type = 9;
		// Same dispatch as the HalcType-first overload with the order reversed; the retry keeps
		// the boolean on the left.
		switch(PublicOpt.getTrueType(b))
		{
			case 0:
			case 11:
				return conc(a ? "True" : "False", "", c);
			case 1: 
				return StringConcBol(a ? "True" : "False", b.l, c);
			case 2: 
			case 3: 
			case 4: 
				return StringConcLong(a ? "True" : "False", b.l, c);
			case 5: return StringConcSingle(a ? "True" : "False", (float) (b.d), c);
			case 6: 
			case 7: return StringConcDouble(a ? "True" : "False", b.d, c);
			case 8: return conc(a ? "True" : "False", 
					DateOpt.date2string(b), c);
			case 9: return conc(a ? "True" : "False", 
					(String) (b.obj), c);
			case 14: return conc(a ? "True" : "False", 
					PublicOpt.toString(b), c);
			default:
				HalcType hb = PublicOpt.getDeft(b);
				noDeft(b, hb);
				if(hb.type != 32)
				{
					return conc(a, hb ,c);
				}   
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}
	
	/**
	 * HalcType和int的串连接
	 */
	public static HalcType conc(HalcType a, int b, HalcType c) throws HalcExcep
	{
		byte ta = PublicOpt.getTrueTypeA(a);
		
		if(ta == 15)
		{
			// On the byte-string path the int is wrapped with type 3. The long, double and String
			// overloads below use types 4, 7 and 9.
			HalcType b1 = new HalcType();
			b1.type = 3;
			b1.l = b;
			return doConcByteString(a, ta , b1, (byte) 3 , c);
		}
		
		// Everything else shares HalcTypeConcLong, with the int widened to long.
		return HalcTypeConcLong(a, b, c);
	}
	
	/**
	 * int和HalcType的串连接
	 */
	public static HalcType conc(int a, HalcType b, HalcType c) throws HalcExcep
	{
		byte tb = PublicOpt.getTrueTypeA(b);
		
		if(tb == 15)
		{
			HalcType a2 = new HalcType();
			a2.type = 3;
			a2.l = a;
			return doConcByteString(a2, (byte) 3, b, tb, c);
		}
		
		// Everything else shares LongConcHalcType, with the int widened to long.
		return LongConcHalcType(a, b, c);
	}
	
	/**
	 * HalcType和long的串连接
	 */
	public static HalcType conc(HalcType a, long b, HalcType c) throws HalcExcep
	{
		byte ta = PublicOpt.getTrueTypeA(a);
		
		if(ta == 15)
		{
			HalcType b1 = new HalcType();
			b1.type = 4;
			b1.l = b;
			return doConcByteString(a, ta , b1, (byte) 4 , c);
		}
		
		return HalcTypeConcLong(a, b, c);
	}
	
	/**
	 * long和HalcType的串连接
	 */
	public static HalcType conc(long a, HalcType b, HalcType c) throws HalcExcep
	{
		byte tb = PublicOpt.getTrueTypeA(b);
		
		if(tb == 15)
		{
			HalcType a2 = new HalcType();
			a2.type = 4;
			a2.l = a;
			return doConcByteString(a2, (byte) 4, b, tb, c);
		}
		
		return LongConcHalcType(a, b, c);
	}
	
	/**
	 * long和HalcType的串连接
	 */
	public static HalcType LongConcHalcType(long a, HalcType b, HalcType c) throws HalcExcep
	{
		// Types 0 and 11 give a's digits alone, and every helper branch sets type 9 again.
		c.type = 9;
		switch(PublicOpt.getTrueType(b))
		{
			case 0:
			case 11:
				c.obj = VbsDataConvert.LongToString(a);
				return c;
			case 1:
				return LongConcBol(a, b.l, c);
			case 2: 
			case 3:
			case 4:
				return LongConcLong(a, b.l, c);
			case 5: return LongConcSingle(a, (float) (b.d), c);
			case 6: 
			case 7:
				return LongConcDouble(a, b.d, c);
			case 8: return LongConcString(a, DateOpt.date2string(b), c);
			case 9: return LongConcString(a, (String) (b.obj), c);
			// A type-14 operand is rendered by PublicOpt.toString and joined by conc(long,
			// String), which lands in LongConcString.
			case 14: return conc(a, PublicOpt.toString(b), c);
			default:
				// Retries this same method rather than conc, so the long stays on the left.
				HalcType hb = PublicOpt.getDeft(b);
				noDeft(b, hb);
				if(hb.type != 32)
				{
					return LongConcHalcType(a, hb ,c);
				}   
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}

	/**
	 * HalcType和long的串连接
	 */
	public static HalcType HalcTypeConcLong(HalcType a, long b, HalcType c) throws HalcExcep
	{
		c.type = 9;
		switch(PublicOpt.getTrueType(a))
		{
			case 0:
			case 11:
				c.obj = VbsDataConvert.LongToString(b);
				return c;
			case 1: return BolConcLong(a.l, b, c);
			case 2:
			case 3: 
			case 4:
				return LongConcLong(a.l, b, c);
			case 5: return SingleConcLong((float) (a.d), b, c);
			case 6: 
			case 7:
				return DoubleConcLong(a.d, b, c);
			case 8: return StringConcLong(DateOpt.date2string(a), b, c);
			case 9: return StringConcLong((String) (a.obj), b, c);
			// A type-14 left is rendered by PublicOpt.toString and joined by conc(String, long),
			// which is StringConcLong.
			case 14: return conc(PublicOpt.toString(a), b, c);
			default:
				HalcType ha = PublicOpt.getDeft(a);
				noDeft(a, ha);
				if(ha.type != 32)
				{
					return HalcTypeConcLong(ha, b,c);
				}   
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}
	
	/**
	 * HalcType和double的串连接
	 */
	public static HalcType conc(HalcType a, double b, HalcType c) throws HalcExcep
	{
		byte ta = PublicOpt.getTrueTypeA(a);
		
		if(ta == 15)
		{
			HalcType b1 = new HalcType();
			b1.type = 7;
			b1.d = b;
			return doConcByteString(a, ta , b1, (byte) 7, c);
		}
		
		c.type = 9;
		// Unlike the boolean and long variants, this switch reuses ta from getTrueTypeA instead of
		// calling getTrueType.
		switch(ta)
		{
			case 0:
			case 11:
				// An empty left gives the double alone, formatted by DoubleToString with no
				// whole-number check.
				c.obj = VbsDataConvert.DoubleToString(b);
				return c;
			case 1: 
				return BolConcDouble(a.l, b, c);
			case 2: 
			case 3: 
			case 4: 
				return LongConcDouble(a.l, b, c);
			case 5: return SingleConcDouble((float) (a.d), b, c);
			case 6: 
			case 7:
				return DoubleConcDouble(a.d, b, c);
			case 8: 
				return StringConcDouble(DateOpt.date2string(a), b, c);
			case 9: return StringConcDouble((String) (a.obj), b, c);
			case 14: return conc(PublicOpt.toString(a), b, c);
			default:
				HalcType ha = PublicOpt.getDeft(a);
				noDeft(a, ha);
				if(ha.type != 32)
				{
					return conc(ha, b,c);
				}   
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}
	
	/**
	 * double和HalcType的串连接
	 */
	public static HalcType conc(double a, HalcType b, HalcType c) throws HalcExcep
	{
		byte tb = PublicOpt.getTrueTypeA(b);
		
		if(tb == 15)
		{
			HalcType a2 = new HalcType();
			a2.type = 7;
			a2.d = a;
			return doConcByteString(a2, (byte) 7, b, tb, c);
		}
		
		c.type = 9;
		// Like conc(HalcType, double), this switch uses the getTrueTypeA code tb.
		switch(tb)
		{
			case 0:
			case 11:
				c.obj = VbsDataConvert.DoubleToString(a);
				return c;
			case 1: 
				return DoubleConcBol(a, b.l, c);
			case 2: 
			case 3: 
			case 4: 
				return DoubleConcLong(a, b.l, c);
			case 5: return DoubleConcSingle(a, (float) (b.d), c);
			case 6: 
			case 7:
				return DoubleConcDouble(a, b.d, c);
			case 8:
				return DoubleConcString(a, 
						DateOpt.date2string(b), c);
			case 9: return DoubleConcString(a, 
					(String) (b.obj), c);
			case 14: return conc(a, 
					PublicOpt.toString(b), c);
			default:
				HalcType hb = PublicOpt.getDeft(b);
				noDeft(b, hb);
				if(hb.type != 32)
				{
					return conc(a, hb ,c);
				}   
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}
	
	/**
	 * HalcType和string的串连接
	 */
	public static HalcType conc(HalcType a, String b, HalcType c) throws HalcExcep
	{
		byte ta = PublicOpt.getTrueTypeA(a);
		
		if(ta == 15)
		{
			HalcType b1 = new HalcType();
			b1.type = 9;
			b1.obj = b;
			return doConcByteString(a, ta , b1, (byte) 9, c);
		}
		
		c.type = 9;
		switch(ta)
		{
			case 0:
			case 11:
				// An empty left returns b itself as obj, so a null b stays null here, whereas
				// conc(String, String) would give an empty string.
				c.obj = b;
				return c;
			case 1: 
				return BolConcString(a.l, b, c);
			case 2: 
			case 3: 
			case 4: 
				return LongConcString(a.l, b, c);
			case 5: return SingleConcString((float) (a.d), b, c);
			case 6: 
			case 7:
				return DoubleConcString(a.d, b, c);
			case 8: 
				return conc(DateOpt.date2string(a), b, c);
			case 9: return conc((String) (a.obj), b, c);
			case 14: return conc(PublicOpt.toString(a), b, c);
			default:
				HalcType ha = PublicOpt.getDeft(a);
				noDeft(a, ha);
				if(ha.type != 32)
				{
					return conc(ha, b ,c);
				}   
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}
	
	/**
	 * string和HalcType的串连接
	 */
	public static HalcType conc(String a, HalcType b, HalcType c) throws HalcExcep
	{
		byte tb = PublicOpt.getTrueTypeA(b);
		
		if(tb == 15)
		{
			HalcType a2 = new HalcType();
			a2.type = 9;
			a2.obj = a;
			return doConcByteString(a2, (byte) 9, b, tb, c);
		}
		
		c.type = 9;
		switch(tb)
		{
			case 0:
			case 11:
				// An empty right returns a itself, null included.
				c.obj = a;
				return c;
			case 1: 
				return StringConcBol(a, b.l, c);
			case 2: 
			case 3: 
			case 4: 
				return StringConcLong(a, b.l, c);
			case 5: return StringConcSingle(a, (float) (b.d), c);
			case 6: 
			case 7:
				return StringConcDouble(a, b.d, c);
			case 8:
				return conc(a, 
						DateOpt.date2string(b), c);
			case 9:
				return conc(a,(String) (b.obj), c);
			case 14:
				return conc(a, PublicOpt.toString(b), c);
			default:
				HalcType hb = PublicOpt.getDeft(b);
				noDeft(b, hb);
				if(hb.type != 32)
				{
					return conc(a, hb ,c);
				}   
				else
				{
					throw new HalcExcep(438, null, null);
				}
		}
	}
	
	/**
	 * string和string的串连接
	 */
	public static HalcType conc(String a, String b, HalcType c)
	{
		// Null operands are skipped, so two nulls yield an empty string and never a null obj.
		StringBuffer sb = new StringBuffer();
		c.type = 9;
		if(a != null)
		{
			sb.append(a);
		}
		if(b != null)
		{
			sb.append(b);
		}
		c.obj = sb.toString();
		return c;
	}
	
	/**
	 * boolean和boolean的串连接
	 */
	private static HalcType BolConcBol(long a, long b, HalcType c)
	{
		c.type = 9;
		// An l value counts as false only when it is 0, and any other value prints True.
		c.obj = ((a == 0) ? "False" : "True")
		 .concat((b == 0) ? "False" : "True");
		return c;
	}
	
	/**
	 * boolean和long的串连接
	 */
	private static HalcType BolConcLong(long a, long b, HalcType c)
	{
		c.type = 9;
		c.obj = ((a == 0) ? "False" : "True")
			.concat(VbsDataConvert.LongToString(b));
		return c;
	}
	
	/**
	 * long和boolean的串连接
	 */
	private static HalcType LongConcBol(long a, long b, HalcType c)
	{
		c.type = 9;
		c.obj = VbsDataConvert.LongToString(a)
			.concat((b == 0) ? "False" : "True");
		return c;
	}
	
	/**
	 * boolean和double的串连接
	 */
	private static HalcType BolConcDouble(long a, double b, HalcType c)
	{
		c.type = 9;
		c.obj = ((a == 0) ? "False" : "True") 
			.concat(VbsDataConvert.DoubleToString(b));
		return c;
	}
	
	/**
	 * boolean和single的串连接
	 */
	private static HalcType BolConcSingle(long a, float b, HalcType c)
	{
		c.type = 9;
		c.obj = ((a == 0) ? "False" : "True") 
			.concat(PublicOpt.sng2str(b));
		return c;
	}
	
	/**
	 * single和boolean的串连接
	 */
	private static HalcType SingleConcBol(float a, long b, HalcType c)
	{
		c.type = 9;
		c.obj = PublicOpt.sng2str(a) 
			.concat((b == 0) ? "False" : "True");
		return c;
	}
	
	/**
	 * double和boolean的串连接
	 */
	private static HalcType DoubleConcBol(double a, long b, HalcType c)
	{
		c.type = 9;
		// Formats the double with PublicOpt.dbl2str, where the other double helpers use
		// VbsDataConvert.DoubleToString.
		c.obj = PublicOpt.dbl2str(a) 
			.concat((b == 0) ? "False" : "True");
		return c;
	}
	
	/**
	 * boolean和string的串连接
	 */
	private static HalcType BolConcString(long a, String b, HalcType c)
	{
		c.type = 9;
		// String.concat throws NullPointerException for a null b, unlike conc(String, String).
		c.obj = ((a == 0) ? "False" : "True").concat(b);
		return c;
	}
	
	/**
	 * string和boolean的串连接
	 */
	private static HalcType StringConcBol(String a, long b, HalcType c)
	{
		c.type = 9;
		// A null a throws NullPointerException from concat.
		c.obj = a.concat((b == 0) ? "False" : "True");
		return c;
	}
	
	/**
	 * long和long的串连接
	 */
	private static HalcType LongConcLong(long a, long b, HalcType c)
	{
		c.type = 9;
		c.obj = VbsDataConvert.LongToString(a)
			.concat(VbsDataConvert.LongToString(b));
		return c;
	}
	
	/**
	 * long和double的串连接
	 */
	private static HalcType LongConcDouble(long a, double b, HalcType c)
	{
		c.type = 9;
		c.obj = VbsDataConvert.LongToString(a)
			.concat(VbsDataConvert.DoubleToString(b));
		return c;
	}
	
	/**
	 * long和single的串连接
	 */
	private static HalcType LongConcSingle(long a, float b, HalcType c)
	{
		c.type = 9;
		c.obj = VbsDataConvert.LongToString(a)
			.concat(PublicOpt.sng2str(b));
		return c;
	}
	
	/**
	 * double和long的串连接
	 */
	private static HalcType DoubleConcLong(double a, long b, HalcType c)
	{
		c.type = 9;
		c.obj = VbsDataConvert.DoubleToString(a)
		   .concat(VbsDataConvert.LongToString(b));
		return c;
	}
	
	/**
	 * single和long的串连接
	 */
	private static HalcType SingleConcLong(float a, long b, HalcType c)
	{
		c.type = 9;
		c.obj = PublicOpt.sng2str(a) 
		   .concat(VbsDataConvert.LongToString(b));
		return c;
	}
	
	/**
	 * double和double的串连接
	 */
	private static HalcType DoubleConcDouble(double a, double b, HalcType c)
	{
		c.type = 9;
		c.obj = VbsDataConvert.DoubleToString(a)
			.concat(VbsDataConvert.DoubleToString(b));
		return c;
	}
	
	/**
	 * double和single的串连接
	 */
	private static HalcType DoubleConcSingle(double a, float b, HalcType c)
	{
		c.type = 9;
		c.obj = VbsDataConvert.DoubleToString(a)
			.concat(PublicOpt.sng2str(b));
		return c;
	}
	
	/**
	 * single和double的串连接
	 */
	private static HalcType SingleConcDouble(float a, double b, HalcType c)
	{
		c.type = 9;
		c.obj = PublicOpt.sng2str(a) 
			.concat(VbsDataConvert.DoubleToString(b));
		return c;
	}
	
	/**
	 * single和single的串连接
	 */
	private static HalcType SingleConcSingle(float a, float b, HalcType c)
	{
		c.type = 9;
		c.obj = PublicOpt.sng2str(a) 
			.concat(PublicOpt.sng2str(b));
		return c;
	}
	
	/**
	 * long和string的串连接
	 */
	private static HalcType LongConcString(long a, String b, HalcType c)
	{
		c.type = 9;
		// A null b throws NullPointerException from concat.
		c.obj = VbsDataConvert.LongToString(a).concat(b);
		return c;
	}
	
	/**
	 * string和long的串连接
	 */
	private static HalcType StringConcLong(String a, long b, HalcType c)
	{
		c.type = 9;
		c.obj = a.concat(VbsDataConvert.LongToString(b));
		return c;
	}
	
	/**
	 * double和string的串连接
	 */
	private static HalcType DoubleConcString(double a, String b, HalcType c)
	{
		c.type = 9;
		
		// A whole double that fits a long goes through LongToString, so 3.0 uses LongToString(3).
		// 2.5, values at or beyond the long limits (Long.MIN_VALUE included), the infinities and
		// NaN go through DoubleToString; NaN minus 0 is NaN, and NaN != 0 is true.
		if(a >= Long.MAX_VALUE
			|| a <= Long.MIN_VALUE
			||  (a - (long) a != 0))
		{
			c.obj = VbsDataConvert.DoubleToString(a).concat(b);
		}
		else
		{
			c.obj = new StringBuffer().append(VbsDataConvert.LongToString((long) a)).append(b).toString();
		}
		return c;
	}
	
	/**
	 * single和string的串连接
	 */
	private static HalcType SingleConcString(float a, String b, HalcType c)
	{
		c.type = 9;
		c.obj = PublicOpt.sng2str(a).concat(b);
		return c;
	}
	
	/**
	 * string和double的串连接
	 */
	private static HalcType StringConcDouble(String a, double b, HalcType c)
	{
		c.type = 9;
		// Same whole-number rule as DoubleConcString, applied to the right operand.
		// DoubleConcDouble, LongConcDouble and BolConcDouble skip it and always use
		// DoubleToString.
		if(b >= Long.MAX_VALUE
			  || b <= Long.MIN_VALUE
			  || (b - (long) b != 0))
		{
			c.obj = a.concat(VbsDataConvert.DoubleToString(b));
		}
		else
		{
			c.obj = a.concat(VbsDataConvert.LongToString((long) b));
		}
	    return c;
	}
	
	/**
	 * string和single的串连接
	 */
	private static HalcType StringConcSingle(String a, float b, HalcType c)
	{
		c.type = 9;
		// The float goes through sng2str with no whole-number check, and a null a throws from
		// concat.
		c.obj = a.concat(PublicOpt.sng2str(b));
		return c;
	}
}
