/*
 * Provides static float helpers for 3D and planar math: clamping and truncating scalars,
 * Euclidean, planar and Manhattan distances, unit directions, angles in degrees, and rotation of
 * vectors about an arbitrary axis through the Rodrigues matrix. The three public scratch vectors
 * are static, so every caller shares them.
 */
package tfs.tfsgrs.rs.math;

public class Geometry {
    public static Vector3 scratchA = new Vector3();
    public static Vector3 scratchB = new Vector3();
    public static Vector3 scratchC = new Vector3();

    public static float quantize(float value, float step) {
        float inv = 1.0f / step;
        // Truncates toward zero to a multiple of step, never rounding up: quantize(1.237, 0.01)
        // gives 1.23 and quantize(-1.237, 0.01) gives -1.23.
        int quantized = (int) (value * inv);
        return (float) quantized / inv;
    }

    public static float clamp(float value, float minimum, float maximum) {
        if (value < minimum) {
            return minimum;
        }
        return value > maximum ? maximum : value;
    }

    public static float distance(Vector3 a, Vector3 b) {
        return VectorMath.length(VectorMath.subtract(a, b));
    }

    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    public static int min(int a, int b) {
        return a >= b ? b : a;
    }

    public static int clamp(int value, int minimum, int maximum) {
        if (value < minimum) {
            return minimum;
        }
        return value > maximum ? maximum : value;
    }

    /**
     * The angle is in radians, measured from +x toward +y, and z is always 0.
     */
    public static Vector3 fromPolar(double angle, float radius) {
        return new Vector3(radius * Math.cos(angle), radius * Math.sin(angle), (double) 0.0f);
    }

    public static Vector3 scaledDirection(float scale, Vector3 from, Vector3 to) {
        return directionBetween(from, to).scale(scale);
    }

    public static Vector3 normalize(Vector3 value) {
        Vector3 result = new Vector3();
        float length = VectorMath.length(value);
        // A zero-length input yields the zero vector rather than NaN components.
        if (length != 0.0f) {
            result.x = value.x / length;
            result.y = value.y / length;
            result.z = value.z / length;
        } else {
            result = new Vector3(0.0f, 0.0f, 0.0f);
        }
        return result;
    }

    // Rotates vec by angle degrees around the given axis through point.
    public static Vector3 rotateAroundAxis(Vector3 point, float angle, Vector3 axis, Vector3 vec) {
        // Applies the Rodrigues matrix of the normalized axis to vec's offset from point, then
        // translates back. Degrees become radians with the factor 6.28/360, so 90 maps to 1.5700
        // rather than 1.5708. A zero axis normalizes to zero, which leaves cos·I, and that scales
        // the offset by cos.
        Vector3 axisNormalized = Geometry.normalize(axis);
        float vecX = axisNormalized.x;
        float vecY = axisNormalized.y;
        float vecZ = axisNormalized.z;
        float cos = (float) Math.cos(angle * 6.28f / 360.0f);
        float sin = (float) Math.sin(angle * 6.28f / 360.0f);
        Vector3 translated = new Vector3();
        translated.set(VectorMath.subtract(vec, point));
        Vector3 rotated = new Vector3();
        rotated.x = (vecX * vecX * (1.0f - cos) + cos) * translated.x + (vecX * vecY * (1.0f - cos) - vecZ * sin) * translated.y + (vecX * vecZ * (1.0f - cos) + vecY * sin) * translated.z;
        rotated.y = (vecY * vecX * (1.0f - cos) + vecZ * sin) * translated.x + (vecY * vecY * (1.0f - cos) + cos) * translated.y + (vecY * vecZ * (1.0f - cos) - vecX * sin) * translated.z;
        rotated.z = (vecZ * vecX * (1.0f - cos) - vecY * sin) * translated.x + (vecX * sin + vecY * vecZ * (1.0f - cos)) * translated.y + (vecZ * vecZ * (1.0f - cos) + cos) * translated.z;
        rotated.add(point);
        return rotated;
    }

    public static Vector3 velocity(Vector3 start, Vector3 end, long delta) {
        // Returns the displacement times 1000/delta, so a move of (5,0,0) with delta 250 gives
        // (20,0,0); a delta of 0 gives infinite or NaN components.
        return VectorMath.subtract(end, start).scale(1000.0f / (float) delta);
    }

    public static void copyFloats(float[] source, float[] dest, int length) {
        System.arraycopy(source, 0, dest, 0, length);
    }

    public static boolean rangesOverlap(float startA, float endA, float startB, float endB) {
        // True when closed intervals, each with start at or below end, share any point, endpoints
        // included: (0,1) and (1,2) overlap through endA == startB.
        return startA >= startB && startA <= endB || endA >= startB && endA <= endB || startB >= startA && startB <= endA || endB >= startA && endB <= endA || startA <= startB && endA >= endB || startB <= startA && endB >= endA;
    }

