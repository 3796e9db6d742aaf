/*
 * Resolves runtime error numbers to message text by binary search over the ascending errNumber
 * array, then reads the text at the matching index of errDescription, whose inline comments record
 * each code. Unmatched numbers get dferr. getNumber exposes codes by position, and the help
 * methods return null.
 */
package runtime.resource;

public class VbsErrRes implements HalcErrResource
{
  /**
   * Index i holds the text for errNumber[i] and the trailing comment gives that code, so a new
   * entry goes at the same position in both arrays.
   */
  private String[] errDescription = new String[]
  {
      "Invalid procedure call or argument", //--5
      "Overflow", //--6
      "Out of memory", //--7
      "Subscript out of range", //--9
      "This array is fixed or temporarily locked", //--10
      "Division by zero", //--11
      "Type mismatch", //--13
      "Out of string space", //--14
      "Can't perform requested operation", //--17
      "Out of stack space", //--28
      "Sub or Function not defined", //--35
      "Error in loading DLL", //--48
      "Internal error", //--51
      "Bad file name or number", //--52
      "File not found", //--53
      "Bad file mode", //--54
      "File already open", //--55
      "Device I/O error", //--57
      "File already exists", //--58
      "Disk full", //--61
      "Input past end of file", //--62
      "Too many files", //--67
      "Device unavailable", //--68
      "Permission denied", //--70
      "Disk not ready", //--71
      "Can't rename with different drive", //--74
      "Path/File access error", //--75
      "Path not found", //--76
      "Object variable not set", //--91
      "For loop not initialized", //--92
      "Invalid use of Null", //--94
      "Can't create necessary temporary file", //--322
      "Object required", //--424
      "ActiveX component can't create object", //--429
      "Class doesn't support Automation", //--430
      "File name or class name not found during Automation operation", //--432
      "Object doesn't support this property or method", //--438
      "Automation error", //--440
      "Object doesn't support this action", //--445
      "Object doesn't support named arguments", //--446
      "Object doesn't support current locale setting", //--447
      "Named argument not found", //--448
      "Argument not optional", //--449
      "Wrong number of arguments or invalid property assignment", //--450
      "Object not a collection", //--451
      "Specified DLL function not found", //--453
      "Code resource lock error", //--455
      "This key is already associated with an element of this collection", //--457
      "Variable uses an Automation type not supported in VBScript", //--458
      "Variable is undefined", //--500
      "Illegal assignment", //--501
      "Object not safe for scripting", //--502
      "Object not safe for initializing", //--503
      "Object not safe for creating", //--504
      "Out of memory", //--1001
      "dll not Support", //--1025
      "Expected ']' in regular expression", //--1026
      "Name redefined " //--1041
  };
  /**
   * Strictly ascending, which the binary search relies on; numbers in the gaps, such as 93 or 456,
   * resolve to dferr.
   */
  private int[] errNumber =
      new int[]
      {
      5,
      6,
      7,
      9,
      10,
      11,
      13,
      14,
      17,
      28,
      35,
      48,
      51,
      52,
      53,
      54,
      55,
      57,
      58,
      61,
      62,
      67,
      68,
      70,
      71,
      74,
      75,
      76,
      91,
      92,
      94,
      322,
      424,
      429,
      430,
      432,
      438,
      440,
      445,
      446,
      447,
      448,
      449,
      450,
      451,
      453,
      455,
      457,
      458,
      500,
      501,
      502,
      503,
      504,
      1001,
      1025,
      1026,
      1041};

  private static final String dferr = "Unknown runtime error";
  public VbsErrRes()
  {
  }

  /**
   * Looks up the description by binary search over the sorted errNumber table.
   *
   * @param number is a int,which is a VBS error number.
   * @return String ，it's error's description.
   */
  public String getDescription(int number)
  {
    // Example with 424: middle 28 holds 91, so low becomes 29; middle 43 holds 450, so high
    // becomes 42; middle 35 holds 432, then 31 holds 322, then 33 holds 429, and middle 32 holds
    // 424, returning "Object required".
    int low = 0, middle, high;
    middle = 0;
    low = 0;
    high = errNumber.length - 1;
    middle = (high + low) / 2;
    // The loop stops when low passes high, which takes at most six comparisons for the 58 codes.
    while (low <= high)
    {
      if (number > errNumber[middle])
        low = middle + 1;
      else if (number < errNumber[middle])
      {
        high = middle - 1;
      }
      else if (number == errNumber[middle])
        return errDescription[middle];
      middle = (high + low) / 2;
    }
    // Reached for any missing number, such as 0, 93 or 2000, so getDescription never returns null.
    return dferr;
  }
  /**
   * Valid indices run from 0 to 57; anything else throws ArrayIndexOutOfBoundsException.
   */
  public int getNumber(int index)
  {
    return errNumber[index];
  }

  /**
   *
   * @param number is a int,which is a VBS error number.
   * @return String ，it's error's help information.
   */
  public String getHelpContext(int number)
  {
    // Null for every number, so callers must not rely on help context text.
    return null;
  }

  /**
   *
   * @return String，it's error's information relative file and path.
   */
  public String getHelpFile()
  {
    // Null on every call; no help file is associated with these messages.
    return null;
  }
}
