package runtime.resource;

public class ObjRuntmErrRes implements HalcErrResource
{
  private int [] errNumber=
      {  5,53,58,62,68, 71, 76,438,450,457
         , 32811, 65525, 65526, 65528,65529,65530, 65531, 65532, 65533, 65534, 65535, 65537
  };
  private String [] errDescription=
      {"Invalid procedure call or argument",
       "File not Found",
       "File already exists",
       "Input past end of file",
       "Device unavailable",
       "Disk not ready",
       "Path not found",
       "Object doesn't support this property or method",
       "Wrong number of arguments or invalid property assignment",
       "This key is already associated with an element of this collection",
       "Element not found",
       "An invalid CodePage value was specified",
       "~ASP 0219~Invalid LCID~The specified LCID is not available.",
       "Missing Path~The Path parameter must be specified for the MapPath method",
       "Header Error~The HTTP headers are already written to the client browser. Any HTTP header modifications must be made before writing page content",
       "Buffering Off~Buffering must be on",
       "Server.CreateObject Failed~Invalid class string",
        "ERROR Can not open file",
        "Expecting string input",
        "Index out of range",
        "Missing Default Property ",
        "The date and time given for 'Expires' precedes Jan 1, 1980 or excedes Jan 19, 2038, 3:14:07 GMT."
          
      };

  private static final String dferr = "Unknown runtime error";
  public ObjRuntmErrRes()
  {
  }

  /**
   * Looks up the description by binary search over the sorted errNumber table.
   *
   * @param number is a int,which is an object error number.
   * @return String ，it's error's description.
   */
  public String getDescription(int number)
  {
    int low=0,middle,high;
    middle=0;
    low=0;
    high=errNumber.length- 1;
    middle=(high+low)/2;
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
  public int getNumber(int index){
    return errNumber[index];
  }

  /**
   *
   * @param number is a int,which is an object error number.
   * @return String ，it's error's help information.
   */
  public String getHelpContext(int number)
  {

  return null;
  }

  /**
   *
   * @return String，it's error's information relative file and path.
   */
  public String getHelpFile()
  {

  return null;

}


}
