package tfs.tfsgrs.rs.w.contract;

import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.world.actor.Stage;
import tfs.tfsgrs.rs.skill.Sprite;

/**
 * Single-method interface that maps a Sprite and a Vector3 to a Stage; lambdas fit.
 */
public interface Evaluator {
    Stage evaluate(Sprite sprite, Vector3 vector3);
}
