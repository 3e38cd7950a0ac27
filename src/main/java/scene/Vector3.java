/*
 * A plain mutable three-float vector used for keyframe angle values.
 */
package scene;

public class Vector3 {

	float x, y, z;
	
	public void set(float x, float y, float z){
		
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
