package app.world.relation;

import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.world.entity.Unit;

/**
 * Input to UnitController.moveUnit, which reads both target and unit.
 */
public class PathRequest {
    public boolean active = true;
    public Unit target;
    public Vector3 position;
    public GameSceneController unit;
}
