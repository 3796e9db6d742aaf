/*
 * Wraps a JavaScript-style date value for the runtime. Each value-taking constructor turns one
 * kind of argument into epoch milliseconds: nothing, a boolean, an integral or floating count, a
 * date string, or a generic HalcType. It then reads the local UTC offset and fills the calendar
 * fields through setAllfield. The result is written back into the caller's HalcType: obj points at
 * this instance, type becomes 40, and l holds getTime(), or 0 when the value is NaN or above
 * 8.64e15 ms, with hdate keeping a copy. The no-argument constructor instead fills dynprop with
 * one method entry per Date method name, and every instance chains to Global.Object.prototype
 * through parentproto.
 */
package runtime.js.object;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;



public class JNewDate implements HalcWrap,HalcCollection {
	/**
	 * Local wall-clock fields: month runs 0 to 11 and date is the 1-based day of month;
	 * setAllfield and setymd bring them back into range after every setter.
	 *
	 * These are the current parts: every setter replaces only the parts it was given and passes
	 * the rest to setAllfield as they stand.
	 */
	private int year;
	private int month;
	/**
	 * Only the five-argument path assigns this field, setting it to -1. The constructor's other
	 * writes to `date` go to its local of the same name.
	 */
	/////////////////////////////////////////////////
	private int date;
	private int hour;
	private int minute;
	private int second;
	private long millsecond;
    /**
     * Minutes east of UTC. Date.getTimezoneOffset returns minutes behind UTC, so a zone at UTC+2
     * gives -120 and this holds 120. It is read from a specific Date, so any daylight saving in
     * effect there is included.
     *
     * Compared with zero before the UTC year and month setters: a positive value raises syear, and a
     * value of zero or more raises smonth.
     *
     * Offset in minutes: getDay adds timezone*60000 ms, getTimezoneOffset returns it negated, and
     * the UTC setters use timezone/60, which is integer division, so 330 gives 5 and the 30
     * minutes are dropped.
     *
     * Offset from UTC in minutes, negative west of Greenwich: -480 selects the PST label and 330
     * prints as "+0530".
     */
    //指定为本地时间与UTC的偏移分钟数,即；（本地时间-标准时间）
    public int timezone;
	/**
	 * The zone's standard offset in minutes: getRawOffset milliseconds divided by 60000, so
	 * 3,600,000 becomes 60. Unlike timezone, it ignores daylight saving.
	 *
	 * Default zone's raw offset in minutes, captured once at construction. Java's raw offset
	 * leaves out daylight saving.
	 *
	 * The formatters compare this with timezone. When they are equal the standard names (PST, MST,
	 * CST, EST) are used, otherwise the daylight names, each one hour further east, so -420 then
	 * prints PDT.
	 */
	//当动态获取偏移量抛异常时，使用此静态值
	private int timezone1;
	/**
	 * Raised before setUTCFullYear is called with three or more arguments and timezone is positive;
	 * invokeMeth never resets it, so once set it stays set for later calls.
	 *
	 * When set, setUTCFullYear adds one day after storing the new fields if their UTC day lies
	 * before the local day, and then clears it.
	 */
	private boolean syear=false;
    /**
     * Raised before setUTCMonth when timezone is zero or more; like syear, invokeMeth never clears
     * it.
     *
     * Checked and cleared only in setUTCMonth(m,d): when true and the zone did not change during
     * that call, the day is advanced by one if the UTC day lies before the local day.
     */
    private boolean smonth=false;
	/**
	 * Once set, the constructors write 0 into the caller's l instead of getTime().
	 *
	 * True when any numeric argument was NaN or the computed time passed the upper bound. The
	 * stored time is then 0.
	 *
	 * Marks the date as invalid. While it is true, nearly every branch returns NaN as a double (type
	 * 7, value in d) without calling the accessor, while toString yields the string "NaN". It starts
	 * out false.
	 *
	 * Marks the date as invalid, so setters store NaN in hdate instead of calling getTime; once
	 * set, no code below clears it.
	 *
	 * Set by setters when an argument is type 0 or converts to NaN; while it is true, the setters
	 * that reach setAllfield store NaN in hdate.d instead of getTime().
	 *
	 * Set by parser when parsing fails; toString and todatestr then return "NaN" without reading any
	 * other field.
	 */
	// flag for NaN ( invalid date )
	private boolean isnan;
	private boolean islow = false;
	private boolean hasweek = false;
	/**
	 * Days per month, indexed from 0 for January. The leap table differs only in February, which
	 * has 29 days.
	 *
	 * Month lengths indexed by 0-based month for common years; LEAP_NUM_DAYS differs only in
	 * February, and specialyear chooses between them.
	 *
	 * Indexed by zero-based month 0..11; setUTCMonth(m) reads this table or LEAP_NUM_DAYS to cap
	 * the day of the month it computes.
	 */
	// 每个月多少天
	private static int NUM_DAYS[] = {31,28,31,30,31,30,31,31,30,31,30,31};
	// 每个月多少天,闰年2月为29天
	private static int LEAP_NUM_DAYS[] ={31,29,31,30,31,30,31,31,30,31,30,31};
 	/**
 	 * Index 0 is January, matching the 0-based month passed in the setAllfield calls below.
 	 *
 	 * Full and three-letter month names, lower case, with January at index 0. getKey(String) matches
 	 * against both lists, and compareTo is case-sensitive, so keys must already be lower case.
 	 */
 	private static String MONTHS[] = {"january","february","march","april",
			      "may","june","july","august","september",
			      "october","november","december"};
    private static String[] MONS={"jan","feb","mar","apr","may","jun","jul","aug","sep","oct","nov","dec"};
	/**
	 * Index 0 is Sunday, in the same order as Date.getDay numbering.
	 */
	// day information ///////////////////////////////
	private static String WEEK[] = {"sun","mon","tue","wed","thu","fri","sat"};
	/**
	 * Same names as props and meths without the leading "constructor", so each index here is one
	 * less than there: "getDate" is 0 here and 1 in props.
	 */
	private static String DateMdName[] = { "getDate","getDay","getFullYear","getHours","getMilliseconds",
		"getMinutes","getMonth","getSeconds","getTime","getTimezoneOffset","getUTCDate","getUTCDay",
		"getUTCFullYear","getUTCHours","getUTCMilliseconds","getUTCMinutes","getUTCMonth",
		"getUTCSeconds","getVarDate","getYear","setDate","setFullYear","setHours","setMilliseconds",
		"setMinutes","setMonth","setSeconds","setTime","setUTCDate","setUTCFullYear","setUTCHours",
		"setUTCMilliseconds","setUTCMinutes","setUTCMonth","setUTCSeconds","setYear",
		"toGMTString","toLocaleString","toString","toUTCString","valueOf" };
	/**
	 * Mirror of the value written into the caller's HalcType. After the value constructors it
	 * holds l and type; after the no-argument constructor it holds getTime() in d with tag 7.
	 *
	 * Private copy of the handle's time and type, made at the end of the constructor.
	 *
	 * Holds the time value in milliseconds since the epoch in its d field; each successful setter
	 * writes getTime() here.
	 *
	 * Receives the time value in its d field after each setter, or NaN.
	 */
	private HalcType hdate;
	/**
	 * Default time zone at the moment this object was built. Later changes to the JVM default do
	 * not reach it.
	 */
	private TimeZone zone;
	private GregorianCalendar greg;
	/**
	 * Created on the first setAllfield call and used to read the local UTC offset; later calls
	 * only move its fields.
	 */
	private Date newdate;
    /**
     * props and meths hold identical contents and are public static arrays, so one change to an
     * element is seen by every instance.
     */
    public  static String props[] = {"constructor","getDate","getDay","getFullYear","getHours","getMilliseconds",
		"getMinutes","getMonth","getSeconds","getTime","getTimezoneOffset","getUTCDate","getUTCDay",
		"getUTCFullYear","getUTCHours","getUTCMilliseconds","getUTCMinutes","getUTCMonth",
		"getUTCSeconds","getVarDate","getYear","setDate","setFullYear","setHours","setMilliseconds",
		"setMinutes","setMonth","setSeconds","setTime","setUTCDate","setUTCFullYear","setUTCHours",
		"setUTCMilliseconds","setUTCMinutes","setUTCMonth","setUTCSeconds","setYear",
		"toGMTString","toLocaleString","toString","toUTCString","valueOf" };
	public  static String meths[] = {"constructor","getDate","getDay","getFullYear","getHours","getMilliseconds",
		"getMinutes","getMonth","getSeconds","getTime","getTimezoneOffset","getUTCDate","getUTCDay",
		"getUTCFullYear","getUTCHours","getUTCMilliseconds","getUTCMinutes","getUTCMonth",
		"getUTCSeconds","getVarDate","getYear","setDate","setFullYear","setHours","setMilliseconds",
		"setMinutes","setMonth","setSeconds","setTime","setUTCDate","setUTCFullYear","setUTCHours",
		"setUTCMilliseconds","setUTCMinutes","setUTCMonth","setUTCSeconds","setYear",
		"toGMTString","toLocaleString","toString","toUTCString","valueOf" };
	/**
	 * Set to Global.Date by every constructor except the no-argument one, which stores Global.Date
	 * only as a dynprop entry.
	 *
	 * Always Global.Date after construction. Its prototype is the second place a lookup searches.
	 *
	 * Receives the "constructor" call; invokeMeth passes this object to it, plus the argument when
	 * one is given.
	 *
	 * Target of the "constructor" call: invokeMeth passes itself and the raw argument array to its
	 * invokeSelf.
	 *
	 * delete searches constructor.prototype first and then parentproto to decide whether a removed
	 * property must be shadowed rather than dropped.
	 */
	public JDate constructor;
	/**
	 * Always Global.Object.prototype after construction. It is the last place a lookup searches.
	 */
	public JNewObj parentproto;
	/**
	 * Every constructor creates a fresh DynProp, so no two instances share one; only the
	 * no-argument constructor fills it.
	 *
	 * Own property store. Every setter writes here, and every lookup consults it first.
	 */
	public DynProp dynprop;
	private String[] sprops;
	/**
	 * Writes no caller HalcType and leaves the constructor field null; its own value is the epoch
	 * time placed in hdate.
	 */
	public JNewDate() {
		dynprop = new DynProp();
		parentproto = Global.Object.prototype;
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
        newdate = new Date(1970,0,1);
        // Must be computed before setAllfield, because the offset is passed to it as the fifth
        // argument.
        timezone = -newdate.getTimezoneOffset();
		setAllfield(1970,0,1,0,timezone,0,0);
		hdate= new HalcType();
		// Stored as a double in d with tag 7, whereas the value constructors store a long in l
		// with tag 40.
		hdate.d=this.getTime();
		hdate.type=7;
		// Every entry below follows one pattern: a fresh HalcType tagged 16 whose obj is the
		// target, registered under its name with setStaticProp. The list also registers UTC and
		// parse, which props and meths do not contain, so adding a method means keeping both
		// places in step.
		HalcType constructorProp = new HalcType();
		constructorProp.type =16;
		constructorProp.obj = Global.Date;
		dynprop.setStaticProp("constructor",constructorProp);
		HalcType toStringMeth = new HalcType();
		toStringMeth.type=16;
		toStringMeth.obj= new JMethObj("toString");
		dynprop.setStaticProp("toString",toStringMeth);
		HalcType valueOfMeth = new HalcType();
		valueOfMeth.type=16;
		valueOfMeth.obj= new JMethObj("valueOf");
		dynprop.setStaticProp("valueOf",valueOfMeth);
		HalcType UTCMeth = new HalcType();
		UTCMeth.type=16;
		UTCMeth.obj= new JMethObj("UTC");
		dynprop.setStaticProp("UTC",UTCMeth);
		HalcType getDateMeth = new HalcType();
		getDateMeth.type=16;
		getDateMeth.obj= new JMethObj("getDate");
		dynprop.setStaticProp("getDate",getDateMeth);
		HalcType getDayMeth = new HalcType();
		getDayMeth.type=16;
		getDayMeth.obj= new JMethObj("getDay");
		dynprop.setStaticProp("getDay",getDayMeth);
		HalcType getFullYearMeth = new HalcType();
		getFullYearMeth.type=16;
		getFullYearMeth.obj= new JMethObj("getFullYear");
		dynprop.setStaticProp("getFullYear",getFullYearMeth);
		HalcType getHoursMeth = new HalcType();
		getHoursMeth.type=16;
		getHoursMeth.obj= new JMethObj("getHours");
		dynprop.setStaticProp("getHours",getHoursMeth);
		HalcType getMillisecondsMeth = new HalcType();
		getMillisecondsMeth.type=16;
		getMillisecondsMeth.obj= new JMethObj("getMilliseconds");
		dynprop.setStaticProp("getMilliseconds",getMillisecondsMeth);
		HalcType getMinutesMeth = new HalcType();
		getMinutesMeth.type=16;
		getMinutesMeth.obj= new JMethObj("getMinutes");
		dynprop.setStaticProp("getMinutes",getMinutesMeth);
		HalcType getMonthMeth = new HalcType();
		getMonthMeth.type=16;
		getMonthMeth.obj= new JMethObj("getMonth");
		dynprop.setStaticProp("getMonth",getMonthMeth);
		HalcType getSecondsMeth = new HalcType();
		getSecondsMeth.type=16;
		getSecondsMeth.obj= new JMethObj("getSeconds");
		dynprop.setStaticProp("getSeconds",getSecondsMeth);
		HalcType getTimeMeth = new HalcType();
		getTimeMeth.type=16;
		getTimeMeth.obj= new JMethObj("getTime");
		dynprop.setStaticProp("getTime",getTimeMeth);
		HalcType getTimezoneOffsetMeth = new HalcType();
		getTimezoneOffsetMeth.type=16;
		getTimezoneOffsetMeth.obj= new JMethObj("getTimezoneOffset");
		dynprop.setStaticProp("getTimezoneOffset",getTimezoneOffsetMeth);
		HalcType getUTCDateMeth = new HalcType();
		getUTCDateMeth.type=16;
		getUTCDateMeth.obj= new JMethObj("getUTCDate");
		dynprop.setStaticProp("getUTCDate",getUTCDateMeth);
		HalcType getUTCDayMeth = new HalcType();
		getUTCDayMeth.type=16;
		getUTCDayMeth.obj= new JMethObj("getUTCDay");
		dynprop.setStaticProp("getUTCDay",getUTCDayMeth);
		HalcType getUTCFullYearMeth = new HalcType();
		getUTCFullYearMeth.type=16;
		getUTCFullYearMeth.obj= new JMethObj("getUTCFullYear");
		dynprop.setStaticProp("getUTCFullYear",getUTCFullYearMeth);
		HalcType getUTCHoursMeth = new HalcType();
		getUTCHoursMeth.type=16;
		getUTCHoursMeth.obj= new JMethObj("getUTCHours");
		dynprop.setStaticProp("getUTCHours",getUTCHoursMeth);
		HalcType getUTCMillisecondsMeth = new HalcType();
		getUTCMillisecondsMeth.type=16;
		getUTCMillisecondsMeth.obj= new JMethObj("getUTCMilliseconds");
		dynprop.setStaticProp("getUTCMilliseconds",getUTCMillisecondsMeth);
		HalcType getUTCMinutesMeth = new HalcType();
		getUTCMinutesMeth.type=16;
		getUTCMinutesMeth.obj= new JMethObj("getUTCMinutes");
		dynprop.setStaticProp("getUTCMinutes",getUTCMinutesMeth);
		HalcType getUTCMonthMeth = new HalcType();
		getUTCMonthMeth.type=16;
		getUTCMonthMeth.obj= new JMethObj("getUTCMonth");
		dynprop.setStaticProp("getUTCMonth",getUTCMonthMeth);
		HalcType getUTCSecondsMeth = new HalcType();
		getUTCSecondsMeth.type=16;
		getUTCSecondsMeth.obj= new JMethObj("getUTCSeconds");
		dynprop.setStaticProp("getUTCSeconds",getUTCSecondsMeth);
		HalcType getVarDateMeth = new HalcType();
		getVarDateMeth.type=16;
		getVarDateMeth.obj= new JMethObj("getVarDate");
		dynprop.setStaticProp("getVarDate",getVarDateMeth);
		HalcType getYearMeth = new HalcType();
		getYearMeth.type=16;
		getYearMeth.obj= new JMethObj("getYear");
		dynprop.setStaticProp("getYear",getYearMeth);
		HalcType parseMeth = new HalcType();
		parseMeth.type=16;
		parseMeth.obj= new JMethObj("parse");
		dynprop.setStaticProp("parse",parseMeth);
		HalcType setDateMeth = new HalcType();
		setDateMeth.type=16;
		setDateMeth.obj= new JMethObj("setDate");
		dynprop.setStaticProp("setDate",setDateMeth);
		HalcType setFullYearMeth = new HalcType();
		setFullYearMeth.type=16;
		setFullYearMeth.obj= new JMethObj("setFullYear");
		dynprop.setStaticProp("setFullYear",setFullYearMeth);
		HalcType setHoursMeth= new HalcType();
		setHoursMeth.type=16;
		setHoursMeth.obj= new JMethObj("setHours");
		dynprop.setStaticProp("setHours",setHoursMeth);
		HalcType setMillisecondsMeth = new HalcType();
		setMillisecondsMeth.type=16;
		setMillisecondsMeth.obj= new JMethObj("setMilliseconds");
		dynprop.setStaticProp("setMilliseconds",setMillisecondsMeth);
		HalcType setMinutesMeth = new HalcType();
		setMinutesMeth.type=16;
		setMinutesMeth.obj= new JMethObj("setMinutes");
		dynprop.setStaticProp("setMinutes",setMinutesMeth);
		HalcType setMonthMeth = new HalcType();
		setMonthMeth.type=16;
		setMonthMeth.obj= new JMethObj("setMonth");
		dynprop.setStaticProp("setMonth",setMonthMeth);
		HalcType setSecondsMeth = new HalcType();
		setSecondsMeth.type=16;
		setSecondsMeth.obj= new JMethObj("setSeconds");
		dynprop.setStaticProp("setSeconds",setSecondsMeth);
		HalcType setTimeMeth = new HalcType();
		setTimeMeth.type=16;
		setTimeMeth.obj= new JMethObj("setTime");
		dynprop.setStaticProp("setTime",setTimeMeth);
		HalcType setUTCDateMeth = new HalcType();
		setUTCDateMeth.type=16;
		setUTCDateMeth.obj= new JMethObj("setUTCDate");
		dynprop.setStaticProp("setUTCDate",setUTCDateMeth);
		HalcType setUTCFullYearMeth = new HalcType();
		setUTCFullYearMeth.type=16;
		setUTCFullYearMeth.obj= new JMethObj("setUTCFullYear");
		dynprop.setStaticProp("setUTCFullYear",setUTCFullYearMeth);
		HalcType setUTCHoursMeth = new HalcType();
		setUTCHoursMeth.type=16;
		setUTCHoursMeth.obj= new JMethObj("setUTCHours");
		dynprop.setStaticProp("setUTCHours",setUTCHoursMeth);
		HalcType setUTCMillisecondsMeth = new HalcType();
		setUTCMillisecondsMeth.type=16;
		setUTCMillisecondsMeth.obj= new JMethObj("setUTCMilliseconds");
		dynprop.setStaticProp("setUTCMilliseconds",setUTCMillisecondsMeth);
		HalcType setUTCMinutesMeth = new HalcType();
		setUTCMinutesMeth.type=16;
		setUTCMinutesMeth.obj= new JMethObj("setUTCMinutes");
		dynprop.setStaticProp("setUTCMinutes",setUTCMinutesMeth);
		HalcType setUTCMonthMeth = new HalcType();
		setUTCMonthMeth.type=16;
		setUTCMonthMeth.obj= new JMethObj("setUTCMonth");
		dynprop.setStaticProp("setUTCMonth",setUTCMonthMeth);
		HalcType setUTCSecondsMeth = new HalcType();
		setUTCSecondsMeth.type=16;
		setUTCSecondsMeth.obj= new JMethObj("setUTCSeconds");
		dynprop.setStaticProp("setUTCSeconds",setUTCSecondsMeth);
		HalcType setYearMeth = new HalcType();
		setYearMeth.type=16;
		setYearMeth.obj= new JMethObj("setYear");
		dynprop.setStaticProp("setYear",setYearMeth);
		HalcType toGMTStringMeth = new HalcType();
		toGMTStringMeth.type=16;
		toGMTStringMeth.obj= new JMethObj("toGMTString");
		dynprop.setStaticProp("toGMTString",toGMTStringMeth);
		HalcType toLocaleStringMeth = new HalcType();
		toLocaleStringMeth.type=16;
		toLocaleStringMeth.obj= new JMethObj("toLocaleString");
		dynprop.setStaticProp("toLocaleString",toLocaleStringMeth);
		HalcType toUTCStringMeth = new HalcType();
		toUTCStringMeth.type=16;
		toUTCStringMeth.obj= new JMethObj("toUTCString");
		dynprop.setStaticProp("toUTCString",toUTCStringMeth);
	}
	/**
	 * Binds the caller's HalcType to this object without computing any time, zone or hdate. A null
	 * d is allowed: only the binding is skipped.
	 */
	public JNewDate(HalcType d) {
		if(d != null){
			d.obj = this;
			d.type = 40;
		}
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
	}
    /**
     * A false argument gives 0 ms and true gives 1 ms. In both cases the offset comes from the
     * same fixed local Date rather than from the instant itself.
     */
    public JNewDate(HalcType d,boolean b) {
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
        newdate = new Date(1970,0,1);
		timezone = -newdate.getTimezoneOffset();
        if( ! b ){
            setAllfield(1970,0,1,0,timezone,0,0);
        }else{
            setAllfield(1970,0,1,0,timezone,0,1);
        }
        // This tail is shared by all value constructors. 8.64e15 ms is 100,000,000 days of
        // 86,400,000 ms each, and a getTime() above it turns the value into NaN with 0 stored.
        if (!isnan) {
			double dtmp = getTime();
            if (dtmp > 8.64e15) {
				isnan = true;
                d.l = 0;
			} else {
                d.l = (long)dtmp;
			}
        } else {
            d.l = 0;
		}
		// The caller's HalcType becomes the handle for this object. hdate below copies its l and
		// type, so both end with tag 40 and the same millisecond value.
		d.obj = this;
		d.type = 40;
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
		hdate = new HalcType();
		hdate.l = d.l;
		hdate.type = d.type;
	}

