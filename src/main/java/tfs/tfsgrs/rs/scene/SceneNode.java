/*
 * Holds a GameScene and forwards to it, looking up objects through that scene's world and passing
 * events to it, while doing nothing when the scene is missing.
 */
package tfs.tfsgrs.rs.scene;

import game.entity.TreeNode;
import app.game.ui.GameScene;
import app.world.relation.GameSceneController;

public class SceneNode {

    public app.scene.SceneNode label;

    public GameScene renderer;

    public GameScene getRenderer() {
        return renderer;
    }

    /**
     * Returns null when either the renderer or its world is unset.
     */
    public GameSceneController getFrame(int planeType) {

        if (renderer != null && renderer.world != null) {
            return renderer.world.getObject(planeType);
        }
        return null;
    }

    public void setRenderer(GameScene renderer) {
        this.renderer = renderer;
    }

    public void handleEvent(TreeNode notice) {

        // When no renderer is set, the event is dropped without any error.
        if (renderer != null) {

        renderer.dispatchCommand(notice);
        }
    }

}
