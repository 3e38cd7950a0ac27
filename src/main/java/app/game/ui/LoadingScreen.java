/*
 * Shows a full-screen loading layer whose label reports progress as a whole-number percent.
 * getInput builds the root layout once and returns the cached node after that. The spinner is only
 * added as a listener and parented when attached is true, and attached starts false. onShown
 * enables the render node and marks it for redraw.
 */
package app.game.ui;

import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.hud.HudOverlay;

public class LoadingScreen extends EventRouter {

    private final HudOverlay spinner;
    private boolean attached = false;
    private LayoutNode root;

    public LoadingScreen() {

        this.spinner = new HudOverlay(node);
        if (attached) {
            addListener(spinner);
        }
        node.setLabel("Loading");
        node.sized = false;
        spinner.sendPauseEvent(false);
    }

    @Override
    public LayoutNode getInput() {
        if (root == null) {
            root = new LayoutNode();
        } else {
            return root;
        }
        root.setBoundsRange(0f, 0f, 1f, 1f);
        root.container = node;
        root.setStyle(GameTextures.getInstance().bbg50Blue);
        root.setAnchor(FontSet.getInstance().font1);
        if (attached) {
            spinner.getInput().setParent(root);
        }

        return root;
    }

    public void setProgress(float sum) {
        // The cast truncates toward zero, so a progress of 0.456 shows as "Loading 45%".
        node.setLabel("Loading " + (int) (100f * sum) + "%");

    }

    public void onShown() {
    	node.getRenderNode().setEnabled(true);
    	node.getRenderNode().invalidate();
    }

}
