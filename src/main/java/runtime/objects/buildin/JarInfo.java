/*
 * Holds one loaded component jar: its name, a class loader over the jar, and the class names of
 * its beans. Instances and BeanInfo of those classes are always made through that loader, so they
 * resolve against the jar's own classes.
 */
package runtime.objects.buildin;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.IOException;
import java.lang.reflect.Constructor;

import runtime.datatype.HalcType;
import runtime.objects.util.MatchMethod;

/**
 * A component jar loaded by <code>JarLoader</code>: its beans and the class loader
 * that makes them. Scripts reach these methods through a ClassWrap
 * (see JarInfoBeanInfo).
 */
public class JarInfo {
	private String jarName;

	private ClassLoader loader;

	private String[] beanNames;

	private MatchMethod matchMethod = new MatchMethod();

	JarInfo(String jarName, ClassLoader loader, String[] beanNames) {
		this.jarName = jarName;
		this.loader = loader;
		this.beanNames = beanNames;
	}

	public Object getInstance(String className) throws IOException, ClassNotFoundException {
		return Beans.instantiate(loader, className);
	}

	public Object getInstance(String className, HalcType[] args) throws Exception {
		Class c = Class.forName(className, true, loader);
		// The values array has one slot per argument; findConstructor receives it with args, and
		// newInstance then passes it to the chosen constructor as that constructor's arguments.
		Object[] values = new Object[args.length];
		Constructor co;
		// One MatchMethod is shared by all callers, so setting the candidate constructors and
		// choosing among them happen under one lock; otherwise another thread could swap in other
		// constructors between the two calls.
		synchronized (matchMethod) {
			matchMethod.setConstructors(c.getConstructors());
			co = matchMethod.findConstructor(args, values);
		}
		return co.newInstance(values);
	}

	// the BeanInfo of the first bean of the jar
	public BeanInfo getBeanInfo() throws ClassNotFoundException, IntrospectionException {
		return getBeanInfo(0);
	}

	public BeanInfo getBeanInfo(String className) throws ClassNotFoundException, IntrospectionException {
		return Introspector.getBeanInfo(Class.forName(className, true, loader));
	}

	public BeanInfo getBeanInfo(int index) throws ClassNotFoundException, IntrospectionException {
		return getBeanInfo(getName(index));
	}

	public int getCount() {
		return beanNames.length;
	}

	/**
	 * The index runs from 0 to getCount()-1; any other index makes the array access throw.
	 */
	public String getName(int index) {
		return beanNames[index];
	}

	public String toString() {
		return jarName;
	}
}
