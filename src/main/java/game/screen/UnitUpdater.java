/*
 * Settles faction outcomes on a timer: when the 1300 ticker fires, it scans every scheduler node
 * and may move a faction from scale 2 to 4 or 3.
 */
package game.screen;

import java.util.List;

import app.world.relation.Node;
import app.world.relation.Scene;
import app.ui.Resources;
import core.Ticker;

public class UnitUpdater {
    private final Ticker timer;
    public Scene level;

    public UnitUpdater(Scene mapState) {
        this.timer = new Ticker(1300L);
        this.level = mapState;
    }

    public void updateUnits(long deltaMs) {
        if (this.timer.tick(deltaMs)) {
            for (Node faction : (List<Node>) this.level.scheduler.nodes) {
                // Factions of kind 2 are skipped, as is any faction whose scale is not 2, so an
                // outcome once set is never revisited.
                if (!(faction.state.kind == 2 || faction.stats.scale != 2)) {
                    // Out of crystals: lost; all others lost: won
                    if (faction.stats.resources.findSlot(Resources.getInstance().crystal.getValue()).getCount() <= 0) {
                        faction.stats.scale = 4;
                    } else {
                        // An empty outputs list leaves allOthersLost true, so a faction with
                        // crystals left and no outputs is set to 3 on the first check.
                        boolean allOthersLost = true;
                        for (Node other : (List<Node>) faction.getOutputs().nodes) {
                            if (other.stats.scale != 4) {
                                allOthersLost = false;
                            }
                        }
                        if (allOthersLost) {
                            faction.stats.scale = 3;
                        }
                    }
                }
            }
            return;
        }
    }
}
