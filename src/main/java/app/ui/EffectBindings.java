/*
 * Binds a fixed set of Visual objects to particle groups from ParticleEffects and to sprite
 * templates from Missiles, for other code to read through one shared instance. getInstance builds
 * the object once and runs init, which sets each binding's sprite, next and current references and
 * copies missile templates. A flag limits that work to one pass per object. Before copying
 * templates, init spins on Missiles.loadWithinBudget so the missile sprites are ready.
 */
package app.ui;

import game.stats.Visual;

public class EffectBindings {
    /**
     * Set both by the constructor and by getInstance, so the most recently constructed object is
     * the one getInstance returns.
     */
    private static EffectBindings instance = null;
    public final Visual aura = new Visual();
    /**
     * spareOne to spareFive, like the other spares below, stay as freshly constructed Visual
     * objects, since init assigns nothing to them.
     */
    public final Visual spareOne = new Visual();
    public final Visual spareTwo = new Visual();
    public final Visual iceHit = new Visual();
    public final Visual auraHit = new Visual();
    public final Visual ice = new Visual();
    public final Visual icicleHit = new Visual();
    public final Visual artillery = new Visual();
    public final Visual lava = new Visual();
    public final Visual spareThree = new Visual();
    public final Visual spareFour = new Visual();
    public final Visual spareFive = new Visual();
    public final Visual icicle = new Visual();
    public final Visual mist = new Visual();
    public final Visual axisBeam = new Visual();
    public final Visual airstrike = new Visual();
    public final Visual azure = new Visual();
    public final Visual quasar = new Visual();
    public final Visual iceMissile = new Visual();
    public final Visual jetMissile = new Visual();
    public final Visual laserMissile = new Visual();
    public final Visual heatArtillery = new Visual();
    public final Visual vaporMissile = new Visual();
    public final Visual cometMissile = new Visual();
    public final Visual aegis = new Visual();
    /**
     * Set before any binding is made, so a second init call on the same object returns without
     * repeating the assignments.
     */
    private boolean initialized = false;

    /**
     * Registers itself as the shared instance; init runs only from getInstance, and only when
     * getInstance is the one that constructs the object.
     */
    public EffectBindings() {
        instance = this;
    }

    public static EffectBindings getInstance() {
        if (instance == null) {
            instance = new EffectBindings();
            instance.init();
        }
        return instance;
    }

    /**
     * Reaches ParticleEffects through getInstance, which does not load the groups, so these
     * assignments store references whose loading is driven separately by ParticleEffects.init.
     */
    private void init() {
        if (!initialized) {
            initialized = true;
            aura.setSprite(ParticleEffects.getInstance().aura);
            aura.next = ParticleEffects.getInstance().aura;
            iceHit.next = ParticleEffects.getInstance().sparks;
            iceHit.next = ParticleEffects.getInstance().ice;
            auraHit.next = ParticleEffects.getInstance().aura;
            ice.setSprite(ParticleEffects.getInstance().ice);
            icicleHit.next = ParticleEffects.getInstance().heat;
            icicleHit.next = ParticleEffects.getInstance().icicle;
            lava.setSprite(ParticleEffects.getInstance().lava);
            lava.next = ParticleEffects.getInstance().zap;
            icicle.setSprite(ParticleEffects.getInstance().icicle);
            icicle.next = ParticleEffects.getInstance().icicle;
            mist.setSprite(ParticleEffects.getInstance().mist);
            mist.next = ParticleEffects.getInstance().icicle;
            axisBeam.setSprite(ParticleEffects.getInstance().axisBeam);
            axisBeam.next = ParticleEffects.getInstance().alloy;
            airstrike.setSprite(ParticleEffects.getInstance().airstrike);
            airstrike.next = ParticleEffects.getInstance().sandstorm;
            azure.setSprite(ParticleEffects.getInstance().azure);
            azure.next = ParticleEffects.getInstance().ice;
            quasar.setSprite(ParticleEffects.getInstance().quasar);
            // Block until the missile sprites have finished loading.
            while (Missiles.getInstance().loadWithinBudget()) {}
            // The template copies below read Missiles sprites, which is why the wait loop has to
            // finish before the first setFromTemplate call.
            iceMissile.current = ParticleEffects.getInstance().thunder;
            iceMissile.setFromTemplate(Missiles.getInstance().missile);
            iceMissile.next = ParticleEffects.getInstance().ice;
            // iceMissile is the only binding given loop = true; every other binding keeps the
            // default of a new Visual.
            iceMissile.loop = true;
            jetMissile.current = ParticleEffects.getInstance().thunder;
            jetMissile.setFromTemplate(Missiles.getInstance().missile);
            jetMissile.next = ParticleEffects.getInstance().jetFlame;
            laserMissile.current = ParticleEffects.getInstance().thunder;
            laserMissile.setFromTemplate(Missiles.getInstance().missile);
            laserMissile.next = ParticleEffects.getInstance().laser;
            // Both artillery bindings copy artilleryBullet and start on blast; they differ only in
            // next, blast for artillery and heat for heatArtillery.
            artillery.setFromTemplate(Missiles.getInstance().artilleryBullet);
            artillery.current = ParticleEffects.getInstance().blast;
            artillery.next = ParticleEffects.getInstance().blast;
            heatArtillery.setFromTemplate(Missiles.getInstance().artilleryBullet);
            heatArtillery.current = ParticleEffects.getInstance().blast;
            heatArtillery.next = ParticleEffects.getInstance().heat;
            vaporMissile.current = ParticleEffects.getInstance().thunder;
            vaporMissile.setFromTemplate(Missiles.getInstance().missile);
            vaporMissile.next = ParticleEffects.getInstance().vapor;
            cometMissile.current = ParticleEffects.getInstance().thunder;
            cometMissile.setFromTemplate(Missiles.getInstance().missile);
            cometMissile.next = ParticleEffects.getInstance().comet;
            // aegis takes its sprite from the aegis group, whose definitions ParticleEffects
            // builds from the meshes of the Rewards crystal sprite.
            aegis.current = ParticleEffects.getInstance().thunder;
            aegis.setSprite(ParticleEffects.getInstance().aegis);
            aegis.next = ParticleEffects.getInstance().comet;
        }
    }
}
