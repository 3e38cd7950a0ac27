/*
 * Builds a Camera the way the battle view is set up and checks two things that touches rely on.
 * First, projecting a shown screen point back gives a ray that passes through the world point
 * shown there. Second, two zoom-ins keep the looked-at centre in the middle of the 800 by 400
 * viewport without mirroring the world x axis. Each test calls update after moving the camera and
 * before any toScreen or project.
 */
package tfs.tfsgrs.rs.font2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;

/**
 * The rules of the battle camera that touches rest on: a tap picks what is shown under the
 * finger, and zooming in never turns the view over.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** The battle view as GameScene sets it up, on an 800 by 400 map view. */
    private static Camera battleView() {
        Camera camera = new Camera();
        camera.moveBy(15.0F, -55.0F, 90.0F);
        camera.updateUp();
        camera.viewport.set(800f, 400f, 0f);
        camera.update();
        return camera;
    }

    @Test
    public void theRayUnderAShownPointPassesThroughIt() {
        Camera camera = battleView();
        camera.lookAt(new Vector3(13f, 13f, 0f), 70f);
        camera.pan(new Vector3(0f, 0f, 1f), 390f);
        camera.tilt(15f);
        camera.shift(new Vector3(-30f, 0f, 0f));
        camera.update();
        Vector3 ground = new Vector3(38f, -34f, 0f);

        Segment ray = camera.project(camera.toScreen(ground));

        // This measures how far the ground point lies from the line of the ray. t is where w falls
        // along d, and w minus t times d is the part of w off the line, whose squared length is
        // summed into miss.
        float[] d = { ray.end.x - ray.start.x, ray.end.y - ray.start.y, ray.end.z - ray.start.z };
        float[] w = { ground.x - ray.start.x, ground.y - ray.start.y, ground.z - ray.start.z };
        float t = (w[0] * d[0] + w[1] * d[1] + w[2] * d[2]) / (d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
        float miss = 0f;
        for (int i = 0; i < 3; i++) {
            miss += (w[i] - t * d[i]) * (w[i] - t * d[i]);
        }
        // The test passes when the point lies within 0.05 world units of the ray.
        assertTrue("missed by " + Math.sqrt(miss), Math.sqrt(miss) < 0.05);
    }

    @Test
    public void zoomingInStopsShortOfThePointLookedAtAndKeepsTheViewTheRightWayRound() {
        Camera camera = battleView();
        Vector3 centre = camera.getCenter();
        Vector3 right = camera.toScreen(new Vector3(centre).add(1f, 0f, 0f));
        // side is +1 or -1, depending on whether one unit along world x shows right or left of the
        // screen middle at x 400.
        float side = Math.signum(right.x - 400f);

        // The pad's zoom-in button, pressed twice.
        camera.zoom(-70f);
        camera.zoom(-70f);
        camera.update();

        Vector3 shown = camera.toScreen(centre);
        assertNotNull(shown);
        // 400 and 200 are the middle of the 800 by 400 viewport, with half a pixel allowed.
        assertEquals(400f, shown.x, 0.5f);
        assertEquals(200f, shown.y, 0.5f);
        // The same sign after zooming means the view was not turned over.
        assertEquals(side, Math.signum(camera.toScreen(new Vector3(centre).add(1f, 0f, 0f)).x - 400f), 0f);
    }
}
