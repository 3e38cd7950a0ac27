/*
 * Boots the whole game through BattleTestSupport, starts Stage 1 (map defenceMap17) and plays it,
 * checking what the player sees and earns. The checks cover the loaded map and its trees, the
 * first wave's speed toward the defended point, a tower's kills paying money, victory after the
 * last wave, game over at the last crystal, the wave 10 achievement, and a save restored by
 * loadSave. To skip ahead, tests set resource counts directly on the player's stats, then press
 * the tutorial's startWaveStep and poll with playUntil, asserting the condition was met within its
 * limit.
 */
package tfs.tfsgrs.rs.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tfs.tfsgrs.rs.BattleTestSupport.messages;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.games.c_2;

import app.animation.ForestLayer;
import app.scene.motion.Scene;
import app.ui.Resources;
import app.ui.TowerCatalog;
import app.world.relation.Layer;
import app.world.relation.GameSceneController;
import app.world.relation.Node;
import game.screen.MapScene;
import tfs.tfsgrs.rs.BattleTestSupport;
import tfs.tfsgrs.rs.R;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.l.wave.WaveLoader;
import tfs.tfsgrs.rs.math.Vector3;

/**
 * The battle as a player goes through it on Stage 1: into the stage, a wave on the road, a tower
 * beside it, losing, and the wave achievement.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {

    /**
     * The map name of Stage 1.
     */
    private static final String STAGE_1 = "defenceMap17";

    private final Resources resources = Resources.getInstance();
    private BattleTestSupport game;
    private BattleRenderer battle;

    @After
    public void closeNetwork() {
        // The server port property is cleared after each test so that it does not carry into the
        // next one.
        System.clearProperty("rs.server.port");
    }

    private void startStageOne() throws Exception {
        game = BattleTestSupport.boot();
        battle = game.startStage(STAGE_1);
    }

    /** The map's defended point: where the enemy gather marker stands. */
    private Vector3 defendedPoint() {
        // Searches the static blockers of layer 0 for the scene whose context is the
        // defenseEnemyGather marker. The map must have one, or the test fails.
        for (Object unit : game.world().getLayer(0).state.staticBlockers) {
            if (((Scene) unit).getContext() == TowerCatalog.getInstance().defenseEnemyGather) {
                return ((Scene) unit).getWorldTransform();
            }
        }
        throw new AssertionError("no defended point on the map");
    }

    @Test(timeout = 60000)
    public void startingStageOneShowsTheBattleOverItsMap() throws Exception {
        startStageOne();

        // startStage made this battle renderer the current instance.
        assertTrue(GameRenderer.instance == battle);
        assertTrue(game.world().unitController instanceof MapScene);
        assertEquals(STAGE_1, game.world().getConfig().mapName);
        Layer ground = game.world().getLayer(0);
        assertEquals(STAGE_1, ground.state.scene.mapName);
        // Both players of the session have a controller, and each starts with 10 crystals.
        assertEquals(2, game.world().getConfig().players.size());
        assertEquals(10, game.count(game.player(), resources.crystal));
        // Each tree marker of the map's "deco" objects became a tree that blocks the ground.
        ForestLayer forest = ForestLayer.getInstance();
        int trees = 0;
        for (Object blocker : ground.state.staticBlockers) {
            Object sprite = ((Scene) blocker).getContext();
            // The three tree sprites are compared by identity; any other blocker is not counted.
            if (sprite == forest.getTreeAt(0) || sprite == forest.getTreeAt(1) || sprite == forest.getTreeAt(2)) trees++;
        }
        assertEquals(4, trees);
    }

    @Test(timeout = 60000)
    public void startWaveSendsEnemiesDownTheRoadAtTheirOwnSpeed() throws Exception {
        startStageOne();

        game.press(battle.tutorial, "startWaveStep");
        assertTrue(game.playUntil(10000, () -> !game.enemies().isEmpty()));
        Scene enemy = game.enemies().get(0);
        float before = Geometry.distanceXY(enemy.getWorldTransform(), defendedPoint());
        game.play(1000);

        // The wave table sends vultures first; a vulture covers 50 units a second.
        assertEquals(TowerCatalog.getInstance().vulture, enemy.getContext());
        float covered = before - Geometry.distanceXY(enemy.getWorldTransform(), defendedPoint());
        // 35 to 55 leaves room around the 50 units expected in one second.
        assertTrue("covered " + covered, covered > 35f && covered < 55f);
    }

    @Test(timeout = 60000)
    public void aTowerBesideTheRoadKillsTheWaveAndTheKillsPayThePlayer() throws Exception {
        startStageOne();
        Node player = game.player();
        GameSceneController own = game.world().getLayer(0).getObject(player.getIndex());
        // The tower is queued through the player's own controller at -20, -27, beside the road,
        // before the wave starts.
        own.queueUnit(game.map().createRoute(TowerCatalog.getInstance().gunTower1, new Vector3(-20f, -27f, 0f)));
        // Money is read before the wave, so the pay can be compared afterwards.
        int money = game.count(player, resources.money);

        game.press(battle.tutorial, "startWaveStep");
        assertTrue(game.playUntil(3000, () -> messages(own).contains("Wave 1 has begun")));
        assertEquals(1, game.count(player, resources.waveNumber));
        assertTrue(game.playUntil(30000, () -> messages(own).contains("The wave is over.")));

        // No enemy got through, and the kills were paid to the player besides the end pay of 75.
        assertEquals(10, game.count(player, resources.crystal));
        assertTrue(game.count(player, resources.money) > money + 75);
    }

    @Test(timeout = 60000)
    public void finishingTheLastWaveShowsVictory() throws Exception {
        startStageOne();
        // 1000 crystals keep the player in the game through the wave.
        game.player().stats.resources.findSlotByKey(resources.crystal).setCount(1000);
        int waves = WaveLoader.getInstance().waves.findByName(STAGE_1).getWaveCount();
        // The wave number is set one below the stage's wave count, so the wave started next is the
        // last one.
        game.player().stats.resources.findSlotByKey(resources.waveNumber).setCount(waves - 1);

        game.press(battle.tutorial, "startWaveStep");

        assertTrue(game.playUntil(50000, () -> "Victory".equals(battle.result.resultLabel.getLabel())));
        assertEquals(waves, game.count(game.player(), resources.waveNumber));
    }

    @Test(timeout = 60000)
    public void theLastCrystalLostShowsGameOver() throws Exception {
        startStageOne();
        // With one crystal left, the first crystal lost ends the game.
        game.player().stats.resources.findSlotByKey(resources.crystal).setCount(1);

        game.press(battle.tutorial, "startWaveStep");

        assertTrue(game.playUntil(30000, () -> "Game Over".equals(battle.result.resultLabel.getLabel())));
        assertEquals(0, game.count(game.player(), resources.crystal));
    }

    @Test(timeout = 60000)
    public void finishingWaveTenPushesItsAchievementToPlayGames() throws Exception {
        startStageOne();
        game.player().stats.resources.findSlotByKey(resources.crystal).setCount(1000);
        Node player = game.player();
        // Wave number 9 makes the next wave the tenth.
        player.stats.resources.findSlotByKey(resources.waveNumber).setCount(9);
        int money = game.count(player, resources.money);

        game.press(battle.tutorial, "startWaveStep");
        // Wave 10 is over when its end pay of 300 arrives.
        assertTrue(game.playUntil(50000, () -> game.count(player, resources.money) >= money + 300));
        // The unlocked list is cleared after the battle, so the single entry checked comes from
        // showAchievements while signed in.
        c_2.g.unlocked.clear();
        game.activity.getGameHelper().setSignedIn(true);
        game.activity.showAchievements();

        List<String> unlocked = c_2.g.unlocked;
        assertEquals(1, unlocked.size());
        assertEquals(game.activity.getString(R.string.achievement_wave_10), unlocked.get(0));
    }

    @Test(timeout = 60000)
    public void startingAWaveSavesTheGameAndLoadGameRestoresIt() throws Exception {
        startStageOne();
        // 1234 is set before the wave starts, and the wave start saves the game. 5 is set
        // afterwards and is the change the load must undo.
        game.player().stats.resources.findSlotByKey(resources.money).setCount(1234);
        game.press(battle.tutorial, "startWaveStep");
        assertTrue(game.playUntil(10000, () -> !game.enemies().isEmpty()));
        game.player().stats.resources.findSlotByKey(resources.money).setCount(5);

        BattleRenderer loaded = game.loadSave(STAGE_1);

        assertTrue(GameRenderer.instance == loaded);
        assertEquals(STAGE_1, game.world().getConfig().mapName);
        // The loaded game has the money from the moment of the save, not the later 5.
        assertEquals(1234, game.count(game.player(), resources.money));
    }
}
