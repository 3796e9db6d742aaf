/*
 * Maps VBScript built-in function names to the Java calls that implement them, using two parallel
 * arrays in which funcName[i] pairs with packageName[i]. getIndex binary-searches the upper-cased
 * name in funcName. IsVbFunc tests that index, and getFuncName returns the Java name found at it.
 * IsArrayParm separately marks the functions whose arguments are passed as an array.
 */
package convert.iasp.vbs;

/**
 * 内建VBS函数
 * 函数名与Java对应名称
 */

public class VBFunc {
   	// vbs 标准函数列表
    static String[] funcName={"ABS",			//0
							    "ARRAY",		//1
							    "ASC",			//2
							    "ASCB",			//3
							    "ASCW",			//4
							    "ATN",			//5
							    "CBOOL",		//6
							    "CBYTE",    	//7
							    "CCUR",     	//8
							    "CDATE",    	//9
							    "CDBL",     	//10
							    "CHR",      	//11
							    "CHRB",     	//12
							    "CHRW",     	//13
							    "CINT",     	//14
							    "CLNG",     	//15
							    "COS",      	//16
							    "CREATEOBJECT",	//17
							    "CSNG",     	//18
							    "CSTR",     	//19
							    "DATE",     	//20
							    "DATEADD",    	//21
							    "DATEDIFF",   	//22
							    "DATEPART",   	//23
							    "DATESERIAL", 	//24
							    "DATEVALUE",  	//25
							    "DAY",        	//26
							    "ESCAPE",     	//27
							    "EXP",        	//28
							    "FILTER",     	//29
							    "FIX",        	//30
							    "FORMATCURRENCY",	//31
							    "FORMATDATETIME", 	//32
							    "FORMATNUMBER",		//33
							    "FORMATPERCENT",	//34
							    "GETLOCALE",		//35
							    "GETOBJECT",    	//36
							    "HEX",				//37
							    "HOUR",				//38
							    "INSTR",			//39
							    "INSTRB",			//40
							    "INSTRREV",		//41
							    "INT",				//42
							    "ISARRAY",			//43
							    "ISDATE",			//44
							    "ISEMPTY",			//45
							    "ISNULL",			//46
							    "ISNUMERIC",		//47
							    "ISOBJECT",		//48
							    "JOIN",			//49
							    "LBOUND",			//50
							    "LCASE",			//51
							    "LEFT",				//52
							    "LEFTB",			//53
							    "LEN",				//54
							    "LENB",			//55
							    "LOADPICTURE",		//56
							    "LOG",				//57
							    "LTRIM",			//58
							    "MID",				//59
							    "MIDB",			//60
							    "MINUTE",			//61
							    "MONTH",			//62
							    "MONTHNAME",		//63
							    "NOW",				//64
							    "OCT",				//65
							    "REPLACE",			//66
							    "RGB",				//67
							    "RIGHT",			//68
							    "RIGHTB",			//69
							    "RND",				//70
							    "ROUND",			//71
							    "RTRIM",   	//72
									"SCRIPTENGINE",//73
									"SCRIPTENGINEBUILDVERSION",//74
									"SCRIPTENGINEMAJORVERSION",//75
									"SCRIPTENGINEMINORVERSION",//76
									"SECOND", //77
									"SGN",
									"SIN",
									"SPACE",
									"SPLIT",
									"SQR",
									"STRCOMP",
									"STRING",
									"STRREVERSE",
									"TAN",
									"TIME",
									"TIMER",
									"TIMESERIAL",
									"TIMEVALUE",
									"TRIM",
									"TYPENAME",
									"UBOUND",
									"UCASE",
									"UNESCAPE",
									"VARTYPE",
									"WEEKDAY",
									"WEEKDAYNAME",
									"YEAR","Z Z"};
	//参数按数组处理的方法
  static String[] ParmArray ={"CREATEOBJECT",
							    "FormatPercent",
							    "FormatNumber",
							    "FormatDatetime",
							    "FormatCurrency",
								"WEEKDAYNAME",
							    "ARRAY"};
  /**
   * Must stay index-aligned with funcName, which also has 101 entries; ESCAPE and UNESCAPE map to
   * blank strings. Adding a function means inserting at the same position in both arrays, keeping
   * funcName sorted, and updating the bound 100 in getIndex.
   */
  static String[] packageName={"Hvsmath.ABS",			//% ABS
							    "Hvsmisc.ARRAY",
							    "HvsConvert.ASC",
							    "HvsConvert.ASCB",	//Not suppport
							    "HvsConvert.ASCW",	//Not suppport
							    "Hvsmath.ATN",
							    "HvsConvert.CBOOL",
							    "HvsConvert.CBYTE",
							    "HvsConvert.CCUR",
							    "Hvsdatetime.CDATE",
							    "HvsConvert.CDBL",
							    "HvsConvert.CHR",
							    "HvsConvert.CHRB",	//Not suppport
							    "HvsConvert.CHRW",	//Not suppport
							    "HvsConvert.CINT",
							    "HvsConvert.CLNG",
							    "Hvsmath.COS",
							    "CREATEOBJECT",
							    "HvsConvert.CSNG",
							    "HvsConvert.CSTR",
							    "Hvsdatetime.DATE",
							    "Hvsdatetime.DATEADD",
							    "Hvsdatetime.DATEDIFF",
							    "Hvsdatetime.DATEPART",
							    "Hvsdatetime.DATESERIAL",
							    "Hvsdatetime.DATEVALUE",
							    "Hvsdatetime.DAY",
							    "  ",   // Escape not Support
							    "Hvsmath.EXP",
							    "Hvsmisc.FILTER",
							    "Hvsmath.FIX",
							    "HvsFormat.FORMATCURRENCY",
							    "HvsFormat.FORMATDATETIME",
							    "HvsFormat.FORMATNUMBER",
							    "HvsFormat.FORMATPERCENT",
							    "Hvsmisc.GETLOCALE",
							    "Hvsmisc.GETOBJECT",
							    "HvsConvert.HEX",   // HEX
							    "Hvsdatetime.HOUR",
							    "Hvsstring.INSTR",
							    "Hvsstring.INSTRB",
							    "Hvsstring.INSTRREV",
							    "Hvsmath.INT",
							    "Hvsmisc.ISARRAY",

							    "Hvsdatetime.ISDATE",
							    "Hvsmisc.ISEMPTY",
							    "Hvsmisc.ISNULL",
							    "Hvsmisc.ISNUMERIC",
							    "Hvsmisc.ISOBJECT",
							    "Hvsstring.JOIN",
							    "Hvsmisc.LBOUND",
							    "Hvsstring.LCASE",// LCASE
							    "Hvsstring.LEFT", // LEFT
							    "Hvsstring.LEFTB",
							    "Hvsstring.LEN",    // LEN
							    "Hvsstring.LENB",
							    "LOADPICTURE",
							    "Hvsmath.LOG",
							    "Hvsstring.LTRIM",
							    "Hvsstring.MID",
							    "Hvsstring.MIDB",
							    "Hvsdatetime.MINUTE",
							    "Hvsdatetime.MONTH",
							    "Hvsdatetime.MONTHNAME",
							    "Hvsdatetime.NOW",
							    "HvsConvert.OCT",  //OCT
							    "Hvsstring.REPLACE",
							    "Hvsmisc.RGB",
							    "Hvsstring.RIGHT",
							    "Hvsstring.RIGHTB",
							    "Hvsmath.RND",
							    "Hvsmath.ROUND",
							    "Hvsstring.RTRIM",
								"ScriptEng.ScriptEngine",
								"ScriptEng.ScriptEngineBuildVersion",
								"ScriptEng.ScriptEngineMajorVersion",
								"ScriptEng.ScriptEngineMinorVersion",
								"Hvsdatetime.SECOND",
								"Hvsmath.SGN",
								"Hvsmath.SIN",
								"Hvsstring.SPACE",
								"Hvsmisc.SPLIT",
								"Hvsmath.SQR",
								"Hvsstring.STRCOMP",
								"Hvsstring.STRING",
								"Hvsstring.STRREVERSE",
								"Hvsmath.TAN",
								"Hvsdatetime.TIME",
								"Hvsdatetime.TIMER",
								"Hvsdatetime.TIMESERIAL",
								"Hvsdatetime.TIMEVALUE",
								"Hvsstring.TRIM",
								"Hvsmisc.TYPENAME",
								"Hvsmisc.UBOUND",
								"Hvsstring.UCASE",        // UCASE
								"   ",   //Unscape not Support
								"Hvsmisc.VARTYPE",
								"Hvsdatetime.WEEKDAY",
								"Hvsdatetime.WEEKDAYNAME",
								"Hvsdatetime.YEAR", "Z  Z"};
/**
  判断是否为VBS标准函数
  * @param  name 标准函数名
 */
 public static boolean IsVbFunc(String name){
 	// True for any listed name, including ESCAPE and UNESCAPE, whose Java names are blank.
 	if (getIndex(name)!=-1) return true;
 	else return false;
 }

/**
  判断是否为VBS标准函数 java对应名称
  * @param  funcName 标准函数名
 */

