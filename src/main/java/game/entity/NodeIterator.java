/*
 * Walks a NodeList's nodes by index, returning one node per nextNode call.
 */
package game.entity;

import tree.Cursor;

class NodeIterator implements Cursor {

    final NodeList owner;
    int index;

    NodeIterator(final NodeList owner) {
        
        this.owner = owner;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        boolean result;
        if (this.index < this.owner.nodes.size()) {
            result = true;
        } else {
            // Finishing the walk empties the owning list, so one full iteration consumes it and a
            // later iterator sees nothing.
            if (this.owner.nodes.size() != 0) {
                this.owner.nodes.clear();
            }
            result = false;
        }
        return result;
    }

    @Override
    public Object next() {
        return this.nextNode();
    }

    public TreeNode nextNode() {
        // There is no bounds check here, so hasNext must be called first.
        final TreeNode result = (TreeNode)this.owner.nodes.get(this.index);
        ++this.index;
        return result;
    }
}
