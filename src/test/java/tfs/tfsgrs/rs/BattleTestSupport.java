/*
 * Wraps one booted game for tests. boot builds the activity and calls the renderer's surface
 * callbacks by hand. The game then advances either by whole frames or by calling GameRenderer's
 * private step through reflection. Private state is read through field. Touches take the device's
 * path, a MotionEvent passed to activity.onTouchEvent, with y flipped from layout to touch
 * coordinates. Most methods go through the singletons Renderer.getInstance and
 * GameRenderer.instance, so they act on whatever screen is current.
 */
package tfs.tfsgrs.rs;

import java.lang.reflect.Method;
import java.net.ServerSocket;

import org.robolectric.Robolectric;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.animation.ForestLayer;
import app.game.ui.GameScene;
import app.scene.LayoutNode;
import app.scene.SceneNode;
import app.ui.TowerCatalog;
import app.world.relation.Layer;
import app.world.relation.Scene;
import core.ScaleHelper;
import game.level.assets.AssetLoader;
import game.level.assets.IconRegistry;
import game.screen.MapScene;
import game.screen.RegionOverlay;
import game.screen.WaveManager;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.protocol.GameInitialization;
import tfs.tfsgrs.rs.render.BattleRenderer;
import tfs.tfsgrs.rs.render.GameRenderer;
import tfs.tfsgrs.rs.storage.Renderer;
import tfs.tfsgrs.rs.storage.StringCopy;

/**
 * Boots the game as the device would and drives a battle: the activity through Robolectric, the
 * GL thread's part by calling the renderer's surface and frame callbacks on this thread. The
 * matchmaking server is this machine, on a free loopback port.
 */
public final class BattleTestSupport {

    public final MainActivity activity;
    public final Renderer renderer;

    private BattleTestSupport(MainActivity activity) {
        this.activity = activity;
        // Taken after nothing has run yet; it is the same object the GameView created, if that
        // view registered itself as the instance.
        this.renderer = Renderer.getInstance();
    }

    /** Starts the activity and the surface, and draws the first frame of the title screen. */
    public static BattleTestSupport boot() throws Exception {
        // Port 0 makes the OS pick a free port. Its number goes into system properties before the
        // activity starts, and the probe is closed so the game's own server can bind it.
        ServerSocket probe = new ServerSocket(0);
        System.setProperty("rs.server.host", "127.0.0.1");
        System.setProperty("rs.server.port", String.valueOf(probe.getLocalPort()));
        probe.close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BattleTestSupport game = new BattleTestSupport(activity);
        // The GL and EGLConfig arguments are null, so these callbacks run only as far as they do
        // without touching them; the surface is 800 by 480.
        game.renderer.onSurfaceCreated(null, null);
        game.renderer.onSurfaceChanged(null, 800, 480);
        game.renderer.onDrawFrame(null);
        return game;
    }

    /** One frame as the GL thread draws it. */
    public void frame() {
        renderer.onDrawFrame(null);
    }

    /**
     * Starts the stage as the map list's Start Game does once the menu's loader is done: the
     * battle assets and icons loaded, then a BattleRenderer for the map as the next scene. The
     * next frame creates it (connecting the one-player session) and builds the world.
     */
    public BattleRenderer startStage(String mapName) throws Exception {
        AssetLoader loader = new AssetLoader();
        loader.addTask(TowerCatalog.getInstance());
        loader.addTask(ForestLayer.getInstance());
        loader.addTask(RegionOverlay.getInstance());
        loader.start();
        // Polls the loader: it sleeps 1 ms while the worker thread is busy, otherwise runs the
        // next task here. Once processNext returns false, the tasks are cleared, and the loop ends
        // only when isFinished reports true.
        while (!loader.isFinished()) {
            if (!loader.isWorkerDone()) {
                Thread.sleep(1);
            } else if (!loader.processNext()) {
                loader.clearTasks();
            }
        }
        IconRegistry.getInstance().loadIcons();
        BattleRenderer battle = new BattleRenderer(new MapScene());
        // A fresh GameInitialization replaces any earlier one, carrying only the map name.
        battle.levelBundle.nodeData = new GameInitialization();
        battle.levelBundle.nodeData.mapName = mapName;
        renderer.setNextScene(battle);
        // The battle is created on this frame, not by setNextScene.
        frame();
        // Until the lockstep relay runs, commands sent are dropped, as they are on a device in
        // the moments after the battle appears.
        play(300);
        return battle;
    }

