/*
 * Forms a tree of drawable nodes, each pairing an optional SceneNode's state with a Skeleton
 * render context that carries its transform. Layout calls setRenderContext to place each node.
 * update then derives screen-space bounds from the skeleton matrix, and render(Canvas) draws every
 * node before its children, with optional scissoring. render(NodeStack) hit-tests the tree into a
 * root-first path of entries. When priority sorting is on, children are kept grouped by priority,
 * and their list positions are mirrored into layerIndex. revalidate rebuilds dirty nodes from
 * their layout node, and writeTo and populateFromStream exchange saved scene node state, matched
 * by id.
 */
package app.scene;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgrs.rs.storage.Config;
import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.w.frame.Counter;
import scene2.Skeleton;
import tfs.tfsgrs.rs.w.log.TextLine;
import tfs.tfsgrs.rs.w.log.TextParser;
import tfs.tfsgrs.rs.font.Element;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.font2.BitmapFont;
import tfs.tfsgrs.rs.font2.Bounds;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.resources.Colors;
import tfs.tfsgrs.rs.stats.Options;
import tree.TreeItem;
import tree.TreeUtils;

public class RenderNode implements TreeItem {

    // flags
    public boolean visible = true, detached = false;
    private boolean enabled = true;
    /**
     * This is the layout node the render node was built from. revalidate rebuilds from it, and
     * removeChild removes it from its layout parent.
     */
    public LayoutNode viewLink;

    /**
     * Set by invalidate and consumed by revalidate, which rebuilds the node once and clears it.
     */
    private boolean dirty = false;

    /**
     * Set whenever layout bounds are applied to this node; a widget that sizes itself from the
     * node reads and clears it.
     */
    public boolean needsRefresh = false;

    /**
     * This scissor rectangle is set in drawSelf, only for renderMode 3 nodes. Descendants find the
     * nearest one through findClipRect.
     */
    private BoundingBox clipRect;
    /**
     * These bounds are clipBounds transformed by the skeleton root's matrix in update. They are
     * used for hit testing, for scissoring and as getClipRect's result.
     */
    private final BoundingBox bounds = new BoundingBox();
    /**
     * A local box from the origin to the layout's max corner; text placement and centering read
     * its size.
     */
    private final BoundingBox clipBounds = new BoundingBox();
    float scale = 1f;

    /**
     * This may be null. Such a node draws only its skeleton, is never saved, and reports a z order
     * of -1.
     */
    SceneNode sceneNode;
    private RenderNode parent;
    /**
     * Children are drawn first to last and hit-tested last to first, so later entries sit on top.
     */
    private final List children = new ArrayList<>();
    private Skeleton renderContext;
    private final Frame scratchPoint = new Frame();
    private int zIndex = 3;
    // hit test: 1 = by bounds, 2 = always hit, 3 = never hit
    int mode = 1;
    // 1 = draw, 2 = skip, 3 = draw with scissor, 4 = draw owner only
    int renderMode = 1;
    // 2 enables drawing of the node's text content
    int clipMode = 1;
    // 2 draws the label directly instead of through the cached element
    int labelMode = 1;
    // 1 keeps children ordered by priority
    int sortMode = 2;
    int priority = 2;
    /**
     * The laid-out label is reused across frames until differsFrom reports a change in text or
     * renderer.
     */
    private Element labelCache;
    BitmapFont textRenderer;

    /**
     * This is used only on a tree root: linkPending stores it there and takePendingChild reads and
     * clears it.
     */
    private RenderNode pendingChild;


