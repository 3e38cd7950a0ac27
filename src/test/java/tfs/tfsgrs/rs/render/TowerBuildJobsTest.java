/*
 * Each test boots stage defenceMap17, plays 300 steps, and takes object 0 of layer 0 as the
 * player's controller. It then builds, upgrades, sells or is refused, and checks money and units.
 * build() performs the full tap sequence and waits at each step for the world to react; select()
 * and press() pick an existing tower and one of its menu entries. Units are counted by stat key
 * through unitsOfType, and unitsAt keeps those within one unit of a cell in x and y. Money is read
 * from the resource slot of the player's host.
 */
package tfs.tfsgrs.rs.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import app.hud.ListLayout;
import app.scene.SceneNode;
import app.scene.motion.Actor;
import app.scene.motion.Scene;
import app.ui.Resources;
import app.ui.TowerCatalog;
import app.world.relation.GameSceneController;
import tfs.tfsgrs.rs.BattleTestSupport;
import tfs.tfsgrs.rs.font2.GlyphSlot;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.platform.KeyInput;
import tfs.tfsgrs.rs.scene.ScenePoint;

/**
 * Building, upgrading and selling towers as the player does it on stage 1: touches on the screen
 * go through the activity to the tutorial's Build button, the builder's menu entries and the map;
 * a tower's menu entries are picked with the number keys the HUD listens to. Each command then travels as
 * the game sends it, through the input builder, the lockstep frames and the world, to the unit's
 * orders. The player starts with 400 money; the builder offers GT1 (100) and MT1 (200).
 */
@RunWith(RobolectricTestRunner.class)
public class TowerBuildJobsTest {

    /**
     * Free ground cells whose screen spots lie beside the unit menu, under the middle of the screen
     * where the hidden hint chat window would be.
     */
    private static final Vector3 FREE_CELL = new Vector3(22f, -34f, 0f);
    private static final Vector3 OTHER_FREE_CELL = new Vector3(26f, -26f, 0f);
    private static final Vector3 THIRD_FREE_CELL = new Vector3(18f, -42f, 0f);

    /**
     * Compared with units' stat keys by unitsOfType and by the selection waits, so they must equal
     * the keys those units carry, or the waits time out.
     */
    private static final int BUILDER = 15;
    private static final int BUILDING_SITE = 5;
    private static final int GT1 = 16;
    private static final int GT2 = 17;

    private BattleTestSupport game;
    private BattleRenderer battle;
    private GameSceneController player;

    @Before
    public void startStageOne() throws Exception {
        game = BattleTestSupport.boot();
        battle = game.startStage("defenceMap17");
        game.play(300);
        // Taken only after the 300 steps of play.
        player = game.world().getLayer(0).getObject(0);
    }

    @After
    public void closeNetwork() {
        System.clearProperty("rs.server.port");
    }

    @Test(timeout = 120000)
    public void buildingOnAFreeCellPaysTheTowerAndItsSiteBecomesTheTower() throws Exception {
        build('1', FREE_CELL);

        // The site appears first, and GT1's 100 is already paid by then: 400 - 100 = 300.
        assertTrue(game.playUntil(5000, () -> unitsAt(BUILDING_SITE, FREE_CELL).size() == 1));
        assertEquals(300, money());
        // The site then turns into the tower at the same cell, after which no site remains
        // anywhere.
        assertTrue(game.playUntil(5000, () -> unitsAt(GT1, FREE_CELL).size() == 1));
        assertEquals(0, player.unitsOfType(BUILDING_SITE).size());
    }

    @Test(timeout = 120000)
    public void startWaveIsRefusedWithItsMessageWhileABuildingIsUnderConstruction() throws Exception {
        // A builder's construction site, left without its builder's work so that it stays a site.
        player.queueUnit(game.map().createRoute(TowerCatalog.getInstance().protossBuildingCore, FREE_CELL));
        // Waits until the site exists before Start Wave is tried.
        assertTrue(game.playUntil(1000, () -> unitsAt(BUILDING_SITE, FREE_CELL).size() == 1));

        game.tap(button(battle.tutorial.getInput(), "Start Wave"));

        assertTrue(game.playUntil(3000, () -> messages(player).contains(
                "The wave cannot start because there is a building under construction.")));
        // A further 1000 steps show the command was dropped and not merely delayed.
        game.play(1000);
        // No enemies have spawned.
        assertTrue(game.enemies().isEmpty());
        assertEquals(0, player.getHost().stats.resources.findSlotByKey(Resources.getInstance().waveNumber).getCount());
    }

