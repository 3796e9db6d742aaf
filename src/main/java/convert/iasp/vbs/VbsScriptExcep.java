/*
 * Turns compiler error numbers into multi-line message text. The error number indexes ErrMsg, and
 * each part of the message is indented by tabKey and separated by the platform line separator. One
 * overload adds detail text in quotes after the message. Numbers of 47 or above fall back to a
 * generic message.
 */
package convert.iasp.vbs;

public class VbsScriptExcep {
      /**
       * Platform line separator; each message starts with one, so it begins on a fresh line.
       */
      public static String lineSep = System.getProperty("line.separator");
      /**
       * Sixteen spaces used to indent each part of a message.
       */
      public static String tabKey = "                ";

      /**
       * The numbered comments match the array positions; callers such as VbsLexer pass these
       * numbers, for example 33 for a redefined name.
       */
      private final static String[] ErrMsg = {
           /* 0*/"Syntax error",
           /* 1*/"Expected ':'",
           /* 2*/"Expected '('",
           /* 3*/"Expected ')'",
           /* 4*/"Expected ']'",
           /* 5*/"Expected identifier",
           /* 6*/"Expected '='",
           /* 7*/"Expected 'If'",
           /* 8*/"Expected 'To'",
           /* 9*/"Expected 'End'",
           /* 10*/"Expected 'Function'",
           /* 11*/"Expected 'Sub'",
           /* 12*/"Expected 'Then'",
           /* 13*/"Expected 'Wend'",
           /* 14*/"Expected 'Loop'",
           /* 15*/"Expected 'Next'",
           /* 16*/"Expected 'Case'",
           /* 17*/"Expected 'Select'",
           /* 18*/"Expected expression",
           /* 19*/"Expected statement",
           /* 20*/"Expected end of statement",
           /* 21*/"Expected integer constant",
           /* 22*/"Expected 'While' or 'Until'",
           /* 23*/"Expected 'While', 'Until' or end of statement",
           /* 24*/"Identifier too long",
           /* 25*/"Invalid number",
           /* 26*/"Invalid character",
           /* 27*/"Unterminated string constant",
           /* 28*/"Unterminated comment",
           /* 29*/"Invalid use of 'Me' keyword",
           /* 30*/"'loop' without 'do'",
           /* 31*/"Invalid 'exit' statement",
           /* 32*/"Invalid 'for' loop control variable",
           /* 33*/"Name redefined",
           /* 34*/"Must be first statement on the line",
           /* 35*/"Cannot assign to non-ByVal argument",
           /* 36*/"Cannot use parentheses when calling a Sub",
           /* 37*/"Expected literal constant",
           /* 38*/"Expected 'In'",
           /* 39*/"Unexpected 'Next'",
           /* 40*/"Variable is undefined",
           /* 41*/"Wrong number of arguments or invalid property assignment",
           /* 42*/"Illegal assignment",
           /* 43*/"Unknown runtime error",
           /* 44*/"Type mismatch",
           /* 45*/"Object doesn't support this property or method:",
           /* 46*/"Object required",
           };

      /**
       * getMessage(33, 12, "a.asp") yields a line break, then the indented lines "Error message :
       * Name redefined", "File name : a.asp" and "Line number : 12".
       */
      public static String getMessage(int errNo,int linenum,String filename){
          String syswide = "AppServer Migration Kit for ASP Vbscript conversion error";
          String errmsg = "No This errNumber in Compilation Error";
          if(errNo < ErrMsg.length)
                errmsg = ErrMsg[errNo];
          return lineSep+
                    tabKey + "Error message : " +  errmsg + lineSep+
                    tabKey + "File name : " + filename+lineSep +
                    tabKey + "Line number : " + linenum;
      }
      /**
       * Appends the offending text in quotes, so error 40 with "x" reads "Variable is undefined:
       * 'x'". Here the label is spelled "File Name", unlike the other overload.
       */
      public static String getMessage(int errNo,String errInfo,int linenum,String filename){
          String syswide = "AppServer Migration Kit for ASP Vbscript conversion error";
          String errmsg = "No This errNumber in Compilation Error";
          if(errNo < ErrMsg.length){
             String err = ErrMsg[errNo];
             errmsg = err+": '"+errInfo +"'";
          }
          return lineSep+
                    tabKey + "Error message : " +  errmsg + lineSep+
                    tabKey + "File Name : " + filename + lineSep +
                    tabKey + "Line number : " + linenum ;
      }
      private static String errMessage = null;
}
