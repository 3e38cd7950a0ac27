/*
 * Keeps one Participant per criteria endpoint, returning the first stored entry whose criteria
 * match, or registering a new one. New ids start at 101 because allocateId increments before
 * returning.
 */
package tfs.tfsgrs.rs.matchmaking;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.net.AddressPair;
import tfs.tfsgrs.rs.net.Endpoint;

public class EntryRegistry {
	private final List entries = new ArrayList();
	private int idCounter = 100;

	private int allocateId() {
		idCounter++;
		return idCounter;
	}

	private List findMatches(Endpoint criteria) {
		List matches = new ArrayList();
		for (Participant p : (List<Participant>) entries) {
			if (p.criteria.matches(criteria)) {
				matches.add(p);
			}
		}
		return matches;
	}

	public Participant findOrCreate(AddressPair address, String displayName,
			Endpoint criteria) {
		List matches = findMatches(criteria);
		Participant entry;
		// A new entry takes the local address as attributes and the remote one as settings; an
		// existing match is returned unchanged, even if the address differs.
		if (matches.size() == 0) {
			entry = new Participant();
			entry.attributes = address.local;
			entry.criteria = criteria;
			entry.settings = address.remote;
			entry.displayName = displayName;
			entry.id = allocateId();
			entries.add(entry);
		} else {
			entry = (Participant) matches.get(0);
		}
		return entry;
	}
}
