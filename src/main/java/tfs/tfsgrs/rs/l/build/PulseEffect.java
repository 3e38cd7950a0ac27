/*
 * On every pairing it is told of, this listener places a pulse particle actor at the source's
 * head, scaled by the owning skill's scale. It starts a timer of 300 carrying a DamageShot of half
 * the skill's damage, then adds the actor as a late effect of the skill owner's parent.
 */
package tfs.tfsgrs.rs.l.build;

import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.l.shot.DamageShot;
import tfs.tfsgrs.rs.w.frame.Listener;
import app.scene.motion.Actor;
import app.scene.motion.Scene;

class PulseEffect extends Listener {
	final ThrowSkill owner;
	final Actor source;
	
	PulseEffect(ThrowSkill input, Actor source) {
		super();
		owner = input;
		this.source = source;
	}
	
	@Override
	public void onPair(Scene _compared, Scene _hit) {
		Actor effect = new Actor(owner.owner, ParticleEffects.getInstance().pulse);
		
		effect.getHead().set(source.getHead());
		effect.applyScale(owner.scale);
		effect.setPeriod(500);
		effect.startTimer(300, new DamageShot(owner.getDamage() / 2));
		effect.count = 300000;
		
		owner.owner.getParent().addLateEffect(effect);
	}
}
