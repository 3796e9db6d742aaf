package runtime.objects.util;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.js.object.JNewArr;
import runtime.util.PublicOpt;

public class MatchMethod implements Serializable
  {
  private static final byte V_CHR = 18;
  private static final byte V_LONG = 19;
  private static Class[] stdcls = {Boolean.TYPE, Byte.TYPE, Short.TYPE, 
    Integer.TYPE, Float.TYPE,Double.TYPE, 
    MatchMethod.stringClass == null ? (MatchMethod.stringClass = loadClass("java.lang.String")) : MatchMethod.stringClass,
    Character.TYPE,
    Long.TYPE,
    MatchMethod.objectClass == null ? (MatchMethod.objectClass = loadClass("java.lang.Object")) : MatchMethod.objectClass
    };

  // HalcType type codes of the classes in stdcls
  private static int[] stdtypes = {1, 2, 3,
    4, 5, 7, 9, V_CHR, V_LONG, 32 };
  
  public static String[] carr = {"[Z", "[B", "[S", "[I", "[F", "[D", "[C", "[J", "[Ljava.lang.String;", "[Ljava.lang.Object;"};
  // HalcType type codes of the array classes in carr
  public static int[] vctype  = {1, 2, 3, 4, 5, 7, V_CHR, V_LONG,  9, 32};
  public static Calendar calendar = Calendar.getInstance(); // for date

  private Constructor[] cons = null;
  private Method[] meths = null;
  
  public void setConstructors(Constructor[] cons)
    {
    this.cons = cons;
    }
  
  public void setMethods(Method[] meths)
    {
    this.meths = meths;
    }
  /*
  *   find the class in carr
  */
  private int findArrClass(Class cls)
    {
    int size = carr.length;
    String clsName = cls.getName();
    for(int i=0; i<size; i++)
      {
      if ( carr[i].equals(clsName) )
        return i;
      }
    return -1;
    }

  /*
  *   find the class in stdcls
  */
  private int findClass(Class cls)
    {
    int size = stdcls.length;
    for(int i=0; i<size; i++)
      {
      if ( stdcls[i].equals(cls) )
        return i;
      }
    return -1;
    }
  
  static Class stringClass;
  static Class objectClass;
  static Class halcTypeClass;
  static Class byteClass;
  static Class characterClass;
  static Class shortClass;
  static Class integerClass;
  static Class longClass;
  static Class floatClass;
  static Class doubleClass;
  static Class booleanClass;
  static Class dateClass;
  
  /*
  *   create the HalcType through class
  */
  public void CreateHalcType(HalcType type, Class cls)
    {
    if ( cls.equals(halcTypeClass == null ? (halcTypeClass = loadClass("runtime.datatype.HalcType")): halcTypeClass ) )
      type.type = 64;
    else if ( cls.equals(byteClass == null ? (byteClass = loadClass("java.lang.Byte")): byteClass ) )
      type.type = 2;
    else if ( cls.equals(characterClass == null ? (characterClass = loadClass("java.lang.Character")): characterClass ) )
      type.type = 3;
    else if ( cls.equals(shortClass == null ? (shortClass = loadClass("java.lang.Short")): shortClass ) )
      type.type = 3;      
    else if ( cls.equals(integerClass == null ? (integerClass = loadClass("java.lang.Integer")): integerClass ) )
      type.type = 4;
    else if ( cls.equals(longClass == null ? (longClass = loadClass("java.lang.Long")): longClass ) )
      type.type = 4;      
    else if ( cls.equals(floatClass == null ? (floatClass = loadClass("java.lang.Float")): floatClass ) )
      type.type = 5;
    else if ( cls.equals(doubleClass == null ? (doubleClass = loadClass("java.lang.Double")): doubleClass ) )
      type.type = 7;
    else if ( cls.equals(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")): booleanClass ) )
      type.type = 1;
    else if ( cls.equals(stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass ) )
      {
      type.type = 9;
      type.obj = "";
      }
    else if( cls.getName().startsWith("[") )
      { 
      type.type = 13;
      }
    else
      type.type = 10;
    }

  /*
  *   create the HalcType through value
  */
  public void CreateHalcType(HalcType type, Object value)
    {
    if ( value != null )
      {
      Class cls = value.getClass();
      if ( cls.equals(halcTypeClass == null ? (halcTypeClass = loadClass("runtime.datatype.HalcType")): halcTypeClass ) )
        {
        HalcType tmpHT = (HalcType)value;
        type.type = tmpHT.type;
        type.d = tmpHT.d;
        type.l = tmpHT.l;

        if( tmpHT.type == 32 && tmpHT.obj != null)
          {
          // an ActiveXWrapper object is passed on without wrapping
          if( tmpHT.obj.getClass().getName().equals("oracle.mtg.oak.winsvc.iasp.ActiveXWrapper") )
            type.obj = tmpHT.obj;
          else if( !(tmpHT.obj instanceof BeanWrap) && 
                   !(tmpHT.obj instanceof ClassWrap))
            {
            try
              {
              String beanName = tmpHT.obj.getClass().getName()+"BeanInfo";
              Class.forName(beanName); // throws if no BeanInfo class exists
              type.obj = new BeanWrap(tmpHT.obj);
              }
            catch(Exception e)
              {
              type.obj = new ClassWrap(tmpHT.obj);
              }
            }
          else
            type.obj = tmpHT.obj;
          }
        else
          type.obj = tmpHT.obj;
        }
      else if ( cls.equals(byteClass == null ? (byteClass = loadClass("java.lang.Byte")): byteClass ) )
        {
        type.type = 2;
        type.l =((Byte)value).byteValue();
        }
      else if ( cls.equals(characterClass == null ? (characterClass = loadClass("java.lang.Character")): characterClass ) )
        {
        type.type = 3;
        type.l =((Character)value).charValue();
        }
      else if ( cls.equals(shortClass == null ? (shortClass = loadClass("java.lang.Short")): shortClass ) )
        {
        type.type = 3;      
        type.l =((Short)value).shortValue();
        }
      else if ( cls.equals(integerClass == null ? (integerClass = loadClass("java.lang.Integer")): integerClass ) )
        {
        type.type = 4;
        type.l =((Integer)value).intValue();
        }
      else if ( cls.equals(longClass == null ? (longClass = loadClass("java.lang.Long")): longClass ) )
        {
        type.type = 4;      
        type.l = ((Long)value).longValue();
        }
      else if ( cls.equals(floatClass == null ? (floatClass = loadClass("java.lang.Float")): floatClass ) )
        {
        type.type = 5;
        type.d =((Float)value).floatValue();
        }
      else if ( cls.equals(doubleClass == null ? (doubleClass = loadClass("java.lang.Double")): doubleClass ) )
        {
        type.type = 7;
        type.d =((Double)value).doubleValue();
        }
      else if ( cls.equals(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")): booleanClass ) )
        {
        type.type = 1;
        type.l = ((Boolean)value).booleanValue() ? -1 : 0;
        }
      else if ( cls.equals(stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass ) )
        {
        type.type = 9;
        type.obj = (String)value;
        }
      else if ( cls.equals( dateClass == null ? dateClass = loadClass("java.util.Date") : dateClass ))
        {
        type.type = 8;
        synchronized (calendar)
          {
          calendar.setTime( (Date) value);
          int milliseconds_shift = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET); // offsets in milliseconds
          type.l = ( ( (Date)value ).getTime() + milliseconds_shift );
          }
        }     
      else
        {   //other complex object
        type.type = 32;
        //check if value is array, if so, then create HalcArray
        if( !value.getClass().getName().startsWith("[") )   // not array
          {
          try 
            {
            type.obj = ((HalcWrap)value);
            }
          catch(ClassCastException cce) //not a HalcWrap, so wrap it
            {//check if java bean, if so, then put into BeanWrap ;else put into ClassWrap
            try
              {
              String clsName = value.getClass().getName();
              String beanName = clsName+"BeanInfo";
              Class.forName(beanName); // throws if no BeanInfo class exists
              type.obj = new BeanWrap(value);
              }
            catch(Exception e)
              {
              type.obj = new ClassWrap(value);
              }
            }
          }
        else   // is array
          { // export the array to  internal array plus array marker
          type.type = 13;
          int typeCode;
          int arrSize = carr.length;
          String clsName = value.getClass().getName();
          int index = 0;
          while( (index < arrSize) && (!clsName.equals(carr[index])))
            { index++; }
          if (index < arrSize)
            typeCode = vctype[index];
          else
            typeCode = 32;
          if (typeCode == 2)
            {
            byte[] tmpValue = (byte[])value;
            if (tmpValue.length > 200) //big chunk rawdata, put raw in HalcType
              {
              type.type = 14;
              type.obj = tmpValue;
              return;
              }
            }
          type.obj = generalHalcarr(value, typeCode);
          }
        }
      }
    else
      type.type = 10;
    }

  /*
  *  general Halcarr, when meet array
  */
  public HalcArray generalHalcarr(Object value, int typeCode)
    {
    HalcArray tmpHalc = new HalcArray();
    int size=0;
    HalcType[] type = null;
    switch(typeCode)
      {
      case 1:
        boolean[] tmpBool = (boolean[])value;
        size = tmpBool.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 1;
          type[i].l = tmpBool[i] ? -1 : 0;
          }
        break;
      case 2:
        byte[] tmpByte = (byte[])value;
        size = tmpByte.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 2;
          type[i].l = tmpByte[i];
          }
        break;
      case 3:
        short[] tmpShort = (short[])value;
        size = tmpShort.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 3;
          type[i].l = tmpShort[i];
          }
        break;
      case 4:
        int[] tmpInt = (int[])value;
        size = tmpInt.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 4;
          type[i].l = tmpInt[i];
          }
        break;
      case 5:
        float[] tmpFloat = (float[])value;
        size = tmpFloat.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 5;
          type[i].d = tmpFloat[i];
          }
        break;
      case 7:
        double[] tmpDouble = (double[])value;
        size = tmpDouble.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 7;
          type[i].d = tmpDouble[i];
          }
        break;
      case 9:
        String[] tmpString = (String[])value;
        size = tmpString.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 9;
          type[i].obj = tmpString[i];
          }
        break;
      case MatchMethod.V_CHR:
        char[] tmpChar = (char[])value;
        size = tmpChar.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 3;
          type[i].l = tmpChar[i];
          }
        break;
      case MatchMethod.V_LONG:
        long[] tmpLong = (long[])value;
        size = tmpLong.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 4;
          type[i].l = tmpLong[i];
          }
        break;
      case 32:
        String valName = value.getClass().getName();
        if( valName.startsWith("[[") )  //2-level array
          return Handle2Array(value, valName);

        Object[] tmpO = (Object[])value;

        size = tmpO.length;
        type = new HalcType[size];
        for(int i=0; i<size; i++)
          {
          type[i] = new HalcType();
          type[i].type = 32;
          try 
            { 
            type[i].obj = ((HalcWrap)tmpO[i]);
            }
          catch(ClassCastException cce) //not a HalcWrap, so wrap it
            {//check if java bean, if so, then put into BeanWrap ;else put into ClassWrap
            try
              {
              String clsName = tmpO[i].getClass().getName();
              String beanName = clsName+"BeanInfo";
              Class.forName(beanName); // throws if no BeanInfo class exists
              type[i].obj = new BeanWrap(tmpO[i]);
              }
            catch(Exception e)
              {
              type[i].obj = new ClassWrap(tmpO[i]);
              }
            }
          }
        break;
      }
    tmpHalc.dim = 1;
    tmpHalc.array = type;
    tmpHalc.sub = new int[1];
    tmpHalc.sub[0] = size-1;
    return tmpHalc;
    }

  /*
  *  convert a 2-dimensional java array to a HalcArray
  */
  private HalcArray Handle2Array(Object value, String valName)
    {
    Object tmpO2 = null;
    HalcArray tmpHalcARR = null;
    int[] sub = new int[2];
  
    if( valName.indexOf("java.lang.String") != -1 )
      {
      String[][] tmpStr2 = (String[][])value;
      sub[0] = tmpStr2.length-1;  sub[1] = tmpStr2[0].length-1;
      int length = 1;
      for(int i=0; i<sub.length; i++) { length *= (sub[i]+1);}
      tmpHalcARR = new HalcArray();
      tmpHalcARR.array = new HalcType[length];
      tmpHalcARR.dim = sub.length;
      tmpHalcARR.sub = sub;
      tmpO2= null;
      int[] ix = new int[sub.length];
    
      for(int j=0; j<(sub[0]+1); j++)
        {
        for(int k=0; k<(sub[1]+1); k++)
          {
          ix[0] = j;  ix[1] = k;
          int i = getIndex(tmpHalcARR,ix);
          tmpHalcARR.array[i] = new HalcType();
          tmpHalcARR.array[i].type = 9;
          tmpHalcARR.array[i].obj = tmpStr2[j][k];
          }
        }
      }
    else
      {
      if( valName.equals("[[I") )      
        {
        int[][] tmpInt2 = (int[][])value;
        sub[0] = tmpInt2.length-1;  sub[1] = tmpInt2[0].length-1;
        int length = 1;
        for(int i=0; i<sub.length; i++)  {length *= (sub[i]+1);}
        tmpHalcARR = new HalcArray();
        tmpHalcARR.array = new HalcType[length];
        tmpHalcARR.dim = sub.length;
        tmpHalcARR.sub = sub;
        tmpO2= null;
        int[] ix = new int[sub.length];
        for(int j=0; j<(sub[0]+1); j++)
          {
          for(int k=0; k<(sub[1]+1); k++)
            {
            ix[0] = j; ix[1] = k;
            int i = getIndex(tmpHalcARR,ix);
            tmpHalcARR.array[i] = new HalcType();
            tmpHalcARR.array[i].type = 4;
            tmpHalcARR.array[i].l = tmpInt2[j][k];
            }
          }
        }
      else
        if( valName.equals("[[S") )     
          {
          short[][] tmpShort2 = (short[][])value;
          sub[0] = tmpShort2.length-1;  sub[1] = tmpShort2[0].length-1;
          int length = 1;
          for(int i=0; i<sub.length; i++)  {length *= (sub[i]+1);}
          tmpHalcARR = new HalcArray();
          tmpHalcARR.array = new HalcType[length];
          tmpHalcARR.dim = sub.length;
          tmpHalcARR.sub = sub;
          tmpO2= null;
          int[] ix = new int[sub.length];
          for(int j=0; j<(sub[0]+1); j++)
            {
            for(int k=0; k<(sub[1]+1); k++)
              {
              ix[0] = j;  ix[1] = k;
              int i = getIndex(tmpHalcARR,ix);
              tmpHalcARR.array[i] = new HalcType();
              tmpHalcARR.array[i].type = 3;
              tmpHalcARR.array[i].l = tmpShort2[j][k];
              }
            }
          }
        else
          if( valName.equals("[[D") )     
            {
            double[][] tmpDouble2 = (double[][])value;
            sub[0] = tmpDouble2.length-1;  sub[1] = tmpDouble2[0].length-1;
            int length = 1;
            for(int i=0; i<sub.length; i++)  {length *= (sub[i]+1);}
            tmpHalcARR = new HalcArray();
            tmpHalcARR.array = new HalcType[length];
            tmpHalcARR.dim = sub.length;
            tmpHalcARR.sub = sub;
            tmpO2= null;
            int[] ix = new int[sub.length];
            for(int j=0; j<(sub[0]+1); j++)
              {
              for(int k=0; k<(sub[1]+1); k++)
                {
                ix[0] = j;  ix[1] = k;
                int i = getIndex(tmpHalcARR,ix);
                tmpHalcARR.array[i] = new HalcType();
                tmpHalcARR.array[i].type = 7;
                tmpHalcARR.array[i].d = tmpDouble2[j][k];
                }
              }
            }
          else 
            if( valName.equals("[[F") )     
              {
              float[][] tmpFloat2 = (float[][])value;
              sub[0] = tmpFloat2.length-1;  sub[1] = tmpFloat2[0].length-1;
              int length = 1;
              for(int i=0; i<sub.length; i++)  {length *= (sub[i]+1);}
              tmpHalcARR = new HalcArray();
              tmpHalcARR.array = new HalcType[length];
              tmpHalcARR.dim = sub.length;
              tmpHalcARR.sub = sub;
              tmpO2= null;
              int[] ix = new int[sub.length];
              for(int j=0; j<(sub[0]+1); j++)
                {
                for(int k=0; k<(sub[1]+1); k++)
                  {
                  ix[0] = j;  ix[1] = k;
                  int i = getIndex(tmpHalcARR,ix);
                  tmpHalcARR.array[i] = new HalcType();
                  tmpHalcARR.array[i].type = 5;
                  tmpHalcARR.array[i].d = tmpFloat2[j][k];
                  }
                }
              }
            else
              if( valName.equals("[[B") )     
                {
                byte[][] tmpByte2 = (byte[][])value;
                sub[0] = tmpByte2.length-1;  sub[1] = tmpByte2[0].length-1;
                int length = 1;
                for(int i=0; i<sub.length; i++)  {length *= (sub[i]+1);}
                tmpHalcARR = new HalcArray();
                tmpHalcARR.array = new HalcType[length];
                tmpHalcARR.dim = sub.length;
                tmpHalcARR.sub = sub;
                tmpO2= null;
                int[] ix = new int[sub.length];
                for(int j=0; j<(sub[0]+1); j++)
                  {
                  for(int k=0; k<(sub[1]+1); k++)
                    {
                    ix[0] = j;  ix[1] = k;
                    int i = getIndex(tmpHalcARR,ix);
                    tmpHalcARR.array[i] = new HalcType();
                    tmpHalcARR.array[i].type = 2;
                    tmpHalcARR.array[i].l = tmpByte2[j][k];
                    }
                  }
                }
              else
                if( valName.equals("[[Z") )     
                  {
                  boolean[][] tmpBool2 = (boolean[][])value;
                  sub[0] = tmpBool2.length-1;  sub[1] = tmpBool2[0].length-1;
                  int length = 1;
                  for(int i=0; i<sub.length; i++)  {length *= (sub[i]+1);}
                  tmpHalcARR = new HalcArray();
                  tmpHalcARR.array = new HalcType[length];
                  tmpHalcARR.dim = sub.length;
                  tmpHalcARR.sub = sub;
                  tmpO2= null;
                  int[] ix = new int[sub.length];
                  for(int j=0; j<(sub[0]+1); j++)
                    {
                    for(int k=0; k<(sub[1]+1); k++)
                      {
                      ix[0] = j;  ix[1] = k;
                      int i = getIndex(tmpHalcARR,ix);
                      tmpHalcARR.array[i] = new HalcType();
                      tmpHalcARR.array[i].type = 1;
                      tmpHalcARR.array[i].l = ((tmpBool2[j][k] == true) ? -1 : 0);
                      }
                    }
                  }
                else
                  if( valName.equals("[[Ljava.lang.Object;") )     
                  {
                  Object[][] tmpHalcCOM2 = (Object[][])value;
                  sub[0] = tmpHalcCOM2.length-1;  sub[1] = tmpHalcCOM2[0].length-1;
                  int length = 1;
                  for(int i=0; i<sub.length; i++)  length *= (sub[i]+1);
                  tmpHalcARR = new HalcArray();
                  tmpHalcARR.array = new HalcType[length];
                  tmpHalcARR.dim = sub.length;
                  tmpHalcARR.sub = sub;
                  tmpO2= null;
                  int[] ix = new int[sub.length];
                  for(int j=0; j<(sub[0]+1); j++)
                    {
                    for(int k=0; k<(sub[1]+1); k++)
                      {
                      ix[0] = j; ix[1] = k;
                      int i = getIndex(tmpHalcARR,ix);
                      tmpHalcARR.array[i] = new HalcType();
                      tmpHalcARR.array[i].type = 32;
                      try
                        {
                        tmpHalcARR.array[i].obj = ((HalcWrap)tmpHalcCOM2[j][k]);
                        }
                      catch(ClassCastException cce) //not a HalcWrap, so wrap it
                        {//check if java bean, if so, then put into BeanWrap ;else put into ClassWrap
                        try
                          {
                          String clsName = tmpHalcCOM2[j][k].getClass().getName();
                          String beanName = clsName+"BeanInfo";
                          Class.forName(beanName); // throws if no BeanInfo class exists
                          tmpHalcARR.array[i].obj = new BeanWrap(tmpHalcCOM2[j][k]);
                          }
                        catch(Exception e)
                          {
                          tmpHalcARR.array[i].obj = new ClassWrap(tmpHalcCOM2[j][k]);
                          }
                        }
                      }
                    }
                  }
                else   //unsupported 2-dimensional array type
                  return null;
      }
    return tmpHalcARR;
    }
  /*
  *   by sub-mark, find the place in the array
  */
  private static int getIndex(HalcArray arr, int[] subscripts )
    {
    int[] sub = arr.sub;
    int length = sub.length;
    int lindex = subscripts.length-1;
    int[] reversedSubscripts = new int[lindex+1];
    int[] reversedBounds = new int[length];
    for(int i=0; i<(lindex+1); i++)
      {
      reversedSubscripts[i] = subscripts[lindex - i];
      reversedBounds[i] = sub[lindex - i]; 
      }
    int total=reversedSubscripts[0];
    for(int i=0; i < length-1; i++)
      {
      total = reversedSubscripts[i+1]+(reversedBounds[i+1]+1) * total;
      }
    return total;
    }
  /*
  *    change the HalcType to a java object of the given class
  */
  private Object ChangeDataType(Class cls, HalcType type) throws HalcExcep
    {
    int cmp = findClass(cls);
    if ( cls.equals(halcTypeClass == null ? (halcTypeClass = loadClass("runtime.datatype.HalcType")): halcTypeClass ) )
      return (Object)type;
    int typeCode = (cmp == -1 ? 32 : stdtypes[cmp]);
    Object value = null;
    int trueT;
    switch(typeCode)
      {
      case 1:
        value = new Boolean(PublicOpt.toDouble(type) != 0);       
        break;
      case 2:
        value = new Byte((byte)PublicOpt.toDouble(type));
        break;
      case MatchMethod.V_CHR:
        int intC = PublicOpt.toInt(type);
        value = new Character((char)intC);
        break;
      case MatchMethod.V_LONG:
        value = new Long(PublicOpt.toLong(type));
        break;
      case 3:
          value = new Short((short)PublicOpt.toDouble(type));
        break;
      case 4:
        value = new Integer(PublicOpt.toInt(type));
        break;
      case 5:
        value = new Float((float)PublicOpt.toDouble(type));
        break;
      case 7:
        value = new Double(PublicOpt.toDouble(type));
        break;
      case 9:
        value = PublicOpt.toString(type) ;
        break;
      case 32:
        trueT = PublicOpt.getTrueType(type);
        switch(trueT)
          {
          case 0:
          case 10:
          case 11:
          case 12:
          case 17:
            value = null;
            break;
          case 1:
            value = new Boolean(PublicOpt.toDouble(type) != 0);
            break;
          case 2:
            value = new Byte((byte)PublicOpt.toInt(type));
            break;
          case 3:
            value = new Short((short)PublicOpt.toInt(type));
            break;
          case 4:
            value = new Integer(PublicOpt.toInt(type));
            break;
          case 5:
            value = new Float((float)PublicOpt.toDouble(type));
            break;
          case 6:
          case 7:
            value = new Double(PublicOpt.toDouble(type));
            break;
          case 8:
            value = toDate(type.l);
            break;
          case 9:
            value = type.obj;
            break;
          case 13:
            //value is halcarr type
            value = processArr(cls, type);
            break;
          default:
            //unwrap the object; use its default property when it does not fit the target class
            try
              {
              if( !matchObj(type.obj.getClass(), cls) && ((HalcWrap)type.obj).hasDefProp() )
                {
                HalcType tmpHT = ((HalcWrap)type.obj).getDeftProp();
                value = (tmpHT.type == 0) ? null : tmpHT.obj;
                }
              else
                value = ((HalcWrap)type.obj).getObject();
              }
            catch(Exception e)
              {
              value = null;
              }
          }
        break;
        default:
          value = null;
      }
    return value;
    }
  /*
  *   process  the halc array
  */
  public Object processArr(Class cls, HalcType type) throws HalcExcep
    {
    int length = 1;
    if ( PublicOpt.getTrueType(type) ==  14 )
      return (byte[])type.obj;
    HalcType[] arr = null;
    int dim = 0;
    try
      {
      HalcArray tmpHalcARR = (HalcArray)type.obj;
      arr = tmpHalcARR.array;
      dim = tmpHalcARR.dim;
      }
    catch(Exception e)
      {
      if( type.obj instanceof JNewArr  )
        {
          arr = ((JNewArr)type.obj).elements;
          dim = 1;
        }
      }
    int cmp = findArrClass(cls);
    int typeCode = (cmp == -1? 32 : vctype[cmp]);
    if( dim == 1 )
      {
      length = arr.length;
      switch(typeCode)
        {
        case 1:
          boolean[] tmpBool = new boolean[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpBool[i] = (PublicOpt.toDouble(arr[i]) != 0);
            else
              tmpBool[i] = false;
            }
          return tmpBool;
        case 2:
          byte[] tmpByte = new byte[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpByte[i] = (byte)PublicOpt.toDouble(arr[i]);
            else
              tmpByte[i] = (byte)0;
            }
          return tmpByte;
        case MatchMethod.V_CHR:
          char[] tmpChar = new char[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpChar[i] = (char)PublicOpt.toInt(arr[i]);  
            else
              tmpChar[i] = '\u0000';
            }
          return tmpChar;
        case MatchMethod.V_LONG:
          long[] tmpLong = new long[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpLong[i] = PublicOpt.toLong(arr[i]);  
            else
              tmpLong[i] = 0;
            }
          return tmpLong;
        case 3:
          short[] tmpShort = new short[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpShort[i] = (short)PublicOpt.toDouble(arr[i]);
            else
              tmpShort[i] = (short)0;
            }
          return tmpShort;
        case 4:
          int[] tmpInt = new int[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpInt[i] = PublicOpt.toInt(arr[i]); 
            else
              tmpInt[i] = 0;
            }
          return tmpInt;
        case 5:
          float[] tmpFloat = new float[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpFloat[i] = (float)PublicOpt.toDouble(arr[i]);
            else
              tmpFloat[i] = (float)0;
            }
          return tmpFloat;
        case 7:
          double[] tmpDouble = new double[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpDouble[i] = PublicOpt.toDouble(arr[i]);
            else
              tmpDouble[i] = (double)0;
            }
          return tmpDouble;
        case 9:
          String[] tmpStr = new String[length];
          for(int i=0; i<length; i++)
            {
            if( arr[i] != null )
              tmpStr[i] = PublicOpt.toString(arr[i]);
            else
              tmpStr[i] = "";
            }
          return tmpStr;
        case 32:
          Object[] tmpHalcCOM = new Object[length];
          int trueT=0;
          for(int i=0; i<length; i++)
            {
            trueT = PublicOpt.getTrueType(arr[i]) ;
            switch(trueT)
              {
              case 0:
              case 11:
              case 17:
                tmpHalcCOM[i] = null;
                break;
              case 1:
                tmpHalcCOM[i] = new Boolean(PublicOpt.toDouble(arr[i]) != 0);
                break;
              case 2:
                tmpHalcCOM[i] = new Byte((byte)PublicOpt.toInt(arr[i]));
                break;
              case 3:
                tmpHalcCOM[i] = new Short((short)PublicOpt.toInt(arr[i]));
                break;
              case 4:
                tmpHalcCOM[i] = new Integer(PublicOpt.toInt(arr[i]));
                break;
              case 5:
                tmpHalcCOM[i] = new Float((float)PublicOpt.toDouble(arr[i]));
                break;
              case 6:
              case 7:
                tmpHalcCOM[i] = new Double(PublicOpt.toDouble(arr[i]));
                break;
              case 8:
                tmpHalcCOM[i] = toDate(arr[i].l) ;
                break;
              case 9:
                tmpHalcCOM[i] = arr[i].obj;
                break;
              case 13:
                tmpHalcCOM[i] = processArr(arr[i].obj.getClass(), arr[i]);
                break;
              default:
                try
                  {
                  tmpHalcCOM[i] = ((HalcWrap)arr[i].obj).getObject();
                  }
                catch(Exception e)
                  {
                  tmpHalcCOM[i] = null;
                  }
                break;
              }
            }
          return tmpHalcCOM;
        }
      }
    return null;
    } 
  
  /*
  *   find the same name method
  */
  public Vector findmeth( Method[] meth, String methName)
    {
    int length = meth.length;
    Vector vec = new Vector();
    for(int i=0; i<length; i++)
      if( meth[i].getName().equalsIgnoreCase(methName) )
        vec.addElement(meth[i]);
    return vec;
    }
  
  /*
  *   find the matching Constructor
  */
  public Constructor findConstructor(HalcType[] types, Object[] values)  throws HalcExcep
    {
    return (Constructor)find(true, types, values);
    }
  /*
  *   find the matching Method
  */
  public Method findMethod(HalcType[] types, Object[] values)  throws HalcExcep
    {
    return (Method)find(false, types, values);
    }
   
  /*
  *   select the best matching constructor or method and convert the arguments into values
  */
  public Object find(boolean constrf, HalcType[] types, Object[] values) throws HalcExcep
    {
    Object method = null;
    Constructor maConstructor = null;
    Vector tempMethVec =  new Vector();
    int numberOfMethod = (constrf)?cons.length:meths.length;
    int typeLen = types.length;                 
    if( numberOfMethod == 0 )
      return null;
        
    Class[] params;
    for(int i=0; i<numberOfMethod; i++)
      {
      params = (constrf)?cons[i].getParameterTypes():meths[i].getParameterTypes();
      if( params.length != typeLen )
        continue;
      
      if( numberOfMethod == 1 )
        {
        for(int k=0; k<typeLen; k++)
          {
          values[k] = ChangeDataType(params[k], types[k]) ;
          }
        return (constrf) ? cons[0] : meths[0];
        }
      else
        {
        if(constrf)
          tempMethVec.addElement(cons[i]);
        else  
          tempMethVec.addElement(meths[i]);
        }
      }
                
    int methCnt = tempMethVec.size();
    int[] match_meth_idx = new int[methCnt];
    int index =-1;
    for(int i=0; i<methCnt; i++)
      match_meth_idx[i] = 0;
    for(int i=0; i<typeLen; i++)
      {
      for(int j=0; j<methCnt; j++)
        {
        params = (constrf)?((Constructor)(tempMethVec.elementAt(j))).getParameterTypes():((Method)(tempMethVec.elementAt(j))).getParameterTypes();
        int HalcTypeCode = PublicOpt.getTrueType(types[i]);
        int cmp = findClass(params[i]);
        int clsTypeCode = (cmp == -1 ? 32 : stdtypes[cmp]);
        if ( (clsTypeCode == HalcTypeCode) && (HalcTypeCode == 32) )
          { if (matchObj(types[i].obj.getClass(), params[i]))  ++match_meth_idx[j];  }
        else
          { if (matchtype(HalcTypeCode, clsTypeCode))  ++match_meth_idx[j];  }
        }
      }
    int maxNum = (methCnt > 0) ? match_meth_idx[0] : 0;
    index = 0;
    for(int i=0; i<methCnt-1; i++)
      {
      if (maxNum < match_meth_idx[i+1])  { maxNum = match_meth_idx[i+1];  index = i+1;  }
      }
    if(maxNum==0)
      index = -1;
            
    if(index > -1)
      {
      method = tempMethVec.elementAt(index);
      params = (constrf)?((Constructor)method).getParameterTypes():((Method)method).getParameterTypes();
      for(int i=0; i<typeLen; i++)
        {
        values[i] = ChangeDataType(params[i], types[i]);
        }  
      return method;
      }
    else
      {
      for(int i=0; i<methCnt; i++)
        {
        method = tempMethVec.elementAt(i);
        params = (constrf)?((Constructor)method).getParameterTypes():((Method)method).getParameterTypes();
        byte cantry = 1;
        for(int k=0; k<typeLen; k++)
          {
          try
            {
            values[k] = ChangeDataType(params[k], types[k]) ;
            }
          catch(Exception e)
            {
            cantry = 0;
            break;
            }
          }
        if( cantry == 1 )
          {
          return method;
          }
        }
      return null;
      }
    }
    
  /*
  *   judge if source is target or extends or implements it
  */
  public boolean matchObj(Class source, Class target)
    {
    if ( target.getName().equals(source.getName()) )
      return true;
    Class superSource = source.getSuperclass();
    if( (superSource != null) && (matchObj(superSource, target)) )
      return true;
    Class[] interfaces = source.getInterfaces();
    if ( (interfaces != null) && (interfaces.length != 0) )
      {
      for(int i=0; i<interfaces.length; i++)
        if( matchObj(interfaces[i], target) )
          return true;
      }
    else
      return false;
    return false;
    }
  /*
  *   check if match
  */
  private boolean matchtype(int HalcTypeCode, int clsTypeCode)
    {
    if (HalcTypeCode == clsTypeCode)          return true;
    switch(clsTypeCode)
      {
      case 1:
        if( (HalcTypeCode >= 2) && (HalcTypeCode <= 7) )
          return true;
        break;
      case 2:
      case 3:
      case MatchMethod.V_CHR:
      case 4:
      case MatchMethod.V_LONG:    
        if( (HalcTypeCode >= 2 ) && (HalcTypeCode <= 4) )
          return true;
        break;
      case 5:
      case 7:
        if( (HalcTypeCode >= 5) && (HalcTypeCode <= 7) )
          return true;
        break;
      default:
        break;
      }  
    return false;
    }

  /*
  *   convert a stored date value back to a Date
  */
  static Date toDate(long l)
    {
    synchronized (calendar)
      {
      calendar.setTime(new Date(l));
      int milliseconds_shift = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET); // offsets in milliseconds
      return new Date(l - milliseconds_shift);
      }
    }

  static Class loadClass(String clsName)
    {
      try
      {
        return Class.forName(clsName);
      }
      catch (ClassNotFoundException ex)
      {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }  
  }
