/*
 * Builds a side panel of seven tutorial buttons and turns their queued presses into session
 * actions each frame. The constructor gives each button a Unit whose primary bucket holds one
 * EntityTypes tag, and all the buttons share the events list. getInput lays the buttons out once
 * in a fixed order. update refreshes the speed label, drops disabled chat panels, then routes each
 * queued event by its tag. The help button works over two presses and uses the session input's
 * label as the node to explain.
 */
package game.screen;

import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import app.game.ui.ChatWindow;
import app.game.ui.DirectionPad;
import tfs.tfsgrs.rs.font2.Bounds;
import app.hud.HudOverlay;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.RenderNode;
import app.scene.SceneNode;
import tree.Cursor;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;

import java.util.ArrayList;
import java.util.List;

public class TutorialScreen extends EventRouter {
    Session screen;

    private LayoutNode root;
    private int stepIndex = 0;
    /**
     * This field stays false, so the title bar is neither added as a listener nor attached to the
     * panel.
     */
    private boolean showHeader = false;
    private final HudOverlay titleBar = new HudOverlay(this.node);

    private final SceneNode cameraStep = new SceneNode();
    private final SceneNode questionStep = new SceneNode();
    private final SceneNode startWaveStep = new SceneNode();
    private final SceneNode dividerStep = new SceneNode();
    private final SceneNode rangeStep = new SceneNode();
    private final SceneNode blocksStep = new SceneNode();
    private final SceneNode buildStep = new SceneNode();

    private final NodeList events = new NodeList();
    public DirectionPad gameController;
    public ChatWindow hintPanel;

    /**
     * Holds the chat windows created by the help step; update removes each one once its render
     * node is disabled.
     */
    private final List activePanels = new ArrayList();

    public TutorialScreen(Session screen) {
        this.screen = screen;
        this.titleBar.setText("afford unit");
        if (this.showHeader) {
            this.addListener(this.titleBar);
        }

        this.cameraStep.setLabel("Camera");
        this.cameraStep.displayList = this.events;
        this.cameraStep.input = new Unit();
        this.cameraStep.input.primaryBucket.createChild(EntityTypes.CAMERA);

        this.questionStep.setLabel("?");
        this.questionStep.displayList = this.events;
        this.questionStep.input = new Unit();
        this.questionStep.input.primaryBucket.createChild(EntityTypes.HELP);

        this.startWaveStep.setLabel("Start Wave");
        this.startWaveStep.displayList = this.events;
        this.startWaveStep.createInput().primaryBucket.createChild(EntityTypes.START_WAVE);

        // The "-----" label is only initial, because update overwrites it every frame with the
        // current speed (for example "2x"). Presses on this step send SPEED.
        this.dividerStep.setLabel("-----");
        this.dividerStep.displayList = this.events;
        this.dividerStep.createInput().primaryBucket.createChild(EntityTypes.SPEED);

        this.rangeStep.setLabel("Range");
        this.rangeStep.displayList = this.events;
        this.rangeStep.createInput().primaryBucket.createChild(EntityTypes.RANGE);

        this.blocksStep.setLabel("Blocks");
        this.blocksStep.displayList = this.events;
        // Blocks and Build both send BUILD_MODE and differ only in ints: 1 for Blocks, 2 for
        // Build.
        this.blocksStep.createInput().primaryBucket.createChild(EntityTypes.BUILD_MODE).ints = new int[]{1};

        this.buildStep.setLabel("Build");
        this.buildStep.displayList = this.events;
        this.buildStep.createInput().primaryBucket.createChild(EntityTypes.BUILD_MODE).ints = new int[]{2};
    }

    /**
     * Places the node in grid cell (0, stepIndex) and then advances stepIndex, so call order fixes
     * on-screen order. Root must already exist, since the node is parented to it.
     */
    private void addStep(SceneNode node) {
        LayoutNode gridNode = new LayoutNode();
        gridNode.setGridCell(0, this.stepIndex, 1.0F, 1.0F);
        ++this.stepIndex;
        gridNode.container = node;
        gridNode.setUniformSize(0.8F);
        gridNode.setAnchor(FontSet.getInstance().font3);
        gridNode.setParent(this.root);
    }

    @Override
    public LayoutNode getInput() {
        // Built once and cached, so later calls never re-add the steps and stepIndex stops at 7.
        if (this.root != null) {
            return this.root;
        } else {
            this.root = new LayoutNode();
            this.root.setBoundsRange(0.8F, 0.8F, 0.2F, 0.2F);
            this.root.container = this.node;
            this.root.layer = 2;
            this.root.setStyle(GameTextures.getInstance().bbg50Blue);
            if (this.showHeader) {
                this.titleBar.getInput().setParent(this.root);
            }

            // With stepIndex starting at 0, Camera takes cell index 0 and Build takes 6; Blocks
            // lands third, ahead of Start Wave.
            this.addStep(this.cameraStep);
            this.addStep(this.questionStep);
            this.addStep(this.blocksStep);
            this.addStep(this.startWaveStep);
            this.addStep(this.dividerStep);
            this.addStep(this.rangeStep);
            this.addStep(this.buildStep);
            return this.root;
        }
    }