    /**
     * This moves one child into its priority group, and it does so only when sortMode is 1.
     * Priority 1 goes to the front group, and priority 2 goes after the last child outside groups
     * 1 and 3. Any other priority stays where it is.
     */
    private void reorderChild(int childIndex) {
        if (sortMode != 1) return;
        RenderNode moved = (RenderNode) children.get(childIndex);

        if (moved.priority == 1) {
            children.remove(childIndex);
            int lastPriority1Index = -1;
            for (int i = 0; i < children.size(); i++) {
                RenderNode child = (RenderNode) children.get(i);
                if (child.priority != 1) break;
                lastPriority1Index = i;
            }
            // For example, with priorities [1, 2, 3] and a moved priority-1 node, the scan stops
            // at index 1, so the node is inserted there, giving [1, 1, 2, 3]. If no child leads
            // with priority 1, it goes first.
            if (lastPriority1Index < 0) children.add(0, moved);
            else children.add(lastPriority1Index + 1, moved);
        } else if (moved.priority == 2) {
            children.remove(childIndex);
            int toBeRemoved = -1;
            int insertionPoint = -1;
            // The scan runs from the end. Priority-1 children are passed over, each priority-3
            // child records its index, and the first child of any other priority fixes the
            // insertion point just after itself.
            for (int i = children.size() - 1; i >= 0; i--) {
                RenderNode child = (RenderNode) children.get(i);
                if (child.priority == 3) {
                    toBeRemoved = i;
                } else if (child.priority != 1) {
                    insertionPoint = i + 1;
                    break;
                }
            }
            // For example, [1, 2, 3, 3] gives insertion point 2, so the result is [1, 2, X, 3, 3].
            // [1, 3] has no such child, so X goes before the 3, giving [1, X, 3]. With neither, X
            // is appended.
            if (insertionPoint < 0) {
                if (toBeRemoved < 0) children.add(moved);
                else children
                        .add(toBeRemoved, moved);
            } else {
                if (insertionPoint < children.size()) {
                    children.add(insertionPoint, moved);
                } else {
                    children.add(moved);
                }
            }
            // Only this branch writes the new positions into the children's layer indices.
            updateChildIndices();
        }
    }

    private void applyClip(Canvas renderer) {
        if (renderMode == 3) {
            // This runs after the children have drawn. It resets the scissor to the nearest
            // ancestor's clip, so later siblings are cut by that ancestor rather than by this
            // node. With no ancestor clip, scissor and depth testing are switched off instead.
            BoundingBox clip = findClipRect();
            if (clip != null) {
                Vector3 size = clip.size();


                GlContext.gl.glScissor(
                        (int) (renderer.viewport.bounds.min.x + clip.minCorner.x),
                        (int) (clip.minCorner.y + renderer.viewport.bounds.min.y),
                        (int) size.x,
                        (int) size.y);
            } else {
                GlContext.gl.glDisable(GLES20.GL_SCISSOR_TEST);
                GlContext.gl.glDisable(GLES20.GL_DEPTH_TEST);
            }

        }

        // When an owner renders for this scene node, the canvas's viewport and scissor are applied
        // again and depth testing is disabled.
        if (sceneNode != null && sceneNode.owner != null) {
            renderer.setViewport(renderer.viewport);
            renderer.setScissor(renderer.scissor);
            GlContext.gl.glDisable(GLES20.GL_DEPTH_TEST);
        }
    }

    /**
     * Returns 1 on a hit and 2 on a miss, and appends a path entry for each node that counts as
     * hit. A hit node tests its children, and the recursion finishes before the parent adds its
     * own entry.
     */
    private int computePassInfo(NodeStack stack) {
        PassInfo pass = computeDrawPass(stack);
        PathEntry input = new PathEntry();
        input.node = this;
        input.index = pass.drawOrder;
        int result;

        switch (pass.drawOrder) {
            case 1:
                int priorityLoopResult = -1;
                // Children are tried from last to first, so the topmost drawn child is tested
                // first and the search stops at the first hit.
                for (int i = children.size() - 1; i >= 0; i--) {
                    RenderNode child = ((RenderNode) children.get(i));
                    priorityLoopResult = child.computePassInfo(stack);
                    // stop at the first child that was hit
                    if (priorityLoopResult == 1) {
                        // The hit child is moved to its priority slot only when the pending
                        // event's count is zero and priority sorting is on.
                        if (stack.pendingEvent.getCount() == 0 && sortMode == 1) {
                            reorderChild(i);
                        }
                        break;
                    }
                }
                // An always-hit node (mode 2) counts as hit only when one of its children was hit,
                // so on its own it never captures input. For example, if no child is hit, it
                // returns 2 and adds no entry.
                if (mode == 2) {
                    if (priorityLoopResult == 1) {
                        stack.entries.add(input);
                        result = 1;
                    } else {
                        result = 2;
                    }
                } else {
                    // A parent's entry lands after its children's entries, so the stack holds the
                    // deepest node first.
                    stack.entries.add(input);
                    result = 1;
                }
                break;
            default:
                result = pass.drawOrder;
                break;
        }
        return result;
    }

