/*
 * A route record with an id, a source unit, a route endpoint and a target unit. readFrom builds
 * new objects and reads the fields in the order writeTo writes them, and writeTo needs all three
 * objects set.
 */
package tfs.tfsgrs.rs.net;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.protocol.Unit;

public class RouteInfo {

	int id;

	Unit source;
	Endpoint route;

	Unit target;

	public void writeTo(ByteWriter writer) {
		writer.writeInt(id);
		source.write(writer);
		route.writeTo(writer);
		target.write(writer);
	}

	public void readFrom(ByteReader reader) {
		source = new Unit();
		route = new Endpoint();
		target = new Unit();

		id = reader.readInt();
		source.read(reader);
		route.readFrom(reader);
		target.read(reader);
	}
}
