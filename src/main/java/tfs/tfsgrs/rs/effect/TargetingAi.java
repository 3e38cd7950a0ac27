/*
 * Base AI for stationary shooters: whenever a 1000-period throttle ticks and the host's lookupB
 * slot is free, it scans renderer cells around the host for the parent host's outputs and locks
 * the nearest one by sending a lock node to the host. Its modules are the effects module, whatever
 * addCannonModules adds (subclasses replace this), a tower build order when the context has
 * children, and a sell action. mergeOutputs applies the first confirm command that a tower build
 * order yields.
 */
package tfs.tfsgrs.rs.effect;

import java.util.List;

import core.NamedValue;
import core.Ticker;
import game.stats.Ability;
import tfs.tfsgrs.rs.w.contract.Renderable;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Node;
import grid.traversal.CellIterator;
import app.scene.motion.Scene;
import shapes.Box;
import scene2.SceneNode;
import app.ui.Shapes;
import tfs.tfsgrs.rs.l.build.SellAction;
import tfs.tfsgrs.rs.l.build.SkillStateMachine;
import tfs.tfsgrs.rs.l.build.TargetLockSkill;
import tfs.tfsgrs.rs.l.build.TowerBuildOrder;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Placement;
import tfs.tfsgrs.rs.math.Vector3;
import game.entity.EntityTypes;

public class TargetingAi
		extends ModuleGroup {
	private final Ticker throttle = new Ticker(1000L);

	public TargetingAi(Scene player) {
		super(player);
	}

	private Box createTargetQuery() {
		Box query = new Box();
		query.center.set(this.host.getWorldTransform());
		// The half size is the first ability's range, so the host needs at least one ability; the
		// height is fixed at 100.
		query.halfSize = this.host.stats.abilities.getAbility(0).getRange();
		query.height = 100.0F;
		return query;
	}

	@Override
	public void draw(Counter counter) {
		// The throttle is evaluated first in the &&, so it advances even on frames when the slot
		// is busy.
		if (this.throttle.tick(counter.value) && this.host.timeline.lookupB.isFreeFor(null)) {
			Box query = createTargetQuery();
			CellIterator it = this.host.getParent().services.renderer.buildPath(query.getMatrix());
			it.setFilter(this.host.getParent().getHost().getOutputs());
			// remaining counts improvements, not candidates: it drops only when a closer scene
			// replaces the best, and after 100 replacements the scan stops early.
			int remaining = 100;
			Vector3 origin  = this.host.getWorldTransform();
			float bestDist = 1.0E9F;
			Scene bestObj = null;

			// Picks the closest candidate inside the query area.
			while (true) {
				Scene obj = it.next();
				// A null from the iterator ends the scan and falls through to locking the best
				// found so far.
				if (obj != null) {
					Vector3 center = obj.getWorldTransform();
					// Only candidates whose centre lies inside the box are compared; distance is
					// measured in the XY plane.
					if (query.intersectPoint(center).hasItems()) {
						float dist = Geometry.distanceXY(origin, center);
						if (dist < bestDist) {
							remaining--;
							bestDist = dist;
							bestObj  = obj;
						}
					}

					if (remaining > 0) {
						continue;
					}
				}

				if (bestObj != null) {
					// Example: in-box candidates at distances 50, 30 and 40 leave the one at 30
					// locked; with none in the box, nothing is sent.
					this.host.transform(TargetLockSkill.createLockNode(bestObj));
				}
				break;
			}
		}

		// The inherited draw runs on every frame, whether or not a scan happened.
		super.draw(counter);
	}

	@Override
	public Node map(Node context) {
		// A RANGE entry (the Range button) draws a developer line showing the search box.
		Object entry = context.body.findChild(EntityTypes.RANGE);
		if (entry != null) {
			Box query = createTargetQuery();
			// The line runs from the box centre along +x by halfSize, so its length shows the
			// ability range.
			this.host.getParent().overlayLayer.addManifold(Shapes.createDevOnlyLine(query.center, query.center.copy().add(query.halfSize, 0, 0)));
		}

		return super.map(context);
	}

	@Override
	protected void initModules() {
		addModule(this.effects);
		addCannonModules();
		if (this.host.getContext().children.size() > 0) {
			addModule(new TowerBuildOrder());
		}

		addModule(new SellAction());
	}

	@SuppressWarnings("unchecked")
	public void mergeOutputs() {
		Node nextState;

		// Stops at the first TowerBuildOrder that returns a non-null command; later ones are not
		// asked.
		for (Renderable renderable : (List<Renderable>) this.modules) {
			if (renderable instanceof TowerBuildOrder) {
				nextState = ((TowerBuildOrder) renderable).buildConfirmCommand();
				if (nextState != null) {
					this.host.transform(nextState);
					break;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected void addCannonModules() {
		addModule(new TargetLockSkill());
		SceneNode cannonBase = this.host.getPaint().attach(new NamedValue("cannonBase"));
		SceneNode cannonHead = this.host.getPaint().attach(new NamedValue("cannonHead"));
		// Falls back to a node named main; one of the two must exist, since its bone keyframes are
		// read below.
		if (cannonHead == null) {
			cannonHead = this.host.getPaint().attach(new NamedValue("main"));
		}

		SceneNode tip = cannonBase;
		if (cannonBase == null) {
			tip = cannonHead;
		}

		Ability skill = this.host.stats.abilities.getAbility(0);
		int  entityType = this.host.getContext().getStatIndex();
		List<Placement> placements = cannonHead.getBone().keyframes;
		int             size       = placements.size();

		for (int i = 0; i < size; i++) {
			Placement placement = placements.get(i);
			Object  weapon    = placement.state.findChild(EntityTypes.csType).findChild(EntityTypes.nType).findChild(EntityTypes.missileType);
			if (weapon != null) {
				Frame attach1 = placement.frame;
				SkillStateMachine     projectile1 = new SkillStateMachine(tip, skill);
				// Stat indexes 31 and 32 get state machines with repeat disabled, and 19 to 21
				// skip setStyle, leaving their head node unstyled.
				if (entityType == 31 || entityType == 32) {
					projectile1.disableRepeat();
				}

				if (attach1 != null) {
					projectile1.setTarget(attach1);
				}

				if (entityType != 19 && entityType != 20 && entityType != 21) {
					projectile1.setStyle(cannonHead);
				}

				addModule(projectile1);
			}
		}
	}
}
