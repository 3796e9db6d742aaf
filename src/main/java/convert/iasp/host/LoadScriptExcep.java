/*
 * Exception carrying a numeric message code that getMessage turns into text through a Resource
 * created reflectively on first use. When a "file,line" string has been set, the message shows the
 * second dynamic message together with that file name and line number instead of the resource
 * text.
 */
package convert.iasp.host;

import convert.resource.Resource;

public class LoadScriptExcep extends Exception {	

    int number = 0 ;

    String dynamicMsg0 = null ;
    String dynamicMsg1 = null ;
    String dynamicMsg2 = null ;

    Resource res = null ;

    public static String lineSep = System.getProperty("line.separator");
    public static String tabKey = "\t";


    public LoadScriptExcep(int num) {
	number = num ;
    }

    public void setDynamicMessage1(String msg) {
	dynamicMsg1 = msg ;
    }

    public void setDynamicMessage2(String msg) {
	dynamicMsg2 = msg ;
    }

    public String getMessage() {
	if(res == null) {
	    try {
		// Created once and kept in res for later calls.
		res = 		(Resource)Class.forName("convert.resource.loadResource").newInstance() ;
	    } catch (Exception ex) {  
	    }
	}

	if(dynamicMsg1 != null) {

	    // dynamicMsg1 is split at its first comma: "a.asp,12" gives file "a.asp" and line "12".
	    int pos = dynamicMsg1.indexOf(',') ;
	    String fileName = dynamicMsg1.substring(0, pos);
	    String lineNum = dynamicMsg1.substring(pos+1, dynamicMsg1.length());
	    dynamicMsg0 = res.getDescription(number);
	    return lineSep+tabKey+"Error Message : "+dynamicMsg2
		+lineSep+tabKey+"File Name : "+fileName+lineSep+tabKey+"Line Number : "+lineNum ;
	} 

	String str = res.getDescription(number);
	// An empty description for the code is reported as an empty-file message.
	if("".equals(str)) 
	    return lineSep+tabKey+"Error Message :This file is empty and cannot be migrated.";
	return lineSep+tabKey+"Error Message :"+str ;
    }
}
