/*
 * Lets the owner pick a building, preview and confirm its site, then carries out the build as a
 * phase machine advanced by draw. map takes BUILD commands only while state is 1: a PREVIEW child
 * just redraws overlay markers through issueBuild, and any other is previewed and parked. A later
 * CONFIRM_BUILD calls startBuild, which takes the owner's lookupA lock and moves state to 2 if the
 * placement is accepted. draw then goes from 2 to 5 (pay), 4 (raise the site) and 6 (work on it),
 * or to 3 when out of reach. reset returns to 1 after a failed payment or placement, when work
 * ends, on CANCEL, or right after the site is raised when instant is set. The pending fields,
 * tagList, targetPosition and state are shared between map and draw.
 */
package tfs.tfsgrs.rs.l.build;

import java.util.ArrayList;
import java.util.List;

import core.Ticker;
import app.scene.motion.Scene;
import app.scene.motion.Actor;
import tfs.tfsgrs.rs.w.contract.Transformable;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Group;
import tfs.tfsgrs.rs.w.frame.Node;
import grid.traversal.CellIterator;
import grid.traversal.GraphNode;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import tfs.tfsgrs.rs.skill.Sprite;
import app.world.relation.PathRequest;
import game.entity.EntityTypes;
import game.entity.TreeNode;
import game.entity.Unit;
import app.ui.ParticleEffects;
import app.ui.Resources;
import app.ui.Shapes;
import app.ui.TowerCatalog;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;

/**
 * Lets the player pick a building and the site where it will be built. The owner then
 * pays for it, raises a construction site there and keeps working on it until it is done.
 */
public class UnitBuildOrder extends BaseHandler {

    /** Sprite of the construction site and the building type that is being built. */
    private Sprite buildUnit, targetUnit;

    /**
     * pendingCommand, pendingTag and pendingUnit hold the last previewed BUILD command until
     * CONFIRM_BUILD; a new BUILD replaces all three and they are cleared after use.
     */
    private Node pendingCommand;
    private TreeNode pendingTag;
    /**
     * Set once tryStartConstruction queues a site; while it is non-null that method returns true
     * without raising another, and reset clears it.
     */
    private Scene constructionTask;

    private Sprite pendingUnit;

    /**
     * Sprites offered through addSites, searched by statKey value in findUnitById.
     */
    private final List unitsList = new ArrayList();
    /**
     * The command accepted by startBuild; reset marks it done and releases the lock only when it
     * is set.
     */
    private Node activeCommand = null;
    /**
     * Set by setOwner for some owner types; state 6 then resets at once instead of working on the
     * site.
     */
    private boolean instant = false;
    /**
     * Overlay markers from the last issueBuild, retired by clearTags.
     */
    private final List tagList = new ArrayList();

    /**
     * Phase values used by draw: 1 idle, 2 accepted, 3 out of reach, 5 paying, 4 raising the site,
     * 6 working.
     */
    private int state = 1;

    /**
     * Updated in place by startBuild and zeroed by reset, never replaced, so it is never null.
     */
    private final Vector3 targetPosition = new Vector3();
    /**
     * Paces the dust and cast actions in state 6; it is ticked with each frame's counter value.
     */
    private Ticker timer = new Ticker(100L);

    /**
     * Builds a state-2 BUILD command with the sprite's type id and the target position as floats.
     */
    public static Node createBuildCommand( Sprite sprite, Vector3 target ) {
        Node node = new Node();
        node.state = 2;

        TreeNode rt = node.createBody();
        TreeNode original = rt.createChild( EntityTypes.BUILD );
        original.ints = new int[] { sprite.getStatIndex() };

        rt.findChild( EntityTypes.BUILD )
                .createChild( EntityTypes.TARGET )
                .createChild(EntityTypes.LOCATION)
                .createChild(EntityTypes.VALUE).floats = target.toArray();
        return node;
    }

    /**
     * Linear search where the first match wins; it returns null when no offered sprite has the id.
     */
    private Sprite findUnitById(int intValue) {
        for (int i = 0; i < unitsList.size(); i++) {
            Sprite up = (Sprite) unitsList.get(i);
            if (up.statKey.getValue() == (intValue)) {
                return up;
            }
        }

        return null;
    }

