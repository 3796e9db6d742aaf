/*
 * Turns numbers, currency amounts, percentages and dates into strings for FORMATDATETIME,
 * FORMATCURRENCY, FORMATNUMBER and FORMATPERCENT. Each function has an array entry point that
 * dispatches on argument count to fixed-arity overloads. Shorter overloads pass null for omitted
 * options. The longest overload maps null or type-12 arguments to defaults, checks the tristate
 * options and calls a private formatter. getCurrency, getNumber and getPercent format the
 * magnitude with a java.text NumberFormat, parse it back to learn the displayed value, then add
 * the sign, parentheses or leading-zero handling themselves. Every result is written into the
 * caller's holder as a string with type code 9.
 */
package runtime.vbs.func;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.LCID;
import runtime.util.PublicOpt;

import java.nio.charset.Charset;

public class HvsFormat
{
    /**
     * Dispatches on args.length - 1, so args[0] is a leading slot that is passed through and the
     * date starts at args[1]; only two or three elements are accepted, and any other count raises
     * HalcExcep code 438.
     */
    public static HalcType FORMATDATETIME(HalcType[] args, HalcType result) throws HalcExcep
    {
	switch (args.length - 1)
	{
	    case 1:
		return FORMATDATETIME(args[0], args[1], result);
	    case 2:
		return FORMATDATETIME(args[0], args[1], args[2], result);
	    default:
		throw new HalcExcep(438, "VBSFun HvsFormat", "runtime.resource.VbsErrRes");
	}
    }
    /**
     * With no format argument, builds one whose l is 0 and whose type code is 3, then delegates to
     * the four-argument form.
     */
    public static HalcType FORMATDATETIME(HalcType tmp, HalcType dateValue, HalcType result)
	throws HalcExcep
    {
	HalcType defaultFormat = new HalcType();

	defaultFormat.l = 0;
	defaultFormat.type = 3;

	return FORMATDATETIME(tmp, dateValue, defaultFormat, result);
    }

    /**
     * Class-wide state; the static block below changes only the shared calendar, and getDateTime
     * builds its own calendar and Date on each call.
     */
    private static Date date = null;
    private static Locale locale = Locale.getDefault();
    private static String encoding = Charset.defaultCharset().name();
    private static Calendar calendar = Calendar.getInstance(locale);

    static
    {
        // Date(int, int, int) counts years from 1900, so a year of -1990 lies far before 1582;
        // using it as the Gregorian change makes the calendar apply Gregorian rules to early dates
        // instead of Julian ones.
        Date gregOffsetDate = new Date(-1990,0,0);
        ((GregorianCalendar)calendar).setGregorianChange(gregOffsetDate);
    }


    /**
     * DataOpt.toJavaDate yields a millisecond count, which getDateTime divides back into days. The
     * format is rounded half to even, and values outside 0..4 raise code 5. ifmt receives the text
     * and is returned. The method holds the class lock for the whole call.
     */
    public synchronized static HalcType FORMATDATETIME(HalcType tmp,
                                                       HalcType dateValue,
                                                       HalcType fmt, HalcType ifmt)
        throws HalcExcep
    {
        double dbl1 = DataOpt.toJavaDate(PublicOpt.toDouble(dateValue));
	int name = Round(PublicOpt.toDouble(fmt));

	// name is an int, so the lower test rejects any negative value.
	if (name < -0.5 || name > 4)
        {
            throw new HalcExcep(5,"VBSFun HvsFormat", "runtime.resource.VbsErrRes");
        }

        String result = getDateTime(0, dbl1, name);

	ifmt.type = 9;
	ifmt.obj = result;

	return ifmt;
    }

    /**
     * Rounds half to even on the magnitude and then restores the sign: 1.5 gives 2, 2.5 gives 2,
     * 3.5 gives 4 and -2.5 gives -2.
     */
    private static int Round(double t)
    {
	double d = Math.abs(t);
	int i = (int)d;
	double r = d - i;

	if ((r > 0.5) ||
	    (r == 0.5 && i % 2 != 0))
	    i++;

	return (t > 0 ? i : -i);
    }

    /**
     * Switches on args.length itself rather than length - 1. The mapping still matches the other
     * entry points: two to six elements, with args[0] as the locale id and args[1] as the value.
     */
    public static HalcType FORMATCURRENCY(HalcType[] args, HalcType result)
        throws HalcExcep
    {
	switch (args.length)
	{
	    case 2:
		return FORMATCURRENCY(args[0], args[1], result);
	    case 3:
		return FORMATCURRENCY(args[0], args[1], args[2], result);
	    case 4:
		return FORMATCURRENCY(args[0], args[1], args[2], args[3], result);
	    case 5:
		return FORMATCURRENCY(args[0], args[1], args[2], args[3], args[4], result);
	    case 6:
		return FORMATCURRENCY(args[0], args[1], args[2], args[3], args[4], args[5], result);
	    default:
		HalcExcep excep = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
		excep.setDynamicMessage("FORMATCURRENCY");
		throw excep;
	}
    }

