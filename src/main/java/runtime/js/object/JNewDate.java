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
import runtime.datatype.HalcType;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;



public class JNewDate implements HalcWrap,HalcCollection {
	private int year;
	private int month;
	private int date;
	private int hour;
	private int minute;
	private int second;
	private long millsecond;
    /**
     * Minutes east of UTC. Date.getTimezoneOffset returns minutes behind UTC, so a zone at UTC+2
     * gives -120 and this holds 120. It is read from a specific Date, so any daylight saving in
     * effect there is included.
     */
    public int timezone;
	/**
	 * The zone's standard offset in minutes: getRawOffset milliseconds divided by 60000, so
	 * 3,600,000 becomes 60. Unlike timezone, it ignores daylight saving.
	 */
	private int timezone1;
	private boolean syear=false;
    private boolean smonth=false;
	/**
	 * Once set, the constructors write 0 into the caller's l instead of getTime().
	 */
	private boolean isnan;
	private boolean islow = false;
	private boolean hasweek = false;
	/**
	 * Days per month, indexed from 0 for January. The leap table differs only in February, which
	 * has 29 days.
	 */
	private static int NUM_DAYS[] = {31,28,31,30,31,30,31,31,30,31,30,31};
	private static int LEAP_NUM_DAYS[] ={31,29,31,30,31,30,31,31,30,31,30,31};
 	/**
 	 * Index 0 is January, matching the 0-based month passed in the setAllfield calls below.
 	 */
 	private static String MONTHS[] = {"january","february","march","april",
			      "may","june","july","august","september",
			      "october","november","december"};
    private static String MONS[] = {"jan","feb","mar","apr","may","jue","jul","agu",
			     "sep","oct","nov","dec"};
	/**
	 * Index 0 is Sunday, in the same order as Date.getDay numbering.
	 */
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
	 */
	private HalcType hdate;
	private TimeZone zone;
	private GregorianCalendar greg;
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
	 */
	public JDate constructor;
	public JNewObj parentproto;
	/**
	 * Every constructor creates a fresh DynProp, so no two instances share one; only the
	 * no-argument constructor fills it.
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
		HalcType tempi = new HalcType();
		tempi.type =16;
		tempi.obj = Global.Date;
		dynprop.setStaticProp("constructor",tempi);
		HalcType tempf0 = new HalcType();
		tempf0.type=16;
		tempf0.obj= new JMethObj("toString");
		dynprop.setStaticProp("toString",tempf0);
		HalcType tempf1 = new HalcType();
		tempf1.type=16;
		tempf1.obj= new JMethObj("valueOf");
		dynprop.setStaticProp("valueOf",tempf1);
		HalcType tempf2 = new HalcType();
		tempf2.type=16;
		tempf2.obj= new JMethObj("UTC");
		dynprop.setStaticProp("UTC",tempf2);
		HalcType tempf3 = new HalcType();
		tempf3.type=16;
		tempf3.obj= new JMethObj("getDate");
		dynprop.setStaticProp("getDate",tempf3);
		HalcType tempf4 = new HalcType();
		tempf4.type=16;
		tempf4.obj= new JMethObj("getDay");
		dynprop.setStaticProp("getDay",tempf4);
		HalcType tempf5 = new HalcType();
		tempf5.type=16;
		tempf5.obj= new JMethObj("getFullYear");
		dynprop.setStaticProp("getFullYear",tempf5);
		HalcType tempf6 = new HalcType();
		tempf6.type=16;
		tempf6.obj= new JMethObj("getHours");
		dynprop.setStaticProp("getHours",tempf6);
		HalcType tempf7 = new HalcType();
		tempf7.type=16;
		tempf7.obj= new JMethObj("getMilliseconds");
		dynprop.setStaticProp("getMilliseconds",tempf7);
		HalcType tempf8 = new HalcType();
		tempf8.type=16;
		tempf8.obj= new JMethObj("getMinutes");
		dynprop.setStaticProp("getMinutes",tempf8);
		HalcType tempf9 = new HalcType();
		tempf9.type=16;
		tempf9.obj= new JMethObj("getMonth");
		dynprop.setStaticProp("getMonth",tempf9);
		HalcType tempf10 = new HalcType();
		tempf10.type=16;
		tempf10.obj= new JMethObj("getSeconds");
		dynprop.setStaticProp("getSeconds",tempf10);
		HalcType tempf11 = new HalcType();
		tempf11.type=16;
		tempf11.obj= new JMethObj("getTime");
		dynprop.setStaticProp("getTime",tempf11);
		HalcType tempf12 = new HalcType();
		tempf12.type=16;
		tempf12.obj= new JMethObj("getTimezoneOffset");
		dynprop.setStaticProp("getTimezoneOffset",tempf12);
		HalcType tempf13 = new HalcType();
		tempf13.type=16;
		tempf13.obj= new JMethObj("getUTCDate");
		dynprop.setStaticProp("getUTCDate",tempf13);
		HalcType tempf14 = new HalcType();
		tempf14.type=16;
		tempf14.obj= new JMethObj("getUTCDay");
		dynprop.setStaticProp("getUTCDay",tempf14);
		HalcType tempf15 = new HalcType();
		tempf15.type=16;
		tempf15.obj= new JMethObj("getUTCFullYear");
		dynprop.setStaticProp("getUTCFullYear",tempf15);
		HalcType tempf16 = new HalcType();
		tempf16.type=16;
		tempf16.obj= new JMethObj("getUTCHours");
		dynprop.setStaticProp("getUTCHours",tempf16);
		HalcType tempf17 = new HalcType();
		tempf17.type=16;
		tempf17.obj= new JMethObj("getUTCMilliseconds");
		dynprop.setStaticProp("getUTCMilliseconds",tempf17);
		HalcType tempf18 = new HalcType();
		tempf18.type=16;
		tempf18.obj= new JMethObj("getUTCMinutes");
		dynprop.setStaticProp("getUTCMinutes",tempf18);
		HalcType tempf19 = new HalcType();
		tempf19.type=16;
		tempf19.obj= new JMethObj("getUTCMonth");
		dynprop.setStaticProp("getUTCMonth",tempf19);
		HalcType tempf20 = new HalcType();
		tempf20.type=16;
		tempf20.obj= new JMethObj("getUTCSeconds");
		dynprop.setStaticProp("getUTCSeconds",tempf20);
		HalcType tempf21 = new HalcType();
		tempf21.type=16;
		tempf21.obj= new JMethObj("getVarDate");
		dynprop.setStaticProp("getVarDate",tempf21);
		HalcType tempf22 = new HalcType();
		tempf22.type=16;
		tempf22.obj= new JMethObj("getYear");
		dynprop.setStaticProp("getYear",tempf22);
		HalcType tempf23 = new HalcType();
		tempf23.type=16;
		tempf23.obj= new JMethObj("parse");
		dynprop.setStaticProp("parse",tempf23);
		HalcType tempf24 = new HalcType();
		tempf24.type=16;
		tempf24.obj= new JMethObj("setDate");
		dynprop.setStaticProp("setDate",tempf24);
		HalcType tempf25 = new HalcType();
		tempf25.type=16;
		tempf25.obj= new JMethObj("setFullYear");
		dynprop.setStaticProp("setFullYear",tempf25);
		HalcType tempf26= new HalcType();
		tempf26.type=16;
		tempf26.obj= new JMethObj("setHours");
		dynprop.setStaticProp("setHours",tempf26);
		HalcType tempf27 = new HalcType();
		tempf27.type=16;
		tempf27.obj= new JMethObj("setMilliseconds");
		dynprop.setStaticProp("setMilliseconds",tempf27);
		HalcType tempf28 = new HalcType();
		tempf28.type=16;
		tempf28.obj= new JMethObj("setMinutes");
		dynprop.setStaticProp("setMinutes",tempf28);
		HalcType tempf29 = new HalcType();
		tempf29.type=16;
		tempf29.obj= new JMethObj("setMonth");
		dynprop.setStaticProp("setMonth",tempf29);
		HalcType tempf30 = new HalcType();
		tempf30.type=16;
		tempf30.obj= new JMethObj("setSeconds");
		dynprop.setStaticProp("setSeconds",tempf30);
		HalcType tempf31 = new HalcType();
		tempf31.type=16;
		tempf31.obj= new JMethObj("setTime");
		dynprop.setStaticProp("setTime",tempf31);
		HalcType tempf32 = new HalcType();
		tempf32.type=16;
		tempf32.obj= new JMethObj("setUTCDate");
		dynprop.setStaticProp("setUTCDate",tempf32);
		HalcType tempf33 = new HalcType();
		tempf33.type=16;
		tempf33.obj= new JMethObj("setUTCFullYear");
		dynprop.setStaticProp("setUTCFullYear",tempf33);
		HalcType tempf34 = new HalcType();
		tempf34.type=16;
		tempf34.obj= new JMethObj("setUTCHours");
		dynprop.setStaticProp("setUTCHours",tempf34);
		HalcType tempf35 = new HalcType();
		tempf35.type=16;
		tempf35.obj= new JMethObj("setUTCMilliseconds");
		dynprop.setStaticProp("setUTCMilliseconds",tempf35);
		HalcType tempf36 = new HalcType();
		tempf36.type=16;
		tempf36.obj= new JMethObj("setUTCMinutes");
		dynprop.setStaticProp("setUTCMinutes",tempf36);
		HalcType tempf37 = new HalcType();
		tempf37.type=16;
		tempf37.obj= new JMethObj("setUTCMonth");
		dynprop.setStaticProp("setUTCMonth",tempf37);
		HalcType tempf38 = new HalcType();
		tempf38.type=16;
		tempf38.obj= new JMethObj("setUTCSeconds");
		dynprop.setStaticProp("setUTCSeconds",tempf38);
		HalcType tempf39 = new HalcType();
		tempf39.type=16;
		tempf39.obj= new JMethObj("setYear");
		dynprop.setStaticProp("setYear",tempf39);
		HalcType tempf40 = new HalcType();
		tempf40.type=16;
		tempf40.obj= new JMethObj("toGMTString");
		dynprop.setStaticProp("toGMTString",tempf40);
		HalcType tempf41 = new HalcType();
		tempf41.type=16;
		tempf41.obj= new JMethObj("toLocaleString");
		dynprop.setStaticProp("toLocaleString",tempf41);
		HalcType tempf43 = new HalcType();
		tempf43.type=16;
		tempf43.obj= new JMethObj("toUTCString");
		dynprop.setStaticProp("toUTCString",tempf43);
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
}
