/*
 * Keeps an orbit pose and turns it into matrices. The pose is an eye vector relative to the
 * centre, a centre split into a followed offset and a panned target, and an up vector. Every pose
 * change sets dirty, and update() rebuilds viewMatrix, projection and matrix and then clears
 * dirty. project() and toScreen() read only matrix and viewport, so they reflect the pose as of
 * the last update() call.
 */
package tfs.tfsgrs.rs.font2;

import android.opengl.Matrix;

import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;

/**
 * Orbit camera. The eye sits at eye (relative) from the centre, which is target plus offset;
 * update() builds the view matrix, the projection for the viewport size and their product in
 * matrix (uploaded as uPVmatrix).
 */
public class Camera {
    /**
     * Viewport size in pixels in x and y. The aspect ratio and both screen mappings read it; z is
     * never read here.
     */
    public final Vector3 viewport = new Vector3(1.0f, 1.0f, 0.0f);
    public final float[] matrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] projection = new float[16];
    /**
     * Selects orthographic instead of perspective projection in update().
     */
    public boolean fitToScene = false;
    /**
     * Set by every pose change and cleared by update(); it starts true so the matrices are known
     * to need their first build.
     */
    public boolean dirty = true;

    /**
     * Eye position relative to the centre. Its length is the view distance that zoom clamps and
     * the orthographic height scales with.
     */
    private final Vector3 eye = new Vector3(1.0f, 1.0f, 1.0f);
    private final Vector3 target = new Vector3();
    private final Vector3 offset = new Vector3();
    /**
     * Up starts as world z and turns with the eye in rotate().
     */
    private final Vector3 up = new Vector3(0.0f, 0.0f, 1.0f);
    /**
     * Stored and copied only; nothing in this class reads mode or modeActive.
     */
    private int mode = 1;
    private boolean modeActive = false;

    public Camera() {
        Matrix.setIdentityM(matrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(projection, 0);
    }

    public Vector3 getCenter() {
        return new Vector3(target).add(offset);
    }

    /**
     * Perspective of 45 degrees with near 1 and far 3000; with fitToScene an orthographic view of
     * the same height at the eye distance.
     */
    public void update() {
        Vector3 center = getCenter();
        Vector3 eyePos = new Vector3(center).add(eye);
        Matrix.setLookAtM(viewMatrix, 0, eyePos.x, eyePos.y, eyePos.z, center.x, center.y, center.z, up.x, up.y, up.z);
        // A zero height falls back to an aspect of 1, which avoids a division by zero before the
        // first resize.
        float aspect = viewport.y == 0.0f ? 1.0f : viewport.x / viewport.y;
        if (fitToScene) {
            // 0.41421357 is the tangent of 22.5 degrees, half the 45-degree field, so the box is
            // as tall as the perspective view at the eye distance. At distance 100, halfH is about
            // 41.4.
            float halfH = eye.length() * 0.41421357f;
            Matrix.orthoM(projection, 0, -halfH * aspect, halfH * aspect, -halfH, halfH, 1.0f, 3000.0f);
        } else {
            Matrix.perspectiveM(projection, 0, 45.0f, aspect, 1.0f, 3000.0f);
        }
        // Projection times view: a world point is first moved into view space and then projected.
        Matrix.multiplyMM(matrix, 0, projection, 0, viewMatrix, 0);
        dirty = false;
    }

    public void moveBy(float x, float y, float z) {
        eye.add(x, y, z);
        dirty = true;
    }

    /**
     * Scales the eye per axis; unlike zoom, this has no lower limit.
     */
    public void scale(float x, float y, float z) {
        eye.scale(x, y, z);
        dirty = true;
    }

    /**
     * Makes up perpendicular to the view direction, keeping it on the side of world z.
     */
    public void updateUp() {
        Vector3 dir = new Vector3(eye).scale(-1.0f);
        Vector3 right = VectorMath.cross(dir, Vector3.UNIT_Z);
        // Looking straight along world z, for example with eye (0, 0, 100), the cross product is
        // zero, so up falls back to world y.
        if (right.length() == 0.0f) {
            up.set(0.0f, 1.0f, 0.0f);
        } else {
            // right x dir is perpendicular to the view direction and lies on the same side as
            // world z.
            up.set(VectorMath.cross(right, dir)).normalize();
        }
        dirty = true;
    }

    /**
     * The eye vector is kept, so the distance and direction stay the same; only the centre returns
     * to the origin.
     */
    public void reset() {
        target.setAll(0.0f);
        offset.setAll(0.0f);
        updateUp();
    }

    /**
     * Viewport, fitToScene and the matrices are not copied; dirty is set so the next update()
     * rebuilds from the new pose.
     */
    public void copyPose(Camera other) {
        eye.set(other.eye);
        target.set(other.target);
        offset.set(other.offset);
        up.set(other.up);
        mode = other.mode;
        modeActive = other.modeActive;
        dirty = true;
    }

    /**
     * Takes the pose and the projection kind of another camera; the viewport stays.
     */
    public void setCamera(Camera other) {
        copyPose(other);
        fitToScene = other.fitToScene;
    }

    public void setOffset(Vector3 value) {
        offset.set(value);
        dirty = true;
    }

    public void setTarget(Vector3 value) {
        target.set(value);
        dirty = true;
    }

    /**
     * Centres the view on a point that the view then follows: the point becomes the offset (which
     * GameScene keeps on the followed unit) and the target, the pan made around it, starts at zero.
     */
    public void moveTargetTo(Vector3 value) {
        target.setAll(0.0f);
        setOffset(value);
    }

    /**
     * Centres the view on a point, with the eye at the given distance from it.
     */
    public void lookAt(Vector3 point, float distance) {
        setTarget(point);
        // For example, an eye length of 50 with a distance of 200 zooms by 150, giving 200; zoom
        // still applies its minimum of 10.
        zoom(distance - eye.length());
    }

    /**
     * Moves the eye along the view direction; the distance never drops below 10.
     */
    public void zoom(float amount) {
        float len = eye.length();
        if (len == 0.0f) {
            return;
        }
        // For example, a length of 15 with amount -70 clamps to 10, and the eye is scaled by 10/15
        // in its own direction. A zero-length eye has no direction, so it is left alone.
        float next = Math.max(10.0f, len + amount);
        eye.scale(next / len);
        dirty = true;
    }

    /**
     * Turns the eye up or down about the camera's horizontal axis.
     */
    public void tilt(float degrees) {
        // eye x up is the camera's horizontal axis. When eye and up are parallel there is no axis,
        // and the tilt is skipped.
        Vector3 right = VectorMath.cross(eye, up);
        if (right.length() != 0.0f) {
            rotate(right.normalize(), degrees);
        }
    }

    /**
     * Turns the eye about an axis through the centre.
     */
    public void rotate(Vector3 axis, float degrees) {
        float[] rot = new float[16];
        Matrix.setRotateM(rot, 0, degrees, axis.x, axis.y, axis.z);
        // w is 0, so only the rotation applies to these direction vectors and no translation does.
        float[] in = new float[] { eye.x, eye.y, eye.z, 0.0f };
        float[] out = new float[4];
        Matrix.multiplyMV(out, 0, rot, 0, in, 0);
        eye.set(out[0], out[1], out[2]);
        // Up turns by the same rotation, so it keeps its relation to the eye.
        float[] upIn = new float[] { up.x, up.y, up.z, 0.0f };
        Matrix.multiplyMV(out, 0, rot, 0, upIn, 0);
        up.set(out[0], out[1], out[2]);
        dirty = true;
    }

    public void pan(Vector3 axis, float degrees) {
        rotate(axis, degrees);
    }

    /**
     * Moves the target in the ground plane, x to the camera's right and y away from it.
     */
    public void shift(Vector3 delta) {
        // Forward is the view direction flattened onto the ground, and it defaults to world y when
        // looking straight down. For example, eye (0, -100, 50) gives forward (0, 1, 0) and right
        // (1, 0, 0), so delta (2, 3, 0) moves the target by (2, 3, 0).
        Vector3 forward = new Vector3(-eye.x, -eye.y, 0.0f);
        if (forward.length() == 0.0f) {
            forward.set(0.0f, 1.0f, 0.0f);
        }
        forward.normalize();
        Vector3 right = new Vector3(forward.y, -forward.x, 0.0f);
        target.add(right.scale(delta.x)).add(forward.scale(delta.y)).add(0.0f, 0.0f, delta.z);
        dirty = true;
    }

    public void move(Vector3 delta) {
        shift(delta);
    }

    public void lookAround(Vector3 delta) {
        shift(delta);
    }

    /**
     * The view mode the screens switch (2 = follow view) and whether it is on; copyPose carries
     * both over. The orbit projection itself does not depend on them.
     */
    public void setMode(int value) {
        mode = value;
        dirty = true;
    }

    public void toggleMode() {
        modeActive = !modeActive;
        dirty = true;
    }

    /**
     * The ray under a point of the viewport (pixels from its lower left corner), from the near to
     * the far plane, in world space.
     */
    public Segment project(Vector3 screenPoint) {
        // Converts pixels to normalised coordinates: 0 maps to -1 and the full side maps to +1. A
        // zero viewport side maps to the centre.
        float nx = viewport.x == 0.0f ? 0.0f : screenPoint.x / viewport.x * 2.0f - 1.0f;
        float ny = viewport.y == 0.0f ? 0.0f : screenPoint.y / viewport.y * 2.0f - 1.0f;
        float[] inverse = new float[16];
        Matrix.invertM(inverse, 0, matrix, 0);
        // Normalised z of -1 is the near plane and +1 the far plane. Both ends come from the
        // inverse of matrix as of the last update().
        return new Segment(unproject(inverse, nx, ny, -1.0f), unproject(inverse, nx, ny, 1.0f));
    }

    private static Vector3 unproject(float[] inverse, float x, float y, float z) {
        float[] out = new float[4];
        Matrix.multiplyMV(out, 0, inverse, 0, new float[] { x, y, z, 1.0f }, 0);
        // A w of zero is treated as 1, so the division never divides by zero.
        float w = out[3] == 0.0f ? 1.0f : out[3];
        return new Vector3(out[0] / w, out[1] / w, out[2] / w);
    }

    /**
     * The viewport position (pixels from its lower left corner) of a world point, or null when it
     * lies behind the camera.
     */
    public Vector3 toScreen(Vector3 point) {
        float[] out = new float[4];
        Matrix.multiplyMV(out, 0, matrix, 0, new float[] { point.x, point.y, point.z, 1.0f }, 0);
        // A clip w that is zero or negative puts the point on or behind the eye plane.
        if (out[3] <= 0.0f) {
            return null;
        }
        // For example, x/w of 0 on an 800-pixel-wide viewport gives 400. The returned z is the
        // normalised depth.
        return new Vector3((out[0] / out[3] + 1.0f) * 0.5f * viewport.x, (out[1] / out[3] + 1.0f) * 0.5f * viewport.y, out[2] / out[3]);
    }

    /**
     * A screen point as normalised coordinates of the view rectangle: -1 at min, +1 at min + max.
     */
    public static Vector3 bisectSegment(Vector3 screenPoint, Bounds view) {
        // max holds the extent, not the far corner: with min 100 and extent 200, screen x 200
        // gives (200 - 100) / 200 * 2 - 1 = 0.
        float x = view.max.x == 0.0f ? 0.0f : (screenPoint.x - view.min.x) / view.max.x * 2.0f - 1.0f;
        float y = view.max.y == 0.0f ? 0.0f : (screenPoint.y - view.min.y) / view.max.y * 2.0f - 1.0f;
        return new Vector3(x, y, 0.0f);
    }
}
