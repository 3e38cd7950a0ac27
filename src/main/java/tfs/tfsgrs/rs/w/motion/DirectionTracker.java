/*
 * Turns scene nodes step by step toward a target point: updateFlip rotates about the z axis,
 * updateTilt about the node's local y axis. Each update measures which side the target lies on,
 * steps toward it by a time-scaled amount, and counts sign changes as overshoots that shrink later
 * steps. The tilt and flip state live in separate field pairs, and updateBoth runs the flip first
 * and the tilt only when the flip returns true.
 */
package tfs.tfsgrs.rs.w.motion;

import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import scene2.SceneNode;

public class DirectionTracker {
    private int tiltCounter;
    private int flipCounter;
    private int lastSign;
    private int streak;

    public DirectionTracker() {
        this.tiltCounter = 0;
        this.flipCounter = 0;
        this.lastSign = 0;
        this.streak = 0;
    }

    /**
     * Forgets the last side seen by both updates but keeps the overshoot counts that divide later
     * steps.
     */
    public void reset() {
        this.tiltCounter = 0;
        this.lastSign = 0;
    }

    public boolean updateTilt(float amount, SceneNode node, Frame frame, Vector3 target, long timeDelta) {
        boolean sign = true;
        Frame newTransform = node.applyTransform(frame);
        Vector3 dir = VectorMath.subtract(target, newTransform.origin);
        dir.normalize();
        Vector3 up = new Vector3();
        VectorMath.cross(up, newTransform.xAxis, dir);
        float correction = VectorMath.dot2(newTransform.yAxis, up);
        // Within 0.01 either way the target counts as aligned: no step is taken and true is
        // returned.
        if (Math.abs(correction) <= 0.01f) {
            this.lastSign = 0;
        } else {
            sign = false;
            // Example: 16 ms at amount 90 gives 1.44; after two overshoots the applied step is
            // 0.72.
            float direction = (((float) timeDelta) * amount) * 0.001f;
            // Every change of sign counts as an overshoot; the step shrinks with the count.
            if (correction > 0.0f) {
                if (this.lastSign < 0) {
                    this.streak++;
                    sign = true;
                } else if (this.lastSign > 0) {
                    this.streak = 0;
                }
                this.lastSign = 1;
            } else if (correction < 0.0f) {
                if (this.lastSign < 0) {
                    this.streak = 0;
                } else if (this.lastSign > 0) {
                    this.streak++;
                    sign = true;
                }
                this.lastSign = -1;
                direction = -direction;
            }
            node.applyKeyframe(this.streak != 0 ? direction / ((float) this.streak) : direction, node.localTransform.yAxis);
        }
        return sign;
    }

    public boolean updateFlip(float amount, SceneNode node, Vector3 target, long timeDelta) {
        boolean sign = true;
        Frame newTransform = node.getWorldTransform();
        Vector3 dir = VectorMath.subtract(target, newTransform.origin);
        dir.normalize();
        Vector3 up = new Vector3();
        VectorMath.cross(up, newTransform.xAxis, dir);
        // Unlike updateTilt the dead zone is one-sided: only 0 < z <= 0.01 counts as aligned.
        if (up.z <= 0.01f && up.z > 0.0f) {
            this.tiltCounter = 0;
        } else {
            sign = false;
            float direction = (((float) timeDelta) * amount) * 0.001f;
            if (up.z > 0.0f) {
                if (this.tiltCounter < 0) {
                    this.flipCounter++;
                    sign = true;
                } else if (this.tiltCounter > 0) {
                    this.flipCounter = 0;
                }
                this.tiltCounter = 1;
            } else if (up.z < 0.0f) {
                if (this.tiltCounter < 0) {
                    this.flipCounter = 0;
                } else if (this.tiltCounter > 0) {
                    this.flipCounter++;
                    sign = true;
                }
                this.tiltCounter = -1;
                direction = -direction;
            } else {
                // With z exactly zero, a negative dot2 of dir and the x axis resets the count and
                // keeps the positive step; otherwise the step is zero and true is returned.
                if (VectorMath.dot2(dir, newTransform.xAxis) < 0.0f) {
                    this.flipCounter = 0;
                } else {
                    sign = true;
                    direction = 0.0f;
                }
            }
            node.applyKeyframe(this.flipCounter != 0 ? direction / ((float) this.flipCounter) : direction, new Vector3(0.0f, 0.0f, 1.0f));
        }
        return sign;
    }

    public boolean updateBoth(float amount, SceneNode flipNode, SceneNode tiltNode, Frame frame, Vector3 target, long timeDelta) {
        // Returns true only when both report true; the tilt node is not touched while the flip
        // returns false.
        boolean sign = updateFlip(amount, flipNode, target, timeDelta);
        return (sign ? updateTilt(amount, tiltNode, frame, target, timeDelta) : false) && sign;
    }
}
