package tfs.tfsgrs.rs.skill;

import java.util.ArrayList;
import java.util.List;

/**
 * Managed list of {@link AbilityConfig} instances.
 */
public class AbilityList {
    private final List<AbilityConfig> items = new ArrayList<>();

    /** @return the backing list of configs. */
    public List<AbilityConfig> getItems() {
        // This is the live list, so changes through it affect this object.
        return items;
    }

    /** Appends a config to the list. */
    public void addAbility(AbilityConfig paramConfig) {
        items.add(paramConfig);
    }

    /**
     * Merges the given {@link CurveSet} into every ability's
     * own CurveSet (see {@link CurveSet#addAll}).
     */
    public void applyCurves(CurveSet paramCurveSet) {
        for(AbilityConfig localAbilityConfig : items) {
            // Curves are added by reference, so every config shares the same StatCurve objects
            // rather than copies.
            localAbilityConfig.curves.addAll(paramCurveSet);
        }
    }
}
