/*
 * Turns one scene node through a clip's keyframes in order. update starts playback once a target
 * and a clip are both set. Each tick it builds a matrix with MatrixUtil.setRotation from rate
 * times delta and the stored axis, then applies that matrix to the node's local transform. Once
 * elapsed time reaches the current keyframe's time, it loads the next keyframe; after the last one
 * it restarts a looping clip or clears a non-looping one.
 */
package scene;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.math.Bounds;
import tfs.tfsgrs.rs.math.Frame;
import tfs.tfsgrs.rs.math.MatrixUtil;
import tfs.tfsgrs.rs.math.Vector3;
import scene2.SceneNode;

public class Animator {

	private SceneNode target;
	public Clip clip;
	public int keyframeIndex;

	private long elapsed;

	List activeKeys = new ArrayList();

	private int state = 7;
	private int stateAlt = 8;

	private float rate;

	private Vector3 currentFrame = new Vector3();

	private long lastSampleTime = -1;
	private final float[] sampleBuffer = new float[16];

	private void loadKeyframe() {

		Keyframe key = (Keyframe) this.clip.keyframes.get(this.keyframeIndex);
		this.activeKeys.clear();
		this.activeKeys.addAll(key.samples);
		// rate spreads the remaining angle over this interval: for example, an angle of 0.5 over
		// 250 gives 0.002 per time unit.
		long interval = key.time - this.elapsed;

		Bounds b = Frame.rotationBetween(this.target.localTransform, key.interpolator);

		// A w of exactly 1 gives a rate of zero, so every sample rotates by nothing.
		if (b.w == 1.0f) {
			this.currentFrame.setAll(1.0f);
			this.rate = 0;
		} else {
			this.currentFrame.set(b);
			this.rate = b.angle / interval;
		}

		this.lastSampleTime = -1;
	}

	void reset() {
		clip = null;
		state = 0x07;
		activeKeys.clear();
	}

	public void update(long deltaTime) {

		// State 7 moves to 6 once both a target and a clip are set.
		if (this.state == 7 && this.clip != null && this.target != null) {
			this.state = 6;
			this.elapsed = 0;
			loadKeyframe();
		}

		if (this.state == 6) {

			float[] samples = sample(deltaTime);

			this.target.localTransform.transformByMatrix(samples);

			Keyframe kf = (Keyframe) this.clip.keyframes.get(keyframeIndex);

			if (elapsed >= kf.time) {

				if (advanceKeyframe()) {
					if (this.clip.looping) {
						keyframeIndex = 0;
						this.elapsed = 0;
						this.loadKeyframe();
					} else {
						reset();
					}
				} else {
					loadKeyframe();
				}
			}

			this.elapsed += deltaTime;
		}
	}

	public void setTarget(SceneNode target) {
		this.target = target;
	}

	boolean advanceKeyframe() {
		keyframeIndex++;
		boolean finished = false;
		if (this.keyframeIndex >= this.clip.keyframes.size()) {
			keyframeIndex = 0;
			finished = true;
		}

		return finished;
	}

	float[] sample(long timeDelta) {
		
		// The matrix is cached per delta value, and loadKeyframe resets lastSampleTime so that a
		// new axis or rate is picked up.
		if (timeDelta != lastSampleTime) {
			
			MatrixUtil.setIdentity(sampleBuffer, 0);

			MatrixUtil.setRotation(sampleBuffer, 0, this.rate * timeDelta, this.currentFrame.x, this.currentFrame.y, this.currentFrame.z);
			
			lastSampleTime = timeDelta;
		}
		
		return sampleBuffer;
	}

	public Clip getClip() {
		return clip;
	}
}
