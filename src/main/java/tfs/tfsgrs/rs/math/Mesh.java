/*
 * Triangle collection, filled from a stream and a shared vertex array, that is tested for contact
 * against other meshes, segments, segment groups and boxes. combine dispatches on the other
 * object's type and returns null for types it does not handle. Each pairwise test gathers its hits
 * into one TripleList. multiply moves the triangles in place, while invert returns a deep copy.
 */
package tfs.tfsgrs.rs.math;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import tfs.tfsgrs.rs.w.contract.Transformable;
import tfs.tfsgrs.rs.world.contact.TripleList;
import shapes.Box;
import shapes.ShapeGroup;
import grid.traversal.Query;

public class Mesh implements Transformable
{

	/**
	 * Holds Triangle objects; the list is raw, so readers cast when they iterate.
	 */
	public final List triangles = new ArrayList();

	public Mesh()
	{
	}

	public Mesh(Mesh other)
	{
		// Each triangle is copied, so transforming the new mesh leaves the source untouched.
		for (Triangle triangle : (List<Triangle>) other.triangles)
		{
			triangles.add(triangle.copy());
		}
	}

	public TripleList intersectWithSegments(ShapeGroup geometry)
	{
		TripleList result = new TripleList();
		for (Segment segment : (List<Segment>) geometry.shapes)
		{
			TripleList tmp = segment.intersectMesh(this);
			if (tmp != null)
			{
				result.addAll(tmp);
			}
		}
		return result;
	}

	@Override
	public TripleList combine(Transformable transformable)
	{
		if (transformable instanceof Mesh)
		{
			return intersectWithMesh((Mesh) transformable);
		}
		if (transformable instanceof Segment)
		{
			return ((Segment) transformable).intersectMesh(this);
		}
		if (transformable instanceof ShapeGroup)
		{
			return intersectWithSegments((ShapeGroup) transformable);
		}

		if (transformable instanceof Box)
		{
			return ((Box) transformable).combine(this);
		}
		return null;
	}

	@Override
	public Query getMatrix()
	{
		Query resp = new Query();
		BoundingBox b = resp.getBounds();
		// An empty mesh throws here. The first vertex seeds both corners before every vertex
		// expands them.
		b.minCorner.set(((Triangle) triangles.get(0)).vertexA);
		b.maxCorner.set(((Triangle) triangles.get(0)).vertexA);
		for (Triangle tr : (List<Triangle>) triangles)
		{
			b.expandBy(tr.vertexA);
			b.expandBy(tr.vertexB);
			b.expandBy(tr.vertexC);
		}
		return resp;
	}

	public void addUnique(Mesh mesh)
	{
		int a = 0;
		for (int s = mesh.triangles.size(); a < s; ++a)
		{
			Triangle tr = (Triangle) mesh.triangles.get(a);
			// Triangle does not override equals, so contains compares references. A distinct
			// triangle with equal vertices is still added, and added triangles are shared, not
			// copied.
			if (!triangles.contains(tr))
			{
				triangles.add(tr);
			}
		}
	}

	public void read(float[] array, DataInputStream stream)
	{
		try
		{
			// Stream layout: a triangle count, then one int per triangle giving its float offset
			// into array.
			int n = stream.readInt();
			for (int a = 0; a < n; a++)
			{
				Triangle t = new Triangle();
				t.read(array, stream);
				triangles.add(t);
			}
		}
		catch (Exception e)
		{
			// read errors are ignored; triangles read so far are kept
		}
		// Runs over every held triangle, including earlier ones; computeEdges does nothing for
		// triangles already done.
		for (Triangle t : (List<Triangle>) triangles)
		{
			t.computeEdges();
		}
	}

	public TripleList intersectWithMesh(Mesh mesh)
	{
		TripleList result = new TripleList();
		// Every pair is tested, so the cost grows with the product of the two triangle counts.
		// Pairs with no contact return null and are skipped.
		for (Triangle tr1 : (List<Triangle>) triangles)
		{
			for (Triangle tr2 : (List<Triangle>) mesh.triangles)
			{
				TripleList r = tr1.intersectWith(tr2);
				if (r != null)
				{
					result.addAll(r);
				}
			}
		}
		return result;
	}

	@Override
	public Transformable multiply(float[] matrix)
	{
		// Only the vertices move; each triangle keeps its earlier normal and cached edge data.
		for (Triangle t : (List<Triangle>) triangles)
		{
			t.transform(matrix);
		}
		return this;
	}

	@Override
	public Transformable invert()
	{
		return new Mesh(this);
	}
}
