package grid.traversal;

import java.util.ArrayList;
import java.util.List;

import app.scene.motion.Scene;
import app.world.relation.NodeList;

public class CellIterator 
{

	// slots whose cell lists are iterated
	private final List lists = new ArrayList();
	/**
	 * Position persists between next() calls. Slots added after exhaustion are still walked,
	 * because listIndex stays at the old list size.
	 */
	private int listIndex = 0;
	private int cellIndex = 0;
	private int itemIndex = 0;
	
	private NodeList filter;

	/** Returns the next tracked scene, or null when all slots are exhausted. */
	public Scene next() 
	{
		while (listIndex < lists.size()) {
			Slot slot = (Slot)lists.get(listIndex);
			while (cellIndex < slot.cells.size()) {
				// check list filter, if it excludes us, skip
				if (filter != null) {
					// The filter tests the index of the cell list within a slot, not the slot
					// itself.
					if (!filter.containsId(cellIndex)) {
						cellIndex++;
						continue;
						}
				}
				List items = (List)slot.cells.get(cellIndex);
				if (itemIndex < items.size()) 
					return (Scene)items.get(itemIndex++);
				else {
					cellIndex++;
					itemIndex = 0;
					continue;
					}
			}
			listIndex++;
			cellIndex = 0;
			itemIndex = 0;
		}
		
		return null;
	}

	public void addAll(List slots) {
		lists.addAll(slots);
		}

	public void setFilter(NodeList nodes) 
	{
		filter = nodes;
	}

	public void addAll(CellIterator other) {
		lists.addAll(other.lists);
		}

	}
