/*
 * Line segment between two owned endpoints. It can be transformed in place and tested against
 * meshes, boxes, points and other segments. combine handles only Mesh and Box, returning null for
 * any other type, and box tests are delegated to Box. getMatrix gives the segment's axis-aligned
 * bounds.
 */
package tfs.tfsgrs.rs.math;

import java.util.List;
import core.PerfMonitor;
import tfs.tfsgrs.rs.w.contract.Transformable;
import tfs.tfsgrs.rs.world.contact.TripleList;
import shapes.Box;
import grid.traversal.Query;

public class Segment implements Transformable
{
	public final Vector3 start = new Vector3();
	public final Vector3 end = new Vector3();

	public Segment()
	{
	}

	public Segment(Vector3 vector3, Vector3 vector32)
	{
		start.set(vector3);
		end.set(vector32);
	}

	public Segment transform(float[] matrix)
	{
		start.transformByMatrix(matrix);
		end.transformByMatrix(matrix);
		return this;
	}

	public TripleList intersectMesh(Mesh mesh)
	{
		TripleList result = new TripleList();
		for (Triangle triangle : (List<Triangle>) mesh.triangles)
		{
			// Each triangle is clipped separately. count and PerfMonitor.idleTimeSum both rise
			// once per triangle tested, whether or not it is hit.
			Vector3 hit = CollisionHelper.clipSegment(start, end, triangle);
			result.count++;
			if (hit != null)
			{
				// Keeps the hit point and the triangle's normal; the middle vector is a fixed
				// value.
				result.add(hit, new Vector3(-123), triangle.normal);
			}
			PerfMonitor.idleTimeSum++;
		}
		return result;
	}

	public TripleList intersectPoint(Vector3 p)
	{
		TripleList result = new TripleList();
		Vector3 segVec = VectorMath.subtract(end, start);
		// Only the position of p along the segment is checked against both endpoints. A rejected
		// point yields an empty list, not null.
		if (VectorMath.dot2(VectorMath.subtract(p, start), segVec) < 0.0f
				|| VectorMath.dot2(VectorMath.subtract(p, end), segVec) > 0.0f)
		{
			return result;
		}
		result.add(p, new Vector3(), new Vector3());
		return result;
	}

	public TripleList intersectBox(Box box)
	{
		return box.intersectLine(this);
	}

	@Override
	public TripleList combine(Transformable transformable)
	{
		if (transformable instanceof Mesh)
		{
			return intersectMesh((Mesh) transformable);
		}
		if (transformable instanceof Box)
		{
			return intersectBox((Box) transformable);
		}
		return null;
	}

	@Override
	public Query getMatrix()
	{
		Query resp = new Query();
		// Takes the min and max of both endpoints, so it works whichever endpoint comes first.
		resp.getBounds().minCorner.set(start);
		resp.getBounds().minCorner.min(end);
		resp.getBounds().maxCorner.set(end);
		resp.getBounds().maxCorner.max(start);
		return resp;
	}

	public boolean intersectsSegment(Segment other)
	{
		boolean res = true;
		Vector3 dir = vector();
		float s2d = dir.length();
		// s1 and s2 place the other segment's endpoints along this segment, divided by its length,
		// and are compared with 0..length. The result is true if either endpoint falls in that
		// range; distance from this segment is not considered.
		float s1 = VectorMath.dot2(VectorMath.subtract(other.start, start), dir) / s2d;
		if (s1 >= 0 && s1 <= s2d) { } else
		{
			float s2 = VectorMath.dot2(VectorMath.subtract(other.end, start), dir) / s2d;
			if (s2 >= 0 && s2 <= s2d) { } else
			{
				res = false;
			}
		}
		return res;
	}

	@Override
	public Transformable multiply(float[] matrix)
	{
		return transform(matrix);
	}

	public float[] toArray()
	{
		return new float[]{
				start.x, start.y, start.z, end.x, end.y, end.z};
	}

	public Vector3 direction()
	{
		return VectorMath.subtract(end, start).normalize();
	}

	public Vector3 vector()
	{
		return VectorMath.subtract(end, start);
	}

	public Segment copy()
	{
		// The constructor copies the endpoint values into the new segment's own vectors.
		return new Segment(start, end);
	}

	@Override
	public Transformable invert()
	{
		return copy();
	}
}
