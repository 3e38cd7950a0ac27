/*
 * Sets up a unit controller with the same collaborators and speed as MapScene, but takes its name
 * from the simpleBase map and adds no behaviour beyond the constructor.
 */
package game.screen;

import tfs.tfsgrs.rs.scene2.ItemList;
import app.world.relation.UnitController;
import app.ui.Maps;
import app.ui.TowerCatalog;
import app.ui.UnitViewFactory;

public class BlankMapScene extends UnitController {
    public BlankMapScene() {
        this.moveHandler = new UnitViewFactory(this);
        this.scene = Maps.getInstance();
        this.champLayer = TowerCatalog.getInstance();
        this.statLayer = null;
        this.renderer = new ItemList();
        this.speed = 30.0f;
        this.name = Maps.getInstance().simpleBase.mapName;
    }
}
