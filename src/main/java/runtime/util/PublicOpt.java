/*
 * Converts HalcType values between the runtime's numeric type codes and Java strings, numbers and
 * booleans, and keeps a per-thread session table that supplies the locale for parsing and
 * formatting. Each converter reads ori.type and handles codes up to 32 as they are. Codes above 64
 * lose their flag bits through mask 0x3f, and codes 33 to 63 through mask 0x1f. For codes 16 and
 * 32 they first follow default properties through getDeft and then recurse. Text goes through
 * isNumberString and then atol or getStringDouble, with date and True/False fallbacks. sng2str and
 * dbl2str round digit strings by hand and then swap in the locale decimal separator.
 */
package runtime.util;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.js.dataopt.jsData;
import runtime.js.object.JNewArr;
import runtime.objects.buildin.session;
import runtime.vbs.dataopt.VbsLessEqual;
import runtime.vbs.dataopt.VbsMore;
import runtime.vbs.dataopt.VbsMoreEqual;

/**
 * All members are static, so nothing is kept per instance; the only shared state is the fallback
 * locale and the thread-to-session table declared just below.
 */
public class PublicOpt {
   /**
    * Fallback locale returned by getJavaLocale whenever the calling thread has no session
    * registered.
    */
   private static Locale sLocale = null;
   /**
    * Maps each Thread to the session registered for it; Hashtable methods are synchronized, so
    * threads can register and look up concurrently, and an entry stays until RemoveSession runs on
    * that same thread.
    */
   private  static Hashtable sessions = new Hashtable(10);
    static {
     // Captured once when the class loads, so a later Locale.setDefault call does not change what
     // getJavaLocale falls back to.
     sLocale =   java.util.Locale.getDefault();
    }
    /**
     * Same as getTrueTypeA, except code 15 is reported as 9, so callers can test one code for both
     * text forms; e.g. raw 79 masks to 15 and is returned as 9.
     */
    public static byte getTrueType( HalcType ori ) {
        byte orit = getTrueTypeA( ori );
        if( orit == 15 ) return 9;
        else return orit;
    }


    /**
     * Codes 0 to 32 come back unchanged, so 32 itself is not masked (32 & 0x1f would give 0).
     * Codes 64 and above keep their low six bits, e.g. 66 gives 2 and 64 gives 0. Codes 33 to 63
     * keep their low five bits, e.g. 40 gives 8.
     */
    public static byte getTrueTypeA( HalcType ori ) {
        byte orit = ori.type;
        if( orit <= 32 ) {
            return orit;
        }
        // codes above 32 carry flag bits on top of the base type
        if( orit >= 64 ) {
            return (byte)(orit & 0x3f );
        }
        return (byte)(orit & 0x1f );
    }


