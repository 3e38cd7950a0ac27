/*
 * Builds one Ability per config of an AbilityList, keeps them in config order, and answers lookups
 * over them: by position, by first passing condition, or by longest range.
 */
package game.stats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.scene.motion.Scene;
import tfs.tfsgrs.rs.skill.AbilityConfig;
import tfs.tfsgrs.rs.skill.AbilityList;

public class AbilitySet {
	private final List
	abilities=new ArrayList();// list of abilities
	 private AbilityList source;

	public ItemIterator createReader() {
		return new ItemIterator(this);
	}

	public Ability getAbility(int i) {
		return (Ability) abilities.get(i);
	}

	public Ability findAbility(Scene attacker, Scene target) {
		Ability found = null;
		Iterator iterator = abilities.iterator();

		while(iterator.hasNext()) {
			Ability anode = (Ability)iterator.next();
			// Conditions are checked in list order and the search stops at the first pass, so null
			// means none passed.
			if (anode.checkCondition(attacker, target)) {
				found = anode;
				break;
			}
		}

		return found;
	}

	public void init( int level,  AbilityList src) {
		// Only the first call builds the list; later calls are ignored, whatever list they pass.
		if (source == null) {
			this.source = src;
			for (AbilityConfig nd : this.source.getItems()) {
				Ability node = new Ability();
				node.init(level, nd);
				abilities.add(node);
			}

		}
	}

	public List getAbilities() {
		return abilities;
	}

	public void applyToAll(  int level) {
		// Each ability's track group is re-evaluated from the same level.
		for (Ability o : (List<Ability>) abilities) {
			o.applyDelta(level);
		}
	}

	/**
	 * Returns null when empty; on equal ranges the earliest ability wins.
	 */
	public Ability getBest() {
		if(abilities.size()==0){
			return null;
		}
		Ability best = (Ability) abilities.get(0);

		for(int i1=1;i1 < abilities.size(); i1++){
			Ability o2 = (Ability)abilities.get(i1);
			if(o2.getRange() > best.getRange()){
				best = o2;
			}
		}
		return best;
	}

}
