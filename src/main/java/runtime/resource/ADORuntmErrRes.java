/*
 * Maps an integer error number to an English message through one switch, and answers every help
 * lookup with null. It keeps no state, so one instance can serve any number of callers. Unknown
 * numbers, including zero, get a fixed fallback text rather than null, while the help methods give
 * null for every input.
 */
package runtime.resource;

/**
 * Implements HalcErrResource with a hard-coded table; adding a code means adding a case label to
 * getDescription, since no array or file backs the lookup.
 */
public class ADORuntmErrRes implements HalcErrResource
{
  /**
   *
   * @param number is a int,which is a ADO error number.
   * @return String ,it's error's detail information.
   */
  public String getDescription(int number)
  {
    // Case order carries no meaning: the switch jumps straight to the matching label, and Java
    // rejects duplicate labels, so each number can appear only once. Different numbers may share
    // text; for example, 3159 and -2147217906 both give "Invalid BookMark.". Negative labels match
    // negative arguments exactly, so -1 and 1 are separate entries.
    switch(number)
    {
      case 3:return "File can't open!";
      case 1:return "File already exites";
      case 91:return "Object required:";
      case 3286:return "Doesn't be supported by the current version.";
      case 41001:return "Wrong number of arguments or invalid property assignment:";
      case 3001:return "The Application is using arguments that are of the wrong type ,are out of acceptable range,or are in conflict with one another.";
      case 3125:return "Is not a valid name:";
      case 3251:return "The operation requested by the application is not supported by the provider.";
      case 3264:return "The application may not explicitly close a Connection object while in the middle of a transaction.";
      case 3291:return "Can't assign to read_only property.";
      case 3265:return "ADO could not find the object in the collection corresponding to the name or ordinal refrence requested by the application";
      case -2147168242: return "No transaction is active.";
      case -2147168237: return "Only one transaction can be active on this session.";
      case -2146827850: return "Object doesn't support this property or method .";
      case -2147217900: return "Syntax error or access violation";
      case -2147467259: return "Data source name not found and no default driver specified";
      case 177: return "Invalid class string";
     case 3704:return "The operation requested by the Application is not allowed if the object is Closed.";
     case 3705:return "The operation requested by the application is not allowed if the object is open.";
     case -2147352571:return "Type mismatch.";
     case 3021:return "Either EOF or BOF is True, or the current record has bean deleted; the operation requested by the application requires a current record.";
     case 3709:return "The application requested an operation on an object with a reference to a closed or invalid Connection object.";
     case -2147217884:return "The rowset does not support backward fetching.";
     case 3218:return "Invalid use of  property.";
     case 3201:return "No Current Record.";
     // Matched only for the exact value -1; other negative numbers not listed here fall to the
     // default.
     case -1:  return "Don't support the operation(eg: Update,Delete) if the index field's value is null !";
     case 3259: return "Invalid field data type.";
     case 429381: return "Can't found special col from fields";
     case 111112: return "Read Pooling config file error";
     case 4069:return "Read spacify file occur error.";
     case 35617:return "Object valuable set error.";
     case -2147217885: return "A given HROW refferred to a hard- or soft-deleted row.";
     case -2147212908: return "No command was set for the command object.";
     case 4068: return "Command Object is invalid or closed.";
     case 4200:return "Not found the Driver";
     case 80004005:return "Operation invalid at this time.";
     case -2147217839:return "The provider cannot derive parameter info, or SetParameterInfo has not been called";
     case -2147217908:return "No command has been set for the command object.";
     case 8:return "The specified field cannot be sorted.";
     case 4062:return "Command Object Invalid or Closed.";
     case -2147467260:return "The query is not updateable because it contains no searchable columns to use as a hopeful key.";
     case -2147467270:return "Invalid parameter number";
     case 4237:return "The parameter is incorect.";
     case -2147467269:return "Record has been deleted.";
     case -2147217887:return "Errors occurred";
     case 3117:return "Can't sort on Memo or OLE Object.";
     case 4238:return "Maybe current record has been deleted or Updated.";
     case 4239:return "Open Schema fail.";
     case -2147418113:return "The query is not updateable, because the from clause is not a single simple table name.";
     case -2147217879:return "The rowset cannot scroll backwards";
     case -2147467272:return "Invalid Descriptor Index";
     // The leading space is part of the returned text, so callers comparing messages must match it
     // exactly.
     case 3220:return " Recordset is read-only.";
     case 3421:return "Data type conversion error.";
     case 37000:return "Incorrect syntax near '{'";
     case -2147217896:return "The rowset was built over a live data feed and can't be restarted";
     case -2147217915:return "An object was open.";
     case 3163:return "Can not perform operation; data too long for field.";
     case 3420:return "The object referenced by the application no longer points to a valid object.";
     case -2147467273:return " Insufficient base table information for updating or refreshing.";
     case -2147217906:return "Invalid BookMark.";
     case 3159:return "Invalid BookMark.";
     case 3219:return "The operation requested by the application is not allowed in this context.";
     case 3708:return "The application has improperly defined a parameter object";
     // Reached for any number without a label, such as 0 or 2, so getDescription never returns
     // null.
     default:return "UnKnow Error";

    }
  }

  /**
   *
   * @param number is a int,which is a ADO error number.
   * @return String ，it's error's help information.
   */
  public String getHelpContext(int number)
  {

    // Returns null for every number, including those getDescription knows, so callers that show
    // help text must check for null first.
    return null;
  }

  /**
   *
   * @return String，it's error's information relative file and path.
   */
  public String getHelpFile()
  {

    // No help file is configured: null for every call, independent of any earlier lookup.
    return null;
  }

}
