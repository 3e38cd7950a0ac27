package grid.traversal;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tfs.tfsgrs.rs.math.Mesh;
import tfs.tfsgrs.rs.math.Triangle;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.w.path.Segment;

public class GraphNode 
{
	public Vector3 offset;
	boolean 		hasOffset = false;
	int 			kind = 0;						// classification of this cell
	
	public int x = -1, y = -1, z = -1; 				// grid location {x,y,z} [0 index]

	public final List neighbors = new ArrayList(); 

	public final Mesh data = new Mesh(); 				// triangles of this cell
	float weight = -1;
	int depth = 0;									// occupancy count
	public boolean visited = false;

	/**
	 * Return the manhattan distance between this cellIndex and another
	 */
	int  manhattanDistance(GraphNode other) {
		// Example: (1, 2, 3) and (2, 0, 3) are 3 apart.
		return Math.abs(other.x - x) + Math.abs(other.y - y)+ Math.abs(other.z - z);
		}

	/** Searches the neighbors, descending through the first neighbor for at most the given number of levels. */
	GraphNode findNeighbor(int levels,Segment path) 
	{
		// Checks the direct neighbors, then the neighbors of the first neighbor, and so on. levels
		// 2 searches two lists, while 1 or less searches only one. An empty list ends the search.
		List current = neighbors;
		while (current.size()!=0) {
			Iterator it = current.iterator();
			while (it.hasNext()) {
				GraphNode node = (GraphNode)it.next();
				if (node.accepts(path))				// first acceptable neighbor
					return node;
				}
			current = ((GraphNode)current.get(0)).neighbors;
			if (--levels <= 0) 
				break;
			}
		return null;
	}

	public void setPosition(int xx,int yy,int zz) {
		x = xx;
		y = yy;
		z = zz;
		}

	/**
	 * Load this node's triangleData in a uniform fashion.
	 */
	public void load(float[] cellW, DataInputStream in) 
	{
		try{
			// Read order is mesh, kind, offset flag, then the offset if flagged. Any exception is
			// swallowed, leaving the node partly loaded.
			data.read(cellW, in);

			kind = in.readInt();
	
			hasOffset = in.readBoolean();
			if (hasOffset) {
				offset = new Vector3();
				offset.readFromStream(in);
				}
		}
		catch(Exception ignored) { }
	}

	public boolean isBusy() { return depth>0; }
	
	public boolean accepts(Segment path) 
	{
		switch (1) {
		case 1: // accept free cells of kind -4
			return kind==-4 && !isBusy();
		case 2:
			return true;
		}
		return false;
	}
	
	
	/**
	 * Returns the acceptable neighbors within manhattan distance 2.
	 */
	public List getCandidates(Segment path) 
	{
		List candidates = new ArrayList();
		Iterator it = neighbors.iterator();
		while (it.hasNext()) {
			GraphNode node = (GraphNode)it.next();
			if (node.accepts(path)) {
				if (manhattanDistance(node)<=2) { // must be at most 2 units away in manhattan distance
					candidates.add(node);
					}
				}
			}
		return candidates;
	}

	public void enter() { depth++;	 }
	/**
	 * depth never drops below zero, so extra leave calls have no effect.
	 */
	public void leave()	{ depth--; if (depth<0) depth = 0; }

	public boolean isFree() {
		return kind==-4 && !isBusy() && !visited;
	}

	/** classify this as some kind of cellIndex type */
	void classify() 
	{
		// With an offset, kind becomes -3 once any triangle's dot2 value with +z lies strictly
		// between -0.8 and 0.8, and -4 otherwise. With an offset but no triangles, kind keeps its
		// value. Without an offset, -2 means no triangles and -1 means some.
		if (hasOffset) {
			for (Triangle triangle:(List<Triangle>)data.triangles) {
				float dAngle = VectorMath.dot2(triangle.normal, new Vector3(0, 0, 1)); // how bent is the item
				if (dAngle < 0.8f && dAngle > -0.8f) {
					kind = -3; 
					return;
					}
				kind = -4;
				}
			}
		else {
			// no triangles at all
			if (data.triangles.size()==0) 
				kind = -2;
			else  
				kind = -1;
			}
		}
	
}
