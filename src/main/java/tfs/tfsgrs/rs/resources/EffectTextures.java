/*
 * Owns one set of TextureRefs for particle effects, all created against a shared list, and on
 * first access names each one and points it at the particle texture directory as a .png file.
 * getInstance creates the single instance and runs loadTextures on it. loadTextures sets names
 * first, then walks the list giving each entry its prefix and extension before calling
 * resolveIndex. Refs built with the public constructor and never passed through getInstance keep
 * no name, prefix or extension. Several fields are given the same name, so those refs end up with
 * identical settings.
 */
package tfs.tfsgrs.rs.resources;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.skill.TextureRef;

public class EffectTextures {

    /**
     * Lazily created; the instance getInstance names and resolves.
     */
    private static EffectTextures instance = null;

    /**
     * Set to true right after loadTextures finishes on the instance getInstance creates.
     */
    private boolean initialized = false;

    /**
     * Raw list passed to every TextureRef constructor; loadTextures casts each entry to TextureRef
     * and configures it.
     */
    private final List textures;

    public final TextureRef basicWhite;
    public final TextureRef testUnit;
    public final TextureRef basic;
    public final TextureRef explosion;
    public final TextureRef basicSubTexture;
    public final TextureRef blueShineLine;
    public final TextureRef effectResource1;
    public final TextureRef flame1Copy;
    public final TextureRef flame1;
    public final TextureRef plasma;
    public final TextureRef distortCloud;
    public final TextureRef distort3Cloud;
    public final TextureRef distort5Cloud;
    public final TextureRef distort6Cloud;
    public final TextureRef distort7Cloud;
    public final TextureRef distort9Cloud;
    public final TextureRef distort10Cloud;
    public final TextureRef dis;
    public final TextureRef dis1;
    public final TextureRef explosion2;
    public final TextureRef light;
    public final TextureRef greenFire;
    public final TextureRef fractal3;
    public final TextureRef laserBlue;
    public final TextureRef laserBlueCopy;
    public final TextureRef basicCloud;
    public final TextureRef effectResourceWrap;
    public final TextureRef dis1Copy;
    public final TextureRef acidTexture;
    public final TextureRef sparkTexture;
    public final TextureRef smokeTexture;
    public final TextureRef trailTexture;
    public final TextureRef glowMask;
    public final TextureRef ashMask;
    public final TextureRef burstMask;
    public final TextureRef fogMask;
    public final TextureRef pulseMask;

    public EffectTextures() {
        textures = new ArrayList();
        basicWhite = new TextureRef(textures);
        testUnit = new TextureRef(textures);
        basic = new TextureRef(textures);
        explosion = new TextureRef(textures);
        basicSubTexture = new TextureRef(textures);
        blueShineLine = new TextureRef(textures);
        effectResource1 = new TextureRef(textures);
        flame1Copy = new TextureRef(textures);
        flame1 = new TextureRef(textures);
        plasma = new TextureRef(textures);
        distort3Cloud = new TextureRef(textures);
        distort5Cloud = new TextureRef(textures);
        distort6Cloud = new TextureRef(textures);
        distort7Cloud = new TextureRef(textures);
        distort9Cloud = new TextureRef(textures);
        distort10Cloud = new TextureRef(textures);
        distortCloud = new TextureRef(textures);
        dis1 = new TextureRef(textures);
        dis = new TextureRef(textures);
        explosion2 = new TextureRef(textures);
        light = new TextureRef(textures);
        greenFire = new TextureRef(textures);
        laserBlue = new TextureRef(textures);
        fractal3 = new TextureRef(textures);
        laserBlueCopy = new TextureRef(textures);
        basicCloud = new TextureRef(textures);
        effectResourceWrap = new TextureRef(textures);
        dis1Copy = new TextureRef(textures);
        acidTexture = new TextureRef(textures);
        sparkTexture = new TextureRef(textures);
        smokeTexture = new TextureRef(textures);
        trailTexture = new TextureRef(textures);
        glowMask = new TextureRef(textures);
        ashMask = new TextureRef(textures);
        burstMask = new TextureRef(textures);
        fogMask = new TextureRef(textures);
        pulseMask = new TextureRef(textures);

    }

    public static EffectTextures getInstance() {
        if (instance == null) {
            instance = new EffectTextures();
            // A freshly made instance always has initialized false, so loading happens on the
            // first call only, inside the null check.
            if (!instance.initialized) {
                instance.loadTextures();
                instance.initialized = true;
            }
        }
        return instance;
    }

    private void loadTextures() {
        basic.setName("basic_texture");
        basicWhite.setName("basic_white");
        testUnit.setName("testUnitTexture");
        light.setName("light");
        basicSubTexture.setName("basic_sub_texture");
        blueShineLine.setName("blueShineLine");
        effectResource1.setName("effectResource1");
        flame1.setName("flame1");
        // Shares the name flame1 with the flame1 field, so both get the same name, prefix and
        // extension; laserBlueCopy and dis1Copy below do the same for laserBlue and dis1.
        flame1Copy.setName("flame1");
        plasma.setName("plasma");
        distortCloud.setName("rg_distort_b_cloud");
        distort3Cloud.setName("rg_distort3_b_cloud");
        distort5Cloud.setName("rg_distort5_b_cloud");
        distort6Cloud.setName("rg_distort6_b_cloud");
        distort7Cloud.setName("rg_distort7_b_cloud");
        distort9Cloud.setName("rg_distort9_b_cloud");
        distort10Cloud.setName("rg_distort10_b_cloud");
        dis.setName("dis");
        explosion.setName("explosion");
        explosion2.setName("explosion2");
        greenFire.setName("greenFire");
        fractal3.setName("fractal3");
        laserBlue.setName("laserBlue");
        laserBlueCopy.setName("laserBlue");
        basicCloud.setName("rg_basic_b_cloud");
        effectResourceWrap.setName("effectResource1_wrap");
        dis1.setName("dis1");
        dis1Copy.setName("dis1");
        acidTexture.setName("acid");
        sparkTexture.setName("spark");
        smokeTexture.setName("smoke");
        trailTexture.setName("trail");
        glowMask.setName("glow_mask");
        ashMask.setName("ash_mask");
        burstMask.setName("burst_mask");
        fogMask.setName("fog_mask");
        pulseMask.setName("pulse_mask");
        // Example: basic ends up with prefix particleTextureDir (the root followed by
        // "particleTexture/"), name "basic_texture" and extension ".png".
        String dir = TexturePaths.particleTextureDir;
        for (TextureRef t : (List<TextureRef>) textures) {
            t.prefix = dir;
            t.extension = ".png";
            // Called last, after name, prefix and extension are all set on this ref.
            t.resolveIndex();
        }
    }

}
