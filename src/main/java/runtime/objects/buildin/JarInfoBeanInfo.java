/*
 * Describes JarInfo's bean methods for introspection by listing six of its declared methods as
 * method descriptors, resolving the JarInfo and String classes by name on first use and caching
 * them in static fields.
 */
package runtime.objects.buildin;

import java.beans.MethodDescriptor;
import java.beans.SimpleBeanInfo;

public class JarInfoBeanInfo extends SimpleBeanInfo
{
	/**
	 * Runs once at class initialization; jarInfoClass has no initializer, so the class loaded here
	 * stays cached there.
	 */
	private static final Class beanClass = JarInfoBeanInfo.jarInfoClass == null ? (JarInfoBeanInfo.jarInfoClass = loadClass("runtime.objects.buildin.JarInfo")) : JarInfoBeanInfo.jarInfoClass;
	static Class stringClass;
	static Class jarInfoClass;

	public MethodDescriptor[] getMethodDescriptors()
	{
		try
		{
			Class[] args1 = new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass};
			Class[] args2 = new Class[]{int.class};

			MethodDescriptor[] desc = new MethodDescriptor[6];
			// A null parameter array selects the no-argument overload.
			desc[0] = new MethodDescriptor(beanClass.getDeclaredMethod("getBeanInfo", null));
			desc[1] = new MethodDescriptor(beanClass.getDeclaredMethod("getBeanInfo", args1));
			desc[2] = new MethodDescriptor(beanClass.getDeclaredMethod("getInstance", args1));
			desc[3] = new MethodDescriptor(beanClass.getDeclaredMethod("getBeanInfo", args2));
			desc[4] = new MethodDescriptor(beanClass.getDeclaredMethod("getCount", null));
			desc[5] = new MethodDescriptor(beanClass.getDeclaredMethod("getName", args2));
			return desc;
		}
		catch (Exception e)
		{
			// Any lookup failure, such as a missing method, yields null, which the introspector
			// reads as having no explicit method descriptors.
			return null;
		}
	}

	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// Turns the checked exception into an unchecked error, so static initialization and
			// callers need no handler.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
