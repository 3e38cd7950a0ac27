package app.ui;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.core.SceneRegistry;
import tfs.tfsgrs.rs.skill.EffectGroup;
import tfs.tfsgrs.rs.resources.EffectTextures;
import tfs.tfsgrs.rs.resources.TexturePaths;

/**
 * Holds every particle effect group. Each group is constructed with the shared effects list, and
 * initializeEffects numbers the list's entries by their position. If the groups enter the list in
 * field order, then inserting or moving a field renumbers every group after it.
 */
public class ParticleEffects {
    private static ParticleEffects instance = null;
   
    /**
     * This is a raw list. The loops cast every element to EffectGroup, so any other object placed
     * here causes a ClassCastException.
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
    public final EffectGroup thunder = new EffectGroup(effects);
    public final EffectGroup tornado = new EffectGroup(effects);
    public final EffectGroup vapor = new EffectGroup(effects);
    public final EffectGroup wind = new EffectGroup(effects);
    public final EffectGroup wave = new EffectGroup(effects);
    public final EffectGroup yellowBurst = new EffectGroup(effects);
    public final EffectGroup zap = new EffectGroup(effects);
    public final EffectGroup radiance = new EffectGroup(effects);
    public final EffectGroup aura = new EffectGroup(effects);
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
     * Makes initializeEffects run only once per instance.
     */
    private boolean initialized = false;

    /**
     * Lazily creates the instance but does not initialize it. Callers still need init before the
     * groups have names, meshes or textures. There is no synchronization, so first use should
     * happen on a single thread.
     */
    public static ParticleEffects getInstance() {
        if (instance == null) {
            instance = new ParticleEffects();
        }
        return instance;
    }
    

    /**
     * The steps run in a fixed order: naming, save, configuration, and finally applyMode. The flag
     * is set before any work is done, so if something throws partway through, the instance stays
     * marked as done and a later call does nothing.
     */
    private void initializeEffects() {
        if (initialized) return;
        initialized = true;
        
        String meshDir = TexturePaths.particleMeshDir;
        // Each group gets the suffix "particle" plus its list index and the particle mesh
        // directory as its prefix. For example, the entry at index 4 gets "particle4". This must
        // happen before save, which follows.
        for (int i = 0; i < effects.size(); i++) {
            EffectGroup effect = (EffectGroup)effects.get(i);
            effect.setSuffix("particle" + i);
            effect.setPrefix(meshDir);
        }
        
        // Save is called while the groups hold only their names. Meshes and textures are added
        // afterwards, in configureEffects.
        for (EffectGroup effect : (List<EffectGroup>)effects) {
            effect.save();
        }
        
        configureEffects();
        
        // This runs after configureEffects so that the mode values set there are in place before
        // they are applied. Groups never given a mode keep their default.
        for (EffectGroup effect : (List<EffectGroup>)effects) {
            effect.applyMode();
        }
    }
    
