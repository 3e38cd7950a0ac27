/*
 * Module group for a moving unit: movement control, the shared effects module, attack modules when
 * the host has any ability, and a unit build order when the host's context has children. Each
 * frame it updates its own Spawner after the inherited draw.
 */
package tfs.tfsgrs.rs.effect;

import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Spawner;
import app.scene.motion.Scene;
import scene2.SceneNode;
import tfs.tfsgrs.rs.l.build.MoveController;
import tfs.tfsgrs.rs.l.build.SkillStateMachine;
import tfs.tfsgrs.rs.l.build.TargetLockSkill;
import tfs.tfsgrs.rs.l.build.UnitBuildOrder;

public class StandardAi
		extends ModuleGroup {

	private final Spawner effects2 = new Spawner();

	public StandardAi(Scene player) {
		super(player);
	}

	@Override
	protected void initState() {
		addModule(new MoveController());
		addModule(this.effects);
		// Subclasses can override addAttackModules; it runs after the effects module and before
		// the build order.
		addAttackModules();
		if (this.host.getContext().children.size() > 0) {
			UnitBuildOrder unitBuildOrder = new UnitBuildOrder().addSites(this.host);
			addModule(unitBuildOrder);
		}
	}

	@Override
	public void draw(Counter counter) {
		super.draw(counter);
		this.effects2.update(this.host, counter);
	}

	protected void addAttackModules() {
		// With no abilities there is no target lock or skill state machine, because getAbility(0)
		// would have nothing to return.
		if (this.host.stats.abilities.getAbilities().size() != 0) {
			addModule(new TargetLockSkill());
			SceneNode      root = this.host.getPaint().getRoot();
			SkillStateMachine driver = new SkillStateMachine(root, this.host.stats.abilities.getAbility(0));
			addModule(driver);
		}
	}
}
