/*
 * Moves a client from matchmaking to game start as a stage machine that the caller drives by
 * calling update repeatedly. startMatchmaking creates a Matchmaker and a GameRoomConnector. update
 * feeds both, and once the connector reaches its stage 3 it passes the room data to a
 * ReadyTracker, whose result picks the selected unit; if that unit is the local one, a JoinHandler
 * starts collecting joins. requestStart sends the local join request to the selected unit, and
 * update resends it while stage 5 lasts. Type-6 packets replace roster in any stage.
 */
package tfs.tfsgrs.rs.gamestart;

import java.util.Iterator;
import java.util.List;

import core.ByteReader;
import core.ByteWriter;
import core.Ticker;
import tfs.tfsgrs.rs.matchmaking.Matchmaker;
import tfs.tfsgrs.rs.net.Endpoint;
import tfs.tfsgrs.rs.net.Message;
import tfs.tfsgrs.rs.net.Provider;
import tfs.tfsgrs.rs.protocol.GameInitialization;
import tfs.tfsgrs.rs.protocol.GameState;
import tfs.tfsgrs.rs.protocol.PlayerInfo;
import game.entity.TreeNode;
import app.world.relation.Scene;

public class GameStarter {
	public Provider gameNetwork;
	public GameState settings;
	public GameInitialization roster;
	private Endpoint serverInfo;
	private Scene listener;
	private final Provider serverNetwork;
	/**
	 * Values set here: 1 idle, 2 matchmaking, 3 connector reached its stage 4, 4 ready tracking
	 * timed out, 5 unit selected, 6 type-11 reply received, 7 timed out in stage 5 or 6.
	 */
	private int stage = 1;
	private Message startMessage;
	private final Ticker resendTimer = new Ticker(600L);
	private final Ticker timeoutTimer = new Ticker(16000L);
	private GameRoomConnector matchmaker;
	private ReadyTracker readyFlow;
	private JoinHandler joinFlow;
	private Matchmaker groupFinder;

	public GameStarter(Endpoint serverInfo, Provider serverNetwork,
			Provider gameNetwork, Scene listener) {
		this.serverInfo = serverInfo;
		this.serverNetwork = serverNetwork;
		this.gameNetwork = gameNetwork;
		this.listener = listener;
	}

	public int getStage() {
		return this.stage;
	}

	public void startMatchmaking(int state) {
		// Only the first call starts anything; later calls leave the running connector and stage
		// untouched.
		if (this.matchmaker == null) {
			this.settings = new GameState();
			// Serves matchmaking too when this machine gets the server port; the connector waits
			// until that attempt has ended either way.
			this.groupFinder = new Matchmaker();
			this.serverNetwork.getTransport().reportStatus(
					this.serverInfo.hostPort.port);
			this.matchmaker = new GameRoomConnector(this.serverInfo,
					this.serverNetwork, this.gameNetwork);
			this.matchmaker.sequence = state;
			this.matchmaker.start();
			this.stage = 2;
		}
	}

	public void update(long dt) {
		if (this.groupFinder != null) {
			// attach drains this frame's inbound requests before onUpdate forms groups, so a
			// request received now can be grouped in the same update.
			this.groupFinder.attach(this.serverNetwork);
			this.groupFinder.onUpdate(dt, this.serverNetwork);
		}
		if (this.matchmaker != null) {
			this.matchmaker.update(dt);
			switch (this.matchmaker.getStage()) {
			case 3:
				// Matchmaking service stops once a room is found, and the connector is dropped
				// below so this case runs only once.
				this.groupFinder = null;
				this.settings.applySettings(this.matchmaker);
				if (this.readyFlow == null) {
					this.readyFlow = new ReadyTracker(
							this.matchmaker.roomInfo,
							this.matchmaker.pingTarget,
							this.matchmaker.netService);
					this.readyFlow.markStarted();
				}
				this.matchmaker = null;
				break;
			case 4:
				this.stage = 3;
				break;
			}
		}
		if (this.readyFlow != null) {
			this.readyFlow.tick();
			switch (this.readyFlow.state) {
			case 2:
				this.settings.setSelectedUnit(this.readyFlow);
				// Only the unit that is both selected and local hosts joins; other clients just
				// send requests.
				if (this.settings.localUnit.isSameUnit(this.settings.selectedUnit)) {
					this.joinFlow = new JoinHandler(this.settings,
							this.gameNetwork, this.listener);
				}
				this.readyFlow = null;
				this.stage = 5;
				break;
			case 3:
				this.stage = 4;
			}
		}
		if (this.stage == 5) {
			List<Message> received = this.gameNetwork.getTransport()
					.getPackets(11);
			// Any type-11 packet moves to stage 6; its payload is not read here.
			for (Iterator i = received.iterator(); i.hasNext();) {
				Message msg = (Message) i.next();
				this.stage = 6;
			}
			// Resending starts only after requestStart has stored startMessage, and stops once
			// stage leaves 5.
			if ((this.startMessage != null) && (this.resendTimer.tick(dt))) {
				this.gameNetwork.getTransport().sendPacket(this.startMessage);
			}
		}
		if (this.joinFlow != null) {
			this.joinFlow.processJoins();
		}
		if ((this.stage == 5) || (this.stage == 6)) {
			if (this.timeoutTimer.tick(dt)) {
				this.stage = 7;
			}
		}
		// Each packet builds a new roster, so the last one in the list wins.
		List<Message> starts = this.gameNetwork.getTransport().getPackets(6);
		for (Iterator i = starts.iterator(); i.hasNext();) {
			Message msg = (Message) i.next();
			ByteReader pr = new ByteReader();
			pr.setData(msg.getPayload());
			this.roster = new GameInitialization();
			this.roster.read(pr);
		}
	}

	public boolean requestStart(GameState req, String p, TreeNode extra,
			String a) {
		// Returns false before a unit is selected; once stage 5 is reached it builds and sends the
		// message only once, and later calls return true without sending again.
		if (this.stage != 5) {
			return false;
		}
		if (this.startMessage == null) {
			PlayerInfo request = new PlayerInfo();
			// With a null req, id and name keep PlayerInfo's defaults.
			if (req != null) {
				request.id = req.localUnit.id;
				request.name = req.localUnit.name;
			}
			request.team = p;
			request.extras = extra;
			request.avatar = a;
			ByteWriter bw = new ByteWriter();
			request.write(bw);
			Message msg = new Message(5, bw.toBytes());
			msg.header.addAddress(this.settings
					.lookupPosition(this.settings.selectedUnit));
			this.gameNetwork.getTransport().sendPacket(msg);
			this.startMessage = msg;
		}
		return true;
	}
}