	/**
	 * Treats the short as milliseconds from 1970-01-01T00:00Z, so 500 is half a second after the
	 * epoch.
	 */
	public JNewDate(HalcType d, short s) {
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
		if (Double.isNaN(s) || (Math.abs(s) >  8.64e15)) {
		    isnan = true;
        } else {
            // The offset is read at the argument's own instant, so daylight saving in effect then
            // is included.
            newdate = new Date( s );
		    timezone = -newdate.getTimezoneOffset();
            setAllfield(1970,0,1,0,timezone,0,s);
        }
        if (!isnan) {
            double dtmp = getTime();
            if (dtmp > 8.64e15) {
				isnan = true;
				d.l = 0;
			} else {
                d.l = (long)dtmp;
			}
        } else {
            d.l = 0;
		}
        d.obj = this;
		d.type = 40;
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
		hdate  = new HalcType();
		hdate.l = d.l;
		hdate.type = d.type;
	}
	/**
	 * Works like the long constructor, but the offset comes from a temporary Date, so newdate
	 * stays unset here.
	 */
	public JNewDate(HalcType d, int i) {
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
		if (Double.isNaN(i) || ( Math.abs(i) > 8.64e15 ) ) {
			isnan = true;
		} else {
		    timezone = -new Date((long )i).getTimezoneOffset();
            setAllfield(1970,0,1,0,timezone,0,i);
        }
        if (!isnan) {
            double dtmp = getTime();
            if (dtmp > 8.64e15) {
				isnan = true;
				d.l = 0;
			} else {
                d.l = (long)dtmp;
			}
        } else {
            d.l = 0;
		}
        d.obj = this;
		d.type = 40;
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
		hdate = new HalcType();
		hdate.l = d.l;
		hdate.type = d.type;
	}
	/**
	 * Milliseconds from the epoch: 86,400,000 is exactly one day later. newdate keeps the Date
	 * used to read the offset.
	 */
	public JNewDate(HalcType d, long l) {
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
		if (Double.isNaN(l) || (Math.abs(l) >  8.64e15)) {
		    isnan = true;
		} else {
        	newdate = new Date( l );
            timezone = -newdate.getTimezoneOffset();
            setAllfield(1970,0,1,0,timezone,0,l);
        }
        if (!isnan) {
            double dtmp = getTime();
            if (dtmp > 8.64e15) {
				isnan = true;
				d.l = 0;
			} else {
                d.l = (long)dtmp;
			}
        } else {
            d.l = 0;
		}
        d.obj = this;
		d.type = 40;
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
		hdate = new HalcType();
		hdate.l = d.l;
		hdate.type = d.type;
	}
	/**
	 * The cast to long truncates toward zero, so 1.9f becomes 1 ms and -1.9f becomes -1. A float
	 * also cannot represent every integer above 16,777,216, so large counts arrive rounded.
	 */
	public JNewDate(HalcType d, float f) {
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
		if (Double.isNaN(f) || ( Math.abs(f) > 8.64e15)) {
			isnan = true;
        } else {
        	newdate = new Date((long)f);
		    timezone = -newdate.getTimezoneOffset();
        	setAllfield(1970,0,1,0,timezone,0,(long)f);
        }
        if (!isnan) {
            double dtmp = getTime();
            if (dtmp > 8.64e15) {
				isnan = true;
				d.l = 0;
			} else {
                d.l = (long)dtmp;
			}
        } else {
            d.l = 0;
		}
        d.obj = this;
		d.type = 40;
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
		hdate = new HalcType();
		hdate.l = d.l;
		hdate.type = d.type;
	}
	public JNewDate(HalcType d, double db) {
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
		// Double.isNaN catches NaN, and the Math.abs bound catches both infinities. A finite value
		// such as 1500.7 is truncated to 1500 ms below.
		if (Double.isNaN(db) || ( Math.abs(db) >  8.64e15 ) ) {
			isnan = true;
        } else {
        	newdate  = new Date((long)db);
            timezone = -newdate.getTimezoneOffset();
            setAllfield(1970,0,1,0,timezone,0,(long)db);
        }
        if (!isnan) {
            double dtmp = getTime();
            if (dtmp > 8.64e15) {
				isnan = true;
				d.l = 0;
			} else {
                d.l = (long)dtmp;
			}
        } else {
            d.l = 0;
		}
        d.obj = this;
		d.type = 40;
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
		hdate = new HalcType();
		hdate.l = d.l;
		hdate.type = d.type;
	}

	public JNewDate(HalcType d, String s) {
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
		// If parser returns NaN, the cast below gives 0, so the Date for the offset is still
		// built, at the epoch.
		double dtmp = parser(s);
		long ltmp = (long) dtmp;
		newdate = new Date(ltmp);
		timezone = -newdate.getTimezoneOffset();
		// isnan is tested after parser has run on this instance. If it is already set at this
		// point, setAllfield is skipped and the check below stores 0.
		if (!isnan) {
			setAllfield(1970,0,1,0,timezone,0,ltmp);
		}
        if (!isnan) {
            double dd = getTime();
            if (dd > 8.64e15) {
				isnan = true;
				d.l = 0;
			} else {
                d.l = (long)dd;
			}
		} else {
            d.l = 0;
		}
        d.obj = this;
		d.type = 40;
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
		hdate = new HalcType();
		hdate.l = d.l;
		hdate.type = d.type;
	}
	/**
	 * Binds d before any conversion, so d.obj and d.type are set even in the branches that leave
	 * the fields untouched.
	 */
	public JNewDate(HalcType d,HalcType h) {
		d.obj = this;
		d.type = 40;
		dynprop = new DynProp();
		this.constructor = Global.Date;
		parentproto = Global.Object.prototype;
		zone = TimeZone.getDefault();
        timezone1 = zone.getRawOffset()/60000;
		// No argument means the current time. The offset comes from the Date taken just before
		// currentTimeMillis, so both refer to nearly the same moment.
		if (h == null) {
			newdate = new Date();
			timezone = -newdate.getTimezoneOffset();
      		long millsec = System.currentTimeMillis();
			setAllfield(1970,0,1,0,timezone,0,millsec);
		} else {
			// getRealType reduces h to a byte tag. Each case reads a different slot of h (l, d or
			// obj) according to that tag.
			byte ftemp = getRealType(h);
            double dtmp;
            long ltmp;
			switch (ftemp) {
				case 0:
					isnan = true;
					break;
				// Handled like the boolean constructor: l of 0 gives the epoch, and any other l
				// gives 1 ms.
				case 1:
					newdate = new Date(1970,0,1);
                    timezone=-newdate.getTimezoneOffset();
					if (  h.l == 0) {
						setAllfield(1970,0,1,0,timezone,0,0);
					} else {
                        setAllfield(1970,0,1,0,timezone,0,1);
					}
					break;
				// Java matches default only when no case label fits, wherever it is placed. Its
				// break keeps it from falling into case 3.
				default:
					int f;
					try {
						// Double.valueOf never accepts "undefined", so the catch always runs and
						// sets isnan. The 1900 fields set next therefore never reach d: the final
						// check writes 0.
						f = Double.valueOf("undefined").intValue();
					} catch (NumberFormatException e) {
						isnan = true;
					}
					newdate = new Date(1900,0,1);
					timezone = -newdate.getTimezoneOffset();
					setAllfield(1900,0,1,0,0,0,0);
					break;
				case 3:
				case 4:
					// Reads the long slot: l = 3,600,000 gives 01:00 UTC on 1970-01-01.
					if (Double.isNaN(h.l) || ( Math.abs(h.l) > 8.64e15 ) ) {
						isnan = true;
					} else {
        				newdate = new Date(h.l);
		    			timezone = -newdate.getTimezoneOffset();
						ltmp=h.l;
						setAllfield(1970,0,1,0,timezone,0,ltmp);
					}
					break;
				case 5:
				case 7:
				
					// Reads the double slot and truncates it to whole milliseconds.
					if (Double.isNaN(h.d) || (Math.abs(h.d) > 8.64e15 )) {
						isnan = true;
					} else {
        				newdate = new Date((long)h.d);
		    			timezone = -newdate.getTimezoneOffset();
						ltmp=(long)h.d;
						setAllfield(1970,0,1,0,timezone,0,ltmp);
					}
					break;
				case 8:
					if (Double.isNaN(h.d) || ( Math.abs(h.d) > 8.64e15 ) ) {
						isnan = true;
					} else {
       				 	newdate = new Date( h.l );
        				timezone = -newdate.getTimezoneOffset();
						// For type tags 72 and 8 the local offset is subtracted. With timezone
						// 120, l = 10,000,000 becomes 10,000,000 - 7,200,000 = 2,800,000; any
						// other tag keeps l as it is.
						ltmp = (h.type == 72) || ( h.type == 8 ) ? 
                               h.l - timezone * 60 *1000 : h.l;
              		 	setAllfield(1970,0,1,0,timezone,0,ltmp);
					}
					break;
				case 9:
				    // Converts the wrapped object to text and parses it as the String constructor
				    // does, with the same cast of NaN to 0 and the same isnan guard.
				    dtmp = parser( h.obj.toString() );
					ltmp = (long) dtmp ;
					newdate = new Date( ltmp );
					timezone = -newdate.getTimezoneOffset();
					if (!isnan) {
						setAllfield(1970,0,1,0,timezone,0,ltmp);
                    }
					break;
				// Gives the epoch, with the offset read from the fixed local Date used by the
				// boolean case.
				case 11:
					newdate = new Date(1970,0,1);
					timezone = -newdate.getTimezoneOffset();
					setAllfield(1970,0,1,0,timezone,0,0);
					break;
				// Leaves the fields, the offset and isnan untouched, so the final block reads
				// getTime() from whatever state the instance holds at this point.
				case 17:
					break;
			}
		}
		if (!isnan) {
			double dd = getTime();
			if (dd > 8.64e15) {
				isnan = true;
				d.l = 0;
			} else {
                d.l = (long)dd;
			}
		} else {
            d.l = 0;
		}
		// Created last, after d.l is settled, so it mirrors the final value and tag 40.
		hdate=new HalcType();
		hdate.l=d.l;
		hdate.type=d.type;
	}
	private static final long milseconds=59958230400000l;

	/*
	 * Builds the runtime object behind a script `new Date(...)` call and resolves its properties and
	 * methods through a prototype chain. The constructor converts two or more arguments to numbers and
	 * hands year, month, day and time fields to setAllfield. It then stores the resulting time, or 0
	 * when invalid, in the caller's HalcType handle, which it ties to this object. Lookups first check
	 * the own DynProp store, then the Date prototype, then static entries, then Object.prototype. The
	 * name and method listings merge those same layers and drop duplicates.
	 */
/**
 * Script-visible date object: it is a HalcWrap for property and method access and a HalcCollection
 * for indexed access and enumeration.
 */