    /**
     * Each shorter overload passes null for the trailing options, and the seven-argument form
     * treats null as omitted.
     */
    public static HalcType FORMATCURRENCY(HalcType lcid,
                                          HalcType value, HalcType result)
        throws HalcExcep
    {
        return FORMATCURRENCY(lcid, value, null, null, null, null, result);
    }

    public static HalcType FORMATCURRENCY(HalcType lcid, HalcType value,
                                          HalcType numDigits, HalcType result)
    throws HalcExcep
    {
        return FORMATCURRENCY(lcid, value, numDigits, null, null, null, result);
    }

    public static HalcType FORMATCURRENCY(HalcType lcid, HalcType value,
                                          HalcType numDigits, HalcType leadingDigit,
                                          HalcType result)
    throws HalcExcep
    {
        return FORMATCURRENCY(lcid, value, numDigits, leadingDigit, null, null, result);
    }

    public static HalcType FORMATCURRENCY(HalcType lcid, HalcType value,
                                          HalcType numDigits, HalcType leadingDigit,
                                          HalcType parens, HalcType result)
    throws HalcExcep
    {
        return FORMATCURRENCY(lcid, value, numDigits, leadingDigit, parens, null, result);
    }

    /**
     * Omitted or type-12 options become -1 digits, which keeps the locale's currency fraction
     * digits, and -2 for each tristate. Supplied values are rounded half away from zero by
     * getLong. The digit count is not range-checked here; getCurrency rejects -2 and below.
     */
    public static HalcType FORMATCURRENCY(HalcType lcid, HalcType value,
                                          HalcType numDigits, HalcType leadingDigit,
                                          HalcType parens, HalcType grouping,
                                          HalcType result)
    throws HalcExcep
    {
	double num = 0;
	String a1 = "";
	int digits = 0, leadDigit = 0, useParens = 0, groupDigits = 0;

	digits = numDigits == null || numDigits.type == 12 ? -1 : (int)getLong(numDigits);
	leadDigit = leadingDigit == null || leadingDigit.type == 12 ? -2 : (int)getLong(leadingDigit);
	useParens = parens == null || parens.type == 12 ? -2 : (int)getLong(parens);
	groupDigits = grouping == null || grouping.type == 12 ? -2 : (int)getLong(grouping);

	// Each tristate must be -2, -1 or 0; anything else raises code 438 naming FORMATCURRENCY.
	if (leadDigit < -2 || useParens < -2
	    || groupDigits < -2 || leadDigit > 0
	    || useParens > 0 || groupDigits > 0)
        {
            HalcExcep excep = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            excep.setDynamicMessage("FORMATCURRENCY");
            throw excep;
        }

	num = PublicOpt.toDouble(value);

	result.obj = getCurrency(PublicOpt.toInt(lcid), num, digits, leadDigit, useParens, groupDigits);
	result.type = 9;

	return result;
    }

    /**
     * Rounds half away from zero on the magnitude: 2.5 gives 3, -2.5 gives -3 and 2.4 gives 2. The
     * (long) cast truncates and, by Java's narrowing rule, saturates beyond the long range.
     */
    private static long getLongA(double param)
    {
	long val = 0;
	boolean negFlag = false;

	if (param < 0)
	{
	    negFlag = true;
	    param = -param;
	}

	val = (long)param;

	double next = param - val;
	// Whole numbers return at once, skipping the half test.
	if (next == 0)
	{
	    if (negFlag)
		val = -val;

	    return val;
	}

	if (next >= 0.5)
	    val++;

	if (negFlag)
	    val = -val;

	return val;
    }

    private static long getLong(HalcType param)
    throws HalcExcep
    {
	double p = PublicOpt.toDouble(param);

	return getLongA(p);
    }

    /**
     * As with FORMATDATETIME, args[0] is a leading slot and the value is args[1]; two to six
     * elements map to the overloads below.
     */
    public static  HalcType FORMATNUMBER(HalcType[] args, HalcType result)
        throws HalcExcep
    {
	switch (args.length - 1)
	{
	    case 1:
		return FORMATNUMBER(args[0], args[1], result);
	    case 2:
		return FORMATNUMBER(args[0], args[1], args[2], result);
	    case 3:
		return FORMATNUMBER(args[0], args[1], args[2], args[3], result);
	    case 4:
		return FORMATNUMBER(args[0], args[1], args[2], args[3], args[4], result);
	    case 5:
		return FORMATNUMBER(args[0], args[1], args[2], args[3], args[4], args[5], result);
	    default:
		HalcExcep excep = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
		excep.setDynamicMessage("FORMATNUMBER");
		throw excep;
	}
    }


