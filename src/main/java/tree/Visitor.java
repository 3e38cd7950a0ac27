/*
 * A callback that TreeUtils.visitAll applies once to each node.
 */
package tree;

public interface Visitor {
	void visit(Object object);
}
