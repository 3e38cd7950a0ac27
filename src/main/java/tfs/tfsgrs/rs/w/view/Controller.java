package tfs.tfsgrs.rs.w.view;

import tfs.tfsgrs.rs.w.frame.SlotTable;
import app.world.relation.Scene;

public class Controller {
    public int scale;
    public final SlotTable resources;

    public Controller() {
        this.resources = new SlotTable();
        this.scale = 1;
    }

    /**
     * Passes the unit controller's start slots to this controller's resources.
     */
    public void applyLayout(Scene scene) {
        this.resources.addAllSlots(scene.unitController.createStartStats());
    }
}
