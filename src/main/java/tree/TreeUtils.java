/*
 * Static helpers over TreeItem: ordering nodes parents-first, finding a path from src to target,
 * walking up to the root, and preorder visiting.
 */
package tree;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.CollectionUtils;

public class TreeUtils {

	public static List topoSort(List items) {
		
		List sorted = new ArrayList();
		List pool = new ArrayList(items.size());
		
		pool.addAll(items);

		// add nodes with no parent
		for (int i = 0; i < pool.size(); i++) {
			if (((TreeItem) pool.get(i)).getParentNode() == null) {
				sorted.add(((TreeItem) pool.get(i)));
				pool.remove(i);
				i--;
			}
		}

		// Each pass scans only the nodes added in the previous pass (indices last to ti) for
		// children still in the pool, so the output comes level by level. limit caps the passes at
		// the item count, and items whose parent is outside the list are never added.
		int last = 0;
		int limit = items.size();

		for (int i = 0; i < limit; i++) {
			int ti = sorted.size();

			for (int j = last; j < ti; j++) {

				TreeItem parent = (TreeItem) sorted.get(j);

				for (int k = 0; k < pool.size(); k++) {
					TreeItem node = (TreeItem) pool.get(k);
					if (node.getParentNode() == parent) {
						sorted.add(node);
						pool.remove(k);
						k--;
					}
				}
			}

			last = ti;

			if (0 == pool.size()) {
				break;
			}
		}

		return sorted;
	}

	public static List findPaths(TreeItem src, TreeItem target) {

		final ArrayList path = new ArrayList();

		new PathFinder().collectPath(path, src, target);

		// PathFinder builds the path target-first, so reversing it runs from src to target; the
		// result is empty if target is not under src.
		return CollectionUtils.reverseList(path);
	}

	public static TreeItem findRoot(TreeItem leaf) {
		while (true) {

			TreeItem parent = (TreeItem) leaf.getParentNode();

			if (parent == null) {
				return leaf;
			}

			leaf = parent;
		}
	}

	public static void visitAll(TreeItem node, Visitor visitor) {
		visitor.visit(node);
		for(int i = 0; i < node.getChildren().size(); i++){
			visitAll((TreeItem) node.getChildren().get(i), visitor);
		}
	}
}
