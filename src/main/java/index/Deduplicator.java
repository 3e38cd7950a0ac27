package index;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.NamedValue;

public class Deduplicator {
	private List items = new ArrayList();	
	
	// Reuses the value of an already known name, otherwise assigns the next index.
	public void addUnique(NamedValue nv){
		boolean found = false;
		Iterator it = items.iterator();
		while(it.hasNext() && !found){
			NamedValue item = (NamedValue)it.next();
			if (nv.getName().equals(item.getName()) ){
				found = true;
				nv.setValue(item.getValue());
			}
		}
		if (!found){
			// The list size before the add becomes the index, so three distinct names get 0, 1 and
			// 2 in order of arrival.
			nv.setValue(items.size());
		    items.add(nv);			
		}
	}

	
	
}
