/*
 * Contract for a component that accepts tree nodes, is updated once per counter tick and exposes a
 * NodeList output.
 */
package tfs.tfsgrs.rs.scene2;

import game.entity.NodeList;
import game.entity.TreeNode;
import app.scene.LayoutNode;
import tfs.tfsgrs.rs.w.frame.Counter;

public interface Listener {
	
	LayoutNode getInput();
	
	void accept(TreeNode node);
	
	void update(Counter counter);
	
	NodeList getOutput();
	
}
