package tfs.tfsgrs.rs.effect;

import tfs.tfsgrs.rs.w.frame.Node;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import app.ui.Collectibles;
import app.ui.Resources;
import game.entity.EntityTypes;

public class SpecialAi
		extends TargetingAi {
	public SpecialAi(Scene player) {
		super(player);
	}

	@Override
	public Node map(Node context) {
		int entityType = this.host.getContext().getCount();
		// Only this entity type pays out: when the body has a payout entry, it deposits a fixed
		// sum and launches a coin with z velocity 30.
		if (entityType == 37) {
			Object entry = context.body.get(EntityTypes.payout);
			if (entry != null) {
				this.host.getPlayer().
						getController().
						bank.
						account.
						deposit(Resources.getInstance().
								money,
								12345);
				Actor actor = new Actor(this.host, Collectibles.getInstance().coin.createNode());
				actor.getHead().setPosition(this.host.getWorldTransform());
				actor.getTransforms().getVelocity().z = 30.0F;
				actor.setPeriod(1000L);
				this.host.getParent().addActor(actor);
			}
		}

		return super.map(context);
	}

	@Override
	protected void addCannonModules() {
	}
}
