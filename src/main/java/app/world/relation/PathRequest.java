/*
 * Carries a move request, the target scene, position, acting controller and active flag, which
 * UnitController.moveUnit reads.
 */
package app.world.relation;

import tfs.tfsgrs.rs.math.Vector3;
import app.scene.motion.Scene;

public class PathRequest {
    public boolean active = true;
    public Scene target;
    public Vector3 position;
    public GameSceneController unit;
}