    @Test(timeout = 120000)
    public void buildingOnTheRoadWhileEnemiesSpawnIsRefusedWithItsMessage() throws Exception {
        game.tap(button(battle.tutorial.getInput(), "Start Wave"));
        assertTrue(game.playUntil(5000, () -> !game.enemies().isEmpty()));

        // (20, 28) lies on the stage's road, between its spawn and its gate.
        build('1', new Vector3(20f, 28f, 0f));

        // Only the message is awaited; the checks that follow show that nothing was paid or
        // placed.
        assertTrue(game.playUntil(5000, () -> messages(player).contains(
                "Buildings on the road cannot be built while enemies are spawning.")));
        game.play(500);
        // Still the starting 400, so the refusal took no money.
        assertEquals(400, money());
        // Neither a tower nor a site exists anywhere, not just at the road cell.
        assertEquals(0, player.unitsOfType(GT1).size() + player.unitsOfType(BUILDING_SITE).size());
    }

    @Test(timeout = 120000)
    public void buildingWithoutTheMoneyIsRefusedWithItsMessage() throws Exception {
        // Two MT1 at 200 each drain the 400 to exactly 0 (400 - 200 - 200).
        build('2', FREE_CELL);
        assertTrue(game.playUntil(5000, () -> money() == 200));
        build('2', OTHER_FREE_CELL);
        assertTrue(game.playUntil(5000, () -> money() == 0));

        // A GT1 at 100 now cannot be paid.
        build('1', THIRD_FREE_CELL);

        assertTrue(game.playUntil(5000, () -> messages(player).contains("Not enough resources so cannot build")));
        game.play(500);
        assertEquals(0, money());
        assertEquals(0, unitsAt(GT1, THIRD_FREE_CELL).size() + unitsAt(BUILDING_SITE, THIRD_FREE_CELL).size());
    }

    @Test(timeout = 120000)
    public void buildingOverAnotherTowerIsRefusedUnpaid() throws Exception {
        // The first tower is built and finished, taking 100.
        build('1', FREE_CELL);
        assertTrue(game.playUntil(5000, () -> unitsAt(GT1, FREE_CELL).size() == 1));

        // Same cell again, now occupied by the finished GT1.
        build('1', FREE_CELL);

        assertTrue(game.playUntil(5000, () -> messages(player).contains("Construction is impossible.")));
        game.play(500);
        // Still 300: only the first tower was paid.
        assertEquals(300, money());
        assertEquals(1, player.unitsOfType(GT1).size() + player.unitsOfType(BUILDING_SITE).size());
    }

    @Test(timeout = 120000)
    public void upgradingATowerReplacesItInPlaceForTheUpgradesPrice() throws Exception {
        build('1', FREE_CELL);
        assertTrue(game.playUntil(5000, () -> unitsAt(GT1, FREE_CELL).size() == 1));

        // Selecting first makes the HUD's grid show the tower's entries, which the number keys
        // then pick.
        select(GT1, FREE_CELL);
        // Key '1' picks the tower's first entry.
        press('1');

        // Money falls from 300 to 100, so the upgrade costs 200. GT2 then takes GT1's cell, and no
        // GT1 is left.
        assertTrue(game.playUntil(5000, () -> money() == 100));
        assertTrue(game.playUntil(5000, () -> unitsAt(GT2, FREE_CELL).size() == 1));
        assertEquals(0, player.unitsOfType(GT1).size());
    }

    @Test(timeout = 120000)
    public void sellingATowerRefundsThirtyPercentOfItsPrice() throws Exception {
        build('1', FREE_CELL);
        assertTrue(game.playUntil(5000, () -> unitsAt(GT1, FREE_CELL).size() == 1));

        select(GT1, FREE_CELL);
        // Key '3' picks the tower's third entry, the sale.
        press('3');

        assertTrue(game.playUntil(5000, () -> player.unitsOfType(GT1).isEmpty()));
        // 300 left after building, plus 30 percent of GT1's 100, gives 330.
        assertEquals(330, money());
    }

