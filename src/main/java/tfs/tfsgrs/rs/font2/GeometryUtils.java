/*
 * Static helpers that edit flat float arrays in place, reading 2D points as x,y pairs and vertices
 * as x,y,z triples, so lengths must be multiples of 2 or 3 or the last loop step indexes past the
 * end. Methods that return an array hand back the same array they changed, except concat, which
 * may allocate.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.math.MatrixUtil;
import tfs.tfsgrs.rs.math.Vector3;

public class GeometryUtils {
    public static void translatePoints(float[] pts, float dx, float dy) {
        for (int i = 0; i < pts.length; i += 2) {
            pts[i] += dx;
            pts[i + 1] += dy;
        }
    }

    // Rotates the 2D points around the pivot
    public static void transformUv(float[] coords, float angle, float x, float y, float z, Vector3 pivot) {
        float[] tempMat = new float[16];
        float[] tempCoord = new float[4];

        // Matrix is composed as translate to pivot, rotate by angle about axis (x, y, z),
        // translate back.
        MatrixUtil.setIdentity(tempMat, 0);
        MatrixUtil.translate(tempMat, 0, pivot.x, pivot.y, pivot.z);
        MatrixUtil.rotate(tempMat, 0, angle, x, y, z);
        MatrixUtil.translate(tempMat, 0, -pivot.x, -pivot.y, -pivot.z);

        for (int i = 0; i < coords.length; i += 2) {
            // Each pair is lifted to (x, y, 0, 1) so the translations apply, and only the
            // resulting x and y are written back.
            MatrixUtil.transformVectorInto(tempCoord, 0, tempMat, 0, new float[] { coords[i], coords[i + 1], 0.0f, 1.0f }, 0);
            coords[i] = tempCoord[0];
            coords[i + 1] = tempCoord[1];
        }
    }

    public static float[] flipV(float[] texCoords) {
        for (int i = 0; i < texCoords.length; i += 2) {
            // Mirrors v within [0, 1], e.g. 0.25 becomes 0.75; u is untouched.
            texCoords[i + 1] = 1.0f - texCoords[i + 1];
        }
        return texCoords;
    }

    public static float[] scaleVertices(float[] verts, Vector3 scale) {
        for (int i = 0; i < verts.length; i += 3) {
            verts[i] *= scale.x;
            verts[i + 1] *= scale.y;
            verts[i + 2] *= scale.z;
        }
        return verts;
    }

    /**
     * With list2 null, list1 itself is returned, not a copy; otherwise a new array holds list1
     * then list2, e.g. {1, 2} and {3} give {1, 2, 3}.
     */
    public static float[] concat(float[] list1, float[] list2) {
        if (list2 != null) {
            float[] rlist = new float[list1.length + list2.length];
            System.arraycopy(list1, 0, rlist, 0, list1.length);
            System.arraycopy(list2, 0, rlist, list1.length, list2.length);
            return rlist;
        }
        return list1;
    }

    public static void normalizeUv(float[] texCoords) {
        // The box starts at the first pair, so the array needs at least one x,y pair.
        float left = texCoords[0];
        float top = texCoords[1];
        float right = texCoords[0];
        float bottom = texCoords[1];

        for (int i = 0; i < texCoords.length; i += 2) {
            if (texCoords[i] < left) {
                left = texCoords[i];
            }
            if (texCoords[i] > right) {
                right = texCoords[i];
            }
            if (texCoords[i + 1] < top) {
                top = texCoords[i + 1];
            }
            if (texCoords[i + 1] > bottom) {
                bottom = texCoords[i + 1];
            }
        }

        Vector3 off = new Vector3(left, top, 0.0f);
        translatePoints(texCoords, -off.x, -off.y);
        Vector3 lims = new Vector3(right, bottom, 0.0f);
        lims.subtract(off);

        // Scaling happens only when both extents are positive and neither is already 1. Example: u
        // in [0.2, 0.6] and v in [0.1, 0.3] shift to [0, 0.4] and [0, 0.2], then scale by 2.5 and
        // 5 to fill [0, 1]; a u span of exactly 1 leaves both axes unscaled.
        if (lims.x != 1.0f && lims.x > 0.0f && lims.y != 1.0f && lims.y > 0.0f) {
            Vector3 mul = new Vector3(1.0f / lims.x, 1.0f / lims.y, 0.0f);
            for (int i = 0; i < texCoords.length; i += 2) {
                texCoords[i] *= mul.x;
                texCoords[i + 1] *= mul.y;
            }
        }
    }

    public static float[] translateVertices(float[] verts, Vector3 offset) {
        for (int i = 0; i < verts.length; i += 3) {
            verts[i] += offset.x;
            verts[i + 1] += offset.y;
            verts[i + 2] += offset.z;
        }
        return verts;
    }
}
