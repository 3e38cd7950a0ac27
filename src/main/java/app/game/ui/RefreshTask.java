/*
 * A Noop task whose execute calls rebuildLayout on its BattleHud.
 */
package app.game.ui;

import core.Noop;

class RefreshTask extends Noop {
	
	final BattleHud hud;

	@Override
	public void execute() {
		hud.rebuildLayout();		
	}

	RefreshTask(BattleHud hud) {
		super();
		this.hud = hud;
	}
	
}
