/*
 * Holds the light direction and a shadow switch. lookAt overwrites the direction in place, and
 * getLight returns that same vector, so holders of it see later changes.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.math.Vector3;

/**
 * The light of a render state: position holds the direction the light shines in (uLightPosition),
 * and shadows whether the scene casts shadows.
 */
public class CameraController {
    public final Vector3 position = new Vector3(0.0f, 0.0f, -1.0f);
    public final Shadows shadows = new Shadows();

    public static class Shadows {
        public boolean enabled = false;
    }

    public Vector3 getLight() {
        return position;
    }

    /**
     * Places the light at eye, shining towards center. width and height, the extent a shadow
     * pass would cover, are not needed by the light itself.
     */
    public void lookAt(Vector3 eye, Vector3 center, float width, float height) {
        // Eye (0, 0, 10) and centre at the origin give (0, 0, -1), the starting value.
        position.set(center).subtract(eye).normalize();
    }
}
