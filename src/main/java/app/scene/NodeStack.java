/*
 * Holds an ordered path of render nodes, each wrapped in a PathEntry, and treats the last entry as
 * the top. Most queries read the top entry's SceneNode: its flags, its display list or a pending
 * input event. transitionFrom compares this path with another stack's path and resets scene nodes
 * that are no longer on the same path. linkEntries lets each node fill its buffer from the node
 * after it.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

import game.entity.TreeNode;
import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.scene2.InputMatcher;

public class NodeStack {

    public final List entries = new ArrayList();
    public MapNode pendingEvent;

    public NodeStack() {
    }
    public InputMatcher getTopmostRenderer() {
        if (this.entries.size() == 0) return null;
        // Walks from the top down and returns the first dimensions found. If the top node has
        // none, the nearest entry below that has them supplies the matcher.
        for (int ns = this.entries.size() - 1; ns >= 0; ns--) {
            RenderNode node = ((PathEntry) this.entries.get(ns)).node;
            if (node.viewLink.dimensions != null) return node.viewLink.dimensions;
        }
        return null;
    }

    public void pushAll(List renderNodes) {
        for (int i = 0; i < renderNodes.size(); i++) {
            PathEntry entry = new PathEntry();
            entry.node = (RenderNode) renderNodes.get(i);
            this.entries.add(entry);
        }
    }

    /** Compare paths between stacks **/
    public void transitionFrom(NodeStack other) {
        // Indices present in both stacks are compared pairwise, and every index past the other
        // stack's length is reset unconditionally. Example: this holds [A,B,C] and the other holds
        // [A,D]. B is reset because it differs from D, C is reset because it lies beyond length 2,
        // and A is kept.
        int minLen = this.entries.size();
        int maxLen = Geometry.min( minLen, other.entries.size());
        for ( int i = 0 ; i < maxLen ; i++ ) {
            SceneNode a = ((PathEntry) this.entries.get( i)).node.sceneNode;
            SceneNode b = ((PathEntry) other.entries.get( i)).node.sceneNode;
            // Scene nodes are compared by identity, and a null on this side is simply skipped.
            if ( a != b  ) {
                if ( a !=null ) a.resetState();
            }
        }
        for ( int i = maxLen ; i < minLen ; i++ ) {
            SceneNode a = ((PathEntry) this.entries.get( i)).node.sceneNode;
            if ( a !=null ) a.resetState();
        }
    }

    /**
     * The message is silently dropped if the stack is empty, the top has no scene node, or that
     * node has no display list.
     */
    public void addToTop(TreeNode send) {
        if (this.entries.size() == 0) return;
        PathEntry entry = ((PathEntry) this.entries.get(this.entries.size() - 1));
        if (entry.node.sceneNode == null) return;
        if (entry.node.sceneNode.displayList == null) return;
        entry.node.sceneNode.displayList.getNodes().add(send);

    }

    public boolean isTopHitTestable() {
        if (this.entries.size() == 0) return false;
        PathEntry entry = ((PathEntry) this.entries.get(this.entries.size() - 1));
        if (entry.node.sceneNode == null) return false;
        return entry.node.sceneNode.hitTestable;
    }

    public boolean isTopFocusable() {
        if (this.entries.size() == 0) return false;
        PathEntry entry = ((PathEntry) this.entries.get(this.entries.size() - 1));
        if (entry.node.sceneNode == null) return false;
        return entry.node.sceneNode.focusable;
    }

    /**
     * The loop stops one short of the end, so the top entry never fills from anything. An empty or
     * single-entry stack makes no calls.
     */
    public void linkEntries() {
        for (int n = 0; n < this.entries.size() - 1; n++) {
            PathEntry entry = ((PathEntry) this.entries.get(n));
            PathEntry next = ((PathEntry) this.entries.get(n + 1));
            entry.node.fillBuffer(next.node);
        }
    }

    public SceneNode getTopNode() {
        if (this.entries.size() == 0) return null;
        PathEntry cursor = ((PathEntry) this.entries.get(this.entries.size() - 1));
        return cursor.node.sceneNode;
    }

    public void releaseTop() {
        if (this.entries.size() == 0) return;
        PathEntry cursor = ((PathEntry) this.entries.get(this.entries.size() - 1));
        if (cursor.node.sceneNode == null) return;
        // pendingEvent is cleared only after a dispatch. If the stack is empty or the top has no
        // scene node, the event stays stored for a later call.
        cursor.node.sceneNode.dispatchInput(pendingEvent);
        pendingEvent = null;
    }
}
