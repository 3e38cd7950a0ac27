package app.hud;

import java.util.ArrayList;
import java.util.List;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.scene2.Listener;
import tfs.tfsgrs.rs.w.frame.Counter;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.resources.Color4;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.scene.theme.StateEntry;
import tfs.tfsgrs.rs.scene.state.StateKeys;
import tfs.tfsgrs.rs.scene.state.StateSnapshot;

public class ListLayout implements Listener {
  private Color4 pageSource;
  private float anchorX = -1;
  private float anchorY = -1;
  private int span = 1;
  private final int[] padding = new int[] {0, -1};
  private final NodeList sequence = new NodeList();
  // The index of the highlighted item, relative to the current offset.
  private int lastIndex = -1;
  // The index of the last item that was selected.
  private int pendingIndex = -1;
  // The offset of the leading item in the scene.
  private int offset = 0;
  // The total number of items in the entire sequence.
  private int count = 0;
  // Set to true if any of the displayed items have changed.
  private boolean dirty = false;
  private boolean enabled = true;
  public final List<SceneNode> items = new ArrayList<>();
  // Event flag, set if an item was actuated.
  private boolean flagged = false;

  public ListLayout(int itemCount) {
    setItemCount(itemCount);
  }

  // Slides elements in the list to start with a different beginning
  // element.
  private void shift(int delta) {
    dirty = true;
    offset += span * delta;
    clampOffset();
  }

  private int maxOffset() {
    int result = 0;
    // Overflow is rounded up to a whole multiple of span: with count 10, 4 items and span 4,
    // overflow 6 becomes 8.
    int overflow = count - items.size();
    if (overflow <= 0) {
      overflow = 0;
    }
    if (overflow != 0) {
      result = overflow % span;
    }
    if (result != 0) {
      overflow = overflow + span - result;
    }
    return overflow;
  }

  // Keeps offset in bounds and highlights the selected item.
  private void clampOffset() {
    offset = Geometry.clamp(offset, 0, maxOffset());
    // Offsets are kept on span boundaries. Since maxOffset is itself a multiple of span, rounding
    // up never passes it.
    int remainder = offset % span;
    if (remainder != 0) {
      offset = span - remainder + offset;
    }
    if (offset < 0) {
      offset = 0;
    }
    // A disabled list still clamps its offset but never repaints the highlight.
    if (!enabled) {
      return;
    }
    for (int i = 0; i < items.size(); i++) {
      items.get(i).setTexture(GameTextures.getInstance().basicTransparent);
    }
    // The highlight is relative to the offset and is drawn only while that item is on screen.
    lastIndex = pendingIndex - offset;
    if (lastIndex >= 0 && lastIndex < items.size()) {
      items.get(lastIndex).setTexture(GameTextures.getInstance().basicWhite);
    }
  }

  @Override
  public LayoutNode getInput() {
    LayoutNode root = new LayoutNode();
    root.setGridSpan(0, 0, 0, 0);
    root.setStyle(GameTextures.getInstance().bbg50Blue);
    root.verticalType = 2;
    int size = items.size();
    int crossPos = size / span;
    int mainPos = 0;
    // With non-negative padding, rows fill from 0. Otherwise filling starts at the last row and
    // steps by the padding sum.
    if (padding[0] >= 0 && padding[1] >= 0) {
      crossPos = 0;
    } else {
      crossPos--;
    }

    for (int index = 0; index < size; index++) {
      LayoutNode cell = new LayoutNode();
      // padding[1] decides which grid argument receives the position within a row.
      if (padding[1] != 0) {
        cell.setGridCell(mainPos, crossPos, 1.0f, 1.0f);
      } else {
        cell.setGridCell(crossPos, mainPos, 1.0f, 1.0f);
      }
      mainPos++;
      if (mainPos >= span) {
        crossPos = padding[0] + crossPos + padding[1];
        mainPos = 0;
      }
      cell.setAnchor(FontSet.getInstance().font3);
      cell.container = items.get(index);
      cell.setParent(root);
      // -1 is the unset default, so cells keep their own position until setAnchor is called.
      if (anchorX != -1.0f) {
        cell.setOffsetPosition(anchorX, anchorY);
      }
    }
    return root;
  }

  public void setAnchor(float anchorX, float anchorY) {
    this.anchorX = anchorX;
    this.anchorY = anchorY;
  }

  public void setItemCount(int itemCount) {
    // At least one item is created, and the count is rounded up to a multiple of span: span 3 with
    // 7 items gives 9.
    if (itemCount <= 0) {
      itemCount = 1;
    }
    int remainder = itemCount % span;
    if (remainder != 0) {
      itemCount += span - remainder;
    }

    dirty = true;
    // Nodes are rebuilt from scratch, so state applied by attachTo must be applied again.
    items.clear();


    for (int index = 0; index < itemCount; index++) {
      SceneNode node = new SceneNode();
      node.displayList = sequence;
      Unit unit = new Unit();
      // Each item records its slot index, which update turns back into an absolute index.
      unit.primaryBucket.createChild(EntityTypes.ITEM_INDEX).ints = new int[] {index};
      node.input = unit;
      node.fallbackTarget = pageSource;
      items.add(node);
    }

    for (int i = 0; i < items.size(); i++) {
      items.get(i).activeState.material = GameTextures.getInstance().filterButton;
    }
    clampOffset();
  }

