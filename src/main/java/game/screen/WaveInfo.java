package game.screen;

import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.w.path.Path;

/**
 * Plain data holder. Only icon is visible outside the package.
 */
public class WaveInfo {
    int width;
    int height;
    Vector3 normalSprite;
    Vector3 hoverSprite;
    Path pressedTexture;
    public Path icon;
}
