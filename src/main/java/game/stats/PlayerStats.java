package game.stats;

import core.NamedValue;
import core.Ticker;
import core.Toggle;
import app.ui.Resources;
import game.entity.EntityTypes;
import tfs.tfsgrs.rs.math.Geometry;
import timeline.Group;
import timeline.Timeline;
import timeline.Track;
import tfs.tfsgrs.rs.skill.CurveSet;
import tfs.tfsgrs.rs.skill.Sprite;

// level based stats of an entity
public class PlayerStats {



	private scene.Timeline currentMap;

	private final Ticker regenTimer=new Ticker(1000L,
		      2);

	public final NamedValue inventory = new NamedValue();

	public int mode=0; // regeneration runs while this is 1

	/**
	 * Level and tier start at 1 and the exp buffer at 1.
	 */
	private int level=1,expBuffer=1,
                totalExp=0, tier=1;// level, exp towards the next level, total levels gained, tier

                private
                Sprite

	template;

        private
                CurveSet

	zone;// the level curves used in this stat set
	private int hp=1, mana=1;

    public final
            Group
            tickSource=new
            Group();// evaluation controllers of stats that use the current player level

	public final
			Timeline timeline=new
            Timeline();
    public final Track maxHp=new Track(tickSource,
            EntityTypes.MAX_HP
                    );// maximum hp
	private final Track maxMana=new Track(tickSource,
            EntityTypes.MAX_MANA);// maximum mana
	public final Track maxStamina=new Track(tickSource, EntityTypes.MAX_STAMINA);
	public final Track defense=new Track(tickSource, EntityTypes.DEFENSE	);
	private final Track strength=new Track(tickSource, EntityTypes.STRENGTH);
	private final Track   agility=new Track(tickSource, EntityTypes.AGILITY);
	private final Track   hpRegen=new Track(tickSource, EntityTypes.HP_REGEN);
	private final Track   manaRegen=new Track(tickSource, EntityTypes.MANA_REGEN);
	public final Track  attackPower=new Track(tickSource, EntityTypes.ATTACK_POWER);
	public final Track    speed=new Track(tickSource, EntityTypes.SPEED);
	private final Track      luck=new Track(tickSource, EntityTypes.LUCK);

    public final AbilitySet abilities=new AbilitySet();// list of abilities

	/**
	 * A whole number that callers read with get().
	 */
	public static class Value {
		int value;

		public int get() {
			return value;
		}
	}

	// build cost: the money tag of the template, set by load
	public final Value cost = new Value();
	// percent taken off skill reuse times
	public final Value cooldownReduction = new Value();
	// score of this unit: the level it was given by setGroup
	public final NamedValue score = new NamedValue();

	public float angle=360;

	/**
	 * Every level costs 100 exp, whatever the level.
	 */
	private int expRequired(int i) {
		return 100;
	}

	private void addLevels(int l) {
		level += l;
		totalExp += l;
		refresh();
	}

	/**
	 * Old maxima must be read before applyFrom, which replaces them. Nothing happens until load()
	 * has set the curves.
	 */
	private void refresh() {

		// updates stats in relation with the level and previous max stats
		  if (zone != null) {
			// save the old maximum stats
			int oldMaxHp = maxHp.lastValue();
			int oldMaxMana = maxMana.lastValue();

			tickSource.applyFrom(level);// recalc levele based stats
			abilities.applyToAll(level);
			timeline.markDirty(0);

			int newMaxHp = maxHp.lastValue();
			// Keeps the fill ratio: at 50 of 100 hp with a new max of 120, hp gains 10 and becomes
			// 60. If the max drops, hp is left as it is.
			if (newMaxHp > oldMaxHp) {
				// get the ratio between the previous max hp and the current hp
				// apply the same ratio to the new max hp value.
				addHp((int) ((float) hp / oldMaxHp * newMaxHp - hp));
			}

			// add the difference in mana
			int newMaxMana = maxMana.lastValue();
			if (newMaxMana > oldMaxMana) {
				float manaRatio = ((float) mana) / oldMaxMana;
				int manaGain = (int) (newMaxMana * manaRatio - mana);
				addMana(manaGain);
			}

		}
	}


    public Sprite getTemplate() {
		return template;
	}

