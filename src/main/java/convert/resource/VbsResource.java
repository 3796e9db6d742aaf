/*
 * Implements Resource for script errors by matching a number against ErrNo and returning the
 * message at the same position in ErrMsg. ErrNo has 59 entries and ErrMsg has 39, so positions 39
 * to 58 (numbers 1050 to 1069) have no text. Unknown numbers and numbers without a message both
 * return the same fallback string. ErrNo is public while ErrMsg stays private.
 */
package convert.resource;

public class VbsResource implements Resource {

    /**
     * The scan runs from the last position down. The i<ErrMsg.length test skips positions that
     * have no message, which keeps the lookup from reading past the end of ErrMsg. For example,
     * 1041 sits at position 33 and returns "'1041' Name redefined", while 1055 at position 44
     * fails the length test and gives the fallback.
     */
    public String getDescription(int errNumber){
       
             for(int i=ErrNo.length-1;i>=0;i--) {
             
	     if(errNumber==ErrNo[i] && i<ErrMsg.length) {
		 return ErrMsg[i];
		}
                   
              }
              return "No This errNumber in Compilation Error";
	    }  

   /**
    * Pairing is by position only: the number quoted inside each text is never read, so ErrMsg[k]
    * belongs to ErrNo[k]. A new message must be inserted at the position of its number in ErrNo.
    * One insertion out of place shifts every later message onto a different number.
    */
   private static final String[] ErrMsg = {"'1002' Syntax error",
                                            "'1003' Expected ':'",

		                            "'1005' Expected '('",
		                            "'1006' Expected ')'",

                                            "'1007' Expected ']'",
                                            "'1010' Expected identifier",

		                            "'1011' Expected '='",
		                            "'1012' Expected 'If'",
                                            "'1013' Expected 'To'",
                                            "'1002' Expected 'End'",
                                            "'1015' Expected 'Function'",
                                            "'1016' Expected 'Sub'",
                                            "'1017' Expected 'Then'",
 	                                    "'1018' Expected 'Wend'",
		                            "'1019' Expected 'Loop'",
	                                    "'1020' Expected 'Next'",
		                            "'1021' Expected 'Case'",
                                            "'1022' Expected 'Select'",
		                            "'1023' Expected expression",
		                            "'1024' Expected statement",
		                            "'1025' Expected end of statement",
                                            "'1026' Expected integer constant",
	                                    "'1027' Expected 'While' or 'Until'",
                                            "'1028' Expected 'While', 'Until' or end of statement",
	                                    "'1030' Identifier too long",
	                                    "'1013' Invalid number",
	                                    "'1014' Invalid character",
	                                    "'1015' Unterminated string constant",
	                                    "'1016' Unterminated comment",
                                            "'1037' Invalid use of 'Me' keyword",
	                                    "'1038' 'loop' without 'do'",
	                                    "'1039' Invalid 'exit' statement",
	                                    "'1040' Invalid 'for' loop control variable",
	                                    "'1041' Name redefined",
	                                    "'1042' Must be first statement on the line",
	                                    "'1043' Cannot assign to non-ByVal argument",
                                            "'1044' Cannot use parentheses when calling a Sub",
		                            "'1045' Expected literal constant",
	                                    "'1046' Expected 'In'"
                                           };
    /**
     * Ascending but with gaps (1004, 1008, 1009, 1029, 1035, 1036 and 1047 to 1049 are absent). A
     * position therefore cannot be computed from the number, and the search is needed.
     */
    public static final int [] ErrNo = { 1002,
                                            1003,
                                            1005,
                                            1006,
                                            1007,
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
	                                    1030,
	                                    1031,
	                                    1032,
	                                    1033,
	                                    1034,
	                                    1037,
	                                    1038,
	                                    1039,
	                                    1040,
	                                    1041,
	                                    1042,
	                                    1043,
                                            1044,
		                            1045,
	                                    1046,
                                            1050,
                                            1051,
                                            1052,
                                            1053,
                                            1054,
                                            1055,
                                            1056,
                                            1057,
                                            1058,
                                            1059,
                                            1060,
                                            1061,
                                            1062,
                                            1063,
                                            1064,
                                            1065,
                                            1066,
                                            1067,
                                            1068 ,
                                            1069
                                           };

}