    /**
     * Gives the same text as the three-argument FORMATNUMBER, but goes through the validating
     * seven-argument form.
     */
    public static HalcType FORMATNUMBER1(HalcType tmp, HalcType value,
                                         HalcType result)
    throws HalcExcep
    {
        return FORMATNUMBER(tmp, value, null, null, null, null, result);
    }

    /**
     * Passes the defaults straight to getNumber: two digits, leading digit -1, parentheses 0,
     * grouping -1. tmp is not consulted, because getNumber takes its locale from
     * PublicOpt.getJavaLocale.
     */
    public static HalcType FORMATNUMBER(HalcType tmp, HalcType value, HalcType result)
        throws HalcExcep
    {
	result.obj = getNumber(0, PublicOpt.toDouble(value), 2, -1, 0, -1);
	result.type = 9;

	return result;
    }

    public static HalcType FORMATNUMBER(HalcType tmp, HalcType value,
                                        HalcType numDigits, HalcType result)
        throws HalcExcep
    {
        return FORMATNUMBER(tmp, value, numDigits, null, null, null, result);
    }

    public static HalcType FORMATNUMBER(HalcType tmp, HalcType value,
                                        HalcType numDigits, HalcType leadingDigit,
                                        HalcType result)
        throws HalcExcep
    {
        return FORMATNUMBER(tmp, value, numDigits, leadingDigit, null, null, result);
    }

    public static HalcType FORMATNUMBER(HalcType tmp, HalcType value,
                                        HalcType numDigits, HalcType leadingDigit,
                                        HalcType parens, HalcType result)
        throws HalcExcep
    {
        return FORMATNUMBER(tmp, value, numDigits, leadingDigit, parens, null, result);
    }

    /**
     * Omitted or type-12 options default to 2 digits, leading digit -1, parentheses 0 and grouping
     * -1. Supplied values are converted with PublicOpt.toInt, not getLong.
     */
    public static HalcType FORMATNUMBER(HalcType tmp, HalcType value,
                                        HalcType numDigits, HalcType leadingDigit,
                                        HalcType parens, HalcType grouping,
                                        HalcType result)
        throws HalcExcep
    {
	int digits = 2, leadDigit = -1, useParens = 0, groupDigits = -1;

	digits = numDigits == null || numDigits.type == 12 ? 2 : PublicOpt.toInt(numDigits);
	leadDigit = leadingDigit == null || leadingDigit.type == 12 ? -1 : PublicOpt.toInt(leadingDigit);
	useParens = parens == null || parens.type == 12 ? 0 : PublicOpt.toInt(parens);
	groupDigits = grouping == null || grouping.type == 12 ? -1 : PublicOpt.toInt(grouping);

	// The digit count must be at least -1, and each tristate must lie in -2..0; otherwise code 438
	// names FORMATNUMBER.
	if (digits < -1 || leadDigit < -2
	    || useParens < -2 || groupDigits < -2
	    || leadDigit > 0 || useParens > 0
	    || groupDigits > 0)
        {
            HalcExcep excep = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            excep.setDynamicMessage("FORMATNUMBER");
            throw excep;
        }

	result.obj = getNumber(0, PublicOpt.toDouble(value), digits, leadDigit, useParens, groupDigits);
	result.type = 9;

	return result;
    }

    /**
     * Rounds dbl to a decimal places, half away from zero. dbl comes back unchanged when its
     * Double.toString text uses an exponent, or when a is above 0 and the text already has at most
     * a fraction digits.
     */
    private static double Round(double dbl, int a)
    {
        double dValue= dbl;
        double d3 = 0;
        long d5 = 0;
        double d4 = 0;

        String value1 = String.valueOf(dValue);

        int pIndex = value1.indexOf(".");

        if (value1.indexOf("E") == -1 )
        {

            if (value1.substring(pIndex+1).length() > a || a == 0)
            {
                if (a == 0)
                {
                    long d2 = (long)dValue;

                    // Example: -2.5 truncates to -2 and the gap is 0.5, so the result is -3; 2.5
                    // gives 3.
                    if (Math.abs(dValue-d2) >= .5)
                    {
                        if (d2 > 0 || dValue >= 0.0)
                        {
                            d2 += 1;
                        }
                        else
                        {
                            d2 = Math.abs(d2)+1;

                            d2 = -d2;
                        }
                    }

                    dbl = (double)d2;
                }
                else
                {
                    // scale by 10 ^ n, round, then scale back

                    for (int i=0; i<a; i++)
                    {
                        // After the loop, d3 holds dbl times 10 to the power a.
                        d3 = dValue *= 10;
                    }

                    d5 = (long)d3;


                    // The tolerance just under 0.5 lets a scaled value left short by binary error,
                    // such as 100.49999999999999, still round up to 101.
                    if (Math.abs(d3 - d5) >= .49999999999)
                    {
                        if (d5 >= 0)
                        {
                            d5 += 1;
                        }
                        else
                        {
                            d5 = Math.abs(d5)+1;

                            d5 = -d5;
                        }
                    }

                    d3 = (double)d5;


                    // Dividing by 10 a times returns the rounded count to the original scale.
                    for (int i=0; i<a; i++)
                    {
                        d3 /= 10;
                    }

                    dbl = d3;
                }

            }
        }

        return (dbl);
    }



