/*
 * Converts between VBScript-style values and Java types. dbtostr renders a double as VBScript
 * prints numbers: it rounds the digit string half-up to 16 characters (17 with a minus sign) and
 * switches to E+/E- notation for very large or very small magnitudes. datetodb parses free-form
 * date and time text into a serial number whose integer part counts days from 12/30/1899 and whose
 * fraction is the time of day. It does the calendar arithmetic through getDate, getTime and
 * getDateTime, which in turn use dayth, incday, getrealday and is_specyear. isNumberString
 * separately checks numeric literals. All methods are static and share no mutable state.
 */
package runtime.vbs.func;

import java.util.Calendar;

import runtime.exception.HalcExcep;
import util.HalcVector;

public class funconverter
{
	/**
	 * 3600 * 24 * 1000 = 86,400,000, well inside int range, so the product does not overflow.
	 */
	public final static int MILLSPERDAY = 3600 * 24 * 1000;//milliseconds per day
	/**
	 * Agrees with getDate: for 1/1/1970 it computes 70 * 365 = 25550, adds 17 leap days (1904
	 * through 1968) and dayth's 0 + 1 + 1 = 2, giving 25569.
	 */
	public final static int BETWEENDAYS = 25569; //the days between 12/30/1899 12:00 AM to 1/1/1970 00:00 AM

