/*
 * Holds one script fragment's text with the line and file where it starts.
 */
package convert.iasp.ijs;

public class IjsSource
{
  StringBuffer src;
  int  startLine;
  String fileName;

  public IjsSource()
  {
    src       = null;
    startLine = 0;
    fileName  = null;
  }
  public IjsSource(StringBuffer src, int sLine, String fName)
  {
    this.src      = src;
    this.startLine= sLine;
    this.fileName = fName;
  }
}
