/*
 * Top-level wave container: after a tag-100 marker it reads a count and that many WaveSet records,
 * which it then looks up by name.
 */
package tfs.tfsgrs.rs.l.wave;

import java.util.ArrayList;
import java.util.List;

import io.MarkerCodec;
import core.ByteReader;

public class WaveTable {
	private static final MarkerCodec parser = new MarkerCodec(100);

	private final List databases = new ArrayList();

	private void readWaves(ByteReader reader) {
		int n = reader.readInt();
		for (int i = 0; i < n; i++) {
			WaveSet waveSet = new WaveSet();
			waveSet.read(reader);
			this.databases.add(waveSet);
		}
	}

	public WaveSet findByName(String name) {
		int n = this.databases.size();
		for (int j = 0; j < n; j++) {
			// A linear scan that returns the first set whose name equals the argument, or null
			// when none matches.
			if (((WaveSet) this.databases.get(j)).name.equals(name)) {
				return (WaveSet) this.databases.get(j);
			}
		}

		return null;
	}

	public void read(ByteReader reader) {
		switch (parser.readMarkerFromBuffer(reader).tag) {
		case 100:
			readWaves(reader);
			break;
		}
	}
}
