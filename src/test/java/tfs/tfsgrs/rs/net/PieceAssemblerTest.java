/*
 * Feeds raw byte arrays as Piece objects into one PieceAssembler and takes whole Messages of a
 * given type back with takeMessages. A message cut across two reads waits for its rest. Two
 * messages in one read come out in order. A read without the marker is dropped without losing the
 * message that follows it.
 */
package tfs.tfsgrs.rs.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import core.ByteWriter;

/**
 * Framing of the wire messages: the stream reads (pieces) of a link become whole messages again.
 */
public class PieceAssemblerTest {

	private final PieceAssembler link = new PieceAssembler();

	/**
	 * Payloads are built from different int lists so that the checks can tell the messages apart.
	 */
	private static byte[] payload(int... values) {
		ByteWriter writer = new ByteWriter();
		for (int value : values) {
			writer.writeInt(value);
		}
		return writer.toBytes();
	}

	private void read(byte[] data) {
		Piece piece = new Piece();
		piece.data = data;
		link.addPiece(piece);
	}

	@Test
	public void aMessageSplitOverTwoReadsComesOutWhole() {
		byte[] wire = new Message(7, payload(1, 2, 3)).encode();

		// The first part alone holds no whole message, so the poll returns nothing.
		read(Arrays.copyOfRange(wire, 0, 40));
		assertEquals(0, link.takeMessages(7).size());
		read(Arrays.copyOfRange(wire, 40, wire.length));
		List messages = link.takeMessages(7);

		assertEquals(1, messages.size());
		assertArrayEquals(payload(1, 2, 3), ((Message) messages.get(0)).getPayload());
	}

	@Test
	public void twoMessagesInOneReadBothComeOutInOrder() {
		byte[] first = new Message(8, payload(1)).encode();
		byte[] second = new Message(8, payload(2, 2)).encode();
		byte[] wire = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, wire, first.length, second.length);

		read(wire);
		List messages = link.takeMessages(8);

		assertEquals(2, messages.size());
		assertArrayEquals(payload(1), ((Message) messages.get(0)).getPayload());
		assertArrayEquals(payload(2, 2), ((Message) messages.get(1)).getPayload());
	}

	@Test
	public void aReadWithoutTheMarkerIsDroppedAndTheNextMessageComesOnTheNextPoll() {
		// The first poll only drops the read that has no marker; the message read after it comes
		// out on the second poll.
		read(new byte[32]);
		read(new Message(5, payload(9)).encode());

		assertEquals(0, link.takeMessages(5).size());
		List messages = link.takeMessages(5);

		assertEquals(1, messages.size());
		assertArrayEquals(payload(9), ((Message) messages.get(0)).getPayload());
	}
}
