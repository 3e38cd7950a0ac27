/*
 * Spell configured from the registry's m16nt entry. When a cast starts, it spawns the quasar
 * particle effect at the origin of the owner's root frame, with fixed base, transform and offset
 * values, as a late effect of the owner's parent. The owner is read from the child node each time
 * getOwner is called.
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
import tfs.tfsgrs.rs.math.Frame;

public class ExplosionSkill
		extends SpellCaster {
	private ChildNode source;
	public EffectGroup    icon;

	public ExplosionSkill(ChildNode player) {
		this.source = player;
		configure(SkillRegistry.getInstance().m16nt);
		this.icon = ParticleEffects.getInstance().quasar;
	}

	@Override
	protected Scene getOwner() {
		// setOwner refreshes the inherited owner field from the child node each time the owner is
		// asked for.
		setOwner(this.source.getOwner());
		return this.source.getOwner();
	}

	@Override
	protected void onCastStart(Node context) {
		Actor actor = new Actor(this.owner, this.icon);
		Frame frame = getOwner().getPaint().getRoot().localTransform;
		actor.getHead().set(frame.origin);
		actor.setOffset(frame);
		actor.getBaseTransform().set(0.0F, 3.0F, 3.0F);
		actor.getTransform().set(30.0F, 0.0F, 0.0F);
		actor.offset.setAll(3.0F);
		this.owner.getParent().addLateEffect(actor);
	}
}
