package grid.traversal;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Vector3;
import app.scene.motion.Scene;

class RaySegment {
	
	final List lines = new ArrayList();

	void addLine(int fromCoord,BoundingBox k,Vector3 normal) {
		
		CellGrid grid = new CellGrid();
		grid.initGrid(fromCoord,k, normal, 1);
		lines.add(grid);
		}
	
	/**
	 * Each grid gets one new TrackerEntry appended to the list.
	 */
	void collect(Scene scene,TrackerList trackers) {
				
		for (int i=0; i<lines.size(); i++) {
			CellGrid grid = (CellGrid)lines.get(i);
			// get the new tracker for this entity
			TrackerEntry entry = grid.createTraversal(scene);
			 // add to the tracker list
			trackers.items.add(entry); } 
		}
	
	/**
	 * Accepts every query.
	 */
	boolean accepts(Query h) {
		return true;
		}
	
	/**
	 * Collects the cells of the first grid that lie within the query bounds.
	 */
	public CellIterator segmentFor(Query h) {
		CellIterator iterator = new CellIterator();
		
		// Only the first grid is consulted, because the loop exits after one pass. An empty list
		// gives an empty iterator.
		for (int i=0; i<lines.size(); i++) {
			iterator.addAll(((CellGrid)lines.get(i)).collectCellsIn(h.getBounds()));
			break;
			}
		return iterator;
	}

}