    /**
     * Same layout as FORMATCURRENCY: args[0] is the locale id, args[1] the value, and up to four
     * options follow.
     */
    public static  HalcType FORMATPERCENT(HalcType[] args, HalcType result)
        throws HalcExcep
    {
	switch (args.length - 1)
	{
	    case 1:
		return FORMATPERCENT(args[0], args[1], result);
	    case 2:
		return FORMATPERCENT(args[0], args[1], args[2], result);
	    case 3:
		return FORMATPERCENT(args[0], args[1], args[2], args[3], result);
	    case 4:
		return FORMATPERCENT(args[0], args[1], args[2], args[3], args[4], result);
	    case 5:
		return FORMATPERCENT(args[0], args[1], args[2], args[3], args[4], args[5], result);
	    default:
		HalcExcep excep = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
		excep.setDynamicMessage("FORMATPERCENT");
		throw excep;
	}
    }

    public static HalcType FORMATPERCENT(HalcType lcid,
                                         HalcType value, HalcType result)
    throws HalcExcep
    {
        return FORMATPERCENT(lcid, value, null, null, null, null, result);
    }

    public static  HalcType FORMATPERCENT(HalcType lcid,
                                          HalcType value,
                                          HalcType numDigits, HalcType result)
    throws HalcExcep
    {
        return FORMATPERCENT(lcid, value, numDigits, null, null, null, result);
    }

    public static  HalcType FORMATPERCENT(HalcType lcid,
                                          HalcType value,
                                          HalcType numDigits,
                                          HalcType leadingDigit, HalcType result)
    throws HalcExcep
    {
        return FORMATPERCENT(lcid, value, numDigits, leadingDigit, null, null, result);
    }

    public static  HalcType FORMATPERCENT(HalcType lcid,
                                          HalcType value,
                                          HalcType numDigits,
                                          HalcType leadingDigit,
                                          HalcType parens, HalcType result)
    throws HalcExcep
    {
        return FORMATPERCENT(lcid, value, numDigits, leadingDigit, parens, null, result);
    }

