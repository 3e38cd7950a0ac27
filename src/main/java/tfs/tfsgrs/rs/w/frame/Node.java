package tfs.tfsgrs.rs.w.frame;

import scene.Timeline;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.w.path.Path;
import app.scene.motion.Scene;

public class Node {
  public boolean enabled = false;
  public TreeNode body;
  public int state = -1;
  public Scene target;
  public Timeline material;
  public Path shape;

  /**
   * Replaces any existing body with a new TreeNode and returns it.
   */
  public TreeNode createBody() {
    this.body = new TreeNode();
    return this.body;
  }

  /**
   * Shallow copy: body, target and material are shared with the clone, and shape is not copied.
   */
  public Node copy() {
    final Node clone = new Node();
    clone.body = this.body;
    clone.state = 2;
    clone.enabled = this.enabled;
    clone.target = this.target;
    clone.material = this.material;
    return clone;
  }

}
