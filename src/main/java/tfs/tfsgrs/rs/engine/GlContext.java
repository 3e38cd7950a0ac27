/*
 * Keeps one GLES20 object in a static field so any class can make GL calls through it.
 */
package tfs.tfsgrs.rs.engine;

import android.opengl.GLES20;

/**
 * Global GL handle. GLES20 holds only static calls, so the calls made through this instance reach
 * the same GL context.
 */
public class GlContext {
    public static GLES20 gl = new GLES20();
}
