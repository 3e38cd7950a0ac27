package tfs.tfsgrs.rs.w.frame;

import app.scene.motion.Scene;

public class Link {
  public int kind = -1;
  public int strength = 0;
  public Scene from;
  public Scene to;

  /**
   * While from is set, each call deducts strength from to's hp and reports whether hp is now zero
   * or below.
   */
  public boolean isDone(long elapsed) {
    if(this.from != null) {
      this.to.stats.addHp(-strength);
      return this.to.stats.getHp() <= 0;
    }

    return false;
  }

}
