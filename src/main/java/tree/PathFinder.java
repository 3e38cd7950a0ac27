/*
 * Searches depth-first from src for target. On success, the path list holds target first and src
 * last, because each level appends itself only after a child's search succeeds.
 */
package tree;

import java.util.Iterator;
import java.util.List;

class PathFinder {

	final int noResult = 0;
	final int found = 1;

	int collectPath(List path, TreeItem src, TreeItem target) {
		
		if (src != target) {

			Iterator iter = src.getChildren().iterator();
			
			while (iter.hasNext()) {
				if(found == collectPath(path, (TreeItem) iter.next(), target)){
					path.add(src);
					return found;
				}
			}

			return noResult;
		} else {
			path.add(src);
			return found;
		}
	}
}
