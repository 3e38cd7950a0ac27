/*
 * Wraps a seedable Random and counts int and float draws. setSeed must run first, because random
 * stays null until it does.
 */
package tfs.tfsgrs.rs.protocol;

import java.util.List;
import java.util.Random;

import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.RandomUtils;
import tfs.tfsgrs.rs.math.Vector3;

public class RandomSource {
    private Random random;
    private long seed = 12345L;
    private int intCalls = 0;
    private int floatCalls = 0;

    private float nextFloat() {
        this.floatCalls++;
        return this.random.nextFloat();
    }

    public float nextFloatInRange(float min, float max) {
        // Example: min 2, max 6 and a draw of 0.25 give 3.
        return (this.nextFloat() * (max - min)) + min;
    }

    public int nextInt(int bound) {
        this.intCalls++;
        return this.random.nextInt(bound);
    }

    public Object randomElement(List list) {
        // An empty list makes nextInt(0) throw IllegalArgumentException.
        return list.get(this.nextInt(list.size()));
    }

    public Vector3 randomPointOnEdge(BoundingBox box) {
        BoundingBox copy = box.copy();
        copy.scale(-0.3f);
        // The coordinates come from RandomUtils, with z in the upper half of the box. Only the
        // face choice below uses the seeded generator and counts as an int draw.
        Vector3 point = new Vector3(RandomUtils.randomFloat(copy.minCorner.x, copy.maxCorner.x), RandomUtils.randomFloat(copy.minCorner.y, copy.maxCorner.y), RandomUtils.randomFloat(0.5f * (copy.minCorner.z + copy.maxCorner.z), copy.maxCorner.z));
        switch (this.nextInt(6)) {
            case 0: point.x = copy.minCorner.x; break;
            case 1: point.x = copy.maxCorner.x; break;
            case 2: point.y = copy.minCorner.y; break;
            case 3: point.y = copy.maxCorner.y; break;
            // Two of the six outcomes pin z to the top, so the top is picked twice as often as any
            // single side.
            case 4: case 5: point.z = copy.maxCorner.z; break;
        }
        return point;
    }

    public void setSeed(long seed) {
        this.seed = seed;
        this.random = new Random();
        this.random.setSeed(this.seed);
    }
}
