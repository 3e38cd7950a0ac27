/*
 * Collects items in two stages: addPending and addManifold append to the active list, and flush
 * moves everything active onto the pending list that getPending and pendingCount expose.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.w.contract.Pipeline;

public class Batch {
  private final List pending = new ArrayList();
  private final List active = new ArrayList();

  public Batch(List holder) {
    // Each new batch registers itself in the caller's list as it is built.
    holder.add(this);
  }
  public int pendingCount() {
    return pending.size();
  }

  public void addPending(List source) {
    active.addAll(source);
  }

  public void addManifold(Pipeline manifold) {
    active.add(manifold);
  }

  public List getPending() {
    return pending;
  }

  public void flush() {
    pending.addAll(active);
    active.clear();
  }
}
