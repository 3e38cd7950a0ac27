/*
 * Keeps glyphs in a list ordered by character and finds them by character code. addGlyph keeps
 * that order and skips duplicates, and getGlyph relies on the order to end its scan early.
 * getMaxHeight caches the tallest glyph height, which scaleGlyph uses to size a glyph to a target
 * height; getDefaultGlyph falls back to the '%' glyph.
 */
package tfs.tfsgrs.rs.font;

import java.util.ArrayList;
import java.util.List;

public class Font {
    private Glyph defaultGlyph;

    public final List glyphs = new ArrayList();
    public final List fallbacks = new ArrayList();
    /**
     * The height cache is keyed only on the glyph count. The starting -1 forces the first
     * computation, and resizing a glyph without adding one leaves the old value in place.
     */
    private float cachedHeight = -1.0f;
    private int cachedCount = -1;

    public float getMaxHeight() {
        if (this.cachedCount != this.glyphs.size()) {
            this.cachedCount = this.glyphs.size();
            float maxHeight = 0.0f;
            for (int i = 0; i < this.cachedCount; i++) {
                Glyph glyph = (Glyph) this.glyphs.get(i);
                if (glyph.size[1] > maxHeight) {
                    maxHeight = glyph.size[1];
                }
            }
            this.cachedHeight = maxHeight;
            return this.cachedHeight;
        }
        return this.cachedHeight;
    }

    public Glyph getGlyph(char ch) {
        // Tries the index offset by the first printable character, then the raw character code, then a scan.
        int i = ch - ' ';
        Glyph glyph = i >= 0 && i < this.glyphs.size() ? (Glyph) this.glyphs.get(i) : null;
        if (glyph == null || glyph.character != ch) {
            glyph = ch < this.glyphs.size() ? (Glyph) this.glyphs.get((int) ch) : null;
            if (glyph == null || glyph.character != ch) {
                // Characters below a space skip the scan and give null when neither direct index
                // matched.
                if (i >= 0) {
                    int size = this.glyphs.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        glyph = (Glyph) this.glyphs.get(i2);
                        char c = glyph.character;
                        if (c != ch) {
                            // The list is sorted, so reaching a larger character means ch is
                            // absent.
                            if (c > ch) {
                                break;
                            }
                        } else {
                            return glyph;
                        }
                    }
                    return null;
                }
                return null;
            }
            return glyph;
        }
        return glyph;
    }

    public void addGlyph(Glyph glyph) {
        // Inserts the glyph in character order unless that character is already present.
        int insert;
        int size = this.glyphs.size();
        int i = 0;
        while (true) {
            // No gap between neighbours held the glyph, so it goes before the first entry or after
            // the last, as decided below.
            if (i >= size - 1) {
                insert = 0;
                break;
            }
            Glyph glA = (Glyph) this.glyphs.get(i);
            Glyph glB = (Glyph) this.glyphs.get(i + 1);
            if (glyph.character == glA.character) {
                return;
            }
            // For characters A, C, E, adding D matches at i = 1, between C and E, which gives
            // insert = 2.
            if (glyph.character > glA.character && glyph.character < glB.character) {
                insert = i + 1;
                break;
            }
            i++;
        }
        if (size != 0) {
            if (glyph.character == ((Glyph) this.glyphs.get(size - 1)).character) {
                return;
            }
            // The loop never checks the last entry for a duplicate, so it is checked here. A
            // character above the last one keeps size, so add appends it.
            if (glyph.character < ((Glyph) this.glyphs.get(size - 1)).character) {
                size = insert;
            }
        } else {
            size = insert;
        }
        this.glyphs.add(size, glyph);
    }

    public float[] scaleGlyph(Glyph glyph, float targetHeight) {
        // Max height 20 and target 10 give scale 0.5, so a glyph of 8 by 16 becomes 4 by 8. An
        // empty font has max height 0, which makes the scale infinite or NaN.
        float scale = targetHeight / getMaxHeight();
        return new float[]{glyph.size[0] * scale, glyph.size[1] * scale};
    }

    public Glyph getDefaultGlyph() {
        if (this.defaultGlyph == null) {
            this.defaultGlyph = getGlyph('%');
        }
        return this.defaultGlyph;
    }
}