    /**
     * Produces display text for a value: code 1 as False/True, code 5 through sng2str, codes 6 and
     * 7 through dbl2str, code 8 through DateOpt, and text as it is. The raw code picks one of
     * three branches with different case sets, and a code no case handles in the first or third
     * branch returns null.
     */
    public static String toString( HalcType ori ) throws HalcExcep {
       String ret = null;

        byte orit = ori.type;
        if( ori.type <= 32 ) {
           switch( orit ) {
              case 0:
                 return "";
              case 1:
                 // Any nonzero l, such as -1 or 1, is shown as True.
                 if( ori.l == 0 ) return "False";
                 else return "True";
              case 2:
              case 3:
              case 4:
                 return String.valueOf( ori.l );
              case 5:
                 // Code 5 is narrowed to float before formatting so that only single-precision
                 // digits are printed.
                 return sng2str( (float)ori.d );
              case 6:
              case 7:
                 return dbl2str( ori.d );
              case 8:
                 return DateOpt.date2string( ori );
              case 9:
              case 15:
                 // When obj is not a String the cast throws ClassCastException, and the catch
                 // falls back to obj.toString().
                 try {
                    return (String)ori.obj;
                 }
                 catch( Exception ex ) {
                    return ori.obj.toString();
                 }
              case 10:
                 throw new HalcExcep( 91, null, null );
              case 11:
                 return "";
              case 13:
                  throw new HalcExcep( 13, null, null );
              case 14:
                 // The byte array is decoded with the platform default charset, as new
                 // String(byte[]) does.
                 return new String( (byte[])ori.obj );
              case 16:
              case 32:
		   // getDeft walks the default-property chain; a result that is still code 32 has no
		   // usable default and raises 438, otherwise the unwrapped value is formatted by
		   // recursion.
		   ori = getDeft( ori );
                 if( getTrueType( ori ) == 32 ) {
                     throw new HalcExcep( 438, null, null );
                 }
                 ret = toString( ori );
                 return ret;
           }
        }
        else if( ori.type > 64 ) {
           // Codes above 64 are masked with 0x3f, e.g. 72 gives 8 and is formatted as a date.
           switch( (byte)( orit & 0x3f ) ) {
              case 0:
                 return "";
              case 1:
                 if( ori.l == 0 ) return "False";
                 else return "True";
              case 2:
              case 3:
              case 4:
                 return String.valueOf( ori.l );
              case 5:
                  return sng2str((float)ori.d);
              case 6:
              case 7:
                  return dbl2str(ori.d);
              case 8:
                 return DateOpt.date2string( ori );
              case 9:
              case 15:
                 return (String)ori.obj;
              case 10:
                  throw new HalcExcep( 91, null, null );
              case 11:
                 return "";
              case 14:
                 return new String( (byte[])ori.obj );
				case 32:
		ori = getDeft( ori );
                if( getTrueType( ori ) == 32 ) {
                    throw new HalcExcep( 438, null, null );
                }
                ret = toString( ori );
                return ret;
           }
          // Masked codes with no case here are printed from d, without a fraction when d is whole:
          // 3.0 gives "3", 2.5 gives "2.5".
          if( ori.d == (long)ori.d ) {
                return String.valueOf( (long)ori.d );
            }
            return String.valueOf( ori.d );
        }
        else {
            // Code 64 masks to 0 and is returned as empty text before masking. Codes 33 to 63 are
            // masked with 0x1f, e.g. 41 gives 9.
            if( ori.type == 64 ) return "";
            
           switch( (byte)( orit & 0x1f ) ) {
              case 0:
                 return "";
              case 1:
                 if( ori.l == 0 ) return "False";
                 else return "True";
              case 3:
              case 4:
                 return String.valueOf( ori.l );
              case 7:
                  return dbl2str(ori.d);
              case 8:
                 // In this range a date is printed through obj.toString() rather than
                 // DateOpt.date2string.
                 return ori.obj.toString();
              case 9:
              case 15:
                 return ori.obj.toString();
              case 11:
                 return "";
              case 13:
                 return ori.obj.toString();
            case 16:
            case 32:
			  ori = getDeft( ori );
              if( getTrueType( ori ) == 32 ) {
                  throw new HalcExcep( 438, null, null );
              }
              ret = toString( ori );
              return ret;
             }
        }
        // Still null here when the first or third branch had no matching case.
        return ret;
    }
      /**
       * Converts a value to double. Integer-like codes come from l, codes 5 to 7 from d, dates
       * through DataOpt.getVBDate(l), and text through getStringDouble. Codes 10 and 11 throw.
       * Wrapped objects are unwrapped and converted again. The three code ranges have different
       * case sets, and unmatched codes give 0.
       */
      public static double toDouble( HalcType ori ) throws HalcExcep {
          
          byte orit = ori.type;
          if( ori.type <= 32 ) {
             switch( orit ) {
                case 0:
                   return (double)0;
                case 1:
                case 2:
                case 3:
                case 4:
                   return (double)ori.l;
                case 5:
                case 7:
                   return ori.d;
                case 6:
                   return ori.d;
                case 8:
                   return DataOpt.getVBDate( ori.l );
                case 9:
                case 15:
                   String value = ((String)ori.obj);
                   try {
                       return getStringDouble( value );  
                   }
                   catch( Exception ex ) {
                       // Empty or all-blank text makes getStringDouble fail. Instead of an error,
                       // the number already held in ori.l is returned.
                       if( value.trim().length()== 0 ) return (double)ori.l;
                       throw new HalcExcep( 13, null, null );
                   }

                case 10:
                    throw new HalcExcep( 91, null, null );
                case 11:
                    // Code 11 is an error here and in toInt, while toLong returns 0 for it.
                    throw new HalcExcep( 94, null, null );        			  
            case 16:
            case 32:
                // Unwraps the default property; a result that is still code 32 means there is no
                // default value to convert.
                ori = getDeft( ori );
						  if( getTrueType( ori ) == 32 ) {
						      throw new HalcExcep( 438, null, null );
						  }
                return toDouble( ori );
                default:
                   return (double)0;
             }
          }
          else if( ori.type > 64 ) {
             switch(( byte )(orit & 0x3f) ) {
                case 0:
                   return (double)0;
                case 1:
                case 2:
                case 3:
                case 4:
                   return (double)ori.l;
                case 5:
                case 7:
                   return ori.d;
                case 6:
                   return ori.d;
                case 8:
                   return DataOpt.getVBDate( ori.l );
                case 9:
                case 15:
                   try {
                      return getStringDouble( (String)ori.obj );
                   }
                   catch( Exception ex ) {
                       throw new HalcExcep( 13, null, null );
                   }
                   
                case 10:
                    throw new HalcExcep( 91, null, null );
                case 11:
                    throw new HalcExcep( 94, null, null );
                // Code 12 converts to 0 only in this masked-above-64 branch.
                case 12:
                    return (double)0;                  
                case 13:
                    throw new HalcExcep( 13, null, null );
            case 16:
            case 32:
                ori = getDeft( ori );
                if( getTrueType( ori ) == 32 ) { throw new HalcExcep( 438, null, null ); }
                return toDouble( ori );  
             }
             return (double)0;
          }
          else  {
              // For codes 33 to 63, a date returns l as it is, without DataOpt.getVBDate, and code
              // 16 gives 0 instead of being unwrapped.
              if( ori.type == 64 ) return (double)0;

             switch(( byte )(orit & 0x1f) ) {
                case 0:
                   return (double)0;
                case 1:
                case 4:
                   return (double)ori.l;
                case 7:
                   return ori.d;
                case 8:
                   return (double)ori.l;
                case 9:
                case 15:
                   try {
                      return getStringDouble( (String)ori.obj );
                   }
                   catch( Exception ex ) {
                       throw new HalcExcep( 13, null, null );
                   }
                   
                case 11:
                    throw new HalcExcep( 94, null, null );
                case 16:
                    return (double)0;                
            case 32:
                ori = getDeft( ori );
						  if( getTrueType( ori ) == 32 ) {
						      throw new HalcExcep( 438, null, null );
						  }
                return toDouble( ori );  
             }
          }
          return (double)0;
        }
				public static boolean toBoolean( int ori ) throws HalcExcep {
              if( ori != 0 ) return true;
              return false;
				}
				public static boolean toBoolean( long ori ) throws HalcExcep {
               if( ori != 0 ) return true;
               return false;
				}
				public static boolean toBoolean( double ori ) throws HalcExcep {
               if( ori != 0 ) return true;
               return false;
				}
				/**
				 * Goes through toLong, so fractions are rounded half to even first: 0.4 and 0.5
				 * both round to 0 and give false, while 0.6 rounds to 1 and gives true. Text such
				 * as "True" parses to -1 and gives true.
				 */
				public static boolean toBoolean( HalcType ori ) throws HalcExcep {
             if( toLong( ori ) != 0 ) return true;
             return false;
				}
				public static boolean toBoolean( boolean ori ) throws HalcExcep {
               return ori;
				}
				/**
				 * Only the exact strings "0" and "" are false; any other text, including "false",
				 * " 0" or "0.0", is true.
				 */
				public static boolean toBoolean( String ori ) throws HalcExcep {
        if(ori.equalsIgnoreCase("0")) return false;
        else if(ori.equals("")) return false;
        return true;
				}
      /**
       * Converts a value to long. Doubles and dates are rounded half to even through LRound, and
       * text goes through atol. Code 11 gives 0, code 10 throws, and wrapped objects are unwrapped
       * and converted again.
       */
      public static long toLong( HalcType ori ) throws HalcExcep {
        
          byte orit = ori.type;
          if( ori.type <= 32 ) {
             switch( orit ) {
                case 0:
                   return (long)0;
                case 1:
                case 2:
                case 3:
                case 4:
                   return ori.l;
                case 5:
                case 7:
                   return LRound(ori.d);
                case 6:
                   return LRound(ori.d);
                case 8:
                   // The date's numeric value from DataOpt.getVBDate is rounded, so a time past
                   // midday can round the day number up.
                   return LRound(DataOpt.getVBDate( ori.l ));
                case 9:
                case 15:
                   String value = ((String)ori.obj);
                   try {
                       return atol( value );  
                   }
                   catch( Exception ex ) {
                       if( value.trim().length()== 0 ) return ori.l;
                       throw new HalcExcep( 13, null, null );
                   }

                case 10:
                    throw new HalcExcep( 91, null, null );
                case 11:
                    return (long)0;
            case 16:
            case 32:
                ori = getDeft( ori );
						  if( getTrueType( ori ) == 32 ) {
						      throw new HalcExcep( 438, null, null );
						  }
                return toLong( ori );
                default:
                   return (long)0;
             }
          }
          else if( ori.type > 64 ) {
             switch( (byte)(orit & 0x3f) ){
                case 0:
                   return (long)0;
                case 1:
                case 2:
                case 3:
                case 4:
                   return ori.l;
                case 5:
                case 7:
                   return LRound(ori.d);
                case 6:
                   return LRound(ori.d);
                case 8:
                   return LRound(DataOpt.getVBDate( ori.l ));
                case 9:
                case 15:
                   try {
                      return atol( (String)ori.obj );
                   }
                   catch( Exception ex ) {
                       throw new HalcExcep( 13, null, null );
                   }
                   
                case 10:
                    throw new HalcExcep( 91, null, null );
                case 11:
                    return (long)0;
                case 12:
                    return (long)0;                  
                case 13:
                    throw new HalcExcep( 13, null, null );
            case 16:
            case 32:
                ori = getDeft( ori );
						  if( getTrueType( ori ) == 32 ) {
						      throw new HalcExcep( 438, null, null );
						  }
                return toLong( ori );  
             }
             return (long)0;
          }
          else  {
              if( ori.type == 64 ) return (long)0;

             // In the codes 33 to 63 range, text codes 9 and 15 have no case, so they fall through
             // and give 0.
             switch( (byte)(orit & 0x1f) ) {
                case 0:
                   return (long)0;
                case 1:
                case 4:
                   return ori.l;
                case 7:
                   return LRound(ori.d);
                case 8:
                   // l is widened to double and rounded back, which gives back the same whole
                   // number for ordinary date values.
                   return LRound(ori.l);
                case 11:
                    return (long)0;
                case 16:
                    return (long)0;                
            case 32:
                ori = getDeft( ori );
						  if( getTrueType( ori ) == 32 ) {
						      throw new HalcExcep( 438, null, null );
						  }
                return toLong( ori );  
             }
          }
          return (long)0;
        }


      /**
       * Like toLong, but results are narrowed to int. Text goes through atol and is then cast, so
       * values beyond the int range wrap around: "3000000000" gives -1294967296.
       */
      public static int toInt( HalcType ori ) throws HalcExcep {
          
          byte orit = ori.type;
          if( ori.type <= 32 ) {
             switch( orit ) {
                case 0:
                   return 0;
                case 1:
                case 2:
                case 3:
                case 4:
                   return (int)ori.l;
                case 5:
                case 6:
                case 7:
                   // Round uses half-to-even on the magnitude: 2.5 gives 2, 3.5 gives 4, -2.5
                   // gives -2.
                   return Round( ori.d );                   
                case 8:
                   return Round(DataOpt.getVBDate( ori.l ));
                case 9:
                case 15:
                   String value = ((String)ori.obj);
                   try {
                       return (int)(atol( value ));  
                   }
                   catch( Exception ex ) {
                       if( value.trim().length()== 0 ) return (int)ori.l;
                       throw new HalcExcep( 13, null, null );
                   }

                case 10:
                    throw new HalcExcep( 91, null, null );
                case 11:
                    throw new HalcExcep( 94, null, null );        			  
            case 16:
            case 32:
                ori = getDeft( ori );
						  if( getTrueType( ori ) == 32 ) {
						      throw new HalcExcep( 438, null, null );
						  }
                return toInt( ori );
                default:
                   return 0;
             }
          }
          else if( ori.type > 64 ) {
             switch( (byte)(orit & 0x3f) ){
                case 0:
                   return 0;
                case 1:
                case 2:
                case 3:
                case 4:
                   return (int)ori.l;
                case 5:
                case 6:
                case 7:
                   return Round( ori.d );                   
                case 8:
                   return Round(DataOpt.getVBDate( ori.l ));
                case 9:
                case 15:
                   try {
                      return (int)(atol( (String)ori.obj ));
                   }
                   catch( Exception ex ) {
                       throw new HalcExcep( 13, null, null );
                   }
                   
                case 10:
                    throw new HalcExcep( 91, null, null );
                case 11:
                    throw new HalcExcep( 94, null, null );
                case 12:
                    return 0;                  
                case 13:
                    throw new HalcExcep( 13, null, null );
				 case 16:
				 case 32:
                ori = getDeft( ori );
						  if( getTrueType( ori ) == 32 ) {
						      throw new HalcExcep( 438, null, null );
						  }
                return toInt( ori );    
             }
             return 0;
          }
          else  {
              if( ori.type == 64 ) return 0;

             switch( (byte)(orit & 0x1f) ) {
                case 0:
                   return 0;
                case 1:
                case 4:
                   return (int)ori.l;
                case 7:
                   return Round( ori.d );                   
                case 8:
                   // In this range a date's l is cast straight to int, without rounding.
                   return (int)(ori.l);
                case 11:
                    throw new HalcExcep( 94, null, null );
                case 16:
                    return 0;                
            case 32:
                ori = getDeft( ori );
						  if( getTrueType( ori ) == 32 ) {
						      throw new HalcExcep( 438, null, null );
						  }
                return toInt( ori );
             }
          }
          return 0;
        }

