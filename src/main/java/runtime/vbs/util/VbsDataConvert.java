/*
 * Static conversions between script numeric values and strings. DataOpt.LRound rounds a double to
 * a long, and the result is rejected with error 6 "Overflow" when it falls outside the 32-bit int
 * range. The string conversions delegate to Integer, Long, PublicOpt and DataOpt.
 */
package runtime.vbs.util;

import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class VbsDataConvert{
  static public long FloatToLong( double dblVal ) throws HalcExcep{
    long lngReturn = DataOpt.LRound(dblVal) ;
    // The value is returned as a long but must still fit in an int, so any rounded result above
    // 2147483647 or below -2147483648 throws.
    if ( ( lngReturn > Integer.MAX_VALUE ) || ( lngReturn < Integer.MIN_VALUE ) )
      throw new HalcExcep(6,"Overflow",null) ;
    return lngReturn ;
  } ;



  /**
   * Same rounding and int-range check as FloatToLong.
   */
  static public long DoubleToLong( double dblVal ) throws HalcExcep{
    long lngReturn = DataOpt.LRound(dblVal) ;
    if ( ( lngReturn > Integer.MAX_VALUE ) || ( lngReturn < Integer.MIN_VALUE ) )
      throw new HalcExcep(6,"Overflow",null) ;
    return lngReturn ;

  } ;



  static public String IntToString( int intVal ){
    return Integer.toString( intVal ) ;
  } ;



  static public String LongToString( long lngVal ){
    return Long.toString( lngVal ) ;
  } ;



  static public String FloatToString( float fltVal ){
    return PublicOpt.dbl2str(fltVal) ;
  } ;



  /**
   * Uses a different PublicOpt formatter from FloatToString.
   */
  static public String DoubleToString( double dblVal ){
    return PublicOpt.newdbl2str(dblVal) ;
  } ;



  /**
   * Parsing and its failure cases are handled by DataOpt.getStringDouble, which declares
   * HalcExcep.
   */
  static public double StringToDouble( String strVal ) throws HalcExcep{
    return DataOpt.getStringDouble(strVal) ;
  } ;
} ;
