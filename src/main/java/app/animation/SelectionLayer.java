/*
 * A singleton layer of selection and cursor sprites. The first getInstance call creates the layer
 * and runs initItems, and buildItems sets the texture folder and each sprite's key. Once all items
 * have loaded, onLoaded gives selectionFrame the distort6Cloud texture and every other item the
 * basic texture.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.resources.EffectTextures;
import tfs.tfsgrs.rs.resources.TexturePaths;
import tfs.tfsgrs.rs.skill.Sprite;

public class SelectionLayer extends Layer {

    public SelectionLayer() {
        super();
        // Any construction replaces the shared instance, and getInstance will then return that
        // object without calling initItems for it.
        instance = this;
    }

    private static SelectionLayer instance = null;

    public static SelectionLayer getInstance() {
        if (instance == null) {
            instance = new SelectionLayer();
            instance.initItems();
        }
        return instance;
    }

    public final Sprite selectionFrame = new Sprite(items);
    public final Sprite selectionFrameBack = new Sprite(items);
    public final Sprite selectionFrameLower = new Sprite(items);
    public final Sprite terrainCursor = new Sprite(items);
    public final Sprite gearbox = new Sprite(items);
    public final Sprite cube = new Sprite(items);
    public final Sprite upPlane = new Sprite(items);

    @Override
    protected void buildItems() {
        super.buildItems();
        texture = TexturePaths.rtsUi3dTexturesDir;

        selectionFrame.key = "selectionFrame";
        // The back frame uses the same key as selectionFrame, so the two differ only in the
        // texture onLoaded applies to them.
        selectionFrameBack.key = "selectionFrame";
        selectionFrameLower.key = "selection_frame_lower";
        terrainCursor.key = "terrainCursor";
        gearbox.key = "gearbox";
        cube.key = "cube";
        upPlane.key = "upPlane";
    }


    @Override
    protected void onLoaded() {
        super.onLoaded();

        // Works on a copy of items with only selectionFrame removed, so selectionFrameBack,
        // despite sharing its key, still gets the basic texture.
        List others = new ArrayList();
        others.addAll(items);
        others.remove(selectionFrame);
        selectionFrame.getAtlas().applyTexture(EffectTextures.getInstance().distort6Cloud);

        for (int i = 0, s = others.size(); i < s; i++) {
            ((Sprite) others.get(i)).getAtlas()
                    .applyTexture(EffectTextures.getInstance().basicSubTexture);
        }
    }
}
