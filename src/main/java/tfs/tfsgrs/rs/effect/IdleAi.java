/*
 * Module group whose only module is a new BuildSpell, added when its modules are initialised.
 */
package tfs.tfsgrs.rs.effect;

import app.scene.motion.Scene;
import tfs.tfsgrs.rs.l.build.BuildSpell;

public class IdleAi
		extends ModuleGroup {
	public IdleAi(Scene player) {
		super(player);
	}

	@Override
	public void initModules() {
		addModule(new BuildSpell());
	}
}
