/*
 * An ordered list of route entries. add configures and appends one entry per call, find resolves
 * the first entry for a unit, and collect resolves every entry into an address list in insertion
 * order.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import tfs.tfsgrs.rs.protocol.Unit;

public class RouteTable {

	final List entries = new ArrayList();

	/**
	 * Returns the resolved endpoint of the first entry for which entry.address.isSameUnit(address)
	 * returns true, or null if there is none.
	 */
	public Endpoint find(Unit address) {
		Endpoint result = null;

		Iterator it = entries.iterator();
		while (it.hasNext()) {
			RouteEntry entry = (RouteEntry) it.next();

			if (entry.address.isSameUnit(address)) {
				result = entry.resolve();
				break;
			}
		}

		return result;
	}

	public void resetAll() {
		for (int i = 0; i < entries.size(); i++) {
			RouteEntry entry = (RouteEntry) entries.get(i);

			entry.reset();
		}
	}

	/**
	 * Duplicate units are kept; find returns only the earliest matching entry.
	 */
	public void add(Peer clientManager, Unit address, PeerRecord record,
			ActiveRecord connection) {
		RouteEntry entry = new RouteEntry(this);
		entry.configure(clientManager, address, record, connection);
		entries.add(entry);
	}

	/**
	 * An empty table yields an empty list.
	 */
	public AddressList collect() {
		AddressList list = new AddressList();
		Iterator it = entries.iterator();
		while (it.hasNext()) {
			RouteEntry entry = (RouteEntry) it.next();
			list.add(entry.resolve());
		}
		return list;
	}

	public int size() {
		return entries.size();
	}
}
