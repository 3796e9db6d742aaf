/*
 * Writes each message to standard error unless a subclass overrides sendMessage.
 */
package oracle.mtg.oak.log;

public class Log {
	public void sendMessage(LogMessage message) {
		System.err.println(message);
	}
}
