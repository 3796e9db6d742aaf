/*
 * Computes unary minus for values of translated script code, writing the result into the
 * caller-supplied holder hd and returning that same holder. Whole results that fit in an int go to
 * hd.l with type 4; fractions, infinities, NaN, zero and larger magnitudes go to hd.d with type 7.
 * The HalcType overload picks a branch from PublicOpt.getTrueType and forwards to the primitive or
 * String overloads. Strings are parsed through JsDataOpt and then handled by the double overload.
 * Wrapped objects are negated through their default property, and some type codes raise HalcExcep.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**Implementation class for the JavaScript unary operator *-*.
 */
public class JsSsub
{

    /**
     * @see HalcType#Boolean
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsSsub(boolean x, HalcType hd) throws HalcExcep
    {
        // True negates to the integer -1, while false gives a double 0 rather than an integer 0.
        if(x)
        {
            hd.l    = -1;
            hd.type = 4;
        }
        else
        {
            hd.d    = 0;
            hd.type = 7;
        }
        return hd;
    }

    /**
     * @see HalcType#Byte
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsSsub(byte bt, HalcType hd) throws HalcExcep
    {
        if(bt!=0)
        {
            hd.l    = (long)(-bt);
            hd.type = 4;
        }
        else
        {
            hd.d    = 0;
            hd.type = 7;
        }
        return hd;
    }

    /**
     * @see HalcType#Short
     * @see HalcType#Integer
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsSsub(int i, HalcType hd) throws HalcExcep
    {
        if(i==0)
        {
            hd.d    = 0;
            hd.type = 7;
        }
        else
        {
            // The int is widened before negating, so Integer.MIN_VALUE gives 2147483648 instead of
            // wrapping back to itself.
            hd.l    = -(long)i;
            hd.type = 4;
        }
        return hd;
    }

    /**
     * @see HalcType#Long
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsSsub(long l, HalcType hd) throws HalcExcep
    {
        if(l==0)
        {
            hd.d    = 0;
            hd.type = 7;
        }
        else{
            hd.l    = -l;
            hd.type = 4;
        }
        return hd;
    }

    /**
     * @see HalcType#Float
     * @see HalcType#Double
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsSsub(double d, HalcType hd) throws HalcExcep
    {
        // String.valueOf gives "NaN" only for a NaN double, so this test catches NaN even though
        // NaN compares unequal to everything, including itself.
        String s = String.valueOf(d);
        if(s.equals("NaN"))
        {
            hd.d    = Double.NaN;
            hd.type = 7;
            return hd;
        }
        if(d==Double.NEGATIVE_INFINITY)
        {
            hd.d = Double.POSITIVE_INFINITY;
            hd.type = 7;
            return hd;
        }
        if(d==Double.POSITIVE_INFINITY)
        {
            hd.d = Double.NEGATIVE_INFINITY;
            hd.type = 7;
            return hd;
        }
        // This test also holds for -0.0, so both zeros return a positive double 0.
        if(d==0)
        {
            hd.d = 0d;
            hd.type = 7;
            return hd;
        }
        // A cast to long that keeps the value marks a whole number, for example 3.0 gives l = -3
        // with type 4, 3e10 falls outside the int range and gives d = -3e10 with type 7, and 2.5
        // gives d = -2.5.
        if(d == (long)d)
        {
            if(d<Integer.MIN_VALUE||d>Integer.MAX_VALUE)
            {
                hd.d    = -d;
                hd.type = 7;
            }
            else
            {
                hd.l    = -(long)d;
                hd.type = 4;
            }
        }
        else
        {
            hd.d    = -d;
            hd.type = 7;
        }
        return hd;
    }

    /**
     * @see HalcType#String
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsSsub(String x, HalcType hd) throws HalcExcep
    {
        // A string that JsDataOpt treats as null yields integer 0.
        if(JsDataOpt.isNullString(x))
        {
            hd.l = 0;
            hd.type    = 4;
            return hd;
        }
        if(JsDataOpt.isNumberString(x))
            return jsSsub(JsDataOpt.getStringDoubleValue(x), hd);
        // Infinity spellings are matched exactly, after the numeric parse, and any other text
        // becomes NaN.
        if("-Infinity".equals(x))
            hd.d = Double.POSITIVE_INFINITY;
        else if("Infinity".equals(x) || "+Infinity".equals(x))
            hd.d = Double.NEGATIVE_INFINITY;
        else
            hd.d = Double.NaN;
        hd.type = 7;
        return hd;
    }

    /**
     * @see HalcType
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsSsub(HalcType x, HalcType hd) throws HalcExcep
    {
        switch(PublicOpt.getTrueType(x))
        {
        case 0:
            hd.d    = Double.NaN;
            hd.type = 7;
            return hd;
        case 1:
            // A boolean code holds 0 or nonzero in l, so false gives 0 and true gives -1.
            if(x.l==0)
                hd.l    = 0;
            else
                hd.l    = -1;
            hd.type = 4;
            return hd;
        case 2:
        case 3:
        case 4:
            return jsSsub(x.l, hd);
        case 5:
        case 6:
        case 7:
            return jsSsub(x.d, hd);
        case 8:
            if(x.type==8)
            {
                // date values are shifted by an 8 hour offset
                double d = -(x.l-28800000L);
                // Example: x.l = 28800000 gives d = 0, which is whole and inside the int range, so
                // the result is l = 0 with type 4.
                if(d==(long)d&&d>=Integer.MIN_VALUE&&d<=Integer.MAX_VALUE)
                {
                    hd.l    = (long)d;
                    hd.type = 4;
                }
                else
                {
                    hd.d    = d;
                    hd.type = 7;
                }
                return hd;
            }
            if(x.l<=2147483648L&&x.l>=-2147483647L)
            {
                hd.l = -x.l;
                hd.type = 4;
            }
            else
            {
                hd.d = -x.l;
                hd.type = 7;
            }
            return hd;
        case 9:
            // A null string is replaced by "" in the input holder itself, so the caller's x is
            // changed.
            if(x.obj==null)
                x.obj="";
            return jsSsub(x.obj.toString(), hd);
        case 10:
        case 11:
            hd.d = 0;
            hd.type = 7;
            return hd;
        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                ,"runtime.resource.JSRuntmErrRes");
        case 13:
            // For this code, only type values from 32 to 64 go on to read the default property;
            // any other type value throws code 23.
            if(x.type<32||x.type>64)
                throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                        , "runtime.resource.JSRuntmErrRes");
            try
            {
                return jsSsub( ((HalcWrap)x.obj).getDeftProp(), hd);
            }
            catch(Exception e){}
        case 14:
        case 16:
        case 32:
            // A failed cast or a failed getDeftProp is swallowed, so the code falls through to
            // error 25.
            try
            {
                return jsSsub( ((HalcWrap)x.obj).getDeftProp(), hd);
            }
            catch(Exception e){}
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'"
                    , "runtime.resource.JSRuntmErrRes");
        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                    , "runtime.resource.JSRuntmErrRes");
        }
        // Type codes not matched by any case return hd unchanged.
        return hd;
    }

}
