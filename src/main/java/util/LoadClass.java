package util;

import convert.servlet.IspServlet;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads a converted page from IspServlet.IspHome. Each call makes a new loader,
 * which takes the classes found in IspHome before its parent's, so a page
 * converted again is loaded anew.
 */
public class LoadClass extends URLClassLoader {

	public static Class getLoadClass(String className) throws Exception {
		return new LoadClass().loadClass(className);
	}

	private LoadClass() throws Exception {
		super(new URL[] { new File(IspServlet.IspHome).toURI().toURL() }, LoadClass.class.getClassLoader());
	}

	protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		Class c = findLoadedClass(name);
		if (c == null && findResource(name.replace('.', '/') + ".class") != null)
			c = findClass(name);
		if (c == null)
			return super.loadClass(name, resolve);
		if (resolve) resolveClass(c);
		return c;
	}
}
