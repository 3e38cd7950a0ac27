package tfs.tfsgrs.rs.font2;

import android.opengl.GLES20;

import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.math.MatrixUtil;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.shader.ShaderCache;

public class Canvas {
    /**
     * The player slot the scene is seen by (GameScene sets it); -1 when unset.
     */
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

        current.transform.viewport.set(current.bounds.max);
        current.transform.update();
        GLES20 gl = GlContext.gl;
        GLES20.glViewport((int) current.bounds.min.x, (int) current.bounds.min.y, (int) current.bounds.max.x, (int) current.bounds.max.y);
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

    public ShaderProgram textureShader;
    public ShaderProgram litTextureShader;
    public ShaderProgram distortShader;
    public ShaderProgram screenRayShader;
    public ShaderProgram splatShader;

    /**
     * The scene as the screen sets it up each frame: its rectangle on screen (min = origin, max =
     * size), its camera and its light.
     */
    public final RenderState view = new RenderState();
    public final RenderState picker = new RenderState();
    public final CameraController lighting = view.appearance;

    /**
     * The passes of SceneRenderer. The depth-tested ones share the view's rectangle, camera and
     * light; uiFrame and defaultFrame draw flat over the same rectangle, in pixels from its
     * origin. Each pass draws with its own shader (see programFor).
     */
    public final RenderState viewport = new RenderState(view.bounds, view.transform, view.appearance);
    public final RenderState overlayFrame = new RenderState(view.bounds, view.transform, view.appearance);
    public final RenderState backgroundFrame = new RenderState(view.bounds, view.transform, view.appearance);
    public final RenderState foregroundFrame = new RenderState(view.bounds, view.transform, view.appearance);
    public final RenderState extraFrame = new RenderState(view.bounds, view.transform, view.appearance);
    public final RenderState uiFrame = new RenderState(view.bounds, new Camera(), view.appearance);
    public final RenderState defaultFrame = new RenderState(view.bounds, uiFrame.transform, view.appearance);

    /**
     * The scissor rectangle of the current pass (min = origin, max = size).
     */
    public final Bounds scissor = new Bounds();

    /**
     * Starts a pass: viewport, camera, scissor and shader.
     */
    public void useFrame(RenderState frame) {
        apply(frame);
        // A flat pass maps one unit to one pixel of the rectangle; an empty rectangle has no
        // flat projection.
        if ((frame == uiFrame || frame == defaultFrame) && frame.bounds.max.x != 0 && frame.bounds.max.y != 0) {
            System.arraycopy(MatrixUtil.ortho(0, frame.bounds.max.x, 0, frame.bounds.max.y, -10, 10), 0, frame.transform.matrix, 0, 16);
        }
        scissor.assign(frame.bounds);
        useShader(programFor(frame));
    }

    /**
     * Depth-tested passes: the sky overlay is looked up by view ray, units are lit, the map is
     * splatted and the additive effects are distorted. Everything else is plain textured.
     */
    private ShaderProgram programFor(RenderState frame) {
        ShaderCache cache = ShaderCache.getInstance();
        if (frame == overlayFrame) {
            return screenRayShader != null ? screenRayShader : cache.screenRayShader;
        } else if (frame == backgroundFrame) {
            return litTextureShader != null ? litTextureShader : cache.litTextureShader;
        } else if (frame == foregroundFrame) {
            return splatShader != null ? splatShader : cache.splatShader;
        } else if (frame == extraFrame) {
            return distortShader != null ? distortShader : cache.distortShader;
        }
        return textureShader != null ? textureShader : cache.textureShader;
    }

    /**
     * Draws one slot with the current shader: its matrices first, then the mesh.
     */
    public void draw(GlyphSlot slot) {
        slot.draw(this);
        program.render(slot);
    }

    /**
     * Sets the GL viewport to a pass's rectangle again and makes this canvas's shader current
     * again with the running pass, e.g. after another canvas drew in between.
     */
    public void setViewport(RenderState frame) {
        GLES20.glViewport((int) frame.bounds.min.x, (int) frame.bounds.min.y, (int) frame.bounds.max.x, (int) frame.bounds.max.y);
        if (program != null && current != null) {
            useShader(program);
        }
    }

    public void setScissor(Bounds rect) {
        scissor.assign(rect);
        GLES20.glScissor((int) rect.min.x, (int) rect.min.y, (int) rect.max.x, (int) rect.max.y);
    }

    /**
     * The position of a world point on the view, in pixels from its origin, or null behind the
     * camera. It goes through the view's camera, so it also holds while a flat pass runs.
     */
    public Vector3 toScreen(Vector3 point) {
        return view.transform.toScreen(point);
    }
}
