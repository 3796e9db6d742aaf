package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class JsEqual {

  public JsEqual()
  {
  }

  public static HalcType jsEqual(boolean left, boolean right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right) {
      retrun.l=1;
    } else retrun.l=0;
    retrun.type=1;

    return retrun;
  }
  public static HalcType jsEqual(boolean left, byte right, HalcType retrun)
    throws HalcExcep
  {
    byte templ;
    templ = (left == false)?(byte)0:(byte)1;
    if (templ == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(boolean left, int right, HalcType retrun)
    throws HalcExcep
  {
    int templ;
    templ = (left == false)?0:1;
    if (templ == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(boolean left, long right, HalcType retrun)
    throws HalcExcep
  {
    int templ;
    templ = (left == false)?0:1;
    if (templ == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(boolean left, double right, HalcType retrun)
    throws HalcExcep
  {
    int templ;
    templ = (left == false)?0:1;
    if (templ == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;

  }
  public static HalcType jsEqual(boolean left, String right, HalcType retrun)
    throws HalcExcep
  {
    int templ;
    templ = (left == false)?0:1;
    if(JsDataOpt.isNumberString(right))
    {
      if (templ == JsDataOpt.getStringDoubleValue(right)){
        retrun.l=1;
      }
      else
      {
        retrun.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        if (templ == 0)
        {
          retrun.l = 1;
        }
        else
        {
          retrun.l = 0;
        }
      }
      else
      {
        retrun.l = 0;
      }
    }
    retrun.type = 1;
    return retrun;
  }

  public static HalcType jsEqual(boolean left, HalcType right, HalcType retrun)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 2:
      case 3:
      case 4:
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 5:
      case 6:
      case 7:
         retrun = jsEqual(left, right.d, retrun);
         break;
      case 8:
         // short time values are shifted back by eight hours
         if (right.type == 8)
           retrun = jsEqual(left, right.l - (long)60*60*8*1000, retrun);
         else
           retrun = jsEqual(left, right.l, retrun);
         break;
      case 9:
         if (right.obj == null) retrun = jsEqual(left, "", retrun);
            else retrun = jsEqual(left, right.obj.toString(), retrun);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           retrun.l = 0;
           retrun.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      // wrapped objects are compared through their default property
      try {
            retrun = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), retrun);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         retrun.type = 1;
         break;
    }
    return retrun;
  }


  public static HalcType jsEqual(byte left, boolean right, HalcType retrun)
    throws HalcExcep
  {
    byte templ;
    templ = (right == false)?(byte)0:(byte)1;
    if (left == templ)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(byte left, byte right, HalcType retrun)
    throws HalcExcep
  {
     if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(byte left, int right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(byte left, long right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(byte left, double right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(byte left, String right, HalcType retrun)
    throws HalcExcep
  {
    if(JsDataOpt.isNumberString(right))
    {
      if (left == JsDataOpt.getStringDoubleValue(right)){
        retrun.l=1;
      }
      else
      {
        retrun.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        if (left == 0)
        {
          retrun.l = 1;
        }
        else
        {
          retrun.l = 0;
        }
      }
      else
      {
        retrun.l = 0;
      }
    }
    retrun.type = 1;
    return retrun;
  }

  public static HalcType jsEqual(byte left, HalcType right, HalcType retrun)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 2:
      case 3:
      case 4:
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 5:
      case 6:
      case 7:
         retrun = jsEqual(left, right.d, retrun);
         break;
      case 8:
         if (right.type == 8)
           retrun = jsEqual(left, right.l - (long)60*60*8*1000, retrun);
         else
           retrun = jsEqual(left, right.l, retrun);
         break;
      case 9:
         if (right.obj == null) retrun = jsEqual(left, "", retrun);
            else retrun = jsEqual(left, right.obj.toString(), retrun);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           retrun.l = 0;
           retrun.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      try {
            retrun = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), retrun);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         retrun.type = 1;
         break;
    }
    return retrun;
  }

  public static HalcType jsEqual(int left, boolean right, HalcType retrun)
    throws HalcExcep
  {
    int templ;
    templ = (right == false)?0:1;
    if (left == templ)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(int left, byte right, HalcType retrun)
    throws HalcExcep
  {
     if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(int left, int right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(int left, long right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(int left, double right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(int left, String right, HalcType retrun)
    throws HalcExcep
  {
    if(JsDataOpt.isNumberString(right))
    {
      if (left == JsDataOpt.getStringDoubleValue(right)){
        retrun.l=1;
      }
      else
      {
        retrun.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        if (left == 0)
        {
          retrun.l = 1;
        }
        else
        {
          retrun.l = 0;
        }
      }
      else
      {
        retrun.l = 0;
      }
    }
    retrun.type = 1;
    return retrun;
  }

  public static HalcType jsEqual(int left, HalcType right, HalcType retrun)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 2:
      case 3:
      case 4:
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 5:
      case 6:
      case 7:
         retrun = jsEqual(left, right.d, retrun);
         break;
      case 8:
         if (right.type == 8)
           retrun = jsEqual(left, right.l - (long)60*60*8*1000, retrun);
         else
           retrun = jsEqual(left, right.l, retrun);
         break;
      case 9:
         if (right.obj == null) retrun = jsEqual(left, "", retrun);
            else retrun = jsEqual(left, right.obj.toString(), retrun);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           retrun.l = 0;
           retrun.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      try {
            retrun = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), retrun);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         retrun.type = 1;
         break;
    }
    return retrun;
  }


  public static HalcType jsEqual(long left, boolean right, HalcType retrun)
    throws HalcExcep
  {
    int templ;
    templ = (right == false)?0:1;
    if (left == templ)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(long left, byte right, HalcType retrun)
    throws HalcExcep
  {
     if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(long left, int right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(long left, long right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(long left, double right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(long left, String right, HalcType retrun)
    throws HalcExcep
  {
    if(JsDataOpt.isNumberString(right))
    {
      if (left == JsDataOpt.getStringDoubleValue(right)){
        retrun.l=1;
      }
      else
      {
        retrun.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        if (left == 0)
        {
          retrun.l = 1;
        }
        else
        {
          retrun.l = 0;
        }
      }
      else
      {
        retrun.l = 0;
      }
    }
    retrun.type = 1;
    return retrun;
  }

  public static HalcType jsEqual(long left, HalcType right, HalcType retrun)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 2:
      case 3:
      case 4:
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 5:
      case 6:
      case 7:
         retrun = jsEqual(left, right.d, retrun);
         break;
      case 8:
         if (right.type == 8)
           retrun = jsEqual(left, right.l - (long)60*60*8*1000, retrun);
         else
           retrun = jsEqual(left, right.l, retrun);
         break;
      case 9:
         if (right.obj == null) retrun = jsEqual(left, "", retrun);
            else retrun = jsEqual(left, right.obj.toString(), retrun);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           retrun.l = 0;
           retrun.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      try {
            retrun = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), retrun);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         retrun.type = 1;
         break;
    }
    return retrun;
  }

  public static HalcType jsEqual(double left, boolean right, HalcType retrun)
    throws HalcExcep
  {
    int templ;
    templ = (right == false)?0:1;
    if (left == templ)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(double left, byte right, HalcType retrun)
    throws HalcExcep
  {
     if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(double left, int right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(double left, long right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(double left, double right, HalcType retrun)
    throws HalcExcep
  {
    if (left == right)
    {
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;
    return retrun;
  }
  public static HalcType jsEqual(double left, String right, HalcType retrun)
    throws HalcExcep
  {
    if(JsDataOpt.isNumberString(right))
    {
      if (left == JsDataOpt.getStringDoubleValue(right)){
        retrun.l=1;
      }
      else
      {
        retrun.l=0;
      }
    }
    else
    {
      if (true == JsDataOpt.isNullString(right))
      {
        if (left == 0)
        {
          retrun.l = 1;
        }
        else
        {
          retrun.l = 0;
        }
      }
      else {
        if ("Infinity".equals(right) || "+Infinity".equals(right))
          if (Double.POSITIVE_INFINITY == left)
            retrun.l = 1;
          else
            retrun.l = 0;
        else
          if ("-Infinity".equals(right))
            if (Double.NEGATIVE_INFINITY == left)
              retrun.l = 1;
            else
              retrun.l = 0;
          else
            retrun.l = 0;
      }
    }
    retrun.type = 1;
    return retrun;
  }

  public static HalcType jsEqual(double left, HalcType right, HalcType retrun)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 2:
      case 3:
      case 4:
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 5:
      case 6:
      case 7:
         retrun = jsEqual(left, right.d, retrun);
         break;
      case 8:
         if (right.type == 8)
           retrun = jsEqual(left, right.l - (long)60*60*8*1000, retrun);
         else
           retrun = jsEqual(left, right.l, retrun);
         break;
      case 9:
         if (right.obj == null) retrun = jsEqual(left, "", retrun);
            else retrun = jsEqual(left, right.obj.toString(), retrun);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 10:
      case 11:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           retrun.l = 0;
           retrun.type = 1;
           break;
         }
      case 14:
      case 16:
      case 32:
      try {
            retrun = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), retrun);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
     default:
         retrun.type = 1;
         break;
    }
    return retrun;
  }

  public static HalcType jsEqual(String left, boolean right, HalcType retrun)
    throws HalcExcep
  {
    return jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(String left, byte right, HalcType retrun)
    throws HalcExcep
  {
    return  jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(String left, int right, HalcType retrun)
    throws HalcExcep
  {
    return  jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(String left, long right, HalcType retrun)
    throws HalcExcep
  {
    return jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(String left, double right, HalcType retrun)
    throws HalcExcep
  {
    return jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(String left, String right, HalcType retrun)
    throws HalcExcep
  {
    if (left.compareTo(right) == 0){
      retrun.l=1;
    }
    else
    {
      retrun.l=0;
    }
    retrun.type=1;

    return retrun;
  }

  public static HalcType jsEqual(String left, HalcType right, HalcType retrun)
    throws HalcExcep
  {
    switch (PublicOpt.getTrueType(right)){
      case 0:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 1:
         if (right.l != 0) right.l = 1;
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 2:
      case 3:
      case 4:
         retrun = jsEqual(left, right.l, retrun);
         break;
      case 5:
      case 6:
      case 7:
         retrun = jsEqual(left, right.d, retrun);
         break;
      case 8:
         if (right.type == 8)
           retrun = jsEqual(left, right.l - (long)60*60*8*1000, retrun);
         else
           retrun = jsEqual(left, right.l, retrun);
         break;
      case 9:
         if (right.obj == null) retrun = jsEqual(left, "", retrun);
            else retrun = jsEqual(left, right.obj.toString(), retrun);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 32:
      try {
            retrun = jsEqual(left, ((HalcWrap)right.obj).getDeftProp(), retrun);
      } catch (Exception ex1) {
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
      case 10:
      case 11:
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 13:
         if (right.type < 32 || right.type > 64) {
           retrun.l = 0;
           retrun.type = 1;
           break;
         }
      case 14:
      case 16:
         if (right.obj == null) retrun = jsEqual(left, "", retrun);
            else retrun = jsEqual(left, right.obj.toString(), retrun);
         break;
      default:
         retrun.type = 1;
         break;
    }
    return retrun;

  }

  public static HalcType jsEqual(HalcType left, boolean right, HalcType retrun)
    throws HalcExcep
  {
    return jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(HalcType left, byte right, HalcType retrun)
    throws HalcExcep
  {
    return  jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(HalcType left, int right, HalcType retrun)
    throws HalcExcep
  {
    return  jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(HalcType left, long right, HalcType retrun)
    throws HalcExcep
  {
    return jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(HalcType left, double right, HalcType retrun)
    throws HalcExcep
  {
    return jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(HalcType left, String right, HalcType retrun)
    throws HalcExcep
  {
    return jsEqual(right, left, retrun);
  }
  public static HalcType jsEqual(HalcType left, HalcType right, HalcType retrun)
    throws HalcExcep
  {
    // two object values are equal only when they are the same object
    if (left.type >= 32 && left.type < 64 && right.type >= 32 && right.type < 64){
      if (left.obj == right.obj)
        retrun.l = 1;
      else
        retrun.l = 0;
      retrun.type = 1;
      return retrun;
    }
    byte typel, typer;

    typel = PublicOpt.getTrueType(left);
    typer = PublicOpt.getTrueType(right);
    switch (typel){
      case 0:
         if (right.type == 11 || right.type == 0 || right.type == 74) {
             retrun.l = 1;
             retrun.type = 1;
           }
         else
           {
             retrun.l = 0;
             retrun.type = 1;
           }
         break;
      case 1:
         if (left.l != 0) left.l = 1;
         retrun = jsEqual(left.l, right, retrun);
         break;
      case 2:
      case 3:
      case 4:
         retrun = jsEqual(left.l, right, retrun);
         break;
      case 5:
      case 6:
      case 7:
         retrun = jsEqual(left.d, right, retrun);
         break;
      case 8:
         if (left.type == 8) {
           if (right.type == 8) {
             retrun.l = 0;
             retrun.type = 1;
             break;
           }
           retrun = jsEqual(left.l - (long)60*60*8*1000, right, retrun);
         }
         else
           retrun = jsEqual(left.l, right, retrun);
         break;
      case 9:
         if (left.obj == null) retrun = jsEqual("", right, retrun);
            else retrun = jsEqual(left.obj.toString(), right, retrun);
         break;
      case 12:
         throw new HalcExcep(22,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a03ea'","runtime.resource.JSRuntmErrRes");
      case 17:
         throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
      case 32:
      try {
          if (typer == 11 || typer == 10){
            retrun.l=0;
            retrun.type = 1;
            break;
          }
          retrun = jsEqual(((HalcWrap)left.obj).getDeftProp(), right, retrun);
      } catch (Exception ex1) {
            if (PublicOpt.getTrueType(right) == 11) {
              retrun.l = 0;
              retrun.type = 1;
              break;
            }
            throw new HalcExcep(25,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a91c2'","runtime.resource.JSRuntmErrRes");
      }
      break;
      case 10:
      case 11:
         if (right.type == 11 || right.type == 0 || right.type == 74 || right.type == 10) {
           retrun.l = 1;
           retrun.type = 1;
           break;
         }
         retrun.l = 0;
         retrun.type = 1;
         break;
      case 13:
         if (left.type < 32 || left.type > 64) {
           retrun.l = 0;
           retrun.type = 1;
           break;
         }
      case 14:
      case 16:
         if (left.obj == null) retrun = jsEqual("", right, retrun);
            else retrun = jsEqual(left.obj.toString(), right, retrun);
         break;
      default:
         retrun.type = 1;
         break;
    }
    return retrun;
  }
}
