/*
 * Runs only on the host unit, where selected equals local. It batches type-7 packets into numbered
 * slots at a fixed interval and sends each slot to every route. All slots are kept so that ranges
 * asked for by type-10 packets can be replayed. The constructor sets state 2, the first attach
 * moves it to 3, and onUpdate moves it to 4 when tickTimer fires. Only in state 4 are packets
 * queued and slots flushed. On other units attach and onUpdate do nothing. speedScale and paused
 * are static, so they affect every instance.
 */
package tfs.tfsgrs.rs.matchmaking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.Ticker;
import tfs.tfsgrs.rs.w.frame.ChannelSet;
import tfs.tfsgrs.rs.net.AddressList;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.net.RouteTable;
import tfs.tfsgrs.rs.protocol.GameInitialization;
import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.protocol.Listener;
import tfs.tfsgrs.rs.protocol.Unit;
import tfs.tfsgrs.rs.protocol.UnitMessage;
import tfs.tfsgrs.rs.protocol.Point;

public class SlotManager implements Listener {
	public static float speedScale = 1.0F;
	public static boolean paused = false;
	private int state = 1;
	private final Ticker tickTimer = new Ticker(300L);
	private final List members = new ArrayList();
	private final List queuedMessages = new ArrayList();
	private final List outgoing = new ArrayList();
	private int tickInterval = 1000;
	private int accumulator = 0;
	private int nextSlot = 0;
	/**
	 * Sets only the starting capacity; the list stays empty until the first flush.
	 */
	private final List slots = new ArrayList(360000);
	private final boolean isLocal;
	private RouteTable clock;

	public SlotManager(GameState init) {
		if (init.selectedUnit.isSameUnit(init.localUnit)) {
			isLocal = true;
		} else {
			isLocal = false;
		}
		clock = init.lookup;
		for (Iterator i = init.units.units.iterator(); i.hasNext();) {
			Unit unit = (Unit) i.next();
			MemberSlot slot = new MemberSlot(this);
			slot.member = unit;
			members.add(slot);
		}
		this.state = 2;
	}

	private MemberSlot findMember(Unit unit) {
		int i = 0;
		for (int size = members.size(); i < size; i++) {
			MemberSlot slot = (MemberSlot) members.get(i);
			if (slot.member.isSameUnit(unit)) {
				return slot;
			}
		}
		return null;
	}

	private boolean canStart() {
		return true;
	}

	// merges all queued messages into a new slot and queues its packet for sending
	private void flushBatch() {
		int i = 0;
		List parts = new ArrayList();
		for (int size = queuedMessages.size(); i < size; i++) {
			Message packet = (Message) queuedMessages.get(i);
			ChannelSet s = new ChannelSet();
			ByteReader pr = new ByteReader();
			pr.setData(packet.getPayload());
			s.read(pr);
			parts.add(s);
		}
		// Cleared before the new slot is built, so the next interval starts an empty batch.
		queuedMessages.clear();
		ChannelSet merged = new ChannelSet();
		// A slot is created even with no queued messages, so each interval gets its own number.
		merged.setId(nextSlot);
		nextSlot++;
		slots.add(merged);
		i = 0;
		for (int size = parts.size(); i < size; i++) {
			merged.merge((ChannelSet) parts.get(i));
		}
		Message packet = merged.toSavePacket();
		outgoing.add(packet);
	}

	public ChannelSet getSlot(int slotNumber) {
		if (slotNumber < 0 || slotNumber >= this.slots.size()) {
			return null;
		}
		return (ChannelSet) this.slots.get(slotNumber);
	}

	@Override
	public void attach(Provider net) {
		if (isLocal) {
			// Type-7 packets are fetched on every attach, but they are queued only in state 4.
			List slotMsgs = net.getTransport().getPackets(7);
			List assignations = net.getTransport().getPackets(9);
			for (Iterator it = assignations.iterator(); it.hasNext();) {
				Message msg = (Message) it.next();
				ByteReader pr = new ByteReader();
				pr.setData(msg.getPayload());
				UnitMessage assign = new UnitMessage();
				assign.read(pr);
				MemberSlot slot = findMember(assign.unit);
				// Records the slot number the next flush will create.
				slot.slotIndex = this.nextSlot;
			}
			if (this.state == 4) {
				queuedMessages.addAll(slotMsgs);
			}
			if ((this.state == 2) && (canStart())) {
				this.state = 3;
			}
			return;
		} else {
			return;
		}
	}

	@Override
	public void onUpdate(long dt, Provider net) {
		int ticksToSkip = 0;
		if ((paused) || (!isLocal)) {
			return;
		}
		if ((this.state == 3) && (this.tickTimer.tick(dt))) {
			this.state = 4;
		}
		if (this.state != 4) {
			return;
		}
		if (speedScale != 1.0F) {
			// Example: dt 100 with speedScale 2.0 adds 200 to the accumulator.
			dt = (long) (dt * speedScale);
		}
		accumulator = ((int) (accumulator + dt));
		int iterations = 0;
		// At most two flushes per update: with tickInterval 1000 and 3500 accumulated, two flushes
		// leave 1500 for later updates.
		while (accumulator >= tickInterval) {
			flushBatch();
			accumulator -= tickInterval;
			iterations++;
			if (iterations > 1) {
				break;
			}
		}
		AddressList header = clock.collect();
		for (Iterator it = outgoing.iterator(); it.hasNext();) {
			Message msg = (Message) it.next();
			msg.header.addRoutes(header);
			net.getTransport().sendPacket(msg);
		}
		outgoing.clear();
		List resendRequests = net.getTransport().getPackets(10);
		for (Iterator i = resendRequests.iterator(); i.hasNext();) {
			Message msg = (Message) i.next();
			ByteReader pr = new ByteReader();
			pr.setData(msg.getPayload());
			Point range = new Point();
			range.read(pr);
			// resend at most 11 slots per request
			ticksToSkip = range.y;
			if (ticksToSkip > range.x + 10) {
				ticksToSkip = range.x + 10;
			}
			for (int s = Math.max(range.x, 0); s <= ticksToSkip; s++) {
				ChannelSet slot = getSlot(s);
				if (slot == null) {
					break;
				}
				Message replayMsg = slot.toSavePacket();
				replayMsg.header.addAddress(msg.address);
				net.getTransport().sendPacket(replayMsg);
			}
		}
	}

	public void applySettings(GameInitialization settings) {
		// Sets the interval that onUpdate compares with the accumulator.
		this.tickInterval = settings.dtSize;
	}

	public void setSequence(int sequence) {
		// Sets the id given to the next flushed slot.
		this.nextSlot = sequence;
	}
}
