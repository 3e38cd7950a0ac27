/*
 * Mutable host and port, with port -1 until set; sameAs needs a non-null host on this side.
 */
package tfs.tfsgrs.rs.net;

public class HostPort {

	public String host;
	public int port = -1;

	public void copyFrom(HostPort other) {
		this.host = other.host;
		this.port = other.port;
	}

	public boolean sameAs(HostPort other) {
		return (host.equals(other.host)) && (port == other.port);
	}
}
