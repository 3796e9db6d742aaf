/*
 * Splits a semicolon-separated list of name=value pairs into the shared static table, and exits
 * the process when a name has no value. The setters replace the table or source directory
 * directly.
 */
package convert.asp2javaDos;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class ParseVirtual {
    public static Hashtable virtual = new Hashtable();
    public static String srcDir = null;

    public static void parse(String virtualName) 
    {   StringTokenizer entries = new StringTokenizer(virtualName, ";");
	// For "a=x;b=y", a maps to x and b to y. A token like "a" with no "=" part makes the second
	// nextToken throw, which prints the message and exits with status 1.
	while (entries.hasMoreTokens()) {
	    String v = entries.nextToken();
	    StringTokenizer pair = new StringTokenizer(v, "=");
	    String virname = pair.nextToken();
	    try {
		String virval = pair.nextToken();
		virtual.put(virname, virval);
	    } catch (Exception ex) {
		System.out.println("parameter '-p' error," + "(variable '" + virname + "' no have value),");
		System.exit(1);
	    }
	}
    }	

    public static void setVirtualName(Hashtable vname) 
    {	virtual = vname; }

    public static void setSourceDirectory(String src) 
    {	srcDir = src; }
}
