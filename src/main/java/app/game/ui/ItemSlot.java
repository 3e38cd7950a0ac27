/*
 * Holds a left name view and a right value view and places them in cells (0,0) and (1,0) of a
 * given layout node.
 */
package app.game.ui;

import game.level.assets.FontSet;
import app.scene.LayoutNode;
import app.scene.SceneNode;

class ItemSlot {
	
	final SceneNode leftView;
	final SceneNode rightView;
	
	ItemSlot() {
		leftView = new SceneNode();
		rightView = new SceneNode();
	}
	
	void placeSlot(LayoutNode Layout) {
		LayoutNode n;

		n = new LayoutNode();
		n.container = this.leftView;
		n.setGridCell(0, 0, 1, 1);
		n.setParent(Layout);
		n.setAnchor(FontSet.getInstance().bodyFont);

		n = new LayoutNode();
		n.container = this.rightView;
		n.setGridCell(1, 0, 1, 1);
		n.setParent(Layout);
		n.setUniformSize(0.9f);
		n.setAnchor(FontSet.getInstance().bodyFont);
		
	}
	
}
