/*
 * A lazily created single layer that holds one Sprite for each level map whose region asset exists
 * under the defense maps path, keyed as the map name plus "_regions". getInstance creates it on
 * the first call and calls initItems. buildItems fills the item list by probing the asset
 * directory once per map. onLoaded applies two textures to each sprite's atlas, and findRegion
 * looks a sprite up by the same key.
 */
package game.screen;

import java.util.Iterator;

import app.ui.Maps;
import tfs.tfsgrs.rs.l.assets.ResourcePaths;
import tfs.tfsgrs.rs.resources.EffectTextures;
import tfs.tfsgrs.rs.storage.Assets;
import game.level.assets.GameTextures;
import game.level.assets.LevelMap;
import tfs.tfsgrs.rs.skill.Sprite;
import app.animation.Layer;

public class RegionOverlay extends Layer {

    private static RegionOverlay instance = null;

    public static RegionOverlay getInstance() {
        if (instance == null) {
            instance = new RegionOverlay();
            instance.initItems();
        }
        return instance;
    }

    private String regionKey(LevelMap map) {
        // String.valueOf turns a null mapName into "null", so such a map gets the key
        // "null_regions" instead of failing.
        return new StringBuilder(String.valueOf(map.mapName)).append("_regions").toString();
    }

    public Sprite findRegion(LevelMap map) {
        String key = regionKey(map);
        Iterator iterator = this.items.iterator();

        Sprite sprite;

        // Linear scan that returns the first sprite whose key matches, or null when none does,
        // which includes an empty list.
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            sprite = (Sprite) iterator.next();
        } while (!sprite.key.equals(key));

        return sprite;
    }

    @Override
    protected void buildItems() {
        super.buildItems();
        // The path must be set before the loop, because dirContains probes this directory for each
        // map's key.
        this.texture = ResourcePaths.defenseMapsPath;
        Iterator iterator = Maps.getInstance().objects.iterator();

        while (iterator.hasNext()) {
            LevelMap map = (LevelMap) iterator.next();
            String key = this.regionKey(map);
            // A map without a region asset gets no sprite, so findRegion returns null for it.
            if (Assets.dirContains(this.texture, key)) {
                Sprite sprite = new Sprite();
                sprite.key = key;

                this.items.add(sprite);
            }
        }

    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            Sprite sprite = (Sprite) iterator.next();
            sprite.getAtlas().applyTexture(GameTextures.getInstance().buttonBg2);
            sprite.getAtlas().applyTexture(EffectTextures.getInstance().distortCloud);
        }

    }
}
