package convert.servlet;

import convert.iasp.pub.AspPageProcessor;
import convert.util.Misc;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import oracle.mtg.oak.log.Log;
import oracle.mtg.oak.log.LogMessage;

/**
 * The front servlet in a servlet container: it converts an .asp page (and its
 * application's global.asa) into Java, compiles it into IspHome and runs it.
 * Init parameters: IspHome (else the context's temp dir), StaticUpdate (true: a
 * page is converted only while its class is missing), AspCluster (see
 * util.ApplicationServlet).
 */
public class IspServlet extends HttpServlet {

	/** where the generated .java and .class files go; it ends with a separator */
	public static String IspHome;
	public static boolean StaticUpdate = false;
	public static Hashtable saveApplication = new Hashtable();

	/** application name to its AspPageProcessor */
	private Hashtable processors = new Hashtable();

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		String home = config.getInitParameter("IspHome");
		if (home == null)
			home = new File((File) config.getServletContext().getAttribute("javax.servlet.context.tempdir"), "isp").getPath();
		if (!home.endsWith(File.separator)) home += File.separator;
		new File(home).mkdirs();
		IspHome = home;
		StaticUpdate = Boolean.valueOf(config.getInitParameter("StaticUpdate")).booleanValue();
	}

	public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		String script = Misc.getScriptName(req);
		String pkg = Misc.getPackageName(req);
		String cls = Misc.getJavaName(req);
		String real = Misc.getRealScriptName(req);
		if (real == null || !new File(real).isFile()) {
			res.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// the application is the first folder; its global.asa is converted into its package
		String appName = "application1";
		String asa = "/global.asa";
		if (pkg != null) {
			int dot = pkg.indexOf('.');
			appName = dot == -1 ? pkg : pkg.substring(0, dot);
			asa = script.substring(0, script.indexOf('/', 1)) + asa;
		}
		String base = IspHome + (pkg == null ? "" : pkg.replace('.', File.separatorChar) + File.separator) + cls;
		AspPageProcessor proc;
		boolean changed = false;
		synchronized (processors) {
			proc = (AspPageProcessor) processors.get(appName);
			if (proc == null) {
				proc = new AspPageProcessor();
				String asaFile = Misc.getRealPath(req, asa);
				if (asaFile != null && new File(asaFile).isFile()) {
					String error = convert(proc, req, res, asaFile, appName, IspHome + appName + File.separator + "global");
					if (error != null) {
						answerError(res, error);
						return;
					}
					proc.processAsa(req, res, asaFile, appName, false);
				}
				processors.put(appName, proc);
			}
		}
		synchronized (proc) {
			if (isOld(proc, req, new File(real), new File(base + ".class"))) {
				String error = convert(proc, req, res, null, cls, base);
				if (error != null) {
					answerError(res, error);
					return;
				}
				changed = true;
			}
		}
		res.setContentType("text/html");
		proc.runServlet(req, res, changed, getServletConfig(), appName);
	}

	/** Application_OnEnd of each application */
	public void destroy() {
		for (Enumeration e = processors.elements(); e.hasMoreElements();)
			((AspPageProcessor) e.nextElement()).destroy();
	}

	/** the class is missing, or older than the page or one of its includes */
	private boolean isOld(AspPageProcessor proc, HttpServletRequest req, File asp, File classFile) {
		if (!classFile.exists()) return true;
		if (StaticUpdate) return false;
		long time = classFile.lastModified();
		if (asp.lastModified() > time) return true;
		Vector includes = proc.getIncludeVector(req);
		if (includes == null) return true;
		for (int i = 0; i < includes.size(); i++) {
			File include = (File) includes.elementAt(i);
			if (!include.exists() || include.lastModified() > time) return true;
		}
		return false;
	}

	/** converts the page (asaFile null) or the global.asa and compiles it; the error text, or null */
	private String convert(AspPageProcessor proc, HttpServletRequest req, HttpServletResponse res,
			String asaFile, String name, String base) {
		final StringBuffer messages = new StringBuffer();
		proc.m_log = new Log() {
			public void sendMessage(LogMessage message) {
				messages.append(message).append('\n');
			}
		};
		String done;
		if (asaFile == null)
			done = proc.processAsp(req, res, name);
		else
			done = proc.processAsa(req, res, asaFile, name, true);
		proc.m_log = null;
		if (done == null) return "ASP conversion error\n" + messages;
		return compile(new File[] { new File(base + ".java") });
	}

	/** compiles generated files into IspHome (also for the offline converter); the compiler's messages, or null */
	public static String compile(File[] javaFiles) {
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		if (javac == null) return "ASP compile error: no Java compiler, the server must run on a JDK";
		DiagnosticCollector diagnostics = new DiagnosticCollector();
		StandardJavaFileManager files = javac.getStandardFileManager(diagnostics, null, null);
		boolean ok = javac.getTask(null, files, diagnostics,
				Arrays.asList("-d", IspHome, "-classpath", getClassPath(), "-encoding",
						System.getProperty("file.encoding"), "-nowarn", "-proc:none"),
				null, files.getJavaFileObjects(javaFiles)).call().booleanValue();
		try {
			files.close();
		} catch (IOException e) {
		}
		if (ok) return null;
		StringBuffer text = new StringBuffer("ASP compile error\n");
		for (int i = 0; i < diagnostics.getDiagnostics().size(); i++)
			text.append(diagnostics.getDiagnostics().get(i)).append('\n');
		return text.toString();
	}

	/** the web application's classes and jars, the servlet API and the JVM's class path */
	private static String getClassPath() {
		StringBuffer path = new StringBuffer(System.getProperty("java.class.path"));
		try {
			path.append(File.pathSeparator).append(new File(HttpServlet.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (Exception e) {
		}
		for (ClassLoader loader = IspServlet.class.getClassLoader(); loader != null; loader = loader.getParent()) {
			if (!(loader instanceof URLClassLoader)) continue;
			URL[] urls = ((URLClassLoader) loader).getURLs();
			for (int i = 0; i < urls.length; i++) {
				try {
					if (urls[i].getProtocol().equals("file"))
						path.append(File.pathSeparator).append(new File(urls[i].toURI()));
				} catch (Exception e) {
				}
			}
		}
		return path.toString();
	}

	private void answerError(HttpServletResponse res, String error) throws IOException {
		res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		res.setContentType("text/plain");
		PrintWriter out = res.getWriter();
		out.print(error);
		out.flush();
	}
}
