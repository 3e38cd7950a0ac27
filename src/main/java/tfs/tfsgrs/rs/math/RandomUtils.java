/*
 * Thin wrappers over one shared, unseeded java.util.Random, so results differ between runs and
 * every caller draws from one sequence.
 */
package tfs.tfsgrs.rs.math;

import java.util.Random;

/**
 * Unseeded random helpers.
 */
public class RandomUtils {
    private static final Random random = new Random();

    /**
     * A value in [0, n).
     */
    public static int randomBelow(int n) {
        // n must be positive; Random.nextInt throws IllegalArgumentException otherwise.
        return random.nextInt(n);
    }

    /**
     * A value in [min, max).
     */
    public static float randomFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    public static int randomInt() {
        return random.nextInt();
    }

    public static Vector3 randomPointOnSegment(Vector3 a, Vector3 b) {
        // Moves a fraction in [0, 1) from a toward b, so b itself is never returned.
        return VectorMath.subtract(b, a).scale(random.nextFloat()).add(a);
    }

    /**
     * True in percent out of 100 calls on average.
     */
    public static boolean chancePercent(int percent) {
        // A percent of 0 or below never gives true, and 100 or above always does.
        return random.nextInt(100) < percent;
    }
}
