/*
 * Builds one shared, lazily created registry of Spell definitions. Each public final field is a
 * Spell constructed with the shared skills list, and initialize fills in keys, commands, mode and
 * flag values, description text, icons and per-stat value curves. getInstance creates the instance
 * and runs initialize once, and the initialized flag makes any later initialize call return at
 * once. The per-skill blocks only store data. The closing loop then walks the skills list, adds
 * the defaultSkill curves to each entry, calls build, loads an icon from one listing of the skills
 * resource directory, and sets ready. Any per-skill setting must therefore be made before that
 * loop, or build will not see it.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.skill.Spell;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.l.assets.ResourcePaths;
import tfs.tfsgrs.rs.w.frame.Constants;
import game.entity.EntityTypes;

/**
 * Callers reach a particular skill through its public field, while the skills list is what the
 * closing loop of initialize iterates for the bulk build and icon pass.
 */
public class SkillRegistry {
    /**
     * Stays null until the first getInstance call. From then on it refers to the registry that
     * call created.
     */
    private static SkillRegistry instance = null;
    /**
     * This field must stay declared above every Spell field. Java runs field initializers in
     * source order, so each new Spell(skills) below gets this list already created. If it were
     * moved below them, they would receive null.
     */
    public final List<Spell> skills = new ArrayList<>();
    /**
     * The closing loop of initialize calls addAll with this spell's curve set on every entry of
     * skills. The three curves given to it there (statMana, statCh, statRange) are therefore added
     * to every skill's curve set.
     */
    public final Spell defaultSkill = new Spell(skills);
    public final Spell tankShot = new Spell(skills);
    public final Spell velkozQ = new Spell(skills);
    public final Spell velkozW = new Spell(skills);
    public final Spell velkozE = new Spell(skills);
    public final Spell beamR = new Spell(skills);
    public final Spell beamRedirect = new Spell(skills);
    public final Spell zeusQ = new Spell(skills);
    /**
     * Shares the key string "zeusQ" with zeusQ and the same title text. It differs in its cooldown
     * point (2 rather than 14) and in its extra statFixed, statAp and statRange curves and its
     * image.
     */
    public final Spell zeusQExplain = new Spell(skills);
    public final Spell zeusW = new Spell(skills);
    public final Spell zeusE = new Spell(skills);
    public final Spell zeusAga = new Spell(skills);
    public final Spell sniperQ = new Spell(skills);
    public final Spell skardiSkill = new Spell(skills);
    public final Spell buffSkill = new Spell(skills);
    public final Spell sniperR = new Spell(skills);
    public final Spell asheQ = new Spell(skills);
    public final Spell asheW = new Spell(skills);
    public final Spell blitzspeed = new Spell(skills);
    public final Spell repellingTornado = new Spell(skills);
    public final Spell asheR = new Spell(skills);
    public final Spell slashPrimary = new Spell(skills);
    /**
     * Configured exactly like slashPrimary, including the shared key string "slash".
     */
    public final Spell slashSecondary = new Spell(skills);
    public final Spell bsW = new Spell(skills);
    public final Spell dashSkill = new Spell(skills);
    public final Spell cdAbility = new Spell(skills);
    public final Spell pushDash = new Spell(skills);
    public final Spell morphlingQ = new Spell(skills);
    public final Spell flash = new Spell(skills);
    public final Spell morphlingCB = new Spell(skills);
    public final Spell rangeStun = new Spell(skills);
    public final Spell shooting = new Spell(skills);
    public final Spell jump = new Spell(skills);
    public final Spell luxE = new Spell(skills);
    public final Spell luxExplode = new Spell(skills);
    public final Spell luxR = new Spell(skills);
    public final Spell puckQ = new Spell(skills);
    public final Spell puckE = new Spell(skills);
    public final Spell zerathRcharge = new Spell(skills);
    public final Spell zerathRshot = new Spell(skills);
    public final Spell otherList = new Spell(skills);
    public final Spell unitList = new Spell(skills);
    public final Spell chargeSpear = new Spell(skills);
    public final Spell chargeShot = new Spell(skills);
    public final Spell garenE = new Spell(skills);
    public final Spell garenEstop = new Spell(skills);
    public final Spell zonya = new Spell(skills);
    /**
     * No block in initialize configures reservedOne through reservedTen. Whatever they hold comes
     * from the Spell constructor plus the closing loop's default curves, build, icon lookup and
     * ready flag.
     */
    public final Spell reservedOne = new Spell(skills);
    public final Spell reservedTwo = new Spell(skills);
    public final Spell reservedThree = new Spell(skills);
    public final Spell galioQ = new Spell(skills);
    public final Spell galioW = new Spell(skills);
    public final Spell reservedFour = new Spell(skills);
    public final Spell reservedFive = new Spell(skills);
    public final Spell reservedSix = new Spell(skills);
    public final Spell reservedSeven = new Spell(skills);
    public final Spell olafAxe = new Spell(skills);
    public final Spell reservedEight = new Spell(skills);
    public final Spell reservedNine = new Spell(skills);
    public final Spell reservedTen = new Spell(skills);
    public final Spell riven1 = new Spell(skills);
    public final Spell riven2 = new Spell(skills);
    public final Spell riven3 = new Spell(skills);
    public final Spell riven4 = new Spell(skills);
    public final Spell invokerQ = new Spell(skills);
    public final Spell invokerW = new Spell(skills);
    public final Spell invokerE = new Spell(skills);
    public final Spell invokerUlt = new Spell(skills);
    public final Spell nidaliUlt = new Spell(skills);
    public final Spell summoningSkill = new Spell(skills);
    public final Spell sfR = new Spell(skills);
    public final Spell linaQ = new Spell(skills);
    public final Spell copySkill = new Spell(skills);
    public final Spell aniTest1 = new Spell(skills);
    public final Spell aniTest2 = new Spell(skills);
    public final Spell aniTest3 = new Spell(skills);
    public final Spell bazukaCooldown = new Spell(skills);
    public final Spell reloadBazuka = new Spell(skills);
    public final Spell itemSword = new Spell(skills);
    public final Spell itemBuff = new Spell(skills);
    public final Spell convertBuff = new Spell(skills);
    public final Spell itemSlowShot = new Spell(skills);
    public final Spell itemDagon = new Spell(skills);
    public final Spell stun = new Spell(skills);
    public final Spell silence = new Spell(skills);
    public final Spell disarm = new Spell(skills);
    public final Spell root = new Spell(skills);
    public final Spell shackle = new Spell(skills);
    public final Spell slow = new Spell(skills);
    public final Spell overlord = new Spell(skills);
    public final Spell landing = new Spell(skills);
    public final Spell crSummon = new Spell(skills);
    public final Spell upgradeOne = new Spell(skills);
    public final Spell changeTeamSide = new Spell(skills);
    public final Spell upgradeTwo = new Spell(skills);
    public final Spell medic = new Spell(skills);
    public final Spell fpsShooting = new Spell(skills);
    /**
     * m16nt and m16target are the last fields, but initialize configures them right after velkozW.
     * The order of the blocks does not matter, because nothing is built until the closing loop.
     */
    public final Spell m16nt = new Spell(skills);
    public final Spell m16target = new Spell(skills);

