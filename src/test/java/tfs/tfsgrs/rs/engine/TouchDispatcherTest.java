/*
 * Feeds multi-finger MotionEvents from BattleTestSupport.fingers through one TouchDispatcher and
 * checks the MapNode each event gives back. The first press gives a pointer node. A second finger
 * going down or up gives null. A two-finger move gives a gesture node. The last lift gives a
 * pointer cancel. The dispatcher keeps its state from one call to the next, so the order of the
 * events is part of the test.
 */
package tfs.tfsgrs.rs.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tfs.tfsgrs.rs.BattleTestSupport.fingers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import tfs.tfsgrs.rs.platform.MapNode;

/**
 * Once a second finger touches, the touch belongs to the camera until every finger has lifted: a
 * finger left on the screen after the other lifts drags nothing on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchDispatcherTest {

    /**
     * A single dispatcher serves the whole test, because whether a touch belongs to the camera or
     * the map carries over from one event to the next.
     */
    private final TouchDispatcher dispatcher = new TouchDispatcher();

    @Test
    public void aTwoFingerTouchGivesOnlyCameraGesturesUntilTheLastFingerLifts() {
        MapNode press = dispatcher.process(fingers(MotionEvent.ACTION_DOWN, 300, 240));
        assertEquals(MapNode.KIND_POINTER, press.getKind());
        assertEquals(0, press.getAction());

        // The action word carries pointer index 1 above ACTION_POINTER_INDEX_SHIFT, so this event
        // is the second finger going down.
        assertNull(dispatcher.process(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                300, 240, 400, 240)));
        MapNode zoom = dispatcher.process(fingers(MotionEvent.ACTION_MOVE, 290, 240, 410, 240));
        assertEquals(MapNode.KIND_GESTURE, zoom.getKind());
        assertEquals(1, zoom.getAction());
        // The fingers spread from 100 to 120 pixels apart, and this gives a gesture with action 1
        // and an x below zero.
        assertTrue(zoom.getX() < 0f);

        assertNull(dispatcher.process(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                290, 240, 410, 240)));
        // One finger is still down after the other lifted, yet its move gives null, so nothing is
        // dragged on the map.
        assertNull(dispatcher.process(fingers(MotionEvent.ACTION_MOVE, 250, 200)));

        MapNode release = dispatcher.process(fingers(MotionEvent.ACTION_UP, 250, 200));
        assertEquals(MapNode.KIND_POINTER, release.getKind());
        // A cancel, not an up: the lift ends the gesture without a tap on the map.
        assertEquals(-1, release.getAction());
        // The next touch is a plain one again.
        dispatcher.process(fingers(MotionEvent.ACTION_DOWN, 100, 100));
        // After the reset, a one-finger move comes back as a node with action 2 instead of null.
        assertEquals(2, dispatcher.process(fingers(MotionEvent.ACTION_MOVE, 120, 100)).getAction());
    }
}
