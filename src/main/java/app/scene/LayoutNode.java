/*
 * Lays out a tree of rectangular nodes in two passes. measure visits children first and builds
 * each node's minimum size. arrange then works from the root down, fixing each node's frame and
 * writing every child's layoutRect before recursing into it. Each child is placed by its
 * layoutMode: docked children claim edges of the remaining space in list order, grid children
 * share what is left by column and row weights, and relative children take fractions of it. Rect
 * origins are relative to the parent frame, and the max corner is used as width and height; the
 * setters only record parameters until layout() runs.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.BitmapFont;
import tfs.tfsgrs.rs.font2.Bounds;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.scene2.InputMatcher;
import tfs.tfsgrs.rs.skill.TextureRef;
import core.Noop;
import tree.TreeItem;

/**
 * Exposes the children list and parent through TreeItem, so tree code walks the same structure
 * that layout uses.
 */
public class LayoutNode implements TreeItem {

    public InputMatcher dimensions;

    /**
     * When its extras are non-null, they are added to this node's extent in arrange and rewritten
     * whenever the minimum size forces the frame to grow.
     */
    public SceneNode container;
    public TextureRef style;
    /**
     * Runs once per arrange, after this node's frame is final and before its children are placed.
     */
    public Noop updater;
    BitmapFont anchor;
    // 1 = explicit rect, 2 = docked to an edge, 3 = grid cell, 4 = bounds relative to the parent
    public int layoutMode;
    RenderNode extra;
    private LayoutNode parent;
    /**
     * A raw list, cast to LayoutNode wherever it is read. Its order matters, because docked
     * children take space in this order.
     */
    private final List children = new ArrayList();


    public boolean included = false;

    public int horizontalType = 1;
    public int verticalType = 1;
    public int anchorType = 1;
    public int wrapType = 1;


    /**
     * Negative means unset, and arrange then fills it from the parent's value times
     * sizeMultiplier, e.g. parent 16 with multiplier 0.5 gives 8. Once set, later passes keep it.
     */
    public float resolvedSize = -1;
    public float sizeMultiplier = 1f;
    public int horizontalCount = 2;
    public int verticalCount = 2;
    public int layer = 1;
    public float padding = 0;

    /**
     * Docked size. The sign of x, then y, picks the edge: negative docks at the right or bottom,
     * positive at the left or top. A non-zero x makes y ignored for placement.
     */
    private final Vector3 preferredSize = new Vector3();
    /**
     * When true, the docked size is multiplied by the parent frame's extent, so 0.25 means a
     * quarter of it.
     */
    private boolean clampToBounds = false;
    /**
     * Zero or below means no minimum. measure adds positive values for leaves, and arrange turns
     * them into fixed grid tracks.
     */
    public float minWidth = -1;
    public float minHeight = -1;
    /**
     * Grid weights. arrange splits leftover space among flexible tracks in proportion to the
     * largest weight of any single-cell child in each track.
     */
    private float horizontalWeight = 1;
    private float verticalWeight = 1;

    /**
     * Inclusive grid indices, -1 until a grid setter runs, so findChild never matches non-grid
     * nodes for non-negative indices.
     */
    private int startCol = -1;
    private int startRow = -1;
    private int endCol = -1;
    private int endRow = -1;

    /**
     * Origin and extent for layoutMode 4, as fractions of the reference area.
     */
    private final Bounds offsetRect = new Bounds();
    private boolean anchorToParent = true;

    /**
     * Applied after placement to every child, whatever its mode, resizing it about its centre.
     */
    private float horizontalScale = 1;
    private float verticalScale = 1;
    private float offsetX;
    private float offsetY;
    private boolean hasOffset = false;

    /**
     * Position relative to the parent frame, with max holding width and height. The parent's
     * arrange writes it for modes 2 to 4.
     */
    private final Bounds layoutRect = new Bounds();

