/*
 * Delegates each of the four ServletConfig calls unchanged to the config given at construction, so
 * the servlet name, context and init parameters are exactly those of the wrapped config.
 */
package servlet.http;

import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/** the config that the program's own HTTP engine gives the servlets it runs */
public class HttpServletConfig implements ServletConfig {
	private final ServletConfig config;

	public HttpServletConfig(ServletConfig config) {
		this.config = config;
	}

	public String getServletName() {
		return config.getServletName();
	}

	public ServletContext getServletContext() {
		return config.getServletContext();
	}

	public String getInitParameter(String name) {
		return config.getInitParameter(name);
	}

	public Enumeration<String> getInitParameterNames() {
		return config.getInitParameterNames();
	}
}
