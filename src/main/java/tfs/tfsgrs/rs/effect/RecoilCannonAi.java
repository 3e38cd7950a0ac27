/*
 * Targeting AI variant that builds one ThrowSkill per missile-tagged keyframe of the cannonHead
 * bone, each firing from cannonBase (or cannonHead when there is no base) with the host's first
 * ability. Its constructor adds these skills itself and its addCannonModules override is empty, so
 * the inherited cannon setup adds nothing. After each inherited draw, an optional tilt animator on
 * the recoilHead node is advanced by the frame counter.
 */
package tfs.tfsgrs.rs.effect;

import java.util.List;

import core.NamedValue;
import game.stats.Ability;
import tfs.tfsgrs.rs.w.frame.Counter;
import app.scene.motion.Scene;
import scene2.SceneNode;
import app.ui.TiltAnimator;
import tfs.tfsgrs.rs.l.build.TargetLockSkill;
import tfs.tfsgrs.rs.l.build.ThrowSkill;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Placement;
import game.entity.EntityTypes;

public class RecoilCannonAi
		extends TargetingAi {
	private final TiltAnimator recoil;

	public RecoilCannonAi(Scene player) {
		super(player);
		// recoil stays null when the paint has no recoilHead node; setupCannons and draw both
		// check for that.
		SceneNode recoilHead = this.host.getPaint().attach(new NamedValue("recoilHead"));
		if (recoilHead != null) {
			this.recoil = new TiltAnimator(this.host, recoilHead);
		} else {
			this.recoil = null;
		}

		setupCannons();
	}

	@SuppressWarnings("unchecked")
	private void setupCannons() {
		addModule(new TargetLockSkill());
		SceneNode cannonBase = this.host.getPaint().attach(new NamedValue("cannonBase"));
		SceneNode cannonHead = this.host.getPaint().attach(new NamedValue("cannonHead"));
		SceneNode tip = cannonBase;
		if (cannonBase == null) {
			tip = cannonHead;
		}

		Ability skill = this.host.stats.abilities.getAbility(0);
		// The paint must have a cannonHead node, because its bone keyframes are the candidate
		// launch points.
		List<Placement> placements = cannonHead.getBone().keyframes;

		for (int i = 0; i < placements.size(); i++) {
			Placement placement = placements.get(i);
			// Only placements whose state holds a missileType under nType under csType get a
			// projectile.
			Object  data      = placement.state.findChild(EntityTypes.csType).findChild(EntityTypes.nType).findChild(EntityTypes.missileType);
			if (data != null) {
				Frame attach1 = placement.frame;
				ThrowSkill     projectile1 = new ThrowSkill(tip, skill);
				if (attach1 != null) {
					projectile1.setTarget(attach1);
				}

				projectile1.setStyle(cannonHead);
				addModule(projectile1);
				if (this.recoil != null) {
					// With several missile keyframes, the animator ends up bound to the last
					// projectile added.
					this.recoil.panel = projectile1;
				}
			}
		}
	}

	@Override
	public void draw(Counter counter) {
		super.draw(counter);
		if (this.recoil != null) {
			this.recoil.update(counter.value);
		}
	}

	@Override
	protected void addCannonModules() {

	}
}
