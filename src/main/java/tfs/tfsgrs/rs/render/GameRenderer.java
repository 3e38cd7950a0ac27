/*
 * Drives one game session as a RenderListener. onCreate sets up game state, the network provider,
 * the update managers and the heartbeat once. onResize sizes the view and, on its first call,
 * restores the pipeline from a saved snapshot. Each onDrawFrame renders the scene and then
 * advances everything by the elapsed time through step, which drains the input that onEvent queued
 * under the object lock. onDestroy closes the network side and saves the pipeline to sourcePath.
 */
package tfs.tfsgrs.rs.render;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.font2.Bounds;
import tfs.tfsgrs.rs.font2.Camera;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.font2.DrawContext;
import tfs.tfsgrs.rs.font2.RenderListener;
import tfs.tfsgrs.rs.font2.ResizeEvent;
import tfs.tfsgrs.rs.font2.ShaderProgram;
import tfs.tfsgrs.rs.gamestart.GameSession;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.matchmaking.SlotManager;
import tfs.tfsgrs.rs.net.MemoryProvider;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.engine.GlContext;
import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.pool.TextureBinder;
import tfs.tfsgrs.rs.protocol.EventDispatcher;
import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.protocol.Heartbeat;
import tfs.tfsgrs.rs.protocol.UpdateManager;
import tfs.tfsgrs.rs.scene.SceneRenderer;
import app.scene.RenderNode;
import app.scene.SceneNode;
import tfs.tfsgrs.rs.stats.Options;
import tfs.tfsgrs.rs.shader.ShaderCache;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.EmptyMarker;
import tfs.tfsgrs.rs.platform.KeyInput;
import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.storage.PackedWriter;
import tfs.tfsgrs.rs.storage.StringCopy;
import tfs.tfsgrs.rs.text.TextFactory;
import app.game.ui.GameScene;
import core.ByteReader;
import core.ByteWriter;
import core.PerfMonitor;
import core.ScaleHelper;
import game.level.assets.LevelBundle;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Session;
import app.world.relation.Scene;
import app.world.relation.UnitController;
import tfs.tfsgrs.rs.scene2.ListPair;
import tfs.tfsgrs.rs.scene2.RenderManager;

public class GameRenderer implements RenderListener
{
    public static GameRenderer instance;
    /**
     * Shared timer: slot 0 covers network dispatch, updates and the heartbeat, slot 1 covers event
     * handling and pending draws, slot 3 covers the scene render, and tick is called once per
     * frame.
     */
    public static final PerfMonitor Profiler = new PerfMonitor();

    private GameState gameState;
    private Heartbeat heartbeat;

    private long lastTime;
    private long currentTime;
    private long deltaTime;

    private ShaderCache shaderCache;
    private String pendingPath;

    /**
     * While null, saveSnapshot and loadSnapshot do nothing; setSourcePath does not write this
     * field.
     */
    protected String sourcePath = null;
    protected int frameLimit = 100;

    protected final Session session = new Session();
    public final RenderManager renderManager = new RenderManager(session);
    private Provider provider = new MemoryProvider();

    protected final EventDispatcher eventDispatcher = new EventDispatcher();
    protected final UpdateManager updateManager = new UpdateManager();

    public final LevelBundle levelBundle = new LevelBundle();
    public final Scene scene = new Scene();
    /**
     * Filled by onEvent and emptied by step, both under this object's lock; step keeps at most
     * three entries per frame.
     */
    private final List pendingEvents = new ArrayList();

    private final long frameCap = 100L;

    private final Bounds viewport = new Bounds();
    private final Bounds sceneBounds = new Bounds();

    private boolean initialized;
    private boolean useFixedScale;
    private boolean pendingLoad;
    private boolean resized;

    private final ListPair listPair = new ListPair();

    protected final tfs.tfsgrs.rs.math.Bounds clearColor = new tfs.tfsgrs.rs.math.Bounds(0.0F, 0.3F, 0.5F, 1.0F, 0.0F);
    protected final tfs.tfsgrs.rs.math.Bounds highlightColor = new tfs.tfsgrs.rs.math.Bounds(0.6F, 1.0F, 1.0F, 1.0F, 0.0F);

    private final SceneRenderer sceneRenderer;
    private final Canvas canvas;
    private int frameCount;
    private boolean started;

