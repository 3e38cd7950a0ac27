/*
 * Combines the ConnectResult of each link attempt into one state: -1 before start, 1 while
 * running, 2 once every result reports 2, with 3 set on a result of 3 and 4 after more than 6 s.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.List;

/** Aggregates multiple connect results into a combined status. */
public class Batch {

  private long startTime;
  private final List results = new ArrayList();
  private int state = -1;
  private int ticks = 0;
  private final int maxTicks = 100000;

  public Batch() {
  }

  public void start() {
    startTime = System.currentTimeMillis();
    state = 1;
  }

  public void add(ConnectResult r) {
    results.add(r);
  }

  /**
   * The check runs only on every 100000th call; an empty result list counts as all succeeded and
   * yields 2 at the first check.
   */
  public void tick() {
    if (this.state == 1) {
      ++this.ticks;
      if (this.ticks >= this.maxTicks) {
        this.ticks = 0;
        int countSuccess = 0;
        for (Object o : results) {
          ConnectResult r = (ConnectResult) o;
          if (r.status == 3) {
            state = 3;
            break;
          }

          if (r.status == 2) {
            ++countSuccess;
          }
        }

        if (countSuccess == results.size()) {
          state = 2;
        } else if (System.currentTimeMillis() - startTime > 6000) {
          state = 4;
        }
      }
    }
  }

  public int getState() {
    return state;
  }

  /**
   * Also true before start(), since state begins at -1.
   */
  public boolean isFinished() {
    return state != 1;
  }
}
