/*
 * Axis-aligned rectangle stored as two Vector3 corners whose z is always set to 0 by the setters;
 * assign and copy go through Vector3.set on the final min and max fields rather than replacing
 * them.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.math.Vector3;

public class Bounds {
    public final Vector3 min;
    public final Vector3 max;

    public void assign(Bounds mskinbounds) {
        min.set(mskinbounds.min);
        max.set(mskinbounds.max);
    }

    public Bounds() {
        min = new Vector3();
        max = new Vector3();
    }

    public Bounds copy() {
        Bounds mbounds1 = new Bounds();
        mbounds1.assign(this);
        return mbounds1;
    }

    public Bounds(float left, float top, float right, float bottom) {
        min = new Vector3();
        max = new Vector3();
        min.set(left, top, 0.0f);
        max.set(right, bottom, 0.0f);
    }

    /**
     * Treats max.x and max.y as the current width and height. Example: max (100, 50) with width 1
     * and height 1 gives newH 50, which is below 100, so min.x grows by 25 and max.x becomes 50;
     * otherwise the y axis is trimmed the same way.
     */
    public void fitToAspect(float width, float height) {
        float oldW = max.x;
        float oldH = max.y;
        float newH = oldH / height * width;
        float newW = oldW / width * height;

        if (newH < oldW) {
            min.x = (oldW - newH) * 0.5F + min.x;
            max.x = newH;
        } else {
            min.y = (oldH - newW) * 0.5F + min.y;
            max.y = newW;
        }
    }

    public void setBounds(float left, float top, float right, float bottom) {
        min.set(left, top, 0.0f);
        max.set(right, bottom, 0.0f);
    }

    /**
     * True only when both corners equal the other's corners under Vector3.equals.
     */
    public boolean contains(Bounds other) {
        return min.equals(other.min) && max.equals(other.max);
    }
}
