/*
 * A named, levelled list of waves read after a tag-100 marker: level, then name, then a
 * count-prefixed series of Wave records.
 */
package tfs.tfsgrs.rs.l.wave;

import java.util.ArrayList;
import java.util.List;

import io.MarkerCodec;
import core.ByteReader;

public class WaveSet {
	private static final MarkerCodec parser = new MarkerCodec(100);

	String          name;
	public int      level;
	private final List waves = new ArrayList();

	private void readFields(ByteReader reader) {
		level = reader.readInt();
		name  = reader.readString();

		this.waves.clear();
		int n = reader.readInt();
		for (int j = 0; j < n; j++) {
			Wave wave = new Wave();
			wave.read(reader);
			this.waves.add(wave);
		}
	}

	public int getWaveCount() {
		return this.waves.size();
	}

	public Wave getWave(int index) {
		// Indexes are 1-based: getWave(1) is the first wave, and an index past the count gives
		// null; an index of 0 or below reaches get with a negative index and throws.
		return index - 1 >= this.waves.size()?null:(Wave) this.waves.get(index - 1);
	}

	public void read(ByteReader reader) {
		switch (parser.readMarkerFromBuffer(reader).tag) {
		case 100:
			readFields(reader);
			break;
		}
	}
}