    /**
     * Set at the start of initialize, before any spell is configured. A second call, including one
     * that arrives while setup is still running, therefore returns without redoing or repeating
     * any addPoint calls.
     */
    private boolean initialized = false;

    /**
     * Assigns instance before calling initialize. A getInstance call that happens while initialize
     * is still running gets this same object back, possibly only partly configured, instead of
     * creating a second one.
     */
    public static SkillRegistry getInstance() {
        if (instance == null) {
            instance = new SkillRegistry();
            instance.initialize();
        }
        return instance;
    }

    /**
     * Public, so it can also be called directly. The flag check keeps repeated calls from
     * appending duplicate curve points or running build and loadIcon twice.
     */
    public void initialize() {
        if (initialized)
            return;
        initialized = true;

        // This is the only key.set call in initialize that passes 1 rather than -1. Every curve
        // added here is later added to every other skill by the closing loop.
        defaultSkill.key.set("defaultSkill", 1);
        defaultSkill.curveSet.getOrCreate(Spell.statMana).addPoint(1, 123);
        defaultSkill.curveSet.getOrCreate(Spell.statCh).addPoint(1, 1000);
        defaultSkill.curveSet.getOrCreate(Spell.statRange).addPoint(1, 1000);

        // The mana curve has five points falling from 100 to 20, while cooldown has a single point
        // at 14. The built and ready flags are set by hand here, but the closing loop sets ready
        // on every spell anyway.
        zeusQ.key.set("zeusQ", -1);
        zeusQ.createTargeting().parse("lightning Q").addBreak().parse("Throws lightning that leaps through nearby enemies");
        zeusQ.mode = 1;
        zeusQ.built = true;
        zeusQ.ready = true;
        zeusQ.curveSet.getOrCreate(Spell.statMana)
                .addPoint(1, 100)
                .addPoint(2, 80)
                .addPoint(3, 60)
                .addPoint(4, 30)
                .addPoint(5, 20);
        zeusQ.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 14);

