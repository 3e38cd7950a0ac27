/*
 * An in-memory peer that needs no sockets. Links always report as connected, sent packets queue in
 * pending, and getPackets moves them to delivered and takes out those of the requested type.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.List;

public class MemoryTransport implements Peer {

	int count = 0;

	private final List pending = new ArrayList();

	private final List delivered = new ArrayList();

	private int inflight = 0;

	private boolean draining = false;

	/**
	 * Status 2 is the same value ConnectingThread reports after a link reaches status 4.
	 */
	@Override
	public ConnectResult openLink(Endpoint address) {
		ConnectResult result = new ConnectResult();
		result.status = 2;
		return result;
	}

	@Override
	public Status getSession() {
		Status result = new Status(1);
		result.flag = 3;
		return result;
	}

	@Override
	public void reportStatus(int port) {
	}

	@Override
	public synchronized void sendPacket(Message packet) {
		inflight += 1;

		// The address is replaced with a new endpoint, so received packets carry a null host and
		// port -1.
		packet.address = new Endpoint();
		pending.add(packet);

		inflight -= 1;

		count += 1;
		int debugId = count % 1000;
	}

	@Override
	public synchronized List getPackets(int type) {
		List result = new ArrayList();

		// A call made while a drain is under way returns an empty list.
		if (this.draining) {
			return result;
		}

		this.draining = true;

		// Pending packets move over only when no send is under way. For example, asking for type 5
		// with delivered types 5, 7 and 5 returns both 5s and leaves the 7.
		if (inflight == 0) {
			delivered.addAll(pending);
			pending.clear();
		}

		int size = delivered.size();
		for (int i = 0; i < size; i++) {
			Message packet = (Message) delivered.get(i);
			if (packet.getType() == type) {
				result.add(packet);
			}
		}

		for (int i = 0; i < result.size(); i++) {
			delivered.remove(result.get(i));
		}
		this.draining = false;

		return result;
	}

	/**
	 * Always returns one new, empty assembler, so callers that take element 0 find one.
	 */
	@Override
	public List getPacketsFor(Endpoint address) {
		List result = new ArrayList();
		PieceAssembler piece = new PieceAssembler();
		result.add(piece);
		return result;
	}

	@Override
	public void close() {

	}

	@Override
	public void removePackets(int sequence) {
	}
}
