package app.ui;

import tfs.tfsgrs.rs.engine.fx.FxBinding;

/**
 * Binds particle groups and missile sprites into FxBinding entries. The spare bindings are never
 * configured by init and keep their defaults.
 */
public class EffectBindings {
    private static EffectBindings instance = null;
    public final FxBinding aura = new FxBinding();
    public final FxBinding spareOne = new FxBinding();
    public final FxBinding spareTwo = new FxBinding();
    public final FxBinding iceHit = new FxBinding();
    public final FxBinding auraHit = new FxBinding();
    public final FxBinding ice = new FxBinding();
    public final FxBinding icicleHit = new FxBinding();
    public final FxBinding artillery = new FxBinding();
    public final FxBinding lava = new FxBinding();
    public final FxBinding spareThree = new FxBinding();
    public final FxBinding spareFour = new FxBinding();
    public final FxBinding spareFive = new FxBinding();
    public final FxBinding icicle = new FxBinding();
    public final FxBinding mist = new FxBinding();
    public final FxBinding axisBeam = new FxBinding();
    public final FxBinding airstrike = new FxBinding();
    public final FxBinding azure = new FxBinding();
    public final FxBinding quasar = new FxBinding();
    public final FxBinding iceMissile = new FxBinding();
    public final FxBinding jetMissile = new FxBinding();
    public final FxBinding laserMissile = new FxBinding();
    public final FxBinding heatArtillery = new FxBinding();
    public final FxBinding vaporMissile = new FxBinding();
    public final FxBinding cometMissile = new FxBinding();
    public final FxBinding aegis = new FxBinding();
    private boolean initialized = false;

    /**
     * Any construction replaces the singleton with the new object. getInstance then returns that
     * object without running init on it, so directly constructed instances stay unbound.
     */
    public EffectBindings() {
        instance = this;
    }

    /**
     * The first call builds and binds the instance. Binding uses the ParticleEffects and Missiles
     * singletons, so it can trigger the missile sprite load.
     */
    public static EffectBindings getInstance() {
        if (instance == null) {
            instance = new EffectBindings();
            instance.init();
        }
        return instance;
    }

    /**
     * For each binding, attach sets the attached asset, while baseEffect and extraEffect name the
     * groups used alongside it. The flag limits binding to one run per instance.
     */
    private void init() {
        if (!initialized) {
            initialized = true;
            aura.attach(ParticleEffects.getInstance().aura);
            aura.extraEffect = ParticleEffects.getInstance().aura;
            iceHit.extraEffect = ParticleEffects.getInstance().sparks;
            iceHit.extraEffect = ParticleEffects.getInstance().ice;
            auraHit.extraEffect = ParticleEffects.getInstance().aura;
            ice.attach(ParticleEffects.getInstance().ice);
            icicleHit.extraEffect = ParticleEffects.getInstance().heat;
            icicleHit.extraEffect = ParticleEffects.getInstance().icicle;
            lava.attach(ParticleEffects.getInstance().lava);
            lava.extraEffect = ParticleEffects.getInstance().zap;
            icicle.attach(ParticleEffects.getInstance().icicle);
            icicle.extraEffect = ParticleEffects.getInstance().icicle;
            mist.attach(ParticleEffects.getInstance().mist);
            mist.extraEffect = ParticleEffects.getInstance().icicle;
            axisBeam.attach(ParticleEffects.getInstance().axisBeam);
            axisBeam.extraEffect = ParticleEffects.getInstance().alloy;
            airstrike.attach(ParticleEffects.getInstance().airstrike);
            airstrike.extraEffect = ParticleEffects.getInstance().sandstorm;
            azure.attach(ParticleEffects.getInstance().azure);
            azure.extraEffect = ParticleEffects.getInstance().ice;
            quasar.attach(ParticleEffects.getInstance().quasar);
            // Block until the missile sprites have finished loading.
            while (Missiles.getInstance().isLoading()) {}
            // Every binding from here on reads Missiles sprites, so these lines must stay after
            // the wait above.
            iceMissile.baseEffect = ParticleEffects.getInstance().thunder;
            iceMissile.attach(Missiles.getInstance().missile);
            iceMissile.extraEffect = ParticleEffects.getInstance().ice;
            // Only this missile binding is enabled here. The others keep whatever default
            // FxBinding gives them.
            iceMissile.enabled = true;
            jetMissile.baseEffect = ParticleEffects.getInstance().thunder;
            jetMissile.attach(Missiles.getInstance().missile);
            jetMissile.extraEffect = ParticleEffects.getInstance().jetFlame;
            laserMissile.baseEffect = ParticleEffects.getInstance().thunder;
            laserMissile.attach(Missiles.getInstance().missile);
            laserMissile.extraEffect = ParticleEffects.getInstance().laser;
            // Both artillery bindings attach the artillery bullet sprite, not the plain missile.
            artillery.attach(Missiles.getInstance().artilleryBullet);
            artillery.baseEffect = ParticleEffects.getInstance().blast;
            artillery.extraEffect = ParticleEffects.getInstance().blast;
            heatArtillery.attach(Missiles.getInstance().artilleryBullet);
            heatArtillery.baseEffect = ParticleEffects.getInstance().blast;
            heatArtillery.extraEffect = ParticleEffects.getInstance().heat;
            vaporMissile.baseEffect = ParticleEffects.getInstance().thunder;
            vaporMissile.attach(Missiles.getInstance().missile);
            vaporMissile.extraEffect = ParticleEffects.getInstance().vapor;
            cometMissile.baseEffect = ParticleEffects.getInstance().thunder;
            cometMissile.attach(Missiles.getInstance().missile);
            cometMissile.extraEffect = ParticleEffects.getInstance().comet;
            aegis.baseEffect = ParticleEffects.getInstance().thunder;
            // Aegis attaches a particle group where the other bindings here attach a sprite.
            aegis.attach(ParticleEffects.getInstance().aegis);
            aegis.extraEffect = ParticleEffects.getInstance().comet;
        }
    }
}
