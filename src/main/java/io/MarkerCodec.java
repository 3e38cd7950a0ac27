/*
 * Writes and reads a three-field header: the int 10101, an int kind and a string label. Both
 * readers return a Marker whose tag is the kind when the leading int matches and -1 otherwise; the
 * stream reader also swallows read errors.
 */
package io;

import java.io.DataInputStream;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.storage.PackedReader;

public class MarkerCodec {
	
	private String label = "i";
	private final int kind;

	public MarkerCodec(int kind) {
		this.kind = kind;
	}

	public Marker readMarker(PackedReader packedReader) {

		Marker marker = new Marker();
		
		try {
			DataInputStream in = packedReader.input;
			
			if (in.readInt() == 10101) {
				marker.tag = in.readInt();
				// The label is read to advance past it, then dropped.
				in.readUTF();
			}
		} catch (Exception e) {
			
		}

		return marker;
	}
	
	public Marker readMarkerFromBuffer(ByteReader br) {
		Marker marker = new Marker();
		if (br.readInt() == 10101) {
			marker.tag = br.readInt();
			br.readString();
		}
		return marker;
	}

	public void writeMarker(ByteWriter iOSink) {
		iOSink.writeInt(10101);
		iOSink.writeInt(this.kind);
		iOSink.writeString(this.label);
	}
}