	/**
	 * Works on Java's own String.valueOf text rather than on the double. It picks one of four
	 * magnitude ranges, moves the decimal point or rewrites the exponent, rounds the character
	 * string, and finally strips trailing zeros. The exponent suffix is kept in sign and appended
	 * last.
	 */
	public static String dbtostr(double d)
	{
		boolean flag1 = false, flag = false;
		int intIntegerCount = 0, i = 0, jsize = 0, size1 = 0;
		String value;
		String sign = " ";
		// Special values are matched on Java's text form and mapped to fixed strings before any
		// digit handling, since the code below expects digits.
		if (String.valueOf(d).equals("NaN"))
		{
			return "1.#QNAN";
		}
		else if (String.valueOf(d).equals("Infinity"))
		{
			return "1.#INF";
		}
		else if (String.valueOf(d).equals("-Infinity"))
		{
			return "-1.#INF";
		}
		value = String.valueOf(d);

		//decimal part
		//d >= 1.0E15 or <= -1.0E15
		if ( (d >= 1.0E15) || (d <= (-1.0E15)))
		{
			// Java already prints these magnitudes as mantissa and exponent, for example
			// 1.2345E20; the exponent digits become intIntegerCount.
			jsize = value.indexOf("E");
			if (jsize != -1)
			{
				intIntegerCount = Math.abs(Integer.valueOf(value.substring(jsize + 1, value.length())).intValue());
				// Here d is at least 1e15 in size, so this test always holds and the suffix gets
				// an explicit plus sign, turning E20 into E+20.
				if ( (d > 1) || (d < (-1)))
				{
					sign = value.substring(jsize, jsize + 1) + "+" + value.substring(jsize + 1, value.length());
				}
				else
				{
					sign = value.substring(jsize, value.length());
				}
				value = value.substring(0, jsize);
				if (d > 0)
				{
					// The limit is 16 characters, or 17 when a minus sign leads; the decimal point
					// counts too, so 15 digits remain.
					if (value.length() > 16)
					{
						flag = true;
					}
				}
				else
				{
					if (value.length() > 17)
					{
						flag = true;
					}
				}
			}
			if (flag)
			{
				if (d > 0)
				{
					size1 = 16;
				}
				else
				{
					size1 = 17;
				}
				// Half-up rounding on the text: the character at size1 decides whether the digit
				// before it is raised. For 1.2345678901234567E20 the cut is at index 16, where '6'
				// sits, so the '5' at index 15 becomes '6' and the result reads
				// 1.23456789012346E+20.
				if (value.charAt(size1) >= '5' && value.charAt(size1) <= '9')
				{
					int cr1 = Integer.valueOf(String.valueOf(value.charAt(size1 - 1))).intValue();
					cr1 = cr1 + 1;
					flag1 = false;
					jsize = 0;
					if (cr1 == 10)
					{
						// When the raised digit reaches 10, the carry walks left and skips the
						// decimal point; jsize counts the digits carried through after the point
						// was passed.
						for (i = size1 - 2; i >= 0; i--)
						{
							if (cr1 != 10)
							{
								value = value.substring(0, i + 1) + String.valueOf(cr1);
								break;
							}
							char cr = value.charAt(i);
							if (cr == '.')
							{
								flag1 = true;
							}
							else
							{
								if (flag1)
								{
									jsize += 1;
								}
								String str = String.valueOf(Integer.valueOf(String.valueOf(cr)).intValue() + 1);
								value = value.substring(0, i) + str;
								cr1 = Integer.valueOf(str);
							}
						}
						// The exponent is rebuilt from the original exponent plus jsize, and that
						// many characters are dropped from the end of the mantissa.
						i = intIntegerCount + jsize;
						if ( (d >= 1) || (d <= (-1)))
						{
							sign = "E+" + String.valueOf(i);
						}
						else
						{
							sign = "E-" + String.valueOf(i);
						}

						value = value.substring(0, value.length() - jsize);
					}
					else
					{
						value = value.substring(0, size1 - 1) + String.valueOf(cr1);
					}
				}
				else
				{
					// A digit from 0 to 4 at the cut position means the mantissa is simply
					// truncated.
					value = value.substring(0, size1);
				}
			}
		}
		else
		{

			//abs(value)>=1e7
			if ( (d >= 1.0e7) || (d <= (-1.0e7)))
			{
				// Between 1e7 and 1e15, Java also prints E notation (1.2345678E7); this branch
				// expands it back into plain digits.
				jsize = value.indexOf("E");
				if (jsize != -1)
				{
					intIntegerCount = Math.abs(Integer.valueOf(value.substring(jsize + 1, value.length())).intValue());
					value = value.substring(0, jsize);
				}
				else
				{
					intIntegerCount = 0;
				}
				jsize = value.indexOf(".");
				if (jsize != -1)
				{
					// The point is removed and then reinserted jsize + exponent places from the
					// start. For 12345678.9, printed as 1.23456789E7, the digits 123456789 get the
					// point at 1 + 7 = 8, giving 12345678.9.
					value = value.substring(0, jsize) + value.substring(jsize + 1, value.length());

					size1 = value.length();
					StringBuffer strbuffer = new StringBuffer(value);

					if (jsize + intIntegerCount > size1 - 1)
					{
						// When the shift reaches past the last digit, zeros are appended instead:
						// 1.0E10 gives 10 followed by 1 + 10 - 2 = 9 zeros, that is 10000000000.
						int n = jsize + intIntegerCount - size1;
						for (int ts = 0; ts < n; ts++)
						{
							strbuffer = strbuffer.append("0");
						}
					}
					else
					{
						strbuffer = strbuffer.insert(jsize + intIntegerCount, '.');
					}
					value = strbuffer.toString();

					if (d > 0)
					{
						if (value.length() > 16)
						{
							flag = true;
						}
					}
					else
					{
						if (value.length() > 17)
						{
							flag = true;
						}
					}

					if (flag)
					{
						if (d > 0)
						{
							size1 = 16;
						}
						else
						{
							size1 = 17;
						}

						if (value.charAt(size1) >= '5' && value.charAt(size1) <= '9')
						{
							char cr = value.charAt(size1 - 1);
							int cr1 = 0;
							// If the character before the cut is the decimal point, the digit
							// before the point is raised instead and the cut moves one place left.
							if (cr != '.')
							{
								cr1 = Integer.valueOf(String.valueOf(cr)).intValue() + 1;
							}
							else
							{
								cr = value.charAt(size1 - 2);
								size1 = size1 - 1;
								cr1 = Integer.valueOf(String.valueOf(cr)).intValue() + 1;
							}
							if (cr1 == 10)
							{
								for (i = size1 - 2; i >= 0; i--)
								{
									if (cr1 != 10)
									{
										value = value.substring(0, i + 1) + String.valueOf(cr1);
										break;
									}
									char cr2 = value.charAt(i);
									if (cr2 == '.')
									{
										flag1 = true;
									}
									else
									{
										if (flag1)
										{
											jsize += 1;
										}
										String str = String.valueOf(Integer.valueOf(String.valueOf(cr2)).intValue() + 1);
										value = value.substring(0, i) + str;
										cr1 = Integer.valueOf(str);
									}
								}
							}
							else
							{
								value = value.substring(0, size1 - 1) + String.valueOf(cr1);
							}
						}
						else
						{
							value = value.substring(0, size1);
						}
					}
				}

			}
			else
			{
				//abs(value)<1
				if ( (d < 1.0) && (d > (-1.0)))
				{
					// Below 1 in size, Java writes plain decimals down to 0.001 and E notation
					// below that, for example 1.0E-5.
					jsize = value.indexOf("E");
					if (jsize != -1)
					{
						intIntegerCount = Math.abs(Integer.valueOf(value.substring(jsize + 1, value.length())).intValue());

						// Here d lies strictly between -1 and 1, so this test fails and the suffix
						// is copied as Java wrote it, for example E-5.
						if ( (d > 1) || (d < (-1)))
						{
							sign = value.substring(jsize, jsize + 1) + "+" + value.substring(jsize + 1, value.length());
						}
						else
						{
							sign = value.substring(jsize, value.length());
						}

						value = value.substring(0, jsize);

						// flag selects plain decimal output. The mantissa length plus the exponent
						// must stay within 16, or within 18 if the mantissa is a whole number such
						// as 1.0. One more character is allowed for a minus sign.
						double x = Double.valueOf(value).doubleValue();
						if (d > 0)
						{
							if ( (x - (int)x) == 0)
							{
								if ( (value.length() + intIntegerCount) <= 18)
								{
									flag = true;
								}

							}
							else
							{
								if ( (value.length() + intIntegerCount) <= 16)
								{
									flag = true;
								}
							}
						}
						else
						{
							if ( (x - (int)x) == 0)
							{
								if ( (value.length() + intIntegerCount) <= 19)
								{
									flag = true;
								}
							}
							else
							{
								if ( (value.length() + intIntegerCount) <= 17)
								{
									flag = true;
								}
							}
						}
						// Single-digit exponents are padded to two digits, so E-5 becomes E-05.
						if (intIntegerCount < 10)
						{
							sign = "E-0" + String.valueOf(intIntegerCount);
						}

						if (flag)    //不用科学计数法，只移动小数点即可
						{
							jsize = value.indexOf(".");

							if (d < 0) //value带负号
							{
								value = value.substring(1, value.length()); //先除去负号
							}

							if (jsize != -1) //原本绝对值小于1的数中有小数点
							{
								//除去小数点
								value = value.substring(0, jsize) + value.substring(jsize + 1, value.length());
								// For 1.0E-5 the digits 10 become 0.10, and zeros are inserted at
								// index 2 for p = 2 to 5, giving 0.000010. The suffix is cleared
								// because the value is now written out in full.
								value = "0." + value;
								StringBuffer s1 = new StringBuffer(value);
								for (int p = 2; p <= intIntegerCount; p++) //插入0，移动小数点
								{
									s1 = s1.insert(p, "0");
								}
								value = s1.toString();
								if (d < 0)
								{
									value = "-" + value;
								}
								sign = "";
							}

						}
					}

					// Trailing zeros, and a point left at the end, are trimmed, so 0.000010
					// becomes 0.00001 before the length test below.
					flag = false;
					i = value.length();
					if (value.substring(i - 1, i).equalsIgnoreCase("0"))
					{
						value = value.substring(0, i - 1);
						flag = true;
					}

					size1 = value.indexOf(".");
					if (size1 != -1)
					{
						while (flag)
						{
							i = value.length();
							if (value.substring(i - 1, i).equalsIgnoreCase("0"))
							{
								value = value.substring(0, i - 1);
								flag = true;
							}
							else
							{
								if (value.substring(i - 1, i).equalsIgnoreCase("."))
								{
									value = value.substring(0, i - 1);
								}
								flag = false;
							}

						}
					}
					// Values of size 1 or more keep the 16 or 17 character limit. Smaller ones,
					// whose leading 0. carries no significant digit, are rounded only once they
					// exceed 17 characters (18 with a minus sign).
					flag = false;
					if (d > 0)
					{
						if (value.length() > 16 && (Math.abs(Double.valueOf(value).doubleValue()) >= 1.0))
						{
							flag = true;
							size1 = 16;
						}
						else if (value.length() > 17)
						{
							size1 = 17;
							flag = true;
						}
					}
					else
					{
						if (value.length() > 17 && (Math.abs(Double.valueOf(value).doubleValue()) >= 1.0))
						{
							flag = true;
							size1 = 17;
						}
						else if (value.length() > 18)
						{
							flag = true;
							size1 = 17;
						}
					}
					if (flag)
					{
						if (value.charAt(size1) >= '5' && value.charAt(size1) <= '9')
						{
							int cr1 = Integer.valueOf(String.valueOf(value.charAt(size1 - 1))).intValue();
							cr1 = cr1 + 1;
							if (cr1 == 10)
							{
								for (i = size1 - 2; i >= 0; i--)
								{
									if (cr1 != 10)
									{
										value = value.substring(0, i + 1) + String.valueOf(cr1);
										break;
									}
									char cr = value.charAt(i);
									if (cr == '.')
									{
										flag1 = true;
									}
									else
									{
										if (flag1)
										{
											jsize += 1;
										}
										String str = String.valueOf(Integer.valueOf(String.valueOf(cr)).intValue() + 1);
										value = value.substring(0, i) + str;
										cr1 = Integer.valueOf(str);
									}
								}
							}
							else
							{
								value = value.substring(0, size1 - 1) + String.valueOf(cr1);

							}
						}
						else
						{
							value = value.substring(0, size1);

						}
					}
				}
				else
				{
					//1<=abs(value)<1e7
					if (d > 0)
					{
						// From 1 up to 1e7, Java prints plain decimals, so only the length limit
						// and the rounding apply.
						if (value.length() > 16)
						{
							flag = true;
						}
					}
					else
					{
						if (value.length() > 17)
						{
							flag = true;
						}
					}
					if (flag)
					{
						if (d > 0)
						{
							size1 = 16;
						}
						else
						{
							size1 = 17;
						}
						if (value.charAt(size1) >= '5' && value.charAt(size1) <= '9')
						{
							int cr1 = Integer.valueOf(String.valueOf(value.charAt(size1 - 1))).intValue();
							cr1 = cr1 + 1;
							if (cr1 == 10)
							{
								for (i = size1 - 2; i >= 0; i--)
								{
									if (cr1 != 10)
									{
										value = value.substring(0, i + 1) + String.valueOf(cr1);
										break;
									}
									char cr = value.charAt(i);
									if (cr == '.')
									{
										flag1 = true;
									}
									else
									{
										if (flag1)
										{
											jsize += 1;
										}
										String str = String.valueOf(Integer.valueOf(String.valueOf(cr)).intValue() + 1);
										value = value.substring(0, i) + str;
										cr1 = Integer.valueOf(str);
									}
								}
							}
							else
							{
								value = value.substring(0, size1 - 1) + String.valueOf(cr1);
							}
						}
						else
						{
							value = value.substring(0, size1);
						}
					}
				}
			}
		}
		// Final cleanup of any result containing a point: 5.0 loses its 0 and then its point,
		// leaving 5; a trailing point alone is also dropped.
		size1 = value.length();
		i = value.indexOf(".");
		flag = false;
		if (i != -1)
		{
			if (value.charAt(size1 - 1) == '.')
			{
				value = value.substring(0, size1 - 1);
			}
			else if (value.substring(size1 - 1, size1).equalsIgnoreCase("0"))
			{
				value = value.substring(0, size1 - 1);
				flag = true;
			}

			while (flag)
			{
				size1 = value.length();
				if (value.substring(size1 - 1, size1).equalsIgnoreCase("0"))
				{
					value = value.substring(0, size1 - 1);
					flag = true;
				}
				else
				{
					if (value.substring(size1 - 1, size1).equalsIgnoreCase("."))
					{
						value = value.substring(0, size1 - 1);
					}
					flag = false;
				}
			}
		}

		// sign still holds its initial single space when no exponent applies, and trim() reduces
		// that to nothing.
		String str=value.trim();
		String sign1=sign.trim();

		return str+sign1;

	}

