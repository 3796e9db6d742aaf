/*
 * Formats and parses dates in the style of JavaScript's Date. toString and todatestr render the
 * local date as "Day Mon d hh:mm:ss zone year". toGMTString renders the UTC form and
 * toLocaleString a numeric form. All of them read the getters plus the minute and second fields
 * and the offset pair timezone/timezone1. parser rewrites a free-form date string, puts its zone
 * text back and hands it to Date.parse, setting isnan on failure so the formatters print "NaN".
 */
package runtime.js.object;

import java.util.Date;
import runtime.datatype.HalcType;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;

public class JNewDate implements HalcWrap,HalcCollection{
/**
 * Full and three-letter month names, lower case, with January at index 0. getKey(String) matches
 * against both lists, and compareTo is case-sensitive, so keys must already be lower case.
 */
private static String[] MONTHS={"january","february","march","april","may","june","july","august","september",
"october","november","december"};
private static String[] MONS={"jan","feb","mar","apr","may","jun","jul","aug","sep","oct","nov","dec"};
// day information ///////////////////////////////
private static String[] WEEK={"sun","mon","tue","wed","thu","fri","sat"};
/////////////////////////////////////////////////
private int date,minute,second;
/**
 * Offset from UTC in minutes, negative west of Greenwich: -480 selects the PST label and 330
 * prints as "+0530".
 */
public int timezone;
/**
 * The formatters compare this with timezone. When they are equal the standard names (PST, MST,
 * CST, EST) are used, otherwise the daylight names, each one hour further east, so -420 then
 * prints PDT.
 */
private int timezone1;
/**
 * Set by parser when parsing fails; toString and todatestr then return "NaN" without reading any
 * other field.
 */
private boolean isnan;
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
minutes=(int)Math.abs(timezone);
vminutes=minutes%60;
minutes=(minutes-vminutes)/60;
}
else
	minutes=(int)(timezone-timezone%60)/60;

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
minutes=(int)Math.abs(timezone);
vminutes=minutes%60;
minutes=(minutes-vminutes)/60;
}
else
	minutes=(int)(timezone-timezone%60)/60;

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
