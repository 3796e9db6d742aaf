package oracle.mtg.oak.log;

/** a message for the Log, with its level: 1 warning, 2 conversion error, 6 I/O failure */
public class LogMessage {
	private final int level;
	private final String text;

	public LogMessage(int level, String text) {
		this.level = level;
		this.text = text;
	}

	public String toString() {
		return "[" + level + "] " + text;
	}
}
