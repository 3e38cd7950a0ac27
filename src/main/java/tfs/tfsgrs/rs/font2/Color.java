/*
 * Each call returns a new Color4 whose alpha is always 1.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.resources.Color4;

/**
 * Colour factory: opaque colours from their red, green and blue parts.
 */
public class Color {

    public static Color4 rgb(float r, float g, float b) {
        return new Color4(r, g, b, 1.0f);
    }
}
