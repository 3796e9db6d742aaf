/*
 * Wraps one directory so scripts can reach it by property and method name. The scripting layer
 * calls getProp, setProp and invokeM with a name, which is matched to its position in Props or
 * Methods and sent to the matching getter, setter or operation. Attribute, date and short-name
 * lookups go to native code on Windows, to LinuxNatives on Linux and to the Sun natives on
 * Solaris. Listing, size, copy and delete walk the tree through java.io.File. Path and m_Folder
 * are shared state, and IsExists caches its answer until an operation sets changed.
 */
package runtime.objects.installable;

import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HcString;

public class JFolder implements HalcWrap {
	/**
	 * Position in this array is the case number used by getProp and setProp, so reordering entries
	 * changes which branch a name reaches.
	 */
	static String[] Props = { "Attributes", "DateCreated",
			"DateLastAccessed", "DateLastModified", "Delete", "Drive",
			"Files", "IsRootFolder", "Name", "ParentFolder", "Path",
			"ShortName", "ShortPath", "Size", "SubFolders", "Type" };

	/**
	 * Indexed the same way by invokeM, and also read directly as Methods[0] and Methods[1], so
	 * Copy and CreateTextFile must stay at those positions.
	 */
	static String[] Methods = { "Copy", "CreateTextFile", "Delete", "Move" };

	private int Attributes;

	private GregorianCalendar DateCreated;

	private GregorianCalendar DateLastAccessed;

	private GregorianCalendar DateLastModified;

	private String Drive = "";

	private JFiles Files;

	private boolean IsRootFolder;

	private String Name = "";

	private String ParentFolder = "";

	private String Path = "";

	private String ShortName = "";

	private String ShortPath = "";

	private long Size;

	private JFolders SubFolders;

	private File m_Folder;

	/**
	 * Attribute bit flags that can be combined with OR; Delete(true) clears ReadOnly and Sys from
	 * the current mask.
	 */
	public static final int Normal = 0;

	public static final int ReadOnly = 1;

	public static final int Hidden = 2;

	public static final int Sys = 4;

	public static final int Volume = 8;

	public static final int Directory = 16;

	public static final int Archive = 32;

	public static final int Alias = 64;

	public static final int Compressed = 128;

	/**
	 * The input is trimmed first. On Windows a bare drive such as "C:" becomes "C:\", and drive
	 * roots keep that form rather than being canonicalized. Every other path is canonicalized,
	 * falling back to the absolute path on IOException. Setting changed makes the first IsExists
	 * call check the disk.
	 */
	public JFolder(String s) {
		String s1 = s.trim();
		SubFolders = new JFolders();
		Files = new JFiles();
		m_Folder = new File(s1);
		boolean getfromjava = true;
		if (JFileSystemObject.IsWinSys) {
			Path = m_Folder.getPath();
			if (Path.length() == 2 && Path.charAt(1) == ':') {
				Path = Path.concat("\\");
				getfromjava = false;
			}
			if (Path.length() == 3 && Path.charAt(1) == ':'
					&& Path.charAt(2) == '\\')
				getfromjava = false;
			
		}
		if (getfromjava == true) {
			try {
				Path = m_Folder.getCanonicalPath();
			} catch (IOException e) {
				Path = m_Folder.getAbsolutePath();
			}
		}
		changed = true;
	}

	public String getTypeName() {
		return "Folder";
	}

	public String[] getPropNames() {
		return Props;
	}

	public String[] getMethodNames() {
		return Methods;
	}

	/**
	 * Expects ad as year, month, day, hour, minute and second, and builds month/day/year h:m:s
	 * with a 12-hour clock and no zero padding. Hour 0 gives "12" and "AM", hour 13 gives "1" and
	 * "PM", and minute 7 prints as "7".
	 */
	private String getStr(int ad[]) {

		String pm;
		int hh;

		pm = "AM";
		if (ad[3] >= 12)
			pm = "PM";
		hh = ad[3] % 12;
		if (hh == 0)
			hh = 12;
		String res = "1/1/70 12:00:00 AM";
		String sy = Integer.toString(ad[0]);
		String sm = Integer.toString(ad[1]);
		String sd = Integer.toString(ad[2]);
		String sh = Integer.toString(hh);
		String smin = Integer.toString(ad[4]);
		String ssec = Integer.toString(ad[5]);
		res = sm + "/" + sd + "/" + sy + " " + sh + ":" + smin + ":" + ssec
				+ " " + pm;
		return res;
	}

