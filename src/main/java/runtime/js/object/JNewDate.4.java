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
package runtime.js.object;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;

/**
 * Implements HalcWrap and HalcCollection, and invokeMeth is the single entry point through which
 * script method calls reach each Date operation.
 */
public class JNewDate implements HalcWrap, HalcCollection
{
  /**
   * Compared with zero before the UTC year and month setters: a positive value raises syear, and a
   * value of zero or more raises smonth.
   */
  public int timezone;

  /**
   * Raised before setUTCFullYear is called with three or more arguments and timezone is positive;
   * invokeMeth never resets it, so once set it stays set for later calls.
   */
  private boolean syear = false;
  /**
   * Raised before setUTCMonth when timezone is zero or more; like syear, invokeMeth never clears
   * it.
   */
  private boolean smonth = false;
  /**
   * Marks the date as invalid. While it is true, nearly every branch returns NaN as a double (type
   * 7, value in d) without calling the accessor, while toString yields the string "NaN". It starts
   * out false.
   */
  private boolean isnan;
  /**
   * Target of the "constructor" call: invokeMeth passes itself and the raw argument array to its
   * invokeSelf.
   */
  public JDate constructor;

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
 }
