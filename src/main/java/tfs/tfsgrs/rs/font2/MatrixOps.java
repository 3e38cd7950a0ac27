/*
 * Changes a matrix array directly, without building a separate step matrix.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.math.Vector3;

/**
 * In-place matrix steps on a 4x4 column-major matrix. Each step is applied after the steps
 * already in the matrix (the step matrix multiplies from the left).
 */
public class MatrixOps {

    public static void translate(float[] m, Vector3 t) {
        for (int c = 0; c < 4; c++) {
            // Each column gains t times its w row, which is the same as multiplying by a
            // translation from the left.
            float w = m[c * 4 + 3];
            m[c * 4] += t.x * w;
            m[c * 4 + 1] += t.y * w;
            m[c * 4 + 2] += t.z * w;
        }
    }

    public static void scale(float[] m, Vector3 s) {
        for (int c = 0; c < 4; c++) {
            m[c * 4] *= s.x;
            m[c * 4 + 1] *= s.y;
            m[c * 4 + 2] *= s.z;
        }
    }
}
