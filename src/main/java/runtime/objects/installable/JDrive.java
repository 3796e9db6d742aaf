/*
 * Wraps one drive, volume or share as a scripting object reached through HalcWrap. The constructor
 * normalizes the drive string into Path and checks it with a native drive lookup. If the drive is
 * found, it fills the fields that do not change: letter, type, share name and root folder. Sizes,
 * file system, serial number, volume name and readiness are read from native methods on each
 * getter call, and each field keeps only the last value read. getProp maps a property name to its
 * index in Props and returns a typed HalcType; setProp and invokeM reject every call with error
 * 438.
 */
package runtime.objects.installable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

import util.HcString;

/**
 * <br>名称：Drive类</br>
 * <br>描述：(驱动器、卷或共享资源)</br>
 */
public class JDrive implements HalcWrap {

	/**
	 * Order matters: getProp switches on a name's index in this array, so case 0 is AvailableSpace
	 * through case 11 VolumeName, and inserting or reordering entries shifts every case.
	 */
	static String[] Props = { "AvailableSpace", "DriveLetter", "DriveType",
			"FileSystem", "FreeSpace", "IsReady", "Path", "RootFolder",
			"SerialNumber", "ShareName", "TotalSize", "VolumeName" };

	/**
	 * Empty, so no methods are advertised; both invokeM overloads reject any name with error 438.
	 */
	String[] Methods = new String[0];

	/** 磁盘所剩的空间 */
	private long AvailableSpace;

	/** 盘符名 */
	private String DriveLetter;

	/** 驱动器的类型：未知，移动，硬盘，网络，CD-ROM，RAM磁盘 */
	private int DriveType;

	/** 文件系统名称（如 FAT，NTFS） */
	private String FileSystem;

	/** 驱动器上可用的空间 */
	private long FreeSpace;

	/** 盘是否可以使用 */
	private boolean IsReady;

	/** 卷或者共享资源的路径 */
	private String Path;

	/** 驱动器中的根文件夹 */
	private JFolder RootFolder;

	/** 表明一个卷的特别的磁盘号 */
	private int SerialNumber;

	/** 网络共享文件夹名称 */
	private String ShareName;

	/** 磁盘总空间 */
	private long TotalSize;

	/** 驱动器上的卷的名称 */
	private String VolumeName;

	/**
	 * 构造函数，初始化所有变量
	 * 
	 * @param drive
	 *            驱动器路径
	 */
	public JDrive(String drive) {
		// If Init stops early (not Windows, or drive not found), the fields keep their defaults
		// and the object is still built; later property getters then throw error 68 instead of the
		// constructor failing.
		Init(drive);
	}

	public String getTypeName() {
		return "Drive";
	}

	public String[] getPropNames() {
		return Props;
	}

	public String[] getMethodNames() {
		return Methods;
	}

	// 初始化驱动器信息，驱动器不存在时直接返回
	private void Init(String drive) {
		// Returning here leaves Path null; IsExists returns false before it reads Path on
		// non-Windows, and getDeftProp handles the null.
		if (!JFileSystemObject.IsWinSys)
			return;
		// 格式化 Path
		if (drive.length() == 1)
			drive = drive + ":";
		else if (drive.endsWith("\\"))
			drive = drive.substring(0, drive.length() - 1);
		// Normalized above: a bare letter "C" becomes "C:", and "C:\" loses its trailing backslash
		// to become "C:"; a null argument fails at length() before this point.
		Path = drive;

		// if driver is not existed , return
		if (!IsExists())
			return;

		// set driverletter
		if (Path.indexOf(':') == -1)
			DriveLetter = "";
		else
			DriveLetter = Path.substring(0, 1);

		// set sharename
		ShareName = "";

		// set driver type
		DriveType = NativeGetDriveType(Path);
		// The native code is lowered by one when positive, so 4 becomes 3, the value the next
		// check treats as a network drive whose ShareName is Path; 0 stays 0.
		if (DriveType > 0)
			DriveType--;

		// share name is path
		if (DriveType == 3)
			ShareName = Path;

		// set rootfolder
		RootFolder = new JFolder(Path);

		// set driver to ready
		IsReady = true;
	}

	/**
	 * 返回磁盘上可用的空间的函数
	 * 
	 * @return long 磁盘上未使用的可用的空间的字节数
	 * @throws HalcExcep
	 */
	public long getAvailableSpace() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		if (!JFileSystemObject.IsWinSys)
			return 0;

