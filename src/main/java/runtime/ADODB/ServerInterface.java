package runtime.ADODB;

import HADO.HConnection;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import servlet.http.util.SysInfo;

/** Interface between Server and Service Provider. Server calls: loadProps to
 * load specific properties for ADODB. */
public class ServerInterface {
    protected static Properties props = new Properties();

    public static boolean IsPooling = true;
    public static int PoolingSize = 1000;
    public static int DelayTime = 120000;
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
        LoadODBC();
        String path = get_product_home() + java.io.File.separator + "properties" + java.io.File.separator + "dbserver.properties";
        java.io.File propFile = new java.io.File(path);
        if (propFile.exists()) {
            java.io.InputStream p_inStrm = new java.io.BufferedInputStream(new java.io.FileInputStream(propFile));
            props.load(p_inStrm);
            p_inStrm.close();
            String ispooling = props.getProperty("IsPooling");
            if (ispooling != null) {
                if (ispooling.equalsIgnoreCase("true")) {
                    IsPooling = true;
                } else {
                    IsPooling = false;
                }
            }
            String poolingsize = props.getProperty("PoolingSize");
            if (poolingsize != null) {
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
        if (DelayTime < 1) {
            DelayTime = 120000;
        }
    }
    public static String get_product_home(){
        return SysInfo.getHomePath();
    }
    private static String getPathByClassName(String clzName) {
        URL url = ClassLoader.getSystemResource(clzName.replace('.', '/') + ".class");
        if (url == null)
            return null;

        String path = url.getFile();
        int idx = 0;
        String ptlPath = null;
        String urlprotocol = url.getProtocol();

        if (urlprotocol.equalsIgnoreCase("systemresource")) {
            if (path.indexOf("ZIP") != -1) {
                idx = path.indexOf("ZIP") + 3;
            } else if (path.indexOf("FILE") != -1) {
                idx = path.indexOf("FILE") + 4;
            }

            ptlPath = path.substring(idx, path.indexOf("+") - 1);
            // bare name: resolve against user.dir or a classpath index
            if (ptlPath.indexOf(java.io.File.separator) == -1) {
                java.io.File f = new java.io.File(System.getProperty("user.dir"));
                String fullname = f.getAbsolutePath() + java.io.File.separator + ptlPath;
                if (new java.io.File(fullname).exists()) {
                    ptlPath = fullname;
                } else {
                    int index = -1;
                    try {
                        index = Integer.parseInt(ptlPath);
                    } catch (NumberFormatException nfe) {
                        return null;
                    }
                    ptlPath = getPathFromCLASSPATH(index);
                    if (ptlPath.indexOf(java.io.File.separator) == -1) {
                        ptlPath = System.getProperty("user.dir") + java.io.File.separator + ptlPath;
                    }
                }
            }
        } else if (urlprotocol.equalsIgnoreCase("file")) {
            ptlPath = path.substring(1, path.length() - (clzName.length() + 7));
        } else if (urlprotocol.equalsIgnoreCase("jar")) {
            ptlPath = path.substring(6, path.length() - (clzName.length() + 8));
        }

        ptlPath = ptlPath.replace('/', java.io.File.separatorChar);
        try {
            if (osType == 6) {// netware
            } else if (osType == 1) {// windows
                ptlPath = new java.io.File(ptlPath).getCanonicalPath();
            } else {
                ptlPath = new java.io.File('/' + ptlPath).getCanonicalPath();
            }
        } catch (java.io.IOException ioe) {
        }
        return ptlPath;
    }
    private static String getPathFromCLASSPATH(int idx) {
        String classpath = System.getProperty("java.class.path");
        StringTokenizer st = new StringTokenizer(classpath, java.io.File.pathSeparator);
        for (int i = 0; i < idx; i++) {
            st.nextToken();
        }
        return st.nextToken();
    }

    // 1 : windows, 2 : linux, 3 : solaris, 4 : aix, 5 : os/2, 6 : netware , 7 : os/390 , 8 unixware, 9 solaris
    private static int osType = -1;

    private static int getSysType() {
        String os_name = System.getProperty("os.name").toLowerCase();
        if (os_name.indexOf("windows") != -1)
            return 1;
        if (os_name.indexOf("linux") != -1)
            return 2;
        if (os_name.indexOf("solaris") != -1 || os_name.indexOf("sunos") != -1) {
            String os_arch = System.getProperty("os.arch").toLowerCase();
            if (os_arch.indexOf("x86") != -1) {
                return 9;
            }
            return 3;
        }
        if (os_name.indexOf("aix") != -1)
            return 4;
        if (os_name.indexOf("os/2") != -1)
            return 5;
        if (os_name.indexOf("netware") != -1)
            return 6;
        if (os_name.indexOf("os/390") != -1)
            return 7;
        if (os_name.indexOf("unixware") != -1)
            return 8;
        return -1;
    }
    public static void LoadODBC(){
        HConnection.ODBCINI = new Hashtable();
	  String filedata=null;
	  FileInputStream inputstream = null;
        try{
            java.io.File propFile = new java.io.File(OakDSNfilePath);
            if(propFile.exists())
            {
	            inputstream = new FileInputStream(propFile);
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

        StringTokenizer ST1 =  new StringTokenizer(filedata,"[");
        while(ST1.hasMoreElements())
        {
            String datasrc = ((String)ST1.nextElement()).trim();
            if(datasrc.length() == 0)
                continue;
            int index = datasrc.indexOf(']');
            String DSN = datasrc.substring(0,index);
            String data = datasrc.substring(index+1);
            String[] conditions = getDataInfo(data);
            String allcond = "Driver=" + conditions[0] + ";" ;
            allcond += "URL=" + conditions[1] + ";";
            allcond += "UID=" + conditions[2] + ";";
            allcond += "PWD=" + conditions[3] + ";";

  		HConnection.ODBCINI.put(DSN.toLowerCase(), allcond);
        }

    }
    static String[] getDataInfo(String strdata){

        String[] result = new String[4];

        StringTokenizer sttoken = new StringTokenizer(strdata.trim(),"\n");
        while(sttoken.hasMoreElements()){
            String datawithsame = ((String)sttoken.nextElement()).trim();
            if(datawithsame.length() == 0)
                continue;
            int index = datawithsame.indexOf('=');
            String key = datawithsame.substring(0,index);
            String value;
            if( index == datawithsame.length()-1)
                value = "";
            else
                value = datawithsame.substring(index+1);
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