      /**
       * obj must be a HalcArray, otherwise the cast throws. Null slots stay 0, and every other
       * element goes through toInt and keeps only its low eight bits: 300 becomes 44, and 255
       * becomes -1.
       */
      public static byte[] toByteArray( HalcType ori ) throws HalcExcep {
          HalcType[] arr = ((HalcArray)(ori.obj)).array;
          int count = arr.length;
          byte[] ret = new byte[ count ];
          for( int i =count - 1; i >= 0; i-- ) {
             if( arr[ i ] == null ) continue;
             ret[ i ] = (byte)PublicOpt.toInt( arr[ i ] );
          }
          return ret;
      }


    /**
     * Builds a one-dimensional code-13 array whose elements have code 66 and store each byte in d.
     * Java bytes are signed, so the byte 0xFF is stored as -1.0. sub[0] stays 0, and three bytes
     * give sub[1] = 2.
     */
    public static HalcType toHalcArray( byte[] ori ) throws HalcExcep {
       int count = ori.length;
       HalcType[] arr = new HalcType[count];
       HalcType obj = null;
       for( int i =count - 1; i >= 0; i-- ) {
           obj = new HalcType();
           obj.type = 66;
           obj.d = (double)ori[ i ];
           arr[ i ] = obj;
       }
       obj = new HalcType();
       obj.type = 13;
       HalcArray harr = new HalcArray();
       harr.dim = 1;
       // sub[ 1 ] holds the upper bound
       harr.sub = new int[2];
       harr.sub[ 1 ] = count - 1;
       harr.array = arr;
       obj.obj = harr;
       return obj;
    }

      /**
       * Allows offsets from 0 up to getMaxNumber(arr) inclusive and raises 9 outside that range.
       * The element is then looked up by treating obj as a HalcCollection keyed by a HalcType that
       * wraps the offset.
       */
      public static HalcType getArrayElement( int offset, HalcType arr ) throws HalcExcep {
          if( getMaxNumber( arr ) < offset || offset < 0 ) throw new HalcExcep( 9, null, null );
          if( arr.obj != null ) {
             return ((HalcCollection)(arr.obj)).getItem( DataOpt.newHalcType( offset ));
          }
          return null;
      }

      /**
       * Multi-index lookup with no bounds check here; it defers to ArrayOpt.getElement, and
       * returns null when obj is null or is not a HalcArray.
       */
      public static HalcType getArrayElement( int[] offset, HalcType arr ) throws HalcExcep {
          if( arr.obj != null ) {
              if( arr.obj instanceof HalcArray ) {
                  return ArrayOpt.getElement( (HalcArray)arr.obj, offset );
              }
              else return null;
          }
          else return null;
      }

      /**
       * A HalcArray reports through ArrayOpt.getMaxNumber, any other non-null obj is cast to
       * JNewArr and its getLength() is returned, and a null obj raises 13.
       */
      public static int getMaxNumber( HalcType arr ) throws HalcExcep {
          if( arr.obj != null ) {
              if( arr.obj instanceof HalcArray ) {
                  return ArrayOpt.getMaxNumber( (HalcArray)arr.obj );
              }
              else return ((JNewArr)(arr.obj)).getLength();
          }
          throw new HalcExcep( 13, null, null );
      }

      /**
       * Whole floats below 10,000,000 in magnitude print as integers, e.g. 42.0f gives "42". Every
       * other value goes to sng2str1.
       */
      public static String sng2str( float d ) {
              if( (((long)d) - d) == 0 && Math.abs(d) < 10000000 ) return Long.toString( (long)d );
              else return sng2str1( d );
      }


      /**
       * Starts from Java's float text and reshapes it. Magnitudes from 1E-7 up to 0.01 are written
       * out in plain decimal. Other values lose a trailing ".0", are rounded to eight characters
       * including the point when no exponent is present, and get "E+" for large magnitudes.
       * Finally '.' is replaced by the locale decimal separator.
       */
      public static String sng2str1( float d ) {
          String post= "";
          
          String sval= String.valueOf(d);
          int index= sval.indexOf( "E" );
          // Catches whole values sng2str passed on, e.g. 1.0E8f gives "100000000"; beyond the int
          // range the cast saturates, the test fails, and the value continues below.
          if(d == (int)d) return String.valueOf((int)d);
          // Float.toString uses an exponent only below 1E-3, so values from 0.001 up to 0.01 have
          // index == -1 and pass through unchanged.
          if(d>= (float)1E-7 && d< 0.01 || d<= (float)-1E-7 && d > -0.01){
              if(index != -1){
                  // length is the size of the negative exponent. Example: 1.5E-5f gives sub "1.5",
                  // the point is removed to give "15", five zeros are inserted in front to give
                  // "0000015", and a point after the first digit gives "0.000015".
                  int length = Math.abs(Integer.valueOf(sval.substring(index+1,sval.length())).intValue());
                  String sub = sval.substring(0,index);
                  int size = sub.length();
                  int flag = 0;
                  // A three-character mantissa ending in zero (four with a minus sign), such as
                  // "2.0", is cut to "2", so 2.0E-5f becomes "0.00002" rather than "0.000020".
                  if((d > 0 && size == 3) || (d < 0 && size == 4))
                      flag = 1;
                  if((flag == 1) && (sub.substring(size-1, size).equalsIgnoreCase("0"))){
                      sub=sub.substring(0,size-2);
                  }
                  else {
                       int position = sub.indexOf(".");
                       if(position != -1)
                           sub = sub.substring(0, position) + sub.substring(position + 1, size);
                  }
                  
                  StringBuffer bbuff = new StringBuffer(sub);
                  // For negatives the zeros go after the '-' at index 0 and the point goes at
                  // index 2, so -1.5E-5f gives "-0.000015".
                  for(int i = 0; i < length; i++){
                      if(d > 0){
                          bbuff = bbuff.insert(0, "0");
                      }
                      else
                          bbuff = bbuff.insert(1, "0");
                  }
                  if( d > 0)
                      bbuff.insert(1, ".");
                  else
                      bbuff.insert(2, ".");
                  sval = bbuff.toString(); 
                             
              } 
                       
          }
          else{
              // flag marks a negative value, whose '-' takes one character of the digit budget
              // computed below.
              boolean flag = false;
              if(d < (float)0)
                  flag = true;
              // The exponent is split off into post, with '+' added for magnitudes of 1 or more.
              // E.g. 1.2345678E7f gives post "E+7" and sval "1.2345678", which is later kept at
              // full length; 5.0E-8f gives "5E-8".
              if(index != -1){
                  post = sval.substring(index, sval.length());
                  if(d >= 1 || d <= -1){
                      post = sval.substring(index,index+1) + "+" + sval.substring(index+1,sval.length());
                  }                 
                  sval = sval.substring(0,index);
              }
              int size= sval.length();
              // Removes one trailing zero and then a dangling point, so a mantissa "5.0" becomes
              // "5".
              if(sval.substring(size-1,size).equalsIgnoreCase("0")){
                  sval= sval.substring(0, size-1);
                  size = sval.length();
                  if(sval.substring(size-1, size).equalsIgnoreCase(".")){
                      sval= sval.substring(0, size-1);
                  }
              }
              int posi = sval.indexOf(".");
              if(posi != -1){
                  int length;
                  // length is the number of digits kept after the point, so the point plus digits
                  // fill eight characters, or nine with a sign. E.g. "123.45678" keeps five
                  // decimals, sees '8' next, and becomes "123.4568".
                  if(flag)
                       length= 9 - posi;
                  else
                       length= 8 - posi;
                  // If the point sits at index 8 or beyond, no decimals fit and only the integer
                  // part is kept.
                  if(length <= 0)
                  {
                      sval = sval.substring(0 , posi);
                  }
                  else if(posi + length <= sval.length()-1){
                      
                      // Rounding is done only on plain text; a mantissa that carries an exponent
                      // keeps all its digits.
                      if(index == -1){
                          String temp = "";
                          boolean dot = false;
                          int cont = 0;
                          int value = 0;
                          char m = sval.charAt(posi + length);
                          // round up and carry into the preceding digits
                          if(m >= '5' && m <= '9'){
                              // value is the last kept digit plus one. While it equals 10, each
                              // step replaces the tail with the next digit to the left plus one,
                              // and cont counts the integer digits carried into. E.g. "12.999996"
                              // carries through the nines and the point and ends as "13".
                              value = Integer.valueOf(String.valueOf(sval.charAt(posi + length - 1))).intValue();
                              value += 1;
                              
                              for(int i = posi + length -2; i >= 0; i--){
                                  if(value == 10){
                                      char c = sval.charAt(i);
                                      if(c== '.'){
                                          dot = true; 
                                      }
                                      else{
                                      if(dot == true)
                                          cont++;
                                      temp = String.valueOf(Integer.valueOf(String.valueOf(c)).intValue() + 1);
                                      sval = sval.substring(0 , i)+ temp;
                                      value = Integer.valueOf(temp).intValue();
                                      }
                                  }
                                  else{
                                     temp = sval.substring(0, i + 1)+ String.valueOf(value);
                                     StringBuffer sbuff = new StringBuffer(temp);
                                     {
                                         // Pads cont - 1 zeros back onto the result to restore
                                         // integer places consumed by the carry.
                                         for(int t = 0; t < cont-1; t++)
                                             sbuff = sbuff.append("0");
                                     }
                                     sval = sbuff.toString();
                                     break;
                                  }
                              }
                          }
                      }
                      sval = sval + post;            
                  }
                  else 
                      sval = sval + post;
              }                
              else
                  sval = sval + post;
          }
          // Only the decimal point is localised; if building the locale symbols fails, the text
          // keeps '.'.
          try {
             DecimalFormatSymbols dfk = new DecimalFormatSymbols( getJavaLocale() );
              char chSep = dfk.getDecimalSeparator();
              String result = sval;
              if( chSep != '.' ){
                  result = result.replace('.', chSep);
              }
              return result;
          }
          catch( Exception ex ){
              return sval;
          }
          
      }
      
