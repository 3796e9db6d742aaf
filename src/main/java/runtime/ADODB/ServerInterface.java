/*
 * Holds static ADODB configuration read from the product home's properties directory. loadProps
 * first calls LoadODBC, which fills HConnection.ODBCINI from the DSN ini file. It then reads
 * dbserver.properties to override the pooling settings and to build connInfo, a table of enabled
 * connectors keyed by the ids listed below. A missing file leaves the defaults in place, and the
 * static fields are shared by everything that reads them.
 */
package runtime.ADODB;

import HADO.HConnection;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import servlet.http.util.SysInfo;

/** Interface between Server and Service Provider. Server calls: loadProps to
 * load specific properties for ADODB. */
public class ServerInterface {
    protected static Properties props = new Properties();

    /**
     * Defaults, kept whenever the properties file or the matching key is absent.
     */
    public static boolean IsPooling = true;
    public static int PoolingSize = 1000;
    public static int DelayTime = 120000;
    /**
     * Resolved once, at class initialisation, from SysInfo's home path.
     */
    public static String OakDSNfilePath = get_product_home() + java.io.File.separator + "properties" + java.io.File.separator + "oakdsn.ini";
    public static Hashtable connInfo = null;
    public static boolean IsRjaxADO = false;
/*
 * connector ids:
 *   1 - MSAccess
 *   2 - Oracle
 *   3 - SQLServer
 *   4 - Informix
 *   5 - Sybase
 *   6 - Cloudscape
 *   7 - MySQL
 *   8 - GenericConnector
 */
    public static void loadProps() throws IOException {
        // DSN entries are loaded before dbserver.properties is read, and whether that file exists
        // has no effect on them.
        LoadODBC();
        String path = get_product_home() + java.io.File.separator + "properties" + java.io.File.separator + "dbserver.properties";
        java.io.File propFile = new java.io.File(path);
        if (propFile.exists()) {
            java.io.InputStream p_inStrm = new java.io.BufferedInputStream(new java.io.FileInputStream(propFile));
            props.load(p_inStrm);
            p_inStrm.close();
            String ispooling = props.getProperty("IsPooling");
            // Any value other than "true", in any case, turns pooling off; rjaxado below follows
            // the same rule.
            if (ispooling != null) {
                if (ispooling.equalsIgnoreCase("true")) {
                    IsPooling = true;
                } else {
                    IsPooling = false;
                }
            }
            String poolingsize = props.getProperty("PoolingSize");
            if (poolingsize != null) {
                // A non-numeric value makes parseInt throw NumberFormatException, which leaves
                // loadProps before any later key is read.
                PoolingSize = Integer.parseInt(poolingsize);
            }
            String delaytime = props.getProperty("DelayTime");
            if (delaytime != null) {
                DelayTime = Integer.parseInt(delaytime);
            }
            String rjaxado = props.getProperty("rjaxado");
            if (rjaxado != null) {
                if (rjaxado.equalsIgnoreCase("true")) {
                    IsRjaxADO = true;
                } else {
                    IsRjaxADO = false;
                }
            }
            // A new table is built on each load and stays null when the file is missing. Only a
            // value of "true", in any case, adds an entry: OracleConnector=true maps "2" to
            // "OracleConnector".
            connInfo = new java.util.Hashtable();
            String value = null;
            value = props.getProperty("GenericConnector");
            if (value != null && value.equalsIgnoreCase("true")) {
                connInfo.put("8", "GenericConnector");
            }
            value = null;
            value = props.getProperty("CloudscapeConnector");
            if (value != null && value.equalsIgnoreCase("true")) {
                connInfo.put("6", "CloudscapeConnector");
            }
            value = null;
            value = props.getProperty("InformixConnector");
            if (value != null && value.equalsIgnoreCase("true")) {
                connInfo.put("4", "InformixConnector");
            }
            value = null;
            value = props.getProperty("MSAccessConnector");
            if (value != null && value.equalsIgnoreCase("true")) {
                connInfo.put("1", "MSAccessConnector");
            }
            value = null;
            value = props.getProperty("MySqlConnector");
            if (value != null && value.equalsIgnoreCase("true")) {
                connInfo.put("7", "MySqlConnector");
            }
            value = null;
            value = props.getProperty("OracleConnector");
            if (value != null && value.equalsIgnoreCase("true")) {
                connInfo.put("2", "OracleConnector");
            }
            value = null;
            value = props.getProperty("SQLServerConnector");
            if (value != null && value.equalsIgnoreCase("true")) {
                connInfo.put("3", "SQLServerConnector");
            }
            value = null;
            value = props.getProperty("SybaseConnector");
            if (value != null && value.equalsIgnoreCase("true")) {
                connInfo.put("5", "SybaseConnector");
            }
            value = null;
        }
        // This runs whether or not the file exists, so a zero or negative DelayTime falls back to
        // 120000.
        if (DelayTime < 1) {
            DelayTime = 120000;
        }
    }
    public static String get_product_home(){
        return SysInfo.getHomePath();
    }
    public static void LoadODBC(){
        // The table is replaced first, so a missing file or a read failure leaves it empty rather
        // than stale.
        HConnection.ODBCINI = new Hashtable();
	  String filedata=null;
	  FileInputStream inputstream = null;
        try{
            java.io.File propFile = new java.io.File(OakDSNfilePath);
            if(propFile.exists())
            {
	            inputstream = new FileInputStream(propFile);
		// Reads as many bytes as available() reports in a single read, then decodes them with the
		// platform default charset.
		int count = inputstream.available();
            byte[] b = new byte[count];
            inputstream.read(b);
		    filedata = new String(b);
            }
            else
            {
                return;
            }
        }
        catch(Exception e)
        {
            return;
        }
        finally
        {
            if(inputstream != null)
                try{ inputstream.close(); }catch(IOException e){}
        }

        // Splitting on '[' gives one chunk per section. The text before ']' is the DSN and the
        // rest holds its key=value lines. Chunks without ']' are skipped. For "[Sales]" with
        // DRIVER=d and URL=u, the key is "sales" and the value is
        // "Driver=d;URL=u;UID=null;PWD=null;", because missing keys stay null.
        StringTokenizer ST1 =  new StringTokenizer(filedata,"[");
        while(ST1.hasMoreElements())
        {
            String datasrc = ((String)ST1.nextElement()).trim();
            if(datasrc.length() == 0)
                continue;
            int index = datasrc.indexOf(']');
            if(index < 0)
                continue;
            String DSN = datasrc.substring(0,index);
            String data = datasrc.substring(index+1);
            String[] conditions = getDataInfo(data);
            String allcond = "Driver=" + conditions[0] + ";" ;
            allcond += "URL=" + conditions[1] + ";";
            allcond += "UID=" + conditions[2] + ";";
            allcond += "PWD=" + conditions[3] + ";";

  		// Keys are lowercased, so lookups must use lowercase DSN names. A repeated DSN replaces
  		// the earlier entry.
  		HConnection.ODBCINI.put(DSN.toLowerCase(), allcond);
        }

    }
    /**
     * Returns {DRIVER, URL, UID, PWD} values in that order. Keys are matched in any case, unknown
     * keys are ignored, and a later repeat of a key overwrites the earlier one.
     */
    static String[] getDataInfo(String strdata){

        String[] result = new String[4];

        StringTokenizer sttoken = new StringTokenizer(strdata.trim(),"\n");
        while(sttoken.hasMoreElements()){
            // trim also strips a trailing carriage return, so files with CRLF line endings parse
            // the same as LF.
            String line = ((String)sttoken.nextElement()).trim();
            if(line.length() == 0)
                continue;
            int index = line.indexOf('=');
            if(index < 0)
                continue;
            // The key is everything before the first '=', untrimmed, so "URL =x" matches no key,
            // while "URL=a=b" gives the value "a=b".
            String key = line.substring(0,index);
            String value;
            // A line ending in '=' gets an empty value, not null.
            if( index == line.length()-1)
                value = "";
            else
                value = line.substring(index+1);
            if( key.equalsIgnoreCase("DRIVER") ){
                result[0]  = value;
            }
            else if( key.equalsIgnoreCase("URL") ){
                result[1]  = value;
            }
            else if( key.equalsIgnoreCase("UID") ){
                result[2]  = value;
            }
            else if( key.equalsIgnoreCase("PWD") ){
                result[3]  = value;
            }
        }
        return result;
    }
    
}
