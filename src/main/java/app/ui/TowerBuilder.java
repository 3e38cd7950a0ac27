/*
 * Builds a ChildNode for a Sprite: the sprite becomes its context, a skeleton built from the
 * sprite's atlas, if it has one, is placed at the given position, and a SkillGroup becomes its
 * listener unless statKey's value is 1.
 */
package app.ui;

import tfs.tfsgrs.rs.l.skill.SkillGroup;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.skill.Sprite;
import app.scene.motion.ChildNode;
import scene2.SkeletonFactory;

public class TowerBuilder {

	public static ChildNode create(Sprite sprite, Vector3 absolutePosition) {
		ChildNode re = new ChildNode();
		re.context = sprite;

		if (sprite.getAtlas() != null) {
			re.scene = SkeletonFactory.build(sprite.getAtlas());
			re.scene.getRoot().localTransform.origin.set(absolutePosition);
		}

		int groupId = re.context.statKey.getValue();
		switch (groupId) {
		case 1:
			break;

		default:
			SkillGroup group = new SkillGroup(re);
			re.setListener(group);
			break;
		}

		return re;
	}

}