      /**
       * NaN and the two infinities get fixed spreadsheet-style texts. A double is printed as a
       * whole number only when casting to long loses nothing. Huge values saturate the cast, e.g.
       * 1e20 casts to Long.MAX_VALUE, so they go to newdbl2str.
       */
      public static String dbl2str( double d ) {                
          if(String.valueOf(d).equals("NaN"))
              return "1.#QNAN";
          else if(String.valueOf(d).equals("Infinity"))
              return "1.#INF";
          else if(String.valueOf(d).equals("-Infinity"))
              return "-1.#INF";

          if( ((long)d) - d == 0 ) return Long.toString( (long)d );
          else{          
                return newdbl2str(d);          
          }          
      }

  /**
   * Mirrors toString, but codes 5 to 7 use Java's own double text, such as "2.0" or "1.0E7",
   * without rounding or a localised separator. In the first branch, code 14 has no case and the
   * result is null.
   */
  public static String toValue( HalcType ori ) throws HalcExcep {
     String ret = null;

     byte orit = ori.type;
     if( ori.type <= 32 ) {
        switch( orit ) {
           case 0:
              return "";
           case 1:
              if(ori.l==0) return "False";
              else return "True";

           case 2:
           case 3:
           case 4:
              return String.valueOf( ori.l );
           case 5:
              return String.valueOf(ori.d);
           case 6:
           case 7:
              return String.valueOf(ori.d);
           case 8:
              return DateOpt.date2string( ori );
           case 9:
           case 15:
              try {
                 return (String)ori.obj;
              }
              catch( Exception ex ) {
                 return ori.obj.toString();
              }
           case 10:
              throw new HalcExcep( 91, null, null );
           case 11:
              return "";
           case 13:
              throw new HalcExcep( 13, null, null );
           case 16:
           case 32:
              ori = getDeft( ori );
              if( getTrueType( ori ) == 32 ) {
		         throw new HalcExcep( 438, null, null );
              }
              ret = toValue( ori );
              return ret;
        }
     }
     else if( ori.type > 64 ) {
           switch( (byte)( orit & 0x3f ) ) {
              case 0:
                 return "";
              case 1:
                 if( ori.l == 0 ) return "False";
                 else return "True";
              case 2:
              case 3:
              case 4:
                 return String.valueOf( ori.l );
              case 5:
                  return String.valueOf( ori.d );
              case 6:
              case 7:
                  return String.valueOf( ori.d );
              case 8:
                 return DateOpt.date2string( ori );
              case 9:
              case 15:
                 return (String)ori.obj;
              case 10:
                  throw new HalcExcep( 91, null, null );
              case 11:
                 return "";
                case 32:
                      ori = getDeft( ori );
                      if( getTrueType( ori ) == 32 ) {
                      	throw new HalcExcep( 438, null, null );
                      }
                      ret = toValue( ori );
                      return ret;
        }
       // As in toString, masked codes with no case print d, without a fraction when it is whole.
       if( ori.d == (long)ori.d ) {
            return String.valueOf( (long)ori.d );
        }
        return String.valueOf( ori.d );
     }
     else {
         if( ori.type == 64 ) return "";

        switch( (byte)( orit & 0x1f ) ) {
           case 0:
              return "";
           case 1:
              if( ori.l == 0 ) return "False";
              else return "True";
           case 3:
           case 4:
              return String.valueOf( ori.l );
           case 7:
              return String.valueOf(ori.d);
           case 8:
              return ori.obj.toString();
           case 9:
           case 15:
              return ori.obj.toString();
           case 11:
              return "";
           case 13:
              return ori.obj.toString();
            case 16:
            case 32:
         ori = getDeft( ori );
               if( getTrueType( ori ) == 32 ) {
               	 throw new HalcExcep( 438, null, null );
               }
               ret = toValue( ori );
               return ret;
        }
     }
     return ret;
  }
      
