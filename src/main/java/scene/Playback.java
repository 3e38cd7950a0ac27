/*
 * Creates one Animator per skeleton node, only on the first init, and then advances all of them
 * with a time delta scaled by speed. After an update, state is 1 if any animator still has a clip
 * and 3 otherwise.
 */
package scene;

import java.util.ArrayList;
import java.util.List;

import scene2.SceneNode;
import scene2.Skeleton;

public class Playback {

	public final List clips = new ArrayList();
	private boolean initialized = false;
	float speed = 1.0f;

	int state = -1;

	public void update(long deltaTime) {
		state = 3;

		if (speed != 1.0f) {
			// For example, speed 0.5 turns 40 into 20, and the cast truncates toward zero.
			deltaTime = (long) (speed * deltaTime);
		}

		int size = clips.size();

		for (int i = 0; i < size; i++) {

			Animator animator = (Animator) clips.get(i);

			animator.update(deltaTime);
			
			if (animator.getClip() != null) {
				state = 1;
			}
		}
	}

	public void init(Skeleton skeleton) {
		if (initialized) {
			return;
		}

		initialized = true;
		List nodes = skeleton.getNodes();

		for (int i = 0; i < nodes.size(); i++) {

			SceneNode node = (SceneNode) nodes.get(i);
			
			Animator animator = new Animator();
			animator.setTarget(node);
			
			clips.add(animator);
		}
	}
}