    @Test(timeout = 120000)
    public void theHelpButtonThenATowersMenuEntryShowsItsExplanationInTheHintWindow() throws Exception {
        game.tap(button(battle.tutorial.getInput(), "Build"));
        assertTrue(game.playUntil(5000, () -> player.getPrimarySelection() != null));
        // The hint window is still off after the builder is selected.
        assertFalse(battle.chat.getRenderNode().isEnabled());

        game.tap(button(battle.tutorial.getInput(), "?"));
        // After ?, a tap on entry 0 shows GT1's explanation instead of picking it. Money staying
        // at 400 shows nothing was bought.
        game.tap(menuEntry(0));

        assertTrue(battle.chat.getRenderNode().isEnabled());
        // Both sides drop all whitespace, so breaks and spaces added when the window splits text
        // into lines and segments do not affect the match.
        assertEquals(TowerCatalog.getInstance().gunTower1.layer.replaceAll("\\s", ""), hintText());
        assertEquals(400, money());
    }

    /** The hint window's text, from the words its text box holds, without the spaces. */
    private String hintText() throws Exception {
        StringBuilder text = new StringBuilder();
        // Walks chatInput's lines and each line's segments reflectively, joining their text fields
        // in order.
        for (Object line : (List) BattleTestSupport.field(BattleTestSupport.field(battle.chat, "chatInput"), "lines")) {
            for (Object segment : (List) BattleTestSupport.field(line, "segments")) {
                text.append(BattleTestSupport.field(segment, "text"));
            }
        }
        return text.toString().replaceAll("\\s", "");
    }

    /**
     * The Build button selects the builder; a tap on its menu entry picks the tower; the tap on the
     * ground gives the site, which the builder previews with markers on the overlay; a tap on the
     * third entry confirms.
     * Commands reach the world a few frames later, through the lockstep relay.
     */
    private void build(char tower, Vector3 cell) throws Exception {
        game.tap(button(battle.tutorial.getInput(), "Build"));
        // Waits for the builder itself to be the primary selection, not just any unit.
        assertTrue(game.playUntil(5000, () -> player.getPrimarySelection() != null
                && player.getPrimarySelection().getContext().statKey.getValue() == BUILDER));
        // tower is '1' or '2', so tower - '1' gives entry 0 or 1. For example, '2' - '1' = 1, the
        // second entry.
        game.tap(menuEntry(tower - '1'));
        // Overlay count before the ground tap, so the wait below sees the new preview marker.
        int markers = player.overlayLayer.pendingCount();
        game.tapGround(cell);
        assertTrue(game.playUntil(5000, () -> player.overlayLayer.pendingCount() > markers));
        // A shape takes its node's matrix only when a frame draws it.
        Object marker = player.overlayLayer.getPending().get(player.overlayLayer.pendingCount() - 1);
        game.frame();
        // Fails the build unless the marker's first part has a matrix after one frame.
        assertNotNull(BattleTestSupport.field(((GlyphSlot) ((Actor) marker).getPaint().parts.get(0)).shape, "matrix"));
        // Callers wait with playUntil for the command's effect.
        game.tap(menuEntry(2));
    }

    /** The selected unit's menu entry in the HUD's grid, counted from the top. */
    private SceneNode menuEntry(int index) throws Exception {
        // Index 0 is the top entry of the grid.
        return ((ListLayout) BattleTestSupport.field(battle.battleHud, "slotGrid")).items.get(index);
    }

    /** Taps a tower on the ground and waits until the world has selected it. */
    private void select(int kind, Vector3 cell) throws Exception {
        game.tapGround(cell);
        assertTrue(game.playUntil(5000, () -> player.getPrimarySelection() != null
                && player.getPrimarySelection().getContext().statKey.getValue() == kind));
    }

    private int money() {
        return player.getHost().stats.resources.findSlotByKey(Resources.getInstance().money).getCount();
    }

    private List<Scene> unitsAt(int kind, Vector3 cell) {
        List<Scene> found = new ArrayList<Scene>();
        for (Object unit : player.unitsOfType(kind)) {
            // Only x and y are compared, within 1, so a unit slightly off the cell centre or at
            // another height still counts.
            if (Geometry.distanceXY(((Scene) unit).getWorldTransform(), cell) < 1f) {
                found.add((Scene) unit);
            }
        }
        return found;
    }

    /** A key as the on-screen keyboard hands it to the game. */
    private void press(char key) throws Exception {
        // The key is pushed as a ScenePoint to the KeyInput instance.
        KeyInput.getInstance().push(ScenePoint.ofChar(key));
        // 200 steps of play give the HUD time to read the key and send its command on.
        game.play(200);
    }
}
