/*
 * Spell configured from the m16target registry entry that fires rockets along the direction of the
 * owner's root x-axis. It fires one rocket at level 1 and three from level 2, with extra angles of
 * −60 and 60. Each rocket starts at the owner's position with that axis scaled by 60, carries a
 * 100-damage DamageShot through a 30 timer and lives for a period of 6000.
 */
package tfs.tfsgrs.rs.l.skill;

import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.skill.EffectGroup;
import app.scene.motion.Actor;
import app.scene.motion.ChildNode;
import app.scene.motion.Scene;
import app.animation.SkillRegistry;
import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.l.build.SpellCaster;
import tfs.tfsgrs.rs.l.shot.DamageShot;
import tfs.tfsgrs.rs.math.Vector3;

public class VolleySkill
		extends SpellCaster {

	private ChildNode source;
	public EffectGroup    icon;

	public VolleySkill(ChildNode player) {
		this.source = player;
		configure(SkillRegistry.getInstance().m16target);
		this.icon = ParticleEffects.getInstance().rocket;
	}

	private void spawnVolley(int angle) {
		// getOwner is called first, so setOwner refreshes this.owner before it is read on the
		// following lines.
		Actor actor = new Actor(getOwner(), this.icon);
		actor.getHead().set(this.owner.getWorldTransform());
		Vector3 dir = actor.getTransforms().getSecond();
		dir.set(this.owner.getPaint().getRoot().getWorldTransform().xAxis.copy().scale(60.0F));
		// For angle 0 the lerp is skipped and the rocket keeps the straight direction.
		if (angle != 0) {
			dir.lerp(angle, Vector3.UNIT_Z);
		}

		actor.restartTimer(30L, new DamageShot(100));
		actor.setPeriod(6000L);
		this.owner.getParent().addLateEffect(actor);
	}

	@Override
	protected Scene getOwner() {
		setOwner(this.source.getOwner());
		return this.source.getOwner();
	}

	@Override
	protected void onCastStart(Node context) {
		spawnVolley(0);
		if (this.level >= 2) {
			spawnVolley(-60);
			spawnVolley(60);
		}
	}
}
