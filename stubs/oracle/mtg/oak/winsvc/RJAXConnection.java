/*
 * Stand-in for the bridge to the Windows COM+ (MTS) transaction service, which these hosts lack.
 * Connecting never fails: it hands out a plain RJAX.
 */
package oracle.mtg.oak.winsvc;

public class RJAXConnection {
	private final RJAX rjax = new RJAX();

	public RJAXConnection(String name) {
	}

	public RJAX getRJAX() {
		return rjax;
	}
}
