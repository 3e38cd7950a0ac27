/*
 * Runs a state machine that takes at most one step per call. start() picks the game port and
 * reports it, and each update() checks the current stage's condition and advances when it holds.
 * Callers call start once, then update repeatedly until getStage returns 3 or 4; neither stage has
 * a case, so both stay put. Results are left in public fields: serverLink after registration, room
 * and roomInfo after grouping, and pingTarget once routes are built. Server messages travel over
 * serverNetwork to serverInfo, while the peer links and the route session run on gameNetwork.
 */
package tfs.tfsgrs.rs.gamestart;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import tfs.tfsgrs.rs.matchmaking.Participant;
import tfs.tfsgrs.rs.net.AddressPair;
import tfs.tfsgrs.rs.net.Batch;
import tfs.tfsgrs.rs.net.ConnectResult;
import tfs.tfsgrs.rs.net.Endpoint;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.net.RequestBatch;
import tfs.tfsgrs.rs.net.RouteTable;
import tfs.tfsgrs.rs.net.Session;
import tfs.tfsgrs.rs.net.Sessions;
import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.protocol.SyncMessage;
import tfs.tfsgrs.rs.protocol.Unit;
import tfs.tfsgrs.rs.protocol.UnitList;

/**
 * Client side of matchmaking.Matchmaker. It registers with the server (100000, answered by the
 * Participant in 100001), asks for a group of `sequence` players (type 1, SyncMessage.version),
 * takes the group (type 2, UnitList), opens links to every member's game endpoint and builds the
 * route table through a net.Session.
 * stage: 1 waiting for the servers, 2 connecting, 5 registering, 6 waiting for the group, 7 opening
 * links, 8 building routes, 3 room and routes ready, 4 failed.
 */
public class GameRoomConnector {
	/**
	 * The number of players wanted in the group.
	 */
	public int sequence = 1;
	/**
	 * This player's own entry in the group, found by its registration id.
	 */
	public Unit roomInfo;
	/**
	 * The route table, set when stage 3 is reached.
	 */
	public RouteTable pingTarget;
	public Provider netService;
	/**
	 * Chosen in start(); peers are given this port as this player's game endpoint.
	 */
	public int gamePort;
	public Participant serverLink;
	public UnitList room;

	private final Endpoint serverInfo;
	private final Provider serverNetwork;
	private final Provider gameNetwork;
	/**
	 * 0 until start(); update() does nothing in stage 0.
	 */
	private int stage = 0;
	private ConnectResult serverConnection;
	private Batch links;
	private Session routes;

	public GameRoomConnector(Endpoint serverInfo, Provider serverNetwork,
			Provider gameNetwork) {
		this.serverInfo = serverInfo;
		this.serverNetwork = serverNetwork;
		this.gameNetwork = gameNetwork;
	}

	public int getStage() {
		return this.stage;
	}

