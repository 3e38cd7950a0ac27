package game.stats;

import java.util.List;

import timeline.Track;
import tree.Cursor;

/**
 * Walks every track of every ability as one flat sequence.
 */
public class ItemIterator implements Cursor {
	private final
		List
	// each ability holds a group of tracks
	groups;
	private int totalCount=0, groupIndex=0, itemIndex=0;// total tracks, current ability, current track

	  /**
	   * The total is counted once here and does not follow later changes to the pools.
	   */
	  public ItemIterator(AbilitySet holder) {
		this.groups = holder.getAbilities();
		for (int i = 0; i < groups.size(); i++) {
			totalCount+= ((Ability) groups.get(i)).pool.size();
		}
	}

	/**
	 * Example with pools of 3 and 2 tracks: seek(4) gives group 1, item 1. A position past the end
	 * leaves the group at 0 and the item index as it was.
	 */
	public void seek(int f) {
		// place cursor on track number f
		 groupIndex=0;
		int index = 0;// counterof tracks
		for (int i = 0; i < groups.size(); i++) {
			Ability an = (Ability) groups.get(i);// go through the abilies
			int size = an.pool.size();// number of tracks in this ability
			if (f <= index+size-1) {// is our track in this ability?
				groupIndex = i;
				itemIndex = f-index;// yes, adjust to the track number within the ability
				break;
			}
			index += size;// no, see the next ability
		}

	}

	 @Override
	 public boolean hasNext() {
			// An empty ability at the current position ends iteration.
			return groupIndex < groups.size()&& itemIndex < ((Ability) groups.get(groupIndex)).pool.size();
		}


	 @Override
	 public Object next() {
		 return nextItem();
	 }

	  public int getTotal() {
		return totalCount;
	}

	 /**
	  * Call only when hasNext() is true. After the last track of an ability it moves to the first
	  * track of the next.
	  */
	 public Track nextItem() {
		List tracks = ((Ability)groups.get(groupIndex)).pool.members;
		  Track tr = (Track) tracks.get(itemIndex);
		itemIndex++;
		if (itemIndex >= tracks.size()) {
			itemIndex = 0;
			groupIndex++;
		}
		return tr;

	}

}
