/*
 * Holds one grid column or row's weight, fixed minimum, computed start and span during
 * arrangement.
 */
package app.scene;

class AxisSlot {

    final LayoutNode owner;
    float minSize;
    float naturalSize;
    float start;
    float span;

    AxisSlot(LayoutNode base) {
        this.owner = base;
        this.minSize = 0;
        this.naturalSize = 0;
        this.start = 0;
        this.span = 0;
    }
}
