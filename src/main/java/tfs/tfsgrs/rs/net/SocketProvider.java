/*
 * Provider that always returns the same socket-based transport instance.
 */
package tfs.tfsgrs.rs.net;

public class SocketProvider implements Provider {

	private final Peer transport = new SocketTransport();

	@Override
	public Peer getTransport() {
		return transport;
	}
}
