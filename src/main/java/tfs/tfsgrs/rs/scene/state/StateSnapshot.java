/*
 * Maps skin key names to StateEntry values in a HashMap; put replaces any earlier entry under the
 * same key, and resolve casts the stored value back.
 */
package tfs.tfsgrs.rs.scene.state;

import java.util.HashMap;
import java.util.Map;

import tfs.tfsgrs.rs.scene.theme.StateEntry;

/**
 * One UI skin: the style entry for each key of StateKeys.
 */
public class StateSnapshot {

    private final Map entries = new HashMap();

    public void put(String key, StateEntry entry) {
        entries.put(key, entry);
    }

    /**
     * Returns null when the skin has no entry for the key.
     */
    public StateEntry resolve(String key) {
        return (StateEntry) entries.get(key);
    }
}
