/*
 * Fires a three-actor beam from a muzzle frame at the current target, on top of the
 * SkillStateMachine aim-and-fire cycle. When the cycle fires, spawnEffects creates the beam triple
 * or revives a kept one. draw repositions the triple each frame while the stage is 3. releaseBeams
 * ends it and keeps it for reuse, and a countdown timer spaces one beam from the next.
 */
package tfs.tfsgrs.rs.l.build;

import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.l.shot.DamageShot;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.w.frame.Counter;
import scene2.SkeletonFactory;
import scene2.SceneNode;
import app.scene.motion.Actor;
import game.stats.Ability;

public class MultiShotSkill extends SkillStateMachine {
	/**
	 * beamB sits at the muzzle, beamA stretches toward the target and beamC sits at the far end.
	 * All three are set and cleared together, so a null beamA means no beam is live.
	 */
	private Actor beamA;
	private Actor beamB;
	private Actor beamC;
	private Actor reusedA;
	private Actor reusedB;
	private Actor reusedC;

	private long outduration = 6000, timer = 0;
	private boolean active = false;

	private void releaseBeams() {
		if (beamA != null) {
			beamA.setState(3);
			beamB.setState(3);
			beamC.setState(3);
			reusedA = beamA;
			reusedB = beamB;
			reusedC = beamC;
			beamA =  beamB = beamC = null;
		}
	}

	public MultiShotSkill(SceneNode ownerActor,
			Ability skillData) {
		super(ownerActor, skillData);
	}
	/**
	 * Sustained beams are oriented with lookAt. Turning the repeat off skips the base class's
	 * turning step, so a shot fires as soon as the ability applies and the cooldown allows.
	 */
	public void enableSustain() {
		active = true;
		disableRepeat();
	}
	@Override
	protected void adjustCamera(Vector3 at) {
		at.add(0, 0,
			getCurrentTarget().getWorldTransform().z -
				at.z);
	}
	@Override
	public void draw(Counter t) {
		super.draw(t);
		final long time;

		time = t.value;
		// The timer stops counting once it is negative, and a beam may spawn only then. For
		// example, 100 drained by 16 per frame reaches -12 after seven frames.
		if (timer >= 0) {
			timer -= time;
		}
		switch (stage) {
		case 1:
			releaseBeams();
			break;
		case 2:
			if (beamA != null) {
				timer = 100;
				releaseBeams();
			}
			break;
		case 3:
			if (beamA != null &&
					getCurrentTarget() != null) {
				final Vector3 to;
				final Frame frame;
				final Frame copy;
				float length;

				to = getCurrentTarget().getWorldTransform();
				if (active) {
					frame =
						target.copy().
							transformByMatrix(sourceOwner.getMatrix());
					copy = new Frame();
					copy.lookAt(frame.origin, to);

					beamB.getPaint().getRoot().localTransform.
						setFrame(frame);
					// In sustained mode beamA takes the lookAt frame with its y axis scaled by 5,
					// and beamC sits one lookAt x axis past the muzzle.
					copy.yAxis.scale(5);
					beamA.getPaint().getRoot().localTransform.
						setFrame(copy);

					beamC.getHead().set(copy.origin);
					beamC.getHead().add(copy.xAxis);
				} else {
					frame =
						target.copy().
							transformByMatrix(sourceOwner.getMatrix());
					// beamA's x axis is scaled by the muzzle-to-target distance. beamC sits one
					// scaled x axis ahead of the origin, at the target end.
					length = Geometry.distance(frame.origin, to);

					beamB.getPaint().getRoot().localTransform.
						setFrame(frame);
					frame.xAxis.scale(length);
					beamA.getPaint().getRoot().localTransform.
						setFrame(frame);
					beamC.getHead().set(frame.origin);
					beamC.getHead().add(frame.xAxis);
				}
			}
			break;
		default:
			break;
		}
		// Owner states 2 and 3 end the beams whatever the stage is.
		final int phase = owner.getState();
		if (phase == 3 || phase == 2) {
			releaseBeams();
		}
	}
	@Override
	protected void spawnEffects() {
		if (beamA == null) {
			if (timer < 0) {
				if (reusedA != null) {
					beamA = reusedA;
					beamB = reusedB;
					beamC = reusedC;

					beamA.setPeriod(outduration);
					beamB.setPeriod(outduration);
					beamC.setPeriod(outduration);

					beamA.setState(1);
					beamB.setState(1);
					beamC.setState(1);

					owner.getParent().addLateEffect(beamA);
					owner.getParent().addLateEffect(beamB);
					owner.getParent().addLateEffect(beamC);
				} else {
					beamA = new Actor();
					beamA.setScene(SkeletonFactory.buildFrom(ParticleEffects.getInstance().aerial.pickEffect()));
					beamA.setPeriod(outduration);
					owner.getParent().addLateEffect(beamA);

					beamB = new Actor();
					beamB.setScene(SkeletonFactory.buildFrom(ParticleEffects.getInstance().autumnLeaves.pickEffect()));
					beamB.setPeriod(outduration);
					owner.getParent().addLateEffect(beamB);

					beamC = new Actor(owner, ParticleEffects.getInstance().autumnLeaves);
					beamC.applyScale(3);
					beamC.setPeriod(outduration);
					owner.getParent().addLateEffect(beamC);

					// Damage is divided by 10 in integer arithmetic and dealt on beamC's 100
					// timer, so a skill dealing 25 hits for 2.
					final DamageShot damage =
						new DamageShot(getDamage() / 10);
					beamC.count = 10000000;
					beamC.resetTimer(100, damage);
				}
			}
		} else {
			// When beamA's own state reaches 3, the triple is released and the next spawn waits
			// for a countdown of 1000.
			if (beamA.getState() == 3) {
				timer = 1000;
				releaseBeams();
			}
		}
	}
}
