/*
 * Cycles through 16 static slots, creating each Transform the first time its slot is reached and
 * resetting it to identity when the ring comes back to it.
 */
package tfs.tfsgrs.rs.pool;

import android.opengl.Matrix;

import tfs.tfsgrs.rs.font2.Transform;

/**
 * Hands out transforms reset to identity from a small ring, so short-lived matrices are not
 * allocated on every call.
 */
public class TransformPool {
    private static final Transform[] pool = new Transform[16];
    private static int next = 0;

    public static Transform obtain() {
        Transform t = pool[next];
        if (t == null) {
            t = new Transform();
            pool[next] = t;
        } else {
            Matrix.setIdentityM(t.matrix, 0);
        }
        // Wraps to 0 after slot 15, so the 17th call returns the first call's object, reset; a
        // caller must finish with a transform before 16 more obtains.
        next = (next + 1) % pool.length;
        return t;
    }
}
