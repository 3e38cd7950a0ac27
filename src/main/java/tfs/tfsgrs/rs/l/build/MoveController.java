/*
 * Moves its owner along a route of waypoints, one frame at a time, and handles three kinds of move
 * orders. map() accepts an order while the owner's lookupA is free for this handler. It plans a
 * route to the order's point or target, or takes a ready route from order.shape, and then
 * beginOrder resets the waypoint index and segment timer. draw() runs each frame: checkProgress
 * decides whether the current waypoint counts as reached, and advanceWaypoint then moves on or
 * ends the order through finish. Otherwise the step is steered, including a sidestep when another
 * unit blocks the timeline. finish clears the route, zeroes the velocity and releases lookupA so
 * the next order can take it.
 */
package tfs.tfsgrs.rs.l.build;

import core.Ticker;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Helpers;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import tfs.tfsgrs.rs.w.path.Path;
import tfs.tfsgrs.rs.w.path.Waypoint;
import tfs.tfsgrs.rs.w.path.Segment;
import app.scene.motion.Scene;
import game.entity.EntityTypes;
import game.entity.TreeNode;
import game.entity.Unit;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;

public class MoveController extends BaseHandler
{
    private Scene target;
    private float reach;
    
    private Node currentOrder;
    
    /**
     * Squared arrival distance used by checkProgress; it is -1 until the first map() call squares
     * it to 1.
     */
    private float minDistance = -1.0f;
    
    private boolean looping = false;
    
    private boolean locked = false;
    
    private final Path route = new Path();
    
    /**
     * Index of the waypoint being approached. It is -1 before any order and route.size() once the
     * target is within reach.
     */
    private int routeIndex = -1;
    
    private final boolean enabled;
    
    private Ticker cooldownTimer;
    private Ticker retryTimer;
    /**
     * Sidestep mode: 1 turns left, 2 turns right, 4 circles around pivot, and 0 or 3 keep the
     * route direction.
     */
    private int turnState;
    private final Vector3 pivot;
    /**
     * Counts flips between turning left and right while blocked; more than 13 within a second
     * switches to circling.
     */
    private int switchCount;
    private boolean pendingMove;
    private Ticker moveTimer;
    private boolean waiting;
    
    /**
     * Extra arrival tolerance in world units. It grows by the max speed after each finished
     * sidestep and is reset once a waypoint counts as reached.
     */
    private float accumulated;
    
    /**
     * Milliseconds of unblocked frames since the last deadlock; once this passes 1000 the flip
     * count is cleared.
     */
    private long idleTime;
    
    /**
     * Expected travel time in milliseconds to the current waypoint, from distance divided by
     * speed.
     */
    private long segmentTime;
    
    /**
     * Milliseconds spent on the current segment, reset by advanceWaypoint.
     */
    private long elapsed;
    
    public MoveController()
    {
        enabled = false;
        
        cooldownTimer = new Ticker (3000);
        retryTimer = new Ticker (600, 1);
        
        turnState = 0;
        pivot = new Vector3();
        
        switchCount = 0;
        
        pendingMove = false;
        moveTimer = new Ticker (600);
        
        waiting = false;
        
        accumulated = 0;
        
        idleTime = 0;
        
        segmentTime = 0;
        
        elapsed = 0;
        
        // Registers three order templates in getBounds(): a move to a point, the same move marked
        // SIMPLE, and a JUMP.
        Unit order = new Unit();
        order.primaryBucket
            .createChild (EntityTypes.MOVE)
            .createChild (EntityTypes.ARGUMENTS)
            .createChild (EntityTypes.PLACE)
            .createChild (EntityTypes.CELL)
            .createChild (EntityTypes.POINT);
        order.stats.setName ("moveInterGM");
        getBounds().add (order);
        
        Unit order2 = new Unit();
        TreeNode moveTree = order2.primaryBucket
            .createChild (EntityTypes.MOVE);
        moveTree.createChild (EntityTypes.ARGUMENTS)
            .createChild (EntityTypes.PLACE)
            .createChild (EntityTypes.CELL)
            .createChild (EntityTypes.POINT);
        moveTree.createChild (EntityTypes.SIMPLE);
        order2.stats.setName ("moveInterGMsimple");
        getBounds().add (order2);
        
        Unit stop = new Unit();
        stop.primaryBucket.createChild (EntityTypes.MOVE)
            .createChild (EntityTypes.JUMP);
        stop.stats.setName ("jump");
        getBounds().add (stop);
    }
    
