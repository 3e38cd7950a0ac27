/*
 * Holds a list of entries, such as the stat entries built by PlayerStats.
 */
package game.stats;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
	 public final List items= new ArrayList();

	public int count() {
		return items.size();
	}

}