    /**
     * Filled by measure and read by arrange, which grows the frame so it is never smaller than
     * this.
     */
    private final Vector3 minimumSize = new Vector3();
    public final Bounds frame = new Bounds();
    /**
     * Snapshot of the frame taken in arrange and compared by hasChanged.
     */
    private final Bounds previousRect = new Bounds(-1, -1, -1, -1);
    public String label = "";

    // Computes the minimum size bottom-up from the children's docked sizes and grid cells.
    private void measure() {
        // Children are measured first, because the docked and grid sums below read their
        // minimumSize.
        for (LayoutNode child : (List<LayoutNode>)
                children) {
            child.measure();
        }
        // Leaf nodes skip to the end and use their own preferred size plus minimums.
        if (children.size() != 0) {
            float sumHeight = 0;
            float sumWidth = 0;
            int maxRow = 0;
            int maxCol = 0;
            // Only grid and docked children contribute, so relative and explicit-rect children add
            // nothing to the minimum.
            for (LayoutNode child
                    : (List<LayoutNode>)children) {
                if (child.layoutMode == 3) {
                    if (child.endCol > maxCol) {
                        maxCol = child.endCol;
                    }
                    if (child.endRow > maxRow) {
                        maxRow = child.endRow;
                    }
                } else if (child.layoutMode == 2) {
                    // Both axes are summed for every docked child, whichever edge it docks to.
                    sumWidth += child.minimumSize.x;
                    sumHeight += child.minimumSize.y;
                }
            }
            float resultWidth = 0;
            float resultHeight = 0;
            // A docked node with children is at least its own preferred size, e.g. children
            // summing 40 against a preferred -60 gives 60.
            if (layoutMode == 2) {
                float absW = Math.abs(preferredSize.x);
                if (sumWidth > absW) {
                    resultWidth += sumWidth;
                } else {
                    resultWidth += absW;
                }
                float absH = Math.abs(preferredSize.y);
                if (sumHeight > absH) {
                    resultHeight += sumHeight;
                } else {
                    resultHeight += absH;
                }
            } else {
                resultWidth += sumWidth;
                resultHeight += sumHeight;
            }
            // maxCol starts at 0, so there is always at least one column and one row; empty ones
            // add zero.
            List<AxisCell> columns = new ArrayList(maxCol + 1);
            List<AxisCell> rows = new ArrayList(maxRow + 1);
            for (int c = 0; c <= maxCol; c++) {
                columns.add(new AxisCell(this));
            }
            for (int i = 0; i <= maxRow; i++) {
                rows.add(new AxisCell(this));
            }
            for (LayoutNode child
                    : (List<LayoutNode>)children) {
                if (child.layoutMode == 3) {
                    // Spanning children are left out, so only single-cell children set track
                    // sizes.
                    boolean singleCell = child.startCol == child.endCol && child.startRow == child.endRow;
                    if (singleCell) {
                        AxisCell col = columns.get(child.startCol);
                        if (col.size < child.minimumSize.x) col.size = child.minimumSize.x;
                        AxisCell row = rows.get(child.startRow);
                        if (row.size < child.minimumSize.y) row.size = child.minimumSize.y;
                    }
                }
            }
            // e.g. single-cell children of 10x5 at column 0 and 20x8 at column 1 give columns of
            // 10 and 20, totalCol 30 and totalRow 8.
            float totalCol = 0;
            float totalRow = 0;
            for (AxisCell cell
                    : columns) {
                totalCol += cell.size;
            }
            for (AxisCell cell
                    : rows) {
                totalRow += cell.size;
            }
            // The result adds the docked sums and the grid totals. minWidth and minHeight are not
            // used for nodes with children.
            minimumSize.setAll(0);
            minimumSize.add(resultWidth + totalCol, totalRow + resultHeight, 0);
            // verticalType 3 drops the minimum entirely, so the frame is never grown for this
            // node.
            if (verticalType == 3) {
                minimumSize.setAll(0);
            }
            return;
        }
        // Absolute values are used because the sign of preferredSize only picks the docking edge.
        minimumSize.set(Math.abs(preferredSize.x), Math.abs(preferredSize.y), 0);
        if (minWidth > 0) {
            minimumSize.x += minWidth;
        }
        if (minHeight > 0) {
            minimumSize.y += minHeight;
        }
    }

