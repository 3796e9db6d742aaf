/*
 * Implements the script-level Server object for a page runtime. It resolves virtual paths to
 * files, encodes text for HTML and URLs, includes or streams other resources, and builds
 * components by name. CreateObject maps known names through parallel name tables, builds instances
 * by reflection or from a jar, and wraps them so scripts can call them through HalcWrap. The
 * servlet request and response (from the constructor, reinit or setBuiltInObj) must be set before
 * MapPath, Execute or Transfer run. The script request and response objects (from setBuiltInObj or
 * setRequest) must be set before CreateObject hands them to new components. Scripts call in either
 * through the HalcType overloads or through name dispatch in invokeM, getProp and setProp, all
 * matched with equalsIgnoreCase.
 */
package runtime.objects.buildin;

import Dispatcher.DispatcherServlet;

import convert.util.Misc;

import halc.com.IASPContext;
import halc.com.RequestInterface;
import halc.com.ResponseInterface;
import halc.com.ServerInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLEncoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.EJBinterface;
import runtime.halccom.HalcWrap;
import runtime.objects.util.BeanWrap;
import runtime.objects.util.ClassWrap;
import runtime.objects.util.MatchMethod;
import runtime.util.PublicOpt;

import util.HcString;

public class server implements Serializable, HalcWrap, ServerInterface {
	/**
	 * Never below 90, because both setters raise any smaller value to 90.
	 */
	private int scripttimeout = 90;

	/**
	 * Read by MapPath, Execute, doGet and isInWebRoot. The default constructor leaves it null
	 * until reinit runs.
	 */
	private HttpServletRequest req;
	private HttpServletResponse res;

	// provide an equal MS COM bean - my COM bean mapping
	private static String msbeans[] = { "ADODB.COMMAND", "ADODB.CONNECTION",
			"ADODB.ERROR", "ADODB.ERRORS", "ADODB.FIELD", "ADODB.FIELDS",
			"ADODB.PARAMETER", "ADODB.PARAMETERS", "ADODB.PROPERTIES",
			"ADODB.PROPERTY", "ADODB.RECORDSET",

			"ASPChart.Chart", "ASPExec.Execute", "ASPImage.Image",
			"AspNNTP.Conn",

			"CDONTS.NewMail", "CDONTS.Session",

			"MSWC.Counters", "MSWC.MyInfo", "MSWC.Status",

			"POP3svg.Mailer",

			"Scripting.Dictionary", "Scripting.FileSystemObject", "SMTPsvg.Mailer"

	};

	/**
	 * Index-aligned with msbeans: CreateObject takes the entry at the same index when IsRjaxADO is
	 * false. Adding or removing a name here must be mirrored in msbeans and rjaxbeans.
	 */
	private static String mybeans[] = { "runtime.ADODB.COMMAND",
			"runtime.ADODB.CONNECTION", "runtime.ADODB.ERROR",
			"runtime.ADODB.ERRORS", "runtime.ADODB.FIELD",
			"runtime.ADODB.FIELDS", "runtime.ADODB.PARAMETER",
			"runtime.ADODB.PARAMETERS", "runtime.ADODB.PROPERTIES",
			"runtime.ADODB.PROPERTY", "runtime.ADODB.RECORDSET",

			"HalcASPChart.Chart", "HalcASPExec.Execute", "HalcASPImage.Image",
			"HalcAspNNTP.Conn",

			"runtime.objects.installable.NewMail",
			"runtime.objects.installable.Session",

			"runtime.objects.installable.Counters",
			"runtime.objects.installable.myinfo",
			"runtime.objects.installable.Status",

			"HalcPOP3svg.Mailer",

			"runtime.objects.installable.JDictionary",
			"runtime.objects.installable.JFileSystemObject",

			"HalcSMTPsvg.Mailer" };

