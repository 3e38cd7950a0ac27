/*
 * Builds the cannon modules for a host scene. It adds one target-lock module first. Then, for each
 * keyframe placement on the cannon bone whose state has a cs, n and missile child chain, it adds a
 * multi-shot module that fires the host's ability 0. The modules are added in placement order.
 */
package tfs.tfsgrs.rs.effect;

import java.util.List;

import core.NamedValue;
import game.entity.EntityTypes;
import tfs.tfsgrs.rs.l.build.MultiShotSkill;
import tfs.tfsgrs.rs.l.build.TargetLockSkill;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Placement;
import scene2.SceneNode;
import app.scene.motion.Scene;
import game.stats.Ability;

public class AttackSequence extends TargetingAi {
	public AttackSequence(Scene scene) {
		super(scene);
	}
	@Override
	protected void addCannonModules() {
		final List primaries;
		final SceneNode director;
		final SceneNode body;
		final Ability missile;
		final int kind;

		kind = host.getContext().getStatIndex();
		addModule(new TargetLockSkill());

		body = host.getPaint().attach(new NamedValue("cannonHead"));
		// Scenes without a cannonHead node use their main node. That node is both the owner actor
		// and the source of each module, so placement frames are read in its space.
		director = body == null ?
			host.getPaint().attach(new NamedValue("main")) : body;
		primaries = director.getBone().keyframes;
		missile = host.stats.abilities.getAbility(0);
		for (int i = 0; i < primaries.size() ; i ++ ) {
			final Placement placement = (Placement)primaries.get(i);
			if (placement.state.findChild(EntityTypes.csType).
					findChild(EntityTypes.nType).
					findChild(EntityTypes.missileType) != null) {
				final Frame transform = placement.frame;
				final MultiShotSkill module = new MultiShotSkill(director, missile);
				// Stat kinds 33 and 34 get sustained beams, which also skips the turning step
				// before each shot.
				if (kind == 33 || kind == 34) {
					module.enableSustain();
				}
				if (transform != null) {
					module.setTarget(transform);
				}
				module.setStyle(director);
				addModule(module);
			}
		}
	}
}
