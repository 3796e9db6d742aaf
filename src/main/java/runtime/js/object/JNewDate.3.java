/*
 * Exposes a date object to a script runtime through a single entry point, invokeMeth, which takes
 * a method name and an optional argument and returns the result boxed in a HalcType. The name
 * "constructor" is forwarded to the attached JDate. Every other name is turned into an id by
 * getMethodId against DateMdName and dispatched through a switch to this object's own getters,
 * setters and string conversions. The isnan flag is state shared by almost every case: while it is
 * set, most calls return a NaN number without touching the date. Integer results go in the l
 * field, NaN in d and object results in obj, with type telling the caller which field is filled.
 */
package runtime.js.object;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;

public class JNewDate implements HalcWrap, HalcCollection {
    /**
     * Receives the "constructor" call; invokeMeth passes this object to it, plus the argument when
     * one is given.
     */
    public JDate constructor;

	// flag for NaN ( invalid date )
	private boolean isnan;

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

}