	/**
	 * Parses text such as 12/25/2020 3:15 PM into a date serial. A scanner splits the text into
	 * numbers and words, keeping date parts, time parts and any AM or PM apart; weekday names are
	 * skipped. The parts are then checked for count, ordered into month, day and year, and
	 * converted into days plus a fraction of a day. Every failure surfaces as HalcExcep code 13.
	 */
	public static double datetodb(String value) throws HalcExcep
	{
		try
		{
			HalcVector dateParts = new HalcVector();
			HalcVector timeParts = new HalcVector();
			String sValue = value + "#"; // '#' marks the end of the input
			int length = sValue.length();
			int pos = 0;
			String ampm = "";
			char ch;
			// Skips leading spaces, tabs and carriage returns; the '#' appended above stops this
			// loop on blank input.
			for (ch = sValue.charAt(pos++); is_space(ch); ch = sValue.charAt(pos++))
			{
			}
			boolean inTime = false;
			char separator = ' ';
			char lastSeparator = ' ';
			boolean hasToken = false;
			// pos is stepped back to point at ch, because the token loops below re-read that
			// character as their first step.
			if (isletter(ch) || isNumber(ch))
			{
				pos--;
			}
			while (ch != '#' && pos <= length)
			{
				if (ch >= '0' && ch <= '9')
				{
					hasToken = true;
					int start = pos;
					// Reads a run of digits. Afterwards ch is the first non-digit and pos is one
					// past it, so for 12/25 the number is 12 and ch is '/'.
					for (; ch >= '0' && ch <= '9'; ch = sValue.charAt(pos++))
					{
					}
					// A number must be followed by a separator, a letter or the end marker, so
					// text such as 12.5 is rejected here.
					if (!isDateTime(ch) && ch != '#' && !isletter(ch))
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					String number = sValue.substring(start, pos - 1);
					boolean hasSpace = false;
					for (; is_space(ch); ch = sValue.charAt(pos++))
					{
						hasSpace = true;
					}
					pos--;
					// While no time has been seen, a number not followed by ':' is a date part; a
					// number before a ':', or any number once time has started, is an hour, minute
					// or second.
					if (!inTime && (ch >= '0' && ch <= '9' || isletter(ch) || isDateTime(ch) && ch != ':')
						&& (hasSpace || ch == '#') && dateParts.size() <= 3 && timeParts.size() < 1)
					{
						dateParts.addElement(number.trim());
					}
					else if (ch != ':' && !inTime)
					{
						dateParts.addElement(number.trim());
					}
					else
					{
						// A time part may follow only a ':' or a space separator, so 1/2:30 is
						// rejected.
						if (separator != ':' && separator != ' ')
						{
							throw new HalcExcep(13, "VBSFun funconverter",
													  "runtime.resource.VbsErrRes");
						}
						timeParts.addElement(number.trim());
						inTime = true;
					}
					// A space before another number, or a following word, resets the current
					// separator so the next group starts fresh; the previous separator is kept in
					// lastSeparator.
					if (hasSpace && ch >= '0' && ch <= '9' || isletter(ch))
					{
						lastSeparator = separator;
						separator = ' ';
					}
					continue;
				}
				// Words are read the same way and must end at a separator or the end marker, so
				// mixed text such as May5 is rejected.
				if (isletter(ch))
				{
					hasToken = true;
					int start = pos;
					for (; isletter(ch); ch = sValue.charAt(pos++))
					{
					}
					boolean hasSpace = false;
					if (!isDateTime(ch) && ch != '#')
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					while (is_space(ch))
					{
						ch = sValue.charAt(pos++);
						hasSpace = true;
					}
					if (hasSpace && ch >= '0' && ch <= '9')
					{
						lastSeparator = separator;
						separator = ' ';
					}
					pos--;
					String word = sValue.substring(start, pos).trim();
					// Any word other than AM or PM is treated as a month or weekday name. Such a
					// name may not directly precede ':'.
					if (!word.equalsIgnoreCase("AM") && !word.equalsIgnoreCase("PM"))
					{
						if (ch == ':')
						{
							throw new HalcExcep(13, "VBSFun funconverter",
													  "runtime.resource.VbsErrRes");
						}
						if (inTime && dateParts.size() > 3)
						{
							throw new HalcExcep(13, "VBSFun funconverter",
													  "runtime.resource.VbsErrRes");
						}
						String name = word.trim();
						// weekday names are skipped, anything else is a date part
						if (!findweekday(name))
						{
							dateParts.addElement(name);
						}
						continue;
					}
					// The last AM or PM word read is the one used; it takes effect only when the
					// time is converted.
					ampm = word;
					continue;
				}
				// Once time parts exist, the only punctuation allowed is ':' or whitespace, so
				// 10:30/5 fails.
				if (timeParts.size() > 0 && ch != ':' && ch != '\n' && ch != '\t' && ch != '\r' && ch != ' ')
				{
					throw new HalcExcep(13, "VBSFun funconverter",
											  "runtime.resource.VbsErrRes");
				}
				if (!isDateTime(ch))
				{
					throw new HalcExcep(13, "VBSFun funconverter",
											  "runtime.resource.VbsErrRes");
				}
				// A separator needs a token before it, which rejects leading or doubled
				// punctuation such as /5 or 1//2.
				if (!hasToken || !isDateTime(ch) && ch != '#')
				{
					throw new HalcExcep(13, "VBSFun funconverter",
											  "runtime.resource.VbsErrRes");
				}
				if (ch != ' ' && ch != ':')
				{
					// A third date separator is refused unless time has started, so 1/2/3/4 fails;
					// a non-colon separator also ends any time group.
					if (dateParts.size() > 2 && !inTime)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					inTime = false;
					lastSeparator = separator;
					separator = ch;
				}
				// pos still points at the separator, so this read fetches it again and the next
				// read steps past it; whitespace after it is then skipped.
				ch = sValue.charAt(pos++);
				if (hasToken && isDateTime(ch))
				{
					ch = sValue.charAt(pos++);
				}
				for (; is_space(ch); ch = sValue.charAt(pos++))
				{
				}
				if (isletter(ch) || isNumber(ch))
				{
					pos--;
				}
				hasToken = false;
			}
			// with AM/PM and no time separator, the last date part is the hour
			if (dateParts.size() > 2 && ampm != "" && timeParts.size() < 1)
			{
				// This is allowed only when the hour was set off by whitespace, so 1/2/2020 3 PM
				// works but 1/2/3 PM does not.
				if (lastSeparator != ' ')
				{
					throw new HalcExcep(13, "VBSFun funconverter",
											  "runtime.resource.VbsErrRes");
				}
				timeParts.addElement(dateParts.elementAt(dateParts.size() - 1));
				dateParts.removeElementAt(dateParts.size() - 1);
			}
			int dateCount = dateParts.size();
			int timeCount = timeParts.size();
			// A lone hour needs AM or PM, and the scan must have stopped on whitespace, a digit, a
			// letter or the end marker.
			if (timeCount == 1 && ampm == "" || ch != ' ' && !isNumber(ch) && !isletter(ch) && ch != '#')
			{
				throw new HalcExcep(13, "VBSFun funconverter",
										  "runtime.resource.VbsErrRes");
			}
			double date = 0;
			double time = 0;
			// Accepted shapes are two or three date parts and one to three time parts. A time may
			// stand without a date, but AM or PM is allowed only together with a time.
			if (dateCount < 2 && timeCount < 1 || dateCount > 3 || timeCount < 1 && ampm != "" || timeCount > 3)
			{
				throw new HalcExcep(13, "VBSFun funconverter",
										  "runtime.resource.VbsErrRes");
			}
			if (dateCount == 2)
			{
				boolean hasMonthName = false;
				int month;
				// Digits sort before 'A', so compareTo("A") > 0 holds for text that starts with a
				// letter, that is, a month name.
				if (((String) dateParts.elementAt(0)).compareTo("A") > 0)
				{
					hasMonthName = true;
					month = findmonth((String) dateParts.elementAt(0));
					if (month < 0)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
				}
				else
				{
					month = Integer.valueOf((String) dateParts.elementAt(0));
				}
				int day;
				if (((String) dateParts.elementAt(1)).compareTo("A") > 0)
				{
					if (hasMonthName)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					hasMonthName = true;
					day = month;
					month = findmonth((String) dateParts.elementAt(1));
					if (month < 0)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
				}
				else
				{
					day = Integer.valueOf((String) dateParts.elementAt(1));
				}
				if (!hasMonthName)
				{
					// With two numbers, the one that can be a month is taken as the month. For
					// 25/12 the first is over 12, so realMonth is 12 and the pair is swapped into
					// day 25, month 12.
					int realMonth = month > 12 ? day : month;
					if (realMonth > 12)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					if (realMonth == day)
					{
						day = month;
					}
					month = realMonth;
				}
				int year;
				// A zero in either place means year 0, which getDate reads as 2000. Month 0 turns
				// 0/5 into May 1, and a zero day becomes day 1.
				if (month == 0)
				{
					if (day == 0 || day > 12)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					year = 0;
					month = day;
					day = 1;
				}
				else if (day == 0)
				{
					if (month == 0 || month > 12)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					year = 0;
					day = 1;
				}
				else if (getrealday(month, day, 1) == 1 && day != 1)
				{
					// If the second number cannot be a day of that month, it is taken as the year.
					// For 2/2020, getrealday returns 1 because 2020 is too large for a day, so the
					// date becomes February 1, 2020.
					year = day;
					day = 1;
				}
				else
				{
					// Otherwise the month and day are used with the current calendar year.
					year = Calendar.getInstance().get(Calendar.YEAR);
				}
				date = getDate(month, day, year);
			}
			else if (dateCount == 3)
			{
				boolean hasMonthName = false;
				int month;
				if (((String) dateParts.elementAt(0)).compareTo("A") > 0)
				{
					month = findmonth((String) dateParts.elementAt(0));
					if (month < 0)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					hasMonthName = true;
				}
				else
				{
					month = Integer.valueOf((String) dateParts.elementAt(0));
				}
				int day;
				if (((String) dateParts.elementAt(1)).compareTo("A") > 0)
				{
					if (hasMonthName)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					hasMonthName = true;
					day = month;
					month = findmonth((String) dateParts.elementAt(1));
					if (month < 0)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
				}
				else
				{
					day = Integer.valueOf((String) dateParts.elementAt(1));
					if (day == 0)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
				}
				int year;
				// A month name in third place means the two numbers are day and year in some
				// order. A first number over 31 is the year (2020 5 May); otherwise the first is
				// the day and the second the year.
				if (((String) dateParts.elementAt(2)).compareTo("A") > 0)
				{
					if (hasMonthName)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					int first = month;
					month = findmonth((String) dateParts.elementAt(2));
					if (month < 0)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					hasMonthName = true;
					if (first > 31)
					{
						year = first;
					}
					else
					{
						year = day;
						day = first;
					}
				}
				else
				{
					year = Integer.valueOf((String) dateParts.elementAt(2));
				}
				if (!hasMonthName)
				{
					// With three numbers, if the first is over 12, it swaps places with whichever
					// later number equals realMonth. So 2020/12/25 becomes month 12, day 2020,
					// year 25 at this point.
					int realMonth = month > 12 ? day : month;
					if (realMonth > 12)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					if (realMonth == day)
					{
						day = month;
					}
					else if (realMonth == year)
					{
						year = month;
					}
					month = realMonth;
				}
				// A zero month swaps with the year, so 0/5/7 reads as month 7, day 5, year 0.
				if (month == 0)
				{
					if (year == 0)
					{
						throw new HalcExcep(13, "VBSFun funconverter",
												  "runtime.resource.VbsErrRes");
					}
					int temp = year;
					year = month;
					month = temp;
				}
				// getrealday returns the day when it fits the month, otherwise the year if that
				// fits; in the second case, day and year swap. Continuing 2020/12/25, day 2020
				// does not fit but 25 does, so getDate(12, 25, 2020) is called.
				if (getrealday(month, day, year) == day)
				{
					date = getDate(month, day, year);
				}
				else
				{
					date = getDate(month, year, day);
				}
			}
			// Missing minutes and seconds count as 0, and a missing AM or PM counts as AM.
			if (timeCount == 1)
			{
				time = getTime(Integer.valueOf((String) timeParts.elementAt(0)).intValue(), 0, 0,
							   ampm == "" ? "AM" : ampm);
			}
			else if (timeCount == 2)
			{
				time = getTime(Integer.valueOf((String) timeParts.elementAt(0)).intValue(),
							   Integer.valueOf((String) timeParts.elementAt(1)).intValue(), 0,
							   ampm == "" ? "AM" : ampm);
			}
			else if (timeCount == 3)
			{
				time = getTime(Integer.valueOf((String) timeParts.elementAt(0)).intValue(),
							   Integer.valueOf((String) timeParts.elementAt(1)).intValue(),
							   Integer.valueOf((String) timeParts.elementAt(2)).intValue(),
							   ampm == "" ? "AM" : ampm);
			}
			// A date and a time are combined. A time alone, even next to a single date part, is
			// returned as a fraction of a day.
			if (dateCount > 1 && timeCount > 0)
			{
				return getDateTime(date, time);
			}
			if (timeCount > 0)
			{
				return time;
			}
			return date;
		}
		catch (Exception e)
		{
			// Any other error during parsing, such as a part that Integer.valueOf cannot read, is
			// reported with the same code 13.
			throw new HalcExcep(13, "VBSFun funconverter",
									  "runtime.resource.VbsErrRes");
		}
	}

