/*
 * Scripting.FileSystemObject: the entry to the file system for scripts. Its methods hand out the
 * JDrive, JDrives, JFile, JFolder and JTextStream objects, or work on paths given as strings. The
 * statics tell the platform and the path separator to those classes.
 */
package runtime.objects.installable;

import java.io.File;
import java.util.Random;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

/**
 * Scripts reach this object through getProp, setProp and invokeM, which look a name up
 * case-insensitively in Props or Methods and switch on its index. The Java methods do the work and
 * report a missing path, an existing target or a bad argument as a HalcExcep with a numeric code.
 */
public class JFileSystemObject implements HalcWrap {
	/**
	 * The index of each name is the case number in getProp, so reordering this list means
	 * renumbering that switch.
	 */
	static String[] Props = { "Drives", "GetTempName" };

	/**
	 * Index i is case i in invokeM's switch; inserting or reordering a name shifts every case
	 * after it.
	 */
	static String[] Methods = { "BuildPath", "CopyFile", "CopyFolder",
			"CreateFolder", "CreateTextFile", "DeleteFile", "DeleteFolder",
			"DriveExists", "FileExists", "FolderExists", "GetAbsolutePathName",
			"GetBaseName", "GetDrive", "GetDriveName", "GetExtensionName",
			"GetFile", "GetFileName", "GetFolder", "GetParentFolderName",
			"GetSpecialFolder", "GetTempName", "MoveFile", "MoveFolder",
			"OpenTextFile" };

	/**
	 * Read once when the class loads, and the platform flags below are computed from it at that
	 * time.
	 */
	private static String osname = System.getProperty("os.name");

	/**
	 * On Windows the path helpers also treat '\\' as a separator and match wildcard names without
	 * regard to case.
	 */
	public static boolean IsWinSys = osname.startsWith("Windows");

	public static boolean isLinux = osname.startsWith("Linux");

	public static boolean isSolaris = osname.startsWith("SunOS")
			|| osname.startsWith("Solaris");

	public static String separator = File.separator;

	public static char separatorchar = File.separatorChar;

	/**
	 * These three values are the cases GetSpecialFolder accepts; any other value raises an error.
	 */
	public static final int WindowsFolder = 0;

	public static final int SystemFolder = 1;

	public static final int TemporaryFolder = 2;

	/**
	 * One generator is shared by all instances for GetTempName.
	 */
	private static Random random = new Random();

	public JFileSystemObject() {
	}

	public String getTypeName() {
		return "FileSystemObject";
	}

	public String[] getPropNames() {
		return Props;
	}

	public String[] getMethodNames() {
		return Methods;
	}

	// position of the last path separator; on Windows '/' counts as well
	private static int lastSep(String path) {
		// This is -1 when there is no separator; off Windows a backslash is an ordinary name
		// character.
		int k = path.lastIndexOf('/');
		if (IsWinSys)
			k = Math.max(k, path.lastIndexOf('\\'));
		return k;
	}

	/**
	 * Drops trailing separators one at a time, so "C:\dir\\" becomes "C:\dir" and "//" becomes
	 * "/", while a bare "/" or "C:\" is left as it is.
	 */
	private static String stripSep(String path) {
		// a root ("/", "C:\") keeps its separator
		while (path.length() > 1 && lastSep(path) == path.length() - 1
				&& !(path.length() == 3 && path.charAt(1) == ':'))
			path = path.substring(0, path.length() - 1);
		return path;
	}

	/**
	 * "C:" for "C:\dir\file", "\\server\share" for a UNC path, "" where paths have no drive.
	 */
	public static String GetDriveName(String path) {
		// This holds on any platform, so "C:\dir\file" gives "C:" even off Windows.
		if (path.length() >= 2 && path.charAt(1) == ':')
			return path.substring(0, 2);
		if (IsWinSys && (path.startsWith("\\\\") || path.startsWith("//"))) {
			// For "\\server\share\dir" the separator after "server" is at 8 and the next is at 14,
			// which gives "\\server\share".
			int k = path.indexOf(path.charAt(0), 2);
			if (k != -1)
				k = path.indexOf(path.charAt(0), k + 1);
			// With fewer than two further separators, as in "\\server", the whole path is
			// returned.
			return k == -1 ? path : path.substring(0, k);
		}
		return "";
	}

	public static String GetExtensionName(String path) {
		// Only the last name is searched, so a dot in a folder name is ignored: "C:\a.b\c" gives
		// "" and "x.tar.gz" gives "gz".
		String name = GetFileName(path);
		int k = name.lastIndexOf('.');
		return k == -1 ? "" : name.substring(k + 1);
	}

