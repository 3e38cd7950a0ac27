package tfs.tfsgrs.rs.l.build;

import core.Ticker;
import game.entity.TreeNode;
import game.entity.EntityTypes;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import app.scene.motion.Scene;
import game.stats.Ability;

/**
 * Keeps a lock on a target node while the target stays alive
 * and releases it when the target is lost or a release node arrives.
 */
public class TargetLockSkill
		extends BaseHandler {
	private Node lockedTarget;
	private int state = 1;
	Ticker timer = new Ticker(600L);

	/**
	 * State 2 marks a lock request; map consumes it by setting 3 (locked) or 1 (no target).
	 */
	public static Node createLockNode(Scene who) {
		final Node loc;

		loc = new Node();
		loc.createBody().createChild(EntityTypes.kind95);
		loc.state = 2;
		loc.target = who;
		return loc;
	}
	private void lockOn(Node f) {
		state = 2;
		timer.expire();
		lockedTarget = f;
	}
	private boolean hasLostTarget() {
		// Needs a non-null lockedTarget; it is reached only in state 2, which is entered together
		// with a target.
		return !lockedTarget.target.isIdle();
	}
	private void release() {
		if (lockedTarget != null) {
			lockedTarget.state = 1;
			// Unregistering makes map ignore all nodes until this handler is added to the timeline
			// again.
			owner.timeline.lookupB.releaseIfOwner(this);
		}
		lockedTarget = null;
		state = 1;
	}
	@Override
	public void draw(Counter t) {
		final Ability actor;
		final long time;

		time = t.value;
		switch (state) {
		case 1:
			if (lockedTarget != null) {
				state = 2;
			}
			break;
		case 2:
			if (hasLostTarget()) {
				release();
				break;
			}
			if (timer.tick(time)) {
				// The ability is looked up on every tick; if none fits this owner and target, the
				// lock ends.
				actor = owner.stats.abilities.findAbility(owner, lockedTarget.target);
				if (actor == null) {
					release();
					break;
				}
				if (!actor.apply(owner, lockedTarget.target)) {
					if (0 == 0) {
						release();
						break;
					}
					float range = actor.getRange() * 0.9f;
					state = 7;
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public Node map(Node f) {
		final TreeNode obj;

		// Nodes are handled only while this handler is in the owner's timeline.
		if (getOwner().timeline.lookupB.isFreeFor(this)) {
			obj = (TreeNode)f.body.getChildren().get(0);
			if (obj.matches(EntityTypes.kind95)) {
				if (state == 7) {
					lockOn(f);
				}
				// A request without a target is dropped; one with a target is marked 3 and locked.
				if (f.state == 2) {
					if (f.target == null) {
						f.state = 1;
					} else {
						f.state = 3;
						getOwner().timeline.lookupB.setOwner(this);
						lockOn(f);
					}
				}
			} else if (obj.matches(EntityTypes.kind96)) {
				// Kind 96 and kind 97 nodes both end the lock and mark the node as consumed.
				release();
				f.state = 1;
			} else if (obj.matches(EntityTypes.kind97)) {
				release();
				f.state = 1;
			}
		}
		return null;
	}
}