    /**
     * renderMode 2 draws nothing, and 4 hands drawing to the scene node's owner. Other modes draw
     * only while rendering is enabled in Config.
     */
    private void drawSelf(Canvas canvas) {
        if (renderMode == 2) {
            // doing nothing

        } else if (renderMode == 4) {
            sceneNode.owner.render(canvas);

        } else if (!Config.renderDisabled) {
            if (renderMode == 3) {

                GlContext.gl.glEnable(GLES20.GL_SCISSOR_TEST);

                BoundingBox clip = findClipRect();

                if (clip != null) {
                    // The scissor is this node's bounds clipped to the nearest ancestor's clip; no
                    // overlap gives an empty box. The stored clipRect is what this node's
                    // descendants read.
                    clipRect = bounds.intersect(clip);
                    if (clipRect == null) {
                        clipRect = new BoundingBox();
                    }

                } else {
                    clipRect = bounds.copy();
                }
                Vector3 size = clipRect.size();

                // Scissor coordinates are offset by the min corner of the canvas viewport.
                GlContext.gl.glScissor(
                        (int) (canvas.viewport.bounds.min.x + clipRect.minCorner.x),
                        (int) (canvas.viewport.bounds.min.y + clipRect.minCorner.y),
                        (int) size.x, (int) size.y);

            }

            if (renderMode == 1 || renderMode == 3) {
                Options.drawCount++;
                if (sceneNode != null) {
                    // The texture comes from the scene node's current state and is then tinted by
                    // its appearance color, when one is set.
                    renderContext.setTexture(sceneNode.getCurrentState());
                    if (sceneNode.appearance.color != null) {
                        renderContext.applyOffset(sceneNode.appearance.color);
                    }
                    // A fallback target adds a second offset: the pending target when it is set,
                    // and white otherwise.
                    if (sceneNode.hasFallbackTarget()) {
                        if (sceneNode.pendingTarget != null) {
                            renderContext.applyOffset(sceneNode.pendingTarget);
                        } else {
                            renderContext.applyOffset(Colors.white);
                        }
                    }
                }
                if (!Config.renderDisabled) {
                    renderContext.draw(canvas);
                }

                if (sceneNode != null && sceneNode.owner != null) {
                    sceneNode.owner.render(canvas);
                }

                // Text is drawn only when there is a scene node, the debug flag is off and
                // clipMode is 2. A layout takes precedence over a style, and a style over the
                // plain label.
                if (sceneNode == null || Config.debugFlag || clipMode != 2) return;

                if (sceneNode.layout != null) {
                    // The layout is drawn into the screen-space bounds.
                    sceneNode.layout.draw(canvas,
                            getClipRect()
                                    .toMesh());
                    return;
                }
                if (sceneNode.getStyle() != null) {
                    TextParser parser = sceneNode
                            .getStyle();

                    // The pen starts at the top edge and moves down, and drawing stops once it is
                    // below zero. Lines before getFirstLine(), type-1 lines and headers are
                    // skipped.
                    Vector3 size = clipBounds.size();
                    textRenderer.penY = size.y;

                    for (int i = parser
                                 .getFirstLine(); i < parser
                            .getLines()
                            .size(); i++) {
                        TextLine child = (TextLine) parser
                                .getLines().get(i);
                        if (textRenderer.penY < 0) return;
                        if (child.getType() != 1 && !child
                                .isHeader()) {
                            textRenderer.newLine();
                            textRenderer.penX = 0f;

                            textRenderer.drawStyled(
                                    canvas,
                                    child.getText(),
                                    renderContext
                                            .getRoot());
                        }
                    }
                    return;
                }

                if (sceneNode.isBusy())
                    return;
                String label = sceneNode.getLabel();

                // An empty label draws nothing and is not counted in textCount.
                if ("".equals(label))
                    return;
                // The direct path lays the label out again on every frame, starting from the
                // top-left of clipBounds.
                if (labelMode == 2) {
                    Vector3 size = clipBounds.size();
                    textRenderer.setScale(scale);
                    textRenderer.penX = 0;
                    textRenderer.penY = size.y;

                    textRenderer.newLine();
                    textRenderer.drawStyled(canvas, label,
                            renderContext.getRoot());
                    Options.textCount++;
                    return;
                }

                Options.textCount++;
                textRenderer.setScale(scale);
                boolean valid = false;

                // The cached element is rebuilt when none exists yet or when differsFrom reports a
                // change. The text is centered in the local box from (0, 0) to clipBounds' size.
                if (labelCache == null) {
                    valid = true;
                } else {
                    if (labelCache.differsFrom(label, textRenderer)) valid = true;
                }
                if (valid) {
                    Vector3 size = clipBounds.size();
                    textRenderer.center(label, 0, size.x, 0, size.y);
                    labelCache = textRenderer.layoutText(canvas, label, renderContext
                            .getRoot());
                }
                labelCache.render((Counter) null);
                labelCache.update(canvas);
            }
        }
    }