    public GameRenderer(UnitController unitController)
    {
        sceneRenderer = new SceneRenderer();
        canvas = new Canvas();
        frameCount = 0;
        started = false;
        // Runs in the superclass constructor, before any subclass constructor body, so it always
        // sees the value 100 from this class's field initializer even if a subclass assigns
        // frameLimit afterwards.
        SceneNode.setBaseId(frameLimit);

        instance = this;
        this.scene.unitController = unitController;
    }

    /**
     * deltaTime is the time since the previous call; lastTime is read from the clock a second
     * time, so the moment between the two reads is counted in neither delta.
     */
    private void updateFrameTime()
    {
        currentTime = System.currentTimeMillis();
        deltaTime = currentTime - lastTime;
        lastTime = System.currentTimeMillis();
    }

    private void resetFrameTime()
    {
        lastTime = System.currentTimeMillis();
        currentTime = System.currentTimeMillis();
    }

    /**
     * Serializes the render pipeline into memory first, then writes the bytes in one call to a
     * packed writer opened for a copy of sourcePath; it holds the same lock as onEvent and
     * loadSnapshot.
     */
    private synchronized void saveSnapshot()
    {
        if (sourcePath != null)
        {
            ByteWriter writer = new ByteWriter();
            renderManager.getPipeline().writeTo(writer);
            final PackedWriter packedWriter = TextFactory.createTextModel(StringCopy.copyText(sourcePath));
            packedWriter.writeBytes(writer.toBytes());
            packedWriter.close();
        }
    }

    private synchronized void loadSnapshot()
    {
        // Reads only when sourcePath is set and Assets.hasPlayerUnit(null, sourcePath) returns
        // true; all bytes are read and the reader is closed before the pipeline is repopulated
        // from the in-memory copy.
        if (sourcePath != null && Assets.hasPlayerUnit(null, sourcePath))
        {
            final PackedReader reader = Assets.openReader(StringCopy.copyText(sourcePath));
            ByteReader buffer = new ByteReader();
            buffer.setData(reader.readBytes());
            reader.close();
            renderManager.getPipeline().populateFromStream(buffer);
        }
    }

    @Override
    public synchronized int onEvent(MapNode event)
    {
        // While exactly two events wait, a third is accepted only if its kind is 1 and its flag is
        // not 2; at any other size the event is appended unchecked. Example: with two queued, a
        // kind-2 event is dropped, while a kind-1 event with flag 0 raises the size to 3, after
        // which further events are appended and later trimmed by step.
        if (pendingEvents.size() == 2)
        {
            if (event.getKind() != 1 || event.getFlag() == 2)
            {
                return 0;
            }
            pendingEvents.add(event);
        }
        else
        {
            pendingEvents.add(event);
        }

        return 0;
    }

    /**
     * The transport is closed and provider cleared first. The action queue and unit controller are
     * reset before the snapshot is written.
     */
    @Override
    public synchronized void onDestroy()
    {
        provider.getTransport().close();
        provider = null;
        scene.actionQueue.reset();
        scene.unitController.reset();
        saveSnapshot();
    }