    private void startBuild(Node base, TreeNode unit, Sprite tar) {
        // The lock is taken before the placement check and handed back if the placement is
        // rejected, so on success the owner stays held by this handler until reset; base gets
        // state 3 on both outcomes.
        getOwner().timeline.lookupA.setOwner( this );
        base.state = 3;

        // The parked tag must carry a TARGET/LOCATION/VALUE chain; its floats overwrite
        // targetPosition.
        targetPosition.set(unit.findChild(EntityTypes.TARGET)
                .findChild(EntityTypes.LOCATION)
                .findChild(EntityTypes.VALUE).floats);

        Group affected = issueBuild(tar, targetPosition );
        
        // An accepted placement (enabled false) stores the sprite and command and hands control to
        // draw at state 2. On rejection the group's label, if any, is posted before the generic
        // message.
        if ( !affected.enabled ) {
            targetUnit = tar;
            activeCommand = base;
            state = 2;
        } else {
            targetUnit = null;
            getOwner().timeline.lookupA.releaseIfOwner( this );
            
            if ( affected.label != null ) {
                getOwner().getParent().postMessage(affected.label);
                getOwner().getParent().postMessage("Construction is impossible.");
            } else {
                getOwner().getParent().postMessage("Construction is impossible.");
            }
        }
    }

    /**
     * Menu entry for one building: a BUILD child with the sprite's statKey value and an empty
     * ARGUMENTS/TARGET/LOCATION/VALUE chain, and a COST child with the count of the sprite's money
     * slot. The sprite goes to unitsList so findUnitById can resolve the id later.
     */
    private void addBuildSite(Sprite unit) {
        Unit u = new Unit();

        TreeNode nu = u.primaryBucket.createChild( EntityTypes.BUILD );
        nu.ints = new int[] { unit.statKey.getValue() };
        nu.createChild( EntityTypes.ARGUMENTS ).createChild( EntityTypes.TARGET ).createChild( EntityTypes.LOCATION ).createChild( EntityTypes.VALUE );
        u.stats.setName( unit.statKey.getName() );

        u.source = unit.getIconRef();
        u.label = unit.layer;

        getBounds().add( u );

        u.secondaryBucket.createChild( EntityTypes.COST ).ints = new int[] { unit.tags.findSlot(Resources.getInstance().money.getValue()).getCount() };
        u.note = "Please select a construction site.";

        unitsList.add(unit);
    }

    /**
     * Creates a route scene for unit at target, queries the controller and replaces the overlay
     * markers with the nodes of the resulting group. Unlike TowerBuildOrder it sets req.position
     * and excludes nothing. startBuild treats enabled false as accepted.
     */
    private Group issueBuild(Sprite unit, Vector3 target) {

        Scene collisionTarget = getOwner().getLayout().unitController.createRoute( unit, target );

        collisionTarget.getPaint().update( (Counter) null );

        // Check the placement and show the affected cells in the overlay.
        PathRequest req = new PathRequest();
        req.position = target;
        req.unit = getOwner().getParent();
        req.target = collisionTarget;
        Group affected = getOwner().getLayout().unitController.moveUnit( req );
        // Old markers are retired only after the new query, right before the new ones are
        // collected.
        clearTags();

        affected.collect(getOwner(), tagList);
        getOwner().getParent().overlayLayer.addPending( tagList );

        return affected;
    }
    
    /**
     * Each marker gets state 3 before the list is emptied. The size is read once, so the loop
     * covers exactly the entries present at the start.
     */
    private void clearTags() {
        int i = 0, s = tagList.size();
        while (i < s) {
            ((Actor)tagList.get(i)).setState(3);
            i++;
        }

        tagList.clear();
    }

    /**
     * The lock is released and the command marked with state 1 only when a build was accepted.
     * State always returns to 1 and the target position to zero.
     */
    private void reset() {
        if ( activeCommand != null ) {
            activeCommand.state = 1;
            getOwner().timeline.lookupA.releaseIfOwner( this );
        }

        activeCommand = null;
        targetUnit = null;
        targetPosition.setAll(0.0F);
        // Clearing constructionTask makes the next tryStartConstruction raise a new site instead
        // of reporting the old one.
        constructionTask = null;
        state = 1;
    }

    /**
     * Distance is measured on x and y only, and a site exactly at the limit still counts as
     * reachable. With the limit of 100000, a site 99999 away passes and one 100001 away fails.
     */
    private boolean isWithinReach() {
        return !( Geometry.distanceXY( targetPosition, getOwner().getWorldTransform() ) > getMaxDistance() );
    }