    // Resolves this node's frame and lays out the children top-down inside it.
    private void arrange() {
        // Container extras enlarge the extent on top of the assigned rect.
        frame.assign(layoutRect);
        if (container != null && container.extras != null) {
            frame.max.add(container.extras);
        }
        // Growing to the minimum also rewrites extras to the amount added, so the next pass's
        // layoutRect.max plus extras equals the minimum.
        if (frame.max.x < minimumSize.x) {
            frame.max.x = minimumSize.x;
            if (container != null && container.extras != null) {
                container.extras.x = minimumSize.x - layoutRect.max.x;
            }
        }
        if (frame.max.y < minimumSize.y) {
            frame.max.y = minimumSize.y;
            if (container != null && container.extras != null) {
                container.extras.y = minimumSize.y - layoutRect.max.y;
            }
        }
        // Runs after the frame is final, so it sees this pass's size.
        if (updater != null) {
            updater.execute();
        }
        previousRect.assign(frame);
        if (children.size() != 0) {
            // available shrinks as docked children claim edges. Grid and relative children are
            // then fitted into what remains.
            Bounds available = new Bounds();
            available.assign(frame);
            int maxCol = 0;
            int maxRow = 0;
            for (LayoutNode child
                    : (List<LayoutNode>)children) {
                if (child.layoutMode == 3) {
                    if (child.endCol > maxCol) {
                        maxCol = child.endCol;
                    }
                    if (child.endRow > maxRow) {
                        maxRow = child.endRow;
                    }
                } else if (child.layoutMode == 2) {
                    // Each docked child starts from the whole remaining area, with its origin made
                    // relative to this frame.
                    child.layoutRect.min.set(VectorMath.subtract(available.min, frame.min));
                    child.layoutRect.max.set(available.max);
                    Vector3 size = child.preferredSize.copy();
                    if (child.clampToBounds) {
                        size.scale(frame.max.x, frame.max.y, frame.max.z);
                    }
                    // e.g. width 100 and preferred x -20: the available width drops to 80, and the
                    // child starts at 80 with width 20.
                    if (child.preferredSize.x < 0) {
                        child.layoutRect.max.x = -size.x;
                        Vector3 target = available.max;
                        target.x += size.x;
                        target = child.layoutRect.min;
                        target.x += available.max.x;
                    } else if (child.preferredSize.x > 0) {
                        child.layoutRect.min.set(VectorMath.subtract(available.min, layoutRect.min));
                        child.layoutRect.max.x = size.x;
                        available.min.x += size.x;
                        available.max.x -= size.x;
                    } else if (child.preferredSize.y < 0) {
                        child.layoutRect.max.y = -size.y;
                        Vector3 target = available.max;
                        target.y += size.y;
                        target = child.layoutRect.min;
                        target.y += available.max.y;
                    } else if (child.preferredSize.y > 0) {
                        child.layoutRect.min.set(VectorMath.subtract(available.min, layoutRect.min));
                        child.layoutRect.max.y = size.y;
                        available.min.y += size.y;
                        available.max.y -= size.y;
                    }
                }
            }
            // These tracks mirror the measure pass, but they carry weights and fixed minimums
            // instead of sizes.
            List<AxisSlot> columns = new ArrayList(maxCol + 1);
            List<AxisSlot> rows = new ArrayList(maxRow + 1);
            for (int c = 0; c <= maxCol; c++) {
                columns.add(new AxisSlot(this));
            }
            for (int i = 0; i <= maxRow; i++) {
                rows.add(new AxisSlot(this));
            }
            for (LayoutNode child
                    : (List<LayoutNode>)children) {
                if (child.layoutMode == 3) {
                    boolean singleCell = child.startCol == child.endCol && child.startRow == child.endRow;
                    if (singleCell) {
                        AxisSlot col = columns.get(child.startCol);
                        // A track's weight and minimum are the largest among the single-cell
                        // children in it. Spanning children do not affect them.
                        if (col.naturalSize < child.horizontalWeight) {
                            col.naturalSize = child.horizontalWeight;
                        }
                        if (child.minWidth > 0 && col.minSize < child.minWidth) {
                            col.minSize = child.minWidth;
                        }
                        AxisSlot row = rows.get(child.startRow);
                        if (row.naturalSize < child.verticalWeight) {
                            row.naturalSize = child.verticalWeight;
                        }
                        if (child.minHeight > 0 && row.minSize < child.minHeight) {
                            row.minSize = child.minHeight;
                        }
                    }
                }
            }
            float flexibleCol = 0;
            float adjustableCol = 0;
            for (AxisSlot cell
                    : columns) {
                // Tracks with a positive minimum are fixed at that size. The rest are flexible and
                // share what is left.
                if (cell.minSize <= 0) {
                    flexibleCol += cell.naturalSize;
                } else {
                    adjustableCol += cell.minSize;
                }
            }
            float flexibleRow = 0;
            float adjustableRow = 0;
            for (AxisSlot cell
                    : rows) {
                if (cell.minSize <= 0) {
                    flexibleRow += cell.naturalSize;
                } else {
                    adjustableRow += cell.minSize;
                }
            }
            // e.g. width 100 with weights 1 and 3 and one fixed track of 20: 80 is left, giving 20
            // per weight unit and spans of 20, 60 and 20.
            float alignmentCol = available.max.x - adjustableCol;
            float alignmentRow = available.max.y - adjustableRow;
            // This is float division, so a zero weight total gives an infinite or NaN ratio rather
            // than an exception.
            float layoutWeightCol = alignmentCol / flexibleCol;
            float layoutWeightRow = alignmentRow / flexibleRow;
            // Starts are relative to this frame and begin after the space taken by left or top
            // docked children.
            float startx = available.min.x - frame.min.x;
            for (AxisSlot cell
                    : columns) {
                cell.start = startx;
                if (cell.minSize <= 0) {
                    cell.span = cell.naturalSize * layoutWeightCol;
                } else {
                    cell.span = cell.minSize;
                }
                startx += cell.span;
            }
            float starty = available.min.y - frame.min.y;
            for (AxisSlot cell
                    : rows) {
                cell.start = starty;
                if (cell.minSize <= 0) {
                    cell.span = cell.naturalSize * layoutWeightRow;
                } else {
                    cell.span = cell.minSize;
                }
                starty += cell.span;
            }
            for (LayoutNode child
                    : (List<LayoutNode>)children) {
                if (child.layoutMode == 3) {
                    // A child covers from its start track's start to its end track's far edge, and
                    // max becomes the extent.
                    child.layoutRect.min.set(columns.get(child.startCol).start, rows.get(child.startRow).start, 0);
                    Vector3 corner = new Vector3(columns.get(child.endCol).start, rows.get(child.endRow).start, 0);
                    corner.add(columns.get(child.endCol).span, rows.get(child.endRow).span, 0);
                    child.layoutRect.max.set(VectorMath.subtract(corner, child.layoutRect.min));
                }
            }
            for (LayoutNode child
                    : (List<LayoutNode>)children) {
                // Relative placement runs after docking and the grid, using fractions of the
                // reference extent.
                if (child.layoutMode == 4) {
                    child.layoutRect.min.set(child.offsetRect.min);
                    child.layoutRect.max.set(child.offsetRect.max);
                    Bounds reference;
                    // Anchored children use the space left after docking; otherwise they use the
                    // full frame.
                    if (child.anchorToParent) {
                        reference = available;
                    } else {
                        reference = frame;
                    }
                    // e.g. setCentered(0.5, 0.5) in a 200x100 area gives origin 50,25 and extent
                    // 100x50.
                    child.layoutRect.min.multiply(reference.max);
                    child.layoutRect.max.multiply(reference.max);
                    // Only the anchored case is shifted, because docking may have moved the
                    // remaining area's origin.
                    if (child.anchorToParent) {
                        child.layoutRect.min.add(VectorMath.subtract(available.min, frame.min));
                    }
                }
            }
            for (LayoutNode child
                    : (List<LayoutNode>)children) {
                // Scaling keeps the centre: width 100 at scale 0.8 becomes 80, and the origin
                // moves right by 10.
                if (child.horizontalScale != 1.) {
                    float olddim = child.layoutRect.max.x;
                    child.layoutRect.max.x *= child.horizontalScale;
                    float shrink = olddim - child.layoutRect.max.x;
                    Vector3 origin = child.layoutRect.min;
                    origin.x += 0.5F * shrink;
                }
                if (child.verticalScale != 1.) {
                    float olddim = child.layoutRect.max.y;
                    child.layoutRect.max.y *= child.verticalScale;
                    float shrink = olddim - child.layoutRect.max.y;
                    Vector3 origin = child.layoutRect.min;
                    origin.y += 0.5F * shrink;
                }
                if (child.hasOffset) {
                    // The stored offset values are passed to the Bounds helper last, after
                    // scaling.
                    child.layoutRect.fitToAspect(child.offsetX, child.offsetY);
                }
            }
            // Children are arranged only after all of them have rects, and each recursion then
            // handles its own children.
            for (LayoutNode child
                    : (List<LayoutNode>)children) {
                if (child.resolvedSize < 0) {
                    child.resolvedSize = resolvedSize * child.sizeMultiplier;
                }
                child.arrange();
            }
        }

    }

