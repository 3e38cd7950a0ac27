/*
 * After the base targeting draw, turns each link in the host animator into an effect. A stat kind
 * 36 host gets a randomly turned debris actor at the link's end point. Any other host applies a
 * ShotEffect(0) to the link's two ends.
 */
package tfs.tfsgrs.rs.effect;

import java.util.List;

import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.l.shot.ShotEffect;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Link;
import app.scene.motion.Actor;
import app.scene.motion.Scene;

public class EffectSpawner extends TargetingAi {
	private final boolean isSpecialType;
	public EffectSpawner(Scene scene) {
		super(scene);
		if (scene.getContext().getStatIndex() == 36) {
			isSpecialType = true;
		} else {
			isSpecialType = false;
		}
	}
	@Override
	public void draw(Counter t) {
		super.draw(t);
		final List items;
		final int size;
		// With no links it returns at once. The size is read once, so the loop visits only the
		// links present at its start.
		if (host.animator.getLinks().size() == 0) {
			return;
		}
		items = host.animator.getLinks();
		size = items.size();
		for (int i = 0; i < size; i ++ ) {
			final Link link = (Link)items.get(i);
			if (isSpecialType) {
				spawnEffect(host, link);
			} else {
				final ShotEffect effect = new ShotEffect(0);
				effect.onPair(link.from, link.to);
			}
		}
	}
	private void spawnEffect(Scene scene, Link link) {
		final Actor debris;

		debris = new Actor(scene, ParticleEffects.getInstance().debris);
		// A random angle between 0 and 360 about Z turns each debris burst differently.
		debris.getPaint().getRoot().localTransform.
			rotateAround(scene.getLayout().animClock.nextFloatInRange(0.0F, 360.0F), Vector3.UNIT_Z);
		debris.getHead().set(link.to.getWorldTransform());
		debris.applyScale(2.0F);
		debris.setPeriod(500L);
		debris.startTimer(300L, new ShotEffect(0));

		debris.count = 300000;
		scene.getParent().addLateEffect(debris);
	}
}
