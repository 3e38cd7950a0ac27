/*
 * Drives a scrollbar thumb inside a track. The thumb is ItemController's scene node, dragged only
 * along the enabled axes, and the track scene node posts TRACK_PRESS events into a private command
 * list. clampRange sizes and places the thumb from content and view bounds. update clamps drag
 * movement and jumps the thumb to track presses. consumeChange reports the thumb position as a 0
 * to 1 fraction of its travel, once per change, through the dirty flag.
 */
package app.hud;

import java.util.List;

import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.frame.Counter;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import app.scene.LayoutNode;
import app.scene.SceneNode;

public class ScrollLimiter {
  // Layout commands for scroll objects.
  private final NodeList commands = new NodeList();
  // Track item that receives presses.
  private final SceneNode item = new SceneNode();
  // Drag controller that moves the thumb.
  private final ItemController handler = new ItemController(null);
  // True if some parameter of the scroller may have changed.
  private boolean dirty = false;
  // True if the scroller moves horizontally.
  final boolean horizontal;
  // True if the scroller moves vertically.
  final boolean vertical;

  /** Builds controller with axes that are horizontal, vertical, or neither. */
  public ScrollLimiter(boolean horizontal, boolean vertical) {
    this.horizontal = horizontal;
    this.vertical = vertical;
    // With both axes false, every drag delta is zeroed and the thumb cannot be dragged.
    handler.helper.setAxes(horizontal, vertical);
    item.displayList = commands;
    item.input = new Unit();
    item
        .input
        .primaryBucket
        .createChild(EntityTypes.TRACK_PRESS)
        .createChild(EntityTypes.INPUT)
        .createChild(EntityTypes.TOUCH);
    handler.selfItem.setTexture(GameTextures.getInstance().filterButton3);
  }

  // Computes the current range of the slide controller.
  private BoundingBox computeRange() {
    // Range is the difference between our object's space and the object's
    // view size in object space.
    BoundingBox fromBox = item.getRenderNode().getClipRect();
    BoundingBox toBox = handler.selfItem.getRenderNode().getClipRect();
    // Travel is track size minus thumb size: a 100-wide track and a 20-wide thumb give 0..80 on x.
    // A thumb larger than the track gives zero travel, not a negative range.
    Vector3 span = VectorMath.subtract(fromBox.size(), toBox.size());
    if (span.x < 0.0f) {
      span.x = 0.0f;
    }
    if (span.y < 0.0f) {
      span.y = 0.0f;
    }
    return new BoundingBox(new Vector3(0.0f), span);
  }

  // Returns the translation offset of the scroll item's display node.
  private Vector3 currentOffset() {
    return handler.selfItem.getRenderNode().getRenderContext().getRoot().localTransform.origin;
  }

  // Clamps our current offset to the object's limit.
  private void applyClamp() {
    computeRange().clampTo(currentOffset());
  }

  /**
   * Division that never divides by zero: ratio(20,100) is 0.2, ratio(0,0) is 0 and ratio(5,0) is
   * 1, so content with no size counts as fully visible.
   */
  float ratio(float numerator, float denominator) {
    if (numerator != 0.0f) {
      if (denominator == 0.0f) {
        return 1.0f;
      }
      return numerator / denominator;
    }
    return 0.0f;
  }

  public LayoutNode createItem(int col, int row, int colSpan, int rowSpan) {
    LayoutNode created = new LayoutNode();
    created.setGridSpan(col, row, colSpan, rowSpan);
    created.container = item;
    LayoutNode labelNode = new LayoutNode();
    // If both axes are set, the vertical call runs last and its size wins.
    if (horizontal) {
      labelNode.setSize(1.0f, 0.0f);
    }
    if (vertical) {
      labelNode.setSize(0.0f, 1.0f);
    }
    labelNode.container = handler.selfItem;
    labelNode.container.setLabel("");
    labelNode.setAnchor(FontSet.getInstance().font1);
    labelNode.setParent(created);
    return created;
  }

  public Vector3 consumeChange() {
    Vector3 delta;
    if (!dirty) {
      delta = null;
    } else {
      Vector3 size = computeRange().size();
      Vector3 offset = currentOffset();
      // Example: 80 units of travel and a thumb origin x of 40 give ratioX 0.5; an axis with zero
      // travel reports 0.
      float ratioX = size.x == 0.0f ? 0.0f : offset.x / size.x;
      float ratioY = size.y == 0.0f ? 0.0f : offset.y / size.y;
      delta = new Vector3(ratioX, ratioY, 0.0f);
      // Clearing the flag here makes each change reported once; null means nothing moved since the
      // last call.
      dirty = false;
    }
    return delta;
  }