	/**
	 * Opens the game server on a port the system reports free, so several players can share one
	 * machine; the default game port is the fallback.
	 */
	public void start() {
		this.netService = this.gameNetwork;
		// The default port is set first, so a failed probe leaves it in place.
		this.gamePort = new GameState().port;
		try {
			// Binding port 0 lets the system choose a free port. The probe is closed right away so
			// the port can be bound again.
			ServerSocket probe = new ServerSocket(0);
			this.gamePort = probe.getLocalPort();
			probe.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Passes the chosen port to the game transport.
		this.gameNetwork.getTransport().reportStatus(this.gamePort);
		this.stage = 1;
	}

	private Endpoint localEndpoint(String host) {
		Endpoint endpoint = new Endpoint();
		endpoint.hostPort.host = host;
		endpoint.hostPort.port = this.gamePort;
		return endpoint;
	}

	/**
	 * Every server message is addressed to serverInfo and sent over the server network.
	 */
	private void send(int type, ByteWriter payload) {
		Message msg = new Message(type, payload.toBytes());
		msg.header.addAddress(this.serverInfo);
		this.serverNetwork.getTransport().sendPacket(msg);
	}

	public void update(long dt) {
		switch (this.stage) {
		case 1:
			// The game server must listen before peers connect, and the server network's own
			// attempt at the server port must have ended before the server is dialled.
			int game = this.gameNetwork.getTransport().getSession().getFlag();
			int server = this.serverNetwork.getTransport().getSession().getFlag();
			// A game flag of 4 fails. A game flag of 3 with a server flag of 3 or 4 dials the
			// server. Any other pair keeps waiting.
			if (game == 4) {
				this.stage = 4;
			} else if (game == 3 && (server == 3 || server == 4)) {
				this.serverConnection = this.serverNetwork.getTransport()
						.openLink(this.serverInfo);
				this.stage = 2;
			}
			break;
		case 2:
			// A null result from openLink or a status of 3 fails, a status of 2 registers, and any
			// other status waits.
			if (this.serverConnection == null || this.serverConnection.status == 3) {
				this.stage = 4;
			} else if (this.serverConnection.status == 2) {
				AddressPair address = new AddressPair();
				// The registration gives the loopback host and the game port as the local address.
				address.local = localEndpoint(InetAddress.getLoopbackAddress()
						.getHostAddress());
				address.remote = this.serverInfo;
				ByteWriter bw = new ByteWriter();
				address.writeTo(bw);
				send(100000, bw);
				this.stage = 5;
			}
			break;
		case 5:
			// Every pending 100001 reply is parsed; if there are several, the last one sets
			// serverLink.
			List replies = this.serverNetwork.getTransport().getPackets(100001);
			for (Iterator i = replies.iterator(); i.hasNext();) {
				Message msg = (Message) i.next();
				ByteReader pr = new ByteReader();
				pr.setData(msg.getPayload());
				this.serverLink = new Participant();
				this.serverLink.readFrom(pr);
			}
			// serverLink stays null until a reply arrives, so this stage repeats on each update
			// until then.
			if (this.serverLink != null) {
				// Peers reach this player at the address the server saw, on the game port.
				SyncMessage request = new SyncMessage();
				request.origin.hostPort.copyFrom(localEndpoint(
						InetAddress.getLoopbackAddress().getHostAddress()).hostPort);
				// The wanted group size goes in the version field and the registration id in
				// flags.
				request.version = this.sequence;
				request.flags = this.serverLink.id;
				request.targetPosition.hostPort.copyFrom(localEndpoint(
						this.serverLink.criteria.hostPort.host).hostPort);
				ByteWriter bw = new ByteWriter();
				request.write(bw);
				send(1, bw);
				this.stage = 6;
			}
			break;
		case 6:
			// Groups that lack this player are skipped; if several contain it, the last one is
			// kept.
			List groups = this.serverNetwork.getTransport().getPackets(2);
			for (Iterator i = groups.iterator(); i.hasNext();) {
				Message msg = (Message) i.next();
				ByteReader pr = new ByteReader();
				pr.setData(msg.getPayload());
				UnitList group = new UnitList();
				group.read(pr);
				// The group holds this player under the id its registration was given.
				Unit self = group.findUnit(this.serverLink.id);
				if (self != null) {
					this.room = group;
					this.roomInfo = self;
				}
			}
			if (this.room != null) {
				this.links = Sessions.startBatch(this.gameNetwork.getTransport(),
						this.room.getPositions());
				this.stage = 7;
			}
			break;
		case 7:
			// Batch state 2 starts the route session, 3 or 4 fail, and any other state waits.
			if (this.links.getState() == 2) {
				this.routes = Sessions.startSession(this.gameNetwork.getTransport(),
						RequestBatch.create(this.roomInfo, this.room));
				this.stage = 8;
			} else if (this.links.getState() == 3 || this.links.getState() == 4) {
				this.stage = 4;
			}
			break;
		case 8:
			// The route table is ready at session state 3; a session of several players keeps
			// answering its peers after that.
			if (this.routes.getState() == 3) {
				this.pingTarget = this.routes.result;
				this.stage = 3;
			} else if (this.routes.getState() == 4 || this.routes.getState() == 5) {
				this.stage = 4;
			}
			break;
		}
	}
}
