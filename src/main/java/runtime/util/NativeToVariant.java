/*
 * Wraps Java values as HalcType variants by filling one value field and setting a type code.
 * Strings go in obj with 9; int, long and boolean go in l with 3, 4 and 1; float, double and byte
 * go in d with 5, 7 or 6, and 2.
 */
package runtime.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import runtime.datatype.HalcType;

public class NativeToVariant {

	public static HalcType getVariant(String v) {
		HalcType hstring = new HalcType();
		hstring.obj = v;
		hstring.type = 9;
		return hstring;
	}

	public static HalcType getVariant(int v) {
		HalcType hint = new HalcType();
		hint.l = v;
		hint.type = 3;
		return hint;
	}

	public static HalcType getVariant(double v) {
		return getVariant(v, false);
	}

	/**
	 * The flag selects type 6 instead of the default 7; the stored value is the same either way.
	 */
	public static HalcType getVariant(double v, boolean f) {
		HalcType hdouble = new HalcType();
		hdouble.d = v;
		if (f)
			hdouble.type = 6;
		else
			hdouble.type = 7;
		return hdouble;
	}

	public static HalcType getVariant(float v) {
		HalcType hfloat = new HalcType();
		hfloat.d = v;
		hfloat.type = 5;
		return hfloat;
	}

	public static HalcType getVariant(Date v) {
		return getVariant(v, Locale.getDefault());
	}

	/**
	 * Adds the zone and DST offsets to the UTC millis, so l holds local wall-clock time, then
	 * marks the value type 8. If anything throws, l keeps its initial value but the type is still
	 * set.
	 */
	public static HalcType getVariant(Date v, Locale locale) {
		HalcType hstring = new HalcType();
		hstring.type = 9;
		try {
			Calendar c = Calendar.getInstance(locale);
			c.setTime(v);
			hstring.l = (v.getTime() + (c.get(Calendar.DST_OFFSET)) + (c
					.get(Calendar.ZONE_OFFSET)));
			System.out.println("Setting Date" + (new Date(hstring.l)));
		} catch (Exception e) {
		}
		hstring.type = 8;
		return hstring;
	}

	public static HalcType getVariant(long v) {
		HalcType hint = new HalcType();
		hint.l = v;
		hint.type = 4;
		return hint;
	}

	public static HalcType getVariant(byte v) {
		HalcType hint = new HalcType();
		hint.d = v;
		hint.type = 2;
		return hint;
	}

	public static HalcType getVariant(boolean v) {
		HalcType hint = new HalcType();
		if (v) {
			hint.l = 1;
		} else {
			hint.l = 0;
		}
		hint.type = 1;
		return hint;
	}

}