  /**
   * Treats amount as the visible share of content one unit long, with both boxes starting at 0.
   * The thumb becomes amount of the track length, clamped to 0..1, and sits at the start. A
   * vertical thumb gets zero length because both y sizes are 0.
   */
  public void scrollBy(float amount) {
    BoundingBox fromBox = new BoundingBox();
    fromBox.minCorner.setAll(0.0f);
    fromBox.maxCorner.set(1.0f, 0.0f, 0.0f);
    BoundingBox toBox = new BoundingBox();
    toBox.minCorner.setAll(0.0f);
    toBox.maxCorner.set(amount, 0.0f, 0.0f);
    clampRange(fromBox, toBox);
  }

  /**
   * fromBox is the content bounds and toBox the visible bounds, in the order SlideHandler passes
   * them.
   */
  void clampRange(BoundingBox fromBox, BoundingBox toBox) {
    Vector3 fromSize = fromBox.size();
    Vector3 toSize = toBox.size();
    Vector3 span = VectorMath.subtract(fromSize, toSize);
    if (span.x < 0.0f) {
      span.x = 0.0f;
    }
    if (span.y < 0.0f) {
      span.y = 0.0f;
    }
    BoundingBox limit = new BoundingBox(new Vector3(0.0f), span);
    Vector3 available = item.getRenderNode().getClipRect().size();
    if (horizontal) {
      // Thumb length is the visible share of content times the track length: content 200, view 50
      // and track 100 give a 25-unit thumb.
      float thumbSize = Geometry.clamp(ratio(toSize.x, fromSize.x), 0.0f, 1.0f) * available.x;
      scene2.SceneNode parent = handler.selfItem.getRenderNode().getRenderContext().getRoot();
      // Setting the transform's x axis to thumbSize stretches the thumb node to that width.
      parent.localTransform.xAxis.set(thumbSize, 0.0f, 0.0f);
      float maxTranslation = available.x - thumbSize;
      // factor is how far the view start has moved through the content's scroll range. View min 75
      // in a range of 150 gives 0.5, which places the thumb at 0.5 × 75 = 37.5.
      float factor =
          Geometry.clamp(ratio(toBox.minCorner.x - fromBox.minCorner.x, limit.size().x), 0.0f, 1.0f);
      parent.localTransform.origin.x =
          Geometry.clamp((available.x - thumbSize) * factor, 0.0f, maxTranslation);
    }
    if (vertical) {
      // Same sizing and placement as the horizontal branch, on y.
      float thumbSize = Geometry.clamp(ratio(toSize.y, fromSize.y), 0.0f, 1.0f) * available.y;
      scene2.SceneNode parent = handler.selfItem.getRenderNode().getRenderContext().getRoot();
      parent.localTransform.yAxis.set(0.0f, thumbSize, 0.0f);
      float maxTranslation = available.y - thumbSize;
      float factor =
          Geometry.clamp(ratio(toBox.minCorner.y - fromBox.minCorner.y, limit.size().y), 0.0f, 1.0f);
      parent.localTransform.origin.y =
          Geometry.clamp((available.y - thumbSize) * factor, 0.0f, maxTranslation);
    }
  }

  void moveBy(Vector3 delta) {
    BoundingBox box = handler.selfItem.getRenderNode().getClipRect();
    // Only one axis moves: x when delta.x is nonzero, otherwise y. A step is in thumb lengths, so
    // -1 moves the thumb back by its own width or height.
    if (delta.x != 0.0f) {
      float deltaX = delta.x;
      float step = box.size().x * deltaX;
      handler.applyDelta(new Vector3(step, 0.0f, 0.0f));
    } else {
      float deltaY = delta.y;
      float step = box.size().y * deltaY;
      handler.applyDelta(new Vector3(0.0f, step, 0.0f));
    }
    // Marking dirty makes the next update clamp the thumb and the next consumeChange report its
    // position.
    dirty = true;
  }

  void update(Counter counter) {
    // While touches arrive and a drag is active, the thumb is re-clamped and its position
    // reported, even in a frame without a delta.
    if (handler.update(counter)) {
      dirty = true;
    }
    if (dirty) {
      applyClamp();
    }
    for (TreeNode node : (List<TreeNode>) commands.getNodes()) {
      if (node.findChild(EntityTypes.TRACK_PRESS) != null) {
        float[] coords = node.findInTree(EntityTypes.TOUCH_POSITION).floats;
        // Centers the thumb on the pressed point of the track.
        BoundingBox box = item.getRenderNode().getClipRect();
        // Example: a press at x 60 on a track starting at 10, with a 20-wide thumb, sets the
        // origin to 50 - 10 = 40. currentOffset is the live origin, so these calls move the thumb
        // directly.
        Vector3 target = new Vector3(coords[0] - box.minCorner.x, coords[1] - box.minCorner.y, 0.0f);
        currentOffset().set(target);
        currentOffset().subtract(handler.selfItem.getRenderNode().getClipRect().size().scale(0.5f));
        applyClamp();
        dirty = true;
      }
    }
    // Clearing after the scan stops the same press from being applied again on the next update.
    commands.getNodes().clear();
  }
}
