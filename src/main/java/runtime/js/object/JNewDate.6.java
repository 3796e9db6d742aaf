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
package runtime.js.object;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;

public class JNewDate implements HalcWrap,HalcCollection{
	/**
	 * Indexed by zero-based month 0..11; setUTCMonth(m) reads this table or LEAP_NUM_DAYS to cap
	 * the day of the month it computes.
	 */
	private static int[] NUM_DAYS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,30,31 };// 每个月多少天
	private static int[] LEAP_NUM_DAYS = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31,30,31 };// 每个月多少天,闰年2月为29天
	/**
	 * These are the current parts: every setter replaces only the parts it was given and passes
	 * the rest to setAllfield as they stand.
	 */
	private int year;
	private int month;
	private int date;
	private int hour;
	private int minute;
	private int second;
	private long millsecond;
	/**
	 * Offset in minutes: getDay adds timezone*60000 ms, getTimezoneOffset returns it negated, and
	 * the UTC setters use timezone/60, which is integer division, so 330 gives 5 and the 30
	 * minutes are dropped.
	 */
	public int timezone;
	/**
	 * Checked and cleared only in setUTCMonth(m,d): when true and the zone did not change during
	 * that call, the day is advanced by one.
	 */
	private boolean smonth=false;
	/**
	 * Set by setters when an argument is type 0 or converts to NaN; while it is true, the setters
	 * that reach setAllfield store NaN in hdate.d instead of getTime().
	 */
	private boolean isnan;

	/**
	 * Receives the time value in its d field after each setter, or NaN.
	 */
	private HalcType hdate;

	
	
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
		
		// Example with timezone 480 and h1 3: setAllfield gets day date-1 and hour 3+8=11; with h1
		// -1 the day is kept and the hour becomes 7.
		if (timezone >= 0) {
			if (h1 >= 0) {
				setAllfield(year, month, date - 1,h1 + timezone / 60, m1, s1, ms1);
			} else {
				setAllfield(year,  month, date,
						h1 + timezone / 60, m1, s1, ms1);
			}
		}
		// Example with timezone -300: h1 4 gives hour -1 on the same day; h1 -1 gives
		// -1+(24-5)=18, with the day left as it is.
		if (timezone < 0) {
			if (h1 >= 0) {
				setAllfield(year, month, date,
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
			// one, and an unchanged zone with smonth set moves the day forward one and clears
			// smonth.
			if(t>timezone){
				setAllfield(year, month, date, hour-1, minute, second, millsecond);
			}else if((t==timezone)&&(smonth==true)){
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
		long hourmsec = ((long) h) % ((long) (1000 * 60 * 60 * 24));// 计算所剩时间,去除天数部分
		// Java division and % truncate toward zero, so negative times need a correction: h -1
		// gives 0 days and a nonzero remainder, so d=(4+0-1+7)%7=3; h -86400000 gives -1 day and a
		// zero remainder, so d=(4-1+7)%7=3.
		if (h < 0) {
			if (hourmsec != 0) {
				d = (4 + (int) (((h / (1000 * 60 * 60 * 24)) % 7)) - 1 + 7) % 7;
			} else {
				d = (4 + (int) (((h / (1000 * 60 * 60 * 24)) % 7)) + 7) % 7;
			}
		} else {
			// For h of zero or more, days%7 stays between 0 and 6; for example h 0 gives 4.
			d = (4 + (int) (((h / (1000 * 60 * 60 * 24)) % 7))) % 7;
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
		long hourmsec = ((long) h) % ((long) (1000 * 60 * 60 * 24));
		if (h < 0) {
			if (hourmsec != 0) {
				d = (4 + (int) (((h / (1000 * 60 * 60 * 24)) % 7)) - 1 + 7) % 7;
			} else {
				d = (4 + (int) (((h / (1000 * 60 * 60 * 24)) % 7)) + 7) % 7;
			}
		} else {
			d = (4 + (int) (((h / (1000 * 60 * 60 * 24)) % 7))) % 7;
		}
		return d;
	}

	/**
	 * Returns timezone with its sign flipped, so a zone of 480 reports -480.
	 */
	private long getTimezoneOffset(){
		return -timezone;
	}
}
