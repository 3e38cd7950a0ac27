/*
 * Drives a ReadyTracker over an in-memory provider. Players are added to a shared RouteTable.
 * Ready events, which are type 3 messages carrying a ScheduledEvent with a unit and a time, go out
 * on the same transport. tick is called while the tracker's state is 1. State 2 with room set
 * means a host was chosen. Readies that fall short of the players in the route table leave the
 * state at 1 and room null.
 */
package tfs.tfsgrs.rs.gamestart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import core.ByteWriter;
import tfs.tfsgrs.rs.net.MemoryProvider;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.net.RouteTable;
import tfs.tfsgrs.rs.protocol.ScheduledEvent;
import tfs.tfsgrs.rs.protocol.Unit;

/**
 * Host election: every player sends a ready with a random time; once all players of the route
 * table are counted, the earliest one is the host.
 */
public class ReadyTrackerTest {

	private final Provider net = new MemoryProvider();
	private final RouteTable routes = new RouteTable();

	private Unit player(int id) {
		Unit unit = new Unit();
		unit.id = id;
		unit.name = "participant" + id;
		unit.position = new tfs.tfsgrs.rs.net.Endpoint();
		unit.velocity = new tfs.tfsgrs.rs.net.Endpoint();
		unit.velocity.hostPort.host = "127.0.0.1";
		unit.velocity.hostPort.port = 40000 + id;
		routes.add(net.getTransport(), unit, null, null);
		return unit;
	}

	private void ready(Unit unit, int time) {
		ScheduledEvent event = new ScheduledEvent();
		event.unit = unit;
		event.time = time;
		ByteWriter writer = new ByteWriter();
		event.write(writer);
		net.getTransport().sendPacket(new Message(3, writer.toBytes()));
	}

	@Test
	public void theEarliestReadyBecomesTheHost() {
		Unit self = player(1);
		Unit other = player(2);
		ReadyTracker tracker = new ReadyTracker(self, routes, net);
		tracker.markStarted();

		// Integer.MIN_VALUE is no later than any int time, so the other player's ready is the
		// earliest and that player must become the host.
		ready(other, Integer.MIN_VALUE);
		// The loop stops as soon as the state leaves 1, with at most five ticks.
		for (int i = 0; i < 5 && tracker.state == 1; i++) {
			tracker.tick();
		}

		assertEquals(2, tracker.state);
		assertTrue(tracker.room.isSameUnit(other));
	}

	@Test
	public void aRepeatedReadyCountsOnceTowardTheQuorum() {
		Unit self = player(1);
		Unit other = player(2);
		player(3);
		ReadyTracker tracker = new ReadyTracker(self, routes, net);
		tracker.markStarted();

		// Player 2 sends two readies and player 3 sends none. With three players in the table, the
		// repeated ready must not complete the count.
		ready(other, 5);
		ready(other, 7);
		for (int i = 0; i < 5; i++) {
			tracker.tick();
		}

		assertEquals(1, tracker.state);
		assertNull(tracker.room);
		assertEquals(0, net.getTransport().getPackets(4).size());
	}
}
