package app.ui;

import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.engine.loader.SpriteGroup;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.ui.paths.AssetPaths;

/**
 * Sprite group for pickups. Both sprites share the group's sprites list, which onLoaded walks.
 */
public class Pickups extends SpriteGroup {
    private static Pickups instance = null;
    public final Sprite coin = new Sprite(sprites);
    public final Sprite gear = new Sprite(sprites);

    /**
     * Construction replaces the singleton. Only getInstance calls load, so a directly constructed
     * instance is not loaded.
     */
    public Pickups() {
        instance = this;
    }

    public static Pickups getInstance() {
        if (instance == null) {
            instance = new Pickups();
            instance.load();
        }
        return instance;
    }

    @Override
    protected void configure() {
        // The superclass configuration runs first, then the folder and sprite names are set on top
        // of it.
        super.configure();
        folder = AssetPaths.pickupsDir;
        coin.name = "coin";
        coin.setScale(1.0F);
        gear.name = "gear";
        gear.setScale(1.0F);
    }

    @Override
    protected void onLoaded() {
        // Once loading finishes, every sprite in the group gets the shared basic white texture
        // added to its atlas. This includes any sprite field added later.
        super.onLoaded();
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            ((Sprite) sprites.get(i)).getAtlas().addTexture(GameTextures.getInstance().basicWhite);
        }
    }
}
