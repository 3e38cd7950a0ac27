/*
 * Gathers Unit objects in a public list. addAll appends another group's items without changing
 * that group.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {

    public final List items = new ArrayList();

    public ItemGroup() {
    }

    public void addAll(ItemGroup aUnitGroup) {
        this.items.addAll(aUnitGroup.items);
    }

    public void add(Unit aUnit) {
        this.items.add(aUnit);
    }
}
