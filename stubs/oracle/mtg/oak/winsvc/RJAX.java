/*
 * Stand-in for the bridge to the Windows COM+ (MTS) transaction service, which these hosts lack.
 * A plain RJAX is the handle of a connection to that service; nothing is called on it.
 */
package oracle.mtg.oak.winsvc;

public class RJAX {
}
