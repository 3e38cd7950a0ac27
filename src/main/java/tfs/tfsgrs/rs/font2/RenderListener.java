/*
 * Implementations get lifecycle and input calls in the order the renderer makes them, and onEvent
 * answers each input event with an int.
 */
package tfs.tfsgrs.rs.font2;

import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.storage.EmptyMarker;

/**
 * One screen, driven by storage.Renderer from the GL surface callbacks: created when it becomes
 * current, resized with the surface, drawn every frame, handed input events, destroyed when the
 * next screen replaces it.
 */
public interface RenderListener {
    void onCreate(EmptyMarker config);

    void onDestroy();

    void onDrawFrame(DrawContext gl);

    void onResize(ResizeEvent size);

    int onEvent(MapNode event);
}
