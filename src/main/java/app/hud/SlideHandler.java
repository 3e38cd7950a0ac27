/*
 * Assembles a scrollbar: a ScrollLimiter track and thumb between back and forward buttons from
 * EdgeController, in a ten-cell grid. Content bounds come from a ListLayout if one is given,
 * otherwise from the after node's clip rect, otherwise from rangeA. Visible bounds come likewise
 * from the layout, the before node or rangeB. Each update turns button presses into thumb steps,
 * runs the limiter and maps its 0 to 1 fraction back to a content offset. That offset shifts the
 * after node, scrolls the layout, or is only stored for consumeOffset. When nothing moved, the
 * thumb is resized to the current bounds instead.
 */
package app.hud;

import java.util.List;

import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.scene2.Listener;
import tfs.tfsgrs.rs.w.frame.Counter;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import app.scene.LayoutNode;
import app.scene.SceneNode;

public class SlideHandler implements Listener {
  SceneNode before;
  SceneNode after;
  private final NodeList commands = new NodeList();
  // Root item of the slider.
  SceneNode current = new SceneNode();
  // Scroll back and scroll forward buttons.
  private final EdgeController pair = new EdgeController(commands);
  private final ScrollLimiter guide;
  /**
   * Step direction for the buttons; with both axes true, the vertical set runs last, so the
   * buttons step along y.
   */
  private final Vector3 anchorOffset = new Vector3();
  // Fallback bounds of the scrolled content.
  private final BoundingBox rangeA = new BoundingBox(new Vector3(0.0f), new Vector3(1.0f));
  // Fallback bounds of the visible area.
  private final BoundingBox rangeB = new BoundingBox(new Vector3(0.0f), new Vector3(1.0f));
  // True if the offset changed since it was last consumed.
  private boolean changed = false;
  private final Vector3 tempOffset = new Vector3();
  // Optional list whose scrolling this slider controls.
  ListLayout parentLayout;

  public SlideHandler(ListLayout layout, boolean horizontal, boolean vertical) {
    this.parentLayout = layout;
    this.guide = new ScrollLimiter(horizontal, vertical);
    if (horizontal) {
      anchorOffset.set(1.0f, 0.0f, 0.0f);
    }
    if (vertical) {
      anchorOffset.set(0.0f, 1.0f, 0.0f);
    }
  }

  /**
   * Without a layout, bounds come from before and after once they are assigned, or else from
   * setRanges.
   */
  public SlideHandler(boolean horizontal, boolean vertical) {
    this.guide = new ScrollLimiter(horizontal, vertical);
    if (horizontal) {
      anchorOffset.set(1.0f, 0.0f, 0.0f);
    }
    if (vertical) {
      anchorOffset.set(0.0f, 1.0f, 0.0f);
    }
  }

  private BoundingBox startBounds() {
    return parentLayout != null
        ? parentLayout.leadingEdge()
        : after != null ? after.getRenderNode().getClipRect() : rangeA;
  }

  private BoundingBox endBounds() {
    return parentLayout != null
        ? parentLayout.trailingEdge()
        : before != null ? before.getRenderNode().getClipRect() : rangeB;
  }

  @Override
  public LayoutNode getInput() {
    LayoutNode root = new LayoutNode();
    root.container = current;
    LayoutNode startNode;
    LayoutNode endNode;
    if (guide.horizontal) {
      // The track takes cells 1 to 8 of ten, leaving cells 0 and 9 for the back and forward
      // buttons set below.
      root.createGrid(10, 1);
      LayoutNode item = guide.createItem(1, 0, 8, 0);
      item.setParent(root);
    } else {
      root.createGrid(1, 10);
      LayoutNode item = guide.createItem(0, 1, 0, 8);
      item.setParent(root);
    }
    startNode = new LayoutNode();
    startNode.container = pair.startItem;
    startNode.container.setTexture(GameTextures.getInstance().bb5);
    startNode.setParent(root);

    endNode = new LayoutNode();
    endNode.container = pair.endItem;
    endNode.container.setTexture(GameTextures.getInstance().bb5);
    endNode.setParent(root);
    if (guide.horizontal) {
      startNode.setGridSpan(0, 0, 0, 0);
      endNode.setGridSpan(9, 0, 9, 0);
    } else {
      startNode.setGridSpan(0, 0, 0, 0);
      endNode.setGridSpan(0, 9, 0, 9);
    }
    return root;
  }

