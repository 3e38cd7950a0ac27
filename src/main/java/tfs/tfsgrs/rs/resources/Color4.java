/*
 * Holds one color as a four-float array in r, g, b, a order, with copies to and from another
 * Color4 or a plain float array.
 */
package tfs.tfsgrs.rs.resources;

import java.util.List;

public class Color4 {

    public final float[] rgba;

    /**
     * Defaults to opaque white, with every component at 1.
     */
    public Color4() {
        rgba = new float[4];
        rgba[0] = 1f;
        rgba[1] = 1f;
        rgba[2] = 1f;
        rgba[3] = 1f;

    }

    public Color4(float r, float g, float b, float a) {
        rgba = new float[4];
        rgba[0] = r;
        rgba[1] = g;
        rgba[2] = b;
        rgba[3] = a;
    }

    /**
     * Appends itself to the given list, so callers can collect colors as they are created.
     */
    public Color4(List colors, float r, float g, float b, float a) {
        rgba = new float[4];
        colors.add(this);
        rgba[0] = r;
        rgba[1] = g;
        rgba[2] = b;
        rgba[3] = a;
    }

    public void copyFrom(Color4 color) {
        rgba[0] = color.rgba[0];
        rgba[1] = color.rgba[1];
        rgba[2] = color.rgba[2];
        rgba[3] = color.rgba[3];
    }

    /**
     * The target needs at least four slots; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void copyTo(float[] colors) {
        colors[0] = rgba[0];
        colors[1] = rgba[1];
        colors[2] = rgba[2];
        colors[3] = rgba[3];
    }

}
