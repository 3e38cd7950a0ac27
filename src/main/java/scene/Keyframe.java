/*
 * Stores a target angle triple and a time; apply turns the triple into a rotation matrix and
 * applies it to the interpolator frame.
 */
package scene;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.Rotation;

public class Keyframe {
	
	Vector3 position = new Vector3();
	
	public final Frame interpolator = new Frame();

	List samples = new ArrayList();
	
	long time;
	
	public void apply(){
		
		Rotation rotation = new Rotation();
		
		rotation.setAngles(position.x, position.y, position.z);
		
		this.interpolator.transformByMatrix(rotation.toMatrix());
	}
}
