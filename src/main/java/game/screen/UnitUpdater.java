package game.screen;

import java.util.List;

import tfs.tfsgrs.rs.engine.world.Faction;
import tfs.tfsgrs.rs.engine.world.Level;
import app.ui.Resources;
import core.Ticker;

/**
 * The win/loss check runs once per 1300 ms Ticker period, not on every call.
 */
public class UnitUpdater {
    private final Ticker timer;
    public Level level;

    public UnitUpdater(Level mapState) {
        this.timer = new Ticker(1300L);
        this.level = mapState;
    }

    public void updateUnits(long deltaMs) {
        if (this.timer.tick(deltaMs)) {
            for (Faction faction : (List<Faction>) this.level.scheduler.factions) {
                // Only status-2 factions not under controlType 2 are judged; status 4 marks lost,
                // 3 won.
                if (!(faction.state.controlType == 2 || faction.stats.status != 2)) {
                    // Out of crystals: lost; all others lost: won
                    if (faction.stats.slots.getSlot(Resources.getInstance().crystal.getId()).getValue() <= 0) {
                        faction.stats.status = 4;
                    } else {
                        // With no factions in getOutputs this stays true, so the faction wins.
                        boolean allOthersLost = true;
                        for (Faction other : (List<Faction>) faction.getOutputs().factions) {
                            if (other.stats.status != 4) {
                                allOthersLost = false;
                            }
                        }
                        if (allOthersLost) {
                            faction.stats.status = 3;
                        }
                    }
                }
            }
            return;
        }
    }
}
