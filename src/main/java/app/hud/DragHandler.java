/*
 * Turns touch events into per-move drag deltas. computeDelta handles an event only if it has the
 * given kind child, reads its TOUCH action and position, starts a drag on action 0 and ends it on
 * 1 or -1. On action 2 it returns the movement since the stored point, zeroing the axes turned off
 * by setAxes. The active flag and stored point last across calls, so events must arrive in order.
 */
package app.hud;

import game.entity.EntityTypes;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;

public class DragHandler {
  boolean active = false;
  private boolean allowX = true;
  private boolean allowY = true;
  private final Vector3 offset = new Vector3();

  // Returns the movement since the previous touch event, or null if there was none.
  Vector3 computeDelta(TreeNode root, TreeNode kind) {
    Vector3 delta = null;
    if (root.findChild(kind) == null) {
      return delta;
    }
    TreeNode data = root.findChild(EntityTypes.TOUCH);
    int mode = data.findChild(EntityTypes.TOUCH_ACTION).ints[0];
    int otherMode = data.findChild(EntityTypes.TOUCH_POINTER).ints[0];
    float[] coords = data.findChild(EntityTypes.TOUCH_POSITION).floats;
    Vector3 position = new Vector3(coords[0], coords[1], 0.0f);
    switch (mode) {
      case 0:
        active = true;
        offset.set(coords[0], coords[1], 0.0f);
        break;
      case 1:
      case -1:
        active = false;
        break;
      case 2:
        if (active) {
          // Example: stored point (10,20) and a touch at (15,18) give (5,-2), and the stored point
          // then moves to (15,18), so each delta covers only the latest move.
          delta = VectorMath.subtract(position, offset);
          if (!allowX) {
            delta.x = 0.0f;
          }
          if (!allowY) {
            delta.y = 0.0f;
          }
          offset.set(coords[0], coords[1], 0.0f);
        }
        break;
    }
    return delta;
  }

  /**
   * Sets which axes may move during dragging.
   */
  public void setAxes(boolean allowX, boolean allowY) {
    this.allowX = allowX;
    this.allowY = allowY;
  }
}
