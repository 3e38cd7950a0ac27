/*
 * Describes one ability: a named key, an icon texture, stat curves and a targeting parser, and
 * turns a base command node into a unit held by its dispatcher. Construction registers the spell
 * in the given list. setKeyAndCommand must come before build, since build does nothing without a
 * base command. createTargeting should come before build too, because build copies the current
 * targeting reference into the unit's tool. loadIcon resolves the icon texture named from the key,
 * independently of build.
 */
package tfs.tfsgrs.rs.skill;

import java.util.ArrayList;
import java.util.List;

import scene.Timeline;
import core.NamedValue;
import game.entity.EntityTypes;
import game.entity.ItemGroup;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.w.log.TextParser;
import tfs.tfsgrs.rs.math.CollectionUtils;

/**
 * @see AbilityList
 */
public class Spell {
    private TreeNode baseCommand;

    /**
     * Each stat has a distinct number; CurveSet.findCurve matches curves by getValue, so these
     * numbers, not the names, decide which curve a stat maps to.
     */
    public static final NamedValue statCh = new NamedValue("ch", 1);
    public static final NamedValue statCooldown = new NamedValue("cooldown", 2);
    public static final NamedValue statMana = new NamedValue("mana", 3);
    public static final NamedValue statRange = new NamedValue("range", 4);
    public static final NamedValue statAd = new NamedValue("ad", 5);
    public static final NamedValue statAp = new NamedValue("ap", 6);
    public static final NamedValue statFixed = new NamedValue("fixed", 7);
    public static final NamedValue statDurationTime = new NamedValue("durationTime", 8);
    public static final NamedValue statAoe = new NamedValue("aoe", 9);
    public static final NamedValue statBuffAd = new NamedValue("buff_ad", 10);

    public final NamedValue key = new NamedValue();


    public Timeline image;

    public boolean enabled = true;

    /**
     * Mode 3 is the default, and build then adds only the base command child; 1, 2, 4 and 5 append
     * a node chain under it, and any other value behaves like 3.
     */
    public int mode = 3;

    final List parts = new ArrayList<>();
    public boolean built = false;

    public final TextureRef texture = new TextureRef();
    public boolean ready = false;

    public CurveSet curveSet = new CurveSet();

    public final ItemGroup dispatcher = new ItemGroup();
    public TextParser targeting;
    public TreeNode command;

    public Spell(List<Spell> rootList) {
        rootList.add(this);
    }

    /**
     * Creates a unit for this spell from the base command, extends its
     * node chain depending on {@link #mode} and adds it to the dispatcher.
     */
    public void build() {
        // Each call builds and adds a new unit; the built flag is neither read nor set here.
        if(baseCommand != null) {
            Unit spell = new Unit();

            spell.stats.setName(key.getName());

            spell.tool = targeting;
            spell.source = texture;
            TreeNode creator = spell.primaryBucket
                    .createChild(baseCommand);

            // Each createChild in a chain is called on the result of the previous one; for
            // example, mode 2 calls it with ROOT, BASE, BRANCH and then DIRECT.
            if(mode != 3) switch(mode) {
                case 1:
                    creator.createChild(EntityTypes.ROOT)
                            .createChild(EntityTypes.BASE)
                            .createChild(EntityTypes.BRANCH)
                            .createChild(EntityTypes.EXTENSION)
                            .createChild(EntityTypes.CHAIN);
                    break;
                case 2:
                    creator.createChild(EntityTypes.ROOT)
                            .createChild(EntityTypes.BASE)
                            .createChild(EntityTypes.BRANCH)
                            .createChild(EntityTypes.DIRECT);
                    break;
                case 4:
                    creator.createChild(EntityTypes.ROOT)
                            .createChild(EntityTypes.BASE)
                            .createChild(EntityTypes.BRANCH)
                            .createChild(EntityTypes.EXTENSION)
                            .createChild(EntityTypes.BUFF);
                    break;
                case 5:
                    creator.createChild(EntityTypes.ROOT)
                            .createChild(EntityTypes.BASE);
                    break;
            }

            dispatcher.add(spell);
        }
    }

    public void loadIcon(String tmpDir, List<String> assets) {
        String iconPath = getIconName();
        // For key "fireball" the name is "fireball_icon"; when CollectionUtils.containsText does
        // not find it in assets, the texture keeps its previous fields and index.
        if(!CollectionUtils.containsText(assets, iconPath)) return;
        texture.setName        (iconPath);
        texture.prefix          = tmpDir;
        texture.extension = ".png";
        // getPath then gives tmpDir + "fireball_icon" + ".png", which TextureLoader turns into the
        // stored index.
        texture.resolveIndex();
    }

    /**
     * @param key name of the spell
     * @param baseCommand node the spell's unit is built from
     */
    public void setKeyAndCommand(String key, TreeNode baseCommand) {
        this.key.setName(key);
        this.baseCommand = baseCommand;
    }

    public String getIconName() {
        return this.key.getName() + "_icon";
    }

    public TextParser createTargeting() {
        this.targeting = new TextParser();
        return this.targeting;
    }
}