	/**
	 * Only space, tab and carriage return count; a line feed is not blank here.
	 */
	static boolean is_space(char c)
	{
		if (c == 32 || c == 9 || c == 13)
		{
			return true;
		}
		return false;
	}



	/**
	 * Decides whether text reads as a numeric literal. Accepted forms are decimals with an
	 * optional point and an e or d exponent, &H hex, &O octal, a leading or trailing $, and a
	 * value in parentheses meaning negative. After $ and the parentheses are stripped, the text is
	 * scanned right to left with position rules per character. Whether h or o occurs is tested on
	 * the original value.
	 */
	public static boolean isNumberString(String value)
	{
		int    inSize=0;
		char ch;
		boolean hasPoint = false;
		boolean hasE = false;
		boolean has$=false;
		boolean hasO = false;
		boolean hasH = false;
		int position=0;
		String sValue=value.trim();
		inSize=sValue.length();
		if(inSize==0)
		{
			return false;
		}
		char c1 = 0;
		// position is the first $ in the trimmed text. A $ at index 0 is dropped, and if that
		// first $ is the last character it is dropped as a trailing sign.
		if((position = sValue.indexOf("$"))==0)
		{
			sValue=sValue.substring(position+1);
			sValue=sValue.trim();
		}
		if(position==inSize-1)
		{
			sValue=sValue.substring(0,inSize-1);
			sValue=sValue.trim();
		}

		inSize=sValue.length();
		// (5) and ($5) both become -5, the accounting form of a negative number.
		if(sValue.charAt(0) =='('&&
		   sValue.charAt(inSize-1)     == ')')
		{
			String sValueTemp = sValue.substring(1,inSize-1).trim();
			if(sValueTemp.charAt(0) == '$') {
				sValue = "-"+sValueTemp.substring(1).trim();
			}
			else
				sValue = "-"+sValueTemp;
			inSize = sValue.length();
		}

		for(int i=inSize-1;i>=0;i=i-1)
		{
			ch= sValue.charAt(i);
			if(isLetter(ch))
			{
				if(!isScienceFlag(ch))
					return false;
				else
				{
					switch(ch)
					{
					case 'e':
					case 'd':
					case 'E':
					case 'D':
					{
						// e and d are exponent markers only when no h appears; in hex text they
						// are ordinary digits. An exponent may not open or close the text or occur
						// twice, so 1e5 passes while e5, 1e and 1e2e3 fail.
						if(value.indexOf('h')==-1&&
						   value.indexOf('H')==-1)
						{
							if(i == 0 || i == inSize-1)
								return false;
							if(hasE)
								return false;
							hasE = true;
						}
					}break;
					case '$' :
					{
						// In -$5 the characters to the right of the $ have already passed the
						// scan, so the text is accepted immediately.
						if(i==1)
						{
							if(sValue.charAt(0)=='-')
								return true;
							else
								return false;
						}
						else if(i>0&&i<inSize-1)
							return false;
						if(has$)
							return false;
						has$ = true;
					}break;
					case 'o':
					case 'O':
					{
						// For the &H and &O prefixes, the letter must sit at index 1 and appear
						// once.
						if(i!=1||hasO)
							return false;
						hasO = true;
					}break;
					case 'h' :
					case 'H' :
					{
						if(i!=1||hasH)
							return false;
						hasH = true;
					}break;
					case '&' :
					{
						// & must be the first character and cannot be combined with $, because
						// both set has$.
						if(i!=0||has$)
							return false;
						has$ = true;
					}break;
					default:{
						// The letters a, b, c and f (in either case) are accepted only as hex
						// digits, that is, when the text contains h.
						if(value.indexOf('h')!=-1||
						   value.indexOf('H')!=-1)
							break;
						return false;
					}
					}
				}
			}
			else if(ch=='.')
			{
				if(hasPoint)
					return false;
				hasPoint=true;
			}
			else if(isNumber(ch))
			{
				// In octal text the digits 8 and 9 are rejected.
				if(value.indexOf('o')!=-1||
				   value.indexOf('O')!=-1)
				{
					if(ch>='8')
						return false;
				}

			}
			else if((ch=='+')||(ch=='-'))
			{
				// A sign may only lead the text or follow an exponent or hex marker, as in 1e-5.
				if(i!=0)
				{

					c1=sValue.charAt(i-1);
					if(c1!='e'&&
					   c1!='E'&&
					   c1!='h'&&
					   c1!='H'&&
					   c1!='d'&&
					   c1!='D')

						return false;
				}
			}
			else return false;
		}
		return true;
	}

