/*
 * Plain mutable holder with no behaviour; each role reads and writes only its own fields and
 * leaves the rest at 0.
 */
package tfs.tfsgrs.rs.math;

/**
 * Small record of floats used in several roles: an axis (x, y, z) with an angle in degrees, where
 * w == 1 marks "no rotation" (Frame.rotationBetween); a segment/triangle hit, where distance == 10
 * marks a hit and x, y, z hold the point (CollisionHelper.intersect); a rectangle given as origin
 * (minX, minY) plus extent (maxX, maxY) (ScaleHelper.fitToScreen); and a colour, read as
 * minX, minY, maxX = r, g, b.
 */
public class Bounds {
    public float x;
    public float y;
    public float z;
    public float angle;
    public float w;
    public float distance;
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    public Bounds() {
    }

    /**
     * Fills only the axis fields; angle, w, distance and the rectangle fields stay 0.
     */
    public Bounds(Vector3 axis) {
        this.x = axis.x;
        this.y = axis.y;
        this.z = axis.z;
    }

    /**
     * Fills the rectangle or colour fields and w; x, y, z, angle and distance stay 0.
     */
    public Bounds(float minX, float minY, float maxX, float maxY, float w) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.w = w;
    }
}
