/*
 * Collects script fragments as IjsSource records and drives them through parsing and conversion,
 * logging errors along the way. Inline command code and script blocks are buffered separately, and
 * LoadScripts appends the blocks after the commands. It then hands the application, session and
 * ASP object tables to the symbol table and lets the parser walk the merged list. convertScripts
 * then runs the converter and returns the shared WriteSource. The parser, converter and writer all
 * receive this engine and work through its public fields. loadSuccFlag is the shared success
 * state: a reportError call clears it, and a phase reports failure once it is false. Calls are
 * expected in the order add variables and fragments, LoadScripts, convertScripts, EmptyVar.
 */
package convert.iasp.ijs;

import convert.pub.ScriptEngine;
import convert.pub.Source;
import convert.pub.objHash;
import convert.resource.IjsResource;

import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

import oracle.mtg.oak.log.Log;
import oracle.mtg.oak.log.LogMessage;
import oracle.mtg.oak.resources.MessageBuilder;

public class IjsEngine implements ScriptEngine
{
   /**
    * Command fragments in the order they were added; script blocks are appended here at load time,
    * so this is the list the parser sees.
    */
   public IjsSource srcBufCmds[] ;
   /**
    * Count of filled slots in srcBufCmds and the next free index; it is already incremented when
    * an overflow is caught.
    */
   private int cindex;
   private IjsSource srcBufBlks[];
   private int bindex;
   private IjsParser ijsParser;
   public IjsConvert ijsConvert;
   public IjsSymTable ijsSymTable;
   public WriteSource Writer;
   public asaTable asatable;
   public aspTable asptable;
   public regStream yymVal;
   public String ruleLine = null; // file and line of the rule being converted; null while parsing
   public HttpServletResponse Response;
   public String FileName=null;
   public boolean IsGlobal = false;
   public boolean ExistVbs = false;
   public IjsResource ijsResource;
   /**
    * Starts true; cleared by reportError or a conversion exception, and returned as the result of
    * both phases.
    */
   private boolean loadSuccFlag;
   public Log m_log = null;
   public static String lineSep = System.getProperty("line.separator");
   /**
    * Sixteen spaces that indent each line of a reported error message.
    */
   public static String tabKey  = "                ";


  /**
   * Constructor. Init this scriptengine
   *
   * @param resp Response to write to
   */
   public IjsEngine(HttpServletResponse resp, String FileName, boolean IsGlobal, Log log)
   {
     m_log = log;
     srcBufCmds = new IjsSource[8];
     cindex = 0;
     srcBufBlks = new IjsSource[8];
     bindex = 0;
     ijsParser = new IjsParser();
     ijsConvert = new IjsConvert();
     Writer = new WriteSource(this);
	   ijsSymTable = new IjsSymTable();
	   asatable = new asaTable();
	   asptable = new aspTable();
     yymVal = new regStream();
     Response = resp;
     this.FileName = FileName;
     this.IsGlobal = IsGlobal;
     ijsResource = new IjsResource();
     // The symbol table is told the file name at construction, before any fragment is added.
     ijsSymTable.setFileName(this.FileName);
     loadSuccFlag = true;
   }
   /**
    * To store extended variables.
    * The type of the variable is
    * 0:Application static object
    * 1:Session static object
    * 2:ASP object
    * 3:this object setting
    * 4:Application type library
    * 5:ASP type library
    * @param  obj objHash object
    */
   public void addExtendVariables(objHash obj)
   {
     // Dispatches on obj.type: the object-name variants pass obj.objNames and the type-library
     // variants pass obj.typeLib. Any other type is ignored without error.
     if (obj.type == objHash.APPSTATICOBJ)
     {
		 	 asatable.addAppStaticObject(obj.objNames);
     }
     else if (obj.type == objHash.SESSIONSTATICOBJ)
     {
		 	 asatable.addSessionStaticObject(obj.objNames);
     }
     else if (obj.type == objHash.ASPSTATICOBJ)
     {
		 	 asptable.addAspObject(obj.objNames);
     }
     else if (obj.type == objHash.ASATYPELIB)
	   {
	     asatable.setTypeLib(obj.typeLib);
	   }
     else if (obj.type == objHash.ASPTYPELIB)
	   {
	     asptable.setTypeLib(obj.typeLib);
	   }
     else if (obj.type == objHash.EXTENDVAR)
     {
	     ijsSymTable.setExtendVar(obj.objNames);
     }
   }

