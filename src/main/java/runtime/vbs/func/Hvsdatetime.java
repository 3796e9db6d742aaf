/*
 * Implements VBScript-style date and time functions over HalcType values. Date inputs arrive as VB
 * serial doubles, which count whole days from 1899-12-30 and carry the time of day as the fraction
 * (see the 25569 comment below). Every date result is a type-8 value whose l holds milliseconds
 * since 1970 as local wall-clock time. To read a field, most methods scale the serial to
 * milliseconds, subtract the zone and DST offset so the calendar's local fields show that
 * wall-clock value, and then read the field. That work uses the shared static calendar and date,
 * always inside synchronized(syndate). The HalcType[] overloads dispatch on argument count, and
 * the "1" variants take the types the first method did not handle. DATEDIFF instead splits dates
 * with its own calendar arithmetic in DT_DblToStruc and Month_Day.
 */
package runtime.vbs.func;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.DateOpt;
import runtime.util.PublicOpt;

import util.HcString;

public class Hvsdatetime {
	/**
	 * Half of one second expressed in days, 1/86400/2 ≈ 5.787e-6. SECOND1 adds it so that the
	 * later truncation rounds to the nearest second instead of cutting down.
	 */
	private static final double halfSecond = (1.0/(24.0*60.0*60.0))/ 2.0;
	/**
	 * Shared by every method, and touched only while holding the syndate lock. The DATEPART
	 * overloads that take a first day of week call setFirstDayOfWeek on it and leave that setting
	 * in place; the two-argument DATEPART sets defaultFirstDay again before reading.
	 */
	public static Calendar cale = new GregorianCalendar();
	/**
	 * The first day of week cale starts with.
	 */
	private static final int defaultFirstDay = cale.getFirstDayOfWeek();
	/**
	 * Scratch Date reused for every conversion, and also the monitor that guards both it and cale.
	 */
	public static Date syndate = new Date();
	static{
		// The deprecated Date constructor takes its year as an offset from 1900, so this is a date
		// far before any serial these functions accept. Making it the Gregorian change makes the
		// shared calendar apply Gregorian leap rules to all dates, instead of switching to Julian
		// rules for early years.
		Date temp = new Date(-1990, 0, 0);
		((GregorianCalendar)cale).setGregorianChange(temp);
	}
	/**
	 * Non-leap month lengths indexed by month number 1..12. Index 0 is a zero pad, so the
	 * DaysFields loop can start at 0 without moving days.
	 */
	private static int [] monthDays = new int[] { 0, 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };

	/**
	 * Leap-year counterpart of monthDays: February holds 29, and the layout is the same with the zero
	 * pad at index 0.
	 */
	private static int [] leapMonthDays = new int[] { 0, 31, 29, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };

	// DATEADD 中表示季度的间隔标识
	private static final int QUARTER = 1001 - 946;

	/**
	 * Splits a VB serial into ten ints: year, month, quarter, day, day of year, weekday
	 * (1=Sunday..7=Saturday), week of year, hour, minute and second, in that order. It walks from
	 * serial 0 (1899-12-30) by whole years, then months, then days, using only Month_Day and plain
	 * arithmetic, so it needs no lock. DATEDIFF reads entries 0-3 and 5.
	 */
	private static int[] DT_DblToStruc(double dt) throws HalcExcep {
		long i;
		int mon, incr, qr = 0, dtm;
		double r, sc;
		int yr, yl = 0, md, mw, wk, hour1, mint, sec;
		int[] resu = new int[10];

		// Serials above this bound are rejected before any looping. There is no lower bound check
		// here.
		if (dt > 2958465.99998843) {
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DT_DblToStruc");
			throw excep;
		}
		// r is the signed fraction, and every branch leaves i as the whole-day part. For example
		// dt = -1.25 gives r = -0.25 and i = -1, and sc below becomes 0.25, the magnitude used as
		// time of day.
		r = dt - (long) dt;
		if (r > 0.0) {
			i = (long) (dt - r);
		} else if (r < -0.5) {
			i = (long) (dt + r + 1.0);
		} else {
			i = (long) (dt + r);
		}

		sc = (r >= 0.0 ? r : -r);
		// Start at serial 0, 1899-12-30; md is the day of month that i will be added to.
		yr = 1899;
		mon = 12;
		md = 30;
		if (dt >= 0) {
			// Positive path: strip whole years while more than 366 days remain, then whole months,
			// then add the remainder to day 30 and roll forward.
			while (i > 366) {
				yr++;
				if ((yr % 4 == 0) && (yr % 100 != 0) || (yr % 400 == 0)) {
					i -= 366;
				} else {
					i -= 365;
				}
			}
			while (i > Month_Day(yr, mon)) {
				i -= Month_Day(yr, mon);
				mon++;
				if (mon > 12) {
					mon = 1;
					yr++;
				}
			}
			// Adding i to day 30 can run past December, so this loop carries into later months.
			// Example: dt = 2 gives i = 2 and dtm = 32, which exceeds December's 31, so dtm
			// becomes 1 and the date rolls to January 1900. dt = 1 stays at 1899-12-31.
			dtm = (int) (md + i);
			while (dtm > Month_Day(yr, mon)) {
				dtm -= Month_Day(yr, mon);
				mon++;
				if (mon > 12) {
					mon = 1;
					yr++;
				}
			}
		} else {
			// Negative path walks backwards: whole years while i ≤ -366, then months. md tracks
			// the length of the month reached, so md + i lands inside it.
			while (i <= -366) {
				if ((yr % 4 == 0) && (yr % 100 != 0) || (yr % 400 == 0)) {
					i += 366;
				} else {
					i += 365;
				}
				yr--;
			}
			while ((-i) >= Month_Day(yr, mon)) {
				// December is stepped with 30 rather than 31 because the walk started on the 30th,
				// not at the end of the month.
				if (mon == 12)
					i += 30;
				else
					i += Month_Day(yr, mon);
				mon--;
				if (mon < 1) {
					mon = 12;
					yr--;
				}
				md = Month_Day(yr, mon);
			}
			dtm = (int) (md + i);
			// A day of zero or below means the target lies one more month back, so that month's
			// length is added.
			if (dtm <= 0) {
				mon--;
				dtm += Month_Day(yr, mon);
				if (mon < 1) {
					mon = 12;
					yr--;
				}
			}
		}
		/* 取得该日期的季度 */
		if ((mon > 0) && (mon <= 3)) {
			qr = 1;
		}
		if ((mon > 3) && (mon <= 6)) {
			qr = 2;
		}
		if ((mon > 6) && (mon <= 9)) {
			qr = 3;
		}
		if ((mon > 9) && (mon <= 12)) {
			qr = 4;
		}
		/* 取得该日期一年中的第多少天 */
		for (incr = 1; incr < mon; ++incr) {
			yl += Month_Day(yr, incr);
		}
		yl += dtm;
		/* 取得该日期是星期几 */
		mw = (int) (dt % 7);
		if (mw <= 0) {
			mw = 7 + mw;
		}
		/* 取得该日期是一年中的第多少个星期 */
		if (mw == 7 && yl % 7 == 0) {
			wk = 1 + (yl / 7 - 1);
		} else {
			wk = 1 + yl / 7;
		}
		if (mw < yl % 7) {
			wk++;
		}
		/* 取得该日期的时、分、秒 */
		hour1 = (int) (sc * 24 + 0.00013);
		mint = (int) ((sc * 24.0 - hour1) * 60.0 + 0.001);
		sec = (int) (((sc * 24.0 - hour1) * 60.0 - mint) * 60.0 + 0.5);

		resu[0] = yr;
		resu[1] = mon;
		resu[2] = qr;
		resu[3] = dtm;
		resu[4] = yl;
		resu[5] = mw;
		resu[6] = wk;
		resu[7] = hour1;
		resu[8] = mint;
		resu[9] = sec;

		return resu;
	}

	/**
	 * Date _date() Purpose：返回日期
	 * @return runtime.datatype.HalcType
	 * @throws HalcExcep
	 */
	public static HalcType DATE(HalcType t) throws HalcExcep {
		long dat = System.currentTimeMillis();
		long temp = 0L;
		// The zone and DST offsets are read from the shared calendar set to the current instant,
		// so the lock is needed.
		synchronized (syndate) {
			syndate.setTime(dat);
			cale.setTime(syndate);
			temp = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
		}
		
		// currentTimeMillis counts UTC. Adding the offsets gives the wall-clock encoding used by
		// every type-8 result in this class.
		dat += temp;
		// Dropping the remainder of a day keeps local midnight. For example, 13:05 local becomes
		// 00:00 of the same local day.
		dat = dat - dat % (1000 * 60 * 60 * 24);
		t.l = dat;
		t.type = 8;
		return t;
	}

	/**
	 * Date _time() Purpose：返回时间
	 * @return runtime.datatype.HalcType
	 * @throws HalcExcep
	 */
	public static HalcType TIME(HalcType t) throws HalcExcep {
		long dat = System.currentTimeMillis();

		long temp = 0;
		synchronized (syndate) {
			syndate.setTime(dat);
			cale.setTime(syndate);
			temp = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
		}
		// The remainder is milliseconds since local midnight. Subtracting 25569 days moves it onto
		// serial day 0, so read back as a VB serial it has no date part. Example: 10:30 is
		// 37800000 ms, which is serial 0.4375.
		dat = (dat + temp) % DataOpt.MILLSPERDAY;
		dat = dat - ((long) DataOpt.BETWEENDAYS * DataOpt.MILLSPERDAY);
		t.l = dat;
		t.type = 8;
		return t;
	}

	/**
	 * Single timer()
	 * Purpose：返回从零点（00:00:00）到现在所经过的秒数, 精确到百分之一秒
	 * @return runtime.datatype.HalcType
	 * @throws HalcExcep
	 */
	public static HalcType TIMER(HalcType t) throws HalcExcep {
		long dat = System.currentTimeMillis();

		long temp = 0;
		synchronized (syndate) {
			syndate.setTime(dat);
			cale.setTime(syndate);
			temp = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
		}
		// Seconds since local midnight, rounded to hundredths. Example: 3723456 ms gives 3723.456
		// s, then ×100 = 372345.6, rounded through LRound, then /100 ≈ 3723.46.
		double second = ((dat + temp) % DataOpt.MILLSPERDAY) / 1000.0;
		second *= 100.0;
		second = DataOpt.LRound(second);
		second = second / 100.0;
		t.d = second;
		t.type = 5;
		return t;
	}

	/**
	 * Date _now() Purpose：返回当前日期和时间
	 * @return runtime.datatype.HalcType
	 * @throws HalcExcep
	 */
	public static HalcType NOW(HalcType t) throws HalcExcep {
		long dat = System.currentTimeMillis();

		long temp = 0L;
		synchronized (syndate) {
			syndate.setTime(dat);
			cale.setTime(syndate);
			temp = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
		}

		// Unlike DATE and TIME, nothing is truncated, so both the date and the time of day are
		// kept.
		dat = dat + temp;
		t.l = dat;
		t.type = 8;
		return t;
	}