    public static float roundToHundredth(float value) {
        // Truncates rather than rounds, so 0.019 becomes 0.01.
        return Geometry.quantize(value, 0.01f);
    }

    // Values below the range give the maximum, values above it give the minimum.
    public static float clamp2(float value, float minimum, float maximum) {
        if (value < minimum) {
            return maximum;
        }
        return value > maximum ? minimum : value;
    }

    public static float distance2D(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    // Values below the range give the maximum, values above it give the minimum.
    public static int clamp2(int value, int minimum, int maximum) {
        if (value < minimum) {
            return maximum;
        }
        return value > maximum ? minimum : value;
    }

    public static Vector3 fromPolarDegrees(float degrees, float radius) {
        return Geometry.fromPolar(Math.toRadians(degrees), radius);
    }

    /**
     * Performs the same rotation as rotateAroundAxis, but about an axis through the world origin,
     * so there is no translation; the same 6.28/360 conversion applies.
     */
    public static Vector3 rotateAroundAxisDegrees(float angle, Vector3 axis, Vector3 vec) {
        Vector3 axisNormalized = Geometry.normalize(axis);
        float vecX = axisNormalized.x;
        float vecY = axisNormalized.y;
        float vecZ = axisNormalized.z;
        float cos = (float) Math.cos(angle * 6.28f / 360.0f);
        float sin = (float) Math.sin(angle * 6.28f / 360.0f);
        Vector3 result = new Vector3();
        result.x = (vecX * vecX * (1.0f - cos) + cos) * vec.x + (vecX * vecY * (1.0f - cos) - vecZ * sin) * vec.y + (vecX * vecZ * (1.0f - cos) + vecY * sin) * vec.z;
        result.y = (vecY * vecX * (1.0f - cos) + vecZ * sin) * vec.x + (vecY * vecY * (1.0f - cos) + cos) * vec.y + (vecY * vecZ * (1.0f - cos) - vecX * sin) * vec.z;
        result.z = (vecZ * vecX * (1.0f - cos) - vecY * sin) * vec.x + (vecX * sin + vecY * vecZ * (1.0f - cos)) * vec.y + (vecZ * vecZ * (1.0f - cos) + cos) * vec.z;
        return result;
    }

    public static Vector3 directionBetween(Vector3 a, Vector3 b) {
        // Returns the unit vector from a toward b; coincident points give the zero vector.
        Vector3 difference = VectorMath.subtract(b, a);
        float length = difference.length();
        Vector3 result = new Vector3();
        if (length != 0.0f) {
            result.x = difference.x / length;
            result.y = difference.y / length;
            result.z = difference.z / length;
        }
        return result;
    }

    public static float distanceXY(Vector3 a, Vector3 b) {
        return Geometry.distance2D(a.x, a.y, b.x, b.y);
    }

    /**
     * Skips the square root and ignores z, so compare the result with squared thresholds.
     */
    public static float squaredDistanceXY(Vector3 a, Vector3 b) {
        float diffY = b.y - a.y;
        float diffX = b.x - a.x;
        return diffY * diffY + diffX * diffX;
    }

    /**
     * Expects unit vectors. The dot product is clamped to [-1, 1] so that rounding slightly past 1
     * still gives 0 or 180 degrees instead of acos returning NaN.
     */
    public static float angleBetween(Vector3 a, Vector3 b) {
        float dot = VectorMath.dot2(a, b);
        if (dot > 1.0f) {
            return (float) Math.toDegrees(Math.acos(1.0f));
        }
        if (dot < -1.0f) {
            return (float) Math.toDegrees(Math.acos(-1.0f));
        }
        return (float) Math.toDegrees(Math.acos(dot));
    }

    /**
     * Divides by both lengths so that any non-zero vectors work, e.g. (1,0,0) and (0,2,0) give 90.
     * A zero-length argument makes 0/0 = NaN, which passes both checks and returns NaN.
     */
    public static float normalizedAngleBetween(Vector3 a, Vector3 b) {
        float dot = VectorMath.dot2(a, b);
        float normalized = dot / a.length() / b.length();
        if (normalized > 1.0f) {
            return (float) Math.toDegrees(Math.acos(1.0f));
        }
        if (normalized < -1.0f) {
            return (float) Math.toDegrees(Math.acos(-1.0f));
        }
        return (float) Math.toDegrees(Math.acos(normalized));
    }

    public static float manhattanDistance(Vector3 a, Vector3 b) {
        return Math.abs(a.x - b.x) + Math.abs(a.y - b.y) + Math.abs(a.z - b.z);
    }
}
