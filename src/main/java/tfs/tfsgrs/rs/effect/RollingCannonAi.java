/*
 * Targeting AI variant that draws shot effects for each link the host's animator reports in a
 * frame: a trail along the shot line from a missile anchor to the link's target, and a jet cloud
 * at the target. The constructor looks for a node whose bone name contains "rolling", only when
 * the stat index is 22, and takes the first node with a missile-tagged keyframe as the trail
 * start. When a rolling part exists, each shot also arms a timer that spins that part about Z
 * while the timer runs down.
 */
package tfs.tfsgrs.rs.effect;

import java.util.List;

import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Link;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import scene2.SceneNode;
import scene2.SkeletonFactory;
import app.ui.ParticleEffects;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Placement;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.pool.ObjectPool;
import tfs.tfsgrs.rs.protocol.RandomSource;
import game.entity.EntityTypes;

public class RollingCannonAi
		extends TargetingAi {
	private SceneNode rollingPart;
	private SceneNode targetPart;
	private Frame targetAnchor;
	private int timer = 0;

	@SuppressWarnings("unchecked")
	public RollingCannonAi(Scene context) {
		super(context);
		int entityType = this.host.getContext().getStatIndex();
		// For any other stat index rollingPart stays null, so trails span the whole shot line and
		// nothing spins.
		if (entityType == 22) {
			for (SceneNode node : (List<SceneNode>) context.getPaint().getNodes()) {
				String name = node.getBone().nameRef.getName();
				if (name != null && name.contains("rolling")) {
					this.rollingPart = node;
					break;
				}
			}
		}

		for (SceneNode node : (List<SceneNode>) context.getPaint().getNodes()) {
			SceneNode part = node;
			List<Placement> placements = part.getBone().keyframes;
			for (int i = 0; i < placements.size(); i++) {
				Placement placement = placements.get(i);
				Object   data    = placement.state.findChild(EntityTypes.csType).findChild(EntityTypes.nType).findChild(EntityTypes.missileType);
				if (data != null) {
					this.targetPart = part;
					this.targetAnchor = placement.frame;
					// Returns on the first match, so targetPart and targetAnchor come from the
					// first node in paint order; draw uses both for every link.
					return;
				}
			}
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void draw(Counter counter) {
		super.draw(counter);
		if (this.host.animator.getLinks().size() != 0) {
			for (Link event : (List<Link>) this.host.animator.getLinks()) {
				if (this.rollingPart != null) {
					// Each link resets the timer to 1000 rather than adding to it, so several
					// shots in one frame still give a single spin period.
					this.timer = 1000;
				}

				Actor trail = new Actor();
				trail.setScene(SkeletonFactory.buildFrom(ParticleEffects.getInstance().aftershock.pickEffect()));
				// The anchor frame moved by the target part's matrix gives the world-space start
				// of the shot line.
				Vector3 p1 = this.targetAnchor.
						copy().
						transformByMatrix(this.targetPart.matrix).
						origin;
				Vector3 p2 = event.to.getWorldTransform();
				if (this.rollingPart == null) {
					trail.getPaint().getRoot().localTransform.lookAt(p1, p2);
					trail.setPeriod(60L);
				} else {
					// A rolling cannon draws a random shorter segment along the shot line.
					RandomSource random = this.host.getLayout().animClock;
					// a is the segment length as a share of the line (0.3 to 0.7), and b is its
					// start, capped at 1 − a so the segment ends on the line; with a = 0.5 and b =
					// 0.2 the trail runs from 20% to 70% of the way from p1 to p2.
					float a = random.nextFloatInRange(0.3F, 0.7F);
					float   b = random.nextFloatInRange(0.0F, 1.0F - a);
					Vector3 p3 = VectorMath.subtract(p2, p1);
					Vector3 v2 = p3.copy().scale(b).add(p1);
					Vector3 v3 = p3.copy().scale(a).add(v2);
					trail.getPaint().getRoot().localTransform.lookAt(v2, v3);
					trail.setPeriod(60L);
				}

				this.host.getParent().addLateEffect(trail);
				Actor cloud = new Actor(this.host, ParticleEffects.getInstance().jet);
				cloud.getHead().set(p2);
				cloud.setPeriod(60L);
				cloud.getPaint().getRoot().localTransform.setAxes(ObjectPool.getInstance().get(this.host.getLayout().animClock.nextInt(
						100)));
				this.host.getParent().addLateEffect(cloud);
			}
		}

		if (this.timer > 0) {
			this.timer -= counter.value;
			// The step is counter.value × 0.36, so across the 1000 units that the timer lasts the
			// part turns by about 360 in total.
			this.rollingPart.localTransform.rotateAround(counter.value * 360 * 0.001F, Vector3.UNIT_Z);
		}

	}

	@Override
	protected void addCannonModules() {

	}
}