    /**
     * Advances one frame by dt milliseconds: network dispatch, updates through the provider and
     * the heartbeat come first, then queued input, then a frame-time event and the pending draws.
     */
    protected void step(final long dt)
    {
        Profiler.start(0);
        eventDispatcher.dispatch(dt, provider);
        updateManager.updateAll(provider);
        heartbeat.tick(dt);
        Profiler.stop(0);
        Profiler.start(1);
        listPair.clear();

        // The lock is held only while reading and clearing pendingEvents, so onEvent cannot change
        // the list mid-loop; the key-input drain and the render-manager calls run unlocked.
        synchronized (this)
        {
        for (int i = 0; i < pendingEvents.size(); ++i)
        {
            // Entries past the third are removed; decrementing i makes the loop look at the
            // element that shifted into this slot, so the list ends with at most three entries.
            if (i >= 3)
            {
                pendingEvents.remove(i);
                --i;
            }
            else
            {
                MapNode mapNode = (MapNode)pendingEvents.get(i);
                // Kind 2 events are camera gestures, applied here and removed so they never reach
                // the render manager; they are removed even when no GameScene is set or the action
                // is neither 1 nor 2.
                if (mapNode.getKind() == 2)
                {
                    GameScene gameScene = session.input.getRenderer();
                    if (gameScene != null)
                    {
                        Camera camera = gameScene.camera;
                        switch(mapNode.getAction())
                        {
                            case 1:
                                final float amount = mapNode.position.x;
                                camera.zoom(amount);
                                break;
                            // Shift moves the camera by the event position with x negated: a
                            // position of (5, 3, 0) shifts it by (-5, 3, 0).
                            case 2:
                                Vector3 offset = new Vector3(mapNode.position);
                                offset.x = -offset.x;
                                camera.shift(offset);
                                break;
                            default:
                                break;
                        }
                    }

                    pendingEvents.remove(i);
                    --i;
                }
            }
        }

        // The events that remain, at most three and none of them camera gestures, go into the
        // first list for processFrame, and the queue is emptied for the next frame.
        listPair.getFirst().addAll(pendingEvents);
        pendingEvents.clear();
        }
        // Draining empties the hub queue, so each hub event is passed on only once.
        listPair.getSecond().addAll(KeyInput.getInstance().getQueue().drain());
        renderManager.processFrame(listPair);
        Counter frameEvent = new Counter();
        frameEvent.value = (int) dt;
        renderManager.handleEvent(frameEvent);
        renderManager.drawPending(provider, gameState);
        Profiler.stop(1);
    }

    /**
     * Only records the path and a flag; onCreate passes the path to scene.load, and only when this
     * is called before the first onCreate, because both fields are read nowhere else.
     */
    public void setSourcePath(String path)
    {
        pendingPath = path;
        pendingLoad = true;
    }

    @Override
    public void onCreate(EmptyMarker config)
    {
        // The initialized flag makes setup run once, so repeat calls do nothing. onInit runs first
        // so a subclass can fill levelBundle, and each non-null bundle part replaces the matching
        // default.
        if (!initialized)
        {
            initialized = true;
            onInit();
            if (levelBundle.meshData != null)
            {
                gameState = levelBundle.meshData;
            }
            if (levelBundle.shaderData != null)
            {
                provider = levelBundle.shaderData;
            }
            if (levelBundle.nodeData != null)
            {
                scene.setConfig(levelBundle.nodeData);
            }
            
            // Without game state from the bundle, a new GameSession is started on the scene and
            // updated in a loop that ends only when isConnected() returns true, so this call
            // blocks until then; that session's settings, roster and network then fill the missing
            // parts.
            if (gameState == null)
            {
                GameSession gameSession = new GameSession();
                gameSession.start(scene);

                do
                {
                    gameSession.update();
                }
                while (!gameSession.isConnected());

                gameState = gameSession.controller.settings;
                scene.setConfig(gameSession.controller.roster);
                if (levelBundle.nodeData != null)
                {
                    scene.getConfig().mapName = levelBundle.nodeData.mapName;
                }
                provider = gameSession.network;
            }
          
            SlotManager slotManager = new SlotManager(gameState);
            eventDispatcher.register(slotManager);
            updateManager.register(scene);
            heartbeat = new Heartbeat();
            heartbeat.level = scene;
            heartbeat.config = gameState;
            heartbeat.connection = provider;
            shaderCache = ShaderCache.getInstance();
            scene.getConfig();
            slotManager.applySettings(scene.getConfig());

            // A path given through setSourcePath loads that scene; otherwise the scene is rebuilt
            // fresh.
            if (pendingLoad)
            {
                scene.load(pendingPath);
            }
            else
            {
                scene.rebuild();
            }

            session.bind(scene, gameState);
            // A loaded scene is bound first and then run for 100 ticks, after which the slot
            // manager's sequence is set to the scene's frame count and the flag is cleared.
            if (pendingLoad)
            {
                for (int i = 0; i < 100; ++i)
                {
                    scene.tick();
                }
                slotManager.setSequence(scene.getFrameCount());
                pendingLoad = false;
            }
            resetFrameTime();
        }
    }

