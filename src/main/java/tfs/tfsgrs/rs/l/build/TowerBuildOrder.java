/*
 * Offers upgrade entries for the owning tower and turns menu commands into either a placement
 * preview or a finished upgrade. setOwner fills the menu from the owner's child sprites, adding
 * each sprite to selectedUnits alongside its entry in getBounds, and adds a Confirm entry when any
 * upgrade differs in size from the tower. map routes each command. A HOVER child redraws the
 * overlay markers through placeBuilding. A state-2 command with a TARGET is previewed and held in
 * pendingBuilding and pendingTag until a CONFIRM_UPGRADE arrives, while one without a TARGET goes
 * straight to confirmBuilding. confirmBuilding checks the site against the tower's own footprint
 * from createBuildPlan, then pays and raises the construction site.
 */
package tfs.tfsgrs.rs.l.build;

import java.util.ArrayList;
import java.util.List;

import app.scene.motion.Scene;
import app.scene.motion.Actor;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Group;
import tfs.tfsgrs.rs.w.frame.Helpers;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import tfs.tfsgrs.rs.skill.Sprite;
import app.world.relation.GameSceneController;
import app.world.relation.PathRequest;
import game.entity.EntityTypes;
import game.entity.TreeNode;
import game.entity.Unit;
import app.ui.Resources;
import app.ui.TowerCatalog;
import tfs.tfsgrs.rs.math.ListHelpers;
import tfs.tfsgrs.rs.math.Vector3;

/**
 * Lets the player choose a building upgrade for the owning tower and, where needed,
 * the place where the new building will be raised.
 */
public class TowerBuildOrder extends BaseHandler {

    /**
     * Building types offered in the menu.
     */
    private final List selectedUnits = new ArrayList();

    /**
     * Placement markers currently shown in the overlay.
     */
    private final List pendingCommands = new ArrayList();

    /**
     * Sprite of the construction site that is raised for an upgrade.
     */
    private Sprite unitType = TowerCatalog.getInstance().protossBuildingCore;

    /**
     * Command that waits for the confirm button.
     */
    private Node pendingBuilding;

    /**
     * Upgrade entry of the command that waits for the confirm button.
     */
    private TreeNode pendingTag;

    /**
     * Shows where the upgrade with type id unitId would stand at location and replaces the markers
     * of any earlier preview; it posts no message and touches no pending field.
     */
    private void placeBuilding(Vector3 location, int unitId) {

        // The sprite is looked up by the unit controller by id rather than in selectedUnits,
        // unlike confirmBuilding.
        Sprite unitSprite = owner.getLayout().unitController.findItem(unitId);

        Scene proto = getOwner().getLayout().unitController.createRoute(unitSprite, location);
        proto.getPaint().update( (Counter) null );

        PathRequest req = new PathRequest();
        req.unit = getOwner().getParent();
        req.target = proto;
        Group affected = getOwner().getLayout().unitController.moveUnit( req );
        // Markers of the previous preview are set to state 3 and forgotten before the new ones are
        // collected, so previews do not pile up in pendingCommands.
        int i = 0, as = pendingCommands.size();
        for ( ; i < as; i++ ) {
            ((Actor)pendingCommands.get(i)).setState( 3 );
        }

        pendingCommands.clear();
        // The result of createBuildPlan for the tower itself is excluded before the nodes are
        // collected, so it is left out of the markers.
        affected.exclude( createBuildPlan() );
        affected.collect(getOwner(), pendingCommands);
        getOwner().getParent().overlayLayer.addPending( pendingCommands );
    }

