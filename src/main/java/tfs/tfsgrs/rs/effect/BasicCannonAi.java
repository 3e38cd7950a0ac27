/*
 * Module group that registers the shared effects module and, when the host's context has children,
 * a UnitBuildOrder built from the host's sites.
 */
package tfs.tfsgrs.rs.effect;

import app.scene.motion.Scene;
import tfs.tfsgrs.rs.l.build.UnitBuildOrder;

public class BasicCannonAi
		extends ModuleGroup {
	public BasicCannonAi(Scene player) {
		super(player);
	}

	@Override
	protected void initState() {
		addModule(this.effects);
		if (this.host.getContext().children.size() > 0) {
			UnitBuildOrder unitBuildOrder = new UnitBuildOrder().addSites(this.host);
			addModule(unitBuildOrder);
		}
	}
}
