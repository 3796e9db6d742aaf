/*
 * Stand-in for the bridge to the Windows COM+ (MTS) transaction service, which these hosts lack.
 * A transaction enlists nothing: setComplete, setAbort and destroy only record the outcome, so that a page's
 * ObjectContext.SetComplete / SetAbort and its OnTransactionCommit / OnTransactionAbort still follow each other.
 */
package oracle.mtg.oak.winsvc;

public class TransactionContextEx {
	public static final int ACTIVE = 0;
	public static final int COMMITTED = 1;
	public static final int ABORTED = 2;

	private int state = ACTIVE;
	private boolean destroyed = false;

	public TransactionContextEx(RJAX rjax) {
	}

	public void setComplete() {
		state = COMMITTED;
	}

	public void setAbort() {
		state = ABORTED;
	}

	public void destroy() {
		destroyed = true;
	}

	/** ACTIVE, COMMITTED or ABORTED */
	public int getState() {
		return state;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
}
