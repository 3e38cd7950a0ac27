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

        private int drained = -1;

        /**
         * The queued points in push order; clear removes the points last drained, or empties the
         * queue if none were drained.
         */
        public synchronized List drain() {
            drained = points.size();
            return new ArrayList(points);
        }

        public synchronized void clear() {
            if (drained >= 0) {
                points.subList(0, drained).clear();
            } else {
                points.clear();
            }
            drained = -1;
        }
    }
}