  /**
   * Sets the number of items per row or column, then sets the number of items in the list.
   */
  public void setSpan(int newSpan, int itemCount) {
    // Span is set first because setItemCount rounds to it.
    span = newSpan;
    if (span <= 0) {
      span = 1;
    }
    setItemCount(itemCount);
  }

  public void setPadding(int before, int after) {
    padding[0] = before;
    padding[1] = after;
  }

  public void setPageSource(Color4 pageSource) {
    this.pageSource = pageSource;
  }

  public void attachTo(StateSnapshot snapshot) {
    StateEntry entry = snapshot.resolve(StateKeys.getInstance().primary);
    if (entry == null) {
      entry = snapshot.resolve(StateKeys.getInstance().secondary);
    }
    if (entry != null) {
      for (SceneNode node : items) {
        entry.apply(node);
      }
      return;
    }
  }

  public void disable() {
    enabled = false;
  }

  public void setCount(int count) {
    if (this.count != count) {
      this.count = count;
      // A zero shift re-clamps the offset to the new count and marks the list dirty without
      // scrolling.
      shift(0);
    }
  }

  public RangeCursor iterator(int newCount) {
    setCount(newCount);
    return new RangeCursor(this, getRange());
  }

  // Scrolls the list to a target offset.
  void scrollTo(int target) {
    if (padding[0] >= 0 && padding[1] >= 0) {
      offset = target;
    } else {
      // With negative padding the target is counted from the end of the sequence.
      offset = count - items.size() - target;
    }
    clampOffset();
  }

  // Returns true if the list changed since the last call, and clears the flag.
  public boolean consumeDirty() {
    boolean was = dirty;
    dirty = false;
    return was;
  }

  // Returns the max number of elements that can be displayed at once.
  public int size() {
    return items.size();
  }

  // Returns the offset plus delta, clamped to the item count.
  public int clampTo(int delta) {
    // The upper bound is count, not maxOffset, so the result may point past the last full page.
    return Geometry.clamp(offset + delta, 0, count);
  }

  // Returns the index of the last item selected, relative to the current offset.
  public int relativeOffset() {
    return pendingIndex - offset;
  }

  // Returns the absolute index of the last item selected.
  public int anchorIndex() {
    return pendingIndex;
  }

  // Returns the last actuated index, and clears the actuation flag.
  public int consumeFlag() {
    int result;
    if (flagged) {
      flagged = false;
      result = pendingIndex;
    } else {
      result = -1;
    }
    return result;
  }

  @Override
  public NodeList getOutput() {
    return null;
  }

  // Returns the range list's current index bounds.
  public int[] getRange() {
    clampOffset();
    int[] range;
    // With count 7, 4 items and offset 4 the range is {4, 6}. With count 0 it is {0, -1}, which a
    // RangeCursor treats as out of range.
    if (count < items.size()) {
      range = new int[] {offset, count - 1};
    } else {
      int end = offset + items.size() - 1;
      int last = end >= count ? count - 1 : end;
      range = new int[] {offset, last};
    }
    return range;
  }

  // Returns the bounding box of the whole list along its scrolling axis.
  BoundingBox leadingEdge() {
    BoundingBox box = new BoundingBox();

    if (padding[1] != 0) {
      box.minCorner.set(0, 0, 0);
      box.maxCorner.set(1, count, 0);
    } else {
      box.minCorner.set(0, 0, 0);
      box.maxCorner.set(count, 1, 0);
    }
    return box;
  }

  // Returns the bounding box of the currently visible items.
  BoundingBox trailingEdge() {
    BoundingBox box = new BoundingBox();
    if (padding[1] != 0) {
      // Negative padding mirrors the visible window from the end of the content.
      if (padding[1] < 0) {
        box.minCorner.set(0, (count - (offset + items.size())), 0);
        box.maxCorner.set(1, count - offset, 0);
      } else {
        box.minCorner.set(0, offset, 0);
        box.maxCorner.set(1, offset + items.size(), 0);
      }
    } else {
      box.minCorner.set(offset, 0, 0);
      box.maxCorner.set(offset + items.size(), 1, 0);
      // The horizontal window is scaled by padding[0].
      box.minCorner.x *= padding[0];
      box.maxCorner.x *= padding[0];
    }
    return box;
  }

  @Override
  public void accept(TreeNode node) {}

  @Override
  public void update(Counter counter) {
    if (sequence.size() > 0) {
      for (TreeNode node : (List<TreeNode>) sequence.getNodes()) {
        TreeNode child = node.findChild(EntityTypes.ITEM_INDEX);
        if (child != null) {
          // Slot index plus offset gives the absolute index. shift(0) repaints the highlight for
          // it.
          pendingIndex = child.ints[0] + offset;
          shift(0);
          flagged = true;
        }
      }
      // Presses are drained each frame, so each one is reported once.
      sequence.clear();
      return;
    }
  }
}
