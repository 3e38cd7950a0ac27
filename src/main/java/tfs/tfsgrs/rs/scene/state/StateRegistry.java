/*
 * A lazily created singleton whose constructor fills a StateSnapshot with one StateEntry per
 * StateKeys name, each pairing a GameTextures texture with Colors.white. The texture references
 * are read once, on the first getInstance call, so the skin keeps whatever GameTextures held at
 * that moment. Later changes reach callers only if snapshot itself is replaced or refilled.
 */
package tfs.tfsgrs.rs.scene.state;

import java.util.ArrayList;
import java.util.List;

import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.resources.Colors;
import tfs.tfsgrs.rs.scene.theme.StateEntry;

/**
 * Holds the current UI skin, built from the game's UI textures on first use.
 */
public class StateRegistry {

    private static StateRegistry instance = null;

    public StateSnapshot snapshot;

    /**
     * Key sets registered with the registry.
     */
    public final List states = new ArrayList();

    private StateRegistry() {
        GameTextures textures = GameTextures.getInstance();
        StateKeys keys = StateKeys.getInstance();
        // snapshot is public and not final, so another skin can be swapped in; resolve calls go to
        // whatever it holds.
        snapshot = new StateSnapshot();
        snapshot.put(keys.key, new StateEntry(textures.itemIcon, Colors.white));
        snapshot.put(keys.primary, new StateEntry(textures.filterButton2, Colors.white));
        snapshot.put(keys.secondary, new StateEntry(textures.filterButton3, Colors.white));
        snapshot.put(keys.title, new StateEntry(textures.bbg50Blue, Colors.white));
        snapshot.put(keys.minimize, new StateEntry(textures.iconShapeMinimize, Colors.white));
        snapshot.put(keys.handle, new StateEntry(textures.bb5, Colors.white));
    }

    public static StateRegistry getInstance() {
        if (instance == null) {
            instance = new StateRegistry();
        }
        return instance;
    }
}
