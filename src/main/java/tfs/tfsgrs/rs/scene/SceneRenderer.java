/*
 * Draws one frame in a fixed order: a depth-tested main setup, an optional overlay, the background
 * layer's passes, then the UI frame with the foreground and extra actors. Each pass calls useFrame
 * to select its frame before drawing. GL blend, depth and mask state is changed between passes and
 * reset before the UI passes. A Profiler section covers only the 3D part.
 */
package tfs.tfsgrs.rs.scene;

import static android.opengl.GLES20.GL_BLEND;
import static android.opengl.GLES20.GL_DEPTH_BUFFER_BIT;
import static android.opengl.GLES20.GL_DEPTH_TEST;
import static android.opengl.GLES20.GL_LEQUAL;
import static android.opengl.GLES20.GL_LESS;
import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SCISSOR_TEST;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static tfs.tfsgrs.rs.render.GameRenderer.Profiler;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.font2.MeshUtils;
import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.resources.SkyTextures;
import tfs.tfsgrs.rs.stats.Options;
import app.scene.motion.Actor;
import app.world.relation.Layer;
import tfs.tfsgrs.rs.scene2.RenderManager;
import scene2.SkeletonFactory;
import tfs.tfsgrs.rs.w.frame.Counter;

public class SceneRenderer {

    /**
     * When set, this scene is drawn in place of the one passed to render.
     */
    public Canvas overrideScene;
    public Layer background;
    public RenderManager foreground;
    /**
     * Built once, on the first render whose scene has an overlayFrame, and reused afterwards; its
     * frame size comes from that scene's viewport at the time it was built.
     */
    private Actor overlayPass;
    /**
     * Holds Actors that are visited in insertion order during the UI pass.
     */
    public final List extraPasses = new ArrayList();

    private void initOverlay(Canvas scene) {

        if (overlayPass == null) {

            Effect effect = Effect.create();
            Vector3 size = scene.viewport.bounds.max;
            MeshUtils.setFrameSize(effect, size.x, size.y);
            effect.setSky(SkyTextures.getInstance().sky);
            effect.setGrass(SkyTextures.getInstance().grass);
            overlayPass = new Actor();
            overlayPass.setScene(SkeletonFactory.buildFrom(effect));
            // The new actor's paint is updated once, with no counter, right after it is built.
            overlayPass.getPaint().update((Counter) null);

        }

    }


    public void render(Canvas scene) {

        if (overrideScene != null) {
            scene = overrideScene;
        }


        Profiler.start(2);

        // Main scene (depth test)
        scene.useFrame(scene.viewport);
        GlContext.gl.glDisable(GL_BLEND);
        GlContext.gl.glEnable(GL_DEPTH_TEST);

        // Only the depth buffer is cleared, so colour from earlier drawing stays.
        GlContext.gl.glClear(GL_DEPTH_BUFFER_BIT);

        // Overlay pass
        if (scene.overlayFrame != null) {

            initOverlay(scene);

            // Depth writes are off so the overlay cannot hide geometry drawn later, and they are
            // turned back on right after the overlay.
            GlContext.gl.glDepthMask(false);

            scene.useFrame(scene.overlayFrame);
            overlayPass.visit(scene);
            GlContext.gl.glDepthMask(true);

        }

        // Middle scene
        if (background != null) {

            scene.useFrame(scene.backgroundFrame);
            background.draw(scene);
            // Blockers are resolved after the layer draws and before its renderables and overlays.
            background.state.resolveBlockers(scene);

            if (scene.foregroundFrame != null) {

                // LEQUAL lets fragments at exactly the stored depth pass, so renderables can draw
                // over surfaces at the same depth; LESS is restored afterwards.
                GlContext.gl.glDepthFunc(GL_LEQUAL);
                scene.useFrame(scene.foregroundFrame);
                background.state.drawRenderables(scene);
                background.state.drawOverlays(scene);
                GlContext.gl.glDisable(GL_BLEND);
                GlContext.gl.glDepthFunc(GL_LESS);
            }

            GlContext.gl.glEnable(GL_BLEND);
            GlContext.gl.glDepthMask(false);
            // The drawBack pass uses additive blending (source alpha, one) with depth writes off.
            GlContext.gl.glBlendFunc(GL_SRC_ALPHA, GL_ONE);

            scene.useFrame(scene.extraFrame);
            background.drawBack(scene);

            Options.backgroundPasses++;


        }

        // Resets state for the UI passes: no depth test, standard alpha blending, and depth writes
        // on, which undoes the mask set in the background branch.
        GlContext.gl.glDisable(GL_DEPTH_TEST);
        GlContext.gl.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        GlContext.gl.glDepthMask(true);

        Profiler.stop(2);

        // Scene overlays
        if (scene.uiFrame != null) {

            // The default frame is selected first, and then the UI frame replaces it.
            scene.useFrame(scene.defaultFrame);
            scene.useFrame(scene.uiFrame);

            if (background != null) {

                background.drawOverlay(scene);

            }

            if (foreground != null || extraPasses.size() != 0) {

                if (foreground != null) {

                    foreground.render(scene);

                    Options.foregroundPasses++;
                }

                if (extraPasses.size() != 0) {

                    Actor actor;
                    for (Iterator i = extraPasses.iterator(); i.hasNext(); ) {

                        actor = (Actor) i.next();
                        actor.visit(scene);
                    }
                }

                // Scissor testing is turned off only when the foreground or at least one extra
                // pass was drawn.
                GlContext.gl.glDisable(GL_SCISSOR_TEST);

            }
        }

    }
}
