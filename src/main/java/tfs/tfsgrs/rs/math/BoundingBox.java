/*
 * Axis-aligned box stored as two corner vectors. It tests points and segments against a region,
 * clips, merges and grows extents, and converts to planes, frames and meshes. Many operations
 * change minCorner and maxCorner in place, while copy, center, size, intersect and the converters
 * return new objects. The containment tests assume minCorner is no greater than maxCorner on every
 * axis. intersectFaces builds on getFaces and isNear: it hit-tests each face plane, then discards
 * hits that lie outside the box.
 */
package tfs.tfsgrs.rs.math;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import tfs.tfsgrs.rs.font2.Bounds;
import tfs.tfsgrs.rs.font2.MatrixOps;
import tfs.tfsgrs.rs.font2.Transform;
import tfs.tfsgrs.rs.pool.TransformPool;
import tfs.tfsgrs.rs.world.contact.PointTriple;
import tfs.tfsgrs.rs.world.contact.TripleList;

public class BoundingBox
{
	/**
	 * Smallest coordinate on each axis; the field is final, so a held reference stays valid while
	 * its values change.
	 */
	public final Vector3 minCorner = new Vector3();
	public final Vector3 maxCorner = new Vector3();

	public BoundingBox()
	{
	}

	public BoundingBox(Vector3 a, Vector3 b)
	{
		set(a, b);
	}

	/**
	 * Only the two stored corners are mapped; the other six corners of the box play no part. Same
	 * behaviour as applyMatrix.
	 */
	public BoundingBox transform(float[] matrix)
	{
		minCorner.transformByMatrix(matrix);
		maxCorner.transformByMatrix(matrix);
		return this;
	}

	public TripleList intersectFaces(Vector3 rayStart, Vector3 rayDir, float accuracy, boolean flag)
	{
		TripleList result = new TripleList(2);
		// Each of the six face planes is tested, and flag chooses between CollisionHelper.hitTest
		// and buildHit.
		for (Plane pl : (List<Plane>) getFaces())
		{
			if (flag)
			{
				result.addAll(CollisionHelper.hitTest(rayStart, rayDir, pl));
			}
			else
			{
				result.addAll(CollisionHelper.buildHit(rayStart, rayDir, pl));
			}
		}
		List<PointTriple> res = result.getItems();
		// drop hits that lie outside the box (within the given tolerance)
		for (int a = res.size() - 1; a >= 0; a--)
		{
			PointTriple pt = res.get(a);
			// Only the first point of each triple is checked, and accuracy widens every side of
			// the box.
			boolean b = isNear(pt.first, accuracy);
			if (!b)
			{
				res.remove(a);
			}
		}
		return result;
	}

	public Bounds toMesh()
	{
		Bounds m = new Bounds();
		// The returned Bounds holds minCorner as its min and the extent (max minus min) as its
		// max.
		m.min.set(minCorner);
		m.max.set(size());
		return m;
	}

	public void scale(float factor)
	{
		// Each corner moves away from the center by factor times its offset, so the extent becomes
		// (1 + factor) times the old one; e.g. x 0..2 with factor 1 becomes -1..3.
		Vector3 c = center();
		Vector3 to_min = VectorMath.subtract(minCorner, c);
		Vector3 to_max = VectorMath.subtract(maxCorner, c);
		{
			maxCorner.add(to_max.scale(factor));
			minCorner.add(to_min.scale(factor));
		}
	}

	public void read(DataInputStream os)
	{
		try
		{
			// Six floats are read: min x, y, z, then max x, y, z. If the stream ends early, the
			// remaining components keep their old values.
			minCorner.x = os.readFloat();
			minCorner.y = os.readFloat();
			minCorner.z = os.readFloat();
			maxCorner.x = os.readFloat();
			maxCorner.y = os.readFloat();
			maxCorner.z = os.readFloat();
		}
		catch (Exception e)
		{
			// read errors are ignored; values read so far are kept
		}
	}

	public void merge(BoundingBox pbbox)
	{
		// Grows this box to the union of both boxes; pbbox is not changed.
		maxCorner.max(pbbox.maxCorner);
		minCorner.min(pbbox.minCorner);
	}

	public void translate(Vector3 V)
	{
		minCorner.add(V);
		maxCorner.add(V);
	}

	public boolean isNear(Vector3 p, float f)
	{
		// Half-open per axis and widened by f; e.g. x 0..1 with f 0.1 accepts -0.1 up to, but not
		// including, 1.1.
		return p.x >= minCorner.x - f && p.x < maxCorner.x + f
				&& p.y >= minCorner.y - f && p.y < maxCorner.y + f
				&& p.z >= minCorner.z - f && p.z < maxCorner.z + f;
	}

	public void set(Vector3 v, Vector3 v2)
	{
		minCorner.set(v);
		maxCorner.set(v2);
	}

	public BoundingBox copy()
	{
		BoundingBox resp = new BoundingBox();
		resp.copyFrom(this);
		return resp;
	}

	public void expandToFit(float[] points)
	{
		// points holds packed x,y,z triples. The first triple seeds both corners, so earlier
		// contents do not affect the result. An empty array, or a length that is not a multiple of
		// 3, throws ArrayIndexOutOfBoundsException.
		minCorner.set(points[0], points[1], points[2]);
		maxCorner.set(points[0], points[1], points[2]);
		for (int a = 0; a < points.length; a += 3)
		{
			minCorner.min(new Vector3(points[a], points[a + 1], points[a + 2]));
			maxCorner.max(new Vector3(points[a], points[a + 1], points[a + 2]));
		}
	}

	public void copyFrom(BoundingBox box)
	{
		minCorner.set(box.minCorner);
		maxCorner.set(box.maxCorner);
	}

