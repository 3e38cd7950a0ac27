package tfs.tfsgrs.rs.net;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns queued pieces into whole messages; the pieces of one message must sit together at the head
 * of the queue.
 */
public class PieceAssembler {

	protected int sequence;
	private final List pieces = new ArrayList();

	private final List messages = new ArrayList();

	private final LogBuffer log = new LogBuffer();

	private boolean collecting = false;

	/**
	 * Builds at most one message from the head pieces, or returns null. A bad first piece is
	 * dropped so the next call starts at the piece after it; an incomplete run stays queued.
	 */
	private synchronized Message assembleMessage() {
		Message result = null;
		if (pieces.size() == 0) {
			return result;
		}
		Header first = Header.parse(((Piece) pieces.get(0)).data);
		if (first == null) {
			logError("error in making message from pieces, wrong start point, in UDP");
			pieces.remove(0);
			return result;
		}
		// With both sizes non-negative, the sum can only fall below headerSize if headerSize +
		// length overflows int.
		if (first.headerSize < 0 || first.length < 0
				|| first.getLength() < first.headerSize) {
			logError("error in making message from pieces, invalid header length "
					+ first.headerSize + "/" + first.length);
			pieces.remove(0);
			return result;
		}

		int start = 0;
		int end = -1;
		int totalSize = 0;
		int length;
		length = first.getLength();
		int i;
		// The pieces must add up to the header size plus the payload length. For example, 32 + 68
		// = 100 is met by pieces of 40 and 60; with 40 and 70 the last 10 bytes are split off.
		for (i = 0; i < pieces.size(); i++) {
			totalSize += ((Piece) pieces.get(i)).getLength();
			if (length == totalSize) {
				end = i;
				break;
			}
			if (totalSize > length) {
				// A stream read may also hold the start of the next message: that tail becomes a
				// piece of its own, queued right after this one.
				Piece last = (Piece) pieces.get(i);
				int keep = last.getLength() - (totalSize - length);
				Piece rest = new Piece();
				rest.data = Arrays.copyOfRange(last.data, keep, last.data.length);
				rest.address = last.address;
				last.data = Arrays.copyOf(last.data, keep);
				pieces.add(i + 1, rest);
				totalSize = length;
				end = i;
				break;
			}
		}
		// Not enough bytes have arrived yet, so the pieces are kept for a later call.
		if (end == -1)
			return result;
		Piece p0 = (Piece) pieces.get(0);
		ByteBuffer b = ByteBuffer.allocate(totalSize);
		for (i = start; i <= end; i++) {
			b.put(((Piece) pieces.get(i)).data);
		}
		result = new Message(b.array());
		for (i = 0; i < end - start + 1; i++) {
			pieces.remove(0);
		}
		// The message takes the sender address of its first piece.
		result.address = p0.address;
		return result;
	}

	// 조립 가능한 piece를 메시지로 바꾼다 (한 번에 최대 100개).
	private synchronized void collectMessages() {
		// synchronized lets the same thread re-enter, for example a beforeCollect override calling
		// takeMessages; this flag stops a nested pass.
		if (collecting) {
			return;
		}

		collecting = true;

		beforeCollect();

		List newMessages = new ArrayList();

		for (int i = 0; i < 100; i++) {
			Message msg = assembleMessage();
			if (msg == null) {
				break;
			}
			newMessages.add(msg);
		}

		messages.addAll(newMessages);

		collecting = false;
	}

	/**
	 * Removes and returns the queued messages of this type in arrival order; messages of other
	 * types stay queued.
	 */
	public synchronized List takeMessages(int type) {
		collectMessages();

		List msgs = new ArrayList();
		for (int i = 0; i < messages.size(); i++) {
			if (((Message) messages.get(i)).header.type == type) {
				msgs.add((Message) messages.get(i));
				// Step back because the removal shifted the next message into index i.
				messages.remove(i);
				i--;
			}
		}

		return msgs;
	}

	protected void logError(String s) {
		log.append(new LogEntry(s + "\n"));
	}

	protected final synchronized void addPiece(Piece piece) {
		pieces.add(piece);
	}

	/**
	 * Hook run before each collection pass; empty by default.
	 */
	protected void beforeCollect() {
	}

	public int getSequence() {
		return sequence;
	}
}