    /**
     * State 2 is what map() treats as a fresh order. The shape makes map() follow this route
     * directly instead of path finding.
     */
    public static Node createMoveOrder (Path route)
    {
        Node order = new Node();
        order.state = 2;
        order.body = new TreeNode();
        order.body.createChild (EntityTypes.MOVE);
        order.shape = route;
        return order;
    }
    
    /**
     * Returns true when draw() should advance: the target is within reach, the waypoint is reached
     * or already passed, or the segment has run more than three times its expected time. Both
     * sides of the arrival test are squared. With a speed of 30, a 16 ms frame gives a step of
     * 0.48, so with nothing accumulated the waypoint counts as reached once the squared distance
     * is at most 0.2304, that is within 0.48 units.
     */
    private boolean checkProgress (long frameLength)
    {
        if (target != null && Geometry.distanceXY (owner.getWorldTransform(), target.getWorldTransform()) <= reach)
        {
            accumulated = 0;
            // Setting the index to the route size makes advanceWaypoint treat the route as done,
            // so it either loops or finishes.
            routeIndex = route.size();
            return true;
        }
        Vector3 p0 = currentWaypoint();
        float distance = Geometry.squaredDistanceXY (owner.getWorldTransform(), p0);
        float stepSize = owner.getHistory().getOrGrow (1).length() * .001f * frameLength;
        float nextAccumulated = accumulated + stepSize;
        boolean nextSegment = distance <= (stepSize + accumulated) * nextAccumulated;
        // On a plain arrival the velocity is replaced by one computed toward p0 for this frame,
        // instead of keeping the full-speed step.
        if (nextSegment && accumulated == 0)
            owner.getHistory().getSecond().set (Geometry.velocity (owner.getWorldTransform(), p0, frameLength));
        if (!nextSegment)
        {
            // minDistance is also compared with the squared distance.
            if (owner.timeline.dirty)
                if (distance <= minDistance)
                    owner.createMetrics();
            if (waiting || accumulated > 0)
            {
                Vector3 p1 = nextWaypoint();
                // With no next waypoint, the passed-waypoint test is skipped. A dot product of
                // zero or below means p0 already lies beside or behind the unit along the next
                // leg. For example, p0 (10,0), p1 (20,0) and position (11,0) give -1 times 10, so
                // the waypoint counts as reached.
                if (p1 != null)
                    if (VectorMath.dot (VectorMath.subtract (p0, owner.getWorldTransform()), VectorMath.subtract (p1, p0)) <= 0)
                        nextSegment = true;
            }
        }
        if (nextSegment)
            accumulated = 0;
        else
            // the segment is given up once it took three times its expected travel time
            if (elapsed <= segmentTime * 3)
                return false;
        return true;
    }
    
    /**
     * Clears route first, so a failed plan leaves it empty and draw() then does nothing. On
     * success the parent's route from the current position is copied in, and smoothed when
     * looping.
     */
    private boolean planRoute (Vector3 destination)
    {
        boolean result;
        Segment segment = owner.createMetrics();
        route.clear();
        owner.getParent();
        Path visit = owner.getParent().computeRoute (segment, owner.getWorldTransform(), destination);
        if (visit == null)
            result = false;
        else
        {
            route.addPath (visit);
            if (looping)
                route.smooth();
            result = true;
        }
        return result;
    }
    
    /**
     * While locked, no order starts and route and target stay as they were. An order without a
     * target moves to its POINT floats; an order with a target keeps it, so checkProgress can stop
     * within reach of it.
     */
    private boolean tryStartOrder (Node order)
    {
        if (locked)
            return false;
        Vector3 destination;
        if (order.target == null)
        {
            TreeNode orderTree = order.body.findChild (EntityTypes.MOVE);
            TreeNode positionNode = orderTree
                .findChild (EntityTypes.PLACE)
                .findChild (EntityTypes.CELL)
                .findChild (EntityTypes.POINT);
            destination = new Vector3 (positionNode.floats);
            target = null;
        }
        else
        {
            target = order.target;
            destination = target.getWorldTransform();
        }
        boolean result = planRoute (destination);
        if (result)
            beginOrder (order);
        return result;
    }
    