      /**
       * Formats a non-whole double in one of four magnitude bands: from 1e15 up, from 1e7 up to
       * 1e15, between 1 and 1e7, and below 1. Each band rounds to at most 16 characters, or 17
       * with a sign, carrying digits by hand. Trailing zeros after the point are then stripped,
       * any exponent text is appended, and the locale decimal separator is swapped in. post starts
       * as " " so that it trims to nothing when no exponent applies.
       */
      public static String newdbl2str( double d ){
          String rst = String.valueOf(d);
          String post= " ";
          boolean flag = false;
          int length = 0;
          int posi = 0;
          int size = 0;
          // Double.toString always uses an exponent in this band. length is that exponent and post
          // gets a '+', so "1.2345E20" yields mantissa "1.2345" and post "E+20".
          if(d >= 1000000000000000d  || d <= -1000000000000000d){
              posi = rst.indexOf("E");
              if(posi != -1){
                  length = Math.abs(Integer.valueOf(rst.substring(posi + 1, rst.length())).intValue());
                  if(d > 1 || d < -1)
                      post = rst.substring(posi, posi+1) + "+" + rst.substring(posi+1, rst.length());
                  else
                      post = rst.substring(posi, rst.length());
                  rst = rst.substring(0, posi);
                  if(d > 0){
                      if(rst.length() > 16)
                          flag =true;
                  }
                  else
                      if(rst.length() > 17)
                          flag =true;
              }
              
              if(flag){
                  // The mantissa is cut at index 16 (17 if negative). A Java text of
                  // "1.2345678901234567E20" sees '6' there, bumps '5' to '6', and gives
                  // "1.23456789012346E+20".
                  posi = (d > 0)? 16 : 17;
                  char c = rst.charAt(posi);
                  if(c >= '5' && c <= '9'){
                      boolean dot = false;
                      int con = 0;
                      int value = Integer.valueOf(String.valueOf(rst.charAt((posi - 1)))).intValue() + 1;
                      if(value == 10){
                          for(int i= posi - 2; i >= 0; i--){
                              if(value != 10){
                                  rst = rst.substring(0, i + 1)+ String.valueOf(value);
                                  break;
                              }
                              char cell = rst.charAt(i);
                              if(cell == '.'){
                                  dot = true;
                              }
                              else{
                                  if(dot)
                                      con++;
                                  String temp = String.valueOf(Integer.valueOf(String.valueOf(cell)).intValue() + 1);
                                  rst = rst.substring(0 , i)+ temp;
                                  value = Integer.valueOf(temp).intValue();
                              }
                          }
                          
                          // When the carry runs past the point, con counts the integer digits it
                          // changed. The exponent grows by con and the mantissa is shortened by
                          // con characters, so a mantissa "9.9999999999999996" with exponent 20
                          // ends as "1E+21".
                          int exp = length + con;
                          if(d >= 1 || d <= -1){
                              post = "E+" + String.valueOf(exp);
                          }
                          else
                              post = "E-" + String.valueOf(exp);
                          
                          rst = rst.substring(0 , rst.length()-con);
                      }
                      else{
                          rst = rst.substring(0 , posi - 1)+ String.valueOf(value);
                      }
                  }
                  else{
                      rst = rst.substring(0 , posi);
                  }
              }
          }
          else if(d >= 10000000d || d <= -10000000d){
              // In this band the exponent is moved back into the digits to give plain text. Java's
              // "1.23456789E7" gives length 7 and digits "123456789", and a point inserted at
              // index 8 gives "12345678.9".
              posi = rst.indexOf("E");
              if(posi != -1){
                  int exp = Integer.valueOf(rst.substring(posi + 1, rst.length())).intValue();
                  rst = rst.substring(0, posi);
                  length = Math.abs(exp);
              }
              posi = rst.indexOf(".");
              if(posi != -1){
                  // shift the decimal point by the exponent
                  String temp = rst.substring(0, posi) + rst.substring(posi + 1, rst.length());
                  size = temp.length();
                  StringBuffer buff = new StringBuffer(temp);
                  // When the shifted point would land at or past the last digit, zeros are
                  // appended instead and no point is inserted.
                  if(posi + length > size - 1){
                      for(int i = 0; i < posi + length - size; i++)
                          buff = buff.append("0");
                  }
                  else{
                      buff = buff.insert(posi + length, '.');
                  }
                  rst = buff.toString();
                  if(d > 0){
                      if(rst.length() > 16)
                          flag = true;
                  }
                  else
                      if(rst.length() > 17)
                          flag = true;
                  
                  if(flag){
                      posi = (d > 0)? 16 : 17;
                      char c = rst.charAt(posi);
                      if(c >= '5' && c <= '9'){
                          int value = 0;
                          // If the character before the cut is the point itself, rounding bumps
                          // the digit before the point and posi moves one place left to match.
                          char c1 = rst.charAt((posi - 1));
                          if(c1 != '.'){
                              value = Integer.valueOf(String.valueOf(c1)).intValue() + 1;
                          }
                          else{
                              char cc = rst.charAt((posi - 2));
                              posi= posi-1;
                              value = Integer.valueOf(String.valueOf(cc)).intValue() + 1;
                          }
                          
                          if(value == 10){
                              for(int i= posi - 2; i >= 0; i--){
                                  if(value != 10){
                                      rst = rst.substring(0, i + 1)+ String.valueOf(value);
                                      break;
                                  }
                                  char cell = rst.charAt(i);
                                  if(cell != '.'){
                                      String digit = String.valueOf(Integer.valueOf(String.valueOf(cell)).intValue() + 1);
                                      rst = rst.substring(0 , i)+ digit;
                                      value = Integer.valueOf(digit).intValue();
                                  }
                              }
                          }
                          else{
                              rst = rst.substring(0 , posi - 1)+ String.valueOf(value);
                          }
                      }
                      else{
                          // Truncates when the next digit is below 5, and drops a point left
                          // dangling at the end.
                          rst = rst.substring(0 , posi);
                          if(rst.charAt(rst.length() - 1) == '.')
                              rst = rst.substring(0, rst.length() - 1);
                      }
                  }
              }
          }
          else if(d > 1 && d < 10000000 || d < -1 && d > -10000000){
              if(d > 0){
                  if(rst.length() > 16)
                      flag =true;
              }
              else
                  if(rst.length() > 17)
                      flag =true;
              
              if(flag){
                  posi = (d > 0)? 16 : 17;
                  char c = rst.charAt(posi);
                  if(c >= '5' && c <= '9'){
                      int value = Integer.valueOf(String.valueOf(rst.charAt((posi - 1)))).intValue() + 1;
                      if(value == 10){
                          for(int i= posi - 2; i >= 0; i--){
                              if(value != 10){
                                  rst = rst.substring(0, i + 1)+ String.valueOf(value);
                                  break;
                              }
                              char cell = rst.charAt(i);
                              if(cell != '.'){
                                  String temp = String.valueOf(Integer.valueOf(String.valueOf(cell)).intValue() + 1);
                                  rst = rst.substring(0 , i)+ temp;
                                  value = Integer.valueOf(temp).intValue();
                              }
                          }
                      }
                      else{
                          rst = rst.substring(0 , posi - 1)+ String.valueOf(value);
                      }
                  }
                  else{
                      rst = rst.substring(0 , posi);
                  }
              }
          }
          else if(d < 1 && d > -1){
              boolean fits = false;
              posi = rst.indexOf("E");
              if(posi != -1){
                  if(d > 1 || d < -1)
                      post = rst.substring(posi, posi+1) + "+" + rst.substring(posi+1, rst.length());
                  else
                      post = rst.substring(posi, rst.length());
                  int exp = Math.abs(Integer.valueOf(rst.substring(posi + 1, rst.length())).intValue());
                  rst = rst.substring(0, posi);
                  double mantissa = Double.valueOf(rst).doubleValue();
                  if(d > 0){
                      if(mantissa - (int)mantissa == 0){
                          if(rst.length() + exp <= 18)
                              fits = true;
                      }
                      else if(rst.length() + exp <= 16)
                          fits = true;
                  }
                  else if(mantissa - (int)mantissa == 0){
                      if(rst.length() + exp <= 19)
                          fits = true;
                  }
                  else if(rst.length() + exp <= 17)
                      fits = true;
                  // Single-digit exponents are padded to two digits, e.g. E-5 becomes E-05; this
                  // only shows when the value did not fit and post is kept.
                  if(exp < 10)
                      post = "E-0" + String.valueOf(exp);
                  // short enough to be written out without an exponent
                  if(fits){
                      if(d < 0)
                          rst = rst.substring(1, rst.length());
                      int dotPos = rst.indexOf(".");
                      if(dotPos != -1){
                          String temp = rst.substring(0, dotPos) + rst.substring(dotPos + 1, rst.length());
                          StringBuffer buff = new StringBuffer("0."+ temp);
                          for(int i = 2; i <= exp; i++)
                              buff.insert(i, "0");
                          rst = buff.toString();
                          if(d <0){
                              rst = "-"+ rst;
                          }
                          post= "";
                      }
                  }
              }
              // Strips trailing zeros, and then a dangling point, from the text left for this
              // band.
              boolean trailing = false;
              size = rst.length();
              if(rst.substring(size-1,size).equalsIgnoreCase("0")){
                  rst = rst.substring(0, size-1);
                  trailing = true;
              }
              if(rst.indexOf(".") != -1){
                  while(trailing){
                      size = rst.length();
                      if(rst.substring(size-1,size).equalsIgnoreCase("0")){
                          rst = rst.substring(0, size-1);
                          continue;
                      }
                      if(rst.substring(size-1,size).equalsIgnoreCase(".")){
                          rst = rst.substring(0, size-1);
                      }
                      trailing = false;
                  }
              }
              // The cap is 16 characters (17 if negative) when the remaining number is 1 or more
              // in magnitude, and otherwise one more, because a leading "0." holds no significant
              // digits. The digit at the cap then decides rounding as in the other bands.
              if(d > 0){
                  if(rst.length() > 16 && Math.abs(Double.valueOf(rst).doubleValue()) >= 1){
                      flag = true;
                      posi = 16;
                  }
                  else if(rst.length() > 17){
                      posi = 17;
                      flag = true;
                  }
              }
              else if(rst.length() > 17 && Math.abs(Double.valueOf(rst).doubleValue()) >= 1){
                  flag = true;
                  posi = 17;
              }
              else if(rst.length() > 18){
                  flag = true;
                  posi = 18;
              }
              
              if(flag){
                  char c = rst.charAt(posi);
                  if(c >= '5' && c <= '9'){
                      int value = Integer.valueOf(String.valueOf(rst.charAt((posi - 1)))).intValue() + 1;
                      if(value == 10){
                          for(int i= posi - 2; i >= 0; i--){
                              if(value != 10){
                                  rst = rst.substring(0, i + 1)+ String.valueOf(value);
                                  break;
                              }
                              char cell = rst.charAt(i);
                              if(cell != '.'){
                                  String temp = String.valueOf(Integer.valueOf(String.valueOf(cell)).intValue() + 1);
                                  rst = rst.substring(0 , i)+ temp;
                                  value = Integer.valueOf(temp).intValue();
                              }
                          }
                      }
                      else{
                          rst = rst.substring(0 , posi - 1)+ String.valueOf(value);
                      }
                  }
                  else{
                      rst = rst.substring(0 , posi);
                  }
              }
          }
          // Shared clean-up for every band: zeros after the point are stripped and a bare point is
          // dropped, so "12345678.90" becomes "12345678.9".
          size = rst.length();
          posi = rst.indexOf(".");
          if(posi != -1){
              if(rst.substring(size-1,size).equalsIgnoreCase("0")){
                  rst= rst.substring(0, size-1);
                  flag = true;
              }
              else
                  flag = false;
              while(flag){
                  size= rst.length();
                  if(rst.substring(size-1,size).equalsIgnoreCase("0")){
                      rst= rst.substring(0, size-1);
                      flag = true;
                  }
                  else{
                      if(rst.substring(size-1,size).equalsIgnoreCase(".")){
                          rst= rst.substring(0, size-1);
                      }
                      flag= false;
                  }                
              }
          }
          // Trimming removes the initial " " placeholder in post, so bands without an exponent
          // append nothing.
          rst = rst.trim();
          post= post.trim();
          try {
          DecimalFormatSymbols dfk = new DecimalFormatSymbols( getJavaLocale() );
           char chSep = dfk.getDecimalSeparator();
           // Only the mantissa can hold '.', so the separator swap never touches the exponent
           // text.
           String result = rst.concat( post );
           if( chSep != '.' ){
              result = result.replace('.', chSep);
           }
           return result;
         }
         catch( Exception ex ){
           return rst.concat( post );
         }
      }