	/**
	 * 返回年份
	 * @return runtime.datatype.HalcType
	 */
	public static HalcType YEAR(HalcType v, HalcType ret) throws HalcExcep {
		double date1 = 0;
		boolean b = false;
		if (v == null) {
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("YEAR");
			throw excep;
		}
		// Types 3 and 7 are read straight from l and d. Type 9 holds a String in obj, which is
		// first parsed as a date through date2dbl and getVBDate. Everything else goes to YEAR1.
		byte lt = PublicOpt.getTrueType(v);
		/**
		 * 首先处理 v 可能是数字或者字符形式的日期
		 */
		if (lt == 3) {
			date1 = v.l;
			b = true;
		} else if (lt == 7) {
			date1 = v.d;
			b = true;
		} else if (lt == 9) {
			try {
				date1 = DataOpt.getVBDate(DataOpt.date2dbl((String) v.obj));
				b = true;
			} catch (Exception e2) {
				try {
					date1 = Double.valueOf(((String) v.obj)).doubleValue();
				} catch (Exception e3) {
					HalcExcep excep = new HalcExcep(13,
							"VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
					excep.setDynamicMessage("YEAE");
					throw excep;
				}
			}
		}
		if (b) {// 凡是可以转换为日期的类型
			// VB negative serials count the time forward from the day part, so the value is
			// mirrored onto a linear day scale. Example: -1.25 has ceil -1, and -1 - (-0.25) =
			// -0.75, which is day -1 plus a quarter day.
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}
			// Serial to milliseconds: (days − 25569) × 86400000. Example: serial 25569.5 gives
			// 43200000, noon of 1970-01-01 on the wall-clock scale.
			date1 = date1 * DataOpt.MILLSPERDAY - (double) DataOpt.BETWEENDAYS * DataOpt.MILLSPERDAY;
			synchronized (syndate) {
				syndate.setTime((long) date1);
				cale.setTime(syndate);
				long zone0 = cale.get(Calendar.ZONE_OFFSET)
				+ cale.get(Calendar.DST_OFFSET);
				// The millisecond value encodes wall-clock time as if it were UTC. Removing the
				// offset gives the real instant whose default-zone fields equal that wall clock.
				// The offset is sampled at the uncorrected instant first.
				syndate.setTime((long) date1 - zone0); // 扣除时区和夏令时偏移
				cale.setTime(syndate);
				ret.l = (long) cale.get(Calendar.YEAR);
			}
			ret.type = 3;
			return ret;
		} else
			return YEAR1(v, ret, lt);

	}

	/**
	 * 返回年份
	 * @return runtime.datatype.HalcType
	 */
	public static HalcType YEAR1(HalcType v, HalcType ret, byte lt)
			throws HalcExcep {
		double date1 = 0;
		if (lt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("YEAR");
			throw excep;
		}

		/**
		 * 按照数值类型处理
		 */
		if (lt == 32) {
			HalcType ready = PublicOpt.getDeft(v);
			if (ready.type != 32) {
				return YEAR(ready, ret);
			} else {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("YEAR");
				throw excep;
			}
		} else if (lt == 11) {
			ret.type = 11;
			return ret;
		} else {
			date1 = PublicOpt.toDouble(v);
		}
		if (date1 < 0) {
			date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
		}
		// 把日期处理成时间
		// 25569: 由1970-01-01 00:00:00到1899-12-30 00:00:00经历了25569天
		double temp_double = date1 * DataOpt.MILLSPERDAY - (double) DataOpt.BETWEENDAYS * DataOpt.MILLSPERDAY;
		synchronized (syndate) {
			syndate.setTime((long) temp_double);
			cale.setTime(syndate);
			long zone = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
			syndate.setTime((long) temp_double - zone);// 扣除时区和夏令时偏移
			cale.setTime(syndate);

			ret.l = (long) cale.get(Calendar.YEAR);
		}
		ret.type = 3;
		return ret;
	}