    /**
     * Checks the chosen upgrade, pays for it and raises a construction site in place of the tower.
     * The command is marked with state 1 on every path, including the early returns.
     */
    private void confirmBuilding(Node source, TreeNode unit) {

        source.state = 1;

        Scene collisionTarget;

        // Only sprites registered through addSelectedUnit or promptSite can be confirmed. An id
        // that is not in selectedUnits posts an alert and changes nothing else.
        Sprite unitSprite = Helpers.findJointById(selectedUnits, unit.ints[0]);
        boolean placementValid = false;

        if ( unitSprite == null ) {
            source.state = 1;
            getOwner().getParent().postAlert("invalid building upragde name int");
            return;
        }

        // resetAll here is paired with updateAll below. updateAll runs before either outcome,
        // including the not-enough-resources return, but not on the unknown-sprite return above.
        Group totalObstacles = createBuildPlan();
        totalObstacles.resetAll();

        Vector3 p = new Vector3();
        // Without a TARGET the upgrade replaces the tower in place: the position is the tower's
        // own transform and placement counts as valid from the start. With a TARGET the position
        // is read from the TARGET/LOCATION/VALUE chain that promptSite lays out and
        // buildConfirmCommand fills.
        TreeNode ct = unit.findChild( EntityTypes.TARGET );
        if ( ct == null ) {
            placementValid = true;
            p.set( getOwner().getWorldTransform() );
        } else {
            p.set(
                unit.findChild( EntityTypes.TARGET )
                    .findChild( EntityTypes.LOCATION )
                        .findChild( EntityTypes.VALUE )
                    .floats
            );
        }

        collisionTarget = getOwner().getLayout().unitController.createRoute( unitSprite, p );
        PathRequest req = new PathRequest();
        // req.active is true only for a site chosen by the player.
        if ( ct == null ) {
            req.active = false;
        } else {
            req.active = true;
        }

        req.unit = getOwner().getParent();
        req.target = collisionTarget;
        Group obstacles = getOwner().getLayout().unitController.moveUnit( req );
        // totalObstacles is taken out of obstacles before both the overlap test and the overlay
        // markers below.
        obstacles.exclude( totalObstacles );

        // A site picked by the player has to overlap the current building.
        if ( obstacles.enabled == false && placementValid == false ) {
            if ( obstacles.contains( totalObstacles ) ) {
                placementValid = true;
            } else {
                getOwner().getParent().postMessage("It must overlap the extent of the previous building.");
            }
        }

        // For example, an in-place upgrade with obstacles.enabled false goes ahead. A chosen site
        // goes ahead only if enabled is false and contains() succeeded. enabled true rejects
        // either kind.
        boolean goAhead = obstacles.enabled ? false : placementValid;

        totalObstacles.updateAll();
        if ( goAhead ) {
            // A false canOccupy is reported as not enough resources and ends the call before any
            // site is raised. On success, canAttack runs with the same arguments and the owner is
            // set to state 3.
            if ( getOwner().getLayout().unitController.canOccupy( getOwner(), collisionTarget.getContext() ) ) {
                getOwner().getLayout().unitController.canAttack( getOwner(), collisionTarget.getContext() );
                owner.setState(3);
            } else {
                getOwner().getParent().postMessage("Not enough resources.");
                return;
            }

            // The construction site is always made from unitType, not from the chosen sprite; the
            // chosen placement reaches it through the target action built on collisionTarget.
            Scene parent = getOwner().getLayout().unitController.createRoute( unitType, collisionTarget.getWorldTransform() );
            parent.transform( BuildSpell.newTargetAction(collisionTarget, -1, 0 ) );

            GameSceneController model = getOwner().getParent();
            model.addUnit( parent, false );

            // Selection moves to the new site only when the tower was the primary selection.
            if ( model.isPrimarySelected( owner ) ) {
                model.setSelection( parent );
            }
        } else {
            // On rejection the group's own label is preferred over the generic text. Its nodes go
            // to the overlay in a fresh list, leaving the preview markers in pendingCommands
            // untouched.
            if ( obstacles.label != null ) {
                getOwner().getParent().postMessage( obstacles.label );
            } else {
                getOwner().getParent().postMessage("Construction is impossible.");
            }

            List nodes = new ArrayList();
            obstacles.collect(getOwner(), nodes);
            getOwner().getParent().overlayLayer.addPending( nodes );
        }
    }

    /**
     * Queries the controller with the tower itself as the target and active false. The resulting
     * group serves as the tower's current footprint in both placeBuilding and confirmBuilding.
     */
    private Group createBuildPlan() {
        PathRequest req = new PathRequest();
        req.active = false;
        req.unit = owner.getParent();
        req.target = owner;
        return owner.getLayout().unitController.moveUnit( req );
    }

    /**
     * Adds a menu entry for an upgrade that keeps the tower's size. Its UPGRADE child holds the
     * sprite's type id, which map and confirmBuilding read back as ints[0], and its COST child
     * holds the count of the sprite's money slot. Having no ARGUMENTS child, it gets no TARGET
     * from buildConfirmCommand and is confirmed in place.
     */
    public void addSelectedUnit(Sprite unit) {
        Unit u = new Unit();
        
        TreeNode nu = u.primaryBucket.createChild( EntityTypes.UPGRADE );
        nu.ints = new int[] { unit.statKey.getValue() };
        u.stats.setName( unit.statKey.getName() );
        u.source = unit.getIconRef();
        u.label = unit.layer;

        getBounds().add( u );
        selectedUnits.add(unit);

        u.secondaryBucket.createChild( EntityTypes.COST ).ints = new int[] { unit.tags.findSlot(Resources.getInstance().money.getValue()).getCount() };
    }

