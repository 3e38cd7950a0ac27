/*
 * Callback whose onPair does nothing unless a subclass overrides it.
 */
package tfs.tfsgrs.rs.w.frame;

import app.scene.motion.Scene;

public class Listener {

  public void onPair(Scene item, Scene target) {}

}
