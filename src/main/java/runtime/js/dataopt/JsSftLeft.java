/*
 * Implements the left-shift operator of a script runtime for each pairing of boolean, byte, int,
 * long, double, String and HalcType operands, writing the outcome into the caller-supplied ret and
 * returning that same object. Overloads taking a HalcType classify it with PublicOpt.getTrueType
 * and re-enter the matching primitive or String overload, so a call on two HalcType values
 * resolves the left operand first, then the right, before reaching a pair of primitives. Strings
 * are tested with JsDataOpt.isNumberString and, when numeric, converted with getStringDoubleValue
 * and treated as doubles. Every shift is a Java int shift, so the left value is cut to 32 bits and
 * only the low five bits of the count matter. Wrapped objects are shifted through their default
 * property, and several type codes raise HalcExcep instead of producing a value.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/*****************************************************************
 *
 * <<Left Shift - <<>
 *
 * 操作	规则	例子
 * ----------------------------------------------------------------
 * 左移	把左操作数按右操作数指定的位数左移，空位以0填充。	Result = 4 << 2
 *
 * 结果在 int 范围内时为整型（type 4），否则为浮点型（type 7）。
 *
 * @see         	runtime.js.dataopt.JsDataOpt
 *****************************************************************/
public class JsSftLeft
{
	/**
	 * With two boolean operands the left value is 0 or 1 and the count is 0 or 1, so the result is
	 * one of 0, 1 or 2 (true << true = 2).
	 */
	public static HalcType jsSftLeft(boolean b1,boolean b2,HalcType ret) throws HalcExcep
	{
		ret.l = ((b1?1:0) << (b2?1:0));
		ret.type = 4;
		return ret;
	}

	/**
	 * The byte count is promoted to int and Java keeps only its low five bits, so true << 33 gives
	 * 2 and true << -1 gives 1 << 31 = -2147483648.
	 */
	public static HalcType jsSftLeft(boolean b,byte by,HalcType ret) throws HalcExcep
	{
		ret.l = ((b?1:0) << by);
		ret.type = 4;
		return ret;
	}

	public static HalcType jsSftLeft(boolean b,int i,HalcType ret) throws HalcExcep
	{
		ret.l = ((b?1:0) << i);
		ret.type = 4;
		return ret;
	}

	/**
	 * (int)l keeps the low 32 bits of the count, and the shift then masks it to five bits; a count
	 * of 4294967298 becomes 2, so true << it is 4.
	 */
	public static HalcType jsSftLeft(boolean b,long l,HalcType ret) throws HalcExcep
	{
		ret.l = ((b?1:0) << (int)l);
		ret.type = 4;
		return ret;
	}

	public static HalcType jsSftLeft(boolean b,double d,HalcType ret) throws HalcExcep
	{
		// A NaN or infinite count leaves the left operand unshifted. NaN is detected by comparing
		// the text of String.valueOf(d). Other counts are truncated to long, then narrowed to int,
		// so 2.9 shifts by 2.
		if(d==Double.NEGATIVE_INFINITY || d==Double.POSITIVE_INFINITY || String.valueOf(d).equals("NaN") || String.valueOf(d).equals("-NaN"))
			ret.l = b?1:0;
		else
			ret.l = ((b?1:0)<<(int)(long)d);

		ret.type=4;
		return ret;
	}

	/**
	 * A false left operand gives 0 without examining str. A true one is shifted by the string's
	 * double value when the string is numeric; otherwise the result is 1, as if shifted by zero.
	 */
	public static HalcType jsSftLeft(boolean b,String str,HalcType ret) throws HalcExcep
	{
		if(b == false)
			ret.l=0;
		else
		{
			if(JsDataOpt.isNumberString(str))
				return jsSftLeft(b,JsDataOpt.getStringDoubleValue(str),ret);

			ret.l=1;
		}

		ret.type =4;
		return ret;
	}

