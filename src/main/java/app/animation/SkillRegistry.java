package app.animation;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.skill.Spell;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.l.assets.ResourcePaths;
import tfs.tfsgrs.rs.w.frame.Constants;
import game.entity.EntityTypes;

/**
 * Single shared holder of every Spell the game uses. The Spell objects are built when the instance
 * is created, each handed the shared skills list, and are configured once in initialize. Reach it
 * through getInstance.
 */
public class SkillRegistry {
    /**
     * Stays null until the first getInstance call.
     */
    private static SkillRegistry instance = null;
    /**
     * Every Spell below is constructed with this list. The closing loop of initialize walks it, so
     * only spells in it get the inherited curves, build, icon and ready flag.
     */
    public final List<Spell> skills = new ArrayList<>();
    /**
     * defaultSkill's curves feed the closing inherit pass for all spells. Fields are constructed
     * in declaration order, so this one is built before any other spell.
     */
    public final Spell defaultSkill = new Spell(skills);
    public final Spell tankShot = new Spell(skills);
    public final Spell velkozQ = new Spell(skills);
    public final Spell velkozW = new Spell(skills);
    public final Spell velkozE = new Spell(skills);
    public final Spell beamR = new Spell(skills);
    public final Spell beamRedirect = new Spell(skills);
    public final Spell zeusQ = new Spell(skills);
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
    public final Spell m16nt = new Spell(skills);
    public final Spell m16target = new Spell(skills);

    /**
     * Guards initialize so that setup happens at most once per instance.
     */
    private boolean initialized = false;

    /**
     * Creates and configures the registry on the first call. Later calls return the same object
     * without repeating setup.
     */
    public static SkillRegistry getInstance() {
        if (instance == null) {
            instance = new SkillRegistry();
            // instance is assigned before initialize runs. A getInstance call reached during setup
            // therefore returns this same object, not a second one, even though its setup is not
            // finished.
            instance.initialize();
        }
        return instance;
    }

