/*
 * Calls each registered Listener in registration order, attaching the connection before onUpdate.
 * The count is read once, so listeners registered during a dispatch wait for the next one.
 */
package tfs.tfsgrs.rs.protocol;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.net.Provider;

public class EventDispatcher {
    private final List listeners = new ArrayList();

    public void dispatch(long time, Provider connection) {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            Listener listener = (Listener) this.listeners.get(i);
            listener.attach(connection);
            listener.onUpdate(time, connection);
        }
    }

    public void register(Listener listener) {
        this.listeners.add(listener);
    }
}