    @Override
    public void onResize(ResizeEvent size)
    {
        ScaleHelper.offsetX = size.offsetX;
        ScaleHelper.offsetY = size.offsetY;
        ScaleHelper.baseWidth = size.baseWidth;
        ScaleHelper.baseHeight = size.baseHeight;
        ScaleHelper.setScale(2000F, 1000F);
        viewport.setBounds(ScaleHelper.offsetX, ScaleHelper.offsetY, ScaleHelper.baseWidth, ScaleHelper.baseHeight);
        tfs.tfsgrs.rs.math.Bounds bounds = new tfs.tfsgrs.rs.math.Bounds();
        if (useFixedScale)
        {
            bounds.maxX = ScaleHelper.scaleX;
            bounds.maxY = ScaleHelper.scaleY;
        }
        else
        {
            bounds = ScaleHelper.fitToScreen((int)ScaleHelper.baseWidth, (int)ScaleHelper.baseHeight);
        }
        sceneBounds.min.set(bounds.minX, bounds.minY, 0F);
        sceneBounds.max.set(bounds.maxX, bounds.maxY, 0F);
        tfs.tfsgrs.rs.font2.Bounds mapBounds = new tfs.tfsgrs.rs.font2.Bounds(ScaleHelper.offsetX, ScaleHelper.offsetY, ScaleHelper.baseWidth, ScaleHelper.baseHeight);
        renderManager.loadMap(mapBounds, ScaleHelper.cellHeight);
        // Only on the first resize: the snapshot is restored, each top-level node is invalidated,
        // and the pipeline is then revalidated and sorted by priority.
        if (!started)
        {
            loadSnapshot();
            started = true;
            for (RenderNode rootNode : (List<RenderNode>) renderManager.getPipeline().getChildren())
            {
                rootNode.invalidate();
            }
            renderManager.getPipeline().revalidate();
            renderManager.getPipeline().sortByPriority();
        }

        // resized is set right before it is tested, so two fresh Counter events go to the render
        // manager on every resize.
        resized = true;
        if (resized)
        {
            Counter frameEvent = new Counter();
            renderManager.handleEvent(frameEvent);
            frameEvent = new Counter();
            renderManager.handleEvent(frameEvent);
        }
    }

    @Override
    public void onDrawFrame(DrawContext gl)
    {
        // The scene is drawn before step runs, so each frame shows the state left by the previous
        // frame's step.
        onPreDraw();
        ShaderProgram.resetCounters();
        Options.refresh();
        ++frameCount;
        GlContext.gl.glViewport((int)viewport.min.x, (int)viewport.min.y, (int)viewport.max.x, (int)viewport.max.y);
        GlContext.gl.glDisable(GLES20.GL_BLEND);
        GlContext.gl.glEnable(GLES20.GL_DEPTH_TEST);
        GlContext.gl.glDepthMask(true);
        GlContext.gl.glClearColor(clearColor.minX, clearColor.minY, clearColor.maxX, 1.0F);
        GlContext.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        canvas.view.bounds.assign(sceneBounds);
        canvas.view.appearance.lookAt(
            new Vector3(-130.0F, 0.0F, 300.0F), new Vector3(0.0F, 0.0F, 0.0F), 2.0F, 1.0F);
        canvas.view.transform.setOffset(renderManager.controller.camera.transform.getCenter());
        canvas.view.transform.update();
        canvas.lighting.position.set(canvas.lighting.getLight());
        canvas.lighting.shadows.enabled = true;
        canvas.distortShader = shaderCache.distortShader;
        canvas.splatShader = shaderCache.splatShader;
        canvas.screenRayShader = shaderCache.screenRayShader;
        canvas.litTextureShader = shaderCache.litTextureShader;
        sceneRenderer.foreground = renderManager;
        TextureBinder.resetStats();
        TextureBinder.enableCache();
        Profiler.start(3);
        sceneRenderer.render(canvas);
        Profiler.stop(3);
        TextureBinder.disableCache();
        updateFrameTime();
        // Caps the step at 100 ms: after a 350 ms stall the simulation advances by 100, not 350.
        if (deltaTime > 100L)
        {
            deltaTime = 100L;
        }
        step(deltaTime);
        Profiler.tick();
    }

    /**
     * Hook called once inside onCreate, before the level bundle is read; a subclass can fill
     * levelBundle here.
     */
    protected void onInit()
    {

    }

    protected void onPreDraw()
    {

    }
}
