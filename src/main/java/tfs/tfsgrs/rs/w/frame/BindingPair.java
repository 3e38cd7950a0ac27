/*
 * Holds a Scene and a Frame side by side, with no behaviour of its own.
 */
package tfs.tfsgrs.rs.w.frame;

import tfs.tfsgrs.rs.math.Frame;
import app.scene.motion.Scene;

public class BindingPair {
  public Scene body;
  public Frame dynamics;
}