	public static String GetFileName(String path) {
		path = stripSep(path);
		// A bare drive such as "C:", or a root that kept its separator, has no file name.
		if (path.equals(GetDriveName(path)) || lastSep(path) == path.length() - 1)
			return "";
		return path.substring(lastSep(path) + 1);
	}

	public static String GetBaseName(String path) {
		// "x.tar.gz" gives "x.tar", and ".profile" gives "" because its only dot is at index 0.
		String name = GetFileName(path);
		int k = name.lastIndexOf('.');
		return k == -1 ? name : name.substring(0, k);
	}

	public static String GetParentFolderName(String path) {
		path = stripSep(path);
		int k = lastSep(path);
		// A path with no separator, such as "name", has no parent.
		if (k == -1 || k == path.length() - 1)
			return "";
		// A separator at the root keeps the separator: "/a" gives "/" and "C:\dir" gives "C:\",
		// while "C:\a\b" gives "C:\a".
		if (k == 0 || (k == 2 && path.charAt(1) == ':'))
			return path.substring(0, k + 1);
		return path.substring(0, k);
	}

	public String BuildPath(String path, String name) {
		// No separator is added after an empty path, a trailing separator or a bare drive: "C:"
		// plus "x" gives "C:x", while "dir" plus "x" gives "dir" + separator + "x".
		if (path.length() == 0 || lastSep(path) == path.length() - 1
				|| path.endsWith(":"))
			return path + name;
		return path + separator + name;
	}

	public String GetAbsolutePathName(String path) {
		// A relative path is resolved against the working folder, and normalize removes "." and
		// ".." parts.
		return new File(path).getAbsoluteFile().toPath().normalize().toString();
	}

	public String GetTempName() {
		// Adding 0x100000 forces six hex digits, and dropping the first leaves exactly five: a
		// draw of 0x2A gives "10002a", then "0002A", then "rad0002A.tmp". The name is not checked
		// against existing files.
		return "rad" + Integer.toHexString(0x100000 + random.nextInt(0xFFFFF)).substring(1).toUpperCase() + ".tmp";
	}

	public JDrives getDrives() throws HalcExcep {
		JDrives drives = new JDrives();
		File[] roots = File.listRoots();
		for (int i = 0; i < roots.length; i++) {
			HalcType key = new HalcType();
			key.type = 9;
			// On Windows a root "C:\" is keyed as "C:"; elsewhere the root path itself, such as
			// "/", is the key.
			key.obj = IsWinSys ? GetDriveName(roots[i].getPath()) : roots[i].getPath();
			HalcType val = new HalcType();
			val.type = 32;
			val.obj = new JDrive((String) key.obj);
			drives.setItem(key, val);
		}
		return drives;
	}

	public boolean DriveExists(String drive) {
		return new JDrive(drive).IsExists();
	}

