/*
 * Holds one grid column or row's largest child minimum while measuring.
 */
package app.scene;

class AxisCell {

    final LayoutNode owner;
    float size;

    AxisCell(LayoutNode base) {
        this.owner = base;
        this.size = 0;
    }
}
