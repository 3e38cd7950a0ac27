/*
 * Callback pair that EventDispatcher uses: attach first, then onUpdate with the same connection.
 */
package tfs.tfsgrs.rs.protocol;

import tfs.tfsgrs.rs.net.Provider;

public interface Listener {
    void onUpdate(long time, Provider connection);

    void attach(Provider connection);
}
