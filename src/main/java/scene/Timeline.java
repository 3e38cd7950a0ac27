/*
 * Keeps a list of clips keyed by skeleton. A clip matches by the skeleton's value when that value
 * is not -1, and by name otherwise. mergeFrom adds only source clips with no match already
 * present, and computeDuration records the latest final keyframe time across all clips.
 */
package scene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.NamedValue;
import index.SlotState;

public class Timeline {

	final List tracks = new ArrayList();

	final SlotState poseBuffer = new SlotState();

	long duration = -1;

	public Timeline(){
		
	}
	
	/**
	 * Registers this timeline in the given list when it is built.
	 */
	public Timeline(List dirtyTree){
		dirtyTree.add(this);
	}

	public Clip findClip(NamedValue skeleton) {
		
		Iterator iterator = tracks.iterator();
		
		while (iterator.hasNext()) {
			
			Clip clip = (Clip) iterator.next();
			
			boolean found = skeleton.getValue() != -1 ? skeleton.getValue() == clip.getBoneCount() : clip.getName().equals(skeleton.getName());

			if (found) {
				return clip;
			}
		}
		return null;
	}

	public void resetAll() {
		for(int i = 0; i < tracks.size(); i++){
			Clip clip = (Clip) tracks.get(i);
			clip.applyAll();
		}
	}

	public void mergeFrom(Timeline source) {
		for (int i = 0; i < source.tracks.size(); i++) {

			Clip next = (Clip) source.tracks.get(i);

			Clip local = findClip(next.skeleton);

			if (local == null) {
				tracks.add(next);
			}
		}
	}

	public Clip addClip(NamedValue skeleton) {
		Clip clip = new Clip();
		clip.setSkeleton(skeleton);
		tracks.add(clip);
		return clip;
	}

	public void computeDuration() {
		long longest = 0;
		for (int i = 0; i < this.tracks.size(); i++) {
			Clip clip = (Clip) tracks.get(i);
			// Every clip needs at least one keyframe here; with no clips, duration is set to 0.
			Keyframe lastKeyframe = (Keyframe) clip.keyframes.get(clip.keyframes.size() - 1);
			if (lastKeyframe.time > longest) {
				longest = lastKeyframe.time;
			}
		}
		this.duration = longest;
	}
}
