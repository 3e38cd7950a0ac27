/*
 * Per-tick callback for UpdateManager, which calls attach before each tick.
 */
package tfs.tfsgrs.rs.protocol;

import tfs.tfsgrs.rs.net.Provider;

public interface Tickable {
    void tick();

    void attach(Provider provider);
}