   /**
    * To get user-defined functions and global variables for vbscript
    *
    * @return    Vector all global functions and variables
    */
   public Vector getExportVariables()
   {
     return ijsSymTable.setVbscriptVar();
   }

   /**
    * To set whether vbscript exists.
    *
    * @param    existVbs boolean
    */
   public void setExistVbs(boolean existVbs)
   {
     ExistVbs = existVbs;
   }

   /**
    * Add Command Line Script Code
    *
    * @param sb StringBuffer Script Code
    * @param startLine int Start Line
    * @param fileName String FileName
    */
   public void addScriptCommand(StringBuffer sb, int startLine, String fileName)
   {
     try
     {
       // The store fails only after cindex++ has run, so inside the catch cindex - 1 is the slot
       // this call wanted.
       srcBufCmds[cindex++] = new IjsSource(sb, startLine, fileName);
     }
     catch (IndexOutOfBoundsException e)
     {
       IjsSource temp[] = this.srcBufCmds;
       // The array grows by eight: on the ninth add cindex is 9, so the new array has 17 slots,
       // slots 0 to 7 are copied and the new source goes into slot 8.
       srcBufCmds = new IjsSource[cindex + 8];

       System.arraycopy(temp , 0, srcBufCmds, 0, cindex - 1);
       srcBufCmds[cindex - 1] = new IjsSource(sb, startLine, fileName);

       temp = null;
     }
   }

   /**
    * Add Script Block Code
    *
    * @param sb StringBuffer Script Code
    * @param startLine int Start Line
    * @param fileName String FileName
    */
   public void addScriptBlock(StringBuffer sb, int startLine, String fileName)
   {
     try
     {
       // Grows in the same way as addScriptCommand, using bindex.
       srcBufBlks[bindex++] = new IjsSource(sb, startLine, fileName);
     }
     catch (IndexOutOfBoundsException e)
     {
       IjsSource temp[] = this.srcBufBlks;
       srcBufBlks = new IjsSource[bindex + 8];

       System.arraycopy(temp , 0, srcBufBlks, 0, bindex - 1);
       srcBufBlks[bindex - 1] = new IjsSource(sb, startLine, fileName);

       temp = null;
     }
   }

   /**
    * Start Load Scipts
    *
    * @return result(boolean):true=>success
    */
   public boolean LoadScripts()
   {
     try
     {
       // Blocks must be merged before parsing so they follow every command fragment, and the
       // tables must be registered before the parser looks up names.
       aspCommandScriptBlock();
	   ijsSymTable.addSymtable(asatable, asptable);
       ijsParser.ParseScript(this);
     }
     catch (Exception ig)
	   {
	     // An exception is logged through message key 40 with level 2, or printed to standard
	     // output when no log was given.
	     Object[] ErrObj = new Object[1];
 	   ErrObj[0] = ig.toString();
 	   MessageBuilder m = new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");
 	   String logStr = m.getMessage("40", ErrObj);
 	   LogMessage logMsg = new LogMessage(2, logStr);
	     if (m_log != null)
	       m_log.sendMessage(logMsg);
	     else
          System.out.println(ig.toString());

       return false;
     }
     // Parsing can finish normally but still fail if reportError was called during it; that case
     // is reported here through the flag.
     return loadSuccFlag;
   }

   /**
    * Start Convert the srcBufBlks[] and srcBufCmds[]
    *
    * @return Source WriteSource Object
    */
   public Source convertScripts()
   {
     try
     {
       ijsConvert.ConvertScript(this);
     }
     catch (Exception ig)
     {
 	   Object[] ErrObj = new Object[1];
 	   ErrObj[0] = ig.toString();
 	   MessageBuilder m = new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");
 	   String logStr = m.getMessage("40", ErrObj);
 	   LogMessage logMsg = new LogMessage(2, logStr);
	     if (m_log != null)
	       m_log.sendMessage(logMsg);
	    else
          System.out.println(ig.toString());
       // Clearing the flag here makes the check below return null rather than a partly written
       // result.
       loadSuccFlag = false;
     }

     // Also returns null when an error was reported earlier during loading or conversion.
     if (!loadSuccFlag)
       return null;
     return Writer;
   }

