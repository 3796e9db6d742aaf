package Dispatcher;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;

/** keeps the config of the servlet that runs the pages, for Server.Execute/Transfer and the cookies */
public class DispatcherServlet extends HttpServlet {
	public static ServletConfig storeconfig;
}
