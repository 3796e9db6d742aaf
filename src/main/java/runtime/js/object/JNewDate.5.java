/*
 * Models a script Date object as local calendar fields (year, 0-based month, day, hour, minute,
 * second, millisecond) plus an offset in minutes from UTC, and caches the resulting time value in
 * hdate. Each setter converts its argument with JDate.toNumber and rebuilds all fields through
 * setAllfield. setAllfield carries overflow and negative values upward and lets setymd normalise
 * month and day. The setter then stores getTime() in hdate. getTime gets UTC fields from the
 * getUTC* helpers, which shift the local fields by the offset and roll over day, month and year
 * boundaries, and counts milliseconds from 1970-01-01. The isnan flag marks an invalid value and
 * makes setters store NaN, and getDeftProp exposes hdate as an integer or a double.
 */
package runtime.js.object;

import java.util.Date;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;

public class JNewDate implements HalcWrap, HalcCollection {
    public DynProp dynprop;
    /**
     * delete searches constructor.prototype first and then parentproto to decide whether a removed
     * property must be shadowed rather than dropped.
     */
    public JDate constructor;
    public JNewObj parentproto;
    /**
     * Month lengths indexed by 0-based month for common years; LEAP_NUM_DAYS differs only in
     * February, and specialyear chooses between them.
     */
    private static int[] NUM_DAYS = { 31,28,31,30,31,30,31,31,30,31,30,31 };
    private static int[] LEAP_NUM_DAYS = { 31,29,31,30,31,30,31,31,30,31,30,31 };
    /**
     * Local wall-clock fields: month runs 0 to 11 and date is the 1-based day of month;
     * setAllfield and setymd bring them back into range after every setter.
     */
    private int year, month ,date, hour, minute, second;
    private long millsecond;
    //指定为本地时间与UTC的偏移分钟数,即；（本地时间-标准时间）
    public int timezone;
    //当动态获取偏移量抛异常时，使用此静态值
    private int timezone1;
    
    /**
     * When set, setUTCFullYear adds one day after storing the new fields and then clears it.
     */
    private boolean syear = false;
    /**
     * Marks the date as invalid, so setters store NaN in hdate instead of calling getTime; once
     * set, no code below clears it.
     */
    private boolean isnan;
    /**
     * Holds the time value in milliseconds since the epoch in its d field; each successful setter
     * writes getTime() here and getDeftProp reads it.
     */
    private HalcType hdate;
    /**
     * Created on the first setAllfield call and used to read the local UTC offset; later calls
     * only move its fields.
     */
    private Date newdate ;

    /**
     * Returns a fresh HalcType rather than hdate itself: type 4 with a long when the value is
     * whole, type 7 with the double otherwise. NaN never equals its cast (0), so an invalid date
     * comes back as type 7 NaN; 1.5E12 comes back as the long 1500000000000.
     */
    public HalcType getDeftProp() throws HalcExcep 
    {
    	HalcType dthdate = new HalcType();
		if(hdate.d == (long)hdate.d)
		{
			dthdate.l = (long)hdate.d;
			dthdate.type = 4;
		}
		else
		{
			dthdate.d = hdate.d;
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
 		// The offset is read only when newdate is first created, falling back to timezone1 if that
 		// throws; later calls move newdate's fields without refreshing timezone.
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
				if(hour >= nhour -1 && hour <=24)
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

		setAllfield((long)year,(long)month,date,(long)hour,(long)minute,(long)second,(long)millsecond);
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
						setAllfield((long)year,(long)(month-1),(long)(date+1),(long)hour,(long)minute,(long)second,(long)millsecond);
					else
						setAllfield((long)year,(long)month,(long)(date+1),(long)hour,(long)minute,(long)second,(long)millsecond);
				}
				else
					setAllfield((long)year,(long)month,(long)date,(long)hour,(long)minute,(long)second,(long)millsecond);
			}
			else
			{
				setAllfield((long)year,(long)month,(long)date,(long)hour,(long)minute,(long)second,(long)millsecond);
			}
		}

		if(timezone < 0)
		{
			// With a negative offset a non-negative day is stored as the local day unchanged.
			if(date>=0)
			{
				setAllfield((long)year,(long)month,(long)date,(long)hour,(long)minute,(long)second,(long)millsecond);
			}
			else
			{
				if(month == 0)
				{
					setAllfield((long)year,(long)month,(long)(date+31),(long)hour,(long)minute,(long)second,(long)millsecond);
				}
				else
				{
					if(specialyear(month))
						setAllfield((long)year,(long)month,(long)(date+LEAP_NUM_DAYS[month-1]),(long)hour,(long)minute,(long)second,(long)millsecond);
					else
						setAllfield((long)year,(long)month,(long)(date+NUM_DAYS[(int)month]-1),(long)hour,(long)minute,(long)second,(long)millsecond);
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
		setAllfield(aDate,afullmonth,afulldate,(long)hour,(long)minute,(long)second,(long)millsecond);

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
			setAllfield(aDate,afullmonth,afulldate,(long)hour,(long)minute,(long)second,(long)millsecond);
		if(timezone<0)
		{
			if(aDate<0)
				setAllfield(aDate-1,afullmonth,afulldate,(long)hour,(long)minute,(long)second,(long)millsecond);
			else
				setAllfield(aDate,afullmonth,afulldate,(long)hour,(long)minute,(long)second,(long)millsecond);
		}
		if(aUtcoffset>timezone)
		{
			setAllfield((long)year,(long)month,(long)this.date,(long)hour-1,(long)minute,(long)second,(long)millsecond);
		}
		else if(aUtcoffset == timezone && syear)
		{
			setAllfield((long)year,(long)month,(long)this.date+1,(long)hour,(long)minute,(long)second,(long)millsecond);
			syear = false;
		}
		else if(aUtcoffset < timezone)
		{
			setAllfield((long)year,(long)month,(long)this.date,(long)hour+1,(long)minute,(long)second,(long)millsecond);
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

    	setAllfield((long)year,(long)month,(long)date,hourValue,(long)minute,(long)second,(long)millsecond);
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

}