    /**
     * Returns the nearest ancestor's clipRect, skipping this node, or null if there is none.
     * Parents draw before children, so an ancestor's rectangle for the current frame is already
     * set when a descendant asks.
     */
    private BoundingBox findClipRect() {
        BoundingBox clip = null;
        RenderNode node = getParent();
        while (node != null) {
            if (node.clipRect != null) {
                clip = node.clipRect;
                break;
            }
            node = node.getParent();
        }
        return clip;
    }

    /**
     * Writes each child's list position into its scene node's layerIndex, which sortByPriority
     * later uses to restore the order.
     */
    private void updateChildIndices() {
        for (int i = 0; i < children.size(); i++) {
            RenderNode child = ((RenderNode) children.get(i));
            if (child.sceneNode != null) {
                child.sceneNode.layerIndex = i;
            }
        }
    }

    /**
     * A root cannot rebuild itself, because revalidate replaces a node inside its parent. So
     * invalidating the root marks its direct children instead.
     */
    public void invalidate() {
        if (this.getParent() == null) {
            for (Iterator iter = children.iterator(); iter.hasNext(); ) {
                ((RenderNode) iter.next()).dirty = true;

            }
        } else {
            this.dirty = true;

        }

    }

    /**
     * renderContext must be set before this is called.
     */
    public void update(long delta) {
        renderContext.update((Counter) null);

        if (renderContext.getRoot().isVisible()) {
            Options.frameCount++;
            // Bounds are recomputed only while the skeleton root is visible; otherwise the last
            // screen-space bounds are kept.
            bounds.copyFrom(clipBounds);
            bounds.transform(renderContext.getRoot().matrix);
        }
        int n = children.size();

        for (int i = 0; i < n; i++) {
            ((RenderNode) children.get(i)).update(delta);

        }

    }

    /**
     * Adds the nodes in depth-first pre-order: this node first, then each child's subtree in list
     * order.
     */
    public void collectNodes(List renderList) {
        renderList.add(this);
        for (int i = 0; i < children.size(); i++) {
            ((RenderNode) (children.get(i)))
                    .collectNodes(renderList);
        }
    }

    /**
     * Called after a child has been appended, so that it moves into its priority slot.
     */
    void fillBuffer(RenderNode child) {
        int index = children.indexOf(child);
        if (index >= 0) reorderChild(index);
    }

    /**
     * Hit-tests the tree and then reverses the entries, so the path runs from the root down to the
     * deepest hit node.
     */
    public void render(NodeStack buffer) {
        computePassInfo(buffer);
        List tmp = CollectionUtils.reverseList(buffer.entries);
        buffer.entries.clear();
        buffer.entries.addAll(tmp);

    }

