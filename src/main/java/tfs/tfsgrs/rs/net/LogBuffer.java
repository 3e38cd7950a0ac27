/*
 * Collects log entries in memory; append is synchronized so several threads can log at once.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.List;

public class LogBuffer {

	private final List entries = new ArrayList();

	public synchronized void append(LogEntry entry) {
		entries.add(entry);
	}
}
