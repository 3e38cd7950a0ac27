/*
 * Starts stage defenceMap17 with the player's crystal count set to 1 and plays until the result
 * label reads Game Over. It then draws a frame, taps OK, and checks that the renderer is a start
 * screen whose scene controller is a BlankMapScene.
 */
package tfs.tfsgrs.rs.render;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.Resources;
import game.screen.BlankMapScene;
import game.screen.StartScreen;
import tfs.tfsgrs.rs.BattleTestSupport;

/**
 * The result window as a player meets it: the battle lost, its OK button leaves for the start
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenJobTest {

    @After
    public void closeNetwork() {
        System.clearProperty("rs.server.port");
    }

    @Test(timeout = 60000)
    public void okAfterGameOverShowsTheStartScreen() throws Exception {
        BattleTestSupport game = BattleTestSupport.boot();
        BattleRenderer battle = game.startStage("defenceMap17");
        // With one crystal left, the first wave is expected to reach Game Over within the wait of
        // 30000 below.
        game.player().stats.resources.findSlotByKey(Resources.getInstance().crystal).setCount(1);
        game.press(battle.tutorial, "startWaveStep");
        assertTrue(game.playUntil(30000, () -> "Game Over".equals(battle.result.resultLabel.getLabel())));

        // The window is laid out and shown on the next drawn frame; then OK is tapped.
        game.frame();
        game.tap(battle.result.okButton);

        // Checked straight after the tap, with no further frames in between.
        assertTrue(GameRenderer.instance instanceof StartScreen);
        assertTrue(GameRenderer.instance.scene.unitController instanceof BlankMapScene);
    }
}
