/*
 * Per-frame observer of a hit marker: it keeps the effect actor on the source's position and
 * lowers the panel's priority by the frame counter. Once that priority reaches zero or below, it
 * sets the actor to state 3 and removes the panel from the target's timeline.
 */
package tfs.tfsgrs.rs.l.shot;

import tfs.tfsgrs.rs.w.contract.Listener;
import tfs.tfsgrs.rs.w.frame.Counter;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.game.hud.TimedPanel;

class HitCallback
		implements Listener {
	final ShotEffect owner;
	private final Actor effect;
	private final Scene source;
	private final TimedPanel health;
	private final Scene target;

	HitCallback(ShotEffect owner,
				 Actor effect,
				 Scene source,
				 TimedPanel health,
				 Scene target) {
		this.owner = owner;
		this.effect = effect;
		this.source = source;
		this.health = health;
		this.target = target;
	}

	@Override
	public void onChange(Counter value) {
		this.effect.getHead().set(this.source.getWorldTransform());
		this.health.priority -= value.value;
		if (this.health.priority <= 0) {
			this.effect.setState(3);
			this.target.stats.timeline.remove(this.health);
		}
	}
}
