/*
 * Holds one process-wide queue of ScenePoints: producers call push, and the consumer takes
 * everything at once through getQueue().drain(). push locks the Queue object, and the Queue
 * methods synchronize on that same instance, so pushes, drains and clears never interleave.
 */
package tfs.tfsgrs.rs.platform;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.scene.ScenePoint;

/**
 * Key and character events from the on-screen keyboard, queued until the renderer drains them
 * once per frame.
 */
public class KeyInput {

    private static KeyInput instance = null;

    /**
     * Final, so push always locks the same object that drain and clear synchronize on.
     */
    private final Queue queue = new Queue();

    public static KeyInput getInstance() {
        if (instance == null) {
            instance = new KeyInput();
        }
        return instance;
    }

    public void push(ScenePoint point) {
        synchronized (queue) {
            queue.points.add(point);
        }
    }

    public Queue getQueue() {
        return queue;
    }

    public static class Queue {

        private final List points = new ArrayList();

        /**
         * The queued points in push order, taken out of the queue in the same step, so a point
         * pushed meanwhile waits for the next drain.
         */
        public synchronized List drain() {
            // The copy and the clear run under one lock, so no point is lost or returned twice.
            List drained = new ArrayList(points);
            points.clear();
            return drained;
        }

        public synchronized void clear() {
            points.clear();
        }
    }
}