	/**
	 * Same indexes as msbeans, chosen when IsRjaxADO is true. Only for the first eleven entries
	 * may CreateObject pass the script objects and wrap the result in BeanWrap.
	 */
	private static String rjaxbeans[] = { "rjaxADODB.Command",
			"rjaxADODB.Connection", "rjaxADODB.Error", "rjaxADODB.Errors",
			"rjaxADODB.Field", "rjaxADODB.Fields", "rjaxADODB.Parameter",
			"rjaxADODB.Parameters", "rjaxADODB.Properties",
			"rjaxADODB.Property", "rjaxADODB.Recordset",

			"HalcASPChart.Chart", "HalcASPExec.Execute", "HalcASPImage.Image",
			"HalcAspNNTP.Conn",

			"runtime.objects.installable.NewMail",
			"runtime.objects.installable.Session",

			"runtime.objects.installable.Counters",
			"runtime.objects.installable.myinfo",
			"runtime.objects.installable.Status",

			"HalcPOP3svg.Mailer",

			"runtime.objects.installable.JDictionary",
			"runtime.objects.installable.JFileSystemObject",

			"HalcSMTPsvg.Mailer" };

	/**
	 * Consulted only when msbeans has no match.
	 */
	private static String specialnames[] = { "MSWC.AdRotator",
			"MSWC.BrowserType", "MSWC.ContentRotator", "MSWC.NextLink",
			"MSWC.PageCounter", "MSWC.Tools"

	};

	/**
	 * Index-aligned with specialnames. Each class needs a public constructor taking a single
	 * server, since CreateObject asks for exactly that signature.
	 */
	private static String specialclasses[] = {
			"runtime.objects.installable.AdRotator",
			"runtime.objects.installable.browsertype",
			"runtime.objects.installable.ConRotator",
			"runtime.objects.installable.ListLink",
			"runtime.objects.installable.PageCounter",
			"runtime.objects.installable.Tools"

	};

	/**
	 * Picks a constructor from script arguments. Its constructor list is replaced on each
	 * class-name CreateObject call before findConstructor reads it.
	 */
	private MatchMethod matchMethod = new MatchMethod();

	/**
	 * Set by setObjectContext. Execute puts it on the request, and getObjectContext reads its
	 * transaction.
	 */
	private objectcontext objcontext = null;

	private Object objReq = null; // IASP request object

	private Object objRes = null; // IASP response object

	private Object appcon = null; // IASP application context object

	private Object hpservlet = null; // IASP application object

	private static final String preCompiler = "OAK_PreCompiler 1.000";

	/**
	 * Default constructor to intialize ADODB components if requred.
	 */
	public server() {
		// Properties load only while connInfo is still null. An IOException is swallowed, so
		// construction goes on with connInfo as loadProps left it.
		if (runtime.ADODB.ServerInterface.connInfo == null) {
			try {
				runtime.ADODB.ServerInterface.loadProps();
			} catch (java.io.IOException ioe) {
			}
		}
	}

	public server(HttpServletRequest req) {
		if (runtime.ADODB.ServerInterface.connInfo == null) {
			try {
				runtime.ADODB.ServerInterface.loadProps();
			} catch (java.io.IOException ioe) {
			}
		}

		this.req = req;

	}

	/**
	 * Rebinds to a new request and response, so one instance can serve successive requests. The
	 * path and dispatch methods use whichever pair was set last.
	 */
	public void reinit(HttpServletRequest req, HttpServletResponse res) {
		this.req = req;
		this.res = res;
	}

	public String getTypeName() {
		return "Server";
	}

	/**
	 * Replaces only the script request; the script response still comes from setBuiltInObj.
	 */
	public void setRequest(Object objReq) {
		this.objReq = objReq;
	}

