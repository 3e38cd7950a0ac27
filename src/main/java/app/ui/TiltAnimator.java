/*
 * Slides a model's local x back toward zero after a kind-1 link appears on the unit's overlay, and
 * re-enables panel once the model has returned. panel must be assigned before update reaches
 * either branch that uses it.
 */
package app.ui;

import java.util.List;

import tfs.tfsgrs.rs.w.frame.Link;
import scene2.SceneNode;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.l.build.SkillStateMachine;

public class TiltAnimator {
    Scene unit;
    SceneNode model;

    public TiltAnimator(Scene scene, SceneNode model) {
        unit = scene;
        this.model = model;
    }

    public void update(long delta) {
        if (model.localTransform.origin.x < 0f) {
            // The model moves 3 units per 1000 delta. Starting from -3 with a delta of 16, it
            // gains 0.048 per call and needs about 63 calls to pass zero.
            model.localTransform.origin.x += 3L * delta * 0.001f;

        } else if (model.localTransform.origin.x > 0f) {
            model.localTransform.origin.x = 0f;
            panel.setEnabled(true);
        }

        // This check runs after the movement step, so a kind-1 link resets the model to -3 and
        // disables panel in the same call.
        for (Link i : (List<Link>) unit.overlay.getLinks()) {
            if (i.kind == 1) {

                model.localTransform.origin.x = -3f;
                panel.setEnabled(false);
                break;
            }
        }
    }

    public SkillStateMachine panel;
}
