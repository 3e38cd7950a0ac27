package tfs.tfsgrs.rs.font2;

import android.opengl.GLES20;

import tfs.tfsgrs.rs.render.GlContext;
import tfs.tfsgrs.rs.shader.ShaderCache;

public class Canvas {
    public int id = -1;
    public RenderState pending = new RenderState();
    public RenderState spare = new RenderState();
    // Shader currently in use
    public ShaderProgram program;

    /**
     * current must be set before useShader, which passes it to the program. The viewport uses the
     * bounds truncated to int.
     */
    public void apply(RenderState renderState) {
        current = renderState;

        current.transform.viewport.resize(current.bounds.size);
        current.transform.update();
        GLES20 gl = GlContext.gl;
        GLES20.glViewport((int) current.bounds.origin.x, (int) current.bounds.origin.y, (int) current.bounds.size.x, (int) current.bounds.size.y);
    }

    public RenderState current;

    /**
     * Requires apply to have run first; otherwise prepareFrame receives a null state.
     */
    public void useShader(ShaderProgram shader) {
        // Use shader.. bind variables.
        program = shader;
        ShaderCache.useProgram(program);
        program.prepareFrame(current);
    }

    public ShaderProgram overlayProgram;
    public ShaderProgram shadowProgram;
    public ShaderProgram lightProgram;
    public ShaderProgram postProgram;
    public ShaderProgram fallbackProgram;
}