	public JDrive GetDrive(String drive) throws HalcExcep {
		JDrive d = new JDrive(drive);
		if (!d.IsExists())
			throw new HalcExcep(68, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return d;
	}

	public boolean FileExists(String path) {
		// isFile is false for a folder, so FileExists and FolderExists never both hold for one
		// path.
		return new File(path).isFile();
	}

	public boolean FolderExists(String path) {
		return new File(path).isDirectory();
	}

	public JFile GetFile(String path) throws HalcExcep {
		if (!FileExists(path))
			throw new HalcExcep(53, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return new JFile(path);
	}

	public JFolder GetFolder(String path) throws HalcExcep {
		if (!FolderExists(path))
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return new JFolder(path);
	}

	public JFolder GetSpecialFolder(int which) throws HalcExcep {
		// If SystemRoot is not set, the first file system root stands in for the Windows folder,
		// which means SystemFolder gives that same root off Windows.
		String win = System.getenv("SystemRoot");
		if (win == null)
			win = File.listRoots()[0].getPath();
		switch (which) {
		case WindowsFolder:
			return new JFolder(win);
		case SystemFolder:
			return new JFolder(IsWinSys ? BuildPath(win, "system32") : win);
		case TemporaryFolder:
			return new JFolder(System.getProperty("java.io.tmpdir"));
		default:
			throw new HalcExcep(5, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
	}

	public JFolder CreateFolder(String path) throws HalcExcep {
		JFolder f = new JFolder(path);
		// This fails even when a file, not a folder, already has the name; the existence checks
		// run before JFolder.Create.
		if (FolderExists(path) || FileExists(path))
			throw new HalcExcep(58, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		f.Create();
		return f;
	}

	public JTextStream CreateTextFile(String path, boolean overwrite,
			boolean unicode) throws HalcExcep {
		// With overwrite true, an existing file is opened for writing without any check.
		if (!overwrite && FileExists(path))
			throw new HalcExcep(58, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return new JTextStream(path, JFile.ForWriting, unicode);
	}

	/**
	 * iomode is JFile.ForReading, ForWriting or ForAppending; a missing file is created only when
	 * create is true and the mode writes. format -1 opens the file as Unicode.
	 */
	public JTextStream OpenTextFile(String path, int iomode, boolean create,
			int format) throws HalcExcep {
		// A missing file is always an error for ForReading; for the writing modes it is an error
		// only when create is false.
		if (!FileExists(path) && (iomode == JFile.ForReading || !create))
			throw new HalcExcep(53, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return new JTextStream(path, iomode, format == JFile.TristateTrue);
	}

	/**
	 * The paths a source names: the path itself, or, when its last part holds the wildcards * or
	 * ?, the matching files (or folders) of its parent folder. Error 53 (76 for folders) when none.
	 */
	private String[] expand(String spec, boolean folders) throws HalcExcep {
		// Wildcards are honoured only in the last name; a '*' in a folder part is taken literally.
		String name = GetFileName(spec);
		String[] found;
		if (name.indexOf('*') == -1 && name.indexOf('?') == -1) {
			found = new String[] { spec };
			if (!(folders ? FolderExists(spec) : FileExists(spec)))
				found = new String[0];
		} else {
			// For "C:\logs\*.txt" the parent is "C:\logs\" with its separator, so found entries
			// are built by appending names; a bare pattern lists "." and gives bare names.
			String parent = spec.substring(0, lastSep(spec) + 1);
			String regex = wildcardRegex(name);
			File[] all = new File(parent.length() == 0 ? "." : parent).listFiles();
			int n = 0;
			// Sized for every entry, then cut down to the n matches; a parent that cannot be
			// listed gives no matches and so the error below.
			found = new String[all == null ? 0 : all.length];
			for (int i = 0; i < found.length; i++)
				if (all[i].isDirectory() == folders
						&& (IsWinSys ? all[i].getName().toLowerCase().matches(regex.toLowerCase())
								: all[i].getName().matches(regex)))
					found[n++] = parent + all[i].getName();
			String[] t = new String[n];
			System.arraycopy(found, 0, t, 0, n);
			found = t;
		}
		if (found.length == 0)
			throw new HalcExcep(folders ? 76 : 53, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return found;
	}

	// a name with the wildcards * and ? as a regular expression; other characters match literally
	private static String wildcardRegex(String name) {
		// "a?.b*" becomes "a.\.b.*". ASCII punctuation is escaped so that '.', '(' and '$' match
		// themselves, and letters and digits are never escaped, so that no escape such as \d can
		// form.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c == '?')
				sb.append('.');
			else if (c == '*')
				sb.append(".*");
			else if (c < 128 && !Character.isLetterOrDigit(c))
				sb.append('\\').append(c);
			else
				sb.append(c);
		}
		return sb.toString();
	}

	// several sources go into the destination as a folder
	private static String intoFolder(String dest, int count) {
		// When there are several sources, "C:\out" becomes "C:\out\" so the destination names a
		// folder; a single source keeps dest as given, as a target name.
		if (count > 1 && lastSep(dest) != dest.length() - 1)
			dest += separator;
		return dest;
	}

	public void CopyFile(String source, String dest, boolean overwrite)
			throws HalcExcep {
		// Sources are handled in order, so an error on one leaves the earlier ones already copied;
		// the same holds for the move and delete methods below.
		String[] src = expand(source, false);
		for (int i = 0; i < src.length; i++)
			new JFile(src[i]).Copy(intoFolder(dest, src.length), overwrite);
	}

	public void CopyFolder(String source, String dest, boolean overwrite)
			throws HalcExcep {
		String[] src = expand(source, true);
		for (int i = 0; i < src.length; i++)
			new JFolder(src[i]).Copy(intoFolder(dest, src.length), overwrite);
	}

	public void MoveFile(String source, String dest) throws HalcExcep {
		String[] src = expand(source, false);
		for (int i = 0; i < src.length; i++)
			new JFile(src[i]).Move(intoFolder(dest, src.length));
	}

	public void MoveFolder(String source, String dest) throws HalcExcep {
		String[] src = expand(source, true);
		for (int i = 0; i < src.length; i++)
			new JFolder(src[i]).Move(intoFolder(dest, src.length));
	}

	public void DeleteFile(String spec, boolean force) throws HalcExcep {
		String[] src = expand(spec, false);
		for (int i = 0; i < src.length; i++)
			new JFile(src[i]).Delete(force);
	}

	public void DeleteFolder(String spec, boolean force) throws HalcExcep {
		String[] src = expand(spec, true);
		for (int i = 0; i < src.length; i++)
			new JFolder(src[i]).Delete(force);
	}

	public HalcType getDeftProp() throws HalcExcep {
		// There is no default property: both reading and writing it raise an error, and hasDefProp
		// says so.
		throw new HalcExcep(65535, "FileSystemObject Object",
				"runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp(HalcType v) throws HalcExcep {
		throw new HalcExcep(65535, "FileSystemObject Object",
				"runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
		return false;
	}

	public HalcType getProp(String name) throws HalcExcep {
		// findstring gives -1 for an unknown name, which falls to the error.
		switch (HcString.findstring(Props, name)) {
		case 0:
			return obj(getDrives());
		case 1:
			return str(GetTempName());
		default:
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
	}

	public void setProp(String name, HalcType v) throws HalcExcep {
		// Both setProp forms reject every name, since no property is writable.
		throw new HalcExcep(438, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType[] v) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	// one argument, or none (null)
	public HalcType invokeM(String name, HalcType v) throws HalcExcep {
		// A null argument becomes an empty array, so methods that need an argument end in the
		// argument error below.
		return invokeM(name, v == null ? new HalcType[0] : new HalcType[] { v });
	}

	public HalcType invokeM(String name, HalcType[] v) throws HalcExcep {
		// A missing optional argument takes a default: overwrite true for copying and
		// CreateTextFile, force false for deleting, unicode false, iomode ForReading, create false
		// and format TristateFalse.
		int n = v.length;
		try {
			switch (HcString.findstring(Methods, name)) {
			case 0:
				return str(BuildPath(s(v[0]), s(v[1])));
			case 1:
				CopyFile(s(v[0]), s(v[1]), n < 3 || b(v[2]));
				break;
			case 2:
				CopyFolder(s(v[0]), s(v[1]), n < 3 || b(v[2]));
				break;
			case 3:
				return obj(CreateFolder(s(v[0])));
			case 4:
				return obj(CreateTextFile(s(v[0]), n < 2 || b(v[1]), n > 2 && b(v[2])));
			case 5:
				DeleteFile(s(v[0]), n > 1 && b(v[1]));
				break;
			case 6:
				DeleteFolder(s(v[0]), n > 1 && b(v[1]));
				break;
			case 7:
				return bool(DriveExists(s(v[0])));
			case 8:
				return bool(FileExists(s(v[0])));
			case 9:
				return bool(FolderExists(s(v[0])));
			case 10:
				return str(GetAbsolutePathName(s(v[0])));
			case 11:
				return str(GetBaseName(s(v[0])));
			case 12:
				return obj(GetDrive(s(v[0])));
			case 13:
				return str(GetDriveName(s(v[0])));
			case 14:
				return str(GetExtensionName(s(v[0])));
			case 15:
				return obj(GetFile(s(v[0])));
			case 16:
				return str(GetFileName(s(v[0])));
			case 17:
				return obj(GetFolder(s(v[0])));
			case 18:
				return str(GetParentFolderName(s(v[0])));
			case 19:
				return obj(GetSpecialFolder(PublicOpt.toInt(v[0])));
			case 20:
				return str(GetTempName());
			case 21:
				MoveFile(s(v[0]), s(v[1]));
				break;
			case 22:
				MoveFolder(s(v[0]), s(v[1]));
				break;
			case 23:
				return obj(OpenTextFile(s(v[0]), n > 1 ? PublicOpt.toInt(v[1])
						: JFile.ForReading, n > 2 && b(v[2]),
						n > 3 ? PublicOpt.toInt(v[3]) : JFile.TristateFalse));
			default:
				throw new HalcExcep(438, "Runtime error",
						"runtime.resource.ObjRuntmErrRes");
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// too few arguments
			throw new HalcExcep(450, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
		// Methods with no result return a fresh HalcType with no fields set.
		return new HalcType();
	}

	private static String s(HalcType v) throws HalcExcep {
		return PublicOpt.toString(v);
	}

	private static boolean b(HalcType v) throws HalcExcep {
		return PublicOpt.toBoolean(v);
	}

	private static HalcType str(String s) {
		HalcType r = new HalcType();
		r.type = 9;
		r.obj = s;
		return r;
	}

	private static HalcType bool(boolean b) {
		HalcType r = new HalcType();
		r.type = 1;
		// True is stored as -1 and false as 0.
		r.l = b ? -1 : 0;
		return r;
	}

	private static HalcType obj(Object o) {
		HalcType r = new HalcType();
		r.type = 32;
		r.obj = o;
		return r;
	}

	public Object getObject() {
		return this;
	}

	/**
	 * addRef may be given a negative n; hasRef is true while the sum is not zero.
	 */
	int refCount = 0;

	public void addRef(int n) {
		refCount += n;
	}

	public boolean hasRef() {
		return refCount != 0;
	}

	public void destroy() {
	}

	public HalcType invokeMeth(String name, HalcType v) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] v) throws HalcExcep {
		return null;
	}
}
