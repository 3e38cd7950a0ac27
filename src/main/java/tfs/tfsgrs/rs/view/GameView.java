/*
 * Sets up the game's GLSurfaceView and routes input events to the shared storage.Renderer.
 */
package tfs.tfsgrs.rs.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import tfs.tfsgrs.rs.platform.MapNode;

/**
 * The GL surface of the activity: an OpenGL ES 2 context drawn by storage.Renderer, which is
 * built here. Input events are handed to the renderer's current screen.
 */
public class GameView extends GLSurfaceView {

    public GameView(Context context) {
        super(context);
        // GLSurfaceView requires the client version before setRenderer, which starts the GL
        // thread.
        setEGLContextClientVersion(2);
        setRenderer(new tfs.tfsgrs.rs.storage.Renderer());
    }

    public void handleTouch(MapNode event) {
        // dispatch runs on whichever thread calls handleTouch, not on the GL thread.
        tfs.tfsgrs.rs.storage.Renderer.getInstance().dispatch(event);
    }
}