        // Same key and mode as zeusQ. statFixed gets four rising points (70, 100, 130, 160) and
        // statAp a single point of 10. Its icon comes from the tweenD field of the ViewAnimations
        // singleton.
        zeusQExplain.key.set("zeusQ", -1);
        zeusQExplain.createTargeting().parse("lightning Q").addBreak().parse("Throws lightning that leaps through nearby enemies.");
        zeusQExplain.mode = 1;
        zeusQExplain.built = true;
        zeusQExplain.ready = true;
        zeusQExplain.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100);
        zeusQExplain.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 2);
        zeusQExplain.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 70).addPoint(2, 100).addPoint(3, 130).addPoint(4, 160);
        zeusQExplain.curveSet.getOrCreate(Spell.statAp).addPoint(1, 10);
        zeusQExplain.curveSet.getOrCreate(Spell.statRange).addPoint(1, 100);
        // Each image assignment in this method reads a field from ViewAnimations.getInstance(), so
        // configuring these skills reaches into that other singleton during initialization.
        zeusQExplain.image = ViewAnimations.getInstance().tweenD;

        // Unlike zeusQ, the mana curve here rises with the key (100, 110, 115, 135). statFixed
        // climbs from 130 to 330 over the same four points.
        zeusW.key.set("zeusW", -1);
        zeusW.createTargeting().parse("lightning W").addBreak().parse("Strikes an enemy unit with a bolt of lightning.");
        zeusW.mode = 1;
        zeusW.curveSet.getOrCreate(Spell.statMana)
                .addPoint(1, 100)
                .addPoint(2, 110)
                .addPoint(3, 115)
                .addPoint(4, 135);
        zeusW.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 6);
        zeusW.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 130).addPoint(2, 230).addPoint(3, 300).addPoint(4, 330);
        zeusW.curveSet.getOrCreate(Spell.statAp).addPoint(1, 10);
        zeusW.curveSet.getOrCreate(Spell.statRange).addPoint(1, 50);
        zeusW.image = ViewAnimations.getInstance().tweenD;
        zeusW.ready = true;

        // Mode 3 is used here and by skardiSkill, buffSkill, the four riven skills, zerathRcharge
        // and copySkill. The statFixed points are small (6 to 10), compared with the hundreds used
        // by the damage skills above.
        zeusE.key.set("zeusE", -1);
        zeusE.createTargeting().parse("lightning E").addBreak().parse("Shocks nearby enemies with damage proportional to their current hp.");
        zeusE.mode = 3;
        zeusE.curveSet.getOrCreate(Spell.statMana)
                .addPoint(1, 100)
                .addPoint(2, 70)
                .addPoint(3, 50)
                .addPoint(4, 35);
        zeusE.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 6).addPoint(2, 8).addPoint(3, 9).addPoint(4, 10);
        zeusE.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        zeusE.ready = true;

        // The mana and statFixed curves carry identical values (230, 350, 440, 600). Duration
        // rises from 5 to 13 while cooldown falls from 70 to 30 across the same four keys.
        zeusAga.key.set("zeusAga", -1);
        zeusAga.createTargeting().parse("lightning R").addBreak().parse("Create an electric field that attacks enemies withing range.");
        zeusAga.mode = 2;
        zeusAga.curveSet.getOrCreate(Spell.statMana).addPoint(1, 230).addPoint(2, 350).addPoint(3, 440).addPoint(4, 600);
        zeusAga.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 230).addPoint(2, 350).addPoint(3, 440).addPoint(4, 600);
        zeusAga.curveSet.getOrCreate(Spell.statDurationTime).addPoint(1, 5).addPoint(2, 7).addPoint(3, 9).addPoint(4, 13);
        zeusAga.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 70).addPoint(2, 60).addPoint(3, 45).addPoint(4, 30);
        zeusAga.ready = true;

        // setKeyAndCommand sets the key and an EntityTypes command in one call. The blocks that
        // use key.set assign command separately, if they set it at all.
        tankShot.setKeyAndCommand("tank shot", EntityTypes.tankShotType);
        tankShot.createTargeting().parse("zeusW explain").addBreak().parse("Create a light wall that inflicts damage on passing enemies");
        tankShot.mode = 2;
        tankShot.built = true;
        tankShot.curveSet.getOrCreate(Spell.statMana)
                .addPoint(1, 100)
                .addPoint(2, 80)
                .addPoint(3, 60)
                .addPoint(4, 30)
                .addPoint(5, 20);
        tankShot.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);
        tankShot.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);

        // This block sets no mode or built flag, unlike tankShot and velkozW, which otherwise
        // share its mana, statFixed and cooldown curves.
        velkozQ.setKeyAndCommand("velkozQ", EntityTypes.velkozQType);
        velkozQ.createTargeting().parse("zeusW explain").addBreak().parse("Launches a orb that damages an emeny");
        velkozQ.curveSet.getOrCreate(Spell.statMana)
                .addPoint(1, 100)
                .addPoint(2, 80)
                .addPoint(3, 60)
                .addPoint(4, 30)
                .addPoint(5, 20);
        velkozQ.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);
        velkozQ.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        velkozQ.ready = true;

        // The cooldown curve has a single point of 0. The mana and statFixed curves repeat the
        // five-point values used by tankShot and velkozQ.
        velkozW.setKeyAndCommand("velkozW", EntityTypes.velkozWType);
        velkozW.createTargeting().parse("zeusW explain").addBreak().parse("Create a light wall that inflicts damage on passing enemies");
        velkozW.mode = 2;
        velkozW.built = true;
        velkozW.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        velkozW.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);
        velkozW.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 0);

        // Has no description text and no mode line. Apart from its key and command, its curves
        // match velkozW.
        m16nt.setKeyAndCommand("m16nt", EntityTypes.m16ntType);
        m16nt.curveSet.getOrCreate(Spell.statMana)
                .addPoint(1, 100)
                .addPoint(2, 80)
                .addPoint(3, 60)
                .addPoint(4, 30)
                .addPoint(5, 20);
        m16nt.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);
        m16nt.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 0);

        // Adds mode 2 and built to the same curves as m16nt. Neither block calls createTargeting.
        m16target.setKeyAndCommand("m16target", EntityTypes.m16targetType);
        m16target.mode = 2;
        m16target.built = true;
        m16target.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        m16target.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);
        m16target.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 0);

        // Has no statCooldown curve, and defaultSkill supplies none either, so whatever cooldown
        // this spell ends up with does not come from this method.
        velkozE.key.set("velkozE", -1);
        velkozE.createTargeting().parse("zeusW explain").addBreak().parse("Create areas that damage enemies within range and slow them");
        velkozE.mode = 2;
        velkozE.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        velkozE.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);

        // The key is the single string "R". statCh has three large points (13000, 16000, 27000)
        // next to cooldowns of 6, 6 and 7. It is marked built and ready but starts with enabled
        // set to false.
        beamR.key.set("R", -1);
        beamR.createTargeting().parse("zeusW explain").addBreak().parse("Expels a beam of light");
        beamR.mode = 2;
        beamR.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        beamR.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);
        beamR.curveSet.getOrCreate(Spell.statCh).addPoint(1, 13000).addPoint(2, 16000).addPoint(3, 27000);
        beamR.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 6).addPoint(2, 6).addPoint(3, 7);
        beamR.built = true;
        beamR.ready = true;
        beamR.enabled = false;

        // The key "CD" differs only in case from cdAbility's "cd". The command is set directly to
        // EntityTypes.specialType, and the mana and statCh curves each hold a single 0 point. It
        // starts disabled.
        beamRedirect.key.set("CD", -1);
        beamRedirect.createTargeting().parse("zeusW explain").addBreak().parse("Changes beam direction");
        beamRedirect.mode = 2;
        beamRedirect.command = EntityTypes.specialType;
        beamRedirect.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        beamRedirect.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);
        beamRedirect.enabled = false;

        sniperQ.key.set("sniperQ", -1);
        sniperQ.createTargeting().parse("zeusW explain").addBreak().parse("Create areas that damage enemies within range and slow them");
        sniperQ.mode = 2;
        sniperQ.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        sniperQ.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);

        // The mana curve is a one-tenth scale of the common 100/80/60/30/20 pattern (10, 8, 6, 3,
        // 2). The command is set to specialType directly rather than through setKeyAndCommand.
        skardiSkill.key.set("skardiSkill", -1);
        skardiSkill.createTargeting().parse("zeusW explain").addBreak().parse("Attacks lower enemy movement and attack speed for 3 seconds");
        skardiSkill.command = EntityTypes.specialType;
        skardiSkill.mode = 3;
        skardiSkill.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        skardiSkill.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);

        // Among the blocks here, only this one gives statBuffAd points (13, 130, 2300). Its
        // duration curve (5000, 10000, 30000) uses much larger numbers than zeusAga's 5 to 13.
        buffSkill.key.set("buffSkill", -1);
        buffSkill.createTargeting().parse("zeusW explain").addBreak().parse("Increases attack speed");
        buffSkill.command = Constants.WALK;
        buffSkill.mode = 3;
        buffSkill.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        buffSkill.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        buffSkill.curveSet.getOrCreate(Spell.statDurationTime).addPoint(1, 5000).addPoint(2, 10000).addPoint(3, 30000);
        buffSkill.curveSet.getOrCreate(Spell.statBuffAd).addPoint(1, 13).addPoint(2, 130).addPoint(3, 2300);

        // The only block that adds a statAoe curve, with a single point of 30.
        sniperR.key.set("sniperR", -1);
        sniperR.createTargeting().parse("zeusW explain").addBreak().parse("Launches basic strikes on units in the area of effect after the channel period.");
        sniperR.built = true;
        sniperR.mode = 2;
        sniperR.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        sniperR.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 14);
        sniperR.curveSet.getOrCreate(Spell.statAoe).addPoint(1, 30);
        sniperR.image = ViewAnimations.getInstance().tweenK;

        // The command is Constants.WALK. asheQ has cooldown and statCh curves but no mana curve,
        // so its only mana points are the ones added from defaultSkill.
        asheQ.key.set("asheQ", -1);
        asheQ.createTargeting().parse("Archer Q").addBreak().parse("Launches additional basic attacks to nearby enemies.");
        asheQ.command = Constants.WALK;
        asheQ.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        asheQ.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);

        asheW.key.set("asheW", -1);
        asheW.createTargeting().parse("Archer W").addBreak().parse("Attacks with multiple arrows.");
        asheW.built = true;
        asheW.mode = 2;
        asheW.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        asheW.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        asheW.image = ViewAnimations.getInstance().tweenG;

        // The duration curve has points only at keys 1 and 6 (3000 and 6000). Values for keys 2 to
        // 5 depend on how the curve treats keys between its points.
        blitzspeed.key.set("blitzspeed", -1);
        blitzspeed.createTargeting().parse("Archer E").addBreak().parse("Increases movement speed. After the duration, decreases movement speed.");
        blitzspeed.command = Constants.WALK;
        blitzspeed.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        blitzspeed.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        blitzspeed.curveSet.getOrCreate(Spell.statDurationTime).addPoint(1, 3000).addPoint(6, 6000);

        // The key string is used exactly as written, spaces included. The mana cost rises (330 to
        // 370) while cooldown falls (60 to 30) across four keys.
        repellingTornado.key.set("Repelling Tornade", -1);
        repellingTornado.createTargeting().parse("Archer R").addBreak().parse("Launches a tornado that attacks and pushes enemies.");
        repellingTornado.built = true;
        repellingTornado.mode = 2;
        repellingTornado.curveSet.getOrCreate(Spell.statMana).addPoint(1, 330).addPoint(2, 350).addPoint(3, 360).addPoint(4, 370);
        repellingTornado.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 230).addPoint(2, 300).addPoint(3, 340).addPoint(4, 430);
        repellingTornado.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 60).addPoint(2, 50).addPoint(3, 45).addPoint(4, 30);
        repellingTornado.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        repellingTornado.image = ViewAnimations.getInstance().tweenG;

        // Shares the tweenG icon with asheW, repellingTornado and several later skills.
        asheR.key.set("asheR", -1);
        asheR.createTargeting().parse("Ashe R").addBreak().parse("Launches an arrow that stuns an enemy.");
        asheR.built = true;
        asheR.mode = 2;
        asheR.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        asheR.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        asheR.image = ViewAnimations.getInstance().tweenG;

        // Configured before luxE even though the fields are declared in the other order. statAp
        // holds a single point of 1000.
        luxR.key.set("LuxR", -1);
        luxR.mode = 2;
        luxR.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        luxR.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        luxR.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        luxR.image = ViewAnimations.getInstance().tweenK;
        luxR.built = true;

        // Same mana and statAp curves as luxR but with a cooldown of 6, and it starts with enabled
        // set to false.
        luxE.key.set("LuxE", -1);
        luxE.mode = 2;
        luxE.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        luxE.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 6);
        luxE.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        luxE.image = ViewAnimations.getInstance().tweenK;
        luxE.built = true;
        luxE.enabled = false;

        // Holds only zero mana and cooldown points. It starts disabled and has no image or mode.
        luxExplode.key.set("LuxExplode", -1);
        luxExplode.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        luxExplode.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 0);
        luxExplode.enabled = false;

        // The description text spans two sentences. statCh is a single 0 point and cooldown is 3.
        puckQ.key.set("puckQ", -1);
        puckQ.createTargeting().parse("zeusW explain").addBreak().parse("Launches an orb that passes through enemies and damages them. Can teleport to the orb's location.");
        puckQ.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        puckQ.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);
        puckQ.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);

        // Only a mana curve is set. Everything else it gets comes from defaultSkill and the
        // closing loop.
        puckE.key.set("puckE", -1);
        puckE.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);

        // Same mana curve as puckE plus a single 0 statCh point, with no mode or command.
        pushDash.key.set("pushDash", -1);
        pushDash.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        pushDash.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        // The key "cd" differs from beamRedirect's "CD" only in letter case.
        cdAbility.key.set("cd", -1);
        cdAbility.mode = 2;
        cdAbility.built = true;
        cdAbility.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        cdAbility.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        // slashPrimary and slashSecondary both use the key "slash", the WALK command and the same
        // mana and statCh curves.
        slashPrimary.key.set("slash", -1);
        slashPrimary.command = Constants.WALK;
        slashPrimary.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        slashPrimary.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        slashSecondary.key.set("slash", -1);
        slashSecondary.command = Constants.WALK;
        slashSecondary.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        slashSecondary.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        // Same curves and command as the two slash skills, under its own key.
        bsW.key.set("bsW", -1);
        bsW.command = Constants.WALK;
        bsW.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        bsW.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        // Takes the small mana curve (10 down to 2), a statAp of 1000 and the tweenE icon, which
        // galioQ and galioW also use.
        dashSkill.key.set("dashSkill", -1);
        dashSkill.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        dashSkill.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        dashSkill.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        dashSkill.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        dashSkill.image = ViewAnimations.getInstance().tweenE;

        // The four riven blocks are identical (WALK command, mode 3, cooldown 1, statCh 300)
        // except for their image fields: tweenX, tweenY, tweenDd and tweenEe.
        riven1.key.set("riven1", -1);
        riven1.command = Constants.WALK;
        riven1.mode = 3;
        riven1.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        riven1.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        riven1.image = ViewAnimations.getInstance().tweenX;

        riven2.key.set("riven2", -1);
        riven2.command = Constants.WALK;
        riven2.mode = 3;
        riven2.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        riven2.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        riven2.image = ViewAnimations.getInstance().tweenY;

        riven3.key.set("riven3", -1);
        riven3.command = Constants.WALK;
        riven3.mode = 3;
        riven3.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        riven3.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        riven3.image = ViewAnimations.getInstance().tweenDd;

        riven4.key.set("riven4", -1);
        riven4.command = Constants.WALK;
        riven4.mode = 3;
        riven4.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        riven4.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        riven4.image = ViewAnimations.getInstance().tweenEe;

        // zerathRcharge (mode 3) and zerathRshot (mode 2, built) share the tweenN icon, and both
        // start disabled.
        zerathRcharge.key.set("zerathRcharge", -1);
        zerathRcharge.mode = 3;
        zerathRcharge.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        zerathRcharge.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        zerathRcharge.image = ViewAnimations.getInstance().tweenN;
        zerathRcharge.enabled = false;

        zerathRshot.key.set("zerathRshot", -1);
        zerathRshot.built = true;
        zerathRshot.mode = 2;
        zerathRshot.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        zerathRshot.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        zerathRshot.image = ViewAnimations.getInstance().tweenN;
        zerathRshot.enabled = false;

        // Uses the JUMP command with a statCh of 130 and the tweenC icon, which garenEstop and
        // itemSlowShot also use. It starts disabled.
        chargeSpear.key.set("chargeSpear", -1);
        chargeSpear.built = true;
        chargeSpear.mode = 2;
        chargeSpear.command = Constants.JUMP;
        chargeSpear.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        chargeSpear.curveSet.getOrCreate(Spell.statCh).addPoint(1, 130);
        chargeSpear.image = ViewAnimations.getInstance().tweenC;
        chargeSpear.enabled = false;

        chargeShot.key.set("chargeShot", -1);
        chargeShot.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        chargeShot.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        chargeShot.image = ViewAnimations.getInstance().tweenT;
        chargeShot.enabled = false;

        // garenE has a statCh of 3000 and the JUMP command. Its companion garenEstop below has a
        // statCh of 0 and WALK. Both start disabled.
        garenE.key.set("garenE", -1);
        garenE.command = Constants.JUMP;
        garenE.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        garenE.curveSet.getOrCreate(Spell.statCh).addPoint(1, 3000);
        garenE.image = ViewAnimations.getInstance().tweenCc;
        garenE.enabled = false;

        garenEstop.key.set("garenEstop", -1);
        garenEstop.command = Constants.WALK;
        garenEstop.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        garenEstop.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);
        garenEstop.image = ViewAnimations.getInstance().tweenC;
        garenEstop.enabled = false;


        // invokerQ, invokerW and invokerE share identical settings and the tweenG icon. invokerUlt
        // differs only in its cooldown point of 3.
        invokerQ.key.set("invokerQ", -1);
        invokerQ.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        invokerQ.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        invokerQ.image = ViewAnimations.getInstance().tweenG;

        invokerW.key.set("invokerW", -1);
        invokerW.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        invokerW.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        invokerW.image = ViewAnimations.getInstance().tweenG;

        invokerE.key.set("invokerE", -1);
        invokerE.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        invokerE.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        invokerE.image = ViewAnimations.getInstance().tweenG;

        invokerUlt.key.set("invokerUlt", -1);
        invokerUlt.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        invokerUlt.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        invokerUlt.image = ViewAnimations.getInstance().tweenG;

        nidaliUlt.key.set("nidaliUlt", -1);
        nidaliUlt.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        nidaliUlt.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        nidaliUlt.image = ViewAnimations.getInstance().tweenG;


        // Mode 2 without the built flag, unlike linaQ below, which sets both.
        summoningSkill.key.set("summoningSkill", -1);
        summoningSkill.mode = 2;
        summoningSkill.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        summoningSkill.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        summoningSkill.image = ViewAnimations.getInstance().tweenG;

        sfR.key.set("sfR", -1);
        sfR.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        sfR.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        sfR.image = ViewAnimations.getInstance().tweenG;

        linaQ.key.set("linaQ", -1);
        linaQ.built = true;
        linaQ.mode = 2;
        linaQ.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        linaQ.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        linaQ.image = ViewAnimations.getInstance().tweenG;

        // Only a cooldown curve, WALK and mode 3 are set here, and it has no image.
        copySkill.key.set("copySkill", -1);
        copySkill.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        copySkill.command = Constants.WALK;
        copySkill.mode = 3;

        // The aniTest icons tweenO, tweenU and tweenAa appear elsewhere too: tweenU is reused by
        // bazukaCooldown and tweenAa by reloadBazuka.
        aniTest1.key.set("aniTest1", -1);
        aniTest1.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        aniTest1.image = ViewAnimations.getInstance().tweenO;

        aniTest2.key.set("aniTest2", -1);
        aniTest2.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        aniTest2.image = ViewAnimations.getInstance().tweenU;

        aniTest3.key.set("aniTest3", -1);
        aniTest3.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        aniTest3.image = ViewAnimations.getInstance().tweenAa;


        // The key contains a space. The command is JUMP, with a zero mana point and a cooldown of
        // 3.
        bazukaCooldown.key.set("bazuka cooldown", -1);
        bazukaCooldown.built = true;
        bazukaCooldown.mode = 2;
        bazukaCooldown.command = Constants.JUMP;
        bazukaCooldown.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        bazukaCooldown.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        bazukaCooldown.image = ViewAnimations.getInstance().tweenU;

        // Mana cost 100 with a cooldown of 3, and no command or mode.
        reloadBazuka.key.set("reload bazuka", -1);
        reloadBazuka.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100);
        reloadBazuka.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        reloadBazuka.image = ViewAnimations.getInstance().tweenAa;

        // Every item block sets a single mana point of 0. itemBuff, convertBuff and itemDagon also
        // use the WALK command.
        itemSword.key.set("itemSword", -1);
        itemSword.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        itemSword.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        itemSword.image = ViewAnimations.getInstance().tweenM;

        itemBuff.key.set("itemBuff", -1);
        itemBuff.command = Constants.WALK;
        itemBuff.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        itemBuff.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);

        convertBuff.key.set("convertBuff", -1);
        convertBuff.command = Constants.WALK;
        convertBuff.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        convertBuff.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);


        // The only item block with mode 2, built, the JUMP command and an image (tweenC).
        itemSlowShot.key.set("itemSlowShot", -1);
        itemSlowShot.command = Constants.JUMP;
        itemSlowShot.mode = 2;
        itemSlowShot.built = true;
        itemSlowShot.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        itemSlowShot.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        itemSlowShot.image = ViewAnimations.getInstance().tweenC;

        itemDagon.key.set("itemDagon", -1);
        itemDagon.command = Constants.WALK;
        itemDagon.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        itemDagon.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);

        // stun, silence, root, slow and disarm share mode 1, the 10-to-2 mana curve, a cooldown of
        // 6, a statAp of 1000 and the tweenK icon. Only stun and disarm set built.
        stun.key.set("stun", -1);
        stun.mode = 1;
        stun.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        stun.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 6);
        stun.image = ViewAnimations.getInstance().tweenK;
        stun.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        stun.built = true;

        silence.key.set("silence", -1);
        silence.mode = 1;
        silence.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        silence.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 6);
        silence.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        silence.image = ViewAnimations.getInstance().tweenK;

        root.key.set("root", -1);
        root.mode = 1;
        root.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        root.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 6);
        root.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        root.image = ViewAnimations.getInstance().tweenK;

        // Differs from the other mode 1 blocks by a cooldown of 1, a three-point statCh curve
        // (6000, 7000, 8000), built and ready set, and the tweenS icon.
        shackle.key.set("shackle", -1);
        shackle.mode = 1;
        shackle.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        shackle.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        shackle.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        shackle.curveSet.getOrCreate(Spell.statCh).addPoint(1, 6000).addPoint(2, 7000).addPoint(3, 8000);
        shackle.built = true;
        shackle.ready = true;
        shackle.image = ViewAnimations.getInstance().tweenS;

        slow.key.set("slow", -1);
        slow.mode = 1;
        slow.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        slow.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 6);
        slow.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        slow.image = ViewAnimations.getInstance().tweenK;


        disarm.key.set("disarm", -1);
        disarm.mode = 1;
        disarm.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        disarm.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 6);
        disarm.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        disarm.image = ViewAnimations.getInstance().tweenK;
        disarm.built = true;

        // galioQ adds mode 2 and built to settings that galioW below repeats without them.
        galioQ.key.set("galioQ", -1);
        galioQ.built = true;
        galioQ.mode = 2;
        galioQ.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        galioQ.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        galioQ.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        galioQ.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        galioQ.image = ViewAnimations.getInstance().tweenE;

        galioW.key.set("galioW", -1);
        galioW.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        galioW.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        galioW.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        galioW.curveSet.getOrCreate(Spell.statCh).addPoint(1, 300);
        galioW.image = ViewAnimations.getInstance().tweenE;

        // otherList and unitList differ only in statCh (1300 versus 0), and both start disabled.
        otherList.key.set("otherList", -1);
        otherList.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        otherList.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        otherList.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        otherList.curveSet.getOrCreate(Spell.statCh).addPoint(1, 1300);
        otherList.enabled = false;

        unitList.key.set("unitList", -1);
        unitList.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        unitList.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        unitList.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        unitList.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);
        unitList.enabled = false;

        // Same curves as galioW except for a statCh of 6000. The enabled flag is left alone.
        zonya.key.set("zonya", -1);
        zonya.curveSet.getOrCreate(Spell.statMana).addPoint(1, 10).addPoint(2, 8).addPoint(3, 6).addPoint(4, 3).addPoint(5, 2);
        zonya.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        zonya.curveSet.getOrCreate(Spell.statAp).addPoint(1, 1000);
        zonya.curveSet.getOrCreate(Spell.statCh).addPoint(1, 6000);


        // Mode 2 and built, with cooldown 14 and statCh 1600. morphlingQ, flash and morphlingCB
        // repeat the statCh value.
        olafAxe.key.set("olafAxe", -1);
        olafAxe.mode = 2;
        olafAxe.built = true;
        olafAxe.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        olafAxe.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 14);
        olafAxe.curveSet.getOrCreate(Spell.statCh).addPoint(1, 1600);


        morphlingQ.key.set("morphlingQ", -1);
        morphlingQ.createTargeting().parse("zeusW explain").addBreak().parse("Launches an orb that damages enemies and teleport to the orb's location.");
        morphlingQ.mode = 2;
        morphlingQ.built = true;
        morphlingQ.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        morphlingQ.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        morphlingQ.curveSet.getOrCreate(Spell.statCh).addPoint(1, 1600);


        // Same flags and curves as morphlingQ, with different description text.
        flash.key.set("flash", -1);
        flash.createTargeting().parse("zeusW explain").addBreak().parse("Teleport to the location.");
        flash.mode = 2;
        flash.built = true;
        flash.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        flash.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        flash.curveSet.getOrCreate(Spell.statCh).addPoint(1, 1600);


        // Uses the WALK command instead of mode 2 and built.
        morphlingCB.key.set("morphlingCB", -1);
        morphlingCB.createTargeting().parse("zeusW explain").addBreak().parse("Switches between bonus attributes.");
        morphlingCB.command = Constants.WALK;
        morphlingCB.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        morphlingCB.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        morphlingCB.curveSet.getOrCreate(Spell.statCh).addPoint(1, 1600);

        // Has mode 2 and the five-point statFixed curve, but sets no cooldown curve.
        rangeStun.key.set("rangeStun", -1);
        rangeStun.createTargeting().parse("zeusW explain").addBreak().parse("Create an area which damages and stuns enemies in it.");
        rangeStun.mode = 2;
        rangeStun.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100).addPoint(2, 80).addPoint(3, 60).addPoint(4, 30).addPoint(5, 20);
        rangeStun.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 100).addPoint(2, 180).addPoint(3, 260).addPoint(4, 330).addPoint(5, 520);


        // A single mana point of 100 and a statCh of 0, under mode 2.
        crSummon.key.set("crSummon", -1);
        crSummon.mode = 2;
        crSummon.curveSet.getOrCreate(Spell.statMana).addPoint(1, 100);
        crSummon.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        shooting.key.set("shooting", -1);
        shooting.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        shooting.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 1);
        shooting.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);
        shooting.ready = true;

        // Mode 4 is used only here and by medic. Both also give the plain word as title and body
        // text.
        overlord.key.set("overlord", -1);
        overlord.mode = 4;
        overlord.createTargeting().parse("overlord").addBreak().parse("overlord");
        overlord.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        overlord.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 0);
        overlord.curveSet.getOrCreate(Spell.statCh).addPoint(1, 100);
        overlord.curveSet.getOrCreate(Spell.statRange).addPoint(1, 10);

        landing.key.set("landing", -1);
        landing.createTargeting().parse("landing").addBreak().parse("landing");
        landing.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        landing.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);

        // upgradeOne and upgradeTwo share the key "upgrade" and identical settings, and
        // changeTeamSide matches them apart from its key.
        upgradeOne.key.set("upgrade", -1);
        upgradeOne.createTargeting().parse("landing").addBreak().parse("landing");
        upgradeOne.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        upgradeOne.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        upgradeOne.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        changeTeamSide.key.set("changeTeamSide", -1);
        changeTeamSide.createTargeting().parse("landing").addBreak().parse("landing");
        changeTeamSide.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        changeTeamSide.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        changeTeamSide.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        upgradeTwo.key.set("upgrade", -1);
        upgradeTwo.createTargeting().parse("landing").addBreak().parse("landing");
        upgradeTwo.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        upgradeTwo.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 3);
        upgradeTwo.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);

        // Shares mode 4 and the description text with overlord, but adds built, a statCh of 1000
        // and a statRange of 30.
        medic.key.set("medic", -1);
        medic.mode = 4;
        medic.createTargeting().parse("overlord").addBreak().parse("overlord");
        medic.built = true;
        medic.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        medic.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 0);
        medic.curveSet.getOrCreate(Spell.statCh).addPoint(1, 1000);
        medic.curveSet.getOrCreate(Spell.statRange).addPoint(1, 30);

        // All three curves hold a single 0 point, and mode, built and ready are all set.
        jump.key.set("jump", -1);
        jump.curveSet.getOrCreate(Spell.statMana).addPoint(1, 0);
        jump.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 0);
        jump.curveSet.getOrCreate(Spell.statCh).addPoint(1, 0);
        jump.mode = 2;
        jump.built = true;
        jump.ready = true;

        // The directory is listed once here, and the same list is passed to every loadIcon call in
        // the closing loop, so the listing is not repeated per spell. It is read before
        // fpsShooting is configured, which is fine because nothing uses it until the loop.
        String path = ResourcePaths.skillsPath;
        ArrayList<String> list = Assets.listDir(path);

        // Copies zeusAga's description text and its mana, statFixed, duration and cooldown values,
        // under its own key.
        fpsShooting.key.set("fpsShooting", -1);
        fpsShooting.createTargeting().parse("lightning R").addBreak().parse("Create an electric field that attacks enemies withing range.");
        fpsShooting.mode = 2;
        fpsShooting.curveSet.getOrCreate(Spell.statMana).addPoint(1, 230).addPoint(2, 350).addPoint(3, 440).addPoint(4, 600);
        fpsShooting.curveSet.getOrCreate(Spell.statFixed).addPoint(1, 230).addPoint(2, 350).addPoint(3, 440).addPoint(4, 600);
        fpsShooting.curveSet.getOrCreate(Spell.statDurationTime).addPoint(1, 5).addPoint(2, 7).addPoint(3, 9).addPoint(4, 13);
        fpsShooting.curveSet.getOrCreate(Spell.statCooldown).addPoint(1, 70).addPoint(2, 60).addPoint(3, 45).addPoint(4, 30);
        fpsShooting.ready = true;

        // Every skill inherits the default curves, then is built and gets its icon
        for (Spell spell : skills) {
            // The merge runs before build, so build sees each spell's own curves together with
            // those added from defaultSkill.
            spell.curveSet.addAll(defaultSkill.curveSet);
            spell.build();
            // Gets the shared path and directory listing read above, not a fresh listing.
            spell.loadIcon(path, list);
            // This makes every spell in the list ready after initialize, whether or not its own
            // block set ready.
            spell.ready = true;
        }
    }
}