    /**
     * Switches to docked mode. A negative width or height docks at the right or bottom edge, and
     * width is checked before height. Returns this for chaining.
     */
    public LayoutNode setSize(float width, float height) {
        layoutMode = 2;
        preferredSize.set(width, height, 0F);
        return this;
    }

    /**
     * Sets both scale factors to the same value; it does not set the size.
     */
    public void setUniformSize(float size) {
        setScale(size, size);
    }

    /**
     * Relative mode with origin x1,y1 and extent x2,y2 as fractions. The second pair is a size,
     * not a corner.
     */
    public void setBoundsRange(float x1, float y1, float x2, float y2) {
        layoutMode = 4;
        offsetRect.min.set(x1, y1, 0);
        offsetRect.max.set(x2, y2, 0);
    }

    /**
     * Adds cw by ch single-cell children with weight 1, appended column by column, each labeled
     * with its indices.
     */
    public void createGrid(int cw, int ch) {
        for (int x1 = 0; x1 < cw; x1++) {
            for (int y1 = 0; y1 < ch; y1++) {
                LayoutNode grid = new LayoutNode();
                grid.setGridCell(x1, y1, 1, 1);
                grid.setLabel("layout " + x1 + "/" + y1);
                grid.setParent(this);
                grid.included = true;
            }
        }
    }