    public void writeTo(ByteWriter bos) {
        List nodes = new ArrayList();
        collectNodes(nodes);

        // Removing from the end keeps the indices that have not been visited yet valid.
        for (int i = nodes.size() - 1; i >= 0; i--) {
            if (!((RenderNode) nodes.get(i)).isVisible()) {
                nodes.remove(i);
            }
        }

        // The stream holds a count followed by that many scene nodes in pre-order. Nodes without a
        // scene node were filtered out above.
        bos.writeInt(nodes.size());

        for (int i = 0; i < nodes.size(); i++) {
            RenderNode node = (RenderNode) nodes
                    .get(i);
            node.sceneNode.writeTo(bos);

        }

    }

    /**
     * Reads the count and the scene nodes written by writeTo; a count of 0 returns at once. Each
     * savable node in this tree copies from the first read node with the same id, and nodes with
     * no match are left unchanged, so order in the stream does not matter.
     */
    public void populateFromStream(ByteReader bis) {
        int size = bis.readInt();
        if (size == 0) return;

        List buffer = new ArrayList();
        for (int i = 0; i < size; i++) {
            SceneNode node = new SceneNode();
            node.readFrom(bis);
            buffer.add(node);
        }

        List nodes = new ArrayList();
        collectNodes(nodes);

        for (int i = nodes.size() - 1; i >= 0; i--) {
            if (!((RenderNode) nodes.get(i)).isVisible()) {
                nodes.remove(i);
            }
        }

        for (int i = 0; i < nodes.size(); i++) {
            RenderNode node = (RenderNode) nodes
                    .get(i);
            SceneNode newChild = node.sceneNode;
            for (int j = 0; j < buffer.size(); j++) {

                if (newChild.id == ((SceneNode) buffer
                        .get(j)).id) {
                    newChild.copyFrom((SceneNode) buffer
                            .get(j));
                    break;
                }

            }

        }

    }

    // layouting
    void setRenderContext(Skeleton renderContext, Bounds layoutContext) {
        // The skeleton root is placed at the layout's min corner, and clipBounds spans from zero
        // to the layout's max corner. needsRefresh tells the widget that the size has changed.
        this.renderContext = renderContext;
        this.renderContext.getRoot().localTransform.origin.set(layoutContext.min);
        clipBounds.minCorner.setAll(0f);
        clipBounds.maxCorner.set(layoutContext.max);
        needsRefresh = true;
    }

