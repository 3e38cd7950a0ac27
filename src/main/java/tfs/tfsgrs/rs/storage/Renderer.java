/*
 * Runs on the GL thread. onSurfaceCreated loads shared game data and textures and then installs a
 * start screen. onSurfaceChanged records the surface size, and onDrawFrame swaps in any pending
 * scene before drawing the current one. Scenes requested through setNextScene take effect only at
 * the start of the next frame, so the swap always happens on the GL thread. dispatch sends events
 * to the current scene under the object lock.
 */
package tfs.tfsgrs.rs.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import audio.SoundManager;
import game.entity.EntityTypes;
import tfs.tfsgrs.rs.protocol.Listener;
import android.opengl.GLSurfaceView;
import tfs.tfsgrs.rs.platform.MapNode;
import tfs.tfsgrs.rs.net.SocketProvider;
import tfs.tfsgrs.rs.cache.GameProgress;
import tfs.tfsgrs.rs.render.EmptyRenderListener;
import tfs.tfsgrs.rs.shader.ShaderCache;
import tfs.tfsgrs.rs.resources.SkyTextures;
import app.ui.Pickups;
import app.ui.Rewards;
import app.ui.Maps;
import app.ui.ParticleEffects;
import app.ui.Missiles;
import game.screen.BlankMapScene;
import game.screen.StartScreen;
import tfs.tfsgrs.rs.font2.DrawContext;
import tfs.tfsgrs.rs.font2.RenderListener;
import tfs.tfsgrs.rs.font2.ResizeEvent;
import game.level.assets.FontSet;
import game.level.assets.GameTextures;
import game.level.assets.IconRegistry;
import game.level.assets.ImageLoader;
import app.animation.Layer;
import app.animation.SelectionLayer;

public class Renderer implements GLSurfaceView.Renderer
{
	/**
	 * Set by the constructor, so the most recently built Renderer replaces any earlier one.
	 */
	private static Renderer instance = null;

//----------------------------------------------------------------------------------------------------------	
	private RenderListener pendingScene;

	private final SocketProvider camera = new SocketProvider();
	private int surfaceWidth;
	private int surfaceHeight;
	
	private final List  listeners  = new ArrayList();
	private       int   viewY;
	private       int   viewX;

	/**
	 * Starts as an EmptyRenderListener, so dispatch, onResize and onDrawFrame have a target before
	 * onSurfaceCreated replaces it.
	 */
	private RenderListener currentScene = new EmptyRenderListener();
	
//----------------------------------------------------------------------------------------------------------	
	public Renderer()
	{
		instance = this;
	}

//----------------------------------------------------------------------------------------------------------	
	public static Renderer getInstance()
	{
		return instance;
	}

//----------------------------------------------------------------------------------------------------------	
	public synchronized int dispatch(MapNode e)
	{
		// Null events are dropped, and the method always returns 0.
		if(e != null)
			currentScene.onEvent(e);
		
		return 0;
	}
	
//----------------------------------------------------------------------------------------------------------	
	public void setNextScene(RenderListener nextScene)
	{
		this.pendingScene = nextScene;
	}
	
//----------------------------------------------------------------------------------------------------------	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// The old scene is destroyed before the new one is created. The new scene is sized from
		// the stored surface values, so it can draw at once without waiting for onSurfaceChanged.
		if(pendingScene != null)
		{
			currentScene.onDestroy();
			
			pendingScene.onCreate((EmptyMarker)null);
			pendingScene.onResize(new ResizeEvent(viewX,viewY,surfaceWidth,surfaceHeight));
			
			currentScene = pendingScene;
			pendingScene = null;
		}
		
		currentScene.onDrawFrame((DrawContext)null);
//----------------------------------------------------------------------------------------------------------		
		
        if(listeners.size()!=0)
        {        
        	Listener listener;

        	for(int i=0; i<listeners.size(); i++)
        	{
        		// On every frame, each listener is attached to camera again and then updated with
        		// 30 as its first argument.
        		listener = (Listener)listeners.get(i);
        		listener.attach(camera);
        		listener.onUpdate(30, camera);
        	}
        }
	}

//----------------------------------------------------------------------------------------------------------	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// The view origin is fixed at 0,0, so each scene gets the whole surface.
		viewX = 0;
		viewY = 0;
		
		this.surfaceWidth  = width;
		this.surfaceHeight = height;
		
		currentScene.onResize(new ResizeEvent(viewX, viewY,width, height));
	}

//----------------------------------------------------------------------------------------------------------	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{

		// Android calls this again whenever the GL context is recreated, so all of this loading
		// repeats then.
		EntityTypes.initDefaults();
		
		GameProgress.getInstance().initOptions();
		GameProgress.getInstance().initAchievements();
        
        ShaderCache.getInstance().selectColorShader();
        SkyTextures.getInstance().loadTextures();

        // The return values are discarded, so these calls matter only for what getInstance does on
        // first use.
        FontSet.getInstance();
        GameTextures.getInstance();
        ImageLoader.getInstance();
        IconRegistry.getInstance();
        
        // The empty loop body below blocks this callback until loadWithinBudget returns false, so
        // the first frame waits for loading to finish.
        Rewards gems = Rewards.getInstance();
        
        // repeat until loading reports it is finished
        while(gems.loadWithinBudget());
        
        ParticleEffects.getInstance().init();
        Maps.getInstance().load();
        
        List readables = new ArrayList();
        
        //-----------
        readables.add(Missiles.getInstance());
        readables.add(SelectionLayer.getInstance());
        readables.add(Pickups.getInstance());
        
        // Each layer finishes loading before the next one starts, in the order they were added.
        for(Iterator readableIter = readables.iterator(); readableIter.hasNext();)
        {
        	Layer readable = (Layer)readableIter.next();
        	while(readable.loadWithinBudget());
        }

        //-----------
        currentScene = new StartScreen( new BlankMapScene());
        // The start screen is created here but not resized. The onSurfaceChanged call that follows
        // surface creation sizes it.
        currentScene.onCreate((EmptyMarker)null);
	}
}
