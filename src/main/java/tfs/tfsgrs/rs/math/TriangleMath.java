package tfs.tfsgrs.rs.math;

/**
 * Geometry helpers operating on packed float arrays.
 */
public class TriangleMath {

  /** Returns triangle normal from a packed [x,y,z]x3 float array at offset. */
  public static Vector3 triangleNormal(float[] points, int start) {
    // Reads points[start] to points[start + 8].
    Vector3 p0 = new Vector3(points[start], points[start + 1], points[start + 2]);
    Vector3 p1 = new Vector3(points[start + 3], points[start + 4], points[start + 5]);
    Vector3 p2 = new Vector3(points[start + 6], points[start + 7], points[start + 8]);
    Vector3 e1 = VectorMath.subtract(p1, p0);
    Vector3 e2 = VectorMath.subtract(p2, p0);
    // Points p0, p1, p2 counterclockwise, seen from the normal side. A degenerate triangle gives a
    // zero vector.
    Vector3 n = VectorMath.cross(e1, e2);
    return VectorMath.normalizedCopy(n);
  }
}