    /**
     * Single-cell grid placement. The weights decide how leftover space is shared among flexible
     * tracks.
     */
    public void setGridCell(int colStart, int rowStart, float colWeight, float rowWeight) {
        layoutMode = 3;
        startCol = colStart;
        startRow = rowStart;
        endCol = colStart;
        endRow = rowStart;
        horizontalWeight = colWeight;
        verticalWeight = rowWeight;
    }

    /**
     * Uses inclusive end indices and keeps the current weights, which arrange does not read for
     * spanning children.
     */
    public void setGridSpan(int colStart, int rowStart, int colEnd, int rowEnd) {
        layoutMode = 3;
        startCol = colStart;
        startRow = rowStart;
        endCol = colEnd;
        endRow = rowEnd;
    }

    public void setLabel(String text) {
        label = text;
    }

    /**
     * Does nothing if the node is not a child of this one.
     */
    public void removeChild(LayoutNode child) {
        if (children.contains(child)) {
            children.remove(child);
            child.parent = null;
        }
    }

    /**
     * Places a strip beside another relative node's rect. A negative bx1 puts a strip of width
     * -bx1 before it, a positive bx1 puts one of width bx1 after it, and zero keeps its x. e.g.
     * other origin 0.2 with width 0.5 and bx1 0.1 gives origin 0.7 and width 0.1. The y axis works
     * the same way.
     */
    public void setOffsetFrom(LayoutNode other, float bx1, float by1) {
        layoutMode = 4;
        offsetRect.min.set(other.offsetRect.min);
        offsetRect.max.set(other.offsetRect.max);
        if (bx1 < 0) {
            offsetRect.min.x += bx1;
            offsetRect.max.x = -bx1;
        } else if (bx1 > 0) {
            offsetRect.min.x += offsetRect.max.x;
            offsetRect.max.x = bx1;
        }
        if (by1 < 0) {
            offsetRect.min.y += by1;
            offsetRect.max.y = -by1;
        } else if (by1 > 0) {
            offsetRect.min.y += offsetRect.max.y;
            offsetRect.max.y = by1;
        }
    }