    /**
     * Uses the same defaults and tristate checks as FORMATNUMBER's seven-argument form, but the
     * locale comes from lcid. The digit count is checked only in getPercent, which rejects -2 and
     * below with code 5.
     */
    public static HalcType FORMATPERCENT(HalcType lcid,
                                         HalcType value,
                                         HalcType numDigits,
                                         HalcType leadingDigit,
                                         HalcType parens,
                                         HalcType grouping,
                                         HalcType result)
    throws HalcExcep
    {
	int digits = 2, leadDigit = -1, useParens = 0, groupDigits = -1;

	digits = numDigits == null || numDigits.type == 12 ? 2 : PublicOpt.toInt(numDigits);
	leadDigit = leadingDigit == null || leadingDigit.type == 12 ? -1 : PublicOpt.toInt(leadingDigit);
	useParens = parens == null || parens.type == 12 ? 0 : PublicOpt.toInt(parens);
	groupDigits = grouping == null || grouping.type == 12 ? -1 : PublicOpt.toInt(grouping);

	if (leadDigit < -2 || useParens < -2
	    || groupDigits < -2 || leadDigit > 0
	    || useParens > 0 || groupDigits > 0)
        {
            HalcExcep excep = new HalcExcep(438, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
	    excep.setDynamicMessage("FORMATPERCENT");
	    throw excep;
        }

	double num = PublicOpt.toDouble(value);

	result.obj = getPercent(PublicOpt.toInt(lcid), num, digits, leadDigit, useParens, groupDigits);
	result.type = 9;

	return result;
    }

    /**
     * Formats value as currency for the locale that LCID.getLocale maps from lcid, and returns an
     * empty string when that lookup gives null. A digit count of -1 keeps the locale's own
     * fraction digits. Grouping -2 leaves the locale's grouping setting untouched.
     */
    private static String getCurrency(int lcid, double value, int numDigits, int leadingDigit, int useParens, int groupDigits)
        throws HalcExcep
    {
	// Pre-rounding half away from zero stops the formatter's half-even rounding from pulling exact
	// .5 cases down.
	if (numDigits >= 0)
	    value = round(value, numDigits);
	Locale loc;
	int count = 0;

	loc = LCID.getLocale(lcid);
        if (loc == null)
	    return "";

	String retValue="";
	String retValue1;
	NumberFormat fmt = NumberFormat.getCurrencyInstance(loc);



	if (groupDigits == 0)
	    fmt.setGroupingUsed(false);
	else if (groupDigits == -1)
	    fmt.setGroupingUsed(true);

	// numDigits is an int, so this rejects -2 and below with code 5.
	if (numDigits <= -1.5)
        {
            HalcExcep excep = new HalcExcep(5, "VBSFun Hvsstring", "runtime.resource.VbsErrRes");
            excep.setDynamicMessage("FORMATPERCENT");
            throw excep;
        }

        if (numDigits >=0)
	{
	    fmt.setMaximumFractionDigits(numDigits);
	    fmt.setMinimumFractionDigits(numDigits);
	}

	// With leadingDigit 0 and a magnitude under 1, zero integer digits are allowed, so 0.5 is
	// written with nothing before the decimal separator.
	if (leadingDigit == 0 && value > -1.0 && value < 1.0)
	{
	    fmt.setMaximumIntegerDigits(0);
	    fmt.setMinimumIntegerDigits(0);
	}

        retValue1 = fmt.format(value);
	double d1 = value;
	double s1;
	try
	{
	    // Parses the text back to get the amount as displayed; for example, 0.004 with 2 digits
	    // shows as zero. If parsing fails, the unrounded value is used.
	    s1 = fmt.parse(retValue1).doubleValue();
	    d1 = s1;
	}
	catch (ParseException e)
	{
	    d1 = value;
	}

	// A displayed zero with no leading digit needs its own path, because the formatter may still
	// emit a lone 0 digit.
	if (d1 == 0.0 && leadingDigit == 0)
	{
	    int f1 = fmt.getMaximumFractionDigits();
	    int f2 = fmt.getMaximumIntegerDigits();

	    if (useParens == -1 && value < 0)
	    {
		retValue1 = fmt.format(Math.abs(value));

		retValue1 = new StringBuffer("(").append(retValue1).append(")").toString();
	    }
	    else if (useParens == 0 && value < 0)
	    {
		retValue1 = fmt.format(Math.abs(value));

		retValue1 = new StringBuffer("-").append(retValue1).toString();
	   }

	    // When neither integer nor fraction digits are allowed, every '0' character is removed
	    // from the text; a one-character text yields an empty string.
	    if (f1 == f2 && f1 == 0)
	    {
		int i2 = retValue1.length();
		if (i2-1 == 0)
		    return "";
		char[] crt = new char[i2-1];
		char c2 = '0';
		int i;
		char c1;

		// drop the zero digits
		for (i=0; i<i2; i++)
		{
		    c1 = retValue1.charAt(i);

		    if (c1 != c2)
			crt[count++] = c1;
		}
		return new String(crt);
	    }

	}
	// Negative values are formatted again from their magnitude. Parentheses (-1) or a leading
	// minus (0) then replace the locale's negative form. For 0 the minus is added only if the text
	// has none, and -2 keeps the locale's form.
	if (useParens == -1 && value < 0)
	{
	    retValue1 = fmt.format(Math.abs(value));

	    retValue1 = new StringBuffer("(").append(retValue1).append(")").toString();
	}
	else if (useParens == 0 && value < 0 && retValue1.indexOf('-') == -1)
	{
	    retValue1 = fmt.format(Math.abs(value));

	    retValue1 = new StringBuffer("-").append(retValue1).toString();
	}



	return retValue1;
    }


    /**
     * Rounds only when the scaled fraction is at least .5; otherwise it returns the original value
     * and leaves rounding to NumberFormat. Example: 0.125 with 2 digits scales to 12.5 and becomes
     * 13. Multiplying by 0.1 twice gives about 0.13, which displays as 0.13 where half-even
     * formatting alone would give 0.12. Zero and negatives are worked on their magnitude.
     */
    private static double round(double value, int digits)
    {
	double orig = value;
	int sign = value > 0 ? 1 : 0;
	if (!(sign >0))
	    value = -value;

	for (int i=0; i<digits; i++)
	{
	    value *= 10;
	}

	if (value-(long)value >= 0.5)
	{
	    double a0 = (long)(value+1);

	    for (int i=0; i<digits; i++)
	    {
		a0 *= 0.1;
	    }

	    return sign>0 ? a0 : -a0;
	}

	return orig;
    }

    /**
     * Formats a millisecond count in styles 0 to 4 for PublicOpt's locale. It first converts the
     * count to a day number counted from 1899-12-30 (d2). That day number picks the style used for
     * format 0 and decides how the instant is built. The zone and DST offsets are then removed, so
     * the formatter shows the count's UTC clock fields.
     */
    private static String getDateTime(int type,double dbl,int a3)
        throws HalcExcep
    {
        String s = "";

        DateFormat formatter = null;
        Date date = null;

        String RetArray="";


        if (a3 < -0.5)
            throw new HalcExcep(5,"VBSFun HvsFormat", "runtime.resource.VbsErrRes");

        if (a3 < 0 && a3 >= -0.5)
            a3 = 0;

	Locale loc = null;
        loc = PublicOpt.getJavaLocale();

	// Each call gets its own calendar with the same early Gregorian switch, and that calendar is
	// handed to every formatter below.
	Calendar curin = Calendar.getInstance(loc);

        Date gregOffsetDate = new Date(-1990,0,0);
        ((GregorianCalendar)curin).setGregorianChange(gregOffsetDate);

	long v1 = 0;

	// d1 is days since 1970-01-01; adding BETWEENDAYS makes d2 and d3 count days from 1899-12-30.
	double d1 = (dbl/24)/60/60/1000;

	// 25569 is the number of days from 1899-12-30 to 1970-01-01
	double d2 = d1+DataOpt.BETWEENDAYS;
	int i1 = 0;
	double d3 = d1+DataOpt.BETWEENDAYS;
	double d4 = d3-(long)d3;

	// d4 is the fraction of the day. When that fraction times 8640 lies in [0.55, 0.60), one
	// second is added to dbl before any Date is built.
	double d5 = Math.abs(d4*.864*10000);

	if (d5 >= 0.55 && d5 < 0.60)
	    dbl += 1000;

	// For day numbers above 0 the offsets are subtracted directly. With format 0, a whole day of 1
	// or more uses short date style 2, and a value between 0 and 1 uses time style 3.
	if (d2 > 0)
	{
	    if (d2 >= 1)
	    {
		date = new Date((long)dbl);

		curin.setTime(date);

		// The offsets are read at the original instant; subtracting them makes formatting in the
		// default zone reproduce the UTC fields of dbl.
		v1 = (long)dbl-(curin.get(Calendar.ZONE_OFFSET) + curin.get(Calendar.DST_OFFSET));

		date.setTime(v1);

		if (a3 == 0 && (d1-(long)d1 == 0.0))
		{
		    if (dbl >= 1893427200000L || dbl < -1262332800000L)
		    {
			i1 = 1;
		    }

		    a3 = 2;
		}
	    }
	    else
	    {
		date = new Date((long)dbl);

		curin.setTime(date);

		v1 = (long)dbl-(curin.get(Calendar.ZONE_OFFSET) + curin.get(Calendar.DST_OFFSET));

		date.setTime(v1);

		if (a3 == 0)
		    a3 = 3;
	    }

	}
	else
	{
	    // For negative d1, (long)d1 truncates toward zero, so frac is the positive size of the
	    // fraction: d1 = -25569.25 gives frac = 0.25.
	    double frac = (long)d1-d1;

	    if (d1 > -25569 && d1 < -25568)
		d1 = frac-25570;

	    if (frac != 0.0)
	    {
		if (dbl < 0 && Math.abs((dbl/1000)-(long)(dbl/1000)) > 0.5 && Math.abs((dbl/1000)-(long)(dbl/1000)) != 0)
		{
		    date = new Date((long)dbl);

		    curin.setTime(date);

		    // Builds the instant from the whole days of d1 + 1 plus frac of a day, less
		    // MILLSPERDAY and the offsets, so the clock time follows the fraction's size; all
		    // three branches use this same formula.
		    v1 = (long)(d1+1)*24*60*60*1000+(long)(frac*24*60*60*1000-DataOpt.MILLSPERDAY-(curin.get(Calendar.ZONE_OFFSET) + curin.get(Calendar.DST_OFFSET)));
		}
		else if (dbl >= 0 && Math.abs((dbl/1000)-(long)(dbl/1000)) >= 0.5 && Math.abs((dbl/1000)-(long)(dbl/1000)) != 0)
		{
		    date = new Date((long)dbl);

		    curin.setTime(date);

		    v1 = (long)(d1+1)*24*60*60*1000+(long)(frac*24*60*60*1000-DataOpt.MILLSPERDAY-(curin.get(Calendar.ZONE_OFFSET) + curin.get(Calendar.DST_OFFSET)));
		}
		else
		{
		    date = new Date((long)dbl);

		    curin.setTime(date);

		    v1 = (long)(d1+1)*24*60*60*1000+(long)(frac*24*60*60*1000-DataOpt.MILLSPERDAY-(curin.get(Calendar.ZONE_OFFSET) + curin.get(Calendar.DST_OFFSET)));
		}

	    }
	    else
	    {
		date = new Date((long)dbl);

		curin.setTime(date);

		v1 = (long)(dbl-(curin.get(Calendar.ZONE_OFFSET) + curin.get(Calendar.DST_OFFSET)));
	    }

	    date.setTime(v1);

	    // With format 0, a whole day of -1 or below uses short date style 2; anything above -1,
	    // including 0 itself, uses time style 3.
	    if (d2 <= -1)
	    {
		if (a3 == 0 && (d1-(long)d1 == 0.0))
		{
		    if (dbl >= 1893427200000L || dbl < -1262332800000L)
		    {
			i1 = 1;
		    }

		    a3 = 2;
		}
	    }
	    else
	    {
		if (a3 == 0)
		    a3 = 3;
	    }
	}

	boolean bSkip = false;

	long millis = date.getTime();

	switch (a3)
        {
	    case 0:
		// Short date plus medium time. Inserting 'yy' before the first 'y' widens the year field,
		// so M/d/yy becomes M/d/yyyy. The cast expects the factory to return a SimpleDateFormat.
		formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.MEDIUM,loc);

		String pattern = ((SimpleDateFormat)formatter).toPattern();

		int yearIndex = pattern.indexOf('y');

		StringBuffer newPattern = new StringBuffer(pattern);

		if (yearIndex != -1)
		    newPattern.insert(yearIndex,"yy");

		pattern = newPattern.toString();
		((SimpleDateFormat)formatter).applyPattern(pattern);

		formatter.setCalendar(curin);

		RetArray = formatter.format(date);

		break;

	    case 1:

		// Full date style; the pattern is read and applied back unchanged.
		formatter = DateFormat.getDateInstance(DateFormat.FULL,loc);

		pattern = ((SimpleDateFormat)formatter).toPattern();

		((SimpleDateFormat)formatter).applyPattern(pattern);

		formatter.setCalendar(curin);

		RetArray = formatter.format(date);

		break;

            case 2:

		formatter = DateFormat.getDateInstance(DateFormat.SHORT,loc);

		pattern = ((SimpleDateFormat)formatter).toPattern();

		yearIndex = pattern.indexOf('y');

		newPattern = new StringBuffer(pattern);

		if (yearIndex != -1)
		    newPattern.insert(yearIndex,"yy");

		pattern = newPattern.toString();

		((SimpleDateFormat)formatter).applyPattern(pattern);

		formatter.setCalendar(curin);

		RetArray = formatter.format(date);

		// The widened year zero-pads years under 1000. If the part after the last '/' starts with
		// '0' and has more than three characters, that single zero is removed, so 12/31/0500
		// becomes 12/31/500.
		int bufNum = RetArray.lastIndexOf("/");

		int len = RetArray.length();

		if (bufNum != -1 && RetArray.charAt(bufNum+1) == '0')
		    if (len - (bufNum+1) > 3)
			RetArray = new StringBuffer(RetArray.substring(0,bufNum+1)).append(RetArray.substring(bufNum+2,RetArray.length())).toString();

                break;

            case 3:

		// Medium time only, with no pattern changes.
		formatter = DateFormat.getTimeInstance(DateFormat.MEDIUM,loc);

		formatter.setCalendar(curin);

		RetArray = formatter.format(date);

                break;

            case 4:

		formatter = DateFormat.getTimeInstance(DateFormat.SHORT,loc);

		formatter.setCalendar(curin);

		pattern = ((SimpleDateFormat)formatter).toPattern();

		// yearIndex here holds the first 'h', which is doubled. Every 'a' is then removed and
		// every 'h' turned into 'H', so h:mm a becomes HH:mm, a two-digit 24-hour clock.
		yearIndex = pattern.indexOf('h');

		newPattern = new StringBuffer(pattern);

		if (yearIndex != -1)
		    newPattern.insert(yearIndex,"h");

		pattern = newPattern.toString();

		pattern = pattern.replace("a", "").trim().replace('h','H');
		((SimpleDateFormat)formatter).applyPattern(pattern);

		RetArray = formatter.format(date);

		break;
        }

	return RetArray;
    }



