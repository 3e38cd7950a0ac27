/*
 * Screen label with a countdown, which EffectManager ticks and removes.
 */
package tfs.tfsgrs.rs.w.frame;

import tfs.tfsgrs.rs.math.Vector3;

public class TimedEffect {
  public Vector3 target;
  public String name;
  public final Vector3 offset = new Vector3();
  long remaining = 1000;

  void tick(long deltaTime) {
    this.remaining -= deltaTime;
    // The rate is about 0.01 per unit, so over the default 1000-unit life the label rises by
    // roughly 10.
    this.offset.y += (0.010000001f * deltaTime);
  }

  boolean isExpired() {
    return this.remaining <= 0;
  }
}
