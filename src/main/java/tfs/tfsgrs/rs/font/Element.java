/*
 * Groups Skeleton children so they move and run together. translate adds one offset to each
 * child's root origin and adds only the vertical part to offsetY. render passes a Counter to each
 * child's update, and update passes a Canvas to each child's draw.
 */
package tfs.tfsgrs.rs.font;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.BitmapFont;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.w.frame.Counter;
import scene2.Skeleton;

public class Element {
    String name;
    public float offsetY;
    public float depth;

    final List children = new ArrayList();

    public void translate(float dx, float dy, float dz) {
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            Skeleton skeleton = (Skeleton) this.children.get(i);
            skeleton.getRoot().localTransform.origin.add(dx, dy, dz);
        }
        this.offsetY += dy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addComponent(Skeleton component) {
        this.children.add(component);
    }

    public void render(Counter counter) {
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            Skeleton skeleton = (Skeleton) this.children.get(i);
            skeleton.update(counter);
        }
    }

    public void update(Canvas canvas) {
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            Skeleton skeleton = (Skeleton) this.children.get(i);
            skeleton.draw(canvas);
        }
    }

    /**
     * True when the stored name is not the very same String object (compared with !=), or when
     * depth differs from the font's scale.
     */
    public boolean differsFrom(String name, BitmapFont font) {
        return this.name != name || this.depth != font.getScale();
    }
}