    /**
     * Formats dbl for PublicOpt's locale and returns an empty string when there is none. Grouping
     * -1 forces separators, 0 disables them and -2 keeps the locale default. A digit count of -1
     * means two places; -2 or below raises code 5.
     */
    public static String getNumber(int tmp, double dbl, int numDigits,int leadingDigit,int useParens,int groupDigits)
        throws HalcExcep

    {
        NumberFormat formatter1 = null;
        String RetArray = "";

        Locale loc = PublicOpt.getJavaLocale();

        if (loc == null)
            return "";

        formatter1 = NumberFormat.getNumberInstance(loc);

        if (groupDigits == -1)
	    formatter1.setGroupingUsed(true);
	else if (groupDigits == 0)
	    formatter1.setGroupingUsed(false);

	if (numDigits <= -1.5)
	    throw new HalcExcep(5,"VBSFun HvsFormat", "runtime.resource.VbsErrRes");

	if (numDigits >= 0)
	{
	    formatter1.setMaximumFractionDigits(Math.abs(numDigits));
	    formatter1.setMinimumFractionDigits(Math.abs(numDigits));
	}
	else
	{
	    formatter1.setMaximumFractionDigits(2);
	    formatter1.setMinimumFractionDigits(2);
	}

	if (dbl < 0)
	{
	    // Formats the magnitude, so the sign, parentheses and leading-zero handling below are
	    // added by hand rather than taken from the locale pattern.
	    RetArray = formatter1.format(Math.abs(dbl));
	}
	else
	{
	    RetArray = formatter1.format(dbl);
	}

	double dbl2 = dbl;
	try
	{
	    // Parses the text back and re-signs it, so later tests use the value as displayed: 0.999
	    // with 2 digits shows 1.00, parses to 1.0 and keeps its leading digit.
	    double dbl1 = formatter1.parse(RetArray).doubleValue();

	    if (dbl < 0)
		dbl = -dbl1;
	    else
		dbl = dbl1;
	}
	catch (ParseException e)
	{
	    dbl = dbl2;
	}

	// Negative input gets parentheses for -1 and a minus sign for 0 or -2. With any leadingDigit
	// other than -1 and a displayed magnitude under 1, the first character is dropped before that.
	// So -0.5 with 2 digits becomes -.50 in a locale that writes 0.50.
	if (dbl2 < 0)
        {
	    if (useParens == -1)
	    {
		if (leadingDigit != -1 && dbl > -1)
		    RetArray = RetArray.substring(1);

		RetArray = new StringBuffer("(").append(RetArray).append(")").toString();
	    }
	    else
	    {
		if (leadingDigit != -1 && dbl > -1)
		    RetArray = RetArray.substring(1);

		RetArray = new StringBuffer("-").append(RetArray).toString();
	    }
	}
	else
	{
	    // Non-negative values shown below 1 lose their first character the same way, so 0.5
	    // becomes .50 and 0 becomes .00.
	    if (leadingDigit != -1 && dbl < 1)
		RetArray = RetArray.substring(1);
	}

        return RetArray;
    }


