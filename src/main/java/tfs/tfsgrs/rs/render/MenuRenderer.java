/*
 * Menu-screen renderer: it builds its widgets from the inherited session and registers four of
 * them with the render manager, in the order game scene, main menu, menu, loading screen.
 */
package tfs.tfsgrs.rs.render;

import app.game.ui.GameScene;
import app.game.ui.LoadingScreen;
import app.game.ui.TaskIndicator;
import app.game.ui.VirtualKeyboard;
import game.screen.MainMenu;
import tfs.tfsgrs.rs.l.assets.UnitSelector;
import app.world.relation.UnitController;

public class MenuRenderer extends GameRenderer
{
    final MainMenu mainMenu = new MainMenu(session);
    final TaskIndicator taskIndicator = new TaskIndicator();
    final GameScene gameScene = new GameScene(session);
    final VirtualKeyboard keyboard = new VirtualKeyboard();
    protected final app.game.ui.MainMenu menu = new app.game.ui.MainMenu(session);
    final LoadingScreen loadingScreen = new LoadingScreen();
    public MenuRenderer(UnitController unitController)
    {
        super(unitController);
        frameLimit = 100;

        taskIndicator.setPosition(160.0F, 0f);
        renderManager.addListener(gameScene);
        gameScene.getInput().horizontalType = 3;

        renderManager.addListener(mainMenu);
        // The screen-level main menu gets the widget-level menu as its levelData, and that menu
        // gets the loading screen, a UnitSelector as its data source and input locked from the
        // start.
        mainMenu.levelData = menu;

        menu.loadingScreen = loadingScreen;
        renderManager.addListener(menu);
        renderManager.addListener(loadingScreen);

        menu.dataSource = new UnitSelector();
        menu.inputLocked = true;
    }
}