	// Creates a component from a component jar, a mapped MS ProgID or a class name
	public Object CreateObject(String objName, HalcType param[])
			throws HalcExcep {
		Object comp = null;

		Class c = null;
		Class bean = null;

		// Computed up front but used only for names not ending in .jar, since the jar branch
		// always returns or throws.
		int i = HcString.findstring(msbeans, objName);

		int paramcnt = 0;

		if (param != null) {
			paramcnt = param.length;
		}

		// A jar name without ':' is treated as virtual and resolved with MapPath; one with ':' is
		// used as given. With arguments, the first names what to instantiate inside the jar and
		// the rest go to it, so ("x.jar", ["A", 5]) calls getInstance("A", [5]). With no
		// arguments, the jar itself is wrapped in ClassWrap. Any failure becomes error 65531.
		if (objName.toLowerCase().endsWith(".jar")) { // component jar

			try {
				if (objName.indexOf(":") == -1)
					objName = MapPath(objName);

				JarInfo jar = JarLoader.loadJar(objName);

				if (param != null && paramcnt > 0) {
					if (paramcnt > 1) {
						HalcType[] param1 = new HalcType[paramcnt - 1];
						System.arraycopy(param, 1, param1, 0, paramcnt - 1);
						return new BeanWrap(jar.getInstance(PublicOpt.toString(param[0]),
								param1));
					} else
						return new BeanWrap(jar.getInstance(PublicOpt
								.toString(param[0])));
				} else
					return new ClassWrap(jar);
			} catch (Exception e) {
				throw new HalcExcep(65531, "Server Object",
						"runtime.resource.ObjRuntmErrRes");
			}

		}

		// A match swaps the requested name for the class at the same index in one of the two
		// parallel tables.
		if (i != -1) { // msobject matched
			if (runtime.ADODB.ServerInterface.IsRjaxADO)
				objName = rjaxbeans[i];
			else
				objName = mybeans[i];

			try {
				bean = Class.forName(objName);
			} catch (ClassNotFoundException cnf) {
				comp = null;
				throw new HalcExcep(65531, "Server Object",
						"runtime.resource.ObjRuntmErrRes");
			}

		} else {

			// A failed class load leaves c null, so the name falls through to the general
			// class-name path below.
			i = HcString.findstring(specialnames, objName);

			if (i != -1) { // msobject matched

				String cl = specialclasses[i];
				try {
					c = Class.forName(cl);
				} catch (Throwable t) {
					c = null;
				}

			}

		}

		// Mapped components use their no-argument constructor; script arguments are not passed on
		// here.
		if (null != bean) {

			try {

				comp = bean.newInstance();

				// i still holds the msbeans index, so i < 11 limits this to the first eleven
				// entries. The instance gets the script objects and a BeanWrap only when objName +
				// "BeanInfo" loads and the IASPContext cast succeeds. Otherwise the exception is
				// swallowed and the bare instance is returned.
				if (runtime.ADODB.ServerInterface.IsRjaxADO && i < 11) {

					try {
						Class.forName(objName + "BeanInfo");
						((IASPContext) comp).setBuiltInObj(
								(RequestInterface) objReq,
								(ResponseInterface) objRes, this);
						comp = new BeanWrap(comp);
					} catch (Exception e) {

					}

				}

			} catch (Exception e) {
				comp = null;
				throw new HalcExcep(65531, "Server Object",
						"runtime.resource.ObjRuntmErrRes");
			}

		} else if (null != c) {
			// Special classes receive this server as their only constructor argument.
			try {
				Class[] ptypes = { server.class };
				Object[] pvals = { this };

				comp = c.getConstructor(ptypes).newInstance(pvals);
			} catch (Exception ex) {
				comp = null;
				throw new HalcExcep(65531, "Server Object",
						"runtime.resource.ObjRuntmErrRes");
			}
		} else {
			try {
				// try to load the class from system's CLASSPATH

				HalcWrap wrapper = null;

				// Two fixed names are rewritten to other class names; every other name is loaded
				// as a fully qualified class name.
				if (objName.equalsIgnoreCase("Persits.Upload.1"))
					objName = "Persits.Upload";

				if (objName.equalsIgnoreCase("Microsoft.XMLDOM")) {
					objName = "oracle.mtg.oak.DOMDocument";
				}

				try {
					c = Class.forName(objName);
				} catch (Exception e) {
					// fall back to an EJB/CORBA object
					try {
						// When no class has that name, an EJB object class is loaded by name and
						// asked for a CORBA object. That result is returned unwrapped, and any
						// failure becomes error 65531.
						EJBinterface eint = (EJBinterface) Class.forName(
								"com.iasp.ejb.EJBObject").newInstance();
						return eint.CreateCorbaObject(objName);
					} catch (Throwable te) {
						throw new HalcExcep(65531, "Server Object",
								"runtime.resource.ObjRuntmErrRes");
					}

				}

				// A non-null array, even an empty one, goes through constructor matching, and
				// findConstructor fills cparam with the converted arguments. Only null uses the
				// no-argument constructor.
				if (param != null) {
					Object cparam[] = new Object[paramcnt];

					matchMethod.setConstructors(c.getConstructors());
					java.lang.reflect.Constructor co = matchMethod
							.findConstructor(param, cparam);

					comp = co.newInstance(cparam);

				} else {
					comp = c.newInstance();
				}

				// Only IASPContext implementers get the script objects; the failed cast for others
				// is ignored.
				try {
					((IASPContext) comp).setBuiltInObj(
							(RequestInterface) objReq,
							(ResponseInterface) objRes, this);
				} catch (Exception eee) {
				}

				// Wrapping order: a HalcWrap instance is kept as is, one with a loadable BeanInfo
				// class becomes a BeanWrap, and anything else becomes a ClassWrap.
				try {
					wrapper = (HalcWrap) comp;

				} catch (ClassCastException een) {
					try {
						Class.forName(objName + "BeanInfo"); // is bean

						wrapper = new BeanWrap(comp);
					} catch (Exception ef) {

						wrapper = new ClassWrap(comp);

					}
				}
				comp = wrapper;

			} catch (Exception eex) {

				comp = null;

				throw new HalcExcep(65531, "Server Object",
						"runtime.resource.ObjRuntmErrRes");

			}

		}
		return comp;

	}