   // Appends the script blocks after the command scripts
   private void aspCommandScriptBlock()
   {
     if (srcBufBlks != null)
     {
       for (int x = 0; x <= srcBufBlks.length - 1; x++)
       {
         // Blocks are filled from index 0 without gaps, so the first null slot ends the list.
         if (srcBufBlks[x] == null)
           break;

         try
         {
           // Overflow is handled as in addScriptCommand, leaving the block in slot cindex - 1 of
           // the grown array.
           srcBufCmds[cindex++] = srcBufBlks[x];
         }
         catch (IndexOutOfBoundsException e)
         {
           IjsSource temp[] = srcBufCmds;
           srcBufCmds = new IjsSource[cindex + 8];

	   System.arraycopy(temp , 0, srcBufCmds, 0, cindex - 1);
           srcBufCmds[cindex - 1] = srcBufBlks[x];
           temp = null;
         }
       }
     }
   }


  public void reportError(String fileName, int errorCode)
   {
     // The caller supplies the file name to report, unlike the overload below, which finds the
     // position itself.
     String msgStr = ijsResource.getDescription(errorCode);
     String str    = lineSep + tabKey + "Error message : " + msgStr +
         lineSep + tabKey + "File name : " + fileName;
     try
     {
       // Only the first reported error is logged; later calls return here, after the message has
       // already been built.
       if (!loadSuccFlag)
         return;

       loadSuccFlag = false;

       Object[] ErrObj = new Object[1];
 	   ErrObj[0] = str;
 	   MessageBuilder m = new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");
 	   String logStr = m.getMessage("40", ErrObj);
 	   LogMessage logMsg = new LogMessage(2, logStr);
	   if (m_log != null)
	     m_log.sendMessage(logMsg);
	   else
          System.out.println(str);
      }
     catch (Exception e)
      {
        // If the first attempt throws, the same message is built and sent a second time.
        Object[] ErrObj = new Object[1];
 	    ErrObj[0] = str;
 	    MessageBuilder m = new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");
 	    String logStr = m.getMessage("40", ErrObj);
 	    LogMessage logMsg = new LogMessage(2, logStr);
	    if (m_log != null)
	      m_log.sendMessage(logMsg);
	    else
         System.out.println(str);
      }

   }

  /**
   * Reports the first error only and marks loading as failed. The position is ruleLine while a
   * rule is being converted, otherwise the lexer's current file and line.
   */
  public void reportError(int errorCode)
  {
  // only the first error is reported
  if (!loadSuccFlag)
        return;

      loadSuccFlag = false;

  String msgStr = ijsResource.getDescription(errorCode);
  String str    = lineSep + tabKey + "Error message : " + msgStr +
  	    	 lineSep + tabKey + "File name : " + (ruleLine != null ? ruleLine : ijsParser.lexobject.getFileLine());
    try
    {
		 Object[] ErrObj = new Object[1];
 	   ErrObj[0] = str;
 	   MessageBuilder m = new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");
 	   String logStr = m.getMessage("40", ErrObj);
 	   LogMessage logMsg = new LogMessage(2, logStr);
	     if (m_log != null)
	       m_log.sendMessage(logMsg);
	    else
          System.out.println(str);
    }
    catch (Exception e)
    {
		 Object[] ErrObj = new Object[1];
 	   ErrObj[0] = str;
 	   MessageBuilder m = new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle");
 	   String logStr = m.getMessage("40", ErrObj);
 	   LogMessage logMsg = new LogMessage(2, logStr);
	     if (m_log != null)
	       m_log.sendMessage(logMsg);
	    else
          System.out.println(str);
    }
  }



  public void EmptyVar()
  {
    // Drops the buffered sources and asks each component to empty itself, so the engine can't take
    // or load scripts afterwards.
    srcBufCmds = null;
    srcBufBlks = null;
    ijsResource = null;
    yymVal = null;
    ijsSymTable.Empty();
    ijsParser.Empty();
    ijsConvert.Empty();
    Writer.Empty();
  }
}
