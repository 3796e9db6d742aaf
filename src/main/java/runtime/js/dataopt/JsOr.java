/*
 * Evaluates the '||' operator between two operands drawn from boolean, byte, int, long, double,
 * String and HalcType, picking one operand as the result. Each primitive or String overload tests
 * the left operand's truthiness directly (true, a non-zero number, a double that is neither zero
 * nor NaN, a string other than the empty one) and otherwise takes the right operand, then writes
 * the chosen value into l, d or obj with a numeric tag. HalcType overloads read the tag through
 * PublicOpt.getTrueType, unpack the value into a primitive or String (unwrapping HalcWrap objects
 * through getDeftProp), and call the overload for that type. Only the fields the result needs are
 * written; the other fields of newhaltype keep whatever the caller left in them, and some paths
 * return an operand object instead of newhaltype.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/* JScript logical OR ('||') on mixed operand types; the result is written into the supplied HalcType */
public class JsOr
{
	/**
	 * All members are static; the public no-argument constructor holds no state.
	 */
	public JsOr()
	{
	}

	/**
	 * Tag 1 is the tag these methods set whenever the result is a boolean kept as 0 or 1 in l;
	 * here it is 0 only when both sides are false.
	 */
	public static HalcType jsOr(boolean operand1,boolean operand2,HalcType newhaltype) throws HalcExcep
	{
		if((!operand1)&&(!operand2))
			newhaltype.l=0;
		else
			newhaltype.l=1;
		newhaltype.type=1;
		return newhaltype;
	}

