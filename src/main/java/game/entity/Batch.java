/*
 * Collects Binding objects in a public list in insertion order.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

public class Batch {

    public final List items = new ArrayList();

    public Batch() {
    }

    public void addItem(Binding aUnit) {
        items.add(aUnit);
    }
}
