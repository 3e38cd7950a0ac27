/*
 * Groups players on the server side by requested group size, stored in each request's version
 * field. attach answers each type-100000 packet with the sender's registry Participant as type
 * 100001 and queues each type-1 request as a PendingRequest. onUpdate then takes at most one
 * complete group from the queue and sends it as a type-2 UnitList to each member. GameStarter
 * calls attach before onUpdate on every update.
 */
package tfs.tfsgrs.rs.matchmaking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgrs.rs.net.AddressList;
import tfs.tfsgrs.rs.net.AddressPair;
import tfs.tfsgrs.rs.net.Endpoint;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.protocol.Listener;
import tfs.tfsgrs.rs.protocol.SyncMessage;
import tfs.tfsgrs.rs.protocol.Unit;
import tfs.tfsgrs.rs.protocol.UnitList;
import core.ByteReader;
import core.ByteWriter;

public class Matchmaker implements Listener {
	private final EntryRegistry registry = new EntryRegistry();
	private final List pendingGroups = new ArrayList();

	private PendingRequest findPending(Endpoint id) {
		for (Iterator i = pendingGroups.iterator(); i.hasNext();) {
			PendingRequest pr = (PendingRequest) i.next();
			if (pr.playerId.matches(id)) {
				return pr;
			}
		}
		return null;
	}

	@Override
	public void onUpdate(long dt, Provider net) {
		int i = 0;
		List arrangement = new ArrayList();
		// pick the first run of requests sharing a group size that can be filled completely
		go: for (int s = 0; s < pendingGroups.size(); s++) {
			int version = ((PendingRequest) pendingGroups.get(s)).request.version;
			// Fewer entries remain than the group needs, so this start index cannot fill a group.
			if (pendingGroups.size() - s < version) {
				continue;
			}
			for (int j = s; j < pendingGroups.size(); j++) {
				PendingRequest cr = (PendingRequest) pendingGroups.get(j);
				if (cr.request.version != version) {
					continue;
				}
				arrangement.add(cr);
				if (arrangement.size() == version) {
					break go;
				}
			}
			arrangement.clear();
		}
		// Only grouped requests leave the queue; an empty arrangement removes nothing and sends
		// nothing.
		pendingGroups.removeAll(arrangement);
		if (arrangement.size() == 0) {
			return;
		}
		UnitList units = new UnitList();
		for (Iterator it = arrangement.iterator(); it.hasNext();) {
			PendingRequest pr = (PendingRequest) it.next();
			Unit unit = new Unit();
			unit.copyFrom(pr);
			// Names follow queue order: participant0, participant1, and so on.
			unit.name = "participant" + i;
			units.units.add(unit);
			i++;
		}
		ByteWriter bw = new ByteWriter();
		units.write(bw);
		Message msg = new Message(2, bw.toBytes());
		AddressList header = new AddressList();
		// The group message is routed to the address of every member.
		for (Iterator i2 = arrangement.iterator(); i2.hasNext();) {
			PendingRequest pr = (PendingRequest) i2.next();
			header.add(pr.playerId);
		}
		msg.header.addRoutes(header);
		net.getTransport().sendPacket(msg);
	}

	@Override
	public void attach(Provider net) {
		List joinmessages = net.getTransport().getPackets(100000);
		for (Iterator i = joinmessages.iterator(); i.hasNext();) {
			Message msg = (Message) i.next();
			ByteReader pr = new ByteReader();
			pr.setData(msg.getPayload());
			AddressPair address = new AddressPair();
			address.readFrom(pr);
			Participant entry = registry.findOrCreate(address, "RVSgsServer",
					msg.address);
			ByteWriter pw = new ByteWriter();
			entry.writeTo(pw);
			Message reply = new Message(100001, pw.toBytes());
			reply.header.addAddress(msg.address);
			net.getTransport().sendPacket(reply);
		}
		List requestmessages = net.getTransport().getPackets(1);
		for (Iterator i = requestmessages.iterator(); i.hasNext();) {
			Message msg = (Message) i.next();
			ByteReader pr = new ByteReader();
			pr.setData(msg.getPayload());
			SyncMessage request = new SyncMessage();
			request.read(pr);
			// A second request from an address already queued is dropped; after that address is
			// grouped, it can queue again.
			PendingRequest cr = findPending(msg.address);
			if (cr != null) {
				continue;
			}
			cr = new PendingRequest();
			cr.request = request;
			cr.playerId = msg.address;
			cr.refreshWaiting();
			cr.senderId = request.targetPosition;
			pendingGroups.add(cr);
		}
	}
}
