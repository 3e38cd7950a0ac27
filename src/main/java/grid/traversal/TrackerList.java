package grid.traversal;

import java.util.ArrayList;
import java.util.List;

import app.scene.motion.Scene;

public class TrackerList {

	// list of trackers
	final List items = new ArrayList();
	
	/** Updates the cell registration of every tracker. */
	public void update(Scene scene)
	{
		for (int i=0; i<items.size(); i++) {
			TrackerEntry entry = (TrackerEntry)items.get(i);
			entry.update(scene);
			}
	}
	
	/**
	 * Remove this component from tracking within our grid cells
	 */
	public void release(Scene scene)
	{	
		for (int i=0; i<items.size(); i++) {
			TrackerEntry entry = (TrackerEntry)items.get(i);
			// Entries never registered have a null slot and are skipped. Entry slots are not reset
			// after the list is cleared.
			if (entry.slot != null)
				entry.slot.remove2(scene);
			}
		items.clear();
	}
}
