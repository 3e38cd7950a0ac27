/*
 * Treats a list of Segments as one Transformable shape for contact tests. combine dispatches by
 * type to a mesh, point or group test, and returns null for any other type. multiply transforms
 * the segments in place, while invert returns a segment-by-segment copy.
 */
package shapes;

import java.util.ArrayList;
import java.util.List;

import grid.traversal.Query;
import tfs.tfsgrs.rs.math.CollisionHelper;
import tfs.tfsgrs.rs.math.Mesh;
import tfs.tfsgrs.rs.math.Segment;
import tfs.tfsgrs.rs.math.Triangle;
import tfs.tfsgrs.rs.math.Vector3;
import tfs.tfsgrs.rs.w.contract.Transformable;
import tfs.tfsgrs.rs.world.contact.TripleList;

public class ShapeGroup implements Transformable {
	
	public final List shapes =new ArrayList();
	
	public ShapeGroup transform(float[] m){
		for(Segment l : (List<Segment>) shapes ) {l.transform(m);}
		return this;
	}

  /**
   * Tests every segment against every triangle and adds each clip point with that triangle's
   * normal, so one call may report several contacts.
   */
  public TripleList intersectPolygon(Mesh poly){
	  
	  TripleList result=new TripleList();
	  for( Segment l : (List<Segment>) shapes){
		  for(Triangle p : (List<Triangle>) poly.triangles ){
			  Vector3 i =CollisionHelper.clipSegment(l.start,l.end, p);
			  if (i!=null) result.add(i,new Vector3(),p.normal);
		  }
	  }
	  return result;
  }
  
  public TripleList intersectPoint(Vector3 p){
	  
	  TripleList result=new TripleList();
	  for( Segment l : (List<Segment>) shapes){
		  // The point counts only if every segment reports it, so an empty group always reports a
		  // hit.
		  if(!l.intersectPoint(p).hasItems()) return result;
	  }
	  result.add(p,new Vector3(),new Vector3());
	  return result;
  }
  
  public TripleList intersectShapes(ShapeGroup g){
	  TripleList result=new TripleList();
	  
	  // A hit is recorded when one of g's segments crosses all of this group's segments, or, in
	  // the second loop, the reverse; the result holds at most one zero-vector entry.
	  loop_outer:
	  for( Segment l : (List<Segment>) g.shapes){  
		 for(Segment seg : (List<Segment>) shapes){
			 if (!seg.intersectsSegment(l)) continue loop_outer;
		 }
		 Vector3 o=new Vector3();
  	     result.add(o,o,o);
	     return result;	  
	  }
	  
	  
	  loop_outer:
	  for( Segment l : (List<Segment>) shapes){
	  for(Segment seg : (List<Segment>) g.shapes){
			 if (!seg.intersectsSegment(l)) continue loop_outer;
		 }
		 Vector3 o=new Vector3();
		 result.add(o,o,o);
		 return result;	  
	  }
	  return result;
  }

@Override
public TripleList combine(Transformable c) {
	if (c instanceof Mesh) return intersectPolygon((Mesh)c);
	if (c instanceof Vector3) return intersectPoint((Vector3)c);
	if (c instanceof ShapeGroup) return intersectShapes((ShapeGroup)c);
	return null;
}

@Override
public Query getMatrix() {
	return null;
}

public ShapeGroup copy() {
	// "deeper copy"
	ShapeGroup g= new ShapeGroup();
	for( Segment l : (List<Segment>) shapes){
		g.shapes.add(l.copy());
	}
	return g;
}

@Override
public Transformable multiply(float[] m) {
	return transform(m);
}

@Override
public Transformable invert() {
	return copy();
}
	
	
	
	
	
	
}