	/**
	 * Resolves the right operand by its true type and re-enters a primitive or String overload
	 * with b unchanged. Type 0 yields the left value itself, types 10 and 11 shift by 0, and types
	 * 12 and 17 throw codes 22 and 9. Type 13 continues only when data.type lies in 32..64 and
	 * then joins 14, 16 and 32 on the default-property path; otherwise it throws code 23. Any
	 * other type returns ret untouched.
	 */
	public static HalcType jsSftLeft(boolean b,HalcType data,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=b?1:0;
				ret.type = 4;
				return ret;
			case 1:
				// Type 1 collapses any nonzero count to 1 by overwriting data.l, so the caller's
				// HalcType is changed as a side effect; a stored 5 becomes a count of 1, giving
				// true << 1 = 2.
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(b,data.l,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(b,data.l,ret);
			case 5:
			case 6:
				// Types 5 and 6 truncate data.d toward zero before narrowing it to int, so 3.9
				// shifts by 3.
				return jsSftLeft(b,(int)(long)data.d,ret);
			case 7:
				return jsSftLeft(b,data.d,ret);
			case 8:
				// 日期值先减去 8 小时（28800000 毫秒）的偏移
				if(data.type ==8)
					return jsSftLeft(b,(int)(data.l-28800000L),ret);

				// Values classified as type 8 whose raw type is not exactly 8 use data.l without
				// the offset; the (int) cast keeps only its low 32 bits.
				return jsSftLeft(b,(int)data.l,ret);
			case 9:
				// A null obj is passed on as the empty string, so the String overload decides the
				// result for both the null and the non-null case.
				if(data.obj==null)
					return jsSftLeft(b,"",ret);

				return jsSftLeft(b,data.obj.toString(),ret);
			case 10:
			case 11:
				return jsSftLeft(b,0,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				return ret;
		}

		// 对象类型取其默认属性再运算
		try
		{
			return jsSftLeft(b,((HalcWrap)data.obj).getDeftProp(),ret);
		}
		catch(Exception e)
		{
			// A ClassCastException when data.obj is not a HalcWrap, or any Exception raised by
			// getDeftProp or by the nested shift, is reported as HalcExcep code 25.
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * The byte is sign-extended to int before shifting, so -3 << true gives -6.
	 */
	public static HalcType jsSftLeft(byte b1,boolean b2,HalcType ret) throws HalcExcep
	{
		ret.l=b1 << (b2?1:0);
		ret.type=4;
		return ret;
	}

	/**
	 * The int shift result is widened to double and then classified: whole values inside the int
	 * range go to ret.l as type 4, anything else to ret.d as type 7. For example, 64 << 2 = 256 is
	 * stored as type 4.
	 */
	public static HalcType jsSftLeft(byte b1,byte b2,HalcType ret) throws HalcExcep
	{
		double d=b1<<b2;

		// The literal 0x80000000 is already Integer.MIN_VALUE, and negating it in int arithmetic
		// wraps back to the same value, so the lower bound of this test is -2147483648.
		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d = d;
			ret.type = 7;
		}

		return ret;
	}

	/**
	 * The count is masked to five bits, so 1 << 32 gives 1, not 0.
	 */
	public static HalcType jsSftLeft(byte b,int i,HalcType ret) throws HalcExcep
	{
		double d=b << i;

		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	/**
	 * The long count is narrowed to int before masking; classification is the same as in the
	 * byte-count overload.
	 */
	public static HalcType jsSftLeft(byte b,long l,HalcType ret) throws HalcExcep
	{
		double d=b << (int)l;
		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	/**
	 * A NaN or infinite count returns b unshifted as type 4. Otherwise the count goes through
	 * (long) and (int), so 2.7 shifts by 2, and the result is classified like the other byte
	 * overloads.
	 */
	public static HalcType jsSftLeft(byte b,double d,HalcType ret) throws HalcExcep
	{
		if(d==Double.NEGATIVE_INFINITY || d==Double.POSITIVE_INFINITY || String.valueOf(d).equals("NaN") || String.valueOf(d).equals("-NaN"))
		{
			ret.l=b;
			ret.type=4;
		}
		else
		{
			d=(b<<(int)(long)d);

			if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
			{
				ret.l=(long)d;
				ret.type=4;
			}
			else
			{
				ret.d=d;
				ret.type=7;
			}
		}

		return ret;
	}

	/**
	 * A non-numeric string leaves b unshifted as type 4; a numeric one goes through the
	 * double-count overload.
	 */
	public static HalcType jsSftLeft(byte b,String str,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str))
			return jsSftLeft(b,JsDataOpt.getStringDoubleValue(str),ret);

		ret.l=b;
		ret.type=4;
		return ret;
	}

	/**
	 * Type handling matches the boolean dispatcher, except that types 5 and 6 pass (long)data.d to
	 * the long-count overload.
	 */
	public static HalcType jsSftLeft(byte b,HalcType data,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=b;
				ret.type=4;
				return ret;
			case 1:
				// Like the other dispatchers, this overwrites the caller's data.l in place.
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(b,data.l,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(b,data.l,ret);
			case 5:
			case 6:
				return jsSftLeft(b,(long)data.d,ret);
			case 7:
				return jsSftLeft(b,data.d,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft(b,(int)(data.l-28800000L),ret);

				return jsSftLeft(b,(int)data.l,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft(b,"",ret);

				return jsSftLeft(b,data.obj.toString(),ret);
			case 10:
			case 11:
				return jsSftLeft(b,0,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				return ret;
		}

		// Wrapper types shift by their default property, with exceptions converted to code 25 as
		// in the boolean dispatcher.
		try
		{
			return jsSftLeft(b,((HalcWrap)data.obj).getDeftProp(),ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * A true count doubles i in int arithmetic, so 0x40000000 << true overflows to -2147483648.
	 */
	public static HalcType jsSftLeft(int i,boolean b,HalcType ret) throws HalcExcep
	{
		ret.l=i << (b?1:0);
		ret.type=4;
		return ret;
	}

	/**
	 * Only the low five bits of the byte count are used; 3 << 4 = 48 is stored as type 4.
	 */
	public static HalcType jsSftLeft(int i,byte by,HalcType ret) throws HalcExcep
	{
		double d=i << by;

		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	/**
	 * Both operands are ints; 1 << 31 = -2147483648 still passes the range test and stays type 4.
	 */
	public static HalcType jsSftLeft(int i1,int i2,HalcType ret) throws HalcExcep
	{
		double d=i1 << i2;

		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	/**
	 * The long count is narrowed to its low 32 bits and then masked to five bits, so 34L behaves
	 * like 2.
	 */
	public static HalcType jsSftLeft(int i,long l,HalcType ret) throws HalcExcep
	{
		double d=i << (int)l;

		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	/**
	 * A NaN or infinite count yields i. Otherwise 1e10 becomes long 10000000000, then int
	 * 1410065408, whose low five bits are 0, so i comes back unchanged.
	 */
	public static HalcType jsSftLeft(int i1,double db,HalcType ret) throws HalcExcep
	{
		if(db==Double.NEGATIVE_INFINITY || db==Double.POSITIVE_INFINITY || String.valueOf(db).equals("NaN") || String.valueOf(db).equals("-NaN"))
		{
			ret.l=i1;
			ret.type=4;
		}
		else
		{
			double d = i1 << (int)(long)db;

			if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
			{
				ret.l=(long)d;
				ret.type=4;
			}
			else
			{
				ret.d=d;
				ret.type=7;
			}
		}

		return ret;
	}

	/**
	 * A non-numeric string returns i unshifted; a numeric one shifts i by the string's double
	 * value.
	 */
	public static HalcType jsSftLeft(int i,String str,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str))
			return jsSftLeft(i,JsDataOpt.getStringDoubleValue(str),ret);

		ret.l=i;
		ret.type=4;
		return ret;
	}

	/**
	 * Dispatches on the right operand for an int left value, with the same type handling as the
	 * byte version.
	 */
	public static HalcType jsSftLeft(int i,HalcType data,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=i;
				ret.type=4;
				return ret;
			case 1:
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(i,data.l,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(i,data.l,ret);
			case 5:
			case 6:
				return jsSftLeft(i,(long)data.d,ret);
			case 7:
				return jsSftLeft(i,data.d,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft(i,(int)(data.l-28800000L),ret);

				return jsSftLeft(i,(int)data.l,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft(i,"",ret);

				return jsSftLeft(i,data.obj.toString(),ret);
			case 10:
			case 11:
				// Types 10 and 11 shift by zero, so the result equals i.
				return jsSftLeft(i,0,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				return ret;
		}

		try
		{
			return jsSftLeft(i,((HalcWrap)data.obj).getDeftProp(),ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * The long left operand is narrowed to its low 32 bits before the shift: 4294967300 becomes 4,
	 * giving 8 for a true count.
	 */
	public static HalcType jsSftLeft(long l1,boolean b,HalcType ret) throws HalcExcep
	{
		double d=(int)l1 << (b?1:0);

		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	/**
	 * As with a boolean count, the left value is cut to 32 bits first, and the count keeps its low
	 * five bits.
	 */
	public static HalcType jsSftLeft(long l,byte by,HalcType ret) throws HalcExcep
	{
		double d=(int)l << by;

		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	public static HalcType jsSftLeft(long l,int i, HalcType ret) throws HalcExcep
	{
		double d=(int)l << i;

		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	/**
	 * Both longs are narrowed to int; a count of 33L then behaves like 1.
	 */
	public static HalcType jsSftLeft(long l1,long l2,HalcType ret) throws HalcExcep
	{
		double d=(int)l1 << (int)l2;

		if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
		{
			ret.l=(long)d;
			ret.type=4;
		}
		else
		{
			ret.d=d;
			ret.type=7;
		}

		return ret;
	}

	/**
	 * A NaN or infinite count returns l exactly as given, without the 32-bit narrowing that the
	 * shifting path applies.
	 */
	public static HalcType jsSftLeft(long l,double d,HalcType ret) throws HalcExcep
	{
		if(d==Double.NEGATIVE_INFINITY || d==Double.POSITIVE_INFINITY || String.valueOf(d).equals("NaN") || String.valueOf(d).equals("-NaN"))
		{
			ret.l=l;
			ret.type=4;
		}
		else
		{
			// The shift happens in int and is only then widened to long, so the range test sees a
			// value that has already wrapped.
			long ll = (int)l << (int)(long)d;

			if(ll>=-0x80000000 && ll<=0x7FFFFFFF)
			{
				ret.l=ll;
				ret.type=4;
			}
			else
			{
				ret.d=ll;
				ret.type=7;
			}
		}

		return ret;
	}

	/**
	 * A non-numeric string returns l unchanged and without narrowing.
	 */
	public static HalcType jsSftLeft(long l,String str,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str))
			return jsSftLeft(l,JsDataOpt.getStringDoubleValue(str),ret);

		ret.l=l;
		ret.type=4;
		return ret;
	}

	/**
	 * Dispatches on the right operand for a long left value; types 10 and 11 shift by 0, and the
	 * other cases follow the byte dispatcher.
	 */
	public static HalcType jsSftLeft(long l,HalcType data,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=l;
				ret.type=4;
				return ret;
			case 1:
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(l,data.l,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(l,data.l,ret);
			case 5:
			case 6:
				return jsSftLeft(l,(long)data.d,ret);
			case 7:
				return jsSftLeft(l,data.d,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft(l,(int)(data.l-28800000L),ret);

				return jsSftLeft(l,(int)data.l,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft(l,"",ret);

				return jsSftLeft(l,data.obj.toString(),ret);
			case 10:
			case 11:
				return jsSftLeft(l,0,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				return ret;
		}

		try
		{
			return jsSftLeft(l,((HalcWrap)data.obj).getDeftProp(),ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * The left double is truncated to long, then narrowed to int, before shifting, so 2.9 << true
	 * gives 4. A NaN or infinite left operand gives 0 whatever the count, even though d is
	 * computed before the test.
	 */
	public static HalcType jsSftLeft(double d1,boolean b,HalcType ret) throws HalcExcep
	{
		double d = (int)(long)d1 << (b?1:0);

		if(d1==Double.NEGATIVE_INFINITY || d1==Double.POSITIVE_INFINITY || String.valueOf(d1).equals("NaN") || String.valueOf(d1).equals("-NaN"))
		{
			ret.l=0;
			ret.type=4;
		}
		else
		{
			if(d>Integer.MAX_VALUE || d<Integer.MIN_VALUE)
			{
				ret.d=d;
				ret.type=7;
			}
			else
			{
				ret.l=(long)d;
				ret.type=4;
			}
		}

		return ret;
	}

	/**
	 * Truncation is toward zero, so -3.7 becomes -3 and -3.7 << 2 gives -12.
	 */
	public static HalcType jsSftLeft(double d1,byte by,HalcType ret) throws HalcExcep
	{
		double d =(int)(long)d1 << by;

		if(d1==Double.NEGATIVE_INFINITY || d1==Double.POSITIVE_INFINITY || String.valueOf(d1).equals("NaN") || String.valueOf(d1).equals("-NaN"))
		{
			ret.l=0;
			ret.type=4;
		}
		else
		{
			if(d>Integer.MAX_VALUE || d<Integer.MIN_VALUE)
			{
				ret.d=d;
				ret.type=7;
			}
			else
			{
				ret.l=(long)d;
				ret.type=4;
			}
		}

		return ret;
	}

	/**
	 * An int count is masked to five bits after the left double is truncated and narrowed; 10.5 <<
	 * 3 gives 80.
	 */
	public static HalcType jsSftLeft(double d1,int i,HalcType ret) throws HalcExcep
	{
		double d = (int)(long)d1 << i;

		if(d1==Double.NEGATIVE_INFINITY || d1==Double.POSITIVE_INFINITY || String.valueOf(d1).equals("NaN") || String.valueOf(d1).equals("-NaN"))
		{
			ret.l=0;
			ret.type=4;
		}
		else
		{
			if(d>Integer.MAX_VALUE || d<Integer.MIN_VALUE)
			{
				ret.d=d;
				ret.type=7;
			}
			else
			{
				ret.l=(long)d;
				ret.type=4;
			}
		}

		return ret;
	}

	/**
	 * Here the NaN and infinity test runs before the shift, and the int result is held in a long
	 * for the range test.
	 */
	public static HalcType jsSftLeft(double d1,long l,HalcType ret) throws HalcExcep
	{
		if(d1==Double.NEGATIVE_INFINITY || d1==Double.POSITIVE_INFINITY || String.valueOf(d1).equals("NaN") || String.valueOf(d1).equals("-NaN"))
		{
			ret.l=0;
			ret.type=4;
		}
		else
		{
			long d = (int)(long)d1 << (int)l;

			if(d>Integer.MAX_VALUE || d<Integer.MIN_VALUE)
			{
				ret.d=d;
				ret.type=7;
			}
			else
			{
				ret.l=d;
				ret.type=4;
			}
		}

		return ret;
	}

	/**
	 * A NaN or infinite left value gives 0 first. A NaN or infinite count then returns the
	 * truncated left value, so 5.9 with an infinite count yields 5. Otherwise both operands are
	 * truncated and narrowed, so 5.9 << 2.5 = 20.
	 */
	public static HalcType jsSftLeft(double d,double d1,HalcType ret) throws HalcExcep
	{
		if(d==Double.NEGATIVE_INFINITY || d==Double.POSITIVE_INFINITY || String.valueOf(d).equals("NaN") || String.valueOf(d).equals("-NaN"))
		{
			ret.l=0;
			ret.type=4;
		}
		else
		{
			if(d1==Double.NEGATIVE_INFINITY || d1==Double.POSITIVE_INFINITY || String.valueOf(d1).equals("NaN") || String.valueOf(d1).equals("-NaN"))
			{
				// (int)(long)d wraps values beyond 32 bits, so 4294967301.0 becomes 5.
				d = (int)(long)d;
				if((long)d>Integer.MAX_VALUE || (long)d<Integer.MIN_VALUE)
				{
					ret.d=(long)d;
					ret.type=7;
				}
				else
				{
					ret.l=(long)d;
					ret.type=4;
				}
			}
			else
			{
				long l = (int)(long)d << (int)(long)d1;

				if(l>Integer.MAX_VALUE || l<Integer.MIN_VALUE)
				{
					ret.d=l;
					ret.type=7;
				}
				else
				{
					ret.l=l;
					ret.type=4;
				}
			}
		}

		return ret;
	}

	/**
	 * A numeric str is handed to the double-double overload. Otherwise the left value is truncated
	 * to int and returned as though shifted by zero, so 7.8 gives 7.
	 */
	public static HalcType jsSftLeft(double d,String str,HalcType ret) throws HalcExcep
	{
		if(d==Double.POSITIVE_INFINITY || d==Double.NEGATIVE_INFINITY || String.valueOf(d).equals("NaN") || String.valueOf(d).equals("-NaN"))
		{
			ret.l=0;
			ret.type=4;
		}
		else
		{
			if(JsDataOpt.isNumberString(str))
				return jsSftLeft(d,JsDataOpt.getStringDoubleValue(str),ret);

			d = (int)(long)d;
			if(d==(long)d && d>=-0x80000000 && d<=0x7FFFFFFF)
			{
				ret.l=(long)d;
				ret.type=4;
			}
			else
			{
				ret.d=d;
				ret.type=7;
			}
		}

		return ret;
	}

	/**
	 * The left double is checked before the right operand is classified, so a NaN or infinite left
	 * yields 0 even when the right operand's type would otherwise throw.
	 */
	public static HalcType jsSftLeft(double d,HalcType data,HalcType ret) throws HalcExcep
	{
		if(d==Double.NEGATIVE_INFINITY || d==Double.POSITIVE_INFINITY || String.valueOf(d).equals("NaN") || String.valueOf(d).equals("-NaN"))
		{
			ret.l=0;
			ret.type=4;
		}
		else
		{
			switch(PublicOpt.getTrueType(data))
			{
				// Type 0 returns the truncated left value, as a shift by zero would.
				case 0:
				{
					d = (int)(long)d;
					if((long)d>Integer.MAX_VALUE || (long)d<Integer.MIN_VALUE)
					{
						ret.d=(long)d;
						ret.type=7;
					}
					else
					{
						ret.l=(long)d;
						ret.type=4;
					}

					return ret;
				}
				case 1:
					if(data.l != 0)
						data.l=1;

					return jsSftLeft(d,data.l,ret);
				case 2:
				case 3:
				case 4:
					return jsSftLeft(d,data.l,ret);
				case 5:
				case 6:
					return jsSftLeft(d,(long)data.d,ret);
				case 7:
					return jsSftLeft(d,data.d,ret);
				case 8:
					if(data.type ==8)
						return jsSftLeft(d,(int)(data.l-28800000L),ret);

					return jsSftLeft(d,(int)data.l,ret);
				case 9:
					if(data.obj==null)
						return jsSftLeft(d,"",ret);

					return jsSftLeft(d,data.obj.toString(),ret);
				case 10:
				case 11:
					return jsSftLeft(d,0,ret);
				case 12:
					throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
				case 13:
					if(data.type>=32 && data.type<=64)
						break;

					throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
				case 14:
				case 16:
				case 32:
					break;
				case 17:
					throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
				default:
					return ret;
			}

			try
			{
				return jsSftLeft(d,((HalcWrap)data.obj).getDeftProp(),ret);
			}
			catch(Exception e)
			{
				throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
			}
		}

		// Only the NaN or infinite left branch reaches this return; every path of the switch
		// returns or throws.
		return ret;
	}

	/**
	 * A numeric string becomes a double, and b becomes the int count 0 or 1, so the call reaches
	 * the double-int overload; any other string gives 0.
	 */
	public static HalcType jsSftLeft(String str,boolean b,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str))
			return jsSftLeft(JsDataOpt.getStringDoubleValue(str),b?1:0,ret);

		ret.l=0;
		ret.type=4;
		return ret;
	}

	/**
	 * A numeric string is shifted as a double by the byte count; a non-numeric one gives 0.
	 */
	public static HalcType jsSftLeft(String str,byte by,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str))
			return jsSftLeft(JsDataOpt.getStringDoubleValue(str),by,ret);

		ret.l=0;
		ret.type=4;
		return ret;
	}

	/**
	 * A numeric string is shifted by i through the double-int overload; any other string gives 0.
	 */
	public static HalcType jsSftLeft(String str,int i,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str))
			return jsSftLeft(JsDataOpt.getStringDoubleValue(str),i,ret);

		ret.l=0;
		ret.type=4;
		return ret;
	}

	/**
	 * A numeric string goes to the double-long overload; any other string gives 0.
	 */
	public static HalcType jsSftLeft(String str,long l,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str))
			return jsSftLeft(JsDataOpt.getStringDoubleValue(str),l,ret);

		ret.l=0;
		ret.type=4;
		return ret;
	}

	/**
	 * A numeric string reaches the double-double overload, which also handles a NaN or infinite
	 * count; any other string gives 0.
	 */
	public static HalcType jsSftLeft(String str,double d,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str))
			return jsSftLeft(JsDataOpt.getStringDoubleValue(str),d,ret);

		ret.l=0;
		ret.type=4;
		return ret;
	}

	/**
	 * Only str1 is parsed here; str2 is left to the double-String overload, which either parses it
	 * or treats it as a shift by zero.
	 */
	public static HalcType jsSftLeft(String str1,String str2,HalcType ret) throws HalcExcep
	{
		if(JsDataOpt.isNumberString(str1))
			return jsSftLeft(JsDataOpt.getStringDoubleValue(str1),str2,ret);

		ret.l=0;
		ret.type=4;
		return ret;
	}

	/**
	 * For right type 0, a numeric str is converted and re-dispatched, ending in its truncated
	 * value, while a non-numeric str gives 0. The default branch sets type 4 but leaves ret.l as
	 * the caller supplied it.
	 */
	public static HalcType jsSftLeft(String str,HalcType data,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				if(JsDataOpt.isNumberString(str))
					return jsSftLeft(JsDataOpt.getStringDoubleValue(str),data,ret);

				ret.l=0;
				ret.type=4;
				return ret;
			case 1:
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(str,data.l,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(str,data.l,ret);
			case 5:
			case 6:
				return jsSftLeft(str,(long)data.d,ret);
			case 7:
				return jsSftLeft(str,data.d,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft(str,(int)(data.l-28800000L),ret);

				return jsSftLeft(str,(int)data.l,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft(str,"",ret);

				return jsSftLeft(str,data.obj.toString(),ret);
			case 10:
			case 11:
				return jsSftLeft(str,0,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				ret.type=4;
				return ret;
		}

		try
		{
			return jsSftLeft(str,((HalcWrap)data.obj).getDeftProp(),ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Dispatches on the left operand with a boolean count. Type 0 yields 0, and types 10 and 11
	 * shift a zero, which also yields 0. The default branch only sets type 4 and leaves ret.l
	 * unchanged.
	 */
	public static HalcType jsSftLeft(HalcType data,boolean b,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=0;
				ret.type=4;
				return ret;
			case 1:
				// Overwriting data.l here changes the caller's left operand.
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(data.l,b,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(data.l,b,ret);
			case 5:
			case 6:
				// (long)data.d truncates toward zero; the long overload then keeps the low 32
				// bits.
				return jsSftLeft((long)data.d,b,ret);
			case 7:
				return jsSftLeft(data.d,b,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft((int)(data.l-28800000L),b,ret);

				return jsSftLeft((int)data.l,b,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft("",b,ret);

				return jsSftLeft(data.obj.toString(),b,ret);
			case 10:
			case 11:
				return jsSftLeft(0,b,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				ret.type=4;
				return ret;
		}

		try
		{
			return jsSftLeft(((HalcWrap)data.obj).getDeftProp(),b,ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Same left-operand dispatch as the boolean version, ending in the byte-count overloads.
	 */
	public static HalcType jsSftLeft(HalcType data,byte by,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=0;
				ret.type=4;
				return ret;
			case 1:
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(data.l,by,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(data.l,by,ret);
			case 5:
			case 6:
				return jsSftLeft((long)data.d,by,ret);
			case 7:
				return jsSftLeft(data.d,by,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft((int)(data.l-28800000L),by,ret);

				return jsSftLeft((int)data.l,by,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft("",by,ret);

				return jsSftLeft(data.obj.toString(),by,ret);
			case 10:
			case 11:
				// A zero left operand shifts to 0 whatever the count.
				return jsSftLeft(0,by,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				ret.type=4;
				return ret;
		}

		try
		{
			return jsSftLeft(((HalcWrap)data.obj).getDeftProp(),by,ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Left-operand dispatch for an int count; a wrapper is replaced by its default property and
	 * shifted by the same i.
	 */
	public static HalcType jsSftLeft(HalcType data,int i,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=0;
				ret.type=4;
				return ret;
			case 1:
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(data.l,i,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(data.l,i,ret);
			case 5:
			case 6:
				return jsSftLeft((long)data.d,i,ret);
			case 7:
				return jsSftLeft(data.d,i,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft((int)(data.l-28800000L),i,ret);

				return jsSftLeft((int)data.l,i,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft("",i,ret);

				return jsSftLeft(data.obj.toString(),i,ret);
			case 10:
			case 11:
				return jsSftLeft(0,i,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				ret.type=4;
				return ret;
		}

		try
		{
			return jsSftLeft(((HalcWrap)data.obj).getDeftProp(),i,ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Left-operand dispatch for a long count; the primitive overloads it reaches narrow that count
	 * to int.
	 */
	public static HalcType jsSftLeft(HalcType data,long l,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=0;
				ret.type=4;
				return ret;
			case 1:
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(data.l,l,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(data.l,l,ret);
			case 5:
			case 6:
				return jsSftLeft((long)data.d,l,ret);
			case 7:
				return jsSftLeft(data.d,l,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft((int)(data.l-28800000L),l,ret);

				return jsSftLeft((int)data.l,l,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft("",l,ret);

				return jsSftLeft(data.obj.toString(),l,ret);
			case 10:
			case 11:
				return jsSftLeft(0,l,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				ret.type=4;
				return ret;
		}

		try
		{
			return jsSftLeft(((HalcWrap)data.obj).getDeftProp(),l,ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Left-operand dispatch for a double count; each target overload applies its own NaN and
	 * infinity rule to db.
	 */
	public static HalcType jsSftLeft(HalcType data,double db,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=0;
				ret.type=4;
				return ret;
			case 1:
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(data.l,db,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(data.l,db,ret);
			case 5:
			case 6:
				return jsSftLeft((long)data.d,db,ret);
			case 7:
				return jsSftLeft(data.d,db,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft((int)(data.l-28800000L),db,ret);

				return jsSftLeft((int)data.l,db,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft("",db,ret);

				return jsSftLeft(data.obj.toString(),db,ret);
			case 10:
			case 11:
				return jsSftLeft(0,db,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				ret.type=4;
				return ret;
		}

		try
		{
			return jsSftLeft(((HalcWrap)data.obj).getDeftProp(),db,ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}
	
	/**
	 * Left-operand dispatch for a String count; whether str is numeric is decided by the overload
	 * reached.
	 */
	public static HalcType jsSftLeft(HalcType data,String str,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data))
		{
			case 0:
				ret.l=0;
				ret.type=4;
				return ret;
			case 1:
				if(data.l != 0)
					data.l=1;

				return jsSftLeft(data.l,str,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(data.l,str,ret);
			case 5:
			case 6:
				return jsSftLeft((long)data.d,str,ret);
			case 7:
				return jsSftLeft(data.d,str,ret);
			case 8:
				if(data.type ==8)
					return jsSftLeft((int)(data.l-28800000L),str,ret);

				return jsSftLeft((int)data.l,str,ret);
			case 9:
				if(data.obj==null)
					return jsSftLeft("",str,ret);

				return jsSftLeft(data.obj.toString(),str,ret);
			case 10:
			case 11:
				return jsSftLeft(0,str,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data.type>=32 && data.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				ret.type=4;
				return ret;
		}

		try
		{
			return jsSftLeft(((HalcWrap)data.obj).getDeftProp(),str,ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}

	/**
	 * Entry point for two HalcType values. The left operand is resolved here, and each branch
	 * hands data2 to an overload that dispatches on it in turn, so both classifications happen
	 * before any shift. Type errors in the left operand are raised before the right operand is
	 * examined.
	 */
	public static HalcType jsSftLeft(HalcType data1,HalcType data2,HalcType ret) throws HalcExcep
	{
		switch(PublicOpt.getTrueType(data1))
		{
			case 0:
				ret.l=0;
				ret.type=4;
				return ret;
			case 1:
				// As in the other dispatchers, data1.l is overwritten, so the caller's value
				// becomes 1 after this call.
				if(data1.l != 0)
					data1.l=1;

				return jsSftLeft(data1.l,data2,ret);
			case 2:
			case 3:
			case 4:
				return jsSftLeft(data1.l,data2,ret);
			case 5:
			case 6:
				return jsSftLeft((long)data1.d,data2,ret);
			case 7:
				return jsSftLeft(data1.d,data2,ret);
			case 8:
				if(data1.type ==8)
					return jsSftLeft((int)(data1.l-28800000L),data2,ret);

				return jsSftLeft((int)data1.l,data2,ret);
			case 9:
				if(data1.obj==null)
					return jsSftLeft("",data2,ret);

				return jsSftLeft(data1.obj.toString(),data2,ret);
			case 10:
			case 11:
				return jsSftLeft(0,data2,ret);
			case 12:
				throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
			case 13:
				if(data1.type>=32 && data1.type<=64)
					break;

				throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");
			case 14:
			case 16:
			case 32:
				break;
			case 17:
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			default:
				ret.type=4;
				return ret;
		}

		try
		{
			// A wrapped left operand is replaced by its default property, and dispatch starts
			// again with data2 untouched.
			return jsSftLeft(((HalcWrap)data1.obj).getDeftProp(),data2,ret);
		}
		catch(Exception e)
		{
			throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
		}
	}
}
