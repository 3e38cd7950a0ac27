/*
 * A set of server links shared between threads. Messages of one type are gathered from every link,
 * and a packet goes out on the first link whose host and port match an endpoint. The copy-on-write
 * list lets iteration run while the accepting thread adds links, and each iterator works on a
 * snapshot.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelList {

	// The accepting thread adds links while other threads go through them.
	private final List channels = new CopyOnWriteArrayList();

	public int size() {
		return channels.size();
	}

	public List collect(int type) {
		List result = new ArrayList();
		Iterator it = channels.iterator();
		while (it.hasNext()) {
			ServerLink link = (ServerLink) it.next();
			List list = link.takeMessages(type);
			result.addAll(list);
		}
		return result;
	}

	public void add(ServerLink link) {
		channels.add(link);
	}

	/**
	 * Returns false when no link matches, so the caller can try another list; only the first
	 * matching link gets the packet.
	 */
	public boolean deliver(Endpoint address, Message packet) {
		Iterator it = channels.iterator();
		while (it.hasNext()) {
			ServerLink link = (ServerLink) it.next();
			if ((link.port == address.hostPort.port)
				&& (link.host.equals(address.hostPort.host))) {
				link.send(packet);
				return true;
			}
		}
		return false;
	}

	public void clear() {
		channels.clear();
	}

	public List getChannels() {
		return channels;
	}

	public synchronized void closeAll() {
		Iterator it = channels.iterator();
		while (it.hasNext()) {
			ServerLink link = (ServerLink) it.next();
			link.disconnect();
		}
		channels.clear();
	}
}
