package runtime.util;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.vbs.func.HvsFormat;

public class DateOpt {

	public static final int MILLSPERDAY = 1000 * 60 * 60 * 24;// 一天的毫秒数

	// VB的0日(1899-12-30)与java的0日(1970-01-01)相距的天数
	public static final int BETWEENDAYS = 25569;

	/**
	 * 将一个日期类型的的变量转换为一个double的值，便于进行运算。
	 * 
	 * @param d
	 *            心HalcType的日期
	 * @return 经过处理得到的日期double值
	 * @throws HalcExcep
	 */
	public static double date2double(HalcType d) throws HalcExcep {
		if (PublicOpt.getTrueType(d) != 8) {
			return PublicOpt.toDouble(d);
		} else {
			long offset = (long) BETWEENDAYS * MILLSPERDAY;
			if (d.l >= 0 && d.l < MILLSPERDAY) {
				return (double) d.l / MILLSPERDAY;
			} else {
				return ((double) (d.l + offset) / MILLSPERDAY);
			}
		}
	}

	/**
	 * 将一个日期类型的的变量转换为一个可视的日期字符串。
	 * 
	 * @param d
	 *            心HalcType的日期
	 * @return 时间在vb中显示的标准格式
	 * @throws HalcExcep
	 */
	public static String date2string(HalcType d) throws HalcExcep {
		return (String) HvsFormat.FORMATDATETIME(null, d, new HalcType()).obj;
	}

	/**
	 * 将一个HalcType的日期转化为毫秒计数，这将转包到Date的getTime()函数返回的值
	 * 
	 * @param d
	 *            一个日期类型的HalcType
	 * @return 相应的时间以毫秒为单位存储在double中
	 * @throws HalcExcep
	 */
	public static double getDateInMills(HalcType d) throws HalcExcep {
		if (PublicOpt.getTrueType(d) == 8) {
			return d.l;
		}
		// 非日期类型按VB的天数换算为毫秒(从1970-01-01起算)
		return (PublicOpt.toDouble(d) - BETWEENDAYS) * MILLSPERDAY;
	}
	
	/**
	 * 将一个日期类型的的变量转换为一个double的值，便于进行运算。
	 * 
	 * @param d
	 *            心HalcType的日期
	 * @return 经过处理得到的日期double值
	 * @throws HalcExcep
	 */
	public static double getDateInDay(HalcType d) throws HalcExcep {
		return date2double(d);
	}

}