    /**
     * Returns true at once if a site was already raised. Otherwise it repeats the placement query
     * for targetUnit at targetPosition and then tests each actor that the cell iterator yields
     * over the site's path matrix. If the site is clear, a site of type buildUnit is queued with a
     * target action on the reserved scene and remembered.
     */
    private boolean tryStartConstruction() {
        Scene reservedTask;
        if ( constructionTask != null ) {
            return true;
        }

        reservedTask = getOwner().getLayout().unitController.createRoute( targetUnit, targetPosition );

        PathRequest preq = new PathRequest();
        preq.unit = getOwner().getParent();
        preq.target = reservedTask;

        // Only a group with enabled false continues; otherwise the method returns false without a
        // message, and draw resets.
        Group og = getOwner().getLayout().unitController.moveUnit( preq );

        if ( og.enabled == false ) {

            // The site must not overlap any unit standing in the building's bounds.
            Transformable trans = reservedTask.getPathCache();
            CellIterator ci = owner.getParent().services.renderer.buildPath(trans.getMatrix());

            boolean collisionFailed = false;

            Scene actor;
            while ( (actor = ci.next()) != null ) {
                // A dev-only line from the site to each examined actor is added to the overlay.
                // The scan stops at the first actor whose path cache combines with the site's into
                // a non-empty result.
                getOwner().getParent().overlayLayer.addManifold( Shapes.createDevOnlyLine( reservedTask.getWorldTransform(), actor.getWorldTransform() ) );

                if ( trans.combine(actor.getPathCache()).hasItems() ) {
                    collisionFailed = true;
                    break;
                }
            }

            if ( collisionFailed ) {
                owner.getParent().postMessage("Buildings cannot be constructed due to collisions with units.");
                return false;
            }

            // The site is placed at the reserved scene's position and handed to queueUnit, with -1
            // and 1 as the action's numbers, where TowerBuildOrder passes -1 and 0 and uses
            // addUnit.
            Scene task = getOwner().getLayout().unitController.createRoute( buildUnit, reservedTask.getWorldTransform() );
            task.transform( BuildSpell.newTargetAction( reservedTask, -1, 1) );

            getOwner().getParent().queueUnit(task);

            for ( GraphNode node : og.primary ) {
            }

            constructionTask = task;
            return true;
        }

        return false;
    }

    private float getMaxDistance() {
        return 100000.0F;
    }

    @Override
    public void draw(Counter counter) {
        long delta = counter.value;

        switch( this.state ) {
            // A site within reach moves straight to payment (5). Otherwise the state becomes 3,
            // which this switch has no case for, so it stays there until CANCEL or another reset.
            case 2:
                if ( isWithinReach() ) {
                    this.state = 5;
                    break;
                } else if ( targetPosition != null ) {
                    this.state = 3;
                } else {
                    getOwner().getParent().postMessage("Cannot reach the build site");
                    this.state = 1;
                    activeCommand.state = 1;
                }

                break;

            // A failed start resets, which also releases the lock and marks the command done.
            case 4:
                if (tryStartConstruction()) {
                    this.state = 6;
                } else {
                    reset();
                }

                break;

            // Payment is checked once with canOccupy, and on success canAttack runs with the same
            // arguments. A null targetUnit skips payment, and a shortfall resets with a message.
            case 5:
                if ( targetUnit == null ) {
                    this.state = 4;
                } else if ( getOwner().getLayout().unitController.canOccupy( getOwner(), targetUnit) ) {
                    getOwner().getLayout().unitController.canAttack( getOwner(), targetUnit);
                    this.state = 4;
                } else {
                    getOwner().getParent().postMessage("Not enough resources so cannot build");
                    reset();
                    break;
                }

                break;

            case 6:
                // With instant the handler resets right after the site is queued and skips the
                // working phase.
                if ( instant ) {
                    reset();
                    break;
                }

                // On each timer tick a dust cloud is added at the site and a cast action with
                // value 30 is sent to it.
                if ( timer.tick(delta) ) {
                    // Dust cloud at the construction site, then keep working on it.
                    Actor p = new Actor( owner, ParticleEffects.getInstance().cloud );
                    p.getHead().set( constructionTask.getWorldTransform() );
                    owner.getParent().addLateEffect(p);

                    if ( constructionTask != null ) {
                        constructionTask.transform( BuildSpell.newCastAction( 30, this.owner) );
                    } else {
                        reset();
                        break;
                    }
                }

                if ( constructionTask != null ) {
                    
                    // Work ends when the site leaves state 1 or when a wait action's RESULT
                    // ints[0] is non-zero; both reset.
                    if ( constructionTask.getState() != 1 ) {
                        reset();
                        break;
                    }
                    
                    TreeNode px = constructionTask.getBehaviour().map( BuildSpell.newWaitAction() ).body
                            .findChild( EntityTypes.RESULT );
                    if ( px.ints[0] != 0 ) {
                        reset();
                        break;
                    }
                }
                
                break;

            default:
                break;
        }
    }

