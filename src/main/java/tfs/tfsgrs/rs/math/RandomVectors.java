/*
 * Produces random vectors: planar and box points come through RandomUtils, and points on a sphere
 * come from this class's own Random.
 */
package tfs.tfsgrs.rs.math;

import java.util.Random;

public class RandomVectors {
    private static final Random random = new Random();

    public static Vector3 randomPlanar(float range) {
        float x = RandomUtils.randomFloat(-range, range);
        float y = RandomUtils.randomFloat(-range, range);
        return new Vector3(x, y, 0.0f);
    }

    public static Vector3 randomPointInBox(BoundingBox bounds) {
        float x = RandomUtils.randomFloat(bounds.minCorner.x, bounds.maxCorner.x);
        float y = RandomUtils.randomFloat(bounds.minCorner.y, bounds.maxCorner.y);
        float z = RandomUtils.randomFloat(bounds.minCorner.z, bounds.maxCorner.z);
        return new Vector3(x, y, z);
    }

    public static Vector3 randomOnSphere(float radius) {
        // phi is uniform over 0 to 180 degrees and theta over 0 to 2·3.14, so points gather toward
        // the poles at z = ±radius rather than spreading evenly.
        float phi = (float) Math.toRadians(180.0f * random.nextFloat());
        float theta = 2.0f * random.nextFloat() * 3.14f;
        double x = (double) radius * Math.sin(phi) * Math.cos(theta);
        double y = (double) radius * Math.sin(phi) * Math.sin(theta);
        double z = (double) radius * Math.cos(phi);
        return new Vector3(x, y, z);
    }
}
