/*
 * Maps page-loading error numbers 1000 to 1035 to English message text through two parallel static
 * arrays. getDescription is static and scans ErrNo from the end, and the matching position indexes
 * ErrMsg. Both arrays must therefore stay the same length and in the same order. A number not in
 * ErrNo yields a fixed fallback string rather than null.
 */
package convert.resource;

public class MiscResource {

   
      /**
       * Because ErrNo runs from 1000 to 1035 without gaps, a number n resolves to ErrMsg[n-1000];
       * for example, 1030 gives position 30, "The LCID attribute is missing.". The backward scan
       * returns the last match, which matters only if a number were listed twice.
       */
      public static String getDescription(int errNumber){
       
	      for(int i=ErrNo.length-1;i>=0;i--) {
		    if(errNumber==ErrNo[i])  {
			    return ErrMsg[i];
		    }                   
           }
           return "No This errNumber in Compilation Error";
	    }          


    /**
     * Thirty-six entries, one per number in ErrNo. Several are sentence fragments rather than
     * whole messages: 1005 returns "The value of the" and 1006 returns "attribute has no closing
     * delimiter. ", and each lookup returns one fragment only.
     */
    private static final String [] ErrMsg = {"The @ command can only be used once within the Active Server Page. ",
                "The @ command must be the first command within the Active Server Page. ",
		"The Script block lacks the close of script tag (%>). ",
		"The Script block lacks the close of script tag (&lt;/SCRIPT&gt;) or close of tag symbol (&gt;).",
                "The HTML comment or server-side include lacks the close tag (-->). ",
		"The value of the",
		"attribute has no closing delimiter. ",
		"The specified",
		"option is unknown or invalid. ",
		"The scripting language",
		"is not found on the server. ",
		"The required Language attribute of the Script tag is missing. ",
                "The Runat attribute of the Script tag or Object tag can only have the value 'Server'. ", //invalid Runat attribute
		"The Include file name must be specified using either the File or Virtual attribute. ",
		"The file",
		"is included by itself (perhaps indirectly). Please check include files for other Include statements. ",
		"The include file",
		"was not found. ",
		"Script blocks must be one of the allowed Global.asa procedures. Script directives within <% ... %> are not allowed within the global.asa file. The allowed procedure names are Application_OnStart, Application_OnEnd, Session_OnStart, or Session_OnEnd. ",
		"The Object block lacks the close of object tag (</OBJECT>) or close of tag symbol (>). ",
		"The required Id attribute of the Object tag is missing. ",
		"The object instance ",
		"requires a valid Classid or Progid in the object tag. ",
		"Object scope must be Page, Session or Application. ",
		"The object instance ",
		"cannot have Application or Session scope. To create the object instance with Session or Application scope, place the Object tag in the Global.asa file. ",
                "The object has an invalid ProgID of", //invalid ProgID attribute
                "",
                "File attribute ", //invalid File attribute
                "cannot start with forward slash or back slash.",
                "The LCID attribute is missing.", //Missing LCID
                "The specified LCID is not available.",
               "The ENABLESESSIONSTATE property can only be TRUE or FALSE",  //Issed only if value isn't True or False
                "No value was specified for the ",
                " attribute.",
                "The TRANSACTION property can only be REQUIRED, REQUIRES_NEW, SUPPORTED or NOT_SUPPORTED."}; //Issued only if value isn't one of the 4


     /**
      * Ascending with no gaps; inserting a number anywhere but at the end shifts every later
      * pairing with ErrMsg.
      */
     private static final int [] ErrNo = {1000,
                         1001,
                         1002,
                         1003,
                         1004,
                         1005,
                         1006,
                         1007,
                         1008,
                         1009,
                         1010,
                         1011,
                         1012,
                         1013,
                         1014,
		         1015,
                         1016,
                         1017,
                         1018,
		         1019,
                         1020,
                         1021,
                         1022,
		         1023,
                         1024,
                         1025,
                         1026,
		         1027,
                         1028,
                         1029,
                         1030,
		         1031,
                         1032,
                         1033,
                         1034,
                         1035};

}
