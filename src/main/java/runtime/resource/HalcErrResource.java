/*
 * Contract for turning an integer error number into description and help data.
 */
package runtime.resource;

public interface HalcErrResource
{
  public String getDescription(int number);
  public String getHelpContext(int number);
  public String getHelpFile();
}