    /**
     * Needs a route with at least one waypoint, since it reads waypoint 0. For example, 60 units
     * to the first waypoint at speed 30 gives a segmentTime of 2000 ms, so checkProgress gives up
     * on that segment after 6000 ms.
     */
    private void beginOrder (Node order)
    {
        owner.timeline.enabled = true;
        owner.timeline.frozen = false;
        routeIndex = 0;
        segmentTime = (long)(Geometry.distanceXY (currentWaypoint(), owner.getWorldTransform()) / owner.getSpeed() * 1000);
        stopMovement();
        currentOrder = order;
        owner.createMetrics();
    }
    
    private Vector3 currentWaypoint()
    {
        return ((Waypoint) route.nodes.get (routeIndex)).point;
    }
    
    private Vector3 nextWaypoint()
    {
        int n = routeIndex + 1;
        return n >= route.size() ? null : ((Waypoint) route.nodes.get (n)).point;
    }
    
    private void stopMovement()
    {
        owner.stop();
    }
    
    private void cancelMovement()
    {
        owner.stop();
    }
    
    private boolean canMove()
    {
        return true;
    }
    
    /**
     * counter.value is the frame length in milliseconds, the same unit as elapsed and segmentTime.
     */
    @Override
    public void draw (Counter counter)
    {
        long frameLength = counter.value;
        if (route.nodes.size() == 0)
            return;
        if (checkProgress (frameLength))
            advanceWaypoint();
        else
        {
            elapsed += frameLength;
            // p0 is the step direction passed to clampSlide, and p1, which is p0 scaled by speed,
            // becomes the new velocity; the sidestep cases below turn both.
            Vector3 p0 = route.pointAt (owner.getWorldTransform(), routeIndex);
            Vector3 p1 = p0.copy();
            float speedScale = owner.getSpeed();
            p1.scale (speedScale);
            boolean deadlocked = false;
            waiting = false;
            // A locked timeline means something blocks the way. If an obstacle holds the final
            // waypoint, the order ends here. A blocker faster than .5 counts as a deadlock to
            // steer around; a slower one only makes the unit wait, which lets checkProgress accept
            // a passed waypoint.
            if (owner.timeline.locked)
            {
                if (owner.timeline.obstacles.contains (route.last().point))
                    finish();
                else if (owner.timeline.speed > .5f)
                {
                    idleTime = 0;
                    deadlocked = true;
                }
                else
                    waiting = true;
            }
            else
            {
                idleTime += frameLength;
                if (idleTime > 1000)
                    switchCount = 0;
            }
            if (deadlocked && retryTimer.tick (frameLength))
            {
                Vector3 v0 = VectorMath.subtract (currentWaypoint(), owner.getWorldTransform());
                Vector3 v1 = VectorMath.subtract (owner.timeline.owner.getWorldTransform(), owner.getWorldTransform());
                // On each retryTimer tick during a deadlock, a side is picked from where the
                // blocker lies relative to the waypoint. A blocker opposite the waypoint direction
                // keeps the route direction, a negative cross product turns left, and otherwise
                // the unit turns right.
                if (VectorMath.dot (v0, v1) < 0)
                    turnState = 3;
                else if (VectorMath.cross (v0, v1).z < 0)
                {
                    if (turnState == 2)
                        switchCount += 1 ;
                    turnState = 1;
                }
                else
                {
                    if (turnState == 1)
                        switchCount += 1 ;
                    turnState = 2;
                }
                float factor = owner.getMaxSpeed() > owner.timeline.owner.getMaxSpeed() ? owner.getMaxSpeed() : owner.timeline.owner.getMaxSpeed();
                // Many left-right flips soon after a deadlock switch to circling the blocker at
                // the sum of both max speeds.
                if (switchCount > 13 && idleTime < 1000)
                {
                    factor = owner.getMaxSpeed() + owner.timeline.owner.getMaxSpeed();
                    turnState = 4;
                    pivot.set (owner.timeline.owner.getWorldTransform());
                }
                // The sidestep lasts factor*1000/speed moveTimer ticks: max speeds of 30 and 20
                // with a speed of 30 give 1000.
                long ticks = (long)(factor * 1000 / speedScale);
                moveTimer.setLimit (ticks);
                pendingMove = true;
            }
            if (pendingMove)
            {
                switch (turnState)
                {
                    case 2:
                    {
                        p0.rotateRight();
                        p1.rotateRight();
                        break;
                    }
                    case 1:
                    {
                        p0.rotateLeft();
                        p1.rotateLeft();
                        break;
                    }
                    case 4:
                    {
                        Vector3 p5 = Geometry.directionBetween (owner.getWorldTransform(), pivot);
                        p0.set (p5);
                        p0.rotateRight();
                        p1.set (p0).scale (speedScale);
                        break;
                    }
                    default:
                        break;
                }
                // When the sidestep time is used up, the arrival tolerance grows by the max speed,
                // which also enables the passed-waypoint test.
                if (moveTimer.tick (frameLength))
                {
                    accumulated += owner.getMaxSpeed();
                    pendingMove = false;
                }
            }
            // If finish() ran in this frame, currentOrder is null and the unit is not moved.
            if (currentOrder == null || !canMove())
                return;
            Helpers.clampSlide (owner.getPaint().getRoot(), p0, owner.heading, frameLength);
            // The second history entry holds the velocity; checkProgress reads its length as the
            // speed and finish() zeroes it.
            owner.getHistory().getSecond().set (p1);
            owner.createMetrics();
        }
    }
    
