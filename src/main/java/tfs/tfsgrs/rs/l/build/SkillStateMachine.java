/*
 * Drives one ability through a per-frame cycle. map takes a kind 95 node as the pending target.
 * draw then checks the target and the ability, turns the owner actor toward the target, fires
 * through spawnEffects, and waits out the cooldown and any delays before aiming again. Subclasses
 * change the aim point through adjustCamera and the shot through spawnEffects. They read stage: 1
 * after reset, 2 while still turning, 3 once locked.
 */
package tfs.tfsgrs.rs.l.build;

import tfs.tfsgrs.rs.l.shot.DamageShot;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.storage.Config;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Helpers;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import tfs.tfsgrs.rs.w.motion.DirectionTracker;
import scene2.SkeletonFactory;
import scene2.SceneNode;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import game.stats.Ability;
import game.stats.Visual;
import game.entity.EntityTypes;

/**
 * Tracks the pending target, aims at it and fires the skill
 * once aimed and off cooldown.
 */
public class SkillStateMachine
		extends BaseHandler {
	private final SceneNode ownerActor;
	protected Frame target;
	protected SceneNode sourceOwner;
	protected Ability skillData;
	private boolean repeating = true;
	/**
	 * State values: 1 no target, 2 check and aim, 3 delay before firing, 4 fire, 5 delay after
	 * firing.
	 */
	private int state = 1;
	protected int stage = 1;
	private Node pending;
	private int cooldown = 0;
	private boolean enabled = true;
	private final DirectionTracker tracker;
	private int delayLeft = 0;
	private int delayDuration = 130;
	private boolean canCast = true;


	public SkillStateMachine(SceneNode ownerActor,
							 Ability skillData) {
		this.tracker = new DirectionTracker();
		this.ownerActor = ownerActor;
		setSkillData(skillData);
	}
	public void setTarget(Frame frame) {
		this.target = frame;
	}
	protected void adjustCamera(Vector3 at) {
	}
	/**
	 * Overloads Renderable's setStyle(ByteWriter); it only picks the node whose matrix places the
	 * muzzle frame.
	 */
	public void setStyle(SceneNode actor) {
		this.sourceOwner = actor;
	}
	@Override
	public void draw(Counter t) {
		final long time;
		boolean lock = true;

		time = t.value;
		// Cooldown counts down only while positive, so it can end below zero: 50 drained by 16
		// reads 34, 18, 2, then -14.
		if (cooldown > 0) {
			cooldown -= time;
		}
		switch (state) {
		case 2:
			if ((canCast || cooldown <= 0) && enabled) {
				// A target that is no longer idle, or that fails the ability's condition, drops
				// the pending node and returns to state 1.
				if (pending.target.isIdle() == false) {
					reset();
					break;
				}
				if (!skillData.checkCondition(getOwner(), pending.target)) {
					reset();
					break;
				}
				if (skillData.apply(getOwner(), pending.target)) {
					if (repeating) {
						final Vector3 at;
						at = pending.target.getWorldTransform().copy();
						adjustCamera(at);
						if (sourceOwner != null) {
							// The helper is chosen by whether the muzzle node is the turning node,
							// whether a muzzle frame is set, and Config.trace. Its result decides
							// whether the aim counts as locked.
							if (ownerActor == sourceOwner) {
								if (target == null) {
									lock = Helpers.clampAxisMove(getOwner().stats.angle, ownerActor,
											at, time);
								} else {
									if (Config.trace) {
										lock = tracker.updateBoth(getOwner().stats.angle,
												ownerActor,
												sourceOwner, target, at, time);
									} else {
										lock = Helpers.clampBoth(getOwner().stats.angle, ownerActor,
												sourceOwner, target, at,
												time);
									}
								}
							} else if (Config.trace) {
								lock = tracker.updateBoth(getOwner().stats.angle,
										ownerActor,
										sourceOwner, target, at, time);
							} else {
								lock = Helpers.clampBoth(getOwner().stats.angle, ownerActor,
										sourceOwner, target, at, time);
							}
						} else if (Config.trace) {
							lock = tracker.updateFlip(getOwner().stats.angle,
									ownerActor,
									at, time);
						} else {
							lock = Helpers.clampYaw(getOwner().stats.angle, ownerActor,
									at, time);
						}
					}
					// Without repeat, lock stays true and no turning happens. A lock during
					// cooldown keeps state 2, so every check reruns next frame.
					if (lock) {
						stage = 3;
						if (cooldown <= 0) {
							// A source with no icon fires at once. One with an icon waits
							// delayDuration first: 130 at 16 per frame takes nine frames.
							if (skillData.getSource().icon == null) {
								state = 4;
							} else {
								state = 3;
								delayLeft = delayDuration;
							}
						}
					} else {
						stage = 2;
					}
					break;
				}
				reset();
				break;
			}
			break;
		case 3:
			delayLeft -= time;
			if (delayLeft <= 0) {
				state = 4;
			}
			break;
		case 4:
			spawnEffects();
			// Cooldown restarts only after the shot, and an icon source also waits a matching
			// delay before returning to state 2.
			cooldown = skillData.getCooldown();
			if (skillData.getSource().icon == null) {
				state = 2;
			} else {
				delayLeft = delayDuration;
				state = 5;
			}
			break;
		case 5:
			delayLeft -= time;
			if (delayLeft <= 0) {
				state = 2;
			}
			break;
		default:
			break;
		}
	}
	public void setSkillData(Ability data) {
		this.skillData = data;
	}
	public void setEnabled(boolean value) {
		this.enabled = value;
	}
	@Override
	public Node map(Node f) {
		// A kind 95 node with a target becomes the new target unless it is already pending. It is
		// marked consumed even when it is ignored.
		if (f.body.findChild(EntityTypes.kind95) != null) {
			if (f.target != null &&
					pending != f) {
				if (Config.trace) {
					tracker.reset();
				}
				pending = f;
				state = 2;
			}
			f.state = 1;
		}
		return null;
	}
	public void disableRepeat() {
		repeating = false;
	}
	protected Scene getCurrentTarget() {
		return pending == null ? null : pending.target;
	}
	protected final void reset() {
		if (Config.trace) {
			tracker.reset();
		}
		pending = null;
		state = 1;
		stage = 1;
	}
	protected int getDamage() {
		return skillData.getDamage();
	}
	protected void spawnEffects() {
		final DamageShot effect =
				new DamageShot(getDamage());
		final Visual spec = skillData.getSource().stats;
		final float speed = skillData.getSource().scale;

		// Speeds of 1000 or more deal the damage directly to the current target. Slower speeds
		// launch a projectile aimed at the target, moving at that speed, with the damage as its
		// callback.
		if (speed >= 1000.0F) {
			// fast enough to hit at once
			effect.onPair(owner, getCurrentTarget());
			if (spec.next != null) {
				final Actor impact = new Actor(owner, spec.next);
				impact.getHead().set(owner.getLayout().animClock.randomPointOnEdge(
						getCurrentTarget().createUpdate().getBounds()));
				owner.getParent().addLateEffect(impact);
			}
		} else {
			final Actor projectile = new Actor(owner, spec.getSurface());
			final Frame frame = resolveTarget();
			projectile.setPeriod(100000L);
			projectile.getPaint().getRoot().localTransform.setFrame(frame);
			projectile.getHead().set(frame.origin);
			projectile.getTransforms().getSecond().set(
					Geometry.scaledDirection(speed, frame.origin, getCurrentTarget().getWorldTransform()));
			projectile.setTarget(getCurrentTarget());
			projectile.setCallback(effect);
			projectile.view = spec;
			owner.getParent().addLateEffect(projectile);
		}
		if (spec.current != null) {
			final Actor flash = new Actor();
			flash.setScene(SkeletonFactory.buildFrom(spec.current.pickEffect()));
			flash.setPeriod(300L);
			flash.getPaint().getRoot().localTransform.setFrame(resolveTarget());
			owner.getParent().addLateEffect(flash);
		}
	}
	/**
	 * Returns the world frame to fire from. The local target frame goes through sourceOwner's
	 * matrix, or ownerActor's when no source is set. Without a target frame, it is ownerActor's
	 * world transform.
	 */
	protected Frame resolveTarget() {
		Frame frame;

		frame = target == null ? ownerActor.getWorldTransform() :
				sourceOwner != null ?
						target.copy().transformByMatrix(sourceOwner.getMatrix()) :
						target.copy().transformByMatrix(ownerActor.getMatrix());
		return frame;
	}

}
