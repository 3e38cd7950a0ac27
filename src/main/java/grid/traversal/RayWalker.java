package grid.traversal;

import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;

public class RayWalker {

	/**
	 * cellOffset holds, per axis, the distance travelled into the current cell in the direction of
	 * motion. It wraps at the cell extent held in position.
	 */
	private final Vector3 position = new Vector3();	// cell extent
	private final Vector3 stepDir = new Vector3();	// line direction
	private final Vector3 stepFrac = new Vector3();	// absolute line direction
	private final Vector3 cellOffset = new Vector3();
	private final Vector3 cellStart = new Vector3();	// world coord we are currently examining
	private final Vector3 cellTarget = new Vector3();	// world coord of terminus point (next)
										
	private boolean failed = false;			// processing failed (no hit to grid)
	private boolean reachedTarget = false;	// walk succeeded (hit grid and made it to terminus)
	private boolean finished = false;		// internal collection state only
	
	private final GridVolume grid;
	private final int[] targetCell;

	// current working cellIndex
	private int curX, curY, curZ;			// cur position within the grid
	
	
	public RayWalker(GridVolume grid,Vector3 start,Vector3 end) 
	{
		start = start.copy();
		end = end.copy();

		this.grid = grid;
		
		Vector3 size = grid.getCellExtent();
		position.set(size);
		float minExtent = position.minComponent();

		// check if the points live in a cellIndex
		
		int[] cellIndex1 = grid.cellIndexOf(start);
		int[] cellIndex2 = grid.cellIndexOf(end);

		// Endpoints outside the grid are moved to where the segment crosses a grid face. If that
		// point still maps to no cell, it is pushed inward by 1% of the smallest cell extent
		// (extent 2 gives 0.02). If it still maps to no cell, the walk fails.
		if (cellIndex1==null || cellIndex2==null) {
			// ensure we at least start in the mesh. Force one of our data
			Segment segment = new Segment();
			segment.start.set(start);
			segment.end.set(end);
			
			if (cellIndex1==null) {
				// make sure "start" lies in a cellIndex (or fail)
				// if a tiny amount along the vector then allow to continue
				Vector3 entry = grid.firstHit(segment);
				if (entry == null) {
					failed = true;
				}
				else  {
					if (grid.cellIndexOf(entry)==null)
						entry.add(segment.direction().scale(minExtent * .01f));
					if (grid.cellIndexOf(entry)==null)
						failed = true;
					segment.start.set(entry);		// get the adjusted starting point
				}
			}
			if (cellIndex2==null) {
				// make sure "end" lies in a cellIndex (or fail)
				Segment reverse = new Segment();
				reverse.start.set(end);
				reverse.end.set(start);
				// The reversed segment finds the face crossing nearest the end, and its direction
				// pushes the exit point back into the grid.
				Vector3 exit = grid.firstHit(reverse);
				if (exit == null) {
					failed = true;
				}
				else  {
					if (grid.cellIndexOf(exit)==null)
						exit.add(reverse.direction().scale(minExtent * .01f));
					if (grid.cellIndexOf(exit)==null)
						failed = true;
					segment.end.set(exit);		// adjust the end point
				}
			}
			start.set(segment.start);
			end.set(segment.end);
		}

		
		if (failed == true) {
			// hasMore returns false before reading targetCell, so the empty array is never
			// indexed.
			targetCell = new int[0];
			return;
			}
		
		// we should now be at least initializable
		stepDir.set(VectorMath.subtract(end, start)).normalize();;
		stepFrac.set(stepDir).abs();
		cellStart.set(start);			// current cell entry point
		
		cellIndex1 = grid.cellIndexOf(start);		// recompute our cellIndex, in case we were nudged
		curX = cellIndex1[0];
		curY = cellIndex1[1];
		curZ = cellIndex1[2];

		Vector3 corner = grid.cellCorner((float)curX, (float)curY, (float)curZ);
		// offset of the start point within its cell
		Vector3 offset = VectorMath.subtract(start, corner);
		// the trick here is, if we are going negative in the direction then start at max and
		// come down to zero. If we are going positive, the opposite
		if (stepDir.x < 0)
			cellOffset.x = position.x - offset.x;
		else cellOffset.x = offset.x;
		if (stepDir.y < 0)
			cellOffset.y = position.y - offset.y;
		else cellOffset.y = offset.y;
		if (stepDir.z < 0)
			cellOffset.z = position.z - offset.z;
		else cellOffset.z = offset.z;
		
		// compute the lead vertex of our line, at the exit of the current cell
		cellTarget.set(cellStart);
		cellTarget.add(stepDir.copy().scale(computeStep()));
		
		// compute the last cellIndex along the given vector
		targetCell = grid.cellIndexOf(end);
	}

	/** Distance along the line to the nearest cell boundary. */
	private float computeStep() 
	{
		// Example: extent 2, cellOffset (0.5, 1, 0) and absolute direction (0.6, 0.8, 0) give
		// distances 2.5 and 1.25, so the step is 1.25. Axes with zero direction are skipped.
		Vector3 remaining = VectorMath.subtract(position, cellOffset);
		Vector3 distances = remaining.divide(stepFrac);
		
		float step; // compute how far we can travel
		if (stepFrac.x != 0)
			step = distances.x;
		else if (stepFrac.y != 0)
			step = distances.y;
		else if (stepFrac.z != 0)
			step = distances.z;
		else step = 0;

		// take the smallest distance over the axes the line moves along
		if (stepFrac.y != 0 && distances.y < step) 
			step = distances.y;
		if (stepFrac.z != 0 && distances.z < step) 
			step = distances.z;
		return step;
	}
	
	private void advance() 
	{
		// find smallest possible length
		float step = computeStep();
		
		cellStart.set(cellTarget);
		cellTarget.add(stepDir.copy().scale(step));

		cellOffset.add(stepFrac.copy().scale(step));

		// crossed a cell boundary on x: move to the next cell
		if (cellOffset.x >= position.x) {
			cellOffset.x -= position.x;
			if (stepDir.x > 0)
				curX++;
			else if (stepDir.x < 0)
				--curX;
		}

		// crossed a cell boundary on y: move to the next cell
		if (cellOffset.y >= position.y) {
			cellOffset.y -= position.y;
			if (stepDir.y > 0)
				curY++;
			else if (stepDir.y < 0)
				--curY;
		}

		// crossed a cell boundary on z: move to the next cell
		if (cellOffset.z >= position.z) {
			cellOffset.z -= position.z;
			if (stepDir.z > 0)
				curZ++;
			else if (stepDir.z < 0)
				--curZ;
		}

	}

	/**
	 * Raytracing loop finished?
	 */
	public boolean hasMore() 
	{
		if (failed == true) {
			return false;
		}
		
		if (reachedTarget == true) {
			return false;
		}
		
		// If at the target cell, the current cell is the last one
		if (curX == targetCell[0] && curY == targetCell[1] && curZ == targetCell[2]) {
			if (!reachedTarget)
			{
				reachedTarget = true;
			}
		}
		
		return true;
	}

	// the next cellIndex in iteration order
	public int[] nextCell() 
	{
		int[] s;

		if (failed == true) return null;

		if (finished==true) 
			return null;
		
		s = new int[] {curX,curY,curZ};
		
		if (!reachedTarget)
			advance();		// standard case
		else finished = true; // the last cell has been returned
		return s;
	 }
}
