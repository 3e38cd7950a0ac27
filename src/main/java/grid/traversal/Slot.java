/*
 * Holds one list of scenes per index, picked by the index of the scene's parent host; add2 and
 * remove2 keep count equal to the scenes held.
 */
package grid.traversal;

import java.util.ArrayList;
import java.util.List;

import app.scene.motion.Scene;

public class Slot {
	public final CellGrid owner;
	
	final int column, row, layer;
	private int count = 0; 					// number of tracked scenes
	final List cells = new ArrayList();		// one list of scenes per index

	public Slot(CellGrid owner,int listCount,int column,int row,int layer) {
		
		this.owner = owner;
		this.column = column;
		this.row = row;
		this.layer = layer;
		
		for (int i=0; i<listCount; i++)
			cells.add(new ArrayList());	
		}

	int size() { return count;	}

	void remove2(Scene scene) {
		
		List list = (List)cells.get(scene.getParent().getHost().getIndex());
		// Count drops only if the scene was really in the list, so removing an absent scene leaves
		// it unchanged.
		if (list.remove( scene))
			--count;
		}

	void add2(Scene scene) {
		int i = scene.getParent().getHost().getIndex();
		((List)cells.get(i)).add(scene);
		count++;
	}
	
}
