/*
 * Orders render nodes by ascending layerIndex of their scene nodes, which sortByPriority relies on
 * for lowest-first reinsertion. Both nodes must have scene nodes.
 */
package app.scene;

import java.util.Comparator;

class ZOrderComparator implements Comparator {

	ZOrderComparator(RenderNode n) {
		this.owner = n;
	}

	final RenderNode owner;

	public int compareByZ(RenderNode node1, RenderNode node2) {

		if (node1.sceneNode.layerIndex < node2.sceneNode.layerIndex) {
			return -1;
		} else if (node1.sceneNode.layerIndex > node2.sceneNode.layerIndex) {
			return 1;
		} else
			return 0;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByZ((RenderNode) arg0, (RenderNode) arg1);
	}

}