	// ASP method support
	public String HTMLEncode(String textS) {

		// movePos always equals the buffer length, so each insert lands at the end, just as an
		// append would. Example: "a<b&" gives "a&lt;b&amp;". Only <, >, " and & are replaced.
		StringBuffer textSb = new StringBuffer();
		String text = textS;
		if (text == null || text.length() == 0) {
			return "";
		}
		int movePos = 0;
		for (int i = 0; i < text.length(); i++) {

			if (text.charAt(i) == '<') {
				textSb.insert(movePos, "&lt;");
				movePos += 4;

			} else if (text.charAt(i) == '>') {
				textSb.insert(movePos, "&gt;");
				movePos += 4;

			} else if (text.charAt(i) == '\"') {
				textSb.insert(movePos, "&quot;");
				movePos += 6;

			} else if (text.charAt(i) == '&') {
				textSb.insert(movePos, "&amp;");
				movePos += 5;

			} else {
				textSb.append(text.charAt(i));
				movePos++;
				continue;
			}

		}

		return textSb.toString();
	}

	/**
	 * The first segment of the request URI is taken as the application name. With URI
	 * "/app/dir/page.asp", "/app/img" becomes "img" and "x.txt" becomes "/dir" + separator +
	 * "x.txt". Both are then resolved against getRealPath("/"). Any Throwable becomes error 450.
	 * That includes a URI with no second '/', where indexOf gives -1 and substring throws.
	 */
	public String MapPath(String virtualpath) throws HalcExcep {
		try {

			String path = virtualpath.trim().replace('\\', '/');

			boolean isNetware = System.getProperty("os.name").startsWith(
					"NetWare");

			String abrelt = Misc.getRealScriptName(req);
			
			abrelt = abrelt.replace('/', File.separatorChar);

			String rmt_addr = req.getRequestURI();

			rmt_addr = rmt_addr.substring(1, rmt_addr.length());

			String app = rmt_addr.substring(0, rmt_addr.indexOf('/'));
			
			if (path.startsWith("/")) {
				path = path.substring(1, path.length());

				// A path equal to the app name maps to the root itself. One starting with it drops
				// everything up to its first '/'. Any other absolute path, such as "/img/a.gif",
				// stays relative to the root.
				if (path.equals(app)) {

					path = "";

				} else if (path.startsWith(app)) {
					path = path.substring(path.indexOf('/') + 1, path.length());
				}

			} else {
				// Keeps the page's folder: "app/dir/page.asp" gives "/dir/page.asp", then "/dir".
				// A page directly under the app yields an empty folder, leaving the path relative
				// to the root.
				String cmethod = rmt_addr.substring(rmt_addr.indexOf("/"));

				if (cmethod.indexOf('/') != -1) {

					cmethod = cmethod.substring(0, cmethod.lastIndexOf('/'));
				}

				if (!cmethod.trim().equals("")) {
					if (path.trim().equals("")) {
						path = cmethod;

					} else {
						path = cmethod + File.separator + path;

					}

				}
			}

			String fpath = req.getRealPath("/");

			String abpath = "";


			abpath = fpath;

			if (!path.trim().equals(""))
				abpath = new File(fpath, path).getPath();

			File f = new File(abpath);

			// Canonicalising resolves . and .. segments, so the result can lie outside the root.
			// doGet checks that with isInWebRoot.
			abpath = f.getCanonicalPath();

			if (abpath.endsWith("/")) {

				abpath = abpath.substring(0, abpath.length() - 1);

			}

			return abpath;

		} catch (Throwable e) {
			throw new HalcExcep(450, "Server Object",
					"runtime.resource.ObjRuntmErrRes");

		}

	}

