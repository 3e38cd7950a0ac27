/*
 * Drives registered Tickables in registration order, attaching the connection just before each
 * tick. Items registered during updateAll wait for the next call.
 */
package tfs.tfsgrs.rs.protocol;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.net.Provider;

public class UpdateManager {
    private final List updaters = new ArrayList();

    public void register(Tickable tickable) {
        this.updaters.add(tickable);
    }

    public void updateAll(Provider connection) {
        int size = this.updaters.size();
        for (int i = 0; i < size; i++) {
            Tickable tickable = (Tickable) this.updaters.get(i);
            tickable.attach(connection);
            tickable.tick();
        }
    }
}