    public void setStyle(TextureRef imgRef) {
        style = imgRef;
    }

    /**
     * Explicit mode. The parent's arrange does not place the node, though scaling and offsets
     * still apply.
     */
    public void setRectBounds(Bounds rect) {
        layoutMode = 1;
        layoutRect.assign(rect);
    }

    public void setAnchor(BitmapFont anchor) {
        anchorType = 2;
        this.anchor = anchor;
    }

    /**
     * Compares the frame with the snapshot that arrange stores just before placing children.
     */
    boolean hasChanged() {
        return !previousRect.contains(frame);
    }


    @Override
    public List getChildren() {
        return children;
    }

    /**
     * Returns the first child whose start column and row match, for any span, or null if none
     * does.
     */
    public LayoutNode findChild(int col, int row) {
        for (LayoutNode child
                : (List<LayoutNode>) this.getChildren()) {
            if (child.startCol == col && child.startRow == row) {
                return child;
            }
        }
        return null;
    }

    public void setScale(float sx, float sy) {
        horizontalScale = sx;
        verticalScale = sy;
    }

    /**
     * Count-based span: colStart 2 with colCount 3 covers columns 2 to 4, and a count of 1 is a
     * single cell.
     */
    public void setGridRange(int colStart, int rowStart, int colCount, int rowCount) {
        layoutMode = 3;
        startCol = colStart;
        startRow = rowStart;
        endCol = colStart + colCount - 1;
        endRow = rowStart + rowCount - 1;
    }

    /**
     * Appends to the new parent's list without removing the node from any previous parent's list.
     * parent must be non-null.
     */
    public void setParent(LayoutNode parent) {
        this.parent = parent;
        this.parent.children.add(this);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Centres a fractional box: w 0.5 gives origin 0.25 and extent 0.5.
     */
    public void setCentered(float w, float h) {
        setBoundsRange((1 - w) * 0.5F, (1 - h) * 0.5F, w, h);
    }

    public LayoutNode getParent() {
        return parent;
    }

    @Override
    public Object getParentNode() {
        return getParent();
    }

    /**
     * Only stores the values; arrange hands them to fitToAspect after scaling.
     */
    public void setOffsetPosition(float bx1, float by1) {
        hasOffset = true;
        offsetX = bx1;
        offsetY = by1;
    }

    /**
     * Makes relative placement use the full frame instead of the space left after docking.
     */
    public void disableParentAnchor() {
        anchorToParent = false;
    }

    /**
     * measure must run before arrange, because arrange reads minimumSize. Call this on the root to
     * lay out the whole tree.
     */
    public void layout() {
        measure();
        arrange();
    }
}
