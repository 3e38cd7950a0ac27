/*
 * Throws a particle actor from the muzzle frame, and setOwner picks its look and follow-up effect
 * from the owner's stat key. Kinds 25 and 26 raise the aim point in adjustCamera and store the
 * launch speed that spawnEffects uses. Aiming must therefore run before firing, or the speed stays
 * at its initial 1.
 */
package tfs.tfsgrs.rs.l.build;

import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.pool.ObjectPool;
import tfs.tfsgrs.rs.w.frame.Link;
import scene2.SceneNode;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import game.stats.Ability;

public class ThrowSkill
		extends SkillStateMachine {
	private final float baseOffset = -30;
	private boolean spinning = false;
	private float currentSpeed = 1;
	private boolean useSpread = false;
	float scale = 1;
	private boolean useSpin = false;

	public ThrowSkill(SceneNode ownerActor,
			Ability skillData) {
		super(ownerActor, skillData);
	}
	@Override
	protected void adjustCamera(Vector3 at) {
		if (spinning) {
			final Frame frame;
			final float distance;
			final float dz;
			final float i;
			final float j;
			frame = resolveTarget();
			distance = Geometry.distanceXY(frame.origin, at);
			dz = at.z - frame.origin.z;
			j = skillData.getSource().scale;
			// Example: distance 100 and scale 50 give i = 2. With dz = 0 the vertical term is 0/2
			// + 2*15 = 30, so at.z ends 60 above the muzzle and currentSpeed is sqrt(2500 + 900),
			// about 58.3.
			i = distance / j;

			// With v = dz/i + 15i, v*i - 15i^2 equals dz. The 15 is half of the 30 downward third
			// transform set in spawnEffects.
			at.add(0, 0, (distance *
					(dz / i + i * 15)) / j - dz);
			currentSpeed =
				(float)Math.sqrt(j * j +
					(dz / i + i * 15) *
					(dz / i + i * 15));
		}
	}
	@Override
	public void setOwner(Scene scene) {
		final int kind;
		super.setOwner(scene);
		kind = owner.getContext().statKey.getValue();
		switch (kind) {
		default:
			break;
		case 23:
			scale = 2;
			useSpread = true;
			break;
		case 24:
			scale = 3;
			useSpread = true;
			break;
		case 25:
		case 26:
			spinning = true;
			break;
		case 36:
			useSpin = true;
			break;
		}
	}
	@Override
	protected void spawnEffects() {
		final Actor actor;
		final Frame frame;
		final Link circuit;

		if (useSpread) {
			actor = new Actor(getOwner(),
				ParticleEffects.getInstance().autumnLeaves);
		} else if (useSpin) {
			actor = new Actor(getOwner(),
				ParticleEffects.getInstance().aegis);
		} else {
			actor = new Actor(getOwner(),
				ParticleEffects.getInstance().ash);
		}
		actor.view = skillData.getSource().stats;
		frame = resolveTarget();
		actor.getHead().set(frame.origin);
		actor.getPaint().getRoot().localTransform.
			setAxes(ObjectPool.getInstance().getRandom());
		actor.getTransforms().getSecond().
			set(frame.xAxis.copy().scale(skillData.getSource().scale));
		actor.setPeriod(6000);
		owner.getParent().addLateEffect(actor);

		if (spinning) {
			actor.getTransforms().getSecond().
				set(frame.xAxis.copy().scale(currentSpeed));
			actor.syncOffset();
			actor.getTransforms().getThird().
				set(0, 0, baseOffset);
			actor.count = 300000;
			actor.activate();
			actor.listener = new SpinEffect(this, actor);
		} else {
			if (useSpread) {
				actor.setTarget(getCurrentTarget());
				actor.setOffset(frame);
				final PulseEffect f =
					new PulseEffect(this, actor);
				actor.setCallback(f);
				actor.listener = f;
			} else if (useSpin) {
				actor.activate();
				actor.resetTimer(100,
					actor.listener = new OrbitEffect(this, actor));
			}
		}
		// Every throw adds a kind 1 link to the owner's overlay, whatever its style.
		circuit = new Link();
		circuit.kind = 1;
		owner.overlay.addLink(circuit);
	}
}
