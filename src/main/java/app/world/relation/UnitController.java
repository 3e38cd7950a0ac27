/*
 * Base unit controller whose lifecycle hooks do nothing, so subclasses override the ones they
 * need. moveUnit looks up the grid tile under the request's target and either hands the move to
 * the requesting controller or returns an enabled empty Group. The other methods check resources
 * through the host's stats, test range from the units' max speeds, and look up sprites by id in
 * champLayer or statLayer.
 */
package app.world.relation;

import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;
import core.ByteReader;
import core.ByteWriter;
import app.ui.Resources;
import app.ui.TowerBuilder;
import app.ui.UnitViewFactory;
import app.animation.DefaultChampLayer;
import app.animation.SceneGroup;
import app.scene.motion.ChildNode;
import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.w.frame.Group;
import tfs.tfsgrs.rs.w.frame.SlotTable;
import tfs.tfsgrs.rs.scene2.ItemList;
import grid.traversal.GraphNode;
import tfs.tfsgrs.rs.w.contract.Evaluator;
import tfs.tfsgrs.rs.skill.Sprite;

public class UnitController {
    protected SceneGroup scene;
    protected DefaultChampLayer champLayer;
    protected DefaultChampLayer statLayer;

    protected ItemList renderer;

    protected float speed;
    protected String name = "";

    /**
     * createRoute passes its arguments to this factory, which is built with this controller.
     */
    protected Evaluator moveHandler = new UnitViewFactory(this);

    public Node resolveStep(GameSceneController controller, Node node) {
        return null;
    }

    public Group moveUnit(PathRequest command) {
        app.scene.motion.Scene unit = command.target;
        // The tile lookup uses the target's world transform.
        GraphNode grid = command.unit.services.state.getTileAt(unit.getWorldTransform());
        if (grid != null) {
            // Only a tile with an offset moves the target: its local z is set to the offset's z
            // before the action is prepared.
            if (grid.offset != null) {
                unit.getLocalTransform().z = grid.offset.z;
                return command.unit.prepareUnitAction(command.target, command.active);
            }
            // When there is no tile, or the tile has no offset, the result is a new enabled Group
            // and the target is left as it was.
            Group group = new Group();
            group.enabled = true;
            return group;
        }

        Group group = new Group();
        group.enabled = true;
        return group;
    }

    protected boolean moving = false;

    public app.scene.motion.Scene createRoute(Sprite sprite, Vector3 vector3) {
        return moveHandler.evaluate(sprite, vector3);
    }


    /**
     * Called by Scene.rebuild before the layer controllers are created; the base controller does
     * nothing.
     */
    public void bindScene(Scene scene) {
    }

    public void onSpawn(Scene scene) {
    }

    public void onTick(long tick) {
    }

    public void onSave(ByteWriter writer) {
    }

    public void onLoad(ByteReader reader) {
    }

    public void onArrive(app.scene.motion.Scene unit) {
    }

    public boolean canOccupy(app.scene.motion.Scene sender, Sprite sprite) {
        // Asks the host reached through the sender's parent; canAttack below goes through getOwner
        // and calls consumeSlots instead of canConsume.
        return sender.getParent().getHost().stats.resources.canConsume(sprite.tags);
    }

    public boolean isInRange(app.scene.motion.Scene sender, app.scene.motion.Scene unit, float a) {
        float distance = Geometry.distanceXY(
                sender.getWorldTransform(), unit.getWorldTransform());
        // A 0.1 tolerance is added to the limit: with max speeds 1 and 2 and a = 3 the limit is 6,
        // so a distance of 6.05 counts as in range and 6.2 does not.
        return !(distance > getMinDistance(sender, unit, a) + 0.1f);
    }

    public float getMinDistance(app.scene.motion.Scene unit, app.scene.motion.Scene other, float radius) {
        other.stats.getLevel();
        float minDistance = 0;
        // The minimum distance is the sum of both units' max speeds plus radius; minDistance is
        // always 0.
        return minDistance + (unit.getMaxSpeed() + other.getMaxSpeed() + radius);
    }

    public Sprite findItem(int k) {
        // Looks up the id in champLayer, while getRouteAt below uses statLayer.
        return getChampLayer().findItem(k);
    }

    public void onRemove(Scene scene) {
    }

    public boolean canAttack(app.scene.motion.Scene sender, Sprite sprite) {
        return sender.getOwner().getHost().stats.resources.consumeSlots(sprite.tags);
    }

    public String getName() {
        return name;
    }

    public float getSpeed() {
        return speed;
    }

    public DefaultChampLayer getChampLayer() {
        return champLayer;
    }

    public SceneGroup getScene() {
        return scene;
    }

    public SlotTable createStartStats() {
        // Each call returns a new table with money, wood and iron slots, each set to 0.
        SlotTable slotTable = new SlotTable();
        slotTable.addToSlot(Resources.getInstance().money, 0);
        slotTable.addToSlot(Resources.getInstance().wood, 0);
        slotTable.addToSlot(Resources.getInstance().iron, 0);
        return slotTable;
    }

    public void reset() {
    }

    public ChildNode getRouteAt(int i) {
        Sprite spr = statLayer.findItem(i);
        // An id that is not in statLayer gives null; otherwise a tower is built from the sprite at
        // a new Vector3.
        if (spr == null) {
            return null;
        }
        return TowerBuilder.create(spr, new Vector3());
    }

}
