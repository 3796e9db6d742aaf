/*
 * Declares what a script engine offers: taking extra variables, exporting variables, writing
 * commands or blocks into a buffer with a tab count, loading scripts, and converting them to a
 * Source.
 */
package convert.pub;

import java.util.Vector;

public interface ScriptEngine {
       public void addExtendVariables(objHash extendVar);  
       public Vector getExportVariables();
       public void addScriptCommand(StringBuffer _out ,int tabNum,String str);
       public void addScriptBlock(StringBuffer _out ,int tabNum,String str);
       public void EmptyVar();
       public boolean LoadScripts();
       public Source convertScripts();
}
