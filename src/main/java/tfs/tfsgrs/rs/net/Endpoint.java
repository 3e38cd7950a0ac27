/*
 * Wraps a host and port, writing the host string and then the port int; readFrom reads them back
 * in that order, and matches compares both fields.
 */
package tfs.tfsgrs.rs.net;

import core.ByteReader;
import core.ByteWriter;

public class Endpoint {

	public final HostPort hostPort = new HostPort();

	public void writeTo(ByteWriter writer) {
		writer.writeString(hostPort.host);
		writer.writeInt(hostPort.port);
	}

	public void readFrom(ByteReader reader) {
		hostPort.host = reader.readString();
		hostPort.port = reader.readInt();
	}

	public boolean matches(Endpoint other) {
		return hostPort.sameAs(other.hostPort);
	}
}
