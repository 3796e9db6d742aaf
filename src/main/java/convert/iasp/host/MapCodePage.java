/*
 * Maps Windows code page numbers to Java charset names through two parallel tables: winCodePage
 * holds the numbers in ascending order and javaEncode holds the name at the same index.
 * findCodePage binary-searches the numbers. The instance and static lookups use the index it
 * returns and fall back to the platform file.encoding property when the number is not listed. An
 * instance keeps its chosen name for the no-argument getJavaCodePage.
 */
package convert.iasp.host;

public class MapCodePage {

    private int codePage;

    /**
     * Must stay sorted ascending and aligned entry for entry with javaEncode (both have 67
     * entries), since the search and the name lookup rely on both.
     */
    private static int[] winCodePage  = { 37,     437,    500,    737,   775, 850, 852, 860,
					  861,    862,    863,    864,   865,  866,   869,
					  870,   874,   875,   932,   936,   949,   950,  
					  1250, 1251,  1252,  1253,   1254, 1255, 1256, 
					  1257,  1258, 10000, 10004, 10005,10006, 10007,
					  10010, 10017, 10021, 10079, 10081,10082, 20127,
					  20273, 20277, 20278, 20280, 20284,20285, 20297,
					  20420, 20424, 20838, 20871, 20932,20936, 21025,
					  28591, 28592, 28593, 28594, 28595,28596, 28597,
					  28598, 28599, 65001} ;

    private static String[] javaEncode = {"Cp037", "Cp437", "Cp500", "Cp737", "Cp775", "Cp850", "Cp852",
					  "Cp860", "Cp861", "Cp862", "Cp863", "Cp864", "Cp865", "Cp866",
					  "Cp869", "Cp870", "Cp874", "Cp875", "SJIS",  "GBK",   "Cp949",
					  "Cp950", "Cp1250", "Cp1251", "Cp1252", "Cp1253", "Cp1254", 
					  "Cp1255", "Cp1256", "Cp1257", "Cp1258", "MacRoman", "MacArabic", 
					  "MacHebrew", "MacGreek", "MacCyrillic", "MacRomania", "MacUkraine", 
					  "MacThai", "MacIceland", "MacTurkish", "MacCroatian", "ASCII", 
					  "Cp273", "Cp277", "Cp278", "Cp280", "Cp284", "Cp285","Cp297",
					  "Cp420", "Cp424", "Cp838", "Cp871", "ISO2022JP", "ISO2022CN_GB",
					  "Cp1025", "ISO8859_1", "ISO8859_2", "ISO8859_3", "ISO8859_4",
					  "ISO8859_5", "ISO8859_6", "ISO8859_7", "ISO8859_8", "ISO8859_9",
					  "UTF8"};

    private  String codePageStr = null ;

    public MapCodePage() {

    }

    // binary search in the sorted windows code page table; -1 if not found
    public static int findCodePage(int code) {

        int first=0 ;
        int last = winCodePage.length-1 ;
        int curr = 0 ;
        boolean found = false ;
	int result = -1 ;

        while(last>=first) {
            // Trace for 1252: curr 33 (10005) sets last to 32, curr 16 (874) sets first to 17,
            // then curr 24 matches, and javaEncode[24] is "Cp1252".
            curr = (first + last)/ 2 ;

            if(winCodePage[curr] == code) {
                found = true ;
                break ;
            }
            else if(code < winCodePage[curr]) 
                last = curr - 1 ;
            else 
                first = curr + 1 ;
        }
	// curr is a valid index only when the loop broke on a match; otherwise the result is -1.
	if(found) return curr ;
	else return result ;
    }


    public void setJavaCodePage(int winCode) {

	int idx = -1 ;

	idx = findCodePage(winCode);

	try {
	    if(idx != -1) {
		codePage = winCode ;
		codePageStr = javaEncode[idx] ;
	    } else {
		// An unlisted number leaves codePage unchanged and uses the platform default encoding.
		codePageStr = System.getProperty("file.encoding") ;
	    }
	} catch (Exception ex) {
	    codePageStr =  System.getProperty("file.encoding");
	    ex.printStackTrace();
	} 
    }


    public String getJavaCodePage() {
	return codePageStr;
    }


    // get the java code page
    public String getJavaCodePage(int winCode) {
	int idx = -1 ;

	idx = findCodePage(winCode) ; 

	if(idx != -1) {
		return javaEncode[idx] ;
	} else {
		return System.getProperty("file.encoding");
	}

    }

    // Set the java code page name directly

    public void setJavaCodePage(String winCodeStr ) {

	// Stores the given name as is, with no table lookup.
	codePageStr = winCodeStr ;
    }

    public static String mapCodePage(String winCode) {

	int idx = -1 ;
	String str ;

	// winCode must be a decimal string; otherwise new Integer throws NumberFormatException here,
	// before the try block.
	idx = findCodePage(new Integer(winCode));

	try {
	    if(idx != -1) {
		str = javaEncode[idx] ;
	    } else {
		str = System.getProperty("file.encoding");
	    }
	} catch (Exception ex) {
	    str = System.getProperty("file.encoding");
	    ex.printStackTrace();
	}
	return str ;

    }
}