    /**
     * Loads the map's auto-save as the map list's Load Game does: a BattleRenderer given the save
     * as its source path, created on the next frame.
     */
    public BattleRenderer loadSave(String mapName) throws Exception {
        BattleRenderer battle = new BattleRenderer(new MapScene());
        // The save is found by the same key WaveManager builds for the map, passed through
        // StringCopy.copyText.
        battle.setSourcePath(StringCopy.copyText(WaveManager.autoSaveKey(mapName)));
        renderer.setNextScene(battle);
        frame();
        return battle;
    }

    /** The local player's faction: its slot table holds money, wave number and crystals. */
    public app.world.relation.Node player() throws Exception {
        // session is a private field of the current GameRenderer, so this works only while a
        // battle screen is current.
        return ((tfs.tfsgrs.rs.w.frame.Session) field(GameRenderer.instance, "session")).findResult();
    }

    public int count(app.world.relation.Node faction, core.NamedValue resource) {
        return faction.stats.resources.findSlotByKey(resource).getCount();
    }

    /** A press on the named button of a screen, as a touch that hit it hands it over. */
    public void press(Object screen, String button) throws Exception {
        ((app.scene.SceneNode) field(screen, button)).dispatchInput(
                new tfs.tfsgrs.rs.platform.MapNode(1, 0, 0, 0f, 0f, 0, 0));
    }