	// ASP method support
	public String URLEncode(String utext) {

		// With no current code page the platform encoder is used; otherwise cookie.encode uses
		// that code page.
		String codeid = response.getCurrentJavaCodePage();

		String encoded = "";

		if (codeid == null) {

			encoded = URLEncoder.encode(utext);
		} else {

			encoded = cookie.encode(utext, codeid, true);

		}

		String escapedChars[] = { "-", "_", "." };
		String escapes[] = { "%2D", "%5F", "%2E" };

		String newStr = "";
		int ip = 0;
		int ni = 0;

		// Each pass rewrites one of '-', '_' or '.' left by the encoder into its percent escape,
		// so "a-b.c" ends as "a%2Db%2Ec".
		for (int i = 0; i < escapedChars.length; i++) {

			ip = 0;

			newStr = "";

			ni = encoded.indexOf(escapedChars[i], ip);

			while (ni != -1) {

				newStr = newStr + encoded.substring(ip, ni) + escapes[i];
				ip = ni + 1;
				ni = encoded.indexOf(escapedChars[i], ip);

			}

			if (ip <= encoded.length()) {

				newStr += encoded.substring(ip, encoded.length());

			}

			encoded = newStr;
			newStr = "";

		}
		return encoded;

	}

	/**
	 * Includes an ASP/OAK page through the request dispatcher; any other file
	 * is sent to the response as it is.
	 * 
	 * @param sRelUrl
	 */
	public void Execute(String sRelUrl) throws HalcExcep {

		// Names not ending in .asp or .oak are streamed as raw files by doGet instead of being
		// dispatched.
		if (!(sRelUrl.toLowerCase().endsWith(".asp") || sRelUrl.toLowerCase()
				.endsWith(".oak"))) {
			doGet(sRelUrl);
			return;
		}

		String nurl = sRelUrl.replace('\\', '/');

		// A relative URL resolves against the folder of the request URI: "inc/a.asp" from
		// "/app/dir/p.asp" becomes "/app/dir/inc/a.asp".
		if (!nurl.startsWith("/")) {
			String rmuri = req.getRequestURI();

			if (rmuri != null) {
				int lindex = rmuri.lastIndexOf("/");
				if (lindex != -1) {
					nurl = rmuri.substring(0, lindex + 1) + nurl;
				}
			}

		}

		nurl = getAbsoluteURI(nurl);

		// The included page reads the normalised URI from executestr and a file path from
		// executeflag, which is mapped from sRelUrl rather than nurl. Both attributes are removed
		// in finally even when the include fails, but ObjectContext stays on the request.
		req.setAttribute("executestr", nurl);

		req.setAttribute("executeflag", MapPath(sRelUrl));

		if (objcontext != null) {
			req.setAttribute("ObjectContext", objcontext);
		}

		ServletContext sc = null;

		// DispatcherServlet.storeconfig must already be set, since the servlet context comes from
		// it.
		sc = DispatcherServlet.storeconfig.getServletContext();

		RequestDispatcher rd = sc.getRequestDispatcher(nurl);

		try {

			rd.include(req, res);

		} catch (Exception ex) {
			throw new HalcExcep(65531, "Server Object",
					"runtime.resource.ObjRuntmErrRes");
		} finally {
			req.removeAttribute("executestr");
			req.removeAttribute("executeflag");
		}

	}

