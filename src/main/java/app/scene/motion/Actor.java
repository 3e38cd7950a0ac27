/*
 * Moves and animates one skeleton-backed scene element each frame, and ends it by setting state 3.
 * accept drives everything: it applies a time-weighted matrix and a timer-driven scale to the
 * skeleton, and steers the velocity toward an optional target Scene. It then integrates the
 * position chain, whose first entry is the skeleton root origin, and the optional scale chain.
 * Last it runs the optional timed overlap scan and the segment-versus-tiles test. Target arrival,
 * hits and lifetime expiry all end in setState(3), with the callback or listener told first where
 * one is set.
 */
package app.scene.motion;

import core.Ticker;
import game.stats.Visual;
import grid.traversal.CellIterator;
import scene2.Skeleton;
import scene2.SkeletonFactory;
import shapes.Box;
import tfs.tfsgrs.rs.font2.Canvas;
import tfs.tfsgrs.rs.font2.Effect;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Mesh;
import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.pool.ObjectPool;
import tfs.tfsgrs.rs.skill.EffectGroup;
import tfs.tfsgrs.rs.w.contract.Pipeline;
import tfs.tfsgrs.rs.w.contract.Transformable;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Listener;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.w.view.Session;

/** An individual actor within the scene. */
public class Actor implements Pipeline
{
	private Scene owner;
	private Skeleton scene;
	public Visual view;
	public Listener listener;
	/**
	 * Becomes true on the first accept; scratch is then seeded with the current head, so the first
	 * segment test has zero length.
	 */
	private boolean initialized = false;
	private Listener callback;
	private Transformable query;
	private Scene target;
	private int state = 1;
	private tfs.tfsgrs.rs.w.contract.Listener observer;
	/**
	 * Lifetime timer: when it fires inside accept the actor moves to state 3, and its progress
	 * also drives the skeleton scale.
	 */
	private final Ticker delayTimer = new Ticker(1000L);
	/**
	 * Previous head position, used as the start point of the segment tested in resolveHit.
	 */
	private final Vector3 scratch = new Vector3();
	/**
	 * Index 0 is the root origin once setScene has run; index 1 is the velocity used for steering
	 * and orientation.
	 */
	private final TransformChain transforms = new TransformChain();
	/**
	 * Index 0 is the per-axis scale applied to the root frame axes, and index 1 is its rate of
	 * change.
	 */
	private final TransformChain offsets = new TransformChain();
	private Segment layout;
	/**
	 * Set only by activate, which also allocates layout; makeQuery relies on that order.
	 */
	private boolean layoutPending = false;

	/** Returns the base transform. */
	public Vector3 getBaseTransform()
	{
		Vector3 base;
		// On an empty chain, getOrGrow creates entry 0 and it is set to 1 on every axis, so the
		// first scaling leaves the axes unchanged.
		if (offsets.count() == 0)
		{
			base = offsets.getOrGrow(0);
			base.setAll(1);
		}
		else
			base = offsets.getOrGrow(0);
		return base;
	}

	public Vector3 getTransform()
	{
		if (offsets.count() == 0)
			this.getBaseTransform();
		return offsets.getSecond();
	}

	public Vector3 getHead()
	{
		return transforms.getFirst();
	}

	public TransformChain getTransforms()
	{
		return transforms;
	}

	public void activate()
	{
		layoutPending = true;
		this.layout = new Segment();
	}

	/** Upper bound for the offset values. */
	public final Vector3 offset = new Vector3(3.0f);
	protected float[] weights =
	{ 5.0f, 5.0f, 1.0f, 1.0f };
	/**
	 * Leaves scene and query unset; setScene must run before accept or visit.
	 */
	public Actor()
	{
	}

	public Actor(Scene own, EffectGroup src)
	{
		owner = own;

		// One picked effect feeds both the skeleton and the bounds of the collision box.
		Effect effect = src.pickEffect();

		this.setScene(SkeletonFactory.buildFrom(effect));

		Box box = new Box();
		box.setBounds(effect.bounds);
		query = box;
	}

	public Actor(Scene own, Session src)
	{
		owner = own;

		this.setScene(SkeletonFactory.build(src));

		Box box = new Box();
		box.setBounds(src.state);

		query = box;
	}

	public Actor(Scene own, Effect draw)
	{
		owner = own;

		this.setScene(SkeletonFactory.buildFrom(draw));

		Box box = new Box();
		box.setBounds(draw.bounds);
		query = box;
	}

	public void applyScale(float mod)
	{
		// offset is set to the same value, so the clamp in accept caps the scale at it.
		this.offsets.getFirst().setAll(mod);
		offset.setAll(mod);
	}

	public void applyImpulse(int delta)
	{
		float[] mat = new float[this.weights.length];
		for (int i = 0; i < this.weights.length; i++)
			mat[i] += this.weights[i] * delta * 0.001f;
		this.scene.applyMatrix(mat);
	}

	/** Sets the period of the timer between target acquisition. */
	public void setPeriod(long interval)
	{
		this.delayTimer.setLimit(interval);
	}

	public boolean timed = false;
	private final Ticker timeout = new Ticker(1000000L);

	/** Starts the timer for detection of collision with other scene elements. */
	public void startTimer(long interval, Listener callback)
	{
		// timed stays true afterwards, so tickTimer runs on every later accept.
		timed = true;
		timeout.setLimit(interval);
		timeout.expire();
		// This field is shared with setCallback and with target arrival, which clears it.
		this.callback = callback;
	}