    @Override
    public Node map(Node in ) {
        // While another handler holds the lock, every command is dropped silently, including
        // CANCEL.
        if ( owner.timeline.lookupA.isFreeFor(this) == false) {
            return null;
        }

        TreeNode loc = in.body.findChild(EntityTypes.BUILD);
        if ( loc != null ) {
            // BUILD commands are taken only while idle and in state 2.
            if ( state == 1 && in.state == 2 ) {
                // PREVIEW commands are marked done at once, and a HOVER location is preferred over
                // CURSOR.
                if ( loc.findChild(EntityTypes.PREVIEW) != null ) {
                    Vector3 target;

                    if (loc.findChild(EntityTypes.HOVER) != null) {
                        target = new Vector3( loc.findChild( EntityTypes.HOVER )
                                .findChild( EntityTypes.LOCATION )
                                .findChild( EntityTypes.VALUE )
                                .floats );
                    } else {
                        target = new Vector3( loc.findChild( EntityTypes.CURSOR )
                                .findChild( EntityTypes.LOCATION )
                                .findChild( EntityTypes.VALUE )
                                .floats );
                    }

                    issueBuild( findUnitById( loc.ints[0] ), target );
                    in.state = 1; // Complete
                } else {
                    Sprite bn = findUnitById(loc.ints[0]);
                    // An unknown id raises an alert, completes the command and removes the
                    // markers. A known one is previewed at its target and parked until
                    // confirmation.
                    if ( bn == null ) {
                        in.state = 1;
                        getOwner().getParent().postAlert("invalid go and build unit name int");
                        clearTags();
                    } else {
                        Vector3 lp = new Vector3(loc.findChild(EntityTypes.TARGET)
                                .findChild(EntityTypes.LOCATION)
                                .findChild(EntityTypes.VALUE).floats);

                        issueBuild( bn, lp );
                        pendingCommand = in;
                        pendingTag = loc;
                        pendingUnit = bn;
                    }
                }
            }
        } else {
            TreeNode rt = in.body;
            // Unlike BUILD, confirmation does not depend on state being 1. A confirm with nothing
            // parked does nothing. After startBuild, the markers from its placement check are
            // removed at once and the parked fields are cleared.
            if ( rt.findChild(EntityTypes.CONFIRM_BUILD) != null && pendingCommand != null ) {
                startBuild(pendingCommand, pendingTag, pendingUnit);
                clearTags();

                pendingCommand = null;
                pendingTag = null;
                pendingUnit = null;
            }

            // CANCEL ends any accepted build and marks this command done with state 1.
            if ( rt.findChild( EntityTypes.CANCEL ) != null ) {
                reset();
                in.state = 1;
            } else {
                rt.findChild(EntityTypes.QUERY);
            }
        }

        return null;
    }

    @Override
    public void setOwner(Scene c) {
        super.setOwner( c );

        // Some owner types raise another construction site and skip the working phase.
        buildUnit = TowerCatalog.getInstance().buildingCore;
        // Owner type ids 2 and 15 select protossBuildingCore and id 3 selects zergBuildingCore,
        // each with instant set. Any other id keeps buildingCore and the working phase.
        int i = getOwner().getContext().statKey.getValue();
        switch ( i ) {
            case 2: case 15: buildUnit = TowerCatalog.getInstance().protossBuildingCore; instant = true; break;
            case 3: buildUnit = TowerCatalog.getInstance().zergBuildingCore; instant = true; break;
        }
    }

    /**
     * Offers each child sprite of the building's context, then one Confirm entry, and returns this
     * so calls can chain. Calling it twice adds every entry twice, and findUnitById then returns
     * the first match.
     */
    public UnitBuildOrder addSites( Scene building ) {
        Sprite selected = building.getContext();
        for ( Sprite op : selected.children ) {
            addBuildSite( op );
        }

        Unit confirmPromptUnit = new Unit();
        confirmPromptUnit.primaryBucket.createChild( EntityTypes.CONFIRM_BUILD );
        confirmPromptUnit.stats.setName( "Confirm" );
        confirmPromptUnit.label = "Select the place where the building will be built and confirm.";
        getBounds().add( confirmPromptUnit );

        return this;
    }
}
