/*
 * Registry record exchanged with clients; readFrom reads fields in the same order writeTo writes
 * them, so the two must change together.
 */
package tfs.tfsgrs.rs.matchmaking;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.net.Endpoint;

public class Participant {
	public Endpoint attributes = new Endpoint();
	public Endpoint settings = new Endpoint();
	public Endpoint criteria = new Endpoint();
	public String displayName;
	public int id;

	public void writeTo(ByteWriter pw) {
		attributes.writeTo(pw);
		settings.writeTo(pw);
		criteria.writeTo(pw);
		pw.writeString(displayName);
		pw.writeInt(id);
	}

	public void readFrom(ByteReader pr) {
		attributes.readFrom(pr);
		settings.readFrom(pr);
		criteria.readFrom(pr);
		displayName = pr.readString();
		id = pr.readInt();
	}
}
