package app.hud;

import java.util.List;

import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.frame.Counter;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.math.Vector3;
import app.scene.SceneNode;

public class ItemController {
  private final NodeList sequence = new NodeList();
  // A scene node that we will use to execute the drag behavior.
  final SceneNode selfItem = new SceneNode();
  // A drag handler that will feed the scene node with the user's drag input.
  final DragHandler helper = new DragHandler();
  // An optional linked node that is moved along with the drag.
  final SceneNode linked;

  public ItemController(SceneNode linkedItem) {
    Unit unit = new Unit();
    // The unit carries a DRAG, INPUT, TOUCH chain. update passes the DRAG kind to computeDelta.
    unit
        .primaryBucket
        .createChild(EntityTypes.DRAG)
        .createChild(EntityTypes.INPUT)
        .createChild(EntityTypes.TOUCH);
    linked = linkedItem;
    if (linked != null) {
      linked.dirty = true;
    }
    selfItem.setTexture(GameTextures.getInstance().filterButton2);
    selfItem.displayList = sequence;
    selfItem.input = unit;
    selfItem.dragEnabled = true;
  }

  private SceneNode target() {
    return linked != null ? linked : selfItem;
  }

  void applyDelta(Vector3 delta) {
    SceneNode node = target();
    // A linked node also accumulates the delta in paint. Either target has its render parent
    // translated.
    if (node == linked) {
      node.paint.add(delta);
    }
    node.getRenderNode().getRenderContext().getRoot().localTransform.origin.add(delta);
  }

  // Returns true if drag events arrived and a drag is in progress.
  public boolean update(Counter counter) {
    for (TreeNode node : (List<TreeNode>) sequence.getNodes()) {
      Vector3 delta = helper.computeDelta(node, EntityTypes.DRAG);
      if (delta != null) {
        applyDelta(delta);
      }
    }
    boolean moved;
    // With no events this frame, false is returned even while a drag is still active.
    if (sequence.getNodes().size() == 0) {
      moved = false;
    } else {
      // Events are cleared after processing so the next frame does not apply them again.
      sequence.getNodes().clear();
      moved = helper.active;
    }
    return moved;
  }
}
