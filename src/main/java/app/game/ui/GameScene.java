/*
 * Builds a play screen whose 3x3 grid frames a scene view, and each update turns queued pointer
 * commands into input events for the session. The constructor wires the input builder as a
 * listener and gives the scene node a display list, which update drains. getInput builds the
 * layout once and caches it. update first refreshes the camera and canvas from the scene node's
 * clip rect, then maps pointer actions 0, 1, 2 and -1 to touch-down, selection, tap or drag events
 * sent through host.input. dispatchCommand hands a command to the slot's controller queue and to
 * the input builder.
 */
package app.game.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.Ticker;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import tfs.tfsgrs.rs.scene2.TreeBuilder;
import app.scene.motion.Scene;
import app.world.relation.GameSceneController;
import app.world.relation.Layer;
import game.entity.EntityTypes;
import game.entity.NodeList;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.scene.SceneRenderer;
import app.hud.HudOverlay;
import app.scene.EventRouter;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.render.GameRenderer;
import tfs.tfsgrs.rs.shader.ShaderCache;
import tfs.tfsgrs.rs.font2.Bounds;
import tfs.tfsgrs.rs.font2.Camera;
import tfs.tfsgrs.rs.font2.Canvas;

public class GameScene extends EventRouter
{

public Scene target;
public Layer world;
private LayoutNode upperWindow;
/**
 * Passed to the map cell's setOffsetPosition when getInput builds the layout.
 */
private float zoomX = 2.0F;
private float zoomY = 1.0F;
private final NodeList commands = new NodeList();
private final HudOverlay debugPanel = new HudOverlay(node);
private final SceneNode sceneModel = new SceneNode();
public final Camera camera = new Camera();

private final Canvas renderer = new Canvas();
private final SceneRenderer overlay = new SceneRenderer();

/**
 * Gates the debug panel's listener, its place in the layout and the world-index text in update.
 */
boolean debug = false;
public boolean cameraLocked = false;
/**
 * While true, each pointer point is clamped into the scene node's clip rect before its action is
 * handled.
 */
private boolean followPlayer = true;
/**
 * Point of the latest action 0; action 1 compares against it to choose between tap and selection.
 */
private final Vector3 lastTarget = new Vector3();
/**
 * Previous move point; startPos and tmpPos shift along on each action 2, and their difference is
 * the drag delta.
 */
private final Vector3 startPos = new Vector3();
private final Vector3 tmpPos = new Vector3();
/**
 * Drag events under action 2 go out only on updates where tick returns true.
 */
private final Ticker clickTimer = new Ticker(500L);
/**
 * Angle fed to Geometry.fromPolarDegrees for the view's eye position; it grows by counter.value *
 * 0.005 per update, so a counter value of 16 adds 0.08.
 */
private float elapsedTime = 0.0F;

private Session host;
public final TreeBuilder input;

/**
 * The input builder is created from the session and registered before the rest of setup. Pointer
 * commands from the scene node reach the commands list that update drains.
 */
public GameScene(Session session)
{
 this.host = session;
 input = new TreeBuilder(host);
 this.addListener(input);

 if (debug)
 {
  this.addListener(debugPanel);
 }

 Unit unit = new Unit();
 // Gives the scene node's input unit a root, input, pointer child chain.
 unit.primaryBucket.createChild(EntityTypes.rootKind).createChild(EntityTypes.inputKind).createChild(EntityTypes.pointerKind);
 this.sceneModel.displayList = this.commands;
 this.sceneModel.input = unit;
 this.sceneModel.setTexture(GameTextures.getInstance().iconShapeArrow);
 this.sceneModel.dragEnabled = true;
 this.sceneModel.releaseEnabled = true;

 // Sets the starting camera pose; updateUp runs before update.
 this.camera.moveBy(15.0F, -55.0F, 90.0F);
 this.camera.updateUp();
 this.camera.update();
}

/**
 * Maps a screen point into the canvas view's projection. If the input builder reports kind 147,
 * the point is raised first; for a 400-high clip rect that adds 40 to y. The point is then made
 * relative to the clip rect's min corner and projected.
 */
private Segment computeCameraPosition(Canvas canvas, Vector3 pos)
{
 BoundingBox box = this.sceneModel.getRenderNode().getClipRect();
 if (this.input.hasKind147())
 {
  // lift the pick point by a tenth of the scene height
  Vector3 raised = new Vector3(pos);
  raised.y = raised.y + box.size().y * 0.1F;
  // The raise goes into a copy, so the caller's vector, which update may also have stored in
  // lastTarget, is left unchanged.
  pos = raised;
 }

 // Projection works on coordinates relative to the clip rect's min corner, not on raw screen
 // coordinates.
 Vector3 local = VectorMath.subtract(pos, box.minCorner);
 Segment res = canvas.view.transform.project(local);
 return res;
}

private void onCameraMove(Vector3 from, Vector3 to)
{

}

@Override
public LayoutNode getInput()
{
 // The layout is built on the first call only; later calls return the cached tree, so changes to
 // zoomX or zoomY after that do not reach the map cell.
 if (this.upperWindow == null)
 {
  this.upperWindow = new LayoutNode();
  this.upperWindow.setStyle(GameTextures.getInstance().bbg50Blue);
  this.upperWindow.container = node;
  this.upperWindow.setLabel("drawSceneUpperWindow");
  this.upperWindow.verticalCount = 1;
  this.upperWindow.verticalType = 2;
  this.upperWindow.setBoundsRange(0.0F, 0.0F, 1.0F, 1.0F);
  this.upperWindow.disableParentAnchor();

  LayoutNode panel;
  int i;
  int j;
  // Fills a 3x3 grid of placeholder cells labelled "row col". Rows 0 and 2 get a 30 minimum width
  // and columns 0 and 2 a 30 minimum height, so only the centre cell (1,1) has neither minimum.
  for (i = 0; i < 3; ++i)
  {
   for (j = 0; j < 3; ++j)
   {
    panel = new LayoutNode();
    panel.setGridCell(i, j, 1.0F, 1.0F);
    if (i == 0 || i == 2)
    {
     panel.minWidth = 30.0F;
    }

    if (j == 0 || j == 2)
    {
     panel.minHeight = 30.0F;
    }

    FontSet fontSet = FontSet.getInstance();
    panel.setAnchor(fontSet.font3);
    panel.container = new SceneNode();
    panel.container.setLabel(i + " " + j);
    panel.setParent(this.upperWindow);
    panel.included = true;
   }
  }

  // The map cell holds the scene node itself, so the view is laid out over the grid cells.
  LayoutNode mapNode = new LayoutNode();
  mapNode.verticalType = 4;
  mapNode.setGridSpan(0, 0, 2, 2);
  mapNode.container = this.sceneModel;
  mapNode.setOffsetPosition(this.zoomX, this.zoomY);
  mapNode.setParent(this.upperWindow);
  if (this.debug)
  {
   this.debugPanel.getInput().setParent(upperWindow);
  }

  return this.upperWindow;
 } else
 {
  return this.upperWindow;
 }
}

/**
 * Holds the last world index shown in debug text; starting at -1 makes the first update write it
 * unless the index is -1.
 */
private int lastWorld = -1;

@Override
public void update(Counter counter)
{
 super.update(counter);
 BoundingBox world;
 // All per-frame work waits until the scene node has a render node; the world layer is then
 // fetched lazily from layer 0.
 if (this.sceneModel.getRenderNode() != null)
 {
  Bounds bounds;
  if (this.world == null)
  {
   this.world = GameRenderer.instance.scene.getLayer(0);
  }

  if (this.debug)
  {
   int index = this.world.getIndex();
   if (index != this.lastWorld)
   {
    this.lastWorld = index;
    this.debugPanel.setText("world" + index);
   }
  }

  GameSceneController controller = host.input.getFrame(host.getSlot());
  // The pose is copied only when the controller is marked dirty, and the flag is cleared so each
  // pose is copied once.
  if (controller != null && controller.dirty)
  {
   this.camera.copyPose(controller.renderQueue);
   controller.dirty = false;
  }

  // The clip rect's max corner becomes the viewport size for the camera, the view and the picker.
  world = this.sceneModel.getRenderNode().getClipRect();
  bounds = world.toMesh();
  this.camera.viewport.set(bounds.max);

  if (this.target != null)
  {
   this.camera.setOffset(this.target.getLocalTransform());
  }

  // Only sets fitToScene; nothing in this class sets it back to false.
  if (this.cameraLocked)
  {
   this.camera.fitToScene = true;
  }

  this.camera.update();

  renderer.id = host.getSlot();

  this.elapsedTime += counter.value * 5 * 0.001F;
  this.renderer.view.bounds.assign(bounds);
  // The eye orbits at radius 100 on the polar angle elapsedTime, with component 2 fixed at 100,
  // looking at the origin.
  this.renderer.view.appearance.lookAt(Geometry
    .fromPolarDegrees(this.elapsedTime, 100.0F).setComponent(2, 100.0F),
   new Vector3(0.0F, 0.0F, 0.0F), 2.0F, 1.0F);
  this.renderer.view.transform.viewport.set(bounds.max);
  this.renderer.view.transform.setCamera(this.camera);

  this.renderer.view.transform.update();
  // Shaders are re-read from the cache on every update rather than kept from construction.
  this.renderer.textureShader = ShaderCache.getInstance()
   .textureShader;
  this.renderer.distortShader = ShaderCache.getInstance()
   .distortShader;
  this.renderer.splatShader = ShaderCache.getInstance()
   .splatShader;
  this.renderer.screenRayShader = ShaderCache.getInstance()
   .screenRayShader;

  // The picker shares the view's bounds and viewport; its transform is marked dirty so it
  // recomputes.
  this.renderer.picker.bounds.assign(bounds);
  this.renderer.picker.transform.viewport.set(bounds.max);
  this.renderer.picker.transform.dirty = true;
  this.renderer.litTextureShader = ShaderCache.getInstance()
   .litTextureShader;

  this.overlay.overrideScene = this.renderer;
  this.overlay.background = this.world;
  // Clear then addAll leaves extraPasses holding exactly the current pendingCommands.
  this.overlay.extraPasses.clear();
  this.overlay.extraPasses.addAll(this.pendingCommands);

  this.sceneModel.owner = this.overlay;
  // Drains the scene node's queued commands once per update; the clear after the loop keeps any
  // command from being handled twice.
  if (this.commands.getNodes().size() != 0)
  {
   Iterator iterator = this.commands.getNodes().iterator();

   while (iterator.hasNext())
   {
    TreeNode command = (TreeNode) iterator.next();
    this.host.input.setRenderer(this);

    // Commands without a pointer child are skipped but still removed by the clear below.
    TreeNode pointer = command.findChild(EntityTypes.pointerKind);
    if (pointer != null)
    {
     TreeNode actionNode = pointer.findChild(EntityTypes.actionKind);
     int action = actionNode.ints[0];
     int pointerId = pointer.findChild(EntityTypes.pointerIdKind).ints[0];
     float[] coords = pointer.findChild(EntityTypes.positionKind).floats;
     Vector3 point = new Vector3(coords[0], coords[1], 0.0F);
     if (this.followPlayer)
     {
      world.clampTo(point);
     }

     switch (action)
     {
      // Starts a gesture: both lastTarget and tmpPos take the point. A touch-down event goes out
      // only if the input builder reports kind 6.
      case 0:
      {
       this.lastTarget.set(point);
       this.tmpPos.set(point);
       if (this.input.hasKind6())
       {
        TreeNode cmd = new TreeNode();
        cmd.createChild(EntityTypes.touchDownKind).floats = computeCameraPosition(this.renderer, point).toArray();
        this.host.input.handleEvent(cmd);
       }
       break;
      }

      case 1:
      {
       // The test is strict, so a release exactly 10 away from lastTarget already counts as a
       // selection. A selection is also never sent while kind 5 is reported; a tap is sent
       // instead.
       if (!(Geometry.distance(point, this.lastTarget) < 10.0F) && !this.input.hasKind5())
       {
        Bounds viewBounds = this.sceneModel.getRenderNode().getClipRect().toMesh();
        Vector3 from = Camera.bisectSegment(this.lastTarget, viewBounds);
        Vector3 to = Camera.bisectSegment(point, viewBounds);
        TreeNode cmd = new TreeNode();
        TreeNode selection = cmd.createChild(EntityTypes.selectionKind);
        // The selection holds the view's whole matrix (projection times view), in whose -1..1
        // coordinates the two corner children follow, in from, to order.
        selection.createChild(EntityTypes.matrixKind).floats = this.renderer.view.transform.matrix;
        selection.createChild(EntityTypes.cornerKind).floats = from.toArray();
        selection.createChild(EntityTypes.cornerKind).floats = to.toArray();
        this.host.input.handleEvent(cmd);
       } else
       {
        TreeNode cmd = new TreeNode();
        cmd.createChild(EntityTypes.tapKind).floats = computeCameraPosition(this.renderer, point).toArray();
        this.host.input.handleEvent(cmd);
       }

       // Any release empties pendingCommands, which the overlay copies on the next update.
       this.pendingCommands.clear();
       break;
      }

      case 2:
      {
       if (!this.input.isReady())
       {
        this.onCameraMove(this.lastTarget, point);
       }

       // startPos is shifted on every move, even when the timer holds the event back. The delta
       // therefore covers only the last step: from (50,50) to (53,46) gives (3,-4).
       if (this.input.hasKind5())
       {
        this.startPos.set(this.tmpPos);
        this.tmpPos.set(point);
        if (this.clickTimer.tick(counter.value))
        {
         TreeNode cmd = new TreeNode();
         TreeNode drag = cmd.createChild(EntityTypes.dragKind);
         drag.floats = computeCameraPosition(this.renderer, point).toArray();
         drag.createChild(EntityTypes.deltaKind).floats = VectorMath.subtract(this.tmpPos, this.startPos).toArray();
         this.host.input.handleEvent(cmd);
        }
       }
       break;
      }

      // Action -1 ends the gesture without an event and empties pendingCommands.
      case -1:
      {
       this.pendingCommands.clear();
       break;
      }
     }
    }
   }

   this.commands.getNodes().clear();
  }
 }
}

/**
 * Copied into the overlay's extraPasses each update; actions 1 and -1 clear it.
 */
private final List pendingCommands = new ArrayList();

/**
 * Does nothing unless the host's slot has a controller. Otherwise the command is enqueued on that
 * controller's default request, then submitted to the input builder.
 */
public void dispatchCommand(TreeNode command)
{
 GameSceneController controller = host.input.getFrame(host.getSlot());
 if (controller != null)
 {
  controller.buildDefaultRequest().enqueue(command);
  this.input.submit(command);
 }
}
}
