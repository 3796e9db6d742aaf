/*
 * Turns script runtime error numbers into message text by binary search over errNumber, whose
 * codes are ascending, then reads the text at the same index in errDescription. Any number absent
 * from errNumber yields the shared fallback dferr instead of null. getNumber exposes the code
 * table by position, and the two help methods return null for every input. No field changes after
 * construction, so each lookup depends only on its argument.
 */
package runtime.resource;

public class JSRuntmErrRes implements HalcErrResource
{
  /**
   * Must stay strictly ascending, since getDescription halves the range on each comparison.
   * Position i names the code whose text is errDescription[i], so code 7 maps to index 6.
   */
  private int [] errNumber=
      {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25};
  /**
   * Read only at an index where errNumber matched, so a new text must be inserted at the same
   * position as its code in errNumber.
   */
  private String [] errDescription=
      {"Object doesn't support this property or method",
       "Object doesn't support this action",
       "Object not a collection",
       "Function expected",
       "VBArray expected",
       "Subscript out of range",
       "Argument not optional",
       "is not an object",
       "variable is undefined",
       "Automation server can't create object",
       "Type mismatch",
       "Syntax error in expression",
       "Invalid syntax",
       "Unexpected quantifier",
       "Expected pattern in expression",
       "JScript object expected ",
       "Number expected",
       "Cannot assign to '[number]'",
       "Cannot assign to '[string]'",
       "Cannot assign to 'true'",
       "Cannot assign to 'false'",
       "Syntax error",
       " is not a number ",
       "Type Mismatch ",
       "Wrong number of arguments or invalid property assignment",
       "Unexpected quantifier ",
       "Expected ']' in regular expression ",
       "Expected ')' in regular expression "
      };
    private int [] ErrNumber=
        {5 ,6 ,7 ,9 ,10 ,
         11 ,13 ,14 ,17 ,28 ,
         35 ,48 ,51 ,52 ,53 ,
         54 ,55 ,57 ,58 ,61 ,
         62 ,67 ,68 ,70 ,71 ,
         74 ,75 ,76 ,91 ,92 ,
         93 ,94 ,322 ,424 ,429 ,
         430 ,432 ,438 ,440 ,445 ,
         446 ,447 ,448 ,449 ,450 ,
         451 ,453 ,458 ,501 ,502 ,
         503 ,504 ,5000 ,5001 ,5002,
         5003 ,5004 ,5005 ,5006 ,5007,
         5008 ,5009 ,5010 ,5011 ,5012 ,
         5013 ,5014, 5015 ,5016 ,
         5017 ,5018 ,5019 ,5020 ,
         5021};
    private String[] ErrDescription=
        {"Invalid procedure call or argument",
         "Overflow",
         "Out of memory",
         "Subscript out of range",
         "This array is fixed or temporarily locked",
         "Division by zero",
         "Type mismatch",
         "Out of string space",
         "Can't perform requested operation",
         "Out of stack space",
         "Sub or Function not defined",
         "Error in loading DLL",
         "Internal error",
         "Bad file name or number",
         "File not found",
         "Bad file mode",
         "File already open ",
         "Device I/O error",
         "File already exists ",
         "Disk full",
         "Input past end of file ",
         "Too many files ",
         "Device unavailable ",
         "Permission denied ",
         "Disk not ready ",
         "Can't rename with different drive ",
         "Path/File access error ",
         "Path not found ",
         "Object variable or With block variable not set ",
         "For loop not initialized ",
         "Invalid pattern string ",
         "Invalid use of Null ",
         "Can't create necessary temporary file ",
         "Object required ",
         "Automation server can't create object ",
         "Class doesn't support Automation ",
         "File name or class name not found during Automation operation ",
         "Object doesn't support property or method ",
         "Automation error ",
         "Object doesn't support this action ",
         "Object doesn't support named arguments ",
         "Object doesn't support current locale setting ",
         "Named argument not found ",
         "Argument not optional ",
         "Wrong number of arguments or invalid property assignment ",
         "Object not a collection ",
         "Specified DLL function not found ",
         "Variable uses an Automation type not supported in JScript ",
         "Cannot assign to variable ",
         "Object not safe for scripting ",
         "Object not safe for initializing",
         "Object not safe for creating ",
         "Cannot assign to 'this' ",
         "<Item> is not a number; Number expected ",
         "<Item> is not a function; Function expected ",
         "Cannot assign to a function result ",
         "<Item> is not an indexable object; Cannot index object ",
         "<Item> is not a string; String expected ",
         "<Item> is not a date object; Date object expected ",
         "<Item> is not an object; Object expected ",
         "Cannot assign to <item>; Illegal assignment",
         "<Item> is undefined; Undefined identifier ",
         "<Item> is not a boolean; Boolean expected ",
         "Can't execute code from a freed script ",
         "Cannot delete <item>; Object member expected ",
         "<Item> is not a VBArray; VBArray expected ",
         "<Item> is not a JScript object; JScript object expected ",
         "<Item> is not an enumerator object; Enumerator object expected ",
         "<Item> is not a regular expression object; Regular Expression object expected ",
         "Syntax error in regular expression ",
         "Unexpected quantifier ",
         "Expected ']' in regular expression ",
         "Expected ')' in regular expression ",
         "Invalid range in character set"
              };
  /**
   * Fallback returned by getDescription when the search range empties, so callers always get a
   * string.
   */
  private static final String dferr = "Unknown runtime error";
  public JSRuntmErrRes()
  {
  }

  /**
   * Looks up the description by binary search over the sorted errNumber table.
   *
   * @param number is a int,which is a JS error number.
   * @return String ，it's error's description.
   */
  public String getDescription(int number)
  {
    // Searches the inclusive range low..high, and middle is recomputed from the narrowed bounds
    // after each step. Example with 11: middle 12 holds 13, so high becomes 11; middle 5 holds 6,
    // so low becomes 6; middle 8 holds 9, so low becomes 9; middle 10 holds 11 and returns "Type
    // mismatch".
    int low=0,middle,high;
    middle=0;
    low=0;
    high=errNumber.length- 1;
    middle=(high+low)/2;
    // Ends once low passes high. For 26, low climbs through middles 12, 18, 21, 23 and 24 until it
    // reaches 25, above high 24, and dferr is returned. For 0, high drops through middles 12, 5, 2
    // and 0 to -1, and the loop exits the same way.
    while(low<=high){
      if(number>errNumber[middle])
        low=middle+1;
      else if(number<errNumber[middle]) {
        high=middle- 1;
      }
      else if(number==errNumber[middle])
        return errDescription[middle];
      middle=(high+low)/2;
    }
    return dferr;
  }
  /**
   * Returns the code at a table position. An index below 0 or at least errNumber.length, which is
   * 25 here, throws ArrayIndexOutOfBoundsException, so callers iterating must bound by the table
   * size.
   */
  public int getNumber(int index){
    return errNumber[index];
  }

  /**
   *
   * @param number is a int,which is a JS error number.
   * @return String ，it's error's help information.
   */
  public String getHelpContext(int number)
  {

  // No help context exists for any number; null is returned even for codes that getDescription
  // resolves.
  return null;
  }

  /**
   *
   * @return String，it's error's information relative file and path.
   */
  public String getHelpFile()
  {

  // Always null, so no help file path is available from this resource.
  return null;

}

}