    @Override
    public void update(Counter tick) {
        super.update(tick);

        // Rewritten every frame from the view's current speed.
        this.dividerStep.setLabel(screen.controller.view.getSpeed() + "x");

        // Drop chat panels that have been disabled
        for (int i = 0; i < this.activePanels.size(); ++i) {
            ChatWindow chatWindow = (ChatWindow) this.activePanels.get(i);
            final RenderNode rootWidget = chatWindow.getRenderNode();
            if (!rootWidget.isEnabled()) {
                this.removeListener(chatWindow);
                RenderNode renderNode = chatWindow.getRenderNode();
                // The window is detached from the scene tree as well as from the listeners.
                renderNode.getParent().removeChild(renderNode);
                this.activePanels.remove(i);
                // After a removal the next panel shifts into slot i, and stepping i back keeps
                // that panel from being skipped.
                --i;
            }
        }

        if (this.events.size() > 0) {
            Cursor cursor = this.events.iterator();

            while (cursor.hasNext()) {
                TreeNode event = (TreeNode) cursor.next();
                // The tags are tested in this order and only the first match acts, so each event
                // is handled at most once. Events with none of these tags are ignored.
                if (null != event.findChild(EntityTypes.HELP)) {
                    // The explanation is handled on every second press
                    if (!this.questionStep.focusable) {
                        // The first press only arms the help step. While it is focusable, the
                        // next touch's node becomes the session's label and the touch comes here
                        // as the next press, which shows that node's explanation and disarms it.
                        this.questionStep.focusable = true;
                    } else {
                        this.questionStep.focusable = false;
                        // When this is null or has no input, the press only disarms the step and
                        // clears the label.
                        SceneNode pendingNode = this.screen.input.label;
                        if (pendingNode != null && pendingNode.input != null) {
                            // With no hintPanel, a new ChatWindow is attached under the view link
                            // of the root node's first child and tracked in activePanels. No text
                            // is appended, and this branch leaves hintPanel unset.
                            if (null == this.hintPanel) {
                                final ChatWindow chatWindow = new ChatWindow(null);
                                this.addListener(chatWindow);
                                this.activePanels.add(chatWindow);

                                LayoutNode widgetController = chatWindow.getInput();
                                widgetController.setRectBounds(new Bounds(0.0F, 0.0F, 300.0F, 500.0F));
                                widgetController.setParent(((RenderNode) this.node.getRenderNode().getRootNode().getChildren().get(0)).viewLink);

                                this.node.getRenderNode().getRootNode().invalidate();
                            } else {
                                // An existing hintPanel is cleared and re-enabled, then shows the
                                // node's label, or "No Explanation" when that label is null.
                                this.hintPanel.clearInput();
                                this.hintPanel.getRenderNode().setEnabled(true);
                                if (pendingNode.input.label == null) {
                                    this.hintPanel.appendText("No Explanation");
                                } else {
                                    this.hintPanel.appendText(pendingNode.input.label);
                                }
                            }
                        }

                        // Cleared on every second press whether or not anything was shown, so the
                        // next arming starts without a stale node.
                        this.screen.input.label = null;
                    }
                } else if (null != event.findChild(EntityTypes.START_WAVE)) {
                    // Start Wave is not forwarded as is: a fresh node tagged BEGIN_WAVE is sent
                    // instead.
                    TreeNode startNode = new TreeNode();
                    startNode.createChild(EntityTypes.BEGIN_WAVE);
                    this.screen.input.handleEvent(startNode);
                } else if (null != event.findChild(EntityTypes.SPEED)) {
                    // SPEED, RANGE and BUILD_MODE events reach the session input unchanged; for
                    // BUILD_MODE this includes the ints value.
                    this.screen.input.handleEvent(event);
                } else if (null != event.findChild(EntityTypes.RANGE)) {
                    this.screen.input.handleEvent(event);
                } else if (null != event.findChild(EntityTypes.BUILD_MODE)) {
                    this.screen.input.handleEvent(event);
                } else if (null != event.findChild(EntityTypes.CAMERA)) {
                    // Camera presses only refresh the direction pad's root, so gameController must
                    // be set before such a press arrives.
                    this.gameController.root.refresh();
                }
            }
        }
    }
}
