package game.stats;

import game.entity.EntityTypes;
import timeline.Group;
import timeline.Track;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.skill.AbilityConfig;

/**
 * Range, cooldown and damage share one group, so a single level update re-evaluates all three.
 */
public class Ability {
	   private AbilityConfig source;
	 final Group pool = new Group();
	 final Track range = new Track(pool,
             EntityTypes.ABILITY_RANGE);
	 final Track cooldown = new Track(pool,
             EntityTypes.ABILITY_COOLDOWN);
	 final Track damage =new Track(pool,
             EntityTypes.ABILITY_DAMAGE);


	// evaluate the ability damage
	public int getDamage(){
		return damage.lastValue();
	}

	public AbilityConfig getSource() {
		return source;
	}

	// apply the effects of the level
	 void applyDelta(int delta) {
		pool.applyFrom(delta);
	}

	 /**
	  * Curves must be installed before the level is applied, or the tracks evaluate without them.
	  */
	 public void init(int level, AbilityConfig source) {
		 this.source=source;
		 pool.updateProviders(source.curves);
		 applyDelta(level);
	}

	 /**
	  * Only source.condition decides the result: 55 and 57 are valid, 56 creates target metrics but
	  * stays invalid, and any other value is invalid.
	  */
	 public boolean checkCondition(Scene attacker, Scene target) {

		boolean valid=false;
		//verify if condition for execution of this ability is valid
		switch(source.condition) {
		case 55:
		{
			target.createMetrics();
			valid=true;

		}
		break;
		case 56:
		{
			target.createMetrics();
		}
		break;
		case 57:
			valid=true;
			break;
		}
		return valid;

	}

	public boolean apply(Scene actor, Scene target)
	// check if the target is in range
	{
		return actor.getLayout().unitController.isInRange(
				actor, target, getRange());
	}

	 public float getRange() {
		return range.lastValue();
	}

	 public int getCooldown() {
		return cooldown.lastValue();
	}

}
