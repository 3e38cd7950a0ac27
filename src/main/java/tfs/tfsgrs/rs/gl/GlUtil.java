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
     * 35713 is GL_COMPILE_STATUS. A failed compile throws with the shader info log.
     */
    public static void checkShader(int shader) {
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, 35713, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            if (log != null && log.length() != 0) {
                throw new RuntimeException(log);
            }
        }
    }

    /**
     * 35714 is GL_LINK_STATUS. A failed link throws with the program info log.
     */
    public static void checkProgram(int program) {
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, 35714, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            if (log != null && log.length() != 0) {
                throw new RuntimeException(log);
            }
        }
    }
}
