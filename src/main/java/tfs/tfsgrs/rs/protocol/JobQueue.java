/*
 * Buffers ChannelSet jobs. read decodes a count followed by that many jobs and passes each to
 * offer, which appends it to the ready list. poll removes from the front of that list, giving
 * first-in first-out order.
 */
package tfs.tfsgrs.rs.protocol;

import java.util.ArrayList;
import java.util.List;

import core.ByteReader;
import tfs.tfsgrs.rs.w.frame.ChannelSet;

public class JobQueue {
    /**
     * Preallocated capacity. poll removes index 0, so every poll shifts the remaining jobs down.
     */
    private final List ready = new ArrayList(360000);
    private int readyCount = 0;
    private int baseTick = 0;
    private int maxDelay = -1;
    private final List pending = new ArrayList();
    private int idleTicks = 0;
    private int highWater = 0;
    private int queuedCount = 0;
    private int droppedCount = 0;
    private final List expired = new ArrayList();
    public int startTime = -1;
    public int endTime = -1;

    private void enqueueReady(ChannelSet job) {
        this.ready.add(job);
        this.readyCount++;
        if (this.highWater < this.readyCount) {
            this.highWater = this.readyCount;
        }
        this.idleTicks = 0;
    }

    private void addPending(ChannelSet job) {
        this.idleTicks++;
        this.pending.add(job);
        if (this.highWater == this.readyCount || job.getId() <= this.highWater) {
            this.highWater = job.getId() - 1;
        }
        this.queuedCount++;
    }

    /**
     * Moves a pending job whose id equals readyCount into ready and drops jobs with a lower id
     * into expired. The i-- revisits the index that each removal shifted. One pass can leave work
     * undone: with pending ids 6 then 5 and readyCount 5, job 5 is promoted but 6 stays.
     */
    private void promotePending() {
        for (int i = 0; i < this.pending.size(); i++) {
            ChannelSet job = (ChannelSet) this.pending.get(i);
            if (job.getId() == this.readyCount) {
                this.enqueueReady(job);
                this.pending.remove(i);
                i--;
            } else if (job.getId() < this.readyCount) {
                this.expired.add(job);
                this.pending.remove(i);
                i--;
            }
        }
    }

    public void reset() {
    }

    public void read(ByteReader reader) {
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            ChannelSet job = new ChannelSet();
            job.read(reader);
            this.offer(job);
        }
    }

    /**
     * Jobs queue up in arrival order, so frames that arrive together are all kept for the ticks
     * that follow.
     */
    public void offer(ChannelSet job) {
        this.ready.add(job);
    }

    /**
     * Reads the list size rather than readyCount, which offer does not update.
     */
    public int getReadyCount() {
        return this.ready.size();
    }

    public ChannelSet poll() {
        ChannelSet polled = null;
        if (this.ready.size() > 0) {
            polled = (ChannelSet) this.ready.get(0);
            this.ready.remove(0);
        }
        return polled;
    }
}
