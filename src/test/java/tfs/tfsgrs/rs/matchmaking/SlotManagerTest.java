/*
 * Builds a host SlotManager over a one-player GameState and runs it long enough to make frames up
 * to id 19. The tests then send a type 10 message holding a Point range and read back the
 * ChannelSet frames the host sends as type 8 messages. The expected lists show two limits on the
 * answer: at most eleven frames, and nothing past the newest frame.
 */
package tfs.tfsgrs.rs.matchmaking;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.net.Endpoint;
import tfs.tfsgrs.rs.net.MemoryProvider;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.net.RouteTable;
import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.protocol.Point;
import tfs.tfsgrs.rs.protocol.Unit;
import tfs.tfsgrs.rs.protocol.UnitList;
import tfs.tfsgrs.rs.w.frame.ChannelSet;

/**
 * The host's frame relay answers a resend request (type 10, frames x to y) with the frames it
 * made.
 */
public class SlotManagerTest {

	private final Provider net = new MemoryProvider();
	private SlotManager host;

	@Before
	public void hostWithTwentyFrames() {
		Unit self = new Unit();
		self.name = "participant0";
		self.position = new Endpoint();
		self.velocity = new Endpoint();
		self.velocity.hostPort.host = "127.0.0.1";
		GameState state = new GameState();
		state.localUnit = self;
		state.selectedUnit = self;
		state.units = new UnitList();
		state.units.units.add(self);
		state.lookup = new RouteTable();
		state.lookup.add(net.getTransport(), self, null, null);
		host = new SlotManager(state);

		host.attach(net);
		// The first two updates add up to 1000 ms, and the loop adds 19 more of 1000 ms each. The
		// newest frame the tests then expect is 19.
		host.onUpdate(301, net);
		host.onUpdate(699, net);
		for (int i = 1; i < 20; i++) {
			host.onUpdate(1000, net);
		}
		// Drains the frames already sent, so that only the answer to the resend is read later.
		net.getTransport().getPackets(8);
	}

	private List<Integer> resend(int from, int to) {
		Point range = new Point();
		range.x = from;
		range.y = to;
		ByteWriter writer = new ByteWriter();
		range.write(writer);
		net.getTransport().sendPacket(new Message(10, writer.toBytes()));
		// A zero-length update lets the host handle the request; the expected lists show that no
		// frame 20 comes out of it.
		host.onUpdate(0, net);

		List<Integer> ids = new ArrayList<Integer>();
		for (Object o : net.getTransport().getPackets(8)) {
			ByteReader reader = new ByteReader();
			reader.setData(((Message) o).getPayload());
			ChannelSet frame = new ChannelSet();
			frame.read(reader);
			ids.add(frame.getId());
		}
		return ids;
	}

	private static List<Integer> range(int from, int to) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = from; i <= to; i++) {
			ids.add(i);
		}
		return ids;
	}

	@Test
	public void aResendStartsAtTheFirstMissedFrameAndSendsAtMostEleven() {
		// Asking for 3 to 50 would be 48 frames; only 3 through 13, eleven frames, come back.
		assertEquals(range(3, 13), resend(3, 50));
	}

	@Test
	public void aResendStopsAtTheNewestFrame() {
		// 15 to 24 reaches past the newest frame 19, so only the five frames 15 through 19 come
		// back.
		assertEquals(range(15, 19), resend(15, 19 + 5));
	}
}
