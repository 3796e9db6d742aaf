/*
 * Plain holder of public fields with no behaviour, grouping source and buffer arrays, index and
 * line counters, a file name, a URL and an isAsa flag into one record that starts zeroed, null and
 * false.
 */
package convert.iasp.host;

public class SaveElements {
    public  int     virpc          = 0 ;
    public  int     virstartindex  = 0 ;
    public  int     virendindex    = 0 ;
    public  int     virpress       = 0 ;
    public  int     vircount       = 0 ;
    public  int     virLine        = 0 ;
    public int      virblockLine  = 0 ;
    public char[]   source          = null ;
    public char[]   buff           = null ;
    public  String virString      = null ;
    public  boolean isAsa         = false ;
    public  String virfileName    = null ;
    public String virURL        = null ;
}
