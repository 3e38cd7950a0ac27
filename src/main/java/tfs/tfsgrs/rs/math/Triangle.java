/*
 * Triangle with three owned vertices and a unit normal, loaded from a shared float array of packed
 * coordinates. It is used for point-in-triangle and triangle-pair contact tests. The normal must
 * be set by load, setIdentity or copyFrom before edge data is built, because computeEdges uses it.
 * Edge planes and distances are computed once on first use and then cached, and transform moves
 * only the vertices.
 */
package tfs.tfsgrs.rs.math;

import java.io.DataInputStream;
import tfs.tfsgrs.rs.w.contract.Transformable;
import tfs.tfsgrs.rs.world.contact.TripleList;
import grid.traversal.Query;

public class Triangle implements Transformable
{

	/**
	 * resetNormal swaps in a new vector each time, so a normal reference handed out earlier, as by
	 * intersectWith, is not changed by later copyFrom, setIdentity or computeNormal calls.
	 */
	public Vector3 normal;
	/**
	 * Float offset of vertexA in the array last passed to load; -1 until then.
	 */
	private int index = -1;
	public final Vector3 vertexA = new Vector3();
	public final Vector3 vertexB = new Vector3();
	public final Vector3 vertexC = new Vector3();
	private Vector3 normalAB;
	private Vector3 normalBC;
	private Vector3 normalCA;
	/**
	 * Set once by computeEdges and never cleared, so the cached edge data reflects the vertices at
	 * the first computation.
	 */
	private boolean edgesComputed = false;
	private float distAB = 0.0f;
	private float distBC = 0.0f;
	private float distCA = 0.0f;

	public Triangle()
	{
	}

	public Triangle(int pidx)
	{
		// The argument is not stored. The triangle starts as (0,0,0), (1,0,0), (0,1,0) with normal
		// +z.
		setIdentity();
	}

	private float edgeDistance(Vector3 a, Vector3 b, Vector3 opp, Vector3 axis)
	{
		Vector3 edgeDir = VectorMath.subtract(b, a);
		// The edge normal lies in the triangle's plane, perpendicular to the edge. The opposite
		// vertex's distance along it gives the sign that inside points share.
		Vector3 edgeNormal = VectorMath.normalizedCopy(VectorMath.cross(normal, edgeDir));
		float dist = VectorMath.dot(edgeNormal, VectorMath.subtract(opp, a));
		axis.set(edgeNormal);
		return dist;
	}

	private void resetNormal()
	{
		normal = new Vector3();
	}

	public Triangle transform(float[] matrix)
	{
		vertexA.transformByMatrix(matrix);
		vertexB.transformByMatrix(matrix);
		vertexC.transformByMatrix(matrix);
		return this;
	}

	@Override
	public TripleList combine(Transformable transformable)
	{

		return null;
	}

	@Override
	public Query getMatrix()
	{
		return null;
	}

	public void copyFrom(Triangle triangle)
	{
		vertexA.set(triangle.vertexA);
		vertexB.set(triangle.vertexB);
		vertexC.set(triangle.vertexC);
		resetNormal();
		// Edge caches are not copied; the copy builds its own on first use.
		normal.set(triangle.normal);
	}

	public void load(float[] array, int Offset)
	{
		index = Offset;
		// Takes nine consecutive floats from Offset, three per vertex, then derives the normal.
		vertexA.setFrom(array, Offset);
		vertexB.setFrom(array, Offset + 3);
		vertexC.setFrom(array, Offset + 6);
		computeNormal();
	}

	public void read(float[] array, DataInputStream stream)
	{
		try
		{
			// The stream holds only the offset; the coordinates come from array.
			index = stream.readInt();
		}
		catch (Exception e)
		{
			// read errors are ignored; the previous index is used
		}
		load(array, index);
	}

	public boolean containsPoint(Vector3 point)
	{
		if (!edgesComputed)
		{
			computeEdges();
		}
		// A point on an edge gives a zero product and counts as inside.
		return sameSide(vertexA, distAB, normalAB, point)
				&& sameSide(vertexB, distBC, normalBC, point)
				&& sameSide(vertexC, distCA, normalCA, point);
	}

	public boolean sameSide(Vector3 triangleEdge, float expectedSide, Vector3 edgeNormal, Vector3 point)
	{
		float side = VectorMath.dot(edgeNormal, VectorMath.subtract(point, triangleEdge)) * expectedSide;
		// A zero or positive product means the point is on the same side as the opposite vertex,
		// or on the edge.
		return !(side < 0.0f);
	}

	public TripleList intersectWith(Triangle other)
	{
		TripleList result = new TripleList(1);
		if (collides(other))
		{
			// The contact point is a zero vector, and only the two normals carry information.
			// Callers must handle the null returned when there is no contact.
			result.add(new Vector3(), normal, other.normal);
		} else
		{
			result = null;
		}
		return result;
	}

	public boolean isDegenerate()
	{
		// Uses the stored normal, so the result reflects the vertices at the last computeNormal.
		return normal.almostEquals(new Vector3(0, 0, 0), 0.01f);
	}

	public void computeEdges()
	{
		if (!edgesComputed)
		{
			edgesComputed = true;
			normalAB = new Vector3();
			normalBC = new Vector3();
			normalCA = new Vector3();
			distAB = edgeDistance(vertexA, vertexB, vertexC, normalAB);
			distBC = edgeDistance(vertexB, vertexC, vertexA, normalBC);
			distCA = edgeDistance(vertexC, vertexA, vertexB, normalCA);
		}
	}

	/**
	 * Tests every edge of each triangle against the other triangle. intersect signals a hit by
	 * returning distance equal to 10.
	 */
	public boolean collides(Triangle tr)
	{
		// The || chain stops at the first hit, testing this triangle's edges first.
		return CollisionHelper.intersect(vertexA, vertexB, tr).distance == 10 || CollisionHelper.intersect(vertexB, vertexC,
				tr).distance == 10 || CollisionHelper.intersect(vertexC, vertexA, tr).distance == 10 || CollisionHelper.intersect(
				tr.vertexA, tr.vertexB, this).distance == 10 || CollisionHelper.intersect(tr.vertexB, tr.vertexC, this).distance == 10
				|| CollisionHelper.intersect(tr.vertexC, tr.vertexA, this).distance == 10;
	}

	public void setIdentity()
	{
		vertexA.setAll(0.0f);
		vertexB.set(1, 0, 0);
		vertexC.set(0, 1, 0);
		resetNormal();
		normal.set(0, 0, 1);
	}

	public void computeNormal()
	{
		resetNormal();
		// cross(B - A, C - A) points toward the side from which A, B, C run counter-clockwise;
		// e.g. the identity triangle gives (0,0,1).
		normal.set(VectorMath.cross(VectorMath.subtract(vertexB, vertexA), VectorMath.subtract(vertexC,
				vertexA)));
		normal.normalize();
	}

	@Override
	public Transformable multiply(float[] matrix)
	{
		return transform(matrix);
	}

	@Override
	public Transformable invert()
	{
		return copy();
	}

	public Triangle copy()
	{
		Triangle resp = new Triangle();
		resp.copyFrom(this);
		return resp;
	}
}
