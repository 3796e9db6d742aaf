/*
 * Keeps per-page hit counts in the static content table, which every instance shares and which
 * maps a page's mapped file path to a "path  count" line. The static block fills the table from
 * the counter file when the class loads. PageHit adds one, Hits reads and Reset zeroes the count
 * for the current page or a given URL. finalize, which destroy also runs, writes the whole table
 * back over the file. Scripts reach all of this through getProp and invokeM, which match names
 * ignoring case and turn any failure into HalcExcep 450.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import convert.util.Misc;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;
import servlet.http.util.SysInfo;

public class PageCounter implements Serializable, HalcWrap {

  /**
   * Resolved once at class load, so every instance reads and writes the same file.
   */
  static String filename = SysInfo.getHomePath() + File.separator + "properties"
      + File.separator + "hitcnt.cnt";
  static File file = new File(filename);
  /**
   * Empty, so getPropNames advertises no properties even though getProp answers hits, reset and
   * pagehit.
   */
  static String[] Props = {

  };
  static String[] Methods = {

      "Hits", "PageHit", "Reset"

  };
  server server = null;
  String currenturl = null;
  /**
   * The value is the whole "path  count" line rather than just the number, so finalize can write
   * the values out unchanged.
   */
  static Hashtable content = new Hashtable();

  public String getTypeName() {
    return "PageCounter";
  }

  // the page's file, the same key Hits(url) and Reset(url) make with MapPath
  public PageCounter(server server) throws HalcExcep {
    this.server = server;
    currenturl = server.MapPath(Misc.getScriptName(this.server.getRequest()));
  }

  public String[] getPropNames() {
    return Props;
  }

  public String[] getMethodNames() {
    return Methods;
  }

  public int Hits() throws Exception {
    if (content.containsKey(currenturl)) {
      String cnt = (String) content.get(currenturl);
      // The count is the text after the last space: for "/web/a.asp  7" the substring is " 7",
      // which trims and parses to 7. A path with spaces in it still works because only the last
      // space matters.
      return Integer.parseInt(cnt.substring(cnt.lastIndexOf(" ")).trim());
    }
    else return 0;
  }

  public int Hits(String url) throws Exception {
    url = server.MapPath(url);
    if (content.containsKey(url)) {
      String cnt = (String) content.get(url);
      return Integer.parseInt(cnt.substring(cnt.lastIndexOf(" ")).trim());
    }
    else return 0;
  }

  public void PageHit() throws Exception {
    // The lock makes the read, the increment and the put one step, so two concurrent hits on one
    // page cannot both store the same count; Hashtable alone locks each call separately.
    synchronized (content) {
      if (content.containsKey(currenturl)) {
        String cnt = (String) content.get(currenturl);
        int count = Integer.parseInt(cnt.substring(cnt.lastIndexOf(" ")).trim()) + 1;
        // The line is rebuilt with two spaces, so "/web/a.asp  7" becomes "/web/a.asp  8"; readers
        // rely only on the last space.
        content.put(currenturl, currenturl + "  " + count);
      }
      else content.put(currenturl, currenturl + "  " + 1);
    }
  }

  public void Reset() throws Exception {
    // Only pages already in the table are reset; an absent page already reads as 0 from Hits.
    if (content.containsKey(currenturl))
      content.put(currenturl, currenturl + "  0");
  }

  public void Reset(String url) throws Exception {
    url = server.MapPath(url);
    if (content.containsKey(url))
      content.put(url, url + "  0");
  }

  // load the saved hit counts, one "path  count" line per page
  static {
    try {
      String Tmp = null;
      if (file.exists()) {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line = null;
        while ( (line = reader.readLine()) != null) {
          if (line.trim().length() > 0) {
            // The key is the trimmed text before the last space, which matches what PageHit
            // stores. A line with no space makes substring throw, and the catch below then
            // silently ends loading at that line.
            content.put(line.substring(0, line.lastIndexOf(" ")).trim(), line);
          }
        }
        reader.close();
      }
    }
    catch (Exception e) {}
  }

  // write all hit counts back to the counter file
  protected void finalize() throws Throwable {
    // Each value is already a full line, so joining them with newlines in enumeration order
    // rebuilds the file and replaces its old contents.
    Enumeration En = content.elements();
    String Tmp = "";
    while (En.hasMoreElements()) {
      Tmp += En.nextElement() + "\n";
    }
    BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
    writer.write(Tmp);
    writer.flush();
    writer.close();
    super.finalize();
  }

  public void setProp(String name, HalcType val) throws HalcExcep {
  }

  public void setProp(String name, HalcType[] index) throws HalcExcep {
  }

  public HalcType getProp(String name) throws HalcExcep {
    HalcType val = new HalcType();
    try {
      // Reading reset or pagehit as a property performs the action and returns type 0; an unknown
      // name also returns type 0 and does not fail.
      if (name.equalsIgnoreCase("hits")) {
        int tmp_int = Hits();
        val.type = 4;
        val.l = tmp_int;
        return val;
      }
      else if (name.equalsIgnoreCase("reset")) {
        Reset();
        val.type = 0;
        return val;
      }
      else if (name.equalsIgnoreCase("pagehit")) {
        PageHit();
        val.type = 0;
        return val;
      }
    }
    catch (Exception e) {
      throw new HalcExcep(450, "Runtime error"
                          , "runtime.resource.ObjRuntmErrRes");
    }
    val.type = 0;
    return val;
  }

  public HalcType invokeM(String name, HalcType args) throws HalcExcep {
    HalcType val = new HalcType();
    try {
      if (name.equalsIgnoreCase("hits")) {
        // A null argument means the current page; otherwise the argument is converted to a string,
        // which Hits and Reset map through MapPath.
        if (args == null) {
          int tmp_int = Hits();
          val.type = 4;
          val.l = tmp_int;
          return val;
        }
        else {
          int tmp_int = Hits(PublicOpt.toString(args));
          val.type = 4;
          val.l = tmp_int;
          return val;
        }
      }
      else if (name.equalsIgnoreCase("reset")) {
        if (args == null) Reset();
        else Reset(PublicOpt.toString(args));
        val.type = 0;
        return val;
      }
      else if (name.equalsIgnoreCase("pagehit")) {
        PageHit();
        val.type = 0;
        return val;
      }
    }
    catch (Exception e) {
      throw new HalcExcep(450, "Runtime error"
                          , "runtime.resource.ObjRuntmErrRes");
    }
    val.type = 0;
    return val;
  }

  public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
    return null;
  }

  public Object getObject() {
    return this;
  }

  public HalcType getDeftProp() throws HalcExcep {
    throw new HalcExcep(65535, "PageCounter Object"
                        , "runtime.resource.ObjRuntmErrRes");
  }

  public void setDeftProp(HalcType deft) throws HalcExcep {
    throw new HalcExcep(65535, "PageCounter Object"
                        , "runtime.resource.ObjRuntmErrRes");
  }

  public boolean hasDefProp() {
    return false;
  }

  /**
   * hasRef reports true for any nonzero total, negative ones included.
   */
  public void addRef(int i) {
    refCount += i;
  }

  public boolean hasRef() {
    if (refCount == 0)
      return false;
    return true;
  }

  public HalcType invokeMeth(String name, HalcType args) throws HalcExcep {
    return null;
  }

  public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
    return null;
  }

  public void destroy() {
    try {
      // Writes the shared table to the file now; finalize may write it again when the object is
      // collected.
      finalize();
    }
    catch (Throwable t) {}
  }

  int refCount = 0;

}