	// rounds half to even
	private static int Round( double dStart ) {
      // Works on the magnitude and restores the sign afterwards, so -3.5 gives -4 and -2.5 gives
      // -2. A zero input takes the else path and comes back as 0.
      double d = 0;
		if( dStart > 0 ) d = dStart;
		else d =  - dStart;
		double decimal;
		int result;
		decimal = d - (int)d;
		result = (int)d;
		// The half test is exact, so 2.5000001 rounds up while 2.4999999 rounds down; only an
		// exact .5 goes to the even neighbour.
		if(decimal>.5) result++;
		else if(decimal == .5) {
			if(result%2!=0) result++;
		}
		if( dStart > 0 ) return result;
		return -result;
	}

			private static long LRound( double dStart ) {
         // Long version of Round, used by toLong and atol: 2.5 gives 2, 3.5 gives 4, and -0.5
         // gives 0.
         double d = 0;
				if( dStart > 0 ) d = dStart;
				else d =  - dStart;
				double decimal;
				long result;
				decimal = d - (long)d;
				result = (long)d;
				if(decimal>.5) result++;
				else if(decimal == .5) {
					if(result%2!=0) result++;
				}
				if( dStart > 0 ) return result;
				return -result;
			}
		/**
		 * Parses VB-style numeric text to a long. If isNumberString accepts the text, grouping
		 * separators, a leading '-' and the currency symbol are removed, and "(x)" becomes "-x".
		 * What remains is parsed by NumberFormat, as a radix literal, or by Double.valueOf
		 * followed by LRound. Text that is not numeric, or that fails on the way, is tried as a
		 * date and then as True (-1) or False (0). Otherwise it raises 13.
		 */
		public static long atol(String sString) throws HalcExcep{ 
      String rez = "";
      String cur= "";
      String neg = "-";
              
      try {
           if( isNumberString( sString )){
              cur = getCurrencySymbol().toLowerCase();
              int curl = cur.length();
              Locale lk = getJavaLocale();
              DecimalFormatSymbols dfk = new DecimalFormatSymbols( lk );
              char chSep = dfk.getGroupingSeparator();
              char decimaldot= dfk.getDecimalSeparator();
              sString = sString.toLowerCase().trim();
              int posi= sString.indexOf(chSep);

              while(posi != -1){
                  sString = sString.substring(0,posi) + sString.substring(posi+1,sString.length());
                  posi= sString.indexOf(chSep);
              }
              int minus = 0;
              if(sString.indexOf("-")==0){
                  minus = 1;
                  sString = sString.substring(1 );
              }
              if(sString.startsWith(cur))
                  sString = sString.substring(curl);
              if(sString.endsWith(cur))
                  sString = sString.substring(0, sString.length()-curl );
              // Text that becomes empty once the sign and currency are stripped counts as 0.
              if(sString.length() == 0)return 0;
              sString = sString.trim();
              if(minus ==1){
                  sString = neg + sString;
              }
              int len = sString.length();
              char type1 = sString.charAt(0);
              char type2 = sString.charAt(len-1);
              // accounting style negative: (amount)
              if((type1 == '(' ) && (type2 == ')')){
                  String s1 = sString.substring(1, len -1 );
                  s1 = s1.trim();
                  if(s1.startsWith(cur))
                      s1 = s1.substring(curl).trim();
                  if(s1.endsWith(cur))
                      s1 = s1.substring(0, s1.length()-curl );
                  // An accounting-style amount becomes a leading minus: "(15)" gives "-15", which
                  // parses to -15.
                  rez = neg + s1;
              }
              else
                  rez = sString;
              
              // Text that holds the locale decimal separator and no 'e' is parsed with
              // NumberFormat, and longValue() truncates. In a locale with '.' as decimal
              // separator, "3.7" gives 3, while "3.5e0" takes the Double path and LRound gives 4.
              // If the NumberFormat parse fails, the code below is tried.
              if(rez.toLowerCase().indexOf("e") == -1){
                  try{
                    posi = rez.indexOf(decimaldot);
                    if(posi !=-1){    
                        return NumberFormat.getInstance( lk ).parse(rez).longValue(); 
                    }
                    
                  }
                  catch( Exception ex1 ){
                      
                  }
              }
              else{
                  // With an exponent present, the locale decimal separator is turned into '.' so
                  // that Double.valueOf accepts it.
                  posi = rez.indexOf(decimaldot);
                  if(posi !=-1){    
                      rez = rez.replace(decimaldot, '.'); 
                  }                 
              }

              // A d exponent marker becomes e, so "1d3" parses as 1000. Text holding '&' is
              // excluded because there 'd' is a hex digit.
              if(rez.indexOf('D')!= -1 &&rez.indexOf('&')== -1){
                  rez = rez.replace('D', 'E');
              }
              else if(rez.indexOf('d')!= -1 &&rez.indexOf('&')== -1){
                  rez = rez.replace('d', 'e');
              }
              else{
                  // A leftover currency character is trimmed from whichever end it sits on.
                  // Otherwise the radix prefixes apply: "&h1f" gives 31, "&o17" gives 15, and a
                  // bare "&17" is also read as octal, giving 15.
                  char chcur = cur.charAt(0);
                  int poscur = rez.indexOf( chcur );
                  if( poscur != -1 ){
                     if( poscur == 0 )
                        rez = rez.substring( curl, rez.length() );
                     else
                        rez = rez.substring( 0, rez.length() - curl );
                  } else{
                     if( rez.startsWith( "&o" ) || rez.startsWith( "&O" ) )
                        return Long.parseLong(rez.substring( 2, rez.length() ), 8);
                     else if( rez.startsWith( "&h" ) || rez.startsWith( "&H" ) )
                        return Long.parseLong( rez.substring( 2, rez.length() ), 16 );
                     else if( rez.startsWith( "&" ) )
                        return Long.parseLong( rez.substring( 1 ), 8 );

                  }
              }
              return LRound( Double.valueOf(rez).doubleValue() ) ;
              }
              else{
                  try{
                      // Text that isNumberString rejects is tried as a date, and its day number is
                      // rounded.
                      return LRound( DataOpt.getVBDate( DataOpt.date2dbl( sString )));
                  }catch(Exception e1){
                    if( sString.equalsIgnoreCase("true") ) return (long)-1;
                  if( sString.equalsIgnoreCase("false") ) return (long)0;
                  throw new HalcExcep( 13, null, null );
                  }                
              }
            } catch(Exception e) 
            { 
             // Any exception in the numeric path, such as a Double.valueOf failure, reaches the
             // same date and True/False fallback.
             try{
               return LRound( DataOpt.getVBDate( DataOpt.date2dbl( sString )));
               }catch(Exception e1){
                  if( sString.equalsIgnoreCase("true") ) return (long)-1;
                  if( sString.equalsIgnoreCase("false") ) return (long)0;
                  throw new HalcExcep( 13, null, null );
               }
            } 
      }

