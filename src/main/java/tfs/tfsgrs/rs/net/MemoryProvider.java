/*
 * Provider that always returns the same in-memory transport instance.
 */
package tfs.tfsgrs.rs.net;

public class MemoryProvider implements Provider {

	private final Peer transport = new MemoryTransport();

	@Override
	public Peer getTransport() {
		return transport;
	}
}
