/*
 * Keeps a list of RaySegment objects, one per addSegment call; buildPath merges every segment's
 * cells for a query into one CellIterator, while collect hands a scene to only the first segment
 * that accepts the query.
 */
package grid.traversal;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Vector3;
import app.scene.motion.Scene;

public class RayCollection {
	
	final List segments = new ArrayList();

	public CellIterator buildPath(Query h) {
		CellIterator iterator = new CellIterator();
		int count = segments.size();
		for (int i=0; i<count; i++) {
			iterator.addAll(((RaySegment)segments.get(i)).segmentFor(h));
			}
		return iterator;
	}

	public void addSegment(int fromCoord,BoundingBox k,Vector3 normal) {
		RaySegment segment = new RaySegment();
		segment.addLine(fromCoord, k, normal);
		segments.add(segment);
	}

	/** Registers the scene with the first segment that accepts the query. */
	public void collect(Scene scene,Query h,TrackerList trackers) 
	{
		int count = segments.size();
		for (int i=0; i<count; i++) {
			RaySegment segment = (RaySegment)segments.get(i);
			if (segment.accepts(h)) {
				segment.collect(scene, trackers);
				// Stopping here means no later segment also registers trackers for this scene.
				break;
				}
			}
	}
}
