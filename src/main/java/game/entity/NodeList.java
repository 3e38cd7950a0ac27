/*
 * Holds an ordered list of TreeNode roots. It is serialized as an int count followed by each
 * node's own record. read rebuilds nodes with TreeNode.read and appends them, so existing entries
 * stay in front.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import tree.Cursor;

public class NodeList {

    final List nodes = new ArrayList();

    public Cursor iterator() {
        return new NodeIterator(this);
    }

    public void write(final ByteWriter w8r) {
        w8r.writeInt(this.nodes.size());
        for (int i = 0; i < nodes.size(); i++) {
            ((TreeNode)this.nodes.get(i)).write(w8r);
        }
    }

    public void read(final ByteReader r8r) {
        final int size = r8r.readInt();
        for (int i = 0; i < size; i++) {
            final TreeNode child = new TreeNode();
            child.read(r8r);
            this.nodes.add(child);
        }
    }

    public void add(final TreeNode aNode) {
        this.nodes.add(aNode);
    }

    public void addAll(final NodeList another) {
        // Moves the nodes rather than copying them: they are appended here and the other list is
        // cleared. A null argument is ignored.
        if (another != null) {
            this.nodes.addAll(another.nodes);
            another.clear();
        }
    }

    public void clear() {
        this.nodes.clear();
    }

    public int size() {
        return nodes.size();
    }

    public List getNodes() {
        if (this.nodes.size() > 30) {
            for (TreeNode node : (List<TreeNode>)this.nodes) {
            }
        }
        return this.nodes;
    }
}
