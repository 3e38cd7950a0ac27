/*
 * Offers three ChannelSet frames to a JobQueue before polling any and checks they come back first
 * in, first out, with null once the queue is empty.
 */
package tfs.tfsgrs.rs.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import tfs.tfsgrs.rs.w.frame.ChannelSet;

/**
 * The input queue a game screen fills with the relayed frames (type 8) and ticks one by one.
 */
public class JobQueueTest {

	/**
	 * Only the id is set, since it is all the checks read.
	 */
	private static ChannelSet frame(int id) {
		ChannelSet frame = new ChannelSet();
		frame.setId(id);
		return frame;
	}

	@Test
	public void framesArrivingTogetherAreAllKeptInOrder() {
		JobQueue queue = new JobQueue();

		queue.offer(frame(0));
		queue.offer(frame(1));
		queue.offer(frame(2));

		assertEquals(0, queue.poll().getId());
		assertEquals(1, queue.poll().getId());
		assertEquals(2, queue.poll().getId());
		assertNull(queue.poll());
	}
}
