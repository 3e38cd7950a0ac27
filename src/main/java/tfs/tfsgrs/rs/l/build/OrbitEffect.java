/*
 * On every pairing it is told of, this listener spawns an orb particle actor at the source's head
 * position. The actor is turned to a random angle from 0 to 360 about z and scaled by 2. It is
 * armed with a timer of 300 carrying a ShotEffect worth half the owning skill's damage. It is then
 * handed to the skill owner's parent as a late effect.
 */
package tfs.tfsgrs.rs.l.build;

import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.l.shot.ShotEffect;
import tfs.tfsgrs.rs.w.frame.Listener;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.math.Vector3;

class OrbitEffect extends Listener {
	final ThrowSkill owner;
	final Actor source;
	
	OrbitEffect(ThrowSkill input, Actor source) {
		super();
		owner = input;
		this.source = source;
	}
	
	@Override
	public void onPair(Scene _compared, Scene _hit) {
		Actor effect = new Actor(owner.owner, ParticleEffects.getInstance().orb);
		effect.getPaint().getRoot().applyKeyframe(
				owner.owner.getLayout().animClock.nextFloatInRange(0, 360), Vector3.UNIT_Z);
		effect.getHead().set(source.getHead());
		effect.applyScale(2.0F);
		effect.setPeriod(500);
		effect.startTimer(300, new ShotEffect(owner.getDamage() / 2));
		effect.count = 300000;
		
		owner.owner.getParent().addLateEffect(effect);
	}
}
