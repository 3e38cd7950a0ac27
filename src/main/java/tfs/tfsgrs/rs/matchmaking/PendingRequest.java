/*
 * A queued group request and the address it came from; waiting is true only when the request's
 * origin does not match that address.
 */
package tfs.tfsgrs.rs.matchmaking;

import tfs.tfsgrs.rs.net.Endpoint;
import tfs.tfsgrs.rs.protocol.SyncMessage;

public class PendingRequest {
	public SyncMessage request;
	public Endpoint playerId;
	public Endpoint senderId;
	public boolean waiting = false;

	void refreshWaiting() {
		if (request.origin.matches(playerId)) {
			waiting = false;
		} else {
			waiting = true;
		}
	}
}
