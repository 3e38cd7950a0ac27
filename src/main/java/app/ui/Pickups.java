/*
 * Lazily builds one layer of pickup sprites, coin and gear, from the items texture path.
 * getInstance calls initItems. buildItems first runs the inherited setup, then sets the texture,
 * the keys and a scale factor of 1.0 on each sprite.
 */
package app.ui;

import game.level.assets.GameTextures;
import app.animation.Layer;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.l.assets.ResourcePaths;

public class Pickups extends Layer {
    private static Pickups instance = null;
    public final Sprite coin = new Sprite(items);
    public final Sprite gear = new Sprite(items);

    public Pickups() {
        instance = this;
    }

    public static Pickups getInstance() {
        if (instance == null) {
            instance = new Pickups();
            instance.initItems();
        }
        return instance;
    }

    @Override
    protected void buildItems() {
        super.buildItems();
        texture = ResourcePaths.itemsPath;
        coin.key = "coin";
        coin.setScaleFactor(1.0F);
        gear.key = "gear";
        gear.setScaleFactor(1.0F);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // After the base onLoaded runs, each sprite in items gets basicWhite applied to its atlas.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ((Sprite) items.get(i)).getAtlas().applyTexture(GameTextures.getInstance().basicWhite);
        }
    }
}