  /**
   * The fallback ranges only take effect when neither parentLayout nor the matching before or
   * after node is set; the thumb is resized at once.
   */
  public void setRanges(BoundingBox range1, BoundingBox range2) {
    rangeA.copyFrom(range1);
    rangeB.copyFrom(range2);
    guide.clampRange(startBounds(), endBounds());
  }

  @Override
  public void accept(TreeNode node) {}

  @Override
  public void update(Counter counter) {
    for (TreeNode node : (List<TreeNode>) commands.getNodes()) {
      if (node.findChild(EntityTypes.SCROLL_BACK) != null) {
        // Back steps by the negated direction, one thumb length toward the start.
        guide.moveBy(anchorOffset.copy().scale(-1.0f));
        continue;
      }
      if (node.findChild(EntityTypes.SCROLL_FORWARD) != null) {
        guide.moveBy(anchorOffset);
      }
    }
    commands.getNodes().clear();
    guide.update(counter);
    Vector3 delta = guide.consumeChange();
    if (delta != null) {
      BoundingBox endBox = endBounds();
      BoundingBox startBox = startBounds();
      // The scroll range runs from the content start to its end minus the view size. Content
      // 0..200 with a 50-unit view gives 0..150, so a fraction of 0.4 yields offset 60.
      BoundingBox combined =
          new BoundingBox(startBox.minCorner, VectorMath.subtract(startBox.maxCorner, endBox.size()));
      Vector3 size = combined.size();
      changed = true;

      tempOffset.x = combined.minCorner.x + size.x * delta.x;

      tempOffset.y = combined.minCorner.y + size.y * delta.y;
      if (before != null && after != null) {
        // The after node is moved by the negated offset, so content scrolled to 60 is drawn 60
        // units back.
        Vector3 shift = VectorMath.subtract(combined.minCorner, tempOffset);
        if (guide.horizontal) {
          after.getRenderNode().getRenderContext().getRoot().localTransform.origin.x = shift.x;
        }
        if (guide.vertical) {
          after.getRenderNode().getRenderContext().getRoot().localTransform.origin.y = shift.y;
        }
      } else if (parentLayout != null) {
        if (guide.horizontal) {
          // Offsets are rounded to whole item positions; with both axes set, the y call runs last
          // and decides the list offset.
          parentLayout.scrollTo(Math.round(tempOffset.x));
        }
        if (guide.vertical) {
          parentLayout.scrollTo(Math.round(tempOffset.y));
        }
      }
    } else if (parentLayout != null) {
      // When the list reports a change since the last check, the thumb is resized to the new
      // bounds.
      if (parentLayout.consumeDirty()) {
        guide.clampRange(startBounds(), endBounds());
      }
    } else if (before != null && after != null) {
      // Node-driven sliders have no dirty flag to check, so the thumb is resized on every update
      // in which it did not move.
      guide.clampRange(startBounds(), endBounds());
    }
    // A refresh request on the root node also forces a resize, and clearing the flag keeps it to
    // one resize per request.
    if (current.getRenderNode().needsRefresh) {
      guide.clampRange(startBounds(), endBounds());
      current.getRenderNode().needsRefresh = false;
    }
  }

  /**
   * Returns the last offset once after each change, else null; the result is the reused
   * tempOffset, so its values change on later updates.
   */
  public Vector3 consumeOffset() {
    Vector3 result;
    if (changed) {
      changed = false;
      result = tempOffset;
    } else {
      result = null;
    }
    return result;
  }

  @Override
  public NodeList getOutput() {
    return null;
  }
}
