/*
 * A timeline item with priority 500 and key 1, attached to the scene's speed stat; each onChange
 * advances its cursor by -15.
 */
package tfs.tfsgrs.rs.game.hud;

import timeline.Cursor;
import timeline.Item;
import app.scene.motion.Scene;

public class TimedPanel extends Item {
    public TimedPanel(Scene scene) {
        this.priority = 500;
        this.key = 1;
        this.timer = scene.stats.speed.attach(this, 1);
    }

    @Override
    public void onChange() {
        this.timer.advance(-15);
    }

    private Cursor timer;
}
