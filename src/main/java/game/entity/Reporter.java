package game.entity;

import tree.Visitor;

class Reporter implements Visitor {
    int step;

    Reporter() {
        this.step = 1;
    }

    @Override
    public void visit(final Object entity) {
        // Every object passed in must be a TreeNode, or the cast throws ClassCastException.
        this.report((TreeNode)entity);
    }

    // Assigns the next number, starting at 1, and clears the name
    public void report(final TreeNode kind) {
        kind.state.setValue(this.step);
        ++this.step;
        kind.state.setName("");
    }
}
