/*
 * Gives a unit a one-time Sell order worth 30 percent of its money tag, truncated. Carrying it out
 * credits that amount to the parent's host and sets the unit to state 3. setOwner builds the order
 * and its PRICE only the first time, so later owner changes keep the first price.
 */
package tfs.tfsgrs.rs.l.build;

import tfs.tfsgrs.rs.w.frame.Node;
import tfs.tfsgrs.rs.scene2.BaseHandler;
import app.scene.motion.Scene;
import game.entity.EntityTypes;
import game.entity.Unit;
import app.ui.Resources;

public class SellAction extends BaseHandler
{
    private boolean initialized = false;
    /**
     * Stays 1 until setOwner computes it; a money count of 250 makes it 75, and a count of 3 makes
     * it 0.
     */
    private int price = 1;
    
    @Override
    public Node map (Node order)
    {
        // Any order with a SELL child triggers the sale.
        if (order.body.findChild (EntityTypes.SELL) != null)
        {
            owner.getParent().getHost().stats.resources.addToSlot (Resources.getInstance().money, price);
            owner.setState (3);
        }
        return null;
    }
    
    @Override
    public void setOwner (Scene owner)
    {
        super.setOwner (owner);
        if (!initialized)
        {
            initialized = true;
            Unit order = new Unit();
            order.primaryBucket.createChild (EntityTypes.SELL);
            order.stats.setName ("Sell");
            price = (int)(this.owner.getContext().tags.findSlotByKey (Resources.getInstance().money).getCount() * .3f);
            order.label = "Sell " + this.owner.getContext().getStatName() + " for " + price;
            getBounds().add (order);
            order.secondaryBucket.createChild (EntityTypes.PRICE).ints = new int[]{price};
        }
    }
}