    public void render(Canvas canvas) {

        // A disabled node skips itself and its whole subtree.
        if (!this.enabled) return;

        drawSelf(canvas);

        for (int i = 0; i < children.size(); i++) {
            ((RenderNode) children.get(i)).render(canvas);
        }

        // This runs after the subtree has drawn, so later siblings are not clipped to this node's
        // scissor.
        applyClip(canvas);

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // hierarchy

    @Override
    public List getChildren() {
        return children;
    }

    /**
     * A disabled node always misses. Otherwise mode 2 always hits, mode 3 always misses, and any
     * other mode hits when the event point, at z = 0, lies within the screen-space bounds.
     */
    public PassInfo computeDrawPass(NodeStack stack) {
        PassInfo pass = new PassInfo(this);
        MapNode event = stack.pendingEvent;
        if (!enabled) {
            pass.drawOrder = 2;
        } else {
            switch (mode) {
                case 2:
                    pass.drawOrder = 1;
                    break;
                case 3:
                    pass.drawOrder = 2;
                    break;
                default:
                    if (bounds.contains(new Vector3(event.getX(), event.getY(), 0.0F))) {
                        pass.drawOrder = 1;
                        break;
                    }
                    pass.drawOrder = 2;
                    break;
            }
        }
        return pass;
    }

    /**
     * Besides leaving this list, the child's layout node leaves its layout parent, the child is
     * flagged detached, and its skeleton subtree is reset before the render context is dropped.
     */
    public void removeChild(RenderNode child) {
        if (children.contains(child)) {
            child.viewLink.getParent().removeChild(child.viewLink);
            children.remove(child);
            child.parent = null;
            child.detached = true;
            child.resetRenderTree();
            child.renderContext = null;
        }
    }

    /**
     * A dirty non-root node is replaced by a fresh subtree built from its layout node. A clean
     * node instead passes the call on to its children.
     */
    public void revalidate() {
        if (dirty) {
            dirty = false;
            RenderNode newParent = this.getParent();
            if (newParent != null) {
                RenderNode structure = NodeBuilder.buildTree(viewLink);
                List parentChildren = this.getParent()
                        .getChildren();
                int index = parentChildren.indexOf(this);
                parentChildren.remove(this);
                // attachTo appends the new subtree and may move it for priority, so it is then
                // taken out and put back at the old index. Replacing the node this way leaves the
                // list size unchanged.
                structure.attachTo(newParent);
                parentChildren.remove(structure);
                parentChildren.add(index, structure);

                // The old subtree's skeletons are reset after the replacement is in place.
                this.resetRenderTree();
            } else {
                this.parent = null;
            }
        } else {
            // n can be read once, because a dirty child replaces itself without changing the size
            // of the list.
            int n = this.children.size();
            for (int i = 0; i < n; i++) {
                ((RenderNode) this.children.get(i))
                        .revalidate();
            }
        }
    }

    /**
     * Both this node and the new parent need render contexts set. The child is appended, moved
     * into its priority slot, and its skeleton root is parented under the parent's skeleton root.
     */
    public void attachTo(RenderNode newParent) {
        this.parent = newParent;

        this.parent.children.add(this);
        this.parent.fillBuffer(this);

        this.renderContext.getRoot().attachTo(
                this.parent.renderContext.getRoot(), null);
    }

    public int getZOrder() {
        // The scene node id serves as the z order.
        return (sceneNode == null) ? -1 : sceneNode.id;
    }

    /**
     * Used by writeTo and populateFromStream to decide which nodes are exchanged: a node qualifies
     * only if it has a scene node that needsSave.
     */
    public boolean isVisible() {
        if (sceneNode == null) return false;
        return sceneNode.needsSave();
    }

    public BoundingBox getClipRect() {
        return bounds;
    }

    @Override
    public Object getParentNode() {
        return getParent();
    }

    public Skeleton getRenderContext() {
        return renderContext;
    }

    public void toggleEnabled() {
        enabled = !enabled;

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the paths from this node to the pending child recorded by linkPending and clears it,
     * or null when none is pending. It is meant to be called on the root.
     */
    public List takePendingChild() {
        List i = null;
        if (pendingChild != null) {
            i = TreeUtils.findPaths(this, pendingChild);
            pendingChild = null;
        }
        return i;
    }

    /**
     * Records this node on its tree root, where a later takePendingChild on that root finds it.
     */
    public void linkPending() {
        RenderNode root = (RenderNode) TreeUtils
                .findRoot(this);
        root.pendingChild = this;
    }

    /**
     * Only children whose layerIndex is above 0 are moved; children at 0 keep their relative
     * order. Priority sorting must be on.
     */
    public void sortByPriority() {
        if (sortMode != 1) return;
        List prioritized = new ArrayList();
        for (int i = 0; i < children.size(); i++) {
            RenderNode node = ((RenderNode) children
                    .get(i));
            SceneNode state = node.sceneNode;
            if (state != null) {
                if (state.layerIndex > 0) {
                    prioritized.add(node);
                }
            }
        }

        // Reinserting in ascending layerIndex fills the earlier slots first. For example, nodes
        // with indices 2 and 1 go in at 1 and then at 2, so each lands on its recorded position.
        Collections.sort(prioritized, new ZOrderComparator(this));
        children.removeAll(prioritized);
        for (Iterator it = prioritized.iterator(); it
                .hasNext(); ) {

            RenderNode node = (RenderNode) it
                    .next();

            int layerIndex = node.sceneNode.layerIndex;
            // add throws if a layerIndex exceeds the list size at that point.
            children.add(layerIndex, node);
        }

    }

    public RenderNode getParent() {
        return parent;
    }

    public RenderNode getRootNode() {
        return (RenderNode) TreeUtils.findRoot(this);

    }

    /**
     * Resets the skeleton of this node and every descendant, so each one needs a render context.
     */
    public void resetRenderTree() {
        getRenderContext().reset();
        for (int i = 0; i < children.size(); i++) {
            ((RenderNode) children.get(i))
                    .resetRenderTree();
        }
    }
}
