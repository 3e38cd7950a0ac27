/*
 * Runs a map-selection menu with a scrolling list of maps and highscores, an info panel for the
 * focused map, and start, load and leaderboard buttons. Buttons push commands tagged 1, 2 and 3
 * into a shared list. update resolves each tag against the scroller's anchored map, starts asset
 * loading on the first start or load, and switches to a battle scene once the loader finishes.
 * getInput creates the root, whose updater calls layoutButtons to rebuild the tree and rows.
 * loadingScreen and dataSource must be set by the caller before a start or load is chosen.
 */
package app.game.ui;

import java.util.ArrayList;
import java.util.List;

import app.ui.Maps;
import app.ui.TowerCatalog;
import game.screen.RegionOverlay;
import game.screen.WaveManager;
import app.animation.ForestLayer;
import game.level.assets.AssetLoader;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import game.level.assets.IconRegistry;
import game.level.assets.LevelMap;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import app.world.relation.UnitController;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import app.hud.HudOverlay;
import app.hud.ListLayout;
import app.hud.SlideHandler;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.protocol.GameInitialization;
import tfs.tfsgrs.rs.render.BattleRenderer;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.Renderer;
import tfs.tfsgrs.rs.storage.ScreenControl;
import tfs.tfsgrs.rs.storage.StringCopy;
import tree.Cursor;