           /**
            * Uses the current thread's locale. If building DecimalFormatSymbols throws anything,
            * the first entry of the locale's CurrencyElements resource is tried, and "$" is the
            * last resort.
            */
           public static String getCurrencySymbol(){
               Locale locale = getJavaLocale();
               String s1;
               DecimalFormatSymbols dfk = null;
                  try {
                     dfk = new DecimalFormatSymbols( locale );
                     s1= dfk.getCurrencySymbol();

                  }catch( Throwable t ) {
                     try{
                        ResourceBundle resourcebundle = ResourceBundle.getBundle("java.text.resources.LocaleElements", locale);
                        String localeStrings[] = resourcebundle.getStringArray( "CurrencyElements" );
                        s1= localeStrings[ 0 ];
                     } catch( Exception ex1 ) {
                     s1 ="$";
                     }
                  }
                 return s1;
            }


      /**
       * Checks the shape of numeric text without parsing it. It accepts digits, one decimal point,
       * a sign at the start or after an exponent letter, one e or d exponent that is not at either
       * end, &, &o and &h prefixes, a currency symbol at the edges, and parenthesised negatives.
       * Empty or blank text is rejected.
       */
      public static boolean isNumberString(String sString){  
              String original = sString;
              boolean dot = false;    
              boolean com = false;
              boolean exp = false;
              boolean oct = false;
              boolean hex = false;
              sString = sString.trim().toLowerCase();
              if(sString.length() == 0)
                  return false;
     int inde= sString.indexOf('e');
     if(inde != -1 ){
         // A comma after an 'e' is rejected, e.g. "1e3,5", before grouping separators are
         // stripped.
         if( sString.indexOf(',',inde) != -1 )return false;
      }
     Locale lk = getJavaLocale();
     DecimalFormatSymbols dfk = new DecimalFormatSymbols( lk );
     char chSep = dfk.getGroupingSeparator();
     char decimaldot= dfk.getDecimalSeparator();
              int posi= sString.indexOf(chSep);

              // After this, "1.234,5" in a locale whose grouping separator is '.' and decimal
              // separator is ',' has become "1234.5", so the loop only has to recognise '.'.
              while(posi != -1){
                  sString = sString.substring(0,posi) + sString.substring(posi+1,sString.length());
                  posi= sString.indexOf(chSep);
              }
              posi= sString.indexOf(decimaldot);
              if(posi !=-1)
                  sString= sString.replace(decimaldot, '.');
              String cur= getCurrencySymbol();
              cur= cur.toLowerCase();
              int currency = cur.length();
              // A leading minus is dropped for the check, and the currency symbol is trimmed from
              // either end.
              if(sString.indexOf("-")==0)
                  sString = sString.substring(1);
              if(sString.startsWith(cur)){
                  sString = sString.substring(currency).trim();
              }
              if(sString.endsWith(cur)){
                  sString = sString.substring(0, sString.length()-currency).trim();
              }
                int len = sString.length();
                char type1 = sString.charAt(0);
                char type2 = sString.charAt(len-1);
                // "(…)" is rewritten as "-…", so the scan sees a sign at index 0, which is
                // allowed.
                if((type1 == '(' ) && (type2 == ')')){
                    String s1= sString.substring(1, len -1);
                    if(s1.startsWith(cur)){
                        s1 = s1.substring(currency).trim();
                    }
                    if(s1.endsWith(cur)){
                        s1 = s1.substring(0, s1.length()-currency).trim();
                    }
                        sString = "-"+ s1;
                        len = sString.length();
                } 
                char type3;
              // Scans from the last character to the first and rejects as soon as any character
              // breaks a rule; the flags remember what has already been seen.
              for(int i =len - 1; i >= 0; i--)    
             {    
             type3= sString.charAt(i);    
             if(isLetter(type3)){
                 if(!isScienceFlag(type3))
                     return false;
                 else{
                    switch(type3){
                     case 'e':
                     case 'd':
                     case 'E':
                     case 'D':
                         // If the original text contains h, then e and d are treated as hex digits
                         // and the exponent rules are skipped.
                         if(original.indexOf('h')!= -1 || original.indexOf('H')!= -1){
                             break;
                         }
                         // "1e5" passes, but "e5", "1e" and "1e2e3" are rejected.
                         if(i == 0 || i == len-1)
                             return false;
                         if(exp)
                             return false;
                         exp = true;
                         break;
                     case '$':
                         // A '$' at index 1 is accepted at once only when index 0 holds '-'.
                         // Otherwise '$' may only be first or last and appear once, and it shares
                         // its flag with '&'.
                         if(i==1){
                             if(sString.charAt(0)!= '-')
                                 return false;
                             else{
                                 return true;
                             }
                         }
                         if(i > 0 && i < (len -1))
                             return false;
                         if(com)
                             return false;
                         com = true;
                         break;
                     case 'o':
                     case 'O':
                         // o and h are accepted only at index 1, straight after '&', and only once
                         // each.
                         if(i != 1 || oct)
                             return false;
                         oct = true;
                         break;
                     case 'h':
                     case 'H':
                         if(i != 1 || hex)
                             return false;
                         hex= true;
                         break;
                     case '&':
                         // '&' must be the first character and cannot be combined with a '$'.
                         if(i != 0 || com)
                             return false;
                         com = true;
                         break; 
                     default:
                         // Other accepted letters, a to f apart from e and d, are allowed only in
                         // hex text; any other letter already failed isScienceFlag.
                         if(original.indexOf('h')== -1 && original.indexOf('H')== -1)
                             return false;
                         else
                             break;
                 }
                 }
             }
             else if(type3 == '.'){
                 // At most one point is allowed, counted after grouping separators were removed.
                 if(dot == true)
                     return false;
                 dot = true;
             }
             else if(isNumber(type3)){    
                  // In octal text, marked by an o anywhere in the original, the digits 8 and 9 are
                  // rejected.
                  if((original.indexOf('o')!= -1 || original.indexOf('O')!= -1) && type3 >= '8')
                      return false;
                 }   
                 else 
                 if(type3 =='-' || type3 =='+'){
                     // A sign inside the text must follow an exponent or hex letter, as in "1e-5".
                     if(i != 0){
                         char prevChar = sString.charAt(i-1);
                         if((prevChar != 'e') && (prevChar != 'E') && (prevChar != 'h') && (prevChar != 'H')&& (prevChar != 'd') &&(prevChar != 'D'))
                             return false;
                     } 
                 }
             else{    
                 // Anything else, including an inner space as in "1 2", is rejected.
                 return false;    
                   }      
             }    
         return true;
       }
        
