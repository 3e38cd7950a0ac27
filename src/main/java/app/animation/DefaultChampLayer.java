package app.animation;

import game.entity.EntityTypes;
import app.ui.Resources;
import tfs.tfsgrs.rs.skill.AbilityConfig;
import tfs.tfsgrs.rs.skill.Sprite;

public class DefaultChampLayer extends Layer {
    /**
     * Template sprite whose curves are copied into each layer item in onItemReady.
     */
    private final Sprite defaultChamp = new Sprite();

    protected final AbilityConfig champStats
            = new AbilityConfig();

    @Override
    protected void onItemReady(Sprite sprite) {
        sprite.curves.copyFrom(defaultChamp.curves);

        // champStats is attached only to sprites with no listeners, but its curves are always
        // added.
        if (sprite.listeners.getAll().size() == 0) {
            sprite.listeners.add(champStats);
        }
        sprite.listeners.addCurves(champStats.curves);


        // Fills only a missing image. Keys containing "ani" get the animated view.
        if (sprite.image == null && sprite.key != null) {
            if (sprite.key.contains("ani")) sprite.image = ViewAnimations.getInstance().animatedView;
            else sprite.image = ViewAnimations.getInstance().defaultView;
        }
        sprite.tags.include(stats);
    }

    @Override
    protected void onPrepare() {



        defaultChamp.key = "defaultChampStat";
        defaultChamp.statKey.set("defaultChamp", 1);
        defaultChamp.curves.forStat(EntityTypes.kind127).atLevel(1, 13600);
        defaultChamp.curves.forStat(EntityTypes.kind128).atLevel(1, 600);
        defaultChamp.curves.forStat(EntityTypes.kind129).atLevel(1, 30);
        defaultChamp.curves.forStat(EntityTypes.kind130).atLevel(1, 30);
        defaultChamp.curves.forStat(EntityTypes.kind131).atLevel(1, 3);
        defaultChamp.curves.forStat(EntityTypes.kind132).atLevel(1, 3);
        defaultChamp.curves.forStat(EntityTypes.kind133).atLevel(1, 3);
        defaultChamp.curves.forStat(EntityTypes.kind134).atLevel(1, 10);
        defaultChamp.curves.forStat(EntityTypes.kind139).atLevel(1, 30);
        defaultChamp.curves.forStat(EntityTypes.kind138).atLevel(1, 50);
        defaultChamp.curves.forStat(EntityTypes.kind135).atLevel(1, 30);
        // This stat rises over the levels: 300 at level 1, 1300 at 15 and 2600 at 30.
        defaultChamp.curves.forStat(EntityTypes.kind136).atLevel(1, 300).atLevel(15, 1300).atLevel(30, 2600);
        defaultChamp.curves.forStat(EntityTypes.kind140).atLevel(1, 1000);
        defaultChamp.curves.forStat(EntityTypes.kind137).atLevel(1, 0);
        champStats.withCooldown(57);
        champStats.curves.forStat(EntityTypes.kind139).atLevel(1, 1);
        champStats.curves.forStat(EntityTypes.kind140).atLevel(1, 1000);
        champStats.curves.forStat(EntityTypes.kind141).atLevel(1, 30);



        // The shared stats table starts with 0 money. Every item includes it through its tags.
        stats.addToSlot(Resources.getInstance().money, 0);
    }
}