    /**
     * Gives each spell its key, description, mode, flags, curves and image, then runs one shared
     * pass over every spell. It is public, but once the flag is set a later call returns at once.
     */
    public void initialize() {
        // The flag is set before any work. If a step below throws, the flag is already true, so a
        // later call returns without finishing the remaining setup.
        if (initialized)
            return;
        initialized = true;

        // Only defaultSkill passes 1 as the second key argument; every other spell passes -1. Its
        // three index-1 curve values (mana 123, ch 1000, range 1000) are what the closing loop
        // hands to each spell's inherit.
        defaultSkill.key.set("defaultSkill", 1);
        defaultSkill.curveSet.get(Spell.statMana).set(1, 123);
        defaultSkill.curveSet.get(Spell.statCh).set(1, 1000);
        defaultSkill.curveSet.get(Spell.statRange).set(1, 1000);

        zeusQ.key.set("zeusQ", -1);
        zeusQ.createTargeting().text("lightning Q").next().text("Throws lightning that leaps through nearby enemies");
        zeusQ.mode = 1;
        zeusQ.built = true;
        zeusQ.ready = true;
        // Mana has five entries and falls as the index rises: 100, 80, 60, 30, 20. Cooldown only
        // gets entry 1.
        zeusQ.curveSet.get(Spell.statMana)
                .set(1, 100)
                .set(2, 80)
                .set(3, 60)
                .set(4, 30)
                .set(5, 20);
        zeusQ.curveSet.get(Spell.statCooldown).set(1, 14);

        // Uses the same key string as zeusQ above, while keeping its own curves and image.
        zeusQExplain.key.set("zeusQ", -1);
        zeusQExplain.createTargeting().text("lightning Q").next().text("Throws lightning that leaps through nearby enemies.");
        zeusQExplain.mode = 1;
        zeusQExplain.built = true;
        zeusQExplain.ready = true;
        zeusQExplain.curveSet.get(Spell.statMana).set(1, 100);
        zeusQExplain.curveSet.get(Spell.statCooldown).set(1, 2);
        // Fixed values rise by 30 per entry: 70, 100, 130, 160.
        zeusQExplain.curveSet.get(Spell.statFixed).set(1, 70).set(2, 100).set(3, 130).set(4, 160);
        zeusQExplain.curveSet.get(Spell.statAp).set(1, 10);
        zeusQExplain.curveSet.get(Spell.statRange).set(1, 100);
        // Image fields point at animation objects owned by the ViewAnimations singleton, so that
        // singleton must be usable during this setup. Many spells share one animation object, for
        // example castAnimation or shootAnimation.
        zeusQExplain.image = ViewAnimations.getInstance().zeusAnimation;

        zeusW.key.set("zeusW", -1);
        zeusW.createTargeting().text("lightning W").next().text("Strikes an enemy unit with a bolt of lightning.");
        zeusW.mode = 1;
        zeusW.curveSet.get(Spell.statMana)
                .set(1, 100)
                .set(2, 110)
                .set(3, 115)
                .set(4, 135);
        zeusW.curveSet.get(Spell.statCooldown).set(1, 6);
        zeusW.curveSet.get(Spell.statFixed).set(1, 130).set(2, 230).set(3, 300).set(4, 330);
        zeusW.curveSet.get(Spell.statAp).set(1, 10);
        zeusW.curveSet.get(Spell.statRange).set(1, 50);
        zeusW.image = ViewAnimations.getInstance().zeusAnimation;
        zeusW.ready = true;

        zeusE.key.set("zeusE", -1);
        zeusE.createTargeting().text("lightning E").next().text("Shocks nearby enemies with damage proportional to their current hp.");
        zeusE.mode = 3;
        zeusE.curveSet.get(Spell.statMana)
                .set(1, 100)
                .set(2, 70)
                .set(3, 50)
                .set(4, 35);
        zeusE.curveSet.get(Spell.statFixed).set(1, 6).set(2, 8).set(3, 9).set(4, 10);
        zeusE.curveSet.get(Spell.statCooldown).set(1, 1);
        zeusE.ready = true;

        zeusAga.key.set("zeusAga", -1);
        zeusAga.createTargeting().text("lightning R").next().text("Create an electric field that attacks enemies withing range.");
        zeusAga.mode = 2;
        // Mana and fixed use identical rows here: 230, 350, 440, 600.
        zeusAga.curveSet.get(Spell.statMana).set(1, 230).set(2, 350).set(3, 440).set(4, 600);
        zeusAga.curveSet.get(Spell.statFixed).set(1, 230).set(2, 350).set(3, 440).set(4, 600);
        zeusAga.curveSet.get(Spell.statDurationTime).set(1, 5).set(2, 7).set(3, 9).set(4, 13);
        // Cooldown falls from 70 to 30 across the four entries, while duration rises from 5 to 13.
        zeusAga.curveSet.get(Spell.statCooldown).set(1, 70).set(2, 60).set(3, 45).set(4, 30);
        zeusAga.ready = true;

        // The key and the command are set in one call here, where most spells below set key and
        // command separately.
        tankShot.setKeyAndCommand("tank shot", EntityTypes.tankShotType);
        tankShot.createTargeting().text("zeusW explain").next().text("Create a light wall that inflicts damage on passing enemies");
        tankShot.mode = 2;
        tankShot.built = true;
        // This 100, 80, 60, 30, 20 mana row, and the 100 to 520 fixed row below, are written out
        // again for each spell that uses them. A change meant for all of them has to be repeated
        // in every place.
        tankShot.curveSet.get(Spell.statMana)
                .set(1, 100)
                .set(2, 80)
                .set(3, 60)
                .set(4, 30)
                .set(5, 20);
        tankShot.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);
        tankShot.curveSet.get(Spell.statCooldown).set(1, 3);

