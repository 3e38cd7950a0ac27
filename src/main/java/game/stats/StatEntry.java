package game.stats;

/**
 * One displayed stat: a label, text in "current/max" form, and a fill ratio.
 */
public class StatEntry {
	public String label,value;
	public float ratio;// factor representing the current stat amount from a given range

}
