/*
 * One spawn record of a wave: after a tag-100 marker it reads kind, time, gridX and gridY as ints.
 * This read order differs from the order in which the fields are declared.
 */
package tfs.tfsgrs.rs.l.wave;

import io.MarkerCodec;
import core.ByteReader;

public class WaveEntry {
	private static final MarkerCodec parser = new MarkerCodec(100);
	public int  kind;
	public int  gridX;
	public int  gridY;
	public int  time;

	private void readFields(ByteReader reader) {
		this.kind  = reader.readInt();
		this.time  = reader.readInt();
		this.gridX = reader.readInt();
		this.gridY = reader.readInt();
	}

	public void read(ByteReader reader) {
		switch (parser.readMarkerFromBuffer(reader).tag) {
		case 100:
			readFields(reader);
			break;
		}
	}
}
