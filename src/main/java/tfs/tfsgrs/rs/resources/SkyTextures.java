/*
 * Holds the sky and grass TextureRefs, which are named and pointed at the fisheye directory as
 * .png files when getInstance first creates them.
 */
package tfs.tfsgrs.rs.resources;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.skill.TextureRef;

public class SkyTextures {

    private static SkyTextures instance = null;

    private final List textures;

    public final TextureRef sky;
    public final TextureRef grass;

    public SkyTextures() {
        textures = new ArrayList();
        sky = new TextureRef(textures);
        grass = new TextureRef(textures);

        // Any direct construction replaces the shared instance, and getInstance then returns it
        // without calling loadTextures, so that call must be made separately.
        instance = this;
    }

    public static SkyTextures getInstance() {
        if (instance == null) {
            instance = new SkyTextures();
            instance.loadTextures();
        }
        return instance;
    }

    public void loadTextures() {
        sky.setName("sky");
        grass.setName("grass1");
        String dir = TexturePaths.fisheyeDir;
        for (TextureRef t : (List<TextureRef>) textures) {
            t.prefix = dir;
            t.extension = ".png";
            t.resolveIndex();
        }
    }

}
