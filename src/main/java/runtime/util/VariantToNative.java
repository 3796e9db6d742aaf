package runtime.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public class VariantToNative
{
/**
 * @param m_var - {@link HalcType} object to be translated 
 * @return Object reference: full {@link java.lang.Object}
 */
  public static Object getNative(HalcType m_var)
  {
    return getNative(m_var, Locale.getDefault());
  }
  
/**
 * @param m_var - {@link HalcType} object to be translated 
 * @param lcl - {@link java.util.Locale} to use for the date
 * @return Object reference: full {@link java.lang.Object}
 */
  public static Object getNative(HalcType m_var, Locale lcl)
  {
    Object result = null;

    if (m_var == null)
    {
      return null;
    }

    switch (m_var.type)
    {
      // double-valued types
      case 6 :
      case 7 :
      {
        try
        {
          result = new Double (PublicOpt.toDouble(m_var));
        }
        catch (HalcExcep e)
        {
          result = null;
        }
        
        break;
      }
      // boolean
      case 1 :
      {
        try
        {
          boolean val = (PublicOpt.toDouble(m_var) == 0.0) ? false : true;
          result = new Boolean (val);
        }
        catch (HalcExcep e)
        {
          result = null;
        }
        break;
      }
      // byte
      case 2 :
      {
        try
        {
          byte val = (byte) PublicOpt.toInt(m_var);
          result = new Byte (val);
        }
        catch (HalcExcep e)
        {
          result = null;
        }
        break;
      }
      // int
      case 3 :
      {
        try
        {
          int val = PublicOpt.toInt(m_var);
          result = new Integer(val);
        }
        catch (HalcExcep e)
        {
          result = null;
        }
        break;
      }
      // long
      case 4 :
      {
        try
        {
          long val = PublicOpt.toLong(m_var);
          result = new Long(val);
        }
        catch (HalcExcep e)
        {
          result = null;
        }
        break;
      }
      // float
      case 5 :
      {
        try
        {
          float val = (float) PublicOpt.toDouble(m_var);
          result = new Float (val);
        }
        catch (HalcExcep e)
        {
          result = null;
        }
        break;
      }
      // string
      case 9 :
      {
        try
        {
          result = PublicOpt.toString(m_var);
        }
        catch (HalcExcep e)
        {
          result = null;
        }
        break;
      }
      // date: shift the stored time by the locale calendar's zone and DST offsets
      case 8 :
      {
        Date _dt = new Date(m_var.l);

        Calendar cal = Calendar.getInstance(lcl);
        cal.setTime(_dt);
        long dstzone = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        _dt.setTime(m_var.l - dstzone);
        result = _dt;
        break;
      }
      default :
      {
        result = null;
      }
    }

    return result;
  }
}
