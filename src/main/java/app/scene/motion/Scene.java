/*
 * Represents one unit in the scene, owning its skeleton, stats, child nodes, event trackers and a
 * motion chain whose first entry is the root origin. accept runs the per-frame order: health
 * check, stats, behaviour, children, link and event trackers, skeleton update, then the tracker
 * list while the unit is still active. Entering state 2 or 3 through setState triggers a one-time
 * start that reports arrival to the unit controller and may issue a move request. Spawn parameters
 * and behaviour data are written and read through byte writers and readers.
 */
package app.scene.motion;

import java.util.ArrayList;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import game.entity.EntityTypes;
import game.entity.ItemGroup;
import game.entity.TreeNode;
import game.stats.PlayerStats;
import scene.Playback;
import scene2.Skeleton;
import tfs.tfsgrs.rs.effect.ModuleGroup;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.w.contract.Pipeline;
import tfs.tfsgrs.rs.w.contract.Transformable;
import tfs.tfsgrs.rs.w.frame.BindingPair;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Holder;
import tfs.tfsgrs.rs.w.frame.Link;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.w.frame.Tracker;
import tfs.tfsgrs.rs.w.frame.Tracker2;
import tfs.tfsgrs.rs.w.frame.FrameUpdater;
import tfs.tfsgrs.rs.w.path.Segment;
import app.world.relation.PathRequest;
import app.world.relation.GameSceneController;
import grid.traversal.Query;
import grid.traversal.TrackerList;

public class Scene implements Pipeline
{
	/**
	 * Controller used to reach services; getOwner and getParent both return it.
	 */
	GameSceneController owner;

	public TreeNode createParams()
	{
		// The packet holds one SPAWN child carrying the stat key as its only int and the world
		// position as floats.
		TreeNode pk = new TreeNode();
		TreeNode obj = pk.createChild(EntityTypes.SPAWN);
		obj.ints = new int[]
		{ context.statKey.getValue() };
		obj.floats = getWorldTransform().toArray();
		return pk;
	}

	public static TreeNode createPacket(ByteReader reader)
	{
		TreeNode pk = new TreeNode();
		pk.read(reader);
		return pk;
	}

	private boolean started = false;

	private void start()
	{
		// Guarded so moving between states 2 and 3 cannot notify the controller twice.
		if (started == false)
		{
			started = true;
			this.owner.services.getOwner().unitController.onArrive(this);
			this.tracker.release(this);
			// Register intersection test.
			if (this.getContext().isLoaded())
			{
				// The request names the controller as unit and this scene as target.
				PathRequest request = new PathRequest();
				request.unit = this.getParent();
				request.target = this;
				this.owner.services.getOwner().unitController.moveUnit(request).resetAll();

			}
		}
	}

	@Override
	public int getState()
	{
		// State is stored in stats.mode; 1 counts as idle, while 2 and 3 trigger start and skip
		// tracker updates.
		return stats.mode;
	}

	@Override
	public Node transform(Node node)
	{
		// Nodes collected here are cleared during the next accept, after the children have
		// updated.
		clock.add(node);
		return null;
	}

	/** Notification of a state change. */
	public void setState(int state)
	{
		stats.mode = state;
		if (this.getState() == 3 || this.getState() == 2)
			this.start();
	}

	public Sprite context;
	/** Scene node hierarchy. */
	private Skeleton sceneNode;
	/** Path shape and its cached transformed copy. */
	private Transformable currentPath, cachedPath;
	/** Position and its derivatives. */
	private final TransformChain history = new TransformChain();
	/**
	 * Holds ChildNode instances; accept, visit and collectTransforms cast each element.
	 */
	public final List children = new ArrayList();

	public final PlayerStats stats = new PlayerStats();

	public ModuleGroup behaviour;

	public final ActorFlags timeline = new ActorFlags();

	public final Holder clock = new Holder();
	/** Plugin components for different scene events. */
	public final Tracker animator = new Tracker(), overlay = new Tracker();
	/** Whether the cached path is up to date for this frame. */
	private boolean dirty = false;

	public final Playback events = new Playback();

	public final Tracker2 handlers = new Tracker2(this);

	public final FrameUpdater handler = new FrameUpdater(this);

	public final TrackerList tracker = new TrackerList();

	public void setBehaviour(ModuleGroup proc)
	{
		behaviour = proc;
	}

	public void dispatch(ByteWriter writer)
	{
		this.createParams().write(writer);
	}

	public void setOwner(GameSceneController ins)
	{
		owner = ins;
	}

	public void setScene(Skeleton cache)
	{
		this.sceneNode = cache;
		// Initialise playback mode for node.
		this.events.init(this.sceneNode);
	}

