/*
 * Keeps the latest few messages as Effect entries that expire after a fixed time. record appends a
 * live entry in state 1 with a full timer and evicts the oldest entry when the list is at
 * capacity. advance counts the timers down, marks any below zero as state 3 and then removes them.
 */
package tfs.tfsgrs.rs.w.frame;

import java.util.ArrayList;
import java.util.List;

public class History {

  public final List entries = new ArrayList();
  private int capacity = 3;
  private long lifetime = 3000L;

  private void pruneExpired() {
    int i = this.entries.size() - 1;
    // Walking from the end lets remove(i) run without shifting entries that have not been visited
    // yet.
    while (i >= 0) {
      Effect entry = (Effect) this.entries.get(i);
      if (entry.state == 3) {
        this.entries.remove(i);
      }
      i--;
    }
  }

  public void advance(long elapsed) {
    int entryCount = this.entries.size();
    Effect entry;
    for (int i = 0; i < entryCount; i++) {
      entry = (Effect) this.entries.get(i);

      if (entry.state == 1) {
        entry.timer -= elapsed;
        // The test is strictly below zero, so with a lifetime of 3000 an entry survives advance
        // calls totalling exactly 3000 and expires on the next one.
        if (entry.timer < 0) {
          entry.state = 3;
        }
      }
    }

    this.pruneExpired();
  }

  public void record(String message) {
    if (this.entries.size() == this.capacity) {
      this.entries.remove(0);
    }
    Effect entry = new Effect();
    entry.state = 1;
    entry.text = message;
    entry.timer = this.lifetime;
    this.entries.add(entry);
  }

}
