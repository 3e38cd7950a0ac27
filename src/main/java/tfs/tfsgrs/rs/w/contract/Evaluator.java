/*
 * Contract for turning a Sprite and a Vector3 into a Scene.
 */
package tfs.tfsgrs.rs.w.contract;

import tfs.tfsgrs.rs.math.Vector3;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.skill.Sprite;

public interface Evaluator {
    Scene evaluate(Sprite sprite, Vector3 vector3);
}