	// initializes the stats from a template
	public void load(Sprite src) {
		angle = src.angle;
		inventory.copyFrom(src.statKey);
		zone = src.curves;
		template = src;

		currentMap = src.image;

		Toggle price = src.tags.findSlotByKey(Resources.getInstance().money);
		cost.value = price == null ? 0 : price.getCount();
		tickSource.updateProviders(src.curves);
		abilities.init(level, src.listeners);
		refresh();
		resetStats();
	}

	/**
	 * Sets the level, for example the wave group of a spawned enemy. Hp keeps its ratio.
	 */
	public void setGroup(int group) {
		addLevels(group - level);
		score.setValue(level);
	}

	// money that removing this unit is worth: its cost
	public int getReward() {
		return cost.get();
	}

	/**
	 * The result is clamped to the range from 0 to the current max mana.
	 */
	public void addMana(int m) {
		mana += m;
		if (mana > maxMana.lastValue()) {
			mana = maxMana.lastValue();
		}
		if (mana < 0) {
			mana = 0;
		}
	}

	public scene.Timeline getCurrentMap() {
		return currentMap;
	}

	public float getPower() {
		return attackPower.lastValue();
	}

	/**
	 * The result is clamped to the range from 0 to the current max hp.
	 */
	public void addHp(int i) {
		hp += i;
		if (hp > maxHp.lastValue()) {
			hp = maxHp.lastValue();
		}
		if (hp < 0) {
			hp = 0;
		}
	}

	public boolean hasMana(int cost) {
		if (mana >= cost) {
			return true;
		}
		return false;
	}

	public void resetStats() {
		hp = maxHp.lastValue();
		mana = maxMana.lastValue();
	}

	// player experience, add exp and increase level if requirement
	// is met
	public void addExp(int i) {
		// Example: a buffer of 30 plus 250 gives 280, which is two levels with 80 left over. Zero
		// is ignored, and a negative amount lowers the buffer without removing levels.
		if (i != 0) {
			expBuffer += i;
			boolean needUpdate = false;
			int lvl = 0;
			while (true) {
				int required = expRequired(level);
				if (required > 0 && expBuffer >= required) {
					expBuffer -= required;
					lvl++;
					needUpdate = true;
				} else {
					break;
				}
			}
			if (needUpdate) {
				addLevels(lvl);
			}

		}

	}

	/** Current level; levels start at 1. */
	public int getLevel() {
		return level;
	}

	/**
	 * Clamped to the range 0 to 1.
	 */
	public float getHpRatio() {
		float v=(float) hp/ maxHp.lastValue();
		if(v < 0)
			v=0;
		else if(v > 1) v=1;
		 return v;
	}


	public boolean spendMana(int i) {

        if (mana >= i) {
            mana -= i;
            return true;
        }
		return false;
	}

	public void tick(long d) {
		// The timeline is flushed every tick. Regeneration runs only in mode 1 and only on ticks
		// where the timer fires.
		timeline.flush(tickSource);// update stats in relation to the player data
		if (mode == 1) {
			if (regenTimer.tick(d)) {
				addMana(manaRegen.lastValue());
				addHp(hpRegen.lastValue());
			}
		}
	}

	public int getHp() {

		return hp;
	}

	/**
	 * Entries are hp, mana and exp, in that order, with ratios rounded to hundredths.
	 */
	public ItemList getStatEntries() {
		ItemList nh = new ItemList();
		StatEntry stat1 = new StatEntry();
		stat1.label = "hp";
		stat1.value = getHpText();
        stat1.ratio = Geometry.roundToHundredth(
                (float) hp / maxHp.lastValue());

		nh.items.add(stat1);
		StatEntry stat2 = new StatEntry();
		stat2.label = "mana";
		stat2.value = getManaText();
		stat2.ratio = Geometry.roundToHundredth(
                (float) mana / maxMana.lastValue());
		nh.items.add(stat2);
        StatEntry stat3 = new StatEntry();
        stat3.label = "exp";
        stat3.value = getExpText();
        stat3.ratio= Geometry.roundToHundredth(
                (float) expBuffer / expRequired(level));

		nh.items.add(stat3);

		return nh;
	}

	public String getHpText() {
		return hp + "/" + maxHp.lastValue();

    }

    public String getManaText() {
        return mana + "/" + maxMana.lastValue();
    }

    public String getExpText() {
        return expBuffer + "/" + expRequired(level);
	}

}