     private static boolean isLetter(char c){
           // '$' and '&' count as letters here so that they reach the switch in isNumberString.
           return (( c >= 'a' && c <= 'z' ) ||( c >= 'A' && c <= 'Z' ))||(c == '$')||(c == '&');
       }
       private static boolean isScienceFlag(char c){
           // The letters a to f, o, h, '&' and '$' are allowed.
           return (( c >= 'a' && c <= 'f' ) ||( c >= 'A' && c <= 'F' ))||(c == '&')||(c == '$')||(c == 'O')||(c == 'o')||(c == 'H')||(c == 'h');
       }
     private static boolean isNumber(char c) {    
          return (c <= '9' && c >= '0');    
    } 
      /**
       * Parses text to a double. Double.parseDouble is tried first, whatever the locale, so Java
       * forms such as "1.5", "1e3" or "1.5d" succeed at once. After that the same normalisation as
       * atol is used, without rounding, plus removal of stray commas. The date and True/False
       * fallbacks follow when all of that fails.
       */
      public static double getStringDouble(String sString) throws HalcExcep{
          String rez = "";
          String cur= "";
          String neg = "-";
                  
          try {
          try {
               return Double.parseDouble( sString );
            } catch(Exception e) 
            { 
               if( isNumberString( sString )){
                  cur = getCurrencySymbol().toLowerCase();
                  int curl = cur.length();
                  Locale lk = getJavaLocale();
                  DecimalFormatSymbols dfk = new DecimalFormatSymbols( lk );
                  char chSep = dfk.getGroupingSeparator();
                  char decimaldot= dfk.getDecimalSeparator();
                  sString = sString.toLowerCase().trim();
                  int posi= sString.indexOf(chSep);

                  while(posi != -1){
                      sString = sString.substring(0,posi) + sString.substring(posi+1,sString.length());
                      posi= sString.indexOf(chSep);
                  }
                  int minus = 0;
                  if(sString.indexOf("-")==0){
                      minus = 1;
                      sString = sString.substring(1 );
                  }
                  if(sString.startsWith(cur))
                      sString = sString.substring(curl);
                  if(sString.endsWith(cur))
                      sString = sString.substring(0, sString.length()-curl );
                  sString = sString.trim();
                  if(minus ==1){
                      sString = neg + sString;
                  }
                  char type1 = sString.charAt(0);
                  char type2 = sString.charAt(sString.length()-1);
                  if((type1 == '(' ) && (type2 == ')')){
                      String s1 = sString.substring(1, sString.length() -1 );
                      s1 = s1.trim();
                      if(s1.startsWith(cur))
                          s1 = s1.substring(curl).trim();
                      if(s1.endsWith(cur))
                          s1 = s1.substring(0, s1.length()-curl );
                      rez = neg + s1;
                  }
                  else
                      rez = sString;
                  if(rez.toLowerCase().indexOf("e") == -1){
                      try{
                        posi = rez.indexOf(decimaldot);
                        if(posi !=-1){
                            // In a locale whose decimal separator is ',', "1.234,5" has lost its
                            // grouping dots by now and parses to 1234.5.
                            return NumberFormat.getInstance( lk ).parse(rez).doubleValue(); 
                        }
                      }
                      catch( Exception ex1 ){
                      }
                  }
                  else{
                      posi = rez.indexOf(decimaldot);
                      if(posi !=-1){    
                          rez = rez.replace(decimaldot, '.'); 
                      }                                                 
                  }
                  if(rez.indexOf('D')!= -1 &&rez.indexOf("&")== -1){
                      rez = rez.replace('D', 'E');
                  }
                  else if(rez.indexOf('d')!= -1 &&rez.indexOf("&")== -1){
                      rez = rez.replace('d', 'e');
                  }
                  else{
                    char chcur = cur.charAt(0);
                    int poscur = rez.indexOf( chcur );
                    if( poscur != -1 ){
                       if( poscur == 0 )
                          rez = rez.substring( curl, rez.length() );
                       else
                          rez = rez.substring( 0, rez.length() - curl );
                    }
                    else if( rez.startsWith( "&o" ) || rez.startsWith( "&O" ) )
                       return Long.parseLong(rez.substring( 2, rez.length() ), 8);
                    else if( rez.startsWith( "&h" ) || rez.startsWith( "&H" ) )
                       return Long.parseLong( rez.substring( 2, rez.length() ), 16 );
                    else if( rez.startsWith( "&" ) )
                       return Long.parseLong( rez.substring( 1 ), 8 );
                    else if((posi =rez.indexOf( ',')) != -1){
                        // Any comma still present, when the locale's grouping separator is another
                        // character, is deleted before Double.valueOf.
                        while(posi != -1){
                            rez = rez.substring(0,posi) + rez.substring(posi+1,rez.length());
                            posi =rez.indexOf(',');
                        }
                    }
                  }
                  return Double.valueOf(rez).doubleValue() ;
                  }
                  else{
                      try{
                          // Non-numeric text is tried as a date, and its numeric value is returned
                          // without rounding.
                          return DataOpt.getVBDate( DataOpt.date2dbl( sString ));
                      }catch(Exception e1){
                          if( sString.equalsIgnoreCase("true") ) return (double)-1;
                          if( sString.equalsIgnoreCase("false") ) return (double)0;
                          throw new HalcExcep( 13, null, null );
                      }                
                  }
              } 
          } catch(Exception e) {
              try{
                  return DataOpt.getVBDate( DataOpt.date2dbl( sString ));
              }catch(Exception e1){
                  if( sString.equalsIgnoreCase("true") ) return (double)-1;
                  if( sString.equalsIgnoreCase("false") ) return (double)0;
                  throw new HalcExcep( 13, null, null );
              }
          }
    } 
    
  // follows default properties until a value without one is reached
  public static HalcType getDeft( HalcType ori ) throws HalcExcep {
	  // Codes 16 and 32, as reported by getTrueType, hold a HalcWrap. The result is the first
	  // value in the chain that has another code or whose wrap reports no default property. Code
	  // 17 gives a fresh HalcType, a null input gives null, and any other value comes back as it
	  // is.
	  HalcType out = null;
	  if(ori != null){
       byte orit = getTrueType( ori );
	  if( ( orit == 32 || orit == 16 ) && ((HalcWrap)(ori.obj)).hasDefProp() ){
        out = ((HalcWrap)(ori.obj)).getDeftProp();
        orit = getTrueType( out );

        while( ( orit == 32 || orit == 16 ) && ((HalcWrap)(out.obj)).hasDefProp() ){
           out = ((HalcWrap)(out.obj)).getDeftProp();
           orit = getTrueType( out );
        }
        return out;
     }
     if( orit == 17 ) return new HalcType();
           return ori;
     }
     return out;
   }
  
  /**
   * Code 13 gives a clone of its HalcArray, so callers get a separate array object. Code 32 asks
   * the HalcCollection for an enumeration array and turns any failure into an empty HalcArray.
   * Every other code gives null.
   */
  public static HalcArray getArr( HalcType arr ) throws HalcExcep {
      if( getTrueType( arr ) == 13 ){
        HalcArray arrtemp ;
        arrtemp= (HalcArray)((HalcArray)arr.obj).clone();
        return arrtemp;
      }
      
      else  if( getTrueType( arr ) == 32 ){
          try{
              return ((HalcCollection)(arr.obj)).newEnum();	       
          }catch( Exception e ){
           return new HalcArray();
          }
	  }    
      else
     return null;
  }
	
  /**
   * The result of VbsMore.more(step, 0, ours) picks the test. When it is true, the loop continues
   * while VbsLessEqual.lessequal(counter, stop, ours) holds; otherwise it continues while
   * VbsMoreEqual.moreequal holds. Both are read through toBoolean(HalcType), and any exception
   * ends the loop by returning false.
   */
  public static boolean ForCondition(HalcType counter,HalcType stop, HalcType step,HalcType ours)  {
	try{
	 if(toBoolean(VbsMore.more(step,0,ours))){
		
          if(toBoolean(VbsLessEqual.lessequal(counter,stop,ours)))
		    return true;
          else
		    return false;
	 }
	else{
          if(toBoolean(VbsMoreEqual.moreequal(counter,stop,ours)))
		   return true;
          else
		   return false;
	       }
	}catch(Exception e ){
		   return false;
		}
     }
  
  /**
   * An obj whose runtime class name matches runtime.js.object.JNewUserFunc, ignoring case, is
   * called through jsData.invokeMethod with no argument. Any other obj is cast to HalcWrap and its
   * property is read. Exceptions reach the caller unchanged.
   */
  public static HalcType Invoke(HalcType hlType, String name) throws Exception{ 		 
	  try{		
		if( hlType.obj.getClass().getName().equalsIgnoreCase("runtime.js.object.JNewUserFunc") ){		    
		  return	jsData.invokeMethod(hlType,name,(HalcType)null);
		 }
		 else		  
		   return  ((HalcWrap)(hlType.obj)).getProp( name );
	  }catch( Exception exop ) {
	    throw exop;
	  }
     }

	/**
	 * Binds the session to the calling thread. A null session is ignored, so any earlier binding
	 * stays, and Hashtable rejects null values anyway.
	 */
	public static void setSession( session sess ) {
		if( sess != null )
			sessions.put (Thread.currentThread(), sess);		
	}
		
	/**
	 * Returns null when the calling thread has no session.
	 */
	public static session getSession() {
		return (session) sessions.get (Thread.currentThread());		
	}
		
	/**
	 * Unbinds the calling thread. If it is skipped, a reused thread keeps seeing the old session
	 * and its locale.
	 */
	public static void RemoveSession() {
		sessions.remove (Thread.currentThread());
	}

    /**
     * Gives the thread's session locale when a session is set, and otherwise the default captured
     * at class load. This is the locale used for separators and currency by every parser and
     * formatter here.
     */
    public static Locale getJavaLocale(){
       session sess = (session) sessions.get (Thread.currentThread());
       if( sess==null ) return sLocale ;
       return sess.getLocale();
    }    

    /**
     * A raw code of exactly 17 raises error 9 with a fixed message and resource name; null and any
     * other value are returned unchanged.
     */
    public static HalcType JsArgCk( HalcType ht ) throws HalcExcep {	
	    if( ht !=null && ht.type == 17 ) throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
		return ht;
    }

    /**
     * Applies the same code-17 check to each non-null element, stops at the first offender, and
     * returns a null array as it is.
     */
    public static HalcType[] JsArgCk( HalcType[] hta ) throws HalcExcep {	
		if( hta != null ){
			for( int i = 0; i < hta.length; i++ ){
				if( hta[ i ] != null && hta[ i ].type == 17 ) throw new HalcExcep( 9, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
			}
	        return hta;
		}
		return hta;
    }
}
