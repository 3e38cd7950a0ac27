/*
 * Supplies one default stat setup to every item of a layer. Layer.initItems calls onPrepare first,
 * which fills the template sprite defaultChamp with one curve per entity kind, gives champStats
 * its condition and curves, and puts a money slot in stats. initItems then calls onItemReady for
 * each item, which copies those curves into the sprite. It attaches champStats as a listener if
 * the sprite has none, picks a fallback image, and adds the stats slots to the sprite's tags. Both
 * champStats and stats are single instances shared by every item.
 */
package app.animation;

import game.entity.EntityTypes;
import app.ui.Resources;
import tfs.tfsgrs.rs.skill.AbilityConfig;
import tfs.tfsgrs.rs.skill.Sprite;

public class DefaultChampLayer extends Layer {
    /**
     * Template whose curves are copied into each item in onItemReady; it is filled in onPrepare,
     * so that must run first.
     */
    private final Sprite defaultChamp = new Sprite();

    /**
     * One AbilityConfig object, attached to every sprite that arrives with no listeners.
     */
    protected final AbilityConfig champStats
            = new AbilityConfig();

    @Override
    protected void onItemReady(Sprite sprite) {
        sprite.curves.addAll(defaultChamp.curves);

        // A sprite that already has listeners keeps them and does not get champStats, but the
        // applyCurves call below still runs for every sprite.
        if (sprite.listeners.getItems().size() == 0) {
            sprite.listeners.addAbility(champStats);
        }
        sprite.listeners.applyCurves(champStats.curves);


        // Only sprites with a key and no image get a fallback image; for example, a key of
        // "ani_walk" gets tweenV and "tower" gets tweenB.
        if (sprite.image == null && sprite.key != null) {
            if (sprite.key.contains("ani")) sprite.image = ViewAnimations.getInstance().tweenV;
            else sprite.image = ViewAnimations.getInstance().tweenB;
        }
        // stats holds the money slot added at the end of onPrepare, so every item gets that slot
        // in its tags.
        sprite.tags.addAllSlots(stats);
    }

    @Override
    protected void onPrepare() {



        // initItems runs this before buildItems and before the per-item loop, so every curve below
        // exists before onItemReady copies it.
        defaultChamp.key = "defaultChampStat";
        defaultChamp.statKey.set("defaultChamp", 1);
        defaultChamp.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13600);
        defaultChamp.curves.findCurveFor(EntityTypes.kind128).addPoint(1, 600);
        defaultChamp.curves.findCurveFor(EntityTypes.kind129).addPoint(1, 30);
        defaultChamp.curves.findCurveFor(EntityTypes.kind130).addPoint(1, 30);
        defaultChamp.curves.findCurveFor(EntityTypes.kind131).addPoint(1, 3);
        defaultChamp.curves.findCurveFor(EntityTypes.kind132).addPoint(1, 3);
        defaultChamp.curves.findCurveFor(EntityTypes.kind133).addPoint(1, 3);
        defaultChamp.curves.findCurveFor(EntityTypes.kind134).addPoint(1, 10);
        defaultChamp.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 30);
        defaultChamp.curves.findCurveFor(EntityTypes.kind138).addPoint(1, 50);
        defaultChamp.curves.findCurveFor(EntityTypes.kind135).addPoint(1, 30);
        // This is the only template curve with more than one point: 300 at 1, 1300 at 15 and 2600
        // at 30; every other curve has a single point at 1.
        defaultChamp.curves.findCurveFor(EntityTypes.kind136).addPoint(1, 300).addPoint(15, 1300).addPoint(30, 2600);
        defaultChamp.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1000);
        defaultChamp.curves.findCurveFor(EntityTypes.kind137).addPoint(1, 0);
        // These curves are applied to each sprite through applyCurves, separately from the
        // template curves copied above.
        champStats.withCondition(57);
        champStats.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 1);
        champStats.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1000);
        champStats.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 30);



        stats.addToSlot(Resources.getInstance().money, 0);
    }
}
