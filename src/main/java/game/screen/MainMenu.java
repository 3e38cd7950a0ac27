/*
 * Builds the title menu from three buttons: Select Stage, Achievements and a sound toggle. Each
 * button carries an action code from 1 to 3 in a menuAction child of its input Unit. getInput lays
 * the buttons out once in a centered grid beneath a logo. update walks the shared menuActions list
 * and dispatches on each entry's code. The sound option is read from saved progress at
 * construction and written back after every toggle.
 */
package game.screen;

import java.util.ArrayList;
import java.util.List;

import tree.Cursor;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import game.level.assets.GameTextures;
import game.level.assets.FontSet;
import game.level.assets.ImageLoader;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import app.hud.HudOverlay;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.storage.GameSettings;
import tfs.tfsgrs.rs.storage.ScreenControl;
import tfs.tfsgrs.rs.cache.GameProgress;

public class MainMenu extends EventRouter {
    private final List buttons;
    private final SceneNode soundItem;
    /**
     * Every button uses this list as its displayList; update reads the first child's ints[0] of
     * each entry as the action code.
     */
    private final NodeList menuActions;
    boolean hasBack;
    Session host;
    /**
     * Public and not set here; it must be assigned before update handles code 1, which enables its
     * menuRoot.
     */
    public app.game.ui.MainMenu levelData;
    final HudOverlay uiTracker;
    private LayoutNode menuRoot;

    public MainMenu(Session session) {
        this.hasBack = false;
        this.uiTracker = new HudOverlay(this.node);
        this.buttons = new ArrayList();
        this.soundItem = new SceneNode();
        this.menuActions = new NodeList();
        this.host = session;
        this.uiTracker.setText("afford unit");
        if (this.hasBack) {
            addListener(this.uiTracker);
        }
        // Insertion order sets on-screen order in getInput: Select Stage on top, then
        // Achievements, then the sound item, which is added last and sits at the bottom.
        addMenuItem("Select Stage", 1);
        addMenuItem("Achievements", 2);
        this.soundItem.displayList = this.menuActions;
        this.soundItem.input = new Unit();
        this.soundItem.input.primaryBucket.createChild(EntityTypes.menuAction).ints = new int[]{3};
        this.buttons.add(this.soundItem);
        // Syncs the label and GameSettings to the stored option before the menu is first shown.
        refreshSoundItem();
    }

    private void addMenuItem(String menuItem, int actionCode) {
        SceneNode item = new SceneNode();
        item.setLabel(menuItem);
        item.displayList = this.menuActions;
        item.input = new Unit();
        item.input.primaryBucket.createChild(EntityTypes.menuAction).ints = new int[]{actionCode};
        this.buttons.add(item);
    }

    /**
     * Reads the saved sound option, labels the toggle Sound On or Sound Off, and pushes the same
     * value to GameSettings so the two stay in step.
     */
    private void refreshSoundItem() {
        boolean enabled = GameProgress.getInstance().getOptions().soundOption.isSet();
        if (enabled) {
            this.soundItem.setLabel("Sound On");
        } else {
            this.soundItem.setLabel("Sound Off");
        }
        GameSettings.setEnabled(enabled);
    }

    @Override
    public LayoutNode getInput() {
        // The layout is built once and cached, so buttons added after the first call would not
        // appear.
        if (this.menuRoot != null) {
            return this.menuRoot;
        }
        this.menuRoot = new LayoutNode();
        this.menuRoot.verticalCount = 1;
        this.menuRoot.setCentered(0.5f, 0.75f);
        this.menuRoot.container = node;
        this.menuRoot.setStyle(GameTextures.getInstance().bbg50Blue);
        if (this.hasBack) {
            this.uiTracker.getInput().setParent(this.menuRoot);
        }
        LayoutNode cell = new LayoutNode();
        // With three buttons, the logo cell sits at row 5 and is 6 tall, above button rows 3 to 1
        // and the empty cell at row 0.
        cell.setGridCell(0, this.buttons.size() + 2, 1f, 6f);
        cell.setStyle(ImageLoader.getInstance().logoTexture);
        cell.setOffsetPosition(2f, 1f);
        cell.setUniformSize(0.9f);
        cell.setAnchor(FontSet.getInstance().font3);
        cell.setParent(this.menuRoot);
        int menuItemCount = this.buttons.size();
        for (int row = 0; row < menuItemCount; row++) {
            LayoutNode item = new LayoutNode();
            // The row index is reversed so list order reads top to bottom: button 0 of 3 goes to
            // row 3 and button 2 goes to row 1.
            item.setGridCell(0, menuItemCount - row, 1f, 1f);
            item.container = (SceneNode) this.buttons.get(row);
            item.setScale(0.6f, 0.8f);
            item.setAnchor(FontSet.getInstance().font3);
            item.setParent(this.menuRoot);
        }
        cell = new LayoutNode();
        cell.setGridCell(0, 0, 1f, 1f);
        cell.included = true;
        cell.setParent(this.menuRoot);
        return this.menuRoot;
    }

    @Override
    public void update(Counter ticks) {
        super.update(ticks);
        if (this.menuActions.size() > 0) {
            Cursor cursor = this.menuActions.iterator();
            while (cursor.hasNext()) {
                switch (((TreeNode) ((TreeNode) cursor.next()).getChildren().get(0)).ints[0]) {
                    case 1:
                        this.levelData.menuRoot.setEnabled(true);
                        break;
                    case 2:
                        ScreenControl.refresh();
                        break;
                    case 3:
                        // Toggle, relabel, then save, so the label, GameSettings and the stored
                        // options all hold the new value.
                        GameProgress.getInstance().getOptions().soundOption.toggle();
                        refreshSoundItem();
                        GameProgress.getInstance().getOptions().save();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
