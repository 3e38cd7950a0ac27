/*
 * Finds where segments and lines cross triangles and planes, all from one form: point = start + s
 * * (end - start). The plane crossing s comes from dot products of the plane normal with the
 * direction and with the offset to a point on the plane. clipSegment adds a triangle containment
 * check, and intersect wraps it in a Bounds flag. hitTest and buildHit share planeHit and differ
 * only in whether s must be an entering crossing within [0, 1]. createBoxMesh builds the
 * transformed cube as Triangles for these tests.
 */
package tfs.tfsgrs.rs.math;

import tfs.tfsgrs.rs.world.contact.TripleList;

/**
 * Segment tests against triangles and planes. A hit list holds (point, parameter along the
 * segment in x, y and z, normal).
 */
public class CollisionHelper {

    /**
     * The point where the segment a-b crosses the triangle, or null. A segment lying in the
     * triangle's plane gives null.
     */
    public static Vector3 clipSegment(Vector3 a, Vector3 b, Triangle t) {
        // A zero denominator means the segment runs parallel to the plane or has zero length; both
        // return null rather than divide by zero.
        Vector3 dir = VectorMath.subtract(b, a);
        float denom = VectorMath.dot(t.normal, dir);
        if (denom == 0.0f) {
            return null;
        }
        // s is the fraction of the way from a to b. Example: a = (0,0,-1), b = (0,0,1) and a
        // triangle in z = 0 with normal (0,0,1) give denom 2, numerator 1, s = 0.5 and the point
        // (0,0,0).
        float s = VectorMath.dot(t.normal, VectorMath.subtract(t.vertexA, a)) / denom;
        if (s < 0.0f || s > 1.0f) {
            return null;
        }
        Vector3 point = dir.scale(s).add(a);
        // The plane crossing can fall outside the triangle's edges, so containment is checked
        // last.
        if (!t.containsPoint(point)) {
            return null;
        }
        return point;
    }

    /**
     * On a hit, distance is 10 and x, y, z hold the point; otherwise distance is 0.
     */
    public static Bounds intersect(Vector3 a, Vector3 b, Triangle t) {
        // A miss returns a fresh Bounds rather than null, so callers test distance.
        Bounds result = new Bounds();
        Vector3 point = clipSegment(a, b, t);
        if (point != null) {
            result.x = point.x;
            result.y = point.y;
            result.z = point.z;
            result.distance = 10.0f;
        }
        return result;
    }

    /**
     * The point where the segment start-end enters the plane from its normal side; empty when it
     * does not. A box's faces have outward normals, so GridVolume.firstHit gets the entry point.
     */
    public static TripleList hitTest(Vector3 start, Vector3 end, Plane plane) {
        return planeHit(start, end, plane, true);
    }

    /**
     * As hitTest, but for the whole line through start and end.
     */
    public static TripleList buildHit(Vector3 start, Vector3 end, Plane plane) {
        return planeHit(start, end, plane, false);
    }

    private static TripleList planeHit(Vector3 start, Vector3 end, Plane plane, boolean segmentOnly) {
        TripleList result = new TripleList(1);
        Vector3 dir = VectorMath.subtract(end, start);
        float denom = VectorMath.dot(plane.normal, dir);
        // A parallel or zero-length direction has no single crossing, so the list stays empty in
        // both modes.
        if (denom == 0.0f) {
            return result;
        }
        float s = VectorMath.dot(plane.normal, VectorMath.subtract(plane.origin, start)) / denom;
        // denom > 0 means the direction runs along the normal, leaving the plane from its front
        // side. Segment mode keeps only entering crossings with s in [0, 1]; line mode accepts any
        // s from either side.
        if (segmentOnly && (s < 0.0f || s > 1.0f || denom > 0.0f)) {
            return result;
        }
        result.add(dir.scale(s).add(start), new Vector3(s), plane.normal);
        return result;
    }

    /**
     * The cube from (-1,-1,-1) to (1,1,1), twelve triangles with outward normals, transformed by
     * matrix.
     */
    public static Mesh createBoxMesh(float[] matrix) {
        // Bit 0 of i picks x, bit 1 picks y and bit 2 picks z, with +1 when the bit is set; corner
        // 5 (binary 101) is (1,-1,1) before the transform.
        float[][] c = new float[8][];
        for (int i = 0; i < 8; i++) {
            Vector3 v = new Vector3((i & 1) == 0 ? -1.0f : 1.0f, (i & 2) == 0 ? -1.0f : 1.0f, (i & 4) == 0 ? -1.0f : 1.0f);
            c[i] = v.transformByMatrix(matrix).toArray();
        }
        // For the first triple, corners 0, 2, 3, the edges from corner 0 are (0,2,0) and (2,2,0),
        // and their cross product is (0,0,-4), away from the cube.
        int[] faces = {
                0, 2, 3, 0, 3, 1, // -z
                4, 5, 7, 4, 7, 6, // +z
                0, 1, 5, 0, 5, 4, // -y
                2, 6, 7, 2, 7, 3, // +y
                0, 4, 6, 0, 6, 2, // -x
                1, 3, 7, 1, 7, 5  // +x
        };
        // Each of the 36 triangle corners gets its own 3 floats, so shared cube corners are
        // copied, not indexed.
        float[] vertices = new float[faces.length * 3];
        for (int i = 0; i < faces.length; i++) {
            System.arraycopy(c[faces[i]], 0, vertices, i * 3, 3);
        }
        Mesh mesh = new Mesh();
        // i steps through corner indices by 3, so i * 3 is a triangle's float offset: i = 3 reads
        // floats 9 to 17, the second triangle.
        for (int i = 0; i < faces.length; i += 3) {
            Triangle t = new Triangle();
            t.load(vertices, i * 3);
            t.computeEdges();
            mesh.triangles.add(t);
        }
        return mesh;
    }
}
