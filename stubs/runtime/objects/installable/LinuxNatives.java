/*
 * Stand-in for the Linux calls of the program's own native library (the native methods LinuxGetAttributes,
 * LinuxSetAttributes, LinuxGetDateCreated, LinuxGetDateLastAccessed and LinuxGetDateLastModified of JFile and
 * JFolder), which is not in this repository. JFile and JFolder call these on Linux instead; the work is done with
 * java.nio.file. Attributes: ReadOnly 1 (no write permission for the owner), Hidden 2 (a name starting with "."),
 * Directory 16, Archive 32 (where the file system keeps DOS attributes). Dates: local time, "M/d/yyyy h:mm:ss AM".
 */
package runtime.objects.installable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

class LinuxNatives {
	static int LinuxGetAttributes(String path) {
		Path p = Paths.get(path);
		int attr = 0;
		try {
			if (!Files.getPosixFilePermissions(p).contains(PosixFilePermission.OWNER_WRITE))
				attr |= JFile.ReadOnly;
			if (Files.isHidden(p))
				attr |= JFile.Hidden;
			if (Files.isDirectory(p))
				attr |= JFile.Directory;
			if (dos(p) && Files.readAttributes(p, DosFileAttributes.class).isArchive())
				attr |= JFile.Archive;
		} catch (IOException | RuntimeException e) {
		}
		return attr;
	}

	static void LinuxSetAttributes(String path, int attr) {
		Path p = Paths.get(path);
		try {
			Set<PosixFilePermission> perms = Files.getPosixFilePermissions(p);
			if ((attr & JFile.ReadOnly) != 0)
				perms.removeAll(EnumSet.of(PosixFilePermission.OWNER_WRITE, PosixFilePermission.GROUP_WRITE,
						PosixFilePermission.OTHERS_WRITE));
			else
				perms.add(PosixFilePermission.OWNER_WRITE);
			Files.setPosixFilePermissions(p, perms);
			if (dos(p))
				Files.getFileAttributeView(p, DosFileAttributeView.class).setArchive((attr & JFile.Archive) != 0);
		} catch (IOException | RuntimeException e) {
		}
	}

	static String LinuxGetDateCreated(String path) {
		return date(path, "creationTime");
	}

	static String LinuxGetDateLastAccessed(String path) {
		return date(path, "lastAccessTime");
	}

	static String LinuxGetDateLastModified(String path) {
		return date(path, "lastModifiedTime");
	}

	private static boolean dos(Path p) throws IOException {
		return Files.getFileStore(p).supportsFileAttributeView(DosFileAttributeView.class);
	}

	private static String date(String path, String which) {
		try {
			FileTime t = (FileTime) Files.getAttribute(Paths.get(path), which);
			return new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US).format(new Date(t.toMillis()));
		} catch (IOException | RuntimeException e) {
			return "";
		}
	}
}
