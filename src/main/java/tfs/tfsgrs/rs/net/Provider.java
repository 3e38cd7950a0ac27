/*
 * Supplies the peer that carries messages, so callers can choose the in-memory or the socket
 * transport.
 */
package tfs.tfsgrs.rs.net;

public interface Provider {

	Peer getTransport();
}
