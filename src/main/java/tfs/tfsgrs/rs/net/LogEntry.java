/*
 * Holds one log message in a builder, with a flushed flag that starts false.
 */
package tfs.tfsgrs.rs.net;

public class LogEntry {

	private final StringBuilder text;

	private boolean flushed;

	public LogEntry() {
		text = new StringBuilder();
		flushed = false;
	}

	public LogEntry(String message) {
		text = new StringBuilder();
		flushed = false;
		text.append(message);
	}

}
