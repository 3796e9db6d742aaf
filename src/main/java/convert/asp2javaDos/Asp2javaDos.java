package convert.asp2javaDos;

import convert.iasp.pub.AspPageProcessor;
import convert.servlet.IspServlet;
import convert.util.Misc;

import java.io.File;
import java.util.Vector;

/**
 * The offline converter: Asp2javaDos srcRoot outDir [-p name=dir;name2=dir2]
 * Each folder of srcRoot is an application: its .asp pages and its global.asa are
 * converted into outDir as online, appservlet._<folder>_Servlet is generated for
 * util.ReleaseServlet, and all is compiled there. -p names the folders of
 * #include virtual paths that are not under srcRoot.
 */
public class Asp2javaDos {

	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println("usage: Asp2javaDos srcRoot outDir [-p name=dir;name2=dir2]");
			return;
		}
		File root = new File(args[0]).getAbsoluteFile();
		ParseVirtual.setSourceDirectory(root.getPath().replace('\\', '/'));
		if (args.length > 3 && args[2].equals("-p")) ParseVirtual.parse(args[3]);
		IspServlet.IspHome = new File(args[1]).getAbsolutePath() + File.separator;
		File[] apps = root.listFiles();
		for (int i = 0; i < apps.length; i++) {
			if (!apps[i].isDirectory()) continue;
			String uri = "/" + apps[i].getName();
			String appName = Misc.getPackageName(uri + "/global.asa");
			AspPageProcessor proc = new AspPageProcessor();
			File asa = new File(apps[i], "global.asa");
			if (asa.isFile()) proc.processAsa(null, null, asa.getPath().replace('\\', '/'), appName, true);
			convert(proc, apps[i], uri);
			Vector appInfo = new Vector();
			appInfo.addElement(appName);
			appInfo.addElement(Boolean.valueOf(asa.isFile()));
			GeneratorServlet.generate("_" + apps[i].getName() + "_Servlet", appInfo);
		}
		Vector javaFiles = new Vector();
		findJava(new File(IspServlet.IspHome), javaFiles);
		String error = IspServlet.compile((File[]) javaFiles.toArray(new File[0]));
		if (error != null) System.out.println(error);
	}

	/** converts each .asp page below dir, whose virtual path is uri */
	private static void convert(AspPageProcessor proc, File dir, String uri) {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			String page = uri + "/" + files[i].getName();
			if (files[i].isDirectory())
				convert(proc, files[i], page);
			else if (page.toLowerCase().endsWith(".asp"))
				proc.processAsp(null, null, page, files[i].getPath().replace('\\', '/'), Misc.getJavaName(page));
		}
	}

	private static void findJava(File dir, Vector javaFiles) {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) findJava(files[i], javaFiles);
			else if (files[i].getName().endsWith(".java")) javaFiles.addElement(files[i]);
		}
	}
}
