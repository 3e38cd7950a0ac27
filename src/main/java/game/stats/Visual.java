package game.stats;

import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.skill.EffectGroup;
import tfs.tfsgrs.rs.skill.Sprite;

public class Visual {
	private
				EffectGroup

	 sprite;

	 /**
	  * setSprite or setFromTemplate must run first, or sprite is still null.
	  */
	 public Effect getSurface() {
		return sprite.pickEffect();
	}

	 public void setSprite(EffectGroup surf) {
		sprite = surf;
	}

	 public EffectGroup current,next;
	public boolean loop=false;


	/**
	 * Replaces the current sprite with a new group built from the template's atlas curves.
	 */
	public void setFromTemplate(Sprite template) {
		EffectGroup newParts = new EffectGroup(null);
		newParts.addEffectDefs(template.getAtlas().getCurves().curves);
		sprite = newParts;

	}

}
