package tfs.tfsgrs.rs.l.build;

import tfs.tfsgrs.rs.engine.frame.Node;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import tfs.tfsgrs.rs.engine.scene.Scene;
import game.entity.EntityTypes;
import game.entity.Unit;
import app.ui.Resources;

/**
 * Offers one Sell command per owner. Selling credits the money resource and sets the owner to
 * state 3.
 */
public class SellAction extends BaseHandler
{
    private boolean initialized = false;
    private int price = 1;
    
    @Override
    public Node map (Node order)
    {
        if (order.body.findChild (EntityTypes.SELL) != null)
        {
            owner.getParent().getSession().player.inventory.add (Resources.getInstance().money, price);
            owner.setState (3);
        }
        return null;
    }
    
    @Override
    public void setOwner (Scene owner)
    {
        super.setOwner (owner);
        // Guards against registering a second Sell command if the owner is set again.
        if (!initialized)
        {
            initialized = true;
            Unit order = new Unit();
            order.primaryBucket.createChild (EntityTypes.SELL);
            order.stats.setName ("Sell");
            // 30% of cost, truncated: a cost of 25 gives 7. The price is 1 until this runs.
            price = (int)(this.owner.getContext().resources.get (Resources.getInstance().money).getCost() * .3f);
            order.label = "Sell " + this.owner.getContext().getName() + " for " + price;
            getBounds().addUnit (order);
            order.secondaryBucket.createChild (EntityTypes.PRICE).ints = new int[]{price};
        }
    }
}