	/**
	 * 返回月份
	 * @return runtime.datatype.HalcType
	 */
	public static HalcType MONTH(HalcType v, HalcType ret) throws HalcExcep {
		double date1 = 0;
		// Only type-9 strings and type-7 doubles are handled here, and there is no v == null check
		// before getTrueType. A string that fails date parsing raises 13 at once, with no numeric
		// fallback as in YEAR.
		byte lt = PublicOpt.getTrueType(v);
		boolean b = false;
		if (lt == 9) {
			try {
				date1 = DataOpt.getVBDate(DataOpt.date2dbl((String) v.obj));
				b = true;
			} catch (Exception e2) {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("MONTH");
				throw excep;
			}
		} else if (lt == 7) {
			date1 = v.d;
			b = true;
		}

		if (b) {
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}
			date1 = date1 * DataOpt.MILLSPERDAY - (double) DataOpt.BETWEENDAYS * DataOpt.MILLSPERDAY;
			synchronized (syndate) {
				syndate.setTime((long) date1);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
				cale.setTime(syndate);

				// Calendar.MONTH is 0-based, so adding 1 gives 1..12.
				ret.l = (long) cale.get(Calendar.MONTH) + 1;
			}
			ret.type = 3;
			return ret;
		}
		// 处理数字型
		else
			return MONTH1(v, ret, lt);
	}

	public static HalcType MONTH1(HalcType v, HalcType ret, byte lt)
			throws HalcExcep {
		double date1 = 0;
		if (v == null) {
			HalcExcep excep = new HalcExcep(12, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("MONTH");
			throw excep;
		}
		switch (lt) {
		case 0:
			ret.type = 3;
			ret.l = 12;
			break;
		case 11:
			ret.type = 11;
			return ret;
		default:
			date1 = PublicOpt.toDouble(v);
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}
			// This is the same serial-to-milliseconds conversion as elsewhere, written as
			// subtract-then-scale.
			date1 -= DataOpt.BETWEENDAYS;
			date1 = date1 * DataOpt.MILLSPERDAY;
			synchronized (syndate) {
				syndate.setTime((long) date1);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
				cale.setTime(syndate);

				ret.l = (long) cale.get(Calendar.MONTH) + 1;
			}
			ret.type = 3;
		}
		return ret;
	}

	/**
	 * 返回日期
	 * @return runtime.datatype.HalcType
	 */
	public static HalcType DAY(HalcType v, HalcType ret) throws HalcExcep {
		double date1 = 0;
		if (v == null) {
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DAY");
			throw excep;
		}
		byte lt = PublicOpt.getTrueType(v);

		// Type 10 raises 91, and type 11 is returned unchanged before any parsing.
		if (lt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DAY");
			throw excep;
		} else if (lt == 11) {
			ret.type = 11;
			return ret;
		}
		// For strings the order is the reverse of YEAR. A numeric string is taken as a serial
		// first, and only text that is not a number goes to the date parser.
		if (lt == 9) {
			try {
				date1 = Double.valueOf((String) v.obj).doubleValue();
			} catch (Exception e) {
				try {
					date1 = DataOpt.getVBDate(DataOpt
							.date2dbl((String) v.obj));
				} catch (Exception e2) {
					HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
							"runtime.resource.VbsErrRes");
					excep.setDynamicMessage("DAY");
					throw excep;
				}
			}
		} else {
			date1 = PublicOpt.toDouble(v);
		}
		if (date1 < 0) {
			date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
		}
		date1 = (date1 - DataOpt.BETWEENDAYS) * DataOpt.MILLSPERDAY;
		synchronized (syndate) {
			syndate.setTime((long) date1);
			cale.setTime(syndate);
			long zone = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
			syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
			cale.setTime(syndate);

			ret.l = (long) cale.get(Calendar.DAY_OF_MONTH);
		}
		ret.type = 3;
		return ret;
	}

	/**
	 * 返回星期几的数值
	 */
	public static HalcType WEEKDAY(HalcType[] ht, HalcType ret)
	throws HalcExcep {
		// One argument gives a Sunday-based weekday, and two arguments add a first day of week.
		// Any other count raises 438.
		switch (ht.length) {
		case 1:
			return WEEKDAY(ht[0], ret);
		case 2:
			return WEEKDAY(ht[0], ht[1], ret);
		}
		HalcExcep excep = new HalcExcep(438, "VBSFun Hvsdatetime",
				"runtime.resource.VbsErrRes");
		excep.setDynamicMessage("WEEKDAY");
		throw excep;
	}

	/**
	 * 返回星期几的数值, r 为一周的第一天(0-7)
	 */
	public static HalcType WEEKDAY(HalcType v, HalcType r, HalcType ret)
	throws HalcExcep {
		double date1 = 0;
		int ld = 0;
		// The first-day argument must lie in 0..7 and is checked before v is even examined.
		int d = PublicOpt.toInt(r);
		if (d > 7 || d < 0) {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("weekday");
			throw excep;
		}

		boolean b = false;
		byte lt = PublicOpt.getTrueType(v);

		if (lt == 7) {
			date1 = v.d;
			b = true;
		} else if (lt == 3) {
			date1 = v.l;
			b = true;
		} else if (lt == 9) {
			try {
				date1 = DataOpt.getVBDate(DataOpt.date2dbl((String) v.obj));
				b = true;
			} catch (Exception e) {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("WEEKDAY");
				throw excep;
			}
		}
		if (b) {
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}
			// This path converts through DataOpt.toJavaDate instead of the inline 25569 formula
			// used by YEAR and MONTH.
			date1 = DataOpt.toJavaDate(date1);
			synchronized (syndate) {
				syndate.setTime((long) date1);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
				cale.setTime(syndate);
				// A first day of 0 returns Calendar.DAY_OF_WEEK unchanged, so
				// 1=Sunday..7=Saturday.
				if (d == 0) {
					ret.l = cale.get(Calendar.DAY_OF_WEEK);
				} else {

					// Rotates so that day d counts as 1, wrapping by 7. Example: Wednesday (4)
					// with d = 2 gives ld = 2, so 3. Sunday (1) with d = 2 gives ld = -1, so 7.
					ld = cale.get(Calendar.DAY_OF_WEEK) - d;
					if (ld >= 0) {
						ret.l = ld + 1;
					} else if (ld < 0) {
						ret.l = ld + 1 + 7;
					}
				}
			}
			ret.type = 3;
			return ret;
		} else
			return WEEKDAY1(v, d, ret, lt);
	}

	/**
	 * 返回星期几的数值, d 为一周的第一天(0-7)
	 */
	public static HalcType WEEKDAY1(HalcType v, int d, HalcType ret, byte lt)
	throws HalcExcep {
		double date1 = 0;

		if (lt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("WEEKDAY");
			throw excep;
		}

		if (lt == 32) {
			HalcType ready = PublicOpt.getDeft(v);
			if (ready.type != 32) {
				HalcType r = new HalcType();
				r.l = d;
				r.type = 3;
				return WEEKDAY(ready, r, ret);
			} else {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("WEEKDAY");
				throw excep;
			}
		} else if (lt == 11) {
			ret.type = 11;
			return ret;
		} else {
			date1 = PublicOpt.toDouble(v);
		}
		if (date1 < 0) {
			date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
		}

		date1 = DataOpt.toJavaDate(date1);
		synchronized (syndate) {
			syndate.setTime((long) date1);
			cale.setTime(syndate);
			long zone = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
			syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
			cale.setTime(syndate);
			// The same rotation as WEEKDAY(v, r, ret), applied after the same offset correction.
			if (d == 0) {
				ret.l = cale.get(Calendar.DAY_OF_WEEK);
			} else {

				int ld = cale.get(Calendar.DAY_OF_WEEK) - d;// be used as 1 to
															// 7.
				if (ld >= 0) {
					ret.l = ld + 1;
				} else if (ld < 0) {
					ret.l = ld + 1 + 7;
				}
			}

		}
		ret.type = 3;
		return ret;
	}

	/**
	 * 返回星期几的数值 Return:ret 下表从'1'起,'1'代表星期日,'7'代表星期六
	 */
	public static HalcType WEEKDAY(HalcType v, HalcType ret) throws HalcExcep {
		double date1 = 0;
		boolean b = false;
		byte lt = PublicOpt.getTrueType(v);

		if (lt == 7) {
			date1 = v.d;
			b = true;
		} else if (lt == 3) {
			date1 = v.l;
			b = true;
		} else if (lt == 9) {
			try {
				date1 = DataOpt.getVBDate(DataOpt.date2dbl((String) v.obj));
				b = true;
			} catch (Exception e) {

				try {
					date1 = Double.valueOf((String) v.obj).doubleValue();
				} catch (Exception e2) {
					HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
							"runtime.resource.VbsErrRes");
					excep.setDynamicMessage("WEEKDAY");
					throw excep;
				}
			}
		}
		if (b) {
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}
			date1 = DataOpt.toJavaDate(date1);

			synchronized (syndate) {
				syndate.setTime((long) date1);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
				cale.setTime(syndate);

				ret.l = cale.get(Calendar.DAY_OF_WEEK);
			}

			ret.type = 3;
			return ret;
		}
		return WEEKDAY1(v, ret, lt);
	}

	/**
	 * 返回星期几的数值 Return:ret 下表从'1'起,'1'代表星期日,'7'代表星期六
	 */
	public static HalcType WEEKDAY1(HalcType v, HalcType ret, byte lt)
			throws HalcExcep {
		double date1 = 0;
		// 时间值的处理
		if (lt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("WEEKDAY");
			throw excep;
		}

		// A default-property object is unwrapped and sent back through the one-argument WEEKDAY.
		// Type 11 passes through and other types are read as serials.
		if (lt == 32) {
			HalcType ready = PublicOpt.getDeft(v);
			if (ready.type != 32) {
				return WEEKDAY(ready, ret);
			} else {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("WEEKDAY");
				throw excep;
			}
		} else if (lt == 11) {
			ret.type = 11;
			return ret;
		} else {
			date1 = PublicOpt.toDouble(v);
		}
		if (date1 < 0) {
			date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
		}

		date1 = DataOpt.toJavaDate(date1);

		synchronized (syndate) {
			syndate.setTime((long) date1);
			cale.setTime(syndate);
			long zone = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
			syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
			cale.setTime(syndate);

			// The Sunday-based weekday, 1..7, taken from the offset-corrected calendar.
			ret.l = cale.get(Calendar.DAY_OF_WEEK);
		}
		ret.type = 3;
		return ret;
	}

	/**
	 * 返回小时
	 */
	public static HalcType HOUR(HalcType v, HalcType ret) throws HalcExcep {
		short tt;
		double date1 = 0;
		if (v == null) {
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("HOUR");
			throw excep;
		}
		// Type 10 raises 91, type 32 is retried on its default property, and type 11 is returned
		// unchanged.
		if ((tt = (short) PublicOpt.getTrueType(v)) == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("HOUR");
			throw excep;
		}
		if (tt == 32) {
			HalcType ready = PublicOpt.getDeft(v);
			if (ready.type != 32) {
				return HOUR(ready, ret);
			} else {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("HOUR");
				throw excep;
			}
		} else if (tt == 11) {
			ret.type = 11;
			return ret;
		}
		// A type-8 value with non-negative l is already on the millisecond scale and skips
		// conversion. Negative type-8 values and every other type are read as serial days.
		if (tt == 8 && v.l >= 0) {
			date1 = v.l;
		} else {
			date1 = PublicOpt.toDouble(v);
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}
			date1 = (date1 - DataOpt.BETWEENDAYS) * DataOpt.MILLSPERDAY;
		}

		synchronized (syndate) {
			syndate.setTime((long) date1);
			cale.setTime(syndate);
			long zone = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
			syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
			cale.setTime(syndate);

			// HOUR_OF_DAY gives 0..23, taken after the offset correction so it matches the
			// wall-clock hour.
			ret.l = cale.get(Calendar.HOUR_OF_DAY);
		}
		ret.type = 3;
		return ret;

	}

	/**
	 * 返回分钟
	 */
	public static HalcType MINUTE(HalcType v, HalcType ret) throws HalcExcep {
		double date1 = 0;
		boolean b = false;
		byte lt = PublicOpt.getTrueType(v);

		if (lt == 9) {

			try {
				// The string is taken with toString here. The numeric fallback below, by contrast,
				// casts obj and leaves b false, so MINUTE1 handles that case.
				date1 = DataOpt.getVBDate(DataOpt.date2dbl(v.obj.toString()));
				b = true;

			} catch (Exception e) {
				try {
					date1 = Double.valueOf((String) v.obj).doubleValue();
				} catch (Exception e2) {
					HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
							"runtime.resource.VbsErrRes");
					excep.setDynamicMessage("MUNITE");
					throw excep;
				}
			}
		} else if (lt == 7) {
			date1 = v.d;
			b = true;
		}
		if (b) {
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}
			// Serial to milliseconds, the same formula as YEAR, after the same negative-serial
			// mirroring.
			date1 = date1 * DataOpt.MILLSPERDAY - (double) DataOpt.BETWEENDAYS * DataOpt.MILLSPERDAY;
			// 对时间值
			synchronized (syndate) {
				syndate.setTime((long) date1);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
				cale.setTime(syndate);

				ret.l = cale.get(Calendar.MINUTE);
			}
			ret.type = 3;
			return ret;
		}
		return MINUTE1(v, ret, lt);
	}

	/**
	 * 返回分钟
	 */
	public static HalcType MINUTE1(HalcType v, HalcType ret, byte lt)
			throws HalcExcep {
		double date1 = 0;
		if (v == null) {
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("MINUTE");
			throw excep;
		}
		if (lt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("MINUTE");
			throw excep;
		} else if (lt == 32) {
			HalcType ready = PublicOpt.getDeft(v);
			if (ready.type != 32) {
				return MINUTE(ready, ret);
			} else {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("MUNITE");
				throw excep;
			}
		} else if (lt == 11) {
			ret.type = 11;
			return ret;
		}

		// As in HOUR, a non-negative type-8 value is already milliseconds, and any other value is
		// scaled from serial days.
		if (lt == 8 && v.l >= 0) {
			date1 = v.l;
		} else {
			date1 = PublicOpt.toDouble(v);
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}
			date1 = (date1 - DataOpt.BETWEENDAYS) * DataOpt.MILLSPERDAY;
		}

		// 对时间值
		synchronized (syndate) {
			syndate.setTime((long) date1);
			cale.setTime(syndate);
			long zone = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
			syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
			cale.setTime(syndate);
			ret.l = cale.get(Calendar.MINUTE);
		}
		ret.type = 3;
		return ret;
	}

	/**
	 * 返回秒值
	 */
	public static HalcType SECOND(HalcType v, HalcType ret) throws HalcExcep {
		double date1 = 0;
		byte lt = PublicOpt.getTrueType(v);

		if (lt == 9) {

			try {
				// Numeric strings go straight to SECOND1. For other text, the date2dbl result is
				// passed to setTime without the day-to-millisecond scaling used elsewhere, so here
				// it serves directly as a millisecond value.
				if (DataOpt.isNumberString((String) v.obj)) {
					return SECOND1(v, ret, lt);
				}
				date1 = DataOpt.date2dbl((String) v.obj);
			} catch (Exception e) {
				try {
					date1 = Double.valueOf((String) v.obj).doubleValue();
				} catch (Exception e2) {
					HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
							"runtime.resource.VbsErrRes");
					excep.setDynamicMessage("SECOND");
					throw excep;
				}
			}
			if (date1 < 0) {
				date1 = Math.ceil(date1) - (date1 - Math.ceil(date1));
			}

			// 对时间值
			synchronized (syndate) {
				syndate.setTime((long) date1);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) date1 - zone); // 扣除时区和夏令时偏移
				cale.setTime(syndate);

				ret.l = cale.get(Calendar.SECOND);
			}
			ret.type = 3;
			return ret;
		}
		return SECOND1(v, ret, lt);
	}

	/**
	 * 返回秒值
	 */
	public static HalcType SECOND1(HalcType v, HalcType ret, byte lt)
	throws HalcExcep {
		double d;
		if (v == null) {
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("SECOND");
			throw excep;
		}
		if (lt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("SECOND");
			throw excep;
		} else if (lt == 32) {
			HalcType ready = PublicOpt.getDeft(v);
			if (ready.type != 32) {
				return SECOND(ready, ret);
			} else {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("SECOND");
				throw excep;
			}
		} else if (lt == 11) {
			ret.type = 11;
			return ret;
		}

		if (lt == 8 && v.l >= 0) {
			d = v.l / 86400000.0 + 25569.0;
		} else {
			d = PublicOpt.toDouble(v);
		}

		// Only the magnitude of the fraction matters, because VB negative serials count the time
		// of day forward just as positive ones do.
		if (d < 0) {
			d = -d;
		}
		// 加半秒, 取整时即四舍五入到整秒
		d += halfSecond;
		// d1 is minutes since midnight, and its fraction × 60 gives seconds. Example: 06:00:45 is
		// about 0.2505208 days; after the half second, d1 ≈ 360.7583, and 0.7583 × 60 ≈ 45.5,
		// which truncates to 45.
		double d1 = (d - (long) d) * 1440.0;
		// 对时间值
		ret.l = (long) (int) ((d1 - (int) d1) * 60.0);
		ret.type = 3;

		return ret;
	}

	/**
	 * 返回时间值
	 */
	public static HalcType TIMESERIAL(HalcType[] ht, HalcType ret)
	throws HalcExcep {
		// Exactly three arguments are accepted, in the order hours, minutes, seconds; any other
		// count raises 438.
		if (ht.length == 3) {
			return TIMESERIAL(ht[0], ht[1], ht[2], ret);
		}
		HalcExcep excep = new HalcExcep(438, "VBSFun Hvsdatetime",
				"runtime.resource.VbsErrRes");
		excep.setDynamicMessage("TIMESERIAL");
		throw excep;
	}

	/**
	 * 返回时间值, v: 时, v1: 分, v2: 秒
	 */
	public static HalcType TIMESERIAL(HalcType v, HalcType v1, HalcType v2,
			HalcType ret) throws HalcExcep {
		int ld = 0, m = 0, s = 0;
		double doble = 0.0;
		short tt;

		// Arguments are validated in reverse order: seconds (v2) first, then minutes (v1), then
		// hours (v). Each must fit -32768..32767, otherwise 6 is raised with the argument's text.
		tt = (short) PublicOpt.getTrueType(v2);
		if (tt == 11 || tt == 12) {
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("Null");
			throw excep;
		}
		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("TIMESERIAL");
			throw excep;
		}
		ld = PublicOpt.toInt(v2);
		if (ld > 32767 || ld < -32768) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage(PublicOpt.toString(v2));
			throw excep;
		}
		tt = (short) PublicOpt.getTrueType(v1);
		if (tt == 12) {
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("TIMESERIAL");
			throw excep;
		}
		// For the minutes argument, type 11 raises 13, whereas for hours and seconds it raises 94.
		if (tt == 11) {
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("TIMESERIAL");
			throw excep;
		}
		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("TIMESERIAL");
			throw excep;
		}
		m = PublicOpt.toInt(v1);
		if (m > 32767 || m < -32768) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage(PublicOpt.toString(v1));
			throw excep;
		}
		tt = (short) PublicOpt.getTrueType(v);
		if (tt == 11 || tt == 12) {
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("Null");
			throw excep;
		}
		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("TIMESERIAL");
			throw excep;
		}
		s = PublicOpt.toInt(v);

		if (s > 32767 || s < -32768) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage(PublicOpt.toString(v));
			throw excep;
		}
		// Here s holds hours, m minutes and ld seconds. They are summed as fractions of a day, so
		// overflow carries naturally; for example 0 h 90 min equals 1 h 30 min, which is 0.0625
		// days. Subtracting 25569 and scaling yields the millisecond form on serial day 0.
		doble = (double) s / 24.0 + (double) m / 1440.0
				+ (double) ld / 86400.0 - DataOpt.BETWEENDAYS;
		long l = (long) (doble * DataOpt.MILLSPERDAY);
		ret.l = l;
		ret.type = 8;
		return ret;
	}

	/**
	 * 返回日期值
	 */
	public static HalcType DATESERIAL(HalcType[] ht, HalcType ret)
	throws HalcExcep {
		if (ht.length == 3) {
			return DATESERIAL(ht[0], ht[1], ht[2], ret);
		}
		HalcExcep excep = new HalcExcep(438, "VBSFun Hvsdatetime",
				"runtime.resource.VbsErrRes");
		excep.setDynamicMessage("DATESERIAL");
		throw excep;
	}

	/**
	 * 返回日期值, v: 年, v1: 月, v2: 日
	 */
	public static HalcType DATESERIAL(HalcType v, HalcType v1, HalcType v2,
			HalcType ret) throws HalcExcep {
		int d = 0, m = 0, y = 0, b = 0, inp = 0;
		double doub = 0.0;
		short tt;
		// Day (v2), month (v1) and year (v) are read in that order, each through
		// DateOpt.date2double and then Round. Type 11 raises 94 and type 10 raises 91 for any of
		// them.
		tt = (short) PublicOpt.getTrueType(v2);
		if (tt == 11) {
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATESERIAL");
			throw excep;
		}

		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATESERIAL");
			throw excep;
		} else {
			d = DataOpt.Round(DateOpt.date2double(v2));
		}

		tt = (short) PublicOpt.getTrueType(v1);
		if (tt == 11) {
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATESERIAL");
			throw excep;
		}

		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATESERIAL");
			throw excep;
		} else {
			m = DataOpt.Round(DateOpt.date2double(v1));

		}
		tt = (short) PublicOpt.getTrueType(v);
		if (tt == 11) {
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATESERIAL");
			throw excep;
		}

		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATESERIAL");
			throw excep;
		} else {
			y = DataOpt.Round(DateOpt.date2double(v));
		}

		// Day
		if (d > 32767 || d < -32768) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("[number: " + PublicOpt.toString(v2) + "]");
			throw excep;
		}
		// month
		if (m > 32767 || m < -32768) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("[number: " + PublicOpt.toString(v1) + "]");
			throw excep;
		}

		// A year above 9999 is refused only when the month is positive. Zero or negative months
		// can still move such a year back.
		if (y > 9999 && m > 0) {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("dateserial");
			throw excep;
		}

		// Months outside 1..12 move into the year. Examples: m = -1 gives y − 1 and month 11; m =
		// -12 gives y − 2 and month 12; m = 0 gives December of y − 1; m = 14 gives y + 1 and
		// month 2; m = 12 stays December of y.
		if (m < 0) {
			y = y + m / 12 - 1;
			m = 12 + m % 12;
			// The two-digit year mapping runs after month normalisation. Years from -1900 up to 29
			// gain 2000, so 5 becomes 2005, and 30..99 gain 1900, so 45 becomes 1945.
			if (y < 30 && y >= -1900) {
				y += 2000;
			}
			if (y >= 30 && y <= 99) {
				y += 1900;
			}
		} else if (m == 0) {
			m = 12;
			y = y - 1;
			if (y < 30 && y >= -1900) {
				y += 2000;
			}
			if (y >= 30 && y <= 99) {
				y += 1900;
			}
		} else if (m > 0) {
			if (m % 12 == 0) {
				y = y + m / 12 - 1;
				m = 12;
			} else {
				y = y + (m / 12);
				m = m % 12;
			}
			if (y < 30 && y >= -1900) {
				y += 2000;
			}
			if (y >= 30 && y <= 99) {
				y += 1900;
			}

		}
		// Years after 1899 add the lengths of 1900..y−1 counting forward. Earlier years subtract
		// the lengths of 1899 down to y+1.
		if (y > 1899) {
			for (b = 1900; b < y; b++) {
				doub += 365;
				if (b % 4 == 0 && b % 100 != 0 || b % 400 == 0) {
					doub += 1;
				}
			}
		} else {
			for (b = 1899; b > y; b--) {
				doub -= 365;
				if (b % 4 == 0 && b % 100 != 0 || b % 400 == 0) {
					doub -= 1;
				}
			}

		}
		if (y > 1899) {

			// Forward case: add the lengths of the months before m. Backward case: subtract the
			// months after m, counting down from December.
			for (b = 1; b < m; b++) {
				doub = doub + Month_Day(y, b);
			}

		} else

		{
			for (b = 12; b > m; b--) {
				doub -= Month_Day(y, b);

			}
		}
		// Examples: 1900-01-01 gives 0 + 1 + 1 = 2; 1899-12-30 gives 0 − (31 − 30 − 1) = 0;
		// 1899-12-31 gives 1. A day past the month's end just adds on, so (2000, 1, 32) lands on
		// February 1.
		if (y > 1899) {
			inp = d + 1;
			doub = doub + inp;
		} else {
			inp = Month_Day(y, m);
			doub = doub - ((inp - d) - 1);
		}
		// The serial is range-checked before it is scaled to the millisecond form.
		if (doub < -657435 || doub > 2958465) {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("dateserial");
			throw excep;
		}

		doub -= DataOpt.BETWEENDAYS;

		doub = doub * 24 * 60 * 60;
		doub *= 1000;
		ret.l = ((long) doub);
		ret.type = 8;
		return ret;
	}

	/**
	 * 返回日期值
	 */
	public static HalcType DATEVALUE(HalcType v, HalcType ret) throws HalcExcep {
		double fdate = 0.0;
		byte lt = PublicOpt.getTrueType(v);
		if (lt == 9) {
			try {
				// On a conversion failure the exception's message is replaced with "DATEVALUE" and
				// it is rethrown.
				fdate = PublicOpt.toDouble(v);
			} catch (HalcExcep e) {

				e.setDynamicMessage("DATEVALUE");
				throw e;
			}
			if (fdate < -657435 || fdate > 2958465) {
				HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("DATEVALUE");
				throw excep;
			}
			// The cast to long drops the time part toward zero, so the result is midnight of that
			// day. Example: 36526.75 becomes 36526.
			long l = (long) fdate;
			l = l - DataOpt.BETWEENDAYS;
			l = l * 24 * 60 * 60 * 1000;
			ret.l = l;
			ret.type = 8;
			return ret;
		}
		return DATEVALUE1(v, ret, lt);
	}

	/**
	 * 返回日期值
	 */
	public static HalcType DATEVALUE1(HalcType v, HalcType ret, byte lt)
	throws HalcExcep {
		// Type 10 raises 91 and type 11 raises 94 here. Other types share DATEVALUE's truncation
		// and range check.
		if (lt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEVALUE");
			throw excep;
		} else if (lt == 11) {
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("Null");
			throw excep;
		}
		double fdate = 0;
		fdate = PublicOpt.toDouble(v);
		if (fdate < -657435 || fdate > 2958465) {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEVALUE");
			throw excep;
		}

		long l = (long) fdate;
		l = l - DataOpt.BETWEENDAYS;
		l = l * 24 * 60 * 60 * 1000;
		ret.l = l;
		ret.type = 8;
		return ret;
	}

	/**
	 * Keeps only the time-of-day fraction of its argument and returns it on serial day 0 in the
	 * millisecond form. Unlike TIMEVALUE1, a number is first tried as date text.
	 */
	public static HalcType TIMEVALUE(HalcType v, HalcType rt) throws HalcExcep {
		double result = 0.0;
		double am = 0;
		boolean b = false;
		byte lt = PublicOpt.getTrueType(v);
		// A default-property object is unwrapped once, and its true type decides the branch below.
		if (lt == 32) {
			v = PublicOpt.getDeft(v);
			lt = PublicOpt.getTrueType(v);
		}

		if (lt == 3) {
			double temp;
			// Whole numbers are formatted with dbl2str and parsed as a date string. If that fails,
			// the number itself is taken as the serial.
			try {
				temp = DataOpt.getVBDate(DataOpt.date2dbl(PublicOpt
						.dbl2str(v.l)));
			} catch (Exception ex) {
				temp = v.l;
			}
			am = temp;
			b = true;

		} else if (lt == 7) {
			double temp;
			try {
				temp = DataOpt.getVBDate(DataOpt.date2dbl(PublicOpt.dbl2str(v.d)));
			} catch (Exception ex) {
				temp = v.d;
			}
			am = temp;
			b = true;
		} else if (lt == 9) {
			try {
				am = DataOpt.getVBDate(DataOpt
						.date2dbl((String) v.obj));
				b = true;
			} catch (Exception e) {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("TIMEVALUE");
				throw excep;
			}
		} else if (lt == 8) {
			// Type-8 millisecond values are turned back into a serial through getVBDate.
			double temp = DataOpt.getVBDate(v.l);
			am = temp;
			b = true;
		} else if (lt == 11) {
			rt.type = 11;
			return rt;
		}

		if (b) {
			if (am < -657435 || am > 2958465) {
				throw new HalcExcep(5, null, null);
			}
			// 只保留小数部分(时间)
			if (am >= 0) {
				result = am - Math.floor(am);
			} else {
				result = am - Math.ceil(am);
			}
			rt.l = (long) (result * DataOpt.MILLSPERDAY - (double) DataOpt.BETWEENDAYS * DataOpt.MILLSPERDAY);
			rt.type = 8;
			return rt;
		}
		// Types not matched above leave b false and raise 5.
		HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
				"runtime.resource.VbsErrRes");
		excep.setDynamicMessage("TIMEVALUE");
		throw excep;
	}

	// 只处理时间值

	public static HalcType TIMEVALUE1(HalcType v, HalcType rt)
	throws HalcExcep {
		double result = 0.0;
		double am = 0;
		short lt = (short) PublicOpt.getTrueType(v);
		if (lt == 12) {
			throw new HalcExcep(13, null, null);
		}
		if (lt == 10) {
			throw new HalcExcep(91, null, null);
		} else if (lt == 32) {
			HalcType temp = PublicOpt.getDeft(v);
			if (temp.type != 32)
				return TIMEVALUE(temp, rt);
			else
				throw new HalcExcep(91, null, null);
		} else if (lt == 11) {
			rt.type = 11;
			return rt;
		} else {
			am = PublicOpt.toDouble(v);
		}
		if (am < -657435 || am > 2958465) {
			throw new HalcExcep(5, null, null);
		}
		if (am >= 0) {
			result = am - Math.floor(am);
		} else {
			result = am - Math.ceil(am);
		}
		// Same tail as TIMEVALUE: the fraction is placed on serial day 0 in milliseconds.
		rt.l = (long) (result * DataOpt.MILLSPERDAY - (double) DataOpt.BETWEENDAYS * DataOpt.MILLSPERDAY);
		rt.type = 8;
		return rt;
	}

	/**
	 * 计算新日期
	 * 参数:HalcType[]
	 * 返回:新日期
	 */
	public static HalcType DATEADD(HalcType[] arg, HalcType rt)
	throws HalcExcep {
		// Exactly three arguments are accepted: interval, number, date. Any other count raises
		// 438.
		if (arg.length == 3) {
			return DATEADD(arg[0], arg[1], arg[2], rt);
		}
		HalcExcep excep = new HalcExcep(438, "VBSFun Hvsdatetime",
				"runtime.resource.VbsErrRes");
		excep.setDynamicMessage("DATEADD");
		throw excep;
	}

	/**
	 * 计算新日期
	 * 参数:String interval 要加上去的数值类型
	 * 参数:HalcType number 要加上去的数字
	 * 参数:HalcType date 原来的日期
	 * 返回:HalcType 新日期
	 */
	public static HalcType DATEADD(HalcType interval, HalcType number,
			HalcType date, HalcType rt) throws HalcExcep {
		String intervalText = "";
		int num;
		double datetime;
		byte lt = PublicOpt.getTrueType(date);

		// Type 10 raises 91, and type 11 returns a type-11 result before the interval is examined.
		if (lt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("SECOND");
			throw excep;
		} else if (lt == 11) {
			rt.type = 11;
			return rt;
		}

		if (lt == 9) {
			try {
				datetime = DataOpt.getVBDate(DataOpt.date2dbl((String) date.obj));
			} catch (Exception e) {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("DATEADD");
				throw excep;
			}
		} else {
			datetime = PublicOpt.toDouble(date);
		}
		// The serial is scaled to milliseconds. No negative-serial mirroring is done here, unlike
		// in the field readers.
		long current_time = (long) ((datetime - DataOpt.BETWEENDAYS) * DataOpt.MILLSPERDAY);
		num = PublicOpt.toInt(number);
		double temp = 0;
		intervalText = PublicOpt.toString(interval);
		// An empty or null interval text raises 94. Otherwise it is lower-cased, so "YYYY" and
		// "yyyy" match alike.
		if(intervalText==null||intervalText.length()==0){
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEADD");
			throw excep;
		}
		intervalText = intervalText.toLowerCase();
		int int_interval;

		// "y", "d" and "w" map to different Calendar fields, but cale.add on each of them moves by
		// whole days. "h" maps to Calendar.HOUR, which add treats as hours.
		if (intervalText.equals("yyyy"))
			int_interval = Calendar.YEAR;
		else if (intervalText.equals("q"))
			int_interval = QUARTER;
		else if (intervalText.equals("m"))
			int_interval = Calendar.MONTH;
		else if (intervalText.equals("y"))
			int_interval = Calendar.DAY_OF_YEAR;
		else if (intervalText.equals("d"))
			int_interval = Calendar.DAY_OF_MONTH;
		else if (intervalText.equals("w"))
			int_interval = Calendar.DAY_OF_WEEK;
		else if (intervalText.equals("ww"))
			int_interval = Calendar.WEEK_OF_YEAR;
		else if (intervalText.equals("h"))
			int_interval = Calendar.HOUR;
		else if (intervalText.equals("n"))
			int_interval = Calendar.MINUTE;
		else if (intervalText.equals("s"))
			int_interval = Calendar.SECOND;
		else {
			// 无效的参数
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEADD");
			throw excep;
		}

		synchronized (syndate) {
			syndate.setTime(current_time);
			cale.setTime(syndate);
			long zone = cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
			syndate.setTime(current_time - zone); // 修正
			cale.setTime(syndate);

			// The extreme int values are treated as an addition of zero.
			if (num == Integer.MIN_VALUE || num == Integer.MAX_VALUE) {
				num = 0;
			}
			if (int_interval == QUARTER)
				cale.add(Calendar.MONTH, 3 * num);
			else
				cale.add(int_interval, num);
			// A result year of 10000 or later raises 5.
			if (cale.get(Calendar.YEAR) >= 10000) {
				HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("DATEADD");
				throw excep;
			}
			// The offsets are re-added at the new instant, so wall-clock time survives DST
			// changes. For example, adding one day to 09:00 across a DST change still yields 09:00
			// in the wall-clock encoding.
			temp = cale.getTime().getTime() + cale.get(Calendar.ZONE_OFFSET)
					+ cale.get(Calendar.DST_OFFSET);
		}

		rt.l = (long) (temp); // 再修正
		rt.type = 8;
		return rt;
	}

	/**
	 * 获得日期或时间的某个部分
	 * 
	 * @param arg
	 *            HalcType[]
	 * @param rt
	 *            HalcType
	 * @return HalcType
	 */
	public static HalcType DATEPART(HalcType[] arg, HalcType rt)
	throws HalcExcep {
		// Two, three or four arguments select the overload; any other count raises 438.
		switch (arg.length) {
		case 2:
			return DATEPART(arg[0], arg[1], rt);
		case 3:
			return DATEPART(arg[0], arg[1], arg[2], rt);
		case 4:
			return DATEPART(arg[0], arg[1], arg[2], arg[3], rt);
		default:
			HalcExcep excep = new HalcExcep(438, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEADD");
			throw excep;
		}

	}

	/**
	 * 获得日期或时间的某个部分
	 * 
	 * @param interval
	 *            HalcType
	 * @param date
	 *            HalcType
	 * @param rt
	 *            HalcType
	 * @return HalcType
	 */
	public static HalcType DATEPART(HalcType interval, HalcType date,
			HalcType rt) throws HalcExcep {
		String str = "";
		int od = 0;
		double vol;
		String intervalText = "";
		str = PublicOpt.toString(interval);
		int id = 1;

		// 如果参数类型为null，则应返回null类型
		short tt = (short) PublicOpt.getTrueType(date);
		// A type-11 date returns a type-11 result before the interval text is validated.
		if (tt == 11) {
			rt.type = 11;
			return rt;
		}
		intervalText = HcString.tolowcase(str);
		// Maps the interval text to an id from 1 to 10; unknown text raises 8. The three overloads
		// repeat the same table as getintervalID.
		if (intervalText.equals("yyyy"))
			id = 1;
		else if (intervalText.equals("q"))
			id = 2;
		else if (intervalText.equals("m"))
			id = 3;
		else if (intervalText.equals("y"))
			id = 4;
		else if (intervalText.equals("d"))
			id = 5;
		else if (intervalText.equals("w"))
			id = 6;
		else if (intervalText.equals("ww"))
			id = 7;
		else if (intervalText.equals("h"))
			id = 8;
		else if (intervalText.equals("n"))
			id = 9;
		else if (intervalText.equals("s"))
			id = 10;
		else {
			// 无效的参数
			HalcExcep excep = new HalcExcep(8, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEPART");
			throw excep;
		}
		double temp = 0;

		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEPART");
			throw excep;
		} else {
			temp = PublicOpt.toDouble(date);
			if (temp < 0) {
				temp = Math.ceil(temp) - (temp - Math.ceil(temp));
			}
			// Negative serials are mirrored first, then the value is scaled to milliseconds and
			// truncated to a whole number.
			vol = (long) ((temp - DataOpt.BETWEENDAYS) * DataOpt.MILLSPERDAY);
			synchronized (syndate) {
				syndate.setTime((long) vol);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) vol - zone); // 修正
				cale.setFirstDayOfWeek(defaultFirstDay);
				cale.setTime(syndate);
				switch (id) {
				case 1:
					od = cale.get(Calendar.YEAR);
					break;
				case 2:
					// The quarter is derived from the 1-based month. For example, August (8) gives
					// 3.
					switch (cale.get(Calendar.MONTH) + 1) {
					case 1:
					case 2:
					case 3:
						od = 1;
						break;
					case 4:
					case 5:
					case 6:
						od = 2;
						break;
					case 7:
					case 8:
					case 9:
						od = 3;
						break;
					case 10:
					case 11:
					case 12:
						od = 4;
						break;
					}
					break;
				case 3:
					od = cale.get(Calendar.MONTH) + 1;
					break;
				case 4:
					od = cale.get(Calendar.DAY_OF_YEAR);
					break;
				case 5:
					od = cale.get(Calendar.DAY_OF_MONTH);
					break;
				case 6:
					// Returns Calendar.DAY_OF_WEEK as-is: 1=Sunday..7=Saturday.
					od = cale.get(Calendar.DAY_OF_WEEK);
					break;
				case 7:
					// WEEK_OF_YEAR depends on cale's current first-day-of-week and minimal-days
					// settings. The first day is set back to defaultFirstDay above, so a firstday
					// overload's setting does not carry over.
					od = cale.get(Calendar.WEEK_OF_YEAR);
					break;
				case 8:
					od = cale.get(Calendar.HOUR_OF_DAY);
					break;
				case 9:
					od = cale.get(Calendar.MINUTE);
					break;
				case 10:
					od = cale.get(Calendar.SECOND);
					break;
				}
				rt.l = od;
			}
			rt.type = 3;
			return rt;
		}

	}

	/**
	 * Like the two-argument DATEPART, but a first day of week is applied to the shared calendar
	 * before reading. Type 11 is not checked specially here.
	 */
	public static HalcType DATEPART(HalcType interval, HalcType date,
			HalcType firstdayofweek, HalcType rt) throws HalcExcep {
		String str = "";
		int od = 0;
		String intervalText = "";

		str = PublicOpt.toString(interval);
		int id = 1;

		intervalText = HcString.tolowcase(str);
		if (intervalText.equals("yyyy"))
			id = 1;
		else if (intervalText.equals("q"))
			id = 2;
		else if (intervalText.equals("m"))
			id = 3;
		else if (intervalText.equals("y"))
			id = 4;
		else if (intervalText.equals("d"))
			id = 5;
		else if (intervalText.equals("w"))
			id = 6;
		else if (intervalText.equals("ww"))
			id = 7;
		else if (intervalText.equals("h"))
			id = 8;
		else if (intervalText.equals("n"))
			id = 9;
		else if (intervalText.equals("s"))
			id = 10;
		else {
			// 无效的参数
			HalcExcep excep = new HalcExcep(8, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEPART");
			throw excep;
		}
		double temp = 0;

		short tt = (short) PublicOpt.getTrueType(date);
		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEPART");
			throw excep;
		} else {
			temp = PublicOpt.toDouble(date);
			if (temp < 0) {
				temp = Math.ceil(temp) - (temp - Math.ceil(temp));
			}
			// Converted through toJavaDate, as WEEKDAY does, rather than by the inline formula.
			temp = DataOpt.toJavaDate(temp);
			int firstday = PublicOpt.toInt(firstdayofweek);

			synchronized (syndate) {
				syndate.setTime((long) temp);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) temp - zone); // 修正
				// The first day of week is set on the shared calendar before setTime, and it stays
				// there after the call. The 0..7 check runs only later, and only for "w" and "ww".
				cale.setFirstDayOfWeek(firstday);
				cale.setTime(syndate);
				switch (id) {
				case 1:
					od = cale.get(Calendar.YEAR);
					break;
				case 2:
					switch (cale.get(Calendar.MONTH) + 1) {
					case 1:
					case 2:
					case 3:
						od = 1;
						break;
					case 4:
					case 5:
					case 6:
						od = 2;
						break;
					case 7:
					case 8:
					case 9:
						od = 3;
						break;
					case 10:
					case 11:
					case 12:
						od = 4;
						break;
					}
					break;
				case 3:
					od = cale.get(Calendar.MONTH) + 1;
					break;
				case 4:
					od = cale.get(Calendar.DAY_OF_YEAR);
					break;
				case 5:
					od = cale.get(Calendar.DAY_OF_MONTH);
					break;
				case 6:
					if ((firstday < 0) || (firstday > 7)) {
						HalcExcep excep = new HalcExcep(5,
								"VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
						excep.setDynamicMessage("DATEPART");
						throw excep;
					}
					// With a first day of 0, DAY_OF_WEEK gives 1..7 with Sunday as 1.
					if (firstday == 0) {
						od = cale.get(Calendar.DAY_OF_WEEK);
					} else {
						// Otherwise the weekday is rotated so that firstday counts as 1. Example:
						// Friday (6) with firstday 2 gives 5.
						int ld = cale.get(Calendar.DAY_OF_WEEK) - firstday;
						if (ld >= 0) {
							od = ld + 1;
						} else if (ld < 0) {
							od = ld + 1 + 7;
						}
					}
					break;
				case 7:
					if ((firstday < 0) || (firstday > 7)) {
						HalcExcep excep = new HalcExcep(5,
								"VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
						excep.setDynamicMessage("DATEPART");
						throw excep;
					}
					od = cale.get(Calendar.WEEK_OF_YEAR);
					break;
				case 8:
					od = cale.get(Calendar.HOUR_OF_DAY);
					break;
				case 9:
					od = cale.get(Calendar.MINUTE);
					break;
				case 10:
					od = cale.get(Calendar.SECOND);
					break;
				}
				rt.l = od;
			}
			rt.type = 3;
			return rt;
		}
	}

	/**
	 * Adds a week rule, 0..3, to the three-argument form, and the rule changes only "ww". firstday
	 * and the rule are read before the date is examined.
	 */
	public static HalcType DATEPART(HalcType interval, HalcType date,
			HalcType firstdayofweek, HalcType weekrule, HalcType rt)
			throws HalcExcep {
		String str = "";
		int od = 0;
		Calendar now;
		String intervalText = "";

		str = PublicOpt.toString(interval);
		int id = 1;

		intervalText = HcString.tolowcase(str);
		if (intervalText.equals("yyyy"))
			id = 1;
		else if (intervalText.equals("q"))
			id = 2;
		else if (intervalText.equals("m"))
			id = 3;
		else if (intervalText.equals("y"))
			id = 4;
		else if (intervalText.equals("d"))
			id = 5;
		else if (intervalText.equals("w"))
			id = 6;
		else if (intervalText.equals("ww"))
			id = 7;
		else if (intervalText.equals("h"))
			id = 8;
		else if (intervalText.equals("n"))
			id = 9;
		else if (intervalText.equals("s"))
			id = 10;
		else {
			// 无效的参数
			HalcExcep excep = new HalcExcep(8, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEPART");
			throw excep;
		}
		double temp = 0;

		int firstday = PublicOpt.toInt(firstdayofweek);
		int nweekrule = PublicOpt.toInt(weekrule);

		short tt = (short) PublicOpt.getTrueType(date);
		if (tt == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEPART");
			throw excep;
		} else {
			temp = PublicOpt.toDouble(date);
			if (temp < 0) {
				temp = Math.ceil(temp) - (temp - Math.ceil(temp));
			}
			temp = DataOpt.toJavaDate(temp);

			synchronized (syndate) {
				syndate.setTime((long) temp);
				cale.setTime(syndate);
				long zone = cale.get(Calendar.ZONE_OFFSET)
						+ cale.get(Calendar.DST_OFFSET);
				syndate.setTime((long) temp - zone); // 修正
				cale.setFirstDayOfWeek(firstday);
				cale.setTime(syndate);
				switch (id) {
				case 1:
					od = cale.get(Calendar.YEAR);
					break;
				case 2:
					switch (cale.get(Calendar.MONTH) + 1) {
					case 1:
					case 2:
					case 3:
						od = 1;
						break;
					case 4:
					case 5:
					case 6:
						od = 2;
						break;
					case 7:
					case 8:
					case 9:
						od = 3;
						break;
					case 10:
					case 11:
					case 12:
						od = 4;
						break;
					}
					break;
				case 3:
					od = cale.get(Calendar.MONTH) + 1;
					break;
				case 4:
					od = cale.get(Calendar.DAY_OF_YEAR);
					break;
				case 5:
					od = cale.get(Calendar.DAY_OF_MONTH);
					break;
				case 6:
					if ((firstday < 0) || (firstday > 7)) {
						HalcExcep excep = new HalcExcep(5,
								"VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
						excep.setDynamicMessage("DATEPART");
						throw excep;
					}
					// Here a first day of 0 returns DAY_OF_WEEK unchanged, 1..7 with Sunday as 1.
					// Other values rotate as in WEEKDAY.
					if (firstday == 0) {
						od = cale.get(Calendar.DAY_OF_WEEK);
					} else {
						int ld = cale.get(Calendar.DAY_OF_WEEK) - firstday;
						if (ld >= 0) {
							od = ld + 1;
						} else if (ld < 0) {
							od = ld + 8;
						}
					}
					break;
				case 7:
					// Both the first day and the week rule are validated only when "ww" is
					// requested.
					if ((firstday < 0) || (firstday > 7) || (nweekrule < 0)
							|| (nweekrule > 3)) {
						HalcExcep excep = new HalcExcep(5,
								"VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
						excep.setDynamicMessage("DATEPART");
						throw excep;
					}
					od = cale.get(Calendar.WEEK_OF_YEAR);
					// 当年一月一日是一周中的第几天
					now = new GregorianCalendar(cale.get(Calendar.YEAR), 0, 1, 0,
							0, 0);
					Date temp_date = now.getTime();
					((GregorianCalendar) now)
							.setGregorianChange(temp_date);
					now.setTime(temp_date);
					int fd = 0;
					// fd is January 1's position within a week that starts on firstday, computed
					// the same way as "w".
					if (firstday == 0) {
						fd = now.get(Calendar.DAY_OF_WEEK);
					} else {
						int ld = now.get(Calendar.DAY_OF_WEEK) - firstday;
						if (ld >= 0) {
							fd = ld + 1;
						} else if (ld < 0) {
							fd = ld + 8;
						}
					}
					// Rules 0 and 1 keep Calendar's own week number.
					if ((nweekrule == 0) || (nweekrule == 1)) {
						break;
					}
					switch (nweekrule) {
					// Rule 2: fd ≥ 5 means January's first partial week has at most three days, so
					// it is not counted. The number drops by one, and week 1 becomes 52. Example:
					// firstday 1 with January 1 on a Thursday gives fd = 5, so the number is
					// decremented.
					case 2:
						if (fd >= 5)
							if (od == 1)
								od = 52;
							else
								od--;
						break;
					// Rule 3 counts only from the first full week, so whenever January 1 is not on
					// firstday the number drops by one, and week 1 becomes 52.
					case 3:
						if (fd != 1)
							if (od == 1)
								od = 52;
							else
								od--;
						break;
					}
					break;
				case 8:
					od = cale.get(Calendar.HOUR_OF_DAY);
					break;
				case 9:
					od = cale.get(Calendar.MINUTE);
					break;
				case 10:
					od = cale.get(Calendar.SECOND);
					break;

				}
				rt.l = od;
			}
			rt.type = 3;
			return rt;
		}
	}

	/**
	 * 返回date1和date2两个日期之间的时间差值
	 * int datediff(interval,date1,date2,[firstdayofweek],[firstweekofyear])
	 * interval: "yyyy" 年, "q" 季, "m" 月, "y" 一年中的天, "d" 天, "w" 星期,
	 * "ww" 周, "h" 小时, "n" 分钟, "s" 秒
	 * 
	 * @param arg
	 *            HalcType[]
	 * @param rt
	 *            HalcType
	 * @return HalcType
	 */
	public static HalcType DATEDIFF(HalcType[] arg, HalcType rt)
	throws HalcExcep {
		// Three, four or five arguments select the overload; any other count raises 13.
		switch (arg.length) {
		case 3:
			return DATEDIFF(arg[0], arg[1], arg[2], rt);
		case 4:
			return DATEDIFF(arg[0], arg[1], arg[2], arg[3], rt);
		case 5:
			return DATEDIFF(arg[0], arg[1], arg[2], arg[3], arg[4], rt);
		default:
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEPART");
			throw excep;
		}
	}

	/**
	 * 返回date1和date2两个日期之间的时间差值
	 * date1早于date2时差值>=0, 否则差值<0
	 */
	public static HalcType DATEDIFF(HalcType interval, HalcType date1,
			HalcType date2, HalcType rt) throws HalcExcep {
		double time1, time2;
		if (date1.type == 9) {
			try {
				time1 = DataOpt.getVBDate(DataOpt.date2dbl((String) date1.obj));
			} catch (Exception ex) {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("DATEDIFF");
				throw excep;
			}
		} else
			time1 = PublicOpt.toDouble(date1);
		if (date2.type == 9) {
			try {
				time2 = DataOpt.getVBDate(DataOpt.date2dbl((String) date2.obj));
			} catch (Exception ex) {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("DATEDIFF");
				throw excep;
			}
		} else
			time2 = PublicOpt.toDouble(date2);

		// Only year, month, quarter and day are taken from the breakdown here.
		int[] datestring1 = DT_DblToStruc(time1);
		int year = datestring1[0];
		int mouth = datestring1[1];
		int quarter = datestring1[2];
		int day = datestring1[3];

		datestring1 = DT_DblToStruc(time2);
		int year1 = datestring1[0];
		int mouth1 = datestring1[1];
		int quarter1 = datestring1[2];
		int day1 = datestring1[3];

		String str_interval = PublicOpt.toString(interval);

		str_interval = HcString.tolowcase(str_interval);
		int intervalId = 0;
		if (str_interval.equals("yyyy"))
			intervalId = 1;
		else if (str_interval.equals("q"))
			intervalId = 2;
		else if (str_interval.equals("m"))
			intervalId = 3;
		else if (str_interval.equals("y"))
			intervalId = 4;
		else if (str_interval.equals("d"))
			intervalId = 5;
		else if (str_interval.equals("w"))
			intervalId = 6;
		else if (str_interval.equals("ww"))
			intervalId = 7;
		else if (str_interval.equals("h"))
			intervalId = 8;
		else if (str_interval.equals("n"))
			intervalId = 9;
		else if (str_interval.equals("s"))
			intervalId = 10;
		else {
			// 无效的参数
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEPART");
			throw excep;
		}

		int thisday = 0;
		int dif1 = 0, dif2 = 0;
		int day_old = 0, day_new = 0;
		double time = 0;

		switch (intervalId) {
		case 1:
			// This counts year boundaries crossed, not elapsed years. For example, 2000-12-31 to
			// 2001-01-01 gives 1.
			thisday = year1 - year;
			break;
		case 2:
			// Quarters and months are likewise differences of calendar positions: (year difference
			// × 4 or 12) plus the change in quarter or month.
			thisday = ((year1 - year) * 4 + (quarter1 - quarter));
			break;
		case 3:
			thisday = ((year1 - year) * 12 + (mouth1 - mouth));
			break;
		case 4:
		case 5:/* 处理与时间无关 */
			// The (int) cast truncates toward zero, so the time part is dropped before the day
			// difference is taken.
			dif1 = (int) time1;
			dif2 = (int) time2;
			thisday = dif2 - dif1;
			break;
		case 6:
		case 7:
			int oldyear = 0;
			int newyear = 0;
			int oldmonth = 0;
			int newmonth = 0;
			int oldday = 0;
			int newday = 0;
			int difftemp1 = 0;
			int difftemp2 = 0;
			int lftweekday_old = 0;// 日期所在的星期几
			int lftweekday_new = 0;
			// The dates are ordered so that old ≤ new. The day count is the sum of whole year
			// lengths, minus old's day of year, plus new's. Example: 2000-03-01 to 2001-03-01
			// gives 366 − 60 − 1 + 59 + 1 = 365.
			if (time2 < time1) {
				oldyear = year1;
				newyear = year;
				oldmonth = mouth1;
				newmonth = mouth;
				oldday = day1;
				newday = day;
				difftemp1 = (int) time2;
				difftemp2 = (int) time1;
			} else {
				oldyear = year;
				newyear = year1;
				oldmonth = mouth;
				newmonth = mouth1;
				oldday = day;
				newday = day1;
				difftemp1 = (int) time1;
				difftemp2 = (int) time2;
			}
			for (int i = oldyear; i < newyear; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)
					thisday = thisday + 366;
				else
					thisday = thisday + 365;
			}
			for (int j = 1; j < oldmonth; j++) {
				day_old = day_old + Month_Day(oldyear, j);
			}
			for (int k = 1; k < newmonth; k++) {
				day_new = day_new + Month_Day(newyear, k);
			}

			thisday = thisday - day_old - oldday + day_new + newday; // 得到天数
			// "w" counts whole seven-day spans, so 13 days gives 1.
			if (intervalId == 6)
				thisday = thisday / 7;

			if (intervalId == 7) {
				// Weekdays use the same serial mod 7 scale as DT_DblToStruc, with 1=Sunday.
				lftweekday_old = difftemp1 % 7;
				if (lftweekday_old <= 0) {
					lftweekday_old += 7;
				}
				lftweekday_new = difftemp2 % 7;
				if (lftweekday_new <= 0) {
					lftweekday_new += 7;
				}

				if (thisday < 0)
					thisday = -thisday;
				thisday /= 7;
				// A later weekday on the old date than on the new one means a Sunday was crossed
				// inside the remainder. Example: Saturday serial 7 (7) to Sunday serial 8 (1)
				// gives 1/7 = 0, plus 1 = 1.
				if (lftweekday_old > lftweekday_new) // 老的大于新的
					thisday++;
			}

			// The count was built on ordered dates, so the sign is restored here: date1 later than
			// date2 gives a negative result.
			if (time1 > time2) // 转为负数如下:
				thisday = 0 - thisday;
			break;
		case 8:
			// "h" 一小时
			if (time1 == time2)
				time = 0;
			else if (((time1 < 0) && (time2 < 0))
					|| ((time1 >= 0) && (time2 >= 0))) {
				time = 24 * (time2 - time1);
			} else if ((time1 < 0) && (time2 >= 0)) {
				time = 24 * (time2 - time1 + 1) - 1;
			} else {
				time = 24 * (time2 - time1 - 1) + 1;
			}
			// The hour count is floored, so partial hours at the end are dropped.
			thisday = (int) Math.floor(time);
			break;
		case 9:
			// "n" 一分钟
			if (time1 > 1.0 && time2 > 0.0 && time2 < 1.0) {
				thisday = (int) ((time2 - time1) * 24.0 * 60.0) - 1;
			} else if (time2 > 1.0 && time1 > 0.0 && time1 < 1.0) {
				thisday = (int) ((time2 - time1) * 24.0 * 60.0) + 1;
			} else {
				thisday = (int) ((time2 - time1) * 24.0 * 60.0);
			}
			break;
		case 10:
			// "s" 一秒
			if (time1 == time2)
				time = 0;
			else if (((time1 < 0) && (time2 < 0))
					|| ((time1 >= 0) && (time2 >= 0))) {
				// Seconds use the same sign cases as hours, scaled to 86400 per day and then
				// floored.
				time = (time2 - time1) * 24.0 * 60.0 * 60.0;
			} else if ((time1 < 0) && (time2 >= 0)) {
				time = (time2 - time1 + 1) * 24.0 * 60.0 * 60.0 - 1;
			} else {
				time = (time2 - time1 - 1) * 24.0 * 60.0 * 60.0 + 1;
			}

			time = Math.floor(time);
			// Counts below the int range are wrapped back into it by adding 4294967294.
			if (time < Integer.MIN_VALUE) {
				thisday = (int) (4294967294.0 + time);
			} else {
				thisday = (int) time;
			}

			break;
		}
		rt.l = thisday;
		rt.type = 4;
		return rt;
	}

	/**
	 * 返回date1和date2两个日期之间的时间差值, 使用指定的一周第一天
	 * date1早于date2时差值>=0, 否则差值<0
	 */
	public static HalcType DATEDIFF(HalcType interval, HalcType date1,
			HalcType date2, HalcType firstdayofweek, HalcType rt)
			throws HalcExcep {
		double time1, time2;
		if (date1.type == 9) {
			try {
				time1 = DataOpt.getVBDate(DataOpt.date2dbl((String) date1.obj));
			} catch (Exception ex) {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("DATEDIFF");
				throw excep;
			}
		} else
			time1 = PublicOpt.toDouble(date1);
		if (date2.type == 9) {
			try {
				time2 = DataOpt.getVBDate(DataOpt.date2dbl((String) date2.obj));
			} catch (Exception ex) {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("DATEDIFF");
				throw excep;
			}
		} else
			time2 = PublicOpt.toDouble(date2);

		// A negative first day raises 5, and values above 7 are clamped to 7.
		int firstday = PublicOpt.toInt(firstdayofweek);
		if (firstday < 0) {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEDIFF");
			throw excep;
		} else if (firstday > 7)
			firstday = 7;

		// 将日期装换成标准的数值
		int[] datestring1 = DT_DblToStruc(time1);

		int year = datestring1[0];
		int mouth = datestring1[1];
		int quarter = datestring1[2];
		int day = datestring1[3];
		// Entry 5 of the breakdown is the 1=Sunday weekday, used below to adjust "ww" for the
		// first day.
		int weekday = datestring1[5];

		datestring1 = DT_DblToStruc(time2);

		int year1 = datestring1[0];
		int mouth1 = datestring1[1];
		int quarter1 = datestring1[2];
		int day1 = datestring1[3];
		int weekday1 = datestring1[5];

		String str_interval = PublicOpt.toString(interval);

		str_interval = HcString.tolowcase(str_interval);
		int intervalId = 0;
		if (str_interval.equals("yyyy"))
			intervalId = 1;
		else if (str_interval.equals("q"))
			intervalId = 2;
		else if (str_interval.equals("m"))
			intervalId = 3;
		else if (str_interval.equals("y"))
			intervalId = 4;
		else if (str_interval.equals("d"))
			intervalId = 5;
		else if (str_interval.equals("w"))
			intervalId = 6;
		else if (str_interval.equals("ww"))
			intervalId = 7;
		else if (str_interval.equals("h"))
			intervalId = 8;
		else if (str_interval.equals("n"))
			intervalId = 9;
		else if (str_interval.equals("s"))
			intervalId = 10;
		else {
			// 无效的参数
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("DATEDIFF");
			throw excep;
		}

		int thisday = 0;
		int day_old = 0, day_new = 0;
		double time = 0;

		switch (intervalId) {
		case 1:
			thisday = year1 - year;
			break;
		case 2:
			thisday = ((year1 - year) * 4 + (quarter1 - quarter));
			break;
		case 3:
			thisday = ((year1 - year) * 12 + (mouth1 - mouth));
			break;
		case 4:
		case 5:
		// Unlike the three-date-argument form, "y" and "d" here share the calendar-day count with
		// "w" and "ww". The time of day is therefore ignored through the breakdown, not through
		// truncation.
		case 6:
		case 7:
			int oldyear = 0;
			int newyear = 0;
			int oldmonth = 0;
			int newmonth = 0;
			int oldday = 0;
			int newday = 0;
			int difftemp1 = 0;
			int difftemp2 = 0;
			if (time2 < time1) {
				oldyear = year1;
				newyear = year;
				oldmonth = mouth1;
				newmonth = mouth;
				oldday = day1;
				newday = day;
				difftemp1 = (int) time2;
				difftemp2 = (int) time1;
			} else {
				oldyear = year;
				newyear = year1;
				oldmonth = mouth;
				newmonth = mouth1;
				oldday = day;
				newday = day1;
				difftemp1 = (int) time1;
				difftemp2 = (int) time2;
			}
			for (int i = oldyear; i < newyear; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)
					thisday = thisday + 366;
				else
					thisday = thisday + 365;
			}
			for (int j = 1; j < oldmonth; j++) {
				day_old = day_old + Month_Day(oldyear, j);
			}
			for (int k = 1; k < newmonth; k++) {
				day_new = day_new + Month_Day(newyear, k);
			}

			thisday = thisday - day_old - oldday + day_new + newday; // 得到天数
			if (intervalId == 6)
				thisday = thisday / 7;

			if (intervalId == 7) {
				int lftweekday_old = difftemp1 % 7;// 日期所在的星期几
				if (lftweekday_old <= 0) {
					lftweekday_old += 7;
				}
				int lftweekday_new = difftemp2 % 7;
				if (lftweekday_new <= 0) {
					lftweekday_new += 7;
				}

				if (thisday < 0)
					thisday = -thisday;
				thisday /= 7;
				if (lftweekday_old > lftweekday_new) // 老的大于新的
					thisday++;
				// 按所设定的一周第一天修正周数
				if (weekday1 > weekday) {
					if (firstday > weekday && weekday1 >= firstday)
						thisday++;
				} else if (weekday1 < weekday && firstday <= weekday
						&& firstday > weekday1) {
					thisday--;
				}
			}

			if (time1 > time2) // 转为负数如下:
				thisday = 0 - thisday;
			break;
		case 8:
			// "h" 一小时
			thisday = (int) Math.floor((time2 - time1) * 24.0);
			break;
		case 9:
			// "n" 一分钟
			if (((time1 < 0) && (time2 < 0)) || ((time1 >= 0) && (time2 >= 0)))
				time = (time2 - time1) * 24.0 * 60.0;
			else if ((time1 < 0) && (time2 >= 0))
				time = (time2 - time1 + 1) * 24.0 * 60.0 - 1;
			else
				time = (time2 - time1 - 1) * 24.0 * 60.0 + 1;

			thisday = (int) Math.floor(time);
			break;
		case 10:
			// "s" 一秒
			if (((time1 < 0) && (time2 < 0))
					|| ((time1 >= 0) && (time2 >= 0)))
				time = (time2 - time1) * 24.0 * 60.0 * 60.0;
			else if ((time1 < 0) && (time2 > 0))
				time = (time2 - time1 + 1) * 24.0 * 60.0 * 60.0 - 1;
			else
				time = (time2 - time1 - 1) * 24.0 * 60.0 * 60.0 + 1;

			time = Math.floor(time);
			// Counts outside the int range are folded back in, using multiples of
			// Integer.MAX_VALUE or Integer.MIN_VALUE.
			if (time <= Integer.MIN_VALUE) {
				thisday = (int) ((long) Integer.MAX_VALUE
						* (int) Math.abs((time / Integer.MAX_VALUE)) + time);
			} else if (time >= Integer.MAX_VALUE) {
				thisday = (int) ((long) Integer.MIN_VALUE
						* (1 + (int) Math.abs((time / Integer.MAX_VALUE))) + time);
			} else {
				thisday = (int) time;
			}

			break;
		}
		rt.l = thisday;
		rt.type = 4;
		return rt;
	}

	/**
	 * 返回date1和date2两个日期之间的时间差值, weekofyear 参数不参与计算
	 */
	public static HalcType DATEDIFF(HalcType interval, HalcType date1,
			HalcType date2, HalcType firstdayofweek, HalcType weekofyear,
			HalcType rt) throws HalcExcep {
		// The week-of-year argument is accepted but takes no part in the result.
		return (DATEDIFF(interval, date1, date2, firstdayofweek, rt));
	}

	/**
	 * Function: Boolean _IsDate(" ") Purpose：判断表达式是否可表示为日期类型
	 * @return runtime.datatype.HalcType
	 * @throws HalcExcep
	 */

	public static HalcType ISDATE(HalcType arg, HalcType localedate,
			HalcType rs) throws HalcExcep {
		byte result;
		// Numeric types and types 13 and 64 give 0, type 8 gives -1, and type 11 gives 0.
		// Default-property objects are retried on their default value, and any other type raises
		// 13.
		switch ((short) PublicOpt.getTrueType(arg)) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 13:
		case 64:
			result = 0;
			break;
		case 8:
			result = (byte) (-1);
			break;
		case 9:
			String date_str = (String) arg.obj;
			if (date_str == null) {
				result = 0;
				break;
			}
			date_str = date_str.trim();
			if (date_str == "") {
				result = 0;
				break;
			}
			try {
				// A surrounding pair of '#' characters is removed before parsing.
				if (date_str.startsWith("#") && date_str.endsWith("#")) {
					date_str = date_str.substring(1, date_str.length() - 1);
				}
				// a date when CDate takes it: the parser of date literals and date strings
				DataOpt.date2dbl(date_str);
				result = 1;
			} catch (Exception ex) {
				result = 0;
			}
			break;
		case 11:
			result = 0;
			break;
		case 32:
			HalcType ready = PublicOpt.getDeft(arg);
			if (ready.type != 32) {
				return ISDATE(ready, localedate, rs);
			} else {
				HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("ISDATE");
				throw excep;
			}
		default:
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("ISDATE");
			throw excep;

		}
		// The result is stored in l with type code 1. A parsed string gives 1, whereas a type-8
		// value gives -1.
		rs.l = (long) result;
		rs.type = 1;
		return rs;
	}

	public static HalcType MONTHNAME(HalcType[] arg, HalcType rt)
	throws HalcExcep {
		// One argument gives the full name, and two add an abbreviate flag; any other count raises
		// 438.
		switch (arg.length) {
		case 1:
			return MONTHNAME(arg[0], rt);
		case 2:
			return MONTHNAME(arg[0], arg[1], rt);
		}
		HalcExcep excep = new HalcExcep(438, "VBSFun Hvsdatetime",
				"runtime.resource.VbsErrRes");
		excep.setDynamicMessage("MONTHNAME");
		throw excep;
	}

	public static HalcType MONTHNAME(HalcType arg, HalcType rt)
	throws HalcExcep {
		// The long is held as a double so the comparison with the int bounds happens before the
		// narrowing cast.
		double fst = PublicOpt.toLong(arg);
		if (fst > Integer.MAX_VALUE || fst < Integer.MIN_VALUE) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("MONTHNAME");
			throw excep;
		}
		int mth = (int) fst;
		// Only months 1..12 are named; anything else raises 5.
		if ((mth > 0) && (mth <= 12)) {
			String month_name = month_name(mth, 0);
			rt.obj = month_name;
			rt.type = 9;
			return rt;
		} else {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("MONTHNAME");
			throw excep;
		}
	}

	/**
	 * Names come from DateFormatSymbols for PublicOpt.getJavaLocale. abbr 0 picks the full name
	 * and -1 the short name; any other value returns null.
	 */
	private static String month_name(int m, int abbr) {
		String month_name[];
		String month_names[];
		DateFormatSymbols monthSymbols = new DateFormatSymbols(PublicOpt
				.getJavaLocale());

		String mon = null;
		month_name = monthSymbols.getMonths();
		month_names = monthSymbols.getShortMonths();

		if (abbr == 0)
			mon = month_name[m - 1];

		else if (abbr == -1)
			mon = month_names[m - 1];
		return mon;
	}

	public static HalcType MONTHNAME(HalcType arg, HalcType abbr,
			HalcType rt) throws HalcExcep {
		// The abbreviate flag is passed through as an int, so only 0 and -1 select a name. Other
		// values leave obj as null.
		double bl = PublicOpt.toInt(abbr);
		double fst = PublicOpt.toLong(arg);
		if (fst > Integer.MAX_VALUE || fst < Integer.MIN_VALUE) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("MONTHNAME");
			throw excep;
		}
		int mth = (int) fst;
		if ((mth > 0) && (mth <= 12)) {
			String month_name = month_name(mth, (int) bl);
			rt.obj = month_name;
			rt.type = 9;
			return rt;
		} else {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("MONTHNAME");
			throw excep;
		}
	}

	public static HalcType WEEKDAYNAME(HalcType[] arg, HalcType rt)
	throws HalcExcep {
		// One, two or three arguments are accepted; the missing ones default to zero. Any other
		// count raises 438.
		switch (arg.length) {
		case 1:
			return WEEKDAYNAME(arg[0], rt);
		case 2:
			return WEEKDAYNAME(arg[0], arg[1], rt);
		case 3:
			return WEEKDAYNAME(arg[0], arg[1], arg[2], rt);
		default:
			HalcExcep excep = new HalcExcep(438, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("WEEKDAYNAME");
			throw excep;
		}
	}

	public static HalcType WEEKDAYNAME(HalcType arg, HalcType rt)
	throws HalcExcep {
		// The defaults are built as type-3 values with l = 0: no abbreviation, and a first day of
		// 0.
		HalcType bl = new HalcType();
		bl.l = 0;
		bl.type = 3;
		HalcType fst = new HalcType();
		fst.l = 0;
		fst.type = 3;
		return WEEKDAYNAME(arg, bl, fst, rt);

	}

	public static HalcType WEEKDAYNAME(HalcType arg, HalcType abbr,
			HalcType rt) throws HalcExcep {
		HalcType fst = new HalcType();
		fst.l = 0;
		fst.type = 3;
		return WEEKDAYNAME(arg, abbr, fst, rt);

	}

	public static HalcType WEEKDAYNAME(HalcType arg, HalcType abbr,
			HalcType firstdayofweek, HalcType rt) throws HalcExcep {

		double bl = PublicOpt.toInt(abbr);
		Object value;

		double mth = PublicOpt.toInt(arg);

		// The weekday position must be 1..7 and the first day 0..7; otherwise 5 is raised.
		if ((mth > 7) || (mth <= 0)) {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("WEEKDAYNAME");
			throw excep;
		}

		int fst = PublicOpt.toInt(firstdayofweek);
		if ((fst > 7) || (fst < 0)) {
			HalcExcep excep = new HalcExcep(5, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("WEEKDAYNAME");
			throw excep;
		}
		// The position is shifted by the first day into a Sunday-based index. Example: firstday 2
		// and position 1 give (2 + 1 − 2) % 7 = 1, which names Monday. A first day of 1 gives the
		// same index as 0.
		if ((bl == 0) && (fst != 0)) { // 长格式星期名, 按一周的第一天偏移

			String week_name = weekdayname((Math.abs(fst + (int) mth - 2))
					% 7, 0);
			value = week_name;

		} else if ((bl == 0) && (fst == 0)) { // 长格式星期名
			String week_name = weekdayname((int) mth - 1, 0);
			value = week_name;
		} else {
			if (fst != 0) {
				// 短格式星期名, 按一周的第一天偏移
				String week_name = weekdayname((Math
						.abs(fst + (int) mth - 2)) % 7, -1);
				value = week_name;
			} else {

				String week_name = weekdayname((int) mth - 1, -1);
				value = week_name;
			}
		}

		rt.obj = value;
		rt.type = 9;
		return rt;
	}

	/**
	 * The +1 is needed because DateFormatSymbols weekday arrays are indexed by Calendar day
	 * constants: index 0 is unused and 1 is Sunday.
	 */
	private static String weekdayname(int i, int abbr) throws HalcExcep {
		DateFormatSymbols weekdaySymbols = new DateFormatSymbols(PublicOpt
				.getJavaLocale());

		String[] week_name;
		String[] week_names;
		String weekday_name = null;
		week_name = weekdaySymbols.getWeekdays();
		week_names = weekdaySymbols.getShortWeekdays();
		if (abbr == 0) {
			weekday_name = week_name[i + 1];
		}
		if (abbr == -1) {
			weekday_name = week_names[i + 1];
		}

		return weekday_name;
	}

	public static HalcType CDATE(HalcType a0, HalcType a1) throws HalcExcep {
		double date1;
		if (a0 == null) {
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("CDATE");
			throw excep;
		}

		// Type 11 raises 94, type 10 raises 91, and a blank type-9 string raises 91 before any
		// conversion.
		short st = (short) PublicOpt.getTrueType(a0);
		if (st == 11) {
			HalcExcep excep = new HalcExcep(94, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("cdate");
			throw excep;
		} else if (st == 10) {
			HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("CDATE");
			throw excep;
		} else if (st == 9) {
			String str = (String) a0.obj;
			if (str.trim().length() == 0) {
				HalcExcep excep = new HalcExcep(91, "VBSFun Hvsdatetime",
						"runtime.resource.VbsErrRes");
				excep.setDynamicMessage("CDATE");
				throw excep;
			}
		}
		date1 = PublicOpt.toDouble(a0);
		// The truncated serial must lie in -657434..2958465, otherwise 6 is raised. The scaling
		// below keeps the time fraction.
		if (((int) date1) > 2958465 || ((int) date1) < -657434) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("CDATE");
			throw excep;
		}

		date1 -= DataOpt.BETWEENDAYS;

		date1 *= DataOpt.MILLSPERDAY;
		a1.l = Math.round(date1);
		a1.type = 8;
		return a1;
	}

	/**
	 * Converts a serial day count into {month, day, year} by walking whole years from 1900, or
	 * backwards from 1899, and then the monthDays/leapMonthDays tables. Examples: 2 gives {1, 1, 1900} and 1
	 * gives {12, 31, 1899}.
	 */
	private static int[] DaysFields(int days) {
		int s0;
		s0 = 0;
		int mon;
		mon = 0;
		days--;
		if (days > 0) {

			// Each full year subtracts 365 days, plus one more when is_specyear says that year is
			// a leap year.
			for (s0 = 1900; days > 365; s0++) {
				days -= 365;
				if (is_specyear(s0))
					days--;

			}
			if (days > 0) {
				int[] md = null;
				if (is_specyear(s0))
					md = leapMonthDays;
				else
					md = monthDays;
				// Months are peeled off until the remainder fits. Index 0 subtracts nothing, so
				// the break lands on the 1-based month.
				for (mon = 0; mon < 13; mon++) {
					days -= md[mon];
					if (days <= 0) {
						days += md[mon];
						break;
					}
				}
			} else if ((days >= -1) && (days < 1)) {
				mon = 12;
				days = 31;
				s0--;
			}
		} else if (days <= 0) {
			for (s0 = 1899; days < -365; s0--) {
				days += 365;
				if (is_specyear(s0))
					days++;
			}
			days = 365 + days;
			if (is_specyear(s0))
				days++;
			if (days > 0) {
				int[] md = null;
				if (is_specyear(s0))
					md = leapMonthDays;
				else
					md = monthDays;
				for (mon = 0; mon < 13; mon++) {
					days -= md[mon];
					if (days <= 0) {
						days += md[mon];
						break;
					}
				}
			} else if ((days >= -1) && (days < 1)) {
				mon = 12;
				days = 31;
				s0--;
			}
		}

		int[] re = new int[3];
		re[0] = mon;
		re[1] = days;
		re[2] = s0;
		return re;
	}

	/**
	 * Splits the fraction of |serial| into {hour, minute, second}, rounding each step through
	 * DataOpt.Round. Example: 0.5 gives 43200 s, then {12, 0, 0}.
	 */
	private static int[] TimesFields(double serial) {
		int min, hour, sec;
		double lang = Math.abs(serial);
		sec = (int) lang;
		lang -= sec;
		lang = lang * 24 * 3600;
		sec = DataOpt.Round(lang % 60);
		sec = sec % 60;
		lang -= sec;
		lang = lang / 60;
		min = DataOpt.Round(lang % 60);
		min = min % 60;
		lang -= min;
		hour = DataOpt.Round(lang / 60);
		int re[] = new int[3];
		re[0] = hour;
		re[1] = min;
		re[2] = sec;
		return re;
	}

	/**
	 * Returns 0 for a month outside 1..12, so callers must pass 1-based months. February follows
	 * is_specyear.
	 */
	private static int Month_Day(int d0, int d1) {
		int days = 0;

		switch (d1) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			if (is_specyear(d0))
				days = 29;
			else
				days = 28;
		}

		return days;
	}

	/**
	 * Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So 1900 is not a leap
	 * year and 2000 is.
	 */
	private static boolean is_specyear(int y) {

		if ((y % 4 == 0) && (y % 100 != 0) || (y % 400 == 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Expects text that is already lower-case. Unknown intervals raise 8.
	 */
	private static int getintervalID(String str_interval) throws HalcExcep {
		int intervalId = 1;
		if (str_interval.equals("yyyy"))
			intervalId = 1;
		else if (str_interval.equals("q"))
			intervalId = 2;
		else if (str_interval.equals("m"))
			intervalId = 3;
		else if (str_interval.equals("y"))
			intervalId = 4;
		else if (str_interval.equals("d"))
			intervalId = 5;
		else if (str_interval.equals("w"))
			intervalId = 6;
		else if (str_interval.equals("ww"))
			intervalId = 7;
		else if (str_interval.equals("h"))
			intervalId = 8;
		else if (str_interval.equals("n"))
			intervalId = 9;
		else if (str_interval.equals("s"))
			intervalId = 10;
		else {
			// 无效的参数
			HalcExcep excep = new HalcExcep(8, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("CDATE");
			throw excep;
		}

		return intervalId;
	}

	/**
	 * Reads a date or time argument as a VB serial and rejects values outside (-657435, 2958465]
	 * with 6. info becomes the message of the type errors.
	 */
	private static double getdatedb(HalcType altime, String info) throws HalcExcep {
		double doble = 0.0;
		short tt = (short) PublicOpt.getTrueType(altime);
		byte lt;
		// A default-property object is unwrapped by casting obj to HalcWrap, and its type is then
		// re-read.
		if (tt == 32) {
			altime = ((HalcWrap)altime.obj).getDeftProp();
			tt = (short) PublicOpt.getTrueType(altime);
		}
		lt = (byte) tt;
		switch (lt) {
		case 8:
			// Type-8 millisecond values are turned back into a serial through getVBDate.
			doble = DataOpt.getVBDate(altime.l);
			break;
		case 5:
		case 6:
		case 7:
		case 9:
		case 64:
			String strtime = PublicOpt.toString(altime);
			// A numeric string must contain '.' and be positive, and is read as hours.minutes. For
			// example "13.45" becomes "13:45", while "25.10" and "7" raise 13.
			if (DataOpt.isNumberString(strtime)) {
				double tp = new Double(strtime).doubleValue();
				if ((strtime.indexOf('.') == -1) || (!(tp > 0))) {
					HalcExcep excep = new HalcExcep(13,
							"VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
					excep.setDynamicMessage(info);
					throw excep;
				}
				// 形如 "时.分" 的数字串转换为 "时:分"
				int pm = strtime.indexOf('.');
				double pb = new Double(strtime.substring(pm + 1)).doubleValue();
				double ph = new Double(strtime.substring(0, pm)).doubleValue();

				if ((ph < 24) && (pb < 60)) {
					strtime = strtime.replace('.', ':');
				}
				if ((ph >= 24) || (pb >= 60)) {
					HalcExcep excep = new HalcExcep(13,
							"VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
					excep.setDynamicMessage(info);
					throw excep;
				}
			}
			try {
				HalcType vTime = new HalcType();
				vTime.obj = strtime;
				vTime.type = 9;
				doble = PublicOpt.toDouble(vTime);
			} catch (HalcExcep e) {
				try {
					doble = DataOpt.date2dbl(strtime);
				} catch (Exception ex) {
					HalcExcep excep = new HalcExcep(13,
							"VBSFun Hvsdatetime", "runtime.resource.VbsErrRes");
					excep.setDynamicMessage(info);
					throw excep;
				}
			}
			break;
		default:
			HalcExcep excep = new HalcExcep(13, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage(info);
			throw excep;
		}
		if (doble <= -657435 || doble > 2958465) {
			HalcExcep excep = new HalcExcep(6, "VBSFun Hvsdatetime",
					"runtime.resource.VbsErrRes");
			excep.setDynamicMessage("CDATE");
			throw excep;
		}
		return doble;
	}
}