	/**
	 * The Windows getters and setters raise error 76 when the folder is missing, while the Unix
	 * variants raise 53.
	 */
	public int getAttributes() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		Attributes = NativeGetAttributes(Path);
		return Attributes;
	}

	/**
	 * Linux goes to LinuxNatives and Solaris to the Sun native; any other system yields 0.
	 */
	public int getAttributesUnix() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(53, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (JFileSystemObject.isLinux)
			return LinuxNatives.LinuxGetAttributes(Path);
		if (JFileSystemObject.isSolaris)
			return SunGetAttributes(Path);
		return 0;
	}

	public void setAttributes(int i) throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		NativeSetAttributes(Path, i);
		Attributes = i;
	}

	public void setAttributesUnix(int i) throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(53, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (JFileSystemObject.isLinux)
			LinuxNatives.LinuxSetAttributes(Path, i);
		else if (JFileSystemObject.isSolaris)
			SunSetAttributes(Path, i);
	}

	public String getDateCreated() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return getStr(NativeGetDateCreated(Path));
	}

	public String getDateCreatedUnix() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(53, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (JFileSystemObject.isLinux)
			return LinuxNatives.LinuxGetDateCreated(Path);
		if (JFileSystemObject.isSolaris)
			return SunGetDateCreated(Path);
		return "";
	}

	public String getDateLastAccessed() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return getStr(NativeGetDateLastAccessed(Path));
	}

	public String getDateLastAccessedUnix() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(53, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (JFileSystemObject.isLinux)
			return LinuxNatives.LinuxGetDateLastAccessed(Path);
		if (JFileSystemObject.isSolaris)
			return SunGetDateLastAccessed(Path);
		return "";
	}

	/**
	 * lastModified gives UTC milliseconds, and adding the default zone's offset at that instant
	 * shifts the value to local wall-clock milliseconds. Any exception there leaves 0 or the
	 * unshifted value.
	 */
	public long getDateLastModified() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		long n = 0;
		try {
			n = m_Folder.lastModified();
			n = n + TimeZone.getDefault().getOffset(n);
		} catch (Exception f) {
		}
		return n;
	}

	public String getDateLastModifiedUnix() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(53, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (JFileSystemObject.isLinux)
			return LinuxNatives.LinuxGetDateLastModified(Path);
		if (JFileSystemObject.isSolaris)
			return SunGetDateLastModified(Path);
		return "";
	}

	public String getDrive() throws HalcExcep {
		// getPath raises error 76 when the folder is missing, so drive lookups fail the same way.
		Drive = JFileSystemObject.GetDriveName(getPath());
		return Drive;
	}

	public JDrive getDrive1() throws HalcExcep {
		String drv = getPath();
		return new JDrive(JFileSystemObject.GetDriveName(drv));
	}

	/**
	 * Rebuilds the collection on every call from the current listing and keeps only entries that
	 * exist and are regular files. Each is keyed by its entry name and holds a JFile built from
	 * Path plus the separator.
	 */
	public JFiles getFiles() throws IOException, HalcExcep {
		try {
			if (!IsExists())
				throw new HalcExcep(76, "Runtime error",
						"runtime.resource.ObjRuntmErrRes");
			String ll[] = m_Folder.list();
			File fff = null;
			String nn = null;
			int l = ll.length;
			// The same key and val holders are refilled on each pass and handed to setItem each
			// time.
			HalcType key = new HalcType();
			key.type = 9;
			HalcType val = new HalcType();
			val.type = 32;
			Files = new JFiles();
			for (int i = 0; i < l; i++) {
				fff = new File(Path, ll[i]);
				if ((fff.exists() == true) && (fff.isFile() == true)) {
					key.obj = ll[i];
					val.obj = new JFile(Path + JFileSystemObject.separator
							+ ll[i]);
					Files.setItem(key, val);
				}
			}
			return Files;
		} catch (Throwable ee) {
			throw ee;
		}
	}

	public boolean getIsRootFolder() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		// True for "/" or for the drive name followed by a backslash, compared without case, so
		// "c:\" matches drive "C:".
		if (Path.equals("/")
				|| Path.equalsIgnoreCase(getDrive() + "\\"))
			IsRootFolder = true;
		else
			IsRootFolder = false;
		return IsRootFolder;
	}

	public String getName() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		int k;
		// With a trailing separator the search for the previous separator starts before that last
		// character, and the trailing one is dropped. "/a/b" gives "b", while "C:\" finds no
		// earlier separator and gives "C:".
		if (Path.endsWith(JFileSystemObject.separator)) {
			k = Path.lastIndexOf(JFileSystemObject.separator, Path
					.length() - 2);
			Name = Path.substring(k + 1, Path.length() - 1);
		} else {
			k = Path.lastIndexOf(JFileSystemObject.separator);
			Name = Path.substring(k + 1);
		}
		return Name;
	}

	/**
	 * Swaps the last path segment for s and renames on disk. With Path "/x/old" and s "new", the
	 * target is "/x/new". If renameTo fails, error 76 is raised and the state is unchanged.
	 */
	public void setName(String s) throws HalcExcep {

		// On Windows a name that uses only forward slashes is converted to backslashes before use.
		if (JFileSystemObject.IsWinSys && (s.indexOf('/') != -1)
				&& (s.indexOf('\\') == -1)) {
			s = s.replace('/', '\\');
		}
		String pp = this.getPath();
		int k = pp.lastIndexOf(JFileSystemObject.separator);
		pp = pp.substring(0, k + 1);
		pp = pp + s;
		File nf = new File(pp);
		if (!m_Folder.renameTo(nf))
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		m_Folder = nf;
		Path = pp;
		changed = true;
		Name = s;
	}

	/**
	 * Drops one trailing separator, then cuts at the last separator, using "/" on NetWare. "C:\a"
	 * becomes "C:", which gets "\" restored so it still names a drive root. A path with no
	 * separator raises error 76.
	 */
	public String getParentFolder() throws HalcExcep {
		String pathStr = this.getPath();
		if (pathStr.endsWith(JFileSystemObject.separator)) {
			pathStr = pathStr.substring(0, pathStr.length() - 1);
		}
		int lastSep = -1;
		if (System.getProperty("os.name").startsWith("NetWare")) {
			lastSep = pathStr.lastIndexOf("/");
		} else {
			lastSep = pathStr.lastIndexOf(JFileSystemObject.separator);
		}
		if (lastSep != -1) {
			ParentFolder = pathStr.substring(0, lastSep);
			if (JFileSystemObject.IsWinSys && ParentFolder.length() == 2
					&& ParentFolder.charAt(1) == ':')
				ParentFolder += "\\";
		} else
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return ParentFolder;
	}

	/**
	 * Restores the backslash on any Windows path that ends in a colon, so drive paths keep the
	 * root form set in the constructor.
	 */
	public String getPath() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (JFileSystemObject.IsWinSys && Path.endsWith(":"))
			Path = Path + "\\";
		return Path;
	}

	/**
	 * The native short path is reduced to its text after the last separator. Off Windows the long
	 * name is returned unchanged.
	 */
	public String getShortName() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (!JFileSystemObject.IsWinSys)
			return getName();
		ShortName = NativeGetShortName(getPath());
		int k = ShortName.lastIndexOf(File.separator);
		if (k != -1)
			ShortName = ShortName.substring(k + 1);
		return ShortName;
	}

	public String getShortPath() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (!JFileSystemObject.IsWinSys)
			return getPath();
		ShortPath = NativeGetShortPath(getPath());
		return ShortPath;
	}

	/**
	 * Adds up file lengths recursively. Anything that is not a regular file is wrapped as a
	 * JFolder and measured by the same method, so depth follows the directory tree.
	 */
	public long getSize() throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		Size = 0;
		String ll[] = m_Folder.list();
		int l = ll.length;
		File fff = null;
		JFolder Fold = null;
		for (int i = 0; i < l; i++) {
			fff = new File(getPath(), ll[i]);
			if (fff.isFile())
				Size += fff.length();
			else {
				Fold = new JFolder(fff.getAbsolutePath());
				Size += Fold.getSize();
			}
		}
		return Size;
	}


	/**
	 * Same build pattern as getFiles, but it keeps directories and wraps each as a JFolder keyed
	 * by its entry name.
	 */
	public JFolders getSubFolders() throws HalcExcep {
		try {
			if (!IsExists())
				throw new HalcExcep(76, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			String ll[] = m_Folder.list();
			File fff = null;
			JFolder Fold = null;
			int l = ll.length;
			HalcType key = new HalcType();
		HalcType val = new HalcType();
			key.type = 9;
			val.type = 32;
			SubFolders = new JFolders();
			for (int i = 0; i < l; i++) {
				fff = new File(Path, ll[i]);
				if (fff.isDirectory()) {
					key.obj = ll[i];
					val.obj = new JFolder(Path
							+ JFileSystemObject.separator + ll[i]);
					SubFolders.setItem(key, val);
				}
			}
			return SubFolders;
		} catch (Throwable ee) {
			throw ee;
		}
	}

	public void Copy(String s) throws HalcExcep {
		Copy(s, true);
	}

	/**
	 * When s ends with the separator, the copy goes to s plus this folder's name; otherwise s
	 * names the new folder itself. With c false an existing target raises error 58. Children are
	 * copied into to plus the separator, so subfolders add their own names on the way down. On
	 * Windows the source attributes are applied to the target last.
	 */
	public void Copy(String s, boolean c) throws HalcExcep {
		if (JFileSystemObject.IsWinSys && (s.indexOf('/') != -1)
				&& (s.indexOf('\\') == -1)) {
			s = s.replace('/', '\\');
		}

		try {
			if (!IsExists())
				throw new HalcExcep(76, "Runtime error",
						"runtime.resource.ObjRuntmErrRes");
			File fff = null;
			String to = null;
			if (s.endsWith(JFileSystemObject.separator))
				to = s + getName();
			else
				to = s;
			File t = new File(to);
			if ((!c) && (t.exists() == true)) {
				// throw file exists exception
				throw new HalcExcep(58, "Runtime error",
						"runtime.resource.ObjRuntmErrRes");
			}
			if (!t.exists())
				t.mkdirs();
			String ll[] = m_Folder.list();
			int l = ll.length;
			JFolder Fold = null;
			JFile ff = null;
			for (int i = 0; i < l; i++) {
				fff = new File(getPath(), ll[i]);
				if (fff.isDirectory()) {
					Fold = new JFolder(fff.getAbsolutePath());
					Fold.Copy(to + JFileSystemObject.separator, true);
				} else {
					ff = new JFile(fff.getAbsolutePath());
					ff.Copy(to + JFileSystemObject.separator, true);
				}
			}
			if (JFileSystemObject.IsWinSys) {
				this.NativeSetAttributes(to, this.getAttributes());
			} else {
				return;
			}
		} catch (HalcExcep ee) {
			throw ee;
		} catch (Throwable ee) {
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
	}

	public void Delete() throws HalcExcep {
		Delete(false);
	}

	/**
	 * Deletes depth-first because File.delete removes only empty directories. When b is true on
	 * Windows, ReadOnly and Sys are cleared first: a mask of 37 (Archive, Sys, ReadOnly) becomes
	 * 32. The same flag passes to every child.
	 */
	public void Delete(boolean b) throws HalcExcep {
		if (!IsExists())
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		if (b && JFileSystemObject.IsWinSys) {
			int p = this.getAttributes();
			p = p & ~(JFolder.ReadOnly | JFolder.Sys);
			setAttributes(p);
		}
		String ll[] = m_Folder.list();
		int l = ll.length;
		File fff = null;
		JFolder Fold = null;
		JFile ff = null;
		for (int i = 0; i < l; i++) {
			fff = new File(getPath(), ll[i]);
			if (fff.isDirectory()) {
				Fold = new JFolder(fff.getAbsolutePath());
				Fold.Delete(b);
			} else {
				ff = new JFile(fff.getAbsolutePath());
				ff.Delete(b);
			}
		}
		// Sets changed before the failure check so the next IsExists call looks at the disk again,
		// even after a partial delete.
		boolean deleted = m_Folder.delete();
		changed = true;
		if (!deleted)
			throw new HalcExcep(76, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
	}

	/**
	 * Uses the same target rule as Copy, where nn keeps its leading separator and substring(1)
	 * drops it. The forced copy and delete then run, and only after both succeed are m_Folder and
	 * Path moved to the target, minus any trailing separator.
	 */
	public void Move(String s) throws HalcExcep {
		String dd = this.Path;
		
		if (JFileSystemObject.IsWinSys && (s.indexOf('/') != -1)
				&& (s.indexOf('\\') == -1)) {
			s = s.replace('/', '\\');
		}
		if (dd.endsWith(JFileSystemObject.separator))
			dd = dd.substring(0, dd.length() - 1);
		int k = dd.lastIndexOf(JFileSystemObject.separator);
		String nn = dd.substring(k);
		String to = null;

		if (s.endsWith(JFileSystemObject.separator))
			to = s + nn.substring(1);
		else
			to = s;

		Copy(s, true);
		Delete(true);
		if (to.endsWith(JFileSystemObject.separator))
			to = to.substring(0, to.length() - 1);
		m_Folder = new File(to);
		changed = true;
		Path = to;
	}

	public JTextStream CreateTextFile(String s) throws HalcExcep {
		return CreateTextFile(s, true);
	}

	/**
	 * With b false an existing file raises error 58; otherwise the file is opened in mode 2 and
	 * may replace existing content.
	 */
	public JTextStream CreateTextFile(String s, boolean b) throws HalcExcep {
		if (JFileSystemObject.IsWinSys && (s.indexOf('/') != -1)
				&& (s.indexOf('\\') == -1)) {
			s = s.replace('/', '\\');
		}
		JFile ff = new JFile(getPath() + File.separator + s);
		if (b == false && ff.IsExists()) {
			// throw file exists exception
			throw new HalcExcep(58, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");

		}
		// 2 opens the file for writing
		return ff.OpenAsTextStream(2);

	}

	/**
	 * c is accepted for the three-argument script form and then ignored.
	 */
	public JTextStream CreateTextFile(String s, boolean b, boolean c)
			throws HalcExcep {
		return CreateTextFile(s, b);
	}

	/**
	 * Cached answer of IsExists; it is valid only while changed is false.
	 */
	boolean isexists = true;

	boolean changed = false;

	/**
	 * Checks the disk only when changed is set, by the constructor, setName, Delete and Move, and
	 * otherwise returns the cached value. A path containing ":w" is always reported as not
	 * existing.
	 */
	public boolean IsExists() {
		if (changed == false)
			return isexists;
		changed = false;
		if (Path.indexOf(":w") != -1) {
			isexists = false;
		} else {
			isexists = (m_Folder.exists() && m_Folder.isDirectory());
		}
		return isexists;
	}

	/**
	 * Error 2000 is raised if anything exists at the path, directory or not; otherwise mkdirs
	 * creates any missing parents too.
	 */
	public void Create() throws HalcExcep {
		if (m_Folder.exists()) {
			throw new HalcExcep(2000, "File already exists");
		} else
			m_Folder.mkdirs();
	}

	/**
	 * Returns the stored Path without an existence check or the drive-root adjustment in getPath.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType deft = new HalcType();
		deft.type = 9;
		deft.obj = Path;
		return deft;
	}

	public void setDeftProp(HalcType prop) throws HalcExcep {
		throw new HalcExcep(0x0000ffff, "Folder Object",
				"runtime.resource.ObjRuntmErrRes");
	}


	public boolean hasDefProp() {
		return true;
	}

	/**
	 * Matches s to its position in Props and fills v with a type tag and value for that branch.
	 * Reading "Delete" performs the delete. Off Windows, DateCreated reports the last-modified
	 * value. Names not in Props raise error 438.
	 */
	public HalcType getProp(String s) throws HalcExcep {
		HalcType v = new HalcType();
		String os = "";
		switch (HcString.findstring(Props, s)) {
		case 0: {
			int p = 0;
			if (JFileSystemObject.IsWinSys) {
				p = getAttributes();
				v.type = 3;
				v.l = p;
			} else {
				p = getAttributesUnix();
				v.type = 3;
				v.l = p;
			}
			break;
		}
		case 1: {
			if (JFileSystemObject.IsWinSys) {
				try {
					v.l = DataOpt.date2dbl(getDateCreated());
				} catch (Exception ee) {
				}
				v.type = 8;
			} else {
				v.type = 8;
				try {
					v.l = getDateLastModified();
				} catch (Exception ef) {
				}
				}
			break;
		}
		case 2: {
			if (JFileSystemObject.IsWinSys) {
				try {
					v.l = DataOpt.date2dbl(getDateLastAccessed());
				} catch (Exception ee) {
				}
				v.type = 8;
			} else {
				v.type = 8;
				try {
					v.l = DataOpt.date2dbl(getDateLastAccessedUnix());
				} catch (Exception ef) {
				}
			}
			break;
		}
		case 3:
			v.type = 8;
			v.l = getDateLastModified();
			break;
		case 4:
			Delete();
			v.type = 0;
			break;
		case 5:
			v.type = 32;
			v.obj = getDrive1();
			break;
		// Any exception while listing files is reported as error 450.
		case 6:
			try {
				JFiles files = getFiles();
				if (files != null) {
					v.type = 32;
					v.obj = files;
				} else {
					v.type = 0;
				}
			} catch (Exception ge) {
				throw new HalcExcep(450, "Runtime error",
						"runtime.resource.ObjRuntmErrRes");
			}
			break;
		case 7:
			boolean rt = getIsRootFolder();
			v.type = 1;
			// The boolean is stored as -1 for true and 0 for false.
			if (rt)
				v.l = -1;
			else
				v.l = 0;
			break;
		case 8:
			os = getName();
			v.type = 9;
			v.obj = os;
			break;
		case 9:
			os = getParentFolder();
			v.type = 9;
			v.obj = os;
			break;
		case 10:
			os = getPath();
			v.type = 9;
			v.obj = os;
			break;
		case 11:
			os = getShortName();
			v.type = 9;
			v.obj = os;
			break;
		case 12:
			os = getShortPath();
			v.type = 9;
			v.obj = os;
			break;
		case 13:
			long si = getSize();
			v.type = 4;
			v.l = si;
			break;
		case 14:
			JFolders fs = getSubFolders();
			if (fs != null) {
				v.type = 32;
				v.obj = fs;
			} else {
				v.type = 0;
			}
			break;
		case 15:
			os = "File Folder";
			v.type = 9;
			v.obj = os;
			break;
		default:
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
		return v;
	}

	/**
	 * Only Attributes and Name are writable; every other name, including ones that getProp
	 * accepts, raises error 438.
	 */
	public void setProp(String s, HalcType v) throws HalcExcep {
		switch (HcString.findstring(Props, s)) {
		case 0: {
			int p = runtime.util.PublicOpt.toInt(v);
			if (JFileSystemObject.IsWinSys) {
				setAttributes(p);
			} else {
				setAttributesUnix(p);
			}
			break;
		}
		case 8:
			setName(runtime.util.PublicOpt.toString(v));
			break;
		default:
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
	}

	public void setProp(String s, HalcType v[]) throws HalcExcep {
	}

	/**
	 * Single-argument dispatch: Copy always overwrites, and Delete forces when the argument
	 * converts to a nonzero int.
	 */
	public HalcType invokeM(String s, HalcType v) throws HalcExcep {
		HalcType r = new HalcType();
		switch (HcString.findstring(Methods, s)) {
		case 0:
			Copy(PublicOpt.toString(v));
			r.type = 0;
			break;
		case 1:
			JTextStream ts = CreateTextFile(runtime.util.PublicOpt.toString(v));
			r.type = 32;
			r.obj = ts;
			break;
		case 2: {
			int p = runtime.util.PublicOpt.toInt(v);
			if (p == 0) {
				Delete(false);
			} else {
				Delete(true);
			}
			break;
		}
		case 3:
			Move(runtime.util.PublicOpt.toString(v));
			r.type = 0;
			break;
		default:
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
		return r;
	}

	/**
	 * Method names are matched without case. CreateTextFile takes two or three arguments and Copy
	 * exactly two, with zero meaning false for each flag. Any other name or count raises error
	 * 438.
	 */
	public HalcType invokeM(String s, HalcType v[]) throws HalcExcep {
		HalcType r = new HalcType();
		JTextStream ts = null;
		if (s.equalsIgnoreCase(Methods[1])) {
			switch (v.length) {
			case 2:
				if (runtime.util.PublicOpt.toInt(v[1]) == 0)
					ts = CreateTextFile(runtime.util.PublicOpt.toString(v[0]),
							false);
				else
					ts = CreateTextFile(runtime.util.PublicOpt.toString(v[0]),
							true);
				break;
			case 3: {
				boolean over = true;
				boolean unicode = true;
				if (runtime.util.PublicOpt.toInt(v[1]) == 0)
					over = false;
				else
					over = true;
				if (runtime.util.PublicOpt.toInt(v[2]) == 0)
					unicode = false;
				else
					unicode = true;
				ts = CreateTextFile(runtime.util.PublicOpt.toString(v[0]),
						over, unicode);
			}
				break;
			default:
				throw new HalcExcep(438, "Runtime error",
						"runtime.resource.ObjRuntmErrRes");
			}
			r.type = 32;
			r.obj = ts;
		} else if (s.equalsIgnoreCase(Methods[0])) {
			if (v.length != 2)
				throw new HalcExcep(438, "Runtime error",
						"runtime.resource.ObjRuntmErrRes");
			else {
				boolean overwrite = runtime.util.PublicOpt.toInt(v[1]) != 0;
				Copy(runtime.util.PublicOpt.toString(v[0]), overwrite);
				r.type = 0;
			}
		} else
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		return r;
	}

	public Object getObject() {
		return null;
	}

	int refCount = 0;

	/**
	 * n may be negative; the count is added without bounds.
	 */
	public void addRef(int n) {
		refCount += n;
	}
	/**
	 * Reports a live reference whenever the count is nonzero, including when it is negative.
	 */
	public boolean hasRef() {
		if(refCount == 0) return false;
		return true;
	}

	public void destroy() {
	}

	public HalcType invokeMeth(String s, HalcType v) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String s, HalcType v[]) throws HalcExcep {
		return null;
	}

	/**
	 * The Native methods receive the Windows path string and back the Windows branches of the
	 * getters and setters above.
	 */
	protected native int NativeGetAttributes(String path);

	protected native void NativeSetAttributes(String path, int att);

	protected native int[] NativeGetDateCreated(String path);

	protected native int[] NativeGetDateLastAccessed(String path);

	protected native int[] NativeGetDateLastModified(String path);

	protected native String NativeGetShortName(String path);

	protected native String NativeGetShortPath(String path);

	protected native String LinuxGetDateCreated(String path);

	protected native String LinuxGetDateLastAccessed(String path);

	protected native String LinuxGetDateLastModified(String path);

	protected native int LinuxGetAttributes(String path);

	protected native void LinuxSetAttributes(String path, int att);

	/**
	 * The Sun methods back the Solaris branches.
	 */
	protected native String SunGetDateLastModified(String path);

	protected native String SunGetDateCreated(String path);

	protected native String SunGetDateLastAccessed(String path);

	protected native int SunGetAttributes(String path);

	protected native void SunSetAttributes(String path, int att);

}
