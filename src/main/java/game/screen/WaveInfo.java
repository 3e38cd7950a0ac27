package game.screen;

import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.w.path.Path;

/**
 * Plain data holder. Only path is visible outside the package.
 */
public class WaveInfo {
    int spawnIndex;
    int gatherIndex;
    Vector3 spawnPoint;
    Vector3 gatherPoint;
    Path cellPath;
    public Path path;
}
