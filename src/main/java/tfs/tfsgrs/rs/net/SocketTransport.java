/*
 * A socket-backed peer that combines one server for incoming links with a channel list for
 * outgoing links. Sends go to each route endpoint, trying outgoing links first and server clients
 * second. Reads gather messages of one type from both sides. close shuts the server clients, then
 * the server, then the outgoing links.
 */
package tfs.tfsgrs.rs.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocketTransport implements Peer {

	public final SocketServer server = new SocketServer();

	public final ChannelList channels = new ChannelList();

	/**
	 * A packet goes to at most one link, and if neither list matches, nothing is sent.
	 */
	private void deliver(Endpoint address, Message packet) {
		boolean done = this.channels.deliver(address, packet);
		if (!done) {
			this.server.clients.deliver(address, packet);
		}
	}

	/**
	 * Returns null when a link to the address already exists. Otherwise the new link is registered
	 * before connecting, so it can be found while the connect runs.
	 */
	@Override
	public ConnectResult openLink(Endpoint address) {
		ConnectResult result;

		List pieces = getPacketsFor(address);
		if (pieces.size() > 0) {
			result = null;
		} else {
			ServerLink link = new ServerLink();

			channels.add(link);

			result = link.connectAsync(address.hostPort.host,
				address.hostPort.port);
		}
		return result;
	}

	@Override
	public Status getSession() {
		return server.getStatus();
	}

	/**
	 * Starts binding and the accept loop together; CheckTask waits until the socket is bound or
	 * establishing ends.
	 */
	@Override
	public void reportStatus(int port) {
		server.startEstablishing(port);
		server.startChecking();
	}

	@Override
	public void sendPacket(Message packet) {
		Iterator it = packet.header.routes.getItems().iterator();
		while (it.hasNext()) {
			Endpoint address = (Endpoint) it.next();
			deliver(address, packet);
		}
	}

	/**
	 * Messages from server clients come first in the result, followed by messages from outgoing
	 * links.
	 */
	@Override
	public List getPackets(int type) {
		List result = new ArrayList();
		List list = server.clients.collect(type);
		result.addAll(list);
		list = this.channels.collect(type);
		result.addAll(list);
		return result;
	}

	@Override
	public List getPacketsFor(Endpoint address) {
		List result = new ArrayList();
		Iterator it = server.clients.getChannels().iterator();
		while (it.hasNext()) {
			ServerLink link = (ServerLink) it.next();
			if ((address.hostPort.host.equals(link.host))
				&& (address.hostPort.port == link.port)) {
				PieceAssembler link_piece = link;
				result.add(link_piece);
			}
		}

		for (it = channels.getChannels().iterator(); it.hasNext();) {
			ServerLink link = (ServerLink) it.next();
			if ((address.hostPort.host.equals(link.host))
				&& (address.hostPort.port == link.port)) {
				PieceAssembler link_piece = link;
				result.add(link_piece);
			}
		}
		return result;
	}

	@Override
	public void close() {
		server.clients.closeAll();

		server.close();

		channels.closeAll();
	}

	/**
	 * Disconnects and drops every server client whose sequence matches, leaving outgoing links
	 * alone.
	 */
	@Override
	public void removePackets(int sequence) {
		List linksToRemove = new ArrayList();
		List clients = this.server.clients.getChannels();
		Iterator it = clients.iterator();
		while (it.hasNext()) {
			ServerLink link = (ServerLink) it.next();
			if (link.getSequence() == sequence) {
				link.disconnect();
				linksToRemove.add(link);
			}
		}
		clients.removeAll(linksToRemove);
	}
}
