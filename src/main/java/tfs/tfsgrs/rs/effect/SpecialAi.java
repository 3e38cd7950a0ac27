/*
 * Targeting AI that, for hosts with stat index 37, reacts to a mapped node carrying a payout entry
 * by crediting 12345 to the money slot of the parent's host and spawning a coin effect at the
 * host. It then hands the node to the inherited mapping, which also handles the RANGE entry. Its
 * addCannonModules override adds nothing.
 */
package tfs.tfsgrs.rs.effect;

import tfs.tfsgrs.rs.w.frame.Node;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import app.ui.Pickups;
import app.ui.Resources;
import game.entity.EntityTypes;

public class SpecialAi
		extends TargetingAi {
	public SpecialAi(Scene player) {
		super(player);
	}

	@Override
	public Node map(Node context) {
		int entityType = this.host.getContext().getStatIndex();
		if (entityType == 37) {
			Object entry = context.body.findChild(EntityTypes.payout);
			if (entry != null) {
				this.host.getParent().
						getHost().
						stats.
						resources.
						addToSlot(Resources.getInstance().
								money,
								12345);
				Actor actor = new Actor(this.host, Pickups.getInstance().coin.getAtlas());
				actor.getHead().set(this.host.getWorldTransform());
				actor.getTransforms().getSecond().z = 30.0F;
				actor.setPeriod(1000L);
				this.host.getParent().addLateEffect(actor);
			}
		}

		return super.map(context);
	}

	@Override
	protected void addCannonModules() {
	}
}
