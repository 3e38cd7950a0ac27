/*
 * Lets the player step through the tower list of TowerCatalog one entry at a time. onSpawn keeps
 * the panel and selects the first entry, a SCROLL order moves the selection one step either way,
 * and onTick restores the selection whenever the scene controller has no primary selection. Each
 * selection creates a new scene from the chosen entry and queues it into the first object of the
 * panel's first layer. Every method reads that same controller, so onSpawn must run before onTick
 * or resolveStep.
 */
package tfs.tfsgrs.rs.l.assets;

import java.util.List;

import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.scene2.ItemList;
import app.scene.motion.Scene;
import tfs.tfsgrs.rs.skill.Sprite;
import app.world.relation.GameSceneController;
import app.world.relation.UnitController;
import game.entity.EntityTypes;
import game.entity.TreeNode;
import app.ui.Maps;
import app.ui.TowerCatalog;
import app.ui.UnitViewFactory;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Vector3;

public class UnitSelector extends UnitController
{
    /**
     * Scene created for the current entry; the previous one is put into state 3 before a new one
     * replaces it.
     */
    private Scene selected;
    
    private app.world.relation.Scene panel;
    
    private List skills;
    
    /**
     * Fills the inherited controller fields from the Maps and TowerCatalog singletons and takes
     * the tower list as the entries to step through.
     */
    public UnitSelector()
    {
        name = Maps.getInstance().simpleBase.mapName;
        moveHandler = new UnitViewFactory (this);
        scene = Maps.getInstance();
        champLayer = TowerCatalog.getInstance();
        statLayer = null;
        renderer = new ItemList();
        speed = 30.0f;
        skills = TowerCatalog.getInstance().towers;
    }
    
    private void selectSkill (int skillIndex)
    {
        if (selected != null)
            selected.setState (3);
        // Each new scene is created at a fresh vector.
        Vector3 p = new Vector3();
        selected = createRoute ((Sprite)skills.get (skillIndex), p);
        GameSceneController controller = panel.getLayer (0).getObject (0);
        controller.queueUnit (selected);
        controller.setSelection (selected);
    }
    
    /**
     * Returns -1 when no entry's stat name matches. A later scroll from -1 then lands on entry 0
     * either way, since -1+1 is 0 and -1-1 clamps to 0.
     */
    private int indexOf (Scene skill)
    {
        int result = -1;
        for (int n = 0; n < skills.size(); n++)
            if ((((Sprite)skills.get (n)).statKey.getName() == skill.getContext().statKey.getName()))
            {
                result = n;
                break;
            }
        return result;
    }
    
    @Override
    public Node resolveStep (GameSceneController layer, Node order)
    {
        TreeNode orderTree = order.body.findChild (EntityTypes.SCROLL);
        if (orderTree != null)
        {
            int index = indexOf (selected);
            // The sign of the first scroll value picks the direction. With five entries, index 0
            // with a negative value gives -1, clamped back to 0, and index 4 with a positive value
            // gives 5, clamped to 4.
            index = orderTree.ints[0] < 0 ? index - 1 : index + 1;
            index = Geometry.clamp (index, 0, skills.size() - 1);
            selectSkill (index);
        }
        return super.resolveStep (layer, order);
    }
    
    @Override
    public void onTick (long tickLength)
    {
        super.onTick (tickLength);
        GameSceneController layer = panel.getLayer (0).getObject (0);
        // Keeps the current scene selected whenever the controller is left with no primary
        // selection.
        if (layer.getPrimarySelection() == null)
        {
            layer.setSelection (selected);
        }
    }
    
    @Override
    public void onSpawn (app.world.relation.Scene view)
    {
        this.panel = view;
        selectSkill (0);
    }
}
