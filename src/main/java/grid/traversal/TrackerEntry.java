package grid.traversal;

import app.scene.motion.Scene;

/**
 * A list member that manages registration within a Grid.
 */
public class TrackerEntry {

	/**
	 The slot this member is currently registered in.
	*/
	Slot slot;
	private final CellGrid locator;

	/**
	 * Set the grid to use for registration here.
	 */
	public TrackerEntry(CellGrid grid)
	{
		locator = grid;
	}
	
	
	/**
	 * Register this component in the new grid cell according to its current location.
	 * If currently registered elsewhere, then remove it from there first.
	 */
	public void update(Scene scene)
	{
		
		Slot target = locator.cellAtPoint(scene.getWorldTransform());
		
		// A null target means the point lies outside the grid. The old slot is left before the new
		// one is joined, so slot counts stay matched.
		if (slot!=target) {
			if (slot != null)
				slot.remove2(scene);
			slot = target;
			if (target!=null)
				target.add2(scene);
			}
	}
}
