/*
 * Keeps a BattleHud and the price-label node for one grid cell.
 */
package app.game.ui;

import app.scene.SceneNode;

class SlotHolder {
	
	final BattleHud hud;
	final SceneNode view;
	
	SlotHolder(BattleHud hud) {
		this.hud = hud;
		this.view = new SceneNode();
	}
	
}