	@Override
	public void accept(Counter counter)
	{
		// Time elapsed since the last call.
		int elapsed = counter.value;
		// Checked before stats.tick, so a unit at zero health enters state 2 and starts before its
		// stats advance.
		if (stats.getHp() <= 0)
			// Out of health.
			this.setState(2);
		stats.tick((long) elapsed);
		heading = stats.angle;
		if (behaviour != null)
			behaviour.draw(counter);
		// Update the children.
		int size = this.children.size();
		for (int ij = 0; ij < size; ij++)
			((ChildNode) this.children.get(ij)).update(counter);
		clock.clear();
		// Links from enqueueEvent are applied and dropped, and overlay links are tracked with the
		// elapsed time and dropped, so each link acts once.
		animator.applyLinks();
		animator.clearLinks();
		overlay.track(elapsed);
		overlay.clearLinks();
		events.update(elapsed);
		handler.update(counter);
		// Update scene graph.
		this.getPaint().update(counter);
		// Lets the next getPathCache call recompute from this frame's root matrix.
		dirty = false;
		if (this.getState() != 3 && this.getState() != 2)
			this.tracker.update(this);
	}

	public void enqueueEvent(Link term)
	{
		animator.addLink(term);
	}

	public void setPath(Transformable path)
	{
		currentPath = path;
	}

	@Override
	public void visit(Canvas canvas)
	{
		this.sceneNode.draw(canvas);
		int size = this.children.size();
		for (int ij = 0; ij < size; ij++)
			((ChildNode) this.children.get(ij)).render(canvas);
	}

	@Override
	public Skeleton getPaint()
	{
		return sceneNode;
	}

	/**
	 * Writes a presence flag, then the behaviour data; routeMessage reads the same layout.
	 */
	public void forwardMessage(ByteWriter writer)
	{
		if (this.getBehaviour() == null)
			writer.writeBoolean(false);
		else
		{
			writer.writeBoolean(true);
			this.getBehaviour().setStyle(writer);
		}
	}

	public void routeMessage(ByteReader reader)
	{
		// A true flag requires a behaviour to be set already on this side.
		if (reader.readBoolean())
			this.getBehaviour().setColor(reader);
	}

	public void dispatchEvent(Link term)
	{
		overlay.addLink(term);
	}

	public Vector3 getWorldTransform()
	{
		// Returns a copy that callers may change without moving the unit; getLocalTransform
		// returns the live vector.
		return history.getFirst().copy();
	}

	public Vector3 getLocalTransform()
	{
		return history.getFirst();
	}

	public TransformChain getHistory()
	{
		return history;
	}

	public Sprite getContext()
	{
		return context;
	}

	public void refresh()
	{
		// Must run before anything reads history, or getOrGrow would create an index 0 vector that
		// is not linked to the node.
		this.sceneNode.insertRoot();
		// Track the root origin as the position.
		history.add(this.sceneNode.getRoot().localTransform.origin);
	}

	public GameSceneController getOwner()
	{
		return owner;
	}

	public GameSceneController getParent()
	{
		return owner;
	}

	public app.world.relation.Scene getLayout()
	{
		return owner.services.getOwner();
	}

	public ItemGroup collectTransforms()
	{
		ItemGroup geom = new ItemGroup();
		int size = children.size();
		for (int i = 0; i < size; i++)
		{
			ChildNode child = ((ChildNode) children.get(i));
			if (child.listener != null)
				geom.addAll(child.listener.getBounds());
		}
		return geom;
	}

	public ModuleGroup getBehaviour()
	{
		return this.behaviour;
	}

	public Transformable getPathCache()
	{
		// Computed at most once per frame; currentPath must have been set through setPath.
		if (dirty == false)
		{
			cachedPath = currentPath.invert().multiply(this.getPaint().getRoot().getMatrix());
			dirty = true;
		}
		return cachedPath;
	}

	public BindingPair createCommand()
	{
		// The skeleton is updated with a null counter before its root matrix is read.
		this.getPaint().update(null);
		BindingPair message = new BindingPair();
		message.body = this;
		message.dynamics = context.getAtlas().state.toFrame().transformByMatrix(this.getPaint().getRoot().getMatrix());
		return message;
	}

	public Segment createMetrics()
	{
		return new Segment();
	}

	public boolean isIdle()
	{
		switch (this.getState())
		{
			case 1:
				return true;
		}
		return false;
	}

	public float getMaxSpeed()
	{
		return 3f;
	}

	/** Turn rate of the unit, taken from its stats (angle) each frame. */
	public float heading = 360;

	/** Movement speed of the unit, from its level-based speed stat. */
	public float getSpeed()
	{
		return stats.speed.lastValue();
	}

	/** Stops the unit: its velocity becomes zero. */
	public void stop()
	{
		// getSecond creates the velocity entry if it is absent before it is zeroed.
		history.getSecond().setAll(0);
	}

	private float scale = 1.0f;

	public Query createUpdate()
	{
		Query area = new Query();
		// For example, bounds spanning 0 to 2 on x with the unit at x 5 end up spanning 5 to 7.
		area.getBounds().copyFrom(this.getContext().getAtlas().state);
		Vector3 trns = this.getWorldTransform();
		area.getBounds().translate(trns);
		return area;
	}

	private int slot = -1;
}
