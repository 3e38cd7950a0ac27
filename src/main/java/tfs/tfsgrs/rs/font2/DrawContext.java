package tfs.tfsgrs.rs.font2;

/**
 * Argument type of RenderListener.onDrawFrame. Carries nothing; the renderer passes null.
 */
public class DrawContext {
}
