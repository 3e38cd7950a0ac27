/*
 * Agrees on one unit among all peers in the route table. Each tick sends a type-3 event for its
 * own room when heartbeat fires and keeps one received event per distinct unit. Once it holds
 * quorum events, it broadcasts the earliest as a type-4 update; any type-4 received sets room and
 * ends in state 2. More than 6000 ms after markStarted gives state 3. markStarted must come before
 * tick, since a startTime of 0 makes the timeout fire on the first tick.
 */
package tfs.tfsgrs.rs.gamestart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import core.Ticker;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.net.RouteTable;
import tfs.tfsgrs.rs.protocol.ScheduledEvent;
import tfs.tfsgrs.rs.protocol.Unit;
import tfs.tfsgrs.rs.protocol.UnitUpdate;

public class ReadyTracker {
	public Unit room;
	private int quorum = -1;
	private final List buffered = new ArrayList();
	/**
	 * 1 collecting, 2 decided, 3 timed out; tick returns at once in states 2 and 3.
	 */
	public int state = 1;
	private long startTime = 0L;
	private long lastTickTime = 0L;
	private final Ticker heartbeat;
	private Unit roomInfo;
	private RouteTable network;
	private Provider sender;

	public ReadyTracker(Unit roomInfo, RouteTable network, Provider sender) {
		this.heartbeat = new Ticker(600L, 0);
		this.roomInfo = roomInfo;
		this.network = network;
		this.sender = sender;
		this.quorum = network.size();
	}

	private void bufferMessage(ScheduledEvent info) {
		for (Iterator i = this.buffered.iterator(); i.hasNext();) {
			ScheduledEvent i2 = (ScheduledEvent) i.next();
			if (i2.unit.isSameUnit(info.unit)) {
				return;
			}
		}
		this.buffered.add(info);
	}

	private void sendReady() {
		ScheduledEvent ishhh = new ScheduledEvent(this.roomInfo);
		ByteWriter bw = new ByteWriter();
		ishhh.write(bw);
		Message msg = new Message(3, bw.toBytes());
		msg.header.addRoutes(this.network.collect());
		this.sender.getTransport().sendPacket(msg);
	}

	public void markStarted() {
		startTime = System.currentTimeMillis();
		lastTickTime = startTime;
	}

	public void tick() {
		switch (this.state) {
		case 2:
		case 3:
			return;
		}
		long now = System.currentTimeMillis();
		long dt = now - lastTickTime;
		// A clock that steps backwards skips this tick and leaves lastTickTime alone, so the next
		// dt is measured from the older time.
		if (dt < 0L) {
			return;
		}
		lastTickTime = now;
		if (now - startTime > 6000L) {
			this.state = 3;
		}
		List messages = this.sender.getTransport().getPackets(3);
		for (Iterator i = messages.iterator(); i.hasNext();) {
			Message msg = (Message) i.next();
			ByteReader pr = new ByteReader();
			pr.setData(msg.getPayload());
			ScheduledEvent ishh = new ScheduledEvent();
			ishh.read(pr);
			bufferMessage(ishh);
			// Once the buffer holds quorum events, each further type-3 packet, duplicates
			// included, sends another type-4 update.
			if (this.buffered.size() != this.quorum) {
				continue;
			}
			ScheduledEvent mostimportant = ScheduledEvent
					.earliest(this.buffered);
			UnitUpdate update = new UnitUpdate();
			update.unit = mostimportant.unit;
			ByteWriter bw = new ByteWriter();
			update.write(bw);
			Message out = new Message(4, bw.toBytes());
			out.header.addRoutes(this.network.collect());
			this.sender.getTransport().sendPacket(out);
		}
		List is = this.sender.getTransport().getPackets(4);
		for (Iterator ii = is.iterator(); ii.hasNext();) {
			Message msg = (Message) ii.next();
			ByteReader pr = new ByteReader();
			pr.setData(msg.getPayload());
			UnitUpdate fin = new UnitUpdate();
			fin.read(pr);
			// With several type-4 packets, the last one read sets room.
			this.room = fin.unit;
			this.state = 2;
		}
		// dt here is measured from the wall clock, not passed in by the caller.
		if (this.heartbeat.tick(dt)) {
			sendReady();
		}
	}
}
