/*
 * Models a tree where each node carries a NamedValue, optional int and float arrays and an ordered
 * child list. Nodes are linked only through setParent, which appends to the parent's children;
 * read, copy, createChild and enqueue all build on it. Nodes are compared by state value alone,
 * with names ignored, and that comparison drives findInTree, findDirectChild and removeChild.
 * write and read use the same recursive layout over ByteWriter and ByteReader.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import core.Deserializable;
import core.NamedValue;
import tfs.tfsgrs.rs.math.CollectionUtils;
import tree.TreeItem;

public class TreeNode implements TreeItem, Deserializable {

    private TreeNode parent;
    public final NamedValue state = new NamedValue();
    private final List children = new ArrayList(1);
    public int[] ints;
    public float[] floats;

    public TreeNode() {}

    public TreeNode(final TreeNode parent, final String name) {
        
        setParent(parent);
        state.setName(name);
    }

    public NamedValue getState() {
        return this.state;
    }

    public void write(final ByteWriter w8r) {

        // The record layout is: int 1, a false flag, the nullable name, the value, the nullable
        // ints, the nullable floats, the child count, then each child recursively in order.
        w8r.writeInt(1);
        w8r.writeBoolean(false);
        w8r.writeString(this.state.getName());
        w8r.writeInt(this.state.getValue());
        w8r.writeInts(this.ints);
        w8r.writeFloats(this.floats);

        final int nbrOfChildren = this.children.size();
        w8r.writeInt(nbrOfChildren);
        int index = 0;
        for (; index < nbrOfChildren; ++index) {
            final TreeNode child = (TreeNode) this.children.get(index);
            child.write(w8r);
        }
    }

    public boolean matches(final TreeNode aThat) {
        return this.state.getValue()==aThat.state.getValue();
    }

    @Override
    public void read(final ByteReader reader) {

        // header fields written by write(), not used when reading
        reader.readInt();
        reader.readBoolean();
        this.state.setName(reader.readString());
        this.state.setValue(reader.readInt());
        this.ints = reader.readInts();
        this.floats = reader.readFloats();
        // Each child is rebuilt and attached through setParent, which restores the original child
        // order.
        final int count = reader.readInt();
        int index = 0;
        for(; index < count; ++index) {
            final TreeNode child = new TreeNode();
            child.read(reader);
            child.setParent(this);
        }
    }

    public TreeNode findInTree(final TreeNode that) {
        // Searches depth-first, checking each node before its children. Returns the first node
        // whose value equals that's value, or null when none does.
        TreeNode result = this;
        if (!this.matches(that)) {
            result = null;//haven't found it in this path
            for (int i = 0; i < this.children.size(); i++) {
                result = ((TreeNode)this.children.get(i)).findInTree(that);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Makes a deep copy of the state, the arrays and the whole subtree; the copy itself has no
     * parent.
     */
    public TreeNode copy() {
        TreeNode result = new TreeNode();
        result.state.copyFrom(this.state);
        result.ints = CollectionUtils.copyInts(this.ints);
        result.floats = CollectionUtils.copyFloats(this.floats);
        
        for(int i = 0; i < this.children.size(); i++) {
            ((TreeNode)this.children.get(i)).copy().setParent(result);
        }
        
        return result;
    }

    public void removeChild(final TreeNode that) {
        final int value = that.state.getValue();
        for (int i = 0; i < this.children.size(); i++) {
            if (((TreeNode)this.children.get(i)).state.getValue() ==value) {
                this.children.remove(i);
                // Steps back after a removal so the element shifted into slot i is checked too;
                // every child with an equal value is removed.
                --i;
            }
        }
    }

    public TreeNode getParent() {
        return this.parent;
    }

    public TreeNode findChild(final TreeNode that) {
        return this.findDirectChild(that);
    }

    public TreeNode findDirectChild(final TreeNode that) {
        TreeNode result = null;
        for (int i = 0; i < this.children.size(); i++) {
            if (((TreeNode)this.children.get(i)).matches(that)) {
                result = (TreeNode)this.children.get(i);
                break;
            }
        }
        return result;
    }

    public TreeNode createChild(final TreeNode that) {
        // Only the state is copied; the arrays and children of that are not.
        final TreeNode result = new TreeNode();
        result.state.copyFrom(that.state);
        result.setParent(this);
        return result;
    }
    
    @Override
    public Object getParentNode() {
        return this.getParent();
    }

    public void setParent(final TreeNode aParent) {
        // aParent must be non-null. The node is not removed from an earlier parent's list, so
        // calling this twice leaves it listed under both parents.
        this.parent = aParent;
        this.parent.children.add(this);
    }

    /**
     * Puts this request header (the [layer index, host index] of a controller) under command, so
     * that the command, once sent, is routed to that controller.
     */
    public void enqueue(final TreeNode command) {
        // Makes this node a child of command, appended after its existing children.
        this.setParent(command);
    }

    @Override
    public List getChildren() {
        return this.children;
    }
}
