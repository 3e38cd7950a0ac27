/*
 * Builds a HUD panel that shows a three-slot resource row and a cost button, and swaps to a start
 * screen when a gathered input node carries an entity35 child. getInput creates the panel's layout
 * node and installs an ActionPanelCallback as its updater, and that callback calls refresh to
 * rebuild the children. update first scans the shared node list, then reads the session
 * controller's resource slots into the row, drawing the label and icon for each visible slot.
 * refresh and addIcon use affordView, so getInput must have run before either is called.
 */
package app.game.ui;

import core.Toggle;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import app.world.relation.GameSceneController;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import tfs.tfsgrs.rs.w.view.Controller;
import game.screen.BlankMapScene;
import game.screen.StartScreen;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import app.hud.HudOverlay;
import app.hud.ListLayout;
import tfs.tfsgrs.rs.storage.Renderer;
import tree.Cursor;

public class ActionPanel extends EventRouter {

    /**
     * Starts false, so the label is neither added as a listener nor parented in refresh unless
     * this flag is set to true beforehand.
     */
    boolean labelShown = false;
    final HudOverlay label = new HudOverlay(node);
    /**
     * Row of resource slots. update sets its count from the controller's slot list on every frame.
     */
    private final ListLayout slotRow = new ListLayout(3);
    private LayoutNode affordView;
    public final SceneNode cost = new SceneNode();
    Session session;
    /**
     * This list is also the cost button's display list. update looks through it for entity35 nodes
     * and clears it only when the session has no controller.
     */
    private final NodeList nodes = new NodeList();

    public ActionPanel(Session session) {
        this.session = session;
        slotRow.disable();

        slotRow.setPadding(-1, 0);
        slotRow.setAnchor(1f, 1f);
        label.setText("afford unit");
        if (labelShown) {
            addListener(label);
        }
        addListener(slotRow);

        cost.setTexture(GameTextures.getInstance().iconShapeX);
        cost.displayList = nodes;

        // The entity35 child under this unit's primary bucket is the marker that update matches to
        // trigger the scene change.
        cost.input = new Unit();
        cost.input.primaryBucket.createChild(EntityTypes.entity35);
    }

    /**
     * Wraps the given scene node in a sized, anchored cell and parents it under the current
     * affordView.
     */
    private void addIcon(SceneNode sceneNode) {
        LayoutNode icon = new LayoutNode();
        icon.setSize(-100f, 0f);
        icon.container = sceneNode;
        icon.setUniformSize(0.8f);
        icon.setOffsetPosition(1f, 1f);
        icon.setAnchor(FontSet.getInstance().font3);
        icon.setParent(affordView);
    }

    /**
     * Rebuilds the panel from scratch. It clears the children first, so repeated calls do not
     * stack duplicate rows or icons.
     */
    final void refresh() {

        affordView.getChildren().clear();
        if (labelShown) {
            label.getInput().setParent(affordView);
        }

        slotRow.setSpan(1, 3);
        slotRow.getInput().setParent(affordView);
        addIcon(cost);
    }

    @Override
    public LayoutNode getInput() {
        // Each call replaces affordView with a new node, so refresh and addIcon always work on the
        // most recently returned layout.
        affordView = new LayoutNode();
        affordView.setBoundsRange(0.5f, 0.9f, 0.5f, 0.1f);
        affordView.container = node;
        affordView.setStyle(GameTextures.getInstance().bbg50Blue);
        affordView.updater = new ActionPanelCallback(this);

        return affordView;
    }

    @Override
    public void update(Counter dt) {
        super.update(dt);
        // One StartScreen over a blank map is built and set as the next scene for each gathered
        // node that has an entity35 child.
        if (nodes.size()>0) {
            Cursor i = nodes.iterator();
            while (i.hasNext()) {
                TreeNode u = (TreeNode) i.next();
                if (u.findChild(EntityTypes.entity35)!=null) {
                    StartScreen startScreen = new StartScreen(new BlankMapScene());
                    Renderer.getInstance().setNextScene(startScreen);
                }
            }
        }

        // With no controller for this session's slot, the gathered nodes are dropped and the slot
        // row is left unchanged.
        GameSceneController ctrl = session.input.getFrame(session.getSlot());
        if (ctrl == null) {
            nodes.clear();
            return;
        }

        Controller controller = ctrl.getHost().stats;

        ListLayout slots = this.slotRow;

        int count = controller.resources.getSlots().size();

        slots.setCount(count);
        // range holds the first and last resource index currently shown. For example, with three
        // slots and range {0, 2}, items 0, 1 and 2 get counts plus the wave, hp and coin icons.
        int[] range = slots.getRange();

        int first = range[0];
        int slot = 0;
        for (int k = first; k <= range[1]; ++k, ++slot) {
            Toggle toggle = (Toggle) controller.resources.getSlots().get(k);

            SceneNode item = slots.items.get(slot);

            item.setLabelNumber(toggle.getCount());
            // The icon is chosen by resource index k, not by item index. Slots at index 3 or
            // higher keep whatever texture they already had.
            if (k == 0) {
                item.setTexture(GameTextures.getInstance().iconShapeWave);
            } else if (k == 1) {
                item.setTexture(GameTextures.getInstance().iconShapeHp);
            } else if (k == 2) {
                item.setTexture(GameTextures.getInstance().iconShapeCoin);
            }
        }
        // blank the remaining slots
        for (; slot < slots.items.size(); ++slot) {
            slots.items.get(slot).setLabel("");
        }
    }
}