    /**
     * The caller's handle is changed in place: obj, type and l all end up set here. The number of
     * arguments picks which date fields are read and which are filled with defaults.
     */
    public JNewDate(final HalcType hdate, HalcType[] arguments)
    {
        // Ties the caller's handle to this object before any field parsing, so the handle points
        // here even if parsing fails.
        hdate.obj = this;

        // 40 is the tag the caller's handle carries for this object. The same value is copied into
        // this.hdate at the end.
        hdate.type = 40;

        this.dynprop      = new DynProp();

        this.constructor  = Global.Date;
        this.parentproto  = Global.Object.prototype;

        int argumentsLength;

        long year;

        long month;

        long date;

        long hours;

        long minutes;

        long seconds;

        long millisec;

        HalcType tmpType;

        // The zone must be read before setAllfield is called below.
        zone           = TimeZone.getDefault();
        // Worked example: a raw offset of +5:30 is 19,800,000 ms, and dividing by 60000 gives 330
        // minutes.
        timezone1  = zone.getRawOffset() / 60000;
        date       = -1;
        this.isnan  = false;
        // -1 marks a field that was never read. A NaN argument leaves its field at -1.
        year           = -1;
        month          = -1;
        date           = -1;
        hours          = -1;
        minutes        = -1;
        seconds        = -1;
        millisec       = -1;

        // Each case reads the arguments in order: year, month, day, hours, minutes, seconds,
        // milliseconds.
        argumentsLength = arguments.length;

        // Two-digit years (0..99) are taken as 1900..1999.
        switch ( argumentsLength )
        {

        // With two arguments the day defaults to 1 and every time field defaults to 0.
        case 2 :
            tmpType = JDate.toNumber(arguments[0]);
            // A value tagged 7 from JDate.toNumber carries a double in d, and any other tag is
            // read from l. A NaN flags the whole date invalid but leaves the field at -1, and
            // setAllfield is still called. The cast truncates toward zero, so 2.9 becomes 2.
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            // Worked example: `new Date(98, 4)` arrives here as setAllfield(1998, 4, 1, 0, 0, 0,
            // 0). A NaN year stays -1 and skips the 1900 adjustment.
            this.setAllfield(year, month, 1, 0, 0, 0, 0);
            break;

        // Three arguments give year, month and day. Hours, minutes, seconds and milliseconds
        // default to 0.
        case 3 :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, 0, 0, 0, 0);
            break;

        // Four arguments add hours. Minutes, seconds and milliseconds default to 0.
        case 4 :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            tmpType = JDate.toNumber(arguments[3]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    hours = (long)tmpType.d;
                else
                    hours = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, hours, 0, 0, 0);
            break;

        // Five arguments add minutes. Seconds and milliseconds default to 0.
        case 5 :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            // The local day is preset to 0 here, so a NaN day argument leaves 0 on this path
            // instead of the -1 the other cases keep.
            this.date = -1;
            date = 0;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            tmpType = JDate.toNumber(arguments[3]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    hours = (long)tmpType.d;
                else
                    hours = tmpType.l;
            tmpType = JDate.toNumber(arguments[4]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    minutes = (long)tmpType.d;
                else
                    minutes = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, hours, minutes, 0, 0);
            break;

        // Six arguments add seconds. Milliseconds default to 0.
        case 6 :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            tmpType = JDate.toNumber(arguments[3]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    hours = (long)tmpType.d;
                else
                    hours = tmpType.l;
            tmpType = JDate.toNumber(arguments[4]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    minutes = (long)tmpType.d;
                else
                    minutes = tmpType.l;
            tmpType = JDate.toNumber(arguments[5]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    seconds = (long)tmpType.d;
                else
                    seconds = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, hours, minutes, seconds, 0);
            break;

        // Any count other than two to six lands here. It reads exactly the first seven arguments
        // and ignores any beyond the seventh.
        default :
            tmpType = JDate.toNumber(arguments[0]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    year = (long)tmpType.d;
                else
                    year = tmpType.l;
            tmpType = JDate.toNumber(arguments[1]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    month = (long)tmpType.d;
                else
                    month = tmpType.l;
            tmpType = JDate.toNumber(arguments[2]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    date = (long)tmpType.d;
                else
                    date = tmpType.l;
            tmpType = JDate.toNumber(arguments[3]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    hours = (long)tmpType.d;
                else
                    hours = tmpType.l;
            tmpType = JDate.toNumber(arguments[4]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    minutes = (long)tmpType.d;
                else
                    minutes = tmpType.l;
            tmpType = JDate.toNumber(arguments[5]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    seconds = (long)tmpType.d;
                else
                    seconds = tmpType.l;
            tmpType = JDate.toNumber(arguments[6]);
            if (( tmpType.type == 7 ) && ( Double.isNaN(tmpType.d) ))
                this.isnan = true;
            else
                if ( tmpType.type == 7 )
                    millisec = (long)tmpType.d;
                else
                    millisec = tmpType.l;
            if (( year >= 0 ) && ( year < 100 ))
                year = year + 1900;

            this.setAllfield(year, month, date, hours, minutes, seconds, millisec);
            break;

        }

        // Only a date with no NaN field asks getTime for its value. The double is stored truncated
        // to a long in hdate.l.
        if ( !this.isnan )
        {
            double d;

            d = this.getTime();
            // Times beyond the largest representable date make the date invalid.
            if ( d > (double)8640000000000000L )
            {
                this.isnan = true;
                // An invalid date always stores 0 in l. Only isnan tells an invalid date apart
                // from one whose time is exactly 0.
                hdate.l    = 0;
            }
            else
                hdate.l    = (long)d;
        }
        else
            hdate.l = 0;

        // The copy keeps only l and type, not obj, so it does not point back to this object. Later
        // edits to the caller's handle do not affect it.
        this.hdate      = new HalcType();
        this.hdate.l    = hdate.l;
        this.hdate.type = hdate.type;

        return;
    }

    /**
     * Indexed read that uses only arguments[0] as the key. A result that is null or tagged 0
     * counts as missing and moves the search to the next layer. The order is own store, Date
     * prototype, own static items, Object.prototype.
     */
    public HalcType getItem(HalcType arguments[]) throws HalcExcep
    {
        HalcType ret = null;
        ret = this.dynprop.getItem(arguments[0]);
        // If every layer misses, the last result is returned as is, which may be null or a value
        // tagged 0.
        if ((ret == null || ret.type == 0) && (this.constructor != null))
        {
            ret = this.constructor.prototype.getItem(arguments[0]);
        }
        if (ret == null || ret.type == 0)
        {
            ret = this.dynprop.getStaticItem(arguments[0]);
        }
        if ((ret == null || ret.type == 0) && (this.parentproto != null))
        {
            ret = this.parentproto.getItem(arguments[0]);
        }
        return ret;
    }

    /**
     * Only the first index element is used as the key. The write always goes to the own store,
     * never to a prototype.
     */
    public void setItem(HalcType arguments[], HalcType type) throws HalcExcep
    {
        this.dynprop.setItem(arguments[0], type);
    }

    /**
     * Converts the key to a string and takes getProp's resolution path, which differs from the
     * array overload's order.
     */
    public HalcType getItem(HalcType arg) throws HalcExcep
    {
        return this.getProp(DynProp.toString(arg));
    }

    public void setItem(HalcType arg_name, HalcType arg_value) throws HalcExcep
    {
        this.dynprop.setItem(arg_name, arg_value);
    }

    /**
     * Builds a one-dimensional array with one entry per name from getDynPropNames. Each entry
     * holds the name in obj and is tagged 9.
     */
    public HalcArray newEnum() throws HalcExcep
    {
        HalcArray array = new HalcArray();
        HalcVector v = this.getDynPropNames();
        // size is the last index, so an empty name list gives -1 and a zero-length array.
        int size = v.size() - 1;
        array.dim = 1;
        array.sub = new int[1];
        array.sub[0] = size+1;
        array.array = new HalcType[size + 1];
        for (int i = 0; i <= size; i++)
        {
            array.array[i] = new HalcType();
            // Fills the array in reverse order. With names [a, b, c], array[0] is c and array[2]
            // is a.
            array.array[i].obj = v.elementAt(size - i);
            array.array[i].type = 9;
        }
        v = null;

        return array;
    }

    /**
     * Merges enumerable names from three stores and skips static names and duplicates. The local
     * `prototype` holds the Date prototype's names and the local `constructor` holds
     * Object.prototype's names.
     */
    public HalcVector getDynPropNames()
    {
        HalcVector localDynProps = null;
        HalcVector prototype = null;
        HalcVector constructor = null;
        HalcVector propNames = new HalcVector();
        // Own names are added from last to first.
        localDynProps = this.dynprop.getProperties();
        if (this.constructor != null)
        {
            prototype = this.constructor.prototype.dynprop.getProperties();
        }
        if (this.parentproto != null)
        {
            constructor = this.parentproto.dynprop.getProperties();
        }

        int objSize = -1;
        int i;

        if (localDynProps != null)
        {
            for (i = localDynProps.size() - 1; i >= 0; i--)
            {
                Object propName = localDynProps.elementAt(i);
                if (!DynProp.isStaticProp(props, propName.toString()))
                {
                    propNames.addElement(propName);
                }
            }
        }

        // objSize marks the last own name. Object.prototype names are inserted right after it
        // below.
        objSize = propNames.size() - 1;

        // Date prototype names are appended in their stored order.
        if (prototype != null)
        {
            int protoSize = prototype.size() - 1;

            for (i = 0; i <= protoSize; i++)
            {
                Object propName = prototype.elementAt(i);
                // At this point the duplicate check only sees own names, so an own name hides a
                // prototype name of the same spelling.
                if (!propNames.contains(propName)
                                    && !DynProp.isStaticProp(props, propName.toString()))
                {
                    propNames.addElement(propName);
                }
            }
        }
        // Object.prototype names are skipped if an own or Date prototype name already has that
        // spelling.
        if (constructor != null)
        {
            int constrSize = constructor.size() - 1;
            for (i = constrSize; i >= 0; i--)
            {
                Object propName = constructor.elementAt(i);
                if (!propNames.contains(propName)
                                    && !DynProp.isStaticProp(props, propName.toString()))
                {

                    // Worked example: own names [L], Object.prototype names [P0, P1]. The loop
                    // runs from P1 to P0 and inserts at index 1, then 2, giving [L, P1, P0] ahead
                    // of any Date prototype names.
                    objSize++;
                    propNames.insertElementAt(propName, objSize);
                }
            }
        }
        return propNames;
    }

    /**
     * Unlike getDynPropNames, this list does not filter out static names and includes every entry
     * of props. Names are appended to the vector the own store returned.
     */
    public String[] getPropNames()
    {
        HalcVector localDynProps = this.dynprop.getProperties();
        String[] propNames = null;
        String[] prototype = null;

        if (this.constructor != null)
        {
            propNames = this.constructor.prototype.getPropNames();
        }
        if (this.parentproto != null)
        {
            prototype = this.parentproto.getPropNames();
        }

        int length = 0;
        if (propNames != null)
        {
            length = propNames.length;
        }
        // Date prototype names are appended from last to first, each only if not already present.
        while (length > 0)
        {
            if (!localDynProps.contains(propNames[length - 1]) == true)
                localDynProps.addElement(propNames[length - 1]);
            length--;
        }

        if (prototype != null)
        {
            length = prototype.length;
        }
        while (length > 0)
        {
            if (!localDynProps.contains(prototype[length - 1]) == true)
                localDynProps.addElement(prototype[length - 1]);
            length--;
        }

        // The props entries come last, also from last to first, with duplicates skipped.
        for (int i = props.length - 1; i >= 0; i--)
        {
            if (!localDynProps.contains(props[i]))
            {
                localDynProps.addElement(props[i]);
            }
        }

        // The merged vector is copied into a String array of exactly its size.
        propNames = new String[localDynProps.size()];
        localDynProps.copyInto(propNames);
        return propNames;
    }

    /**
     * Collects method names: own properties whose stored value is tagged 16, then the Date
     * prototype's and Object.prototype's method names, then meths. Duplicates are skipped at every
     * step.
     */
    public String[] getMethodNames()
    {
        HalcVector localMethod = new HalcVector();
        HalcHashtable propertiesValue = this.dynprop.getPropertiesValue();
        HalcVector props = this.dynprop.getProperties();
        String[] methodNames = null;
        String[] parentprotoMethod = null;
        int length = -1;

        if (props != null)
        {
            for (int i = props.size() - 1; i >= 0; i--)
            {
                Object propName = props.elementAt(i);

                // Only values tagged 16 count as methods. Other own properties are left out of
                // this list.
                if (((HalcType) propertiesValue.get(propName)).type == 16)
                {
                    localMethod.addElement(propName);
                }
            }
        }

        if (this.constructor != null)
        {
            methodNames = this.constructor.prototype.getMethodNames();
        }
        if (this.parentproto != null)
        {
            parentprotoMethod = this.parentproto.getMethodNames();
        }

        if (methodNames != null)
        {
            length = methodNames.length;
        }
        // The later parentprotoMethod pass reuses length. This loop leaves it at 0 or -1 before it
        // is reassigned.
        while (length > 0)
        {
            if (!localMethod.contains(methodNames[length - 1]) == true)
                localMethod.addElement(methodNames[length - 1]);
            length--;
        }

        length = parentprotoMethod.length;
        while (length > 0)
        {
            if (!localMethod.contains(parentprotoMethod[length - 1]) == true)
                localMethod.addElement(parentprotoMethod[length - 1]);
            length--;
        }

        // The meths entries go last, walked from last to first.
        for (int i = meths.length - 1; i >= 0; i--)
        {
            if (!localMethod.contains(meths[i]))
            {
                localMethod.addElement(meths[i]);
            }
        }
        methodNames = new String[localMethod.size()];
        localMethod.copyInto(methodNames);
        return methodNames;
    }

    /**
     * Always writes to the own store, even when the name resolves to a prototype value.
     */
    public void setProp(String name, HalcType value) throws HalcExcep
    {
        this.dynprop.setProp(name, value);
    }

    /**
     * Only args[0] is stored, and any further arguments are ignored.
     */
    public void setProp(String name, HalcType[] args) throws HalcExcep
    {
        this.dynprop.setProp(name, args[0]);
    }

    /**
     * Resolves a name. A value that is null or tagged 0 counts as missing. The order is own value,
     * Date prototype value, static value, then Object.prototype value. If nothing matches, a new
     * value tagged 0 is returned.
     */
    public HalcType getProp(String name) throws HalcExcep
    {
        HalcType localProp = null;
        HalcType parentprotoProp = null;
        HalcType constructorProp = null;

        localProp = this.dynprop.getProp(name);
        // An own value hides every prototype layer, including static ones.
        if ((localProp != null) && (localProp.type != 0))
        {
            return localProp;
        }
        else
        {
            if ((this.constructor != null) && (this.constructor.prototype != null))
            {
                parentprotoProp = this.constructor.prototype.dynprop.getProp(name);
                if ((parentprotoProp != null) && (parentprotoProp.type != 0))
                {
                    // A non-static inherited name gets an own placeholder tagged 0. Because the
                    // tag is 0, the next lookup still treats the own value as missing and resolves
                    // to the prototype again.
                    if (!DynProp.isStaticProp(props, name))
                    {
                        HalcType value = new HalcType();
                        value.type = 0;
                        this.setProp(name, value);
                    }
                    return parentprotoProp;
                }
                else
                {
                    // Static entries on the Date prototype are only checked when its regular
                    // property misses.
                    constructorProp = this.constructor.prototype.dynprop
                                        .getStaticProp(name);
                    if ((constructorProp != null)
                                        && (constructorProp.type != 0))
                    {
                        return constructorProp;
                    }
                }
            }
            else
            {
                // Without a Date prototype, the static lookup falls back to this object's own
                // store.
                constructorProp = this.dynprop.getStaticProp(name);
                if ((constructorProp != null)
                                    && (constructorProp.type != 0))
                {
                    return constructorProp;
                }
            }
            if (this.parentproto != null)
            {
                parentprotoProp = this.parentproto.dynprop.getProp(name);
                if ((parentprotoProp != null)
                                    && (parentprotoProp.type != 0))
                {
                    // The placeholder is written only when a Date constructor is set, which is
                    // always true after construction.
                    if (this.constructor != null)
                    {
                        if (!DynProp.isStaticProp(props, name))
                        {
                            HalcType value = new HalcType();
                            value.type = 0;
                            this.setProp(name, value);
                        }
                    }
                    return parentprotoProp;
                }
            }
        }
        // The caller gets a new value tagged 0 instead of null, so callers can test the type
        // without a null check.
        HalcType value = new HalcType();
        value.type = 0;
        return value;
    }

    /**
     * Invokes a named method with one argument, or with none when args is null.
     */
    public HalcType invokeM(String name, HalcType args) throws HalcExcep
    {
        JsFunction value = null;
        HalcType tmp = null;
        HalcType retType = null;

        // The name "delete" is routed to delete before any lookup, so a property named delete is
        // never invoked through this overload.
        if (name.equals("delete"))
        {
            return this.delete(args);
        }
        retType = this.getProp(name);
        // A name that resolves to nothing returns a new HalcType instead of raising an error.
        if ((retType == null) || (retType.type == 0))
        {
            return new HalcType();
        }
        // A found value that is not tagged 16, or has no object, raises runtime error 4 with this
        // message and resource name.
        if ((retType.obj == null) || (retType.type != 16))
        {
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
        else
        {
            value = (JsFunction) retType.obj;
            // A null args uses the no-argument invokeSelf. In both calls this object is passed as
            // the receiver.
            if (args != null)
            {
                tmp = value.invokeSelf(this, args);
            }
            else
            {
                tmp = value.invokeSelf(this);
            }
        }
        return tmp;
    }

    /**
     * Array overload. It has no "delete" special case and always passes args to invokeSelf, even
     * when it is null.
     */
    public HalcType invokeM(String name, HalcType[] args) throws HalcExcep
    {
        JsFunction value = null;
        HalcType retType = null;

        retType = this.getProp(name);
        if ((retType == null) || (retType.type == 0))
        {
            return new HalcType();
        }
        // Uses the same rule as the single-argument overload: only a value tagged 16 with a
        // non-null object can be invoked.
        if ((retType.obj == null) || (retType.type != 16))
        {
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
        }
        else
        {
            value = (JsFunction) retType.obj;
            // The function's result replaces retType and is returned unchanged.
            retType = value.invokeSelf(this, args);
        }
        return retType;
    }

	/*
	 * Exposes a date object to a script runtime through a single entry point, invokeMeth, which takes
	 * a method name and an optional argument and returns the result boxed in a HalcType. The name
	 * "constructor" is forwarded to the attached JDate. Every other name is turned into an id by
	 * getMethodId against DateMdName and dispatched through a switch to this object's own getters,
	 * setters and string conversions. The isnan flag is state shared by almost every case: while it is
	 * set, most calls return a NaN number without touching the date. Integer results go in the l
	 * field, NaN in d and object results in obj, with type telling the caller which field is filled.
	 */

	// invokes a date method by name and wraps its result in a HalcType
	public HalcType invokeMeth(String namep, HalcType paramp) throws HalcExcep {
		// A fresh result is built for each call and only returned by the switch path, so the
		// "constructor" branch never uses it.
		HalcType rt = new HalcType();
		// This is checked before the id lookup, so "constructor" never reaches the switch; a null
		// name fails here with a NullPointerException.
		if (namep.equals("constructor")) {
			if (paramp == null) {
				// With no argument the one-parameter invokeSelf is chosen, so a call without
				// arguments is distinct from one with an argument.
				return constructor.invokeSelf(this);
			} else {
				return constructor.invokeSelf(this, paramp);
			}
		}

		// Holds a setter's double result so NaN can be detected before it is narrowed to a long.
		double tmpnumber;
		// Each case number must stay in step with the id getMethodId yields for that name in
		// DateMdName; any other id falls to the default case.
		switch (getMethodId(DateMdName, namep)) {
		// Getter cases ignore paramp entirely, and on an invalid date each one reports a NaN
		// double (type 7) instead of calling the getter.
		case 0:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getDate();
			}
			break;
		case 1:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getDay();
			}
			break;
		case 2:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getFullYear();
			}
			break;
		case 3:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getHours();
			}
			break;
		case 4:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				// Unlike the other field getters, this result is tagged type 4 rather than 3,
				// though it still goes in l.
				rt.type = 4;
				rt.l = this.getMilliseconds();
			}
			break;
		case 5:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getMinutes();
			}
			break;
		case 6:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getMonth();
			}
			break;
		case 7:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getSeconds();
			}
			break;
		case 8:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 4;
				// getTime's double is cast straight to long with no NaN test, unlike case 40,
				// which checks first.
				rt.l = (long) this.getTime();
			}
			break;
		case 9:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getTimezoneOffset();
			}
			break;
		case 10:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getUTCDate();
			}
			break;
		case 11:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getUTCDay();
			}
			break;
		case 12:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getUTCFullYear();
			}
			break;
		case 13:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getUTCHours();
			}
			break;
		case 14:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getUTCMilliseconds();
			}
			break;
		case 15:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getUTCMinutes();
			}
			break;
		case 16:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getUTCMonth();
			}
			break;
		case 17:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getUTCSeconds();
			}
			break;
		case 18:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 9;
				// getVarDate's result is stored as an object with type 9, not as a number.
				rt.obj = this.getVarDate();
			}
			break;
		case 19:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 3;
				rt.l = this.getYear();
			}
			break;
		case 20:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				// Every setter needs an argument: a null paramp raises HalcExcep with code 7 and
				// the runtime error resource name, and this check runs only after the isnan check,
				// so an invalid date returns NaN even without an argument.
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				// A NaN result is reported as a type 7 double; any other value is truncated to a
				// long with type 4, so a returned 1.5e12 becomes l = 1500000000000.
				tmpnumber = this.setDate(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 21:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setFullYear(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 22:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setHours(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 23:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setMilliseconds(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 24:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setMinutes(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 25:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setMonth(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 26:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setSeconds(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 27:
			// setTime works even on an invalid date, so there is no NaN check here
			if (paramp == null) {
				// Because isnan is not consulted, the argument check is the first test here, and a
				// null paramp throws even on an invalid date.
				throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
						"runtime.resource.JSRuntmErrRes");
			}
			// This is the only setter reachable while isnan is set; any change it makes to the
			// flag happens inside setTime.
			tmpnumber = this.setTime(paramp);
			if (Double.isNaN(tmpnumber)) {
				rt.d = Double.NaN;
				rt.type = 7;
			} else {
				rt.l = (long) tmpnumber;
				rt.type = 4;
			}
			break;
		case 28:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setUTCDate(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 29:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setUTCFullYear(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 30:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setUTCHours(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 31:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setUTCMilliseconds(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 32:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setUTCMinutes(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 33:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setUTCMonth(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 34:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setUTCSeconds(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 35:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				if (paramp == null) {
					throw new HalcExcep(7, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
							"runtime.resource.JSRuntmErrRes");
				}
				tmpnumber = this.setYear(paramp);
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;
		case 36:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 9;
				// On an invalid date this case and the next one return a NaN number, whereas the
				// toString and toUTCString cases return the string "NaN".
				rt.obj = this.toGMTString();
			}
			break;
		case 37:
			if (isnan) {
				rt.type = 7;
				rt.d = Double.NaN;
			} else {
				rt.type = 9;
				rt.obj = this.toLocaleString();
			}
			break;
		case 38:
			if (isnan) {
				// An invalid date produces the literal text "NaN" with string type 9, not a NaN
				// double.
				rt.type = 9;
				rt.obj = "NaN";
			} else {
				rt.type = 9;
				rt.obj = this.toString();
			}
			break;
		case 39:
			if (isnan) {
				rt.type = 9;
				rt.obj = "NaN";
			} else {
				rt.type = 9;
				rt.obj = this.toUTCString();
			}
			break;
		case 40:

			// type is preset to 7 so the isnan branch only has to fill d; the else branch
			// overwrites type in both of its outcomes.
			rt.type = 7;
			if (isnan) {
				rt.d = Double.NaN;
			} else {
				// Same value as case 8, but tested for NaN first: a getTime of 1000.0 yields l =
				// 1000 with type 4, while NaN stays as a type 7 double.
				tmpnumber = this.getTime();
				if (Double.isNaN(tmpnumber)) {
					rt.d = Double.NaN;
					rt.type = 7;
				} else {
					rt.l = (long) tmpnumber;
					rt.type = 4;
				}
			}
			break;

		default:
			// An unknown method name does not throw; the caller gets an otherwise empty HalcType
			// tagged with type 0.
			rt.type = 0;
		}

		// Every switch case either leaves one populated result here or has already thrown
		// HalcExcep for a missing setter argument.
		return rt;
	}

	/*
	 * Exposes a JavaScript-style Date object to the script runtime. It turns a method name and an
	 * array of HalcType arguments into a call on this object's own date accessors and mutators, and
	 * wraps each answer in a new HalcType. invokeMeth passes "constructor" to the JDate held in
	 * constructor before any lookup. Every other name is looked up with getMethodId against
	 * DateMdName, and a switch on the returned index picks the branch. The isnan flag is shared by all
	 * calls: while it is set, most branches skip the underlying call and yield NaN, and only the
	 * three-argument setFullYear path can clear it. The timezone field decides whether syear and
	 * smonth are raised before the UTC year and month setters.
	 */
/**
 * Implements HalcWrap and HalcCollection, and invokeMeth is the single entry point through which
 * script method calls reach each Date operation.
 */

  /**
   * Dispatches a Date method call by its name.
   */
  public HalcType invokeMeth(String methName, HalcType params[])
    throws HalcExcep
  {
    // A fresh result is made for every call. The default branch leaves it at type 0. Each other
    // branch fills l with types 3 and 4, d with type 7, or obj with type 9, matching the type tag
    // it sets.
    HalcType result = new HalcType();                                                         
    // Local alias for constructor, used only by the "constructor" dispatch just below.
    JDate jdt = constructor;

    // Tested before the name lookup, so "constructor" never reaches the switch; params may be null
    // here and is handed over unchanged.
    if (methName.equals("constructor"))
      return jdt.invokeSelf(this, params);

    // Zero when params is null. Every setter that switches on this count throws first in that
    // case, so those switches only ever see a real array length.
    int numParams = (params != null) ? params.length : 0;
    // The index that getMethodId returns selects the branch; the comment on each case gives the
    // lowercase method name for that index.
    switch(getMethodId(DateMdName, methName))
    {
      case 0: // getdate
         // Each getter has the same shape: an invalid date gives NaN as a double, and otherwise
         // the accessor's value is stored in l with type 3.
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getDate();
         }
         break;

      case 1: // getday
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getDay();
         }
	 break;

      case 2: // getfullyear
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getFullYear();
         }
	 break;

      case 3: // gethours
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getHours();
         }
	 break;

      case 4: // getmilliseconds
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           // Unlike the other integer getters, this branch tags its long with type 4, the tag the
           // setters use for their time values.
           result.type = 4;
           result.l = getMilliseconds();
         }
	 break;

      case 5: // getminutes
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getMinutes();
         }
	 break;

      case 6: // getmonth
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getMonth();
         }
	 break;

      case 7: // getseconds
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getSeconds();
         }
	 break;

      case 8: // gettime()
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           // getTime's answer is kept as a double with type 7, so it is not truncated the way the
           // setters' results are.
           result.type = 7;
           result.d = getTime();
         }
	 break;

      case 9: // gettimezoneoffset
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getTimezoneOffset();
         }
	 break;

      case 10: // getutcdate
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getUTCDate();
         }
	 break;

      case 11: // getutcday
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getUTCDay();
         }
	 break;

      case 12: // getutcfullyear
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getUTCFullYear();
         }
	 break;

      case 13: // getutchours
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getUTCHours();
         }
	 break;

      case 14: // getutcmilliseconds
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           // The UTC millisecond getter uses type 3, while the local getMilliseconds branch above
           // uses type 4.
           result.type = 3;
           result.l = getUTCMilliseconds();
         }
	 break;

      case 15: // getutcminutes
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getUTCMinutes();
         }
	 break;

      case 16: // getutcmonth
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getUTCMonth();
         }
	 break;

      case 17: // getutcseconds
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getUTCSeconds();
         }
	 break;

      case 18:  // getvardate
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           // getVarDate's answer goes into obj with type 9, the same slot and tag the string
           // conversions use.
           result.type = 9;
           result.obj = getVarDate();
         }
	 break;

      case 19: // getyear
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
         }
         else
         {
           result.type = 3;
           result.l = getYear();
         }
	 break;

      case 20: // setdate
         // isnan is tested before params here, so an invalid date called with no arguments answers
         // NaN instead of throwing. Several setters below test in the opposite order.
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
           break;
         }
         if (params != null)
         {
           // Only params[0] is read; any further arguments are ignored.
           double dret = setDate(params[0]);
           if (Double.isNaN(dret))
           {
	     result.d = Double.NaN;
             result.type = 7;
           }
           else
           {
             // A non-NaN time value is truncated toward zero into l and tagged type 4; for example
             // 1000000000000.7 becomes 1000000000000. Most setter branches below repeat this
             // pattern.
             result.l = (long)dret;
             result.type = 4;
           }
         }
         else  // no parameters to setDate
         {
	   // Every setter called with a null argument array throws this same exception, with code 7
	   // and this resource bundle name.
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
         }
         break;

      case 21: // setfullyear
	 // The null check runs before any isnan test, so a call without arguments throws even on an
	 // invalid date.
	 if (params == null)  // no parameters to setFullYear
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 // Only counts 2 and 3 have their own branches. Any other count goes to default, which makes
	 // the same three-argument setFullYear call as case 3 but skips the step that can clear isnan.
	 switch (numParams)
	 {
	    case 2: //setFullYear(y, m)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                // This break only leaves the inner count switch; the break after that switch is
                // what ends case 21.
                break;
              }
	      double dret = setFullYear(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    case 3: //setFullYear(y, m, d)
	    {
	      HalcType halcTp1;
	      HalcType halcTp2;
	      HalcType halcTp3;
	      // The three arguments go through JDate.toNumber only so they can be tested for NaN;
	      // setFullYear still receives the original HalcType values.
	      halcTp1 = JDate.toNumber(params[0]);
	      halcTp2 = JDate.toNumber(params[1]);
	      halcTp3 = JDate.toNumber(params[2]);
	      // This is the only place that clears isnan: when year, month and day all convert to
	      // numbers, an invalid date becomes usable again and the call below goes ahead. Example:
	      // with isnan true and arguments 2001, 0, 1, the flag is cleared; with a NaN month it
	      // stays set and NaN is returned.
	      if (isnan && !Double.isNaN(halcTp1.d) && !Double.isNaN(halcTp2.d)
	          && !Double.isNaN(halcTp3.d))
		isnan = false;

	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setFullYear(params[0], params[1], params[2]);
	      if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
            {
	      // The arguments are not checked for NaN on this path, so an invalid date stays invalid
	      // here even when all arguments are numeric.
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setFullYear(params[0], params[1], params[2]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
	  }
        // Needed because the breaks inside the count switch only leave that switch; without this
        // one, control would fall into case 22 and also run setHours.
        break;

      case 22: // sethours
	 if (params == null)  // no parameters to setHours
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 // Counts 2, 3 and 4 call the matching setHours overload; any other count goes to default,
	 // which uses the four-argument overload just as case 4 does.
	 switch (numParams)
	 {
	    case 2: //setHours(h, m)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setHours(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    case 3: //setHours(h, m, s)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setHours(params[0], params[1], params[2]);
	      if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    case 4: //setHours(h, m, s, ms)
	    {

	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setHours(params[0], params[1], params[2], params[3]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setHours(params[0], params[1], params[2], params[3]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
	  }  // of switch (numParams)
        break;

      case 23: // setmilliseconds
	 if (params == null)  // no parameters to setMilliseconds
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }
	 else
	 {
           // There is no isnan test in this branch, so setMilliseconds is called even while the
           // date is marked invalid, and only its own return value decides between NaN and a long
           // result.
           double dret = setMilliseconds(params[0]);
           if (Double.isNaN(dret))
           {
	     result.d = Double.NaN;
             result.type = 7;
           }
           else
           {
             result.l = (long)dret;
             result.type = 4;
           }
          }
	  break;

      case 24: // setminutes
	 if (params == null)  // no parameters to setMinutes
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 // Counts 2 and 3 have branches; default repeats the three-argument call of case 3.
	 switch (numParams)
	 {
	    case 2: //setMinutes(m, s)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setMinutes(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    case 3: //setMinutes(m, s, ms)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setMinutes(params[0], params[1], params[2]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
            {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setMinutes(params[0], params[1], params[2]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }

	  }
        break;

      case 25: // setmonth
	 if (params == null)  // no parameters to setMonth
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 // Both the two-argument branch and default call setMonth(params[0], params[1]), so every
	 // argument count is handled as two arguments.
	 switch (numParams)
	 {
	    case 2: //setMonth(m, d)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setMonth(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
            {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setMonth(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;

            }
	  }
        break;

      case 26: // setseconds
	 if (params == null)  // no parameters to setSeconds
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 // As with setMonth, default repeats the two-argument call, so setSeconds always receives
	 // params[0] and params[1].
	 switch (numParams)
	 {
	    case 2: //setSeconds(s, ms)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setSeconds(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
            {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setSeconds(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
	 }
        break;

      case 27: // settime
	 if (params == null)  // no parameters to setTime
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'",
			       "runtime.resource.JSRuntmErrRes");
	 }
         // setTime is called without an isnan test; its double answer is checked for NaN only
         // after the call.
         double tme = setTime(params[0]);
	 
	 // The type is set to 4 first and replaced with 7 only when tme is NaN; tme, already NaN, is
	 // then stored in d.
	 result.type = 4;
	 if(Double.isNaN(tme))
	 {
           result.d = tme;
           result.type = 7;
         }
         else
           result.l = (long)tme;
         break;

      case 28: // setutcdate
      {
	 // isnan is tested before the null check, so an invalid date with no arguments yields NaN
	 // instead of an exception.
	 if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
           break;
         }
	 if (params == null)  // no parameters to setUTCDate
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }
         double dret = setUTCDate(params[0]);
         if (Double.isNaN(dret))
         {
	   result.d = Double.NaN;
           result.type = 7;
         }
         else
         {
           result.l = (long)dret;
           result.type = 4;
         }
         break;
      }

      case 29: // setutcfullyear
	 if (params == null)  // no parameters to setUTCFullYear
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 switch (numParams)
	 {
	    case 3: //setUTCFullYear(y, m, d)
	    {
	     if (isnan)
             {
               result.type = 7;
               result.d = Double.NaN;
               break;
             }
             // With a positive timezone, syear is raised before the three-argument setUTCFullYear
             // call; the two-argument case below never touches the flag.
             if (timezone > 0)
	       syear = true;
         
	     double dret = setUTCFullYear(params[0], params[1], params[2]);
             if (Double.isNaN(dret))
             {
	       result.d = Double.NaN;
               result.type = 7;
             }
             else
             {
               result.l = (long)dret;
               result.type = 4;
             }
              break;
            }

	    case 2: //setUTCFullYear(y, m)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCFullYear(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
             // default mirrors case 3, including the syear step, and passes the first three
             // arguments.
             if (timezone > 0)
	       syear = true;
	      double dret = setUTCFullYear(params[0], params[1], params[2]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
	  }
        break;

      case 30: // setutchours
	 if (params == null)  // no parameters to setUTCHours
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 // Same count layout as setHours: counts 2, 3 and 4 map to overloads, and default uses the
	 // four-argument one.
	 switch (numParams)
	 {
	    case 2: //setUTCHours(h, m)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCHours(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    case 3: //setUTCHours(h, m, s)
	    {

	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCHours(params[0], params[1], params[2]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    case 4: //setUTCHours(h, m, s, ms)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCHours(params[0], params[1], params[2], params[3]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCHours(params[0], params[1], params[2], params[3]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
	  }  // of switch (numParams)
        break;

      case 31: // setutcmilliseconds
	 // isnan is tested before the null check here, as in setUTCDate.
	 if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
           break;
         }
	 if (params == null)  // no parameters to setUTCMilliseconds
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }
	 // The setter's double answer is stored directly with type 7. Unlike most setters, it gets no
	 // NaN test and no truncation to long.
	 result.type = 7;
         result.d = setUTCMilliseconds(params[0]);
	 break;

      case 32: // setutcminutes
	 if (params == null)  // no parameters to setUTCMinutes
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 // Counts 2 and 3 have branches; default uses the three-argument call.
	 switch (numParams)
	 {
	    case 2: //setUTCMinutes(m, s)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCMinutes(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    case 3: //setUTCMinutes(m, s, ms)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCMinutes(params[0], params[1], params[2]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCMinutes(params[0], params[1], params[2]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
	  }
        break;

     case 33: // setutcmonth
	 if (params == null)  // no parameters to setUTCMonth
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 switch (numParams)
	 {
	    case 2: //setUTCMonth(m, d)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      byte val = params[1].type;
              // smonth is raised when timezone is zero or more, a wider test than the
              // positive-only one used for syear, before setUTCMonth is called with the first two
              // arguments.
              if (timezone >= 0)
	       smonth = true;
	      double dret = setUTCMonth(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
            {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	        // default is identical to the two-argument case, so setUTCMonth always receives
	        // exactly params[0] and params[1].
	        byte val = params[1].type;
              if (timezone >= 0)
	       smonth = true;
	      double dret = setUTCMonth(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
	  }
        break;

      case 34: // setutcseconds
	 if (params == null)  // no parameters to setUTCSeconds
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }

	 // Only the two-argument case has its own branch; default makes the same call, so a third
	 // argument is ignored.
	 switch (numParams)
	 {
	    case 2: //setUTCSeconds(s, ms)
	    {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCSeconds(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
  
	    default:
            {
	      if (isnan)
              {
                result.type = 7;
                result.d = Double.NaN;
                break;
              }
	      double dret = setUTCSeconds(params[0], params[1]);
              if (Double.isNaN(dret))
              {
                result.d = Double.NaN;
                result.type = 7;
              }
              else
              {
                result.l = (long)dret;
                result.type = 4;
              }
              break;
            }
	 }
        break;

      case 35: // setyear
         if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
           break;
         }
	 // The isnan test above runs first, so an invalid date answers NaN even when no arguments are
	 // given.
	 if (params == null)  // no parameters to setYear
	 {
	   throw new HalcExcep(7,
			       "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01c1'", 
			       "runtime.resource.JSRuntmErrRes");
	 }
         // Like setUTCMilliseconds, setYear's double answer is stored unconverted with type 7.
         result.type = 7;
         result.d = setYear(params[0]);
         break;

      case 36:  // togmtstring
	 // An invalid date yields a NaN number here, whereas toString below yields the string "NaN".
	 if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
           break;
         }
         result.type = 9;
         result.obj = toGMTString();
         break;

      case 37: //tolocalestring
	 if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
           break;
         }
         result.type = 9;
         result.obj = toLocaleString();
         break;
      
      case 38: // tostring
	 // This is the only branch that reports an invalid date as text rather than as a NaN double.
	 if (isnan)
         {
           result.type = 9;
           result.obj = "NaN";
           break;
         }
         result.type = 9;
         result.obj = toString();
         break;

      case 39: // toutcstring
	 if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
           break;
         }
         result.type = 9;
         result.obj = toUTCString();
         break;

      case 40: // valueof
	 if (isnan)
         {
           result.type = 7;
           result.d = Double.NaN;
           break;
         }
         // valueOf answers the same double as getTime, with the same type 7 tag.
         result.type = 7;
         result.d = getTime();
         break;

      // Any index without a case returns the fresh result with type 0 and no value set.
      default:
	 result.type = 0;
         break;
    }  // of switch(method_id)
    // Apart from the thrown exceptions, every path returns this one object, filled either by the
    // NaN shortcut or by its branch's call.
    return result;
  }

	/*
	 * Models a script Date object as local calendar fields (year, 0-based month, day, hour, minute,
	 * second, millisecond) plus an offset in minutes from UTC, and caches the resulting time value in
	 * hdate. Each setter converts its argument with JDate.toNumber and rebuilds all fields through
	 * setAllfield. setAllfield carries overflow and negative values upward and lets setymd normalise
	 * month and day. The setter then stores getTime() in hdate. getTime gets UTC fields from the
	 * getUTC* helpers, which shift the local fields by the offset and roll over day, month and year
	 * boundaries, and counts milliseconds from 1970-01-01. The isnan flag marks an invalid value and
	 * makes setters store NaN, and getDeftProp exposes the time value as an integer or a double.
	 */

    /**
     * Returns a fresh HalcType with the time value, as valueOf computes it: type 4 with a long
     * when the value is whole, type 7 with the double otherwise. NaN never equals its cast (0),
     * so an invalid date comes back as type 7 NaN; 1.5E12 comes back as the long 1500000000000.
     */
    public HalcType getDeftProp() throws HalcExcep 
    {
    	HalcType dthdate = new HalcType();
    	double time = isnan ? Double.NaN : getTime();
		if(time == (long)time)
		{
			dthdate.l = (long)time;
			dthdate.type = 4;
		}
		else
		{
			dthdate.d = time;
			dthdate.type = 7;
		}
    	return dthdate;
    }
    
    /**
     * Assignments to the default property are accepted and discarded; the time value changes only
     * through the setters below.
     */
    public void setDeftProp(HalcType value) throws HalcExcep 
    {
    }
    
    public Object getObject()
    {
    	return null;
    }
    
    public void addRef(int ref)
    {
    	return;
    }
    
    public boolean hasRef()
    {
    	return false;
    }
    
    public boolean hasDefProp()
    {
    	return false;
    }
    
    public void destroy()
    {
    	return;
    }
    
    public String getTypeName()
    {
        return "JScriptTypeInfo";
    }
    
    public HalcType delete(HalcType key) throws HalcExcep
    {
    	String className = null;
		// A key that cannot be converted leaves className null, and the lookups and deletion below
		// go ahead with it.
		try
		{
    		className = DynProp.toString(key);
		}catch(Exception e)
		{

		}
    	
    	HalcType value = null, temp ;
    	
    	if(constructor!=null && constructor.prototype!=null)
    	{
	    	value = constructor.prototype.getProp(className);
		}
		
		if(value==null && parentproto!=null)
		{
			value = parentproto.getProp(className);
		}
		
		// a property still defined on the prototype is shadowed with undefined instead of removed
		if(value==null || value.type==0)
		dynprop.delete(className);
		else
		{
			temp =new HalcType();
			temp.type=0;
			dynprop.setProp(className,temp);	
		}
	
		// Returned as a type 1 value with l set to 1 whether or not the name was found.
		temp = new HalcType();
		temp.l = 1;
		temp.type = 1;
		return temp;		
    }

   	/**
   	 * Builds epoch milliseconds from the UTC fields; seconds and milliseconds are used as stored
   	 * because timezone is a whole number of minutes.
   	 */
   	public double getTime()
   	{
    	double ams = 0.0;
		int minhour = 0;
		int days = 0;
		int utcYear = getUTCFullYear();
		int utcHour = getUTCHours();
		int utcDate = getUTCDate();
		int utcMonth = getUTCMonth();
		int utcMinute = getUTCMinutes();
		// A total above 8.64E15 ms marks the date invalid, but the computed total is still
		// returned.
		double maxhour = 8.64E15;

   		if(utcYear >= 1970)
   		{
			double time = ams + millsecond
					+ (second + utcMinute*60 + utcHour*3600 + (utcDate-1)*24.0*3600.0)*1000.0;
			int monthDays;
			// Days before the month: 30 per month plus one for each 31-day month so far (m/2 +
			// m%2), less 2 for February in a common year or 1 in a leap year. For March (m=2):
			// 60+1+0-2 = 59.
			if(utcMonth < 8)
			{
				monthDays = days + (30*utcMonth + utcMonth/2 + utcMonth%2);
				if(utcMonth > 1)
					monthDays -= specialyear(utcYear)?1:2;
			}
			else
			{
				// From September on, 212 days (213 in a leap year) cover January to August, plus
				// the same month count for the months after August; September gives 212+30+0+1 =
				// 243.
				monthDays = days + (specialyear(utcYear)?213:212)
						+ ((utcMonth-7)*30 + (utcMonth-7)/2 + (utcMonth-7)%2);
			}

			// Days from 1970 to the start of utcYear, with leap days counted by the /4, /100 and
			// /400 terms; for 2000 this is 10950+7-0+0 = 10957.
			double total = time + (monthDays + (365*(utcYear-1970) + (utcYear-1969)/4 - (utcYear-1901)/100
					+ (utcYear-1601)/400))*24.0*3600.0*1000.0;

			if(total > maxhour)
				isnan = true;
			return total;
		}

		// before 1970 the distance to the epoch is counted backwards from the end of the year
		double time = ams + (1000L - millsecond) + (59 - second)*1000 + (59 - utcMinute)*60*1000
				+ (23 - utcHour)*3600*1000 + (specialyear(utcYear)
				? (LEAP_NUM_DAYS[utcMonth] - utcDate)*24.0*3600.0*1000.0
				: (NUM_DAYS[utcMonth] - utcDate)*24.0*3600.0*1000.0);
		// Days in the months after utcMonth; July or earlier adds 153 for August to December.
		// February (m=1) gives 153+150+2+1 = 306, and January's 336 drops to 334, or 335 in a leap
		// year.
		int monthDays;
		if(utcMonth > 6)
		{
			monthDays = days + ((11-utcMonth)*30 + (11-utcMonth)/2 + (11-utcMonth)%2);
		}
		else
		{
			monthDays = days + 153 + ((6-utcMonth)*30 + (6-utcMonth)/2 + (6-utcMonth)%2);
			if(utcMonth == 0)
			{
				monthDays -= specialyear(utcYear)?1:2;
			}
		}

		// Whole years after utcYear up to 1969, with their leap days. The sum is negated, so
		// 1969-12-31 23:59:59.000 UTC totals 1000 and returns -1000.
		double total = time + (monthDays + (365*(1969-utcYear) + (1971-utcYear)/4 - (1999-utcYear)/100
				+ (1999-utcYear)/400))*24.0*3.6E06;

		if(total > maxhour)
			isnan = true;

		return -total;
   	}

 	/**
 	 * Carries each unit into the next with floor semantics so negative inputs borrow: newMs = -1
 	 * yields millsecond 999 and one second fewer, and hours past 23 add whole days. The year,
 	 * month and day then go to setymd.
 	 */
 	private void setAllfield(long newYear,long newMonth,long newDate,long newHour,long newMinute,long newSecond,long newMs)
 	{
 		long totalSeconds,totalMinutes,totalHours,days;

 		// Java's % keeps the dividend's sign, so a negative remainder is raised by 1000 and one
 		// second is borrowed; an exact multiple such as -2000 needs no borrow.
 		if(newMs<0&&newMs%1000!=0)
 		{
 			millsecond = (int)(newMs%1000+1000);
 			totalSeconds = newSecond+newMs/1000-1;
 		}
 		else
 		{
 			millsecond = (int)(newMs % 1000);
 			totalSeconds = newSecond + newMs/1000;
 		}
 		if(totalSeconds<0&&totalSeconds%60!=0)
 		{
 			second = (int)(totalSeconds % 60 + 60);
 			totalMinutes = newMinute + totalSeconds/60 - 1;
 		}
 		else
 		{
 			second = (int)(totalSeconds % 60);
 			totalMinutes = newMinute + totalSeconds/60;
 		}
 		if(totalMinutes<0 && totalMinutes%60!=0)
 		{
 			minute = (int)(totalMinutes%60+60);
 			totalHours = newHour + totalMinutes/60 - 1;
 		}
 		else
 		{
 			minute = (int)(totalMinutes%60);
 			totalHours = newHour + totalMinutes/60;
 		}
 		if(totalHours<0&&totalHours%24!=0)
 		{
 			hour = (int)(totalHours % 24)+24;
 			days = newDate + totalHours/24 - 1;
 		}
 		else
 		{
 			hour = (int)(totalHours % 24);
 			days = newDate + totalHours/24;
 		}

 		setymd(newYear,newMonth,days);
 		// The offset is read here only when newdate is first created, falling back to timezone1 if
 		// that throws; the local setters read it again for the fields they set (refreshTimezone).
 		if(newdate == null)
 		{
 			try
 			{
 				newdate = new Date(year,month,date,hour,minute,second);
 				// getTimezoneOffset returns UTC minus local in minutes, so it is negated to match
 				// timezone's sign.
 				timezone = -newdate.getTimezoneOffset();
 			}
 			catch(Exception e)
 			{
 				timezone = timezone1;
 			}
 		}
 		else 
		{
			newdate.setDate(date);
			newdate.setMonth(month);
			newdate.setYear(year);				
			newdate.setHours(hour);
			newdate.setMinutes(minute);
			newdate.setSeconds(second);
		}
 	}

 	/** the offset at the local fields, which a local setter may have moved across a daylight-saving change */
 	private void refreshTimezone()
 	{
 		timezone = -new Date(year, month, date, hour, minute, second).getTimezoneOffset();
 	}

 	/**
 	 * Normalises month into 0..11 with a year carry, then walks days backward or forward a month
 	 * at a time until they fit the month; day 0 means the last day of the previous month, so 2023,
 	 * month 2, day 0 gives February 28.
 	 */
 	private void setymd(long newYear,long newMonth,long days)
 	{
		long nmonth;
		long nyear;

		// -1 becomes December of the previous year; -12 has remainder 0 and takes the other
		// branch, giving year-1 and month 0.
		if(newMonth<=0&&newMonth%12!=0)
		{
			nyear = newYear + newMonth/12 - 1;
			nmonth = newMonth % 12 + 12;
		}
		else
		{
			nyear = newYear + newMonth/12;
			nmonth = newMonth % 12;
		}

 		long numDays = 0;

 		// Each pass adds the length of the month before nmonth and steps back one month, with
 		// December fixed at 31. March 2023 with day -1 adds 28 and lands on February 27.
 		while(days<0)
 		{
 			if(nmonth == 0)
 				numDays = 31;
 			else
 			{
 				if((nyear%4 == 0&&nyear % 100!=0)||nyear % 400 == 0)
 					numDays = (long)LEAP_NUM_DAYS[(int)(nmonth-1)];
 				else
 					numDays = (long)NUM_DAYS[(int)(nmonth-1)];
 			}
 			days+=numDays;

 			if(nmonth ==0)
 			{
 				nmonth = 11;
 				nyear--;
 			}
 			else
 				nmonth--;
 		}

 		if(specialyear(nyear))
 			numDays = LEAP_NUM_DAYS[(int)nmonth];
 		else
 			numDays = NUM_DAYS[(int)nmonth];

 		// Subtracts whole months while days exceeds the current month's length; day 32 of January
 		// 2024 becomes February 1.
 		while(days>numDays)
 		{
 			days-=numDays;
 			if(nmonth == 11)
 			{
 				nmonth = 0;
 				nyear++;
 			}
 			else
 				nmonth++;

 			if((nyear%4 == 0&&nyear % 100!=0)||nyear % 400 == 0)
 				numDays = (long)LEAP_NUM_DAYS[(int)nmonth];
 			else
 				numDays = (long)NUM_DAYS[(int)nmonth];
 		}
 		// Day 0 arises only from an input of 0 or an exact borrow, and resolves to the last day of
 		// the previous month.
 		if(days == 0)
 		{
 			if(nmonth ==0)
 			{
 				year = (int)nyear - 1;
 				month = 11;
 				date = 31;
 			}
 			else
			{
 				year = (int)nyear;
 				month = (int)nmonth - 1;

 				if(specialyear(nyear))
 					date = LEAP_NUM_DAYS[month];
 				else
 					date = NUM_DAYS[month];
 			}
 		}
 		else
 		{
 			year = (int)nyear;
 			month = (int)nmonth;
 			date = (int)days;
		}
 	}

 	/**
 	 * Gregorian leap rule: 2000 and 2024 are leap years, 1900 is not.
 	 */
 	private boolean specialyear(long year)
 	{
 		return (year%4 == 0&&year % 100!=0)||year % 400 == 0;
 	}

 	/**
 	 * Maps 1900 to 1999 to two digits (1985 gives 85) and returns other years unchanged.
 	 */
 	private int getYear()
 	{
 		if(0<year&&year<1900)
 			return year;
 		if(1900<=year&&year<=1999)
 			return year%1000%100;
 		return year;
 	}

 	public int getFullYear()
 	{
 		return year;
 	}

	/**
	 * Shifts the year only at year boundaries: a positive offset puts the early hours of 1 January
	 * in the previous UTC year, and a negative offset puts the late hours of 31 December in the
	 * next.
	 */
	private int getUTCFullYear()
	{
		// (-timezone) % 60 is the offset's minute part with UTC's sign, and a negative sum means
		// the hour boundary moves by one. At +5:30 (330), local 1 January 05:10 gives -20 and hour
		// 5 < 6, so the previous year.
		int temmin = minute + -timezone % 60;

		if(timezone >0)
		{
			if(temmin<0 && month == 0 && date ==1 &&hour >=0 && hour < (timezone/60+1))
				return year - 1;
			if(month == 0 && date ==1 &&hour >=0 && hour < (timezone/60))
				return year - 1;
			return year;
		}
		if(timezone == 0)
			return year;
		// A sum above 60 means the minutes carry into the next hour: at -3:30 (timezone -210), 31
		// December 20:45 gives 75 and hour 20 >= 24-3-1, so the next year.
		if(temmin>60)
		{
			if(month == 11 && date ==31 &&hour >= (24 - Math.abs(timezone/60) -1))
				return year + 1;
			return year;
		}
		if(month == 11 && date ==31 &&hour >= (24 - Math.abs(timezone/60)))
			return year + 1;
		return year;
	}

 	public int getMonth()
 	{
 		return month;
 	}

 	/**
 	 * Applies the same boundary tests to month ends. Early hours of day 1 map to the previous
 	 * month, wrapping January to 11. Late hours of the last day map to the next month, wrapping
 	 * December to 0, using the leap table for the local year.
 	 */
 	private int getUTCMonth()
 	{
 		int currentMonth = getMonth();
		int temmin = minute + -timezone % 60;
		if(timezone >0)
		{
			if(temmin<0 && date ==1 &&hour >=0 && hour < (timezone/60+1))
			{
				if(this.month == 0)
					return 11;
				return this.month-1;
			}
			if(date ==1 &&hour >=0 && hour < (timezone/60))
			{
				if(this.month == 0)
					return 11;
				return this.month-1;
			}
			return this.month;
		}
		if(timezone == 0)
			return this.month;

 		boolean specialyear = specialyear(getFullYear());
		if(temmin>60)
		{
 			if(specialyear)
 			{
 				if(date == LEAP_NUM_DAYS[currentMonth]&&hour >= (24 - Math.abs(timezone/60)-1))
 				{
 					if(this.month == 11)
 						return 0;
 					return this.month+1;
 				}
 				return this.month;
 			}
 			if(date == NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(timezone/60)-1)
 			{
 				if(this.month == 11)
 					return 0;
 				return this.month+1;
 			}
 			return this.month;
		}
 		if(specialyear)
 		{
 			if(date == LEAP_NUM_DAYS[currentMonth]&&hour >= (24 - Math.abs(timezone/60)))
 			{
 				if(this.month == 11)
 					return 0;
 				return this.month+1;
 			}
 			return this.month;
 		}
 		if(date == NUM_DAYS[currentMonth]&&hour >= (24 - Math.abs(timezone/60)))
 		{
 			if(this.month == 11)
 				return 0;
 			return this.month+1;
 		}
 		return this.month;
	}

 	public int getDate()
 	{
 		return date;
 	}

 	/**
 	 * Returns the UTC day of month; timezone 0 takes the first branch, where every hour passes the
 	 * hour >= 0 test and the local date comes back.
 	 */
 	private int getUTCDate()
 	{
		int nhour = timezone / 60;
 		int currentMonth = getMonth();
		int nminu = minute + -timezone % 60;

		if(timezone >=0)
		{
			if(nminu<0)
			{
				if(date !=1)
				{
					if(hour >= nhour+1 && hour <24)
						return date;
					return date - 1;
				}
				if(hour >= nhour+1 && hour <24)
					return date;
				// On day 1 before the boundary the UTC day is the previous month's last day;
				// (currentMonth-1+12)%12 wraps January to December.
				if(specialyear(getFullYear()))
					return LEAP_NUM_DAYS[(currentMonth -1 +12)%12];
				return NUM_DAYS[(currentMonth -1 +12)%12];
			}
			if(date !=1)
			{
				if(hour >= nhour && hour <24)
					return date;
				return date - 1;
			}
			if(hour >= nhour && hour <24)
				return date;
			if(specialyear(getFullYear()))
				return LEAP_NUM_DAYS[(currentMonth -1 +12)%12];
			return NUM_DAYS[(currentMonth -1 +12)%12];
		}
		if(nminu>60)
		{
 			if(specialyear(getFullYear()))
 			{
 				if(date != LEAP_NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(nhour) -1)
 					return date+1;
 				if(date == LEAP_NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(nhour) -1)
 					return 1;
 				return date;
 			}
 			if(date != NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(nhour) -1)
 				return date+1;
 			if(date == NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(nhour) -1)
 				return 1;
 			return date;
		}
 		if(specialyear(getFullYear()))
 		{
 			if(date != LEAP_NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(nhour))
 				return date+1;
 			if(date == LEAP_NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(nhour))
 				return 1;
 			return date;
 		}
 		if(date != NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(nhour))
 			return date+1;
 		if(date == NUM_DAYS[currentMonth]&&hour >= 24 - Math.abs(nhour))
 			return 1;
 		return date;
 	}

 	private int getHours()
 	{
 		return hour;
 	}

 	/**
 	 * Subtracts the offset's whole hours, one more when its minute part borrows or one less when
 	 * it carries, and wraps by 24. At +5:30, 10:10 gives 10-5-1 = 4; at -5:00, 20:00 gives 20+5-24
 	 * = 1.
 	 */
 	private int getUTCHours()
 	{
		int nhour = timezone / 60;
		int res = 0;
		int nminu = minute + -timezone % 60;
		if(timezone >0)
		{
			if(nminu<0)
			{
				if(hour >= nhour +1 && hour <=24)
 					res = hour - nhour -1;
				else
 					res = 24 + hour - nhour -1;
				return res;
			}
			if(hour >= nhour && hour <=24)
 				res = hour - nhour;
			else
 				res = 24 + hour - nhour;
			return res;
		}
		if(nminu>60)
		{
 			if(hour + Math.abs(nhour) +1<24)
 				res = hour - nhour +1;
 			else
 				res = hour - nhour -24+1;
			return res;
		}
 		if(hour + Math.abs(nhour) <24)
 			res = hour - nhour;
 		else
 			res = hour - nhour -24;
		return res;
	}

 	private int getMinutes()
 	{
 		return minute;
 	}

 	/**
 	 * Wraps the offset's minute part into the hour; at +5:30, 05:10 gives -20 and returns 40.
 	 */
 	private int getUTCMinutes()
 	{
		int temmin = minute + -timezone % 60;
		if(temmin<0)
			return 60+temmin;
		if(temmin>60)
			return temmin - 60;
		return temmin;
	}

 	private int getSeconds()
 	{
 		return second;
 	}

 	/**
 	 * Seconds and milliseconds match local time because the offset is a whole number of minutes.
 	 */
 	private int getUTCSeconds()
 	{
 		return second;
 	}

 	private long getMilliseconds()
 	{
 		return millsecond;
 	}

 	private long getUTCMilliseconds()
 	{
 		return millsecond;
 	}

 	/**
 	 * Out-of-range days roll over through setAllfield, so day 0 gives the previous month's last
 	 * day.
 	 */
 	private double setDate(HalcType value) throws HalcExcep
 	{
 		long date = -1;

		HalcType res = JDate.toNumber(value);

		// A NaN argument marks the date invalid and returns without writing hdate; a fractional
		// value is truncated toward zero by the cast.
		if(res.type == 7&&Double.isNaN(res.d))
		{
			isnan = true;

			return Double.NaN;
		}
		else if(res.type == 7)
		date = (long)(res.d);

		else
		date = res.l;

		setAllfield((long)year,(long)month,date,(long)hour,(long)minute,(long)second,millsecond);
		refreshTimezone();
 		if(!isnan)
 		{
        	hdate.d = getTime();
 			return hdate.d;
		}
		else
		{
 			hdate.d = Double.NaN ;
			return Double.NaN;
		}
 	}

 	private double setUTCDate(HalcType value) throws HalcExcep
 	{
 		long date = -1;

		HalcType res = JDate.toNumber(value);

		if(res.type == 7&&Double.isNaN(res.d))
 		{
			isnan = true;

			return Double.NaN;
		}
		else if(res.type == 7)
		date = (long)(res.d);

		else
		date = res.l;

		if(timezone>=0)
		{
			if(date>=0)
			{
				// With a non-negative offset and the local hour below its whole hours, local time
				// is one day ahead of UTC, so date+1 is stored, and on the first of the month the
				// month moves back too.
				if(hour<(timezone/60))
				{
					if(this.date ==1)
						setAllfield((long)year,(long)(month-1),date+1,(long)hour,(long)minute,(long)second,millsecond);
					else
						setAllfield((long)year,(long)month,date+1,(long)hour,(long)minute,(long)second,millsecond);
				}
				else
					setAllfield((long)year,(long)month,date,(long)hour,(long)minute,(long)second,millsecond);
			}
			else
			{
				setAllfield((long)year,(long)month,date,(long)hour,(long)minute,(long)second,millsecond);
			}
		}

		if(timezone < 0)
		{
			// With a negative offset a non-negative day is stored as the local day unchanged.
			if(date>=0)
			{
				setAllfield((long)year,(long)month,date,(long)hour,(long)minute,(long)second,millsecond);
			}
			else
			{
				if(month == 0)
				{
					setAllfield((long)year,(long)month,date+31,(long)hour,(long)minute,(long)second,millsecond);
				}
				else
				{
					if(specialyear(month))
						setAllfield((long)year,(long)month,date+LEAP_NUM_DAYS[month-1],(long)hour,(long)minute,(long)second,millsecond);
					else
						setAllfield((long)year,(long)month,date+NUM_DAYS[month]-1,(long)hour,(long)minute,(long)second,millsecond);
				}

			}
		}

 		if(!isnan)
 		{
        	hdate.d = getTime();
 			return hdate.d;
 		}
 		else
 		{
 			hdate.d = Double.NaN ;
			return Double.NaN;
		}
	}

    /**
     * An argument of type 0 invalidates the date; otherwise the current month and day are wrapped
     * as type 4 values for the three-argument form.
     */
    private double setFullYear(HalcType year) throws HalcExcep
    {
    	if(year.type == 0)
		{
            isnan=true;
			hdate.d = Double.NaN;
			return Double.NaN;
        }

    	HalcType amonth = new HalcType();
		amonth.type = 4;
		amonth.l = month;
    	HalcType date = new HalcType();
		date.type = 4;
		date.l = (long)this.date;
		return setFullYear(year,amonth,date);
    }

    private double setUTCFullYear(HalcType year) throws HalcExcep
    {
    	if(year.type == 17)
    	;

		if(year.type == 0)
		{
            isnan=true;
			hdate.d = Double.NaN;
			return Double.NaN;
        }

    	HalcType amonth = new HalcType();
		amonth.type = 4;
		amonth.l = month;

    	HalcType date = new HalcType();
		date.type = 4;
		date.l = (long)this.date;
		return setUTCFullYear(year,amonth,date);
    }

    /**
     * Keeps the current day and passes it to the three-argument form.
     */
    private double setFullYear(HalcType year,HalcType month) throws HalcExcep
    {
    	if(year.type == 0||month.type == 0)
		{
            isnan=true;
			hdate.d = Double.NaN;
			return Double.NaN;
        }

    	if(year.type != 17 && month.type == 17)
    	;

    	HalcType date = new HalcType();
		date.type = 4;
		date.l = (long)this.date;
		return setFullYear(year,month,date);
    }

    private double setUTCFullYear(HalcType year,HalcType month) throws HalcExcep
    {
    	if(year.type == 0||month.type == 0)
		{
            isnan=true;
			hdate.d = Double.NaN;
			return Double.NaN;
        }

    	if(year.type != 17 && month.type == 17)
    	;

    	HalcType date = new HalcType();
		date.type = 4;
		date.l = (long)this.date;
		return setUTCFullYear(year,month,date);
    }

    /**
     * Converts year, month and day with JDate.toNumber, truncating fractions, and rebuilds all
     * fields with the current time of day; a NaN part sets isnan and returns NaN without writing
     * hdate.
     */
    private double setFullYear(HalcType fullyear,HalcType fullmonth,HalcType date) throws HalcExcep
    {
    	long aDate = -1;
    	HalcType temfullyear = JDate.toNumber(fullyear);
		if(temfullyear.type == 7&&Double.isNaN(temfullyear.d))
		{
			isnan = true;
			return Double.NaN;
		}
		else if(temfullyear.type == 7)
			aDate = (long)(temfullyear.d);
		else
		aDate = temfullyear.l;

		// Years of 275760 or more return NaN before any field, isnan or hdate is changed.
		if(aDate>=275760)
			return Double.NaN ;

    	long afullmonth = -1;
		HalcType temfullmonth = JDate.toNumber(fullmonth);

		if(temfullmonth.type == 7&&Double.isNaN(temfullmonth.d))
		{
			isnan = true;
			return Double.NaN;
		}
		else if(temfullmonth.type == 7)
			afullmonth = (long)(temfullmonth.d);
		else
		afullmonth = temfullmonth.l;

		long afulldate = -1;
		HalcType temfulldate = JDate.toNumber(date);

		if(temfulldate.type == 7&&Double.isNaN(temfulldate.d))
		{
			isnan = true;
			return Double.NaN;
		}
		else if(temfulldate.type == 7)
			afulldate = (long)(temfulldate.d);
		else
		afulldate = temfulldate.l;
		setAllfield(aDate,afullmonth,afulldate,(long)hour,(long)minute,(long)second,millsecond);
		refreshTimezone();

		if(!isnan)
		{
        	hdate.d = getTime();
			return hdate.d;
		}
		else
		{
        	hdate.d = Double.NaN;

  			return Double.NaN;
		}
    }

    /**
     * Stores the parts as local values, then corrects by one hour if setAllfield changed timezone:
     * back when the offset shrank, forward when it grew. With a negative offset a negative year is
     * stored one lower.
     */
    private double setUTCFullYear(HalcType fullyear,HalcType fullmonth,HalcType date) throws HalcExcep
    {
    	long aDate = -1;
    	HalcType temfullyear = JDate.toNumber(fullyear);
		if(temfullyear.type == 7&&Double.isNaN(temfullyear.d))
		{
			isnan = true;
			return Double.NaN;
		}
		else if(temfullyear.type == 7)
			aDate = (long)(temfullyear.d);
		else
		aDate = temfullyear.l;

    	long afullmonth = -1;
		HalcType temfullmonth = JDate.toNumber(fullmonth);

		if(temfullmonth.type == 7&&Double.isNaN(temfullmonth.d))
		{
			isnan = true;
			return Double.NaN;
		}
		else if(temfullmonth.type == 7)
			afullmonth = (long)(temfullmonth.d);
		else
		afullmonth = temfullmonth.l;

		long afulldate = -1;
		HalcType temfulldate = JDate.toNumber(date);

		if(temfulldate.type == 7&&Double.isNaN(temfulldate.d))
		{
			isnan = true;
			return Double.NaN;
		}
		else if(temfulldate.type == 7)
			afulldate = (long)(temfulldate.d);
		else
		afulldate = temfulldate.l;
		
		// the offset may change after the new date is set; the time is corrected by the difference
		int aUtcoffset = timezone;
		if(timezone>=0)
			setAllfield(aDate,afullmonth,afulldate,(long)hour,(long)minute,(long)second,millsecond);
		if(timezone<0)
		{
			if(aDate<0)
				setAllfield(aDate-1,afullmonth,afulldate,(long)hour,(long)minute,(long)second,millsecond);
			else
				setAllfield(aDate,afullmonth,afulldate,(long)hour,(long)minute,(long)second,millsecond);
		}
		if(aUtcoffset>timezone)
		{
			setAllfield((long)year,(long)month,(long)this.date,(long)hour-1,(long)minute,(long)second,millsecond);
		}
		else if(aUtcoffset == timezone && syear)
		{
			if(getUTCDate() != this.date)
				setAllfield((long)year,(long)month,(long)this.date+1,(long)hour,(long)minute,(long)second,millsecond);
			syear = false;
		}
		else if(aUtcoffset < timezone)
		{
			setAllfield((long)year,(long)month,(long)this.date,(long)hour+1,(long)minute,(long)second,millsecond);
		}
		if(!isnan)
		{
        	hdate.d =getTime();
			return hdate.d;
		}
		else
		{
        	hdate.d = Double.NaN;
 
  			return Double.NaN;
		}
    }

    /**
     * Hours outside 0..23 carry into days through setAllfield: 25 gives 01:00 the next day and -1
     * gives 23:00 the previous day. A NaN hour writes NaN to hdate but leaves isnan unset.
     */
    private double setHours(HalcType hour) throws HalcExcep
    {
    	if(hour.type == 0)
		{
            isnan=true;
			hdate.d = Double.NaN;
			return Double.NaN;
        }

    	if(hour.type == 17)
    	  ;

    	long hourValue = -1;
    	HalcType res = JDate.toNumber(hour);
    	if(res.type == 7)
    	{
    		if(Double.isNaN(res.d))
    		{
    			hdate.d = Double.NaN;
    			return Double.NaN;
    		}
    		hourValue = (long)(res.d);
    	}
    	else
    		hourValue = res.l;

    	setAllfield((long)year,(long)month,(long)date,hourValue,(long)minute,(long)second,millsecond);
    	refreshTimezone();
    	if(!isnan)
    	{
        	hdate.d = getTime();
    		return hdate.d;
    	}
    	else
    	{
    		hdate.d = Double.NaN;
    		return Double.NaN;
    	}
    }

    /**
     * Fills the minute, second and millisecond arguments from the current fields and delegates to
     * the four-argument form.
     */
    private double setUTCHours(HalcType hour) throws HalcExcep
    {
    	if(hour.type == 0)
		{
			isnan=true;
			hdate.d = Double.NaN;
			return Double.NaN;
        }

    	if(hour.type == 17)
    	  ;

    	HalcType minuteValue = new HalcType();
		minuteValue.type = 4;
		minuteValue.l = minute;

    	HalcType second = new HalcType();
		second.type = 4;
		second.l = this.second;

    	HalcType Millssecond = new HalcType();
		Millssecond.type = 4;
		Millssecond.l = millsecond;
		return setUTCHours(hour,minuteValue,second,Millssecond);
    }

	/*
	 * Keeps a date as separate year, month, day, hour, minute, second and millisecond fields plus a
	 * zone offset in minutes, and mirrors the resulting time value into hdate.d. Each setter family
	 * has short overloads that fill the missing arguments from the current fields, wrapped as type-4
	 * HalcType values carrying l, and then call the longest overload. That overload converts each
	 * argument through JDate.toNumber, truncates it to long and calls setAllfield with the new parts
	 * and the unchanged ones. It then stores getTime() in hdate.d unless isnan is set. The isnan flag
	 * and the component fields are shared by all setters, and hdate must be assigned before any setter
	 * runs because they write hdate.d.
	 */

	
	
	/**
	 * A type 0 hour or minute makes the whole result NaN at once; otherwise the current second and
	 * millisecond are wrapped so the four-argument overload keeps them.
	 */
	private double setHours(HalcType h,HalcType m) throws HalcExcep{
		if ((h.type!=17)&&(m.type==17)){
			
		}
	
		if ((h.type==0)||(m.type==0)){
			isnan=true;
			hdate.d=Double.NaN;
			return Double.NaN;
		}else{
			HalcType se = new HalcType();
			se.type = 4;
			se.l=second;
			HalcType ms = new HalcType();
			ms.type = 4;
			ms.l=millsecond;
			return setHours(h, m, se, ms);
		}
	}
	
	/**
	 * UTC counterpart of setHours(h,m): the same NaN rule, with the current second and millisecond
	 * passed through.
	 */
	private double setUTCHours(HalcType h, HalcType m) throws HalcExcep{
		//InValdate
		
		if((h.type!=17)&&(m.type==17)){
			
		}
		if((h.type==0)||(m.type==0)){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}else{
			HalcType se=new HalcType();
			se.type=4;
			se.l=second;
			HalcType ms=new HalcType();
			ms.type=4;
			ms.l=millsecond;
			return setUTCHours(h, m, se, ms);
		}
	}
	
	/**
	 * Only the millisecond is filled from the field here; a type 0 argument stores NaN in hdate.d
	 * before any conversion.
	 */
	private double setHours(HalcType h,HalcType m,HalcType s) throws HalcExcep{
		//InValdate
		if((h.type==0)||(m.type==0)||(s.type==0)){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		
		if((h.type!=17)&&(m.type!=17)&&(s.type==17)){
			
		}
		
		HalcType ms=new HalcType();
		ms.type=4;
		ms.l=millsecond;
		
		return setHours(h, m, s, ms);
	}
	
	private double setUTCHours(HalcType h,HalcType m,HalcType s) throws HalcExcep{
		//InValdate
		if((h.type==0)||(m.type==0)||(s.type==0)){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		if((h.type!=17)&&(m.type!=17)&&(s.type==17)){
			
		}
		HalcType ms=new HalcType();
		ms.type=4;
		ms.l=millsecond;
		return setUTCHours(h, m, s, ms);
	}
	
	/**
	 * Each argument goes through the same steps: toNumber; a type 7 NaN sets isnan and returns NaN
	 * without writing hdate.d; any other type 7 value is cast to long, which truncates toward zero
	 * (2.9 gives 2, -2.9 gives -2); otherwise the long l is used as it is.
	 */
	private double setHours(HalcType h,HalcType m,HalcType s,HalcType ms) throws HalcExcep{
		long h1 = -1;
		HalcType h3 = JDate.toNumber(h);
		if ((h3.type == 7) && (Double.isNaN(h3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (h3.type == 7){
			h1 = (long) h3.d;
		}else{
			h1 = h3.l;
		}
		
		long m1 = -1;
		HalcType m3 = JDate.toNumber(m);
		if ((m3.type == 7) && (Double.isNaN(m3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (m3.type == 7){
			m1 = (long) m3.d;
		}else{
			m1 = m3.l;
		}
		
		long s1 = -1;
		HalcType s3 = JDate.toNumber(s);
		if ((s3.type == 7) && (Double.isNaN(s3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (s3.type == 7){
			s1 = (long) s3.d;
		}else{
			s1 = s3.l;
		}
		
		long ms1 = -1;
		HalcType ms3 = JDate.toNumber(ms);
		if ((ms3.type == 7) && (Double.isNaN(ms3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (ms3.type == 7){
			ms1 = (long) ms3.d;
		}else{
			ms1 = ms3.l;
		}
		// Year, month and day stay as they are, so only the clock time changes, and any range
		// handling is left to setAllfield.
		setAllfield(year, month, date,h1, m1, s1, ms1);
		refreshTimezone();
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}
	
	/**
	 * Converts the four arguments as setHours does, then shifts the hour by the whole-hour part of
	 * timezone before calling setAllfield.
	 */
	private double setUTCHours(HalcType h,HalcType m,HalcType s,HalcType ms) throws HalcExcep{
		long h1 = -1;
		HalcType h3 = JDate.toNumber(h);
		if ((h3.type == 7) && (Double.isNaN(h3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (h3.type == 7){
			h1 = (long) h3.d;
		}else{
			h1 = h3.l;
		}
		
		long m1 = -1;
		HalcType m3 = JDate.toNumber(m);
		if ((m3.type == 7) && (Double.isNaN(m3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (m3.type == 7){
			m1 = (long) m3.d;
		}else{
			m1 = m3.l;
		}
		
		long s1 = -1;
		HalcType s3 = JDate.toNumber(s);
		if ((s3.type == 7) && (Double.isNaN(s3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (s3.type == 7){
			s1 = (long) s3.d;
		}else{
			s1 = s3.l;
		}
		
		long ms1 = -1;
		HalcType ms3 = JDate.toNumber(ms);
		if ((ms3.type == 7) && (Double.isNaN(ms3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (ms3.type == 7){
			ms1 = (long) ms3.d;
		}else{
			ms1 = ms3.l;
		}
		
		// Example with timezone 480 and h1 3: setAllfield gets hour 3+8=11, on day date-1 when the
		// UTC day is the day before; with h1 -1 the day is kept and the hour becomes 7.
		if (timezone >= 0) {
			if (h1 >= 0) {
				setAllfield(year, month, getUTCDate() == date ? date : date - 1,h1 + timezone / 60, m1, s1, ms1);
			} else {
				setAllfield(year,  month, date,
						h1 + timezone / 60, m1, s1, ms1);
			}
		}
		// Example with timezone -300: h1 4 gives hour -1, on day date+1 when the UTC day is the
		// day after; h1 -1 gives -1+(24-5)=18, with the day left as it is.
		if (timezone < 0) {
			if (h1 >= 0) {
				setAllfield(year, month, getUTCDate() == date ? date : date + 1,
						h1 + timezone / 60, m1, s1, ms1);
			} else {
				setAllfield(year, month, date, h1 + (24+timezone / 60),
						m1, s1, ms1);
			}
		}

		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}
	
	/**
	 * Only the millisecond changes; the other six parts are passed from the fields.
	 */
	private double setMilliseconds(HalcType ms) throws HalcExcep{
		long ms1 = -1;
		HalcType ms3 = JDate.toNumber(ms);
		if ((ms3.type == 7) && (Double.isNaN(ms3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (ms3.type == 7){
			ms1 = (long) ms3.d;
		}else{
			ms1 = ms3.l;
		}
		
		setAllfield(year, month, date, hour, minute, second, ms1);
		refreshTimezone();
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}

	/**
	 * Makes the same setAllfield call as setMilliseconds, so timezone plays no part here.
	 */
	private double setUTCMilliseconds(HalcType ms) throws HalcExcep{
		long ms1 = -1;
		HalcType ms3 = JDate.toNumber(ms);
		if ((ms3.type == 7) && (Double.isNaN(ms3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (ms3.type == 7){
			ms1 = (long) ms3.d;
		}else{
			ms1 = ms3.l;
		}
		setAllfield(year, month, date, hour, minute, second, ms1);
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
		
	}

	/**
	 * The current second and millisecond are kept by wrapping them for the three-argument
	 * overload.
	 */
	private double setMinutes(HalcType m) throws HalcExcep{
		if (m.type==17){
			
		}
		if(m.type==0){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		HalcType se=new HalcType();
		se.type=4;
		se.l=second;
		HalcType ms=new HalcType();
		ms.type=4;
		ms.l=millsecond;
		
		return setMinutes(m, se, ms);
	}

	private double setUTCMinutes(HalcType m) throws HalcExcep{
		if (m.type==17){
			
		}
		if(m.type==0){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		
		HalcType se=new HalcType();
		se.type=4;
		se.l=second;
		
		HalcType ms=new HalcType();
		ms.type=4;
		ms.l=millsecond;
		
		return setUTCMinutes(m, se, ms);
	}

	/**
	 * Unlike its siblings, the type 0 case sets isnan and returns NaN but leaves hdate.d as it
	 * was.
	 */
	private double setMinutes(HalcType m,HalcType s) throws HalcExcep{
		if(m.type!=17&&s.type==17){
			
		}
		if((m.type==0)||(s.type==0)){
			isnan=true;
			return Double.NaN;
		}
		
		HalcType ms=new HalcType();
		ms.type=4;
		ms.l=millsecond;
		return setMinutes(m, s, ms);
	}
	
	private double setUTCMinutes(HalcType m,HalcType s) throws HalcExcep{
		if(m.type!=17&&s.type==17){
			
		}
		if((m.type==0)||(s.type==0)){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		HalcType ms =new HalcType();
		ms.type=4;
		ms.l=millsecond;
		return setUTCMinutes(m, s, ms);
	}

	/**
	 * The hour and the date parts come from the fields; minute, second and millisecond come from
	 * the converted arguments.
	 */
	private double setMinutes(HalcType m,HalcType s,HalcType ms) throws HalcExcep{
		long m1 = -1;
		HalcType m3 = JDate.toNumber(m);
		if ((m3.type == 7) && (Double.isNaN(m3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (m3.type == 7){
			m1 = (long) m3.d;
		}else{
			m1 = m3.l;
		}
		
		long s1 = -1;
		HalcType s3 = JDate.toNumber(s);
		if ((s3.type == 7) && (Double.isNaN(s3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (s3.type == 7){
			s1 = (long) s3.d;
		}else{
			s1 = s3.l;
		}
		
		long ms1 = -1;
		HalcType ms3 = JDate.toNumber(ms);
		if ((ms3.type == 7) && (Double.isNaN(ms3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (ms3.type == 7){
			ms1 = (long) ms3.d;
		}else{
			ms1 = ms3.l;
		}
		
		setAllfield(year, month, date,hour, m1, s1, ms1);
		refreshTimezone();
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}
	
	private double setUTCMinutes(HalcType m,HalcType s,HalcType ms) throws HalcExcep{
		long m1 = -1;
		HalcType m3 = JDate.toNumber(m);
		if ((m3.type == 7) && (Double.isNaN(m3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (m3.type == 7){
			m1 = (long) m3.d;
		}else{
			m1 = m3.l;
		}
		
		long s1 = -1;
		HalcType s3 = JDate.toNumber(s);
		if ((s3.type == 7) && (Double.isNaN(s3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (s3.type == 7){
			s1 = (long) s3.d;
		}else{
			s1 = s3.l;
		}
		
		long ms1 = -1;
		HalcType ms3 = JDate.toNumber(ms);
		if ((ms3.type == 7) && (Double.isNaN(ms3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (ms3.type == 7){
			ms1 = (long) ms3.d;
		}else{
			ms1 = ms3.l;
		}
		
		setAllfield(year, month, date, hour, m1, s1, ms1);
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}

	/**
	 * The current day comes from getDate() and is passed as the second argument, so the day is
	 * kept when the month changes.
	 */
	private double setMonth(HalcType m) throws HalcExcep{
		if (m.type==17){
			
		}
		if (m.type==0){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		
		HalcType dat=new HalcType();
		dat.type=4;
		dat.l=getDate();
		
		return setMonth(m, dat);
	}

	/**
	 * For a negative month, a new year and month are worked out here only to choose and cap the
	 * day; the original converted month m3 is still what gets passed on.
	 */
	private double setUTCMonth(HalcType m) throws HalcExcep{
		if (m.type==0){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		if (m.type==0){
			
		}
		HalcType dat=new HalcType();
		dat.type=4;
		
		HalcType m3 = JDate.toNumber(m);
		if ((m3.type == 7) && (Double.isNaN(m3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		int m2 = -1;
		if (m3.type == 7){
			m2 = (int) m3.d;
		}else{
			m2 = (int) m3.l;
		}
		
		// A month of zero or more keeps the current day field without capping it.
		if(m2>=0){
			dat.l=date;
			return setUTCMonth(m3, dat);
		}
		int mon;
		int ye;
		// Example with m2 -1: c=(1-1)/12=0, mon=12-1=11, ye=year-1; with m2 -13: c=(13-1)/12=1,
		// mon=24-13=11, ye=year-2.
		if (Math.abs(timezone / 60) + hour < 24) {
			int c = (Math.abs(m2) - Math.abs(m2) % 12) / 12;
			mon = 12 * (c + 1) + m2;
			ye = year - c - 1;
		} else {
			int fu = getUTCFullYear();
			// When the UTC year differs from year, the month counts back from 11 in the same year:
			// m2 -1 gives mon 10 and ye year.
			if (year != fu) {
				mon = 11 + m2;
				if (mon >= 0) {
					ye = year;
				} else {
					int c = (Math.abs(mon) - Math.abs(mon) % 12) / 12;
					mon = 12 * (c + 1) + mon;
					ye = year - c - 1;
				}
			} else {
				int c = (Math.abs(m2) - Math.abs(m2) % 12) / 12;
				mon = 12 * (c + 1) + m2;
				ye = year - c - 1;
			}
		}
		// The day is capped to the length of mon in ye: date 31 with mon 10 gives 30, and with mon
		// 1 gives 29 in a year that passes specialyear, or 28 otherwise.
		if (specialyear(ye)) {
			if (date > LEAP_NUM_DAYS[mon]) {
				dat.l = LEAP_NUM_DAYS[mon];
			} else {
				dat.l = date;
			}
			dat.type = 4;
		} else {
			if (date > NUM_DAYS[mon]) {
				dat.l = NUM_DAYS[mon];
			} else {
				dat.l = date;
			}
			dat.type = 4;
		}
	
		return setUTCMonth(m3, dat);
	}
	
	
	/**
	 * Month values at or above 3286340 return NaN without setting isnan or touching hdate.d; the
	 * day argument is used as given.
	 */
	private double setMonth(HalcType m,HalcType d) throws HalcExcep{
		long m1 = -1;
		HalcType m3 = JDate.toNumber(m);
		if ((m3.type == 7) && (Double.isNaN(m3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (m3.type == 7){
			m1 = (long) m3.d;
		}else{
			m1 = m3.l;
		}
		if (m1 >= 3286340) {
			return Double.NaN;
		}
		
		long d1 = -1;
		HalcType d3 = JDate.toNumber(d);
		if ((d3.type == 7) && (Double.isNaN(d3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (d3.type == 7){
			d1 = (long) d3.d;
		}else{
			d1 = d3.l;
		}
		
		setAllfield(year, m1, d1,hour, minute, second, millsecond);
		refreshTimezone();
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}
	
	/**
	 * Converts month and day, applies a negative-month correction for zones below zero, and then
	 * adjusts the hour or day if timezone changed during the setAllfield call.
	 */
	private double setUTCMonth(HalcType m,HalcType d) throws HalcExcep{
		long m1 = -1;
		HalcType m3 = JDate.toNumber(m);
		if ((m3.type == 7) && (Double.isNaN(m3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (m3.type == 7){
			m1 = (long) m3.d;
		}else{
			m1 = m3.l;
		}
		
		long d1 = -1;
		HalcType d3 = JDate.toNumber(d);
		if ((d3.type == 7) && (Double.isNaN(d3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (d3.type == 7){
			d1 = (long) d3.d;
		}else{
			d1 = d3.l;
		}
		
		// The zone is saved before any setAllfield call so that a change to timezone during that
		// call can be detected below.
		int t=timezone;
		if (timezone >= 0) {
			setAllfield(year, m1, d1, hour, minute, second, millsecond);
		}
		if (timezone < 0) {
			if (m1 >= 0) {
				setAllfield(year, m1, d1, hour, minute,second, millsecond);
			} else {
				int fu = getUTCFullYear();
				if (hour + Math.abs(timezone / 60) < 24) {
					// Example with m1 -3 and hour plus |timezone/60| under 24: c=0, so year-1 and
					// month 12-3=9 are passed.
					long c = (Math.abs(m1) - Math.abs(m1) % 12) / 12;
					setAllfield(year - c - 1, 12 * (c + 1) + m1, d1,
							hour, minute, second, millsecond);
				} else {
					if (fu != year) {
						setAllfield(year, 11 + m1, d1, hour, minute,
								second, millsecond);
					} else {
						setAllfield(year, m1, d1, hour, minute, second,
								millsecond);
					}
				}
			}
		}
		
			// A lower zone after the call moves the hour back one, a higher zone moves it forward
			// one, and an unchanged zone with smonth set moves the day forward one when the UTC
			// day lies before the local day, and clears smonth.
			if(t>timezone){
				setAllfield(year, month, date, hour-1, minute, second, millsecond);
			}else if((t==timezone)&&(smonth==true)){
				if(getUTCDate() != date)
					setAllfield(year, month, date+1, hour, minute, second, millsecond);
				smonth=false;
			}else{
				if (t<timezone){
					setAllfield(year, month, date, hour+1, minute, second, millsecond);
				}
			}	
	
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
		
	}

	/**
	 * The current millisecond is wrapped so setSeconds(s,ms) keeps it.
	 */
	private double setSeconds(HalcType s) throws HalcExcep{
		if(s.type==17){
			
		}
		if (s.type==0){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		
		HalcType ms=new HalcType();
		ms.type=4;
		ms.l=millsecond;
		
		return setSeconds(s, ms);
	}

	/**
	 * Converts the second directly, with no second overload, and keeps the current millisecond
	 * field.
	 */
	private double setUTCSeconds(HalcType s) throws HalcExcep{
		if(s.type==17){
			
		}
		if (s.type==0){
			isnan=true;
			hdate.d=Double.NaN;
			return hdate.d;
		}
		
		long s1 = -1;
		HalcType s3 = JDate.toNumber(s);
		if ((s3.type == 7) && (Double.isNaN(s3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (s3.type == 7){
			s1 = (long) s3.d;
		}else{
			s1 = s3.l;
		}
		
		setAllfield(year, month, date,hour, minute, s1, millsecond);
		refreshTimezone();
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}

	/**
	 * Only second and millisecond are replaced; the converted values are passed to setAllfield
	 * without range checks.
	 */
	private double setSeconds(HalcType s,HalcType ms) throws HalcExcep{
		long s1 = -1;
		HalcType s3 = JDate.toNumber(s);
		if ((s3.type == 7) && (Double.isNaN(s3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (s3.type == 7){
			s1 = (long) s3.d;
		}else{
			s1 = s3.l;
		}
		
		long ms1 = -1;
		HalcType ms3 = JDate.toNumber(ms);
		if ((ms3.type == 7) && (Double.isNaN(ms3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (ms3.type == 7){
			ms1 = (long) ms3.d;
		}else{
			ms1 = ms3.l;
		}
		
		setAllfield(year, month, date, hour, minute, s1, ms1);
		refreshTimezone();
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
		
	}

	/**
	 * Makes the same setAllfield call as setSeconds(s,ms), so timezone plays no part here.
	 */
	private double setUTCSeconds(HalcType s,HalcType ms) throws HalcExcep{
		long s1 = -1;
		HalcType s3 = JDate.toNumber(s);
		if ((s3.type == 7) && (Double.isNaN(s3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (s3.type == 7){
			s1 = (long) s3.d;
		}else{
			s1 = s3.l;
		}
		
		long ms1 = -1;
		HalcType ms3 = JDate.toNumber(ms);
		if ((ms3.type == 7) && (Double.isNaN(ms3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (ms3.type == 7){
			ms1 = (long) ms3.d;
		}else{
			ms1 = ms3.l;
		}
		
		setAllfield(year,  month, date, hour, minute, s1, ms1);
		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}

	/**
	 * The whole converted value is passed as the millisecond argument and timezone as the minute
	 * argument, both on top of the base year 1970, month 0, day 1, hour 0. Unlike the other
	 * setters, hdate.d is written without checking isnan.
	 */
	private double setTime(HalcType t) throws HalcExcep {
		// JSdate对象数值与UTC1970-01-01 00:00:00,01月01日 凌晨00:00:00的毫秒差对应
		long t3 =-1; 
		HalcType h = JDate.toNumber(t);
		if ((h.type == 7) && (Double.isNaN(h.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (h.type == 7){
			t3 = (long) h.d;
		}else{
			t3 = h.l;
		}
		long t2 = t3;
		timezone = -new Date(t2).getTimezoneOffset();
		setAllfield(1970, 0, 1, 0, timezone, 0, t2);
		hdate.d = getTime();
		return hdate.d;
	}
	
	/**
	 * Values at or above 275760 return NaN without setting isnan; values from 0 to 99 have 1900
	 * added, so 95 becomes 1995, and other values are used as they are.
	 */
	private double setYear(HalcType r) throws HalcExcep{
		long r1 = -1;
		HalcType r3 = JDate.toNumber(r);
		if ((r3.type == 7) && (Double.isNaN(r3.d))) {
			//InValdate
			isnan=true;
			return Double.NaN;
		} 
		if (r3.type == 7){
			r1 = (long) r3.d;
		}else{
			r1 = r3.l;
		}
		if (r1 >= 275760) {
			return Double.NaN;
		}
		if ((r1 >= 0) && (r1 < 100)) {
			r1 = r1 + 1900;
		}

		setAllfield(r1, month, date, hour, minute, second, millsecond);
		refreshTimezone();

		if(isnan==false){
			hdate.d=getTime();
			return hdate.d;
		}else{
			hdate.d=Double.NaN;
			return hdate.d;
		}
	}

	/**
	 * Returns whatever toString() produces for this object.
	 */
	private String getVarDate(){
		return toString();
	}

	/**
	 * Takes the weekday from whole days since the zero time value, with day 0 mapped to 4, after
	 * shifting by the zone offset in minutes.
	 */
	private int getDay(){
		long h = -1;
		int d = -1;
		h = (long) getTime() + 60000 * timezone;// 修正时区偏差
		long hourmsec = h % DataOpt.MILLSPERDAY;// 计算所剩时间,去除天数部分
		// Java division and % truncate toward zero, so negative times need a correction: h -1
		// gives 0 days and a nonzero remainder, so d=(4+0-1+7)%7=3; h -86400000 gives -1 day and a
		// zero remainder, so d=(4-1+7)%7=3.
		if (h < 0) {
			if (hourmsec != 0) {
				d = (4 + (int) (((h / DataOpt.MILLSPERDAY) % 7)) - 1 + 7) % 7;
			} else {
				d = (4 + (int) (((h / DataOpt.MILLSPERDAY) % 7)) + 7) % 7;
			}
		} else {
			// For h of zero or more, days%7 stays between 0 and 6; for example h 0 gives 4.
			d = (4 + (int) (((h / DataOpt.MILLSPERDAY) % 7))) % 7;
		}

		return d;
	}


	/**
	 * Same weekday arithmetic as getDay, but on getTime() without the zone shift.
	 */
	private int getUTCDay(){
		long h = -1;
		int d = -1;
		h = (long) getTime();
		long hourmsec = h % DataOpt.MILLSPERDAY;
		if (h < 0) {
			if (hourmsec != 0) {
				d = (4 + (int) (((h / DataOpt.MILLSPERDAY) % 7)) - 1 + 7) % 7;
			} else {
				d = (4 + (int) (((h / DataOpt.MILLSPERDAY) % 7)) + 7) % 7;
			}
		} else {
			d = (4 + (int) (((h / DataOpt.MILLSPERDAY) % 7))) % 7;
		}
		return d;
	}

	/**
	 * Returns timezone with its sign flipped, so a zone of 480 reports -480.
	 */
	private long getTimezoneOffset(){
		return -timezone;
	}

	/*
	 * Formats and parses dates in the style of JavaScript's Date. toString and todatestr render the
	 * local date as "Day Mon d hh:mm:ss zone year". toGMTString renders the UTC form and
	 * toLocaleString a numeric form. All of them read the getters plus the minute and second fields
	 * and the offset pair timezone/timezone1. parser rewrites a free-form date string, puts its zone
	 * text back and hands it to Date.parse, setting isnan on failure so the formatters print "NaN".
	 */
/**
 * Builds e.g. "Sat Jan 1 09:05:07 PST 2000" for timezone -480. Hours come from getHours, but
 * minute and second are read straight from the fields.
 */
public String toString()
{
if (isnan) return "NaN";
StringBuffer strbuff=new StringBuffer("");
int year=getFullYear();
int date=getDate();
int month=getMonth();
int hours=getHours();
int day=getDay();
String zoneinfo=null;
int minutes=-1;
int vminutes=0;
// whole hours of the timezone offset
if (timezone<0)
{
// Trace for -330: minutes=330, vminutes=30, then minutes=5. Since -330%60 is -30, the
// non-whole-hour branch below is taken.
minutes=Math.abs(timezone);
vminutes=minutes%60;
minutes=(minutes-vminutes)/60;
}
else
	minutes=(timezone-timezone%60)/60;

if (timezone%60!=0)
	{if (timezone<0)
		{
			// -timezone%60 binds as (-timezone)%60, so -330 gives 30 and zoneinfo becomes "-0530
			// ". The trailing space belongs to zoneinfo.
			if (minutes<10) zoneinfo="-0"+minutes+(-timezone%60)+" ";
			else zoneinfo="-"+minutes+(-timezone%60)+" ";
		}
	 else
	  if (minutes<10) zoneinfo="+0"+minutes+(timezone%60)+" ";
	  else zoneinfo="+"+minutes+(timezone%60)+" ";
	}
else
	if (timezone<0)
	 {if (minutes<10)
		zoneinfo="-0"+minutes+"00 ";
	  else zoneinfo="-"+minutes+"00 ";
	 }
	else
	 if (minutes<10)
	   zoneinfo="+0"+minutes+"00 ";
	 else zoneinfo="+"+minutes+"00 ";

// getDay is 0 for Sunday; any value outside 0..5 falls through to "Sat ".
switch (day)
{
case 0:strbuff.append("Sun ");break;
case 1:strbuff.append("Mon ");break;
case 2:strbuff.append("Tue ");break;
case 3:strbuff.append("Wed ");break;
case 4:strbuff.append("Thu ");break;
case 5:strbuff.append("Fri ");break;
default:strbuff.append("Sat ");break;
}
// getMonth is zero-based; a value outside 0..11 appends nothing at all.
switch (month)
{
case 0:strbuff.append("Jan");break;
case 1:strbuff.append("Feb");break;
case 2:strbuff.append("Mar");break;
case 3:strbuff.append("Apr");break;
case 4:strbuff.append("May");break;
case 5:strbuff.append("Jun");break;
case 6:strbuff.append("Jul");break;
case 7:strbuff.append("Aug");break;
case 8:strbuff.append("Sep");break;
case 9:strbuff.append("Oct");break;
case 10:strbuff.append("Nov");break;
case 11:strbuff.append("Dec");break;
default:strbuff.append("");
}
strbuff.append(" ").append(date).append(" ");
// Hours and minutes are padded to two digits, but the date is not, so the first of the month
// prints as "Jan 1".
if (hours<10)strbuff.append("0").append(hours).append(":");
else strbuff.append(hours).append(":");
if (minute<10)strbuff.append("0").append(minute).append(":");
else strbuff.append(minute).append(":");
// With equal offsets, the four listed offsets get standard-time names and 0 gets UTC. Any other
// offset prints "UTC" followed by zoneinfo, e.g. 60 gives "UTC+0100 ".
if (timezone==timezone1)
 		if (second<10) 
{switch(timezone)
{
case -480:
strbuff.append("0").append(second).append(" PST");break;
case -420:
strbuff.append("0").append(second).append(" MST");break;
case -360:
strbuff.append("0").append(second).append(" CST");break;
case -300:
strbuff.append("0").append(second).append(" EST");break;
case 0: strbuff.append("0").append(second).append(" UTC");break;
default: strbuff.append("0").append(second).append(" UTC").append(zoneinfo);break;
}
}
else
       {
switch(timezone)
{
case -480:
strbuff.append(second).append(" PST");break;
case -420:
strbuff.append(second).append(" MST");break;
case -360:
strbuff.append(second).append(" CST");break;
case -300:
strbuff.append(second).append(" EST");break;
case 0: strbuff.append(second).append(" UTC");break;
default: strbuff.append(second).append(" UTC").append(zoneinfo);break;
}
       }           
else
 if (second<10) 
{switch(timezone)
{
// With differing offsets the labels shift one hour east: -420 prints PDT here, where it would
// print MST above.
case -420:
strbuff.append("0").append(second).append(" PDT");break;
case -360:
strbuff.append("0").append(second).append(" MDT");break;
case -300:
strbuff.append("0").append(second).append(" CDT");break;
case -240:
strbuff.append("0").append(second).append(" EDT");break;
case 0: strbuff.append("0").append(second).append(" UTC");break;
default: strbuff.append("0").append(second).append(" UTC").append(zoneinfo);break;
}
}
else
       {
switch(timezone)
{
case -420:
strbuff.append(second).append(" PDT");break;
case -360:
strbuff.append(second).append(" MDT");break;
case -300:
strbuff.append(second).append(" CDT");break;
case -240:
strbuff.append(second).append(" EDT");break;
case 0: strbuff.append(second).append(" UTC");break;
default: strbuff.append(second).append(" UTC").append(zoneinfo);break;
}
       }
// Years at or below zero use astronomical numbering: year 0 prints "1 B.C" and -1 prints "2 B.C".
if(year>0) strbuff.append(" ").append(year);
else strbuff.append(" ").append(Math.abs(year)+1).append(" B.C");
return strbuff.toString();
}

/**
 * Produces e.g. "Sat, 1 Jan 2000 17:05:07 UTC" from the UTC getters, with the year before the
 * time. Seconds come from the second field directly.
 */
private java.lang.String toGMTString() {
StringBuffer strbuff=new StringBuffer("");
int year=getUTCFullYear();
int date=getUTCDate();
int month=getUTCMonth();
int hours=getUTCHours();
int day=getUTCDay();
int minutes=getUTCMinutes();
switch (day)
{
case 0:strbuff.append("Sun,");break;
case 1:strbuff.append("Mon,");break;
case 2:strbuff.append("Tue,");break;
case 3:strbuff.append("Wed,");break;
case 4:strbuff.append("Thu,");break;
case 5:strbuff.append("Fri,");break;
default:strbuff.append("Sat,");break;
}
strbuff.append(" ").append(date).append(" ");
switch (month)
{
case 0:strbuff.append("Jan");break;
case 1:strbuff.append("Feb");break;
case 2:strbuff.append("Mar");break;
case 3:strbuff.append("Apr");break;
case 4:strbuff.append("May");break;
case 5:strbuff.append("Jun");break;
case 6:strbuff.append("Jul");break;
case 7:strbuff.append("Aug");break;
case 8:strbuff.append("Sep");break;
case 9:strbuff.append("Oct");break;
case 10:strbuff.append("Nov");break;
case 11:strbuff.append("Dec");break;
default:strbuff=null;
}
if(year>0) strbuff.append(" ").append(year).append(" ");
else strbuff.append(" ").append(Math.abs(year)+1).append(" B.C ");
if (hours<10) strbuff.append("0");
strbuff.append(hours).append(":");
if (minutes<10)strbuff.append("0");
strbuff.append(minutes).append(":");
if (second<10) strbuff.append("0");
strbuff.append(second).append(" UTC");
return strbuff.toString();
}

/**
 * Gives exactly the same text as toGMTString.
 */
private java.lang.String toUTCString() {
return toGMTString();
}

/**
 * Builds "MM/DD/YYYY hh:mm:ss" plus a newline. Every part except the year is zero-padded, and
 * getMonth is zero-based, so January prints "01".
 */
private java.lang.String toLocaleString() {
StringBuffer strbuff=new StringBuffer("");
int month=getMonth()+1;
if (month<10) strbuff.append("0").append(month).append("/");
else strbuff.append(month).append("/");
int date=getDate();
if (date<10) strbuff.append("0").append(date).append("/");
else strbuff.append(date).append("/");
int year=getFullYear();
if (year>0) strbuff.append(year).append(" ");
else strbuff.append(Math.abs(year)+1).append(" B.C ");
int hours=getHours();
if (hours<10) strbuff.append("0").append(hours).append(":");
else strbuff.append(hours).append(":");
int minutes=getMinutes();
if (minutes<10) strbuff.append("0").append(minutes).append(":");
else strbuff.append(minutes).append(":");
int second=getSeconds();
if (second<10) strbuff.append("0").append(second).append("\n");
else strbuff.append(second).append("\n");
return strbuff.toString();
}
/**
 * Linear search giving 0 for January through 11 for December, matching either the full or the
 * three-letter name. Anything else, including upper-case input, gives -1.
 */
private int getKey(String key)
{
int i=0;
while (i<12)
	{
	if ((MONTHS[i].compareTo(key)==0)||(MONS[i].compareTo(key)==0)) return i;
	i++;
	}
return -1;
}

// binary search in a sorted char array
private int getKey(char[] values,char key)
{
// values must be sorted ascending; returns the index of key or -1. Trace for {a,c,e} with key 'e':
// mid=1, then low=2, mid=2, found.
int low=0,mid,high;
high=values.length-1;
mid=(high+low)/2;
while (low<=high)
{ 
if (key>values[mid]) low=mid+1;
else if (key<values[mid]) high=mid-1;
else return mid;
mid=(high+low)/2;
}
return -1;
}

/**
 * Gives 0 for "sun" through 6 for "sat", or -1; only lower-case three-letter names match.
 */
private int getWeekKey(String key)
{
int i=0;
while (i<7)
	{
	if (WEEK[i].compareTo(key)==0)
	 return i;
	i++;
	}
return -1;
}
///////////////////////////////////////////

private double parser(String str)
{
// Any exception while rescanning the string, such as an index past its end, lands in the outer
// catch, which sets isnan and returns NaN.
try{
int i;
//process time zone;
str=" "+str+" ";
String zof;
// Lower-casing lets the zone search below match upper-case input such as "PST".
str=str.toLowerCase();
zof=null;
// The first of "mt", "tc", "st", "dt" found wins. The cut starts one character earlier, so the
// whole abbreviation (the "p" of "pst", the "g" of "gmt") moves into zof. The leading space added
// above keeps i-1 from going negative.
i=str.indexOf("mt");
if (i==-1) i=str.indexOf("tc");
if (i==-1) i=str.indexOf("st");
if (i==-1) i=str.indexOf("dt");
if (i!=-1)
{zof=str.substring(i-1);
 str=str.substring(0,i-1);
}

double resp=0;
String str1,str2,str3;

String strtmp=str;
// drop a parenthesised part
int k=str.indexOf('(');
// Only the text before '(' and after ')' is kept; if no ')' follows, str stays unchanged.
if (k!=-1){
 strtmp=str.substring(0,k);
 str3=null;
 int h=str.indexOf(')');
 if (h!=-1)
   {str3=str.substring(h+1);
    str=strtmp+str3;
   }
 }
// count the colons; a lone hh:mm gets ":00" seconds
String strtmp1=str;
// Counts colons by repeatedly cutting the string just past the first one.
int cp=0,p=strtmp1.indexOf(':');
while (strtmp1.indexOf(':')!=-1){
cp++;
strtmp1=strtmp1.substring(p+1);
p=strtmp1.indexOf(':');}
if (cp==1){
// Commas become spaces first, so "10:30," ends at a space. For example " 10:30 2000 " becomes "
// 10:30:00 2000 ".
str=str.replace(',',' ');
int p1=str.indexOf(':');
char ch=str.charAt(p1);
// A colon already followed by a space is left alone.
if (str.charAt(p1+1)!=' ')
{
while (ch!=' ')
	{p1++;
	if (p1!=str.length()-1) ch=str.charAt(p1);
	else ch=' ';
	}
if (p1<str.length()-1)
str=str.substring(0,p1)+":00 "+str.substring(p1+1);
else
str=str+":00";
}
}
// Dashes become date separators, so 12-25-1999 is handled like 12/25/1999.
i=str.indexOf('-');
if ((i!=-1)){
 str=str.replace('-','/');
 strtmp1=str;}

int cd=0;
i=strtmp1.indexOf('/');
while (i!=-1){
cd++;
strtmp1=strtmp1.substring(i+1);
i=strtmp1.indexOf('/');
}
// month/day/year: normalise the date through a JNewDate
HalcType v[]=new HalcType[3];
int p1=-1,p3;
char ch;
// With exactly two slashes, the month is read back from the first slash to the preceding space and
// stored zero-based in v[1]. The day goes in v[2] and the year in v[0]. For example " 12/25/1999
// 10:00:00 " gives v[1]=11, v[2]=25, v[0]=1999.
if (cd==2)
{
int p4=str.indexOf('/');
p3=p4;
ch=str.charAt(p4);
// The space prepended at the start keeps this backward scan from running below index 0.
while (ch!=' ')
	{p4--;
	ch=str.charAt(p4);
	}
v[1]=new HalcType();
v[1].type=3;
v[1].l=Double.valueOf(str.substring(p4,p3)).intValue()-1;
str1=str.substring(0,p4);
p1=p3+1;
ch=str.charAt(p1);
while (ch!='/')
	{p1++;
	ch=str.charAt(p1);
	}
v[2]=new HalcType();
v[2].type=3;
v[2].l=Double.valueOf(str.substring(p3+1,p1)).intValue();
p1++;
p4=p1;
ch=str.charAt(p1);
while (ch!=' ')
	{p1++;
	ch=str.charAt(p1);
	}
v[0]=new HalcType();
v[0].type=3;
v[0].l=Double.valueOf(str.substring(p4,p1)).intValue();
str2=str.substring(p1);
/////////////////////////////////////////
HalcType s=new HalcType();
// str1 and str2 hold the text before and after the date. The date is rewritten as month/day/year
// using the values e's getters report.
JNewDate e=new JNewDate(s,v);
str=str1+(e.getMonth()+1)+"/"+e.getDate()+"/"+e.getFullYear()+str2;
}
resp=0;
try{
    // The zone text cut out at the start is appended only now, after all rewriting, so Date.parse
    // sees it again. Its millisecond result is widened to double.
    if (zof!=null) str=str+zof;
    resp=Date.parse(str);
}catch (Exception _ex){isnan=true;resp=Double.NaN;}
return resp;
}
catch (Exception ex){isnan=true;return Double.NaN;}
}


/**
 * Maps a type code to a base code. Codes above 32 keep only their low five bits (35 gives 3), 19
 * to 31 collapse to 16, and 13, 32 and all others come back unchanged.
 */
public byte getRealType(HalcType v)
{
byte o=v.type;
if (o>32) return (byte)(o&31);
else 
 if (o==13) return o;
 else
  if ((o>18) && (o<32)) return 16;
  else 
   return o;

}

/**
 * Binary search with String.compareTo, so methods must be sorted in that case-sensitive order.
 * Returns the index of name or -1.
 */
public int getMethodId(String[] methods,String name)
{
int low=0,mid,high;
high=methods.length-1;
mid=(low+high)/2;
int result;
while (low<=high)
{ 
result=name.compareTo(methods[mid]);

if (result>0) low=mid+1;
else if (result<0) high=mid-1;
else return mid;
mid=(low+high)/2;
}
return -1;
}

/**
 * Same layout as toString but without zone names. The five named offsets end at the seconds, e.g.
 * "Sat Jan 1 09:05:07 2000" for -480, and any other offset gets zoneinfo after the seconds.
 */
public String todatestr()
{
if (isnan) return "NaN";
String response=null;
int year=getFullYear();
int date=getDate();
int month=getMonth();
int hours=getHours();
int day=getDay();
String zoneinfo=null;
int minutes=-1;
int vminutes=0;
// whole hours of the timezone offset
if (timezone<0)
{
minutes=Math.abs(timezone);
vminutes=minutes%60;
minutes=(minutes-vminutes)/60;
}
else
	minutes=(timezone-timezone%60)/60;

if (timezone%60!=0)
	{if (timezone<0)
		{
			if (minutes<10) zoneinfo="-0"+minutes+(-timezone%60)+" ";
			else zoneinfo="-"+minutes+(-timezone%60)+" ";
		}
	 else
	  if (minutes<10) zoneinfo="+0"+minutes+(timezone%60)+" ";
	  else zoneinfo="+"+minutes+(timezone%60)+" ";
	}
else
	if (timezone<0)
	 {if (minutes<10)
		zoneinfo="-0"+minutes+"00 ";
	  else zoneinfo="-"+minutes+"00 ";
	 }
	else
	 if (minutes<10)
	   zoneinfo="+0"+minutes+"00 ";
	 else zoneinfo="+"+minutes+"00 ";
String dayows="";
switch (day)
{
case 0:dayows="Sun ";break;
case 1:dayows="Mon ";break;
case 2:dayows="Tue ";break;
case 3:dayows="Wed ";break;
case 4:dayows="Thu ";break;
case 5:dayows="Fri ";break;
default:dayows="Sat ";break;
}
switch (month)
{
case 0:response=dayows+"Jan";break;
case 1:response=dayows+"Feb";break;
case 2:response=dayows+"Mar";break;
case 3:response=dayows+"Apr";break;
case 4:response=dayows+"May";break;
case 5:response=dayows+"Jun";break;
case 6:response=dayows+"Jul";break;
case 7:response=dayows+"Aug";break;
case 8:response=dayows+"Sep";break;
case 9:response=dayows+"Oct";break;
case 10:response=dayows+"Nov";break;
case 11:response=dayows+"Dec";break;
default:response=null;break;
}
// The date is appended unpadded; hours and minutes below are padded to two digits.
response=response+" "+date+" ";

if (hours<10) response=response+"0"+hours+":";
else response=response+hours+":";

if (minute<10) response=response+"0"+minute+":";
else response=response+minute+":";

// named zones get no suffix, other zones get the numeric offset
if (timezone==timezone1)
 if (second<10) 
{switch(timezone)
{
 case -480: response=response+"0"+second;break;
 case -420: response=response+"0"+second;break;
 case -360: response=response+"0"+second;break;
 case -300: response=response+"0"+second;break;
 case 0: response=response+"0"+second;break;
default: response=response+"0"+second+zoneinfo;break;
}
}
 else
{switch(timezone)
{
 case -480:response=response+second;break;
 case -420:response=response+second;break;
 case -360:response=response+second;break;
 case -300:response=response+second;break;
 case 0: response=response+second;break;
 default: response=response+second+zoneinfo;break;
}
}
else
if (second<10) 
{switch(timezone1)
{
 case -480:response=response+"0"+second;break;
 case -420:response=response+"0"+second;break;
 case -360:response=response+"0"+second;break;
 case -300:response=response+"0"+second;break;
 case 0: response=response+"0"+second;break;
 default: response=response+"0"+second+zoneinfo;break;
}
}
else
{switch(timezone)
{
 case -480:response=response+second;break;
 case -420:response=response+second;break;
 case -360:response=response+second;break;
 case -300:response=response+second;break;
 case 0: response=response+second;break;
default: response=response+second+zoneinfo;break;
}
}
if (year>0) response=response+" "+year;
else response=response+" "+(Math.abs(year)+1)+" B.C";
return response;
}
}
