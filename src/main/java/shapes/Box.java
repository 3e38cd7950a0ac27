package shapes;

import grid.traversal.Query;
import tfs.tfsgrs.rs.math.BoundingBox;
import tfs.tfsgrs.rs.math.Geometry;
import tfs.tfsgrs.rs.math.Mesh;
import tfs.tfsgrs.rs.math.MatrixUtil;
import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Triangle;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.math.VectorMath;
import tfs.tfsgrs.rs.w.contract.Transformable;
import tfs.tfsgrs.rs.world.contact.TripleList;

public class Box implements Transformable{
	public final Vector3 center=new Vector3();
	public float halfSize;
	public float height;


	/**
	 * center is the bottom middle: x and y span plus and minus halfSize, and z runs from center.z
	 * to center.z plus height.
	 */
	private BoundingBox buildBounds(){
		BoundingBox b =new BoundingBox();
		b.minCorner.set(center);
		b.minCorner.add(-halfSize,-halfSize,0);
		b.maxCorner.set(center);
		b.maxCorner.add(halfSize,halfSize,height);
		return b;
	}
/**
 * Tests the line against the shape of this box's bounds.
 */
public TripleList intersectLine(Segment linedata){
	TripleList r= new TripleList();
	r.addAll(buildBounds().toBoxMesh().combine(linedata));
	return r;
}
/**
 * Tests the point against the horizontal radius and the height range.
 */
public TripleList intersectPoint(Vector3 point)
{
	Vector3 relativeTarget = VectorMath.subtract(point, center);
	TripleList r= new TripleList();
	// The test uses a horizontal circle of radius halfSize, and z may lie from center.z up to
	// height above it.
	if (relativeTarget.length2D()<=halfSize && relativeTarget.z >= 0 && relativeTarget.z <= height ) r.add(point,new Vector3(),new Vector3());
	return r;
}	
public TripleList combine(Box c) {
	TripleList r= new TripleList(); 
	// Overlap means horizontal distance within the summed radii and overlapping vertical ranges;
	// the hit point is the other box's center.
	if (Geometry.distanceXY(center, c.center)<=halfSize+c.halfSize && Geometry.rangesOverlap(center.z, center.z+height, c.center.z, c.center.z+c.height))
		{
		 r.add(c.center,new Vector3(),new Vector3());
		}
	return r;
}
@Override
public TripleList combine(Transformable c) {
   if (c instanceof Box) return combine((Box)c);
   if (c instanceof Vector3) return intersectPoint((Vector3)c);
   // Only vertex A of the first triangle is tested, so an empty mesh throws.
   if (c instanceof Mesh) return intersectPoint(((Triangle)((Mesh)c).triangles.get(0)).vertexA);
   if (c instanceof Segment) return intersectLine((Segment)c);
   return null;
}


@Override
public Query getMatrix() {
	Query q =new Query();
	q.getBounds().minCorner.set(center);
	q.getBounds().minCorner.add(-halfSize,-halfSize,0);
	q.getBounds().maxCorner.set(center);
	q.getBounds().maxCorner.add(halfSize,halfSize,height);
	return q;
}

public void setBounds(BoundingBox b)
{
	Vector3  ctr =b.center();
	center.setXYFrom(ctr);
	center.z=b.minCorner.z;
	// halfSize is the larger half extent, so bounds 4 wide and 2 deep give halfSize 2.
	halfSize=b.maxCorner.y-center.y;
    float d= (b.maxCorner.x-center.x);
    if (d>halfSize) halfSize = d;
	height=b.maxCorner.z-b.minCorner.z;
	
}

@Override
public Transformable multiply(float[] m) {
	// Transforms the point offset (halfSize, 0, height) from the center and measures it from the
	// transformed center, giving the new radius and height.
	float[] a =MatrixUtil.transformVector(m, new float[]{center.x+halfSize,center.y,center.z+height,(float)1});
	center.transformByMatrix(m);
	Vector3 avct =new Vector3(a);
	avct.subtract(center);
	halfSize=avct.length2D();
	height=avct.z;
	return this;
}

@Override
public Transformable invert() {
	Box s=new Box();
	s.center.set(center);
	s.halfSize=halfSize;
	s.height=height;
	return s;
}


}
