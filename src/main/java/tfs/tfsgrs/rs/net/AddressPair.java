/*
 * Pairs a local and a remote endpoint and serializes them in that fixed order, so readFrom must
 * mirror writeTo field for field.
 */
package tfs.tfsgrs.rs.net;

import core.ByteReader;
import core.ByteWriter;

public class AddressPair {

	public Endpoint local;
	public Endpoint remote;

	public AddressPair() {
		this.local = new Endpoint();
		this.remote = new Endpoint();
	}

	public void writeTo(ByteWriter writer) {
		local.writeTo(writer);
		remote.writeTo(writer);
	}

	public void readFrom(ByteReader reader) {
		local.readFrom(reader);
		remote.readFrom(reader);
	}
}
