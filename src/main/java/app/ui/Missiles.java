package app.ui;

import tfs.tfsgrs.rs.engine.loader.SpriteGroup;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.ui.paths.AssetPaths;

/**
 * Missile sprites loaded on first getInstance. EffectBindings waits on isLoading before reading
 * these sprites.
 */
public class Missiles extends SpriteGroup {
    private static Missiles instance = null;
    public final Sprite missile = new Sprite(sprites);
    public final Sprite iceMissile = new Sprite(sprites);
    public final Sprite artilleryBullet = new Sprite(sprites);
    public final Sprite guidedMissile = new Sprite(sprites);

    public static Missiles getInstance() {
        if (instance == null) {
            instance = new Missiles();
            instance.load();
        }
        return instance;
    }

    @Override
    protected void configure() {
        // Auto loading is off, so the explicit load in getInstance is the only thing that loads
        // these sprites.
        autoLoad = false;
        folder = AssetPaths.missilesDir;
        missile.name = "missile";
        iceMissile.name = "iceMissile";
        artilleryBullet.name = "artilleryBullet";
        guidedMissile.name = "guidedMissile";
    }
}
