/*
 * Holds one shared byte constant, NUMBERSPACE, set to 4.
 */
package convert.iasp.pub;

public class ConstDeclare {

  public final static byte NUMBERSPACE = 4;

}
