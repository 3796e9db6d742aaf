/*
 * Stand-in for the bridge to the Windows COM+ (MTS) transaction service, which these hosts lack.
 * The error the bridge reports; runtime/objects/util/BeanWrap finds it by name and reads getError() and the
 * "<Error Source>:" and "<Error Description>:" parts of the message. The stand-ins never throw it.
 */
package oracle.mtg.oak.winsvc;

public class ActiveXException extends Exception {
	private final byte error;

	public ActiveXException(String message, byte error) {
		super(message);
		this.error = error;
	}

	public byte getError() {
		return error;
	}
}
