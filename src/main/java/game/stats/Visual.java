package game.stats;

import java.util.ArrayList;
import java.util.List;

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
	 * Replaces the current sprite with a new group built from the effects of the template's atlas.
	 */
	public void setFromTemplate(Sprite template) {
		EffectGroup newParts = new EffectGroup(null);
		List defs = new ArrayList();
		for (Effect effect : (List<Effect>) template.getAtlas().getCurrentLayer().getDescendantData()) {
			defs.add(effect.def);
		}
		newParts.addEffectDefs(defs);
		sprite = newParts;

	}

}
