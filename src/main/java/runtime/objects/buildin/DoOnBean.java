package runtime.objects.buildin;

import java.beans.BeanInfo;

/**
 * An interface to perform actions on beans specified in a jar file.
 */
public interface DoOnBean
{
	/**
	 * Perform an action on a bean.
	 * @param jarInfo The <code>JarInfo</code> object representing the jar the bean is part of.
	 * @param beanInfo The <code>BeanInfo</code> for the bean.
	 * @param classname Name of the bean class.
	 */
	void action(JarInfo jarInfo, BeanInfo beanInfo, String classname);

	/**
	 * Handle an error message.
	 * @param msg The message string.
	 */
	void error(String msg);

	/**
	 * Handle an error message.
	 * @param msg The message string.
	 * @param e An associated exception.
	 */
	void error(String msg, Exception e);
}
