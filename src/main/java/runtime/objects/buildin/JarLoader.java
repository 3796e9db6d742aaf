/*
 * Turns a jar path into a cached JarInfo, keyed by the canonical path so two spellings of one file
 * share one loader. Bean names come from manifest sections marked "Java-Bean: True" that name a
 * .class entry. When no section marks a bean, every top-level class entry is used instead.
 */
package runtime.objects.buildin;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Loads a component jar (Server.CreateObject("x.jar", ...)): finds the beans the
 * manifest names (sections with "Java-Bean: True"; with none, the top-level
 * classes) and gives a <code>JarInfo</code> with a class loader over the jar.
 */
public class JarLoader {
	private static Hashtable jars = new Hashtable(); // path -> JarInfo

	/**
	 * Synchronized together with the cache lookup, so two threads loading the same jar don't build
	 * two loaders.
	 */
	public static synchronized JarInfo loadJar(String jarPath) throws IOException {
		File file = new File(jarPath).getCanonicalFile();
		String key = file.getPath();
		JarInfo info = (JarInfo) jars.get(key);
		if (info != null)
			return info;

		Vector beans = new Vector();
		Vector classes = new Vector();
		JarFile jar = new JarFile(file);
		try {
			Manifest mf = jar.getManifest();
			if (mf != null) {
				Iterator it = mf.getEntries().entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry e = (Map.Entry) it.next();
					String bean = ((Attributes) e.getValue()).getValue("Java-Bean");
					String name = (String) e.getKey();
					if (bean != null && bean.equalsIgnoreCase("True") && name.endsWith(".class"))
						beans.addElement(toClassName(name));
				}
			}
			for (Enumeration en = jar.entries(); en.hasMoreElements();) {
				String name = ((JarEntry) en.nextElement()).getName();
				// A '$' marks a nested or anonymous class, so those entries are left out.
				if (name.endsWith(".class") && name.indexOf('$') == -1)
					classes.addElement(toClassName(name));
			}
		} finally {
			// The jar is closed before the loader is made; the URLClassLoader opens the file
			// itself.
			jar.close();
		}
		if (beans.isEmpty())
			beans = classes;

		String[] names = new String[beans.size()];
		beans.copyInto(names);
		// The parent is this class's loader, so bean classes can see the runtime's classes.
		ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() },
				JarLoader.class.getClassLoader());
		info = new JarInfo(key, loader, names);
		jars.put(key, info);
		return info;
	}

	private static String toClassName(String entry) {
		// Drops the 6-character ".class" suffix, so "com/x/Bean.class" becomes "com.x.Bean".
		return entry.substring(0, entry.length() - 6).replace('/', '.');
	}
}