    /**
     * Follows the same steps as getNumber, but uses a percent formatter for the locale mapped from
     * lcid; that formatter shows the value times 100.
     */
    private static String getPercent(int lcid, double num, int numDigits, int leadingDigit, int useParens, int groupDigits)
        throws HalcExcep
    {
        NumberFormat formatter1 = null;
        String RetArray = "";

        formatter1 = NumberFormat.getPercentInstance(LCID.getLocale(lcid));

        if (groupDigits == -1)
	    formatter1.setGroupingUsed(true);
	else if (groupDigits == 0)
	    formatter1.setGroupingUsed(false);

	if (numDigits <= -1.5)
	    throw new HalcExcep(5,"VBSFun HvsFormat", "runtime.resource.VbsErrRes");

	if (numDigits >= 0)
	{
	    formatter1.setMaximumFractionDigits(Math.abs(numDigits));
	    formatter1.setMinimumFractionDigits(Math.abs(numDigits));
	}
	else
	{
	    formatter1.setMaximumFractionDigits(2);
	    formatter1.setMinimumFractionDigits(2);
	}

	if (num < 0)
	{
	    RetArray = formatter1.format(Math.abs(num));
	}
	else
	{
	    RetArray = formatter1.format(num);
	}

	double d1 = num;
	try
	{
	    // Parsing percent text gives back the fraction, so 0.005 shown as 0.50% parses to 0.005.
	    double dbl1 = formatter1.parse(RetArray).doubleValue();

	    if (num < 0)
		num = -dbl1;
	    else
		num = dbl1;
	}
	catch (ParseException e)
	{
	    num = d1;
	}
	// The limit is 0.01 rather than 1 because only values under 0.01 display below 1%: 0.005 shows
	// 0.50% and becomes .50%, while 0.5 shows 50.00% and is kept.
	if (d1 < 0)
	{
	    if (useParens == -1)
	    {
		if (leadingDigit != -1 && num > -0.01)
		    RetArray = RetArray.substring(1);

		RetArray = new StringBuffer("(").append(RetArray).append(")").toString();
	    }
	    else
	    {
		if (leadingDigit != -1 && num > -0.01)
		    RetArray = RetArray.substring(1);

		RetArray = new StringBuffer("-").append(RetArray).toString();
	    }
	}
	else
	{
	    if (leadingDigit != -1 && num < 0.01)
		RetArray = RetArray.substring(1);
	}

        return RetArray;
    }
}
