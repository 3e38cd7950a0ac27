/*
 * On every pairing it is told of, this listener spawns a cloud particle actor 5 units below the
 * source's head on z, turned to a random angle from 0 to 360 about z. It gets a period of 1000 and
 * a timer of 300 carrying a DamageShot of a quarter of the skill's damage. It is then added as a
 * late effect of the skill owner's parent.
 */
package tfs.tfsgrs.rs.l.build;

import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.l.shot.DamageShot;
import tfs.tfsgrs.rs.w.frame.Listener;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.math.Vector3;

class SpinEffect extends Listener {
	final ThrowSkill owner;
	final Actor source;
	
	SpinEffect(ThrowSkill input, Actor source) {
		super();
		owner = input;
		this.source = source;
	}
	
	@Override
	public void onPair(Scene _compared, Scene _hit) {
		Actor effect = new Actor(owner.owner, ParticleEffects.getInstance().cloud);
		
		effect.getHead().set(source.getHead()).add(0, 0, -5);
		effect.getPaint().getRoot().applyKeyframe(
				owner.owner.getLayout().animClock.nextFloatInRange(0, 360), Vector3.UNIT_Z);
		effect.setPeriod(1000);
		effect.startTimer(300, new DamageShot(owner.getDamage() / 4));
		effect.count = 300000;
		
		owner.owner.getParent().addLateEffect(effect);
	}
}