	/**
	 * Collapses "/./" first, then each "/../" together with the segment before it. Example:
	 * "/a/./b/../c.asp" becomes "/a/b/../c.asp", then "/a/c.asp". A leading "/../" has no parent,
	 * so only "/.." is dropped: "/../x" becomes "/x".
	 */
	private String getAbsoluteURI(String nurl) {
		if (nurl == null)
			return nurl;
		int i = 0;

		while ((i = nurl.indexOf("/./")) != -1) {
			nurl = nurl.substring(0, i) + nurl.substring(i + 2);
		}

		while ((i = nurl.indexOf("/../")) != -1) {
			if (i == 0) {
				nurl = nurl.substring(3);
			} else {
				int lastSlash = nurl.lastIndexOf('/', i - 1);
				nurl = nurl.substring(0, lastSlash) + nurl.substring(i + 3);
			}
		}

		return nurl;

	}

	private void doGet(String sRelUrl) throws HalcExcep {

		File f = new File(MapPath(sRelUrl));

		// The file must resolve inside the web root, exist and not be a directory; otherwise error
		// 53 is thrown before any output.
		if (!isInWebRoot(f) || !f.exists() || f.isDirectory()) {
			throw new HalcExcep(53 /* File not found */, "Server Object",
					"runtime.resource.ObjRuntmErrRes");

		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);

			OutputStream outs = res.getOutputStream();

			int nbytes = -1;

			byte[] buff = new byte[2048];

			// read returns -1 at end of file, which ends the 2048-byte copy loop.
			while ((nbytes = fis.read(buff)) > 0) {

				outs.write(buff, 0, nbytes);

			}
			outs.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new HalcExcep(53 /* File not found */, "Server Object",
					"runtime.resource.ObjRuntmErrRes");
		} catch (IOException e) {
			e.printStackTrace();
			throw new HalcExcep(65531, "Server Object",
					"runtime.resource.ObjRuntmErrRes");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * The trailing separator on prefix keeps sibling folders out: with root "/srv/web",
	 * "/srv/webx/a" fails while "/srv/web/a" and the root itself pass. A null real path or
	 * canonicalising error counts as outside.
	 */
	private boolean isInWebRoot(File f) {
		String root = req.getRealPath("/");
		if (root == null) {
			return false;
		}
		try {
			String base = new File(root).getCanonicalPath();
			String target = f.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	public void setObjectContext(objectcontext objcontext) {
		this.objcontext = objcontext;
	}

	public Object getObjectContext() {
		// setObjectContext must have been called first, since objcontext is dereferenced without a
		// check.
		return objcontext.getTransaction();
	}

	/**
	 * After a successful Execute it raises an Error carrying "Response End" instead of returning.
	 * The catch rethrows only HalcExcep, so that Error propagates to the caller.
	 */
	public void Transfer(String sRelUrl) throws HalcExcep {
		try {
			Execute(sRelUrl);
			throw new Error("Response End");
		} catch (HalcExcep e) {
			throw e;
		}
	}

	/**
	 * Returns the servlet request.
	 */
	public HttpServletRequest getRequest() {

		return req;

	}

	public Object getrequest() {
		return objReq;
	}

	/**
	 * Sets the response and script-level objects; the servlet request is left as it was.
	 */
	public void setBuiltInObj(Object ro, Object wo, Object ac, Object obj,
			HttpServletResponse res) throws HalcExcep {
		this.res = res;
		this.objReq = ro;
		this.objRes = wo;
		this.appcon = ac;
		this.hpservlet = obj;
	}

	// HalcWrap Interface Method Implements

	public void setProp(String name, HalcType v) throws HalcExcep {
		// Only ScriptTimeout is writable. Values below 90 become 90, and other names raise error
		// 438.
		if (name.equalsIgnoreCase("ScriptTimeout")) {

			int timeout = PublicOpt.toInt(v);

			scripttimeout = timeout < 90 ? 90 : timeout;

			return;
		}

		throw new HalcExcep(438, "Server Object",
				"runtime.resource.ObjRuntmErrRes");

	}

	public void setProp(String name, HalcType[] v) throws HalcExcep {
		// The array form rejects every name with error 450.
		throw new HalcExcep(450, "Server Object",
				"runtime.resource.ObjRuntmErrRes");
	}

	public HalcType getProp(String name) throws HalcExcep {
		HalcType th = new HalcType();

		// Returns the stored timeout; any other name raises error 438.
		if (name.equalsIgnoreCase("ScriptTimeout")) {
			th.type = 3;

			th.l = scripttimeout;

			return th;
		}

		throw new HalcExcep(438, "Server Object",
				"runtime.resource.ObjRuntmErrRes");
	}

	/**
	 * Example: 30 is stored as 90, while 120 is stored as 120.
	 */
	public void setScriptTimeout(HalcType thv) throws HalcExcep {
		int timeout = PublicOpt.toInt(thv);

		scripttimeout = timeout < 90 ? 90 : timeout;

	}

	public HalcType getScriptTimeout() {

		HalcType th = new HalcType();
		th.type = 3;
		th.l = scripttimeout;

		return th;

	}

	public HalcType CreateObject(HalcType objname) throws HalcExcep {
		HalcType th = new HalcType();
		String name = PublicOpt.toString(objname);
		th.type = 32;
		// Passes null arguments, so class-name components use their no-argument constructor.
		th.obj = CreateObject(name, null);
		return th;
	}

	public HalcType CreateObject(HalcType[] param) throws HalcExcep {

		// One element delegates to the single-name form. Otherwise the first element is the name
		// and the rest become constructor arguments.
		if (param.length == 1) {
			return CreateObject(param[0]);
		} else {
			String name = PublicOpt.toString(param[0]);
			HalcType p1[] = new HalcType[param.length - 1];

			System.arraycopy(param, 1, p1, 0, param.length - 1);

			HalcType th = new HalcType();
			th.type = 32;
			th.obj = CreateObject(name, p1);
			return th;
		}

	}

	public HalcType HTMLEncode(HalcType in) throws HalcExcep {

		String s = PublicOpt.toString(in);

		HalcType th = new HalcType();

		th.type = 9;
		th.obj = HTMLEncode(s);
		return th;
	}

	public HalcType MapPath(HalcType in) throws HalcExcep {

		String s = PublicOpt.toString(in);

		HalcType th = new HalcType();
		th.type = 9;
		th.obj = MapPath(s);
		return th;
	}

	public HalcType URLEncode(HalcType in) throws HalcExcep {

		String s = PublicOpt.toString(in);

		HalcType th = new HalcType();
		th.type = 9;
		th.obj = URLEncode(s);
		return th;
	}

	/**
	 * Produces exactly the same encoding as URLEncode.
	 */
	public HalcType URLPathEncode(HalcType in) throws HalcExcep {

		String s = PublicOpt.toString(in);

		HalcType th = new HalcType();
		th.type = 9;
		th.obj = URLEncode(s);
		return th;
	}

	/**
	 * Runs the include and returns an empty result tagged type 0.
	 */
	public HalcType Execute(HalcType in) throws HalcExcep {

		String s = PublicOpt.toString(in);

		HalcType th = new HalcType();
		th.type = 0;
		Execute(s);
		return th;
	}

	public HalcType Transfer(HalcType in) throws HalcExcep {

		String s = PublicOpt.toString(in);

		HalcType th = new HalcType();

		th.type = 0;
		Transfer(s);
		return th;

	}

	/**
	 * The argument is converted to a string before dispatch. Names other than the six handled here
	 * raise error 438.
	 */
	public HalcType invokeM(String methodName, HalcType tp) throws HalcExcep {

		String p = PublicOpt.toString(tp);

		HalcType th = new HalcType();

		if (methodName.equalsIgnoreCase("CreateObject")) {
			th.type = 32;
			th.obj = CreateObject(p, null);
		} else if (methodName.equalsIgnoreCase("HTMLEncode")) { // Text to HTML

			th.type = 9;
			th.obj = HTMLEncode(p);
		} else if (methodName.equalsIgnoreCase("MapPath")) {

			th.type = 9;
			th.obj = MapPath(p);
		} else if (methodName.equalsIgnoreCase("URLEncode")) {

			th.type = 9;
			th.obj = URLEncode(p);
		} else if (methodName.equalsIgnoreCase("Execute")) {

			th.type = 0;
			Execute(p);
		} else if (methodName.equalsIgnoreCase("Transfer")) {

			th.type = 0;
			Transfer(p);
		} else {
			throw new HalcExcep(438, "Server Object",
					"runtime.resource.ObjRuntmErrRes");
		}

		return th;
	}

	/**
	 * Only CreateObject is accepted. A one-element array passes an empty but non-null argument
	 * array, which sends class-name components through constructor matching.
	 */
	public HalcType invokeM(String methodName, HalcType tp[]) throws HalcExcep {

		HalcType th = new HalcType();

		if (methodName.equalsIgnoreCase("CreateObject")) {

			int len = tp.length;

			HalcType[] newp = new HalcType[len - 1];

			String objname = PublicOpt.toString(tp[0]);

			System.arraycopy(tp, 1, newp, 0, len - 1);

			th.type = 32;
			th.obj = CreateObject(objname, newp);
		} else {
			throw new HalcExcep(438, "Server Object",
					"runtime.resource.ObjRuntmErrRes");
		}

		return th;
	}

	public String[] getPropNames() {
		String th[] = { "ScriptTimeout" };
		return th;
	}

	/**
	 * Lists four names, although invokeM also dispatches Execute and Transfer.
	 */
	public String[] getMethodNames() {
		String th[] = { "CreateObject", "HTMLEncode", "MapPath", "URLEncode" };
		return th;
	}

	/**
	 * There is no default property: both accessors throw error 65535, and hasDefProp reports
	 * false.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		throw new HalcExcep(65535, "MyInfo object",
				"runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp(HalcType hc) throws HalcExcep {
		throw new HalcExcep(65535, "Server object",
				"runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
		return false;
	}

	public Object getObject() {
		return this;
	}

	/**
	 * Reference counting does nothing here, and hasRef always returns false.
	 */
	public void addRef(int refcount) {
	}

	public boolean hasRef() {

		return false;
	}

	public void destroy() {
	}

	/**
	 * Returns null for every name; name dispatch lives in invokeM.
	 */
	public HalcType invokeMeth(String string, HalcType halcType)
			throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(String string, HalcType[] halcType)
			throws HalcExcep {
		return null;
	}

	/**
	 * Uses the same type tag 32 as CreateObject results, so the caller receives any object in the
	 * same form.
	 */
	public HalcType CreateVb5ClassObj(Object obj) {
		HalcType tp = new HalcType();
		tp.type = 32;
		tp.obj = obj;
		return tp;
	}

}