	private void tickTimer(long delta)
	{
		if (timeout.tick(delta))
		{
			// The box is moved into world space by the root matrix, then the renderer yields
			// candidate scenes along it, filtered to the host's outputs.
			Transformable mat = query.invert().multiply(this.getPaint().getRoot().getMatrix());
			CellIterator gen = owner.owner.services.renderer.buildPath(mat.getMatrix());
			gen.setFilter(owner.getParent().getHost().getOutputs());
			Scene obj;
			while ((obj = gen.next()) != null)
			{
				// Each overlapping scene is one hit; with the default count of 1 the scan stops at
				// the first.
				if (mat.combine(obj.getPathCache()).hasItems())
				{
					// Invoke the callback for the hit scene.
					this.callback.onPair(this.owner, obj);
					this.count--;
					if (count <= 0)
					{
						this.setState(3);
						break;
					}
				}
			}
		}
	}

	public int count = 1;

	/** Sets the orientation frame of the root node. */
	public void setOffset(Frame o)
	{
		this.getPaint().getRoot().localTransform.setAxes(o);
	}

	public void setScene(Skeleton cache)
	{
		scene = cache;
		// The origin is added by reference, so integrating transforms moves the node directly;
		// another call appends rather than replaces entry 0.
		this.transforms.add(this.scene.getRoot().localTransform.origin);
	}

	@Override
	public void accept(Counter counter)
	{
		// Time elapsed since the last update call.
		this.applyImpulse(counter.value);
		this.scene.applyScale(1 - delayTimer.progress(0.9f));
		// Working variables.
		Vector3 org = this.getHead();
		if (target != null)
		{
			// The velocity keeps its magnitude and only its direction is turned toward the target.
			Vector3 htr = this.transforms.getSecond();
			float factor = htr.length();
			Vector3 vec = Geometry.scaledDirection(factor, org, target
					.getWorldTransform());
			// Steer towards the target at the current speed.
			htr.set(vec);
			float dist = Geometry.distance(org, target.getWorldTransform());
			// Arrival means the target is nearer than one step: speed 50 with 20 elapsed gives a
			// threshold of 1.0.
			if (dist < (factor * counter.value * 0.001f))
			{
				// Target reached: notify the callback.
				if (callback != null)
					callback.onPair(owner, target);
				// Cleared so the arrival notice is sent only once.
				callback = null;
				this.setState(3);
				// A follow-up actor is placed at a random point on the edge of the target's
				// bounds, with a random orientation, and handed to the controller.
				if (view.next != null)
				{
					Actor qt = new Actor(owner, view.next);
					qt
							.getHead().set(
									this.owner.getLayout().animClock.randomPointOnEdge(this.target.createUpdate()
											.getBounds()));
					qt.getPaint().getRoot().localTransform.setAxes(ObjectPool.getInstance().getRandomRotated());
					this.owner.getParent().addLateEffect(qt);
				}
			}
			this.getPaint().getRoot().localTransform.setXAxis(htr);
		}
		// Update the scene position.
		this.transforms.applyUpdate(counter);
		if (offsets.count() > 0)
		{
			// Runs only once a scale chain exists, created by getBaseTransform, getTransform or
			// applyScale.
			offsets.applyUpdate(counter);
			Vector3 act = this.offsets.getFirst();
			// Clamp to the max value.
			act.clamp(offset);
			// Scale the frame axes by the clamped values.
			Frame frame = this.scene.getRoot().localTransform;
			frame.xAxis.scale(act.x);
			frame.yAxis.scale(act.y);
			frame.zAxis.scale(act.z);
		}
		if (this.initialized == false)
		{
			this.initialized = true;
			this.scratch.set(org);
		}
		this.getPaint().update(counter);
		if (this.timed)
			this.tickTimer(counter.value);
		// Test for intersects.
		if (layoutPending)
			resolveHit();
		// Remember the position for the next segment test.
		this.scratch.set(org);
		if (this.delayTimer.tick(counter.value))
			this.setState(3);

		if (observer != null)
			observer.onChange(counter);
	}

	private void resolveHit()
	{
		// The segment spans last frame's head to the current one, so movement between frames is
		// still tested against tiles.
		Segment query = makeQuery();
		// Test against the map.
		Mesh config = owner.getParent().services.state.collectTiles(query.getMatrix());
		if (config != null)
		{
			if (query.intersectMesh(config).hasItems())
			{
				if (this.listener != null)
					this.listener.onPair(this.owner, null);
				this.setState(3);
			}
		}
	}

	private Segment makeQuery()
	{
		// Segment from the previous to the current position.
		layout.start.set(scratch);
		layout.end.set(this.transforms.getFirst());
		return layout;
	}

	public void setCallback(Listener listener)
	{
		callback = listener;
	}

	public void setObserver(tfs.tfsgrs.rs.w.contract.Listener observe)
	{
		observer = observe;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	/** Sets the scene the actor moves towards. */
	public void setTarget(Scene target)
	{
		this.target = target;
	}

	@Override
	public Skeleton getPaint()
	{
		return scene;
	}

	@Override
	public void visit(Canvas canvas)
	{
		// Update scene node with the canvas.
		this.scene.draw(canvas);
	}

	@Override
	public Node transform(Node forward)
	{
		// Returns null and keeps no node, unlike Scene, which stores it in its clock.
		return null;
	}

	@Override
	public int getState()
	{
		return state;
	}

	/**
	 * restartTimer and resetTimer both just forward to startTimer.
	 */
	public void restartTimer(long i, Listener callback)
	{
		this.startTimer(i, callback);
	}

	public void resetTimer(long i, Listener callback)
	{
		this.startTimer(i, callback);
	}

	public void syncOffset()
	{
		// Orient along the current velocity.
		this.getPaint().getRoot().localTransform.setXAxis(this.getTransforms().getSecond());
	}
}
