/*
 * A minimal tree contract: a parent, which is null at the root, and a child list.
 */
package tree;

import java.util.List;

public interface TreeItem {

	Object getParentNode();

	List getChildren();

}
