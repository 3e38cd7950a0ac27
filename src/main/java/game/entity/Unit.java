/*
 * Groups one unit's data: two TreeNode buckets and a stats NamedValue, made fresh per instance and
 * never reassigned, plus tool, label, source and note, which are null until set.
 */
package game.entity;

import core.NamedValue;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.w.log.TextParser;

public class Unit {
    public final TreeNode primaryBucket;
    public final TreeNode secondaryBucket;
    public final NamedValue stats;
    public TextParser tool;
    public String label;
    public TextureRef source;
    public String note;

    public Unit() {
        this.primaryBucket = new TreeNode();
        this.secondaryBucket = new TreeNode();
        this.stats = new NamedValue();
    }
}
