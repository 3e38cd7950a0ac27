/*
 * Builds the asset directory strings used as texture prefixes, each the root folder followed by
 * one subfolder and a trailing slash, so prefix plus name plus extension joins with no extra
 * separator.
 */
package tfs.tfsgrs.rs.resources;

import tfs.tfsgrs.rs.storage.StringCopy;

public class TexturePaths {

    /**
     * Must stay above the other fields: static fields initialize in textual order, and appending a
     * still-null root would put the text "null" at the start of every path.
     */
    private static final String root = StringCopy.copyString("arr_common/");

    /**
     * Produces the same string as rtsUi3dTexturesDir below.
     */
    public static final String rtsUi3dDir = new StringBuilder().append(root).append("rts_ui_3d/").toString();

    // fisheye
    public static final String fisheyeDir = new StringBuilder().append(root).append("fisheye/").toString();

    // fonts
    public static final String fontsDir = new StringBuilder().append(root).append("fonts/").toString();

    // ui
    public static final String uiTexturesDir = new StringBuilder().append(root).append("uiTextures/").toString();

    // high res
    public static final String highResDir = new StringBuilder().append(root).append("highRes/").toString();

    // rts ui 3d
    public static final String rtsUi3dTexturesDir = new StringBuilder().append(root).append("rts_ui_3d/").toString();

    // tileable textures
    public static final String tilableTexturesDir = new StringBuilder().append(root).append("tilableTextures/").toString();

    // particle textures
    public static final String particleTextureDir = new StringBuilder().append(root).append("particleTexture/").toString();

    // particle objects
    public static final String particleObjectsDir = new StringBuilder().append(root).append("particleObjects/").toString();

    // particle mesh
    public static final String particleMeshDir = new StringBuilder().append(root).append("particleMesh/").toString();

}