	public void centerInto(Vector3 valTmp2)
	{
		// Gives the same result as center(), but writes into the caller's vector instead of
		// allocating one.
		valTmp2.set(minCorner);
		valTmp2.add(maxCorner);
		valTmp2.scale(0.5f);
	}

	public boolean isSeparated(Vector3 a, Vector3 b)
	{
		// True when both endpoints lie beyond the same face, so the segment cannot touch the box.
		// False does not prove contact, since the endpoints may lie outside different faces.
		if ((a.x < minCorner.x && b.x < minCorner.x)
				|| (a.y < minCorner.y && b.y < minCorner.y)
				|| (a.z < minCorner.z && b.z < minCorner.z)
				|| (a.x > maxCorner.x && b.x > maxCorner.x)
				|| (a.y > maxCorner.y && b.y > maxCorner.y)
				|| (a.z > maxCorner.z && b.z > maxCorner.z))
			return true;
		return false;
	}

	public Vector3 center()
	{
		Vector3 resp = new Vector3(minCorner);
		resp.add(maxCorner);
		resp.scale(0.5f);
		return resp;
	}

	public BoundingBox applyMatrix(float[] matrix)
	{
		minCorner.transformByMatrix(matrix);
		maxCorner.transformByMatrix(matrix);
		return this;
	}

	public BoundingBox intersect(BoundingBox box2)
	{
		// Both corners of the copy are clamped into box2, and on an axis with no overlap they
		// clamp to the same value. Example: this x 0..2 and box2 x 3..5 give 3 and 3, so the
		// method returns null. Only x and y are checked.
		BoundingBox resp = copy();
		box2.clampTo(resp.minCorner);
		box2.clampTo(resp.maxCorner);
		if (resp.minCorner.x == resp.maxCorner.x)
		{
			return null;
		}
		if (resp.minCorner.y == resp.maxCorner.y)
		{
			return null;
		}
		return resp;
	}

	public void expandBy(Vector3 V)
	{
		minCorner.min(V);
		maxCorner.max(V);
	}

	public void setCentered(Vector3 center, Vector3 size)
	{
		// Example: center (0,0,0) with size (2,4,6) gives min (-1,-2,-3) and max (1,2,3).
		minCorner.set(center.copy().add(size.copy().scale(-.5f)));
		maxCorner.set(center.copy().add(size.copy().scale(.5f)));
	}

	public Frame toFrame()
	{
		Frame res = new Frame();
		// Origin at minCorner, with one axis along each world axis, each as long as the box's
		// extent on that axis.
		res.origin.set(minCorner);
		res.xAxis.set(new Vector3(maxCorner.x - minCorner.x, 0, 0));
		res.yAxis.set(new Vector3(0, maxCorner.y - minCorner.y, 0));
		res.zAxis.set(new Vector3(0, 0, maxCorner.z - minCorner.z));
		return res;
	}

	public boolean contains(Vector3 p)
	{
		// The lower bound passes only through the equality test, and the upper bound is exclusive,
		// so a point exactly on maxCorner fails. On a flat axis, where min equals max, only points
		// equal to min pass.
		return ((p.x > minCorner.x && p.x < maxCorner.x) || p.x == minCorner.x)
				&& ((p.y > minCorner.y && p.y < maxCorner.y)
						|| p.y == minCorner.y)
				&& ((p.z > minCorner.z && p.z < maxCorner.z)
						|| p.z == minCorner.z);
	}

	public Vector3 size()
	{
		return VectorMath.subtract(maxCorner, minCorner);
	}

	public void clampTo(Vector3 valTmp2)
	{
		// Pulls each coordinate to the nearest bound, in place; e.g. box 0..1 turns (2,-1,0.5)
		// into (1,0,0.5).
		if (valTmp2.x < minCorner.x) valTmp2.x = minCorner.x;
		if (valTmp2.y < minCorner.y) valTmp2.y = minCorner.y;
		if (valTmp2.z < minCorner.z) valTmp2.z = minCorner.z;
		if (valTmp2.x > maxCorner.x) valTmp2.x = maxCorner.x;
		if (valTmp2.y > maxCorner.y) valTmp2.y = maxCorner.y;
		if (valTmp2.z > maxCorner.z) valTmp2.z = maxCorner.z;
	}

	public List getFaces()
	{
		List result = new ArrayList();
		// Each plane passes through the corner on its side and has an outward unit normal. The
		// order is -x, +x, -y, +y, -z, +z.
		Plane pl1 = new Plane(minCorner, new Vector3(-1, 0, 0));
		Plane pl2 = new Plane(maxCorner, new Vector3(1, 0, 0));
		Plane pl3 = new Plane(minCorner, new Vector3(0, -1, 0));
		Plane pl4 = new Plane(maxCorner, new Vector3(0, 1, 0));
		Plane pl5 = new Plane(minCorner, new Vector3(0, 0, -1));
		Plane pl6 = new Plane(maxCorner, new Vector3(0, 0, 1));
		result.add(pl1);
		result.add(pl2);
		result.add(pl3);
		result.add(pl4);
		result.add(pl5);
		result.add(pl6);
		return result;
	}

	// builds a box mesh covering the extent of this box
	public Mesh toBoxMesh()
	{
		Transform tr = TransformPool.obtain();
		// The shift, half-size scale and shift to minCorner together place the generated box over
		// the extent. Their order matters because matrix operations do not commute.
		MatrixOps.translate(tr.matrix, new Vector3(1.0f));
		MatrixOps.scale(tr.matrix, size().scale(0.5f));
		MatrixOps.translate(tr.matrix, minCorner);
		return CollisionHelper.createBoxMesh(tr.matrix);
	}
}
