package app.ui;

import tfs.tfsgrs.rs.engine.loader.SpriteGroup;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.resources.TexturePaths;

/**
 * Reward sprites. ParticleEffects takes meshes from crown and crystal, so those groups need this
 * group loaded.
 */
public class Rewards extends SpriteGroup {
    private static Rewards instance = null;
    public final Sprite crystal = new Sprite(sprites);
    public final Sprite crown = new Sprite(sprites);

    public static Rewards getInstance() {
        if (instance == null) {
            instance = new Rewards();
            instance.load();
        }
        return instance;
    }

    @Override
    protected void configure() {
        autoLoad = false;
        folder = TexturePaths.rewardsDir;
        crystal.name = "crystal";
        // The sprite name differs from the field name, crown15 versus crown.
        crown.name = "crown15";
    }
}
