/*
 * Lazily builds one layer of four missile sprites: getInstance calls initItems, and buildItems
 * sets the texture path, turns caching off and gives each sprite its key. EffectBindings spins on
 * loadWithinBudget before copying missile and artilleryBullet from it.
 */
package app.ui;

import app.animation.Layer;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.l.assets.ResourcePaths;

public class Missiles extends Layer {
    private static Missiles instance = null;
    public final Sprite missile = new Sprite(items);
    public final Sprite iceMissile = new Sprite(items);
    public final Sprite artilleryBullet = new Sprite(items);
    public final Sprite guidedMissile = new Sprite(items);

    public static Missiles getInstance() {
        if (instance == null) {
            instance = new Missiles();
            instance.initItems();
        }
        return instance;
    }

    @Override
    protected void buildItems() {
        cacheEnabled = false;
        texture = ResourcePaths.missilePath;
        missile.key = "missile";
        iceMissile.key = "iceMissile";
        artilleryBullet.key = "artilleryBullet";
        guidedMissile.key = "guidedMissile";
    }
}
