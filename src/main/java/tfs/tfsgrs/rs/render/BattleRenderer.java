/*
 * Battle-screen renderer. Its widget fields are built from the session inherited from
 * GameRenderer, which already exists because field initializers run after the superclass
 * constructor. The constructor registers eight widgets with the render manager and links the
 * tutorial to the chat window and the direction pad.
 */
package tfs.tfsgrs.rs.render;

import app.game.ui.ActionPanel;
import app.game.ui.BattleHud;
import app.game.ui.ChatWindow;
import app.game.ui.DirectionPad;
import app.game.ui.GameScene;
import app.game.ui.UnitStatsPanel;
import game.screen.ResultScreen;
import game.screen.TutorialScreen;
import app.world.relation.UnitController;

public class BattleRenderer extends GameRenderer
{
    final GameScene gameScene = new GameScene(session);
    final BattleHud battleHud = new BattleHud(session);
    final UnitStatsPanel unitStats = new UnitStatsPanel(session);
    final DirectionPad directionPad = new DirectionPad(session);
    final ActionPanel actionPanel = new ActionPanel(session);


    final TutorialScreen tutorial = new TutorialScreen(session);
        final ResultScreen result = new ResultScreen(session);
        final ChatWindow chat = new ChatWindow(null);
        public BattleRenderer(UnitController unitController) {
            super(unitController);
            // Assigned after the superclass constructor has already passed frameLimit to
            // SceneNode.setBaseId, so this value does not reach that call.
            frameLimit = 100;

            renderManager.addListener(gameScene);
            // The input layer's renderer becomes this gameScene, which GameRenderer.step reads to
            // apply zoom and shift events to its camera.
            session.input.setRenderer(gameScene);

            renderManager.addListener(unitStats);
            unitStats.titleLabel.setEnabled(false);

            renderManager.addListener(directionPad);

            renderManager.addListener(actionPanel);

            renderManager.addListener(battleHud);
            battleHud.getRootNode().setBoundsRange(0f, 0.3f, 0.2f, 0.7f);

            renderManager.addListener(tutorial);
            tutorial.getInput().setOffsetFrom(directionPad.getInput(), 0f, -0.3f);

            renderManager.addListener(chat);
            tutorial.hintPanel = chat;
            tutorial.gameController = directionPad;
            chat.getInput().container.sized = false;

            renderManager.addListener(result);

        }
}
