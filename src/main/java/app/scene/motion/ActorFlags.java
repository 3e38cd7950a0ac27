package app.scene.motion;

import game.entity.Claim;
import game.entity.EntityTypes;
import tfs.tfsgrs.rs.math.Vector3;

/**
 * Plain state bag; every flag starts false and speed starts at zero.
 */
public class ActorFlags
{
	public boolean visible = false;
	public boolean locked = false;
	public boolean enabled = false;
	public boolean dirty = false;

	public boolean frozen = false;

	public Scene owner;

	public final Claim lookupA = new Claim(EntityTypes.primaryClaim);
	public final Claim lookupB = new Claim(EntityTypes.secondaryClaim);

	public Vector3 current = new Vector3();
	public float speed = 0;
	public final Vector3 target = new Vector3();

	public final Vector3 buffer = new Vector3();

	/** Contact state of the last frame, reset by FrameUpdater at the start of each update. */
	public boolean jumping = false;
	public boolean grounded = false;
	/** Normal of the last upward contact. */
	public final Vector3 pushes = new Vector3();

	/** Destination points that block a move order (MoveController finishes on them). */
	public final java.util.List obstacles = new java.util.ArrayList();
	/** Destination points held by moving units; a finished move frees its point. */
	public final java.util.List occupancy = new java.util.ArrayList();
}
