/*
 * Finds the program's home folder: the asp.home property when set, otherwise a path worked out
 * from the URL at which the class loader finds SysInfo's own class file. getHomePath stores
 * getSysType's code in the shared osType before it calls getPathByClassName, which reads that code
 * to decide how to canonicalize the path. getSysType maps os.name, and os.arch on Solaris, to a
 * small integer.
 */
package servlet.http.util;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;

/** Where the program lives, and which system it runs on. */
public class SysInfo {
    /** the system property that names the home folder, under which properties/ holds the settings */
    public static final String HOME_PROPERTY = "asp.home";

    /** the home folder: the setting, else the folder or jar these classes were loaded from */
    public static String getHomePath() {
        String home = System.getProperty(HOME_PROPERTY);
        if (home != null)
            return home;
        // osType has to be set first, because getPathByClassName reads it; when the property is
        // set, osType keeps -1.
        osType = getSysType();
        return getPathByClassName(SysInfo.class.getName());
    }

    private static String getPathByClassName(String clzName) {
        // For servlet.http.util.SysInfo this asks for "servlet/http/util/SysInfo.class"; if the
        // loader cannot find it, the result is null.
        URL url = SysInfo.class.getClassLoader().getResource(clzName.replace('.', '/') + ".class");
        if (url == null)
            return null;

        // the URL escapes a space or a non-ASCII letter of the folder; a + stays as it is
        String path = URLDecoder.decode(url.getFile().replace("+", "%2B"), StandardCharsets.UTF_8);
        int idx = 0;
        String ptlPath = null;
        String urlprotocol = url.getProtocol();

        if (urlprotocol.equalsIgnoreCase("systemresource")) {
            if (path.indexOf("ZIP") != -1) {
                idx = path.indexOf("ZIP") + 3;
            } else if (path.indexOf("FILE") != -1) {
                idx = path.indexOf("FILE") + 4;
            }

            // The part kept starts after the first "ZIP" marker, else after "FILE", else at 0, and
            // stops one character before the first '+'.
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
                        // A bare name that is not a file under user.dir must be a number, taken as
                        // the index of a class path entry; any other name gives null.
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
            // For "/C:/app/classes/servlet/http/util/SysInfo.class" this drops the leading '/' and
            // the last 25 + 7 characters, which are '/' plus the class name plus ".class", leaving
            // "C:/app/classes".
            ptlPath = path.substring(1, path.length() - (clzName.length() + 7));
        } else if (urlprotocol.equalsIgnoreCase("jar")) {
            // A jar URL's file reads "file:/opt/lib/x.jar!/servlet/http/util/SysInfo.class"; this
            // drops "file:/" and "!/" plus the class file, leaving "opt/lib/x.jar", the jar
            // itself.
            ptlPath = path.substring(6, path.length() - (clzName.length() + 8));
        }

        ptlPath = ptlPath.replace('/', java.io.File.separatorChar);
        try {
            if (osType == 6) {// netware
            } else if (osType == 1) {// windows
                ptlPath = new java.io.File(ptlPath).getCanonicalPath();
            } else {
                // The leading '/' removed above is put back before canonicalizing; on Windows the
                // path starts at the drive, and for netware it is left as it is. If
                // canonicalization fails, the uncanonical path is kept.
                ptlPath = new java.io.File('/' + ptlPath).getCanonicalPath();
            }
        } catch (java.io.IOException ioe) {
        }
        return ptlPath;
    }
    private static String getPathFromCLASSPATH(int idx) {
        String classpath = System.getProperty("java.class.path");
        StringTokenizer st = new StringTokenizer(classpath, java.io.File.pathSeparator);
        // Skips idx entries, so index 0 gives the first entry; an index past the last entry throws
        // NoSuchElementException.
        for (int i = 0; i < idx; i++) {
            st.nextToken();
        }
        return st.nextToken();
    }

    // 1 : windows, 2 : linux, 3 : solaris, 4 : aix, 5 : os/2, 6 : netware , 7 : os/390 , 8 unixware, 9 solaris
    private static int osType = -1;

    public static int getSysType() {
        // The first matching substring wins: "Windows 10" gives 1, Solaris gives 9 on an x86
        // os.arch and 3 otherwise, and an unknown name gives -1.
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
}
