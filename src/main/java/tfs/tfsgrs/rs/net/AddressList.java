/*
 * Ordered list of endpoints used as a header's routes; getItems returns the backing list itself,
 * so changes made through it show here.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.List;

public class AddressList {

	private final List items = new ArrayList(1);

	public List getItems() {
		return items;
	}

	public void addAll(AddressList source) {
		items.addAll(source.items);
	}

	public void add(Endpoint address) {
		items.add(address);
	}

	public void clear() {
		items.clear();
	}
}
