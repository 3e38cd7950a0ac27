/*
 * Wraps one bounding box; getBounds returns the field itself, not a copy.
 */
package grid.traversal;

import tfs.tfsgrs.rs.math.BoundingBox;

public class Query {
	
	private final BoundingBox bounds = new BoundingBox();

	public BoundingBox getBounds() {
		return bounds;
		}

}