 public static String getFuncName(String funcName){
 	// getIndex returns -1 for unknown names, and packageName[-1] throws
 	// ArrayIndexOutOfBoundsException, so callers must check IsVbFunc first.
 	int j=getIndex(funcName);
 	return packageName[j];
 }

 /**
  * Case-insensitive linear scan, so the mixed-case entries in ParmArray still match.
  */
 public static boolean IsArrayParm(String n){
	for (int i=0;ParmArray.length-1>=i;i++){
	   if (n.equalsIgnoreCase(ParmArray[i])) return true;
	}
	return false;
 }

/**
  判断是否为VBS标准函数，并输出下标
  * @param  funcName 标准函数名
 */
 static int getIndex(String funcName){
 	 // Upper-casing matches the all-capitals table, so Len, len and LEN all resolve.
 	 funcName=funcName.toUpperCase();
     // right starts at the last index, 100, which holds the closing Z Z entry. The loop narrows
     // [left,right] until middle meets one end.
     int left=0,right=100;
     int middle = (left + right) / 2;
     boolean isGT = false;
     int j;
     // Trace for LEN: middle 50 LBOUND (greater, left=50), then 75 (less, right=75), 62 MONTH
     // (less), 56 LOADPICTURE (less), 53 LEFTB (greater, left=53), then 54 LEN, which is returned.
     while (middle != left && middle != right) {

       j=funcName.compareTo(VBFunc.funcName[middle]);

       if ( j> 0) {
         isGT = true;
         left = middle;
         middle = (left + right) / 2;
       }
       else if (j<0) {
         isGT  = false;
         right = middle;
         middle = (left + right) / 2;
       }
       else return middle;
     }
     // When the loop ends, left and right are adjacent, and the end not yet compared is checked.
     // For example, ABS narrows to left 0 and right 1 with the last step going down, so
     // funcName[0] is tested and 0 is returned.
     if (isGT) {
       if (funcName.equals(VBFunc.funcName[right])) return right;
     }
     else {
       if (funcName.equals(VBFunc.funcName[left])) return left;
     }
     return -1;    //-1 表示找不到
 }
}
