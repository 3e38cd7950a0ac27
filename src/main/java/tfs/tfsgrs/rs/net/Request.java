/*
 * A request between two units. buildMessage records the kind, serializes the kind, the sequence
 * and both units, and wraps them in a type 100004 message routed to the target's velocity
 * endpoint.
 */
package tfs.tfsgrs.rs.net;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.protocol.Unit;

public class Request {

	Unit from;
	Unit to;
	int kind = 0;
	int sequence = 0;

	public Message buildMessage(int kind) {
		this.kind = kind;

		ByteWriter writer = new ByteWriter();
		writeTo(writer);
		Message pkt = new Message(100004, writer.toBytes());
		pkt.header.routes.add(to.velocity);
		return pkt;
	}

	public void writeTo(ByteWriter writer) {
		writer.writeInt(kind);
		writer.writeInt(sequence);
		from.write(writer);
		to.write(writer);
	}

	/**
	 * Creates new units before reading and reads in the same order that writeTo writes.
	 */
	public void readFrom(ByteReader reader) {
		from = new Unit();
		to = new Unit();

		kind = reader.readInt();
		sequence = reader.readInt();
		from.read(reader);
		to.read(reader);
	}
}