        velkozQ.setKeyAndCommand("velkozQ", EntityTypes.velkozQType);
        velkozQ.createTargeting().text("zeusW explain").next().text("Launches a orb that damages an emeny");
        velkozQ.curveSet.get(Spell.statMana)
                .set(1, 100)
                .set(2, 80)
                .set(3, 60)
                .set(4, 30)
                .set(5, 20);
        velkozQ.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);
        velkozQ.curveSet.get(Spell.statCooldown).set(1, 3);
        velkozQ.ready = true;

        velkozW.setKeyAndCommand("velkozW", EntityTypes.velkozWType);
        velkozW.createTargeting().text("zeusW explain").next().text("Create a light wall that inflicts damage on passing enemies");
        velkozW.mode = 2;
        velkozW.built = true;
        velkozW.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        velkozW.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);
        velkozW.curveSet.get(Spell.statCooldown).set(1, 0);

        m16nt.setKeyAndCommand("m16nt", EntityTypes.m16ntType);
        m16nt.curveSet.get(Spell.statMana)
                .set(1, 100)
                .set(2, 80)
                .set(3, 60)
                .set(4, 30)
                .set(5, 20);
        m16nt.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);
        m16nt.curveSet.get(Spell.statCooldown).set(1, 0);

        m16target.setKeyAndCommand("m16target", EntityTypes.m16targetType);
        m16target.mode = 2;
        m16target.built = true;
        m16target.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        m16target.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);
        m16target.curveSet.get(Spell.statCooldown).set(1, 0);

        velkozE.key.set("velkozE", -1);
        velkozE.createTargeting().text("zeusW explain").next().text("Create areas that damage enemies within range and slow them");
        velkozE.mode = 2;
        velkozE.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        velkozE.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);

        beamR.key.set("R", -1);
        beamR.createTargeting().text("zeusW explain").next().text("Expels a beam of light");
        beamR.mode = 2;
        beamR.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        beamR.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);
        // Only three entries are set for ch and cooldown. Unlike most cooldown rows here, cooldown
        // goes up at entry 3 (6, 6, 7).
        beamR.curveSet.get(Spell.statCh).set(1, 13000).set(2, 16000).set(3, 27000);
        beamR.curveSet.get(Spell.statCooldown).set(1, 6).set(2, 6).set(3, 7);
        beamR.built = true;
        beamR.ready = true;
        beamR.enabled = false;

        beamRedirect.key.set("CD", -1);
        beamRedirect.createTargeting().text("zeusW explain").next().text("Changes beam direction");
        beamRedirect.mode = 2;
        // The command is assigned directly rather than through setKeyAndCommand.
        beamRedirect.command = EntityTypes.specialType;
        beamRedirect.curveSet.get(Spell.statMana).set(1, 0);
        beamRedirect.curveSet.get(Spell.statCh).set(1, 0);
        beamRedirect.enabled = false;

        sniperQ.key.set("sniperQ", -1);
        sniperQ.createTargeting().text("zeusW explain").next().text("Create areas that damage enemies within range and slow them");
        sniperQ.mode = 2;
        sniperQ.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        sniperQ.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);

        skardiSkill.key.set("skardiSkill", -1);
        skardiSkill.createTargeting().text("zeusW explain").next().text("Attacks lower enemy movement and attack speed for 3 seconds");
        skardiSkill.command = EntityTypes.specialType;
        skardiSkill.mode = 3;
        // This mana row is the small 10, 8, 6, 3, 2 variant, which is also used by the
        // crowd-control spells further down.
        skardiSkill.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        skardiSkill.curveSet.get(Spell.statCooldown).set(1, 1);

        buffSkill.key.set("buffSkill", -1);
        buffSkill.createTargeting().text("zeusW explain").next().text("Increases attack speed");
        buffSkill.command = Constants.WALK;
        buffSkill.mode = 3;
        buffSkill.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        buffSkill.curveSet.get(Spell.statCooldown).set(1, 1);
        // Duration and buff AD set entries 1 to 3 only. The buff grows roughly tenfold and then
        // more: 13, 130, 2300.
        buffSkill.curveSet.get(Spell.statDurationTime).set(1, 5000).set(2, 10000).set(3, 30000);
        buffSkill.curveSet.get(Spell.statBuffAd).set(1, 13).set(2, 130).set(3, 2300);

        sniperR.key.set("sniperR", -1);
        sniperR.createTargeting().text("zeusW explain").next().text("Launches basic strikes on units in the area of effect after the channel period.");
        sniperR.built = true;
        sniperR.mode = 2;
        sniperR.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        sniperR.curveSet.get(Spell.statCooldown).set(1, 14);
        sniperR.curveSet.get(Spell.statAoe).set(1, 30);
        sniperR.image = ViewAnimations.getInstance().castAnimation;

        asheQ.key.set("asheQ", -1);
        asheQ.createTargeting().text("Archer Q").next().text("Launches additional basic attacks to nearby enemies.");
        asheQ.command = Constants.WALK;
        asheQ.curveSet.get(Spell.statCooldown).set(1, 1);
        asheQ.curveSet.get(Spell.statCh).set(1, 300);

        asheW.key.set("asheW", -1);
        asheW.createTargeting().text("Archer W").next().text("Attacks with multiple arrows.");
        asheW.built = true;
        asheW.mode = 2;
        asheW.curveSet.get(Spell.statCooldown).set(1, 1);
        asheW.curveSet.get(Spell.statCh).set(1, 300);
        asheW.image = ViewAnimations.getInstance().shootAnimation;

        blitzspeed.key.set("blitzspeed", -1);
        blitzspeed.createTargeting().text("Archer E").next().text("Increases movement speed. After the duration, decreases movement speed.");
        blitzspeed.command = Constants.WALK;
        blitzspeed.curveSet.get(Spell.statCooldown).set(1, 1);
        blitzspeed.curveSet.get(Spell.statCh).set(1, 300);
        // Duration sets entries 1 and 6 only (3000 and 6000); entries 2 to 5 are not set here.
        blitzspeed.curveSet.get(Spell.statDurationTime).set(1, 3000).set(6, 6000);

        repellingTornado.key.set("Repelling Tornade", -1);
        repellingTornado.createTargeting().text("Archer R").next().text("Launches a tornado that attacks and pushes enemies.");
        repellingTornado.built = true;
        repellingTornado.mode = 2;
        // Mana rises from 330 to 370 while cooldown below falls from 60 to 30 over the same four
        // entries.
        repellingTornado.curveSet.get(Spell.statMana).set(1, 330).set(2, 350).set(3, 360).set(4, 370);
        repellingTornado.curveSet.get(Spell.statFixed).set(1, 230).set(2, 300).set(3, 340).set(4, 430);
        repellingTornado.curveSet.get(Spell.statCooldown).set(1, 60).set(2, 50).set(3, 45).set(4, 30);
        repellingTornado.curveSet.get(Spell.statCh).set(1, 300);
        repellingTornado.image = ViewAnimations.getInstance().shootAnimation;

        asheR.key.set("asheR", -1);
        asheR.createTargeting().text("Ashe R").next().text("Launches an arrow that stuns an enemy.");
        asheR.built = true;
        asheR.mode = 2;
        asheR.curveSet.get(Spell.statCooldown).set(1, 1);
        asheR.curveSet.get(Spell.statCh).set(1, 300);
        asheR.image = ViewAnimations.getInstance().shootAnimation;

        luxR.key.set("LuxR", -1);
        luxR.mode = 2;
        luxR.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        luxR.curveSet.get(Spell.statCooldown).set(1, 1);
        luxR.curveSet.get(Spell.statAp).set(1, 1000);
        luxR.image = ViewAnimations.getInstance().castAnimation;
        luxR.built = true;

        luxE.key.set("LuxE", -1);
        luxE.mode = 2;
        luxE.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        luxE.curveSet.get(Spell.statCooldown).set(1, 6);
        luxE.curveSet.get(Spell.statAp).set(1, 1000);
        luxE.image = ViewAnimations.getInstance().castAnimation;
        luxE.built = true;
        luxE.enabled = false;

        luxExplode.key.set("LuxExplode", -1);
        luxExplode.curveSet.get(Spell.statMana).set(1, 0);
        luxExplode.curveSet.get(Spell.statCooldown).set(1, 0);
        luxExplode.enabled = false;

        puckQ.key.set("puckQ", -1);
        puckQ.createTargeting().text("zeusW explain").next().text("Launches an orb that passes through enemies and damages them. Can teleport to the orb's location.");
        puckQ.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        puckQ.curveSet.get(Spell.statCh).set(1, 0);
        puckQ.curveSet.get(Spell.statCooldown).set(1, 3);

        puckE.key.set("puckE", -1);
        puckE.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);

        pushDash.key.set("pushDash", -1);
        pushDash.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        pushDash.curveSet.get(Spell.statCh).set(1, 0);

        cdAbility.key.set("cd", -1);
        cdAbility.mode = 2;
        cdAbility.built = true;
        cdAbility.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        cdAbility.curveSet.get(Spell.statCh).set(1, 0);

        slashPrimary.key.set("slash", -1);
        slashPrimary.command = Constants.WALK;
        slashPrimary.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        slashPrimary.curveSet.get(Spell.statCh).set(1, 0);

        // Uses the same key string as slashPrimary, with identical command and curves.
        slashSecondary.key.set("slash", -1);
        slashSecondary.command = Constants.WALK;
        slashSecondary.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        slashSecondary.curveSet.get(Spell.statCh).set(1, 0);

        bsW.key.set("bsW", -1);
        bsW.command = Constants.WALK;
        bsW.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        bsW.curveSet.get(Spell.statCh).set(1, 0);

        dashSkill.key.set("dashSkill", -1);
        dashSkill.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        dashSkill.curveSet.get(Spell.statCooldown).set(1, 1);
        dashSkill.curveSet.get(Spell.statAp).set(1, 1000);
        dashSkill.curveSet.get(Spell.statCh).set(1, 300);
        dashSkill.image = ViewAnimations.getInstance().dashAnimation;

        // The four riven spells differ only in key and image; each has its own animation object.
        riven1.key.set("riven1", -1);
        riven1.command = Constants.WALK;
        riven1.mode = 3;
        riven1.curveSet.get(Spell.statCooldown).set(1, 1);
        riven1.curveSet.get(Spell.statCh).set(1, 300);
        riven1.image = ViewAnimations.getInstance().riven1Animation;

        riven2.key.set("riven2", -1);
        riven2.command = Constants.WALK;
        riven2.mode = 3;
        riven2.curveSet.get(Spell.statCooldown).set(1, 1);
        riven2.curveSet.get(Spell.statCh).set(1, 300);
        riven2.image = ViewAnimations.getInstance().riven2Animation;

        riven3.key.set("riven3", -1);
        riven3.command = Constants.WALK;
        riven3.mode = 3;
        riven3.curveSet.get(Spell.statCooldown).set(1, 1);
        riven3.curveSet.get(Spell.statCh).set(1, 300);
        riven3.image = ViewAnimations.getInstance().riven3Animation;

        riven4.key.set("riven4", -1);
        riven4.command = Constants.WALK;
        riven4.mode = 3;
        riven4.curveSet.get(Spell.statCooldown).set(1, 1);
        riven4.curveSet.get(Spell.statCh).set(1, 300);
        riven4.image = ViewAnimations.getInstance().riven4Animation;

        zerathRcharge.key.set("zerathRcharge", -1);
        zerathRcharge.mode = 3;
        zerathRcharge.curveSet.get(Spell.statCooldown).set(1, 1);
        zerathRcharge.curveSet.get(Spell.statCh).set(1, 300);
        zerathRcharge.image = ViewAnimations.getInstance().zerathAnimation;
        zerathRcharge.enabled = false;

        zerathRshot.key.set("zerathRshot", -1);
        zerathRshot.built = true;
        zerathRshot.mode = 2;
        zerathRshot.curveSet.get(Spell.statCooldown).set(1, 1);
        zerathRshot.curveSet.get(Spell.statCh).set(1, 300);
        zerathRshot.image = ViewAnimations.getInstance().zerathAnimation;
        zerathRshot.enabled = false;

        chargeSpear.key.set("chargeSpear", -1);
        chargeSpear.built = true;
        chargeSpear.mode = 2;
        chargeSpear.command = Constants.JUMP;
        chargeSpear.curveSet.get(Spell.statCooldown).set(1, 1);
        chargeSpear.curveSet.get(Spell.statCh).set(1, 130);
        chargeSpear.image = ViewAnimations.getInstance().chargeAnimation;
        chargeSpear.enabled = false;

        chargeShot.key.set("chargeShot", -1);
        chargeShot.curveSet.get(Spell.statCooldown).set(1, 1);
        chargeShot.curveSet.get(Spell.statCh).set(1, 300);
        chargeShot.image = ViewAnimations.getInstance().chargeShotAnimation;
        chargeShot.enabled = false;

        garenE.key.set("garenE", -1);
        garenE.command = Constants.JUMP;
        garenE.curveSet.get(Spell.statCooldown).set(1, 1);
        // Ch here is 3000, ten times the 300 that most spells in this block use.
        garenE.curveSet.get(Spell.statCh).set(1, 3000);
        garenE.image = ViewAnimations.getInstance().garenAnimation;
        garenE.enabled = false;

        garenEstop.key.set("garenEstop", -1);
        garenEstop.command = Constants.WALK;
        garenEstop.curveSet.get(Spell.statCooldown).set(1, 1);
        garenEstop.curveSet.get(Spell.statCh).set(1, 0);
        garenEstop.image = ViewAnimations.getInstance().chargeAnimation;
        garenEstop.enabled = false;


        invokerQ.key.set("invokerQ", -1);
        invokerQ.curveSet.get(Spell.statCooldown).set(1, 1);
        invokerQ.curveSet.get(Spell.statCh).set(1, 300);
        invokerQ.image = ViewAnimations.getInstance().shootAnimation;

        invokerW.key.set("invokerW", -1);
        invokerW.curveSet.get(Spell.statCooldown).set(1, 1);
        invokerW.curveSet.get(Spell.statCh).set(1, 300);
        invokerW.image = ViewAnimations.getInstance().shootAnimation;

        invokerE.key.set("invokerE", -1);
        invokerE.curveSet.get(Spell.statCooldown).set(1, 1);
        invokerE.curveSet.get(Spell.statCh).set(1, 300);
        invokerE.image = ViewAnimations.getInstance().shootAnimation;

        invokerUlt.key.set("invokerUlt", -1);
        invokerUlt.curveSet.get(Spell.statCooldown).set(1, 3);
        invokerUlt.curveSet.get(Spell.statCh).set(1, 300);
        invokerUlt.image = ViewAnimations.getInstance().shootAnimation;

        nidaliUlt.key.set("nidaliUlt", -1);
        nidaliUlt.curveSet.get(Spell.statCooldown).set(1, 1);
        nidaliUlt.curveSet.get(Spell.statCh).set(1, 300);
        nidaliUlt.image = ViewAnimations.getInstance().shootAnimation;


        summoningSkill.key.set("summoningSkill", -1);
        summoningSkill.mode = 2;
        summoningSkill.curveSet.get(Spell.statCooldown).set(1, 1);
        summoningSkill.curveSet.get(Spell.statCh).set(1, 300);
        summoningSkill.image = ViewAnimations.getInstance().shootAnimation;

        sfR.key.set("sfR", -1);
        sfR.curveSet.get(Spell.statCooldown).set(1, 1);
        sfR.curveSet.get(Spell.statCh).set(1, 300);
        sfR.image = ViewAnimations.getInstance().shootAnimation;

        linaQ.key.set("linaQ", -1);
        linaQ.built = true;
        linaQ.mode = 2;
        linaQ.curveSet.get(Spell.statCooldown).set(1, 1);
        linaQ.curveSet.get(Spell.statCh).set(1, 300);
        linaQ.image = ViewAnimations.getInstance().shootAnimation;

        copySkill.key.set("copySkill", -1);
        copySkill.curveSet.get(Spell.statCooldown).set(1, 1);
        copySkill.command = Constants.WALK;
        copySkill.mode = 3;

        aniTest1.key.set("aniTest1", -1);
        aniTest1.curveSet.get(Spell.statCooldown).set(1, 1);
        aniTest1.image = ViewAnimations.getInstance().aniTest1Animation;

        aniTest2.key.set("aniTest2", -1);
        aniTest2.curveSet.get(Spell.statCooldown).set(1, 1);
        aniTest2.image = ViewAnimations.getInstance().bazukaAnimation;

        aniTest3.key.set("aniTest3", -1);
        aniTest3.curveSet.get(Spell.statCooldown).set(1, 1);
        aniTest3.image = ViewAnimations.getInstance().reloadAnimation;


        // The key contains a space, like "reload bazuka" and "Repelling Tornade"; key strings do
        // not follow the field names.
        bazukaCooldown.key.set("bazuka cooldown", -1);
        bazukaCooldown.built = true;
        bazukaCooldown.mode = 2;
        bazukaCooldown.command = Constants.JUMP;
        bazukaCooldown.curveSet.get(Spell.statMana).set(1, 0);
        bazukaCooldown.curveSet.get(Spell.statCooldown).set(1, 3);
        bazukaCooldown.image = ViewAnimations.getInstance().bazukaAnimation;

        reloadBazuka.key.set("reload bazuka", -1);
        reloadBazuka.curveSet.get(Spell.statMana).set(1, 100);
        reloadBazuka.curveSet.get(Spell.statCooldown).set(1, 3);
        reloadBazuka.image = ViewAnimations.getInstance().reloadAnimation;

        itemSword.key.set("itemSword", -1);
        itemSword.curveSet.get(Spell.statMana).set(1, 0);
        itemSword.curveSet.get(Spell.statCooldown).set(1, 3);
        itemSword.image = ViewAnimations.getInstance().swordAnimation;

        itemBuff.key.set("itemBuff", -1);
        itemBuff.command = Constants.WALK;
        itemBuff.curveSet.get(Spell.statMana).set(1, 0);
        itemBuff.curveSet.get(Spell.statCooldown).set(1, 1);

        convertBuff.key.set("convertBuff", -1);
        convertBuff.command = Constants.WALK;
        convertBuff.curveSet.get(Spell.statMana).set(1, 0);
        convertBuff.curveSet.get(Spell.statCooldown).set(1, 1);


        itemSlowShot.key.set("itemSlowShot", -1);
        itemSlowShot.command = Constants.JUMP;
        itemSlowShot.mode = 2;
        itemSlowShot.built = true;
        itemSlowShot.curveSet.get(Spell.statMana).set(1, 0);
        itemSlowShot.curveSet.get(Spell.statCooldown).set(1, 1);
        itemSlowShot.image = ViewAnimations.getInstance().chargeAnimation;

        itemDagon.key.set("itemDagon", -1);
        itemDagon.command = Constants.WALK;
        itemDagon.curveSet.get(Spell.statMana).set(1, 0);
        itemDagon.curveSet.get(Spell.statCooldown).set(1, 1);

        stun.key.set("stun", -1);
        stun.mode = 1;
        stun.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        stun.curveSet.get(Spell.statCooldown).set(1, 6);
        stun.image = ViewAnimations.getInstance().castAnimation;
        stun.curveSet.get(Spell.statAp).set(1, 1000);
        stun.built = true;

        silence.key.set("silence", -1);
        silence.mode = 1;
        silence.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        silence.curveSet.get(Spell.statCooldown).set(1, 6);
        silence.curveSet.get(Spell.statAp).set(1, 1000);
        silence.image = ViewAnimations.getInstance().castAnimation;

        root.key.set("root", -1);
        root.mode = 1;
        root.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        root.curveSet.get(Spell.statCooldown).set(1, 6);
        root.curveSet.get(Spell.statAp).set(1, 1000);
        root.image = ViewAnimations.getInstance().castAnimation;

        shackle.key.set("shackle", -1);
        shackle.mode = 1;
        shackle.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        shackle.curveSet.get(Spell.statCooldown).set(1, 1);
        shackle.curveSet.get(Spell.statAp).set(1, 1000);
        // Ch sets three entries (6000, 7000, 8000), and cooldown is 1 where the other
        // crowd-control spells use 6.
        shackle.curveSet.get(Spell.statCh).set(1, 6000).set(2, 7000).set(3, 8000);
        shackle.built = true;
        shackle.ready = true;
        shackle.image = ViewAnimations.getInstance().shackleAnimation;

        slow.key.set("slow", -1);
        slow.mode = 1;
        slow.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        slow.curveSet.get(Spell.statCooldown).set(1, 6);
        slow.curveSet.get(Spell.statAp).set(1, 1000);
        slow.image = ViewAnimations.getInstance().castAnimation;


        disarm.key.set("disarm", -1);
        disarm.mode = 1;
        disarm.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        disarm.curveSet.get(Spell.statCooldown).set(1, 6);
        disarm.curveSet.get(Spell.statAp).set(1, 1000);
        disarm.image = ViewAnimations.getInstance().castAnimation;
        disarm.built = true;

        galioQ.key.set("galioQ", -1);
        galioQ.built = true;
        galioQ.mode = 2;
        galioQ.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        galioQ.curveSet.get(Spell.statCooldown).set(1, 1);
        galioQ.curveSet.get(Spell.statAp).set(1, 1000);
        galioQ.curveSet.get(Spell.statCh).set(1, 300);
        galioQ.image = ViewAnimations.getInstance().dashAnimation;

        galioW.key.set("galioW", -1);
        galioW.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        galioW.curveSet.get(Spell.statCooldown).set(1, 1);
        galioW.curveSet.get(Spell.statAp).set(1, 1000);
        galioW.curveSet.get(Spell.statCh).set(1, 300);
        galioW.image = ViewAnimations.getInstance().dashAnimation;

        otherList.key.set("otherList", -1);
        otherList.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        otherList.curveSet.get(Spell.statCooldown).set(1, 3);
        otherList.curveSet.get(Spell.statAp).set(1, 1000);
        otherList.curveSet.get(Spell.statCh).set(1, 1300);
        otherList.enabled = false;

        unitList.key.set("unitList", -1);
        unitList.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        unitList.curveSet.get(Spell.statCooldown).set(1, 3);
        unitList.curveSet.get(Spell.statAp).set(1, 1000);
        unitList.curveSet.get(Spell.statCh).set(1, 0);
        unitList.enabled = false;

        zonya.key.set("zonya", -1);
        zonya.curveSet.get(Spell.statMana).set(1, 10).set(2, 8).set(3, 6).set(4, 3).set(5, 2);
        zonya.curveSet.get(Spell.statCooldown).set(1, 1);
        zonya.curveSet.get(Spell.statAp).set(1, 1000);
        zonya.curveSet.get(Spell.statCh).set(1, 6000);


        olafAxe.key.set("olafAxe", -1);
        olafAxe.mode = 2;
        olafAxe.built = true;
        olafAxe.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        olafAxe.curveSet.get(Spell.statCooldown).set(1, 14);
        olafAxe.curveSet.get(Spell.statCh).set(1, 1600);


        morphlingQ.key.set("morphlingQ", -1);
        morphlingQ.createTargeting().text("zeusW explain").next().text("Launches an orb that damages enemies and teleport to the orb's location.");
        morphlingQ.mode = 2;
        morphlingQ.built = true;
        morphlingQ.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        morphlingQ.curveSet.get(Spell.statCooldown).set(1, 1);
        morphlingQ.curveSet.get(Spell.statCh).set(1, 1600);


        flash.key.set("flash", -1);
        flash.createTargeting().text("zeusW explain").next().text("Teleport to the location.");
        flash.mode = 2;
        flash.built = true;
        flash.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        flash.curveSet.get(Spell.statCooldown).set(1, 1);
        flash.curveSet.get(Spell.statCh).set(1, 1600);


        morphlingCB.key.set("morphlingCB", -1);
        morphlingCB.createTargeting().text("zeusW explain").next().text("Switches between bonus attributes.");
        morphlingCB.command = Constants.WALK;
        morphlingCB.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        morphlingCB.curveSet.get(Spell.statCooldown).set(1, 1);
        morphlingCB.curveSet.get(Spell.statCh).set(1, 1600);

        rangeStun.key.set("rangeStun", -1);
        rangeStun.createTargeting().text("zeusW explain").next().text("Create an area which damages and stuns enemies in it.");
        rangeStun.mode = 2;
        rangeStun.curveSet.get(Spell.statMana).set(1, 100).set(2, 80).set(3, 60).set(4, 30).set(5, 20);
        rangeStun.curveSet.get(Spell.statFixed).set(1, 100).set(2, 180).set(3, 260).set(4, 330).set(5, 520);


        crSummon.key.set("crSummon", -1);
        crSummon.mode = 2;
        crSummon.curveSet.get(Spell.statMana).set(1, 100);
        crSummon.curveSet.get(Spell.statCh).set(1, 0);

        shooting.key.set("shooting", -1);
        shooting.curveSet.get(Spell.statMana).set(1, 0);
        shooting.curveSet.get(Spell.statCooldown).set(1, 1);
        shooting.curveSet.get(Spell.statCh).set(1, 0);
        shooting.ready = true;

        overlord.key.set("overlord", -1);
        // overlord and medic are the only spells given mode 4.
        overlord.mode = 4;
        overlord.createTargeting().text("overlord").next().text("overlord");
        overlord.curveSet.get(Spell.statMana).set(1, 0);
        overlord.curveSet.get(Spell.statCooldown).set(1, 0);
        overlord.curveSet.get(Spell.statCh).set(1, 100);
        overlord.curveSet.get(Spell.statRange).set(1, 10);

        landing.key.set("landing", -1);
        landing.createTargeting().text("landing").next().text("landing");
        landing.curveSet.get(Spell.statMana).set(1, 0);
        landing.curveSet.get(Spell.statCooldown).set(1, 3);

        upgradeOne.key.set("upgrade", -1);
        upgradeOne.createTargeting().text("landing").next().text("landing");
        upgradeOne.curveSet.get(Spell.statMana).set(1, 0);
        upgradeOne.curveSet.get(Spell.statCooldown).set(1, 3);
        upgradeOne.curveSet.get(Spell.statCh).set(1, 0);

        changeTeamSide.key.set("changeTeamSide", -1);
        changeTeamSide.createTargeting().text("landing").next().text("landing");
        changeTeamSide.curveSet.get(Spell.statMana).set(1, 0);
        changeTeamSide.curveSet.get(Spell.statCooldown).set(1, 3);
        changeTeamSide.curveSet.get(Spell.statCh).set(1, 0);

        // Uses the same key string as upgradeOne, with identical description and curves.
        upgradeTwo.key.set("upgrade", -1);
        upgradeTwo.createTargeting().text("landing").next().text("landing");
        upgradeTwo.curveSet.get(Spell.statMana).set(1, 0);
        upgradeTwo.curveSet.get(Spell.statCooldown).set(1, 3);
        upgradeTwo.curveSet.get(Spell.statCh).set(1, 0);

        medic.key.set("medic", -1);
        medic.mode = 4;
        medic.createTargeting().text("overlord").next().text("overlord");
        medic.built = true;
        medic.curveSet.get(Spell.statMana).set(1, 0);
        medic.curveSet.get(Spell.statCooldown).set(1, 0);
        medic.curveSet.get(Spell.statCh).set(1, 1000);
        medic.curveSet.get(Spell.statRange).set(1, 30);

        jump.key.set("jump", -1);
        jump.curveSet.get(Spell.statMana).set(1, 0);
        jump.curveSet.get(Spell.statCooldown).set(1, 0);
        jump.curveSet.get(Spell.statCh).set(1, 0);
        jump.mode = 2;
        jump.built = true;
        jump.ready = true;

        // The skills directory is listed once and the same list is passed to every loadIcon call
        // below. The listing does not depend on any spell setup above it.
        String path = ResourcePaths.skillsPath;
        ArrayList<String> list = Assets.listDir(path);

        fpsShooting.key.set("fpsShooting", -1);
        fpsShooting.createTargeting().text("lightning R").next().text("Create an electric field that attacks enemies withing range.");
        fpsShooting.mode = 2;
        // These curves and this description repeat zeusAga's rows exactly.
        fpsShooting.curveSet.get(Spell.statMana).set(1, 230).set(2, 350).set(3, 440).set(4, 600);
        fpsShooting.curveSet.get(Spell.statFixed).set(1, 230).set(2, 350).set(3, 440).set(4, 600);
        fpsShooting.curveSet.get(Spell.statDurationTime).set(1, 5).set(2, 7).set(3, 9).set(4, 13);
        fpsShooting.curveSet.get(Spell.statCooldown).set(1, 70).set(2, 60).set(3, 45).set(4, 30);
        fpsShooting.ready = true;


        // Every skill inherits the default curves, then is built and gets its icon
        for (Spell spell : skills) {
            // This runs only after every per-spell curve above has been set, so defaultSkill's
            // values must be final by this point. Curves set on any spell after this loop are not
            // merged.
            spell.curveSet.inherit(defaultSkill.curveSet);
            // build runs after inherit, so it sees each spell's curves together with what was
            // inherited.
            spell.build();
            // The icon is loaded after build, using the shared directory listing.
            spell.loadIcon(path, list);
            // ready ends up true for every spell in the list, whatever was assigned earlier,
            // including spells that never set it above.
            spell.ready = true;
        }
    }
}
