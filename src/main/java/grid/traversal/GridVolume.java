package grid.traversal;

import java.io.DataInputStream;
import java.io.IOException;

import io.MarkerCodec;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.GridSize;
import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.storage.PackedReader;
import tfs.tfsgrs.rs.world.contact.PointTriple;
import tfs.tfsgrs.rs.world.contact.TripleList;

public class GridVolume {

	private static final MarkerCodec HEADER_TAG = new MarkerCodec(111);
	
	// no of cells along each axis
	private int sizeX;
	private int sizeY;
	private int sizeZ;
	private float cellSize;

	public final BoundingBox bounds = new BoundingBox(); 	// bounds of all cells
	private final Vector3 cellExtent = new Vector3(); 	// size of each cell

	/**
	 * Field order is fixed: bounds, cell extent, three axis counts, then cell size. An IOException
	 * is only printed, so later fields keep their old values.
	 */
	private void readHeader(PackedReader in) 
	{
		DataInputStream stream = in.input;
		bounds.read(in.input);
		cellExtent.read(in);

		try {
			sizeX = stream.readInt();
			sizeY = stream.readInt();
			sizeZ = stream.readInt();
			cellSize = stream.readFloat();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Writes the position of the point in cell units, relative to the grid's minimum corner. */
	private void toGridFraction(Vector3 point, float fraction[]) {
		Vector3 local = VectorMath.subtract(point, bounds.minCorner);
		fraction[0] = local.x/cellExtent.x;
		fraction[1] = local.y/cellExtent.y;
		fraction[2] = local.z/cellExtent.z;
	}

	/**
	 * Reports the size (width, height and depth) of each cell (box volume).
	 * all boxes are the same size.
	 */
	public Vector3 getCellExtent() {
		return cellExtent.copy();
	}
	
	/**
	 * @return
	 * the minimum corner of the cell at grid coordinates (u, v, w).
	 */
	public Vector3 cellCorner(float u, float v, float w) 
	{
		float x = cellExtent.x*u + bounds.minCorner.x;
		float y = cellExtent.y*v + bounds.minCorner.y;
		float z = cellExtent.z*w + bounds.minCorner.z;
		return new Vector3(x, y, z);
	}
	
	/**
	 * Adopts the bounds and cell extent and computes the number of cells along each axis.
	 * If providedCells is positive, the depth is divided into that many cells.
	 */	
	public GridSize traceRay(BoundingBox box, Vector3 extent, int providedCells) {
		// Adopt the boundary here
		bounds.copyFrom(box);
		
		// adopt the requested cell extent
		cellExtent.set(extent);

		// Example: a depth of 10 with providedCells 4 gives a cell depth of 2.5.
		if (providedCells > 0) {
			// the cell depth is the total depth divided by the requested no of cells
			float depth = (bounds.maxCorner.z - bounds.minCorner.z)/providedCells;
			cellExtent.z = depth;
		}
		
		// smallest component of the cell extent, shrunk slightly
		Vector3 shrunk = new Vector3();
		shrunk.set(cellExtent);
		// Example: extent (2, 3, 4) gives cellSize 1.8.
		shrunk.scale(0.90f);
		cellSize = shrunk.minComponent();

		Vector3 cells = bounds.size(); // number of cells that fit along each axis
		cells = cells.divide(cellExtent);
		
		// round up to include any partial cell
		int u,v,w;
		// One is added even on an exact fit, so 10/2.5 = 4 becomes 5 cells. The z count is then
		// replaced by providedCells when that is positive.
		u = (int)cells.x+1;
		v = (int)cells.y+1;
		w = (int)cells.z+1;

		int c = providedCells<=0 ? w : providedCells;

		sizeX = u;
		sizeY = v;
		sizeZ = c;
		return new GridSize(sizeX, sizeY, sizeZ);
	}
	
	public RayWalker newWalker(Segment segment) {
		return new RayWalker(this, segment.start, segment.end);
		}

	public void read(PackedReader in) 
	{
		// Any other marker kind leaves the grid as it was.
		switch (HEADER_TAG.readMarker(in).tag) {
		case 0x6f:
			readHeader(in);
			break;
		}
	}

	/**
	 * Snaps the x and y of the given point to the centre of its cell or to the
	 * nearest cell boundary, depending on the parity of the supplied fractions.
	 */
	void fillFractions(Vector3 point, float[] uvw)
	{
		// Points outside the grid are left unchanged. z is never altered.
		int[] cellIndex = cellIndexOf(point);
		if (cellIndex != null) {
			float[] biased = new float[uvw.length];
			Geometry.copyFloats(uvw, biased, biased.length);
			// parity of each rounded fraction
			for (int i=0; i<biased.length; i++) {
				// Java's % keeps the sign, so a negative odd value gives -1, which still counts as
				// odd here.
				float rounded = Geometry.ceilToInt(biased[i]);
				biased[i] = rounded % 2; 
				}
			
			if (biased[0] != 0 && biased[1] != 0) {
				Vector3 center = cellCenter((float)cellIndex[0], (float)cellIndex[1], (float)cellIndex[2]);
				point.setXYFrom(center);
				return;
				}
			
			Vector3 center = cellCenter((float)cellIndex[0], (float)cellIndex[1], (float)cellIndex[2]);
			float fraction[] = new float[3];
			toGridFraction(point, fraction);

			if (biased[0] != 0) 
				point.x = center.x;
			else {
				// Even axes snap to the nearer cell wall. Fraction 2.3 goes to minCorner plus 2
				// cells, and 2.7 goes to minCorner plus 3 cells.
				float part = fraction[0]%1;
				if (part>=0 && part <= 0.5f) {
					float c = bounds.minCorner.x;
					point.x = c + ((int)fraction[0])*cellExtent.x;
					}
				else if (part > 0.5f) {
					float c = bounds.minCorner.x;
					point.x = c + (((int)fraction[0])+1)*cellExtent.x;
				}
			}
			if (biased[1] != 0) 
				point.y = center.y;
			else {
				float part = fraction[1]%1;
				if (part>=0 && part <= 0.5f) {
					point.y = bounds.minCorner.y + ((int)fraction[1])*cellExtent.y;
					}
				else if (part > 0.5f) {
					point.y = bounds.minCorner.y + (((int)fraction[1])+1)*cellExtent.y;
				}
			}
		}
	}
	
	/**
	 * The counts come from traceRay, setDimensions or readHeader.
	 */
	public boolean isInside(int p,int q,int r) 
	{
		return p>=0 && p<sizeX && q>=0 && q<sizeY && r>=0 && r<sizeZ;
		}

	/** Returns the clamped cell range touched by the box grown by one cell, or null if it misses the grid. */
	int[] cellRange(BoundingBox box) 
	{
		// The box is grown by one cell extent on each side before clamping. The result is {lowX,
		// lowY, lowZ, highX, highY, highZ}.
		Vector3 low = box.minCorner.copy().subtract(cellExtent);
		Vector3 high = box.maxCorner.copy().add(cellExtent);
		int[] range = null;
		
		if (!bounds.isSeparated(low, high)) 
		{
			int lowIndex[] = clampedIndex(low);
			int highIndex[] = clampedIndex(high);
			range = new int[] {lowIndex[0], lowIndex[1], lowIndex[2], highIndex[0], highIndex[1], highIndex[2]};
		}
		return range;
	}
	
	public int[] cellIndexOf(Vector3 point) {
		
		int[] uvw = null;
		// Returns null for points outside the bounds. It also returns null for indexes beyond the
		// axis counts, such as a point on the max z face when the depth was split by
		// providedCells.
		if (bounds.contains(point)) {
			Vector3 local = VectorMath.subtract(point, bounds.minCorner);
			int[] candidate = new int[] {
					(int)(local.x/cellExtent.x),
					(int)(local.y/cellExtent.y),
					(int)(local.z/cellExtent.z)
				};
				uvw = isInside(candidate[0], candidate[1], candidate[2]) ? candidate : null;
		}

		return uvw;
	}

	/**
	 * Returns the centre of the cell at the given grid coordinates.
	 */
	public Vector3 cellCenter(float x,float y,float z) {
		return cellCorner(x,y,z).add(cellExtent.copy().scale(0.5f));
		}

	/**
	 * given a segment, find the first intersection of it with the grid walls.
	 */
	public Vector3 firstHit(Segment segment) 
	{
		float epsilon =  0.001f;
		TripleList hits = bounds.intersectFaces(segment.start, segment.end, epsilon, true);
		// Returns null when the segment meets no face. 0.001 is the tolerance passed to
		// intersectFaces.
		Vector3 v3 = hits.getItems().size()==0 ? null : ((PointTriple)hits.getItems().get(0)).first;
		return v3;
	}

	public void setDimensions(int x, int y, int z) 
	{
		sizeX = x;
		sizeY = y;
		sizeZ = z;
		}

	public int[] clampedIndex(Vector3 point) 
	{
		Vector3 local = VectorMath.subtract(point, bounds.minCorner);
		int x = (int)(local.x/cellExtent.x);
		int y = (int)(local.y/cellExtent.y);
		int z = (int)(local.z/cellExtent.z);
		
		// Each index is clamped to 0..size-1, so points outside the grid map to the nearest edge
		// cell.
		if (x<0) x = 0;
		else if (x>=sizeX) x = sizeX-1;

		if (y<0) y = 0;
		else if (y>=sizeY) y = sizeY-1;
		
		if (z<0) z = 0;
		else if (z>=sizeZ) z = sizeZ-1;
		return new int[] {x,y,z};
	}

	/**
	 * Returns the bounding box of the cell at the given grid coordinates.
	 */
	public BoundingBox boundsOfCell(int x,int y,int z) 
	{
		BoundingBox box = new BoundingBox();
		
		Vector3 corner = cellCorner((float)x, (float)y, (float)z);
		box.minCorner.set(corner);
		box.maxCorner.set(box.minCorner);
		box.maxCorner.add(cellExtent); // to the farthest location in the area
		return box;
	}


}
