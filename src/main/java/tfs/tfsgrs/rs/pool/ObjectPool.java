/*
 * Lazily creates one shared pool of 200 random Frames, held in two lists of 100, and hands them
 * out by index or at random. One list holds frames whose x axis points in a random unit direction;
 * the other holds frames rotated by a random angle about +z. The lists are filled only through
 * getInstance, which calls initialize on first use.
 */
package tfs.tfsgrs.rs.pool;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.RandomUtils;
import tfs.tfsgrs.rs.math.RandomVectors;
import tfs.tfsgrs.rs.math.Vector3;

public class ObjectPool {

    private final List items = new ArrayList();
    private final List rotatedItems = new ArrayList();
    private boolean initialized = false;
    private static ObjectPool instance = null;

    /**
     * The first call creates and fills the pool; later calls return that same instance.
     */
    public static ObjectPool getInstance() {

        if (instance == null) {
            instance = new ObjectPool();
            instance.initialize();
        }

        return instance;
    }

    private void initialize() {

        // This guard stops the lists from growing past 100 entries each if initialize runs again.
        if (initialized)
            return;

        for (int n = 0; n < 100; n++) {
            Frame frame = new Frame();
            // Sets the x axis to a random point on the unit sphere before recomputeAxes is called.
            frame.xAxis.set(RandomVectors.randomOnSphere(1.0f));
            frame.recomputeAxes();
            items.add(frame);
        }

        for (int n = 0; n < 100; n++) {
            Frame frame = new Frame();
            // Rotates by a random angle from 0 to 360 about the +z axis.
            frame.rotateAround(
                    RandomUtils.randomFloat(0.0f, 360.0f),
                    new Vector3(0.0f, 0.0f, 1.0f));
            rotatedItems.add(frame);
        }

        initialized = true;

    }

    public Frame get(int index) {

        // The index wraps modulo 100, so get(250) returns item 50; a negative index leaves a
        // negative remainder, which List.get rejects.
        return (Frame) items.get(index % items.size());

    }

    public Frame getRandom() {

        // randomBelow already gives a value below the size, so the modulo leaves in-range choices
        // unchanged.
        int choice = RandomUtils.randomBelow(items.size());
        return (Frame) items.get(choice % items.size());

    }

    public Frame getRandomRotated() {

        int choice = RandomUtils.randomBelow(rotatedItems.size());
        return (Frame) rotatedItems.get(choice % rotatedItems.size());

    }

}
