/*
 * Boots the game under Robolectric and taps Select Stage on the title menu before each test, so
 * every test starts with the map list already open. The tests then drive it only through taps and
 * frames. The list object is read reflectively from the renderer's menu field, and its rows are
 * found by label under its rootNode. tapInto keeps calling game.frame() until the renderer's
 * currentScene has the wanted class, because a screen change only becomes visible after some
 * frames. The rs.server.port system property is cleared after every test.
 */
package tfs.tfsgrs.rs.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tfs.tfsgrs.rs.BattleTestSupport.button;
import static tfs.tfsgrs.rs.BattleTestSupport.field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import app.scene.LayoutNode;
import app.scene.SceneNode;
import core.ScaleHelper;
import game.screen.StartScreen;
import tfs.tfsgrs.rs.BattleTestSupport;
import tfs.tfsgrs.rs.math.Vector3;

/**
 * The map list, opened and used by taps from the title screen: the row chosen is the map that
 * starts, and a map without a leaderboard offers none.
 */
@RunWith(RobolectricTestRunner.class)
public class MapListJobTest {

    private BattleTestSupport game;
    private Object list;

    @Before
    public void boot() throws Exception {
        game = BattleTestSupport.boot();
        openTheMapList();
    }

    @After
    public void closeNetwork() {
        // Cleared after every test so that a port set during one test does not carry into the next
        // test in the same JVM.
        System.clearProperty("rs.server.port");
    }

    /** Select Stage on the title menu of the current start screen. */
    private void openTheMapList() throws Exception {
        game.frame();
        // Read from whichever GameRenderer.instance is current. Calling this method again after
        // returning to a start screen rereads it, so list follows the menu now shown.
        list = field(GameRenderer.instance, "menu");
        // The chain mainMenu.menuRoot is walked reflectively, and the Select Stage button is then
        // found by its label.
        tap(button((LayoutNode) field(field(GameRenderer.instance, "mainMenu"), "menuRoot"), "Select Stage"));
    }

    private SceneNode shown(String label) throws Exception {
        return button((LayoutNode) field(list, "rootNode"), label);
    }

    private void tap(SceneNode node) throws Exception {
        // A label lookup that found nothing fails here as a plain assertion, rather than handing
        // null on to game.tap.
        assertNotNull(node);
        game.tap(node);
    }

    /** A tap that changes the screen, then frames until the renderer shows the new one. */
    private Object tapInto(SceneNode node, Class screen) throws Exception {
        assertNotNull(node);
        // The tap goes to the centre of the node's clip rect, as a down and an up at the same
        // spot.
        Vector3 centre = node.getRenderNode().getClipRect().center();
        // The clip rect's y runs up while touch y runs down, so y is flipped. For example, with a
        // baseHeight of 720, a centre at y 100 is touched at 620.
        game.touchEvent(MotionEvent.ACTION_DOWN, centre.x, ScaleHelper.baseHeight - centre.y);
        game.touchEvent(MotionEvent.ACTION_UP, centre.x, ScaleHelper.baseHeight - centre.y);
        // Runs at most 2000 rounds of a 1 ms sleep and a frame. If the scene never becomes an
        // instance of screen, the loop just ends, and the caller's cast or assertion fails.
        for (int i = 0; i < 2000 && !screen.isInstance(field(game.renderer, "currentScene")); i++) {
            Thread.sleep(1);
            game.frame();
        }
        // Returns whatever scene is current, even when the wait ran out.
        return field(game.renderer, "currentScene");
    }

    /** Start Game on the chosen row, then the battle it opens. */
    private BattleRenderer startGame() throws Exception {
        return (BattleRenderer) tapInto(shown("Start Game"), BattleRenderer.class);
    }

    @Test(timeout = 60000)
    public void aChoiceInTheScrolledListStartsItsMap() throws Exception {
        // The list's lower arrow: the rows become Stage2 to Stage5.
        tap((SceneNode) field(field(field(list, "scrollPanel"), "pair"), "startItem"));
        // The row is found by label after the scroll, so the tap only succeeds if Stage5 is now
        // among the shown rows.
        tap(shown("Stage5"));

        // The map name is read from the started battle's level bundle, so the test checks that the
        // tapped row's map reached the battle, not just that a battle opened.
        assertEquals("defenceMap18", startGame().levelBundle.nodeData.mapName);
    }

    @Test(timeout = 60000)
    public void simpleBaseWithASaveOffersLoadButNoLeaderboard() throws Exception {
        tap(shown("Simple Base"));
        BattleRenderer battle = startGame();
        // Commands are dropped until the lockstep relay runs. Starting a wave saves the game; the
        // X of the action panel goes back to the start screen.
        game.play(300);
        // Tapped through the tutorial's input tree, just as a player's Start Wave would be.
        game.tap(button(battle.tutorial.getInput(), "Start Wave"));
        // The first enemy appearing is taken as the sign that the wave, and with it the save, has
        // started.
        assertTrue(game.playUntil(5000, () -> !game.enemies().isEmpty()));
        // battle.actionPanel.cost is the node tapped as the X. The instanceof check fails if
        // tapInto ran out of rounds before a StartScreen appeared.
        assertTrue(tapInto(battle.actionPanel.cost, StartScreen.class) instanceof StartScreen);
        // Reopened on the new start screen, so list and the rows it yields come from the menu
        // shown now.
        openTheMapList();
        tap(shown("Simple Base"));

        // A saved game for this map adds Load Game to its row's choices.
        assertNotNull(shown("Load Game"));
        // button gives null when no Leaderboard entry exists, which is what this map must show.
        assertNull(shown("Leaderboard"));
    }
}
