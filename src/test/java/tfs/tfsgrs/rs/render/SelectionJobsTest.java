/*
 * Puts towers straight into the world on defenceMap17 by queueing units for the player, then
 * selects the way touches do. The cases are a box dragged over two tower spots, a ground tap
 * followed by the Range button, and a hand-set selection of an enemy that a tower then kills. The
 * selection is read reflectively from the controller's selection list. Range lines are read from
 * the controller's overlay layer, whose pending count is taken before each action so that only
 * entries added afterwards are examined.
 */
package tfs.tfsgrs.rs.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tfs.tfsgrs.rs.BattleTestSupport.button;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import app.game.ui.GameScene;
import app.scene.LayoutNode;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import app.ui.TowerCatalog;
import app.world.relation.GameSceneController;
import core.ScaleHelper;
import tfs.tfsgrs.rs.BattleTestSupport;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;

/**
 * Selecting on Stage 1 as the player does it: a finger dragged over the map boxes towers in, and
 * the tutorial's Range button shows the selected tower's range, as the line its targeting draws.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionJobsTest {

    /** Free ground cells beside the road whose screen spots no shown panel covers. */
    private static final Vector3 FREE_CELL = new Vector3(22f, -34f, 0f);
    private static final Vector3 OTHER_FREE_CELL = new Vector3(26f, -26f, 0f);

    private BattleTestSupport game;
    private BattleRenderer battle;
    /**
     * The controller found in layer 0 at the player's own index; selection and the overlay are
     * read from it.
     */
    private GameSceneController player;

    @Before
    public void startStageOne() throws Exception {
        game = BattleTestSupport.boot();
        battle = game.startStage("defenceMap17");
        player = game.world().getLayer(0).getObject(game.player().getIndex());
    }

    @After
    public void closeNetwork() {
        System.clearProperty("rs.server.port");
    }

    @Test(timeout = 60000)
    public void draggingABoxOverTwoTowersSelectsBoth() throws Exception {
        Scene gun = tower(TowerCatalog.getInstance().gunTower1, FREE_CELL);
        Scene missile = tower(TowerCatalog.getInstance().missileTower1, OTHER_FREE_CELL);
        Vector3 a = onScreen(FREE_CELL);
        Vector3 b = onScreen(OTHER_FREE_CELL);

        // The drag starts 30 pixels above and left of the smaller x and y of the two spots, and
        // ends 30 pixels below and right of the larger. Both towers therefore lie inside the box
        // whatever their order on screen; the move in between passes their midpoint.
        game.touchEvent(MotionEvent.ACTION_DOWN, Math.min(a.x, b.x) - 30f, Math.min(a.y, b.y) - 30f);
        game.touchEvent(MotionEvent.ACTION_MOVE, (a.x + b.x) / 2f, (a.y + b.y) / 2f);
        game.touchEvent(MotionEvent.ACTION_UP, Math.max(a.x, b.x) + 30f, Math.max(a.y, b.y) + 30f);

        // Waits for exactly two selected units.
        assertTrue(game.playUntil(2000, () -> selection().size() == 2));
        // Compared as sets, so the order the selection list holds them in does not matter.
        assertEquals(new HashSet<Object>(Arrays.asList(gun, missile)), new HashSet<Object>(selection()));
    }

    @Test(timeout = 60000)
    public void theRangeButtonDrawsALineFromTheSelectedTowerAsLongAsItsRange() throws Exception {
        Scene gun = tower(TowerCatalog.getInstance().gunTower1, FREE_CELL);
        game.tapGround(FREE_CELL);
        assertTrue(game.playUntil(2000, () -> player.getPrimarySelection() == gun));
        // Count of overlay entries before the Range tap; the new line is expected at this index.
        int shown = player.overlayLayer.pendingCount();

        game.tap(button(battle.tutorial.getInput(), "Range"));

        assertTrue(game.playUntil(2000, () -> player.overlayLayer.pendingCount() > shown));
        // The line is the first entry added after the tap. Its frame's origin is taken as the
        // line's start, and the length of its x axis as the line's length.
        Frame line = ((Actor) player.overlayLayer.getPending().get(shown)).getPaint().getRoot().localTransform;
        assertEquals(0f, Geometry.distance(gun.getWorldTransform(), line.origin), 0.01f);
        // The expected length is the range of the tower's ability 0, to within 0.01.
        assertEquals(gun.stats.abilities.getAbility(0).getRange(), line.xAxis.length(), 0.01f);
        // The line is shown for a second, then goes.
        assertTrue(game.playUntil(2000, () -> player.overlayLayer.pendingCount() == shown));
    }

    @Test(timeout = 60000)
    public void aSelectedEnemyLeavesTheSelectionWhenATowerKillsIt() throws Exception {
        tower(TowerCatalog.getInstance().gunTower1, new Vector3(-20f, -27f, 0f));
        game.press(battle.tutorial, "startWaveStep");
        assertTrue(game.playUntil(10000, () -> !game.enemies().isEmpty()));
        Scene enemy = game.enemies().get(0);
        // Set directly on the controller rather than by a tap, so the test only depends on the
        // removal when the enemy dies.
        player.setSelection(enemy);

        assertTrue(game.playUntil(30000, () -> enemy.stats.getHp() <= 0));
        // Extra play after hp reaches zero gives the world time to drop the dead enemy before the
        // selection is checked.
        game.play(100);
        assertTrue(selection().isEmpty());
    }

    private Scene tower(tfs.tfsgrs.rs.skill.Sprite kind, Vector3 cell) throws Exception {
        // createRoute makes the unit at the cell. Queueing it hands it to the player, and
        // play(300) lets the world take it in before the unit is returned.
        Scene unit = game.map().createRoute(kind, cell);
        player.queueUnit(unit);
        game.play(300);
        return unit;
    }

    private List selection() throws Exception {
        // Read reflectively and cast to a raw List, so entries are compared as plain objects.
        return (List) BattleTestSupport.field(player, "selection");
    }

    /** Where the battle's camera shows a ground point, in touch coordinates (y runs down). */
    private Vector3 onScreen(Vector3 point) throws Exception {
        GameScene scene = battle.gameScene;
        // The min corner of the clip rect of the input's child at index 9 is used as the screen
        // offset of the camera's coordinates.
        Vector3 corner = ((LayoutNode) scene.getInput().getChildren().get(9)).container.getRenderNode().getClipRect().minCorner;
        Vector3 spot = scene.camera.toScreen(point);
        // Adds the offset, then flips y. For example, corner (0, 40), camera spot (200, 300) and a
        // baseHeight of 720 give the touch point (200, 380).
        return new Vector3(corner.x + spot.x, ScaleHelper.baseHeight - (corner.y + spot.y), 0f);
    }
}
