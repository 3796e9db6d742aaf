package harness;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * An embedded Jetty that serves one ASP application: the folder {@code root} is the
 * web app's root, served at /app, with IspServlet (or another front servlet) mapped
 * to *.asp. Tests write pages into the folder and ask for them; cookies (so the
 * session) are kept between requests, redirects are not followed.
 */
public class AspServer implements AutoCloseable {
	/** the application's folder: a page written as "a.asp" is asked for as /app/a.asp */
	public final File root;
	/** the last answer */
	public HttpResponse<String> last;
	/** the web app's context (its session handler sets when container sessions expire) */
	public final ServletContextHandler context;

	private final Server server;
	private final String base;
	private HttpClient client;

	/** IspServlet over dir, generated classes in dir/../isp */
	public AspServer(File dir) throws Exception {
		this(dir, "convert.servlet.IspServlet", Map.of());
	}

	/** servletClass mapped to *.asp with these init parameters (IspHome is set unless given) */
	public AspServer(File dir, String servletClass, Map<String, String> initParams) throws Exception {
		this(dir, servletClass, initParams, null);
	}

	/** as above; the program's classes are loaded anew together with those in the folder classes, if given */
	public AspServer(File dir, String servletClass, Map<String, String> initParams, File classes) throws Exception {
		root = new File(dir, "app");
		root.mkdirs();
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		server.addConnector(connector);
		context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/app");
		context.setResourceBase(root.getPath());
		if (classes != null)
			context.setClassLoader(new ChildFirst(new URL[] { classes.toURI().toURL(),
					util.ReleaseServlet.class.getProtectionDomain().getCodeSource().getLocation() }));
		ServletHolder holder = new ServletHolder();
		holder.setClassName(servletClass);
		holder.setInitParameter("IspHome", new File(dir, "isp").getPath());
		for (Map.Entry<String, String> param : initParams.entrySet())
			holder.setInitParameter(param.getKey(), param.getValue());
		context.addServlet(holder, "*.asp");
		server.setHandler(context);
		server.start();
		base = "http://localhost:" + connector.getLocalPort();
		clearCookies();
	}

	/** writes a file (UTF-8) under the application's folder; returns it */
	public File write(String path, String text) throws Exception {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** GET; a path without a leading / is taken inside /app; returns the body */
	public String get(String path) throws Exception {
		return send(HttpRequest.newBuilder(uri(path)).GET());
	}

	/** GET with request headers given as name, value, ...; returns the body */
	public String get(String path, String... headers) throws Exception {
		return send(HttpRequest.newBuilder(uri(path)).headers(headers).GET());
	}

	/** POST of a form (name=value&amp;...); returns the body */
	public String post(String path, String form) throws Exception {
		return send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)));
	}

	/** the last answer's status */
	public int status() {
		return last.statusCode();
	}

	/** a header of the last answer, or null */
	public String header(String name) {
		return last.headers().firstValue(name).orElse(null);
	}

	/** forgets all cookies: the next request starts a new session */
	public void clearCookies() {
		client = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NEVER)
				.build();
	}

	private URI uri(String path) {
		return URI.create(base + (path.startsWith("/") ? path : "/app/" + path));
	}

	private String send(HttpRequest.Builder request) throws Exception {
		last = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
		return last.body();
	}

	public void close() throws Exception {
		server.stop();
	}

	/** takes the classes found in its folders before its parent's */
	static class ChildFirst extends URLClassLoader {
		ChildFirst(URL[] urls) {
			super(urls, AspServer.class.getClassLoader());
		}

		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			Class<?> c = findLoadedClass(name);
			if (c == null && findResource(name.replace('.', '/') + ".class") != null)
				c = findClass(name);
			return c != null ? c : super.loadClass(name, resolve);
		}
	}
}
