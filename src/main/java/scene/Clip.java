/*
 * Holds keyframes tied to a skeleton name/value pair, plus a looping flag. addKeyframe returns the
 * clip for chaining, and applyAll has each keyframe fold its stored angles into its interpolator.
 */
package scene;

import java.util.ArrayList;
import java.util.List;

import core.NamedValue;

public class Clip {

	boolean looping = false;
	NamedValue skeleton = new NamedValue();

	List keyframes = new ArrayList();
	
	public Clip addKeyframe(float x, float y, float z, long time) {

		Keyframe kf = new Keyframe();
		
		kf.position.set(x, y, z);
		kf.time = time;

		this.keyframes.add(kf);
		return this;
	}

	public void applyAll() {
		for (int i = 0; i < keyframes.size(); i++) {
			Keyframe kf = (Keyframe) keyframes.get(i);
			kf.apply();
		}
	}

	public void setSkeleton(NamedValue skeleton) {
		this.skeleton = skeleton;
	}

	public void enableLooping() {
		looping = true;
	}

	int getBoneCount() {
		// Timeline matches clips on this value whenever the skeleton value is not -1.
		return this.skeleton.getValue();
	}

	public String getName(){
		return this.skeleton.getName();
	}
}
