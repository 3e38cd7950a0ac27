/*
 * Composite module that gives a child node two skills, a volley and then an explosion, both bound
 * to that node.
 */
package tfs.tfsgrs.rs.l.skill;

import app.scene.motion.ChildNode;
import tfs.tfsgrs.rs.effect.CompositeModule;

public class SkillGroup
		extends CompositeModule {
	public SkillGroup(ChildNode player) {
		super(player);
	}

	@Override
	protected void initState() {
		addModule(new VolleySkill(this.context));
		addModule(new ExplosionSkill(this.context));
	}
}
