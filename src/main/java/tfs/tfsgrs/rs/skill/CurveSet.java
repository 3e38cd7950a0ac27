package tfs.tfsgrs.rs.skill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.NamedValue;
import game.entity.TreeNode;

/**
 * CurveSet: collection of {@link StatCurve} objects keyed by
 * {@link NamedValue} stats.
 *
 * Supports lookup by stat/node, merging of curve sets, and
 * create-or-find semantics via {@link #getOrCreate}.
 *
 * @see StatCurve
 * @see Spell
 */
public class CurveSet {
    private final List<StatCurve> curves = new ArrayList<>();


    public List<StatCurve> getCurves() {
        return curves;
    }

    /** Returns the first curve matching the given stat, or null. */
    public StatCurve findCurve(NamedValue stat) {
        StatCurve curve;
        Iterator<StatCurve> iterator = this.curves.iterator();
        while(iterator.hasNext()){
            curve = iterator.next();
            // Stats are matched by value only, so two NamedValues with equal values share a single
            // curve.
            if(curve.getStat().getValue() ==
                    stat.getValue()) {
                return curve;
            }}
        return null;
    }

    /** Returns the curve for a tree node's state, creating it if missing. */
    public StatCurve findCurveFor(TreeNode node) {
        // The node's state is used directly as the key.
        NamedValue stat = node.state;
        return getOrCreate(stat);
    }

    /**
     * Adds all curves whose stats are not present in this
     * set. Used by {@link AbilityList#applyCurves}.
     */
    public void addAll(CurveSet newSet) {
        Iterator<StatCurve> iterator = newSet.curves.iterator();
        StatCurve defaultCurve;
        while(iterator.hasNext()){
            defaultCurve = iterator.next();
            // Existing stats keep this set's own curve; new curves are shared by reference with
            // newSet.
            if(findCurve(defaultCurve.getStat()) == null)
                this.curves.add(defaultCurve);
        }
    }

    /**
     * Returns the curve for the given stat. Creates a new
     * empty curve with that stat if none exists.
     */
    public StatCurve getOrCreate(NamedValue stat) {
        StatCurve curveA = findCurve(stat);
        if(curveA == null) {
            curveA = new StatCurve();
            // The given NamedValue instance itself is stored as the curve's stat.
            curveA.setStat(stat);
            this.curves.add(curveA);
        }
        return curveA;
    }
}
