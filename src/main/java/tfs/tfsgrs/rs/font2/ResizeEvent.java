/*
 * Immutable value built once per surface change; the constructor takes its arguments in the order
 * x, y, width, height.
 */
package tfs.tfsgrs.rs.font2;

/**
 * The surface viewport handed to RenderListener.onResize: origin and size in pixels.
 */
public class ResizeEvent {
    public final int offsetX;
    public final int offsetY;
    public final int baseWidth;
    public final int baseHeight;

    public ResizeEvent(int x, int y, int width, int height) {
        this.offsetX = x;
        this.offsetY = y;
        this.baseWidth = width;
        this.baseHeight = height;
    }
}
