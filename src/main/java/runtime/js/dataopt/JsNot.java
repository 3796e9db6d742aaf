package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**Implementation class for JavaScript operator *~*.
 */
public class JsNot
{

    /**
     * @see HalcType#Boolean
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsNot(boolean bool, HalcType hd) throws HalcExcep
    {
        hd.l    = bool?-2:-1;
        hd.type = 4;
        return hd;
    }

    /**
     * @see HalcType#Byte
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsNot(byte bt, HalcType hd) throws HalcExcep
    {
        hd.l    = (long)(~(int)bt);
        hd.type = 4;
        return hd;
    }

    /**
     * @see HalcType#Short
     * @see HalcType#Integer
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsNot(int i, HalcType hd) throws HalcExcep
    {
        hd.l    = ~i;
        hd.type = 4;
        return hd;
    }

    /**
     * @see HalcType#Long
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsNot(long l, HalcType hd) throws HalcExcep
    {
        hd.l    = (long)(~(int)l);
        hd.type = 4;
        return hd;
    }

    /**
     * @see HalcType#Float
     * @see HalcType#Double
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsNot(double d, HalcType hd) throws HalcExcep
    {
        if(d==Double.POSITIVE_INFINITY || d==Double.POSITIVE_INFINITY ||
            String.valueOf(d).equals("NaN"))
        {
            hd.l = -1;
            hd.type = 4;
            return hd;
        }
        hd.l    = ~(int)((long)d);
        hd.type = 4;
        return hd;
    }

    /**
     * @see HalcType#String
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsNot(String s, HalcType hd) throws HalcExcep
    {
        if(JsDataOpt.isNumberString(s))
            return jsNot(JsDataOpt.getStringDoubleValue(s), hd);
        hd.l    = -1;
        hd.type = 4;
        return hd;
    }

    /**
     * @see HalcType
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsNot(HalcType x, HalcType hd) throws HalcExcep
    {
        switch(PublicOpt.getTrueType(x))
        {
        case 0:
            hd.l    = -1;
            hd.type = 4;
            return hd;
        case 1:
            hd.l    = x.l==0 ? -1 : -2;
            hd.type = 4;
            return hd;
        case 2:
        case 3:
        case 4:
            return jsNot(x.l, hd);
        case 5:
            return jsNot((long)x.d, hd);
        case 6:
        case 7:
            return jsNot(x.d, hd);
        case 8:
            // date values are shifted by an 8 hour offset
            if(x.type==8)
                return jsNot(x.l-28800000L, hd);
            return jsNot(x.l, hd);
        case 9:
            if(x.obj==null)
                return jsNot("", hd);
            return jsNot(x.obj.toString(), hd);
        case 10:
        case 11:
            hd.l    = -1;
            hd.type = 4;
            return hd;
        case 12:
            throw new HalcExcep(22, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'"
                ,"runtime.resource.JSRuntmErrRes");
        case 13:
            if(x.type<32||x.type>64)
                throw new HalcExcep(23,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'"
                        , "runtime.resource.JSRuntmErrRes");
        case 14:
        case 16:
        case 32:
            try
            {
                return jsNot( ((HalcWrap)x.obj).getDeftProp(), hd);
            }
            catch(Exception e){}
            throw new HalcExcep(25, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'"
                    , "runtime.resource.JSRuntmErrRes");
        case 17:
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'"
                    , "runtime.resource.JSRuntmErrRes");
        }
        return hd;
    }

}