	/**
	 * Unlike isletter, this also counts $ and &, so that they reach isScienceFlag.
	 */
	private static boolean isLetter(char c)
	{
		if((c>='a'&&c<='z')||
		   (c>='A'&&c<='Z')||
		   c=='$'||c=='&')
			return true;
		return false;
	}

	/**
	 * Lists the letters allowed in a numeric literal: hex digits a to f (which include e and d),
	 * the & and $ markers, and the O and H prefixes.
	 */
	private static boolean isScienceFlag(char c)
	{
		if((c>='a'&&c<='f')||
		   (c>='A'&&c<='F')||
		   (c=='&')||(c=='$')||(c=='O')||(c=='o')||(c=='H')||(c=='h'))
			return true;
		return false;
	}

	private static boolean isNumber(char c)
	{
		if (c <= '9'&&c>='0')
		{
			return true;
		}
		return false;
	}

	static boolean isletter(char c)
	{
		if ( (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
		{
			return true;
		}
		return false;
	}

	/**
	 * Computes a serial day count in which 12/30/1899 is 0. Two-digit years 0 to 29 map to 2000 to
	 * 2029, and 30 to 99 map to 1900 to 1999. The count is (year - 1900) * 365, corrected by the
	 * leap days between 1900 and year, plus dayth. For 3/1/1900 this is 0 + 0 + (31 + 28) + 1 + 1
	 * = 61.
	 */
	public static double getDate(double m, double dv, double y) throws HalcExcep
	{
		if(m>12||y>9999)
			throw new HalcExcep(13, "VBSFun funconverter",
									  "runtime.resource.VbsErrRes");
		int year = (int)y;
		int month = (int)m;
		int day = (int)dv;
		double result=0;
		if(year>9999)
			year = year%10000;
		if(month>12)
			month = month %12;
		if(day>31)
			day = day%31;
		// When all three are zero the result is 0, the serial of 12/30/1899.
		if((year!=0)||(month!=0)||(day!=0))
		{
			if ( (year >= 0) && (year < 30))
			{
				year += 2000;
			}
			else if ( (year >= 30) && (year < 100))
				year += 1900;
			result = (year - 1900)* 365;
			if (year >= 1900)
			{
				// Before 1900 the leap days are subtracted instead; for 1/1/1896 that gives -4 *
				// 365 - 1 + 2 = -1459.
				result += incday(year);
			}
			else
				result -= incday(year);
			result +=dayth(year,month,day,(int)dv);

		}
		return result;
	}

	/**
	 * Marks the characters that separate date and time fields: - : / , and the whitespace of
	 * is_space.
	 */
	static boolean isDateTime(char c)
	{
		if (c == '-' || c == ':' || c == '/' || c == ','||is_space(c))
		{
			return true;
		}
		return false;
	}

	/**
	 * Accepts any text of three or more letters that occurs inside one of the listed names, so
	 * sun, Mon and day all match; shorter text throws.
	 */
	static boolean findweekday(String s) throws HalcExcep
	{
		s = s.toLowerCase();
		s = s.trim();
		if (s.length() < 3)
		{
			throw new HalcExcep(13, "VBSFun funconverter",
									  "runtime.resource.VbsErrRes");
		}
		int index = 0;
		String month[] = {
			"sunday", "monday", "tuesday", "wednesday", "thursday",
			"friday", "satday"};
		for (index = 0; index < 7; index++)
		{
			if (month[index].indexOf(s) != -1)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 1 to 12 for the first month name containing the text, so dec gives 12 and ber gives
	 * 9. It returns -1 when nothing matches and throws for fewer than three letters.
	 */
	static int findmonth(String s) throws HalcExcep
	{
		s = s.toLowerCase();
		s = s.trim();
		if (s.length() < 3)
		{
			throw new HalcExcep(13, "VBSFun funconverter",
									  "runtime.resource.VbsErrRes");
		}
		int index = 0;
		String month[] = {
			"january", "february", "march", "april", "may", "june",
			"july", "august", "september", "october", "november",
			"december"};
		for (index = 0; index < 12; index++)
		{
			if (month[index].indexOf(s) != -1)
			{
				return (index + 1);
			}
		}
		return -1;
	}

	/**
	 * Returns the time as a fraction of a day, with PM adding 12 hours. For 3:30 PM: (15 + 30 /
	 * 60) / 24 = 0.645833.
	 */
	public static double getTime(double h, double min, double s, String ampm1) throws HalcExcep
	{
		if(h>=24||min>=60||s>=60)
			throw new HalcExcep(13, "VBSFun funconverter",
									  "runtime.resource.VbsErrRes");
		double result = 0;
		if(ampm1.equalsIgnoreCase("PM")) {
			h += 12;
		}
		result = h + min / 60 + s/3600;
		result = result / 24;
		return result;
	}

	/**
	 * For dates before the base day the fraction is subtracted, so the serial moves further from
	 * zero: day -1 at 06:00 gives -1.25.
	 */
	public static double getDateTime(double d, double t)
	{
		if (d >= 0)
		{
			return d + t;
		}
		else
		{
			return d - t;
		}
	}

	/**
	 * Returns day if it fits the month in the given year, otherwise year if that fits, and
	 * otherwise throws. datetodb uses it to spot a swapped day and year. month must lie from 0 to
	 * 12 to index the tables.
	 */
	static int getrealday(int month, int day, int year) throws HalcExcep
	{
		int md[] = {
			0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int md_s[] = {
			0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		if (day <= ( (is_specyear(year)) ? md_s[month] : md[month]))
		{
			return day;
		}
		// Here year plays the day and day plays the year for the leap test. For example, month 2,
		// day 2020, year 29 fits because 2020 is a leap year.
		if (year <= ( (is_specyear(day)) ? md_s[month] : md[month]) &&
			year != 0)
		{
			return year;
		}
		throw new HalcExcep(13, "VBSFun funconverter",
								  "runtime.resource.VbsErrRes");
	}

	/**
	 * Counts leap years from 1900 up to year - 1 for later years, or from 1900 down to year
	 * inclusive for earlier ones; 1900 itself is never a leap year under is_specyear.
	 */
	private static int incday(int year)
	{
		int day = 0;
		int index = 0;
		if (year > 1900)
		{
			for (index = 1900; index < year; index++)
			if (is_specyear(index))
				day++;
			return day;
		}
		for (index = 1900; index >= year; index--)
			if (is_specyear(index))
				day++;
		return day;
	}

	/**
	 * Uses the Gregorian rule: every fourth year is a leap year, except centuries not divisible by
	 * 400.
	 */
	private static boolean is_specyear(int year)
	{
		return ( (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0));
	}

	/**
	 * Gives the day of the year plus one: the lengths of the months before month are summed (slot
	 * 0 is 0), and day + 1 is added. The extra 1 makes January 1, 1900 come out as serial 2.
	 * dvalue, taken from getDate's dv before its reduction, must fit the month.
	 */
	private static double dayth(int year, int month, int day, int dvalue) throws HalcExcep
	{
		int md[] = {
			0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int md_s[] = {
			0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		double b = 0;
		int[] md_temp;md_temp = is_specyear(year) ? md_s : md;

		if (dvalue > md_temp[month])
		{
			throw new HalcExcep(13, "VBSFun funconverter",
									  "runtime.resource.VbsErrRes");
		}
		for (int i = 0; i < month; i++)
		{
			b += md_temp[i];
		}
		b = b + day+1;
		return b;
	}

}
