/*
 * Implements Resource for page-loading errors whose codes are in no numeric order. The number has
 * to be found by scanning ErrNo before its position indexes ErrMsg; for example, 116 is at
 * position 2 and returns "Missing closing script delimiter. ". Both arrays hold 26 entries. An
 * unknown number returns the fallback string.
 */
package convert.resource;

public class loadResource implements Resource {

 
     public String getDescription(int  errNumber){
         
        for(int i=ErrNo.length-1;i>=0;i--) {     
	     if(errNumber==ErrNo[i])  {
                              return ErrMsg[i];
		      }                   
               }
          return "No This errNumber in Compilation Error";
		  }

  

  private static final String [] ErrMsg = {"Page Command Repeated. ",
			"Page Command Out Of Order. ",
			"Missing closing script delimiter. ",
			"Missing closing script tag. ",
			"Missing closing object tag. ",			
			"Missing Classid or Progid attribute. ",
			"Missing Id attribute. ",
			"Missing HTML comment closing symbol. ",
			"Missing close of attribute. ",
			"Invalid @ command directive. ",
		        "Unknown scripting language. ",
                        "Missing Language attribute. ",
			"Invalid Runat attribute. ",
			"Missing File or Virtual attribute. ",
			"Recursive include. ",
			"Include file not found. ",
                        "Invalid Global Script. ",
			"Invalid Scope in object tag. ",
                        "Invalid Scope in object tag. ",
			"Invalid ProgID attribute. ",
                        "Invalid File attribute.",
			"Missing LCID.",
			"Invalid LCID.",
                        "Illegal value for SESSION property.",
                        "Missing Transaction.",
                        "This file is empty and cannot be migrated"
			};

	
	    /**
	     * Codes 217 and 121 map to the same text, "Invalid Scope in object tag. ". When adding
	     * codes, keep this list aligned position by position with ErrMsg.
	     */
	    private static final int [] ErrNo = {141,
			140,
			116,
			117,
			118,
			119,
			123,
			127,
			125,
			221,
		        129,
                        124,
			120,
			128,
			135,
			126,
			137,
			217,
			121,
			134,
			130,
			218,
			219,
			215,
			238,
                        239
			};
 
      
}
