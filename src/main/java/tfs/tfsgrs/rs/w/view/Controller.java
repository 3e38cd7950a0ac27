package tfs.tfsgrs.rs.w.view;

import tfs.tfsgrs.rs.w.frame.SlotTable;
import app.world.relation.Scene;

public class Controller {
    public int scale;
    public final SlotTable renderer;

    public Controller() {
        this.renderer = new SlotTable();
        this.scale = 1;
    }

    /**
     * Passes the scene camera's slots to this controller's slot table.
     */
    public void applyLayout(Scene scene) {
        this.renderer.addAllSlots(scene.unitController.createStartStats());
    }
}
