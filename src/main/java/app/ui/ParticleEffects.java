/*
 * Keeps one shared registry of particle effect groups, each built with a common list so loops can
 * walk them by index. getInstance only creates the object; init loads every group once. Each group
 * gets a mesh-directory prefix and a numbered suffix and is loaded. configureEffects then adds its
 * mesh definitions, update and render textures and sometimes a mode, and ticks every group, after
 * which each group applies its mode. Definitions come mostly from SceneRegistry meshes and
 * textures from EffectTextures, while blast and aegis take meshes from Rewards sprites.
 * EffectBindings and Shapes hold references to these fields.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.core.SceneRegistry;
import tfs.tfsgrs.rs.skill.EffectGroup;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.resources.EffectTextures;
import tfs.tfsgrs.rs.resources.TexturePaths;

public class ParticleEffects {
    /**
     * Created by getInstance without loading anything; loading waits for init.
     */
    private static ParticleEffects instance = null;
   
    /**
     * Raw list that every group field receives. It is declared above the groups, and Java runs
     * field initializers in source order, so it is already non-null when each group is built. Its
     * order sets the suffix numbers and the order in which groups load, tick and apply modes.
     */
    private final List effects = new ArrayList();
    public final EffectGroup dust = new EffectGroup(effects);
    public final EffectGroup sparks = new EffectGroup(effects);
    public final EffectGroup comet = new EffectGroup(effects);
    public final EffectGroup debris = new EffectGroup(effects);
    public final EffectGroup explosion = new EffectGroup(effects);
    public final EffectGroup flash = new EffectGroup(effects);
    public final EffectGroup glow = new EffectGroup(effects);
    public final EffectGroup hailstorm = new EffectGroup(effects);
    public final EffectGroup ice = new EffectGroup(effects);
    public final EffectGroup jetFlame = new EffectGroup(effects);
    public final EffectGroup laser = new EffectGroup(effects);
    public final EffectGroup lightning = new EffectGroup(effects);
    public final EffectGroup magma = new EffectGroup(effects);
    public final EffectGroup mist = new EffectGroup(effects);
    public final EffectGroup oilSpill = new EffectGroup(effects);
    public final EffectGroup poison = new EffectGroup(effects);
    public final EffectGroup quake = new EffectGroup(effects);
    public final EffectGroup rain = new EffectGroup(effects);
    public final EffectGroup shockwave = new EffectGroup(effects);
    /**
     * EffectBindings uses thunder as the current group of the five missile bindings and of aegis.
     */
    public final EffectGroup thunder = new EffectGroup(effects);
    public final EffectGroup tornado = new EffectGroup(effects);
    public final EffectGroup vapor = new EffectGroup(effects);
    public final EffectGroup wind = new EffectGroup(effects);
    public final EffectGroup wave = new EffectGroup(effects);
    public final EffectGroup yellowBurst = new EffectGroup(effects);
    public final EffectGroup zap = new EffectGroup(effects);
    public final EffectGroup radiance = new EffectGroup(effects);
    public final EffectGroup aura = new EffectGroup(effects);
    /**
     * EffectBindings uses blast as the current group of both artillery bindings and as next of the
     * artillery binding.
     */
    public final EffectGroup blast = new EffectGroup(effects);
    public final EffectGroup cloud = new EffectGroup(effects);
    public final EffectGroup dart = new EffectGroup(effects);
    public final EffectGroup ember = new EffectGroup(effects);
    public final EffectGroup fog = new EffectGroup(effects);
    public final EffectGroup gust = new EffectGroup(effects);
    public final EffectGroup heat = new EffectGroup(effects);
    public final EffectGroup icicle = new EffectGroup(effects);
    public final EffectGroup jet = new EffectGroup(effects);
    public final EffectGroup keyFlash = new EffectGroup(effects);
    public final EffectGroup lava = new EffectGroup(effects);
    public final EffectGroup meteor = new EffectGroup(effects);
    public final EffectGroup nova = new EffectGroup(effects);
    public final EffectGroup orb = new EffectGroup(effects);
    public final EffectGroup pulse = new EffectGroup(effects);
    public final EffectGroup quasar = new EffectGroup(effects);
    public final EffectGroup smoke = new EffectGroup(effects);
    public final EffectGroup trail = new EffectGroup(effects);
    public final EffectGroup upDraft = new EffectGroup(effects);
    public final EffectGroup vortex = new EffectGroup(effects);
    public final EffectGroup wisp = new EffectGroup(effects);
    public final EffectGroup xenonArc = new EffectGroup(effects);
    public final EffectGroup yellowFlare = new EffectGroup(effects);
    public final EffectGroup zigzag = new EffectGroup(effects);
    public final EffectGroup arc = new EffectGroup(effects);
    public final EffectGroup aether = new EffectGroup(effects);
    public final EffectGroup acid = new EffectGroup(effects);
    public final EffectGroup ash = new EffectGroup(effects);
    public final EffectGroup autumnLeaves = new EffectGroup(effects);
    public final EffectGroup afterglow = new EffectGroup(effects);
    public final EffectGroup aurora = new EffectGroup(effects);
    public final EffectGroup ashfall = new EffectGroup(effects);
    public final EffectGroup ashCloud = new EffectGroup(effects);
    public final EffectGroup avalanche = new EffectGroup(effects);
    public final EffectGroup alarm = new EffectGroup(effects);
    public final EffectGroup alloy = new EffectGroup(effects);
    public final EffectGroup amber = new EffectGroup(effects);
    public final EffectGroup anchor = new EffectGroup(effects);
    public final EffectGroup arrow = new EffectGroup(effects);
    public final EffectGroup asteroid = new EffectGroup(effects);
    public final EffectGroup aqua = new EffectGroup(effects);
    public final EffectGroup artillery = new EffectGroup(effects);
    public final EffectGroup sandstorm = new EffectGroup(effects);
    public final EffectGroup atom = new EffectGroup(effects);
    public final EffectGroup aftershock = new EffectGroup(effects);
    public final EffectGroup aerial = new EffectGroup(effects);
    public final EffectGroup ambush = new EffectGroup(effects);
    public final EffectGroup axisBeam = new EffectGroup(effects);
    public final EffectGroup airstrike = new EffectGroup(effects);
    public final EffectGroup azure = new EffectGroup(effects);
    public final EffectGroup aegis = new EffectGroup(effects);
    /**
     * The rocket VolleySkill fires. Declared last, so it reads the last particle file.
     */
    public final EffectGroup rocket = new EffectGroup(effects);
    /**
     * Set at the top of initializeEffects before any loading, so every later call returns at once,
     * including after an earlier pass stopped on an exception.
     */
    private boolean initialized = false;

    /**
     * Creates but does not load; the fields are usable as references right away, but their content
     * depends on init having run.
     */
    public static ParticleEffects getInstance() {
        if (instance == null) {
            instance = new ParticleEffects();
        }
        return instance;
    }
    

    /**
     * Runs four passes over the whole list rather than one per group: naming, loading, configuring
     * and applying modes. Every group is therefore loaded before any is configured, and every mode
     * assignment in configureEffects has happened before the first applyMode call.
     */
    private void initializeEffects() {
        if (initialized) return;
        initialized = true;
        
        // One mesh directory serves as the prefix for all groups.
        String meshDir = TexturePaths.particleMeshDir;
        // The suffix comes from the list index, e.g. the group at index 3 gets particle3, so
        // reordering the list changes which suffix each group gets.
        for (int i = 0; i < effects.size(); i++) {
            EffectGroup effect = (EffectGroup)effects.get(i);
            effect.setSuffix("particle" + i);
            effect.setPrefix(meshDir);
        }
        
        // The cast relies on every element being an EffectGroup, which the indexed loop above also
        // assumes.
        for (EffectGroup effect : (List<EffectGroup>)effects) {
            effect.load();
        }
        
        configureEffects();
        
        for (EffectGroup effect : (List<EffectGroup>)effects) {
            effect.applyMode();
        }
    }
    
    /**
     * Gives each group one or more definitions, then an update texture through updateAll and a
     * render texture through renderAll, and for some a mode of 1 or 2. Groups with no mode line
     * keep whatever mode they already had. Everything is looked up through singletons. Several
     * groups share one mesh, so a change to that mesh reaches all of them.
     */
    private void configureEffects() {
        sparks.addEffectDef(SceneRegistry.getInstance().sparksMesh);
        sparks.updateAll(EffectTextures.getInstance().explosion2);
        sparks.renderAll(EffectTextures.getInstance().distortCloud);
        
        dust.addEffectDef(SceneRegistry.getInstance().dustMesh);
        dust.updateAll(EffectTextures.getInstance().basicWhite);
        dust.updateAll(EffectTextures.getInstance().basicSubTexture);
        
        // comet is the next group of the cometMissile and aegis bindings in EffectBindings.
        comet.addEffectDef(SceneRegistry.getInstance().cometMesh);
        comet.updateAll(EffectTextures.getInstance().effectResource1);
        comet.renderAll(EffectTextures.getInstance().distortCloud);
        
        debris.addEffectDef(SceneRegistry.getInstance().debrisMesh);
        debris.updateAll(EffectTextures.getInstance().effectResource1);
        debris.renderAll(EffectTextures.getInstance().distort3Cloud);
        
        explosion.addEffectDef(SceneRegistry.getInstance().explosionMesh);
        explosion.updateAll(EffectTextures.getInstance().effectResource1);
        explosion.renderAll(EffectTextures.getInstance().distort3Cloud);
        
        flash.addEffectDef(SceneRegistry.getInstance().flashMesh);
        flash.updateAll(EffectTextures.getInstance().effectResource1);
        flash.renderAll(EffectTextures.getInstance().distortCloud);
        
        magma.addEffectDef(SceneRegistry.getInstance().magmaMesh);
        magma.updateAll(EffectTextures.getInstance().greenFire);
        magma.renderAll(EffectTextures.getInstance().distort6Cloud);
        // Groups given mode 2 here: magma, mist, pulse, yellowFlare, zigzag, arc, axisBeam,
        // airstrike and azure. Groups given mode 1: poison, upDraft, xenonArc, aftershock and
        // aerial.
        magma.mode = 2;
        
        // mist repeats magma's configuration call for call, with the same mesh, both textures and
        // mode 2, so a change to magmaMesh or those textures alters both groups.
        mist.addEffectDef(SceneRegistry.getInstance().magmaMesh);
        mist.updateAll(EffectTextures.getInstance().greenFire);
        mist.renderAll(EffectTextures.getInstance().distort6Cloud);
        mist.mode = 2;
        
        thunder.addEffectDef(SceneRegistry.getInstance().thunderMesh);
        thunder.updateAll(EffectTextures.getInstance().explosion);
        thunder.renderAll(EffectTextures.getInstance().distortCloud);
        
        oilSpill.addEffectDef(SceneRegistry.getInstance().oilSpillMesh);
        oilSpill.updateAll(EffectTextures.getInstance().effectResource1);
        oilSpill.renderAll(EffectTextures.getInstance().distortCloud);
        
        poison.addEffectDef(SceneRegistry.getInstance().poisonMesh);
        poison.updateAll(EffectTextures.getInstance().effectResource1);
        poison.renderAll(EffectTextures.getInstance().distortCloud);
        poison.mode = 1;
        
        quake.addEffectDef(SceneRegistry.getInstance().quakeMesh);
        quake.updateAll(EffectTextures.getInstance().fractal3);
        quake.renderAll(EffectTextures.getInstance().basicSubTexture);
        
        // rain is the only group rendered with laserBlueCopy.
        rain.addEffectDef(SceneRegistry.getInstance().rainMesh);
        rain.updateAll(EffectTextures.getInstance().laserBlue);
        rain.renderAll(EffectTextures.getInstance().laserBlueCopy);
        
        // vapor and glow are the only groups rendered with dis1Copy; EffectBindings uses vapor as
        // next for vaporMissile.
        vapor.addEffectDef(SceneRegistry.getInstance().vaporMesh);
        vapor.updateAll(EffectTextures.getInstance().explosion2);
        vapor.renderAll(EffectTextures.getInstance().dis1Copy);
        
        glow.addEffectDef(SceneRegistry.getInstance().glowMesh);
        glow.updateAll(EffectTextures.getInstance().effectResource1);
        glow.renderAll(EffectTextures.getInstance().dis1Copy);
        
        hailstorm.addEffectDef(SceneRegistry.getInstance().hailstormMesh);
        hailstorm.updateAll(EffectTextures.getInstance().greenFire);
        hailstorm.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        wind.addEffectDef(SceneRegistry.getInstance().windMesh);
        wind.updateAll(EffectTextures.getInstance().effectResource1);
        wind.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        wave.addEffectDef(SceneRegistry.getInstance().waveMesh);
        wave.updateAll(EffectTextures.getInstance().effectResource1);
        wave.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        // ice, jetFlame and laser share trailTexture and distort6Cloud and are the next groups of
        // iceMissile, jetMissile and laserMissile in EffectBindings; ice is also next for iceHit
        // and azure.
        this.ice.addEffectDef(SceneRegistry.getInstance().iceMesh);
        this.ice.updateAll(EffectTextures.getInstance().trailTexture);
        this.ice.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        jetFlame.addEffectDef(SceneRegistry.getInstance().jetFlameMesh);
        jetFlame.updateAll(EffectTextures.getInstance().trailTexture);
        jetFlame.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        laser.addEffectDef(SceneRegistry.getInstance().laserMesh);
        laser.updateAll(EffectTextures.getInstance().trailTexture);
        laser.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        yellowBurst.addEffectDef(SceneRegistry.getInstance().yellowBurstMesh);
        yellowBurst.updateAll(EffectTextures.getInstance().effectResource1);
        yellowBurst.renderAll(EffectTextures.getInstance().burstMask);
        
        lightning.addEffectDef(SceneRegistry.getInstance().lightningMesh);
        lightning.updateAll(EffectTextures.getInstance().explosion);
        lightning.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        shockwave.addEffectDef(SceneRegistry.getInstance().shockwaveMesh);
        shockwave.updateAll(EffectTextures.getInstance().explosion);
        shockwave.renderAll(EffectTextures.getInstance().distortCloud);
        
        // tornado uses basicSubTexture for both its update and render texture.
        tornado.addEffectDef(SceneRegistry.getInstance().tornadoMesh);
        tornado.updateAll(EffectTextures.getInstance().basicSubTexture);
        tornado.renderAll(EffectTextures.getInstance().basicSubTexture);
        
        radiance.addEffectDef(SceneRegistry.getInstance().radianceMesh);
        radiance.updateAll(EffectTextures.getInstance().effectResource1);
        radiance.renderAll(EffectTextures.getInstance().glowMask);
        
        zap.addEffectDef(SceneRegistry.getInstance().zapMesh);
        zap.updateAll(EffectTextures.getInstance().effectResource1);
        zap.renderAll(EffectTextures.getInstance().distortCloud);
        
        // aura backs two bindings in EffectBindings: the aura binding uses it as sprite and next,
        // and auraHit uses it as next.
        aura.addEffectDef(SceneRegistry.getInstance().auraMesh);
        aura.updateAll(EffectTextures.getInstance().explosion);
        aura.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        // blast takes one definition per effect of the Rewards crown sprite (key crown15) through
        // meshesOf, which needs that sprite's atlas loaded. Calling Rewards.getInstance here
        // creates and initializes the Rewards layer if nothing else has.
        blast.addEffectDefs(meshesOf(Rewards.getInstance().crown));
        blast.updateAll(EffectTextures.getInstance().explosion);
        blast.renderAll(EffectTextures.getInstance().distortCloud);
        
        cloud.addEffectDef(SceneRegistry.getInstance().cloudMesh);
        cloud.updateAll(EffectTextures.getInstance().smokeTexture);
        cloud.renderAll(EffectTextures.getInstance().laserBlue);
        
        dart.addEffectDef(SceneRegistry.getInstance().dartMesh);
        dart.updateAll(EffectTextures.getInstance().fractal3);
        dart.renderAll(EffectTextures.getInstance().distortCloud);
        
        ember.addEffectDef(SceneRegistry.getInstance().emberMesh);
        ember.updateAll(EffectTextures.getInstance().laserBlue);
        ember.renderAll(EffectTextures.getInstance().distortCloud);
        
        fog.addEffectDef(SceneRegistry.getInstance().fogMesh);
        fog.updateAll(EffectTextures.getInstance().effectResource1);
        fog.renderAll(EffectTextures.getInstance().fogMask);
        
        gust.addEffectDef(SceneRegistry.getInstance().gustMesh);
        gust.updateAll(EffectTextures.getInstance().sparkTexture);
        gust.renderAll(EffectTextures.getInstance().fogMask);
        
        // heat is the next group of the heatArtillery binding.
        heat.addEffectDef(SceneRegistry.getInstance().heatMesh);
        heat.updateAll(EffectTextures.getInstance().sparkTexture);
        heat.renderAll(EffectTextures.getInstance().distortCloud);
        
        // icicle is next for three bindings in EffectBindings: icicleHit, icicle and mist.
        icicle.addEffectDef(SceneRegistry.getInstance().icicleMesh);
        icicle.updateAll(EffectTextures.getInstance().sparkTexture);
        icicle.renderAll(EffectTextures.getInstance().distortCloud);
        
        jet.addEffectDef(SceneRegistry.getInstance().jetMesh);
        jet.updateAll(EffectTextures.getInstance().sparkTexture);
        jet.renderAll(EffectTextures.getInstance().distortCloud);
        
        keyFlash.addEffectDef(SceneRegistry.getInstance().keyFlashMesh);
        keyFlash.updateAll(EffectTextures.getInstance().greenFire);
        keyFlash.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        // lava is the sprite of the lava binding, whose next is zap.
        lava.addEffectDef(SceneRegistry.getInstance().lavaMesh);
        lava.updateAll(EffectTextures.getInstance().effectResource1);
        lava.renderAll(EffectTextures.getInstance().distortCloud);
        
        meteor.addEffectDef(SceneRegistry.getInstance().meteorMesh);
        meteor.updateAll(EffectTextures.getInstance().explosion);
        meteor.renderAll(EffectTextures.getInstance().distortCloud);
        
        nova.addEffectDef(SceneRegistry.getInstance().novaMesh);
        nova.updateAll(EffectTextures.getInstance().explosion);
        nova.renderAll(EffectTextures.getInstance().distortCloud);
        
        orb.addEffectDef(SceneRegistry.getInstance().orbMesh);
        orb.updateAll(EffectTextures.getInstance().explosion);
        orb.renderAll(EffectTextures.getInstance().distortCloud);
        
        pulse.addEffectDef(SceneRegistry.getInstance().pulseMesh);
        pulse.updateAll(EffectTextures.getInstance().sparkTexture);
        pulse.renderAll(EffectTextures.getInstance().pulseMask);
        pulse.mode = 2;
        
        // quasar is the sprite of the quasar binding in EffectBindings.
        quasar.addEffectDef(SceneRegistry.getInstance().quasarMesh);
        quasar.updateAll(EffectTextures.getInstance().sparkTexture);
        quasar.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        smoke.addEffectDef(SceneRegistry.getInstance().smokeMesh);
        smoke.updateAll(EffectTextures.getInstance().sparkTexture);
        smoke.renderAll(EffectTextures.getInstance().distortCloud);
        
        trail.addEffectDef(SceneRegistry.getInstance().trailMesh);
        trail.updateAll(EffectTextures.getInstance().sparkTexture);
        trail.renderAll(EffectTextures.getInstance().distortCloud);
        
        upDraft.addEffectDef(SceneRegistry.getInstance().upDraftMesh);
        upDraft.updateAll(EffectTextures.getInstance().sparkTexture);
        upDraft.renderAll(EffectTextures.getInstance().glowMask);
        upDraft.mode = 1;
        
        vortex.addEffectDef(SceneRegistry.getInstance().vortexMesh);
        vortex.updateAll(EffectTextures.getInstance().sparkTexture);
        vortex.renderAll(EffectTextures.getInstance().glowMask);
        
        wisp.addEffectDef(SceneRegistry.getInstance().wispMesh);
        wisp.updateAll(EffectTextures.getInstance().sparkTexture);
        wisp.renderAll(EffectTextures.getInstance().distortCloud);
        
        xenonArc.addEffectDef(SceneRegistry.getInstance().xenonArcMesh);
        xenonArc.updateAll(EffectTextures.getInstance().explosion);
        xenonArc.renderAll(EffectTextures.getInstance().distortCloud);
        xenonArc.mode = 1;
        
        yellowFlare.addEffectDef(SceneRegistry.getInstance().yellowFlareMesh);
        yellowFlare.updateAll(EffectTextures.getInstance().explosion);
        yellowFlare.renderAll(EffectTextures.getInstance().distort6Cloud);
        yellowFlare.mode = 2;
        
        zigzag.addEffectDef(SceneRegistry.getInstance().zigzagMesh);
        zigzag.updateAll(EffectTextures.getInstance().explosion);
        zigzag.renderAll(EffectTextures.getInstance().distort6Cloud);
        zigzag.mode = 2;
        
        arc.addEffectDef(SceneRegistry.getInstance().arcMesh);
        arc.updateAll(EffectTextures.getInstance().explosion);
        arc.renderAll(EffectTextures.getInstance().distort6Cloud);
        arc.mode = 2;
        
        aether.addEffectDef(SceneRegistry.getInstance().aetherMesh);
        aether.updateAll(EffectTextures.getInstance().laserBlue);
        aether.renderAll(EffectTextures.getInstance().distortCloud);
        
        anchor.addEffectDef(SceneRegistry.getInstance().anchorMesh);
        anchor.updateAll(EffectTextures.getInstance().explosion);
        anchor.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        // arrow, aqua and artillery are configured identically, with aetherMesh, explosion and
        // distort6Cloud, so four groups share one mesh. This artillery group is not the one the
        // artillery binding in EffectBindings uses; that binding uses blast.
        arrow.addEffectDef(SceneRegistry.getInstance().aetherMesh);
        arrow.updateAll(EffectTextures.getInstance().explosion);
        arrow.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        asteroid.addEffectDef(SceneRegistry.getInstance().asteroidMesh);
        asteroid.updateAll(EffectTextures.getInstance().explosion);
        asteroid.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        aqua.addEffectDef(SceneRegistry.getInstance().aetherMesh);
        aqua.updateAll(EffectTextures.getInstance().explosion);
        aqua.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        artillery.addEffectDef(SceneRegistry.getInstance().aetherMesh);
        artillery.updateAll(EffectTextures.getInstance().explosion);
        artillery.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        // acidTexture serves as both textures for acid, as the render texture for ash,
        // autumnLeaves, afterglow, aurora, ashfall and aerial, and as the update texture for atom.
        acid.addEffectDef(SceneRegistry.getInstance().acidMesh);
        acid.updateAll(EffectTextures.getInstance().acidTexture);
        acid.renderAll(EffectTextures.getInstance().acidTexture);
        
        ash.addEffectDef(SceneRegistry.getInstance().ashMesh);
        ash.updateAll(EffectTextures.getInstance().explosion);
        ash.renderAll(EffectTextures.getInstance().acidTexture);
        
        // autumnLeaves reuses ashMesh from ash, with laserBlue in place of explosion.
        autumnLeaves.addEffectDef(SceneRegistry.getInstance().ashMesh);
        autumnLeaves.updateAll(EffectTextures.getInstance().laserBlue);
        autumnLeaves.renderAll(EffectTextures.getInstance().acidTexture);
        
        afterglow.addEffectDef(SceneRegistry.getInstance().afterglowMesh);
        afterglow.updateAll(EffectTextures.getInstance().laserBlue);
        afterglow.renderAll(EffectTextures.getInstance().acidTexture);
        
        atom.addEffectDef(SceneRegistry.getInstance().atomMesh);
        atom.updateAll(EffectTextures.getInstance().acidTexture);
        atom.renderAll(EffectTextures.getInstance().distortCloud);
        
        aurora.addEffectDef(SceneRegistry.getInstance().auroraMesh);
        aurora.updateAll(EffectTextures.getInstance().laserBlue);
        aurora.renderAll(EffectTextures.getInstance().acidTexture);
        
        // sandstorm is the next group of the airstrike binding.
        sandstorm.addEffectDef(SceneRegistry.getInstance().sandstormMesh);
        sandstorm.updateAll(EffectTextures.getInstance().effectResource1);
        sandstorm.renderAll(EffectTextures.getInstance().distort6Cloud);
        
        ashfall.addEffectDef(SceneRegistry.getInstance().ashfallMesh);
        ashfall.updateAll(EffectTextures.getInstance().fractal3);
        ashfall.renderAll(EffectTextures.getInstance().acidTexture);
        
        // alloy is the next group of the axisBeam binding.
        alloy.addEffectDef(SceneRegistry.getInstance().alloyMesh);
        alloy.updateAll(EffectTextures.getInstance().fractal3);
        alloy.renderAll(EffectTextures.getInstance().glowMask);
        
        ashCloud.addEffectDef(SceneRegistry.getInstance().ashCloudMesh);
        ashCloud.updateAll(EffectTextures.getInstance().laserBlue);
        ashCloud.renderAll(EffectTextures.getInstance().ashMask);
        
        avalanche.addEffectDef(SceneRegistry.getInstance().avalancheMesh);
        avalanche.updateAll(EffectTextures.getInstance().laserBlue);
        avalanche.renderAll(EffectTextures.getInstance().ashMask);
        
        alarm.addEffectDef(SceneRegistry.getInstance().alarmMesh);
        alarm.updateAll(EffectTextures.getInstance().sparkTexture);
        alarm.renderAll(EffectTextures.getInstance().distortCloud);
        
        amber.addEffectDef(SceneRegistry.getInstance().amberMesh);
        amber.updateAll(EffectTextures.getInstance().laserBlue);
        amber.renderAll(EffectTextures.getInstance().distortCloud);
        
        aftershock.addEffectDef(SceneRegistry.getInstance().aftershockMesh);
        aftershock.updateAll(EffectTextures.getInstance().greenFire);
        aftershock.renderAll(EffectTextures.getInstance().distort6Cloud);
        aftershock.mode = 1;
        
        // aerial shares aftershockMesh and mode 1 with aftershock but uses laserBlue and
        // acidTexture.
        aerial.addEffectDef(SceneRegistry.getInstance().aftershockMesh);
        aerial.updateAll(EffectTextures.getInstance().laserBlue);
        aerial.renderAll(EffectTextures.getInstance().acidTexture);
        aerial.mode = 1;
        
        ambush.addEffectDef(SceneRegistry.getInstance().ambushMesh);
        ambush.updateAll(EffectTextures.getInstance().sparkTexture);
        ambush.renderAll(EffectTextures.getInstance().glowMask);
        
        // axisBeam, airstrike and azure are each the sprite of the EffectBindings binding of the
        // same name, and all three use distort6Cloud and mode 2.
        axisBeam.addEffectDef(SceneRegistry.getInstance().axisBeamMesh);
        axisBeam.updateAll(EffectTextures.getInstance().greenFire);
        axisBeam.renderAll(EffectTextures.getInstance().distort6Cloud);
        axisBeam.mode = 2;
        
        airstrike.addEffectDef(SceneRegistry.getInstance().airstrikeMesh);
        airstrike.updateAll(EffectTextures.getInstance().laserBlue);
        airstrike.renderAll(EffectTextures.getInstance().distort6Cloud);
        airstrike.mode = 2;
        
        azure.addEffectDef(SceneRegistry.getInstance().azureMesh);
        azure.updateAll(EffectTextures.getInstance().explosion);
        azure.renderAll(EffectTextures.getInstance().distort6Cloud);
        azure.mode = 2;
        
        // aegis, like blast, takes its definitions from a Rewards sprite, here crystal, through
        // meshesOf.
        aegis.addEffectDefs(meshesOf(Rewards.getInstance().crystal));
        aegis.updateAll(EffectTextures.getInstance().fractal3);
        aegis.renderAll(EffectTextures.getInstance().basicSubTexture);

        // rocket gets textures but, unlike every other group, no definition call in this method.
        rocket.updateAll(EffectTextures.getInstance().explosion);
        rocket.renderAll(EffectTextures.getInstance().distortCloud);
        
        // After all groups are configured, each one ticks once in list order; initializeEffects
        // then applies modes.
        for (int i = 0; i < effects.size(); i++) {
            ((EffectGroup) effects.get(i)).tick();
        }
    }

    /**
     * The mesh definitions of a loaded sprite's model, one per effect of its atlas.
     */
    private static List meshesOf(Sprite sprite) {
        // Walks the descendant data of the atlas's current layer and keeps each effect's def in
        // that order; a layer with no descendants yields an empty list.
        List defs = new ArrayList();
        for (Effect effect : (List<Effect>) sprite.getAtlas().getCurrentLayer().getDescendantData()) {
            defs.add(effect.def);
        }
        return defs;
    }

    /**
     * Delegates to the static instance rather than to this object, so getInstance must have run
     * first; later calls return early through the initialized flag.
     */
    public void init() {
        instance.initializeEffects();
    }
}
