package tfs.tfsgrs.rs.skill;

import scene.Timeline;
import game.stats.Visual;

/**
 * AbilityConfig: configuration container for a single ability.
 *
 * Holds an icon Timeline, visual stats, a target condition, a CurveSet
 * and a scale value.
 *
 * @see AbilityList
 * @see CurveSet
 */
public class AbilityConfig {
    public Timeline icon;
    public Visual stats = new Visual();
    /**
     * Default is 11*5 = 55.
     */
    public int condition = 11*5;
    public final CurveSet curves = new CurveSet();
    public float scale = 100f;

    /** Sets the target condition. */
    public AbilityConfig withCondition(int t) {
        // Returns this so the call can be chained.
        this.condition = t;
        return this;
    }
}