    /**
     * Always returns null. Does nothing while another handler holds lookupA; an accepted order
     * keeps it until finish() releases it.
     */
    @Override
    public Node map (Node order)
    {
        if (!owner.timeline.lookupA.isFreeFor (this))
            return null;
        if (minDistance == -1)
            minDistance *= minDistance;
        if (order.shape != null)
        {
            // Replaces whatever the route already holds.
            route.clear();
            route.addPath (order.shape);
            beginOrder (order);
        }
        else
        {
            TreeNode orderTree = order.body.findChild (EntityTypes.MOVE);
            if (orderTree == null)
                return null;
            // States: 2 is a new order, which becomes 3 once started or 1 if planning fails.
            // State 3 drops back to 2 once the movement finished.
            if (order.state == 2)
            {
                // An order with a HOLD child is left untouched.
                if (orderTree.findChild (EntityTypes.HOLD) == null)
                {
                    if (orderTree.findChild (EntityTypes.JUMP) != null)
                    {
                        // A JUMP order only writes 23 into the z of the second history entry and
                        // leaves the order in state 2.
                        float stop = 23.0f;
                        getOwner().getHistory().getSecond().z = stop;
                    }
                    else if (tryStartOrder (order))
                    {
                        order.state = 3;
                        owner.timeline.lookupA.setOwner (this);
                    }
                    else order.state = 1;
                }
            }
            else if (order.state == 3)
                if (currentOrder == null)
                    order.state = 2;
        }
        return null;
    }
    
    /**
     * Ends the current order. It needs currentOrder set and at least one waypoint; both are
     * present while draw() follows a route started by beginOrder. Emptying the route makes later
     * draw() calls return at once.
     */
    void finish()
    {
        cancelMovement();
        owner.timeline.occupancy.remove (route.last().point);
        route.nodes.clear();
        owner.getHistory().getSecond().setAll (.0f);
        owner.timeline.enabled = false;
        owner.timeline.frozen = true;
        currentOrder.state = 1;
        currentOrder = null;
        owner.timeline.lookupA.releaseIfOwner (this);
    }
    
    /**
     * A looping route wraps to its first waypoint; any other route ends the order once its last
     * waypoint is passed.
     */
    void advanceWaypoint()
    {
        routeIndex++ ;
        elapsed = 0;
        if (routeIndex >= route.size())
        {
            if (looping)
                routeIndex = 0;
            else
                finish();
        }
        else
            segmentTime = (long)(Geometry.distanceXY (currentWaypoint(), owner.getWorldTransform()) / owner.getSpeed() * 1000);
    }
}
