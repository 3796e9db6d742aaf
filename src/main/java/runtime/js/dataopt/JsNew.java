/*
 * Implements the new operator in two forms. For a bare number, string or boolean, a fresh HalcType
 * is handed to a JNewNum, JNewStr or JNewBol constructor and then returned. For a constructor
 * operand, obj.obj is cast to JsFunction and the matching newInstance overload is called with the
 * argument.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.JsFunction;
import runtime.js.object.JNewBol;
import runtime.js.object.JNewNum;
import runtime.js.object.JNewStr;

public class JsNew {
	
	public JsNew(){
		
	}
	
	public static HalcType jsNew(long arg1) {
		HalcType result = new HalcType();
		// The constructed object is not kept here; only the result holder handed to it is
		// returned.
		new JNewNum(result,arg1);	
		return result;
	}
	
	public static HalcType jsNew(double arg1) {
		HalcType result = new HalcType();
		new JNewNum(result,arg1);	
		return result;
	}

	public static HalcType jsNew(String arg1) {
		HalcType result = new HalcType();
		new JNewStr(result,arg1);	
		return result;
	} 

	public static HalcType jsNew(boolean arg1) {
		HalcType result = new HalcType();
		new JNewBol(result,arg1);	
		return result;
	}
	
	public static HalcType jsNew(HalcType obj, HalcType arg1) throws HalcExcep {
		// If obj.obj is not a JsFunction, the cast throws ClassCastException.
		return ((JsFunction)obj.obj).newInstance(arg1);	
	}

	public static HalcType jsNew(HalcType obj, HalcType[] arg1)	throws HalcExcep {
		return ((JsFunction)obj.obj).newInstance(arg1);
	}

	public static HalcType jsNew(HalcType obj) throws HalcExcep {
		return ((JsFunction)obj.obj).newInstance();
	}

	public static HalcType jsNew(HalcType obj, int arg1) throws HalcExcep {
		return ((JsFunction)obj.obj).newInstance(arg1);
	}

	public static HalcType jsNew(HalcType obj, byte arg1) throws HalcExcep {
		// JsFunction has no byte overload, so the byte is widened to short.
		return ((JsFunction)obj.obj).newInstance((short)arg1);
	}

	public static HalcType jsNew(HalcType obj, long arg1) throws HalcExcep {
		return ((JsFunction)obj.obj).newInstance(arg1);
	}

	public static HalcType jsNew(HalcType obj, double arg1) throws HalcExcep {
		return ((JsFunction)obj.obj).newInstance(arg1);
	}

	public static HalcType jsNew(HalcType obj, boolean arg1) throws HalcExcep {
		return ((JsFunction)obj.obj).newInstance(arg1);
	}

	public static HalcType jsNew(HalcType obj, String arg1)	throws HalcExcep {
		return ((JsFunction)obj.obj).newInstance(arg1);
	}

}
