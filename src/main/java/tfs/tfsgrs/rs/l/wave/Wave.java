/*
 * One wave decoded from a ByteReader: after a marker with tag 100 it reads index, duration and
 * group, then a count-prefixed list of WaveEntry records. getEntriesBetween returns the entries
 * whose time lies in [time, duration), walking the list as a ring from a cursor kept between
 * calls.
 */
package tfs.tfsgrs.rs.l.wave;

import java.util.ArrayList;
import java.util.List;

import io.MarkerCodec;
import core.ByteReader;

public class Wave {
	private static final MarkerCodec parser = new MarkerCodec(100);
	public int      index;
	public int      duration;
	final List entries         = new ArrayList();
	private int cursor          = 0;
	public int group;

	private void readFields(ByteReader reader) {
		this.index    = reader.readInt();
		this.duration = reader.readInt();
		this.group    = reader.readInt();

		this.entries.clear();
		int n = reader.readInt();
		for (int j = 0; j < n; j++) {
			WaveEntry waveEntry = new WaveEntry();
			waveEntry.read(reader);
			this.entries.add(waveEntry);
		}
	}

	public int getLastSpawnTime() {
		// Returns the time of the last stored entry; with no entries, get(-1) throws.
		return ((WaveEntry) this.entries.get(this.entries.size() - 1)).time;
	}

	// Visits every entry once, starting where the previous call left the cursor.
	public List getEntriesBetween(long time, long duration) {
		List              result = new ArrayList();
		int n      = this.entries.size();

		for (int i = 0; i < n; i++) {
			WaveEntry entry = (WaveEntry) this.entries.get(this.cursor);
			if (entry.time >= time) {
				// The second argument is an end time, not a length: with time 1000 and duration
				// 2000, an entry at 1500 is kept and one at 2000 is not.
				if (entry.time >= time && entry.time < duration) {
					result.add(entry);
				} else {
					int skipped = entry.time;
				}
			}

			this.cursor++;
			// The cursor wraps to 0 after the last entry, so results are ordered starting from
			// where the previous call stopped.
			if (this.cursor >= n) {
				this.cursor %= n;
			}
		}

		return result;
	}

	public void read(ByteReader reader) {
		// Any other tag reads nothing more and leaves the fields as they were.
		switch (parser.readMarkerFromBuffer(reader).tag) {
		case 100:
			readFields(reader);
			break;
		}
	}
}
