/*
 * One character's cell; Font orders glyphs by character and scales size, whose second entry is the
 * height.
 */
package tfs.tfsgrs.rs.font;

import scene2.Skeleton;

public class Glyph {
    public Skeleton owner;
    public int x = -1;
    public int y = -1;
    public char character = ' ';
    public final float[] origin = new float[2];
    public final float[] size = new float[2];
}
