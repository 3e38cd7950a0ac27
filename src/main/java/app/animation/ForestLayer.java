/*
 * A lazily created singleton layer of decoration sprites: seven trees and buildings, each
 * constructed with the layer's items list. getInstance creates the layer and runs initItems once.
 * That calls buildItems, which turns off the animation cache, sets the texture folder, and gives
 * each sprite its key and scale factor. treeList holds three of these sprites, and getTreeAt
 * cycles through them.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.l.assets.ResourcePaths;
import tfs.tfsgrs.rs.skill.Sprite;

public class ForestLayer extends Layer {

    /**
     * Set only by getInstance, which also runs initItems on the new layer.
     */
    private static ForestLayer instance = null;

    public final Sprite complexBuilding1 = new Sprite(items);
    public final Sprite complexBuilding2 = new Sprite(items);
    public final Sprite complexBuilding3 = new Sprite(items);
    public final Sprite otTree1 = new Sprite(items);
    public final Sprite tree1 = new Sprite(items);
    public final Sprite tree2 = new Sprite(items);
    public final Sprite tree3 = new Sprite(items);

    public final Sprite tree4 = new Sprite(items);
    public final Sprite tree5 = new Sprite(items);
    public final Sprite tree6 = new Sprite(items);

    private final List treeList = new ArrayList();

    public static ForestLayer getInstance() {
        if (instance == null) {
            instance = new ForestLayer();
            instance.initItems();
        }
        return instance;
    }

    /**
     * Wraps the index with modulo over the three entries, so for example i = 4 gives 4 % 3 = 1,
     * which is tree4. A negative i gives a negative remainder, so i must be non-negative.
     */
    public Sprite getTreeAt(int i) {
        return (Sprite) treeList.get(i % treeList.size());
    }

    @Override
    protected void buildItems() {
        // With caching off, loadWithinBudget finishes without calling AnimationParts.refresh for
        // this layer.
        cacheEnabled = false;
        texture = ResourcePaths.decorationsPath;
        complexBuilding1.key = "complexBuilding1";
        complexBuilding1.setScaleFactor(3f);
        complexBuilding2.key = "complexBuilding2";
        complexBuilding2.setScaleFactor(3f);
        complexBuilding3.key = "complexBuilding3";
        complexBuilding3.setScaleFactor(3f);
        otTree1.key = "otTree1";
        otTree1.setScaleFactor(3f);
        tree1.key = "tree1";
        tree1.setScaleFactor(3f);
        tree2.key = "tree2";
        tree2.setScaleFactor(1f);
        tree3.key = "tree3";
        tree3.setScaleFactor(2f);
        tree4.key = "tree4";
        tree4.setScaleFactor(3f);
        tree5.key = "tree5";
        tree5.setScaleFactor(3f);
        tree6.key = "tree6";
        tree6.setScaleFactor(3f);
        items.size();
        // Only tree3, tree4 and tree5 are in getTreeAt's rotation; the other sprites are reachable
        // only through their fields.
        treeList.add(tree3);
        treeList.add(tree4);
        treeList.add(tree5);
    }


}
