/*
 * A lazily created singleton naming the six skin entries. Each field's value equals its name, and
 * states lists them in declaration order, key first and handle last, for callers that walk every
 * entry.
 */
package tfs.tfsgrs.rs.scene.state;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the UI skin entries, looked up in a StateSnapshot.
 */
public class StateKeys {

    private static StateKeys instance = null;

    public final String key = "key";
    public final String primary = "primary";
    public final String secondary = "secondary";
    public final String title = "title";
    public final String minimize = "minimize";
    public final String handle = "handle";

    /**
     * Every key above.
     */
    public final List states = new ArrayList();

    private StateKeys() {
        // The order of these adds is the order callers see in states.
        states.add(key);
        states.add(primary);
        states.add(secondary);
        states.add(title);
        states.add(minimize);
        states.add(handle);
    }

    public static StateKeys getInstance() {
        if (instance == null) {
            instance = new StateKeys();
        }
        return instance;
    }
}
