/*
 * Base Renderable that keeps an owning Scene, a settings ItemGroup returned as its bounds, and an
 * outline Batch built lazily from those settings. On its first call getOutline turns each settings
 * item into a Binding whose label is the item's stat name. Later calls return that same Batch, so
 * items added to settings afterwards never appear in the outline.
 */
package tfs.tfsgrs.rs.scene2;

import core.ByteReader;
import core.ByteWriter;
import game.entity.Batch;
import game.entity.Binding;
import game.entity.ItemGroup;
import game.entity.Unit;
import tfs.tfsgrs.rs.w.contract.Renderable;
import tfs.tfsgrs.rs.w.frame.Counter;
import tfs.tfsgrs.rs.w.frame.Node;
import app.scene.motion.Scene;

public class BaseHandler implements Renderable {
	
	public Scene owner;
	
	private final ItemGroup settings = new ItemGroup();
	
	private final Batch tracks = new Batch();
	
	private boolean built = false;
	
	
	protected Scene getOwner() {
		
		return this.owner;
		
	}
	
	
	@Override
	public void setStyle(ByteWriter writer) {
		
		
	}
	
	
	@Override
	public void setColor(ByteReader reader) {
		
		
	}
	
	
	@Override
	public void draw(Counter counter) {
		
		
	}
	
	
	@Override
	public Node map(Node event) {

		return null;
		
	}
	
	
	public void setOwner(Scene owner) {
		
		this.owner = owner;
		
	}
	
	
	@Override
	public ItemGroup getBounds() {
		
		return this.settings;
		
	}
	
	
	@Override
	public Batch getOutline() {

		// The flag is set before the loop, so the conversion runs once per instance even if the
		// settings list grows later.
		if (! this.built) {
			this.built = true;
			
			for (int i = 0 ; i < this.settings.items.size() ; i++) {
				Binding binding = new Binding();
				// Every settings item must be a Unit, or this cast throws ClassCastException.
				binding.setTarget((Unit) this.settings.items.get(i));
				binding.setLabel(binding.getTarget().stats.getName());
				
				this.tracks.addItem(binding);
				
			}
		}

		return this.tracks;
		
	}
	
}
