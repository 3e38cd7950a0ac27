/*
 * Pairs a background texture with a colour and pushes both onto a SceneNode in apply.
 */
package tfs.tfsgrs.rs.scene.theme;

import app.scene.SceneNode;
import tfs.tfsgrs.rs.resources.Color4;
import tfs.tfsgrs.rs.skill.TextureRef;

/**
 * One style entry of the UI skin: a background texture and a colour. texture is the same image as
 * background, for callers that use it as an icon.
 */
public class StateEntry {

    public TextureRef background;
    public Color4 color;
    public TextureRef texture;

    /**
     * Leaves every field null, so apply would set the node's colour to null and leave its texture
     * alone.
     */
    public StateEntry() {
    }

    public StateEntry(TextureRef background, Color4 color) {
        this.background = background;
        this.texture = background;
        this.color = color;
    }

    /**
     * Gives the node this entry's background texture and colour.
     */
    public void apply(SceneNode node) {
        // A null background keeps the node's current texture, but the colour below is assigned
        // even when it is null.
        if (background != null) {
            node.setTexture(background);
        }
        node.appearance.color = color;
    }
}