    /**
     * Handles upgrade commands from the menu: previews a site, confirms a waiting
     * command or starts the upgrade at once.
     */
    @Override
    public Node map(Node in ) {
        // UPGRADE is looked for first; CONFIRM_UPGRADE is used only when the body has no UPGRADE.
        TreeNode nu = in.body.findChild( EntityTypes.UPGRADE );
        if ( nu == null ) {
            nu = in.body.findChild( EntityTypes.CONFIRM_UPGRADE );
        }

        // While the owner's lookupA is not free for this handler, every command is dropped; the
        // player is told only when it was an upgrade command.
        if ( owner.timeline.lookupA.isFreeFor(this) == false)
        {
            if ( nu != null ) {
                getOwner().getParent().postMessage("The tower is doing something else.");
            }

            return null;
        }

        if ( nu != null ) {
         // A confirmation with nothing waiting is ignored. After use both pending fields are
         // cleared, so a repeated confirm does nothing.
         if ( nu.matches( EntityTypes.CONFIRM_UPGRADE ) ) {
             if (pendingBuilding != null ) {
                 confirmBuilding(pendingBuilding, pendingTag);
                 pendingBuilding = null;
                 pendingTag = null;
             }
         } else if ( nu.findChild( EntityTypes.HOVER ) != null ) {
                // Hover previews are marked done with state 1 at once, whatever their incoming
                // state.
                placeBuilding( new Vector3( nu.findChild( EntityTypes.HOVER )
                        .findChild( EntityTypes.LOCATION )
                        .findChild( EntityTypes.VALUE )
                        .floats ), nu.ints[0] );

                in.state = 1;
            } else {

                // Only commands in state 2 start anything.
                if ( in.state == 2 ) {
                    TreeNode loc = nu.findChild( EntityTypes.TARGET );
                    if ( loc != null ) {
                        placeBuilding( new Vector3( loc.findChild(EntityTypes.LOCATION)
                                .findChild(EntityTypes.VALUE).floats ), nu.ints[0] );

                        // A site-choosing command is previewed and parked, keeping its state until
                        // confirmBuilding sets it to 1. A newer one replaces an older parked one.
                        pendingBuilding = in;
                        pendingTag = nu;
                    } else {
                        confirmBuilding(in, nu);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void setOwner(Scene owner) {
        super.setOwner(owner);

        // Draw sizes are compared on x and y only. For example, with a tower of size 2×2, a 2×2
        // child becomes an in-place upgrade and a 3×3 child needs a site.
        Sprite selected = this.owner.getContext();
        Vector3 iconSize = selected.getDrawSize();

        // Upgrades of the same size take the tower's place; others need a site.
        boolean groupFlag = false;
        for (Sprite op : selected.children) {
            Vector3 currentSize = op.getDrawSize();
            if (iconSize.x == currentSize.x && iconSize.y == currentSize.y) {
                addSelectedUnit(op);
            } else {
                promptSite(op);
                groupFlag = true;
            }
        }
        
        // The Confirm entry is added once, after all options, and only if at least one option
        // needs a site.
        if ( groupFlag ) {
            Unit confirmButton = new Unit();
            confirmButton.primaryBucket.createChild( EntityTypes.CONFIRM_UPGRADE );
            confirmButton.stats.setName( "Confirm" );
            confirmButton.label = "Select the place where the building will be built and confirm.";

            getBounds().add( confirmButton );
        }
    }

    /**
     * Builds a state-2 UPGRADE command for the entry that ListHelpers.resolveList picks from the
     * menu items. When that entry carries ARGUMENTS, the target defaults to the tower's own world
     * position, and map then previews and parks the command until it is confirmed.
     */
    public Node buildConfirmCommand() {
        Unit unitSel = (Unit) ListHelpers.resolveList( getBounds().items );
        Node root = new Node();
        root.state = 2;
        
        root.createBody()
                .createChild( EntityTypes.UPGRADE )
                .ints = new int[]{ ((TreeNode) unitSel.primaryBucket.getChildren().get(0)).ints[0] };

        if ( ((TreeNode) unitSel.primaryBucket.getChildren().get(0)).findChild( EntityTypes.ARGUMENTS ) != null ) {
            ((TreeNode) root.body.getChildren().get(0))
                    .createChild( EntityTypes.TARGET )
                    .createChild( EntityTypes.LOCATION )
                    .createChild( EntityTypes.VALUE ).floats = owner.getWorldTransform().toArray();
        }

        return root;
    }

    public void promptSite(Sprite sp) {
        Unit u = new Unit();

        u.source = sp.getIconRef();
        u.label = sp.layer;

        getBounds().add( u );
        selectedUnits.add(sp);

        u.secondaryBucket.createChild( EntityTypes.COST ).ints = new int[] { sp.tags.findSlot(Resources.getInstance().money.getValue()).getCount() };
        u.note = "Please select a construction site.";

        // Sprite id -> Location
        TreeNode nu = u.primaryBucket.createChild( EntityTypes.UPGRADE );
        nu.ints = new int[] { sp.statKey.getValue() };
        
        // The empty ARGUMENTS/TARGET/LOCATION/VALUE chain marks the entry as needing a site;
        // buildConfirmCommand checks for ARGUMENTS to decide whether to attach a location.
        nu.createChild( EntityTypes.ARGUMENTS ).createChild( EntityTypes.TARGET ).createChild( EntityTypes.LOCATION ).createChild( EntityTypes.VALUE );

        u.stats.setName( sp.statKey.getName() );
    }
}
