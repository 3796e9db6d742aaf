/*
 * Reads named constants from type libraries or Java classes into a Hashtable. On Windows, the
 * static initializer loads the native library from the home path's bin directory; it implements
 * getConst. getConsts picks a source in this order: a file named msado15.dll maps to the fields of
 * HADO.ADOConst; an address that does not exist gives an empty table; a GUID with no address is
 * split into 11 numbers for the native reader; an address containing ".class" is read by
 * reflection. Any other address goes to the native reader on Windows and gives null elsewhere.
 */
package convert.iasp.typelib;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import servlet.http.util.SysInfo;

public class TypeLib {

    private static boolean isFirst = true;
    static {
        try {
            //---------确定操作系统
            String tempStr = System.getProperty("os.name").toLowerCase();
            // Only on Windows; on other systems no native library is loaded here.
            if (tempStr.indexOf("win") != -1) { //win操作系统
                String path = SysInfo.getHomePath();
                System.load(path + "/bin/oaktypelib.dll");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 从dll文件获得定义的常量,
     * address:要读取的dll的绝对路径名
     */
    public static java.util.Hashtable getConsts(String address) throws
        Exception {
        // Same as a call with no GUID and with the version numbers and lcid set to 0.
        return getConsts(address, null, (short)0, (short)0, (short)0);
    }

    /**
     * 根据GUID从注册表读取TypeLib库文件
     * guid:注册表内typelib的guid字符串串
     * wMajorVerNum:版本号
     * wMinorVerNum:版本号
     * lcid:telib的支持的locale
     */
    public static java.util.Hashtable getConsts(String guid, short wMajorVerNum,
                                                short wMinorVerNum, short lcid) throws
        Exception {
        return getConsts(null, guid, wMajorVerNum, wMinorVerNum, lcid);
    }

    /**
     * 读取dll文件内定义的常量
     * address:保存的typelib库文件的绝对路径
     * guid:typelib库文件的guid
     * wMajorVerNum:版本号
     * wMinorVerNum:版本号
     * lcid:telib的支持的locale
     */
    public static java.util.Hashtable getConsts(String address, String guid,
                                                short wMajorVerNum, short
                                                wMinorVerNum, short lcid) throws
        Exception {
        // Backslashes become slashes before the name is taken, so "C:\lib\MSADO15.DLL" matches on
        // any system, ignoring case.
        if (address != null && new File(address.replace('\\', '/')).getName().equalsIgnoreCase("msado15.dll")) {
            return (getClassConst("HADO.ADOConst")); // the ADO constants need no file
        }
        // This check runs first, so an address ending in .class reaches the reflection branch
        // below only when a file of that name exists.
        if (address != null && ! (new File(address)).exists()) {
            return new java.util.Hashtable();
        }
        // Worked example for "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee": the last hyphen is removed,
        // giving "aaaaaaaa-bbbb-cccc-ddddeeeeeeeeeeee". The first three pieces are cut at hyphens
        // (aaaaaaaa, bbbb, cccc), and the remaining 16 hex digits are read two at a time (dd, dd,
        // ee, then five more ee). That makes exactly 11 values for longArr.
        if (address == null && guid != null) {
            String guidT = new String(guid);
            long[] longArr = new long[11];
            String s = "";
            int temp1 = 0;
            int j = 0;

            guidT = guidT.trim();
            // Joining the last two groups leaves 16 hex digits to be read in two-digit pairs. A
            // string with fewer hyphens makes substring throw, and one yielding more than 11
            // pieces overflows longArr; either exception leaves through this method.
            int beginIndex = guidT.lastIndexOf("-");
            int length = guidT.length();
            guidT = guidT.substring(0, beginIndex) +
                guidT.substring(beginIndex + 1, length);
            String defaultGuid = new String(guidT);

            int i = 0, first = 0;
            long longValue = 0;
            while (i < defaultGuid.length() && first < defaultGuid.length()) {
                if (j < 3) {
                    i = defaultGuid.indexOf("-", first);
                    s = defaultGuid.substring(first, i);
                    first = i + 1;
                    j++;
                }
                else {
                    i = first + 2;
                    s = defaultGuid.substring(first, i);
                    first = i;
                }
                // A piece that is not hex is printed and stored as 0, so the array still fills.
                try {
                    longValue = Long.parseLong(s, 16); //要注意拆分的4个字节转换成和平台有关
                }
                catch (Exception ex) {
                    System.out.println(ex);
                    longValue = 0l;
                }
                longArr[temp1++] = longValue;
            }
            return getConst(address, true, longArr, wMajorVerNum, wMinorVerNum,
                            lcid);
        }
        else if (address != null) { //判断是否为java的class类
            // Everything before ".class" is used as the class name; for example "a.b.Consts.class"
            // gives "a.b.Consts".
            int classSuffixAt = address.indexOf(".class");
            if (classSuffixAt != -1) {
                return getClassConst(address.substring(0, classSuffixAt));
            }
            else {
                String dllFile = new String(address);
                int beginIndex = dllFile.lastIndexOf(File.separator);
                if (beginIndex == -1) {
                    beginIndex = dllFile.lastIndexOf('/');
                }
                if (beginIndex != -1) {
                    dllFile = dllFile.substring(beginIndex + 1, dllFile.length());
                }

                // Off Windows, every non-class address yields null. On Windows, the native reader
                // gets the full address with isguid set to false.
                if (System.getProperty("os.name").toLowerCase().indexOf("win") == -1) { // 如果不是windows,读取变量为空
                    if (dllFile.indexOf(".dll") != -1) {
                        return null;
                    }
                    else {
                        return null;
                    }
                }
                else {
                    return getConst(address, false, null, wMajorVerNum,
                                    wMinorVerNum, lcid);
                }
            }
        }
        // Reached only when both address and guid are null.
        return null;
    }

    /**
     * Creates an instance with the no-argument constructor and reads every public field whose
     * declaration text contains "final". Short, int, boolean, long, float, double and String
     * values are stored boxed under the lowercased field name; fields of other types are skipped.
     * Names that differ only in case overwrite each other. Any exception, such as an unknown class
     * or no usable constructor, is printed and null is returned.
     */
    public static java.util.Hashtable getClassConst(String className) {
        try {
            Class cls = Class.forName(className);
            Object obj = cls.newInstance();
            java.util.Hashtable hash = new java.util.Hashtable();
            String fieldName = new String();
            Field[] fields = cls.getDeclaredFields();
            Class type;
            for (int i = 0; i < fields.length; i++) {
                type = fields[i].getType();
                if (fields[i].toString().indexOf("final") != -1) { //字段中有final
                    if (Modifier.isPublic(fields[i].getModifiers())) { //字段有public属性
                        if (type == short.class) {
                            hash.put(fields[i].getName().toLowerCase(), new Short(fields[i].
                                getShort(obj)));
                        }
                        else if (type == int.class) {
                            hash.put(fields[i].getName().toLowerCase(), new Integer(fields[i].
                                getInt(obj)));
                        }
                        else if (type == boolean.class) {
                            hash.put(fields[i].getName().toLowerCase(), new Boolean(fields[i].
                                getBoolean(obj)));
                        }
                        else if (type == long.class) {
                            hash.put(fields[i].getName().toLowerCase(), new Long(fields[i].
                                getLong(obj)));
                        }
                        else if (type == float.class) {
                            hash.put(fields[i].getName().toLowerCase(), new Float(fields[i].
                                getFloat(obj)));
                        }
                        else if (type == double.class) {
                            hash.put(fields[i].getName().toLowerCase(), new Double(fields[i].
                                getDouble(obj)));
                        }
                        else if (type == String.class) {
                            hash.put(fields[i].getName().toLowerCase(), new String( (String) fields[i].
                                get(obj)));
                        }
                    }
                }
            }
            return hash;
        }
        catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * Called with isguid true, a parsed GUID and a null address, or with isguid false, a file
     * address and a null array.
     */
    public native static java.util.Hashtable getConst(String address,
                                                      boolean isguid,
                                                      long[] guidT,
                                                      short wMajorVerNum,
                                                      short wMinorVerNum,
                                                      short lcid);
}
