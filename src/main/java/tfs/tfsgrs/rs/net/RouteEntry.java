/*
 * One routing decision for a unit, set by configure from an optional record and an optional
 * connection. With only a record, the entry routes through the record's endpoint and calls
 * removePackets with the sequence of the unit's first assembler. With only a connection, it stores
 * that sequence. Otherwise it routes straight to the unit.
 */
package tfs.tfsgrs.rs.net;

import tfs.tfsgrs.rs.protocol.Unit;

class RouteEntry {

	Unit address;

	final RouteTable table;

	boolean hasSource;

	boolean useRoute;

	Endpoint route;

	boolean hasTarget;

	boolean forwarded;

	int cachedId;

	RouteEntry(RouteTable table) {
		this.table = table;

		hasSource = false;
		useRoute = false;
		route = new Endpoint();
		hasTarget = false;
		forwarded = false;
		cachedId = -1;
	}

	void reset() {
	}

	void configure(Peer clientManager, Unit address, PeerRecord record,
			ActiveRecord connection) {
		RouteInfo record_pose = (record != null) ? record.pose : null;
		RouteInfo connection_pose = (connection != null) ? connection.pose
			: null;

		this.address = address;

		if (record_pose != null) {
			hasSource = true;
		}
		if (connection_pose != null) {
			hasTarget = true;
		}

		if ((hasSource) && (!hasTarget)) {
			useRoute = true;
			route = record.ttl;
			// get(0) needs getPacketsFor to return at least one assembler; an empty list throws.
			clientManager.removePackets(((PieceAssembler) clientManager
					.getPacketsFor(address.velocity).get(0)).getSequence());
		} else if ((!hasSource) && (hasTarget)) {
			forwarded = true;
			cachedId = ((PieceAssembler) clientManager
					.getPacketsFor(address.velocity).get(0)).getSequence();
		}
	}

	/**
	 * Gives the record's endpoint when useRoute is set, and otherwise the unit's own velocity
	 * endpoint.
	 */
	Endpoint resolve() {
		if (useRoute) {
			return route;
		} else {
			return address.velocity;
		}
	}
}