    /** The button labelled so in a layout or below it, or null. */
    public static SceneNode button(LayoutNode layout, String label) {
        // Depth-first search that checks a layout's own container before its children, so the
        // first match in that order wins.
        if (layout.container != null && label.equals(layout.container.getLabel())) {
            return layout.container;
        }
        for (Object child : layout.getChildren()) {
            // Every child must be a LayoutNode, or the cast throws ClassCastException.
            SceneNode found = button((LayoutNode) child, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Touches the middle of a shown button. */
    public void tap(SceneNode button) throws Exception {
        // The centre of the clip rect is in layout coordinates (y up); touch does the flip.
        Vector3 centre = button.getRenderNode().getClipRect().center();
        touch(centre.x, centre.y);
    }

    /** Touches the spot where the current battle's camera shows the ground point. */
    public void tapGround(Vector3 point) throws Exception {
        GameScene scene = (GameScene) field(GameRenderer.instance, "gameScene");
        // The map view is taken as child 9 of the scene's input layout, so this depends on that
        // child order.
        SceneNode map = ((LayoutNode) scene.getInput().getChildren().get(9)).container;
        Vector3 corner = map.getRenderNode().getClipRect().minCorner;
        // The camera gives a position inside the map view, so the view's min corner is added to
        // reach layout coordinates.
        Vector3 onView = scene.camera.toScreen(point);
        touch(corner.x + onView.x, corner.y + onView.y);
    }

    /** A finger down and up at a layout spot; touch coordinates run from the top. */
    public void touch(float x, float y) throws Exception {
        // With y up in the layout and down in touch coordinates, a spot 100 above the bottom
        // becomes baseHeight - 100.
        touchEvent(MotionEvent.ACTION_DOWN, x, ScaleHelper.baseHeight - y);
        touchEvent(MotionEvent.ACTION_UP, x, ScaleHelper.baseHeight - y);
        // 200 ms of game time is 6 steps of 30 ms, giving the game time to act on the tap.
        play(200);
    }

    /** Hands the activity one touch event of fingers at x, y pairs, then draws a frame. */
    public void touchEvent(int action, float... xy) {
        activity.onTouchEvent(fingers(action, xy));
        frame();
    }

    /** One touch event with the fingers at the given x, y pairs, in touch coordinates (y runs down). */
    public static MotionEvent fingers(int action, float... xy) {
        // Integer division pairs the values, so 5 values make 2 fingers and the last one is
        // ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0 to n - 1 in argument order.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
        }
        long now = SystemClock.uptimeMillis();
        // The action is passed as given, so a multi-finger POINTER_DOWN or POINTER_UP must carry
        // its pointer index in the action bits. Meta and button state, device, edge flags, source
        // and flags are all 0, and the x and y precision is 1.
        return MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** The lines of a player's message log, oldest first. */
    public static java.util.List<String> messages(app.world.relation.GameSceneController controller) throws Exception {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        for (Object entry : ((tfs.tfsgrs.rs.w.frame.History) field(controller, "messageLog")).entries) {
            texts.add(((tfs.tfsgrs.rs.w.frame.Effect) entry).text);
        }
        return texts;
    }

    /** Reads a field, declared on the object's class or a superclass, whatever its access. */
    public static Object field(Object owner, String name) throws Exception {
        // Walks from the runtime class up to Object, so a field in a subclass hides one of the
        // same name higher up.
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** The enemies on the field: units of the kinds the wave table sends (7 to 12). */
    public java.util.List<app.scene.motion.Scene> enemies() {
        java.util.List<app.scene.motion.Scene> found = new java.util.ArrayList<app.scene.motion.Scene>();
        // Scans objects 0 to 9 of world layer 0.
        Layer ground = world().getLayer(0);
        for (int i = 0; i < 10; i++) {
            // The null check runs for each kind, so a missing object at index i is skipped rather
            // than dereferenced.
            for (int kind = 7; kind <= 12 && ground.getObject(i) != null; kind++) {
                found.addAll(ground.getObject(i).unitsOfType(kind));
            }
        }
        return found;
    }

    /** The battle's world (the scene that holds the map controller as camera). */
    public Scene world() {
        return GameRenderer.instance.scene;
    }

    public MapScene map() {
        return (MapScene) world().unitController;
    }

    /**
     * Advances the current game screen by the given game time, in steps of at most 100 ms as its
     * onDrawFrame would, with the frames of the lockstep relay arriving as they do over loopback.
     */
    public void play(long millis) throws Exception {
        // The condition never holds, so this always runs the full time or stops at the wall-clock
        // limit.
        playUntil(millis, () -> false);
    }

    /**
     * Plays until the condition holds or the given game time has passed; true if it held. The
     * game's time is the world's own: 30 ms per simulation step.
     */
    public boolean playUntil(long millis, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // step is private, so it is called through reflection with a long argument of 30 ms.
        Method step = GameRenderer.class.getDeclaredMethod("step", long.class);
        step.setAccessible(true);
        // Integer division drops remainders: 300 ms gives 10 steps, but 100 ms gives 3 steps, only
        // 90 ms.
        long steps = millis / 30;
        // Progress is counted as the rise in Options.frameTotal since this call, not as the number
        // of step calls.
        long start = tfs.tfsgrs.rs.stats.Options.frameTotal;
        // A real-time cap of the game time plus 20 seconds ends the loop even when frameTotal
        // stops rising.
        long wall = System.currentTimeMillis() + millis + 20000;
        // The condition is checked before each step, so one already true returns true without
        // stepping.
        while (!done.call()) {
            if (tfs.tfsgrs.rs.stats.Options.frameTotal - start >= steps || System.currentTimeMillis() > wall) {
                return false;
            }
            step.invoke(GameRenderer.instance, 30L);
            // Sleeps 0.2 ms (0 ms plus 200000 ns) between steps, giving the loopback relay threads
            // a chance to deliver frames.
            Thread.sleep(0, 200000);
        }
        return true;
    }
}
