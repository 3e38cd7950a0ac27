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

    /**
     * A state that shares its parts with others, e.g. the passes of one view.
     */
    public RenderState(Bounds bounds, Camera transform, CameraController appearance) {
        this.bounds = bounds;
        this.transform = transform;
        this.appearance = appearance;
    }
}
