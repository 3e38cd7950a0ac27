/*
 * Listener that applies optional damage through a DamageShot and keeps one timed hit marker per
 * target, made of a TimedPanel on the target's timeline and an aegis effect driven by HitCallback.
 */
package tfs.tfsgrs.rs.l.shot;

import tfs.tfsgrs.rs.w.frame.Listener;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.game.hud.TimedPanel;
import timeline.Item;

public class ShotEffect
		extends Listener {
	private final DamageShot damageShot;

	public ShotEffect(int damage) {
		// Zero or negative damage creates no DamageShot, so only the marker part runs.
		if (damage > 0) {
			this.damageShot = new DamageShot(damage);
		} else {
			this.damageShot = null;
		}
	}

	@Override
	public void onPair(Scene player, Scene other) {
		if (this.damageShot != null) {
			this.damageShot.onPair(player, other);
		}

		Item previous = other.stats.timeline.findEntry(1, 1);
		if (previous != null) {
			// When findEntry(1, 1) finds an entry, its priority is reset to 500 instead of a
			// second marker and effect being added.
			previous.priority = 500;
		} else {
			TimedPanel hit4 = new TimedPanel(other);
			other.stats.timeline.add(hit4, false);
			Actor actor = new Actor(other, ParticleEffects.getInstance().aegis);
			actor.applyScale(13.0F);
			actor.setPeriod(10000000L);
			actor.getHead().set(other.getWorldTransform());
			// other is passed as both source and target, so the effect follows the hit scene and
			// the panel is removed from that scene's own timeline.
			actor.setObserver(new HitCallback(this, actor, other, hit4, other));
			other.getParent().addLateEffect(actor);
		}
	}
}
