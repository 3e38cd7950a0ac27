/*
 * Wraps one matrix array that callers change in place, starting from identity.
 */
package tfs.tfsgrs.rs.font2;

import android.opengl.Matrix;

/**
 * One 4x4 column-major matrix, identity when created.
 */
public class Transform {
    public final float[] matrix = new float[16];

    public Transform() {
        Matrix.setIdentityM(matrix, 0);
    }
}
