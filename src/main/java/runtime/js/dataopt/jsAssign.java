package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**Implementation class for JavaScript operator <b>'='</b>.
 */
public class jsAssign
{

    /**
     * @see HalcType#Integer
     * @x The first input parameter. It is the destination of data assignment.
     * @y The second input parameter. It is the source data.
     */
    public static HalcType jsAssign(HalcType x, int y) throws HalcExcep
    {
        if(x.obj!=null)
            try
            {
                ((HalcWrap)x.obj).addRef(-1);
                if(!((HalcWrap)x.obj).hasRef())
                    ((HalcWrap)x.obj).destroy();
            }catch(java.lang.Exception e){}
        x.l    = (long)y;
        x.obj  = null;
        x.type = 4;
        return x;
    }

    /**
     * @see HalcType#Boolean
     * @x The first input parameter. It is the destination of data assignment.
     * @y The second input parameter. It is the source data.
     */
    public static HalcType jsAssign(HalcType x, boolean y) throws HalcExcep
    {
        if(x.obj!=null)
            try
            {
                ((HalcWrap)x.obj).addRef(-1);
                if(!((HalcWrap)x.obj).hasRef())
                    ((HalcWrap)x.obj).destroy();
            }catch(java.lang.Exception e){}
        x.l    = (long)(y?1:0);
        x.obj  = null;
        x.type = 1;
        return x;
    }

    /**
     * @see HalcType#Byte
     * @x The first input parameter. It is the destination of data assignment.
     * @y The second input parameter. It is the source data.
     */
    public static HalcType jsAssign(HalcType x, byte y) throws HalcExcep
    {
        if(x.obj!=null)
            try
            {
                ((HalcWrap)x.obj).addRef(-1);
                if(!((HalcWrap)x.obj).hasRef())
                    ((HalcWrap)x.obj).destroy();
            }catch(java.lang.Exception e){}
        x.l    = (long)y;
        x.obj  = null;
        x.type = 4;
        return x;
    }

    /**
     * @see HalcType#Long
     * @x The first input parameter. It is the destination of data assignment.
     * @y The second input parameter. It is the source data.
     */
    public static HalcType jsAssign(HalcType x, long y) throws HalcExcep
    {
        if(x.obj!=null)
            try
            {
                ((HalcWrap)x.obj).addRef(-1);
                if(!((HalcWrap)x.obj).hasRef())
                    ((HalcWrap)x.obj).destroy();
            }catch(java.lang.Exception e){}
        x.l    = y;
        x.obj  = null;
        x.type = 4;
        return x;
    }

    /**
     * @see HalcType#Double
     * @x The first input parameter. It is the destination of data assignment.
     * @y The second input parameter. It is the source data.
     */
    public static HalcType jsAssign(HalcType x, double y) throws HalcExcep
    {
        if(x.obj!=null)
            try
            {
                ((HalcWrap)x.obj).addRef(-1);
                if(!((HalcWrap)x.obj).hasRef())
                    ((HalcWrap)x.obj).destroy();
            }catch(java.lang.Exception e){}
        x.d    = y;
        x.obj  = null;
        x.type = 7;
        return x;
    }

    /**
     * @see HalcType#String
     * @x The first input parameter. It is the destination of data assignment.
     * @y The second input parameter. It is the source data.
     */
    public static HalcType jsAssign(HalcType x, String y) throws HalcExcep
    {
        if(x.obj!=null)
            try
            {
                ((HalcWrap)x.obj).addRef(-1);
                if(!((HalcWrap)x.obj).hasRef())
                    ((HalcWrap)x.obj).destroy();
            }catch(java.lang.Exception e){}
        x.obj  = y;
        x.type = 9;
        return x;
    }

    /**
     * @x The first input parameter. It is the destination of data assignment.
     * @y The second input parameter. It is the source object.
     */
    public static HalcType jsAssign(HalcType x, Object y) throws HalcExcep
    {
        if(y!=null)
            try
            {
                ((HalcWrap)y).addRef(1);
            }catch(java.lang.Exception e){}
        if(x.obj!=null)
            try
            {
                ((HalcWrap)x.obj).addRef(-1);
                if(!((HalcWrap)x.obj).hasRef())
                    ((HalcWrap)x.obj).destroy();
            }catch(java.lang.Exception e){}
        x.obj  = y;
        x.type = 32;
        return x;
    }

    /**
     * @see HalcType
     * @x The first input parameter. It is the destination of data assignment.
     * @y The second input parameter. It is the source data.
     */
    public static HalcType jsAssign(HalcType x, HalcType y) throws HalcExcep
    {
        if(PublicOpt.getTrueType(y)==17)
            throw new HalcExcep(9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        if(y!=null&&y.obj!=null)
            try
            {
                ((HalcWrap)y.obj).addRef(1);
            }catch(java.lang.Exception e){}
        if(x.obj!=null)
            try
            {
                ((HalcWrap)x.obj).addRef(-1);
                if(!((HalcWrap)x.obj).hasRef())
                    ((HalcWrap)x.obj).destroy();
            }catch(java.lang.Exception e){}
        if(y==null)
        {
            x.obj  = null;
            x.type = 11;
            return x;
        }
        x.l    = y.l;
        x.d    = y.d;
        x.obj  = y.obj;
        x.type = y.type;
        if(y.type==70)
            x.type = 7;
        else if(y.type==66||y.type==67)
            x.type = 4;
        return x;
    }

}