		// Re-read from native code on every call, so the field only caches the latest result;
		// getPath repeats the existence check already passed above.
		AvailableSpace = NativeGetAvailableSpace(getPath());
		return AvailableSpace;
	}

	/**
	 * 返回驱动器的盘符
	 * 
	 * @return String 字符串类型，指定的驱动器的盘符
	 * @throws HalcExcep
	 */
	public String getDriveLetter() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		// Holds the first character of Path when Path contains a colon, otherwise "".
		return DriveLetter;
	}

	/**
	 * 返回驱动器的类型
	 * 
	 * @return Integer 整型常量，指定的驱动器上的值为： 常数 值 说明 UnKnown 0 无法识别该驱动器的类形。
	 *         Removable 1 可移动介质，软盘驱动器、ZIP驱动器或USB存储设备 Fixed 2
	 *         固定磁盘，硬盘（包括通过USB连接到计算机的固定磁盘） Remote 3 网络驱动器，映射到网络共享文件夹 CD-ROM
	 *         4 光盘驱动器 RamDisk 5 RAM磁盘，一块类似磁盘驱动器的内存块，但被作为磁盘驱动器来使用
	 */
	public int getDriveType() {
		// Unlike the other property getters there is no existence check, so this returns 0 when
		// Init stopped early, otherwise the adjusted native code.
		return DriveType;
	}

	/**
	 * 返回驱动器的文件系统名字
	 * 
	 * @return String 字符串类型，指定的驱动器的文件系统类型
	 * @throws HalcExcep
	 */
	public String getFileSystem() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		if (!JFileSystemObject.IsWinSys)
			return "";
		// Queried natively on each call, like the size getters.
		FileSystem = NativeGetFileSystem(getPath());
		return FileSystem;
	}

	/**
	 * 返回驱动器上可用的空间
	 * 
	 * @return long 值，可用的磁盘空间的字节数
	 * @throws HalcExcep
	 */
	public long getFreeSpace() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		if (!JFileSystemObject.IsWinSys)
			return 0;

		FreeSpace = NativeGetFreeSpace(getPath());
		return FreeSpace;

	}

	/**
	 * 返回驱动器是否可用
	 * 
	 * @return boolean 布尔值，如驱动器可用，返回 true，否则返回 false
	 * @throws HalcExcep
	 */
	public boolean getIsReady() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		// 非 Windows 系统时返回 true
		if (!JFileSystemObject.IsWinSys)
			return true;

		// Replaces the true that Init stored with a fresh native answer on every call.
		IsReady = NativeIsReady(getPath());
		return IsReady;
	}

	/**
	 * 返回驱动器的路径
	 * 
	 * @return String 值，包含指定驱动器的路径
	 * @throws HalcExcep
	 */
	public String getPath() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		// Returns the normalized form from Init, e.g. "C:" for a constructor argument of "C:\".
		return Path;
	}

	/**
	 * 返回驱动器的根文件夹
	 * 
	 * @return JFolder 对象，指定驱动器上的根文件夹的实例
	 * @throws HalcExcep
	 */
	public JFolder getRootFolder() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		// The same JFolder instance built once in Init is returned on every call.
		return RootFolder;
	}

	/**
	 * 返回磁盘的序列号
	 * 
	 * @return Integer 十进制数，用于唯一标识一个磁盘卷
	 * @throws HalcExcep
	 */
	public int getSerialNumber() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		if (!JFileSystemObject.IsWinSys)
			return 0;

		SerialNumber = NativeGetSerialNumber(getPath());
		return SerialNumber;
	}

	/**
	 * 返回共享网络驱动器的网络路径
	 * 
	 * @return String 共享网络驱动器的共享名称
	 * @throws HalcExcep
	 */
	public String getShareName() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		// Empty unless Init found drive type 3, in which case it equals Path.
		return ShareName;
	}

	/**
	 * 返回磁盘驱动器的总共的空间大小
	 * 
	 * @return Long 指定的驱动器的总字节数
	 * @throws HalcExcep
	 */
	public long getTotalSize() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		if (!JFileSystemObject.IsWinSys)
			return 0;

		TotalSize = NativeGetTotalSize(getPath());
		return TotalSize;
	}

	/**
	 * 返回卷名字
	 * 
	 * @return String 磁盘的卷的名字
	 * @throws HalcExcep
	 */
	public String getVolumeName() throws HalcExcep {

		// 判断驱动器是否存在
		if (!IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		if (!JFileSystemObject.IsWinSys)
			return "";

		VolumeName = NativeGetVolumeName(getPath());
		return VolumeName;
	}

	/**
	 * 返回驱动器是否存在
	 * 
	 * @return boolean 布尔值，如果存在，返回 true，否则返回 false
	 */
	public boolean IsExists() {

		// On non-Windows every drive reports missing, and the property getters that call this
		// first then throw error 68.
		if (!JFileSystemObject.IsWinSys)
			return false;

		// Only short forms such as "C:" get past this; any path longer than three characters, such
		// as a UNC share, is reported missing without a native call.
		if (Path.length() > 3)
			return false;

		int DriveNum = 0;
		// Maps the letter to a 1-based drive number: "d:" upper-cases to 'D' (68), giving 68 - 65
		// + 1 = 4. Without a colon, 0 is passed.
		if (Path.indexOf(':') != -1)
			DriveNum = (int) Path.toUpperCase().charAt(0) - 65 + 1;

		// A native result of -1 means the drive is absent; any other value counts as present.
		if (NativeCheckDrive(DriveNum) == -1) {
			return false;
		}

		return true;
	}

	/**
	 * The default property is the Path string, or "" when Init never assigned Path.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType data = new HalcType();
		data.type = 9;
		if (Path != null) {
			int len = Path.length();
			data.obj = (Object) Path;
		}	
		else
			data.obj = "";
		return data;
	}

	/**
	 * The default property is read-only; any assignment throws error 65535.
	 */
	public void setDeftProp(HalcType p) throws HalcExcep {
		throw new HalcExcep(65535, "Drive Object",
		"runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
		return true;
	}

	/**
	 * Each case calls the matching getter, so a missing drive surfaces as error 68; an index
	 * outside 0 to 11 reaches the default branch and error 438.
	 */
	public HalcType getProp(String name) throws HalcExcep {
		HalcType data = new HalcType();
		switch (HcString.findstring(Props, name)) {
		case 0:// "AvailableSpace"
			long AvailableSpace = getAvailableSpace();
			// Type codes follow the Java value: 4 with long values in l, 3 with int values, 9 with
			// strings in obj.
			data.type = 4;
			data.l = AvailableSpace;
			break;

		case 1:// "DriveLetter"
			String DriveLetter = getDriveLetter();
			data.type = 9;
			data.obj = DriveLetter;
			break;

		case 2:// "DriveType"
			int DriveType = getDriveType();
			data.type = 3;
			data.l = DriveType;
			break;

		case 3:// "FileSystem"
			String FileSystem = getFileSystem();
			data.type = 9;
			data.obj = FileSystem;
			break;

		case 4:// "FreeSpace"
			long FreeSpace = getFreeSpace();
			data.type = 4;
			data.l = FreeSpace;
			break;

		case 5:// "IsReady"
			boolean IsReady = getIsReady();
			data.type = 1;
			// The boolean is stored as -1 for true and 0 for false under type 1.
			if (IsReady)
				data.l = -1;
			else
				data.l = 0;
			break;

		case 6:// "Path"
			String Path = getPath();
			data.type = 9;
			data.obj = Path;
			break;

		case 7:// "RootFolder"
			JFolder RootFolder = getRootFolder();
			// The JFolder object itself goes into obj under type code 32.
			data.type = 32;
			data.obj = RootFolder;
			break;

		case 8:// "SerialNumber"
			int SerialNumber = getSerialNumber();
			data.type = 3;
			data.l = SerialNumber;
			break;

		case 9:// "ShareName"
			String ShareName = getShareName();
			data.type = 9;
			data.obj = ShareName;
			break;

		case 10:// "TotalSize"
			long TotalSize = getTotalSize();
			data.type = 4;
			data.l = TotalSize;
			break;

		case 11:// "VolumeName"
			String VolumeName = getVolumeName();
			data.type = 9;
			data.obj = VolumeName;
			break;

		default:
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
		return data;
	}

	/**
	 * Every property is read-only, so both setProp overloads throw error 438 for any name.
	 */
	public void setProp(String name, HalcType p) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType[] p) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeM(String name, HalcType p) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeM(String name, HalcType[] p) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	/**
	 * No underlying Java object is exposed; callers get null.
	 */
	public Object getObject() {
		return null;
	}

	/**
	 * Reference counter changed by addRef; hasRef reports true for any nonzero value, negative
	 * included.
	 */
	int refCount = 0;

	public void addRef(int i) {
		refCount += i;
	}

	public boolean hasRef() {
		if (refCount == 0)
			return false;
		else
			return true;
	}

	/**
	 * Nothing is released; the fields simply remain.
	 */
	public void destroy() {

	}

	/**
	 * Unlike invokeM, which throws, both invokeMeth overloads return null for any name.
	 */
	public HalcType invokeMeth(String name, HalcType p) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] p) throws HalcExcep {
		return null;
	}

	/*
	 * 本机接口
	 */
	protected native long NativeGetAvailableSpace(String paramString);

	/**
	 * These natives take the normalized Path string, apart from NativeCheckDrive, which takes the
	 * 1-based drive number computed in IsExists.
	 */
	protected native long NativeGetFreeSpace(String paramString);

	protected native int NativeGetDriveType(String paramString);

	protected native String NativeGetFileSystem(String paramString);

	protected native long NativeGetTotalSize(String paramString);

	protected native String NativeGetVolumeName(String paramString);

	protected native int NativeGetSerialNumber(String paramString);

	protected native boolean NativeIsReady(String paramString);

	/**
	 * IsExists treats a return of -1 as "no such drive".
	 */
	protected native int NativeCheckDrive(int paramInt);

}
