/*
 * Boots the game on Stage 1 before each test and works the camera and the HUD through the same
 * paths a player uses: touch events sent to the activity, taps on HUD buttons, and renderer steps
 * played between them. Camera checks compare where world points land through camera.toScreen
 * before and after an input. HUD checks read the labels and private fields of the panels through
 * BattleTestSupport.field. Selection tests queue a gun tower at FREE_CELL, tap that cell and wait
 * until the player's primary selection is set.
 */
package tfs.tfsgrs.rs.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tfs.tfsgrs.rs.BattleTestSupport.button;
import static tfs.tfsgrs.rs.BattleTestSupport.messages;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import app.hud.ListLayout;
import app.scene.SceneNode;
import app.scene.motion.Scene;
import app.ui.Resources;
import app.ui.TowerCatalog;
import app.world.relation.GameSceneController;
import tfs.tfsgrs.rs.BattleTestSupport;
import tfs.tfsgrs.rs.font2.Camera;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.w.frame.Effect;
import tfs.tfsgrs.rs.w.frame.History;

/**
 * The camera and the HUD in a battle on Stage 1, driven as the player drives them: fingers on the
 * screen through the activity, the tutorial's Camera button and the d-pad it shows, the resource
 * bar, the stats of a selected tower and the timed message log.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAndHudJobsTest {

    /** A free ground cell beside the road whose screen spot no shown panel covers. */
    private static final Vector3 FREE_CELL = new Vector3(22f, -34f, 0f);

    private BattleTestSupport game;
    private BattleRenderer battle;
    private GameSceneController player;
    /**
     * The battle's own camera, so the checks see the same state the touches change.
     */
    private Camera camera;

    @Before
    public void startStageOne() throws Exception {
        game = BattleTestSupport.boot();
        battle = game.startStage("defenceMap17");
        // The player's controller on layer 0, found by the player node's index. Tests queue
        // towers, read the selection and read the message log through it.
        player = game.world().getLayer(0).getObject(game.player().getIndex());
        camera = battle.gameScene.camera;
    }

    @After
    public void closeNetwork() {
        System.clearProperty("rs.server.port");
    }

    @Test(timeout = 60000)
    public void pinchingZoomsAndATwoFingerDragPansTheCamera() throws Exception {
        Vector3 a = new Vector3(FREE_CELL);
        Vector3 b = new Vector3(FREE_CELL).add(10f, 0f, 0f);
        // The screen distance between two points 10 units apart measures the zoom: a larger
        // distance means the ground is closer.
        float apart = screenDistance(a, b);

        fingers(MotionEvent.ACTION_DOWN, 300, 240);
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 240, 400, 240);
        // The fingers go from 100 to 120 pixels apart.
        fingers(MotionEvent.ACTION_MOVE, 290, 240, 410, 240);
        // Spreading the fingers brings the ground closer.
        assertTrue(screenDistance(a, b) > apart * 1.1f);

        Vector3 before = camera.toScreen(a);
        // Both fingers move 5 pixels right and 5 pixels up at the same spread, which makes a
        // two-finger drag with no pinch.
        fingers(MotionEvent.ACTION_MOVE, 295, 235, 415, 235);
        // The ground follows the fingers: right on the screen, and up (touch y runs down).
        Vector3 after = camera.toScreen(a);
        assertTrue(after.x > before.x);
        assertTrue(after.y > before.y);
    }

    @Test(timeout = 60000)
    public void liftingTheFingersAfterAPinchKeepsTheSelection() throws Exception {
        player.queueUnit(game.map().createRoute(TowerCatalog.getInstance().gunTower1, FREE_CELL));
        // Played so the queued tower is on the map before the tap.
        game.play(300);
        game.tapGround(FREE_CELL);
        assertTrue(game.playUntil(2000, () -> player.getPrimarySelection() != null));

        // The first finger rests on open ground in the middle of the view; the second spreads.
        fingers(MotionEvent.ACTION_DOWN, 400, 240);
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 240, 500, 240);
        fingers(MotionEvent.ACTION_MOVE, 400, 240, 520, 240);
        fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 240, 520, 240);
        fingers(MotionEvent.ACTION_UP, 400, 240);
        game.play(300);

        // The selection survives the lift, which matches the cancel that TouchDispatcherTest
        // expects when the last finger of a two-finger touch lifts.
        assertSame(TowerCatalog.getInstance().gunTower1, player.getPrimarySelection().getContext());
    }

    @Test(timeout = 60000)
    public void theCameraButtonTogglesThePadWhoseButtonsMoveZoomAndFocusTheCamera() throws Exception {
        player.queueUnit(game.map().createRoute(TowerCatalog.getInstance().gunTower1, FREE_CELL));
        game.play(300);
        game.tapGround(FREE_CELL);
        assertTrue(game.playUntil(2000, () -> player.getPrimarySelection() != null));
        // The pad's scene node is a private field read through BattleTestSupport.field; the pad
        // starts disabled.
        SceneNode pad = (SceneNode) BattleTestSupport.field(battle.directionPad, "node");
        assertFalse(pad.getRenderNode().isEnabled());

        game.tap(button(battle.tutorial.getInput(), "Camera"));
        assertTrue(pad.getRenderNode().isEnabled());

        Vector3 centre = camera.getCenter();
        Vector3 before = camera.toScreen(centre);
        game.tap(battle.directionPad.left);
        // The view goes left, so what was in the middle now lies right of it.
        assertTrue(camera.toScreen(centre).x > before.x + 1f);

        Vector3 a = camera.getCenter();
        Vector3 b = new Vector3(a).add(5f, 0f, 0f);
        float apart = screenDistance(a, b);
        // Tilting down must widen a 5-unit span on screen by more than 10 percent.
        game.tap(battle.directionPad.tiltDownButton);
        assertTrue(screenDistance(a, b) > apart * 1.1f);

        // The focus button brings the selected tower to the middle of the view.
        game.tap(battle.directionPad.zoomButton);
        Vector3 tower = camera.toScreen(FREE_CELL);
        // Half the viewport is the middle of the view, with one pixel allowed.
        assertEquals(camera.viewport.x / 2f, tower.x, 1f);
        assertEquals(camera.viewport.y / 2f, tower.y, 1f);

        game.tap(button(battle.tutorial.getInput(), "Camera"));
        assertFalse(pad.getRenderNode().isEnabled());
    }

    @Test(timeout = 60000)
    public void theResourceBarShowsWaveCrystalsAndMoneyAndFollowsALostCrystal() throws Exception {
        game.play(100);
        // Wave 0, 10 crystals and 400 money at the start of Stage 1.
        assertEquals(java.util.Arrays.asList("0", "10", "400"), resourceLabels());

        game.press(battle.tutorial, "startWaveStep");
        // Waits until an enemy gets through and one crystal is lost.
        assertTrue(game.playUntil(20000, () -> game.count(game.player(), Resources.getInstance().crystal) == 9));
        // A few more milliseconds of play, so the bar shows the new count.
        game.play(60);

        assertEquals(java.util.Arrays.asList("1", "9", "400"), resourceLabels());
    }

    @Test(timeout = 60000)
    public void tappingATowerShowsItsHpManaAndExpInTheStatsPanel() throws Exception {
        player.queueUnit(game.map().createRoute(TowerCatalog.getInstance().gunTower1, FREE_CELL));
        game.play(300);

        game.tapGround(FREE_CELL);
        assertTrue(game.playUntil(2000, () -> player.getPrimarySelection() != null));

        Scene tower = player.getPrimarySelection();
        assertSame(TowerCatalog.getInstance().gunTower1, tower.getContext());
        // The stats panel's row of names and its slots are private fields. The value shown for
        // each row sits in the slot's rightView.
        ListLayout row = (ListLayout) BattleTestSupport.field(battle.unitStats, "unitRow");
        List slots = (List) BattleTestSupport.field(battle.unitStats, "unitSlots");
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            shown.add(row.items.get(i).getLabel() + " "
                    + ((SceneNode) BattleTestSupport.field(slots.get(i), "rightView")).getLabel());
        }
        assertEquals(java.util.Arrays.asList("hp " + tower.stats.getHpText(), "mana " + tower.stats.getManaText(),
                "exp " + tower.stats.getExpText()), shown);
        // A fresh gun tower shows full hp of 13000.
        assertEquals("hp 13000/13000", shown.get(0));
    }

    @Test(timeout = 60000)
    public void gameMessagesStayInTheLogForThreeSeconds() throws Exception {
        String busy = "The enemy is already being created.";

        game.press(battle.tutorial, "startWaveStep");
        assertTrue(game.playUntil(3000, () -> messages(player).contains("Wave 1 has begun")));
        // A second press while the wave spawns is answered in the player's own log.
        game.press(battle.tutorial, "startWaveStep");
        assertTrue(game.playUntil(3000, () -> messages(player).contains(busy)));
        // One frame lays out the log, so the entry's text and weight are set.
        game.frame();
        // Drawn on the player's own view: the frame laid the line out.
        Effect shown = (Effect) ((History) BattleTestSupport.field(player, "messageLog")).entries.get(messages(player).indexOf(busy));
        assertEquals(busy, shown.text);
        assertTrue(shown.weight > 0f);
        // 2700 ms after it appeared, still under three seconds, the line remains.
        game.play(2700);
        assertTrue(messages(player).contains(busy));

        // 600 ms more takes it past three seconds, and the line is gone.
        game.play(600);
        assertFalse(messages(player).contains(busy));
    }

    @Test(timeout = 60000)
    public void theSpeedButtonRunsTheWorldAtItsShownSpeedAndTapsStillSelectAtOnce() throws Exception {
        player.queueUnit(game.map().createRoute(TowerCatalog.getInstance().gunTower1, FREE_CELL));
        game.play(300);
        SceneNode speed = button(battle.tutorial.getInput(), "1.0x");
        // The baseline: the world frames run in 40 renderer steps at 1.0x.
        long normal = framesIn(40);

        game.tap(speed);
        // The speed reaches 6 within 2000 ms, and one more frame updates the button's label.
        assertTrue(game.playUntil(2000, () -> game.world().getSpeed() == 6f));
        game.frame();

        assertEquals("6.0x", speed.getLabel());
        long fast = framesIn(40);
        // At 6x the world must run more than three times as many frames in the same number of
        // steps.
        assertTrue("frames " + normal + " then " + fast, fast > normal * 3);
        // The tap waits only for the input frames already queued, not for the frames the speed adds.
        game.tapGround(FREE_CELL);
        // The wait is capped at twice the world's frame count plus 20 polls. steps[0] counts the
        // polls, so at the cap the condition turns true and the following assertSame fails if no
        // selection arrived.
        int behind = game.world().getFrameCount();
        int[] steps = {0};
        assertTrue(game.playUntil(30000, () -> player.getPrimarySelection() != null || ++steps[0] > 2 * behind + 20));
        assertSame(TowerCatalog.getInstance().gunTower1, player.getPrimarySelection().getContext());
    }

    /** The world frames run in the given number of renderer steps of 30 ms. */
    private long framesIn(int steps) throws Exception {
        // Options.frameTotal is a static running count, so its difference across the steps is the
        // number of frames run.
        long start = tfs.tfsgrs.rs.stats.Options.frameTotal;
        int[] done = {0};
        // The condition counts its own calls, so playUntil stops on call steps plus one.
        game.playUntil(60000, () -> ++done[0] > steps);
        return tfs.tfsgrs.rs.stats.Options.frameTotal - start;
    }

    private List<String> resourceLabels() throws Exception {
        List<String> labels = new ArrayList<String>();
        // The items of the action panel's slotRow show wave, crystals and money, in that order.
        for (SceneNode item : ((ListLayout) BattleTestSupport.field(battle.actionPanel, "slotRow")).items) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    private float screenDistance(Vector3 a, Vector3 b) {
        Vector3 sa = camera.toScreen(a);
        Vector3 sb = camera.toScreen(b);
        float dx = sa.x - sb.x;
        float dy = sa.y - sb.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** One touch event with the fingers at the given x, y pairs, then a frame and a step. */
    private void fingers(int action, float... xy) throws Exception {
        // Each event is followed by 30 ms of play, so the camera and the world have taken it in
        // before the next check.
        game.touchEvent(action, xy);
        game.play(30);
    }
}