	/**
	 * A true left side gives l=1 with tag 1; a false one gives operand2 widened into l with tag 4,
	 * so false||7 gives l=7 and false||0 gives l=0 under tag 4, not a boolean.
	 */
	public static HalcType jsOr(boolean operand1,byte operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1)
		{
			newhaltype.l=1;
            newhaltype.type=1;
		}
		else
		{
			newhaltype.l=operand2;
            newhaltype.type=4;
		}
		return newhaltype;
	}

	/**
	 * Same choice as the byte overload, with an int right side widened to long.
	 */
	public static HalcType jsOr(boolean operand1,int operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1)
		{
			newhaltype.l=1;
            newhaltype.type=1;
		}
		else
		{
			newhaltype.l=operand2;
            newhaltype.type=4;
		}
		return newhaltype;
	}

	/**
	 * Same choice again; a long right side is stored unchanged in l.
	 */
	public static HalcType jsOr(boolean operand1,long operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1)
		{
			newhaltype.l=1;
            newhaltype.type=1;
		}
		else
		{
			newhaltype.l=operand2;
            newhaltype.type=4;
		}
		return newhaltype;
	}

	/**
	 * When operand1 is false, a double that survives a round trip through long is stored whole:
	 * 3.0 gives l=3 tag 4, 2.5 gives d=2.5 tag 7. NaN casts to 0 and fails the comparison, and
	 * values beyond long range saturate on the cast, so both stay in d.
	 */
	public static HalcType jsOr(boolean operand1,double operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1)
		{
			newhaltype.l=1;
            newhaltype.type=1;
		}
		else if(operand2==((long)operand2))
		{
			newhaltype.l=(long)operand2;
            newhaltype.type=4;
		}
		else
		{
			newhaltype.d=operand2;
            newhaltype.type=7;
		}
		return newhaltype;
	}

	/**
	 * false||s gives the String in obj under tag 9 whatever its content, the empty string
	 * included.
	 */
	public static HalcType jsOr(boolean operand1,String operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1)
		{
			newhaltype.l=1;
            newhaltype.type=1;
		}
		else
		{
			newhaltype.obj=operand2;
            newhaltype.type=9;
		}
		return newhaltype;
	}

	public static HalcType jsOr(HalcType operand1,boolean operand2,HalcType newhaltype) throws HalcExcep
	{
		// When the tag is 32 or above and the obj test holds, operand1 itself is returned and
		// newhaltype is not written.
		if(operand1.type>=32 && operand1.obj!="null")
			return operand1;
		// Each branch turns operand1 into a primitive or String and calls the overload for that
		// type, so the left-side truthiness rules of the primitive overloads decide the result.
		switch(PublicOpt.getTrueType(operand1))
		{
			// A left side of tag 0 counts as false, so the result is operand2 as a 0/1 boolean
			// under tag 1.
			case 0:
			{
				if(operand2==true)
					newhaltype.l=1;
				else
					newhaltype.l=0;
				newhaltype.type=1;
				break;
			}
			// Tags 2 to 4 keep their value in l; passing l selects the long overload.
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1.l,operand2,newhaltype);
			}
            // Tag 1 keeps a boolean as a number in l; any non-zero l, such as 5, counts as true.
            case 1:
            {
                boolean barg1=false;
                if(operand1.l!=0)
                    barg1=true;
                return jsOr(barg1,operand2,newhaltype);
            }
			// Tags 5 and 7 keep their value in d and go to the double overload, where zero and NaN
			// are false.
			case 5:
			case 7:
			{
				return jsOr(operand1.d,operand2,newhaltype);
			}
			// Tag 8 also reads l and takes the long overload.
			case 8:
			{
			    return jsOr(operand1.l,operand2,newhaltype);
            }
			// Tag 9 hands obj.toString() to the String overload.
			case 9:
			{
			    return jsOr(operand1.obj.toString(),operand2,newhaltype);
            }
			// Tag 11 is treated as false by passing the int 0, so the int overload yields
			// operand2.
			case 11:
			{
                return jsOr(0,operand2,newhaltype);
            }
			// For tags 13, 14, 16 and 32, obj is cast to HalcWrap and the value from getDeftProp()
			// is OR-ed in its place, through whichever overload matches that value's type.
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    return (jsOr(((HalcWrap)operand1.obj).getDeftProp(),operand2,newhaltype));
                }
                catch(Exception ex)
                {
                    // If the cast, getDeftProp or the nested call throws, break leaves the switch
                    // and newhaltype is returned without being written here.
                    break;
                }
            }
			case 17:
			{
				// Tag 17 raises HalcExcep with code 9 and the JScript runtime error resource
				// bundle instead of giving a value.
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		// Reached after tag 0, after a failed unwrap, or for a tag no case lists; in the last case
		// newhaltype comes back as the caller passed it.
		return newhaltype;
	}

	public static HalcType jsOr(boolean operand1,HalcType operand2,HalcType newhaltype) throws HalcExcep
	{
		byte operandType2=PublicOpt.getTrueType(operand2);
		// Tags 32 and above are not resolved further: true gives l=1 tag 1, false copies l, d, obj
		// and type of operand2 into newhaltype.
		if(operand2.type>=32)
		{
			if(operand1==true)
			{
				newhaltype.l=1;
				newhaltype.type=1;
			}
			else
			{
				newhaltype.l=operand2.l;
				newhaltype.d=operand2.d;
				newhaltype.obj=operand2.obj;
				newhaltype.type=operand2.type;
			}
			return newhaltype;
		}
		switch(operandType2)
		{
			// A right side of tag 0 passes through as tag 0 when operand1 is false; no value field
			// is written.
			case 0:
			{
				if(operand1==true)
				{
					newhaltype.l=1;
					newhaltype.type=1;
				}
				else
					newhaltype.type=0;
				return newhaltype;
			}
			case 2:
			case 3:
			case 4:
			{
				// The right side's l goes to the boolean-with-long overload.
				return jsOr(operand1,operand2.l,newhaltype);
			}
            case 1:
            {
                // A tag-1 right side becomes a Java boolean, so the result is a 0/1 boolean under
                // tag 1.
                boolean barg2=false;
                if(operand2.l!=0)
                    barg2=true;
                return jsOr(operand1,barg2,newhaltype);
            }
			case 5:
			case 7:
			{
				// A double right side gets the whole-number test of the boolean-with-double
				// overload.
				return jsOr(operand1,operand2.d,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1,operand2.l,newhaltype);
            }
			case 9:
			{
			    return jsOr(operand1,operand2.obj.toString(),newhaltype);
            }
			// With a false left side only the tag is set to 11; l, d and obj are left as they
			// were.
			case 11:
			{
			    if(operand1==true)
                {
                    newhaltype.l=1;
                    newhaltype.type=1;
                }
                else
                    newhaltype.type=11;
                return newhaltype;
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    // As on the left, a HalcWrap right side is replaced by its getDeftProp()
                    // value; a throw leaves newhaltype unwritten.
                    return (jsOr(operand1,((HalcWrap)operand2.obj).getDeftProp(),newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	/* operator jsOr for byte argument */

	public static HalcType jsOr(byte operand1,boolean operand2,HalcType newhaltype) throws HalcExcep
	{
		// A non-zero byte is itself the result, widened into l with tag 4; a zero byte gives
		// operand2 as 0/1 under tag 1.
		if(operand1!=0)
		{
			newhaltype.l=operand1;
			newhaltype.type=4;
		}
		else
		{
			if(operand2==true)
				newhaltype.l=1;
			else
				newhaltype.l=0;
			newhaltype.type=1;
		}
		return newhaltype;
	}

	/**
	 * Whichever byte is chosen is widened to long, so tag 4 is set once after the choice; 0||-3
	 * gives l=-3.
	 */
	public static HalcType jsOr(byte operand1,byte operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
		}
		else
		{
			newhaltype.l=operand2;
		}
		newhaltype.type=4;
		return newhaltype;
	}

	/**
	 * Same rule with an int right side widened to long.
	 */
	public static HalcType jsOr(byte operand1,int operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
		}
		else
		{
			newhaltype.l=operand2;
		}
		newhaltype.type=4;
		return newhaltype;
	}

	/**
	 * Same rule with a long right side kept as is.
	 */
	public static HalcType jsOr(byte operand1,long operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
		}
		else
		{
			newhaltype.l=operand2;
		}
		newhaltype.type=4;
		return newhaltype;
	}

	/**
	 * A zero byte hands over to the whole-number test: 0||2.0 gives l=2 tag 4, 0||0.5 gives d=0.5
	 * tag 7.
	 */
	public static HalcType jsOr(byte operand1,double operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
            newhaltype.type=4;
		}
		else if(operand2==((long)operand2))
		{
			newhaltype.l=(long)operand2;
            newhaltype.type=4;
		}
		else
		{
			newhaltype.d=operand2;
            newhaltype.type=7;
		}
		return newhaltype;
	}

	/**
	 * 0||s gives s under tag 9, even when s is empty.
	 */
	public static HalcType jsOr(byte operand1,String operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
            newhaltype.type=4;
		}
		else
		{
			newhaltype.obj=operand2;
            newhaltype.type=9;
		}
		return newhaltype;
	}

	public static HalcType jsOr(HalcType operand1,byte operand2,HalcType newhaltype) throws HalcExcep
	{
	    byte operandType1=PublicOpt.getTrueType(operand1);
		// The tag is computed first, but a tag of 32 or above with a passing obj test returns
		// operand1 itself before the switch.
		if(operand1.type>=32 && operand1.obj!="null")
			return operand1;
		switch(operandType1)
		{
			// Tag 0 is false, so the byte is the result, widened into l with tag 4.
			case 0:
			{
				newhaltype.l=operand2;
				newhaltype.type=4;
				break;
			}
            case 2:
            case 3:
            case 4:
			{
				return jsOr(operand1.l,operand2,newhaltype);
			}
            case 1:
            {
                boolean barg1=false;
                if(operand1.l!=0)
                    barg1=true;
                return jsOr(barg1,operand2,newhaltype);
            }
			case 5:
			case 7:
			{
				return jsOr(operand1.d,operand2,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1.l,operand2,newhaltype);
            }
			case 9:
			{
			    return jsOr(operand1.obj.toString(),operand2,newhaltype);
            }
			case 11:
			{
			    // Tag 11 becomes the int 0, so jsOr(int, byte) returns the byte with tag 4.
			    return jsOr(0,operand2,newhaltype);
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    // A throw during unwrapping breaks out and returns newhaltype without writing
                    // it.
                    return (jsOr(((HalcWrap)operand1.obj).getDeftProp(),operand2,newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	public static HalcType jsOr(byte operand1,HalcType operand2,HalcType newhaltype) throws HalcExcep
	{
		byte operandType2=PublicOpt.getTrueType(operand2);
		// For tags 32 and above a non-zero byte wins; otherwise the operand2 object itself is
		// returned rather than its fields being copied into newhaltype.
		if(operand2.type>=32)
		{
			if(operand1!=0)
			{
				newhaltype.l=operand1;
				newhaltype.type=4;
			}
			else
				return operand2;
			return newhaltype;
		}
		switch(operandType2)
		{
			// Tag 0 with a zero byte gives tag 0; a non-zero byte gives l=operand1 tag 4.
			case 0:
			{
				if(operand1==0)
					newhaltype.type=0;
				else
				{
					newhaltype.l=operand1;
					newhaltype.type=4;
				}
				return newhaltype;
			}
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1,operand2.l,newhaltype);
			}
            case 1:
            {
                // A tag-1 right side is reduced to true or false before the byte-with-boolean
                // overload runs.
                boolean barg2=false;
                if(operand2.l!=0)
                    barg2=true;
                return jsOr(operand1,barg2,newhaltype);
            }
			case 5:
			case 7:
			{
			    return jsOr(operand1,operand2.d,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1,operand2.l,newhaltype);
            }
			case 9:
			{
			    return jsOr(operand1,operand2.obj.toString(),newhaltype);
            }
			case 11:
			{
			    // Tag 11 with a zero byte gives only tag 11; a non-zero byte wins with tag 4.
			    if(operand1==0)
                    newhaltype.type=11;
                else
                {
                    newhaltype.l=operand1;
                    newhaltype.type=4;
                }
                return newhaltype;
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    return (jsOr(operand1,((HalcWrap)operand2.obj).getDeftProp(),newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	/******** operator jsOr for int argument ********/

	public static HalcType jsOr(int operand1,boolean operand2,HalcType newhaltype) throws HalcExcep
	{
		// A non-zero int is the result under tag 4; zero falls back to operand2 as a 0/1 boolean
		// with tag 1, e.g. 0||true gives l=1 tag 1.
		if(operand1!=0)
		{
			newhaltype.l=operand1;
			newhaltype.type=4;
		}
		else
		{
			if(operand2==true)
				newhaltype.l=1;
			else
				newhaltype.l=0;
			newhaltype.type=1;
		}
		return newhaltype;
	}

	/**
	 * Both operands fit in l, so tag 4 is set after the choice.
	 */
	public static HalcType jsOr(int operand1,byte operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
		}
		else
		{
			newhaltype.l=operand2;
		}
		newhaltype.type=4;
		return newhaltype;
	}

	/**
	 * Example: 0||42 gives l=42 and 7||42 gives l=7, both tag 4.
	 */
	public static HalcType jsOr(int operand1,int operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
		}
		else
		{
			newhaltype.l=operand2;
		}
		newhaltype.type=4;
		return newhaltype;
	}

	/**
	 * The int side widens to long; a zero int yields the full long operand2.
	 */
	public static HalcType jsOr(int operand1,long operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
		}
		else
		{
			newhaltype.l=operand2;
		}
		newhaltype.type=4;
		return newhaltype;
	}

	/**
	 * A zero int passes operand2 through the whole-number test: 0||9.0 gives l=9 tag 4, 0||9.5
	 * gives d=9.5 tag 7.
	 */
	public static HalcType jsOr(int operand1,double operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
            newhaltype.type=4;
		}
		else if(operand2==((long)operand2))
		{
			newhaltype.l=(long)operand2;
            newhaltype.type=4;
		}
		else
		{
			newhaltype.d=operand2;
            newhaltype.type=7;
		}
		return newhaltype;
	}

	/**
	 * A zero int gives the String under tag 9, whatever its content.
	 */
	public static HalcType jsOr(int operand1,String operand2,HalcType newhaltype) throws HalcExcep
	{
		if(operand1!=0)
		{
			newhaltype.l=operand1;
            newhaltype.type=4;
		}
		else
		{
			newhaltype.obj=operand2;
            newhaltype.type=9;
		}
		return newhaltype;
	}

	public static HalcType jsOr(HalcType operand1,int operand2,HalcType newhaltype) throws HalcExcep
	{
		byte operandType1=PublicOpt.getTrueType(operand1);
		// A tag of 32 or above with a passing obj test returns operand1 itself; newhaltype stays
		// unwritten.
		if(operand1.type>=32 && operand1.obj!="null")
			return operand1;
		switch(operandType1)
		{
			// A tag-0 left side is false, so the int is the result with tag 4.
			case 0:
			{
				newhaltype.l=operand2;
				newhaltype.type=4;
				break;
			}
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1.l,operand2,newhaltype);
			}
			case 1:
			{
				boolean barg1=false;
				if(operand1.l!=0)
					barg1=true;
				return jsOr(barg1,operand2,newhaltype);
			}
			case 5:
			case 7:
			{
				return jsOr(operand1.d,operand2,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1.l,operand2,newhaltype);
            }

			case 9:
			{
			    return jsOr(operand1.obj.toString(),operand2,newhaltype);
            }
			case 11:
			{
			    // Tag 11 becomes the int 0, so jsOr(int, int) yields operand2 with tag 4.
			    return jsOr(0,operand2,newhaltype);
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    // When unwrapping throws, break returns newhaltype unwritten.
                    return (jsOr(((HalcWrap)operand1.obj).getDeftProp(),operand2,newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	public static HalcType jsOr(int operand1,HalcType operand2,HalcType newhaltype) throws HalcExcep
	{
		byte operandType2=PublicOpt.getTrueType(operand2);
		// For tags 32 and above a non-zero int wins; otherwise the operand2 object itself is
		// returned.
		if(operand2.type>=32)
		{
			if(operand1!=0)
			{
				newhaltype.l=operand1;
				newhaltype.type=4;
			}
			else
				return operand2;
			return newhaltype;
		}

		switch(operandType2)
		{
			// A tag-0 right side keeps tag 0 when the int is zero.
			case 0:
			{
				if(operand1==0)
					newhaltype.type=0;
				else
				{
					newhaltype.l=operand1;
					newhaltype.type=4;
				}
				return newhaltype;
			}
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1,operand2.l,newhaltype);
			}
			case 1:
			{
				// Any non-zero l on a tag-1 right side becomes true.
				boolean barg2=false;
				if(operand2.l!=0)
					barg2=true;
				return jsOr(operand1,barg2,newhaltype);
			}
			case 5:
			case 7:
			{
				return jsOr(operand1,operand2.d,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1,operand2.l,newhaltype);
            }
			case 9:
			{
			    return jsOr(operand1,operand2.obj.toString(),newhaltype);
            }
			case 11:
			{
			    // Tag 11 is kept only when the int is zero; otherwise the int wins with tag 4.
			    if(operand1==0)
                    newhaltype.type=11;
                else
                {
                    newhaltype.l=operand1;
                    newhaltype.type=4;
                }
                return newhaltype;
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    return (jsOr(operand1,((HalcWrap)operand2.obj).getDeftProp(),newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	/**** operator jsOr for long argument */

	public static HalcType jsOr(long operand1,boolean operand2,HalcType newhaltype) throws HalcExcep
    {
        // A non-zero long is the result with tag 4; zero yields operand2 as a 0/1 boolean with tag
        // 1.
        if(operand1!=0)
        {
            newhaltype.l=operand1;
            newhaltype.type=4;
        }
        else
        {
            if(operand2==true)
                newhaltype.l=1;
            else
                newhaltype.l=0;
            newhaltype.type=1;
        }
        return newhaltype;
    }

    /**
     * The byte widens to long; tag 4 is set after the choice.
     */
    public static HalcType jsOr(long operand1,byte operand2,HalcType newhaltype) throws HalcExcep
    {
        if(operand1!=0)
        {
            newhaltype.l=operand1;
        }
        else
        {
            newhaltype.l=operand2;
        }
        newhaltype.type=4;
        return newhaltype;
    }

    /**
     * The int widens to long; tag 4 is set after the choice.
     */
    public static HalcType jsOr(long operand1,int operand2,HalcType newhaltype) throws HalcExcep
    {
        if(operand1!=0)
        {
            newhaltype.l=operand1;
        }
        else
        {
            newhaltype.l=operand2;
        }
        newhaltype.type=4;
        return newhaltype;
    }

    /**
     * long||long keeps the full 64-bit value on both paths; no narrowing happens.
     */
    public static HalcType jsOr(long operand1,long operand2,HalcType newhaltype) throws HalcExcep
    {
        if(operand1!=0)
        {
            newhaltype.l=operand1;
        }
        else
        {
            newhaltype.l=operand2;
        }
        newhaltype.type=4;
        return newhaltype;
    }

    /**
     * A zero long passes operand2 through the whole-number test, so 0||1e20 stays in d because the
     * cast saturates.
     */
    public static HalcType jsOr(long operand1,double operand2,HalcType newhaltype) throws HalcExcep
    {
        if(operand1!=0)
        {
            newhaltype.l=operand1;
            newhaltype.type=4;
        }
        else if(operand2==((long)operand2))
        {
            newhaltype.l=(long)operand2;
            newhaltype.type=4;
        }
        else
        {
            newhaltype.d=operand2;
            newhaltype.type=7;
        }
        return newhaltype;
    }

    /**
     * A zero long gives the String under tag 9.
     */
    public static HalcType jsOr(long operand1,String operand2,HalcType newhaltype) throws HalcExcep
    {
        if(operand1!=0)
        {
            newhaltype.l=operand1;
            newhaltype.type=4;
        }
        else
        {
            newhaltype.obj=operand2;
            newhaltype.type=9;
        }
        return newhaltype;
    }

    public static HalcType jsOr(long operand1,HalcType operand2,HalcType newhaltype) throws HalcExcep
    {
        byte operandType2=PublicOpt.getTrueType(operand2);
        // For tags 32 and above a non-zero long wins; otherwise the operand2 object itself is
        // returned.
        if(operand2.type>=32)
        {
            if(operand1!=0)
            {
                newhaltype.l=operand1;
                newhaltype.type=4;
            }
            else
                return operand2;
            return newhaltype;
        }
        switch(operandType2)
        {
            // A tag-0 right side yields tag 0 when the long is zero, otherwise the long with tag
            // 4.
            case 0:
            {
                if(operand1==0)
                    newhaltype.type=0;
                else
                {
                    newhaltype.l=operand1;
                    newhaltype.type=4;
                }
                return newhaltype;
            }
            case 2:
            case 3:
            case 4:
            {
                return jsOr(operand1,operand2.l,newhaltype);
            }
            case 1:
            {
                boolean barg2=false;
                if(operand2.l!=0)
                    barg2=true;
                return jsOr(operand1,barg2,newhaltype);
            }
            case 5:
            case 7:
            {
                return jsOr(operand1,operand2.d,newhaltype);
            }
            case 8:
            {
                return jsOr(operand1,operand2.l,newhaltype);
            }
            case 9:
            {
                return jsOr(operand1,operand2.obj.toString(),newhaltype);
            }
            // Tag 11 is set alone when the long is zero; otherwise l=operand1 tag 4.
            case 11:
            {
                if(operand1==0)
                    newhaltype.type=11;
                else
                {
                    newhaltype.l=operand1;
                    newhaltype.type=4;
                }
                return newhaltype;
            }
            case 13:
            case 14:
            case 16:
            case 32:
            {
			    try
                {
                    // A throw while unwrapping breaks out and returns newhaltype unwritten.
                    return (jsOr(operand1,((HalcWrap)operand2.obj).getDeftProp(),newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
            case 17:
            {
                throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
            }
        }
        return newhaltype;
    }

    /**** operator jsOr for double argument */

	public static HalcType jsOr(double operand1,boolean operand2,HalcType newhaltype) throws HalcExcep
	{

		// The double counts as false when it equals zero, which includes -0.0, or when its string
		// form is NaN; then operand2 becomes a 0/1 boolean under tag 1.
		if((operand1==0) || (String.valueOf(operand1).equals("NaN") || (String.valueOf(operand1).equals("-NaN"))))
		{
			if(operand2==true)
				newhaltype.l=1;
			else
				newhaltype.l=0;
			newhaltype.type=1;
		}
		else
			if(operand1==((long)operand1))
            {
                // A truthy double is the result itself, stored as l with tag 4 when whole (4.0
                // gives l=4) and in d with tag 7 otherwise (4.5).
                newhaltype.l=(long)operand1;
                newhaltype.type=4;
            }
            else
            {
                newhaltype.d=operand1;
                newhaltype.type=7;
            }
		return newhaltype;
	}

	public static HalcType jsOr(double operand1,byte operand2,HalcType newhaltype) throws HalcExcep
	{
		// A false double yields the byte in l with tag 4; NaN||3 gives l=3.
		if((operand1==0) || (String.valueOf(operand1).equals("NaN") || (String.valueOf(operand1).equals("-NaN"))))
		{
			newhaltype.l=operand2;
			newhaltype.type=4;
		}
		else
			if(operand1==((long)operand1))
            {
                newhaltype.l=(long)operand1;
                newhaltype.type=4;
            }
            else
            {
                newhaltype.d=operand1;
                newhaltype.type=7;
            }
		return newhaltype;
	}

	public static HalcType jsOr(double operand1,int operand2,HalcType newhaltype) throws HalcExcep
	{
		// Same test; a false double yields the int in l with tag 4.
		if((operand1==0) || (String.valueOf(operand1).equals("NaN") || (String.valueOf(operand1).equals("-NaN"))))
		{
			newhaltype.l=operand2;
			newhaltype.type=4;
		}
		else
			if(operand1==((long)operand1))
            {
                newhaltype.l=(long)operand1;
                newhaltype.type=4;
            }
            else
            {
                newhaltype.d=operand1;
                newhaltype.type=7;
            }
		return newhaltype;
	}

	public static HalcType jsOr(double operand1,long operand2,HalcType newhaltype) throws HalcExcep
	{
		// Same test; a false double yields the long in l with tag 4.
		if((operand1==0) || (String.valueOf(operand1).equals("NaN") || (String.valueOf(operand1).equals("-NaN"))))
		{
			newhaltype.l=operand2;
			newhaltype.type=4;
		}
		else
			if(operand1==((long)operand1))
            {
                newhaltype.l=(long)operand1;
                newhaltype.type=4;
            }
            else
            {
                newhaltype.d=operand1;
                newhaltype.type=7;
            }
		return newhaltype;
	}

	public static HalcType jsOr(double operand1,double operand2,HalcType newhaltype) throws HalcExcep
	{
		// Both sides use the whole-number test: 0||6.0 gives l=6 tag 4, 1.25||6.0 gives d=1.25 tag
		// 7.
		if((operand1==0) || (String.valueOf(operand1).equals("NaN") || (String.valueOf(operand1).equals("-NaN"))))
		{
            if(operand2==((long)operand2))
            {
                newhaltype.l=(long)operand2;
                newhaltype.type=4;
            }
            else
            {
                newhaltype.d=operand2;
                newhaltype.type=7;
            }
		}
		else
			if(operand1==((long)operand1))
            {
                newhaltype.l=(long)operand1;
                newhaltype.type=4;
            }
            else
            {
                newhaltype.d=operand1;
                newhaltype.type=7;
            }
		return newhaltype;
	}

	public static HalcType jsOr(double operand1,String operand2,HalcType newhaltype) throws HalcExcep
	{
		// A false double gives the String under tag 9; a truthy one is stored by the whole-number
		// rule.
		if((operand1==0) || (String.valueOf(operand1).equals("NaN") || (String.valueOf(operand1).equals("-NaN"))))
		{
			newhaltype.obj=operand2;
			newhaltype.type=9;
		}
		else
			if(operand1==((long)operand1))
            {
                newhaltype.l=(long)operand1;
                newhaltype.type=4;
            }
            else
            {
                newhaltype.d=operand1;
                newhaltype.type=7;
            }
		return newhaltype;
	}

	public static HalcType jsOr(HalcType operand1,double operand2,HalcType newhaltype) throws HalcExcep
	{
		byte operandType1=PublicOpt.getTrueType(operand1);
		// A tag of 32 or above with a passing obj test returns operand1 itself.
		if(operand1.type>=32 && operand1.obj!="null")
			return operand1;
		switch(operandType1)
		{
			case 0:
			{
				// Tag 0 is false, so operand2 is the result after the whole-number test: 8.0 gives
				// l=8 tag 4.
				if(operand2==((long)operand2))
				{
					newhaltype.l=(long)operand2;
					newhaltype.type=4;
				}
				else
				{
					newhaltype.d=operand2;
					newhaltype.type=7;
				}
				break;
			}
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1.l,operand2,newhaltype);
			}
            case 1:
            {
                boolean barg1=false;
                if(operand1.l!=0)
                    barg1=true;
                return jsOr(barg1,operand2,newhaltype);
            }
			case 5:
			case 7:
			{
				return jsOr(operand1.d,operand2,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1.l,operand2,newhaltype);
            }
			case 9:
			{
			    return jsOr(operand1.obj.toString(),operand2,newhaltype);
            }
			case 11:
			{
			    // Tag 11 becomes the int 0, so jsOr(int, double) applies the whole-number test to
			    // operand2.
			    return jsOr(0,operand2,newhaltype);
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    // If unwrapping throws, break returns newhaltype unwritten.
                    return (jsOr(((HalcWrap)operand1.obj).getDeftProp(),operand2,newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	public static HalcType jsOr(double operand1,HalcType operand2,HalcType newhaltype) throws HalcExcep
	{
		byte operandType2=PublicOpt.getTrueType(operand2);
		if(operand2.type>=32)
		{
			// For tags 32 and above a false double copies operand2's l, d, obj and type into
			// newhaltype; a truthy one is kept in d with tag 7 as it is, so 2.0 stays d=2.0.
			if((operand1==0) || (String.valueOf(operand1).equals("NaN") || (String.valueOf(operand1).equals("-NaN"))))
			{
				newhaltype.l=operand2.l;
				newhaltype.d=operand2.d;
				newhaltype.obj=operand2.obj;
				newhaltype.type=operand2.type;
			}
			else
			{
				newhaltype.d=operand1;
				newhaltype.type=7;
			}
			return newhaltype;
		}
		switch(operandType2)
		{
			case 0:
			{
				// A tag-0 right side gives tag 0 when the double is zero or prints as NaN;
				// otherwise the double is kept in d under tag 7.
				if((operand1==0) || (String.valueOf(operand1).equals("NaN")))
					newhaltype.type=0;
				else
				{
					newhaltype.d=operand1;
					newhaltype.type=7;
				}
				return newhaltype;
			}
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1,operand2.l,newhaltype);
			}
            case 1:
            {
                boolean barg2=false;
                if(operand2.l!=0)
                    barg2=true;
                return jsOr(operand1,barg2,newhaltype);
            }
			case 5:
			case 7:
			{
				// The right side's d goes to the double-with-double overload, where both sides get
				// the whole-number test.
				return jsOr(operand1,operand2.d,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1,operand2.l,newhaltype);
            }
			case 9:
			{
			    return jsOr(operand1,operand2.obj.toString(),newhaltype);
            }
			case 11:
			{
			    // Tag 11 is kept for a zero or NaN double; otherwise the double is stored in d
			    // with tag 7.
			    if((operand1==0) || (String.valueOf(operand1).equals("NaN")))
                    newhaltype.type=11;
                else
                {
                    newhaltype.d=operand1;
                    newhaltype.type=7;
                }
                return newhaltype;
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    return (jsOr(operand1,((HalcWrap)operand2.obj).getDeftProp(),newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	/******* operator jsOr for String argument *******/

	public static HalcType jsOr(String operand1,boolean operand2,HalcType newhaltype) throws HalcExcep
	{

		// Any operand1 that is not equal to the empty string wins under tag 9, a null reference
		// included because equals on a literal returns false for it; otherwise operand2 becomes a
		// 0/1 boolean.
		if(!"".equals(operand1))
		{
			newhaltype.obj=operand1;
			newhaltype.type=9;
		}
		else
		{
			if(operand2==true)
				newhaltype.l=1;
			else
				newhaltype.l=0;
			newhaltype.type=1;
		}
		return newhaltype;
	}

	public static HalcType jsOr(String operand1,byte operand2,HalcType newhaltype) throws HalcExcep
	{
		// A non-empty string wins; otherwise the byte is widened into l with tag 4.
		if(!"".equals(operand1))
		{
			newhaltype.obj=operand1;
			newhaltype.type=9;
		}
		else
		{
			newhaltype.l=operand2;
			newhaltype.type=4;
		}
		return newhaltype;
	}

	public static HalcType jsOr(String operand1,int operand2,HalcType newhaltype) throws HalcExcep
	{
		// A non-empty string wins; otherwise the int is widened into l with tag 4.
		if(!"".equals(operand1))
		{
			newhaltype.obj=operand1;
			newhaltype.type=9;
		}
		else
		{
			newhaltype.l=operand2;
			newhaltype.type=4;
		}
		return newhaltype;
	}

	public static HalcType jsOr(String operand1,long operand2,HalcType newhaltype) throws HalcExcep
	{
		// A non-empty string wins; otherwise the long goes into l with tag 4.
		if(!"".equals(operand1))
		{
			newhaltype.obj=operand1;
			newhaltype.type=9;
		}
		else
		{
			newhaltype.l=operand2;
			newhaltype.type=4;
		}
		return newhaltype;
	}

	public static HalcType jsOr(String operand1,double operand2,HalcType newhaltype) throws HalcExcep
	{
		// An empty left side keeps operand2 in d under tag 7 without the whole-number test, so an
		// empty string with 5.0 gives d=5.0.
		if(!"".equals(operand1))
		{
			newhaltype.obj=operand1;
			newhaltype.type=9;
		}
		else
		{
			newhaltype.d=operand2;
			newhaltype.type=7;
		}
		return newhaltype;
	}

	/**
	 * Both branches yield a string, so tag 9 is set once after the choice.
	 */
	public static HalcType jsOr(String operand1,String operand2,HalcType newhaltype) throws HalcExcep
	{
		if(!"".equals(operand1))
		{
			newhaltype.obj=operand1;
		}
		else
		{
			newhaltype.obj=operand2;
		}
		newhaltype.type=9;
		return newhaltype;
	}

	public static HalcType jsOr(HalcType operand1,String operand2,HalcType newhaltype) throws HalcExcep
	{
		byte operandType1=PublicOpt.getTrueType(operand1);
		// A tag of 32 or above with a passing obj test returns operand1 itself.
		if(operand1.type>=32 && operand1.obj!="null")
			return operand1;
		switch(operandType1)
		{
			// Tag 0 is false, so the String becomes the result under tag 9.
			case 0:
			{
				newhaltype.obj=operand2;
				newhaltype.type=9;
				break;
			}
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1.l,operand2,newhaltype);
			}
            case 1:
			{
				boolean barg1=false;
				if(operand1.l!=0)
					barg1=true;
				return jsOr(barg1,operand2,newhaltype);
			}
			case 5:
			case 7:
			{
				return jsOr(operand1.d,operand2,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1.l,operand2,newhaltype);
            }
			case 9:
			{
			    return jsOr(operand1.obj.toString(),operand2,newhaltype);
            }
			case 11:
			{
			    // Tag 11 becomes the int 0, so jsOr(int, String) returns the String under tag 9.
			    return jsOr(0,operand2,newhaltype);
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    // If unwrapping throws, break returns newhaltype unwritten.
                    return (jsOr(((HalcWrap)operand1.obj).getDeftProp(),operand2,newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	public static HalcType jsOr(String operand1,HalcType operand2,HalcType newhaltype) throws HalcExcep
	{
		// A non-empty left string returns at once, before operand2's tag is read.
		if(!"".equals(operand1))
		{
			newhaltype.obj=operand1;
			newhaltype.type=9;
			return newhaltype;
		}
		else if(operand2.type>=32)
		{
			newhaltype.l=operand2.l;
			newhaltype.d=operand2.d;
			newhaltype.type=operand2.type;
            newhaltype.obj=operand2.obj;
            return newhaltype;
        }
		switch(PublicOpt.getTrueType(operand2))
		{
			case 0:
			{
				// A tag-0 right side sets tag 0, and break returns newhaltype.
				newhaltype.type=0;
				break;
			}
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1,operand2.l,newhaltype);
			}
            case 1:
			{
				boolean barg2=false;
				if(operand2.l!=0)
					barg2=true;
				return jsOr(operand1,barg2,newhaltype);
			}
			case 5:
			case 7:
			{
				return jsOr(operand1,operand2.d,newhaltype);
			}

			case 8:
			{
			    return jsOr(operand1,operand2.l,newhaltype);
            }

			case 9:
			{
			    return jsOr(operand1,operand2.obj.toString(),newhaltype);
            }

			case 11:
			{
			    // Every non-empty operand1 has already returned above, so at this point the tag
			    // always becomes 11.
			    if(operand1.equals(""))
                    newhaltype.type=11;
                else
                {
                    newhaltype.obj=operand1;
                    newhaltype.type=9;
                }
                return newhaltype;
            }

			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    // As elsewhere, a throw during unwrapping breaks out and returns newhaltype
                    // unwritten.
                    return (jsOr(operand1,((HalcWrap)operand2.obj).getDeftProp(),newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }

			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	/**** operator jsOr for HalcType argument */

	public static HalcType jsOr(HalcType operand1,HalcType operand2,HalcType newhaltype) throws HalcExcep
	{
		// When the tag is 32 or above and obj is non-null, operand1 itself is the result and
		// newhaltype is untouched.
		if(operand1.type>=32 && operand1.obj!=null)
			return operand1;
		switch(PublicOpt.getTrueType(operand1))
		{
			case 0:
				// Tag 0 is false, so the operand2 object itself is returned rather than copied
				// into newhaltype.
				return operand2;
			// Each remaining branch converts operand1 and calls an overload taking that type with
			// a HalcType, which then resolves operand2's tag, so the two sides are resolved one at
			// a time.
			case 1:
			{
				boolean barg1=false;
				if(operand1.l!=0)
					barg1=true;
				return jsOr(barg1,operand2,newhaltype);
			}	
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1.l,operand2,newhaltype);
			}
			case 5:
			case 7:
			{
				return jsOr(operand1.d,operand2,newhaltype);
			}
			case 9:
			{
			    return jsOr(operand1.obj.toString(),operand2,newhaltype);
            }

			case 8: 
			{
				 return jsOr(operand1.l,operand2,newhaltype); 
			} 
			case 11:
			{
				// Tag 11 becomes the int 0, so jsOr(int, HalcType) decides the result from
				// operand2 alone.
				return jsOr(0,operand2,newhaltype);
			}
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    // A HalcWrap left side is replaced by its getDeftProp() value; a throw breaks
                    // out and returns newhaltype unwritten.
                    return (jsOr(((HalcWrap)operand1.obj).getDeftProp(),operand2,newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}

	public static HalcType jsOr(HalcType operand1,long operand2,HalcType newhaltype) throws HalcExcep
	{
		// A tag of 32 or above with a passing obj test returns operand1 itself.
		if(operand1.type>=32 && operand1.obj!="null")
			return operand1;
		switch(PublicOpt.getTrueType(operand1))
		{
			// Tag 0 is false, so the long is the result under tag 4.
			case 0:
			{
				newhaltype.l=operand2;
				newhaltype.type=4;
				break;
			}
			case 1:
			{
				boolean barg1=false;
				if(operand1.l!=0)
					barg1=true;
				return jsOr(barg1,operand2,newhaltype);
			}
			case 2:
			case 3:
			case 4:
			{
				return jsOr(operand1.l,operand2,newhaltype);
			}
			case 5:
			case 7:
			{
				return jsOr(operand1.d,operand2,newhaltype);
			}
			case 8:
			{
			    return jsOr(operand1.l,operand2,newhaltype);
            }
			case 9:
			{
			    return jsOr(operand1.obj.toString(),operand2,newhaltype);
            }
			case 11:
			{
			    // Tag 11 becomes the int 0, so jsOr(int, long) yields operand2 with tag 4.
			    return jsOr(0,operand2,newhaltype);
            }
			case 13:
			case 14:
			case 16:
			case 32:
			{
			    try
                {
                    // When unwrapping throws, break returns newhaltype without writing it.
                    return (jsOr(((HalcWrap)operand1.obj).getDeftProp(),operand2,newhaltype));
                }
                catch(Exception ex)
                {
                    break;
                }
            }
			case 17:
			{
				throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
		}
		return newhaltype;
	}
}
