/*
 * Shows an end-of-game panel with a title bar, a result label and an OK button, and leaves the
 * battle when OK is pressed. The constructor wires the OK button so that its presses land in the
 * events list as nodes tagged CONFIRM with a RESULT child. getInput lays out the panel. update
 * polls the session's result every frame, sets the label once, then forwards any queued presses to
 * the session input before switching scene.
 */
package game.screen;

import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import app.hud.HudOverlay;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.scene.state.StateKeys;
import tfs.tfsgrs.rs.scene.state.StateRegistry;
import tfs.tfsgrs.rs.storage.Renderer;
import tree.Cursor;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;

public class ResultScreen extends EventRouter {

    private final LayoutNode panel = new LayoutNode();
    private final NodeList events = new NodeList();

    public final HudOverlay titleBar = new HudOverlay(this.node);
    public final SceneNode resultLabel = new SceneNode();
    public final SceneNode okButton = new SceneNode();
    /**
     * Latched true on the first label write, so Victory or Game Over is set once even though
     * update runs every frame.
     */
    private boolean ended = false;
    private final Session host;

    public ResultScreen(Session host) {
        this.host = host;

        StateRegistry.getInstance().states.add(StateKeys.getInstance().states);

        this.okButton.setLabel("OK");
        // The button shares the events list with update, which reads the queued presses from it.
        this.okButton.displayList = this.events;
        this.okButton.input = new Unit();
        TreeNode inner = this.okButton.input.primaryBucket.createChild(EntityTypes.CONFIRM);
        inner.createChild(EntityTypes.RESULT);

        this.titleBar.setText("Game Result");
        // The title starts unpaused and is switched to paused by update once the phase is anything
        // other than 2.
        this.titleBar.sendPauseEvent(false);
        this.addListener(this.titleBar);
    }

    @Override
    public LayoutNode getInput() {
        this.panel.setBoundsRange(0.3F, 0.3F, 0.4F, 0.4F);
        this.panel.setStyle(GameTextures.getInstance().bbg50Blue);
        this.panel.container = this.node;
        this.panel.setLabel("directionKeyMostUpper");
        // Children are cleared first because every call builds new slots, so repeated getInput
        // calls would otherwise stack duplicates on the panel.
        this.panel.getChildren().clear();
        this.titleBar.getInput().setParent(this.panel);

        LayoutNode gridSlot = new LayoutNode();
        gridSlot.setGridCell(0, 1, 1.0F, 10.0F);
        gridSlot.container = this.resultLabel;
        gridSlot.sizeMultiplier = 3.0F;
        gridSlot.setAnchor(FontSet.getInstance().font1);
        gridSlot.setParent(this.panel);

        LayoutNode buttonSlot = new LayoutNode();
        buttonSlot.setGridCell(0, 0, 1.0F, 1.0F);
        buttonSlot.container = this.okButton;
        buttonSlot.setAnchor(FontSet.getInstance().font1);
        buttonSlot.setParent(this.panel);

        return this.panel;
    }

    @Override
    public void update(Counter clock) {
        super.update(clock);

        // The scale value acts as the game phase. At 2 nothing changes, 3 pauses the title and
        // shows Victory, and 4 pauses it and shows Game Over. Any other value, for example 5, only
        // pauses the title.
        int victoryPhase = this.host.findResult().stats.scale;
        String text;

        if(victoryPhase != 2) {
            // This runs on every frame while the phase is not 2, not just once.
            this.titleBar.sendPauseEvent(true);

            switch(victoryPhase) {
                case 3:
                    if(!this.ended) {
                        this.ended = true;
                        text = "Victory";
                        this.resultLabel.setLabel(text);
                    }
                    break;
                case 4:
                    if(!this.ended) {
                        this.ended = true;
                        text = "Game Over";
                        this.resultLabel.setLabel(text);
                    }
                    break;
                default:
                    break;
            }
        }

        // All queued presses are forwarded in order before the single scene change below.
        if(this.events.size() > 0) {
            Cursor eventsCursor = this.events.iterator();

            while(eventsCursor.hasNext()) {
                TreeNode event = (TreeNode)eventsCursor.next();
                this.host.input.handleEvent(event);
            }

            // The OK press then leaves the battle for a StartScreen over a blank map, as
            // ActionPanel's X icon does: one start screen, however many presses were queued.
            Renderer.getInstance().setNextScene(new StartScreen(new BlankMapScene()));

        }

    }
}