public class MainMenu extends EventRouter
{
public final HudOverlay menuRoot = new HudOverlay(node);
private final SceneNode infoPanel = new SceneNode();
final private SceneNode startButtonPanel = new SceneNode();
final private SceneNode loadButtonPanel = new SceneNode();
final private SceneNode leaderboardButtonPanel = new SceneNode();
/**
 * Scrolling list whose visible rows each get a MenuEntry; the slide handler below scrolls it.
 */
private final ListLayout scroller = new ListLayout(6);
/**
 * One MenuEntry per visible scroller row, bound by position in update.
 */
private final List entries = new ArrayList();
final private SlideHandler scrollPanel = new SlideHandler(this.scroller, false, true);
/**
 * When true, startGame does nothing; loadSave does not check it.
 */
public boolean inputLocked = false;
public LoadingScreen loadingScreen;
final private NodeList menuCommands;
public UnitController dataSource;
LayoutNode rootNode;
/**
 * Action waiting for the loader: 0 none, 1 start, 2 load. Tag 3 is never stored here.
 */
private int pendingAction;
final private Session host;
/**
 * Starts at 2; the first start or load sets it to 1, and from then on update drives the asset
 * loader.
 */
private int state;
private AssetLoader loader;
private String pendingSave;

public MainMenu(Session host)
{
 this.menuCommands = new NodeList();
 this.pendingAction = 0;
 this.state = 2;
 this.host = host;
 this.startButtonPanel.setLabel("Start Game");
 this.startButtonPanel.displayList = this.menuCommands;
 this.startButtonPanel.input = new Unit();
 // Each button's unit carries its tag in a buttonKind child; update reads ints[0] to tell the
 // buttons apart. The load and leaderboard labels stay empty until a map with a save is focused.
 this.startButtonPanel.input.primaryBucket.createChild(EntityTypes.buttonKind).ints = new int[] { 1 };
 this.loadButtonPanel.setLabel("");
 this.loadButtonPanel.displayList = this.menuCommands;
 this.loadButtonPanel.input = new Unit();
 this.loadButtonPanel.input.primaryBucket.createChild(EntityTypes.buttonKind).ints = new int[] { 2 };
 this.leaderboardButtonPanel.setLabel("");
 this.leaderboardButtonPanel.displayList = this.menuCommands;
 this.leaderboardButtonPanel.input = new Unit();
 this.leaderboardButtonPanel.input.primaryBucket.createChild(EntityTypes.buttonKind).ints = new int[] { 3 };
 this.menuRoot.setLeftRightVisible(false, true);
 this.addListener(this.menuRoot);
 this.addListener(this.scrollPanel);
 this.addListener(this.scroller);
 this.menuRoot.sendPauseEvent(false);
}

private void startGame(String mapName)
{
 if (!this.inputLocked)
 {
  // Builds a fresh game initialization naming the map and queues it as the next scene.
  BattleRenderer request = new BattleRenderer(this.dataSource);
  request.levelBundle.nodeData = new GameInitialization();
  request.levelBundle.nodeData.mapName = mapName;
  Renderer.getInstance().setNextScene(request);
 }

}

private boolean hasSaveFile(String mapName)
{
 return Assets.hasPlayerUnit("", WaveManager.autoSaveKey(mapName));
}

void layoutButtons()
{
 // Rebuilds the whole tree, so it can run again after a resize without duplicating nodes; rootNode
 // must already exist from getInput.
 this.rootNode.getChildren().clear();
 LayoutNode headerNode = new LayoutNode();
 headerNode.setGridCell(0, 1, 1.0F, 0.2F);
 headerNode.included = true;
 headerNode.setParent(this.rootNode);
 LayoutNode infoNode = new LayoutNode();
 infoNode.setGridRange(0, 0, 1, 2);
 infoNode.setUniformSize(0.9F);
 infoNode.container = this.infoPanel;
 infoNode.setParent(this.rootNode);
 LayoutNode buttonRow = new LayoutNode();
 buttonRow.setGridCell(1, 1, 1.0F, 0.3F);
 buttonRow.setUniformSize(0.9F);
 buttonRow.setParent(this.rootNode);
 LayoutNode startNode = new LayoutNode();
 startNode.container = this.startButtonPanel;
 startNode.setGridCell(1, 1, 1.0F, 1.0F);
 startNode.setUniformSize(0.9F);
 startNode.setParent(buttonRow);
 startNode.setAnchor(FontSet.getInstance().font1);
 LayoutNode loadNode = new LayoutNode();
 loadNode.container = this.loadButtonPanel;
 loadNode.setGridCell(2, 1, 1.0F, 1.0F);
 loadNode.setUniformSize(0.9F);
 loadNode.setParent(buttonRow);
 loadNode.setAnchor(FontSet.getInstance().font1);
 LayoutNode leaderboardNode = new LayoutNode();
 leaderboardNode.container = this.leaderboardButtonPanel;
 leaderboardNode.setGridCell(3, 1, 1.0F, 1.0F);
 leaderboardNode.setUniformSize(0.9F);
 leaderboardNode.setParent(buttonRow);
 leaderboardNode.setAnchor(FontSet.getInstance().font1);
 this.menuRoot.getInput().setParent(this.rootNode);
 // Rows follow from the root's height at 80 per row, truncated: a height of 500 gives 6.
 int rowCount = (int) (this.rootNode.frame.max.y / 80.0F);
 this.scroller.setItemCount(rowCount);
 LayoutNode listNode = this.scroller.getInput();
 listNode.setGridCell(1, 0, 1.0F, 1.0F);
 listNode.setParent(this.rootNode);
 this.entries.clear();

 MenuEntry entry;
 // Assumes listNode's first children are the scroller's item nodes, in order.
 for (int index = 0; index < this.scroller.items.size(); ++index)
 {
  LayoutNode item = (LayoutNode) listNode.getChildren().get(index);
  entry = new MenuEntry(this);
  entry.layout(item);
  this.entries.add(entry);
 }

 // A header row goes after the item rows, at row items.size(), labelled with column names.
 LayoutNode labelsNode = new LayoutNode();
 labelsNode.setGridCell(0, this.scroller.items.size(), 1.0F, 1.0F);
 labelsNode.setParent(listNode);
 entry = new MenuEntry(this);
 entry.layout(labelsNode);
 entry.titleLabel.setLabel("Map");
 entry.highscoreLabel.setLabel("Highscore");
 entry.resourceLabel.setLabel("resource2");
 LayoutNode scrollNode = this.scrollPanel.getInput();
 scrollNode.setSize(-30.0F, 0.0F);
 scrollNode.setParent(listNode);
}

private void loadSave(String mapName)
{
 String key = WaveManager.autoSaveKey(mapName);
 // The autosave text is read before the existence check and becomes the battle's source path only
 // if the save exists.
 String text = StringCopy.copyText(key);
 boolean hasSave = Assets.hasPlayerUnit("", key);
 if (hasSave)
 {
  BattleRenderer request = new BattleRenderer(this.dataSource);
  request.setSourcePath(text);
  Renderer.getInstance().setNextScene(request);
 }
}

@Override
public LayoutNode getInput()
{
 // Creates a new root on every call; its updater relays layout updates to layoutButtons.
 this.rootNode = new LayoutNode();
 this.rootNode.setCentered(0.8F, 0.8F);
 this.rootNode.setStyle(GameTextures.getInstance().bbg50Blue);
 this.rootNode.container = node;
 this.rootNode.updater = new MainMenuClickListener(this);
 return this.rootNode;
}

// =====================================
//	public methods
// =====================================
@Override
public void update(Counter counter)
{
 List maps;
 int slot;

 super.update(counter);
 if (this.state == 1)
 {
  // The first update in state 1 creates the loader with three tasks and starts it. Later updates
  // call processNext while the worker is done and loading unfinished, clear the tasks if
  // processNext returns false, and pass progress to the loading screen.
  if (this.loader == null)
  {
   this.loader = new AssetLoader();
   this.loader.addTask(TowerCatalog.getInstance());
   this.loader.addTask(ForestLayer.getInstance());
   this.loader.addTask(RegionOverlay.getInstance());
   this.loader.start();
  } else
  {
   if (!this.loader.isFinished() && this.loader.isWorkerDone() && !this.loader.processNext())
   {
    this.loader.clearTasks();
   }

   this.loadingScreen.setProgress(this.loader.getProgress());
  }
 }

 maps = Maps.getInstance().objects;
 if (this.menuCommands.size() > 0)
 {
  // Commands are resolved only against a valid anchored map; an index outside the map list
  // discards them all.
  int selectedIndex = this.scroller.anchorIndex();
  if (selectedIndex < 0)
  {
   this.menuCommands.clear();
  } else if (selectedIndex >= maps.size())
  {
   this.menuCommands.clear();
  } else
  {
   Cursor cursor = this.menuCommands.iterator();

   while (cursor.hasNext())
   {
    TreeNode button = ((TreeNode) cursor.next()).findChild(EntityTypes.buttonKind);
    if (button != null)
    {
     if (button.ints[0] == 3)
     {
      LevelMap level = (LevelMap) maps.get(selectedIndex);
      int stars = level.mapState.level;
      // Opens only for maps with a board (difficulty set, not -123) and at least one star.
      if (stars > 0 && level.difficulty != -123)
      {
       ScreenControl.setViewport(level.difficulty, stars);
      }
     } else
     {
      String mapName = ((LevelMap) maps.get(selectedIndex)).mapName;
      // Start is always ready; load needs an autosave for the map.
      boolean ready = button.ints[0] != 2 || this.hasSaveFile(mapName);
      if (ready)
      {
       // Loading begins on the next update, since the state check above has already run this
       // frame.
       if (this.state == 2)
       {
        this.state = 1;
       }

       this.loadingScreen.onShown();
       this.pendingAction = button.ints[0];
       this.pendingSave = mapName;
      }
     }
    }
   }
  }
 }

 // Once the loader has finished, icons are loaded and the pending start or load runs for the
 // remembered map.
 if (this.pendingAction != 0 && this.loader != null && this.loader.isFinished())
 {
  IconRegistry.getInstance().loadIcons();
  if (this.pendingAction == 1)
  {
   this.startGame(this.pendingSave);
  } else
  {
   this.loadSave(this.pendingSave);
  }
 }

 // A focus change swaps the info icon and relabels the buttons. Leaderboard shows only when a save
 // exists and the map's difficulty is not -123.
 int focusIndex = this.scroller.consumeFlag();
 LevelMap level;
 if (focusIndex != -1 && focusIndex < maps.size())
 {
  level = (LevelMap) maps.get(focusIndex);
  this.infoPanel.setTexture(level.icon);
  boolean hasSave = Assets.hasPlayerUnit("", WaveManager.autoSaveKey(level.mapName));
  if (hasSave)
  {
   this.loadButtonPanel.setLabel("Load Game");
   this.leaderboardButtonPanel.setLabel(level.difficulty != -123 ? "Leaderboard" : "");
  } else
  {
   this.loadButtonPanel.setLabel("");
   this.leaderboardButtonPanel.setLabel("");
  }
 }

 this.scroller.setCount(maps.size());
 int[] range = this.scroller.getRange();
 int index = range[0];
 // The range is inclusive and rows fill from slot 0: range {3, 8} binds maps 3 to 8 into entries 0
 // to 5.
 for (slot = 0; index <= range[1]; ++index)
 {
  level = (LevelMap) maps.get(index);
  MenuEntry entry = (MenuEntry) this.entries.get(slot);
  entry.bind(level);
  ++slot;
 }

}
}
