package runtime.js.dataopt;

import runtime.datatype.HalcType;

/**Implementation class for JavaScript operator ''void''.
 */
public class JsVoid
{

    /**
     * @see HalcType#Boolean
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsvoid(boolean x, HalcType hd)
    {
        hd.type = 0;
        return hd;
    }

    /**
     * @see HalcType#Byte
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsvoid(byte x, HalcType hd)
    {
        hd.type = 0;
        return hd;
    }

    /**
     * @see HalcType#Short
     * @see HalcType#Integer
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsvoid(int x, HalcType hd)
    {
        hd.type = 0;
        return hd;
    }

    /**
     * @see HalcType#Long
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsvoid(long x, HalcType hd)
    {
        hd.type = 0;
        return hd;
    }

    /**
     * @see HalcType#Float
     * @see HalcType#Double
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsvoid(double x, HalcType hd)
    {
        hd.type = 0;
        return hd;
    }

    /**
     * @see HalcType#String
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsvoid(String x, HalcType hd)
    {
        hd.type = 0;
        return hd;
    }

    /**
     * @see HalcType
     * @x The input parameter.
     * @hd Used to receive data.
     */
    public static HalcType jsvoid(HalcType x, HalcType hd)
    {
        hd.type = 0;
        return hd;
    }

}
