/*
 * Keeps the state of one touch across MotionEvents: whether it has become a two-finger gesture, a
 * running sequence number for pointer events, and the previous finger spread and midpoint. Each
 * gesture event reports only the change since the previous move. ACTION_DOWN resets the state,
 * ACTION_POINTER_DOWN sets the gesture baseline, ACTION_MOVE gives either a pointer drag or one
 * gesture event, and ACTION_UP or ACTION_CANCEL ends the touch. Every event of a touch must be
 * passed in order, because each delta depends on the stored baseline.
 */
package tfs.tfsgrs.rs.engine;

import android.view.MotionEvent;

import tfs.tfsgrs.rs.platform.MapNode;

/**
 * Turns touch MotionEvents into MapNode events. One finger gives pointer events (down, drag, up);
 * two or more fingers give camera gestures: a pinch zooms (amount = the change of the finger
 * spread, negative when spreading, as zoom(-70) zooms in) and a two-finger drag pans (position =
 * the move of the fingers' midpoint in touch coordinates). The last finger up after a gesture is a
 * cancel (action -1), not a tap.
 */
public class TouchDispatcher {

    /**
     * Set by a second finger and cleared only on down, up or cancel. Once a touch turns into a
     * gesture, moves with a single finger left give nothing rather than pointer drags.
     */
    private boolean gesture;
    /**
     * Sequence number stamped on each pointer event; it restarts at 0 on ACTION_DOWN, so the down
     * is 0, the first drag 1, and so on.
     */
    private int count;
    /**
     * Spread and midpoint from the previous gesture step, the baseline that the next move is
     * measured against.
     */
    private float lastSpread;
    private float lastMidX;
    private float lastMidY;

    public TouchDispatcher() {
    }

    /**
     * Returns the event to deliver, or null when the MotionEvent gives none.
     */
    public MapNode process(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gesture = false;
                count = 0;
                return new MapNode(MapNode.KIND_POINTER, 0, event.getPointerId(0),
                        event.getX(), event.getY(), 0, count++);

            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger also resets the baseline to the first two pointers, so the next
                // move measures from the current positions and does not jump.
                if (event.getPointerCount() >= 2) {
                    gesture = true;
                    lastSpread = spread(event);
                    lastMidX = (event.getX(0) + event.getX(1)) * 0.5F;
                    lastMidY = (event.getY(0) + event.getY(1)) * 0.5F;
                }
                return null;

            case MotionEvent.ACTION_MOVE:
                if (gesture) {
                    if (event.getPointerCount() < 2) {
                        return null;
                    }
                    float spread = spread(event);
                    float midX = (event.getX(0) + event.getX(1)) * 0.5F;
                    float midY = (event.getY(0) + event.getY(1)) * 0.5F;
                    float zoom = spread - lastSpread;
                    float panX = midX - lastMidX;
                    float panY = midY - lastMidY;
                    lastSpread = spread;
                    lastMidX = midX;
                    lastMidY = midY;
                    // One move gives either a zoom or a pan, whichever change is larger. For
                    // example, a spread going from 100 to 110 with the midpoint moving by (3, 4)
                    // gives zoom 10 against 7, so a zoom of -10 is sent. A zero zoom can only win
                    // when the pan is also zero, and then nothing is sent.
                    if (Math.abs(zoom) >= Math.abs(panX) + Math.abs(panY)) {
                        if (zoom == 0.0F) {
                            return null;
                        }
                        return new MapNode(MapNode.KIND_GESTURE, 1, 0, -zoom, 0.0F, 2, 0);
                    }
                    // Here the pan outweighs the spread change, and the midpoint delta is sent in
                    // touch coordinates.
                    return new MapNode(MapNode.KIND_GESTURE, 2, 0, panX, panY, 2, 0);
                }
                return new MapNode(MapNode.KIND_POINTER, 2, event.getPointerId(0),
                        event.getX(), event.getY(), 2, count++);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last finger up after a gesture, or a cancel, is action -1: it ends the touch
                // without a tap or a selection (GameScene drops it).
                int action = gesture || event.getActionMasked() == MotionEvent.ACTION_CANCEL ? -1 : 1;
                gesture = false;
                return new MapNode(MapNode.KIND_POINTER, action, event.getPointerId(0),
                        event.getX(), event.getY(), 0, count++);

            default:
                return null;
        }
    }

    /**
     * Distance between the pointers at index 0 and 1; both callers check first that at least two
     * pointers are present.
     */
    private static float spread(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