    /**
     * For each group this adds a mesh, then a primary texture, then sets a secondary texture. Some
     * groups also get a mode of 1 or 2. Every group is prepared once all of them are configured.
     * Several groups share meshes or textures, so replacing a shared asset affects each group that
     * uses it.
     */
    private void configureEffects() {
        sparks.add(SceneRegistry.getInstance().sparksMesh);
        sparks.add(EffectTextures.getInstance().explosion2);
        sparks.setSecondary(EffectTextures.getInstance().distortCloud);
        
        // Dust gets two textures through add and has no secondary texture set. This differs from
        // the other groups, which take one added texture plus a secondary.
        dust.add(SceneRegistry.getInstance().dustMesh);
        dust.add(EffectTextures.getInstance().basicWhite);
        dust.add(EffectTextures.getInstance().basicSubTexture);
        
        comet.add(SceneRegistry.getInstance().cometMesh);
        comet.add(EffectTextures.getInstance().effectResource1);
        comet.setSecondary(EffectTextures.getInstance().distortCloud);
        
        debris.add(SceneRegistry.getInstance().debrisMesh);
        debris.add(EffectTextures.getInstance().effectResource1);
        debris.setSecondary(EffectTextures.getInstance().distort3Cloud);
        
        explosion.add(SceneRegistry.getInstance().explosionMesh);
        explosion.add(EffectTextures.getInstance().effectResource1);
        explosion.setSecondary(EffectTextures.getInstance().distort3Cloud);
        
        flash.add(SceneRegistry.getInstance().flashMesh);
        flash.add(EffectTextures.getInstance().effectResource1);
        flash.setSecondary(EffectTextures.getInstance().distortCloud);
        
        magma.add(SceneRegistry.getInstance().magmaMesh);
        magma.add(EffectTextures.getInstance().greenFire);
        magma.setSecondary(EffectTextures.getInstance().distort6Cloud);
        // Only some groups set a mode here, using the values 1 or 2. Because applyMode runs later,
        // a mode set here takes effect only through initializeEffects.
        magma.mode = 2;
        
        // Mist uses the same mesh, textures and mode as magma. A change to one does not carry over
        // to the other, because each group is configured separately.
        mist.add(SceneRegistry.getInstance().magmaMesh);
        mist.add(EffectTextures.getInstance().greenFire);
        mist.setSecondary(EffectTextures.getInstance().distort6Cloud);
        mist.mode = 2;
        
        thunder.add(SceneRegistry.getInstance().thunderMesh);
        thunder.add(EffectTextures.getInstance().explosion);
        thunder.setSecondary(EffectTextures.getInstance().distortCloud);
        
        oilSpill.add(SceneRegistry.getInstance().oilSpillMesh);
        oilSpill.add(EffectTextures.getInstance().effectResource1);
        oilSpill.setSecondary(EffectTextures.getInstance().distortCloud);
        
        poison.add(SceneRegistry.getInstance().poisonMesh);
        poison.add(EffectTextures.getInstance().effectResource1);
        poison.setSecondary(EffectTextures.getInstance().distortCloud);
        poison.mode = 1;
        
        quake.add(SceneRegistry.getInstance().quakeMesh);
        quake.add(EffectTextures.getInstance().fractal3);
        quake.setSecondary(EffectTextures.getInstance().basicSubTexture);
        
        rain.add(SceneRegistry.getInstance().rainMesh);
        rain.add(EffectTextures.getInstance().laserBlue);
        rain.setSecondary(EffectTextures.getInstance().laserBlueCopy);
        
        vapor.add(SceneRegistry.getInstance().vaporMesh);
        vapor.add(EffectTextures.getInstance().explosion2);
        vapor.setSecondary(EffectTextures.getInstance().dis1Copy);
        
        glow.add(SceneRegistry.getInstance().glowMesh);
        glow.add(EffectTextures.getInstance().effectResource1);
        glow.setSecondary(EffectTextures.getInstance().dis1Copy);
        
        hailstorm.add(SceneRegistry.getInstance().hailstormMesh);
        hailstorm.add(EffectTextures.getInstance().greenFire);
        hailstorm.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        wind.add(SceneRegistry.getInstance().windMesh);
        wind.add(EffectTextures.getInstance().effectResource1);
        wind.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        wave.add(SceneRegistry.getInstance().waveMesh);
        wave.add(EffectTextures.getInstance().effectResource1);
        wave.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        this.ice.add(SceneRegistry.getInstance().iceMesh);
        this.ice.add(EffectTextures.getInstance().trailTexture);
        this.ice.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        jetFlame.add(SceneRegistry.getInstance().jetFlameMesh);
        jetFlame.add(EffectTextures.getInstance().trailTexture);
        jetFlame.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        laser.add(SceneRegistry.getInstance().laserMesh);
        laser.add(EffectTextures.getInstance().trailTexture);
        laser.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        yellowBurst.add(SceneRegistry.getInstance().yellowBurstMesh);
        yellowBurst.add(EffectTextures.getInstance().effectResource1);
        yellowBurst.setSecondary(EffectTextures.getInstance().burstMask);
        
        lightning.add(SceneRegistry.getInstance().lightningMesh);
        lightning.add(EffectTextures.getInstance().explosion);
        lightning.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        shockwave.add(SceneRegistry.getInstance().shockwaveMesh);
        shockwave.add(EffectTextures.getInstance().explosion);
        shockwave.setSecondary(EffectTextures.getInstance().distortCloud);
        
        tornado.add(SceneRegistry.getInstance().tornadoMesh);
        tornado.add(EffectTextures.getInstance().basicSubTexture);
        tornado.setSecondary(EffectTextures.getInstance().basicSubTexture);
        
        radiance.add(SceneRegistry.getInstance().radianceMesh);
        radiance.add(EffectTextures.getInstance().effectResource1);
        radiance.setSecondary(EffectTextures.getInstance().glowMask);
        
        zap.add(SceneRegistry.getInstance().zapMesh);
        zap.add(EffectTextures.getInstance().effectResource1);
        zap.setSecondary(EffectTextures.getInstance().distortCloud);
        
        aura.add(SceneRegistry.getInstance().auraMesh);
        aura.add(EffectTextures.getInstance().explosion);
        aura.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        // The mesh comes from the crown reward sprite. Rewards.getInstance loads the reward
        // sprites on first use, so this line can trigger that load during particle setup.
        blast.add(Rewards.getInstance().crown.getAtlas().getModel().mesh);
        blast.add(EffectTextures.getInstance().explosion);
        blast.setSecondary(EffectTextures.getInstance().distortCloud);
        
        cloud.add(SceneRegistry.getInstance().cloudMesh);
        cloud.add(EffectTextures.getInstance().smokeTexture);
        cloud.setSecondary(EffectTextures.getInstance().laserBlue);
        
        dart.add(SceneRegistry.getInstance().dartMesh);
        dart.add(EffectTextures.getInstance().fractal3);
        dart.setSecondary(EffectTextures.getInstance().distortCloud);
        
        ember.add(SceneRegistry.getInstance().emberMesh);
        ember.add(EffectTextures.getInstance().laserBlue);
        ember.setSecondary(EffectTextures.getInstance().distortCloud);
        
        fog.add(SceneRegistry.getInstance().fogMesh);
        fog.add(EffectTextures.getInstance().effectResource1);
        fog.setSecondary(EffectTextures.getInstance().fogMask);
        
        gust.add(SceneRegistry.getInstance().gustMesh);
        gust.add(EffectTextures.getInstance().sparkTexture);
        gust.setSecondary(EffectTextures.getInstance().fogMask);
        
        heat.add(SceneRegistry.getInstance().heatMesh);
        heat.add(EffectTextures.getInstance().sparkTexture);
        heat.setSecondary(EffectTextures.getInstance().distortCloud);
        
        icicle.add(SceneRegistry.getInstance().icicleMesh);
        icicle.add(EffectTextures.getInstance().sparkTexture);
        icicle.setSecondary(EffectTextures.getInstance().distortCloud);
        
        jet.add(SceneRegistry.getInstance().jetMesh);
        jet.add(EffectTextures.getInstance().sparkTexture);
        jet.setSecondary(EffectTextures.getInstance().distortCloud);
        
        keyFlash.add(SceneRegistry.getInstance().keyFlashMesh);
        keyFlash.add(EffectTextures.getInstance().greenFire);
        keyFlash.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        lava.add(SceneRegistry.getInstance().lavaMesh);
        lava.add(EffectTextures.getInstance().effectResource1);
        lava.setSecondary(EffectTextures.getInstance().distortCloud);
        
        meteor.add(SceneRegistry.getInstance().meteorMesh);
        meteor.add(EffectTextures.getInstance().explosion);
        meteor.setSecondary(EffectTextures.getInstance().distortCloud);
        
        nova.add(SceneRegistry.getInstance().novaMesh);
        nova.add(EffectTextures.getInstance().explosion);
        nova.setSecondary(EffectTextures.getInstance().distortCloud);
        
        orb.add(SceneRegistry.getInstance().orbMesh);
        orb.add(EffectTextures.getInstance().explosion);
        orb.setSecondary(EffectTextures.getInstance().distortCloud);
        
        pulse.add(SceneRegistry.getInstance().pulseMesh);
        pulse.add(EffectTextures.getInstance().sparkTexture);
        pulse.setSecondary(EffectTextures.getInstance().pulseMask);
        pulse.mode = 2;
        
        quasar.add(SceneRegistry.getInstance().quasarMesh);
        quasar.add(EffectTextures.getInstance().sparkTexture);
        quasar.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        smoke.add(SceneRegistry.getInstance().smokeMesh);
        smoke.add(EffectTextures.getInstance().sparkTexture);
        smoke.setSecondary(EffectTextures.getInstance().distortCloud);
        
        trail.add(SceneRegistry.getInstance().trailMesh);
        trail.add(EffectTextures.getInstance().sparkTexture);
        trail.setSecondary(EffectTextures.getInstance().distortCloud);
        
        upDraft.add(SceneRegistry.getInstance().upDraftMesh);
        upDraft.add(EffectTextures.getInstance().sparkTexture);
        upDraft.setSecondary(EffectTextures.getInstance().glowMask);
        upDraft.mode = 1;
        
        vortex.add(SceneRegistry.getInstance().vortexMesh);
        vortex.add(EffectTextures.getInstance().sparkTexture);
        vortex.setSecondary(EffectTextures.getInstance().glowMask);
        
        wisp.add(SceneRegistry.getInstance().wispMesh);
        wisp.add(EffectTextures.getInstance().sparkTexture);
        wisp.setSecondary(EffectTextures.getInstance().distortCloud);
        
        xenonArc.add(SceneRegistry.getInstance().xenonArcMesh);
        xenonArc.add(EffectTextures.getInstance().explosion);
        xenonArc.setSecondary(EffectTextures.getInstance().distortCloud);
        xenonArc.mode = 1;
        
        yellowFlare.add(SceneRegistry.getInstance().yellowFlareMesh);
        yellowFlare.add(EffectTextures.getInstance().explosion);
        yellowFlare.setSecondary(EffectTextures.getInstance().distort6Cloud);
        yellowFlare.mode = 2;
        
        zigzag.add(SceneRegistry.getInstance().zigzagMesh);
        zigzag.add(EffectTextures.getInstance().explosion);
        zigzag.setSecondary(EffectTextures.getInstance().distort6Cloud);
        zigzag.mode = 2;
        
        arc.add(SceneRegistry.getInstance().arcMesh);
        arc.add(EffectTextures.getInstance().explosion);
        arc.setSecondary(EffectTextures.getInstance().distort6Cloud);
        arc.mode = 2;
        
        aether.add(SceneRegistry.getInstance().aetherMesh);
        aether.add(EffectTextures.getInstance().laserBlue);
        aether.setSecondary(EffectTextures.getInstance().distortCloud);
        
        anchor.add(SceneRegistry.getInstance().anchorMesh);
        anchor.add(EffectTextures.getInstance().explosion);
        anchor.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        // Arrow uses the aether mesh, not a mesh of its own.
        arrow.add(SceneRegistry.getInstance().aetherMesh);
        arrow.add(EffectTextures.getInstance().explosion);
        arrow.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        asteroid.add(SceneRegistry.getInstance().asteroidMesh);
        asteroid.add(EffectTextures.getInstance().explosion);
        asteroid.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        // Aqua also uses the aether mesh, with the same textures as arrow.
        aqua.add(SceneRegistry.getInstance().aetherMesh);
        aqua.add(EffectTextures.getInstance().explosion);
        aqua.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        // Artillery also uses the aether mesh, so four groups depend on that one asset.
        artillery.add(SceneRegistry.getInstance().aetherMesh);
        artillery.add(EffectTextures.getInstance().explosion);
        artillery.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        acid.add(SceneRegistry.getInstance().acidMesh);
        acid.add(EffectTextures.getInstance().acidTexture);
        acid.setSecondary(EffectTextures.getInstance().acidTexture);
        
        ash.add(SceneRegistry.getInstance().ashMesh);
        ash.add(EffectTextures.getInstance().explosion);
        ash.setSecondary(EffectTextures.getInstance().acidTexture);
        
        // Autumn leaves uses the ash mesh.
        autumnLeaves.add(SceneRegistry.getInstance().ashMesh);
        autumnLeaves.add(EffectTextures.getInstance().laserBlue);
        autumnLeaves.setSecondary(EffectTextures.getInstance().acidTexture);
        
        afterglow.add(SceneRegistry.getInstance().afterglowMesh);
        afterglow.add(EffectTextures.getInstance().laserBlue);
        afterglow.setSecondary(EffectTextures.getInstance().acidTexture);
        
        atom.add(SceneRegistry.getInstance().atomMesh);
        atom.add(EffectTextures.getInstance().acidTexture);
        atom.setSecondary(EffectTextures.getInstance().distortCloud);
        
        aurora.add(SceneRegistry.getInstance().auroraMesh);
        aurora.add(EffectTextures.getInstance().laserBlue);
        aurora.setSecondary(EffectTextures.getInstance().acidTexture);
        
        sandstorm.add(SceneRegistry.getInstance().sandstormMesh);
        sandstorm.add(EffectTextures.getInstance().effectResource1);
        sandstorm.setSecondary(EffectTextures.getInstance().distort6Cloud);
        
        ashfall.add(SceneRegistry.getInstance().ashfallMesh);
        ashfall.add(EffectTextures.getInstance().fractal3);
        ashfall.setSecondary(EffectTextures.getInstance().acidTexture);
        
        alloy.add(SceneRegistry.getInstance().alloyMesh);
        alloy.add(EffectTextures.getInstance().fractal3);
        alloy.setSecondary(EffectTextures.getInstance().glowMask);
        
        ashCloud.add(SceneRegistry.getInstance().ashCloudMesh);
        ashCloud.add(EffectTextures.getInstance().laserBlue);
        ashCloud.setSecondary(EffectTextures.getInstance().ashMask);
        
        avalanche.add(SceneRegistry.getInstance().avalancheMesh);
        avalanche.add(EffectTextures.getInstance().laserBlue);
        avalanche.setSecondary(EffectTextures.getInstance().ashMask);
        
        alarm.add(SceneRegistry.getInstance().alarmMesh);
        alarm.add(EffectTextures.getInstance().sparkTexture);
        alarm.setSecondary(EffectTextures.getInstance().distortCloud);
        
        amber.add(SceneRegistry.getInstance().amberMesh);
        amber.add(EffectTextures.getInstance().laserBlue);
        amber.setSecondary(EffectTextures.getInstance().distortCloud);
        
        aftershock.add(SceneRegistry.getInstance().aftershockMesh);
        aftershock.add(EffectTextures.getInstance().greenFire);
        aftershock.setSecondary(EffectTextures.getInstance().distort6Cloud);
        aftershock.mode = 1;
        
        // Aerial uses the aftershock mesh and mode, but with different textures.
        aerial.add(SceneRegistry.getInstance().aftershockMesh);
        aerial.add(EffectTextures.getInstance().laserBlue);
        aerial.setSecondary(EffectTextures.getInstance().acidTexture);
        aerial.mode = 1;
        
        ambush.add(SceneRegistry.getInstance().ambushMesh);
        ambush.add(EffectTextures.getInstance().sparkTexture);
        ambush.setSecondary(EffectTextures.getInstance().glowMask);
        
        axisBeam.add(SceneRegistry.getInstance().axisBeamMesh);
        axisBeam.add(EffectTextures.getInstance().greenFire);
        axisBeam.setSecondary(EffectTextures.getInstance().distort6Cloud);
        axisBeam.mode = 2;
        
        airstrike.add(SceneRegistry.getInstance().airstrikeMesh);
        airstrike.add(EffectTextures.getInstance().laserBlue);
        airstrike.setSecondary(EffectTextures.getInstance().distort6Cloud);
        airstrike.mode = 2;
        
        azure.add(SceneRegistry.getInstance().azureMesh);
        azure.add(EffectTextures.getInstance().explosion);
        azure.setSecondary(EffectTextures.getInstance().distort6Cloud);
        azure.mode = 2;
        
        // The mesh comes from the crystal reward sprite, which depends on the Rewards load in the
        // same way as blast.
        aegis.add(Rewards.getInstance().crystal.getAtlas().getModel().mesh);
        aegis.add(EffectTextures.getInstance().fractal3);
        aegis.setSecondary(EffectTextures.getInstance().basicSubTexture);
        
        // Prepare runs on every group in the list, including any that configureEffects never
        // touched, and it always happens before applyMode.
        for (int i = 0; i < effects.size(); i++) {
            ((EffectGroup) effects.get(i)).prepare();
        }
    }

    /**
     * This acts on the static instance, not on the object it is called through. getInstance must
     * therefore have run first; otherwise instance is null.
     */
    public void init() {
        instance.initializeEffects();
    }
}
