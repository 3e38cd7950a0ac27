/*
 * Binds 2D textures on units 0 and 1 through the shared GL context. When Config.trackBindings is
 * set, it keeps the last texture bound to each unit in a static table and skips the GL call when
 * the same texture is bound again. Otherwise it issues the bind on every call. While cacheEnabled
 * is on, two counters tally the calls made.
 */
package tfs.tfsgrs.rs.pool;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE1;
import static android.opengl.GLES20.GL_TEXTURE_2D;

import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.storage.Config;

public class TextureBinder {

    /**
     * Has five slots, one for each unit index 0–4, and each holds the last ref in a one-element
     * array; all slots start at 0, so with tracking on, binding texture 0 to an untouched unit is
     * skipped.
     */
    private static final int[][] boundTextures = new int[5][1];
    /**
     * With tracking on, this is raised only when a bind actually reaches GL; with tracking off, it
     * is raised on every call, and in both cases only while cacheEnabled is true.
     */
    static int cacheHits = 0;
    static int bindCount = 0;
    static boolean cacheEnabled = false;

    public static void enableCache() {
        cacheEnabled = true;
    }

    public static void disableCache() {
        cacheEnabled = false;
    }

    public static void resetStats() {
        cacheHits = 0;
        bindCount = 0;
    }

    /**
     * unit must be 0–4 to index the table when tracking is on, but only units 0 and 1 produce GL
     * calls.
     */
    public static void bindTexture(int unit, int ref) {

        if (Config.trackBindings){

        if (cacheEnabled)
            bindCount++;

        // Skip the GL call when the unit already holds this texture
        if (boundTextures[unit][0] != ref) {

            boundTextures[unit][0] = ref;

            if (cacheEnabled)
                cacheHits++;

            if (unit == 0) {
                GlContext.gl.glBindTexture(GL_TEXTURE_2D, ref);
            }

            // Unit 1 is bound by switching to GL_TEXTURE1 and back, so the active unit is always
            // GL_TEXTURE0 afterwards, which the unit 0 branch relies on.
            if (unit == 1) {
                GlContext.gl.glActiveTexture(GL_TEXTURE1);
                GlContext.gl.glBindTexture(GL_TEXTURE_2D, ref);
                GlContext.gl.glActiveTexture(GL_TEXTURE0);
            }

        }

        }else{

            // Without tracking, both counters rise together on every call, so they stay equal.
            if (cacheEnabled)
                bindCount++;

            if (cacheEnabled)
                cacheHits++;

            if (unit == 0) {
                GlContext.gl.glBindTexture(GL_TEXTURE_2D, ref);
            }

            if (unit == 1) {
                GlContext.gl.glActiveTexture(GL_TEXTURE1);
                GlContext.gl.glBindTexture(GL_TEXTURE_2D, ref);
                GlContext.gl.glActiveTexture(GL_TEXTURE0);
            }

        }


    }

}
