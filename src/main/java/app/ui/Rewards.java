/*
 * Lazily builds one layer of two reward sprites, crystal and crown (key crown15), with caching
 * off; ParticleEffects reads their meshes to define its aegis and blast groups.
 */
package app.ui;

import app.animation.Layer;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.l.assets.ResourcePaths;

public class Rewards extends Layer {
    private static Rewards instance = null;
    public final Sprite crystal = new Sprite(items);
    public final Sprite crown = new Sprite(items);

    public static Rewards getInstance() {
        if (instance == null) {
            instance = new Rewards();
            instance.initItems();
        }
        return instance;
    }

    @Override
    protected void buildItems() {
        cacheEnabled = false;
        texture = ResourcePaths.resourcesPath;
        crystal.key = "crystal";
        crown.key = "crown15";
    }
}
