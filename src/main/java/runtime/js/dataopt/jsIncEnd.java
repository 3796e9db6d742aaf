/*
 * Performs a postfix increment on HalcType values: inc changes its first operand in place to the
 * incremented value and returns nextObj filled with the prior value. The HalcType overload chooses
 * a path from the code given by PublicOpt.getTrueType. It converts strings, dates and wrapped
 * objects before adding one, while every primitive overload only throws. On most paths, a result
 * that is integral and within the 32-bit int range is stored in l under type code 4, and anything
 * else in d under type code 7.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class jsIncEnd
{
 /**
  * Each primitive overload rejects its operand outright; the error number is 20 for boolean, 18
  * for the numeric kinds and 19 for String.
  */
 public static HalcType inc(boolean b,HalcType td) throws HalcExcep
  {throw new HalcExcep(20,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'","runtime.resource.JSRuntmErrRes");}
 public static HalcType inc(byte l,HalcType td) throws HalcExcep
  {throw new HalcExcep(18,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'","runtime.resource.JSRuntmErrRes");}
 public static HalcType inc(int l,HalcType td) throws HalcExcep
  {throw new HalcExcep(18,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'","runtime.resource.JSRuntmErrRes");}
 public static HalcType inc(long l,HalcType td) throws HalcExcep
  {throw new HalcExcep(18,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'","runtime.resource.JSRuntmErrRes");}
 public static HalcType inc(double d,HalcType td) throws HalcExcep
  {throw new HalcExcep(18,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'","runtime.resource.JSRuntmErrRes");}
 public static HalcType inc(String s,HalcType td) throws HalcExcep
  {throw new HalcExcep(19,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1390'","runtime.resource.JSRuntmErrRes");}

 public static HalcType inc(HalcType td,HalcType nextObj) throws HalcExcep
 {
	 double dv;
	 long nxt;
	 // Some cases below still test td.type itself, so the code that picks the case and td.type can
	 // differ, as case 8 shows.
	 switch(PublicOpt.getTrueType(td))
	  {
         case 32:{
				                HalcType obj = new HalcType();
				                try
				                 {obj=((HalcWrap)(td.obj)).getDeftProp();}
				                catch(Exception e)
				                 {throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");}
				                // The recursion fills nextObj and increments obj; td then takes
				                // obj's l, type and d and stops referring to the wrapped object.
				                inc(obj,nextObj);
				                td.l=obj.l;
				                td.type=obj.type;
				                td.d=obj.d;
				                td.obj=null;
				                return nextObj;
				               }

         case 12:throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
         case 17:throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");

         case 0:nextObj.d =Double.NaN;nextObj.type=7;
                              td.d =Double.NaN;td.type   =7;
                              return nextObj;

         case 10:
         // Codes 10 and 11 count as zero: the old value is 0 and td becomes 1, both under code 4.
         case 11:nextObj.l=0;
                              nextObj.type=4;
                              td.l=1;
                              td.obj=null;
                              td.type=4;
                              return nextObj;

         // A nonzero boolean is normalized to 1 first, so l=5 yields old value 1 and new value 2
         // in the shared step below.
         case 1:if (td.l!=0) td.l=1;
                           break;

         case 2:
         case 3:
         case 4:
                           break;

         case 5:
         case 6:
         case 7:
                              // The old value is copied field by field under code 7, and td.d
                              // gains 1.0 with no range or integer check.
                              nextObj.d=td.d;
                              nextObj.obj=td.obj;
                              nextObj.l=td.l;
                              nextObj.type=7;
                              td.d+=1.0;
                              td.type=7;
                              return nextObj;

         // only by-reference values fall through to the string handling below
         case 13:if ((td.type<32) || (td.type>64))
                   throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'","runtime.resource.JSRuntmErrRes");

		case 9:
		case 14:
		case 16:
                              if (td.obj==null) td.obj="";//js handle the NULL security
							  String s = td.obj.toString();
                              // Empty or null-like text counts as zero, which gives the same
                              // result as codes 10 and 11.
                              if ((s.compareTo("")==0) || JsDataOpt.isNullString(s))
                               {
								 nextObj.l=0;
								 nextObj.type=4;
  		                         td.l=1;
						         td.obj = null;
						         td.type = 4;
						         return nextObj;
                               }
                              else if (JsDataOpt.isNumberString(s))
                               {
                                 // "41" gives old 41 and new 42, both in l under code 4;
                                 // "2147483647" keeps the old value in l, but the new 2147483648
                                 // exceeds int range and goes to d.
                                 double sv=JsDataOpt.getStringDoubleValue(s);
                                 if ((sv==(long)sv) && (sv<=2147483647) && (sv>=-2147483648))
                                   {nextObj.l=(long)sv;nextObj.type=4;}
                                 else
                                   {nextObj.d=sv;nextObj.type=7;}
                                 dv=sv+1.0;
                                 if ((dv==(long)dv) && (dv<=2147483647) && (dv>=-2147483648))
                                   {td.l=(long)dv;td.type=4;}
                                 else
                                   {td.d=dv;td.type=7;}
                                 return nextObj;
                               }
							  else
                               {
							     // Other text becomes NaN unless it is exactly Infinity, +Infinity
							     // or -Infinity; td gets the same double, so its value is
							     // unchanged.
							     if ((s.compareTo("Infinity")==0) || (s.compareTo("+Infinity")==0)) nextObj.d=Double.POSITIVE_INFINITY;
							     else if (s.compareTo("-Infinity")==0) nextObj.d=Double.NEGATIVE_INFINITY;
							     else nextObj.d=Double.NaN;
                                 nextObj.type=7;
							     td.d   =nextObj.d;
							     td.type=7;
							     return nextObj;
                               }

		 // When td.type itself is 8, the offset below is subtracted before the old and new values
		 // are derived; other codes mapped to 8 use td.l as is.
		 case 8:  
								  if (td.type==8){
								                    // shift the date value back by 8 hours (28800000 ms)
 							  						dv=(double)(td.l-28800000+1);
 							  						double cur=(double)(td.l-28800000);
													if (cur==(long)cur)
														{if ((cur>=-2147483648) && (cur<=2147483647))
															{nextObj.l=(int)cur;nextObj.type=4;}
														 else
   														   {nextObj.d=cur;nextObj.type=7;}
   														}
													else
														{nextObj.d=cur;nextObj.type=7;}
							  					 }
												 else
        											{
         						 					 dv=(double)(td.l+1);
													 // The old value goes to l only when td.l survives a
													 // narrowing cast to int unchanged.
													 if (((double)(td.l)==(int)(td.l)) && ((int)(td.l)>=-2147483648) && ((int)(td.l)<=2147483647))
														{nextObj.l=(int)(td.l);nextObj.type=4;}
													 else
   														{nextObj.d=(double)(td.l);nextObj.type=7;}

        											}
											      if (dv==(long)dv)
           									   		{
														if ((dv>=-2147483648) && (dv<=2147483647))
      											    	{td.l=(int)dv;td.type=4;}
                                                   		else
														    {td.d=dv;td.type=7;}
         												 }
          									   else
          											 	{td.d=dv;td.type=7;}

                                            	      td.obj=null;
												      return nextObj;

         // Any other code leaves td untouched and returns nextObj as passed.
         default: return nextObj;
	 }

     // Shared integer step: td.l=2147483647 gives nxt=2147483648, which fails the int test and is
     // stored in d as 2147483648.0.
     nxt=td.l + (long)1;
	 nextObj.l=td.l;
	 nextObj.type=4;
	 if ((nxt==(int)nxt) && ((nxt>=-2147483648) && (nxt<=2147483647)))
		{td.l=(int)nxt;td.type=4;}
	 else
		{td.d=(double)nxt;td.type=7;}
     return nextObj;
 }

}
