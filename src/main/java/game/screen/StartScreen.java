/*
 * Menu renderer built on the given controller, with menu input unlocked and a new MapScene as the
 * menu's data source.
 */
package game.screen;

import tfs.tfsgrs.rs.render.MenuRenderer;
import app.world.relation.UnitController;

public class StartScreen extends MenuRenderer {
    public StartScreen(UnitController controller) {
        super(controller);
        this.menu.inputLocked = false;
        this.menu.dataSource = new MapScene();
    }
}
