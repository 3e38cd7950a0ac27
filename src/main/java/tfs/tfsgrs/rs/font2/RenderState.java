package tfs.tfsgrs.rs.font2;

/**
 * Groups the bounds, camera and controller handed to prepareFrame.
 */
public class RenderState {
    public final Bounds bounds;
    public final Camera transform;
    public final CameraController appearance;

    public RenderState() {
        bounds = new Bounds();
        transform = new Camera();
        appearance = new CameraController();
    }
}
