/*
 * Thin wrappers over GLES20 for setting shader source and checking compile and link results. Each
 * check reads the status into a one-element array and throws only on failure.
 */
package tfs.tfsgrs.rs.gl;

import android.opengl.GLES20;

/**
 * Shader source upload and the compile/link status checks of ShaderProgram.
 */
public class GlUtil {

    public static void shaderSource(int shader, String src) {
        GLES20.glShaderSource(shader, src);
    }

    /**
     * A failed compile throws with the shader info log.
     */
    public static void checkShader(int shader) {
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            // A failure with a null or empty log returns normally; only a non-empty log throws.
            if (log != null && log.length() != 0) {
                throw new RuntimeException(log);
            }
        }
    }

    /**
     * A failed link throws with the program info log.
     */
    public static void checkProgram(int program) {
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            // Same rule as checkShader: an empty log does not throw.
            if (log != null && log.length() != 0) {
                throw new RuntimeException(log);
            }
        }
    }
}
