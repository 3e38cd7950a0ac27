/*
 * Builds one request per target unit, all sharing the same source unit object; an empty target
 * list gives an empty batch. Kind and sequence stay 0 until buildMessage sets the kind.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import tfs.tfsgrs.rs.protocol.Unit;
import tfs.tfsgrs.rs.protocol.UnitList;

public class RequestBatch {

	public final List requests = new ArrayList();

	public static RequestBatch create(Unit source, UnitList targets) {
		RequestBatch batch = new RequestBatch();
		Iterator it = targets.units.iterator();
		while (it.hasNext()) {
			Unit target = (Unit) it.next();
			Request request = new Request();
			request.from = source;
			request.to = target;
			batch.requests.add(request);
		}
		return batch;
	}

	public int size() {
		return requests.size();
	}
}
